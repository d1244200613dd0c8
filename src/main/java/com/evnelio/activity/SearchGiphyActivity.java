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
 * Implements both listener interfaces so that this one instance can be registered for the two
 * ripple buttons and for the keyboard's search action.
 */
public class SearchGiphyActivity extends AppCompatActivity implements TextView.OnEditorActionListener,RippleView.OnRippleCompleteListener {

    /**
     * The typed text is read only when searchGiphy runs, not as the user types.
     */
    MaterialEditText searcheditText;
    RippleView searchBtn;
    private RecyclerView searchRecyclerView;
    /**
     * serviceprogress is true while a page request is outstanding and blocks load-more; loadMore
     * records whether the last parsed pagination reported items beyond the current page, and the
     * adapter receives it with each update.
     */
    private boolean serviceprogress = false, loadMore = false;
    Textview_Proximanova_Content noText;
    Textview_Proximanova_Heading headingText;
    /**
     * Zero-based page index; each request asks from offset 10 * pagenumb, so page 2 starts at item
     * 20. Reset to 0 on each fresh search, raised by loadMore and stepped back when a later page
     * fails.
     */
    int pagenumb = 0;
    private MyPreference myPrefrence;
    GIPHYAdapter search_Adapter;
    /**
     * Items shown so far. A fresh search assigns a new list instead of clearing this one, and each
     * request callback compares its captured list with this field, so replies started for an older
     * list are dropped.
     */
    ArrayList<GifFromGiphy> search_dashboard_list;
    AVLoadingIndicatorView midleBar;
    /**
     * An empty searchText means trending mode for loadMore; selectDate, selectTime and productTime
     * are read from the intent only in Schedule mode and are forwarded when a GIF is picked.
     */
    String searchText = "", selectDate = "", selectTime = "", productTime = "", processType = "";
    /**
     * Used to send the Create event when a GIF is picked.
     */
    PinpointManager pinpointManager;

