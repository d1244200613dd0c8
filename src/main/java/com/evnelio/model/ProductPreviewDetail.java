/*
 * Holds the text for one product preview: an image caption, name, detail, promotional line and
 * hashtag, plus a channel code, each read and replaced through a plain getter and setter pair.
 */
package com.evnelio.model;

public class ProductPreviewDetail {

    private String image_caption;
    private String product_name;
    private String product_detail;
    private String product_promotionalLine;
    private String prodct_hashtag;
    private String channel_code;

    /**
     * Starts five of the six text fields as empty strings, so callers can concatenate or measure
     * them without a null check. channel_code is not set here and stays null until setChannel_code
     * is called.
     */
    public ProductPreviewDetail() {
        this.product_name = "";
        this.image_caption = "";
        this.product_detail = "";
        this.product_promotionalLine = "";
        this.prodct_hashtag = "";
    }

    public String getImage_caption() {
        return image_caption;
    }

    public void setImage_caption(String image_caption) {
        this.image_caption = image_caption;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_detail() {
        return product_detail;
    }

    public void setProduct_detail(String product_detail) {
        this.product_detail = product_detail;
    }

    public String getProduct_promotionalLine() {
        return product_promotionalLine;
    }

    public void setProduct_promotionalLine(String product_promotionalLine) {
        this.product_promotionalLine = product_promotionalLine;
    }

    public String getProdct_hashtag() {
        return prodct_hashtag;
    }

    /**
     * Stores the value as given, so passing null replaces the empty-string default set by the
     * constructor.
     */
    public void setProdct_hashtag(String prodct_hashtag) {
        this.prodct_hashtag = prodct_hashtag;
    }

    public String getChannel_code() {
        return channel_code;
    }

    public void setChannel_code(String channel_code) {
        this.channel_code = channel_code;
    }
}
