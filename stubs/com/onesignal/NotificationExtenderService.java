// Stand-in for the OneSignal push SDK's NotificationExtenderService: a notification arrives as the extras of the intent that starts it (see OSNotificationPayload.from).
package com.onesignal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

public abstract class NotificationExtenderService extends Service {

    private static final String CHANNEL = "onesignal";

    private Intent current;
    private OSNotificationPayload payload;

    public static class OverrideSettings {
    }

    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult notification);

    /** Shows the notification (a tap opens it, see NotificationOpenedReceiver) and tells the received handler. */
    protected final void displayNotification(OverrideSettings overrideSettings) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }
        int id = (int) System.currentTimeMillis();
        Intent open = new Intent(this, NotificationOpenedReceiver.class).putExtras(current);
        manager.notify(id, new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(payload.title)
                .setContentText(payload.body)
                .setDefaults(OneSignal.soundEnabled ? NotificationCompat.DEFAULT_ALL : 0)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(this, id, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build());
        if (OneSignal.receivedHandler != null) {
            OneSignal.receivedHandler.notificationReceived(new OSNotification(payload));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        current = intent;
        payload = OSNotificationPayload.from(intent);
        // The returned flag is ignored here: OneSignal shows the notification itself when this
        // returns false, but this stub shows one only through displayNotification.
        onNotificationProcessing(new OSNotificationReceivedResult(payload));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
