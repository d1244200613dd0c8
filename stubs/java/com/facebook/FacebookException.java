/*
 * Stand-in for the Facebook SDK's FacebookException (com.facebook), written for the Evnelio app
 * from its callers.
 */
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
