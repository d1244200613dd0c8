/*
 * Bundles three consumer objects read from the JSON keys user, shop and blog. Each is reached
 * through a getter and setter named after its type rather than its key.
 */
package com.evnelio.model.UserProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Other {

    @SerializedName("user")
    @Expose
    private ConsumerUser user;
    @SerializedName("shop")
    @Expose
    private ConsumerShop shop;
    @SerializedName("blog")
    @Expose
    private ConsumerBlog blog;

    /**
     *
     * @return
     * The ConsumerUser
     */
    public ConsumerUser getConsumerUser() {
        // Returns whatever was read from the user key, or null if that key was absent.
        return user;
    }

    /**
     *
     * @param ConsumerUser
     * The ConsumerUser
     */
    public void setConsumerUser(ConsumerUser ConsumerUser) {
        // Inside the setter, the name ConsumerUser refers to the parameter, which shadows the type
        // of the same name.
        this.user = ConsumerUser;
    }

    /**
     *
     * @return
     * The ConsumerShop
     */
    public ConsumerShop getConsumerShop() {
        return shop;
    }

    /**
     *
     * @param ConsumerShop
     * The ConsumerShop
     */
    public void setConsumerShop(ConsumerShop ConsumerShop) {
        this.shop = ConsumerShop;
    }

    /**
     *
     * @return
     * The ConsumerBlog
     */
    public ConsumerBlog getConsumerBlog() {
        return blog;
    }

    /**
     *
     * @param ConsumerBlog
     * The ConsumerBlog
     */
    public void setConsumerBlog(ConsumerBlog ConsumerBlog) {
        this.blog = ConsumerBlog;
    }

}
