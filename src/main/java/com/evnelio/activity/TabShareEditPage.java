/*
 * Lets the user review and submit one product share across several channels. onCreate copies the
 * channel entries marked for posting from Constants.post_product_array into
 * Constants.post_edit_product_array, and the rest of the screen works from that list.
 * setRemainingWork hides the tab icons of live channels missing from the list and wires a
 * ViewPager whose page index is used as an index into the list; the highlighted icon and the tab
 * strip's scroll follow the page. The edit ripple runs startSubmit, which checks lengths and
 * required fields, builds one JSON object keyed by channel and posts it as a string through
 * Retrofit. Replies are acted on only while the activity is visible; on success the screen may
 * show a dialog and open InstagramViewActivity, or finish with RESULT_OK.
 */
package com.evnelio.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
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
import androidx.viewpager.widget.ViewPager;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.andexert.library.RippleView;
import com.google.gson.Gson;
import com.evnelio.R;
import com.evnelio.adapter.PreviewPagerAdapter;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.PostAccountHandle;
import com.evnelio.model.PostProduct;
import com.evnelio.model.ProductDetail;
import com.evnelio.model.UserProfile.Limit;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.HeldReply;
import com.evnelio.utils.UIUtils;
import com.evnelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TabShareEditPage extends AppCompatActivity implements View.OnClickListener, RippleView.OnRippleCompleteListener {
    /**
     * Pager adapter created in setRemainingWork. Its page positions are treated as indexes into
     * Constants.post_edit_product_array: setSelectedIcon reads the entry at the selected position,
     * and setViewPagerPositn moves to the index of a matching entry.
     */
    PreviewPagerAdapter channel_adapter;
    ViewPager viewPager;
    /**
     * Read from the launching intent's "ID" and "IMAGE" extras. The id goes into the share request
     * and every analytics event. The URL is the fallback "image" value in the payload and is
     * copied into Constants.image_url for an immediate instagram share.
     */
    String product_id, product_image_url;

    /**
     * discardShare finishes the screen and editShare runs startSubmit. Both act through
     * onComplete, so they respond only after the ripple animation ends.
     */
    RippleView discardShare, editShare;
    /**
     * Horizontal strip that holds the tab icons. It is scrolled only through posted runnables
     * (focusOnView and the centerX scroll in onPageSelected).
     */
    HorizontalScrollView tabScroll;

    /**
     * Bottom tab icons, one per channel key, in the fixed order used by onClick, setSelectedIcon
     * and setBottomTabLayout: facebook_page is 0, twitter is 1, up to tumblr at 15. An icon is
     * GONE when its channel is not being shared. Visible icons are grey at the small size, except
     * the icon for the current page.
     */
    ImageView tabimage0, tabimage1, tabimage2, tabimage3, tabimage4, tabimage5,
            tabimage6, tabimage7, tabimage8, tabimage9, tabimage10, tabimage11, tabimage12, tabimage13,
            tabimage14, tabimage15;

    /**
     * Rows of the post-share dialog, looked up in initializeDialogVariable. They are filled in the
     * order of the items passed to setLayout, not by channel, so row 0 shows the first channel in
     * the list whatever that channel is.
     */
    RelativeLayout layout0, layout1, layout2, layout3, layout4, layout5,
            layout6, layout7, layout8, layout9, layout10, layout11, layout12, layout13,
            layout14, layout15;

    /**
     * Dialog icons. They use the same ids, image0 to image15, as the tab icons, but are looked up
     * in the dialog's own view tree, so they are different views.
     */
    ImageView dialogImage0, dialogImage1, dialogImage2, dialogImage3, dialogImage4, dialogImage5,
            dialogImage6, dialogImage7, dialogImage8, dialogImage9, dialogImage10, dialogImage11, dialogImage12,
            dialogImage13, dialogImage14, dialogImage15;

    /**
     * Dialog labels, filled together with the dialog icon of the same index by
     * UIUtils.setImageandText.
     */
    Textview_Proximanova_Content text0, text1, text2, text3, text4, text5,
            text6, text7, text8, text9, text10, text11, text12, text13,
            text14, text15;

    /**
     * Set in setRemainingWork to true when the shared channels' tabs are judged too wide to
     * centre. onPageSelected uses it to choose how the strip follows the selected page.
     */
    boolean scroll = true;
    /**
     * Analytics client obtained in onCreate. It is passed to Utils.sendEventToAWS for the share,
     * schedule and instagram events.
     */
    PinpointManager pinpointManager;
    /**
     * Progress dialog shown while a share request is in flight. A new one is created for each
     * submit and dismissed by the Retrofit callbacks.
     */
    protected CustomProgressDialog progressDialog;
    private MyPreference myPreference;
    /**
     * Reset to false at the start of each startSubmit and in openInstagramActivity. It is set when
     * an immediate instagram entry is found, and it decides whether to show the Instagram flow
     * when the server reply has no "open_instagram" field.
     */
    private boolean shareToInstagram = false;
    /**
     * True between onCreate/onResume and onPause. The Retrofit callbacks check it before touching
     * any view, dialog or result.
     */
    private boolean activityVisible = false;
    /**
     * A share reply that arrived while paused, run again once the screen resumes.
     */
    private final HeldReply pendingReply = new HeldReply();

    /**
     * activityVisible is set before pendingReply.release(), and the order matters. A held callback
     * re-enters onResponse or onFailure and calls holdIf with !activityVisible again; with the
     * flag already true, the reply is handled instead of being held a second time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        activityVisible = true;
        pendingReply.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Replies arriving after this point are held by the callbacks in startSubmit until onResume.
        activityVisible = false;
    }

    /**
     * Maps each tab icon id to its channel key and moves the pager to that channel's page. The key
     * strings must match the values returned by getProduct_channel, or setViewPagerPositn falls
     * back to page 0. Ids not listed do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image0:
                setViewPagerPositn("facebook_page", view);
                break;
            case R.id.image1:
                setViewPagerPositn("twitter", view);
                break;

            case R.id.image2:
                setViewPagerPositn("pinterest", view);
                break;

            case R.id.image3:
                setViewPagerPositn("instagram", view);
                break;

            case R.id.image4:
                setViewPagerPositn("polyvore", view);
                break;

            case R.id.image5:
                setViewPagerPositn("wanelo", view);
                break;

            case R.id.image6:
                setViewPagerPositn("fancy", view);
                break;

            case R.id.image7:
                setViewPagerPositn("weheartit", view);
                break;

            case R.id.image8:
                setViewPagerPositn("keep", view);
                break;

            case R.id.image9:
                setViewPagerPositn("shopcade", view);
                break;

            case R.id.image10:
                setViewPagerPositn("thehunt", view);
                break;

            case R.id.image11:
                setViewPagerPositn("facebook", view);
                break;

            case R.id.image12:
                setViewPagerPositn("juxtapost", view);
                break;

            case R.id.image13:
                setViewPagerPositn("wheretoget", view);
                break;

            case R.id.image14:
                setViewPagerPositn("kit", view);
                break;

            case R.id.image15:
                setViewPagerPositn("tumblr", view);
                break;

        }
    }

    /**
     * Runs only after the ripple animation completes. Discard calls finish() without setResult, so
     * the caller receives the default RESULT_CANCELED. editShare starts validation and the upload.
     */
    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            case R.id.discardShare:
                finish();
                break;
            case R.id.editShare:
                startSubmit();
                break;
        }
    }

    /**
     * The argument is a focus direction, View.FOCUS_LEFT or View.FOCUS_RIGHT; fullScroll then
     * jumps to the start or the end of the strip. Posting to the view's queue delays the scroll
     * until pending layout, such as the icon resize just done in onPageSelected, has been
     * processed.
     */
    private final void focusOnView(final int width) {
        tabScroll.post(new Runnable() {
            @Override
            public void run() {
                tabScroll.fullScroll(width);
            }
        });
    }

    /**
     * Builds the editable channel list, then the tabs and pager. getIntent().getExtras() is
     * dereferenced directly, so the activity must be started with extras present.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_tab_planr_edit_page);
        // The analytics manager is fetched once here and reused for every event sent from this
        // screen.
        pinpointManager = Constants.getPinpointManager(getApplicationContext());
        // Marked visible from creation, so a reply that arrives before the first onResume is not
        // held.
        activityVisible = true;
        product_id = getIntent().getExtras().getString("ID");
        product_image_url = getIntent().getExtras().getString("IMAGE");
        myPreference = new MyPreference(TabShareEditPage.this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        viewPager = (ViewPager) findViewById(R.id.pager);
        tabScroll = (HorizontalScrollView) findViewById(R.id.scrollview);

        Textview_Proximanova_Heading editshare = (Textview_Proximanova_Heading) findViewById(R.id.editShareText);
        editshare.setText(getResources().getString(R.string.edit_save_share));

        discardShare = (RippleView) findViewById(R.id.discardShare);
        editShare = (RippleView) findViewById(R.id.editShare);


        discardShare.setOnRippleCompleteListener(this);
        editShare.setOnRippleCompleteListener(this);

        // The edit list is static and shared. Clearing it first keeps entries from an earlier
        // visit to this screen from piling up in front of the new copies.
        Constants.post_edit_product_array.clear();

        // Copy every channel marked for posting into the edit list
        for (int index = 0; index < Constants.post_product_array.size(); index++) {
            // Only getProduct_detail().get(0) is read, so each source entry needs at least one
            // detail or get throws. For each flagged entry, a new PostProduct and a new
            // ProductDetail are built and filled setter by setter instead of reusing the source
            // objects. A source entry whose flag is false gets no copy, so its channel later
            // counts as remaining and its tab is hidden.
            if (Constants.post_product_array.get(index).getProduct_detail().get(0).getProduct_toPost()) {
                PostProduct postProduct = new PostProduct();
                ProductDetail detail = new ProductDetail();
                detail.setAccount_handle_selected(Constants.post_product_array.get(index).getProduct_detail().get(0).getAccount_handle_selected());
                detail.setApi_type(Constants.post_product_array.get(index).getProduct_detail().get(0).getApi_type());
                detail.setProduct_repeat(Constants.post_product_array.get(index).getProduct_detail().get(0).getProduct_repeat());
                detail.setProduct_moretime(Constants.post_product_array.get(index).getProduct_detail().get(0).getProduct_moretime());
                detail.setShowRolling(Constants.post_product_array.get(index).getProduct_detail().get(0).getShowRolling());
                detail.setRollingEvery(Constants.post_product_array.get(index).getProduct_detail().get(0).getRollingEvery());
                detail.setRollingTimes(Constants.post_product_array.get(index).getProduct_detail().get(0).getRollingTimes());
                detail.setProduct_name(Constants.post_product_array.get(index).getProduct_detail().get(0).getProduct_name());
                detail.setProduct_detail(Constants.post_product_array.get(index).getProduct_detail().get(0).getProduct_detail());
                detail.setLast_schedule_date(Constants.post_product_array.get(index).getProduct_detail().get(0).getLast_schedule_date());
                detail.setLast_schedule_time(Constants.post_product_array.get(index).getProduct_detail().get(0).getLast_schedule_time());
                detail.setLast_schedule_timezone(Constants.post_product_array.get(index).getProduct_detail().get(0).getLast_schedule_timezone());
                detail.setProduct_schedule_date(Constants.post_product_array.get(index).getProduct_detail().get(0).getProduct_schedule_date());
                detail.setProduct_schedule_time(Constants.post_product_array.get(index).getProduct_detail().get(0).getProduct_schedule_time());
                detail.setProduct_schedule_timezone(Constants.post_product_array.get(index).getProduct_detail().get(0).getProduct_schedule_timezone());
                detail.setProduct_toschedule(Constants.post_product_array.get(index).getProduct_detail().get(0).getProduct_toschedule());
                detail.setProduct_toPost(Constants.post_product_array.get(index).getProduct_detail().get(0).getProduct_toPost());
                detail.setProduct_include_price(Constants.post_product_array.get(index).getProduct_detail().get(0).getProduct_include_price());
                detail.setProduct_price(Constants.post_product_array.get(index).getProduct_detail().get(0).getProduct_price());
                detail.setProduct_currency(Constants.post_product_array.get(index).getProduct_detail().get(0).getProduct_currency());
                detail.setProduct_promotionalLine(Constants.post_product_array.get(index).getProduct_detail().get(0).getProduct_promotionalLine());
                detail.setProdct_hashtag(Constants.post_product_array.get(index).getProduct_detail().get(0).getProdct_hashtag());
                detail.setImage_caption(Constants.post_product_array.get(index).getProduct_detail().get(0).getImage_caption());
                detail.setProductPostAsImage(Constants.post_product_array.get(index).getProduct_detail().get(0).getProductPostAsImage());
                detail.setAllowMultipleCollectionPost(Constants.post_product_array.get(index).getProduct_detail().get(0).getAllowMultipleCollectionPost());
                detail.setTag_selected(Constants.post_product_array.get(index).getProduct_detail().get(0).getTag_selected());
                detail.setCategory_selected(Constants.post_product_array.get(index).getProduct_detail().get(0).getCategory_selected());
                detail.setCollection_selected(Constants.post_product_array.get(index).getProduct_detail().get(0).getCollection_selected());
                detail.setProduct_channel_rank(Constants.post_product_array.get(index).getProduct_detail().get(0).getProduct_channel_rank());
                detail.setProduct_channel(Constants.post_product_array.get(index).getProduct_detail().get(0).getProduct_channel());
                detail.setChannel_name(Constants.post_product_array.get(index).getProduct_detail().get(0).getChannel_name());
                postProduct.getProduct_detail().add(detail);
                // The rank is carried over alongside the single detail, so the copied entry keeps
                // its place in any ranking the pager or adapter uses.
                postProduct.setRank(Constants.post_product_array.get(index).getRank());

                // Each account handle of the source entry is rebuilt as a new PostAccountHandle
                // with its handle, profile channel id, API type and post-as-image flag.
                for (int position = 0; position < Constants.post_product_array.get(index).getAccount_handles().size(); position++) {
                    PostAccountHandle postAccountHandle = new PostAccountHandle();
                    postAccountHandle.setAccountHandle(Constants.post_product_array.get(index).getAccount_handles().get(position).getAccountHandle());
                    postAccountHandle.setProfileChannelId(Constants.post_product_array.get(index).getAccount_handles().get(position).getProfileChannelId());
                    postAccountHandle.setApiType(Constants.post_product_array.get(index).getAccount_handles().get(position).getApiType());
                    postAccountHandle.setPostAsImage(Constants.post_product_array.get(index).getAccount_handles().get(position).getPostAsImage());
                    postProduct.getAccount_handles().add(postAccountHandle);
                }

                Constants.post_edit_product_array.add(postProduct);
            }

        }

        // setInitializeBottomIndicator must run first. setRemainingWork hides and greys the
        // tabimage fields, which are still null until they are looked up.
        setInitializeBottomIndicator();
        setRemainingWork();
    }

    /**
     * Looks up the 16 tab icons and registers this activity as their click listener. The clicks
     * are routed by view id in onClick.
     */
    private void setInitializeBottomIndicator() {
        tabimage0 = (ImageView) findViewById(R.id.image0);
        tabimage1 = (ImageView) findViewById(R.id.image1);
        tabimage2 = (ImageView) findViewById(R.id.image2);
        tabimage3 = (ImageView) findViewById(R.id.image3);
        tabimage4 = (ImageView) findViewById(R.id.image4);
        tabimage5 = (ImageView) findViewById(R.id.image5);
        tabimage6 = (ImageView) findViewById(R.id.image6);
        tabimage7 = (ImageView) findViewById(R.id.image7);
        tabimage8 = (ImageView) findViewById(R.id.image8);
        tabimage9 = (ImageView) findViewById(R.id.image9);
        tabimage10 = (ImageView) findViewById(R.id.image10);
        tabimage11 = (ImageView) findViewById(R.id.image11);
        tabimage12 = (ImageView) findViewById(R.id.image12);
        tabimage13 = (ImageView) findViewById(R.id.image13);
        tabimage14 = (ImageView) findViewById(R.id.image14);
        tabimage15 = (ImageView) findViewById(R.id.image15);


        tabimage0.setOnClickListener(this);
        tabimage1.setOnClickListener(this);
        tabimage2.setOnClickListener(this);
        tabimage3.setOnClickListener(this);
        tabimage4.setOnClickListener(this);
        tabimage5.setOnClickListener(this);
        tabimage6.setOnClickListener(this);
        tabimage7.setOnClickListener(this);
        tabimage8.setOnClickListener(this);
        tabimage9.setOnClickListener(this);
        tabimage10.setOnClickListener(this);
        tabimage11.setOnClickListener(this);
        tabimage12.setOnClickListener(this);
        tabimage13.setOnClickListener(this);
        tabimage14.setOnClickListener(this);
        tabimage15.setOnClickListener(this);

    }


    /**
     * Resets every visible tab icon to grey at the small size and skips the GONE ones. Callers run
     * this right before setSelectedIcon, so only the current page's icon ends up in colour and
     * enlarged.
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
        if (tabimage7.getVisibility() == View.VISIBLE) {
            setGrayScaleAndReSize(tabimage7);
        }
        if (tabimage8.getVisibility() == View.VISIBLE) {
            setGrayScaleAndReSize(tabimage8);
        }
        if (tabimage9.getVisibility() == View.VISIBLE) {
            setGrayScaleAndReSize(tabimage9);
        }
        if (tabimage10.getVisibility() == View.VISIBLE) {
            setGrayScaleAndReSize(tabimage10);
        }
        if (tabimage11.getVisibility() == View.VISIBLE) {
            setGrayScaleAndReSize(tabimage11);
        }
        if (tabimage12.getVisibility() == View.VISIBLE) {
            setGrayScaleAndReSize(tabimage12);
        }
        if (tabimage13.getVisibility() == View.VISIBLE) {
            setGrayScaleAndReSize(tabimage13);
        }
        if (tabimage14.getVisibility() == View.VISIBLE) {
            setGrayScaleAndReSize(tabimage14);
        }
        if (tabimage15.getVisibility() == View.VISIBLE) {
            setGrayScaleAndReSize(tabimage15);
        }
    }

    /**
     * Width and height both take the same dimension, which makes the icon square. requestLayout is
     * needed because changing the fields of the existing LayoutParams does not by itself trigger a
     * new layout.
     */
    private void setGrayScaleAndReSize(ImageView image) {
        image.getLayoutParams().height = (int) getResources().getDimension(R.dimen.share_edit_tab_image_height);
        image.getLayoutParams().width = (int) getResources().getDimension(R.dimen.share_edit_tab_image_height);
        Utils.setGrayScale(image);
        image.requestLayout();
    }

    /**
     * pos is a pager position used directly as an index into post_edit_product_array, so the list
     * must hold more than pos entries or get throws. An empty list does nothing. Example: with the
     * list [twitter, pinterest] and pos 1, the channel is pinterest and tabimage2 is coloured. An
     * unknown channel key leaves every icon grey.
     */
    private void setSelectedIcon(int pos) {
        if (Constants.post_edit_product_array != null && Constants.post_edit_product_array.size() > 0) {
            String str = Constants.post_edit_product_array.get(pos).getProduct_detail().get(0).getProduct_channel();
            if (str.contentEquals("facebook_page")) {
                removeGrayScaleAndReSize(tabimage0);
            } else if (str.contentEquals("twitter")) {
                removeGrayScaleAndReSize(tabimage1);
            } else if (str.contentEquals("pinterest")) {
                removeGrayScaleAndReSize(tabimage2);
            } else if (str.contentEquals("instagram")) {
                removeGrayScaleAndReSize(tabimage3);
            } else if (str.contentEquals("polyvore")) {
                removeGrayScaleAndReSize(tabimage4);
            } else if (str.contentEquals("wanelo")) {
                removeGrayScaleAndReSize(tabimage5);
            } else if (str.contentEquals("fancy")) {
                removeGrayScaleAndReSize(tabimage6);
            } else if (str.contentEquals("weheartit")) {
                removeGrayScaleAndReSize(tabimage7);
            } else if (str.contentEquals("keep")) {
                removeGrayScaleAndReSize(tabimage8);
            } else if (str.contentEquals("shopcade")) {
                removeGrayScaleAndReSize(tabimage9);
            } else if (str.contentEquals("thehunt")) {
                removeGrayScaleAndReSize(tabimage10);
            } else if (str.contentEquals("facebook")) {
                removeGrayScaleAndReSize(tabimage11);
            } else if (str.contentEquals("juxtapost")) {
                removeGrayScaleAndReSize(tabimage12);
            } else if (str.contentEquals("wheretoget")) {
                removeGrayScaleAndReSize(tabimage13);
            } else if (str.contentEquals("kit")) {
                removeGrayScaleAndReSize(tabimage14);
            } else if (str.contentEquals("tumblr")) {
                removeGrayScaleAndReSize(tabimage15);
            }
        }
    }

    /**
     * The selected icon uses a larger dimension, again for both sides, and its grey filter is
     * removed.
     */
    private void removeGrayScaleAndReSize(ImageView image) {
        image.getLayoutParams().height = (int) getResources().getDimension(R.dimen.new_ui_share_edit_tab_selected_image_height);
        image.getLayoutParams().width = (int) getResources().getDimension(R.dimen.new_ui_share_edit_tab_selected_image_height);
        Utils.removeGrayScale(image);
        image.requestLayout();
    }

    /**
     * Sets up the pager, hides the tabs of unshared channels, decides whether the tab strip is
     * centred or scrollable, and installs the page listener that keeps the icons and the scroll in
     * step.
     */
    private void setRemainingWork() {
        List<String> channels_remaining = new ArrayList<>();
        channel_adapter = new PreviewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(channel_adapter);

        // Collect the live channels that are not being posted to
        for (int index = 0; index < Constants.channelLIVE.length; index++) {
            // Linear search of the edit list for each live channel. A live channel is kept visible
            // if any entry has the same channel key, and is collected as remaining otherwise.
            boolean hasFound = false;
            for (int position = 0; position < Constants.post_edit_product_array.size(); position++) {
                if (Constants.channelLIVE[index].contentEquals(Constants.post_edit_product_array.get(position).getProduct_detail().get(0).getProduct_channel())) {
                    hasFound = true;
                    break;
                }
            }

            if (!hasFound) {
                channels_remaining.add(Constants.channelLIVE[index]);
            }
        }

        // Each remaining channel has its tab set GONE. Hidden icons are then skipped by
        // setGrayScale, so only the shared channels' icons stay on screen.
        for (int index = 0; index < channels_remaining.size(); index++) {
            setBottomTabLayout(channels_remaining.get(index));
        }

        // Screen width is read in pixels and turned into dp below, so it can be compared with the
        // tabs' combined width in the same unit.
        DisplayMetrics dimension = new DisplayMetrics();
        Display display = this.getWindowManager().getDefaultDisplay();
        display.getMetrics(dimension);

        float physicalScreenWidth = dimension.widthPixels;
        float density = this.getResources().getDisplayMetrics().density;
        float viewWidth = (physicalScreenWidth / density);
        float image_view_width = getResources().getDimension(R.dimen.share_edit_tab_image_height);
        float layout_horizntal_margin = getResources().getDimension(R.dimen.new_ui_share_edit_tab_indicator_margin) * 2;
        // Both dimensions are in pixels, so dividing by density gives one tab's width in dp: the
        // icon plus margins on both sides. Example: 1080 px at density 3.0 gives viewWidth 360. If
        // the icon plus both margins is 150 px, width is 50, and 6 shared channels give
        // viewWidth_ToCompare 300.
        float width = (image_view_width + layout_horizntal_margin) / density;
        // The tab count is the number of live channels not in channels_remaining, which is the
        // count of visible tabs.
        float viewWidth_ToCompare = width * (Constants.channelLIVE.length - channels_remaining.size());
        LinearLayout lay = (LinearLayout) findViewById(R.id.showingOptions);
        // Reset before the check, so scroll is true unless the tabs clearly fit.
        scroll = true;
        Log.d("Width", "_" + viewWidth + "_" + viewWidth_ToCompare);

        // Center the tabs without scrolling when they fit on screen
        if ((viewWidth > viewWidth_ToCompare) && (viewWidth - viewWidth_ToCompare) > 40) {
            // A fit alone is not enough; the slack must exceed 40 dp. In the example, 360 − 300 =
            // 60, so the row is centred and scroll becomes false. With 7 tabs, 360 − 350 = 10, so
            // scroll stays true.
            lay.setGravity(Gravity.CENTER);
            scroll = false;
        }

        // Offset used by scrollTo for the middle band of pages: one and three quarter screen
        // widths in dp, truncated in two parts. Example: viewWidth 360 gives 360 + (int) 270.0 =
        // 630.
        final int centerX = ((int) viewWidth) + ((int) (viewWidth * 3 / 4));
        // Number of shared channels, captured as a final value so the page listener can decide
        // between the three-band and the two-band scroll.
        final int chnlPresent = Constants.channelLIVE.length - channels_remaining.size();

        // The page listener is not called for the page shown at start, so page 0's icon is
        // highlighted here directly.
        setGrayScale();
        setSelectedIcon(0);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Each page change first greys every visible icon and colours the new page's icon.
            // When scroll is true on a phone with more than 10 shared channels, pages 4 to 7
            // scroll to centerX, pages above 7 jump to the right end and pages below 4 to the left
            // end. Other phones flip at page 5 and non-phones at page 6. When the row is centred,
            // only non-phones scroll, flipping at 6.
            @Override
            public void onPageSelected(int position) {
                setGrayScale();
                setSelectedIcon(position);
                if (scroll) {
                    // "Phone" is decided by comparing the is_phone string resource with "phone",
                    // so the branch taken follows whichever resource value the device loads.
                    if (chnlPresent > 10 && getResources().getString(R.string.is_phone).contentEquals("phone")) {
                        if (position >= 4 && position <= 7) {
                            // The exact-offset scroll is posted as well, so it happens after the
                            // icon resize just requested.
                            tabScroll.post(new Runnable() {
                                @Override
                                public void run() {
                                    tabScroll.scrollTo(centerX, 0);
                                }
                            });
                        } else if (position > 7) {
                            focusOnView(View.FOCUS_RIGHT);
                        } else {
                            focusOnView(View.FOCUS_LEFT);
                        }
                    } else {
                        if (getResources().getString(R.string.is_phone).contentEquals("phone")) {
                            if (position > 4) {
                                focusOnView(View.FOCUS_RIGHT);
                            } else {
                                focusOnView(View.FOCUS_LEFT);
                            }
                        } else {
                            if (position >= 6) {
                                focusOnView(View.FOCUS_RIGHT);
                            } else {
                                focusOnView(View.FOCUS_LEFT);
                            }
                        }
                    }

                } else {
                    if (!getResources().getString(R.string.is_phone).contentEquals("phone")) {
                        if (position >= 6) {
                            focusOnView(View.FOCUS_RIGHT);
                        } else {
                            focusOnView(View.FOCUS_LEFT);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Hides the tab for one channel key. A key with no matching branch is ignored, so a live
     * channel without a tab here hides nothing.
     */
    private void setBottomTabLayout(String add_table) {
        if (add_table.contentEquals("facebook_page")) {
            tabimage0.setVisibility(View.GONE);
        } else if (add_table.contentEquals("twitter")) {
            tabimage1.setVisibility(View.GONE);
        } else if (add_table.contentEquals("pinterest")) {
            tabimage2.setVisibility(View.GONE);
        } else if (add_table.contentEquals("instagram")) {
            tabimage3.setVisibility(View.GONE);
        } else if (add_table.contentEquals("polyvore")) {
            tabimage4.setVisibility(View.GONE);
        } else if (add_table.contentEquals("wanelo")) {
            tabimage5.setVisibility(View.GONE);
        } else if (add_table.contentEquals("fancy")) {
            tabimage6.setVisibility(View.GONE);
        } else if (add_table.contentEquals("weheartit")) {
            tabimage7.setVisibility(View.GONE);
        } else if (add_table.contentEquals("keep")) {
            tabimage8.setVisibility(View.GONE);
        } else if (add_table.contentEquals("shopcade")) {
            tabimage9.setVisibility(View.GONE);
        } else if (add_table.contentEquals("thehunt")) {
            tabimage10.setVisibility(View.GONE);
        } else if (add_table.contentEquals("facebook")) {
            tabimage11.setVisibility(View.GONE);
        } else if (add_table.contentEquals("juxtapost")) {
            tabimage12.setVisibility(View.GONE);
        } else if (add_table.contentEquals("wheretoget")) {
            tabimage13.setVisibility(View.GONE);
        } else if (add_table.contentEquals("kit")) {
            tabimage14.setVisibility(View.GONE);
        } else if (add_table.contentEquals("tumblr")) {
            tabimage15.setVisibility(View.GONE);
        }

    }

    /**
     * Hides the soft keyboard, then pages to the first edit entry whose channel key equals
     * add_table. Example: with the list [twitter, instagram] and "instagram", the position is 1.
     * When no entry matches, the position stays 0 and the pager shows the first page.
     */
    private void setViewPagerPositn(String add_table, View view) {
        Utils.disableSoftkeyBoardOnButtonClicked(this, view);

        int positon = 0;
        for (int index = 0; index < Constants.post_edit_product_array.size(); index++) {
            if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals(add_table)) {
                positon = index;
                break;
            }
        }
        viewPager.setCurrentItem(positon);
    }

    /**
     * Builds one JSON object with a child per channel to post, while collecting validation
     * results. It then shows a warning, or shows the progress dialog and uploads the payload as a
     * string.
     */
    private void startSubmit() {
        JSONObject parentObj = new JSONObject();
        // Cleared so a value from an earlier attempt cannot make this submission open the
        // Instagram flow.
        shareToInstagram = false;
        String image_url = "";

        // These flags span the whole loop. hasImmediate and hasScheduled pick which analytics
        // events are sent. title_available and description_available become false if any checked
        // channel lacks one. limitCrossed stays true once set, and message keeps only the last
        // exceeded limit found.
        boolean hasImmediate = false;
        boolean hasScheduled = false;
        boolean title_available = true;
        boolean description_available = true;
        boolean limitCrossed = false;
        String message = "";

        // Entries whose toPost flag is false are skipped and add nothing to the payload.
        for (int index = 0; index < Constants.post_edit_product_array.size(); index++) {
            if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_toPost()) {
                Integer r_times = 0;
                Integer r_every = 5 * 60;
                String schedulePostTime = "";
                String timeZoneId = "";
                String category;
                // post_type stays "link" unless the channel branch switches it to "image" for
                // image posts. The text fields start empty, so a channel branch that sets none of
                // them still sends empty strings.
                String promoText = "", description = "", hashTag = "", post_type = "link";
                String title;
                // Only some channels send "share_as" and the repeat settings
                boolean putShareAs = false;
                boolean putRepeat = false;

                // A scheduled entry joins its date and time with one space into scheduledTime and
                // takes its timezone. The payload mode is "scheduled" instead of "immediate".
                if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_toschedule()) {
                    schedulePostTime = Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_schedule_date() + " " +
                            Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_schedule_time();
                    timeZoneId = Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_schedule_timezone();
                    category = "scheduled";
                    hasScheduled = true;
                } else {
                    category = "immediate";
                    hasImmediate = true;
                }

                Limit limi = null;
                // The stored key is the channel key plus "_sharing_limit", for example
                // "twitter_sharing_limit". A missing or empty value leaves limi null, and every
                // length check for this channel is then skipped.
                String share_limit = Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel() + "_sharing_limit";
                share_limit = Utils.getStoredString(this, share_limit);
                if (share_limit != null && share_limit.length() > 0) {
                    Gson gson = new Gson();
                    // The stored JSON is parsed into a Limit, whose getters give the per-field
                    // character caps used below.
                    limi = gson.fromJson(share_limit, Limit.class);
                }

                // For an immediate instagram share, the currency, price, name, selected handle and
                // image URL are stored in static Constants fields. The caption checked against the
                // promotional-text limit is the product name.
                if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("instagram")) {
                    if (!Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_toschedule()) {
                        shareToInstagram = true;
                        Constants.product_currency = Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_currency();
                        Constants.product_price = Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_price();
                        Constants.product_promotional = Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_name();
                        Constants.product_pfc_id = Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getAccount_handle_selected();
                        Constants.image_url = product_image_url;
                    }

                    promoText = Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_name();
                    if (promoText != null && limi != null) {
                        if (promoText.length() > limi.getPromotionalText()) {
                            limitCrossed = true;
                            message = "Instagram Caption has exceeded limit of " + limi.getPromotionalText() + " characters";
                        }
                    }

                } else if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("twitter")) {

                    // twitter reads its repeat count and interval from the detail and sends them,
                    // together with share_as.
                    r_times = Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_repeat();
                    r_every = Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_moretime();
                    putShareAs = true;
                    putRepeat = true;

                    if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProductPostAsImage()) {
                        post_type = "image";
                        promoText = Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getImage_caption();
                        // The length is measured on the string returned by
                        // Utils.extractAndReplaceUrlsFromString with a fixed replacement argument,
                        // while promoText itself is sent unchanged. An image post checks against
                        // the image-caption limit; a link post (below) checks against the
                        // promotional-text limit.
                        String caption = Utils.extractAndReplaceUrlsFromString(promoText, "https://links.example/a");
                        if (caption != null && limi != null) {
                            if (caption.length() > limi.getImageCaption()) {
                                limitCrossed = true;
                                message = "Twitter Caption has exceeded limit of " + limi.getImageCaption() + " characters";
                            }
                        }
                    } else {
                        promoText = Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_name();

                        String caption = Utils.extractAndReplaceUrlsFromString(promoText, "https://links.example/a");
                        if (caption != null && limi != null) {
                            if (caption.length() > limi.getPromotionalText()) {
                                limitCrossed = true;
                                message = "Twitter Caption has exceeded limit of " + limi.getPromotionalText() + " characters";
                            }
                        }
                    }
                } else if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("wanelo")) {
                    // wanelo sends the promotional line and requires a non-empty product name as
                    // its title.
                    promoText = Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_promotionalLine();
                    if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_name() != null &&
                            Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_name().length() > 0) {
                    } else {
                        title_available = false;
                    }

                } else if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("keep")) {
                    // keep requires only a non-empty product name.
                    if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_name() == null ||
                            Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_name().length() <= 0) {
                        title_available = false;
                    }
                } else if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("facebook_page")) {
                    // facebook_page always sends share_as. An image post sends the image caption
                    // and checks the image-caption limit. A link post sends the promotional line
                    // and checks both the promotional-text limit and the title limit.
                    putShareAs = true;
                    if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProductPostAsImage()) {
                        promoText = Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getImage_caption();
                        post_type = "image";
                        if (promoText != null && limi != null) {
                            if (promoText.length() > limi.getImageCaption()) {
                                limitCrossed = true;
                                message = "Facebook Caption has exceeded limit of " + limi.getImageCaption() + " characters";
                            }
                        }
                    } else {
                        promoText = Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_promotionalLine();
                        if (promoText != null && limi != null) {
                            if (promoText.length() > limi.getPromotionalText()) {
                                limitCrossed = true;
                                message = "Facebook Caption has exceeded limit of " + limi.getPromotionalText() + " characters";
                            }
                        }

                        if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_name() != null && limi != null) {
                            if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_name().length()
                                    > limi.getTitle()) {
                                limitCrossed = true;
                                message = "Facebook Title has exceeded limit of " + limi.getTitle() + " characters";
                            }
                        }
                    }
                } else if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("tumblr")) {
                    // tumblr sends repeat settings and share_as, chooses the image caption or the
                    // promotional line by post type, passes any hashtags to loadHashTag, and
                    // requires a title.
                    r_times = Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_repeat();
                    r_every = Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_moretime();
                    putShareAs = true;
                    putRepeat = true;

                    if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProductPostAsImage()) {
                        promoText = Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getImage_caption();
                        post_type = "image";
                    } else {
                        promoText = Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_promotionalLine();
                    }

                    hashTag = Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProdct_hashtag();

                    if (hashTag != null && hashTag.length() > 0) {
                        // Utils.loadHashTag receives the text under the "suggestions_array" key.
                        // The same call is made for hashtags, descriptions, promo texts and titles
                        // throughout this loop.
                        Utils.loadHashTag(hashTag, TabShareEditPage.this, "suggestions_array");
                    }

                    if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_name() == null ||
                            Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_name().length() <= 0) {
                        title_available = false;
                    }
                } else if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("pinterest")) {
                    // pinterest reads getApi_type with no null check, so its entries must carry an
                    // API type. The title limit applies only when the type is not "v3", which
                    // matches the empty title sent for v3 further down.
                    promoText = Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_promotionalLine();

                    if (!Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getApi_type().contentEquals("v3")) {
                        if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_name() != null && limi != null) {
                            if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_name().length() > limi.getTitle()) {
                                limitCrossed = true;
                                message = "Pinterest Title has exceeded limit of " + limi.getTitle() + " characters";
                            }
                        }
                    }

                    if (promoText != null && limi != null) {
                        if (promoText.length() > limi.getPromotionalText()) {
                            limitCrossed = true;
                            message = "Pinterest Caption has exceeded limit of " + limi.getPromotionalText() + " characters";
                        }
                    }
                } else if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("facebook")) {
                    // facebook sends share_as and chooses the image caption or the promotional
                    // line, with no length checks.
                    putShareAs = true;
                    if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProductPostAsImage()) {
                        promoText = Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getImage_caption();
                        post_type = "image";
                    } else {
                        promoText = Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_promotionalLine();
                    }

                } else if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("fancy")) {
                    // fancy sends the product detail as its description and requires both a title
                    // and a description. shopcade below follows the same rules.
                    description = Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_detail();

                    if (description != null && description.length() > 0) {
                        Utils.loadHashTag(description, TabShareEditPage.this, "suggestions_array");
                    }

                    if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_name() == null ||
                            Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_name().length() <= 0) {
                        title_available = false;
                    }

                    if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_detail() == null ||
                            Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_detail().length() <= 0) {
                        description_available = false;
                    }
                } else if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("shopcade")) {
                    description = Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_detail();

                    if (description != null && description.length() > 0) {
                        Utils.loadHashTag(description, TabShareEditPage.this, "suggestions_array");
                    }
                    if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_name() == null ||
                            Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_name().length() <= 0) {
                        title_available = false;
                    }
                    if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_detail() == null ||
                            Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_detail().length() <= 0) {
                        description_available = false;
                    }
                } else if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("weheartit")) {
                    // weheartit sends its hashtags and requires a title.
                    hashTag = Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProdct_hashtag();

                    if (hashTag != null && hashTag.length() > 0) {
                        Utils.loadHashTag(hashTag, TabShareEditPage.this, "suggestions_array");
                    }

                    if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_name() == null ||
                            Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_name().length() <= 0) {
                        title_available = false;
                    }
                } else if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("thehunt")) {
                    // thehunt, juxtapost, wheretoget and kit each require a title and a
                    // description and send the detail text as the description.
                    if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_name() == null ||
                            Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_name().length() <= 0) {
                        title_available = false;
                    }

                    if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_detail() == null ||
                            Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_detail().length() <= 0) {
                        description_available = false;
                    }
                    description = Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_detail();
                    if (description != null && description.length() > 0) {
                        Utils.loadHashTag(description, TabShareEditPage.this, "suggestions_array");
                    }
                } else if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("juxtapost")) {

                    if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_name() == null ||
                            Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_name().length() <= 0) {
                        title_available = false;
                    }

                    if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_detail() == null ||
                            Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_detail().length() <= 0) {
                        description_available = false;
                    }

                    description = Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_detail();
                } else if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("kit")) {

                    if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_name() == null ||
                            Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_name().length() <= 0) {
                        title_available = false;
                    }

                    if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_detail() == null ||
                            Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_detail().length() <= 0) {
                        description_available = false;
                    }

                    description = Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_detail();
                    // kit also has caps on its title and description. When both are exceeded, the
                    // description message is written last and is the one shown.
                    if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_name() != null && limi != null) {
                        if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_name().length() > limi.getTitle()) {
                            limitCrossed = true;
                            message = "Kit title has exceeded limit of " + limi.getTitle() + " characters";
                        }
                    }

                    if (description != null && limi != null) {
                        if (description.length() > limi.getDescription()) {
                            limitCrossed = true;
                            message = "Kit description has exceeded limit of " + limi.getDescription() + " characters";
                        }
                    }
                } else if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("wheretoget")) {

                    if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_name() == null ||
                            Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_name().length() <= 0) {
                        title_available = false;
                    }

                    if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_detail() == null ||
                            Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_detail().length() <= 0) {
                        description_available = false;
                    }

                    description = Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_detail();

                } else if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("polyvore")) {
                    // polyvore sends its hashtags and requires a title.
                    hashTag = Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProdct_hashtag();

                    if (hashTag != null && hashTag.length() > 0) {
                        Utils.loadHashTag(hashTag, TabShareEditPage.this, "suggestions_array");
                    }

                    if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_name() == null ||
                            Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_name().length() <= 0) {
                        title_available = false;
                    }
                }

                String title_user = "";
                // Example: for a pinterest entry with API type "v3", the title is "" whatever the
                // product name is. For any other API type, and for all other channels, the product
                // name is sent.
                if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("pinterest")) {
                    if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getApi_type().contentEquals("v3")) {
                        title_user = "";
                    } else {
                        title_user = Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_name();
                    }
                } else {
                    title_user = Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_name();
                }


                title = title_user;
                // Any non-empty promo text is passed to loadHashTag after the channel-specific
                // calls above.
                if (promoText != null && promoText.length() > 0) {
                    Utils.loadHashTag(promoText, TabShareEditPage.this, "suggestions_array");
                }

                Boolean includePrice = Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_include_price();
                // Each postable entry gets its own child object and collection array, so nothing
                // from one channel leaks into the next.
                JSONObject childObj = new JSONObject();
                JSONArray jsnArr = new JSONArray();
                try {
                    // For each matching account, each selected name is looked up by value with
                    // getKeyByValue to find its id; this pattern repeats for every channel below.
                    // Only instagram entries using "Instagram Graph API" get collections, sent as
                    // {"account": id}, and names that resolve to null or "" are dropped.
                    if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("instagram")) {
                        if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getApi_type() != null
                                && Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getApi_type()
                                .contentEquals("Instagram Graph API")) {
                            for (int position = 0; position < Constants.channel_collection.size(); position++) {
                                if (Constants.channel_collection.get(position).getProfileChannelId().contentEquals(Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getAccount_handle_selected())) {
                                    for (int pos = 0; pos < Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().size(); pos++) {
                                        String collection_id = Utils.getKeyByValue(Constants.channel_collection.get(position).getAccount(), Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().get(pos).toString());

                                        if (collection_id != null && collection_id.length() > 0) {
                                            JSONObject obj = new JSONObject();
                                            obj.put("account", collection_id);
                                            jsnArr.put(obj);
                                        }
                                    }
                                }
                            }
                        }
                    } else if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("wanelo")) {
                        // Collection and category names are paired by index, so category_selected
                        // must have at least as many items as collection_selected. An object is
                        // added even when both ids are empty, and then appears as {}.
                        for (int position = 0; position < Constants.channel_collection.size(); position++) {
                            if (Constants.channel_collection.get(position).getProfileChannelId().contentEquals(Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getAccount_handle_selected())) {
                                for (int pos = 0; pos < Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().size(); pos++) {
                                    String collection_id = Utils.getKeyByValue(Constants.channel_collection.get(position).getCollection(), Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().get(pos).toString());
                                    String category_id = Utils.getKeyByValue(Constants.channel_collection.get(position).getCategory(), Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCategory_selected().get(pos).toString());
                                    JSONObject obj = new JSONObject();
                                    if (collection_id != null && collection_id.length() > 0) {
                                        obj.put("collection", collection_id);
                                    }
                                    if (category_id != null && category_id.length() > 0) {
                                        obj.put("category", category_id);
                                    }
                                    jsnArr.put(obj);
                                }
                            }
                        }
                    } else if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("keep")
                            || Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("facebook_page")
                            || Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("weheartit")
                            || Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("juxtapost")
                            || Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("polyvore")) {
                        // These five channels share one lookup against the account's collection
                        // map and add {"collection": id} only for resolved names.
                        for (int position = 0; position < Constants.channel_collection.size(); position++) {
                            if (Constants.channel_collection.get(position).getProfileChannelId().contentEquals(Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getAccount_handle_selected())) {
                                for (int pos = 0; pos < Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().size(); pos++) {
                                    String collection_id = Utils.getKeyByValue(Constants.channel_collection.get(position).getCollection(), Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().get(pos).toString());

                                    if (collection_id != null && collection_id.length() > 0) {
                                        JSONObject obj = new JSONObject();
                                        obj.put("collection", collection_id);
                                        jsnArr.put(obj);
                                    }
                                }
                            }
                        }
                    } else if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("tumblr")) {
                        // tumblr resolves names against the account's blog map and sends them
                        // under "blog".
                        for (int position = 0; position < Constants.channel_collection.size(); position++) {
                            if (Constants.channel_collection.get(position).getProfileChannelId().contentEquals(Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getAccount_handle_selected())) {
                                for (int pos = 0; pos < Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().size(); pos++) {
                                    String collection_id = Utils.getKeyByValue(Constants.channel_collection.get(position).getBlog(), Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().get(pos).toString());

                                    if (collection_id != null && collection_id.length() > 0) {
                                        JSONObject obj = new JSONObject();
                                        obj.put("blog", collection_id);
                                        jsnArr.put(obj);
                                    }
                                }
                            }
                        }
                    } else if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("pinterest")) {
                        // pinterest sends "board" and, when the account has sections, "section". A
                        // selected section of "None" is looked up as "No Section". Example: board
                        // "Shoes" with section "None" looks up the board id and the id stored for
                        // "No Section".
                        for (int position = 0; position < Constants.channel_collection.size(); position++) {
                            if (Constants.channel_collection.get(position).getProfileChannelId().contentEquals(Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getAccount_handle_selected())) {
                                for (int pos = 0; pos < Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().size(); pos++) {
                                    String collection_id = Utils.getKeyByValue(Constants.channel_collection.get(position).getBoard(), Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().get(pos).toString());
                                    String category_id = "";
                                    if (Constants.channel_collection.get(position).getSection() != null && Constants.channel_collection.get(position).getSection().size() > 0) {
                                        String select_Sectn = Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCategory_selected().get(pos).toString();
                                        if (select_Sectn != null && select_Sectn.length() > 0) {
                                            if (select_Sectn.contentEquals("None")) {
                                                select_Sectn = "No Section";
                                            }
                                            category_id = Utils.getKeyByValue(Constants.channel_collection.get(position).getSection(), select_Sectn);
                                        }
                                    }
                                    JSONObject obj = new JSONObject();
                                    if (collection_id != null && collection_id.length() > 0) {
                                        obj.put("board", collection_id);
                                    }
                                    if (category_id != null && category_id.length() > 0) {
                                        obj.put("section", category_id);
                                    }
                                    jsnArr.put(obj);
                                }
                            }
                        }
                    } else if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("fancy")
                            || Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("shopcade")) {
                        // fancy and shopcade pair a list with a category by index, so
                        // category_selected must be as long as collection_selected. An object may
                        // be empty when neither name resolves.
                        for (int position = 0; position < Constants.channel_collection.size(); position++) {
                            if (Constants.channel_collection.get(position).getProfileChannelId().contentEquals(Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getAccount_handle_selected())) {
                                for (int pos = 0; pos < Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().size(); pos++) {
                                    String collection_id = Utils.getKeyByValue(Constants.channel_collection.get(position).getList(), Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().get(pos).toString());

                                    String category_id = Utils.getKeyByValue(Constants.channel_collection.get(position).getCategory(), Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCategory_selected().get(pos).toString());

                                    JSONObject obj = new JSONObject();
                                    if (collection_id != null && collection_id.length() > 0) {
                                        obj.put("list", collection_id);
                                    }
                                    if (category_id != null && category_id.length() > 0) {
                                        obj.put("category", category_id);
                                    }
                                    jsnArr.put(obj);
                                }
                            }
                        }
                    } else if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("thehunt")) {
                        // thehunt resolves names against the hunt map and kit (below) against the
                        // kit map. Each adds one key per resolved name.
                        for (int position = 0; position < Constants.channel_collection.size(); position++) {
                            if (Constants.channel_collection.get(position).getProfileChannelId().contentEquals(Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getAccount_handle_selected())) {
                                for (int pos = 0; pos < Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().size(); pos++) {
                                    String collection_id = Utils.getKeyByValue(Constants.channel_collection.get(position).getHunt(), Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().get(pos).toString());

                                    if (collection_id != null && collection_id.length() > 0) {
                                        JSONObject obj = new JSONObject();
                                        obj.put("hunt", collection_id);
                                        jsnArr.put(obj);
                                    }
                                }
                            }
                        }

                    } else if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("kit")) {
                        for (int position = 0; position < Constants.channel_collection.size(); position++) {
                            if (Constants.channel_collection.get(position).getProfileChannelId().contentEquals(Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getAccount_handle_selected())) {
                                for (int pos = 0; pos < Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().size(); pos++) {
                                    String collection_id = Utils.getKeyByValue(Constants.channel_collection.get(position).getKit(), Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().get(pos).toString());

                                    if (collection_id != null && collection_id.length() > 0) {
                                        JSONObject obj = new JSONObject();
                                        obj.put("kit", collection_id);
                                        jsnArr.put(obj);
                                    }
                                }
                            }
                        }
                    } else if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("wheretoget")) {
                        // wheretoget needs category_selected and tag_selected to be as long as
                        // collection_selected. An entry is added only when the garment resolves.
                        // org.json's put with a null value leaves the key out, so an unresolved
                        // sex or tag is simply missing from the object.
                        for (int position = 0; position < Constants.channel_collection.size(); position++) {
                            if (Constants.channel_collection.get(position).getProfileChannelId().contentEquals(Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getAccount_handle_selected())) {
                                for (int pos = 0; pos < Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().size(); pos++) {
                                    String collection_id = Utils.getKeyByValue(Constants.channel_collection.get(position).getGarment(), Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().get(pos).toString());

                                    String category_id = Utils.getKeyByValue(Constants.channel_collection.get(position).getSex(), Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCategory_selected().get(pos).toString());

                                    String tag_id = Utils.getKeyByValue(Constants.channel_collection.get(position).getTag(), Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getTag_selected().get(pos).toString());

                                    if (collection_id != null && collection_id.length() > 0) {
                                        JSONObject obj = new JSONObject();
                                        obj.put("garment", collection_id);
                                        obj.put("sex", category_id);
                                        obj.put("tag", tag_id);
                                        jsnArr.put(obj);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException ex) {
                    // A JSONException stops the collection lookup for this entry only. The entries
                    // already added to jsnArr are kept, and the rest of the child object is still
                    // built.
                    ex.printStackTrace();
                }

                try {
                    // Both branches write mode. Only scheduled entries add scheduledTime and
                    // timezone, built earlier from the detail.
                    if (category.contentEquals("immediate")) {
                        childObj.put("mode", category);
                    } else {
                        childObj.put("mode", category);
                        childObj.put("scheduledTime", schedulePostTime);
                        childObj.put("timezone", timeZoneId);
                    }

                    if (description != null) {
                        description = description.replace("\"", "\"");
                    }
                    if (title != null) {
                        title = title.replace("\"", "\"");
                    }
                    // The final title also goes through loadHashTag, after the promo text and any
                    // description or hashtags.
                    if (title != null && title.length() > 0) {
                        Utils.loadHashTag(title, TabShareEditPage.this, "suggestions_array");
                    }


                    // A null title, description or includePrice leaves its key out, because put
                    // with null adds nothing. promoText and hashTag start as "", but a channel
                    // branch may have replaced them with a null from the detail.
                    childObj.put("title", title);
                    childObj.put("promotionalText", promoText);
                    childObj.put("description", description);
                    childObj.put("hashTag", hashTag);
                    childObj.put("includePrice", includePrice);
                    // image_url is reset from the launch extra for each entry, so every channel's
                    // fallback image is the same product image.
                    image_url = product_image_url;

                    // When images are selected, every channel gets them as an array. With no
                    // selection, the single product URL string is sent instead.
                    if (Constants.selectedImages != null && Constants.selectedImages.size() > 0) {
                        childObj.put("image", new JSONArray(Constants.selectedImages));
                        // Instagram outside the Graph API only takes the single product image
                        if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel()
                                .contentEquals
                                        ("instagram")) {
                            if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getApi_type() == null
                                    || !Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getApi_type()
                                    .contentEquals
                                            ("Instagram Graph API")) {
                                childObj.put("image", image_url);
                            }
                        }
                    } else {
                        childObj.put("image", image_url);
                    }
                    // The collection key is sent only when at least one lookup added an object.
                    if (jsnArr.length() > 0) {
                        childObj.put("collection", jsnArr);
                    }

                    // channel_id is the selected account handle, the same value matched against
                    // getProfileChannelId in the lookups above.
                    childObj.put("channel_id", Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getAccount_handle_selected());

                    // Only twitter, facebook_page, tumblr and facebook set putShareAs. Only
                    // twitter and tumblr set putRepeat, and they overwrite r_times and r_every
                    // from the detail first.
                    if (putShareAs) {
                        childObj.put("share_as", post_type);
                    }
                    if (putRepeat) {
                        childObj.put("times", r_times);
                        childObj.put("every", r_every);
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();
                }

                try {
                    // The child is stored under its channel key, giving a payload shaped like
                    // {"twitter":{"mode":"immediate",...},"pinterest":{...}}. A second entry with
                    // the same key replaces the first.
                    parentObj.put(Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel(), childObj);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        }

        // nested objects are already serialized as JSON objects
        String res = parentObj.toString();
        // The full payload is logged under the "jsn" tag before validation decides whether it is
        // sent.
        Log.d("jsn", res);


        // Checks run in order: a crossed limit first, then a missing title, then a missing
        // description. Example: with a title missing and a caption too long, only the limit
        // warning is shown and nothing is sent.
        if (limitCrossed) {
            CustomDialogs.showWarningDialog(TabShareEditPage.this, message, getResources().getString(R.string.ok), true).show();
        } else {
            if (title_available) {
                if (description_available) {
                    // A dialog left from an earlier submit is dismissed before the new one
                    // replaces the field, so it is not left on screen with no reference.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    progressDialog = new CustomProgressDialog(TabShareEditPage.this);
                    progressDialog.setMessage(getResources().getString(R.string.sharing_product));
                    // Not cancelable, so the user cannot dismiss it while the request is pending;
                    // only the callbacks dismiss it.
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    // Both event pairs fire when the payload mixes scheduled and immediate
                    // channels.
                    if (hasScheduled)
                    {
                        Utils.sendEventToAWS(pinpointManager,"Products","Schedule","Edit & Share",product_id,myPreference.getUserId());
                        Utils.sendEventToGoogleAnalytics("Product","SCHEDULE",product_id);
                    }


                    if (hasImmediate)
                    {
                        Utils.sendEventToAWS(pinpointManager,"Products","Share","Edit & Share",product_id,myPreference.getUserId());
                        Utils.sendEventToGoogleAnalytics("Product","SHARE",product_id);
                    }

                    // Retrofit on Android delivers enqueue callbacks on the main thread, which is
                    // why the callbacks can touch views and dialogs directly.
                    Retrofit retrofit = RetrofitInstance.getRetrofitInstance();
                    SignInApi signInApi = retrofit.create(SignInApi.class);
                    // The whole payload goes as the string res, not as a JSON object.
                    Call<ResponseBody> signIn = signInApi.getPostProduct(product_id, "1",
                            myPreference.getAuthorisationToken(), res, "share");
                    signIn.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                            // When holdIf reports that it held the reply because the activity is
                            // hidden, nothing else runs now. The stored lambda calls onResponse
                            // again later with the same call and response.
                            if (pendingReply.holdIf(!activityVisible, () -> onResponse(call, response))) {
                                return;
                            }
                            if (response.isSuccessful()) {
                                try {
                                    // The body is read once here as text. This local res shadows
                                    // the payload string of the same name.
                                    String res = response.body().string();
                                    // Replies arriving while the activity is paused are held
                                    // until onResume and handled there.
                                    if (activityVisible) {
                                        JSONObject res_obj = new JSONObject(res);
                                        // getInt throws when "error_code" is missing. The catch
                                        // below then shows the no-network warning.
                                        int error_code = res_obj.getInt("error_code");

                                        // The spinner is dismissed before branching, so the
                                        // success and error paths both start with it gone.
                                        progressDialog.dismiss();


                                        // An error_code of 0 means success. The balance from
                                        // response_data is stored, defaulting to 0 when absent,
                                        // and two refresh flags are set for other screens to pick
                                        // up.
                                        if (error_code == 0) {
                                            JSONObject respnseObj = res_obj.getJSONObject("response_data");

                                            int creditBalance = respnseObj.optInt("balance", 0);
                                            myPreference.setcreditBalance(creditBalance);

                                            Utils.setStoredBoolean(TabShareEditPage.this, "refresh_balance", true);
                                            Constants.selected_dash_chnge = true;

                                            // When the reply has "open_instagram", its value
                                            // decides the flow. Without it, shareToInstagram from
                                            // the payload loop decides. Example: no field and an
                                            // immediate instagram entry gives showSharedDialog; no
                                            // field and no such entry sets RESULT_OK and finishes.
                                            if (respnseObj.has("open_instagram")) {
                                                if (respnseObj.optBoolean("open_instagram", false)) {
                                                    showSharedDialog();
                                                } else {
                                                    Intent intent = new Intent();
                                                    setResult(RESULT_OK,intent);
                                                    finish();
                                                }
                                            } else if (shareToInstagram) {
                                                showSharedDialog();
                                            } else {
                                                Intent intent = new Intent();
                                                setResult(RESULT_OK,intent);
                                                finish();
                                            }

                                        } else {
                                            // The server's error_message is shown. If that key is
                                            // missing, getString throws and the catch below shows
                                            // the no-network warning instead.
                                            CustomDialogs.showWarningDialog(TabShareEditPage.this,
                                                    res_obj.getString("error_message"), getResources().getString(R.string.ok), true).show();
                                        }


                                    }
                                } catch (Exception e) {
                                    // Any failure reading or parsing the reply is logged and shown
                                    // as the no-network warning.
                                    Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                                    // A failure while hidden is not shown; the progress dialog is
                                    // also left as it is.
                                    if (activityVisible) {
                                        progressDialog.dismiss();
                                        CustomDialogs.showWarningDialog(TabShareEditPage.this,
                                                getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                                    }
                                }
                            } else {
                                // A non-2xx HTTP status is reported with the same no-network
                                // warning as a transport failure.
                                if (activityVisible) {
                                    progressDialog.dismiss();

                                    CustomDialogs.showWarningDialog(TabShareEditPage.this,
                                            getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(final Call<ResponseBody> call, final Throwable t) {
                            // A failure while hidden is held the same way and re-enters onFailure
                            // after resume.
                            if (pendingReply.holdIf(!activityVisible, () -> onFailure(call, t))) {
                                return;
                            }
                            if (activityVisible) {
                                progressDialog.dismiss();
                                CustomDialogs.showWarningDialog(TabShareEditPage.this,
                                        getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                            }
                        }
                    });
                } else {
                    // The description check runs only after the title check has passed, so a
                    // single submit shows at most one of these warnings.
                    CustomDialogs.showWarningDialog(TabShareEditPage.this, "Description field cannot be empty",
                            getResources().getString(R.string.ok), true).show();
                }
            } else {
                CustomDialogs.showWarningDialog(TabShareEditPage.this, "Title field cannot be empty", getResources().getString(R.string.ok), true).show();
            }
        }
    }

    /**
     * Collects the other channels posted in this submit, in list order, and shows them in a dialog
     * before the Instagram screen. With no other channels, it goes straight to
     * openInstagramActivity.
     */
    private void showSharedDialog() {
        ArrayList<String> items = new ArrayList<>();
        for (int index = 0; index < Constants.post_edit_product_array.size(); index++) {
            if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_toPost()) {
                if (!Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals
                        ("instagram")) {
                    items.add(Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel());
                }
            }
        }
        if (items.size() == 0) {
            openInstagramActivity();
        } else {
            final Dialog dialog = new Dialog(TabShareEditPage.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_post_layout);
            // Not cancelable, so the proceed ripple is the only way out of the dialog, and it
            // always leads to the Instagram screen.
            dialog.setCancelable(false);
            RippleView proceed = (RippleView) dialog.findViewById(R.id.proceed);

            // Order matters: the rows are looked up, then all hidden, then one row per item is
            // filled and shown. Only rows 0 to 15 exist, so items beyond the sixteenth are not
            // shown.
            initializeDialogVariable(dialog);
            setTypfaceVisibilty();
            for (int index = 0; index < items.size(); index++) {
                setLayout(index, items.get(index));
            }

            proceed.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    dialog.dismiss();
                    openInstagramActivity();
                }
            });
            dialog.show();
        }
    }

    /**
     * Looks up the 16 dialog rows, icons and labels from the dialog's view tree and stores them in
     * the fields used by setTypfaceVisibilty and setLayout.
     */
    private void initializeDialogVariable(Dialog dialog) {
        layout0 = (RelativeLayout) dialog.findViewById(R.id.RelativeLayout0);
        layout1 = (RelativeLayout) dialog.findViewById(R.id.RelativeLayout1);
        layout2 = (RelativeLayout) dialog.findViewById(R.id.RelativeLayout2);
        layout3 = (RelativeLayout) dialog.findViewById(R.id.RelativeLayout3);
        layout4 = (RelativeLayout) dialog.findViewById(R.id.RelativeLayout4);
        layout5 = (RelativeLayout) dialog.findViewById(R.id.RelativeLayout5);
        layout6 = (RelativeLayout) dialog.findViewById(R.id.RelativeLayout6);
        layout7 = (RelativeLayout) dialog.findViewById(R.id.RelativeLayout7);
        layout8 = (RelativeLayout) dialog.findViewById(R.id.RelativeLayout8);
        layout9 = (RelativeLayout) dialog.findViewById(R.id.RelativeLayout9);
        layout10 = (RelativeLayout) dialog.findViewById(R.id.RelativeLayout10);
        layout11 = (RelativeLayout) dialog.findViewById(R.id.RelativeLayout11);
        layout12 = (RelativeLayout) dialog.findViewById(R.id.RelativeLayout12);
        layout13 = (RelativeLayout) dialog.findViewById(R.id.RelativeLayout13);
        layout14 = (RelativeLayout) dialog.findViewById(R.id.RelativeLayout14);
        layout15 = (RelativeLayout) dialog.findViewById(R.id.RelativeLayout15);

        dialogImage0 = (ImageView) dialog.findViewById(R.id.image0);
        dialogImage1 = (ImageView) dialog.findViewById(R.id.image1);
        dialogImage2 = (ImageView) dialog.findViewById(R.id.image2);
        dialogImage3 = (ImageView) dialog.findViewById(R.id.image3);
        dialogImage4 = (ImageView) dialog.findViewById(R.id.image4);
        dialogImage5 = (ImageView) dialog.findViewById(R.id.image5);
        dialogImage6 = (ImageView) dialog.findViewById(R.id.image6);
        dialogImage7 = (ImageView) dialog.findViewById(R.id.image7);
        dialogImage8 = (ImageView) dialog.findViewById(R.id.image8);
        dialogImage9 = (ImageView) dialog.findViewById(R.id.image9);
        dialogImage10 = (ImageView) dialog.findViewById(R.id.image10);
        dialogImage11 = (ImageView) dialog.findViewById(R.id.image11);
        dialogImage12 = (ImageView) dialog.findViewById(R.id.image12);
        dialogImage13 = (ImageView) dialog.findViewById(R.id.image13);
        dialogImage14 = (ImageView) dialog.findViewById(R.id.image14);
        dialogImage15 = (ImageView) dialog.findViewById(R.id.image15);

        text0 = (Textview_Proximanova_Content) dialog.findViewById(R.id.text0);
        text1 = (Textview_Proximanova_Content) dialog.findViewById(R.id.text1);
        text2 = (Textview_Proximanova_Content) dialog.findViewById(R.id.text2);
        text3 = (Textview_Proximanova_Content) dialog.findViewById(R.id.text3);
        text4 = (Textview_Proximanova_Content) dialog.findViewById(R.id.text4);
        text5 = (Textview_Proximanova_Content) dialog.findViewById(R.id.text5);
        text6 = (Textview_Proximanova_Content) dialog.findViewById(R.id.text6);
        text7 = (Textview_Proximanova_Content) dialog.findViewById(R.id.text7);
        text8 = (Textview_Proximanova_Content) dialog.findViewById(R.id.text8);
        text9 = (Textview_Proximanova_Content) dialog.findViewById(R.id.text9);
        text10 = (Textview_Proximanova_Content) dialog.findViewById(R.id.text10);
        text11 = (Textview_Proximanova_Content) dialog.findViewById(R.id.text11);
        text12 = (Textview_Proximanova_Content) dialog.findViewById(R.id.text12);
        text13 = (Textview_Proximanova_Content) dialog.findViewById(R.id.text13);
        text14 = (Textview_Proximanova_Content) dialog.findViewById(R.id.text14);
        text15 = (Textview_Proximanova_Content) dialog.findViewById(R.id.text15);
    }

    /**
     * Hides every dialog row, so only rows filled by setLayout are visible.
     */
    private void setTypfaceVisibilty() {
        layout0.setVisibility(View.GONE);
        layout1.setVisibility(View.GONE);
        layout2.setVisibility(View.GONE);
        layout3.setVisibility(View.GONE);
        layout4.setVisibility(View.GONE);
        layout5.setVisibility(View.GONE);
        layout6.setVisibility(View.GONE);
        layout7.setVisibility(View.GONE);
        layout8.setVisibility(View.GONE);
        layout9.setVisibility(View.GONE);
        layout10.setVisibility(View.GONE);
        layout11.setVisibility(View.GONE);
        layout12.setVisibility(View.GONE);
        layout13.setVisibility(View.GONE);
        layout14.setVisibility(View.GONE);
        layout15.setVisibility(View.GONE);
    }

    /**
     * Fills row pos with the icon and label for the imageType channel key through
     * UIUtils.setImageandText, then makes the row visible. A pos outside 0 to 15 does nothing.
     */
    private void setLayout(int pos, String imageType) {
        switch (pos) {
            case 0:
                UIUtils.setImageandText(dialogImage0, text0, imageType);
                layout0.setVisibility(View.VISIBLE);
                break;
            case 1:
                UIUtils.setImageandText(dialogImage1, text1, imageType);
                layout1.setVisibility(View.VISIBLE);
                break;
            case 2:
                UIUtils.setImageandText(dialogImage2, text2, imageType);
                layout2.setVisibility(View.VISIBLE);
                break;
            case 3:
                UIUtils.setImageandText(dialogImage3, text3, imageType);
                layout3.setVisibility(View.VISIBLE);
                break;
            case 4:
                UIUtils.setImageandText(dialogImage4, text4, imageType);
                layout4.setVisibility(View.VISIBLE);
                break;
            case 5:
                UIUtils.setImageandText(dialogImage5, text5, imageType);
                layout5.setVisibility(View.VISIBLE);
                break;
            case 6:
                UIUtils.setImageandText(dialogImage6, text6, imageType);
                layout6.setVisibility(View.VISIBLE);
                break;
            case 7:
                UIUtils.setImageandText(dialogImage7, text7, imageType);
                layout7.setVisibility(View.VISIBLE);
                break;
            case 8:
                UIUtils.setImageandText(dialogImage8, text8, imageType);
                layout8.setVisibility(View.VISIBLE);
                break;
            case 9:
                UIUtils.setImageandText(dialogImage9, text9, imageType);
                layout9.setVisibility(View.VISIBLE);
                break;
            case 10:
                UIUtils.setImageandText(dialogImage10, text10, imageType);
                layout10.setVisibility(View.VISIBLE);
                break;
            case 11:
                UIUtils.setImageandText(dialogImage11, text11, imageType);
                layout11.setVisibility(View.VISIBLE);
                break;
            case 12:
                UIUtils.setImageandText(dialogImage12, text12, imageType);
                layout12.setVisibility(View.VISIBLE);
                break;
            case 13:
                UIUtils.setImageandText(dialogImage13, text13, imageType);
                layout13.setVisibility(View.VISIBLE);
                break;
            case 14:
                UIUtils.setImageandText(dialogImage14, text14, imageType);
                layout14.setVisibility(View.VISIBLE);
                break;
            case 15:
                UIUtils.setImageandText(dialogImage15, text15, imageType);
                layout15.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Logs an immediate Instagram share event, clears shareToInstagram, and opens
     * InstagramViewActivity with the product id, share type and immediate mode as extras.
     */
    private void openInstagramActivity() {


        Utils.sendEventToAWS(pinpointManager,"InstagramSharing","Immediate","Product",product_id,myPreference.getUserId());
        shareToInstagram = false;

        Intent intent1 = new Intent(TabShareEditPage.this, InstagramViewActivity.class);

        intent1.putExtra("Id", product_id);
        intent1.putExtra("Type", "share");
        intent1.putExtra("from", "immediate");
        startActivity(intent1);


        // This screen sets RESULT_OK and closes right after starting the Instagram screen, so its
        // caller gets the result even though the Instagram activity is still running.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        TabShareEditPage.this.finish();
    }

}
