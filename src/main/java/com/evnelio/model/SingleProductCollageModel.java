package com.evnelio.model;

/**
 * One image of a single product offered for a collage or video: number is its place among the
 * picked images, present whether it is picked, available whether its bitmap can be had.
 */
public class SingleProductCollageModel {

    private String url;
    private int number;
    private boolean present;
    private boolean available;

    public SingleProductCollageModel(String url, int number, boolean present, boolean available) {
        this.url = url;
        this.number = number;
        this.present = present;
        this.available = available;
    }

    public String getUrl() {
        return url;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public boolean isPresent() {
        return present;
    }

    public void setPresent(boolean present) {
        this.present = present;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }
}
