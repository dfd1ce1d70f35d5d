// Stand-in for the OneSignal push SDK's OSSubscriptionState: a subscribed install has a player id; without a push service there is no push token.
package com.onesignal;

public class OSSubscriptionState {

    private final boolean subscribed;

    public OSSubscriptionState(boolean subscribed) {
        this.subscribed = subscribed;
    }

    /** The install's player id once subscribed. */
    public String getUserId() {
        // The id is a random UUID made on the device, where the SDK gets the player id from
        // OneSignal's server.
        return subscribed ? OneSignal.playerId() : null;
    }

    public String getPushToken() {
        return null;
    }

    public boolean getSubscribed() {
        return subscribed;
    }
}
