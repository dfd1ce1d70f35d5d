// Stand-in for the OneSignal push SDK's OSPermissionStateChanges.
package com.onesignal;

public class OSPermissionStateChanges {

    private final OSPermissionState from;
    private final OSPermissionState to;

    public OSPermissionStateChanges(OSPermissionState from, OSPermissionState to) {
        this.from = from;
        this.to = to;
    }

    public OSPermissionState getTo() {
        return to;
    }

    public OSPermissionState getFrom() {
        return from;
    }
}
