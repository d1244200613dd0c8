/*
 * Lets the user search Tenor for GIFs, or browse trending ones, in a two-column grid, then opens
 * one of two activities with the GIF they tap. The first load and each new search reset the paging
 * state, show the progress indicator and send one request through setServiceResponse or
 * setTrendingResponse. Both requests parse the reply into search_dashboard_list and end in
 * showPage or in their error branches. Paging is shared state: a reply's next token goes into
 * pagenumb and sets loadMore, and the adapter's load-more callback sends a request only while
 * loadMore is set and serviceprogress is clear. activeCall makes only the newest request's reply
 * count.
 */
package com.evnelio.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.adapter.GIPHYAdapter;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.fragment.DashboardFragment;
import com.evnelio.helper.Constants;
import com.evnelio.helper.SpacesItemDecoration;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.GifFromGiphy;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.Utils;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The activity is its own listener for both ripple buttons and for the search field's keyboard
 * action, so every search starts in searchGiphy.
 */
public class SearchTenorActivity extends AppCompatActivity implements TextView.OnEditorActionListener,
        RippleView.OnRippleCompleteListener {


    MaterialEditText searcheditText;
    RippleView searchBtn;

    private RecyclerView searchRecyclerView;
    GIPHYAdapter search_Adapter;

    Textview_Proximanova_Content noText;
    Textview_Proximanova_Heading headingText;
    AVLoadingIndicatorView midleBar;
    ArrayList<GifFromGiphy> search_dashboard_list;

    private MyPreference myPrefrence;
    /**
     * serviceprogress is true from the moment a request is sent until its reply or failure is
     * handled. loadMore is true only after a reply that carried a non-empty next token.
     */
    private boolean serviceprogress = false, loadMore = false;
    PinpointManager pinpointManager;
    /**
     * The most recently sent request. Replies to any earlier request are ignored.
     */
    private Call<ResponseBody> activeCall;
    /**
     * An empty searchText means the grid shows trending GIFs, and loadMore pages through trending.
     * The date, time and product values are filled only for the Schedule process type and are
     * passed on when a GIF is picked.
     */
    String searchText = "", selectDate = "", selectTime = "", productTime = "", processType = "", pagenumb = "";


    @Override
    public void onComplete(RippleView rippleView) {
        // The back ripple and the search ripple share this listener, so they are told apart by
        // view id.
        switch (rippleView.getId()) {
            case R.id.search:
                searchGiphy();
                break;
            case R.id.deleteIcon:
                SearchTenorActivity.this.finish();
                break;
        }
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is consumed. Returning false for other actions leaves
        // them to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchGiphy();
            return true;
        }
        return false;
    }


    private void searchGiphy() {
        Utils.disableSoftkeyBoardOnButtonClicked(this, searchBtn);
        searchText = searcheditText.getText().toString();
        // Typed text takes priority over the stored keyword. An empty box makes the same choice as
        // the first load in setInitialValue.
        if (searchText != null && searchText.length() > 0) {
            // Clearing pagenumb asks for a first page, and the fresh list keeps the old results
            // from being appended to. The new list reaches the adapter only when showPage runs.
            pagenumb = "";
            loadMore = false;
            search_dashboard_list = new ArrayList<>();
            noText.setVisibility(View.GONE);
            searchRecyclerView.setVisibility(View.GONE);
            // The progress indicator stays up until a reply or failure for this request hides it.
            midleBar.setVisibility(View.VISIBLE);
            headingText.setText("Search results for '" + searchText + "' GIFs");
            setServiceResponse(searchText);
        } else {
            pagenumb = "";
            loadMore = false;
            search_dashboard_list = new ArrayList<>();
            noText.setVisibility(View.GONE);
            searchRecyclerView.setVisibility(View.GONE);
            midleBar.setVisibility(View.VISIBLE);
            // Fall back to the stored keyword, or trending when none is stored
            String searchKeyword = Utils.getStoredString(this, "user_giphy_keyword");
            if (searchKeyword != null && searchKeyword.length() > 0) {
                searchText = searchKeyword;
                headingText.setText("Search results for '" + searchText + "' GIFs");
                setServiceResponse(searchKeyword);
            } else {
                // searchText is cleared here so that a later loadMore keeps fetching trending
                // pages instead of search pages.
                searchText = "";
                headingText.setText("Showing trending GIFs");
                setTrendingResponse();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_giphy);
        Utils.disableSoftKeyBoard(this);

        // Any intent without a non-empty ProcessType extra is treated as Share.
        processType = "Share";
        String process = getIntent().getStringExtra("ProcessType");
        if (process != null && process.length() > 0) {
            processType = process;
        }

        // Only the Schedule flow carries these extras. They are held only to be forwarded in the
        // click callback.
        if (processType.contentEquals("Schedule")) {
            productTime = getIntent().getStringExtra("ProductTime");
            selectDate = getIntent().getStringExtra("Date");
            selectTime = getIntent().getStringExtra("Time");
        }
        // pinpointManager is used when a GIF is picked, to record the create event.
        pinpointManager = Constants.getPinpointManager(SearchTenorActivity.this.getApplicationContext());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        myPrefrence = new MyPreference(this);
        Typeface tf_content = Typeface.createFromAsset(getAssets(), "fonts/proximanova_content.otf");
        searcheditText = (MaterialEditText) findViewById(R.id.editText1);

        searchRecyclerView = (RecyclerView) findViewById(R.id.search_gridview);
        searchRecyclerView.setHasFixedSize(true);

        // A two-column vertical staggered grid lets GIFs of different heights pack together.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager
                (2, StaggeredGridLayoutManager.VERTICAL);
        searchRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        noText = (Textview_Proximanova_Content) findViewById(R.id.no_product);
        headingText = (Textview_Proximanova_Heading) findViewById(R.id.giphy_heading);
        midleBar = (AVLoadingIndicatorView)
                findViewById(R.id.progressBar2);

        search_dashboard_list = new ArrayList<>();
        searcheditText.setTypeface(tf_content);

        RippleView backView = (RippleView) findViewById(R.id.deleteIcon);
        backView.setOnRippleCompleteListener(this);

        searchBtn = (RippleView) findViewById(R.id.search);
        searchBtn.setOnRippleCompleteListener(this);

        searcheditText.setOnEditorActionListener(this);
        // setInitialValue starts a request whose callback calls showPage, which uses
        // search_Adapter. Retrofit on Android delivers callbacks on the main thread, so they run
        // after onCreate returns, and by then setAdapter has created the adapter.
        setInitialValue();
        setAdapter();
    }

    private void setInitialValue() {
        // Hides the grid and any message so that only the progress indicator shows while the first
        // page loads.
        if (searchRecyclerView.getVisibility() == View.VISIBLE) {
            searchRecyclerView.setVisibility(View.GONE);
        }
        if (noText.getVisibility() == View.VISIBLE) {
            noText.setVisibility(View.GONE);
        }
        pagenumb = "";
        loadMore = false;
        search_dashboard_list = new ArrayList<>();
        midleBar.setVisibility(View.VISIBLE);
        // A keyword stored under user_giphy_keyword turns the first load into a search for that
        // keyword. Without one, the first load shows trending GIFs.
        String searchKeyword = Utils.getStoredString(this, "user_giphy_keyword");
        if (searchKeyword != null && searchKeyword.length() > 0) {
            searchText = searchKeyword;
            headingText.setText("Search results for '" + searchText + "' GIFs");
            setServiceResponse(searchKeyword);
        } else {
            searchText = "";
            headingText.setText("Showing trending GIFs");
            setTrendingResponse();
        }
    }

    private void setAdapter() {

        search_Adapter = new GIPHYAdapter(SearchTenorActivity.this, search_dashboard_list,
        new DashboardFragment.OnClickInterface() {

            @Override
            public void getCallBack(String text, int pos) {
                // The picked GIF's URLs go into static Constants fields before the next activity
                // starts, and the stock id is cleared. The same URLs are also sent as extras.
                Constants.stock_url = text;
                Constants.stock_id = "";
                // pos indexes search_dashboard_list, the list that showPage last handed to the
                // adapter.
                Constants.gif_thumb_url = search_dashboard_list.get(pos).getGifFixedUrl();
                Constants.gif_vid_url=search_dashboard_list.get(pos).getVideoUrl();
                Utils.sendEventToAWS(pinpointManager, "ShoutOut", "Create", "TENOR", "",
                        myPrefrence.getUserId());
                Intent intent = null;
                // The Schedule flow opens the planner screen and forwards the product time, date
                // and time it received. Any other process type opens ShoutOutActivity.
                if (processType.contentEquals("Schedule")) {
                    intent = new Intent(SearchTenorActivity.this, ShoutOutPlannrInstantPage.class);
                    intent.putExtra("ProductTime", "" + productTime);
                    intent.putExtra("Date", "" + selectDate);
                    intent.putExtra("Time", "" + selectTime);
                } else {
                    intent = new Intent(SearchTenorActivity.this, ShoutOutActivity.class);
                }
                intent.putExtra("fromTENOR", true);
                intent.putExtra("GalleryUrl",Constants.stock_url);
                intent.putExtra("VideoUrl",Constants.gif_vid_url);
                startActivity(intent);
            }
        }, new DashboardFragment.OnLoadMoreInterface() {
            @Override
            public void getLoadMoreCallBack() {
                // The gate stops a second page request while one is in flight, and stops any
                // request after a reply with no next token.
                if (loadMore && !serviceprogress)
                    loadMore();
            }
        }, loadMore);
        searchRecyclerView.setAdapter(search_Adapter);
        SpacesItemDecoration decoration = new SpacesItemDecoration(16);
        searchRecyclerView.addItemDecoration(decoration);
    }


    private void setServiceResponse(String query) {

        // Set before the request is sent, so a scroll to the end while it is outstanding does not
        // start another.
        serviceprogress = true;
        Log.e("Search", "_"+pagenumb+"_"+query);
        Utils.sendEventToGoogleAnalytics("TENOR", "SEARCH", query);

        Retrofit retrofit = new Retrofit.Builder().baseUrl(Constants.serverUrl("https://g.tenor.com/v1/")).
        addConverterFactory(GsonConverterFactory.create()).build();
        SignInApi service = retrofit.create(SignInApi.class);
        String out_content_filter="minimal";
        // The request carries the query, the stored tenor_config value and pagenumb. pagenumb is
        // empty for a first page and holds the last next token for every later page.
        Call<ResponseBody> call = service.getTenorSearch(out_content_filter, query,
        Utils.getStoredString(SearchTenorActivity.this,"tenor_config"), 16, pagenumb);
        // activeCall is assigned before enqueue, so the identity checks in both callbacks always
        // compare against the newest request.
        activeCall = call;
        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // For example, if the user searches "cat" and then "dog" before the first reply
                // arrives, activeCall is the "dog" call. The "cat" reply returns here and changes
                // no state.
                if (call != activeCall) return;
                if (response.isSuccessful()) {
                    try {
                        String jsonResponse = response.body().string();
                        JSONObject jsonRootObject = new JSONObject(jsonResponse);
                        // Any successful, parseable reply hides the progress and error views and
                        // shows the grid; an empty list is handled after parsing.
                        if (midleBar.getVisibility() == View.VISIBLE) {
                            midleBar.setVisibility(View.GONE);
                        }
                        if (noText.getVisibility() == View.VISIBLE) {
                            noText.setVisibility(View.GONE);
                        }
                        if (searchRecyclerView.getVisibility() == View.GONE) {
                            searchRecyclerView.setVisibility(View.VISIBLE);
                        }

                        // A reply whose next is some token T sets pagenumb to T and turns loadMore
                        // on. If next is absent or empty, loadMore stays off and pagenumb keeps
                        // its old value, which no later request uses.
                        String retnext = jsonRootObject.optString("next",null);
                        loadMore = false;
                        if (retnext != null && retnext.length() > 0){
                            loadMore = true;
                            pagenumb = retnext;
                        }

                        // A missing or empty results array adds nothing, so on a first page
                        // showPage shows "No GIFs found".
                        JSONArray jsonArray = jsonRootObject.optJSONArray("results");
                        if (jsonArray != null && jsonArray.length() > 0) {

                            for (int i = 0; i < jsonArray.length(); i++) {
                                GifFromGiphy mDashboardList = new GifFromGiphy();
                                String results = jsonArray.get(i).toString();
                                JSONObject jobject1 = new JSONObject(results);

                                JSONArray media = jobject1.optJSONArray("media");
                                if (media != null && media.length() > 0) {
                                    // Each media entry overwrites the three URLs on the same item,
                                    // so when there are several entries the last one's URLs are
                                    // kept.
                                    for (int p = 0; p < media.length(); p++){
                                        String rrresults = media.get(p).toString();
                                        JSONObject jobject = new JSONObject(rrresults);
                                        // If tinygif, gif or mp4 is absent, optJSONObject returns
                                        // null and this line throws. The whole reply then goes to
                                        // the catch, but the items already added stay in the list.
                                        String realurl_tiny = jobject.optJSONObject("tinygif").optString("url");


                                        String realurl = jobject.optJSONObject("gif").optString("url");
                                        String realurl_mp4 = jobject.optJSONObject("mp4").optString("url");
                                        mDashboardList.setGifUrl(realurl);
                                        mDashboardList.setGifFixedUrl(realurl_tiny);
                                        mDashboardList.setVideoUrl(realurl_mp4);
                                    }
                                }
                                // Every result adds one item, even when it has no media array.
                                // Such an item has none of its URLs set.
                                search_dashboard_list.add(mDashboardList);
                            }
                        }
                        // serviceprogress is cleared once the reply is parsed, with or without
                        // results.
                        showPage("No GIFs found");

                    } catch (Exception ex) {
                        // A body that can't be read or parsed ends like a finished page: showPage
                        // shows "Bad Network Connection", but only if nothing is listed.
                        Log.d("AppPosition", "Response FDail exmes_" + ex.getMessage());
                        showPage("Bad Network Connection");
                    }
                } else {
                    // A non-2xx status clears the in-flight flag but leaves loadMore and pagenumb
                    // as they were, so a later scroll can retry the same page.
                    serviceprogress = false;
                    // The error message replaces the grid only when nothing is listed. A failed
                    // later page leaves the earlier results on screen.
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
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failure of a superseded call is ignored, as in onResponse.
                if (call != activeCall) return;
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
                }
            }
        });
    }

    private void setTrendingResponse() {

        // Trending follows the same path as the search request: it sets the same in-flight flag,
        // uses the same paging fields and appends to the same list. It only omits the query.
        serviceprogress = true;
        Log.e("Trending","_"+pagenumb);
        Utils.sendEventToGoogleAnalytics("TENOR", "Trending", pagenumb+"");

        Retrofit retrofit = new Retrofit.Builder().baseUrl(Constants.serverUrl("https://g.tenor.com/v1/")).
        addConverterFactory(GsonConverterFactory.create()).build();
        SignInApi service = retrofit.create(SignInApi.class);
        String out_content_filter="minimal";
        // pagenumb is shared with the search path. searchGiphy and setInitialValue clear it before
        // a first trending page, so a search's token is never sent here.
        Call<ResponseBody> call = service.getTenorTrending(out_content_filter,
        Utils.getStoredString(SearchTenorActivity.this,"tenor_config"), 16, pagenumb);
        activeCall = call;
        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A trending reply that arrives after a newer request, whether search or trending,
                // is dropped by this check.
                if (call != activeCall) return;
                if (response.isSuccessful()) {
                    try {
                        String jsonResponse = response.body().string();
                        JSONObject jsonRootObject = new JSONObject(jsonResponse);
                        if (midleBar.getVisibility() == View.VISIBLE) {
                            midleBar.setVisibility(View.GONE);
                        }
                        if (noText.getVisibility() == View.VISIBLE) {
                            noText.setVisibility(View.GONE);
                        }
                        if (searchRecyclerView.getVisibility() == View.GONE) {
                            searchRecyclerView.setVisibility(View.VISIBLE);
                        }

                        // The same next-token rule as the search reply applies here.
                        String retnext = jsonRootObject.optString("next", null);
                        loadMore = false;
                        if (retnext != null && retnext.length() > 0){
                            loadMore = true;
                            pagenumb = retnext;
                        }

                        JSONArray jsonArray = jsonRootObject.optJSONArray("results");
                        if (jsonArray != null && jsonArray.length() > 0) {

                            for (int i = 0; i < jsonArray.length(); i++) {
                                GifFromGiphy mDashboardList = new GifFromGiphy();
                                String results = jsonArray.get(i).toString();
                                JSONObject jobject1 = new JSONObject(results);

                                JSONArray media = jobject1.optJSONArray("media");
                                if (media != null && media.length() > 0) {
                                    // Again, the last media entry wins, and a missing tinygif, gif
                                    // or mp4 object throws into the catch below.
                                    for (int p = 0; p < media.length(); p++){
                                        String rrresults = media.get(p).toString();
                                        JSONObject jobject = new JSONObject(rrresults);
                                        String realurl_tiny = jobject.optJSONObject("tinygif").optString("url");


                                        String realurl = jobject.optJSONObject("gif").optString("url");
                                        String realurl_mp4 = jobject.optJSONObject("mp4").optString("url");
                                        mDashboardList.setGifUrl(realurl);
                                        mDashboardList.setGifFixedUrl(realurl_tiny);
                                        mDashboardList.setVideoUrl(realurl_mp4);
                                    }
                                }
                                search_dashboard_list.add(mDashboardList);
                            }
                        }
                        // Ends the request whether the page held results or not. "No GIFs found"
                        // appears only when the list is still empty.
                        showPage("No GIFs found");

                    } catch (Exception ex) {
                        Log.d("AppPosition", "Response FDail exmes_" + ex.getMessage());
                        showPage("Bad Network Connection");
                    }
                } else {
                    // A non-2xx status keeps the paging state, so the same trending page can be
                    // asked for again.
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
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failure is ignored unless it belongs to the newest request.
                if (call != activeCall) return;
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
                }
            }
        });
    }

    private void loadMore() {
        // Without a connection nothing is sent, and loadMore stays true, so a later load-more
        // callback can try again.
        if (Utils.checkNetworkConnection(this)) {
            // The endpoint follows the current result set. For example, after a search for "cat",
            // searchText is "cat" and the next page comes from setServiceResponse. After trending,
            // searchText is empty and setTrendingResponse is used.
            if (searchText != null && searchText.length() > 0) {
                setServiceResponse(searchText);
            } else
                setTrendingResponse();

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // shout_out_change is a static flag read from Constants. When it is set on return to this
        // screen, the activity closes instead of showing the grid again.
        if (Constants.shout_out_change) {
            this.finish();
        }
    }

    /**
     * Ends the request with what is listed so far: a page read in full, or a reply that can't be
     * read. With nothing listed, the grid gives way to emptyText.
     */
    private void showPage(String emptyText) {
        // Cleared first, so the load-more gate opens again as soon as the adapter is told whether
        // more pages exist.
        serviceprogress = false;
        // The adapter receives the current list, which searchGiphy or setInitialValue may have
        // replaced with a new instance, along with the updated loadMore flag.
        search_Adapter.setFeedResponse(search_dashboard_list,loadMore);
        // A non-empty list keeps the grid visible whatever emptyText says, so a failed later page
        // never hides earlier results.
        if (search_dashboard_list.size() == 0) {
            midleBar.setVisibility(View.GONE);
            searchRecyclerView.setVisibility(View.GONE);
            noText.setVisibility(View.VISIBLE);
            noText.setText(emptyText);
        }
    }
}
