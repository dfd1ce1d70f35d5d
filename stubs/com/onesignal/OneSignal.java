// Stand-in for the OneSignal push SDK's OneSignal: tags and subscription live in memory, the player id in the install's preferences; no push service is contacted.
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class OneSignal {

    private static final String TAG = "OneSignal";

    static NotificationReceivedHandler receivedHandler;
    static NotificationOpenedHandler openedHandler;
    static boolean soundEnabled = true;

    private static final Map<String, String> tags = new HashMap<>();
    private static boolean subscribed = true;
    private static final List<OSSubscriptionObserver> subscriptionObservers = new ArrayList<>();

    public enum OSInFocusDisplayOption { None, InAppAlert, Notification }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public interface GetTagsHandler {
        void tagsAvailable(JSONObject tags);
    }

    private static Context appContext;

    public static Builder startInit(Context context) {
        appContext = context.getApplicationContext();
        return new Builder();
    }

    /** This install's player id: made on first use, kept in the install's preferences. */
    static String playerId() {
        SharedPreferences prefs = appContext.getSharedPreferences("OneSignal", Context.MODE_PRIVATE);
        if (!prefs.contains("player_id")) {
            prefs.edit().putString("player_id", UUID.randomUUID().toString()).apply();
        }
        return prefs.getString("player_id", null);
    }

    public static void setEmail(String email) {
        // Only logged; the SDK would link the email to this player on its server.
        Log.d(TAG, "email " + email);
    }

    public static void sendTag(String key, String value) {
        tags.put(key, value);
    }

    public static void deleteTag(String key) {
        tags.remove(key);
    }

    public static void getTags(GetTagsHandler handler) {
        // The handler runs at once on the calling thread; the SDK calls it later, asynchronously
        // and off the main thread, after it has fetched the tags.
        handler.tagsAvailable(new JSONObject(tags));
    }

    /** Used by the next notification shown. */
    public static void enableSound(boolean enable) {
        soundEnabled = enable;
    }

    public static void setInFocusDisplaying(OSInFocusDisplayOption displayOption) {
        // Only logged; unlike in the SDK, the option changes nothing about how notifications show
        // while the app is in focus.
        Log.d(TAG, "in focus displaying " + displayOption);
    }

    /** A change goes to the subscription observers. */
    public static void setSubscription(boolean enable) {
        OSSubscriptionState from = new OSSubscriptionState(subscribed);
        subscribed = enable;
        if (from.getSubscribed() != enable) {
            for (OSSubscriptionObserver observer : new ArrayList<>(subscriptionObservers)) {
                observer.onOSSubscriptionChanged(new OSSubscriptionStateChanges(from, new OSSubscriptionState(enable)));
            }
        }
    }

    public static OSPermissionSubscriptionState getPermissionSubscriptionState() {
        return new OSPermissionSubscriptionState(new OSSubscriptionState(subscribed));
    }

    /** The notification permission never changes here, so the observer is never called. */
    public static void addPermissionObserver(OSPermissionObserver observer) {
    }

    public static void addSubscriptionObserver(OSSubscriptionObserver observer) {
        subscriptionObservers.add(observer);
    }

    public static class Builder {

        private NotificationReceivedHandler received;
        private NotificationOpenedHandler opened;

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            received = handler;
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            opened = handler;
            return this;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            OneSignal.setInFocusDisplaying(displayOption);
            return this;
        }

        /** No location is used here. */
        public Builder autoPromptLocation(boolean enable) {
            return this;
        }

        /** Notifications stay enabled here. */
        public Builder unsubscribeWhenNotificationsAreDisabled(boolean enable) {
            return this;
        }

        public void init() {
            receivedHandler = received;
            openedHandler = opened;
        }
    }
}
