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
        JSONObject obj = notification.payload.additionalData;
        if (obj.optString("sound").equalsIgnoreCase("0")) {
            OneSignal.enableSound(false);
        } else {
            OneSignal.enableSound(true);
        }
        DebugLog.log(tag, "is_in_app : " + obj.optString("is_in_app"));
        if (obj.optString("is_in_app").equalsIgnoreCase("1")) {
            OneSignal.setInFocusDisplaying(OneSignal.OSInFocusDisplayOption.InAppAlert);
        } else {
            OneSignal.setInFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        }

        NotificationExtenderService.OverrideSettings data = new NotificationExtenderService.OverrideSettings();
        if (!obj.optString("host_config").equalsIgnoreCase("")) {
            AppPrefs.putString("host_config", obj.optString("host_config"));
            DebugLog.log(tag, "New HOST_CONFIG: " + obj.optString("host_config"));
        }
        if (!obj.optString("host_app").equalsIgnoreCase("")) {
            AppPrefs.putString("host_app", obj.optString("host_app"));
            DebugLog.log(tag, "New HOST_APP : " + obj.optString("host_app"));
        }
        if (!obj.optString("host_jobs").equalsIgnoreCase("")) {
            AppPrefs.putString("host_jobs", obj.optString("host_jobs"));
            DebugLog.log(tag, "New HOST_JOBS : " + obj.optString("host_jobs"));
        }

        if (!obj.optString("host_board").equalsIgnoreCase("")) {
            AppPrefs.putString("host_board", obj.optString("host_board"));
            DebugLog.log(tag, "New HOST_BOARD : " + obj.optString("host_board"));
        }
        if (!obj.optString("is_show").equalsIgnoreCase("0")) {
            DebugLog.log(tag, "is_show => " + obj.optString("is_show"));
            displayNotification(data);
        }

        AppPrefs.putBoolean("isExtraCallDisable", true);
        return true;
    }

}
