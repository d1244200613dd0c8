package com.evnelio.model.UserProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evnelio.model.Helper.ConsumerOtherShop;

import java.util.List;

/**
 * The signed-in account ("current", read into the ConsumerOtherShop the app keeps as
 * Constants.consumerCurrentShop) and the other accounts it may switch to ("others"). Both stay
 * null when their keys are absent.
 */
public class Consumers {

    @SerializedName("current")
    @Expose
    private ConsumerOtherShop current;
    @SerializedName("others")
    @Expose
    private List<Other> others = null;

    public ConsumerOtherShop getCurrent() {
        return current;
    }

    public List<Other> getOthers() {
        return others;
    }

}
