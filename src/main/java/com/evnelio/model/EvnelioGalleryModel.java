/*
 * Holds one grid item's media URLs, size, state flags and related product data. Each field has
 * plain accessors and nothing is derived. The type string decides which of the other fields apply.
 */
package com.evnelio.model;

/**
 * One item of the gallery and uploaded sticker grids: an uploaded image, a made collage, GIF or
 * promotion, or a video (with its sid and draft flag). stock_type 0 marks gallery items.
 */
public class EvnelioGalleryModel {

    private String type;
    private String image_id;
    private String sid;
    /**
     * Both URLs are held side by side; nothing here requires either one based on the type.
     */
    private String image_url;
    private String video_url;
    /**
     * Pixel sizes default to zero until they are set, so callers that compute an aspect ratio from
     * them need both values filled in.
     */
    private int image_width;
    private int image_height;
    /**
     * A bare int status; this class gives its values no meaning.
     */
    private int status;
    /**
     * Defaults to zero, so a new item counts as a gallery item until the field is set.
     */
    private int stock_type;
    private boolean draft;
    /**
     * Writable through setSelected; this class offers no getter for it.
     */
    private boolean selected;
    private String product_title;
    private String related_object_id;
    /**
     * Two independent flags: one controls whether the push-to-shop option is offered, the other
     * records that the push happened. Nothing ties one to the other.
     */
    private boolean showPushToShop;
    private boolean pushedToShop;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public int getImage_width() {
        return image_width;
    }

    public void setImage_width(int image_width) {
        this.image_width = image_width;
    }

    public int getImage_height() {
        return image_height;
    }

    public void setImage_height(int image_height) {
        this.image_height = image_height;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStock_type() {
        return stock_type;
    }

    public void setStock_type(int stock_type) {
        this.stock_type = stock_type;
    }

    public boolean isDraft() {
        return draft;
    }

    public void setDraft(boolean draft) {
        this.draft = draft;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getProduct_title() {
        return product_title;
    }

    public void setProduct_title(String product_title) {
        this.product_title = product_title;
    }

    public String getRelated_object_id() {
        return related_object_id;
    }

    public void setRelated_object_id(String related_object_id) {
        this.related_object_id = related_object_id;
    }

    public boolean getShowPushToShop() {
        return showPushToShop;
    }

    public void setShowPushToShop(boolean showPushToShop) {
        this.showPushToShop = showPushToShop;
    }

    public boolean getPushedToShop() {
        return pushedToShop;
    }

    public void setPushedToShop(boolean pushedToShop) {
        this.pushedToShop = pushedToShop;
    }
}
