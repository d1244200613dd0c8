/*
 * Holds the addresses of one background image read from JSON: "original" and three keys named by a
 * square size, "s800x800", "s400x400" and "s200x200". Each field maps to the JSON key with the
 * same spelling and stays null when that key is missing.
 */
package com.evnelio.model.Promotions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BackgroundUrls {

    @SerializedName("original")
    @Expose
    private String original;

    /**
     * The accessors keep the key's spelling after the prefix, so this one is read through
     * getS800x800 and written through setS800x800.
     */
    @SerializedName("s800x800")
    @Expose
    private String s800x800;

    @SerializedName("s400x400")
    @Expose
    private String s400x400;

    @SerializedName("s200x200")
    @Expose
    private String s200x200;

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public String getS800x800() {
        return s800x800;
    }

    public void setS800x800(String s800x800) {
        this.s800x800 = s800x800;
    }

    public String getS400x400() {
        return s400x400;
    }

    public void setS400x400(String s400x400) {
        this.s400x400 = s400x400;
    }

    public String getS200x200() {
        return s200x200;
    }

    public void setS200x200(String s200x200) {
        this.s200x200 = s200x200;
    }


}
