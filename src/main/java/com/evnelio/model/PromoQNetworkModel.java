/*
 * Mutable per-account holder: the scalar fields have get/set pairs, while collection, category and
 * maps have getters only and are filled in place through the returned references.
 */
package com.evnelio.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * One channel account of a PromoQ task: its collections and categories (key to name, in the
 * server's order), the sections of each board ("maps") and what is selected.
 */
public class PromoQNetworkModel {

    private String id;
    private String code;
    private String name;
    private String handle;
    private boolean enabled;
    private String selected_collection;
    private String selected_section;
    /**
     * setOptedBoards stores the caller's list itself rather than a copy, so later changes to that
     * list show through.
     */
    private List<String> optedBoards = new ArrayList<>();
    /**
     * Declared as HashMap but created as LinkedHashMap, so iteration follows insertion order;
     * swapping in a plain HashMap would lose the server's order that the getters expose.
     */
    private HashMap<String, String> collection = new LinkedHashMap<>();
    private HashMap<String, String> category = new LinkedHashMap<>();
    /**
     * Unlike collection and category, maps is a plain HashMap, so iterating its boards gives no
     * fixed order; look sections up by key.
     */
    private HashMap<String, List<String>> maps = new HashMap<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getSelected_collection() {
        return selected_collection;
    }

    public void setSelected_collection(String selected_collection) {
        this.selected_collection = selected_collection;
    }

    public String getSelected_section() {
        return selected_section;
    }

    public void setSelected_section(String selected_section) {
        this.selected_section = selected_section;
    }

    public void setOptedBoards(List<String> optedBoards) {
        this.optedBoards = optedBoards;
    }

    public HashMap<String, String> getCollection() {
        return collection;
    }

    public HashMap<String, String> getCategory() {
        return category;
    }

    public HashMap<String, List<String>> getMaps() {
        return maps;
    }
}
