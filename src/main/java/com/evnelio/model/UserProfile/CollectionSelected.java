/*
 * Read-only holder filled by Gson. No field has a SerializedName annotation, so each reads the
 * JSON key spelled exactly like the field, and without setters the values are not changed through
 * this class.
 */
package com.evnelio.model.UserProfile;

import com.google.gson.annotations.Expose;

/**
 * The selected entry of each collection type of a channel: each value is a key into the matching
 * map of CollectionType. A type without a selection stays null.
 */
public class CollectionSelected {

    @Expose
    private String collection;
    @Expose
    private String category;
    @Expose
    private String board;
    @Expose
    private String section;
    @Expose
    private String hunt;
    @Expose
    private String list;
    @Expose
    private String garment;
    @Expose
    private String sex;
    @Expose
    private String tag;
    @Expose
    private String kit;
    @Expose
    private String blog;
    /**
     * Unlike its neighbours this key is snake_case and is matched only through the field name, so
     * renaming the field would stop the key from being read.
     */
    @Expose
    private String video_category;
    @Expose
    private String account;

    public String getCollection() {
        return collection;
    }

    public String getCategory() {
        return category;
    }

    public String getBoard() {
        return board;
    }

    public String getSection() {
        return section;
    }

    public String getHunt() {
        return hunt;
    }

    public String getList() {
        return list;
    }

    public String getGarment() {
        return garment;
    }

    public String getSex() {
        return sex;
    }

    public String getTag() {
        return tag;
    }

    public String getKit() {
        return kit;
    }

    public String getBlog() {
        return blog;
    }

    public String getVideo_category() {
        return video_category;
    }

    public String getAccount() {
        return account;
    }

}
