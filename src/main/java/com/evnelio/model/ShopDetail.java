package com.evnelio.model;

/**
 * One shop or blog of the signed-in user, as kept in Constants.storeInfo. Only blog entries carry
 * an id.
 */
public class ShopDetail {

    private String id;
    private String name;
    private String image;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
