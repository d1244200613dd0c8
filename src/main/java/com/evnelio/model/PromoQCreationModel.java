/*
 * Holds the state of a PromoQ creation form: name and template category, title head and tail
 * choices, caption, promo texts, coupon code, scheduling values, product selection rules,
 * networks, previews, chosen templates and sharing text. Most scalar settings are strings,
 * including counts and times, so parsing and validation fall to the code that fills or reads them.
 * Each list and option map starts empty and each boolean starts false. Every string and both
 * PromoQTitleModel fields start null. Accessors only read or replace a field and never copy, so
 * callers share the very collections this object holds.
 */
package com.evnelio.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class PromoQCreationModel {

    /**
     * None of these strings is checked or converted here. Numeric-looking values such as
     * post_count are kept as the text given, so "7" stays a String until a reader parses it.
     */
    private String id, name, templateCategory, selectedTitleHead, selectedTitleTail,
    captionHint, caption, customTitleHead, customTitleTail, couponCode, for_days, post_count,
    start_date, start_time, end_time, timezone, productRandom, limitForLatest,
    sharingHeading, sharingMessage, selectedLabels;


    /**
     * Starts as an empty list, so getPromoTexts returns null only if a caller has set null.
     */
    private List<String> promoTexts = new ArrayList<>();

    private boolean useLogo, useAI, aiEnabled;
    /**
     * Both start null and are separate from the selectedTitleHead/selectedTitleTail and
     * customTitleHead/customTitleTail strings. Nothing here keeps these values consistent with
     * each other.
     */
    private PromoQTitleModel titleHead, titleTail;
    /**
     * Holds Integer values; nothing here limits their range or removes duplicates.
     */
    private List<Integer> days = new ArrayList<>();
    /**
     * A LinkedHashMap keeps keys in insertion order, so options put as A then B are iterated as A
     * then B.
     */
    private LinkedHashMap<String, String> forDaysOptions = new LinkedHashMap<>();
    /**
     * A plain HashMap, so the iteration order of these options is not defined and can differ from
     * insertion order. Code that shows them in a fixed order must sort them itself.
     */
    private HashMap<String, String> postCountOptions = new HashMap<>();
    private HashMap<String, String> productRandomOptions = new HashMap<>();
    /**
     * Ordered like forDaysOptions. Its setter is typed to LinkedHashMap, so an unordered map
     * cannot be passed in.
     */
    private LinkedHashMap<String, String> limitLatestProductsOptions = new LinkedHashMap<>();

    private List<DashBoardCategory> productCategories = new ArrayList<>();
    /**
     * Plain strings with no checked link to productCategories, so duplicates or unknown values are
     * stored as given.
     */
    private List<String> categorySelected = new ArrayList<>();

    private List<PromoQNetworkModel> networks = new ArrayList<>();
    private List<PromoQThemesListModel> previews = new ArrayList<>();
    private List<String> selectedTemplates = new ArrayList<>();
    private boolean sharingAllowed;


    /**
     * Sets all four flags to false, which is also the Java default for boolean fields. The lists
     * and maps are already created by their field initialisers.
     */
    public PromoQCreationModel() {
        useLogo = false;
        useAI = false;
        aiEnabled = false;
        sharingAllowed = false;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTemplateCategory() {
        return templateCategory;
    }

    public void setTemplateCategory(String templateCategory) {
        this.templateCategory = templateCategory;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getCaptionHint() {
        return captionHint;
    }

    public void setCaptionHint(String captionHint) {
        this.captionHint = captionHint;
    }

    public List<String> getPromoTexts() {
        return promoTexts;
    }

    public void setPromoTexts(List<String> promoTexts) {
        this.promoTexts = promoTexts;
    }

    public String getFor_days() {
        return for_days;
    }

    public void setFor_days(String for_days) {
        this.for_days = for_days;
    }

    public String getPost_count() {
        return post_count;
    }

    public void setPost_count(String post_count) {
        this.post_count = post_count;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getStart_time() {
        return start_time;
    }

    /**
     * The accessors are not grouped by field: setStart_time sits further down, after the
     * limit-latest options.
     */
    public String getProductRandom() {
        return productRandom;
    }

    public void setProductRandom(String productRandom) {
        this.productRandom = productRandom;
    }

    public HashMap<String, String> getProductRandomOptions() {
        return productRandomOptions;
    }

    /**
     * Replaces the whole map with the caller's reference. The previous map is dropped rather than
     * merged, and null is accepted.
     */
    public void setProductRandomOptions(HashMap<String, String> productRandomOptions) {
        this.productRandomOptions = productRandomOptions;
    }

    public String getLimitForLatest() {
        return limitForLatest;
    }

    public void setLimitForLatest(String limitForLatest) {
        this.limitForLatest = limitForLatest;
    }

    public LinkedHashMap<String, String> getLimitLatestProductsOptions() {
        return limitLatestProductsOptions;
    }

    public void setLimitLatestProductsOptions(LinkedHashMap<String, String> limitLatestProductsOptions) {
        this.limitLatestProductsOptions = limitLatestProductsOptions;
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

    public String getSelectedTitleHead() {
        return selectedTitleHead;
    }

    public void setSelectedTitleHead(String selectedTitleHead) {
        this.selectedTitleHead = selectedTitleHead;
    }

    public String getSelectedTitleTail() {
        return selectedTitleTail;
    }

    public void setSelectedTitleTail(String selectedTitleTail) {
        this.selectedTitleTail = selectedTitleTail;
    }

    public String getCustomTitleHead() {
        return customTitleHead;
    }

    public void setCustomTitleHead(String customTitleHead) {
        this.customTitleHead = customTitleHead;
    }

    public String getCustomTitleTail() {
        return customTitleTail;
    }

    public void setCustomTitleTail(String customTitleTail) {
        this.customTitleTail = customTitleTail;
    }

    public String getSelectedLabels() {
        return selectedLabels;
    }

    public void setSelectedLabels(String selectedLabels) {
        this.selectedLabels = selectedLabels;
    }

    public boolean isUseLogo() {
        return useLogo;
    }

    public void setUseLogo(boolean useLogo) {
        this.useLogo = useLogo;
    }

    public boolean isUseAI() {
        return useAI;
    }

    public void setUseAI(boolean useAI) {
        this.useAI = useAI;
    }

    public boolean isAiEnabled() {
        return aiEnabled;
    }

    public void setAiEnabled(boolean aiEnabled) {
        this.aiEnabled = aiEnabled;
    }

    public PromoQTitleModel getTitleHead() {
        return titleHead;
    }

    public void setTitleHead(PromoQTitleModel titleHead) {
        this.titleHead = titleHead;
    }

    public PromoQTitleModel getTitleTail() {
        return titleTail;
    }

    public void setTitleTail(PromoQTitleModel titleTail) {
        this.titleTail = titleTail;
    }

    /**
     * Returns the live list, so adding to it changes this model directly without a call to
     * setDays.
     */
    public List<Integer> getDays() {
        return days;
    }

    public void setDays(List<Integer> days) {
        this.days = days;
    }

    public LinkedHashMap<String, String> getForDaysOptions() {
        return forDaysOptions;
    }

    public void setForDaysOptions(LinkedHashMap<String, String> forDaysOptions) {
        this.forDaysOptions = forDaysOptions;
    }

    public HashMap<String, String> getPostCountOptions() {
        return postCountOptions;
    }

    public void setPostCountOptions(HashMap<String, String> postCountOptions) {
        this.postCountOptions = postCountOptions;
    }

    public List<DashBoardCategory> getProductCategories() {
        return productCategories;
    }

    public void setProductCategories(List<DashBoardCategory> productCategories) {
        this.productCategories = productCategories;
    }

    public List<String> getCategorySelected() {
        return categorySelected;
    }

    public void setCategorySelected(List<String> categorySelected) {
        this.categorySelected = categorySelected;
    }

    public List<PromoQNetworkModel> getNetworks() {
        return networks;
    }

    public void setNetworks(List<PromoQNetworkModel> networks) {
        this.networks = networks;
    }

    public List<PromoQThemesListModel> getPreviews() {
        return previews;
    }

    /**
     * Takes the caller's list as it is, so later edits to that list are seen here.
     */
    public void setPreviews(List<PromoQThemesListModel> previews) {
        this.previews = previews;
    }

    public List<String> getSelectedTemplates() {
        return selectedTemplates;
    }

    public void setSelectedTemplates(List<String> selectedTemplates) {
        this.selectedTemplates = selectedTemplates;
    }

    /**
     * False until setSharingAllowed(true) is called. sharingHeading and sharingMessage are stored
     * regardless of this flag.
     */
    public boolean isSharingAllowed() {
        return sharingAllowed;
    }

    public void setSharingAllowed(boolean sharingAllowed) {
        this.sharingAllowed = sharingAllowed;
    }

    public String getSharingHeading() {
        return sharingHeading;
    }

    public void setSharingHeading(String sharingHeading) {
        this.sharingHeading = sharingHeading;
    }

    public String getSharingMessage() {
        return sharingMessage;
    }

    public void setSharingMessage(String sharingMessage) {
        this.sharingMessage = sharingMessage;
    }
}
