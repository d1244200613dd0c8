/*
 * Holds the timezones map from a response body, and LinkedHashMap keeps the JSON key order.
 */
package com.evnelio.model.UserTimezone;

import com.google.gson.annotations.Expose;

import java.util.LinkedHashMap;

public class TimezoneResponseData {

    /**
     * Stays empty when the key is absent from the JSON.
     */
    @Expose
    private LinkedHashMap<String, String> timezones = new LinkedHashMap<String, String>();

    public LinkedHashMap<String, String> getTimezones() {
        return timezones;
    }

    public void setTimezones(LinkedHashMap<String, String> timezones) {
        this.timezones = timezones;
    }

}
