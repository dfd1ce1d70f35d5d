// Stand-in for the OneSignal push SDK's OSNotification.
package com.onesignal;

import org.json.JSONException;
import org.json.JSONObject;

public class OSNotification {

    public OSNotificationPayload payload;

    public OSNotification(OSNotificationPayload payload) {
        this.payload = payload;
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            // Only title, body and additionalData are written; the SDK's JSON holds more of the
            // notification's fields.
            json.put("payload", new JSONObject().put("title", payload.title).put("body", payload.body).put("additionalData", payload.additionalData));
        } catch (JSONException ignored) {
        }
        return json;
    }
}
