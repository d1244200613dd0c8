/*
 * Builds the shout-out edit list by hand instead of filling one detail at a time. setInitialValues
 * walks channelAccounts, gives each channel code a ShoutProductDetail with defaults, and overlays
 * the post's values through setScheduledShout and setShoutRolling. It drops channels the post is
 * not on, sorts the rest and publishes the list as Constants.edit_schedule_shout_product_array.
 * The index-based channel getters and setters work on the first detail of each shoutProducts
 * entry, so switching a channel off changes the shared array. goToEditPage first fetches TikTok
 * creator info when TikTok is switched on, then opens the second step.
 */
package com.evnelio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.evnelio.R;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.AvailableChannelToPost;
import com.evnelio.model.Helper.ScheduleListModel;
import com.evnelio.model.ImagesOfProduct;
import com.evnelio.model.PostAccountHandle;
import com.evnelio.model.ShoutPostProduct;
import com.evnelio.model.ShoutProductDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * First step of editing a scheduled shout-out post (collage, GIF, video, review and the like) from
 * the scheduled list, the planner or a promotion's schedule. The post is
 * Constants.selectedScheduleEditItemObject; each channel it is scheduled on becomes an entry of
 * Constants.edit_schedule_shout_product_array, its media URL goes to Constants.stock_url, and
 * ScheduleShoutEditTwoActivity edits and sends the entries left switched on
 * ("shoutout/{id}/edit"). ScheduleSaleEditActivity does both steps at once for promotions.
 */
public class ScheduleShoutEditOneActivity extends TabShareInstantPage {

    private static final String TAG = ScheduleShoutEditOneActivity.class.getName();

    /**
     * Filled by setInitialValues and read by position through the channel accessors below; after
     * setInitialValues it is the same object as the shared edit array.
     */
    ArrayList<ShoutPostProduct> shoutProducts = new ArrayList<>();

    @Override
    protected String[] getChannelCodes() {
        // The channel codes offered on this page are the ones in Constants.titbit_channels.
        return Constants.titbit_channels;
    }

    @Override
    protected boolean setPageDetails() {
        ScheduleListModel item = Constants.selectedScheduleEditItemObject;
        if (item == null) {
            return false;
        }
        ((Textview_Proximanova_Heading) findViewById(R.id.pageTittle)).setText("EDIT SCHEDULED POST");
        ((Textview_Proximanova_Heading) findViewById(R.id.editShareText)).setText(getResources().getString(R.string.edit_save_schedule));
        ((Textview_Proximanova_Heading) findViewById(R.id.product_name)).setText(item.getName());
        Textview_Proximanova_Content scheduleText = (Textview_Proximanova_Content) findViewById(R.id.schedule_time);
        // The time comes from the post's own date and time, joined by a space, rather than from an
        // intent extra as on the product edit page.
        scheduleText.setText("Scheduled for " + item.getDate() + " " + item.getTime());
        scheduleText.setVisibility(View.VISIBLE);
        sharedText = "Your Post is scheduled on ";
        // The edit page sends this as the post's media, as ScheduleSaleEditActivity does.
        Constants.stock_url = item.getSelectedImage();
        // The screen shows the post's image, while the media sent is the selected image stored in
        // Constants.stock_url.
        product_image_url = item.getImage();
        showProductImage();
        return true;
    }

    /**
     * The post's media is already made, so there is nothing to pick.
     */
    @Override
    protected List<ImagesOfProduct> getProductImages() {
        // A new empty list is returned on every call.
        return new ArrayList<>();
    }

    @Override
    protected void loadChannels() {
        // No channel data is fetched; the entries are built at once from the connected accounts
        // and the post.
        setInitialValues();
    }

