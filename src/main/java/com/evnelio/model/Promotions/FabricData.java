/*
 * Gson fills both fields from the canvas JSON; the nested static BackgroundImage carries only the
 * image source.
 */
package com.evnelio.model.Promotions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A fabric canvas: its objects in drawing order and its background image.
 */
public class FabricData {

    /**
     * Object here is this package's own Object class, not java.lang.Object; the list stays null
     * when the key is absent.
     */
    @SerializedName("objects")
    @Expose
    private List<Object> objects = null;
    @SerializedName("backgroundImage")
    @Expose
    private BackgroundImage backgroundImage;

    public List<Object> getObjects() {
        return objects;
    }

    public BackgroundImage getBackgroundImage() {
        return backgroundImage;
    }

    public static class BackgroundImage {

        @SerializedName("src")
        @Expose
        private String src;

        public String getSrc() {
            return src;
        }
    }
}
