/*
 * Describes one autopilot task: identifiers, name and format, last run time, a nested config,
 * scheduling counts, status fields and two lists of channel and frequency entries. Every field has
 * a plain getter and setter with no validation or conversion.
 */
package com.evnelio.model;

import java.util.ArrayList;
import java.util.List;

public class AutopilotTypeListModel {
    private Integer task_type;

    /**
     * id is a String while task_type and status are boxed Integers; all of them are null until
     * set.
     */
    private String id;  
    private String task_name;
    private String task_format;
    /**
     * Held as raw text; nothing here parses it into a date.
     */
    private String last_ran_at;

    /**
     * Nested AutopilotConfigModel, null unless set.
     */
    private AutopilotConfigModel config;
    private Integer current_scheduled_count;

    private String products_criteria;
    private String hashtag_set_name;
    private String template_name;
    /**
     * Both lists start empty rather than null, so a fresh instance can be iterated without a null
     * check; their setters can still replace them with null.
     */
    private List<AutopilotChannelsModel> opted_channels = new ArrayList<>();
    private List<AutopilotFrequencyScheduledModel> frequency_scheduled= new ArrayList<>();
    private String next_message;
    private String status_class;
    /**
     * status and status_class are independent fields; nothing here keeps them consistent.
     */
    private Integer status;

    public Integer getTask_type() {
        return task_type;
    }

    public void setTask_type(Integer task_type) {
        this.task_type = task_type;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getCurrent_scheduled_count() {
        return current_scheduled_count;
    }

    public void setCurrent_scheduled_count(Integer current_scheduled_count) {
        this.current_scheduled_count = current_scheduled_count;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public String getTask_format() {
        return task_format;
    }

    public void setTask_format(String task_format) {
        this.task_format = task_format;
    }

    public String getLast_ran_at() {
        return last_ran_at;
    }

    public void setLast_ran_at(String last_ran_at) {
        this.last_ran_at = last_ran_at;
    }

    public AutopilotConfigModel getConfig() {
        return config;
    }

    public void setConfig(AutopilotConfigModel config) {
        this.config = config;
    }

    public String getProducts_criteria() {
        return products_criteria;
    }

    public void setProducts_criteria(String products_criteria) {
        this.products_criteria = products_criteria;
    }

    public String getHashtag_set_name() {
        return hashtag_set_name;
    }

    public void setHashtag_set_name(String hashtag_set_name) {
        this.hashtag_set_name = hashtag_set_name;
    }

    public String getTemplate_name() {
        return template_name;
    }

    public void setTemplate_name(String template_name) {
        this.template_name = template_name;
    }

    /**
     * Returns the stored list itself, not a copy, so adds or removes by the caller change this
     * object.
     */
    public List<AutopilotChannelsModel> getOpted_channels() {
        return opted_channels;
    }

    /**
     * Keeps the passed reference as is, so later changes to the caller's list show up here too.
     */
    public void setOpted_channels(List<AutopilotChannelsModel> opted_channels) {
        this.opted_channels = opted_channels;
    }

    public String getNext_message() {
        return next_message;
    }

    public void setNext_message(String next_message) {
        this.next_message = next_message;
    }

    public List<AutopilotFrequencyScheduledModel> getFrequency_scheduled() {
        return frequency_scheduled;
    }

    public void setFrequency_scheduled(List<AutopilotFrequencyScheduledModel> frequency_scheduled) {
        this.frequency_scheduled = frequency_scheduled;
    }

    public String getStatus_class() {
        return status_class;
    }

    public void setStatus_class(String status_class) {
        this.status_class = status_class;
    }
}
