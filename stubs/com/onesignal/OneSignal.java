// Stand-in for the OneSignal push SDK's OneSignal (also called as ao): tags and subscription live in memory, the player id in the install's preferences; no push service is contacted.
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

    static k receivedHandler;
    static j openedHandler;
    static boolean soundEnabled = true;

    private static final Map<String, String> tags = new HashMap<>();
    private static boolean subscribed = true;
    private static final List<OSSubscriptionObserver> subscriptionObservers = new ArrayList<>();

    /** OSInFocusDisplayOption */
    public enum l { None, InAppAlert, Notification }

    /** NotificationOpenedHandler: notificationOpened */
    public interface j {
        void a(ad result);
    }

    /** NotificationReceivedHandler: notificationReceived */
    public interface k {
        void a(aa notification);
    }

    public interface GetTagsHandler {
        void tagsAvailable(JSONObject tags);
    }

    private static Context appContext;

    /** startInit */
    public static Builder b(Context context) {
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

    /** setEmail */
    public static void b(String email) {
        Log.d(TAG, "email " + email);
    }

    /** sendTag */
    public static void a(String key, String value) {
        tags.put(key, value);
    }

    /** deleteTag */
    public static void c(String key) {
        tags.remove(key);
    }

    /** getTags */
    public static void a(GetTagsHandler handler) {
        handler.tagsAvailable(new JSONObject(tags));
    }

    /** enableSound: used by the next notification shown */
    public static void c(boolean enable) {
        soundEnabled = enable;
    }

    /** setInFocusDisplaying */
    public static void a(l displayOption) {
        Log.d(TAG, "in focus displaying " + displayOption);
    }

    /** setSubscription: a change goes to the subscription observers */
    public static void d(boolean enable) {
        OSSubscriptionState from = new OSSubscriptionState(subscribed);
        subscribed = enable;
        if (from.c() != enable) {
            for (OSSubscriptionObserver observer : new ArrayList<>(subscriptionObservers)) {
                observer.onOSSubscriptionChanged(new am(from, new OSSubscriptionState(enable)));
            }
        }
    }

    /** getPermissionSubscriptionState */
    public static OSPermissionSubscriptionState p() {
        return new OSPermissionSubscriptionState(new OSSubscriptionState(subscribed));
    }

    /** addPermissionObserver: the notification permission never changes here, so it is never called. */
    public static void a(OSPermissionObserver observer) {
    }

    /** addSubscriptionObserver */
    public static void a(OSSubscriptionObserver observer) {
        subscriptionObservers.add(observer);
    }

    public static class Builder {

        private k received;
        private j opened;

        /** setNotificationReceivedHandler */
        public Builder a(k handler) {
            received = handler;
            return this;
        }

        /** setNotificationOpenedHandler */
        public Builder a(j handler) {
            opened = handler;
            return this;
        }

        /** inFocusDisplaying */
        public Builder a(l displayOption) {
            OneSignal.a(displayOption);
            return this;
        }

        /** autoPromptLocation: no location is used here */
        public Builder a(boolean enable) {
            return this;
        }

        /** unsubscribeWhenNotificationsAreDisabled: notifications stay enabled here */
        public Builder b(boolean enable) {
            return this;
        }

        /** init */
        public void a() {
            receivedHandler = received;
            openedHandler = opened;
        }
    }
}
