// Stand-in for the OneSignal push SDK's OSPermissionStateChanges (obfuscated aj).
package com.onesignal;

public class aj {

    private final OSPermissionState from;
    private final OSPermissionState to;

    public aj(OSPermissionState from, OSPermissionState to) {
        this.from = from;
        this.to = to;
    }

    /** getTo */
    public OSPermissionState a() {
        return to;
    }

    /** getFrom */
    public OSPermissionState b() {
        return from;
    }
}
