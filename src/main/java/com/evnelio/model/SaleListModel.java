/*
 * Holds one sale list row. It carries an isSection flag with sectionTittle, a title, photo fields,
 * a date and time range with timezone, a sale type, creation time, per-network presence flags and
 * counts, and a list of product photos. The constructor fills every Boolean flag with false and
 * photos starts empty, so these read as non-null until a setter replaces them. The fields have no
 * access modifier, so same-package code can also set them directly.
 */
package com.evnelio.model;

import java.util.ArrayList;

public class SaleListModel {

    /**
     * Boxed Boolean rather than boolean, so a setter can still store null. A caller that then
     * tests it with if (getFBPrsnt()) would throw a NullPointerException on unboxing.
     */
    Boolean isSection ,isFBPrsnt,isTwtrPrsnt,isInstaPrsnt,isPintrstPrsnt,isTumblrPrsnt;
    /**
     * Counts such as fbCount are strings while postCount is an Integer. Numeric use of the
     * per-network counts therefore needs parsing, for example "12" to 12.
     */
    String sectionTittle,tittle,photoUrl,photoId,start_date,end_date,fbCount,twtrCount,
            instaCount, pinterstCount,saleType,createdAt,start_time,end_time,timezone,tumblrCount;
    /**
     * Created empty so getPhotos can be iterated right away. setPhotos swaps in the caller's list,
     * null included.
     */
    ArrayList<ImagesOfProduct> photos = new ArrayList<>();

    /**
     * Not set by the constructor, so it stays null until setPostCount is called.
     */
    Integer postCount;

    /**
     * Gives values only to the six flags; all String fields and postCount remain null.
     */
    public SaleListModel(){
        isSection = false;
        isFBPrsnt = false;
        isTwtrPrsnt = false;
        isInstaPrsnt = false;
        isPintrstPrsnt = false;
        isTumblrPrsnt= false;
    }

    public ArrayList<ImagesOfProduct> getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<ImagesOfProduct> photos) {
        this.photos = photos;
    }

    /**
     * The getter and setter names drop the is prefix, so the accessors are getSection and
     * setSection while the field is isSection.
     */
    public Boolean getSection() {
        return isSection;
    }

    public void setSection(Boolean section) {
        isSection = section;
    }

    public Boolean getFBPrsnt() {
        return isFBPrsnt;
    }

    public void setFBPrsnt(Boolean FBPrsnt) {
        isFBPrsnt = FBPrsnt;
    }

    public Boolean getTwtrPrsnt() {
        return isTwtrPrsnt;
    }

    public void setTwtrPrsnt(Boolean twtrPrsnt) {
        isTwtrPrsnt = twtrPrsnt;
    }

    public Boolean getInstaPrsnt() {
        return isInstaPrsnt;
    }

    public void setInstaPrsnt(Boolean instaPrsnt) {
        isInstaPrsnt = instaPrsnt;
    }

    public Boolean getPintrstPrsnt() {
        return isPintrstPrsnt;
    }

    public void setPintrstPrsnt(Boolean pintrstPrsnt) {
        isPintrstPrsnt = pintrstPrsnt;
    }

    public String getSectionTittle() {
        return sectionTittle;
    }

    public void setSectionTittle(String sectionTittle) {
        this.sectionTittle = sectionTittle;
    }

    public String getTittle() {
        return tittle;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getFbCount() {
        return fbCount;
    }

    public void setFbCount(String fbCount) {
        this.fbCount = fbCount;
    }

    public String getTwtrCount() {
        return twtrCount;
    }

    public void setTwtrCount(String twtrCount) {
        this.twtrCount = twtrCount;
    }

    public String getPinterstCount() {
        return pinterstCount;
    }

    public void setPinterstCount(String pinterstCount) {
        this.pinterstCount = pinterstCount;
    }

    public String getInstaCount() {
        return instaCount;
    }

    public void setInstaCount(String instaCount) {
        this.instaCount = instaCount;
    }

    public String getSaleType() {
        return saleType;
    }

    public void setSaleType(String saleType) {
        this.saleType = saleType;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public Integer getPostCount() {
        return postCount;
    }

    public void setPostCount(Integer postCount) {
        this.postCount = postCount;
    }

    public Boolean getTumblrPrsnt() {
        return isTumblrPrsnt;
    }

    public void setTumblrPrsnt(Boolean tumblrPrsnt) {
        isTumblrPrsnt = tumblrPrsnt;
    }

    /**
     * Returned as stored, so it is null unless set, like the other counts.
     */
    public String getTumblrCount() {
        return tumblrCount;
    }

    public void setTumblrCount(String tumblrCount) {
        this.tumblrCount = tumblrCount;
    }
}
