/*
 * Pairs an int image value with a selection flag; both fields are public and start at 0 and false,
 * and the accessors only read or write them.
 */
package com.evnelio.model;

public class CollageFramesModel {

    public int selectedImage;

    public boolean isSelected;


    public int getSelectedImage() {
        return selectedImage;
    }

    public void setSelectedImage(int selectedImage) {
        this.selectedImage = selectedImage;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
