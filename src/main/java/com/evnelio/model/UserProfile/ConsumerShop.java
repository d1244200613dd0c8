/*
 * Gson-mapped record of a shop linked to a consumer. It holds the shop's type, name, title, logo
 * and url, the owning ShopUser, the consumer and linked-user ids, an import status number and two
 * loosely typed fields. Every field takes its JSON key from @SerializedName, and the accessors
 * read and store without conversion.
 */
package com.evnelio.model.UserProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConsumerShop {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("shop_type")
    @Expose
    private String shopType;
    @SerializedName("shop_name")
    @Expose
    private String shopName;
    /**
     * Typed Object, so Gson picks the Java type from the JSON value. A string stays a String, a
     * number becomes a Double (42 reads as 42.0), and an object becomes a map, so callers must
     * test the type before casting.
     */
    @SerializedName("shop_id")
    @Expose
    private Object shopId;
    @SerializedName("shop_title")
    @Expose
    private String shopTitle;
    @SerializedName("shop_logo")
    @Expose
    private String shopLogo;
    /**
     * Nested ShopUser object, null when the key is absent.
     */
    @SerializedName("shop_user")
    @Expose
    private ShopUser shopUser;
    @SerializedName("consumer_id")
    @Expose
    private String consumerId;
    @SerializedName("linked_user_id")
    @Expose
    private String linkedUserId;
    /**
     * Typed Object like shopId, so a JSON null gives null and a JSON string gives a String.
     */
    @SerializedName("auth_email")
    @Expose
    private Object authEmail;
    /**
     * Filled from the "shop_type_icon" key, which is what getShopTypeLogo and setShopTypeLogo read
     * and write.
     */
    @SerializedName("shop_type_icon")
    @Expose
    private String shopTypeLogo;
    @SerializedName("shop_url")
    @Expose
    private String shopUrl;
    /**
     * Boxed, so a missing key leaves null, and comparing it with == against an int unboxes it and
     * throws.
     */
    @SerializedName("import_status")
    @Expose
    private Integer importStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShopType() {
        return shopType;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public Object getShopId() {
        return shopId;
    }

    public void setShopId(Object shopId) {
        this.shopId = shopId;
    }

    public String getShopTitle() {
        return shopTitle;
    }

    public void setShopTitle(String shopTitle) {
        this.shopTitle = shopTitle;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public ShopUser getShopUser() {
        return shopUser;
    }

    public void setShopUser(ShopUser shopUser) {
        this.shopUser = shopUser;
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

    public Object getAuthEmail() {
        return authEmail;
    }

    public void setAuthEmail(Object authEmail) {
        this.authEmail = authEmail;
    }

    public String getShopTypeLogo() {
        return shopTypeLogo;
    }

    public void setShopTypeLogo(String shopTypeLogo) {
        this.shopTypeLogo = shopTypeLogo;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public Integer getImportStatus() {
        return importStatus;
    }

    public void setImportStatus(Integer importStatus) {
        this.importStatus = importStatus;
    }

}
