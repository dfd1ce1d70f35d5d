// Stand-in for Firebase Auth's TwitterAuthProvider (obfuscated s).
package com.google.firebase.auth;

public class s {

    /** getCredential(token, secret) */
    public static c a(String token, String secret) {
        return new c("twitter.com", token);
    }
}
