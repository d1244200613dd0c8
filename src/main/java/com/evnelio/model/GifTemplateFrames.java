/*
 * Describes one GIF template entry: an id, a background colour, thumbnail and GIF URL strings, a
 * delay, four display flags and a public selection flag, each behind a plain accessor pair.
 */
package com.evnelio.model;

public class GifTemplateFrames {
    /**
     * Boxed and unset by default, so getDelay returns null until setDelay runs; unboxing it into
     * an int would then throw.
     */
    private Integer delay;


    /**
     * Package-private, so other classes in com.evnelio.model can read and write these without the
     * accessors; all start at null.
     */
    String template_id, background_color, thumbnail, gif_url;
    /**
     * Primitive flags, so they start at false and can never be null.
     */
    boolean is_background, show_background, show_scaling, show_speed;
    public boolean isSelected;


    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getTemplate_id() {
        return template_id;
    }

    public void setTemplate_id(String template_id) {
        this.template_id = template_id;
    }

    public String getGif_url() {
        return gif_url;
    }

    public void setGif_url(String gif_url) {
        this.gif_url = gif_url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getBackground_color() {
        return background_color;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public Integer getDelay() {
        return delay;
    }

    public void setDelay(Integer delay) {
        this.delay = delay;
    }

    /**
     * Accessor names add an is or set prefix to the field names as written, giving isIs_background
     * and the like.
     */
    public boolean isIs_background() {
        return is_background;
    }

    public void setIs_background(boolean is_background) {
        this.is_background = is_background;
    }

    public boolean isShow_background() {
        return show_background;
    }

    public void setShow_background(boolean show_background) {
        this.show_background = show_background;
    }

    public boolean isShow_scaling() {
        return show_scaling;
    }

    public void setShow_scaling(boolean show_scaling) {
        this.show_scaling = show_scaling;
    }

    public boolean isShow_speed() {
        return show_speed;
    }

    public void setShow_speed(boolean show_speed) {
        this.show_speed = show_speed;
    }
}
