// Stand-in for the Facebook SDK's CallbackManager (obfuscated f, Factory a_2): turns the login activity result into the callback's answer.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.o;

public class f {

    /** The login's request code; its result carries the token in the extra "access_token". */
    public static final int LOGIN_REQUEST_CODE = 64206;

    private h<o> callback;

    /** registerCallback, used by LoginButton */
    public void registerCallback(h<o> callback) {
        this.callback = callback;
    }

    /** onActivityResult */
    public boolean a(int requestCode, int resultCode, Intent data) {
        if (requestCode != LOGIN_REQUEST_CODE || callback == null) {
            return false;
        }
        String token = data == null ? null : data.getStringExtra("access_token");
        if (resultCode != Activity.RESULT_OK) {
            callback.onCancel();
        } else if (token == null) {
            callback.onError(new FacebookException("Login result has no access token"));
        } else {
            callback.onSuccess(new o(new com.facebook.a_2(token)));
        }
        return true;
    }

    /** CallbackManager.Factory */
    public static class a_2 {

        /** create */
        public static f a() {
            return new f();
        }
    }
}
