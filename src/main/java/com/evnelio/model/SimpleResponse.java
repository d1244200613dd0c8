package com.evnelio.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the backend answers: "error_code" (0 = success), "status_code" and
 * "error_message". The codes are Integer, so a code missing from the JSON stays null and unboxing
 * it throws. The envelopes that carry "response_data" extend this class.
 */
public class SimpleResponse {

    @SerializedName("error_code")
    @Expose
    private Integer errorCode;
    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("error_message")
    @Expose
    private String errorMessage;

    public Integer getErrorCode() {
        return errorCode;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

}
