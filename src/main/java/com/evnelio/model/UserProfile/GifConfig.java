/*
 * Holds a minimum and a maximum image count read from "min_image_count" and "max_image_count".
 */
package com.evnelio.model.UserProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GifConfig {

    /**
     * Both bounds are Integer and may be null; nothing here checks that the minimum does not
     * exceed the maximum.
     */
    @SerializedName("min_image_count")
    @Expose
    private Integer minImageCount;
    @SerializedName("max_image_count")
    @Expose
    private Integer maxImageCount;

    public Integer getMaxImageCount() {
        return maxImageCount;
    }

    public void setMaxImageCount(Integer maxImageCount) {
        this.maxImageCount = maxImageCount;
    }

    public Integer getMinImageCount() {
        return minImageCount;
    }

    public void setMinImageCount(Integer minImageCount) {
        this.minImageCount = minImageCount;
    }
}
