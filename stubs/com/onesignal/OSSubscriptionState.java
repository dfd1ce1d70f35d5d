// Stand-in for the OneSignal push SDK's OSSubscriptionState: a subscribed install has a player id; without a push service there is no push token.
package com.onesignal;

public class OSSubscriptionState {

    private final boolean subscribed;

    public OSSubscriptionState(boolean subscribed) {
        this.subscribed = subscribed;
    }

    /** getUserId: the install's player id once subscribed */
    public String a() {
        return subscribed ? OneSignal.playerId() : null;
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
