/*
 * Lets the user choose images from the products held in Constants.selectedProducts for a GIF,
 * video or collage, and enforces a minimum and maximum count that depend on the mode. onCreate
 * reads the mode flags from the intent and sets the limits. It then flattens the products into
 * dashboard_list and calls checkImageAvailability, which tests each image on a worker thread and
 * posts to mImageHandler. The handler preselects matching images and builds the grid adapter,
 * whose tap callback toggles selections. Selection state is shared with other screens through
 * static lists in Constants, and those lists are what the caller reads once RESULT_OK is returned.
 */
package com.evnelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.adapter.GalleryGridAdapter;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.fragment.DashboardFragment;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.model.ImagesOfProduct;
import com.evnelio.model.UserDashProductImages;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.Utils;

import java.util.ArrayList;

/**
 * A single listener handles both ripple buttons: submit_image returns the selection and deleteIcon
 * closes the screen.
 */
public class ShoutOutImageSelectionFilterActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener {
    private RecyclerView mDashbrdRecyclerView;
    /**
     * Holds one row per selectable image, built in onCreate; a row's index is also its adapter
     * position, and the tap callback and setBottomLayout both rely on that.
     */
    ArrayList<UserDashProductImages> dashboard_list;
    MyPreference myPreference;
    RelativeLayout layout1, layout2, layout3, layout4, layout5, layout6, layout7, layout8, layout9;
    HorizontalScrollView tabScroll;
    ImageView selectImage1, selectImage2, selectImage3, selectImage4, selectImage5, selectImage6,
            selectImage7, selectImage8, selectImage9;
    ImageView deleteImage1, deleteImage2, deleteImage3, deleteImage4, deleteImage5, deleteImage6,
            deleteImage7, deleteImage8, deleteImage9;
    RippleView done;
    ProgressBar bar1, bar2, bar3, bar4, bar5, bar6, bar7, bar8, bar9;
    private RelativeLayout selectedImagesLayout;
    GridLayoutManager layoutManager;
    GalleryGridAdapter search_Adapter;
    protected CustomProgressDialog progressDialog;
    /**
     * These start from the stored GIF limits and are replaced for video and collage modes near the
     * end of onCreate.
     */
    int min_count, max_count;
    private boolean isGif = false;
    private boolean isVideo = false;
    private boolean isCollage = false;
    private boolean forEditing = false;
    /**
     * Stays "GIF" unless video or collage mode reads the VideoType extra into it.
     */
    String video_Type = "GIF";

    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            case R.id.submit_image:
                boolean is_success;
                String resultMessage = "";
                // This check compares against min_count in every mode, while setBottomLayout uses
                // a threshold of 1 to enable the button when no mode flag is set.
                int available_image_count = Constants.selectedImages.size();
                if (available_image_count >= min_count) {
                    is_success = true;
                    resultMessage = "";
                } else {
                    is_success = false;
                    resultMessage = "Please select at least " + min_count + " images.";
                }
                if (is_success) {
                    // Both id lists are rebuilt from scratch. A row counts only if it is flagged
                    // selected and its URL is still in selectedImages, and getProduct picks the
                    // list; a product with two selected images adds its id twice.
                    Constants.selectedIds = new ArrayList<>();
                    Constants.selectedStockIds = new ArrayList<>();
                    for (int i = 0; i < dashboard_list.size(); i++) {
                        if (dashboard_list.get(i).getSelected()) {
                            if (Constants.selectedImages.contains(dashboard_list.get(i).getImage())) {
                                if(dashboard_list.get(i).getProduct()){
                                    Constants.selectedIds.add(dashboard_list.get(i).getId());
                                } else {
                                    Constants.selectedStockIds.add(dashboard_list.get(i).getId());
                                }
                            }
                        }
                    }
                    // The result intent carries no extras, so the caller must read the Constants
                    // lists filled above.
                    Intent returnIntent = new Intent();
                    setResult(RESULT_OK,returnIntent);
                    finish();
                } else {
                    CustomDialogs.showWarningDialog(ShoutOutImageSelectionFilterActivity.this, resultMessage, getResources().getString(R.string.ok), true).show();
                }
                break;
            // This finishes without calling setResult, so the caller gets RESULT_CANCELED, and the
            // Constants lists keep whatever the taps changed.
            case R.id.deleteIcon:
                finish();
                break;
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * Any dialog already showing is dismissed before a new one is made, so the old instance is not
     * left on screen without a reference. The new dialog cannot be cancelled, which blocks the
     * screen until the availability check calls dismissProgressDialog.
     */
    private void shoeProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(ShoutOutImageSelectionFilterActivity.this);
        progressDialog.setMessage(getResources().getString(R.string.wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_product_images);
        isGif = getIntent().getBooleanExtra("for_gif",false);
        isVideo = getIntent().getBooleanExtra("for_video",false);
        isCollage = getIntent().getBooleanExtra("for_collage",false);
        forEditing = getIntent().getBooleanExtra("for_editing",false);
        video_Type = "GIF";
        // Video and collage modes need a VideoType; if it is missing or empty, finish() is called.
        // finish() only schedules the close, so the rest of onCreate still runs.
        if(isVideo || isCollage) {
            video_Type = getIntent().getStringExtra("VideoType");
            if(video_Type == null || video_Type.length() <= 0) {
                finish();
            }
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // GIF mode and plain selection keep these stored values as their limits.
        min_count = Utils.getStoredInt(getApplicationContext(), "gif_min_image");
        max_count = Utils.getStoredInt(getApplicationContext(), "gif_max_image");
        ((Textview_Proximanova_Content) findViewById(R.id.selectImageText)).setVisibility(View.GONE);
        myPreference = new MyPreference(ShoutOutImageSelectionFilterActivity.this);
        mDashbrdRecyclerView = findViewById(R.id.gallery_gridview);
        selectedImagesLayout = findViewById(R.id.bottom_layout);
        mDashbrdRecyclerView.setHasFixedSize(true);
        // The grid has three columns. Change animations are turned off so that notifyItemChanged
        // with a payload redraws a tile in place without animating.
        layoutManager = new GridLayoutManager(getApplicationContext(), 3);
        mDashbrdRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemAnimator animator = mDashbrdRecyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        mDashbrdRecyclerView.getItemAnimator().setChangeDuration(0);
        mDashbrdRecyclerView.getItemAnimator().endAnimations();
        tabScroll = findViewById(R.id.scrollview);
        // The view ids are zero-based while the field names are one-based, so layout1 maps to
        // R.id.layout0, and the same holds for the images, delete icons and bars below.
        layout1 = findViewById(R.id.layout0);
        layout2 = findViewById(R.id.layout1);
        layout3 = findViewById(R.id.layout2);
        layout4 = findViewById(R.id.layout3);
        layout5 = findViewById(R.id.layout4);
        layout6 = findViewById(R.id.layout5);
        layout7 = findViewById(R.id.layout6);
        layout8 = findViewById(R.id.layout7);
        layout9 = findViewById(R.id.layout8);
        done = findViewById(R.id.submit_image);
        selectImage1 = findViewById(R.id.image0);
        selectImage2 = findViewById(R.id.image1);
        selectImage3 = findViewById(R.id.image2);
        selectImage4 = findViewById(R.id.image3);
        selectImage5 = findViewById(R.id.image4);
        selectImage6 = findViewById(R.id.image5);
        selectImage7 = findViewById(R.id.image6);
        selectImage8 = findViewById(R.id.image7);
        selectImage9 = findViewById(R.id.image8);
        deleteImage1 = findViewById(R.id.delete0);
        deleteImage2 = findViewById(R.id.delete1);
        deleteImage3 = findViewById(R.id.delete2);
        deleteImage4 = findViewById(R.id.delete3);
        deleteImage5 = findViewById(R.id.delete4);
        deleteImage6 = findViewById(R.id.delete5);
        deleteImage7 = findViewById(R.id.delete6);
        deleteImage8 = findViewById(R.id.delete7);
        deleteImage9 = findViewById(R.id.delete8);
        bar1 = findViewById(R.id.progressBar0);
        bar2 = findViewById(R.id.progressBar1);
        bar3 = findViewById(R.id.progressBar2);
        bar4 = findViewById(R.id.progressBar3);
        bar5 = findViewById(R.id.progressBar4);
        bar6 = findViewById(R.id.progressBar5);
        bar7 = findViewById(R.id.progressBar6);
        bar8 = findViewById(R.id.progressBar7);
        bar9 = findViewById(R.id.progressBar8);
        // A product expands into one row per image, and all of those rows share the product id.
        // Any other entry gives a single row from getImage. For example, a product with 2 images
        // followed by a stock item yields 3 rows: id A, id A, id B.
        dashboard_list = new ArrayList<>();
        for(int i = 0; i < Constants.selectedProducts.size(); i++) {
            if(Constants.selectedProducts.get(i).getProduct()){
                for(int j = 0; j < Constants.selectedProducts.get(i).getImages().size(); j++){
                    UserDashProductImages prodImg = new UserDashProductImages();
                    prodImg.setId(Constants.selectedProducts.get(i).getId());
                    prodImg.setImage(Constants.selectedProducts.get(i).getImages().get(j).getImageURL());
                    prodImg.setName(Constants.selectedProducts.get(i).getName());
                    prodImg.setThumbnail(Constants.selectedProducts.get(i).getImages().get(j).getImageURL());
                    prodImg.setUrl(Constants.selectedProducts.get(i).getUrl());
                    prodImg.setSelectedPosition(0);
                    prodImg.setSelected(false);
                    prodImg.setAvailable(true);
                    prodImg.setProduct(true);
                    dashboard_list.add(prodImg);
                }
            } else {
                UserDashProductImages prodImg = new UserDashProductImages();
                prodImg.setId(Constants.selectedProducts.get(i).getId());
                prodImg.setImage(Constants.selectedProducts.get(i).getImage());
                prodImg.setName(Constants.selectedProducts.get(i).getName());
                prodImg.setThumbnail(Constants.selectedProducts.get(i).getImage());
                prodImg.setUrl(Constants.selectedProducts.get(i).getUrl());
                prodImg.setSelectedPosition(0);
                prodImg.setSelected(false);
                prodImg.setAvailable(true);
                prodImg.setProduct(false);
                dashboard_list.add(prodImg);
            }
        }
        RippleView deleteIcon = findViewById(R.id.deleteIcon);
        deleteIcon.setOnRippleCompleteListener(this);
        done.setOnRippleCompleteListener(this);
        // Submit stays disabled until setBottomLayout finds enough selections.
        done.setEnabled(false);
        ((ImageView) findViewById(R.id.submit_image_icon)).setImageResource(R.drawable.ic_submit_disable);
        // Video mode allows 2 to 4 images, or the stored professional limits when the type is
        // PROFESSIONAL. Collage mode allows 1 to 4 for COLLAGE_X and 2 to 9 otherwise.
        if(isVideo) {
            min_count = 2;
            max_count = 4;
            if (video_Type != null && video_Type.contentEquals("PROFESSIONAL")) {
                min_count = Utils.getStoredInt(getApplicationContext(), "prof_video_min_image");
                max_count = Utils.getStoredInt(getApplicationContext(), "prof_video_max_image");
            }
        } else if(isCollage){
            if (video_Type != null && video_Type.contentEquals("COLLAGE_X")) {
                min_count = 1;
                max_count = 4;
            } else {
                min_count = 2;
                max_count = 9;
            }
        }
        checkImageAvailability();
    }

    /**
     * With an empty list nothing further runs, so no dialog is shown, no message is posted and no
     * adapter is attached.
     */
    private void checkImageAvailability() {
        if(dashboard_list != null && dashboard_list.size() > 0) {
            shoeProgressDialog();
            new Thread() {
                @Override
                public void run() {
                    try {
                        for (int i = 0; i < dashboard_list.size(); i++) {
                            // Each row's available flag is written on the worker thread before the
                            // handler message is sent, and the main thread reads these flags
                            // afterwards.
                            boolean available = Utils.isImageBitmapAvailable(ShoutOutImageSelectionFilterActivity.this, dashboard_list.get(i).getImage());
                            dashboard_list.get(i).setAvailable(available);
                        }
                        // The message what is 2 on success and 1 on failure, but the handler
                        // ignores it, so both paths close the dialog and build the grid. After a
                        // failure, rows not yet tested keep the true set in onCreate.
                        mImageHandler.sendMessage(mImageHandler.obtainMessage(2, 1, 0));
                    } catch (Exception e) {
                        mImageHandler.sendMessage(mImageHandler.obtainMessage(1, 1, 0));
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * handleMessage runs on the main thread and may touch views.
     */
    private Handler mImageHandler = new Handler() {
        @Override
        public void handleMessage(Message paramMessage) {
            dismissProgressDialog();
            updateSelectedImages();
        }
    };

    private void updateSelectedImages() {
        // The lists are reset, then every available row whose URL is in selectedProductsImage is
        // preselected and numbered in list order. For example, if rows 0 and 2 match, they get
        // positions 0 and 1 and selectedImages becomes [url0, url2]. Two rows with the same URL
        // are both selected, and the URL is added twice.
        Constants.selectedImages = new ArrayList<>();
        Constants.selectedIds = new ArrayList<>();
        Constants.selectedStockIds = new ArrayList<>();
        int order = 0;
        for(int i = 0; i < dashboard_list.size() ; i++) {
            if (Constants.selectedProductsImage.contains(dashboard_list.get(i).getImage()) && dashboard_list.get(i).getAvailable()) {
                dashboard_list.get(i).setSelected(true);
                dashboard_list.get(i).setSelectedPosition(order);
                Constants.selectedImages.add(dashboard_list.get(i).getImage());
                order++;
            }
        }
        // This passes false because search_Adapter is created only by the following setAdapter
        // call, and the true branch would notify the adapter.
        setBottomLayout(false);
        setAdapter();
    }

    /**
     * Enables submit once the count reaches min_count in any mode, or 1 when no mode is set, and
     * shows the count in the title. When the count drops to zero, neither the title nor the
     * positions are updated.
     */
    private void setBottomLayout(boolean forceResetAdapter) {
        int min = 0;
        if(isVideo || isGif || isCollage){
            min = min_count;
        } else {
            min = 1;
        }
        // reset submit button
        if (Constants.selectedImages.size() >= min) {
            done.setEnabled(true);
            ((ImageView) findViewById(R.id.submit_image_icon)).setImageResource(R.drawable.ic_submit);
        } else {
            done.setEnabled(false);
            ((ImageView) findViewById(R.id.submit_image_icon)).setImageResource(R.drawable.ic_submit_disable);
        }

        // set top bar count
        if (Constants.selectedImages.size() > 0) {
            ((Textview_Proximanova_Heading) findViewById(R.id.pageTittle)).setText((Constants.selectedImages.size())+" Item(s) Selected");
            // Each selected row's position is reset to the index of its URL in selectedImages, and
            // only those rows are notified. For example, removing the second of three selections
            // moves the third from 2 to 1. A row that has just been deselected is refreshed
            // separately by the tap callback.
            if(forceResetAdapter) {
                ArrayList<Integer> recyclerPositions = new ArrayList<>();
                for (int i = 0; i < dashboard_list.size(); i++) {
                    if (dashboard_list.get(i).getSelected()) {
                        int pos = Constants.selectedImages.indexOf(dashboard_list.get(i).getImage());
                        dashboard_list.get(i).setSelectedPosition(pos);
                        recyclerPositions.add(i);
                    }
                }
                for (int i = 0; i < recyclerPositions.size(); i++) {
                    search_Adapter.notifyItemChanged(recyclerPositions.get(i), dashboard_list.get(recyclerPositions.get(i)));
                }
            }
        }
    }

    /**
     * The tile side is the screen width minus 12dp, divided by three. For example, with a width of
     * 1080px, and if Utils.dpToPx(this, 12) returns 36, each tile is 1044 / 3 = 348px.
     */
    private void setAdapter() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels - Utils.dpToPx(this, 12);
        int heightwidth = widthPixels / 3;
        search_Adapter = new GalleryGridAdapter(ShoutOutImageSelectionFilterActivity.this, dashboard_list, heightwidth, new DashboardDialogActivity.OnImageClickInterface() {
            @Override
            public void getCallBack (final int pos) {
                // In plain mode no flag matches, so the warning text stays empty.
                String maxImageMessage = "";
                int maxSelection = max_count;
                if(isVideo) {
                    maxImageMessage = "You can select upto " + max_count + " images. Remove an image to replace or proceed to create your Video.";
                    if(forEditing) {
                        maxImageMessage = "You can select upto " + max_count + " images. Remove an image to replace or proceed to update your Video.";
                    }
                } else if(isGif) {
                    maxImageMessage = "You can select upto " + max_count + " images. Remove an image to replace or proceed to create your GIF.";
                } else if(isCollage) {
                    maxImageMessage = "You can select upto " + max_count + " images. Remove an image to replace or proceed to create your Collage.";
                }
                // A tap on a selected image removes the first matching URL, renumbers the others
                // through setBottomLayout and refreshes this tile. A tap on an unselected image
                // adds it only if there is room and the image is available; a tap on an
                // unavailable image does nothing.
                if(Constants.selectedImages.contains(dashboard_list.get(pos).getImage())){
                    dashboard_list.get(pos).setSelected(false);
                    for(int i = 0; i < Constants.selectedImages.size(); i++){
                        if(Constants.selectedImages.get(i).contentEquals(dashboard_list.get(pos).getImage())){
                            Constants.selectedImages.remove(i);
                            setBottomLayout(true);
                            break;
                        }
                    }
                    search_Adapter.notifyItemChanged(pos, dashboard_list.get(pos));
                } else {
                    // For example, in COLLAGE_X mode with 4 images already chosen, a fifth tap
                    // shows the maximum warning instead of selecting.
                    if(Constants.selectedImages.size() < maxSelection) {
                        if(dashboard_list.get(pos).getAvailable()) {
                            dashboard_list.get(pos).setSelected(true);
                            Constants.selectedImages.add(dashboard_list.get(pos).getImage());
                            setBottomLayout(true);
                        }
                    } else {
                        CustomDialogs.showWarningDialog(ShoutOutImageSelectionFilterActivity.this,maxImageMessage,getResources().getString(R.string.ok),true).show();
                    }
                }
            }
        }, new DashboardFragment.OnLoadMoreInterface() {
            // Every row is built in onCreate, so the load-more callback has nothing to fetch.
            @Override
            public void getLoadMoreCallBack() {
                // on scrollLoadMore
            }
        }, false, false);

        // RecyclerView requires setHasStableIds to be called before the adapter has observers,
        // which is why it comes before setAdapter attaches it.
        search_Adapter.setHasStableIds(true);
        mDashbrdRecyclerView.setAdapter(search_Adapter);
        // Every tile takes one of the three columns, so each row of the grid holds exactly three
        // images.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
    }

}
