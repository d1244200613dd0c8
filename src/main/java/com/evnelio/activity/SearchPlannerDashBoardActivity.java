/*
 * Runs a product search screen for the planner flow. Each non-empty edit restarts a two-second
 * timer, and when the timer finishes the list is reset and setServiceResponse asks the server for
 * page 1 of the query. Each successful reply is parsed into UserDashModel items that are appended
 * to search_dashboard_list, which the grid adapter displays. onScroll asks for the next page when
 * the grid reaches its end, has_more was true and no request is pending. searchGeneration rises
 * with each new search and on destroy, and callbacks whose captured generation no longer matches
 * return at once.
 */
package com.evnelio.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.andexert.library.RippleView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evnelio.R;
import com.evnelio.adapter.SearchDashboardGridAdapter;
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
import com.rengwuxian.materialedittext.MaterialEditText;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Collections;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchPlannerDashBoardActivity extends AppCompatActivity implements  AbsListView.OnScrollListener, RippleView.OnRippleCompleteListener {
    MaterialEditText searcheditText;
    GridViewWithHeaderAndFooter search_grid;
    SearchDashboardGridAdapter search_Adapter;
    RelativeLayout no_layout;
    /**
     * Set when a new search starts. The first successful reply with error code 0 clears it,
     * empties the list and rebuilds the adapter.
     */
    private boolean fromSearch = false;
    ArrayList<UserDashModel> search_dashboard_list;
    /**
     * True once the timer has ticked and false again when it finishes. The text watcher checks it
     * before cancelling the timer.
     */
    private boolean isRunning = false;
    /**
     * Set true when a request is sent. It is cleared after a page with products has been parsed,
     * or in onFailure for the current generation. onScroll starts no new page while it is set.
     */
    private boolean serviceprogress = false;
    /**
     * The schedule values from the launching intent. They are passed on to the product page and to
     * the dashboard when going back.
     */
    String scheduleDate = "";
    String selectDate ="";
    String selectTime ="";
    String productTime ="";
    private View footerView;
    /**
     * Holds the last has_more value read from the server. Paging on scroll happens only while it
     * is true.
     */
    private boolean loadMore =false;
    TextView noText;
    /**
     * The page being requested, sent to the server as a string. It is reset to 1 for a new search,
     * raised by loadMore and lowered by onFailure.
     */
    int pagenumb;
    private CountDownTimer mCountDownTimer;
    /**
     * A counter of searches. Each request copies it when sent, so a reply to an older query can
     * tell it is stale.
     */
    private int searchGeneration = 0;
    private MyPreference myPrefrence;
    AVLoadingIndicatorView midleBar;

    /**
     * Paging is driven only by the position check in onScroll, so scroll state changes are
     * ignored.
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_dash_board);
        Utils.disableSoftKeyBoard(this);
        // getStringExtra gives null for a missing key, and that null is kept here as is.
        scheduleDate = getIntent().getStringExtra("Tittle");
        productTime =  getIntent().getStringExtra("ProductTime");
        selectDate =  getIntent().getStringExtra("Date");
        selectTime =  getIntent().getStringExtra("Time");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        RippleView rv = (RippleView) findViewById(R.id.deleteIcon);
        rv.setOnRippleCompleteListener(this);
        myPrefrence = new MyPreference(SearchPlannerDashBoardActivity.this);
        Typeface typeFace=Typeface.createFromAsset(this.getAssets(),"fonts/proximanova_content.otf");

        searcheditText= (MaterialEditText) findViewById(R.id.editText1);
        search_grid = (GridViewWithHeaderAndFooter) findViewById(R.id.evnelio_search_grid);
        no_layout = (RelativeLayout) findViewById(R.id.no_layout);
        // The footer is inflated against the grid without being attached, so it appears only once
        // setAdapter(true) calls addFooterView.
        footerView = getLayoutInflater().inflate(R.layout.view_dashboard_footer, search_grid, false);
        noText = (TextView)findViewById(R.id.no_product);
        midleBar=(AVLoadingIndicatorView) findViewById(R.id.progressBar2);
        search_dashboard_list = new ArrayList<UserDashModel>();
        searcheditText.setTypeface(typeFace);
        // The activity listens to scrolling so it can load further pages.
        search_grid.setOnScrollListener(this);
        // Delays the search until typing has paused for two seconds
        mCountDownTimer = new CountDownTimer(2000, 100) {
            public void onTick(long millisUntilFinished) {
                // Marks the timer as live so the next keystroke knows to cancel it before
                // restarting.
                isRunning = true;
            }

            // Raising the generation first makes any reply still pending for the earlier query
            // return early. Then the page goes back to 1, the old results are cleared and the
            // middle progress bar is shown until the reply arrives.
            public void onFinish() {
                isRunning = false;
                searchGeneration++;
                pagenumb = 1;
                fromSearch = true;
                loadMore = false;
                search_dashboard_list.clear();
                no_layout.setVisibility(View.GONE);
                search_grid.setVisibility(View.GONE);
                midleBar.setVisibility(View.VISIBLE);
                setServiceResponse(searcheditText.getText().toString());
            }
        };
        searcheditText.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Only non-empty text restarts the timer. Clearing the field sends no request and
            // leaves the current results on screen. For example, typing four letters less than two
            // seconds apart cancels and restarts the timer each time, so one request goes out two
            // seconds after the last letter.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    if (isRunning) {
                        if (mCountDownTimer != null) {
                            mCountDownTimer.cancel();
                        }
                    }
                    mCountDownTimer.start();
                }
            }

        });
        // Starts with the grid hidden and the "Search Your Product" prompt shown, then builds the
        // first adapter, which also attaches the footer.
        setInitialValue();
        setAdapter(true);
    }
    /**
     * Shows the prompt layout in place of the grid. The visibility checks mean views already in
     * the wanted state are left untouched.
     */
    private void setInitialValue(){
        if(search_grid.getVisibility() == View.VISIBLE) {
            search_grid.setVisibility(View.GONE);
        }
        if(no_layout.getVisibility() == View.GONE) {
            no_layout.setVisibility(View.VISIBLE);
        }
        noText.setText("Search Your Product");
    }
    /**
     * Builds a new adapter over the shared search_dashboard_list and sets it on the grid. isAdd is
     * true only on the first call from onCreate, where the footer gets attached. Later calls from
     * a new search only make the already attached footer visible again. Either way this happens
     * only when a network connection is present.
     */
    private void setAdapter(boolean isAdd){
        Resources resources = getResources();
        search_Adapter =new SearchDashboardGridAdapter(SearchPlannerDashBoardActivity.this, search_dashboard_list,resources, new DashboardDialogActivity.OnImageClickInterface() {
            @Override
            public void getCallBack(int postion) {
                // Opening a product needs the account channel list in Constants. When that list is
                // empty, the profile service is started instead and no screen is opened.
                if(Constants.acntstatusList != null && Constants.acntstatusList.size() > 0) {
                    // Rebuilds the shared list of postable channels from scratch. It keeps only
                    // accounts that are both connected and allow connection.
                    Constants.chanl_avalabl_post.clear();
                    for(int i = 0; i < Constants.acntstatusList.size() ;++i){
                        if(Constants.acntstatusList.get(i).getIsConnected()  &&  Constants.acntstatusList.get(i).getAllowConnection() ){
                            AvailableChannelToPost availableChannelToPost =new AvailableChannelToPost();
                            availableChannelToPost.setCodeOfChannel(Constants.acntstatusList.get(i).getChannelCode());
                            availableChannelToPost .setRank(Constants.acntstatusList.get(i).getRank());
                            availableChannelToPost.setNameOfChannel(Constants.acntstatusList.get(i).getChannelName());
                            Constants.chanl_avalabl_post.add(availableChannelToPost);

                        }
                    }
                    // Sorting uses the natural ordering that AvailableChannelToPost defines.
                    Collections.sort(Constants.chanl_avalabl_post);
                    Intent instantPageIntent = new Intent(SearchPlannerDashBoardActivity.this,TabPlanrInstantPage.class);
                    // The tapped item is also shared through Constants.selectedItemObject, beside
                    // the id passed as an extra.
                    Constants.selectedItemObject =search_dashboard_list.get(postion);
                    instantPageIntent.putExtra("ID",search_dashboard_list.get(postion).getProduct_id());
                    // Concatenating with an empty string turns a null extra into the text "null".
                    instantPageIntent.putExtra("Tittle",""+scheduleDate);
                    instantPageIntent.putExtra("ProductTime",""+productTime);
                    instantPageIntent.putExtra("Date",""+selectDate);
                    instantPageIntent.putExtra("Time",""+selectTime);
                    startActivity(instantPageIntent);
                }else{
                    Intent pIntent = new Intent(SearchPlannerDashBoardActivity.this,UserProfileService .class);
                    startService(pIntent);
                }

            }
        });
        if(Utils.checkNetworkConnection(this)) {
            if(isAdd){
                search_grid.addFooterView(footerView);
            }else{
                footerView.setVisibility(View.VISIBLE);
            }


        }
        search_grid.setAdapter(search_Adapter);
    }
    /**
     * Sends one page request for the query. The page number and generation are captured when the
     * request is sent, so later changes to the fields do not affect how this reply is judged.
     */
    private void setServiceResponse(String query) {
        serviceprogress = true;
        final String pNumber = Integer.toString(pagenumb);
        final int generation = searchGeneration;
        Log.d("number", "_" + pNumber);
        SignInApi signInApi = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        Call<ResponseBody> reg = signInApi.getUserDashBaord("1", myPrefrence.getAuthorisationToken(), pNumber, query);
        reg.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The reply belongs to an earlier query, or the activity has been destroyed, so it
                // is dropped without touching any views.
                if (generation != searchGeneration) {
                    return;
                }
                if (midleBar.getVisibility() == View.VISIBLE) {
                    midleBar.setVisibility(View.GONE);
                }
                if (response.isSuccessful()) {
                    try {
                        String serviceResponse = response.body().string();
                        JSONObject res = new JSONObject(serviceResponse);
                        // An error_code of 0 leads to parsing. Any other code only reveals the
                        // no-result layout and leaves its text unchanged.
                        int resCode = res.getInt("error_code");
                        // Records whether this reply is the first page of a new search. Only then
                        // does an empty result change the message.
                        boolean fresh = false;
                        if (resCode == 0) {
                            if(no_layout .getVisibility() == View.VISIBLE ){
                                no_layout .setVisibility(View.GONE);
                            }
                            if(search_grid .getVisibility() == View.GONE ){
                                search_grid .setVisibility(View.VISIBLE);
                            }
                            // For the first page of a new search, the list is cleared again and
                            // the grid gets a fresh adapter. The footer is hidden here, and
                            // setAdapter may show it again; has_more below sets its final state.
                            if (fromSearch) {
                                fromSearch = false;
                                fresh = true;
                                search_dashboard_list.clear();
                                footerView.setVisibility(View.GONE);
                                search_grid.setAdapter(null);
                                setAdapter(false);
                            }
                            JSONObject responseObject = res.getJSONObject("response_data");
                            // A missing or empty products array falls through to the no-result
                            // branch.
                            JSONArray productArray = responseObject.optJSONArray("products");
                            if (productArray != null && productArray .length() > 0) {
                                for (int iPro = 0; iPro < productArray.length(); iPro++) {
                                    String image_url = null;
                                    String image_ur = null;
                                    UserDashModel userDashModel = new UserDashModel();
                                    String productDetail = productArray.get(iPro).toString();
                                    JSONObject prodctDtObject = new JSONObject(productDetail);
                                    image_url = prodctDtObject.optString("thumbnail");
                                    image_ur = prodctDtObject.optString("image");
                                    JSONArray imageArray = prodctDtObject.optJSONArray("images");
                                    JSONArray channelStatus = prodctDtObject.optJSONArray("channelStatuses");
                                    // The thumbnail is preferred over the image. optString gives
                                    // an empty string for a missing key, and the literal text
                                    // "null" is also rejected. A thumbnail that lacks "http", such
                                    // as one beginning with "//", gets "https:" put in front of
                                    // it.
                                    if (image_url != null && image_url.length() > 0 && !image_url.contentEquals("null")) {
                                        if(!image_url.contains("http")){
                                            image_url = "https:" + image_url;
                                        }
                                        userDashModel.setImage(image_url);

                                    } else {
                                        // The full image is the fallback. It is used as given,
                                        // without the "null" check or the scheme prefix.
                                        if (image_ur != null && image_ur.length() > 0) {
                                            userDashModel.setImage(image_ur);
                                        }
                                    }
                                    if (channelStatus != null && channelStatus.length() > 0 ) {
                                        userDashModel.setIsChannelStatsPresent(true);
                                    }else{
                                        userDashModel.setIsChannelStatsPresent(false);
                                    }
                                    // s counts only the entries that were accepted, so the images
                                    // stay in order with no gaps, and each add at index s puts the
                                    // image at the end.
                                    if (imageArray != null && imageArray.length() > 0) {
                                        int s = 0;
                                        for (int im = 0; im < imageArray.length(); im++) {
                                            JSONObject iObject = imageArray.optJSONObject(im);
                                            if (iObject != null && iObject.length() > 0) {
                                                String url = iObject.optString("url");
                                                // The first image is marked as selected
                                                ImagesOfProduct imagesOfProduct = new ImagesOfProduct("", url, "", s == 0);
                                                userDashModel.getImages().add(s, imagesOfProduct);
                                                s++;
                                            }
                                        }
                                    }
                                    JSONArray categoryArray = prodctDtObject.optJSONArray("category");
                                    if (categoryArray != null && categoryArray .length() > 0) {
                                        for (int c = 0; c < categoryArray.length(); c++) {
                                            JSONObject categoryObject = categoryArray.optJSONObject(c);
                                            if (categoryObject != null && categoryObject.length() > 0) {
                                                String id = categoryObject.optString("id");
                                                String name = categoryObject.optString("name");
                                                // A category is kept only when both its id and its
                                                // name are non-empty.
                                                if (id != null && name != null && id.length() > 0 && name.length() > 0) {
                                                    DashBoardCategory dashBoardCategory = new DashBoardCategory(false, id, name, 0);
                                                    userDashModel.getCategories().add(dashBoardCategory);
                                                }
                                            }
                                        }
                                    }
                                    String price = prodctDtObject.optString("price");
                                    String currency = prodctDtObject.optString("currency");
                                    String description = prodctDtObject.optString("description");
                                    String hashTag = prodctDtObject.optString("hashTag");
                                    // Currency is stored only when a price is present, so the two
                                    // are set together.
                                    if (price != null && price.length() > 0) {
                                        userDashModel.setProduct_price(price);
                                        userDashModel.setCurrency(currency);
                                    }
                                    if (description != null && description.length() > 0) {
                                        userDashModel.setDescription(description);
                                    }
                                    if (hashTag != null && hashTag.length() > 0) {
                                        userDashModel.setHashtag(hashTag);
                                    }
                                    // getString throws when id or name is missing. That ends
                                    // parsing of the page in the catch block below.
                                    userDashModel.setProduct_id(prodctDtObject.getString("id"));
                                    userDashModel.setName(prodctDtObject.getString("name"));
                                    // Every channel flag starts false, and the status loop below
                                    // sets some of them true. Only the twelve codes matched there
                                    // can set a flag, so juxtapost, wheretoget and kit stay false.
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
                                    if (channelStatus != null && channelStatus .length() > 0) {
                                        // Codes are compared exactly, and codes that are not
                                        // matched are ignored. A non-object entry or a missing
                                        // code throws, and the catch block records it.
                                        for (int s = 0; s < channelStatus.length(); s++) {
                                            JSONObject channelDetail = channelStatus.optJSONObject(s);
                                            if (channelDetail.getString("code").contentEquals("wanelo")) {
                                                userDashModel.setWanelo(true);
                                            } else if (channelDetail.getString("code").contentEquals("keep")) {
                                                userDashModel.setKeep(true);
                                            } else if (channelDetail.getString("code").contentEquals("fancy")) {
                                                userDashModel.setFancy(true);
                                            } else if (channelDetail.getString("code").contentEquals("thehunt")) {
                                                userDashModel.setThehunt(true);
                                            } else if (channelDetail.getString("code").contentEquals("shopcade")) {
                                                userDashModel.setShopcade(true);
                                            } else if (channelDetail.getString("code").contentEquals("weheartit")) {
                                                userDashModel.setWeheartit(true);
                                            } else if (channelDetail.getString("code").contentEquals("polyvore")) {
                                                userDashModel.setPolyvore(true);
                                            } else if (channelDetail.getString("code").contentEquals("facebook")) {
                                                userDashModel.setFacebook(true);
                                            } else if (channelDetail.getString("code").contentEquals("pinterest")) {
                                                userDashModel.setPinterest(true);
                                            } else if (channelDetail.getString("code").contentEquals("facebook_page")) {
                                                userDashModel.setFacebookPage(true);
                                            } else if (channelDetail.getString("code").contentEquals("twitter")) {
                                                userDashModel.setTwitter(true);
                                            } else if (channelDetail.getString("code").contentEquals("instagram")) {
                                                userDashModel.setInstagram(true);
                                            }


                                        }

                                    }
                                    search_dashboard_list.add(userDashModel);
                                }
                                // The adapter shares the list, so one notify after all items are
                                // added is enough to redraw the grid.
                                search_Adapter.notifyDataSetChanged();
                                serviceprogress = false;

                            } else {
                                // No products on this page: the grid is hidden and the message
                                // layout is shown. The text changes to "no product found!" only
                                // for the first page of a new search.
                                if(search_grid .getVisibility() == View.VISIBLE ){
                                    search_grid .setVisibility(View.GONE);
                                }
                                if(no_layout .getVisibility() == View.GONE ){
                                    no_layout .setVisibility(View.VISIBLE);
                                }
                                if (fresh) {
                                    noText.setText("no product found!");

                                }

                            }
                            // has_more is read for empty pages as well, and it alone decides
                            // whether scrolling may fetch more and whether the footer shows. A
                            // missing key throws into the catch block.
                            JSONObject json = res.getJSONObject("response_data");
                            boolean resMore = json.getBoolean("has_more");
                            if(resMore){
                                loadMore = true;
                                footerView.setVisibility(View.VISIBLE);
                            }else{

                                loadMore = false;
                                footerView.setVisibility(View.GONE);


                            }

                        } else {
                            no_layout.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                        // Parse failures are reported to Crashlytics and logged. The screen keeps
                        // whatever state it had reached.
                        FirebaseCrashlytics.getInstance().recordException(e);
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());


                    }

                } else {
                    // A non-2xx HTTP status shows the no-network warning dialog.
                    CustomDialogs.showWarningDialog(SearchPlannerDashBoardActivity.this,
                            getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (generation != searchGeneration) {
                    return;
                }

                serviceprogress = false;
                // With nothing on screen, the progress bar is swapped for a "Bad Network
                // Connection" message.
                if (search_dashboard_list  == null || search_dashboard_list .size() == 0) {
                    if(midleBar .getVisibility() == View.VISIBLE ){
                        midleBar.setVisibility(View.GONE);
                    }
                    if(search_grid.getVisibility() == View.VISIBLE ){
                        search_grid.setVisibility(View.GONE);
                    }
                    if(no_layout.getVisibility() == View.GONE ){
                        no_layout.setVisibility(View.VISIBLE);
                    }
                    noText.setText("Bad Network Connection");

                } else {
                    // With results already shown, the page number is stepped back so the next
                    // scroll asks for the same page again. For example, if page 3 fails, pagenumb
                    // goes back to 2, and loadMore raises it to 3 once more.
                    if (pagenumb > 1) {
                        pagenumb = pagenumb - 1;
                    }

                }
            }
        });
    }
    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,   int totalItemCount) {
        // The visible range has reached the last item. For example, first item 10 with 6 items
        // visible out of 16 gives 10 + 6 = 16.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {

            if(loadMore){
                // Blocks a second page request while one is still pending, since onScroll fires
                // many times for one gesture.
                if (!serviceprogress) {

                    loadMore();
                }
            }else{
                Log.d("loadMore","_"+loadMore);
                // No more pages, so the footer that stands for loading is hidden.
                footerView.setVisibility(View.GONE);



            }

        }

    }
    /**
     * Does nothing without a network connection, so the page number is raised only when a request
     * is really sent. Both branches send the current field text.
     */
    private void loadMore() {
        if (Utils.checkNetworkConnection(this)) {
            pagenumb = pagenumb + 1;
            if (searcheditText.getText().toString().length() == 0) {
                setServiceResponse("");

            } else {
                setServiceResponse(searcheditText.getText().toString());
            }
        }
    }
    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            // The delete icon closes the screen without opening the dashboard, unlike back and
            // home.
            case R.id.deleteIcon:
                finish();
                break;
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home goes back the same way as the back key, and then the event is passed to the
            // superclass as well.
            case android.R.id.home:

                fireIntent();
                break;

        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // Back does not simply pop this screen. It reopens the dashboard through fireIntent.
        fireIntent();
    }

    /**
     * Opens DashboardDialogActivity with CLEAR_TOP and the title, date and time values, then
     * finishes this activity. ProductTime is not passed back.
     */
    private void fireIntent(){

        Intent ms_Intent = new Intent(SearchPlannerDashBoardActivity.this,DashboardDialogActivity.class);
        ms_Intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ms_Intent.putExtra("Tittle",scheduleDate);
        ms_Intent.putExtra("Date",""+selectDate);
        ms_Intent.putExtra("Time",""+selectTime);

        startActivity(ms_Intent);
        finish();


    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so a change made on a screen opened from here closes this one
        // on return.
        refreshDashBoard();

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from firing after destroy, where it would reset views and send
        // a request.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // A reply still on its way is dropped, as one to an earlier query is.
        searchGeneration++;
        super.onDestroy();
    }
    /**
     * Reads a shared flag from Constants and clears it. It then sets the planner's calendar-change
     * flag and closes this screen.
     */
    private void refreshDashBoard(){
        if(Constants.selected_chnge) {
            Constants.selected_chnge = false;
            UserPlannerActivity.change_calndr_Dtae = true;
            finish();
        }
    }


}
