package photo.on.quotes.quotesonphoto.onesignal;

import android.annotation.SuppressLint;

import com.onesignal.OneSignal;
import com.onesignal.aa;

import photo.on.quotes.quotesonphoto.util.DebugLog;

public class NotificationReceivedHandler implements OneSignal.k {
    private String logTag = "NotifiReceivedHandler";

    @SuppressLint("CheckResult")
    @Override
    public void a(aa result) {
        if (result.d.f != null) {
            DebugLog.log(logTag, "==>" + result.a().toString());
        }
    }
}
