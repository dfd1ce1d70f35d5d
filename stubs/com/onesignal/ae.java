// Stand-in for the OneSignal push SDK's OSNotificationPayload (d = title, e = body, f = additionalData).
package com.onesignal;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class ae {

    public String d;
    public String e;
    public JSONObject f;

    public ae(String title, String body, JSONObject additionalData) {
        this.d = title;
        this.e = body;
        this.f = additionalData;
    }

    /** A notification as it arrives here: the extras "title", "body" and "data" (a JSON object). */
    static ae from(Intent intent) {
        String data = intent.getStringExtra("data");
        try {
            return new ae(intent.getStringExtra("title"), intent.getStringExtra("body"), new JSONObject(data == null ? "{}" : data));
        } catch (JSONException ex) {
            throw new IllegalArgumentException("notification data is not a JSON object: " + data, ex);
        }
    }
}
