/*
 * Shows a paged grid of the user's product images fetched from the server, lets the user pick up
 * to three of them, and then opens a promotion screen that depends on how many were picked. The
 * selection lives in the static lists Constants.selectedImages and Constants.selectedProducts,
 * which are kept in step by index; the grid callback, the delete buttons and setBottomLayout all
 * read and change them. In standard mode, submit picks a store, product or generic layout from the
 * selection count. If that layout is not yet synced, it is fetched, saved and flagged first.
 * Otherwise the templates screen opens, and an OK result from any of these screens leads on to
 * PostSaleActivity.
 */
package com.evnelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.adapter.GalleryGridAdapter;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.fragment.DashboardFragment;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.Promotions.PromotionResponse;
import com.evnelio.model.UserDashProductImages;
import com.evnelio.preference.MyPreference;
import com.evnelio.promotion.GenericPromotionActivity;
import com.evnelio.promotion.ProductPromotionActivity;
import com.evnelio.promotion.StorePromotionActivity;
import com.evnelio.utils.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own listener: ripple completions drive close, search and submit, and plain clicks
 * drive the three delete buttons of the selection strip.
 */
public class SaleProductImageActivity extends AppCompatActivity implements View.OnClickListener, RippleView.OnRippleCompleteListener{
    private RecyclerView mDashbrdRecyclerView;
    protected CustomProgressDialog progressDialog;

