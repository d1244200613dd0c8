/*
 * Drives a collage editor for the images listed in Constants.selectedImages. onCreate binds the
 * views, builds the frame, background and filter lists, and starts a worker thread through
 * setCollageLayout and setLayoutOption1. The worker loads the bitmaps and reports to mImageHandler
 * by message code, and the handler then builds the filter thumbnails and draws the chosen frame.
 * setFourCollageAdapter draws a frame either as a fixed grid through a setLayoutOption method or
 * as a shape collage in PromotionView built from JSON assets. Sharing snapshots mainLayout to a
 * JPEG and records the chosen collage in static Constants fields before finishing, while editing
 * sends the JPEG through CollageEditActivity first.
 */
package com.evnelio.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.adapter.CollageFramesAdapter;
import com.evnelio.adapter.GIFBackgroundImageAdapter;
import com.evnelio.adapter.ImagesFilterAdapter;
import com.evnelio.adapter.StickerBackgroundColorAdapter;
import com.evnelio.collage.CollageEditActivity;
import com.evnelio.collage.CollageModelClass;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.helper.ImageFilterManager;
import com.evnelio.model.CollageFramesModel;
import com.evnelio.model.Helper.CollageCustomShapeModel;
import com.evnelio.model.Helper.CollagePath;
import com.evnelio.model.Helper.CollageShapeModel;
import com.evnelio.model.Helper.CustomShapeValue;
import com.evnelio.model.ImagesFilterModel;
import com.evnelio.model.StickerBackgroundImageModel;
import com.evnelio.model.StickerBackgroundSelectModel;
import com.evnelio.preference.MyPreference;
import com.evnelio.promotion.PromotionView;
import com.evnelio.utils.UIUtils;
import com.evnelio.utils.Utils;
import com.google.gson.Gson;
import com.zomato.photofilters.imageprocessors.Filter;
import org.json.JSONArray;
import org.json.JSONObject;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/*
 * Collage screen for a single product. Holds the view, adapter, model, preference
 * and resource-array fields for its frames, backgrounds, stickers, logo and filters.
 */
/**
 * Collage editor for the images in Constants.selectedImages. The activity is its own click,
 * ripple-complete and switch listener. The frame sets offered depend on the image count read in
 * onCreate.
 * <p>
 * Sizes the collage cells for one layout option from a single frame width in pixels, then fills
 * them in list order with bitmaps from Constants.selectedFIlteredImagesBitmap. The setLayoutOption
 * methods only change existing layout params, so every view they touch must already be bound and
 * have params; otherwise getLayoutParams() returns null and the call throws.
 * <p>
 * Builds four-image collages in five variants. Each variant has its own widget set: the 1x widgets
 * serve setLayoutOption4_2, 2x serve 4_3, 3x serve 4_4, 4x serve 4_5 and 5x serve 4_6. Each slot
 * nests a view inside a ScrollView and a HorizontalScrollView that are given the same size.
 * <p>
 * Sizes the five-image collage layouts. In the view fields, the digit after "5_" selects the
 * layout (0 to 3 for setLayoutOption5_1 to 5_4), and the last digit is the cell (1 to 5).
 * <p>
 * Activity that sizes the six-image collage layouts. Each setLayoutOption6_N method sizes one
 * variant's frames, scroll containers and image views from the available width.
 * <p>
 * Collage editor for a single product. Each bottom tab (background, frames, filters, sticker,
 * logo) shows its own panel, and the finished collage is taken as a snapshot of mainLayout. Logo
 * state is held in static fields, so it is shared by every instance of this screen.
 * <p>
 * The selection method shown here passes its result back only through static fields on Constants
 * and then closes with RESULT_OK, so whatever started this activity has to read those fields after
 * the result arrives.
 */
