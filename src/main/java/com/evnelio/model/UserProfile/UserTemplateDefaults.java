/*
 * Holds a single boxed Integer that Gson reads from "twitter_hashtag_limit". It is null when the
 * key is absent, and the class applies no default or bounds.
 */
package com.evnelio.model.UserProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserTemplateDefaults {
    @SerializedName("twitter_hashtag_limit")
    @Expose
    private Integer twitterHashtagLimit;

    /**
     * 
     * @return
     *     The twitterHashtagLimit
     */
    public Integer getTwitterHashtagLimit() {
        return twitterHashtagLimit;
    }

    /**
     * 
     * @param twitterHashtagLimit
     *     The twitter_hashtag_limit
     */
    public void setTwitterHashtagLimit(Integer twitterHashtagLimit) {
        this.twitterHashtagLimit = twitterHashtagLimit;
    }

}
