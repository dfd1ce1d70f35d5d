/*
 * Writes the event name to the debug log, then sends it to Firebase Analytics through the
 * application's shared instance, with the same fixed item name and content type values on every
 * event.
 */
package photo.on.quotes.quotesonphoto.firebase;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import photo.on.quotes.quotesonphoto.MyApplication;
import photo.on.quotes.quotesonphoto.util.DebugLog;

public class AnalyticsLogger {

    public static void logEvent(String event) {
        DebugLog.log("logEvent", event);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "name");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "type");
        MyApplication.getFirebaseAnalytics().logEvent(event, bundle);

    }
}
