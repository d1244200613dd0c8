package com.evnelio.model.reviews;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evnelio.model.Promotions.FabricLayout;

/**
 * A review promotion theme: a fabric layout named by "uid".
 */
public class ReviewTheme extends FabricLayout {

    @SerializedName("uid")
    @Expose
    private String uid;

    public String getUid() {
        return uid;
    }
}
