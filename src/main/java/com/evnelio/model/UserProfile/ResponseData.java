/*
 * Maps one JSON response body onto plain Java fields through Gson, gathering the account's user,
 * networks, shops, blogs, limits, feature flags and per-feature configurations into one object.
 * Gson fills the fields by reflection, using each @SerializedName key or the field name where none
 * is given, so JSON keys and declared types must stay in step. Callers then read the data through
 * getters, each of which returns the stored reference as is, with no copying, defaulting or
 * validation. Nested types such as Sale and ShoutoutRollingShareConfig are filled the same way
 * from their own JSON objects.
 */
package com.evnelio.model.UserProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evnelio.model.Blog;
import com.evnelio.model.LoginUser;
import com.evnelio.model.Shop;
import com.evnelio.model.Subscription;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Gson builds this class through its implicit no-argument constructor, so the field initializers
 * run before any JSON is applied, and a key missing from the response leaves the initial value in
 * place.
 */
public class ResponseData {

    @Expose
    private List<Network> networks = new ArrayList<Network>();
    /**
     * Unlike networks, shops and blogs, this list starts as null, so a response without
     * "categories" makes getCategories return null rather than an empty list.
     */
    @SerializedName("categories")
    @Expose
    private List<Category> categories = null;
    @Expose
    private List<Shop> shops = new ArrayList<Shop>();
    @Expose
    private List<Blog> blogs = new ArrayList<Blog>();
    @SerializedName("aws_cognito_credentials")
    @Expose
    private AwsCognitoCredentials awsCognitoCredentials;
    /**
     * Boxed Integer fields like this one are null when the key is absent. Unboxing that null into
     * an int throws NullPointerException, so callers must test for null first.
     */
    @SerializedName("posting_balance")
    @Expose
    private Integer postingBalance;
    @SerializedName("unread_notifications_count")
    @Expose
    private Integer unreadNotificationsCount;
    @SerializedName("hashtags")
    @Expose
    private Hashtags hashtags;
    @SerializedName("promotion_filters")
    @Expose
    private PromotionFilters promotionFilters;
    /**
     * Kept as a raw string: a JSON number or boolean under this key is turned into its text, while
     * a JSON object or array makes Gson throw a JsonSyntaxException.
     */
    @SerializedName("giphy_config")
    @Expose
    private String giphyConfig;
    @SerializedName("tenor_config")
    @Expose
    private String tenorConfig;
    /**
     * Has a getter but no setter, so within this class only deserialization assigns it.
     */
    @SerializedName("web_token")
    @Expose
    private String webToken;
    /**
     * Null when the user has no subscription.
     */
    @SerializedName("subscription")
    @Expose
    private Subscription subscription;
    @SerializedName("job_rolling_share_config")
    @Expose
    private JobRollingShareConfig jobRollingShareConfig;
    @SerializedName("shoutout_rolling_share_config")
    @Expose
    private ShoutoutRollingShareConfig shoutoutRollingShareConfig;

    /**
     * Reuses the ShoutoutRollingShareConfig type, so the "video_rolling_share_config" object is
     * read with the same per-network keys. Any of those keys it lacks leave the matching getters
     * returning null.
     */
    @SerializedName("video_rolling_share_config")
    @Expose
    private ShoutoutRollingShareConfig videoRollingShareConfig;


    /**
     * Read from the JSON key "user" but exposed through getLoginUser and setLoginUser. Renaming
     * this field changes the key Gson looks for, while the accessor names stay the same.
     */
    @Expose
    private LoginUser user;
    @Expose
    private Consumers consumers;

    @SerializedName("sale")
    @Expose
    private Sale sale;

    @SerializedName("collage_x_templates")
    @Expose
    private CollageXTemplates collage_x_templates;

    @SerializedName("gif_config")
    @Expose
    private GifConfig gifConfig;

    @SerializedName("professional_video_config")
    @Expose
    private ProfessionalVideoConfig professionalVideoConfig;

    @SerializedName("max_restrictions_network")
    @Expose
    private Integer maxRestrictionsNetwork;


    /**
     * Gson reads each value as an Integer, so a value that is neither a number nor a numeric
     * string fails the whole parse with a JsonSyntaxException. A key repeated inside the JSON
     * object is also rejected.
     */
    @SerializedName("restrictions_by_networks")
    @Expose
    HashMap<String,Integer> restrictions_by_networks = new HashMap<String, Integer> ();

    /**
     * Starts empty like the map above, so a lookup for a network the response did not list returns
     * null from HashMap.get rather than throwing.
     */
    @SerializedName("error_message_for_restrictions")
    @Expose
    HashMap<String,String> error_message_for_restrictions = new HashMap<String,String>();

    /**
     * Null when the key is absent, unlike the list fields that start as empty lists.
     */
    @SerializedName("payment_allowed_for_platform")
    @Expose
    private List<String> paymentAllowedForPlatform = null;

