/*
 * Maps a subscription record to and from JSON through Gson. Each @SerializedName gives the
 * snake_case key, such as plan_name for planName. @Expose marks the field for Gson instances built
 * to honour that annotation. The getters and setters only read and write the fields.
 */
package com.evnelio.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Subscription {

    @SerializedName("plan_name")
    @Expose
    private String planName;
    /**
     * planType is a boxed Integer, so a missing or null plan_type key leaves it null instead of 0.
     */
    @SerializedName("plan_type")
    @Expose
    private Integer planType;
    /**
     * Price, duration and the three time fields stay strings exactly as they appear in the JSON;
     * nothing here parses them into numbers or dates.
     */
    @SerializedName("plan_price")
    @Expose
    private String planPrice;
    @SerializedName("plan_duration")
    @Expose
    private String planDuration;
    @SerializedName("provider")
    @Expose
    private String provider;
    @SerializedName("activated_at")
    @Expose
    private String activatedAt;

    @SerializedName("valid_till")
    @Expose
    private String validTill;
    @SerializedName("next_billing_at")
    @Expose
    private String nextBillingAt;

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public Integer getPlanType() {
        return planType;
    }

    public void setPlanType(Integer planType) {
        this.planType = planType;
    }

    public String getPlanPrice() {
        return planPrice;
    }

    public void setPlanPrice(String planPrice) {
        this.planPrice = planPrice;
    }

    public String getPlanDuration() {
        return planDuration;
    }

    public void setPlanDuration(String planDuration) {
        this.planDuration = planDuration;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getActivatedAt() {
        return activatedAt;
    }

    public void setActivatedAt(String activatedAt) {
        this.activatedAt = activatedAt;
    }

    public String getValidTill() {
        return validTill;
    }

    public void setValidTill(String validTill) {
        this.validTill = validTill;
    }

    public String getNextBillingAt() {
        return nextBillingAt;
    }

    public void setNextBillingAt(String nextBillingAt) {
        this.nextBillingAt = nextBillingAt;
    }

}
