/*
 * Groups the "user", "shop" and "blog" objects found under one JSON object into ConsumerUser,
 * ConsumerShop and ConsumerBlog instances.
 */
package com.evnelio.model.UserProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Current {

    /**
     * Each of the three parts is parsed on its own, so any one may be null while the others are
     * present.
     */
    @SerializedName("user")
    @Expose
    private ConsumerUser user;
    @SerializedName("shop")
    @Expose
    private ConsumerShop shop;
    @SerializedName("blog")
    @Expose
    private ConsumerBlog blog;

    public ConsumerUser getUser() {
        return user;
    }

    public void setUser(ConsumerUser user) {
        this.user = user;
    }

    public ConsumerShop getShop() {
        return shop;
    }

    public void setShop(ConsumerShop shop) {
        this.shop = shop;
    }

    public ConsumerBlog getBlog() {
        return blog;
    }

    public void setBlog(ConsumerBlog blog) {
        this.blog = blog;
    }

}
