/*
 * Runs the share page of TabShareInstantPage on a post that is already in the planner, by
 * overriding that page's hooks with values read from the static Constants.selectedEditItemObject.
 * setPageDetails fills the header and image from that post and rejects the page when none is set.
 * fillProductDetail copies each channel's stored account, time, texts and selections into its
 * ProductDetail. setProducts keeps the finished list in Constants for the edit page, and
 * goToEditPage and onEditPageResult open that page and decide whether this one closes with it.
 */
package com.evnelio.activity;

import android.content.Intent;
import android.view.View;

import com.evnelio.R;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.model.ImagesOfProduct;
import com.evnelio.model.PostProduct;
import com.evnelio.model.ProductDetail;
import com.evnelio.model.UserPlannerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * First step of editing a product already planned in the planner. The planned post is
 * Constants.selectedEditItemObject; each channel it is planned on becomes an entry of
 * Constants.edit_planr_product_array with its own account, time, texts and selections, and
 * TabEditPlanrEditPage edits and sends the entries left switched on
 * ("planner/products/{id}/edit"). That page sets the flags that refresh the planner.
 */
public class TabEditPlanrInstantPage extends TabShareInstantPage {

    /**
     * From the caller: the job id of the planned post ("EntityId"), the slot's heading ("Tittle")
     * and its "dd MMM yyyy HH:mm" time ("ProductTime").
     */
    String entityId = "", productTime = "";

    /**
     * Every other override here reads Constants.selectedEditItemObject without a null check,
     * relying on this method having returned true first.
     */
    @Override
    protected boolean setPageDetails() {
        UserPlannerModel item = Constants.selectedEditItemObject;
        if (item == null) {
            return false;
        }
        // getStringExtra returns null for a missing extra, so these fields lose their "" defaults
        // when the caller leaves an extra out.
        entityId = getIntent().getStringExtra("EntityId");
        productTime = getIntent().getStringExtra("ProductTime");
        ((Textview_Proximanova_Heading) findViewById(R.id.pageTittle)).setText("EDIT PLANNED PRODUCT");
        ((Textview_Proximanova_Heading) findViewById(R.id.editShareText)).setText(getResources().getString(R.string.edit_save_schedule));
        ((Textview_Proximanova_Heading) findViewById(R.id.product_name)).setText(item.getName());
        Textview_Proximanova_Content scheduleText = (Textview_Proximanova_Content) findViewById(R.id.schedule_time);
        scheduleText.setText("Scheduled " + getIntent().getStringExtra("Tittle"));
        scheduleText.setVisibility(View.VISIBLE);
        sharedText = "Your Product is scheduled on ";
        // The post keeps the images picked when it was planned.
        if (item.getSelected_images() != null) {
            // Appends to the shared static selection list, so anything already in that list stays
            // there alongside the post's images.
            Constants.selectedImages.addAll(item.getSelected_images());
        }
        // The image chosen when the post was planned is used if hasText accepts it; otherwise the
        // product's main image is shown.
        product_image_url = hasText(item.getSelectedImage()) ? item.getSelectedImage() : item.getImage();
        showProductImage();
        return true;
    }

    @Override
    protected List<ImagesOfProduct> getProductImages() {
        // This is the same post setPageDetails already checked for null, so the image list matches
        // the header shown.
        return Constants.selectedEditItemObject.getImages();
    }

    /**
     * Everything comes from the planned post, so nothing is fetched.
     */
    @Override
    protected void loadChannels() {
        // No channel request is made here: setInitialValues runs straight away on the values the
        // planned post already holds.
        setInitialValues();
    }

