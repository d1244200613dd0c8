/*
 * Lets the user choose between min_count and max_count images of one product for a video, with all
 * selection state kept in the shared lists Constants.selectedProductImages and
 * Constants.selectedImages. onCreate reads the product id and video type, sets the limits, then
 * checkImageAvailability tests every image on a background thread and posts to mImageHandler. That
 * handler runs updateSelectedImages on the main thread, which preselects available images,
 * refreshes the bottom bar and builds the grid adapter. Grid taps add or remove URLs through the
 * adapter callback, and setBottomLayout renumbers the selected cells. Submit opens a template
 * screen with request code 127, and a RESULT_OK from it closes this screen with RESULT_OK as well.
 */
package com.evnelio.activity;

import android.app.Activity;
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
import com.evnelio.adapter.SingleProdCollageReplaceImageAdapter;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.utils.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class VideoSingleProdImageActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener {

    /**
     * Product id from the "Product_Id" extra, passed on unchanged to the template screen.
     */
    String id ="";
    /**
     * Picks both the limits read in onCreate and the next activity; only the exact string
     * "PROFESSIONAL" selects the professional path.
     */
    String video_Type = "PROFESSIONAL";

    private RecyclerView mDashbrdRecyclerView;
    GridLayoutManager layoutManager;

    RippleView done;

    private RelativeLayout selectedImagesLayout;
    HorizontalScrollView tabScroll;
    RelativeLayout layout1, layout2, layout3, layout4, layout5, layout6;
    ImageView selectImage1, selectImage2, selectImage3, selectImage4, selectImage5, selectImage6;
    ImageView deleteImage1, deleteImage2, deleteImage3, deleteImage4, deleteImage5, deleteImage6;
    ProgressBar bar1, bar2, bar3, bar4, bar5, bar6;
    Textview_Proximanova_Heading selectedText;
    AVLoadingIndicatorView midleBar;
    protected CustomProgressDialog progressDialog;

    SingleProdCollageReplaceImageAdapter search_Adapter;

    /**
     * min_count enables submit and max_count caps additions; they default to 2 and 4, and the
     * professional type reads both from stored settings.
     */
    int min_count,  max_count;

    @Override
    public void onComplete(RippleView rippleView) {

        switch (rippleView.getId()) {

            case R.id.deleteIcon:
                finish();
                break;

            case R.id.submit_image:
                // The submit ripple is also disabled below min_count by setBottomLayout, and this
                // check guards the tap as well.
                if (Constants.selectedImages.size()>=min_count){

                    sendToGiffACtivity();

                }

                else{
                    CustomDialogs.showWarningDialog(VideoSingleProdImageActivity.this, "Please select at least "+min_count+" images.", getResources().getString(R.string.ok), true).show();
                }
                break;

        }
    }

    /**
     * Starts from the plain template screen and swaps in the professional one for the
     * "PROFESSIONAL" type; request code 127 must match the check in onActivityResult.
     */
    private void sendToGiffACtivity() {

        Intent intent = new Intent(VideoSingleProdImageActivity.this, SelectVideoTemplateActivity.class);

        if (video_Type!=null && video_Type.contentEquals("PROFESSIONAL")) {
            intent = new Intent(VideoSingleProdImageActivity.this, SelectProfessionalVideoTemplateActivity.class);
        }

        intent.putExtra("Product_Id", id);
        intent.putExtra("Select", Constants.selectedImages);
        intent.putExtra("VideoMultiple", false);
        startActivityForResult(intent, 127);


    }


    /**
     * Only a RESULT_OK for request 127 closes this screen, so a cancelled template screen returns
     * the user here with the selection intact; any Exception or Error thrown here is caught and
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == 127) {
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
            }

        } catch (Exception e) {
        } catch (Error e) {
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Dismisses any dialog already showing so only one is visible, and makes the new one
     * non-cancelable so the user waits for the availability check.
     */
    private void shoeProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        progressDialog = new CustomProgressDialog(VideoSingleProdImageActivity.this);
        progressDialog.setMessage(getResources().getString(R.string.wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_giff_products_image);

        id = getIntent().getStringExtra("Product_Id");

        video_Type = "PROFESSIONAL";
        String activity_type = getIntent().getStringExtra("VideoType");
        video_Type=activity_type;

        // finish() only schedules closing; the rest of onCreate still runs, with video_Type null,
        // so the default limits 2 and 4 apply.
        if (activity_type == null || activity_type.length() <= 0) {
            finish();
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        done = (RippleView) findViewById(R.id.submit_image);
        ((RippleView) findViewById(R.id.search_image)).setVisibility(View.INVISIBLE);
        ((Textview_Proximanova_Content) findViewById(R.id.selectImageText)).setVisibility(View.GONE);
        mDashbrdRecyclerView = (RecyclerView) findViewById(R.id.gallery_gridview);
        selectedImagesLayout = (RelativeLayout) findViewById(R.id.bottom_layout);

        mDashbrdRecyclerView.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getApplicationContext(), 3);
        mDashbrdRecyclerView.setLayoutManager(layoutManager);
        // Turning off change animations makes the notifyItemChanged calls with payloads redraw a
        // cell in place instead of cross-fading it.
        RecyclerView.ItemAnimator animator = mDashbrdRecyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator)
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        mDashbrdRecyclerView.getItemAnimator().setChangeDuration(0);
        mDashbrdRecyclerView.getItemAnimator().endAnimations();

        tabScroll = (HorizontalScrollView) findViewById(R.id.scrollview);
        layout1 = (RelativeLayout) findViewById(R.id.layout0);
        layout2 = (RelativeLayout) findViewById(R.id.layout1);
        layout3 = (RelativeLayout) findViewById(R.id.layout2);
        layout4 = (RelativeLayout) findViewById(R.id.layout3);
        layout5 = (RelativeLayout) findViewById(R.id.layout4);
        layout6 = (RelativeLayout) findViewById(R.id.layout5);
        selectImage1 = (ImageView) findViewById(R.id.image0);
        selectImage2 = (ImageView) findViewById(R.id.image1);
        selectImage3 = (ImageView) findViewById(R.id.image2);
        selectImage4 = (ImageView) findViewById(R.id.image3);
        selectImage5 = (ImageView) findViewById(R.id.image4);
        selectImage6 = (ImageView) findViewById(R.id.image5);
        deleteImage1 = (ImageView) findViewById(R.id.delete0);
        deleteImage2 = (ImageView) findViewById(R.id.delete1);
        deleteImage3 = (ImageView) findViewById(R.id.delete2);
        deleteImage4 = (ImageView) findViewById(R.id.delete3);
        deleteImage5 = (ImageView) findViewById(R.id.delete4);
        deleteImage6 = (ImageView) findViewById(R.id.delete5);
        bar1 = (ProgressBar) findViewById(R.id.progressBar0);
        bar2 = (ProgressBar) findViewById(R.id.progressBar1);
        bar3 = (ProgressBar) findViewById(R.id.progressBar2);
        bar4 = (ProgressBar) findViewById(R.id.progressBar3);
        bar5 = (ProgressBar) findViewById(R.id.progressBar4);
        bar6 = (ProgressBar) findViewById(R.id.progressBar5);
        selectedText = (Textview_Proximanova_Heading) findViewById(R.id.selected_text);
        midleBar = (AVLoadingIndicatorView) findViewById(R.id.middleBar);

        ((RippleView) findViewById(R.id.deleteIcon)).setOnRippleCompleteListener(this);
        done.setOnRippleCompleteListener(this);

        // Submit starts disabled; setBottomLayout enables it once enough images are selected.
        done.setEnabled(false);
        ((ImageView) findViewById(R.id.submit_image_icon)).setImageResource(R.drawable.ic_submit_disable);

        min_count=2;
        max_count=4;

        if (video_Type!=null && video_Type.contentEquals("PROFESSIONAL")) {

            min_count = Utils.getStoredInt(getApplicationContext(), "prof_video_min_image");
            max_count = Utils.getStoredInt(getApplicationContext(), "prof_video_max_image");

        }

        // If there are no product images, nothing else runs: the grid gets no adapter and submit
        // stays disabled.
        checkImageAvailability();

    }


    /**
     * Checks each product URL with Utils.isImageBitmapAvailable off the main thread and stores the
     * result on the item, then messages the handler. The grid is built only after that message, so
     * the adapter never reads the flags while this loop writes them.
     */
    private void checkImageAvailability() {


        if (Constants.selectedProductImages!=null && Constants.selectedProductImages.size()>0) {

            shoeProgressDialog();

            new Thread() {
                @Override
                public void run() {

                    try {

                        for (int i = 0; i < Constants.selectedProductImages.size(); i++) {

                            boolean isAvailable = Utils.isImageBitmapAvailable(VideoSingleProdImageActivity.this, Constants.selectedProductImages.get(i).getUrl());

                            Constants.selectedProductImages.get(i).setAvailable(isAvailable);


                        }

                        mImageHandler.sendMessage(mImageHandler.obtainMessage(2, 1, 0));

                    } catch (Exception e) {

                        // what is 2 on success and 1 on failure, but handleMessage ignores it, so
                        // both paths dismiss the dialog and build the grid with whatever flags
                        // were set.
                        mImageHandler.sendMessage(mImageHandler.obtainMessage(1, 1, 0));
                        e.printStackTrace();

                    }

                }
            }.start();


        }


    }

    /**
     * Created during activity construction on the main thread, so handleMessage runs there and may
     * touch views.
     */
    private Handler mImageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            dismissProgressDialog();
            updateSelectedImages();
        }

    };

    /**
     * Rebuilds the selection from scratch, taking available images only from the first max_count
     * products. For example, with max_count 4 and six products of which index 2 is unavailable,
     * indices 0 to 3 are checked, so 0, 1 and 3 are selected with numbers 0, 1 and 2.
     */
    private void updateSelectedImages() {

        Constants.selectedImages = new ArrayList<String>();
        if(Constants.selectedProductImages.size()>=max_count) {
            for (int i = 0; i < max_count; i++) {

                if (Constants.selectedProductImages.get(i).isAvailable()) {

                    Constants.selectedImages.add(Constants.selectedProductImages.get(i).getUrl());
                    // Number is the image's 0-based position in Constants.selectedImages.
                    Constants.selectedProductImages.get(i).setNumber(Constants.selectedImages.size() - 1);
                    Constants.selectedProductImages.get(i).setPresent(true);

                }


            }
        }
        else{

            for (int i = 0; i < Constants.selectedProductImages.size(); i++) {

                if (Constants.selectedProductImages.get(i).isAvailable()) {
                    Constants.selectedImages.add(Constants.selectedProductImages.get(i).getUrl());
                    Constants.selectedProductImages.get(i).setNumber(Constants.selectedImages.size() - 1);
                    Constants.selectedProductImages.get(i).setPresent(true);
                }
            }

        }
        setInitialValue();
        // false because on the first pass search_Adapter is not created yet and cannot be
        // notified.
        setBottomLayout(false);


        setAdapter();


    }



    /**
     * Enables or disables submit against min_count and shows the count in the title. When noti is
     * true, each present item gets its index in selectedImages as its number and its cell is
     * refreshed with a payload. For example, if [A, B, C] is selected and B is removed, C is
     * renumbered from 2 to 1.
     */
    private void setBottomLayout(boolean noti) {

        if (Constants.selectedImages.size() >= min_count) {

            done.setEnabled(true);
            ((ImageView) findViewById(R.id.submit_image_icon)).setImageResource(R.drawable.ic_submit);

        } else {

            done.setEnabled(false);

            ((ImageView) findViewById(R.id.submit_image_icon)).setImageResource(R.drawable.ic_submit_disable);
        }

        ((Textview_Proximanova_Heading) findViewById(R.id.pageTittle)).setText(Constants.selectedImages.size() + " Item(s) Selected");


        // Skipped when the selection is empty, since no item is still present to renumber; the
        // removed cell is refreshed separately by the click callback.
        if (noti && Constants.selectedImages.size() > 0) {

            List<Integer> positions = new ArrayList<>();
            for (int i = 0; i < Constants.selectedProductImages.size(); i++) {
                if (Constants.selectedProductImages.get(i).isPresent()) {
                    int pos = Constants.selectedImages.indexOf(Constants.selectedProductImages.get(i).getUrl());
                    Constants.selectedProductImages.get(i).setNumber(pos);
                    positions.add(i);
                }
            }

            for (int j = 0; j < positions.size(); j++) {
                search_Adapter.notifyItemChanged(positions.get(j), Constants.selectedProductImages.get(positions.get(j)));
            }

        }

    }

    /**
     * Shows the grid and hides the middle loading indicator once the data is ready.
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
     * Each grid cell is one third of the screen width less 12dp; for example, on a 1080px screen
     * where dpToPx gives 36, the cells are 1044 / 3 = 348px wide.
     */
    private void setAdapter() {

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        width = width - Utils.dpToPx(VideoSingleProdImageActivity.this, 12);


        search_Adapter = new SingleProdCollageReplaceImageAdapter(VideoSingleProdImageActivity.this, Constants.selectedProductImages, width / 3, new DashboardDialogActivity.OnImageClickInterface() {
            @Override
            public void getCallBack(int position) {

                // Tapping a selected image deselects it; its number is left as is, and the present
                // flag alone marks it as unselected.
                if (Constants.selectedImages.contains(Constants.selectedProductImages.get(position).getUrl())) {

                    Constants.selectedProductImages.get(position).setPresent(false);
                    for (int k = 0; k < Constants.selectedImages.size(); k++) {
                        if (Constants.selectedImages.get(k).contentEquals(Constants.selectedProductImages.get(position).getUrl())) {
                            Constants.selectedImages.remove(k);
                            setBottomLayout(true);
                            break;
                        }
                    }

                    // setBottomLayout refreshes only the items still present, so the removed cell
                    // is refreshed here.
                    search_Adapter.notifyItemChanged(position, Constants.selectedProductImages.get(position));
                } else {


                    // Adding is allowed only below max_count; otherwise a warning explains how to
                    // replace an image.
                    if (Constants.selectedImages.size()<max_count) {

                        boolean flag = false;
                        // Sets flag if the URL is already in the selection, which leads to the
                        // duplicate warning instead of a second copy.
                        for (int m = 0; m < Constants.selectedImages.size(); m++) {

                            if (Constants.selectedImages.get(m).toString().contentEquals(Constants.selectedProductImages.get(position).getUrl())) {

                                flag = true;
                                break;
                            }
                        }


                        if (!flag) {
                            // Taps on unavailable images are ignored without any message.
                            if (Constants.selectedProductImages.get(position).isAvailable()) {


                                Constants.selectedProductImages.get(position).setPresent(true);


                                Constants.selectedImages.add(Constants.selectedProductImages.get(position).getUrl());

                                // The new image's number, size minus one, is assigned by the
                                // renumbering inside setBottomLayout.
                                setBottomLayout(true);
                            }
                        } else {

                            CustomDialogs.showWarningDialog(VideoSingleProdImageActivity.this, "This image is already selected by you.", getResources().getString(R.string.ok), true).show();

                        }

                    }

                    else {
                        CustomDialogs.showWarningDialog(VideoSingleProdImageActivity.this, "You can select upto " + max_count + " images. Remove an image to replace or proceed to create your Video.", getResources().getString(R.string.ok), true).show();
                    }


                }


            }
        },false);

        // Stable ids let the RecyclerView match cells across the payload updates above.
        search_Adapter.setHasStableIds(true);
        mDashbrdRecyclerView.setAdapter(search_Adapter);


        // Makes the last adapter item span the full row of 3 columns and keeps every other item
        // one column wide; for example, with 7 items, indices 0 to 5 fill two rows and index 6
        // takes a row alone.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == (layoutManager.getItemCount() - 1) ? layoutManager.getSpanCount() : 1;
            }
        });


    }

}
