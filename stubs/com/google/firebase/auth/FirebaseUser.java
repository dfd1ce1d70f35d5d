// Stand-in for Firebase Auth's FirebaseUser: a user kept in memory by FirebaseAuth.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class FirebaseUser extends UserInfo {

    final String password;
    private final String uid;
    private final List<UserInfo> providerData;
    private boolean verificationSent;
    private boolean verified;

    FirebaseUser(String key, String providerId, String email, String displayName, String password) {
        super(providerId, email, displayName);
        // The uid is derived from the sign-in key, so the same account always gets the same uid;
        // Firebase assigns it on its server.
        this.uid = UUID.nameUUIDFromBytes(key.getBytes()).toString();
        this.password = password;
        this.providerData = Collections.singletonList(new UserInfo(providerId, email, displayName));
    }

    public String getUid() {
        return uid;
    }

    public boolean isEmailVerified() {
        return verified;
    }

    public List<? extends UserInfo> getProviderData() {
        return providerData;
    }

    /** No mail leaves this machine. */
    public Task<Void> sendEmailVerification() {
        verificationSent = true;
        return Tasks.forResult(null);
    }

    /** The link of a verification mail sent before counts as followed. */
    public Task<Void> reload() {
        verified = verificationSent;
        return Tasks.forResult(null);
    }
}
