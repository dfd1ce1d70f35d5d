// Stand-in for the OneSignal push SDK's OSPermissionState.
package com.onesignal;

public class OSPermissionState {

    private final boolean enabled;

    public OSPermissionState(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
