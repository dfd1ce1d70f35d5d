package photo.on.quotes.quotesonphoto.onesignal;

import android.content.Intent;
import android.util.Log;

import com.onesignal.OneSignal;
import com.onesignal.ab;
import com.onesignal.ad;

import org.json.JSONObject;

import photo.on.quotes.quotesonphoto.MyApplication;
import photo.on.quotes.quotesonphoto.ui.activity.MainActivity;
import photo.on.quotes.quotesonphoto.util.DebugLog;

public class NotificationOpenedHandler implements OneSignal.j {
    private String logTag = "notificationOpened";

    @Override
    public void a(ad result) {

        ab.a_2 actionType = result.b.a;

        JSONObject data = result.a.d.f;
        if (data != null) {
            Intent intent = new Intent(MyApplication.getInstance(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("notificationJsonData", data.toString());
            DebugLog.log(logTag, "Notification Data=> " + data.toString());
            MyApplication.getInstance().startActivity(intent);
        } else {
            DebugLog.log(logTag, "Notification Data is Null");
        }

        if (actionType == ab.a_2.ActionTaken)
            Log.i("OneSignalExample", "Button pressed with id: " + result.b.b);
    }
}
