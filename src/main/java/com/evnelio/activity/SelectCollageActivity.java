/*
 * Takes one planner slot into a collage, Collage-X or GIF creation flow and hands the finished
 * post back to the planner. onCreate reads the slot and type from the intent and fills the source
 * tiles, and onClick opens a picker either with the slot extras or with none. For pickers without
 * the slot, onResume consumes one static Constants flag and reads the selection from
 * Constants.selectedIds and Constants.selectedImages. When defaults or layouts are not yet cached,
 * it fetches and stores them over Retrofit before starting a creation screen for a result. That
 * result's request code encodes type and source, and onActivityResult turns it into the extras for
 * ShoutOutPlannrInstantPage.
 */
package com.evnelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.andexert.library.RippleView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evnelio.R;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.Promotions.PromotionResponse;
import com.evnelio.preference.MyPreference;
import com.evnelio.promotion.CollageXPromotionActivity;
import com.evnelio.utils.Utils;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The planner's start of a collage, Collage-X or GIF post for an empty slot. "Type" (COLLAGE,
 * COLLAGE_X or GIF) picks the source tiles of the home screen's collage or GIF tab. Each source
 * runs the same creation screens with ProcessType "Schedule" and the slot's "ProductTime", "Date"
 * and "Time", and the finished media lands in ShoutOutPlannrInstantPage. The selection screens
 * that only raise a Constants.create_* flag come back here, and this screen opens the matching
 * creation screen as HomeActivity does. When ShoutOutPlannrInstantPage has planned the post, this
 * screen closes and the planner reloads.
 */
public class SelectCollageActivity extends AppCompatActivity implements View.OnClickListener, RippleView.OnRippleCompleteListener {

    /**
     * Used only to log the server's error message when a Collage-X layout request fails; the other
     * log lines use a fixed tag.
     */
    private static final String TAG = SelectCollageActivity.class.getName();

    /**
     * Supplies the auth token for every request, the user id for analytics events, and the
     * per-image-count Collage-X sync flags and update times.
     */
    private MyPreference myPrefrence;
    /**
     * Holds at most the latest dialog: showDialog replaces it and dismissDialog closes it in every
     * network callback, on success and on failure.
     */
    protected CustomProgressDialog progressDialog;
    /**
     * Receives one "ShoutOut"/"Create" event per finished creation, sent from onActivityResult.
     */
    PinpointManager pinpointManager;
    /**
     * From the caller. titbit_type is "COLLAGE", "COLLAGE_X" or "GIF".
     */
    String titbit_type = "COLLAGE", scheduleDate = "", productTime = "", selectDate = "", selectTime = "";

