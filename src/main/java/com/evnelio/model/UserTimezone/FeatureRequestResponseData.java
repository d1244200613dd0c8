/*
 * Holds a string-to-string categories map that Gson reads from a response, kept in the order the
 * JSON keys arrive.
 */
package com.evnelio.model.UserTimezone;

import com.google.gson.annotations.Expose;

import java.util.LinkedHashMap;

public class FeatureRequestResponseData {

    /**
     * Starts empty, so a response without this key leaves an empty map instead of null.
     */
    @Expose
    private LinkedHashMap<String, String> categories = new LinkedHashMap<String, String>();

    public LinkedHashMap<String, String> getCategories() {
        return categories;
    }

    public void setCategories(LinkedHashMap<String, String> categories) {
        this.categories = categories;
    }

}
