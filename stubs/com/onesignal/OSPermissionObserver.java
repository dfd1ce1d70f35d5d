// Stand-in for the OneSignal push SDK's OSPermissionObserver.
package com.onesignal;

public interface OSPermissionObserver {
    void onOSPermissionChanged(OSPermissionStateChanges stateChanges);
}
