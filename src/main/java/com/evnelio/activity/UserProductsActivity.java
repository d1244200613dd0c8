/*
 * Shows the user's products, or posts when shop status is 2, as a paged two-column grid loaded
 * from a dashboard endpoint, with filter, sort and category choices kept in static fields of
 * Constants. onCreate empties the shared Constants.products_dashboard_list and calls
 * setInitialValues, which starts setServiceResponse. The response parser appends UserDashModel
 * items to that list and hands it to the adapter, whose load-more callback calls loadMore to
 * advance the stored page and request again. Pull-to-refresh, Retry and a filter result set the
 * page to 1 and raise a flag, so the next successful response clears the list and rebuilds the
 * adapter before appending. The page number and the "more to load" flag live in MyPreference, and
 * on resume any posting results left in Constants.post_product_array are applied to the item at
 * the static selected_position.
 */
package com.evnelio.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.adapter.DashBoardAdapter;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.fragment.DashboardFragment;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.DashBoardCategory;
import com.evnelio.model.ImagesOfProduct;
import com.evnelio.model.ProductDetail;
import com.evnelio.model.UserDashModel;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserProductsActivity extends AppCompatActivity implements View.OnClickListener, RippleView.OnRippleCompleteListener{

    /**
     * firstTime is raised only when the first request starts with an empty list, and every
     * response or failure lowers it. fromOption is raised by refreshFragment so the next
     * successful response discards the old items instead of appending to them.
     */
    private boolean firstTime = false, fromOption = false;
    /**
     * Source of the persisted dashboard page number, the dashboard_load "more pages" flag, shop
     * status, user id and auth token; these values outlive this activity.
     */
    private MyPreference myPrefrence;
    /**
     * mainBar is the full-screen loader for a first or filtered load; retry_bar turns only while a
     * request started from the Retry link is running.
     */
    private AVLoadingIndicatorView mainBar, retry_bar;
    Textview_Proximanova_Heading retry_text;
    Textview_Proximanova_Content no_text;
    private RecyclerView mDashbrdRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Each flag is consumed once by a successful response, which then clears the list and restarts
     * from page 1. fromRetry also suppresses the failure dialog when a retry request fails.
     */
    private boolean isRefreshing = false, fromRetry = false;
    DashBoardAdapter adapter;
    /**
     * Raised at the start of every request and lowered in each branch of the callbacks.
     */
    private boolean serviceprogress = false;
    GridLayoutManager layoutManager;
    /**
     * Index of the last tapped grid item, written by goToProductEditPage and read by
     * refreshDashboardList to mark channels on that same item after returning.
     */
    public static int selected_position;
    /**
     * Badge shown whenever any status, network or category filter is active; filterCategoryChange
     * only toggles its visibility.
     */
    TextView filterCount;
    RippleView search, sortfilter;
    PinpointManager pinpointManager;
    // life cycle for activity
    private boolean activityVisible = false;

    @Override
    public void onClick(View event) {
        // Only the Retry/Refresh link is wired to this listener.
        switch (event.getId()) {
            case R.id.retry_text:
                // Ignored while paused. It does not check the network itself; a failed attempt
                // comes back through onFailure, which hides retry_bar again.
                if (activityVisible) {
                    retry_text.setVisibility(View.GONE);
                    retry_bar.setVisibility(View.VISIBLE);
                    fromRetry = true;
                    // Page 1 and a re-armed load flag make the request fetch from the start, and
                    // fromRetry makes its success replace the list.
                    myPrefrence.setdashboard_page(1);
                    myPrefrence.setdashboard_load(true);
                    setServiceResponse("");
                }
                break;
        }
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // Fires after the ripple animation finishes, not on the raw tap.
        switch (rippleView.getId()) {
            case R.id.deleteIcon:
                finish();
                break;
            case R.id.search:
                // Search needs a connection; without one only the warning dialog appears.
                if (Utils.checkNetworkConnection(UserProductsActivity.this)) {
                    Intent intent = new Intent(UserProductsActivity.this, SearchDashbordActivity.class);
                    startActivity(intent);
                } else {
                    noInternetDialog();
                }
                break;
            case R.id.sortfilter:
                // The current filter choices go out as extras so the filter screen can start from
                // them. Request code 121 is the one onActivityResult matches.
                if (Utils.checkNetworkConnection(UserProductsActivity.this)) {
                    Intent intent = new Intent(UserProductsActivity.this, UserDashboardFilterActivity.class);
                    intent.putExtra("category", Constants.categorySelection);
                    intent.putExtra("network", Constants.netwrkSelection);
                    intent.putExtra("status", Constants.statusSelection);
                    intent.putExtra("sort", Constants.sort_order);
                    startActivityForResult(intent, 121);
                } else {
                    noInternetDialog();
                }
                break;
        }
    }

    // result to be get after network,account or other filter changes
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            super.onActivityResult(requestCode, resultCode, intent);
            // Only a RESULT_OK answer to request 121 is applied. A missing int extra becomes 0,
            // meaning "all", and a missing "sort" extra makes sort_order null.
            if (resultCode == RESULT_OK && requestCode == 121) {
                try {
                    Log.d("numbr", "Data_" + intent.getIntExtra("network", 0) + "_" + intent.getIntExtra("status", 0));
                    Constants.categorySelection = intent.getIntExtra("category", 0);
                    Constants.netwrkSelection = intent.getIntExtra("network", 0);
                    Constants.statusSelection = intent.getIntExtra("status", 0);
                    Constants.sort_order = intent.getStringExtra("sort");
                    // The page is reset and the load flag re-armed before refreshFragment, so the
                    // filtered request fetches page 1 and paging can start again.
                    myPrefrence.setdashboard_page(1);
                    myPrefrence.setdashboard_load(true);
                    refreshFragment();
                } catch (Exception filter_excep) {
                    filter_excep.printStackTrace();
                    Intent splashintent = new Intent(this, SplashActivity.class);
                    splashintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(splashintent);
                    finish();
                }
            }
        } catch (Exception exception) {
            // Same restart for anything thrown outside the inner block, including by the
            // superclass call.
            Intent splashintent = new Intent(UserProductsActivity.this, SplashActivity.class);
            splashintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(splashintent);
            finish();
        }
    }

    private void noInternetDialog() {
        // The warning dialog comes from CustomDialogs and is shown only if it is not already
        // showing.
        Dialog noInternetDialog = CustomDialogs.showWarningDialog(UserProductsActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true);
        if (!noInternetDialog.isShowing()) {
            noInternetDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_products);

        myPrefrence = new MyPreference(UserProductsActivity.this);
        pinpointManager = Constants.getPinpointManager(this);

        mDashbrdRecyclerView = this.findViewById(R.id.dashboard_gridview);
        // Two columns here; setAdapter sizes each cell to half the screen width, so the two
        // numbers must change together.
        mDashbrdRecyclerView.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(this, 2);
        mDashbrdRecyclerView.setLayoutManager(layoutManager);

        no_text = (Textview_Proximanova_Content) findViewById(R.id.no_text);
        retry_text = (Textview_Proximanova_Heading) findViewById(R.id.retry_text);
        retry_bar = (AVLoadingIndicatorView) findViewById(R.id.retry_bar);
        mainBar = (AVLoadingIndicatorView) findViewById(R.id.mainBar);
        filterCount = findViewById(R.id.filterCount);

        search = (RippleView) findViewById(R.id.search);
        sortfilter = (RippleView) findViewById(R.id.sortfilter);

        // adding listner to pull to refresh
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.dashbrd_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swipe_to_refresh);
        // Works only with a connection. On success the isRefreshing flag makes the first page
        // replace the list rather than extend it.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Utils.checkNetworkConnection(UserProductsActivity.this)) {
                    isRefreshing = true;
                    myPrefrence.setdashboard_page(1);
                    myPrefrence.setdashboard_load(true);
                    setServiceResponse("");
                }
            }
        });

        // Underlines the Retry/Refresh text so it reads as a link.
        retry_text.setPaintFlags(retry_text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        retry_text.setOnClickListener(this);

        RippleView deleteIcon = (RippleView) findViewById(R.id.deleteIcon);
        deleteIcon.setOnRippleCompleteListener(this);

        search.setOnRippleCompleteListener(this);
        sortfilter.setOnRippleCompleteListener(this);

        // The shared list is emptied every time the activity is created, so setInitialValues
        // always takes its first-load branch when a connection exists.
        Constants.products_dashboard_list = new ArrayList<>();
        setInitialValues();

        // The same view event is tagged "Blog" for shop status 2 and "Product" otherwise.
        if (myPrefrence.getshopStatus() == 2) {
            Utils.sendEventToAWS(pinpointManager, "Products", "View", "Blog", "", myPrefrence.getUserId());
        } else {
            Utils.sendEventToAWS(pinpointManager, "Products", "View", "Product", "", myPrefrence.getUserId());
        }
    }

    // this method is for setting initial values for the screen
    private void setInitialValues() {
        // Without a connection, no request is made and the offline message is shown with a Retry
        // link.
        if (Utils.checkNetworkConnection(UserProductsActivity.this)) {
            if (Constants.products_dashboard_list == null || Constants.products_dashboard_list.size() == 0) {
                firstTime = true;
                myPrefrence.setdashboard_load(true);
                mDashbrdRecyclerView.setVisibility(View.GONE);
                mainBar.setVisibility(View.VISIBLE);
                // The request is asynchronous, so setAdapter below runs before the callback and
                // the adapter exists when the response appends items.
                setServiceResponse("");
                setAdapter();
            } else {
                setAdapter();
            }
        } else {
            // The grid is hidden and only the message and the Retry link stay visible.
            mDashbrdRecyclerView.setVisibility(View.GONE);
            no_text.setVisibility(View.VISIBLE);
            retry_text.setVisibility(View.VISIBLE);
            no_text.setText("No internet access");
            retry_text.setText("Retry");
        }
    }

    private void setAdapter() {
        // Column width is (screen width − 12 dp) / 2. If 12 dp comes to 36 px on a 1080 px wide
        // screen, each column is (1080 − 36) / 2 = 522 px.
        int screenWidth = 0, columnWidth;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        columnWidth = (screenWidth - Utils.dpToPx(UserProductsActivity.this, 12)) / 2;

        // The adapter wraps the shared list itself; a tap passes its position to
        // goToProductEditPage, and the last argument tells it whether more pages may still load.
        adapter = new DashBoardAdapter(this, Constants.products_dashboard_list, columnWidth, new DashboardFragment.OnClickInterface() {
            @Override
            public void getCallBack(String url, int position) {
                goToProductEditPage(position);
            }
        }, new DashboardFragment.OnLoadMoreInterface() {
            @Override
            public void getLoadMoreCallBack() {
                // Paging is requested only while the server has reported more items and no request
                // is in flight. serviceprogress is set when a request starts and cleared when a
                // response or a failure arrives.
                if (myPrefrence.getdashboard_load() && !serviceprogress) {
                    loadMore();
                }
            }
        }, myPrefrence.getdashboard_load());
        mDashbrdRecyclerView.setAdapter(adapter);

        // While dashboard_load is true, the last adapter position fills both spans, so with 11
        // positions, position 10 takes the full row and 0 to 9 take one column each. Once paging
        // stops, every position takes one column.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return (myPrefrence.getdashboard_load() && i == layoutManager.getItemCount() - 1) ? layoutManager.getSpanCount() : 1;
            }
        });
    }

    /**
     * Shop status 2 opens ShoutOutActivity flagged fromDashboard; any other status opens
     * TabShareInstantPage with the product id. The parameter shadows the static field, so the
     * class name is needed to store it.
     */
    private void goToProductEditPage(int selected_position) {
        // Clears the flag that refreshDashBoard checks on return; a value of true then finishes
        // this screen.
        Constants.create_single_prof_video = false;
        Constants.product_pfc_id = "";
        Intent editIntent;
        if (myPrefrence.getshopStatus() == 2) {
            editIntent = new Intent(UserProductsActivity.this, ShoutOutActivity.class);
            editIntent.putExtra("fromDashboard", true);
        } else {
            editIntent = new Intent(UserProductsActivity.this, TabShareInstantPage.class);
            editIntent.putExtra("ID", Constants.products_dashboard_list.get(selected_position).getProduct_id());
        }
        // The tapped model and its index are left in static fields for the next screen and for
        // refreshDashboardList.
        Constants.selectedItemObject = Constants.products_dashboard_list.get(selected_position);
        UserProductsActivity.selected_position = selected_position;
        startActivity(editIntent);
    }

    // this service call for getting dashboard upload list.
    private void setServiceResponse(String textQuery) {
        Log.d("AppPosition", "_hit dashboard API");
        // Raised first, so load-more callbacks arriving while the filters are built are already
        // blocked.
        serviceprogress = true;
        String page = Integer.toString(myPrefrence.getdashboard_page());
        String status = "all", networks = "all", categories = "all";
        // Status choices 1 to 4 map to the server's status words; 0 or any other value sends
        // "all".
        if (Constants.statusSelection == 1) {
            status = "success";
        } else if (Constants.statusSelection == 2) {
            status = "failed";
        } else if (Constants.statusSelection == 3) {
            status = "not_posted";
        } else if (Constants.statusSelection == 4) {
            status = "scheduled";
        } else {
            status = "all";
        }
        // A positive network choice is used as the index into chanl_connected_filter itself, and
        // only while that list is non-empty and at least that long; otherwise "all" is sent.
        if (Constants.netwrkSelection >= 1 && Constants.chanl_connected_filter != null && Constants.chanl_connected_filter.size() > 0 &&
                (Constants.chanl_connected_filter.size() >= Constants.netwrkSelection)) {
            int netwrokType = Constants.netwrkSelection;
            networks = Constants.chanl_connected_filter.get(netwrokType).getChannelCode();
        } else {
            networks = "all";
        }
        // Category choice n selects element n − 1, so choice 2 reads index 1 of storeInfo for shop
        // status 2 or of userCategory otherwise. For shop status 2 the heading shows that
        // category's name, and choice 0 sets the heading to "MY BLOGS", since the passed name is
        // ignored when make_visible is false.
        if (Constants.categorySelection > 0) {
            if (myPrefrence.getshopStatus() == 2) {
                if (Constants.storeInfo != null && Constants.storeInfo.size() > 0 && Constants.storeInfo.size()
                        >= Constants.categorySelection) {
                    categories = Constants.storeInfo.get(Constants.categorySelection - 1).getId();
                    filterCategoryChange("Category", true, Constants.storeInfo.get(Constants.categorySelection - 1).getName());
                } else {
                    categories = "all";
                }
            } else {
                if (Constants.userCategory != null && Constants.userCategory.size() > 0 && Constants.userCategory.size()
                        >= Constants.categorySelection) {
                    categories = Constants.userCategory.get(Constants.categorySelection - 1).getCategoryId();
                    filterCategoryChange("Category", true, "");
                } else {
                    categories = "all";
                }
            }
        } else {
            filterCategoryChange("Category", false, "All Blogs");
            categories = "all";
        }
        // Picks the badge state: any active status, network or category filter shows it. The "2"
        // or "1" passed here is not used by filterCategoryChange.
        if (Constants.statusSelection > 0 && Constants.netwrkSelection > 0) {
            filterCategoryChange("Filter", true, "2");
        } else if (Constants.statusSelection > 0 || Constants.netwrkSelection > 0 || Constants.categorySelection > 0) {
            filterCategoryChange("Filter", true, "1");
        } else {
            filterCategoryChange("Filter", false, "");
        }

        Log.d("numbr", "_" + page + "_" + networks + "_" + status + "_" + Constants.sort_order + "_" + categories);
        // send google analytics data
        Utils.sendEventToGoogleAnalytics("Dashboard", "GET", page);
        SignInApi sign_service = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        // Pages hold 16 items. Every caller in this class passes an empty text query, and the
        // token is read from preferences on each call.
        Call<ResponseBody> callback = sign_service.getAdvanceDashBaord("1", myPrefrence.getAuthorisationToken(), page, "16", textQuery, networks, status, Constants.sort_order, categories);
        callback.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Loaders and the swipe spinner stop on any HTTP response, whether or not it
                // succeeded.
                if (retry_bar.getVisibility() == View.VISIBLE)
                    retry_bar.setVisibility(View.GONE);
                if (mainBar.getVisibility() == View.VISIBLE) {
                    mainBar.setVisibility(View.GONE);
                }
                mSwipeRefreshLayout.setRefreshing(false);
                if (response.isSuccessful()) {
                    try {
                        String responseString = response.body().string();
                        JSONObject jobj = new JSONObject(responseString);
                        // An error_code of 0 means success; any other value goes to the error
                        // branch, which shows error_message.
                        if (jobj.getInt("error_code") == 0) {
                            if (mDashbrdRecyclerView.getVisibility() == View.GONE) {
                                mDashbrdRecyclerView.setVisibility(View.VISIBLE);
                            }
                            if (no_text.getVisibility() == View.VISIBLE)
                                no_text.setVisibility(View.GONE);
                            if (retry_text.getVisibility() == View.VISIBLE)
                                retry_text.setVisibility(View.GONE);
                            // These three blocks are alike: each consumed flag clears the list,
                            // sets page 1 and builds a new adapter, so the page in this response
                            // replaces the old items.
                            if (fromRetry) {
                                fromRetry = false;
                                Constants.products_dashboard_list.clear();
                                myPrefrence.setdashboard_page(1);
                                setAdapter();
                            }
                            if (fromOption) {
                                fromOption = false;
                                Constants.products_dashboard_list.clear();
                                myPrefrence.setdashboard_page(1);
                                setAdapter();
                            }
                            if (isRefreshing) {
                                isRefreshing = false;
                                Constants.products_dashboard_list.clear();
                                myPrefrence.setdashboard_page(1);
                                setAdapter();
                            }
                            // A missing response_data throws into the catch below; a missing or
                            // empty products array takes the empty-state branch.
                            JSONObject response_data = jobj.getJSONObject("response_data");
                            JSONArray product_arr = response_data.optJSONArray("products");
                            if (product_arr != null && product_arr.length() > 0) {
                                for (int prod_iter = 0; prod_iter < product_arr.length(); prod_iter++) {
                                    UserDashModel userDashModel = new UserDashModel();
                                    String removeBracket = product_arr.get(prod_iter).toString();
                                    JSONObject jObj1 = new JSONObject(removeBracket);
                                    String thumbnail = jObj1.optString("thumbnail");
                                    String productImage = jObj1.optString("image");
                                    JSONArray images = jObj1.optJSONArray("images");
                                    JSONArray channelStatuses = jObj1.optJSONArray("channelStatuses");
                                    userDashModel.setFace(UserDashModel.ItemFace.FRONT);
                                    if (thumbnail != null && thumbnail.length() > 0 && (!thumbnail.contentEquals("null"))) {
                                        if (!thumbnail.contains("http")) {
                                            thumbnail = "https:" + thumbnail;
                                        }
                                        userDashModel.setImage(thumbnail);
                                    } else if (productImage != null && productImage.length() > 0) {
                                        userDashModel.setImage(productImage);
                                    }
                                    if(channelStatuses != null && channelStatuses.length() > 0) {
                                        userDashModel.setIsChannelStatsPresent(true);
                                    } else {
                                        userDashModel.setIsChannelStatsPresent(false);
                                    }
                                    // The counter grows only for non-empty image objects, so
                                    // stored indices stay contiguous even when entries are
                                    // skipped.
                                    int image_counter = 0;
                                    if (images != null && images.length() > 0) {
                                        for (int attr = 0; attr < images.length(); attr++) {
                                            JSONObject jObj2 = images.optJSONObject(attr);
                                            if (jObj2 != null && jObj2.length() > 0) {
                                                String imageURL = jObj2.optString("url");
                                                // the first image is marked as the main one
                                                ImagesOfProduct muti_imge = new ImagesOfProduct("", imageURL, "", image_counter == 0);
                                                userDashModel.getImages().add(image_counter, muti_imge);
                                                image_counter++;
                                            }
                                        }
                                    }
                                    // A category is kept only when both its id and name are
                                    // non-empty.
                                    JSONArray category = jObj1.optJSONArray("category");
                                    if (category != null && category.length() > 0) {
                                        for (int iter = 0; iter < category.length(); iter++) {
                                            JSONObject jObj2 = category.optJSONObject(iter);
                                            if (jObj2 != null && jObj2.length() > 0) {
                                                String catID = jObj2.optString("id");
                                                String catName = jObj2.optString("name");
                                                if (catID != null && catName != null && catID.length() > 0 && catName.length() > 0) {
                                                    DashBoardCategory dashboardCategory = new DashBoardCategory(false, catID, catName, 0);
                                                    userDashModel.getCategories().add(dashboardCategory);
                                                }
                                            }
                                        }
                                    }
                                    String product_price = jObj1.optString("price");
                                    String currency = jObj1.optString("currency");
                                    String productDescription = jObj1.optString("description");
                                    String hashtag = jObj1.optString("hashTag");
                                    // Currency is stored only along with a non-empty price.
                                    if (product_price != null && product_price.length() > 0) {
                                        userDashModel.setProduct_price(product_price);
                                        userDashModel.setCurrency(currency);
                                    }
                                    if (productDescription != null && productDescription.length() > 0) {
                                        userDashModel.setDescription(productDescription);
                                    }
                                    if (hashtag != null && hashtag.length() > 0) {
                                        userDashModel.setHashtag(hashtag);
                                    }
                                    // id and name are required; if either is missing, parsing ends
                                    // in the catch below, and items appended before it stay in the
                                    // shared list.
                                    userDashModel.setProduct_id(jObj1.getString("id"));
                                    userDashModel.setName(jObj1.getString("name"));
                                    userDashModel.setUrl(jObj1.optString("url"));
                                    // Every channel flag starts false and is then set only from
                                    // this product's channelStatuses codes.
                                    userDashModel.setInstagram(false);
                                    userDashModel.setWanelo(false);
                                    userDashModel.setKeep(false);
                                    userDashModel.setFacebookPage(false);
                                    userDashModel.setTwitter(false);
                                    userDashModel.setPinterest(false);
                                    userDashModel.setTumblr(false);
                                    userDashModel.setFacebook(false);
                                    userDashModel.setFancy(false);
                                    userDashModel.setWeheartit(false);
                                    userDashModel.setThehunt(false);
                                    userDashModel.setShopcade(false);
                                    userDashModel.setPolyvore(false);
                                    userDashModel.setJuxtapost(false);
                                    userDashModel.setWheretoget(false);
                                    userDashModel.setKit(false);
                                    if (channelStatuses != null && channelStatuses.length() > 0) {
                                        // Each status entry sets the flag matching its code; codes
                                        // not listed here are ignored.
                                        for (int iterator = 0; iterator < channelStatuses.length(); iterator++) {
                                            JSONObject statuObj = channelStatuses.optJSONObject(iterator);
                                            if (statuObj.getString("code").contentEquals("wanelo")) {
                                                userDashModel.setWanelo(true);
                                            } else if (statuObj.getString("code").contentEquals("keep")) {
                                                userDashModel.setKeep(true);
                                            } else if (statuObj.getString("code").contentEquals("fancy")) {
                                                userDashModel.setFancy(true);
                                            } else if (statuObj.getString("code").contentEquals("thehunt")) {
                                                userDashModel.setThehunt(true);
                                            } else if (statuObj.getString("code").contentEquals("shopcade")) {
                                                userDashModel.setShopcade(true);
                                            } else if (statuObj.getString("code").contentEquals("weheartit")) {
                                                userDashModel.setWeheartit(true);
                                            } else if (statuObj.getString("code").contentEquals("polyvore")) {
                                                userDashModel.setPolyvore(true);
                                            } else if (statuObj.getString("code").contentEquals("facebook")) {
                                                userDashModel.setFacebook(true);
                                            } else if (statuObj.getString("code").contentEquals("pinterest")) {
                                                userDashModel.setPinterest(true);
                                            } else if (statuObj.getString("code").contentEquals("tumblr")) {
                                                userDashModel.setTumblr(true);
                                            } else if (statuObj.getString("code").contentEquals("facebook_page")) {
                                                userDashModel.setFacebookPage(true);
                                            } else if (statuObj.getString("code").contentEquals("twitter")) {
                                                userDashModel.setTwitter(true);
                                            } else if (statuObj.getString("code").contentEquals("instagram")) {
                                                userDashModel.setInstagram(true);
                                            } else if (statuObj.optString("code").contentEquals("juxtapost")) {
                                                userDashModel.setJuxtapost(true);
                                            } else if (statuObj.optString("code").contentEquals("wheretoget")) {
                                                userDashModel.setWheretoget(true);
                                            } else if (statuObj.optString("code").contentEquals("kit")) {
                                                userDashModel.setKit(true);
                                            }
                                        }
                                    }
                                    Constants.products_dashboard_list.add(userDashModel);
                                }
                                // Paging stops for good once the server reports has_more false.
                                // That field is required, and the adapter then drops the footer
                                // span.
                                serviceprogress = false;
                                if (!response_data.getBoolean("has_more")) {
                                    myPrefrence.setdashboard_load(false);
                                }
                                adapter.setFeedResponse(Constants.products_dashboard_list, myPrefrence.getdashboard_load());
                            } else {
                                // An empty result hides the grid, stops paging and shows a message
                                // worded by shop status. The "Refresh" link then runs the same
                                // path as Retry.
                                serviceprogress = false;
                                mDashbrdRecyclerView.setVisibility(View.GONE);
                                myPrefrence.setdashboard_load(false);
                                no_text.setVisibility(View.VISIBLE);
                                if (myPrefrence.getshopStatus() == 2) {
                                    no_text.setText("You currently have no active post to share");
                                } else {
                                    no_text.setText("You currently have no active products to share");
                                }
                                retry_text.setVisibility(View.VISIBLE);
                                retry_text.setText("Refresh");
                            }
                            if (firstTime) {
                                firstTime = false;
                            }
                        } else {
                            // Loaders are already hidden, so an error only lowers the flags and,
                            // while visible, shows error_message.
                            firstTime = false;
                            serviceprogress = false;
                            if (activityVisible) {
                                no_text.setVisibility(View.VISIBLE);
                                no_text.setText("" + jobj.getString("error_message"));
                                // A 4xx status_code or an "Invalid Token" message opens a dialog
                                // whose OK logs the user out; other errors show a plain warning.
                                if ((jobj.getInt("status_code") >= 400 && jobj.getInt("status_code") < 500) || jobj.getString("error_message").contains("Invalid Token")) {
                                    CustomDialogs.singleButtonDialogWithCalback(UserProductsActivity.this, jobj.getString("error_message"), false, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            forcedLogout();
                                        }
                                    });
                                } else {
                                    Dialog serverException = CustomDialogs.showWarningDialog(UserProductsActivity.this, jobj.getString("error_message"), getResources().getString(R.string.ok), true);
                                    if (!serverException.isShowing()) {
                                        serverException.show();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Parse errors are only logged; the loaders were already hidden above.
                        serviceprogress = false;
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                } else {
                    // A non-2xx HTTP response is reported with the same no-network warning while
                    // the activity is resumed.
                    serviceprogress = false;
                    Dialog networkIssue = CustomDialogs.showWarningDialog(UserProductsActivity.this, getResources().getString(R.string.warnning_no_network),
                            getResources().getString(R.string.ok), true);
                    if (activityVisible && !networkIssue.isShowing()) {
                        networkIssue.show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Every reset flag is lowered, so the next successful request appends instead of
                // replacing.
                firstTime = false;
                serviceprogress = false;
                isRefreshing = false;
                fromOption = false;
                // Applied even while paused, so no spinner is left turning; only the warning
                // dialog is skipped then.
                {
                    // With nothing loaded, the failure screen replaces the grid. A failure started
                    // from Retry shows only the message, with no dialog.
                    if (Constants.products_dashboard_list == null || Constants.products_dashboard_list.size() == 0) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        mDashbrdRecyclerView.setVisibility(View.GONE);
                        no_text.setVisibility(View.VISIBLE);
                        no_text.setText("Bad Network Connection");
                        retry_text.setVisibility(View.VISIBLE);
                        retry_text.setText("Retry");
                        if (retry_bar.getVisibility() == View.VISIBLE)
                            retry_bar.setVisibility(View.GONE);
                        if (mainBar.getVisibility() == View.VISIBLE)
                            mainBar.setVisibility(View.GONE);
                         if (fromRetry) {
                            fromRetry = false;
                        } else if (activityVisible) {
                            Dialog networkFailureDialog = CustomDialogs.showWarningDialog(UserProductsActivity.this, getResources().getString(R.string.warnning_no_network),
                                    getResources().getString(R.string.ok), true);
                            if (!networkFailureDialog.isShowing()) {
                                networkFailureDialog.show();
                            }
                        }
                    } else {
                        // With items already on screen, the grid stays and the page goes back one,
                        // so the next load-more asks for the same page again; for example, stored
                        // page 3 fails, becomes 2, and the next loadMore requests 3. Page 1 is
                        // never lowered.
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (mainBar.getVisibility() == View.VISIBLE)
                            mainBar.setVisibility(View.GONE);
                        mDashbrdRecyclerView.setVisibility(View.VISIBLE);
                        if (myPrefrence.getdashboard_page() > 1) {
                            myPrefrence.setdashboard_page(myPrefrence.getdashboard_page() - 1);
                        }
                    }
                }
            }
        });
    }

    /**
     * "Category" changes the heading only for shop status 2, to catname when make_visible is true
     * and to "MY BLOGS" otherwise. "Filter" only shows or hides filterCount. Any other callType
     * does nothing.
     */
    private void filterCategoryChange(String callType, boolean make_visible, String catname) {
        Textview_Proximanova_Heading headingTxtView;
        if (callType != null && callType.length() > 0 && callType.contentEquals("Category")) {
            if (make_visible) {
                if (myPrefrence.getshopStatus() == 2) {
                    headingTxtView = findViewById(R.id.pageHeading);
                    headingTxtView.setText(catname);
                }
            } else {
                if (myPrefrence.getshopStatus() == 2) {
                    headingTxtView = findViewById(R.id.pageHeading);
                    headingTxtView.setText("MY BLOGS");
                }
            }
        } else if (callType != null && callType.length() > 0 && callType.contentEquals("Filter")) {
            if (make_visible) {
                filterCount.setVisibility(View.VISIBLE);
            } else {
                filterCount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The stored page goes up before the request, which reads it back. Without a connection
     * nothing changes, and the page is not advanced.
     */
    private void loadMore() {
        if (Utils.checkNetworkConnection(UserProductsActivity.this)) {
                myPrefrence.setdashboard_page(myPrefrence.getdashboard_page() + 1);
                setServiceResponse("");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // activityVisible gates dialogs from network callbacks that may arrive after onPause.
        activityVisible = true;
        // onResume also follows onCreate, so this check runs on the first start too.
        refreshDashBoard();
    }

    private void refreshDashBoard() {
        // selected_dash_chnge takes precedence; create_single_prof_video finishes the screen only
        // when no dashboard change is pending.
        if (Constants.selected_dash_chnge) {
            Constants.updateDashboard = true;
            refreshDashboardList();
        } else if (Constants.create_single_prof_video) {
            finish();
        }
    }

    private void refreshDashboardList() {
        // The flag is cleared first, so the results are applied once per change even if a later
        // step throws.
        Constants.selected_dash_chnge = false;
        // An empty list, as right after onCreate, or any exception below restarts the app at
        // SplashActivity.
        if (Constants.products_dashboard_list != null && Constants.products_dashboard_list.size() > 0) {
            try {
            for (int eachSel = 0; eachSel < Constants.post_product_array.size(); eachSel++) {
                // Only the first product detail of each entry is checked. Each entry marked toPost
                // costs one credit and sets its channel flag on the item at selected_position, so
                // three entries with two marked lower the balance by 2.
                if (Constants.post_product_array.get(eachSel).getProduct_detail().get(0).getProduct_toPost()) {
                    myPrefrence.setcreditBalance(myPrefrence.getcreditBalance() - 1);
                    Constants.products_dashboard_list.get(selected_position).setIsChannelStatsPresent(true);
                    if (Constants.post_product_array.get(eachSel).getProduct_detail().get(0).getProduct_channel().contentEquals("wanelo")) {
                        Constants.products_dashboard_list.get(selected_position).setWanelo(true);
                    } else if (Constants.post_product_array.get(eachSel).getProduct_detail().get(0).getProduct_channel().contentEquals("keep")) {
                        Constants.products_dashboard_list.get(selected_position).setKeep(true);
                    }
                    else if (Constants.post_product_array.get(eachSel).getProduct_detail().get(0).getProduct_channel().contentEquals("fancy")) {
                        Constants.products_dashboard_list.get(selected_position).setFancy(true);
                    }
                    else if (Constants.post_product_array.get(eachSel).getProduct_detail().get(0).getProduct_channel().contentEquals("shopcade")) {
                        Constants.products_dashboard_list.get(selected_position).setShopcade(true);
                    }
                    else if (Constants.post_product_array.get(eachSel).getProduct_detail().get(0).getProduct_channel().contentEquals("polyvore")) {
                        Constants.products_dashboard_list.get(selected_position).setPolyvore(true);
                    }
                    else if (Constants.post_product_array.get(eachSel).getProduct_detail().get(0).getProduct_channel().contentEquals("thehunt")) {
                        Constants.products_dashboard_list.get(selected_position).setThehunt(true);
                    }
                    else if (Constants.post_product_array.get(eachSel).getProduct_detail().get(0).getProduct_channel().contentEquals("weheartit")) {
                        Constants.products_dashboard_list.get(selected_position).setWeheartit(true);
                    }
                    else if (Constants.post_product_array.get(eachSel).getProduct_detail().get(0).getProduct_channel().contentEquals("facebook")){
                        Constants.products_dashboard_list.get(selected_position).setFacebook(true);
                    }
                    else if (Constants.post_product_array.get(eachSel).getProduct_detail().get(0).getProduct_channel().contentEquals("pinterest")) {
                        Constants.products_dashboard_list.get(selected_position).setPinterest(true);
                    }
                    else if (Constants.post_product_array.get(eachSel).getProduct_detail().get(0).getProduct_channel().contentEquals("facebook_page")) {
                        Constants.products_dashboard_list.get(selected_position).setFacebookPage(true);
                    }
                    else if (Constants.post_product_array.get(eachSel).getProduct_detail().get(0).getProduct_channel().contentEquals("twitter")) {
                        Constants.products_dashboard_list.get(selected_position).setTwitter(true);
                    }
                    else if (Constants.post_product_array.get(eachSel).getProduct_detail().get(0).getProduct_channel().contentEquals("tumblr")) {
                        Constants.products_dashboard_list.get(selected_position).setTumblr(true);
                    } else if (Constants.post_product_array.get(eachSel).getProduct_detail().get(0).getProduct_channel().contentEquals("juxtapost")) {
                        Constants.products_dashboard_list.get(selected_position).setJuxtapost(true);
                    } else if (Constants.post_product_array.get(eachSel).getProduct_detail().get(0).getProduct_channel().contentEquals("wheretoget")) {
                        Constants.products_dashboard_list.get(selected_position).setWheretoget(true);
                    } else if (Constants.post_product_array.get(eachSel).getProduct_detail().get(0).getProduct_channel().contentEquals("kit")) {
                        Constants.products_dashboard_list.get(selected_position).setKit(true);
                    } else if (Constants.post_product_array.get(eachSel).getProduct_detail().get(0).getProduct_channel().contentEquals("instagram")) {
                        // Unscheduled Instagram shares also log a "Back To App" success event
                        // before the flag is set.
                        if (!Constants.post_product_array.get(eachSel).getProduct_detail().get(0).getProduct_toschedule()) {
                            Utils.sendEventToAWS(pinpointManager,"InstagramSharing","Back To App", "Product", "success", myPrefrence.getUserId());
                        }
                        Constants.products_dashboard_list.get(selected_position).setInstagram(true);
                    }
                }
            }
            // The grid is redrawn and the success dialog appears even when no entry was marked
            // toPost.
            adapter.notifyDataSetChanged();
            Dialog productPostedMsg = CustomDialogs.showWarningDialog(UserProductsActivity.this, "Product successfully shared", getResources().getString(R.string.ok), true);
            if (!productPostedMsg.isShowing()) {
                productPostedMsg.show();
            }
        } catch (Exception e) {
            Intent splashintent = new Intent(this, SplashActivity.class);
            splashintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(splashintent);
            finish();
        }
        } else {
            Intent splashintent = new Intent(this, SplashActivity.class);
            splashintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(splashintent);
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Lowering the flag stops callbacks that arrive later from showing dialogs on a paused
        // screen.
        activityVisible = false;
    }

    private void forcedLogout() {
        // Logout is delegated to Utils.do_logout with this screen's preferences.
        Utils.do_logout(UserProductsActivity.this, myPrefrence);
    }

    /**
     * Shows the main loader over a hidden grid and clears any message. The caller sets the page
     * and load flag beforehand, and fromOption makes the response replace the list.
     */
    public void refreshFragment() {
        mDashbrdRecyclerView.setVisibility(View.GONE);
        mainBar.setVisibility(View.VISIBLE);
        if (no_text.getVisibility() == View.VISIBLE) {
            no_text.setVisibility(View.GONE);
        }
        if (retry_text.getVisibility() == View.VISIBLE) {
            retry_text.setVisibility(View.GONE);
        }
        fromOption = true;
        setServiceResponse("");
    }
}
