// Stand-in for Twitter Kit's Callback (obfuscated c).
package com.twitter.sdk.android.core;

public abstract class c<T> {

    public abstract void success(k<T> result);

    public abstract void failure(TwitterException exception);
}
