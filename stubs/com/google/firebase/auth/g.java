// Stand-in for Firebase Auth's FacebookAuthProvider (obfuscated g).
package com.google.firebase.auth;

public class g {

    /** getCredential(accessToken) */
    public static c a(String accessToken) {
        return new c("facebook.com", accessToken);
    }
}
