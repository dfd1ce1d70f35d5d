// Stand-in for the Facebook SDK's CallbackManager and its Factory: turns the login activity result into the callback's answer.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;

public class CallbackManager {

    /** The login's request code; its result carries the token in the extra "access_token". */
    public static final int LOGIN_REQUEST_CODE = 64206;

    private FacebookCallback<LoginResult> callback;

    /** Used by LoginButton.registerCallback. */
    public void registerCallback(FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LOGIN_REQUEST_CODE || callback == null) {
            return false;
        }
        String token = data == null ? null : data.getStringExtra("access_token");
        if (resultCode != Activity.RESULT_OK) {
            callback.onCancel();
        } else if (token == null) {
            callback.onError(new FacebookException("Login result has no access token"));
        } else {
            callback.onSuccess(new LoginResult(new AccessToken(token)));
        }
        return true;
    }

    public static class Factory {

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
