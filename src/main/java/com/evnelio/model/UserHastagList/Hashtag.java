/*
 * Read-only after Gson parsing: the fields have getters only, and any missing key leaves its field
 * null.
 */
package com.evnelio.model.UserHastagList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One hashtag cloud as the server sends it. The Booleans stay null when their keys are absent.
 */
public class Hashtag {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("default")
    @Expose
    private Boolean _default;
    /**
     * Null rather than empty when "tags" is absent, so check before iterating.
     */
    @SerializedName("tags")
    @Expose
    private List<String> tags = null;
    @SerializedName("used_in_autoscheduler")
    @Expose
    private Boolean usedInAutoscheduler;
    @SerializedName("autoscheduler_task_name")
    @Expose
    private String autoschedulerTaskName;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Boolean getDefault() {
        return _default;
    }

    public List<String> getTags() {
        return tags;
    }

    public Boolean getUsedInAutoscheduler() {
        return usedInAutoscheduler;
    }

    public String getAutoschedulerTaskName() {
        return autoschedulerTaskName;
    }

}
