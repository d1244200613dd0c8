/*
 * Holds the settings for sharing one product as a mutable bean: product and shop text, caption and
 * hashtag, channel, rank and account choice, posting and scheduling flags with date, time and
 * timezone strings, rolling-share lists, selected collections, categories and tags, and
 * per-channel permission flags with privacy options. Each private field has its own getter and
 * setter, which store and return values as given. They make no checks or copies and touch no other
 * field, so no call order matters. Boxed types leave every scalar field null until it is set; only
 * the three selection lists and the privacy map start non-null and empty.
 */
package com.evnelio.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShoutProductDetail {
    private String product_name;
    private String shop_url;
    private String image_caption;
    private String prodct_hashtag;
    /**
     * This is a boxed Boolean, so it is null until set, and a caller that unboxes it, as in if
     * (getProduct_toPost()), throws NullPointerException before then; the other Boolean fields
     * here follow the same rule.
     */
    private Boolean product_toPost;
    private String product_channel;
    /**
     * This Integer rank is null until set; two ranks read from separate objects should be compared
     * with equals or intValue, since == on Integer compares references and is reliable only inside
     * the small autobox cache range.
     */
    private Integer product_channel_rank;
    private Boolean productPostAsImage;
    private Boolean postVideoAsReel;
    private String channel_name;

    /**
     * This reads last_schedule_date, which is declared further down; Java lets methods use fields
     * declared later, so the order of members in this class has no effect.
     */
    public String getLast_schedule_date() {
        return last_schedule_date;
    }

    public void setLast_schedule_date(String last_schedule_date) {
        this.last_schedule_date = last_schedule_date;
    }

    public String getLast_schedule_time() {
        return last_schedule_time;
    }

    public void setLast_schedule_time(String last_schedule_time) {
        this.last_schedule_time = last_schedule_time;
    }

    public String getLast_schedule_timezone() {
        return last_schedule_timezone;
    }

    public void setLast_schedule_timezone(String last_schedule_timezone) {
        this.last_schedule_timezone = last_schedule_timezone;
    }

    /**
     * The last_schedule date, time and timezone are three plain strings, held apart from the
     * product_schedule trio below; no code here parses them, checks their format or copies one
     * trio into the other.
     */
    private String last_schedule_date;
    private String last_schedule_time;
    private String last_schedule_timezone;
    /**
     * Nothing here ties this flag to the schedule strings: it can be true while they are null, or
     * false while they hold values, so a reader must check both.
     */
    private Boolean product_toschedule;
    private String product_schedule_date;
    private String product_schedule_time;
    private String product_schedule_timezone;
    /**
     * Any Integer is accepted, null included, and no range is enforced; the same holds for
     * product_moretime and product_repeat.
     */
    private Integer type;
    private Integer product_moretime;
    private Integer product_repeat;
    /**
     * It is read and written through getARolling_share and setARolling_share, which drop the is
     * prefix of the field, so code that finds accessors by name must use that form.
     */
    private Boolean isARolling_share;

    public String getImage_caption() {
        return image_caption;
    }

    public void setImage_caption(String image_caption) {
        this.image_caption = image_caption;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Boolean getARolling_share() {
        return isARolling_share;
    }

    public void setARolling_share(Boolean ARolling_share) {
        isARolling_share = ARolling_share;
    }

    public Boolean getProductPostAsImage() {
        return productPostAsImage;
    }

    public void setProductPostAsImage(Boolean productPostAsImage) {
        this.productPostAsImage = productPostAsImage;
    }

    public Boolean getPostVideoAsReel() {
        return postVideoAsReel;
    }

    public void setPostVideoAsReel(Boolean postVideoAsReel) {
        this.postVideoAsReel = postVideoAsReel;
    }

    public Integer getProduct_repeat() {
        return product_repeat;
    }

    public void setProduct_repeat(Integer product_repeat) {
        this.product_repeat = product_repeat;
    }

    public Integer getProduct_moretime() {
        return product_moretime;
    }

    public void setProduct_moretime(Integer product_moretime) {
        this.product_moretime = product_moretime;
    }

    public Boolean getProduct_toPost() {
        return product_toPost;
    }

    public void setProduct_toPost(Boolean product_toPost) {
        this.product_toPost = product_toPost;
    }

    public String getProduct_schedule_date() {
        return product_schedule_date;
    }

    public void setProduct_schedule_date(String product_schedule_date) {
        this.product_schedule_date = product_schedule_date;
    }

    public String getProduct_schedule_time() {
        return product_schedule_time;
    }

    public void setProduct_schedule_time(String product_schedule_time) {
        this.product_schedule_time = product_schedule_time;
    }

    public String getProduct_schedule_timezone() {
        return product_schedule_timezone;
    }

    public void setProduct_schedule_timezone(String product_schedule_timezone) {
        this.product_schedule_timezone = product_schedule_timezone;
    }

    public Boolean getProduct_toschedule() {
        return product_toschedule;
    }

    public void setProduct_toschedule(Boolean product_toschedule) {
        this.product_toschedule = product_toschedule;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public Integer getProduct_channel_rank() {
        return product_channel_rank;
    }

    public void setProduct_channel_rank(Integer product_channel_rank) {
        this.product_channel_rank = product_channel_rank;
    }

    public String getProduct_channel() {
        return product_channel;
    }

    public void setProduct_channel(String product_channel) {
        this.product_channel = product_channel;
    }

    public String getProduct_promotionalLine() {
        return product_promotionalLine;
    }

    public void setProduct_promotionalLine(String product_promotionalLine) {
        this.product_promotionalLine = product_promotionalLine;
    }

    private String product_promotionalLine;
    /**
     * This flag is separate from collection_selected; the list can hold several entries whatever
     * this flag says, since neither setter looks at the other.
     */
    private Boolean allowMultipleCollectionPost;

    public Boolean getAllowMultipleCollectionPost() {
        return allowMultipleCollectionPost;
    }

    public void setAllowMultipleCollectionPost(Boolean allowMultipleCollectionPost) {
        this.allowMultipleCollectionPost = allowMultipleCollectionPost;
    }

    public Boolean getDependentForVideo() {
        return isDependentForVideo;
    }

    public void setDependentForVideo(Boolean dependentForVideo) {
        isDependentForVideo = dependentForVideo;
    }

    /**
     * It is exposed as getDependentForVideo and setDependentForVideo, which also drop the is
     * prefix of the field name.
     */
    private Boolean isDependentForVideo;
    /**
     * These three lists start empty, so their getters return non-null until a setter is given
     * null. Each getter returns the list object itself, so adding to or clearing the result
     * changes this model directly.
     */
    private List<String> collection_selected = new ArrayList<>();
    private List<String> category_selected = new ArrayList<>();
    private List<String> tag_selected = new ArrayList<>();

    public List<String> getCollection_selected() {
        return collection_selected;
    }

    /**
     * This stores the caller's list reference as it is, so later changes the caller makes to that
     * list show up here, and passing null makes the getter return null; the category and tag
     * setters behave the same way.
     */
    public void setCollection_selected(List<String> collection_selected) {
        this.collection_selected = collection_selected;
    }

    public List<String> getCategory_selected() {
        return category_selected;
    }

    public void setCategory_selected(List<String> category_selected) {
        this.category_selected = category_selected;
    }

    public List<String> getTag_selected() {
        return tag_selected;
    }

    public void setTag_selected(List<String> tag_selected) {
        this.tag_selected = tag_selected;
    }

    public String getShop_url() {
        return shop_url;
    }

    public void setShop_url(String shop_url) {
        this.shop_url = shop_url;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProdct_hashtag() {
        return prodct_hashtag;
    }

    public void setProdct_hashtag(String prodct_hashtag) {
        this.prodct_hashtag = prodct_hashtag;
    }

    public Boolean getShowRolling() {
        return showRolling;
    }

    public void setShowRolling(Boolean showRolling) {
        this.showRolling = showRolling;
    }

    public List<Integer> getRollingTimes() {
        return rollingTimes;
    }

    public void setRollingTimes(List<Integer> rollingTimes) {
        this.rollingTimes = rollingTimes;
    }

    public List<Integer> getRollingEvery() {
        return rollingEvery;
    }

    public void setRollingEvery(List<Integer> rollingEvery) {
        this.rollingEvery = rollingEvery;
    }

    /**
     * showRolling is held apart from isARolling_share; the two flags are set independently, and
     * neither setter changes the other.
     */
    private Boolean showRolling;
    /**
     * Unlike the selection lists, these start null, so callers must null-check before iterating;
     * nothing here requires rollingTimes and rollingEvery to have matching lengths.
     */
    private List<Integer> rollingTimes = null;
    private List<Integer> rollingEvery = null;

    public String getAccount_handle_selected() {
        return account_handle_selected;
    }

    public void setAccount_handle_selected(String account_handle_selected) {
        this.account_handle_selected = account_handle_selected;
    }

    private String account_handle_selected;

    public String getApi_type() {
        return api_type;
    }

    public void setApi_type(String api_type) {
        this.api_type = api_type;
    }

    private String api_type;
    /**
     * Each _disabled flag and its _allowed counterpart are separate fields with separate setters,
     * so nothing keeps them opposite: comment_disabled and comment_allowed can both be true, both
     * false or both null, and code reading them must handle each combination.
     */
    private Boolean comment_disabled;
    private Boolean duet_disabled;
    private Boolean stitch_disabled;
    private Boolean comment_allowed;
    private Boolean duet_allowed;
    private Boolean stitch_allowed;
    /**
     * allow_brand_content and allow_organic_content are also independent of each other; either,
     * both or neither may be set.
     */
    private Boolean allow_brand_content;
    private Boolean allow_organic_content;

    public Boolean getComment_disabled() {
        return comment_disabled;
    }

    public void setComment_disabled(Boolean comment_disabled) {
        this.comment_disabled = comment_disabled;
    }

    public Boolean getDuet_disabled() {
        return duet_disabled;
    }

    public void setDuet_disabled(Boolean duet_disabled) {
        this.duet_disabled = duet_disabled;
    }

    public Boolean getStitch_disabled() {
        return stitch_disabled;
    }

    public void setStitch_disabled(Boolean stitch_disabled) {
        this.stitch_disabled = stitch_disabled;
    }

    public Boolean getComment_allowed() {
        return comment_allowed;
    }

    public void setComment_allowed(Boolean comment_allowed) {
        this.comment_allowed = comment_allowed;
    }

    public Boolean getDuet_allowed() {
        return duet_allowed;
    }

    public void setDuet_allowed(Boolean duet_allowed) {
        this.duet_allowed = duet_allowed;
    }

    public Boolean getStitch_allowed() {
        return stitch_allowed;
    }

    public void setStitch_allowed(Boolean stitch_allowed) {
        this.stitch_allowed = stitch_allowed;
    }

    public Boolean getAllow_brand_content() {
        return allow_brand_content;
    }

    public void setAllow_brand_content(Boolean allow_brand_content) {
        this.allow_brand_content = allow_brand_content;
    }

    public Boolean getAllow_organic_content() {
        return allow_organic_content;
    }

    public void setAllow_organic_content(Boolean allow_organic_content) {
        this.allow_organic_content = allow_organic_content;
    }

    /**
     * This returns the live HashMap, so puts made through the result change this model; the
     * declared type is HashMap rather than Map, so the setter accepts only a HashMap or a subclass
     * of it.
     */
    public HashMap<String, String> getPrivacy_level_options() {
        return privacy_level_options;
    }

    public void setPrivacy_level_options(HashMap<String, String> privacy_level_options) {
        this.privacy_level_options = privacy_level_options;
    }

    public String getSelected_privacy_level() {
        return selected_privacy_level;
    }

    public void setSelected_privacy_level(String selected_privacy_level) {
        this.selected_privacy_level = selected_privacy_level;
    }

    private HashMap<String,String> privacy_level_options = new HashMap<>();
    /**
     * It is stored as given; nothing checks that it matches a key or value of
     * privacy_level_options, and it stays null until set even though the map starts empty.
     */
    private String selected_privacy_level;


}
