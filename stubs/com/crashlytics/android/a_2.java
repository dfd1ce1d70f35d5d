// Stand-in for Crashlytics (com.crashlytics.android.a, renamed a_2 by the decompiler): logs go to android.util.Log.
package com.crashlytics.android;

import android.util.Log;

public class a_2 {

    /** log */
    public static void a(String msg) {
        Log.i(Crashlytics.TAG, String.valueOf(msg));
    }
}
