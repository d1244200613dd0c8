/*
 * Holds three strings read from the "product", "promotion" and "shoutout" keys, each with a plain
 * getter and setter.
 */
package com.evnelio.model.UserProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FBShareAs {

    /**
     * Values are taken as given; no fallback fills one field from another, so a missing key leaves
     * that field null.
     */
    @SerializedName("product")
    @Expose
    private String product;

    @SerializedName("promotion")
    @Expose
    private String promotion;

    @SerializedName("shoutout")
    @Expose
    private String shoutout;


    public String getPromotion() {
        return promotion;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    public String getShoutout() {
        return shoutout;
    }

    public void setShoutout(String shoutout) {
        this.shoutout = shoutout;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }
}
