/*
 * Gson-mapped holder for one category. Each field reads the snake_case JSON key named in its
 * annotation, and the setters let the same type be filled in code. Keys missing from the JSON
 * leave their fields null.
 */
package com.evnelio.model.UserProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One shop category of the profile; also built by hand for Constants.userCategory.
 */
public class Category {

    @SerializedName("category_id")
    @Expose
    private String categoryId;
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    /**
     * Only the parent's id string is held; no link to another Category object is made here.
     */
    @SerializedName("parent_category_id")
    @Expose
    private String parentCategoryId;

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

    public String getParentCategoryId() {
        return parentCategoryId;
    }

    public void setParentCategoryId(String parentCategoryId) {
        this.parentCategoryId = parentCategoryId;
    }

}
