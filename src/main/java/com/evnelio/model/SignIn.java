package com.evnelio.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the sign-in calls; the signed-in account is under "response_data".
 */
public class SignIn extends SimpleResponse {

    @SerializedName("response_data")
    @Expose
    private OnSuccessLogin onSuccessLogin;

    public OnSuccessLogin getOnSuccessLogin() {
        return onSuccessLogin;
    }

}
