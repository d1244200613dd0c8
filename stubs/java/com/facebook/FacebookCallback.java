/*
 * Stand-in for the Facebook SDK's FacebookCallback (com.facebook), written for the Evnelio app
 * from its callers.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
