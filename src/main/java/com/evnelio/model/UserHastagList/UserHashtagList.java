package com.evnelio.model.UserHastagList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evnelio.model.SimpleResponse;

/**
 * Gson envelope of the hashtag cloud calls; the clouds are under "response_data".
 */
public class UserHashtagList extends SimpleResponse {

    @SerializedName("response_data")
    @Expose
    private ResponseData responseData;

    public ResponseData getResponseData() {
        return responseData;
    }

}
