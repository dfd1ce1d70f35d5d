// Stand-in for Firebase Auth's GoogleAuthProvider (obfuscated n).
package com.google.firebase.auth;

public class n {

    /** getCredential(idToken, accessToken) */
    public static c a(String idToken, String accessToken) {
        return new c("google.com", idToken);
    }
}
