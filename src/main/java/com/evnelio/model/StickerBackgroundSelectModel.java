/*
 * Holds a rank, an int thumbnail value, an identifier and a selection flag, each public with plain
 * accessors, and orders instances by rank.
 */
package com.evnelio.model;

public class StickerBackgroundSelectModel implements Comparable<StickerBackgroundSelectModel>{


    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public Integer rank;

    @Override
    public int compareTo(StickerBackgroundSelectModel aModel) {
        // This delegates to Integer.compareTo, so ranks 1 and 4 give a negative result and sorting
        // is ascending; a null rank on either side throws NullPointerException.
        return getRank().compareTo(aModel.getRank());
    }

    public int getThumbImage() {
        return thumbImage;
    }

    public void setThumbImage(int thumbImage) {
        this.thumbImage = thumbImage;
    }

    public int thumbImage;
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

    public boolean isSelected;
}
