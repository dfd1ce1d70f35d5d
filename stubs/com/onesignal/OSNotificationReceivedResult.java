// Stand-in for the OneSignal push SDK's OSNotificationReceivedResult.
package com.onesignal;

public class OSNotificationReceivedResult {

    public OSNotificationPayload payload;

    public OSNotificationReceivedResult(OSNotificationPayload payload) {
        this.payload = payload;
    }
}
