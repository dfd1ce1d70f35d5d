// Stand-in for Firebase Auth's AuthResult; callers read the user from FirebaseAuth.getCurrentUser().
package com.google.firebase.auth;

/**
 * Empty here, unlike Firebase's AuthResult, which has getUser().
 */
public class AuthResult {
}
