/*
 * Lets the user pick an animated GIF from a remote GIF API, either by keyword or, when there is no
 * keyword, from the trending feed, and hands the chosen GIF to a shout-out screen. Each fresh load
 * (onCreate, the search button or the keyboard search action) resets the paging cursor and
 * replaces search_dashboard_list with a new list, then calls setServiceResponse or
 * setTrendingResponse. Later pages come in through the adapter's load-more hook and are appended
 * to that same list. Each response callback compares the list it captured with the current one, so
 * replies for an abandoned load are dropped. Choosing a GIF stores its URLs in Constants fields
 * and starts the next screen, with extras that depend on processType.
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
 * Handles its own ripple completions and editor actions, so onCreate registers this instance as
 * the listener for both buttons and the text field.
 */
public class SearchGfycatActivity extends AppCompatActivity implements TextView.OnEditorActionListener, RippleView.OnRippleCompleteListener{

    RippleView searchBtn;
    MaterialEditText searcheditText;
    private RecyclerView searchRecyclerView;
    /**
     * serviceprogress is true from the start of a request until its reply is handled, and it
     * blocks load-more calls in the meantime. loadMore is true only while the last parsed page
     * returned a non-empty cursor.
     */
    private boolean serviceprogress = false,loadMore = false;
    Textview_Proximanova_Content noText;
    Textview_Proximanova_Heading headingText;
    PinpointManager pinpointManager;
    GIPHYAdapter search_Adapter;
    AVLoadingIndicatorView midleBar;
    private MyPreference myPrefrence;

    /**
     * Holds the items on screen. Each fresh load replaces it with a new object and it is never
     * cleared in place, so object identity tells a stale callback from a current one.
     */
    ArrayList<GifFromGiphy> search_dashboard_list;

    /**
     * Keyword of the current listing, empty for trending; loadMore() uses it to choose which
     * request continues the listing.
     */
    String searchText = "";
    /**
     * The first three are filled only for the Schedule process in onCreate and are passed on as
     * extras when a GIF is chosen.
     */
    String selectDate = "", selectTime = "", productTime = "", processType = "";

    /**
     * Paging cursor sent with each request: empty for the first page, then the last non-empty
     * cursor the server returned.
     */
    String pagenumb = "";

    @Override
    public void onComplete(RippleView rippleView) {
        // The delete icon closes the screen rather than clearing the field. The search button
        // takes the same path as the keyboard search action.
        switch (rippleView.getId()) {
            case R.id.search:
                searchGiphy();
                break;
            case R.id.deleteIcon:
                finish();
                break;
        }
    }

