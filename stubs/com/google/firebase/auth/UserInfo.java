// Stand-in for Firebase Auth's UserInfo: one provider's view of a user.
package com.google.firebase.auth;

import android.net.Uri;

public class UserInfo {

    private final String providerId;
    private final String email;
    private final String displayName;

    UserInfo(String providerId, String email, String displayName) {
        this.providerId = providerId;
        this.email = email;
        this.displayName = displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** No provider here gives one. */
    public String getPhoneNumber() {
        return null;
    }

    /** No provider here gives one. */
    public Uri getPhotoUrl() {
        return null;
    }

    public String getProviderId() {
        return providerId;
    }
}
