/*
 * Plain mutable holder without Gson annotations; it has only the default constructor, so every
 * field is null until its setter is called.
 */
package com.evnelio.model;

/**
 * One product review of the shop, as the reviews list shows it.
 */
public class UserReviewModel {

    private String product_review_id;
    private String product_id;
    /**
     * The full image and the thumbnail are separate strings, each set and read on its own; neither
     * is derived from the other.
     */
    private String product_image;
    private String product_thumbnail;
    private String product_url;
    private String product_title;
    private String user_name;
    /**
     * The setters store the title and text as given, null and empty strings included, with no
     * trimming or checks.
     */
    private String review_title;
    private String review_text;
    /**
     * The date is kept as the String handed to the setter, with no parsing or format check, so its
     * form is whatever the caller supplies.
     */
    private String date_reviewed;

    public void setProduct_review_id(String product_review_id) {
        this.product_review_id = product_review_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_image() {
        return product_image;
    }

    public void setProduct_image(String product_image) {
        this.product_image = product_image;
    }

    public String getProduct_thumbnail() {
        return product_thumbnail;
    }

    public void setProduct_thumbnail(String product_thumbnail) {
        this.product_thumbnail = product_thumbnail;
    }

    public void setProduct_url(String product_url) {
        this.product_url = product_url;
    }

    public void setProduct_title(String product_title) {
        this.product_title = product_title;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getReview_title() {
        return review_title;
    }

    public void setReview_title(String review_title) {
        this.review_title = review_title;
    }

    public String getReview_text() {
        return review_text;
    }

    public void setReview_text(String review_text) {
        this.review_text = review_text;
    }

    public String getDate_reviewed() {
        return date_reviewed;
    }

    public void setDate_reviewed(String date_reviewed) {
        this.date_reviewed = date_reviewed;
    }
}
