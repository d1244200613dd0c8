/*
 * Mutable holder for one grid cell: get/set pairs for every field except images, which has only a
 * getter; boolean getters use the getX form rather than isX.
 */
package com.evnelio.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One pickable image of the product and gallery image grids. For a product, images holds all its
 * images; selectedPosition is the order in which the image was picked.
 */
public class UserDashProductImages {

    private String id;
    private String name;
    private String image;
    private String thumbnail;
    private String url;
    /**
     * Starts empty with no setter, so images are added through the list getImages returns, which
     * is this field itself.
     */
    private List<ImagesOfProduct> images = new ArrayList<>();
    /**
     * All three flags and selectedPosition are primitives, so a new item starts unpicked, not a
     * product, unavailable and at position 0.
     */
    private boolean product;
    private boolean selected;
    private int selectedPosition;
    private boolean available;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<ImagesOfProduct> getImages() {
        return images;
    }

    public boolean getProduct() {
        return product;
    }

    public void setProduct(boolean product) {
        this.product = product;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only this item's position is stored; when one image is unpicked, renumbering the others is
     * up to the caller.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public boolean getAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }
}
