/*
 * Logs the full JSON of each received OneSignal notification, but only when its payload carries
 * additional data.
 */
package photo.on.quotes.quotesonphoto.onesignal;

import android.annotation.SuppressLint;

import com.onesignal.OneSignal;
import com.onesignal.OSNotification;

import photo.on.quotes.quotesonphoto.util.DebugLog;

public class NotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {
    private String logTag = "NotifiReceivedHandler";

    @SuppressLint("CheckResult")
    @Override
    public void notificationReceived(OSNotification notification) {
        if (notification.payload.additionalData != null) {
            DebugLog.log(logTag, "==>" + notification.toJSONObject().toString());
        }
    }
}
