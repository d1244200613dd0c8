/*
 * Searches the user's dashboard items and shows the results page by page in a two-column grid.
 * Typing restarts a 2-second timer. When the timer finishes, it resets paging and calls
 * setServiceResponse, which sends the query with status, channel and category filters and turns
 * the JSON reply into UserDashModel rows for DashBoardAdapter. The adapter's load-more callback
 * fetches the next page while the server reports more, and activeCall keeps older requests from
 * touching the screen. Tapping an item stores the row and the connected channels in Constants
 * before opening TabShareInstantPage, and onResume reads them back to mark that row's channels.
 */
package com.evnelio.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.adapter.DashBoardAdapter;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fragment.DashboardFragment;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.helper.UserProfileService;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.AvailableChannelToPost;
import com.evnelio.model.DashBoardCategory;
import com.evnelio.model.ImagesOfProduct;
import com.evnelio.model.ProductDetail;
import com.evnelio.model.UserDashModel;
import com.evnelio.preference.MyPreference;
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

/**
 * Implements the ripple listener for the close view. The timer, the text watcher, the adapter
 * callbacks and the Retrofit callbacks all coordinate through the fields below rather than through
 * parameters.
 */
public class SearchDashbordActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener{
    private RecyclerView searchRecyclerView;
    GridLayoutManager layoutManager;
    DashBoardAdapter search_Adapter;
    private CountDownTimer mCountDownTimer;
    AVLoadingIndicatorView midleBar;
    /**
     * One-shot signal set when a new search starts. The first successful response consumes it to
     * clear the old rows and rebuild the adapter before adding the new page.
     */
    private boolean fromSearch = false;
    /**
     * True from the timer's first tick until it finishes or the field is cleared. The text watcher
     * checks it before cancelling a running countdown.
     */
    private boolean isRunning = false;
    /**
     * True while a request is in flight. The load-more callback checks it so that a second page is
     * not requested before the previous reply is handled.
     */
    private boolean serviceprogress = false;
    /**
     * When true, the next successful response resets it, clears the list and rebuilds the adapter,
     * the same way fromSearch does.
     */
    private boolean fromOption = false;
    /**
     * 1-based page index sent to the server. Each new search resets it to 1, each load-more adds
     * 1, and a failed load-more with rows on screen takes 1 back.
     */
    int pagenumb;
    Textview_Proximanova_Content noText;
    /**
     * Backing list for the grid. The same reference goes to DashBoardAdapter in setAdapter and
     * again through setFeedResponse.
     */
    ArrayList<UserDashModel> search_dashboard_list;
    PinpointManager pinpointManager;
    MaterialEditText searcheditText;
    private MyPreference myPrefrence;
    private boolean activityVisible = false;
    /**
     * Mirrors the server's has_more flag for the last page handled. It drives both the load-more
     * callback and the full-width footer span.
     */
    private boolean loadMore = false;
    /**
     * Index into Constants.chanl_connected_filter used for the channel filter; 0 sends all.
     */
    int netwrkSelection = 0;
    /**
     * Post status filter: 0 sends all, and 1 to 4 send success, failed, not_posted and scheduled.
     */
    int statusSelection = 0;
    /**
     * Query of the current search, kept so that load-more pages repeat the same text instead of
     * rereading the field.
     */
    String searchText = "";
    protected CustomProgressDialog progressDialog;
    /**
     * Most recent request. Callbacks from any other Call return early, so a slow reply to an older
     * query cannot overwrite newer results. Example: typing sh, pausing, then typing shoe sends
     * two requests; if the sh reply arrives last, it is dropped.
     */
    private Call<ResponseBody> activeCall;

