/*
 * Runs the signed-in home screen: a drawer menu, a bottom navigation bar and a five-page ViewPager
 * whose tabs and header buttons change with the stored shop status, where 2 means a blog account
 * and any other value a shop account. onCreate resets the shared Constants and preference paging
 * state, builds the tabs and drawer and then handles any deeplink, notification or share extras
 * from the launching intent. Drawer rows open other screens, and switching accounts chains two
 * Retrofit calls before restarting at SplashActivity. Flags that other screens set in Constants
 * are read in onResume to start the collage, Collage-X and GIF flows, fetching defaults or layouts
 * first when they are not cached, and the request codes of those launches pick the
 * ShoutOutActivity extras in onActivityResult.
 */
package com.evnelio.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.amazonaws.mobileconnectors.pinpoint.targeting.TargetingClient;
import com.amazonaws.mobileconnectors.pinpoint.targeting.endpointProfile.EndpointProfile;
import com.amazonaws.mobileconnectors.pinpoint.targeting.endpointProfile.EndpointProfileUser;
import com.andexert.library.RippleView;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.kennyc.bottomsheet.BottomSheet;
import com.evnelio.R;
import com.evnelio.adapter.ConsumerShopAdapter;
import com.evnelio.adapter.HomePagerAdapter;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.fragment.DashboardFragment;
import com.evnelio.fragment.SelectVideoFragment;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.Promotions.PromotionResponse;
import com.evnelio.model.ShopDetail;
import com.evnelio.model.SignIn;
import com.evnelio.model.SimpleResponse;
import com.evnelio.preference.MyPreference;
import com.evnelio.promotion.CollageXPromotionActivity;
import com.evnelio.utils.Utils;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home activity that acts as the click listener for drawer rows, the ripple listener for header
 * buttons and bottom-sheet rows, and the product-change listener that DashboardFragment calls
 * through filterCategoryChange.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener, RippleView.OnRippleCompleteListener, DashboardFragment.onProductChangeListener {

    /**
     * Returns the LocalBroadcastManager obtained from the application context, so the instance
     * does not depend on the activity that asks for it.
     */
    public static LocalBroadcastManager getLocalBroadcastManager(Context context) {
        return LocalBroadcastManager
                .getInstance(context.getApplicationContext());
    }

    private MyPreference myPrefrence;
    /**
     * Holds the stored FCM registration id when one exists; it is sent with the switch-account
     * sign-in and logout requests, and it keeps its initial value when no id is stored.
     */
    private String android_id = "";
    ViewPager viewPager;
    HomePagerAdapter adapter;
    private String page_heading = "MY BLOGS";
     /**
      * Tab titles and tab count passed to HomePagerAdapter. Both arrays are passed in shop and
      * blog mode alike; isShop is the only argument that differs.
      */
     CharSequence Titles[] = {"Products", "Notifications", "Collage-X", "GIF", "Video"};
     int Numboftabs = 5;
    PinpointManager pinpointManager;
    /**
     * Flags read from the launching intent in onCreate. Some are cleared after use so the same
     * dialog or screen is not triggered twice within this activity.
     */
    boolean fromInstagramActivity =false;
    boolean fromSwitch =false;
    boolean shareNotification =false;
    boolean fromNotification =false;
    boolean forSupportTicket =false;
    boolean forBalance =false;
    boolean fromDeeplink =false;
    DrawerLayout drawer;
    ImageView logoImage;
    ProgressBar userProgrsBar;
    BottomNavigationView navigation;
    RippleView sortfilter,search,otherfilter,create_filter,video_filter;
    Textview_Proximanova_Heading pageTittle;
    BottomSheet bottomSheet;
    TextView filterCount,message_badge_text;
    /**
     * The single progress dialog in use; showDialog replaces it and dismissDialog hides it, so
     * overlapping requests share one dialog.
     */
    protected CustomProgressDialog progressDialog;
    /**
     * Sets up analytics, resets shared state, builds the toolbar, drawer, tabs and pager, then
     * reacts to intent extras. The pager and navigation must exist before the deeplink and
     * notification branches, because those branches select pages and menu items.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Each extra defaults to false, so a plain launch with no extras takes none of the special
        // branches below.
        fromInstagramActivity =getIntent().getBooleanExtra("fromInstagram",false);
        fromNotification =getIntent().getBooleanExtra("fromNotification",false);
        forBalance =getIntent().getBooleanExtra("forBalance",false);
        forSupportTicket =getIntent().getBooleanExtra("forSupportTicket",false);
        fromSwitch = getIntent().getBooleanExtra("fromSwitchAccount", false);
        shareNotification =getIntent().getBooleanExtra("shareNotification",false);
        fromDeeplink =getIntent().getBooleanExtra("from_deeplink",false);
        myPrefrence = new MyPreference(this);
        // Links the Pinpoint endpoint to the stored user id and opens a session; onDestroy stops
        // that session and submits the queued events.
        pinpointManager = Constants.getPinpointManager(getApplicationContext());
        final TargetingClient targetingClient = pinpointManager.getTargetingClient();
        final EndpointProfile profile = targetingClient.currentEndpoint();
        final EndpointProfileUser endpointProfileUser = new EndpointProfileUser();
        endpointProfileUser.setUserId(myPrefrence.getUserId());
        profile.setUser(endpointProfileUser);
        targetingClient.updateEndpointProfile(profile);
        pinpointManager.getSessionClient().startSession();
        // Clears the balance-refresh flag so onResume redraws the balance only when another screen
        // sets it again after this point.
        Utils.setStoredBoolean(this,"refresh_balance",false);
        // Resets the static product lists, filter lists and selections, so the dashboard, schedule
        // and activity lists start empty with default filters instead of keeping data from an
        // earlier session or account.
        Constants.products_schedule_list.clear();
        Constants.products_dashboard_list.clear();
        Constants.products_activity_list.clear();
        Constants.chanl_avalabl_filter = new ArrayList<>();
        Constants.chanl_connected_filter = new ArrayList<>();
        videoFilterSelection =0;
        Constants.activitySelection = 1;
        Constants.categorySelection = 0;
        Constants.last_feed_channel = 0;
        Constants.last_schedule_channel = 0;
        // Every list restarts at page 1 with loading enabled, matching the cleared lists above.
        myPrefrence.setdashboard_load(true);
        myPrefrence.setactivity_load(true);
        myPrefrence.setschedule_load(true);
        myPrefrence.setdashboard_page(1);
        myPrefrence.setactivity_page(1);
        myPrefrence.setschedule_page(1);
        Constants.updateDashboard = false;
        // Deeplink state starts cleared; only the professional video and email preference branches
        // below set VIA_DEEPLINK again.
        Constants.VIA_DEEPLINK = false;
        Constants.DEEPLINK_ID = "";
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        pageTittle=(Textview_Proximanova_Heading) findViewById(R.id.pageTittle);
        sortfilter=(RippleView) findViewById(R.id.sortfilter);
        search=(RippleView) findViewById(R.id.search);
        otherfilter=(RippleView) findViewById(R.id.otherfilter);
        create_filter=(RippleView) findViewById(R.id.create_filter);
        video_filter=(RippleView) findViewById(R.id.video_filter);
        sortfilter.setOnRippleCompleteListener(this);
        search.setOnRippleCompleteListener(this);
        otherfilter.setOnRippleCompleteListener(this);
        create_filter.setOnRippleCompleteListener(this);
        video_filter.setOnRippleCompleteListener(this);
        filterCount = (TextView)findViewById(R.id.filterCount);
        message_badge_text = (TextView)findViewById(R.id.support_message_badge_text);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        logoImage=(ImageView)findViewById(R.id.current_image);
        userProgrsBar=(ProgressBar)findViewById(R.id.progressBar);
        // The toggle is kept as a drawer listener but its hamburger indicator is turned off; the
        // custom navigation icon below opens the drawer on the start side instead.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_navigation_icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(GravityCompat.START);
            }
        });
        viewPager = (ViewPager) findViewById(R.id.pager);
        // A limit of 5 with five pages keeps every page alive once created, which lets later code
        // look up the fragment on the current page and call into it.
        viewPager.setOffscreenPageLimit(5);
        // isShop tells HomePagerAdapter which page set to build and becomes false only in the blog
        // branch.
        boolean isShop=true;
        navigation = (BottomNavigationView) findViewById(R.id.navigation);
        Menu menu = navigation.getMenu();
        // The menu is cleared before items are added, so the item ids and their order come from
        // the code below and not from the layout.
        navigation.getMenu().clear();
        // Shop accounts (status not 2) get five tabs with ids 1 to 5 and the shop drawer rows;
        // blog accounts (status 2) get three tabs, home, blogs and notifications, and only the
        // hashtag row among these optional rows.
        if (myPrefrence.getshopStatus()!=2) {
            showTabBar();
            menu.add(0, 1, 0, getString(R.string.nav_home)).setIcon(R.drawable.tab_dashboard);
            menu.add(0, 2, 0, getString(R.string.nav_noti)).setIcon(R.drawable.ic_notification_gray);
            menu.add(0, 3, 0, getString(R.string.nav_collage)).setIcon(R.drawable.tab_collage);
            menu.add(0, 4, 0, getString(R.string.nav_gif)).setIcon(R.drawable.tab_gif);
            menu.add(0, 5, 0, getString(R.string.nav_video)).setIcon(R.drawable.tab_video);
            RelativeLayout rel_btn = (RelativeLayout) findViewById(R.id.products_layout);
            rel_btn.setVisibility(View.VISIBLE);
            rel_btn = (RelativeLayout) findViewById(R.id.promotion_layout);
            rel_btn.setVisibility(View.VISIBLE);
            rel_btn = (RelativeLayout) findViewById(R.id.planner_layout);
            rel_btn.setVisibility(View.VISIBLE);
            rel_btn = (RelativeLayout) findViewById(R.id.media_layout);
            rel_btn.setVisibility(View.VISIBLE);
            rel_btn = (RelativeLayout) findViewById(R.id.hashtag_layout);
            rel_btn.setVisibility(View.VISIBLE);
            rel_btn = (RelativeLayout) findViewById(R.id.support_layout);
            rel_btn.setVisibility(View.VISIBLE);
            View view = findViewById(R.id.divider1);
            view.setVisibility(View.VISIBLE);
            // The review row stays as laid out unless the stored show_review_option flag is true.
            if (Utils.getStoredBoolean(this, "show_review_option")) {
                rel_btn = (RelativeLayout) findViewById(R.id.review_layout);
                rel_btn.setVisibility(View.VISIBLE);
            }
            // Without the autopilot option flag, the autopilot row is relabeled SmartQ with its
            // own icon; onClick then opens the detail screen with type 0 instead of the list.
            if (!Utils.getStoredBoolean(this, "show_autopilot_options")) {
                Textview_Proximanova_Content txt = (Textview_Proximanova_Content) findViewById(R.id.txt_autopilot);
                txt.setText("SmartQ");
                ImageView img = (ImageView) findViewById(R.id.autopilot_img);
                img.setImageResource(R.drawable.menu_smartq);
            }
        } else {
            // Blog mode starts with the DASHBOARD title and no filter buttons.
            isShop=false;
            hideTabBar("DASHBOARD",false);
            menu.add(0, 1, 0, getString(R.string.nav_home)).setIcon(R.drawable.tab_dashboard);
            menu.add(0, 2, 0, getString(R.string.nav_blogs)).setIcon(R.drawable.myblog_gray);
            menu.add(0, 3, 0, getString(R.string.nav_noti)).setIcon(R.drawable.ic_notification_gray);
            RelativeLayout rel_btn = (RelativeLayout) findViewById(R.id.hashtag_layout);
            rel_btn.setVisibility(View.VISIBLE);
            // Blog accounts always see the SmartQ label, matching onClick, where status 2 opens
            // the autopilot detail screen with type 5.
            Textview_Proximanova_Content txt = (Textview_Proximanova_Content) findViewById(R.id.txt_autopilot);
            txt.setText("SmartQ");
            ImageView img = (ImageView) findViewById(R.id.autopilot_img);
            img.setImageResource(R.drawable.menu_smartq);
        }
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // The adapter is set after the menu is built, so the page index and menu id mapping used
        // below is in place before any page is selected.
        adapter = new HomePagerAdapter(getSupportFragmentManager(), Titles, Numboftabs, isShop);
        viewPager.setAdapter(adapter);
        // Deeplinks are followed only for shop accounts; blog accounts and non-deeplink launches
        // start on page 0.
        if(fromDeeplink && myPrefrence.getshopStatus()!=2) {
            String sdeeplink_screen = getIntent().getStringExtra("deeplink_screen");
            String sdeeplink_id = getIntent().getStringExtra("deeplink_id");
            Log.d("DEEPLINK", "Home_" + sdeeplink_screen + "_" + sdeeplink_id);
            // A professionalvideo deeplink opens page 4 and checks menu item 5, shows the video
            // filters, and stores a non-empty deeplink id in Constants for the video page to read.
            if (sdeeplink_screen != null && sdeeplink_screen.length() > 0 && sdeeplink_screen.contentEquals("professionalvideo")) {
                viewPager.setCurrentItem(4);
                navigation.getMenu().findItem(5).setChecked(true);
                hideTabBar("PROFESSIONAL VIDEOS", true);
                Constants.VIA_DEEPLINK = true;
                if (sdeeplink_id != null && sdeeplink_id.length() > 0) {
                    Constants.DEEPLINK_ID = sdeeplink_id;
                }
            } else if (sdeeplink_screen != null && sdeeplink_screen.length() > 0 && sdeeplink_screen.contentEquals("emailPreferences")) {
                // An emailPreferences deeplink stays on page 0 and opens EmailPreferencesActivity
                // 800 ms later from a Handler post, after this setup has finished.
                viewPager.setCurrentItem(0);
                Constants.VIA_DEEPLINK = true;
                final Intent finalAbout = new Intent(this, EmailPreferencesActivity.class);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(finalAbout);
                    }
                }, 800L);

            } else {
                viewPager.setCurrentItem(0);
            }
        } else {
            viewPager.setCurrentItem(0);
        }

        // After an account switch, a sort order of popularity_low, popularity_high or oldest is
        // kept and any other value becomes recent; every other launch resets the sort to recent.
        if(fromSwitch) {
            if (!Constants.sort_order.contentEquals("popularity_low") && !Constants.sort_order.contentEquals("popularity_high") && !Constants.sort_order.contentEquals("oldest")) {
                Constants.sort_order = "recent";
            }
        } else {
            Constants.sort_order = "recent";
        }
        // Drawer header data comes from Constants when loaded; otherwise both consumer shop values
        // are reloaded through Utils, and the header is filled only if the reloaded current shop
        // has a user.
        if(Constants.consumerCurrentShop!=null && Constants.consumerCurrentShop.getUser()!=null) {
            setConsumerLayout();
        } else {
            Log.d("consumerCurrentShop","null");
            Constants.consumerOtherShop = Utils.loadConsumerOtherShop(this);
            Constants.consumerCurrentShop = Utils.loadConsumerCurrentShop(this);
            if(Constants.consumerCurrentShop!=null && Constants.consumerCurrentShop.getUser()!=null) {
                setConsumerLayout();
            }
        }
        // Every drawer row, including rows that stay hidden, gets this activity as click listener;
        // onClick picks the screen by view id.
        RelativeLayout rel_btn = (RelativeLayout) findViewById(R.id.logoLayout);
        rel_btn.setOnClickListener(this);
        rel_btn = (RelativeLayout) findViewById(R.id.products_layout);
        rel_btn.setOnClickListener(this);
        rel_btn = (RelativeLayout) findViewById(R.id.promotion_layout);
        rel_btn.setOnClickListener(this);
        rel_btn = (RelativeLayout) findViewById(R.id.planner_layout);
        rel_btn.setOnClickListener(this);
        rel_btn = (RelativeLayout) findViewById(R.id.media_layout);
        rel_btn.setOnClickListener(this);
        rel_btn = (RelativeLayout) findViewById(R.id.review_layout);
        rel_btn.setOnClickListener(this);
        rel_btn = (RelativeLayout) findViewById(R.id.schedule_layout);
        rel_btn.setOnClickListener(this);
        rel_btn = (RelativeLayout) findViewById(R.id.activity_layout);
        rel_btn.setOnClickListener(this);
        rel_btn = (RelativeLayout) findViewById(R.id.autopilot_layout);
        rel_btn.setOnClickListener(this);
        rel_btn = (RelativeLayout) findViewById(R.id.hashtag_layout);
        rel_btn.setOnClickListener(this);
        rel_btn = (RelativeLayout) findViewById(R.id.support_layout);
        rel_btn.setOnClickListener(this);
        rel_btn = (RelativeLayout) findViewById(R.id.setting_layout);
        rel_btn.setOnClickListener(this);
        rel_btn = (RelativeLayout) findViewById(R.id.balance_layout);
        rel_btn.setOnClickListener(this);
        Textview_Proximanova_Heading txt = (Textview_Proximanova_Heading) findViewById(R.id.logoutHeading);
        txt.setOnClickListener(this);
        Textview_Proximanova_Content txt_switch = (Textview_Proximanova_Content) findViewById(R.id.txt_switch_accout);
        txt_switch.setOnClickListener(this);
        // Subscribers see My Subscription at 20sp in place of the balance heading; others see the
        // stored credit balance. onResume redraws only the non-subscriber case.
        if(Utils.getStoredBoolean(this,"is_a_subscriber")) {
            Textview_Proximanova_Content txt_balance_heading = (Textview_Proximanova_Content) findViewById(R.id.txt_balance_heading);
            txt_balance_heading.setVisibility(View.GONE);
            Textview_Proximanova_Heading subscription = (Textview_Proximanova_Heading) findViewById(R.id.txt_balance);
            subscription.setText("My Subscription");
            subscription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        } else {
            Textview_Proximanova_Heading txt_balance = (Textview_Proximanova_Heading) findViewById(R.id.txt_balance);
            txt_balance.setText(""+myPrefrence.getcreditBalance());
        }
        // The flag is cleared at once. The dialog offers to install Instagram through the Play
        // Store app and falls back to the web store page when no activity handles the market
        // scheme.
        if(fromInstagramActivity) {
            fromInstagramActivity=false;
            final CustomDialogs alert =new CustomDialogs();
            alert.showCustomDialog(this, "Important", "Please install Instagram app to share your product in Instagram.", false, "Install app", "Not now", new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    alert.dismissDialog();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + "com.instagram.android")));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.instagram.android")));
                    }
                }
            });
        }

        // Notification launches pick one action: a low-balance warning, a delayed support ticket
        // screen, or a warning dialog with the message extra. forBalance is checked first, so a
        // launch with both flags shows only the balance warning.
        if (fromNotification) {
            fromNotification =false;
            if (forBalance) {
                forBalance =false;
                final CustomDialogs alert = new CustomDialogs();
                alert.showOneBtnCustomDialog(this, "Warning! Your balance is low", "Recharge your Evnelio account to avoid uninterrupted service.\n\nUse Evnelio on Web/Desktop to purchase more credits.", false, "Okay", new RippleView.OnRippleCompleteListener() {
                    @Override
                    public void onComplete(RippleView rippleView) {
                        alert.dismissDialog();
                    }
                });
            } else if(forSupportTicket) {
                // The support screen starts 800 ms later with forSupportTicket passed on, in the
                // same way as the email preference deeplink.
                final Intent finalAbout = new Intent(this, HelpSupportActivity.class);
                finalAbout.putExtra("forSupportTicket",forSupportTicket);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(finalAbout);
                    }
                }, 800L);
            } else {
                CustomDialogs.showWarningDialog(HomeActivity.this, getIntent().getStringExtra("message"), getResources().getString(R.string.ok),true).show();
            }
        }
        // A share notification opens InstagramViewActivity for products or InstagramShoutActivity
        // otherwise, as a schedule coming from a notification, copying the ids and the video flag
        // from the launching intent.
        if (shareNotification) {
            Intent intent;
            if (getIntent().getBooleanExtra("IsProduct",false)) {
                intent = new Intent(this,InstagramViewActivity.class);
            } else{
                intent = new Intent(this,InstagramShoutActivity.class);
            }
            intent.putExtra("Type","schedule");
            intent.putExtra("from","notification");
            intent.putExtra("userId",getIntent().getStringExtra("userId"));
            intent.putExtra("notiID",getIntent().getStringExtra("notiID"));
            intent.putExtra("Id",getIntent().getStringExtra("Id"));
            intent.putExtra("video", getIntent().getBooleanExtra("video",false));
            startActivity(intent);
        }
        // Draws the stored Instagram notification count as a badge on bottom navigation item 2.
        showBadge(this, navigation, 2, myPrefrence.getinstagramNotifictn());
        // FCMMessagingService shows pushes only once notifications are allowed (Android 13+).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is used for the runtime notification permission prompt.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
        }
    }

    /**
     * Fills the drawer header with the stored logo, the user's display name and the current shop
     * or blog line, and shows the switch account link when other shops exist. Callers check that
     * consumerCurrentShop and its user are not null first.
     */
    private void setConsumerLayout() {
        String logo = Utils.getStoredString(this,"shop_logo_image");
        // An empty or missing stored logo shows the default profile image and hides the spinner,
        // because no load will finish to hide it.
        if (logo!=null && logo.length()>0){
            Utils.setImageWithOutHeight(this, logo,logoImage,userProgrsBar);
        } else {
            logoImage.setImageResource(R.drawable.defaultprofile);
            userProgrsBar.setVisibility(View.GONE);
        }
        Textview_Proximanova_Content shopType =(Textview_Proximanova_Content)findViewById(R.id.shopType);
        Textview_Proximanova_Heading shopName =(Textview_Proximanova_Heading)findViewById(R.id.shopName);
        if(Constants.consumerCurrentShop.getUser()!=null)
        {
            // Both names null shows the email. Otherwise non-empty parts are joined, e.g. first A
            // and last B gives A B, first null with last B gives a leading space then B, and both
            // empty gives an empty string, which falls back to the email.
            if(Constants.consumerCurrentShop.getUser().getFirstName()==null && Constants.consumerCurrentShop.getUser().getLastName()==null) {
                shopType.setText(Constants.consumerCurrentShop.getUser().getEmail());
            } else {
                String fullName="";
                if(Constants.consumerCurrentShop.getUser().getFirstName()!=null && Constants.consumerCurrentShop.getUser().getFirstName().length()>0){
                    fullName=Constants.consumerCurrentShop.getUser().getFirstName();
                }
                if(Constants.consumerCurrentShop.getUser().getLastName()!=null && Constants.consumerCurrentShop.getUser().getLastName().length()>0){
                    fullName=fullName+" "+Constants.consumerCurrentShop.getUser().getLastName();

                }
                if (fullName!=null && fullName.length()>0) {
                    shopType.setText(fullName);
                } else {
                    shopType.setText(Constants.consumerCurrentShop.getUser().getEmail());
                }
            }
        }
        // Shops show type and title, or type and name when the title is empty; blogs show type,
        // related shop name and a Blog(s) suffix. Shop data is preferred when both exist, and
        // empty values leave the layout text.
        if(Constants.consumerCurrentShop.getShop()!=null)
        {
            if(Constants.consumerCurrentShop.getShop().getShopTitle()!=null && Constants.consumerCurrentShop.getShop().getShopTitle().length()>0){
                shopName.setText(Constants.consumerCurrentShop.getShop().getShopType()+" - "+Constants.consumerCurrentShop.getShop().getShopTitle());
            } else if(Constants.consumerCurrentShop.getShop().getShopName()!=null && Constants.consumerCurrentShop.getShop().getShopName().length()>0){
                shopName.setText(Constants.consumerCurrentShop.getShop().getShopType()+" - "+Constants.consumerCurrentShop.getShop().getShopName());
            }
        } else if(Constants.consumerCurrentShop.getBlog()!=null)
        {
            if(Constants.consumerCurrentShop.getBlog().getRelatedShopName()!=null && Constants.consumerCurrentShop.getBlog().getRelatedShopName().length()>0){
                shopName.setText(Constants.consumerCurrentShop.getBlog().getBlogType()+" - "+Constants.consumerCurrentShop.getBlog().getRelatedShopName() + " - Blog(s)");
            }
        }
        // The switch account link is shown only when at least one other shop is loaded; it is
        // never hidden again here.
        if(Constants.consumerOtherShop!=null &&Constants.consumerOtherShop.size()>0){
            Textview_Proximanova_Content txt_switch = (Textview_Proximanova_Content) findViewById(R.id.txt_switch_accout);
            txt_switch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets a page title and hides every header button, then, when showFilters is set, shows the
     * create and video filters for PROFESSIONAL VIDEOS or the other filter for any other title.
     * Sort and search use INVISIBLE, which keeps their layout space, while the rest use GONE.
     */
    private void hideTabBar(String title,boolean showFilters) {
        pageTittle.setText(title);
        otherfilter.setVisibility(View.GONE);
        create_filter.setVisibility(View.GONE);
        video_filter.setVisibility(View.GONE);
        sortfilter.setVisibility(View.INVISIBLE);
        search.setVisibility(View.INVISIBLE);
        if(showFilters) {
            if (title.contentEquals("PROFESSIONAL VIDEOS")) {
                create_filter.setVisibility(View.VISIBLE);
                video_filter.setVisibility(View.VISIBLE);
            } else {
                otherfilter.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Resets the header for the home page in shop mode or the blogs page in blog mode. Only blog
     * mode shows sort and search, titled by the last page_heading set through
     * filterCategoryChange.
     */
    private void showTabBar() {
        pageTittle.setText("");
        otherfilter.setVisibility(View.GONE);
        create_filter.setVisibility(View.GONE);
        video_filter.setVisibility(View.GONE);
        sortfilter.setVisibility(View.INVISIBLE);
        search.setVisibility(View.INVISIBLE);
        if (myPrefrence.getshopStatus()!=2) {
            pageTittle.setText("DASHBOARD");
        } else {
            sortfilter.setVisibility(View.VISIBLE);
            search.setVisibility(View.VISIBLE);
            if (page_heading!=null && page_heading.length()>0) {
                pageTittle.setText(page_heading);
            } else {
                pageTittle.setText("MY BLOGS"+"_sho");
            }
        }
    }

    // Menu item ids 1..5 are the ones added to the bottom navigation in onCreate
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        // Maps a tapped menu id to a pager page and header. In shop mode id N opens page N-1; in
        // blog mode ids 1, 2 and 3 open home, blogs and notifications on pages 0, 1 and 2.
        // Returning true marks the item selected and false leaves the selection unchanged.
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case 1:
                    viewPager.setCurrentItem(0);
                    if (myPrefrence.getshopStatus()!=2) {
                        showTabBar();
                    } else {
                        hideTabBar("DASHBOARD",false);
                    }
                    return true;
                case 2:
                    viewPager.setCurrentItem(1);
                    if (myPrefrence.getshopStatus()!=2) {
                        hideTabBar("INSTAGRAM NOTIFICATIONS",false);
                    } else {
                        showTabBar();
                    }
                    return true;
                case 3:
                    viewPager.setCurrentItem(2);
                    if (myPrefrence.getshopStatus()!=2) {
                        // Collage-X in shop mode uses showFilters true, so the other filter button
                        // appears; blog mode reaches this id for its notification tab.
                        hideTabBar("COLLAGE - X",true);
                    } else {
                        hideTabBar("INSTAGRAM NOTIFICATIONS",false);
                    }
                    return true;
                case 4:
                    viewPager.setCurrentItem(3);
                    hideTabBar("GIF",true);
                    return true;
                case 5:
                    viewPager.setCurrentItem(4);
                    hideTabBar("PROFESSIONAL VIDEOS",true);
                    return true;
            }
            return false;
        }
    };

    /**
     * Drawer clicks either run an action at once (switch account, close the sheet, logout) or
     * choose a screen to open. Either way the drawer closes first, and a chosen screen starts 800
     * ms later, after the drawer has begun closing.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.txt_switch_accout:
                checkConsumerShopLayout();
                break;
            // closeBtn is only given this listener in showConsumerShopLayout, on the long-list
            // header of the account sheet.
            case R.id.closeBtn:
                if (bottomSheet != null) {
                    bottomSheet.dismiss();
                }
                break;
            case R.id.logoutHeading:
                logout();
               break;
            case R.id.logoLayout:
                intent = new Intent(this, UserSettingActivity.class);
                break;
            case R.id.products_layout:
                intent = new Intent(this, UserProductsActivity.class);
                break;
            case R.id.promotion_layout:
                intent = new Intent(this, PromoqListActivity.class);
                break;
            case R.id.planner_layout:
                intent = new Intent(this, UserPlannerActivity.class);
                break;
            case R.id.media_layout:
                intent = new Intent(this, SelectOtherActivity.class);
                break;
            case R.id.hashtag_layout:
                intent = new Intent(this, CaptionsActivity.class);
                break;
            case R.id.support_layout:
                intent = new Intent(this, HelpSupportActivity.class);
                break;
            case R.id.setting_layout:
                intent = new Intent(this, UserSettingActivity.class);
                break;
            case R.id.review_layout:
                intent = new Intent(this, UserReviewActivity.class);
                break;
            case R.id.schedule_layout:
                intent = new Intent(this, UserScheduledActivity.class);
                break;
            case R.id.activity_layout:
                intent = new Intent(this, UserActivity.class);
                break;
            case R.id.balance_layout:
                intent = new Intent(this, AccountBalanceActivity.class);
                break;
            // Status 2 opens the autopilot detail with type 5, shops without the autopilot option
            // open it with type 0, and other shops open the autopilot list.
            case R.id.autopilot_layout:
                if(myPrefrence.getshopStatus()==2) {
                    intent = new Intent(this, UserAutopilotDetailActivity.class);
                    intent.putExtra("type", 5);
                }else if(!Utils.getStoredBoolean(this,"show_autopilot_options")) {
                    intent = new Intent(this, UserAutopilotDetailActivity.class);
                    intent.putExtra("type", 0);
                } else {
                    intent = new Intent(this, UserAutopilotListActivity.class);
                }
                break;
            default:
                break;
        }
        // Runs for every click, including the logout and switch actions, so the drawer does not
        // stay open behind a dialog or sheet.
        if(drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        if (intent!=null) {
            final Intent finalAbout = intent;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(finalAbout);
                }
            }, 800L);
        }
    }

    /**
     * Shows the account-switch sheet when the current shop and other shops are loaded; otherwise
     * it reloads both through Utils and shows the sheet only if other shops then exist.
     */
    private void checkConsumerShopLayout() {
        if(Constants.consumerCurrentShop!=null && Constants.consumerCurrentShop.getUser()!=null
                && Constants.consumerOtherShop!=null && Constants.consumerOtherShop.size()>0){
            showConsumerShopLayout();
        } else {
            Log.d("consumerOtherShop","null");
            Constants.consumerOtherShop = Utils.loadConsumerOtherShop(this);
            Constants.consumerCurrentShop = Utils.loadConsumerCurrentShop(this);
            // The retry checks only the other shop list; showConsumerShopLayout then reads
            // consumerCurrentShop, so that value must also be non-null at this point.
            if(Constants.consumerOtherShop!=null && Constants.consumerOtherShop.size()>0) {
                showConsumerShopLayout();
            }
        }
    }

    /**
     * Builds a bottom sheet listing the other shops, with the current account shown by the same
     * name and shop rules as the drawer header. Picking a row dismisses the sheet and starts the
     * account switch.
     */
    private void showConsumerShopLayout() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_consumer_shop, null);
        boolean cancelable=true;
        ListView listView = (ListView) view.findViewById(R.id.collection_listView);
        RelativeLayout headerlayout = (RelativeLayout) view.findViewById(R.id.header);
        RelativeLayout curentLayout = (RelativeLayout) view.findViewById(R.id.curentLayout);
        Textview_Proximanova_Content shopType =(Textview_Proximanova_Content)view.findViewById(R.id.shopType);
        Textview_Proximanova_Heading shopName =(Textview_Proximanova_Heading)view.findViewById(R.id.shopName);
        Textview_Proximanova_Heading closeBtn =(Textview_Proximanova_Heading)view.findViewById(R.id.closeBtn);
        // The header with the close button is hidden by default and shown only when the list is
        // long enough to need a fixed height.
        headerlayout.setVisibility(View.GONE);
        if(Constants.consumerCurrentShop.getUser()!=null) {
            if(Constants.consumerCurrentShop.getUser().getFirstName()==null && Constants.consumerCurrentShop.getUser().getLastName()==null) {
                shopType.setText(Constants.consumerCurrentShop.getUser().getEmail());
            } else {
                String fullName="";
                if (Constants.consumerCurrentShop.getUser().getFirstName()!=null && Constants.consumerCurrentShop.getUser().getFirstName().length()>0) {
                    fullName=Constants.consumerCurrentShop.getUser().getFirstName();
                }
                if (Constants.consumerCurrentShop.getUser().getLastName()!=null && Constants.consumerCurrentShop.getUser().getLastName().length()>0) {
                    fullName=fullName+" "+Constants.consumerCurrentShop.getUser().getLastName();

                }
                if (fullName!=null && fullName.length()>0) {
                    shopType.setText(fullName);
                } else {
                    shopType.setText(Constants.consumerCurrentShop.getUser().getEmail());
                }
            }
        }
        if (Constants.consumerCurrentShop.getShop()!=null) {
            if (Constants.consumerCurrentShop.getShop().getShopTitle()!=null && Constants.consumerCurrentShop.getShop().getShopTitle().length()>0) {
                shopName.setText(Constants.consumerCurrentShop.getShop().getShopType()+" - "+Constants.consumerCurrentShop.getShop().getShopTitle());
            } else if (Constants.consumerCurrentShop.getShop().getShopName()!=null && Constants.consumerCurrentShop.getShop().getShopName().length()>0) {
                shopName.setText(Constants.consumerCurrentShop.getShop().getShopType()+" - "+Constants.consumerCurrentShop.getShop().getShopName());
            }
        } else if (Constants.consumerCurrentShop.getBlog()!=null) {
            if (Constants.consumerCurrentShop.getBlog().getRelatedShopName()!=null && Constants.consumerCurrentShop.getBlog().getRelatedShopName().length()>0) {
                shopName.setText(Constants.consumerCurrentShop.getBlog().getBlogType()+" - "+Constants.consumerCurrentShop.getBlog().getRelatedShopName() + " - Blog(s)");
            }
        }
        // The row position indexes consumerOtherShop, so the adapter must be built on that same
        // list; the user id of the chosen row is sent as the switch target.
        ConsumerShopAdapter adapter =new ConsumerShopAdapter(this,R.layout.view_consumer_shop_item,Constants.consumerOtherShop, new TabShareInstantPage.OnCheckClickInterface() {
            @Override
            public void getCallBack(int position) {
                if (bottomSheet!= null) {
                    bottomSheet.dismiss();
                }
                switchToOtherAccount(Constants.consumerOtherShop.get(position).getUser().getId(),getResources().getString(R.string.switchacount));
            }
        });
        listView.setAdapter(adapter);
        // Phones allow 5 rows and tablets 8 before the list gets a fixed height, 360 dp or 570 dp.
        // For example, 6 shops on a phone exceed 5, so the list is fixed at 360 dp, the sheet
        // cannot be cancelled, and the header with its underlined close button appears.
        int matchLimit =5;
        int height =360;
        if(!getResources().getString(R.string.is_phone).contentEquals("phone")) {
            matchLimit =8;
            height =570;
        }
        if (Constants.consumerOtherShop!=null && Constants.consumerOtherShop.size()>matchLimit) {
            ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
            layoutParams.height = Utils.dpToPx(this,height);
            cancelable=false;
            headerlayout.setVisibility(View.VISIBLE);
            closeBtn.setPaintFlags(closeBtn.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            closeBtn.setOnClickListener(this);
            curentLayout.setOnClickListener(this);
        }

        // A new sheet replaces the field; onComplete and the close button dismiss whatever sheet
        // this field holds at that time.
        bottomSheet = new BottomSheet.Builder(this).setView(view).setCancelable(cancelable).create();
        bottomSheet.show();
    }

    /**
     * First step of switching accounts: asks the server whether the chosen account can sign in.
     * Only a can sign in message with an access token moves on to doSignInOfNewShop; any other
     * message, error code, failed status or parse error hides the dialog and shows a warning.
     */
    private void switchToOtherAccount(String shopId, String message) {
        showDialog(message);
        Utils.sendEventToAWS(pinpointManager,"More", "Switch Account","","",myPrefrence.getUserId());
        SignInApi service= RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        // The "1" argument here and in the other SignInApi calls below is sent as given along with
        // the stored auth token.
        Call<ResponseBody> callRetrofit = service.getAvailableToSwitch(shopId,"1",myPrefrence.getAuthorisationToken());
        callRetrofit.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()) {
                    try {
                        String body = response.body().string();
                        JSONObject obj = new JSONObject(body);
                        if (obj.getInt("error_code") == 0) {
                            JSONObject data = obj.getJSONObject("response_data");
                            String detail = data.optString("message");
                            if(detail.contentEquals("can sign in")) {
                                String access_token = data.optString("access_token");
                                // The progress dialog is not dismissed on this path;
                                // doSignInOfNewShop dismisses it when its own response or failure
                                // arrives, so one dialog covers both calls.
                                doSignInOfNewShop(access_token);
                            } else{
                                dismissDialog();
                                CustomDialogs.showWarningDialog(HomeActivity.this,detail, getResources().getString(R.string.ok),true).show();
                            }
                        } else {
                            dismissDialog();
                            CustomDialogs.showWarningDialog(HomeActivity.this,obj.getString("error_message"), getResources().getString(R.string.ok),true).show();
                        }
                    } catch (Exception exception) {
                        Log.d("AppPosition", "Response FDail exmes_" + exception.getMessage());
                        dismissDialog();
                        CustomDialogs.showWarningDialog(HomeActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok),true).show();
                    }
                } else {
                    dismissDialog();
                    CustomDialogs.showWarningDialog(HomeActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok),true).show();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissDialog();
                CustomDialogs.showWarningDialog(HomeActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok),true).show();
            }
        });
    }

    /**
     * Second step of switching: signs in with the access token, overwrites the stored user, token,
     * balance, currency, timezone and shop data, then restarts through callHomeActivity. An error
     * code shows the server message, a failed status or request shows the network warning, and a
     * parse exception is only logged.
     */
    private void doSignInOfNewShop(String access_token) {
        // The FCM id is sent only when stored; otherwise android_id keeps its earlier value.
        if(myPrefrence.getRegIdFCM()!=null && myPrefrence.getRegIdFCM().length()>0) {
            android_id=myPrefrence.getRegIdFCM();
        }
        SignInApi service= RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        Call<SignIn> callRetrofit = service.getLoginWithAccessToken("1", access_token, android_id, "1", "2");
        callRetrofit.enqueue(new Callback<SignIn>() {
            @Override
            public void onResponse(Call<SignIn> call, Response<SignIn> response)
            {
                dismissDialog();
                if(response.isSuccessful()) {
                    try {
                        SignIn signin = response.body();
                        if (signin.getErrorCode() == 0) {
                            Utils.setStoredBoolean(HomeActivity.this, "is_shop_sync", false);
                            myPrefrence.setUserEmail(signin.getOnSuccessLogin().getLoginUser().getEmail());
                            myPrefrence.setAuthorisationToken(signin.getOnSuccessLogin().getAuthToken());
                            myPrefrence.setUserId(signin.getOnSuccessLogin().getLoginUser().getId());
                            Utils.setStoredString(HomeActivity.this, "first_name", signin.getOnSuccessLogin().getLoginUser().getFirstName());
                            Utils.setStoredString(HomeActivity.this, "last_name", signin.getOnSuccessLogin().getLoginUser().getLastName());
                            Utils.setStoredString(HomeActivity.this, "user_phone", signin.getOnSuccessLogin().getLoginUser().getPhone());
                            myPrefrence.setcreditBalance(signin.getOnSuccessLogin().getPostingBalance());
                            myPrefrence.setuserCurrency(signin.getOnSuccessLogin().getLoginUser().getCurrency());
                            myPrefrence.setuserTimezone(signin.getOnSuccessLogin().getLoginUser().getTimezone());
                            // The notification count is reset to 0 because it belonged to the
                            // previous account.
                            myPrefrence.setinstagramNotifictn(0);
                            // Shops take priority over blogs: any shop sets status 1, blogs alone
                            // set status 2 and neither sets 0. The stored URL is the first entry's
                            // URL, and storeInfo is rebuilt from scratch.
                            if (signin.getOnSuccessLogin().getShops() != null && signin.getOnSuccessLogin().getShops().size() > 0) {
                                myPrefrence.setshopStatus(1);
                                Constants.storeInfo=null;
                                ArrayList<ShopDetail> shopList = new ArrayList<ShopDetail>();
                                myPrefrence.setshopURL(signin.getOnSuccessLogin().getShops().get(0).getUrl());
                                for (int i = 0; i < signin.getOnSuccessLogin().getShops().size(); i++) {
                                    ShopDetail shopAdd = new ShopDetail();
                                    // A shop's display name prefers its title and falls back to
                                    // its name, even when the name is null.
                                    if (signin.getOnSuccessLogin().getShops().get(i).getShopTitle()!=null && signin.getOnSuccessLogin().getShops().get(i).getShopTitle().length()>0) {
                                        shopAdd.setName(signin.getOnSuccessLogin().getShops().get(i).getShopTitle());
                                    } else {
                                        shopAdd.setName(signin.getOnSuccessLogin().getShops().get(i).getShopName());
                                    }
                                    String image = signin.getOnSuccessLogin().getShops().get(i).getShopLogo();
                                    if (image!=null && image.length()>0) {
                                        // Logos without http get https: prefixed, so a
                                        // protocol-relative value starting with two slashes
                                        // becomes a full https address; a null or empty logo is
                                        // stored as an empty string.
                                        if (!image.contains("http")) {
                                            image = "https:"+image;
                                        }
                                        shopAdd.setImage(image);
                                    } else {
                                        shopAdd.setImage("");
                                    }
                                    shopAdd.setUrl(signin.getOnSuccessLogin().getShops().get(i).getUrl());
                                    shopList.add(shopAdd);
                                }
                                Constants.storeInfo=shopList;
                            } else if (signin.getOnSuccessLogin().getBlogs() != null && signin.getOnSuccessLogin().getBlogs().size() > 0) {
                                myPrefrence.setshopStatus(2);
                                Constants.storeInfo=null;
                                ArrayList<ShopDetail> blogList = new ArrayList<ShopDetail>();
                                myPrefrence.setshopURL(signin.getOnSuccessLogin().getBlogs().get(0).getUrl());
                                for (int i = 0; i < signin.getOnSuccessLogin().getBlogs().size(); i++) {

                                    ShopDetail blogAdd = new ShopDetail();
                                    // Blog entries also carry their id, which shop entries do not;
                                    // an empty or missing blog title becomes an empty name.
                                    blogAdd.setId(signin.getOnSuccessLogin().getBlogs().get(i).getId());
                                    if(signin.getOnSuccessLogin().getBlogs().get(i).getBlogTitle()!=null && signin.getOnSuccessLogin().getBlogs().get(i).getBlogTitle().length()>0){
                                        blogAdd.setName(signin.getOnSuccessLogin().getBlogs().get(i).getBlogTitle());
                                    } else {
                                        blogAdd.setName("");
                                    }
                                    String image = signin.getOnSuccessLogin().getBlogs().get(i).getShopLogo();
                                    if (image!=null && image.length()>0) {
                                        if (!image.contains("http")) {
                                            image = "https:"+image;
                                        }
                                        blogAdd.setImage(image);
                                    } else {
                                        blogAdd.setImage("");
                                    }
                                    blogAdd.setUrl(signin.getOnSuccessLogin().getBlogs().get(i).getUrl());
                                    blogList.add(blogAdd);
                                }
                                Constants.storeInfo=blogList;
                            } else {
                                myPrefrence.setshopStatus(0);
                                Constants.storeInfo=null;
                            }
                            // Restarts the app at SplashActivity with the new account's data
                            // already stored.
                            callHomeActivity();
                        } else {
                            CustomDialogs.showWarningDialog(HomeActivity.this, signin.getErrorMessage(), getResources().getString(R.string.ok),true).show();
                        }
                    } catch (Exception exception) {
                        // A parse or null error after a successful status is only logged, so the
                        // progress dialog is gone but no message is shown.
                        Log.d("AppPosition", "Response FDail exmes_" + exception.getMessage());
                    }
                } else {
                    CustomDialogs.showWarningDialog(HomeActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok),true).show();
                }
            }
            @Override
            public void onFailure(Call<SignIn> call, Throwable t) {
                CustomDialogs.showWarningDialog(HomeActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok),true).show();
                dismissDialog();
            }
        });
    }

    /**
     * Handles every ripple click: the header buttons and the three rows of the video filter sheet.
     * Any visible sheet is dismissed first, so tapping a sheet row also closes it.
     */
    @Override
    public void onComplete(RippleView rippleView) {
        if (bottomSheet!= null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
        }
        switch (rippleView.getId()) {
            // Starts a new professional video with create_prof_video false; onResume sets it true
            // when a single video creation is requested instead.
            case R.id.create_filter:
                if(Utils.checkNetworkConnection(this)) {
                    Constants.create_prof_video = false;
                    startActivity(new Intent(this, VIdeoFormatSelectionActivity.class));
                }
                break;
            case R.id.video_filter:
                if (Utils.checkNetworkConnection(this)) {
                    showVideoSortLayout();
                }
                break;
            // Sends the current category, network, status and sort to the filter screen under
            // request 121; onActivityResult writes the returned values back to Constants.
            case R.id.sortfilter:
                if (Utils.checkNetworkConnection(this)) {
                    Intent intent = new Intent(this, UserDashboardFilterActivity.class);
                    intent.putExtra("category", Constants.categorySelection);
                    intent.putExtra("network", Constants.netwrkSelection);
                    intent.putExtra("status", Constants.statusSelection);
                    intent.putExtra("sort", Constants.sort_order);
                    startActivityForResult(intent, 121);
                } else {
                    noInternetDialog();
                }
                break;
            case R.id.search:
                if (Utils.checkNetworkConnection(this)) {
                    startActivity(new Intent(this, SearchDashbordActivity.class));
                } else {
                    noInternetDialog();
                }
                break;
            case R.id.otherfilter:
                if (Utils.checkNetworkConnection(this)) {
                    startActivity(new Intent(this, SelectOtherActivity.class));
                }
                break;
            // The three rows of the sheet built by showVideoSortLayout map to filter values 0, 1
            // and 2.
            case R.id.latest_layout:
                updateVideoFragment(0);
                break;
            case R.id.oldest_layout:
                updateVideoFragment(1);
                break;
            case R.id.high_layout:
                updateVideoFragment(2);
                break;
        }
    }

    /**
     * Looks up the fragment on the current page and, only on page 4, stores the selection and
     * passes it to SelectVideoFragment. Any exception during the lookup or cast restarts the app
     * at SplashActivity in a new task.
     */
    private void updateVideoFragment(int videoFilterSelection) {
        try {
            SelectVideoFragment selectVideoFragment = (SelectVideoFragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
            if (viewPager.getCurrentItem() == 4) {
                if (selectVideoFragment != null) {
                    // Stored only after the page check, so the sheet's highlighted row follows the
                    // filter that was last applied to the video page.
                    this.videoFilterSelection = videoFilterSelection;
                    selectVideoFragment.changeFilterCall(videoFilterSelection);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent(this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Reuses the dashboard sort layout as a three-row video filter: the low row and its divider
     * are hidden and the rows are relabeled All, Draft and Non Draft videos for values 0, 1 and 2.
     */
    private void showVideoSortLayout() {
        if (bottomSheet!= null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
        }
        View view = LayoutInflater.from(this).inflate(R.layout.view_dashboard_sort, null);
        RippleView ripLatest = (RippleView) view.findViewById(R.id.low_layout);
        ripLatest.setVisibility(View.GONE);
        View divider4 = view.findViewById(R.id.divider3);
        divider4.setVisibility(View.GONE);
        Textview_Proximanova_Content latest_title = (Textview_Proximanova_Content) view.findViewById(R.id.latest_title);
        latest_title.setText("All Videos");
        Textview_Proximanova_Content oldest_title = (Textview_Proximanova_Content) view.findViewById(R.id.oldest_title);
        oldest_title.setText("Draft Videos");
        Textview_Proximanova_Content high_title = (Textview_Proximanova_Content) view.findViewById(R.id.high_title);
        high_title.setText("Non Draft Videos");
        // The current filter is drawn in blue; any value other than 1 or 2 highlights the first
        // row, so 0 shows All Videos.
        if (videoFilterSelection==1) {
            oldest_title.setTextColor(getResources().getColor(R.color.colorBlue));
        } else if (videoFilterSelection==2) {
            high_title.setTextColor(getResources().getColor(R.color.colorBlue));
        } else {
            latest_title.setTextColor(getResources().getColor(R.color.colorBlue));
        }
        Textview_Proximanova_Heading title = (Textview_Proximanova_Heading) view.findViewById(R.id.title);
        title.setText("Filter By");
        // The sheet is created before the row listeners are set; the listeners point to
        // onComplete, which dismisses the sheet through this field.
        bottomSheet = new BottomSheet.Builder(this).setView(view).create();
        RippleView rip = (RippleView) view.findViewById(R.id.latest_layout);
        rip.setOnRippleCompleteListener(this);
        rip = (RippleView) view.findViewById(R.id.oldest_layout);
        rip.setOnRippleCompleteListener(this);
        rip = (RippleView) view.findViewById(R.id.high_layout);
        rip.setOnRippleCompleteListener(this);
        bottomSheet.show();
    }

    /**
     * Refreshes the fragment on the current page only when that page is 1. Any exception during
     * the lookup or cast restarts the app at SplashActivity in a new task.
     */
    private void updateDashboardFragment() {
        try {
            DashboardFragment dashboardFragment = (DashboardFragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
            if (viewPager.getCurrentItem() == 1) {
                if (dashboardFragment != null) {
                    dashboardFragment.refreshFragment();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent(this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Handles two kinds of result: the dashboard filter (121), and the collage, GIF and Collage-X
     * editors, which then open ShoutOutActivity. Any result other than RESULT_OK returns before
     * either kind is handled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (resultCode != RESULT_OK) {
                return;
            }
            // Request 121 copies the filter choices into Constants, resets dashboard paging to
            // page 1 with loading on, then refreshes. Missing ints default to 0, and a missing
            // sort becomes null.
            if (requestCode == 121) {
                try {
                    Log.d("numbr", "Data_" + data.getIntExtra("network", 0) + "_" + data.getIntExtra("status", 0));
                    Constants.categorySelection = data.getIntExtra("category", 0);
                    Constants.netwrkSelection = data.getIntExtra("network", 0);
                    Constants.statusSelection = data.getIntExtra("status", 0);
                    Constants.sort_order = data.getStringExtra("sort");
                    myPrefrence.setdashboard_page(1);
                    myPrefrence.setdashboard_load(true);
                    updateDashboardFragment();
                } catch (Exception e) {
                    e.printStackTrace();
                    Intent intent = new Intent(this, SplashActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            }
        } catch (Exception ex) {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;
        }
        // Editor request codes match the launches below: 6 CollageActivity, 8
        // CollageSingleProductActivity, 9 and 136 CollageXPromotionActivity, 7 and 10
        // GiffActivity. Each sends an analytics event and passes ShoutOutActivity the extras for
        // its source. Exceptions here are swallowed.
        try {
            if (requestCode == 6) {
                Utils.sendEventToAWS(pinpointManager,"ShoutOut", "Create", "Collage : Multiple products","",myPrefrence.getUserId());
                Intent next = new Intent(HomeActivity.this, ShoutOutActivity.class);
                next.putExtra("fromCollage", true);
                startActivity(next);
            } else if (requestCode == 8) {
                Utils.sendEventToAWS(pinpointManager,"ShoutOut", "Create", "Collage : Multiple Uploaded Images","",myPrefrence.getUserId());
                Intent next = new Intent(HomeActivity.this, ShoutOutActivity.class);
                next.putExtra("fromCollage", true);
                next.putExtra("ViaUploadImage", true);
                startActivity(next);
            } else if (requestCode == 9) {
                Utils.sendEventToAWS(pinpointManager,"ShoutOut", "Create", "CollageX : Multiple Uploaded Images","",myPrefrence.getUserId());
                Intent next = new Intent(HomeActivity.this, ShoutOutActivity.class);
                next.putExtra("fromCollageX", true);
                next.putExtra("ViaUploadImage", true);
                startActivity(next);
            } else if (requestCode == 7) {
                Utils.sendEventToAWS(pinpointManager,"ShoutOut", "Create", "GIF : Multiple products","",myPrefrence.getUserId());
                Intent next = new Intent(HomeActivity.this, ShoutOutActivity.class);
                next.putExtra("fromGiff", true);
                // Exactly one selected product turns the GIF into a single-product GIF: its id is
                // stored and GiffSingle is set. Zero or several products skip this and open the
                // general GIF flow.
                if (Constants.selectedProductIds != null && Constants.selectedProductIds.size() == 1) {
                    Constants.shoutout_giff_single = Constants.selectedProductIds.get(0).toString();
                    next.putExtra("GiffSingle", true);
                    next.putExtra("fromVideo", false);
                }
                next.putExtra("GalleryUrl", Constants.stock_url);
                startActivity(next);
            } else if (requestCode == 10) {
                Utils.sendEventToAWS(pinpointManager,"ShoutOut", "Create", "GIF : Multiple Uploaded Images","",myPrefrence.getUserId());
                Intent next = new Intent(HomeActivity.this, ShoutOutActivity.class);
                next.putExtra("fromGiff", true);
                next.putExtra("GalleryUrl", Constants.stock_url);
                startActivity(next);
            } else if (requestCode == 136) {
                Utils.sendEventToAWS(pinpointManager,"ShoutOut", "Create", "CollageX : Multiple products","", myPrefrence.getUserId());
                Intent next = new Intent(HomeActivity.this, ShoutOutActivity.class);
                next.putExtra("fromCollageX", true);
                startActivity(next);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Dismisses the current progress dialog if it is showing; null, already-hidden and throwing
     * cases are all absorbed, so callbacks may call it freely.
     */
    private void dismissDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Resets sort to recent and category, network and status to 0, then restarts at SplashActivity
     * in a cleared task with fromSwitchAccount set, finishing this activity.
     */
    protected void callHomeActivity() {
        Constants.sort_order = "recent";
        Constants.statusSelection = 0;
        Constants.netwrkSelection = 0;
        Constants.categorySelection = 0;
        Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
        intent.putExtra("fromSwitchAccount", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Waits 200 ms, then checks the network: online shows the logout confirmation, offline shows
     * the no-internet dialog.
     */
    private void logout() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Utils.checkNetworkConnection(HomeActivity.this)) {
                    Dologout();
                } else {
                    noInternetDialog();
                }
            }
        }, 200);
    }

    /**
     * Shows the logout confirmation; only the OK button's ripple listener starts the logout
     * request.
     */
    private void Dologout() {
        final CustomDialogs alert =new CustomDialogs();
        alert.showCustomDialog(this, "Logout", getResources().getString(R.string.logout_msg), false, getResources().getString(R.string.ok), getResources().getString(R.string.cancel), new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                alert.dismissDialog();
                startLogout();
            }
        });
    }

    /**
     * Sends the logout request with the auth token and FCM id under a wait dialog. A successful
     * status hands off to Utils.do_logout; a failed status shows the network warning, and a
     * request failure shows it only while the activity is resumed.
     */
    public void startLogout(){
        showDialog(getResources().getString(R.string.wait));
        if(myPrefrence.getRegIdFCM()!=null && myPrefrence.getRegIdFCM().length()>0) {
            android_id=myPrefrence.getRegIdFCM();
        }
        SignInApi service= RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        Call<SimpleResponse> callRetrofit = service.getLogOut("1",myPrefrence.getAuthorisationToken(),android_id,"1");
        callRetrofit.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response)
            {
                dismissDialog();
                if(response.isSuccessful()) {
                    Utils.do_logout(HomeActivity.this,myPrefrence);
                } else {
                    noInternetDialog();
                }
            }
            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                dismissDialog();
                // activityVisible is false after onPause, so a late failure does not open a dialog
                // over a screen that is not in front.
                if(activityVisible) {
                    noInternetDialog();
                }
            }
        });
    }

    private void noInternetDialog()
    {
        CustomDialogs.showWarningDialog(this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok),true).show();
    }

    /**
     * True between onResume and onPause; only the logout failure callback reads it.
     */
    boolean activityVisible =false;
    @Override
    public void onPause()
    {
        super.onPause();
        activityVisible=false;
    }

    /**
     * Closes the Pinpoint session opened in onCreate and submits the queued analytics events.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        pinpointManager.getSessionClient().stopSession();
        pinpointManager.getAnalyticsClient().submitEvents();
    }

    /**
     * Applies changes other screens left in Constants or storage while this screen was away: the
     * support badge, logo, shout-out analytics, pending collage or GIF creation, the balance and a
     * pending video creation.
     */
    @Override
    protected void onResume() {
        super.onResume();
        activityVisible=true;
        // A count above 0 shows the support badge with that number; 0 or less hides it. Visibility
        // changes only when it differs.
        if(Utils.getStoredInt(getApplicationContext(), "support_ticket_count")>0) {
            if(message_badge_text.getVisibility()==View.GONE) {
                message_badge_text.setVisibility(View.VISIBLE);
            }
            message_badge_text.setText(Integer.toString(Utils.getStoredInt(getApplicationContext(), "support_ticket_count")));
        } else if(message_badge_text.getVisibility()==View.VISIBLE) {
            message_badge_text.setVisibility(View.GONE);
        }
        // The autopilot flag is only cleared here.
        if (Constants.updateAutoPilotDefault){
            Constants.updateAutoPilotDefault = false;
        }
        if (Constants.update_home_logo) {
            Constants.update_home_logo=false;
            String logo = Utils.getStoredString(this,"shop_logo_image");
            if (logo!=null && logo.length()>0){
                Utils.setImageWithOutHeight(this, logo,logoImage,userProgrsBar);
            } else {
                logoImage.setImageResource(R.drawable.defaultprofile);
                userProgrsBar.setVisibility(View.GONE);
            }
        }
        // A GIF issue clears shout_out_change as well, so the shout-out block below is skipped on
        // this resume.
        if (Constants.GIF_ISSUE) {
            Constants.GIF_ISSUE=false;
            Constants.shout_out_change=false;
        }
        // A completed shout-out marks the dashboard for update and sends one Instagram back-to-app
        // event per product posted immediately to Instagram. The immediate and schedule flags are
        // cleared only when the array is non-empty, and any exception restarts at SplashActivity.
        if (Constants.shout_out_change) {
            Constants.updateDashboard=true;
            Constants.shout_out_change=false;
            try {
                if (Constants.shout_post_product_array != null && Constants.shout_post_product_array.size() > 0) {
                    for (int j = 0; j < Constants.shout_post_product_array.size(); j++) {
                        // Only the first entry of each product's detail list is checked; it must
                        // be marked to post, use the instagram channel and not be scheduled.
                        if (Constants.shout_post_product_array.get(j).getShoutProductDetail().get(0).getProduct_toPost() && Constants.shout_post_product_array.get(j).getShoutProductDetail().get(0).getProduct_channel().contentEquals("instagram") && !Constants.shout_post_product_array.get(j).getShoutProductDetail().get(0).getProduct_toschedule()) {
                            Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Back To App", "Titbit", "success", myPrefrence.getUserId());
                        }
                    }
                    Constants.ShoutOutImmediate = false;
                    Constants.ShoutOutSchedule = false;
                }
            } catch (Exception ex) {
                Intent intent = new Intent(this, SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        }
        // At most one creation flow starts per resume, in this order: GIF, uploaded GIF, uploaded
        // collage, uploaded Collage-X, collage, Collage-X. The flags of the flows that did not run
        // stay set until a later resume.
        if (Constants.create_gif) {
            Constants.create_gif = false;
            // Cached GIF defaults open GiffActivity directly; otherwise they are fetched first,
            // and the fetch continues to GiffActivity on success.
            if (Constants.gif_defaults) {
                sendToGiffACtivity(true);
            } else {
                fetchGifDefaults(true);
            }
        } else if (Constants.create_uploaded_gif) {
            Constants.create_uploaded_gif = false;
            if (Constants.gif_defaults) {
                sendToGiffACtivity(false);
            } else {
                fetchGifDefaults(false);
            }
        } else if (Constants.create_uploaded_collage) {
            Constants.create_uploaded_collage=false;
            sendToCollageACtivity(false);
        } else if (Constants.create_uploaded_collagex) {
            Constants.create_uploaded_collagex=false;
            sendToCollageXScreen(false);
        } else if (Constants.create_collage) {
            Constants.create_collage = false;
            sendToCollageACtivity(true);
        } else if (Constants.create_collagex) {
            Constants.create_collagex = false;
            sendToCollageXScreen(true);
        }
        // The balance is redrawn only when a screen set refresh_balance, and only for
        // non-subscribers; subscribers keep their subscription label.
        if(Utils.getStoredBoolean(this,"refresh_balance")) {
            Utils.setStoredBoolean(this,"refresh_balance",false);
            if(!Utils.getStoredBoolean(this,"is_a_subscriber")) {
                Textview_Proximanova_Heading txt_balance = (Textview_Proximanova_Heading) findViewById(R.id.txt_balance);
                txt_balance.setText("" + myPrefrence.getcreditBalance());
            }
        }
        // A single-video request switches to the video tab with create_prof_video true and shows
        // the video filter buttons.
        if (Constants.create_single_prof_video) {
            Constants.create_single_prof_video = false;
            Constants.create_prof_video = true;
            viewPager.setCurrentItem(4);
            navigation.getMenu().findItem(5).setChecked(true);
            hideTabBar("PROFESSIONAL VIDEOS", true);
        }
    }


    /**
     * Picks the Collage-X layout set by the number of selected images, 1 to 4. When that count's
     * layouts are not synced yet they are fetched first; otherwise the promotion screen opens
     * directly. Counts above 4 do nothing, and a null or empty selection restarts at
     * SplashActivity.
     */
    private void sendToCollageXScreen(boolean singleProduct) {
        if (Constants.selectedImages != null && Constants.selectedImages.size() > 0) {
            // For example, 3 images with the three-image sync flag false fetches
            // layout_three_images. After a successful fetch the flag is set, so later 3-image runs
            // skip the fetch.
            if (Constants.selectedImages.size() ==4) {
                if (!myPrefrence.getsynccollageXLayoutFourImages()) {
                    Log.d("COLLAGEX", "_startupdatingLayoutFourImages");
                    updateCollageXLayout("layout_four_images", 4, singleProduct);
                } else {
                    sendToCollageXPromotion(singleProduct);
                }
            } else if (Constants.selectedImages.size() ==3) {
                if (!myPrefrence.getsynccollageXLayoutThreeImages()) {
                    Log.d("COLLAGEX", "_startupdatingLayoutThreeImages");
                    updateCollageXLayout("layout_three_images", 3,singleProduct);
                } else {
                    sendToCollageXPromotion(singleProduct);
                }
            } else if (Constants.selectedImages.size() ==2) {
                if (!myPrefrence.getsynccollageXLayoutTwoImages()) {
                    Log.d("COLLAGEX", "_startupdatingLayoutTwoImages");
                    updateCollageXLayout("layout_two_images", 2,singleProduct);
                } else {
                    sendToCollageXPromotion(singleProduct);
                }
            } else if (Constants.selectedImages.size() ==1) {
                if (!myPrefrence.getsynccollageXLayoutOneImages()) {
                    Log.d("COLLAGEX", "_startupdatingLayoutOneImages");
                    updateCollageXLayout("layout_one_images", 1,singleProduct);
                } else {
                    sendToCollageXPromotion(singleProduct);
                }
            }
        } else {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Fetches the layouts for one image count, stores them with their update time under that
     * count's key, marks the count synced, and continues to the Collage-X screen. An error code, a
     * failed request or an unparsable reply shows a message, and nothing opens.
     */
    private void updateCollageXLayout(String layoutCount, int i, boolean singleProduct) {
        showDialog(getResources().getString(R.string.promotion_generic));
        SignInApi service= RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        Call<PromotionResponse> callRetrofit = service.getCollageXLayouts("1",myPrefrence.getAuthorisationToken(),layoutCount);
        callRetrofit.enqueue(new Callback<PromotionResponse>() {
            @Override
            public void onResponse(Call<PromotionResponse> call, Response<PromotionResponse> response) {
                dismissDialog();
                if(response.isSuccessful()) {
                    try {
                        PromotionResponse promotionResponse = response.body();
                        if (promotionResponse.getErrorCode() == 0) {
                            // The list is replaced, not added to, so it always holds only the
                            // layouts for the count just fetched.
                            Constants.collagex_layouts = new ArrayList<>();
                            Constants.collagex_layouts.addAll(promotionResponse.getResponseData().getLayouts());
                            Log.d("SALE","_size_"+Constants.collagex_layouts.size());
                            // The count argument selects which timestamp, storage key and sync
                            // flag are written; a count outside 1 to 4 stores nothing but still
                            // opens the promotion screen.
                            if (i==4) {
                                myPrefrence.setcollageXLayoutFourImages(Utils.getUpdateTime(promotionResponse.getResponseData().getLastUpdatedAt()));
                                Utils.storeSaleLayout(HomeActivity.this, Constants.collagex_layouts, "collage_x_layout_four_images");
                                myPrefrence.setsynccollageXLayoutFourImages(true);
                            } else if (i==3) {
                                myPrefrence.setcollageXLayoutThreeImages(Utils.getUpdateTime(promotionResponse.getResponseData().getLastUpdatedAt()));
                                Utils.storeSaleLayout(HomeActivity.this, Constants.collagex_layouts, "collage_x_layout_three_images");
                                myPrefrence.setsynccollageXLayoutThreeImages(true);
                            } else if(i==2) {
                                myPrefrence.setcollageXLayoutTwoImages(Utils.getUpdateTime(promotionResponse.getResponseData().getLastUpdatedAt()));
                                Utils.storeSaleLayout(HomeActivity.this, Constants.collagex_layouts, "collage_x_layout_two_images");
                                myPrefrence.setsynccollageXLayoutTwoImages(true);
                            } else if(i==1) {
                                myPrefrence.setcollageXLayoutOneImages(Utils.getUpdateTime(promotionResponse.getResponseData().getLastUpdatedAt()));
                                Utils.storeSaleLayout(HomeActivity.this, Constants.collagex_layouts, "collage_x_layout_one_images");
                                myPrefrence.setsynccollageXLayoutOneImages(true);
                            }
                            sendToCollageXPromotion(singleProduct);

                        } else {
                            Log.d("SALE","_"+promotionResponse.getErrorMessage());
                            Toast.makeText(HomeActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception exception) {
                        Log.d("AppPosition", "Response FDail exmes_" + exception.getMessage());
                        Toast.makeText(HomeActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(HomeActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<PromotionResponse> call, Throwable t) {
                dismissDialog();
                Toast.makeText(HomeActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Copies the selected ids into a new selectedProductIds list, then opens
     * CollageXPromotionActivity when collage defaults are cached, or fetches them first. Request
     * 136 is used for single-product collages and 9 for uploaded images, which onActivityResult
     * turns into matching ShoutOutActivity extras.
     */
    private void sendToCollageXPromotion(boolean singleProduct) {
        Constants.selectedProductIds = new ArrayList<>();
        Constants.selectedProductIds.addAll(Constants.selectedIds);
        String str_defaults = Utils.getStoredString(HomeActivity.this, "update_collage_defaults");
        // Any non-empty stored value counts as cached; saveCollageXDefaults writes it, so the
        // fetch runs only until it first succeeds.
        if (str_defaults!=null && str_defaults.length()>0) {
            if (singleProduct) {
                Intent next = new Intent(HomeActivity.this, CollageXPromotionActivity.class);
                startActivityForResult(next, 136);
            } else {
                Intent next = new Intent(HomeActivity.this, CollageXPromotionActivity.class);
                startActivityForResult(next, 9);
            }
        } else {
            saveCollageXDefaults(singleProduct);
        }
    }

    /**
     * Fetches the collage theme defaults, stores the stickers and the whole response body, marks
     * stickers loaded and opens the promotion screen with the same request codes as
     * sendToCollageXPromotion. Error codes and failed requests show a warning; a parse exception
     * is only logged.
     */
    private void saveCollageXDefaults(boolean singleProduct) {
        showDialog(getResources().getString(R.string.wait));
        SignInApi service= RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        Call<ResponseBody> callRetrofit = service.getThemeBackGrounds("1", myPrefrence.getAuthorisationToken(),"collage");
        callRetrofit.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
            {
                dismissDialog();
                if(response.isSuccessful()) {
                    try {
                        String body = response.body().string();
                        JSONObject obj = new JSONObject(body);
                        if(obj.getInt("error_code")==0) {
                            JSONObject getResponseobject = obj.getJSONObject("response_data");
                            JSONObject getStickerObject = getResponseobject.getJSONObject("stickers");
                            Utils.setStoredString(HomeActivity.this, "user_stickers", getStickerObject.toString());
                            Constants.sticker_defaults=true;
                            // Storing the full body is what makes sendToCollageXPromotion skip
                            // this fetch from then on.
                            Utils.setStoredString(HomeActivity.this, "update_collage_defaults", body);
                            if (singleProduct) {
                                Intent next = new Intent(HomeActivity.this, CollageXPromotionActivity.class);
                                startActivityForResult(next, 136);
                            } else {
                                Intent next = new Intent(HomeActivity.this, CollageXPromotionActivity.class);
                                startActivityForResult(next, 9);
                            }
                        } else {
                            CustomDialogs.showWarningDialog(HomeActivity.this, obj.getString("error_message"), getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception e) {
                        Log.d("AppPosition","Response FDail exmes_"+e.getMessage());
                    }
                } else {
                    CustomDialogs.showWarningDialog(HomeActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok),true).show();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                CustomDialogs.showWarningDialog(HomeActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok),true).show();
                dismissDialog();
            }
        });
    }

    /**
     * All three parts must be present. A missing part throws on toString; the exception is
     * reported to Crashlytics, a message is shown and gif_defaults stays false, so the next attempt
     * fetches again. The key names must match the response exactly as written.
     */
    private void fetchGifDefaults(boolean singleProduct) {
        showDialog(getResources().getString(R.string.wait));
        SignInApi service= RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        Call<ResponseBody> callRetrofit = service.getGifDefaults("1",myPrefrence.getAuthorisationToken());
        callRetrofit.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissDialog();
                if(response.isSuccessful()) {
                    try {
                        String body = response.body().string();
                        JSONObject obj = new JSONObject(body);
                        if(obj.getInt("error_code")==0) {
                            JSONObject getResponseobject = obj.getJSONObject("response_data");
                            JSONObject backgoundobj = getResponseobject.optJSONObject("backgounds");
                            JSONObject stickerobj = getResponseobject.optJSONObject("stickers");
                            JSONArray templatearray = getResponseobject.optJSONArray("templates");
                            Utils.setStoredString(HomeActivity.this,"gif_background",backgoundobj.toString());
                            Utils.setStoredString(HomeActivity.this,"gif_sticker",stickerobj.toString());
                            Utils.setStoredString(HomeActivity.this, "gif_template_frames", templatearray.toString());
                            // Set only after all three parts are stored, so an incomplete response
                            // leaves the flag false and onResume fetches again next time.
                            Constants.gif_defaults=true;
                            sendToGiffACtivity(singleProduct);
                        } else {
                            Toast.makeText(HomeActivity.this,"Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception exception){
                        FirebaseCrashlytics.getInstance().recordException(exception);
                        Log.d("AppPosition", "Response FDail exmes_" + exception.getMessage());
                        Toast.makeText(HomeActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(HomeActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissDialog();
                Toast.makeText(HomeActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Opens CollageActivity (request 6) for the single-product flag or
     * CollageSingleProductActivity with the selected images (request 8) otherwise, when collage
     * defaults are loaded; otherwise it fetches them first. Selected ids are copied only when a
     * screen opens.
     */
    private void sendToCollageACtivity(boolean isSingleProduct) {
        if (Constants.collage_defaults) {
            Constants.selectedProductIds = new ArrayList<>();
            Constants.selectedProductIds.addAll(Constants.selectedIds);
            if(isSingleProduct) {
                Intent next = new Intent(HomeActivity.this, CollageActivity.class);
                startActivityForResult(next, 6);
            } else {
                Intent next = new Intent(HomeActivity.this, CollageSingleProductActivity.class);
                next.putExtra("Select",Constants.selectedImages);
                startActivityForResult(next, 8);
            }
        } else {
            fetchCollageDefaults(isSingleProduct);
        }
    }

    /**
     * On success, both collage and sticker defaults are marked loaded, so the call back into
     * sendToCollageACtivity opens the screen instead of fetching again. A non-zero error_code, an
     * unsuccessful status or an unparsable body shows a message.
     */
    private void fetchCollageDefaults(boolean isSingleProduct) {
        showDialog(getResources().getString(R.string.wait));
        SignInApi service= RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        Call<ResponseBody> callRetrofit = service.getCollageDefault("1",myPrefrence.getAuthorisationToken(),"true");
        callRetrofit.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissDialog();
                if(response.isSuccessful()) {
                    try {
                        String body = response.body().string();
                        JSONObject obj = new JSONObject(body);
                        if(obj.getInt("error_code")==0) {
                            JSONObject getResponseobject = obj.getJSONObject("response_data");
                            JSONObject getBackgroundObject = getResponseobject.getJSONObject("backgounds");
                            JSONObject getStickerObject = getResponseobject.getJSONObject("stickers");
                            Utils.setStoredString(HomeActivity.this, "user_stickers", getStickerObject.toString());
                            Utils.setStoredString(HomeActivity.this, "collage_backgrounds", getBackgroundObject.toString());
                            Constants.sticker_defaults=true;
                            Constants.collage_defaults=true;
                            sendToCollageACtivity(isSingleProduct);
                        } else {
                            Toast.makeText(HomeActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception exception){
                        Log.d("AppPosition", "Response FDail exmes_" + exception.getMessage());
                        Toast.makeText(HomeActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(HomeActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissDialog();
                Toast.makeText(HomeActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Copies the selected ids, then opens GiffActivity with the selected images under request 7,
     * or with the UploadedImages flag under request 10. Those codes choose the ShoutOutActivity
     * extras in onActivityResult.
     */
    private void sendToGiffACtivity(boolean isSingleProduct) {
        Constants.selectedProductIds = new ArrayList<>();
        Constants.selectedProductIds.addAll(Constants.selectedIds);
        if (isSingleProduct) {
            Intent next = new Intent(HomeActivity.this, GiffActivity.class);
            next.putExtra("Select",Constants.selectedImages);
            startActivityForResult(next, 7);
        } else {
            Intent next = new Intent(HomeActivity.this, GiffActivity.class);
            next.putExtra("UploadedImages",true);
            next.putExtra("Select",Constants.selectedImages);
            startActivityForResult(next, 10);
        }
    }

    /**
     * Back first closes an open drawer; only with the drawer closed does it ask to exit.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            showCancelAppDialog();
        }
    }

    /**
     * Confirming Yes finishes this activity; dismissing the dialog keeps the screen.
     */
    private void showCancelAppDialog() {
        final CustomDialogs alert =new CustomDialogs();
        alert.showCustomDialog(this, "Warning", "Are you sure you want to exit?", true, getResources().getString(R.string.yes), getResources().getString(R.string.no), new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                alert.dismissDialog();
                finish();
            }
        });
    }

    /**
     * Replaces any showing progress dialog with a new non-cancellable one, so the user cannot
     * dismiss it while a request runs and only dismissDialog hides it.
     */
    private void showDialog(String message){
        if (progressDialog != null&& progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(this);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Current professional video filter: 0 all, 1 draft, 2 non-draft. onCreate resets it to 0.
     */
    int videoFilterSelection =0;

    /**
     * Callback from DashboardFragment, dispatched on TYPE. It changes the title, the filter count
     * badge, the selected tab or the notification badge. A null, empty or unknown TYPE does
     * nothing.
     */
    @Override
    public void filterCategoryChange(String TYPE, boolean update_values, String pageHeading) {
        // Category changes apply only in blog mode: a new heading is stored in page_heading for
        // showTabBar and shown at once. Clearing it restores MY BLOGS only while the blogs page
        // (1) is showing.
        if (TYPE != null && TYPE.length() > 0 && TYPE.contentEquals("Category")) {
            if (update_values) {
                if (myPrefrence.getshopStatus()==2) {
                    page_heading=pageHeading;
                    Textview_Proximanova_Heading pageTittle = (Textview_Proximanova_Heading) findViewById(R.id.pageTittle);
                    pageTittle.setText(pageHeading);
                }
            } else {
                if (myPrefrence.getshopStatus()==2) {
                    if (viewPager.getCurrentItem()==1) {
                        page_heading="MY BLOGS";
                        Textview_Proximanova_Heading pageTittle = (Textview_Proximanova_Heading) findViewById(R.id.pageTittle);
                        pageTittle.setText("MY BLOGS");
                    }
                }
            }
        } else if (TYPE != null && TYPE.length() > 0 && TYPE.contentEquals("Filter")) {
            // The filter count view is only shown or hidden here; its text is not changed.
            if (update_values) {
                filterCount.setVisibility(View.VISIBLE);
            } else {
                filterCount.setVisibility(View.GONE);
            }
        } else if (TYPE != null && TYPE.length() > 0 && TYPE.contentEquals("Shoutout")) {
            // A shout-out request selects Collage (page 2, item 3), GIF (page 3, item 4) or
            // ProfessionalVideo (page 4, item 5) by pageHeading; other headings change nothing.
            // Collage uses the title COLLAGE, not the COLLAGE - X set from the menu.
            if (update_values) {
                if (pageHeading!=null && pageHeading.length()>0 && pageHeading.contentEquals("Collage")) {
                    viewPager.setCurrentItem(2);
                    navigation.getMenu().findItem(3).setChecked(true);
                    hideTabBar("COLLAGE",true);
                } else if (pageHeading!=null && pageHeading.length()>0 && pageHeading.contentEquals("GIF")) {
                    viewPager.setCurrentItem(3);
                    navigation.getMenu().findItem(4).setChecked(true);
                    hideTabBar("GIF",true);
                } else if (pageHeading!=null && pageHeading.length()>0 && pageHeading.contentEquals("ProfessionalVideo")) {
                    viewPager.setCurrentItem(4);
                    navigation.getMenu().findItem(5).setChecked(true);
                    hideTabBar("PROFESSIONAL VIDEOS", true);
                }
            }
        } else if (TYPE != null && TYPE.length() > 0 && TYPE.contentEquals("Notification")) {
            // Redraws the item 2 badge from the stored Instagram notification count.
            if (update_values) {
                showBadge(this, navigation, 2, myPrefrence.getinstagramNotifictn());
            }
        } else if (TYPE != null && TYPE.length() > 0 && TYPE.contentEquals("ProfessionalVideo")) {
            // Reapplies the video header buttons only when the video page is already showing.
            if (update_values) {
                if(viewPager.getCurrentItem()==4) {
                    hideTabBar("PROFESSIONAL VIDEOS", true);
                }
            }
        } else if (TYPE != null && TYPE.length() > 0 && TYPE.contentEquals("InstagramNotification")) {
            // Both this branch and Blog select page 1 and item 2; this one shows the notifications
            // title without filters, while Blog uses showTabBar.
            if (update_values) {
                viewPager.setCurrentItem(1);
                navigation.getMenu().findItem(2).setChecked(true);
                hideTabBar("INSTAGRAM NOTIFICATIONS", false);
            }
        } else if (TYPE != null && TYPE.length() > 0 && TYPE.contentEquals("Blog")) {
            if (update_values) {
                viewPager.setCurrentItem(1);
                navigation.getMenu().findItem(2).setChecked(true);
                showTabBar();
            }
        }
    }

    /**
     * Removes any existing badge from the item and, for a count above 0, inflates the badge layout
     * with that count, e.g. 3 shows 3. Zero or a negative count leaves the item without a badge.
     */
    public static void showBadge(Context context, BottomNavigationView
            bottomNavigationView, int itemId, int amount) {
        // Removing first keeps repeated calls from stacking badges on the same item.
        removeBadge(bottomNavigationView, itemId);
        if (amount > 0) {
            BottomNavigationItemView itemView = (BottomNavigationItemView) bottomNavigationView.findViewById(itemId);
            View badge = LayoutInflater.from(context).inflate(R.layout.layout_notification_badge, bottomNavigationView, false);
            TextView text = (TextView) badge.findViewById(R.id.badge_text_view);
            text.setText("" + amount);
            itemView.addView(badge);
        }
    }

    /**
     * Treats a third child of the item view as the badge added by showBadge and removes it; any
     * other child count is left alone.
     */
    public static void removeBadge(BottomNavigationView bottomNavigationView, int itemId) {
        BottomNavigationItemView itemView = (BottomNavigationItemView) bottomNavigationView.findViewById(itemId);
        if (itemView.getChildCount() == 3) {
            itemView.removeViewAt(2);
        }
    }
}
