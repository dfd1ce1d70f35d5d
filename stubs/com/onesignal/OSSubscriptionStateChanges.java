// Stand-in for the OneSignal push SDK's OSSubscriptionStateChanges.
package com.onesignal;

public class OSSubscriptionStateChanges {

    private final OSSubscriptionState from;
    private final OSSubscriptionState to;

    public OSSubscriptionStateChanges(OSSubscriptionState from, OSSubscriptionState to) {
        this.from = from;
        this.to = to;
    }

    public OSSubscriptionState getTo() {
        return to;
    }

    public OSSubscriptionState getFrom() {
        return from;
    }
}
