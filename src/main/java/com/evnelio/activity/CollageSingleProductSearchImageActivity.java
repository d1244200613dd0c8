/*
 * Lets the user search products by keyword and pick one as the source of a collage, GIF or video,
 * or, in PROMOQ mode, hand the product's id and name back to the caller. Each edit to the search
 * field restarts a two-second countdown. When the countdown finishes, paging resets and
 * setServiceResponse fetches a page of products, parsing them into search_dashboard_list, the list
 * behind the grid adapter. Scrolling to the grid's end requests the next page while the server
 * reports more and no request is pending. Tapping a product fills static lists in Constants and
 * opens a selection screen for a result, which onActivityResult turns into a ShoutOutActivity
 * launch or a RESULT_OK finish.
 */
package com.evnelio.activity;

import android.content.Intent;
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
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.adapter.CollageSIngleProdImageAdapter;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.ImagesOfProduct;
import com.evnelio.model.SingleProductCollageModel;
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

/**
 * Listens to grid scrolling to drive paging and to the close icon's ripple to leave the screen.
 */
public class CollageSingleProductSearchImageActivity extends AppCompatActivity implements AbsListView.OnScrollListener, RippleView.OnRippleCompleteListener {
    GridViewWithHeaderAndFooter search_grid;
    CollageSIngleProdImageAdapter search_Adapter;
    /**
     * The one list shared with the grid adapter; it is cleared and appended in place, so the
     * adapter only needs notifyDataSetChanged to see new rows.
     */
    ArrayList<UserDashProductImages> search_dashboard_list;
    MaterialEditText searcheditText;
    RelativeLayout no_layout;
    private View footerView;
    Textview_Proximanova_Content noText;
    MyPreference myPreference;
    private CountDownTimer mCountDownTimer;
    /**
     * Set when a new search starts and consumed by that search's first response, which rebuilds
     * the adapter before adding rows.
     */
    private boolean fromSearch = false;
    /**
     * True from the first countdown tick until the countdown finishes or the field is emptied.
     */
    private boolean isRunning = false;
    /**
     * 1-based page number sent to the server; loadMore raises it, and a failed later page lowers
     * it again.
     */
    int pagenumb;
    AVLoadingIndicatorView midleBar;
    /**
     * True while a request is outstanding; onScroll checks it so the same page is not requested
     * twice.
     */
    private boolean serviceprogress = false;
    /**
     * Generation counter raised for each new search; each request captures it, and its callbacks
     * return early once a newer search has started.
     */
    private int searchId = 0;

    @Override
    public void onComplete(RippleView rippleView) {
        // Finishing here rather than on click lets the ripple animation complete first.
        if (rippleView.getId() == R.id.deleteIcon) {
            finish();
        }
    }

