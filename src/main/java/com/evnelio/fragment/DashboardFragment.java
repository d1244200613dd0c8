/*
 * Shows the user's products, or blog posts when the stored shop status is 2, in a two-column grid
 * filled page by page from a dashboard API whose filters come from static selection fields in
 * Constants. Loaded rows go into the shared static Constants.products_dashboard_list. The page
 * number and the "more to load" flag are kept in MyPreference and read by both the request code
 * and the adapter. Scrolling to the footer runs loadMore, which raises the stored page and
 * requests again. Swipe, Retry and refreshFragment each set a flag that makes the next successful
 * reply clear the list before appending. onResume reads change flags left in Constants by the
 * share screens, marks the tapped item's channels and shows confirmation dialogs.
 */
package com.evnelio.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.evnelio.R;
import com.evnelio.activity.ShoutOutActivity;
import com.evnelio.activity.SplashActivity;
import com.evnelio.activity.TabShareInstantPage;
import com.evnelio.adapter.DashBoardAdapter;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.DashBoardCategory;
import com.evnelio.model.ImagesOfProduct;
import com.evnelio.model.UserDashModel;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Clicks reach this listener only from the Retry/Refresh text, which is the one view registered
 * with it in onCreateView.
 */
public class DashboardFragment extends Fragment implements View.OnClickListener{
    private MyPreference myPrefrence;
    private RecyclerView mDashbrdRecyclerView;
    Textview_Proximanova_Content no_text;
    Textview_Proximanova_Heading retry_text;
    AVLoadingIndicatorView mainBar;
    AVLoadingIndicatorView retry_bar;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    PinpointManager pinpointManager;
    DashBoardAdapter adapter;
    GridLayoutManager layoutManager;
    /**
     * Set by swipe-to-refresh. The next successful reply clears the shared list and rebuilds the
     * adapter before it appends. A failure clears the flag without touching the list.
     */
    private boolean isRefreshing = false;
    /**
     * Set by the Retry text. A successful reply clears the list the same way. On failure it is
     * cleared only in the empty-list branch, where it also suppresses the no-network dialog,
     * because Retry is already on screen.
     */
    private boolean fromRetry = false;
    /**
     * True from the start of setServiceResponse until its reply or failure has been handled. Each
     * exit path of the callback resets it, including the exception catch.
     */
    private boolean serviceprogress = false;
    /**
     * Set when the first load starts with an empty shared list. Cleared once a reply or failure is
     * handled.
     */
    private boolean firstTime = false;
    /**
     * Set by refreshFragment so that the next successful reply replaces the list instead of
     * appending to it.
     */
    private boolean fromOption = false;
    /**
     * True between onResume and onPause. Dialogs and the server error message are shown only while
     * it is true.
     */
    private boolean activityVisible = false;
    /**
     * Assigned in onAttach from the host activity. setServiceResponse calls it for the category
     * and filter state before every request.
     */
    onProductChangeListener onProductChangeListener;
    /**
     * Handed to the adapter as its item-tap hook. Only the position is used here, to open the
     * share screen for that row.
     */
    public interface OnClickInterface
    {
        void getCallBack(String ccontent,int position);
    }


    /**
     * Handed to the adapter as its load-more hook. The handler here ignores it unless more pages
     * remain and no request is in flight.
     */
    public interface OnLoadMoreInterface
    {
        void getLoadMoreCallBack();
    }

    /**
     * Receives "Category" or "Filter" as fromCode, whether that choice is active, and a label or
     * count string built in setServiceResponse.
     */
    public interface onProductChangeListener{
        void filterCategoryChange(String fromCode, boolean value,String param);
    }

    /**
     * The cast makes implementing onProductChangeListener a precondition for any host activity. A
     * host that lacks it fails at attach time with a ClassCastException that carries the
     * activity's description.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            onProductChangeListener = (onProductChangeListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement onFragmentChangeListener");
        }
    }

    /**
     * Only acts while resumed. It puts the stored page back to 1 and re-enables load-more before
     * requesting, so the reply starts a fresh list.
     */
    @Override
    public void onClick(View v) {
        if(v.getId()== R.id.retry_text){
            if(activityVisible) {
                retry_text.setVisibility(View.GONE);
                retry_bar.setVisibility(View.VISIBLE);
                fromRetry = true;
                myPrefrence.setdashboard_page(1);
                myPrefrence.setdashboard_load(true);
                setServiceResponse("");
            }
        }
    }

