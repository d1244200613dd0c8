package com.evnelio.model;

import android.graphics.Bitmap;

/**
 * One shape choice of the promotion editors: the picked image cut to that shape, the shape's id
 * and label, and whether it is the current one.
 */
public class ImagesShapesModel {

    private Bitmap image;
    private String filterid;
    private String filterName;
    private boolean selected;

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public String getFilterid() {
        return filterid;
    }

    public void setFilterid(String filterid) {
        this.filterid = filterid;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
