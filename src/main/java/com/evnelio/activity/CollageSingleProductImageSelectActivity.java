/*
 * Lets the user pick images from the static list Constants.selectedProductImages into the ordered
 * static list Constants.selectedImages, shown in a three-column grid, then moves on according to
 * the "Type" extra (COLLAGE, COLLAGE_X or PRODUCT_SHARE). Grid taps reach the callback built in
 * setAdapter, which adds or removes an image under a per-type cap and calls setBottomLayout to
 * refresh the submit button, the title and the selection numbers. Submit goes through
 * sendToGiffACtivity. The network steps on that path wrap each request in showDialog and
 * dismissDialog. A RESULT_OK from a screen started here is passed back to the caller and this
 * screen finishes.
 */
package com.evnelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.adapter.SingleProdCollageReplaceImageAdapter;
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
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Both the header delete icon and the submit button are wired to this instance in onCreate, so
 * their taps arrive through onComplete.
 */
public class CollageSingleProductImageSelectActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener {

    private RecyclerView mDashbrdRecyclerView;
    GridLayoutManager layoutManager;
    private MyPreference myPrefrence;
    protected CustomProgressDialog progressDialog;
    private RelativeLayout selectedImagesLayout;
    HorizontalScrollView tabScroll;

    ProgressBar bar1, bar2, bar3, bar4, bar5, bar6, bar7, bar8,bar9,bar10;

    ImageView selectImage1, selectImage2, selectImage3, selectImage4, selectImage5, selectImage6, selectImage7, selectImage8,selectImage9,selectImage10;
    RelativeLayout layout1, layout2, layout3, layout4, layout5, layout6, layout7, layout8,layout9,layout10;
    ImageView deleteImage1, deleteImage2, deleteImage3, deleteImage4, deleteImage5, deleteImage6, deleteImage7, deleteImage8,deleteImage9,deleteImage10;

    RippleView done;
    SingleProdCollageReplaceImageAdapter search_Adapter;
    Textview_Proximanova_Heading selectedText;
    AVLoadingIndicatorView midleBar;
    /**
     * Replaced in onCreate by the "Type" extra. A null or empty extra falls back to "COLLAGE", so
     * every later contentEquals check has a non-null value.
     */
    String collage_Type = "COLLAGE";
    /**
     * Read only when the type is PRODUCT_SHARE. It comes from the "MAX_COUNT" extra, defaults to
     * 1, and sets both the selection cap and which title and limit message are shown.
     */
    int product_max_count = 1;
    /**
     * Set as soon as a tap removes an image or passes the cap check, even if the image later
     * proves to be already selected. Only callBackPressChecks reads it, and only for
     * PRODUCT_SHARE.
     */
    boolean changes_done_by_user = false;

