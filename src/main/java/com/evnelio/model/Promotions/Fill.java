/*
 * Describes a pattern fill read from JSON: a type and source string, repeat and cross-origin
 * settings, an x and y offset, a transform as a list of numbers, and the original image and frame
 * sizes. Every field is a reference or a boxed number, so each one stays null when its key is
 * absent. Readers must check for null before unboxing. The accessors only store and return values,
 * with no checks or conversions.
 */
package com.evnelio.model.Promotions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Fill {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("source")
    @Expose
    private String source;
    @SerializedName("repeat")
    @Expose
    private String repeat;
    @SerializedName("crossOrigin")
    @Expose
    private String crossOrigin;
    /**
     * The offsets are Integer while the sizes below are Double, so the offsets hold only whole
     * numbers. Unboxing a missing offset to an int throws NullPointerException.
     */
    @SerializedName("offsetX")
    @Expose
    private Integer offsetX;
    @SerializedName("offsetY")
    @Expose
    private Integer offsetY;
    /**
     * The list length is not checked here. It holds whatever numbers the JSON array carries, in
     * their order, and stays null when the key is missing.
     */
    @SerializedName("patternTransform")
    @Expose
    private List<Double> patternTransform = null;
    /**
     * The four size values are stored exactly as read. This class computes nothing from them and
     * does not relate image size to frame size.
     */
    @SerializedName("originalImageWidth")
    @Expose
    private Double originalImageWidth;
    @SerializedName("originalImageHeight")
    @Expose
    private Double originalImageHeight;
    @SerializedName("originalFrameWidth")
    @Expose
    private Double originalFrameWidth;
    @SerializedName("originalFrameHeight")
    @Expose
    private Double originalFrameHeight;


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public String getCrossOrigin() {
        return crossOrigin;
    }

    public void setCrossOrigin(String crossOrigin) {
        this.crossOrigin = crossOrigin;
    }

    public Integer getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(Integer offsetX) {
        this.offsetX = offsetX;
    }

    public Integer getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(Integer offsetY) {
        this.offsetY = offsetY;
    }

    public List<Double> getPatternTransform() {
        return patternTransform;
    }

    public void setPatternTransform(List<Double> patternTransform) {
        this.patternTransform = patternTransform;
    }

    public Double getOriginalImageWidth() {
        return originalImageWidth;
    }

    public void setOriginalImageWidth(Double originalImageWidth) {
        this.originalImageWidth = originalImageWidth;
    }

    public Double getOriginalImageHeight() {
        return originalImageHeight;
    }

    public void setOriginalImageHeight(Double originalImageHeight) {
        this.originalImageHeight = originalImageHeight;
    }

    public Double getOriginalFrameWidth() {
        return originalFrameWidth;
    }

    public void setOriginalFrameWidth(Double originalFrameWidth) {
        this.originalFrameWidth = originalFrameWidth;
    }

    public Double getOriginalFrameHeight() {
        return originalFrameHeight;
    }

    public void setOriginalFrameHeight(Double originalFrameHeight) {
        this.originalFrameHeight = originalFrameHeight;
    }
}
