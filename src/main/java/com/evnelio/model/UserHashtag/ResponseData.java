/*
 * Gson-mapped holder that reads the "hashtags" object of a JSON body into a Hashtags instance.
 */
package com.evnelio.model.UserHashtag;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evnelio.model.UserProfile.Hashtags;

public class ResponseData {

    @SerializedName("hashtags")
    @Expose
    private Hashtags hashtags;

    public Hashtags getHashtags() {
        return hashtags;
    }

    public void setHashtags(Hashtags hashtags) {
        this.hashtags = hashtags;
    }

}
