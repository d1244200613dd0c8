package com.evnelio.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the channel connect and refresh calls; the connected channel is under
 * "response_data".
 */
public class ConnectChannelModel extends SimpleResponse {

    @SerializedName("response_data")
    @Expose
    private ConnectChannelResponse connectChannelResponse;

    public ConnectChannelResponse getConnectChannelResponse() {
        return connectChannelResponse;
    }

}
