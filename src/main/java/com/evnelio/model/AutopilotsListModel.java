/*
 * Summary row for one autopilot type: a numeric type, total and enabled counts, a display name and
 * an icon string, each with a plain getter and setter. Counts are boxed Integers, null until set,
 * and nothing here checks that enabled_count stays at or below total_count.
 */
package com.evnelio.model;

public class AutopilotsListModel {
    private Integer type;
    private Integer total_count;
    private Integer enabled_count;
    private String display_name;
    private String type_icon;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getTotal_count() {
        return total_count;
    }

    public void setTotal_count(Integer total_count) {
        this.total_count = total_count;
    }

    public Integer getEnabled_count() {
        return enabled_count;
    }

    public void setEnabled_count(Integer enabled_count) {
        this.enabled_count = enabled_count;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public String getType_icon() {
        return type_icon;
    }

    public void setType_icon(String type_icon) {
        this.type_icon = type_icon;
    }
}
