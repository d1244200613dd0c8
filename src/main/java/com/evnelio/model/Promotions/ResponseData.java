/*
 * Top-level promotions payload mapped by Gson: a numeric titbit type, a sale type with a short
 * form, a last-updated value and a list of FabricLayout entries. @SerializedName maps the
 * snake_case JSON keys to these camelCase fields. Every field is null until set or read from its
 * key.
 */
package com.evnelio.model.Promotions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseData {


    @SerializedName("titbit_type")
    @Expose
    private Integer titbitType;
    @SerializedName("sale_type")
    @Expose
    private String saleType;
    @SerializedName("sale_type_short")
    @Expose
    private String saleTypeShort;
    /**
     * This is a boxed 32-bit Integer, so it cannot hold a value beyond the int range. A null here
     * means the key was absent.
     */
    @SerializedName("last_updated_at")
    @Expose
    private Integer lastUpdatedAt;
    @SerializedName("layouts")
    @Expose
    private List<FabricLayout> layouts = null;

    public Integer getLastUpdatedAt() {
        return lastUpdatedAt;
    }

    public void setLastUpdatedAt(Integer lastUpdatedAt) {
        this.lastUpdatedAt = lastUpdatedAt;
    }

    public String getSaleType() {
        return saleType;
    }

    public void setSaleType(String saleType) {
        this.saleType = saleType;
    }

    public String getSaleTypeShort() {
        return saleTypeShort;
    }

    public void setSaleTypeShort(String saleTypeShort) {
        this.saleTypeShort = saleTypeShort;
    }

    public Integer getTitbitType() {
        return titbitType;
    }

    public void setTitbitType(Integer titbitType) {
        this.titbitType = titbitType;
    }

    public List<FabricLayout> getLayouts() {
        return layouts;
    }

    public void setLayouts(List<FabricLayout> layouts) {
        this.layouts = layouts;
    }

}
