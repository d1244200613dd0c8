/*
 * Lets the user edit one planner product's per-channel posts and submit the changes. onCreate
 * copies each product flagged for posting from Constants.edit_planr_product_array into
 * Constants.edit_planr_product_edit_array. That list then drives the ViewPager pages, a row of
 * sixteen channel icons and the final request. Icon taps and page swipes keep the pager and icon
 * row in step. The edit button checks the scheduled time, then startSubmit validates every entry
 * and posts one JSON object keyed by channel; replies arriving while paused wait in
 * pendingResponse until onResume.
 */
package com.evnelio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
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
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.evnelio.R;
import com.evnelio.adapter.PlannerEditChannelAdapter;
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
import com.evnelio.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives both icon clicks (onClick) and button ripple completions (onComplete) itself,
 * dispatching on the view id; an id not listed in those switches is ignored.
 */
public class TabEditPlanrEditPage extends AppCompatActivity implements View.OnClickListener, RippleView.OnRippleCompleteListener {
    /**
     * Leaves the screen through finish() without setting a result, so the caller receives
     * Android's default RESULT_CANCELED.
     */
    RippleView discardShare;
    /**
     * Starts the save path: verifyDateAndTime runs first and calls startSubmit only if the stored
     * time is still ahead.
     */
    RippleView editShare;
    /**
     * Created in setRemainingWork; this class treats a page position as an index into
     * Constants.edit_planr_product_edit_array, both when highlighting icons and when jumping to a
     * channel.
     */
    PlannerEditChannelAdapter channel_adapter;
    ViewPager viewPager;
    /**
     * One icon per channel key, image0 for "facebook_page" through image15 for "tumblr"; onClick,
     * setSelectedIcon and setBottomTabLayout each hard-code this same mapping, so adding or
     * reordering a channel means changing all three in the same way.
     */
    ImageView tabimage0, tabimage1, tabimage2, tabimage3, tabimage4, tabimage5, tabimage6, tabimage7, tabimage8, tabimage9, tabimage10, tabimage11,
            tabimage12, tabimage13, tabimage14, tabimage15;
    /**
     * Obtained from Constants in onCreate and passed only to Utils.sendEventToAWS when a submit
     * that passed validation goes out.
     */
    PinpointManager pinpointManager;
    /**
     * True when the icon row does not fit the screen with more than 40 dp to spare; set in
     * setRemainingWork and read by the page listener to choose how tabScroll is moved.
     */
    boolean scroll = true;
    private MyPreference myPreference;
    /**
     * Replaced on each submit that passes validation and dismissed by the response handlers before
     * they show a dialog or finish.
     */
    protected CustomProgressDialog progressDialog;
    /**
     * True from onCreate and onResume until onPause; the network callbacks read it to decide
     * whether to act now or defer the reply.
     */
    private boolean activityVisible = false;
    /**
     * A network callback that arrived while paused, run again from onResume.
     */
    private final HeldReply pendingResponse = new HeldReply();
    /**
     * Horizontal container of the icon row, scrolled from the page listener so the highlighted
     * icon stays reachable.
     */
    HorizontalScrollView tabScroll;
    /**
     * Read from the "ID" extra; sent as the product id of the edit request and attached to both
     * analytics events.
     */
    String product_id;
    /**
     * Read from the "EntityId" extra and passed unchanged to the edit request.
     */
    String entityId = "";
    /**
     * Read from the "IMAGE" extra; sent as the "image" value when no images are selected, and for
     * "instagram" entries that do not use "Instagram Graph API".
     */
    String product_image_url;
    /**
     * Read from the "ProductTime" extra; verifyDateAndTime parses it with the pattern "dd MMM yyyy
     * HH:mm" in the device's default time zone and locale.
     */
    String productTime = "";

    @Override
    protected void onResume() {
        super.onResume();
        // Must come before release() below: a held callback re-enters onResponse or onFailure, and
        // with the flag still false it would be held again instead of running.
        activityVisible = true;
        pendingResponse.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // From here on, replies that arrive are passed to pendingResponse instead of touching the
        // progress dialog or showing warnings.
        activityVisible = false;
    }

