/*
 * Shows a paged grid of dashboard products for a chosen schedule slot and hands a tapped product
 * or a search on to other screens, carrying along the title, product time, date and time the
 * screen was opened with. Products live in the shared Constants.products_dashboard_list:
 * setInitialValues fetches page 1 only when that list is empty, and setServiceResponse appends
 * each parsed page to it. The page number and a more-to-load flag are kept through MyPreference.
 * When onScroll reaches the grid's bottom it calls loadMore, which raises the page and requests
 * it; the reply clears the flag when has_more is false, or steps the page back on error.
 */
package com.evnelio.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.andexert.library.RippleView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evnelio.R;
import com.evnelio.adapter.DashboardGridAdapter;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.UserProfileService;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.AvailableChannelToPost;
import com.evnelio.model.DashBoardCategory;
import com.evnelio.model.ImagesOfProduct;
import com.evnelio.model.UserDashModel;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.GridViewWithHeaderAndFooter;
import com.evnelio.utils.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Collections;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listens to grid scrolling for paging, and to ripple completion for the close and search buttons,
 * which onComplete tells apart by view id.
 */
public class DashboardDialogActivity extends AppCompatActivity implements AbsListView.OnScrollListener,RippleView.OnRippleCompleteListener {

    GridViewWithHeaderAndFooter gallery_grid;
    DashboardGridAdapter favorite_Adapter;
    /**
     * serviceprogress is true while a page request is pending, so onScroll starts no second one.
     * startActivity stays true until setAdapter has attached the adapter, so scroll events fired
     * during setup start no load.
     */
    private boolean serviceprogress = false,startActivity = true;
    AVLoadingIndicatorView mainBar;
    RippleView searchImage;
    Textview_Proximanova_Heading pageTittle;
    private View footerView;
    private MyPreference myPrefrence;
    Textview_Proximanova_Heading noText;
    RelativeLayout no_layout;
    /**
     * Filled from the launching intent's Tittle, ProductTime, Date and Time extras and passed on
     * unchanged to the search and product screens.
     */
    String scheduleDate="",selectDate="",selectTime="",productTime="";
    /**
     * The page request in flight; onDestroy cancels it, so no reply reaches a closed screen.
     */
    private Call<ResponseBody> bodyCall;


    @Override
    public void onComplete(RippleView rippleView) {
        // deleteIcon only closes this screen. search_image opens the search dashboard with the
        // same four values and then closes this one, so pressing back does not return here.
        switch (rippleView.getId()){
            case R.id.deleteIcon:
                finish();
                break;

            case R.id.search_image:
                Intent intent = new Intent(DashboardDialogActivity.this, SearchPlannerDashBoardActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, an instance of the search screen already in the
                // task is brought forward and the activities above it are removed, instead of a
                // new copy being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("Tittle",scheduleDate);
                intent.putExtra("ProductTime",productTime);
                intent.putExtra("Date",""+selectDate);
                intent.putExtra("Time",""+selectTime);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_dialog);
        Utils.disableSoftKeyBoard(this);
        scheduleDate=getIntent().getStringExtra("Tittle");
        productTime=getIntent().getStringExtra("ProductTime");
        selectDate=getIntent().getStringExtra("Date");
        selectTime=getIntent().getStringExtra("Time");
        Log.d("Intent", "_" + scheduleDate + "_" + productTime + "_" + selectDate + "_" + selectTime);
        Toolbar myToolBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolBar);
        // Blocks onScroll paging until setAdapter clears it at the end of setup.
        startActivity=true;
        // Clearing the flag here means the onResume that follows creation does not finish the
        // screen; only a change set afterwards does.
        Constants.selected_chnge = false;
        myPrefrence=new MyPreference(this);
        gallery_grid = (GridViewWithHeaderAndFooter) findViewById(R.id.evnelio_gallery_grid);
        mainBar = (AVLoadingIndicatorView)findViewById(R.id.mainBar);
        no_layout = (RelativeLayout) findViewById(R.id.no_layout);
        searchImage=(RippleView)findViewById(R.id.search_image);
        footerView = getLayoutInflater().inflate(R.layout.view_dashboard_footer, gallery_grid, false);
        pageTittle=(Textview_Proximanova_Heading)findViewById(R.id.pageTittle);
        noText = (Textview_Proximanova_Heading)findViewById(R.id.no_product);
        searchImage.setOnRippleCompleteListener(this);
        RippleView deleteIcon = (RippleView) findViewById(R.id.deleteIcon);
        deleteIcon.setOnRippleCompleteListener(this);
        // The listener is attached before any adapter exists; the startActivity guard in onScroll
        // keeps these early events from paging.
        gallery_grid.setOnScrollListener(this);
        pageTittle.setText(""+scheduleDate);
        setInitialValues();
    }

