/*
 * Holds one network entry of a user profile as a Gson data object: connection and authorization
 * settings, account identity, posting options and nested objects for collections, categories,
 * limits and templates. Fields with @SerializedName read and write the key named there, and the
 * rest use the field name as the key under Gson's default naming. Every field carries @Expose, so
 * a Gson instance that skips unexposed fields still binds all of them. The class has no logic
 * beyond plain getters and setters, so a getter returns the stored reference and a setter replaces
 * it without copying. Wrapper types are used throughout, so any field missing from the JSON stays
 * null, except the two maps that start empty.
 */
package com.evnelio.model.UserProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class Network {

    @SerializedName("api_version")
    @Expose
    private String apiVersion;
    @SerializedName("client_id")
    @Expose
    private String clientId;
    @SerializedName("client_secret")
    @Expose
    private String clientSecret;

    /**
     * This key is camelCase, unlike most keys here, and the annotation string must match the
     * incoming key exactly, including case.
     */
    @SerializedName("appendViaText")
    @Expose
    private Boolean appendViaText;

    @SerializedName("api_type")
    @Expose
    private String apiType;


    /**
     * This is an Integer rather than an int, so an absent key gives null, and unboxing it in
     * arithmetic or a comparison throws NullPointerException.
     */
    @SerializedName("post_multiple_images_count")
    @Expose
    private Integer postMultipleImagesCount;

    @SerializedName("share_as")
    @Expose
    private FBShareAs shareAs;
    @SerializedName("authorization_url")
    @Expose
    private String authorizationUrl;
    @SerializedName("redirect_uri")
    @Expose
    private String redirectUri;
    @SerializedName("scopes")
    @Expose
    private String scopes;
    @Expose
    private Boolean collectionSupported;
    @Expose
    private CollectionType collectionType;
    @Expose
    private CollectionSelected collectionSelected;
    @Expose
    private NetworkCategoryMap networkCategoryMap;

    @SerializedName("user_template_defaults")
    @Expose
    private UserTemplateDefaults userTemplateDefaults;




    /**
     * code, name and vrank likewise take their JSON keys from their field names.
     */
    @Expose
    private String code;
    @Expose
    private String name;
    @Expose
    private Integer vrank;
    /**
     * The field keeps its snake_case name, and its accessors are getAccount_handle and
     * setAccount_handle. The JSON key comes from the annotation either way.
     */
    @SerializedName("account_handle")
    @Expose
    private String account_handle;
    @SerializedName("full_name")
    @Expose
    private String fullName;
    @Expose
    private String username;
    @SerializedName("profile_image_url")
    @Expose
    private String profileImageUrl;
    /**
     * The map starts empty, and Gson builds this class through its no-argument constructor, so it
     * stays empty when the key is absent. The setter can still replace it with null.
     */
    @Expose
    private HashMap<String, CollectionDependents> collection_dependent_tree = new HashMap<>();
    @SerializedName("allow_multiple_collection_post")
    @Expose
    private  Boolean allowMultipleCollectionPost;

    @SerializedName("post_video_as_reel")
    @Expose
    private Boolean post_video_as_reel;

    @SerializedName("allow_post_multiple_images")
    @Expose
    private Boolean allowPostMultipleImages;

    /**
     * This Boolean wrapper is null when the key is absent, so a check such as if
     * (getIsConnected()) throws NullPointerException unless null is handled first.
     */
    @SerializedName("is_connected")
    @Expose
    private Boolean isConnected;

    /**
     * These three flags bind to keys spelled as their field names. Those keys differ from
     * allow_post_multiple_images and post_multiple_images_count above, so each flag is filled
     * independently of those fields.
     */
    @Expose
    private Boolean postAsImage;
    @Expose
    private Boolean postMultipleImages;
    @Expose
    private Boolean randomizeImages;
    @SerializedName("profile_channel_id")
    @Expose
    private  String profileChannelId;
    @SerializedName("allow_connection")
    @Expose
    private  Boolean allowConnection;
    /**
     * The accessors are named getDependentForVideo and setDependentForVideo. Because Gson binds by
     * field, renaming the accessors does not affect the JSON.
     */
    @SerializedName("is_dependent_for_video")
    @Expose
    private Boolean isDependentForVideo;

    @SerializedName("connect_via")
    @Expose
    private String connectVia;

    @SerializedName("graph_api")
    @Expose
    private GraphApi graphApi;

    /**
     * Like appendViaText, this key is camelCase and must match the incoming key exactly.
     */
    @SerializedName("isGIFSupported")
    @Expose
    private Boolean isGIFSupported;



    @Expose
    private Boolean includePriceInPostings;

    @Expose
    private Boolean showUpdateOptionForPostingPrice;

    @SerializedName("limit")
    @Expose
    private Limit limit;

    /**
     * The JSON key is post_visibility, taken from the field name, while the accessors spell it
     * post_visibilty.
     */
    @Expose
    private Integer post_visibility;
    /**
     * This map starts empty in the same way as collection_dependent_tree and maps string keys to
     * string values.
     */
    @Expose
    private HashMap<String, String> post_visibility_set = new HashMap<>();


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getVrank() {
        return vrank;
    }

    public void setVrank(Integer vrank) {
        this.vrank = vrank;
    }

    public Boolean getIsConnected() {
        return isConnected;
    }

    public void setIsConnected(Boolean isConnected) {
        this.isConnected = isConnected;
    }

    public Boolean getIncludePriceInPostings() {
        return includePriceInPostings;
    }

    public void setIncludePriceInPostings(Boolean includePriceInPostings) {
        this.includePriceInPostings = includePriceInPostings;
    }

    public Boolean getShowUpdateOptionForPostingPrice() {
        return showUpdateOptionForPostingPrice;
    }

    public void setShowUpdateOptionForPostingPrice(Boolean showUpdateOptionForPostingPrice) {
        this.showUpdateOptionForPostingPrice = showUpdateOptionForPostingPrice;
    }

    public Limit getLimit() {
        return limit;
    }

    public void setLimit(Limit limit) {
        this.limit = limit;
    }

    public Boolean getCollectionSupported() {
        return collectionSupported;
    }

    public void setCollectionSupported(Boolean collectionSupported) {
        this.collectionSupported = collectionSupported;
    }

    public CollectionType getCollectionType() {
        return collectionType;
    }

    public void setCollectionType(CollectionType collectionType) {
        this.collectionType = collectionType;
    }

    public CollectionSelected getCollectionSelected() {
        return collectionSelected;
    }

    public void setCollectionSelected(CollectionSelected collectionSelected) {
        this.collectionSelected = collectionSelected;
    }

    public NetworkCategoryMap getNetworkCategoryMap() {
        return networkCategoryMap;
    }

    public void setNetworkCategoryMap(NetworkCategoryMap networkCategoryMap) {
        this.networkCategoryMap = networkCategoryMap;
    }

    public HashMap<String, CollectionDependents> getCollection_dependent_tree() {
        // Returns the live map, so puts and removes made by a caller change this object's state.
        return collection_dependent_tree;
    }

    /**
     * Stores the caller's map itself, so later changes to that map show up here, and passing null
     * makes the getter return null.
     */
    public void setCollection_dependent_tree(HashMap<String, CollectionDependents> collection_dependent_tree) { this.collection_dependent_tree = collection_dependent_tree;  }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getAccount_handle() {
        return account_handle;
    }

    public void setAccount_handle(String account_handle) {
        this.account_handle = account_handle;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public String getClientId() {
        return clientId;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public FBShareAs getShareAs() {
        return shareAs;
    }

    public void setShareAs(FBShareAs shareAs) {
        this.shareAs = shareAs;
    }

    public String getAuthorizationUrl() {
        return authorizationUrl;
    }

    public void setAuthorizationUrl(String authorizationUrl) {
        this.authorizationUrl = authorizationUrl;
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    public void setRedirectUri(String redirectUri) {
        this.redirectUri = redirectUri;
    }

    public String getScopes() {
        return scopes;
    }

    public void setScopes(String scopes) {
        this.scopes = scopes;
    }

    public Boolean getDependentForVideo() {
        return isDependentForVideo;
    }

    public void setDependentForVideo(Boolean dependentForVideo) {
        isDependentForVideo = dependentForVideo;
    }

    public Boolean getPostAsImage() {
        return postAsImage;
    }

    public void setPostAsImage(Boolean postAsImage) {
        this.postAsImage = postAsImage;
    }

    public Boolean getPostMultipleImages() {
        return postMultipleImages;
    }

    public void setPostMultipleImages(Boolean postMultipleImages) {
        this.postMultipleImages = postMultipleImages;
    }

    public Boolean getRandomizeImages() {
        return randomizeImages;
    }

    public void setRandomizeImages(Boolean randomizeImages) {
        this.randomizeImages = randomizeImages;
    }

    public Boolean getPost_video_as_reel() {
        return post_video_as_reel;
    }

    public void setPost_video_as_reel(Boolean post_video_as_reel) {
        this.post_video_as_reel = post_video_as_reel;
    }

    public String getProfileChannelId() {
        return profileChannelId;
    }

    public void setProfileChannelId(String profileChannelId) {
        this.profileChannelId = profileChannelId;
    }

    public Boolean getAppendViaText() {
        return appendViaText;
    }

    public void setAppendViaText(Boolean appendViaText) {
        this.appendViaText = appendViaText;
    }

    public Boolean getAllowConnection() {
        return allowConnection;
    }

    public void setAllowConnection(Boolean allowConnection) {
        this.allowConnection = allowConnection;
    }

    public String getApiType() {
        return apiType;
    }

    public void setApiType(String apiType) {
        this.apiType = apiType;
    }

    public String getConnectVia() {
        return connectVia;
    }

    public void setConnectVia(String connectVia) {
        this.connectVia = connectVia;
    }

    public GraphApi getGraphApi() { return graphApi; }

    public void setGraphApi(GraphApi graphApi) { this.graphApi = graphApi; }

    public Boolean getAllowMultipleCollectionPost() {
        return allowMultipleCollectionPost;
    }

    public void setAllowMultipleCollectionPost(Boolean allowMultipleCollectionPost) {
        this.allowMultipleCollectionPost = allowMultipleCollectionPost;
    }

    public Boolean getAllowPostMultipleImages() { return allowPostMultipleImages; }

    public void setAllowPostMultipleImages(Boolean allowPostMultipleImages) {
        this.allowPostMultipleImages = allowPostMultipleImages;
    }

    public Boolean getGIFSupported() {
        return isGIFSupported;
    }

    public void setGIFSupported(Boolean GIFSupported) {
        isGIFSupported = GIFSupported;
    }

    public Integer getPostMultipleImagesCount() {
        return postMultipleImagesCount;
    }

    public void setPostMultipleImagesCount(Integer postMultipleImagesCount) {
        this.postMultipleImagesCount = postMultipleImagesCount;
    }

    public UserTemplateDefaults getUserTemplateDefaults() { return userTemplateDefaults; }

    public void setUserTemplateDefaults(UserTemplateDefaults userTemplateDefaults) { this.userTemplateDefaults = userTemplateDefaults; }

    public Integer getPost_visibilty() {
        return post_visibility;
    }

    public void setPost_visibilty(Integer post_visibilty) {
        this.post_visibility = post_visibilty;
    }

    /**
     * Returns the stored map itself, not a copy.
     */
    public HashMap<String, String> getPost_visibilty_set() { return post_visibility_set; }

    public void setPost_visibilty_set(HashMap<String, String> post_visibilty_set) { this.post_visibility_set = post_visibilty_set; }


}
