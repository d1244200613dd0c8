package com.evnelio.model.UserProfile;

import com.google.gson.annotations.Expose;

import java.util.HashMap;

/**
 * What depends on one board of collection_dependent_tree: its sections, section key to name.
 */
public class CollectionDependents {

    @Expose
    private HashMap<String, String> section = new HashMap<>();

    public HashMap<String, String> getSection() {
        return section;
    }

}
