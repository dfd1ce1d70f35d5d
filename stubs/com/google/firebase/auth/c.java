// Stand-in for Firebase Auth's AuthCredential (obfuscated c): a provider id with the provider's token.
package com.google.firebase.auth;

public class c {

    final String providerId;
    final String token;

    c(String providerId, String token) {
        this.providerId = providerId;
        this.token = token;
    }
}
