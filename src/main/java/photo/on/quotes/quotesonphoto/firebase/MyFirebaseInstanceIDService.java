package photo.on.quotes.quotesonphoto.firebase;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;

import photo.on.quotes.quotesonphoto.AppConfig;
import photo.on.quotes.quotesonphoto.util.DebugLog;

//Handles refreshed Firebase Cloud Messaging tokens
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        DebugLog.log("MyFirebaseIIDService","Refreshed token: " + refreshedToken);

        // Runs on every token refresh. The name passed to subscribeToTopic() depends only on AppConfig.isDebug,
        // so debug and release installs never pass the same one.
        if(AppConfig.isDebug){
            FirebaseMessaging.getInstance().subscribeToTopic("TestUser");
        }else{
            FirebaseMessaging.getInstance().subscribeToTopic("ReleaseAppUser");
        }
    }
}