    /**
     * One ShoutPostProduct per channel the post is scheduled on and an account of it is connected,
     * pre-filled from the scheduled post. The order is ShoutPostProduct's own.
     */
    @Override
    protected void setInitialValues() {
        // channelAccounts is keyed by channel code, so the loop makes at most one entry per
        // channel.
        ScheduleListModel m = Constants.selectedScheduleEditItemObject;
        shoutProducts = new ArrayList<>();
        for (Map.Entry<String, ArrayList<AvailableChannelToPost>> entry : channelAccounts.entrySet()) {
            String key = entry.getKey();
            // The first connected account gives the defaults, so every account list must be
            // non-empty or get(0) throws.
            AvailableChannelToPost channel = entry.getValue().get(0);
            ShoutProductDetail detail = new ShoutProductDetail();
            detail.setAccount_handle_selected(channel.getProfileChannelId());
            detail.setApi_type(channel.getApiType() == null ? "" : channel.getApiType());
            detail.setType(m.getType());
            // With repeat 0 and moretime 3600 as defaults, a channel whose post has no rolling
            // share keeps them.
            detail.setProduct_repeat(0);
            detail.setProduct_moretime(3600);
            detail.setShowRolling(false);
            detail.setARolling_share(false);
            detail.setRollingEvery(null);
            detail.setRollingTimes(null);
            detail.setShop_url("");
            // The post's name is the default promotional line; a channel's own text replaces it.
            detail.setProduct_promotionalLine(m.getName() + "");
            detail.setImage_caption("");
            detail.setProduct_name("");
            detail.setProdct_hashtag("");
            // The user's time zone is the default; setScheduledShout replaces it only when the
            // post stores one for that channel.
            detail.setLast_schedule_timezone(myPreference.getuserTimezone());
            detail.setProduct_schedule_timezone(myPreference.getuserTimezone());
            detail.setProduct_toschedule(true);
            detail.setProduct_toPost(true);
            // Boolean.TRUE.equals counts a null account flag as false.
            detail.setProductPostAsImage(Boolean.TRUE.equals(channel.getPostAsImage()));
            detail.setPostVideoAsReel(Boolean.TRUE.equals(channel.getPostVideoAsReel()));
            detail.setAllowMultipleCollectionPost(Boolean.TRUE.equals(channel.getAllowMultipleCollectionPost()));
            detail.setDependentForVideo(Boolean.TRUE.equals(channel.getDependentForVideo()));
            // TikTok's interaction options stay disabled until the creator info is fetched.
            detail.setSelected_privacy_level("");
            detail.setPrivacy_level_options(new HashMap<String, String>());
            // These disabled and allowed flags are placeholders; for TikTok, fetchTikTokDetails
            // later overwrites the disabled flags and this switch sets the allowed ones.
            detail.setComment_disabled(true);
            detail.setDuet_disabled(true);
            detail.setStitch_disabled(true);
            detail.setComment_allowed(false);
            detail.setDuet_allowed(false);
            detail.setStitch_allowed(false);
            detail.setAllow_organic_content(false);
            detail.setAllow_brand_content(false);
            detail.setCollection_selected(new ArrayList<String>());
            detail.setCategory_selected(new ArrayList<String>());
            detail.setTag_selected(new ArrayList<String>());
            detail.setProduct_channel_rank(channel.getRank());
            detail.setProduct_channel(key);
            detail.setChannel_name("" + channel.getNameOfChannel());

            boolean onChannel;
            switch (key) {
                case "instagram":
                    // Instagram's own text replaces the default line only when it has text. The
                    // post's reel flag replaces the account's reel flag set above.
                    onChannel = setScheduledShout(detail, m.getInstagram(), m.getInstagram_channel_id(), m.getInstagramappdate(), m.getInstagramapptime(), m.getInstagramtimezone());
                    if (hasText(m.getInstagramPromotionalText())) {
                        detail.setProduct_promotionalLine(m.getInstagramPromotionalText());
                    }
                    detail.setPostVideoAsReel(Boolean.TRUE.equals(m.getInstagramPostVideoAsReel()));
                    setShoutRolling(detail, m.getInstagramhasRollingShares(), m.getInstagramisRollingShares(), m.getInstagramrollingTimes(), m.getInstagramrollingEvery());
                    // Only a Graph API account posts to a chosen account; its selection falls
                    // back to the account's saved one.
                    for (int j = 0; j < Constants.acntstatusList.size(); j++) {
                        // Only the first status entry whose profile channel id matches the
                        // selected account is used. When none matches, the api type stays as the
                        // account gave it.
                        if (Constants.acntstatusList.get(j).getProfileChannelId().contentEquals(detail.getAccount_handle_selected())) {
                            if (Constants.acntstatusList.get(j).getApiType() != null && Constants.acntstatusList.get(j).getApiType().contentEquals("Instagram Graph API")) {
                                detail.setApi_type(Constants.acntstatusList.get(j).getApiType());
                                // The post's own collection wins; otherwise the first
                                // channel_collection entry for the same account supplies its saved
                                // selection.
                                if (hasText(m.getInstagramCollection())) {
                                    detail.getCollection_selected().add(m.getInstagramCollection());
                                } else {
                                    for (int k = 0; k < Constants.channel_collection.size(); k++) {
                                        if (Constants.channel_collection.get(k).getProfileChannelId().contentEquals(detail.getAccount_handle_selected())) {
                                            detail.getCollection_selected().add(Constants.channel_collection.get(k).getSelected_account());
                                            break;
                                        }
                                    }
                                }
                            } else {
                                // An account with any other api type, or none, is marked as Basic
                                // Display API and gets no collection.
                                detail.setApi_type("Basic Display API");
                            }
                            break;
                        }
                    }
                    break;
                case "facebook_page":
                    onChannel = setScheduledShout(detail, m.getFacebookPage(), m.getFacebookPage_channel_id(), m.getFacebookPageappdate(), m.getFacebookPageapptime(), m.getFacebookPagetimezone());
                    if (hasText(m.getFbPagePromotionalText())) {
                        detail.setProduct_promotionalLine(m.getFbPagePromotionalText());
                        // For facebook_page and the channels below that set it, the channel's text
                        // is also used as the image caption.
                        detail.setImage_caption(m.getFbPagePromotionalText());
                    }
                    detail.setShop_url(hasText(m.getFbPageURL()) ? m.getFbPageURL() : "");
                    setShoutRolling(detail, m.getFbPagehasRollingShares(), m.getFbPageisRollingShares(), m.getFbPagerollingTimes(), m.getFbPagerollingEvery());
                    if (hasText(m.getFbPageCollection())) {
                        detail.getCollection_selected().add(m.getFbPageCollection());
                    }
                    // Only the share-as value "image" posts as an image; null or any other value
                    // gives false and overrides the account default set above.
                    detail.setProductPostAsImage(m.getFbPageShareAs() != null && m.getFbPageShareAs().contentEquals("image"));
                    break;
                case "twitter":
                    onChannel = setScheduledShout(detail, m.getTwitter(), m.getTwitter_channel_id(), m.getTwitterappdate(), m.getTwitterapptime(), m.getTwittertimezone());
                    // Twitter keeps only its own text.
                    detail.setProduct_promotionalLine("");
                    if (hasText(m.getTwitterPromotionalText())) {
                        detail.setProduct_promotionalLine(m.getTwitterPromotionalText());
                        detail.setImage_caption(m.getTwitterPromotionalText());
                    }
                    // Twitter's rolling values come from the getTwtr getters, not the unprefixed
                    // ones.
                    setShoutRolling(detail, m.getTwtrhasRollingShares(), m.getTwtrisRollingShares(), m.getTwtrrollingTimes(), m.getTwtrrollingEvery());
                    detail.setProductPostAsImage(m.getTwitterShareAs() != null && m.getTwitterShareAs().contentEquals("image"));
                    break;
                case "pinterest":
                    onChannel = setScheduledShout(detail, m.getPinterest(), m.getPinterest_channel_id(), m.getPinterestappdate(), m.getPinterestapptime(), m.getPinteresttimezone());
                    if (hasText(m.getPinterestPromotionalText())) {
                        detail.setProduct_promotionalLine(m.getPinterestPromotionalText());
                    }
                    detail.setProduct_name(hasText(m.getPinterestTittle()) ? m.getPinterestTittle() : "");
                    detail.setShop_url(hasText(m.getPinterestURL()) ? m.getPinterestURL() : "");
                    if (hasText(m.getPinterestBoard())) {
                        detail.getCollection_selected().add(m.getPinterestBoard());
                        // A section is added only together with a board, and "None" fills in when
                        // there is no section, so both lists keep the same length.
                        detail.getCategory_selected().add(hasText(m.getPinterestSection()) ? m.getPinterestSection() : "None");
                    }
                    // The selected account's api type, "v5" when it has none.
                    for (int j = 0; j < Constants.acntstatusList.size(); j++) {
                        if (Constants.acntstatusList.get(j).getProfileChannelId().contentEquals(detail.getAccount_handle_selected())) {
                            // When the account has no api type, "v5" is used; when no status entry
                            // matches, the account's value set above stays.
                            detail.setApi_type(Constants.acntstatusList.get(j).getApiType() != null ? Constants.acntstatusList.get(j).getApiType() : "v5");
                            break;
                        }
                    }
                    setShoutRolling(detail, m.getPinteresthasRollingShares(), m.getPinterestisRollingShares(), m.getPinterestrollingTimes(), m.getPinterestrollingEvery());
                    break;
                case "tumblr":
                    onChannel = setScheduledShout(detail, m.getTumblr(), m.getTumblr_channel_id(), m.getTumblrappdate(), m.getTumblrapptime(), m.getTumblrtimezone());
                    // Tumblr also drops the post name, so only its own text is kept.
                    detail.setProduct_promotionalLine("");
                    if (hasText(m.getTumblrPromotionalText())) {
                        detail.setProduct_promotionalLine(m.getTumblrPromotionalText());
                        detail.setImage_caption(m.getTumblrPromotionalText());
                    }
                    detail.setProduct_name(hasText(m.getTumblrTittle()) ? m.getTumblrTittle() : "");
                    detail.setProdct_hashtag(hasText(m.getTumblrHashtag()) ? m.getTumblrHashtag() : "");
                    detail.setShop_url(hasText(m.getTumblrURL()) ? m.getTumblrURL() : "");
                    if (hasText(m.getTumblrCollection())) {
                        detail.getCollection_selected().add(m.getTumblrCollection());
                    }
                    setShoutRolling(detail, m.getTumblrhasRollingShares(), m.getTumblrisRollingShares(), m.getTumblrrollingTimes(), m.getTumblrrollingEvery());
                    // A blog shop (status 2) always posts Tumblr as a link.
                    detail.setProductPostAsImage(m.getTumblrShareAs() != null && m.getTumblrShareAs().contentEquals("image") && myPreference.getshopStatus() != 2);
                    break;
                case "youtube":
                    onChannel = setScheduledShout(detail, m.getYoutube(), m.getYoutube_channel_id(), m.getYoutubeappdate(), m.getYoutubeapptime(), m.getYoutubetimezone());
                    detail.setProduct_name(hasText(m.getYoutubeTittle()) ? m.getYoutubeTittle() : "");
                    // YouTube's line is its own text or "", never the post name.
                    detail.setProduct_promotionalLine(hasText(m.getYoutubePromotionalText()) ? m.getYoutubePromotionalText() : "");
                    detail.setProdct_hashtag(hasText(m.getYoutubeHashtag()) ? m.getYoutubeHashtag() : "");
                    // The edit page reads the collection, video category and visibility at the
                    // same index.
                    detail.getCollection_selected().add(hasText(m.getYoutubeCollection()) ? m.getYoutubeCollection() : "");
                    detail.getCategory_selected().add(hasText(m.getYoutubeVideoCategory()) ? m.getYoutubeVideoCategory() : "");
                    detail.getTag_selected().add(hasText(m.getYoutubePostVisibility()) ? m.getYoutubePostVisibility() : "");
                    // YouTube sets only the rolling flag, so repeat and moretime keep their
                    // defaults of 0 and 3600.
                    detail.setARolling_share(Boolean.TRUE.equals(m.getYoutubeisRollingShares()));
                    break;
                case "tiktok":
                    // TikTok's privacy options stay empty here and are filled from the server in
                    // fetchTikTokDetails.
                    onChannel = setScheduledShout(detail, m.getTiktok(), m.getTiktok_channel_id(), m.getTiktokappdate(), m.getTiktokapptime(), m.getTiktoktimezone());
                    if (hasText(m.getTiktokPromotionalText())) {
                        detail.setProduct_promotionalLine(m.getTiktokPromotionalText());
                    }
                    detail.setComment_allowed(Boolean.TRUE.equals(m.getTiktokPostCommentAllowed()));
                    detail.setDuet_allowed(Boolean.TRUE.equals(m.getTiktokPostDuetAllowed()));
                    detail.setStitch_allowed(Boolean.TRUE.equals(m.getTiktokPostStitchAllowed()));
                    detail.setAllow_organic_content(Boolean.TRUE.equals(m.getTiktokOrganicContent()));
                    detail.setAllow_brand_content(Boolean.TRUE.equals(m.getTiktokBrandContent()));
                    // TikTok likewise sets only the rolling flag.
                    detail.setARolling_share(Boolean.TRUE.equals(m.getTiktokisRollingShares()));
                    break;
                default:
                    // A channel code that has no case here is never offered for editing.
                    onChannel = false;
                    break;
            }
            // A channel the post is not on is left out of the list, even when an account of it is
            // connected.
            if (!onChannel) {
                continue;
            }
            // Each entry holds exactly one detail, which is why the channel accessors always read
            // index 0.
            ShoutPostProduct shoutPostProduct = new ShoutPostProduct();
            shoutPostProduct.getShoutProductDetail().add(detail);
            shoutPostProduct.setRank(channel.getRank());
            // Every connected account of the channel is listed and marked as available.
            for (AvailableChannelToPost account : entry.getValue()) {
                PostAccountHandle postAccountHandle = new PostAccountHandle();
                postAccountHandle.setAccountHandle(account.getAccountHandle());
                postAccountHandle.setProfileChannelId(account.getProfileChannelId());
                postAccountHandle.setApiType(account.getApiType());
                postAccountHandle.setPostAsImage(account.getPostAsImage());
                postAccountHandle.setPostVideoAsReel(account.getPostVideoAsReel());
                postAccountHandle.setAccountAvailable(true);
                shoutPostProduct.getAccount_handles().add(postAccountHandle);
            }
            shoutProducts.add(shoutPostProduct);
        }
        // Sorting happens after all entries are built, so index positions hold only from here on.
        Collections.sort(shoutProducts);
        Constants.edit_schedule_shout_product_array = shoutProducts;
        setRemainingWork();
    }

