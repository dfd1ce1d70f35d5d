// Stand-in for Twitter Kit's TwitterConfig (obfuscated r) and its Builder (a_2).
package com.twitter.sdk.android.core;

import android.content.Context;

public class r {

    public static class a_2 {

        public a_2(Context context) {
        }

        /** twitterAuthConfig */
        public a_2 a(p authConfig) {
            return this;
        }

        /** build */
        public r a() {
            return new r();
        }
    }
}
