package com.evnelio.model.Helper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One named shape of hexa.json: the layouts of shapes.json name it by "shape".
 */
public class CollageClipPath {

    @SerializedName("shape")
    @Expose
    private String shape;
    @SerializedName("clipPath")
    @Expose
    private CollagePath clipPath;

    public String getShape() {
        return shape;
    }

    public CollagePath getClipPath() {
        return clipPath;
    }
}