    /**
     * These flags are Boolean objects, not primitives, so an absent key gives null and a test like
     * if (getShow_import_option()) throws NullPointerException. Boolean.TRUE.equals(...) treats
     * that null as false.
     */
    @SerializedName("show_import_option")
    @Expose
    private Boolean show_import_option;

    @SerializedName("show_product_reviews")
    @Expose
    private Boolean show_product_reviews;

    @SerializedName("show_autopilot_options")
    @Expose
    private Boolean show_autopilot_options;

    @SerializedName("support_tickets")
    @Expose
    private SupportTickets supportTickets;


    /**
     *
     * @return
     *     The loginUser
     */
    public LoginUser getLoginUser() {
        return user;
    }

    /**
     *
     * @param loginUser
     *     The user
     */
    public void setLoginUser(LoginUser loginUser) {
        this.user = loginUser;
    }

    /**
     * Declared among the methods, but Gson binds fields regardless of position, so this reads
     * "latest_app_versions" like the fields above.
     */
    @SerializedName("latest_app_versions")
    @Expose
    private LatestAppVersions latestAppVersions;
    /**
     *
     * @return
     *     The latestAppVersions
     */
    public LatestAppVersions getLatestAppVersions() {
        return latestAppVersions;
    }

    /**
     *
     * @param latestAppVersions
     *     The latest_app_versions
     */
    public void setLatestAppVersions(LatestAppVersions latestAppVersions) {
        this.latestAppVersions = latestAppVersions;
    }

    /**
     *
     * @return
     *     The postingBalance
     */
    public Integer getPostingBalance() {
        return postingBalance;
    }

    /**
     *
     * @param postingBalance
     *     The posting_balance
     */
    public void setPostingBalance(Integer postingBalance) {
        this.postingBalance = postingBalance;
    }

    /**
     *
     * @return
     *     The awsCognitoCredentials
     */
    public AwsCognitoCredentials getAwsCognitoCredentials() {
        return awsCognitoCredentials;
    }

    /**
     *
     * @param awsCognitoCredentials
     *     The aws_cognito_credentials
     */
    public void setAwsCognitoCredentials(AwsCognitoCredentials awsCognitoCredentials) {
        this.awsCognitoCredentials = awsCognitoCredentials;
    }

    /**
     *
     * @return
     *     The networks
     */
    public List<Network> getNetworks() {
        // Returns the live list, not a copy, so adding or removing entries through it changes this
        // response object.
        return networks;
    }

    /**
     *
     * @param networks
     *     The networks
     */
    public void setNetworks(List<Network> networks) {
        // Stores the caller's list itself, and passing null makes later getNetworks calls return
        // null.
        this.networks = networks;
    }

    /**
     *
     * @return
     *     The categories
     */
    public List<Category> getCategories() {
        return categories;
    }

    /**
     *
     * @param categories
     *     The categories
     */
    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    /**
     *
     * @return
     *     The shops
     */
    public List<Shop> getShops() {
        return shops;
    }

    /**
     *
     * @param shops
     *     The shops
     */
    public void setShops(List<Shop> shops) {
        this.shops = shops;
    }

    /**
     *
     * @return
     *     The blogs
     */
    public List<Blog> getBlogs() {
        return blogs;
    }

    /**
     *
     * @param blogs
     *     The blogs
     */
    public void setBlogs(List<Blog> blogs) {
        this.blogs = blogs;
    }

    /**
     *
     * @return
     *     The unreadNotificationsCount
     */
    public Integer getUnreadNotificationsCount() {
        return unreadNotificationsCount;
    }

    /**
     *
     * @param unreadNotificationsCount
     *     The unread_notifications_count
     */
    public void setUnreadNotificationsCount(Integer unreadNotificationsCount) {
        this.unreadNotificationsCount = unreadNotificationsCount;
    }

    /**
     *
     * @return
     *     The hashtags
     */
    public Hashtags getHashtags() {
        return hashtags;
    }

    /**
     *
     * @param hashtags
     *     The hashtags
     */
    public void setHashtags(Hashtags hashtags) {
        this.hashtags = hashtags;
    }

    /**
     *
     * @return
     *     The promotionFilters
     */
    public PromotionFilters getPromotionFilters() {
        return promotionFilters;
    }

    /**
     *
     * @param promotionFilters
     *     The promotion_filters
     */
    public void setPromotionFilters(PromotionFilters promotionFilters) {
        this.promotionFilters = promotionFilters;
    }

    /**
     *
     * @return
     *     The giphyConfig
     */
    public String getGiphyConfig() {
        return giphyConfig;
    }

    /**
     *
     * @param giphyConfig
     *     The giphy_config
     */
    public void setGiphyConfig(String giphyConfig) {
        this.giphyConfig = giphyConfig;
    }

    public String getTenorConfig() {
        // Same string-only handling as giphyConfig, and null when "tenor_config" is absent.
        return tenorConfig;
    }

