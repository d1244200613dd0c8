/*
 * Plain mutable row with a get/set pair per field; unlike Hashtag its flags are primitive, so a
 * null Boolean from the answer must be checked before it is passed to a setter here.
 */
package com.evnelio.model.UserHastagList;

import java.util.List;

/**
 * One row of the hashtag cloud list screen, filled from a Hashtag of the list answer.
 */
public class UserHashtagListModel {

    private String id;
    private String name;
    private boolean isdefault;
    private List<String> tags;
    /**
     * The tags joined for display, e.g. "summer, beach".
     */
    private String hashtag;
    private boolean usedInAutoscheduler;
    private String autoschedulerTaskName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(boolean isdefault) {
        this.isdefault = isdefault;
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * Stores the caller's list itself, not a copy, and does not rebuild hashtag, so tags and
     * hashtag must be set together to stay in step.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getHashtag() {
        return hashtag;
    }

    public void setHashtag(String hashtag) {
        this.hashtag = hashtag;
    }

    public boolean getUsedInAutoscheduler() {
        return usedInAutoscheduler;
    }

    public void setUsedInAutoscheduler(boolean usedInAutoscheduler) {
        this.usedInAutoscheduler = usedInAutoscheduler;
    }

    public String getAutoschedulerTaskName() {
        return autoschedulerTaskName;
    }

    public void setAutoschedulerTaskName(String autoschedulerTaskName) {
        this.autoschedulerTaskName = autoschedulerTaskName;
    }
}
