/*
 * Carries one video entry for a list. It holds source, processed and thumbnail addresses, product
 * and shop identifiers, a numeric status and progress, per-element status strings for audio,
 * background, logo, scale, title and price, font choices, template values, and draft,
 * single-product and sample flags. Every member is a field with a matching getter and setter, and
 * no method reads another field or checks its input, so any mix of values, nulls included, can be
 * stored. The fields have no access modifier, so classes in the same package can read and write
 * them without the accessors.
 */
package com.evnelio.model;

import java.util.List;

public class ProfesionalVideoListModel {
    String id;
    String original_url;
    String url;
    String thumbnail_url;
    String product_title;
    String product_id;
    String category;
    String scale_Status;
    String sID;
    /**
     * Boxed so it can be null while unset. Code that unboxes it or compares it with a primitive
     * must handle null first, or it throws a NullPointerException.
     */
    Integer status;
    /**
     * Also boxed and unchecked: no range is enforced, so any int is stored as given. progress_text
     * is kept separately and is never derived from this value.
     */
    Integer progress;
    String progress_text;
    String audio_id;
    String audio_Status;
    String background_id;
    String background_Status;
    String background_url;
    String font_family;
    String font_style;
    String logo_url;
    String logo_Status;
    /**
     * Starts null rather than as an empty list, so getObject_ids and getImages return null until a
     * list is set. Callers must check for null before iterating.
     */
    List<String> object_ids = null;
    List<String> images = null;
    /**
     * Several string fields are declared together here, and like the ones above they start null.
     * productIds and stockIds are single String values, not lists like object_ids and images.
     */
    String templateId, templateName, shopUrl, productIds, stockIds, variantId, shopName, title_Status, price_Status;
    String sectionTittle;
    /**
     * Primitive booleans, so all three start false and can never be null, unlike the boxed status
     * and progress.
     */
    boolean isDraft, isSingleProduct, isSample;

    /**
     * The getter and setter are named isSingleProduct and setSingleProduct, which bean-style tools
     * read as a property called singleProduct. The same pattern applies to isDraft/setDraft and
     * isSample/setSample.
     */
    public boolean isSingleProduct() {
        return isSingleProduct;
    }

    public void setSingleProduct(boolean singleProduct) {
        isSingleProduct = singleProduct;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public boolean isSample() {
        return isSample;
    }

    public void setSample(boolean sample) {
        isSample = sample;
    }

    public String getSectionTittle() {
        return sectionTittle;
    }

    public void setSectionTittle(String sectionTittle) {
        this.sectionTittle = sectionTittle;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The accessor pair keeps the field's lowercase s prefix, so getsID and setsID are the names
     * to call.
     */
    public String getsID() {
        return sID;
    }

    public void setsID(String sID) {
        this.sID = sID;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOriginal_url() {
        return original_url;
    }

    public void setOriginal_url(String original_url) {
        this.original_url = original_url;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    /**
     * Returns the boxed value as stored, which is null when setStatus was never called.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getProgress() {
        return progress;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public String getProgress_text() {
        return progress_text;
    }

    public void setProgress_text(String progress_text) {
        this.progress_text = progress_text;
    }

    public String getProduct_title() {
        return product_title;
    }

    public void setProduct_title(String product_title) {
        this.product_title = product_title;
    }

    public String getAudio_id() {
        return audio_id;
    }

    public void setAudio_id(String audio_id) {
        this.audio_id = audio_id;
    }

    public String getAudio_Status() {
        return audio_Status;
    }

    public void setAudio_Status(String audio_Status) {
        this.audio_Status = audio_Status;
    }

    public String getBackground_id() {
        return background_id;
    }

    public void setBackground_id(String background_id) {
        this.background_id = background_id;
    }

    public String getBackground_Status() {
        return background_Status;
    }

    public void setBackground_Status(String background_Status) {
        this.background_Status = background_Status;
    }

    public String getBackground_url() {
        return background_url;
    }

    public void setBackground_url(String background_url) {
        this.background_url = background_url;
    }

    public String getFont_family() {
        return font_family;
    }

    public void setFont_family(String font_family) {
        this.font_family = font_family;
    }

    public String getFont_style() {
        return font_style;
    }

    public void setFont_style(String font_style) {
        this.font_style = font_style;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public String getLogo_Status() {
        return logo_Status;
    }

    public void setLogo_Status(String logo_Status) {
        this.logo_Status = logo_Status;
    }

    public String getScale_Status() {
        return scale_Status;
    }

    public void setScale_Status(String scale_Status) {
        this.scale_Status = scale_Status;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * object.
     */
    public List<String> getObject_ids() {
        return object_ids;
    }

    public void setObject_ids(List<String> object_ids) {
        this.object_ids = object_ids;
    }

    public List<String> getImages() {
        return images;
    }

    /**
     * Keeps a reference to the caller's list, so later changes to that list are visible here.
     * Passing null returns the field to its unset state.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public String getProductIds() {
        return productIds;
    }

    public void setProductIds(String productIds) {
        this.productIds = productIds;
    }

    public String getStockIds() {
        return stockIds;
    }

    public void setStockIds(String stockIds) {
        this.stockIds = stockIds;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getVariantId() {
        return variantId;
    }

    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }

    public boolean isDraft() {
        return isDraft;
    }

    public void setDraft(boolean draft) {
        isDraft = draft;
    }

    public String getTitle_Status() {
        return title_Status;
    }

    public void setTitle_Status(String title_Status) {
        this.title_Status = title_Status;
    }

    public String getPrice_Status() {
        return price_Status;
    }

    public void setPrice_Status(String price_Status) {
        this.price_Status = price_Status;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
