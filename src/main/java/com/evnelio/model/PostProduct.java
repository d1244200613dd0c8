package com.evnelio.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One product of a post: its per-channel details and the accounts it goes to. Both lists start
 * empty; rank starts null.
 */
public class PostProduct {
    private List<ProductDetail> product_detail = new ArrayList<>();
    private List<PostAccountHandle> account_handles = new ArrayList<>();
    private Integer rank;

    public List<ProductDetail> getProduct_detail() {
        return product_detail;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public List<PostAccountHandle> getAccount_handles() {
        return account_handles;
    }
}
