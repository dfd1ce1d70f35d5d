// Stand-in for the OneSignal push SDK's OSNotificationPayload.
package com.onesignal;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class OSNotificationPayload {

    public String title;
    public String body;
    public JSONObject additionalData;

    public OSNotificationPayload(String title, String body, JSONObject additionalData) {
        this.title = title;
        this.body = body;
        this.additionalData = additionalData;
    }

    /** A notification as it arrives here: the extras "title", "body" and "data" (a JSON object). */
    static OSNotificationPayload from(Intent intent) {
        String data = intent.getStringExtra("data");
        try {
            // Without data this gives an empty object; the SDK leaves additionalData null then.
            return new OSNotificationPayload(intent.getStringExtra("title"), intent.getStringExtra("body"), new JSONObject(data == null ? "{}" : data));
        } catch (JSONException ex) {
            throw new IllegalArgumentException("notification data is not a JSON object: " + data, ex);
        }
    }
}
