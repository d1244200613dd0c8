/*
 * Lets the user review a batch of social posts, one entry per channel, and then schedule or share
 * them. onCreate copies each entry flagged for posting from the shared
 * Constants.shout_post_product_array into Constants.shout_post_edit_product_array. It then hides
 * the icon of every channel that has no entry and ties the remaining icons to a ViewPager, whose
 * page position is used as an index into that edit list. Pressing the edit button first checks
 * that the stored schedule time lies ahead of the user's clock; startSubmit then validates every
 * entry, builds one JSON request keyed by channel name and sends it through Retrofit. Replies that
 * arrive while the activity is paused go through a HeldReply that onResume releases.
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
import com.evnelio.adapter.PlannerTitbitChannelAdapter;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for the seven channel icons and as the ripple-complete listener for
 * the discard and edit buttons, so both kinds of event arrive in this one class and are routed by
 * view id.
 */
public class ShoutOutPlannrEditPage extends AppCompatActivity implements View.OnClickListener,RippleView.OnRippleCompleteListener{
    HorizontalScrollView tabScroll;
    /**
     * Icons in fixed order: 0 facebook_page, 1 twitter, 2 pinterest, 3 instagram, 4 tumblr, 5
     * youtube, 6 tiktok. onClick, setSelectedIcon and setBottomTabLayout each hard-code this same
     * mapping, so a change to it has to be made in all three.
     */
    ImageView tabimage0, tabimage1, tabimage2, tabimage3,tabimage4,tabimage5,tabimage6;
    ViewPager viewPager;
    String product_image_url;
    PlannerTitbitChannelAdapter channel_adapter;
    RippleView discardShare,editShare;
    protected CustomProgressDialog progressDialog;
    /**
     * True from onCreate and onResume until onPause. The Retrofit callbacks read it to decide
     * whether they may dismiss dialogs and show new ones, or must hand their work to pendingResult
     * instead.
     */
    private boolean activityVisible = false;
    /**
     * Shared by onResume and both Retrofit callbacks. A callback that runs while activityVisible
     * is false passes it a lambda that re-invokes that same callback, and onResume calls release
     * after setting activityVisible back to true.
     */
    private final HeldReply pendingResult = new HeldReply();
    PinpointManager pinpointManager;
    private MyPreference myPreference;
    /**
     * Source flags read from the launching Intent in onCreate. startSubmit checks them in a fixed
     * order to pick the "opted" code, and to decide which of imageUrl and video_url are sent.
     */
    private boolean fromGFYCAT = false;
    private boolean fromTENOR = false;
    private boolean fromGIPHY = false;
    private boolean fromGiff = false;
    private boolean fromCollageX = false;
    /**
     * All four start false: fromProfessionalVideo through its initializer and the other three
     * through the default for boolean fields.
     */
    private boolean fromCollage,fromVideo,fromVideoGallery,fromProfessionalVideo =false;
    /**
     * Must follow the "dd MMM yyyy HH:mm" pattern that verifyDateAndTime parses. onCreate replaces
     * this empty default with the "ProductTime" extra, which is null when the Intent lacks it.
     */
    String productTime ="";
    /**
     * activityVisible is set before release, so any callback re-run at this point passes its own
     * visibility checks instead of being held again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        activityVisible = true;
        pendingResult.release();
    }


    /**
     * Clearing the flag makes network callbacks that arrive later hold themselves rather than
     * touch dialogs on a paused screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        activityVisible = false;
    }

    /**
     * Each icon id maps to the channel name that entries store in getProduct_channel, and
     * setViewPagerPositn turns that name into a page index. Clicks from any other view id match no
     * case and do nothing.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.image0:
                setViewPagerPositn("facebook_page",v);
                break;
            case R.id.image1:
                setViewPagerPositn("twitter",v);
                break;
            case R.id.image2:
                setViewPagerPositn("pinterest",v);
                break;
            case R.id.image3:
                setViewPagerPositn("instagram",v);
                break;
            case R.id.image4:
                setViewPagerPositn("tumblr",v);
                break;
            case R.id.image5:
                setViewPagerPositn("youtube",v);
                break;
            case R.id.image6:
                setViewPagerPositn("tiktok",v);
                break;
        }

    }

    /**
     * Discard finishes without calling setResult, so the caller receives the platform's default
     * canceled result. Edit goes through the time check, which is the only path from this screen
     * to startSubmit.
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
     * Compares the stored schedule time with the current wall-clock time in the user's saved
     * timezone, to the minute. startSubmit is called only when the stored time is strictly later;
     * otherwise a warning dialog is shown and nothing is sent.
     */
    private void verifyDateAndTime() {
        Date currentTime = new Date();
        Date gottenTime = new Date();
        // The calendar uses the timezone name kept in MyPreference, so its DATE, HOUR_OF_DAY and
        // MINUTE fields give the wall-clock reading in that zone rather than on the device.
        Calendar cal1 = Calendar.getInstance(TimeZone.getTimeZone(myPreference.getuserTimezoneName()));
        cal1.setTime(currentTime);
        // The month formatter gets the same zone, so the month name agrees with the day and year
        // fields read from the calendar, even when the two zones are on different dates.
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");
        monthFormat.setTimeZone(cal1.getTimeZone());
        // Fields are joined without padding, so 9 hours 7 minutes becomes "9:7"; when parsing,
        // SimpleDateFormat reads single-digit numeric fields, so this is taken as 09:07. Seconds
        // are dropped, so any stored time within the current minute compares as equal.
        String currentDate = cal1.get(Calendar.DATE) + " " + monthFormat.format(cal1.getTime()) + " " + cal1.get(Calendar.YEAR) + " " + cal1.get(Calendar.HOUR_OF_DAY) + ":" + cal1.get(Calendar.MINUTE);
        try {
            // Both strings are parsed by the same formatter in the device's default zone, so that
            // zone cancels out and the comparison is between two wall-clock readings of the user's
            // zone.
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm");
            currentTime = sdf.parse(currentDate);
            gottenTime = sdf.parse(productTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // before() is strict: a stored time equal to the current minute gives false and leads to
        // the warning.
        boolean schedulePostTime = currentTime.before(gottenTime);
        if(schedulePostTime) {
            startSubmit();
        } else {
            CustomDialogs.showWarningDialog(this, "You can't schedule a post in already passed time.", getResources().getString(R.string.ok), true).show();
        }
    }

    /**
     * Expects an extras bundle on the Intent, since getExtras() is dereferenced directly to read
     * "IMAGE". The edit list must be filled before setRemainingWork, which hides and highlights
     * icons from it, and setInitializeBottomIndicator must look up the icon views before
     * setRemainingWork changes them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode shifts the window when the keyboard opens instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_shout_out_edit);
        // Also set here and not only in onResume, so the flag is already true when the first
        // lifecycle callbacks follow.
        activityVisible = true;
        product_image_url = getIntent().getExtras().getString("IMAGE");
        fromCollage = getIntent().getBooleanExtra("fromCollage",false);
        fromCollageX = getIntent().getBooleanExtra("fromCollageX",false);
        fromVideo = getIntent().getBooleanExtra("fromVideo",false);
        fromProfessionalVideo = getIntent().getBooleanExtra("fromProfessionalVideo",false);
        fromVideoGallery = getIntent().getBooleanExtra("fromVideoGallery",false);
        fromGiff = getIntent().getBooleanExtra("fromGiff",false);
        fromGIPHY = getIntent().getBooleanExtra("fromGIPHY",false);
        fromTENOR = getIntent().getBooleanExtra("fromTENOR",false);
        fromGFYCAT = getIntent().getBooleanExtra("fromGFYCAT",false);
        productTime = getIntent().getStringExtra("ProductTime");
        myPreference = new MyPreference(this);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        pinpointManager = Constants.getPinpointManager(getApplicationContext());
        viewPager = (ViewPager) findViewById(R.id.pager);
        tabScroll = (HorizontalScrollView) findViewById(R.id.scrollview);

        discardShare = (RippleView)findViewById(R.id.discardShare);
        editShare = (RippleView)findViewById(R.id.editShare);
        Textview_Proximanova_Heading editShareText = (Textview_Proximanova_Heading)findViewById(R.id.editShareText);
        // The shared layout's button label is replaced with the edit-and-schedule text for this
        // screen.
        editShareText.setText(getResources().getString(R.string.edit_save_schedule));

        discardShare.setOnRippleCompleteListener(this);
        editShare.setOnRippleCompleteListener(this);
        // The edit list is a static shared list, so it is cleared before refilling; otherwise
        // reopening this screen would append a second copy of every entry.
        Constants.shout_post_edit_product_array.clear();

        // copy every product that is marked to be posted into the edit list
        for(int i=0; i< Constants.shout_post_product_array.size(); i++) {

            // Only the first ShoutProductDetail of each source product is tested and copied; any
            // later details are not carried over. Products whose first detail is not marked to
            // post are skipped, so the edit list can be shorter than the source and its indices
            // need not match the source's.
            if(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_toPost()) {

                // New model objects are built and filled field by field instead of reusing the
                // source object, so assigning a field on an edit entry does not assign it on the
                // source entry.
                ShoutPostProduct mShoutPostProduct = new ShoutPostProduct();
                ShoutProductDetail mShoutProductDetail = new ShoutProductDetail();
                mShoutProductDetail.setAccount_handle_selected(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getAccount_handle_selected());
                mShoutProductDetail.setApi_type(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getApi_type());
                mShoutProductDetail.setProduct_repeat(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_repeat());
                mShoutProductDetail.setProduct_moretime(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_moretime());

                mShoutProductDetail.setShowRolling( Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getShowRolling());
                mShoutProductDetail.setRollingEvery(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getRollingEvery());
                mShoutProductDetail.setRollingTimes(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getRollingTimes());
                mShoutProductDetail.setType(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getType());
                mShoutProductDetail.setLast_schedule_date(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getLast_schedule_date());
                mShoutProductDetail.setLast_schedule_time(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getLast_schedule_time());
                mShoutProductDetail.setLast_schedule_timezone(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getLast_schedule_timezone());

                mShoutProductDetail.setProduct_schedule_date(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_schedule_date());
                mShoutProductDetail.setProduct_schedule_time(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_schedule_time());
                mShoutProductDetail.setProduct_schedule_timezone(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_schedule_timezone());

                mShoutProductDetail.setProduct_toschedule(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_toschedule());
                mShoutProductDetail.setProduct_toPost(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_toPost());
                mShoutProductDetail.setProductPostAsImage(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProductPostAsImage());
                mShoutProductDetail.setPostVideoAsReel(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getPostVideoAsReel());

                mShoutProductDetail.setAllowMultipleCollectionPost(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getAllowMultipleCollectionPost());

                mShoutProductDetail.setProduct_name(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_name());
                mShoutProductDetail.setProdct_hashtag(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProdct_hashtag());
                mShoutProductDetail.setProduct_promotionalLine(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_promotionalLine());
                mShoutProductDetail.setImage_caption(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getImage_caption());
                mShoutProductDetail.setCollection_selected(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getCollection_selected());
                mShoutProductDetail.setCategory_selected(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getCategory_selected());
                mShoutProductDetail.setTag_selected(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getTag_selected());

                mShoutProductDetail.setComment_disabled(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getComment_disabled());
                mShoutProductDetail.setDuet_disabled(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getDuet_disabled());
                mShoutProductDetail.setStitch_disabled(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getStitch_disabled());

                mShoutProductDetail.setComment_allowed(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getComment_allowed());
                mShoutProductDetail.setDuet_allowed(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getDuet_allowed());
                mShoutProductDetail.setStitch_allowed(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getStitch_allowed());
                mShoutProductDetail.setAllow_organic_content(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getAllow_organic_content());
                mShoutProductDetail.setAllow_brand_content(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getAllow_brand_content());

                mShoutProductDetail.setSelected_privacy_level(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getSelected_privacy_level());
                mShoutProductDetail.setPrivacy_level_options(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getPrivacy_level_options());


                mShoutProductDetail.setProduct_channel_rank(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel_rank());
                mShoutProductDetail.setProduct_channel(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel());
                mShoutProductDetail.setShop_url(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getShop_url());

                mShoutProductDetail.setChannel_name(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getChannel_name());

                // The copied detail becomes index 0 of the new product's list, matching the get(0)
                // reads used throughout this class.
                mShoutPostProduct.getShoutProductDetail().add(mShoutProductDetail);
                mShoutPostProduct.setRank(Constants.shout_post_product_array.get(i).getRank());


                // Every account handle of the source product is copied with these five fields, in
                // the source's order.
                for(int j=0;j<Constants.shout_post_product_array.get(i).getAccount_handles().size();j++){
                    PostAccountHandle postAccountHandle = new PostAccountHandle();

                    postAccountHandle.setAccountHandle(Constants.shout_post_product_array.get(i).getAccount_handles().get(j).getAccountHandle());
                    postAccountHandle.setProfileChannelId(Constants.shout_post_product_array.get(i).getAccount_handles().get(j).getProfileChannelId());

                    postAccountHandle.setApiType(Constants.shout_post_product_array.get(i).getAccount_handles().get(j).getApiType());
                    postAccountHandle.setPostAsImage(Constants.shout_post_product_array.get(i).getAccount_handles().get(j).getPostAsImage());
                    postAccountHandle.setPostVideoAsReel(Constants.shout_post_product_array.get(i).getAccount_handles().get(j).getPostVideoAsReel());
                    mShoutPostProduct.getAccount_handles().add(postAccountHandle);
                }
                // Entries are appended in source order; that order fixes the page index later used
                // by setSelectedIcon and setViewPagerPositn.
                Constants.shout_post_edit_product_array.add(mShoutPostProduct);
            }
        }

        // The icon views are looked up first, because setRemainingWork hides, greys and enlarges
        // them.
        setInitializeBottomIndicator();
        setRemainingWork();
    }


    /**
     * Only finds the seven icons and registers this activity as their click listener; visibility
     * and sizes are set afterwards by setRemainingWork.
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
     * Shrinks and greys every visible icon and skips hidden ones. It is always called just before
     * setSelectedIcon, so at most one icon stays enlarged and in color afterwards.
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
    /**
     * Uses the share_edit_tab_image_height dimension for both width and height, so the icon stays
     * square; requestLayout is needed because only the existing LayoutParams object is mutated.
     */
    private void setGrayScaleAndReSize(ImageView view) {
        int imageSize = (int) getResources().getDimension(
                R.dimen.share_edit_tab_image_height);

        view.getLayoutParams().height = imageSize;
        view.getLayoutParams().width = imageSize;

        Utils.setGrayScale(view);

        view.requestLayout();
    }

    /**
     * Reads the channel of the entry at pno and enlarges its icon. With an empty edit list nothing
     * is highlighted. Otherwise pno must be a valid index, since get(pno) is not range-checked; a
     * channel name outside the seven known ones matches no branch and leaves every icon grey.
     */
    private void setSelectedIcon(int pno) {
        if(Constants.shout_post_edit_product_array!=null && Constants.shout_post_edit_product_array.size()>0) {
            String mChannelName = Constants.shout_post_edit_product_array.get(pno).getShoutProductDetail().get(0).getProduct_channel();

            if (mChannelName.contentEquals("facebook_page")) {
                removeGrayScaleAndReSize(tabimage0);
            } else if (mChannelName.contentEquals("twitter")) {
                removeGrayScaleAndReSize(tabimage1);
            } else if (mChannelName.contentEquals("pinterest")) {
                removeGrayScaleAndReSize(tabimage2);
            } else if (mChannelName.contentEquals("instagram")) {
                removeGrayScaleAndReSize(tabimage3);
            } else if (mChannelName.contentEquals("tumblr")) {
                removeGrayScaleAndReSize(tabimage4);
            } else if (mChannelName.contentEquals("youtube")) {
                removeGrayScaleAndReSize(tabimage5);
            } else if (mChannelName.contentEquals("tiktok")) {
                removeGrayScaleAndReSize(tabimage6);
            }
        }
    }
    /**
     * Mirror of setGrayScaleAndReSize, using the larger selected dimension and restoring color.
     */
    private void removeGrayScaleAndReSize(ImageView view) {
        int imageSize = (int) getResources().getDimension(
                R.dimen.new_ui_share_edit_tab_selected_image_height);

        view.getLayoutParams().height = imageSize;
        view.getLayoutParams().width = imageSize;

        Utils.removeGrayScale(view);
        view.requestLayout();
    }

    /**
     * Installs the pager adapter, hides the icons of channels absent from the edit list, greys the
     * rest and highlights the entry at index 0. It then installs a page listener that repeats the
     * highlight and scrolls the icon strip.
     */
    private void setRemainingWork() {
        // The adapter only receives the fragment manager; the listener below treats each page
        // position as an index into shout_post_edit_product_array.
        channel_adapter = new PlannerTitbitChannelAdapter((getSupportFragmentManager()));
        viewPager.setAdapter(channel_adapter);

        List<Object> Remaining_Channels = new ArrayList<Object>();
        // Only the first seven slots are filled, and only they are read, since the loop below
        // stops at 7. Their order differs from the icon order, but here only membership matters.
        String[] accessable_channels = new String[100];
        accessable_channels[0] = "facebook_page";
        accessable_channels[1] = "twitter";
        accessable_channels[2] = "pinterest";
        accessable_channels[3] = "youtube";
        accessable_channels[4] = "tiktok";
        accessable_channels[5] = "instagram";
        accessable_channels[6] = "tumblr";

        // collect the channels that have no product, their tabs get hidden
        for (int i = 0; i < 7; i++) {
            // Each candidate name is compared with every entry's channel; one match is enough to
            // mark it present. Example: with entries for twitter and tiktok only, the other five
            // names go into Remaining_Channels and their icons are hidden.
            boolean present = false;
            for (int j = 0; j < Constants.shout_post_edit_product_array.size(); j++) {

                String mChannelName = Constants.shout_post_edit_product_array.get(j).getShoutProductDetail().get(0).getProduct_channel();
                if (accessable_channels[i].contentEquals(mChannelName)) {
                    present = true;
                }
            }
            if (present == false) {
                Remaining_Channels.add(accessable_channels[i]);
            }
        }

        for (int i = 0; i < Remaining_Channels.size(); i++) {
            setBottomTabLayout((String) Remaining_Channels.get(i));
        }

        LinearLayout tabs_layout = (LinearLayout) findViewById(R.id.showingOptions);
        tabs_layout.setGravity(Gravity.CENTER);

        // Number of channels with at least one entry; in the example above, 7 - 5 = 2.
        final int chnlPresent = (7-Remaining_Channels.size());

        // Matches the pager's initial page, which is position 0, so the first entry's icon starts
        // highlighted.
        setGrayScale();
        setSelectedIcon(0);
        // Replaces any page listener set earlier; only onPageSelected does any work.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int pos2) {

            }
            @Override
            public void onPageScrollStateChanged(int position) {

            }
            @Override
            public void onPageSelected(int position) {
                setGrayScale();
                setSelectedIcon(position);

                // The strip is scrolled only when more than five icons are shown and the is_phone
                // string resource equals "phone". Example: with six channels present, selecting
                // page 4 or 5 scrolls to the right end and pages 0 to 3 scroll to the left end;
                // with five or fewer channels the strip never moves.
                if (chnlPresent>5 && getResources().getString(R.string.is_phone).contentEquals("phone")) {
                    if (position > 3) {
                        focusOnView(View.FOCUS_RIGHT);
                    } else {
                        focusOnView(View.FOCUS_LEFT);
                    }
                }
            }


        });


    }

    /**
     * fullScroll is posted to the scroll view's queue rather than called directly, so it runs
     * after the current event has finished and the icon size changes requested with it have had a
     * chance to apply.
     */
    private final  void focusOnView(final int direction){
        tabScroll.post(new Runnable() {
            @Override
            public void run() {
                tabScroll.fullScroll(direction);
            }
        });
    }

    /**
     * GONE removes the icon from layout entirely, so the remaining icons close up and stay centred
     * by the gravity set in setRemainingWork. A name outside the seven known channels changes
     * nothing.
     */
    private void setBottomTabLayout(String mChannelName) {

        if (mChannelName.contentEquals("facebook_page")) {
            tabimage0.setVisibility(View.GONE);
        } else if (mChannelName.contentEquals("twitter")) {
            tabimage1.setVisibility(View.GONE);

        } else if (mChannelName.contentEquals("pinterest")) {
            tabimage2.setVisibility(View.GONE);

        } else if (mChannelName.contentEquals("instagram")) {
            tabimage3.setVisibility(View.GONE);
        }else if (mChannelName.contentEquals("tumblr")) {
            tabimage4.setVisibility(View.GONE);
        }
        else if (mChannelName.contentEquals("youtube")) {
            tabimage5.setVisibility(View.GONE);
        }
        else if (mChannelName.contentEquals("tiktok")) {
            tabimage6.setVisibility(View.GONE);
        }
    }


    /**
     * Hides the soft keyboard, then moves the pager to the first entry whose channel matches. If
     * none matches, i stays 0 and the first page is shown; if two entries share a channel, only
     * the first can be reached from its icon.
     */
    private void setViewPagerPositn(String mChannelName,View v) {
        Utils.disableSoftkeyBoardOnButtonClicked(this,v);
        int i =0;
        for (int j = 0; j < Constants.shout_post_edit_product_array.size(); j++) {
            if (Constants.shout_post_edit_product_array.get(j).getShoutProductDetail().get(0).getProduct_channel().contentEquals(mChannelName)) {
                i = j;
                break;
            }
        }

        viewPager.setCurrentItem(i);
    }


    /**
     * Validates each entry marked for posting and builds the request in one pass over the edit
     * list. It then tests the collected flags in a fixed order and either shows one warning or
     * sends the request. There is no early exit: every entry is processed even after a flag has
     * turned false.
     */
    private void startSubmit() {
        JSONObject jsonParams = new JSONObject();
        JSONObject channelsObj = new JSONObject();

        // These flags start true and are only ever set to false inside the loop, so one failing
        // entry is enough to block the whole batch. hasvalidImage is the exception: it starts
        // false and is set true only by the stock_url check below.
        Boolean Promotional_verified = true;
        Boolean facebook_url_present = true;
        Boolean tumblr_url_present = true;
        Boolean pinterest_url_present = true;
        Boolean pinterest_image_present = true;
        Boolean valid_image = true;
        Boolean hasvalidImage = false;
        Boolean descriptionAdded = true;
        Boolean TitleAdded = true;
        boolean ShoutOutImmediate = false;
        boolean ShoutOutSchedule = false;
        // Each failing check overwrites this, so when several entries fail, the message shown
        // comes from the last check that failed.
        String WarningMessage = "";
        // Reset before the loop, which sets them again from each entry's mode. The response
        // handlers and most of the warning branches reset them once more when nothing is sent.
        Constants.ShoutOutImmediate = false;
        Constants.ShoutOutSchedule = false;
        // The whole batch is processed only when a stock_url is present; otherwise only "You must
        // select an image" is shown and no JSON is built.
        if(Constants.stock_url !=null && Constants.stock_url.length() >0)
            hasvalidImage = true;

        if (hasvalidImage) {
            Integer fb_character_allotted = 0;
            Integer pinterest_character_allotted = 300;

            URL url = null;


            for(int i=0; i< Constants.shout_post_edit_product_array.size(); i++) {

                    // One object per entry. At the end of the iteration it is stored in
                    // channelsObj under the entry's channel name, but only for entries marked to
                    // post.
                    JSONObject channelObj = new JSONObject();
                    // Entries not marked to post at this point add nothing to the request and set
                    // no flags.
                    if(Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_toPost()) {

                        String ScheduleTime = "";
                        String ScheduleTimeZone = "";

                        String mode = "";
                        // A scheduled entry sends its date and time joined by one space, plus its
                        // timezone; an immediate entry sends only its mode. When the batch mixes
                        // both modes, ShoutOutSchedule and ShoutOutImmediate are both set, and
                        // both analytics events fire later.
                        if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_toschedule()) {
                            ShoutOutSchedule = true;
                            Constants.ShoutOutSchedule = true;
                            ScheduleTime = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_schedule_date()+" "+Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_schedule_time();
                            ScheduleTimeZone = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_schedule_timezone();
                            mode = "scheduled";

                        } else {
                            ShoutOutImmediate = true;
                            Constants.ShoutOutImmediate = true;
                            mode = "immediate";
                        }


                        // Per-channel limits come from a stored JSON string under
                        // "<channel>_sharing_limit", for example "twitter_sharing_limit". When
                        // nothing is stored, mLimit stays null and every length check below is
                        // skipped for this entry.
                        String mChannelLimit = Utils.getStoredString(ShoutOutPlannrEditPage.this,
                                 Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel() + "_sharing_limit");
                        Limit mLimit = null;
                        if (mChannelLimit != null && mChannelLimit.length() > 0) {
                            mLimit = new Gson().fromJson(mChannelLimit, Limit.class);
                        }

                        // For Instagram, an empty stock_url clears valid_image unless the source
                        // is a video. For immediate Instagram entries, the promotional line and
                        // selected account handle are also copied into the shared Constants
                        // fields.
                        if ( Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("instagram")) {
                            if (Constants.stock_url ==null || Constants.stock_url.length() <= 0 ){
                                if(!fromVideo && !fromProfessionalVideo){
                                    valid_image = false;}
                            }
                            if(!Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_toschedule()) {
                                Constants.shout_promotional = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_promotionalLine();
                                Constants.product_pfc_id = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getAccount_handle_selected();
                            }

                        } else if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest")) {
                            // For Pinterest, an empty stock_url clears pinterest_image_present
                            // regardless of source.
                            if(Constants.stock_url ==null || Constants.stock_url.length() <=0 ){pinterest_image_present = false;}
                        }

                        // These defaults are what gets sent for channels that never assign them; a
                        // TikTok entry, for example, sends an empty title and empty hashtags.
                        String mCaption = "";
                        String mTitle ="";
                        String mHashTag = "";
                        // Starts as "image" and is switched to "link" when an entry is not set to
                        // post as an image.
                        String Share_as="image";
                        // only Facebook, Twitter and Tumblr send "share_as"
                        Boolean Share_as_added = false;

                        // Facebook link posts check the promotional line against
                        // getPromotionalText and the product name against getTitle; image posts
                        // check the image caption against getImageCaption. When both link checks
                        // fail, the title message is kept, because it is assigned second.
                        if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("facebook_page")) {

                            if(!Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProductPostAsImage()) {
                                 mCaption = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_promotionalLine();
                                if (mCaption != null && mLimit != null && mCaption.length() > mLimit.getPromotionalText()) {
                                    Promotional_verified = false;
                                    WarningMessage = "Facebook Caption has exceeded limit of " + mLimit.getPromotionalText() + " characters";
                                }

                                if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_name() != null && mLimit != null && Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_name().length() > mLimit.getTitle()) {
                                    WarningMessage = "Facebook Title has exceeded limit of " + mLimit.getTitle() + " characters";
                                    Promotional_verified = false;
                                }
                                Share_as = "link";
                            }
                            else{
                                mCaption = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getImage_caption();
                                if (mCaption != null && mLimit != null && mCaption.length() > mLimit.getImageCaption()) {
                                    Promotional_verified = false;
                                    WarningMessage = "Facebook Caption has exceeded limit of " + mLimit.getImageCaption() + " characters";
                                }
                            }
                            Share_as_added = true;

                        } else if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("twitter")) {

                            // links are counted as a fixed-length short URL
                            if(!Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProductPostAsImage()) {
                                mCaption = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_promotionalLine();
                                // Only the length check uses the rewritten text; the untouched
                                // caption is what goes out as promotionalText. If each link is
                                // replaced by the 23-character string given here, a caption of 200
                                // characters plus one 60-character link measures 223 and passes a
                                // limit of 280.
                                String tmppCaption = Utils.extractAndReplaceUrlsFromString(mCaption,"https://links.example/a");

                                if (tmppCaption != null && mLimit != null && tmppCaption.length() > mLimit.getPromotionalText()) {
                                    Promotional_verified = false;
                                    WarningMessage = "Twitter Caption has exceeded limit of " + mLimit.getPromotionalText() + " characters";
                                }

                                Share_as = "link";
                            }
                            else{
                                mCaption = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getImage_caption();
                                String tmppCaption = Utils.extractAndReplaceUrlsFromString(mCaption,"https://links.example/a");
                                if (tmppCaption != null && mLimit != null && tmppCaption.length() > mLimit.getImageCaption()) {
                                    Promotional_verified = false;
                                    WarningMessage = "Twitter Caption has exceeded limit of " + mLimit.getImageCaption() + " characters";
                                }

                            }
                            Share_as_added = true;

                        } else if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest")) {

                            // The Pinterest title is length-checked only when the entry's api type
                            // is not "v3". Its caption is checked later, in the block shared with
                            // Instagram and TikTok.
                            mTitle = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_name();

                            if(!Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getApi_type().contentEquals("v3")){
                                if (mTitle != null && mLimit != null && mTitle.length() > mLimit.getTitle()) {
                                    Promotional_verified = false;
                                    WarningMessage = "Pinterest Title has exceeded limit of " + mLimit.getTitle() + " characters";
                                }
                            }
                        }  else if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("instagram")) {
                            // The Instagram caption is checked here and again in the shared block
                            // below, against the same limit with the same message, so the outcome
                            // is the same as a single check.
                            mCaption = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_promotionalLine();
                            if (mCaption != null && mLimit != null && mCaption.length() > mLimit.getPromotionalText()) {
                                Promotional_verified = false;
                                WarningMessage = UIUtils.setChannelName(Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel()) + " Caption has exceeded limit of " + mLimit.getPromotionalText() + " characters";
                            }
                        } else if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("tumblr")) {

                            // Tumblr has no length checks here. The caption source depends on
                            // post-as-image, while the title and hashtags are always sent, and
                            // non-empty hashtags are passed to Utils.loadHashTag under
                            // "suggestions_array".
                            if(Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProductPostAsImage())
                            {
                                mCaption = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getImage_caption();
                            }
                            else{
                            mCaption = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_promotionalLine();
                            Share_as = "link";
                            }

                            mTitle = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_name();
                            mHashTag = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProdct_hashtag();
                            if(mHashTag!=null && mHashTag.length()>0)
                                Utils.loadHashTag(mHashTag,ShoutOutPlannrEditPage.this,"suggestions_array");
                            Share_as_added = true;

                        }  else if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("youtube")) {
                            mTitle = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_name();
                            mCaption = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_promotionalLine();
                            mHashTag = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProdct_hashtag();
                            if(mHashTag!=null && mHashTag.length()>0)
                                Utils.loadHashTag(mHashTag,ShoutOutPlannrEditPage.this,"suggestions_array");


                            // Blank means null or only whitespace after trim. A missing title or
                            // description blocks the whole batch with its own message, and the
                            // title is checked before the description.
                            if(Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_name() == null || Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_name().trim().length() <= 0) {
                                TitleAdded = false;
                            }

                            if(Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_promotionalLine() == null || Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_promotionalLine().trim().length() <= 0) {
                                descriptionAdded = false;
                            }


                            if (mCaption != null && mLimit != null && mCaption.length() > mLimit.getPromotionalText()) {
                                Promotional_verified = false;
                                WarningMessage = "Youtube Caption has exceeded limit of " + mLimit.getPromotionalText() + " characters";
                            }
                            // The title check runs after the caption check, so its message wins
                            // when both are too long.
                            if (mTitle != null && mLimit != null && mTitle.length() > mLimit.getTitle()) {
                                Promotional_verified = false;
                                WarningMessage = "Youtube Title has exceeded limit of " + mLimit.getTitle() + " characters";
                            }
                            Share_as = "link";
                        }

                        // Pinterest, Instagram and TikTok send the promotional line as the
                        // caption. This is the only place a TikTok entry gets its caption and its
                        // length check, and for Pinterest it replaces the empty default, so a pin
                        // sends both title and caption.
                        if( Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest") ||
                                Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("instagram") ||
                                Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("tiktok")) {
                            mCaption = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_promotionalLine();

                            if (mCaption != null && mLimit != null && mCaption.length() > mLimit.getPromotionalText()) {
                                Promotional_verified = false;
                                WarningMessage = UIUtils.setChannelName(Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel()) + " Caption has exceeded limit of " + mLimit.getPromotionalText() + " characters";
                            }
                        }


                        // Any non-empty caption, on any channel, is also passed to
                        // Utils.loadHashTag under "suggestions_array".
                        if (mCaption != null && mCaption.length() > 0) {
                            Utils.loadHashTag(mCaption,ShoutOutPlannrEditPage.this,"suggestions_array");
                        }

                        // The repeat count and interval are sent unchanged as "times" and "every".
                        Integer times = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_repeat();
                        Integer every = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_moretime();


                        JSONArray cs_collection = new JSONArray();
                        try {
                            // Both branches write the mode; only scheduled entries add
                            // scheduledTime and scheduledTimezone.
                            if(mode.contentEquals("immediate")){
                                channelObj.put("mode", mode);
                            }
                            else{
                                channelObj.put("mode", mode);
                                channelObj.put("scheduledTime", ScheduleTime);
                                channelObj.put("scheduledTimezone", ScheduleTimeZone);
                            }

                            // Title, hashtags and caption are written for every channel, empty
                            // strings included.
                            channelObj.put("title", mTitle);
                            channelObj.put("hashtags", mHashTag);
                            channelObj.put("promotionalText", mCaption);
                            channelObj.put("post_video_as_reel", Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getPostVideoAsReel());
                            // The selected account handle is sent as channel_id, and the
                            // collection lookups below match it against each channel_collection
                            // entry's profile channel id.
                            channelObj.put("channel_id", Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getAccount_handle_selected());

                            // Pinterest and Tumblr always get a url: the saved shop URL from
                            // MyPreference when the entry has none, otherwise the entry's own
                            // value after it passes the check below.
                            if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest") || Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("tumblr")) {

                                if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getShop_url() == null || Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getShop_url().length() <= 0) {
                                    channelObj.put("url", myPreference.getshopURL());
                                } else {
                                    String mUrl = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getShop_url();
                                    if (!mUrl.contains("http://")) {
                                        mUrl = "http://" + mUrl;
                                    }
                                    try {

                                        url = new URL(mUrl);

                                    } catch (MalformedURLException e) {
                                        // A malformed URL clears the flag of whichever of the two
                                        // channels this entry belongs to; the url == null test
                                        // below produces the same result, so the flag ends false
                                        // either way.
                                        url = null;
                                        e.printStackTrace();
                                        if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest")) {
                                            pinterest_url_present = false;
                                        } else {
                                            tumblr_url_present = false;
                                        }
                                    }

                                    if (url == null) {
                                        if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest")) {
                                            pinterest_url_present = false;
                                        } else {
                                            tumblr_url_present = false;
                                        }
                                    }

                                    // The raw value is attached even when the check fails, because
                                    // the cleared flag stops the request before it is sent.
                                    channelObj.put("url", Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getShop_url());

                                }
                            }


                            boolean isTikTokActive = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("tiktok");

                            if(isTikTokActive)
                            {
                                // Each TikTok permission is sent as true only when the feature is
                                // not disabled for the account and the user allowed it. Example:
                                // comments disabled with comments allowed sends false.
                                boolean isCommentAllowed = !Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getComment_disabled() &&
                                        Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getComment_allowed();

                                channelObj.put("post_comment_allowed", isCommentAllowed);

                                boolean isDuetAllowed  = !Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getDuet_disabled() &&
                                        Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getDuet_allowed();

                                channelObj.put("post_duet_allowed", isDuetAllowed);

                                boolean isStitchAllowed  = !Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getStitch_disabled() &&
                                        Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getStitch_allowed();

                                channelObj.put("post_stitch_allowed", isStitchAllowed);

                                channelObj.put("brand_content_toggle", Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getAllow_brand_content());
                                channelObj.put("brand_organic_toggle", Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getAllow_organic_content());

                                // The chosen privacy label is mapped back to its key in the
                                // options map. A null, empty or "_" key counts as no choice and
                                // blocks the batch with the TikTok warning; the same lookup runs a
                                // second time to produce the value that is sent.
                                String mKey = Utils.getKeyByValue(Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getPrivacy_level_options(),
                                        Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getSelected_privacy_level());

                                if(mKey !=null && mKey.length() > 0 && !mKey.contentEquals("_"))
                                    channelObj.put("post_visibility", Utils.getKeyByValue(Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getPrivacy_level_options(),
                                            Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getSelected_privacy_level()));
                                else{
                                    WarningMessage = "TikTok : Please choose an option for who can watch this video.";
                                    Promotional_verified = false;
                                }

                            }

                            // The first matching flag decides the code, so Constants.fromBlog
                            // takes precedence over every Intent flag, then collage, collage X,
                            // video and so on down this chain. Only the two collage sources add a
                            // sub_type, and with no flag set the code 1 is sent.
                            if (Constants.fromBlog) {
                                channelObj.put("opted", 5);
                            } else if (fromCollage) {
                                channelObj.put("opted", 6);
                                channelObj.put("sub_type", 601);
                            } else if (fromCollageX) {
                                channelObj.put("opted", 6);
                                channelObj.put("sub_type", 602);
                            } else if (fromVideo) {
                                channelObj.put("opted", 8);
                            }else if(fromProfessionalVideo){
                                channelObj.put("opted", 12);
                            } else if (fromGiff) {
                                channelObj.put("opted", 22);
                            } else if (fromGIPHY) {
                                channelObj.put("opted", 10);
                            } else if (fromTENOR) {
                                channelObj.put("opted", 19);
                            } else if (fromGFYCAT) {
                                channelObj.put("opted", 20);
                            } else if (fromVideoGallery) {
                                channelObj.put("opted", 11);
                            } else {
                                channelObj.put("opted", 1);
                            }
                            channelObj.put("times", times);
                            channelObj.put("every", every);
                            // Only Facebook, Twitter and Tumblr get share_as. A Facebook link post
                            // also gets a url here, chosen the same way as for Pinterest and
                            // Tumblr: the saved shop URL when the entry has none, otherwise the
                            // entry's own, with a failed check clearing facebook_url_present.
                            if(Share_as_added){
                                channelObj.put("share_as", Share_as);
                                if (Share_as.contentEquals("link") && Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("facebook_page")){
                                    if(Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getShop_url() == null || Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getShop_url().length() <= 0){
                                        channelObj.put("url", myPreference.getshopURL());
                                    } else {
                                        String mUrl = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getShop_url();
                                        if (!mUrl.contains("http://")) {
                                            mUrl = "http://" + mUrl;
                                        }
                                        try {

                                            url = new URL(mUrl);

                                        } catch (MalformedURLException e) {
                                            url = null;
                                            e.printStackTrace();
                                            facebook_url_present = false;
                                        }

                                        if (url == null) {
                                            facebook_url_present = false;
                                        }
                                        channelObj.put("url",Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getShop_url());
                                    }
                                }
                            }

                            // Selected collection labels become objects in cs_collection. Each
                            // label is looked up under the channel_collection entry whose profile
                            // channel id equals channel_id, and reverse-mapped to its key:
                            // accounts for Instagram, collections for Facebook and YouTube, blogs
                            // for Tumblr, boards for Pinterest. Unmatched labels are skipped,
                            // except on Pinterest and YouTube, where an object is added even if it
                            // stays empty.
                            JSONObject collectionObj;
                            if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("instagram")) {

                                // Instagram builds its list only for the "Instagram Graph API"
                                // type; entries with other api types send no collectionSelected.
                                if((Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getApi_type()!=null && Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getApi_type().contentEquals("Instagram Graph API"))) {
                                    for (int k = 0; k < Constants.channel_collection.size(); k++) {

                                        if (Constants.channel_collection.get(k).getProfileChannelId().contentEquals(Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getAccount_handle_selected())) {
                                            for (int j = 0; j < Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getCollection_selected().size(); j++) {
                                                String selectedAcccountID = Utils.getKeyByValue(Constants.channel_collection.get(k).getAccount(), Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getCollection_selected().get(j).toString());
                                                if (selectedAcccountID != null && selectedAcccountID.length() > 0) {
                                                    collectionObj = new JSONObject();
                                                    collectionObj.put("account", selectedAcccountID);
                                                    cs_collection.put(collectionObj);
                                                }
                                            }
                                        }
                                    }
                                }
                            } else if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("facebook_page")) {
                                for (int k = 0; k < Constants.channel_collection.size(); k++) {

                                    if (Constants.channel_collection.get(k).getProfileChannelId().contentEquals(Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getAccount_handle_selected())) {
                                        for (int j = 0; j < Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getCollection_selected().size(); j++) {
                                            String selectedCollectionID = Utils.getKeyByValue(Constants.channel_collection.get(k).getCollection(), Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getCollection_selected().get(j).toString());
                                            if (selectedCollectionID != null && selectedCollectionID.length() > 0) {
                                                collectionObj = new JSONObject();
                                                collectionObj.put("collection", selectedCollectionID);
                                                cs_collection.put(collectionObj);
                                            }
                                        }
                                    }
                                }
                            } else if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("tumblr")) {
                                for (int k = 0; k < Constants.channel_collection.size(); k++) {

                                    if (Constants.channel_collection.get(k).getProfileChannelId().contentEquals(Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getAccount_handle_selected())) {
                                        for (int j = 0; j < Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getCollection_selected().size(); j++) {
                                            String selectedBlogID = Utils.getKeyByValue(Constants.channel_collection.get(k).getBlog(), Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getCollection_selected().get(j).toString());
                                            if (selectedBlogID != null && selectedBlogID.length() > 0) {
                                                collectionObj = new JSONObject();
                                                collectionObj.put("blog", selectedBlogID);
                                                cs_collection.put(collectionObj);
                                            }
                                        }
                                    }
                                }
                            } else if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest")) {

                                for (int k = 0; k < Constants.channel_collection.size(); k++) {

                                    if (Constants.channel_collection.get(k).getProfileChannelId().contentEquals(Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getAccount_handle_selected())) {
                                        for (int j = 0; j < Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getCollection_selected().size(); j++) {
                                            String board_selected = Utils.getKeyByValue(Constants.channel_collection.get(k).getBoard(), Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getCollection_selected().get(j).toString());
                                            String category_selected="";
                                            // getCategory_selected (and for YouTube,
                                            // getTag_selected) is read at the same index j as
                                            // getCollection_selected, so these lists must be at
                                            // least as long. Sections are looked up only when the
                                            // account has any, and the label "None" is looked up
                                            // as "No Section".
                                            if(Constants.channel_collection.get(k).getSection()!=null&& Constants.channel_collection.get(k).getSection().size()>0) {
                                                category_selected = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getCategory_selected().get(j).toString();
                                                if(category_selected!=null&& category_selected.length()>0){
                                                    category_selected = category_selected.contentEquals("None")?"No Section":category_selected;
                                                    category_selected = Utils.getKeyByValue(Constants.channel_collection.get(k).getSection(), category_selected);
                                                }
                                            }
                                            // One object is added per selected board even when
                                            // both lookups fail, so the array can contain empty
                                            // objects.
                                            collectionObj = new JSONObject();
                                            if(board_selected!=null && board_selected.length()>0){
                                                collectionObj.put("board", board_selected);
                                            }
                                            if(category_selected!=null && category_selected.length()>0){
                                                collectionObj.put("section", category_selected);
                                            }
                                            cs_collection.put(collectionObj);
                                        }
                                    }
                                }
                            } else if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("youtube")) {

                                for (int k = 0; k < Constants.channel_collection.size(); k++) {

                                    if (Constants.channel_collection.get(k).getProfileChannelId().contentEquals(Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getAccount_handle_selected())) {
                                        for (int j = 0; j < Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getCollection_selected().size(); j++) {
                                            String playlist_selected = Utils.getKeyByValue(Constants.channel_collection.get(k).getCollection(), Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getCollection_selected().get(j).toString());
                                            String video_category = Utils.getKeyByValue(Constants.channel_collection.get(k).getVideo_category(), Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getCategory_selected().get(j).toString());
                                            // Visibility is written onto channelObj, not onto the
                                            // collection object, so with several selections the
                                            // last non-empty lookup is the one sent.
                                            String security = Utils.getKeyByValue(Constants.channel_collection.get(k).getPost_visibilty_set(), Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getTag_selected().get(j).toString());
                                            collectionObj = new JSONObject();
                                            if(playlist_selected!=null && playlist_selected.length()>0){

                                                collectionObj.put("collection", playlist_selected);
                                            }
                                            if(video_category!=null && video_category.length()>0){
                                                collectionObj.put("video_category", video_category);
                                            }
                                            if(security!=null && security.length()>0){
                                                channelObj.put("post_visibility", security);
                                            }
                                            cs_collection.put(collectionObj);
                                        }
                                    }
                                }

                            }

                            // collectionSelected is sent only when at least one object was added.
                            if(cs_collection.length()>0){
                                channelObj.put("collectionSelected", cs_collection);
                            }

                        } catch (JSONException e) {
                            // On a JSONException, channelObj keeps whatever was put before the
                            // failure and is still attached to channelsObj below.
                            e.printStackTrace();
                        }

                        try {
                            // JSONObject.put replaces an existing key, so when two entries share a
                            // channel, only the later entry's object is sent.
                            channelsObj.put(Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel(),channelObj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

            }


            try {

                // blogPostId is sent only for the blog source, the same flag that forces the blog
                // "opted" code.
                if (Constants.fromBlog) {
                    jsonParams.put("blogPostId", Constants.blog_post_id);
                }

                // imageUrl is emptied for the three video sources. video_url comes from
                // gif_vid_url for GIPHY, TENOR and GFYCAT and from stock_url for the video
                // gallery; other sources send no video_url.
                if(fromVideo || fromVideoGallery || fromProfessionalVideo){
                    jsonParams.put("imageUrl", "");
                }else{jsonParams.put("imageUrl", Constants.stock_url);}
                if(fromGIPHY || fromTENOR || fromGFYCAT){
                    jsonParams.put("video_url", Constants.gif_vid_url);
                }
                else if(fromVideoGallery){

                    jsonParams.put("video_url", Constants.stock_url);
                }


                jsonParams.put("sid", Constants.stock_id);
                // This runs after imageUrl was first set, so for a fromGiff source with a
                // non-empty stock_id the empty value replaces the stock URL.
                if(fromGiff && Constants.stock_id != null && Constants.stock_id.length()>0){
                    jsonParams.put("imageUrl", "");
                }
                jsonParams.put("channels", channelsObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // nested objects are already serialized as JSON objects
            String mJsonString = jsonParams.toString();

            // The full body is logged under the tag "jsn" whether or not the checks below let it
            // be sent.
            Log.d("jsn", mJsonString);

            // The checks run in this order and only the first false flag's message is shown:
            // lengths and TikTok privacy, Instagram image, Pinterest image, Pinterest URL,
            // Facebook URL, Tumblr URL, YouTube title, YouTube description. Example: a batch with
            // both a bad Tumblr URL and an empty YouTube title shows only the Tumblr message.
            if(Promotional_verified) {
                if (valid_image) {
                    if (pinterest_image_present) {
                        if (pinterest_url_present) {
                            if (facebook_url_present) {
                                if (tumblr_url_present) {
                                    if (TitleAdded) {
                                        if (descriptionAdded) {
                                            // The progress dialog is shown only once every check
                                            // has passed; the reply handlers below dismiss it.
                                            showProgressDialog(getResources().getString(R.string.scheduling_post));
                                            if(ShoutOutSchedule) {

                                                // Schedule and share events are sent independently,
                                                // so a batch that mixes both modes records both.
                                                Utils.sendEventToAWS(pinpointManager, "ShoutOut", "Create", "SCHEDULE", "", myPreference.getUserId());
                                                Utils.sendEventToGoogleAnalytics("ShoutOut", "SCHEDULE", myPreference.getUserId());
                                            }
                                            if(ShoutOutImmediate) {

                                                Utils.sendEventToAWS(pinpointManager, "ShoutOut", "Create", "SHARE", "", myPreference.getUserId());
                                                Utils.sendEventToGoogleAnalytics("ShoutOut", "SHARE", myPreference.getUserId());
                                            }

                                            // The call is queued asynchronously with "1", the
                                            // stored authorisation token and the JSON string. Its
                                            // callbacks can arrive after the activity has been
                                            // paused, which is why each one starts with the hold
                                            // check.
                                            RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getPostShout("1", myPreference.getAuthorisationToken(), mJsonString).enqueue(new Callback<ResponseBody>() {
                                                @Override
                                                public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                                                    // When activityVisible is false, holdIf receives a
                                                    // lambda that calls onResponse again with the same
                                                    // call and response; a true result ends this
                                                    // invocation, and the re-run goes through this same
                                                    // check again.
                                                    if (pendingResult.holdIf(!activityVisible, () -> onResponse(call, response))) {
                                                        return;
                                                    }

                                                    if (response.isSuccessful()) {
                                                        try {
                                                            // The body is read only after the hold check;
                                                            // string() consumes the stream, and a held reply
                                                            // still needs an unread body when it is re-run.
                                                            String mJsonString = response.body().string();
                                                            // Responses that arrive while the activity is paused
                                                            // are held and handled again when it resumes.
                                                            if (activityVisible) {
                                                                final JSONObject jsnObject = new JSONObject(mJsonString);
                                                                // An error_code of 0 means success; any other value
                                                                // shows error_message from the same object. A
                                                                // missing key throws JSONException, which the catch
                                                                // below only logs.
                                                                final int errorCode = jsnObject.getInt("error_code");

                                                                progressDialog.dismiss();
                                                                if (errorCode == 0) {
                                                                    JSONObject response_data = jsnObject.getJSONObject("response_data");

                                                                    // The balance defaults to 0 when absent, and the
                                                                    // stored refresh_balance flag is set to true.
                                                                    int balance = response_data.optInt("balance",0);
                                                                    myPreference.setcreditBalance(balance);
                                                                    Utils.setStoredBoolean(ShoutOutPlannrEditPage.this,"refresh_balance",true);
                                                                    // The success dialog is not cancelable; pressing OK
                                                                    // returns RESULT_OK and finishes, which is the only
                                                                    // path from this screen that reports success.
                                                                    CustomDialogs.singleButtonDialogWithCalback(ShoutOutPlannrEditPage.this, response_data.optString("success_message", ""), false, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(DialogInterface dialog, int which) {
                                                                            Intent returnIntent = new Intent();
                                                                            setResult(Activity.RESULT_OK, returnIntent);
                                                                            finish();
                                                                        }
                                                                    });

                                                                } else {
                                                                    Constants.ShoutOutImmediate = false;
                                                                    Constants.ShoutOutSchedule = false;
                                                                    CustomDialogs.showWarningDialog(ShoutOutPlannrEditPage.this, jsnObject.getString("error_message"), getResources().getString(R.string.ok), true).show();
                                                                }
                                                            }
                                                        } catch (Exception exe) {
                                                            // Any failure while reading or parsing the body is
                                                            // only logged, and no dialog is shown.
                                                            Log.d("AppPosition", "Response FDail exmes_" + exe.getMessage());
                                                        }
                                                    } else {
                                                        // A non-2xx HTTP status gets the same no-network
                                                        // warning as a transport failure, and the mode flags
                                                        // are cleared.
                                                        if (activityVisible) {
                                                            Constants.ShoutOutImmediate = false;
                                                            Constants.ShoutOutSchedule = false;
                                                            progressDialog.dismiss();
                                                            CustomDialogs.showWarningDialog(ShoutOutPlannrEditPage.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onFailure(final Call<ResponseBody> call, final Throwable t) {
                                                    // Same hold-and-replay rule as onResponse: while
                                                    // paused, the failure is handed to pendingResult and
                                                    // handled again on resume.
                                                    if (pendingResult.holdIf(!activityVisible, () -> onFailure(call, t))) {
                                                        return;
                                                    }
                                                    if (activityVisible) {
                                                        Constants.ShoutOutImmediate = false;
                                                        Constants.ShoutOutSchedule = false;
                                                        progressDialog.dismiss();
                                                        CustomDialogs.showWarningDialog(ShoutOutPlannrEditPage.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                                                    }
                                                }
                                            });
                                        } else
                                            CustomDialogs.showWarningDialog(ShoutOutPlannrEditPage.this, "You must fill the Description for YouTube", getResources().getString(R.string.ok), true).show();
                                    } else
                                        CustomDialogs.showWarningDialog(ShoutOutPlannrEditPage.this, "You must fill the Title for YouTube", getResources().getString(R.string.ok), true).show();
                                } else {
                                    Constants.ShoutOutImmediate = false;
                                    Constants.ShoutOutSchedule = false;
                                    CustomDialogs.showWarningDialog(ShoutOutPlannrEditPage.this, "Please enter valid URL for Tumblr", getResources().getString(R.string.ok), true).show();
                                }
                            } else {
                                Constants.ShoutOutImmediate = false;
                                Constants.ShoutOutSchedule = false;
                                CustomDialogs.showWarningDialog(ShoutOutPlannrEditPage.this, "Please enter valid URL for Facebook", getResources().getString(R.string.ok), true).show();
                            }
                        } else {
                            Constants.ShoutOutImmediate = false;
                            Constants.ShoutOutSchedule = false;
                            CustomDialogs.showWarningDialog(ShoutOutPlannrEditPage.this, "Please enter valid URL for Pinterest", getResources().getString(R.string.ok), true).show();
                        }
                    } else {
                        Constants.ShoutOutImmediate = false;
                        Constants.ShoutOutSchedule = false;
                        CustomDialogs.showWarningDialog(ShoutOutPlannrEditPage.this, "Image is mandatory for Pinterest", getResources().getString(R.string.ok), true).show();
                    }
                } else {
                    Constants.ShoutOutImmediate = false;
                    Constants.ShoutOutSchedule = false;
                    CustomDialogs.showWarningDialog(ShoutOutPlannrEditPage.this, "Image is mandatory for instagram", getResources().getString(R.string.ok), true).show();
                }
            }
            else {
                // Shows whichever message the last failing length or TikTok privacy check left in
                // WarningMessage.
                CustomDialogs.showWarningDialog(ShoutOutPlannrEditPage.this, WarningMessage, getResources().getString(R.string.ok), true).show();
            }
        } else {
            Constants.ShoutOutImmediate = false;
            Constants.ShoutOutSchedule = false;
            // Reached only when no stock_url was present at the start of startSubmit, in which
            // case none of the entries were processed.
            CustomDialogs.showWarningDialog(ShoutOutPlannrEditPage.this, "You must select an image", getResources().getString(R.string.ok), true).show();
        }

    }

    /**
     * Dismisses a dialog that is still showing before creating a new one, so at most one progress
     * dialog is tracked; it is not cancelable, so the user cannot dismiss it while the request is
     * running.
     */
    private void showProgressDialog(String message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(this);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
