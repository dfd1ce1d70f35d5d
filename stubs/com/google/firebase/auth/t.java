// Stand-in for Firebase Auth's UserInfo (obfuscated t): one provider's view of a user.
package com.google.firebase.auth;

import android.net.Uri;

public class t {

    private final String providerId;
    private final String email;
    private final String displayName;

    t(String providerId, String email, String displayName) {
        this.providerId = providerId;
        this.email = email;
        this.displayName = displayName;
    }

    /** getEmail */
    public String g() {
        return email;
    }

    /** getDisplayName */
    public String p() {
        return displayName;
    }

    /** getPhoneNumber: no provider here gives one. */
    public String r() {
        return null;
    }

    /** getPhotoUrl: no provider here gives one. */
    public Uri q() {
        return null;
    }

    /** getProviderId */
    public String o() {
        return providerId;
    }
}
