package com.evnelio.model.UserProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evnelio.model.SimpleResponse;

/**
 * Gson envelope of the user profile call; the profile itself is under "response_data".
 */
public class ProfileUser extends SimpleResponse {

    @SerializedName("response_data")
    @Expose
    private ResponseData responseData;

    public ResponseData getResponseData() {
        return responseData;
    }

}
