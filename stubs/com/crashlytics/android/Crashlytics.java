// Stand-in for Crashlytics (Fabric): logs and the user identifier go to android.util.Log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    static final String TAG = "Crashlytics";

    /** setUserIdentifier */
    public static void b(String identifier) {
        Log.i(TAG, "user identifier " + identifier);
    }

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag, String.valueOf(msg));
    }
}
