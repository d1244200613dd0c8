/*
 * Wraps a Gson-parsed reply: a nested FeatureRequestResponseData object plus a status code and an
 * error code.
 */
package com.evnelio.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evnelio.model.UserTimezone.FeatureRequestResponseData;

public class FeatureRequestDefaultResponse {
    @SerializedName("response_data")
    @Expose
    private FeatureRequestResponseData responseData;
    /**
     * Both codes are boxed Integer, so a missing key leaves null; compare with equals or
     * null-check before unboxing.
     */
    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("error_code")
    @Expose
    private Integer errorCode;

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Returns null if response_data was absent or null in the JSON.
     */
    public FeatureRequestResponseData getResponseData() {
        return responseData;
    }

    public void setResponseData(FeatureRequestResponseData responseData) {
        this.responseData = responseData;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

}
