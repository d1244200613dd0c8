/*
 * Groups, for one profile channel id and code, eleven maps from a string key to a list of strings
 * plus a collection-available flag and a count. Each map starts empty, and each getter returns the
 * stored map itself, so callers fill or read it in place; setters replace the whole map reference.
 */
package com.evnelio.model;

import java.util.HashMap;
import java.util.List;

public class NetworkCategoryMapModel {

    /**
     * Package-private and null until set, so code in com.evnelio.model can also write them without
     * the setters.
     */
    String profileChannelId, code;
    Boolean isCollectionAvailable;

    /**
     * A key that is not present gives null from get, not an empty list, so lookups need a null
     * check or getOrDefault.
     */
    private HashMap<String, List<String>> board = new HashMap<>();
    private HashMap<String, List<String>> section = new HashMap<>();
    private HashMap<String, List<String>> collection = new HashMap<>();
    private HashMap<String, List<String>> category = new HashMap<>();
    private HashMap<String, List<String>> hunt = new HashMap<>();
    private HashMap<String, List<String>> list = new HashMap<>();
    private HashMap<String, List<String>> garment = new HashMap<>();
    private HashMap<String, List<String>> sex = new HashMap<>();
    private HashMap<String, List<String>> tag = new HashMap<>();
    private HashMap<String, List<String>> kit = new HashMap<>();
    private HashMap<String, List<String>> blog = new HashMap<>();
    private Integer count;


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getProfileChannelId() {
        return profileChannelId;
    }

    public void setProfileChannelId(String profileChannelId) {
        this.profileChannelId = profileChannelId;
    }

    /**
     * Boxed Boolean, so this returns null until setCollectionAvailable runs; an if test on it
     * would then throw.
     */
    public Boolean getCollectionAvailable() {
        return isCollectionAvailable;
    }

    public void setCollectionAvailable(Boolean collectionAvailable) {
        isCollectionAvailable = collectionAvailable;
    }

    /**
     * Null until setCount runs.
     */
    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    /**
     * Returns the live map, so a caller's put changes this model.
     */
    public HashMap<String, List<String>> getBoard() {
        return board;
    }

    /**
     * Stores the given reference as is, so passing null makes getBoard return null and later put
     * calls throw; the same holds for every map setter below.
     */
    public void setBoard(HashMap<String, List<String>> board) {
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

    public HashMap<String, List<String>> getBlog() {
        return blog;
    }

    public void setBlog(HashMap<String, List<String>> blog) {
        this.blog = blog;
    }
}