    /**
     * The account, day, time and time zone of one channel of the post. Returns false when the post
     * is not on that channel.
     */
    private boolean setScheduledShout(ShoutProductDetail detail, Boolean onChannel, String channelId, String date, String time, String timezone) {
        // A blank channel id keeps the account taken from channelAccounts.
        if (hasText(channelId)) {
            detail.setAccount_handle_selected(channelId);
        }
        // Date and time are copied even when blank or when the post is not on the channel. The
        // last_ and product_ fields always start equal.
        detail.setLast_schedule_date(date);
        detail.setProduct_schedule_date(date);
        detail.setLast_schedule_time(time);
        detail.setProduct_schedule_time(time);
        if (hasText(timezone)) {
            detail.setLast_schedule_timezone(timezone);
            detail.setProduct_schedule_timezone(timezone);
        }
        // A null flag counts as not on the channel, and the entry is then dropped.
        return Boolean.TRUE.equals(onChannel);
    }

    /**
     * The rolling flag is always set, but times and every are taken only when hasRollingShares is
     * true. For example, true, 3 and 7200 give repeat 3 and moretime 7200; false keeps 0 and 3600.
     */
    private void setShoutRolling(ShoutProductDetail detail, Boolean hasRollingShares, Boolean isRollingShare, int times, int every) {
        detail.setARolling_share(Boolean.TRUE.equals(isRollingShare));
        if (Boolean.TRUE.equals(hasRollingShares)) {
            detail.setProduct_repeat(times);
            detail.setProduct_moretime(every);
        }
    }

