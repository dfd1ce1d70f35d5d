// Stand-in for Twitter Kit's TwitterSession (obfuscated v).
package com.twitter.sdk.android.core;

public class v {

    private final TwitterAuthToken authToken;

    public v(TwitterAuthToken authToken) {
        this.authToken = authToken;
    }

    /** getAuthToken */
    public TwitterAuthToken a() {
        return authToken;
    }
}
