/*
 * Carries one promotion tag's order, name, image link and four string lists. Each field is public
 * and is also reached through a getter and setter, so it can be changed either way. The four lists
 * start null and are stored by reference, not copied.
 */
package com.evnelio.model;

import java.util.ArrayList;

public class StandardPromotionTagModel implements Comparable<StandardPromotionTagModel>{
    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public Integer order;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String tagName;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String imageUrl;

    public ArrayList<String> getStore_0() {
        return store_0;
    }

    public void setStore_0(ArrayList<String> store_0) {
        this.store_0 = store_0;
    }

    public ArrayList<String> store_0;

    public ArrayList<String> getStore_1() {
        return store_1;
    }

    public void setStore_1(ArrayList<String> store_1) {
        this.store_1 = store_1;
    }

    public ArrayList<String> store_1;

    public ArrayList<String> getStore_2() {
        return store_2;
    }

    public void setStore_2(ArrayList<String> store_2) {
        this.store_2 = store_2;
    }

    public ArrayList<String> store_2;

    public ArrayList<String> getStore_3() {
        return store_3;
    }

    public void setStore_3(ArrayList<String> store_3) {
        this.store_3 = store_3;
    }

    public ArrayList<String> store_3;



    @Override
    public int compareTo(StandardPromotionTagModel aStr) {
        // Sorts by order ascending: 2 vs 5 gives -1, 5 vs 5 gives 0 and 7 vs 5 gives 1. Equality
        // uses intValue because == on two Integer objects compares references. Both orders must be
        // non-null, as unboxing null throws NullPointerException.
        return getOrder()<aStr.getOrder()?-1:getOrder().intValue()==aStr.getOrder().intValue()?0:1;
    }
}
