/*
 * Lets the user choose a promotion scope from three tiles and then a template, and hands a fully
 * populated creation model to the next screen. The first tile opens
 * CollageSingleProductImageActivity, the second a category picker and the third a site-wide scope.
 * On start it resets shared fields in Constants, shows a loading bar and downloads the template
 * sections and product categories. The tile grid and the template list share one spot, and the
 * handlers show only one of them at a time. The scope is written to Constants.ProductPromotion,
 * ProductJobId and ProductPrice, which fetchPromoqCategoryCreation later reads to build its
 * request; it then parses the reply into Constants.promoQCreationData, stores it as JSON and opens
 * PromoqCreationActivity, finishing this screen when that one returns RESULT_OK.
 */
package com.evnelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.andexert.library.RippleView;
import com.google.gson.Gson;
import com.kennyc.bottomsheet.BottomSheet;
import com.evnelio.R;
import com.evnelio.adapter.CategorySelectionAdapter;
import com.evnelio.adapter.StandardPromotionAdapter;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.DashBoardCategory;
import com.evnelio.model.PromoQCreationModel;
import com.evnelio.model.PromoQNetworkModel;
import com.evnelio.model.PromoQThemesListModel;
import com.evnelio.model.PromoQTitleModel;
import com.evnelio.model.StandardPromotionModel;
import com.evnelio.model.StandardPromotionTagModel;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as a RippleView completion listener for the close icon and as a click listener for the
 * three scope tiles, so both dispatch methods switch on the view id.
 */
public class PromoqTemplateSelectionActivity extends AppCompatActivity  implements RippleView.OnRippleCompleteListener, View.OnClickListener {

    /**
     * The three scope tiles. The first launches the single-product image screen, the second opens
     * the category bottom sheet, and the third selects a site-wide scope (see onClick).
     */
    RelativeLayout grid_1,grid_2,grid_3;
    /**
     * Tile images. onCreate sizes each one as a square whose side is half of the screen width less
     * 40dp.
     */
    ImageView grid_image_1,grid_image_2,grid_image_3;
    /**
     * Each bar is passed to Utils.setImageWithOutHeight together with the matching tile image.
     */
    ProgressBar progressBar_1,progressBar_2,progressBar_3;
    /**
     * Container of the three tiles. It and mNotificationRecyclerView take turns on screen, and
     * most handlers hide one when they show the other.
     */
    LinearLayout selctnLayout;
    MyPreference myPreference;
    /**
     * True only between onResume and onPause.
     */
    private boolean activityVisible = false;
    /**
     * Loading indicator shown while the template list request runs; both callbacks of that request
     * hide it.
     */
    AVLoadingIndicatorView mainBar;
    StandardPromotionAdapter adapter;
    /**
     * Template list backed by Constants.standardPromotionModel. It is shown only once a scope has
     * been chosen or the refresh flag is seen in onResume.
     */
    private RecyclerView mNotificationRecyclerView;
    PinpointManager pinpointManager;
    /**
     * At most one dialog is tracked here, because showProgressDialog dismisses the previous one
     * before replacing it.
     */
    protected CustomProgressDialog progressDialog;
    /**
     * Categories from the template request, listed in the bottom sheet. The list is empty until
     * that response arrives, so a sheet opened earlier shows no rows.
     */
    List<DashBoardCategory> productCategories = new ArrayList<>();
    /**
     * Replaced on every call to showCategorySelectionLayout. It is kept as a field so the item
     * callback and the close icon can dismiss the current sheet.
     */
    BottomSheet bottomSheet;
    CategorySelectionAdapter colctnAdapter;

