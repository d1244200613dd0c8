/*
 * Groups lookup tables that a network entry carries under its networkCategoryMap key: eleven maps
 * from a string key to a list of strings, plus an integer count. Only count has @SerializedName,
 * and it repeats the field name, so every JSON key equals its field name. Each map starts empty,
 * so a key missing from the JSON leaves an empty map rather than null. Getters return the maps
 * themselves, and setters store the given reference.
 */
package com.evnelio.model.UserProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

public class NetworkCategoryMap {

    /**
     * The map values are lists, so one key can hold several strings. Gson fills them as ArrayList
     * instances, and nothing here checks for duplicates or empty lists.
     */
    @Expose
    private HashMap<String,List<String>> board = new HashMap<>();
    @Expose
    private  HashMap<String,List<String>> section = new HashMap<>();
    @Expose
    private HashMap<String,List<String>> collection = new HashMap<>();
    @Expose
    private HashMap<String,List<String>> category = new HashMap<>();
    @Expose
    private HashMap<String,List<String>> hunt = new HashMap<>();
    @Expose
    private HashMap<String,List<String>> list = new HashMap<>();
    @Expose
    private HashMap<String,List<String>> garment = new HashMap<>();
    @Expose
    private HashMap<String,List<String>> sex = new HashMap<>();
    @Expose
    private HashMap<String,List<String>> tag = new HashMap<>();
    @Expose
    private HashMap<String,List<String>> kit = new HashMap<>();
    /**
     * The annotation repeats the field name, so renaming the field keeps the key. count is an
     * Integer and stays null if absent, and nothing here ties it to the sizes of the maps.
     */
    @SerializedName("count")
    @Expose
    private Integer count;
    @Expose
    private HashMap<String,List<String>> blog = new HashMap<>();


    public HashMap<String, List<String>> getBoard() {
        return board;
    }

    public void setBoard(HashMap<String, List<String>> board) {
        // Replaces the whole map, as every setter here does. Passing null undoes the empty-map
        // default, and a later get returns null.
        this.board = board;
    }

    public HashMap<String, List<String>> getSection() {
        return section;
    }

    public void setSection(HashMap<String, List<String>> section) {
        this.section = section;
    }

    public HashMap<String, List<String>> getCollection() {
        return collection;
    }

    public void setCollection(HashMap<String, List<String>> collection) {
        this.collection = collection;
    }

    public HashMap<String, List<String>> getCategory() {
        return category;
    }

    public void setCategory(HashMap<String, List<String>> category) {
        this.category = category;
    }

    public HashMap<String, List<String>> getHunt() {
        return hunt;
    }

    public void setHunt(HashMap<String, List<String>> hunt) {
        this.hunt = hunt;
    }

    public HashMap<String, List<String>> getList() {
        return list;
    }

    public void setList(HashMap<String, List<String>> list) {
        this.list = list;
    }

    public HashMap<String, List<String>> getGarment() {
        return garment;
    }

    public void setGarment(HashMap<String, List<String>> garment) {
        this.garment = garment;
    }

    public HashMap<String, List<String>> getSex() {
        return sex;
    }

    public void setSex(HashMap<String, List<String>> sex) {
        this.sex = sex;
    }

    public HashMap<String, List<String>> getTag() {
        return tag;
    }

    public void setTag(HashMap<String, List<String>> tag) {
        this.tag = tag;
    }

    public HashMap<String, List<String>> getKit() {
        return kit;
    }

    public void setKit(HashMap<String, List<String>> kit) {
        this.kit = kit;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public HashMap<String, List<String>> getBlog() {
        return blog;
    }

    public void setBlog(HashMap<String, List<String>> blog) {
        this.blog = blog;
    }
}