    /**
     * Binds the views, wires swipe and Retry, runs the first load through setInitialValues, then
     * logs a "Blog" or "Product" view event depending on shop status.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dashboard, container,
                false);
        myPrefrence = new MyPreference(getActivity());
        pinpointManager = Constants.getPinpointManager(getActivity());
        mDashbrdRecyclerView = (RecyclerView) rootView
                .findViewById(R.id.dashboard_gridview);
        // The grid's size does not depend on its contents, so adapter changes do not trigger a
        // relayout of the RecyclerView itself.
        mDashbrdRecyclerView.setHasFixedSize(true);
        // Two columns. setAdapter sizes each cell as half the screen width to match.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        mDashbrdRecyclerView.setLayoutManager(layoutManager);
        no_text = (Textview_Proximanova_Content) rootView.findViewById(R.id.no_text);
        retry_text = (Textview_Proximanova_Heading) rootView.findViewById(R.id.retry_text);
        retry_bar = (AVLoadingIndicatorView)rootView.findViewById(R.id.retry_bar);
        mainBar = (AVLoadingIndicatorView)rootView.findViewById(R.id.mainBar);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView
                .findViewById(R.id.dashbrd_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swipe_to_refresh);
        mSwipeRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Without a network the gesture starts no request.
                        if (Utils.checkNetworkConnection(getActivity())) {
                            isRefreshing = true;
                            // Like Retry, swipe starts again from page 1 with load-more on, and
                            // isRefreshing makes the reply replace the list.
                            myPrefrence.setdashboard_page(1);
                            myPrefrence.setdashboard_load(true);
                            setServiceResponse("");
                        }
                    }
                });

        // ORs in the underline flag so the paint flags already on the text view are kept.
        retry_text.setPaintFlags(retry_text.getPaintFlags() |  Paint.UNDERLINE_TEXT_FLAG);
        retry_text.setOnClickListener(this);
        setInitialValues();
        // Shop status 2 is treated as blog mode throughout this class: labels, target screens and
        // the category source all switch on it.
        if(myPrefrence.getshopStatus()==2){
            Utils.sendEventToAWS(pinpointManager, "Products", "View",
                    "Blog", "", myPrefrence.getUserId()
            );
        }else{
            Utils.sendEventToAWS(pinpointManager, "Products", "View",
                    "Product", "", myPrefrence.getUserId()
            );
        }
        return rootView;
    }

    /**
     * Decides the first state. Online with rows already in the shared list, it just shows them.
     * Online with no rows, it requests and shows the spinner. Offline, it shows "No internet
     * access" with Retry.
     */
    private void setInitialValues() {
        if (Utils.checkNetworkConnection(getActivity())) {
            // Reusing a non-empty list sends no request, so the stored page and load flag stay as
            // an earlier load left them.
            if (Constants.products_dashboard_list != null && Constants.products_dashboard_list.size()!=0) {
                setAdapter();
            } else {
                // The stored page is not reset here. The request asks for whatever page
                // MyPreference currently holds.
                firstTime = true;
                myPrefrence.setdashboard_load(true);
                mDashbrdRecyclerView.setVisibility(View.GONE);
                mainBar.setVisibility(View.VISIBLE);
                // enqueue returns at once and the callback runs later, so setAdapter below
                // finishes first and adapter is set when the reply calls setFeedResponse on it.
                setServiceResponse("");
                setAdapter();
            }
        } else {
            // Offline start: the grid stays hidden and the Retry text becomes the only way to
            // load, through onClick.
            mDashbrdRecyclerView.setVisibility(View.GONE);
            no_text.setVisibility(View.VISIBLE);
            retry_text.setVisibility(View.VISIBLE);
            no_text.setText("No internet access");
            retry_text.setText("Retry");
        }
    }

    /**
     * Builds a new adapter over the shared list and replaces any earlier one. Each cell is half of
     * the screen width minus 12dp. The current load flag tells the adapter whether a footer
     * exists.
     */
    private void setAdapter() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Worked example: 1080px wide at 3x density, where 12dp is 36px. That gives (1080 - 36) /
        // 2 = 522px per cell, with integer division dropping any odd pixel.
        int width = ((metrics.widthPixels - Utils.dpToPx(getActivity(), 12)) / 2);
        // The shared list object itself is handed over, so later appends and clears on
        // Constants.products_dashboard_list are what the adapter sees after setFeedResponse or
        // notifyDataSetChanged.
        adapter = new DashBoardAdapter(getActivity(), Constants.products_dashboard_list, width, new OnClickInterface() {
            @Override
            public void getCallBack(String ccontent, int position) {
                // The content string from the adapter is ignored. Only the tapped position decides
                // what opens.
                goToProductEditPage(position);
            }
        }, new OnLoadMoreInterface(){
            @Override
            public void getLoadMoreCallBack() {
                //load more
                if(myPrefrence.getdashboard_load()){
                    // serviceprogress keeps a second page request from starting while one is in
                    // flight. It is cleared when a response or a failure arrives.
                    if(!serviceprogress) {
                        loadMore();
                    }
                }
            }

        },myPrefrence.getdashboard_load());
        mDashbrdRecyclerView.setAdapter(adapter);

