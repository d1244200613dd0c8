/*
 * Gson-mapped record of a blog tied to a consumer. It holds the blog's type, id, title and url,
 * the owning BlogUser, the consumer and linked-user ids, a type icon, and the related shop's id,
 * name and logo. Every JSON key is named in @SerializedName, so Java field names can change
 * without affecting parsing. Accessors only read and store fields.
 */
package com.evnelio.model.UserProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConsumerBlog {

    @SerializedName("blog_type")
    @Expose
    private String blogType;
    @SerializedName("blog_id")
    @Expose
    private String blogId;
    @SerializedName("blog_title")
    @Expose
    private String blogTitle;
    /**
     * Nested object parsed into BlogUser. It is null when the key is missing or its JSON value is
     * null.
     */
    @SerializedName("blog_user")
    @Expose
    private BlogUser blogUser;
    @SerializedName("consumer_id")
    @Expose
    private String consumerId;
    @SerializedName("linked_user_id")
    @Expose
    private String linkedUserId;
    @SerializedName("blog_type_icon")
    @Expose
    private String blogTypeIcon;
    /**
     * Kept as a plain String; no URL parsing or validation happens on read or set.
     */
    @SerializedName("blog_url")
    @Expose
    private String blogUrl;
    @SerializedName("related_shop_id")
    @Expose
    private String relatedShopId;
    @SerializedName("related_shop_name")
    @Expose
    private String relatedShopName;
    /**
     * Separate from blogId: "id" and "blog_id" are distinct keys and may carry different values.
     */
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("related_shop_logo")
    @Expose
    private String related_shop_logo;

    /**
     * All String fields stay null when their key is absent, since nothing here supplies a default.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBlogType() {
        return blogType;
    }

    public void setBlogType(String blogType) {
        this.blogType = blogType;
    }

    public String getBlogId() {
        return blogId;
    }

    public void setBlogId(String blogId) {
        this.blogId = blogId;
    }

    public String getBlogTitle() {
        return blogTitle;
    }

    public void setBlogTitle(String blogTitle) {
        this.blogTitle = blogTitle;
    }

    public BlogUser getBlogUser() {
        return blogUser;
    }

    public void setBlogUser(BlogUser blogUser) {
        this.blogUser = blogUser;
    }

    public String getConsumerId() {
        return consumerId;
    }

    public void setConsumerId(String consumerId) {
        this.consumerId = consumerId;
    }

    public String getLinkedUserId() {
        return linkedUserId;
    }

    public void setLinkedUserId(String linkedUserId) {
        this.linkedUserId = linkedUserId;
    }

    public String getBlogTypeIcon() {
        return blogTypeIcon;
    }

    public void setBlogTypeIcon(String blogTypeIcon) {
        this.blogTypeIcon = blogTypeIcon;
    }

    public String getBlogUrl() {
        return blogUrl;
    }

    public void setBlogUrl(String blogUrl) {
        this.blogUrl = blogUrl;
    }

    public String getRelatedShopId() {
        return relatedShopId;
    }

    public void setRelatedShopId(String relatedShopId) {
        this.relatedShopId = relatedShopId;
    }

    public String getRelatedShopName() {
        return relatedShopName;
    }

    public void setRelatedShopName(String relatedShopName) {
        this.relatedShopName = relatedShopName;
    }


    public String getRelated_shop_logo() {
        return related_shop_logo;
    }

    public void setRelated_shop_logo(String related_shop_logo) {
        this.related_shop_logo = related_shop_logo;
    }

}