    /**
     * Without a network connection nothing is requested, and the empty layout shows the offline
     * message. With a connection, an empty shared list starts paging afresh at page 1 with loading
     * enabled and the grid hidden behind the loader. A non-empty list is shown as it is, and the
     * stored page and load flag are left unchanged.
     */
    private void setInitialValues() {
        if(Utils.checkNetworkConnection(this)) {
            if(Constants.products_dashboard_list == null || Constants.products_dashboard_list.size() == 0) {
                myPrefrence.setdashboard_load(true);
                myPrefrence.setdashboard_page(1);
                gallery_grid.setVisibility(View.GONE);
                mainBar.setVisibility(View.VISIBLE);
                // The request is only enqueued here, so the adapter built by the next call is
                // already in place when the callback appends products and calls
                // notifyDataSetChanged.
                setServiceResponse("");
                setAdapter(true);
            }else{
                setAdapter(true);
            }
        }else {
            gallery_grid.setVisibility(View.GONE);
            no_layout.setVisibility(View.VISIBLE);
            noText.setText("No internet access");
        }
    }

    /**
     * Builds a new adapter over the shared product list and attaches it. The footer is added when
     * top is true, or only made visible when top is false, in both cases only online and while
     * loading is enabled. Every call in this file passes true.
     */
    private void setAdapter(boolean top) {
        Resources res =getResources();
        favorite_Adapter = new DashboardGridAdapter(this, Constants.products_dashboard_list,res, new OnImageClickInterface() {
            @Override
            public void getCallBack(int position) {
                // A tap opens the product screen only when account statuses are loaded. Otherwise
                // UserProfileService is started and the tap does nothing more.
                if(Constants.acntstatusList != null && Constants.acntstatusList.size()>0) {
                    // chanl_avalabl_post is rebuilt on each tap. It keeps only channels that are
                    // both connected and allowed, then sorts them by AvailableChannelToPost's
                    // natural order. For example, of three statuses where one is connected but not
                    // allowed, the list holds two.
                    Constants.chanl_avalabl_post.clear();
                    for (int i = 0; i < Constants.acntstatusList.size(); i++) {
                        if (Constants.acntstatusList.get(i).getIsConnected() && Constants.acntstatusList.get(i).getAllowConnection()) {
                            AvailableChannelToPost availableChannelToPost=new AvailableChannelToPost();
                            availableChannelToPost.setCodeOfChannel(Constants.acntstatusList.get(i).getChannelCode());
                            availableChannelToPost.setRank(Constants.acntstatusList.get(i).getRank());
                            availableChannelToPost.setNameOfChannel(Constants.acntstatusList.get(i).getChannelName());
                            Constants.chanl_avalabl_post.add(availableChannelToPost);
                        }
                    }
                    Collections.sort(Constants.chanl_avalabl_post);
                    Intent intent = new Intent(DashboardDialogActivity.this, TabPlanrInstantPage.class);
                    // The tapped product is published through Constants.selectedItemObject, and
                    // its id also goes in the ID extra.
                    Constants.selectedItemObject = Constants.products_dashboard_list.get(position);
                    intent.putExtra("ID", Constants.products_dashboard_list.get(position).getProduct_id());
                    intent.putExtra("Tittle",""+scheduleDate);
                    intent.putExtra("ProductTime", ""+productTime);
                    intent.putExtra("Date", "" + selectDate);
                    intent.putExtra("Time", "" + selectTime);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(DashboardDialogActivity.this, UserProfileService.class);
                    startService(intent);
                }
            }
        });
        // The footer is shown only while more pages may follow and the device is online.
        if (Utils.checkNetworkConnection(this)) {
            if (myPrefrence.getdashboard_load()) {
                if (top) {
                    gallery_grid.addFooterView(footerView);
                } else {
                    footerView.setVisibility(View.VISIBLE);
                }
            }
        }
        gallery_grid.setAdapter(favorite_Adapter);
        startActivity = false;
    }

