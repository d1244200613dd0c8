/*
 * Holds a response parsed by Gson: a success message, collection type and selection objects, an
 * account handle, an id, a post visibility number and two maps. Every field carries @Expose, so
 * each is read and written whether or not Gson is built to exclude fields without it. The getters
 * and setters only pass the fields through.
 */
package com.evnelio.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evnelio.model.UserProfile.CollectionDependents;
import com.evnelio.model.UserProfile.CollectionSelected;
import com.evnelio.model.UserProfile.CollectionType;

import java.util.HashMap;

public class ConnectChannelResponse {

    @SerializedName("success_message")
    @Expose
    private String successMessage;
    @SerializedName("collectionType")
    @Expose
    private CollectionType collectionType;
    @SerializedName("collectionSelected")
    @Expose
    private CollectionSelected collectionSelected;
    @SerializedName("account_handle")
    @Expose
    private String account_handle;
    @Expose
    private HashMap<String, CollectionDependents> collection_dependent_tree = new HashMap<>();
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Boxed, so it is null when the response leaves out post_visibility.
     */
    @Expose
    private Integer post_visibility;
    /**
     * Same key rule as collection_dependent_tree: the JSON key is post_visibility_set.
     */
    @Expose
    private HashMap<String, String> post_visibility_set = new HashMap<>();

    public String getSuccessMessage() {
        return successMessage;
    }

    public void setSuccessMessage(String successMessage) {
        this.successMessage = successMessage;
    }

    public CollectionType getCollectionType() {
        return collectionType;
    }

    public void setCollectionType(CollectionType collectionType) {
        this.collectionType = collectionType;
    }

    public CollectionSelected getCollectionSelected() {
        return collectionSelected;
    }

    public void setCollectionSelected(CollectionSelected collectionSelected) {
        this.collectionSelected = collectionSelected;
    }

    public String getAccount_handle() {
        return account_handle;
    }

    public void setAccount_handle(String account_handle) {
        this.account_handle = account_handle;
    }

    /**
     * Returns the live map, so changes made by the caller show up in this object.
     */
    public HashMap<String, CollectionDependents> getCollection_dependent_tree() {
        return collection_dependent_tree;
    }

    public void setCollection_dependent_tree(HashMap<String, CollectionDependents> collection_dependent_tree) {
        this.collection_dependent_tree = collection_dependent_tree;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getPost_visibility() {
        return post_visibility;
    }

    public void setPost_visibility(Integer post_visibility) {
        this.post_visibility = post_visibility;
    }

    public HashMap<String, String> getPost_visibility_set() {
        return post_visibility_set;
    }

    public void setPost_visibility_set(HashMap<String, String> post_visibility_set) {
        this.post_visibility_set = post_visibility_set;
    }
}
