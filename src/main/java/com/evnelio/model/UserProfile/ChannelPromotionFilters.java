package com.evnelio.model.UserProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One repeat choice of a channel's promotions: the repeat flag ("value") and its label ("text").
 */
public class ChannelPromotionFilters {

    @SerializedName("value")
    @Expose
    private Integer value;
    @SerializedName("text")
    @Expose
    private String text;

    public Integer getValue() {
        return value;
    }

    public String getText() {
        return text;
    }

}
