/*
 * Stand-in for the Facebook SDK's LoginManager (com.facebook.login), written for the Evnelio app
 * from its callers. Facebook Login is a sign-in service: logIn starts the stand-in login screen
 * (com.facebook.FacebookActivity) for a result, and the result that the activity hands to its
 * CallbackManager becomes the current AccessToken and the callback's onSuccess, onCancel or
 * onError.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;
import java.util.Date;

public class LoginManager {

    /** The request code of the login screen's result. */
    public static final int LOGIN_REQUEST_CODE = 0xface;

    private static LoginManager instance;

    private String authType = "";

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public void logIn(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(activity, FacebookActivity.class);
        intent.putExtra(FacebookActivity.EXTRA_PERMISSIONS, TextUtils.join(",", permissions));
        intent.putExtra(FacebookActivity.EXTRA_AUTH_TYPE, authType);
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager,
                                 final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                String token = data != null ? data.getStringExtra(FacebookActivity.EXTRA_ACCESS_TOKEN) : null;
                String error = data != null ? data.getStringExtra(FacebookActivity.EXTRA_ERROR) : null;
                if (resultCode == Activity.RESULT_OK && token != null) {
                    AccessToken accessToken = new AccessToken(token,
                            new Date(data.getLongExtra(FacebookActivity.EXTRA_EXPIRES, Long.MAX_VALUE)));
                    AccessToken.setCurrentAccessToken(accessToken);
                    callback.onSuccess(new LoginResult(accessToken));
                } else if (error != null) {
                    callback.onError(new FacebookException(error));
                } else {
                    callback.onCancel();
                }
            }
        });
    }
}
