/*
 * Holds one scheduled-frequency entry: a type string, a boxed count of scheduled posts and a
 * maximum product count, each with a getter and setter.
 */
package com.evnelio.model;

public class AutopilotFrequencyScheduledModel {

    private String type;
    private Integer scheduled_posts_count;
    /**
     * Stored as a String, not a number, so callers must parse it before any arithmetic.
     */
    private String max_product_count;

    public String getMax_product_count() {
        return max_product_count;
    }

    public void setMax_product_count(String max_product_count) {
        this.max_product_count = max_product_count;
    }

    public Integer getScheduled_posts_count() {
        return scheduled_posts_count;
    }

    public void setScheduled_posts_count(Integer scheduled_posts_count) {
        this.scheduled_posts_count = scheduled_posts_count;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
