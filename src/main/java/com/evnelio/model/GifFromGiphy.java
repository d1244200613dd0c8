/*
 * Holds three URL strings for one GIF result, each behind a plain get/set pair.
 */
package com.evnelio.model;

public class GifFromGiphy {

    /**
     * Each starts as an empty string rather than null, though a setter can still store null.
     */
    private String gifUrl = "";
    private String gifFixedUrl = "";
    private String videoUrl = "";


    public String getGifUrl() {
        return gifUrl;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public String getGifFixedUrl() {
        return gifFixedUrl;
    }

    public void setGifFixedUrl(String gifFixedUrl) {
        this.gifFixedUrl = gifFixedUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
