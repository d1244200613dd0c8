/*
 * Builds an editable square store-promotion image from saved theme layouts. onCreate keeps the
 * layouts whose theme ids match the selected promotion tag. getBitMapOfLayout then loads the theme
 * background, the selected product photos, any discount images and the shop logo on a worker
 * thread. When that finishes, mImageHandler runs setLayout, which turns each layout object into a
 * CollageModelClass in the static PromotionView.arrBitmap list, with a matching drawable in
 * photoSorter.Drawable. Later edits from bottom sheets (theme, shape and filter, logo, sticker) or
 * from PromotionEditTextActivity find their entry by its comment tag and swap its bitmap.
 * captureScreen saves the result as a JPEG.
 */
package com.evnelio.promotion;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.google.gson.Gson;
import com.kennyc.bottomsheet.BottomSheet;
import com.evnelio.R;
import com.evnelio.activity.CollageActivity;
import com.evnelio.activity.CollageSingleProductActivity;
import com.evnelio.activity.DashboardDialogActivity;
import com.evnelio.activity.SplashActivity;
import com.evnelio.activity.StickerAPIActivity;
import com.evnelio.activity.TabShareInstantPage;
import com.evnelio.activity.UserShopLogoActivity;
import com.evnelio.adapter.ImagesFilterAdapter;
import com.evnelio.adapter.ImagesShapesAdapter;
import com.evnelio.adapter.PromotionThemePagerAdapter;
import com.evnelio.collage.CollageModelClass;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.helper.ImageFilterManager;
import com.evnelio.model.Helper.CollageClipPath;
import com.evnelio.model.Helper.CollagePath;
import com.evnelio.model.Helper.CollageShapeModel;
import com.evnelio.model.ImagesFilterModel;
import com.evnelio.model.ImagesOfProduct;
import com.evnelio.model.ImagesShapesModel;
import com.evnelio.model.Promotions.FabricLayout;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.UIUtils;
import com.evnelio.utils.Utils;
import com.zomato.photofilters.imageprocessors.Filter;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Screen controller for the promotion editor. PromotionView calls back through passDataToEdit when
 * a text item is tapped. RippleView buttons arrive in onComplete, plain buttons in onClick, and
 * the logo switch in onCheckedChanged. Most state is kept in fields and in the static Constants
 * and PromotionView lists, so the order in which these callbacks run matters.
 */
