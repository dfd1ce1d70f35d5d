// Stand-in for the OneSignal push SDK's OSSubscriptionState: without a push service there is no player id or push token.
package com.onesignal;

public class OSSubscriptionState {

    private final boolean subscribed;

    public OSSubscriptionState(boolean subscribed) {
        this.subscribed = subscribed;
    }

    /** getUserId */
    public String a() {
        return null;
    }

    /** getPushToken */
    public String b() {
        return null;
    }

    /** getSubscribed */
    public boolean c() {
        return subscribed;
    }
}
