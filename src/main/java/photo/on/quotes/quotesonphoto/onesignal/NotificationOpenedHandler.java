/*
 * Reacts to a tapped OneSignal notification by opening MainActivity. The payload's additionalData
 * goes along as a JSON string in the notificationJsonData extra. Taps without additional data are
 * only logged, and action-button presses are also logged with their id.
 */
package photo.on.quotes.quotesonphoto.onesignal;

import android.content.Intent;
import android.util.Log;

import com.onesignal.OneSignal;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;

import org.json.JSONObject;

import photo.on.quotes.quotesonphoto.MyApplication;
import photo.on.quotes.quotesonphoto.ui.activity.MainActivity;
import photo.on.quotes.quotesonphoto.util.DebugLog;

public class NotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
    private String logTag = "notificationOpened";

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {

        OSNotificationAction.ActionType actionType = result.action.type;

        JSONObject data = result.notification.payload.additionalData;
        if (data != null) {
            Intent intent = new Intent(MyApplication.getInstance(), MainActivity.class);
            // The activity is started from the application context, not from an Activity, and that
            // requires NEW_TASK. REORDER_TO_FRONT brings an existing MainActivity forward instead
            // of stacking a second one.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("notificationJsonData", data.toString());
            DebugLog.log(logTag, "Notification Data=> " + data.toString());
            MyApplication.getInstance().startActivity(intent);
        } else {
            DebugLog.log(logTag, "Notification Data is Null");
        }

        if (actionType == OSNotificationAction.ActionType.ActionTaken)
            Log.i("OneSignalExample", "Button pressed with id: " + result.action.actionID);
    }
}
