// Stand-in for the OneSignal push SDK's OSSubscriptionStateChanges (obfuscated am).
package com.onesignal;

public class am {

    private final OSSubscriptionState from;
    private final OSSubscriptionState to;

    public am(OSSubscriptionState from, OSSubscriptionState to) {
        this.from = from;
        this.to = to;
    }

    /** getTo */
    public OSSubscriptionState a() {
        return to;
    }

    /** getFrom */
    public OSSubscriptionState b() {
        return from;
    }
}
