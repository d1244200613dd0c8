/*
 * A plain holder of four values, each with a getter and setter, with no checks.
 */
package com.evnelio.model;

/**
 * One e-mail preference: its code, title, description and whether it is on.
 */
public class EmailPrefModel {

    private String code;
    private String title;
    private String description;
    private boolean status;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The on/off flag, false until it is set.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
