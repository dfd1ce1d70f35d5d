// Stand-in for the Facebook SDK's FacebookSdk (obfuscated j): nothing to set up, no app id needed.
package com.facebook;

import android.content.Context;

public class j {

    /** sdkInitialize */
    public static void a(Context context) {
    }
}