    /*
    Edittext search when keyboard search button is pressed...
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed; returning false leaves any other action to the
        // framework's default handling.
        if(actionId == EditorInfo.IME_ACTION_SEARCH){
            searchGiphy();
            return true;
        }
        return false;
    }

    /**
     * Starts a fresh load from the field's text. An empty field falls back to the keyword stored
     * under user_giphy_keyword, and with none stored it shows the trending feed. Every branch
     * resets the cursor, loadMore and the list before the request, so results never mix with an
     * earlier listing.
     */
    private void searchGiphy() {
        Utils.disableSoftkeyBoardOnButtonClicked(this,searchBtn);

        // Kept on the activity so that later load-more requests repeat this keyword.
        searchText = searcheditText.getText().toString();

        if(searchText!=null&&searchText.length()>0){
            pagenumb = "";
            loadMore = false;
            // A new list object makes any reply still pending for the old list fail the identity
            // check in its callback.
            search_dashboard_list = new ArrayList<>();
            noText.setVisibility(View.GONE);
            searchRecyclerView.setVisibility(View.GONE);
            // The spinner stays up, with the grid and message hidden, until the first reply is
            // handled.
            midleBar.setVisibility(View.VISIBLE);

            headingText.setText("Search results for '"+searchText+"' GIFs");
            setServiceResponse(searchText);
        }else{
            pagenumb = "";
            loadMore = false;
            search_dashboard_list = new ArrayList<>();
            noText.setVisibility(View.GONE);
            searchRecyclerView.setVisibility(View.GONE);
            midleBar.setVisibility(View.VISIBLE);

            String lastsearch = Utils.getStoredString(this,"user_giphy_keyword");
            if(lastsearch!=null&&lastsearch.length()>0){
                // Adopting the stored keyword as searchText makes later pages continue this search
                // rather than the trending feed.
                searchText = lastsearch;
                headingText.setText("Search results for '"+searchText+"' GIFs");
                setServiceResponse(lastsearch);
            }else {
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

        // Defaults to Share. Only an extra equal to Schedule changes the destination screen and
        // causes the product time, date and time extras to be read.
        processType = "Share";
        String pt = getIntent().getStringExtra("ProcessType");
        if(pt!=null&&pt.length()>0){
            processType = pt;
        }
        if(processType.contentEquals("Schedule")){
            productTime = getIntent().getStringExtra("ProductTime");
            selectDate = getIntent().getStringExtra("Date");
            selectTime = getIntent().getStringExtra("Time");

        }
        pinpointManager = Constants.getPinpointManager(getApplicationContext());

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        myPrefrence = new MyPreference(this);

        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/proximanova_content.otf");

        searcheditText = findViewById(R.id.editText1);
        searchRecyclerView = findViewById(R.id.search_gridview);
        searchRecyclerView.setHasFixedSize(true);
        // Two-column vertical staggered grid.
        searchRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
        noText = findViewById(R.id.no_product);
        headingText = findViewById(R.id.giphy_heading);

        midleBar = findViewById(R.id.progressBar2);

        search_dashboard_list = new ArrayList<>();

        searcheditText.setTypeface(tf);
        RippleView clearBtn = findViewById(R.id.deleteIcon);
        clearBtn.setOnRippleCompleteListener(this);

        searchBtn = findViewById(R.id.search);
        searchBtn.setOnRippleCompleteListener(this);
        searcheditText.setOnEditorActionListener(this);

        // The views must be found before setInitialValue, which changes their visibility.
        // setInitialValue runs before setAdapter so the adapter is built around the list it has
        // just created, and that list is the one the first request captured.
        setInitialValue();
        setAdapter();
    }

    /**
     * Same reset as an empty search: the stored keyword if there is one, otherwise trending. The
     * grid and message are hidden and the spinner shown while the first page loads.
     */
    private void setInitialValue() {

        if(searchRecyclerView.getVisibility()== View.VISIBLE){
            searchRecyclerView.setVisibility(View.GONE);
        }
        if(noText.getVisibility()== View.VISIBLE){
            noText.setVisibility(View.GONE);
        }
        pagenumb = "";
        loadMore = false;
        search_dashboard_list = new ArrayList<>();
        midleBar.setVisibility(View.VISIBLE);

        String lastsearch = Utils.getStoredString(this,"user_giphy_keyword");
        if(lastsearch!=null&&lastsearch.length()>0){
            searchText = lastsearch;
            headingText.setText("Search results for '"+searchText+"' GIFs");
            setServiceResponse(lastsearch);
        }else {
            searchText = "";
            headingText.setText("Showing trending GIFs");
            setTrendingResponse();
        }
    }

    private void setAdapter() {
        // The adapter receives the click hook, the load-more hook and the current loadMore flag;
        // showPage later hands it each updated list and flag.
        search_Adapter = new GIPHYAdapter(this,search_dashboard_list,new DashboardFragment.OnClickInterface() {
            @Override
            public void getCallBack(String url, int position) {
                Constants.stock_url = url;
                Constants.stock_id = "";

                // The position is looked up in search_dashboard_list, so this relies on the
                // adapter showing that same list. The fixed URL becomes the thumbnail and the mp4
                // URL the video.
                Constants.gif_thumb_url = search_dashboard_list.get(position).getGifFixedUrl();
                Constants.gif_vid_url = search_dashboard_list.get(position).getVideoUrl();
                Utils.sendEventToAWS(pinpointManager,"ShoutOut","Create","GFYCAT","", myPrefrence.getUserId());

                Intent intent;
                // Schedule goes to the planner screen with the product time, date and time
                // forwarded; every other process type goes to ShoutOutActivity.
                if(processType.contentEquals("Schedule")){
                    intent = new Intent(SearchGfycatActivity.this,ShoutOutPlannrInstantPage.class);
                    intent.putExtra("ProductTime",""+productTime);
                    intent.putExtra("Date",""+selectDate);
                    intent.putExtra("Time",""+selectTime);
                }else {
                    intent = new Intent(SearchGfycatActivity.this,ShoutOutActivity.class);
                }

                // These extras are sent to whichever screen was chosen above.
                intent.putExtra("fromGFYCAT",true);
                intent.putExtra("GalleryUrl", Constants.stock_url);
                intent.putExtra("VideoUrl",Constants.gif_vid_url);
                startActivity(intent);

            }
        }, new DashboardFragment.OnLoadMoreInterface() {
            @Override
            public void getLoadMoreCallBack() {
                // Paging continues only when the last page had a cursor and no request is in
                // flight, so repeated scroll callbacks start at most one request at a time.
                if(loadMore) {
                    if (!serviceprogress) {
                        loadMore();
                    }
                }
            }
        },loadMore);

        searchRecyclerView.setAdapter(search_Adapter);

        // Adds 16 spacing between grid items. setAdapter runs once from onCreate, so the
        // decoration is added once.
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(16);
        searchRecyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * Requests one page of 16 keyword results at cursor pagenumb. In the callback, the reply's
     * cursor becomes the next pagenumb and each entry is appended to the captured list. Example: a
     * first call with an empty pagenumb gets cursor C and 16 items, so loadMore turns true and the
     * next call sends C. A later reply with no cursor turns loadMore false and paging stops.
     */
    private void setServiceResponse(String searchText) {
        serviceprogress = true;
        Log.e("Search","_"+pagenumb+"_"+searchText);

        Utils.sendEventToGoogleAnalytics("GFYCAT","SEARCH",searchText);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.serverUrl("https://api.gfycat.com/v1/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        SignInApi createListingService =
                retrofit.create(SignInApi.class);

        // This captured reference is what the callbacks compare against the live field.
        final ArrayList<GifFromGiphy> requestList = search_dashboard_list;
        Call<ResponseBody> call = createListingService.getGfyCatSearch(searchText,16,pagenumb);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A response for a list that a newer load has replaced is ignored.
                if(requestList != search_dashboard_list){
                    return;
                }

                if(response.isSuccessful()){
                    try {
                        String res = response.body().string();
                        JSONObject jsonObject = new JSONObject(res);

                        if(midleBar.getVisibility()== View.VISIBLE){
                            midleBar.setVisibility(View.GONE);
                        }
                        if(noText.getVisibility()== View.VISIBLE){
                            noText.setVisibility(View.GONE);
                        }
                        if(searchRecyclerView.getVisibility()== View.GONE){
                            searchRecyclerView.setVisibility(View.VISIBLE);
                        }

                        // A missing or empty cursor ends paging; a non-empty one is stored for the
                        // next request.
                        String cursor = jsonObject.optString("cursor",null);
                        loadMore = false;
                        if(cursor!=null&&cursor.length()>0){
                            loadMore = true;
                            pagenumb = cursor;
                        }

                        // A missing or empty gfycats array adds nothing, and showPage then shows
                        // the empty message if the list is still empty.
                        JSONArray gfyCatsArr_json = jsonObject.optJSONArray("gfycats");
                        if(gfyCatsArr_json!=null&&gfyCatsArr_json.length()>0){
                            for(int i = 0;i<gfyCatsArr_json.length();i++){
                                GifFromGiphy giphy = new GifFromGiphy();

                                String data = gfyCatsArr_json.get(i).toString();
                                JSONObject imgObj = new JSONObject(data);
                                JSONObject contentUrlsArr_json = imgObj.optJSONObject("content_urls");
                                // getJSONObject throws when max1mbGif or max5mbGif is absent, and
                                // a missing content_urls also makes these calls throw. The catch
                                // then ends the page and keeps the items parsed before that entry.
                                JSONObject imgurl = contentUrlsArr_json.getJSONObject("max1mbGif");
                                JSONObject imgurlgif = contentUrlsArr_json.getJSONObject("max5mbGif");

                                // The video URL comes from content_urls.mp4.url when that object
                                // is present and non-empty. Otherwise it comes from the top-level
                                // mp4Url, and it is left empty when neither exists. Example: with
                                // no mp4 object and mp4Url set to V, the item's video URL is V.
                                JSONObject mp4Obj = contentUrlsArr_json.optJSONObject("mp4");
                                String gifUrl = imgurl.optString("url");
                                String gifUrlGif = imgurlgif.optString("url");
                                String mp4url = "";
                                if(mp4Obj!=null&&mp4Obj.length()>0){
                                    mp4url = mp4Obj.optString("url");
                                }else {
                                    String mp4Url = imgObj.optString("mp4Url",null);
                                    if(mp4Url!=null&&mp4Url.length()>0){
                                        mp4url = mp4Url;
                                    }
                                }

                                // The max5mbGif URL becomes the gif URL and the max1mbGif URL the
                                // fixed one.
                                giphy.setGifUrl(gifUrlGif);
                                giphy.setGifFixedUrl(gifUrl);
                                giphy.setVideoUrl(mp4url);

                                search_dashboard_list.add(giphy);
                            }
                        }
                        // The in-flight flag is cleared and the adapter refreshed for every page,
                        // including an empty one.
                        showPage("No GIFs found");

                    } catch (Exception e) {
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                        showPage("Unable to load GIFs");
                    }
                }else{
                    // An HTTP error leaves loadMore and pagenumb unchanged, so when items are
                    // already listed, a later load-more call resends the same cursor. Only an
                    // empty list shows the network message.
                    serviceprogress = false;
                    if(search_dashboard_list == null || search_dashboard_list.size() == 0){

                        if(midleBar.getVisibility()== View.VISIBLE){
                            midleBar.setVisibility(View.GONE);
                        }
                        if(searchRecyclerView.getVisibility()== View.VISIBLE){
                            searchRecyclerView.setVisibility(View.GONE);
                        }

                        if(noText.getVisibility()== View.GONE){
                            noText.setVisibility(View.VISIBLE);
                        }
                        noText.setText("Bad Network Connection");

                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On failure the same stale check applies, and the network message appears only
                // when nothing is listed.
                if(requestList != search_dashboard_list){
                    return;
                }
                serviceprogress = false;
                if(search_dashboard_list == null || search_dashboard_list.size() == 0){

                    if(midleBar.getVisibility()== View.VISIBLE){
                        midleBar.setVisibility(View.GONE);
                    }

                    if(searchRecyclerView.getVisibility()== View.VISIBLE){
                        searchRecyclerView.setVisibility(View.GONE);
                    }

                    if(noText.getVisibility()== View.GONE){
                        noText.setVisibility(View.VISIBLE);
                    }
                    noText.setText("Bad Network Connection");

                }
            }
        });
    }

    /**
     * Same flow as setServiceResponse but for the trending feed: it sends the tag trending with
     * the page size and cursor, and its callbacks follow the same parsing, paging and stale-reply
     * rules as the search callbacks.
     */
    private void setTrendingResponse() {
        serviceprogress = true;
        Log.e("Trending","_"+pagenumb);
        Utils.sendEventToGoogleAnalytics("GFYCAT","Trending",""+pagenumb);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.serverUrl("https://api.gfycat.com/v1/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        SignInApi createListingService =
                retrofit.create(SignInApi.class);

        final ArrayList<GifFromGiphy> requestList = search_dashboard_list;
        // An empty pagenumb asks for the first page and a stored cursor asks for the page after
        // it.
        Call<ResponseBody> call = createListingService.getGfyCatTrending("trending",16,pagenumb);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A response for a list that a newer load has replaced is ignored.
                if(requestList != search_dashboard_list){
                    return;
                }

                if(response.isSuccessful()){
                    try {
                        String res = response.body().string();
                        JSONObject jsonObject = new JSONObject(res);

                        if(midleBar.getVisibility()== View.VISIBLE){
                            midleBar.setVisibility(View.GONE);
                        }
                        if(noText.getVisibility()== View.VISIBLE){
                            noText.setVisibility(View.GONE);
                        }
                        if(searchRecyclerView.getVisibility()== View.GONE){
                            searchRecyclerView.setVisibility(View.VISIBLE);
                        }

                        // As in search, a non-empty cursor keeps paging on and a missing or empty
                        // one ends it.
                        String cursor = jsonObject.optString("cursor",null);
                        loadMore = false;
                        if(cursor!=null&&cursor.length()>0){
                            loadMore = true;
                            pagenumb = cursor;
                        }

                        JSONArray gfyCatsArr_json = jsonObject.optJSONArray("gfycats");
                        if(gfyCatsArr_json!=null&&gfyCatsArr_json.length()>0){
                            for(int i = 0;i<gfyCatsArr_json.length();i++){
                                GifFromGiphy giphy = new GifFromGiphy();

                                String data = gfyCatsArr_json.get(i).toString();
                                JSONObject imgObj = new JSONObject(data);
                                JSONObject contentUrlsArr_json = imgObj.optJSONObject("content_urls");
                                // A missing content_urls, max1mbGif or max5mbGif throws here and
                                // ends the page through the catch.
                                JSONObject imgurl = contentUrlsArr_json.getJSONObject("max1mbGif");
                                JSONObject imgurlgif = contentUrlsArr_json.getJSONObject("max5mbGif");

                                // As in search, mp4 is optional. The top-level mp4Url is the
                                // fallback when the mp4 object is missing or empty.
                                JSONObject mp4Obj = contentUrlsArr_json.optJSONObject("mp4");
                                String gifUrl = imgurl.optString("url");
                                String gifUrlGif = imgurlgif.optString("url");
                                String mp4url = "";
                                if(mp4Obj!=null&&mp4Obj.length()>0){
                                    mp4url = mp4Obj.optString("url");
                                }else {
                                    String mp4Url = imgObj.optString("mp4Url",null);
                                    if(mp4Url!=null&&mp4Url.length()>0){
                                        mp4url = mp4Url;
                                    }
                                }

                                // The larger GIF URL goes to the gif URL and the smaller one to
                                // the fixed URL, which the click handler uses as the thumbnail.
                                giphy.setGifUrl(gifUrlGif);
                                giphy.setGifFixedUrl(gifUrl);
                                giphy.setVideoUrl(mp4url);

                                search_dashboard_list.add(giphy);
                            }
                        }
                        showPage("No GIFs found");

                    } catch (Exception e) {
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                        showPage("Unable to load GIFs");
                    }
                }else{
                    // An HTTP error keeps the cursor and loadMore as they were; the message
                    // replaces the grid only when nothing is listed yet.
                    serviceprogress = false;
                    if(search_dashboard_list == null || search_dashboard_list.size() == 0){

                        if(midleBar.getVisibility()== View.VISIBLE){
                            midleBar.setVisibility(View.GONE);
                        }
                        if(searchRecyclerView.getVisibility()== View.VISIBLE){
                            searchRecyclerView.setVisibility(View.GONE);
                        }

                        if(noText.getVisibility()== View.GONE){
                            noText.setVisibility(View.VISIBLE);
                        }
                        noText.setText("Bad Network Connection");

                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(requestList != search_dashboard_list){
                    return;
                }
                serviceprogress = false;
                if(search_dashboard_list == null || search_dashboard_list.size() == 0){

                    if(midleBar.getVisibility()== View.VISIBLE){
                        midleBar.setVisibility(View.GONE);
                    }
                    if(searchRecyclerView.getVisibility()== View.VISIBLE){
                        searchRecyclerView.setVisibility(View.GONE);
                    }

                    if(noText.getVisibility()== View.GONE){
                        noText.setVisibility(View.VISIBLE);
                    }
                    noText.setText("Bad Network Connection");

                }
            }
        });
    }

    /**
     * Load More service Response.....
     */

    private void loadMore() {
        // Without a network connection nothing is sent and serviceprogress stays false, so a later
        // load-more call can try again.
        if(Utils.checkNetworkConnection(this)){
            // A non-empty searchText continues the keyword search and an empty one continues
            // trending. The list is not replaced, so the new page appends to it and passes the
            // identity check.
            if(searchText!=null&&searchText.length()>0){
                setServiceResponse(searchText);
            }else {
                setTrendingResponse();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When Constants.shout_out_change is set on return to this screen, the picker closes as
        // well.
        if(Constants.shout_out_change){
            finish();
        }
    }

    /**
     * Ends the request with what is listed so far: a page read in full, or a reply that can't be
     * read. With nothing listed, the grid gives way to emptyText.
     */
    private void showPage(String emptyText) {
        // The in-flight flag is cleared for parsed and unparsable replies alike, which lets the
        // load-more hook start the next page.
        serviceprogress = false;
        midleBar.setVisibility(View.GONE);
        // The adapter receives the live list and the loadMore flag this reply produced.
        search_Adapter.setFeedResponse(search_dashboard_list,loadMore);
        // When items are listed, the grid stays as the success path left it and emptyText is not
        // shown.
        if(search_dashboard_list.size() == 0){
            searchRecyclerView.setVisibility(View.GONE);
            noText.setVisibility(View.VISIBLE);
            noText.setText(emptyText);
        }
    }
}
