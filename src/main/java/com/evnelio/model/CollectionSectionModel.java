package com.evnelio.model;

/**
 * One section of a board (e.g. a Pinterest board section) in the board pickers.
 */
public class CollectionSectionModel {

    private String sectionId;
    private String sectionName;
    private boolean selected;

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
