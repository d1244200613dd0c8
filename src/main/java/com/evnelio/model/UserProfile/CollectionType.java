/*
 * Holds thirteen string-to-string maps, each bound to the JSON key that matches its field name
 * under Gson's default naming, since none carries @SerializedName. Every map starts empty. Gson
 * uses the class's implicit no-arg constructor, so those initializers run and a key absent from
 * the JSON leaves an empty map rather than null. Getters return the live map, so a caller's
 * changes show in this object. Setters swap the reference and can put null back.
 */
package com.evnelio.model.UserProfile;

import com.google.gson.annotations.Expose;

import java.util.HashMap;

public class CollectionType {

    @Expose
    private HashMap<String, String> collection = new HashMap();
    @Expose
    private HashMap<String, String> category = new HashMap();
    @Expose
    private HashMap<String, String> board = new HashMap();
    @Expose
    private HashMap<String, String> section = new HashMap();
    @Expose
    private HashMap<String, String> hunt = new HashMap();
    @Expose
    private HashMap<String, String> list = new HashMap();
    @Expose
    private HashMap<String, String> garment = new HashMap();
    @Expose
    private HashMap<String, String> sex = new HashMap();
    @Expose
    private HashMap<String, String> tag = new HashMap();

    @Expose
    private HashMap<String, String> kit = new HashMap();

    @Expose
    private HashMap<String, String> blog = new HashMap();

    @Expose
    private HashMap<String, String> video_category = new HashMap();

    @Expose
    private HashMap<String, String> account        = new HashMap();



    /**
     * Returns the same map the object holds, not a copy, so a put through it changes this object.
     */
    public HashMap<String, String> getCollection() {
        return collection;
    }

    /**
     * Replaces the map outright. Passing null undoes the empty-map default, and later callers of
     * getCollection then get null.
     */
    public void setCollection(HashMap<String, String> collection) {
        this.collection = collection;
    }

    public HashMap<String, String> getCategory() {
        return category;
    }

    public void setCategory(HashMap<String, String> category) {
        this.category = category;
    }


    public HashMap<String, String> getBoard() {
        return board;
    }

    public HashMap<String, String> getSection() {
        return section;
    }

    public void setSection(HashMap<String, String> section) {
        this.section = section;
    }



    /**
     * Like the other setters, this swaps the reference rather than merging entries into the
     * existing map.
     */
    public void setBoard(HashMap<String, String> board) {
        this.board = board;
    }

    public HashMap<String, String> getHunt() {
        return hunt;
    }

    public void setHunt(HashMap<String, String> hunt) {
        this.hunt = hunt;
    }

    public HashMap<String, String> getList() {
        return list;
    }

    public void setList(HashMap<String, String> list) {
        this.list = list;
    }

    public HashMap<String, String> getGarment() {
        return garment;
    }

    public void setGarment(HashMap<String, String> garment) {
        this.garment = garment;
    }

    public HashMap<String, String> getSex() {
        return sex;
    }

    public void setSex(HashMap<String, String> sex) {
        this.sex = sex;
    }

    public HashMap<String, String> getTag() {
        return tag;
    }

    public void setTag(HashMap<String, String> tag) {
        this.tag = tag;
    }

    public HashMap<String, String> getKit() {
        return kit;
    }

    public void setKit(HashMap<String, String> kit) {
        this.kit = kit;
    }

    public HashMap<String, String> getBlog() {
        return blog;
    }

    public void setBlog(HashMap<String, String> blog) {
        this.blog = blog;
    }

    public HashMap<String, String> getVideo_category() {
        return video_category;
    }

    public void setVideo_category(HashMap<String, String> video_category) {
        this.video_category = video_category;
    }

    public HashMap<String, String> getAccount() {
        return account;
    }

    public void setAccount(HashMap<String, String> account) {
        this.account = account;
    }
}
