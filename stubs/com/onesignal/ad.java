// Stand-in for the OneSignal push SDK's OSNotificationOpenResult (obfuscated ad; a = notification, b = action).
package com.onesignal;

public class ad {

    public aa a;
    public ab b;

    public ad(aa notification, ab action) {
        this.a = notification;
        this.b = action;
    }
}
