// Stand-in for Twitter Kit's TwitterLoginButton: a click starts the authorisation for result (140); its result's extras "tk"/"ts" are the session's token and secret.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterLoginButton extends Button {

    private static final int REQUEST_CODE = 140;

    private Callback<TwitterSession> callback;

    public TwitterLoginButton(Context context) {
        this(context, null);
    }

    public TwitterLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A click only sends an intent for this action to whatever activity handles it; the Kit's
        // button runs Twitter's OAuth flow itself, through the Twitter app or a web page.
        setOnClickListener(view -> {
            Context base = getContext();
            while (!(base instanceof Activity) && base instanceof ContextWrapper) {
                base = ((ContextWrapper) base).getBaseContext();
            }
            ((Activity) base).startActivityForResult(new Intent("com.twitter.sdk.android.AUTHORIZE"), REQUEST_CODE);
        });
    }

    public void setCallback(Callback<TwitterSession> callback) {
        this.callback = callback;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("tk")) {
            callback.success(new Result<>(new TwitterSession(new TwitterAuthToken(data.getStringExtra("tk"), data.getStringExtra("ts")))));
        } else {
            callback.failure(new TwitterException("Authorize failed."));
        }
    }
}
