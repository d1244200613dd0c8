/*
 * Gson-mapped holder for two lists of collage shape entries, read from the JSON keys "data" and
 * "single_data". Both lists start as null and stay null when their key is absent.
 */
package com.evnelio.model.Helper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CollageCustomShapeModel {

    @SerializedName("data")
    @Expose
    private List<CollageShapeData> data = null;
    @SerializedName("single_data")
    @Expose
    private List<CollageShapeData> single_data = null;

    public List<CollageShapeData> getData() {
        return data;
    }

    public void setData(List<CollageShapeData> data) {
        this.data = data;
    }

    public List<CollageShapeData> getSingle_data() {
        return single_data;
    }

    public void setSingle_data(List<CollageShapeData> single_data) {
        this.single_data = single_data;
    }
}
