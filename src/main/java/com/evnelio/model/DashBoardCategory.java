/*
 * Holds one category's selection state, id, name and product count.
 */
package com.evnelio.model;

/**
 * One product category in the category pickers, with its product count.
 */
public class DashBoardCategory {

    private boolean selected;
    private String id;
    private String name;
    private int productsCounts;

    /**
     * Every field is set here. Only selected has a setter, so the id, name and count stay fixed
     * after construction.
     */
    public DashBoardCategory(boolean selected, String id, String name, int productsCounts) {
        this.selected = selected;
        this.id = id;
        this.name = name;
        this.productsCounts = productsCounts;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getProductsCounts() {
        return productsCounts;
    }
}
