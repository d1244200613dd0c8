package com.evnelio.model;

import java.util.LinkedHashMap;

/**
 * One title part of a PromoQ task ("text_01" or "text_02"): its label and its choices, key to
 * text, in the server's order.
 */
public class PromoQTitleModel {

    private String name;
    private LinkedHashMap<String, String> values = new LinkedHashMap<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public LinkedHashMap<String, String> getValues() {
        return values;
    }
}
