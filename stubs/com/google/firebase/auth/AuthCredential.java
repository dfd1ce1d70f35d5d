// Stand-in for Firebase Auth's AuthCredential: a provider id with the provider's token.
package com.google.firebase.auth;

public class AuthCredential {

    final String providerId;
    final String token;

    AuthCredential(String providerId, String token) {
        this.providerId = providerId;
        this.token = token;
    }
}
