package com.evnelio.model;

/**
 * One background colour choice. The public field and setSelected write the same value.
 */
public class CollageBackgroundColorModel {

    public String color;
    public String colorId;
    public boolean isSelected;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