    /**
     * Page number of the grid page being or last requested, starting at 1; raised before each
     * load-more request and lowered again when a later page fails, so the next attempt asks for
     * the same page.
     */
    int pagenumb;
    /**
     * loadMore mirrors the server's has_more flag, serviceprogress is true while a page request is
     * in flight, and isStandardPromotion comes from the "isStandard" extra.
     */
    private boolean loadMore = false , serviceprogress = false, isStandardPromotion = false;
    GalleryGridAdapter search_Adapter;
    GridLayoutManager layoutManager;
    AVLoadingIndicatorView midleBar;
    Textview_Proximanova_Heading selectedText;
    LinearLayout selected_image_layout;
    RelativeLayout layout1, layout2 , layout3;
    /**
     * Static flags read and cleared in onResume: finishActivity runs the submit path and
     * refreshSelectedPage redraws the selection strip.
     */
    public static boolean finishActivity, refreshSelectedPage;
    ImageView selectImage1 ,selectImage2,selectImage3, deleteImage1, deleteImage2, deleteImage3;
    ProgressBar bar1, bar2, bar3;
    /**
     * Every product loaded so far, across all pages and in server order; adapter positions index
     * straight into this list.
     */
    ArrayList<UserDashProductImages> dashboard_list;
    /**
     * Stays empty unless the screen was opened in non-standard mode; it is passed on to the
     * templates screen.
     */
    String selected_tag = "";
    MyPreference myPreference;
    PinpointManager pinpointManager;
    @Override
    public void onComplete(RippleView rippleView) {
        // Close finishes the screen, search opens the image search screen, and submit goes through
        // sendToStorePromotion.
        switch (rippleView.getId()) {
            case R.id.deleteIcon:
                finish();
                break;
            case R.id.search_image:
                Intent intent = new Intent(this, SaleProductImageSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.submit_image:
                sendToStorePromotion();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Strip slot i shows list index i (see setLayout), so each delete button removes that same
        // index from both lists. For example, with three picks, delete1 drops the middle one; the
        // old third moves to index 1 and setBottomLayout redraws it in the second slot.
        switch (view.getId()) {
            case R.id.delete0:
                // Must run before the removals because it reads the image still stored at this
                // index.
                unselectProduct(Constants.selectedImages.get(0));
                Constants.selectedProducts.remove(0);
                Constants.selectedImages.remove(0);
                setBottomLayout();
                break;
            case R.id.delete1:
                unselectProduct(Constants.selectedImages.get(1));
                Constants.selectedProducts.remove(1);
                Constants.selectedImages.remove(1);
                setBottomLayout();
                break;
            case R.id.delete2:
                unselectProduct(Constants.selectedImages.get(2));
                Constants.selectedProducts.remove(2);
                Constants.selectedImages.remove(2);
                setBottomLayout();
                break;
        }
    }

    /**
     * Finds the first grid item whose image string equals the given one, clears its selected state
     * and refreshes only that row, passing the item as payload. If nothing matches, no row
     * changes; if two items share an image, only the first one is cleared.
     */
    private void unselectProduct(String image) {

        for (int i = 0; i < dashboard_list.size(); i++){

            if (dashboard_list.get(i).getImage().contentEquals(image)){

                dashboard_list.get(i).setSelected(false);

                search_Adapter.notifyItemChanged(i , dashboard_list.get(i));

                break;
            }
        }

    }

    /**
     * Any dialog already showing is dismissed first so only one is on screen. The new one cannot
     * be cancelled, so the user waits until a network callback calls dismissDialog.
     */
    private void showDialog(String message) {

        if (progressDialog != null && progressDialog.isShowing()) {

            progressDialog.dismiss();
        }

        progressDialog = new CustomProgressDialog(this);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Exceptions from dismiss are caught and printed, so the network callbacks that call this
     * carry on either way.
     */
    private void dismissDialog() {

        try {

            if (progressDialog != null && progressDialog.isShowing())

                progressDialog.dismiss();
        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    /**
     * Chooses the next screen from the selection count. For example, with two images picked and
     * getsyncStoreLayoutTwoImages false, the two-image layouts are fetched and the store screen
     * opens after the fetch; with the flag true, the store screen opens at once.
     */
    private void sendToStorePromotion() {

        if (isStandardPromotion) {
            if (Constants.selectedImages == null || Constants.selectedImages.size() < 0){

                Intent intent = new Intent(this, SplashActivity.class);
                // NEW_TASK with CLEAR_TASK empties the back stack, so the splash screen becomes
                // the only activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();

            }else if (Constants.selectedImages.size() == 3){

                if (!myPreference.getsyncStoreLayoutThreeImages()) {
                    Log.d("SALESELCETSCR", "_startupdatingStoreLayoutThreeImages");
                    updateStoreThreeImagesLayout();
                }else{

                    sendToPromotionScreen();
                }

            }else if (Constants.selectedImages.size() == 2){

                if (!myPreference.getsyncStoreLayoutTwoImages()) {
                    Log.d("SALE", "_startupdatingStoreLayoutTwoImages");
                    updateStroeTwoImagesLayout();
                }else{

                    sendToPromotionScreen();
                }

            }else if (Constants.selectedImages.size() == 1){

                if (!myPreference.getsyncProductLayout()) {
                    Log.d("SALE", "_startupdatingProduct");
                    updateProductPromotion();
                }else{

                    sendToProductPromotion();
                }
            }else if (!myPreference.getsyncGenericLayout()) {
                Log.d("SALE", "_startupdatingGeneric");
                updateGenericPromotion();
            }else{
                sendToGenericPromotion();
            }
        }else{

            // Request code 8 marks the templates screen so onActivityResult can send it down the
            // PromoQ branch.
            Intent intent = new Intent(this, PromoqTemplatesActivity.class);
            intent.putExtra("selected_tag", selected_tag);
            startActivityForResult(intent, 8);
        }


    }

    //   for three store images layout, Store Promotion
    private void updateStoreThreeImagesLayout() {

        // Fetches the three-image store layouts under a non-cancellable dialog. On error code 0 it
        // replaces the shared list, saves the update time, stores the layouts through
        // Utils.storeSaleLayout, sets the sync flag and opens the store screen. A non-zero code,
        // an unsuccessful HTTP status or an exception is only logged, and the user stays here.
        showDialog(getResources().getString(R.string.promotion_generic));
        final SignInApi service = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        Call<PromotionResponse> call = service.getFabricPromotions("1", myPreference.getAuthorisationToken(), "store_layout_three_images");
        call.enqueue(new Callback<PromotionResponse>() {
            @Override
            public void onResponse(Call<PromotionResponse> call, Response<PromotionResponse> response) {
                dismissDialog();
                if (response.isSuccessful()) {
                    try {
                        PromotionResponse promotionResponse = response.body();
                        if (promotionResponse.getErrorCode() == 0) {
                            // A fresh list replaces the old one before adding, so a repeat fetch
                            // does not stack duplicate layouts.
                            Constants.fabric_store_three = new ArrayList<>();
                            myPreference.setstoreLayoutThreeImages(Utils.getUpdateTime(promotionResponse.getResponseData().getLastUpdatedAt()));
                            Constants.fabric_store_three.addAll(promotionResponse.getResponseData().getLayouts());
                            Log.d("SALESELCETSCR", "_size_" + Constants.fabric_store_three.size());
                            Utils.storeSaleLayout(SaleProductImageActivity.this, Constants.fabric_store_three, "store_layout_three_images");
                            // Set only after the layouts are stored. If an earlier step throws,
                            // the flag stays false and the next submit fetches again.
                            myPreference.setsyncStoreLayoutThreeImages(true);
                            sendToPromotionScreen();

                        } else {
                            Log.d("SALESELCETSCR", "_" + promotionResponse.getErrorMessage());
                        }
                    } catch (Exception exmes) {
                        Log.d("SALESELCETSCR", "Response FDail exmes_" + exmes.getMessage());
                    }
                }
            }
            @Override
            public void onFailure(Call<PromotionResponse> call, Throwable t) {
                // A network failure only logs and closes the dialog; no screen opens.
                Log.d("SALESELCETSCR", "onFailure" + t.getLocalizedMessage());
                dismissDialog();
            }
        });
    }

    //    for two store images layout, Store Promotion
    private void updateStroeTwoImagesLayout() {

        // Same fetch, store and flag steps as the three-image version, for the two-image store
        // layouts; success also leads to the store screen.
        showDialog(getResources().getString(R.string.promotion_generic));
        final SignInApi service = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        Call<PromotionResponse> call = service.getFabricPromotions("1", myPreference.getAuthorisationToken(), "store_layout_two_images");
        call.enqueue(new Callback<PromotionResponse>() {
            @Override
            public void onResponse(Call<PromotionResponse> call, Response<PromotionResponse> response) {
                dismissDialog();
                if (response.isSuccessful()) {
                    try {
                        PromotionResponse promotionResponse = response.body();
                        if (promotionResponse.getErrorCode() == 0) {
                            Constants.fabric_store_two = new ArrayList<>();
                            myPreference.setstoreLayoutTwoImages(Utils.getUpdateTime(promotionResponse.getResponseData().getLastUpdatedAt()));
                            Constants.fabric_store_two.addAll(promotionResponse.getResponseData().getLayouts());
                            Log.d("SALE", "_size_" + Constants.fabric_store_two.size());
                            Utils.storeSaleLayout(SaleProductImageActivity.this, Constants.fabric_store_two, "store_layout_two_images");
                            // Once true, later two-image submits skip this fetch and go straight
                            // to sendToPromotionScreen.
                            myPreference.setsyncStoreLayoutTwoImages(true);
                            sendToPromotionScreen();

                        } else {
                            Log.d("SALE", "_" + promotionResponse.getErrorMessage());
                        }
                    } catch (Exception exmes) {
                        Log.d("AppPosition", "Response FDail exmes_" + exmes.getMessage());
                    }
                }
            }
            @Override
            public void onFailure(Call<PromotionResponse> call, Throwable t) {
                dismissDialog();
            }
        });
    }

    //    for Product Promotion
    private void updateProductPromotion() {

        // Same pattern for the product layouts; success ends in sendToProductPromotion instead of
        // the store screen.
        showDialog(getResources().getString(R.string.promotion_generic));
        final SignInApi service = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        Call<PromotionResponse> call = service.getFabricPromotions("1", myPreference.getAuthorisationToken(), "product_layout");
        call.enqueue(new Callback<PromotionResponse>() {
            @Override
            public void onResponse(Call<PromotionResponse> call, Response<PromotionResponse> response) {
                dismissDialog();
                if (response.isSuccessful()) {
                    try {
                        PromotionResponse promotionResponse = response.body();
                        if (promotionResponse.getErrorCode() == 0) {
                            Constants.fabric_product_layout = new ArrayList<>();
                            myPreference.setProductLayout(Utils.getUpdateTime(promotionResponse.getResponseData().getLastUpdatedAt()));
                            Constants.fabric_product_layout.addAll(promotionResponse.getResponseData().getLayouts());
                            Log.d("SALE", "_size_" + Constants.fabric_product_layout.size());
                            Utils.storeSaleLayout(SaleProductImageActivity.this, Constants.fabric_product_layout, "product_layout");
                            // Once true, later one-image submits go straight to
                            // sendToProductPromotion.
                            myPreference.setsyncProductLayout(true);
                            sendToProductPromotion();

                        } else {
                            Log.d("SALE", "_" + promotionResponse.getErrorMessage());
                        }
                    } catch (Exception exmes) {
                        Log.d("AppPosition", "Response FDail exmes_" + exmes.getMessage());
                    }
                }
            }
            @Override
            public void onFailure(Call<PromotionResponse> call, Throwable t) {
                dismissDialog();
            }
        });
    }

    //    for Generic Promotion
    private void updateGenericPromotion() {

        // Same pattern for the generic layouts, used when no image is selected; success opens the
        // generic screen.
        showDialog(getResources().getString(R.string.promotion_generic));
        final SignInApi service = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        Call<PromotionResponse> call = service.getFabricPromotions("1", myPreference.getAuthorisationToken(), "generic_layout");
        call.enqueue(new Callback<PromotionResponse>() {
            @Override
            public void onResponse(Call<PromotionResponse> call, Response<PromotionResponse> response) {
                dismissDialog();
                if (response.isSuccessful()) {
                    try {
                        PromotionResponse promotionResponse = response.body();
                        if (promotionResponse.getErrorCode() == 0) {
                            Constants.fabric_generic_layout = new ArrayList<>();
                            myPreference.setGenericLayout(Utils.getUpdateTime(promotionResponse.getResponseData().getLastUpdatedAt()));
                            Constants.fabric_generic_layout.addAll(promotionResponse.getResponseData().getLayouts());
                            Log.d("SALE", "_size_" + Constants.fabric_generic_layout.size());
                            Utils.storeSaleLayout(SaleProductImageActivity.this, Constants.fabric_generic_layout, "generic_layout");
                            // Once true, later empty-selection submits go straight to
                            // sendToGenericPromotion.
                            myPreference.setsyncGenericLayout(true);
                            sendToGenericPromotion();

                        } else {
                            Log.d("SALE", "_" + promotionResponse.getErrorMessage());
                        }
                    } catch (Exception exmes) {
                        Log.d("AppPosition", "Response FDail exmes_" + exmes.getMessage());
                    }
                }
            }
            @Override
            public void onFailure(Call<PromotionResponse> call, Throwable t) {
                dismissDialog();
            }
        });
    }


    //   Send to Store Promotion
    private void sendToPromotionScreen() {

        // Request code 7 is shared by the store, product and generic screens. onActivityResult
        // tells them apart by the selection count at return time.
        Intent intent = new Intent(this, StorePromotionActivity.class);
        startActivityForResult(intent, 7);
    }

    //    Send to Product Promotion
    private void sendToProductPromotion() {

        // Both fields are cleared first so values from an earlier pass cannot carry into this one;
        // they stay empty unless the check below passes.
        Constants.saleProductId = "";
        Constants.saleProductUrl = "";

        // Both lists must hold exactly one entry; otherwise no screen opens and the fields stay
        // empty.
        if (Constants.selectedImages.size() == 1 && Constants.selectedProducts.size() == 1){

            Constants.saleProductId = Constants.selectedProducts.get(0).getId();
            Constants.saleProductUrl = Constants.selectedProducts.get(0).getUrl();

            Intent intent = new Intent(this, ProductPromotionActivity.class);
            startActivityForResult(intent, 7);
        }


    }

    //    Send to Generic Promotion
    private void sendToGenericPromotion() {

        Intent intent = new Intent(this, GenericPromotionActivity.class);
        startActivityForResult(intent, 7);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);

            // For request 7 the type comes from the selection size at
            // return time: one gives Product, none gives Generic, and two or three give Store.
            if (resultCode == RESULT_OK) {
                if (requestCode == 7){
                    Log.d("SALE", "_Pro_RESULT_OK");
                    // Each branch records an analytics event through Utils.sendEventToAWS with the
                    // type and user id, then passes Type, Id and Url on. Only the Product branch
                    // carries a real Id and Url, taken from the fields sendToProductPromotion
                    // filled.
                    Intent postSaleIntent = new Intent(this, PostSaleActivity.class);
                    if (Constants.selectedImages.size() == 1) {
                        Utils.sendEventToAWS(pinpointManager,"Promotion","Create","Product","",myPreference.getUserId());
                        postSaleIntent.putExtra("Type", "Product");
                        postSaleIntent.putExtra("Id", Constants.saleProductId);
                        postSaleIntent.putExtra("Url", Constants.saleProductUrl);
                    } else if (Constants.selectedImages.size() == 0) {
                        Utils.sendEventToAWS(pinpointManager,"Promotion","Create","Generic","",myPreference.getUserId());
                        postSaleIntent.putExtra("Type", "Generic");
                        postSaleIntent.putExtra("Id", "");
                        postSaleIntent.putExtra("Url", "");
                    } else {
                        Utils.sendEventToAWS(pinpointManager,"Promotion","Create","Store","",myPreference.getUserId());
                        postSaleIntent.putExtra("Type", "Store");
                        postSaleIntent.putExtra("Id", "");
                        postSaleIntent.putExtra("Url", "");
                    }
                    startActivity(postSaleIntent);
                    // Finishing removes this screen from the back stack, so going back from the
                    // post-sale screen does not return here.
                    finish();
                }else if (requestCode == 8){

                        // The type is always PromoQ here. Id and Url come from the shared
                        // sale-product fields only when exactly one image is selected; otherwise
                        // they are empty.
                        Intent postSaleIntent = new Intent(this, PostSaleActivity.class);
                        Utils.sendEventToAWS(pinpointManager,"Promotion","Create","PromoQ","",myPreference.getUserId());
                        if (Constants.selectedImages.size() == 1) {
                            postSaleIntent.putExtra("Id", Constants.saleProductId);
                            postSaleIntent.putExtra("Url", Constants.saleProductUrl);
                        } else{
                            postSaleIntent.putExtra("Id", "");
                            postSaleIntent.putExtra("Url", "");
                        }
                        postSaleIntent.putExtra("Type", "PromoQ");
                        startActivity(postSaleIntent);
                        finish();
                }

            }else {
                // Any result other than RESULT_OK keeps this screen open and redraws the selection
                // strip from the shared lists.
                setBottomLayout();
            }
        }catch (Exception | Error e){}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_product_image);

        // Defaults to true when the extra is absent, so callers must pass false to get the
        // templates path.
        isStandardPromotion = getIntent().getBooleanExtra("isStandard", true);

        if (!isStandardPromotion){

            // getStringExtra returns null when the extra is missing, which replaces the empty
            // default.
            selected_tag = getIntent().getStringExtra("selected_tag");

        }

        pinpointManager = Constants.getPinpointManager(getApplicationContext());
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        RippleView submit = findViewById(R.id.submit_image);
        RippleView search = findViewById(R.id.search_image);
        myPreference = new MyPreference(this);
        mDashbrdRecyclerView = (RecyclerView) findViewById(R.id.gallery_gridview);
        mDashbrdRecyclerView.setHasFixedSize(true);
        // Three columns, matching the divide-by-3 cell size worked out in setAdapter.
        layoutManager = new GridLayoutManager(getApplicationContext(), 3);
        mDashbrdRecyclerView.setLayoutManager(layoutManager);

        RecyclerView.ItemAnimator animator = mDashbrdRecyclerView.getItemAnimator();
        // Turning off change animations and setting the change duration to zero make
        // notifyItemChanged redraw a toggled cell in place, without a crossfade.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        mDashbrdRecyclerView.getItemAnimator().setChangeDuration(0);
        mDashbrdRecyclerView.getItemAnimator().endAnimations();


        selected_image_layout = findViewById(R.id.selected_image_layout);
        layout1 = findViewById(R.id.layout0);
        layout2 = findViewById(R.id.layout1);
        layout3 = findViewById(R.id.layout2);
        selectImage1 = findViewById(R.id.image0);
        selectImage2 = findViewById(R.id.image1);
        selectImage3 = findViewById(R.id.image2);
        deleteImage1 = findViewById(R.id.delete0);
        deleteImage2 = findViewById(R.id.delete1);
        deleteImage3 = findViewById(R.id.delete2);
        bar1 = findViewById(R.id.progressBar0);
        bar2 = findViewById(R.id.progressBar1);
        bar3 = findViewById(R.id.progressBar2);
        selectedText = findViewById(R.id.selected_text);
        midleBar = (AVLoadingIndicatorView) findViewById(R.id.middleBar);
        dashboard_list = new ArrayList<>();
        // The shared selection lists are reset each time this screen is created, so earlier picks
        // do not carry over. Every other method assumes they are non-null after this point.
        Constants.selectedImages = new ArrayList<>();
        Constants.selectedProducts = new ArrayList<>();
        // Page 1 is requested first. loadMore starts true, so the adapter is built with its
        // load-more state on and the span lookup widens the last cell.
        pagenumb = 1;
        loadMore = true;
        RippleView mBack = findViewById(R.id.deleteIcon);
        mBack.setOnRippleCompleteListener(this);
        submit.setOnRippleCompleteListener(this);
        search.setOnRippleCompleteListener(this);
        deleteImage1.setOnClickListener(this);
        deleteImage2.setOnClickListener(this);
        deleteImage3.setOnClickListener(this);
        // Order matters: the grid is hidden behind the middle loader, the empty strip is hidden,
        // and the adapter is created before the first request, whose callback calls
        // search_Adapter.setFeedResponse.
        setInitialValue();
        setBottomLayout();
        setAdapter();
        setServiceResponse("");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // finishActivity is checked first. If both flags are set, only it is handled, and
        // refreshSelectedPage stays set for a later resume.
        if (finishActivity){
            finishActivity = false;
            sendToStorePromotion();
        }else if(refreshSelectedPage){
            refreshSelectedPage = false;
            setBottomLayout();
        }
    }

    /**
     * Hides all three slots, then shows one slot per selected product. The hide step matters: when
     * going from two picks to one, slot 1 would otherwise keep showing the removed image. The
     * strip appears only when both lists are non-empty.
     */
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
        if (Constants.selectedProducts.size() > 0 && Constants.selectedImages.size() > 0){

            if (selected_image_layout.getVisibility() == View.GONE){

                selected_image_layout.setVisibility(View.VISIBLE);
            }

            selectedText.setText(Constants.selectedProducts.size() + " Selected");

            for (int i = 0 ; i < Constants.selectedProducts.size(); i++){

                // Uses the product's own image, which is the same string the grid callback stored
                // in selectedImages at the same index.
                setLayout(i, Constants.selectedProducts.get(i).getImage());
            }

        }else{

            selectedText.setText("0 Selected");
            selected_image_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Maps list index 0, 1 or 2 to its slot views and ignores any other index. Each slot's
     * progress bar is shown before the image and bar are handed to Utils.setTimelineDetailImage.
     */
    private void setLayout(int i, String product_image) {

        switch (i){

            case 0 :
                layout1.setVisibility(View.VISIBLE);
                selectImage1.setVisibility(View.VISIBLE);
                deleteImage1.setVisibility(View.VISIBLE);
                bar1.setVisibility(View.VISIBLE);
                Utils.setTimelineDetailImage(this, product_image, selectImage1, bar1, 0);
                break;
            case 1 :
                layout2.setVisibility(View.VISIBLE);
                selectImage2.setVisibility(View.VISIBLE);
                deleteImage2.setVisibility(View.VISIBLE);
                bar2.setVisibility(View.VISIBLE);
                Utils.setTimelineDetailImage(this, product_image, selectImage2, bar2, 0);
                break;
            case 2:
                layout3.setVisibility(View.VISIBLE);
                selectImage3.setVisibility(View.VISIBLE);
                deleteImage3.setVisibility(View.VISIBLE);
                bar3.setVisibility(View.VISIBLE);
                Utils.setTimelineDetailImage(this, product_image, selectImage3, bar3, 0);
                break;
        }
    }

    /**
     * Loading state: the grid is hidden and the middle loader shown until the first successful
     * page swaps them.
     */
    private void setInitialValue() {
        if(mDashbrdRecyclerView.getVisibility() == View.VISIBLE)
            mDashbrdRecyclerView.setVisibility(View.GONE);
        if(midleBar.getVisibility() == View.GONE)
            midleBar.setVisibility(View.VISIBLE);
    }

    private void setAdapter() {

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Screen width minus a 12 dp margin, split across 3 columns. For example, if Utils.dpToPx
        // returns 36, a 1080-pixel-wide screen gives (1080 - 36) / 3 = 348 pixels per cell.
        int cellsize = (metrics.widthPixels - Utils.dpToPx(this,12)) / 3;

        search_Adapter = new GalleryGridAdapter(this, dashboard_list, cellsize, new DashboardDialogActivity.OnImageClickInterface() {

            @Override
            public void getCallBack(int position) {

                // Membership is tested by image string, not by id, so two items with the same
                // image count as one pick.
                if (Constants.selectedImages.contains(dashboard_list.get(position).getImage())){

                    dashboard_list.get(position).setSelected(false);

                    // Finds the matching index so the product and image lists lose the same entry
                    // and stay aligned.
                    for (int i = 0; i < Constants.selectedImages.size(); i++){

                        if (Constants.selectedImages.get(i).contentEquals(dashboard_list.get(position).getImage())){

                            Constants.selectedProducts.remove(i);
                            Constants.selectedImages.remove(i);
                            setBottomLayout();
                            break;
                        }
                    }
                    // Refreshes only the tapped row, with the item as payload, so the rest of the
                    // grid is not rebound.
                    search_Adapter.notifyItemChanged(position , dashboard_list.get(position));

                }else if (Constants.selectedImages.size() < 3){

                    dashboard_list.get(position).setSelected(true);

                    Constants.selectedProducts.add(dashboard_list.get(position));
                    Constants.selectedImages.add(dashboard_list.get(position).getImage());
                    setBottomLayout();
                    search_Adapter.notifyItemChanged(position , dashboard_list.get(position));

                }else {

                    CustomDialogs.showWarningDialog(SaleProductImageActivity.this, "A maximum of 3 images can be selected.", getResources().getString(R.string.ok), true).show();
                }


            }
        }, new DashboardFragment.OnLoadMoreInterface() {

            @Override
            public void getLoadMoreCallBack() {

                // Skips the request while a page is in flight or after the last page, so scrolling
                // to the bottom cannot start duplicate requests.
                if (loadMore && !serviceprogress) {

                    loadMore();

                }
            }
        }, loadMore, true);

        search_Adapter.setHasStableIds(true);
        mDashbrdRecyclerView.setAdapter(search_Adapter);

        // the trailing load-more item spans the full row
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // When loadMore is false, every position takes one column; when it is true, only
                // the last adapter position takes all three.
                return (loadMore && position == (layoutManager.getItemCount() - 1)) ? layoutManager.getSpanCount() : 1;
            }
        });
    }


