package com.evnelio.model;

/**
 * One credit plan of the pricing list: postings bought for price, the price per post and the
 * percentage saved against the base plan.
 */
public class AppPlanModel {

    private String name;
    private int postings;
    private int price;
    private double pricePerPost;
    private int save;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPostings() {
        return postings;
    }

    public void setPostings(int postings) {
        this.postings = postings;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public double getPricePerPost() {
        return pricePerPost;
    }

    public void setPricePerPost(double pricePerPost) {
        this.pricePerPost = pricePerPost;
    }

    public int getSave() {
        return save;
    }

    public void setSave(int save) {
        this.save = save;
    }
}
