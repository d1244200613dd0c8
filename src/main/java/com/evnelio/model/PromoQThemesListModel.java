/*
 * Describes one theme entry with a sale photo id, theme uid, image address and enabled flag. All
 * fields are package-private and exposed through plain getters and setters.
 */
package com.evnelio.model;

public class PromoQThemesListModel {

    String sale_photo_id, theme_uid, url;
    /**
     * Primitive, so it stays false until setEnabled(true) is called.
     */
    boolean enabled;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTheme_uid() {
        return theme_uid;
    }

    public void setTheme_uid(String theme_uid) {
        this.theme_uid = theme_uid;
    }

    public String getSale_photo_id() {
        return sale_photo_id;
    }

    public void setSale_photo_id(String sale_photo_id) {
        this.sale_photo_id = sale_photo_id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
