package com.evnelio.model.Helper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A clip path drawn on a square of side "width": each entry of "path" is one command, its letter
 * first and then its numbers (Gson reads those as Double).
 */
public class CollagePath {

    @SerializedName("path")
    @Expose
    private List<List<Object>> path = null;
    @SerializedName("width")
    @Expose
    private Double width;

    public List<List<Object>> getPath() {
        return path;
    }

    public Double getWidth() {
        return width;
    }
}
