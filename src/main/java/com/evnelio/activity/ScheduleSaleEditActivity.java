/*
 * Lets the user edit a scheduled sale post for several social channels and send the changes to the
 * server. onCreate loads the stored account and collection lists into static fields of Constants,
 * keeps the connected channels that may be posted to, and groups them by channel code.
 * setInitialValues builds one page for each of those channels that the edited item
 * (Constants.selectedScheduleEditItemObject) has enabled, filling it from that item's per-channel
 * date, time, text, URL and rolling settings. setRemainingWork then attaches the pager and hides
 * or highlights the five channel icons to match the pages. The save ripple runs startSubmit, which
 * checks text, image, URL and length limits, builds one JSON payload and sends it with Retrofit;
 * replies that arrive while the screen is paused are held until onResume.
 */
package com.evnelio.activity;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.andexert.library.RippleView;
import com.google.gson.Gson;
import com.evnelio.R;
import com.evnelio.adapter.ScheduleShoutEditChannelAdapter;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.AvailableChannelToPost;
import com.evnelio.model.PostAccountHandle;
import com.evnelio.model.ShoutPostProduct;
import com.evnelio.model.ShoutProductDetail;
import com.evnelio.model.UserProfile.Limit;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.HeldReply;
import com.evnelio.utils.Utils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Most of the state built here lives in static fields of Constants rather than in the activity:
 * the page list edit_schedule_shout_edit_product_array, the image in stock_url, and the account
 * and collection lists loaded in onCreate. Any other code reading those fields sees what this
 * screen last wrote, and the steps must run in the order onCreate, setInitialValues,
 * setRemainingWork, because each reads what the one before filled in.
 */
public class ScheduleSaleEditActivity extends AppCompatActivity implements View.OnClickListener, RippleView.OnRippleCompleteListener {

    private MyPreference myPreference;

    /**
     * Created in setRemainingWork; it stays null when no channel is available to post to, because
     * that step is then skipped.
     */
    ScheduleShoutEditChannelAdapter channel_adapter;
    ViewPager viewPager;

    /**
     * Bottom-strip channel icons: image0 is facebook_page, image1 twitter, image2 pinterest,
     * image3 instagram and image4 tumblr. onClick, setSelectedIcon and setBottomTabLayout all rely
     * on this same mapping, so a change to one must be made in all three.
     */
    ImageView tabimage0, tabimage1, tabimage2, tabimage3, tabimage4;
    HorizontalScrollView tabScroll;

    /**
     * Created fresh for each submit that passes validation and dismissed on every visible result
     * path of the network callbacks; a dialog still showing from an earlier attempt is dismissed
     * before the reference is replaced.
     */
    protected CustomProgressDialog progressDialog;
    /**
     * Read by the network callbacks. Results that arrive while the screen is paused are held in
     * pendingResponse and handled from onResume.
     */
    private boolean activityVisible = false;
    private final HeldReply pendingResponse = new HeldReply();
    /**
     * Set once in onCreate and read while an Instagram page is built; without the app an Instagram
     * page starts as not posting unless its stored account turns out to use the Graph API.
     */
    private boolean instagrm_app_installed = false;
    RippleView discardShare, editShare;

    /**
     * Analytics client, used here only to report the edit event just before the request is sent.
     */
    PinpointManager pinpointManager;

