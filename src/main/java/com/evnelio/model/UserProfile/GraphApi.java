/*
 * Gson-filled, read-only settings: each field maps one snake_case key of the graph_api object,
 * there are no setters, and an absent key leaves its getter returning null.
 */
package com.evnelio.model.UserProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * OAuth settings of a channel connected through the Graph API ("graph_api" of a network).
 */
public class GraphApi {

    @SerializedName("client_id")
    @Expose
    private String clientId;
    @SerializedName("client_secret")
    @Expose
    private String clientSecret;
    @SerializedName("redirect_uri")
    @Expose
    private String redirectUri;
    /**
     * All scopes arrive as one String; any splitting into separate scopes is left to the code that
     * reads it.
     */
    @SerializedName("scopes")
    @Expose
    private String scopes;
    @SerializedName("api_version")
    @Expose
    private String apiVersion;

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    public String getScopes() {
        return scopes;
    }

    public String getApiVersion() {
        return apiVersion;
    }

}