    @Override
    protected boolean fillProductDetail(ProductDetail detail) {
        // Price and currency are set for every channel before the switch, so even an unknown code
        // that returns false has them filled.
        UserPlannerModel m = Constants.selectedEditItemObject;
        detail.setProduct_price(m.getProduct_price());
        detail.setProduct_currency(m.getCurrency());
        // Only instagram, facebook_page, twitter, pinterest and tumblr carry rolling-share
        // settings, applied before their channel values. The other codes call setScheduledChannel
        // directly and pass null wherever the channel has no such text or selection. The return
        // value is whatever setScheduledChannel gives.
        switch (detail.getProduct_channel()) {
            case "instagram":
                setScheduledRolling(detail, m.getInstagramhasRollingShares(), m.getInstagramisRollingShares(), m.getInstagramrollingTimes(), m.getInstagramrollingEvery());
                return setScheduledChannel(detail, m.getInstagram(), m.getInstagram_channel_id(), m.getInstagramappdate(), m.getInstagramapptime(), m.getInstagramtimezone(),
                        "", m.getInstagramPromotionalText(), null, null, null, null, m.getInstagramCollection(), null, null);
            case "facebook_page":
                setScheduledRolling(detail, m.getFbPagehasRollingShares(), m.getFbPageisRollingShares(), m.getFbPagerollingTimes(), m.getFbPagerollingEvery());
                return setScheduledChannel(detail, m.getFacebookPage(), m.getFacebookPage_channel_id(), m.getFacebookPageappdate(), m.getFacebookPageapptime(), m.getFacebookPagetimezone(),
                        m.getFbPageTittle(), m.getFbPagePromotionalText(), null, null, m.getFbPageShareAs(), m.getFbPageIncludePrice(), m.getFbPageCollection(), null, null);
            case "twitter":
                // Twitter's rolling getters have no channel prefix except for
                // getTwtrisRollingShares, so these four values belong to twitter even though their
                // names do not say so.
                setScheduledRolling(detail, m.getHasRollingShares(), m.getTwtrisRollingShares(), m.getRollingTimes(), m.getRollingEvery());
                return setScheduledChannel(detail, m.getTwitter(), m.getTwitter_channel_id(), m.getTwitterappdate(), m.getTwitterapptime(), m.getTwittertimezone(),
                        "", m.getTwitterPromotionalText(), null, null, m.getTwitterShareAs(), m.getTwitterIncludePrice(), null, null, null);
            case "pinterest":
                setScheduledRolling(detail, m.getPinteresthasRollingShares(), m.getPinterestisRollingShares(), m.getPinterestrollingTimes(), m.getPinterestrollingEvery());
                return setScheduledChannel(detail, m.getPinterest(), m.getPinterest_channel_id(), m.getPinterestappdate(), m.getPinterestapptime(), m.getPinteresttimezone(),
                        m.getPinterestTittle(), m.getPinterestPromotionalText(), null, null, null, null, m.getPinterestBoard(), m.getPinterestSection(), null);
            case "tumblr":
                setScheduledRolling(detail, m.getTumblrhasRollingShares(), m.getTumblrisRollingShares(), m.getTumblrrollingTimes(), m.getTumblrrollingEvery());
                return setScheduledChannel(detail, m.getTumblr(), m.getTumblr_channel_id(), m.getTumblrappdate(), m.getTumblrapptime(), m.getTumblrtimezone(),
                        m.getTumblrTittle(), m.getTumblrPromotionalText(), null, m.getTumblrHashtag(), m.getTumblrShareAs(), null, m.getTumblrBlog(), null, null);
            case "facebook":
                return setScheduledChannel(detail, m.getFacebook(), m.getFacebook_channel_id(), m.getFacebookappdate(), m.getFacebookapptime(), m.getFacebooktimezone(),
                        m.getFbTittle(), m.getFbPromotionalText(), null, null, m.getFbShareAs(), m.getFbIncludePrice(), null, null, null);
            case "wanelo":
                return setScheduledChannel(detail, m.getWanelo(), m.getWanelo_channel_id(), m.getWaneloappdate(), m.getWaneloapptime(), m.getWanelotimezone(),
                        m.getWaneloTittle(), m.getWaneloPromotionalText(), null, null, null, null, m.getWaneeloCollection(), m.getWaneeloCategory(), null);
            case "keep":
                return setScheduledChannel(detail, m.getKeep(), m.getKeep_channel_id(), m.getKeepappdate(), m.getKeepapptime(), m.getKeeptimezone(),
                        m.getKeepTittle(), null, null, null, null, null, m.getKeepCollection(), null, null);
            case "fancy":
                return setScheduledChannel(detail, m.getFancy(), m.getFancy_channel_id(), m.getFancyappdate(), m.getFancyapptime(), m.getFancytimezone(),
                        m.getFancyTittle(), null, m.getFancyDescription(), null, null, null, m.getFancylist(), m.getFancyCategory(), null);
            case "shopcade":
                return setScheduledChannel(detail, m.getShopcade(), m.getShopcade_channel_id(), m.getShopcadeappdate(), m.getShopcadeapptime(), m.getShopcadetimezone(),
                        m.getShopcadeTittle(), null, m.getShopcadeDescription(), null, null, null, m.getShopcadelist(), m.getShopcadeCategory(), null);
            case "thehunt":
                return setScheduledChannel(detail, m.getThehunt(), m.getThehunt_channel_id(), m.getThehuntappdate(), m.getThehuntapptime(), m.getThehunttimezone(),
                        m.getHuntTittle(), null, m.getHuntDescription(), null, null, null, m.getHuntCollection(), null, null);
            case "juxtapost":
                return setScheduledChannel(detail, m.getJuxtapost(), m.getJuxtapost_channel_id(), m.getJuxtapostappdate(), m.getJuxtapostapptime(), m.getJuxtaposttimezone(),
                        m.getJuxtapostTittle(), null, m.getJuxtapostDescription(), null, null, null, m.getJuxtapostCollection(), null, null);
            case "wheretoget":
                return setScheduledChannel(detail, m.getWheretoget(), m.getWheretoget_channel_id(), m.getWheretogetappdate(), m.getWheretogetapptime(), m.getWheretogettimezone(),
                        m.getWheretogetTittle(), null, m.getWheretogetDescription(), null, null, null, m.getWheretogetCollection(), m.getWheretogetCategory(), m.getWheretogetTag());
            case "kit":
                return setScheduledChannel(detail, m.getKit(), m.getKit_channel_id(), m.getKitappdate(), m.getKitapptime(), m.getKittimezone(),
                        m.getKitTittle(), null, m.getKitDescription(), null, null, null, m.getKitCollection(), null, null);
            case "weheartit":
                return setScheduledChannel(detail, m.getWeheartit(), m.getWeheartit_channel_id(), m.getWeheartitappdate(), m.getWeheartitapptime(), m.getWeheartittimezone(),
                        m.getWeHeartItTittle(), null, null, m.getWeHeartItHashtag(), null, null, m.getWeHeartItCollection(), null, null);
            case "polyvore":
                return setScheduledChannel(detail, m.getPolyvore(), m.getPolyvore_channel_id(), m.getPolyvoreappdate(), m.getPolyvoreapptime(), m.getPolyvoretimezone(),
                        m.getPolyvoreTittle(), null, null, m.getPolyvoreHashtag(), null, null, m.getPolyvoreCollection(), null, null);
            // A channel code not listed here returns false.
            default:
                return false;
        }
    }

