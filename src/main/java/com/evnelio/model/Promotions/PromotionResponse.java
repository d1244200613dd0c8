package com.evnelio.model.Promotions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evnelio.model.SimpleResponse;

/**
 * Gson envelope of the fabric and Collage-X layout calls; the layouts are under "response_data".
 */
public class PromotionResponse extends SimpleResponse {

    @SerializedName("response_data")
    @Expose
    private ResponseData responseData;

    public ResponseData getResponseData() {
        return responseData;
    }

}
