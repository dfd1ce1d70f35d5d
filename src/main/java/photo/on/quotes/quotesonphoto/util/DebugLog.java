/*
 * Forwards messages to Log.e only while AppConfig.isDebug is true, and drops them otherwise.
 */
package photo.on.quotes.quotesonphoto.util;

import android.util.Log;

import photo.on.quotes.quotesonphoto.AppConfig;

public final class DebugLog {

    public static void log(String TAG, String msg) {
        if (AppConfig.isDebug) {
            Log.e(TAG, msg);
        }
    }

}
