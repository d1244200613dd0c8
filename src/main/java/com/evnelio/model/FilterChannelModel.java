/*
 * Holds one network's name, code and selection state in the filter list, each with a plain getter
 * and setter.
 */
package com.evnelio.model;

/**
 * One network in the schedule filter sheet; "all" stands for all networks.
 */
public class FilterChannelModel {

    private String channelName;
    private String channelCode;
    /**
     * False until it is set. Nothing here clears the other rows when one is selected.
     */
    private boolean selection;

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public boolean isSelection() {
        return selection;
    }

    public void setSelection(boolean selection) {
        this.selection = selection;
    }
}
