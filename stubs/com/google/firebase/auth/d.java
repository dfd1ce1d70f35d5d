// Stand-in for Firebase Auth's AuthResult (obfuscated d); callers read the user from FirebaseAuth.a().
package com.google.firebase.auth;

public class d {
}
