/*
 * Lets the user review and resubmit an already scheduled shout-out: onCreate copies the entries
 * marked to post from the static Constants.edit_schedule_shout_product_array into
 * Constants.edit_schedule_shout_edit_product_array, and a ViewPager shows one page per entry above
 * a strip of seven channel icons. The icons are hidden for channels with no entry, grayed when
 * unselected and enlarged for the current page; tapping one jumps the pager to that channel's
 * page. On the submit ripple, startSubmit checks each entry against per-channel length limits read
 * from storage and builds a JSON body of imageUrl plus one options object per channel. If every
 * check passes, the body goes to SignInApi.getEditShout. The reply is handled only while the
 * screen is visible; otherwise it is held in pendingResponse until onResume.
 */
package com.evnelio.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.andexert.library.RippleView;
import com.google.gson.Gson;
import com.evnelio.R;
import com.evnelio.adapter.ScheduleShoutEditChannelAdapter;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.PostAccountHandle;
import com.evnelio.model.ShoutPostProduct;
import com.evnelio.model.ShoutProductDetail;
import com.evnelio.model.UserProfile.Limit;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.HeldReply;
import com.evnelio.utils.UIUtils;
import com.evnelio.utils.Utils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles both plain clicks on the channel icons (onClick) and the RippleView completion callback
 * for the discard and save buttons (onComplete), so one activity instance is the listener for all
 * nine views.
 */
public class ScheduleShoutEditTwoActivity extends AppCompatActivity implements View.OnClickListener, RippleView.OnRippleCompleteListener
{
    String product_image_url;
//      New ui components
    RippleView discardShare, editShare;
    /**
     * Created in setRemainingWork from the support fragment manager. The code here treats pager
     * page i as entry i of Constants.edit_schedule_shout_edit_product_array: setSelectedIcon and
     * setViewPagerPositn both index that list by page position.
     */
    ScheduleShoutEditChannelAdapter channel_adapter;
    /**
     * Replaced with a new non-cancelable dialog on each submit that passes validation; the network
     * callbacks dismiss it before showing any result, and only do so while the activity is
     * visible.
     */
    protected CustomProgressDialog progressDialog;
    /**
     * Supplies the fallback shop URL for link posts, the user id for analytics, and the
     * authorisation token for the request, and receives the credit balance returned on success.
     */
    private MyPreference myPreference;
    /**
     * Network callbacks check this flag before touching the dialog or finishing. It turns false in
     * onPause; a response that arrives while the screen is paused is held in pendingResponse and
     * handled from onResume.
     */
    private boolean activityVisible = false; // Variable that keeps track of the whether activity is visible
    /**
     * holdIf returns true when it keeps the callback, and the caller then returns at once. The
     * kept lambda re-enters the same callback with the same call and response, so the visibility
     * checks run again at that later time.
     */
    private final HeldReply pendingResponse = new HeldReply();
    /**
     * Obtained once in onCreate and passed to Utils.sendEventToAWS when a valid submission starts.
     */
    PinpointManager pinpointManager;
    ViewPager viewPager;
    /**
     * The scroll container holding the icon strip; on phones with more than five visible icons it
     * is scrolled fully left or right as pages change.
     */
    HorizontalScrollView tabScroll;
    /**
     * Icon index to channel mapping used throughout: 0 facebook_page, 1 twitter, 2 pinterest, 3
     * instagram, 4 tumblr, 5 youtube, 6 tiktok. The same mapping is repeated in onClick,
     * setSelectedIcon and setBottomTabLayout, so a change must be made in all three.
     */
    ImageView tabimage0, tabimage1, tabimage2, tabimage3, tabimage4, tabimage5, tabimage6;

    @Override
    protected void onResume()
    {
        super.onResume();
        // Set before release so that a held callback rerun from release sees the activity as
        // visible and is handled rather than held again.
        activityVisible = true;
        pendingResponse.release();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // From here until the next onResume, network callbacks are held instead of touching the
        // dialog or finishing.
        activityVisible = false;
    }

