// Stand-in for the Facebook SDK's LoginButton: a click runs the app's listener, then starts the login for result (CallbackManager.LOGIN_REQUEST_CODE).
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

public class LoginButton extends Button {

    private OnClickListener externalListener;
    private String[] permissions = new String[0];

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A click here starts an activity for the com.facebook.login.LOGIN action, unlike the
        // SDK's button, which runs the login through LoginManager.
        super.setOnClickListener(v -> {
            if (externalListener != null) {
                externalListener.onClick(v);
            }
            Context base = getContext();
            while (!(base instanceof Activity) && base instanceof ContextWrapper) {
                base = ((ContextWrapper) base).getBaseContext();
            }
            ((Activity) base).startActivityForResult(new Intent("com.facebook.login.LOGIN").putExtra("permissions", permissions), CallbackManager.LOGIN_REQUEST_CODE);
        });
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        externalListener = listener;
    }

    public void setReadPermissions(String... permissions) {
        this.permissions = permissions;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(callback);
    }
}