    /**
     * Maps the tapped icon to its channel key and lets setViewPagerPositn move the pager; when the
     * page actually changes, the listener from setRemainingWork re-highlights the icons and
     * scrolls the row.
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
                setViewPagerPositn("polyvore", v);
                break;
            case R.id.image5:
                setViewPagerPositn("wanelo", v);
                break;
            case R.id.image6:
                setViewPagerPositn("fancy", v);
                break;
            case R.id.image7:
                setViewPagerPositn("weheartit", v);
                break;
            case R.id.image8:
                setViewPagerPositn("keep", v);
                break;
            case R.id.image9:
                setViewPagerPositn("shopcade", v);
                break;
            case R.id.image10:
                setViewPagerPositn("thehunt", v);
                break;
            case R.id.image11:
                setViewPagerPositn("facebook", v);
                break;
            case R.id.image12:
                setViewPagerPositn("juxtapost", v);
                break;
            case R.id.image13:
                setViewPagerPositn("wheretoget", v);
                break;
            case R.id.image14:
                setViewPagerPositn("kit", v);
                break;
            case R.id.image15:
                setViewPagerPositn("tumblr", v);
                break;
        }
    }

    /**
     * Called for both registered RippleViews; the discard button closes the screen straight away,
     * while the edit button goes through the time check, which is the only route to startSubmit.
     */
    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            case R.id.discardShare:
                finish();
                break;
            case R.id.editShare:
                verifyDateAndTime();
                break;
        }
    }

    /**
     * Compares the current wall-clock time in the user's stored time zone with productTime. The
     * current time is rendered as text in that zone and parsed back with the same formatter as
     * productTime, which uses the device default zone, so both values are read as local times in
     * one zone and the zone offset cancels out. Only a schedule strictly after the current minute
     * proceeds to startSubmit; otherwise a warning dialog is shown.
     */
    private void verifyDateAndTime() {
        SimpleDateFormat sdf;
        String getCurrentDateTime;
        String calendar_day, calendar_month, calender_year, calender_hour, calender_minute;
        Date timeZoneDateFormatPinDate = new Date(), timeZoneDateFormatScheduleDate = new Date();
        // The zone id comes from preferences; Java's TimeZone.getTimeZone returns GMT for an id it
        // does not recognise, so an unknown id silently compares against GMT wall-clock time.
        TimeZone currentTimeZone = TimeZone.getTimeZone(myPreference.getuserTimezoneName());
        Calendar currentDateTimeCal = Calendar.getInstance(currentTimeZone);
        currentDateTimeCal.setTime(timeZoneDateFormatPinDate);
        // Fields are plain numbers without zero padding, e.g. day 5, hour 9 and minute 7 produce
        // "5 ... 9:7"; the parser below accepts the unpadded forms, so "9:7" reads as 09:07.
        calendar_day = String.valueOf(currentDateTimeCal.get(Calendar.DAY_OF_MONTH));
        // The month name is formatted in the same zone and in the default locale that the parser
        // below also uses, so the abbreviation written here is one the "MMM" field can read back.
        SimpleDateFormat simpleDateFormatMonth = new SimpleDateFormat("MMM");
        simpleDateFormatMonth.setTimeZone(currentTimeZone);
        calendar_month = simpleDateFormatMonth.format(currentDateTimeCal.getTime());
        calender_year = String.valueOf(currentDateTimeCal.get(Calendar.YEAR));
        calender_hour = String.valueOf(currentDateTimeCal.get(Calendar.HOUR_OF_DAY));
        calender_minute = String.valueOf(currentDateTimeCal.get(Calendar.MINUTE));
        getCurrentDateTime = calendar_day + " " + calendar_month + " " + calender_year + " " + calender_hour + ":" + calender_minute;
        try {
            // No zone is set on this formatter, so both strings are parsed in the device default
            // zone; only the relative order of the two results matters, not their absolute
            // instants.
            sdf = new SimpleDateFormat("dd MMM yyyy HH:mm");
            timeZoneDateFormatPinDate = sdf.parse(getCurrentDateTime);
            timeZoneDateFormatScheduleDate = sdf.parse(productTime);
        } catch (ParseException e) {
            // On a parse failure the trace is printed and whichever Date failed keeps the value
            // created on entry, so the comparison below still runs with that value.
            e.printStackTrace();
        }
        // before() is strict, so a schedule equal to the current minute is refused along with past
        // times.
        if (timeZoneDateFormatPinDate.before(timeZoneDateFormatScheduleDate)) {
            startSubmit();
        } else {
            CustomDialogs.showWarningDialog(TabEditPlanrEditPage.this, "You can't shedule a product in already passed time.", getResources().getString(R.string.ok), true).show();
        }
    }

    /**
     * getExtras() is dereferenced for "ID", "EntityId" and "IMAGE", so those extras must be
     * present, while "ProductTime" uses getStringExtra and can come back null. Views are looked up
     * only after setContentView, and the edit list is rebuilt before setRemainingWork builds pages
     * and icons from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window pans instead of resizing when the soft keyboard opens, so the icon row and
        // pager keep their measured sizes while a field is edited.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_tab_planr_edit_page);
        pinpointManager = Constants.getPinpointManager(getApplicationContext());
        activityVisible = true;
        product_id = getIntent().getExtras().getString("ID");
        entityId = getIntent().getExtras().getString("EntityId");
        product_image_url = getIntent().getExtras().getString("IMAGE");
        productTime = getIntent().getStringExtra("ProductTime");
        // Read later by verifyDateAndTime for the user's zone and by startSubmit for the token and
        // user id.
        myPreference = new MyPreference(this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        viewPager = (ViewPager) findViewById(R.id.pager);

        tabScroll = (HorizontalScrollView) findViewById(R.id.scrollview);
        discardShare = (RippleView) findViewById(R.id.discardShare);
        editShare = (RippleView) findViewById(R.id.editShare);
        discardShare.setOnRippleCompleteListener(this);
        editShare.setOnRippleCompleteListener(this);
        // The list is static and shared across screens; clearing it first makes reopening this
        // screen rebuild it instead of appending to the entries of an earlier visit.
        Constants.edit_planr_product_edit_array.clear();
        // Copy every product marked for posting into the edit list
        for (int i = 0; i < Constants.edit_planr_product_array.size(); i++) {
            // Only the first detail, index 0, of each source product is read, so every source
            // product must carry at least one detail or get(0) throws.
            if (Constants.edit_planr_product_array.get(i).getProduct_detail().get(0).getProduct_toPost()) {
                // A fresh PostProduct and ProductDetail are built for each product, so setters
                // called later on these wrappers do not reach the source entries.
                PostProduct pp = new PostProduct();
                ProductDetail postProductDetail = new ProductDetail();
                postProductDetail.setAccount_handle_selected(Constants.edit_planr_product_array.get(i).getProduct_detail().get(0).getAccount_handle_selected());
                postProductDetail.setApi_type(Constants.edit_planr_product_array.get(i).getProduct_detail().get(0).getApi_type());
                postProductDetail.setProduct_repeat(Constants.edit_planr_product_array.get(i).getProduct_detail().get(0).getProduct_repeat());
                postProductDetail.setProduct_moretime(Constants.edit_planr_product_array.get(i).getProduct_detail().get(0).getProduct_moretime());
                postProductDetail.setShowRolling(Constants.edit_planr_product_array.get(i).getProduct_detail().get(0).getShowRolling());
                postProductDetail.setARolling_share(Constants.edit_planr_product_array.get(i).getProduct_detail().get(0).getARolling_share());
                postProductDetail.setRollingEvery(Constants.edit_planr_product_array.get(i).getProduct_detail().get(0).getRollingEvery());
                postProductDetail.setRollingTimes(Constants.edit_planr_product_array.get(i).getProduct_detail().get(0).getRollingTimes());
                postProductDetail.setProduct_name(Constants.edit_planr_product_array.get(i).getProduct_detail().get(0).getProduct_name());
                postProductDetail.setProduct_detail(Constants.edit_planr_product_array.get(i).getProduct_detail().get(0).getProduct_detail());
                postProductDetail.setLast_schedule_date(Constants.edit_planr_product_array.get(i).getProduct_detail().get(0).getLast_schedule_date());
                postProductDetail.setLast_schedule_time(Constants.edit_planr_product_array.get(i).getProduct_detail().get(0).getLast_schedule_time());
                postProductDetail.setLast_schedule_timezone(Constants.edit_planr_product_array.get(i).getProduct_detail().get(0).getLast_schedule_timezone());
                postProductDetail.setProduct_schedule_date(Constants.edit_planr_product_array.get(i).getProduct_detail().get(0).getProduct_schedule_date());
                postProductDetail.setProduct_schedule_time(Constants.edit_planr_product_array.get(i).getProduct_detail().get(0).getProduct_schedule_time());
                postProductDetail.setProduct_schedule_timezone(Constants.edit_planr_product_array.get(i).getProduct_detail().get(0).getProduct_schedule_timezone());
                postProductDetail.setProduct_toschedule(Constants.edit_planr_product_array.get(i).getProduct_detail().get(0).getProduct_toschedule());
                postProductDetail.setProduct_toPost(Constants.edit_planr_product_array.get(i).getProduct_detail().get(0).getProduct_toPost());
                postProductDetail.setProduct_include_price(Constants.edit_planr_product_array.get(i).getProduct_detail().get(0).getProduct_include_price());
                postProductDetail.setProduct_price(Constants.edit_planr_product_array.get(i).getProduct_detail().get(0).getProduct_price());
                postProductDetail.setProduct_currency(Constants.edit_planr_product_array.get(i).getProduct_detail().get(0).getProduct_currency());
                postProductDetail.setProduct_promotionalLine(Constants.edit_planr_product_array.get(i).getProduct_detail().get(0).getProduct_promotionalLine());
                postProductDetail.setProdct_hashtag(Constants.edit_planr_product_array.get(i).getProduct_detail().get(0).getProdct_hashtag());
                postProductDetail.setImage_caption(Constants.edit_planr_product_array.get(i).getProduct_detail().get(0).getImage_caption());
                postProductDetail.setProductPostAsImage(Constants.edit_planr_product_array.get(i).getProduct_detail().get(0).getProductPostAsImage());
                postProductDetail.setAllowMultipleCollectionPost(Constants.edit_planr_product_array.get(i).getProduct_detail().get(0).getAllowMultipleCollectionPost());
                postProductDetail.setTag_selected(Constants.edit_planr_product_array.get(i).getProduct_detail().get(0).getTag_selected());
                postProductDetail.setCategory_selected(Constants.edit_planr_product_array.get(i).getProduct_detail().get(0).getCategory_selected());
                postProductDetail.setCollection_selected(Constants.edit_planr_product_array.get(i).getProduct_detail().get(0).getCollection_selected());
                postProductDetail.setProduct_channel_rank(Constants.edit_planr_product_array.get(i).getProduct_detail().get(0).getProduct_channel_rank());
                postProductDetail.setProduct_channel(Constants.edit_planr_product_array.get(i).getProduct_detail().get(0).getProduct_channel());
                postProductDetail.setChannel_name(Constants.edit_planr_product_array.get(i).getProduct_detail().get(0).getChannel_name());

                // Relies on a new PostProduct already holding an empty detail list and an empty
                // account-handle list, since both are appended to through their getters.
                pp.getProduct_detail().add(postProductDetail);

                // The rank is carried over unchanged so the rebuilt entry keeps its place value.
                pp.setRank(Constants.edit_planr_product_array.get(i).getRank());
                // Every account handle of the source product is copied field by field: handle,
                // profile channel id, API type and the post-as-image flag.
                for (int j = 0; j < Constants.edit_planr_product_array.get(i).getAccount_handles().size(); j++) {
                    PostAccountHandle postAccountHandle = new PostAccountHandle();
                    postAccountHandle.setAccountHandle(Constants.edit_planr_product_array.get(i).getAccount_handles().get(j).getAccountHandle());
                    postAccountHandle.setProfileChannelId(Constants.edit_planr_product_array.get(i).getAccount_handles().get(j).getProfileChannelId());
                    postAccountHandle.setApiType(Constants.edit_planr_product_array.get(i).getAccount_handles().get(j).getApiType());
                    postAccountHandle.setPostAsImage(Constants.edit_planr_product_array.get(i).getAccount_handles().get(j).getPostAsImage());
                    pp.getAccount_handles().add(postAccountHandle);
                }
                // Entries keep the source order minus products not flagged for posting, e.g.
                // source [A posted, B not, C posted] gives [A, C], and C becomes page 1.
                Constants.edit_planr_product_edit_array.add(pp);
            }
        }
        // Icons must be bound before setRemainingWork, which hides, sizes and greys them and
        // highlights page 0.
        setInitializeBottomIndicator();
        setRemainingWork();
    }

    /**
     * Binds all sixteen icons by id and routes their clicks to onClick; if one of these ids is
     * absent from the layout, its setOnClickListener call throws NullPointerException.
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
     * Shrinks and greys every icon still visible; icons hidden with GONE by setBottomTabLayout are
     * skipped. It runs just before setSelectedIcon each time, so the previous highlight is cleared
     * before the new one is applied.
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
        if (tabimage7.getVisibility() == View.VISIBLE)
            setGrayScaleAndReSize(tabimage7);
        if (tabimage8.getVisibility() == View.VISIBLE)
            setGrayScaleAndReSize(tabimage8);
        if (tabimage9.getVisibility() == View.VISIBLE)
            setGrayScaleAndReSize(tabimage9);
        if (tabimage10.getVisibility() == View.VISIBLE)
            setGrayScaleAndReSize(tabimage10);
        if (tabimage11.getVisibility() == View.VISIBLE)
            setGrayScaleAndReSize(tabimage11);
        if (tabimage12.getVisibility() == View.VISIBLE)
            setGrayScaleAndReSize(tabimage12);
        if (tabimage13.getVisibility() == View.VISIBLE)
            setGrayScaleAndReSize(tabimage13);
        if (tabimage14.getVisibility() == View.VISIBLE)
            setGrayScaleAndReSize(tabimage14);
        if (tabimage15.getVisibility() == View.VISIBLE)
            setGrayScaleAndReSize(tabimage15);
    }

    private void setGrayScaleAndReSize(ImageView tabiImage) {
        // Width and height both take the unselected dimension, giving a square icon; requestLayout
        // is needed because the existing LayoutParams are edited in place, which by itself does
        // not trigger a new measure pass.
        tabiImage.getLayoutParams().height = (int) getResources().getDimension(R.dimen.share_edit_tab_image_height);
        tabiImage.getLayoutParams().width = (int) getResources().getDimension(R.dimen.share_edit_tab_image_height);
        Utils.setGrayScale(tabiImage);
        tabiImage.requestLayout();
    }

    /**
     * Enlarges and colours the icon of the channel of the entry at the given position. A null or
     * empty list does nothing, a channel key matching no icon leaves every icon grey, and a
     * position past the end of the list throws.
     */
    private void setSelectedIcon(int position) {
        if (Constants.edit_planr_product_edit_array != null && Constants.edit_planr_product_edit_array.size() > 0) {
            if (Constants.edit_planr_product_edit_array.get(position).getProduct_detail().get(0).getProduct_channel().contentEquals("facebook_page"))
                removeGrayScaleAndReSize(tabimage0);
            else if (Constants.edit_planr_product_edit_array.get(position).getProduct_detail().get(0).getProduct_channel().contentEquals("twitter"))
                removeGrayScaleAndReSize(tabimage1);
            else if (Constants.edit_planr_product_edit_array.get(position).getProduct_detail().get(0).getProduct_channel().contentEquals("pinterest"))
                removeGrayScaleAndReSize(tabimage2);
            else if (Constants.edit_planr_product_edit_array.get(position).getProduct_detail().get(0).getProduct_channel().contentEquals("instagram"))
                removeGrayScaleAndReSize(tabimage3);
            else if (Constants.edit_planr_product_edit_array.get(position).getProduct_detail().get(0).getProduct_channel().contentEquals("polyvore"))
                removeGrayScaleAndReSize(tabimage4);
            else if (Constants.edit_planr_product_edit_array.get(position).getProduct_detail().get(0).getProduct_channel().contentEquals("wanelo"))
                removeGrayScaleAndReSize(tabimage5);
            else if (Constants.edit_planr_product_edit_array.get(position).getProduct_detail().get(0).getProduct_channel().contentEquals("fancy"))
                removeGrayScaleAndReSize(tabimage6);
            else if (Constants.edit_planr_product_edit_array.get(position).getProduct_detail().get(0).getProduct_channel().contentEquals("weheartit"))
                removeGrayScaleAndReSize(tabimage7);
            else if (Constants.edit_planr_product_edit_array.get(position).getProduct_detail().get(0).getProduct_channel().contentEquals("keep"))
                removeGrayScaleAndReSize(tabimage8);
            else if (Constants.edit_planr_product_edit_array.get(position).getProduct_detail().get(0).getProduct_channel().contentEquals("shopcade"))
                removeGrayScaleAndReSize(tabimage9);
            else if (Constants.edit_planr_product_edit_array.get(position).getProduct_detail().get(0).getProduct_channel().contentEquals("thehunt"))
                removeGrayScaleAndReSize(tabimage10);
            else if (Constants.edit_planr_product_edit_array.get(position).getProduct_detail().get(0).getProduct_channel().contentEquals("facebook"))
                removeGrayScaleAndReSize(tabimage11);
            else if (Constants.edit_planr_product_edit_array.get(position).getProduct_detail().get(0).getProduct_channel().contentEquals("juxtapost"))
                removeGrayScaleAndReSize(tabimage12);
            else if (Constants.edit_planr_product_edit_array.get(position).getProduct_detail().get(0).getProduct_channel().contentEquals("wheretoget"))
                removeGrayScaleAndReSize(tabimage13);
            else if (Constants.edit_planr_product_edit_array.get(position).getProduct_detail().get(0).getProduct_channel().contentEquals("kit"))
                removeGrayScaleAndReSize(tabimage14);
            else if (Constants.edit_planr_product_edit_array.get(position).getProduct_detail().get(0).getProduct_channel().contentEquals("tumblr"))
                removeGrayScaleAndReSize(tabimage15);
        }
    }

    private void removeGrayScaleAndReSize(ImageView tabiImage) {
        // Uses the larger selected dimension for both sides, the counterpart of
        // setGrayScaleAndReSize, so the current channel's icon stands out from the greyed ones.
        tabiImage.getLayoutParams().height = (int) getResources().getDimension(R.dimen.new_ui_share_edit_tab_selected_image_height);
        tabiImage.getLayoutParams().width = (int) getResources().getDimension(R.dimen.new_ui_share_edit_tab_selected_image_height);

        Utils.removeGrayScale(tabiImage);
        tabiImage.requestLayout();
    }


    /**
     * Attaches the pager adapter, hides icons of live channels that have no entry, decides whether
     * the icon row is centred or left scrollable, highlights page 0 and installs the page listener
     * that keeps the icon highlight and scroll position in step with the pager.
     */
    private void setRemainingWork() {
        channel_adapter = new PlannerEditChannelAdapter(getSupportFragmentManager());
        viewPager.setAdapter(channel_adapter);
        boolean isPresent = false;
        ArrayList<String> channels = new ArrayList<>();
        // Collect the live channels that have no product in the edit list
        for (int i = 0; i < Constants.channelLIVE.length; i++) {
            isPresent = false;
            for (int j = 0; j < Constants.edit_planr_product_edit_array.size(); j++) {
                // A live channel counts as present when any edit-list entry has that channel; each
                // entry's channel must be non-null, since String.contentEquals throws on a null
                // argument.
                if (Constants.channelLIVE[i].contentEquals(Constants.edit_planr_product_edit_array.get(j).getProduct_detail().get(0).getProduct_channel())) {
                    isPresent = true;
                    break;
                }
            }
            if (!isPresent) channels.add(Constants.channelLIVE[i]);
        }
        // Only live channels are considered here, so an icon whose channel is absent from
        // Constants.channelLIVE stays visible even when no entry uses it.
        for (int i = 0; i < channels.size(); i++) {
            setBottomTabLayout(channels.get(i));
        }
        WindowManager wm = getWindowManager();
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        float appHeight = getResources().getDisplayMetrics().density;
        // Converts the screen width from pixels to dp by dividing by density, e.g. 1080 px at
        // density 3.0 gives 360 dp.
        float screenwidth = metrics.widthPixels / appHeight;

        // One icon slot in pixels is its unselected size plus a margin on each side; dividing by
        // density and multiplying by the number of shown channels gives the row width in dp, e.g.
        // 30 dp icons with 5 dp margins give 40 dp per slot, so 8 shown channels need 320 dp.
        float widthPixels = getResources().getDimension(R.dimen.share_edit_tab_image_height) + (getResources().getDimension(R.dimen.new_ui_share_edit_tab_indicator_margin) * 2);
        float total_width = (widthPixels / appHeight) * (Constants.channelLIVE.length - channels.size());

        LinearLayout linl = (LinearLayout) findViewById(R.id.showingOptions);


        scroll = true;
        // The row is centred and scroll cleared only with more than 40 dp to spare: with the 360
        // dp screen and 320 dp row from the examples above the gap is exactly 40, so scroll stays
        // true and the row is left uncentred.
        if ((screenwidth > total_width) && ((screenwidth - total_width) > 40)) {
            linl.setGravity(Gravity.CENTER);
            scroll = false;
        }
        // Scroll target for middle pages, the dp width plus three quarters of it, e.g. 360 gives
        // 360 + 270 = 630; the result is handed to scrollTo as the x offset.
        int centerX = (int) (screenwidth) + (int) ((screenwidth * 3) / 4);
        // Number of icons left visible; the listener captures it to pick the phone layout used
        // when more than ten channels are shown.
        final int chnlPresent = (Constants.channelLIVE.length - channels.size());

        // The listener is attached only afterwards, so the first page is highlighted here directly
        // rather than through onPageSelected.
        setGrayScale();
        setSelectedIcon(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Re-highlights the icon for the new page, then scrolls tabScroll; a device counts as
            // a phone when R.string.is_phone equals "phone". When the row scrolls and a phone
            // shows over ten channels, pages 4 to 7 go to centerX, later pages to the right end
            // and earlier ones to the left end; otherwise phones go right after page 4 and other
            // devices from page 6. When the row fits, only non-phone devices scroll, with the same
            // page-6 threshold. Example: a phone with 12 channels on page 5 scrolls to centerX.
            @Override
            public void onPageSelected(final int position) {
                setGrayScale();
                setSelectedIcon(position);
                if (scroll) {
                    if (chnlPresent > 10 && getResources().getString(R.string.is_phone).contentEquals("phone")) {
                        if (position >= 4 && position <= 7) {
                            // Posted to tabScroll's message queue rather than run inside the
                            // page-change callback itself; focusOnView queues its scroll the same
                            // way.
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
                        if (position >= 6)
                            focusOnView(View.FOCUS_RIGHT);
                        else
                            focusOnView(View.FOCUS_LEFT);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Scrolls tabScroll fully to one end, left for View.FOCUS_LEFT and right for View.FOCUS_RIGHT,
     * as passed by the page listener.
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
     * Hides the icon for one channel key and ignores unknown keys; nothing in this class makes an
     * icon visible again, so icons start in whatever visibility the layout gives them.
     */
    private void setBottomTabLayout(String channelName) {

        if (channelName.contentEquals("facebook_page")) {
            tabimage0.setVisibility(View.GONE);

        } else if (channelName.contentEquals("twitter")) {

            tabimage1.setVisibility(View.GONE);

        } else if (channelName.contentEquals("pinterest")) {

            tabimage2.setVisibility(View.GONE);

        } else if (channelName.contentEquals("instagram")) {

            tabimage3.setVisibility(View.GONE);

        } else if (channelName.contentEquals("polyvore")) {

            tabimage4.setVisibility(View.GONE);

        } else if (channelName.contentEquals("wanelo")) {

            tabimage5.setVisibility(View.GONE);

        } else if (channelName.contentEquals("fancy")) {

            tabimage6.setVisibility(View.GONE);

        } else if (channelName.contentEquals("weheartit")) {

            tabimage7.setVisibility(View.GONE);

        } else if (channelName.contentEquals("keep")) {

            tabimage8.setVisibility(View.GONE);

        } else if (channelName.contentEquals("shopcade")) {

            tabimage9.setVisibility(View.GONE);

        } else if (channelName.contentEquals("thehunt")) {

            tabimage10.setVisibility(View.GONE);

        } else if (channelName.contentEquals("facebook")) {

            tabimage11.setVisibility(View.GONE);
        } else if (channelName.contentEquals("juxtapost")) {
            tabimage12.setVisibility(View.GONE);
        } else if (channelName.contentEquals("wheretoget")) {
            tabimage13.setVisibility(View.GONE);
        } else if (channelName.contentEquals("kit")) {
            tabimage14.setVisibility(View.GONE);
        } else if (channelName.contentEquals("tumblr")) {
            tabimage15.setVisibility(View.GONE);
        }
    }

    /**
     * Jumps the pager to the first entry whose channel equals txt; with no match the position
     * stays 0 and the first page is shown. Example: entries ["twitter", "pinterest"] and a tap on
     * the "pinterest" icon select page 1.
     */
    private void setViewPagerPositn(final String txt, View v) {
        Utils.disableSoftkeyBoardOnButtonClicked(this, v);
        int position = 0;
        for (int i = 0; i < Constants.edit_planr_product_edit_array.size(); i++) {
            if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals(txt)) {
                position = i;
                break;
            }
        }
        viewPager.setCurrentItem(position);
    }


    /**
     * Walks every edit-list entry flagged for posting, chooses title, caption, description,
     * hashtag, share type and rotation values by channel, checks required fields and character
     * limits, and writes one object per channel into a single JSON payload. The payload is built
     * in full even when a check fails; the checks only decide, after the loop, whether a warning
     * is shown instead of the request.
     */
    private void startSubmit() {
        JSONObject object = new JSONObject();
        String toastmessage = "";
        // Flags gathered over all entries: validationFlag becomes 1 on any length overflow,
        // titleValid and descriptionValid become 0 on any missing field, and scheduled becomes 1
        // when any entry is scheduled; toastmessage is overwritten each time, so the last overflow
        // found is the one reported.
        int validationFlag = 0;
        int titleValid = 1;
        int descriptionValid = 1;
        int scheduled = 0;
        for (int i = 0; i < Constants.edit_planr_product_edit_array.size(); i++) {
            if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_toPost()) {
                // Defaults for "times" and "every", replaced only in the "tumblr" and "twitter"
                // branches; with no schedule the option stays empty and "mode" is sent as an empty
                // string.
                Integer numberOfTimeToPost = 0;
                Integer timeBetweenNextPost = 300;
                String option = "";
                String schedule_date = "";
                String timezone = "";
                // A scheduled entry sends its date and time joined by one space together with its
                // stored zone, and marks the whole submit as scheduled for the analytics event.
                if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_toschedule()) {
                    schedule_date =
                            Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_schedule_date() + " " +
                                    Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_schedule_time();
                    timezone = Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_schedule_timezone();
                    option = "scheduled";
                    scheduled = 1;
                }

                Limit selLimit = null;
                // Per-channel limits are stored as JSON under the key "<channel>_sharing_limit",
                // e.g. "kit_sharing_limit", and parsed with Gson into Limit; with no stored value
                // selLimit stays null and every length check below is skipped for that entry.
                String limit = Utils.getStoredString(this, Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_channel() + "_sharing_limit");
                if (limit != null && limit.length() > 0) {
                    Gson gson = new Gson();
                    selLimit = gson.fromJson(limit, Limit.class);
                }

                String channel = Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_channel();
                String type = "link";
                String description = "";
                String caption = "";
                String hashtag = "";
                // rotation adds "times"/"every", shareAs adds "share_as" to the request
                boolean rotation = false;
                boolean shareAs = false;

                // The caption is the product name, checked against the promotional-text limit;
                // e.g. with a limit of 2200, a name of 2201 characters sets validationFlag.
                if (channel.contentEquals("instagram")) {
                    caption = Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name();
                    if (caption != null && selLimit != null && caption.length() > selLimit.getPromotionalText()) {
                        toastmessage = "Instagram Caption has exceeded limit of " + selLimit.getPromotionalText() + " characters";
                        validationFlag = 1;
                    }
                } else if (channel.contentEquals("wanelo")) {
                    // The caption comes from the promotional line; the title must be non-empty,
                    // though no length limit is checked for this key.
                    caption = Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_promotionalLine();
                    if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name() == null
                            || Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name().length() <= 0) {
                        titleValid = 0;
                    }
                } else if (channel.contentEquals("keep")) {
                    // Only a non-empty title is required; no caption or description is filled in
                    // for this key.
                    if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name() == null
                            || Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name().length() <= 0) {
                        titleValid = 0;
                    }
                } else if (channel.contentEquals("facebook_page")) {
                    // Image posts take the image caption and its limit; link posts take the
                    // promotional line and also check the title length. If both link checks fail,
                    // the title message is the one kept, being written last.
                    shareAs = true;
                    if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProductPostAsImage()) {
                        type = "image";
                        caption = Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getImage_caption();
                        if (caption != null && selLimit != null && caption.length() > selLimit.getImageCaption()) {
                            toastmessage = "Facebook Caption has exceeded limit of " + selLimit.getImageCaption() + " characters";
                            validationFlag = 1;
                        }
                    } else {
                        caption = Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_promotionalLine();
                        if (caption != null && selLimit != null && caption.length() > selLimit.getPromotionalText()) {
                            toastmessage = "Facebook Caption has exceeded limit of " + selLimit.getPromotionalText() + " characters";
                            validationFlag = 1;
                        }
                        if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name() != null && selLimit != null && Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name().length() > selLimit.getTitle()) {
                            toastmessage = "Facebook Title has exceeded limit of " + selLimit.getTitle() + " characters";
                            validationFlag = 1;
                        }
                    }
                } else if (channel.contentEquals("tumblr")) {
                    // Rotation values come from product_repeat and product_moretime and are later
                    // sent as "times" and "every". The caption source follows the post-as-image
                    // flag, a non-empty hashtag string goes to Utils.loadHashTag, and the title is
                    // required.
                    numberOfTimeToPost = Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_repeat();
                    timeBetweenNextPost = Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_moretime();
                    if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProductPostAsImage()) {
                        caption = Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getImage_caption();
                        type = "image";
                    } else {
                        caption = Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_promotionalLine();
                    }
                    hashtag = Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProdct_hashtag();
                    if (hashtag != null && hashtag.length() > 0) {
                        Utils.loadHashTag(hashtag, TabEditPlanrEditPage.this, "suggestions_array");
                    }
                    if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name() == null
                            || Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name().length() <= 0) {
                        titleValid = 0;
                    }
                    rotation = true;
                    shareAs = true;
                } else if (channel.contentEquals("twitter")) {
                    // Lengths are measured on the string returned by
                    // Utils.extractAndReplaceUrlsFromString, not on the raw caption; the limit is
                    // the image-caption one for image posts and the promotional-text one
                    // otherwise.
                    numberOfTimeToPost = Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_repeat();
                    timeBetweenNextPost = Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_moretime();
                    rotation = true;
                    shareAs = true;
                    if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProductPostAsImage()) {
                        type = "image";
                        caption = Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getImage_caption();
                        String str = Utils.extractAndReplaceUrlsFromString(caption, "https://go.example/link");
                        if (str != null && selLimit != null && str.length() > selLimit.getImageCaption()) {
                            toastmessage = "Twitter Caption has exceeded limit of " + selLimit.getImageCaption() + " characters";
                            validationFlag = 1;
                        }
                    } else {
                        caption = Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name();
                        String str = Utils.extractAndReplaceUrlsFromString(caption, "https://go.example/link");
                        if (str != null && selLimit != null && str.length() > selLimit.getPromotionalText()) {
                            toastmessage = "Twitter Caption has exceeded limit of " + selLimit.getPromotionalText() + " characters";
                            validationFlag = 1;
                        }
                    }
                } else if (channel.contentEquals("pinterest")) {
                    caption = Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_promotionalLine();
                    // The title limit is checked only when api_type is not "v3", matching the
                    // empty title sent for "v3" below; api_type must be non-null here because
                    // contentEquals is called on it. The caption limit applies in both cases.
                    if (!Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getApi_type().contentEquals("v3")
                            && Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name() != null && selLimit != null
                            && Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name().length() > selLimit.getTitle()) {
                        toastmessage = "Pinterest Title has exceeded limit of " + selLimit.getTitle() + " characters";
                        validationFlag = 1;
                    }
                    if (caption != null && selLimit != null && caption.length() > selLimit.getPromotionalText()) {
                        toastmessage = "Pinterest Caption has exceeded limit of " + selLimit.getPromotionalText() + " characters";
                        validationFlag = 1;
                    }
                } else if (channel.contentEquals("facebook")) {
                    // The caption source follows the post-as-image flag; no length or
                    // required-field checks apply for this key.
                    shareAs = true;
                    if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProductPostAsImage()) {
                        caption = Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getImage_caption();
                        type = "image";
                    } else {
                        caption = Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_promotionalLine();
                    }
                } else if (channel.contentEquals("fancy") || channel.contentEquals("shopcade")) {
                    // Both title and description are required for these two keys; a non-empty
                    // description is also passed to Utils.loadHashTag.
                    description = Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_detail();
                    if (description != null && description.length() > 0) {
                        Utils.loadHashTag(description, TabEditPlanrEditPage.this, "suggestions_array");
                    }
                    if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name() == null
                            || Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name().length() <= 0) {
                        titleValid = 0;
                    }
                    if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_detail() == null
                            || Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_detail().length() <= 0) {
                        descriptionValid = 0;
                    }
                } else if (channel.contentEquals("weheartit")) {
                    // A non-empty hashtag string is passed to Utils.loadHashTag, and only the
                    // title is required.
                    hashtag = Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProdct_hashtag();
                    if (hashtag != null && hashtag.length() > 0) {
                        Utils.loadHashTag(hashtag, TabEditPlanrEditPage.this, "suggestions_array");
                    }
                    if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name() == null
                            || Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name().length() <= 0) {
                        titleValid = 0;
                    }
                } else if (channel.contentEquals("thehunt")) {
                    // Title and description are both required; the description is sent and, when
                    // non-empty, passed to Utils.loadHashTag.
                    if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name() == null
                            || Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name().length() <= 0) {
                        titleValid = 0;
                    }
                    if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_detail() == null
                            || Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_detail().length() <= 0) {
                        descriptionValid = 0;
                    }
                    description = Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_detail();
                    if (description != null && description.length() > 0) {
                        Utils.loadHashTag(description, TabEditPlanrEditPage.this, "suggestions_array");
                    }
                } else if (channel.contentEquals("juxtapost")) {
                    // The same required fields as "thehunt", with the description sent but without
                    // the Utils.loadHashTag call.
                    if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name() == null
                            || Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name().length() <= 0) {
                        titleValid = 0;
                    }
                    if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_detail() == null
                            || Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_detail().length() <= 0) {
                        descriptionValid = 0;
                    }
                    description = Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_detail();
                } else if (channel.contentEquals("kit")) {
                    // Besides requiring both fields, the title and the description are checked
                    // against their own limits; when both are too long, the description message
                    // wins since it is written last.
                    if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name() == null
                            || Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name().length() <= 0) {
                        titleValid = 0;
                    }
                    if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_detail() == null
                            || Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_detail().length() <= 0) {
                        descriptionValid = 0;
                    }
                    description = Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_detail();
                    if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name() != null && selLimit != null && Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name().length() > selLimit.getTitle()) {
                        toastmessage = "Kit title has exceeded limit of " + selLimit.getTitle() + " characters";
                        validationFlag = 1;
                    }
                    if (description != null && selLimit != null && description.length() > selLimit.getDescription()) {
                        toastmessage = "Kit description has exceeded limit of " + selLimit.getDescription() + " characters";
                        validationFlag = 1;
                    }
                } else if (channel.contentEquals("wheretoget")) {
                    // Title and description are both required, and the description is sent
                    // unchanged.
                    if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name() == null
                            || Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name().length() <= 0) {
                        titleValid = 0;
                    }
                    if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_detail() == null
                            || Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_detail().length() <= 0) {
                        descriptionValid = 0;
                    }
                    description = Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_detail();
                } else if (channel.contentEquals("polyvore")) {
                    // A non-empty hashtag string is passed on and the title is required; a key
                    // matching none of these branches keeps the defaults, a "link" type with empty
                    // caption, description and hashtag.
                    hashtag = Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProdct_hashtag();
                    if (hashtag != null && hashtag.length() > 0) {
                        Utils.loadHashTag(hashtag, TabEditPlanrEditPage.this, "suggestions_array");
                    }
                    if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name() == null
                            || Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name().length() <= 0) {
                        titleValid = 0;
                    }
                }

                // Entries on the "v3" pinterest API send an empty title; every other entry sends
                // the product name.
                String title = channel.contentEquals("pinterest")
                        && Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getApi_type().contentEquals("v3") ? ""
                        : Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name();
                // Non-empty captions go to Utils.loadHashTag with the "suggestions_array" key, as
                // hashtags and descriptions did above and titles do further down.
                if (caption != null && caption.length() > 0) {
                    Utils.loadHashTag(caption, TabEditPlanrEditPage.this, "suggestions_array");
                }
                Boolean includePrice = Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_include_price();
                JSONObject channelObject = new JSONObject();
                JSONArray collectionArray = new JSONArray();
                try {
                    // Collections are resolved only for the "Instagram Graph API" variant: the
                    // channel_collection entry whose profile channel id equals the selected
                    // account handle is found, and each selected collection value is looked up
                    // with Utils.getKeyByValue in that entry's account map; non-empty results
                    // become {"account": key} objects.
                    if (channel.contentEquals("instagram")) {
                        if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getApi_type() != null
                                && Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getApi_type().contentEquals("Instagram Graph API")) {
                            for (int j = 0; j < Constants.channel_collection.size(); j++) {
                                if (Constants.channel_collection.get(j).getProfileChannelId().contentEquals(Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getAccount_handle_selected())) {
                                    for (int k = 0; k < Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getCollection_selected().size(); k++) {
                                        String account = Utils.getKeyByValue(Constants.channel_collection.get(j).getAccount(),
                                                Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getCollection_selected().get(k).toString());
                                        if (account != null && account.length() > 0) {
                                            JSONObject collectionObject = new JSONObject();
                                            collectionObject.put("account", account);
                                            collectionArray.put(collectionObject);
                                        }
                                    }
                                }
                            }
                        }
                    } else if (channel.contentEquals("wanelo")) {
                        // Collection and category selections are paired by index k, so
                        // category_selected must be at least as long as collection_selected; an
                        // object is appended for every k, and it is an empty {} when neither
                        // lookup yields a value.
                        for (int j = 0; j < Constants.channel_collection.size(); j++) {
                            if (Constants.channel_collection.get(j).getProfileChannelId().contentEquals(Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getAccount_handle_selected())) {
                                for (int k = 0; k < Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getCollection_selected().size(); k++) {
                                    String collection = Utils.getKeyByValue(Constants.channel_collection.get(j).getCollection(),
                                            Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getCollection_selected().get(k).toString());
                                    String category = Utils.getKeyByValue(Constants.channel_collection.get(j).getCategory(),
                                            Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getCategory_selected().get(k).toString());
                                    JSONObject collectionObject = new JSONObject();
                                    if (collection != null && collection.length() > 0) {
                                        collectionObject.put("collection", collection);
                                    }
                                    if (category != null && category.length() > 0) {
                                        collectionObject.put("category", category);
                                    }
                                    collectionArray.put(collectionObject);
                                }
                            }
                        }
                    } else if (!channel.contentEquals("keep") && !channel.contentEquals("facebook_page") && !channel.contentEquals("weheartit")
                            && !channel.contentEquals("juxtapost") && !channel.contentEquals("polyvore")) {
                        // Routing of the keys that reach here: "tumblr", "pinterest", "thehunt",
                        // "kit" and "wheretoget" get their own lookups, "fancy" and "shopcade"
                        // build list/category objects, and any other key such as "twitter" or
                        // "facebook" gets no collection; the five keys excluded by the condition
                        // above fall to the final else, which sends "collection" objects.
                        if (channel.contentEquals("tumblr")) {
                            for (int j = 0; j < Constants.channel_collection.size(); j++) {
                                if (Constants.channel_collection.get(j).getProfileChannelId().contentEquals(Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getAccount_handle_selected())) {
                                    for (int k = 0; k < Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getCollection_selected().size(); k++) {
                                        String blog = Utils.getKeyByValue(Constants.channel_collection.get(j).getBlog(),
                                                Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getCollection_selected().get(k).toString());
                                        if (blog != null && blog.length() > 0) {
                                            JSONObject collectionObject = new JSONObject();
                                            collectionObject.put("blog", blog);
                                            collectionArray.put(collectionObject);
                                        }
                                    }
                                }
                            }
                        } else if (channel.contentEquals("pinterest")) {
                            for (int j = 0; j < Constants.channel_collection.size(); j++) {
                                if (Constants.channel_collection.get(j).getProfileChannelId().contentEquals(Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getAccount_handle_selected())) {
                                    for (int k = 0; k < Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getCollection_selected().size(); k++) {
                                        String board = Utils.getKeyByValue(Constants.channel_collection.get(j).getBoard(),
                                                Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getCollection_selected().get(k).toString());
                                        String sectionName;
                                        String section;
                                        // A section is looked up only when the entry has sections
                                        // and the category at index k is non-empty, with "None"
                                        // turned into "No Section" first; otherwise section is
                                        // empty and its key is left out. As with the wanelo
                                        // lookup, an object is appended even when board and
                                        // section are both missing.
                                        if (Constants.channel_collection.get(j).getSection() != null
                                                && Constants.channel_collection.get(j).getSection().size() > 0
                                                && (sectionName = Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getCategory_selected().get(k).toString()) != null
                                                && sectionName.length() > 0) {
                                            if (sectionName.contentEquals("None")) {
                                                sectionName = "No Section";
                                            }
                                            section = Utils.getKeyByValue(Constants.channel_collection.get(j).getSection(), sectionName);
                                        } else {
                                            section = "";
                                        }
                                        JSONObject collectionObject = new JSONObject();
                                        if (board != null && board.length() > 0) {
                                            collectionObject.put("board", board);
                                        }
                                        if (section != null && section.length() > 0) {
                                            collectionObject.put("section", section);
                                        }
                                        collectionArray.put(collectionObject);
                                    }
                                }
                            }
                        } else if (!channel.contentEquals("fancy") && !channel.contentEquals("shopcade")) {
                            // Each selected value is looked up in the entry's hunt map, and only
                            // non-empty results become {"hunt": key} objects.
                            if (channel.contentEquals("thehunt")) {
                                for (int j = 0; j < Constants.channel_collection.size(); j++) {
                                    if (Constants.channel_collection.get(j).getProfileChannelId().contentEquals(Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getAccount_handle_selected())) {
                                        for (int k = 0; k < Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getCollection_selected().size(); k++) {
                                            String hunt = Utils.getKeyByValue(Constants.channel_collection.get(j).getHunt(),
                                                    Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getCollection_selected().get(k).toString());
                                            if (hunt != null && hunt.length() > 0) {
                                                JSONObject collectionObject = new JSONObject();
                                                collectionObject.put("hunt", hunt);
                                                collectionArray.put(collectionObject);
                                            }
                                        }
                                    }
                                }
                            } else if (channel.contentEquals("kit")) {
                                // Each selected value is looked up in the entry's kit map, and
                                // only non-empty results become {"kit": key} objects.
                                for (int j = 0; j < Constants.channel_collection.size(); j++) {
                                    if (Constants.channel_collection.get(j).getProfileChannelId().contentEquals(Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getAccount_handle_selected())) {
                                        for (int k = 0; k < Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getCollection_selected().size(); k++) {
                                            String kit = Utils.getKeyByValue(Constants.channel_collection.get(j).getKit(),
                                                    Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getCollection_selected().get(k).toString());
                                            if (kit != null && kit.length() > 0) {
                                                JSONObject collectionObject = new JSONObject();
                                                collectionObject.put("kit", kit);
                                                collectionArray.put(collectionObject);
                                            }
                                        }
                                    }
                                }
                            } else if (channel.contentEquals("wheretoget")) {
                                // Garment, sex and tag use the collection, category and tag
                                // selections at the same index k, so all three lists must be long
                                // enough; an object is added only when a garment is found, and a
                                // null sex or tag drops that key, because org.json's put with a
                                // null value removes the mapping.
                                for (int j = 0; j < Constants.channel_collection.size(); j++) {
                                    if (Constants.channel_collection.get(j).getProfileChannelId().contentEquals(Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getAccount_handle_selected())) {
                                        for (int k = 0; k < Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getCollection_selected().size(); k++) {
                                            String garment = Utils.getKeyByValue(Constants.channel_collection.get(j).getGarment(),
                                                    Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getCollection_selected().get(k).toString());
                                            String sex = Utils.getKeyByValue(Constants.channel_collection.get(j).getSex(),
                                                    Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getCategory_selected().get(k).toString());
                                            String tag = Utils.getKeyByValue(Constants.channel_collection.get(j).getTag(),
                                                    Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getTag_selected().get(k).toString());
                                            if (garment != null && garment.length() > 0) {
                                                JSONObject collectionObject = new JSONObject();
                                                collectionObject.put("garment", garment);
                                                collectionObject.put("sex", sex);
                                                collectionObject.put("tag", tag);
                                                collectionArray.put(collectionObject);
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // Pairs list and category by index k like the wanelo branch, so
                            // category_selected must be long enough, and an empty {} is appended
                            // when neither lookup yields a value.
                            for (int j = 0; j < Constants.channel_collection.size(); j++) {
                                if (Constants.channel_collection.get(j).getProfileChannelId().contentEquals(Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getAccount_handle_selected())) {
                                    for (int k = 0; k < Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getCollection_selected().size(); k++) {
                                        String list = Utils.getKeyByValue(Constants.channel_collection.get(j).getList(),
                                                Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getCollection_selected().get(k).toString());
                                        String category = Utils.getKeyByValue(Constants.channel_collection.get(j).getCategory(),
                                                Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getCategory_selected().get(k).toString());
                                        JSONObject collectionObject = new JSONObject();
                                        if (list != null && list.length() > 0) {
                                            collectionObject.put("list", list);
                                        }
                                        if (category != null && category.length() > 0) {
                                            collectionObject.put("category", category);
                                        }
                                        collectionArray.put(collectionObject);
                                    }
                                }
                            }
                        }
                    } else {
                        // Covers "keep", "facebook_page", "weheartit", "juxtapost" and "polyvore":
                        // each selected value is looked up in the collection map, and only
                        // non-empty results are sent.
                        for (int j = 0; j < Constants.channel_collection.size(); j++) {
                            if (Constants.channel_collection.get(j).getProfileChannelId().contentEquals(Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getAccount_handle_selected())) {
                                for (int k = 0; k < Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getCollection_selected().size(); k++) {
                                    String collection = Utils.getKeyByValue(Constants.channel_collection.get(j).getCollection(),
                                            Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getCollection_selected().get(k).toString());
                                    if (collection != null && collection.length() > 0) {
                                        JSONObject collectionObject = new JSONObject();
                                        collectionObject.put("collection", collection);
                                        collectionArray.put(collectionObject);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A JSONException stops collection building for this entry only; the entry is
                    // still sent with whatever collection objects were added before it.
                    e.printStackTrace();
                }
                try {
                    // option is only ever "" or "scheduled" in this method, so the else branch is
                    // the one taken and scheduledTime and timezone are written, as empty strings
                    // for unscheduled entries.
                    if (option.contentEquals("immediate")) {
                        channelObject.put("mode", option);
                    } else {
                        channelObject.put("mode", option);
                        channelObject.put("scheduledTime", schedule_date);
                        channelObject.put("timezone", timezone);
                    }
                    String descriptionText = description.replace("\"", "\"");
                    String titleText = title.replace("\"", "\"");
                    // A non-empty title is passed to Utils.loadHashTag like the other text fields;
                    // the title is then sent as given.
                    if (titleText != null && titleText.length() > 0) {
                        Utils.loadHashTag(titleText, TabEditPlanrEditPage.this, "suggestions_array");
                    }
                    channelObject.put("title", titleText);
                    channelObject.put("promotionalText", caption);
                    channelObject.put("description", descriptionText);
                    channelObject.put("hashTag", hashtag);
                    channelObject.put("includePrice", includePrice);
                    // With selected images the "image" value is their array, except for
                    // "instagram" entries not using "Instagram Graph API", whose second put
                    // replaces it with the single product_image_url; without selected images every
                    // entry sends product_image_url.
                    if (Constants.selectedImages != null && Constants.selectedImages.size() > 0) {
                        channelObject.put("image", new JSONArray(Constants.selectedImages));
                        if (channel.contentEquals("instagram")
                                && (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getApi_type() == null
                                || !Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getApi_type().contentEquals("Instagram Graph API"))) {
                            channelObject.put("image", product_image_url);
                        }
                    } else {
                        channelObject.put("image", product_image_url);
                    }
                    // The "collection" key is omitted entirely when no lookup produced an object.
                    if (collectionArray.length() > 0) {
                        channelObject.put("collection", collectionArray);
                    }
                    // channel_id carries the selected account handle, the same value used above to
                    // find the matching channel_collection entry.
                    channelObject.put("channel_id", Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getAccount_handle_selected());
                    if (shareAs) {
                        channelObject.put("share_as", type);
                    }
                    if (rotation) {
                        channelObject.put("times", numberOfTimeToPost);
                        channelObject.put("every", timeBetweenNextPost);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    // The payload is keyed by channel, so a second entry with the same channel
                    // replaces the first one in the request.
                    object.put(Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_channel(), channelObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // nested objects are already serialized as JSON objects
        String json = object.toString();
        // Writes the full payload to the debug log under the tag "jsn" before the checks below
        // decide whether it is sent.
        Log.d("jsn", json);
        // At most one warning is shown per submit, in this order: a length overflow first, then a
        // missing title, then a missing description; in each of these cases no request is sent.
        if (validationFlag != 0) {
            CustomDialogs.showWarningDialog(TabEditPlanrEditPage.this, toastmessage, getResources().getString(R.string.ok), true).show();
        } else if (titleValid == 0) {
            CustomDialogs.showWarningDialog(TabEditPlanrEditPage.this, "Title field cannot be empty", getResources().getString(R.string.ok), true).show();
        } else if (descriptionValid == 0) {
            CustomDialogs.showWarningDialog(TabEditPlanrEditPage.this, "Description field cannot be empty", getResources().getString(R.string.ok), true).show();
        } else {
            // Any progress dialog left from an earlier attempt is dismissed before a new
            // non-cancelable one is shown, so only one is tracked in the field at a time.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = new CustomProgressDialog(this);
            progressDialog.setMessage(getResources().getString(R.string.scheduling_product));
            progressDialog.setCancelable(false);
            progressDialog.show();
            // The scheduled-edit event goes out only when some entry was scheduled, while the
            // "Edit & Share" event is sent on every submit that passed validation.
            if (scheduled != 0) {
                Utils.sendEventToGoogleAnalytics("Planner", "EDIT", product_id);
            }
            Utils.sendEventToAWS(pinpointManager, "Planner", "Edit", "Edit & Share", product_id, myPreference.getUserId());
            // The request carries the product id, a literal "1", the stored authorisation token,
            // the entity id and the JSON text; enqueue runs it asynchronously, and Retrofit on
            // Android delivers the callbacks on the main thread, where dialogs can be shown.
            RetrofitInstance.getRetrofitInstance().create(SignInApi.class)
                    .getEditProduct(product_id, "1", myPreference.getAuthorisationToken(), entityId, json)
                    .enqueue(new Callback<ResponseBody>() {
                        // The deferred action calls this same method with the same call and
                        // response, so after onResume the whole handler runs again from the top,
                        // this time with activityVisible true.
                        @Override
                        public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                            if (pendingResponse.holdIf(!activityVisible, () -> onResponse(call, response))) {
                                return;
                            }
                            if (response.isSuccessful()) {
                                try {
                                    // An OkHttp response body can be read only once, so it is read
                                    // into a string before any parsing.
                                    String body = response.body().string();
                                    // The response is acted on only while the activity is in the
                                    // foreground; one that arrives while paused is held until
                                    // onResume.
                                    if (activityVisible) {
                                        JSONObject responseObject = new JSONObject(body);
                                        // A body that is not JSON, or one missing "error_code" or
                                        // "response_data", ends in the catch, is reported to
                                        // Crashlytics and shown as the no-network warning. A
                                        // non-zero code without "status_code" goes there as well.
                                        int errorCode = responseObject.getInt("error_code");
                                        // Dismissed before branching, so all three outcomes below
                                        // close the progress dialog.
                                        progressDialog.dismiss();
                                        // Example:
                                        // {"error_code":0,"response_data":{"posting_balance":12}}
                                        // stores a balance of 12, and without "posting_balance"
                                        // the balance becomes 0. The flags set here mark the
                                        // balance and planner data for refresh, and RESULT_OK is
                                        // set before finish so the caller receives it.
                                        if (errorCode == 0) {
                                            int balance = responseObject.getJSONObject("response_data").optInt("posting_balance", 0);
                                            myPreference.setcreditBalance(balance);
                                            Utils.setStoredBoolean(TabEditPlanrEditPage.this, "refresh_balance", true);
                                            Constants.update_planner_product = true;
                                            UserPlannerActivity.change_calndr_Dtae = true;
                                            Intent intent = new Intent();
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        } else if (responseObject.getInt("status_code") == 404) {
                                            // A 404 status shows the server's error_message; its
                                            // button marks the scheduled list for refresh and
                                            // closes the screen without setting RESULT_OK.
                                            CustomDialogs.singleButtonDialogWithCalback(TabEditPlanrEditPage.this,
                                                    responseObject.getString("error_message"), false,
                                                    getResources().getString(R.string.ok),
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            Constants.update_scheduled_list = true;
                                                            finish();
                                                        }
                                                    });
                                        } else {
                                            // Any other error shows the server message and keeps
                                            // the screen open, so the entries can be changed and
                                            // submitted again.
                                            CustomDialogs.showWarningDialog(TabEditPlanrEditPage.this,
                                                    responseObject.getString("error_message"),
                                                    getResources().getString(R.string.ok), true).show();
                                        }
                                    }
                                } catch (Exception e) {
                                    // Besides the parse failures, an IOException from reading the
                                    // body also ends here and gets the same record, dismissal and
                                    // warning.
                                    FirebaseCrashlytics.getInstance().recordException(e);
                                    Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                                    progressDialog.dismiss();
                                    CustomDialogs.showWarningDialog(TabEditPlanrEditPage.this,
                                            getResources().getString(R.string.warnning_no_network),
                                            getResources().getString(R.string.ok), true).show();
                                }
                            } else if (activityVisible) {
                                // A non-2xx HTTP status is reported with the same generic warning,
                                // without reading the error body.
                                progressDialog.dismiss();
                                CustomDialogs.showWarningDialog(TabEditPlanrEditPage.this,
                                        getResources().getString(R.string.warnning_no_network),
                                        getResources().getString(R.string.ok), true).show();
                            }
                        }

                        @Override
                        public void onFailure(final Call<ResponseBody> call, final Throwable t) {
                            // A transport failure is deferred the same way as in onResponse and,
                            // once the activity is visible, closes the progress dialog and shows
                            // the no-network warning.
                            if (pendingResponse.holdIf(!activityVisible, () -> onFailure(call, t))) {
                                return;
                            }
                            if (activityVisible) {
                                progressDialog.dismiss();
                                CustomDialogs.showWarningDialog(TabEditPlanrEditPage.this,
                                        getResources().getString(R.string.warnning_no_network),
                                        getResources().getString(R.string.ok), true).show();
                            }
                        }
                    });
        }
    }
}
