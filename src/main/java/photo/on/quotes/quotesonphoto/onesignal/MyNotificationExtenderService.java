package photo.on.quotes.quotesonphoto.onesignal;

import com.onesignal.af;
import com.onesignal.OneSignal;
import com.onesignal.s;

import org.json.JSONObject;

import photo.on.quotes.quotesonphoto.util.AppPrefs;
import photo.on.quotes.quotesonphoto.util.DebugLog;

public class MyNotificationExtenderService extends s {

    String tag = "MyNotificationExtender";

    @Override
    protected boolean a(af notification) {
        JSONObject obj = notification.c.f;
        if (obj.optString("sound").equalsIgnoreCase("0")) {
            OneSignal.c(false);
        } else {
            OneSignal.c(true);
        }
        DebugLog.log(tag, "is_in_app : " + obj.optString("is_in_app"));
        if (obj.optString("is_in_app").equalsIgnoreCase("1")) {
            OneSignal.a(OneSignal.l.InAppAlert);
        } else {
            OneSignal.a(OneSignal.l.Notification);
        }

        s.a_2 data = new s.a_2();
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
            a(data);
        }

        AppPrefs.putBoolean("isExtraCallDisable", true);
        return true;
    }

}
