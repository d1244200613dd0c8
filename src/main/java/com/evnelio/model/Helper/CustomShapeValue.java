/*
 * Gson fills both fields from the JSON keys in their SerializedName annotations; neither has a
 * setter.
 */
package com.evnelio.model.Helper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One shape layout of shapes.json: the shape "type" (a CollageClipPath name) and one frame per
 * image, in 1080-wide canvas units.
 */
public class CustomShapeValue {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("objs")
    @Expose
    private List<Frame> objs = null;

    public String getType() {
        return type;
    }

    public List<Frame> getObjs() {
        return objs;
    }

    /**
     * The coordinates are boxed Floats, so a missing key leaves null. Unboxing that null into a
     * float throws NullPointerException.
     */
    public static class Frame {

        @SerializedName("x")
        @Expose
        private Float x;
        @SerializedName("y")
        @Expose
        private Float y;
        @SerializedName("width")
        @Expose
        private Float width;
        @SerializedName("height")
        @Expose
        private Float height;

        public Float getX() {
            return x;
        }

        public Float getY() {
            return y;
        }

        public Float getWidth() {
            return width;
        }

        public Float getHeight() {
            return height;
        }
    }
}
