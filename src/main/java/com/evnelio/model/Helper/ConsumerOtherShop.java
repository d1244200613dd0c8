/*
 * Groups a user, a shop and a blog object from the UserProfile model package in one holder. Unlike
 * the annotated models beside it, it has no @SerializedName, so a default Gson mapping would use
 * the field names as they stand.
 */
package com.evnelio.model.Helper;

import com.evnelio.model.UserProfile.ConsumerBlog;
import com.evnelio.model.UserProfile.ConsumerShop;
import com.evnelio.model.UserProfile.ConsumerUser;

public class ConsumerOtherShop {
    private ConsumerUser user;
    private ConsumerShop shop;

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
