// Stand-in for Twitter Kit's TwitterAuthConfig (obfuscated p): no service reads the consumer key here.
package com.twitter.sdk.android.core;

public class p {

    public p(String consumerKey, String consumerSecret) {
    }
}
