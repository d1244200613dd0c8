/*
 * Groups one RollingChannelConfig per social network, read from the keys "facebook_page",
 * "twitter", "instagram", "pinterest" and "tumblr" of a JSON object. ResponseData uses this type
 * for both its shoutout and its video rolling-share objects, so both are read with this one key
 * set. Getters return the stored nested objects, so a change made through a getter changes this
 * instance.
 */
package com.evnelio.model.UserProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShoutoutRollingShareConfig {

    /**
     * A network missing from the JSON leaves its field null, so callers must check it before
     * reading its status or schedule. Extra network keys in the JSON are ignored, since Gson finds
     * no field to bind them to.
     */
    @SerializedName("facebook_page")
    @Expose
    private RollingChannelConfig facebookPage;
    @SerializedName("twitter")
    @Expose
    private RollingChannelConfig twitter;
    @SerializedName("instagram")
    @Expose
    private RollingChannelConfig instagram;
    @SerializedName("pinterest")
    @Expose
    private RollingChannelConfig pinterest;
    @SerializedName("tumblr")
    @Expose
    private RollingChannelConfig tumblr;

    /**
     *
     * @return
     *     The facebookPage
     */
    public RollingChannelConfig getFacebookPage() {
        return facebookPage;
    }

    /**
     *
     * @param facebookPage
     *     The facebook_page
     */
    public void setFacebookPage(RollingChannelConfig facebookPage) {
        this.facebookPage = facebookPage;
    }

    /**
     *
     * @return
     *     The twitter
     */
    public RollingChannelConfig getTwitter() {
        return twitter;
    }

    /**
     *
     * @param twitter
     *     The twitter
     */
    public void setTwitter(RollingChannelConfig twitter) {
        this.twitter = twitter;
    }

    /**
     *
     * @return
     *     The instagram
     */
    public RollingChannelConfig getInstagram() {
        return instagram;
    }

    /**
     *
     * @param instagram
     *     The instagram
     */
    public void setInstagram(RollingChannelConfig instagram) {
        this.instagram = instagram;
    }

    /**
     *
     * @return
     *     The pinterest
     */
    public RollingChannelConfig getPinterest() {
        return pinterest;
    }

    /**
     *
     * @param pinterest
     *     The pinterest
     */
    public void setPinterest(RollingChannelConfig pinterest) {
        this.pinterest = pinterest;
    }

    /**
     *
     * @return
     *     The tumblr
     */
    public RollingChannelConfig getTumblr() {
        return tumblr;
    }

    /**
     *
     * @param tumblr
     *     The tumblr
     */
    public void setTumblr(RollingChannelConfig tumblr) {
        this.tumblr = tumblr;
    }

}