    /**
     * Requests page pagenumb with the given search text and marks a request in flight.
     * serviceprogress is cleared on a page with products, through onPageFailed, or on network
     * failure. The empty-page branch leaves it set, but it also sets loadMore to false, so no
     * further load-more request starts.
     */
    private void setServiceResponse(String search) {

        serviceprogress = true;

        String number = Integer.toString(pagenumb);
        Log.d("number", "_" + number);

        final SignInApi service = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);

        Call<ResponseBody> call = service.getImageDashboard("1", myPreference.getAuthorisationToken(), number, "18", search);
        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {
                    Response<ResponseBody> mResponse = response;
                    try {
                        // ResponseBody.string() reads and consumes the body, so it is read only
                        // this once.
                        String backResponse = mResponse.body().string();
                        JSONObject jsonObject = new JSONObject(backResponse);
                        // Error code 0 means success; any other code rolls back the page through
                        // onPageFailed.
                        if (jsonObject.getInt("error_code") == 0) {

                            if (midleBar.getVisibility() == View.VISIBLE) {
                                midleBar.setVisibility(View.GONE);
                            }
                            if (mDashbrdRecyclerView.getVisibility() == View.GONE) {
                                mDashbrdRecyclerView.setVisibility(View.VISIBLE);
                            }

                            JSONObject jsonObject1 = jsonObject.getJSONObject("response_data");
                            // optJSONArray returns null when "products" is missing, and that case
                            // is handled like an empty array.
                            JSONArray jsonArray = jsonObject1.optJSONArray("products");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    UserDashProductImages image = new UserDashProductImages();
                                    String dataTochange = jsonArray.get(i).toString();
                                    JSONObject jsonObject2 = new JSONObject(dataTochange);

                                    String thumbnail = jsonObject2.optString("thumbnail");
                                    String image_url = jsonObject2.optString("image");
                                    String id = jsonObject2.optString("id");
                                    String url = jsonObject2.optString("url");

                                    if (image_url != null && image_url.length() > 0 && !image_url.contentEquals("null")) {

                                        image.setImage(image_url);

                                    }else if (thumbnail != null && thumbnail.length() > 0 && !thumbnail.contentEquals("null")){

                                        image.setImage(thumbnail.contains("http") ? thumbnail : "https:" + thumbnail);

                                    }
                                    // The thumbnail is stored on its own, with the same prefix
                                    // rule, whichever field supplied the main image.
                                    if (thumbnail != null && thumbnail.length() > 0 && !thumbnail.contentEquals("null")){

                                        image.setThumbnail(thumbnail.contains("http") ? thumbnail : "https:" + thumbnail);

                                    }
                                    image.setId(id);
                                    image.setUrl(url);
                                    image.setSelected(false);
                                    dashboard_list.add(image);
                                }
                                serviceprogress = false;
                                // getBoolean throws when has_more is missing. The catch below then
                                // only logs, after this page's products were already added to the
                                // list.
                                if (jsonObject1.getBoolean("has_more")) {
                                    loadMore = true;
                                } else {
                                    loadMore = false;
                                }
                                // Hands the whole accumulated list and the new load-more state to
                                // the adapter.
                                search_Adapter.setFeedResponse(dashboard_list, loadMore);
                            } else {
                                // An empty page ends paging. It hides the grid only when no
                                // earlier page has loaded products.
                                loadMore = false;
                                search_Adapter.setFeedResponse(dashboard_list, loadMore);
                                if (dashboard_list.isEmpty() && mDashbrdRecyclerView.getVisibility() == View.VISIBLE) {
                                    mDashbrdRecyclerView.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            onPageFailed();
                        }
                    } catch (Exception exmes) {
                        // Parsing errors are only logged; the page number is not rolled back on
                        // this path.
                        Log.d("AppPosition", "Response FDail exmes_" + exmes.getMessage());
                    }


                    }else {

                        // An unsuccessful HTTP status rolls back the page and shows the no-network
                        // warning.
                        onPageFailed();
                        CustomDialogs.showWarningDialog(SaleProductImageActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                    }
                }

                @Override
                public void onFailure (Call < ResponseBody > call, Throwable t){
                    // A network failure rolls back the page silently; unlike onPageFailed, it
                    // leaves the middle loader as it was.
                    serviceprogress = false;
                    if (pagenumb > 1) {
                        pagenumb--;
                    }
                }
        });
    }

    /**
     * Steps the page back so a retry asks for the same page. For example, if page 3 fails,
     * pagenumb returns to 2 and the next loadMore raises it to 3 again. Page 1 is never lowered.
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

        /**
         * Runs only when Utils.checkNetworkConnection allows it. The page number is raised before
         * the request so setServiceResponse reads the new value. With no connection nothing
         * changes, so a later scroll can try again.
         */
        private void loadMore () {

            if (Utils.checkNetworkConnection(this)){

                pagenumb++;
                setServiceResponse("");
            }

        }
}
