// Stand-in for the OneSignal push SDK's NotificationOpenedReceiver: a tapped notification goes to the opened handler.
package com.onesignal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationOpenedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (OneSignal.openedHandler != null) {
            // Always Opened with no action id here; the SDK reports a tapped button as ActionTaken
            // with its id.
            OneSignal.openedHandler.notificationOpened(new OSNotificationOpenResult(new OSNotification(OSNotificationPayload.from(intent)), new OSNotificationAction(OSNotificationAction.ActionType.Opened, null)));
        }
    }
}
