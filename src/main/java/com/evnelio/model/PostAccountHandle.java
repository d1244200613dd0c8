/*
 * Holds an account handle, a profile channel id and an API type with four boxed Boolean flags,
 * each behind a plain get/set pair.
 */
package com.evnelio.model;

public class PostAccountHandle {

    /**
     * The four Boolean fields are boxed, so each getter returns null until its setter runs, and
     * using one directly in a condition would throw.
     */
    private Boolean accountAvailable;
    /**
     * These three strings are package-private, so classes in com.evnelio.model can touch them
     * directly.
     */
    String accountHandle;
    String profileChannelId;
    String apiType;
    private Boolean postAsImage;
    private Boolean postVideoAsReel;
    private Boolean isDependentForVideo;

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

    /**
     * Getter and setter drop the is prefix of isDependentForVideo.
     */
    public Boolean getDependentForVideo() {
        return isDependentForVideo;
    }

    public void setDependentForVideo(Boolean dependentForVideo) {
        isDependentForVideo = dependentForVideo;
    }

    public Boolean getAccountAvailable() {
        return accountAvailable;
    }

    public void setAccountAvailable(Boolean accountAvailable) {
        this.accountAvailable = accountAvailable;
    }
}
