// Stand-in for the OneSignal push SDK's OSNotificationAction (obfuscated ab; a = type, b = actionID).
package com.onesignal;

public class ab {

    public a_2 a;
    public String b;

    public ab(a_2 type, String actionId) {
        this.a = type;
        this.b = actionId;
    }

    /** ActionType */
    public enum a_2 { Opened, ActionTaken }
}
