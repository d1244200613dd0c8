/*
 * Holds one video template's data: an id and an sId, a name, two status numbers, URLs for a video,
 * thumbnail, GIF and a temporary image, a duration, a creation value, an audio id, a font family
 * and style, and a create flag. It has no Gson annotations and its fields are package-private, so
 * classes in com.evnelio.model can write fields directly. A default reflective JSON mapping would
 * use the field names exactly as spelled here.
 */
package com.evnelio.model;

public class VideoTemplatesModel {

    String id;
    String name;
    /**
     * status and videoStatus are separate boxed Integers, and either may be null. Check for null
     * or compare with equals rather than unboxing them.
     */
    Integer status;
    Integer videoStatus;
    String video_url;
    String thumbnail_url;
    String gif_url;
    String duration;
    /**
     * created_at is a 32-bit Integer, unlike the String duration. Nothing in this class interprets
     * or converts it.
     */
    Integer created_at;
    String audio_id;
    String font_family;
    String font_style;
    /**
     * Its accessors are named getsId and setsId, keeping the field's lowercase s after the prefix.
     */
    String sId;

    String temprory_image_url;
    /**
     * create is the only primitive field, so it never reads as null. It starts false until
     * setCreate changes it.
     */
    boolean create = false;

    public boolean isCreate() {
        return create;
    }

    public void setCreate(boolean create) {
        this.create = create;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(Integer videoStatus) {
        this.videoStatus = videoStatus;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public String getGif_url() {
        return gif_url;
    }

    public void setGif_url(String gif_url) {
        this.gif_url = gif_url;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public Integer getCreated_at() {
        return created_at;
    }

    public void setCreated_at(Integer created_at) {
        this.created_at = created_at;
    }

    public String getAudio_id() {
        return audio_id;
    }

    public void setAudio_id(String audio_id) {
        this.audio_id = audio_id;
    }

    public String getFont_family() {
        return font_family;
    }

    public void setFont_family(String font_family) {
        this.font_family = font_family;
    }

    public String getFont_style() {
        return font_style;
    }

    public void setFont_style(String font_style) {
        this.font_style = font_style;
    }

    public String getTemprory_image_url() {
        return temprory_image_url;
    }

    public void setTemprory_image_url(String temprory_image_url) {
        this.temprory_image_url = temprory_image_url;
    }

    public String getsId() {
        return sId;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }
}
