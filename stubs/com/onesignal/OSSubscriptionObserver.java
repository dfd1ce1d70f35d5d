// Stand-in for the OneSignal push SDK's OSSubscriptionObserver.
package com.onesignal;

public interface OSSubscriptionObserver {
    void onOSSubscriptionChanged(OSSubscriptionStateChanges stateChanges);
}