        // the load-more footer spans the full row
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // While load-more is on, the last position is treated as the footer and takes all
                // columns. For 16 rows plus the footer, itemCount is 17, so position 16 spans 2
                // and the rest span 1. With the flag off, every cell spans 1.
                if(myPrefrence.getdashboard_load() && position==(layoutManager.getItemCount()-1)){
                    return layoutManager.getSpanCount();
                }
                else{
                    return 1;
                }
            }
        });
    }

    /**
     * Clears two Constants fields used by the next screen, opens the share screen for the tapped
     * row, and remembers that row in static fields. refreshDashboardList uses them on return to
     * mark the row's channels.
     */
    private void goToProductEditPage(int position) {
        Constants.create_single_prof_video = false;
        Constants.product_pfc_id="";
        Intent intent;
        // Blog mode opens ShoutOutActivity flagged as coming from the dashboard, without an id.
        // Otherwise TabShareInstantPage gets the row's product id under "ID".
        if(myPrefrence.getshopStatus()==2){
            intent = new Intent(getActivity(),ShoutOutActivity.class);
            intent.putExtra("fromDashboard",true);
        }else{
            intent = new Intent(getActivity(), TabShareInstantPage.class);
            intent.putExtra("ID", Constants.products_dashboard_list.get(position).getProduct_id());
        }
        Constants.selectedItemObject = Constants.products_dashboard_list.get(position);
        // Kept static so the position survives until onResume runs refreshDashboardList after the
        // share screen closes.
        selected_position = position;
        startActivity(intent);
    }

    /**
     * Builds the filter values from Constants, reports category and filter state to the host, then
     * sends one asynchronous request for the stored page. The callback updates the views and the
     * shared list. Every call in this class passes an empty product_id_filter.
     */
    private void setServiceResponse(String product_id_filter) {
        Log.d("AppPosition","_hit dashboard API");
        // Set before anything else so the load-more hook cannot start a second request while this
        // one is pending.
        serviceprogress = true;
        // Read at call time. loadMore has already raised the stored page, and the reset paths have
        // already set it to 1.
        final String pagenumber = Integer.toString(myPrefrence
                .getdashboard_page());
        final String status;
        // Selections 1 to 4 map to fixed status names. Any other value, including 0, sends "all".
        if(Constants.statusSelection==1){
            status ="success";
        }else if(Constants.statusSelection==2){
            status ="failed";
        }else if(Constants.statusSelection==3){
            status ="not_posted";
        }else if(Constants.statusSelection==4){
            status ="scheduled";
        }else{
            status = "all";
        }
        final String network;
        // A network is sent only when the selection is at least 1 and the channel list holds at
        // least that many entries. The selection is then used as the list index exactly as it
        // stands.
        if(Constants.netwrkSelection>=1 && Constants.chanl_connected_filter!=null && Constants.chanl_connected_filter.size()>0 && Constants.chanl_connected_filter.size()>=Constants.netwrkSelection) {
            network = Constants.chanl_connected_filter.get(Constants.netwrkSelection).getChannelCode();
        }else{
            network = "all";
        }
        final String category;

        // Category selections count from 1, so selection 1 reads element 0. Selection 0 reports
        // the category as inactive with the label "All Blogs". An out-of-range selection sends
        // "all" and makes no category callback.
        if (Constants.categorySelection >0){
            if(myPrefrence.getshopStatus()==2){
                if(Constants.storeInfo!=null && Constants.storeInfo.size()>0 && Constants.storeInfo.size()>=Constants.categorySelection) {
                    category = Constants.storeInfo.get(Constants.categorySelection-1).getId();
                    // In blog mode the store entry's name is the label passed to the host. In
                    // product mode the label is left empty.
                    onProductChangeListener.filterCategoryChange("Category",true, Constants.storeInfo.get(Constants.categorySelection-1).getName());
                }else{
                    category = "all";
                }
            }else{
                if (Constants.userCategory != null && Constants.userCategory.size() > 0 && Constants.userCategory.size() >= Constants.categorySelection) {
                    category = Constants.userCategory.get(Constants.categorySelection - 1).getCategoryId();
                    onProductChangeListener.filterCategoryChange("Category", true, "");
                } else {
                    category = "all";
                }
            }
        }else{
            onProductChangeListener.filterCategoryChange("Category",false,"All Blogs");
            category = "all";
        }

        // The filter badge text counts active filters. Status and network both set gives "2",
        // whatever the category. Any single one of status, network or category gives "1". For
        // example, status 1, network 0 and category 3 gives "1". With none set, the filter is
        // reported inactive.
        if(Constants.statusSelection>0 && Constants.netwrkSelection>0){
            onProductChangeListener.filterCategoryChange("Filter",true,"2");
        }else if(Constants.statusSelection>0 || Constants.netwrkSelection>0 || Constants.categorySelection>0) {
            onProductChangeListener.filterCategoryChange("Filter",true, "1");
        }else{
            onProductChangeListener.filterCategoryChange("Filter",false, "");
        }
        Log.d("numbr","_"+pagenumber+"_"+network+"_"+status+"_"+Constants.sort_order+"_"+category);
        Utils.sendEventToGoogleAnalytics("Dashboard","GET",pagenumber);
        SignInApi apiService = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        Call<ResponseBody> call = apiService.getAdvanceDashBaord("1",myPrefrence.getAuthorisationToken(),pagenumber,"16",product_id_filter,network,status,Constants.sort_order,category);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call,
                                   Response<ResponseBody> response) {
                // Both spinners and the swipe indicator are stopped for every reply, successful or
                // not, before the body is examined.
                if (retry_bar.getVisibility() == View.VISIBLE) {
                    retry_bar.setVisibility(View.GONE);
                }
                if (mainBar.getVisibility() == View.VISIBLE) {
                    mainBar.setVisibility(View.GONE);
                }
                mSwipeRefreshLayout.setRefreshing(false);
                if (response.isSuccessful()) {
                    try {
                        String jsonData = response.body().string();
                        JSONObject object = new JSONObject(jsonData);
                        // A missing error_code throws and ends in the catch below. Zero means
                        // success. Any other value takes the error-message branch.
                        int error_code = object.getInt("error_code");
                        if (error_code == 0) {
                            if (mDashbrdRecyclerView.getVisibility() == View.GONE) {
                                mDashbrdRecyclerView.setVisibility(View.VISIBLE);
                            }
                            if (no_text.getVisibility() == View.VISIBLE) {
                                no_text.setVisibility(View.GONE);
                            }
                            if (retry_text.getVisibility() == View.VISIBLE) {
                                retry_text.setVisibility(View.GONE);
                            }
                            // More than one of these flags can be set at once. Each clears the
                            // list, sets the page to 1 and rebuilds the adapter in turn, so the
                            // list ends up with only this reply's rows.
                            if(fromRetry){
                                fromRetry = false;
                                //clear existing and add to list
                                Constants.products_dashboard_list.clear();
                                myPrefrence.setdashboard_page(1);
                                setAdapter();
                            }
                            if(fromOption){
                                fromOption = false;
                                //clear existing and add to list
                                Constants.products_dashboard_list.clear();
                                myPrefrence.setdashboard_page(1);
                                setAdapter();
                            }
                            if (isRefreshing) {
                                isRefreshing = false;
                                //clear existing and add to list
                                Constants.products_dashboard_list.clear();
                                myPrefrence.setdashboard_page(1);
                                setAdapter();
                            }
                            //RESPONCE SUCESS
                            JSONObject response_data_object = object.getJSONObject("response_data");
                            JSONArray productArr = response_data_object.optJSONArray("products");
                            // A missing or empty products array takes the empty-state branch, on a
                            // later page as well as on page 1.
                            if (productArr != null && productArr.length() > 0) {

                                for (int i = 0; i < productArr.length(); i++) {
                                    UserDashModel userDetailRow = new UserDashModel();
                                    Object jsonObject1 = productArr.get(i);
                                    // Each array element is parsed again from its string form into
                                    // a JSONObject before fields are read.
                                    JSONObject jsonObjectInsideArray = new JSONObject(jsonObject1.toString());
                                    String img_url = jsonObjectInsideArray.optString("thumbnail");
                                    String img_url_f = jsonObjectInsideArray.optString("image");
                                    JSONArray gelleryArray = jsonObjectInsideArray.optJSONArray("images");
                                    JSONArray channelStatuses = jsonObjectInsideArray.optJSONArray("channelStatuses");
                                    userDetailRow.setFace(UserDashModel.ItemFace.FRONT);
                                    if (img_url != null && img_url.length() > 0 && !img_url.contentEquals("null")) {
                                        if (!img_url.contains("http")) {
                                            img_url = "https:" + img_url;
                                        }
                                        userDetailRow.setImage(img_url);
                                    } else if (img_url_f != null && img_url_f.length() > 0) {
                                        userDetailRow.setImage(img_url_f);
                                    }

                                    if (channelStatuses != null && channelStatuses.length() > 0 ) {
                                        userDetailRow.setIsChannelStatsPresent(true);
                                    } else {
                                        userDetailRow.setIsChannelStatsPresent(false);
                                    }

                                    // count only advances for non-empty entries, so insert indexes
                                    // stay contiguous and only the first kept image is flagged as
                                    // primary. For entries [{}, {url:a}, {url:b}], a goes to index
                                    // 0 flagged true and b to index 1 flagged false.
                                    if (gelleryArray != null && gelleryArray.length() > 0) {
                                        int count = 0;
                                        for (int g = 0; g < gelleryArray.length(); g++) {
                                            JSONObject jsonObject2 = gelleryArray.optJSONObject(g);
                                            if (jsonObject2 != null && jsonObject2.length() > 0) {
                                                String img_url_p = jsonObject2.optString("url");
                                                ImagesOfProduct imagesOfProduct = new ImagesOfProduct("", img_url_p, "", count == 0);
                                                userDetailRow.getImages().add(count, imagesOfProduct);
                                                count++;
                                            }
                                        }
                                    }
                                    JSONArray category = jsonObjectInsideArray.optJSONArray("category");
                                    if (category != null && category.length() > 0) {
                                        for (int g = 0; g < category.length(); g++) {
                                            JSONObject jsonObject2 = category.optJSONObject(g);
                                            if (jsonObject2 != null && jsonObject2.length() > 0) {
                                                String categ_id = jsonObject2.optString("id");
                                                String categ_name = jsonObject2.optString("name");
                                                // A category is kept only when both its id and name
                                                // are non-empty. Others are skipped without error.
                                                if(categ_id!=null && categ_name!=null && categ_id.length()>0 && categ_name.length()>0) {
                                                    DashBoardCategory categ = new DashBoardCategory(false, categ_id, categ_name, 0);
                                                    userDetailRow.getCategories().add(categ);
                                                }
                                            }
                                        }
                                    }
                                    String price = jsonObjectInsideArray.optString("price");
                                    String currency = jsonObjectInsideArray.optString("currency");
                                    String description = jsonObjectInsideArray.optString("description");
                                    String hashTag = jsonObjectInsideArray.optString("hashTag");
                                    // Currency is stored only together with a non-empty price.
                                    if (price != null && price.length() > 0) {
                                        userDetailRow.setProduct_price(price);
                                        userDetailRow.setCurrency(currency);
                                    }
                                    if (description != null && description.length() > 0) {
                                        userDetailRow.setDescription(description);
                                    }
                                    if (hashTag != null && hashTag.length() > 0) {
                                        userDetailRow.setHashtag(hashTag);
                                    }
                                    // id and name are required. If either is missing, parsing
                                    // stops in the catch below: rows already appended from this
                                    // page stay in the shared list, but setFeedResponse is not
                                    // called.
                                    userDetailRow.setProduct_id(jsonObjectInsideArray.getString("id"));
                                    userDetailRow.setName(jsonObjectInsideArray.getString("name"));
                                    userDetailRow.setUrl(jsonObjectInsideArray.optString("url"));
                                    // Every channel flag starts false and is switched on only by a
                                    // matching code in channelStatuses. Unknown codes set nothing.
                                    userDetailRow.setInstagram(false);
                                    userDetailRow.setWanelo(false);
                                    userDetailRow.setKeep(false);
                                    userDetailRow.setFacebookPage(false);
                                    userDetailRow.setTwitter(false);
                                    userDetailRow.setPinterest(false);
                                    userDetailRow.setTumblr(false);
                                    userDetailRow.setFacebook(false);
                                    userDetailRow.setFancy(false);
                                    userDetailRow.setWeheartit(false);
                                    userDetailRow.setThehunt(false);
                                    userDetailRow.setShopcade(false);
                                    userDetailRow.setPolyvore(false);
                                    userDetailRow.setJuxtapost(false);
                                    userDetailRow.setWheretoget(false);
                                    userDetailRow.setKit(false);
                                    if (channelStatuses != null && channelStatuses.length() > 0) {
                                        for (int f = 0; f < channelStatuses.length(); f++) {
                                            JSONObject jsonObjectChannelStats = channelStatuses.optJSONObject(f);
                                            // The first thirteen comparisons use getString, so an
                                            // entry without "code" throws and ends parsing through
                                            // the catch. The last three use optString.
                                            if (jsonObjectChannelStats.getString("code").contentEquals("wanelo")) {
                                                userDetailRow.setWanelo(true);
                                            } else if (jsonObjectChannelStats.getString("code").contentEquals("keep")) {
                                                userDetailRow.setKeep(true);
                                            } else if (jsonObjectChannelStats.getString("code").contentEquals("fancy")) {
                                                userDetailRow.setFancy(true);
                                            } else if (jsonObjectChannelStats.getString("code").contentEquals("thehunt")) {
                                                userDetailRow.setThehunt(true);
                                            } else if (jsonObjectChannelStats.getString("code").contentEquals("shopcade")) {
                                                userDetailRow.setShopcade(true);
                                            } else if (jsonObjectChannelStats.getString("code").contentEquals("weheartit")) {
                                                userDetailRow.setWeheartit(true);
                                            } else if (jsonObjectChannelStats.getString("code").contentEquals("polyvore")) {
                                                userDetailRow.setPolyvore(true);
                                            }else if (jsonObjectChannelStats.getString("code").contentEquals("facebook")) {
                                                userDetailRow.setFacebook(true);
                                            }else if (jsonObjectChannelStats.getString("code").contentEquals("pinterest")) {
                                                userDetailRow.setPinterest(true);
                                            }else if (jsonObjectChannelStats.getString("code").contentEquals("tumblr")) {
                                                userDetailRow.setTumblr(true);
                                            }else if(jsonObjectChannelStats.getString("code").contentEquals("facebook_page")){
                                                userDetailRow.setFacebookPage(true);
                                            }else if(jsonObjectChannelStats.getString("code").contentEquals("twitter")){
                                                userDetailRow.setTwitter(true);
                                            }else if(jsonObjectChannelStats.getString("code").contentEquals("instagram")){
                                                userDetailRow.setInstagram(true);
                                            }else if (jsonObjectChannelStats.optString("code").contentEquals("juxtapost")) {
                                                userDetailRow.setJuxtapost(true);
                                            }else if (jsonObjectChannelStats.optString("code").contentEquals("wheretoget")) {
                                                userDetailRow.setWheretoget(true);
                                            }else if (jsonObjectChannelStats.optString("code").contentEquals("kit")) {
                                                userDetailRow.setKit(true);
                                            }
                                        }
                                    }

                                    Constants.products_dashboard_list.add(userDetailRow);
                                }
                                // Cleared only after all rows are appended, so load-more stays
                                // blocked until this page is in the list.
                                serviceprogress = false;
                                // has_more false turns load-more off, so the footer goes and the
                                // scroll hook stops requesting. A missing has_more throws into the
                                // catch before setFeedResponse runs.
                                if(!response_data_object.getBoolean("has_more")){
                                    //need to resset load more
                                    myPrefrence.setdashboard_load(false);
                                }
                                // Hands the adapter the grown list and the current load flag, so
                                // the footer shows or hides with the data.
                                adapter.setFeedResponse(Constants.products_dashboard_list,myPrefrence.getdashboard_load());
                            } else {
                                // An empty page also turns load-more off. The message depends on
                                // blog or product mode, and the action text reads "Refresh".
                                serviceprogress = false;
                                mDashbrdRecyclerView.setVisibility(View.GONE);
                                myPrefrence.setdashboard_load(false);
                                no_text.setVisibility(View.VISIBLE);
                                if(myPrefrence.getshopStatus()==2){
                                    no_text.setText("You currently have no active post to share");
                                }else {
                                    no_text.setText("You currently have no active products to share");
                                }
                                retry_text.setVisibility(View.VISIBLE);
                                retry_text.setText("Refresh");
                            }
                            if (firstTime) {
                                firstTime = false;
                            }

                        } else {
                            // Server-reported errors show their message only while resumed. A
                            // status_code from 400 to 499, or a message containing "Invalid
                            // Token", shows a one-button dialog whose OK logs the user out. Other
                            // codes show a plain warning.
                            firstTime = false;
                            serviceprogress = false;
                            if(activityVisible) {
                                no_text.setVisibility(View.VISIBLE);
                                no_text.setText("" + object.getString("error_message"));
                                if ((object.getInt("status_code") >= 400 && object.getInt("status_code") < 500)||object.getString("error_message").contains("Invalid Token")) {
                                    CustomDialogs.singleButtonDialogWithCalback(getActivity(),
                                            object.getString("error_message"), false,
                                            getResources().getString(R.string.ok),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    forcedLogout();
                                                }
                                            });
                                } else {
                                    CustomDialogs.showWarningDialog(
                                            getActivity(),
                                            object.getString("error_message"),
                                            getResources().getString(R.string.ok), true)
                                            .show();
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any parse or read failure is only logged. Spinners are already hidden,
                        // and rows appended before the failure remain.
                        serviceprogress = false;
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                } else {
                    // A non-2xx HTTP response shows the generic no-network warning while resumed.
                    serviceprogress = false;
                    if (activityVisible) {
                        CustomDialogs.showWarningDialog(getActivity(),
                                getResources().getString(R.string.warnning_no_network),
                                getResources().getString(R.string.ok), true).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Clears the in-flight flag and the replace flags, so the next successful reply
                // appends. fromRetry is left for the branch below.
                firstTime = false;
                serviceprogress = false;
                isRefreshing = false;
                fromOption = false;
                // Applied even while paused, so no spinner is left turning; only the warning
                // dialog is skipped then.
                {
                    // With items already on screen, a failure shows them again and rolls back the
                    // page. The empty-state and Retry are shown only when the list is empty.
                    if (Constants.products_dashboard_list != null && Constants.products_dashboard_list.size()!=0) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        mainBar.setVisibility(View.GONE);
                        mDashbrdRecyclerView.setVisibility(View.VISIBLE);
                        // step back the page that failed to load
                        if (myPrefrence.getdashboard_page() > 1) {
                            int page_no = myPrefrence.getdashboard_page();
                            page_no = page_no - 1;
                            myPrefrence.setdashboard_page(page_no);
                        }
                    } else {
                        mSwipeRefreshLayout.setRefreshing(false);
                        mDashbrdRecyclerView.setVisibility(View.GONE);
                        no_text.setVisibility(View.VISIBLE);
                        no_text.setText("Bad Network Connection");
                        retry_text.setVisibility(View.VISIBLE);
                        retry_text.setText("Retry");
                        if (retry_bar.getVisibility() == View.VISIBLE) {
                            retry_bar.setVisibility(View.GONE);
                        }
                        if (mainBar.getVisibility() == View.VISIBLE) {
                            mainBar.setVisibility(View.GONE);
                        }
                        // After a failed Retry the Retry text is already on screen, so no dialog
                        // is added. Other first-load failures warn while resumed.
                        if (fromRetry) {
                            fromRetry = false;
                        } else if (activityVisible) {
                            CustomDialogs.showWarningDialog(getActivity(),
                                    getResources().getString(R.string.warnning_no_network),
                                    getResources().getString(R.string.ok), true).show();
                        }
                    }
                }
            }
        });
    }

    /**
     * Offline, nothing changes, not even the stored page. Online, page 2 becomes 3 and that page
     * is requested. The failure path lowers it again.
     */
    private void loadMore() {
        if (Utils.checkNetworkConnection(getActivity())) {
            int page = myPrefrence.getdashboard_page();
            page = page + 1;
            myPrefrence.setdashboard_page(page);
            setServiceResponse("");
        }
    }
    /**
     * Marks the fragment visible first so dialogs raised by the change checks below can show.
     */
    @Override
    public void onResume() {
        super.onResume();
        activityVisible = true;
        refreshDashBoard();
    }

    /**
     * Handles up to three independent change flags left in Constants by other screens. Each flag
     * is cleared as it is handled, so each result is reported once.
     */
    private void refreshDashBoard(){
        // After a shoutout or blog post, it logs an Instagram "Back To App" event for each
        // immediate, unscheduled Instagram entry. It then shows one summary dialog when the array
        // is non-empty.
        if(Constants.shout_out_change){
            Constants.shout_out_change = false;
            String title ="Shoutout";
            if(myPrefrence.getshopStatus()==2){
                title = "Blog post";
            }
            try {
                if(Constants.shout_post_product_array!=null && Constants.shout_post_product_array.size()>0) {
                    for (int i=0;i<Constants.shout_post_product_array.size();i++) {
                      // Only the first detail of each entry is read. An empty detail list throws
                      // and sends the user to the splash screen through the catch.
                      if(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_toPost()){
                          if(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("instagram")) {
                              if (!Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_toschedule()) {
                                  Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Back To App",
                                          "Shoutout", "success", myPrefrence.getUserId()
                                  );
                              }
                          }
                      }
                    }
               // Both immediate and scheduled gives "shared & scheduled". Only scheduled gives
               // "scheduled". Otherwise the text is "shared", with the title "Blog post" in blog
               // mode and "Shoutout" otherwise.
               String message = title+" successfully shared";
                    if(Constants.ShoutOutImmediate && Constants.ShoutOutSchedule){
                        message = title+" successfully shared & scheduled";
                    }else if(Constants.ShoutOutSchedule){
                        message =  title+" successfully scheduled";
                    }
                    Constants.ShoutOutImmediate = false;
                    Constants.ShoutOutSchedule = false;
                    CustomDialogs.showWarningDialog(getActivity(), message,
                            getResources().getString(R.string.ok), true).show();
                }
            }catch (Exception e){
                // Any failure here restarts the app at SplashActivity in a fresh task and closes
                // this activity.
                Intent intent = new Intent(getActivity(),SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                getActivity().finish();
            }
        }
        if (Constants.selected_dash_chnge) {
            refreshDashboardList();
        }
        // One-time notice after a sale promotion was created elsewhere, cleared at once so it
        // shows once.
        if(Constants.sale_change){
            Constants.sale_change = false;
            CustomDialogs.showWarningDialog(getActivity(), "Great! Your product has been put on SALE. You can view all posts created in this promotion or edit/delete them.",
                    getResources().getString(R.string.ok), true).show();
        }
    }

    /**
     * After sharing a product, for each entry marked to post it takes one credit from the stored
     * balance and switches on that channel's flag for the row at selected_position. Three such
     * entries lower the balance by 3. It then redraws the grid and confirms.
     */
    private void refreshDashboardList(){
        Constants.selected_dash_chnge = false;
        // With no rows in the shared list there is nothing to mark, and the app restarts at
        // SplashActivity instead.
        if (Constants.products_dashboard_list != null && Constants.products_dashboard_list.size() > 0) {
            try {
                for (int i = 0; i < Constants.post_product_array.size(); i++) {
                    if (Constants.post_product_array.get(i).getProduct_detail().get(0).getProduct_toPost()) {
                        int curr = myPrefrence.getcreditBalance();
                        myPrefrence.setcreditBalance( (curr - 1));
                        // Any posted entry marks the row as having channel stats, whatever its
                        // channel.
                        Constants.products_dashboard_list.get(selected_position).setIsChannelStatsPresent(true);
                        if (Constants.post_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("wanelo")) {
                            Constants.products_dashboard_list.get(selected_position).setWanelo(true);
                        } else if (Constants.post_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("keep")) {
                            Constants.products_dashboard_list.get(selected_position).setKeep(true);
                        } else if (Constants.post_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("fancy")) {
                            Constants.products_dashboard_list.get(selected_position).setFancy(true);
                        } else if (Constants.post_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("shopcade")) {
                            Constants.products_dashboard_list.get(selected_position).setShopcade(true);
                        } else if (Constants.post_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("polyvore")) {
                            Constants.products_dashboard_list.get(selected_position).setPolyvore(true);
                        } else if (Constants.post_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("thehunt")) {
                            Constants.products_dashboard_list.get(selected_position).setThehunt(true);
                        } else if (Constants.post_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("weheartit")) {
                            Constants.products_dashboard_list.get(selected_position).setWeheartit(true);
                        } else if (Constants.post_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("facebook")) {
                            Constants.products_dashboard_list.get(selected_position).setFacebook(true);
                        } else if (Constants.post_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("pinterest")) {
                            Constants.products_dashboard_list.get(selected_position).setPinterest(true);
                        }  else if (Constants.post_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("facebook_page")) {
                            Constants.products_dashboard_list.get(selected_position).setFacebookPage(true);
                        }  else if (Constants.post_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("twitter")) {
                            Constants.products_dashboard_list.get(selected_position).setTwitter(true);
                        }  else if (Constants.post_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("tumblr")) {
                            Constants.products_dashboard_list.get(selected_position).setTumblr(true);
                        }else if (Constants.post_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("juxtapost")) {
                            Constants.products_dashboard_list.get(selected_position).setJuxtapost(true);
                        }else if (Constants.post_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("wheretoget")) {
                            Constants.products_dashboard_list.get(selected_position).setWheretoget(true);
                        }else if (Constants.post_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("kit")) {
                            Constants.products_dashboard_list.get(selected_position).setKit(true);
                        }else if (Constants.post_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("instagram")) {
                            // Instagram also logs a "Back To App" event, but only for an immediate
                            // share, not a scheduled one.
                            if (!Constants.post_product_array.get(i).getProduct_detail().get(0).getProduct_toschedule()) {
                                Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Back To App", "Product", "success", myPrefrence.getUserId()
                                );
                            }
                            Constants.products_dashboard_list.get(selected_position).setInstagram(true);
                        }
                    }
                }
                // Redraws the whole grid, since any of the row's channel flags may have changed.
                adapter.notifyDataSetChanged();
                CustomDialogs.showWarningDialog(getActivity(), "Product successfully shared",
                        getResources().getString(R.string.ok), true).show();
            } catch (Exception e) {
                // A failure while marking, such as an empty detail list or a stale position,
                // restarts the app at the splash screen in a clean task.
                Intent intent = new Intent(getActivity(),SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                getActivity().finish();
            }
        }else{
            Intent intent = new Intent(getActivity(),SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared on pause so late responses do not show dialogs or an error reply's message
        // while the fragment is in the background.
        activityVisible = false;
    }

    /**
     * Hands logout to Utils with this fragment's preference store. It is reached from the error
     * dialog for 4xx and token errors.
     */
    private void forcedLogout() {
        Utils.do_logout(getActivity(),myPrefrence);
    }

    /**
     * Public entry for reloading with changed filters. It hides the grid behind the main spinner
     * and sets fromOption so the reply replaces the list. The stored page is not reset before the
     * request; the success path sets it to 1 afterwards.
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
    /**
     * Static, so the value is shared by every instance of this fragment. It is set when a row is
     * tapped and read by refreshDashboardList on resume.
     */
    public static int selected_position = 0;
}
