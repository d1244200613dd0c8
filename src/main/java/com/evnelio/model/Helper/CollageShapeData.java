/*
 * One collage shape entry as Gson reads it: an "imageCount" number and a list of "values". The
 * count is a boxed Integer, so it is null rather than 0 when the JSON omits it.
 */
package com.evnelio.model.Helper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CollageShapeData {
    @SerializedName("imageCount")
    @Expose
    private Integer imageCount;
    @SerializedName("values")
    @Expose
    private List<CustomShapeValue> values = null;

    public Integer getImageCount() {
        return imageCount;
    }

    public void setImageCount(Integer imageCount) {
        this.imageCount = imageCount;
    }

    public List<CustomShapeValue> getValues() {
        return values;
    }

    public void setValues(List<CustomShapeValue> values) {
        this.values = values;
    }
}
