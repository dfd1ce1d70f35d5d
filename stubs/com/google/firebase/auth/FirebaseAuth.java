// Stand-in for Firebase Auth's FirebaseAuth: accounts live in memory, no sign-in service is contacted.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();
    private static final String NO_USER = "There is no user record corresponding to this identifier. The user may have been deleted.";

    private final Map<String, i> users = new HashMap<>();
    private i currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /** getCurrentUser */
    public i a() {
        return currentUser;
    }

    /** createUserWithEmailAndPassword */
    public Task<d> b(String email, String password) {
        String key = email.toLowerCase(Locale.ROOT);
        if (users.containsKey(key)) {
            return Tasks.forException(new FirebaseException("The email address is already in use by another account."));
        }
        i user = new i(key, "password", email, null, password);
        users.put(key, user);
        return signIn(user);
    }

    /** signInWithEmailAndPassword */
    public Task<d> a(String email, String password) {
        i user = users.get(email.toLowerCase(Locale.ROOT));
        if (user == null) {
            return Tasks.forException(new FirebaseException(NO_USER));
        }
        if (!password.equals(user.password)) {
            return Tasks.forException(new FirebaseException("The password is invalid or the user does not have a password."));
        }
        return signIn(user);
    }

    /** sendPasswordResetEmail: no mail leaves this machine; an unknown address fails. */
    public Task<Void> a(String email) {
        if (!users.containsKey(email.toLowerCase(Locale.ROOT))) {
            return Tasks.forException(new FirebaseException(NO_USER));
        }
        return Tasks.forResult(null);
    }

    /**
     * signInWithCredential: the provider's token names the account (its email when it holds an
     * "@", otherwise its display name); the same provider and token give the same user.
     */
    public Task<d> a(c credential) {
        String key = credential.providerId + ":" + credential.token;
        i user = users.get(key);
        if (user == null) {
            boolean isEmail = credential.token != null && credential.token.contains("@");
            user = new i(key, credential.providerId, isEmail ? credential.token : null, isEmail ? null : credential.token, null);
            users.put(key, user);
        }
        return signIn(user);
    }

    private Task<d> signIn(i user) {
        currentUser = user;
        return Tasks.forResult(new d());
    }
}
