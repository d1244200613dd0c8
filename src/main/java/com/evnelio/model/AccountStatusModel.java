/*
 * Mutable holder for one channel account: name, code, handle, API type, connection state, posting
 * options, a nested ChannelCollectionModel and a rank, each reached through a plain getter and
 * setter. Implements Comparable on rank alone, so sorting a list of these orders it by ascending
 * rank and ignores every other field.
 */
package com.evnelio.model;

public class AccountStatusModel implements Comparable<AccountStatusModel> {

    private String channelName;
    private String channelCode;
    /**
     * Boxed like every Boolean here, so it is null until set, and unboxing it in a condition
     * before then throws NullPointerException.
     */
    private Boolean isConnected;
    private String accountHandle;
    private String apiType;

    private Boolean postAsImage;

    /**
     * Nested selection data for this account; null until set, and its getter hands back the same
     * object, so edits through it change this model.
     */
    private ChannelCollectionModel collectionModel;

    private Boolean allowConnection;

    private String profileChannelId;
    private Boolean shareMultipleImage;
    private Boolean randomizeImage;

    /**
     * Sort key read by compareTo; both objects must have a non-null rank before they are compared
     * or sorted.
     */
    private Integer rank;

    private String profileImageUrl;

    private Boolean appendViaText;
    private Boolean postVideoAsReel;

    private Boolean allowMultipleCollectionPost;
    private Boolean allowPostMultipleImages;

    private Boolean isDependentForVideo;
    private Boolean isGIFSupported;
    /**
     * Boxed Integer, null until set; nothing here limits its range.
     */
    private Integer postMultipleImagesCount;



    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }
    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * Accessors keep the Is prefix as getIsConnected and setIsConnected while the field is
     * isConnected.
     */
    public Boolean getIsConnected() {
        return isConnected;
    }

    public void setIsConnected(Boolean connected) {
        isConnected = connected;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getAccountHandle() {
        return accountHandle;
    }

    public void setAccountHandle(String accountHandle) {
        this.accountHandle = accountHandle;
    }

    public String getApiType() {
        return apiType;
    }

    public void setApiType(String apiType) {
        this.apiType = apiType;
    }

    public ChannelCollectionModel getCollectionModel() {
        return collectionModel;
    }

    public void setCollectionModel(ChannelCollectionModel collectionModel) {
        this.collectionModel = collectionModel;
    }

    public Boolean getAllowConnection() {
        return allowConnection;
    }

    public void setAllowConnection(Boolean allowConnection) {
        this.allowConnection = allowConnection;
    }

    public Boolean getPostAsImage() {
        return postAsImage;
    }

    public void setPostAsImage(Boolean postAsImage) {
        this.postAsImage = postAsImage;
    }

    public String getProfileChannelId() {
        return profileChannelId;
    }

    public void setProfileChannelId(String profileChannelId) {
        this.profileChannelId = profileChannelId;
    }

    public Boolean getShareMultipleImage() {
        return shareMultipleImage;
    }

    public void setShareMultipleImage(Boolean shareMultipleImage) {
        this.shareMultipleImage = shareMultipleImage;
    }

    public Boolean getRandomizeImage() {
        return randomizeImage;
    }

    public void setRandomizeImage(Boolean randomizeImage) {
        this.randomizeImage = randomizeImage;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public Boolean getAppendViaText() {
        return appendViaText;
    }

    public void setAppendViaText(Boolean appendViaText) {
        this.appendViaText = appendViaText;
    }

    public Boolean getPostVideoAsReel() {
        return postVideoAsReel;
    }

    public void setPostVideoAsReel(Boolean postVideoAsReel) {
        this.postVideoAsReel = postVideoAsReel;
    }

    /**
     * Equal ranks return 0, so a stable sort such as Collections.sort keeps the input order among
     * accounts that share a rank.
     */
    @Override
    public int compareTo(AccountStatusModel compareModel) {
        // The less-than unboxes both ranks, so a null on either side throws NullPointerException;
        // with non-null ranks, 2 vs 5 gives -1, 5 vs 5 gives 0 via equals, and 7 vs 5 gives 1.
        if (getRank() < compareModel.getRank()) {
            return -1;
        } else return getRank().equals(compareModel.getRank()) ? 0 : 1;
    }

    public Boolean getAllowMultipleCollectionPost() {
        return allowMultipleCollectionPost;
    }

    public void setAllowMultipleCollectionPost(Boolean allowMultipleCollectionPost) {
        this.allowMultipleCollectionPost = allowMultipleCollectionPost;
    }

    public Boolean getAllowPostMultipleImages() {
        return allowPostMultipleImages;
    }

    public void setAllowPostMultipleImages(Boolean allowPostMultipleImages) {
        this.allowPostMultipleImages = allowPostMultipleImages;
    }

    /**
     * Accessors drop the is prefix, so isDependentForVideo is read through getDependentForVideo
     * and written through setDependentForVideo.
     */
    public Boolean getDependentForVideo() {
        return isDependentForVideo;
    }

    public void setDependentForVideo(Boolean dependentForVideo) {
        isDependentForVideo = dependentForVideo;
    }

    /**
     * Same naming as above: isGIFSupported is reached through getGIFSupported and setGIFSupported.
     */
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
}