    /**
     * The dialog is non-cancelable, so it stays until dismissProgressDialog runs. Each exit path
     * of the fetchPromoqCategoryCreation callback calls that, either directly or through
     * sendToPromoqCreationScreen. Dismissing first stops a second call from leaving the older
     * dialog on screen with no reference to close it.
     */
    private void showProgressDialog(String message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        progressDialog = new CustomProgressDialog(this);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog was created or the dialog is already hidden, so error paths can
     * call it unconditionally.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The close icon works as one back step. From the tile grid it finishes the activity. From the
     * template list it returns to the grid without resetting the scope already written to
     * Constants.
     */
    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {

            case R.id.deleteIcon:
                if(selctnLayout.getVisibility() == View.VISIBLE){
                    finish();
                }else{
                    // Reached whenever the grid is hidden. That covers the template list being
                    // shown, and also both views being hidden while templates load; in the loading
                    // case this reveals the grid before any data has arrived.
                    if(mNotificationRecyclerView.getVisibility() == View.VISIBLE){
                        mNotificationRecyclerView.setVisibility(View.GONE);
                    }
                    if(selctnLayout.getVisibility() == View.GONE){
                        selctnLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.frame_1:

                // Cleared before leaving, so onResume switches to the template list only if the
                // flag is set again while this screen is in the background.
                Constants.refreshConectionList = false;
                Intent intent = new Intent(this, CollageSingleProductImageActivity.class);
                intent.putExtra("isGiff", false);
                intent.putExtra("VideoType", "PROMOQ");
                startActivity(intent);

                break;

            case R.id.frame_2:
                showCategorySelectionLayout();
                break;

            case R.id.frame_3:
                // Site-wide scope clears the job id and price, so fetchPromoqCategoryCreation
                // sends empty category and product ids.
                Constants.ProductPromotion = "SiteWide";
                Constants.ProductJobId = "";
                Constants.ProductPrice = "";
                // Switches from the tile grid to the template list. The visibility checks mean
                // nothing changes for a view already in its target state.
                if(selctnLayout.getVisibility() == View.VISIBLE){
                    selctnLayout.setVisibility(View.GONE);
                }
                if(mNotificationRecyclerView.getVisibility() == View.GONE){
                    mNotificationRecyclerView.setVisibility(View.VISIBLE);
                }
                break;

        }
    }

    /**
     * Builds a fresh bottom sheet on every call, listing productCategories. Choosing a category
     * that has products sets the Category scope and moves to the template list. Choosing one with
     * zero products only shows a toast, and the sheet stays open.
     */
    private void showCategorySelectionLayout() {
        View reportView = LayoutInflater.from(this).inflate(R.layout.view_board_section_layout, null);
        ImageView close_icon = (ImageView) reportView.findViewById(R.id.cancelIcon);
        RecyclerView mComntRecyclerView = (RecyclerView) reportView.findViewById(R.id.collection_recycler);
        mComntRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        close_icon.setVisibility(View.VISIBLE);
        Textview_Proximanova_Heading title = (Textview_Proximanova_Heading) reportView.findViewById(R.id.title);
        title.setText("Choose specific product categories");
        // The callback's index is used directly as a position in productCategories, the same list
        // the adapter is given.
        colctnAdapter = new CategorySelectionAdapter(this, productCategories,
                new DashboardDialogActivity.OnImageClickInterface() {
                    @Override
                    public void getCallBack(int val_id) {
                        if(productCategories.get(val_id).getProductsCounts()>0) {
                            Constants.ProductPromotion = "Category";
                            // ProductJobId receives the category id, which
                            // fetchPromoqCategoryCreation sends as categoryID. ProductPrice
                            // receives the category name.
                            Constants.ProductJobId = productCategories.get(val_id).getId();
                            Constants.ProductPrice = productCategories.get(val_id).getName();

                            if (bottomSheet != null) {
                                bottomSheet.dismiss();
                            }
                            if(selctnLayout.getVisibility() == View.VISIBLE){
                                selctnLayout.setVisibility(View.GONE);
                            }
                            if(mNotificationRecyclerView.getVisibility() == View.GONE){
                                mNotificationRecyclerView.setVisibility(View.VISIBLE);
                            }

                        }else{
                            // Categories with zero products still appear in the list and are
                            // rejected only at the moment they are tapped.
                            Toast.makeText(PromoqTemplateSelectionActivity.this, productCategories.get(val_id).getName()+" have zero products. Please select any other category.", Toast.LENGTH_LONG).show();
                        }
                    }
                });
        // With more than six categories the list is fixed at 300dp, so it scrolls instead of
        // growing the sheet; six or fewer keep the layout's own height. For example, 7 categories
        // give a 300dp list, while 6 keep the layout height.
        if (productCategories.size() > 6) {
            mComntRecyclerView.getLayoutParams().height = Utils.dpToPx(this, 300);
        }
        mComntRecyclerView.setAdapter(colctnAdapter);
        // With cancelable off, the sheet is closed by the close icon or by a category that has
        // products.
        bottomSheet = new BottomSheet.Builder(this)
                .setView(reportView)
                .setCancelable(false)
                .create();

        close_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(bottomSheet != null){
                    bottomSheet.dismiss();
                }
            }
        });
        bottomSheet.show();
    }

    private void openPromotionList() {
        Intent intent = new Intent(this, UserPromotionActivity.class);
        intent.putExtra("is_promoq", false);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promoq_template_selection);

        // Gets the Pinpoint manager used by the analytics event sent further down this method.
        pinpointManager = Constants.getPinpointManager(this);

        myPreference = new MyPreference(this);
        // Resets the shared promotion state so nothing from an earlier visit carries over.
        // setAdapter binds the adapter to this new list, so the reset must come before
        // setInitialValues.
        Constants.standardPromotionModel = new ArrayList<>();
        Constants.ProductPromotion = "";
        Constants.ProductJobId = "";
        Constants.ProductPrice = "";
        Constants.refreshConectionList = false;
        Constants.sale_change = false;
        // Loaded here because fetchPromoqCategoryCreation resolves the server's timezone against
        // this map when it fills the creation model.
        Constants.userTimeZone =  new LinkedHashMap<>();
        Constants.userTimeZone =  Utils.loadUserTimeZone(this);

        selctnLayout = findViewById(R.id.selctnLayout);
        grid_1= findViewById(R.id.frame_1);
        grid_2= findViewById(R.id.frame_2);
        grid_3= findViewById(R.id.frame_3);

        grid_image_1= findViewById(R.id.grid_image_1);
        grid_image_2= findViewById(R.id.grid_image_2);
        grid_image_3= findViewById(R.id.grid_image_3);

        progressBar_1 = findViewById(R.id.progressBar_01);
        progressBar_2 = findViewById(R.id.progressBar_02);
        progressBar_3 = findViewById(R.id.progressBar_03);

        RippleView deleteIcon = findViewById(R.id.deleteIcon);
        deleteIcon.setOnRippleCompleteListener(this);

        // Records one Pinpoint event each time the screen is created, tagged with the stored user
        // id.
        Utils.sendEventToAWS(pinpointManager,"Promotion", "Click", "", "", myPreference.getUserId());

        mainBar = findViewById(R.id.middleBar);
        mNotificationRecyclerView = (RecyclerView) findViewById(R.id.dashboard_gridview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mNotificationRecyclerView.setLayoutManager(mLayoutManager);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Usable width is the screen width minus 40dp, and each tile image below becomes a square
        // of half of it. Assuming dpToPx scales by density, a 1080px screen at 3x gives 1080 − 120
        // = 960, so each tile is 480×480px.
        int width = (displayMetrics.widthPixels - Utils.dpToPx(this,40));

        grid_1.setOnClickListener(this);
        grid_2.setOnClickListener(this);
        grid_3.setOnClickListener(this);

        grid_image_1.getLayoutParams().height = width/2;
        grid_image_1.getLayoutParams().width = width/2;
        grid_image_2.getLayoutParams().height = width/2;
        grid_image_2.getLayoutParams().width = width/2;
        grid_image_3.getLayoutParams().height = width/2;
        grid_image_3.getLayoutParams().width = width/2;

        // Fixed images for the three tiles, each paired with its own progress bar.
        Utils.setImageWithOutHeight(this, "https://cdn.promo-assets.example/qa/img/promoQ/single_product.jpg", grid_image_1, progressBar_1);
        Utils.setImageWithOutHeight(this, "https://cdn.promo-assets.example/qa/img/promoQ/category.jpg", grid_image_2, progressBar_2);
        Utils.setImageWithOutHeight(this, "https://cdn.promo-assets.example/qa/img/promoQ/store_wide.jpg", grid_image_3, progressBar_3);

        // Starts empty. setServiceResponse fills it, and the category bottom sheet reads it.
        productCategories = new ArrayList<>();

        // Must run after the views above are bound, because it changes their visibility.
        setInitialValues();
    }

    /**
     * When offline, nothing is requested and only the list is hidden. No retry exists here, so the
     * screen stays as laid out until it is created again.
     */
    private void setInitialValues(){
        if (Utils.checkNetworkConnection(this)) {
            mainBar.setVisibility(View.VISIBLE);
            selctnLayout.setVisibility(View.GONE);
            mNotificationRecyclerView.setVisibility(View.GONE);
            // The request is only enqueued here. Retrofit delivers its callback later on the main
            // thread, so setAdapter on the next line has already created the adapter by the time
            // onResponse calls setFeedResponse.
            setServiceResponse();
            setAdapter();
        } else {
            mNotificationRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter reports a section index and a tag index within that section. The tag's tagName,
     * which setServiceResponse filled from the template's uid, becomes the id of the creation
     * request.
     */
    private void setAdapter() {
        adapter = new StandardPromotionAdapter(this, Constants.standardPromotionModel,
                new StandardPromotionActivity.OnPromotionClickInterface() {
                    @Override
                    public void getCallBack(int section_val, int tag_val) {
                        fetchPromoqCategoryCreation(Constants.standardPromotionModel.get(section_val).getTags().get(tag_val).getTagName());
                    }
                });
        mNotificationRecyclerView.setAdapter(adapter);
    }

    /**
     * Requests the full creation configuration for template uid under the current scope and
     * rebuilds Constants.promoQCreationData from it. It stores the model and opens the creation
     * screen only if every required field parses. A missing required key throws into a catch that
     * closes the dialog without telling the user.
     */
    private void fetchPromoqCategoryCreation(String uid) {
        showProgressDialog(getResources().getString(R.string.wait));

        String categoryID = "";
        String productID = "";

        // Category scope sends the chosen category id and Product scope sends the product id.
        // SiteWide or an empty scope sends both as empty strings.
        if(Constants.ProductPromotion.contentEquals("Category")){
            categoryID = Constants.ProductJobId;

        }else if(Constants.ProductPromotion.contentEquals("Product")){
            productID = Constants.ProductJobId;
        }

        Utils.sendEventToGoogleAnalytics("Promotions", "GET", "View");

        SignInApi signInApi = RetrofitInstance.getRetrofitWEBInstance().create(SignInApi.class);
        Log.d("Resposne", "tagName_"+uid);
        // The second argument is the constant "1", the same value the template list request sends.
        Call<ResponseBody> call = signInApi.getPromoQCreate(uid, "1",
                Utils.getStoredString(PromoqTemplateSelectionActivity.this, "web_token"),categoryID,productID);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String responseData = "";
                        if (response.isSuccessful()) {
                            responseData = response.body().string();
                        } else {
                            responseData = response.errorBody().string();
                        }

                        Log.d("Resposne","_"+responseData);

                        String errorMessage = "Something went wrong. Please try again later.";

                        // An empty body skips parsing and shows the generic message.
                        if(responseData!= null && responseData.length()>0){
                            JSONObject jsonObject = new JSONObject(responseData);
                            // A missing or non-boolean success flag counts as failure.
                            boolean success = jsonObject.optBoolean("success", false);
                            if(success) {

                                // data, promoQ and options are required. If any is missing, the
                                // outer catch closes the dialog and logs the error, and the user
                                // sees no message.
                                JSONObject dataObject = jsonObject.getJSONObject("data");
                                JSONObject promoQdata = dataObject.getJSONObject("promoQ");
                                JSONObject optionsData = dataObject.getJSONObject("options");
                                JSONObject configOptions;

                                // From here on, a missing required key lands in the inner catch.
                                // That catch closes the progress dialog and returns before
                                // sendToPromoqCreationScreen, so no partial model is stored.
                                try {
                                    JSONArray previews = dataObject.getJSONArray("previews");
                                    // networks and texts are optional, since optJSONObject returns
                                    // null for a missing key. The other objects read here are
                                    // required.
                                    JSONObject networks = dataObject.optJSONObject("networks");
                                    JSONArray product_categories = dataObject.getJSONArray("product_categories");
                                    JSONObject options = optionsData.getJSONObject("promoQ");
                                    configOptions = options.getJSONObject("config");
                                    JSONObject config = promoQdata.getJSONObject("config");
                                    JSONObject config_networks = config.optJSONObject("networks");
                                    JSONObject post_count = config.getJSONObject("post_count");
                                    JSONObject texts = config.optJSONObject("texts");
                                    JSONObject logo = config.getJSONObject("logo");

                                    // A fresh model replaces any earlier one, so nothing from a
                                    // previously chosen template survives. Its lists and maps are
                                    // filled below through add and put calls on the getters.
                                    Constants.promoQCreationData = new PromoQCreationModel();
                                    Constants.promoQCreationData.setId("");
                                    Constants.promoQCreationData.setName(promoQdata.getString("name"));
                                    Constants.promoQCreationData.setTemplateCategory(config.getString("opted_media_template_category"));
                                    Constants.promoQCreationData.setCouponCode(config.getString("coupon_code"));
                                    // Numeric settings are stored as strings, so a for_days of 7
                                    // becomes "7".
                                    Constants.promoQCreationData.setFor_days(config.getInt("for_days")+"");
                                    Constants.promoQCreationData.setLimitForLatest(config.getInt("time_limit_for_products")+"");
                                    // Only the post count stored under key "24" is copied into the
                                    // model.
                                    Constants.promoQCreationData.setPost_count(post_count.getInt("24")+"");
                                    Constants.promoQCreationData.setProductRandom(config.getString("products"));
                                    Constants.promoQCreationData.setStart_date(config.getString("start_date"));
                                    Constants.promoQCreationData.setStart_time(config.getString("start_time"));
                                    Constants.promoQCreationData.setEnd_time(config.getString("end_time"));
                                    // The server's timezone value and the map loaded in onCreate
                                    // are passed to Utils.getKeyByValue, so that map has to be
                                    // loaded before this runs.
                                    Constants.promoQCreationData.setTimezone(Utils.getKeyByValue(Constants.userTimeZone, config.getString("timezone")));
                                    // Text fields start empty, so a response without texts leaves
                                    // them blank rather than null.
                                    Constants.promoQCreationData.setCaption("");
                                    Constants.promoQCreationData.setCaptionHint("");
                                    Constants.promoQCreationData.setSelectedTitleHead("");
                                    Constants.promoQCreationData.setSelectedTitleTail("");
                                    Constants.promoQCreationData.setCustomTitleHead("");
                                    Constants.promoQCreationData.setCustomTitleTail("");
                                    Constants.promoQCreationData.setSelectedLabels(null);

                                    // The selected and custom title parts start from the same
                                    // server texts. optString yields an empty string for a missing
                                    // key, so one absent text still leaves the other set.
                                    if(texts!= null && texts.length()>0) {
                                        Constants.promoQCreationData.setSelectedTitleHead(texts.optString("text_01"));
                                        Constants.promoQCreationData.setSelectedTitleTail(texts.optString("text_02"));
                                        Constants.promoQCreationData.setCustomTitleHead(texts.optString("text_01"));
                                        Constants.promoQCreationData.setCustomTitleTail(texts.optString("text_02"));
                                    }

                                    // The server caption is kept only as the hint, and the caption
                                    // itself stays empty.
                                    Constants.promoQCreationData.setCaptionHint(config.optString("caption",""));
                                    Constants.promoQCreationData.setUseLogo(logo.optBoolean("enabled", false));
                                    Constants.promoQCreationData.setUseAI(config.optBoolean("use_ai", false));
                                    Constants.promoQCreationData.setAiEnabled(dataObject.optBoolean("aiEnabled", false));

                                    // Sharing defaults to allowed when the key is missing, so the
                                    // upgrade texts are set only on an explicit false.
                                    Constants.promoQCreationData.setSharingAllowed(dataObject.optBoolean("allowed", true));

                                    if(!(dataObject.optBoolean("allowed", true))) {

                                        // A missing upgradeData is replaced by an empty object so
                                        // both texts fall back to their defaults.
                                        JSONObject upgradeObject = dataObject.optJSONObject("upgradeData");
                                        if (upgradeObject == null) {
                                            upgradeObject = new JSONObject();
                                        }
                                        Constants.promoQCreationData.setSharingHeading(upgradeObject.optString("upgradedTitle", "Alert"));

                                        Constants.promoQCreationData.setSharingMessage(upgradeObject.optString("availability",
                                                "Please upgrade your plan."));
                                    }

                                    // Each element is stored through toString, so non-string
                                    // entries are kept in their JSON text form.
                                    JSONArray opted_media_templates = config.optJSONArray("opted_media_templates");
                                    if(opted_media_templates!= null && opted_media_templates.length() >0){
                                        for(int i=0; i<opted_media_templates.length(); i++){
                                            Constants.promoQCreationData.getSelectedTemplates().add(opted_media_templates.get(i).toString());
                                        }
                                    }

                                    JSONArray promo_text = config.getJSONArray("promo_texts");
                                    for(int i=0; i<promo_text.length(); i++){
                                        Constants.promoQCreationData.getPromoTexts().add(promo_text.getString(i));
                                    }

                                    // Each day must be a JSON integer; any other type fails the
                                    // cast and ends in the inner catch.
                                    JSONArray days = config.getJSONArray("days");
                                    for(int i=0; i<days.length(); i++){
                                        Constants.promoQCreationData.getDays().add((Integer) days.get(i));
                                    }


                                    // Each of the four option maps below copies every key and
                                    // string value of its JSON object, and all four objects are
                                    // required.
                                    JSONObject time_limit_for_latest_products = configOptions.getJSONObject("time_limit_for_latest_products");
                                    if(time_limit_for_latest_products!= null && time_limit_for_latest_products.length()>0){
                                        Iterator<String> keys = time_limit_for_latest_products.keys();
                                        while (keys.hasNext()){
                                            String name = keys.next();
                                            Constants.promoQCreationData.getLimitLatestProductsOptions().put(name, time_limit_for_latest_products.getString(name));
                                        }
                                    }

                                    JSONObject for_days = configOptions.getJSONObject("for_days");
                                    if(for_days!= null && for_days.length()>0){
                                        Iterator<String> keys = for_days.keys();
                                        while (keys.hasNext()){
                                            String name = keys.next();
                                            Constants.promoQCreationData.getForDaysOptions().put(name, for_days.getString(name));
                                        }
                                    }

                                    JSONObject post_count_options = configOptions.getJSONObject("post_count");
                                    if(post_count_options!= null && post_count_options.length()>0){
                                        Iterator<String> keys = post_count_options.keys();
                                        while (keys.hasNext()){
                                            String name = keys.next();
                                            Constants.promoQCreationData.getPostCountOptions().put(name, post_count_options.getString(name));
                                        }
                                    }

                                    JSONObject products_itrler = configOptions.getJSONObject("products");
                                    if(products_itrler!= null && products_itrler.length()>0){
                                        Iterator<String> keys = products_itrler.keys();
                                        while (keys.hasNext()){
                                            String name = keys.next();
                                            Constants.promoQCreationData.getProductRandomOptions().put(name, products_itrler.getString(name));
                                        }
                                    }

                                    // Only the first label is kept, formatted as name : value. For
                                    // example, name Size with value L becomes "Size : L".
                                    JSONArray labels = configOptions.optJSONArray("labels");
                                    if(labels!= null && labels.length()>0){
                                        JSONObject object = labels.getJSONObject(0);
                                        Constants.promoQCreationData.setSelectedLabels(object.getString("name")+" : "+object.getString("value"));
                                    }

                                    // Once texts is present and non-empty, both text_01 and
                                    // text_02 must be objects with a name. values is optional for
                                    // the first and required for the second.
                                    JSONObject textObjects = configOptions.optJSONObject("texts");
                                    if(textObjects!= null && textObjects.length()>0){
                                        JSONObject text1 = textObjects.optJSONObject("text_01");
                                        JSONObject text2 = textObjects.optJSONObject("text_02");

                                        PromoQTitleModel textmodel1 = new PromoQTitleModel();
                                        textmodel1.setName(text1.getString("name"));
                                        JSONObject values1 = text1.optJSONObject("values");

                                        if(values1!= null && values1.length()>0){
                                            Iterator<String> keys = values1.keys();
                                            while (keys.hasNext()){
                                                String name = keys.next();
                                                textmodel1.getValues().put(name, values1.getString(name));
                                            }
                                        }
                                        Constants.promoQCreationData.setTitleHead(textmodel1);

                                        PromoQTitleModel textmodel2 = new PromoQTitleModel();
                                        textmodel2.setName(text2.getString("name"));
                                        JSONObject values2 = text2.getJSONObject("values");

                                        if(values2!= null && values2.length()>0){
                                            Iterator<String> keys = values2.keys();
                                            while (keys.hasNext()){
                                                String name = keys.next();
                                                textmodel2.getValues().put(name, values2.getString(name));
                                            }
                                        }
                                        Constants.promoQCreationData.setTitleTail(textmodel2);
                                    }

                                    // config.networks maps each network code to its connected
                                    // accounts by id, and each account yields one model. That
                                    // model is enriched from the matching entry of the top-level
                                    // networks object when that object is present and non-empty.
                                    if(config_networks!= null && config_networks.length()>0){
                                        Iterator<String> keys = config_networks.keys();
                                        while (keys.hasNext()){
                                            String name = keys.next();
                                            JSONObject object = config_networks.getJSONObject(name);
                                            Iterator<String> nested_key = object.keys();
                                            while (nested_key.hasNext()){
                                                String nested_name = nested_key.next();
                                                JSONObject nested_object = object.getJSONObject(nested_name);
                                                PromoQNetworkModel promoQNetworkModel = new PromoQNetworkModel();
                                                promoQNetworkModel.setEnabled(nested_object.optBoolean("enabled", false));

                                                promoQNetworkModel.setId(nested_name);
                                                promoQNetworkModel.setCode(name);
                                                promoQNetworkModel.setHandle("");
                                                promoQNetworkModel.setOptedBoards(new ArrayList<String>());

                                                // When networks is present, the same code and id
                                                // must exist there and carry a channel; otherwise
                                                // the whole parse fails.
                                                if(networks!= null && networks.length()>0) {
                                                    JSONObject networksMain = networks.getJSONObject(name).getJSONObject(nested_name);

                                                    promoQNetworkModel.setName(networksMain.optString("name"));
                                                    JSONObject channel = networksMain.getJSONObject("channel");

                                                    JSONObject info = channel.optJSONObject("info");
                                                    // instagram and facebook_page take the handle from
                                                    // info.user.name and pinterest from
                                                    // info.user.username; other codes keep an empty
                                                    // handle. If info is missing or empty, instagram and
                                                    // facebook_page fall back to channel.auth.name. An
                                                    // info whose user is missing or empty leaves the
                                                    // handle empty.
                                                    if(info!= null && info.length()>0){
                                                        JSONObject user = info.optJSONObject("user");
                                                        if(user!= null && user.length()>0){

                                                            if(name.contentEquals("instagram") || name.contentEquals("facebook_page")){
                                                                promoQNetworkModel.setHandle(user.optString("name", ""));

                                                            }else if(name.contentEquals("pinterest")){
                                                                promoQNetworkModel.setHandle(user.optString("username", ""));
                                                            }
                                                        }
                                                    }else{
                                                        if(name.contentEquals("instagram") || name.contentEquals("facebook_page")){
                                                            JSONObject auth = channel.getJSONObject("auth");
                                                            promoQNetworkModel.setHandle(auth.optString("name", ""));
                                                        }
                                                    }

                                                    // First key is the selected collection, any later key the selected section
                                                    JSONObject collection = channel.optJSONObject("collectionType");
                                                    // Key order follows the JSON text, because Android's
                                                    // JSONObject keeps insertion order. With keys a:"x",
                                                    // b:"y", c:"z", the collection is "x" and the
                                                    // section ends as "z", since each later key
                                                    // overwrites the one before.
                                                    if(collection!= null && collection.length()>0){
                                                        Iterator<String> nested_keys = collection.keys();
                                                        int count = 0;
                                                        while (nested_keys.hasNext()){
                                                            String nested_names = nested_keys.next();
                                                            if(count>0){
                                                                promoQNetworkModel.setSelected_section(collection.getString(nested_names));
                                                            }else{
                                                                promoQNetworkModel.setSelected_collection(collection.getString(nested_names));
                                                            }
                                                            count++;
                                                        }
                                                    }

                                                    // networksMain must have collectionType even though
                                                    // the channel's copy above is optional.
                                                    JSONObject collection_keys = networksMain.getJSONObject("collectionType");
                                                    JSONObject maps = networksMain.optJSONObject("maps");
                                                    // Only maps.collections.board_section is read. Each
                                                    // of its keys maps to a list of strings, and an
                                                    // empty array still stores an empty list under that
                                                    // key.
                                                    if(maps!= null && maps.length()>0){
                                                        JSONObject collectionsHash = maps.optJSONObject("collections");
                                                        if(collectionsHash!= null && collectionsHash.length()>0){
                                                            JSONObject boardsHash = collectionsHash.optJSONObject("board_section");
                                                            if(boardsHash!= null && boardsHash.length()>0){
                                                                Iterator<String> nested_maps_keys = boardsHash.keys();
                                                                while (nested_maps_keys.hasNext()){
                                                                    String nested_maps_names = nested_maps_keys.next();
                                                                    JSONArray maps_array = boardsHash.getJSONArray(nested_maps_names);
                                                                    List<String> temp_list = new ArrayList<>();
                                                                    if(maps_array!= null && maps_array.length()>0){
                                                                        for(int i=0; i<maps_array.length(); i++){
                                                                            temp_list.add(maps_array.getString(i));
                                                                        }
                                                                    }
                                                                    promoQNetworkModel.getMaps().put(nested_maps_names, temp_list);
                                                                }
                                                            }
                                                        }
                                                    }

                                                    // First group fills the collections, later groups the categories
                                                    Iterator<String> nestedKeys = collection_keys.keys();
                                                    // With groups g1:{a:A}, g2:{b:B} and g3:{c:C}, the
                                                    // collection map gets a→A and the category map gets
                                                    // b→B and c→C.
                                                    int count = 0;
                                                    while (nestedKeys.hasNext()){
                                                        String nestedName = nestedKeys.next();
                                                        JSONObject nested_collection = collection_keys.getJSONObject(nestedName);

                                                        Iterator<String> ascKeys = nested_collection.keys();
                                                        while (ascKeys.hasNext()){
                                                            String ascName = ascKeys.next();
                                                            if(count>0){
                                                                promoQNetworkModel.getCategory().put(ascName, nested_collection.getString(ascName));
                                                            }else {
                                                                promoQNetworkModel.getCollection().put(ascName, nested_collection.getString(ascName));
                                                            }
                                                        }
                                                        count++;
                                                    }
                                                }
                                                // The model is added even when networks is absent;
                                                // in that case only id, code, enabled and the empty
                                                // handle are set.
                                                Constants.promoQCreationData.getNetworks().add(promoQNetworkModel);
                                            }
                                        }
                                    }

                                    // Each preview starts enabled. uid is required, while url and
                                    // name fall back to empty strings.
                                    if(previews!= null && previews.length()>0){
                                        for(int i=0; i<previews.length(); i++){
                                            JSONObject nested_previews = new JSONObject(previews.get(i).toString());

                                            PromoQThemesListModel model = new PromoQThemesListModel();
                                            model.setUrl(nested_previews.optString("url"));
                                            model.setTheme_uid(nested_previews.getString("uid"));
                                            model.setSale_photo_id(nested_previews.optString("name"));
                                            model.setEnabled(true);

                                            Constants.promoQCreationData.getPreviews().add(model);
                                        }
                                    }

                                    if(product_categories!= null && product_categories.length()>0){

                                        // When categories exist, a synthetic Select all row with
                                        // id all and zero products goes first. Each real category
                                        // is then added as selected and its id recorded, so all of
                                        // them start selected. Entries with no id or name are
                                        // skipped.
                                        DashBoardCategory model = new DashBoardCategory(true, "all", "Select all", 0);
                                        Constants.promoQCreationData.getProductCategories().add(model);

                                        for(int i=0; i<product_categories.length(); i++){
                                            JSONObject nested_categories = new JSONObject(product_categories.get(i).toString());
                                            String id = nested_categories.optString("id");
                                            String name = nested_categories.optString("name");
                                            int products = nested_categories.optInt("products", 0);
                                            if(id!= null && name!= null && id.length()>0 && name.length()>0){
                                                model = new DashBoardCategory(true, id, name, products);
                                                Constants.promoQCreationData.getProductCategories().add(model);
                                                Constants.promoQCreationData.getCategorySelected().add(id);
                                            }
                                        }
                                    }

                                }catch (Exception e){
                                    dismissProgressDialog();
                                    e.printStackTrace();
                                    Log.d("Resposne", "Response FDail exmes_"+e.getMessage());
                                    return;
                                }

                                // Reached only when every step above parsed. This call also closes
                                // the progress dialog.
                                sendToPromoqCreationScreen();

                            }else{
                                dismissProgressDialog();
                                // A non-empty server message replaces the generic text.
                                String message = jsonObject.optString("message", "");
                                if(message!= null && message.length()>0) {
                                    errorMessage = jsonObject.optString("message");
                                }
                                CustomDialogs.showWarningDialog(PromoqTemplateSelectionActivity.this, errorMessage,
                                        PromoqTemplateSelectionActivity.this.getResources().getString(R.string.ok), true).show();
                            }

                        }else{
                            dismissProgressDialog();
                            CustomDialogs.showWarningDialog(PromoqTemplateSelectionActivity.this, errorMessage,
                                    PromoqTemplateSelectionActivity.this.getResources().getString(R.string.ok), true).show();
                        }

                    } catch (Exception e) {
                        dismissProgressDialog();
                        e.printStackTrace();
                        Log.d("Resposne", "Response FDail exmes_"+e.getMessage());
                    }
                }else{
                    // A non-2xx response only closes the dialog, and the user sees no message.
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure the callback only logs and closes the dialog.
                Log.d("Resposne", "_"+t.getLocalizedMessage());
                dismissProgressDialog();
            }
        });


    }

    /**
     * The model is stored as JSON under PromoQCreationData before the creation screen opens, and
     * request code 11 ties that screen's result to onActivityResult. sale_change is cleared here
     * so only a RESULT_OK return sets it again.
     */
    private void sendToPromoqCreationScreen() {
        Constants.sale_change = false;

        Gson gson = new Gson();
        String json = gson.toJson(Constants.promoQCreationData);

        Utils.storeModelData(this, json, "PromoQCreationData");
        dismissProgressDialog();
        Intent intent = new Intent(this, PromoqCreationActivity.class);
        startActivityForResult(intent, 11);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the creation screen under request 11 marks the sale as
        // changed and closes this screen. Any other result leaves the user here to pick again.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            Constants.sale_change = true;
            finish();
        }
    }

    /**
     * Loads the template sections and product categories in one request. On success it reveals the
     * tile grid, fills productCategories and Constants.standardPromotionModel, and hands the
     * sorted sections to the adapter.
     */
    private void setServiceResponse() {

        Utils.sendEventToGoogleAnalytics("Promotions", "GET", "View");

        SignInApi signInApi = RetrofitInstance.getRetrofitWEBInstance().create(SignInApi.class);
        Call<ResponseBody> call = signInApi.getPromoQTemplates("1",
                Utils.getStoredString(PromoqTemplateSelectionActivity.this, "web_token"));

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // The loading bar is hidden for every response, successful or not.
                if (mainBar.getVisibility() == View.VISIBLE) {
                    mainBar.setVisibility(View.GONE);
                }

                if (response.isSuccessful()) {
                    try {
                        String responseData = "";
                        if (response.isSuccessful()) {
                            responseData = response.body().string();
                        } else {
                            responseData = response.errorBody().string();
                        }

                        Log.d("Resposne","_"+responseData);

                        String errorMessage = "Something went wrong. Please try again later.";

                        if(responseData!= null && responseData.length()>0){
                            JSONObject jsonObject = new JSONObject(responseData);
                            boolean success = jsonObject.optBoolean("success", false);
                            if(success) {

                                // The grid is revealed before the data is parsed. A parse error
                                // below therefore still leaves the grid showing, with whatever
                                // categories had already been added.
                                if(selctnLayout.getVisibility() == View.GONE){
                                    selctnLayout.setVisibility(View.VISIBLE);
                                }

                                JSONObject dataObject = jsonObject.getJSONObject("data");
                                JSONObject mediaObject = dataObject.getJSONObject("media_templates");
                                JSONArray mediaArray = mediaObject.getJSONArray("sections");
                                // This local name shadows the field, which is why the loop below
                                // writes through
                                // PromoqTemplateSelectionActivity.this.productCategories.
                                JSONArray productCategories = dataObject.getJSONArray("product_categories");

                                if(productCategories!= null && productCategories.length() >0){
                                    for(int i=0; i<productCategories.length(); i++){
                                        JSONObject nested_pdct = new JSONObject(productCategories.get(i).toString());
                                        String id = nested_pdct.optString("id");
                                        String name = nested_pdct.optString("name");
                                        int products = nested_pdct.optInt("products", 0);
                                        if(id!= null && name!= null && id.length()>0 && name.length()>0){
                                            // Names pass through Html.fromHtml to plain text, so
                                            // an entity such as &amp; shows as &. These rows start
                                            // unselected, unlike the ones built for the creation
                                            // model.
                                            DashBoardCategory model = new DashBoardCategory(false, id, Html.fromHtml(name)+"", products);
                                            PromoqTemplateSelectionActivity.this.productCategories.add(model);
                                        }
                                    }
                                }

                                if(mediaArray!= null && mediaArray.length()>0){

                                    for(int i=0; i<mediaArray.length(); i++){
                                        JSONObject item = new JSONObject(mediaArray.get(i).toString());

                                        // A missing order defaults to 1, for sections here and for
                                        // tags below.
                                        StandardPromotionModel model = new StandardPromotionModel();
                                        model.setName(item.optString("name", ""));
                                        model.setOrder(item.optInt("order", 1));
                                        model.tags = new ArrayList<>();
                                        JSONArray categories = item.getJSONArray("categories");
                                        if(categories!= null &&categories.length()>0){
                                            for(int j=0; j<categories.length(); j++){
                                                JSONObject tags = new JSONObject(categories.get(j).toString());
                                                StandardPromotionTagModel tagModel = new StandardPromotionTagModel();

                                                // The tag's uid becomes tagName, which setAdapter
                                                // later sends as the template uid.
                                                tagModel.tagName = tags.optString("uid", "");
                                                tagModel.imageUrl = tags.optString("cover_image", "");
                                                tagModel.order = tags.optInt("order", 1);
                                                tagModel.store_0 = new ArrayList<>();
                                                tagModel.store_1 = new ArrayList<>();
                                                tagModel.store_2 = new ArrayList<>();
                                                tagModel.store_3 = new ArrayList<>();

                                                model.tags.add(tagModel);
                                            }
                                        }

                                        // Tags within each section, and then the sections
                                        // themselves, are sorted by the natural ordering their
                                        // model classes define.
                                        Collections.sort(model.tags);
                                        Constants.standardPromotionModel.add(model);
                                    }
                                    Collections.sort(Constants.standardPromotionModel);
                                }

                                // The adapter already holds this list from setAdapter.
                                // setFeedResponse passes it again after the adds and the sorting.
                                adapter.setFeedResponse(Constants.standardPromotionModel);
                                Log.d("Resposne", "_success");

                            }else{
                                String errorMsg = jsonObject.optString("message", "");
                                if(errorMsg!= null && errorMsg.length()>0) {
                                    errorMessage = jsonObject.optString("message");
                                }
                                // A server message, when present, replaces the generic text.
                                // Parsing is skipped, so both lists stay empty.
                                CustomDialogs.showWarningDialog(PromoqTemplateSelectionActivity.this, errorMessage,
                                        PromoqTemplateSelectionActivity.this.getResources().getString(R.string.ok), true).show();
                            }

                        }else{
                            CustomDialogs.showWarningDialog(PromoqTemplateSelectionActivity.this, errorMessage,
                                    PromoqTemplateSelectionActivity.this.getResources().getString(R.string.ok), true).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("Resposne", "Response FDail exmes_"+e.getMessage());
                    }
                }else{
                    // A non-2xx response hides the list, and the grid stays hidden from
                    // setInitialValues, so neither view is shown.
                    mNotificationRecyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("Resposne", "_"+t.getLocalizedMessage());
                // A failure hides the list and the loading bar; the grid stays as setInitialValues
                // left it.
                mNotificationRecyclerView.setVisibility(View.GONE);
                if (mainBar.getVisibility() == View.VISIBLE) {
                    mainBar.setVisibility(View.GONE);
                }
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        activityVisible = true;
        // If the flag was set while this screen was in the background, the screen switches
        // straight to the template list. The flag is cleared first, so each setting causes one
        // switch.
        if (Constants.refreshConectionList) {
            Constants.refreshConectionList = false;

            if(selctnLayout.getVisibility() == View.VISIBLE){
                selctnLayout.setVisibility(View.GONE);
            }
            if(mNotificationRecyclerView.getVisibility() == View.GONE){
                mNotificationRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        activityVisible = false;
    }
}
