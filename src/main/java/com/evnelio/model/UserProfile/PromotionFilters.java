/*
 * Holds one ChannelPromotion for each of five channel keys, each mapped by @SerializedName and
 * exposed through a getter and setter. The class has no other behaviour.
 */
package com.evnelio.model.UserProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PromotionFilters {

    /**
     * The explicit null initializers match Java's default. Any channel whose key is missing from
     * the JSON, or that was never set, comes back null from its getter, so callers must check
     * before use. Only this field's key differs from its field name, using snake_case; the other
     * four keys equal their field names.
     */
    @SerializedName("facebook_page")
    @Expose
    private ChannelPromotion facebookPage = null;

    @SerializedName("twitter")
    @Expose
    private ChannelPromotion twitter = null;

    @SerializedName("instagram")
    @Expose
    private ChannelPromotion instagram = null;

    @SerializedName("pinterest")
    @Expose
    private ChannelPromotion pinterest = null;

    @SerializedName("tumblr")
    @Expose
    private ChannelPromotion tumblr = null;

    /**
     * 
     * @return
     *     The facebookPage
     */
    public ChannelPromotion getFacebookPage() {
        return facebookPage;
    }

    /**
     * 
     * @param facebookPage
     *     The facebook_page
     */
    public void setFacebookPage(ChannelPromotion facebookPage) {
        this.facebookPage = facebookPage;
    }

    /**
     * 
     * @return
     *     The twitter
     */
    public ChannelPromotion getTwitter() {
        return twitter;
    }

    /**
     * 
     * @param twitter
     *     The twitter
     */
    public void setTwitter(ChannelPromotion twitter) {
        this.twitter = twitter;
    }

    /**
     * 
     * @return
     *     The instagram
     */
    public ChannelPromotion getInstagram() {
        return instagram;
    }

    /**
     * 
     * @param instagram
     *     The instagram
     */
    public void setInstagram(ChannelPromotion instagram) {
        this.instagram = instagram;
    }

    /**
     * 
     * @return
     *     The pinterest
     */
    public ChannelPromotion getPinterest() {
        return pinterest;
    }

    /**
     * 
     * @param pinterest
     *     The pinterest
     */
    public void setPinterest(ChannelPromotion pinterest) {
        this.pinterest = pinterest;
    }

    /**
     * 
     * @return
     *     The tumblr
     */
    public ChannelPromotion getTumblr() {
        return tumblr;
    }

    /**
     * 
     * @param tumblr
     *     The tumblr
     */
    public void setTumblr(ChannelPromotion tumblr) {
        // Stores the reference as given, null included, like the other four setters.
        this.tumblr = tumblr;
    }

}
