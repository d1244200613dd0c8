/*
 * Wraps the JSON "shapes" array as a list of CollageClipPath entries. The list is null until it is
 * set or read with that key.
 */
package com.evnelio.model.Helper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CollageShapeModel {

    @SerializedName("shapes")
    @Expose
    private List<CollageClipPath> shapes = null;

    public List<CollageClipPath> getShapes() {
        return shapes;
    }

    public void setShapes(List<CollageClipPath> shapes) {
        this.shapes = shapes;
    }
}
