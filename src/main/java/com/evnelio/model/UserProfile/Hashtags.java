package com.evnelio.model.UserProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Hashtag suggestions offered while typing; null when "suggestions" is absent.
 */
public class Hashtags {

    @SerializedName("suggestions")
    @Expose
    private List<String> suggestions = null;

    public List<String> getSuggestions() {
        return suggestions;
    }

}
