/*
 * Searches products by typed text, shows the results in a paged three-column grid, and lets the
 * user pick up to three product images that are kept in the shared static lists
 * Constants.selectedProducts and Constants.selectedImages. Each keystroke restarts a two-second
 * countdown, and its onFinish resets paging and calls setServiceResponse. Replies are matched
 * against searchGeneration so that only those for the latest query change the screen. Scrolling to
 * the end asks for the next page while the server reports more and no request is in flight.
 * Picking or deleting an image redraws the bottom strip through setBottomLayout and sets
 * SaleProductImageActivity.refreshSelectedPage.
 */
package com.evnelio.activity;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.adapter.GiffProductImageAdapter;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.UserDashProductImages;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.GridViewWithHeaderAndFooter;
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

public class SaleProductImageSearchActivity extends AppCompatActivity implements AbsListView.OnScrollListener, View.OnClickListener, RippleView.OnRippleCompleteListener {

    GridViewWithHeaderAndFooter search_grid;
    GiffProductImageAdapter search_Adapter;
    MyPreference myPreference;
    ArrayList<UserDashProductImages> search_dashboard_list;
    /**
     * Page number of the last request; it stays at its default 0 until the first countdown finish
     * sets it to 1, and loadMore increments it before each further request.
     */
    int pagenumb;
    AVLoadingIndicatorView progressBar, midleBar;
    MaterialEditText searcheditText;
    ImageView selectImage1, selectImage2, selectImage3, deleteImage1, deleteImage2, deleteImage3;
    RelativeLayout layout1, layout2, layout3, no_layout;
    ProgressBar bar1, bar2, bar3;
    Textview_Proximanova_Heading selectedText;
    /**
     * Set when a new query starts, so the first successful reply for it clears the grid and
     * rebuilds the adapter, then resets to false.
     */
    private boolean fromSearch = false;
    /**
     * Incremented on each new query; each request captures the value and ignores its reply if the
     * counter has moved on.
     */
    private int searchGeneration = 0;
    /**
     * True from the countdown's first tick until it finishes or is cancelled; the text watcher
     * checks it before cancelling.
     */
    private boolean isRunning = false;
    private RelativeLayout selectedImagesLayout;
    private View footerView;
    /**
     * True while a page request is outstanding, so onScroll does not fire a second request for the
     * same page.
     */
    private boolean serviceprogress = false;
    View footer_btm_view;
    /**
     * Mirrors the server's has_more flag for the current query; onScroll only pages forward while
     * it is true.
     */
    private boolean loadMore = false;
    Textview_Proximanova_Content noText;
    private CountDownTimer mCountDownTimer;
    RippleView done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giff_product_image_search);

        Utils.disableSoftKeyBoard(this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        RippleView rippleDeleteViewClose = (RippleView) findViewById(R.id.deleteIcon);
        rippleDeleteViewClose.setOnRippleCompleteListener(this);
        done = (RippleView) findViewById(R.id.submit_image);

        myPreference = new MyPreference(SaleProductImageSearchActivity.this);
        search_grid = (GridViewWithHeaderAndFooter) findViewById(R.id.evnelio_gallery_grid);
        selectedImagesLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        searcheditText = (MaterialEditText) findViewById(R.id.editText1);
        no_layout = (RelativeLayout) findViewById(R.id.no_layout);
        // Inflated against the grid with attachToRoot false so it gets the grid's layout params,
        // and is only attached in setAdapter.
        footerView = getLayoutInflater().inflate(R.layout.view_dashboard_footer, search_grid, false);
        footer_btm_view = footerView.findViewById(R.id.btm_view);
        progressBar = (AVLoadingIndicatorView) footerView.findViewById(R.id.progressBar);
        layout1 = (RelativeLayout) findViewById(R.id.layout0);
        layout2 = (RelativeLayout) findViewById(R.id.layout1);
        layout3 = (RelativeLayout) findViewById(R.id.layout2);
        noText = (Textview_Proximanova_Content)findViewById(R.id.no_product);
        selectImage1 = (ImageView) findViewById(R.id.image0);
        selectImage2 = (ImageView) findViewById(R.id.image1);
        selectImage3 = (ImageView) findViewById(R.id.image2);
        deleteImage1 = (ImageView) findViewById(R.id.delete0);
        deleteImage2 = (ImageView) findViewById(R.id.delete1);
        deleteImage3 = (ImageView) findViewById(R.id.delete2);
        bar1 = (ProgressBar) findViewById(R.id.progressBar0);
        bar2 = (ProgressBar) findViewById(R.id.progressBar1);
        bar3 = (ProgressBar) findViewById(R.id.progressBar2);
        selectedText = (Textview_Proximanova_Heading) findViewById(R.id.selected_text);
        midleBar = (AVLoadingIndicatorView) findViewById(R.id.middleBar);

        search_grid.setOnScrollListener(this);
        done.setOnRippleCompleteListener(this);
        deleteImage1.setOnClickListener(this);
        deleteImage2.setOnClickListener(this);
        deleteImage3.setOnClickListener(this);

        search_dashboard_list = new ArrayList<>();
        searcheditText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/proximanova_content.otf"));
        // Starts in the idle state with the prompt shown and the grid hidden; the grid appears
        // only after a successful search reply.
        setInitialValue();
        // Draws any images already held in the shared selection lists, for example ones picked
        // before this screen opened.
        setBottomLayout();
        setAdapter(true);

        // Debounce for the search box: onTick runs every 100 ms and onFinish runs 2000 ms after
        // the last start, so typing "s", "sh", "sho" within two seconds leads to one request for
        // "sho".
        mCountDownTimer = new CountDownTimer(2000, 100) {
            public void onTick(long millisUntilFinished) {
                isRunning = true;
            }

            public void onFinish() {
                isRunning = false;
                // Resetting to page 1 and clearing loadMore stops scroll paging from asking for
                // more pages of the old query while the new one loads.
                pagenumb = 1;
                loadMore = false;
                fromSearch = true;
                // Bumping the generation before the request means any reply still pending for the
                // old query is discarded by the check in onResponse and onFailure.
                searchGeneration++;
                search_dashboard_list.clear();
                no_layout.setVisibility(View.GONE);
                search_grid.setVisibility(View.GONE);
                midleBar.setVisibility(View.VISIBLE);
                setServiceResponse(searcheditText.getText().toString());
            }
        };

        searcheditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text restarts the two-second wait; clearing the box only cancels a
                // pending search and leaves the current grid as it is.
                if (s.toString().length() > 0) {
                    if (isRunning && mCountDownTimer != null)
                        mCountDownTimer.cancel();
                    mCountDownTimer.start();
                } else if (isRunning && mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                    isRunning = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        Textview_Proximanova_Content maxText = (Textview_Proximanova_Content) findViewById(R.id.max_text);
        maxText.setText("Create a promotion with or without selecting any number of images (max. 3)");
    }

    private void setBottomLayout() {
        layout1.setVisibility(View.GONE);
        layout2.setVisibility(View.GONE);
        layout3.setVisibility(View.GONE);
        selectImage1.setVisibility(View.GONE);
        selectImage2.setVisibility(View.GONE);
        selectImage3.setVisibility(View.GONE);
        deleteImage1.setVisibility(View.GONE);
        deleteImage2.setVisibility(View.GONE);
        deleteImage3.setVisibility(View.GONE);
        bar1.setVisibility(View.GONE);
        bar2.setVisibility(View.GONE);
        bar3.setVisibility(View.GONE);
        // Shows the count as, for example, "2 Selected" when two images are held.
        selectedText.setText(Constants.selectedImages.size() + " Selected");
        // Slots are filled in list order, so after a deletion the remaining images shift left into
        // the lower slots.
        for (int i = 0; i < Constants.selectedImages.size(); i++)
            setLayout(i, Constants.selectedImages.get(i));

    }

    /**
     * Shows slot i (0 to 2) and loads image s into it with its spinner; an index of 3 or more
     * matches no case and shows nothing.
     */
    private void setLayout(int i, String s) {
        switch (i) {
            case 0:
                layout1.setVisibility(View.VISIBLE);
                selectImage1.setVisibility(View.VISIBLE);
                deleteImage1.setVisibility(View.VISIBLE);
                bar1.setVisibility(View.VISIBLE);
                Utils.setTimelineDetailImage(SaleProductImageSearchActivity.this, s, selectImage1, bar1, 0);
                break;

            case 1:
                layout2.setVisibility(View.VISIBLE);
                selectImage2.setVisibility(View.VISIBLE);
                deleteImage2.setVisibility(View.VISIBLE);
                bar2.setVisibility(View.VISIBLE);
                Utils.setTimelineDetailImage(SaleProductImageSearchActivity.this, s, selectImage2, bar2, 0);
                break;

            case 2:
                layout3.setVisibility(View.VISIBLE);
                selectImage3.setVisibility(View.VISIBLE);
                deleteImage3.setVisibility(View.VISIBLE);
                bar3.setVisibility(View.VISIBLE);
                Utils.setTimelineDetailImage(SaleProductImageSearchActivity.this, s, selectImage3, bar3, 0);
                break;
        }
    }


    /**
     * Puts the screen in its idle state: grid and centre spinner hidden and the prompt text shown
     * in the empty-state layout.
     */
    private void setInitialValue() {
        if (search_grid.getVisibility() == View.VISIBLE) {
            search_grid.setVisibility(View.GONE);
        }

        if (midleBar.getVisibility() == View.VISIBLE) {
            midleBar.setVisibility(View.GONE);
        }

        if (no_layout.getVisibility() == View.GONE) {
            no_layout.setVisibility(View.VISIBLE);
        }

        noText.setText("Search Your Product");
    }

    private void setAdapter(boolean firstTime) {
        Resources res = getResources();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;

        // Three equal columns from the screen width minus a 12 dp margin; if dpToPx returns 36 for
        // 12 dp on a 1080-pixel screen, each column is (1080 - 36) / 3 = 348 pixels.
        int width = (screenWidth - Utils.dpToPx(SaleProductImageSearchActivity.this, 12)) / 3;

        search_grid.setColumnWidth(width);

        // The adapter is built over search_dashboard_list itself, so adding to or clearing that
        // list and calling notifyDataSetChanged updates the grid.
        search_Adapter = new GiffProductImageAdapter(SaleProductImageSearchActivity.this, search_dashboard_list, res, width, new DashboardDialogActivity.OnImageClickInterface() {
            @Override
            public void getCallBack(int index) {
                // Duplicates are detected by image string, so two products with the same image
                // count as one.
                if (!Constants.selectedImages.contains(search_dashboard_list.get(index).getImage())) {
                    if (Constants.selectedImages.size() < 3) {
                        SaleProductImageActivity.refreshSelectedPage = true;
                        // Product and image are appended together so that index i in
                        // selectedProducts and selectedImages always refers to the same pick,
                        // which onClick relies on when removing by slot.
                        Constants.selectedProducts.add(search_dashboard_list.get(index));
                        Constants.selectedImages.add(search_dashboard_list.get(index).getImage());
                        setBottomLayout();
                    } else {
                        CustomDialogs.showWarningDialog(SaleProductImageSearchActivity.this,
                                "A maximum of 3 images can be selected.", getResources().getString(R.string.ok), true).show();
                    }
                } else {
                    CustomDialogs.showWarningDialog(SaleProductImageSearchActivity.this,
                            "This product is already selected by you.", getResources().getString(R.string.ok), true).show();
                }

            }
        });

        // The footer is attached only on the first build and only with a network connection; later
        // rebuilds just make it visible again.
        if (Utils.checkNetworkConnection(SaleProductImageSearchActivity.this)) {
            if (firstTime)
                search_grid.addFooterView(footerView);
            else
                footerView.setVisibility(View.VISIBLE);
        }
        search_grid.setAdapter(search_Adapter);

    }

    /**
     * Requests page pagenumb for searchkey and appends the parsed products to the grid list on
     * success.
     */
    private void setServiceResponse(String searchkey) {
        // Set before sending so scroll events during the request do not start a duplicate page
        // load.
        serviceprogress = true;
        // Captures the counter at send time for comparison in the callbacks.
        final int generation = searchGeneration;
        String pagenumber = Integer.toString(pagenumb);
        Log.d("number", "_" + pagenumber);
        SignInApi apiService = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);

        Call<ResponseBody> call = apiService.getImageDashboard("1", myPreference.getAuthorisationToken(), pagenumber, "18", searchkey);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A reply to a request made before the latest query started is dropped.
                if (generation != searchGeneration)
                    return;
                if (response.isSuccessful()) {

                    try {
                        String responseJson = response.body().string();
                        JSONObject obj = new JSONObject(responseJson);

                        if (obj.getInt("error_code") == 0) {

                            if (midleBar.getVisibility() == View.VISIBLE) {
                                midleBar.setVisibility(View.GONE);
                            }

                            if (no_layout.getVisibility() == View.VISIBLE) {
                                no_layout.setVisibility(View.GONE);
                            }

                            if (search_grid.getVisibility() == View.GONE) {
                                search_grid.setVisibility(View.VISIBLE);
                            }

                            // First page of a new query: the old items are cleared and a fresh
                            // adapter is attached over the same list, so results from different
                            // queries do not mix.
                            if (fromSearch) {
                                fromSearch = false;
                                search_dashboard_list.clear();
                                footerView.setVisibility(View.GONE);
                                search_grid.setAdapter(null);
                                setAdapter(false);
                            }
                            JSONObject dataobj = obj.getJSONObject("response_data");
                            JSONArray array = dataobj.optJSONArray("products");

                            if (array != null && array.length() > 0) {

                                for (int i = 0; i < array.length(); i++) {

                                    UserDashProductImages newItems = new UserDashProductImages();

                                    String rowValue = array.get(i).toString();
                                    JSONObject userDashObject = new JSONObject(rowValue);

                                    // optString gives an empty string for a missing key and the
                                    // literal string null for a JSON null, which is why each value
                                    // is checked against both.
                                    String pickedImage = userDashObject.optString("thumbnail");
                                    String oimage = userDashObject.optString("image");
                                    String productid = userDashObject.optString("id");
                                    String url = userDashObject.optString("url");

                                    // The full image is preferred; the thumbnail stands in when
                                    // the image field is empty or null.
                                    if (oimage != null && oimage.length() > 0 && !oimage.contentEquals("null")) {
                                        newItems.setImage(oimage);
                                    } else if (pickedImage != null && pickedImage.length() > 0 && !pickedImage.contentEquals("null")) {
                                        String image = (pickedImage.contains("http")) ? pickedImage : "https:" + pickedImage;
                                        newItems.setImage(image);
                                    }

                                    // The thumbnail is stored separately whether or not the full
                                    // image was present.
                                    if (pickedImage != null && pickedImage.length() > 0 && !pickedImage.contentEquals("null")) {
                                        String image = (pickedImage.contains("http")) ? pickedImage : "https:" + pickedImage;
                                        newItems.setThumbnail(image);
                                    }

                                    newItems.setId(productid);
                                    newItems.setUrl(url);

                                    search_dashboard_list.add(newItems);

                                }
                                search_Adapter.notifyDataSetChanged();
                                serviceprogress = false;
                            } else if (search_dashboard_list.isEmpty()) {
                                // An empty page hides the grid only when no earlier page has
                                // loaded products.
                                if (search_grid.getVisibility() == View.VISIBLE) {
                                    search_grid.setVisibility(View.GONE);
                                }

                                if (no_layout.getVisibility() == View.GONE) {
                                    no_layout.setVisibility(View.VISIBLE);
                                }

                                noText.setText("no product found!");
                            }

                            // has_more decides whether scrolling to the end may request another
                            // page; when false the footer spinner is hidden and only the bottom
                            // view stays.
                            if (dataobj.getBoolean("has_more")) {
                                loadMore = true;
                                footerView.setVisibility(View.VISIBLE);
                            } else {
                                loadMore = false;
                                progressBar.setVisibility(View.GONE);
                                footer_btm_view.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A non-zero error_code rolls back the page number and shows the
                            // server's error_message in the empty-state text.
                            onPageFailed();
                            no_layout.setVisibility(View.VISIBLE);
                            noText.setText(obj.optString("error_message"));
                        }

                    } catch (Exception e) {
                        // Body read or JSON errors are only logged; the screen keeps whatever
                        // state it was in.
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                } else {
                    // An unsuccessful HTTP status rolls back paging like an error reply and also
                    // shows a no-network warning dialog.
                    onPageFailed();
                    CustomDialogs.showWarningDialog(SaleProductImageSearchActivity.this,
                            getResources().getString(R.string.warnning_no_network),
                            getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Failures for superseded queries are ignored just like their replies.
                if (generation != searchGeneration)
                    return;
                serviceprogress = false;
                // With products already shown, only the page number is rolled back so the next
                // scroll retries the same page; with none, the empty-state layout shows a network
                // message instead.
                if (search_dashboard_list != null && search_dashboard_list.size() != 0) {
                    if (pagenumb > 1)
                        pagenumb--;
                } else {

                    if (midleBar.getVisibility() == View.VISIBLE) {
                        midleBar.setVisibility(View.GONE);
                    }

                    if (search_grid.getVisibility() == View.VISIBLE) {
                        search_grid.setVisibility(View.GONE);
                    }

                    if (no_layout.getVisibility() == View.GONE) {
                        no_layout.setVisibility(View.VISIBLE);
                    }

                    noText.setText("Bad Network Connection");
                }
            }
        });
    }

    /**
     * Undoes loadMore's page increment so a retry asks for the same page, never going below 1,
     * clears the in-flight flag and hides the centre spinner.
     */
    private void onPageFailed() {
        serviceprogress = false;
        if (pagenumb > 1) {
            pagenumb--;
        }
        if (midleBar.getVisibility() == View.VISIBLE) {
            midleBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        // Fires when the last row is on screen, for example first visible 12 plus 6 visible equals
        // 18 total.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {

            if (loadMore) {
                // A request already in flight suppresses another, since onScroll fires repeatedly
                // while the end stays visible.
                if (!serviceprogress)
                    loadMore();
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Does nothing without a network connection, so the page number is only advanced when a
     * request will actually be sent.
     */
    private void loadMore() {
        if (Utils.checkNetworkConnection(SaleProductImageSearchActivity.this)) {
            progressBar.setVisibility(View.VISIBLE);

            // Keeps the footer's bottom view visible while images are selected.
            if (Constants.selectedImages.size() > 0) {
                footer_btm_view.setVisibility(View.VISIBLE);
            }

            // Incremented before the request; onPageFailed and onFailure decrement it again if the
            // page does not load.
            pagenumb = pagenumb + 1;

            // Both branches pass the current box text, an empty box giving an empty search key.
            if (searcheditText.getText().toString().length() == 0)
                setServiceResponse("");
            else
                setServiceResponse(searcheditText.getText().toString());
        }
    }


    /**
     * Each delete button removes the pick at its own slot index from both shared lists, then
     * redraws the strip so later picks move down a slot.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete0:
                SaleProductImageActivity.refreshSelectedPage = true;
                // Index 0 is always present here, because a delete button is only visible when
                // setBottomLayout filled that slot from the current list size.
                Constants.selectedProducts.remove(0);
                Constants.selectedImages.remove(0);
                setBottomLayout();
                break;

            case R.id.delete1:
                SaleProductImageActivity.refreshSelectedPage = true;
                Constants.selectedProducts.remove(1);
                Constants.selectedImages.remove(1);
                setBottomLayout();
                break;

            case R.id.delete2:
                SaleProductImageActivity.refreshSelectedPage = true;
                Constants.selectedProducts.remove(2);
                Constants.selectedImages.remove(2);
                setBottomLayout();
                break;
        }
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // The close icon just finishes; the submit button first sets
        // SaleProductImageActivity.finishActivity. Neither clears the shared selection lists, so
        // the picks outlive this screen.
        switch (rippleView.getId()) {
            case R.id.deleteIcon:
                finish();
                break;

            case R.id.submit_image:
                SaleProductImageActivity.finishActivity = true;
                finish();
                break;
        }
    }

}
