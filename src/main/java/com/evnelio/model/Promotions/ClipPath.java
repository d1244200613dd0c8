package com.evnelio.model.Promotions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evnelio.model.Helper.CollagePath;

/**
 * The "clipPath" of a fabric object: a CollagePath with its fabric type and horizontal scale.
 */
public class ClipPath extends CollagePath {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("scaleX")
    @Expose
    private Double scaleX;

    public String getType() {
        return type;
    }

    public Double getScaleX() {
        return scaleX;
    }
}
