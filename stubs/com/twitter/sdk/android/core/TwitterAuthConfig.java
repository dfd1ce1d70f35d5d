// Stand-in for Twitter Kit's TwitterAuthConfig: no service reads the consumer key here.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
    }
}
