/*
 * Holds one network's rolling-share settings, which Gson reads from a JSON object with the keys
 * "status", "config", "selected_time" and "selected_every". Each value is exposed through a plain
 * getter and setter with no checks. All four fields are boxed types or objects, so each stays null
 * when its key is missing.
 */
package com.evnelio.model.UserProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RollingChannelConfig {
    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Parsed as a nested RollingConfig object: a JSON null leaves it null, and a string or number
     * under "config" makes Gson fail the parse.
     */
    @SerializedName("config")
    @Expose
    private RollingConfig config;
    @SerializedName("selected_time")
    @Expose
    private Integer selectedTime;
    @SerializedName("selected_every")
    @Expose
    private Integer selectedEvery;

    /**
     *
     * @return
     *     The status
     */
    public Boolean getStatus() {
        return status;
    }

    /**
     *
     * @param status
     *     The status
     */
    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     *
     * @return
     *     The config
     */
    public RollingConfig getConfig() {
        return config;
    }

    /**
     *
     * @param config
     *     The config
     */
    public void setConfig(RollingConfig config) {
        this.config = config;
    }

    /**
     *
     * @return
     *     The selectedTime
     */
    public Integer getSelectedTime() {
        // Unboxing a null result into an int throws NullPointerException.
        return selectedTime;
    }

    /**
     *
     * @param selectedTime
     *     The selected_time
     */
    public void setSelectedTime(Integer selectedTime) {
        this.selectedTime = selectedTime;
    }

    /**
     *
     * @return
     *     The selectedEvery
     */
    public Integer getSelectedEvery() {
        return selectedEvery;
    }

    /**
     *
     * @param selectedEvery
     *     The selected_every
     */
    public void setSelectedEvery(Integer selectedEvery) {
        this.selectedEvery = selectedEvery;
    }

}
