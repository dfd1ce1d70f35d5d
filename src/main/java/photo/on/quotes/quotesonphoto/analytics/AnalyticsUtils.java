/*
 * Sends a named event to both Facebook app events and Firebase Analytics, and tags each one with
 * the user id read from AppPrefs on every call. logEvent puts that id into the parameters as
 * "item_id", while logEventWithName sends a caller-given "item_name" instead.
 */
package photo.on.quotes.quotesonphoto.analytics;

import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import photo.on.quotes.quotesonphoto.MyApplication;
import photo.on.quotes.quotesonphoto.util.AppPrefs;

public class AnalyticsUtils {

    public static void logEvent(String eventName){
        // The stored int becomes the user id string by concatenation, so 42 gives "42", and the
        // same string is set on both services.
        String userId = AppPrefs.getInt("user_id")+"";

        //Facebook Analytics
        AppEventsLogger logger = AppEventsLogger.newLogger(MyApplication.getInstance());
        Bundle params = new Bundle();
        params.putInt("item_id", AppPrefs.getInt("user_id"));
        logger.logEvent(eventName, params);
        AppEventsLogger.setUserID(userId);

        //Firebase Analytics
        FirebaseAnalytics.getInstance(MyApplication.getInstance()).setUserId(userId);
        FirebaseAnalytics.getInstance(MyApplication.getInstance()).logEvent(eventName, params);

    }

    /**
     * Unlike logEvent, this sets the user id only on Firebase and not on the Facebook logger.
     */
    public static void logEventWithName(String eventName, String itemName){
        AppEventsLogger logger = AppEventsLogger.newLogger(MyApplication.getInstance());
        Bundle params = new Bundle();
        params.putString("item_name", itemName);
        logger.logEvent(eventName, params);

        String userId = AppPrefs.getInt("user_id")+"";
        FirebaseAnalytics.getInstance(MyApplication.getInstance()).setUserId(userId);
        FirebaseAnalytics.getInstance(MyApplication.getInstance()).logEvent(eventName, params);
    }

}
