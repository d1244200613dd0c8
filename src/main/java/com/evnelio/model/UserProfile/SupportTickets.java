package com.evnelio.model.UserProfile;

import com.google.gson.JsonArray;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answered support tickets: how many are unread, the address answers go to, and the tickets
 * themselves, kept as the JSON array ([{"id","ticket_id","title"}]) the help screen parses.
 */
public class SupportTickets {

    @SerializedName("count")
    @Expose
    private Integer count;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("data")
    @Expose
    private JsonArray data;

    public Integer getCount() {
        return count;
    }

    public String getEmail() {
        return email;
    }

    public JsonArray getData() {
        return data;
    }

}
