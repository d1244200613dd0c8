/*
 * Mutable holder with public fields also reachable through setters; tags has no initializer and
 * stays null until assigned.
 */
package com.evnelio.model;

import java.util.ArrayList;

/**
 * A named section of promotion tags. Instances sort ascending by order.
 */
public class StandardPromotionModel implements Comparable<StandardPromotionModel> {

    public String name;

    public Integer order;

    public ArrayList<StandardPromotionTagModel> tags;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public ArrayList<StandardPromotionTagModel> getTags() {
        return tags;
    }

    @Override
    public int compareTo(StandardPromotionModel aModel) {
        // Comparing intValue rather than the Integers with == avoids reference equality on boxed
        // values; e.g. orders 3 and 5 give -1, 5 and 5 give 0, and a null order throws.
        return getOrder() < aModel.getOrder() ? -1 : getOrder().intValue() == aModel.getOrder().intValue() ? 0 : 1;
    }
}
