/*
 * Holds five strings, each with a plain getter and setter. No checks or derived values.
 */
package com.evnelio.model;

/**
 * One mapping of a shop category to a board or hashtag cloud (boardId/boardName), for the user or
 * channel given by boardType.
 */
public class CategoryCollectionMapModel {

    /**
     * The id and the name are set separately, and nothing keeps them consistent with each other.
     */
    private String categoryId;
    private String categoryName;
    private String boardId;
    private String boardName;
    /**
     * Free text; nothing here limits which values it may take.
     */
    private String boardType;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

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

    public String getBoardType() {
        return boardType;
    }

    public void setBoardType(String boardType) {
        this.boardType = boardType;
    }
}
