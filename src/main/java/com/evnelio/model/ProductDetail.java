/*
 * Holds the editable details of one product post: text for name, detail, price, currency, caption,
 * hashtag and channel, schedule and last-schedule date, time and time zone as strings, counts for
 * repeat and rank, selected collection, category and tag lists, two rolling lists and a set of
 * flags. Each accessor reads or writes one field, so nothing here checks or parses any value.
 */
package com.evnelio.model;

import java.util.ArrayList;
import java.util.List;

public class ProductDetail {

    /**
     * All seventeen strings start null; dates, times, time zones and the price are kept as text
     * with no parsing, so their format is whatever the caller stores.
     */
    private String image_caption, api_type, last_schedule_date, last_schedule_time, last_schedule_timezone, product_schedule_timezone, product_schedule_date, product_schedule_time, product_name, product_detail, product_price, product_currency, product_promotionalLine, product_channel, channel_name, account_handle_selected, prodct_hashtag;

    /**
     * Boxed and null until set, so arithmetic such as product_repeat + 1 throws
     * NullPointerException before a setter runs.
     */
    private Integer product_repeat, product_moretime, product_channel_rank;

    /**
     * The three selection lists start empty, so callers can add to them at once through the
     * getters.
     */
    private List<String> collection_selected = new ArrayList<>();
    private List<String> category_selected = new ArrayList<>();
    private List<String> tag_selected = new ArrayList<>();
    /**
     * Unlike the selection lists these two start null, so getRollingTimes and getRollingEvery
     * return null until set and need a null check before iteration.
     */
    private List<Integer> rollingTimes = null;
    private List<Integer> rollingEvery = null;

    /**
     * All seven flags are boxed and start null, not false; test them with Boolean.TRUE.equals
     * rather than unboxing.
     */
    private Boolean productPostAsImage, product_include_price, product_toPost, product_toschedule, allowMultipleCollectionPost, showRolling, isARolling_share;

    /**
     * Accessor name drops the is prefix, giving getARolling_share for isARolling_share.
     */
    public Boolean getARolling_share() {
        return isARolling_share;
    }

    public void setARolling_share(Boolean isARolling_share) {
        this.isARolling_share = isARolling_share;
    }


    public Boolean getShowRolling() {
        return showRolling;
    }

    public void setShowRolling(Boolean showRolling) {
        this.showRolling = showRolling;
    }

    public Boolean getProductPostAsImage() {
        return productPostAsImage;
    }

    public Boolean getAllowMultipleCollectionPost() {
        return allowMultipleCollectionPost;
    }

    public void setAllowMultipleCollectionPost(Boolean allowMultipleCollectionPost) {
        this.allowMultipleCollectionPost = allowMultipleCollectionPost;
    }

    public void setProductPostAsImage(Boolean productPostAsImage) {
        this.productPostAsImage = productPostAsImage;
    }

    public String getImage_caption() {
        return image_caption;
    }

    public void setImage_caption(String image_caption) {
        this.image_caption = image_caption;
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

    /**
     * The last-schedule date, time and time zone are held apart from the product_schedule fields,
     * and nothing here copies between the two sets.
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
     * Field and accessors keep the spelling prodct_hashtag.
     */
    public String getProdct_hashtag() {
        return prodct_hashtag;
    }

    public void setProdct_hashtag(String prodct_hashtag) {
        this.prodct_hashtag = prodct_hashtag;
    }

    /**
     * Returns the live list, so adding to it changes this object; the setter stores the caller's
     * list reference as is, and a null there makes this return null.
     */
    public List<String> getCollection_selected() {
        return collection_selected;
    }

    public void setCollection_selected(List<String> collection_selected) {
        this.collection_selected = collection_selected;
    }

    /**
     * Same live-list behaviour as getCollection_selected.
     */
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

    /**
     * Boxed like product_repeat and product_moretime, so null until set.
     */
    public Integer getProduct_channel_rank() {
        return product_channel_rank;
    }

    public void setProduct_channel_rank(Integer product_channel_rank) {
        this.product_channel_rank = product_channel_rank;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }


    /**
     * Returns null, not false, when never set.
     */
    public Boolean getProduct_include_price() {
        return product_include_price;
    }

    public void setProduct_include_price(Boolean product_include_price) {
        this.product_include_price = product_include_price;
    }

    public String getProduct_schedule_timezone() {
        return product_schedule_timezone;
    }

    public void setProduct_schedule_timezone(String product_schedule_timezone) {
        this.product_schedule_timezone = product_schedule_timezone;
    }

    public String getProduct_promotionalLine() {
        return product_promotionalLine;
    }

    public void setProduct_promotionalLine(String product_promotionalLine) {
        this.product_promotionalLine = product_promotionalLine;
    }

    public String getProduct_currency() {
        return product_currency;
    }

    public void setProduct_currency(String product_currency) {
        this.product_currency = product_currency;
    }

    public Boolean getProduct_toschedule() {
        return product_toschedule;
    }

    public void setProduct_toschedule(Boolean product_toschedule) {
        this.product_toschedule = product_toschedule;
    }

    /**
     * Date and time are separate strings, with product_schedule_timezone as a third; nothing here
     * combines or checks them.
     */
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

    /**
     * Price comes back as the exact stored text, with no number parsing and no currency attached;
     * the currency is a separate field.
     */
    public String getProduct_price() {
        return product_price;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_channel() {
        return product_channel;
    }

    public void setProduct_channel(String product_channel) {
        this.product_channel = product_channel;
    }

    public Boolean getProduct_toPost() {
        return product_toPost;
    }

    public void setProduct_toPost(Boolean product_toPost) {
        this.product_toPost = product_toPost;
    }

    public String getProduct_detail() {
        return product_detail;
    }

    public void setProduct_detail(String product_detail) {
        this.product_detail = product_detail;
    }

    public List<Integer> getRollingTimes() {
        return rollingTimes;
    }

    /**
     * Stores the reference as given; passing an empty list instead of null lets later iteration
     * skip a null check.
     */
    public void setRollingTimes(List<Integer> rollingTimes) {
        this.rollingTimes = rollingTimes;
    }

    public List<Integer> getRollingEvery() {
        return rollingEvery;
    }

    /**
     * rollingTimes and rollingEvery are separate lists, and nothing here keeps their lengths
     * equal.
     */
    public void setRollingEvery(List<Integer> rollingEvery) {
        this.rollingEvery = rollingEvery;
    }

    /**
     * A single handle string, unlike the list fields for collections, categories and tags.
     */
    public String getAccount_handle_selected() {
        return account_handle_selected;
    }

    public void setAccount_handle_selected(String account_handle_selected) {
        this.account_handle_selected = account_handle_selected;
    }

    /**
     * api_type is a free string with no set of allowed values enforced here.
     */
    public String getApi_type() {
        return api_type;
    }

    public void setApi_type(String api_type) {
        this.api_type = api_type;
    }

}
