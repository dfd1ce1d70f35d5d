/*
 * Receives Firebase Cloud Messaging messages and, when one has a notification payload, posts a
 * status bar notification that shows its body under the app name. Data payloads are only logged.
 * Tapping the notification opens MainActivity, clearing any activities above an existing instance
 * of it.
 */
package photo.on.quotes.quotesonphoto.firebase;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import photo.on.quotes.quotesonphoto.ui.activity.MainActivity;
import photo.on.quotes.quotesonphoto.util.DebugLog;

import status.jokes.shayari.on.photo.R;

/*To Show Notification in the Status bar and handle the click of Notification */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Logs the sender, then checks the data and notification payloads separately, so a message
     * with both gets both logged, but only the notification body is shown to the user.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        DebugLog.log("MyFirebaseMsgService","From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            DebugLog.log("MyFirebaseMsgService","Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            DebugLog.log("MyFirebaseMsgService","Message Notification Body: " + remoteMessage.getNotification().getBody());
            showNotification(remoteMessage.getNotification().getBody());
        }
    }

    private void showNotification(String messageBody) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With FLAG_ONE_SHOT the pending intent can be used only once, so it works for one tap
        // only.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed ID 0 makes each new notification replace the one still showing instead of
        // stacking; setAutoCancel removes it when tapped.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
