/*
 * Holds a board's id, name, selection flag and its list of sections, each with a plain accessor.
 */
package com.evnelio.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One board or collection of a channel in the board pickers, with its sections. section_detail
 * starts empty.
 */
public class BoardSectionModel {

    private String boardId;
    private String boardName;
    private boolean selected;
    /**
     * There is no setter, so the list is never null. Callers add and remove sections through the
     * list that the getter returns.
     */
    private List<CollectionSectionModel> section_detail = new ArrayList<>();

    public String getBoardId() {
        return boardId;
    }

    public void setBoardId(String boardId) {
        this.boardId = boardId;
    }

    public String getBoardName() {
        return boardName;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<CollectionSectionModel> getSection_detail() {
        return section_detail;
    }
}
