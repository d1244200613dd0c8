/*
 * Gson copies each JSON key named in @SerializedName into the matching private field. There are no
 * setters or constructor, so values come only from parsing and are read back through the getters.
 * Every field is a reference type, so any key missing from the JSON leaves its field null rather
 * than an empty or default value.
 */
package com.evnelio.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "user" object of the sign-in and profile answers. The Boolean stays null when its key is
 * absent.
 */
public class LoginUser {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("timezone")
    @Expose
    private String timezone;
    @SerializedName("timezone_name")
    @Expose
    private String timezoneName;
    /**
     * Code that tests this flag with if or !, which auto-unboxes it, throws NullPointerException
     * when the key was absent; Boolean.TRUE.equals gives false for null instead.
     */
    @SerializedName("use_same_schedules_for_all_channels")
    @Expose
    private Boolean useSameSchedulesForAllChannels;

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhone() {
        return phone;
    }

    public String getCurrency() {
        return currency;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getTimezoneName() {
        return timezoneName;
    }

    public Boolean getUseSameSchedulesForAllChannels() {
        return useSameSchedulesForAllChannels;
    }

}
