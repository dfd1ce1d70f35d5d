// Stand-in for the OneSignal push SDK's OSNotification (obfuscated aa; field d = payload).
package com.onesignal;

import org.json.JSONException;
import org.json.JSONObject;

public class aa {

    public ae d;

    public aa(ae payload) {
        this.d = payload;
    }

    /** toJSONObject */
    public JSONObject a() {
        JSONObject json = new JSONObject();
        try {
            json.put("payload", new JSONObject().put("title", d.d).put("body", d.e).put("additionalData", d.f));
        } catch (JSONException ignored) {
        }
        return json;
    }
}
