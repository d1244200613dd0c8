/*
 * Maps a JSON response that carries an error code, a status code and a nested timezone map. Gson
 * fills the three fields from their snake_case keys, and callers read them through the getters.
 */
package com.evnelio.model.UserTimezone;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TimeZoneListResponse {

    /**
     * Boxed Integer, so a missing error_code reads as null rather than 0.
     */
    @Expose
    @SerializedName("error_code")
    private Integer errorCode;
    /**
     * Parsed into TimezoneResponseData, and stays null when response_data is absent.
     */
    @Expose
    @SerializedName("response_data")
    private TimezoneResponseData responseData;
    @Expose
    @SerializedName("status_code")
    private Integer statusCode;

    /**
     * 
     * @return
     *     The errorCode
     */
    public Integer getErrorCode() {
        return errorCode;
    }

    /**
     * 
     * @param errorCode
     *     The error_code
     */
    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public TimezoneResponseData getResponseData() {
        return responseData;
    }

    public void setResponseData(TimezoneResponseData responseData) {
        this.responseData = responseData;
    }

    /**
     * 
     * @return
     *     The statusCode
     */
    public Integer getStatusCode() {
        return statusCode;
    }

    /**
     * 
     * @param statusCode
     *     The status_code
     */
    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

}
