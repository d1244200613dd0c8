/*
 * Read-only after Gson parsing: there are no setters or constructor, and each field stays null
 * when its key is missing.
 */
package com.evnelio.model.Promotions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One promotion layout: a fabric canvas ("data") of "width" units with its preview, background
 * colour ("fill") and background image sizes.
 */
public class FabricLayout {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("preview")
    @Expose
    private String preview;
    @SerializedName("theme_uid")
    @Expose
    private String themeUid;
    /**
     * A Double, so unboxing it for arithmetic without a null check throws NullPointerException
     * when "width" was absent.
     */
    @SerializedName("width")
    @Expose
    private Double width;
    /**
     * Kept as a String here, unlike an object's fill, which may also arrive as a map.
     */
    @SerializedName("fill")
    @Expose
    private String fill;
    @SerializedName("background_urls")
    @Expose
    private BackgroundUrls backgroundUrls;
    /**
     * The nested canvas, parsed by Gson into FabricData.
     */
    @SerializedName("data")
    @Expose
    private FabricData data;

    public String getName() {
        return name;
    }

    public String getPreview() {
        return preview;
    }

    public String getThemeUid() {
        return themeUid;
    }

    public Double getWidth() {
        return width;
    }

    public String getFill() {
        return fill;
    }

    public BackgroundUrls getBackgroundUrls() {
        return backgroundUrls;
    }

    public FabricData getData() {
        return data;
    }
}
