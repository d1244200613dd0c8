/*
 * Holds a Gson-parsed reply carrying a LoginUser, an auth token, a posting balance, a product
 * count and lists of shops and blogs.
 */
package com.evnelio.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OnSuccessLogin {

    @Expose
    private LoginUser user;

    @SerializedName("auth_token")
    @Expose
    private String authToken;


    @SerializedName("posting_balance")
    @Expose
    private Integer postingBalance;
    @SerializedName("total_products_count")
    @Expose
    private Integer totalProductsCount;
    /**
     * Both lists start empty and stay so if the key is absent; an explicit JSON null sets them to
     * null.
     */
    @Expose
    private List<Shop> shops = new ArrayList<>();
    @Expose
    private List<Blog> blogs = new ArrayList<>();

    public LoginUser getLoginUser() {
        return user;
    }

    public void setLoginUser(LoginUser loginUser) {
        this.user = loginUser;
    }

    public Integer getPostingBalance() {
        return postingBalance;
    }

    public void setPostingBalance(Integer postingBalance) {
        this.postingBalance = postingBalance;
    }

    public Integer getTotalProductsCount() {
        return totalProductsCount;
    }

    public void setTotalProductsCount(Integer totalProductsCount) {
        this.totalProductsCount = totalProductsCount;
    }

    public List<Shop> getShops() {
        return shops;
    }

    public void setShops(List<Shop> shops) {
        this.shops = shops;
    }

    public List<Blog> getBlogs() {
        return blogs;
    }

    public void setBlogs(List<Blog> blogs) {
        this.blogs = blogs;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

}
