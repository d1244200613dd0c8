/*
 * Holds five Integer values from the "hashtags", "description", "image_caption", "title" and
 * "promotional_text" keys, read and written through plain accessors.
 */
package com.evnelio.model.UserProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Limit {

    /**
     * Here "hashtags" is a single number, unlike the Hashtags object that ResponseData maps under
     * the same key name.
     */
    @SerializedName("hashtags")
    @Expose
    private Integer hashtags;
    @SerializedName("description")
    @Expose
    private Integer description;
    @SerializedName("image_caption")
    @Expose
    private Integer imageCaption;
    @SerializedName("title")
    @Expose
    private Integer title;
    /**
     * Every value is a boxed Integer, so any key missing from the JSON leaves null. Code that
     * unboxes it, for example in a length comparison, throws a NullPointerException.
     */
    @SerializedName("promotional_text")
    @Expose
    private Integer promotionalText;

    public Integer getPromotionalText() {
        return promotionalText;
    }

    public void setPromotionalText(Integer promotionalText) {
        this.promotionalText = promotionalText;
    }

    public Integer getTitle() {
        return title;
    }

    public void setTitle(Integer title) {
        this.title = title;
    }

    public Integer getImageCaption() {
        return imageCaption;
    }

    public void setImageCaption(Integer imageCaption) {
        this.imageCaption = imageCaption;
    }

    public Integer getDescription() {
        return description;
    }

    public void setDescription(Integer description) {
        this.description = description;
    }

    public Integer getHashtags() {
        return hashtags;
    }

    public void setHashtags(Integer hashtags) {
        this.hashtags = hashtags;
    }

}
