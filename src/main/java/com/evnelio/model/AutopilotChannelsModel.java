/*
 * Plain holder for one channel entry: a channel code, two text fields and a boxed integer
 * interval, each with a getter and setter. Accessor names keep the snake_case field names, so each
 * accessor maps one to one onto its field.
 */
package com.evnelio.model;

public class AutopilotChannelsModel {

    private String channel_code;
    private String channel_text;
    private String interval_text;
    /**
     * Boxed, so it stays null when never set.
     */
    private Integer interval;

    public String getChannel_code() {
        return channel_code;
    }

    public void setChannel_code(String channel_code) {
        this.channel_code = channel_code;
    }

    public String getChannel_text() {
        return channel_text;
    }

    public void setChannel_text(String channel_text) {
        this.channel_text = channel_text;
    }

    public String getInterval_text() {
        return interval_text;
    }

    public void setInterval_text(String interval_text) {
        this.interval_text = interval_text;
    }

    public Integer getInterval() {
        return interval;
    }

    public void setInterval(Integer interval) {
        this.interval = interval;
    }
}