    @Override
    public void onComplete(RippleView rippleView) {
        // The delete icon behaves exactly like the system back button.
        switch (rippleView.getId()) {
            case R.id.deleteIcon:
                callBackPressChecks();
                break;

            case R.id.submit_image:
                // Submit is also disabled by setBottomLayout while nothing is selected, so this is
                // a second guard against an empty selection.
                if (Constants.selectedImages.size() > 0) {
                    sendToGiffACtivity();
                } else {
                    CustomDialogs.showWarningDialog(this, "Please select at least one image.", getResources().getString(R.string.ok), true).show();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        callBackPressChecks();
    }

    /**
     * Decides whether leaving is allowed. Every type except PRODUCT_SHARE finishes with no result.
     * PRODUCT_SHARE finishes only if the user has not touched the selection. Otherwise a dialog
     * keeps the user here, so the way out with a result is the submit button.
     */
    private void callBackPressChecks(){
        if (collage_Type.contentEquals("PRODUCT_SHARE")) {
            if (changes_done_by_user) {
                if (Constants.selectedImages.size() > 0) {
                    CustomDialogs.showWarningDialog(this, "Your changes will not save. Please click Submit icon.", getResources().getString(R.string.ok), true).show();
                } else {
                    CustomDialogs.showWarningDialog(this, "Please select at least one image.", getResources().getString(R.string.ok), true).show();
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }


    /**
     * The layouts depend on how many images are selected (1 to 4). A preference flag per count
     * records whether that count's layouts were already fetched. If not, updateCollageXLayout
     * fetches them and then continues to the promotion screen itself. A count outside 1–4 matches
     * no branch and nothing happens.
     */
    private void sendToCollageXScreen() {
        if (Constants.selectedImages != null && Constants.selectedImages.size() > 0) {

            if (Constants.selectedImages.size() == 4) {
                if (!myPrefrence.getsynccollageXLayoutFourImages()) {
                    Log.d("COLLAGEX", "_startupdatingLayoutFourImages");
                    updateCollageXLayout("layout_four_images",4);
                } else {
                    sendToCollageXPromotion();
                }
            } else if (Constants.selectedImages.size() == 3) {
                if (!myPrefrence.getsynccollageXLayoutThreeImages()) {
                    Log.d("COLLAGEX", "_startupdatingLayoutThreeImages");
                    updateCollageXLayout("layout_three_images",3);
                } else {
                    sendToCollageXPromotion();
                }
            } else if (Constants.selectedImages.size() == 2) {
                if (!myPrefrence.getsynccollageXLayoutTwoImages()) {
                    Log.d("COLLAGEX", "_startupdatingLayoutTwoImages");
                    updateCollageXLayout("layout_two_images",2);
                } else {
                    sendToCollageXPromotion();
                }
            } else if (Constants.selectedImages.size() == 1) {
                if (!myPrefrence.getsynccollageXLayoutOneImages()) {
                    Log.d("COLLAGEX", "_startupdatingLayoutOneImages");
                    updateCollageXLayout("layout_one_images",1);
                } else {
                    sendToCollageXPromotion();
                }
            }

        } else {
            // With no selection, the app restarts at SplashActivity in a new task and this task is
            // cleared.
            Intent intent = new Intent(CollageSingleProductImageSelectActivity.this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * The caller always passes layout_type and count as a matching pair, for example
     * "layout_three_images" with 3. The request uses layout_type, and count picks which preference
     * timestamp, storage key and sync flag are written, so the two must agree.
     */
    private void updateCollageXLayout(String layout_type ,int count) {
        showDialog(getResources().getString(R.string.promotion_generic));
        SignInApi api = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        Call<PromotionResponse> fetchlayouts = api.getCollageXLayouts("1", myPrefrence.getAuthorisationToken() ,layout_type);
        fetchlayouts.enqueue(new Callback<PromotionResponse>() {
            @Override
            public void onResponse(Call<PromotionResponse> call, Response<PromotionResponse> response) {
                // The progress dialog is closed before any branch, so every response path leaves
                // it dismissed.
                dismissDialog();
                if (response.isSuccessful()) {
                    try {
                        PromotionResponse layoutResponse = response.body();
                        // The layouts, their update time and the sync flag are written only when
                        // error_code is 0. On a server error, an exception or a network failure
                        // the dialog closes and the user stays here with a warning.
                        if (layoutResponse.getErrorCode() == 0) {
                            // The static list is rebuilt rather than appended to, so only the
                            // layouts for the current image count stay in memory.
                            Constants.collagex_layouts = new ArrayList<>();
                            Constants.collagex_layouts.addAll(layoutResponse.getResponseData().getLayouts());
                            Log.d("SALE", "_size_" + Constants.collagex_layouts.size());


                            if(count==4) {
                                // For this count, the code saves the server's last-update time
                                // through Utils.getUpdateTime, caches the layouts under a
                                // count-specific key, and sets the sync flag last. A later submit
                                // with the same count then skips the fetch.
                                myPrefrence.setcollageXLayoutFourImages(Utils.getUpdateTime(layoutResponse.getResponseData().getLastUpdatedAt()));
                                Utils.storeSaleLayout(CollageSingleProductImageSelectActivity.this, Constants.collagex_layouts, "collage_x_layout_four_images");
                                myPrefrence.setsynccollageXLayoutFourImages(true);

                            }else if(count==3){
                                myPrefrence.setcollageXLayoutThreeImages(Utils.getUpdateTime(layoutResponse.getResponseData().getLastUpdatedAt()));
                                Utils.storeSaleLayout(CollageSingleProductImageSelectActivity.this, Constants.collagex_layouts, "collage_x_layout_three_images");
                                myPrefrence.setsynccollageXLayoutThreeImages(true);

                            }
                            else if(count==2){
                                myPrefrence.setcollageXLayoutTwoImages(Utils.getUpdateTime(layoutResponse.getResponseData().getLastUpdatedAt()));
                                Utils.storeSaleLayout(CollageSingleProductImageSelectActivity.this, Constants.collagex_layouts, "collage_x_layout_two_images");
                                myPrefrence.setsynccollageXLayoutTwoImages(true);

                            }
                            else if(count==1){
                                myPrefrence.setcollageXLayoutOneImages(Utils.getUpdateTime(layoutResponse.getResponseData().getLastUpdatedAt()));
                                Utils.storeSaleLayout(CollageSingleProductImageSelectActivity.this, Constants.collagex_layouts, "collage_x_layout_one_images");
                                myPrefrence.setsynccollageXLayoutOneImages(true);

                            }

                            // After caching, this follows the same path as an already-synced
                            // count.
                            sendToCollageXPromotion();
                        } else {
                            Log.d("SALE", "_" + layoutResponse.getErrorMessage());
                            CustomDialogs.showWarningDialog(CollageSingleProductImageSelectActivity.this, layoutResponse.getErrorMessage(), getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception ex) {
                        Log.d("AppPosition", "Response FDail exmes_" + ex.getMessage());
                        CustomDialogs.showWarningDialog(CollageSingleProductImageSelectActivity.this, "Something went wrong. Please try again later.", getResources().getString(R.string.ok), true).show();
                    }
                } else {
                    // Any non-2xx HTTP status is reported with the same no-network message as a
                    // transport failure.
                    CustomDialogs.showWarningDialog(CollageSingleProductImageSelectActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<PromotionResponse> call, Throwable t) {
                dismissDialog();
                CustomDialogs.showWarningDialog(CollageSingleProductImageSelectActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
            }
        });
    }

    /**
     * Any non-empty string stored under "update_collage_defaults" counts as proof that the collage
     * defaults were saved, so the fetch is skipped. Null or empty triggers saveCollageDefaults,
     * which stores that string and opens the same screen.
     */
    private void sendToCollageXPromotion(){
        String json = Utils.getStoredString(CollageSingleProductImageSelectActivity.this,"update_collage_defaults");
        if(json!=null && json.length()>0){
            // 136: request code for the CollageX promotion screen
            startActivityForResult(new Intent(CollageSingleProductImageSelectActivity.this, CollageXPromotionActivity.class), 136);

        }else{
            saveCollageDefaults();
        }
    }

    /**
     * Fetches the "collage" theme data. On error_code 0 it stores the stickers object under
     * "user_stickers" and sets Constants.sticker_defaults. It also stores the whole raw body under
     * "update_collage_defaults", which makes the next sendToCollageXPromotion go straight to the
     * promotion screen.
     */
    private void saveCollageDefaults(){
        showDialog(getResources().getString(R.string.wait));
        SignInApi api = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        Call<ResponseBody> backgroundsCall = api.getThemeBackGrounds("1", myPrefrence.getAuthorisationToken(), "collage");
        backgroundsCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissDialog();
                if (response.isSuccessful()) {
                    String value = null;
                    try {
                        // The body can be read only once, so it is kept as a string to be parsed
                        // and also stored verbatim.
                        value = response.body().string();
                        JSONObject jsonObject = new JSONObject(value);
                        if (jsonObject.getInt("error_code") == 0) {

                            JSONObject object = jsonObject.getJSONObject("response_data").getJSONObject("stickers");
                            Utils.setStoredString(CollageSingleProductImageSelectActivity.this, "user_stickers", object.toString());
                            Constants.sticker_defaults = true;
                            Utils.setStoredString(CollageSingleProductImageSelectActivity.this,"update_collage_defaults",value);

                            Intent intent = new Intent(CollageSingleProductImageSelectActivity.this, CollageXPromotionActivity.class);
                            startActivityForResult(intent, 136);
                        } else {
                            CustomDialogs.showWarningDialog(CollageSingleProductImageSelectActivity.this, jsonObject.getString("error_message"), getResources().getString(R.string.ok), true).show();
                        }


                    } catch (Exception ex) {
                        // A parse or read failure here is only logged. The dialog is already
                        // closed and the user stays on this screen with the selection intact.
                        Log.d("AppPosition", "Response FDail exmes_" + ex.getMessage());
                    }
                } else {
                    CustomDialogs.showWarningDialog(CollageSingleProductImageSelectActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                CustomDialogs.showWarningDialog(CollageSingleProductImageSelectActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();

                dismissDialog();
            }
        });
    }

    /**
     * Routes the submit by type. COLLAGE_X goes through the layout and defaults checks,
     * PRODUCT_SHARE returns at once, and anything else (including the default "COLLAGE") goes to
     * the single product collage screen.
     */
    private void sendToGiffACtivity() {
        if (collage_Type.contentEquals("COLLAGE_X")) {
            sendToCollageXScreen();
        } else if (collage_Type.contentEquals("PRODUCT_SHARE")) {
            // The result intent carries no extras; the chosen URLs remain in
            // Constants.selectedImages.
            Intent resultIntent = new Intent();
            setResult(RESULT_OK, resultIntent);
            finish();
        } else {
            sendToCollageScreen();
        }
    }

    /**
     * Guarded by Constants.collage_defaults. fetchCollageDefaults sets that flag and calls back
     * into this method, so the second pass goes straight to CollageSingleProductActivity.
     */
    private void sendToCollageScreen(){
        if (Constants.collage_defaults) {
            Intent intent = new Intent(CollageSingleProductImageSelectActivity.this, CollageSingleProductActivity.class);
            // The whole selected URL list is passed under the "Select" extra.
            intent.putExtra("Select", Constants.selectedImages);
            // 7: request code for the single product collage screen
            startActivityForResult(intent, 7);

        } else {
            fetchCollageDefaults();
        }
    }
    private void fetchCollageDefaults() {
        showDialog(getResources().getString(R.string.wait));
        SignInApi api = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        Call<ResponseBody> defaultsCall = api.getCollageDefault("1", myPrefrence.getAuthorisationToken(), "true");
        defaultsCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissDialog();
                if (response.isSuccessful()) {
                    String value = null;
                    try {
                        value = response.body().string();
                        JSONObject jsonObject = new JSONObject(value);
                        // On a non-zero error_code nothing is stored and the server message is shown.
                        if (jsonObject.getInt("error_code") == 0) {

                            // Both objects are read before anything is stored. If either key is
                            // missing, the exception reaches the catch and nothing is written.
                            JSONObject object = jsonObject.getJSONObject("response_data").getJSONObject("backgounds");
                            JSONObject object1 = jsonObject.getJSONObject("response_data").getJSONObject("stickers");
                            Utils.setStoredString(CollageSingleProductImageSelectActivity.this, "user_stickers", object1.toString());
                            Utils.setStoredString(CollageSingleProductImageSelectActivity.this, "collage_backgrounds", object.toString());
                            Constants.sticker_defaults = true;
                            Constants.collage_defaults = true;
                            // This call ends the chain rather than looping, because
                            // collage_defaults is now true and sendToCollageScreen starts the
                            // activity instead of fetching again.
                            sendToCollageScreen();
                        } else {
                            CustomDialogs.showWarningDialog(CollageSingleProductImageSelectActivity.this, jsonObject.getString("error_message"), getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception ex) {
                        Log.d("AppPosition", "Response FDail exmes_" + ex.getMessage());
                        CustomDialogs.showWarningDialog(CollageSingleProductImageSelectActivity.this, "Something went wrong. Please try again later.", getResources().getString(R.string.ok), true).show();
                    }
                } else {
                    CustomDialogs.showWarningDialog(CollageSingleProductImageSelectActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissDialog();
                // A transport failure on this path is shown as a toast rather than a dialog.
                Toast.makeText(CollageSingleProductImageSelectActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Only a RESULT_OK from request 7 or 136 closes this screen with RESULT_OK. Request 136 also
     * sets Constants.create_single_collagex first. Any other result leaves the screen open with
     * the current selection.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (resultCode == RESULT_OK) {
                if (requestCode == 7) {
                    Intent resultIntent = new Intent();
                    setResult(RESULT_OK, resultIntent);
                    finish();
                }else if (requestCode == 136) {

                    Constants.create_single_collagex= true;
                    Intent resultIntent = new Intent();
                    setResult(RESULT_OK, resultIntent);
                    finish();
                }
            }
        } catch (Exception | Error ex) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giff_products_image);

        // "Type" decides the selection cap, the back behaviour and where submit leads, so it must
        // be read before the views and adapter are set up.
        collage_Type = getIntent().getStringExtra("Type");
        if (collage_Type == null || collage_Type.length()<=0 ) {
            collage_Type = "COLLAGE";
        }

        // PRODUCT_SHARE shows the top header, which setAdapter may hide again when only one image
        // can or will be picked.
        if (collage_Type.contentEquals("PRODUCT_SHARE")) {
            product_max_count = getIntent().getIntExtra("MAX_COUNT",1);
            RelativeLayout top_header = findViewById(R.id.top_header);
            top_header.setVisibility(View.VISIBLE);
        }
        myPrefrence = new MyPreference(CollageSingleProductImageSelectActivity.this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        done = findViewById(R.id.submit_image);
        RippleView search = findViewById(R.id.search_image);
        // The search button stays in the layout but is hidden, and the prompt text is removed.
        search.setVisibility(View.INVISIBLE);
        Textview_Proximanova_Content selecttext = findViewById(R.id.selectImageText);
        selecttext.setVisibility(View.GONE);

        mDashbrdRecyclerView = findViewById(R.id.gallery_gridview);

        selectedImagesLayout = findViewById(R.id.bottom_layout);
        mDashbrdRecyclerView.setHasFixedSize(true);

        // Three columns, matching the width / 3 cell size computed in setAdapter.
        layoutManager = new GridLayoutManager(getApplicationContext(), 3);

        mDashbrdRecyclerView.setLayoutManager(layoutManager);
        // Change animations are turned off because every tap refreshes cells with
        // notifyItemChanged. Without this, each refresh would animate the changed cell.
        RecyclerView.ItemAnimator itemAnimator = mDashbrdRecyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator)
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        mDashbrdRecyclerView.getItemAnimator().setChangeDuration(0);
        mDashbrdRecyclerView.getItemAnimator().endAnimations();

        changes_done_by_user = false;

        tabScroll = findViewById(R.id.scrollview);
        layout1 = findViewById(R.id.layout0);
        layout2 = findViewById(R.id.layout1);
        layout3 = findViewById(R.id.layout2);
        layout4 = findViewById(R.id.layout3);
        layout5 = findViewById(R.id.layout4);
        layout6 = findViewById(R.id.layout5);
        layout7 = findViewById(R.id.layout6);
        layout8 = findViewById(R.id.layout7);
        layout9 = findViewById(R.id.layout8);
        layout10 = findViewById(R.id.layout9);


        selectImage1 = findViewById(R.id.image0);
        selectImage2 = findViewById(R.id.image1);
        selectImage3 = findViewById(R.id.image2);
        selectImage4 = findViewById(R.id.image3);
        selectImage5 = findViewById(R.id.image4);
        selectImage6 = findViewById(R.id.image5);
        selectImage7 = findViewById(R.id.image6);
        selectImage8 = findViewById(R.id.image7);
        selectImage9 = findViewById(R.id.image8);
        selectImage10 = findViewById(R.id.image9);


        deleteImage1 = findViewById(R.id.delete0);
        deleteImage2 = findViewById(R.id.delete1);
        deleteImage3 = findViewById(R.id.delete2);
        deleteImage4 = findViewById(R.id.delete3);
        deleteImage5 = findViewById(R.id.delete4);
        deleteImage6 = findViewById(R.id.delete5);
        deleteImage7 = findViewById(R.id.delete6);
        deleteImage8 = findViewById(R.id.delete7);
        deleteImage9 = findViewById(R.id.delete8);
        deleteImage10 = findViewById(R.id.delete9);


        bar1 = findViewById(R.id.progressBar0);
        bar2 = findViewById(R.id.progressBar1);
        bar3 = findViewById(R.id.progressBar2);
        bar4 = findViewById(R.id.progressBar3);
        bar5 = findViewById(R.id.progressBar4);
        bar6 = findViewById(R.id.progressBar5);
        bar7 = findViewById(R.id.progressBar6);
        bar8 = findViewById(R.id.progressBar7);
        bar9 = findViewById(R.id.progressBar8);
        bar10 = findViewById(R.id.progressBar9);


        selectedText = findViewById(R.id.selected_text);
        midleBar = findViewById(R.id.middleBar);
        RippleView deleteIcon = findViewById(R.id.deleteIcon);
        deleteIcon.setOnRippleCompleteListener(this);
        done.setOnRippleCompleteListener(this);
        // Submit starts disabled. setBottomLayout(false) enables it right away if the static
        // selection already holds images from an earlier visit.
        done.setEnabled(false);
        ImageView submit_done_icon = findViewById(R.id.submit_image_icon);
        submit_done_icon.setImageResource(R.drawable.ic_submit_disable);
        setInitialValue();
        // Called with false because search_Adapter does not exist yet. Passing true with a
        // non-empty selection would reach notifyItemChanged on a null adapter.
        setBottomLayout(false);
        setAdapter();

    }


    /**
     * Refreshes the submit state and title from the current selection. With update_change true, it
     * also renumbers the selected grid items.
     */
    private void setBottomLayout(boolean update_change) {
        if (Constants.selectedImages.size()>0) {
            done.setEnabled(true);
            ImageView submit_done_icon = findViewById(R.id.submit_image_icon);
            submit_done_icon.setImageResource(R.drawable.ic_submit);
        }
        else {
            done.setEnabled(false);
            ImageView submit_done_icon = findViewById(R.id.submit_image_icon);
            submit_done_icon.setImageResource(R.drawable.ic_submit_disable);
        }

        // Single-image sharing shows a fixed title instead of a count, for example "3 Item(s)
        // Selected" in the other modes.
        if(collage_Type.contentEquals("PRODUCT_SHARE") && product_max_count==1){
            Textview_Proximanova_Heading title = findViewById(R.id.pageTittle);
            title.setText("SELECT IMAGE");
        }else {
            Textview_Proximanova_Heading title = findViewById(R.id.pageTittle);
            title.setText(Constants.selectedImages.size() + " Item(s) Selected");
        }

        if(update_change && Constants.selectedImages.size()>0) {
            // renumber the selected items and refresh their cells
            ArrayList<Integer> changedPositions = new ArrayList<>();
            for (int i = 0; i < Constants.selectedProductImages.size(); i++) {

                if (Constants.selectedProductImages.get(i).isPresent()) {
                    // Each present item's number is its zero-based position in
                    // Constants.selectedImages. For example, selecting A then B gives 0 and 1, and
                    // removing A later renumbers B to 0.
                    int position_pi = Constants.selectedImages.indexOf((Constants.selectedProductImages.get(i).getUrl()));
                    Constants.selectedProductImages.get(i).setNumber( position_pi);
                    changedPositions.add(i);
                }
            }

            // Each renumbered cell is refreshed with its item as the payload, so the adapter can
            // redraw the number without rebinding the whole grid.
            for(int n=0;n<changedPositions.size();n++) {
                search_Adapter.notifyItemChanged(changedPositions.get(n), Constants.selectedProductImages.get(changedPositions.get(n)));
            }
        }
    }


    /**
     * Shows the grid and hides the middle loading indicator, whatever state the layout was
     * inflated in.
     */
    private void setInitialValue() {

        if (mDashbrdRecyclerView.getVisibility() == View.GONE) {
            mDashbrdRecyclerView.setVisibility(View.VISIBLE);
        }
        if (midleBar.getVisibility() == View.VISIBLE) {
            midleBar.setVisibility(View.GONE);
        }
    }


    /**
     * Builds the grid adapter and its tap callback. This callback is where the selection is
     * edited.
     */
    private void setAdapter() {

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Each cell side is the screen width minus Utils.dpToPx(this, 12), divided by 3. For
        // example, if that value is 36 on a 1080-pixel-wide screen, each cell is (1080 − 36) / 3 =
        // 348 pixels.
        int width = dm.widthPixels - Utils.dpToPx(this, 12);
        int imgWH = width / 3;


        // Single-pick mode applies to PRODUCT_SHARE when at most one image may be chosen or only
        // one product image exists. It hides the header and is passed to the adapter.
        boolean pickImagesAction = collage_Type.contentEquals("PRODUCT_SHARE") && product_max_count==1;

        if(collage_Type.contentEquals("PRODUCT_SHARE") && Constants.selectedProductImages.size()==1){
            pickImagesAction = true;

        }

        if(pickImagesAction) {
            RelativeLayout top_header = findViewById(R.id.top_header);
            top_header.setVisibility(View.GONE);
        }


        search_Adapter = new SingleProdCollageReplaceImageAdapter(CollageSingleProductImageSelectActivity.this, Constants.selectedProductImages, imgWH, new DashboardDialogActivity.OnImageClickInterface() {
            @Override
            public void getCallBack(int pos) {

                // A tap on an already selected URL removes it. A tap on an unselected URL tries to
                // add it.
                if(Constants.selectedImages.contains(Constants.selectedProductImages.get(pos).getUrl())) {
                    changes_done_by_user = true;

                    Constants.selectedProductImages.get(pos).setPresent(false);
                    for (int i = 0; i < Constants.selectedImages.size(); i++) {
                        if (Constants.selectedImages.get(i).contentEquals(Constants.selectedProductImages.get(pos).getUrl())) {
                            // Only the first matching URL is removed, and the loop stops
                            // immediately so the shifted indices are not walked. setBottomLayout
                            // then renumbers the remaining items.
                            Constants.selectedImages.remove(i);
                            setBottomLayout(true);
                            break;
                        }

                    }

                    // The tapped cell is refreshed separately because it is no longer present, and
                    // setBottomLayout refreshes only present items.
                    search_Adapter.notifyItemChanged(pos, Constants.selectedProductImages.get(pos));

                }else {

                    // The cap is 6 by default, 4 for COLLAGE_X and MAX_COUNT for PRODUCT_SHARE.
                    // For example, in COLLAGE_X with four images selected, a fifth tap falls to
                    // the limit message below.
                    int max_select = 6;
                    if(collage_Type.contentEquals("COLLAGE_X")){
                        max_select = 4;
                    }

                    if(collage_Type.contentEquals("PRODUCT_SHARE")){
                        max_select = product_max_count ;
                    }

                    if (Constants.selectedImages.size() < max_select) {
                        changes_done_by_user = true;
                        boolean url_present = false;
                        for (int i = 0; i < Constants.selectedImages.size(); i++) {
                            if (Constants.selectedImages.get(i).toString().contentEquals (Constants.selectedProductImages.get(pos).getUrl())) {
                                url_present = true;
                                break;
                            }

                        }

                        if(url_present){
                            CustomDialogs.showWarningDialog(CollageSingleProductImageSelectActivity.this,"This image is already selected by you.", getResources().getString(R.string.ok), true).show();

                        }else {

                            // The item is marked present before its URL is appended, so
                            // setBottomLayout gives it the last index as its number.
                            Constants.selectedProductImages.get(pos).setPresent(true);

                            Constants.selectedImages.add(Constants.selectedProductImages.get(pos).getUrl());
                            setBottomLayout(true);
                        }
                    } else {

                        // The message follows the same type checks as the cap, so the limit it
                        // states matches the one applied.
                        String message = "You can select upto 6 images. Remove an image to replace or proceed to create your COLLAGE.";
                        if(collage_Type.contentEquals("COLLAGE_X")){
                            message = "You can select upto 4 images. Remove an image to replace or proceed to create your COLLAGE.";
                        }

                        if(collage_Type.contentEquals("PRODUCT_SHARE")){
                            if (product_max_count == 1){
                                message = "You can select only 1 image. Enable \"Multiple Image Share\" option from \"Networks\" screen to select more Images or unselect the selected image for selecting this one.";
                            }else{
                                message = "You can select upto " + product_max_count + " images. Remove an image to replace or proceed to share your Product.";
                            }

                        }


                        CustomDialogs.showWarningDialog(CollageSingleProductImageSelectActivity.this, message, getResources().getString(R.string.ok), true).show();

                    }
                }
            }
        }, pickImagesAction);

        // Stable ids let the RecyclerView keep cell identity across the frequent per-item
        // refreshes.
        search_Adapter.setHasStableIds(true);
        mDashbrdRecyclerView.setAdapter(search_Adapter);
        // Only the last adapter position spans all three columns, and every other item takes one.
        // For example, with 7 items, positions 0–5 fill two rows and position 6 fills the third
        // row alone.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return ((position == layoutManager.getItemCount() - 1) ? layoutManager.getSpanCount() : 1);
            }
        });

    }


    /**
     * Any dialog already showing is dismissed before a new one is created, so only one blocking
     * dialog is open at a time. It is not cancelable, which keeps the user from acting while a
     * request runs.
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
     * Method to dismiss progressDialog
     */
    private void dismissDialog() {
        // Exceptions from dismiss are printed and swallowed, so a callback arriving while the
        // window is going away does not crash the screen.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
