// Stand-in for the Facebook SDK's LoginResult (obfuscated o).
package com.facebook.login;

import com.facebook.a_2;

public class o {

    private final a_2 accessToken;

    public o(a_2 accessToken) {
        this.accessToken = accessToken;
    }

    /** getAccessToken */
    public a_2 a() {
        return accessToken;
    }
}