    /**
     * Mirrors the last page's has_more flag; onScroll only asks for another page while it is true.
     */
    private boolean loadMore = false;
    private boolean isGiff = false;
    private boolean isVideo = false;
    /**
     * Mode string passed on to the next screens; onCreate replaces this default when the mode is
     * video or collage.
     */
    String video_Type = "GIF";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (resultCode == RESULT_OK) {
                if (requestCode == 6) {
                    Intent shoutout = new Intent(
                            CollageSingleProductSearchImageActivity.this,
                            ShoutOutActivity.class);
                    // The flag is reset as it is read, so the CollageX extra applies to one
                    // collage only.
                    if (Constants.create_single_collagex) {
                        Constants.create_single_collagex = false;
                        shoutout.putExtra("fromCollageX", true);
                    } else {
                        shoutout.putExtra("fromCollage", true);
                    }
                    shoutout.putExtra("fromVideo", false);
                    startActivity(shoutout);
                    // Reporting success before finishing lets the activity that opened this search
                    // close its own flow as well.
                    setResult(RESULT_OK, new Intent());
                    finish();
                } else if (requestCode == 7) {
                    Intent shoutout = new Intent(
                            CollageSingleProductSearchImageActivity.this,
                            ShoutOutActivity.class);
                    shoutout.putExtra("fromGiff", true);
                    shoutout.putExtra("GiffSingle",  true);
                    shoutout.putExtra("fromVideo", false);
                    // Constants.stock_url is shared static state, so the GIF screen must have
                    // stored it before returning.
                    shoutout.putExtra("GalleryUrl", Constants.stock_url);
                    startActivity(shoutout);
                    setResult(RESULT_OK, new Intent());
                    finish();
                } else if (requestCode == 127) {
                    // The video screen gets no ShoutOut launch here; the static flag tells the
                    // caller that a professional video was created.
                    Constants.create_single_prof_video = true;
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
            }
        } catch (Exception | Error e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage_single_product_search_image);
        // Mode resolution: isVideo requires a VideoType extra, neither flag means VideoType or the
        // COLLAGE default, and isGiff keeps "GIF".
        isGiff = getIntent().getBooleanExtra("isGiff", false);
        isVideo = getIntent().getBooleanExtra("isVideo", false);
        video_Type = "GIF";
        if (isVideo) {
            video_Type = getIntent().getStringExtra("VideoType");
            if (video_Type == null || video_Type.length() <= 0) {
                // finish() only schedules closing, so the rest of onCreate still runs.
                finish();
            }
        }
        if (!isVideo && !isGiff) {
            video_Type = "COLLAGE";
            video_Type = getIntent().getStringExtra("VideoType");
            if (video_Type == null || video_Type.length() <= 0) {
                video_Type = "COLLAGE";
            }
        }
        Utils.disableSoftKeyBoard(CollageSingleProductSearchImageActivity.this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        RippleView rp_delete = (RippleView) findViewById(R.id.deleteIcon);
        rp_delete.setOnRippleCompleteListener(this);

        myPreference = new MyPreference(CollageSingleProductSearchImageActivity.this);
        search_grid = (GridViewWithHeaderAndFooter) findViewById(R.id.evnelio_gallery_grid);
        searcheditText = (MaterialEditText) findViewById(R.id.editText1);
        no_layout = (RelativeLayout) findViewById(R.id.no_layout);
        // Inflated against the grid for layout parameters but not attached; setAdapter(true)
        // attaches it once.
        footerView = getLayoutInflater().inflate(R.layout.view_dashboard_footer, search_grid, false);
        noText = (Textview_Proximanova_Content) findViewById(R.id.no_product);
        midleBar = (AVLoadingIndicatorView) findViewById(R.id.middleBar);
        // This activity's onScroll receives the grid's scroll events to trigger paging.
        search_grid.setOnScrollListener(this);
        search_dashboard_list = new ArrayList<UserDashProductImages>();
        Typeface custom_fonts = Typeface.createFromAsset(getAssets(), "fonts/proximanova_content.otf");
        searcheditText.setTypeface(custom_fonts);
        // Starts in the prompt state: grid and spinner hidden, "Search Your Product" shown.
        setInitialValue();
        // Passing true adds the footer view; later rebuilds pass false so the footer is never
        // added twice.
        setAdapter(true);

        // Debounces typing: the search runs once input has paused for the timer's duration
        mCountDownTimer = new CountDownTimer(2000, 100) {
            @Override
            public void onTick(long l) {
                // Ticks arrive every 100 ms, so the flag is set almost as soon as a countdown
                // starts.
                isRunning = true;
            }

            @Override
            public void onFinish() {
                // A finished countdown starts a fresh search: page 1, paging off, searchId raised
                // so replies to earlier queries are ignored, the list cleared and only the spinner
                // shown.
                isRunning = false;
                pagenumb = 1;
                loadMore = false;
                fromSearch = true;
                searchId++;
                search_dashboard_list.clear();
                no_layout.setVisibility(View.GONE);
                search_grid.setVisibility(View.GONE);
                midleBar.setVisibility(View.VISIBLE);
                Utils.disableSoftkeyBoardOnButtonClicked(CollageSingleProductSearchImageActivity.this, searcheditText);
                setServiceResponse(searcheditText.getText().toString());

            }
        };

        searcheditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each non-empty edit restarts the 2000 ms countdown. For example, typing "shoe"
                // with 300 ms between keys cancels three times and searches once, two seconds
                // after the "e". Clearing the field cancels the countdown and starts no search, so
                // earlier results stay on screen.
                if (s.toString().length() > 0) {
                    if (isRunning) {
                        if (mCountDownTimer != null) {
                            // Cancelling before restarting keeps a single countdown pending.
                            mCountDownTimer.cancel();
                        }
                    }
                    mCountDownTimer.start();
                } else {
                    mCountDownTimer.cancel();
                    isRunning = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Hides the grid and spinner and shows the prompt layout with its starting text; the
     * visibility checks only skip setting a state that is already in place.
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


    /**
     * Builds a new adapter over the shared list and sizes three columns as (screen width minus 12
     * dp) / 3. For example, if Utils.dpToPx returns 36 for 12, a 1080 px wide screen gives (1080 -
     * 36) / 3 = 348 px per column.
     */
    private void setAdapter(boolean isFooter) {
        final Resources resources = getResources();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int columnWidth = (metrics.widthPixels - Utils.dpToPx(CollageSingleProductSearchImageActivity.this, 12)) / 3;
        search_grid.setColumnWidth(columnWidth);


        search_Adapter = new CollageSIngleProdImageAdapter(CollageSingleProductSearchImageActivity.this, search_dashboard_list, resources, new DashboardDialogActivity.OnImageClickInterface() {
            @Override
            public void getCallBack(int position) {
                // Skips positions beyond the list, which a new search may have cleared.
                if (search_dashboard_list != null && search_dashboard_list.size() > position) {


                    // PROMOQ mode only returns the product's id and name to the caller and creates
                    // no media.
                    if (video_Type != null && video_Type.contentEquals("PROMOQ")) {
                        Intent intent = new Intent();
                        intent.putExtra("ProductId", search_dashboard_list.get(position).getId());
                        intent.putExtra("ProductName", search_dashboard_list.get(position).getName());
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {

                        // Products with at least one image go on to creation; their page URL is
                        // stored in Constants for the screens that follow.
                        if (search_dashboard_list.get(position).getImages() != null && search_dashboard_list.get(position).getImages().size() > 0) {
                            Constants.shoutout_product_url = search_dashboard_list.get(position).getUrl();
                            // GIF and video modes also record the product id in
                            // Constants.shoutout_giff_single before building their image lists.
                            if (isGiff) {
                                Constants.shoutout_giff_single = search_dashboard_list.get(position).getId();
                                createGiff(position);
                            } else if (isVideo) {
                                Constants.shoutout_giff_single = search_dashboard_list.get(position).getId();
                                createVideo(position);
                            } else {
                                createCollage(position);
                            }
                        } else {
                            String noImages = "";
                            // A count above one is shown as "N images", and anything else as "0
                            // images".
                            if (search_dashboard_list.get(position).getImages().size() > 1) {
                                noImages = search_dashboard_list.get(position).getImages().size() + " images";
                            } else {
                                noImages = "0 images";
                            }
                            if (isGiff) {
                                // The GIF minimum comes from the stored int "gif_min_image" and
                                // appears in the warning text.
                                int storedInt = Utils.getStoredInt(CollageSingleProductSearchImageActivity.this, "gif_min_image");

                                CustomDialogs.showWarningDialog(CollageSingleProductSearchImageActivity.this, "Oops! this product has only " + noImages + " and a minimum of " + storedInt + " images are needed to create a GIFF. Try choosing another product.", getResources().getString(R.string.ok), true).show();
                            } else if (isVideo) {

                                if (search_dashboard_list.get(position).getImages().size() > 1) {
                                    createVideo(position);
                                } else {
                                    CustomDialogs.showWarningDialog(CollageSingleProductSearchImageActivity.this, "Oops! this product has only " + noImages + " and a minimum of 3" + " images are needed to create a Video. Try choosing another product.", getResources().getString(R.string.ok), true).show();
                                }
                            } else {
                                CustomDialogs.showWarningDialog(CollageSingleProductSearchImageActivity.this, "Oops! this product has only " + noImages + " and a minimum of 1" + " image is needed to create a collage. Try choosing another product.", getResources().getString(R.string.ok), true).show();
                            }
                        }
                    }
                }
            }
        });


        // The footer is only touched when the network is available. With isFooter true it is
        // attached; otherwise the footer attached earlier is just made visible.
        if (Utils.checkNetworkConnection(CollageSingleProductSearchImageActivity.this)) {
            if (isFooter) {

                search_grid.addFooterView(footerView);
            } else {
                footerView.setVisibility(View.VISIBLE);
            }
        }
        // Setting the adapter last means the footer is already in place when the grid lays out its
        // rows.
        search_grid.setAdapter(search_Adapter);
    }

    /**
     * Copies the product's image URLs into Constants.selectedProductImages only when it has more
     * than one image, then checks the minimum count. That minimum is 2, or the stored
     * "prof_video_min_image" in PROFESSIONAL mode. For example, 3 images against a stored minimum
     * of 4 shows the warning instead of opening the video screen.
     */
    private void createVideo(int position) {
        Constants.selectedProductImages = new ArrayList<>();

        // Reset here so no selection from an earlier product carries over.
        Constants.selectedImages = new ArrayList<>();
        if (search_dashboard_list != null && search_dashboard_list.get(position).getImages() != null && search_dashboard_list.get(position).getImages().size() > 1) {
            for (int img = 0; img < search_dashboard_list.get(position).getImages().size(); img++) {
                SingleProductCollageModel item = new SingleProductCollageModel(search_dashboard_list.get(position).getImages().get(img).getImageURL(), 0, false, true);
                Constants.selectedProductImages.add(item);
            }
        }
        int minImages = 2;
        if (video_Type != null && video_Type.contentEquals("PROFESSIONAL")) {
            minImages = Utils.getStoredInt(getApplicationContext(), "prof_video_min_image");
        }
        if (Constants.selectedProductImages.size() >= minImages) {

            Intent intent = new Intent(CollageSingleProductSearchImageActivity.this, VideoSingleProdImageActivity.class);
            intent.putExtra("Product_Id", search_dashboard_list.get(position).getId());
            intent.putExtra("VideoType", video_Type);
            // Code 127 routes the result to the branch that flags a professional video and
            // finishes.
            startActivityForResult(intent, 127);
        } else {
            CustomDialogs.showWarningDialog(CollageSingleProductSearchImageActivity.this, "Oops! this product has only " + Constants.selectedProductImages.size() + " image and a minimum of " + minImages + " images are needed to create a Video. Try choosing another product.", getResources().getString(R.string.ok), true).show();
        }
    }

    /**
     * Copies every image URL of the product into Constants.selectedProductImages, records its id,
     * and preselects up to four images in order. For example, 6 images select the first four,
     * numbered 0 to 3, and the last two keep the values set when they were built. The selection
     * screen opens with code 6.
     */
    private void createCollage(int position) {
        Constants.selectedProductImages = new ArrayList<>();

        Constants.selectedProductIds = new ArrayList<>();
        Constants.selectedImages = new ArrayList<>();
        SingleProductCollageModel item;
        if (search_dashboard_list != null && search_dashboard_list.get(position).getImages() != null && search_dashboard_list.get(position).getImages().size() > 0) {
            for (int img = 0; img < search_dashboard_list.get(position).getImages().size(); img++) {
                item = new SingleProductCollageModel(search_dashboard_list.get(position).getImages().get(img).getImageURL(), 0, false, true);
                Constants.selectedProductImages.add(item);
            }
            Constants.selectedProductIds.add(search_dashboard_list.get(position).getId());

        }
        if (Constants.selectedProductImages.size() > 0) {

            // Preselect at most the first four images
            if (Constants.selectedProductImages.size() > 3) {
                // The loop runs to exactly four here because this branch only applies when the
                // list holds more than three images.
                for (int imgCount = 0; imgCount < 4; imgCount++) {
                    Constants.selectedImages.add(Constants.selectedProductImages.get(imgCount).getUrl());
                    Constants.selectedProductImages.get(imgCount).setNumber(imgCount);
                    Constants.selectedProductImages.get(imgCount).setPresent(true);
                }
            } else {
                for (int img = 0; img < Constants.selectedProductImages.size(); img++) {

                    Constants.selectedImages.add(Constants.selectedProductImages.get(img).getUrl());
                    Constants.selectedProductImages.get(img).setNumber(img);
                    Constants.selectedProductImages.get(img).setPresent(true);

                }
            }
            Intent intent = new Intent(CollageSingleProductSearchImageActivity.this, CollageSingleProductImageSelectActivity.class);
            intent.putExtra("Type", video_Type);
            // Code 6 routes the result to the ShoutOut launch with the collage extras.
            startActivityForResult(intent, 6);
        } else {
            CustomDialogs.showWarningDialog(CollageSingleProductSearchImageActivity.this, "Oops! a minimum of 1 image is needed to create a collage. Try choosing another product.", getResources().getString(R.string.ok), true).show();
        }
    }

    /**
     * Fills Constants.selectedProductImages and Constants.selectedProductIds from the product, as
     * the collage path does, then compares the image count with the stored "gif_min_image" before
     * opening the GIF screen with code 7.
     */
    private void createGiff(int position) {
        Constants.selectedProductImages = new ArrayList<>();

        Constants.selectedProductIds = new ArrayList<>();
        Constants.selectedImages = new ArrayList<>();
        SingleProductCollageModel item;
        if (search_dashboard_list != null && search_dashboard_list.get(position).getImages() != null && search_dashboard_list.get(position).getImages().size() > 0) {
            for (int img = 0; img < search_dashboard_list.get(position).getImages().size(); img++) {
                item = new SingleProductCollageModel(search_dashboard_list.get(position).getImages().get(img).getImageURL(), 0, false, true);
                Constants.selectedProductImages.add(item);
            }
            Constants.selectedProductIds.add(search_dashboard_list.get(position).getId());

        }
        int storedInt = Utils.getStoredInt(getApplicationContext(),"gif_min_image");

        if (Constants.selectedProductImages.size() >= storedInt) {

            Intent intent = new Intent(CollageSingleProductSearchImageActivity.this, GiffSingleProdImageActivity.class);
            intent.putExtra("Select", Constants.selectedImages);
            startActivityForResult(intent, 7);
        } else {
            CustomDialogs.showWarningDialog(CollageSingleProductSearchImageActivity.this, "Oops! a minimum of " + storedInt + " images are needed to create a GIFF. Try choosing another product.", getResources().getString(R.string.ok), true).show();
        }
    }

    /**
     * Requests page pagenumb of 18 products for the keyword and captures the current searchId so a
     * reply to a superseded search can be dropped. Retrofit's enqueue runs the call in the
     * background and delivers callbacks on Android's main thread, so they can update views
     * directly.
     */
    private void setServiceResponse(String keyword) {
        serviceprogress = true;
        final int requestSearchId = searchId;
        String numb = Integer.toString(pagenumb);
        Log.d("number", "_" + numb);
        SignInApi service = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        Call<ResponseBody> productList = service.getImageDashboard("1", myPreference.getAuthorisationToken(), numb, "18", keyword);
        productList.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A newer search has started since this request, so its rows must not reach the
                // new list.
                if (requestSearchId != searchId) {
                    return;
                }
                serviceprogress = false;
                if (midleBar.getVisibility() == View.VISIBLE) {
                    midleBar.setVisibility(View.GONE);
                }
                if (no_layout.getVisibility() == View.VISIBLE) {
                    no_layout.setVisibility(View.GONE);
                }

                if (search_grid.getVisibility() == View.GONE) {
                    search_grid.setVisibility(View.VISIBLE);
                }
                // The first reply of a new search clears the list again, hides the footer, and
                // rebuilds the adapter without adding a second footer.
                if (fromSearch) {
                    fromSearch = false;
                    search_dashboard_list.clear();
                    footerView.setVisibility(View.GONE);
                    search_grid.setAdapter(null);
                    setAdapter(false);
                }


                // A non-2xx status shows the no-network warning and leaves the list unchanged.
                if (response.isSuccessful()) {

                    try {
                        // The body can be read only once, so it is held as a string for parsing.
                        String a = response.body().string();

                        JSONObject json = new JSONObject(a);


                        // A non-zero error_code shows the message layout without changing its
                        // text.
                        if (json.getInt("error_code") == 0) {

                            JSONObject response_data = json.getJSONObject("response_data");
                            // optJSONArray gives null for a missing "products" key, which is
                            // handled the same way as an empty page.
                            JSONArray json_Array = response_data.optJSONArray("products");


                            if (json_Array != null && json_Array.length() > 0) {

                                for (int i = 0; i < json_Array.length(); i++) {
                                    UserDashProductImages obj = new UserDashProductImages();

                                    String product = json_Array.get(i).toString();

                                    JSONObject json_obj = new JSONObject(product);

                                    String thumbnail = json_obj.optString("thumbnail");
                                    String image = json_obj.optString("image");

                                    String id = json_obj.optString("id");
                                    JSONArray images = json_obj.optJSONArray("images");


                                    // The thumbnail is preferred unless it is empty or the literal
                                    // text "null"; otherwise the full image is used if present.
                                    if (thumbnail != null && thumbnail.length() > 0 && !thumbnail.contentEquals("null")) {
                                        // Protocol-relative thumbnails get an https scheme
                                        if (!thumbnail.contains("http")) {
                                            thumbnail = "https:" + thumbnail;
                                        }
                                        obj.setImage(thumbnail);
                                    } else {
                                        if (image != null && image.length() > 0) {
                                            obj.setImage(image);
                                        }
                                    }

                                    obj.setId(id);
                                    // Image entries that are null or empty are skipped, and count
                                    // keeps the kept entries in order without gaps.
                                    if (images != null && images.length() > 0) {
                                        int count = 0;
                                        for (int j = 0; j < images.length(); j++) {
                                            JSONObject json_img_obj = images.optJSONObject(j);
                                            if (json_img_obj != null && json_img_obj.length() > 0) {
                                                String url = json_img_obj.optString("url");
                                                ImagesOfProduct imagesOfProduct = new ImagesOfProduct("", url, "", false);
                                                obj.getImages().add(count, imagesOfProduct);
                                                count++;
                                            }
                                        }
                                    }

                                    // getString throws when "name" is missing, and the catch below
                                    // then stops parsing the rest of the page.
                                    obj.setName(json_obj.getString("name"));
                                    obj.setUrl(json_obj.optString("url"));

                                    search_dashboard_list.add(obj);
                                }


                                // One notify after the whole page is appended redraws the grid
                                // once per page.
                                search_Adapter.notifyDataSetChanged();
                                serviceprogress = false;

                            } else if (search_dashboard_list.isEmpty()) {
                                // An empty first page replaces the grid with the "no product
                                // found!" message. A later empty page keeps the loaded products.
                                if (search_grid.getVisibility() == View.VISIBLE) {
                                    search_grid.setVisibility(View.GONE);
                                }
                                if (no_layout.getVisibility() == View.GONE) {
                                    no_layout.setVisibility(View.VISIBLE);
                                }
                                noText.setText("no product found!");
                            }

                            // has_more decides both whether scrolling may fetch another page and
                            // whether the loading footer is shown.
                            if (response_data.getBoolean("has_more")) {
                                loadMore = true;
                                footerView.setVisibility(View.VISIBLE);
                            } else {
                                loadMore = false;
                                footerView.setVisibility(View.GONE);
                            }

                        } else {
                            no_layout.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        // Any parse or read error is only logged; the views keep the state set
                        // earlier in this callback.
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                } else {
                    CustomDialogs.showWarningDialog(CollageSingleProductSearchImageActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();

                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Failures of superseded searches are ignored. Otherwise an empty list shows "Bad
                // Network Connection", and a list that already has rows keeps them and steps
                // pagenumb back. For example, if page 3 fails, pagenumb returns to 2, and the next
                // loadMore asks for page 3 again.
                if (requestSearchId != searchId) {
                    return;
                }
                serviceprogress = false;
                if (search_dashboard_list == null || search_dashboard_list.size() == 0) {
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
                } else {
                    if (pagenumb > 1)
                        pagenumb--;
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a pending countdown from firing onFinish and starting a search after
        // the activity is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }

    /**
     * Fires on every scroll event; the last row is visible when first plus visible equals total.
     * For example, 12 + 6 = 18. At that point another page is requested only if the server
     * reported more and no request is pending; otherwise the footer is hidden.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem + visibleItemCount == totalItemCount) {


            if (loadMore == true) {
                if (!serviceprogress) {
                    loadMore();
                }
            } else {
                Log.d("loadMore", "_" + loadMore);
                footerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing without a network connection; otherwise raises pagenumb and asks for that page
     * with the current field text, sending "" when the field is empty.
     */
    private void loadMore() {
        if (Utils.checkNetworkConnection(CollageSingleProductSearchImageActivity.this)) {
            pagenumb++;
            if (searcheditText.getText().toString().length() == 0) {
                setServiceResponse("");
            } else {
                setServiceResponse(searcheditText.getText().toString());
            }
        }
    }

}
