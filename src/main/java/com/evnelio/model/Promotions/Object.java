/*
 * This class is named Object, so inside this package the simple name Object means this class, not
 * java.lang.Object; code must write java.lang.Object in full for the root type, as fill does. Gson
 * sets each field from its key and leaves absent keys null.
 */
package com.evnelio.model.Promotions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One object of a fabric canvas (text, rect, circle or image), in canvas units. "fill" is a
 * colour string or, for images, a pattern object, so Gson gives a String or a map.
 */
public class Object {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Position and size are boxed Floats, so each may be null and must be checked before unboxing.
     */
    @SerializedName("left")
    @Expose
    private Float left;
    @SerializedName("top")
    @Expose
    private Float top;
    @SerializedName("width")
    @Expose
    private Float width;
    @SerializedName("height")
    @Expose
    private Float height;
    /**
     * In fabric the drawn size is the base size times the scale, e.g. width 200 with scaleX 0.5
     * covers 100 canvas units.
     */
    @SerializedName("scaleX")
    @Expose
    private Float scaleX;
    @SerializedName("scaleY")
    @Expose
    private Float scaleY;
    @SerializedName("angle")
    @Expose
    private Float angle;
    /**
     * In fabric, originX and originY name which point of the box left and top refer to, such as
     * "left" or "center".
     */
    @SerializedName("originX")
    @Expose
    private String originX;
    @SerializedName("originY")
    @Expose
    private String originY;
    @SerializedName("rx")
    @Expose
    private Integer rx;
    @SerializedName("stroke")
    @Expose
    private String stroke;
    @SerializedName("strokeWidth")
    @Expose
    private Integer strokeWidth;
    /**
     * Typed as java.lang.Object so Gson keeps either a JSON string or a JSON object; callers check
     * instanceof String before casting.
     */
    @SerializedName("fill")
    @Expose
    private java.lang.Object fill;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("fontFamily")
    @Expose
    private String fontFamily;
    @SerializedName("fontWeight")
    @Expose
    private String fontWeight;
    @SerializedName("fontSize")
    @Expose
    private Float fontSize;
    @SerializedName("textAlign")
    @Expose
    private String textAlign;
    @SerializedName("shapeType")
    @Expose
    private String shapeType;
    /**
     * Null when the object has no clip; otherwise parsed as ClipPath.
     */
    @SerializedName("clipPath")
    @Expose
    private ClipPath clipPath;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public Float getLeft() {
        return left;
    }

    public Float getTop() {
        return top;
    }

    public Float getWidth() {
        return width;
    }

    public Float getHeight() {
        return height;
    }

    public Float getScaleX() {
        return scaleX;
    }

    public Float getScaleY() {
        return scaleY;
    }

    public Float getAngle() {
        return angle;
    }

    public String getOriginX() {
        return originX;
    }

    public String getOriginY() {
        return originY;
    }

    public Integer getRx() {
        return rx;
    }

    public String getStroke() {
        return stroke;
    }

    public Integer getStrokeWidth() {
        return strokeWidth;
    }

    public java.lang.Object getFill() {
        return fill;
    }

    public String getText() {
        return text;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public String getFontWeight() {
        return fontWeight;
    }

    public Float getFontSize() {
        return fontSize;
    }

    public String getTextAlign() {
        return textAlign;
    }

    public String getShapeType() {
        return shapeType;
    }

    public ClipPath getClipPath() {
        return clipPath;
    }
}
