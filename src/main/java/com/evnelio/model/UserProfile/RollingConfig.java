package com.evnelio.model.UserProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The choices of a rolling share: how often ("every") and how many times ("times").
 */
public class RollingConfig {

    @SerializedName("every")
    @Expose
    private List<Integer> every = null;
    @SerializedName("times")
    @Expose
    private List<Integer> times = null;

    public List<Integer> getEvery() {
        return every;
    }

    public List<Integer> getTimes() {
        return times;
    }

}
