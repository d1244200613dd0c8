package com.evnelio.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One post template: its id, name, whether it is the default, its per-channel texts and the
 * channel codes it may be edited for. Both lists start empty.
 */
public class UserTemplatesListModel {

    private String id;
    private String name;
    private boolean isdefault;
    private List<UserTemplateModel> templates = new ArrayList<>();
    private List<String> userChannels = new ArrayList<>();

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

    public List<UserTemplateModel> getTemplates() {
        return templates;
    }

    public List<String> getUserChannels() {
        return userChannels;
    }
}
