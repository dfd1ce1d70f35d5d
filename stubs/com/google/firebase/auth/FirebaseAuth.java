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

    private final Map<String, FirebaseUser> users = new HashMap<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * There is no password-strength check here, unlike Firebase, which rejects passwords shorter
     * than six characters.
     */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        String key = email.toLowerCase(Locale.ROOT);
        if (users.containsKey(key)) {
            // Errors here are plain FirebaseException, while Firebase throws subclasses such as
            // FirebaseAuthUserCollisionException, so code that tests for those types will not see
            // them.
            return Tasks.forException(new FirebaseException("The email address is already in use by another account."));
        }
        FirebaseUser user = new FirebaseUser(key, "password", email, null, password);
        users.put(key, user);
        return signIn(user);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        FirebaseUser user = users.get(email.toLowerCase(Locale.ROOT));
        if (user == null) {
            return Tasks.forException(new FirebaseException(NO_USER));
        }
        if (!password.equals(user.password)) {
            return Tasks.forException(new FirebaseException("The password is invalid or the user does not have a password."));
        }
        return signIn(user);
    }

    /** No mail leaves this machine; an unknown address fails. */
    public Task<Void> sendPasswordResetEmail(String email) {
        if (!users.containsKey(email.toLowerCase(Locale.ROOT))) {
            return Tasks.forException(new FirebaseException(NO_USER));
        }
        return Tasks.forResult(null);
    }

    /**
     * The provider's token names the account (its email when it holds an "@", otherwise its
     * display name); the same provider and token give the same user.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String key = credential.providerId + ":" + credential.token;
        FirebaseUser user = users.get(key);
        if (user == null) {
            boolean isEmail = credential.token != null && credential.token.contains("@");
            user = new FirebaseUser(key, credential.providerId, isEmail ? credential.token : null, isEmail ? null : credential.token, null);
            users.put(key, user);
        }
        return signIn(user);
    }

    private Task<AuthResult> signIn(FirebaseUser user) {
        // Tasks here are already complete when returned, while Firebase completes them after a
        // server round trip.
        currentUser = user;
        return Tasks.forResult(new AuthResult());
    }
}
