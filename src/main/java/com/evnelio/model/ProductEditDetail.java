/*
 * Immutable value: the constructor sets all twelve fields once and only getters follow, so
 * changing any part of a detail means building a new instance.
 */
package com.evnelio.model;

/**
 * What a planned post sends to one channel, as the post detail tabs show it. showPrice is false
 * where the channel posts an image with a caption instead of a product.
 */
public class ProductEditDetail {

    private String code;
    private String promotionalLine;
    private String name;
    private String detail;
    private String hashtag;
    /**
     * Price and currency are kept as separate Strings with no parsing or formatting here, so
     * whatever text the caller passes is read back unchanged.
     */
    private String price;
    private String currency;
    private String collection_selected;
    private String category_selected;
    private String tag_selected;
    private String job_status;
    /**
     * The only primitive field, so it is never null, unlike the Strings, which hold null if the
     * caller passes null.
     */
    private boolean showPrice;

    /**
     * The first eleven parameters are all Strings, so swapped arguments still compile; each call
     * site must keep this exact order, e.g. code before promotionalLine before name.
     */
    public ProductEditDetail(String code, String promotionalLine, String name, String detail, String hashtag,
                             String price, String currency, String collection_selected, String category_selected,
                             String tag_selected, String job_status, boolean showPrice) {
        this.code = code;
        this.promotionalLine = promotionalLine;
        this.name = name;
        this.detail = detail;
        this.hashtag = hashtag;
        this.price = price;
        this.currency = currency;
        this.collection_selected = collection_selected;
        this.category_selected = category_selected;
        this.tag_selected = tag_selected;
        this.job_status = job_status;
        this.showPrice = showPrice;
    }

    public String getCode() {
        return code;
    }

    public String getPromotionalLine() {
        return promotionalLine;
    }

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }

    public String getHashtag() {
        return hashtag;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCollection_selected() {
        return collection_selected;
    }

    public String getCategory_selected() {
        return category_selected;
    }

    public String getTag_selected() {
        return tag_selected;
    }

    public String getJob_status() {
        return job_status;
    }

    public boolean isShowPrice() {
        return showPrice;
    }
}
