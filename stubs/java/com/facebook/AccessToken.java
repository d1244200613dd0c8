/*
 * Stand-in for the Facebook SDK's AccessToken (com.facebook), written for the Evnelio app from its
 * callers. Facebook Login is a sign-in service: this stand-in holds the token that the stand-in
 * login (FacebookActivity) obtained from the server's Facebook OAuth pages.
 */
package com.facebook;

import java.util.Date;

public final class AccessToken {

    private static AccessToken currentAccessToken;

    private final String token;
    private final Date expires;

    public AccessToken(String token, Date expires) {
        this.token = token;
        this.expires = expires;
    }

    /** The token of the last login, or null when nobody is logged in. */
    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getToken() {
        return token;
    }

    public boolean isExpired() {
        return new Date().after(expires);
    }
}