    @Override
    protected int getChannelCount() {
        // Positions follow the sorted shoutProducts list.
        return shoutProducts.size();
    }

    @Override
    protected String getChannelCode(int position) {
        return shoutProducts.get(position).getShoutProductDetail().get(0).getProduct_channel();
    }

    @Override
    protected boolean getChannelToPost(int position) {
        return shoutProducts.get(position).getShoutProductDetail().get(0).getProduct_toPost();
    }

    @Override
    protected void setChannelToPost(int position, boolean toPost) {
        // The change is made on the shared edit array too, since both name the same list.
        shoutProducts.get(position).getShoutProductDetail().get(0).setProduct_toPost(toPost);
    }

    /**
     * With TikTok switched on, its account's creator info comes first.
     */
    @Override
    protected void goToEditPage() {
        // Each channel code has at most one entry, so there is at most one TikTok entry to find.
        for (int i = 0; i < getChannelCount(); i++) {
            if (getChannelToPost(i) && getChannelCode(i).contentEquals("tiktok")) {
                fetchTikTokDetails(shoutProducts.get(i).getShoutProductDetail().get(0), i);
                // The edit page is opened from the TikTok callback instead, and only after the
                // answer arrives.
                return;
            }
        }
        openEditPage();
    }

    private void openEditPage() {
        Intent intent = new Intent(this, ScheduleShoutEditTwoActivity.class);
        // The IMAGE extra is the post's media in Constants.stock_url, not the image shown on this
        // screen.
        intent.putExtra("IMAGE", Constants.stock_url);
        startActivityForResult(intent, EDIT_PAGE);
    }