    @Override
    public void onComplete(RippleView view) {
        // Both ripple buttons share this listener, so the view id picks the action: the close icon
        // ends the activity and the search button runs a search.
        switch (view.getId()) {
            case R.id.deleteIcon:
                finish();
                break;
            case R.id.search:
                searchGiphy();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView view, int action, KeyEvent keyEvent) {
        // Only the keyboard's search action is handled; returning true consumes it, while any
        // other action returns false so the editor's default handling still runs.
        switch (action) {
            case EditorInfo.IME_ACTION_SEARCH:

                searchGiphy();
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Starts a new search from page 0 with the typed text. When the box is empty it repeats the
     * start-up behaviour: the stored keyword first, trending otherwise. Either way the grid and
     * the notice are hidden and the spinner shown before the request goes out.
     */
    private void searchGiphy() {

        Utils.disableSoftkeyBoardOnButtonClicked(this, searchBtn);

        searchText = searcheditText.getText().toString();

        // A new list here, not a cleared one, is what lets the callbacks recognise and drop
        // replies from any request still running for the previous list.
        if (searchText != null && searchText.length() > 0) {
            pagenumb = 0;
            loadMore = false;
            search_dashboard_list = new ArrayList<>();
            noText.setVisibility(View.GONE);
            searchRecyclerView.setVisibility(View.GONE);
            midleBar.setVisibility(View.VISIBLE);

            // The heading quotes the raw text, so typing cats gives Search results for 'cats'
            // GIFs.
            headingText.setText("Search results for '" + searchText + "' GIFs");
            setServiceResponse(searchText);
        } else {
            pagenumb = 0;
            loadMore = false;
            search_dashboard_list = new ArrayList<>();
            noText.setVisibility(View.GONE);
            searchRecyclerView.setVisibility(View.GONE);
            midleBar.setVisibility(View.VISIBLE);

            // fall back to the stored keyword, or to trending GIFs when there is none
            String lastString = Utils.getStoredString(this, "user_giphy_keyword");
            if (lastString != null && lastString.length() > 0) {
                searchText = lastString;
                headingText.setText("Search results for '" + searchText + "' GIFs");
                setServiceResponse(lastString);
            } else {
                searchText = "";
                headingText.setText("Showing trending GIFs");
                setTrendingResponse();
            }
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the launch mode from the intent, binds views and listeners, then starts the first
        // page before building the adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_giphy);
        Utils.disableSoftKeyBoard(this);
        // Share is the default; any non-empty ProcessType extra replaces it, and later checks
        // react only to the exact, case-sensitive value Schedule.
        processType = "Share";
        String processName = getIntent().getStringExtra("ProcessType");
        if (processName != null && processName.length() > 0) {
            processType = processName;
        }

        // Only in Schedule mode are these three extras read; in any other mode the fields stay
        // empty strings.
        if (processType.contentEquals("Schedule")) {
            productTime = getIntent().getStringExtra("ProductTime");
            selectDate = getIntent().getStringExtra("Date");
            selectTime = getIntent().getStringExtra("Time");
        }

        pinpointManager = Constants.getPinpointManager(getApplicationContext());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        myPrefrence = new MyPreference(SearchGiphyActivity.this);


        // The content font from assets is applied only to the search box.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/proximanova_content.otf");
        searcheditText = (MaterialEditText) findViewById(R.id.editText1);

        searchRecyclerView = (RecyclerView) findViewById(R.id.search_gridview);
        searchRecyclerView.setHasFixedSize(true);
        // Two vertical columns of a staggered grid, so items of different heights are packed
        // without row alignment.
        searchRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        noText = (Textview_Proximanova_Content) findViewById(R.id.no_product);
        headingText = (Textview_Proximanova_Heading) findViewById(R.id.giphy_heading);
        midleBar = (AVLoadingIndicatorView) findViewById(R.id.progressBar2);

        // setInitialValue below replaces this list, and that replacement is the one passed to the
        // adapter.
        search_dashboard_list = new ArrayList<>();

        searcheditText.setTypeface(typeface);
        RippleView closeIcon = (RippleView) findViewById(R.id.deleteIcon);
        closeIcon.setOnRippleCompleteListener(this);
        searchBtn = (RippleView) findViewById(R.id.search);
        searchBtn.setOnRippleCompleteListener(this);
        searcheditText.setOnEditorActionListener(this);

        // setInitialValue only enqueues the request; setAdapter builds the adapter right after,
        // and Retrofit on Android delivers callbacks on the main thread, so no reply can reach
        // search_Adapter before onCreate returns.
        setInitialValue();
        setAdapter();
    }

    /**
     * Start-up load: resets paging, then requests either the last stored keyword or trending. It
     * matches the empty-box branch of searchGiphy.
     */
    private void setInitialValue() {

        if (searchRecyclerView.getVisibility() == View.VISIBLE) {
            searchRecyclerView.setVisibility(View.GONE);
        }
        if (noText.getVisibility() == View.VISIBLE) {
            noText.setVisibility(View.GONE);
        }
        pagenumb = 0;
        loadMore = false;
        // This list is the one setAdapter hands to the adapter and the one the first request
        // captures, so the first reply passes the staleness check.
        search_dashboard_list = new ArrayList<>();

        midleBar.setVisibility(View.VISIBLE);
        String lastString = Utils.getStoredString(this, "user_giphy_keyword");
        if (lastString != null && lastString.length() > 0) {
            searchText = lastString;
            headingText.setText("Search results for '" + searchText + "' GIFs");
            setServiceResponse(lastString);
        } else {
            searchText = "";
            headingText.setText("Showing trending GIFs");
            setTrendingResponse();
        }
    }

    /**
     * Builds the adapter with two callbacks, one for a tapped GIF and one for reaching the end of
     * the list, then adds spacing between cells. It runs only from onCreate, so the decoration is
     * added once.
     */
    private void setAdapter() {

        search_Adapter = new GIPHYAdapter(SearchGiphyActivity.this, search_dashboard_list, new DashboardFragment.OnClickInterface() {
            @Override
            public void getCallBack(String url, int pos) {

                // The pick is published through static Constants fields as well as through the
                // intent, and stock_id is emptied for a GIPHY pick.
                Constants.stock_url = url;
                Constants.stock_id = "";
                // pos is resolved against this activity's current list, so it relies on the
                // adapter showing the same list in the same order.
                Constants.gif_thumb_url = search_dashboard_list.get(pos).getGifFixedUrl();
                Constants.gif_vid_url = search_dashboard_list.get(pos).getVideoUrl();
                Utils.sendEventToAWS(pinpointManager, "ShoutOut", "Create", "GIPHY", "", myPrefrence.getUserId());

                Intent galleryIntent = null;
                // Schedule mode goes to the planner screen with the date, time and product time
                // received at launch; any other mode goes straight to ShoutOutActivity.
                if (processType.contentEquals("Schedule")) {
                    galleryIntent = new Intent(SearchGiphyActivity.this, ShoutOutPlannrInstantPage.class);
                    galleryIntent.putExtra("ProductTime", "" + productTime);
                    galleryIntent.putExtra("Date", "" + selectDate);
                    galleryIntent.putExtra("Time", "" + selectTime);
                } else {
                    galleryIntent = new Intent(SearchGiphyActivity.this, ShoutOutActivity.class);
                }
                // Both targets get the fromGIPHY flag together with the original GIF URL and the
                // looping video URL.
                galleryIntent.putExtra("fromGIPHY", true);
                galleryIntent.putExtra("GalleryUrl", Constants.stock_url);
                galleryIntent.putExtra("VideoUrl", Constants.gif_vid_url);
                startActivity(galleryIntent);

            }
        }, new DashboardFragment.OnLoadMoreInterface() {
            @Override
            public void getLoadMoreCallBack() {
                // Both checks matter: loadMore stops requests past the last reported item, and
                // serviceprogress stops a second request while one is still in flight.
                if (loadMore) {
                    if (!serviceprogress) {
                        loadMore();
                    }
                }
            }
        }, loadMore);
        searchRecyclerView.setAdapter(search_Adapter);

        // 16 is passed straight to SpacesItemDecoration, which sets its unit.
        SpacesItemDecoration decoration = new SpacesItemDecoration(16);
        searchRecyclerView.addItemDecoration(decoration);
    }


    /**
     * Requests one page of search results for the given term at the current pagenumb and appends
     * them to search_dashboard_list; setTrendingResponse repeats the same parsing and error
     * handling.
     */
    private void setServiceResponse(String searchText) {
        // Set before the request so a second page cannot start while this one runs. It is cleared
        // on a non-empty page, on a reply that fails to parse, on an unsuccessful response and on
        // failure.
        serviceprogress = true;
        // Logged at error level with page and term, for example _2_cats.
        Log.e("Search", "_" + pagenumb + "_" + searchText);
        Utils.sendEventToGoogleAnalytics("GIPHY", "SEARCH", searchText);

        // A new Retrofit instance is built for every page, with the base URL passed through
        // Constants.serverUrl.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.serverUrl("https://api.giphy.com/v1/")).addConverterFactory(GsonConverterFactory.create())
                .build();

        SignInApi userService = retrofit.create(SignInApi.class);
        // Arguments are the term, the stored giphy_config value, 10 and 10 * pagenumb; with
        // pagenumb 3 the last is 30, so each page steps on by the same ten that a page asks for.
        Call<ResponseBody> resultCall = userService.getGIPHYSearch(searchText, Utils.getStoredString(this, "giphy_config"), 10
                , 10 * pagenumb);
        // Captures the list this request belongs to; both callbacks compare it with the field to
        // detect that a newer search has replaced the list.
        final ArrayList<GifFromGiphy> requestList = search_dashboard_list;

        resultCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A stale reply is dropped without touching serviceprogress, which the newer
                // request has already set.
                if (requestList != search_dashboard_list) {
                    return;
                }

                if (response.isSuccessful()) {
                    try {

                        // The body is read once into a string and parsed with org.json rather than
                        // through the Gson converter.
                        String dataList = response.body().string();
                        JSONObject jsonObject = new JSONObject(dataList);
                        // getJSONObject throws when "meta" or "pagination" is absent. The catch
                        // below then shows what was parsed, or the error text when nothing was.
                        JSONObject meta = jsonObject.getJSONObject("meta");
                        JSONObject pagination = jsonObject.getJSONObject("pagination");
                        JSONArray jsonDataArray = jsonObject.optJSONArray("data");

                        // A missing status counts as 0 and takes the error branch further down.
                        int statusCode = meta.optInt("status", 0);
                        if (statusCode == 200) {

                            // Success hides the spinner and the notice and shows the grid before
                            // any item is parsed.
                            if (midleBar.getVisibility() == View.VISIBLE) {
                                midleBar.setVisibility(View.GONE);
                            }
                            if (noText.getVisibility() == View.VISIBLE) {
                                noText.setVisibility(View.GONE);
                            }
                            if (searchRecyclerView.getVisibility() == View.GONE) {
                                searchRecyclerView.setVisibility(View.VISIBLE);
                            }

                            if (pagination != null) {
                                int recordCount = pagination.optInt("count", 0);
                                int offset = pagination.optInt("offset", 0);
                                int totalCount = pagination.optInt("total_count", 0);
                                // Worked example: total_count 500, count 10, offset 20 gives 10 +
                                // 20 = 30. Since 500 > 30, loadMore becomes true.
                                if (totalCount > recordCount + offset) {
                                    loadMore = true;
                                } else {
                                    loadMore = false;
                                }
                            } else {
                                loadMore = false;
                            }

                            // Items are appended to the list the adapter already holds, so earlier
                            // pages stay and the new items follow them.
                            if (jsonDataArray != null && jsonDataArray.length() > 0) {
                                for (int i = 0; i < jsonDataArray.length(); i++) {

                                    GifFromGiphy gif = new GifFromGiphy();
                                    // Each item is turned back into text and parsed again as its
                                    // own JSONObject.
                                    String jsonString = jsonDataArray.get(i).toString();
                                    JSONObject newjsonObject = new JSONObject(jsonString);
                                    // Each item needs "images" with "fixed_width_downsampled",
                                    // "original" and "looping". If one is missing, a null
                                    // dereference ends the loop in the catch below. Items parsed
                                    // before it stay in the list, and the catch shows them.
                                    JSONObject imageJsonObject = newjsonObject.optJSONObject("images");
                                    JSONObject fixedJsonObject = imageJsonObject.optJSONObject("fixed_width_downsampled");
                                    JSONObject origianlJsonObject = imageJsonObject.optJSONObject("original");
                                    JSONObject videoJsonObject = imageJsonObject.optJSONObject("looping");
                                    // optString yields an empty string when url or mp4 is absent,
                                    // so an object that exists but lacks the key gives an empty
                                    // URL instead of an exception.
                                    String gifFixedUrl = fixedJsonObject.optString("url");
                                    String gifUrl = origianlJsonObject.optString("url");
                                    String videoUrl = videoJsonObject.optString("mp4");

                                    gif.setGifUrl(gifUrl);
                                    gif.setGifFixedUrl(gifFixedUrl);
                                    gif.setVideoUrl(videoUrl);
                                    search_dashboard_list.add(gif);
                                }
                                // Cleared only after every item has been added; then the adapter
                                // receives the list together with the new loadMore.
                                serviceprogress = false;
                                search_Adapter.setFeedResponse(search_dashboard_list, loadMore);

                            } else {
                                // An empty data array ends paging. A meta msg of OK means a valid
                                // but empty page, and the adapter is refreshed with the unchanged
                                // list; any other msg replaces the grid as a notice.
                                loadMore = false;
                                String message = meta.optString("msg", "Something went wrong!");
                                if (!message.contentEquals("OK")) {
                                    if (searchRecyclerView.getVisibility() == View.VISIBLE) {
                                        searchRecyclerView.setVisibility(View.GONE);
                                    }
                                    if (noText.getVisibility() == View.GONE) {
                                        noText.setVisibility(View.VISIBLE);
                                    }
                                    noText.setText(meta.optString("msg", "Something went wrong!"));
                                } else {
                                    search_Adapter.setFeedResponse(search_dashboard_list, loadMore);
                                }
                            }

                        } else {
                            // A status other than 200 hides the spinner and the grid and shows the
                            // server's msg, or the fallback text when msg is absent.
                            loadMore = false;
                            midleBar.setVisibility(View.GONE);
                            if (searchRecyclerView.getVisibility() == View.VISIBLE) {
                                searchRecyclerView.setVisibility(View.GONE);
                            }
                            if (noText.getVisibility() == View.GONE) {
                                noText.setVisibility(View.VISIBLE);
                            }
                            noText.setText(meta.optString("msg", "Something went wrong!"));
                        }

                    } catch (Exception exmes) {
                        // Any exception raised while reading or parsing, including the
                        // missing-field cases noted above, lands here.
                        Log.d("AppPosition", "Response FDail exmes_" + exmes.getMessage());
                        onUnreadablePage();
                    }
                } else {
                    serviceprogress = false;
                    // With nothing shown yet, a bad response swaps the spinner for a network
                    // message. Once items are visible, they stay, and only the page counter steps
                    // back (only when above 0) so the next load-more asks for that offset again.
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
                        if (pagenumb > 0) {
                            pagenumb--;
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (requestList != search_dashboard_list) {
                    return;
                }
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
                    if (pagenumb > 0) {
                        pagenumb--;
                    }
                }
            }
        });

    }

    /**
     * Trending counterpart of setServiceResponse with the same paging, staleness check and
     * parsing, but it sends no search term and tags the analytics event with the page number.
     */
    private void setTrendingResponse() {
        serviceprogress = true;
        Log.e("Trending", "_" + pagenumb);
        Utils.sendEventToGoogleAnalytics("GIPHY", "Trending", "" + pagenumb);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.serverUrl("https://api.giphy.com/v1/")).addConverterFactory(GsonConverterFactory.create())
                .build();

        SignInApi userService = retrofit.create(SignInApi.class);
        // The first argument is the fixed value G; the offset follows the same 10 * pagenumb rule
        // as search.
        Call<ResponseBody> resultCall = userService.getGIPHYTrending("G", Utils.getStoredString(this, "giphy_config"), 10
                , 10 * pagenumb);
        // Captured list for the staleness check, as in search.
        final ArrayList<GifFromGiphy> requestList = search_dashboard_list;

        resultCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A reply for a replaced list is ignored, leaving serviceprogress to the newer
                // request.
                if (requestList != search_dashboard_list) {
                    return;
                }

                if (response.isSuccessful()) {
                    try {

                        String dataList = response.body().string();
                        JSONObject jsonObject = new JSONObject(dataList);
                        // As in the search reply, a missing meta or pagination object throws into
                        // the catch.
                        JSONObject meta = jsonObject.getJSONObject("meta");
                        JSONObject pagination = jsonObject.getJSONObject("pagination");
                        JSONArray jsonDataArray = jsonObject.optJSONArray("data");

                        int statusCode = meta.optInt("status", 0);
                        if (statusCode == 200) {

                            if (midleBar.getVisibility() == View.VISIBLE) {
                                midleBar.setVisibility(View.GONE);
                            }
                            if (noText.getVisibility() == View.VISIBLE) {
                                noText.setVisibility(View.GONE);
                            }
                            if (searchRecyclerView.getVisibility() == View.GONE) {
                                searchRecyclerView.setVisibility(View.VISIBLE);
                            }


                            if (pagination != null) {
                                // Logs the raw pagination object before it is read.
                                Log.e("data_page", "_" + pagination.toString());
                                int recordCount = pagination.optInt("count", 0);
                                int offset = pagination.optInt("offset", 0);
                                int totalCount = pagination.optInt("total_count", 0);
                                // With total_count 25 and count 10, offset 10 gives 20, below 25,
                                // so loadMore is true; offset 20 gives 30, not below 25, so it
                                // becomes false.
                                if (totalCount > recordCount + offset) {
                                    loadMore = true;
                                } else {
                                    loadMore = false;
                                }
                            } else {
                                loadMore = false;
                            }
                            // New items are appended after the pages already shown, then the
                            // adapter is updated once.
                            if (jsonDataArray != null && jsonDataArray.length() > 0) {
                                for (int i = 0; i < jsonDataArray.length(); i++) {

                                    GifFromGiphy gif = new GifFromGiphy();
                                    String jsonString = jsonDataArray.get(i).toString();
                                    JSONObject newjsonObject = new JSONObject(jsonString);
                                    JSONObject imageJsonObject = newjsonObject.optJSONObject("images");
                                    JSONObject fixedJsonObject = imageJsonObject.optJSONObject("fixed_width_downsampled");
                                    JSONObject origianlJsonObject = imageJsonObject.optJSONObject("original");
                                    JSONObject videoJsonObject = imageJsonObject.optJSONObject("looping");
                                    String gifFixedUrl = fixedJsonObject.optString("url");
                                    String gifUrl = origianlJsonObject.optString("url");
                                    String videoUrl = videoJsonObject.optString("mp4");

                                    gif.setGifUrl(gifUrl);
                                    gif.setGifFixedUrl(gifFixedUrl);
                                    gif.setVideoUrl(videoUrl);
                                    search_dashboard_list.add(gif);
                                }
                                serviceprogress = false;
                                search_Adapter.setFeedResponse(search_dashboard_list, loadMore);
                            } else {
                                // Empty page: paging stops, and only a msg other than OK is shown
                                // as a notice.
                                loadMore = false;
                                String message = meta.optString("msg", "Something went wrong!");
                                if (!message.contentEquals("OK")) {
                                    if (searchRecyclerView.getVisibility() == View.VISIBLE) {
                                        searchRecyclerView.setVisibility(View.GONE);
                                    }
                                    if (noText.getVisibility() == View.GONE) {
                                        noText.setVisibility(View.VISIBLE);
                                    }
                                    noText.setText(meta.optString("msg", "Something went wrong!"));
                                } else {
                                    search_Adapter.setFeedResponse(search_dashboard_list, loadMore);
                                }
                            }

                        } else {
                            // A non-200 status swaps the grid for the server's message.
                            loadMore = false;
                            midleBar.setVisibility(View.GONE);
                            if (searchRecyclerView.getVisibility() == View.VISIBLE) {
                                searchRecyclerView.setVisibility(View.GONE);
                            }
                            if (noText.getVisibility() == View.GONE) {
                                noText.setVisibility(View.VISIBLE);
                            }
                            noText.setText(meta.optString("msg", "Something went wrong!"));
                        }

                    } catch (Exception exmes) {
                        // Any parsing failure ends the request through the shared handler.
                        Log.d("AppPosition", "Response FDail exmes_" + exmes.getMessage());
                        onUnreadablePage();
                    }
                } else {
                    // Same handling as a failed search page: a notice with nothing shown,
                    // otherwise step the page back.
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
                        if (pagenumb > 0) {
                            pagenumb--;
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Stale failures are ignored like stale replies.
                if (requestList != search_dashboard_list) {
                    return;
                }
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
                    if (pagenumb > 0) {
                        pagenumb--;
                    }
                }
            }
        });

    }

    /**
     * Advances to the next page and re-runs whichever mode is active, chosen by whether searchText
     * is empty. Without a network connection it does nothing and pagenumb stays unchanged, so a
     * later scroll can ask for the same page.
     */
    private void loadMore() {
        if (Utils.checkNetworkConnection(this)) {
            // Incremented before the request; the failure paths undo this step when items are
            // already shown.
            pagenumb += 1;

            if (searchText != null && searchText.length() > 0) {
                setServiceResponse(searchText);
            } else {
                setTrendingResponse();
            }
        }
    }

    @Override
    protected void onResume() {
        // When the static Constants.shout_out_change flag is set as this screen comes back, the
        // activity closes itself instead of showing results again.
        super.onResume();
        if(Constants.shout_out_change){
            finish();
        }
    }


    /**
     * A reply that can't be read ends the request; with nothing listed yet, the grid gives way to
     * a notice.
     */
    private void onUnreadablePage() {
        // Clears the in-flight flag so load-more can run again; hiding the spinner and calling
        // setFeedResponse shows any items parsed before the exception.
        serviceprogress = false;
        midleBar.setVisibility(View.GONE);
        // If pagination was never read, loadMore keeps its earlier value, which is false right
        // after a fresh search.
        search_Adapter.setFeedResponse(search_dashboard_list, loadMore);
        // Only an empty list gets the notice; otherwise the items already shown stay visible.
        if (search_dashboard_list.size() == 0) {
            searchRecyclerView.setVisibility(View.GONE);
            noText.setVisibility(View.VISIBLE);
            noText.setText("Bad Network Connection");
        }
    }
}
