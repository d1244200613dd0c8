/*
 * Holds one channel's template text and settings: title, caption, promotional text, hashtags, tag
 * limit, channel code, description, an image-posting flag, a rank and a list of hashtag option
 * numbers. The text fields start as empty strings, max_tag_count as 0, postAsImage as false and
 * hashtagOptions as an empty list, but channel_code and channel_rank start null. Instances sort by
 * channel_rank ascending.
 */
package com.evnelio.model;

import java.util.ArrayList;
import java.util.List;

public class UserTemplateModel implements Comparable<UserTemplateModel>  {
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String title = "";

    public String getImage_caption() {
        return image_caption;
    }

    public void setImage_caption(String image_caption) {
        this.image_caption = image_caption;
    }

    private String image_caption = "";

    public String getPromotional_text() {
        return promotional_text;
    }

    public void setPromotional_text(String promotional_text) {
        this.promotional_text = promotional_text;
    }

    private String promotional_text = "";

    public String getHashtags() {
        return hashtags;
    }

    public void setHashtags(String hashtags) {
        this.hashtags = hashtags;
    }

    private String hashtags = "";
    /**
     * The limit is stored as given; nothing here trims hashtags or hashtagOptions to it.
     */
    private Integer max_tag_count = 0;

    public Integer getMax_tag_count() {
        return max_tag_count;
    }

    public void setMax_tag_count(Integer max_tag_count) {
        this.max_tag_count = max_tag_count;
    }

    public String getChannel_code() {
        return channel_code;
    }

    public void setChannel_code(String channel_code) {
        this.channel_code = channel_code;
    }

    private String channel_code;
    private String description = "";
    private Boolean postAsImage = false;
    private Integer channel_rank;

    private List<Integer> hashtagOptions = new ArrayList<>();



    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Boolean getPostAsImage() {
        return postAsImage;
    }

    public void setPostAsImage(Boolean postAsImage) {
        this.postAsImage = postAsImage;
    }

    public Integer getChannel_rank() {
        return channel_rank;
    }

    public void setChannel_rank(Integer channel_rank) {
        this.channel_rank = channel_rank;
    }

    public List<Integer> getHashtagOptions() {
        return hashtagOptions;
    }

    public void setHashtagOptions(List<Integer> hashtagOptions) {
        this.hashtagOptions = hashtagOptions;
    }

    @Override
    public int compareTo(UserTemplateModel aModel) {
        // Ranks 1 vs 3 give -1, 3 vs 3 give 0 and 4 vs 3 give 1. Equality uses intValue because ==
        // on Integer objects compares references. channel_rank starts null, so every template must
        // have its rank set before sorting, or unboxing throws NullPointerException.
        return getChannel_rank()<aModel.getChannel_rank()?-1:getChannel_rank().intValue()==aModel.getChannel_rank().intValue()?0:1;
    }
}