    /**
     * Reads whether the TikTok account can post and which interaction and privacy options it
     * offers. The post keeps its own visibility when the account still offers it. When the account
     * cannot post, TikTok is switched off and the edit page opens with the other channels.
     */
    private void fetchTikTokDetails(final ShoutProductDetail detail, final int position) {
        showProgressDialog(getResources().getString(R.string.wait));
        // The creator info is asked for the account that the TikTok entry has selected.
        RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getChannelCreatorInfo("tiktok", "1", myPreference.getAuthorisationToken(), detail.getAccount_handle_selected()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonRootObject = new JSONObject(response.body().string());
                        if (jsonRootObject.getInt("error_code") == 0) {
                            JSONObject jsonRespObject = jsonRootObject.getJSONObject("response_data");
                            JSONObject error_obj = jsonRespObject.optJSONObject("error");
                            String message = error_obj == null ? "" : error_obj.optString("message", "");
                            // An error message that is present and is not the literal "null" means
                            // the account cannot post now.
                            if (message.length() > 0 && !message.contentEquals("null")) {
                                CustomDialogs.singleButtonDialogWithCalback(ScheduleShoutEditOneActivity.this, "TikTok: " + message, false, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // TikTok is switched off, the count is redone, and the
                                        // edit page opens only if some other channel is still on;
                                        // otherwise the screen stays.
                                        setChannelToPost(position, false);
                                        setRemainingWork();
                                        if (hasChannelToPost()) {
                                            openEditPage();
                                        }
                                    }
                                });
                            } else {
                                // A missing flag defaults to true, which keeps that interaction
                                // disabled.
                                detail.setComment_disabled(jsonRespObject.optBoolean("comment_disabled", true));
                                detail.setDuet_disabled(jsonRespObject.optBoolean("duet_disabled", true));
                                detail.setStitch_disabled(jsonRespObject.optBoolean("stitch_disabled", true));
                                // The stored value is the label; the edit page maps it back to its
                                // key.
                                HashMap<String, String> privacy_level = new HashMap<>();
                                JSONObject options = jsonRespObject.getJSONObject("privacy_level_options");
                                Iterator<String> iter = options.keys();
                                while (iter.hasNext()) {
                                    String key = iter.next();
                                    privacy_level.put(key, options.getString(key));
                                }
                                detail.setPrivacy_level_options(privacy_level);
                                // For example, with options {"A": "Public"}, a post visibility of
                                // "A" gives "Public". A visibility that is not a key falls back to
                                // selected_privacy_level; if that is missing it becomes "_", and
                                // unless "_" is a key the label is "".
                                String visibility = Constants.selectedScheduleEditItemObject.getTiktokPostVisibility();
                                if (visibility == null || !options.has(visibility)) {
                                    visibility = jsonRespObject.optString("selected_privacy_level", "_");
                                }
                                detail.setSelected_privacy_level(options.optString(visibility, ""));
                                openEditPage();
                            }
                        } else {
                            // A server error is shown and the edit page does not open.
                            showCstmDialog(jsonRootObject.getString("error_message"));
                        }
                    } catch (Exception e) {
                        // An unreadable answer is only logged; no page opens and no message is
                        // shown.
                        Log.d(TAG, "Response FDail exmes_" + e.getMessage());
                    }
                } else {
                    showCstmDialog(getResources().getString(R.string.warnning_no_network));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A failed call shows the no-network warning and the edit page stays closed.
                showCstmDialog(getResources().getString(R.string.warnning_no_network));
            }
        });
    }

    /**
     * A saved edit flags the lists that show scheduled posts, as ScheduleSaleEditActivity does.
     * When the post was gone (the edit page then sets Constants.update_scheduled_list), this
     * screen closes too.
     */
    @Override
    protected void onEditPageResult(int resultCode) {
        if (resultCode == RESULT_OK) {
            Constants.shout_out_change = true;
            // The planner flags are raised too, since a shout-out can be edited from the planner.
            Constants.update_planner_product = true;
            UserPlannerActivity.change_calndr_Dtae = true;
            finish();
        } else if (Constants.update_scheduled_list) {
            finish();
        }
    }
}
