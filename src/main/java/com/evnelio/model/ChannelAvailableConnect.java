package com.evnelio.model;

/**
 * One channel on the connect screen with how many of its accounts are connected. It sorts by rank
 * with the same rule as AvailableChannelToPost.
 */
public class ChannelAvailableConnect implements Comparable<ChannelAvailableConnect> {

    private String code;
    private String channelName;
    private Integer count;
    private Integer rank;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    @Override
    public int compareTo(ChannelAvailableConnect compareModel) {
        if (getRank() < compareModel.getRank()) {
            return -1;
        } else return getRank().equals(compareModel.getRank()) ? 0 : 1;
    }
}