    /**
     * The selections are the post's own; only a channel without one takes the saved selection.
     */
    @Override
    protected void setProducts(ArrayList<PostProduct> list) {
        // The list object itself is stored, not a copy, so the edit page works on the same entries
        // this page built.
        Constants.edit_planr_product_array = list;
        // Runs after the list is stored, so the saved selections fill only channels where the post
        // had no selection.
        setMissingCollections(list);
    }

    @Override
    protected void goToEditPage() {
        Intent intent = new Intent(this, TabEditPlanrEditPage.class);
        // product_id comes from the parent page. EntityId and ProductTime are passed on as
        // received, including null if the caller left them out.
        intent.putExtra("ID", product_id);
        intent.putExtra("EntityId", entityId);
        intent.putExtra("IMAGE", product_image_url);
        intent.putExtra("ProductTime", productTime);
        // The reply comes back under EDIT_PAGE, and onEditPageResult decides on it.
        startActivityForResult(intent, EDIT_PAGE);
    }

    /**
     * The edit page has already flagged the planner for a refresh. When the post was gone (the
     * edit page then sets Constants.update_scheduled_list), this screen closes too.
     */
    @Override
    protected void onEditPageResult(int resultCode) {
        // Either condition closes this screen. For example, a cancelled edit page still closes it
        // when Constants.update_scheduled_list was set, while a cancel without that flag returns
        // the user here.
        if (resultCode == RESULT_OK || Constants.update_scheduled_list) {
            finish();
        }
    }
}
