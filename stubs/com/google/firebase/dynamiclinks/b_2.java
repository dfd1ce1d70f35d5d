// Stand-in for Firebase Dynamic Links' FirebaseDynamicLinks under its obfuscated name (b_2); FirebaseDynamicLinks is the same object.
package com.google.firebase.dynamiclinks;

public abstract class b_2 {

    /** getInstance */
    public static b_2 a() {
        return FirebaseDynamicLinks.getInstance();
    }

    /** createDynamicLink */
    public a_2.Builder b() {
        return new a_2.Builder();
    }
}
