/*
 * Runs an Android screen where the user reviews the per-channel posts of one planner product and
 * sends them again as a schedule. onCreate copies the entries flagged for posting from
 * Constants.planr_product_array into the static Constants.planr_edit_product_array, and every
 * later step reads that shared list: the ViewPager pages, the sixteen channel icons in a
 * horizontal strip, and the JSON payload. Tapping an icon moves the pager, and each page change
 * greys the strip again, enlarges the current channel's icon and scrolls the strip. The edit
 * ripple first checks that productTime is still ahead of the current time, then startSubmit checks
 * lengths and required fields, builds one JSON object per channel and posts it all in one Retrofit
 * call. Network callbacks that arrive while the screen is paused are held and run again from
 * onResume.
 */
package com.evnelio.activity;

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
import com.google.gson.Gson;
import com.evnelio.R;
import com.evnelio.adapter.PlannerChannelAdapter;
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
 * Acts as its own click listener for the channel icons and its own ripple-completion listener for
 * the discard and edit buttons, so both dispatch methods switch on view ids. Its state lives
 * partly in instance fields and partly in static lists on Constants, which outlive any one
 * instance of this activity, so each opening has to rebuild them.
 */
public class TabPlanrEditPage extends AppCompatActivity implements View.OnClickListener,RippleView.OnRippleCompleteListener {


    /**
     * Created in onCreate and read later for the user's timezone name, the authorisation token and
     * the user id, and written with the new credit balance after a successful post; any use before
     * onCreate would meet null.
     */
    private MyPreference myPreference;
    /**
     * Analytics manager fetched from Constants in onCreate and handed to Utils.sendEventToAWS when
     * a submission passes validation.
     */
    PinpointManager pinpointManager;
    /**
     * Both come from the launching Intent's "ID" and "IMAGE" extras. product_id is the first
     * argument of getPostProduct and is sent with the analytics events; product_image_url is the
     * single image sent for a channel when no images are selected, and for some "instagram"
     * entries.
     */
    String product_id,product_image_url;
    /**
     * Ripple buttons wired to onComplete: discardShare closes the screen, editShare starts the
     * time check that may lead to submission.
     */
    RippleView discardShare,editShare;
    /**
     * Shown while the post call runs and not cancelable; startSubmit dismisses any earlier
     * instance before making a new one, and the callbacks dismiss it when a reply or failure is
     * handled.
     */
    protected CustomProgressDialog progressDialog;
    ViewPager viewPager;
    /**
     * Attached to the pager in setRemainingWork with the support fragment manager; the pager's
     * page index is used throughout as an index into planr_edit_product_array.
     */
    PlannerChannelAdapter channel_adapter;
    /**
     * Channel icons in the bottom strip, with a fixed index-to-channel mapping: 0 facebook_page, 1
     * twitter, 2 pinterest, 3 instagram, 4 polyvore, 5 wanelo, 6 fancy, 7 weheartit, 8 keep, 9
     * shopcade, 10 thehunt, 11 facebook, 12 juxtapost, 13 wheretoget, 14 kit, 15 tumblr. onClick,
     * setSelectedIcon and setBottomTabLayout each spell this mapping out, so a change must be made
     * in all three.
     */
    ImageView tabimage0,tabimage1,tabimage2,tabimage3,tabimage4,tabimage5,
            tabimage6,tabimage7,tabimage8,tabimage9,tabimage10,tabimage11,tabimage12,
            tabimage13,tabimage14,tabimage15;
    /**
     * Horizontal strip that holds the icons; it is scrolled only through posted Runnables so the
     * scroll runs after the icon size changes have been laid out.
     */
    HorizontalScrollView tabScroll;
    /**
     * True when the visible icons may not fit the screen width. setRemainingWork sets it false
     * when the strip leaves more than 40 dp spare, and onPageSelected then scrolls only on layouts
     * whose is_phone resource is not "phone".
     */
    boolean scroll = true;
    /**
     * True between onResume and onPause. The network callbacks test it to decide whether to hold
     * their work for later and whether to touch the progress dialog and show warnings.
     */
    private boolean activityVisible = false;
    /**
     * A network callback that arrived while paused, run again from onResume.
     */
    private final HeldReply pendingResponse = new HeldReply();
    /**
     * Scheduled time of the product as text in the "dd MMM yyyy HH:mm" form that verifyDateAndTime
     * parses; filled from the "ProductTime" extra in onCreate.
     */
    String productTime = "";



