// Stand-in for the OneSignal push SDK's NotificationExtenderService (obfuscated s): a notification arrives as the extras of the intent that starts it (see ae.from).
package com.onesignal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

public abstract class s extends Service {

    private static final String CHANNEL = "onesignal";

    private Intent current;
    private ae payload;

    /** OverrideSettings */
    public static class a_2 {
    }

    /** onNotificationProcessing */
    protected abstract boolean a(af notification);

    /** displayNotification: shows it (a tap opens it, see NotificationOpenedReceiver) and tells the received handler. */
    protected final void a(a_2 overrideSettings) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }
        int id = (int) System.currentTimeMillis();
        Intent open = new Intent(this, NotificationOpenedReceiver.class).putExtras(current);
        manager.notify(id, new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(payload.d)
                .setContentText(payload.e)
                .setDefaults(OneSignal.soundEnabled ? NotificationCompat.DEFAULT_ALL : 0)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(this, id, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build());
        if (OneSignal.receivedHandler != null) {
            OneSignal.receivedHandler.a(new aa(payload));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        current = intent;
        payload = ae.from(intent);
        a(new af(payload));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