    /**
     * Requests the page number stored in preferences with the given search text and the stored
     * authorisation token; every caller here passes an empty search. serviceprogress is set before
     * enqueueing and cleared first in both callbacks, so paging stays blocked while this request
     * is pending.
     */
    private void setServiceResponse(String searchData) {
        serviceprogress=true;
        String pagenumber = Integer.toString(myPrefrence.getdashboard_page());
        SignInApi signInApi = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        bodyCall = signInApi.getUserDashBaord("1", myPrefrence.getAuthorisationToken(), pagenumber, searchData);
        bodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                serviceprogress=false;
                // The loader is visible only for the first page fetched from setInitialValues;
                // hiding it on every reply covers that case.
                if (mainBar.getVisibility()==View.VISIBLE){
                    mainBar.setVisibility(View.GONE);
                }
                if (response.isSuccessful()) {
                    try {
                        // A 2xx body is parsed as JSON. Any parse or missing-field error goes to
                        // the catch below, which records it to Crashlytics. The page number and
                        // views are left as they stand, including any products from this page that
                        // were already appended.
                        String jsonResponse = response.body().string();
                        JSONObject jsonObject = new JSONObject(jsonResponse);
                        // An error_code of 0 means success, and the grid rather than the empty
                        // layout is shown before parsing.
                        int error_code = jsonObject.getInt("error_code");
                        if (error_code == 0) {
                            if (no_layout.getVisibility() == View.VISIBLE) {
                                no_layout.setVisibility(View.GONE);
                            }
                            if (gallery_grid.getVisibility() == View.GONE) {
                                gallery_grid.setVisibility(View.VISIBLE);
                            }
                            JSONObject response_data = jsonObject.getJSONObject("response_data");
                            JSONArray products = response_data.optJSONArray("products");
                            // Each product object becomes one UserDashModel appended to the shared
                            // list, so pages accumulate: page 2's products follow page 1's.
                            if (products !=null && products.length()>0) {
                                for (int i = 0; i < products.length(); i++) {
                                    UserDashModel userDashModel = new UserDashModel();
                                    String signelProduct = products.get(i).toString();
                                    JSONObject singledat = new JSONObject(signelProduct);
                                    String thumbnail=singledat.optString("thumbnail");
                                    String image = singledat.optString("image");
                                    JSONArray images = singledat.optJSONArray("images");
                                    JSONArray channelStatuses = singledat.optJSONArray("channelStatuses");

                                    ///Set Single Img Url
                                    if (thumbnail != null && thumbnail.length() >0 && !thumbnail.contentEquals("null")){
                                        // org.json's optString returns an empty string for a
                                        // missing key and the text null for a JSON null, hence the
                                        // three checks above. A thumbnail without http, such as
                                        // one starting with two slashes, gets the https: scheme
                                        // prepended. The image field is used only when there is no
                                        // usable thumbnail.
                                        if (!thumbnail.contains("http")){
                                            thumbnail="https:"+thumbnail;
                                        }
                                        userDashModel.setImage(thumbnail);
                                    }else if(image != null && image.length()>0)
                                    {
                                        userDashModel.setImage(image);
                                    }

                                    //Set Channel status
                                    if (channelStatuses != null && channelStatuses.length() > 0) {
                                        // Records only whether any channel status came back; the
                                        // per-channel flags are set further down.
                                        userDashModel.setIsChannelStatsPresent(true);
                                    } else {
                                        userDashModel.setIsChannelStatsPresent(false);
                                    }

                                    //Set Multiple Image Url
                                    if (images != null && images.length() >0){
                                        // Only non-empty image objects count, and imgCount is
                                        // their running position, so inserting at imgCount keeps
                                        // them in response order. The first kept image is flagged
                                        // true. For example, entries with url a, an empty object,
                                        // then url b give two images: a at index 0 flagged true,
                                        // and b at index 1.
                                        int imgCount=0;
                                        for (int j = 0; j < images.length(); j++) {
                                            JSONObject object = images.optJSONObject(j);
                                            if (object != null && object.length()>0){
                                                String url=object.optString("url");
                                                ImagesOfProduct imagesOfProduct=new ImagesOfProduct("", url, "", imgCount==0 ? true : false);
                                                userDashModel.getImages().add(imgCount, imagesOfProduct);
                                                imgCount += 1;
                                            }
                                        }
                                    }

                                    ///Set Category
                                    JSONArray category = singledat.optJSONArray("category");
                                    // Categories missing a non-empty id or name are skipped. Kept
                                    // categories start unselected, with 0 as the last constructor
                                    // argument.
                                    if (category != null && category.length() >0){
                                        for (int k = 0; k < category.length(); k++) {
                                            JSONObject object = category.optJSONObject(k);
                                            if (object != null && object.length()>0){
                                                String id=object.optString("id");
                                                String name=object.optString("name");
                                                if (id != null && name != null && id.length()>0 && name.length()>0){
                                                    DashBoardCategory dashBoardCategory=new DashBoardCategory(false, id, name, 0);
                                                    userDashModel.getCategories().add(dashBoardCategory);
                                                }
                                            }
                                        }
                                    }

                                    ///Set Price,Currency,Description and Hastag
                                    String price=singledat.optString("price");
                                    String currency=singledat.optString("currency");
                                    String description=singledat.optString("description");
                                    String hashTag=singledat.optString("hashTag");
                                    // Currency is stored only together with a non-empty price, and
                                    // the currency itself may be empty.
                                    if(price!=null && price.length()>0){
                                        userDashModel.setProduct_price(price);
                                        userDashModel.setCurrency(currency);
                                    }
                                    if(description!=null && description.length()>0){
                                        userDashModel.setDescription(description);
                                    }
                                    if(hashTag!=null && hashTag.length()>0){
                                        userDashModel.setHashtag(hashTag);
                                    }

                                    ///Set id and Name
                                    userDashModel.setProduct_id(singledat.getString("id"));
                                    // id and name are read with getString, so a product lacking
                                    // either throws and ends parsing of the page in the catch.
                                    userDashModel.setName(singledat.getString("name"));
                                    // Every channel flag starts false, and only codes found in
                                    // channelStatuses set theirs to true; unknown codes are
                                    // ignored.
                                    userDashModel.setInstagram(false);
                                    userDashModel.setWanelo(false);
                                    userDashModel.setKeep(false);
                                    userDashModel.setFacebookPage(false);
                                    userDashModel.setTwitter(false);
                                    userDashModel.setPinterest(false);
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
                                        for (int k = 0; k < channelStatuses.length(); k++) {
                                            JSONObject object = channelStatuses.optJSONObject(k);
                                            // The first twelve codes are read with getString,
                                            // which throws for a status without a code and ends
                                            // the page's parsing in the catch. The last three use
                                            // optString, which returns an empty string instead.
                                            if (object.getString("code").contentEquals("wanelo")) {
                                                userDashModel.setWanelo(true);
                                            }else if (object.getString("code").contentEquals("keep")) {
                                                userDashModel.setKeep(true);
                                            }else if (object.getString("code").contentEquals("fancy")) {
                                                userDashModel.setFancy(true);
                                            }else if (object.getString("code").contentEquals("thehunt")) {
                                                userDashModel.setThehunt(true);
                                            }else if (object.getString("code").contentEquals("shopcade")) {
                                                userDashModel.setShopcade(true);
                                            }else if (object.getString("code").contentEquals("weheartit")) {
                                                userDashModel.setWeheartit(true);
                                            }else if (object.getString("code").contentEquals("polyvore")) {
                                                userDashModel.setPolyvore(true);
                                            }else if (object.getString("code").contentEquals("facebook")) {
                                                userDashModel.setFacebook(true);
                                            }else if (object.getString("code").contentEquals("pinterest")) {
                                                userDashModel.setPinterest(true);
                                            }else if (object.getString("code").contentEquals("facebook_page")) {
                                                userDashModel.setFacebookPage(true);
                                            }else if (object.getString("code").contentEquals("twitter")) {
                                                userDashModel.setTwitter(true);
                                            }else if (object.getString("code").contentEquals("instagram")) {
                                                userDashModel.setInstagram(true);
                                            }else if (object.optString("code").contentEquals("juxtapost")) {
                                                userDashModel.setJuxtapost(true);
                                            }else if (object.optString("code").contentEquals("wheretoget")) {
                                                userDashModel.setWheretoget(true);
                                            }else if (object.optString("code").contentEquals("kit")) {
                                                userDashModel.setKit(true);
                                            }
                                        }
                                    }
                                    Constants.products_dashboard_list.add(userDashModel);
                                }
                                // The adapter reads the shared list, so one notify after the loop
                                // shows the whole page.
                                favorite_Adapter.notifyDataSetChanged();
                            }else if (Constants.products_dashboard_list.size() == 0){
                                // An empty products array hides the grid and shows the empty
                                // layout only while nothing is loaded; products of earlier pages
                                // stay shown.
                                if (gallery_grid.getVisibility() == View.VISIBLE) {
                                    gallery_grid.setVisibility(View.GONE);
                                }
                                if (no_layout.getVisibility() == View.GONE) {
                                    no_layout.setVisibility(View.VISIBLE);
                                }
                            }
                            // has_more is required. Once it is false, loading stays off and the
                            // footer is hidden, so onScroll stops requesting pages until
                            // setInitialValues resets the flag for an empty list.
                            boolean has_more = response_data.getBoolean("has_more");
                            if (has_more != true) {
                                myPrefrence.setdashboard_load(false);
                                footerView.setVisibility(View.GONE);
                            }
                        }else{
                            // A non-zero error_code shows the empty layout and steps the page
                            // back, as onFailure does.
                            no_layout.setVisibility(View.VISIBLE);
                            if (myPrefrence.getdashboard_page()>1){
                                myPrefrence.setdashboard_page(myPrefrence.getdashboard_page()-1);
                            }
                        }
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                }else{
                    // A non-2xx status shows the network warning and steps the page back, as
                    // onFailure does; the loader was already hidden above.
                    CustomDialogs.showWarningDialog(DashboardDialogActivity.this,getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok),true).show();
                    if (myPrefrence.getdashboard_page()>1){
                        myPrefrence.setdashboard_page(myPrefrence.getdashboard_page()-1);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                // If nothing is loaded yet, a failure replaces the grid with the empty layout and
                // a bad-network message, and the page is left as it is. Once products exist, the
                // grid stays and only the page raised by loadMore is stepped back, so the next
                // scroll to the bottom requests the same page again. For example, page 3 fails,
                // the stored page drops to 2, and the next loadMore asks for 3.
                serviceprogress=false;
                if (mainBar.getVisibility()==View.VISIBLE){
                    mainBar.setVisibility(View.GONE);
                }
                if (Constants.products_dashboard_list == null || Constants.products_dashboard_list.size() == 0){
                    if (gallery_grid.getVisibility() == View.VISIBLE) {
                        gallery_grid.setVisibility(View.GONE);
                    }
                    if (no_layout.getVisibility() == View.GONE) {
                        no_layout.setVisibility(View.VISIBLE);
                    }
                    noText.setText("Bad Network Connection");
                }else if (myPrefrence.getdashboard_page()>1){
                    int temp=myPrefrence.getdashboard_page()-1;
                    myPrefrence.setdashboard_page(temp);
                }
            }
        });
    }


    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The bottom is reached when the last visible position is the last item, for example first
        // 12 with 6 visible out of 18. A load then starts only while loading is enabled, setup is
        // finished and no request is pending. With loading off, the footer is hidden instead.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            if(myPrefrence.getdashboard_load()) {
                if (!startActivity && !serviceprogress) {
                    loadMore();
                }
            }else{
                footerView.setVisibility(View.GONE);
            }
        }
    }

    private void loadMore() {
        // When offline, a scroll to the bottom does nothing and the page number stays unchanged.
        if(Utils.checkNetworkConnection(this)) {
            // The page number is raised before the request; a failure or an error reply lowers
            // it again.
            int new_load= myPrefrence.getdashboard_page() + 1;
            myPrefrence.setdashboard_page(new_load);
            setServiceResponse("");
        }
    }
    /**
     * Implemented in setAdapter, where position indexes the shared product list.
     */
    public interface OnImageClickInterface {
        void getCallBack(int position);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshDashBoard();
    }

    @Override
    protected void onDestroy() {
        if (bodyCall != null) {
            bodyCall.cancel();
        }
        super.onDestroy();
    }
    /**
     * Runs from every onResume. When Constants.selected_chnge has been set since onCreate cleared
     * it, the flag is consumed, UserPlannerActivity.change_calndr_Dtae is set and the screen
     * closes.
     */
    private void refreshDashBoard() {
        if (Constants.selected_chnge) {
            Constants.selected_chnge = false;
            UserPlannerActivity.change_calndr_Dtae = true;
            finish();
        }
    }
}
