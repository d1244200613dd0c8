/*
 * Holds one selectable collage background: an int thumbnail value, four int background values, a
 * selection flag and a string id, each behind a get/set pair that only reads or writes its field.
 */
package com.evnelio.model;

public class CollageBackgroundImageModel {
    /**
     * Fields are public, so callers can write them directly and skip the setters; the ints start
     * at 0, isSelected at false and bdId at null.
     */
    public int thumbImage;
    public int bgImage;
    public int bgImageRight;
    public int bgImageBtmLeft;
    public int bgImageBtmRight;
    public boolean isSelected;
    public String bdId;

    public CollageBackgroundImageModel() {
    }

    public int getThumbImage() {
        return thumbImage;
    }

    public void setThumbImage(int thumbImage) {
        this.thumbImage = thumbImage;
    }

    public int getBgImage() {
        return bgImage;
    }

    public void setBgImage(int bgImage) {
        this.bgImage = bgImage;
    }

    public int getBgImageRight() {
        return bgImageRight;
    }

    public void setBgImageRight(int bgImageRight) {
        this.bgImageRight = bgImageRight;
    }

    public int getBgImageBtmLeft() {
        return bgImageBtmLeft;
    }

    public void setBgImageBtmLeft(int bgImageBtmLeft) {
        this.bgImageBtmLeft = bgImageBtmLeft;
    }

    public int getBgImageBtmRight() {
        return bgImageBtmRight;
    }

    public void setBgImageBtmRight(int bgImageBtmRight) {
        this.bgImageBtmRight = bgImageBtmRight;
    }

    public String getBdId() {
        return bdId;
    }

    public void setBdId(String bdId) {
        this.bdId = bdId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
