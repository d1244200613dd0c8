/*
 * Describes one sticker background choice: several image strings, an identifier string, a
 * thumbnail string and two flags. Each is a public field with a getter and setter that read or
 * write it directly. The String fields start null.
 */
package com.evnelio.model;

public class StickerBackgroundImageModel {
    public String getBgImage() {
        return bgImage;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public String bgImage;

    public String getBgImageRight() {
        return bgImageRight;
    }

    public void setBgImageRight(String bgImageRight) {
        this.bgImageRight = bgImageRight;
    }

    public String bgImageRight;

    public String getBgImageBtmLeft() {
        return bgImageBtmLeft;
    }

    public void setBgImageBtmLeft(String bgImageBtmLeft) {
        this.bgImageBtmLeft = bgImageBtmLeft;
    }

    public String bgImageBtmLeft;

    public String getBgImageBtmRight() {
        return bgImageBtmRight;
    }

    public void setBgImageBtmRight(String bgImageBtmRight) {
        this.bgImageBtmRight = bgImageBtmRight;
    }

    public String bgImageBtmRight;

    public String getBdId() {
        return bdId;
    }

    public void setBdId(String bdId) {
        this.bdId = bdId;
    }

    public String bdId;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * A primitive boolean, so it starts false and can never be null; the isSelected and
     * setSelected names follow the JavaBeans pattern for a boolean property named selected.
     */
    public boolean isSelected;

    public boolean isSameShape() {
        return isSameShape;
    }

    public void setSameShape(boolean sameShape) {
        isSameShape = sameShape;
    }

    /**
     * Also primitive and false by default; setSameShape writes it without touching isSelected or
     * any image field.
     */
    public boolean isSameShape;

    public String getThumbImage() {
        return thumbImage;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    public String thumbImage;
}