public class CollageSingleProductActivity extends AppCompatActivity
        implements PromotionView.EditClickItem, View.OnClickListener,
        RippleView.OnRippleCompleteListener, CompoundButton.OnCheckedChangeListener
{

    /**
     * Replaced by a new instance on each showDialog call, after any previous one has been
     * dismissed, so this screen never stacks two progress dialogs from showDialog.
     */
    protected CustomProgressDialog progressDialog;
    /**
     * Its getisNormalCollage flag picks the output size: 1080 px square shares and a 1024 px
     * edited preview when true, 2048 px when false.
     */
    private MyPreference myPreference;

    /**
     * Canvas for shape (non-basic) frames only. setFourCollageAdapter hides it for basic frames
     * and shows it when a custom frame is drawn. It is sized to the same square as mainLayout.
     */
    PromotionView photoSorter;
    /**
     * mainLayout is the collage area. Its drawing cache is the image that gets shared or edited,
     * and it also carries the chosen background. layout1_02 holds the round single-image frame of
     * setLayoutOption1_2.
     */
    RelativeLayout mainLayout,layout1_02;
    /**
     * Tab icons. setBottomLayoutDefaults puts each back to its default drawable, and onComplete or
     * the logo handler then sets the selected drawable on the active tab.
     */
    ImageView collage_frame,collage_filter,collage_background,collage_logo,collage_stickr;
    /**
     * Tab labels and the basic/custom frame selectors. Inactive tab labels are shown in the grey
     * that setBottomLayoutDefaults applies, and the active one in white.
     */
    Textview_Proximanova_Content selectBasicFramesText,selectCustomFramesText,colorText,filterText,
            backgroundText,logoText,stickrText;
    /**
     * Position labels that setStickerDefaults and setLogoDefaults fill with text such as "TOP
     * LEFT". noLogoText is the prompt shown in the logo tab when no logo source was found, and
     * tapping it opens the logo screen.
     */
    Textview_Proximanova_Heading stickerPositionText,logoPositionText,noLogoText;

    // -------------------------- LINEAR-LAYOUTS -----------------------
    LinearLayout frame1,frame1_1,frame1_2,heading_frames,frame2,frame2_1,frame2_2,frame3,
            frame3_1,frame3_2,frame3_3,frame3_4,frame4,frame5,frame5_1,frame5_2,frame5_3,frame5_4,
            frame6,frame6_1,frame6_2,frame6_3,frame6_4,btmLayout,editbtmLayout,
	        backgrndColorLayout;

    // ---------------------------- SCROLLVIEW -------------------------
    ScrollView scroll1_01,scroll01,scroll02,scroll03,scroll04,scroll11,scroll12,
	        scroll13,scroll14,scroll2_01,scroll2_02,scroll21,scroll22,scroll23,scroll24,scroll2_11,scroll2_12,
	        scroll31,scroll32,scroll33,scroll34,scroll3_01,scroll3_02,scroll3_03,scroll3_11,scroll3_12,scroll3_13,
	        scroll3_21,scroll3_22,scroll3_23,scroll3_31,scroll3_32,scroll3_33,scroll41,scroll42,scroll43,scroll44,
	        scroll51,scroll52,scroll53,scroll54,scroll5_01,scroll5_02,scroll5_03,scroll5_04,scroll5_05,scroll5_11,
	        scroll5_12,scroll5_13,scroll5_14,scroll5_15,scroll5_21,scroll5_22,scroll5_23,scroll5_24,scroll5_25,
	        scroll5_31,scroll5_32,scroll5_33,scroll5_34,scroll5_35,scroll61,scroll62,scroll63,scroll64,scroll6_01,
	        scroll6_02,scroll6_03,scroll6_04,scroll6_05,scroll6_06,scroll6_11,scroll6_12,scroll6_13,scroll6_14,scroll6_15,
	        scroll6_16,scroll6_21,scroll6_22,scroll6_23,scroll6_24,scroll6_25,scroll6_26,scroll6_31,scroll6_32,scroll6_33,
	        scroll6_34,scroll6_35,scroll6_36;

    // ----------------------------- HORIZONTAL-SCROLLVIEW -------------
    /**
     * In every option below, a cell's horizontal and vertical scroll views get the same width and
     * height.
     * <p>
     * Field names encode the variant and the cell. The first digit after "6_" is the variant (0
     * for setLayoutOption6_1 up to 3 for setLayoutOption6_4), and the second digit is the cell, 1
     * to 6.
     */
    HorizontalScrollView horiScroll1_01,horiScroll01,horiScroll02,horiScroll03,horiScroll04,horiScroll11,
	        horiScroll12,horiScroll13,horiScroll14,horiScroll2_01,horiScroll2_02,horiScroll21,horiScroll22,horiScroll23,
	        horiScroll24,horiScroll2_11,horiScroll2_12,horiScroll31,horiScroll32,horiScroll33,horiScroll34,horiScroll3_01,
            horiScroll3_02,horiScroll3_03,horiScroll3_11,horiScroll3_12,horiScroll3_13,horiScroll3_21,horiScroll3_22,
	        horiScroll3_23,horiScroll3_31,horiScroll3_32,horiScroll3_33,horiScroll41,horiScroll42,horiScroll43,horiScroll44,
	        horiScroll51,horiScroll52,horiScroll53,horiScroll54,horiScroll5_01,horiScroll5_02,horiScroll5_03,horiScroll5_04,
	        horiScroll5_05,horiScroll5_11,horiScroll5_12,horiScroll5_13,horiScroll5_14,horiScroll5_15,horiScroll5_21,
	        horiScroll5_22,horiScroll5_23,horiScroll5_24,horiScroll5_25,horiScroll5_31,horiScroll5_32,horiScroll5_33,
	        horiScroll5_34,horiScroll5_35,horiScroll6_01,horiScroll6_02,horiScroll6_03,horiScroll6_04,horiScroll6_05,
	        horiScroll6_06,horiScroll6_11,horiScroll6_12,horiScroll6_13,horiScroll6_14,horiScroll6_15,horiScroll6_16,
	        horiScroll6_21,horiScroll6_22,horiScroll6_23,horiScroll6_24,horiScroll6_25,horiScroll6_26,horiScroll6_31,
	        horiScroll6_32,horiScroll6_33,horiScroll6_34,horiScroll6_35,horiScroll6_36;

    // ----------------------------- VIEW ---------------------
    //set layout 1_2
    //set layout 2_1
    //set layout 2_2
    //set layout 3_1
    //set layout 3_2
    //set layout 3_3
    //set layout 3_4
    //set layout 4_1
    ImageView view1_01,view1_02,view01,view02,view03,view04,view11,view12,view13,view14,view2_01,view2_02,view21,view22,
	        view23,view24,view2_11,view2_12,view31,view32,view33,view34,view3_01,view3_02,view3_03,view3_11,view3_12,view3_13,
	        view3_21,view3_22,view3_23,view3_31,view3_32,view3_33,view41,view42,view43,view44,view51,view52,view53,view54,
	        view5_01,view5_02,view5_03,view5_04,view5_05,view5_11,view5_12,view5_13,view5_14,view5_15,view5_21,view5_22,
	        view5_23,view5_24,view5_25,view5_31,view5_32,view5_33,view5_34,view5_35,view6_01,view6_02,view6_03,view6_04,
	        view6_05,view6_06,view6_11,view6_12,view6_13,view6_14,view6_15,view6_16,view6_21,view6_22,view6_23,view6_24,
	        view6_25,view6_26,view6_31,view6_32,view6_33,view6_34,view6_35,view6_36;

    // --------------------------- FRAME-VIEW -------------------------
    ImageView frame1_01,frame01,frame02,frame03,frame04,frame11,frame12,frame13,frame14,frame2_01,frame2_02,
            frame21,frame22,frame23,frame24,frame2_11,frame2_12,frame31,frame32,frame33,frame34,frame3_01,frame3_02,
            frame3_03,frame3_11,frame3_12,frame3_13,frame3_21,frame3_22,frame3_23,frame3_31,frame3_32,frame3_33,
            frame41,frame42,frame43,frame44,frame51,frame52,frame53,frame54,frame5_01,frame5_02,frame5_03,frame5_04,
            frame5_05,frame5_11,frame5_12,frame5_13,frame5_14,frame5_15,frame5_21,frame5_22,frame5_23,frame5_24,frame5_25,
            frame5_31,frame5_32,frame5_33,frame5_34,frame5_35,frame6_01,frame6_02,frame6_03,frame6_04,frame6_05,
            frame6_06,frame6_11,frame6_12,frame6_13,frame6_14,frame6_15,frame6_16,frame6_21,frame6_22,frame6_23,
            frame6_24,frame6_25,frame6_26,frame6_31,frame6_32,frame6_33,frame6_34,frame6_35,frame6_36;

    // ------------------ RECYCLER-VIEW ---------------------------
    RecyclerView frames_image_recycler,custom_frames_recycler,background_image_recycler,filters_image_recycler,
            background_variants_recycler;
    /**
     * Tapping it snapshots the collage and sends it to the edit screen instead of sharing it.
     */
    RippleView editShare;

    // ------------------ EDIT RELATIVE LAYOUT --------------------
    RelativeLayout backgroundLayouts,background_layouts,frames_layouts,logoLayout,stickerLayout;
    /**
     * collageView shows the edited result after request 5 returns, sized to the same square as
     * mainLayout. The option image views are tap targets for logo positions (0 to 4) and sticker
     * positions (0 to 3). The selected* views preview the current logo and sticker.
     */
    ImageView collageView,selectedLogoImage,selectedstickerImage,logoOption0,logoOption1,logoOption2,
            logoOption3,logoOption4,stickerOption0,stickerOption1,stickerOption2,stickerOption3,img_logoImage,stickerImage;

    // ------------- OPTIONS-LAYOUT -------------------------------
    ///stickrs
    //logo
    LinearLayout logoOptionsLayout,stickerOptionsLayout;

    /**
     * One adapter per frame kind. A tap in either one clears the selection flags in both lists, so
     * both adapters are notified to keep a single tile highlighted across the two tabs.
     */
    CollageFramesAdapter framesAdapter,customFramesAdapter;
    //set to zoom image
    /**
     * The "= 0" initializer applies only to fourCollagePos. As int fields, the other five also
     * start at 0.
     * <p>
     * Index into the frame array, so 0 selects its first layout.
     * <p>
     * These are shared by every layout method and overwritten on each call, so their meaning
     * depends on which variant ran last. imageWidth1 is only set by 4_4 and 4_5, and 4_2 and 4_3
     * leave it unchanged.
     * <p>
     * These sizes are fields shared by all four layout methods, and each call overwrites them.
     * imageWidth1 is set only by setLayoutOption5_3, and imageHeight1 only by setLayoutOption5_4.
     * <p>
     * Shared by all variants and overwritten by whichever setLayoutOption6_N ran last. Read them
     * only after that call.
     * <p>
     * Index of the chosen frame within the list for the current image count and frame kind. It is
     * read for every count from one to six, not only four. For basic frames the valid ranges are
     * 0–21 for six images, 0–17 for five, 0–13 for four, 0–7 for three, 0–3 for two and 0–1 for
     * one. For the other frames they are 0–41 for six or five, 0–35 for four, 0–28 for three, 0–17
     * for two and 0–5 for one. Any other value, negative included, leaves no collage chosen.
     */
    int frameWidth,imageWidth,imageHeight,imageWidth1,imageHeight1,fourCollagePos= 0;
    /**
     * Raw JSON stored under "collage_backgrounds". Each top-level key is a category name holding
     * an array of objects with "thumbnail", "image" and "id". It is parsed again on every category
     * change, not cached as objects.
     */
    String background_resp;
    /**
     * Index 0 is the "Normal" entry without a filter. The filter callback treats position 0 as a
     * plain copy and every other position as that entry's filter.
     */
    ArrayList<ImagesFilterModel> thumbnailFilterList;
    /**
     * Built in setImageFiltersAdapter only after the bitmaps are loaded, so it stays null until
     * message 2 has been handled.
     */
    ImagesFilterAdapter filtersAdapter;
    /**
     * Parallel to the chosen int[] frame arrays. The list index is the same value stored in
     * fourCollagePos.
     */
    ArrayList<CollageFramesModel> custom_frames_list,frames_list;
    /**
     * One entry per JSON key that appears in bg_colors_code, sorted after parsing with
     * Collections.sort, so the model's natural ordering sets the tab order.
     */
    ArrayList<StickerBackgroundSelectModel> bgColorCodelist;
    /**
     * Images of the category in bg_selected_colorcode only. changeBgImagesList clears and refills
     * it whenever the category changes.
     */
    ArrayList<StickerBackgroundImageModel> bgImageslist;
    /**
     * The adapter for the category list, despite its type name. Its callback switches
     * bg_selected_colorcode.
     */
    StickerBackgroundColorAdapter bgImageAdapter;
    /**
     * The adapter for the images of the selected category. Its callback picks or clears the
     * collage background.
     */
    GIFBackgroundImageAdapter bgImagesListAdapter;
    /**
     * Toggling it sets logoPresent and redraws the logo through onCheckedChanged.
     */
    Switch addLogoSwitch;
    /**
     * Only the value at touch release is used: onStopTrackingTouch turns the progress into
     * logo_opacity_progress.
     */
    SeekBar logo_opacity_seekbar;
    /**
     * addBtnSticker opens the sticker picker when no sticker is present. removeStickerBtn hides
     * the current sticker.
     */
    Textview_Proximanova_Heading addBtnSticker,removeStickerBtn;

    /**
     * Each frames_N array lists the N-image layouts first, then the layouts for fewer images, down
     * to one image. Its indexes must match the position branches of setFourCollageAdapter for the
     * same image count. For example, frames_4[6] is frame_3_1, and position 6 with four bitmaps
     * draws setLayoutOption3_1.
     */
    int[] frames_1 = {R.drawable.frame_1_1, R.drawable.frame_1_2};
    /**
     * The two-image set. onCreate declares a local variable of the same name, so it reads this
     * array as this.frames_2.
     */
    int[] frames_2 = {R.drawable.frame_2_1, R.drawable.frame_2_2, R.drawable.frame_1_1, R.drawable.frame_1_2};
    /**
     * Eight entries: four three-image layouts, then the two- and one-image layouts, matching
     * positions 0 to 7 for three bitmaps.
     */
    int[] frames_3 = {R.drawable.frame_3_1, R.drawable.frame_3_2, R.drawable.frame_3_3, R.drawable.frame_3_4,
            R.drawable.frame_2_1, R.drawable.frame_2_2, R.drawable.frame_1_1, R.drawable.frame_1_2};
    /**
     * Fourteen entries: six four-image layouts, then the three- to one-image layouts, matching
     * positions 0 to 13.
     */
    int[] frames_4 = {R.drawable.frame_4_1, R.drawable.frame_4_2, R.drawable.frame_4_3, R.drawable.frame_4_4,
            R.drawable.frame_4_5, R.drawable.frame_4_6, R.drawable.frame_3_1, R.drawable.frame_3_2,
            R.drawable.frame_3_3, R.drawable.frame_3_4, R.drawable.frame_2_1, R.drawable.frame_2_2,
            R.drawable.frame_1_1, R.drawable.frame_1_2};
    /**
     * Eighteen entries, starting with the four five-image layouts that setLayoutOption5_1 to 5_4
     * draw.
     */
    int[] frames_5 = {R.drawable.frame_5_1, R.drawable.frame_5_2, R.drawable.frame_5_3, R.drawable.frame_5_4,
            R.drawable.frame_4_1, R.drawable.frame_4_2, R.drawable.frame_4_3, R.drawable.frame_4_4,
            R.drawable.frame_4_5, R.drawable.frame_4_6, R.drawable.frame_3_1, R.drawable.frame_3_2,
            R.drawable.frame_3_3, R.drawable.frame_3_4, R.drawable.frame_2_1, R.drawable.frame_2_2,
            R.drawable.frame_1_1, R.drawable.frame_1_2};
    /**
     * Twenty-two entries: the four six-image layouts come first, so position 8 (frame_4_1) is the
     * first four-image layout here.
     */
    int[] frames_6 = {R.drawable.frame_6_1, R.drawable.frame_6_2, R.drawable.frame_6_3, R.drawable.frame_6_4,
            R.drawable.frame_5_1, R.drawable.frame_5_2, R.drawable.frame_5_3, R.drawable.frame_5_4,
            R.drawable.frame_4_1, R.drawable.frame_4_2, R.drawable.frame_4_3, R.drawable.frame_4_4,
            R.drawable.frame_4_5, R.drawable.frame_4_6, R.drawable.frame_3_1, R.drawable.frame_3_2,
            R.drawable.frame_3_3, R.drawable.frame_3_4, R.drawable.frame_2_1, R.drawable.frame_2_2,
            R.drawable.frame_1_1, R.drawable.frame_1_2};

    /**
     * Six single-image shape frames. These tile images are only for the picker, because the actual
     * layout for a position comes from the shapes.json asset in setShapeCollage.
     */
    int[] custom_frames_1 = {R.drawable.custom_frame_1_1,R.drawable.custom_frame_1_2,R.drawable.custom_frame_1_3,
            R.drawable.custom_frame_1_4,R.drawable.custom_frame_1_5,R.drawable.custom_frame_1_6};
    /**
     * Eighteen entries: twelve two-image shapes followed by the six single-image ones.
     */
    int[] custom_frames_2 = {R.drawable.custom_frame_2_1,R.drawable.custom_frame_2_2,R.drawable.custom_frame_2_3,
            R.drawable.custom_frame_2_4,R.drawable.custom_frame_2_5,R.drawable.custom_frame_2_6,
            R.drawable.custom_frame_2_7,R.drawable.custom_frame_2_8,R.drawable.custom_frame_2_9,
            R.drawable.custom_frame_2_10,R.drawable.custom_frame_2_11,R.drawable.custom_frame_2_12,
            R.drawable.custom_frame_1_1,R.drawable.custom_frame_1_2,R.drawable.custom_frame_1_3,
            R.drawable.custom_frame_1_4,R.drawable.custom_frame_1_5,R.drawable.custom_frame_1_6};
    /**
     * Twenty-nine entries: eleven three-image shapes, then the two- and one-image ones.
     */
    int[] custom_frames_3 = {R.drawable.custom_frame_3_1,R.drawable.custom_frame_3_2,R.drawable.custom_frame_3_3,
            R.drawable.custom_frame_3_4,R.drawable.custom_frame_3_5,R.drawable.custom_frame_3_6,
            R.drawable.custom_frame_3_7,R.drawable.custom_frame_3_8,R.drawable.custom_frame_3_9,
            R.drawable.custom_frame_3_10,R.drawable.custom_frame_3_11,R.drawable.custom_frame_2_1,
            R.drawable.custom_frame_2_2,R.drawable.custom_frame_2_3,R.drawable.custom_frame_2_4,
            R.drawable.custom_frame_2_5,R.drawable.custom_frame_2_6,R.drawable.custom_frame_2_7,
            R.drawable.custom_frame_2_8,R.drawable.custom_frame_2_9,R.drawable.custom_frame_2_10,
            R.drawable.custom_frame_2_11,R.drawable.custom_frame_2_12,R.drawable.custom_frame_1_1,
            R.drawable.custom_frame_1_2,R.drawable.custom_frame_1_3,R.drawable.custom_frame_1_4,
            R.drawable.custom_frame_1_5,R.drawable.custom_frame_1_6};

    static{
        // Runs once when the class is loaded, before any screen exists. The photo filter library
        // does its pixel work in this native library, so Filter.processFilter and the thumbnail
        // processing depend on it being loaded.
        System.loadLibrary("NativeImageProcessor");
    }
    /**
     * These three are static, so they are shared by every instance and keep their values after the
     * activity finishes.
     * <p>
     * These three fields are static, so their values belong to the class rather than to one
     * screen. They persist across activity instances, and other classes can read them without an
     * instance.
     * <p>
     * Static, so these values outlive this activity and are shared by every instance in the
     * process. onCreate always resets logoAlign, but sets logoPresent and logoImage only in the
     * logo lookup at its end. In onCreate, logoImage is cleared only when no logo source is found.
     */
    public static boolean logoPresent = false;
    /**
     * Written by worker threads in getLogoBitmap and setLayoutOption1, and read on the main thread
     * only after messages 8 or 2 arrive.
     */
    public static Bitmap  logoImage = null;
    /**
     * setLogoInLayout knows top_right, top_left, center and bottom_left. Any other string, this
     * default included, takes the bottom-right branch.
     */
    public static String logoAlign = "bottom_right";
    /**
     * Thirty-six entries: seven four-image shapes, then eleven three-, twelve two- and six
     * one-image shapes. This set is used for four images.
     */
    int[] custom_frames_4 = { R.drawable.custom_frame_4_1, R.drawable.custom_frame_4_2, R.drawable.custom_frame_4_3,
            R.drawable.custom_frame_4_4,R.drawable.custom_frame_4_5,R.drawable.custom_frame_4_6,R.drawable.custom_frame_4_7,
            R.drawable.custom_frame_3_1,R.drawable.custom_frame_3_2,R.drawable.custom_frame_3_3,R.drawable.custom_frame_3_4,R.drawable
            .custom_frame_3_5,R.drawable.custom_frame_3_6,R.drawable.custom_frame_3_7, R.drawable.custom_frame_3_8,R.drawable.custom_frame_3_9,
            R.drawable.custom_frame_3_10,R.drawable.custom_frame_3_11,R.drawable.custom_frame_2_1,R.drawable.custom_frame_2_2,
            R.drawable.custom_frame_2_3,R.drawable.custom_frame_2_4,R.drawable.custom_frame_2_5,R.drawable.custom_frame_2_6,
            R.drawable.custom_frame_2_7,R.drawable.custom_frame_2_8,R.drawable.custom_frame_2_9,R.drawable.custom_frame_2_10,
            R.drawable.custom_frame_2_11,R.drawable.custom_frame_2_12,R.drawable.custom_frame_1_1,R.drawable.custom_frame_1_2,
            R.drawable.custom_frame_1_3,R.drawable.custom_frame_1_4,R.drawable.custom_frame_1_5,R.drawable.custom_frame_1_6};

    /**
     * Forty-two entries, starting with six five-image shapes. It is used for both five and six
     * images, so custom positions for six images run 0 to 41.
     */
    int[] custom_frames_5 = { R.drawable.custom_frame_5_1, R.drawable.custom_frame_5_2, R.drawable.custom_frame_5_3,
            R.drawable.custom_frame_5_4,R.drawable.custom_frame_5_5,R.drawable.custom_frame_5_6,
            R.drawable.custom_frame_4_1, R.drawable.custom_frame_4_2, R.drawable.custom_frame_4_3,
            R.drawable.custom_frame_4_4,R.drawable.custom_frame_4_5,R.drawable.custom_frame_4_6,R.drawable.custom_frame_4_7,
            R.drawable.custom_frame_3_1,R.drawable.custom_frame_3_2,R.drawable.custom_frame_3_3,R.drawable.custom_frame_3_4,R.drawable
            .custom_frame_3_5,R.drawable.custom_frame_3_6,R.drawable.custom_frame_3_7, R.drawable.custom_frame_3_8,R.drawable.custom_frame_3_9,
            R.drawable.custom_frame_3_10,R.drawable.custom_frame_3_11,R.drawable.custom_frame_2_1,R.drawable.custom_frame_2_2,
            R.drawable.custom_frame_2_3,R.drawable.custom_frame_2_4,R.drawable.custom_frame_2_5,R.drawable.custom_frame_2_6,
            R.drawable.custom_frame_2_7,R.drawable.custom_frame_2_8,R.drawable.custom_frame_2_9,R.drawable.custom_frame_2_10,
            R.drawable.custom_frame_2_11,R.drawable.custom_frame_2_12,R.drawable.custom_frame_1_1,R.drawable.custom_frame_1_2,
            R.drawable.custom_frame_1_3,R.drawable.custom_frame_1_4,R.drawable.custom_frame_1_5,R.drawable.custom_frame_1_6};

    /**
     * Whitelist of JSON category keys. Any other key in background_resp is ignored when the
     * category list is built.
     */
    String[] bg_colors_code = {"floral","abstract","gradient","metallic","colors"};

    /**
     * Category whose images fill bgImageslist. onCreate resets it to "abstract", which also marks
     * that category as selected while parsing.
     */
    String bg_selected_colorcode = "abstract";
    /**
     * Chooses what the logo tab shows: the position options when true, noLogoText when false.
     */
    boolean shopHaveLogo = false;
    // Reacts to the results of logo (8), background (7) and image (2) loading; 1 only closes the dialog.
    private Handler mImageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Workers send 1 after a failure. It only hides the progress dialog and leaves the
            // current layout as it is.
            if (msg.what == 1) {
                dismissDialog();

            }else if(msg.what==8){
                // Sent by getLogoBitmap after onResume reloads a new logo. The logo is redrawn and
                // the logo tab is opened with its options, as if the user had tapped it.
                dismissDialog();
                setLogoInLayout();
                logoPresent = true;
                shopHaveLogo = true;
                setBottomLayoutDefaults();
                logoText.setTextColor(Color.parseColor("#FFFFFF"));
                if(shopHaveLogo){
                    logoOptionsLayout.setVisibility(View.VISIBLE);
                    setLogoDefaults();
                    showLogoOptions();
                }

                else
                    noLogoText.setVisibility(View.VISIBLE);

                collage_logo.setImageResource(R.drawable.ic_collage_logo_selected);
            }
            else if(msg.what==7){
                // Sent after updateBGImage has downloaded the background into
                // CollageActivity.bgImageBitmap.
                dismissDialog();
                updateBGInLayout();

            }
            else if (msg.what == 2) {
                // Sent by setLayoutOption1 once every source bitmap is loaded.
                dismissDialog();
                // Each original gets a mutable ARGB_8888 copy appended to the filtered list, which
                // setCollageLayout emptied before loading. The layouts then read unfiltered
                // copies, and the originals stay untouched for later filter passes.
                for (int i = 0; i < Constants.selectedImagesBitmap.size(); i++) {
                    Bitmap passBit = Constants.selectedImagesBitmap.get(i).copy(Bitmap.Config.ARGB_8888, true);
                    Constants.selectedFIlteredImagesBitmap.add(passBit);
                }
                // Needs at least one loaded bitmap, because the thumbnails are cut from index 0.
                setImageFiltersAdapter();

                // Draws the frame at the current index, which is 0 on the first load, so the first
                // basic layout for the image count appears.
                if (Constants.selectedImagesBitmap != null && Constants.selectedImagesBitmap.size() >= 1)
                    setFourCollageAdapter(fourCollagePos);

            }

        }

    };
    /**
     * Logo download source, taken in onCreate from the stored shop logo or the blog icon, and
     * again in onResume after a logo change.
     */
    String logoUrl = "";
    /**
     * Id of the chosen background image, or empty for none. changeBgImagesList uses it to keep the
     * right tile marked when the category list is rebuilt.
     */
    String bg_image_id = "";
    /**
     * Download URL of the chosen background, passed to Utils.getImageBitmap by updateBGImage.
     */
    String bg_image_url = "";
    /**
     * Chooses between the fixed setLayoutOption grids (true) and the shape collages (false). It
     * also picks which id table sendIntentToShoutOut uses.
     */
    boolean is_basic_frames = true;
    /**
     * Set when a background image is picked and cleared when it is deselected.
     */
    boolean is_background_present = false;
    /**
     * Logo opacity as a fraction. setLogoInLayout multiplies it by 255 for the image alpha, so 0.8
     * gives 204.
     */
    double logo_opacity_progress = 0.8;
    /**
     * Reference width of the shape coordinates in the JSON assets. Both shape methods set it to
     * 1080 before dividing by it.
     */
    float customWidthreq = 1120f;
    /**
     * Pixel side of the collage square, set in setCollageLayout. Dividing it by customWidthreq
     * gives the factor that scales the asset coordinates to screen pixels.
     */
    float customDeviceWeidth = 400f;

    /**
     * Binds the views, resets shared static state, builds the frame, background and filter
     * adapters, finds the logo source, and then starts loading the images. All bindings must
     * happen before setCollageLayout, because the layout methods change the layout params of these
     * views directly.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before any findViewById call below, or each lookup would
        // return null.
        setContentView(R.layout.activity_sinle_product_collage);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Tapping the delete icon asks for confirmation through showCancelCollageDialog rather
        // than closing at once.
        RippleView deleteIcon = (RippleView) findViewById(R.id.deleteIcon);
        deleteIcon.setOnRippleCompleteListener(this);

        // Needed later by saveImageToGallery and onActivityResult to choose the output size.
        myPreference = new MyPreference(this);

        // Bindings of the containers, panels and tab views that onComplete and
        // setBottomLayoutDefaults show and hide.
        photoSorter = (PromotionView) findViewById(R.id.photoSorter);
        backgroundLayouts = findViewById(R.id.backgroundLayouts);
        background_layouts = findViewById(R.id.background_layouts);
        stickerOptionsLayout = findViewById(R.id.stickerOtions);
        heading_frames = findViewById(R.id.heading_frames);
        selectBasicFramesText = findViewById(R.id.selectBasicFramesText);
        selectCustomFramesText = findViewById(R.id.selectCustomFramesText);
        logoOptionsLayout = findViewById(R.id.logoOtions);
        btmLayout = findViewById(R.id.btmLayout);
        editbtmLayout = findViewById(R.id.editbtmLayout);
        frames_layouts = findViewById(R.id.frames_layouts);
        mainLayout = (RelativeLayout) findViewById(R.id.collage_layout);
        logoLayout = (RelativeLayout) findViewById(R.id.logoLayout);
        collage_filter = (ImageView) findViewById(R.id.collage_filter);
        collage_frame = (ImageView) findViewById(R.id.collage_frame);
        collage_background = (ImageView) findViewById(R.id.collage_background);
        collage_logo = (ImageView) findViewById(R.id.collage_logo);
        collage_stickr = (ImageView) findViewById(R.id.collage_stickr);

        stickerLayout = findViewById(R.id.stickrLayout);
        // Shown only after an edit returns with request code 5, with the edited image.
        collageView = (ImageView) findViewById(R.id.collageImage);
        img_logoImage = (ImageView) findViewById(R.id.logoImage);
        stickerImage = (ImageView) findViewById(R.id.stickerImage);
        stickerOption0 = (ImageView) findViewById(R.id.stickerOption0);
        stickerOption1 = (ImageView) findViewById(R.id.stickerOption1);
        stickerOption2 = (ImageView) findViewById(R.id.stickerOption2);
        stickerOption3 = (ImageView) findViewById(R.id.stickerOption3);

        logoOption0 = (ImageView) findViewById(R.id.logoOption0);
        logoOption1 = (ImageView) findViewById(R.id.logoOption1);
        logoOption2 = (ImageView) findViewById(R.id.logoOption2);
        logoOption3 = (ImageView) findViewById(R.id.logoOption3);
        logoOption4 = (ImageView) findViewById(R.id.logoOption4);
        selectedLogoImage = (ImageView) findViewById(R.id.selectedLogoImage);
        selectedstickerImage = (ImageView) findViewById(R.id.selectedstickerImage);
        logoPositionText = (Textview_Proximanova_Heading) findViewById(R.id.logoPositionText);
        stickerPositionText = (Textview_Proximanova_Heading) findViewById(R.id.stickerPositionText);
        removeStickerBtn = (Textview_Proximanova_Heading) findViewById(R.id.removeStickerBtn);
        addBtnSticker = (Textview_Proximanova_Heading) findViewById(R.id.addBtnSticker);
        noLogoText = (Textview_Proximanova_Heading) findViewById(R.id.noLogoText);


        // The five horizontal lists: filters, the background images of a category, the categories,
        // custom frames and basic frames.
        filters_image_recycler = (RecyclerView) findViewById(R.id.filtersHorizontalList);
        background_variants_recycler = (RecyclerView) findViewById(R.id.backroundImageVariantsHorizontalList);
        background_image_recycler = (RecyclerView) findViewById(R.id.backroundImageHorizontalList);
        custom_frames_recycler = (RecyclerView) findViewById(R.id.customframesHorizontalList);
        frames_image_recycler = (RecyclerView) findViewById(R.id.framesHorizontalList);
        filterText = (Textview_Proximanova_Content) findViewById(R.id.filterText);
        colorText = (Textview_Proximanova_Content) findViewById(R.id.colorText);
        stickrText = (Textview_Proximanova_Content) findViewById(R.id.stickrText);
        logoText = (Textview_Proximanova_Content) findViewById(R.id.logoText);
        backgroundText = (Textview_Proximanova_Content) findViewById(R.id.backgroundText);
        // The frames tab starts active, so its label starts white while the others keep their
        // layout colour.
        colorText.setTextColor(Color.parseColor("#FFFFFF"));
        editShare = (RippleView) findViewById(R.id.editShare);

        collageView = (ImageView) findViewById(R.id.collageImage);
        addLogoSwitch = (Switch) findViewById(R.id.addLogoSwitch);
        // Start on the first basic frame. fourCollagePos is set to 0 again just before
        // setCollageLayout.
        fourCollagePos = 0;
        shopHaveLogo = false;
        is_basic_frames = true;
        // The activity itself handles the switch. showLogoOptions later sets the switch in code,
        // which also calls this listener when the state changes.
        addLogoSwitch.setOnCheckedChangeListener(this);

        // The activity is the click listener for the sticker and logo position buttons, the
        // frame-kind selectors and the no-logo prompt, and onClick dispatches on the view id.
        selectedstickerImage.setOnClickListener(this);
        selectBasicFramesText.setOnClickListener(this);
        selectCustomFramesText.setOnClickListener(this);
        addBtnSticker.setOnClickListener(this);
        removeStickerBtn.setOnClickListener(this);
        stickerOption0.setOnClickListener(this);
        stickerOption1.setOnClickListener(this);
        stickerOption2.setOnClickListener(this);
        stickerOption3.setOnClickListener(this);
        logoOption0.setOnClickListener(this);
        logoOption1.setOnClickListener(this);
        logoOption2.setOnClickListener(this);
        logoOption3.setOnClickListener(this);
        logoOption4.setOnClickListener(this);
        noLogoText.setOnClickListener(this);
        // No background image is chosen at start. Any later pick sets these three together.
        is_background_present = false;
        bg_image_id = "";
        bg_image_url = "";
        bg_selected_colorcode = "abstract";

        // Outer containers, one per layout. Their ids do not follow the field names: view0 to
        // view5 are frame1 to frame6, holding the six four-image layouts, and view5_N and view6_N
        // hold the five- and six-image layouts.
        frame1_1 = (LinearLayout) findViewById(R.id.view1_0);
        frame1_2 = (LinearLayout) findViewById(R.id.view1_1);
        frame2_1 = (LinearLayout) findViewById(R.id.view2_0);
        frame2_2 = (LinearLayout) findViewById(R.id.view2_1);
        frame3_1 = (LinearLayout) findViewById(R.id.view3_0);
        frame3_2 = (LinearLayout) findViewById(R.id.view3_1);
        frame3_3 = (LinearLayout) findViewById(R.id.view3_2);
        frame3_4 = (LinearLayout) findViewById(R.id.view3_3);
        frame1 = (LinearLayout) findViewById(R.id.view0);
        frame2 = (LinearLayout) findViewById(R.id.view1);
        frame3 = (LinearLayout) findViewById(R.id.view2);
        frame4 = (LinearLayout) findViewById(R.id.view3);
        frame5 = (LinearLayout) findViewById(R.id.view4);
        frame6 = (LinearLayout) findViewById(R.id.view5);
        frame5_1 = (LinearLayout) findViewById(R.id.view5_0);
        frame5_2 = (LinearLayout) findViewById(R.id.view5_1);
        frame5_3 = (LinearLayout) findViewById(R.id.view5_2);
        frame5_4 = (LinearLayout) findViewById(R.id.view5_3);
        frame6_1 = (LinearLayout) findViewById(R.id.view6_0);
        frame6_2 = (LinearLayout) findViewById(R.id.view6_1);
        frame6_3 = (LinearLayout) findViewById(R.id.view6_2);
        frame6_4 = (LinearLayout) findViewById(R.id.view6_3);

        // Frame image views for the one- and two-image layouts. Each setLayoutOption method sizes
        // the frames of its own variant.
        frame1_01 = (ImageView) findViewById(R.id.frame1_01);

        frame2_01 = (ImageView) findViewById(R.id.frame2_01);
        frame2_02 = (ImageView) findViewById(R.id.frame2_02);
        frame2_11 = (ImageView) findViewById(R.id.frame2_11);
        frame2_12 = (ImageView) findViewById(R.id.frame2_12);

        // Frame views of the four three-image layouts. The first digit after "3_" is the variant
        // and the last digit is the cell.
        frame3_01 = (ImageView) findViewById(R.id.frame3_01);
        frame3_02 = (ImageView) findViewById(R.id.frame3_02);
        frame3_03 = (ImageView) findViewById(R.id.frame3_03);
        frame3_11 = (ImageView) findViewById(R.id.frame3_11);
        frame3_12 = (ImageView) findViewById(R.id.frame3_12);
        frame3_13 = (ImageView) findViewById(R.id.frame3_13);
        frame3_21 = (ImageView) findViewById(R.id.frame3_21);
        frame3_22 = (ImageView) findViewById(R.id.frame3_22);
        frame3_23 = (ImageView) findViewById(R.id.frame3_23);
        frame3_31 = (ImageView) findViewById(R.id.frame3_31);
        frame3_32 = (ImageView) findViewById(R.id.frame3_32);
        frame3_33 = (ImageView) findViewById(R.id.frame3_33);

        // Frame views of the six four-image layouts. The tens digit is the variant (0 for 4_1 up
        // to 5 for 4_6) and the units digit is the cell.
        frame01 = (ImageView) findViewById(R.id.frame01);
        frame02 = (ImageView) findViewById(R.id.frame02);
        frame03 = (ImageView) findViewById(R.id.frame03);
        frame04 = (ImageView) findViewById(R.id.frame04);
        frame11 = (ImageView) findViewById(R.id.frame11);
        frame12 = (ImageView) findViewById(R.id.frame12);
        frame13 = (ImageView) findViewById(R.id.frame13);
        frame14 = (ImageView) findViewById(R.id.frame14);
        frame21 = (ImageView) findViewById(R.id.frame21);
        frame22 = (ImageView) findViewById(R.id.frame22);
        frame23 = (ImageView) findViewById(R.id.frame23);
        frame24 = (ImageView) findViewById(R.id.frame24);
        frame31 = (ImageView) findViewById(R.id.frame31);
        frame32 = (ImageView) findViewById(R.id.frame32);
        frame33 = (ImageView) findViewById(R.id.frame33);
        frame34 = (ImageView) findViewById(R.id.frame34);
        frame41 = (ImageView) findViewById(R.id.frame41);
        frame42 = (ImageView) findViewById(R.id.frame42);
        frame43 = (ImageView) findViewById(R.id.frame43);
        frame44 = (ImageView) findViewById(R.id.frame44);
        frame51 = (ImageView) findViewById(R.id.frame51);
        frame52 = (ImageView) findViewById(R.id.frame52);
        frame53 = (ImageView) findViewById(R.id.frame53);
        frame54 = (ImageView) findViewById(R.id.frame54);

        // The single image cell of setLayoutOption1_1 with its two scroll containers.
        view1_01 = (ImageView) findViewById(R.id.view1_01);
        scroll1_01 = (ScrollView) findViewById(R.id.scroll1_01);
        horiScroll1_01 = (HorizontalScrollView) findViewById(R.id.horiScroll1_01);


        // setLayoutOption1_2 draws a circular image, so it has no scroll containers, only a holder
        // layout.
        view1_02 = (ImageView) findViewById(R.id.view1_02);
        layout1_02 = (RelativeLayout) findViewById(R.id.layout1_02);

        // Cells of the stacked two-image layout (2_1) and, below, of the side-by-side one (2_2).
        view2_01 = (ImageView) findViewById(R.id.view2_01);
        view2_02 = (ImageView) findViewById(R.id.view2_02);
        scroll2_01 = (ScrollView) findViewById(R.id.scroll2_01);
        scroll2_02 = (ScrollView) findViewById(R.id.scroll2_02);
        horiScroll2_01 = (HorizontalScrollView) findViewById(R.id.horiScroll2_01);
        horiScroll2_02 = (HorizontalScrollView) findViewById(R.id.horiScroll2_02);

        view2_11 = (ImageView) findViewById(R.id.view2_11);
        view2_12 = (ImageView) findViewById(R.id.view2_12);
        scroll2_11 = (ScrollView) findViewById(R.id.scroll2_11);
        scroll2_12 = (ScrollView) findViewById(R.id.scroll2_12);
        horiScroll2_11 = (HorizontalScrollView) findViewById(R.id.horiScroll2_11);
        horiScroll2_12 = (HorizontalScrollView) findViewById(R.id.horiScroll2_12);

        // Cells of the four three-image layouts, 3_1 to 3_4, grouped by variant.
        view3_01 = (ImageView) findViewById(R.id.view3_01);
        view3_02 = (ImageView) findViewById(R.id.view3_02);
        view3_03 = (ImageView) findViewById(R.id.view3_03);
        scroll3_01 = (ScrollView) findViewById(R.id.scroll3_01);
        scroll3_02 = (ScrollView) findViewById(R.id.scroll3_02);
        scroll3_03 = (ScrollView) findViewById(R.id.scroll3_03);
        horiScroll3_01 = (HorizontalScrollView) findViewById(R.id.horiScroll3_01);
        horiScroll3_02 = (HorizontalScrollView) findViewById(R.id.horiScroll3_02);
        horiScroll3_03 = (HorizontalScrollView) findViewById(R.id.horiScroll3_03);

        view3_11 = (ImageView) findViewById(R.id.view3_11);
        view3_12 = (ImageView) findViewById(R.id.view3_12);
        view3_13 = (ImageView) findViewById(R.id.view3_13);
        scroll3_11 = (ScrollView) findViewById(R.id.scroll3_11);
        scroll3_12 = (ScrollView) findViewById(R.id.scroll3_12);
        scroll3_13 = (ScrollView) findViewById(R.id.scroll3_13);
        horiScroll3_11 = (HorizontalScrollView) findViewById(R.id.horiScroll3_11);
        horiScroll3_12 = (HorizontalScrollView) findViewById(R.id.horiScroll3_12);
        horiScroll3_13 = (HorizontalScrollView) findViewById(R.id.horiScroll3_13);

        view3_21 = (ImageView) findViewById(R.id.view3_21);
        view3_22 = (ImageView) findViewById(R.id.view3_22);
        view3_23 = (ImageView) findViewById(R.id.view3_23);
        scroll3_21 = (ScrollView) findViewById(R.id.scroll3_21);
        scroll3_22 = (ScrollView) findViewById(R.id.scroll3_22);
        scroll3_23 = (ScrollView) findViewById(R.id.scroll3_23);
        horiScroll3_21 = (HorizontalScrollView) findViewById(R.id.horiScroll3_21);
        horiScroll3_22 = (HorizontalScrollView) findViewById(R.id.horiScroll3_22);
        horiScroll3_23 = (HorizontalScrollView) findViewById(R.id.horiScroll3_23);

        view3_31 = (ImageView) findViewById(R.id.view3_31);
        view3_32 = (ImageView) findViewById(R.id.view3_32);
        view3_33 = (ImageView) findViewById(R.id.view3_33);
        scroll3_31 = (ScrollView) findViewById(R.id.scroll3_31);
        scroll3_32 = (ScrollView) findViewById(R.id.scroll3_32);
        scroll3_33 = (ScrollView) findViewById(R.id.scroll3_33);
        horiScroll3_31 = (HorizontalScrollView) findViewById(R.id.horiScroll3_31);
        horiScroll3_32 = (HorizontalScrollView) findViewById(R.id.horiScroll3_32);
        horiScroll3_33 = (HorizontalScrollView) findViewById(R.id.horiScroll3_33);

        // Cells of the 2x2 grid drawn by setLayoutOption4_1.
        view01 = (ImageView) findViewById(R.id.view01);
        view02 = (ImageView) findViewById(R.id.view02);
        view03 = (ImageView) findViewById(R.id.view03);
        view04 = (ImageView) findViewById(R.id.view04);
        scroll01 = (ScrollView) findViewById(R.id.scroll01);
        scroll02 = (ScrollView) findViewById(R.id.scroll02);
        scroll03 = (ScrollView) findViewById(R.id.scroll03);
        scroll04 = (ScrollView) findViewById(R.id.scroll04);
        horiScroll01 = (HorizontalScrollView) findViewById(R.id.horiScroll01);
        horiScroll02 = (HorizontalScrollView) findViewById(R.id.horiScroll02);
        horiScroll03 = (HorizontalScrollView) findViewById(R.id.horiScroll03);
        horiScroll04 = (HorizontalScrollView) findViewById(R.id.horiScroll04);

        // Cells of setLayoutOption4_2, where cells 1 and 4 are short and cells 2 and 3 are tall.
        view11 = (ImageView) findViewById(R.id.view11);
        view12 = (ImageView) findViewById(R.id.view12);
        view13 = (ImageView) findViewById(R.id.view13);
        view14 = (ImageView) findViewById(R.id.view14);
        scroll11 = (ScrollView) findViewById(R.id.scroll11);
        scroll12 = (ScrollView) findViewById(R.id.scroll12);
        scroll13 = (ScrollView) findViewById(R.id.scroll13);
        scroll14 = (ScrollView) findViewById(R.id.scroll14);
        horiScroll11 = (HorizontalScrollView) findViewById(R.id.horiScroll11);
        horiScroll12 = (HorizontalScrollView) findViewById(R.id.horiScroll12);
        horiScroll13 = (HorizontalScrollView) findViewById(R.id.horiScroll13);
        horiScroll14 = (HorizontalScrollView) findViewById(R.id.horiScroll14);

        // Cells of setLayoutOption4_3, the inverse of 4_2.
        view21 = (ImageView) findViewById(R.id.view21);
        view22 = (ImageView) findViewById(R.id.view22);
        view23 = (ImageView) findViewById(R.id.view23);
        view24 = (ImageView) findViewById(R.id.view24);
        scroll21 = (ScrollView) findViewById(R.id.scroll21);
        scroll22 = (ScrollView) findViewById(R.id.scroll22);
        scroll23 = (ScrollView) findViewById(R.id.scroll23);
        scroll24 = (ScrollView) findViewById(R.id.scroll24);
        horiScroll21 = (HorizontalScrollView) findViewById(R.id.horiScroll21);
        horiScroll22 = (HorizontalScrollView) findViewById(R.id.horiScroll22);
        horiScroll23 = (HorizontalScrollView) findViewById(R.id.horiScroll23);
        horiScroll24 = (HorizontalScrollView) findViewById(R.id.horiScroll24);

        // Cells of setLayoutOption4_4: two wide cells and two narrow ones.
        view31 = (ImageView) findViewById(R.id.view31);
        view32 = (ImageView) findViewById(R.id.view32);
        view33 = (ImageView) findViewById(R.id.view33);
        view34 = (ImageView) findViewById(R.id.view34);
        scroll31 = (ScrollView) findViewById(R.id.scroll31);
        scroll32 = (ScrollView) findViewById(R.id.scroll32);
        scroll33 = (ScrollView) findViewById(R.id.scroll33);
        scroll34 = (ScrollView) findViewById(R.id.scroll34);
        horiScroll31 = (HorizontalScrollView) findViewById(R.id.horiScroll31);
        horiScroll32 = (HorizontalScrollView) findViewById(R.id.horiScroll32);
        horiScroll33 = (HorizontalScrollView) findViewById(R.id.horiScroll33);
        horiScroll34 = (HorizontalScrollView) findViewById(R.id.horiScroll34);

        // Cells of setLayoutOption4_5: narrow, wide, wide, narrow.
        view41 = (ImageView) findViewById(R.id.view41);
        view42 = (ImageView) findViewById(R.id.view42);
        view43 = (ImageView) findViewById(R.id.view43);
        view44 = (ImageView) findViewById(R.id.view44);
        scroll41 = (ScrollView) findViewById(R.id.scroll41);
        scroll42 = (ScrollView) findViewById(R.id.scroll42);
        scroll43 = (ScrollView) findViewById(R.id.scroll43);
        scroll44 = (ScrollView) findViewById(R.id.scroll44);
        horiScroll41 = (HorizontalScrollView) findViewById(R.id.horiScroll41);
        horiScroll42 = (HorizontalScrollView) findViewById(R.id.horiScroll42);
        horiScroll43 = (HorizontalScrollView) findViewById(R.id.horiScroll43);
        horiScroll44 = (HorizontalScrollView) findViewById(R.id.horiScroll44);

        // Cells of setLayoutOption4_6: one tall cell and three short ones.
        view51 = (ImageView) findViewById(R.id.view51);
        view52 = (ImageView) findViewById(R.id.view52);
        view53 = (ImageView) findViewById(R.id.view53);
        view54 = (ImageView) findViewById(R.id.view54);
        scroll51 = (ScrollView) findViewById(R.id.scroll51);
        scroll52 = (ScrollView) findViewById(R.id.scroll52);
        scroll53 = (ScrollView) findViewById(R.id.scroll53);
        scroll54 = (ScrollView) findViewById(R.id.scroll54);
        horiScroll51 = (HorizontalScrollView) findViewById(R.id.horiScroll51);
        horiScroll52 = (HorizontalScrollView) findViewById(R.id.horiScroll52);
        horiScroll53 = (HorizontalScrollView) findViewById(R.id.horiScroll53);
        horiScroll54 = (HorizontalScrollView) findViewById(R.id.horiScroll54);

        // Frame views of the four five-image layouts, grouped by variant as named in the class
        // comment.
        frame5_01 = (ImageView) findViewById(R.id.frame5_01);
        frame5_02 = (ImageView) findViewById(R.id.frame5_02);
        frame5_03 = (ImageView) findViewById(R.id.frame5_03);
        frame5_04 = (ImageView) findViewById(R.id.frame5_04);
        frame5_05 = (ImageView) findViewById(R.id.frame5_05);

        frame5_11 = (ImageView) findViewById(R.id.frame5_11);
        frame5_12 = (ImageView) findViewById(R.id.frame5_12);
        frame5_13 = (ImageView) findViewById(R.id.frame5_13);
        frame5_14 = (ImageView) findViewById(R.id.frame5_14);
        frame5_15 = (ImageView) findViewById(R.id.frame5_15);

        frame5_21 = (ImageView) findViewById(R.id.frame5_21);
        frame5_22 = (ImageView) findViewById(R.id.frame5_22);
        frame5_23 = (ImageView) findViewById(R.id.frame5_23);
        frame5_24 = (ImageView) findViewById(R.id.frame5_24);
        frame5_25 = (ImageView) findViewById(R.id.frame5_25);

        frame5_31 = (ImageView) findViewById(R.id.frame5_31);
        frame5_32 = (ImageView) findViewById(R.id.frame5_32);
        frame5_33 = (ImageView) findViewById(R.id.frame5_33);
        frame5_34 = (ImageView) findViewById(R.id.frame5_34);
        frame5_35 = (ImageView) findViewById(R.id.frame5_35);

        // Cells of setLayoutOption5_1 to 5_4, five per variant.
        view5_01 = (ImageView) findViewById(R.id.view5_01);
        view5_02 = (ImageView) findViewById(R.id.view5_02);
        view5_03 = (ImageView) findViewById(R.id.view5_03);
        view5_04 = (ImageView) findViewById(R.id.view5_04);
        view5_05 = (ImageView) findViewById(R.id.view5_05);
        scroll5_01 = (ScrollView) findViewById(R.id.scroll5_01);
        scroll5_02 = (ScrollView) findViewById(R.id.scroll5_02);
        scroll5_03 = (ScrollView) findViewById(R.id.scroll5_03);
        scroll5_04 = (ScrollView) findViewById(R.id.scroll5_04);
        scroll5_05 = (ScrollView) findViewById(R.id.scroll5_05);
        horiScroll5_01 = (HorizontalScrollView) findViewById(R.id.horiScroll5_01);
        horiScroll5_02 = (HorizontalScrollView) findViewById(R.id.horiScroll5_02);
        horiScroll5_03 = (HorizontalScrollView) findViewById(R.id.horiScroll5_03);
        horiScroll5_04 = (HorizontalScrollView) findViewById(R.id.horiScroll5_04);
        horiScroll5_05 = (HorizontalScrollView) findViewById(R.id.horiScroll5_05);

        view5_11 = (ImageView) findViewById(R.id.view5_11);
        view5_12 = (ImageView) findViewById(R.id.view5_12);
        view5_13 = (ImageView) findViewById(R.id.view5_13);
        view5_14 = (ImageView) findViewById(R.id.view5_14);
        view5_15 = (ImageView) findViewById(R.id.view5_15);
        scroll5_11 = (ScrollView) findViewById(R.id.scroll5_11);
        scroll5_12 = (ScrollView) findViewById(R.id.scroll5_12);
        scroll5_13 = (ScrollView) findViewById(R.id.scroll5_13);
        scroll5_14 = (ScrollView) findViewById(R.id.scroll5_14);
        scroll5_15 = (ScrollView) findViewById(R.id.scroll5_15);
        horiScroll5_11 = (HorizontalScrollView) findViewById(R.id.horiScroll5_11);
        horiScroll5_12 = (HorizontalScrollView) findViewById(R.id.horiScroll5_12);
        horiScroll5_13 = (HorizontalScrollView) findViewById(R.id.horiScroll5_13);
        horiScroll5_14 = (HorizontalScrollView) findViewById(R.id.horiScroll5_14);
        horiScroll5_15 = (HorizontalScrollView) findViewById(R.id.horiScroll5_15);

        view5_21 = (ImageView) findViewById(R.id.view5_21);
        view5_22 = (ImageView) findViewById(R.id.view5_22);
        view5_23 = (ImageView) findViewById(R.id.view5_23);
        view5_24 = (ImageView) findViewById(R.id.view5_24);
        view5_25 = (ImageView) findViewById(R.id.view5_25);
        scroll5_21 = (ScrollView) findViewById(R.id.scroll5_21);
        scroll5_22 = (ScrollView) findViewById(R.id.scroll5_22);
        scroll5_23 = (ScrollView) findViewById(R.id.scroll5_23);
        scroll5_24 = (ScrollView) findViewById(R.id.scroll5_24);
        scroll5_25 = (ScrollView) findViewById(R.id.scroll5_25);
        horiScroll5_21 = (HorizontalScrollView) findViewById(R.id.horiScroll5_21);
        horiScroll5_22 = (HorizontalScrollView) findViewById(R.id.horiScroll5_22);
        horiScroll5_23 = (HorizontalScrollView) findViewById(R.id.horiScroll5_23);
        horiScroll5_24 = (HorizontalScrollView) findViewById(R.id.horiScroll5_24);
        horiScroll5_25 = (HorizontalScrollView) findViewById(R.id.horiScroll5_25);

        view5_31 = (ImageView) findViewById(R.id.view5_31);
        view5_32 = (ImageView) findViewById(R.id.view5_32);
        view5_33 = (ImageView) findViewById(R.id.view5_33);
        view5_34 = (ImageView) findViewById(R.id.view5_34);
        view5_35 = (ImageView) findViewById(R.id.view5_35);
        scroll5_31 = (ScrollView) findViewById(R.id.scroll5_31);
        scroll5_32 = (ScrollView) findViewById(R.id.scroll5_32);
        scroll5_33 = (ScrollView) findViewById(R.id.scroll5_33);
        scroll5_34 = (ScrollView) findViewById(R.id.scroll5_34);
        scroll5_35 = (ScrollView) findViewById(R.id.scroll5_35);
        horiScroll5_31 = (HorizontalScrollView) findViewById(R.id.horiScroll5_31);
        horiScroll5_32 = (HorizontalScrollView) findViewById(R.id.horiScroll5_32);
        horiScroll5_33 = (HorizontalScrollView) findViewById(R.id.horiScroll5_33);
        horiScroll5_34 = (HorizontalScrollView) findViewById(R.id.horiScroll5_34);
        horiScroll5_35 = (HorizontalScrollView) findViewById(R.id.horiScroll5_35);

        // Frame views and cells of the four six-image layouts, six per variant.
        frame6_01 = (ImageView) findViewById(R.id.frame6_01);
        frame6_02 = (ImageView) findViewById(R.id.frame6_02);
        frame6_03 = (ImageView) findViewById(R.id.frame6_03);
        frame6_04 = (ImageView) findViewById(R.id.frame6_04);
        frame6_05 = (ImageView) findViewById(R.id.frame6_05);
        frame6_06 = (ImageView) findViewById(R.id.frame6_06);

        frame6_11 = (ImageView) findViewById(R.id.frame6_11);
        frame6_12 = (ImageView) findViewById(R.id.frame6_12);
        frame6_13 = (ImageView) findViewById(R.id.frame6_13);
        frame6_14 = (ImageView) findViewById(R.id.frame6_14);
        frame6_15 = (ImageView) findViewById(R.id.frame6_15);
        frame6_16 = (ImageView) findViewById(R.id.frame6_16);

        frame6_21 = (ImageView) findViewById(R.id.frame6_21);
        frame6_22 = (ImageView) findViewById(R.id.frame6_22);
        frame6_23 = (ImageView) findViewById(R.id.frame6_23);
        frame6_24 = (ImageView) findViewById(R.id.frame6_24);
        frame6_25 = (ImageView) findViewById(R.id.frame6_25);
        frame6_26 = (ImageView) findViewById(R.id.frame6_26);

        frame6_31 = (ImageView) findViewById(R.id.frame6_31);
        frame6_32 = (ImageView) findViewById(R.id.frame6_32);
        frame6_33 = (ImageView) findViewById(R.id.frame6_33);
        frame6_34 = (ImageView) findViewById(R.id.frame6_34);
        frame6_35 = (ImageView) findViewById(R.id.frame6_35);
        frame6_36 = (ImageView) findViewById(R.id.frame6_36);

        view6_01 = (ImageView) findViewById(R.id.view6_01);
        view6_02 = (ImageView) findViewById(R.id.view6_02);
        view6_03 = (ImageView) findViewById(R.id.view6_03);
        view6_04 = (ImageView) findViewById(R.id.view6_04);
        view6_05 = (ImageView) findViewById(R.id.view6_05);
        view6_06 = (ImageView) findViewById(R.id.view6_06);
        scroll6_01 = (ScrollView) findViewById(R.id.scroll6_01);
        scroll6_02 = (ScrollView) findViewById(R.id.scroll6_02);
        scroll6_03 = (ScrollView) findViewById(R.id.scroll6_03);
        scroll6_04 = (ScrollView) findViewById(R.id.scroll6_04);
        scroll6_05 = (ScrollView) findViewById(R.id.scroll6_05);
        scroll6_06 = (ScrollView) findViewById(R.id.scroll6_06);
        horiScroll6_01 = (HorizontalScrollView) findViewById(R.id.horiScroll6_01);
        horiScroll6_02 = (HorizontalScrollView) findViewById(R.id.horiScroll6_02);
        horiScroll6_03 = (HorizontalScrollView) findViewById(R.id.horiScroll6_03);
        horiScroll6_04 = (HorizontalScrollView) findViewById(R.id.horiScroll6_04);
        horiScroll6_05 = (HorizontalScrollView) findViewById(R.id.horiScroll6_05);
        horiScroll6_06 = (HorizontalScrollView) findViewById(R.id.horiScroll6_06);

        view6_11 = (ImageView) findViewById(R.id.view6_11);
        view6_12 = (ImageView) findViewById(R.id.view6_12);
        view6_13 = (ImageView) findViewById(R.id.view6_13);
        view6_14 = (ImageView) findViewById(R.id.view6_14);
        view6_15 = (ImageView) findViewById(R.id.view6_15);
        view6_16 = (ImageView) findViewById(R.id.view6_16);
        scroll6_11 = (ScrollView) findViewById(R.id.scroll6_11);
        scroll6_12 = (ScrollView) findViewById(R.id.scroll6_12);
        scroll6_13 = (ScrollView) findViewById(R.id.scroll6_13);
        scroll6_14 = (ScrollView) findViewById(R.id.scroll6_14);
        scroll6_15 = (ScrollView) findViewById(R.id.scroll6_15);
        scroll6_16 = (ScrollView) findViewById(R.id.scroll6_16);
        horiScroll6_11 = (HorizontalScrollView) findViewById(R.id.horiScroll6_11);
        horiScroll6_12 = (HorizontalScrollView) findViewById(R.id.horiScroll6_12);
        horiScroll6_13 = (HorizontalScrollView) findViewById(R.id.horiScroll6_13);
        horiScroll6_14 = (HorizontalScrollView) findViewById(R.id.horiScroll6_14);
        horiScroll6_15 = (HorizontalScrollView) findViewById(R.id.horiScroll6_15);
        horiScroll6_16 = (HorizontalScrollView) findViewById(R.id.horiScroll6_16);

        view6_21 = (ImageView) findViewById(R.id.view6_21);
        view6_22 = (ImageView) findViewById(R.id.view6_22);
        view6_23 = (ImageView) findViewById(R.id.view6_23);
        view6_24 = (ImageView) findViewById(R.id.view6_24);
        view6_25 = (ImageView) findViewById(R.id.view6_25);
        view6_26 = (ImageView) findViewById(R.id.view6_26);
        scroll6_21 = (ScrollView) findViewById(R.id.scroll6_21);
        scroll6_22 = (ScrollView) findViewById(R.id.scroll6_22);
        scroll6_23 = (ScrollView) findViewById(R.id.scroll6_23);
        scroll6_24 = (ScrollView) findViewById(R.id.scroll6_24);
        scroll6_25 = (ScrollView) findViewById(R.id.scroll6_25);
        scroll6_26 = (ScrollView) findViewById(R.id.scroll6_26);
        horiScroll6_21 = (HorizontalScrollView) findViewById(R.id.horiScroll6_21);
        horiScroll6_22 = (HorizontalScrollView) findViewById(R.id.horiScroll6_22);
        horiScroll6_23 = (HorizontalScrollView) findViewById(R.id.horiScroll6_23);
        horiScroll6_24 = (HorizontalScrollView) findViewById(R.id.horiScroll6_24);
        horiScroll6_25 = (HorizontalScrollView) findViewById(R.id.horiScroll6_25);
        horiScroll6_26 = (HorizontalScrollView) findViewById(R.id.horiScroll6_26);

        view6_31 = (ImageView) findViewById(R.id.view6_31);
        view6_32 = (ImageView) findViewById(R.id.view6_32);
        view6_33 = (ImageView) findViewById(R.id.view6_33);
        view6_34 = (ImageView) findViewById(R.id.view6_34);
        view6_35 = (ImageView) findViewById(R.id.view6_35);
        view6_36 = (ImageView) findViewById(R.id.view6_36);
        scroll6_31 = (ScrollView) findViewById(R.id.scroll6_31);
        scroll6_32 = (ScrollView) findViewById(R.id.scroll6_32);
        scroll6_33 = (ScrollView) findViewById(R.id.scroll6_33);
        scroll6_34 = (ScrollView) findViewById(R.id.scroll6_34);
        scroll6_35 = (ScrollView) findViewById(R.id.scroll6_35);
        scroll6_36 = (ScrollView) findViewById(R.id.scroll6_36);
        horiScroll6_31 = (HorizontalScrollView) findViewById(R.id.horiScroll6_31);
        horiScroll6_32 = (HorizontalScrollView) findViewById(R.id.horiScroll6_32);
        horiScroll6_33 = (HorizontalScrollView) findViewById(R.id.horiScroll6_33);
        horiScroll6_34 = (HorizontalScrollView) findViewById(R.id.horiScroll6_34);
        horiScroll6_35 = (HorizontalScrollView) findViewById(R.id.horiScroll6_35);
        horiScroll6_36 = (HorizontalScrollView) findViewById(R.id.horiScroll6_36);

        // These sticker and background values are static on CollageActivity. Without this reset, a
        // sticker or background from an earlier collage screen would show up here.
        CollageActivity.is_sticker_present = false;
        CollageActivity.sticker_selected_color = 0;
        CollageActivity.stickerAlign = "top_left";
        CollageActivity.stickerImageBitmap = null;
        CollageActivity.bgImageBitmap = null;
        // A fresh map keyed by alignment ("top_left", "top_right", "bottom_left", "bottom_right").
        // The sticker options and the sticker result handler read their bitmap from it.
        Constants.collageStickersBitmap = new HashMap<>();
        // Reset because logoAlign is static and would otherwise keep the position chosen on an
        // earlier screen. The opacity is reset to 0.8 for the same reason.
        logoAlign = "bottom_right";
        logo_opacity_progress = 0.8;

        // Ripple-complete events of all these buttons go to onComplete, which dispatches on the
        // view id.
        RippleView submitImage = (RippleView) findViewById(R.id.submit_image);
        submitImage.setOnRippleCompleteListener(this);
        RippleView selectLogoLayout = (RippleView) findViewById(R.id.selectlogoLayout);
        selectLogoLayout.setOnRippleCompleteListener(this);
        RippleView filterLayout = (RippleView) findViewById(R.id.filterLayout);
        filterLayout.setOnRippleCompleteListener(this);
        RippleView frameLayout = (RippleView) findViewById(R.id.frameLayout);
        frameLayout.setOnRippleCompleteListener(this);
        RippleView backgroundLayout = (RippleView) findViewById(R.id.backgroundLayout);
        backgroundLayout.setOnRippleCompleteListener(this);
        RippleView stickerLayout1 = (RippleView) findViewById(R.id.stickerLayout);
        stickerLayout1.setOnRippleCompleteListener(this);
        RippleView discardCollage = (RippleView) findViewById(R.id.discardCollage);
        discardCollage.setOnRippleCompleteListener(this);
        RippleView shareCollage = (RippleView) findViewById(R.id.shareCollage);
        shareCollage.setOnRippleCompleteListener(this);
        editShare.setOnRippleCompleteListener(this);


        // Starting state: the collage and logo layers are visible, the frames panel is open and
        // the other panels are closed.
        mainLayout.setVisibility(View.VISIBLE);
        logoLayout.setVisibility(View.VISIBLE);
        background_layouts.setVisibility(View.GONE);
        stickerOptionsLayout.setVisibility(View.GONE);
        logoOptionsLayout.setVisibility(View.GONE);
        frames_layouts.setVisibility(View.VISIBLE);
        // Greys both frame-kind selectors before the basic one is highlighted, matching
        // is_basic_frames = true.
        setFramesLayoutDefaults();

        selectBasicFramesText.setBackgroundColor(getResources().getColor(R.color.app_green));
        selectBasicFramesText.setTextColor(getResources().getColor(R.color.white));
        selectBasicFramesText.setTypeface(null, Typeface.BOLD);

        // Created here, before the adapters that wrap them and before the JSON parsing that fills
        // the background lists.
        bgColorCodelist = new ArrayList<>();
        bgImageslist = new ArrayList<>();
        frames_list = new ArrayList<>();
        custom_frames_list = new ArrayList<>();
        thumbnailFilterList = new ArrayList<>();
        // Pick the frame sets that fit the number of selected images
        int[] frames_2 = frames_1;
        // Same size rule as the frames: more than five images uses the six-image basic set with
        // the five-image custom set (42 shapes). Four images gives frames_4 (14) and
        // custom_frames_4 (36). Zero or one image keeps the one-image sets.
        int[] custom_frames_2 = custom_frames_1;
        if (Constants.selectedImages.size() > 5) {
            frames_2 = frames_6;
            custom_frames_2 = custom_frames_5;
        } else if (Constants.selectedImages.size() > 4) {
            frames_2 = frames_5;
            custom_frames_2 = custom_frames_5;
        } else if (Constants.selectedImages.size() > 3) {
            frames_2 = frames_4;
            custom_frames_2 = custom_frames_4;
        } else if (Constants.selectedImages.size() > 2) {
            frames_2 = frames_3;
            custom_frames_2 = custom_frames_3;
        } else if (Constants.selectedImages.size() > 1) {
            // The local frames_2 hides the field, so the two-image field arrays are read through
            // this.
            frames_2 = this.frames_2;
            custom_frames_2 = this.custom_frames_2;
        }
        // Only the first basic frame starts selected, which agrees with fourCollagePos = 0 and
        // basic frames being active. No custom frame starts selected.
        for (int i = 0; i < frames_2.length; i++) {
            CollageFramesModel collageFramesModel = new CollageFramesModel();
            collageFramesModel.setSelectedImage(frames_2[i]);
            collageFramesModel.setSelected(false);
            if (i == 0) {
                collageFramesModel.setSelected(true);
            }
            frames_list.add(collageFramesModel);
        }
        for (int i = 0; i < custom_frames_2.length; i++) {
            CollageFramesModel collageFramesModel = new CollageFramesModel();
            collageFramesModel.setSelectedImage(custom_frames_2[i]);
            collageFramesModel.setSelected(false);
            custom_frames_list.add(collageFramesModel);
        }
        // If nothing is stored or the string is not valid JSON, the JSONObject constructor throws
        // and the catch below runs, leaving the category and image lists empty.
        background_resp = Utils.getStoredString(getApplicationContext(), "collage_backgrounds");
        try {
            JSONObject jsonObject = new JSONObject(background_resp);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Keys outside bg_colors_code are skipped, so unknown categories in the stored
                // JSON never reach the picker.
                if (Arrays.asList(bg_colors_code).contains(key)) {
                    StickerBackgroundSelectModel stickerBackgroundSelectModel = new StickerBackgroundSelectModel();
                    stickerBackgroundSelectModel.setBdId(key);
                    stickerBackgroundSelectModel.setSelected(false);
                    // With the default "abstract", that category starts highlighted.
                    if (bg_selected_colorcode.contentEquals(key)) {
                        stickerBackgroundSelectModel.setSelected(true);
                    }
                    // Fixed display ranks: abstract 0, floral 1, gradient 2, metallic 3, colors 4.
                    // These values feed the sort below.
                    if (key.contentEquals("floral")) {
                        stickerBackgroundSelectModel.setRank(1);
                    } else if (key.contentEquals("gradient")) {
                        stickerBackgroundSelectModel.setRank(2);
                    } else if (key.contentEquals("metallic")) {
                        stickerBackgroundSelectModel.setRank(3);
                    } else if (key.contentEquals("colors")) {
                        stickerBackgroundSelectModel.setRank(4);
                    } else if (key.contentEquals("abstract")) {
                        stickerBackgroundSelectModel.setRank(0);
                    }
                    bgColorCodelist.add(stickerBackgroundSelectModel);
                }
            }
            // Fills bgImageslist with the images of the default category.
            changeBgImagesList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so it also runs when parsing failed, on the empty or partly filled
        // list.
        Collections.sort(bgColorCodelist);

        // Tapping a category makes it the current one, re-marks the category tiles, and rebuilds
        // the image list for it. An image chosen earlier stays marked if its id appears in the new
        // category.
        bgImageAdapter = new StickerBackgroundColorAdapter(bgColorCodelist, getApplicationContext(), new DashboardDialogActivity.OnImageClickInterface() {
            @Override
            public void getCallBack(int pos) {
                bg_selected_colorcode = bgColorCodelist.get(pos).getBdId();
                setDropUpIconVisibility();
                changeBgImagesList();
                bgImageAdapter.notifyDataSetChanged();
                bgImagesListAdapter.notifyDataSetChanged();
            }
        });

        // Tapping the selected image removes the background and restores the plain layout colour.
        // Tapping any other image selects only that image and downloads it as the background.
        bgImagesListAdapter = new GIFBackgroundImageAdapter(bgImageslist, getApplicationContext(), new DashboardDialogActivity.OnImageClickInterface() {
            @Override
            public void getCallBack(int pos) {
                if (bgImageslist.get(pos).isSelected) {
                    is_background_present = false;
                    bg_image_id = "";
                    bg_image_url = "";
                    // Clears every image's flag. In the deselect branch this leaves no image
                    // selected.
                    setBgImageDropUpIconVisibility();
                    bgImagesListAdapter.notifyDataSetChanged();
                    mainLayout.setBackgroundColor(Color.parseColor("#B0D8E0"));
                } else {
                    is_background_present = true;
                    bg_image_id = bgImageslist.get(pos).getBdId();
                    bg_image_url = bgImageslist.get(pos).getBgImage();
                    setBgImageDropUpIconVisibility();
                    // Marks the tapped image after the flags were cleared, so exactly one tile is
                    // highlighted.
                    bgImageslist.get(pos).setSelected(true);
                    bgImagesListAdapter.notifyDataSetChanged();
                    // Downloads on a worker thread. The background appears only when message 7
                    // arrives.
                    updateBGImage();
                }
            }
        });


        // Selecting a basic frame clears the flags in both lists, so no custom tile stays
        // highlighted. The tapped index becomes fourCollagePos, and the collage is redrawn with
        // that layout.
        framesAdapter = new CollageFramesAdapter(frames_list, getApplicationContext(), new DashboardDialogActivity.OnImageClickInterface() {
            @Override
            public void getCallBack(int pos) {
                is_basic_frames = true;
                fourCollagePos = pos;
                setCollageFrameDropUpIconVisibility();
                setCollageCustomFrameDropUpIconVisibility();
                frames_list.get(fourCollagePos).setSelected(true);
                framesAdapter.notifyDataSetChanged();
                customFramesAdapter.notifyDataSetChanged();
                setFourCollageAdapter(fourCollagePos);
            }
        });


        // The same steps for shape frames, with is_basic_frames set to false so that
        // setFourCollageAdapter draws a PromotionView shape collage.
        customFramesAdapter = new CollageFramesAdapter(custom_frames_list, getApplicationContext(), new DashboardDialogActivity.OnImageClickInterface() {
            @Override
            public void getCallBack(int pos) {
                is_basic_frames = false;
                fourCollagePos = pos;
                setCollageFrameDropUpIconVisibility();
                setCollageCustomFrameDropUpIconVisibility();
                custom_frames_list.get(fourCollagePos).setSelected(true);
                framesAdapter.notifyDataSetChanged();
                customFramesAdapter.notifyDataSetChanged();
                setFourCollageAdapter(fourCollagePos);
            }
        });

        // All lists scroll horizontally, and each one gets its own LinearLayoutManager, because a
        // layout manager serves one RecyclerView.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        background_variants_recycler.setLayoutManager(mLayoutManager);
        background_variants_recycler.setAdapter(bgImagesListAdapter);

        LinearLayoutManager colorLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        background_image_recycler.setLayoutManager(colorLayoutManager);
        background_image_recycler.setAdapter(bgImageAdapter);

        LinearLayoutManager layoutManager3 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        frames_image_recycler.setLayoutManager(layoutManager3);
        frames_image_recycler.setAdapter(framesAdapter);

        LinearLayoutManager custom_frames_layout_manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        custom_frames_recycler.setLayoutManager(custom_frames_layout_manager);
        custom_frames_recycler.setAdapter(customFramesAdapter);

        logo_opacity_seekbar = (SeekBar) findViewById(R.id.logo_opacity_seekbar);
        logo_opacity_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Maps progress p to 1 - (5 - p) / 10, that is 0.5 + p / 10. For example p = 3
                // gives 0.8, which is alpha 204, p = 5 gives 1.0, and p = 0 gives 0.5.
                logo_opacity_progress = (1.0f - ((5 - seekBar.getProgress()) / 10.0f));
                setLogoInLayout();
            }
        });

        // Stored in Constants so that other screens can read the current shop as well.
        Constants.consumerCurrentShop = Utils.loadConsumerCurrentShop(CollageSingleProductActivity.this);
        String logo_url = Utils.getStoredString(CollageSingleProductActivity.this, "shop_logo_image");
        // The stored shop logo wins. Without it, a non-empty blog icon is used. Otherwise the logo
        // layer is hidden and the static logo state is cleared. Only the URL is chosen here:
        // setLayoutOption1 downloads the bitmap.
        if (Constants.consumerCurrentShop.getShop() != null && logo_url != null && logo_url.length() > 0) {
            logoPresent = true;
            shopHaveLogo = true;
            logoUrl = logo_url;
        } else if (Constants.consumerCurrentShop.getBlog() != null && Constants.consumerCurrentShop.getBlog().getBlogTypeIcon() != null && Constants.consumerCurrentShop.getBlog().getBlogTypeIcon().length() > 0) {
            logoPresent = true;
            shopHaveLogo = true;
            logoUrl = Constants.consumerCurrentShop.getBlog().getBlogTypeIcon();
        } else {
            shopHaveLogo = false;
            logoLayout.setVisibility(View.GONE);
            logoPresent = false;
            logoImage = null;
        }


        // The listener receives PromotionView edit clicks. setCollageLayout then sizes the square
        // and starts the image load, and the first collage appears when message 2 is handled.
        fourCollagePos = 0;
        photoSorter.setListener(this);
        setCollageLayout();

    }



    /**
     * Only deselects: every background image tile loses its flag, and callers mark the new choice
     * afterwards if there is one.
     */
    private void setBgImageDropUpIconVisibility() {

        for (int i = 0; i < bgImageslist.size(); i++) {
            bgImageslist.get(i).setSelected(false);            }
    }

    /**
     * Marks just the category whose id equals bg_selected_colorcode, clearing the rest.
     */
    private void setDropUpIconVisibility() {

        for (int i = 0; i < bgColorCodelist.size(); i++) {
            bgColorCodelist.get(i).setSelected(false);
            if(bg_selected_colorcode.contentEquals(bgColorCodelist.get(i).getBdId())){
                bgColorCodelist.get(i).setSelected(true);
            }
        }
    }

    /**
     * Rebuilds bgImageslist from background_resp for the current category. The JSON is parsed
     * again on each call, and an image is marked selected when its id equals bg_image_id. A parse
     * failure is only logged, which can leave the list empty or partly filled.
     */
    private void changeBgImagesList(){
        bgImageslist.clear();
        try {

            JSONObject bgcolorscodeJsonobj = new JSONObject(background_resp);
            Iterator<String> keys=bgcolorscodeJsonobj.keys();
            while( keys.hasNext() ) {
                String key=keys.next();
                // Only the array under the current category key is read. The other keys are
                // skipped.
                if(bg_selected_colorcode.contentEquals(key)) {

                    JSONArray sourcearray = bgcolorscodeJsonobj.getJSONArray(key);

                    if (sourcearray != null && sourcearray.length() > 0) {
                        for (int i = 0; i < sourcearray.length(); i++) {
                            // Each element is turned back into text and parsed again as its own
                            // object. optString gives "" for any missing field.
                            String data = sourcearray.get(i).toString();

                            JSONObject bgcolorglobalJsonobj = new JSONObject(data);
                            StickerBackgroundImageModel stickerBackgroundImageModel = new StickerBackgroundImageModel();
                            stickerBackgroundImageModel.setThumbImage(bgcolorglobalJsonobj.optString("thumbnail"));
                            stickerBackgroundImageModel.setBgImage(bgcolorglobalJsonobj.optString("image"));
                            stickerBackgroundImageModel.setBdId(bgcolorglobalJsonobj.optString("id"));
                            stickerBackgroundImageModel.setSelected(false);
                            // With an empty bg_image_id, an image is marked only if its id is also
                            // empty.
                            if(bg_image_id.contentEquals(bgcolorglobalJsonobj.optString("id"))){
                                stickerBackgroundImageModel.setSelected(true);
                            }
                            bgImageslist.add(stickerBackgroundImageModel);


                        }


                    }



                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Shows the wait dialog, downloads bg_image_url on a new thread into the static
     * CollageActivity.bgImageBitmap, and reports through the handler. The handler was created on
     * the main thread, so updateBGInLayout runs there.
     */
    private void updateBGImage() {
        showDialog(getResources().getString(R.string.wait));
        new Thread() {
            public void run() {
                try {


                    CollageActivity.bgImageBitmap = Utils.getImageBitmap(CollageSingleProductActivity.this,bg_image_url);
                    mImageHandler.sendMessage(mImageHandler.obtainMessage(7, 1, 0));

                } catch (Exception e) {
                    // A failure only closes the dialog, and the previous background stays.
                    mImageHandler.sendMessage(mImageHandler.obtainMessage(1, 1, 0));
                    e.printStackTrace();
                }

            }
        }.start();
    }

    /**
     * A null bitmap leaves whatever background mainLayout already had. Before API 16 only
     * setBackgroundDrawable exists, so the version check picks the call.
     */
    private void updateBGInLayout() {
        if(CollageActivity.bgImageBitmap!=null) {
            BitmapDrawable dr = new BitmapDrawable(getResources(), CollageActivity.bgImageBitmap);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                mainLayout.setBackgroundDrawable(dr);
            } else {
                mainLayout.setBackground(dr);
            }
        }
    }

    /**
     * Reloads the logo when the logo screen opened from noLogoText has set Constants.update_logo.
     * The flag is cleared first, so the reload happens once per change. If no logo URL is stored,
     * nothing else happens.
     */
    @Override
    public void onResume() {
        super.onResume();

        if(Constants.update_logo){
            Constants.update_logo = false;

            String logoimgurl = Utils.getStoredString(CollageSingleProductActivity.this,"shop_logo_image");
            if(logoimgurl!=null && logoimgurl.length()>0){
                dismissDialog();
                // The dialog stays up until the logo worker sends 8 or 1.
                showDialog(getResources().getString(R.string.wait));
                logoUrl = logoimgurl;
                getLogoBitmap();
            }

        }


    }
    /**
     * Shows the logo only when logoPresent is true and a bitmap has been loaded, and hides the
     * layer otherwise. A new RelativeLayout.LayoutParams is built on each call, so rules from an
     * earlier alignment do not carry over.
     */
    private void setLogoInLayout(){
        if(logoPresent && logoImage !=null ){

            logoLayout.setVisibility(View.VISIBLE);
            img_logoImage.setVisibility(View.VISIBLE);
            img_logoImage.setImageBitmap(logoImage);
            // Alpha runs 0 to 255, so the default 0.8 gives 204.
            img_logoImage.setImageAlpha((int)(logo_opacity_progress*255));

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            if(logoAlign.contentEquals("top_right")){
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                // Top alignments reuse the logo_margin_bottom dimension as a top margin, so the
                // logo sits the same distance from the top edge as bottom logos do from the
                // bottom.
                params.setMargins(0,(int)getResources().getDimension(R.dimen.logo_margin_bottom),0,0);

            }else if(logoAlign.contentEquals("top_left")){
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                params.setMargins(0,(int)getResources().getDimension(R.dimen.logo_margin_bottom),0,0);

            }else if(logoAlign.contentEquals("center")){
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

            }else if(logoAlign.contentEquals("bottom_left")){
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                params.setMargins(0,0,0,(int)getResources().getDimension(R.dimen.logo_margin_bottom));

            }else{
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                params.setMargins(0,0,0,(int)getResources().getDimension(R.dimen.logo_margin_bottom));

            }
            // The new params replace any earlier alignment, and requestLayout makes the view lay
            // out again with them.
            img_logoImage.setLayoutParams(params);
            img_logoImage.requestLayout();

        }else{
            logoLayout.setVisibility(View.GONE);
            img_logoImage.setVisibility(View.GONE);

        }
    }

    /**
     * Draws the static CollageActivity sticker when one is present, aligned like the logo, and
     * hides it otherwise. isCollageEditable only decides whether the preview in the sticker panel
     * is updated too.
     */
    private void setStickerInLayout(boolean isCollageEditable){

        if(CollageActivity.is_sticker_present && CollageActivity.stickerImageBitmap !=null ){
            // The resized result replaces the static bitmap, so a later call passes this already
            // processed bitmap to Utils.setLogoImageResize again.
            CollageActivity.stickerImageBitmap = Utils.setLogoImageResize(CollageSingleProductActivity.this,CollageActivity.stickerImageBitmap, true);

            stickerLayout.setVisibility(View.VISIBLE);
            stickerImage.setVisibility(View.VISIBLE);
            stickerImage.setImageBitmap(CollageActivity.stickerImageBitmap);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            if(CollageActivity.stickerAlign.contentEquals("top_right")){
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                params.setMargins(0,(int)getResources().getDimension(R.dimen.logo_margin_bottom),0,0);

            }else if(CollageActivity.stickerAlign.contentEquals("top_left")){
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                params.setMargins(0,(int)getResources().getDimension(R.dimen.logo_margin_bottom),0,0);

            }else if(CollageActivity.stickerAlign.contentEquals("center")){
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

            }else if(CollageActivity.stickerAlign.contentEquals("bottom_left")){
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                params.setMargins(0,0,0,(int)getResources().getDimension(R.dimen.logo_margin_bottom));

            }else{
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                params.setMargins(0,0,0,(int)getResources().getDimension(R.dimen.logo_margin_bottom));

            }
            stickerImage.setLayoutParams(params);
            stickerImage.requestLayout();

            if(CollageActivity.stickerImageBitmap !=null && isCollageEditable) {
                selectedstickerImage.setImageBitmap(CollageActivity.stickerImageBitmap);
            }


        }else{
            stickerLayout.setVisibility(View.GONE);
            stickerImage.setVisibility(View.GONE);

        }
    }
    /**
     * Clears every basic frame's flag. The frame callbacks then mark the tapped one.
     */
    private void setCollageFrameDropUpIconVisibility(){
        for (int i = 0; i < frames_list.size(); i++) {
            frames_list.get(i).setSelected(false);

        }
    }

    /**
     * Same for the shape frame list. Both lists are cleared on every frame tap, whichever tab it
     * came from.
     */
    private void setCollageCustomFrameDropUpIconVisibility(){
        for (int i = 0; i < custom_frames_list.size(); i++) {
            custom_frames_list.get(i).setSelected(false);

        }
    }

    /**
     * Called both for user toggles and when showLogoOptions sets the switch, since setChecked
     * informs this listener whenever the state changes.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        switch (compoundButton.getId()) {
            case R.id.addLogoSwitch:

                if(b){
                    logoPresent = true;
                }else{
                    logoPresent = false;
                }
                setLogoInLayout();

                break;

        }

    }

    /**
     * Computes the collage square from the screen width, sizes every stacked layer to it, and
     * starts loading the images. For example, with a 1080 px screen, density 2 and a 16 px padding
     * dimension: matrix = 8, widthPixels = 1080 - 40 = 1040, frameWidth = 1040 - 16 = 1024, and
     * the square side is 1040 + 16 = 1056.
     */
    private void setCollageLayout(){

        dismissDialog();
        showDialog(getResources().getString(R.string.wait));

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int widthPixels = displaymetrics.widthPixels;

        // Turns the padding dimension from px back into whole dp, so that dpToPx can rebuild pixel
        // offsets from it. The (int) cast truncates any fraction.
        int matrix = (int)(getResources().getDimension(R.dimen.collage_four_padding)/getResources().getDisplayMetrics().density);
        widthPixels = widthPixels-Utils.dpToPx(CollageSingleProductActivity.this,4 + (matrix*2));
        frameWidth = widthPixels- Utils.dpToPx(CollageSingleProductActivity.this,matrix);
        // The shape collages scale the asset coordinates by this side over 1080, which is 1056 /
        // 1080 ≈ 0.978 in the example above.
        customDeviceWeidth = (float)widthPixels+ Utils.dpToPx(CollageSingleProductActivity.this,matrix);

        // PromotionView, collageView, mainLayout and the sticker and logo layers all get the same
        // square, so the overlays line up with the collage.
        photoSorter.getLayoutParams().width = widthPixels+Utils.dpToPx(CollageSingleProductActivity.this,matrix);
        photoSorter.getLayoutParams().height = widthPixels+Utils.dpToPx(CollageSingleProductActivity.this,matrix);
        collageView.getLayoutParams().height = widthPixels+Utils.dpToPx(CollageSingleProductActivity.this,matrix);
        collageView.getLayoutParams().width = widthPixels+ Utils.dpToPx(CollageSingleProductActivity.this,matrix);

        mainLayout.getLayoutParams().height = widthPixels+ Utils.dpToPx(CollageSingleProductActivity.this,matrix);
        mainLayout.getLayoutParams().width = widthPixels+ Utils.dpToPx(CollageSingleProductActivity.this,matrix);

        stickerLayout.getLayoutParams().height = widthPixels+ Utils.dpToPx(CollageSingleProductActivity.this,matrix);
        stickerLayout.getLayoutParams().width = widthPixels+ Utils.dpToPx(CollageSingleProductActivity.this,matrix);

        logoLayout.getLayoutParams().height = widthPixels+ Utils.dpToPx(CollageSingleProductActivity.this,matrix);
        logoLayout.getLayoutParams().width = widthPixels+ Utils.dpToPx(CollageSingleProductActivity.this,matrix);


        // Both shared lists are replaced before loading starts. The worker adds to the first one,
        // and message 2 appends the copies to the second one.
        Constants.selectedImagesBitmap = new ArrayList<Bitmap>();
        Constants.selectedFIlteredImagesBitmap = new ArrayList<Bitmap>();
        setLayoutOption1();

    }


    /**
     * Downloads logoUrl on a new thread and resizes it with Utils.setLogoImageResize into the
     * static logoImage. Message 8 follows on success, or 1 on failure.
     */
    private void getLogoBitmap(){
        new Thread(){
            public void run(){
                try {
                    logoImage = Utils.setLogoImageResize(CollageSingleProductActivity.this,Utils.getImageBitmap(CollageSingleProductActivity.this,logoUrl),true);
                    mImageHandler.sendMessage(mImageHandler.obtainMessage(8, 1, 0));
                }
                catch(Exception e)
                {

                    mImageHandler.sendMessage(mImageHandler.obtainMessage(1, 1, 0));
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Loads the product bitmaps on a worker thread and then sends message 2. Only the first six
     * entries of Constants.selectedImages are read. With a null or empty list no thread starts and
     * no message is sent.
     */
    private void setLayoutOption1(){

        if (Constants.selectedImages != null && Constants.selectedImages.size()>0) {


            new Thread(){
                public void run(){
                    try {

                        // The list was just replaced by an empty one, so adding at indexes 0 to 5
                        // in order appends, and the list ends up in selection order.
                        Constants.selectedImagesBitmap.add(0, Utils.getProductImageBitmap(CollageSingleProductActivity.this, Constants.selectedImages.get(0)));
                        if(Constants.selectedImages.size()>1)
                            Constants.selectedImagesBitmap.add(1, Utils.getProductImageBitmap(CollageSingleProductActivity.this, Constants.selectedImages.get(1)));

                        if(Constants.selectedImages.size()>2)
                            Constants.selectedImagesBitmap.add(2, Utils.getProductImageBitmap(CollageSingleProductActivity.this, Constants.selectedImages.get(2)));

                        if(Constants.selectedImages.size()>3)
                            Constants.selectedImagesBitmap.add(3, Utils.getProductImageBitmap(CollageSingleProductActivity.this, Constants.selectedImages.get(3)));

                        if(Constants.selectedImages.size()>4)
                            Constants.selectedImagesBitmap.add(4, Utils.getProductImageBitmap(CollageSingleProductActivity.this, Constants.selectedImages.get(4)));

                        if(Constants.selectedImages.size()>5)
                            Constants.selectedImagesBitmap.add(5, Utils.getProductImageBitmap(CollageSingleProductActivity.this, Constants.selectedImages.get(5)));

                        // The logo is downloaded in the same try block as the product images. An
                        // exception from any of these calls sends message 1 instead of 2, so the
                        // collage is not built.
                        logoImage = Utils.setLogoImageResize(CollageSingleProductActivity.this,Utils.getImageBitmap(CollageSingleProductActivity.this,logoUrl),true);

                        mImageHandler.sendMessage(mImageHandler.obtainMessage(2, 1, 0));
                    }
                    catch(Exception e)
                    {

                        mImageHandler.sendMessage(mImageHandler.obtainMessage(1, 1, 0));
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }
    /**
     * Dismisses any current dialog first and then shows a new non-cancelable one. Each showDialog
     * has to be matched by dismissDialog, usually in a handler branch.
     */
    private void showDialog(String mssg)
    {
        dismissDialog();
        progressDialog = new CustomProgressDialog(this);
        progressDialog.setMessage(mssg);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
    /**
     * A null or hidden dialog is skipped. An exception from dismiss is caught and logged instead
     * of crashing the screen.
     */
    private void dismissDialog()
    {
        try
        {
            if(progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Builds the filter strip from a square thumbnail of the first image, using
     * ImageFilterManager's static thumbnail list, which is cleared first. Each filter tap rebuilds
     * every filtered bitmap from the untouched originals, so filters never stack, and then redraws
     * the current frame.
     */
    private void setImageFiltersAdapter(){
        // Both sides come from the thumbnail_size dimension, and extractThumbnail centre-crops the
        // first image to that square.
        Bitmap src = ThumbnailUtils.extractThumbnail(Constants.selectedImagesBitmap.get(0), (int)getResources().getDimension(R.dimen.thumbnail_size), (int)getResources().getDimension(R.dimen.thumbnail_size));

        ImageFilterManager.clearThumbs();
        thumbnailFilterList.clear();

        ImagesFilterModel model = new ImagesFilterModel();
        model.image = src;
        // The unfiltered entry goes in first so that it lands at index 0, which the callback
        // treats as "no filter".
        model.filterName = "Normal";
        ImageFilterManager.addThumb(model);

        for(Filter filter: UIUtils.getFilterPack(CollageSingleProductActivity.this)) {
            ImagesFilterModel model2 = new ImagesFilterModel();
            model2.image = src;
            model2.filter = filter;
            model2.filterName = filter.getName();
            ImageFilterManager.addThumb(model2);
        }
        // processThumbs returns the processed thumbnails, and the adapter shows them in the order
        // they were added.
        thumbnailFilterList.addAll(ImageFilterManager.processThumbs(CollageSingleProductActivity.this));
        filtersAdapter = new ImagesFilterAdapter(thumbnailFilterList, getApplicationContext(), 0, new DashboardDialogActivity.OnImageClickInterface() {
            @Override
            public void getCallBack(int pos) {
                Bitmap bm;
                // The static list is replaced rather than cleared. The setLayoutOption methods
                // read Constants.selectedFIlteredImagesBitmap again on each call, so they see the
                // new list.
                Constants.selectedFIlteredImagesBitmap = new ArrayList<Bitmap>();
                for (int i=0; i<Constants.selectedImagesBitmap.size();i++){

                   if(pos==0){
                       // Position 0 stores a plain mutable copy, which undoes any earlier filter.
                       bm = Constants.selectedImagesBitmap.get(i).copy(Bitmap.Config.ARGB_8888, true);
                       Constants.selectedFIlteredImagesBitmap.add(bm);
                   }else{
                       bm = Constants.selectedImagesBitmap.get(i).copy(Bitmap.Config.ARGB_8888, true);
                       // processFilter runs on a fresh copy, never on an original, so the
                       // originals stay usable for the next filter choice.
                       Constants.selectedFIlteredImagesBitmap.add(thumbnailFilterList.get(pos).filter.processFilter(bm));
                   }
                }

                filtersAdapter.notifyDataSetChanged();
                if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size()>=1) {
                    setFourCollageAdapter(fourCollagePos);
                }

            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(CollageSingleProductActivity.this, LinearLayoutManager.HORIZONTAL, false);
        filters_image_recycler.setLayoutManager(layoutManager);
        filters_image_recycler.setAdapter(filtersAdapter);

    }


    /**
     * Hides all 22 layout containers and then either shows the one basic layout chosen by count
     * and position, or switches to a shape collage. The branch depends on the number of filtered
     * bitmaps, and positions follow the order of the matching frames_N array. A position outside
     * that range, or a count of 0 or above 6, leaves every container hidden.
     */
    private void setFourCollageAdapter(int position) {

        frame1_1.setVisibility(View.GONE);
        frame1_2.setVisibility(View.GONE);
        frame2_1.setVisibility(View.GONE);
        frame2_2.setVisibility(View.GONE);
        frame3_1.setVisibility(View.GONE);
        frame3_2.setVisibility(View.GONE);
        frame3_3.setVisibility(View.GONE);
        frame3_4.setVisibility(View.GONE);
        frame1.setVisibility(View.GONE);
        frame2.setVisibility(View.GONE);
        frame3.setVisibility(View.GONE);
        frame4.setVisibility(View.GONE);
        frame5.setVisibility(View.GONE);
        frame6.setVisibility(View.GONE);
        frame5_1.setVisibility(View.GONE);
        frame5_2.setVisibility(View.GONE);
        frame5_3.setVisibility(View.GONE);
        frame5_4.setVisibility(View.GONE);
        frame6_1.setVisibility(View.GONE);
        frame6_2.setVisibility(View.GONE);
        frame6_3.setVisibility(View.GONE);
        frame6_4.setVisibility(View.GONE);

        // Worked example: with five bitmaps, position 6 shows frame3 and runs setLayoutOption4_3,
        // matching frames_5[6] = frame_4_3. Each grid layout reads only as many bitmaps as it has
        // cells, in list order.
        if (is_basic_frames) {
            photoSorter.setVisibility(View.GONE);
            if (Constants.selectedFIlteredImagesBitmap.size() == 6) {
                if (position == 0) {

                    frame6_1.setVisibility(View.VISIBLE);
                    setLayoutOption6_1(frameWidth);
                } else if (position == 1) {

                    frame6_2.setVisibility(View.VISIBLE);
                    setLayoutOption6_2(frameWidth);
                } else if (position == 2) {

                    frame6_3.setVisibility(View.VISIBLE);
                    setLayoutOption6_3(frameWidth);
                } else if (position == 3) {

                    frame6_4.setVisibility(View.VISIBLE);
                    setLayoutOption6_4(frameWidth);
                } else if (position == 4) {

                    frame5_1.setVisibility(View.VISIBLE);
                    setLayoutOption5_1(frameWidth);
                } else if (position == 5) {

                    frame5_2.setVisibility(View.VISIBLE);
                    setLayoutOption5_2(frameWidth);
                } else if (position == 6) {

                    frame5_3.setVisibility(View.VISIBLE);
                    setLayoutOption5_3(frameWidth);
                } else if (position == 7) {

                    frame5_4.setVisibility(View.VISIBLE);
                    setLayoutOption5_4(frameWidth);
                } else if (position == 8) {

                    // frame1 is the container with id view0, which holds the 2x2 layout of
                    // setLayoutOption4_1. frame2 to frame6 follow with 4_2 to 4_6.
                    frame1.setVisibility(View.VISIBLE);
                    setLayoutOption4_1(frameWidth);
                } else if (position == 9) {

                    frame2.setVisibility(View.VISIBLE);
                    setLayoutOption4_2(frameWidth);
                } else if (position == 10) {

                    frame3.setVisibility(View.VISIBLE);
                    setLayoutOption4_3(frameWidth);
                } else if (position == 11) {

                    frame4.setVisibility(View.VISIBLE);
                    setLayoutOption4_4(frameWidth);
                } else if (position == 12) {

                    frame5.setVisibility(View.VISIBLE);
                    setLayoutOption4_5(frameWidth);
                } else if (position == 13) {

                    frame6.setVisibility(View.VISIBLE);
                    setLayoutOption4_6(frameWidth);
                } else if (position == 14) {

                    frame3_1.setVisibility(View.VISIBLE);
                    setLayoutOption3_1(frameWidth);
                } else if (position == 15) {

                    frame3_2.setVisibility(View.VISIBLE);
                    setLayoutOption3_2(frameWidth);
                } else if (position == 16) {

                    frame3_3.setVisibility(View.VISIBLE);
                    setLayoutOption3_3(frameWidth);
                } else if (position == 17) {

                    frame3_4.setVisibility(View.VISIBLE);
                    setLayoutOption3_4(frameWidth);
                } else if (position == 18) {

                    frame2_1.setVisibility(View.VISIBLE);
                    setLayoutOption2_1(frameWidth);
                } else if (position == 19) {

                    frame2_2.setVisibility(View.VISIBLE);
                    setLayoutOption2_2(frameWidth);
                } else if (position == 20) {

                    frame1_1.setVisibility(View.VISIBLE);
                    setLayoutOption1_1(frameWidth);
                } else if (position == 21) {

                    frame1_2.setVisibility(View.VISIBLE);
                    setLayoutOption1_2(frameWidth);
                }
            } else if (Constants.selectedFIlteredImagesBitmap.size() == 5) {
                if (position == 0) {
                    frame5_1.setVisibility(View.VISIBLE);
                    setLayoutOption5_1(frameWidth);
                } else if (position == 1) {
                    frame5_2.setVisibility(View.VISIBLE);
                    setLayoutOption5_2(frameWidth);
                } else if (position == 2) {
                    frame5_3.setVisibility(View.VISIBLE);
                    setLayoutOption5_3(frameWidth);
                } else if (position == 3) {
                    frame5_4.setVisibility(View.VISIBLE);
                    setLayoutOption5_4(frameWidth);
                } else if (position == 4) {
                    frame1.setVisibility(View.VISIBLE);
                    setLayoutOption4_1(frameWidth);
                } else if (position == 5) {
                    frame2.setVisibility(View.VISIBLE);
                    setLayoutOption4_2(frameWidth);
                } else if (position == 6) {
                    frame3.setVisibility(View.VISIBLE);
                    setLayoutOption4_3(frameWidth);
                } else if (position == 7) {
                    frame4.setVisibility(View.VISIBLE);
                    setLayoutOption4_4(frameWidth);
                } else if (position == 8) {
                    frame5.setVisibility(View.VISIBLE);
                    setLayoutOption4_5(frameWidth);
                } else if (position == 9) {
                    frame6.setVisibility(View.VISIBLE);
                    setLayoutOption4_6(frameWidth);
                } else if (position == 10) {
                    frame3_1.setVisibility(View.VISIBLE);
                    setLayoutOption3_1(frameWidth);
                } else if (position == 11) {
                    frame3_2.setVisibility(View.VISIBLE);
                    setLayoutOption3_2(frameWidth);
                } else if (position == 12) {
                    frame3_3.setVisibility(View.VISIBLE);
                    setLayoutOption3_3(frameWidth);
                } else if (position == 13) {
                    frame3_4.setVisibility(View.VISIBLE);
                    setLayoutOption3_4(frameWidth);
                } else if (position == 14) {
                    frame2_1.setVisibility(View.VISIBLE);
                    setLayoutOption2_1(frameWidth);
                } else if (position == 15) {
                    frame2_2.setVisibility(View.VISIBLE);
                    setLayoutOption2_2(frameWidth);
                } else if (position == 16) {
                    frame1_1.setVisibility(View.VISIBLE);
                    setLayoutOption1_1(frameWidth);
                } else if (position == 17) {
                    frame1_2.setVisibility(View.VISIBLE);
                    setLayoutOption1_2(frameWidth);
                }
            } else if (Constants.selectedFIlteredImagesBitmap.size() == 4) {
                if (position == 0) {
                    frame1.setVisibility(View.VISIBLE);
                    setLayoutOption4_1(frameWidth);
                } else if (position == 1) {
                    frame2.setVisibility(View.VISIBLE);
                    setLayoutOption4_2(frameWidth);
                } else if (position == 2) {
                    frame3.setVisibility(View.VISIBLE);
                    setLayoutOption4_3(frameWidth);
                } else if (position == 3) {
                    frame4.setVisibility(View.VISIBLE);
                    setLayoutOption4_4(frameWidth);
                } else if (position == 4) {
                    frame5.setVisibility(View.VISIBLE);
                    setLayoutOption4_5(frameWidth);
                } else if (position == 5) {
                    frame6.setVisibility(View.VISIBLE);
                    setLayoutOption4_6(frameWidth);
                } else if (position == 6) {
                    frame3_1.setVisibility(View.VISIBLE);
                    setLayoutOption3_1(frameWidth);
                } else if (position == 7) {
                    frame3_2.setVisibility(View.VISIBLE);
                    setLayoutOption3_2(frameWidth);
                } else if (position == 8) {
                    frame3_3.setVisibility(View.VISIBLE);
                    setLayoutOption3_3(frameWidth);
                } else if (position == 9) {
                    frame3_4.setVisibility(View.VISIBLE);
                    setLayoutOption3_4(frameWidth);
                } else if (position == 10) {
                    frame2_1.setVisibility(View.VISIBLE);
                    setLayoutOption2_1(frameWidth);
                } else if (position == 11) {
                    frame2_2.setVisibility(View.VISIBLE);
                    setLayoutOption2_2(frameWidth);
                } else if (position == 12) {
                    frame1_1.setVisibility(View.VISIBLE);
                    setLayoutOption1_1(frameWidth);
                } else if (position == 13) {
                    frame1_2.setVisibility(View.VISIBLE);
                    setLayoutOption1_2(frameWidth);
                }
            } else if (Constants.selectedFIlteredImagesBitmap.size() == 3) {
                if (position == 0) {
                    frame3_1.setVisibility(View.VISIBLE);
                    setLayoutOption3_1(frameWidth);
                } else if (position == 1) {
                    frame3_2.setVisibility(View.VISIBLE);
                    setLayoutOption3_2(frameWidth);
                } else if (position == 2) {
                    frame3_3.setVisibility(View.VISIBLE);
                    setLayoutOption3_3(frameWidth);
                } else if (position == 3) {
                    frame3_4.setVisibility(View.VISIBLE);
                    setLayoutOption3_4(frameWidth);
                } else if (position == 4) {
                    frame2_1.setVisibility(View.VISIBLE);
                    setLayoutOption2_1(frameWidth);
                } else if (position == 5) {
                    frame2_2.setVisibility(View.VISIBLE);
                    setLayoutOption2_2(frameWidth);
                } else if (position == 6) {
                    frame1_1.setVisibility(View.VISIBLE);
                    setLayoutOption1_1(frameWidth);
                } else if (position == 7) {
                    frame1_2.setVisibility(View.VISIBLE);
                    setLayoutOption1_2(frameWidth);
                }
            } else if (Constants.selectedFIlteredImagesBitmap.size() == 2) {
                if (position == 0) {
                    frame2_1.setVisibility(View.VISIBLE);
                    setLayoutOption2_1(frameWidth);
                } else if (position == 1) {
                    frame2_2.setVisibility(View.VISIBLE);
                    setLayoutOption2_2(frameWidth);
                } else if (position == 2) {
                    frame1_1.setVisibility(View.VISIBLE);
                    setLayoutOption1_1(frameWidth);
                } else if (position == 3) {
                    frame1_2.setVisibility(View.VISIBLE);
                    setLayoutOption1_2(frameWidth);
                }
            } else if (Constants.selectedFIlteredImagesBitmap.size() == 1) {
                if (position == 0) {
                    frame1_1.setVisibility(View.VISIBLE);
                    setLayoutOption1_1(frameWidth);

                } else if (position == 1) {
                    frame1_2.setVisibility(View.VISIBLE);
                    setLayoutOption1_2(frameWidth);
                }
            }
        } else {

            // Shape frames are drawn by PromotionView over the hidden grid containers.
            photoSorter.setVisibility(View.VISIBLE);
            setShapeCollage(position);
        }
    }


    /**
     * Finds the shape layout for a custom frame position in the shapes.json asset and draws it.
     * The first group whose image count does not exceed the loaded bitmaps decides the result. If
     * that group has no entry at this position, the loop stops and nothing is drawn, so the group
     * order in the asset matters.
     */
    private void setShapeCollage(int position) {
        // The image lists of PromotionView are static, so they are emptied before a new layout is
        // added. The view's own drawable list is emptied as well.
        PromotionView.mImages.clear();
        PromotionView.arrBitmap.clear();
        photoSorter.Drawable.clear();
        // Fully transparent, so the mainLayout background shows through between the shapes.
        photoSorter.setBackgroundColor(Color.parseColor("#00ffffff"));

        // hexa.json holds the named clip shapes with their paths. shapes.json lists, per group,
        // the frame entries with an image count and the cells of each frame.
        String JsonString = Utils.getJsonFromAssets(getApplicationContext(),
                "hexa.json");
        String JsonString2 = Utils.getJsonFromAssets(getApplicationContext(),
                "shapes.json");
        Gson gson = new Gson();
        CollageShapeModel collageShapeModel = gson.fromJson(JsonString, CollageShapeModel.class);
        CollageCustomShapeModel collageCustomShapeModel = gson.fromJson(JsonString2, CollageCustomShapeModel.class);

        CollagePath collagePath = null;

        // The first shape group usable with the selected image count decides the layout
        for (int i = 0; i < collageCustomShapeModel.getSingle_data().size(); i++) {

            if (collageCustomShapeModel.getSingle_data().get(i).getImageCount() <= Constants.selectedFIlteredImagesBitmap.size()) {

                if (collageCustomShapeModel.getSingle_data().get(i).getValues().size() > position) {


                    for (int j = 0; j < collageShapeModel.getShapes().size(); j++) {
                        // Matches the cell type of the entry against the shape names. The first
                        // match gives the clip path, and without a match collagePath stays null.
                        if (collageShapeModel.getShapes().get(j).getShape().contentEquals(collageCustomShapeModel.getSingle_data().get(i).getValues().get(position).getType())) {
                            collagePath = collageShapeModel.getShapes().get(j).getClipPath();
                            break;
                        }

                    }
                    setCustomShapeLayot(collageCustomShapeModel.getSingle_data().get(i).getValues().get(position), collagePath);

                    break;
                } else {
                    break;


                }

            }
        }
    }

    /**
     * Places one clipped image per cell of the shape entry, scaling the asset coordinates by the
     * collage side over 1080. Cell i gets filtered bitmap i, so an entry must not list more cells
     * than there are loaded bitmaps. For example, at ratio 0.978 a 540 x 540 cell at (0, 540)
     * becomes 528 x 528 with a top-left corner at about (0, 528).
     */
    private void setCustomShapeLayot(CustomShapeValue customShapeValue, CollagePath collagePath2) {

        customWidthreq = 1080;
        float customLayoutratio = customDeviceWeidth / customWidthreq;
        PromotionView.mImages.clear();
        PromotionView.arrBitmap.clear();
        photoSorter.Drawable.clear();

        // Both values are 0, so every cell has neither a border nor rounding, and isCircle keeps
        // each cell non-circular.
        Integer borderWidth = 0;
        Integer radius = 0;
        boolean isCircle = false;
        BitmapDrawable mDrawable = null;

        int bitmpPos = 0;
        for (int i = 0; i < customShapeValue.getObjs().size(); i++) {


            float x = customShapeValue.getObjs().get(i).getX().floatValue();
            float y = customShapeValue.getObjs().get(i).getY().floatValue();
            float width = customShapeValue.getObjs().get(i).getWidth().floatValue();
            float height = customShapeValue.getObjs().get(i).getHeight().floatValue();

            CollageModelClass collageModelClass1 = new CollageModelClass();
            collageModelClass1.setBitmpPos(bitmpPos);
            collageModelClass1.setBorderRadius(borderWidth);
            collageModelClass1.setBorderWidth(radius);
            collageModelClass1.setCircleShape(isCircle);

            // The bitmap is first centre-cropped to a square the size of the scaled clip path and
            // masked by it. Only then is it stretched to the cell size, so a non-square cell
            // distorts the masked shape.
            Bitmap bmp = getCustomShapeBitmap(ThumbnailUtils.extractThumbnail(Constants.selectedFIlteredImagesBitmap.get(bitmpPos), (int) (collagePath2.getWidth().floatValue() * customLayoutratio), (int) (collagePath2.getWidth().floatValue() * customLayoutratio)), collagePath2);
            int bWidth = (int) (width * customLayoutratio);
            int bHeight = (int) (height * customLayoutratio);
            bmp = Bitmap.createScaledBitmap(bmp, bWidth, bHeight, true);

            // Bounds of the cell in view pixels. The centre is their midpoint, so a 528 px cell
            // starting at x = 0 has its centre at x = 264.
            float minX = x * customLayoutratio;
            float minY = y * customLayoutratio;
            float maxX = (x + width) * customLayoutratio;
            float maxY = (y + height) * customLayoutratio;


            collageModelClass1.setImage(bmp);

            collageModelClass1.setText(false);
            collageModelClass1.setClickable(true);
            collageModelClass1.setDragble(true);
            collageModelClass1.setEnable(true);
            collageModelClass1.setComment("image");

            collageModelClass1.setAnchor("center");
            collageModelClass1.setmAngle(0.0);
            collageModelClass1.setmMaxX(maxX);
            collageModelClass1.setmMaxY(maxY);
            collageModelClass1.setmMinX(minX);
            collageModelClass1.setmMinY(minY);
            collageModelClass1.setmWidth(bWidth);
            collageModelClass1.setmHeight(bHeight);
            collageModelClass1.setmCenterX((minX + maxX) / 2);
            collageModelClass1.setmCenterY((maxY + minY) / 2);


            // arrBitmap and the view's drawable list are filled in step, so index i in one always
            // matches index i in the other.
            PromotionView.arrBitmap.add(collageModelClass1);
            mDrawable = new BitmapDrawable(getResources(), bmp);

            photoSorter.Drawable.add(mDrawable);


            bitmpPos++;
        }


        // Called only after both lists are filled, so that the view lays out every cell at its
        // centre.
        photoSorter.addInit(this);
        photoSorter.loadImagesWithCenter(this);

    }

    /**
     * Masks a square bitmap with an SVG-style path from the asset. The output is a transparent
     * square of the scaled path width. The path is drawn opaque and the image is then composited
     * with SRC_IN, so only the pixels inside the path remain.
     */
    private Bitmap getCustomShapeBitmap(Bitmap mScaleBit2, CollagePath collageClipPath) {

        customWidthreq = 1080;
        float customLayoutratio = customDeviceWeidth / customWidthreq;


        Bitmap output = Bitmap.createBitmap((int) (collageClipPath.getWidth() * customLayoutratio), (int) (collageClipPath.getWidth() * customLayoutratio),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);


        final int color = 0xff424242;
        final Paint paint = new Paint();
        final android.graphics.Path path = new android.graphics.Path();
        final Rect rect = new Rect(0, 0, (int) (collageClipPath.getWidth() * customLayoutratio), (int) (collageClipPath.getWidth() * customLayoutratio));
        paint.setAntiAlias(true);
        // Starts from fully transparent pixels, so everything outside the path stays see-through.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        {

            // Each entry is an SVG-style command letter followed by its numeric arguments
            try {
                float x1 = 0.0f, y1 = 0.0f;
                // Each path entry is a list whose first element is the command letter and whose
                // remaining elements are its numbers. x1 and y1 track the current pen point for
                // the relative commands.
                for (int i = 0; i < collageClipPath.getPath().size(); i++) {
                    String command = "";
                    ArrayList<Double> args = new ArrayList<Double>();


                    for (int j = 0; j < collageClipPath.getPath().get(i).size(); j++) {
                        if (j == 0)
                            command = collageClipPath.getPath().get(i).get(j).toString();
                        else {
                            // A number that is not a Double throws ClassCastException. The catch
                            // below keeps the path built so far.
                            args.add((Double) collageClipPath.getPath().get(i).get(j));
                        }
                    }

                    // m and M are both handled as absolute moves. An unknown command, or a known
                    // one with the wrong argument count, is skipped without moving the pen.
                    if ((command.contentEquals("m") || command.contentEquals("M")) && (args.size() == 2)) {
                        x1 = args.get(0).floatValue() * customLayoutratio;
                        y1 = args.get(1).floatValue() * customLayoutratio;
                        path.moveTo(x1, y1);

                    } else if (command.contentEquals("l") && (args.size() == 2)) {
                        x1 = x1 + args.get(0).floatValue() * customLayoutratio;
                        y1 = y1 + args.get(1).floatValue() * customLayoutratio;
                        path.lineTo(x1, y1);
                    } else if (command.contentEquals("L") && (args.size() == 2)) {
                        x1 = args.get(0).floatValue() * customLayoutratio;
                        y1 = args.get(1).floatValue() * customLayoutratio;
                        path.lineTo(x1, y1);
                    } else if (command.contentEquals("h") && (args.size() == 1)) {
                        x1 = x1 + args.get(0).floatValue() * customLayoutratio;
                        y1 = y1 + 0;
                        path.lineTo(x1, y1);
                    } else if (command.contentEquals("v") && (args.size() == 1)) {
                        x1 = x1 + 0;
                        y1 = y1 + args.get(0).floatValue() * customLayoutratio;
                        path.lineTo(x1, y1);
                    } else if (command.contentEquals("H") && (args.size() == 1)) {
                        x1 = args.get(0).floatValue() * customLayoutratio;
                        y1 = y1 + 0;
                        path.lineTo(x1, y1);
                    } else if (command.contentEquals("V") && (args.size() == 1)) {
                        y1 = args.get(0).floatValue() * customLayoutratio;
                        x1 = x1 + 0;
                        path.lineTo(x1, y1);
                    } else if (command.contentEquals("c") && (args.size() == 6)) {
                        // Both control points and the end point are taken relative to the start
                        // point, and the pen then moves to the end point.
                        path.cubicTo(x1 + args.get(0).floatValue() * customLayoutratio, y1 + args.get(1).floatValue() * customLayoutratio,
                                x1 + args.get(2).floatValue() * customLayoutratio, y1 + args.get(3).floatValue() * customLayoutratio,
                                x1 + args.get(4).floatValue() * customLayoutratio, y1 + args.get(5).floatValue() * customLayoutratio);
                        x1 = x1 + args.get(4).floatValue() * customLayoutratio;
                        y1 = y1 + args.get(5).floatValue() * customLayoutratio;
                    } else if (command.contentEquals("C") && (args.size() == 6)) {
                        path.cubicTo(args.get(0).floatValue() * customLayoutratio, args.get(1).floatValue() * customLayoutratio,
                                args.get(2).floatValue() * customLayoutratio, args.get(3).floatValue() * customLayoutratio,
                                args.get(4).floatValue() * customLayoutratio, args.get(5).floatValue() * customLayoutratio);
                        x1 = args.get(4).floatValue() * customLayoutratio;
                        y1 = args.get(5).floatValue() * customLayoutratio;
                    }


                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Closes the last subpath, so an open outline is still filled as a closed shape.
        path.close();
        canvas.drawPath(path, paint);
        // SRC_IN keeps image pixels only where the filled path already painted. Since src and dst
        // are the same rect, the image is drawn at 1:1 from the top-left corner.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(mScaleBit2, rect, rect, paint);

        return output;
    }

    /**
     * One full-size cell. With collageWidth 1024 and a 16 px padding: imageWidth = 992, the frame
     * is 1056 square, the scroll area is 992 wide and 1024 tall, and the image is scaled to cover
     * at most 992 x 1056.
     */
    private void setLayoutOption1_1(int collageWidth) {
        imageWidth = collageWidth - Utils.dpToPx(this, (int) ((getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density))) * 2;
        frame1_01.getLayoutParams().height = (int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + collageWidth;
        frame1_01.getLayoutParams().width = (int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + collageWidth;
        scroll1_01.getLayoutParams().height = collageWidth;
        scroll1_01.getLayoutParams().width = imageWidth;
        horiScroll1_01.getLayoutParams().height = collageWidth;
        horiScroll1_01.getLayoutParams().width = imageWidth;
        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 0) {
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, ((int) (getResources().getDimension(R.dimen.collage_four_padding)) * 2) + collageWidth, view1_01);
        }
        setLogoInLayout();
    }

    /**
     * One circular image. Six paddings come off the width: 1024 - 96 = 928, so the circle image is
     * cropped to 928 wide by 960 tall (928 + 32). The frame and its holder are 1056 wide and 1024
     * tall.
     */
    private void setLayoutOption1_2(int frameWidth) {//option image frame = 1_2
        //set zoom out layout
        int dpVal = (int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);
        this.imageWidth = frameWidth - (Utils.dpToPx(this, dpVal) * 3) * 2;
        //set frame layout 1_2
        frame1_2.getLayoutParams().height = frameWidth;
        frame1_2.getLayoutParams().width = (int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth;
        //set width height frame view 1_2
        layout1_02.getLayoutParams().height = frameWidth;
        layout1_02.getLayoutParams().width = frameWidth + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2;
        //set image 1_2
        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 0) {
            Bitmap selectedImages00 = Constants.selectedFIlteredImagesBitmap.get(0);
            // Crops to the exact target size before rounding, unlike the scroll-based cells, which
            // keep the overflow.
            setCircleImageResizeAndLayout(selectedImages00, imageWidth, imageWidth + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2, view1_02);
        }
        setLogoInLayout();
    }

    /**
     * Two rows stacked vertically. With frameWidth 1024 and 16 px padding: each cell is 992 wide
     * and 496 tall, and each frame is 1056 wide and 528 tall.
     */
    private void setLayoutOption2_1(int frameWidth) {//option image frame = 2_1
        //set zoom out layout
        int dpVal = (int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);
        int layoutHeight = (frameWidth - (Utils.dpToPx(this, dpVal) * 2)) / 2;
        this.imageWidth = (frameWidth - (Utils.dpToPx(this, dpVal) * 2)) / 2;
        //set frame layout 2_1
        frame2_01.getLayoutParams().height = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        frame2_01.getLayoutParams().width = (int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth;
        frame2_02.getLayoutParams().height = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        frame2_02.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth);
        //set layout scroll 2_1
        scroll2_01.getLayoutParams().height = layoutHeight;
        scroll2_01.getLayoutParams().width = frameWidth - (Utils.dpToPx(this, dpVal) * 2);
        scroll2_02.getLayoutParams().height = layoutHeight;
        scroll2_02.getLayoutParams().width = frameWidth - (Utils.dpToPx(this, dpVal) * 2);
        //set layout scroll 2_1
        horiScroll2_01.getLayoutParams().height = layoutHeight;
        horiScroll2_01.getLayoutParams().width = frameWidth - (Utils.dpToPx(this, dpVal) * 2);
        horiScroll2_02.getLayoutParams().height = layoutHeight;
        horiScroll2_02.getLayoutParams().width = frameWidth - (Utils.dpToPx(this, dpVal) * 2);
        //set image 2_1
        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() >= 2) {
            Bitmap selectedImages00 = Constants.selectedFIlteredImagesBitmap.get(0);
            setImageResizeAndLayout(selectedImages00, frameWidth - (Utils.dpToPx(this, dpVal) * 2), imageWidth, view2_01);

            Bitmap selectedImages1 = Constants.selectedFIlteredImagesBitmap.get(1);
            setImageResizeAndLayout(selectedImages1, frameWidth - (Utils.dpToPx(this, dpVal) * 2), imageWidth, view2_02);
        }
        setLogoInLayout();
    }

    /**
     * Two columns side by side. Each cell is 496 wide and 1024 tall, and each frame is 528 wide
     * and 1056 tall in the example numbers.
     */
    private void setLayoutOption2_2(int frameWidth) {//option image frame = 2_2
        //set zoom out layout
        int dpVal = (int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);
        int layoutHeight = (frameWidth - (Utils.dpToPx(this, dpVal) * 2)) / 2;
        this.imageWidth = (frameWidth - (Utils.dpToPx(this, dpVal) * 2)) / 2;
        //set frame layout 2_2
        frame2_11.getLayoutParams().height = (int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth;
        frame2_11.getLayoutParams().width = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        frame2_12.getLayoutParams().height = (int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth;
        frame2_12.getLayoutParams().width = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        //set layout scroll 2_2
        scroll2_11.getLayoutParams().height = frameWidth;
        scroll2_11.getLayoutParams().width = layoutHeight;
        scroll2_12.getLayoutParams().height = frameWidth;
        scroll2_12.getLayoutParams().width = layoutHeight;
        //set layout scroll 2_2
        horiScroll2_11.getLayoutParams().height = frameWidth;
        horiScroll2_11.getLayoutParams().width = layoutHeight;
        horiScroll2_12.getLayoutParams().height = frameWidth;
        horiScroll2_12.getLayoutParams().width = layoutHeight;
        //set image 2_2
        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() >= 2) {
            Bitmap selectedImages00 = Constants.selectedFIlteredImagesBitmap.get(0);
            // The covering height passed in is frameWidth plus two paddings (1056), which is
            // taller than the 1024 px scroll area.
            setImageResizeAndLayout(selectedImages00, imageWidth, frameWidth + Utils.dpToPx(this, dpVal) * 2, view2_11);

            Bitmap selectedImages1 = Constants.selectedFIlteredImagesBitmap.get(1);
            setImageResizeAndLayout(selectedImages1, imageWidth, frameWidth + Utils.dpToPx(this, dpVal) * 2, view2_12);
        }
        setLogoInLayout();
    }

    /**
     * Two squares on top and one wide cell below. The squares are 496 x 496 and the wide cell is
     * 992 x 496, inside frames of 528 x 528 and 1056 x 528.
     */
    private void setLayoutOption3_1(int frameWidth) {//option image frame = 3_1
        //set zoom out layout
        int dpVal = (int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);
        int layoutHeight = (frameWidth - (Utils.dpToPx(this, dpVal) * 2)) / 2;
        this.imageWidth = (frameWidth - (Utils.dpToPx(this, dpVal) * 2)) / 2;
        //set frame layout 3_1
        frame3_01.getLayoutParams().height = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        frame3_01.getLayoutParams().width = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        frame3_02.getLayoutParams().height = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        frame3_02.getLayoutParams().width = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        frame3_03.getLayoutParams().height = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        frame3_03.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth);
        //set layout scroll 3_1
        scroll3_01.getLayoutParams().height = layoutHeight;
        scroll3_01.getLayoutParams().width = layoutHeight;
        scroll3_02.getLayoutParams().height = layoutHeight;
        scroll3_02.getLayoutParams().width = layoutHeight;
        scroll3_03.getLayoutParams().height = layoutHeight;
        scroll3_03.getLayoutParams().width = frameWidth - (Utils.dpToPx(this, dpVal) * 2);
        //set layout scroll 3_1
        horiScroll3_01.getLayoutParams().height = layoutHeight;
        horiScroll3_01.getLayoutParams().width = layoutHeight;
        horiScroll3_02.getLayoutParams().height = layoutHeight;
        horiScroll3_02.getLayoutParams().width = layoutHeight;
        horiScroll3_03.getLayoutParams().height = layoutHeight;
        horiScroll3_03.getLayoutParams().width = frameWidth - (Utils.dpToPx(this, dpVal) * 2);
        //set image 3_1
        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 2) {
            Bitmap selectedImages00 = Constants.selectedFIlteredImagesBitmap.get(0);
            setImageResizeAndLayout(selectedImages00, imageWidth, imageWidth, view3_01);

            Bitmap selectedImages1 = Constants.selectedFIlteredImagesBitmap.get(1);
            setImageResizeAndLayout(selectedImages1, imageWidth, imageWidth, view3_02);

            Bitmap selectedImages2 = Constants.selectedFIlteredImagesBitmap.get(2);
            setImageResizeAndLayout(selectedImages2, frameWidth - (Utils.dpToPx(this, dpVal) * 2), imageWidth, view3_03);
        }
        setLogoInLayout();
    }

    /**
     * One wide cell on top (992 x 496) and two 496 px squares below it.
     */
    private void setLayoutOption3_2(int frameWidth) {//option image frame = 3_2
        //set zoom out layout
        int dpVal = (int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);
        int layoutHeight = (frameWidth - (Utils.dpToPx(this, dpVal) * 2)) / 2;
        this.imageWidth = (frameWidth - (Utils.dpToPx(this, dpVal) * 2)) / 2;
        //set frame layout 3_2
        frame3_11.getLayoutParams().height = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        frame3_11.getLayoutParams().width = (int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth;
        frame3_12.getLayoutParams().height = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        frame3_12.getLayoutParams().width = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        frame3_13.getLayoutParams().height = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        frame3_13.getLayoutParams().width = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        //set layout scroll 3_2
        scroll3_11.getLayoutParams().height = layoutHeight;
        scroll3_11.getLayoutParams().width = frameWidth - (Utils.dpToPx(this, dpVal) * 2);
        scroll3_12.getLayoutParams().height = layoutHeight;
        scroll3_12.getLayoutParams().width = layoutHeight;
        scroll3_13.getLayoutParams().height = layoutHeight;
        scroll3_13.getLayoutParams().width = layoutHeight;
        //set layout scroll 3_2
        horiScroll3_11.getLayoutParams().height = layoutHeight;
        horiScroll3_11.getLayoutParams().width = frameWidth - (Utils.dpToPx(this, dpVal) * 2);
        horiScroll3_12.getLayoutParams().height = layoutHeight;
        horiScroll3_12.getLayoutParams().width = layoutHeight;
        horiScroll3_13.getLayoutParams().height = layoutHeight;
        horiScroll3_13.getLayoutParams().width = layoutHeight;
        //set image 3_2
        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 2) {
            Bitmap selectedImages00 = Constants.selectedFIlteredImagesBitmap.get(0);
            setImageResizeAndLayout(selectedImages00, frameWidth - (Utils.dpToPx(this, dpVal) * 2), imageWidth, view3_11);

            Bitmap selectedImages1 = Constants.selectedFIlteredImagesBitmap.get(1);
            setImageResizeAndLayout(selectedImages1, imageWidth, imageWidth, view3_12);

            Bitmap selectedImages2 = Constants.selectedFIlteredImagesBitmap.get(2);
            setImageResizeAndLayout(selectedImages2, imageWidth, imageWidth, view3_13);
        }
        setLogoInLayout();
    }

    /**
     * A tall left cell, 496 wide and 1024 high, and two 496 px squares on the right.
     */
    private void setLayoutOption3_3(int frameWidth) {//option image frame = 3_3
        //set zoom out layout
        int dpVal = (int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);
        int layoutHeight = (frameWidth - (Utils.dpToPx(this, dpVal) * 2)) / 2;
        this.imageWidth = (frameWidth - (Utils.dpToPx(this, dpVal) * 2)) / 2;
        //set frame layout 3_3
        frame3_21.getLayoutParams().height = (int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth;
        frame3_21.getLayoutParams().width = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        frame3_22.getLayoutParams().height = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        frame3_22.getLayoutParams().width = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        frame3_23.getLayoutParams().height = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        frame3_23.getLayoutParams().width = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        //set layout scroll 3_3
        scroll3_21.getLayoutParams().height = frameWidth;
        scroll3_21.getLayoutParams().width = layoutHeight;
        scroll3_22.getLayoutParams().height = layoutHeight;
        scroll3_22.getLayoutParams().width = layoutHeight;
        scroll3_23.getLayoutParams().height = layoutHeight;
        scroll3_23.getLayoutParams().width = layoutHeight;
        //set layout scroll 3_3
        horiScroll3_21.getLayoutParams().height = frameWidth;
        horiScroll3_21.getLayoutParams().width = layoutHeight;
        horiScroll3_22.getLayoutParams().height = layoutHeight;
        horiScroll3_22.getLayoutParams().width = layoutHeight;
        horiScroll3_23.getLayoutParams().height = layoutHeight;
        horiScroll3_23.getLayoutParams().width = layoutHeight;
        //set image 3_3
        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 2) {
            Bitmap selectedImages00 = Constants.selectedFIlteredImagesBitmap.get(0);
            setImageResizeAndLayout(selectedImages00, imageWidth, frameWidth + Utils.dpToPx(this, dpVal) * 2, view3_21);

            Bitmap selectedImages1 = Constants.selectedFIlteredImagesBitmap.get(1);
            setImageResizeAndLayout(selectedImages1, imageWidth, imageWidth, view3_22);

            Bitmap selectedImages2 = Constants.selectedFIlteredImagesBitmap.get(2);
            setImageResizeAndLayout(selectedImages2, imageWidth, imageWidth, view3_23);
        }
        setLogoInLayout();
    }

    /**
     * Two 496 px squares on the left and a tall 496 x 1024 cell on the right.
     */
    private void setLayoutOption3_4(int frameWidth) {//option image frame = 3_4
        //set zoom out layout
        int dpVal = (int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);
        int layoutHeight = (frameWidth - (Utils.dpToPx(this, dpVal) * 2)) / 2;
        this.imageWidth = (frameWidth - (Utils.dpToPx(this, dpVal) * 2)) / 2;
        //set frame layout 3_4
        frame3_31.getLayoutParams().height = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        frame3_31.getLayoutParams().width = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        frame3_32.getLayoutParams().height = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        frame3_32.getLayoutParams().width = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        frame3_33.getLayoutParams().height = (int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth;
        frame3_33.getLayoutParams().width = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        //set layout scroll 3_4
        scroll3_31.getLayoutParams().height = layoutHeight;
        scroll3_31.getLayoutParams().width = layoutHeight;
        scroll3_32.getLayoutParams().height = layoutHeight;
        scroll3_32.getLayoutParams().width = layoutHeight;
        scroll3_33.getLayoutParams().height = frameWidth;
        scroll3_33.getLayoutParams().width = layoutHeight;
        //set layout scroll 3_4
        horiScroll3_31.getLayoutParams().height = layoutHeight;
        horiScroll3_31.getLayoutParams().width = layoutHeight;
        horiScroll3_32.getLayoutParams().height = layoutHeight;
        horiScroll3_32.getLayoutParams().width = layoutHeight;
        horiScroll3_33.getLayoutParams().height = frameWidth;
        horiScroll3_33.getLayoutParams().width = layoutHeight;
        //set image 3_4
        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 2) {
            Bitmap selectedImages00 = Constants.selectedFIlteredImagesBitmap.get(0);
            setImageResizeAndLayout(selectedImages00, imageWidth, imageWidth, view3_31);

            Bitmap selectedImages1 = Constants.selectedFIlteredImagesBitmap.get(1);
            setImageResizeAndLayout(selectedImages1, imageWidth, imageWidth, view3_32);

            Bitmap selectedImages2 = Constants.selectedFIlteredImagesBitmap.get(2);
            setImageResizeAndLayout(selectedImages2, imageWidth, frameWidth + Utils.dpToPx(this, dpVal) * 2, view3_33);
        }
        setLogoInLayout();
    }

    /**
     * A 2x2 grid. Every cell is (frameWidth - 2 paddings) / 2, so 496 px for frameWidth 1024,
     * inside 528 px frames.
     */
    private void setLayoutOption4_1(int frameWidth) {//option image frame = 4_1
        //set zoom out layout
        int dpVal = (int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);
        int layoutHeight = (frameWidth - (Utils.dpToPx(this, dpVal) * 2)) / 2;
        this.imageWidth = (frameWidth - (Utils.dpToPx(this, dpVal) * 2)) / 2;
        //set frame layout 4_1
        frame01.getLayoutParams().height = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        frame01.getLayoutParams().width = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        frame02.getLayoutParams().height = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        frame02.getLayoutParams().width = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        frame03.getLayoutParams().height = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        frame03.getLayoutParams().width = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        frame04.getLayoutParams().height = (((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + frameWidth)) / 2;
        frame04.getLayoutParams().width = (frameWidth + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2) / 2;
        //set layout scroll 4_1
        scroll01.getLayoutParams().height = layoutHeight;
        scroll01.getLayoutParams().width = layoutHeight;
        scroll02.getLayoutParams().height = layoutHeight;
        scroll02.getLayoutParams().width = layoutHeight;
        scroll03.getLayoutParams().height = layoutHeight;
        scroll03.getLayoutParams().width = layoutHeight;
        scroll04.getLayoutParams().height = layoutHeight;
        scroll04.getLayoutParams().width = layoutHeight;
        //set layout scroll 4_1
        horiScroll01.getLayoutParams().height = layoutHeight;
        horiScroll01.getLayoutParams().width = layoutHeight;
        horiScroll02.getLayoutParams().height = layoutHeight;
        horiScroll02.getLayoutParams().width = layoutHeight;
        horiScroll03.getLayoutParams().height = layoutHeight;
        horiScroll03.getLayoutParams().width = layoutHeight;
        horiScroll04.getLayoutParams().height = layoutHeight;
        horiScroll04.getLayoutParams().width = layoutHeight;
        //set image 4_1
        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 3) {
            Bitmap selectedImages00 = Constants.selectedFIlteredImagesBitmap.get(0);
            setImageResizeAndLayout(selectedImages00, imageWidth, imageWidth, view01);

            Bitmap selectedImages1 = Constants.selectedFIlteredImagesBitmap.get(1);
            setImageResizeAndLayout(selectedImages1, imageWidth, imageWidth, view02);

            Bitmap selectedImages2 = Constants.selectedFIlteredImagesBitmap.get(2);
            setImageResizeAndLayout(selectedImages2, imageWidth, imageWidth, view03);

            Bitmap selectedImages3 = Constants.selectedFIlteredImagesBitmap.get(3);
            setImageResizeAndLayout(selectedImages3, imageWidth, imageWidth, view04);
        }
        setLogoInLayout();
    }




    /**
     * Four_Image_Layout
     */
    private void setLayoutOption4_2(int width){

        // Shared by every layout method: the padding dimension in px divided by density gives
        // whole dp, and dpToPx turns that back into pixels, so 16 px at density 2 gives 8 dp and
        // then 16 px again.
        int padding = (int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);
        // For width 1024: sWidth = 992, imageWidth = 496, the short height imageHeight = 330 and
        // the tall height imageHeight1 = 662. The two heights add back up to 992 despite the
        // integer division.
        int sWidth = width - (Utils.dpToPx(this, padding ) * 2);
        imageWidth = width - (Utils.dpToPx(this, padding ) * 2);
        imageWidth = imageWidth/2;
        imageHeight = sWidth/3;
        imageHeight1 = sWidth - imageHeight;
        // The frame heights use a separate base: 1024 + 16 = 1040, h = 346 and h1 = 694. Frames 1
        // and 4 get h plus the padding (362), and frames 2 and 3 get h1.
        int hWidth = width + Utils.dpToPx(this, padding ) ;
        int h = hWidth /3;
        int h1  = hWidth - h;

        frame11.getLayoutParams().height = h + (int) getResources().getDimension(R.dimen.collage_four_padding);
        // (992 + 32) / 2 = 512 px for each frame, taken in two steps through the layout params.
        frame11.getLayoutParams().width = sWidth + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2 ;
        frame11.getLayoutParams().width = frame11.getLayoutParams().width / 2;

        frame12.getLayoutParams().height = h1 ;
        frame12.getLayoutParams().width = sWidth + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2 ;
        frame12.getLayoutParams().width = frame12.getLayoutParams().width / 2;


        frame13.getLayoutParams().height = h1 ;
        frame13.getLayoutParams().width = sWidth + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2 ;
        frame13.getLayoutParams().width = frame13.getLayoutParams().width / 2;


        frame14.getLayoutParams().height = h + (int) getResources().getDimension(R.dimen.collage_four_padding) ;
        frame14.getLayoutParams().width = sWidth + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2 ;
        frame14.getLayoutParams().width = frame14.getLayoutParams().width / 2 ;



        scroll11.getLayoutParams().height = imageHeight ;
        scroll11.getLayoutParams().width = imageWidth ;

        scroll12.getLayoutParams().height = imageHeight1 ;
        scroll12.getLayoutParams().width = imageWidth ;

        scroll13.getLayoutParams().height = imageHeight1 ;
        scroll13.getLayoutParams().width = imageWidth ;

        scroll14.getLayoutParams().height = imageHeight ;
        scroll14.getLayoutParams().width = imageWidth ;


        horiScroll11.getLayoutParams().height = imageHeight ;
        horiScroll11.getLayoutParams().width = imageWidth ;

        horiScroll12.getLayoutParams().height = imageHeight1 ;
        horiScroll12.getLayoutParams().width = imageWidth;

        horiScroll13.getLayoutParams().height = imageHeight1 ;
        horiScroll13.getLayoutParams().width = imageWidth;

        horiScroll14.getLayoutParams().height = imageHeight ;
        horiScroll14.getLayoutParams().width = imageWidth;


        // Changing the layout params does not trigger a new pass by itself, so each changed scroll
        // view asks for layout.
        scroll11.requestLayout();
        scroll12.requestLayout();
        scroll13.requestLayout();
        scroll14.requestLayout();


        horiScroll11.requestLayout();
        horiScroll12.requestLayout();
        horiScroll13.requestLayout();
        horiScroll14.requestLayout();

        collageView.requestLayout();


        // Cells 1 and 4 get the short height and cells 2 and 3 the tall one. Each bitmap is scaled
        // to cover its cell.
        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 3) {
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, imageHeight, view11);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight1, view12);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight1, view13);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3),imageWidth,imageHeight,view14);
        }

        setLogoInLayout();
    }

    /**
     * The inverse of 4_2: cells 1 and 4 are tall (496 x 662) and cells 2 and 3 short (496 x 330).
     */
    private void setLayoutOption4_3(int width) {

        int padding = (int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);
        int sWidth = width - (Utils.dpToPx(this, padding ) * 2);
        imageWidth = width - (Utils.dpToPx(this, padding ) * 2);
        imageWidth = imageWidth/2;
        imageHeight = sWidth/3;
        imageHeight1 = sWidth - imageHeight;
        // sWidth is reused as the frame base: 1024 + 16 = 1040, h = 346 and h1 = 694.
        sWidth= width + Utils.dpToPx(this, padding ) ;
        int h = sWidth /3;
        int h1  = sWidth - h;



        frame21.getLayoutParams().height =h1 ;
        // These frames start from width rather than sWidth: (1024 + 32) / 2 = 528 px each,
        // slightly wider than in 4_2.
        frame21.getLayoutParams().width = width + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2 ;
        frame21.getLayoutParams().width = frame21.getLayoutParams().width / 2;

        frame22.getLayoutParams().height = h + (int) getResources().getDimension(R.dimen.collage_four_padding) ;
        frame22.getLayoutParams().width = width + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2 ;
        frame22.getLayoutParams().width = frame22.getLayoutParams().width / 2;


        frame23.getLayoutParams().height = h + (int) getResources().getDimension(R.dimen.collage_four_padding) ;
        frame23.getLayoutParams().width = width + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2 ;
        frame23.getLayoutParams().width = frame23.getLayoutParams().width / 2;

        frame24.getLayoutParams().height = h1;
        frame24.getLayoutParams().width = width + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2 ;
        frame24.getLayoutParams().width = frame24.getLayoutParams().width / 2;


        scroll21.getLayoutParams().height = imageHeight1 ;
        scroll21.getLayoutParams().width = imageWidth ;

        scroll22.getLayoutParams().height = imageHeight ;
        scroll22.getLayoutParams().width = imageWidth ;

        scroll23.getLayoutParams().height = imageHeight ;
        scroll23.getLayoutParams().width = imageWidth ;

        scroll24.getLayoutParams().height = imageHeight1 ;
        scroll24.getLayoutParams().width = imageWidth ;


        horiScroll21.getLayoutParams().height = imageHeight1 ;
        horiScroll21.getLayoutParams().width = imageWidth ;

        horiScroll22.getLayoutParams().height = imageHeight ;
        horiScroll22.getLayoutParams().width = imageWidth;

        horiScroll23.getLayoutParams().height = imageHeight ;
        horiScroll23.getLayoutParams().width = imageWidth;

        horiScroll24.getLayoutParams().height = imageHeight1 ;
        horiScroll24.getLayoutParams().width = imageWidth;

        scroll21.requestLayout();
        scroll22.requestLayout();
        scroll23.requestLayout();
        scroll24.requestLayout();


        horiScroll21.requestLayout();
        horiScroll22.requestLayout();
        horiScroll23.requestLayout();
        horiScroll24.requestLayout();

        collageView.requestLayout();


        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 3) {
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, imageHeight1, view21);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight,view22);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2),imageWidth,imageHeight,view23);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth, imageHeight1, view24);
        }


        setLogoInLayout();
    }


    /**
     * Cells of two widths in two rows. sWidth = 992 gives narrow cells of 330, wide cells of 660
     * and a height of 496. Cells 1 and 4 are wide, 2 and 3 narrow.
     */
    private void setLayoutOption4_4(int width) {



        int padding = (int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);
        int sWidth = width - (Utils.dpToPx(this, padding ) * 2);
        imageWidth = sWidth/3;
        imageHeight = sWidth/2;
        imageWidth1 = (imageWidth *2);


        // Frames are 528 high. Wide frames are 1056 / 3 * 2 = 704 and narrow ones 352, with the
        // division done before the doubling.
        frame31.getLayoutParams().height = (width + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2) / 2;
        frame31.getLayoutParams().width = (width + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2) / 3 * 2;


        frame32.getLayoutParams().height = (width + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2) / 2;
        frame32.getLayoutParams().width = (width + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2) / 3;


        frame33.getLayoutParams().height = (width + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2) / 2;
        frame33.getLayoutParams().width = (width + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2) / 3;


        frame34.getLayoutParams().height = (width + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2) / 2;
        frame34.getLayoutParams().width = (width + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2) / 3 * 2;



        scroll31.getLayoutParams().height = imageHeight ;
        scroll31.getLayoutParams().width = imageWidth1 ;

        scroll32.getLayoutParams().height = imageHeight ;
        scroll32.getLayoutParams().width = imageWidth ;

        scroll33.getLayoutParams().height = imageHeight ;
        scroll33.getLayoutParams().width = imageWidth ;

        scroll34.getLayoutParams().height = imageHeight ;
        scroll34.getLayoutParams().width = imageWidth1 ;


        horiScroll31.getLayoutParams().height = imageHeight ;
        horiScroll31.getLayoutParams().width = imageWidth1;

        horiScroll32.getLayoutParams().height = imageHeight ;
        horiScroll32.getLayoutParams().width = imageWidth;

        horiScroll33.getLayoutParams().height = imageHeight ;
        horiScroll33.getLayoutParams().width = imageWidth;

        horiScroll34.getLayoutParams().height = imageHeight ;
        horiScroll34.getLayoutParams().width = imageWidth1;


        scroll31.requestLayout();
        scroll32.requestLayout();
        scroll33.requestLayout();
        scroll34.requestLayout();

        horiScroll31.requestLayout();
        horiScroll32.requestLayout();
        horiScroll33.requestLayout();
        horiScroll34.requestLayout();


        collageView.requestLayout();


        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 3) {
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth1, imageHeight, view31);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight,view32);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2),imageWidth,imageHeight,view33);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth1, imageHeight, view34);
        }


        setLogoInLayout();
    }

    /**
     * The mirror of 4_4: cells 1 and 4 are narrow (330 x 496) and cells 2 and 3 wide (660 x 496),
     * with frames of 352 and 704 px.
     */
    private void setLayoutOption4_5(int width) {

        int padding = (int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);
        int sWidth = width - (Utils.dpToPx(this, padding ) * 2);
        imageWidth = sWidth/3;
        imageHeight = sWidth/2;
        imageWidth1 = (imageWidth *2);


        frame41.getLayoutParams().height = (width + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2) / 2;
        frame41.getLayoutParams().width = (width + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2) / 3;


        frame42.getLayoutParams().height = (width + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2) / 2;
        frame42.getLayoutParams().width = (width + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2) / 3 * 2;


        frame43.getLayoutParams().height = (width + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2) / 2;
        frame43.getLayoutParams().width = (width + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2) / 3 * 2;


        frame44.getLayoutParams().height = (width + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2) / 2;
        frame44.getLayoutParams().width = (width + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2) / 3;




        scroll41.getLayoutParams().height = imageHeight ;
        scroll41.getLayoutParams().width = imageWidth ;

        scroll42.getLayoutParams().height = imageHeight ;
        scroll42.getLayoutParams().width = imageWidth1 ;

        scroll43.getLayoutParams().height = imageHeight ;
        scroll43.getLayoutParams().width = imageWidth1 ;

        scroll44.getLayoutParams().height = imageHeight ;
        scroll44.getLayoutParams().width = imageWidth ;


        horiScroll41.getLayoutParams().height = imageHeight ;
        horiScroll41.getLayoutParams().width = imageWidth;

        horiScroll42.getLayoutParams().height = imageHeight ;
        horiScroll42.getLayoutParams().width = imageWidth1;

        horiScroll43.getLayoutParams().height = imageHeight ;
        horiScroll43.getLayoutParams().width = imageWidth1;

        horiScroll44.getLayoutParams().height = imageHeight ;
        horiScroll44.getLayoutParams().width = imageWidth;


        scroll41.requestLayout();
        scroll42.requestLayout();
        scroll43.requestLayout();
        scroll44.requestLayout();

        horiScroll41.requestLayout();
        horiScroll42.requestLayout();
        horiScroll43.requestLayout();
        horiScroll44.requestLayout();


        collageView.requestLayout();



        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 3) {
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, imageHeight, view41);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth1, imageHeight,view42);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2),imageWidth1,imageHeight,view43);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth, imageHeight, view44);
        }


        setLogoInLayout();
    }



    /**
     * One tall cell and three short ones. For width 1024: imageWidth = 496, the short height (1024
     * - 96) / 3 = 309, and the tall height 1040 - 32 = 1008.
     */
    private void setLayoutOption4_6(int width) {


        int padding = (int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);
        imageWidth = width - (Utils.dpToPx(this, padding ) * 2);
        imageWidth = imageWidth/2;
        imageHeight1 = width - (Utils.dpToPx(this, padding ) * 3*2);
        imageHeight1 = imageHeight1/3;

        int sWidth = width + Utils.dpToPx(this, padding ) ;
        int h = sWidth /3;
        imageHeight = sWidth - (Utils.dpToPx(this, padding ) * 2) ;

        // The tall frame is 1040 high and the short frames are 346 high, all (1024 + 32) / 2 = 528
        // wide.
        frame51.getLayoutParams().height = sWidth;
        frame51.getLayoutParams().width = width  + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2 ;
        frame51.getLayoutParams().width = frame51.getLayoutParams().width / 2;

        frame52.getLayoutParams().height = h;
        frame52.getLayoutParams().width = width  + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2  ;
        frame52.getLayoutParams().width = frame52.getLayoutParams().width / 2;


        frame53.getLayoutParams().height =h;
        frame53.getLayoutParams().width = width + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2  ;
        frame53.getLayoutParams().width = frame53.getLayoutParams().width / 2;


        frame54.getLayoutParams().height = h ;
        frame54.getLayoutParams().width = width + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2 ;
        frame54.getLayoutParams().width = frame54.getLayoutParams().width / 2;



        scroll51.getLayoutParams().height = imageHeight ;
        scroll51.getLayoutParams().width = imageWidth ;

        scroll52.getLayoutParams().height = imageHeight1 ;
        scroll52.getLayoutParams().width = imageWidth ;

        scroll53.getLayoutParams().height = imageHeight1 ;
        scroll53.getLayoutParams().width = imageWidth ;

        scroll54.getLayoutParams().height = imageHeight1 ;
        scroll54.getLayoutParams().width = imageWidth ;


        horiScroll51.getLayoutParams().height = imageHeight ;
        horiScroll51.getLayoutParams().width = imageWidth ;

        horiScroll52.getLayoutParams().height = imageHeight1 ;
        horiScroll52.getLayoutParams().width = imageWidth;

        horiScroll53.getLayoutParams().height = imageHeight1 ;
        horiScroll53.getLayoutParams().width = imageWidth;

        horiScroll54.getLayoutParams().height = imageHeight1 ;
        horiScroll54.getLayoutParams().width = imageWidth;




        // Bitmap 0 fills the tall cell, and bitmaps 1 to 3 fill the short ones in order.
        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 3) {
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, imageHeight, view51);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight1, view52);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight1, view53);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth, imageHeight1, view54);
        }

        setLogoInLayout();


    }

	/**
	 * Two 496 px squares and three 330 x 496 cells, for param1 1024. The frame heights are (32 +
	 * 1024) / 2 = 528. The square frames are (48 + 1024) / 2 = 536 wide and the narrow ones 1072 /
	 * 3 = 357 wide.
	 */
	private void setLayoutOption5_1(int param1) {
		int space = (int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);
		imageWidth = (param1 - Utils.dpToPx(this, space) * 2) / 3;
		imageHeight = (param1 - Utils.dpToPx(this, space) * 2) / 2;

		frame5_01.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + param1)/2;
		frame5_01.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 3 + param1)/2;
		frame5_02.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + param1)/2;
		frame5_02.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 3 + param1)/2;
		frame5_03.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + param1)/2;
		frame5_03.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 3 + param1)/3;
		frame5_04.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + param1)/2;
		frame5_04.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 3 + param1)/3;
		frame5_05.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + param1)/2;
		frame5_05.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 3 + param1)/3;

		scroll5_01.getLayoutParams().height = imageHeight;
		scroll5_01.getLayoutParams().width = imageHeight;
		scroll5_02.getLayoutParams().height = imageHeight;
		scroll5_02.getLayoutParams().width = imageHeight;
		scroll5_03.getLayoutParams().height = imageHeight;
		scroll5_03.getLayoutParams().width = imageWidth;
		scroll5_04.getLayoutParams().height = imageHeight;
		scroll5_04.getLayoutParams().width = imageWidth;
		scroll5_05.getLayoutParams().height = imageHeight;
		scroll5_05.getLayoutParams().width = imageWidth;

		horiScroll5_01.getLayoutParams().height = imageHeight;
		horiScroll5_01.getLayoutParams().width = imageHeight;
		horiScroll5_02.getLayoutParams().height = imageHeight;
		horiScroll5_02.getLayoutParams().width = imageHeight;
		horiScroll5_03.getLayoutParams().height = imageHeight;
		horiScroll5_03.getLayoutParams().width = imageWidth;
		horiScroll5_04.getLayoutParams().height = imageHeight;
		horiScroll5_04.getLayoutParams().width = imageWidth;
		horiScroll5_05.getLayoutParams().height = imageHeight;
		horiScroll5_05.getLayoutParams().width  = imageWidth;

		if (Constants.selectedFIlteredImagesBitmap != null) {
			// Five bitmaps are required. A smaller list gets the sizes only.
			if (Constants.selectedFIlteredImagesBitmap.size() > 4) {
				setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageHeight, imageHeight, view5_01);
				setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageHeight, imageHeight, view5_02);
				setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight, view5_03);
				setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth, imageHeight, view5_04);
				setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth, imageHeight, view5_05);

			}
		}
		setLogoInLayout();

	}

	/**
	 * Three narrow cells (330 x 496) and then two 496 px squares. The last frame uses two paddings
	 * instead of three, so it is 528 wide where the other square frame is 536.
	 */
	private void setLayoutOption5_2(int param1) {
		int space = (int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);
		imageWidth = (param1 - Utils.dpToPx(this, space) * 2) / 3;
		imageHeight = (param1 - Utils.dpToPx(this, space) * 2) / 2;

		frame5_11.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + param1)/2;
		frame5_11.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 3 + param1)/3;
		frame5_12.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + param1)/2;
		frame5_12.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 3 + param1)/3;
		frame5_13.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + param1)/2;
		frame5_13.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 3 + param1)/3;
		frame5_14.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + param1)/2;
		frame5_14.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 3 + param1)/2;
		frame5_15.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + param1)/2;
		frame5_15.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + param1)/2;

		scroll5_11.getLayoutParams().height = imageHeight;
		scroll5_11.getLayoutParams().width = imageWidth;
		scroll5_12.getLayoutParams().height = imageHeight;
		scroll5_12.getLayoutParams().width = imageWidth;
		scroll5_13.getLayoutParams().height = imageHeight;
		scroll5_13.getLayoutParams().width = imageWidth;
		scroll5_14.getLayoutParams().height = imageHeight;
		scroll5_14.getLayoutParams().width = imageHeight;
		scroll5_15.getLayoutParams().height = imageHeight;
		scroll5_15.getLayoutParams().width = imageHeight;

		horiScroll5_11.getLayoutParams().height = imageHeight;
		horiScroll5_11.getLayoutParams().width = imageWidth;
		horiScroll5_12.getLayoutParams().height = imageHeight;
		horiScroll5_12.getLayoutParams().width = imageWidth;
		horiScroll5_13.getLayoutParams().height = imageHeight;
		horiScroll5_13.getLayoutParams().width = imageWidth;
		horiScroll5_14.getLayoutParams().height = imageHeight;
		horiScroll5_14.getLayoutParams().width = imageHeight;
		horiScroll5_15.getLayoutParams().height = imageHeight;
		horiScroll5_15.getLayoutParams().width = imageHeight;

		if (Constants.selectedFIlteredImagesBitmap != null) {
			if (Constants.selectedFIlteredImagesBitmap.size() > 4) {
				setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, imageHeight, view5_11);
				setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight, view5_12);
				setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight, view5_13);
				setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageHeight, imageHeight, view5_14);
				setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageHeight, imageHeight, view5_15);
			}
		}
		setLogoInLayout();
	}

	/**
	 * Rows of height 330. Cells 1, 2, 4 and 5 are 496 wide, and cell 3 spans the full 992 px. The
	 * frames are 1056 / 3 = 352 high.
	 */
	private void setLayoutOption5_3(int param1) {
		int space = (int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);
		imageWidth = (param1 - Utils.dpToPx(this, space) * 2) / 2;
		imageHeight = (param1 - Utils.dpToPx(this, space) * 2) / 3;
		imageWidth1 = param1 - Utils.dpToPx(this, space) * 2;

		frame5_21.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + param1)/3;
		frame5_21.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 3 + param1)/2;
		frame5_22.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + param1)/3;
		frame5_22.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 3 + param1)/2;
		frame5_23.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + param1)/3;
		frame5_23.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 3 + param1);
		frame5_24.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + param1)/3;
		frame5_24.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 3 + param1)/2;
		frame5_25.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + param1)/3;
		frame5_25.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 3 + param1)/2;

		scroll5_21.getLayoutParams().height = imageHeight;
		scroll5_21.getLayoutParams().width = imageWidth;
		scroll5_22.getLayoutParams().height = imageHeight;
		scroll5_22.getLayoutParams().width = imageWidth;
		scroll5_23.getLayoutParams().height = imageHeight;
		scroll5_23.getLayoutParams().width = imageWidth1;
		scroll5_24.getLayoutParams().height = imageHeight;
		scroll5_24.getLayoutParams().width = imageWidth;
		scroll5_25.getLayoutParams().height = imageHeight;
		scroll5_25.getLayoutParams().width = imageWidth;

		horiScroll5_21.getLayoutParams().height = imageHeight;
		horiScroll5_21.getLayoutParams().width = imageWidth;
		horiScroll5_22.getLayoutParams().height = imageHeight;
		horiScroll5_22.getLayoutParams().width = imageWidth;
		horiScroll5_23.getLayoutParams().height = imageHeight;
		horiScroll5_23.getLayoutParams().width = imageWidth1;
		horiScroll5_24.getLayoutParams().height = imageHeight;
		horiScroll5_24.getLayoutParams().width = imageWidth;
		horiScroll5_25.getLayoutParams().height = imageHeight;
		horiScroll5_25.getLayoutParams().width = imageWidth;

		if (Constants.selectedFIlteredImagesBitmap != null) {
			if (Constants.selectedFIlteredImagesBitmap.size() > 4) {
				setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, imageHeight, view5_21);
				setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight, view5_22);
				setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth1, imageHeight, view5_23);
				setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth, imageHeight, view5_24);
				setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth, imageHeight, view5_25);
			}
		}
		setLogoInLayout();
	}

	/**
	 * All cells are 330 wide. Cell 3 is the full 992 px height and the others 496, and its frame
	 * is 1056 high against 528 for the rest.
	 */
	private void setLayoutOption5_4(int param1) {
		int space = (int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);
		imageWidth = (param1 - Utils.dpToPx(this, space) * 2) / 3;
		imageHeight = (param1 - Utils.dpToPx(this, space) * 2) / 2;
		imageHeight1 = param1 - Utils.dpToPx(this, space) * 2;

		frame5_31.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + param1)/2;
		frame5_31.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 3 + param1)/3;
		frame5_32.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + param1)/2;
		frame5_32.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 3 + param1)/3;
		frame5_33.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + param1);
		frame5_33.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 3 + param1)/3;
		frame5_34.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + param1)/2;
		frame5_34.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 3 + param1)/3;
		frame5_35.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + param1)/2;
		frame5_35.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_four_padding) * 3 + param1)/3;

		scroll5_31.getLayoutParams().height = imageHeight;
		scroll5_31.getLayoutParams().width = imageWidth;
		scroll5_32.getLayoutParams().height = imageHeight;
		scroll5_32.getLayoutParams().width = imageWidth;
		scroll5_33.getLayoutParams().height = imageHeight1;
		scroll5_33.getLayoutParams().width = imageWidth;
		scroll5_34.getLayoutParams().height = imageHeight;
		scroll5_34.getLayoutParams().width = imageWidth;
		scroll5_35.getLayoutParams().height = imageHeight;
		scroll5_35.getLayoutParams().width = imageWidth;

		horiScroll5_31.getLayoutParams().height = imageHeight;
		horiScroll5_31.getLayoutParams().width = imageWidth;
		horiScroll5_32.getLayoutParams().height = imageHeight;
		horiScroll5_32.getLayoutParams().width = imageWidth;
		horiScroll5_33.getLayoutParams().height = imageHeight1;
		horiScroll5_33.getLayoutParams().width = imageWidth;
		horiScroll5_34.getLayoutParams().height = imageHeight;
		horiScroll5_34.getLayoutParams().width = imageWidth;
		horiScroll5_35.getLayoutParams().height = imageHeight;
		horiScroll5_35.getLayoutParams().width = imageWidth;

		if (Constants.selectedFIlteredImagesBitmap != null) {
			if (Constants.selectedFIlteredImagesBitmap.size() > 4) {
				setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, imageHeight, view5_31);
				setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight, view5_32);
				setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight1, view5_33);
				setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth, imageHeight, view5_34);
				setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth, imageHeight, view5_35);
			}
		}
		setLogoInLayout();
	}
	

	/*
	 * Option6_1 Start
	 */

	private void setLayoutOption6_1(int width) {
		// Six cells of 330 x 496 for width 1024, inside frames of 1072 / 3 = 357 by 528.
		int padding=(int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);
		imageWidth=(width-Utils.dpToPx(this, padding)*2)/3;
		imageHeight=(width-Utils.dpToPx(this, padding)*2)/2;

		frame6_01.getLayoutParams().height=(((int) getResources().getDimension(R.dimen.collage_four_padding)*2 + width) / 2);
		frame6_01.getLayoutParams().width=(((int) getResources().getDimension(R.dimen.collage_four_padding)*3 + width) / 3);

		frame6_02.getLayoutParams().height=(((int) getResources().getDimension(R.dimen.collage_four_padding)*2 + width) / 2);
		frame6_02.getLayoutParams().width=(((int) getResources().getDimension(R.dimen.collage_four_padding)*3 + width) / 3);

		frame6_03.getLayoutParams().height=(((int) getResources().getDimension(R.dimen.collage_four_padding)*2 + width) / 2);
		frame6_03.getLayoutParams().width=(((int) getResources().getDimension(R.dimen.collage_four_padding)*3 + width) / 3);

		frame6_04.getLayoutParams().height=(((int) getResources().getDimension(R.dimen.collage_four_padding)*2 + width) / 2);
		frame6_04.getLayoutParams().width=(((int) getResources().getDimension(R.dimen.collage_four_padding)*3 + width) / 3);

		frame6_05.getLayoutParams().height=(((int) getResources().getDimension(R.dimen.collage_four_padding)*2 + width) / 2);
		frame6_05.getLayoutParams().width=(((int) getResources().getDimension(R.dimen.collage_four_padding)*3 + width) / 3);

		frame6_06.getLayoutParams().height=(((int) getResources().getDimension(R.dimen.collage_four_padding)*2 + width) / 2);
		frame6_06.getLayoutParams().width=(((int) getResources().getDimension(R.dimen.collage_four_padding)*3 + width) / 3);

		scroll6_01.getLayoutParams().height = imageHeight;
		scroll6_01.getLayoutParams().width = imageWidth;

		scroll6_02.getLayoutParams().height = imageHeight;
		scroll6_02.getLayoutParams().width = imageWidth;
		
		scroll6_03.getLayoutParams().height = imageHeight;
		scroll6_03.getLayoutParams().width = imageWidth;


		scroll6_04.getLayoutParams().height = imageHeight;
		scroll6_04.getLayoutParams().width = imageWidth;

		scroll6_05.getLayoutParams().height = imageHeight;
		scroll6_05.getLayoutParams().width = imageWidth;

		scroll6_06.getLayoutParams().height = imageHeight;
		scroll6_06.getLayoutParams().width = imageWidth;



		horiScroll6_01.getLayoutParams().height = imageHeight;
		horiScroll6_01.getLayoutParams().width = imageWidth;

		horiScroll6_02.getLayoutParams().height = imageHeight;
		horiScroll6_02.getLayoutParams().width = imageWidth;

		horiScroll6_03.getLayoutParams().height = imageHeight;
		horiScroll6_03.getLayoutParams().width = imageWidth;

		horiScroll6_04.getLayoutParams().height = imageHeight;
		horiScroll6_04.getLayoutParams().width = imageWidth;

		horiScroll6_05.getLayoutParams().height = imageHeight;
		horiScroll6_05.getLayoutParams().width = imageWidth;

		horiScroll6_06.getLayoutParams().height = imageHeight;
		horiScroll6_06.getLayoutParams().width = imageWidth;
		
		if (Constants.selectedFIlteredImagesBitmap!=null && Constants.selectedFIlteredImagesBitmap.size()>5) {
			setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth,imageHeight, view6_01);
			setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth,imageHeight, view6_02);
			setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth,imageHeight, view6_03);
			setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth,imageHeight, view6_04);
			setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth,imageHeight, view6_05);
			setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(5), imageWidth,imageHeight, view6_06);
		}
	
		setLogoInLayout();
		
	}

	/*
	 * Option6_1 Stop
	 */



	/*
	 * Option6_2 Start
	 */
	private void setLayoutOption6_2(int width) {
		// Six cells of 496 x 330. The frames are 528 wide and (64 + 1024) / 3 = 362 high, using
		// four paddings vertically.
		int padding=(int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);
		imageWidth=(width-Utils.dpToPx(this, padding)*2)/2;
		imageHeight=(width-Utils.dpToPx(this, padding)*2)/3;
		frame6_11.getLayoutParams().height=(((int) getResources().getDimension(R.dimen.collage_four_padding)*4+width) / 3);
		frame6_11.getLayoutParams().width=(((int) getResources().getDimension(R.dimen.collage_four_padding)*2 + width) / 2);
		frame6_12.getLayoutParams().height=(((int) getResources().getDimension(R.dimen.collage_four_padding)*4 + width) / 3);
		frame6_12.getLayoutParams().width=(((int) getResources().getDimension(R.dimen.collage_four_padding)*2 + width) / 2);
		frame6_13.getLayoutParams().height=(((int) getResources().getDimension(R.dimen.collage_four_padding)*4 + width) / 3);
		frame6_13.getLayoutParams().width=(((int) getResources().getDimension(R.dimen.collage_four_padding)*2 + width) / 2);
		frame6_14.getLayoutParams().height=(((int) getResources().getDimension(R.dimen.collage_four_padding)*4 + width) / 3);
		frame6_14.getLayoutParams().width=(((int) getResources().getDimension(R.dimen.collage_four_padding)*2 + width) / 2);
		frame6_15.getLayoutParams().height=(((int) getResources().getDimension(R.dimen.collage_four_padding)*4 + width) / 3);
		frame6_15.getLayoutParams().width=(((int) getResources().getDimension(R.dimen.collage_four_padding)*2 + width) / 2);
		frame6_16.getLayoutParams().height=(((int) getResources().getDimension(R.dimen.collage_four_padding)*4 + width) / 3);
		frame6_16.getLayoutParams().width=(((int) getResources().getDimension(R.dimen.collage_four_padding)*2 + width) / 2);

		scroll6_11.getLayoutParams().height = imageHeight;
		scroll6_11.getLayoutParams().width = imageWidth;

		scroll6_12.getLayoutParams().height = imageHeight;
		scroll6_12.getLayoutParams().width = imageWidth;

		scroll6_13.getLayoutParams().height = imageHeight;
		scroll6_13.getLayoutParams().width = imageWidth;


		scroll6_14.getLayoutParams().height = imageHeight;
		scroll6_14.getLayoutParams().width = imageWidth;

		scroll6_15.getLayoutParams().height = imageHeight;
		scroll6_15.getLayoutParams().width = imageWidth;

		scroll6_16.getLayoutParams().height = imageHeight;
		scroll6_16.getLayoutParams().width = imageWidth;
		
		horiScroll6_11.getLayoutParams().height = imageHeight;
		horiScroll6_11.getLayoutParams().width = imageWidth;

		horiScroll6_12.getLayoutParams().height = imageHeight;
		horiScroll6_12.getLayoutParams().width = imageWidth;

		horiScroll6_13.getLayoutParams().height = imageHeight;
		horiScroll6_13.getLayoutParams().width = imageWidth;

		horiScroll6_14.getLayoutParams().height = imageHeight;
		horiScroll6_14.getLayoutParams().width = imageWidth;

		horiScroll6_15.getLayoutParams().height = imageHeight;
		horiScroll6_15.getLayoutParams().width = imageWidth;

		horiScroll6_16.getLayoutParams().height = imageHeight;
		horiScroll6_16.getLayoutParams().width = imageWidth;
		
		if (Constants.selectedFIlteredImagesBitmap!=null && Constants.selectedFIlteredImagesBitmap.size()>5) {
			
			setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth,imageHeight, view6_11);
			setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth,imageHeight, view6_12);
			setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth,imageHeight, view6_13);
			setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth,imageHeight, view6_14);
			setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth,imageHeight, view6_15);
			setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(5), imageWidth,imageHeight, view6_16);
		}
	
		setLogoInLayout();
		
		
	}
	/*
	 * Option6_2 Stop
	 */


	/*
	 * Option6_3 Start
	 */

	private void setLayoutOption6_3(int width) {
		// Square cells of 330 px, with cell 6 doubled to 660 x 660. The frames are 352 wide and
		// 362 high, and frame 6 is 704 by 724.
		int padding=(int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);

		imageWidth=(width-Utils.dpToPx(this, padding)*2)/3;
		imageHeight=(width-Utils.dpToPx(this, padding)*2)/3;

		
		frame6_21.getLayoutParams().height=(((int) getResources().getDimension(R.dimen.collage_four_padding)*4 + width) / 3);
		frame6_21.getLayoutParams().width=(((int) getResources().getDimension(R.dimen.collage_four_padding)*2 + width) / 3);
		
		frame6_22.getLayoutParams().height=(((int) getResources().getDimension(R.dimen.collage_four_padding)*4 + width) / 3);
		frame6_22.getLayoutParams().width=(((int) getResources().getDimension(R.dimen.collage_four_padding)*2 + width) / 3);
		

		frame6_23.getLayoutParams().height=(((int) getResources().getDimension(R.dimen.collage_four_padding)*4 + width) / 3);
		frame6_23.getLayoutParams().width=(((int) getResources().getDimension(R.dimen.collage_four_padding)*2 + width) / 3);
		

		frame6_24.getLayoutParams().height=(((int) getResources().getDimension(R.dimen.collage_four_padding)*4 + width) / 3);
		frame6_24.getLayoutParams().width=(((int) getResources().getDimension(R.dimen.collage_four_padding)*2 + width) / 3);
		

		frame6_25.getLayoutParams().height=(((int) getResources().getDimension(R.dimen.collage_four_padding)*4 + width) / 3);
		frame6_25.getLayoutParams().width=(((int) getResources().getDimension(R.dimen.collage_four_padding)*2 + width) / 3);		
		
		frame6_26.getLayoutParams().height=(((int) getResources().getDimension(R.dimen.collage_four_padding)*4 + width) / 3)*2;
		frame6_26.getLayoutParams().width=(((int) getResources().getDimension(R.dimen.collage_four_padding)*2 + width) / 3)*2;

		
		scroll6_21.getLayoutParams().height = imageHeight;
		scroll6_21.getLayoutParams().width = imageWidth;

		scroll6_22.getLayoutParams().height = imageHeight;
		scroll6_22.getLayoutParams().width = imageWidth;

		scroll6_23.getLayoutParams().height = imageHeight;
		scroll6_23.getLayoutParams().width = imageWidth;


		scroll6_24.getLayoutParams().height = imageHeight;
		scroll6_24.getLayoutParams().width = imageWidth;

		scroll6_25.getLayoutParams().height = imageHeight;
		scroll6_25.getLayoutParams().width = imageWidth;

		scroll6_26.getLayoutParams().height = imageHeight*2;
		scroll6_26.getLayoutParams().width = imageWidth*2;
		
		
		
		horiScroll6_21.getLayoutParams().height = imageHeight;
		horiScroll6_21.getLayoutParams().width = imageWidth;

		horiScroll6_22.getLayoutParams().height = imageHeight;
		horiScroll6_22.getLayoutParams().width = imageWidth;

		horiScroll6_23.getLayoutParams().height = imageHeight;
		horiScroll6_23.getLayoutParams().width = imageWidth;

		horiScroll6_24.getLayoutParams().height = imageHeight;
		horiScroll6_24.getLayoutParams().width = imageWidth;

		horiScroll6_25.getLayoutParams().height = imageHeight;
		horiScroll6_25.getLayoutParams().width = imageWidth;

		horiScroll6_26.getLayoutParams().height = imageHeight*2;
		horiScroll6_26.getLayoutParams().width = imageWidth*2;
		
		if (Constants.selectedFIlteredImagesBitmap!=null &&  Constants.selectedFIlteredImagesBitmap.size()>5) {
			setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth,imageHeight, view6_21);
			setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth,imageHeight, view6_22);
			setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth,imageHeight, view6_23);
			setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth,imageHeight, view6_24);
			setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth,imageHeight, view6_25);
			setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(5), imageWidth*2,imageHeight*2, view6_26);
		}
		
	
	}
	/*
	 * Option6_3 Stop
	 */

	/*
	 * Option6_4 Start
	 */


	private void setLayoutOption6_4(int width) {
		// Cell 1 is the doubled 660 px square, and cells 2 to 6 are 330 px squares. The frame
		// sizes are the same as in 6_3.
		int padding=(int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);
		imageWidth=(width-Utils.dpToPx(this, padding)*2)/3;
		imageHeight=(width-Utils.dpToPx(this, padding)*2)/3;
		frame6_31.getLayoutParams().height=(((int) getResources().getDimension(R.dimen.collage_four_padding)*4 + width) / 3)*2;
		frame6_31.getLayoutParams().width=(((int) getResources().getDimension(R.dimen.collage_four_padding)*2 + width) / 3)*2;


		frame6_32.getLayoutParams().height=(((int) getResources().getDimension(R.dimen.collage_four_padding)*4 + width) / 3);
		frame6_32.getLayoutParams().width=(((int) getResources().getDimension(R.dimen.collage_four_padding)*2 + width) / 3);


		frame6_33.getLayoutParams().height=(((int) getResources().getDimension(R.dimen.collage_four_padding)*4 + width) / 3);
		frame6_33.getLayoutParams().width=(((int) getResources().getDimension(R.dimen.collage_four_padding)*2 + width) / 3);
		

		frame6_34.getLayoutParams().height=(((int) getResources().getDimension(R.dimen.collage_four_padding)*4 + width) / 3);
		frame6_34.getLayoutParams().width=(((int) getResources().getDimension(R.dimen.collage_four_padding)*2 + width) / 3);
		

		frame6_35.getLayoutParams().height=(((int) getResources().getDimension(R.dimen.collage_four_padding)*4 + width) / 3);
		frame6_35.getLayoutParams().width=(((int) getResources().getDimension(R.dimen.collage_four_padding)*2 + width) / 3);
		

		frame6_36.getLayoutParams().height=(((int) getResources().getDimension(R.dimen.collage_four_padding)*4 + width) / 3);
		frame6_36.getLayoutParams().width=(((int) getResources().getDimension(R.dimen.collage_four_padding)*2 + width) / 3);

		scroll6_31.getLayoutParams().height = imageHeight*2;
		scroll6_31.getLayoutParams().width = imageWidth*2;

		scroll6_32.getLayoutParams().height = imageHeight;
		scroll6_32.getLayoutParams().width = imageWidth;

		scroll6_33.getLayoutParams().height = imageHeight;
		scroll6_33.getLayoutParams().width = imageWidth;

		scroll6_34.getLayoutParams().height = imageHeight;
		scroll6_34.getLayoutParams().width = imageWidth;

		scroll6_35.getLayoutParams().height = imageHeight;
		scroll6_35.getLayoutParams().width = imageWidth;

		scroll6_36.getLayoutParams().height = imageHeight;
		scroll6_36.getLayoutParams().width = imageWidth;

		horiScroll6_31.getLayoutParams().height = imageHeight*2;
		horiScroll6_31.getLayoutParams().width = imageWidth*2;

		horiScroll6_32.getLayoutParams().height = imageHeight;
		horiScroll6_32.getLayoutParams().width = imageWidth;

		horiScroll6_33.getLayoutParams().height = imageHeight;
		horiScroll6_33.getLayoutParams().width = imageWidth;

		horiScroll6_34.getLayoutParams().height = imageHeight;
		horiScroll6_34.getLayoutParams().width = imageWidth;

		horiScroll6_35.getLayoutParams().height = imageHeight;
		horiScroll6_35.getLayoutParams().width = imageWidth;

		horiScroll6_36.getLayoutParams().height = imageHeight;
		horiScroll6_36.getLayoutParams().width = imageWidth;
		
		if (Constants.selectedFIlteredImagesBitmap!=null && Constants.selectedFIlteredImagesBitmap.size()>5) {
			setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth*2,imageHeight*2, view6_31);
			setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth,imageHeight, view6_32);
			setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth,imageHeight, view6_33);
			setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth,imageHeight, view6_34);
			setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth,imageHeight, view6_35);
			setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(5), imageWidth,imageHeight, view6_36);
		}
	}
	/*
	 * Option6_4 Stop
	 */


    private void setImageResizeAndLayout(Bitmap bitmap, int maxWidth, int maxHeight, ImageView img) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // height that keeps the aspect ratio at the maximum width
        int scaledHeight = (maxWidth * height) / width;
        int scaledWidth;

        // Landscape sources take their width at full height. Example: 2000 x 1000 into a 496 x 330
        // cell gives scaledWidth 660 and a result of 660 x 330, which is wider than the cell.
        if (width > height) {
            scaledWidth = (maxHeight * width) / height;
        } else if (maxHeight > scaledHeight) {
            scaledWidth = (maxHeight * width) / height;
        } else {
            // The fit-to-width height already covers the cell. Example: 1000 x 2000 into 496 x 330
            // gives 496 x 992.
            scaledWidth = maxWidth;
            maxHeight = scaledHeight;
        }

        // If the width at full height is still too narrow, the result is fit to width instead.
        // Example: 1100 x 1000 into 992 x 330 gives scaledWidth 363 < 992, so the result is 992 x
        // 901.
        if (scaledWidth < maxWidth) {
            maxHeight = scaledHeight;
        } else {
            maxWidth = scaledWidth;
        }

        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(((float) maxWidth / width), ((float) maxHeight / height));
        // RECREATE THE NEW BITMAP
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

        // FIT_XY stretches the bitmap to these params, and since they equal the bitmap size there
        // is no further distortion.
        img.getLayoutParams().height = maxHeight;
        img.getLayoutParams().width = maxWidth;
        img.setImageBitmap(resizedBitmap);
        img.setScaleType(ImageView.ScaleType.FIT_XY);

    }


    /**
     * Centre-crops to exactly maxWidth x maxHeight, then rounds the result with
     * UIUtils.getCircleBitmap. Unlike setImageResizeAndLayout, nothing extends beyond the cell.
     */
    private void setCircleImageResizeAndLayout(Bitmap bitmap, int maxWidth, int maxHeight, ImageView img) {
        Bitmap loadBitmap;
        loadBitmap = ThumbnailUtils.extractThumbnail(bitmap, maxWidth, maxHeight);
        loadBitmap = UIUtils.getCircleBitmap(loadBitmap);
        img.getLayoutParams().height = maxHeight;
        img.getLayoutParams().width = maxWidth;
        img.setImageBitmap(loadBitmap);
    }

    /**
     * Only the "Yes" action is given a listener, and it closes the dialog and finishes the screen,
     * which drops the collage.
     */
    private void showCancelCollageDialog() {
        final CustomDialogs alert = new CustomDialogs();
        alert.showCustomDialog(this, "Warning", "Your COLLAGE image will be lost if you exit. Are you sure you want to exit?", false, "Yes", "No",  new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                alert.dismissDialog();
                finish();
            }
        });
    }

    /**
     * Back goes through the same confirmation instead of closing the screen at once.
     */
    @Override
    public void onBackPressed() {
        showCancelCollageDialog();
    }


    /**
     * One handler for all ripple buttons. Each tab first resets every tab through
     * setBottomLayoutDefaults and then opens only its own panel. share and submit save and share,
     * editShare goes to the edit screen, and discard and delete ask for confirmation.
     */
    @Override
    public void onComplete(RippleView rippleView) {

        switch (rippleView.getId()) {
            case R.id.backgroundLayout:
                setBottomLayoutDefaults();
                backgroundText.setTextColor(Color.parseColor("#FFFFFF"));
                setDropUpIconVisibility();
                setBgImageDropUpIconVisibility();
                background_layouts.setVisibility(View.VISIBLE);
                collage_background.setImageResource(R.drawable.ic_collage_background_selected);
                break;

            case R.id.frameLayout:
                frames_image_recycler.setVisibility(View.VISIBLE);
                setBottomLayoutDefaults();
                colorText.setTextColor(Color.parseColor("#FFFFFF"));
                frames_layouts.setVisibility(View.VISIBLE);
                // With more than five bitmaps the heading_frames row is hidden when this tab
                // opens.
                if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size()>5) {
                    if (heading_frames.getVisibility() == View.VISIBLE) {
                        heading_frames.setVisibility(View.GONE);
                    }
                }
                collage_frame.setImageResource(R.drawable.ic_collage_frame_selected);
                setFramesLayoutDefaults();
                // Reopens whichever frame list matches the current is_basic_frames, so the
                // highlighted selector agrees with the frame on screen.
                if(is_basic_frames){
                    selectBasicFramesText.setBackgroundColor(getResources().getColor(R.color.app_green));
                    selectBasicFramesText.setTextColor(getResources().getColor(R.color.white));
                    selectBasicFramesText.setTypeface(null, Typeface.BOLD);
                    frames_image_recycler.setVisibility(View.VISIBLE);
                    framesAdapter.notifyDataSetChanged();
                }else{
                    selectCustomFramesText.setBackgroundColor(getResources().getColor(R.color.app_green));
                    selectCustomFramesText.setTextColor(getResources().getColor(R.color.white));
                    selectCustomFramesText.setTypeface(null, Typeface.BOLD);
                    custom_frames_recycler.setVisibility(View.VISIBLE);
                    customFramesAdapter.notifyDataSetChanged();
                }
                break;

            case R.id.filterLayout:
                setBottomLayoutDefaults();
                filterText.setTextColor(Color.parseColor("#FFFFFF"));
                filters_image_recycler.setVisibility(View.VISIBLE);
                collage_filter.setImageResource(R.drawable.ic_collage_filter_selected);
                break;

            case R.id.stickerLayout:
                setBottomLayoutDefaults();
                stickrText.setTextColor(Color.parseColor("#FFFFFF"));
                stickerOptionsLayout.setVisibility(View.VISIBLE);
                // Marks the current sticker alignment before deciding whether to show the options
                // or open the picker.
                setStickerDefaults();
                showStickerOptions();
                collage_stickr.setImageResource(R.drawable.ic_collage_sticker_selected);
                break;

            case R.id.selectlogoLayout:
                setBottomLayoutDefaults();
                logoText.setTextColor(Color.parseColor("#FFFFFF"));
                // With no logo source, the prompt that leads to the logo screen is shown instead
                // of the options.
                if(shopHaveLogo){
                    logoOptionsLayout.setVisibility(View.VISIBLE);
                    setLogoDefaults();
                    showLogoOptions();
                }else{
                    noLogoText.setVisibility(View.VISIBLE);
                }
                collage_logo.setImageResource(R.drawable.ic_collage_logo_selected);

                break;

            case R.id.shareCollage:
                getImageFromCollage(true);
                break;

            case R.id.editShare:
                getImageFromCollage(false);
                break;
            case R.id.discardCollage:
                showCancelCollageDialog();
                break;
            case R.id.deleteIcon:
                showCancelCollageDialog();
                break;
            case R.id.submit_image:
                getImageFromCollage(true);
        }

    }

    /**
     * Returns every tab to its inactive look and hides every panel, including the add-sticker
     * button and the no-logo prompt. Each tab handler calls it before showing its own panel.
     */
    private void setBottomLayoutDefaults(){

        colorText.setTextColor(Color.parseColor("#A4A4A4"));
        filterText.setTextColor(Color.parseColor("#A4A4A4"));
        backgroundText.setTextColor(Color.parseColor("#A4A4A4"));
        stickrText.setTextColor(Color.parseColor("#A4A4A4"));
        logoText.setTextColor(Color.parseColor("#A4A4A4"));

        collage_frame.setImageResource(R.drawable.ic_collage_frame_default);
        collage_filter.setImageResource(R.drawable.ic_collage_filter_default);
        collage_background.setImageResource(R.drawable.ic_collage_background_default);
        collage_logo.setImageResource(R.drawable.ic_collage_logo_default);
        collage_stickr.setImageResource(R.drawable.ic_collage_sticker_default);
        frames_layouts.setVisibility(View.GONE);
        background_layouts.setVisibility(View.GONE);
        frames_image_recycler.setVisibility(View.GONE);
        custom_frames_recycler.setVisibility(View.GONE);
        filters_image_recycler.setVisibility(View.GONE);
        stickerOptionsLayout.setVisibility(View.GONE);
        logoOptionsLayout.setVisibility(View.GONE);
        addBtnSticker.setVisibility(View.GONE);
        noLogoText.setVisibility(View.GONE);
    }

    /**
     * With a sticker present, its preview is refreshed. Without one, the options are hidden, the
     * add button shows, and the picker opens directly (request 133).
     */
    private void showStickerOptions(){
        if(CollageActivity.is_sticker_present){
          if(CollageActivity.stickerImageBitmap!=null){
              selectedstickerImage.setImageBitmap(CollageActivity.stickerImageBitmap);
          }
        }else{
              stickerOptionsLayout.setVisibility(View.GONE);
              addBtnSticker.setVisibility(View.VISIBLE);

              ShowStickerList();
        }
    }

    /**
     * Opens the sticker picker for a result with request code 133, which onActivityResult handles.
     * The picker's static colour choice is moved off "uploaded" to "blue" before launch.
     */
    private void ShowStickerList() {
        if(StickerAPIActivity.sticker_bg_selected_color.contentEquals("uploaded")){
            StickerAPIActivity.sticker_bg_selected_color = "blue";
        }

        Intent intent_sticker = new Intent(CollageSingleProductActivity.this, StickerAPIActivity.class);
        intent_sticker.putExtra("ScreenType","Collage");
        startActivityForResult(intent_sticker, 133);
    }

    /**
     * The default sticker drawables double as logo position markers: option 0 is top left, 1 top
     * right, 2 bottom left, 3 bottom right and 4 centre. Any unknown alignment highlights bottom
     * right, as setLogoInLayout also places it there.
     */
    private void setLogoDefaults(){
        logoOption0.setImageResource(R.drawable.default_sticker_1);
        logoOption1.setImageResource(R.drawable.default_sticker_2);
        logoOption2.setImageResource(R.drawable.default_sticker_3);
        logoOption3.setImageResource(R.drawable.default_sticker_4);
        logoOption4.setImageResource(R.drawable.default_sticker_5);
        if (logoAlign.contentEquals("top_right")){
            logoOption1.setImageResource(R.drawable.selected_sticker_2);
            logoPositionText.setText("TOP RIGHT");
        }else if(logoAlign.contentEquals("top_left")){
            logoOption0.setImageResource(R.drawable.selected_sticker_1);
            logoPositionText.setText("TOP LEFT");
        }else if(logoAlign.contentEquals("center")){
            logoOption4.setImageResource(R.drawable.selected_sticker_5);
            logoPositionText.setText("CENTER");
        }else if(logoAlign.contentEquals("bottom_left")){
            logoOption2.setImageResource(R.drawable.selected_sticker_3);
            logoPositionText.setText("BOTTOM LEFT");
        }else{
            logoOption3.setImageResource(R.drawable.selected_sticker_4);
            logoPositionText.setText("BOTTOM RIGHT");
        }
    }

    /**
     * Sticker positions have no centre option, so a "center" alignment would highlight bottom
     * right here.
     */
    private void setStickerDefaults(){


        stickerOption0.setImageResource(R.drawable.default_sticker_1);
        stickerOption1.setImageResource(R.drawable.default_sticker_2);
        stickerOption2.setImageResource(R.drawable.default_sticker_3);
        stickerOption3.setImageResource(R.drawable.default_sticker_4);
        if (CollageActivity.stickerAlign.contentEquals("top_right")){
            stickerOption1.setImageResource(R.drawable.selected_sticker_2);
            stickerPositionText.setText("TOP RIGHT");
        }else if(CollageActivity.stickerAlign.contentEquals("top_left")){
            stickerOption0.setImageResource(R.drawable.selected_sticker_1);
            stickerPositionText.setText("TOP LEFT");
        }else if(CollageActivity.stickerAlign.contentEquals("bottom_left")){
            stickerOption2.setImageResource(R.drawable.selected_sticker_3);
            stickerPositionText.setText("BOTTOM LEFT");
        }else{
            stickerOption3.setImageResource(R.drawable.selected_sticker_4);
            stickerPositionText.setText("BOTTOM RIGHT");
        }
    }

    /**
     * Previews the logo and sets the switch to logoPresent. If that changes the switch state,
     * onCheckedChanged redraws the logo.
     */
    private void showLogoOptions(){
        selectedLogoImage.setImageBitmap(logoImage);
        if(logoPresent){
            addLogoSwitch.setChecked(true);
        }else{
            addLogoSwitch.setChecked(false);
        }

    }

    /**
     * Greys both frame-kind selectors. The callers then highlight the active one.
     */
    private void setFramesLayoutDefaults(){
        selectBasicFramesText.setBackgroundColor(getResources().getColor(R.color.list_divider));
        selectBasicFramesText.setTextColor(getResources().getColor(R.color.divider));
        selectBasicFramesText.setTypeface(null, Typeface.NORMAL);

        selectCustomFramesText.setBackgroundColor(getResources().getColor(R.color.list_divider));
        selectCustomFramesText.setTextColor(getResources().getColor(R.color.divider));
        selectCustomFramesText.setTypeface(null, Typeface.NORMAL);
    }

    /**
     * Snapshots mainLayout once storage is usable and either shares it or sends it to the editor.
     * On API 30 and above the write permission is not checked at all. Below that, a missing
     * permission only starts a request with code 1, and after a grant the user has to tap the
     * button again.
     */
    private void getImageFromCollage(boolean isShare){
        int permissionCheck = ContextCompat
                .checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // storage permission is only needed below Android 11
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || permissionCheck == PackageManager.PERMISSION_GRANTED) {

            // The copy is taken while the cache is on, because setDrawingCacheEnabled(false)
            // destroys the drawing cache.
            mainLayout.setDrawingCacheEnabled(true);
            final Bitmap bmp = Bitmap.createBitmap(mainLayout.getDrawingCache());
            mainLayout.setDrawingCacheEnabled(false);

            if(isShare){
                saveImageToGallery(bmp);
            }else{
                sendToEditPage(bmp);
            }
        }else{

            List<String> permissionRequest = new ArrayList<>();
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                permissionRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            String permissionArray[] = new String[permissionRequest.size()];
            for (int i = 0; i < permissionRequest.size(); i++) {
                permissionArray[i] = permissionRequest.get(i);
            }

            ActivityCompat.requestPermissions(this, permissionArray, 1);
        }
    }

    /**
     * For request code 1, each denied permission gets one of two dialogs. If the system would no
     * longer show a rationale, a dialog points to Settings. Otherwise, "Allow" asks again. Below
     * API 23 there is no rationale check, so the ask-again dialog is used.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:

                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

                    for (int position = 0; position < permissions.length; position++) {
                        String permission = permissions[position];
                        if (grantResults[position] == PackageManager.PERMISSION_DENIED) {
                            boolean showRationale = true;

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                showRationale = shouldShowRequestPermissionRationale(permission);
                            }

                            if (!showRationale) {

                                Dialog mDialog = CustomDialogs.showWarningDialogTitl(CollageSingleProductActivity.this, "Permission Denied!",
                                        "Evnelio needs this permission to create COLLAGE. You can always allow this permission from your phone Settings",
                                        getResources().getString(R.string.ok), true);
                                mDialog.show();

                            } else {
                                CustomDialogs.singleButtonDialogTitlWithCalback(this, "Permission Denied!",
                                        "You need to allow this permission to Evnelio for creating COLLAGE", true,
                                        "Allow", (dialogInterface, i) -> ActivityCompat.requestPermissions(CollageSingleProductActivity.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                1));
                            }
                        }

                    }
                }
                break;
        }
    }

    /**
     * Handles the logo, sticker and frame-kind buttons. Position buttons set the static alignment,
     * redraw the overlay, and then re-highlight the chosen marker.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.addBtnSticker:
                if(!CollageActivity.is_sticker_present){
                    ShowStickerList();
                }
                break;
            case R.id.noLogoText:
                // Cleared before the logo screen opens, so onResume reloads the logo only when
                // that screen has set the flag again.
                Constants.update_logo = false;
                startActivity(new Intent(CollageSingleProductActivity.this, UserShopLogoActivity.class));

                break;

            case R.id.logoOption0:
                logoAlign = "top_left";
                setLogoInLayout();
                setLogoDefaults();
                break;
            case R.id.logoOption1:
                logoAlign = "top_right";
                setLogoInLayout();
                setLogoDefaults();
                break;
            case R.id.logoOption2:
                logoAlign = "bottom_left";
                setLogoInLayout();
                setLogoDefaults();
                break;
            case R.id.logoOption3:
                logoAlign = "bottom_right";
                setLogoInLayout();
                setLogoDefaults();
                break;
            case R.id.logoOption4:
                logoAlign = "center";
                setLogoInLayout();
                setLogoDefaults();
                break;
            case R.id.stickerOption0:
                CollageActivity.stickerAlign = "top_left";
                // The bitmap comes from Constants.collageStickersBitmap under the same alignment
                // key. If the key has no entry, the bitmap is null and setStickerInLayout hides
                // the sticker.
                CollageActivity.stickerImageBitmap = Constants.collageStickersBitmap.get("top_left");
                CollageActivity.is_sticker_present = true;
                setStickerDefaults();
                setStickerInLayout(false);
                break;
            case R.id.stickerOption1:
                CollageActivity.stickerAlign = "top_right";
                CollageActivity.stickerImageBitmap = Constants.collageStickersBitmap.get("top_right");
                CollageActivity.is_sticker_present = true;
                setStickerDefaults();
                setStickerInLayout(false);
                break;
            case R.id.stickerOption2:
                CollageActivity.stickerAlign = "bottom_left";
                CollageActivity.stickerImageBitmap = Constants.collageStickersBitmap.get("bottom_left");
                CollageActivity.is_sticker_present = true;
                setStickerDefaults();
                setStickerInLayout(false);
                break;
            case R.id.stickerOption3:
                CollageActivity.stickerAlign = "bottom_right";
                CollageActivity.stickerImageBitmap = Constants.collageStickersBitmap.get("bottom_right");
                CollageActivity.is_sticker_present = true;
                setStickerDefaults();
                setStickerInLayout(false);
                break;
            // Only hides the sticker and shows the add button. The bitmap stays in the static
            // field, but it is not drawn while is_sticker_present is false.
            case R.id.removeStickerBtn:
                if(CollageActivity.is_sticker_present){
                    CollageActivity.is_sticker_present = false;
                    setStickerInLayout(false);
                    selectedstickerImage.setImageDrawable(null);
                    stickerOptionsLayout.setVisibility(View.GONE);
                    addBtnSticker.setVisibility(View.VISIBLE);
                }
                break;

            // Switching tabs only swaps the visible list. The frame on screen and is_basic_frames
            // change only when a tile in the new list is tapped.
            case R.id.selectBasicFramesText:
                custom_frames_recycler.setVisibility(View.GONE);
                setFramesLayoutDefaults();
                selectBasicFramesText.setBackgroundColor(getResources().getColor(R.color.app_green));
                selectBasicFramesText.setTextColor(getResources().getColor(R.color.white));
                selectBasicFramesText.setTypeface(null, Typeface.BOLD);
                frames_image_recycler.setVisibility(View.VISIBLE);
                framesAdapter.notifyDataSetChanged();

                break;

            case R.id.selectCustomFramesText:
                frames_image_recycler.setVisibility(View.GONE);
                setFramesLayoutDefaults();
                selectCustomFramesText.setBackgroundColor(getResources().getColor(R.color.app_green));
                selectCustomFramesText.setTextColor(getResources().getColor(R.color.white));
                selectCustomFramesText.setTypeface(null, Typeface.BOLD);
                custom_frames_recycler.setVisibility(View.VISIBLE);
                customFramesAdapter.notifyDataSetChanged();

                break;
        }
    }

    /**
     * Scales the snapshot to a 1080 or 2048 px square, writes it as a JPEG at quality 90 to a new
     * gallery file, and then records the collage choice. A failed write is only logged, so the
     * screen stays open without a result.
     */
    private void saveImageToGallery(Bitmap bitmap) {
        // Save Bitmap
        if (bitmap != null) {
            Bitmap bitmapToShare;
            if (myPreference.getisNormalCollage()) {
                bitmapToShare = Bitmap.createScaledBitmap(bitmap, 1080, 1080, true);
            } else {
                bitmapToShare = Bitmap.createScaledBitmap(bitmap, 2048, 2048, true);
            }


            // From API 29 the output file comes from Utils.getOutputMediaFileGalleryUpdated, which
            // takes the context. Older versions use Utils.getOutputMediaFileGallery.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Constants.COLLAGE_FILE = Utils.getOutputMediaFileGalleryUpdated(this,1);
            }else {
                Constants.COLLAGE_FILE = Utils.getOutputMediaFileGallery(1);
            }

            try (FileOutputStream outStream = new FileOutputStream(Constants.COLLAGE_FILE)) {
                bitmapToShare.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
                outStream.flush();
                outStream.close();

                sendIntentToShoutOut();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "Try again later", Toast.LENGTH_SHORT).show();
        }

    }

    // Maps the chosen frame position, for the current image count, to a collage id
    // (and, for the basic frames, to the product coordinates of that layout).
    private void sendIntentToShoutOut() {
        // Both outputs are reset first, so an index with no match below leaves an empty id and an
        // empty coordinate list. The count comes from Constants.selectedImages, not from the
        // loaded bitmaps.
        Constants.selectedProductCoordinate = new ArrayList<>();
        Constants.selectedCollageId = "";
        // Example: four images with basic frame 2 stores Constants.collage_4_3 and "ct0014". For
        // five or six images, the five- and six-image layouts store only an id, without
        // coordinates.
        if (is_basic_frames) {
            if (Constants.selectedImages.size() == 6) {
                if (fourCollagePos == 0) {
                    Constants.selectedCollageId = "ct0017";
                }
                else if (fourCollagePos == 1) {
                    Constants.selectedCollageId = "ct0018";
                }
                else if (fourCollagePos == 2) {
                    Constants.selectedCollageId = "ct0028";
                }
                else if (fourCollagePos == 3) {
                    Constants.selectedCollageId = "ct0029";
                }
                else if (fourCollagePos == 4) {
                    Constants.selectedCollageId = "ct0024";
                }
                else if (fourCollagePos == 5) {
                    Constants.selectedCollageId = "ct0025";
                }
                else if (fourCollagePos == 6) {
                    Constants.selectedCollageId = "ct0026";
                }
                else if (fourCollagePos == 7) {
                    Constants.selectedCollageId = "ct0027";
                }
                else {
                    if (fourCollagePos == 8) {
                            Constants.selectedProductCoordinate = Constants.collage_4_1;
                            Constants.selectedCollageId = "ct0005";
                    }
                    else if (fourCollagePos == 9) {
                            Constants.selectedProductCoordinate = Constants.collage_4_2;
                            Constants.selectedCollageId = "ct0013";
                    }
                    else if (fourCollagePos == 10) {
                            Constants.selectedProductCoordinate = Constants.collage_4_3;
                            Constants.selectedCollageId = "ct0014";
                    }
                    else if (fourCollagePos == 11) {
                            Constants.selectedProductCoordinate = Constants.collage_4_4;
                            Constants.selectedCollageId = "ct0015";
                    }
                    else if (fourCollagePos == 12) {
                            Constants.selectedProductCoordinate = Constants.collage_4_5;
                            Constants.selectedCollageId = "ct0016";
                    }
                    else if (fourCollagePos == 13) {
                            Constants.selectedProductCoordinate = Constants.collage_4_6;
                            Constants.selectedCollageId = "ct0006";
                    }
                    else if (fourCollagePos == 14) {
                            Constants.selectedProductCoordinate = Constants.collage_3_1;
                            Constants.selectedCollageId = "ct0001";
                    }
                    else if (fourCollagePos == 15) {
                            Constants.selectedProductCoordinate = Constants.collage_3_2;
                            Constants.selectedCollageId = "ct0002";
                    }
                    else if (fourCollagePos == 16) {
                            Constants.selectedProductCoordinate = Constants.collage_3_3;
                            Constants.selectedCollageId = "ct0003";
                    }
                    else if (fourCollagePos == 17) {
                            Constants.selectedProductCoordinate = Constants.collage_3_4;
                            Constants.selectedCollageId = "ct0004";
                    }
                    else if (fourCollagePos == 18) {
                            Constants.selectedProductCoordinate = Constants.collage_2_1;
                            Constants.selectedCollageId = "ct0020";
                    }
                    else if (fourCollagePos == 19) {
                            Constants.selectedProductCoordinate = Constants.collage_2_2;
                            Constants.selectedCollageId = "ct0021";
                    }
                    else if (fourCollagePos == 20) {
                            Constants.selectedProductCoordinate = Constants.collage_1_1;
                            Constants.selectedCollageId = "ct0022";
                    }
                    else if (fourCollagePos == 21) {
                            Constants.selectedProductCoordinate = Constants.collage_1_2;
                            Constants.selectedCollageId = "ct0023";
                    }
                }
            } else if (Constants.selectedImages.size() == 5) {
                if (fourCollagePos == 0) {
                    Constants.selectedCollageId = "ct0024";
                }
                else if (fourCollagePos == 1) {
                    Constants.selectedCollageId = "ct0025";
                }
                else if (fourCollagePos == 2) {
                    Constants.selectedCollageId = "ct0026";
                }
                else if (fourCollagePos == 3) {
                    Constants.selectedCollageId = "ct0027";
                }
                else {
                    if (fourCollagePos == 4) {
                            Constants.selectedProductCoordinate = Constants.collage_4_1;
                            Constants.selectedCollageId = "ct0005";
                    }
                    else if (fourCollagePos == 5) {
                            Constants.selectedProductCoordinate = Constants.collage_4_2;
                            Constants.selectedCollageId = "ct0013";
                    }
                    else if (fourCollagePos == 6) {
                            Constants.selectedProductCoordinate = Constants.collage_4_3;
                            Constants.selectedCollageId = "ct0014";
                    }
                    else if (fourCollagePos == 7) {
                            Constants.selectedProductCoordinate = Constants.collage_4_4;
                            Constants.selectedCollageId = "ct0015";
                    }
                    else if (fourCollagePos == 8) {
                            Constants.selectedProductCoordinate = Constants.collage_4_5;
                            Constants.selectedCollageId = "ct0016";
                    }
                    else if (fourCollagePos == 9) {
                            Constants.selectedProductCoordinate = Constants.collage_4_6;
                            Constants.selectedCollageId = "ct0006";
                    }
                    else if (fourCollagePos == 10) {
                            Constants.selectedProductCoordinate = Constants.collage_3_1;
                            Constants.selectedCollageId = "ct0001";
                    }
                    else if (fourCollagePos == 11) {
                            Constants.selectedProductCoordinate = Constants.collage_3_2;
                            Constants.selectedCollageId = "ct0002";
                    }
                    else if (fourCollagePos == 12) {
                            Constants.selectedProductCoordinate = Constants.collage_3_3;
                            Constants.selectedCollageId = "ct0003";
                    }
                    else if (fourCollagePos == 13) {
                            Constants.selectedProductCoordinate = Constants.collage_3_4;
                            Constants.selectedCollageId = "ct0004";
                    }
                    else if (fourCollagePos == 14) {
                            Constants.selectedProductCoordinate = Constants.collage_2_1;
                            Constants.selectedCollageId = "ct0020";
                    }
                    else if (fourCollagePos == 15) {
                            Constants.selectedProductCoordinate = Constants.collage_2_2;
                            Constants.selectedCollageId = "ct0021";
                    }
                    else if (fourCollagePos == 16) {
                            Constants.selectedProductCoordinate = Constants.collage_1_1;
                            Constants.selectedCollageId = "ct0022";
                    }
                    else if (fourCollagePos == 17) {
                            Constants.selectedProductCoordinate = Constants.collage_1_2;
                            Constants.selectedCollageId = "ct0023";
                    }
                }
            } else if (Constants.selectedImages.size() == 4) {
                if (fourCollagePos == 0) {
                    Constants.selectedProductCoordinate = Constants.collage_4_1;
                    Constants.selectedCollageId = "ct0005";
                }
                else if (fourCollagePos == 1) {
                    Constants.selectedProductCoordinate = Constants.collage_4_2;
                    Constants.selectedCollageId = "ct0013";
                }
                else if (fourCollagePos == 2) {
                    Constants.selectedProductCoordinate = Constants.collage_4_3;
                    Constants.selectedCollageId = "ct0014";
                }
                else if (fourCollagePos == 3) {
                    Constants.selectedProductCoordinate = Constants.collage_4_4;
                    Constants.selectedCollageId = "ct0015";
                }
                else if (fourCollagePos == 4) {
                    Constants.selectedProductCoordinate = Constants.collage_4_5;
                    Constants.selectedCollageId = "ct0016";
                }
                else if (fourCollagePos == 5) {
                    Constants.selectedProductCoordinate = Constants.collage_4_6;
                    Constants.selectedCollageId = "ct0006";
                }
                else if (fourCollagePos == 6) {
                    Constants.selectedProductCoordinate = Constants.collage_3_1;
                    Constants.selectedCollageId = "ct0001";
                }
                else if (fourCollagePos == 7) {
                    Constants.selectedProductCoordinate = Constants.collage_3_2;
                    Constants.selectedCollageId = "ct0002";
                }
                else if (fourCollagePos == 8) {
                    Constants.selectedProductCoordinate = Constants.collage_3_3;
                    Constants.selectedCollageId = "ct0003";
                }
                else if (fourCollagePos == 9) {
                    Constants.selectedProductCoordinate = Constants.collage_3_4;
                    Constants.selectedCollageId = "ct0004";
                }
                else if (fourCollagePos == 10) {
                    Constants.selectedProductCoordinate = Constants.collage_2_1;
                    Constants.selectedCollageId = "ct0020";
                }
                else if (fourCollagePos == 11) {
                    Constants.selectedProductCoordinate = Constants.collage_2_2;
                    Constants.selectedCollageId = "ct0021";
                }
                else if (fourCollagePos == 12) {
                    Constants.selectedProductCoordinate = Constants.collage_1_1;
                    Constants.selectedCollageId = "ct0022";
                }
                else if (fourCollagePos == 13) {
                    Constants.selectedProductCoordinate = Constants.collage_1_2;
                    Constants.selectedCollageId = "ct0023";
                }
            } else if (Constants.selectedImages.size() == 3) {
                if (fourCollagePos == 0) {
                    Constants.selectedProductCoordinate = Constants.collage_3_1;
                    Constants.selectedCollageId = "ct0001";
                }
                else if (fourCollagePos == 1) {
                    Constants.selectedProductCoordinate = Constants.collage_3_2;
                    Constants.selectedCollageId = "ct0002";
                }
                else if (fourCollagePos == 2) {
                    Constants.selectedProductCoordinate = Constants.collage_3_3;
                    Constants.selectedCollageId = "ct0003";
                }
                else if (fourCollagePos == 3) {
                    Constants.selectedProductCoordinate = Constants.collage_3_4;
                    Constants.selectedCollageId = "ct0004";
                }
                else if (fourCollagePos == 4) {
                    Constants.selectedProductCoordinate = Constants.collage_2_1;
                    Constants.selectedCollageId = "ct0020";
                }
                else if (fourCollagePos == 5) {
                    Constants.selectedProductCoordinate = Constants.collage_2_2;
                    Constants.selectedCollageId = "ct0021";
                }
                else if (fourCollagePos == 6) {
                    Constants.selectedProductCoordinate = Constants.collage_1_1;
                    Constants.selectedCollageId = "ct0022";
                }
                else if (fourCollagePos == 7) {
                    Constants.selectedProductCoordinate = Constants.collage_1_2;
                    Constants.selectedCollageId = "ct0023";
                }
            } else if (Constants.selectedImages.size() == 2) {
                if (fourCollagePos == 0) {
                    Constants.selectedProductCoordinate = Constants.collage_2_1;
                    Constants.selectedCollageId = "ct0020";
                }
                else if (fourCollagePos == 1) {
                    Constants.selectedProductCoordinate = Constants.collage_2_2;
                    Constants.selectedCollageId = "ct0021";
                }
                else if (fourCollagePos == 2) {
                    Constants.selectedProductCoordinate = Constants.collage_1_1;
                    Constants.selectedCollageId = "ct0022";
                }
                else if (fourCollagePos == 3) {
                    Constants.selectedProductCoordinate = Constants.collage_1_2;
                    Constants.selectedCollageId = "ct0023";
                }
            } else if (Constants.selectedImages.size() == 1) {
                if (fourCollagePos == 0) {
                    Constants.selectedProductCoordinate = Constants.collage_1_1;
                    Constants.selectedCollageId = "ct0022";
                }
                else if (fourCollagePos == 1) {
                    Constants.selectedProductCoordinate = Constants.collage_1_2;
                    Constants.selectedCollageId = "ct0023";
                }
            }
        } else {
            if (Constants.selectedImages.size() == 6) {
                if (fourCollagePos == 0) {
                    Constants.selectedCollageId = "ct0079";
                }
                else if (fourCollagePos == 1) {
                    Constants.selectedCollageId = "ct0080";
                }
                else if (fourCollagePos == 2) {
                    Constants.selectedCollageId = "ct0081";
                }
                else if (fourCollagePos == 3) {
                    Constants.selectedCollageId = "ct0082";
                }
                else if (fourCollagePos == 4) {
                    Constants.selectedCollageId = "ct0083";
                }
                else if (fourCollagePos == 5) {
                    Constants.selectedCollageId = "ct0084";
                }
                else if (fourCollagePos == 6) {
                    Constants.selectedCollageId = "ct0072";
                }
                else if (fourCollagePos == 7) {
                    Constants.selectedCollageId = "ct0073";
                }
                else if (fourCollagePos == 8) {
                    Constants.selectedCollageId = "ct0074";
                }
                else if (fourCollagePos == 9) {
                    Constants.selectedCollageId = "ct0075";
                }
                else if (fourCollagePos == 10) {
                    Constants.selectedCollageId = "ct0076";
                }
                else if (fourCollagePos == 11) {
                    Constants.selectedCollageId = "ct0077";
                }
                else if (fourCollagePos == 12) {
                    Constants.selectedCollageId = "ct0078";
                }
                else if (fourCollagePos == 13) {
                    Constants.selectedCollageId = "ct0061";
                }
                else if (fourCollagePos == 14) {
                    Constants.selectedCollageId = "ct0062";
                }
                else if (fourCollagePos == 15) {
                    Constants.selectedCollageId = "ct0063";
                }
                else if (fourCollagePos == 16) {
                    Constants.selectedCollageId = "ct0064";
                }
                else if (fourCollagePos == 17) {
                    Constants.selectedCollageId = "ct0065";
                }
                else if (fourCollagePos == 18) {
                    Constants.selectedCollageId = "ct0066";
                }
                else if (fourCollagePos == 19) {
                    Constants.selectedCollageId = "ct0067";
                }
                else if (fourCollagePos == 20) {
                    Constants.selectedCollageId = "ct0068";
                }
                else if (fourCollagePos == 21) {
                    Constants.selectedCollageId = "ct0069";
                }
                else if (fourCollagePos == 22) {
                    Constants.selectedCollageId = "ct0070";
                }
                else if (fourCollagePos == 23) {
                    Constants.selectedCollageId = "ct0071";
                }
                else if (fourCollagePos == 24) {
                    Constants.selectedCollageId = "ct0049";
                }
                else if (fourCollagePos == 25) {
                    Constants.selectedCollageId = "ct0050";
                }
                else if (fourCollagePos == 26) {
                    Constants.selectedCollageId = "ct0051";
                }
                else if (fourCollagePos == 27) {
                    Constants.selectedCollageId = "ct0052";
                }
                else if (fourCollagePos == 28) {
                    Constants.selectedCollageId = "ct0053";
                }
                else if (fourCollagePos == 29) {
                    Constants.selectedCollageId = "ct0054";
                }
                else if (fourCollagePos == 30) {
                    Constants.selectedCollageId = "ct0055";
                }
                else if (fourCollagePos == 31) {
                    Constants.selectedCollageId = "ct0056";
                }
                else if (fourCollagePos == 32) {
                    Constants.selectedCollageId = "ct0057";
                }
                else if (fourCollagePos == 33) {
                    Constants.selectedCollageId = "ct0058";
                }
                else if (fourCollagePos == 34) {
                    Constants.selectedCollageId = "ct0059";
                }
                else if (fourCollagePos == 35) {
                    Constants.selectedCollageId = "ct0060";
                }
                else if (fourCollagePos == 36) {
                    Constants.selectedCollageId = "ct0043";
                }
                else if (fourCollagePos == 37) {
                    Constants.selectedCollageId = "ct0044";
                }
                else if (fourCollagePos == 38) {
                    Constants.selectedCollageId = "ct0045";
                }
                else if (fourCollagePos == 39) {
                    Constants.selectedCollageId = "ct0046";
                }
                else if (fourCollagePos == 40) {
                    Constants.selectedCollageId = "ct0047";
                }
                else if (fourCollagePos == 41) {
                    Constants.selectedCollageId = "ct0048";
                }
            } else if (Constants.selectedImages.size() == 5) {
                if (fourCollagePos == 0) {
                    Constants.selectedCollageId = "ct0079";
                }
                else if (fourCollagePos == 1) {
                    Constants.selectedCollageId = "ct0080";
                }
                else if (fourCollagePos == 2) {
                    Constants.selectedCollageId = "ct0081";
                }
                else if (fourCollagePos == 3) {
                    Constants.selectedCollageId = "ct0082";
                }
                else if (fourCollagePos == 4) {
                    Constants.selectedCollageId = "ct0083";
                }
                else if (fourCollagePos == 5) {
                    Constants.selectedCollageId = "ct0084";
                }
                else if (fourCollagePos == 6) {
                    Constants.selectedCollageId = "ct0072";
                }
                else if (fourCollagePos == 7) {
                    Constants.selectedCollageId = "ct0073";
                }
                else if (fourCollagePos == 8) {
                    Constants.selectedCollageId = "ct0074";
                }
                else if (fourCollagePos == 9) {
                    Constants.selectedCollageId = "ct0075";
                }
                else if (fourCollagePos == 10) {
                    Constants.selectedCollageId = "ct0076";
                }
                else if (fourCollagePos == 11) {
                    Constants.selectedCollageId = "ct0077";
                }
                else if (fourCollagePos == 12) {
                    Constants.selectedCollageId = "ct0078";
                }
                else if (fourCollagePos == 13) {
                    Constants.selectedCollageId = "ct0061";
                }
                else if (fourCollagePos == 14) {
                    Constants.selectedCollageId = "ct0062";
                }
                else if (fourCollagePos == 15) {
                    Constants.selectedCollageId = "ct0063";
                }
                else if (fourCollagePos == 16) {
                    Constants.selectedCollageId = "ct0064";
                }
                else if (fourCollagePos == 17) {
                    Constants.selectedCollageId = "ct0065";
                }
                else if (fourCollagePos == 18) {
                    Constants.selectedCollageId = "ct0066";
                }
                else if (fourCollagePos == 19) {
                    Constants.selectedCollageId = "ct0067";
                }
                else if (fourCollagePos == 20) {
                    Constants.selectedCollageId = "ct0068";
                }
                else if (fourCollagePos == 21) {
                    Constants.selectedCollageId = "ct0069";
                }
                else if (fourCollagePos == 22) {
                    Constants.selectedCollageId = "ct0070";
                }
                else if (fourCollagePos == 23) {
                    Constants.selectedCollageId = "ct0071";
                }
                else if (fourCollagePos == 24) {
                    Constants.selectedCollageId = "ct0049";
                }
                else if (fourCollagePos == 25) {
                    Constants.selectedCollageId = "ct0050";
                }
                else if (fourCollagePos == 26) {
                    Constants.selectedCollageId = "ct0051";
                }
                else if (fourCollagePos == 27) {
                    Constants.selectedCollageId = "ct0052";
                }
                else if (fourCollagePos == 28) {
                    Constants.selectedCollageId = "ct0053";
                }
                else if (fourCollagePos == 29) {
                    Constants.selectedCollageId = "ct0054";
                }
                else if (fourCollagePos == 30) {
                    Constants.selectedCollageId = "ct0055";
                }
                else if (fourCollagePos == 31) {
                    Constants.selectedCollageId = "ct0056";
                }
                else if (fourCollagePos == 32) {
                    Constants.selectedCollageId = "ct0057";
                }
                else if (fourCollagePos == 33) {
                    Constants.selectedCollageId = "ct0058";
                }
                else if (fourCollagePos == 34) {
                    Constants.selectedCollageId = "ct0059";
                }
                else if (fourCollagePos == 35) {
                    Constants.selectedCollageId = "ct0060";
                }
                else if (fourCollagePos == 36) {
                    Constants.selectedCollageId = "ct0043";
                }
                else if (fourCollagePos == 37) {
                    Constants.selectedCollageId = "ct0044";
                }
                else if (fourCollagePos == 38) {
                    Constants.selectedCollageId = "ct0045";
                }
                else if (fourCollagePos == 39) {
                    Constants.selectedCollageId = "ct0046";
                }
                else if (fourCollagePos == 40) {
                    Constants.selectedCollageId = "ct0047";
                }
                else if (fourCollagePos == 41) {
                    Constants.selectedCollageId = "ct0048";
                }
            } else if (Constants.selectedImages.size() == 4) {
                if (fourCollagePos == 0) {
                    Constants.selectedCollageId = "ct0072";
                }
                else if (fourCollagePos == 1) {
                    Constants.selectedCollageId = "ct0073";
                }
                else if (fourCollagePos == 2) {
                    Constants.selectedCollageId = "ct0074";
                }
                else if (fourCollagePos == 3) {
                    Constants.selectedCollageId = "ct0075";
                }
                else if (fourCollagePos == 4) {
                    Constants.selectedCollageId = "ct0076";
                }
                else if (fourCollagePos == 5) {
                    Constants.selectedCollageId = "ct0077";
                }
                else if (fourCollagePos == 6) {
                    Constants.selectedCollageId = "ct0078";
                }
                else if (fourCollagePos == 7) {
                    Constants.selectedCollageId = "ct0061";
                }
                else if (fourCollagePos == 8) {
                    Constants.selectedCollageId = "ct0062";
                }
                else if (fourCollagePos == 9) {
                    Constants.selectedCollageId = "ct0063";
                }
                else if (fourCollagePos == 10) {
                    Constants.selectedCollageId = "ct0064";
                }
                else if (fourCollagePos == 11) {
                    Constants.selectedCollageId = "ct0065";
                }
                else if (fourCollagePos == 12) {
                    Constants.selectedCollageId = "ct0066";
                }
                else if (fourCollagePos == 13) {
                    Constants.selectedCollageId = "ct0067";
                }
                else if (fourCollagePos == 14) {
                    Constants.selectedCollageId = "ct0068";
                }
                else if (fourCollagePos == 15) {
                    Constants.selectedCollageId = "ct0069";
                }
                else if (fourCollagePos == 16) {
                    Constants.selectedCollageId = "ct0070";
                }
                else if (fourCollagePos == 17) {
                    Constants.selectedCollageId = "ct0071";
                }
                else if (fourCollagePos == 18) {
                    Constants.selectedCollageId = "ct0049";
                }
                else if (fourCollagePos == 19) {
                    Constants.selectedCollageId = "ct0050";
                }
                else if (fourCollagePos == 20) {
                    Constants.selectedCollageId = "ct0051";
                }
                else if (fourCollagePos == 21) {
                    Constants.selectedCollageId = "ct0052";
                }
                else if (fourCollagePos == 22) {
                    Constants.selectedCollageId = "ct0053";
                }
                else if (fourCollagePos == 23) {
                    Constants.selectedCollageId = "ct0054";
                }
                else if (fourCollagePos == 24) {
                    Constants.selectedCollageId = "ct0055";
                }
                else if (fourCollagePos == 25) {
                    Constants.selectedCollageId = "ct0056";
                }
                else if (fourCollagePos == 26) {
                    Constants.selectedCollageId = "ct0057";
                }
                else if (fourCollagePos == 27) {
                    Constants.selectedCollageId = "ct0058";
                }
                else if (fourCollagePos == 28) {
                    Constants.selectedCollageId = "ct0059";
                }
                else if (fourCollagePos == 29) {
                    Constants.selectedCollageId = "ct0060";
                }
                else if (fourCollagePos == 30) {
                    Constants.selectedCollageId = "ct0043";
                }
                else if (fourCollagePos == 31) {
                    Constants.selectedCollageId = "ct0044";
                }
                else if (fourCollagePos == 32) {
                    Constants.selectedCollageId = "ct0045";
                }
                else if (fourCollagePos == 33) {
                    Constants.selectedCollageId = "ct0046";
                }
                else if (fourCollagePos == 34) {
                    Constants.selectedCollageId = "ct0047";
                }
                else if (fourCollagePos == 35) {
                    Constants.selectedCollageId = "ct0048";
                }
            } else if (Constants.selectedImages.size() == 3) {
                if (fourCollagePos == 0) {
                    Constants.selectedCollageId = "ct0061";
                }
                else if (fourCollagePos == 1) {
                    Constants.selectedCollageId = "ct0062";
                }
                else if (fourCollagePos == 2) {
                    Constants.selectedCollageId = "ct0063";
                }
                else if (fourCollagePos == 3) {
                    Constants.selectedCollageId = "ct0064";
                }
                else if (fourCollagePos == 4) {
                    Constants.selectedCollageId = "ct0065";
                }
                else if (fourCollagePos == 5) {
                    Constants.selectedCollageId = "ct0066";
                }
                else if (fourCollagePos == 6) {
                    Constants.selectedCollageId = "ct0067";
                }
                else if (fourCollagePos == 7) {
                    Constants.selectedCollageId = "ct0068";
                }
                else if (fourCollagePos == 8) {
                    Constants.selectedCollageId = "ct0069";
                }
                else if (fourCollagePos == 9) {
                    Constants.selectedCollageId = "ct0070";
                }
                else if (fourCollagePos == 10) {
                    Constants.selectedCollageId = "ct0071";
                }
                else if (fourCollagePos == 11) {
                    Constants.selectedCollageId = "ct0049";
                }
                else if (fourCollagePos == 12) {
                    Constants.selectedCollageId = "ct0050";
                }
                else if (fourCollagePos == 13) {
                    Constants.selectedCollageId = "ct0051";
                }
                else if (fourCollagePos == 14) {
                    Constants.selectedCollageId = "ct0052";
                }
                else if (fourCollagePos == 15) {
                    Constants.selectedCollageId = "ct0053";
                }
                else if (fourCollagePos == 16) {
                    Constants.selectedCollageId = "ct0054";
                }
                else if (fourCollagePos == 17) {
                    Constants.selectedCollageId = "ct0055";
                }
                else if (fourCollagePos == 18) {
                    Constants.selectedCollageId = "ct0056";
                }
                else if (fourCollagePos == 19) {
                    Constants.selectedCollageId = "ct0057";
                }
                else if (fourCollagePos == 20) {
                    Constants.selectedCollageId = "ct0058";
                }
                else if (fourCollagePos == 21) {
                    Constants.selectedCollageId = "ct0059";
                }
                else if (fourCollagePos == 22) {
                    Constants.selectedCollageId = "ct0060";
                }
                else if (fourCollagePos == 23) {
                    Constants.selectedCollageId = "ct0043";
                }
                else if (fourCollagePos == 24) {
                    Constants.selectedCollageId = "ct0044";
                }
                else if (fourCollagePos == 25) {
                    Constants.selectedCollageId = "ct0045";
                }
                else if (fourCollagePos == 26) {
                    Constants.selectedCollageId = "ct0046";
                }
                else if (fourCollagePos == 27) {
                    Constants.selectedCollageId = "ct0047";
                }
                else if (fourCollagePos == 28) {
                    Constants.selectedCollageId = "ct0048";
                }
            } else if (Constants.selectedImages.size() == 2) {
                if (fourCollagePos == 0) {
                    Constants.selectedCollageId = "ct0049";
                }
                else if (fourCollagePos == 1) {
                    Constants.selectedCollageId = "ct0050";
                }
                else if (fourCollagePos == 2) {
                    Constants.selectedCollageId = "ct0051";
                }
                else if (fourCollagePos == 3) {
                    Constants.selectedCollageId = "ct0052";
                }
                else if (fourCollagePos == 4) {
                    Constants.selectedCollageId = "ct0053";
                }
                else if (fourCollagePos == 5) {
                    Constants.selectedCollageId = "ct0054";
                }
                else if (fourCollagePos == 6) {
                    Constants.selectedCollageId = "ct0055";
                }
                else if (fourCollagePos == 7) {
                    Constants.selectedCollageId = "ct0056";
                }
                else if (fourCollagePos == 8) {
                    Constants.selectedCollageId = "ct0057";
                }
                else if (fourCollagePos == 9) {
                    Constants.selectedCollageId = "ct0058";
                }
                else if (fourCollagePos == 10) {
                    Constants.selectedCollageId = "ct0059";
                }
                else if (fourCollagePos == 11) {
                    Constants.selectedCollageId = "ct0060";
                }
                else if (fourCollagePos == 12) {
                    Constants.selectedCollageId = "ct0043";
                }
                else if (fourCollagePos == 13) {
                    Constants.selectedCollageId = "ct0044";
                }
                else if (fourCollagePos == 14) {
                    Constants.selectedCollageId = "ct0045";
                }
                else if (fourCollagePos == 15) {
                    Constants.selectedCollageId = "ct0046";
                }
                else if (fourCollagePos == 16) {
                    Constants.selectedCollageId = "ct0047";
                }
                else if (fourCollagePos == 17) {
                    Constants.selectedCollageId = "ct0048";
                }
            } else if (Constants.selectedImages.size() == 1) {
                if (fourCollagePos == 0) {
                    Constants.selectedCollageId = "ct0043";
                }
                else if (fourCollagePos == 1) {
                    Constants.selectedCollageId = "ct0044";
                }
                else if (fourCollagePos == 2) {
                    Constants.selectedCollageId = "ct0045";
                }
                else if (fourCollagePos == 3) {
                    Constants.selectedCollageId = "ct0046";
                }
                else if (fourCollagePos == 4) {
                    Constants.selectedCollageId = "ct0047";
                }
                else if (fourCollagePos == 5) {
                    Constants.selectedCollageId = "ct0048";
                }
            }
        }
        // The empty Intent carries nothing, because the caller reads Constants.selectedCollageId,
        // selectedProductCoordinate and COLLAGE_FILE.
        setResult(RESULT_OK, new Intent());
        finish();
    }


    /**
     * Handles the editor result (request 5) and the sticker picker result (request 133). Results
     * other than RESULT_OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        try {
            // Any Exception or Error thrown while handling a result is caught here and reported
            // to the user with a short message.
            super.onActivityResult(requestCode, resultCode, data);
            if (resultCode == RESULT_OK) {


                // After an edit, the screen switches to the edit bottom bar with every collage
                // layout hidden. The edited file is decoded with the size that matches the collage
                // preference.
                if (requestCode == 5) {
                    try {
                        frame1_1.setVisibility(View.GONE);
                        frame1_2.setVisibility(View.GONE);

                        frame2_1.setVisibility(View.GONE);
                        frame2_2.setVisibility(View.GONE);


                        frame3_1.setVisibility(View.GONE);
                        frame3_2.setVisibility(View.GONE);
                        frame3_3.setVisibility(View.GONE);
                        frame3_4.setVisibility(View.GONE);


                        frame1.setVisibility(View.GONE);
                        frame2.setVisibility(View.GONE);
                        frame3.setVisibility(View.GONE);
                        frame4.setVisibility(View.GONE);
                        frame5.setVisibility(View.GONE);
                        frame6.setVisibility(View.GONE);
                        frame5_1.setVisibility(View.GONE);
                        frame5_2.setVisibility(View.GONE);
                        frame5_3.setVisibility(View.GONE);
                        frame5_4.setVisibility(View.GONE);
                        frame6_1.setVisibility(View.GONE);
                        frame6_2.setVisibility(View.GONE);
                        frame6_3.setVisibility(View.GONE);
                        frame6_4.setVisibility(View.GONE);
                        photoSorter.setVisibility(View.GONE);

                        if (mainLayout.getVisibility() == View.GONE) {
                            mainLayout.setVisibility(View.VISIBLE);
                        }
                        Textview_Proximanova_Content pagesubHeading = findViewById(R.id.pageSubTittle);
                        pagesubHeading.setVisibility(View.GONE);


                        if (backgroundLayouts.getVisibility() == View.VISIBLE) {
                            backgroundLayouts.setVisibility(View.GONE);
                        }
                        if (btmLayout.getVisibility() == View.VISIBLE) {
                            btmLayout.setVisibility(View.GONE);
                        }

                        if (editbtmLayout.getVisibility() == View.GONE) {
                            editbtmLayout.setVisibility(View.VISIBLE);
                        }

                        Uri uri = Uri.fromFile(Constants.COLLAGE_EDIT_FILE);

                        Bitmap bitmapImage = Utils.decodeUri(uri, CollageSingleProductActivity.this, myPreference.getisNormalCollage());
                        // Normal size: the 1024 px result is shown in collageView, COLLAGE_FILE is
                        // pointed at the edit file, and that file is then deleted. No share result
                        // is sent from this branch.
                        if (myPreference.getisNormalCollage()) {
                            bitmapImage = Utils.getResizedBitmap(bitmapImage, 1024, 1024);
                            collageView.setVisibility(View.VISIBLE);
                            collageView.setImageBitmap(bitmapImage);
                            Constants.COLLAGE_FILE = Constants.COLLAGE_EDIT_FILE;
                            File fdelete = Constants.COLLAGE_EDIT_FILE;
                            if (fdelete.isFile()) {
                                if (fdelete.delete()) {
                                    Log.d("FILE DELETED", "main file deleted: "+Constants.COLLAGE_EDIT_FILE);
                                }
                            }

                        } else {
                            // Large size: the 2048 px result is written to a new gallery file and
                            // shared at once through sendIntentToShoutOut, and the edit file is
                            // deleted first.
                            bitmapImage = Utils.getResizedBitmap(bitmapImage, 2048, 2048);

                            File fdelete = Constants.COLLAGE_EDIT_FILE;
                            if (fdelete.isFile()) {
                                if (fdelete.delete()) {
                                    Log.d("FILE DELETED", "main file deleted: "+Constants.COLLAGE_EDIT_FILE);
                                }
                            }
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                Constants.COLLAGE_FILE = Utils.getOutputMediaFileGalleryUpdated(CollageSingleProductActivity.this, 1);

                            }else{
                                Constants.COLLAGE_FILE = Utils.getOutputMediaFileGallery(1);

                            }

                            try (FileOutputStream out2 = new FileOutputStream(Constants.COLLAGE_FILE)) {
                                bitmapImage.compress(Bitmap.CompressFormat.JPEG, 90, out2);
                                out2.flush();
                                out2.close();
                                sendIntentToShoutOut();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (OutOfMemoryError e) {
                        Toast.makeText(CollageSingleProductActivity.this, "More Images are not supported by your phone", Toast.LENGTH_SHORT).show();

                    }

                } else if (requestCode == 133) {

                    // The new sticker is taken for the current alignment. "center" and any unknown
                    // value fall back to top left, which is also stored back into stickerAlign.
                    if (CollageActivity.stickerAlign.contentEquals("top_right")) {
                        CollageActivity.stickerImageBitmap = Constants.collageStickersBitmap.get("top_right");
                    } else if (CollageActivity.stickerAlign.contentEquals("bottom_right")) {
                        CollageActivity.stickerImageBitmap = Constants.collageStickersBitmap.get("bottom_right");
                    } else if (CollageActivity.stickerAlign.contentEquals("bottom_left")) {
                        CollageActivity.stickerImageBitmap = Constants.collageStickersBitmap.get("bottom_left");
                    } else {
                        CollageActivity.stickerAlign = "top_left";
                        CollageActivity.stickerImageBitmap = Constants.collageStickersBitmap.get("top_left");
                    }
                    addBtnSticker.setVisibility(View.GONE);
                    stickerOptionsLayout.setVisibility(View.VISIBLE);
                    CollageActivity.is_sticker_present = true;
                    // The sticker is drawn and its preview updated, then the markers and the
                    // sticker options are refreshed to show the newly present sticker.
                    setStickerInLayout(true);
                    setStickerDefaults();
                    showStickerOptions();
                }

            }
        } catch (Exception | Error e) {
            Toast.makeText(CollageSingleProductActivity.this, "Try again later", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes the snapshot as a JPEG at quality 90 to a new gallery file and opens the editor. A
     * failed write is only logged, and a null bitmap shows a short retry message.
     */
    private void sendToEditPage(Bitmap bitmapImage){
        if(bitmapImage!=null) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Constants.COLLAGE_FILE = Utils.getOutputMediaFileGalleryUpdated(CollageSingleProductActivity.this, 1);

            }else{
                Constants.COLLAGE_FILE = Utils.getOutputMediaFileGallery(1);

            }
            try (FileOutputStream out2 = new FileOutputStream(Constants.COLLAGE_FILE)) {
                bitmapImage.compress(Bitmap.CompressFormat.JPEG, 90, out2);
                out2.flush();
                out2.close();
                sendIntentToEditPage();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            Toast.makeText(CollageSingleProductActivity.this, "Try again later", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Request code 5 ties the editor's result to the edited-image branch of onActivityResult.
     */
    private void sendIntentToEditPage(){
        Intent mainIntent = new Intent(CollageSingleProductActivity.this,
                CollageEditActivity.class);
        startActivityForResult(mainIntent, 5);
    }



    /**
     * Required by PromotionView.EditClickItem. Edit clicks from PromotionView have no effect on
     * this screen.
     */
    @Override
    public void passDataToEdit(int position) {

    }
}
