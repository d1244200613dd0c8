package com.evnelio.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.adapter.CollageFramesAdapter;
import com.evnelio.adapter.GIFBackgroundImageAdapter;
import com.evnelio.adapter.ImagesFilterAdapter;
import com.evnelio.adapter.StickerBackgroundColorAdapter;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.model.CollageFramesModel;
import com.evnelio.model.ImagesFilterModel;
import com.evnelio.model.StickerBackgroundImageModel;
import com.evnelio.model.StickerBackgroundSelectModel;
import com.evnelio.preference.MyPreference;
import com.evnelio.promotion.PromotionView;
import java.util.ArrayList;

/*
 * Collage screen for a single product. Holds the view, adapter, model, preference
 * and resource-array fields for its frames, backgrounds, stickers, logo and filters.
 */
public class CollageSingleProductActivity extends AppCompatActivity
        implements PromotionView.EditClickItem, View.OnClickListener,
        RippleView.OnRippleCompleteListener, CompoundButton.OnCheckedChangeListener
{

    /**
     * This field is protected rather than private, so subclasses and the same package can reach
     * it.
     */
    protected CustomProgressDialog progressDialog;
    private MyPreference myPreference;

    /**
     * The class implements PromotionView.EditClickItem, so it can receive that callback from this
     * view.
     */
    PromotionView photoSorter;
    RelativeLayout mainLayout,layout1_02;
    ImageView collage_frame,collage_filter,collage_background,collage_logo,collage_stickr;
    Textview_Proximanova_Content selectBasicFramesText,selectCustomFramesText,colorText,filterText,
            backgroundText,logoText,stickrText;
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
     * RippleView's completion callback can be handled here because the class implements
     * RippleView.OnRippleCompleteListener.
     */
    RippleView editShare;

    // ------------------ EDIT RELATIVE LAYOUT --------------------
    RelativeLayout backgroundLayouts,background_layouts,frames_layouts,logoLayout,stickerLayout;
    ImageView collageView,selectedLogoImage,selectedstickerImage,logoOption0,logoOption1,logoOption2,
            logoOption3,logoOption4,stickerOption0,stickerOption1,stickerOption2,stickerOption3,img_logoImage,stickerImage;

    // ------------- OPTIONS-LAYOUT -------------------------------
    LinearLayout logoOptionsLayout,stickerOptionsLayout;

    /**
     * Both fields share one adapter type. The names pair them with frames_list and
     * custom_frames_list.
     */
    CollageFramesAdapter framesAdapter,customFramesAdapter;
    /**
     * The "= 0" initializer applies only to fourCollagePos. As int fields, the other five also
     * start at 0.
     */
    int frameWidth,imageWidth,imageHeight,imageWidth1,imageHeight1,fourCollagePos= 0;
    String background_resp;
    ArrayList<ImagesFilterModel> thumbnailFilterList;
    ImagesFilterAdapter filtersAdapter;
    ArrayList<CollageFramesModel> custom_frames_list,frames_list;
    ArrayList<StickerBackgroundSelectModel> bgColorCodelist;
    ArrayList<StickerBackgroundImageModel> bgImageslist;
    /**
     * This field is typed as the color adapter despite its name. bgImagesListAdapter is the one
     * typed for GIF background images.
     */
    StickerBackgroundColorAdapter bgImageAdapter;
    GIFBackgroundImageAdapter bgImagesListAdapter;
    /**
     * Switch is a CompoundButton, so this activity's CompoundButton.OnCheckedChangeListener
     * implementation can serve as its listener.
     */
    Switch addLogoSwitch;
    SeekBar logo_opacity_seekbar;
    Textview_Proximanova_Heading addBtnSticker,removeStickerBtn;
    /**
     * These three fields are static, so their values belong to the class rather than to one
     * screen. They persist across activity instances, and other classes can read them without an
     * instance.
     */
    public static boolean logoPresent;
    /**
     * As a static field, this bitmap stays referenced after the activity that set it is gone.
     */
    public static Bitmap logoImage;
    public static String logoAlign;

    /**
     * Each frames_N list starts with the frames for N images, then repeats every smaller list in
     * descending order. This base list has 2 entries. A drawable added to a smaller set must also
     * be added to every larger set, or the larger lists stop being supersets.
     */
    int[] frames_1 = {R.drawable.frame_1_1, R.drawable.frame_1_2};
    /**
     * Holds its 2 own frames followed by all of frames_1, for 4 entries.
     */
    int[] frames_2 = {R.drawable.frame_2_1, R.drawable.frame_2_2, R.drawable.frame_1_1, R.drawable.frame_1_2};
    /**
     * Holds 4 three-image frames followed by frames_2, so 4 + 4 = 8 entries. Positions 4 to 7 are
     * the same drawables as frames_2.
     */
    int[] frames_3 = {R.drawable.frame_3_1, R.drawable.frame_3_2, R.drawable.frame_3_3, R.drawable.frame_3_4,
            R.drawable.frame_2_1, R.drawable.frame_2_2, R.drawable.frame_1_1, R.drawable.frame_1_2};
    /**
     * Holds 6 four-image frames followed by frames_3, so 6 + 8 = 14 entries.
     */
    int[] frames_4 = {R.drawable.frame_4_1, R.drawable.frame_4_2, R.drawable.frame_4_3, R.drawable.frame_4_4,
            R.drawable.frame_4_5, R.drawable.frame_4_6, R.drawable.frame_3_1, R.drawable.frame_3_2,
            R.drawable.frame_3_3, R.drawable.frame_3_4, R.drawable.frame_2_1, R.drawable.frame_2_2,
            R.drawable.frame_1_1, R.drawable.frame_1_2};
    /**
     * Holds 4 five-image frames followed by frames_4, so 4 + 14 = 18 entries.
     */
    int[] frames_5 = {R.drawable.frame_5_1, R.drawable.frame_5_2, R.drawable.frame_5_3, R.drawable.frame_5_4,
            R.drawable.frame_4_1, R.drawable.frame_4_2, R.drawable.frame_4_3, R.drawable.frame_4_4,
            R.drawable.frame_4_5, R.drawable.frame_4_6, R.drawable.frame_3_1, R.drawable.frame_3_2,
            R.drawable.frame_3_3, R.drawable.frame_3_4, R.drawable.frame_2_1, R.drawable.frame_2_2,
            R.drawable.frame_1_1, R.drawable.frame_1_2};
    /**
     * Holds 4 six-image frames followed by frames_5, so 4 + 18 = 22 entries. This is the largest
     * list; frames_1 occupies its last two positions.
     */
    int[] frames_6 = {R.drawable.frame_6_1, R.drawable.frame_6_2, R.drawable.frame_6_3, R.drawable.frame_6_4,
            R.drawable.frame_5_1, R.drawable.frame_5_2, R.drawable.frame_5_3, R.drawable.frame_5_4,
            R.drawable.frame_4_1, R.drawable.frame_4_2, R.drawable.frame_4_3, R.drawable.frame_4_4,
            R.drawable.frame_4_5, R.drawable.frame_4_6, R.drawable.frame_3_1, R.drawable.frame_3_2,
            R.drawable.frame_3_3, R.drawable.frame_3_4, R.drawable.frame_2_1, R.drawable.frame_2_2,
            R.drawable.frame_1_1, R.drawable.frame_1_2};

    /**
     * The custom lists follow the same rule as frames_N: own frames first, then each smaller
     * custom list. This base list has 6 entries.
     */
    int[] custom_frames_1 = {R.drawable.custom_frame_1_1,R.drawable.custom_frame_1_2,R.drawable.custom_frame_1_3,
            R.drawable.custom_frame_1_4,R.drawable.custom_frame_1_5,R.drawable.custom_frame_1_6};
    /**
     * Holds 12 own frames followed by custom_frames_1, so 12 + 6 = 18 entries.
     */
    int[] custom_frames_2 = {R.drawable.custom_frame_2_1,R.drawable.custom_frame_2_2,R.drawable.custom_frame_2_3,
            R.drawable.custom_frame_2_4,R.drawable.custom_frame_2_5,R.drawable.custom_frame_2_6,
            R.drawable.custom_frame_2_7,R.drawable.custom_frame_2_8,R.drawable.custom_frame_2_9,
            R.drawable.custom_frame_2_10,R.drawable.custom_frame_2_11,R.drawable.custom_frame_2_12,
            R.drawable.custom_frame_1_1,R.drawable.custom_frame_1_2,R.drawable.custom_frame_1_3,
            R.drawable.custom_frame_1_4,R.drawable.custom_frame_1_5,R.drawable.custom_frame_1_6};
    /**
     * Holds 11 own frames followed by custom_frames_2, so 11 + 18 = 29 entries. Custom lists go up
     * to three, while frames_N goes up to six.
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

}
