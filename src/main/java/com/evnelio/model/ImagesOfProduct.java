/*
 * Holds one product image entry with an id, a URL, a theme name and a check flag, all set through
 * the one constructor and changeable through setters.
 */
package com.evnelio.model;

public class ImagesOfProduct {

    private String id = "";
    private String themeName = "";
    private String imageURL = "";

    private Boolean imageCheck = false;

    /**
     * The field initializers are overwritten here, so any null argument is stored as null; there
     * is no no-argument constructor.
     */
    public ImagesOfProduct(String id, String imageURL, String themeName, Boolean imageCheck) {
        this.id = id;
        this.imageURL = imageURL;
        this.themeName = themeName;
        this.imageCheck = imageCheck;

    }

    public Boolean getImageCheck() {
        return imageCheck;
    }

    public void setImageCheck(Boolean imageCheck) {
        this.imageCheck = imageCheck;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

}