    /**
     * Closes the screen when the ripple on the view with id deleteIcon finishes; other ripple
     * views are ignored.
     */
    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            case R.id.deleteIcon:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_dashbord);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Used only to send the search and Instagram sharing events through Utils.sendEventToAWS.
        pinpointManager = Constants.getPinpointManager(getApplicationContext());
        myPrefrence = new MyPreference(SearchDashbordActivity.this);
        // Loaded from the app's assets and applied only to the search field.
        Typeface type = Typeface.createFromAsset(getAssets(), "fonts/proximanova_content.otf");

        RippleView searchBtn = (RippleView) findViewById(R.id.deleteIcon);

        searcheditText = (MaterialEditText) findViewById(R.id.editText1);

        searchRecyclerView = (RecyclerView) findViewById(R.id.search_gridview);
        searchRecyclerView.setHasFixedSize(true);
        // Two columns; setAdapter sizes each cell as half the usable width to match.
        layoutManager = new GridLayoutManager(getApplicationContext(), 2);
        searchRecyclerView.setLayoutManager(layoutManager);

        noText = (Textview_Proximanova_Content) findViewById(R.id.no_product);
        midleBar = (AVLoadingIndicatorView) findViewById(R.id.progressBar2);
        // Created before setAdapter so that the adapter and this activity share one list.
        search_dashboard_list = new ArrayList<UserDashModel>();
        searcheditText.setTypeface(type);
        searchBtn.setOnRippleCompleteListener(this);
        // Debounce: search starts 2 seconds after the last keystroke
        mCountDownTimer = new CountDownTimer(2000, 100) {

            // Called about every 100 ms while the countdown runs; it only marks the timer as
            // running.
            public void onTick(long millisUntilFinished) {

                isRunning = true;
            }

            @Override
            public void onFinish() {
                // Starts a fresh search from page 1. fromSearch tells the response handler to drop
                // the old rows, and loadMore is cleared so the adapter does not ask for more pages
                // until the new reply reports has_more.
                isRunning = false;
                pagenumb = 1;
                fromSearch = true;
                loadMore = false;
                search_dashboard_list.clear();
                noText.setVisibility(View.GONE);
                // The grid stays hidden and the spinner shown until the reply decides between the
                // grid and the no-results text.
                searchRecyclerView.setVisibility(View.GONE);
                midleBar.setVisibility(View.VISIBLE);
                // The text is read when the timer ends, so the query is whatever the field holds 2
                // seconds after the last change.
                searchText = searcheditText.getText().toString();
                Utils.disableSoftkeyBoardOnButtonClicked(SearchDashbordActivity.this, searcheditText);
                setServiceResponse(searchText);
            }

        };
        searcheditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field never restarts the countdown and cancels a running one. Any
                // non-empty change cancels a running countdown and starts it again, so a burst of
                // typing produces one search 2 seconds after the last change.
                if (s.toString().length() > 0) {
                    if (isRunning) {
                        if (mCountDownTimer != null) {
                            mCountDownTimer.cancel();
                        }
                    }
                    mCountDownTimer.start();
                } else {
                    // Cancelling here also drops a pending search, so clearing the field leaves
                    // the previous results on screen.
                    mCountDownTimer.cancel();
                    isRunning = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // setInitialValue shows the prompt before any search, and setAdapter then attaches an
        // adapter over the still-empty list. setAdapter needs layoutManager, set above, because it
        // installs the span lookup on it.
        setInitialValue();
        setAdapter();
    }

    /**
     * Puts the screen in its pre-search state: grid hidden and prompt visible. A stored shop
     * status of 2 selects the post wording; any other value selects the product wording.
     */
    private void setInitialValue() {
        if (searchRecyclerView.getVisibility() == View.VISIBLE) {
            searchRecyclerView.setVisibility(View.GONE);
        }
        if (noText.getVisibility() == View.GONE) {
            noText.setVisibility(View.VISIBLE);
        }
        String txt="";
        if(myPrefrence.getshopStatus() == 2) {
            txt ="Search Your Post(s)";
        } else {
            txt ="Search Your Product(s)";
        }
        noText.setText(txt);
    }

    /**
     * Builds a new DashBoardAdapter over search_dashboard_list and installs it together with the
     * span lookup. It runs at start and again whenever a response clears the list for a new search
     * or option change, so each search begins with a fresh adapter.
     */
    private void setAdapter() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int measuredWidth = displayMetrics.widthPixels;
        // Cell width is the screen width less the pixel value Utils.dpToPx gives for 12, split in
        // two. Example: on a 1080 px screen where that value is 36, each cell gets 1044 / 2 = 522
        // px.
        measuredWidth = measuredWidth - Utils.dpToPx(SearchDashbordActivity.this, 12);
        int cellWidth = measuredWidth / 2;
        search_Adapter = new DashBoardAdapter(SearchDashbordActivity.this, search_dashboard_list, cellWidth, new DashboardFragment.OnClickInterface() {
            @Override
            public void getCallBack(String urlString, int dashbrd_position) {
                // The adapter's URL string is not used; only the row position decides what opens.
                goToProductEditPage(dashbrd_position);
            }

        }, new DashboardFragment.OnLoadMoreInterface() {
            @Override
            public void getLoadMoreCallBack() {
                // The next page is requested only when the last reply reported has_more and no
                // request is pending. The loadMore passed to the constructor below is the value at
                // that moment; later values reach the adapter through setFeedResponse.
                if (loadMore) {
                    if (!serviceprogress) {
                        loadMore();
                    }
                }
            }
        }, loadMore);
        searchRecyclerView.setAdapter(search_Adapter);
        // Installed again with each new adapter. It reads the loadMore field at layout time, so
        // the span follows the latest has_more value.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The load-more footer spans the full row
                return loadMore && position == layoutManager.getItemCount() - 1 ? layoutManager.getSpanCount() : 1;
            }
        });
    }

    /**
     * Opens the share page for a tapped row. It first rebuilds Constants.chanl_avalabl_post from
     * Constants.acntstatusList, keeping only entries that are both connected and allowed, sorted
     * by their natural ordering. It then stores the row and its position in Constants so that
     * refreshDashBoard can update that same row on return.
     */
    private void goToProductEditPage(int dashbrd_position) {
        if (Constants.acntstatusList != null && Constants.acntstatusList.size() > 0) {
            Constants.chanl_avalabl_post.clear();
            for (int i = 0; i < Constants.acntstatusList.size(); i++) {
                if (Constants.acntstatusList.get(i).getIsConnected() && Constants.acntstatusList.get(i).getAllowConnection()) {
                    AvailableChannelToPost availableChannelToPostObj = new AvailableChannelToPost();
                    availableChannelToPostObj.setCodeOfChannel(Constants.acntstatusList.get(i).getChannelCode());
                    availableChannelToPostObj.setRank(Constants.acntstatusList.get(i).getRank());
                    availableChannelToPostObj.setNameOfChannel(Constants.acntstatusList.get(i).getChannelName());
                    Constants.chanl_avalabl_post.add(availableChannelToPostObj);
                }
            }
            Collections.sort(Constants.chanl_avalabl_post);
            Intent intent = new Intent(SearchDashbordActivity.this, TabShareInstantPage.class);
            // This position must still index search_dashboard_list when onResume runs
            // refreshDashBoard, which writes channel flags into this row.
            Constants.selectedItemObject = search_dashboard_list.get(dashbrd_position);
            Constants.dashbrd_position = dashbrd_position;
            intent.putExtra("ID", search_dashboard_list.get(dashbrd_position).getProduct_id());
            startActivity(intent);
        } else {
            // With no account statuses loaded, the tap only starts UserProfileService and no page
            // opens; the user has to tap again.
            startService(new Intent(SearchDashbordActivity.this, UserProfileService.class));
        }
    }


    /**
     * Sends one page request for searchWord with the current filters and handles the reply. Both
     * the timer's finish and load-more call it, so each load-more page also sends the analytics
     * events.
     */
    private void setServiceResponse(String searchWord) {
        serviceprogress = true;
        // talValue is sent as the fixed string 16 with every page.
        String talValue = "16";

        String pagenum = Integer.toString(pagenumb);
        String postStatus = "all";
        // Example: statusSelection 3 sends not_posted; 0, or any value outside 1 to 4, sends all.
        if (statusSelection == 1) {
            postStatus = "success";
        } else if (statusSelection == 2) {
            postStatus = "failed";
        } else if (statusSelection == 3) {
            postStatus = "not_posted";
        }else if (statusSelection == 4) {
            postStatus = "scheduled";
        }
        String chnelCode = "all";
        // netwrkSelection 0 keeps all. Otherwise the code at that index of
        // Constants.chanl_connected_filter is sent, provided the list is non-empty and its size is
        // at least netwrkSelection.
        if (netwrkSelection >= 1) {
            if(Constants.chanl_connected_filter != null && Constants.chanl_connected_filter.size() > 0 && Constants.chanl_connected_filter.size() >= netwrkSelection) {
                chnelCode = Constants.chanl_connected_filter.get(netwrkSelection).getChannelCode();
            }
        }
        String categoryId = "all";
        // Constants.categorySelection is 1-based and 0 keeps all. Example: a selection of 2 reads
        // Constants.userCategory.get(1), provided the list has at least 2 entries.
        if (Constants.categorySelection > 0) {
            if(Constants.userCategory != null && Constants.userCategory.size() > 0 && Constants.userCategory.size() >= Constants.categorySelection) {
                categoryId = Constants.userCategory.get(Constants.categorySelection - 1).getCategoryId();
            }
        }

        // Both events carry the search word; the AWS event also carries the stored user id.
        Utils.sendEventToGoogleAnalytics("Dashboard", "SEARCH", searchWord);
        Utils.sendEventToAWS(pinpointManager, "Products", "Search", "", searchWord, myPrefrence.getUserId());
        SignInApi apiService = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        Call<ResponseBody> call = apiService.getAdvanceDashBaord("1", myPrefrence.getAuthorisationToken(), pagenum, talValue, searchWord, chnelCode, postStatus, Constants.sort_order, categoryId);
        // Stored before enqueue so the callbacks can compare against it. A later call replaces it,
        // and from then on this call's callbacks do nothing.
        activeCall = call;
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A stale reply leaves every flag untouched, including serviceprogress, which the
                // newer request has set itself.
                if (call != activeCall) {
                    return;
                }

                if (response.isSuccessful()) {
                    try {
                        // Any error from here on, in reading or in JSON parsing, goes to the
                        // catch, which only logs it.
                        String string = response.body().string();
                        JSONObject js = new JSONObject(string);
                        int error_code = js.getInt("error_code");
                        if (error_code == 0) {
                            if (midleBar.getVisibility() == View.VISIBLE) {
                                midleBar.setVisibility(View.GONE);
                            }
                            if (noText.getVisibility() == View.VISIBLE) {
                                noText.setVisibility(View.GONE);
                            }
                            if (searchRecyclerView.getVisibility() == View.GONE) {
                                searchRecyclerView.setVisibility(View.VISIBLE);
                            }
                            // When set, fromOption and fromSearch make this reply replace the old
                            // rows. searchReset records that this reply started a search, so the
                            // empty-result text below is written only then.
                            if (fromOption) {
                                fromOption = false;
                                search_dashboard_list.clear();
                                setAdapter();
                            }
                            boolean searchReset = false;
                            if (fromSearch) {
                                fromSearch = false;
                                search_dashboard_list.clear();
                                searchReset = true;
                                setAdapter();
                            }
                            JSONObject recordObj = js.getJSONObject("response_data");
                            JSONArray recordsJsoin = recordObj.optJSONArray("products");
                            // A missing or empty products array goes to the else branch, which
                            // treats the search as having no more pages.
                            if (recordsJsoin != null && recordsJsoin.length() > 0) {

                                for (int i = 0; i < recordsJsoin.length(); i++) {
                                    UserDashModel userDashModel = new UserDashModel();
                                    String prodObj = recordsJsoin.get(i).toString();
                                    JSONObject productObj = new JSONObject(prodObj);
                                    String imageUrlAlbum = productObj.optString("thumbnail");
                                    String imageUrlImage = productObj.optString("image");
                                    JSONArray imageArray = productObj.optJSONArray("images");
                                    JSONArray channelStatusCollection = productObj.optJSONArray("channelStatuses");

                                    userDashModel.setFace(UserDashModel.ItemFace.FRONT);
                                    // The thumbnail wins when it is present and not the literal
                                    // text null. A thumbnail without http gets https: prepended,
                                    // so a value starting with two slashes becomes a full https
                                    // address. Otherwise the image field is used as it is.
                                    if (imageUrlAlbum != null && imageUrlAlbum.length() > 0 && !imageUrlAlbum.contentEquals("null")) {
                                        if (!imageUrlAlbum.contains("http")) {
                                            imageUrlAlbum = "https:" + imageUrlAlbum;
                                        }
                                        userDashModel.setImage(imageUrlAlbum);
                                    }else if (imageUrlImage != null && imageUrlImage.length() > 0) {
                                        userDashModel.setImage(imageUrlImage);
                                    }
                                    // mark whether the product has any channel status
                                    if (channelStatusCollection != null && channelStatusCollection.length() > 0) {
                                            userDashModel.setIsChannelStatsPresent(true);
                                    }else
                                        userDashModel.setIsChannelStatsPresent(false);

                                    // index counts only kept entries, so empty objects leave no
                                    // gaps. Example: images [{}, {url:a}, {url:b}] add a at 0 with
                                    // the last constructor argument true, and b at 1 with false.
                                    if (imageArray != null && imageArray.length() > 0) {
                                        int index=0;
                                        for (int a = 0; a < imageArray.length(); a++) {
                                            JSONObject imagesObj = imageArray.optJSONObject(a);
                                            if (imagesObj != null && imagesObj.length() > 0) {
                                                String url = imagesObj.optString("url");
                                                ImagesOfProduct imagesOfProduct = new ImagesOfProduct("", url, "", index == 0);
                                                userDashModel.getImages().add(index, imagesOfProduct);
                                                index++;
                                            }
                                        }
                                    }

                                    JSONArray categoryArray = productObj.optJSONArray("category");
                                    // Only entries with both a non-empty id and a non-empty name
                                    // become DashBoardCategory objects.
                                    if (categoryArray != null && categoryArray.length() > 0) {
                                        for (int b = 0; b < categoryArray.length(); b++) {
                                            JSONObject categoryObj = categoryArray.optJSONObject(b);
                                            if (categoryObj != null && categoryObj.length() > 0) {
                                                String catId = categoryObj.optString("id");
                                                String catName = categoryObj.optString("name");
                                                if (catId != null && catName != null && catId.length() > 0 && catName.length() > 0) {
                                                    DashBoardCategory dashboardCategory = new DashBoardCategory(false,catId,catName,0);
                                                    userDashModel.getCategories().add(dashboardCategory);
                                                }
                                            }
                                        }
                                    }

                                    String productPrice = productObj.optString("price");
                                    String productCurrency = productObj.optString("currency");
                                    String productDescription = productObj.optString("description");
                                    String productHash = productObj.optString("hashTag");
                                    // The currency is stored only together with a non-empty price.
                                    if (productPrice != null && productPrice.length() > 0) {
                                        userDashModel.setProduct_price(productPrice);
                                        userDashModel.setCurrency(productCurrency);
                                    }
                                    if (productDescription != null && productDescription.length() > 0) {
                                        userDashModel.setDescription(productDescription);
                                    }
                                    if (productHash != null && productHash.length() > 0) {
                                        userDashModel.setHashtag(productHash);
                                    }

                                    // id and name are required: getString throws when either is
                                    // missing, and the catch then ends handling of the whole
                                    // reply.
                                    userDashModel.setProduct_id(productObj.getString("id"));
                                    userDashModel.setName(productObj.getString("name"));
                                    userDashModel.setUrl(productObj.optString("url"));

                                    // All channel flags start false, so only the codes found in
                                    // channelStatuses below turn one on; a code not matched by the
                                    // chain changes no flag.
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
                                    if (channelStatusCollection != null && channelStatusCollection.length() > 0) {

                                        // Each status's code selects one flag; several statuses
                                        // with the same code just set it again.
                                        for (int d = 0; d < channelStatusCollection.length(); d++) {
                                            JSONObject channelStatus = channelStatusCollection.optJSONObject(d);
                                            if (channelStatus.getString("code").contentEquals("wanelo")) {
                                                userDashModel.setWanelo(true);
                                            }else if (channelStatus.getString("code").contentEquals("keep")) {
                                                userDashModel.setKeep(true);
                                            } else if (channelStatus.getString("code").contentEquals("fancy")) {
                                                userDashModel.setFancy(true);
                                            } else if (channelStatus.getString("code").contentEquals("thehunt")) {
                                                userDashModel.setThehunt(true);
                                            } else if (channelStatus.getString("code").contentEquals("shopcade")) {
                                                userDashModel.setShopcade(true);
                                            }else if (channelStatus.getString("code").contentEquals("weheartit")) {
                                                userDashModel.setWeheartit(true);
                                            }else if (channelStatus.getString("code").contentEquals("polyvore")) {
                                                userDashModel.setPolyvore(true);
                                            } else if (channelStatus.getString("code").contentEquals("facebook")) {
                                                userDashModel.setFacebook(true);
                                            } else if (channelStatus.getString("code").contentEquals("pinterest")) {
                                                userDashModel.setPinterest(true);
                                            } else if (channelStatus.getString("code").contentEquals("tumblr")) {
                                                userDashModel.setTumblr(true);
                                            } else if (channelStatus.getString("code").contentEquals("facebook_page")) {
                                                userDashModel.setFacebookPage(true);
                                            }else if (channelStatus.getString("code").contentEquals("twitter")) {
                                                userDashModel.setTwitter(true);
                                            } else if (channelStatus.getString("code").contentEquals("instagram")) {
                                                userDashModel.setInstagram(true);
                                            }else if (channelStatus.optString("code").contentEquals("juxtapost")) {
                                                userDashModel.setJuxtapost(true);
                                            }else if (channelStatus.optString("code").contentEquals("wheretoget")) {
                                                userDashModel.setWheretoget(true);
                                            }else if (channelStatus.optString("code").contentEquals("kit")) {
                                                userDashModel.setKit(true);
                                            }
                                        }
                                    }
                                    search_dashboard_list.add(userDashModel);
                                }
                                // Cleared once the whole page has been appended, just before
                                // loadMore is updated from has_more.
                                serviceprogress = false;
                                // has_more decides whether the adapter keeps the load-more footer
                                // and whether the load-more callback asks for page pagenumb + 1.
                                boolean hasMore = recordObj.getBoolean("has_more");
                                if (hasMore) {
                                    loadMore = true;
                                } else {
                                    loadMore = false;
                                }
                                // Passes the whole list and the new loadMore value to the adapter.
                                search_Adapter.setFeedResponse(search_dashboard_list, loadMore);
                            } else {
                                // An empty page hides the grid and shows the text view.
                                loadMore = false;
                                if (searchRecyclerView.getVisibility() == View.VISIBLE) {
                                    searchRecyclerView.setVisibility(View.GONE);
                                }
                                if (noText.getVisibility() == View.GONE) {
                                    noText.setVisibility(View.VISIBLE);
                                }
                                String txt="";
                                // Shop status 2 selects the post wording, as in setInitialValue.
                                if (searchReset) {
                                    if(myPrefrence.getshopStatus()!=2)
                                        txt ="no product found!";
                                    else
                                        txt ="no post found!";
                                    noText.setText(txt);
                                }
                            }
                        } else {
                            // A non-zero error_code hides the spinner, clears the in-flight flag
                            // and makes the text view visible, with its current text.
                            serviceprogress = false;
                            midleBar.setVisibility(View.GONE);
                            noText.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                } else {
                    // An HTTP error status hides the spinner and shows the no-network warning
                    // dialog; the list and the page number stay as they were.
                    serviceprogress = false;
                    midleBar.setVisibility(View.GONE);
                    CustomDialogs.showWarningDialog(SearchDashbordActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (call != activeCall) {
                    return;
                }
                // With no rows shown, the Bad Network Connection text replaces the grid. With rows
                // shown, pagenumb steps back so the next load-more asks for the same page again.
                // Example: page 3 fails, pagenumb drops from 3 to 2, and the next loadMore sends 3
                // again.
                serviceprogress = false;
                if (search_dashboard_list == null || search_dashboard_list.size() == 0) {
                    if (midleBar.getVisibility() == View.VISIBLE) {
                        midleBar.setVisibility(View.GONE);
                    }
                    if (searchRecyclerView.getVisibility() == View.VISIBLE) {
                        searchRecyclerView.setVisibility(View.GONE);
                    }
                    if (noText.getVisibility() == View.GONE) {
                        noText.setVisibility(View.VISIBLE);
                    }
                    noText.setText("Bad Network Connection");
                } else {
                    if(pagenumb>1)
                    pagenumb--;
                }
            }

        });
    }

    /**
     * Advances the page only when Utils.checkNetworkConnection reports a connection, so an offline
     * attempt does not skip a page.
     */
    private void loadMore() {
        if (Utils.checkNetworkConnection(this)) {
            pagenumb++;
            setServiceResponse(searchText);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityVisible = false;
    }

    @Override
    protected void onDestroy() {
        // Stops a pending countdown so that onFinish cannot start a request or touch views after
        // the activity is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        activityVisible = true;
        // Runs on every resume, including the first; refreshDashBoard does nothing unless
        // Constants.selected_dash_chnge is set.
        refreshDashBoard();
    }

    /**
     * Applies the result of a share started from goToProductEditPage, and clears the flag first so
     * the work runs once per share. For each entry in Constants.post_product_array whose first
     * product detail is marked to post, one credit is taken from the stored balance and the row at
     * Constants.dashbrd_position gets that channel's flag. Example: three entries with two marked
     * cost two credits.
     */
    private void refreshDashBoard() {
        if (Constants.selected_dash_chnge) {
            Constants.selected_dash_chnge = false;
            // With an empty list the row cannot be updated, so the app restarts at SplashActivity
            // in a cleared task instead.
            if (search_dashboard_list != null && search_dashboard_list.size() > 0) {
                try {
                    // Every entry reads getProduct_detail().get(0), so each must have at least one
                    // detail. Any exception here, such as an empty detail list or a position
                    // outside the list, leads to the SplashActivity restart in the catch.
                    for (int i = 0; i < Constants.post_product_array.size(); i++) {
                        boolean posted = Constants.post_product_array.get(i).getProduct_detail().get(0).getProduct_toPost();
                        if (posted) {
                            // Decremented once per posted entry, not once per share.
                            int baldecrement = myPrefrence.getcreditBalance()-1;
                            myPrefrence.setcreditBalance(baldecrement);
                            search_dashboard_list.get(Constants.dashbrd_position).setIsChannelStatsPresent(true);
                            if (Constants.post_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("wanelo")) {
                                search_dashboard_list.get(Constants.dashbrd_position).setWanelo(true);
                            } else if (Constants.post_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("keep")) {
                                search_dashboard_list.get(Constants.dashbrd_position).setKeep(true);
                            } else if (Constants.post_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("fancy")) {
                                search_dashboard_list.get(Constants.dashbrd_position).setFancy(true);
                            } else if (Constants.post_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("shopcade")) {
                                search_dashboard_list.get(Constants.dashbrd_position).setShopcade(true);
                            } else if (Constants.post_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("polyvore")) {
                                search_dashboard_list.get(Constants.dashbrd_position).setPolyvore(true);
                            } else if (Constants.post_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("thehunt")) {
                                search_dashboard_list.get(Constants.dashbrd_position).setThehunt(true);
                            } else if (Constants.post_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("weheartit")) {
                                search_dashboard_list.get(Constants.dashbrd_position).setWeheartit(true);
                            } else if (Constants.post_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("facebook")) {
                                search_dashboard_list.get(Constants.dashbrd_position).setFacebook(true);
                            } else if (Constants.post_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("pinterest")) {
                                search_dashboard_list.get(Constants.dashbrd_position).setPinterest(true);
                            } else if (Constants.post_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("facebook_page")) {
                                search_dashboard_list.get(Constants.dashbrd_position).setFacebookPage(true);
                            } else if (Constants.post_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("twitter")) {
                                search_dashboard_list.get(Constants.dashbrd_position).setTwitter(true);
                            } else if (Constants.post_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("tumblr")) {
                                search_dashboard_list.get(Constants.dashbrd_position).setTumblr(true);
                            } else if (Constants.post_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("juxtapost")) {
                                search_dashboard_list.get(Constants.dashbrd_position).setJuxtapost(true);
                            } else if (Constants.post_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("wheretoget")) {
                                search_dashboard_list.get(Constants.dashbrd_position).setWheretoget(true);
                            }else if (Constants.post_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("kit")) {
                                search_dashboard_list.get(Constants.dashbrd_position).setKit(true);
                            }else if (Constants.post_product_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("instagram")) {
                                // scheduled posts don't send the AWS event here
                                if(!Constants.post_product_array.get(i).getProduct_detail().get(0).getProduct_toschedule())
                                Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Back To App", "Product", "success", myPrefrence.getUserId());
                                search_dashboard_list.get(Constants.dashbrd_position).setInstagram(true);
                            }
                        }
                    }
                    // The adapter is refreshed and the success dialog shown once the loop ends,
                    // whether or not any entry was marked to post.
                    search_Adapter.notifyDataSetChanged();
                    CustomDialogs.showWarningDialog(SearchDashbordActivity.this, "Product successfully shared", getResources().getString(R.string.ok), true).show();
                } catch (Exception e) {
                    Intent i = new Intent(SearchDashbordActivity.this, SplashActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK together with FLAG_ACTIVITY_CLEAR_TASK clears the
                    // existing task, so SplashActivity starts with an empty back stack.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    finish();
                }
            } else {
                Intent i = new Intent(SearchDashbordActivity.this, SplashActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            }
        }
    }
}
