// Stand-in for Twitter Kit's Twitter (obfuscated n): nothing to set up here.
package com.twitter.sdk.android.core;

public class n {

    /** initialize */
    public static void a(r config) {
    }
}