    @Override
    public void onClick(View v) {
        // Maps each icon to its channel key and moves the pager to the first entry for that
        // channel; any other view id is ignored.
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

            case R.id.image5:
                setViewPagerPositn("youtube", v);
                break;

            case R.id.image6:
                setViewPagerPositn("tiktok", v);
                break;

            default:
                break;
        }
    }

    @Override
    public void onComplete(RippleView rippleView)
    {
        // Runs once the RippleView reports completion, so the discard or save action starts after
        // the ripple on that button.
        int id = rippleView.getId();

        switch (id)
        {
            // Finishes without calling setResult, so the caller receives RESULT_CANCELED and
            // nothing is sent.
            case R.id.discardShare:
                //  for Discard  button
                finish();
                break;

            case R.id.editShare:
                // Validation and the network request both run from here; on a validation failure
                // only a warning dialog is shown and the screen stays open.
                startSubmit();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing it when the soft keyboard opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_shout_out_edit);
        pinpointManager = Constants.getPinpointManager(getApplicationContext());
        // Set here as well as in onResume, so the flag is true from creation.
        activityVisible = true;
        // The launching intent must carry extras; getExtras() returns null when none were added,
        // and the chained getString would then throw.
        product_image_url = getIntent().getExtras().getString("IMAGE");
        myPreference = new MyPreference(this);
        /// Code for header
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        viewPager = findViewById(R.id.pager);

        tabScroll = findViewById(R.id.scrollview);

        /// Changing the title
        Textview_Proximanova_Heading tv = findViewById(R.id.editShareText);
        String str_text = getResources().getString(R.string.edit_save_schedule);
        tv.setText(str_text);

        /// for new ui bottom

        discardShare = findViewById(R.id.discardShare);
        editShare = findViewById(R.id.editShare);
        // Both bottom buttons report to onComplete, which tells them apart by view id.
        discardShare.setOnRippleCompleteListener(this);
        editShare.setOnRippleCompleteListener(this);

        // Copies the stored "fb_share_as_shoutout" value into the shared static Constants.shareAs.
        Constants.shareAs = Utils.getStoredString(ScheduleShoutEditTwoActivity.this, "fb_share_as_shoutout");
        // Cleared before rebuilding, because the list is static and would otherwise still hold
        // entries from an earlier visit to this screen, giving duplicate pages.
        Constants.edit_schedule_shout_edit_product_array.clear();
        // Only source entries whose first detail has product_toPost set are copied, and each
        // source entry must have at least one detail because get(0) is read unguarded. For
        // example, five source entries with three marked to post give a working list of three
        // entries and a pager of three pages.
        for (int j = 0; j < Constants.edit_schedule_shout_product_array.size(); j++) {
            if (Constants.edit_schedule_shout_product_array.get(j).getShoutProductDetail().get(0).getProduct_toPost()) {
                // Builds new product and detail objects for each kept entry and fills them field
                // by field, so the working list holds objects distinct from the source entries.
                // Only the first detail of each source entry is carried over.
                ShoutPostProduct mPostProduct = new ShoutPostProduct();
                ShoutProductDetail mDetail = new ShoutProductDetail();
                mDetail.setAccount_handle_selected(Constants.edit_schedule_shout_product_array.get(j).getShoutProductDetail().get(0).getAccount_handle_selected());
                mDetail.setApi_type(Constants.edit_schedule_shout_product_array.get(j).getShoutProductDetail().get(0).getApi_type());
                mDetail.setProduct_repeat(Constants.edit_schedule_shout_product_array.get(j).getShoutProductDetail().get(0).getProduct_repeat());
                mDetail.setProduct_moretime(Constants.edit_schedule_shout_product_array.get(j).getShoutProductDetail().get(0).getProduct_moretime());
                mDetail.setShowRolling(Constants.edit_schedule_shout_product_array.get(j).getShoutProductDetail().get(0).getShowRolling());
                mDetail.setRollingEvery(Constants.edit_schedule_shout_product_array.get(j).getShoutProductDetail().get(0).getRollingEvery());
                mDetail.setRollingTimes(Constants.edit_schedule_shout_product_array.get(j).getShoutProductDetail().get(0).getRollingTimes());
                mDetail.setType(Constants.edit_schedule_shout_product_array.get(j).getShoutProductDetail().get(0).getType());
                mDetail.setARolling_share(Constants.edit_schedule_shout_product_array.get(j).getShoutProductDetail().get(0).getARolling_share());
                mDetail.setLast_schedule_date(Constants.edit_schedule_shout_product_array.get(j).getShoutProductDetail().get(0).getLast_schedule_date());
                mDetail.setLast_schedule_time(Constants.edit_schedule_shout_product_array.get(j).getShoutProductDetail().get(0).getLast_schedule_time());
                mDetail.setLast_schedule_timezone(Constants.edit_schedule_shout_product_array.get(j).getShoutProductDetail().get(0).getLast_schedule_timezone());
                mDetail.setProduct_schedule_date(Constants.edit_schedule_shout_product_array.get(j).getShoutProductDetail().get(0).getProduct_schedule_date());
                mDetail.setProduct_schedule_time(Constants.edit_schedule_shout_product_array.get(j).getShoutProductDetail().get(0).getProduct_schedule_time());
                mDetail.setProduct_schedule_timezone(Constants.edit_schedule_shout_product_array.get(j).getShoutProductDetail().get(0).getProduct_schedule_timezone());
                mDetail.setProduct_toschedule(Constants.edit_schedule_shout_product_array.get(j).getShoutProductDetail().get(0).getProduct_toschedule());
                mDetail.setProduct_toPost((Constants.edit_schedule_shout_product_array.get(j).getShoutProductDetail().get(0).getProduct_toPost()));
                mDetail.setPostVideoAsReel((Constants.edit_schedule_shout_product_array.get(j).getShoutProductDetail().get(0).getPostVideoAsReel()));
                mDetail.setProductPostAsImage((Constants.edit_schedule_shout_product_array.get(j).getShoutProductDetail().get(0).getProductPostAsImage()));
                mDetail.setAllowMultipleCollectionPost((Constants.edit_schedule_shout_product_array.get(j).getShoutProductDetail().get(0).getAllowMultipleCollectionPost()));
                mDetail.setProduct_name((Constants.edit_schedule_shout_product_array.get(j).getShoutProductDetail().get(0).getProduct_name()));
                mDetail.setProdct_hashtag((Constants.edit_schedule_shout_product_array.get(j).getShoutProductDetail().get(0).getProdct_hashtag()));
                mDetail.setProduct_promotionalLine((Constants.edit_schedule_shout_product_array.get(j).getShoutProductDetail().get(0).getProduct_promotionalLine()));
                mDetail.setImage_caption((Constants.edit_schedule_shout_product_array.get(j).getShoutProductDetail().get(0).getImage_caption()));
                mDetail.setCollection_selected((Constants.edit_schedule_shout_product_array.get(j).getShoutProductDetail().get(0).getCollection_selected()));
                mDetail.setCategory_selected((Constants.edit_schedule_shout_product_array.get(j).getShoutProductDetail().get(0).getCategory_selected()));
                mDetail.setTag_selected((Constants.edit_schedule_shout_product_array.get(j).getShoutProductDetail().get(0).getTag_selected()));
                mDetail.setComment_disabled((Constants.edit_schedule_shout_product_array.get(j).getShoutProductDetail().get(0).getComment_disabled()));
                mDetail.setDuet_disabled((Constants.edit_schedule_shout_product_array.get(j).getShoutProductDetail().get(0).getDuet_disabled()));
                mDetail.setStitch_disabled((Constants.edit_schedule_shout_product_array.get(j).getShoutProductDetail().get(0).getStitch_disabled()));
                mDetail.setComment_allowed((Constants.edit_schedule_shout_product_array.get(j).getShoutProductDetail().get(0).getComment_allowed()));
                mDetail.setDuet_allowed((Constants.edit_schedule_shout_product_array.get(j).getShoutProductDetail().get(0).getDuet_allowed()));
                mDetail.setStitch_allowed((Constants.edit_schedule_shout_product_array.get(j).getShoutProductDetail().get(0).getStitch_allowed()));
                mDetail.setAllow_organic_content((Constants.edit_schedule_shout_product_array.get(j).getShoutProductDetail().get(0).getAllow_organic_content()));
                mDetail.setAllow_brand_content((Constants.edit_schedule_shout_product_array.get(j).getShoutProductDetail().get(0).getAllow_brand_content()));
                mDetail.setSelected_privacy_level((Constants.edit_schedule_shout_product_array.get(j).getShoutProductDetail().get(0).getSelected_privacy_level()));
                mDetail.setPrivacy_level_options((Constants.edit_schedule_shout_product_array.get(j).getShoutProductDetail().get(0).getPrivacy_level_options()));
                mDetail.setProduct_channel_rank((Constants.edit_schedule_shout_product_array.get(j).getShoutProductDetail().get(0).getProduct_channel_rank()));
                mDetail.setProduct_channel((Constants.edit_schedule_shout_product_array.get(j).getShoutProductDetail().get(0).getProduct_channel()));
                mDetail.setShop_url((Constants.edit_schedule_shout_product_array.get(j).getShoutProductDetail().get(0).getShop_url()));
                mDetail.setChannel_name((Constants.edit_schedule_shout_product_array.get(j).getShoutProductDetail().get(0).getChannel_name()));
                // The copied detail becomes index 0 of the new product's detail list, which is the
                // only index every later read in this class uses.
                mPostProduct.getShoutProductDetail().add(mDetail);
                // Rank is copied from the source entry itself, not from its detail.
                mPostProduct.setRank((Constants.edit_schedule_shout_product_array.get(j).getRank()));
                // Copies every account handle of the source entry, in order, as new
                // PostAccountHandle objects holding the handle, profile channel id, API type and
                // the two post-format flags.
                for (int idx = 0; idx < Constants.edit_schedule_shout_product_array.get(j).getAccount_handles().size(); idx++) {
                    PostAccountHandle accountHandle = new PostAccountHandle();
                    accountHandle.setAccountHandle((Constants.edit_schedule_shout_product_array.get(j).getAccount_handles().get(idx).getAccountHandle()));
                    accountHandle.setProfileChannelId((Constants.edit_schedule_shout_product_array.get(j).getAccount_handles().get(idx).getProfileChannelId()));
                    accountHandle.setApiType((Constants.edit_schedule_shout_product_array.get(j).getAccount_handles().get(idx).getApiType()));
                    accountHandle.setPostAsImage((Constants.edit_schedule_shout_product_array.get(j).getAccount_handles().get(idx).getPostAsImage()));
                    accountHandle.setPostVideoAsReel((Constants.edit_schedule_shout_product_array.get(j).getAccount_handles().get(idx).getPostVideoAsReel()));
                    mPostProduct.getAccount_handles().add(accountHandle);
                }
                // Appended in source order, so the page order matches the order of the to-post
                // entries in the source list.
                Constants.edit_schedule_shout_edit_product_array.add(mPostProduct);
            }
        }
        // Must run before setRemainingWork, which hides, resizes and tints these icon fields;
        // called the other way round, those fields would still be null.
        setInitializeBottomIndicator();
        setRemainingWork();
    }

    /**
     * Looks up the seven icon views and makes this activity their click listener; each tap is then
     * routed through onClick to setViewPagerPositn.
     */
    private void setInitializeBottomIndicator() {
        tabimage0 = (ImageView) findViewById(R.id.image0);
        tabimage1 = (ImageView) findViewById(R.id.image1);
        tabimage2 = (ImageView) findViewById(R.id.image2);
        tabimage3 = (ImageView) findViewById(R.id.image3);
        tabimage4 = (ImageView) findViewById(R.id.image4);
        tabimage5 = (ImageView) findViewById(R.id.image5);
        tabimage6 = (ImageView) findViewById(R.id.image6);

        ///// click on bottom indicator
        tabimage0.setOnClickListener(this);
        tabimage1.setOnClickListener(this);
        tabimage2.setOnClickListener(this);
        tabimage3.setOnClickListener(this);
        tabimage4.setOnClickListener(this);
        tabimage5.setOnClickListener(this);
        tabimage6.setOnClickListener(this);
    }

    /**
     * Returns every visible icon to the unselected size and grayscale, skipping icons hidden for
     * absent channels. It is called before setSelectedIcon so that exactly the current page's icon
     * ends up highlighted.
     */
    private void setGrayScale() {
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
        if (tabimage5.getVisibility() == View.VISIBLE)
            setGrayScaleAndReSize(tabimage5);
        if (tabimage6.getVisibility() == View.VISIBLE)
            setGrayScaleAndReSize(tabimage6);
    }

    private void setGrayScaleAndReSize(ImageView imgView) {
        // Width and height both come from share_edit_tab_image_height, keeping the unselected icon
        // square.
        imgView.getLayoutParams().height = (int) getResources().getDimension(R.dimen.share_edit_tab_image_height);
        imgView.getLayoutParams().width = (int) getResources().getDimension(R.dimen.share_edit_tab_image_height);
        Utils.setGrayScale(imgView);
        // The layout params are changed in place, so requestLayout is needed for the new size to
        // be measured and drawn.
        imgView.requestLayout();
    }

    /**
     * Reads the channel of working-list entry ps and enlarges and colors its icon. An empty list
     * does nothing, and a channel outside the seven keys highlights no icon. For example, with
     * entries [twitter, tiktok] and ps 1, tabimage6 is highlighted. ps must be a valid index into
     * the list.
     */
    private void setSelectedIcon(int ps) {
        if (Constants.edit_schedule_shout_edit_product_array != null && Constants.edit_schedule_shout_edit_product_array.size() > 0) {
            String channel = Constants.edit_schedule_shout_edit_product_array.get(ps).getShoutProductDetail().get(0).getProduct_channel();

            if (channel.contentEquals("facebook_page")) {
                removeGrayScaleAndReSize(tabimage0);
            } else if (channel.contentEquals("twitter")) {
                removeGrayScaleAndReSize(tabimage1);
            } else if (channel.contentEquals("pinterest")) {
                removeGrayScaleAndReSize(tabimage2);
            } else if (channel.contentEquals("instagram")) {
                removeGrayScaleAndReSize(tabimage3);
            } else if (channel.contentEquals("tumblr")) {
                removeGrayScaleAndReSize(tabimage4);
            } else if (channel.contentEquals("youtube")) {
                removeGrayScaleAndReSize(tabimage5);
            } else if (channel.contentEquals("tiktok")) {
                removeGrayScaleAndReSize(tabimage6);
            }
        }
    }

    private void removeGrayScaleAndReSize(ImageView img) {
        // Selected icons use the larger new_ui_share_edit_tab_selected_image_height dimension for
        // both sides, then drop the grayscale and relayout.
        img.getLayoutParams().height = (int) getResources().getDimension(R.dimen.new_ui_share_edit_tab_selected_image_height);
        img.getLayoutParams().width = (int) getResources().getDimension(R.dimen.new_ui_share_edit_tab_selected_image_height);
        Utils.removeGrayScale(img);
        img.requestLayout();
    }

    /**
     * Attaches the pager adapter, hides the icons of channels that have no entry, centers the
     * remaining icons, sets the initial highlight, and then listens for page changes to move the
     * highlight and scroll the strip.
     */
    private void setRemainingWork() {
        channel_adapter = new ScheduleShoutEditChannelAdapter(getSupportFragmentManager());
        viewPager.setAdapter(channel_adapter);

        ArrayList<String> ch_array = new ArrayList<>();
        // The seven channel keys. Their order here only sets the order in which absent icons are
        // hidden; the resulting set of hidden icons is the same whatever the order.
        String[] chnl_list = {"facebook_page", "twitter", "pinterest", "youtube", "tiktok", "instagram", "tumblr"};

        // Collects each channel key that matches no working-list entry. For example, entries for
        // twitter and instagram leave five keys in ch_array, so those five icons become GONE.
        for (int c = 0; c < chnl_list.length; c++) {
            boolean found = false;
            // Stops at the first matching entry, since one match is enough to keep the icon.
            for (int m = 0; m < Constants.edit_schedule_shout_edit_product_array.size(); m++) {
                if (chnl_list[c].contentEquals(Constants.edit_schedule_shout_edit_product_array.get(m).getShoutProductDetail().get(0).getProduct_channel())) {
                    found = true;
                    break;
                }
            }
            if (!found)
                ch_array.add(chnl_list[c]);
        }

        for (int f = 0; f < ch_array.size(); f++) {
            setBottomTabLayout(ch_array.get(f));
        }

        LinearLayout show = findViewById(R.id.showingOptions);
        // Centers whatever icons remain visible inside the showingOptions row.
        show.setGravity(Gravity.CENTER);

        // Counts the distinct channels that have at least one entry, because ch_array holds each
        // absent key once. With all seven present this is 7, and with the twitter and instagram
        // example above it is 2.
        int chnlPresent = 7 - ch_array.size();

        // The page change listener is only added after this point, so the highlight for page 0 is
        // set directly here.
        setGrayScale();
        setSelectedIcon(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int positionspt)
            {
                setGrayScale();
                setSelectedIcon(positionspt);

                // Auto-scrolling happens only when the is_phone string resource equals "phone" and
                // more than five channels are shown. Pager positions above 3 scroll the strip to
                // its right end, and other positions scroll it to the left end. For example, with
                // seven channels, selecting page 5 scrolls right and selecting page 2 scrolls
                // left.
                if (chnlPresent > 5 && getResources().getString(R.string.is_phone).contentEquals("phone")) {

                    if (positionspt > 3)
                        focusOnView(View.FOCUS_RIGHT);
                    else
                        focusOnView(View.FOCUS_LEFT);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Posts the full scroll to the scroll view's message queue instead of scrolling inside the
     * page change callback, so it runs on a later turn of the UI thread.
     */
    private final void focusOnView(final int direction) {
        tabScroll.post(new Runnable() {
            @Override
            public void run() {
                tabScroll.fullScroll(direction);
            }
        });
    }

    /**
     * Sets the icon for the given channel key to GONE; an unrecognized key changes nothing. GONE
     * icons are then skipped by setGrayScale and take no space in the strip.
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
        } else if (channel.contentEquals("youtube")) {
            tabimage5.setVisibility(View.GONE);
        } else if (channel.contentEquals("tiktok")) {
            tabimage6.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the soft keyboard, then moves the pager to the first working-list entry whose channel
     * equals the given key. If no entry matches, pstion stays 0 and the first page is shown. With
     * duplicate channels, only the earliest entry is reachable from the icon.
     */
    private void setViewPagerPositn(String channel, View vw) {
        Utils.disableSoftkeyBoardOnButtonClicked(ScheduleShoutEditTwoActivity.this, vw);
        // Default page used when the loop finds no entry for the channel.
        int pstion = 0;

        for (int i = 0; i < Constants.edit_schedule_shout_edit_product_array.size(); i++) {
            if (Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals(channel)) {
                pstion = i;
                break;
            }
        }
        viewPager.setCurrentItem(pstion);
    }

    /**
     * Walks the working list once, validating each to-post entry and building its options object,
     * then reports the chosen error or sends the request. Length errors and the TikTok visibility
     * error share hasError and errorMessage. Image, URL and YouTube blank checks use separate
     * flags that are tested afterwards in a fixed order.
     */
    private void startSubmit() {
        // Keyed by channel key, each value being that entry's options object; it is nested under
        // "channels" in the final body.
        JSONObject channels = new JSONObject();
        JSONObject finalObj = new JSONObject();
        JSONObject opt;
        boolean hasError;
        // Each failing check overwrites this message, so when several entries fail, the dialog
        // shows the last failure found in list order.
        String errorMessage = "";

        // Submission requires a non-empty Constants.stock_url; otherwise only the "You must select
        // an image" warning is shown.
        if (Constants.stock_url != null && Constants.stock_url.length() > 0) {

            String stMode, stTitle, stHashTags, stPromotoinal;
            String stSchedule_date, stSchedule_timezone;
            boolean is_instagram_image, is_pinterest_image;
            // These validity flags start true and are only ever cleared inside the loop; any one
            // of them left false blocks the request.
            boolean is_good_pinterest_url = true;
            boolean is_good_facebook_url = true;
            boolean is_good_tumblr_url = true;
            boolean is_good_youtube_title = true;
            boolean is_good_youtube_description = true;
            URL obj = null;
            hasError = false;
            is_instagram_image = true;
            is_pinterest_image = true;
            Limit limit;

            // Entries whose to-post flag is off at this point are skipped and contribute no key to
            // channels.
            for (int il = 0; il < Constants.edit_schedule_shout_edit_product_array.size(); il++) {
                if (Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getProduct_toPost()) {

                    // shareAsSts is set only for facebook_page, twitter and tumblr, the channels
                    // that send a share_as field. shareAs defaults to "image" and is switched to
                    // "link" per channel below.
                    boolean shareAsSts = false;
                    String shareAs = "image";

                    /** Scheduling date and time */
                    if (Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getProduct_toschedule()) {
                        stSchedule_date = Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getProduct_schedule_date() + " " + Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getProduct_schedule_time();
                        stSchedule_timezone = Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getProduct_schedule_timezone();
                        stMode = "scheduled";
                    } else {
                        stSchedule_date = "";
                        stSchedule_timezone = "";
                        stMode = "immediate";
                    }

                    // Limits are stored per channel under the channel key plus "_sharing_limit",
                    // for example "twitter_sharing_limit", as JSON parsed into Limit. When nothing
                    // is stored, limit is null, and every length check below requires a non-null
                    // limit, so that entry is not length-checked at all.
                    String stored_limit_text = Utils.getStoredString(ScheduleShoutEditTwoActivity.this, Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getProduct_channel() + "_sharing_limit");

                    if (stored_limit_text != null && stored_limit_text.length() > 0) {
                        Gson gson = new Gson();
                        limit = gson.fromJson(stored_limit_text, Limit.class);
                    } else {
                        limit = null;
                    }

                    // Instagram entries that are not scheduled also copy their promotional line
                    // into the static Constants.shout_promotional.
                    if (Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getProduct_channel().contentEquals("instagram"))
                    {
                        if (Constants.stock_url == null || Constants.stock_url.length() <= 0) // instagram
                            is_instagram_image = false;

                        if (!Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getProduct_toschedule())
                            Constants.shout_promotional = Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getProduct_promotionalLine();
                    } else if (Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest"))
                    {
                        if (Constants.stock_url == null || Constants.stock_url.length() <= 0)
                            is_pinterest_image = false;
                    }

                    // Reset for each entry so that a title or hashtags from the previous entry are
                    // not sent for a channel that leaves them unset.
                    stTitle = "";
                    stHashTags = "";

                    // Facebook image posts send the image caption, checked against the image
                    // caption limit. Link posts send the promotional line, checked against the
                    // promotional limit, and also check the product name against the title limit.
                    // For example, with a 200-character caption limit, a 250-character caption
                    // sets the error message to that limit of 200.
                    if (Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getProduct_channel().contentEquals("facebook_page"))
                    {
                        shareAsSts = true;

                        if (Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getProductPostAsImage()) {
                            stPromotoinal = Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getImage_caption();
                            shareAs = "image";

                            if (stPromotoinal != null && limit != null && stPromotoinal.length() > limit.getImageCaption()) {
                                errorMessage = "Facebook Caption has exceeded limit of " + String.valueOf(limit.getImageCaption()) + " characters";
                                hasError = true;
                            }
                        } else {
                            stPromotoinal = Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getProduct_promotionalLine();
                            shareAs = "link";

                            if (stPromotoinal != null && limit != null && stPromotoinal.length() > limit.getPromotionalText()) {
                                errorMessage = "Facebook Caption has exceeded limit of " + String.valueOf(limit.getPromotionalText()) + " characters";
                                hasError = true;
                            }

                            if (Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getProduct_name() != null && limit != null && Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getProduct_name().length() > limit.getTitle()) {
                                errorMessage = "Facebook Title has exceeded limit of " + String.valueOf(limit.getTitle()) + " characters";
                                hasError = true;
                            }
                        }
                    } else if (Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getProduct_channel().contentEquals("twitter"))
                    {
                        shareAsSts = true;

                        // Twitter uses the same image or link choice as Facebook. Each length test
                        // is made on the text returned by Utils.extractAndReplaceUrlsFromString
                        // with a fixed URL argument, rather than on the raw text.
                        if (Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getProductPostAsImage()) {
                            stPromotoinal = Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getImage_caption();
                            shareAs = "image";
                            String share_url_expanded = Utils.extractAndReplaceUrlsFromString(stPromotoinal, "https://short.example/a");

                            if (share_url_expanded != null && limit != null && share_url_expanded.length() > limit.getImageCaption()) {
                                errorMessage = "Twitter Caption has exceeded limit of " + String.valueOf(limit.getImageCaption()) + " characters";
                                hasError = true;
                            }
                        } else {
                            stPromotoinal = Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getProduct_promotionalLine();
                            shareAs = "link";
                            String share_url_expanded = Utils.extractAndReplaceUrlsFromString(stPromotoinal, "https://short.example/a");

                            if (share_url_expanded != null && limit != null && share_url_expanded.length() > limit.getPromotionalText()) {
                                errorMessage = "Twitter Caption has exceeded limit of " + String.valueOf(limit.getPromotionalText()) + " characters";
                                hasError = true;
                            }
                        }
                    } else if (Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest")) {
                        stTitle = Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getProduct_name();
                        // Emptied here, but the pinterest, instagram and tiktok block below
                        // replaces it with the promotional line.
                        stPromotoinal = "";
                        shareAs = "link";

                        if (!Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getApi_type().contentEquals("v3")) {
                            if (stTitle != null && limit != null && stTitle.length() > limit.getTitle()) {
                                errorMessage = "Pinterest Title has exceeded limit of " + String.valueOf(limit.getTitle()) + " characters";
                                hasError = true;
                            }
                        }
                    } else if (Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getProduct_channel().contentEquals("tumblr")) {
                        shareAsSts = true;

                        if (Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getProductPostAsImage()) {
                            stPromotoinal = Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getImage_caption();
                        } else {
                            shareAs = "link";
                            stPromotoinal = Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getProduct_promotionalLine();
                        }

                        stTitle = Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getProduct_name();
                        stHashTags = Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getProdct_hashtag();

                        // Non-empty hashtags are passed to Utils.loadHashTag under the
                        // "suggestions_array" key, as are YouTube hashtags and any non-empty post
                        // text further down.
                        if (stHashTags != null && stHashTags.length() > 0) {
                            Utils.loadHashTag(stHashTags, ScheduleShoutEditTwoActivity.this, "suggestions_array");
                        }
                    } else if (Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getProduct_channel().contentEquals("youtube")) {
                        stTitle = Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getProduct_name();
                        stPromotoinal = Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getProduct_promotionalLine();
                        shareAs = "link";
                        stHashTags = Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getProdct_hashtag();

                        if (stHashTags != null && stHashTags.length() > 0) {
                            Utils.loadHashTag(stHashTags, ScheduleShoutEditTwoActivity.this, "suggestions_array");
                        }

                        if (Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getProduct_name() == null || Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getProduct_name().trim().length() <= 0)
                            is_good_youtube_title = false; // title blank

                        if (Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getProduct_promotionalLine() == null || Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getProduct_promotionalLine().trim().length() <= 0)
                            is_good_youtube_description = false;

                        if (stPromotoinal != null && limit != null && stPromotoinal.length() > limit.getPromotionalText()) {
                            errorMessage = "Youtube Caption has exceeded limit of " + String.valueOf(limit.getPromotionalText()) + " characters";
                            hasError = true;
                        }

                        // The title check runs after the caption check, so when both are too long,
                        // the title message is the one shown.
                        if (stTitle != null && limit != null && stTitle.length() > limit.getTitle()) {
                            errorMessage = "Youtube Title has exceeded limit of " + String.valueOf(limit.getTitle()) + " characters";
                            hasError = true;
                        }
                    } else {
                        // Covers instagram, tiktok and any other channel key; instagram and tiktok
                        // then get their text from the block below.
                        stPromotoinal = "";
                        shareAs = "link";
                    }

                    // Pinterest, instagram and tiktok send the promotional line as their text and
                    // check it against the promotional limit. The channel's display name in the
                    // message comes from UIUtils.setChannelName.
                    if (Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest") || (Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getProduct_channel().contentEquals("instagram") || Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getProduct_channel().contentEquals("tiktok"))) {
                        stPromotoinal = Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getProduct_promotionalLine();

                        if (stPromotoinal != null && limit != null && stPromotoinal.length() > limit.getPromotionalText()) {
                            errorMessage = UIUtils.setChannelName(Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getProduct_channel()) + " Caption has exceeded limit of " + String.valueOf(limit.getPromotionalText()) + " characters";
                            hasError = true;
                        }
                    }

                    if (stPromotoinal != null && stPromotoinal.length() > 0) {
                        Utils.loadHashTag(stPromotoinal, ScheduleShoutEditTwoActivity.this, "suggestions_array");
                    }

                    // product_repeat is sent as "times" and product_moretime as "every".
                    Integer rollingtimesave = Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getProduct_repeat();
                    Integer rollingeverysave = Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getProduct_moretime();

                    // A fresh options object for each entry; it is stored in channels under the
                    // entry's channel key once filled.
                    opt = new JSONObject();

                    try {
                        // Both branches send mode; only scheduled entries add scheduledTime and
                        // scheduledTimezone.
                        if (stMode.contentEquals("immediate")) {
                            opt.put("mode", stMode);
                        } else {
                            opt.put("mode", stMode);
                            opt.put("scheduledTime", stSchedule_date);
                            opt.put("scheduledTimezone", stSchedule_timezone);
                        }

                        opt.put("title", stTitle);
                        opt.put("hashtags", stHashTags);
                        opt.put("promotionalText", stPromotoinal);
                        opt.put("post_video_as_reel", Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getPostVideoAsReel());
                        // channel_id carries the account handle selected on the entry's detail.
                        opt.put("channel_id", Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getAccount_handle_selected());

                        // Pinterest and tumblr always send a url. An empty shop URL falls back to
                        // the preference shop URL. Otherwise the value is checked by building a
                        // java.net.URL and sent unchanged.
                        if (Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest") || Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getProduct_channel().contentEquals("tumblr")) {
                            if (Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getShop_url() == null || Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getShop_url().length() <= 0) {
                                opt.put("url", myPreference.getshopURL());
                            } else {
                                String store_url = Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getShop_url();

                                if (!store_url.contains("http://")) {
                                    store_url = "http://" + store_url;
                                }

                                // A MalformedURLException clears the pinterest or tumblr flag,
                                // depending on the entry's channel, and the entry is still built.
                                try {
                                    obj = new URL(store_url);
                                } catch (MalformedURLException e) {
                                    e.printStackTrace();
                                    if (Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest")) {
                                        is_good_pinterest_url = false;
                                    } else {
                                        is_good_tumblr_url = false;
                                    }
                                }

                                if (obj == null) {
                                    if (Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest")) {
                                        is_good_pinterest_url = false;
                                    } else {
                                        is_good_tumblr_url = false;
                                    }
                                }

                                // The raw shop URL is sent as entered, not the prefixed string
                                // that was parsed.
                                opt.put("url", Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getShop_url());
                            }
                        }

                        // TikTok sends each of comment, duet and stitch as true only when that
                        // action is not disabled and is allowed. For example, disabled false and
                        // allowed true sends true, while disabled true sends false whatever the
                        // allowed value.
                        if (Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getProduct_channel().contentEquals("tiktok")) {
                            opt.put("post_comment_allowed", !Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getComment_disabled() && Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getComment_allowed());
                            opt.put("post_duet_allowed", !Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getDuet_disabled() && Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getDuet_allowed());
                            opt.put("post_stitch_allowed", !Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getStitch_disabled() && Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getStitch_allowed());
                            opt.put("brand_content_toggle", Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getAllow_brand_content());
                            opt.put("brand_organic_toggle", Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getAllow_organic_content());

                            // The selected privacy label is turned back into its key in the
                            // options map by Utils.getKeyByValue.
                            String api_value = Utils.getKeyByValue(Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getPrivacy_level_options(), Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getSelected_privacy_level());

                            // A null or empty key, or the key "_", counts as no choice and sets
                            // the TikTok visibility error instead of sending post_visibility.
                            if (api_value != null && api_value.length() > 0 && !api_value.contentEquals("_"))
                                opt.put("post_visibility", Utils.getKeyByValue(Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getPrivacy_level_options(), Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getSelected_privacy_level()));
                            else {
                                hasError = true;
                                errorMessage = "TikTok : Please choose an option for who can watch this video.";
                            }
                        }

                        // opted carries the detail's type, alongside the two repeat values read
                        // above.
                        opt.put("opted", Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getType());
                        opt.put("times", rollingtimesave);
                        opt.put("every", rollingeverysave);

                        // share_as is only sent for facebook_page, twitter and tumblr. Of these,
                        // only a Facebook link post also gets a url added here.
                        if (shareAsSts) {
                            opt.put("share_as", shareAs);

                            if (shareAs.contentEquals("link") && Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getProduct_channel().contentEquals("facebook_page")) {
                                // add URL for Facebook link post manually
                                if (Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getShop_url() != null && Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getShop_url().length() > 0) {
                                    String store_url = Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getShop_url();

                                    if (!store_url.contains("http://")) {
                                        store_url = "http://" + store_url;
                                    }

                                    try {
                                        obj = new URL(store_url);
                                    } catch (MalformedURLException e) {
                                        e.printStackTrace();
                                        is_good_facebook_url = false;
                                    }

                                    if (obj == null) {
                                        is_good_facebook_url = false;
                                    }

                                    opt.put("url", Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getShop_url());
                                } else {
                                    opt.put("url", myPreference.getshopURL());
                                }
                            }
                        } //shareAsSts

                        // Holds the selected collections, each resolved to the key of the matching
                        // entry in Constants.channel_collection. That entry is the one whose
                        // profile channel id equals the selected account handle.
                        JSONArray channel_array = new JSONArray();

                        try {
                            if (Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getProduct_channel().contentEquals("instagram")) {
                                // Instagram sends collections only for the "Instagram Graph API"
                                // type, using the account map. Other instagram API types send no
                                // collectionSelected.
                                if (Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getApi_type() != null && Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getApi_type().contentEquals("Instagram Graph API")) {
                                    for (int p = 0; p < Constants.channel_collection.size(); p++) {
                                        if (Constants.channel_collection.get(p).getProfileChannelId().contentEquals(Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getAccount_handle_selected())) {
                                            // Each selected label is mapped back to its key, and
                                            // only labels that resolve to a non-empty key are
                                            // added, as an {"account": key} object.
                                            for (int mx = 0; mx < Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getCollection_selected().size(); mx++) {
                                                String keyvalue = Utils.getKeyByValue(Constants.channel_collection.get(p).getAccount(), Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getCollection_selected().get(mx).toString());
                                                if (keyvalue != null && keyvalue.length() > 0) {
                                                    JSONObject box = new JSONObject();
                                                    box.put("account", keyvalue);
                                                    channel_array.put(box);
                                                }
                                            }
                                        }//for profile channel id
                                    }//for p
                                }//instagram grapi api
                            } else if (Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getProduct_channel().contentEquals("facebook_page")) {
                                // Facebook pages look up each selected label in the collection map
                                // and add only resolved keys, as {"collection": key}.
                                for (int p = 0; p < Constants.channel_collection.size(); p++) {
                                    if (Constants.channel_collection.get(p).getProfileChannelId().contentEquals(Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getAccount_handle_selected())) {
                                        for (int mx = 0; mx < Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getCollection_selected().size(); mx++) {
                                            String keyvalue = Utils.getKeyByValue(Constants.channel_collection.get(p).getCollection(), Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getCollection_selected().get(mx).toString());
                                            if (keyvalue != null && keyvalue.length() > 0) {
                                                JSONObject box = new JSONObject();
                                                box.put("collection", keyvalue);
                                                channel_array.put(box);
                                            }
                                        }
                                    }
                                }//for facebook_page
                            } else if (Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getProduct_channel().contentEquals("tumblr")) {
                                // Tumblr looks up each selected label in the blog map and adds
                                // only resolved keys, as {"blog": key}.
                                for (int p = 0; p < Constants.channel_collection.size(); p++) {
                                    if (Constants.channel_collection.get(p).getProfileChannelId().contentEquals(Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getAccount_handle_selected())) {
                                        for (int mx = 0; mx < Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getCollection_selected().size(); mx++) {
                                            String keyvalue = Utils.getKeyByValue(Constants.channel_collection.get(p).getBlog(), Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getCollection_selected().get(mx).toString());
                                            if (keyvalue != null && keyvalue.length() > 0) {
                                                JSONObject box = new JSONObject();
                                                box.put("blog", keyvalue);
                                                channel_array.put(box);
                                            }
                                        }
                                    }
                                }//for tumblr
                            } else if (Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest")) {
                                // Pinterest looks up each selected board label in the board map
                                // and may add a section. Unlike the channels above, the object is
                                // added even when neither key resolves, so it can be an empty
                                // object.
                                for (int p = 0; p < Constants.channel_collection.size(); p++) {
                                    if (Constants.channel_collection.get(p).getProfileChannelId().contentEquals(Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getAccount_handle_selected())) {
                                        for (int mx = 0; mx < Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getCollection_selected().size(); mx++) {
                                            String keyvalue = Utils.getKeyByValue(Constants.channel_collection.get(p).getBoard(), Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getCollection_selected().get(mx).toString());
                                            // check for Pinterest section setting
                                            String section_value = null;

                                            // Sections are looked up only when the channel has a
                                            // section map. The category at the same index mx as
                                            // the board is used, so category_selected must have at
                                            // least as many items as collection_selected.
                                            if (Constants.channel_collection.get(p).getSection() != null && Constants.channel_collection.get(p).getSection().size() > 0) {
                                                String category = Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getCategory_selected().get(mx).toString();
                                                if (category != null && category.length() > 0) {
                                                    // A "None" category is looked up as "No Section" in
                                                    // the section map.
                                                    if (category.contentEquals("None"))
                                                        category = "No Section";

                                                    section_value = Utils.getKeyByValue(Constants.channel_collection.get(p).getSection(), category);
                                                }
                                            }

                                            JSONObject box = new JSONObject();
                                            if (keyvalue != null && keyvalue.length() > 0)
                                                box.put("board", keyvalue);
                                            if (section_value != null && section_value.length() > 0)
                                                box.put("section", section_value);

                                            channel_array.put(box);
                                        }
                                    }
                                }//for
                            } else if (Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getProduct_channel().contentEquals("youtube")) {
                                // YouTube reads three lists at the same index mx: collection,
                                // video category and tag. category_selected and tag_selected must
                                // therefore be at least as long as collection_selected.
                                for (int p = 0; p < Constants.channel_collection.size(); p++) {
                                    if (Constants.channel_collection.get(p).getProfileChannelId().contentEquals(Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getAccount_handle_selected())) {
                                        for (int mx = 0; mx < Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getCollection_selected().size(); mx++) {
                                            String keyvalue = Utils.getKeyByValue(Constants.channel_collection.get(p).getCollection(), Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getCollection_selected().get(mx).toString());
                                            String secondkeyValue = Utils.getKeyByValue(Constants.channel_collection.get(p).getVideo_category(), Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getCategory_selected().get(mx).toString());
                                            String tagkeyvalue = Utils.getKeyByValue(Constants.channel_collection.get(p).getPost_visibilty_set(), Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getTag_selected().get(mx).toString());

                                            JSONObject box = new JSONObject();

                                            if (keyvalue != null && keyvalue.length() > 0)
                                                box.put("collection", keyvalue);
                                            if (secondkeyValue != null && secondkeyValue.length() > 0)
                                                box.put("video_category", secondkeyValue);
                                            // The tag resolves to post_visibility on the options
                                            // object, not on the per-collection box, so with
                                            // several selections the last resolved tag wins.
                                            if (tagkeyvalue != null && tagkeyvalue.length() > 0)
                                                opt.put("post_visibility", tagkeyvalue);

                                            channel_array.put(box);
                                        }//for mx
                                    }//if p channel id
                                }//for p
                            }

                            // collectionSelected is omitted when nothing was added, so an entry
                            // with no resolvable selection sends no such key.
                            if (channel_array.length() > 0) {
                                opt.put("collectionSelected", channel_array);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        // JSONObject.put replaces an existing key, so if two entries share a
                        // channel, only the later entry's options are sent.
                        channels.put(Constants.edit_schedule_shout_edit_product_array.get(il).getShoutProductDetail().get(0).getProduct_channel(), opt);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }// ShoutPostProduct
            }//for


            try {
                // The image sent is Constants.stock_url, which was checked non-empty at the top of
                // this method.
                finalObj.put("imageUrl", Constants.stock_url);
                finalObj.put("channels", channels);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // nested objects are already serialized as JSON objects
            String postVariable = finalObj.toString();
            // The whole request body is written to the debug log under the "jsn" tag.
            Log.d("jsn", postVariable);

            // Length and TikTok errors are reported first. Then the first failing check in this
            // order is reported: instagram image, pinterest image, pinterest URL, facebook URL,
            // tumblr URL, YouTube title, YouTube description. The request is only sent when all of
            // them pass.
            if (hasError) {
                CustomDialogs.showWarningDialog(this, errorMessage, getResources().getString(R.string.ok), true).show();
            } else {
                if (is_instagram_image) {
                    if (is_pinterest_image) {
                        if (is_good_pinterest_url) {
                            if (is_good_facebook_url) {
                                if (is_good_tumblr_url) {
                                    if (is_good_youtube_title) {
                                        if (is_good_youtube_description) {
                                            String finalBody = postVariable;

                                            // Any dialog still showing from an earlier attempt is
                                            // dismissed before its reference is replaced.
                                            if (progressDialog != null && progressDialog.isShowing())
                                                progressDialog.dismiss();

                                            progressDialog = new CustomProgressDialog(ScheduleShoutEditTwoActivity.this);
                                            progressDialog.setMessage(getResources().getString(R.string.scheduling_post));
                                            // Not cancelable, so the user cannot close the dialog
                                            // while the request is pending; only the callbacks
                                            // dismiss it.
                                            progressDialog.setCancelable(false);
                                            progressDialog.show();
                                            // start scheduled
                                            Utils.sendEventToGoogleAnalytics("SCHEDULE", "EditShoutOut", myPreference.getUserId());
                                            // Both analytics events are sent before the request
                                            // and do not depend on its outcome. The batch id comes
                                            // from Constants.selectedScheduleEditItemObject.
                                            Utils.sendEventToAWS(pinpointManager, "Schedule", "EDIT", "ShoutOut", Constants.selectedScheduleEditItemObject.getBatchId(), myPreference.getUserId());

                                            SignInApi apiService = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
                                            // Sends the batch id, the fixed "1" argument, the auth
                                            // token, the JSON body, and Constants.edit_by_filter
                                            // as the string "true" or "false".
                                            Call<ResponseBody> scheduleEditShout = apiService.getEditShout(Constants.selectedScheduleEditItemObject.getBatchId(), "1", myPreference.getAuthorisationToken(), finalBody, Boolean.toString(Constants.edit_by_filter));
                                            scheduleEditShout.enqueue(new Callback<ResponseBody>() {
                                                @Override
                                                public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                                                    // While the activity is paused, the callback is kept
                                                    // with its call and response and this method
                                                    // returns; it runs again when the screen resumes.
                                                    if (pendingResponse.holdIf(!activityVisible, () -> onResponse(call, response))) {
                                                        return;
                                                    }
                                                    if(response.isSuccessful()){
                                                        try {
                                                            // The body is read once as a string; any failure
                                                            // while reading or parsing it falls into the catch
                                                            // below.
                                                            String result = response.body().string();

                                                            if (activityVisible) // Activity is visible
                                                            {
                                                                JSONObject object = new JSONObject(result);
                                                                // error_code 0 means success. On success,
                                                                // response_data.balance is stored as the credit
                                                                // balance, defaulting to 0 when absent, and the
                                                                // refresh_balance flag is set. The screen then
                                                                // finishes with RESULT_OK. For example, a reply with
                                                                // error_code 0 and a balance of 12 stores 12.
                                                                int errorCode = object.getInt("error_code");

                                                                progressDialog.dismiss();

                                                                if (errorCode == 0)
                                                                {
                                                                    // A successful reply without response_data throws
                                                                    // here and ends in the no-network warning from the
                                                                    // catch below.
                                                                    JSONObject obj = object.getJSONObject("response_data");
                                                                    int balance = obj.optInt("balance", 0);
                                                                    myPreference.setcreditBalance(balance);
                                                                    Utils.setStoredBoolean(ScheduleShoutEditTwoActivity.this, "refresh_balance", true);
                                                                    Intent returnIntent = new Intent();
                                                                    setResult(Activity.RESULT_OK, returnIntent);
                                                                    finish();
                                                                } else {
                                                                    // For non-zero error codes, status_code 404 shows
                                                                    // the server message. Its OK button marks the
                                                                    // scheduled list for refresh and closes this screen.
                                                                    // Any other status shows the message and leaves the
                                                                    // screen open for another try.
                                                                    int errCode = object.getInt("status_code");
                                                                    if (errCode == 404)
                                                                    {
                                                                        String errorMsg = object.getString("error_message");
                                                                        CustomDialogs.singleButtonDialogWithCalback(ScheduleShoutEditTwoActivity.this, errorMsg, false, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(DialogInterface dialog, int which) {
                                                                                Constants.update_scheduled_list = true;
                                                                                finish();
                                                                            }
                                                                        });
                                                                    } else {
                                                                        String error = object.getString("error_message");
                                                                        CustomDialogs.showWarningDialog(ScheduleShoutEditTwoActivity.this, error, getResources().getString(R.string.ok), true).show();
                                                                    }

                                                                }
                                                            }
                                                        }catch (Exception e){
                                                            // Any exception in reading or parsing the body, or a
                                                            // missing key, is logged and shown as the no-network
                                                            // warning.
                                                            Log.d("AppPosition", "Response FDail exmes_"+e.getMessage());
                                                            progressDialog.dismiss();
                                                            CustomDialogs.showWarningDialog(ScheduleShoutEditTwoActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                                                        }
                                                    }
                                                    else{
                                                        // A non-2xx HTTP status shows the generic no-network
                                                        // warning and keeps the screen open.
                                                        if (activityVisible)
                                                        {
                                                            progressDialog.dismiss();
                                                            CustomDialogs.showWarningDialog(ScheduleShoutEditTwoActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                                                        }
                                                    }
                                                }//onResponse

                                                @Override
                                                public void onFailure(final Call<ResponseBody> call, final Throwable t) {
                                                    // Failures are held and replayed in the same way as
                                                    // responses, then show the generic no-network
                                                    // warning if the screen is visible.
                                                    if (pendingResponse.holdIf(!activityVisible, () -> onFailure(call, t))) {
                                                        return;
                                                    }
                                                    if (activityVisible)
                                                    {
                                                        progressDialog.dismiss();
                                                        CustomDialogs.showWarningDialog(ScheduleShoutEditTwoActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                                                    }
                                                }
                                            });
                                        } else {
                                            // Shown when the YouTube description is null or only
                                            // whitespace.
                                            CustomDialogs.showWarningDialog(ScheduleShoutEditTwoActivity.this, "You must fill the Description for YouTube", getResources().getString(R.string.ok), true).show();
                                        }
                                    } else {
                                        // Shown when the YouTube title is null or only whitespace.
                                        CustomDialogs.showWarningDialog(ScheduleShoutEditTwoActivity.this, "You must fill the Title for YouTube", getResources().getString(R.string.ok), true).show();
                                    }
                                } else {
                                    CustomDialogs.showWarningDialog(ScheduleShoutEditTwoActivity.this, "Please enter valid URL for Tumblr", getResources().getString(R.string.ok), true).show();
                                }
                            } else {
                                // Shown when the Facebook link post's shop URL cannot be parsed as
                                // a URL.
                                CustomDialogs.showWarningDialog(ScheduleShoutEditTwoActivity.this, "Please enter valid URL for Facebook", getResources().getString(R.string.ok), true).show();
                            }
                        } else {
                            // Shown when the pinterest shop URL cannot be parsed as a URL.
                            CustomDialogs.showWarningDialog(ScheduleShoutEditTwoActivity.this, "Please enter valid URL for Pinterest", getResources().getString(R.string.ok), true).show();
                        }
                    } else {
                        CustomDialogs.showWarningDialog(ScheduleShoutEditTwoActivity.this, "Image is mandatory for Pinterest", getResources().getString(R.string.ok), true).show();
                    }
                } else {
                    CustomDialogs.showWarningDialog(ScheduleShoutEditTwoActivity.this, "Image is mandatory for instagram", getResources().getString(R.string.ok), true).show();
                }
            }
        } else {
            // Reached when Constants.stock_url is null or empty; nothing is validated or sent.
            CustomDialogs.showWarningDialog(ScheduleShoutEditTwoActivity.this, "You must select an image", getResources().getString(R.string.ok), true).show();
        }
    }
}
