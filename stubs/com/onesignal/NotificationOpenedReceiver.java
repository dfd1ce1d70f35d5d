// Stand-in for the OneSignal push SDK's NotificationOpenedReceiver: a tapped notification goes to the opened handler.
package com.onesignal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationOpenedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (OneSignal.openedHandler != null) {
            OneSignal.openedHandler.a(new ad(new aa(ae.from(intent)), new ab(ab.a_2.Opened, null)));
        }
    }
}
