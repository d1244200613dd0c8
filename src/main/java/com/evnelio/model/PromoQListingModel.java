/*
 * Plain mutable holder: each added field has a getter and setter except promoTexts, which has only
 * a getter, and nothing here checks one field against another.
 */
package com.evnelio.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One PromoQ task of the PromoQ list: an autopilot task row plus the PromoQ config (coupon,
 * schedule, title parts, promo texts) and its progress (state code, expired, stuck).
 */
public class PromoQListingModel extends AutopilotTypeListModel {

    private String type;
    private String couponCode;
    /**
     * Counts, dates and times are kept as Strings, so no parsing or range check happens here; a
     * value such as "7" must be parsed by whoever reads it.
     */
    private String for_days;
    private String post_count;
    /**
     * productRandom is a String, not a boolean, and is stored exactly as set.
     */
    private String productRandom;
    private String start_date;
    private String start_time;
    private String end_time;
    private String selectedTitleHead;
    private String selectedTitleTail;
    /**
     * Starts empty and has no setter: callers add to the list returned by getPromoTexts, which is
     * this field itself, so changes show up in the model directly.
     */
    private List<String> promoTexts = new ArrayList<>();
    /**
     * A primitive int, so an unset state reads 0; the codes themselves are not defined in this
     * class.
     */
    private int state;
    /**
     * Both flags default to false and are set independently of state, so a caller must keep all
     * three consistent.
     */
    private boolean expired;
    private boolean stuck;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getFor_days() {
        return for_days;
    }

    public void setFor_days(String for_days) {
        this.for_days = for_days;
    }

    public String getPost_count() {
        return post_count;
    }

    public void setPost_count(String post_count) {
        this.post_count = post_count;
    }

    public String getProductRandom() {
        return productRandom;
    }

    public void setProductRandom(String productRandom) {
        this.productRandom = productRandom;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getSelectedTitleHead() {
        return selectedTitleHead;
    }

    public void setSelectedTitleHead(String selectedTitleHead) {
        this.selectedTitleHead = selectedTitleHead;
    }

    public String getSelectedTitleTail() {
        return selectedTitleTail;
    }

    public void setSelectedTitleTail(String selectedTitleTail) {
        this.selectedTitleTail = selectedTitleTail;
    }

    public List<String> getPromoTexts() {
        return promoTexts;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public boolean isStuck() {
        return stuck;
    }

    public void setStuck(boolean stuck) {
        this.stuck = stuck;
    }
}
