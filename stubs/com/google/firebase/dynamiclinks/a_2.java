// Stand-in for Firebase Dynamic Links' DynamicLink (obfuscated a_2): its AndroidParameters (a_3) and Builder.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class a_2 {

    /** AndroidParameters: a short link here opens the app whatever its version. */
    public static class a_3 {

        /** AndroidParameters.Builder */
        public static class a_4 {

            /** setFallbackUrl */
            public a_4 a(Uri fallbackUrl) {
                return this;
            }

            /** setMinimumVersion */
            public a_4 a(int minimumVersion) {
                return this;
            }

            /** build */
            public a_3 a() {
                return new a_3();
            }
        }
    }

    public static class Builder {

        private Uri link;
        private String domain;

        /** setLink */
        public Builder a(Uri link) {
            this.link = link;
            return this;
        }

        /** setDynamicLinkDomain */
        public Builder a(String domain) {
            this.domain = domain;
            return this;
        }

        /** setAndroidParameters */
        public Builder a(a_3 androidParameters) {
            return this;
        }

        /** buildShortDynamicLink: the long link's path and query on the link domain */
        public Task<d> a() {
            return Tasks.forResult(new d(link.buildUpon().scheme("https").encodedAuthority(domain).build()));
        }
    }
}
