/*
 * Carries a minimum and a maximum image count, read from min_image_count and max_image_count.
 */
package com.evnelio.model.UserProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfessionalVideoConfig {

    /**
     * Both counts are Integer, so either is null when its key is absent. They are stored as given,
     * and nothing here relates one to the other.
     */
    @SerializedName("max_image_count")
    @Expose
    private Integer maxImageCount;
    @SerializedName("min_image_count")
    @Expose
    private Integer minImageCount;

    /**
     * 
     * @return
     *     The maxImageCount
     */
    public Integer getMaxImageCount() {
        return maxImageCount;
    }

    /**
     * 
     * @param maxImageCount
     *     The max_image_count
     */
    public void setMaxImageCount(Integer maxImageCount) {
        this.maxImageCount = maxImageCount;
    }

    /**
     * 
     * @return
     *     The minImageCount
     */
    public Integer getMinImageCount() {
        return minImageCount;
    }

    /**
     * 
     * @param minImageCount
     *     The min_image_count
     */
    public void setMinImageCount(Integer minImageCount) {
        this.minImageCount = minImageCount;
    }

}