    /**
     * getApplicationInfo throws NameNotFoundException when the package is not installed, so
     * reaching the next line means it is installed; each call overwrites the flag.
     */
    private void InstaappInstalledOrNot() {
        try {
            getPackageManager().getApplicationInfo("com.instagram.android", 0);
            this.instagrm_app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            this.instagrm_app_installed = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set before held replies are released, so a replayed callback passes its
        // visibility checks and runs in full instead of being held a second time.
        activityVisible = true;
        pendingResponse.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // From here until the next onResume, network callbacks are deferred through
        // pendingResponse instead of touching dialogs or finishing the screen.
        activityVisible = false;
    }

    @Override
    public void onClick(View v) {
        // Each icon id is turned into its channel code, and setViewPagerPositn finds the page
        // built for that code; a code with no page leads to page 0.
        switch (v.getId()) {
            case R.id.image0:
                setViewPagerPositn("facebook_page", v);
                break;
            case R.id.image1:
                setViewPagerPositn("twitter", v);
                break;
            case R.id.image2:
                setViewPagerPositn("pinterest", v);
                break;
            case R.id.image3:
                setViewPagerPositn("instagram", v);
                break;
            case R.id.image4:
                setViewPagerPositn("tumblr", v);
                break;
        }
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // discardShare closes the screen without sending anything; editShare runs the checks in
        // startSubmit and, if they pass, the edit request.
        switch (rippleView.getId()) {
            case R.id.discardShare:
                finish();
                break;
            case R.id.editShare:
                startSubmit();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window to keep the focused input above the soft keyboard instead of
        // resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_schedule_sale_edit);
        pinpointManager = Constants.getPinpointManager(getApplicationContext());
        // Set here as well as in onResume, so the flag is already true while onCreate and the
        // first onResume run.
        activityVisible = true;
        // Clears the shared image and Instagram text so values left in these static fields by
        // another screen are not sent; stock_url is refilled from the edited item in
        // setRemainingWork.
        Constants.stock_url = "";
        Constants.shout_promotional = "";
        myPreference = new MyPreference(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        InstaappInstalledOrNot();

        this.viewPager = (ViewPager) findViewById(R.id.pager);
        this.tabScroll = (HorizontalScrollView) findViewById(R.id.scrollview);

        ((TextView) findViewById(R.id.editShareText)).setText(getResources().getString(R.string.edit_save_schedule));
        // Both ripples report to onComplete in this class, which tells them apart by view id.
        discardShare = (RippleView) findViewById(R.id.discardShare);
        editShare = (RippleView) findViewById(R.id.editShare);

        discardShare.setOnRippleCompleteListener(this);
        editShare.setOnRippleCompleteListener(this);

        // With shop status 2 the stored Facebook share-as setting is not loaded, and
        // Constants.shareAs keeps whatever value it already held.
        if (myPreference.getshopStatus() != 2) {
            Constants.shareAs = Utils.getStoredString(this, "fb_share_as_promotion");
        }

        // Icons are only found and wired here, before any page exists; setRemainingWork decides
        // later which are hidden and which is highlighted.
        setInitializeBottomIndicator();

        Constants.acntstatusList = new ArrayList<>();
        Constants.channel_collection = new ArrayList<>();
        Constants.categoryMapModel = new ArrayList<>();

        // Three stored lists are read: account status per connected profile, collections per
        // profile, and the collection-category mapping. The first drives which pages exist; the
        // second supplies default collections and the name-to-key lookups in startSubmit.
        Constants.acntstatusList = Utils.loadNetworkData(this, "network_status");
        Constants.channel_collection = Utils.loadNetworkData(this, "channel_collection_status");
        Constants.categoryMapModel = Utils.loadNetworkData(this, "collection_category_mapping");

        // Rebuilt on every onCreate, so candidates from an earlier visit do not remain.
        Constants.chanl_avalabl_post = new ArrayList<>();
        for (int i = 0; i < Constants.acntstatusList.size(); i++) {
            // An account becomes a candidate only when it is connected, connections are allowed
            // and its channel code appears in Constants.titbit_channels. A channel with two
            // connected accounts yields two entries sharing one code.
            if (Constants.acntstatusList.get(i).getIsConnected() && Constants.acntstatusList.get(i).getAllowConnection()) {
                if (Arrays.asList(Constants.titbit_channels).contains(Constants.acntstatusList.get(i).getChannelCode())) {
                    AvailableChannelToPost availableChannelToPost = new AvailableChannelToPost();
                    availableChannelToPost.setCodeOfChannel(Constants.acntstatusList.get(i).getChannelCode());
                    availableChannelToPost.setRank(Constants.acntstatusList.get(i).getRank());
                    availableChannelToPost.setNameOfChannel(Constants.acntstatusList.get(i).getChannelName());
                    availableChannelToPost.setAccountHandle(Constants.acntstatusList.get(i).getAccountHandle());
                    availableChannelToPost.setProfileChannelId(Constants.acntstatusList.get(i).getProfileChannelId());
                    availableChannelToPost.setApiType(Constants.acntstatusList.get(i).getApiType());
                    availableChannelToPost.setPostAsImage(Constants.acntstatusList.get(i).getPostAsImage());
                    availableChannelToPost.setAllowMultipleCollectionPost(Constants.acntstatusList.get(i).getAllowMultipleCollectionPost());
                    Constants.chanl_avalabl_post.add(availableChannelToPost);
                }
            }
        }
        // Sorted with AvailableChannelToPost's own ordering before grouping, so each channel's
        // list below keeps that order and its first entry is the one setInitialValues takes
        // defaults from.
        Collections.sort(Constants.chanl_avalabl_post);

        Constants.multi_chanl_avalabl_post = new HashMap<>();
        for (int i = 0; i < Constants.chanl_avalabl_post.size(); i++) {
            // Groups candidates by channel code; e.g. two Twitter accounts a and b and one
            // Pinterest account c give {twitter: [a, b], pinterest: [c]}. Entries are appended in
            // sorted order, so each list stays sorted.
            if (!Constants.multi_chanl_avalabl_post.containsKey(Constants.chanl_avalabl_post.get(i).getCodeOfChannel()))
                Constants.multi_chanl_avalabl_post.put(Constants.chanl_avalabl_post.get(i).getCodeOfChannel(),
                        new ArrayList<>());

            Constants.multi_chanl_avalabl_post.get(Constants.chanl_avalabl_post.get(i).getCodeOfChannel()).add(Constants.chanl_avalabl_post.get(i));
        }

        // With no postable channel, setInitialValues and setRemainingWork are both skipped: no
        // adapter is attached and the five icons keep their layout state.
        if (Constants.chanl_avalabl_post.size() > 0)
            setInitialValues();
    }

    /**
     * Builds one ShoutPostProduct for each channel that is both live and enabled on the edited
     * item. Each holds exactly one ShoutProductDetail, which is why the rest of the class reads
     * getShoutProductDetail().get(0). Fields are first set to defaults taken from the channel's
     * first account and the user's preferences, then overwritten from the edited item's values for
     * that channel.
     */
    private void setInitialValues() {
        Constants.edit_schedule_shout_edit_product_array = new ArrayList<>();
        // HashMap key order is not defined, so the finished pages are sorted again at the end of
        // this method.
        for (String key : Constants.multi_chanl_avalabl_post.keySet()) {
            // A channel whose code is not in Constants.channelLIVE gets no page, even when it has
            // connected accounts.
            if (Arrays.asList(Constants.channelLIVE).contains(key)) {
                ArrayList<AvailableChannelToPost> temp = Constants.multi_chanl_avalabl_post.get(key);
                if (temp != null && temp.size() > 0) {
                    // Defaults come from the first account in the sorted list; each channel branch
                    // below swaps in the account id stored on the edited item when that id is
                    // present.
                    AvailableChannelToPost availableChannelToPost = temp.get(0);
                    String channel_name = availableChannelToPost.getNameOfChannel();
                    Integer channel_rankBif = availableChannelToPost.getRank();
                    String profile_channel_id = availableChannelToPost.getProfileChannelId();
                    String api_type = availableChannelToPost.getApiType();

                    ShoutPostProduct shoutPostProduct = new ShoutPostProduct();
                    ShoutProductDetail shoutProductDetail = new ShoutProductDetail();

                    shoutProductDetail.setAccount_handle_selected(profile_channel_id);
                    shoutProductDetail.setApi_type(api_type);
                    // Defaults for an item without rolling shares: repeat 0 times, every 3600. A
                    // channel branch overwrites both only when the item reports rolling shares for
                    // that channel.
                    shoutProductDetail.setProduct_repeat(0);
                    shoutProductDetail.setProduct_moretime(3600);
                    shoutProductDetail.setShowRolling(false);
                    shoutProductDetail.setRollingEvery(null);
                    shoutProductDetail.setRollingTimes(null);
                    shoutProductDetail.setShop_url("");
                    shoutProductDetail.setType(Constants.selectedScheduleEditItemObject.getType());
                    // Appending an empty string turns a null name into the text "null", so the
                    // promotional line is never a null reference at this point; e.g. a null name
                    // gives "null".
                    shoutProductDetail.setProduct_promotionalLine(Constants.selectedScheduleEditItemObject.getName() + "");
                    shoutProductDetail.setLast_schedule_timezone(myPreference.getuserTimezone());
                    shoutProductDetail.setProduct_schedule_timezone(myPreference.getuserTimezone());
                    // Every page built here starts in scheduled mode, so startSubmit sends mode
                    // "scheduled" with the stored date, time and zone for any page still marked
                    // this way.
                    shoutProductDetail.setProduct_toschedule(true);
                    // Posting starts off; a channel branch turns it on only when the edited item
                    // has that channel enabled.
                    shoutProductDetail.setProduct_toPost(false);
                    // Image posting defaults to the first account's own setting; Facebook, Twitter
                    // and Tumblr replace it from their stored share-as value.
                    shoutProductDetail.setProductPostAsImage(availableChannelToPost.getPostAsImage());
                    shoutProductDetail.setAllowMultipleCollectionPost(availableChannelToPost.getAllowMultipleCollectionPost());
                    shoutProductDetail.setProduct_channel_rank(channel_rankBif);
                    shoutProductDetail.setProduct_channel(key + "");
                    shoutProductDetail.setChannel_name(channel_name + "");
                    // Fresh lists for each page: the branches add the item's collection, board or
                    // blog name, and for Pinterest a section, which startSubmit maps back to keys.
                    shoutProductDetail.setCollection_selected(new ArrayList<>());
                    shoutProductDetail.setCategory_selected(new ArrayList<>());
                    // The TikTok page's interaction options stay disabled, as on the shout-out edit.
                    shoutProductDetail.setComment_disabled(true);
                    shoutProductDetail.setDuet_disabled(true);
                    shoutProductDetail.setStitch_disabled(true);
                    shoutProductDetail.setComment_allowed(false);
                    shoutProductDetail.setDuet_allowed(false);
                    shoutProductDetail.setStitch_allowed(false);
                    shoutProductDetail.setAllow_organic_content(false);
                    shoutProductDetail.setAllow_brand_content(false);

                    // Stays true only when the edited item has this channel enabled; a false value
                    // drops the page, so the pager shows just the channels the item was scheduled
                    // on.
                    boolean con_flag = true;

                    if (key.contentEquals("instagram")) {
                        if (Constants.selectedScheduleEditItemObject.getInstagram()) {
                            // Null, empty and the literal text "null" all count as absent here and
                            // in the same checks below; only then does the first account's id stay
                            // as the selected account.
                            if (Constants.selectedScheduleEditItemObject.getInstagram_channel_id() != null && (Constants.selectedScheduleEditItemObject.getInstagram_channel_id().length() > 0) && (!Constants.selectedScheduleEditItemObject.getInstagram_channel_id().contentEquals("null"))) {
                                shoutProductDetail.setAccount_handle_selected(Constants.selectedScheduleEditItemObject.getInstagram_channel_id());
                            }

                            shoutProductDetail.setProduct_toPost(true);
                            // The last and the current schedule fields get the same stored date
                            // and time, so each pair starts out identical.
                            shoutProductDetail.setLast_schedule_date(Constants.selectedScheduleEditItemObject.getInstagramappdate());
                            shoutProductDetail.setProduct_schedule_date(Constants.selectedScheduleEditItemObject.getInstagramappdate());
                            shoutProductDetail.setLast_schedule_time(Constants.selectedScheduleEditItemObject.getInstagramapptime());
                            shoutProductDetail.setProduct_schedule_time(Constants.selectedScheduleEditItemObject.getInstagramapptime());

                            // The stored Instagram zone replaces the user's default zone only when
                            // present; otherwise both zone fields keep
                            // myPreference.getuserTimezone().
                            if (Constants.selectedScheduleEditItemObject.getInstagramtimezone() != null && (Constants.selectedScheduleEditItemObject.getInstagramtimezone().length() > 0) && (!Constants.selectedScheduleEditItemObject.getInstagramtimezone().contentEquals("null"))) {
                                shoutProductDetail.setLast_schedule_timezone(Constants.selectedScheduleEditItemObject.getInstagramtimezone());
                                shoutProductDetail.setProduct_schedule_timezone(Constants.selectedScheduleEditItemObject.getInstagramtimezone());
                            }
                            if (Constants.selectedScheduleEditItemObject.getInstagramPromotionalText() != null && (Constants.selectedScheduleEditItemObject.getInstagramPromotionalText().length() > 0) && (!Constants.selectedScheduleEditItemObject.getInstagramPromotionalText().contentEquals("null")))
                                shoutProductDetail.setProduct_promotionalLine(Constants.selectedScheduleEditItemObject.getInstagramPromotionalText());
                            // Rolling repeat and interval are copied only when the item reports
                            // rolling shares; otherwise the 0 and 3600 defaults stand.
                            shoutProductDetail.setARolling_share(Constants.selectedScheduleEditItemObject.getInstagramisRollingShares());
                            if (Constants.selectedScheduleEditItemObject.getInstagramhasRollingShares()) {
                                shoutProductDetail.setProduct_repeat(Constants.selectedScheduleEditItemObject.getInstagramrollingTimes());
                                shoutProductDetail.setProduct_moretime(Constants.selectedScheduleEditItemObject.getInstagramrollingEvery());
                            }

                            // Without the Instagram app the page is turned off here, but the
                            // account loop below turns it back on for a Graph API account, so only
                            // Graph API accounts post when the app is missing.
                            if (!instagrm_app_installed)
                                shoutProductDetail.setProduct_toPost(false);

                            if (Constants.selectedScheduleEditItemObject.getInstagram_channel_id() != null && (Constants.selectedScheduleEditItemObject.getInstagram_channel_id().length() > 0) && (!Constants.selectedScheduleEditItemObject.getInstagram_channel_id().contentEquals("null"))) {
                                for (int j = 0; j < Constants.acntstatusList.size(); j++) {
                                    // Finds the stored Instagram account among the account
                                    // statuses; the loop stops at the first matching profile id
                                    // whatever its API type.
                                    if (Constants.acntstatusList.get(j).getProfileChannelId().contentEquals(Constants.selectedScheduleEditItemObject.getInstagram_channel_id())) {
                                        if (Constants.acntstatusList.get(j).getApiType() != null && (Constants.acntstatusList.get(j).getApiType().contentEquals("Instagram Graph API"))) {
                                            shoutProductDetail.setProduct_toPost(true);
                                            shoutProductDetail.setApi_type(Constants.acntstatusList.get(j).getApiType());
                                            // Collection choice: the item's own Instagram
                                            // collection when present, else the selected account
                                            // recorded for this profile in channel_collection,
                                            // else none.
                                            if (Constants.selectedScheduleEditItemObject.getInstagramCollection() != null && (Constants.selectedScheduleEditItemObject.getInstagramCollection().length() > 0) && (!Constants.selectedScheduleEditItemObject.getInstagramCollection().contentEquals("null"))) {
                                                shoutProductDetail.getCollection_selected().add(Constants.selectedScheduleEditItemObject.getInstagramCollection());
                                            } else {
                                                for (int k = 0; k < Constants.channel_collection.size(); k++) {
                                                    if (Constants.channel_collection.get(k).getProfileChannelId().contentEquals(Constants.selectedScheduleEditItemObject.getInstagram_channel_id())) {
                                                        shoutProductDetail.getCollection_selected().add(Constants.channel_collection.get(k).getSelected_account());
                                                        break;
                                                    }
                                                }
                                            }
                                            break;
                                        } else
                                            shoutProductDetail.setApi_type("Basic Display API");
                                        break;
                                    }
                                }
                            }
                        } else
                            con_flag = false;
                    } else if (key.contentEquals("facebook_page")) {
                        if (Constants.selectedScheduleEditItemObject.getFacebookPage()) {
                            if (Constants.selectedScheduleEditItemObject.getFacebookPage_channel_id() != null && (Constants.selectedScheduleEditItemObject.getFacebookPage_channel_id().length() > 0) && (!Constants.selectedScheduleEditItemObject.getFacebookPage_channel_id().contentEquals("null"))) {
                                // Same override rule as Instagram: the item's Facebook account id
                                // replaces the default only when present.
                                shoutProductDetail.setAccount_handle_selected(Constants.selectedScheduleEditItemObject.getFacebookPage_channel_id());
                            }
                            shoutProductDetail.setProduct_toPost(true);
                            shoutProductDetail.setLast_schedule_date(Constants.selectedScheduleEditItemObject.getFacebookPageappdate());
                            shoutProductDetail.setProduct_schedule_date(Constants.selectedScheduleEditItemObject.getFacebookPageappdate());
                            shoutProductDetail.setLast_schedule_time(Constants.selectedScheduleEditItemObject.getFacebookPageapptime());
                            shoutProductDetail.setProduct_schedule_time(Constants.selectedScheduleEditItemObject.getFacebookPageapptime());
                            if (Constants.selectedScheduleEditItemObject.getFacebookPagetimezone() != null && (Constants.selectedScheduleEditItemObject.getFacebookPagetimezone().length() > 0) && (!Constants.selectedScheduleEditItemObject.getFacebookPagetimezone().contentEquals("null"))) {
                                shoutProductDetail.setLast_schedule_timezone(Constants.selectedScheduleEditItemObject.getFacebookPagetimezone());
                                shoutProductDetail.setProduct_schedule_timezone(Constants.selectedScheduleEditItemObject.getFacebookPagetimezone());
                            }
                            if (Constants.selectedScheduleEditItemObject.getFbPagePromotionalText() != null && (Constants.selectedScheduleEditItemObject.getFbPagePromotionalText().length() > 0) && (!Constants.selectedScheduleEditItemObject.getFbPagePromotionalText().contentEquals("null"))) {
                                shoutProductDetail.setProduct_promotionalLine(Constants.selectedScheduleEditItemObject.getFbPagePromotionalText());
                                shoutProductDetail.setImage_caption(Constants.selectedScheduleEditItemObject.getFbPagePromotionalText());
                            }
                            // The Facebook URL is kept as stored; startSubmit validates it only
                            // when the page is shared as a link.
                            shoutProductDetail.setShop_url(Constants.selectedScheduleEditItemObject.getFbPageURL());
                            shoutProductDetail.setARolling_share(Constants.selectedScheduleEditItemObject.getFbPageisRollingShares());
                            if (Constants.selectedScheduleEditItemObject.getFbPagehasRollingShares()) {
                                shoutProductDetail.setProduct_repeat(Constants.selectedScheduleEditItemObject.getFbPagerollingTimes());
                                shoutProductDetail.setProduct_moretime(Constants.selectedScheduleEditItemObject.getFbPagerollingEvery());
                            }
                            shoutProductDetail.getCollection_selected().add(Constants.selectedScheduleEditItemObject.getFbPageCollection());
                            // A share-as value of "image" makes the page post as an image; any
                            // other value, including null, posts as a link.
                            if (Constants.selectedScheduleEditItemObject.getFbPageShareAs() != null && Constants.selectedScheduleEditItemObject.getFbPageShareAs().contentEquals("image"))
                                shoutProductDetail.setProductPostAsImage(true);
                            else
                                shoutProductDetail.setProductPostAsImage(false);
                        } else
                            con_flag = false;
                    } else if (key.contentEquals("twitter")) {
                        if (Constants.selectedScheduleEditItemObject.getTwitter()) {
                            if (Constants.selectedScheduleEditItemObject.getTwitter_channel_id() != null && (Constants.selectedScheduleEditItemObject.getTwitter_channel_id().length() > 0) && (!Constants.selectedScheduleEditItemObject.getTwitter_channel_id().contentEquals("null"))) {
                                shoutProductDetail.setAccount_handle_selected(Constants.selectedScheduleEditItemObject.getTwitter_channel_id());
                            }
                            shoutProductDetail.setProduct_toPost(true);
                            shoutProductDetail.setLast_schedule_date(Constants.selectedScheduleEditItemObject.getTwitterappdate());
                            shoutProductDetail.setProduct_schedule_date(Constants.selectedScheduleEditItemObject.getTwitterappdate());
                            shoutProductDetail.setLast_schedule_time(Constants.selectedScheduleEditItemObject.getTwitterapptime());
                            shoutProductDetail.setProduct_schedule_time(Constants.selectedScheduleEditItemObject.getTwitterapptime());
                            if (Constants.selectedScheduleEditItemObject.getTwittertimezone() != null && (Constants.selectedScheduleEditItemObject.getTwittertimezone().length() > 0) && (!Constants.selectedScheduleEditItemObject.getTwittertimezone().contentEquals("null"))) {
                                shoutProductDetail.setLast_schedule_timezone(Constants.selectedScheduleEditItemObject.getTwittertimezone());
                                shoutProductDetail.setProduct_schedule_timezone(Constants.selectedScheduleEditItemObject.getTwittertimezone());
                            }

                            // Twitter text and caption start empty instead of the item-name
                            // default, so only Twitter's own stored text is used; with none,
                            // startSubmit may later copy another page's text into it.
                            shoutProductDetail.setProduct_promotionalLine("");
                            shoutProductDetail.setImage_caption("");
                            if (Constants.selectedScheduleEditItemObject.getTwitterPromotionalText() != null && (Constants.selectedScheduleEditItemObject.getTwitterPromotionalText().length() > 0) && (!Constants.selectedScheduleEditItemObject.getTwitterPromotionalText().contentEquals("null"))) {
                                shoutProductDetail.setProduct_promotionalLine(Constants.selectedScheduleEditItemObject.getTwitterPromotionalText());
                                shoutProductDetail.setImage_caption(Constants.selectedScheduleEditItemObject.getTwitterPromotionalText());
                            }

                            shoutProductDetail.setARolling_share(Constants.selectedScheduleEditItemObject.getTwtrisRollingShares());
                            if (Constants.selectedScheduleEditItemObject.getTwtrhasRollingShares()) {
                                shoutProductDetail.setProduct_repeat(Constants.selectedScheduleEditItemObject.getTwtrrollingTimes());
                                shoutProductDetail.setProduct_moretime(Constants.selectedScheduleEditItemObject.getTwtrrollingEvery());
                            }
                            if (Constants.selectedScheduleEditItemObject.getTwitterShareAs() != null && Constants.selectedScheduleEditItemObject.getTwitterShareAs().contentEquals("image"))
                                shoutProductDetail.setProductPostAsImage(true);
                            else
                                shoutProductDetail.setProductPostAsImage(false);
                        } else
                            con_flag = false;
                    } else if (key.contentEquals("pinterest")) {
                        if (Constants.selectedScheduleEditItemObject.getPinterest()) {
                            if (Constants.selectedScheduleEditItemObject.getPinterest_channel_id() != null && (Constants.selectedScheduleEditItemObject.getPinterest_channel_id().length() > 0) && (!Constants.selectedScheduleEditItemObject.getPinterest_channel_id().contentEquals("null"))) {
                                shoutProductDetail.setAccount_handle_selected(Constants.selectedScheduleEditItemObject.getPinterest_channel_id());
                            }
                            shoutProductDetail.setProduct_toPost(true);
                            shoutProductDetail.setLast_schedule_date(Constants.selectedScheduleEditItemObject.getPinterestappdate());
                            shoutProductDetail.setProduct_schedule_date(Constants.selectedScheduleEditItemObject.getPinterestappdate());
                            shoutProductDetail.setLast_schedule_time(Constants.selectedScheduleEditItemObject.getPinterestapptime());
                            shoutProductDetail.setProduct_schedule_time(Constants.selectedScheduleEditItemObject.getPinterestapptime());
                            if (Constants.selectedScheduleEditItemObject.getPinteresttimezone() != null && (Constants.selectedScheduleEditItemObject.getPinteresttimezone().length() > 0) && (!Constants.selectedScheduleEditItemObject.getPinteresttimezone().contentEquals("null"))) {
                                shoutProductDetail.setLast_schedule_timezone(Constants.selectedScheduleEditItemObject.getPinteresttimezone());
                                shoutProductDetail.setProduct_schedule_timezone(Constants.selectedScheduleEditItemObject.getPinteresttimezone());
                            }

                            // Pinterest takes its promotional text, title and URL directly from
                            // the item, with no absent-value check.
                            shoutProductDetail.setProduct_promotionalLine(Constants.selectedScheduleEditItemObject.getPinterestPromotionalText());
                            shoutProductDetail.setProduct_name(Constants.selectedScheduleEditItemObject.getPinterestTittle());
                            shoutProductDetail.setShop_url(Constants.selectedScheduleEditItemObject.getPinterestURL());
                            // The board goes into collection_selected and the section into
                            // category_selected at the same index; a missing section is stored as
                            // "None", which startSubmit turns into "No Section" before looking up
                            // its key.
                            shoutProductDetail.getCollection_selected().add(Constants.selectedScheduleEditItemObject.getPinterestBoard());
                            if (Constants.selectedScheduleEditItemObject.getPinterestSection() != null && (Constants.selectedScheduleEditItemObject.getPinterestSection().length() > 0) && (!Constants.selectedScheduleEditItemObject.getPinterestSection().contentEquals("null")))
                                shoutProductDetail.getCategory_selected().add(Constants.selectedScheduleEditItemObject.getPinterestSection());
                            else
                                shoutProductDetail.getCategory_selected().add("None");

                            // The API type comes from the matching account status and defaults to
                            // "v5" when that account has none; startSubmit skips the Pinterest
                            // title limit only for "v3".
                            for (int j = 0; j < Constants.acntstatusList.size(); j++) {
                                if (Constants.acntstatusList.get(j).getProfileChannelId().contentEquals(Constants.selectedScheduleEditItemObject.getPinterest_channel_id())) {
                                    if (Constants.acntstatusList.get(j).getApiType() != null)
                                        shoutProductDetail.setApi_type(Constants.acntstatusList.get(j).getApiType());
                                    else
                                        shoutProductDetail.setApi_type("v5");
                                    break;
                                }
                            }
                            shoutProductDetail.setARolling_share(Constants.selectedScheduleEditItemObject.getPinterestisRollingShares());
                            if (Constants.selectedScheduleEditItemObject.getPinteresthasRollingShares()) {
                                shoutProductDetail.setProduct_repeat(Constants.selectedScheduleEditItemObject.getPinterestrollingTimes());
                                shoutProductDetail.setProduct_moretime(Constants.selectedScheduleEditItemObject.getPinterestrollingEvery());
                            }
                        } else
                            con_flag = false;
                    } else if (key.contentEquals("tumblr")) {
                        if (Constants.selectedScheduleEditItemObject.getTumblr()) {
                            if (Constants.selectedScheduleEditItemObject.getTumblr_channel_id() != null && (Constants.selectedScheduleEditItemObject.getTumblr_channel_id().length() > 0) && (!Constants.selectedScheduleEditItemObject.getTumblr_channel_id().contentEquals("null"))) {
                                shoutProductDetail.setAccount_handle_selected(Constants.selectedScheduleEditItemObject.getTumblr_channel_id());
                            }
                            shoutProductDetail.setProduct_toPost(true);
                            shoutProductDetail.setLast_schedule_date(Constants.selectedScheduleEditItemObject.getTumblrappdate());
                            shoutProductDetail.setProduct_schedule_date(Constants.selectedScheduleEditItemObject.getTumblrappdate());
                            shoutProductDetail.setLast_schedule_time(Constants.selectedScheduleEditItemObject.getTumblrapptime());
                            shoutProductDetail.setProduct_schedule_time(Constants.selectedScheduleEditItemObject.getTumblrapptime());
                            if (Constants.selectedScheduleEditItemObject.getTumblrtimezone() != null && (Constants.selectedScheduleEditItemObject.getTumblrtimezone().length() > 0) && (!Constants.selectedScheduleEditItemObject.getTumblrtimezone().contentEquals("null"))) {
                                shoutProductDetail.setLast_schedule_timezone(Constants.selectedScheduleEditItemObject.getTumblrtimezone());
                                shoutProductDetail.setProduct_schedule_timezone(Constants.selectedScheduleEditItemObject.getTumblrtimezone());
                            }

                            // Title, text and hashtags start empty and are replaced only by
                            // present stored values, so an absent value is sent as an empty
                            // string.
                            shoutProductDetail.setProduct_promotionalLine("");
                            shoutProductDetail.setProduct_name("");
                            shoutProductDetail.setProdct_hashtag("");
                            if (Constants.selectedScheduleEditItemObject.getTumblrPromotionalText() != null && (Constants.selectedScheduleEditItemObject.getTumblrPromotionalText().length() > 0) && (!Constants.selectedScheduleEditItemObject.getTumblrPromotionalText().contentEquals("null"))) {
                                shoutProductDetail.setProduct_promotionalLine(Constants.selectedScheduleEditItemObject.getTumblrPromotionalText());
                                shoutProductDetail.setImage_caption(Constants.selectedScheduleEditItemObject.getTumblrPromotionalText());
                            }
                            if (Constants.selectedScheduleEditItemObject.getTumblrTittle() != null && (Constants.selectedScheduleEditItemObject.getTumblrTittle().length() > 0) && (!Constants.selectedScheduleEditItemObject.getTumblrTittle().contentEquals("null")))
                                shoutProductDetail.setProduct_name(Constants.selectedScheduleEditItemObject.getTumblrTittle());
                            if (Constants.selectedScheduleEditItemObject.getTumblrHashtag() != null && (Constants.selectedScheduleEditItemObject.getTumblrHashtag().length() > 0) && (!Constants.selectedScheduleEditItemObject.getTumblrHashtag().contentEquals("null")))
                                shoutProductDetail.setProdct_hashtag(Constants.selectedScheduleEditItemObject.getTumblrHashtag());
                            shoutProductDetail.setShop_url(Constants.selectedScheduleEditItemObject.getTumblrURL());
                            shoutProductDetail.getCollection_selected().add(Constants.selectedScheduleEditItemObject.getTumblrCollection());
                            shoutProductDetail.setARolling_share(Constants.selectedScheduleEditItemObject.getTumblrisRollingShares());
                            if (Constants.selectedScheduleEditItemObject.getTumblrhasRollingShares()) {
                                shoutProductDetail.setProduct_repeat(Constants.selectedScheduleEditItemObject.getTumblrrollingTimes());
                                shoutProductDetail.setProduct_moretime(Constants.selectedScheduleEditItemObject.getTumblrrollingEvery());
                            }
                            // Tumblr posts as an image only when the stored share-as is "image"
                            // and the shop status is not 2.
                            if (Constants.selectedScheduleEditItemObject.getTumblrShareAs() != null && Constants.selectedScheduleEditItemObject.getTumblrShareAs().contentEquals("image") && myPreference.getshopStatus() != 2)
                                shoutProductDetail.setProductPostAsImage(true);
                            else
                                shoutProductDetail.setProductPostAsImage(false);
                        } else
                            con_flag = false;
                    }

                    if (con_flag) {
                        // The page pairs its single detail with every connected account of the
                        // channel in sorted order, while the detail records the one account
                        // selected; the page rank is the first account's rank.
                        shoutPostProduct.getShoutProductDetail().add(shoutProductDetail);
                        shoutPostProduct.setRank(channel_rankBif);
                        for (int l = 0; l < temp.size(); l++) {
                            PostAccountHandle accountHandlesBif = new PostAccountHandle();
                            accountHandlesBif.setAccountHandle(temp.get(l).getAccountHandle());
                            accountHandlesBif.setProfileChannelId(temp.get(l).getProfileChannelId());
                            accountHandlesBif.setApiType(temp.get(l).getApiType());
                            accountHandlesBif.setPostAsImage(temp.get(l).getPostAsImage());
                            shoutPostProduct.getAccount_handles().add(accountHandlesBif);
                        }
                        Constants.edit_schedule_shout_edit_product_array.add(shoutPostProduct);
                    }
                }
            }
        }

        // Orders the pages with ShoutPostProduct's own ordering; the resulting index is the page
        // index used by the pager, setSelectedIcon and setViewPagerPositn.
        Collections.sort(Constants.edit_schedule_shout_edit_product_array);
        setRemainingWork();
    }

    /**
     * Only finds the five icons and sets this activity as their click listener; visibility and
     * highlighting are decided in setRemainingWork.
     */
    private void setInitializeBottomIndicator() {
        tabimage0 = (ImageView) findViewById(R.id.image0);
        tabimage1 = (ImageView) findViewById(R.id.image1);
        tabimage2 = (ImageView) findViewById(R.id.image2);
        tabimage3 = (ImageView) findViewById(R.id.image3);
        tabimage4 = (ImageView) findViewById(R.id.image4);
        tabimage0.setOnClickListener(this);
        tabimage1.setOnClickListener(this);
        tabimage2.setOnClickListener(this);
        tabimage3.setOnClickListener(this);
        tabimage4.setOnClickListener(this);
    }

    @SuppressLint("NewApi")
    private void setGrayScale() {
        // Hidden icons are skipped, so only the channels that have pages are reset to the small
        // gray state.
        if (tabimage0.getVisibility() == View.VISIBLE)
            setGrayScaleAndReSize(tabimage0);

        if (tabimage1.getVisibility() == View.VISIBLE)
            setGrayScaleAndReSize(tabimage1);

        if (tabimage2.getVisibility() == View.VISIBLE)
            setGrayScaleAndReSize(tabimage2);

        if (tabimage3.getVisibility() == View.VISIBLE)
            setGrayScaleAndReSize(tabimage3);

        if (tabimage4.getVisibility() == View.VISIBLE)
            setGrayScaleAndReSize(tabimage4);
    }

    @SuppressLint("NewApi")
    private void setGrayScaleAndReSize(ImageView imageView) {
        // The width is also taken from the height dimension, giving a square icon; requestLayout
        // makes the new size take effect.
        imageView.getLayoutParams().height = (int) getResources().getDimension(R.dimen.share_edit_tab_image_height);
        imageView.getLayoutParams().width = (int) getResources().getDimension(R.dimen.share_edit_tab_image_height);
        Utils.setGrayScale(imageView);
        imageView.requestLayout();
    }

    @SuppressLint("NewApi")
    private void setSelectedIcon(int position) {
        // With no pages there is nothing to highlight. position must be a valid page index:
        // setRemainingWork passes 0 and the pager listener passes the selected page.
        if (Constants.edit_schedule_shout_edit_product_array != null && Constants.edit_schedule_shout_edit_product_array.size() > 0) {
            // The channel comes from the page's first detail; e.g. a page whose product_channel is
            // "pinterest" colors and enlarges image2.
            String key = Constants.edit_schedule_shout_edit_product_array.get(position).getShoutProductDetail().get(0).getProduct_channel();
            if (key.contentEquals("facebook_page"))
                removeGrayScaleAndReSize(tabimage0);
            else if (key.contentEquals("twitter"))
                removeGrayScaleAndReSize(tabimage1);
            else if (key.contentEquals("pinterest"))
                removeGrayScaleAndReSize(tabimage2);
            else if (key.contentEquals("instagram"))
                removeGrayScaleAndReSize(tabimage3);
            else if (key.contentEquals("tumblr"))
                removeGrayScaleAndReSize(tabimage4);
        }
    }

    @SuppressLint("NewApi")
    private void removeGrayScaleAndReSize(ImageView imageView) {
        // The selected size uses a different dimension from setGrayScaleAndReSize, so the active
        // icon stands apart in size as well as color.
        imageView.getLayoutParams().height = (int) getResources().getDimension(R.dimen.new_ui_share_edit_tab_selected_image_height);
        imageView.getLayoutParams().width = (int) getResources().getDimension(R.dimen.new_ui_share_edit_tab_selected_image_height);
        Utils.removeGrayScale(imageView);
        imageView.requestLayout();
    }

    private void setRemainingWork() {
        // The edited item's image becomes the shared image; startSubmit uses it for the Instagram
        // and Pinterest image checks and sends it as imageUrl.
        Constants.stock_url = Constants.selectedScheduleEditItemObject.getSelectedImage();
        // The adapter is given only the fragment manager and is created after setInitialValues has
        // filled the page list.
        channel_adapter = new ScheduleShoutEditChannelAdapter(getSupportFragmentManager());
        viewPager.setAdapter(channel_adapter);
        ArrayList<String> missingChannels = new ArrayList<>();
        String[] channelCodes = new String[]{"facebook_page", "twitter", "pinterest", "instagram", "tumblr"};

        // Collects the channel codes that have no page; e.g. pages for facebook_page and twitter
        // leave pinterest, instagram and tumblr, whose icons are then set to GONE.
        for (int i = 0; i < channelCodes.length; i++) {
            boolean con_flag = false;
            for (int l = 0; l < Constants.edit_schedule_shout_edit_product_array.size(); l++) {
                if (channelCodes[i].contentEquals(Constants.edit_schedule_shout_edit_product_array.get(l).getShoutProductDetail().get(0).getProduct_channel())) {
                    con_flag = true;
                    break;
                }
            }
            if (!con_flag)
                missingChannels.add(channelCodes[i]);
        }

        for (int m = 0; m < missingChannels.size(); m++)
            setBottomTabLayout(missingChannels.get(m));

        // Centers the icons that remain in the strip once the others are gone.
        LinearLayout showingOptions = (LinearLayout) findViewById(R.id.showingOptions);
        showingOptions.setGravity(Gravity.CENTER);

        // Order matters: every visible icon is grayed and shrunk first, then the first page's icon
        // is colored and enlarged. The page-change listener repeats the same two steps for the
        // newly selected page.
        setGrayScale();
        setSelectedIcon(0);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                setGrayScale();
                setSelectedIcon(arg0);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * Hides the icon for one channel code; an unknown code hides nothing.
     */
    private void setBottomTabLayout(String channel) {
        if (channel.contentEquals("facebook_page")) {
            tabimage0.setVisibility(View.GONE);
        } else if (channel.contentEquals("twitter")) {
            tabimage1.setVisibility(View.GONE);
        } else if (channel.contentEquals("pinterest")) {
            tabimage2.setVisibility(View.GONE);
        } else if (channel.contentEquals("instagram")) {
            tabimage3.setVisibility(View.GONE);
        } else if (channel.contentEquals("tumblr")) {
            tabimage4.setVisibility(View.GONE);
        }
    }

    private void setViewPagerPositn(String channel, View view) {
        // The soft keyboard is hidden before switching. A channel with no page leaves position at
        // 0, so the pager shows the first page.
        Utils.disableSoftkeyBoardOnButtonClicked(ScheduleSaleEditActivity.this, view);
        int position = 0;
        for (int l = 0; l < Constants.edit_schedule_shout_edit_product_array.size(); l++) {
            if (Constants.edit_schedule_shout_edit_product_array.get(l).getShoutProductDetail().get(0).getProduct_channel().contentEquals(channel)) {
                position = l;
                break;
            }
        }
        viewPager.setCurrentItem(position);
    }

    /**
     * Validates the posting pages and builds one JSON payload of the form {imageUrl, channels:
     * {code: settings}}. It first lends the first non-empty promotional line to posting pages that
     * have none, then walks every page, recording problems in flags and message instead of
     * stopping, so all posting pages are serialized before any warning is chosen. The progress
     * dialog and the edit request follow only when every check passes.
     */
    private void startSubmit() {

        // Build the JSON payload sent to the server.
        JSONObject postBif = new JSONObject();
        JSONObject channelsBif = new JSONObject();

        String promotionatext = "";
        // Takes the first page in page order with a non-empty promotional line, whether or not
        // that page posts.
        for (int i = 0; i < Constants.edit_schedule_shout_edit_product_array.size(); i++) {
            if (Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_promotionalLine().length() > 0) {
                promotionatext = Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_promotionalLine();
                break;
            }
        }

        // Example: facebook_page has "Sale today" and twitter has "", both posting; twitter is
        // given "Sale today". A page that is not posting is left unchanged.
        for (int i = 0; i < Constants.edit_schedule_shout_edit_product_array.size(); i++) {
            if (Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_toPost() && Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_promotionalLine().length() == 0) {
                Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).setProduct_promotionalLine(promotionatext);
            }
        }

        // Some promotional text or an image is required; with neither, the warning in the final
        // else is shown and nothing is sent.
        if ((promotionatext != null && promotionatext.length() > 0) || (Constants.stock_url != null && Constants.stock_url.length() > 0)) {
            String message = "";
            // con_flag marks an exceeded length limit and message keeps the text of the last one
            // found. flag1 means an Instagram page posts; flag4 and flag5 turn false when
            // Instagram or Pinterest posts without an image; flag2, flag3 and flag6 turn false
            // when a Pinterest, Tumblr or Facebook link URL fails to parse.
            boolean con_flag = false;
            boolean flag1 = false, flag2 = true, flag3 = true, flag4 = true, flag5 = true, flag6 = true;
            URL url = null;
            for (int i = 0; i < Constants.edit_schedule_shout_edit_product_array.size(); i++) {
                // A page that is not posting gets no entry under channels.
                if (Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_toPost()) {
                    Boolean share_as_flag = false;
                    Integer rolling_shares = 0;
                    Integer change_interval = 300;
                    String ad_mode = "";
                    String time_zone = "";
                    String dateffnormal = "";
                    if (Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_toschedule()) {
                        ad_mode = "scheduled";
                        // A scheduled page sends its date and time joined by one space, so date D
                        // and time T become "D T".
                        dateffnormal = Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_schedule_date() + " " + Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_schedule_time();
                        time_zone = Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_schedule_timezone();

                    } else {
                        ad_mode = "";
                        dateffnormal = "";
                        time_zone = "";
                    }

                    // Per-channel character limits
                    Limit articlePostServiceLimitModel = null;
                    // Limits are stored per channel under "<code>_sharing_limit", e.g.
                    // "twitter_sharing_limit", as JSON for Limit. Without a stored value the model
                    // stays null and every length check below is skipped for that page.
                    String jsonvlue = Utils.getStoredString(ScheduleSaleEditActivity.this, Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel() + "_sharing_limit");
                    if (jsonvlue != null && jsonvlue.length() > 0) {
                        Gson gson = new Gson();
                        articlePostServiceLimitModel = gson.fromJson(jsonvlue, Limit.class);
                    }

                    if (Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("instagram")) {
                        if (Constants.stock_url == null || Constants.stock_url.length() <= 0) {
                            flag4 = false;
                        }
                        // Only a page that is not scheduled copies its text into
                        // Constants.shout_promotional; pages built on this screen start scheduled.
                        if (!Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_toschedule())
                            Constants.shout_promotional = Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_promotionalLine();

                        flag1 = true;
                    }

                    if (Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest")) {
                        if (Constants.stock_url == null || Constants.stock_url.length() <= 0) {
                            flag5 = false;
                        }
                    }

                    String shareas = "image";
                    String title;
                    String hashtags;
                    String imagecaption;
                    //Facebook Page
                    if (Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("facebook_page")) {
                        share_as_flag = true;
                        if (Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getProductPostAsImage()) {
                            imagecaption = Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getImage_caption();
                            if (imagecaption != null && articlePostServiceLimitModel != null && imagecaption.length() > articlePostServiceLimitModel.getImageCaption()) {
                                message = "Facebook Caption has exceeded limit of " + articlePostServiceLimitModel.getImageCaption() + " characters";
                                con_flag = true;
                            }
                        } else {
                            imagecaption = Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_promotionalLine();
                            if (imagecaption != null && articlePostServiceLimitModel != null && imagecaption.length() > articlePostServiceLimitModel.getPromotionalText()) {
                                message = "Facebook Caption has exceeded limit of " + articlePostServiceLimitModel.getPromotionalText() + " characters";
                                con_flag = true;
                            }
                            if (Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_name() != null && articlePostServiceLimitModel != null && Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_name().length() > articlePostServiceLimitModel.getTitle()) {
                                message = "Facebook Title has exceeded limit of " + articlePostServiceLimitModel.getTitle() + " characters";
                                con_flag = true;
                            }
                            // A link post sends share_as "link" and also a url, which is added and
                            // validated further down.
                            shareas = "link";
                        }
                        title = "";
                        hashtags = "";
                    }
                    //Twitter
                    else if (Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("twitter")) {
                        // Twitter checks the same caption or promotional line as Facebook, but on
                        // the text returned by Utils.extractAndReplaceUrlsFromString, and never
                        // checks a title.
                        share_as_flag = true;

                        if (Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getProductPostAsImage()) {
                            imagecaption = Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getImage_caption();
                            // length is checked with links replaced by a fixed-length placeholder
                            String countedCaption = Utils.extractAndReplaceUrlsFromString(imagecaption, "https://www.x.example/a");
                            if (countedCaption != null && articlePostServiceLimitModel != null && countedCaption.length() > articlePostServiceLimitModel.getImageCaption()) {
                                message = "Twitter Caption has exceeded limit of " + articlePostServiceLimitModel.getImageCaption() + " characters";
                                con_flag = true;
                            }
                            shareas = "image";

                        } else {
                            imagecaption = Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_promotionalLine();
                            String countedCaption = Utils.extractAndReplaceUrlsFromString(imagecaption, "https://www.x.example/a");
                            if (countedCaption != null && articlePostServiceLimitModel != null && countedCaption.length() > articlePostServiceLimitModel.getPromotionalText()) {
                                message = "Twitter Caption has exceeded limit of " + articlePostServiceLimitModel.getPromotionalText() + " characters";
                                con_flag = true;
                            }
                            shareas = "link";
                        }
                        title = "";
                        hashtags = "";
                    }
                    //Tumblr
                    else if (Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("tumblr")) {
                        // Tumblr has no length checks; it sends title and hashtags, and its
                        // hashtags are passed to Utils.loadHashTag under the same key that
                        // captions use.
                        share_as_flag = true;
                        if (Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getProductPostAsImage()) {
                            shareas = "image";
                            imagecaption = Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getImage_caption();
                        } else {
                            shareas = "link";
                            imagecaption = Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_promotionalLine();
                        }
                        title = Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_name();
                        hashtags = Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getProdct_hashtag();
                        if (hashtags != null && hashtags.length() > 0) {
                            Utils.loadHashTag(hashtags, ScheduleSaleEditActivity.this, "suggestions_array");
                        }
                    }
                    //Pinterest
                    else if (Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest")) {
                        title = Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_name();
                        // The Pinterest title limit applies unless the account's API type is "v3".
                        if (!Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getApi_type().contentEquals("v3") && title != null && articlePostServiceLimitModel != null && title.length() > articlePostServiceLimitModel.getTitle()) {
                            message = "Pinterest Title has exceeded limit of " + articlePostServiceLimitModel.getTitle() + " characters";
                            con_flag = true;
                        }
                        shareas = "link";
                        hashtags = "";
                        imagecaption = "";
                    }
                    //Instagram and others
                    else {
                        // Instagram lands here: empty title and hashtags, with its caption filled
                        // in by the next block; share_as is not sent because share_as_flag stays
                        // false.
                        shareas = "link";
                        hashtags = "";
                        title = "";
                        imagecaption = "";
                    }

                    // Pinterest and Instagram send the promotional line as their caption and check
                    // it against getPromotionalText; the message names whichever of the two
                    // channels it is.
                    if (Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest") || Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("instagram")) {
                        imagecaption = Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_promotionalLine();
                        if (imagecaption != null && articlePostServiceLimitModel != null && imagecaption.length() > articlePostServiceLimitModel.getPromotionalText()) {
                            message = Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("instagram") ? "Instagram Caption has exceeded limit of " + articlePostServiceLimitModel.getPromotionalText() + " characters" : "Pinterest Caption has exceeded limit of " + articlePostServiceLimitModel.getPromotionalText() + " characters";
                            con_flag = true;
                        }
                    }

                    // A null caption becomes an empty string because org.json's put removes the
                    // key for a null value, which would drop promotionalText from the payload.
                    if (imagecaption != null && imagecaption.length() > 0)
                        Utils.loadHashTag(imagecaption, ScheduleSaleEditActivity.this, "suggestions_array");
                    else
                        imagecaption = "";
                    // times and every are 0 and 3600 unless rolling shares were copied for this
                    // channel in setInitialValues.
                    Integer times = Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_repeat();
                    Integer every = Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_moretime();
                    JSONObject channelBif = new JSONObject();
                    try {
                        // ad_mode holds "scheduled" or an empty string here, so the else branch is
                        // the one that runs and scheduledTime and scheduledTimezone are sent, both
                        // empty for a page that is not scheduled.
                        if (ad_mode.contentEquals("immediate")) {
                            channelBif.put("mode", ad_mode);
                        } else {
                            channelBif.put("mode", ad_mode);
                            channelBif.put("scheduledTime", dateffnormal);
                            channelBif.put("scheduledTimezone", time_zone);
                        }

                        channelBif.put("title", title);
                        channelBif.put("hashtags", hashtags);
                        channelBif.put("promotionalText", imagecaption);

                        // channel_id is the selected account's profile id, the same id used below
                        // to find the page's collections in channel_collection.
                        channelBif.put("channel_id", Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getAccount_handle_selected());

                        // Pinterest and Tumblr always carry a "url". A null or empty shop URL falls
                        // back to the stored shop URL.
                        if (Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest") || Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("tumblr")) {
                            if (Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getShop_url() != null && Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getShop_url().length() > 0) {
                                String shop_url = Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getShop_url();
                                if (!shop_url.contains("http://"))
                                    shop_url = "http://" + shop_url;
                                try {
                                    url = new URL(shop_url);
                                } catch (MalformedURLException e) {
                                    e.printStackTrace();
                                    if (Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest")) {
                                        flag2 = false;
                                    } else {
                                        flag3 = false;
                                    }
                                }
                                if (url == null) {
                                    if (Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest")) {
                                        flag2 = false;
                                    } else {
                                        flag3 = false;
                                    }
                                }
                                channelBif.put("url", Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getShop_url());
                            } else
                                channelBif.put("url", myPreference.getshopURL());
                        }
                        // opted is the edited item's type, copied into the detail in
                        // setInitialValues.
                        channelBif.put("opted", Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getType());
                        channelBif.put("times", times);
                        channelBif.put("every", every);
                        // share_as is sent only for Facebook, Twitter and Tumblr; a Facebook link
                        // post also carries a url, checked as above with the result recorded in
                        // flag6.
                        if(share_as_flag){
                            channelBif.put("share_as", shareas);

                            if (shareas.contentEquals("link") && Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("facebook_page")) {
                                if (Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getShop_url() != null && Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getShop_url().length() > 0) {
                                    String shop_url = Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getShop_url();
                                    if (!shop_url.contains("http://"))
                                        shop_url = "http://" + shop_url;
                                    try {
                                        url = new URL(shop_url);
                                    } catch (MalformedURLException e) {
                                        e.printStackTrace();
                                        flag6 = false;
                                    }
                                    if (url == null) {
                                        flag6 = false;
                                    }
                                    channelBif.put("url", Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getShop_url());
                                } else
                                    channelBif.put("url", myPreference.getshopURL());
                            }
                        }

                        // Turns the names stored on the page back into keys with
                        // Utils.getKeyByValue, using the channel_collection entry whose profile id
                        // matches the selected account. Map and JSON field differ by channel:
                        // account for Graph API Instagram, collection for Facebook, blog for
                        // Tumblr, board and section for Pinterest. Names without a key are left
                        // out, except on Pinterest.
                        JSONArray collectionSelected = new JSONArray();
                        try {
                            //Instagram
                            if (Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("instagram")) {
                                // Only a Graph API Instagram account sends account entries; other
                                // Instagram accounts send no collectionSelected.
                                if (Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getApi_type() != null && (Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getApi_type().contentEquals("Instagram Graph API"))) {
                                    for (int k = 0; k < Constants.channel_collection.size(); k++) {
                                        if (Constants.channel_collection.get(k).getProfileChannelId().contentEquals(Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getAccount_handle_selected())) {
                                            for (int m = 0; m < Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getCollection_selected().size(); m++) {
                                                String key = Utils.getKeyByValue(Constants.channel_collection.get(k).getAccount(), Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getCollection_selected().get(m).toString());
                                                if (key != null && key.length() > 0) {
                                                    JSONObject collectionBif = new JSONObject();
                                                    collectionBif.put("account", key);
                                                    collectionSelected.put(collectionBif);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            //Facebook Page
                            else if (Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("facebook_page")) {
                                for (int k = 0; k < Constants.channel_collection.size(); k++) {
                                    if (Constants.channel_collection.get(k).getProfileChannelId().contentEquals(Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getAccount_handle_selected())) {
                                        for (int m = 0; m < Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getCollection_selected().size(); m++) {
                                            String key = Utils.getKeyByValue(Constants.channel_collection.get(k).getCollection(), Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getCollection_selected().get(m).toString());
                                            if (key != null && key.length() > 0) {
                                                JSONObject collectionBif = new JSONObject();
                                                collectionBif.put("collection", key);
                                                collectionSelected.put(collectionBif);
                                            }
                                        }
                                    }
                                }
                            }
                            // Tumblr
                            else if (Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("tumblr")) {
                                for (int k = 0; k < Constants.channel_collection.size(); k++) {
                                    if (Constants.channel_collection.get(k).getProfileChannelId().contentEquals(Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getAccount_handle_selected())) {
                                        for (int m = 0; m < Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getCollection_selected().size(); m++) {
                                            String key = Utils.getKeyByValue(Constants.channel_collection.get(k).getBlog(), Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getCollection_selected().get(m).toString());
                                            if (key != null && key.length() > 0) {
                                                JSONObject collectionBif = new JSONObject();
                                                collectionBif.put("blog", key);
                                                collectionSelected.put(collectionBif);
                                            }
                                        }
                                    }
                                }
                            }
                            // Pinterest
                            else if (Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest")) {
                                for (int k = 0; k < Constants.channel_collection.size(); k++) {
                                    if (Constants.channel_collection.get(k).getProfileChannelId().contentEquals(Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getAccount_handle_selected())) {
                                        for (int m = 0; m < Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getCollection_selected().size(); m++) {
                                            String key = Utils.getKeyByValue(Constants.channel_collection.get(k).getBoard(), Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getCollection_selected().get(m).toString());
                                            String key2 = "";
                                            // The section lookup runs only when the profile has
                                            // sections; a stored "None" is changed to "No Section"
                                            // before it is matched.
                                            if (Constants.channel_collection.get(k).getSection() != null && Constants.channel_collection.get(k).getSection().size() > 0) {
                                                String temp = Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getCategory_selected().get(m).toString();
                                                if (temp != null && temp.length() > 0) {
                                                    if (temp.contentEquals("None")) {
                                                        temp = "No Section";
                                                    }
                                                    key2 = Utils.getKeyByValue(Constants.channel_collection.get(k).getSection(), temp);
                                                }
                                            }
                                            // Unlike the other channels, Pinterest adds one object
                                            // per board even when neither key was found, so the
                                            // array can hold empty objects.
                                            JSONObject collectionBif = new JSONObject();
                                            if (key != null && key.length() > 0) {
                                                collectionBif.put("board", key);
                                            }
                                            if (key2 != null && key2.length() > 0) {
                                                collectionBif.put("section", key2);
                                            }
                                            collectionSelected.put(collectionBif);
                                        }
                                    }
                                }
                            }
                            // With no entries the field is left out of the channel's settings
                            // entirely.
                            if (collectionSelected.length() > 0)
                                channelBif.put("collectionSelected", collectionSelected);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        // Keyed by channel code; setInitialValues builds at most one page per
                        // code, so no entry here replaces another.
                        channelsBif.put(Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel(), channelBif);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                // imageUrl is the shared image set in setRemainingWork and may be empty when only
                // text is given.
                postBif.put("imageUrl", Constants.stock_url);
                postBif.put("channels", channelsBif);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // nested objects are already serialized as JSON objects
            String dataToSendServerBif = postBif.toString();

            // Only one warning is shown, in this priority: length limit, Instagram with an
            // animated GIF (ShoutOutActivity.galleryGiff), Instagram image, Pinterest image,
            // Pinterest URL, Facebook URL, Tumblr URL. Correcting one problem can reveal the next
            // one on the following tap.
            if (con_flag)
                CustomDialogs.showWarningDialog(this, message, getResources().getString(R.string.ok), true).show();
            else if (flag1 && ShoutOutActivity.galleryGiff)
                CustomDialogs.showWarningDialog(this, "Sorry, currently Instagram does not support animated GIFs. We are still looking out for a workaround,  so stay tuned!", getResources().getString(R.string.ok), true).show();
            else if (!flag4)
                CustomDialogs.showWarningDialog(this, "Image is mandatory for instagram", getResources().getString(R.string.ok), true).show();
            else if (!flag5)
                CustomDialogs.showWarningDialog(this, "Image is mandatory for Pinterest", getResources().getString(R.string.ok), true).show();
            else if (!flag2)
                CustomDialogs.showWarningDialog(this, "Please enter valid URL for Pinterest", getResources().getString(R.string.ok), true).show();
            else if (!flag6)
                CustomDialogs.showWarningDialog(this, "Please enter valid URL for Facebook", getResources().getString(R.string.ok), true).show();
            else if (!flag3)
                CustomDialogs.showWarningDialog(this, "Please enter valid URL for Tumblr", getResources().getString(R.string.ok), true).show();
            else {
                // The full payload is written to the debug log under the tag SALE before sending.
                Log.d("SALE", dataToSendServerBif);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = new CustomProgressDialog(ScheduleSaleEditActivity.this);
                progressDialog.setMessage(getResources().getString(R.string.sharing_promotion));
                // Not cancelable, so it stays until a callback dismisses it.
                progressDialog.setCancelable(false);
                progressDialog.show();

                Utils.sendEventToGoogleAnalytics("SCHEDULE", "EditSale", myPreference.getUserId());
                Utils.sendEventToAWS(pinpointManager, "Schedule", "EDIT", "Sale", Constants.selectedScheduleEditItemObject.getBatchId(), myPreference.getUserId());
                Call<ResponseBody> call = null;
                // The edit call takes the item's batch id, the fixed value "1", the authorization
                // token, the JSON text and Constants.edit_by_filter as "true" or "false".
                call = RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getEditShout(Constants.selectedScheduleEditItemObject.getBatchId(), "1", myPreference.getAuthorisationToken(), dataToSendServerBif, Boolean.toString(Constants.edit_by_filter));
                // enqueue runs the request in the background; Retrofit on Android delivers the
                // callbacks on the main thread, possibly after the screen was paused.
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull final Call<ResponseBody> call, @NonNull final Response<ResponseBody> response) {
                        // While the screen is paused, the whole call is stored in pendingResponse
                        // and this invocation returns; onResume releases it and it runs again with
                        // activityVisible true.
                        if (pendingResponse.holdIf(!activityVisible, () -> onResponse(call, response))) {
                            return;
                        }
                        if (response.isSuccessful()) {
                            String responseStr = "";
                            try {
                                // Reading the body consumes it, so it is read once here into a
                                // string and parsed from that.
                                responseStr = response.body().string();
                                // Responses that arrive while the activity is paused are held
                                // until onResume.
                                if (activityVisible) {
                                    JSONObject jsonObject = new JSONObject(responseStr);
                                    int errorCode = jsonObject.getInt("error_code");
                                    progressDialog.dismiss();
                                    // error_code 0 means success: the new credit balance from
                                    // response_data, 0 when missing, is stored, refresh flags in
                                    // preferences, Constants and UserPlannerActivity are set, and
                                    // the screen closes.
                                    if (errorCode == 0) {
                                        JSONObject creditsjsonObj = jsonObject.getJSONObject("response_data");
                                        int creditBlanceBif = creditsjsonObj.optInt("balance", 0);
                                        myPreference.setcreditBalance(creditBlanceBif);
                                        Utils.setStoredBoolean(ScheduleSaleEditActivity.this, "refresh_balance", true);
                                        Constants.shout_out_change = true;
                                        Constants.update_planner_product = true;
                                        UserPlannerActivity.change_calndr_Dtae = true;
                                        finish();
                                    } else {
                                        // A non-zero code shows the server's error_message and
                                        // keeps the screen open for another attempt.
                                        CustomDialogs.showWarningDialog(ScheduleSaleEditActivity.this, jsonObject.getString("error_message"), getResources().getString(R.string.ok), true).show();
                                    }
                                }
                            } catch (Exception e) {
                                // Any read or parse failure, including a missing "error_code", is
                                // logged and shown as the no-network warning.
                                Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                                progressDialog.dismiss();
                                CustomDialogs.showWarningDialog(ScheduleSaleEditActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                            }
                        } else if (activityVisible) {
                            progressDialog.dismiss();
                            CustomDialogs.showWarningDialog(ScheduleSaleEditActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull final Call<ResponseBody> call, @NonNull final Throwable t) {
                        // Same deferral as onResponse: a failure that arrives while paused is
                        // replayed from onResume.
                        if (pendingResponse.holdIf(!activityVisible, () -> onFailure(call, t))) {
                            return;
                        }
                        if (activityVisible) {
                            progressDialog.dismiss();
                            CustomDialogs.showWarningDialog(ScheduleSaleEditActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                        }
                    }
                });
            }
        } else {
            CustomDialogs.showWarningDialog(ScheduleSaleEditActivity.this, "You must either select an image or enter promotional text", getResources().getString(R.string.ok), true).show();
        }
    }
}
