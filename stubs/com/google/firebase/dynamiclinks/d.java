// Stand-in for Firebase Dynamic Links' ShortDynamicLink (obfuscated d).
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class d {

    private final Uri shortLink;

    d(Uri shortLink) {
        this.shortLink = shortLink;
    }

    /** getShortLink */
    public Uri a() {
        return shortLink;
    }

    /** getPreviewLink */
    public Uri b() {
        return shortLink.buildUpon().appendQueryParameter("d", "1").build();
    }
}
