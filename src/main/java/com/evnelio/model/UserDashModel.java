/*
 * Holds one dashboard product entry: name, image, link, description, two price fields, currency,
 * hashtag and id, a front-or-back face, a set of per-channel Boolean flags, and lists of images
 * and categories. Each field has a getter and setter that read or write it directly without
 * checks, so no call order matters. The channel flags start false, the other scalar fields start
 * null and the two lists start empty.
 */
package com.evnelio.model;

import java.util.ArrayList;
import java.util.List;

public class UserDashModel {

    /**
     * ItemFace has exactly two values, FRONT and BACK. The field holding it starts null, so code
     * that switches on getFace() must handle the unset case, since switching on a null enum throws
     * NullPointerException.
     */
    public enum ItemFace{FRONT, BACK}

    private String name;
    private String image;
    private String url;
    private String description;
    /**
     * product_price is a String and price an Integer; they are set separately, and nothing here
     * converts between them or keeps them in step.
     */
    private String product_price;
    private Integer price;
    private String currency;
    /**
     * Unlike the channel flags, this Boolean has no default, so it is null until
     * setIsChannelStatsPresent runs, and unboxing it before then throws NullPointerException.
     */
    private Boolean isChannelStatsPresent;

    /**
     * getFace and setFace are the only accessors for mItemFace; the names differ, which matters to
     * any code that looks up the property by name.
     */
    public ItemFace getFace() {
        return mItemFace;
    }

    public void setFace(ItemFace mItemFace) {
        this.mItemFace = mItemFace;
    }

    private ItemFace mItemFace;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Boolean getIsChannelStatsPresent() {
        return isChannelStatsPresent;
    }

    public void setIsChannelStatsPresent(Boolean isPresent) {
        this.isChannelStatsPresent = isPresent;
    }

    public String getProduct_price() {
        return product_price;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    public Boolean getShopcade() {
        return shopcade;
    }

    public void setShopcade(Boolean shopcade) {
        this.shopcade = shopcade;
    }

    /**
     * shopcade and the channel flags below start as Boolean false, not null, so their getters can
     * be unboxed safely until a setter is passed null.
     */
    private Boolean shopcade = false;

    public String getHashtag() {
        return hashtag;
    }

    public void setHashtag(String hashtag) {
        this.hashtag = hashtag;
    }

    private String hashtag;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    private String product_id;
    /**
     * Each channel flag is independent; any number may be true at once, and none of the setters
     * changes another flag.
     */
    private Boolean instagram = false;
    private Boolean facebookPage = false;
    private Boolean facebook = false;
    private Boolean fancy = false;
    private Boolean keep = false;
    private Boolean pinterest = false;
    private Boolean tumblr = false;
    private Boolean thehunt = false;
    private Boolean twitter = false;
    private Boolean wanelo = false;
    private Boolean weheartit = false;
    private Boolean polyvore = false;
    private Boolean juxtapost = false;
    private Boolean wheretoget = false;
    private Boolean kit = false;

    public Boolean getInstagram() {
        return instagram;
    }

    public void setInstagram(Boolean instagram) {
        this.instagram = instagram;
    }

    public Boolean getFacebookPage() {
        return facebookPage;
    }

    public void setFacebookPage(Boolean facebookPage) {
        this.facebookPage = facebookPage;
    }

    public Boolean getFacebook() {
        return facebook;
    }

    public void setFacebook(Boolean facebook) {
        this.facebook = facebook;
    }

    public Boolean getFancy() {
        return fancy;
    }

    public void setFancy(Boolean fancy) {
        this.fancy = fancy;
    }

    public Boolean getKeep() {
        return keep;
    }

    public void setKeep(Boolean keep) {
        this.keep = keep;
    }

    public Boolean getPolyvore() {
        return polyvore;
    }

    public void setPolyvore(Boolean polyvore) {
        this.polyvore = polyvore;
    }

    public Boolean getPinterest() {
        return pinterest;
    }

    public void setPinterest(Boolean pinterest) {
        this.pinterest = pinterest;
    }

    public Boolean getTumblr() {
        return tumblr;
    }

    public void setTumblr(Boolean tumblr) {
        this.tumblr = tumblr;
    }

    public Boolean getThehunt() {
        return thehunt;
    }

    public void setThehunt(Boolean thehunt) {
        this.thehunt = thehunt;
    }

    public Boolean getTwitter() {
        return twitter;
    }

    public void setTwitter(Boolean twitter) {
        this.twitter = twitter;
    }

    public Boolean getWanelo() {
        return wanelo;
    }

    public void setWanelo(Boolean wanelo) {
        this.wanelo = wanelo;
    }

    public Boolean getWeheartit() {
        return weheartit;
    }

    public void setWeheartit(Boolean weheartit) {
        this.weheartit = weheartit;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    /**
     * images and categories start empty, and their getters return the list itself, so changes made
     * through the result alter this entry. The setters store the given reference, and passing null
     * makes the getter return null.
     */
    private List<ImagesOfProduct> images = new ArrayList<>();

    public List<ImagesOfProduct> getImages() {
        return images;
    }

    public void setImages(List<ImagesOfProduct> images) {
        this.images = images;
    }

    private List<DashBoardCategory> categories = new ArrayList<>();

    public List<DashBoardCategory> getCategories() {
        return categories;
    }

    public void setCategories(List<DashBoardCategory> categories) {
        this.categories = categories;
    }

    public Boolean getJuxtapost() {
        return juxtapost;
    }

    public void setJuxtapost(Boolean juxtapost) {
        this.juxtapost = juxtapost;
    }

    public Boolean getWheretoget() {
        return wheretoget;
    }

    public void setWheretoget(Boolean wheretoget) {
        this.wheretoget = wheretoget;
    }

    public Boolean getKit() {
        return kit;
    }

    public void setKit(Boolean kit) {
        this.kit = kit;
    }
}