public class StorePromotionActivity extends AppCompatActivity implements PromotionView.EditClickItem, RippleView.OnRippleCompleteListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * The on-screen canvas. Its Drawable list is filled in the same order as
     * PromotionView.arrBitmap, so index k in one list describes item k in the other.
     */
    private PromotionView photoSorter;
    RelativeLayout main_layout;
    /**
     * Typefaces are loaded once in onCreate. getFont looks them up by the font-family string
     * stored in each text object of a layout; any name it does not know falls back to
     * ArialTypeFace.
     */
    Typeface euphTypeFace, euphHeadingTypeFace;
    Typeface AntonTypeFace, AbrilFatfaceTypeFace, AlfaSlabOneTypeFace, LeckerliOneTypeFace, BitterTypeFace, BlackOpsOneTypeFace, DamionTypeFace;
    Typeface NoricanTypeFace, NotableTypeFace, PermanentMarkerTypeFace, SatisfyTypeFace, SofiaTypeFace, YesteryearTypeFace, gothamTypeFace;

    Typeface bellTypeFace, bernardTypeFace, bubblerTypeFace, cairoTypeFace, changaTypeFace, charringtonTypeFace, helveticaTypeFace, dancingTypeFace;

    Typeface timesTypeFace, pacificoTypeFace, VerdanaTypeFace, BerkshireSwashTypeFace;

    /**
     * Source of the theme background. getBitMapOfLayout sets it from the layout's background image
     * and replaces it with the 800x800 URL when the layout has one. Its bitmap becomes index 0 of
     * Constants.selectedImagesBitmap.
     */
    String bckgrndImage = "";
    /**
     * weidthreq is the width the layout was designed at. deviceWeidth and deviceHeight are the
     * side of the square canvas in pixels. Layout coordinates are multiplied by deviceWeidth /
     * weidthreq, so with a 1050 px canvas and an 800 wide layout, a left of 100 becomes 131.25 px.
     */
    float weidthreq = 800, heightreq = 800, deviceWeidth = 400, deviceHeight = 400;

    protected CustomProgressDialog progressDialog;

    /**
     * Index into PromotionView.arrBitmap of the text item sent to PromotionEditTextActivity.
     * onActivityResult reads it to know which entry to replace.
     */
    int selectBitmap = 0;
    private FrameLayout flCollage;
    TextView resetBtn;
    MyPreference myPreference;
    /**
     * Themes kept for this session by addSelectedLayouts. selctImagePosition indexes this list and
     * imagesList in step, so entry i of one matches entry i of the other.
     */
    ArrayList<FabricLayout> selectedStoreLayout;

    /**
     * Preview entries for the theme picker sheet. setImagesAgain keeps the check flag true only on
     * the entry at selctImagePosition.
     */
    ArrayList<ImagesOfProduct> imagesList;
    RecyclerView gallery;
    PromotionThemePagerAdapter galleryAdapter;
    BottomSheet bottomSheet;
    int selctImagePosition;
    /**
     * Message codes for mImageHandler, assigned in the static block. The logo refresh thread uses
     * CollageXPromotionActivity.WHAT_UPDATE_LOGO as its fourth code.
     */
    public static int WHAT_ERROR, WHAT_FETCH_INFO, WHAT_MEMORY_ERROR;
    Bitmap bckgrnd = null;
    /**
     * sticker_present decides whether the sticker button opens the remove/replace sheet or goes
     * straight to the sticker list. create_filter_image guards setImageFiltersArray, so filter
     * thumbnails are rebuilt only when a caller has set it to true.
     */
    boolean sticker_present = false, create_filter_image = false;
    Typeface TitanOneTypeFace, YellowtailTypeFace, BevanTypeFace, CevicheOneTypeFace, CourgetteTypeFace;
    Typeface LobsterTypeFace, ArialTypeFace, DejaVuTypeFace, DejaVuSerifTypeFace, ModakTypeFace, PLAYFAIRTypeFace;

    String logoUrl = "";

    /**
     * Logo opacity. The seekbar step p maps to 1 - (5 - p) / 10. The default step 3 gives 0.8,
     * which matches logo_opacity_progress; step 5 gives 1.0 and step 0 gives 0.5.
     */
    SeekBar logo_opacity_seekbar;
    double logo_opacity_progress = 0.8;
    int logo_opacity_bar_progress = 3;
    /**
     * Overlay on the logo preview. It is visible while the logo switch is off and hidden while it
     * is on.
     */
    View selected_logo_blur;
    /**
     * Index of the selected entry in images_shape_array. setImageShapesArray sets it, and
     * updateShapesAdapter uses it to scroll the shape list.
     */
    int shapeSelectionPos = 0;

    RelativeLayout layout_image_1, layout_image_2, layout_image_3;
    RecyclerView shape_recycler, filters_image_recycler;

    ImagesFilterAdapter filtersAdapter;
    ImagesShapesAdapter images_shapes_adapter;
    ArrayList<ImagesShapesModel> images_shape_array;
    ArrayList<ImagesFilterModel> thumbnailFilterList;
    /**
     * Committed shape id for product slots 1 to 3. setLayout seeds these from the layout, and
     * updateShapeFilterToProductImage overwrites them when the user confirms the sheet.
     */
    String shape_type_first = "", shape_type_second = "", shape_type_third = "";
    /**
     * Working copies edited inside the shape/filter sheet. showImageOptionsDialog resets them from
     * the committed values each time it opens, so closing the sheet with cancel throws the edits
     * away.
     */
    String temp_shape_type_first = "", temp_shape_type_second = "", temp_shape_type_third = "";
    /**
     * imageSelectPos is the product slot (1 to 3) the sheet is editing. The filter values are
     * indexes into thumbnailFilterList, where 0 is the "Normal" thumbnail added first.
     */
    int imageSelectPos = 0, filter_first = 0, filter_second = 0, filter_third = 0;
    int temp_filter_first = 0, temp_filter_second = 0, temp_filter_third = 0;

    /**
     * Working copies of the logo opacity, edited by the seekbar. The done button copies them into
     * the committed fields.
     */
    double temp_logo_opacity_progress;
    int temp_logo_opacity_bar_progress = 3;
    /**
     * Set by getBitMapOfLayout when any b_image or fixed_image object has a usable source URL. It
     * tells the worker thread whether to load discount bitmaps.
     */
    Boolean discountImagePresent = false;

    /**
     * Shape clip paths parsed from the hexa.json asset in onCreate. getShapeBitmapImage reads them
     * for shapes listed in Constants.image_shapes_present.
     */
    CollageShapeModel favoriteItems;

    static {
        // Loads the native NativeImageProcessor library once, when the class is first loaded, so
        // it is present before any Filter from the imported filter pack processes a bitmap.
        System.loadLibrary("NativeImageProcessor");
        WHAT_MEMORY_ERROR = 3;
        WHAT_ERROR = 1;
        WHAT_FETCH_INFO = 2;
    }

    Typeface CalibriTypeFace, KaushanScriptTypeFace, OpenSansTypeFace, PlayballTypeFace, PoorichTypeFace, RobotoTypeFace;


    /**
     * Receives results from the worker threads on the thread that created the activity. Every
     * branch dismisses the progress dialog first. WHAT_FETCH_INFO builds the canvas and then asks
     * for filter thumbnails of product 1. Those are only rebuilt when create_filter_image is still
     * true. A memory error sends the user back to the splash screen.
     */
    private Handler mImageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_ERROR) {
                dismissDialog();

            } else if (msg.what == WHAT_FETCH_INFO) {
                dismissDialog();
                setLayout();
                setImageFiltersArray(1);

            } else if (msg.what == CollageXPromotionActivity.WHAT_UPDATE_LOGO) {
                dismissDialog();
                updateLogoInLayout();

            } else if (msg.what == WHAT_MEMORY_ERROR) {
                dismissDialog();
                sendToHome();
            }
        }
    };

    /**
     * Every click first closes any open bottom sheet. Reset reloads the current theme from
     * scratch. The no-logo text opens the shop logo screen and clears Constants.update_logo, which
     * onResume checks on return.
     */
    public void onClick(View v) {

        if (bottomSheet != null && bottomSheet.isShowing()) bottomSheet.dismiss();

        switch (v.getId()) {
            case R.id.resetBtn:
                getBitMapOfLayout(selctImagePosition);
                break;

            case R.id.noLogoText:
                Constants.update_logo = false;
                startActivity(new Intent(StorePromotionActivity.this, UserShopLogoActivity.class));
                break;

            case R.id.noStickerText:
                ShowStickerList();
                break;

            // Clears the flag before hiding the sticker, so the next tap on the sticker button
            // opens the list instead of this sheet.
            case R.id.removeStickerBtn:
                sticker_present = false;
                removeStickerInLayout();
                break;
        }
    }

    /**
     * Shows the themes as a horizontal list, scrolled to the current one. Tapping a theme stores
     * its index and hands off to setImagesAgain.
     */
    private void showImageListDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.view_promotion_themes_pager, null);
        gallery = view.findViewById(R.id.gallery);

        TextView title = view.findViewById(R.id.title);
        title.setText("Select Theme");

        galleryAdapter = new PromotionThemePagerAdapter(this, imagesList, new TabShareInstantPage.OnCheckClickInterface() {
            @Override
            public void getCallBack(int pos) {
                selctImagePosition = pos;
                setImagesAgain();
            }
        }, false);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        gallery.setLayoutManager(mLayoutManager);
        gallery.setAdapter(galleryAdapter);
        gallery.scrollToPosition(selctImagePosition);
        bottomSheet = new BottomSheet.Builder(this).setView(view).create();

        bottomSheet.show();
    }

    /**
     * Moves the check mark to selctImagePosition and refreshes the adapter. After 500 ms on the
     * main thread it closes the sheet and reloads the canvas for the chosen theme with
     * getBitMapOfLayout.
     */
    private void setImagesAgain() {

        for (int i = 0; i < imagesList.size(); i++) {
            boolean flag = false;
            if (i == selctImagePosition) flag = true;
            imagesList.get(i).setImageCheck(flag);
        }
        galleryAdapter.setFeedResponse(imagesList);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bottomSheet != null) bottomSheet.dismiss();
                getBitMapOfLayout(selctImagePosition);
            }
        }, 500);
    }

    /**
     * Dispatches the RippleView toolbar buttons once the ripple animation completes, after closing
     * any sheet that is still open.
     */
    @Override
    public void onComplete(RippleView rippleView) {

        if (bottomSheet != null && bottomSheet.isShowing()) bottomSheet.dismiss();
        switch (rippleView.getId()) {
            case R.id.frameLayout:
                showImageListDialog();
                break;

            case R.id.imageFilterLayout:
                showImageOptionsDialog();
                break;

            case R.id.stickerLayout:
                showStickerPopUp();
                break;

            case R.id.selectlogoLayout:
                showLogoPopUp();
                break;

            case R.id.submit_image:
                checkPermissionAndCapture();
                break;

            case R.id.deleteIcon:
                finish();
                break;
        }
    }

    /**
     * Opens the per-product shape and filter sheet. It does nothing when
     * Constants.selectedImagesBitmap is null or empty, because slot images are read from indexes 1
     * and up of that list.
     */
    private void showImageOptionsDialog() {

        shapeSelectionPos = 0;


        // Seeding the working copies from the committed values makes a cancelled session leave no
        // trace. Only updateShapeFilterToProductImage copies them back.
        temp_shape_type_first = shape_type_first;
        temp_shape_type_second = shape_type_second;
        temp_shape_type_third = shape_type_third;

        temp_filter_first = filter_first;
        temp_filter_second = filter_second;
        temp_filter_third = filter_third;


        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.view_promotion_image_filter, null);


        layout_image_1 = view.findViewById(R.id.layout_image_1);
        layout_image_2 = view.findViewById(R.id.layout_image_2);
        layout_image_3 = view.findViewById(R.id.layout_image_3);
        ImageView cancel = view.findViewById(R.id.cancelIcon);
        Textview_Proximanova_Heading done_text = view.findViewById(R.id.scale_done_text);

        // Each slot tile switches the active slot and rebuilds both lists from that slot's working
        // values. Picks made for another slot therefore survive while the sheet stays open.
        layout_image_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageSelectPos = 1;

                updateShapesAdapter(temp_shape_type_first);
                updateFilterAdapter(temp_filter_first);
                setImageFilterLayoutDefaults(layout_image_1);
            }
        });

        layout_image_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageSelectPos = 2;

                updateShapesAdapter(temp_shape_type_second);
                updateFilterAdapter(temp_filter_second);
                setImageFilterLayoutDefaults(layout_image_2);
            }
        });

        layout_image_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageSelectPos = 3;

                updateShapesAdapter(temp_shape_type_third);
                updateFilterAdapter(temp_filter_third);
                setImageFilterLayoutDefaults(layout_image_3);
            }
        });


        ImageView image1 = view.findViewById(R.id.image_1);
        ImageView image2 = view.findViewById(R.id.image_2);
        ImageView image3 = view.findViewById(R.id.image_3);


        // The list size tells how many products there are, because index 0 is the background. Size
        // 4 shows three tiles, size 2 shows one, and any other size shows two.
        if (Constants.selectedImagesBitmap != null && Constants.selectedImagesBitmap.size() > 0) {

            if (Constants.selectedImagesBitmap.size() == 4) {
                image1.setImageBitmap(Constants.selectedImagesBitmap.get(1));
                image2.setImageBitmap(Constants.selectedImagesBitmap.get(2));
                image3.setImageBitmap(Constants.selectedImagesBitmap.get(3));

            } else if (Constants.selectedImagesBitmap.size() == 2) {
                layout_image_2.setVisibility(View.GONE);
                layout_image_3.setVisibility(View.GONE);
                image1.setImageBitmap(Constants.selectedImagesBitmap.get(1));
            } else {
                layout_image_3.setVisibility(View.GONE);
                image1.setImageBitmap(Constants.selectedImagesBitmap.get(1));
                image2.setImageBitmap(Constants.selectedImagesBitmap.get(2));
            }
            // Slot 1 starts active and is drawn with the dark border that
            // setImageFilterLayoutDefaults moves between tiles.
            imageSelectPos = 1;
            layout_image_1.setBackground(getResources().getDrawable(R.drawable.item_border_dark));


            shape_recycler = view.findViewById(R.id.shape_recycler);
            filters_image_recycler = view.findViewById(R.id.filters_image_recycler);

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            shape_recycler.setLayoutManager(mLayoutManager);

            mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            filters_image_recycler.setLayoutManager(mLayoutManager);


            // Fills both lists for slot 1. Non-cancelable, so the sheet closes only through the
            // cancel icon or the done text.
            updateShapesAdapter(temp_shape_type_first);
            updateFilterAdapter(temp_filter_first);
            bottomSheet = new BottomSheet.Builder(this).setView(view).setCancelable(false).create();

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (bottomSheet != null && bottomSheet.isShowing()) bottomSheet.dismiss();
                }
            });

            done_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Done applies only the slots whose working shape or filter differs from the
                    // committed one, then closes the sheet.
                    updateShapeFilterToProductImage();

                }
            });
            bottomSheet.show();
        }
    }


    /**
     * Walks product slots 1 to size-1 of Constants.selectedImagesBitmap. For example, with a
     * background and two products it visits slots 1 and 2. A slot whose working shape and filter
     * equal its committed ones is skipped with continue. A changed slot has its committed values
     * updated and is re-rendered.
     */
    private void updateShapeFilterToProductImage() {
        try {
            for (int i = 1; i < Constants.selectedImagesBitmap.size(); i++) {
                int filter_position;
                String shape_type;

                if (i == 2) {
                    if (temp_filter_second != filter_second || !temp_shape_type_second.contentEquals(shape_type_second)) {
                        filter_second = temp_filter_second;
                        shape_type_second = temp_shape_type_second;
                        filter_position = temp_filter_second;
                        shape_type = temp_shape_type_second;
                    } else {
                        continue;
                    }
                } else if (i == 3) {
                    if (temp_filter_third != filter_third || !temp_shape_type_third.contentEquals(shape_type_third)) {
                        filter_third = temp_filter_third;
                        shape_type_third = temp_shape_type_third;
                        filter_position = temp_filter_third;
                        shape_type = temp_shape_type_third;
                    } else {
                        continue;
                    }
                } else {
                    if (temp_filter_first != filter_first || !temp_shape_type_first.contentEquals(shape_type_first)) {
                        filter_first = temp_filter_first;
                        shape_type_first = temp_shape_type_first;
                        filter_position = temp_filter_first;
                        shape_type = temp_shape_type_first;
                    } else {
                        continue;
                    }
                }
                // Renders the photo in the new shape with the new filter, then swaps it into the
                // canvas entry tagged p_image_N.
                Bitmap bmpImage = getShapeBitmapImage(shape_type, i, filter_position);

                updateImageInLayout(bmpImage, shape_type, i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bottomSheet != null && bottomSheet.isShowing()) bottomSheet.dismiss();
    }


    /**
     * Builds the shape list adapter. Tapping the shape that is already selected does nothing. Any
     * other tap clears every flag, marks the tapped one, and stores its id in the working shape of
     * the active slot.
     */
    private void setShapesAdapter() {

        images_shapes_adapter = new ImagesShapesAdapter(images_shape_array, getApplicationContext(), new DashboardDialogActivity.OnImageClickInterface() {
            @Override
            public void getCallBack(int pos) {


                if (images_shape_array.get(pos).isSelected()) {
                    return;
                }

                for (int i = 0; i < images_shape_array.size(); i++) {
                    images_shape_array.get(i).setSelected(false);
                }
                images_shape_array.get(pos).setSelected(true);
                images_shapes_adapter.notifyDataSetChanged();

                if (imageSelectPos == 1) {

                    temp_shape_type_first = images_shape_array.get(pos).getFilterid();
                } else if (imageSelectPos == 2) {
                    temp_shape_type_second = images_shape_array.get(pos).getFilterid();
                } else if (imageSelectPos == 3) {
                    temp_shape_type_third = images_shape_array.get(pos).getFilterid();
                }


            }
        });

        shape_recycler.setAdapter(images_shapes_adapter);
    }


    /**
     * Builds the filter list adapter. updateFilterAdapter passes the slot's current filter index
     * as the second argument. A tap stores the tapped index in the active slot's working filter;
     * slots other than 2 and 3 fall to slot 1.
     */
    private void setFilterAdapter(int image_position) {

        filtersAdapter = new ImagesFilterAdapter(thumbnailFilterList, getApplicationContext(), image_position, new DashboardDialogActivity.OnImageClickInterface() {
            @Override
            public void getCallBack(int pos) {

                if (imageSelectPos == 2) {
                    temp_filter_second = pos;
                } else if (imageSelectPos == 3) {
                    temp_filter_third = pos;
                } else {
                    temp_filter_first = pos;
                }
                filtersAdapter.notifyDataSetChanged();
            }
        });

        filters_image_recycler.setAdapter(filtersAdapter);
    }

    /**
     * Rebuilds the shape previews for the active slot and marks shape_type. The list scrolls only
     * when the selected index is greater than 2.
     */
    private void updateShapesAdapter(String shape_type) {
        setImageShapesArray(imageSelectPos, shape_type);
        setShapesAdapter();
        if (shapeSelectionPos > 2)
            shape_recycler.scrollToPosition(shapeSelectionPos);
    }

    /**
     * Forces setImageFiltersArray to regenerate thumbnails from the active slot's photo, then
     * scrolls to the slot's current filter.
     */
    private void updateFilterAdapter(int position_filter) {
        create_filter_image = true;
        setImageFiltersArray(imageSelectPos);
        setFilterAdapter(position_filter);
        filters_image_recycler.scrollToPosition(position_filter);
    }

    /**
     * Finds the mImages entity tagged p_image_N and the arrBitmap entry with the same tag, and
     * resizes bmpImage to that entry's frame. Both are updated, and then the view is redrawn and
     * reloaded. The inner and outer loops stop after the first match.
     */
    private void updateImageInLayout(Bitmap bmpImage, String shape, int image_pos) {
        try {

            for (int i = 0; i < PromotionView.mImages.size(); i++) {

                if (PromotionView.mImages.get(i).comment.contentEquals("p_image_" + image_pos)) {
                    PromotionImageEntity entity = (PromotionImageEntity) PromotionView.mImages.get(i);

                    for (int j = 0; j < PromotionView.arrBitmap.size(); j++) {
                        if (PromotionView.arrBitmap.get(j).getComment().contentEquals("p_image_" + image_pos)) {
                            Bitmap photoImage = null;
                            if (shape.contentEquals("rectangle")) {
                                // A rectangle inside a square frame keeps the photo's aspect
                                // ratio. For a 300x300 frame, a 1200x800 source becomes 300x200
                                // and an 800x1200 source becomes 200x300.
                                if (PromotionView.arrBitmap.get(j).getmWidth() == PromotionView.arrBitmap.get(j).getmHeight()) {

                                    int srcWidth = bmpImage.getWidth();
                                    int srcHeight = bmpImage.getHeight();

                                    int newWidthTmp = PromotionView.arrBitmap.get(j).getmHeight() * srcWidth / srcHeight;
                                    int newHeightTmp = PromotionView.arrBitmap.get(j).getmHeight();

                                    if (srcWidth > srcHeight) {
                                        newWidthTmp = PromotionView.arrBitmap.get(j).getmWidth();
                                        newHeightTmp = srcHeight * newWidthTmp / srcWidth;
                                    }
                                    photoImage = ThumbnailUtils.extractThumbnail(bmpImage, newWidthTmp, newHeightTmp);

                                } else {
                                    photoImage = ThumbnailUtils.extractThumbnail(bmpImage, PromotionView.arrBitmap.get(j).getmWidth(), PromotionView.arrBitmap.get(j).getmHeight());

                                }
                            } else {
                                // Every other shape is scaled to a square whose side is the
                                // frame's width.
                                photoImage = Bitmap.createScaledBitmap(bmpImage, PromotionView.arrBitmap.get(j).getmWidth(), PromotionView.arrBitmap.get(j).getmWidth(), true);

                            }


                            entity.setDrawable(new BitmapDrawable(getResources(), photoImage));
                            // photoSorter.Drawable is left holding only the new drawable before
                            // loadImages rebuilds the view from the lists.
                            photoSorter.Drawable.clear();
                            photoSorter.Drawable.add(new BitmapDrawable(getResources(), photoImage));

                            PromotionView.mImages.set(i, entity);

                            CollageModelClass mCollageObject = PromotionView.arrBitmap.get(j);
                            mCollageObject.setShapeType(shape);
                            mCollageObject.setImage(photoImage);
                            PromotionView.arrBitmap.set(j, mCollageObject);
                            photoSorter.invalidate();
                            photoSorter.loadImages(this);


                            break;
                        }
                    }

                    break;

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets all three tiles to light gray and gives only select_layout the dark border, so
     * exactly one tile looks active.
     */
    private void setImageFilterLayoutDefaults(RelativeLayout select_layout) {


        layout_image_1.setBackgroundColor(getResources().getColor(R.color.light_gray));
        layout_image_2.setBackgroundColor(getResources().getColor(R.color.light_gray));
        layout_image_3.setBackgroundColor(getResources().getColor(R.color.light_gray));
        select_layout.setBackground(getResources().getDrawable(R.drawable.item_border_dark));
    }


    /**
     * Renders one product photo for a given shape and filter. Shapes listed in
     * Constants.image_shapes_present use a clip path from favoriteItems. Any other shape is fitted
     * to the frame of the image_pos-th p_image object in the current theme. Returns null when that
     * object is not found.
     */
    private Bitmap getShapeBitmapImage(String shape, int image_pos, int filter_position) {
        Bitmap bitmap = null;
        if (Arrays.asList(Constants.image_shapes_present).contains(shape)) {
            CollagePath collagePath = null;
            for (int i = 0; i < favoriteItems.getShapes().size(); i++) {
                if (favoriteItems.getShapes().get(i).getShape().contentEquals(shape)) {
                    collagePath = favoriteItems.getShapes().get(i).getClipPath();
                    break;
                }
            }

            // The clip path width is in 1080-wide units and is scaled to the canvas. For example,
            // a width of 540 on a 1050 px canvas gives a 525 px square thumbnail, which is
            // filtered and then clipped.
            Bitmap bmpImg = ThumbnailUtils.extractThumbnail(Constants.selectedImagesBitmap.get(image_pos), (int) (collagePath.getWidth().floatValue() * (deviceWeidth / 1080.0F)), (int) (collagePath.getWidth().floatValue() * (deviceWeidth / 1080.0F)));
            bmpImg = getFilteredImage(bmpImg, filter_position);
            bitmap = UIUtils.getCustomShapeBitmap(bmpImg, collagePath, deviceWeidth);
        } else {
            // Counts the rect and circle objects named p_image in layout order until the count
            // reaches image_pos. The same count, starting at 1, names each slot in setLayout.
            float W_ratio = deviceWeidth / weidthreq;
            int i = 0;
            boolean found = false;
            int image_num = 0;
            for (int k = 0; k < selectedStoreLayout.get(selctImagePosition).getData().getObjects().size(); k++) {
                String type = selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getType();

                if (type.contentEquals("rect") || type.contentEquals("circle")) {
                    if (selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getName() != null && selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getName().contentEquals("p_image")) {
                        image_num += 1;
                        if (image_num == image_pos) {
                            found = true;
                            i = k;
                            break;
                        }
                    }
                }
            }
            if (found) {
                float width = selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getWidth().floatValue() * selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getScaleX().floatValue();
                float height = selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getHeight().floatValue() * selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getScaleY().floatValue();

                // Rectangle in a square frame: fit the photo inside and keep its aspect ratio, the
                // same way as updateImageInLayout.
                if (width == height && shape.contentEquals("rectangle")) {
                    int srcWidth = Constants.selectedImagesBitmap.get(image_num).getWidth();
                    int srcHeight = Constants.selectedImagesBitmap.get(image_num).getHeight();

                    int newWidthTmp = (int) height * srcWidth / srcHeight;
                    int newHeightTmp = (int) height;

                    if (srcWidth > srcHeight) {
                        newWidthTmp = (int) width;
                        newHeightTmp = srcHeight * newWidthTmp / srcWidth;
                    }

                    width = newWidthTmp;
                    height = newHeightTmp;


                } else if (width != height && (shape.contentEquals("square") || shape.contentEquals("circle"))) {
                    width = (height > width) ? width : height;
                    height = width;
                }

                Bitmap bmpImg = ThumbnailUtils.extractThumbnail(Constants.selectedImagesBitmap.get(image_num), (int) (width * W_ratio), (int) (height * W_ratio));
                // A circle is filtered first and then cropped to a circle. It is returned as is,
                // so the corners outside the circle stay transparent.
                if (shape.contentEquals("circle")) {
                    bmpImg = getFilteredImage(bmpImg, filter_position);
                    bitmap = UIUtils.getCircleBitmap(bmpImg);

                } else if (selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getStrokeWidth() != null && selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getStrokeWidth() > 1) {

                    int raddi = 0;
                    if (selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getRx() != null && selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getRx() > 0) {
                        raddi = selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getRx();
                    }

                    bmpImg = getRoundedCornerBitmap(bmpImg, Color.parseColor((selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getStroke() != null && selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getStroke().length() > 0) ? selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getStroke() : "#ffffff"), raddi, selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(i).getStrokeWidth(), this);

                }


                // Every shape other than circle is painted over opaque white before filtering, so
                // transparent pixels, such as rounded corners, come out white.
                if (!shape.contentEquals("circle")) {

                    Bitmap mBitmap = bmpImg.copy(Bitmap.Config.ARGB_8888, true);
                    final Canvas canvas = new Canvas(mBitmap);
                    canvas.drawColor(0xffffffff);
                    canvas.drawBitmap(bmpImg, 0, 0, null);

                    bmpImg = getFilteredImage(mBitmap, filter_position);

                    bitmap = bmpImg;
                }
            }
        }

        return bitmap;
    }

    /**
     * Filters a mutable ARGB_8888 copy so the caller's bitmap is left unchanged. position must be
     * a valid index into thumbnailFilterList as last built by setImageFiltersArray.
     */
    private Bitmap getFilteredImage(Bitmap mBitmap, int position) {
        Bitmap mFilteredImage = mBitmap.copy(Bitmap.Config.ARGB_8888, true);
        return thumbnailFilterList.get(position).filter.processFilter(mFilteredImage);
    }

    /**
     * Creates one model per entry of Constants.image_shapes. It uses the parallel
     * image_shapes_names and image_shapes_ids arrays, and renders each preview through
     * getShapeBitmapImage with filter 0. The entry whose id equals shape_type is selected and its
     * index saved in shapeSelectionPos.
     */
    private void setImageShapesArray(int image_position, String shape_type) {
        images_shape_array = new ArrayList<>();
        shapeSelectionPos = 0;

        for (int i = 0; i < Constants.image_shapes.length; i++) {

            ImagesShapesModel model = new ImagesShapesModel();
            model.setFilterName(Constants.image_shapes_names[i]);
            model.setImage(getShapeBitmapImage(Constants.image_shapes_ids[i], image_position, 0));
            model.setFilterid(Constants.image_shapes_ids[i]);

            model.setSelected(false);
            if (shape_type.contentEquals(Constants.image_shapes_ids[i])) {
                model.setSelected(true);
                shapeSelectionPos = i;
            }
            images_shape_array.add(model);
        }
    }

    /**
     * Regenerates the filter thumbnails only when create_filter_image is set, and clears the flag
     * first. It shrinks the slot's photo to thumbnail_size, queues a "Normal" item first and then
     * one item per filter in the pack, and stores what ImageFilterManager.processThumbs returns.
     */
    private void setImageFiltersArray(int image_position) {

        if (create_filter_image) {
            create_filter_image = false;
            thumbnailFilterList = new ArrayList<>();

            Bitmap bmp = ThumbnailUtils.extractThumbnail(Constants.selectedImagesBitmap.get(image_position), (int) getResources().getDimension(R.dimen.thumbnail_size), (int) getResources().getDimension(R.dimen.thumbnail_size));
            ImageFilterManager.clearThumbs();
            thumbnailFilterList.clear();
            ImagesFilterModel thumbItem = new ImagesFilterModel();
            thumbItem.image = bmp;
            thumbItem.filterName = "Normal";
            ImageFilterManager.addThumb(thumbItem);


            List<Filter> filterList = UIUtils.getFilterPack(this);

            for (Filter filter : filterList) {
                ImagesFilterModel model = new ImagesFilterModel();
                model.image = bmp;
                model.filter = filter;
                model.filterName = filter.getName();
                ImageFilterManager.addThumb(model);
            }

            thumbnailFilterList.addAll(ImageFilterManager.processThumbs(this));
        }
    }


    /**
     * With a sticker on the canvas, shows its preview with change and remove actions, both routed
     * to onClick. Without a sticker, opens the sticker list directly.
     */
    private void showStickerPopUp() {
        if (sticker_present) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.view_video_edit_sticker_options, null);
            LinearLayout logo_layout = view.findViewById(R.id.logo_layout);
            Textview_Proximanova_Heading no_logo_text = view.findViewById(R.id.noStickerText);
            Textview_Proximanova_Heading remove_logo = view.findViewById(R.id.removeStickerBtn);

            ImageView logo_selected = view.findViewById(R.id.selectedstickerImage);

            no_logo_text.setVisibility(View.GONE);
            logo_layout.setVisibility(View.VISIBLE);
            if (CollageActivity.stickerImageBitmap != null) {
                logo_selected.setImageBitmap(CollageActivity.stickerImageBitmap);
            }
            bottomSheet = new BottomSheet.Builder(this).setView(view).create();
            no_logo_text.setOnClickListener(this);
            remove_logo.setOnClickListener(this);
            bottomSheet.show();
        } else {
            ShowStickerList();
        }
    }

    /**
     * Request code 133 is matched in onActivityResult, which places
     * CollageActivity.stickerImageBitmap on the canvas.
     */
    private void ShowStickerList() {
        Intent intent = new Intent(StorePromotionActivity.this, StickerAPIActivity.class);
        intent.putExtra("ScreenType", "Promotion");
        startActivityForResult(intent, 133);
    }

    /**
     * Searches from the end because setLayout appends the MySTICKER placeholder last. It fills
     * both the entity and the arrBitmap entry at the same index i, so the two lists must be
     * parallel. The sticker is placed at its natural size with a 5 px margin from the top-left
     * corner.
     */
    private void setStickerInLayout() {

        try {

            Bitmap bg_bitmap = CollageActivity.stickerImageBitmap;
            for (int i = PromotionView.mImages.size() - 1; i >= 0; i--) {

                PromotionImageEntity entity = (PromotionImageEntity) PromotionView.mImages.get(i);
                Log.d("SALE", "_" + PromotionView.arrBitmap.get(i).getComment());
                Log.d("SALE_im.comment", "_" + entity.comment);
                if (entity.comment.contentEquals("MySTICKER")) {

                    float W = bg_bitmap.getWidth();
                    float H = bg_bitmap.getHeight();
                    float extra = (float) 5.0;

                    Drawable drawable = new BitmapDrawable(getResources(), bg_bitmap);
                    drawable.setAlpha(255);
                    entity.setDrawable(drawable);
                    entity.setEnable(true);


                    // For a 200x100 sticker the center is (105, 55) and the bounds run from (5, 5)
                    // to (205, 105).
                    entity.setCenterX((W + extra + extra) / 2.0f);
                    entity.setCenterY((H + extra + extra) / 2.0f);

                    entity.setWidth((int) W);
                    entity.setHeight((int) H);


                    entity.setMaxX(W + extra);
                    entity.setMaxY(H + extra);
                    entity.setMinX(extra);
                    entity.setMinY(extra);
                    PromotionView.mImages.set(i, entity);

                    CollageModelClass mCollageObject = PromotionView.arrBitmap.get(i);
                    mCollageObject.setImage(bg_bitmap);
                    mCollageObject.setText(false);
                    mCollageObject.setClickable(false);
                    mCollageObject.setCircleShape(false);
                    mCollageObject.setDragble(true);
                    mCollageObject.setEnable(true);

                    mCollageObject.setComment("MySTICKER");
                    mCollageObject.setAnchor("center");
                    mCollageObject.setmMaxX(W + extra);
                    mCollageObject.setmMaxY(H + extra);
                    mCollageObject.setmMinX(extra);
                    mCollageObject.setmMinY(extra);
                    mCollageObject.setmWidth((int) W);
                    mCollageObject.setmHeight((int) H);
                    mCollageObject.setmCenterX((W + extra + extra) / 2.0f);
                    mCollageObject.setmCenterY((H + extra + extra) / 2.0f);

                    PromotionView.arrBitmap.set(i, mCollageObject);
                    break;

                }
            }
            photoSorter.invalidate();
            photoSorter.loadImagesWithCenter(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Hides the sticker with alpha 0 and disables it, but leaves it in the lists.
     * setStickerInLayout can then reuse the same entry for the next sticker.
     */
    private void removeStickerInLayout() {
        try {
            for (int i = PromotionView.mImages.size() - 1; i >= 0; i--) {
                PromotionImageEntity entity = (PromotionImageEntity) PromotionView.mImages.get(i);
                if (entity.comment.contentEquals("MySTICKER")) {

                    Drawable drawable = entity.getDrawable();
                    drawable.setAlpha(0);
                    entity.setDrawable(drawable);

                    entity.setEnable(false);
                    PromotionView.mImages.set(i, entity);

                    photoSorter.invalidate();
                    photoSorter.loadImages(this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the logo sheet. The saved logo URL decides whether there is anything to show, and
     * CollageSingleProductActivity.logoPresent decides whether the switch starts on. Without a
     * URL, only the no-logo text is shown, which leads to the shop logo screen. With a URL but the
     * logo off, the preview is shown behind the blur overlay with the seekbar disabled.
     */
    private void showLogoPopUp() {

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.view_video_edit_logo_options, null);
        LinearLayout logo_layout = view.findViewById(R.id.logo_layout);
        RelativeLayout logo_opacity_layout = view.findViewById(R.id.logo_opacity_layout);

        Textview_Proximanova_Heading no_logo_text = view.findViewById(R.id.noLogoText);
        ImageView cancelIcon = view.findViewById(R.id.cancelIcon);
        Textview_Proximanova_Heading done_text = view.findViewById(R.id.logo_done_text);
        Switch addLogoSwitch = view.findViewById(R.id.addLogoSwitch);
        ImageView logo_selected = view.findViewById(R.id.selectedLogoImage);
        ProgressBar progressBar = view.findViewById(R.id.progressBar1);
        selected_logo_blur = view.findViewById(R.id.selected_logo_blur);

        logo_opacity_seekbar = view.findViewById(R.id.logo_opacity_seekbar);

        no_logo_text.setVisibility(View.GONE);
        logo_layout.setVisibility(View.VISIBLE);
        cancelIcon.setVisibility(View.VISIBLE);
        done_text.setVisibility(View.VISIBLE);


        if (!CollageSingleProductActivity.logoPresent) {

            if (logoUrl != null && logoUrl.length() > 0) {
                logo_opacity_layout.setVisibility(View.VISIBLE);

                Utils.setLogoImageWithHeight(this, logoUrl, logo_selected, progressBar, Math.round(getResources().getDimension(R.dimen.edit_video_logo_image)));
            } else {
                logo_layout.setVisibility(View.GONE);
                done_text.setVisibility(View.GONE);
                logo_opacity_layout.setVisibility(View.GONE);
                no_logo_text.setVisibility(View.VISIBLE);
            }

            logo_opacity_seekbar.setEnabled(false);
            addLogoSwitch.setChecked(false);
            selected_logo_blur.setVisibility(View.VISIBLE);

        } else {


            if (logoUrl != null && logoUrl.length() > 0) {
                Utils.setLogoImageWithHeight(this, logoUrl, logo_selected, progressBar, Math.round(getResources().getDimension(R.dimen.edit_video_logo_image)));
                addLogoSwitch.setChecked(true);
                selected_logo_blur.setVisibility(View.GONE);
                logo_opacity_layout.setVisibility(View.VISIBLE);
                logo_opacity_seekbar.setEnabled(true);
            } else {
                logo_opacity_seekbar.setEnabled(false);
                logo_layout.setVisibility(View.GONE);
                done_text.setVisibility(View.GONE);
                logo_opacity_layout.setVisibility(View.GONE);
                no_logo_text.setVisibility(View.VISIBLE);
            }
        }

        // The working opacity starts from the committed value each time the sheet opens, so cancel
        // leaves opacity unchanged.
        temp_logo_opacity_progress = logo_opacity_progress;
        temp_logo_opacity_bar_progress = logo_opacity_bar_progress;
        logo_opacity_seekbar.setProgress(logo_opacity_bar_progress);
        logo_opacity_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // The value is read only when the drag ends. Step 4 gives 1 - 1/10 = 0.9.
            public void onStopTrackingTouch(SeekBar seekBar) {
                temp_logo_opacity_bar_progress = seekBar.getProgress();
                temp_logo_opacity_progress = 1 - ((5 - seekBar.getProgress()) / 10.0f);
            }
        });

        bottomSheet = new BottomSheet.Builder(this).setView(view).setCancelable(false).create();

        no_logo_text.setOnClickListener(this);
        addLogoSwitch.setOnCheckedChangeListener(this);
        // Cancel keeps logoPresent and the opacity unchanged and re-applies them to the canvas
        // through getLogoElement.
        cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (bottomSheet != null && bottomSheet.isShowing()) bottomSheet.dismiss();

                getLogoElement();
            }
        });
        // Done commits the switch state and the working opacity, then redraws the logo with them.
        done_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (addLogoSwitch.isChecked()) {
                    CollageSingleProductActivity.logoPresent = true;
                } else {
                    CollageSingleProductActivity.logoPresent = false;
                }
                logo_opacity_bar_progress = temp_logo_opacity_bar_progress;
                logo_opacity_progress = temp_logo_opacity_progress;

                if (bottomSheet != null && bottomSheet.isShowing()) bottomSheet.dismiss();

                getLogoElement();
            }
        });
        bottomSheet.show();
    }

    /**
     * Applies the committed logo state to the MyLOGO entity. When the logo is on, alpha is 255 *
     * opacity, so 0.8 gives 204. When it is off, alpha is 0 and the entity is disabled. Only the
     * last matching entity is changed.
     */
    private void getLogoElement() {
        try {
            for (int i = PromotionView.mImages.size() - 1; i >= 0; i--) {
                PromotionImageEntity entity = (PromotionImageEntity) PromotionView.mImages.get(i);
                if (entity.comment.contentEquals("MyLOGO")) {

                    Drawable drawable = entity.getDrawable();
                    if (CollageSingleProductActivity.logoPresent) {

                        drawable.setAlpha((int) (255 * logo_opacity_progress));
                        entity.setEnable(true);
                    } else {
                        drawable.setAlpha(0);
                        entity.setEnable(false);
                    }
                    entity.setDrawable(drawable);
                    PromotionView.mImages.set(i, entity);

                    photoSorter.invalidate();

                    photoSorter.loadImages(this);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only updates the controls in the sheet. Nothing reaches the canvas until the done or cancel
     * handler calls getLogoElement.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (buttonView.getId() == R.id.addLogoSwitch) {

            if (isChecked) {
                logo_opacity_seekbar.setEnabled(true);
                selected_logo_blur.setVisibility(View.GONE);
            } else {
                logo_opacity_seekbar.setEnabled(false);
                selected_logo_blur.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sets up the screen, clears the static canvas lists, sizes the square canvas, picks the
     * themes and starts loading the first one. The shape JSON is parsed at the end. Handler
     * messages run only after onCreate returns, so favoriteItems is ready before the shape sheet
     * can open.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_promotion);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        myPreference = new MyPreference(this);
        // Cleared here and set to the loaded theme's id by getBitMapOfLayout.
        Constants.selectedPromotionId = "";


        euphTypeFace = Typeface.createFromAsset(getAssets(), "fonts/proximanova_content.otf");
        euphHeadingTypeFace = Typeface.createFromAsset(getAssets(), "fonts/proximanova_heading.otf");


        AbrilFatfaceTypeFace = Typeface.createFromAsset(getAssets(), "fonts/AbrilFatface.ttf");
        AlfaSlabOneTypeFace = Typeface.createFromAsset(getAssets(), "fonts/AlfaSlabOne.ttf");
        AntonTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Anton.ttf");
        BitterTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Bitter.ttf");
        BlackOpsOneTypeFace = Typeface.createFromAsset(getAssets(), "fonts/BlackOpsOne.ttf");
        DamionTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Damion.ttf");
        LeckerliOneTypeFace = Typeface.createFromAsset(getAssets(), "fonts/LeckerliOne.ttf");
        NoricanTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Norican.ttf");
        NotableTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Notable.ttf");
        PermanentMarkerTypeFace = Typeface.createFromAsset(getAssets(), "fonts/PermanentMarker.ttf");
        SatisfyTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Satisfy.ttf");
        SofiaTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Sofia.ttf");
        YesteryearTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Yesteryear.ttf");

        bellTypeFace = Typeface.createFromAsset(getAssets(), "fonts/bellgothicblack.otf");
        bernardTypeFace = Typeface.createFromAsset(getAssets(), "fonts/bernard.ttf");
        bubblerTypeFace = Typeface.createFromAsset(getAssets(), "fonts/bubbleroneregular.ttf");
        cairoTypeFace = Typeface.createFromAsset(getAssets(), "fonts/cairo.ttf");
        changaTypeFace = Typeface.createFromAsset(getAssets(), "fonts/changaone_regular.ttf");
        charringtonTypeFace = Typeface.createFromAsset(getAssets(), "fonts/charrington_regular.ttf");
        dancingTypeFace = Typeface.createFromAsset(getAssets(), "fonts/dancing_script.ttf");
        gothamTypeFace = Typeface.createFromAsset(getAssets(), "fonts/gotham_ultra.ttf");
        helveticaTypeFace = Typeface.createFromAsset(getAssets(), "fonts/helvetica.ttf");
        pacificoTypeFace = Typeface.createFromAsset(getAssets(), "fonts/pacifico.ttf");
        timesTypeFace = Typeface.createFromAsset(getAssets(), "fonts/times_italic.ttf");



        VerdanaTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Verdana.ttf");

        BerkshireSwashTypeFace = Typeface.createFromAsset(getAssets(), "fonts/BerkshireSwash_Regular.ttf");
        CalibriTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Calibri.ttf");
        KaushanScriptTypeFace = Typeface.createFromAsset(getAssets(), "fonts/KaushanScript_Regular.ttf");
        OpenSansTypeFace = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_SemiBold.ttf");
        PlayballTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Playball_Regular.ttf");

        PoorichTypeFace = Typeface.createFromAsset(getAssets(), "fonts/POORICH.TTF");
        RobotoTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Regular.ttf");
        TitanOneTypeFace = Typeface.createFromAsset(getAssets(), "fonts/TitanOne_Regular.ttf");
        YellowtailTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Yellowtail_Regular.ttf");

        BevanTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Bevan_Regular.ttf");
        CevicheOneTypeFace = Typeface.createFromAsset(getAssets(), "fonts/CevicheOne_Regular.ttf");
        CourgetteTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Courgette_Regular.ttf");
        LobsterTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Lobster_Regular.otf");

        ArialTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Arial.ttf");
        DejaVuTypeFace = Typeface.createFromAsset(getAssets(), "fonts/DejaVu.ttf");
        DejaVuSerifTypeFace = Typeface.createFromAsset(getAssets(), "fonts/DejaVuSerif.ttf");

        ModakTypeFace = Typeface.createFromAsset(getAssets(), "fonts/ModakRegular.ttf");
        PLAYFAIRTypeFace = Typeface.createFromAsset(getAssets(), "fonts/PlayfairDisplay.ttf");


        resetBtn = findViewById(R.id.resetBtn);
        resetBtn.setTypeface(euphHeadingTypeFace);

        TextView tipText = findViewById(R.id.tipText);
        tipText.setTypeface(euphTypeFace);

        main_layout = findViewById(R.id.main_layout);
        photoSorter = findViewById(R.id.photoSorter);
        flCollage = findViewById(R.id.fl_collage);

        // PromotionView keeps its lists in static fields, so entries from an earlier editor
        // session must be removed before this one builds its own.
        PromotionView.mImages.clear();
        PromotionView.arrBitmap.clear();
        sticker_present = false;
        // Set so that the first WHAT_FETCH_INFO message builds filter thumbnails for product 1.
        create_filter_image = true;
        CollageSingleProductActivity.logoPresent = false;

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // The canvas side is the screen width minus 10 dp. On a 1080 px screen at density 3 that
        // is 1080 - 30 = 1050 px.
        int mdpi = (displaymetrics.widthPixels) - Utils.dpToPx(this, 10);

        // The listener removes itself on its first call and does nothing else.
        flCollage.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        flCollage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
        );

        // The logo starts on only when a current shop exists and a stored logo URL is non-empty.
        // logoImage is cleared either way, so getBitMapOfLayout reloads it.
        Constants.consumerCurrentShop = Utils.loadConsumerCurrentShop(this);
        String shop_logo = Utils.getStoredString(StorePromotionActivity.this, "shop_logo_image");
        if (Constants.consumerCurrentShop.getShop() != null && shop_logo != null && shop_logo.length() > 0) {
            CollageSingleProductActivity.logoPresent = true;
            logoUrl = shop_logo;
            CollageSingleProductActivity.logoImage = null;

        } else {
            CollageSingleProductActivity.logoPresent = false;
            CollageSingleProductActivity.logoImage = null;
        }

        deviceWeidth = mdpi;
        deviceHeight = mdpi;

        // The layout and the canvas get the same square size, so a capture of main_layout matches
        // the canvas.
        main_layout.getLayoutParams().width = mdpi;
        main_layout.getLayoutParams().height = mdpi;

        photoSorter.getLayoutParams().width = mdpi;
        photoSorter.getLayoutParams().height = mdpi;

        imagesList = new ArrayList<>();
        selectedStoreLayout = new ArrayList<>();


        Constants.selectedPromotionTag = Utils.loadSelectedPromotionTag(this);

        // Fills selectedStoreLayout, or sends the user home when the promotion tag lists no
        // themes.
        addSelectedLayouts();

        if (selectedStoreLayout != null && selectedStoreLayout.size() > 0) {
            // The first theme is loaded right away. The picker entries are built in the same order
            // as selectedStoreLayout, and only entry 0 is checked.
            getBitMapOfLayout(0);

            for (int i = 0; i < selectedStoreLayout.size(); i++) {
                boolean flag = false;
                if (i == 0) {
                    selctImagePosition = 0;
                    flag = true;
                }
                ImagesOfProduct images = new ImagesOfProduct("", selectedStoreLayout.get(i).getPreview(), selectedStoreLayout.get(i).getName(), flag);
                imagesList.add(i, images);
            }

        } else {
            sendToHome();
        }

        // Starts false so onPause unloads the canvas images unless a text edit is in progress.
        editText = false;

        photoSorter.setListener(this);
        resetBtn.setOnClickListener(this);

        RippleView save_layout = findViewById(R.id.deleteIcon);
        save_layout.setOnRippleCompleteListener(this);

        RippleView submit_image = findViewById(R.id.submit_image);
        submit_image.setOnRippleCompleteListener(this);

        RippleView selectlogoLayout = findViewById(R.id.selectlogoLayout);
        selectlogoLayout.setOnRippleCompleteListener(this);

        RippleView imageFilterLayout = findViewById(R.id.imageFilterLayout);
        imageFilterLayout.setOnRippleCompleteListener(this);

        RippleView frameLayout = findViewById(R.id.frameLayout);
        frameLayout.setOnRippleCompleteListener(this);

        RippleView shapeLayout = (RippleView) findViewById(R.id.stickerLayout);
        shapeLayout.setOnRippleCompleteListener(this);


        // Parses the clip-path definitions used by the custom shapes.
        String shapes_json = Utils.getJsonFromAssets(getApplicationContext(), "hexa.json");
        Gson gson = new Gson();
        favoriteItems = gson.fromJson(shapes_json, CollageShapeModel.class);

    }

    /**
     * Three selected photos use the three-image theme list; any other count uses the two-image
     * list. A theme is kept when its theme id appears in the matching id list of
     * Constants.selectedPromotionTag, and themes keep their stored order. A null or empty id list
     * sends the user home.
     */
    protected void addSelectedLayouts() {
        if (Constants.selectedImages.size() == 3) {

            Constants.fabric_store_three = new ArrayList<>();
            Constants.fabric_store_three = Utils.loadFabricSaleLayout(this, "store_layout_three_images");

            if (Constants.selectedPromotionTag != null && Constants.selectedPromotionTag.getStore_3() != null && Constants.selectedPromotionTag.getStore_3().size() > 0) {
                for (int i = 0; i < Constants.fabric_store_three.size(); i++) {
                    if (Constants.selectedPromotionTag.getStore_3().contains(Constants.fabric_store_three.get(i).getThemeUid())) {
                        selectedStoreLayout.add(Constants.fabric_store_three.get(i));
                    }
                }
            } else {
                sendToHome();
            }


        } else {

            Constants.fabric_store_two = new ArrayList<>();
            Constants.fabric_store_two = Utils.loadFabricSaleLayout(this, "store_layout_two_images");

            if (Constants.selectedPromotionTag != null && Constants.selectedPromotionTag.getStore_2() != null && Constants.selectedPromotionTag.getStore_2().size() > 0) {
                for (int i = 0; i < Constants.fabric_store_two.size(); i++) {
                    if (Constants.selectedPromotionTag.getStore_2().contains(Constants.fabric_store_two.get(i).getThemeUid())) {
                        selectedStoreLayout.add(Constants.fabric_store_two.get(i));
                    }
                }
            } else {
                sendToHome();
            }
        }
    }

    /**
     * Prepares the theme at index page on the main thread, replaces the shared bitmap lists, then
     * loads every bitmap on a worker thread. It reports back through mImageHandler. Any exception
     * gives WHAT_ERROR, and an OutOfMemoryError, which is not an Exception, gives
     * WHAT_MEMORY_ERROR.
     */
    private void getBitMapOfLayout(int page) {

        if (selectedStoreLayout.size() >= page) {

            Constants.selectedPromotionId = selectedStoreLayout.get(page).getThemeUid();
            sticker_present = false;

            // The theme fill color paints the canvas behind the background image. It defaults to
            // white when the layout's fill is null or empty.
            String fill_color = "#ffffff";
            if (selectedStoreLayout.get(page).getFill() != null && selectedStoreLayout.get(page).getFill().length() > 0) {
                fill_color = selectedStoreLayout.get(page).getFill();
            }
            photoSorter.setBackgroundColor(Color.parseColor(fill_color));

            bckgrndImage = selectedStoreLayout.get(page).getData().getBackgroundImage().getSrc();
            if (selectedStoreLayout.get(page).getBackgroundUrls() != null && selectedStoreLayout.get(page).getBackgroundUrls().getS800x800() != null && selectedStoreLayout.get(page).getBackgroundUrls().getS800x800().length() > 0) {
                bckgrndImage = selectedStoreLayout.get(page).getBackgroundUrls().getS800x800();
            }

            discountImagePresent = false;
            // Sets the width used as the divisor of W_ratio in setLayout and getShapeBitmapImage.
            weidthreq = selectedStoreLayout.get(page).getWidth().intValue();

            Constants.selectedImagesBitmap = new ArrayList<>();
            Constants.selectedDiscountImagesBitmap = new ArrayList<>();


            // Only checks whether any b_image or fixed_image object has a non-empty source URL.
            // The bitmaps themselves are loaded on the worker thread.
            for (int i = 0; i < selectedStoreLayout.get(page).getData().getObjects().size(); i++) {
                if (selectedStoreLayout.get(page).getData().getObjects().get(i).getName() != null && (selectedStoreLayout.get(page).getData().getObjects().get(i).getName().contentEquals("b_image") || selectedStoreLayout.get(page).getData().getObjects().get(i).getName().contentEquals("fixed_image"))) {

                    String discount_image = Utils.getFabricSourceURL(selectedStoreLayout.get(page).getData().getObjects().get(i).getFill());
                    if (discount_image != null && discount_image.length() > 0) {
                        discountImagePresent = true;
                        break;
                    }
                }
            }


            // Every message branch of mImageHandler dismisses this dialog.
            showDialog(getResources().getString(R.string.wait));

            new Thread() {
                public void run() {
                    int what = WHAT_FETCH_INFO;
                    try {
                        // Index 0 is the background and indexes 1..n are the selected photos in
                        // order. Slot numbers in setLayout and in the sheets rely on this layout
                        // of the list.
                        Constants.selectedImagesBitmap.add(0, Utils.getImageBitmap(StorePromotionActivity.this, bckgrndImage));
                        for (int i = 0; i < Constants.selectedImages.size(); i++) {
                            Constants.selectedImagesBitmap.add(i + 1, Utils.getImageBitmap(StorePromotionActivity.this, Constants.selectedImages.get(i)));
                        }

                        if (discountImagePresent) {
                            // Discount bitmaps are stored in the order their objects appear in the
                            // layout. setLayout reads them back in the same order through
                            // discountImageCount.
                            int k = 0;
                            for (int i = 0; i < selectedStoreLayout.get(page).getData().getObjects().size(); i++) {
                                if (selectedStoreLayout.get(page).getData().getObjects().get(i).getName() != null && (selectedStoreLayout.get(page).getData().getObjects().get(i).getName().contentEquals("b_image") || selectedStoreLayout.get(page).getData().getObjects().get(i).getName().contentEquals("fixed_image"))) {

                                    String discount_image = Utils.getFabricSourceURL(selectedStoreLayout.get(page).getData().getObjects().get(i).getFill());
                                    Constants.selectedDiscountImagesBitmap.add(k, Utils.getImageBitmap(StorePromotionActivity.this, discount_image));
                                    k++;
                                }
                            }
                        }

                        // The logo bitmap is loaded only when the logo is on. With no bitmap,
                        // setLayout uses a transparent placeholder in the logo slot.
                        if (CollageSingleProductActivity.logoPresent) {
                            CollageSingleProductActivity.logoImage = Utils.getImageBitmap(StorePromotionActivity.this, logoUrl);
                        }

                        mImageHandler.sendMessage(mImageHandler.obtainMessage(what, 1, 0));

                    } catch (Exception e) {
                        what = WHAT_ERROR;
                        mImageHandler.sendMessage(mImageHandler.obtainMessage(what, 1, 0));
                        e.printStackTrace();
                    } catch (OutOfMemoryError e) {
                        Log.d("SALE", "_OutOfMemoryError");
                        what = WHAT_MEMORY_ERROR;
                        mImageHandler.sendMessage(mImageHandler.obtainMessage(what, 1, 0));
                        e.printStackTrace();
                    }
                }
            }.start();
        } else {
            sendToHome();
        }
    }

    /**
     * Starts the splash screen in a fresh task, clearing this screen and everything under it.
     */
    private void sendToHome() {
        Intent userIntent = new Intent(this, SplashActivity.class);
        userIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(userIntent);
        finish();
    }

    /**
     * Reloads the canvas images that onPause unloaded. After the shop logo screen sets
     * Constants.update_logo, the flag is cleared. The logo is reloaded when a URL is stored, and
     * otherwise the video object's logo URL is blanked. The logo sheet is reopened in both cases.
     */
    @Override
    protected void onResume() {
        super.onResume();

        photoSorter.loadImages(this);

        if (Constants.update_logo) {
            Constants.update_logo = false;
            String shop_logo = Utils.getStoredString(StorePromotionActivity.this, "shop_logo_image");
            if (shop_logo != null && shop_logo.length() > 0) {
                CollageSingleProductActivity.logoPresent = true;
                logoUrl = shop_logo;
                CollageSingleProductActivity.logoImage = null;
                updateLOGOImage();
            } else
                Constants.selectedVideoObject.setLogo_url("");
            showLogoPopUp();
        }
    }

    /**
     * True while PromotionEditTextActivity is open for a text item. onPause then keeps the canvas
     * images, and onActivityResult clears the flag.
     */
    Boolean editText = false;

    @Override
    protected void onPause() {
        super.onPause();
        if (!editText) photoSorter.unloadImages();
    }

    /**
     * Reloads the logo bitmap from logoUrl on a worker thread. On success, mImageHandler places it
     * with updateLogoInLayout.
     */
    private void updateLOGOImage() {
        showDialog(getResources().getString(R.string.wait));
        new Thread() {
            @Override
            public void run() {
                int what = CollageXPromotionActivity.WHAT_UPDATE_LOGO;
                try {
                    CollageSingleProductActivity.logoImage = Utils.getImageBitmap(StorePromotionActivity.this, logoUrl);
                    mImageHandler.sendMessage(mImageHandler.obtainMessage(what, 1, 0));

                } catch (Exception e) {
                    what = WHAT_ERROR;
                    mImageHandler.sendMessage(mImageHandler.obtainMessage(what, 1, 0));
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    what = WHAT_MEMORY_ERROR;
                    mImageHandler.sendMessage(mImageHandler.obtainMessage(what, 1, 0));
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Resizes the new logo to the MyLOGO entry's width and height, applies the committed opacity
     * and enables it. The entity and the arrBitmap entry at the same index are both updated before
     * the view reloads around item centers.
     */
    private void updateLogoInLayout() {
        try {

            for (int i = PromotionView.mImages.size() - 1; i >= 0; i--) {
                PromotionImageEntity entity = (PromotionImageEntity) PromotionView.mImages.get(i);
                Log.d("SALE", "_" + PromotionView.arrBitmap.get(i).getComment());
                Log.d("SALE_im.comment", "_" + entity.comment);
                if (entity.comment.contentEquals("MyLOGO")) {

                    Bitmap photoImage = Utils.getLogoBitmap(this, CollageSingleProductActivity.logoImage, PromotionView.arrBitmap.get(i).getmWidth(), PromotionView.arrBitmap.get(i).getmHeight());

                    Drawable drawable = new BitmapDrawable(getResources(), photoImage);
                    drawable.setAlpha((int) (255 * logo_opacity_progress));
                    entity.setDrawable(drawable);
                    entity.setEnable(true);

                    PromotionView.mImages.set(i, entity);

                    CollageModelClass mCollageObject = PromotionView.arrBitmap.get(i);
                    mCollageObject.setImage(photoImage);
                    mCollageObject.setText(false);
                    mCollageObject.setClickable(false);
                    mCollageObject.setCircleShape(false);
                    mCollageObject.setDragble(true);
                    mCollageObject.setEnable(true);
                    mCollageObject.setComment("MyLOGO");
                    mCollageObject.setAnchor("center");
                    PromotionView.arrBitmap.set(i, mCollageObject);
                    break;

                }
            }
            photoSorter.invalidate();
            photoSorter.loadImagesWithCenter(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the whole canvas for the theme at selctImagePosition from the loaded bitmaps. Each
     * layout object becomes one arrBitmap entry plus one drawable: text, product photo (p_image),
     * discount or fixed image, or logo. A hidden sticker placeholder is appended last. Objects
     * that match none of these are skipped. Any exception or OutOfMemoryError sends the user home.
     */
    public void setLayout() {

        try {

            bckgrnd = ThumbnailUtils.extractThumbnail(Constants.selectedImagesBitmap.get(0), (int) deviceWeidth, (int) deviceHeight);
            if (bckgrnd != null) {
                final BitmapDrawable bd = new BitmapDrawable(this.getResources(), bckgrnd);
                // setBackgroundDrawable is used below API 16, where setBackground does not exist.
                if (Build.VERSION.SDK_INT < 16) {
                    photoSorter.setBackgroundDrawable(bd);
                } else {
                    photoSorter.setBackground(bd);
                }
            }
            float W_ratio = deviceWeidth / weidthreq;

            PromotionView.mImages.clear();
            PromotionView.arrBitmap.clear();
            photoSorter.Drawable.clear();

            if (selectedStoreLayout.size() >= selctImagePosition) {
                // image_num starts at 1 because index 0 of selectedImagesBitmap is the background.
                // discountImageCount walks selectedDiscountImagesBitmap in the order the worker
                // thread filled it.
                int discountImageCount = 0, image_num = 1;
                for (int k = 0; k < selectedStoreLayout.get(selctImagePosition).getData().getObjects().size(); k++) {

                    String type = selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getType();

                    // Text objects are drawn to bitmaps. The size is fontSize * scaleX * W_ratio,
                    // so 40 * 1.5 * 1.3125 = 78.75 px. The width and height are scaled the same
                    // way and used to turn the origin into a center point.
                    if (type.contentEquals("i-text") || type.contentEquals("textbox")) {
                        String text = selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getText();
                        String alignment = selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getTextAlign();

                        Typeface typeface = getFont(selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getFontFamily());

                        int textColor = Color.parseColor(selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getFill().toString());
                        String weight = selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getFontWeight();
                        float text_size = (selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getFontSize().intValue() * selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getScaleX()) * W_ratio;

                        String originX = selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getOriginX();
                        String originY = selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getOriginY();
                        float W = (selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getWidth() * selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getScaleX()) * W_ratio;
                        float H = (selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getHeight() * selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getScaleY()) * W_ratio;

                        Bitmap photoImage = textAsBitmap(text, text_size, textColor, typeface, alignment, weight, W, H);
                        CollageModelClass mCollageObject = new CollageModelClass();
                        mCollageObject.setImage(photoImage);
                        mCollageObject.setText(true);
                        mCollageObject.setClickable(true);
                        mCollageObject.setDragble(true);
                        mCollageObject.setEnable(true);
                        mCollageObject.setCircleShape(false);
                        mCollageObject.setComment(text);
                        mCollageObject.setAnchor(alignment);
                        mCollageObject.setWeight(weight);
                        mCollageObject.setTypeface(selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getFontFamily());
                        mCollageObject.setColor(textColor);
                        mCollageObject.setTextSize(text_size);
                        mCollageObject.setmAngle(Math.toRadians(selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getAngle()));
                        // Text entries get zero bounds and size and are placed only by their
                        // center, which getCenterLocationX and getCenterLocationY derive from the
                        // origin.
                        mCollageObject.setmMaxX(0f);
                        mCollageObject.setmMaxY(0f);
                        mCollageObject.setmMinX(0f);
                        mCollageObject.setmMinY(0f);
                        mCollageObject.setmWidth(0);
                        mCollageObject.setmHeight(0);
                        mCollageObject.setmCenterX(getCenterLocationX(photoImage, (selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getLeft() * W_ratio), alignment, W, originX));
                        mCollageObject.setmCenterY(getCenterLocationY(((selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getTop()) * W_ratio), H, originY));
                        PromotionView.arrBitmap.add(mCollageObject);
                        photoSorter.Drawable.add(new BitmapDrawable(getResources(), photoImage));

                    } else if ((type.contentEquals("rect") || type.contentEquals("circle")) && selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getName() != null && selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getName().contentEquals("p_image")) {

                        // Layout positions may be given from the object's center. They are
                        // converted to the top-left corner: a left of 400 with width 200 and
                        // scaleX 1 gives X = 300.
                        float X = ((selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getLeft())).floatValue();
                        float Y = ((selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getTop())).floatValue();

                        if (selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getOriginX().contentEquals("center")) {
                            X = ((selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getLeft())).floatValue() - (float) ((selectedStoreLayout.get((selctImagePosition)).getData().getObjects().get(k).getWidth() * selectedStoreLayout.get((selctImagePosition)).getData().getObjects().get(k).getScaleX()) / 2.0d);
                        }
                        if (selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getOriginY().contentEquals("center")) {
                            Y = ((selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getTop())).floatValue() - (float) ((selectedStoreLayout.get((selctImagePosition)).getData().getObjects().get(k).getHeight() * selectedStoreLayout.get((selctImagePosition)).getData().getObjects().get(k).getScaleY()) / 2.0d);
                        }

                        float W = (selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getWidth()).floatValue() * selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getScaleX().floatValue();
                        float H = (selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getHeight()).floatValue() * selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getScaleY().floatValue();

                        Bitmap bmpImg2 = null;
                        String shape = "rectangle";
                        // A frame with equal width and height starts as "square", any other frame
                        // as "rectangle". A clip path or circle type overrides this below.
                        if (W == H) {
                            shape = "square";
                        }
                        CollageModelClass mCollageObject = new CollageModelClass();

                        mCollageObject.setBitmpPos(image_num);
                        mCollageObject.setBorderRadius(0);
                        mCollageObject.setBorderWidth(0);
                        mCollageObject.setCircleShape(false);

                        // Clip-path frames build the shape from the path. The path's scaleX times
                        // 400 gives its width in layout units. The result is scaled to the shorter
                        // side of the frame, and the shape id comes from the object's shapeType,
                        // or "" when it has none.
                        if (selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getClipPath() != null && selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getClipPath().getType() != null && selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getClipPath().getType().contentEquals("path")
                        ) {

                            float side = (W > H) ? H : W;
                            float C_width = selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getClipPath().getScaleX().floatValue() * 400.0F;

                            Bitmap bg = ThumbnailUtils.extractThumbnail(Constants.selectedImagesBitmap.get(image_num), (int) (C_width * W_ratio), (int) (C_width * W_ratio));

                            bg = UIUtils.getShapeBitmap(bg, selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getClipPath(), C_width, deviceWeidth, weidthreq);

                            bmpImg2 = Bitmap.createScaledBitmap(bg, (int) (side * W_ratio), (int) (side * W_ratio), true);

                            shape = "";
                            if (selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getShapeType() != null && selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getShapeType().length() > 0) {
                                shape = selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getShapeType();
                            }


                        } else {
                            Bitmap bmpImg = ThumbnailUtils.extractThumbnail(Constants.selectedImagesBitmap.get(image_num), (int) (W * W_ratio), (int) (H * W_ratio));

                            bmpImg2 = bmpImg;

                            // Circle objects are cropped to a circle and keep their transparent
                            // corners. Bordered rectangles also record color, radius and width on
                            // the model.
                            if (type.contentEquals("circle")) {
                                mCollageObject.setCircleShape(true);
                                bmpImg2 = UIUtils.getCircleBitmap(bmpImg);
                                shape = "circle";
                            } else if (selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getStrokeWidth() != null && selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getStrokeWidth() > 1) {


                                bmpImg2 = getRoundedCornerBitmap(bmpImg, Color.parseColor((selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getStroke() != null && selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getStroke().length() > 0) ? selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getStroke() : "#ffffff"), (selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getRx() != null ? selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getRx() : 0), selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getStrokeWidth(), this);
                                mCollageObject.setColor(Color.parseColor((selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getStroke() != null && selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getStroke().length() > 0) ? selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getStroke() : "#ffffff"));
                                mCollageObject.setBorderRadius(selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getRx() != null ? selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getRx() : 0);
                                mCollageObject.setBorderWidth(selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getStrokeWidth());

                            }

                            // Non-circle photos are painted over opaque white, the same step
                            // getShapeBitmapImage uses when a shape is changed later.
                            if (!type.contentEquals("circle")) {
                                Bitmap mBitmap = bmpImg2.copy(Bitmap.Config.ARGB_8888, true);
                                final Canvas canvas = new Canvas(mBitmap);
                                canvas.drawColor(0xffffffff);
                                canvas.drawBitmap(bmpImg2, 0, 0, null);

                                bmpImg2 = mBitmap;
                            }

                        }
                        // Bounds in canvas pixels. X 300 and W 200 at ratio 1.3125 give L 393.75
                        // and R 656.25, so the center x is 525.
                        float L = X * W_ratio;
                        float R = (X + W) * W_ratio;
                        float T = Y * W_ratio;
                        float B = (Y + H) * W_ratio;

                        // Records the starting shape of each slot for the shape sheet. All filters
                        // reset to 0, the Normal entry, so every theme reload drops earlier filter
                        // picks.
                        if (image_num == 1) {
                            shape_type_first = shape;
                        } else if (image_num == 2) {
                            shape_type_second = shape;
                        } else if (image_num == 3) {
                            shape_type_third = shape;
                        }

                        filter_first = 0;
                        filter_second = 0;
                        filter_third = 0;

                        mCollageObject.setShapeType(shape);
                        mCollageObject.setImage(bmpImg2);
                        mCollageObject.setText(false);
                        mCollageObject.setClickable(false);

                        mCollageObject.setDragble(true);
                        mCollageObject.setEnable(true);

                        // This tag is how updateImageInLayout finds the slot later, and it matches
                        // the counting in getShapeBitmapImage.
                        mCollageObject.setComment("p_image_" + image_num);
                        mCollageObject.setAnchor("center");
                        mCollageObject.setmAngle(Math.toRadians(selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getAngle()));
                        mCollageObject.setmMaxX(R);
                        mCollageObject.setmMaxY(B);
                        mCollageObject.setmMinX(L);
                        mCollageObject.setmMinY(T);
                        mCollageObject.setmWidth((int) (W * W_ratio));
                        mCollageObject.setmHeight((int) (H * W_ratio));
                        mCollageObject.setmCenterX((L + R) / 2.0f);
                        mCollageObject.setmCenterY((T + B) / 2.0f);
                        PromotionView.arrBitmap.add(mCollageObject);
                        photoSorter.Drawable.add(new BitmapDrawable(getResources(), bmpImg2));
                        image_num++;
                    } else if ((selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getName() != null) && (selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getName().contentEquals("b_image") || selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getName().contentEquals("fixed_image"))) {
                        if (Constants.selectedDiscountImagesBitmap.size() > discountImageCount) {
                            float X = ((selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getLeft())).floatValue();
                            float Y = ((selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getTop())).floatValue();

                            if (selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getOriginX().contentEquals("center")) {
                                X = ((selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getLeft())).floatValue() - (float) ((selectedStoreLayout.get((selctImagePosition)).getData().getObjects().get(k).getWidth() * selectedStoreLayout.get((selctImagePosition)).getData().getObjects().get(k).getScaleX()) / 2.0d);
                            }
                            if (selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getOriginY().contentEquals("center")) {
                                Y = ((selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getTop())).floatValue() - (float) ((selectedStoreLayout.get((selctImagePosition)).getData().getObjects().get(k).getHeight() * selectedStoreLayout.get((selctImagePosition)).getData().getObjects().get(k).getScaleY()) / 2.0d);
                            }

                            float W = (selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getWidth()).floatValue() * selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getScaleX().floatValue();
                            float H = (selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getHeight()).floatValue() * selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getScaleY().floatValue();

                            CollageModelClass mCollageObject = new CollageModelClass();
                            Bitmap bmpImg2 = Constants.selectedDiscountImagesBitmap.get(discountImageCount);
                            Bitmap photoImage = ThumbnailUtils.extractThumbnail(bmpImg2, (int) (W * W_ratio), (int) (H * W_ratio));
                            float L = X * W_ratio;
                            float R = (X + W) * W_ratio;
                            float T = Y * W_ratio;
                            float B = (Y + H) * W_ratio;

                            mCollageObject.setImage(photoImage);
                            mCollageObject.setText(false);
                            mCollageObject.setClickable(false);
                            mCollageObject.setCircleShape(false);
                            mCollageObject.setDragble(false);
                            mCollageObject.setEnable(true);
                            mCollageObject.setComment("bgImage1");
                            mCollageObject.setAnchor("center");
                            mCollageObject.setmAngle(Math.toRadians(selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getAngle()));
                            mCollageObject.setmMaxX(R);
                            mCollageObject.setmMaxY(B);
                            mCollageObject.setmMinX(L);
                            mCollageObject.setmMinY(T);
                            mCollageObject.setmWidth((int) (W * W_ratio));
                            mCollageObject.setmHeight((int) (H * W_ratio));
                            mCollageObject.setmCenterX((L + R) / 2.0f);
                            mCollageObject.setmCenterY((T + B) / 2.0f);
                            PromotionView.arrBitmap.add(mCollageObject);
                            photoSorter.Drawable.add(new BitmapDrawable(getResources(), photoImage));

                            discountImageCount++;
                        }
                    } else if (selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getName() != null && selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getName().contentEquals("logo")) {

                        float X = ((selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getLeft())).floatValue();
                        float Y = ((selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getTop())).floatValue();

                        if (selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getOriginX().contentEquals("center")) {
                            X = ((selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getLeft())).floatValue() - (float) ((selectedStoreLayout.get((selctImagePosition)).getData().getObjects().get(k).getWidth() * selectedStoreLayout.get((selctImagePosition)).getData().getObjects().get(k).getScaleX()) / 2.0d);
                        }
                        if (selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getOriginY().contentEquals("center")) {
                            Y = ((selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getTop())).floatValue() - (float) ((selectedStoreLayout.get((selctImagePosition)).getData().getObjects().get(k).getHeight() * selectedStoreLayout.get((selctImagePosition)).getData().getObjects().get(k).getScaleY()) / 2.0d);
                        }

                        float W = (selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getWidth()).floatValue() * selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getScaleX().floatValue();
                        float H = (selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getHeight()).floatValue() * selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getScaleY().floatValue();

                        Bitmap bmpImg;
                        CollageModelClass mCollageObject = new CollageModelClass();
                        Drawable drawable;
                        if (CollageSingleProductActivity.logoImage != null) {
                            bmpImg = Utils.getLogoBitmap(this, CollageSingleProductActivity.logoImage, (int) (W * W_ratio), (int) (H * W_ratio));

                            drawable = new BitmapDrawable(getResources(), bmpImg);
                            drawable.setAlpha(CollageSingleProductActivity.logoPresent ? (int) (255 * logo_opacity_progress) : 0);
                            mCollageObject.setEnable(true);
                        } else {
                            bmpImg = Utils.setLogoImageResize(this, BitmapFactory.decodeResource(this.getResources(), (R.drawable.stickr_blue_bg_6)), true);
                            drawable = new BitmapDrawable(getResources(), bmpImg);
                            drawable.setAlpha(0);
                            mCollageObject.setEnable(false);

                        }

                        float L = X * W_ratio;
                        float R = (X + W) * W_ratio;
                        float T = Y * W_ratio;
                        float B = (Y + H) * W_ratio;

                        mCollageObject.setImage(bmpImg);
                        mCollageObject.setText(false);
                        mCollageObject.setClickable(false);
                        mCollageObject.setCircleShape(false);
                        mCollageObject.setDragble(true);
                        mCollageObject.setEnable(true);
                        mCollageObject.setComment("MyLOGO");
                        mCollageObject.setAnchor("center");
                        mCollageObject.setmAngle(Math.toRadians(selectedStoreLayout.get(selctImagePosition).getData().getObjects().get(k).getAngle()));
                        mCollageObject.setmMaxX(R);
                        mCollageObject.setmMaxY(B);
                        mCollageObject.setmMinX(L);
                        mCollageObject.setmMinY(T);
                        mCollageObject.setmWidth((int) (W * W_ratio));
                        mCollageObject.setmHeight((int) (H * W_ratio));
                        mCollageObject.setmCenterX((L + R) / 2.0f);
                        mCollageObject.setmCenterY((T + B) / 2.0f);
                        PromotionView.arrBitmap.add(mCollageObject);
                        photoSorter.Drawable.add(drawable);
                    }
                }

                // Hidden placeholder sticker, replaced when the user picks one
                Bitmap stickr_blue_bg_6 = Utils.setLogoImageResize(this, BitmapFactory.decodeResource(this.getResources(), (R.drawable.stickr_blue_bg_6)), true);
                float W = stickr_blue_bg_6.getWidth();
                float H = stickr_blue_bg_6.getHeight();
                // Uses the same 5 px margin and top-left placement as setStickerInLayout, so a
                // later sticker replaces this entry with no change of layout.
                float extra = (float) 5.0;

                CollageModelClass mCollageObject = new CollageModelClass();

                mCollageObject.setImage(stickr_blue_bg_6);
                mCollageObject.setText(false);
                mCollageObject.setClickable(false);
                mCollageObject.setCircleShape(false);
                mCollageObject.setDragble(true);
                mCollageObject.setEnable(false);

                mCollageObject.setComment("MySTICKER");
                mCollageObject.setAnchor("center");
                mCollageObject.setmAngle(0.0);
                mCollageObject.setmMaxX(W + extra);
                mCollageObject.setmMaxY(H + extra);
                mCollageObject.setmMinX(extra);
                mCollageObject.setmMinY(extra);
                mCollageObject.setmWidth((int) W);
                mCollageObject.setmHeight((int) H);
                mCollageObject.setmCenterX((W + extra + extra) / 2.0f);
                mCollageObject.setmCenterY((H + extra + extra) / 2.0f);
                PromotionView.arrBitmap.add(mCollageObject);

                Drawable drawable = new BitmapDrawable(getResources(), stickr_blue_bg_6);
                drawable.setAlpha(0);
                photoSorter.Drawable.add(drawable);
            }

            // photoSorter is set up only after arrBitmap and Drawable are both complete and in the
            // same order.
            photoSorter.addInit(this);
            photoSorter.loadImagesWithCenter(this);
        } catch (Exception e) {
            e.printStackTrace();
            sendToHome();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            sendToHome();
        }
    }

    /**
     * Turns a horizontal origin into a center x. A left origin adds half the width, so x 100 with
     * W 300 gives 250. A right origin subtracts half the width. Any other origin returns x as it
     * is.
     */
    private float getCenterLocationX(Bitmap bmp, float x, String anchor, float W, String originX) {
        float X = x;
        if (originX.contentEquals("left")) {
            X = x + W / 2.0f;
        } else if (originX.contentEquals("right")) {
            X = x - W / 2.0f;
        }

        return X;
    }

    /**
     * Only a top origin is shifted down by half the height; any other origin returns y as it is.
     */
    private float getCenterLocationY(float y, float H, String originY) {
        float Y = y;
        if (originY.contentEquals("top")) {
            Y = y + H / 2.0f;
        }
        return Y;
    }

    /**
     * Maps a layout font-family string to a loaded typeface by exact match. Some names share a
     * face: FontAwesome and Roboto both give Roboto, and Beven and Bevan both give Bevan. Unknown
     * names give Arial.
     */
    private Typeface getFont(String fontFamily) {
        Typeface tf = ArialTypeFace;
        if (fontFamily.contentEquals("Bell Gothic Std"))
            tf = bellTypeFace;
        else if (fontFamily.contentEquals("Bernard MT Condensed")) {
            tf = bernardTypeFace;
        } else if (fontFamily.contentEquals("Bubbler One")) {
            tf = bubblerTypeFace;
        } else if (fontFamily.contentEquals("Cairo")) {
            tf = cairoTypeFace;
        } else if (fontFamily.contentEquals("Changa One")) {
            tf = changaTypeFace;
        } else if (fontFamily.contentEquals("Charrington")) {
            tf = charringtonTypeFace;
        } else if (fontFamily.contentEquals("Dancing Script")) {
            tf = dancingTypeFace;
        } else if (fontFamily.contentEquals("Gotham Ultra")) {
            tf = gothamTypeFace;
        } else if (fontFamily.contentEquals("HelveticaNeue LT 43 LightEx")) {
            tf = helveticaTypeFace;
        } else if (fontFamily.contentEquals("Pacifico")) {
            tf = pacificoTypeFace;
        } else if (fontFamily.contentEquals("Times")) {
            tf = timesTypeFace;
        } else if (fontFamily.contentEquals("proximanova_content")) {
            tf = euphTypeFace;
        } else if (fontFamily.contentEquals("proximanova_heading")) {
            tf = euphHeadingTypeFace;
        } else if (fontFamily.contentEquals("Verdana")) {
            tf = VerdanaTypeFace;
        } else if (fontFamily.contentEquals("Berkshire Swash")) {
            tf = BerkshireSwashTypeFace;
        } else if (fontFamily.contentEquals("Calibri")) {
            tf = CalibriTypeFace;
        } else if (fontFamily.contentEquals("Kaushan Script")) {
            tf = KaushanScriptTypeFace;
        } else if (fontFamily.contentEquals("Open Sans")) {
            tf = OpenSansTypeFace;
        } else if (fontFamily.contentEquals("Playball")) {
            tf = PlayballTypeFace;
        } else if (fontFamily.contentEquals("Poor Richard")) {
            tf = PoorichTypeFace;
        } else if (fontFamily.contentEquals("FontAwesome") || fontFamily.contentEquals("Roboto")) {
            tf = RobotoTypeFace;
        } else if (fontFamily.contentEquals("Titan One")) {
            tf = TitanOneTypeFace;
        } else if (fontFamily.contentEquals("Yellowtail")) {
            tf = YellowtailTypeFace;
        } else if (fontFamily.contentEquals("Beven") || fontFamily.contentEquals("Bevan")) {
            tf = BevanTypeFace;
        } else if (fontFamily.contentEquals("Ceviche One")) {
            tf = CevicheOneTypeFace;
        } else if (fontFamily.contentEquals("Courgette")) {
            tf = CourgetteTypeFace;
        } else if (fontFamily.contentEquals("Lobster 1.3")) {
            tf = LobsterTypeFace;
        } else if (fontFamily.contentEquals("Arial")) {
            tf = ArialTypeFace;
        } else if (fontFamily.contentEquals("DejaVu Sans")) {
            tf = DejaVuTypeFace;
        } else if (fontFamily.contentEquals("DejaVu Serif")) {
            tf = DejaVuSerifTypeFace;
        } else if (fontFamily.contentEquals("Modak")) {
            tf = ModakTypeFace;
        } else if (fontFamily.contentEquals("Playfair Display")) {
            tf = PLAYFAIRTypeFace;
        } else if (fontFamily.contentEquals("Abril Fatface")) {
            tf = AbrilFatfaceTypeFace;
        } else if (fontFamily.contentEquals("Alfa Slab One")) {
            tf = AlfaSlabOneTypeFace;
        } else if (fontFamily.contentEquals("Anton")) {
            tf = AntonTypeFace;
        } else if (fontFamily.contentEquals("Bitter")) {
            tf = BitterTypeFace;
        } else if (fontFamily.contentEquals("Black Ops One")) {
            tf = BlackOpsOneTypeFace;
        } else if (fontFamily.contentEquals("Damion")) {
            tf = DamionTypeFace;
        } else if (fontFamily.contentEquals("Leckerli One")) {
            tf = LeckerliOneTypeFace;
        } else if (fontFamily.contentEquals("Norican")) {
            tf = NoricanTypeFace;
        } else if (fontFamily.contentEquals("Notable")) {
            tf = NotableTypeFace;
        } else if (fontFamily.contentEquals("Permanent Marker")) {
            tf = PermanentMarkerTypeFace;
        } else if (fontFamily.contentEquals("Satisfy")) {
            tf = SatisfyTypeFace;
        } else if (fontFamily.contentEquals("Sofia")) {
            tf = SofiaTypeFace;
        } else if (fontFamily.contentEquals("Yesteryear")) {
            tf = YesteryearTypeFace;
        }
        return tf;
    }


    /**
     * Radius and border width are given in dp and converted to pixels. A white rounded rectangle
     * is drawn as a mask, and SRC_IN then keeps the photo's pixels only inside it. The border is
     * stroked along the same rounded edge, so half its width falls outside the bitmap and is cut
     * off.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int color, int borderRadius, int borderWidth, Context mContext) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap roundedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundedBitmap);

        int borderSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderWidth, mContext.getResources().getDisplayMetrics());
        int radiusPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderRadius, mContext.getResources().getDisplayMetrics());

        Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, width, height);
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawARGB(0, 0, 0, 0);

        // prepare canvas for transfer
        canvas.drawRoundRect(rectF, (float) radiusPx, (float) radiusPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(bitmap, rect, rect, paint);
        paint.setColor(color);

        // draw border
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth((float) borderSizePx);
        canvas.drawRoundRect(rectF, (float) radiusPx, (float) radiusPx, paint);

        return roundedBitmap;
    }


    public Bitmap textAsBitmap(String text, double textSize, int textColor, Typeface tfc, String anchor, String weight, float width, float height) {

        String[] lines = text.split("\n");
        ArrayList<Integer> width_ar = new ArrayList<Integer>();
        ArrayList<Integer> height_ar = new ArrayList<Integer>();
        ArrayList<Float> base_ar = new ArrayList<Float>();
        ArrayList<Paint> paint_ar = new ArrayList<Paint>();
        float baseline = 0;
        for (int i = 0; i < lines.length; i++) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            paint.setTextSize((int) textSize);
            paint.setColor(textColor);
            if (weight.contentEquals("bold"))
                paint.setTypeface(Typeface.create(tfc, Typeface.BOLD));
            else
                paint.setTypeface(tfc);
            paint.setTextAlign(Paint.Align.LEFT);
            // ascent is negative, so negating it gives the distance from the top of the line to
            // its baseline.
            float base = -paint.ascent();
            if (i == 0)
                base_ar.add(base);
            else
                base_ar.add(baseline - paint.ascent());
            width_ar.add((int) (paint.measureText(lines[i]) + 0.5f));
            height_ar.add((int) (base + paint.descent() + 0.5f));
            baseline += base + paint.descent() + 0.5f;
            paint_ar.add(paint);
        }
        int final_width = 0, final_height = 0;
        for (int i = 0; i < lines.length; i++) {
            if (final_width < width_ar.get(i))
                final_width = width_ar.get(i);
            final_height += height_ar.get(i);
        }

        Bitmap image = Bitmap.createBitmap(final_width + 20, final_height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        for (int i = 0; i < lines.length; i++) {

            int pad = 0;
            if (anchor.contentEquals("center")) {
                if (width_ar.get(i) < final_width)
                    pad = final_width / 2 - width_ar.get(i) / 2;
            } else if (anchor.contentEquals("right")) {
                if (width_ar.get(i) < final_width)
                    pad = final_width - width_ar.get(i);
            }
            pad = pad + 10;

            canvas.drawText(lines[i], pad, base_ar.get(i), paint_ar.get(i));
        }
        return image;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The trackball or D-pad center press goes to photoSorter and is consumed.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            photoSorter.trackballClicked();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called by PromotionView when item i is tapped. Only text items open
     * PromotionEditTextActivity, with their current text, font, alignment, color, weight and size.
     * Setting editText first keeps the canvas images loaded while that screen is in front.
     */
    @Override
    public void passDataToEdit(int i) {
        try {
            Log.d("SALE", "i=" + i);

            if (PromotionView.arrBitmap.size() > i && PromotionView.arrBitmap.get(i).isText()) {
                editText = true;
                selectBitmap = i;
                Log.d("SALE", "_" + PromotionView.arrBitmap.get(selectBitmap).getColor());
                Intent intent = new Intent(this, PromotionEditTextActivity.class);
                intent.putExtra("Text", "" + PromotionView.arrBitmap.get(selectBitmap).getComment());
                intent.putExtra("Font", "" + PromotionView.arrBitmap.get(selectBitmap).getTypeface());
                intent.putExtra("Gravity", PromotionView.arrBitmap.get(selectBitmap).getAnchor());
                intent.putExtra("Color", PromotionView.arrBitmap.get(selectBitmap).getColor());
                intent.putExtra("Weight", PromotionView.arrBitmap.get(selectBitmap).getWeight());
                intent.putExtra("Size", PromotionView.arrBitmap.get(selectBitmap).getTextSize());
                startActivityForResult(intent, 3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * From API 30 the capture runs without asking for storage permission. Below that it runs only
     * when WRITE_EXTERNAL_STORAGE is granted, and otherwise asks for it with request code 1.
     */
    private void checkPermissionAndCapture() {
        int permissionStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (Build.VERSION.SDK_INT >= 30 || permissionStorage == PackageManager.PERMISSION_GRANTED) {
            captureScreen();
        } else {
            List<String> listPermissionsNeeded = new ArrayList<>();

            if (permissionStorage != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            String[] stringArray = new String[listPermissionsNeeded.size()];
            for (int i = 0; i < listPermissionsNeeded.size(); i++) {
                stringArray[i] = listPermissionsNeeded.get(i);
            }
            ActivityCompat.requestPermissions(this, stringArray, 1);
        }
    }

    /**
     * Captures when the storage permission is now held. Otherwise, for each denied permission, the
     * rationale check chooses between an informational dialog and one whose button asks again with
     * the same request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    captureScreen();
                } else {
                    for (int posval = 0; posval < permissions.length; posval++) {
                        String perms = permissions[posval];
                        if (grantResults[posval] == PackageManager.PERMISSION_DENIED) {
                            boolean showRationale = false;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                showRationale = shouldShowRequestPermissionRationale(perms);
                            }
                            if (!showRationale) {
                                CustomDialogs.showWarningDialogTitl(StorePromotionActivity.this, "Permission Denied!", "Evnelio needs this permission to create PROMOTION. You can always allow this permission from your phone Settings", getResources().getString(R.string.ok), true).show();
                            } else {

                                CustomDialogs.singleButtonDialogTitlWithCalback(StorePromotionActivity.this, "Permission Denied!", "You need to allow this permission to Evnelio for creating PROMOTION", true, "Allow", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ActivityCompat.requestPermissions(StorePromotionActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                                    }
                                });
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Code 3 returns an edited text item. The item at selectBitmap is updated from
     * PromotionEditTextActivity's static fields, which are then reset to empty text, black and
     * size 45 for the next use. Code 133 means a sticker was chosen and is placed now. Results
     * other than RESULT_OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {
            Log.i("SALE", "on activity result called");
            super.onActivityResult(requestCode, resultCode, data);
            if (resultCode == Activity.RESULT_OK) {

                if (requestCode == 3) {

                    Log.d("SALE", "_" + PromotionEditTextActivity.selectColor);

                    Bitmap photoImage = PromotionEditTextActivity.bmp;
                    CollageModelClass mCollageObject = PromotionView.arrBitmap.get(selectBitmap);
                    mCollageObject.setImage(photoImage);
                    mCollageObject.setText(true);
                    mCollageObject.setComment(PromotionEditTextActivity.selectText);
                    mCollageObject.setTypeface(PromotionEditTextActivity.typeFace);
                    mCollageObject.setColor(PromotionEditTextActivity.selectColor);
                    mCollageObject.setAnchor(PromotionEditTextActivity.selectedGravity);
                    mCollageObject.setWeight(PromotionEditTextActivity.selectedWeight);
                    // In the editing case, the entity is matched by mPosition == selectBitmap.
                    // Otherwise the edited item is appended as a new entry and the view is
                    // re-initialised.
                    if (editText) {
                        editText = false;
                        for (int i = PromotionView.mImages.size() - 1; i >= 0; i--) {
                            PromotionImageEntity entity = (PromotionImageEntity) PromotionView.mImages.get(i);
                            if (entity.mPosition == selectBitmap) {
                                mCollageObject.setTextSize(PromotionEditTextActivity.selectTextSize);
                                PromotionView.arrBitmap.set(selectBitmap, mCollageObject);
                                entity.setDrawable(new BitmapDrawable(getResources(), photoImage));
                                photoSorter.Drawable.clear();
                                photoSorter.Drawable.add(new BitmapDrawable(getResources(), photoImage));

                                PromotionView.mImages.set(i, entity);
                                photoSorter.invalidate();
                            }
                        }
                    } else {
                        mCollageObject.setTextSize(PromotionEditTextActivity.selectTextSize);
                        PromotionView.arrBitmap.add(mCollageObject);
                        photoSorter.Drawable.clear();
                        photoSorter.Drawable.add(new BitmapDrawable(getResources(), photoImage));

                        photoSorter.init(this);
                    }
                    PromotionEditTextActivity.bmp = null;
                    PromotionEditTextActivity.selectText = "";
                    PromotionEditTextActivity.selectColor = Color.parseColor("#000000");
                    PromotionEditTextActivity.selectTextSize = 45f;
                } else if (requestCode == 133) {
                    sticker_present = true;
                    if (bottomSheet != null && bottomSheet.isShowing()) bottomSheet.dismiss();
                    setStickerInLayout();
                }
            }
        } catch (Exception e1) {
            Log.e("SALE", e1.toString());
        } catch (Error e1) {
            Log.e("SALE", e1.toString());
        }
    }

    /**
     * Saves main_layout as it appears. The drawing cache is copied before caching is turned off,
     * because the copy must be made while the cache exists. The copy is scaled to 1080 or 2048 px
     * square according to the preference and written as JPEG at quality 90. Success returns
     * RESULT_OK and closes the screen, while a write failure shows a toast and keeps the editor
     * open.
     */
    private void captureScreen() {
        Bitmap b;
        main_layout.setDrawingCacheEnabled(true);
        b = Bitmap.createBitmap(main_layout.getDrawingCache());
        main_layout.setDrawingCacheEnabled(false);

        if (myPreference.getisNormalCollage()) {
            b = Bitmap.createScaledBitmap(b, 1080, 1080, true);
        } else {
            b = Bitmap.createScaledBitmap(b, 2048, 2048, true);
        }
        // From API 29 the output file comes from the context-based helper, and below that from the
        // plain gallery helper.
        if (Build.VERSION.SDK_INT >= 29) {
            Constants.COLLAGE_FILE = Utils.getOutputMediaFileGalleryUpdated(this, 1);
        } else {
            Constants.COLLAGE_FILE = Utils.getOutputMediaFileGallery(1);
        }

        try {
            FileOutputStream out = new FileOutputStream(Constants.COLLAGE_FILE);
            try {
                b.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
            } finally {
                out.close();
            }
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to save the image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Closes any dialog already showing before opening a new one, so at most one wait dialog is up
     * at a time. It cannot be cancelled by the user.
     */
    private void showDialog(final String msg) {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        progressDialog = new CustomProgressDialog(this);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Dismisses only a dialog that is currently showing. Any exception from dismissing is printed
     * and otherwise ignored.
     */
    private void dismissDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
