// Stand-in for Firebase Dynamic Links' DynamicLink: its AndroidParameters and Builder.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DynamicLink {

    /** A short link here opens the app whatever its version. */
    public static class AndroidParameters {

        public static class Builder {

            /**
             * Dropped here; Firebase would send devices without the app to this URL.
             */
            public Builder setFallbackUrl(Uri fallbackUrl) {
                return this;
            }

            public Builder setMinimumVersion(int minimumVersion) {
                return this;
            }

            public AndroidParameters build() {
                return new AndroidParameters();
            }
        }
    }

    public static class Builder {

        private Uri link;
        private String domain;

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDynamicLinkDomain(String domain) {
            this.domain = domain;
            return this;
        }

        /**
         * The parameters are ignored here.
         */
        public Builder setAndroidParameters(AndroidParameters androidParameters) {
            return this;
        }

        /** The long link's path and query on the link domain. */
        public Task<ShortDynamicLink> buildShortDynamicLink() {
            return Tasks.forResult(new ShortDynamicLink(link.buildUpon().scheme("https").encodedAuthority(domain).build()));
        }
    }
}
