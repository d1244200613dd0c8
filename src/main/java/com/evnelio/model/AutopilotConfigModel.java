/*
 * Holds an autopilot task's posting window as two strings, a republishing flag and a category
 * count. Each field has a plain getter and setter, and nothing is checked or derived.
 */
package com.evnelio.model;

/**
 * The "config" of an autopilot task: its posting window, whether products are republished and
 * how many categories it draws from.
 */
public class AutopilotConfigModel {

    /**
     * Kept as text; nothing here parses the two times or checks their order.
     */
    private String start_time;
    private String end_time;
    private boolean republishing_enabled;
    /**
     * Zero until it is set.
     */
    private int opted_categories_count;

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public boolean isRepublishing_enabled() {
        return republishing_enabled;
    }

    public void setRepublishing_enabled(boolean republishing_enabled) {
        this.republishing_enabled = republishing_enabled;
    }

    public int getOpted_categories_count() {
        return opted_categories_count;
    }

    public void setOpted_categories_count(int opted_categories_count) {
        this.opted_categories_count = opted_categories_count;
    }
}
