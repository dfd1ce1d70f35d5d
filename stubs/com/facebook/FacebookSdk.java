// Stand-in for the Facebook SDK's FacebookSdk: nothing to set up, no app id needed.
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    /**
     * Does nothing here; the SDK would read its app id and set itself up.
     */
    public static void sdkInitialize(Context context) {
    }
}
