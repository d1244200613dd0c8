/*
 * A flat row model: the section flag picks the row kind, and each field has a plain getter and
 * setter.
 */
package com.evnelio.model;

/**
 * One row of the missed notification list: either a date section header (section true, with
 * its title) or a notification about a product or other entity.
 */
public class InstagramNotificationModel {

    /**
     * False by default, so a new row counts as a notification until it is marked as a header.
     */
    private boolean section;
    /**
     * Only header rows use this; notification rows leave it null.
     */
    private String sectionTittle;
    /**
     * A per-row flag with no default other than false; nothing here sets it.
     */
    private boolean processed;
    private String entity;
    /**
     * The entity and entity_type pair is held as free text, and the product fields beside it are
     * filled separately.
     */
    private String entity_type;
    private String notification_id;
    private String product_id;
    private String product_name;
    private String product_image;
    /**
     * Kept as a string; nothing here parses or formats it.
     */
    private String product_date;

    public boolean getSection() {
        return section;
    }

    public void setSection(boolean section) {
        this.section = section;
    }

    public String getSectionTittle() {
        return sectionTittle;
    }

    public void setSectionTittle(String sectionTittle) {
        this.sectionTittle = sectionTittle;
    }

    public boolean getProcessed() {
        return processed;
    }

    public void setProcessed(boolean processed) {
        this.processed = processed;
    }

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public String getEntity_type() {
        return entity_type;
    }

    public void setEntity_type(String entity_type) {
        this.entity_type = entity_type;
    }

    public String getNotification_id() {
        return notification_id;
    }

    public void setNotification_id(String notification_id) {
        this.notification_id = notification_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_image() {
        return product_image;
    }

    public void setProduct_image(String product_image) {
        this.product_image = product_image;
    }

    public String getProduct_date() {
        return product_date;
    }

    public void setProduct_date(String product_date) {
        this.product_date = product_date;
    }
}
