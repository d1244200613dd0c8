/*
 * Gson-mapped pair of a "filters" list and a "selected" number, read and written through plain
 * accessors.
 */
package com.evnelio.model.UserProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChannelPromotion {

    @SerializedName("filters")
    @Expose
    private List<ChannelPromotionFilters> filters = null;
    @SerializedName("selected")
    @Expose
    private Integer selected;
    public List<ChannelPromotionFilters> getFilters() {
        return filters;
    }
    public void setFilters(List<ChannelPromotionFilters> filters) {
        this.filters = filters;
    }
    public Integer getSelected() {
        return selected;
    }
    public void setSelected(Integer selected) {
        this.selected = selected;
    }
}
