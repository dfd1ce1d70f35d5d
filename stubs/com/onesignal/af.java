// Stand-in for the OneSignal push SDK's OSNotificationReceivedResult (obfuscated af; c = payload).
package com.onesignal;

public class af {

    public ae c;

    public af(ae payload) {
        this.c = payload;
    }
}
