// Stand-in for Firebase Auth's FirebaseUser (obfuscated i): a user kept in memory by FirebaseAuth.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class i extends t {

    final String password;
    private final String uid;
    private final List<t> providerData;
    private boolean verificationSent;
    private boolean verified;

    i(String key, String providerId, String email, String displayName, String password) {
        super(providerId, email, displayName);
        this.uid = UUID.nameUUIDFromBytes(key.getBytes()).toString();
        this.password = password;
        this.providerData = Collections.singletonList(new t(providerId, email, displayName));
    }

    /** getUid */
    public String a() {
        return uid;
    }

    /** isEmailVerified */
    public boolean s() {
        return verified;
    }

    /** getProviderData */
    public List<? extends t> d() {
        return providerData;
    }

    /** sendEmailVerification: no mail leaves this machine. */
    public Task<Void> j() {
        verificationSent = true;
        return Tasks.forResult(null);
    }

    /** reload: the link of a verification mail sent before counts as followed. */
    public Task<Void> i() {
        verified = verificationSent;
        return Tasks.forResult(null);
    }
}
