/*
 * Inspects each incoming OneSignal push before it is shown, treating its additionalData as control
 * flags. The flags switch sound and the in-focus display mode, overwrite stored host settings, and
 * decide whether the notification is displayed. optString yields an empty string for a missing
 * key. So absent flags leave sound on, use the system notification while in focus, keep the stored
 * hosts and display the notification.
 */
package photo.on.quotes.quotesonphoto.onesignal;

import com.onesignal.OSNotificationReceivedResult;
import com.onesignal.OneSignal;
import com.onesignal.NotificationExtenderService;

import org.json.JSONObject;

import photo.on.quotes.quotesonphoto.util.AppPrefs;
import photo.on.quotes.quotesonphoto.util.DebugLog;

public class MyNotificationExtenderService extends NotificationExtenderService {

    String tag = "MyNotificationExtender";

    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult notification) {
        JSONObject additionalData = notification.payload.additionalData;
        // enableSound and setInFocusDisplaying are OneSignal-wide settings. They stay in effect
        // for later notifications until another payload changes them.
        if (additionalData.optString("sound").equalsIgnoreCase("0")) {
            OneSignal.enableSound(false);
        } else {
            OneSignal.enableSound(true);
        }
        DebugLog.log(tag, "is_in_app : " + additionalData.optString("is_in_app"));
        if (additionalData.optString("is_in_app").equalsIgnoreCase("1")) {
            OneSignal.setInFocusDisplaying(OneSignal.OSInFocusDisplayOption.InAppAlert);
        } else {
            OneSignal.setInFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        }

        NotificationExtenderService.OverrideSettings overrideSettings = new NotificationExtenderService.OverrideSettings();
        // Only a non-empty value replaces a stored host, so an empty string in the payload cannot
        // clear one.
        if (!additionalData.optString("host_config").equalsIgnoreCase("")) {
            AppPrefs.putString("host_config", additionalData.optString("host_config"));
            DebugLog.log(tag, "New HOST_CONFIG: " + additionalData.optString("host_config"));
        }
        if (!additionalData.optString("host_app").equalsIgnoreCase("")) {
            AppPrefs.putString("host_app", additionalData.optString("host_app"));
            DebugLog.log(tag, "New HOST_APP : " + additionalData.optString("host_app"));
        }
        if (!additionalData.optString("host_jobs").equalsIgnoreCase("")) {
            AppPrefs.putString("host_jobs", additionalData.optString("host_jobs"));
            DebugLog.log(tag, "New HOST_JOBS : " + additionalData.optString("host_jobs"));
        }

        if (!additionalData.optString("host_board").equalsIgnoreCase("")) {
            AppPrefs.putString("host_board", additionalData.optString("host_board"));
            DebugLog.log(tag, "New HOST_BOARD : " + additionalData.optString("host_board"));
        }
        // Any is_show other than "0", including a missing key, displays the notification with
        // default override settings.
        if (!additionalData.optString("is_show").equalsIgnoreCase("0")) {
            DebugLog.log(tag, "is_show => " + additionalData.optString("is_show"));
            displayNotification(overrideSettings);
        }

        // Set on every processed notification, whether or not it is shown.
        AppPrefs.putBoolean("isExtraCallDisable", true);
        // Returning true tells OneSignal that the notification was handled here. It is then
        // displayed only through the displayNotification call.
        return true;
    }

}
