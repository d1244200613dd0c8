/*
 * Holds, for one channel, the option sets that can be picked from and the current pick for each:
 * fourteen String-to-String maps for kinds such as collection, category, board and tag, a map of
 * CollectionDependents, and fourteen matching selected_ String fields, plus a code, a profile
 * channel id and an availability flag. All access goes through plain getters and setters, and
 * nothing links a selected value to an entry of its map, so a selection need not appear in the
 * matching option map.
 */
package com.evnelio.model;

import com.evnelio.model.UserProfile.CollectionDependents;

import java.util.HashMap;

public class ChannelCollectionModel {

    /**
     * Each map starts empty rather than null, so a fresh instance can be read without null checks;
     * any setter can still replace a map with null.
     */
    private HashMap<String, String> collection = new HashMap<>();
    private HashMap<String, String> category = new HashMap<>();
    private HashMap<String, String> board = new HashMap<>();
    private HashMap<String, String> section = new HashMap<>();
    private HashMap<String, String> hunt = new HashMap<>();
    private HashMap<String, String> list = new HashMap<>();
    private HashMap<String, String> garment = new HashMap<>();
    private HashMap<String, String> sex = new HashMap<>();
    private HashMap<String, String> tag = new HashMap<>();
    private HashMap<String, String> kit = new HashMap<>();
    private HashMap<String, String> blog = new HashMap<>();
    private HashMap<String, String> video_category = new HashMap<>();
    private HashMap<String, String> post_visibilty_set = new HashMap<>();
    private HashMap<String, String> account = new HashMap<>();
    /**
     * Only map with non-String values; each entry is a CollectionDependents from the UserProfile
     * package.
     */
    private HashMap<String, CollectionDependents> collection_dependent_tree = new HashMap<>();




    /**
     * These fields are package-private, so other classes in com.evnelio.model can read or write them
     * without the accessors.
     */
    String code;
    /**
     * Every selected_ field stays null until set, and its setter accepts any String, including one
     * that names no entry in the matching map.
     */
    String selected_account;
    String selected_collection;
    String selected_post_visibilty;
    String selected_category;
    String selected_hunt;
    String selected_list;
    String selected_garment;
    String selected_sex;
    String selected_tag;
    String selected_kit;
    String selected_blog;
    String selected_video_category;
    String selected_board;
    String selected_section;

    /**
     * Boxed Boolean, null until set, so unboxing it in a condition before then throws
     * NullPointerException.
     */
    Boolean isCollectionAvailable;
    /**
     * Its own copy of a profile channel id; nothing here syncs it with the same-named fields in
     * AccountStatusModel or AvailableChannelToPost.
     */
    String profileChannelId;

    /**
     * selected_board and selected_section pair with the board and section maps in the same way the
     * other selected_ fields pair with theirs.
     */
    public String getSelected_board() {
        return selected_board;
    }

    public void setSelected_board(String selected_board) {
        this.selected_board = selected_board;
    }

    public String getSelected_section() {
        return selected_section;
    }

    public void setSelected_section(String selected_section) {
        this.selected_section = selected_section;
    }

    /**
     * code is stored as given; no accessor here derives it from the maps or from profileChannelId.
     */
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

    public Boolean getIsCollectionAvailable() {
        return isCollectionAvailable;
    }

    public void setIsCollectionAvailable(Boolean collectionAvailable) {
        isCollectionAvailable = collectionAvailable;
    }

    public String getSelected_collection() {
        return selected_collection;
    }

    public void setSelected_collection(String selected_collection) {
        this.selected_collection = selected_collection;
    }

    public String getSelected_category() {
        return selected_category;
    }

    public void setSelected_category(String selected_category) {
        this.selected_category = selected_category;
    }

    public String getSelected_hunt() {
        return selected_hunt;
    }

    public void setSelected_hunt(String selected_hunt) {
        this.selected_hunt = selected_hunt;
    }

    public String getSelected_list() {
        return selected_list;
    }

    public void setSelected_list(String selected_list) {
        this.selected_list = selected_list;
    }

    public String getSelected_garment() {
        return selected_garment;
    }

    public void setSelected_garment(String selected_garment) {
        this.selected_garment = selected_garment;
    }

    public String getSelected_sex() {
        return selected_sex;
    }

    public void setSelected_sex(String selected_sex) {
        this.selected_sex = selected_sex;
    }

    public String getSelected_tag() {
        return selected_tag;
    }

    public void setSelected_tag(String selected_tag) {
        this.selected_tag = selected_tag;
    }

    public String getSelected_kit() {
        return selected_kit;
    }

    public void setSelected_kit(String selected_kit) {
        this.selected_kit = selected_kit;
    }

    /**
     * Returns the live map, not a copy, so a caller's put or remove changes this object's state
     * directly.
     */
    public HashMap<String, String> getCollection() {
        return collection;
    }

    /**
     * Keeps the caller's map reference, so later changes the caller makes to that map show through
     * here.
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

    public void setBoard(HashMap<String, String> board) {
        this.board = board;
    }

    public HashMap<String, String> getSection() {
        return section;
    }

    public void setSection(HashMap<String, String> section) {
        this.section = section;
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

    public String getSelected_blog() {
        return selected_blog;
    }

    public void setSelected_blog(String selected_blog) {
        this.selected_blog = selected_blog;
    }

    public HashMap<String, String> getBlog() {
        return blog;
    }

    public void setBlog(HashMap<String, String> blog) {
        this.blog = blog;
    }

    public String getSelected_video_category() {
        return selected_video_category;
    }

    public void setSelected_video_category(String selected_video_category) {
        this.selected_video_category = selected_video_category;
    }

    public String getSelected_post_visibilty() {
        return selected_post_visibilty;
    }

    public void setSelected_post_visibilty(String selected_post_visibilty) {
        this.selected_post_visibilty = selected_post_visibilty;
    }

    public HashMap<String, String> getVideo_category() {
        return video_category;
    }

    public void setVideo_category(HashMap<String, String> video_category) {
        this.video_category = video_category;
    }

    /**
     * Like the other option getters, this hands back the stored map itself rather than a copy.
     */
    public HashMap<String, String> getPost_visibilty_set() {
        return post_visibilty_set;
    }

    public void setPost_visibilty_set(HashMap<String, String> post_visibilty_set) {
        this.post_visibilty_set = post_visibilty_set;
    }

    public String getSelected_account() {
        return selected_account;
    }

    public void setSelected_account(String selected_account) {
        this.selected_account = selected_account;
    }

    public HashMap<String, String> getAccount() {
        return account;
    }

    public void setAccount(HashMap<String, String> account) {
        this.account = account;
    }

    /**
     * Returns the live tree map; entries added through it become part of this model.
     */
    public HashMap<String, CollectionDependents> getCollection_dependent_tree() {
        return collection_dependent_tree;
    }

    /**
     * Replaces the whole tree with the given reference; the old map is dropped, not merged.
     */
    public void setCollection_dependent_tree(HashMap<String, CollectionDependents> collection_dependent_tree) {
        this.collection_dependent_tree = collection_dependent_tree;
    }
}
