/*
 * Lets the user review per-channel share settings, submit them as one share request and, when
 * Instagram is part of an immediate share, wait for any server-made video before handing off to
 * InstagramShoutActivity. onCreate copies the products marked for posting from
 * Constants.shout_post_product_array into Constants.shout_post_edit_product_array. That copy
 * drives the pager, the icon strip and startSubmit. The server's reply leads to showSharedDialog,
 * to the status-polling loop run by mCountDownTimer, or to finish. Every network callback goes
 * through pendingResponse, so it only acts on dialogs while the screen is resumed.
 */
package com.evnelio.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.andexert.library.RippleView;
import com.google.gson.Gson;
import com.evnelio.R;
import com.evnelio.adapter.ShoutChannelAdapter;
import com.evnelio.fonts.Textview_Proximanova_Content;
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
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click listener for the seven channel icons and as the ripple-complete listener for
 * the discard and edit buttons. Most of its state is shared through static fields in Constants,
 * which other screens also read and write.
 */
public class ShoutOutEditActivity extends AppCompatActivity
        implements View.OnClickListener, RippleView.OnRippleCompleteListener {
    /**
     * The code treats a page index as an index into Constants.shout_post_edit_product_array.
     * setSelectedIcon and setViewPagerPositn both read the list at that index.
     */
    ViewPager viewPager;

    ShoutChannelAdapter channel_adapter;
    HorizontalScrollView tabScroll;
    /**
     * Channel icons in a fixed order: 0 facebook_page, 1 twitter, 2 pinterest, 3 instagram, 4
     * tumblr, 5 youtube, 6 tiktok. onClick, setBottomTabLayout and setSelectedIcon all use this
     * mapping. Icons of channels that have no entry in the edit list are set to GONE and stay that
     * way.
     */
    ImageView tabimage0, tabimage1, tabimage2, tabimage3, tabimage4, tabimage5, tabimage6;
    /**
     * Four row slots of the post-share summary dialog, filled by setLayout. showSharedDialog binds
     * them again each time it builds a dialog, so they always point at the most recent dialog.
     */
    ImageView dialogImage0, dialogImage1, dialogImage2, dialogImage3;
    RelativeLayout layout0, layout1, layout2, layout3;
    Textview_Proximanova_Content text0, text1, text2, text3;
    String product_image_url;

    RippleView discardShare, editShare;
    /**
     * Handed to Utils.sendEventToAWS for the submit events and the Instagram hand-off event.
     */
    PinpointManager pinpointManager;
    private MyPreference myPreference;
    private boolean fromCollage;
    /**
     * activityVisible is true only between onResume and onPause (and from onCreate onward). The
     * submit and video-status callbacks check it before touching dialogs; a response that arrives
     * while the screen is paused is held in pendingResponse and handled from onResume, so video
     * polling stops while paused and goes on from there.
     */
    private boolean shareToInstagram = false, ismakingVideo = false, activityVisible = false;
    private final HeldReply pendingResponse = new HeldReply();
    /**
     * Source flags read from the launching intent in onCreate. startSubmit uses them to choose the
     * 'opted' code and to fill imageUrl and video_url. openInstagramActivity passes several of
     * them on to the next screen.
     */
    private boolean fromGFYCAT = false, fromTENOR = false, fromGIPHY = false, fromGiff = false, fromReviews = false;
    private boolean fromCollageX = false, fromVideo = false, fromProfessionalVideo = false, fromEvnelioGalleryVideo = false, fromVideoGallery = false;

    /**
     * A single 4000 ms countdown whose ticks do nothing; when it finishes, it fires one status
     * request. The response handlers cancel and restart it to poll again, so consecutive status
     * requests are spaced about four seconds apart.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * release runs only after activityVisible is set to true. A callback replayed from
     * pendingResponse therefore sees the screen as visible and runs its full handling instead of
     * being held again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        activityVisible = true;
        pendingResponse.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityVisible = false;
    }


    /**
     * Each icon id maps to the channel key that setViewPagerPositn searches for. Clicks from any
     * other view id are ignored.
     */
    @Override
    public void onClick(View v) {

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

        }

    }

    /**
     * Runs after the ripple animation ends. Discard finishes the screen without setting a result.
     * Edit runs the whole validate-and-post path in startSubmit.
     */
    @Override
    public void onComplete(RippleView rippleView) {
        int id = rippleView.getId();
        if (id == R.id.discardShare) {
            finish();
        } else if (id == R.id.editShare) {
            startSubmit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_shout_out_edit);
        activityVisible = true;
        product_image_url = getIntent().getExtras().getString("IMAGE");
        fromCollage = getIntent().getBooleanExtra("fromCollage", false);
        fromCollageX = getIntent().getBooleanExtra("fromCollageX", false);
        fromReviews = getIntent().getBooleanExtra("fromReviews", false);
        fromVideo = getIntent().getBooleanExtra("fromVideo", false);
        fromProfessionalVideo = getIntent().getBooleanExtra("fromProfessionalVideo", false);
        fromEvnelioGalleryVideo = getIntent().getBooleanExtra("fromEvnelioGalleryVideo", false);
        fromVideoGallery = getIntent().getBooleanExtra("fromVideoGallery", false);
        fromGiff = getIntent().getBooleanExtra("fromGiff", false);
        fromGIPHY = getIntent().getBooleanExtra("fromGIPHY", false);
        fromTENOR = getIntent().getBooleanExtra("fromTENOR", false);
        fromGFYCAT = getIntent().getBooleanExtra("fromGFYCAT", false);

        // The two gallery-video flags are folded into fromVideoGallery so later code checks a
        // single flag. fromEvnelioGalleryVideo is not read again after this.
        if (fromVideoGallery || fromEvnelioGalleryVideo) {
            fromVideoGallery = true;
        }
        myPreference = new MyPreference(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        pinpointManager = Constants.getPinpointManager(getApplicationContext());
        viewPager = findViewById(R.id.pager);
        tabScroll = findViewById(R.id.scrollview);
        discardShare = (RippleView) findViewById(R.id.discardShare);
        editShare = (RippleView) findViewById(R.id.editShare);
        discardShare.setOnRippleCompleteListener(this);
        editShare.setOnRippleCompleteListener(this);
        // onFinish chooses the status endpoint from fromProfessionalVideo. Both handlers share
        // this one timer and restart it while the video is not ready. For example, a status 3
        // reply at 0 s leads to the next request at about 4 s.
        mCountDownTimer = new CountDownTimer(4000, 500) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                if (fromProfessionalVideo) {
                    hitProfessionalVideoStatusApi();
                } else {
                    hitVideoStatusApi();
                }

            }
        };

        // The edit list is cleared first, so creating the screen again does not add a second copy.
        // Only products whose first detail has product_toPost set are copied. Each gets a new
        // ShoutPostProduct holding one new ShoutProductDetail, plus new PostAccountHandle objects.
        // Example: three source products flagged true, false, true give an edit list of two, in
        // source order.
        Constants.shout_post_edit_product_array.clear();
        for (int i = 0; i < Constants.shout_post_product_array.size(); i++) {
            if (Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_toPost()) {
                ShoutPostProduct shoutPostProduct = new ShoutPostProduct();
                ShoutProductDetail shoutProductDetail = new ShoutProductDetail();

                shoutProductDetail.setAccount_handle_selected(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getAccount_handle_selected());
                shoutProductDetail.setApi_type(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getApi_type());
                shoutProductDetail.setProduct_repeat(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_repeat());
                shoutProductDetail.setProduct_moretime(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_moretime());
                shoutProductDetail.setShowRolling(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getShowRolling());
                shoutProductDetail.setRollingEvery(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getRollingEvery());
                shoutProductDetail.setRollingTimes(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getRollingTimes());
                shoutProductDetail.setType(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getType());
                shoutProductDetail.setLast_schedule_date(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getLast_schedule_date());
                shoutProductDetail.setLast_schedule_time(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getLast_schedule_time());
                shoutProductDetail.setLast_schedule_timezone(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getLast_schedule_timezone());
                shoutProductDetail.setProduct_schedule_date(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_schedule_date());
                shoutProductDetail.setProduct_schedule_time(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_schedule_time());
                shoutProductDetail.setProduct_schedule_timezone(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_schedule_timezone());
                shoutProductDetail.setProduct_toschedule(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_toschedule());
                shoutProductDetail.setProduct_toPost(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_toPost());
                shoutProductDetail.setProductPostAsImage(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProductPostAsImage());
                shoutProductDetail.setPostVideoAsReel(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getPostVideoAsReel());
                shoutProductDetail.setAllowMultipleCollectionPost(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getAllowMultipleCollectionPost());
                shoutProductDetail.setProduct_name(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_name());
                shoutProductDetail.setProdct_hashtag(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProdct_hashtag());
                shoutProductDetail.setProduct_promotionalLine(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_promotionalLine());
                shoutProductDetail.setImage_caption(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getImage_caption());
                shoutProductDetail.setCollection_selected(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getCollection_selected());
                shoutProductDetail.setCategory_selected(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getCategory_selected());
                shoutProductDetail.setTag_selected(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getTag_selected());

                shoutProductDetail.setComment_disabled(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getComment_disabled());
                shoutProductDetail.setDuet_disabled(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getDuet_disabled());
                shoutProductDetail.setStitch_disabled(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getStitch_disabled());
                shoutProductDetail.setComment_allowed(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getComment_allowed());
                shoutProductDetail.setDuet_allowed(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getDuet_allowed());
                shoutProductDetail.setStitch_allowed(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getStitch_allowed());
                shoutProductDetail.setAllow_organic_content(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getAllow_organic_content());
                shoutProductDetail.setAllow_brand_content(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getAllow_brand_content());
                shoutProductDetail.setSelected_privacy_level(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getSelected_privacy_level());
                shoutProductDetail.setPrivacy_level_options(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getPrivacy_level_options());

                shoutProductDetail.setProduct_channel_rank(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel_rank());
                shoutProductDetail.setProduct_channel(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel());
                shoutProductDetail.setShop_url(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getShop_url());
                shoutProductDetail.setChannel_name(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getChannel_name());

                // Only the source's first detail is carried over. Any later details of the source
                // product are not copied, and all code below reads index 0 of
                // getShoutProductDetail.
                shoutPostProduct.getShoutProductDetail().add(shoutProductDetail);
                shoutPostProduct.setRank(Constants.shout_post_product_array.get(i).getRank());

                // Every account handle of the source is copied, not just the selected one. The
                // selected handle id travels separately, in account_handle_selected.
                for (int j = 0; j < Constants.shout_post_product_array.get(i).getAccount_handles().size(); j++) {
                    PostAccountHandle postAccountHandle = new PostAccountHandle();
                    postAccountHandle.setAccountHandle(Constants.shout_post_product_array.get(i).getAccount_handles().get(j).getAccountHandle());
                    postAccountHandle.setProfileChannelId(Constants.shout_post_product_array.get(i).getAccount_handles().get(j).getProfileChannelId());
                    postAccountHandle.setApiType(Constants.shout_post_product_array.get(i).getAccount_handles().get(j).getApiType());
                    postAccountHandle.setPostAsImage(Constants.shout_post_product_array.get(i).getAccount_handles().get(j).getPostAsImage());
                    postAccountHandle.setPostVideoAsReel(Constants.shout_post_product_array.get(i).getAccount_handles().get(j).getPostVideoAsReel());
                    shoutPostProduct.getAccount_handles().add(postAccountHandle);
                }
                Constants.shout_post_edit_product_array.add(shoutPostProduct);
            }
        }
        // The icons must be bound before setRemainingWork runs, because that method hides, resizes
        // and recolours them.
        setInitializeBottomIndicator();
        setRemainingWork();

    }

    /**
     * Binds the seven channel icons and routes their clicks to onClick.
     */
    private void setInitializeBottomIndicator() {
        tabimage0 = (ImageView) findViewById(R.id.image0);
        tabimage1 = (ImageView) findViewById(R.id.image1);
        tabimage2 = (ImageView) findViewById(R.id.image2);
        tabimage3 = (ImageView) findViewById(R.id.image3);
        tabimage4 = (ImageView) findViewById(R.id.image4);
        tabimage5 = (ImageView) findViewById(R.id.image5);
        tabimage6 = (ImageView) findViewById(R.id.image6);
        tabimage0.setOnClickListener(this);
        tabimage1.setOnClickListener(this);
        tabimage2.setOnClickListener(this);
        tabimage3.setOnClickListener(this);
        tabimage4.setOnClickListener(this);
        tabimage5.setOnClickListener(this);
        tabimage6.setOnClickListener(this);

    }

    /**
     * Resets every visible icon to the unselected size and grayscale; GONE icons are skipped. It
     * runs before setSelectedIcon, so only the chosen icon ends up with the
     * removeGrayScaleAndReSize treatment.
     */
    private void setGrayScale() {
        if (tabimage0.getVisibility() == View.VISIBLE) {
            setGrayScaleAndReSize(tabimage0);
        }
        if (tabimage1.getVisibility() == View.VISIBLE) {

            setGrayScaleAndReSize(tabimage1);
        }
        if (tabimage2.getVisibility() == View.VISIBLE) {
            setGrayScaleAndReSize(tabimage2);
        }
        if (tabimage3.getVisibility() == View.VISIBLE) {
            setGrayScaleAndReSize(tabimage3);
        }
        if (tabimage4.getVisibility() == View.VISIBLE) {
            setGrayScaleAndReSize(tabimage4);
        }
        if (tabimage5.getVisibility() == View.VISIBLE) {
            setGrayScaleAndReSize(tabimage5);
        }
        if (tabimage6.getVisibility() == View.VISIBLE) {
            setGrayScaleAndReSize(tabimage6);
        }
    }

    /**
     * The unselected size comes from share_edit_tab_image_height and is used for both width and
     * height, so the icon stays square. requestLayout makes the changed layout params take effect.
     */
    private void setGrayScaleAndReSize(ImageView imageView) {
        int height = (int) getResources().getDimension(R.dimen.share_edit_tab_image_height);
        imageView.getLayoutParams().height = height;
        imageView.getLayoutParams().width = height;
        Utils.setGrayScale(imageView);
        imageView.requestLayout();
    }

    /**
     * Reads the channel of the edit-list entry at position and applies the selected look to that
     * channel's icon. An empty list leaves every icon unselected. An unknown channel name changes
     * nothing. A position past the end of the list throws, so position has to come from the pager.
     */
    private void setSelectedIcon(int position) {
        String channel_name;
        if (Constants.shout_post_edit_product_array != null
                && Constants.shout_post_edit_product_array.size() > 0) {

            channel_name = Constants.shout_post_edit_product_array
                    .get(position).getShoutProductDetail().get(0)
                    .getProduct_channel();
            if (channel_name.contentEquals("facebook_page")) {
                removeGrayScaleAndReSize(tabimage0);
            } else if (channel_name.contentEquals("twitter")) {

                removeGrayScaleAndReSize(tabimage1);
            } else if (channel_name.contentEquals("pinterest")) {
                removeGrayScaleAndReSize(tabimage2);
            } else if (channel_name.contentEquals("instagram")) {
                removeGrayScaleAndReSize(tabimage3);
            } else if (channel_name.contentEquals("tumblr")) {
                removeGrayScaleAndReSize(tabimage4);
            } else if (channel_name.contentEquals("youtube")) {
                removeGrayScaleAndReSize(tabimage5);
            } else if (channel_name.contentEquals("tiktok")) {
                removeGrayScaleAndReSize(tabimage6);
            }
        }
    }

    /**
     * The selected size comes from new_ui_share_edit_tab_selected_image_height, again applied to
     * both sides. Utils.removeGrayScale undoes the effect applied by setGrayScaleAndReSize.
     */
    private void removeGrayScaleAndReSize(ImageView imageView) {
        int height = (int) getResources().getDimension(R.dimen.new_ui_share_edit_tab_selected_image_height);
        imageView.getLayoutParams().height = height;
        imageView.getLayoutParams().width = height;
        Utils.removeGrayScale(imageView);
        imageView.requestLayout();
    }

    /**
     * Sets up the pager, hides the icons of channels that have no entry in the edit list, then
     * marks page 0. Example: with twitter and instagram in the edit list, the other five keys go
     * into temp and their icons become GONE. channel_present is then 2, so the scroll-follow logic
     * in onPageSelected never runs.
     */
    private void setRemainingWork() {
        channel_adapter = new ShoutChannelAdapter(getSupportFragmentManager());
        viewPager.setAdapter(channel_adapter);
        List<String> temp = new ArrayList<>();
        // This array's order only decides which icons get hidden. The on-screen order is fixed by
        // tabimage0 to tabimage6.
        String[] channels = new String[]{"facebook_page",
                "twitter",
                "pinterest",
                "youtube",
                "tiktok",
                "instagram",
                "tumblr"};

        // The bound 7 matches channels.length. A channel counts as present when the first detail
        // of any edit-list entry names it, so duplicates count only once.
        for (int i = 0; i < 7; i++) {
            boolean is_channel_present = false;
            for (int j = 0; j < Constants.shout_post_edit_product_array.size(); j++) {
                if (channels[i].contentEquals(Constants.shout_post_edit_product_array
                        .get(j).getShoutProductDetail().get(0)
                        .getProduct_channel())) {
                    is_channel_present = true;
                    break;
                }
            }
            if (!is_channel_present) {
                temp.add(channels[i]);
            }
        }

        for (int i = 0; i < temp.size(); i++) {
            setBottomTabLayout(temp.get(i));
        }

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.showingOptions);
        linearLayout.setGravity(Gravity.CENTER);

        // Number of distinct known channels in the edit list; for example, 7 - 1 = 6 when one key
        // is missing. It is read inside onPageSelected, which needs it to be effectively final.
        int channel_present = 7 - temp.size();

        // Initial state before any swipe: every visible icon is reset, then the icon of page 0's
        // channel is selected.
        setGrayScale();
        setSelectedIcon(0);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {


            }

            // Uses the same reset-then-select step as the initial state. With more than five
            // channels on a phone layout (the is_phone string equals "phone"), the strip scrolls
            // to its right end for pages 4 and above and to its left end otherwise. Example: seven
            // channels and page 5 give FOCUS_RIGHT.
            @Override
            public void onPageSelected(int position) {
                setGrayScale();
                setSelectedIcon(position);
                if (channel_present > 5) {
                    if (getResources().getString(R.string.is_phone).contentEquals("phone")) {
                        if (position > 3) {
                            focusOnView(View.FOCUS_RIGHT);
                        } else {
                            focusOnView(View.FOCUS_LEFT);
                        }
                    }
                }

            }
        });

    }

    /**
     * fullScroll is posted to the scroll view's queue, so it runs after pending layout work such
     * as the icon resize just requested. FOCUSE is View.FOCUS_LEFT or View.FOCUS_RIGHT.
     */
    private final void focusOnView(final int FOCUSE) {
        tabScroll.post(new Runnable() {
            @Override
            public void run() {
                tabScroll.fullScroll(FOCUSE);

            }
        });
    }

    /**
     * Hides the icon of one channel key; unknown keys are ignored. Nothing here makes an icon
     * visible again, so a hidden icon stays hidden for the life of the screen.
     */
    private void setBottomTabLayout(String channel_name) {
        if (channel_name.contentEquals("facebook_page")) {
            tabimage0.setVisibility(View.GONE);
        } else if (channel_name.contentEquals("twitter")) {

            tabimage1.setVisibility(View.GONE);
        } else if (channel_name.contentEquals("pinterest")) {
            tabimage2.setVisibility(View.GONE);
        } else if (channel_name.contentEquals("instagram")) {
            tabimage3.setVisibility(View.GONE);
        } else if (channel_name.contentEquals("tumblr")) {
            tabimage4.setVisibility(View.GONE);
        } else if (channel_name.contentEquals("youtube")) {
            tabimage5.setVisibility(View.GONE);
        } else if (channel_name.contentEquals("tiktok")) {
            tabimage6.setVisibility(View.GONE);
        }

    }

    /**
     * Hides the soft keyboard, then moves the pager to the first edit-list entry whose channel
     * equals channel. If no entry matches, pos stays 0 and the first page is shown.
     */
    private void setViewPagerPositn(String channel, View v) {

        Utils.disableSoftkeyBoardOnButtonClicked(this, v);
        int pos = 0;
        for (int i = 0; i < Constants.shout_post_edit_product_array
                .size(); i++) {
            if (Constants.shout_post_edit_product_array.get(i)
                    .getShoutProductDetail().get(0).getProduct_channel()
                    .contentEquals(channel)) {
                pos = i;
                break;
            }
        }
        viewPager.setCurrentItem(pos);

    }

    /**
     * Validates every product marked for posting and builds one request body: {imageUrl,
     * video_url, sid, blogPostId, channels: {<channel key>: {...}}}. The body is posted only when
     * every check passes. Checks come in two kinds. Length and choice checks increment
     * count_errors and overwrite max_tweet_lenght. Validity checks set a flag counter to 0. When a
     * check fails, the body is still built, but it is only logged.
     */
    private void startSubmit() {

        Integer times, every;
        String product_promotionalLine, product_name, product_hashtag, share_as, mode, scheduledTime, timeZoneOffSet;
        boolean isput_text;
        // Each count_* flag starts at 1 and drops to 0 when its check fails. count_errors counts
        // failed length and choice checks, but max_tweet_lenght keeps only the message of
        // whichever check failed last. For example, a too-long Twitter caption followed by a
        // missing TikTok visibility shows only the TikTok text.
        int count_instagram = 1, count_facebook = 1, count_pinterest = 1, count_pinterest_url = 1, count_tumblr = 1, count_youtube = 1, count_youtube_description = 1, count_errors = 0;
        // Each is set to 1 when at least one channel is immediate or scheduled. Both can be 1 in
        // the same batch, and then both analytics events are sent.
        int immediate = 0, schedule = 0;
        String max_tweet_lenght = "";
        Limit account_limit;
        URL url = null;
        JSONObject cover = new JSONObject();
        JSONObject channels = null;

        // Flags left over from an earlier tap are cleared before the loop sets them again.
        // Constants.ShoutOutImmediate and ShoutOutSchedule later choose the header text in
        // showSharedDialog.
        shareToInstagram = false;
        ismakingVideo = false;
        Constants.ShoutOutImmediate = false;
        Constants.ShoutOutSchedule = false;

        // Nothing is built without Constants.stock_url. A null or empty value goes straight to the
        // 'You must select an image' warning in the final else.
        if (Constants.stock_url != null && Constants.stock_url.length() > 0) {

            channels = new JSONObject();
            count_errors = 0;
            for (int i = 0; i < Constants.shout_post_edit_product_array.size(); i++) {
                // The flag is checked again at submit time, so an entry whose product_toPost is
                // false now is left out of channels, even though it was true when copied.
                if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_toPost()) {
                    isput_text = false;

                    product_promotionalLine = "";
                    product_hashtag = "";
                    product_name = "";
                    times = 0;
                    every = 300;

                    // A scheduled entry sends scheduledTime as the date and time values joined by
                    // one space, so date D and time T become "D T". The timezone is sent as
                    // stored.
                    if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_toschedule()) {
                        Constants.ShoutOutSchedule = true;
                        mode = "scheduled";
                        schedule = 1;
                        timeZoneOffSet = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_schedule_timezone();
                        scheduledTime = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_schedule_date();
                        scheduledTime += " " + Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_schedule_time();
                    } else {
                        Constants.ShoutOutImmediate = true;
                        immediate = 1;
                        mode = "immediate";
                        scheduledTime = "";
                        timeZoneOffSet = "";
                    }


                    // Per-channel limits are read from stored JSON under
                    // '<channel>_sharing_limit', for example 'youtube_sharing_limit' for youtube,
                    // and parsed by Gson into Limit. When nothing is stored, account_limit is null
                    // and every length check below is skipped for this channel.
                    String pref_channel_limit_name = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel() + "_sharing_limit";
                    String limit_strin = Utils.getStoredString(ShoutOutEditActivity.this, pref_channel_limit_name);
                    if (!(limit_strin == null || limit_strin.length() <= 0)) {
                        account_limit = new Gson().fromJson(limit_strin, Limit.class);
                    } else {
                        account_limit = null;
                    }

                    // An immediate Instagram entry turns on shareToInstagram, which sends the
                    // success path to showSharedDialog when the reply has no open_instagram key.
                    // It also copies its promotional line and selected handle into
                    // Constants.shout_promotional and Constants.product_pfc_id; with several such
                    // entries, the last one's values stay.
                    if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("instagram")) {

                        if ((Constants.stock_url == null || Constants.stock_url.length() <= 0) && !fromVideo && !fromProfessionalVideo) {
                            count_instagram = 0;
                        }


                        if (!Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_toschedule()) {
                            shareToInstagram = true;
                            Constants.shout_promotional = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_promotionalLine();
                            Constants.product_pfc_id = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getAccount_handle_selected();
                        }

                    } else if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest")) {

                        if (Constants.stock_url == null || Constants.stock_url.length() <= 0) {
                            count_pinterest = 0;
                        }
                    }


                    // Posting as an image sends image_caption, checked against getImageCaption.
                    // Otherwise the promotional line is sent and checked against
                    // getPromotionalText. In both cases isput_text makes share_as go into the
                    // body.
                    if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("facebook_page")) {

                        if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProductPostAsImage()) {
                            isput_text = true;
                            share_as = "image";
                            product_promotionalLine = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getImage_caption();
                            if (product_promotionalLine != null && account_limit != null && product_promotionalLine.length() > account_limit.getImageCaption()) {
                                max_tweet_lenght = "Facebook Caption has exceeded limit of " + account_limit.getImageCaption() + " characters";
                                count_errors++;
                            }
                        } else {
                            isput_text = true;
                            product_promotionalLine = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_promotionalLine();
                            if (product_promotionalLine != null && account_limit != null && product_promotionalLine.length() > account_limit.getPromotionalText()) {
                                max_tweet_lenght = "Facebook Caption has exceeded limit of " + account_limit.getPromotionalText() + " characters";
                                count_errors++;
                            }
                            share_as = "link";
                            // the title is only checked here, it is not sent for Facebook
                            if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_name() != null && account_limit != null
                                    && Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_name().length() > account_limit.getTitle()) {
                                count_errors++;
                                max_tweet_lenght = "Facebook Title has exceeded limit of " + account_limit.getTitle() + " characters";
                            }
                        }

                    } else if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("twitter")) {

                        // The caption is passed through Utils.extractAndReplaceUrlsFromString with
                        // a fixed URL. The length of the returned string, not the raw text's, is
                        // compared with the limit. The raw text is what gets sent.
                        if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProductPostAsImage()) {
                            isput_text = true;
                            share_as = "image";
                            product_promotionalLine = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getImage_caption();
                            String s = Utils.extractAndReplaceUrlsFromString(product_promotionalLine, "https://www.sharely.example/a");
                            if (s != null && account_limit != null && s.length() > account_limit.getImageCaption()) {
                                max_tweet_lenght = "Twitter Caption has exceeded limit of " + account_limit.getImageCaption() + " characters";
                                count_errors++;
                            }
                        } else {
                            isput_text = true;
                            product_promotionalLine = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_promotionalLine();
                            String s = Utils.extractAndReplaceUrlsFromString(product_promotionalLine, "https://www.sharely.example/a");
                            if (s != null && account_limit != null && s.length() > account_limit.getPromotionalText()) {
                                max_tweet_lenght = "Twitter Caption has exceeded limit of " + account_limit.getPromotionalText() + " characters";
                                count_errors++;
                            }
                            share_as = "link";
                        }


                    } else if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest")) {

                        // Pinterest sends the product name as title and, at this point, an empty
                        // promotional line; the shared block below fills it again. The title
                        // length check runs only when api_type is not 'v3'. getApi_type must not
                        // be null here, or contentEquals throws.
                        product_name = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_name();
                        if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getApi_type().contentEquals("v3")) {
                            share_as = "link";
                            product_promotionalLine = "";
                        } else {
                            share_as = "link";
                            product_promotionalLine = "";
                            if (product_name != null && account_limit != null && product_name.length() > account_limit.getTitle()) {
                                count_errors++;
                                max_tweet_lenght = "Pinterest Title has exceeded limit of " + account_limit.getTitle() + " characters";
                            }
                        }

                    } else if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("tumblr")) {

                        // Tumblr always sends share_as. Image mode uses image_caption and link
                        // mode uses the promotional line. Title and hashtags are sent as stored,
                        // with no length checks. A non-empty hashtag string is also handed to
                        // Utils.loadHashTag under 'suggestions_array'.
                        isput_text = true;

                        if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProductPostAsImage()) {
                            share_as = "image";
                            product_promotionalLine = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getImage_caption();
                        } else {
                            share_as = "link";
                            product_promotionalLine = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_promotionalLine();
                        }
                        product_name = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_name();
                        product_hashtag = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProdct_hashtag();
                        if (product_hashtag != null && product_hashtag.length() > 0) {
                            Utils.loadHashTag(product_hashtag, ShoutOutEditActivity.this, "suggestions_array");
                        }

                    } else if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("youtube")) {

                        // YouTube needs a non-blank title and description; null or whitespace-only
                        // values set count_youtube or count_youtube_description to 0. The length
                        // checks use the untrimmed values, so a title one character over the limit
                        // that ends in a space still fails.
                        product_name = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_name();
                        share_as = "link";
                        product_promotionalLine = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_promotionalLine();
                        product_hashtag = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProdct_hashtag();

                        if (product_hashtag != null && product_hashtag.length() > 0) {
                            Utils.loadHashTag(product_hashtag, ShoutOutEditActivity.this, "suggestions_array");
                        }

                        if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_name() == null ||
                                Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_name().trim().length() <= 0) {
                            count_youtube = 0;
                        }
                        if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_promotionalLine() == null ||
                                Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_promotionalLine().trim().length() <= 0) {
                            count_youtube_description = 0;
                        }


                        if (product_promotionalLine != null && account_limit != null && product_promotionalLine.length() > account_limit.getPromotionalText()) {
                            max_tweet_lenght = "Youtube Caption has exceeded limit of " + account_limit.getPromotionalText() + " characters";
                            count_errors++;
                        }
                        if (product_name != null && account_limit != null && product_name.length() > account_limit.getTitle()) {
                            max_tweet_lenght = "Youtube Title has exceeded limit of " + account_limit.getTitle() + " characters";
                            count_errors++;
                        }


                    } else {
                        product_promotionalLine = "";
                        product_name = "";
                        product_hashtag = "";
                        share_as = "link";
                    }
                    // Pinterest, Instagram and TikTok all send the promotional line and check it
                    // against getPromotionalText. UIUtils.setChannelName supplies the channel
                    // label used in the error message.
                    if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest") ||
                            Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("instagram") ||
                            Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("tiktok")
                    ) {
                        product_promotionalLine = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_promotionalLine();
                        if (product_promotionalLine != null && account_limit != null && product_promotionalLine.length() > account_limit.getPromotionalText()) {
                            max_tweet_lenght = UIUtils.setChannelName(Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel())
                                    + " Caption has exceeded limit of " + account_limit.getPromotionalText() + " characters";
                            count_errors++;
                        }
                    }
                    // Every non-empty outgoing text is also handed to Utils.loadHashTag under
                    // 'suggestions_array'. For tumblr and youtube, this is a second call after the
                    // hashtag one.
                    if (product_promotionalLine != null && product_promotionalLine.length() > 0) {
                        Utils.loadHashTag(product_promotionalLine, ShoutOutEditActivity.this, "suggestions_array");
                    }

                    // The repeat count and interval from the detail are what go into the body as
                    // 'times' and 'every'.
                    times = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_repeat();
                    every = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_moretime();

                    JSONObject channel_json_object = new JSONObject();
                    // Keys in each channel object: mode always; scheduledTime and
                    // scheduledTimezone only for 'scheduled'; title, hashtags, promotionalText,
                    // post_video_as_reel and channel_id always. org.json's put removes the key
                    // when the value is null, so a null title leaves 'title' out of the body.
                    try {
                        if (mode.contentEquals("immediate")) {
                            channel_json_object.put("mode", mode);
                        } else {

                            channel_json_object.put("mode", mode);
                            channel_json_object.put("scheduledTime", scheduledTime);
                            channel_json_object.put("scheduledTimezone", timeZoneOffSet);
                        }
                        channel_json_object.put("title", product_name);
                        channel_json_object.put("hashtags", product_hashtag);
                        channel_json_object.put("promotionalText", product_promotionalLine);
                        channel_json_object.put("post_video_as_reel", Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getPostVideoAsReel());
                        channel_json_object.put("channel_id", Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getAccount_handle_selected());

                        if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest") ||
                                Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("tumblr")) {
                            if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getShop_url() != null &&
                                    Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getShop_url().length() > 0) {
                                String shop_url = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getShop_url();
                                if (!shop_url.contains("http://")) {
                                    shop_url = "http://" + shop_url;
                                }
                                try {
                                    url = new URL(shop_url);
                                } catch (MalformedURLException e) {
                                    e.printStackTrace();
                                    if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest")) {
                                        count_pinterest_url = 0;
                                    } else {
                                        count_tumblr = 0;
                                    }
                                }
                                if (url == null) {
                                    if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest")) {
                                        count_pinterest_url = 0;
                                    } else {
                                        count_tumblr = 0;
                                    }
                                }
                                channel_json_object.put("url", Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getShop_url());
                            } else {
                                channel_json_object.put("url", myPreference.getshopURL());
                            }
                        }
                        // Each TikTok interaction is allowed only when the account does not
                        // disable it and the user allowed it. Comment_disabled false with
                        // comment_allowed true gives true; disabled true always gives false. The
                        // two brand toggles are sent as stored.
                        boolean isTitok = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("tiktok");
                        if (isTitok) {
                            boolean commnetAllowed = !Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getComment_disabled() &&
                                    Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getComment_allowed();
                            channel_json_object.put("post_comment_allowed", commnetAllowed);
                            boolean duetAllowed = !Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getDuet_disabled() &&
                                    Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getDuet_allowed();
                            channel_json_object.put("post_duet_allowed", duetAllowed);

                            boolean stichAllowed = !Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getStitch_disabled() &&
                                    Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getStitch_allowed();
                            channel_json_object.put("post_stitch_allowed", stichAllowed);
                            channel_json_object.put("brand_content_toggle", Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getAllow_brand_content());
                            channel_json_object.put("brand_organic_toggle", Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getAllow_organic_content());
                            // post_visibility is the key in privacy_level_options whose value is
                            // the selected level, found with Utils.getKeyByValue. A null, empty or
                            // "_" result counts as no choice and adds the 'who can watch' error.
                            String post_visibiyt = Utils.getKeyByValue(Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getPrivacy_level_options(),
                                    Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getSelected_privacy_level());
                            if (post_visibiyt != null && post_visibiyt.length() > 0 && !post_visibiyt.contentEquals("_")) {
                                post_visibiyt = Utils.getKeyByValue(Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getPrivacy_level_options(),
                                        Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getSelected_privacy_level());
                                channel_json_object.put("post_visibility", post_visibiyt);
                            } else {
                                max_tweet_lenght = "TikTok : Please choose an option for who can watch this video.";
                                count_errors++;
                            }
                        }


                        // 'opted' comes from the first true flag in this order, with
                        // Constants.fromBlog first and 1 as the fallback. Example: fromCollageX
                        // alone gives opted 6 and sub_type 602. Only the fallback branch can set
                        // ismakingVideo, and it does so when stock_url contains 'gif'.
                        if (Constants.fromBlog) {
                            channel_json_object.put("opted", 5);
                        } else if (fromCollage) {
                            channel_json_object.put("opted", 6);
                            channel_json_object.put("sub_type", 601);
                        } else if (fromCollageX) {
                            channel_json_object.put("opted", 6);
                            channel_json_object.put("sub_type", 602);
                        } else if (fromVideo) {
                            channel_json_object.put("opted", 8);
                        } else if (fromProfessionalVideo) {
                            channel_json_object.put("opted", 12);
                        } else if (fromGiff) {
                            channel_json_object.put("opted", 22);
                        } else if (fromGIPHY) {
                            channel_json_object.put("opted", 10);
                        } else if (fromTENOR) {
                            channel_json_object.put("opted", 19);
                        } else if (fromGFYCAT) {
                            channel_json_object.put("opted", 20);
                        } else if (fromVideoGallery) {
                            channel_json_object.put("opted", 11);
                        } else if (fromReviews) {
                            channel_json_object.put("opted", 13);
                        } else {
                            channel_json_object.put("opted", 1);
                            if (Constants.stock_url != null && Constants.stock_url.length() > 0) {
                                if (Constants.stock_url.contains("gif")) {
                                    ismakingVideo = true;
                                }
                            }

                        }
                        channel_json_object.put("times", times);
                        channel_json_object.put("every", every);
                        // share_as is written only for channels that set isput_text, which here
                        // are facebook_page, twitter and tumblr.
                        if (isput_text) {
                            channel_json_object.put("share_as", share_as);
                        }
                        // For Facebook link posts the shop URL is checked and sent here. A null
                        // or empty one falls back to the stored shop URL.
                        if (isput_text && share_as.contentEquals("link")) {
                            if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("facebook_page")) {
                                if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getShop_url() == null || Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getShop_url().length() <= 0) {
                                    channel_json_object.put("url", myPreference.getshopURL());
                                } else {

                                    String shop_url = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getShop_url();
                                    if (!shop_url.contains("http://")) {
                                        shop_url = "http://" + shop_url;
                                    }

                                    try {
                                        url = new URL(shop_url);
                                    } catch (MalformedURLException e) {
                                        e.printStackTrace();
                                        count_facebook = 0;
                                    }
                                    if (url == null) {
                                        count_facebook = 0;
                                    }
                                    channel_json_object.put("url", Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getShop_url());
                                }

                            }
                        }

                        // collectionSelected is built from the selected handle's entry in
                        // Constants.channel_collection, matched by profile channel id. Each
                        // selected display value is turned back into its key with
                        // Utils.getKeyByValue against that channel's map. The key name in each
                        // object depends on the channel: account, collection, blog, or board and
                        // section.
                        JSONArray jsonArray = new JSONArray();

                        boolean isinstragram = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("instagram");
                        // Only the 'Instagram Graph API' type sends accounts; other Instagram api
                        // types send no collectionSelected. Selected values with no matching key
                        // are skipped.
                        if (isinstragram) {
                            if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getApi_type() != null &&
                                    Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getApi_type().contentEquals("Instagram Graph API")) {

                                for (int K = 0; K < Constants.channel_collection.size(); K++) {

                                    if (Constants.channel_collection.get(K).getProfileChannelId().contentEquals(Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getAccount_handle_selected())) {
                                        for (int M = 0; M < Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getCollection_selected().size(); M++) {

                                            String account = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getCollection_selected().get(M).toString();
                                            account = Utils.getKeyByValue(Constants.channel_collection.get(K).getAccount(), account);
                                            if (account != null && account.length() > 0) {
                                                JSONObject collectionObject = new JSONObject();
                                                collectionObject.put("account", account);
                                                jsonArray.put(collectionObject);
                                            }

                                        }
                                    }
                                }

                            }

                        } else if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("facebook_page")) {

                            // Selected values map to keys of getCollection(), and values with no
                            // key are skipped. If none match, the array stays empty and no
                            // collectionSelected is sent.
                            for (int K = 0; K < Constants.channel_collection.size(); K++) {

                                if (Constants.channel_collection.get(K).getProfileChannelId().contentEquals(Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getAccount_handle_selected())) {
                                    for (int M = 0; M < Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getCollection_selected().size(); M++) {
                                        String collection = (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getCollection_selected().get(M)).toString();
                                        collection = Utils.getKeyByValue(Constants.channel_collection.get(K).getCollection(), collection);
                                        if (collection != null && collection.length() > 0) {
                                            JSONObject collectionObject = new JSONObject();
                                            collectionObject.put("collection", collection);
                                            jsonArray.put(collectionObject);
                                        }
                                    }


                                }
                            }

                        } else if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("tumblr")) {
                            // Same matching as for Facebook, but against getBlog() and stored
                            // under 'blog'.
                            for (int K = 0; K < Constants.channel_collection.size(); K++) {

                                if (Constants.channel_collection.get(K).getProfileChannelId().contentEquals(Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getAccount_handle_selected())) {
                                    for (int M = 0; M < Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getCollection_selected().size(); M++) {
                                        String blog = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getCollection_selected().get(M).toString();
                                        blog = Utils.getKeyByValue(Constants.channel_collection.get(K).getBlog(), blog);
                                        if (blog != null && blog.length() > 0) {
                                            JSONObject collectionObject = new JSONObject();
                                            collectionObject.put("blog", blog);
                                            jsonArray.put(collectionObject);
                                        }
                                    }
                                }
                            }

                        } else if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest")) {


                            // The section for the M-th board comes from category_selected at the
                            // same index M. When the channel has sections, category_selected must
                            // be at least as long as collection_selected. 'None' is renamed 'No
                            // Section' before the lookup. An object is added even when neither
                            // board nor section resolves, giving {}, and that still makes
                            // collectionSelected non-empty.
                            for (int K = 0; K < Constants.channel_collection.size(); K++) {

                                if (Constants.channel_collection.get(K).getProfileChannelId().contentEquals(Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getAccount_handle_selected())) {
                                    for (int M = 0; M < Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getCollection_selected().size(); M++) {
                                        String board = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getCollection_selected().get(M).toString();
                                        board = Utils.getKeyByValue(Constants.channel_collection.get(K).getBoard(), board);
                                        String section = "";

                                        if (Constants.channel_collection.get(K).getSection() != null &&
                                                Constants.channel_collection.get(K).getSection().size() > 0) {
                                            section = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getCategory_selected().get(M).toString();
                                            if (section != null && section.length() > 0) {
                                                if (section.contentEquals("None")) {
                                                    section = "No Section";
                                                }

                                                section = Utils.getKeyByValue(Constants.channel_collection.get(K).getSection(), section);
                                            }
                                        }

                                        JSONObject collectionObject = new JSONObject();
                                        if (board != null && board.length() > 0) {
                                            collectionObject.put("board", board);
                                        }
                                        if (section != null && section.length() > 0) {
                                            collectionObject.put("section", section);
                                        }
                                        jsonArray.put(collectionObject);

                                    }
                                }
                            }


                        } else if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("youtube")) {
                            // Collection, video_category and tag_selected are read at the same
                            // index M, so all three lists must reach that length. The tag maps
                            // through getPost_visibilty_set() and is written to the channel
                            // object, not the collection object, so with several selections the
                            // last one that resolves wins.
                            for (int K = 0; K < Constants.channel_collection.size(); K++) {

                                if (Constants.channel_collection.get(K).getProfileChannelId().contentEquals(Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getAccount_handle_selected())) {
                                    for (int M = 0; M < Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getCollection_selected().size(); M++) {


                                        String collection = (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getCollection_selected().get(M)).toString();
                                        collection = Utils.getKeyByValue(Constants.channel_collection.get(K).getCollection(), collection);

                                        String video_category = (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getCategory_selected().get(M)).toString();
                                        video_category = Utils.getKeyByValue(Constants.channel_collection.get(K).getVideo_category(), video_category);

                                        String video_tag = (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getTag_selected().get(M)).toString();
                                        video_tag = Utils.getKeyByValue(Constants.channel_collection.get(K).getPost_visibilty_set(), video_tag);


                                        JSONObject collectionObject = new JSONObject();
                                        if (collection != null && collection.length() > 0) {
                                            collectionObject.put("collection", collection);
                                        }
                                        if (video_category != null && video_category.length() > 0) {
                                            collectionObject.put("video_category", video_category);
                                        }
                                        if (video_tag != null && video_tag.length() > 0) {
                                            channel_json_object.put("post_visibility", video_tag);
                                        }
                                        jsonArray.put(collectionObject);
                                    }
                                }
                            }

                        }


                        // An empty array is left out, so the body then has no collectionSelected
                        // key at all.
                        if (jsonArray.length() > 0) {
                            channel_json_object.put("collectionSelected", jsonArray);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    try {

                        // Channel objects are keyed by channel name. JSONObject.put replaces an
                        // existing mapping, so a later entry for the same channel overwrites an
                        // earlier one.
                        channels.put(Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel(), channel_json_object);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
            // Video sources send an empty imageUrl. GIPHY, TENOR and GFYCAT send
            // Constants.gif_vid_url as video_url, and the video gallery sends stock_url as
            // video_url. For fromGiff with a non-empty stock_id, imageUrl is replaced by an empty
            // string after being set. blogPostId is added only for Constants.fromBlog.
            try {
                if (Constants.fromBlog) {
                    cover.put("blogPostId", Constants.blog_post_id);
                }
                if (fromVideo || fromVideoGallery || fromProfessionalVideo) {
                    cover.put("imageUrl", "");
                } else {
                    cover.put("imageUrl", Constants.stock_url);
                }
                if (fromGIPHY || fromTENOR || fromGFYCAT) {
                    cover.put("video_url", Constants.gif_vid_url);
                } else {
                    if (fromVideoGallery) {
                        cover.put("video_url", Constants.stock_url);
                    }
                }
                cover.put("sid", Constants.stock_id);
                if (fromGiff) {
                    if (Constants.stock_id != null && Constants.stock_id.length() > 0) {
                        cover.put("imageUrl", "");
                    }
                }
                cover.put("channels", channels);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // nested objects are already serialized as JSON objects
            String jsonStr = cover.toString();
            Log.d("jsn", jsonStr);
            // Failures are reported one at a time in a fixed priority: length and choice errors,
            // Instagram image, Pinterest image, Pinterest URL, Facebook URL, Tumblr URL, YouTube
            // title, YouTube description. The request is sent only when none apply. The
            // count_errors branch and the two YouTube branches leave ShoutOutImmediate and
            // ShoutOutSchedule as the loop set them.
            if (count_errors > 0) {
                CustomDialogs.showWarningDialog(ShoutOutEditActivity.this, max_tweet_lenght,
                        ShoutOutEditActivity.this.getResources().getString(R.string.ok), true).show();

            } else if (count_instagram == 0) {
                Constants.ShoutOutImmediate = false;
                Constants.ShoutOutSchedule = false;
                CustomDialogs.showWarningDialog(ShoutOutEditActivity.this, "Image is mandatory for instagram",
                        ShoutOutEditActivity.this.getResources().getString(R.string.ok), true).show();

            } else if (count_pinterest == 0) {
                Constants.ShoutOutImmediate = false;
                Constants.ShoutOutSchedule = false;
                CustomDialogs.showWarningDialog(ShoutOutEditActivity.this, "Image is mandatory for Pinterest",
                        ShoutOutEditActivity.this.getResources().getString(R.string.ok), true).show();

            } else if (count_pinterest_url == 0) {
                Constants.ShoutOutImmediate = false;
                Constants.ShoutOutSchedule = false;
                CustomDialogs.showWarningDialog(ShoutOutEditActivity.this, "Please enter valid URL for Pinterest",
                        ShoutOutEditActivity.this.getResources().getString(R.string.ok), true).show();

            } else if (count_facebook == 0) {
                Constants.ShoutOutImmediate = false;
                Constants.ShoutOutSchedule = false;
                CustomDialogs.showWarningDialog(ShoutOutEditActivity.this, "Please enter valid URL for Facebook",
                        ShoutOutEditActivity.this.getResources().getString(R.string.ok), true).show();
            } else if (count_tumblr == 0) {
                Constants.ShoutOutImmediate = false;
                Constants.ShoutOutSchedule = false;
                CustomDialogs.showWarningDialog(ShoutOutEditActivity.this, "Please enter valid URL for Tumblr",
                        ShoutOutEditActivity.this.getResources().getString(R.string.ok), true).show();
            } else if (count_youtube == 0) {
                CustomDialogs.showWarningDialog(ShoutOutEditActivity.this, "You must fill the Title for YouTube",
                        ShoutOutEditActivity.this.getResources().getString(R.string.ok), true).show();
            } else if (count_youtube_description == 0) {
                CustomDialogs.showWarningDialog(ShoutOutEditActivity.this, "You must fill the Description for YouTube",
                        ShoutOutEditActivity.this.getResources().getString(R.string.ok), true).show();
            } else {
                // call api here
                showProgressDialog(getResources().getString(R.string.sharing_post));
                // Both event pairs go out when the batch mixes immediate and scheduled channels.
                if (schedule == 1) {
                    Utils.sendEventToAWS(pinpointManager, "ShoutOut", "Create", "SCHEDULE", "", myPreference.getUserId());
                    Utils.sendEventToGoogleAnalytics("ShoutOut", "SCHEDULE", myPreference.getUserId());
                }
                if (immediate == 1) {
                    Utils.sendEventToAWS(pinpointManager, "ShoutOut", "Create", "SHARE", "", myPreference.getUserId());
                    Utils.sendEventToGoogleAnalytics("ShoutOut", "SHARE", myPreference.getUserId());
                }
                // Posts jsonStr with the stored authorisation token through
                // SignInApi.getPostShout. enqueue runs the call in the background, and Retrofit on
                // Android delivers the callbacks on the main thread.
                SignInApi myInterface = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
                Call<ResponseBody> getdatacall = myInterface.getPostShout("1", myPreference.getAuthorisationToken(), jsonStr);
                getdatacall.enqueue(new Callback<ResponseBody>() {

                    @Override
                    public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                        // When holdIf returns true, this callback stops here. Its lambda calls
                        // this same method again, so a replayed reply runs all of the handling
                        // below.
                        if (pendingResponse.holdIf(!activityVisible, () -> onResponse(call, response))) {
                            return;
                        }
                        if (response.isSuccessful() == true) {
                            try {
                                // The body is read in full as one string. A null body, invalid
                                // JSON or a missing error_code lands in the catch, which dismisses
                                // the progress dialog and shows the no-network warning.
                                String res = response.body().string();
                                // Only handled while the screen is visible; an answer that
                                // arrives while paused is held until onResume.
                                if (activityVisible) {
                                    JSONObject jsonObject = new JSONObject(res);
                                    // error_code 0 means success. Any other value resets the
                                    // ShoutOut flags and shows the server's error_message.
                                    int error_code = jsonObject.getInt("error_code");
                                    progressDialog.dismiss();
                                    if (error_code == 0) {

                                        JSONObject jsonObject_response = jsonObject.getJSONObject("response_data");
                                        // A missing balance is stored as 0, and the stored
                                        // refresh_balance flag is set to true.
                                        int balance = jsonObject_response.optInt("balance", 0);
                                        myPreference.setcreditBalance(balance);

                                        Utils.setStoredBoolean(ShoutOutEditActivity.this,"refresh_balance", true);

                                        // For GIF sources and server-made videos headed to
                                        // Instagram, a non-empty video_url from the reply replaces
                                        // Constants.stock_url and TitbitVideoUrl.
                                        if ((fromGiff || ismakingVideo)) {
                                            if (shareToInstagram) {
                                                String video_url = jsonObject_response.optString("video_url", "");

                                                if (video_url != null && video_url.length() > 0) {
                                                    Constants.TitbitVideoUrl = video_url;
                                                    Constants.stock_url = video_url;
                                                }

                                            }
                                        }

                                        // The server's open_instagram key, when present, takes
                                        // precedence over shareToInstagram. True leads to
                                        // showSharedDialog after OK; false finishes with
                                        // RESULT_OK. Without the key, shareToInstagram chooses
                                        // between the same two outcomes.
                                        if (jsonObject_response.has("open_instagram")) {
                                            if (jsonObject_response.optBoolean("open_instagram", false)) {
                                                CustomDialogs.singleButtonDialogWithCalback(ShoutOutEditActivity.this,
                                                        jsonObject_response.optString("success_message", ""),
                                                        false,
                                                        getResources().getString(R.string.ok),
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                                showSharedDialog();
                                                            }
                                                        });
                                            } else {
                                                CustomDialogs.singleButtonDialogWithCalback(ShoutOutEditActivity.this,
                                                        jsonObject_response.optString("success_message", ""),
                                                        false,
                                                        getResources().getString(R.string
                                                                .ok),
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                                Intent returnIntent = new Intent();
                                                                ShoutOutEditActivity.this.setResult(Activity.RESULT_OK, returnIntent);
                                                                finish();

                                                            }
                                                        });
                                            }


                                        } else if (shareToInstagram) {
                                            CustomDialogs.singleButtonDialogWithCalback(ShoutOutEditActivity.this,
                                                    jsonObject_response.optString("success_message", ""),
                                                    false,
                                                    getResources().getString(R.string.ok),
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogInterface, int i) {
                                                            showSharedDialog();
                                                        }
                                                    });
                                        } else {
                                            CustomDialogs.singleButtonDialogWithCalback(ShoutOutEditActivity.this,
                                                    jsonObject_response.optString("success_message", ""),
                                                    false,
                                                    getResources().getString(R.string.ok),
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogInterface, int i) {
                                                            Intent returnIntent = new Intent();
                                                            ShoutOutEditActivity.this.setResult(Activity.RESULT_OK, returnIntent);
                                                            finish();

                                                        }
                                                    });
                                        }


                                    } else {
                                        Constants.ShoutOutImmediate = false;
                                        Constants.ShoutOutSchedule = false;
                                        CustomDialogs.showWarningDialog(ShoutOutEditActivity.this, jsonObject.getString("error_message"),
                                                ShoutOutEditActivity.this.getResources().getString(R.string.ok), true).show();
                                    }
                                }

                            } catch (Exception ex) {
                                Log.d("AppPosition", "Response FDail exmes_" + ex.getMessage());
                                progressDialog.dismiss();
                                CustomDialogs.showWarningDialog(ShoutOutEditActivity.this,
                                        ShoutOutEditActivity.this.getResources().getString(R.string.warnning_no_network),
                                        ShoutOutEditActivity.this.getResources().getString(R.string.ok), true).show();
                            }
                        } else {
                            // A non-success HTTP reply resets the ShoutOut flags, dismisses the
                            // progress dialog and shows the no-network warning.
                            if (activityVisible) {
                                Constants.ShoutOutImmediate = false;
                                Constants.ShoutOutSchedule = false;
                                progressDialog.dismiss();

                                CustomDialogs.showWarningDialog(ShoutOutEditActivity.this,
                                        ShoutOutEditActivity.this.getResources().getString(R.string.warnning_no_network),
                                        ShoutOutEditActivity.this.getResources().getString(R.string.ok), true).show();

                            }


                        }
                    }

                    @Override
                    public void onFailure(final Call<ResponseBody> call, final Throwable t) {
                        // Transport failures are held while the screen is paused, in the same way
                        // as replies, and show the no-network warning once it is visible.
                        if (pendingResponse.holdIf(!activityVisible, () -> onFailure(call, t))) {
                            return;
                        }
                        if (activityVisible) {
                            Constants.ShoutOutImmediate = false;
                            Constants.ShoutOutSchedule = false;
                            progressDialog.dismiss();
                            CustomDialogs.showWarningDialog(ShoutOutEditActivity.this, ShoutOutEditActivity.this.getResources().getString(R.string.warnning_no_network),
                                    ShoutOutEditActivity.this.getResources().getString(R.string.ok), true).show();

                        }

                    }

                });


            }

        } else {

            Constants.ShoutOutImmediate = false;
            Constants.ShoutOutSchedule = false;


            String string = "You must select an image";
            CustomDialogs.showWarningDialog(ShoutOutEditActivity.this, string, ShoutOutEditActivity.this.getResources().getString(R.string.ok), true).show();
        }
    }


    /**
     * Runs after the success dialog when Instagram was part of an immediate share. It gathers the
     * other channels posted in this batch. With none, it goes straight on: video sources start the
     * status poll behind a 'wait' dialog, and other sources open the Instagram screen. Otherwise
     * it lists up to four channels in a summary dialog whose proceed button takes the same two
     * routes.
     */
    private void showSharedDialog() {
        List<String> all_channel = new ArrayList<>();
        for (int i = 0; i < Constants.shout_post_edit_product_array.size(); i++) {
            if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_toPost()) {
                if (!Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("instagram")) {
                    all_channel.add(Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel());
                }
            }
        }
        if (all_channel.size() == 0) {
            if (fromVideo || fromProfessionalVideo) {
                showProgressDialog(getResources().getString(R.string.wait));
                // Cancelling before start restarts the countdown from the full 4000 ms if a run is
                // already pending.
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
                mCountDownTimer.start();
            } else {
                openInstagramActivity();
            }

        } else {
            final Dialog dialog = new Dialog(ShoutOutEditActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(R.layout.dialog_post_layout);

            // setCancelable(false) stops the back key and outside taps from closing the dialog, so
            // proceed is the only way out.
            dialog.setCancelable(false);

            RelativeLayout layout4, layout5, layout6, layout7,
                    layout8, layout9, layout10, layout11;
            RippleView proceed;

            // Rows 4 to 11 are hidden and never shown here. Rows 0 to 3 are hidden first and shown
            // again only for channels that are listed.
            layout4 = (RelativeLayout) dialog.findViewById(R.id.RelativeLayout4);
            layout4.setVisibility(View.GONE);

            layout5 = (RelativeLayout) dialog.findViewById(R.id.RelativeLayout5);
            layout5.setVisibility(View.GONE);

            layout6 = (RelativeLayout) dialog.findViewById(R.id.RelativeLayout6);
            layout6.setVisibility(View.GONE);

            layout7 = (RelativeLayout) dialog.findViewById(R.id.RelativeLayout7);
            layout7.setVisibility(View.GONE);

            layout8 = (RelativeLayout) dialog.findViewById(R.id.RelativeLayout8);
            layout8.setVisibility(View.GONE);

            layout9 = (RelativeLayout) dialog.findViewById(R.id.RelativeLayout9);
            layout9.setVisibility(View.GONE);

            layout10 = (RelativeLayout) dialog.findViewById(R.id.RelativeLayout10);
            layout10.setVisibility(View.GONE);

            layout11 = (RelativeLayout) dialog.findViewById(R.id.RelativeLayout11);
            layout11.setVisibility(View.GONE);


            layout0 = (RelativeLayout) dialog.findViewById(R.id.RelativeLayout0);
            layout1 = (RelativeLayout) dialog.findViewById(R.id.RelativeLayout1);
            layout2 = (RelativeLayout) dialog.findViewById(R.id.RelativeLayout2);
            layout3 = (RelativeLayout) dialog.findViewById(R.id.RelativeLayout3);

            dialogImage0 = (ImageView) dialog.findViewById(R.id.image0);
            dialogImage1 = (ImageView) dialog.findViewById(R.id.image1);
            dialogImage2 = (ImageView) dialog.findViewById(R.id.image2);
            dialogImage3 = (ImageView) dialog.findViewById(R.id.image3);

            text0 = (Textview_Proximanova_Content) dialog.findViewById(R.id.text0);
            text1 = (Textview_Proximanova_Content) dialog.findViewById(R.id.text1);
            text2 = (Textview_Proximanova_Content) dialog.findViewById(R.id.text2);
            text3 = (Textview_Proximanova_Content) dialog.findViewById(R.id.text3);

            layout0.setVisibility(View.GONE);
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.GONE);
            layout3.setVisibility(View.GONE);

            Textview_Proximanova_Content shared_text = (Textview_Proximanova_Content) dialog.findViewById(R.id.shared_text);
            shared_text.setText("Post Successfully shared on :");

            // The header uses the flags set by startSubmit, which cover every posted channel,
            // Instagram included. For example, an immediate Instagram entry and a scheduled
            // Pinterest entry give 'shared & scheduled'.
            if (Constants.ShoutOutImmediate && Constants.ShoutOutSchedule) {
                shared_text.setText("Post Successfully shared & scheduled on :");
            } else if (Constants.ShoutOutSchedule) {
                shared_text.setText("Post Successfully scheduled on :");
            }


            proceed = (RippleView) dialog.findViewById(R.id.proceed);
            // setLayout ignores indexes above 3, so a fifth channel and any later ones are not
            // shown.
            for (int i = 0; i < all_channel.size(); i++) {
                setLayout(i, all_channel.get(i));
            }

            proceed.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    dialog.dismiss();
                    if (fromVideo || fromProfessionalVideo) {
                        showProgressDialog(getResources().getString(R.string.wait));
                        if (mCountDownTimer != null) {
                            mCountDownTimer.cancel();
                        }
                        mCountDownTimer.start();
                    } else {

                        openInstagramActivity();
                    }

                }
            });

            dialog.show();
        }


    }

    /**
     * At most one progress dialog is tracked. showProgressDialog replaces it, and each handler
     * dismisses it only when it exists and is showing.
     */
    protected CustomProgressDialog progressDialog;
    String progress_dialog_msg = "";
    /**
     * Copies progress_dialog_msg into the dialog, but only while the dialog is showing. It is
     * posted with runOnUiThread, so the text is set on the main thread.
     */
    private Runnable changeMessage = new Runnable() {
        @Override
        public void run() {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {

                    progressDialog.setMessage(progress_dialog_msg);
                }
            }

        }
    };

    /**
     * Records the message for changeMessage, dismisses any dialog still showing, then shows a
     * fresh non-cancelable one.
     */
    private void showProgressDialog(String string) {
        progress_dialog_msg = string;
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        progressDialog = new CustomProgressDialog(ShoutOutEditActivity.this);
        progressDialog.setMessage(string);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }


    /**
     * Fills dialog row scrnSz with the icon and label for Ch_name through UIUtils.setImageandText
     * and makes that row visible. Only 0 to 3 map to rows, and showSharedDialog must already have
     * bound the row fields.
     */
    private void setLayout(int scrnSz, String Ch_name) {
        switch (scrnSz) {
            case 0:
                UIUtils.setImageandText(dialogImage0, text0, Ch_name);
                layout0.setVisibility(View.VISIBLE);
                break;
            case 1:
                UIUtils.setImageandText(dialogImage1, text1, Ch_name);
                layout1.setVisibility(View.VISIBLE);
                break;
            case 2:
                UIUtils.setImageandText(dialogImage2, text2, Ch_name);
                layout2.setVisibility(View.VISIBLE);
                break;
            case 3:
                UIUtils.setImageandText(dialogImage3, text3, Ch_name);
                layout3.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Asks once for the professional-video status of Constants.stock_id. The reply decides whether
     * to poll again through mCountDownTimer, show an error, or open the Instagram screen with the
     * finished URL.
     */
    private void hitProfessionalVideoStatusApi() {
        SignInApi myInterface = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        Call<ResponseBody> getdatacall = myInterface.getProfessionalVideoStatus("1",
                myPreference.getAuthorisationToken(), Constants.stock_id);
        getdatacall.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call,
                                   Response<ResponseBody> response) {
                // A held reply returns here, and its lambda replays this same handler later with
                // the original call and response.
                if (pendingResponse.holdIf(!activityVisible, () -> onResponse(call, response))) {
                    return;
                }
                // The progress dialog is dismissed before the reply is read, whatever the outcome.
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                }

                if (response.isSuccessful() == true) {
                    try {
                        String res = response.body().string();
                        JSONObject jsonObject = new JSONObject(res);
                        int error_code = jsonObject.getInt("error_code");
                        if (error_code == 0) {

                            JSONObject response_data = jsonObject.getJSONObject("response_data");
                            JSONArray jsonarray = response_data.getJSONArray("data");
                            // A null or empty data array leads to nothing further: no restart of
                            // the timer and no dialog.
                            if (jsonarray != null && jsonarray.length() > 0) {
                                // only the first entry is checked
                                for (int i = 0; i < 1; i++) {
                                    String obj = jsonarray.get(i).toString();

                                    JSONObject jsonobject = new JSONObject(obj);
                                    // Missing fields default to status 4 and progress 100. Status
                                    // 4 with progress below 100 replaces the message with
                                    // progress_text, and below 50 it is treated as status 3.
                                    // Example: status 4 with progress 30 updates the message,
                                    // becomes 3 and restarts the timer. Status 4 at 50 or more
                                    // falls to the final else, which also restarts the timer.
                                    int videoStatus = jsonobject.optInt("status", 4);
                                    int percentage = jsonobject.optInt("progress", 100);

                                    if (videoStatus == 4 && percentage != 100) {
                                        progress_dialog_msg = jsonobject.optString("progress_text", getResources().getString(R.string.wait));
                                        runOnUiThread(changeMessage);
                                    }

                                    if (videoStatus == 4 && percentage < 50) {
                                        videoStatus = 3;
                                    }

                                    // Status 3, and any status not listed, polls again after the
                                    // countdown. Statuses 11 and 9 stop with progress_text as the
                                    // message. Status 1 stops polling and moves on with the
                                    // reply's url.
                                    if (videoStatus == 3) {

                                        if (mCountDownTimer != null) {
                                            mCountDownTimer.cancel();
                                        }
                                        mCountDownTimer.start();
                                    } else if (videoStatus == 11) {
                                        if (progressDialog != null) {
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }

                                        }
                                        String message = jsonobject.optString("progress_text", "Something went wrong. Please try again later.");
                                        CustomDialogs.showWarningDialog(ShoutOutEditActivity.this, message,
                                                ShoutOutEditActivity.this.getResources().getString(R.string.ok), true).show();

                                    } else if (videoStatus == 9) {
                                        if (progressDialog != null) {
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }

                                        }
                                        String message = jsonobject.optString("progress_text", "Something went wrong. Please try again later.");
                                        CustomDialogs.showWarningDialog(ShoutOutEditActivity.this, message,
                                                ShoutOutEditActivity.this.getResources().getString(R.string.ok), true).show();
                                    } else if (videoStatus == 1) {
                                        // video is ready, continue to Instagram sharing
                                        String video_url = jsonobject.optString("url", "");
                                        if (progressDialog != null) {
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }

                                        }
                                        if (mCountDownTimer != null) {
                                            mCountDownTimer.cancel();
                                        }
                                        // The ready URL replaces stock_url before
                                        // openInstagramActivity runs. A missing url stores an
                                        // empty string and still proceeds.
                                        Constants.TitbitVideoUrl = video_url;
                                        Constants.stock_url = video_url;

                                        openInstagramActivity();

                                    } else {

                                        if (mCountDownTimer != null) {
                                            mCountDownTimer.cancel();
                                        }
                                        mCountDownTimer.start();
                                    }
                                }
                            }


                        } else {
                            if (progressDialog != null) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }

                            }
                            CustomDialogs.showWarningDialog(ShoutOutEditActivity.this,
                                    jsonObject.getString("error_message"),
                                    ShoutOutEditActivity.this.getResources().getString(R.string.ok), true).show();

                        }
                    } catch (Exception ex) {
                        // Parse failures are only logged. The timer is not restarted, so polling
                        // stops here.
                        Log.d("AppPosition",
                                "Response FDail exmes_" + ex.getMessage());
                    }
                } else {
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                    }
                    CustomDialogs.showWarningDialog(ShoutOutEditActivity.this,
                            ShoutOutEditActivity.this.getResources().getString(R.string.warnning_no_network),
                            ShoutOutEditActivity.this.getResources().getString(R.string.ok), true).show();

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (pendingResponse.holdIf(!activityVisible, () -> onFailure(call, t))) {
                    return;
                }
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                }
                CustomDialogs.showWarningDialog(ShoutOutEditActivity.this,
                        ShoutOutEditActivity.this.getResources().getString(R.string.warnning_no_network),
                        ShoutOutEditActivity.this.getResources().getString(R.string.ok), true).show();

            }

        });
    }

    /**
     * Same flow as hitProfessionalVideoStatusApi, but for the regular video status endpoint. The
     * status is read from response_data.video_status (default 4) and error text from
     * response_data.error; there is no progress text.
     */
    private void hitVideoStatusApi() {
        SignInApi myInterface = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        Call<ResponseBody> getdatacall = myInterface.getVideoStatus("1",
                myPreference.getAuthorisationToken(), Constants.stock_id);
        getdatacall.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call,
                                   Response<ResponseBody> response) {
                // A held reply returns here, and its lambda replays this same handler later with
                // the original call and response.
                if (pendingResponse.holdIf(!activityVisible, () -> onResponse(call, response))) {
                    return;
                }
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                }

                if (response.isSuccessful() == true) {
                    try {
                        String res = response.body().string();
                        JSONObject jsonObject = new JSONObject(res);
                        int error_code = jsonObject.getInt("error_code");
                        if (error_code == 0) {
                            JSONObject response_data = jsonObject.getJSONObject("response_data");

                            // An empty response_data leads to nothing further. Status 4, the
                            // default, falls to the final else and polls again.
                            if (response_data != null && response_data.length() > 0) {

                                int status = response_data.optInt("video_status", 4);

                                if (status == 3) {
                                    if (mCountDownTimer != null) {
                                        mCountDownTimer.cancel();
                                    }
                                    mCountDownTimer.start();
                                } else if (status == 11) {
                                    if (progressDialog != null) {
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }

                                    }
                                    String message = response_data.optString("error", "Something went wrong. Please try again later.");
                                    CustomDialogs.showWarningDialog(ShoutOutEditActivity.this, message,
                                            ShoutOutEditActivity.this.getResources().getString(R.string.ok), true).show();

                                } else if (status == 9) {
                                    if (progressDialog != null) {
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }

                                    }
                                    String message = response_data.optString("error", "Something went wrong. Please try again later.");
                                    CustomDialogs.showWarningDialog(ShoutOutEditActivity.this, message,
                                            ShoutOutEditActivity.this.getResources().getString(R.string.ok), true).show();
                                } else if (status == 1) {
                                    // video is ready, continue to Instagram sharing
                                    String video_url = response_data.optString("url", "");
                                    if (progressDialog != null) {
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }

                                    }
                                    if (mCountDownTimer != null) {
                                        mCountDownTimer.cancel();
                                    }
                                    Constants.TitbitVideoUrl = video_url;
                                    Constants.stock_url = video_url;

                                    openInstagramActivity();

                                } else {

                                    if (mCountDownTimer != null) {
                                        mCountDownTimer.cancel();
                                    }
                                    mCountDownTimer.start();
                                }
                            }


                        } else {
                            if (progressDialog != null) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }

                            }
                            CustomDialogs.showWarningDialog(ShoutOutEditActivity.this,
                                    jsonObject.getString("error_message"),
                                    ShoutOutEditActivity.this.getResources().getString(R.string.ok), true).show();

                        }
                    } catch (Exception ex) {
                        Log.d("AppPosition",
                                "Response FDail exmes_" + ex.getMessage());
                    }
                } else {
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                    }
                    CustomDialogs.showWarningDialog(ShoutOutEditActivity.this,
                            ShoutOutEditActivity.this.getResources().getString(R.string.warnning_no_network),
                            ShoutOutEditActivity.this.getResources().getString(R.string.ok), true).show();

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (pendingResponse.holdIf(!activityVisible, () -> onFailure(call, t))) {
                    return;
                }
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                }
                CustomDialogs.showWarningDialog(ShoutOutEditActivity.this,
                        ShoutOutEditActivity.this.getResources().getString(R.string.warnning_no_network),
                        ShoutOutEditActivity.this.getResources().getString(R.string.ok), true).show();

            }

        });
    }

    /**
     * Below API 30, WRITE_EXTERNAL_STORAGE is needed first. Without it, a request with code 1 is
     * made, and onRequestPermissionsResult calls back in here once it is granted. With the
     * permission, or on API 30 and later, it logs an analytics event, starts
     * InstagramShoutActivity with the source flags and finishes this screen with RESULT_OK.
     */
    private void openInstagramActivity() {
        int permissionWriteExternal = ContextCompat.checkSelfPermission(ShoutOutEditActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (Build.VERSION.SDK_INT < 30) {
            if (permissionWriteExternal != PackageManager.PERMISSION_GRANTED) {

                // The list always ends up holding exactly this one permission, and it is copied
                // into the array that requestPermissions takes.
                List<String> listPermissionsNeeded = new ArrayList<>();
                if (permissionWriteExternal != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }


                String[] permission_sets = new String[listPermissionsNeeded.size()];

                for (int i = 0; i < listPermissionsNeeded.size(); i++) {
                    permission_sets[i] = listPermissionsNeeded.get(i);
                }

                ActivityCompat.requestPermissions(ShoutOutEditActivity.this, permission_sets, 1);

            } else {
                Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Immediate", "Shoutout", Constants.stock_id, myPreference.getUserId());

                shareToInstagram = false;
                // 'Type' set to share and 'from' set to immediate are passed along with the source
                // flags.
                Intent intent = new Intent(ShoutOutEditActivity.this, InstagramShoutActivity.class);
                intent.putExtra("Type", "share");
                intent.putExtra("fromGIPHY", fromGIPHY);
                intent.putExtra("fromGFYCAT", fromGFYCAT);
                intent.putExtra("fromTENOR", fromTENOR);
                intent.putExtra("from", "immediate");
                intent.putExtra("fromVideo", fromVideo);
                intent.putExtra("fromProfessionalVideo", fromProfessionalVideo);
                intent.putExtra("fromVideoGallery", fromVideoGallery);

                startActivity(intent);
                // Constants.InstagramShare is set only for the three video sources, after the
                // Instagram screen has been started.
                if (fromVideo || fromProfessionalVideo || fromVideoGallery) {
                    Constants.InstagramShare = true;
                }
                Intent returnIntent = new Intent();
                ShoutOutEditActivity.this.setResult(Activity.RESULT_OK, returnIntent);
                finish();

            }
        } else {
            // API 30 and later skip the storage permission and take the same steps as the granted
            // branch.
            Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Immediate", "Shoutout", Constants.stock_id, myPreference.getUserId());

            shareToInstagram = false;
            Intent intent = new Intent(ShoutOutEditActivity.this, InstagramShoutActivity.class);
            intent.putExtra("Type", "share");
            intent.putExtra("fromGIPHY", fromGIPHY);
            intent.putExtra("fromGFYCAT", fromGFYCAT);
            intent.putExtra("fromTENOR", fromTENOR);
            intent.putExtra("from", "immediate");
            intent.putExtra("fromVideo", fromVideo);
            intent.putExtra("fromProfessionalVideo", fromProfessionalVideo);
            intent.putExtra("fromVideoGallery", fromVideoGallery);
            startActivity(intent);
            if (fromVideo || fromProfessionalVideo || fromVideoGallery) {
                Constants.InstagramShare = true;
            }
            Intent returnIntent = new Intent();
            ShoutOutEditActivity.this.setResult(Activity.RESULT_OK, returnIntent);
            finish();
        }
    }

    /**
     * Only request code 1 is handled. It checks the permission again directly instead of reading
     * grantResults, and calls openInstagramActivity again when granted. Otherwise each denied
     * permission gets a dialog. An empty permissions array, as when the request is interrupted,
     * shows nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {

                if (ContextCompat.checkSelfPermission(ShoutOutEditActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    openInstagramActivity();
                } else {

                    for (String perm : permissions) {

                        // index is the permission's position in permissions, which lines up with
                        // grantResults. indexOf returns the first match, so a repeated name reuses
                        // the first index.
                        int index = java.util.Arrays.asList(permissions).indexOf(perm);
                        if (grantResults[index] == PackageManager.PERMISSION_DENIED) {

                            boolean showRationale = true;
                            // Before API 23, showRationale stays true, which selects the 'Allow'
                            // dialog.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                showRationale = shouldShowRequestPermissionRationale(perm);
                            }

                            // shouldShowRequestPermissionRationale returns false once the user has
                            // chosen not to be asked again, so that case only points to the phone
                            // Settings. The other case offers 'Allow', which requests again with
                            // code 1.
                            if (!showRationale) {
                                String title = "Permission Denied!";
                                StringBuilder sb = new StringBuilder();
                                sb.append("Sharely needs this permission for sharing on Instagram.");
                                sb.append(" You can always allow this permission from your phone Settings");
                                String message = sb.toString();
                                CustomDialogs.showWarningDialogTitl(ShoutOutEditActivity.this, title, message,
                                        ShoutOutEditActivity.this.getResources()
                                                .getString(R.string.ok),
                                        true).show();
                            } else {
                                String title = "Permission Denied!";
                                String message = "You need to allow this permission to Sharely for sharing on Instagram";
                                CustomDialogs.singleButtonDialogTitlWithCalback(ShoutOutEditActivity.this, title, message, true, "Allow", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        ActivityCompat.requestPermissions(ShoutOutEditActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

                                    }
                                });
                            }
                        }
                    }
                }
                return;


            }

        }
    }

}
