/*
 * Holds one option's text values (name, path, style, template id, duration and audio id) plus four
 * on/off flags. Each getter returns its field unchanged, and each setter overwrites it without any
 * check.
 */
package com.evnelio.model;

/**
 * Plain holder with no serialization annotations. Its fields are package-private, so other classes
 * in com.evnelio.model can change them without going through the setters.
 */
public class VideoEditOptionModel {

    String name;
    String path;
    /**
     * The field is spelled Style with a capital S. The setter can therefore write Style = style
     * without this, because the lowercase parameter name keeps the two apart.
     */
    String Style;
    String template_id;
    /**
     * Duration is kept as a String, so any text is accepted and nothing in this class parses it as
     * a number.
     */
    String duration;
    String audio_id;
    /**
     * All four flags start false, so a new instance reads as unselected, not for font, not for
     * scale and not playing until a setter or direct package access changes them.
     */
    boolean isSelected = false;
    boolean isForFont = false;
    boolean isForScale = false;
    boolean isPlayingMedia = false;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getStyle() {
        return Style;
    }

    public void setStyle(String style) {
        Style = style;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isForFont() {
        return isForFont;
    }

    public void setForFont(boolean forFont) {
        isForFont = forFont;
    }

    public boolean isForScale() {
        return isForScale;
    }

    public void setForScale(boolean forScale) {
        isForScale = forScale;
    }

    public boolean isPlayingMedia() {
        return isPlayingMedia;
    }

    public void setPlayingMedia(boolean playingMedia) {
        isPlayingMedia = playingMedia;
    }

    public String getTemplate_id() {
        return template_id;
    }

    public void setTemplate_id(String template_id) {
        this.template_id = template_id;
    }

    public String getAudio_id() {
        return audio_id;
    }

    public void setAudio_id(String audio_id) {
        this.audio_id = audio_id;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
