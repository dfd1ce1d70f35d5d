// Stand-in for the Facebook SDK's AccessToken (com.facebook.a, renamed a_2 by the decompiler).
package com.facebook;

public class a_2 {

    private final String token;

    public a_2(String token) {
        this.token = token;
    }

    /** getToken */
    public String d() {
        return token;
    }
}
