/*
 * Groups ShoutProductDetail entries and PostAccountHandle entries under an Integer rank, and
 * orders instances by that rank in ascending order.
 */
package com.evnelio.model;

import java.util.ArrayList;
import java.util.List;

public class ShoutPostProduct implements Comparable<ShoutPostProduct>{
    private List<ShoutProductDetail> shout_product_detail = new ArrayList<>();
    private List<PostAccountHandle> account_handles = new ArrayList<>();
    private Integer rank;

    public List<ShoutProductDetail> getShoutProductDetail() {
        return shout_product_detail;
    }

    public void setShoutProductDetail(List<ShoutProductDetail> shout_product_detail) {
        this.shout_product_detail = shout_product_detail;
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

    public void setAccount_handles(List<PostAccountHandle> account_handles) {
        this.account_handles = account_handles;
    }

    @Override
    public int compareTo(ShoutPostProduct o) {
        // The < operator unboxes both ranks, and intValue is used for equality because == on two
        // Integer objects compares references. Ranks 2 and 5 give -1, 5 and 5 give 0, and 5 and 2
        // give 1. A null rank on either side throws a NullPointerException.
        return (this.getRank() < o.getRank()) ? -1:
                (this.getRank().intValue() == o.getRank().intValue()) ? 0:1;
    }

}
