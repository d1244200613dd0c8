/*
 * Holds one channel a post can be sent to: its code, name, handle, API type and profile id plus
 * posting options and a count, each with a getter and setter. Ordering uses rank alone with the
 * same comparison as AccountStatusModel, so sorted lists run from lowest rank up.
 */
package com.evnelio.model;

public class AvailableChannelToPost implements Comparable<AvailableChannelToPost> {


    /**
     * These five fields are package-private, so other classes in com.evnelio.model can set them
     * directly without the setters.
     */
    String codeOfChannel;
    /**
     * accountHandle and apiType mirror same-named fields in AccountStatusModel, but nothing here
     * copies values between the two classes.
     */
    String accountHandle;
    String apiType;
    String profileChannelId;
    String nameOfChannel;

    /**
     * Boxed fields, so each stays null until its setter runs.
     */
    private Boolean postAsImage;
    /**
     * Sort key read by compareTo; must be non-null on both sides before sorting.
     */
    private Integer rank;
    private Boolean postVideoAsReel;
    private Integer postMultipleImagesCount;
    private Boolean allowMultipleCollectionPost;
    private Boolean isDependentForVideo;
    /**
     * Separate from postMultipleImagesCount; setting one leaves the other unchanged.
     */
    private Integer count;

    public String getNameOfChannel() {
        return nameOfChannel;
    }

    public void setNameOfChannel(String nameOfChannel) {
        this.nameOfChannel = nameOfChannel;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public String getCodeOfChannel() {
        return codeOfChannel;
    }

    public void setCodeOfChannel(String codeOfChannel) {
        this.codeOfChannel = codeOfChannel;
    }

    public String getAccountHandle() {
        return accountHandle;
    }

    public void setAccountHandle(String accountHandle) {
        this.accountHandle = accountHandle;
    }

    public String getProfileChannelId() {
        return profileChannelId;
    }

    public void setProfileChannelId(String profileChannelId) {
        this.profileChannelId = profileChannelId;
    }

    public String getApiType() {
        return apiType;
    }

    public void setApiType(String apiType) {
        this.apiType = apiType;
    }

    public Boolean getPostAsImage() {
        return postAsImage;
    }

    public void setPostAsImage(Boolean postAsImage) {
        this.postAsImage = postAsImage;
    }

    public Boolean getPostVideoAsReel() {
        return postVideoAsReel;
    }

    public void setPostVideoAsReel(Boolean postVideoAsReel) {
        this.postVideoAsReel = postVideoAsReel;
    }

    public Boolean getAllowMultipleCollectionPost() {
        return allowMultipleCollectionPost;
    }

    public void setAllowMultipleCollectionPost(Boolean allowMultipleCollectionPost) {
        this.allowMultipleCollectionPost = allowMultipleCollectionPost;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getPostMultipleImagesCount() {
        return postMultipleImagesCount;
    }

    public void setPostMultipleImagesCount(Integer postMultipleImagesCount) {
        this.postMultipleImagesCount = postMultipleImagesCount;
    }

    /**
     * Accessors drop the is prefix of isDependentForVideo.
     */
    public Boolean getDependentForVideo() {
        return isDependentForVideo;
    }

    public void setDependentForVideo(Boolean dependentForVideo) {
        isDependentForVideo = dependentForVideo;
    }

    /**
     * Equal ranks give 0, so a stable sort keeps input order among channels sharing a rank.
     */
    @Override
    public int compareTo(AvailableChannelToPost compareModel) {
        // Comparing unboxes both ranks, so a null throws NullPointerException; ranks 1 vs 3 give
        // -1, 3 vs 3 give 0, 4 vs 3 give 1.
        if (getRank() < compareModel.getRank()) {
            return -1;
        } else return getRank().equals(compareModel.getRank()) ? 0 : 1;
    }
}