    /**
     * Reads the slot and type, sets the title, and wires and fills the tiles; nothing is fetched
     * here, since all network work waits for a raised flag in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_collage);
        myPrefrence = new MyPreference(this);
        pinpointManager = Constants.getPinpointManager(getApplicationContext());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // A missing or empty Type falls back to COLLAGE, and any value other than GIF takes the
        // collage branch below; COLLAGE_X there only changes the title and the upload extras.
        titbit_type = getIntent().getStringExtra("Type");
        if (titbit_type == null || titbit_type.length() <= 0) {
            titbit_type = "COLLAGE";
        }
        // "Tittle" is only shown in the header text; the slot itself travels as ProductTime, Date
        // and Time.
        scheduleDate = getIntent().getStringExtra("Tittle");
        productTime = getIntent().getStringExtra("ProductTime");
        selectDate = getIntent().getStringExtra("Date");
        selectTime = getIntent().getStringExtra("Time");
        ((Textview_Proximanova_Content) findViewById(R.id.schedule_time)).setText("Scheduled " + scheduleDate);

        ((RippleView) findViewById(R.id.deleteIcon)).setOnRippleCompleteListener(this);
        // These three tiles are wired for every type; the three GIF search tiles get a listener
        // only in the GIF branch.
        findViewById(R.id.tile_products).setOnClickListener(this);
        findViewById(R.id.tile_single).setOnClickListener(this);
        findViewById(R.id.tile_upload).setOnClickListener(this);
        // The GIF branch sets images on two of the three search tiles through the retrying helper;
        // the third tile is only made visible and clickable.
        Textview_Proximanova_Heading pageTittle = (Textview_Proximanova_Heading) findViewById(R.id.pageTittle);
        // The tiles show the same pictures as the home screen's collage and GIF tabs.
        if (titbit_type.contentEquals("GIF")) {
            pageTittle.setText("CREATE A GIF");
            findViewById(R.id.tile_giphy).setVisibility(View.VISIBLE);
            findViewById(R.id.tile_tenor).setVisibility(View.VISIBLE);
            findViewById(R.id.tile_gfycat).setVisibility(View.VISIBLE);
            findViewById(R.id.tile_giphy).setOnClickListener(this);
            findViewById(R.id.tile_tenor).setOnClickListener(this);
            findViewById(R.id.tile_gfycat).setOnClickListener(this);
            setTileImage("https://cdn.app.example/static/images/app_icons/gif_multiple_selection.png", R.id.image_products, R.id.bar_products);
            setTileImage("https://cdn.app.example/static/images/app_icons/gif_single_selection.png", R.id.image_single, R.id.bar_single);
            Utils.setGiphyWithBarHeightWithRetry(this, "https://www.app.example/img/shoutout/giphy.gif", (ImageView) findViewById(R.id.image_giphy), findViewById(R.id.bar_giphy), 0);
            Utils.setGiphyWithBarHeightWithRetry(this, "https://www.app.example/img/shoutout/tenor.gif", (ImageView) findViewById(R.id.image_tenor), findViewById(R.id.bar_tenor), 0);
        } else {
            pageTittle.setText(titbit_type.contentEquals("COLLAGE_X") ? "CREATE A COLLAGE-X" : "CREATE A PHOTO COLLAGE");
            setTileImage("https://cdn.app.example/static/images/app_icons/collage_multiple_selection.png", R.id.image_products, R.id.bar_products);
            setTileImage("https://cdn.app.example/static/images/app_icons/collage_single_selection.png", R.id.image_single, R.id.bar_single);
        }
        // The upload tile shows the same picture whichever type was passed.
        setTileImage("https://cdn.app.example/static/images/app_icons/upload_images_selection.jpg", R.id.image_upload, R.id.bar_upload);
    }

    /**
     * Looks up the image and its progress bar by id and lets Utils load the picture, using the bar
     * while it loads.
     */
    private void setTileImage(String url, int imageId, int barId) {
        Utils.setImageWithOutHeight(this, url, (ImageView) findViewById(imageId), (ProgressBar) findViewById(barId));
    }

    /**
     * The same screens and extras as the home screen's tiles. Only the single-product picker and
     * the GIF searches take the schedule extras; the other two raise a create_* flag that onResume
     * reads.
     */
    @Override
    public void onClick(View v) {
        // Computed once per click, this picks between the GIF extras and the collage extras in
        // each case below.
        boolean gif = titbit_type.contentEquals("GIF");
        Intent intent;
        switch (v.getId()) {
            case R.id.tile_products:
                // No slot extras go to this picker; the slot stays in this activity's fields and
                // is added again in onActivityResult.
                intent = new Intent(this, ShoutOutImageSelectionActivity.class);
                if (gif) {
                    intent.putExtra("isVideo", false);
                } else {
                    intent.putExtra("isCollage", true);
                    intent.putExtra("VideoType", titbit_type);
                }
                startActivity(intent);
                break;
            case R.id.tile_single:
                // This picker is started with the slot extras and, per the method comment above,
                // can open ShoutOutPlannrInstantPage itself; isGiff tells it which flow it serves.
                intent = scheduleIntent(CollageSingleProductImageActivity.class);
                intent.putExtra("isGiff", gif);
                if (!gif) {
                    intent.putExtra("VideoType", titbit_type);
                }
                startActivity(intent);
                break;
            case R.id.tile_upload:
                intent = new Intent(this, UploadImageActivity.class);
                if (gif) {
                    intent.putExtra("isVideo", false);
                } else if (titbit_type.contentEquals("COLLAGE_X")) {
                    intent.putExtra("isCollageX", true);
                    intent.putExtra("VideoType", titbit_type);
                } else {
                    intent.putExtra("isCollage", true);
                    intent.putExtra("VideoType", titbit_type);
                }
                startActivity(intent);
                break;
            // Each of the three search screens receives only the schedule extras and no type
            // extras.
            case R.id.tile_giphy:
                startActivity(scheduleIntent(SearchGiphyActivity.class));
                break;
            case R.id.tile_tenor:
                startActivity(scheduleIntent(SearchTenorActivity.class));
                break;
            case R.id.tile_gfycat:
                startActivity(scheduleIntent(SearchGfycatActivity.class));
                break;
        }
    }

