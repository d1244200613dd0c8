/*
 * Gson-mapped set of four integer counts read from the keys "layout_one_images" through
 * "layout_four_images", with a getter and setter for each.
 */
package com.evnelio.model.UserProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CollageXTemplates {

    /**
     * Each count is an Integer, so a key missing from the JSON leaves it null, and code that
     * unboxes it to int gets a NullPointerException.
     */
    @SerializedName("layout_one_images")
    @Expose
    private Integer layoutOneImages;
    @SerializedName("layout_two_images")
    @Expose
    private Integer layoutTwoImages;
    @SerializedName("layout_three_images")
    @Expose
    private Integer layoutThreeImages;
    @SerializedName("layout_four_images")
    @Expose
    private Integer layoutFourImages;

    /**
     * Returns the field as stored, with no default value and no range check.
     */
    public Integer getLayoutOneImages() {
        return layoutOneImages;
    }

    public void setLayoutOneImages(Integer layoutOneImages) {
        this.layoutOneImages = layoutOneImages;
    }

    public Integer getLayoutTwoImages() {
        return layoutTwoImages;
    }

    public void setLayoutTwoImages(Integer layoutTwoImages) {
        this.layoutTwoImages = layoutTwoImages;
    }

    public Integer getLayoutThreeImages() {
        return layoutThreeImages;
    }

    public void setLayoutThreeImages(Integer layoutThreeImages) {
        this.layoutThreeImages = layoutThreeImages;
    }

    public Integer getLayoutFourImages() {
        return layoutFourImages;
    }

    public void setLayoutFourImages(Integer layoutFourImages) {
        this.layoutFourImages = layoutFourImages;
    }

}
