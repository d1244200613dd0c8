/*
 * Holds four integer layout values that Gson reads from a JSON object such as the "sale" key of
 * ResponseData. Each is a boxed Integer with a plain getter and setter, so a missing key gives
 * null, and the class adds no defaults or range checks.
 */
package com.evnelio.model.UserProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Sale {

    @SerializedName("store_layout_two_images")
    @Expose
    private Integer storeLayoutTwoImages;
    @SerializedName("store_layout_three_images")
    @Expose
    private Integer storeLayoutThreeImages;
    @SerializedName("generic_layout")
    @Expose
    private Integer genericLayout;
    @SerializedName("product_layout")
    @Expose
    private Integer productLayout;

    public Integer getStoreLayoutTwoImages() {
        // Unboxing this into an int when the key was absent throws NullPointerException.
        return storeLayoutTwoImages;
    }

    public void setStoreLayoutTwoImages(Integer storeLayoutTwoImages) {
        this.storeLayoutTwoImages = storeLayoutTwoImages;
    }

    public Integer getStoreLayoutThreeImages() {
        return storeLayoutThreeImages;
    }

    public void setStoreLayoutThreeImages(Integer storeLayoutThreeImages) {
        this.storeLayoutThreeImages = storeLayoutThreeImages;
    }

    public Integer getGenericLayout() {
        return genericLayout;
    }

    public void setGenericLayout(Integer genericLayout) {
        this.genericLayout = genericLayout;
    }

    public Integer getProductLayout() {
        return productLayout;
    }

    public void setProductLayout(Integer productLayout) {
        this.productLayout = productLayout;
    }

}
