/*
 * Gson fills four String fields from the keys in @SerializedName; with no setters the values are
 * read-only after parsing, and any key missing from an entry leaves its field null.
 */
package com.evnelio.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the "shops" list of the sign-in and profile answers.
 */
public class Shop {

    @SerializedName("shop_title")
    @Expose
    private String shopTitle;
    @SerializedName("shop_name")
    @Expose
    private String shopName;
    @SerializedName("shop_logo")
    @Expose
    private String shopLogo;
    @SerializedName("url")
    @Expose
    private String url;

    public String getShopTitle() {
        return shopTitle;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public String getUrl() {
        return url;
    }

}