    /**
     * Sets activityVisible before releasing the held reply, so a replayed onResponse or onFailure
     * passes its own holdIf check instead of being held a second time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        activityVisible = true;
        pendingResponse.release();
    }

    /**
     * Clearing the flag here makes callbacks that arrive from now on hand their work to
     * pendingResponse rather than show dialogs on a paused screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        activityVisible=false;
    }

    /**
     * Maps each icon id to its channel key and lets setViewPagerPositn move the pager to that
     * channel's page; ids other than the sixteen icons fall to default and do nothing.
     */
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
                setViewPagerPositn("polyvore",v);
                break;
            case R.id.image5:
                setViewPagerPositn("wanelo",v);
                break;
            case R.id.image6:
                setViewPagerPositn("fancy",v);
                break;
            case R.id.image7:
                setViewPagerPositn("weheartit",v);
                break;
            case R.id.image8:
                setViewPagerPositn("keep",v);
                break;
            case R.id.image9:
                setViewPagerPositn("shopcade",v);
                break;
            case R.id.image10:
                setViewPagerPositn("thehunt",v);
                break;
            case R.id.image11:
                setViewPagerPositn("facebook",v);
                break;
            case R.id.image12:
                setViewPagerPositn("juxtapost",v);
                break;
            case R.id.image13:
                setViewPagerPositn("wheretoget",v);
                break;
            case R.id.image14:
                setViewPagerPositn("kit",v);
                break;
            case R.id.image15:
                setViewPagerPositn("tumblr",v);
                break;
            default:
                break;
        }
    }

    /**
     * Discard finishes without calling setResult, so the caller receives the default canceled
     * result; edit goes through verifyDateAndTime, which is the only path here that reaches
     * startSubmit.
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
            default:
                break;
        }

    }

    /**
     * Refuses to submit when the product's scheduled time is not strictly later than the current
     * time in the user's timezone. Both times are turned into Date values by the same device-zone
     * parser, so the comparison is between wall-clock readings in the user's zone rather than
     * between true instants.
     */
    private void verifyDateAndTime() {
        Date currentTime=new Date();
        Date productTimeDate=new Date();
        // The Calendar is set to the zone named by the stored preference, so its day, hour and
        // minute fields give the current wall-clock time there rather than in the device's zone.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(myPreference.getuserTimezoneName()));
        calendar.setTime(currentTime);

        // The month abbreviation is formatted in the default locale and parsed below in the same
        // locale, so the name written is the one read back; the zone is set so the month matches
        // the Calendar's zone.
        SimpleDateFormat monthSdf = new SimpleDateFormat("MMM");
        monthSdf.setTimeZone(calendar.getTimeZone());
        // Builds the same layout as productTime, though day, hour and minute are not zero padded:
        // at 9:05 on day 3 the text holds "3" and "9:5", which the numeric fields of the parser
        // below read as day 03 and time 09:05.
        String formatted_date = calendar.get(Calendar.DATE) + " " + monthSdf.format(calendar.getTime()) + " " + calendar.get(Calendar.YEAR) + " " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);

        try {

            // Both strings go through this one formatter in the device zone; because the same zone
            // is applied to both, only their wall-clock values decide the result of before().
            SimpleDateFormat inputSdf = new SimpleDateFormat("dd MMM yyyy HH:mm");

            currentTime = inputSdf.parse(formatted_date);

            // productTime must follow "dd MMM yyyy HH:mm". If a parse throws ParseException, the
            // trace is printed and the Date not yet parsed keeps the instant at which it was
            // created.
            productTimeDate = inputSdf.parse(productTime);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // before() is strict: with the current reading 09:05 and the product at 09:30 on the same
        // day, submission goes ahead, while at exactly 09:30 or any later time the warning is
        // shown and nothing is sent.
        if(currentTime.before(productTimeDate)){

            startSubmit();

        }else {

           CustomDialogs.showWarningDialog(TabPlanrEditPage.this, "You can't schedule a product in already passed time.", getResources().getString(R.string.ok), true).show();

        }

    }


    /**
     * Posts the scroll to the strip's message queue so it runs after pending layout of the icons,
     * whose sizes setGrayScale and setSelectedIcon have just changed; FOCUS_LEFT and FOCUS_RIGHT
     * make fullScroll jump to the start or the end of the strip.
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
     * Order matters here: the edit list is rebuilt before setInitializeBottomIndicator and
     * setRemainingWork, because the adapter, the hidden icons, the selected icon and the page
     * listener all read it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pan mode shifts the window rather than resizing it when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_tab_planr_edit_page);
        pinpointManager = Constants.getPinpointManager(getApplicationContext());
        // Marks the screen visible from creation; onResume sets the flag again and onPause clears
        // it.
        activityVisible = true;

        // getExtras() must be non-null, so the launching Intent has to carry extras; absent "ID"
        // or "IMAGE" keys give null strings.
        product_id = getIntent().getExtras().getString("ID");
        product_image_url = getIntent().getExtras().getString("IMAGE");
         // getStringExtra returns null when the key is absent; verifyDateAndTime later expects a
         // "dd MMM yyyy HH:mm" string here.
         productTime = getIntent().getStringExtra("ProductTime");


        myPreference = new MyPreference(TabPlanrEditPage.this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        viewPager=(ViewPager)findViewById(R.id.pager) ;
        tabScroll = (HorizontalScrollView)findViewById(R.id.scrollview);
        discardShare = (RippleView)findViewById(R.id.discardShare);
        editShare = (RippleView)findViewById(R.id.editShare);

        discardShare.setOnRippleCompleteListener(this);
        editShare.setOnRippleCompleteListener(this);


        // The edit list is static and shared, so it is emptied first; otherwise entries left from
        // an earlier opening of this screen would sit beside the new ones and shift every page
        // index.
        Constants.planr_edit_product_array.clear();

        // Only entries whose first detail has product_toPost set are copied; the rest never reach
        // the pager, the icon strip or the payload. Every read goes through
        // getProduct_detail().get(0), so each source entry needs at least one detail.
        for(int i=0;i<Constants.planr_product_array.size();i++){

            if(Constants.planr_product_array.get(i).getProduct_detail().get(0).getProduct_toPost()){

                // New PostProduct and ProductDetail objects are filled field by field, so setting
                // a field on an edit entry leaves the source entry's field as it was. A field
                // added to ProductDetail must also be added to this list of setters, or it will be
                // missing from the edit entry and from everything built from it.
                PostProduct model = new PostProduct();

                ProductDetail chnl = new ProductDetail();
                chnl.setAccount_handle_selected(Constants.planr_product_array.get(i).getProduct_detail().get(0).getAccount_handle_selected());
                chnl.setApi_type(Constants.planr_product_array.get(i).getProduct_detail().get(0).getApi_type());
                chnl.setProduct_repeat(Constants.planr_product_array.get(i).getProduct_detail().get(0).getProduct_repeat());
                chnl.setProduct_moretime(Constants.planr_product_array.get(i).getProduct_detail().get(0).getProduct_moretime());
                chnl.setShowRolling(Constants.planr_product_array.get(i).getProduct_detail().get(0).getShowRolling());
                chnl.setRollingEvery(Constants.planr_product_array.get(i).getProduct_detail().get(0).getRollingEvery());
                chnl.setRollingTimes(Constants.planr_product_array.get(i).getProduct_detail().get(0).getRollingTimes());
                chnl.setProduct_name(Constants.planr_product_array.get(i).getProduct_detail().get(0).getProduct_name());
                chnl.setProduct_detail(Constants.planr_product_array.get(i).getProduct_detail().get(0).getProduct_detail());
                chnl.setLast_schedule_date(Constants.planr_product_array.get(i).getProduct_detail().get(0).getLast_schedule_date());
                chnl.setLast_schedule_time(Constants.planr_product_array.get(i).getProduct_detail().get(0).getLast_schedule_time());
                chnl.setLast_schedule_timezone(Constants.planr_product_array.get(i).getProduct_detail().get(0).getLast_schedule_timezone());
                chnl.setProduct_schedule_date(Constants.planr_product_array.get(i).getProduct_detail().get(0).getProduct_schedule_date());
                chnl.setProduct_schedule_time(Constants.planr_product_array.get(i).getProduct_detail().get(0).getProduct_schedule_time());
                chnl.setProduct_schedule_timezone(Constants.planr_product_array.get(i).getProduct_detail().get(0).getProduct_schedule_timezone());
                chnl.setProduct_toschedule(Constants.planr_product_array.get(i).getProduct_detail().get(0).getProduct_toschedule());
                chnl.setProduct_toPost(Constants.planr_product_array.get(i).getProduct_detail().get(0).getProduct_toPost());
                chnl.setProduct_include_price(Constants.planr_product_array.get(i).getProduct_detail().get(0).getProduct_include_price());
                chnl.setProduct_price(Constants.planr_product_array.get(i).getProduct_detail().get(0).getProduct_price());
                chnl.setProduct_currency(Constants.planr_product_array.get(i).getProduct_detail().get(0).getProduct_currency());
                chnl.setProduct_promotionalLine(Constants.planr_product_array.get(i).getProduct_detail().get(0).getProduct_promotionalLine());
                chnl.setProdct_hashtag(Constants.planr_product_array.get(i).getProduct_detail().get(0).getProdct_hashtag());
                chnl.setImage_caption(Constants.planr_product_array.get(i).getProduct_detail().get(0).getImage_caption());
                chnl.setProductPostAsImage(Constants.planr_product_array.get(i).getProduct_detail().get(0).getProductPostAsImage());
                chnl.setAllowMultipleCollectionPost(Constants.planr_product_array.get(i).getProduct_detail().get(0).getAllowMultipleCollectionPost());
                chnl.setTag_selected(Constants.planr_product_array.get(i).getProduct_detail().get(0).getTag_selected());
                chnl.setCategory_selected(Constants.planr_product_array.get(i).getProduct_detail().get(0).getCategory_selected());
                chnl.setCollection_selected(Constants.planr_product_array.get(i).getProduct_detail().get(0).getCollection_selected());
                chnl.setProduct_channel_rank(Constants.planr_product_array.get(i).getProduct_detail().get(0).getProduct_channel_rank());
                chnl.setProduct_channel(Constants.planr_product_array.get(i).getProduct_detail().get(0).getProduct_channel());
                chnl.setChannel_name(Constants.planr_product_array.get(i).getProduct_detail().get(0).getChannel_name());
                model.getProduct_detail().add(chnl);
                // Rank is copied so the edit entry keeps the source entry's rank value.
                model.setRank(Constants.planr_product_array.get(i).getRank());


                // Every account handle of the source entry is copied into a new PostAccountHandle
                // carrying its handle, profile channel id, API type and post-as-image flag; an
                // entry with no handles gets none.
                for(int k=0;k<Constants.planr_product_array.get(i).getAccount_handles().size();k++) {

                    PostAccountHandle ch = new PostAccountHandle();
                    ch.setAccountHandle(Constants.planr_product_array.get(i).getAccount_handles().get(k).getAccountHandle());
                    ch.setProfileChannelId(Constants.planr_product_array.get(i).getAccount_handles().get(k).getProfileChannelId());
                    ch.setApiType(Constants.planr_product_array.get(i).getAccount_handles().get(k).getApiType());
                    ch.setPostAsImage(Constants.planr_product_array.get(i).getAccount_handles().get(k).getPostAsImage());

                    model.getAccount_handles().add(ch);

                }

                // Entries are added in source order, so index i of the edit list is the i-th
                // posted entry, and that index is what the pager position and setViewPagerPositn
                // use.
                Constants.planr_edit_product_array.add(model);
            }


        }


        // The icon fields must be bound before setRemainingWork hides, greys and resizes them.
        setInitializeBottomIndicator();
        setRemainingWork();

    }


    /**
     * Binds the sixteen icon fields and routes their clicks to onClick; every later icon method
     * reads these fields, so this has to run before any of them.
     */
    private void setInitializeBottomIndicator(){

        tabimage0=(ImageView) findViewById(R.id.image0);
        tabimage1=(ImageView) findViewById(R.id.image1);
        tabimage2=(ImageView) findViewById(R.id.image2);
        tabimage3=(ImageView) findViewById(R.id.image3);
        tabimage4=(ImageView) findViewById(R.id.image4);
        tabimage5=(ImageView) findViewById(R.id.image5);
        tabimage6=(ImageView) findViewById(R.id.image6);
        tabimage7=(ImageView) findViewById(R.id.image7);
        tabimage8=(ImageView) findViewById(R.id.image8);
        tabimage9=(ImageView) findViewById(R.id.image9);
        tabimage10=(ImageView) findViewById(R.id.image10);
        tabimage11=(ImageView) findViewById(R.id.image11);
        tabimage12=(ImageView) findViewById(R.id.image12);
        tabimage13=(ImageView) findViewById(R.id.image13);
        tabimage14=(ImageView) findViewById(R.id.image14);
        tabimage15=(ImageView) findViewById(R.id.image15);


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
     * Puts every visible icon back to the small greyscale look, skipping hidden ones. It is always
     * followed by setSelectedIcon, which enlarges and colours only the current channel's icon, so
     * the previous selection is undone before the new one is drawn.
     */
    private void setGrayScale(){

        if(tabimage0.getVisibility()== View.VISIBLE){
            setGrayScaleAndReSize(tabimage0);
        }

        if(tabimage1.getVisibility()== View.VISIBLE){
            setGrayScaleAndReSize(tabimage1);
        }

        if(tabimage2.getVisibility()== View.VISIBLE){
            setGrayScaleAndReSize(tabimage2);
        }

        if(tabimage3.getVisibility()== View.VISIBLE){
            setGrayScaleAndReSize(tabimage3);
        }

        if(tabimage4.getVisibility()== View.VISIBLE){
            setGrayScaleAndReSize(tabimage4);
        }

        if(tabimage5.getVisibility()== View.VISIBLE){
            setGrayScaleAndReSize(tabimage5);
        }

        if(tabimage6.getVisibility()== View.VISIBLE){
            setGrayScaleAndReSize(tabimage6);
        }

        if(tabimage7.getVisibility()== View.VISIBLE){
            setGrayScaleAndReSize(tabimage7);
        }

        if(tabimage8.getVisibility()== View.VISIBLE){
            setGrayScaleAndReSize(tabimage8);
        }

        if(tabimage9.getVisibility()== View.VISIBLE){
            setGrayScaleAndReSize(tabimage9);
        }

        if(tabimage10.getVisibility()== View.VISIBLE){
            setGrayScaleAndReSize(tabimage10);
        }

        if(tabimage11.getVisibility()== View.VISIBLE){
            setGrayScaleAndReSize(tabimage11);
        }

        if(tabimage12.getVisibility()== View.VISIBLE){
            setGrayScaleAndReSize(tabimage12);
        }

        if(tabimage13.getVisibility()== View.VISIBLE){
            setGrayScaleAndReSize(tabimage13);
        }

        if(tabimage14.getVisibility()== View.VISIBLE){
            setGrayScaleAndReSize(tabimage14);
        }

        if(tabimage15.getVisibility()== View.VISIBLE){
            setGrayScaleAndReSize(tabimage15);
        }

    }

    /**
     * Width and height both use share_edit_tab_image_height, so the icon is square; requestLayout
     * is needed because editing the existing LayoutParams in place does not by itself start a new
     * layout pass.
     */
    private void setGrayScaleAndReSize(ImageView img){
        img.getLayoutParams().height = (int) getResources().getDimension(R.dimen.share_edit_tab_image_height);
        img.getLayoutParams().width =  (int) getResources().getDimension(R.dimen.share_edit_tab_image_height);
        Utils.setGrayScale(img);
        img.requestLayout();
    }

    /**
     * position indexes planr_edit_product_array, so it must be below that list's size; an empty
     * list is skipped. The entry's channel must be non-null, and a key outside the sixteen known
     * ones leaves every icon grey.
     */
    private void setSelectedIcon(int position){


        if(Constants.planr_edit_product_array!=null&&Constants.planr_edit_product_array.size()>0) {


                String channel = Constants.planr_edit_product_array.get(position).getProduct_detail().get(0).getProduct_channel();

                if (channel.contentEquals("facebook_page")) {
                    removeGrayScaleAndReSize(tabimage0);
                } else if (channel.contentEquals("twitter")) {
                    removeGrayScaleAndReSize(tabimage1);
                } else if (channel.contentEquals("pinterest")) {
                    removeGrayScaleAndReSize(tabimage2);
                } else if (channel.contentEquals("instagram")) {
                    removeGrayScaleAndReSize(tabimage3);
                } else if (channel.contentEquals("polyvore")) {
                    removeGrayScaleAndReSize(tabimage4);
                } else if (channel.contentEquals("wanelo")) {
                    removeGrayScaleAndReSize(tabimage5);
                } else if (channel.contentEquals("fancy")) {
                    removeGrayScaleAndReSize(tabimage6);
                } else if (channel.contentEquals("weheartit")) {
                    removeGrayScaleAndReSize(tabimage7);
                } else if (channel.contentEquals("keep")) {
                    removeGrayScaleAndReSize(tabimage8);
                } else if (channel.contentEquals("shopcade")) {
                    removeGrayScaleAndReSize(tabimage9);
                } else if (channel.contentEquals("thehunt")) {
                    removeGrayScaleAndReSize(tabimage10);
                } else if (channel.contentEquals("facebook")) {
                    removeGrayScaleAndReSize(tabimage11);
                } else if (channel.contentEquals("juxtapost")) {
                    removeGrayScaleAndReSize(tabimage12);
                } else if (channel.contentEquals("wheretoget")) {
                    removeGrayScaleAndReSize(tabimage13);
                } else if (channel.contentEquals("kit")) {
                    removeGrayScaleAndReSize(tabimage14);
                } else if (channel.contentEquals("tumblr")) {
                    removeGrayScaleAndReSize(tabimage15);
                }


        }
    }

    /**
     * Uses new_ui_share_edit_tab_selected_image_height for both sides, again giving a square icon,
     * restores colour, and requests layout so the new size takes effect.
     */
    private void removeGrayScaleAndReSize(ImageView img){

        img.getLayoutParams().height = (int) getResources().getDimension(R.dimen.new_ui_share_edit_tab_selected_image_height);
        img.getLayoutParams().width =  (int) getResources().getDimension(R.dimen.new_ui_share_edit_tab_selected_image_height);
        Utils.removeGrayScale(img);
        img.requestLayout();
    }

    /**
     * Sets up the pager, hides icons for channels that have no edit entry, decides from the screen
     * width whether the strip may need scrolling, paints the first page's icon, and installs the
     * page listener that keeps icons and scroll position in step with the pager.
     */
    private void setRemainingWork(){


        channel_adapter=new PlannerChannelAdapter(getSupportFragmentManager());
        viewPager.setAdapter(channel_adapter);

        // Collects each key of Constants.channelLIVE that no edit entry uses. If channelLIVE held
        // sixteen keys and the edit list had entries for "twitter" and "pinterest", fourteen keys
        // would land here and fourteen icons would be hidden.
        ArrayList<String> remaining_chnnls = new ArrayList<String>();

        // Each channelLIVE key is compared with the channel of every edit entry until a match; the
        // inner break stops at the first match, and a key is kept only when none matched.
        for(int i = 0;i< Constants.channelLIVE.length;i++) {
            boolean found =false;

            for(int k = 0;k<Constants.planr_edit_product_array.size();k++){

                if(Constants.channelLIVE[i].contentEquals(Constants.planr_edit_product_array.get(k).getProduct_detail().get(0).getProduct_channel())){

                    found = true;
                    break;
                }
            }

            if(!found){

                remaining_chnnls.add(Constants.channelLIVE[i]);
            }
        }

        // Hiding uses View.GONE, so hidden icons take no space and the visible ones close up in
        // their fixed order.
        for(int u=0; u<remaining_chnnls.size();u++){

            setBottomTabLayout(remaining_chnnls.get(u));

        }

        // metrics.widthPixels is the full display width in pixels; dividing by the resource
        // density converts it to dp.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        float density = getResources().getDisplayMetrics().density;
        // This is the screen width in dp. For example, 720 px at density 2.0
        // gives 360 dp.
        float dpWidth = metrics.widthPixels / density;

        // getDimension returns pixels, so the per-icon width below is divided by density to
        // compare with dpWidth.
        float tabImageHeight = getResources().getDimension(R.dimen.share_edit_tab_image_height);
        float tabIndicatorMargin = getResources().getDimension(R.dimen.new_ui_share_edit_tab_indicator_margin);

        // Estimated strip width in dp: one icon plus a margin on each side, times the number of
        // visible icons. With a 48 px icon, 8 px margins and density 2.0 one icon takes (48 + 16)
        // / 2 = 32 dp, so five icons take 160 dp.
        float dpStripWidth= ((tabImageHeight+2*tabIndicatorMargin)/density)*(Constants.channelLIVE.length - remaining_chnnls.size());


        LinearLayout ly = (LinearLayout)findViewById(R.id.showingOptions);

        // Reset to true first because this method decides the value afresh each time it runs.
        scroll = true;
        // Centres the icons and turns page-driven scrolling off only when they leave more than 40
        // dp spare. On a 360 dp screen, five icons of 32 dp leave 200 dp, so the row is centred;
        // eleven icons take 352 dp and leave 8 dp, so scroll stays true.
        if(dpWidth>dpStripWidth&&(dpWidth-dpStripWidth)>40){

            ly.setGravity(Gravity.CENTER);

            scroll =false;
        }

        // Scroll target for the middle pages of a crowded phone strip: dpWidth plus three quarters
        // of it, each part truncated to int. A 360 dp screen gives 360 + 270 = 630, which is
        // passed to scrollTo as the x offset.
        final int  centerX = (int)dpWidth+ (int)(dpWidth * 3.0f/4.0f);

        // Number of visible icons, held in a final local so the page listener below can read it.
        final int chnlPresent= Constants.channelLIVE.length -remaining_chnnls.size();


        // Paints page 0 as selected here, since the page listener is attached only afterwards and
        // so does not run for the starting page.
        setGrayScale();
        setSelectedIcon(0);


        // OnPageChangeListener for ViewPager
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // This method will be invoked when a new page becomes selected.
            @Override
            public void onPageSelected(int position)
            {
                // Each page change greys all visible icons before lighting up the one for the new
                // position, so exactly the old highlight is cleared and the new one applied.
                setGrayScale();
                setSelectedIcon(position);


                // When the strip may overflow, the scroll follows the page. On phones with more
                // than ten icons, pages 4 to 7 scroll to centerX, later pages to the right end and
                // earlier ones to the left; on phones with ten or fewer, pages after 4 go right;
                // on other layouts, page 6 and above go right. Page 5 thus scrolls to centerX on a
                // phone with twelve icons and to the right end on a phone with eight.
                if(scroll){

                    // The phone test compares the is_phone string resource with "phone", so the
                    // outcome depends on which resource qualifier set the device loads.
                    if(chnlPresent>10&&getResources().getString(R.string.is_phone).contentEquals("phone")){

                        if(position>=4&&position<=7){
                            tabScroll.post(new Runnable() {
                                @Override
                                public void run() {
                                    tabScroll.scrollTo(centerX,0);
                                }
                            });

                        }else if(position>7){

                            focusOnView(View.FOCUS_RIGHT);

                        }else {

                            focusOnView(View.FOCUS_LEFT);

                        }

                    }else if(getResources().getString(R.string.is_phone).contentEquals("phone")){

                        if(position>4){

                            focusOnView(View.FOCUS_RIGHT);

                        }else {

                            focusOnView(View.FOCUS_LEFT);

                        }
                    }else {

                        if(position>=6){

                            focusOnView(View.FOCUS_RIGHT);

                        }else {

                            focusOnView(View.FOCUS_LEFT);

                        }


                    }
                }else {


                    // With a centred strip, phones never scroll; other layouts still jump to the
                    // right end from page 6 and to the left end below it.
                    if(!getResources().getString(R.string.is_phone).contentEquals("phone")){

                        if(position>=6){

                            focusOnView(View.FOCUS_RIGHT);

                        }else {

                            focusOnView(View.FOCUS_LEFT);

                        }


                    }

                }



            }     // This method will be invoked when the current page is scrolled
            // Left empty; only page selection drives the icon and scroll updates.
            @Override
            public void onPageScrolled(int position,float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
            } });

    }

    /**
     * Hides the icon belonging to one channel key; a key outside the sixteen known ones hides
     * nothing.
     */
    private void setBottomTabLayout(String channel) {
        if(channel.contentEquals("facebook_page")){
            tabimage0.setVisibility(View.GONE);
        }else if(channel.contentEquals("twitter")){
            tabimage1.setVisibility(View.GONE);
        }else if(channel.contentEquals("pinterest")){
            tabimage2.setVisibility(View.GONE);
        }else if(channel.contentEquals("instagram")){
            tabimage3.setVisibility(View.GONE);
        }else if(channel.contentEquals("polyvore")){
            tabimage4.setVisibility(View.GONE);
        }else if(channel.contentEquals("wanelo")){
            tabimage5.setVisibility(View.GONE);
        }else if(channel.contentEquals("fancy")){
            tabimage6.setVisibility(View.GONE);
        }else if(channel.contentEquals("weheartit")){
            tabimage7.setVisibility(View.GONE);
        }else if(channel.contentEquals("keep")){
            tabimage8.setVisibility(View.GONE);
        }else if(channel.contentEquals("shopcade")){
            tabimage9.setVisibility(View.GONE);
        }else if(channel.contentEquals("thehunt")){
            tabimage10.setVisibility(View.GONE);
        }else if(channel.contentEquals("facebook")){
            tabimage11.setVisibility(View.GONE);
        }else if(channel.contentEquals("juxtapost")){
            tabimage12.setVisibility(View.GONE);
        }else if(channel.contentEquals("wheretoget")){
            tabimage13.setVisibility(View.GONE);
        }else if(channel.contentEquals("kit")){
            tabimage14.setVisibility(View.GONE);
        }else if(channel.contentEquals("tumblr")){
            tabimage15.setVisibility(View.GONE);
        }
    }




    /**
     * Moves the pager to the first edit entry whose channel equals the tapped key; if none
     * matches, pos stays 0 and the first page is shown. With entries in the order twitter,
     * pinterest, tapping the "pinterest" icon gives pos 1.
     */
    private void setViewPagerPositn(String channel,View v) {

        Utils.disableSoftkeyBoardOnButtonClicked(TabPlanrEditPage.this, v);
        int pos = 0;
        for(int i=0; i<Constants.planr_edit_product_array.size();i++){

            if(Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals(channel)){
                pos = i;
                break;
            }

        }

        viewPager.setCurrentItem(pos);
    }





    /**
     * Walks the edit list once, filling a JSON object keyed by channel and raising three shared
     * validation flags, then either shows one warning and returns, or posts the whole object in
     * one Retrofit call. The checks do not stop the loop, so hashtag loading and payload building
     * still run for every posted entry even when a warning follows.
     */
    private void startSubmit(){

        JSONObject jsonObject = new JSONObject();
        // One exceeded limit, missing title or missing description anywhere blocks the whole
        // submission. val keeps only the message of the last limit found exceeded, because each
        // check overwrites it.
        Boolean isTitleAvailable = true;
        Boolean isProductDetail= true;
        boolean isProductLimitsExceeded = false;
        String val = "";
        String title = "";
        // Turns true when any entry is scheduled; it decides whether the schedule analytics event
        // is sent later.
        boolean product_included=false;

        // Each entry read here is reached through getProduct_detail().get(0), the single detail
        // built in onCreate.
        for(int i=0;i<Constants.planr_edit_product_array.size();i++){

            // Entries were already filtered on product_toPost in onCreate; this check skips any
            // entry whose flag has been cleared since then.
            if(Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_toPost()){
                JSONObject jsonCustom = new JSONObject();

                // Defaults for an unscheduled entry: empty mode, time and zone, repeat 0 and
                // interval 300. Only the "tumblr" and "twitter" branches replace the repeat
                // values, and only those branches send them.
                String product_schedule_timeDate = "",product_schedule_timezone = "",product_mode = "";;
                Integer product_repeat = 0;
                Integer product_every = 300;

                // scheduledTime is the entry's schedule date and time joined by one space, in
                // whatever format those fields hold; the entry's own schedule timezone goes with
                // it.
                if(Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_toschedule())
                {
                    product_mode = "scheduled";
                    product_schedule_timeDate = Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_schedule_date() + " " + Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_schedule_time();
                    product_schedule_timezone = Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_schedule_timezone();
                    product_included = true;
                }

                // Length limits for each channel come from a stored JSON string under
                // "<channel>_sharing_limit", for example "twitter_sharing_limit", parsed into
                // Limit with Gson. A missing or empty string leaves limit null, and every length
                // check below is then skipped for that entry.
                Limit limit = null;
                // get limit from preferences

                String limitString = Utils.getStoredString(TabPlanrEditPage.this,Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_channel()+"_sharing_limit");

                if (!(limitString == null || limitString.length() <= 0)) {
                    Gson gson = new Gson();
                    limit = gson.fromJson(limitString, Limit.class);
                }


                // Per-entry values with neutral defaults: share_as defaults to "link", and the
                // repeat and share-as fields are sent only when a branch below enables them.
                String product_promotionalText = "";
                String product_title = "";
                Boolean product_repeatEnabled = false;
                Boolean product_shareAsEnabled = false;
                String product_shareAs = "link";
                String product_description = "";
                String product_hashTag = "";
                // One branch per channel key picks which detail field becomes the promotional
                // text, title or description, and applies that channel's required-field and length
                // checks. A channel key matching no branch keeps the empty defaults and raises no
                // flag.
                if(Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("instagram")){
                    // The caption for this channel is the product name, checked against the
                    // promotional-text limit: with a limit of 100 and a 120-character name, the
                    // flag is raised and val reports the limit of 100.
                    product_promotionalText = Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_name();
                    if(product_promotionalText != null&&limit!=null) {
                        if (product_promotionalText.length() > limit.getPromotionalText()) {
                            isProductLimitsExceeded = true;
                            val = "Instagram Caption has exceeded limit of " + limit.getPromotionalText() + " characters";
                        }
                    }
                }else if(Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("wanelo")){
                    // The promotional line is sent as text and the name is the required title; no
                    // length check runs for this channel.
                    product_promotionalText = Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_promotionalLine();
                    product_title =Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_name();
                    if(product_title==null||product_title.length()<=0){
                        isTitleAvailable = false;
                    }
                }else if(Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("keep")){
                    // Only the title is required here, with no length checks.
                    product_title =Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_name();
                    if(product_title==null||product_title.length()<=0){
                        isTitleAvailable = false;
                    }
                }else if(Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("facebook_page")) {
                    // share_as is always sent for this channel. An image post checks the image
                    // caption against the caption limit; a link post checks both the promotional
                    // line and the name, and when both are too long the title message wins because
                    // it is written last.
                    product_shareAsEnabled = true;
                    if (Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProductPostAsImage()) {
                        product_promotionalText = Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getImage_caption();
                        product_shareAs = "image";
                        if(product_promotionalText!=null&&limit!=null){
                            if(product_promotionalText.length()>limit.getImageCaption()){
                                isProductLimitsExceeded = true;
                                val = "Facebook Caption has exceeded limit of "+limit.getImageCaption()+" characters";
                            }
                        }
                    } else {
                        product_promotionalText = Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_promotionalLine();
                        if(product_promotionalText!=null&&limit!=null){
                            if(product_promotionalText.length()>limit.getPromotionalText()){
                                isProductLimitsExceeded = true;
                                val = "Facebook Caption has exceeded limit of "+limit.getPromotionalText()+" characters";
                            }
                        }
                        product_title =Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_name();
                        if(product_title!=null&&limit!=null){
                            if(product_title.length()>limit.getTitle()){
                                isProductLimitsExceeded = true;
                                val = "Facebook Title has exceeded limit of "+limit.getTitle()+" characters";
                            }
                        }
                    }
                }else if(Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("tumblr")) {
                    // Repeat count and interval come from the entry and are sent as "times" and
                    // "every". Both arms of the name check enable repeat and share_as, so an empty
                    // name only adds the missing-title flag.
                    product_repeat = Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_repeat();
                    product_every = Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_moretime();
                    if (Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProductPostAsImage()) {
                        product_promotionalText = Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getImage_caption();
                        product_shareAs = "image";
                    } else {
                        product_promotionalText = Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_promotionalLine();
                    }
                    product_hashTag = Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProdct_hashtag();
                    if (product_hashTag != null && product_hashTag.length() > 0) {
                        Utils.loadHashTag(product_hashTag, TabPlanrEditPage.this, "suggestions_array");
                    }
                    if (Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_name() != null && Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_name().length() > 0) {
                        product_repeatEnabled = true;
                        product_shareAsEnabled = true;
                    } else {
                        isTitleAvailable = false;
                        product_repeatEnabled = true;
                        product_shareAsEnabled = true;
                    }
                }else if(Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("twitter")){
                    // Repeat and share_as are always enabled here. Length is measured on the
                    // string returned by Utils.extractAndReplaceUrlsFromString, while the text
                    // placed in promotionalText is the one read from the entry, so the counted
                    // length and the sent length can differ whenever that call changes the string.
                    product_repeat = Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_repeat();
                    product_every = Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_moretime();
                    product_repeatEnabled = true;
                    product_shareAsEnabled = true;
                    if(Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProductPostAsImage()){
                        product_promotionalText = Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getImage_caption();
                        String newText = Utils.extractAndReplaceUrlsFromString(product_promotionalText,"https://links.example/a");
                        product_shareAs = "image";
                        if(newText!=null&&limit!=null){
                            if(newText.length()>limit.getImageCaption()){
                                isProductLimitsExceeded = true;
                                val = "Twitter Caption has exceeded limit of "+limit.getImageCaption()+" characters";
                            }
                        }
                    }else{
                        product_promotionalText = Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_name();
                        String newText = Utils.extractAndReplaceUrlsFromString(product_promotionalText,"https://links.example/a");
                        if(newText!=null&&limit!=null){
                            if(newText.length()>limit.getPromotionalText()){
                                isProductLimitsExceeded = true;
                                val = "Twitter Caption has exceeded limit of "+limit.getPromotionalText()+" characters";
                            }
                        }
                    }
                }else if(Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("pinterest")) {
                    // api_type must be non-null here because contentEquals is called on it. The
                    // title limit applies only when the API type is not "v3"; the caption check
                    // always runs and, being later, its message replaces a title message in val.
                    product_promotionalText = Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_promotionalLine();
                    if(!Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getApi_type().contentEquals("v3") ) {
                        if(Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_name()!=null&&limit!=null){
                            if(Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_name().length()>limit.getTitle()) {
                                isProductLimitsExceeded = true;
                                val = "Pinterest Title has exceeded limit of "+limit.getTitle()+" characters";
                            }
                        }
                    }

                    if(product_promotionalText!=null&&limit!=null){
                        if(product_promotionalText.length()>limit.getPromotionalText()) {
                            isProductLimitsExceeded = true;
                            val = "Pinterest Caption has exceeded limit of "+limit.getPromotionalText()+" characters";
                        }
                    }

                }else if(Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("facebook")) {
                    // share_as is sent and the text depends on the post-as-image flag, but no
                    // length checks run for this channel.
                    product_shareAsEnabled = true;
                    if (Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProductPostAsImage()) {
                        product_promotionalText = Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getImage_caption();
                        product_shareAs = "image";
                    } else {
                        product_promotionalText = Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_promotionalLine();
                    }
                }else if(Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("fancy")) {
                    // The description is required as well as the title, and a non-empty
                    // description is passed to Utils.loadHashTag under "suggestions_array".
                    product_description = Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_detail();
                    if (product_description != null && product_description.length() > 0) {
                        Utils.loadHashTag(product_description, TabPlanrEditPage.this, "suggestions_array");
                    }
                    if (Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_name() == null || Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_name().length() <= 0) {
                        isTitleAvailable = false;
                    }
                    if (Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_detail() == null || Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_detail().length() <= 0) {
                        isProductDetail = false;
                    }
                }else if(Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("shopcade")) {
                    // Follows the same rules as the branch above: required title and description,
                    // description passed to loadHashTag when non-empty.
                    product_description = Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_detail();
                    if (product_description != null && product_description.length() > 0) {
                        Utils.loadHashTag(product_description, TabPlanrEditPage.this, "suggestions_array");
                    }
                    if (Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_name() == null || Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_name().length() <= 0) {
                        isTitleAvailable = false;
                    }
                    if (Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_detail() == null || Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_detail().length() <= 0) {
                        isProductDetail = false;
                    }
                }else if(Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("weheartit")) {
                    // Hashtags, when present, go to loadHashTag; only the title is required.
                    product_hashTag = Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProdct_hashtag();
                    if (product_hashTag != null && product_hashTag.length() > 0) {
                        Utils.loadHashTag(product_hashTag, TabPlanrEditPage.this, "suggestions_array");
                    }
                    if (Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_name() == null || Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_name().length() <= 0) {
                        isTitleAvailable = false;
                    }
                }else if(Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("thehunt")) {
                    // Title and description are both required; the description is sent and, when
                    // non-empty, passed to loadHashTag.
                    if (Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_name() == null || Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_name().length() <= 0) {
                        isTitleAvailable = false;
                    }
                    if (Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_detail() == null || Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_detail().length() <= 0) {
                        isProductDetail = false;
                    }
                    product_description = Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_detail();
                    if (product_description != null && product_description.length() > 0) {
                        Utils.loadHashTag(product_description, TabPlanrEditPage.this, "suggestions_array");
                    }
                }else if(Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("juxtapost")) {
                    // Title and description are required; the description is sent but not passed
                    // to loadHashTag in this branch.
                    if (Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_name() == null || Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_name().length() <= 0) {
                        isTitleAvailable = false;
                    }
                    if (Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_detail() == null || Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_detail().length() <= 0) {
                        isProductDetail = false;
                    }
                    product_description = Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_detail();
                }else if(Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("kit")) {
                    // Besides the required title and description, both have length limits; a
                    // description over its limit overwrites a title message in val, since that
                    // check runs second.
                    if (Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_name() == null || Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_name().length() <= 0) {
                        isTitleAvailable = false;
                    }
                    if (Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_detail() == null || Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_detail().length() <= 0) {
                        isProductDetail = false;
                    }
                    product_description = Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_detail();
                    if(Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_name()!=null&&limit!=null){
                        if(Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_name().length()>limit.getTitle()) {
                            isProductLimitsExceeded = true;
                            val = "Kit title has exceeded limit of "+limit.getTitle()+" characters";
                        }
                    }
                    if(product_description!=null&&limit!=null){
                        if(product_description.length()>limit.getDescription()) {
                            isProductLimitsExceeded = true;
                            val = "Kit description has exceeded limit of "+limit.getDescription()+" characters";
                        }
                    }
                }else if(Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("wheretoget")) {
                    // Title and description are required and the description is sent; no length
                    // checks run for this channel.
                    if (Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_name() == null || Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_name().length() <= 0) {
                        isTitleAvailable = false;
                    }
                    if (Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_detail() == null || Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_detail().length() <= 0) {
                        isProductDetail = false;
                    }
                    product_description = Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_detail();
                }else if(Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("polyvore")) {
                    // Hashtags, when present, go to loadHashTag; only the title is required.
                    product_hashTag = Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProdct_hashtag();
                    if (product_hashTag != null && product_hashTag.length() > 0) {
                        Utils.loadHashTag(product_hashTag, TabPlanrEditPage.this, "suggestions_array");
                    }
                    if (Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_name() == null || Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_name().length() <= 0) {
                        isTitleAvailable = false;
                    }
                }

                // For "pinterest" with the "v3" API type the title is sent empty; every other
                // entry sends its product name as the title, whichever branch ran above.
                if(Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("pinterest") && Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getApi_type().contentEquals("v3"))
                {
                    title = "";

                }
                else
                {
                    title = Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_name();
                }

                // Any non-empty promotional text, from whichever branch set it, is also passed to
                // loadHashTag under "suggestions_array".
                if(product_promotionalText!=null&&product_promotionalText.length()>0) {
                    Utils.loadHashTag(product_promotionalText, TabPlanrEditPage.this, "suggestions_array");
                }

                // Sent as includePrice without any check; it can be null if the entry's field is
                // unset.
                Boolean isProductIncludePrice = Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_include_price();

                // Selected collections are turned into server keys here. For each
                // Constants.channel_collection entry whose profile channel id equals the entry's
                // selected account, every selected display value is looked up with
                // Utils.getKeyByValue in that channel's map, and one small object per selection is
                // added to this array.
                JSONArray jsonArray = new JSONArray();
                try {

                    // Only accounts whose API type is the Graph API string get "account" objects;
                    // other "instagram" entries send no collection at all.
                    if(Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("instagram")){

                        if(Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getApi_type()!=null&&Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getApi_type().contentEquals("Instagram Graph API")) {

                            for (int k = 0; k < Constants.channel_collection.size(); k++) {
                                 if (Constants.channel_collection.get(k).getProfileChannelId().contentEquals(Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getAccount_handle_selected())) {
                                     for (int j = 0; j < Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getCollection_selected().size(); j++) {
                                         String temp = Utils.getKeyByValue(Constants.channel_collection.get(k).getAccount(), Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getCollection_selected().get(j).toString());
                                         if (temp != null && temp.length() > 0) {

                                             JSONObject _ad = new JSONObject();
                                             _ad.put("account", temp);
                                             jsonArray.put(_ad);

                                         }

                                     }
                                 }
                            }
                         }

                        }else if(Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("wanelo")) {
                            // category_selected is read at the same index j as
                            // collection_selected, so it must be at least as long. Each pair
                            // becomes one object, which is added even when neither key resolves
                            // and it stays empty.
                            for (int k = 0; k < Constants.channel_collection.size(); k++) {
                                 if (Constants.channel_collection.get(k).getProfileChannelId().contentEquals(Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getAccount_handle_selected())) {
                                    for (int j = 0; j < Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getCollection_selected().size(); j++) {
                                         String temp = Utils.getKeyByValue(Constants.channel_collection.get(k).getCollection(), Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getCollection_selected().get(j).toString());
                                        String tempCt = Utils.getKeyByValue(Constants.channel_collection.get(k).getCategory(), Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getCategory_selected().get(j).toString());


                                         JSONObject _ad = new JSONObject();

                                         if (temp != null && temp.length() > 0) {
                                             _ad.put("collection", temp);
                                         }

                                         if (tempCt != null && tempCt.length() > 0) {
                                             _ad.put("category", tempCt);
                                         }

                                         jsonArray.put(_ad);
                                     }
                                 }
                            }

                        }else if(Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("keep")||
                                Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("facebook_page")||
                                Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("weheartit")||
                                Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("juxtapost")||
                                Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("polyvore")){
                            // These five channels all use the "collection" map and add an object
                            // only when its key is found, so unmatched selections are dropped.
                            for (int k = 0; k < Constants.channel_collection.size(); k++) {
                               if (Constants.channel_collection.get(k).getProfileChannelId().contentEquals(Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getAccount_handle_selected())) {
                                   for (int j = 0; j < Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getCollection_selected().size(); j++) {
                                       String temp = Utils.getKeyByValue(Constants.channel_collection.get(k).getCollection(), Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getCollection_selected().get(j).toString());
                                       if (temp != null && temp.length() > 0) {

                                           JSONObject _ad = new JSONObject();
                                           _ad.put("collection", temp);
                                           jsonArray.put(_ad);

                                       }

                                   }
                               }
                            }
                        }else if(Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("tumblr")){
                            // Selections are looked up in the blog map and sent under "blog";
                            // unmatched ones are dropped.
                            for (int k = 0; k < Constants.channel_collection.size(); k++) {
                              if (Constants.channel_collection.get(k).getProfileChannelId().contentEquals(Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getAccount_handle_selected())) {
                                for (int j = 0; j < Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getCollection_selected().size(); j++) {
                                      String temp = Utils.getKeyByValue(Constants.channel_collection.get(k).getBlog(), Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getCollection_selected().get(j).toString());
                                      if (temp != null && temp.length() > 0) {

                                        JSONObject _ad = new JSONObject();
                                        _ad.put("blog", temp);
                                        jsonArray.put(_ad);

                                    }

                                }
                              }
                            }
                        }else if(Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("pinterest")){
                            // The section lookup runs only when the channel has sections and the
                            // category at the same index is non-empty; "None" is renamed "No
                            // Section" before the lookup. The object is added even when both board
                            // and section are missing.
                            for (int k = 0; k < Constants.channel_collection.size(); k++) {
                              if (Constants.channel_collection.get(k).getProfileChannelId().contentEquals(Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getAccount_handle_selected())) {
                                    for (int j = 0; j < Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getCollection_selected().size(); j++) {
                                         String temp = Utils.getKeyByValue(Constants.channel_collection.get(k).getBoard(), Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getCollection_selected().get(j).toString());
                                         String tempc="";
                                        if(Constants.channel_collection.get(k).getSection()!=null&&Constants.channel_collection.get(k).getSection().size()>0)
                                        {
                                            String section = Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getCategory_selected().get(j).toString();

                                            if (section != null && section.length() > 0) {

                                                if (section.contentEquals("None")) {
                                                    section = "No Section";
                                                }
                                                tempc = Utils.getKeyByValue(Constants.channel_collection.get(k).getSection(), section);
                                            }
                                        }
                                        JSONObject _ad = new JSONObject();

                                        if (temp != null && temp.length() > 0) {
                                            _ad.put("board", temp);
                                        }

                                        if (tempc != null && tempc.length() > 0) {
                                            _ad.put("section", tempc);
                                        }

                                        jsonArray.put(_ad);
                                    }
                              }
                            }
                        }else if(Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("fancy")||
                                Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("shopcade")){
                            // List and category are read at the same index j; each is put only
                            // when found, and the object is added either way.
                            for (int k = 0; k < Constants.channel_collection.size(); k++) {
                               if (Constants.channel_collection.get(k).getProfileChannelId().contentEquals(Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getAccount_handle_selected())) {
                                   for (int j = 0; j < Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getCollection_selected().size(); j++) {

                                    String temp = Utils.getKeyByValue(Constants.channel_collection.get(k).getList(), Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getCollection_selected().get(j).toString());
                                    String tempc = Utils.getKeyByValue(Constants.channel_collection.get(k).getCategory(), Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getCategory_selected().get(j).toString());

                                    JSONObject _ad = new JSONObject();

                                    if (temp != null && temp.length() > 0) {
                                        _ad.put("list", temp);
                                    }

                                    if (tempc != null && tempc.length() > 0) {
                                        _ad.put("category", tempc);
                                    }

                                    jsonArray.put(_ad);

                                }
                            }
                        }

                        }else if(Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("thehunt")){
                            // Selections are looked up in the hunt map and sent under "hunt";
                            // unmatched ones are dropped.
                            for (int k = 0; k < Constants.channel_collection.size(); k++) {
                             if (Constants.channel_collection.get(k).getProfileChannelId().contentEquals(Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getAccount_handle_selected())) {
                                 for (int j = 0; j < Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getCollection_selected().size(); j++) {
                                     String temp = Utils.getKeyByValue(Constants.channel_collection.get(k).getHunt(), Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getCollection_selected().get(j).toString());
                                     if (temp != null && temp.length() > 0) {

                                         JSONObject _ad = new JSONObject();
                                         _ad.put("hunt", temp);
                                         jsonArray.put(_ad);

                                     }

                                 }
                             }
                            }

                         }else if(Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("kit")){
                            // Selections are looked up in the kit map and sent under "kit";
                            // unmatched ones are dropped.
                            for (int k = 0; k < Constants.channel_collection.size(); k++) {
                              if (Constants.channel_collection.get(k).getProfileChannelId().contentEquals(Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getAccount_handle_selected())) {
                                  for (int j = 0; j < Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getCollection_selected().size(); j++) {
                                    String temp = Utils.getKeyByValue(Constants.channel_collection.get(k).getKit(), Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getCollection_selected().get(j).toString());
                                    if (temp != null && temp.length() > 0) {
                                        JSONObject _ad = new JSONObject();
                                        _ad.put("kit", temp);
                                        jsonArray.put(_ad);
                                    }

                                }
                              }

                            }

                        }else if(Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("wheretoget")){
                            // Three parallel lists are read at index j, so tag_selected and
                            // category_selected must be as long as collection_selected. An object
                            // is added only when the garment resolves; a null sex or tag key is
                            // left out, because org.json's put with a null value removes that
                            // name.
                            for (int k = 0; k < Constants.channel_collection.size(); k++) {
                                if (Constants.channel_collection.get(k).getProfileChannelId().contentEquals(Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getAccount_handle_selected())) {
                                    for (int j = 0; j < Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getCollection_selected().size(); j++) {

                                    String temp1 = Utils.getKeyByValue(Constants.channel_collection.get(k).getGarment(), Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getCollection_selected().get(j).toString());
                                    String temp2 = Utils.getKeyByValue(Constants.channel_collection.get(k).getSex(), Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getCategory_selected().get(j).toString());
                                    String tempTag = Utils.getKeyByValue(Constants.channel_collection.get(k).getTag(), Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getTag_selected().get(j).toString());
                                    if (temp1 != null && temp1.length() > 0) {
                                        JSONObject _ad = new JSONObject();
                                        _ad.put("garment", temp1);
                                        _ad.put("sex", temp2);
                                        _ad.put("tag", tempTag);
                                        jsonArray.put(_ad);
                                    }

                                }
                            }
                        }

                    }

                } catch (JSONException e) {
                    // A JSON error ends the collection building for this entry only; objects added
                    // before it stay in jsonArray and the entry is still sent.
                    e.printStackTrace();
                }

                // product_mode is either "scheduled" or empty at this point, so the else branch
                // runs and scheduledTime and timezone are written every time, as empty strings for
                // unscheduled entries.
                try {
                    if(product_mode.contentEquals("immediate")){
                        jsonCustom.put("mode",product_mode);

                    }else {

                        jsonCustom.put("mode",product_mode);
                        jsonCustom.put("scheduledTime",product_schedule_timeDate);
                        jsonCustom.put("timezone",product_schedule_timezone);
                    }

                    // A null description or title is sent as an empty string; JSONObject handles
                    // the escaping when the payload is serialised.
                    String product_description_text = product_description == null ? "" : product_description.replace("\"","\"");

                    String product_title_text = title == null ? "" : title.replace("\"","\"");

                    if(product_title_text!=null&&product_title_text.length()>0){
                        Utils.loadHashTag(product_title_text, TabPlanrEditPage.this, "suggestions_array");
                    }

                    // Each channel ends up as an object such as
                    // {"mode":"scheduled","scheduledTime":...,"timezone":...,"title":...,"promotionalText":...,"description":...,"hashTag":...,"includePrice":...,"image":...,"channel_id":...},
                    // plus collection, share_as, times and every when they apply.
                    jsonCustom.put("title",product_title_text);
                    jsonCustom.put("promotionalText",product_promotionalText);
                    jsonCustom.put("description",product_description_text);

                    jsonCustom.put("hashTag",product_hashTag);
                    jsonCustom.put("includePrice",isProductIncludePrice);
                    // When Constants.selectedImages has items, the whole list is sent as a JSON
                    // array; for "instagram" entries whose API type is null or not the Graph API
                    // string, the single product image URL replaces that array. With no selected
                    // images every channel gets the single URL.
                    String p_img_url = product_image_url;
                    if(Constants.selectedImages != null && Constants.selectedImages.size() > 0) {
                        jsonCustom.put("image",new JSONArray(Constants.selectedImages));
                        if (Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("instagram")) {
                            if (Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getApi_type() == null||!Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getApi_type().contentEquals("Instagram Graph API"))
                                jsonCustom.put("image", p_img_url);
                        }
                    } else {
                        jsonCustom.put("image",p_img_url);
                    }

                    // An empty collection array is left out rather than sent as [].
                    if(jsonArray.length()>0) {
                        jsonCustom.put("collection", jsonArray);
                    }
                    // channel_id carries the selected account's profile channel id, the same value
                    // matched against channel_collection above.
                    jsonCustom.put("channel_id",Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getAccount_handle_selected());
                    if(product_shareAsEnabled) {
                        jsonCustom.put("share_as", product_shareAs);
                    }

                    if(product_repeatEnabled) {

                        jsonCustom.put("times", product_repeat);
                        jsonCustom.put("every", product_every);
                    }


                } catch (JSONException e1) {
                    e1.printStackTrace();
                }


                    // The payload is keyed by channel key, so two entries with the same channel
                    // would leave only the later one.
                    try {
                        jsonObject.put(Constants.planr_edit_product_array.get(i).getProduct_detail().get(0).getProduct_channel(),jsonCustom);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

            }
        }

        // nested objects are already serialized as JSON objects
        String jsonString = jsonObject.toString();
        // The complete payload is written to the debug log under the tag "jsn".
        Log.d("jsn",jsonString);

        // Checks run in this order, so an exceeded limit is reported ahead of a missing title, and
        // a missing title ahead of a missing description; only one warning is shown per attempt
        // and nothing is sent.
        if(isProductLimitsExceeded) {
            CustomDialogs.showWarningDialog(TabPlanrEditPage.this, val,  getResources().getString(R.string.ok), true).show();
            return ;

        }else if(!isTitleAvailable){
            CustomDialogs.showWarningDialog(TabPlanrEditPage.this, "Title field cannot be empty",  getResources().getString(R.string.ok), true).show();
            return ;

        }else if(!isProductDetail){
            CustomDialogs.showWarningDialog(TabPlanrEditPage.this, "Description field cannot be empty",  getResources().getString(R.string.ok), true).show();
            return ;

        }




        // Dismisses a dialog left from an earlier attempt so only one progress dialog shows; the
        // new one cannot be cancelled, so the user waits for a callback to dismiss it.
        if(progressDialog!=null&&progressDialog.isShowing()){

            progressDialog.dismiss();
        }

        progressDialog = new CustomProgressDialog(TabPlanrEditPage.this);
        progressDialog.setMessage(getResources().getString(R.string.scheduling_product));
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The schedule event goes out only when at least one entry is scheduled; the AWS event,
        // with the user id, goes out on every attempt that passes validation.
        if (product_included)
            Utils.sendEventToGoogleAnalytics("Planner","SCHEDULE",product_id);
        Utils.sendEventToAWS(pinpointManager,"Planner","Create","Edit & Share",product_id,myPreference.getUserId());

        // The post is asynchronous: product id, "1", the stored token, the payload string and
        // "planner" go to getPostProduct, and the result arrives in the callbacks below, which
        // Retrofit runs on the main thread on Android.
        SignInApi service = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        // The payload string is jsonObject.toString() from above.
        Call<ResponseBody> call = service.getPostProduct(product_id,"1",myPreference.getAuthorisationToken(),jsonString,"planner");
        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                // While the screen is paused, holdIf is given a lambda that calls this method
                // again with the same arguments, and its result decides whether to stop here. The
                // hold comes before the body is read, so a replay still finds the body unread.
                if (pendingResponse.holdIf(!activityVisible, () -> onResponse(call, response))) {
                    return;
                }
                // An HTTP success still carries its own status: error_code 0 means accepted, and
                // any other code shows the server's error_message.
                if(response.isSuccessful()){
                    try {
                        // A response body can be read only once, so it is read into a string
                        // before the JSON parse.
                        String result = response.body().string();
                        if (activityVisible) {
                            final JSONObject jsonObj = new JSONObject(result);
                            int errorCode = jsonObj.getInt("error_code");


                            // Dismissed before branching, so both outcomes leave the progress
                            // dialog closed.
                            progressDialog.dismiss();

                            if (errorCode == 0) {

                                // The new credit balance comes from response_data.balance, 0 if
                                // absent; it is stored, and the refresh_balance preference and
                                // Constants.selected_chnge are both set to true.
                                int bal = jsonObj.getJSONObject("response_data").optInt("balance", 0);
                                myPreference.setcreditBalance(bal);
                                Utils.setStoredBoolean(TabPlanrEditPage.this,"refresh_balance",true);
                                Constants.selected_chnge = true;
                                Intent resultIntent = new Intent();
                                // RESULT_OK with an empty Intent tells the caller the schedule was
                                // accepted before this screen closes.
                                setResult(RESULT_OK, resultIntent);
                                finish();


                            } else {

                                CustomDialogs.showWarningDialog(TabPlanrEditPage.this, jsonObj.getString("error_message"),  getResources().getString(R.string.ok), true).show();

                            }
                        }


                    } catch (Exception ex) {
                        // Body read errors, JSON errors and missing keys are logged and shown as
                        // the no-network warning.
                        Log.d("AppPosition", "Response FDail exmes_" + ex.getMessage());
                        // Dismissed here as well, so a failed parse does not leave the
                        // non-cancelable dialog on screen.
                        progressDialog.dismiss();
                        CustomDialogs.showWarningDialog(TabPlanrEditPage.this, getResources().getString(R.string.warnning_no_network),  getResources().getString(R.string.ok), true).show();

                    }
                }
                else {

                    // An HTTP error status is reported with the same no-network warning, and only
                    // while the screen is visible.
                    if (activityVisible) {
                        progressDialog.dismiss();

                        CustomDialogs.showWarningDialog(TabPlanrEditPage.this, getResources().getString(R.string.warnning_no_network),  getResources().getString(R.string.ok), true).show();

                    }
                }
            }

            @Override
            public void onFailure(final Call<ResponseBody> call, final Throwable t) {
                // Failures are held and replayed the same way as responses; once the screen is
                // visible, the dialog is dismissed and the no-network warning shown.
                if (pendingResponse.holdIf(!activityVisible, () -> onFailure(call, t))) {
                    return;
                }

                if(activityVisible) {
                    progressDialog.dismiss();

                    CustomDialogs.showWarningDialog(TabPlanrEditPage.this, getResources().getString(R.string.warnning_no_network),  getResources().getString(R.string.ok), true).show();

                }

            }
        });



    }





}
