/*
 * Every field is filled from the JSON key named in its SerializedName. There are no setters, so
 * the values come only from parsing. Expose keeps the fields in place when Gson excludes fields
 * without that annotation.
 */
package com.evnelio.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the "blogs" list of the sign-in and profile answers.
 */
public class Blog {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("blog_title")
    @Expose
    private String blogTitle;
    @SerializedName("shop_logo")
    @Expose
    private String shopLogo;
    @SerializedName("url")
    @Expose
    private String url;

    public String getId() {
        return id;
    }

    public String getBlogTitle() {
        return blogTitle;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public String getUrl() {
        return url;
    }

}
