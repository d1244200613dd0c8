package com.evnelio.model.UserHastagList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * "response_data" of the hashtag cloud calls: the list answer fills the counts, "hashtags" and
 * "suggestions"; the create and update answers fill "hashtag". Absent keys stay null.
 */
public class ResponseData {

    @SerializedName("total_count")
    @Expose
    private Integer totalCount;
    @SerializedName("category_hashtag_maps_count")
    @Expose
    private Integer categoryHashtagMapsCount;
    @SerializedName("hashtags")
    @Expose
    private List<Hashtag> hashtags = null;
    @SerializedName("suggestions")
    @Expose
    private List<String> suggestions = null;
    @SerializedName("hashtag")
    @Expose
    private Hashtag hashtag;

    public Integer getTotalCount() {
        return totalCount;
    }

    public Integer getCategoryHashtagMapsCount() {
        return categoryHashtagMapsCount;
    }

    public List<Hashtag> getHashtags() {
        return hashtags;
    }

    public List<String> getSuggestions() {
        return suggestions;
    }

    public Hashtag getHashtag() {
        return hashtag;
    }

}