    /**
     * An intent carrying ProcessType "Schedule" and the slot, which the screens that can open
     * ShoutOutPlannrInstantPage themselves read.
     */
    private Intent scheduleIntent(Class<?> target) {
        // Every extra is written as a String; concatenating with "" means a null field is sent as
        // the text null instead of leaving the extra out.
        Intent intent = new Intent(this, target);
        intent.putExtra("ProcessType", "Schedule");
        intent.putExtra("ProductTime", "" + productTime);
        intent.putExtra("Date", "" + selectDate);
        intent.putExtra("Time", "" + selectTime);
        return intent;
    }

    /**
     * Called when the ripple animation ends, so the screen closes only after the touch feedback
     * has played, and only for the deleteIcon view.
     */
    @Override
    public void onComplete(RippleView rippleView) {
        if (rippleView.getId() == R.id.deleteIcon) {
            finish();
        }
    }

    /**
     * A post planned by ShoutOutPlannrInstantPage closes this screen and tells the planner to
     * reload without its product message. Otherwise one raised create_* flag opens its creation
     * screen, in HomeActivity's order.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The branches are exclusive, so at most one flag is handled per resume; any other raised
        // flag stays set and is acted on when the next screen returns here.
        if (Constants.shout_out_change) {
            // shout_out_change is cleared before finish so a later screen does not read it again,
            // and the two flags set next are left for the planner to act on.
            Constants.shout_out_change = false;
            Constants.shout_out_create = true;
            UserPlannerActivity.change_calndr_Dtae = true;
            finish();
        } else if (Constants.create_gif) {
            // Each create flag is cleared before its action, so coming back from the creation
            // screen does not start the same flow a second time.
            Constants.create_gif = false;
            // gif_defaults becomes true only after fetchGifDefaults has stored all three GIF
            // lists, so the request is made until one succeeds and is skipped afterwards.
            if (Constants.gif_defaults) {
                sendToGiffACtivity(true);
            } else {
                fetchGifDefaults(true);
            }
        } else if (Constants.create_uploaded_gif) {
            // Same as above, but false sends the selection as uploaded images and ends with
            // request code 10 instead of 7.
            Constants.create_uploaded_gif = false;
            if (Constants.gif_defaults) {
                sendToGiffACtivity(false);
            } else {
                fetchGifDefaults(false);
            }
        } else if (Constants.create_uploaded_collage) {
            // Uploaded collages take the false path of sendToCollageACtivity, which ends in
            // request code 8.
            Constants.create_uploaded_collage = false;
            sendToCollageACtivity(false);
        } else if (Constants.create_uploaded_collagex) {
            // Uploaded Collage-X goes through the layout check with singleProduct false, ending in
            // request code 9.
            Constants.create_uploaded_collagex = false;
            sendToCollageXScreen(false);
        } else if (Constants.create_collage) {
            // Product collages take the true path, ending in request code 6.
            Constants.create_collage = false;
            sendToCollageACtivity(true);
        } else if (Constants.create_collagex) {
            // Product Collage-X ends in request code 136 once the layouts and defaults are stored.
            Constants.create_collagex = false;
            sendToCollageXScreen(true);
        }
    }

    /**
     * Each creation screen returns here and ShoutOutPlannrInstantPage opens for the slot, with the
     * same source extras HomeActivity gives ShoutOutActivity: 6 collage from products, 8 collage
     * from uploads, 9 Collage-X from uploads, 136 Collage-X from products, 7 GIF from products, 10
     * GIF from uploads.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed creation opens nothing, and this screen stays on the slot so the
        // user can pick another source.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The slot extras are set again here because the creation screens started from onResume
        // never receive them.
        Intent next = new Intent(this, ShoutOutPlannrInstantPage.class);
        next.putExtra("ProductTime", "" + productTime);
        next.putExtra("Date", "" + selectDate);
        next.putExtra("Time", "" + selectTime);
        if (requestCode == 6) {
            Utils.sendEventToAWS(pinpointManager, "ShoutOut", "Create", "Collage : Multiple products", "", myPrefrence.getUserId());
            next.putExtra("fromCollage", true);
        } else if (requestCode == 8) {
            Utils.sendEventToAWS(pinpointManager, "ShoutOut", "Create", "Collage : Multiple Uploaded Images", "", myPrefrence.getUserId());
            next.putExtra("fromCollage", true);
            next.putExtra("ViaUploadImage", true);
        } else if (requestCode == 9) {
            Utils.sendEventToAWS(pinpointManager, "ShoutOut", "Create", "CollageX : Multiple Uploaded Images", "", myPrefrence.getUserId());
            next.putExtra("fromCollageX", true);
            next.putExtra("ViaUploadImage", true);
        } else if (requestCode == 136) {
            Utils.sendEventToAWS(pinpointManager, "ShoutOut", "Create", "CollageX : Multiple products", "", myPrefrence.getUserId());
            next.putExtra("fromCollageX", true);
        } else if (requestCode == 7) {
            Utils.sendEventToAWS(pinpointManager, "ShoutOut", "Create", "GIF : Multiple products", "", myPrefrence.getUserId());
            next.putExtra("fromGiff", true);
            // Exactly one selected product marks a single-product GIF.
            if (Constants.selectedProductIds != null && Constants.selectedProductIds.size() == 1) {
                Constants.shoutout_giff_single = Constants.selectedProductIds.get(0);
                next.putExtra("GiffSingle", true);
                next.putExtra("fromVideo", false);
            }
            // Both GIF sources pass Constants.stock_url as it stands after the creation screen;
            // neither collage source sets GalleryUrl.
            next.putExtra("GalleryUrl", Constants.stock_url);
        } else if (requestCode == 10) {
            Utils.sendEventToAWS(pinpointManager, "ShoutOut", "Create", "GIF : Multiple Uploaded Images", "", myPrefrence.getUserId());
            next.putExtra("fromGiff", true);
            next.putExtra("GalleryUrl", Constants.stock_url);
        } else {
            return;
        }
        startActivity(next);
    }

    /**
     * true opens CollageActivity for products (6), false CollageSingleProductActivity with the
     * uploaded images (8). The collage defaults are fetched first if they are not loaded yet.
     */
    private void sendToCollageACtivity(final boolean isSingleProduct) {
        // collage_defaults is a static flag, so the request below runs only until one call
        // succeeds in this process.
        if (Constants.collage_defaults) {
            // A fresh list is built from selectedIds, so later changes to selectedIds do not alter
            // the ids the creation screen and onActivityResult read.
            Constants.selectedProductIds = new ArrayList<>();
            Constants.selectedProductIds.addAll(Constants.selectedIds);
            if (isSingleProduct) {
                startActivityForResult(new Intent(this, CollageActivity.class), 6);
            } else {
                Intent next = new Intent(this, CollageSingleProductActivity.class);
                // The uploaded images go through the intent, while the product path relies on
                // Constants.selectedProductIds alone.
                next.putExtra("Select", Constants.selectedImages);
                startActivityForResult(next, 8);
            }
        } else {
            // The dialog cannot be cancelled, so the user waits for one of the two callbacks, both
            // of which dismiss it first.
            showDialog(getResources().getString(R.string.wait));
            RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getCollageDefault("1", myPrefrence.getAuthorisationToken(), "true").enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    dismissDialog();
                    if (response.isSuccessful()) {
                        try {
                            // The body is read once into a JSON object; error_code 0 is the only
                            // success value, and getJSONObject throws into the catch below when a
                            // key is missing.
                            JSONObject obj = new JSONObject(response.body().string());
                            if (obj.getInt("error_code") == 0) {
                                JSONObject getResponseobject = obj.getJSONObject("response_data");
                                Utils.setStoredString(SelectCollageActivity.this, "user_stickers", getResponseobject.getJSONObject("stickers").toString());
                                Utils.setStoredString(SelectCollageActivity.this, "collage_backgrounds", getResponseobject.getJSONObject("backgounds").toString());
                                // Both flags are set before the call below, so the recursive call
                                // takes the first branch and starts the creation screen instead of
                                // requesting again.
                                Constants.sticker_defaults = true;
                                Constants.collage_defaults = true;
                                sendToCollageACtivity(isSingleProduct);
                            } else {
                                Toast.makeText(SelectCollageActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception exception) {
                            Log.d("AppPosition", "Response FDail exmes_" + exception.getMessage());
                            Toast.makeText(SelectCollageActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(SelectCollageActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    dismissDialog();
                    Toast.makeText(SelectCollageActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Collage-X needs the layouts for the number of selected images (1 to 4), each count fetched
     * once and then reused. An empty selection restarts the app.
     */
    private void sendToCollageXScreen(boolean singleProduct) {
        // The image count picks the layout key and the sync flag; e.g. three images with the
        // three-image flag false fetch "layout_three_images", and with it true go straight to
        // sendToCollageXPromotion.
        if (Constants.selectedImages != null && Constants.selectedImages.size() > 0) {
            if (Constants.selectedImages.size() == 4) {
                if (!myPrefrence.getsynccollageXLayoutFourImages()) {
                    updateCollageXLayout("layout_four_images", 4, singleProduct);
                } else {
                    sendToCollageXPromotion(singleProduct);
                }
            } else if (Constants.selectedImages.size() == 3) {
                if (!myPrefrence.getsynccollageXLayoutThreeImages()) {
                    updateCollageXLayout("layout_three_images", 3, singleProduct);
                } else {
                    sendToCollageXPromotion(singleProduct);
                }
            } else if (Constants.selectedImages.size() == 2) {
                if (!myPrefrence.getsynccollageXLayoutTwoImages()) {
                    updateCollageXLayout("layout_two_images", 2, singleProduct);
                } else {
                    sendToCollageXPromotion(singleProduct);
                }
            } else if (Constants.selectedImages.size() == 1) {
                if (!myPrefrence.getsynccollageXLayoutOneImages()) {
                    updateCollageXLayout("layout_one_images", 1, singleProduct);
                } else {
                    sendToCollageXPromotion(singleProduct);
                }
            }
        } else {
            // With no selection, the whole task is cleared and the app starts over from
            // SplashActivity, removing the planner from the back stack too.
            Intent intent = new Intent(this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Stores the layouts of one image count with their update time, as HomeActivity does, then
     * goes on to the Collage-X screen.
     */
    private void updateCollageXLayout(String layoutCount, final int i, final boolean singleProduct) {
        showDialog(getResources().getString(R.string.promotion_generic));
        // layoutCount is the key sent to the server, while i picks which preference pair and
        // stored list the answer goes into.
        RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getCollageXLayouts("1", myPrefrence.getAuthorisationToken(), layoutCount).enqueue(new Callback<PromotionResponse>() {
            @Override
            public void onResponse(Call<PromotionResponse> call, Response<PromotionResponse> response) {
                dismissDialog();
                if (response.isSuccessful()) {
                    try {
                        PromotionResponse promotionResponse = response.body();
                        if (promotionResponse.getErrorCode() == 0) {
                            // The shared static list is replaced, so afterwards it holds only the
                            // layouts for this one image count.
                            Constants.collagex_layouts = new ArrayList<>();
                            Constants.collagex_layouts.addAll(promotionResponse.getResponseData().getLayouts());
                            String updated = Utils.getUpdateTime(promotionResponse.getResponseData().getLastUpdatedAt());
                            if (i == 4) {
                                myPrefrence.setcollageXLayoutFourImages(updated);
                                Utils.storeSaleLayout(SelectCollageActivity.this, Constants.collagex_layouts, "collage_x_layout_four_images");
                                // Each sync flag is set after its update time and stored layouts,
                                // so an exception while storing leaves the flag false and the next
                                // attempt fetches again.
                                myPrefrence.setsynccollageXLayoutFourImages(true);
                            } else if (i == 3) {
                                myPrefrence.setcollageXLayoutThreeImages(updated);
                                Utils.storeSaleLayout(SelectCollageActivity.this, Constants.collagex_layouts, "collage_x_layout_three_images");
                                myPrefrence.setsynccollageXLayoutThreeImages(true);
                            } else if (i == 2) {
                                myPrefrence.setcollageXLayoutTwoImages(updated);
                                Utils.storeSaleLayout(SelectCollageActivity.this, Constants.collagex_layouts, "collage_x_layout_two_images");
                                myPrefrence.setsynccollageXLayoutTwoImages(true);
                            } else if (i == 1) {
                                myPrefrence.setcollageXLayoutOneImages(updated);
                                Utils.storeSaleLayout(SelectCollageActivity.this, Constants.collagex_layouts, "collage_x_layout_one_images");
                                myPrefrence.setsynccollageXLayoutOneImages(true);
                            }
                            // Only a successful, stored answer continues; every failure path ends
                            // with a toast and no creation screen.
                            sendToCollageXPromotion(singleProduct);
                        } else {
                            Log.d(TAG, "_" + promotionResponse.getErrorMessage());
                            Toast.makeText(SelectCollageActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception exception) {
                        Log.d("AppPosition", "Response FDail exmes_" + exception.getMessage());
                        Toast.makeText(SelectCollageActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(SelectCollageActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<PromotionResponse> call, Throwable t) {
                dismissDialog();
                Toast.makeText(SelectCollageActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Request code 136 for products and 9 for uploads. The collage stickers and backgrounds are
     * fetched first when they were never stored.
     */
    private void sendToCollageXPromotion(final boolean singleProduct) {
        // The ids are copied here rather than in sendToCollageXScreen, so both the cached and the
        // freshly fetched paths refresh Constants.selectedProductIds.
        Constants.selectedProductIds = new ArrayList<>();
        Constants.selectedProductIds.addAll(Constants.selectedIds);
        // Unlike the collage path, which checks a static flag, this check uses the stored string,
        // so a stored response skips the request even after the process restarts.
        String str_defaults = Utils.getStoredString(this, "update_collage_defaults");
        if (str_defaults != null && str_defaults.length() > 0) {
            startActivityForResult(new Intent(this, CollageXPromotionActivity.class), singleProduct ? 136 : 9);
        } else {
            showDialog(getResources().getString(R.string.wait));
            RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getThemeBackGrounds("1", myPrefrence.getAuthorisationToken(), "collage").enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    dismissDialog();
                    if (response.isSuccessful()) {
                        try {
                            // The body is kept as text because it is both parsed here and stored
                            // whole under update_collage_defaults.
                            String body = response.body().string();
                            JSONObject obj = new JSONObject(body);
                            if (obj.getInt("error_code") == 0) {
                                Utils.setStoredString(SelectCollageActivity.this, "user_stickers", obj.getJSONObject("response_data").getJSONObject("stickers").toString());
                                Constants.sticker_defaults = true;
                                // The full response is stored only after the stickers were saved,
                                // so a non-empty update_collage_defaults implies error_code was 0.
                                Utils.setStoredString(SelectCollageActivity.this, "update_collage_defaults", body);
                                startActivityForResult(new Intent(SelectCollageActivity.this, CollageXPromotionActivity.class), singleProduct ? 136 : 9);
                            } else {
                                // A server error shows the server's own message in a warning
                                // dialog, unlike the other requests, which show a generic toast.
                                CustomDialogs.showWarningDialog(SelectCollageActivity.this, obj.getString("error_message"), getResources().getString(R.string.ok), true).show();
                            }
                        } catch (Exception e) {
                            Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                        }
                    } else {
                        CustomDialogs.showWarningDialog(SelectCollageActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    dismissDialog();
                    CustomDialogs.showWarningDialog(SelectCollageActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            });
        }
    }

    /**
     * The GIF backgrounds, stickers and frame templates are stored once, then GiffActivity opens.
     */
    private void fetchGifDefaults(final boolean singleProduct) {
        showDialog(getResources().getString(R.string.wait));
        // The three GIF lists come from one response, so all three are stored together or none of
        // them are.
        RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getGifDefaults("1", myPrefrence.getAuthorisationToken()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissDialog();
                if (response.isSuccessful()) {
                    try {
                        JSONObject obj = new JSONObject(response.body().string());
                        if (obj.getInt("error_code") == 0) {
                            JSONObject getResponseobject = obj.getJSONObject("response_data");
                            // optJSONObject and optJSONArray return null for a missing key, and
                            // the toString calls below then throw into the catch, so gif_defaults
                            // stays false.
                            JSONObject backgoundobj = getResponseobject.optJSONObject("backgounds");
                            JSONObject stickerobj = getResponseobject.optJSONObject("stickers");
                            JSONArray templatearray = getResponseobject.optJSONArray("templates");
                            Utils.setStoredString(SelectCollageActivity.this, "gif_background", backgoundobj.toString());
                            Utils.setStoredString(SelectCollageActivity.this, "gif_sticker", stickerobj.toString());
                            Utils.setStoredString(SelectCollageActivity.this, "gif_template_frames", templatearray.toString());
                            // The flag is set only after all three lists are stored, so onResume
                            // never skips the fetch with partial data.
                            Constants.gif_defaults = true;
                            sendToGiffACtivity(singleProduct);
                        } else {
                            Toast.makeText(SelectCollageActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception exception) {
                        // Only this callback reports its exception to Crashlytics before logging
                        // it and showing the toast.
                        FirebaseCrashlytics.getInstance().recordException(exception);
                        Log.d("AppPosition", "Response FDail exmes_" + exception.getMessage());
                        Toast.makeText(SelectCollageActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(SelectCollageActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissDialog();
                Toast.makeText(SelectCollageActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * true passes the selected product images (7); false marks them as uploaded images (10).
     */
    private void sendToGiffACtivity(boolean isSingleProduct) {
        // Refreshed before each GIF start, because onActivityResult reads its size for request
        // code 7 to decide on a single-product GIF.
        Constants.selectedProductIds = new ArrayList<>();
        Constants.selectedProductIds.addAll(Constants.selectedIds);
        Intent next = new Intent(this, GiffActivity.class);
        // UploadedImages is added only for uploads; both paths pass the selected images under
        // Select.
        if (!isSingleProduct) {
            next.putExtra("UploadedImages", true);
        }
        next.putExtra("Select", Constants.selectedImages);
        // The request code carries the source back to onActivityResult: 7 for products, 10 for
        // uploads.
        startActivityForResult(next, isSingleProduct ? 7 : 10);
    }

    /**
     * Any dialog already showing is closed before a new one is made, so a chained request never
     * leaves an old dialog behind on screen.
     */
    private void showDialog(String message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(this);
        progressDialog.setMessage(message);
        // Back cannot close the dialog; it goes away only through dismissDialog when a request
        // answers or fails.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Any exception from dismiss is printed and not rethrown, so the caller's toast, dialog or
     * next screen still follows.
     */
    private void dismissDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