    public void setTenorConfig(String tenorConfig) {
        this.tenorConfig = tenorConfig;
    }
    /**
     *
     * @return
     *     The jobRollingShareConfig
     */
    public JobRollingShareConfig getJobRollingShareConfig() {
        return jobRollingShareConfig;
    }

    /**
     *
     * @param jobRollingShareConfig
     *     The job_rolling_share_config
     */
    public void setJobRollingShareConfig(JobRollingShareConfig jobRollingShareConfig) {
        this.jobRollingShareConfig = jobRollingShareConfig;
    }

    /**
     *
     * @return
     *     The shoutoutRollingShareConfig
     */
    public ShoutoutRollingShareConfig getShoutoutRollingShareConfig() {
        return shoutoutRollingShareConfig;
    }

    /**
     *
     * @param shoutoutRollingShareConfig
     *     The shoutout_rolling_share_config
     */
    public void setShoutoutRollingShareConfig(ShoutoutRollingShareConfig shoutoutRollingShareConfig) {
        this.shoutoutRollingShareConfig = shoutoutRollingShareConfig;
    }


    public ShoutoutRollingShareConfig getVideoRollingShareConfig() {
        // Same type as getShoutoutRollingShareConfig returns, but a separate object parsed from
        // "video_rolling_share_config".
        return videoRollingShareConfig;
    }

    public void setVideoRollingShareConfig(ShoutoutRollingShareConfig videoRollingShareConfig) {
        this.videoRollingShareConfig = videoRollingShareConfig;
    }
    /**
     *
     * @return
     *     The consumers
     */
    public Consumers getConsumers() {
        return consumers;
    }

    /**
     *
     * @param consumers
     *     The consumers
     */

    public void setConsumers(Consumers consumers) {
        this.consumers = consumers;
    }

    public Sale getSale() {
        return sale;
    }

    public void setSale(Sale sale) {
        this.sale = sale;
    }

    public CollageXTemplates getCollage_x_templates() {
        return collage_x_templates;
    }

    public void setCollage_x_templates(CollageXTemplates collage_x_templates) {
        this.collage_x_templates = collage_x_templates;
    }


    /**
     * @return The gifConfig
     */
    public GifConfig getGifConfig() {
        return gifConfig;
    }

    /**
     * @param gifConfig The gif_config
     */
    public void setGifConfig(GifConfig gifConfig) {
        this.gifConfig = gifConfig;
    }


    /**
     * @return The professionalVideoConfig
     */
    public ProfessionalVideoConfig getProfessionalVideoConfig() {
        return professionalVideoConfig;
    }

    /**
     * @param professionalVideoConfig The professional_video_config
     */
    public void setProfessionalVideoConfig(ProfessionalVideoConfig professionalVideoConfig) {
        this.professionalVideoConfig = professionalVideoConfig;
    }

    /**
     * @return The maxRestrictionsNetwork
     */
    public Integer getMaxRestrictionsNetwork() {
        return maxRestrictionsNetwork;
    }

    /**
     * @param maxRestrictionsNetwork The max_restrictions_network
     */
    public void setMaxRestrictionsNetwork(Integer maxRestrictionsNetwork) {
        this.maxRestrictionsNetwork = maxRestrictionsNetwork;
    }

    public HashMap<String, Integer> getRestrictions_by_networks() {
        // Hands out the stored map, so changes made by one caller are seen by every later reader
        // of this response.
        return restrictions_by_networks;
    }

    public void setRestrictions_by_networks(HashMap<String, Integer> restrictions_by_networks) {
        this.restrictions_by_networks = restrictions_by_networks;
    }

    public HashMap<String, String> getError_message_for_restrictions() {
        return error_message_for_restrictions;
    }

    public void setError_message_for_restrictions(HashMap<String, String> error_message_for_restrictions) {
        this.error_message_for_restrictions = error_message_for_restrictions;
    }

    public List<String> getPaymentAllowedForPlatform() {
        return paymentAllowedForPlatform;
    }

    public void setPaymentAllowedForPlatform(List<String> paymentAllowedForPlatform) {
        this.paymentAllowedForPlatform = paymentAllowedForPlatform;
    }

    public Boolean getShow_import_option() {
        return show_import_option;
    }

    public void setShow_import_option(Boolean show_import_option) {
        this.show_import_option = show_import_option;
    }

    public Boolean getShow_product_reviews() {
        return show_product_reviews;
    }

    public void setShow_product_reviews(Boolean show_product_reviews) {
        this.show_product_reviews = show_product_reviews;
    }

    public Boolean getShow_autopilot_options() {
        return show_autopilot_options;
    }

    public void setShow_autopilot_options(Boolean show_autopilot_options) {
        this.show_autopilot_options = show_autopilot_options;
    }

    public SupportTickets getSupportTickets() {
        return supportTickets;
    }

    public void setSupportTickets(SupportTickets supportTickets) {
        this.supportTickets = supportTickets;
    }

    public String getWebToken() {
        return webToken;
    }

    public Subscription getSubscription() {
        return subscription;
    }

}
