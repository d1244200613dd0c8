/*
 * Holds one RollingChannelConfig per channel, taken from the "twitter" and "tumblr" keys, so both
 * channels share one config shape.
 */
package com.evnelio.model.UserProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JobRollingShareConfig {

    /**
     * Null when that channel's key is missing from the JSON.
     */
    @SerializedName("twitter")
    @Expose
    private RollingChannelConfig twitter;
    @SerializedName("tumblr")
    @Expose
    private RollingChannelConfig tumblr;

    public RollingChannelConfig getTwitter() {
        return twitter;
    }

    public void setTwitter(RollingChannelConfig twitter) {
        this.twitter = twitter;
    }

    public RollingChannelConfig getTumblr() {
        return tumblr;
    }

    public void setTumblr(RollingChannelConfig tumblr) {
        this.tumblr = tumblr;
    }

}
