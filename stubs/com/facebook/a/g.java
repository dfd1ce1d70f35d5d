// Stand-in for the Facebook SDK's AppEventsLogger (com.facebook.appevents, obfuscated a.g): events go to the log.
package com.facebook.a;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class g {

    private static final String TAG = "AppEventsLogger";

    /** activateApp */
    public static void a(Application application) {
        Log.d(TAG, "activateApp " + application.getPackageName());
    }

    /** newLogger */
    public static g a(Context context) {
        return new g();
    }

    /** setUserID */
    public static void a(String userId) {
        Log.d(TAG, "userID " + userId);
    }

    /** logEvent */
    public void a(String eventName, Bundle parameters) {
        Log.d(TAG, eventName + " " + parameters);
    }
}
