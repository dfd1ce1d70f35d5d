// Stand-in for Firebase's FirebaseInstanceIdService, which no served firebase-iid has; the real FirebaseInstanceId stays.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
