package com.evnelio.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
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

import androidx.annotation.NonNull;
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
import java.io.Closeable;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The activity is itself the listener for view clicks, ripple completion, switch changes and
 * PromotionView edit clicks, so every control it registers reports back through the one handler of
 * the matching type.
 * <p>
 * Collage editor screen. It lays the selected images into a chosen frame and lets the user add a
 * background, logo and sticker before sharing. Several settings live in static fields, here and in
 * CollageSingleProductActivity and Constants. They outlive this instance, so onCreate resets them
 * each time the screen opens.
 * <p>
 * Lays out a square collage of 2 to 9 entries from Constants.selectedImages, with an optional
 * background image, logo and sticker placed over it. Bitmaps are loaded on worker threads, and
 * each loader reports back by posting a message to mImageHandler.
 * <p>
 * This activity builds collage layouts from Constants.selectedImages. It loads the bitmaps off the
 * UI thread and then sizes fixed grids of framed, scrollable cells to a given width.
 * <p>
 * Collage screen holding three fixed layouts: two six-image grids, each with one double-size cell,
 * and a nine-image 3x3 grid. Each layout method sizes its views from the screen width, then binds
 * bitmaps from Constants.selectedFIlteredImagesBitmap in list order.
 * <p>
 * Collage screen. The methods here lay out two nine-cell collages, each with eight equal small
 * cells and one large cell. It also receives promotion edit clicks, view clicks, ripple completion
 * and checked-state changes through the implemented interfaces.
 * <p>
 * Screen that lays out the selected, optionally filtered images either as fixed grid frames or as
 * a shape collage inside PromotionView.
 * <p>
 * Activity that lays out collages. Each setLayoutOption8_N method sizes one eight-cell arrangement
 * from the side length it is given, then fills the cells from
 * Constants.selectedFIlteredImagesBitmap.
 * <p>
 * collage Editing Activity class
 * <p>
 * Sizes collage slots as fixed fractions of imgWidth, from which every width and height is
 * derived. Each setLayoutOption method handles one slot arrangement and fills it from
 * Constants.selectedFIlteredImagesBitmap in list order.
 * <p>
 * Holds the view fields and the layout methods that size the collage frames, scroll views
 * and image views for each collage option.
 * <p>
 * Screen that lays picked images out as a collage. Widget names encode the layout: the digit after
 * the type is the image count (3 or 4), the next digit is the option within that count (0 for
 * option 1, 1 for option 2, and so on), and the last digit is the cell. Each cell has a frame, a
 * ScrollView, a HorizontalScrollView and an ImageView.
 * <p>
 * Screen that arranges four bitmaps into one of four collage layouts. Each setLayoutOption4_N
 * method sizes the frame, scroll and image views whose numbers are one lower. For example,
 * setLayoutOption4_3 fills the 4_2x views and setLayoutOption4_6 fills the 4_5x views.
 * <p>
 * This screen arranges the selected images into a collage and switches between frames, filters,
 * background, sticker and logo panels. It then saves the rendered layout for sharing or for
 * further editing.
 * <p>
 * Collage screen that shows the merged collage or stickers and hands the chosen layout back to its
 * caller. Results travel through static fields on Constants, not through the returned Intent.
 */
public class CollageActivity extends AppCompatActivity implements PromotionView.EditClickItem, View.OnClickListener, RippleView.OnRippleCompleteListener, CompoundButton.OnCheckedChangeListener {
	private MyPreference myPreference;
	/**
	 * Protected, so subclasses and classes in this package can show or dismiss the same dialog.
	 */
	protected CustomProgressDialog progressDialog;
	/**
	 * Frame cells are named by frame group and position; an ImageView, a HorizontalScrollView and
	 * a ScrollView with the same suffix are declared in the parallel lists below, so keep suffixes
	 * aligned when adding a cell.
	 */
	ImageView frame2_01, frame2_02, frame3_01, frame3_02, frame3_03, frame4_01, frame4_02,
			frame4_03, frame4_04, frame5_01, frame5_02, frame5_03, frame5_04, frame5_05;
	HorizontalScrollView horiScroll2_01, horiScroll3_01, horiScroll3_02, horiScroll3_03,
			horiScroll4_01, horiScroll4_02, horiScroll4_03, horiScroll4_04, horiScroll5_01,
			horiScroll5_02, horiScroll5_03, horiScroll5_04, horiScroll5_05, horiScroll2_02;
	/**
	 * In every layout below, a cell's ScrollView and HorizontalScrollView get the same width and
	 * height.
	 */
	ScrollView scroll2_01, scroll3_01, scroll3_02, scroll3_03, scroll4_01, scroll4_02, scroll4_03,
			scroll4_04, scroll5_01, scroll5_02, scroll5_03, scroll5_04, scroll5_05, scroll2_02;
	ImageView frame2_11, frame2_12, frame3_11, frame3_12, frame3_13, frame4_11, frame4_12,
			frame4_13, frame4_14, frame5_11, frame5_12, frame5_13, frame5_14, frame5_15;
	HorizontalScrollView horiScroll2_11, horiScroll3_11, horiScroll3_12,
			horiScroll3_13, horiScroll4_11, horiScroll4_12, horiScroll4_13, horiScroll4_14,
			horiScroll5_11, horiScroll5_12, horiScroll5_13, horiScroll5_14, horiScroll5_15,
			horiScroll2_12;
	ScrollView scroll2_11, scroll2_12, scroll3_11, scroll3_12, scroll3_13, scroll4_11, scroll4_12,
			scroll4_13, scroll4_14, scroll5_11, scroll5_12, scroll5_13, scroll5_14, scroll5_15;
	ImageView frame21, frame22, frame23, frame24, frame25, frame26, frame31, frame32, frame33,
			frame34, frame35, frame36, frame37, frame38, frame39;
	//nine images
	HorizontalScrollView horiScroll11, horiScroll12, horiScroll13, horiScroll14, horiScroll15,
			horiScroll16, horiScroll21, horiScroll22, horiScroll23, horiScroll24, horiScroll25,
			horiScroll26, horiScroll31, horiScroll32, horiScroll33, horiScroll34, horiScroll35,
			horiScroll36, horiScroll37, horiScroll38, horiScroll39;
	ScrollView scroll11, scroll12, scroll13, scroll14, scroll15, scroll16, scroll21, scroll22,
			scroll23, scroll24, scroll25, scroll26, scroll31, scroll32, scroll33, scroll34,
			scroll35, scroll36, scroll37, scroll38, scroll39;
	/**
	 * Same naming rule, extended to frame groups 3 through 9.
	 * <p>
	 * Outer frames are sized from the raw padding dimension and so come out a little larger than
	 * the scroll views inside them. That margin leaves room for the padding around each image.
	 * <p>
	 * In the frame, scroll and view rows, the middle digit of the suffix picks the arrangement:
	 * 8_1x for option 2, 8_2x for option 3, 8_3x for option 4. The last digit is the cell, and the
	 * cell shows the bitmap at that digit minus one.
	 */
	ImageView frame3_21, frame3_22, frame3_23, frame3_31, frame3_32, frame3_33,
			frame4_21, frame4_22, frame4_23, frame4_24, frame4_31, frame4_32, frame4_33, frame4_34,
			frame4_41, frame4_42, frame4_43, frame4_44, frame4_51, frame4_52, frame4_53, frame4_54,
			frame5_21, frame5_22, frame5_23, frame5_24, frame5_25,
			frame5_31, frame5_32, frame5_33, frame5_34, frame5_35,
			frame6_21, frame6_22, frame6_23, frame6_24, frame6_25, frame6_26,
			frame6_31, frame6_32, frame6_33, frame6_34, frame6_35, frame6_36,
			frame7_01, frame7_02, frame7_03, frame7_04, frame7_05, frame7_06, frame7_07,
			frame7_11, frame7_12, frame7_13, frame7_14, frame7_15, frame7_16, frame7_17,
			frame7_21, frame7_22, frame7_23, frame7_24, frame7_25, frame7_26, frame7_27,
			frame7_31, frame7_32, frame7_33, frame7_34, frame7_35, frame7_36, frame7_37,
			frame7_41, frame7_42, frame7_43, frame7_44, frame7_45, frame7_46, frame7_47,
			frame8_01, frame8_02, frame8_03, frame8_04, frame8_05, frame8_06,
			frame8_07, frame8_08,
			frame8_11, frame8_12, frame8_13, frame8_14, frame8_15, frame8_16,
			frame8_17, frame8_18, frame8_21, frame8_22, frame8_23, frame8_24,
			frame8_25, frame8_26, frame8_27, frame8_28, frame8_31, frame8_32,
			frame8_33, frame8_34, frame8_35, frame8_36, frame8_37, frame8_38,
			frame9_11, frame9_12, frame9_13, frame9_14, frame9_15, frame9_16,
			frame9_17, frame9_18, frame9_19, frame9_21, frame9_22, frame9_23,
			frame9_24, frame9_25, frame9_26, frame9_27, frame9_28, frame9_29,
			frame9_31, frame9_32, frame9_33, frame9_34, frame9_35, frame9_36,
			frame9_37, frame9_38, frame9_39;
	//six images options
	/**
	 * Cells are numbered by suffix: 9_1x for layout 9_2 and 9_2x for layout 9_3. Each cell has one
	 * horizontal scroll view, one scroll view, one frame and one image view with the same suffix.
	 * <p>
	 * The suffix 7_0x belongs to setLayoutOption7_1, 7_1x to setLayoutOption7_2 and 7_2x to
	 * setLayoutOption7_3. The last digit is the cell's place in fill order, one more than the
	 * bitmap index it receives.
	 */
	HorizontalScrollView horiScroll3_21, horiScroll3_22, horiScroll3_23,
			horiScroll3_31, horiScroll3_32, horiScroll3_33,
			horiScroll4_21, horiScroll4_22, horiScroll4_23, horiScroll4_24,
			horiScroll4_31, horiScroll4_32, horiScroll4_33, horiScroll4_34,
			horiScroll4_41, horiScroll4_42, horiScroll4_43, horiScroll4_44,
			horiScroll4_51, horiScroll4_52, horiScroll4_53, horiScroll4_54,
			horiScroll5_21, horiScroll5_22, horiScroll5_23, horiScroll5_24, horiScroll5_25,
			horiScroll5_31, horiScroll5_32, horiScroll5_33, horiScroll5_34, horiScroll5_35,
			horiScroll6_21, horiScroll6_22, horiScroll6_23, horiScroll6_24, horiScroll6_25,
			horiScroll6_26,
			horiScroll6_31, horiScroll6_32, horiScroll6_33, horiScroll6_34, horiScroll6_35,
			horiScroll6_36,
			horiScroll7_01, horiScroll7_02, horiScroll7_03, horiScroll7_04, horiScroll7_05,
			horiScroll7_06, horiScroll7_07,
			horiScroll7_11, horiScroll7_12, horiScroll7_13, horiScroll7_14, horiScroll7_15,
			horiScroll7_16, horiScroll7_17,
			horiScroll7_21, horiScroll7_22, horiScroll7_23, horiScroll7_24, horiScroll7_25,
			horiScroll7_26, horiScroll7_27,
			horiScroll7_31, horiScroll7_32, horiScroll7_33, horiScroll7_34, horiScroll7_35,
			horiScroll7_36, horiScroll7_37,
			horiScroll7_41, horiScroll7_42, horiScroll7_43, horiScroll7_44, horiScroll7_45,
			horiScroll7_46, horiScroll7_47,
			horiScroll8_01, horiScroll8_02, horiScroll8_03, horiScroll8_04,
			horiScroll8_05, horiScroll8_06, horiScroll8_07, horiScroll8_08,
			horiScroll8_11, horiScroll8_12, horiScroll8_13, horiScroll8_14,
			horiScroll8_15, horiScroll8_16, horiScroll8_17, horiScroll8_18, horiScroll8_21,
			horiScroll8_22, horiScroll8_23, horiScroll8_24, horiScroll8_25, horiScroll8_26,
			horiScroll8_27, horiScroll8_28, horiScroll8_31, horiScroll8_32, horiScroll8_33,
			horiScroll8_34, horiScroll8_35, horiScroll8_36, horiScroll8_37, horiScroll8_38,
			horiScroll9_11, horiScroll9_12, horiScroll9_13, horiScroll9_14, horiScroll9_15,
			horiScroll9_16, horiScroll9_17, horiScroll9_18, horiScroll9_19, horiScroll9_21,
			horiScroll9_22, horiScroll9_23, horiScroll9_24, horiScroll9_25, horiScroll9_26,
			horiScroll9_27, horiScroll9_28, horiScroll9_29, horiScroll9_31, horiScroll9_32,
			horiScroll9_33, horiScroll9_34, horiScroll9_35, horiScroll9_36, horiScroll9_37,
			horiScroll9_38, horiScroll9_39;
	/**
	 * Each ScrollView gets the same box as the HorizontalScrollView with the same suffix. The two
	 * must stay equal or the image area will not line up inside its frame.
	 */
	ScrollView scroll3_21, scroll3_22, scroll3_23, scroll3_31, scroll3_32, scroll3_33,
			scroll4_21, scroll4_22, scroll4_23, scroll4_24, scroll4_31, scroll4_32, scroll4_33,
			scroll4_34, scroll4_41, scroll4_42, scroll4_43, scroll4_44, scroll4_51, scroll4_52,
			scroll4_53, scroll4_54, scroll5_21, scroll5_22, scroll5_23, scroll5_24, scroll5_25,
			scroll5_31, scroll5_32, scroll5_33, scroll5_34, scroll5_35,
			scroll6_21, scroll6_22, scroll6_23, scroll6_24;
	/**
	 * Container layouts; backgroundLayouts and background_layouts are separate fields of the same
	 * type, so check which one a change is meant for.
	 */
	RelativeLayout frames_layouts, backgroundLayouts, mainLayout;
	/**
	 * In these field names, the first digit picks the grid: 1 is used by setLayoutOption6_1 and 2 by
	 * setLayoutOption6_2. The second digit is the slot, 1 to 6, matching bitmap index slot minus 1.
	 */
	ImageView collage_frame, collage_stickr, collage_background, collage_filter,
			collage_logo, frame11, frame12, frame13, frame14, frame15, frame16;
	ImageView collageView;
	ArrayList<CollageFramesModel> frames_list;
	RecyclerView frames_image_recycler;
	CollageFramesAdapter framesAdapter;
	RecyclerView background_variants_recycler, background_image_recycler;
	ArrayList<StickerBackgroundSelectModel> bgColorCodelist;
	/**
	 * Typed for the color list in bgColorCodelist; images use bgImagesListAdapter below, whatever
	 * the field names suggest.
	 */
	StickerBackgroundColorAdapter bgImageAdapter;
	ArrayList<StickerBackgroundImageModel> bgImageslist;
	/**
	 * Adapter for bgImageslist, the background image entries.
	 */
	GIFBackgroundImageAdapter bgImagesListAdapter;
	Textview_Proximanova_Heading noLogoText, logoPositionText, addBtnSticker, removeStickerBtn;
	SeekBar logo_opacity_seekbar;
	Switch addLogoSwitch;
	/**
	 * Row and group containers for the frame layouts, named after the frame counts they hold.
	 */
	LinearLayout editbtmLayout, btmLayout, frame2, frame3, frame4, frame2_1, frame2_2, frame3_1,
			frame3_2, frame3_3, frame4_1, frame4_2, frame4_3, frame4_4, frame4_5, frame4_6, frame3_4,
			frame5_1, frame5_2, frame5_3, frame5_4, frame6_3, frame6_4, heading_frames,
			frame7_1, frame7_2, frame7_3, frame7_4, frame7_5, frame8_1, frame8_2,
			frame8_3, frame8_4, frame9_2, frame9_3, frame9_4;
	RippleView editShare;
	PromotionView photoSorter;
	ImageView logoImage;
	RelativeLayout logoLayout, background_layouts;
	LinearLayout logoOptionsLayout;
	Textview_Proximanova_Content logoText, filterText, backgroundText, colorText;
	ImageView logoOption0, logoOption1, logoOption2, logoOption3, logoOption4;
	ImagesFilterAdapter filtersAdapter;
	RecyclerView filters_image_recycler;
	/**
	 * Kept apart from frames_list with its own adapter, so changes to one frame list never reach
	 * the other's recycler.
	 */
	ArrayList<CollageFramesModel> custom_frames_list;
	RecyclerView custom_frames_recycler;
	CollageFramesAdapter customFramesAdapter;
	/**
	 * Instance ints start at 0, so any size math here gives 0 until these are assigned from the
	 * layout.
	 * <p>
	 * These hold the cell size from the most recent grid layout. Each call to setLayoutOption6_1 or
	 * setLayoutOption6_2 overwrites them.
	 * <p>
	 * Cell size from the most recent layout call. Every setLayoutOption method overwrites both
	 * fields, so they describe only the layout applied last.
	 * <p>
	 * Shared by both layout methods. Each call overwrites them, so they hold the sizes of
	 * whichever layout was set last. imageWidth and imageHeight size the eight small cells.
	 * <p>
	 * Sizes for the single large cell, which gets index 4 of the bitmap list.
	 * <p>
	 * Cell size in pixels, shared by all layout methods. Each call overwrites imageWidth and
	 * imageHeight, so they only describe the layout sized last.
	 * <p>
	 * The wider cells in option 3 use imageWidth1 and the taller cells in option 4 use
	 * imageHeight1. Each is read only by the method that sets it.
	 * <p>
	 * These three sizes are shared by all three layout methods. Each call overwrites them, so they
	 * hold the values of whichever layout ran last.
	 * <p>
	 * These sizes are shared by all layout methods and overwritten by whichever one runs last.
	 * imageHeight1 is set only by setLayoutOption7_4, and imageWidth1 only by setLayoutOption7_5.
	 * <p>
	 * These fields are shared by all layout methods, and each call overwrites them. imageWidth1 is
	 * set only by setLayoutOption5_3 and imageHeight1 only by setLayoutOption5_4.
	 * <p>
	 * Cell sizes in pixels. setLayoutOption4_2 sets imageHeight to the short-cell height and
	 * imageHeight1 to the tall-cell height. Every setLayoutOption method sets imageWidth to half
	 * the inner size.
	 * <p>
	 * Every layout method writes these fields, so they only hold the sizes from the layout applied
	 * most recently.
	 */
	int frameWidth, imageHeight, imageHeight1, imageWidth, imageWidth1;
	/**
	 * Starts null until a response is stored.
	 */
	String background_resp;

    /**
     * These static fields are shared by every instance in the process and keep their values when
     * the activity is recreated; a new instance does not reset them.
     * <p>
     * Static int, so it starts at 0 and keeps its last value across instances until reassigned.
     */
    public static int sticker_selected_color = 0;

    /**
     * Static like the other sticker fields and false until assigned, so a value from an earlier
     * instance stays visible to the next one unless cleared.
     * <p>
     * Static flag that onCreate clears, so a sticker from an earlier collage does not carry over.
     * <p>
     * These statics are shared by every instance. bgImageBitmap is written from a worker thread in
     * updateBGImage.
     */
    public static boolean is_sticker_present = false;
    /**
     * Starts as "top_left" in onCreate.
     * <p>
     * These statics outlive this activity and are shared with other screens. A sticker position or
     * image chosen earlier carries into the next collage.
     * <p>
     * These statics outlive any one activity instance. stickerAlign must hold a corner name before
     * the sticker result arrives.
     */
    public static String stickerAlign = "top_left";
    /**
     * Static, so one value is shared by every instance of this activity and outlives any single
     * instance; set it before it is read and reset it when a collage ends.
     */
    public static String stickerId = "";
    /**
     * Static, so the bitmap stays referenced after the activity finishes, until it is replaced or
     * set to null.
     * <p>
     * Static Bitmap references keep these bitmaps reachable after the activity is destroyed, until
     * they are reassigned or set to null.
     * <p>
     * Static, so it keeps its value across instances; onCreate sets it back to null.
     */
    public static Bitmap stickerImageBitmap = null;
    /**
     * The frames_N and custom_frames_N arrays have different lengths, from 2 to 12 entries, so an
     * index that is valid in one array is not always valid in another.
     */
    int[] frames_2 = {R.drawable.frame_2_1, R.drawable.frame_2_2};
    int[] frames_3 = {R.drawable.frame_3_1, R.drawable.frame_3_2, R.drawable.frame_3_3, R.drawable.frame_3_4};
    int[] frames_4 = {R.drawable.frame_4_1, R.drawable.frame_4_2, R.drawable.frame_4_3, R.drawable.frame_4_4, R.drawable.frame_4_5, R.drawable.frame_4_6};
    int[] frames_5 = {R.drawable.frame_5_1, R.drawable.frame_5_2, R.drawable.frame_5_3, R.drawable.frame_5_4};
    int[] frames_6 = {R.drawable.frame_6_1, R.drawable.frame_6_2, R.drawable.frame_6_3, R.drawable.frame_6_4};
    int[] frames_7 = {R.drawable.frame_7_1, R.drawable.frame_7_2, R.drawable.frame_7_3, R.drawable.frame_7_4, R.drawable.frame_7_5};
    int[] frames_8 = {R.drawable.frame_8_1, R.drawable.frame_8_2, R.drawable.frame_8_3, R.drawable.frame_8_4};
    int[] frames_9 = {R.drawable.frame_9_1, R.drawable.frame_9_2, R.drawable.frame_9_3, R.drawable.frame_9_4};
    int[] custom_frames_2 = {R.drawable.custom_frame_2_1, R.drawable.custom_frame_2_2, R.drawable.custom_frame_2_3, R.drawable.custom_frame_2_4, R.drawable.custom_frame_2_5, R.drawable.custom_frame_2_6, R.drawable.custom_frame_2_7, R.drawable.custom_frame_2_8, R.drawable.custom_frame_2_9, R.drawable.custom_frame_2_10, R.drawable.custom_frame_2_11, R.drawable.custom_frame_2_12};
    int[] custom_frames_3 = {R.drawable.custom_frame_3_1, R.drawable.custom_frame_3_2, R.drawable.custom_frame_3_3, R.drawable.custom_frame_3_4, R.drawable.custom_frame_3_5, R.drawable.custom_frame_3_6, R.drawable.custom_frame_3_7, R.drawable.custom_frame_3_8, R.drawable.custom_frame_3_9, R.drawable.custom_frame_3_10, R.drawable.custom_frame_3_11};
    int[] custom_frames_4 = {R.drawable.custom_frame_4_1, R.drawable.custom_frame_4_2, R.drawable.custom_frame_4_3, R.drawable.custom_frame_4_4, R.drawable.custom_frame_4_5, R.drawable.custom_frame_4_6, R.drawable.custom_frame_4_7};
    int[] custom_frames_5 = {R.drawable.custom_frame_5_1, R.drawable.custom_frame_5_2, R.drawable.custom_frame_5_3, R.drawable.custom_frame_5_4, R.drawable.custom_frame_5_5, R.drawable.custom_frame_5_6};

    ScrollView scroll6_25, scroll6_26;
    ScrollView scroll6_31, scroll6_32, scroll6_33, scroll6_34, scroll6_35, scroll6_36;
    ScrollView scroll7_01, scroll7_02, scroll7_03, scroll7_04, scroll7_05, scroll7_06, scroll7_07;
    ScrollView scroll7_11, scroll7_12, scroll7_13, scroll7_14, scroll7_15, scroll7_16, scroll7_17;
    ScrollView scroll7_21, scroll7_22, scroll7_23, scroll7_24, scroll7_25, scroll7_26, scroll7_27;
    ScrollView scroll7_31, scroll7_32, scroll7_33, scroll7_34, scroll7_35, scroll7_36, scroll7_37;
    ScrollView scroll7_41, scroll7_42, scroll7_43, scroll7_44, scroll7_45, scroll7_46, scroll7_47;
    ScrollView scroll8_01, scroll8_02, scroll8_03, scroll8_04, scroll8_05, scroll8_06, scroll8_07, scroll8_08;
    //Layout views
    //.8 Images
    ScrollView scroll8_11, scroll8_12, scroll8_13, scroll8_14, scroll8_15, scroll8_16, scroll8_17, scroll8_18;
    ScrollView scroll8_21, scroll8_22, scroll8_23, scroll8_24, scroll8_25, scroll8_26, scroll8_27, scroll8_28;
    ScrollView scroll8_31, scroll8_32, scroll8_33, scroll8_34, scroll8_35, scroll8_36, scroll8_37, scroll8_38;
    ScrollView scroll9_11, scroll9_12, scroll9_13, scroll9_14, scroll9_15, scroll9_16, scroll9_17, scroll9_18, scroll9_19;
    ScrollView scroll9_21, scroll9_22, scroll9_23, scroll9_24, scroll9_25, scroll9_26, scroll9_27, scroll9_28, scroll9_29;
    ScrollView scroll9_31, scroll9_32, scroll9_33, scroll9_34, scroll9_35, scroll9_36, scroll9_37, scroll9_38, scroll9_39;
    ArrayList<ImagesFilterModel> thumbnailFilterList;
    Textview_Proximanova_Content selectBasicFramesText, selectCustomFramesText;
    String[] bg_colors_code = {"floral", "abstract", "gradient", "metallic", "colors"};
    RelativeLayout stickerLayout;
    ImageView stickerImage, selectedstickerImage;
    String logoUrl = "";

    ImageView selectedLogoImage;
    Textview_Proximanova_Heading stickerPositionText;
    Textview_Proximanova_Content stickrText;
    ImageView stickerOption0, stickerOption1, stickerOption2, stickerOption3;
    LinearLayout stickerOptionsLayout;
    /**
     * Starts as "abstract", one of the codes listed in bg_colors_code.
     * <p>
     * This is the starting colour-code key. changeBgImagesList compares it against the JSON keys,
     * and setDropUpIconVisibility compares it against list ids.
     */
    String bg_selected_colorcode = "abstract";
    String bg_image_id = "";
    String bg_image_url = "";
    /**
     * Static like stickerImageBitmap, so the background bitmap is held for the whole process, not
     * per activity instance.
     */
    public static Bitmap bgImageBitmap = null;
    /**
     * Index of the layout chosen by the user. It is used for every image count, not only for four
     * images.
     * <p>
     * Index of the chosen layout within the current image count. It is read for every count, not
     * only four, and valid ranges differ per count and per frame set.
     */
    int fourCollagePos = 0;
    ImageView view11, view12, view13, view14, view15, view16;
    ImageView view21, view22, view23, view24, view25, view26;
    ImageView view31, view32, view33, view34, view35, view36, view37, view38, view39;
    ImageView view3_01, view3_02, view3_03;
    ImageView view3_11, view3_12, view3_13;
    ImageView view3_21, view3_22, view3_23;
    ImageView view3_31, view3_32, view3_33;
    ImageView view4_01, view4_02, view4_03, view4_04;
    ImageView view4_11, view4_12, view4_13, view4_14;
    ImageView view4_21, view4_22, view4_23, view4_24;
    ImageView view4_31, view4_32, view4_33, view4_34;
    ImageView view4_41, view4_42, view4_43, view4_44;
    ImageView view4_51, view4_52, view4_53, view4_54;
    ImageView view5_01, view5_02, view5_03, view5_04, view5_05;
    ImageView view5_11, view5_12, view5_13, view5_14, view5_15;
    ImageView view5_21, view5_22, view5_23, view5_24, view5_25;
    ImageView view5_31, view5_32, view5_33, view5_34, view5_35;
    ImageView view6_21, view6_22, view6_23, view6_24, view6_25, view6_26;
    ImageView view6_31, view6_32, view6_33, view6_34, view6_35, view6_36;
    ImageView view7_01, view7_02, view7_03, view7_04, view7_05, view7_06, view7_07;
    ImageView view7_11, view7_12, view7_13, view7_14, view7_15, view7_16, view7_17;
    ImageView view7_21, view7_22, view7_23, view7_24, view7_25, view7_26, view7_27;
    ImageView view7_31, view7_32, view7_33, view7_34, view7_35, view7_36, view7_37;
    ImageView view7_41, view7_42, view7_43, view7_44, view7_45, view7_46, view7_47;
    ImageView view8_01, view8_02, view8_03, view8_04, view8_05, view8_06, view8_07, view8_08;
    ImageView view8_11, view8_12, view8_13, view8_14, view8_15, view8_16, view8_17, view8_18;
    ImageView view8_21, view8_22, view8_23, view8_24, view8_25, view8_26, view8_27, view8_28;
    ImageView view8_31, view8_32, view8_33, view8_34, view8_35, view8_36, view8_37, view8_38;
    ImageView view9_11, view9_12, view9_13, view9_14, view9_15, view9_16, view9_17, view9_18, view9_19;
    ImageView view9_21, view9_22, view9_23, view9_24, view9_25, view9_26, view9_27, view9_28, view9_29;
    ImageView view9_31, view9_32, view9_33, view9_34, view9_35, view9_36, view9_37, view9_38, view9_39;
    ImageView view2_01, view2_02, view2_11, view2_12;
    /**
     * When true, fixed grid frames are used; when false, the shape collage is used.
     * <p>
     * True selects the LinearLayout frames; false makes the three- and five-photo adapters use the
     * shape collage in photoSorter.
     * <p>
     * Chooses which collage-id table sendIntentToShoutOut uses.
     */
    boolean is_basic_frames = true;
    boolean  shopHaveLogo = false;

    boolean is_background_present = false;
    /**
     * Logo opacity as a fraction from 0 to 1. At 0.80 the alpha is (int)(0.80 * 255) = 204.
     */
    double logo_opacity_progress = 0.8;
    /**
     * Reference layout width and on-screen width whose ratio scales the shape coordinates.
     */
    float customWidthreq = 1120;
    float customDeviceWeidth = 400;

    static {
        // Runs once, when the class is first initialised. If the native library cannot be found,
        // initialising the class fails with UnsatisfiedLinkError before any instance exists.
        System.loadLibrary("NativeImageProcessor");
    }

    // Message codes: 1 closes the dialog, 8 shows the added logo, 7 updates the background, 2 applies the image filters
    private Handler mImageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 1) {
                dismissDialog();
            } else if (msg.what == 8) {
                dismissDialog();
                setLogoInLayout();
                // Also marks the logo as present through CollageSingleProductActivity's static
                // field, which keeps its value after this activity is gone.
                CollageSingleProductActivity.logoPresent = true;
                shopHaveLogo = true;
                // Order matters here: logoText is made white after setBottomLayoutDefaults, so
                // this colour overrides whatever that call sets on it.
                setBottomLayoutDefaults();
                logoText.setTextColor(Color.parseColor("#FFFFFF"));
                if (shopHaveLogo) {
                    logoOptionsLayout.setVisibility(View.VISIBLE);
                    setLogoDefaults();
                    showLogoOptions();
                } else {
                    noLogoText.setVisibility(View.VISIBLE);
                }
                collage_logo.setImageResource(R.drawable.ic_collage_logo_selected);
            } else if (msg.what == 7) {
                dismissDialog();
                updateBGInLayout();
            } else if (msg.what == 2) {
                dismissDialog();
                // Each bitmap is copied as a mutable ARGB_8888 bitmap, so filters can work on the
                // copy while the original in selectedImagesBitmap stays untouched. Copies are
                // appended, so index z matches in both lists only when
                // selectedFIlteredImagesBitmap starts out empty.
                for (int z = 0; z < Constants.selectedImagesBitmap.size(); z++) {
                    Bitmap image = Constants.selectedImagesBitmap.get(z).copy(
                            Bitmap.Config.ARGB_8888, true);
                    Constants.selectedFIlteredImagesBitmap.add(image);
                }
                // The filter adapter is set only after the loop has added every copy, so it sees
                // one filtered bitmap for each selected image.
                setImageFiltersAdapter();
                // Picks the collage adapter by image count. Only counts 2 to 9 have an adapter, so
                // with 0, 1 or more than 9 images no collage adapter is set. fourCollagePos is
                // passed whatever the count.
                if (Constants.selectedImagesBitmap != null && Constants.selectedImagesBitmap.size() == 4) {
                    setFourCollageAdapter(fourCollagePos);

                } else if (Constants.selectedImagesBitmap != null && Constants.selectedImagesBitmap.size() == 2) {
                    setTwoCollageAdapter(fourCollagePos);

                } else if (Constants.selectedImagesBitmap != null && Constants.selectedImagesBitmap.size() == 3) {
                    setThreeCollageAdapter(fourCollagePos);

                } else if (Constants.selectedImagesBitmap != null && Constants.selectedImagesBitmap.size() == 5) {
                    setFiveCollageAdapter(fourCollagePos);

                } else if (Constants.selectedImagesBitmap != null && Constants.selectedImagesBitmap.size() == 6) {
                    setSixCollageAdapter(fourCollagePos);

                } else if (Constants.selectedImagesBitmap != null && Constants.selectedImagesBitmap.size() == 7) {
                    setSevenCollageAdapter(fourCollagePos);

                } else if (Constants.selectedImagesBitmap != null && Constants.selectedImagesBitmap.size() == 8) {
                    setEightCollageAdapter(fourCollagePos);

                } else if (Constants.selectedImagesBitmap != null && Constants.selectedImagesBitmap.size() == 9) {
                    setNineCollageAdapter(fourCollagePos);

                }
            }
        }

    };

    /**
     * Binds every view, resets the shared static state, builds the frame and background lists from
     * the number of selected images, and picks the logo source. setCollageLayout runs last because
     * it depends on all of this.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage);

        myPreference = new MyPreference(this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        RippleView backpress = findViewById(R.id.deleteIcon);
        backpress.setOnRippleCompleteListener(this);

        mainLayout = findViewById(R.id.collage_layout);
        photoSorter = findViewById(R.id.photoSorter);
        logoLayout = findViewById(R.id.logoLayout);
        backgroundLayouts = findViewById(R.id.backgroundLayouts);
        background_layouts = findViewById(R.id.background_layouts);
        frames_layouts = findViewById(R.id.frames_layouts);
        stickerLayout = findViewById(R.id.stickrLayout);
        heading_frames = findViewById(R.id.heading_frames);
        btmLayout = findViewById(R.id.btmLayout);
        editbtmLayout = findViewById(R.id.editbtmLayout);
        background_variants_recycler = findViewById(R.id.backroundImageVariantsHorizontalList);
        background_image_recycler = findViewById(R.id.backroundImageHorizontalList);
        custom_frames_recycler = findViewById(R.id.customframesHorizontalList);
        frames_image_recycler = findViewById(R.id.framesHorizontalList);
        filters_image_recycler = findViewById(R.id.filtersHorizontalList);
        selectBasicFramesText = findViewById(R.id.selectBasicFramesText);
        selectCustomFramesText = findViewById(R.id.selectCustomFramesText);
        colorText = findViewById(R.id.colorText);
        filterText = findViewById(R.id.filterText);
        stickrText = findViewById(R.id.stickrText);
        backgroundText = findViewById(R.id.backgroundText);
        logoText = findViewById(R.id.logoText);
        // The color tab label starts white.
        colorText.setTextColor(Color.parseColor("#FFFFFF"));

        editShare = findViewById(R.id.editShare);
        collageView = findViewById(R.id.collageImage);
        logoImage = findViewById(R.id.logoImage);
        stickerImage = findViewById(R.id.stickerImage);

        frame2_1 = findViewById(R.id.view2_0);
        frame2_2 = findViewById(R.id.view2_1);

        frame3_1 = findViewById(R.id.view3_0);
        frame3_2 = findViewById(R.id.view3_1);
        frame3_3 = findViewById(R.id.view3_2);
        frame3_4 = findViewById(R.id.view3_3);

        frame4_1 = findViewById(R.id.view4_0);
        frame4_2 = findViewById(R.id.view4_1);
        frame4_3 = findViewById(R.id.view4_2);
        frame4_4 = findViewById(R.id.view4_3);
        frame4_5 = findViewById(R.id.view4_4);
        frame4_6 = findViewById(R.id.view4_5);

        frame5_1 = findViewById(R.id.view5_0);
        frame5_2 = findViewById(R.id.view5_1);
        frame5_3 = findViewById(R.id.view5_2);
        frame5_4 = findViewById(R.id.view5_3);

        frame6_3 = findViewById(R.id.view6_2);
        frame6_4 = findViewById(R.id.view6_3);

        frame7_1 = findViewById(R.id.view7_0);
        frame7_2 = findViewById(R.id.view7_1);
        frame7_3 = findViewById(R.id.view7_2);
        frame7_4 = findViewById(R.id.view7_3);
        frame7_5 = findViewById(R.id.view7_4);

        frame8_1 = findViewById(R.id.view8_0);
        frame8_2 = findViewById(R.id.view8_1);
        frame8_3 = findViewById(R.id.view8_2);
        frame8_4 = findViewById(R.id.view8_3);

        frame9_2 = findViewById(R.id.view9_1);
        frame9_3 = findViewById(R.id.view9_2);
        frame9_4 = findViewById(R.id.view9_3);

        frame2 = findViewById(R.id.view1);
        frame3 = findViewById(R.id.view3);
        frame4 = findViewById(R.id.view4);
        logoOptionsLayout = findViewById(R.id.logoOtions);

        stickerOptionsLayout = findViewById(R.id.stickerOtions);
        collage_frame = findViewById(R.id.collage_frame);
        collage_filter = findViewById(R.id.collage_filter);
        collage_background = findViewById(R.id.collage_background);
        collage_logo = findViewById(R.id.collage_logo);
        collage_stickr = findViewById(R.id.collage_stickr);
        stickerOption0 = findViewById(R.id.stickerOption0);
        stickerOption1 = findViewById(R.id.stickerOption1);
        stickerOption2 = findViewById(R.id.stickerOption2);
        stickerOption3 = findViewById(R.id.stickerOption3);

        logoOption0 = findViewById(R.id.logoOption0);
        logoOption1 = findViewById(R.id.logoOption1);
        logoOption2 = findViewById(R.id.logoOption2);
        logoOption3 = findViewById(R.id.logoOption3);
        logoOption4 = findViewById(R.id.logoOption4);
        selectedLogoImage = findViewById(R.id.selectedLogoImage);
        selectedstickerImage = findViewById(R.id.selectedstickerImage);
        logoPositionText = findViewById(R.id.logoPositionText);
        stickerPositionText = findViewById(R.id.stickerPositionText);
        addLogoSwitch= findViewById(R.id.addLogoSwitch);
        removeStickerBtn = findViewById(R.id.removeStickerBtn);
        addBtnSticker = findViewById(R.id.addBtnSticker);
        noLogoText = findViewById(R.id.noLogoText);

        // Sticker and logo controls all go to this activity's onClick; the switch goes to
        // onCheckedChanged.
        selectedstickerImage.setOnClickListener(this);
        addLogoSwitch.setOnCheckedChangeListener(this);
        addBtnSticker.setOnClickListener(this);
        noLogoText.setOnClickListener(this);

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


        // These values are reset on every launch, because the static ones keep whatever the
        // previous collage left behind.
        is_background_present = false;
        // An empty id and URL, together with is_background_present false, mean no background image
        // is chosen.
        bg_image_id = "";
        bg_image_url = "";
        // "abstract" is the category shown first. It is the one key the JSON loop below marks as
        // selected, and it gets rank 0 so it sorts to the front.
        bg_selected_colorcode = "abstract";
        // True means the basic frames tab is active. This matches the tab highlighted after
        // setFramesLayoutDefaults() below.
        is_basic_frames = true;
        shopHaveLogo = false;
        is_sticker_present = false;
        sticker_selected_color = 0;
        stickerAlign = "top_left";
        stickerImageBitmap = null;
        bgImageBitmap = null;
        // 0.8 is the opacity the seekbar formula gives at progress 3: 1.0 - (5 - 3) / 10 = 0.8.
        logo_opacity_progress = 0.8;
        // A fresh map, so stickers chosen for an earlier collage are dropped.
        Constants.collageStickersBitmap = new HashMap<>();
        // The logo position is kept in another activity's static field, and this screen resets it
        // to "bottom_right".
        CollageSingleProductActivity.logoAlign = "bottom_right";

        selectBasicFramesText.setOnClickListener(this);
        selectCustomFramesText.setOnClickListener(this);

        RippleView back = findViewById(R.id.submit_image);
        back.setOnRippleCompleteListener(this);
        RippleView logo = findViewById(R.id.selectlogoLayout);
        logo.setOnRippleCompleteListener(this);
        RippleView frames = findViewById(R.id.frameLayout);
        frames.setOnRippleCompleteListener(this);
        RippleView filter = findViewById(R.id.filterLayout);
        filter.setOnRippleCompleteListener(this);
        RippleView background = findViewById(R.id.backgroundLayout);
        background.setOnRippleCompleteListener(this);
        RippleView stickr = findViewById(R.id.stickerLayout);
        stickr.setOnRippleCompleteListener(this);
        RippleView discard = findViewById(R.id.discardCollage);
        discard.setOnRippleCompleteListener(this);
        RippleView share = findViewById(R.id.shareCollage);
        share.setOnRippleCompleteListener(this);
        editShare.setOnRippleCompleteListener(this);

        // Starting panel state: the collage and logo areas and the frames panel are visible. The
        // sticker, background and option panels start hidden.
        mainLayout.setVisibility(View.VISIBLE);
        logoLayout.setVisibility(View.VISIBLE);
        stickerLayout.setVisibility(View.GONE);
        frame2.setVisibility(View.GONE);
        frame3.setVisibility(View.GONE);
        frame4.setVisibility(View.GONE);
        background_layouts.setVisibility(View.GONE);
        stickerOptionsLayout.setVisibility(View.GONE);
        logoOptionsLayout.setVisibility(View.GONE);
        frames_layouts.setVisibility(View.VISIBLE);

        // Resets both frame tabs first, then styles the basic tab as selected so it agrees with
        // is_basic_frames = true.
        setFramesLayoutDefaults();
        selectBasicFramesText.setBackgroundColor(this.getResources().getColor(R.color.app_green));
        selectBasicFramesText.setTextColor(this.getResources().getColor(R.color.white));
        selectBasicFramesText.setTypeface(null, Typeface.BOLD);

        thumbnailFilterList = new ArrayList<>();

        bgColorCodelist = new ArrayList<>();
        bgImageslist = new ArrayList<>();
        frames_list = new ArrayList<>();
        custom_frames_list = new ArrayList<>();

        // The frame thumbnails offered depend on how many images were selected. Counts 3, 6, 7, 8
        // and 9 all share custom_frames_3. Any count not matched below, including 4, falls through
        // to the four-image arrays.
        int[] framesArray;
        int[] customArray;
        // Constants.selectedImages must already be filled before this activity starts. It is only
        // read here.
        if (Constants.selectedImages.size() == 9) {
            framesArray = frames_9;
            customArray = custom_frames_3;
        }
        else if (Constants.selectedImages.size() == 2) {
            framesArray = frames_2;
            customArray = custom_frames_2;
        }
        else if (Constants.selectedImages.size() == 3) {
            framesArray = frames_3;
            customArray = custom_frames_3;
        }
        else if (Constants.selectedImages.size() == 5) {
            framesArray = frames_5;
            customArray = custom_frames_5;
        }
        else if (Constants.selectedImages.size() == 6) {
            framesArray = frames_6;
            customArray = custom_frames_3;
        }
        else if (Constants.selectedImages.size() == 7) {
            framesArray = frames_7;
            customArray = custom_frames_3;
        }
        else if (Constants.selectedImages.size() == 8) {
            framesArray = frames_8;
            customArray = custom_frames_3;
        }
        else {
            framesArray = frames_4;
            customArray = custom_frames_4;
        }
        // Exactly one basic frame starts selected: index 0. This matches fourCollagePos = 0 set
        // later in onCreate.
        for (int i = 0; i < framesArray.length; i++) {
            CollageFramesModel collageFramesModel = new CollageFramesModel();
            collageFramesModel.setSelectedImage(framesArray[i]);
            collageFramesModel.setSelected(false);
            if (i == 0) {
                collageFramesModel.setSelected(true);
            }
            frames_list.add(collageFramesModel);
        }
        // No custom frame starts selected, because the basic tab is the default.
        for (int i = 0; i < customArray.length; i++) {
            CollageFramesModel collageFramesModel = new CollageFramesModel();
            collageFramesModel.setSelectedImage(customArray[i]);
            collageFramesModel.setSelected(false);
            custom_frames_list.add(collageFramesModel);
        }

        // The background catalogue comes from a stored JSON string, not from a live request. Its
        // top-level keys are the category names.
        background_resp = Utils.getStoredString(getApplicationContext(), "collage_backgrounds");
        // If the string fails to parse, the catch below just logs it. The category list then stays
        // empty, and changeBgImagesList is skipped, so the image list stays empty too.
        try {
            JSONObject jsonResponse = new JSONObject(background_resp);
            // JSONObject does not promise key order, which is why the list is sorted after the
            // loop instead of relying on insertion order.
            for (Iterator<String> iter = jsonResponse.keys(); iter.hasNext(); ) {
                String key = iter.next();
                // Keys outside bg_colors_code are ignored, so extra categories in the stored
                // response never appear.
                if (Arrays.asList(bg_colors_code).contains(key)) {
                    StickerBackgroundSelectModel stickerBackgroundSelectModel = new StickerBackgroundSelectModel();
                    stickerBackgroundSelectModel.setBdId(key);
                    stickerBackgroundSelectModel.setSelected(false);

                    // Only the key equal to bg_selected_colorcode ("abstract" at this point)
                    // starts selected.
                    if (bg_selected_colorcode.contentEquals(key)) {
                        stickerBackgroundSelectModel.setSelected(true);
                    }
                    // Display order by rank: abstract 0, floral 1, gradient 2, metallic 3, colors
                    // 4. Any other key in bg_colors_code gets no setRank call here.
                    if (key.contentEquals("floral")) {
                        stickerBackgroundSelectModel.setRank(1);
                    }
                    else if (key.contentEquals("gradient")) {
                        stickerBackgroundSelectModel.setRank(2);
                    }
                    else if (key.contentEquals("metallic")) {
                        stickerBackgroundSelectModel.setRank(3);
                    }
                    else if (key.contentEquals("colors")) {
                        stickerBackgroundSelectModel.setRank(4);
                    }
                    else if (key.contentEquals("abstract")) {
                        stickerBackgroundSelectModel.setRank(0);
                    }


                    bgColorCodelist.add(stickerBackgroundSelectModel);
                }
            }
            // Fills bgImageslist for the selected category. It sits inside the try, so it only
            // runs after a successful parse.
            changeBgImagesList();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // This runs after the catch, so even a partly built list is ordered. It relies on the
        // model's natural ordering.
        Collections.sort(bgColorCodelist);
        // Tapping a category switches bg_selected_colorcode and rebuilds the image list for it.
        // Both adapters are refreshed because the category highlight and the image strip both
        // change.
        bgImageAdapter = new StickerBackgroundColorAdapter(bgColorCodelist, getApplicationContext(), new DashboardDialogActivity.OnImageClickInterface() {
            @Override
            public void getCallBack(int imagePosition) {
                bg_selected_colorcode = bgColorCodelist.get(imagePosition).getBdId();
                setDropUpIconVisibility();
                changeBgImagesList();
                bgImageAdapter.notifyDataSetChanged();
                // bgImagesListAdapter is only assigned on the next statement. This works because
                // taps can only arrive after onCreate has finished assigning it.
                bgImagesListAdapter.notifyDataSetChanged();
            }
        });
        // Tapping a background image toggles it. Tapping the image already selected removes the
        // background. Tapping another one selects it and applies it.
        bgImagesListAdapter = new GIFBackgroundImageAdapter(bgImageslist, getApplicationContext(), new DashboardDialogActivity.OnImageClickInterface() {
            @Override
            public void getCallBack(int imagePosition) {
                if (bgImageslist.get(imagePosition).isSelected) {
                    // Clearing the background means the flag goes false and the id and URL go
                    // empty, the same state onCreate starts from.
                    is_background_present = false;
                    bg_image_id = "";
                    bg_image_url = "";
                    setBgImageDropUpIconVisibility();
                    bgImagesListAdapter.notifyDataSetChanged();
                    // Without a background image, the collage area falls back to this fixed color.
                    mainLayout.setBackgroundColor(Color.parseColor("#B0D8E0"));
                } else {
                    // The id and URL are both read from the tapped item before the flag is set and
                    // the image is applied.
                    is_background_present = true;
                    bg_image_id = bgImageslist.get(imagePosition).getBdId();
                    bg_image_url = bgImageslist.get(imagePosition).getBgImage();
                    setBgImageDropUpIconVisibility();
                    bgImageslist.get(imagePosition).setSelected(true);
                    bgImagesListAdapter.notifyDataSetChanged();
                    updateBGImage();
                }

            }
        });
        // Basic frame tap. It records the frame index in fourCollagePos and marks the basic tab
        // active. It refreshes both frame adapters, because a selection in one list affects the
        // highlight in the other.
        framesAdapter = new CollageFramesAdapter(frames_list, getApplicationContext(), new DashboardDialogActivity.OnImageClickInterface() {
            @Override
            public void getCallBack(int imagePosition) {
                is_basic_frames = true;
                // fourCollagePos holds the selected frame index for every image count, not only
                // four.
                fourCollagePos = imagePosition;
                setCollageFrameDropUpIconVisibility();
                setCollageCustomFrameDropUpIconVisibility();

                frames_list.get(imagePosition).setSelected(true);
                framesAdapter.notifyDataSetChanged();
                customFramesAdapter.notifyDataSetChanged();

                // The layout is chosen from the size of Constants.selectedFIlteredImagesBitmap.
                // The thumbnail arrays above were chosen from Constants.selectedImages, so the two
                // lists must hold the same number of images for the tapped index to match a real
                // layout. Counts outside 2 to 9 match no branch, and the tap then changes nothing
                // on the collage.
                if (Constants.selectedFIlteredImagesBitmap.size() == 6) {
                    setSixCollageAdapter(fourCollagePos);
                }
                else if (Constants.selectedFIlteredImagesBitmap.size() == 9) {
                    setNineCollageAdapter(fourCollagePos);
                }
                else if (Constants.selectedFIlteredImagesBitmap.size() == 8) {
                    setEightCollageAdapter(fourCollagePos);
                }
                else if (Constants.selectedFIlteredImagesBitmap.size() == 7) {
                    setSevenCollageAdapter(fourCollagePos);
                }
                else if (Constants.selectedFIlteredImagesBitmap.size() == 5) {
                    setFiveCollageAdapter(fourCollagePos);
                }
                else if (Constants.selectedFIlteredImagesBitmap.size() == 4) {
                    setFourCollageAdapter(fourCollagePos);
                }
                else if (Constants.selectedFIlteredImagesBitmap.size() == 2) {
                    setTwoCollageAdapter(fourCollagePos);
                }
                else if (Constants.selectedFIlteredImagesBitmap.size() == 3) {
                    setThreeCollageAdapter(fourCollagePos);
                }
            }
        });
        // Custom frame tap. It does the same as the basic handler, except that is_basic_frames
        // goes false. The same position index is then read against the custom layouts.
        customFramesAdapter = new CollageFramesAdapter(custom_frames_list, getApplicationContext(), new DashboardDialogActivity.OnImageClickInterface() {
            @Override
            public void getCallBack(int imagePosition) {
                // The set*CollageAdapter methods read this flag to decide whether fourCollagePos
                // refers to a basic or a custom frame.
                is_basic_frames = false;
                fourCollagePos = imagePosition;
                setCollageFrameDropUpIconVisibility();
                setCollageCustomFrameDropUpIconVisibility();
                // Only the tapped item is set here. The drop-up visibility calls above run first,
                // before the new selection is marked.
                custom_frames_list.get(imagePosition).setSelected(true);
                framesAdapter.notifyDataSetChanged();
                customFramesAdapter.notifyDataSetChanged();

                // This dispatch must stay the same as in the basic-frame handler, because both
                // feed the same set*CollageAdapter methods.
                if (Constants.selectedFIlteredImagesBitmap.size() == 6) {
                    setSixCollageAdapter(fourCollagePos);
                }
                else if (Constants.selectedFIlteredImagesBitmap.size() == 9) {
                    setNineCollageAdapter(fourCollagePos);
                }
                else if (Constants.selectedFIlteredImagesBitmap.size() == 8) {
                    setEightCollageAdapter(fourCollagePos);
                }
                else if (Constants.selectedFIlteredImagesBitmap.size() == 7) {
                    setSevenCollageAdapter(fourCollagePos);
                }
                else if (Constants.selectedFIlteredImagesBitmap.size() == 5) {
                    setFiveCollageAdapter(fourCollagePos);
                }
                else if (Constants.selectedFIlteredImagesBitmap.size() == 4) {
                    setFourCollageAdapter(fourCollagePos);
                }
                else if (Constants.selectedFIlteredImagesBitmap.size() == 2) {
                    setTwoCollageAdapter(fourCollagePos);
                }
                else if (Constants.selectedFIlteredImagesBitmap.size() == 3) {
                    setThreeCollageAdapter(fourCollagePos);
                }
            }
        });

        // Orientation 0 is LinearLayoutManager.HORIZONTAL. Every strip on this screen scrolls
        // sideways, and none is reversed.
        LinearLayoutManager bgVarintLayoutManager = new LinearLayoutManager(this, 0, false);

        background_variants_recycler.setLayoutManager(bgVarintLayoutManager);
        // The variants strip shows the images of the selected category, through
        // bgImagesListAdapter.
        background_variants_recycler.setAdapter(bgImagesListAdapter);

        LinearLayoutManager bgImageLayoutManager = new LinearLayoutManager(this, 0, false);

        background_image_recycler.setLayoutManager(bgImageLayoutManager);
        // The category strip uses bgImageAdapter. The names are crossed, so check them before
        // swapping either one.
        background_image_recycler.setAdapter(bgImageAdapter);


        LinearLayoutManager manager = new LinearLayoutManager(this, 0, false);

        frames_image_recycler.setLayoutManager(manager);
        frames_image_recycler.setAdapter(framesAdapter);

        LinearLayoutManager customLayoutManager = new LinearLayoutManager(this, 0, false);

        custom_frames_recycler.setLayoutManager(customLayoutManager);
        custom_frames_recycler.setAdapter(customFramesAdapter);


        // Cells of the first multi-image layout: frame1x fields bind to frame1x ids.
        frame11 = findViewById(R.id.frame11);
        frame12 = findViewById(R.id.frame12);
        frame13 = findViewById(R.id.frame13);
        frame14 = findViewById(R.id.frame14);
        frame15 = findViewById(R.id.frame15);
        frame16 = findViewById(R.id.frame16);

        // These field numbers are one lower than their ids: frame2x binds to frame3x and frame3x
        // to frame4x. Renaming either side breaks this binding.
        frame21 = findViewById(R.id.frame31);
        frame22 = findViewById(R.id.frame32);
        frame23 = findViewById(R.id.frame33);
        frame24 = findViewById(R.id.frame34);
        frame25 = findViewById(R.id.frame35);
        frame26 = findViewById(R.id.frame36);

        // frame31 to frame39 bind to ids frame41 to frame49, a nine-cell set.
        frame31 = findViewById(R.id.frame41);
        frame32 = findViewById(R.id.frame42);
        frame33 = findViewById(R.id.frame43);
        frame34 = findViewById(R.id.frame44);
        frame35 = findViewById(R.id.frame45);
        frame36 = findViewById(R.id.frame46);
        frame37 = findViewById(R.id.frame47);
        frame38 = findViewById(R.id.frame48);
        frame39 = findViewById(R.id.frame49);


        // From here on, each cell of an N-image layout has four views: the frame image, the view,
        // a vertical scroll and a horizontal scroll. They are grouped by layout variant (the first
        // digit after the underscore), and the suffixes match the ids one to one.
        frame2_01 = findViewById(R.id.frame2_01);
        frame2_02 = findViewById(R.id.frame2_02);
        frame2_11 = findViewById(R.id.frame2_11);
        frame2_12 = findViewById(R.id.frame2_12);

        view2_01 = findViewById(R.id.view2_01);
        view2_02 = findViewById(R.id.view2_02);
        scroll2_01 = findViewById(R.id.scroll2_01);
        scroll2_02 = findViewById(R.id.scroll2_02);
        horiScroll2_01 = findViewById(R.id.horiScroll2_01);
        horiScroll2_02 = findViewById(R.id.horiScroll2_02);

        view2_11 = findViewById(R.id.view2_11);
        view2_12 = findViewById(R.id.view2_12);
        scroll2_11 = findViewById(R.id.scroll2_11);
        scroll2_12 = findViewById(R.id.scroll2_12);
        horiScroll2_11 = findViewById(R.id.horiScroll2_11);
        horiScroll2_12 = findViewById(R.id.horiScroll2_12);

        frame3_01 = findViewById(R.id.frame3_01);
        frame3_02 = findViewById(R.id.frame3_02);
        frame3_03 = findViewById(R.id.frame3_03);
        frame3_11 = findViewById(R.id.frame3_11);
        frame3_12 = findViewById(R.id.frame3_12);
        frame3_13 = findViewById(R.id.frame3_13);
        frame3_21 = findViewById(R.id.frame3_21);
        frame3_22 = findViewById(R.id.frame3_22);
        frame3_23 = findViewById(R.id.frame3_23);
        frame3_31 = findViewById(R.id.frame3_31);
        frame3_32 = findViewById(R.id.frame3_32);
        frame3_33 = findViewById(R.id.frame3_33);

        view3_01 = findViewById(R.id.view3_01);
        view3_02 = findViewById(R.id.view3_02);
        view3_03 = findViewById(R.id.view3_03);
        scroll3_01 = findViewById(R.id.scroll3_01);
        scroll3_02 = findViewById(R.id.scroll3_02);
        scroll3_03 = findViewById(R.id.scroll3_03);
        horiScroll3_01 = findViewById(R.id.horiScroll3_01);
        horiScroll3_02 = findViewById(R.id.horiScroll3_02);
        horiScroll3_03 = findViewById(R.id.horiScroll3_03);

        view3_11 = findViewById(R.id.view3_11);
        view3_12 = findViewById(R.id.view3_12);
        view3_13 = findViewById(R.id.view3_13);
        scroll3_11 = findViewById(R.id.scroll3_11);
        scroll3_12 = findViewById(R.id.scroll3_12);
        scroll3_13 = findViewById(R.id.scroll3_13);
        horiScroll3_11 = findViewById(R.id.horiScroll3_11);
        horiScroll3_12 = findViewById(R.id.horiScroll3_12);
        horiScroll3_13 = findViewById(R.id.horiScroll3_13);

        view3_21 = findViewById(R.id.view3_21);
        view3_22 = findViewById(R.id.view3_22);
        view3_23 = findViewById(R.id.view3_23);
        scroll3_21 = findViewById(R.id.scroll3_21);
        scroll3_22 = findViewById(R.id.scroll3_22);
        scroll3_23 = findViewById(R.id.scroll3_23);
        horiScroll3_21 = findViewById(R.id.horiScroll3_21);
        horiScroll3_22 = findViewById(R.id.horiScroll3_22);
        horiScroll3_23 = findViewById(R.id.horiScroll3_23);

        view3_31 = findViewById(R.id.view3_31);
        view3_32 = findViewById(R.id.view3_32);
        view3_33 = findViewById(R.id.view3_33);
        scroll3_31 = findViewById(R.id.scroll3_31);
        scroll3_32 = findViewById(R.id.scroll3_32);
        scroll3_33 = findViewById(R.id.scroll3_33);
        horiScroll3_31 = findViewById(R.id.horiScroll3_31);
        horiScroll3_32 = findViewById(R.id.horiScroll3_32);
        horiScroll3_33 = findViewById(R.id.horiScroll3_33);

        frame4_01 = findViewById(R.id.frame4_01);
        frame4_02 = findViewById(R.id.frame4_02);
        frame4_03 = findViewById(R.id.frame4_03);
        frame4_04 = findViewById(R.id.frame4_04);
        frame4_11 = findViewById(R.id.frame4_11);
        frame4_12 = findViewById(R.id.frame4_12);
        frame4_13 = findViewById(R.id.frame4_13);
        frame4_14 = findViewById(R.id.frame4_14);
        frame4_21 = findViewById(R.id.frame4_21);
        frame4_22 = findViewById(R.id.frame4_22);
        frame4_23 = findViewById(R.id.frame4_23);
        frame4_24 = findViewById(R.id.frame4_24);
        frame4_31 = findViewById(R.id.frame4_31);
        frame4_32 = findViewById(R.id.frame4_32);
        frame4_33 = findViewById(R.id.frame4_33);
        frame4_34 = findViewById(R.id.frame4_34);
        frame4_41 = findViewById(R.id.frame4_41);
        frame4_42 = findViewById(R.id.frame4_42);
        frame4_43 = findViewById(R.id.frame4_43);
        frame4_44 = findViewById(R.id.frame4_44);
        frame4_51 = findViewById(R.id.frame4_51);
        frame4_52 = findViewById(R.id.frame4_52);
        frame4_53 = findViewById(R.id.frame4_53);
        frame4_54 = findViewById(R.id.frame4_54);

        view4_01 = findViewById(R.id.view4_01);
        view4_02 = findViewById(R.id.view4_02);
        view4_03 = findViewById(R.id.view4_03);
        view4_04 = findViewById(R.id.view4_04);
        scroll4_01 = findViewById(R.id.scroll4_01);
        scroll4_02 = findViewById(R.id.scroll4_02);
        scroll4_03 = findViewById(R.id.scroll4_03);
        scroll4_04 = findViewById(R.id.scroll4_04);
        horiScroll4_01 = findViewById(R.id.horiScroll4_01);
        horiScroll4_02 = findViewById(R.id.horiScroll4_02);
        horiScroll4_03 = findViewById(R.id.horiScroll4_03);
        horiScroll4_04 = findViewById(R.id.horiScroll4_04);

        view4_11 = findViewById(R.id.view4_11);
        view4_12 = findViewById(R.id.view4_12);
        view4_13 = findViewById(R.id.view4_13);
        view4_14 = findViewById(R.id.view4_14);
        scroll4_11 = findViewById(R.id.scroll4_11);
        scroll4_12 = findViewById(R.id.scroll4_12);
        scroll4_13 = findViewById(R.id.scroll4_13);
        scroll4_14 = findViewById(R.id.scroll4_14);
        horiScroll4_11 = findViewById(R.id.horiScroll4_11);
        horiScroll4_12 = findViewById(R.id.horiScroll4_12);
        horiScroll4_13 = findViewById(R.id.horiScroll4_13);
        horiScroll4_14 = findViewById(R.id.horiScroll4_14);

        view4_21 = findViewById(R.id.view4_21);
        view4_22 = findViewById(R.id.view4_22);
        view4_23 = findViewById(R.id.view4_23);
        view4_24 = findViewById(R.id.view4_24);
        scroll4_21 = findViewById(R.id.scroll4_21);
        scroll4_22 = findViewById(R.id.scroll4_22);
        scroll4_23 = findViewById(R.id.scroll4_23);
        scroll4_24 = findViewById(R.id.scroll4_24);
        horiScroll4_21 = findViewById(R.id.horiScroll4_21);
        horiScroll4_22 = findViewById(R.id.horiScroll4_22);
        horiScroll4_23 = findViewById(R.id.horiScroll4_23);
        horiScroll4_24 = findViewById(R.id.horiScroll4_24);

        view4_31 = findViewById(R.id.view4_31);
        view4_32 = findViewById(R.id.view4_32);
        view4_33 = findViewById(R.id.view4_33);
        view4_34 = findViewById(R.id.view4_34);
        scroll4_31 = findViewById(R.id.scroll4_31);
        scroll4_32 = findViewById(R.id.scroll4_32);
        scroll4_33 = findViewById(R.id.scroll4_33);
        scroll4_34 = findViewById(R.id.scroll4_34);
        horiScroll4_31 = findViewById(R.id.horiScroll4_31);
        horiScroll4_32 = findViewById(R.id.horiScroll4_32);
        horiScroll4_33 = findViewById(R.id.horiScroll4_33);
        horiScroll4_34 = findViewById(R.id.horiScroll4_34);

        view4_41 = findViewById(R.id.view4_41);
        view4_42 = findViewById(R.id.view4_42);
        view4_43 = findViewById(R.id.view4_43);
        view4_44 = findViewById(R.id.view4_44);
        scroll4_41 = findViewById(R.id.scroll4_41);
        scroll4_42 = findViewById(R.id.scroll4_42);
        scroll4_43 = findViewById(R.id.scroll4_43);
        scroll4_44 = findViewById(R.id.scroll4_44);
        horiScroll4_41 = findViewById(R.id.horiScroll4_41);
        horiScroll4_42 = findViewById(R.id.horiScroll4_42);
        horiScroll4_43 = findViewById(R.id.horiScroll4_43);
        horiScroll4_44 = findViewById(R.id.horiScroll4_44);

        view4_51 = findViewById(R.id.view4_51);
        view4_52 = findViewById(R.id.view4_52);
        view4_53 = findViewById(R.id.view4_53);
        view4_54 = findViewById(R.id.view4_54);
        scroll4_51 = findViewById(R.id.scroll4_51);
        scroll4_52 = findViewById(R.id.scroll4_52);
        scroll4_53 = findViewById(R.id.scroll4_53);
        scroll4_54 = findViewById(R.id.scroll4_54);
        horiScroll4_51 = findViewById(R.id.horiScroll4_51);
        horiScroll4_52 = findViewById(R.id.horiScroll4_52);
        horiScroll4_53 = findViewById(R.id.horiScroll4_53);
        horiScroll4_54 = findViewById(R.id.horiScroll4_54);

        frame5_01 = findViewById(R.id.frame5_01);
        frame5_02 = findViewById(R.id.frame5_02);
        frame5_03 = findViewById(R.id.frame5_03);
        frame5_04 = findViewById(R.id.frame5_04);
        frame5_05 = findViewById(R.id.frame5_05);
        frame5_11 = findViewById(R.id.frame5_11);
        frame5_12 = findViewById(R.id.frame5_12);
        frame5_13 = findViewById(R.id.frame5_13);
        frame5_14 = findViewById(R.id.frame5_14);
        frame5_15 = findViewById(R.id.frame5_15);
        frame5_21 = findViewById(R.id.frame5_21);
        frame5_22 = findViewById(R.id.frame5_22);
        frame5_23 = findViewById(R.id.frame5_23);
        frame5_24 = findViewById(R.id.frame5_24);
        frame5_25 = findViewById(R.id.frame5_25);
        frame5_31 = findViewById(R.id.frame5_31);
        frame5_32 = findViewById(R.id.frame5_32);
        frame5_33 = findViewById(R.id.frame5_33);
        frame5_34 = findViewById(R.id.frame5_34);
        frame5_35 = findViewById(R.id.frame5_35);

        view5_01 = findViewById(R.id.view5_01);
        view5_02 = findViewById(R.id.view5_02);
        view5_03 = findViewById(R.id.view5_03);
        view5_04 = findViewById(R.id.view5_04);
        view5_05 = findViewById(R.id.view5_05);
        scroll5_01 = findViewById(R.id.scroll5_01);
        scroll5_02 = findViewById(R.id.scroll5_02);
        scroll5_03 = findViewById(R.id.scroll5_03);
        scroll5_04 = findViewById(R.id.scroll5_04);
        scroll5_05 = findViewById(R.id.scroll5_05);
        horiScroll5_01 = findViewById(R.id.horiScroll5_01);
        horiScroll5_02 = findViewById(R.id.horiScroll5_02);
        horiScroll5_03 = findViewById(R.id.horiScroll5_03);
        horiScroll5_04 = findViewById(R.id.horiScroll5_04);
        horiScroll5_05 = findViewById(R.id.horiScroll5_05);

        view5_11 = findViewById(R.id.view5_11);
        view5_12 = findViewById(R.id.view5_12);
        view5_13 = findViewById(R.id.view5_13);
        view5_14 = findViewById(R.id.view5_14);
        view5_15 = findViewById(R.id.view5_15);
        scroll5_11 = findViewById(R.id.scroll5_11);
        scroll5_12 = findViewById(R.id.scroll5_12);
        scroll5_13 = findViewById(R.id.scroll5_13);
        scroll5_14 = findViewById(R.id.scroll5_14);
        scroll5_15 = findViewById(R.id.scroll5_15);
        horiScroll5_11 = findViewById(R.id.horiScroll5_11);
        horiScroll5_12 = findViewById(R.id.horiScroll5_12);
        horiScroll5_13 = findViewById(R.id.horiScroll5_13);
        horiScroll5_14 = findViewById(R.id.horiScroll5_14);
        horiScroll5_15 = findViewById(R.id.horiScroll5_15);

        view5_21 = findViewById(R.id.view5_21);
        view5_22 = findViewById(R.id.view5_22);
        view5_23 = findViewById(R.id.view5_23);
        view5_24 = findViewById(R.id.view5_24);
        view5_25 = findViewById(R.id.view5_25);
        scroll5_21 = findViewById(R.id.scroll5_21);
        scroll5_22 = findViewById(R.id.scroll5_22);
        scroll5_23 = findViewById(R.id.scroll5_23);
        scroll5_24 = findViewById(R.id.scroll5_24);
        scroll5_25 = findViewById(R.id.scroll5_25);
        horiScroll5_21 = findViewById(R.id.horiScroll5_21);
        horiScroll5_22 = findViewById(R.id.horiScroll5_22);
        horiScroll5_23 = findViewById(R.id.horiScroll5_23);
        horiScroll5_24 = findViewById(R.id.horiScroll5_24);
        horiScroll5_25 = findViewById(R.id.horiScroll5_25);

        view5_31 = findViewById(R.id.view5_31);
        view5_32 = findViewById(R.id.view5_32);
        view5_33 = findViewById(R.id.view5_33);
        view5_34 = findViewById(R.id.view5_34);
        view5_35 = findViewById(R.id.view5_35);
        scroll5_31 = findViewById(R.id.scroll5_31);
        scroll5_32 = findViewById(R.id.scroll5_32);
        scroll5_33 = findViewById(R.id.scroll5_33);
        scroll5_34 = findViewById(R.id.scroll5_34);
        scroll5_35 = findViewById(R.id.scroll5_35);
        horiScroll5_31 = findViewById(R.id.horiScroll5_31);
        horiScroll5_32 = findViewById(R.id.horiScroll5_32);
        horiScroll5_33 = findViewById(R.id.horiScroll5_33);
        horiScroll5_34 = findViewById(R.id.horiScroll5_34);
        horiScroll5_35 = findViewById(R.id.horiScroll5_35);

        frame6_21 = findViewById(R.id.frame6_21);
        frame6_22 = findViewById(R.id.frame6_22);
        frame6_23 = findViewById(R.id.frame6_23);
        frame6_24 = findViewById(R.id.frame6_24);
        frame6_25 = findViewById(R.id.frame6_25);
        frame6_26 = findViewById(R.id.frame6_26);
        frame6_31 = findViewById(R.id.frame6_31);
        frame6_32 = findViewById(R.id.frame6_32);
        frame6_33 = findViewById(R.id.frame6_33);
        frame6_34 = findViewById(R.id.frame6_34);
        frame6_35 = findViewById(R.id.frame6_35);
        frame6_36 = findViewById(R.id.frame6_36);

        view6_21 = findViewById(R.id.view6_21);
        view6_22 = findViewById(R.id.view6_22);
        view6_23 = findViewById(R.id.view6_23);
        view6_24 = findViewById(R.id.view6_24);
        view6_25 = findViewById(R.id.view6_25);
        view6_26 = findViewById(R.id.view6_26);
        scroll6_21 = findViewById(R.id.scroll6_21);
        scroll6_22 = findViewById(R.id.scroll6_22);
        scroll6_23 = findViewById(R.id.scroll6_23);
        scroll6_24 = findViewById(R.id.scroll6_24);
        scroll6_25 = findViewById(R.id.scroll6_25);
        scroll6_26 = findViewById(R.id.scroll6_26);
        horiScroll6_21 = findViewById(R.id.horiScroll6_21);
        horiScroll6_22 = findViewById(R.id.horiScroll6_22);
        horiScroll6_23 = findViewById(R.id.horiScroll6_23);
        horiScroll6_24 = findViewById(R.id.horiScroll6_24);
        horiScroll6_25 = findViewById(R.id.horiScroll6_25);
        horiScroll6_26 = findViewById(R.id.horiScroll6_26);

        view6_31 = findViewById(R.id.view6_31);
        view6_32 = findViewById(R.id.view6_32);
        view6_33 = findViewById(R.id.view6_33);
        view6_34 = findViewById(R.id.view6_34);
        view6_35 = findViewById(R.id.view6_35);
        view6_36 = findViewById(R.id.view6_36);
        scroll6_31 = findViewById(R.id.scroll6_31);
        scroll6_32 = findViewById(R.id.scroll6_32);
        scroll6_33 = findViewById(R.id.scroll6_33);
        scroll6_34 = findViewById(R.id.scroll6_34);
        scroll6_35 = findViewById(R.id.scroll6_35);
        scroll6_36 = findViewById(R.id.scroll6_36);
        horiScroll6_31 = findViewById(R.id.horiScroll6_31);
        horiScroll6_32 = findViewById(R.id.horiScroll6_32);
        horiScroll6_33 = findViewById(R.id.horiScroll6_33);
        horiScroll6_34 = findViewById(R.id.horiScroll6_34);
        horiScroll6_35 = findViewById(R.id.horiScroll6_35);
        horiScroll6_36 = findViewById(R.id.horiScroll6_36);

        frame7_01 = findViewById(R.id.frame7_01);
        frame7_02 = findViewById(R.id.frame7_02);
        frame7_03 = findViewById(R.id.frame7_03);
        frame7_04 = findViewById(R.id.frame7_04);
        frame7_05 = findViewById(R.id.frame7_05);
        frame7_06 = findViewById(R.id.frame7_06);
        frame7_07 = findViewById(R.id.frame7_07);
        frame7_11 = findViewById(R.id.frame7_11);
        frame7_12 = findViewById(R.id.frame7_12);
        frame7_13 = findViewById(R.id.frame7_13);
        frame7_14 = findViewById(R.id.frame7_14);
        frame7_15 = findViewById(R.id.frame7_15);
        frame7_16 = findViewById(R.id.frame7_16);
        frame7_17 = findViewById(R.id.frame7_17);
        frame7_21 = findViewById(R.id.frame7_21);
        frame7_22 = findViewById(R.id.frame7_22);
        frame7_23 = findViewById(R.id.frame7_23);
        frame7_24 = findViewById(R.id.frame7_24);
        frame7_25 = findViewById(R.id.frame7_25);
        frame7_26 = findViewById(R.id.frame7_26);
        frame7_27 = findViewById(R.id.frame7_27);
        frame7_31 = findViewById(R.id.frame7_31);
        frame7_32 = findViewById(R.id.frame7_32);
        frame7_33 = findViewById(R.id.frame7_33);
        frame7_34 = findViewById(R.id.frame7_34);
        frame7_35 = findViewById(R.id.frame7_35);
        frame7_36 = findViewById(R.id.frame7_36);
        frame7_37 = findViewById(R.id.frame7_37);
        frame7_41 = findViewById(R.id.frame7_41);
        frame7_42 = findViewById(R.id.frame7_42);
        frame7_43 = findViewById(R.id.frame7_43);
        frame7_44 = findViewById(R.id.frame7_44);
        frame7_45 = findViewById(R.id.frame7_45);
        frame7_46 = findViewById(R.id.frame7_46);
        frame7_47 = findViewById(R.id.frame7_47);

        view7_01 = findViewById(R.id.view7_01);
        view7_02 = findViewById(R.id.view7_02);
        view7_03 = findViewById(R.id.view7_03);
        view7_04 = findViewById(R.id.view7_04);
        view7_05 = findViewById(R.id.view7_05);
        view7_06 = findViewById(R.id.view7_06);
        view7_07 = findViewById(R.id.view7_07);
        scroll7_01 = findViewById(R.id.scroll7_01);
        scroll7_02 = findViewById(R.id.scroll7_02);
        scroll7_03 = findViewById(R.id.scroll7_03);
        scroll7_04 = findViewById(R.id.scroll7_04);
        scroll7_05 = findViewById(R.id.scroll7_05);
        scroll7_06 = findViewById(R.id.scroll7_06);
        scroll7_07 = findViewById(R.id.scroll7_07);
        horiScroll7_01 = findViewById(R.id.horiScroll7_01);
        horiScroll7_02 = findViewById(R.id.horiScroll7_02);
        horiScroll7_03 = findViewById(R.id.horiScroll7_03);
        horiScroll7_04 = findViewById(R.id.horiScroll7_04);
        horiScroll7_05 = findViewById(R.id.horiScroll7_05);
        horiScroll7_06 = findViewById(R.id.horiScroll7_06);
        horiScroll7_07 = findViewById(R.id.horiScroll7_07);

        view7_11 = findViewById(R.id.view7_11);
        view7_12 = findViewById(R.id.view7_12);
        view7_13 = findViewById(R.id.view7_13);
        view7_14 = findViewById(R.id.view7_14);
        view7_15 = findViewById(R.id.view7_15);
        view7_16 = findViewById(R.id.view7_16);
        view7_17 = findViewById(R.id.view7_17);
        scroll7_11 = findViewById(R.id.scroll7_11);
        scroll7_12 = findViewById(R.id.scroll7_12);
        scroll7_13 = findViewById(R.id.scroll7_13);
        scroll7_14 = findViewById(R.id.scroll7_14);
        scroll7_15 = findViewById(R.id.scroll7_15);
        scroll7_16 = findViewById(R.id.scroll7_16);
        scroll7_17 = findViewById(R.id.scroll7_17);
        horiScroll7_11 = findViewById(R.id.horiScroll7_11);
        horiScroll7_12 = findViewById(R.id.horiScroll7_12);
        horiScroll7_13 = findViewById(R.id.horiScroll7_13);
        horiScroll7_14 = findViewById(R.id.horiScroll7_14);
        horiScroll7_15 = findViewById(R.id.horiScroll7_15);
        horiScroll7_16 = findViewById(R.id.horiScroll7_16);
        horiScroll7_17 = findViewById(R.id.horiScroll7_17);

        view7_21 = findViewById(R.id.view7_21);
        view7_22 = findViewById(R.id.view7_22);
        view7_23 = findViewById(R.id.view7_23);
        view7_24 = findViewById(R.id.view7_24);
        view7_25 = findViewById(R.id.view7_25);
        view7_26 = findViewById(R.id.view7_26);
        view7_27 = findViewById(R.id.view7_27);
        scroll7_21 = findViewById(R.id.scroll7_21);
        scroll7_22 = findViewById(R.id.scroll7_22);
        scroll7_23 = findViewById(R.id.scroll7_23);
        scroll7_24 = findViewById(R.id.scroll7_24);
        scroll7_25 = findViewById(R.id.scroll7_25);
        scroll7_26 = findViewById(R.id.scroll7_26);
        scroll7_27 = findViewById(R.id.scroll7_27);
        horiScroll7_21 = findViewById(R.id.horiScroll7_21);
        horiScroll7_22 = findViewById(R.id.horiScroll7_22);
        horiScroll7_23 = findViewById(R.id.horiScroll7_23);
        horiScroll7_24 = findViewById(R.id.horiScroll7_24);
        horiScroll7_25 = findViewById(R.id.horiScroll7_25);
        horiScroll7_26 = findViewById(R.id.horiScroll7_26);
        horiScroll7_27 = findViewById(R.id.horiScroll7_27);

        view7_31 = findViewById(R.id.view7_31);
        view7_32 = findViewById(R.id.view7_32);
        view7_33 = findViewById(R.id.view7_33);
        view7_34 = findViewById(R.id.view7_34);
        view7_35 = findViewById(R.id.view7_35);
        view7_36 = findViewById(R.id.view7_36);
        view7_37 = findViewById(R.id.view7_37);
        scroll7_31 = findViewById(R.id.scroll7_31);
        scroll7_32 = findViewById(R.id.scroll7_32);
        scroll7_33 = findViewById(R.id.scroll7_33);
        scroll7_34 = findViewById(R.id.scroll7_34);
        scroll7_35 = findViewById(R.id.scroll7_35);
        scroll7_36 = findViewById(R.id.scroll7_36);
        scroll7_37 = findViewById(R.id.scroll7_37);
        horiScroll7_31 = findViewById(R.id.horiScroll7_31);
        horiScroll7_32 = findViewById(R.id.horiScroll7_32);
        horiScroll7_33 = findViewById(R.id.horiScroll7_33);
        horiScroll7_34 = findViewById(R.id.horiScroll7_34);
        horiScroll7_35 = findViewById(R.id.horiScroll7_35);
        horiScroll7_36 = findViewById(R.id.horiScroll7_36);
        horiScroll7_37 = findViewById(R.id.horiScroll7_37);

        view7_41 = findViewById(R.id.view7_41);
        view7_42 = findViewById(R.id.view7_42);
        view7_43 = findViewById(R.id.view7_43);
        view7_44 = findViewById(R.id.view7_44);
        view7_45 = findViewById(R.id.view7_45);
        view7_46 = findViewById(R.id.view7_46);
        view7_47 = findViewById(R.id.view7_47);
        scroll7_41 = findViewById(R.id.scroll7_41);
        scroll7_42 = findViewById(R.id.scroll7_42);
        scroll7_43 = findViewById(R.id.scroll7_43);
        scroll7_44 = findViewById(R.id.scroll7_44);
        scroll7_45 = findViewById(R.id.scroll7_45);
        scroll7_46 = findViewById(R.id.scroll7_46);
        scroll7_47 = findViewById(R.id.scroll7_47);
        horiScroll7_41 = findViewById(R.id.horiScroll7_41);
        horiScroll7_42 = findViewById(R.id.horiScroll7_42);
        horiScroll7_43 = findViewById(R.id.horiScroll7_43);
        horiScroll7_44 = findViewById(R.id.horiScroll7_44);
        horiScroll7_45 = findViewById(R.id.horiScroll7_45);
        horiScroll7_46 = findViewById(R.id.horiScroll7_46);
        horiScroll7_47 = findViewById(R.id.horiScroll7_47);

        frame8_01 = findViewById(R.id.frame8_01);
        frame8_02 = findViewById(R.id.frame8_02);
        frame8_03 = findViewById(R.id.frame8_03);
        frame8_04 = findViewById(R.id.frame8_04);
        frame8_05 = findViewById(R.id.frame8_05);
        frame8_06 = findViewById(R.id.frame8_06);
        frame8_07 = findViewById(R.id.frame8_07);
        frame8_08 = findViewById(R.id.frame8_08);
        frame8_11 = findViewById(R.id.frame8_11);
        frame8_12 = findViewById(R.id.frame8_12);
        frame8_13 = findViewById(R.id.frame8_13);
        frame8_14 = findViewById(R.id.frame8_14);
        frame8_15 = findViewById(R.id.frame8_15);
        frame8_16 = findViewById(R.id.frame8_16);
        frame8_17 = findViewById(R.id.frame8_17);
        frame8_18 = findViewById(R.id.frame8_18);
        frame8_21 = findViewById(R.id.frame8_21);
        frame8_22 = findViewById(R.id.frame8_22);
        frame8_23 = findViewById(R.id.frame8_23);
        frame8_24 = findViewById(R.id.frame8_24);
        frame8_25 = findViewById(R.id.frame8_25);
        frame8_26 = findViewById(R.id.frame8_26);
        frame8_27 = findViewById(R.id.frame8_27);
        frame8_28 = findViewById(R.id.frame8_28);
        frame8_31 = findViewById(R.id.frame8_31);
        frame8_32 = findViewById(R.id.frame8_32);
        frame8_33 = findViewById(R.id.frame8_33);
        frame8_34 = findViewById(R.id.frame8_34);
        frame8_35 = findViewById(R.id.frame8_35);
        frame8_36 = findViewById(R.id.frame8_36);
        frame8_37 = findViewById(R.id.frame8_37);
        frame8_38 = findViewById(R.id.frame8_38);

        view8_01 = findViewById(R.id.view8_01);
        view8_02 = findViewById(R.id.view8_02);
        view8_03 = findViewById(R.id.view8_03);
        view8_04 = findViewById(R.id.view8_04);
        view8_05 = findViewById(R.id.view8_05);
        view8_06 = findViewById(R.id.view8_06);
        view8_07 = findViewById(R.id.view8_07);
        view8_08 = findViewById(R.id.view8_08);
        scroll8_01 = findViewById(R.id.scroll8_01);
        scroll8_02 = findViewById(R.id.scroll8_02);
        scroll8_03 = findViewById(R.id.scroll8_03);
        scroll8_04 = findViewById(R.id.scroll8_04);
        scroll8_05 = findViewById(R.id.scroll8_05);
        scroll8_06 = findViewById(R.id.scroll8_06);
        scroll8_07 = findViewById(R.id.scroll8_07);
        scroll8_08 = findViewById(R.id.scroll8_08);
        horiScroll8_01 = findViewById(R.id.horiScroll8_01);
        horiScroll8_02 = findViewById(R.id.horiScroll8_02);
        horiScroll8_03 = findViewById(R.id.horiScroll8_03);
        horiScroll8_04 = findViewById(R.id.horiScroll8_04);
        horiScroll8_05 = findViewById(R.id.horiScroll8_05);
        horiScroll8_06 = findViewById(R.id.horiScroll8_06);
        horiScroll8_07 = findViewById(R.id.horiScroll8_07);
        horiScroll8_08 = findViewById(R.id.horiScroll8_08);

        view8_11 = findViewById(R.id.view8_11);
        view8_12 = findViewById(R.id.view8_12);
        view8_13 = findViewById(R.id.view8_13);
        view8_14 = findViewById(R.id.view8_14);
        view8_15 = findViewById(R.id.view8_15);
        view8_16 = findViewById(R.id.view8_16);
        view8_17 = findViewById(R.id.view8_17);
        view8_18 = findViewById(R.id.view8_18);
        scroll8_11 = findViewById(R.id.scroll8_11);
        scroll8_12 = findViewById(R.id.scroll8_12);
        scroll8_13 = findViewById(R.id.scroll8_13);
        scroll8_14 = findViewById(R.id.scroll8_14);
        scroll8_15 = findViewById(R.id.scroll8_15);
        scroll8_16 = findViewById(R.id.scroll8_16);
        scroll8_17 = findViewById(R.id.scroll8_17);
        scroll8_18 = findViewById(R.id.scroll8_18);
        horiScroll8_11 = findViewById(R.id.horiScroll8_11);
        horiScroll8_12 = findViewById(R.id.horiScroll8_12);
        horiScroll8_13 = findViewById(R.id.horiScroll8_13);
        horiScroll8_14 = findViewById(R.id.horiScroll8_14);
        horiScroll8_15 = findViewById(R.id.horiScroll8_15);
        horiScroll8_16 = findViewById(R.id.horiScroll8_16);
        horiScroll8_17 = findViewById(R.id.horiScroll8_17);
        horiScroll8_18 = findViewById(R.id.horiScroll8_18);

        view8_21 = findViewById(R.id.view8_21);
        view8_22 = findViewById(R.id.view8_22);
        view8_23 = findViewById(R.id.view8_23);
        view8_24 = findViewById(R.id.view8_24);
        view8_25 = findViewById(R.id.view8_25);
        view8_26 = findViewById(R.id.view8_26);
        view8_27 = findViewById(R.id.view8_27);
        view8_28 = findViewById(R.id.view8_28);
        scroll8_21 = findViewById(R.id.scroll8_21);
        scroll8_22 = findViewById(R.id.scroll8_22);
        scroll8_23 = findViewById(R.id.scroll8_23);
        scroll8_24 = findViewById(R.id.scroll8_24);
        scroll8_25 = findViewById(R.id.scroll8_25);
        scroll8_26 = findViewById(R.id.scroll8_26);
        scroll8_27 = findViewById(R.id.scroll8_27);
        scroll8_28 = findViewById(R.id.scroll8_28);
        horiScroll8_21 = findViewById(R.id.horiScroll8_21);
        horiScroll8_22 = findViewById(R.id.horiScroll8_22);
        horiScroll8_23 = findViewById(R.id.horiScroll8_23);
        horiScroll8_24 = findViewById(R.id.horiScroll8_24);
        horiScroll8_25 = findViewById(R.id.horiScroll8_25);
        horiScroll8_26 = findViewById(R.id.horiScroll8_26);
        horiScroll8_27 = findViewById(R.id.horiScroll8_27);
        horiScroll8_28 = findViewById(R.id.horiScroll8_28);

        view8_31 = findViewById(R.id.view8_31);
        view8_32 = findViewById(R.id.view8_32);
        view8_33 = findViewById(R.id.view8_33);
        view8_34 = findViewById(R.id.view8_34);
        view8_35 = findViewById(R.id.view8_35);
        view8_36 = findViewById(R.id.view8_36);
        view8_37 = findViewById(R.id.view8_37);
        view8_38 = findViewById(R.id.view8_38);
        scroll8_31 = findViewById(R.id.scroll8_31);
        scroll8_32 = findViewById(R.id.scroll8_32);
        scroll8_33 = findViewById(R.id.scroll8_33);
        scroll8_34 = findViewById(R.id.scroll8_34);
        scroll8_35 = findViewById(R.id.scroll8_35);
        scroll8_36 = findViewById(R.id.scroll8_36);
        scroll8_37 = findViewById(R.id.scroll8_37);
        scroll8_38 = findViewById(R.id.scroll8_38);
        horiScroll8_31 = findViewById(R.id.horiScroll8_31);
        horiScroll8_32 = findViewById(R.id.horiScroll8_32);
        horiScroll8_33 = findViewById(R.id.horiScroll8_33);
        horiScroll8_34 = findViewById(R.id.horiScroll8_34);
        horiScroll8_35 = findViewById(R.id.horiScroll8_35);
        horiScroll8_36 = findViewById(R.id.horiScroll8_36);
        horiScroll8_37 = findViewById(R.id.horiScroll8_37);
        horiScroll8_38 = findViewById(R.id.horiScroll8_38);

        frame9_11 = findViewById(R.id.frame9_11);
        frame9_12 = findViewById(R.id.frame9_12);
        frame9_13 = findViewById(R.id.frame9_13);
        frame9_14 = findViewById(R.id.frame9_14);
        frame9_15 = findViewById(R.id.frame9_15);
        frame9_16 = findViewById(R.id.frame9_16);
        frame9_17 = findViewById(R.id.frame9_17);
        frame9_18 = findViewById(R.id.frame9_18);
        frame9_19 = findViewById(R.id.frame9_19);
        view9_11 = findViewById(R.id.view9_11);
        view9_12 = findViewById(R.id.view9_12);
        view9_13 = findViewById(R.id.view9_13);
        view9_14 = findViewById(R.id.view9_14);
        view9_15 = findViewById(R.id.view9_15);
        view9_16 = findViewById(R.id.view9_16);
        view9_17 = findViewById(R.id.view9_17);
        view9_18 = findViewById(R.id.view9_18);
        view9_19 = findViewById(R.id.view9_19);
        scroll9_11 = findViewById(R.id.scroll9_11);
        scroll9_12 = findViewById(R.id.scroll9_12);
        scroll9_13 = findViewById(R.id.scroll9_13);
        scroll9_14 = findViewById(R.id.scroll9_14);
        scroll9_15 = findViewById(R.id.scroll9_15);
        scroll9_16 = findViewById(R.id.scroll9_16);
        scroll9_17 = findViewById(R.id.scroll9_17);
        scroll9_18 = findViewById(R.id.scroll9_18);
        scroll9_19 = findViewById(R.id.scroll9_19);
        horiScroll9_11 = findViewById(R.id.horiScroll9_11);
        horiScroll9_12 = findViewById(R.id.horiScroll9_12);
        horiScroll9_13 = findViewById(R.id.horiScroll9_13);
        horiScroll9_14 = findViewById(R.id.horiScroll9_14);
        horiScroll9_15 = findViewById(R.id.horiScroll9_15);
        horiScroll9_16 = findViewById(R.id.horiScroll9_16);
        horiScroll9_17 = findViewById(R.id.horiScroll9_17);
        horiScroll9_18 = findViewById(R.id.horiScroll9_18);
        horiScroll9_19 = findViewById(R.id.horiScroll9_19);

        frame9_21 = findViewById(R.id.frame9_21);
        frame9_22 = findViewById(R.id.frame9_22);
        frame9_23 = findViewById(R.id.frame9_23);
        frame9_24 = findViewById(R.id.frame9_24);
        frame9_25 = findViewById(R.id.frame9_25);
        frame9_26 = findViewById(R.id.frame9_26);
        frame9_27 = findViewById(R.id.frame9_27);
        frame9_28 = findViewById(R.id.frame9_28);
        frame9_29 = findViewById(R.id.frame9_29);
        view9_21 = findViewById(R.id.view9_21);
        view9_22 = findViewById(R.id.view9_22);
        view9_23 = findViewById(R.id.view9_23);
        view9_24 = findViewById(R.id.view9_24);
        view9_25 = findViewById(R.id.view9_25);
        view9_26 = findViewById(R.id.view9_26);
        view9_27 = findViewById(R.id.view9_27);
        view9_28 = findViewById(R.id.view9_28);
        view9_29 = findViewById(R.id.view9_29);
        scroll9_21 = findViewById(R.id.scroll9_21);
        scroll9_22 = findViewById(R.id.scroll9_22);
        scroll9_23 = findViewById(R.id.scroll9_23);
        scroll9_24 = findViewById(R.id.scroll9_24);
        scroll9_25 = findViewById(R.id.scroll9_25);
        scroll9_26 = findViewById(R.id.scroll9_26);
        scroll9_27 = findViewById(R.id.scroll9_27);
        scroll9_28 = findViewById(R.id.scroll9_28);
        scroll9_29 = findViewById(R.id.scroll9_29);
        horiScroll9_21 = findViewById(R.id.horiScroll9_21);
        horiScroll9_22 = findViewById(R.id.horiScroll9_22);
        horiScroll9_23 = findViewById(R.id.horiScroll9_23);
        horiScroll9_24 = findViewById(R.id.horiScroll9_24);
        horiScroll9_25 = findViewById(R.id.horiScroll9_25);
        horiScroll9_26 = findViewById(R.id.horiScroll9_26);
        horiScroll9_27 = findViewById(R.id.horiScroll9_27);
        horiScroll9_28 = findViewById(R.id.horiScroll9_28);
        horiScroll9_29 = findViewById(R.id.horiScroll9_29);

        frame9_31 = findViewById(R.id.frame9_31);
        frame9_32 = findViewById(R.id.frame9_32);
        frame9_33 = findViewById(R.id.frame9_33);
        frame9_34 = findViewById(R.id.frame9_34);
        frame9_35 = findViewById(R.id.frame9_35);
        frame9_36 = findViewById(R.id.frame9_36);
        frame9_37 = findViewById(R.id.frame9_37);
        frame9_38 = findViewById(R.id.frame9_38);
        frame9_39 = findViewById(R.id.frame9_39);
        view9_31 = findViewById(R.id.view9_31);
        view9_32 = findViewById(R.id.view9_32);
        view9_33 = findViewById(R.id.view9_33);
        view9_34 = findViewById(R.id.view9_34);
        view9_35 = findViewById(R.id.view9_35);
        view9_36 = findViewById(R.id.view9_36);
        view9_37 = findViewById(R.id.view9_37);
        view9_38 = findViewById(R.id.view9_38);
        view9_39 = findViewById(R.id.view9_39);
        scroll9_31 = findViewById(R.id.scroll9_31);
        scroll9_32 = findViewById(R.id.scroll9_32);
        scroll9_33 = findViewById(R.id.scroll9_33);
        scroll9_34 = findViewById(R.id.scroll9_34);
        scroll9_35 = findViewById(R.id.scroll9_35);
        scroll9_36 = findViewById(R.id.scroll9_36);
        scroll9_37 = findViewById(R.id.scroll9_37);
        scroll9_38 = findViewById(R.id.scroll9_38);
        scroll9_39 = findViewById(R.id.scroll9_39);
        horiScroll9_31 = findViewById(R.id.horiScroll9_31);
        horiScroll9_32 = findViewById(R.id.horiScroll9_32);
        horiScroll9_33 = findViewById(R.id.horiScroll9_33);
        horiScroll9_34 = findViewById(R.id.horiScroll9_34);
        horiScroll9_35 = findViewById(R.id.horiScroll9_35);
        horiScroll9_36 = findViewById(R.id.horiScroll9_36);
        horiScroll9_37 = findViewById(R.id.horiScroll9_37);
        horiScroll9_38 = findViewById(R.id.horiScroll9_38);
        horiScroll9_39 = findViewById(R.id.horiScroll9_39);

        // view1x fields bind to the same-numbered ids.
        view11 = findViewById(R.id.view11);
        view12 = findViewById(R.id.view12);
        view13 = findViewById(R.id.view13);
        view14 = findViewById(R.id.view14);
        view15 = findViewById(R.id.view15);
        view16 = findViewById(R.id.view16);

        // As with the frame fields, view2x and view3x bind to ids numbered one higher (view3x and
        // view4x).
        view21 = findViewById(R.id.view31);
        view22 = findViewById(R.id.view32);
        view23 = findViewById(R.id.view33);
        view24 = findViewById(R.id.view34);
        view25 = findViewById(R.id.view35);
        view26 = findViewById(R.id.view36);

        view31 = findViewById(R.id.view41);
        view32 = findViewById(R.id.view42);
        view33 = findViewById(R.id.view43);
        view34 = findViewById(R.id.view44);
        view35 = findViewById(R.id.view45);
        view36 = findViewById(R.id.view46);
        view37 = findViewById(R.id.view47);
        view38 = findViewById(R.id.view48);
        view39 = findViewById(R.id.view49);


        scroll11 = findViewById(R.id.scroll11);
        scroll12 = findViewById(R.id.scroll12);
        scroll13 = findViewById(R.id.scroll13);
        scroll14 = findViewById(R.id.scroll14);
        scroll15 = findViewById(R.id.scroll15);
        scroll16 = findViewById(R.id.scroll16);

        horiScroll11 = findViewById(R.id.horiScroll11);
        horiScroll12 = findViewById(R.id.horiScroll12);
        horiScroll13 = findViewById(R.id.horiScroll13);
        horiScroll14 = findViewById(R.id.horiScroll14);
        horiScroll15 = findViewById(R.id.horiScroll15);
        horiScroll16 = findViewById(R.id.horiScroll16);

        // The same one-higher id offset applies to the scroll fields.
        scroll21 = findViewById(R.id.scroll31);
        scroll22 = findViewById(R.id.scroll32);
        scroll23 = findViewById(R.id.scroll33);
        scroll24 = findViewById(R.id.scroll34);
        scroll25 = findViewById(R.id.scroll35);
        scroll26 = findViewById(R.id.scroll36);

        // And to the horizontal scroll fields.
        horiScroll21 = findViewById(R.id.horiScroll31);
        horiScroll22 = findViewById(R.id.horiScroll32);
        horiScroll23 = findViewById(R.id.horiScroll33);
        horiScroll24 = findViewById(R.id.horiScroll34);
        horiScroll25 = findViewById(R.id.horiScroll35);
        horiScroll26 = findViewById(R.id.horiScroll36);

        // scroll3x binds to scroll4x ids, matching frame3x and view3x.
        scroll31 = findViewById(R.id.scroll41);
        scroll32 = findViewById(R.id.scroll42);
        scroll33 = findViewById(R.id.scroll43);
        scroll34 = findViewById(R.id.scroll44);
        scroll35 = findViewById(R.id.scroll45);
        scroll36 = findViewById(R.id.scroll46);
        scroll37 = findViewById(R.id.scroll47);
        scroll38 = findViewById(R.id.scroll48);
        scroll39 = findViewById(R.id.scroll49);

        horiScroll31 = findViewById(R.id.horiScroll41);
        horiScroll32 = findViewById(R.id.horiScroll42);
        horiScroll33 = findViewById(R.id.horiScroll43);
        horiScroll34 = findViewById(R.id.horiScroll44);
        horiScroll35 = findViewById(R.id.horiScroll45);
        horiScroll36 = findViewById(R.id.horiScroll46);
        horiScroll37 = findViewById(R.id.horiScroll47);
        horiScroll38 = findViewById(R.id.horiScroll48);
        horiScroll39 = findViewById(R.id.horiScroll49);


        logo_opacity_seekbar = findViewById(R.id.logo_opacity_seekbar);
        // Opacity is only applied when the user lets go of the seekbar, not while dragging. That
        // avoids redrawing the logo on every progress step.
        logo_opacity_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // This maps progress p to 0.5 + p / 10. So p = 0 gives 0.5, p = 3 gives 0.8 (the
                // default), and p = 5 gives 1.0.
                logo_opacity_progress = 1.0f - (((float) (5 - seekBar.getProgress())) / 10.0f);
                // Redraws the logo so the new opacity shows at once.
                setLogoInLayout();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });

        // Matches the frame preselected at index 0, so the first layout drawn is the one
        // highlighted.
        fourCollagePos = 0;
        // The current shop is loaded from storage and kept in a static field for other screens.
        Constants.consumerCurrentShop = Utils.loadConsumerCurrentShop(this);
        // Logo source order: the stored shop logo comes first, then the blog type icon. With
        // neither, there is no logo.
        String logoUrlStr = Utils.getStoredString(this, "shop_logo_image");
        // The shop logo is used only when there is a shop and the stored URL is non-null and
        // non-empty.
        if (!(Constants.consumerCurrentShop.getShop() == null || logoUrlStr == null || logoUrlStr.length() <= 0)) {
            CollageSingleProductActivity.logoPresent = true;
            shopHaveLogo = true;
            logoUrl = logoUrlStr;
        }
        else if (!(Constants.consumerCurrentShop.getBlog() == null || Constants.consumerCurrentShop.getBlog().getBlogTypeIcon() == null || Constants.consumerCurrentShop.getBlog().getBlogTypeIcon().length() <= 0)) {
            CollageSingleProductActivity.logoPresent = true;
            shopHaveLogo = true;
            logoUrl = Constants.consumerCurrentShop.getBlog().getBlogTypeIcon();
        }
        else {
            shopHaveLogo = false;
            logoLayout.setVisibility(View.GONE);
            CollageSingleProductActivity.logoPresent = false;
            CollageSingleProductActivity.logoImage = null;
        }


        // The listener is registered before the first layout pass, so callbacks from photoSorter
        // reach this activity.
        photoSorter.setListener(this);
        // Draws the first collage. It must run last, after the views are bound, the lists are
        // built, fourCollagePos is 0 and the logo state is settled.
        setCollageLayout();
    }

    /**
     * Clears the selection flag on every background image entry.
     */
    private void setBgImageDropUpIconVisibility() {
        for (int i = 0; i < bgImageslist.size(); i++) {
            bgImageslist.get(i).setSelected(false);
        }
    }

    /**
     * Selects every entry whose id equals bg_selected_colorcode, so duplicate ids all end up
     * selected.
     */
    private void setDropUpIconVisibility() {
        for (int i = 0; i < bgColorCodelist.size(); i++) {
            bgColorCodelist.get(i).setSelected(false);
            if (bg_selected_colorcode.contentEquals(bgColorCodelist.get(i).getBdId())) {
                bgColorCodelist.get(i).setSelected(true);
            }
        }
    }

    /**
     * Rebuilds bgImageslist from the entries under the JSON key equal to bg_selected_colorcode. An
     * entry is marked selected when its id equals bg_image_id. The list is cleared first, so a
     * parse failure leaves it empty or holding only the entries added before the error.
     */
    private void changeBgImagesList() {
        bgImageslist.clear();
        try {
            JSONObject jsonobject = new JSONObject(background_resp);
            Iterator<String> iter = jsonobject.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                if (bg_selected_colorcode.contentEquals(key)) {
                    JSONArray jsonArray = jsonobject.getJSONArray(key);
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each element is re-parsed from its string form. An element that is
                            // not a JSON object throws and ends the loop.
                            String jsonObjectString = jsonArray.get(i).toString();
                            JSONObject jsonObject = new JSONObject(jsonObjectString);
                            StickerBackgroundImageModel model = new StickerBackgroundImageModel();
                            model.setThumbImage(jsonObject.optString("thumbnail"));
                            model.setBgImage(jsonObject.optString("image"));
                            model.setBdId(jsonObject.optString("id"));
                            model.setSelected(false);
                            if (bg_image_id.contentEquals(jsonObject.optString("id"))) {
                                model.setSelected(true);
                            }
                            bgImageslist.add(model);
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches bg_image_url off the UI thread. It posts message 7 when the fetch succeeds and
     * message 1 when it throws.
     */
    private void updateBGImage() {
        showDialog(getResources().getString(R.string.wait));
        new Thread() {
            public void run() {
                try {
                    bgImageBitmap = Utils.getImageBitmap(CollageActivity.this, bg_image_url);
                    mImageHandler.sendMessage(mImageHandler.obtainMessage(7, 1, 0));
                } catch (Exception e) {
                    mImageHandler.sendMessage(mImageHandler.obtainMessage(1, 1, 0));
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * A null bitmap leaves the current background in place. setBackground only exists from API 16,
     * so older devices use setBackgroundDrawable.
     */
    private void updateBGInLayout() {
        if (bgImageBitmap != null) {
            BitmapDrawable background = new BitmapDrawable(getResources(), bgImageBitmap);
            if (Build.VERSION.SDK_INT < 16) {
                mainLayout.setBackgroundDrawable(background);
            } else {
                mainLayout.setBackground(background);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before checking the stored URL. A missing or empty URL therefore
        // consumes the update without changing the logo.
        if (Constants.update_logo) {
            Constants.update_logo = false;
            String logo_url = Utils.getStoredString(CollageActivity.this, "shop_logo_image");
            if (logo_url != null && logo_url.length() > 0) {
                // Any open wait dialog is dismissed before a new one is shown, and
                // setCollageLayout does the same.
                dismissDialog();
                showDialog(getResources().getString(R.string.wait));
                logoUrl = logo_url;
                getLogoBitmap();
            }
        }
    }

    /**
     * Shows the shared logo when both logoPresent and logoImage are set. Its margin depends on the
     * image count: counts 2 to 4 use the "four" dimension, 5 to 8 use "six", and 9 uses "nine".
     * Other counts, and the "center" alignment, get no margin. Any unrecognised alignment falls
     * back to bottom-right. logoAlign must not be null, or contentEquals throws.
     */
    private void setLogoInLayout() {
        if (CollageSingleProductActivity.logoPresent && CollageSingleProductActivity.logoImage != null) {
            logoLayout.setVisibility(View.VISIBLE);
            logoImage.setVisibility(View.VISIBLE);
            logoImage.setImageBitmap(CollageSingleProductActivity.logoImage);
            logoImage.setImageAlpha((int) (logo_opacity_progress * 255));
            RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (CollageSingleProductActivity.logoAlign.contentEquals("top_right")) {
                parms.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                parms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                if (Constants.selectedImages.size() == 4 || Constants.selectedImages.size() == 2 || Constants.selectedImages.size() == 3) {
                    parms.setMargins(0, (int) getResources().getDimension(R.dimen.logo_margin_four_left), (int) getResources().getDimension(R.dimen.logo_margin_four_left), 0);
                }
                if (Constants.selectedImages.size() == 6 || Constants.selectedImages.size() == 5 || Constants.selectedImages.size() == 7 || Constants.selectedImages.size() == 8) {
                    parms.setMargins(0, (int) getResources().getDimension(R.dimen.logo_margin_six_left), (int) getResources().getDimension(R.dimen.logo_margin_six_left), 0);
                }
                if (Constants.selectedImages.size() == 9) {
                    parms.setMargins(0, (int) getResources().getDimension(R.dimen.logo_margin_nine_left), (int) getResources().getDimension(R.dimen.logo_margin_nine_left), 0);
                }
            } else if (CollageSingleProductActivity.logoAlign.contentEquals("top_left")) {
                parms.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                parms.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                if (Constants.selectedImages.size() == 4 || Constants.selectedImages.size() == 2 || Constants.selectedImages.size() == 3) {
                    parms.setMargins((int) getResources().getDimension(R.dimen.logo_margin_four_left), (int) getResources().getDimension(R.dimen.logo_margin_four_left), 0, 0);
                }
                if (Constants.selectedImages.size() == 6 || Constants.selectedImages.size() == 5 || Constants.selectedImages.size() == 7 || Constants.selectedImages.size() == 8) {
                    parms.setMargins((int) getResources().getDimension(R.dimen.logo_margin_six_left), (int) getResources().getDimension(R.dimen.logo_margin_six_left), 0, 0);
                }
                if (Constants.selectedImages.size() == 9) {
                    parms.setMargins((int) getResources().getDimension(R.dimen.logo_margin_nine_left), (int) getResources().getDimension(R.dimen.logo_margin_nine_left), 0, 0);
                }
            } else if (CollageSingleProductActivity.logoAlign.contentEquals("center")) {
                parms.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            } else if (CollageSingleProductActivity.logoAlign.contentEquals("bottom_left")) {
                parms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                parms.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                if (Constants.selectedImages.size() == 4 || Constants.selectedImages.size() == 2 || Constants.selectedImages.size() == 3) {
                    parms.setMargins((int) getResources().getDimension(R.dimen.logo_margin_four_left), 0, 0, (int) getResources().getDimension(R.dimen.logo_margin_four_left));
                }
                if (Constants.selectedImages.size() == 6 || Constants.selectedImages.size() == 5 || Constants.selectedImages.size() == 7 || Constants.selectedImages.size() == 8) {
                    parms.setMargins((int) getResources().getDimension(R.dimen.logo_margin_six_left), 0, 0, (int) getResources().getDimension(R.dimen.logo_margin_six_left));
                }
                if (Constants.selectedImages.size() == 9) {
                    parms.setMargins((int) getResources().getDimension(R.dimen.logo_margin_nine_left), 0, 0, (int) getResources().getDimension(R.dimen.logo_margin_nine_left));
                }
            } else {
                parms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                parms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                if (Constants.selectedImages.size() == 4 || Constants.selectedImages.size() == 2 || Constants.selectedImages.size() == 3) {
                    parms.setMargins(0, 0, (int) getResources().getDimension(R.dimen.logo_margin_four_left), (int) getResources().getDimension(R.dimen.logo_margin_four_left));
                }
                if (Constants.selectedImages.size() == 6 || Constants.selectedImages.size() == 5 || Constants.selectedImages.size() == 7 || Constants.selectedImages.size() == 8) {
                    parms.setMargins(0, 0, (int) getResources().getDimension(R.dimen.logo_margin_six_left), (int) getResources().getDimension(R.dimen.logo_margin_six_left));
                }
                if (Constants.selectedImages.size() == 9) {
                    parms.setMargins(0, 0, (int) getResources().getDimension(R.dimen.logo_margin_nine_left), (int) getResources().getDimension(R.dimen.logo_margin_nine_left));
                }
            }
            logoImage.setLayoutParams(parms);
            logoImage.requestLayout();
        } else {
            logoLayout.setVisibility(View.GONE);
            logoImage.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same alignment and margin rules as the logo, applied to the sticker. When
     * show_sticker_in_layout is true, the bitmap is also copied into selectedstickerImage.
     */
    private void setStickerInLayout(boolean show_sticker_in_layout) {
        if (is_sticker_present && stickerImageBitmap != null) {
            // The static bitmap is replaced by its resized result. Each call therefore resizes the
            // output of the previous call.
            stickerImageBitmap = Utils.setLogoImageResize(CollageActivity.this, stickerImageBitmap, true);
            stickerLayout.setVisibility(View.VISIBLE);
            stickerImage.setVisibility(View.VISIBLE);
            stickerImage.setImageBitmap(stickerImageBitmap);
            RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // stickerAlign must be set whenever is_sticker_present is true, or contentEquals
            // throws.
            if (stickerAlign.contentEquals("top_right")) {
                parms.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                parms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                if (Constants.selectedImages.size() == 4 || Constants.selectedImages.size() == 2 || Constants.selectedImages.size() == 3) {
                    parms.setMargins(0, (int) getResources().getDimension(R.dimen.logo_margin_four_left), (int) getResources().getDimension(R.dimen.logo_margin_four_left), 0);
                }
                if (Constants.selectedImages.size() == 6 || Constants.selectedImages.size() == 5 || Constants.selectedImages.size() == 7 || Constants.selectedImages.size() == 8) {
                    parms.setMargins(0, (int) getResources().getDimension(R.dimen.logo_margin_six_left), (int) getResources().getDimension(R.dimen.logo_margin_six_left), 0);
                }
                if (Constants.selectedImages.size() == 9) {
                    parms.setMargins(0, (int) getResources().getDimension(R.dimen.logo_margin_nine_left), (int) getResources().getDimension(R.dimen.logo_margin_nine_left), 0);
                }
            } else if (stickerAlign.contentEquals("top_left")) {
                parms.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                parms.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                if (Constants.selectedImages.size() == 4 || Constants.selectedImages.size() == 2 || Constants.selectedImages.size() == 3) {
                    parms.setMargins((int) getResources().getDimension(R.dimen.logo_margin_four_left), (int) getResources().getDimension(R.dimen.logo_margin_four_left), 0, 0);
                }
                if (Constants.selectedImages.size() == 6 || Constants.selectedImages.size() == 5 || Constants.selectedImages.size() == 7 || Constants.selectedImages.size() == 8) {
                    parms.setMargins((int) getResources().getDimension(R.dimen.logo_margin_six_left), (int) getResources().getDimension(R.dimen.logo_margin_six_left), 0, 0);
                }
                if (Constants.selectedImages.size() == 9) {
                    parms.setMargins((int) getResources().getDimension(R.dimen.logo_margin_nine_left), (int) getResources().getDimension(R.dimen.logo_margin_nine_left), 0, 0);
                }
            } else if (stickerAlign.contentEquals("center")) {
                parms.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            } else if (stickerAlign.contentEquals("bottom_left")) {
                parms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                parms.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                if (Constants.selectedImages.size() == 4 || Constants.selectedImages.size() == 2 || Constants.selectedImages.size() == 3) {
                    parms.setMargins((int) getResources().getDimension(R.dimen.logo_margin_four_left), 0, 0, (int) getResources().getDimension(R.dimen.logo_margin_four_left));
                }
                if (Constants.selectedImages.size() == 6 || Constants.selectedImages.size() == 5 || Constants.selectedImages.size() == 7 || Constants.selectedImages.size() == 8) {
                    parms.setMargins((int) getResources().getDimension(R.dimen.logo_margin_six_left), 0, 0, (int) getResources().getDimension(R.dimen.logo_margin_six_left));
                }
                if (Constants.selectedImages.size() == 9) {
                    parms.setMargins((int) getResources().getDimension(R.dimen.logo_margin_nine_left), 0, 0, (int) getResources().getDimension(R.dimen.logo_margin_nine_left));
                }
            } else {
                parms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                parms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                if (Constants.selectedImages.size() == 4 || Constants.selectedImages.size() == 2 || Constants.selectedImages.size() == 3) {
                    parms.setMargins(0, 0, (int) getResources().getDimension(R.dimen.logo_margin_four_left), (int) getResources().getDimension(R.dimen.logo_margin_four_left));
                }
                if (Constants.selectedImages.size() == 6 || Constants.selectedImages.size() == 5 || Constants.selectedImages.size() == 7 || Constants.selectedImages.size() == 8) {
                    parms.setMargins(0, 0, (int) getResources().getDimension(R.dimen.logo_margin_six_left), (int) getResources().getDimension(R.dimen.logo_margin_six_left));
                }
                if (Constants.selectedImages.size() == 9) {
                    parms.setMargins(0, 0, (int) getResources().getDimension(R.dimen.logo_margin_nine_left), (int) getResources().getDimension(R.dimen.logo_margin_nine_left));
                }
            }
            stickerImage.setLayoutParams(parms);
            stickerImage.requestLayout();
            if (stickerImageBitmap != null && show_sticker_in_layout) {
                selectedstickerImage.setImageBitmap(stickerImageBitmap);
            }
        } else {
            stickerLayout.setVisibility(View.GONE);
            stickerImage.setVisibility(View.GONE);
        }
    }

    private void setCollageLayout() {
        dismissDialog();
        showDialog(getResources().getString(R.string.wait));
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        // Horizontal padding (in dp) depends on how many images the collage holds
        int padding = 0;
        if (Constants.selectedImages.size() == 4 || Constants.selectedImages.size() == 2 || Constants.selectedImages.size() == 3) {
            // The dimension comes back in px and dividing by density turns it into truncated dp.
            // Both sides are then added, plus 4 dp. For example, with 8 dp at density 2: 16 / 2 =
            // 8, and padding = 8 * 2 + 4 = 20.
            padding = (int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);
            padding = padding * 2 + 4;

        } else if (Constants.selectedImages.size() == 6 || Constants.selectedImages.size() == 5 || Constants.selectedImages.size() == 7 || Constants.selectedImages.size() == 8) {
            padding = 26;
        } else {
            padding = 24;
        }
        // newwidth is the screen width minus the padding converted back through dpToPx. Every view
        // size below is derived from it.
        int newwidth = width - Utils.dpToPx(CollageActivity.this, padding);
        int padding_add = 0;
        // Counts 2 to 8 share one square side, orginal_width, across all five stacked views. The
        // frame is two padding_add narrower than that side. imageWidth is not set on this branch.
        if (Constants.selectedImages.size() == 4 || Constants.selectedImages.size() == 2 || Constants.selectedImages.size() == 3 || Constants.selectedImages.size() == 5 || Constants.selectedImages.size() == 6 || Constants.selectedImages.size() == 7 || Constants.selectedImages.size() == 8) {
            padding_add = (int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);
            int orginal_width = newwidth + Utils.dpToPx(CollageActivity.this, padding_add);
            frameWidth = newwidth - Utils.dpToPx(CollageActivity.this, padding_add);
            // This keeps the square side as a float for later use.
            customDeviceWeidth = orginal_width;
            photoSorter.getLayoutParams().width = orginal_width;
            photoSorter.getLayoutParams().height = orginal_width;
            collageView.getLayoutParams().height = orginal_width;
            collageView.getLayoutParams().width = orginal_width;
            mainLayout.getLayoutParams().height = orginal_width;
            mainLayout.getLayoutParams().width = orginal_width;
            stickerLayout.getLayoutParams().height = orginal_width;
            stickerLayout.getLayoutParams().width = orginal_width;
            logoLayout.getLayoutParams().height = orginal_width;
            logoLayout.getLayoutParams().width = orginal_width;
        } else {
            padding_add = (int) (getResources().getDimension(R.dimen.collage_other_padding) / getResources().getDisplayMetrics().density);
            int orginal_width = newwidth + Utils.dpToPx(CollageActivity.this, padding_add);
            frameWidth = newwidth;
            imageWidth = newwidth;
            customDeviceWeidth = orginal_width;
            photoSorter.getLayoutParams().width = orginal_width;
            photoSorter.getLayoutParams().height = orginal_width;
            collageView.getLayoutParams().height = orginal_width;
            collageView.getLayoutParams().width = orginal_width;
            mainLayout.getLayoutParams().height = orginal_width;
            mainLayout.getLayoutParams().width = orginal_width;
            stickerLayout.getLayoutParams().height = orginal_width;
            stickerLayout.getLayoutParams().width = orginal_width;
            logoLayout.getLayoutParams().height = orginal_width;
            logoLayout.getLayoutParams().width = orginal_width;
        }
        // Headings are hidden for counts of 6 or more. Nothing here shows them again.
        if (Constants.selectedImages.size() > 5) {
            heading_frames.setVisibility(View.GONE);
        }
        // The loaders insert with add(index, ...), which needs the list to already hold exactly
        // index items. Starting from new lists keeps positions 0..n-1 lined up with
        // selectedImages.
        Constants.selectedImagesBitmap = new ArrayList<Bitmap>();
        Constants.selectedFIlteredImagesBitmap = new ArrayList<Bitmap>();
        // Only counts 2 to 9 start a loader. Count 4 uses setLayoutOption1 and count 2 uses
        // setLayoutOption2, so the option numbers do not always match the count.
        if (Constants.selectedImages.size() == 6) {
            setLayoutOption6();
        } else if (Constants.selectedImages.size() == 8) {
            setLayoutOption8();
        } else if (Constants.selectedImages.size() == 7) {
            setLayoutOption7();
        } else if (Constants.selectedImages.size() == 5) {
            setLayoutOption5();
        } else if (Constants.selectedImages.size() == 9) {
            setLayoutOption9();
        } else if (Constants.selectedImages.size() == 4) {
            setLayoutOption1();
        } else if (Constants.selectedImages.size() == 2) {
            setLayoutOption2();
        } else if (Constants.selectedImages.size() == 3) {
            setLayoutOption3();
        }
    }

    /**
     * Downloads logoUrl and resizes it on a worker thread, storing the result in the shared
     * CollageSingleProductActivity.logoImage. It posts message 8 on success and message 1 if
     * anything throws.
     */
    private void getLogoBitmap() {
        new Thread() {
            public void run() {
                try {
                    CollageSingleProductActivity.logoImage = Utils.setLogoImageResize(CollageActivity.this, Utils.getImageBitmap(CollageActivity.this, logoUrl), true);
                    mImageHandler.sendMessage(mImageHandler.obtainMessage(8, 1, 0));
                } catch (Exception e) {
                    mImageHandler.sendMessage(mImageHandler.obtainMessage(1, 1, 0));
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void setLayoutOption5() {
        // The five adds must run in index order so that bitmap i belongs to selectedImages.get(i).
        // If any fetch throws, message 1 is sent and the bitmaps already added stay in the list.
        if (Constants.selectedImages != null && Constants.selectedImages.size() == 5) {
            new Thread() {
                public void run() {
                    try {
                        Constants.selectedImagesBitmap.add(0, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(0)));
                        Constants.selectedImagesBitmap.add(1, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(1)));
                        Constants.selectedImagesBitmap.add(2, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(2)));
                        Constants.selectedImagesBitmap.add(3, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(3)));
                        Constants.selectedImagesBitmap.add(4, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(4)));
                        // The logo is fetched on the same thread after the images. Message 2 is
                        // only sent once all six fetches succeed.
                        CollageSingleProductActivity.logoImage = Utils.setLogoImageResize(CollageActivity.this, Utils.getImageBitmap(CollageActivity.this, logoUrl), true);
                        mImageHandler.sendMessage(mImageHandler.obtainMessage(2, 1, 0));
                    } catch (Exception e) {
                        mImageHandler.sendMessage(mImageHandler.obtainMessage(1, 1, 0));
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

  private void setLayoutOption6()
  {
    // Each option accepts only an exact image count and returns silently otherwise: 6 here, then
    // 7, 8 and 9 below. setLayoutOption1 takes 4, setLayoutOption2 takes 2 and setLayoutOption3
    // takes 3. No message is sent on a mismatch, so the handler is never told.
    if (Constants.selectedImages == null || Constants.selectedImages.size() != 6)
      return;
    // The bitmaps load on a worker thread, and views must not be touched from it. Results reach
    // the UI only through mImageHandler messages: what 2 means every image and the logo loaded,
    // what 1 means an exception. Both send arg1 = 1.
    Thread thread = new Thread()
    {
      public void run()
      {

        try
        {
          // Indices rise from 0, so each add(index, ...) uses an index equal to the number of
          // items this run has added so far. That index stays in range even when the list starts
          // empty.
          Constants.selectedImagesBitmap.add(0, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(0)));
          Constants.selectedImagesBitmap.add(1, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(1)));
          Constants.selectedImagesBitmap.add(2, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(2)));
          Constants.selectedImagesBitmap.add(3, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(3)));
          Constants.selectedImagesBitmap.add(4, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(4)));
          Constants.selectedImagesBitmap.add(5, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(5)));
          // The logo loads after all the product images, so a logo failure also reports what 1.
          // The result goes to a static field on CollageSingleProductActivity, not to this
          // activity.
          CollageSingleProductActivity.logoImage = Utils.setLogoImageResize(CollageActivity.this, Utils.getImageBitmap(CollageActivity.this, logoUrl), true);
          Message msg = mImageHandler.obtainMessage(2, 1, 0);
          mImageHandler.sendMessage(msg);
        }
        catch (Exception e)
        {
          Message msg = mImageHandler.obtainMessage(1, 1, 0);
          mImageHandler.sendMessage(msg);
          e.printStackTrace();
        }

      }
    };
    thread.start();
  }

  private void setLayoutOption7()
  {
    // Same flow as setLayoutOption6, for exactly seven images.
    if (Constants.selectedImages == null || Constants.selectedImages.size() != 7)
      return;
    Thread thread = new Thread()
    {
      public void run()
      {

        try
        {
          Constants.selectedImagesBitmap.add(0, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(0)));
          Constants.selectedImagesBitmap.add(1, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(1)));
          Constants.selectedImagesBitmap.add(2, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(2)));
          Constants.selectedImagesBitmap.add(3, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(3)));
          Constants.selectedImagesBitmap.add(4, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(4)));
          Constants.selectedImagesBitmap.add(5, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(5)));
          Constants.selectedImagesBitmap.add(6, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(6)));
          CollageSingleProductActivity.logoImage = Utils.setLogoImageResize(CollageActivity.this, Utils.getImageBitmap(CollageActivity.this, logoUrl), true);
          Message msg = mImageHandler.obtainMessage(2, 1, 0);
          mImageHandler.sendMessage(msg);
        }
        catch (Exception e)
        {
          Message msg = mImageHandler.obtainMessage(1, 1, 0);
          mImageHandler.sendMessage(msg);
          e.printStackTrace();
        }

      }
    };
    thread.start();
  }

  private void setLayoutOption8()
  {
    // Same flow as setLayoutOption6, for exactly eight images.
    if (Constants.selectedImages == null || Constants.selectedImages.size() != 8)
      return;
    Thread thread = new Thread()
    {
      public void run()
      {

        try
        {
          Constants.selectedImagesBitmap.add(0, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(0)));
          Constants.selectedImagesBitmap.add(1, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(1)));
          Constants.selectedImagesBitmap.add(2, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(2)));
          Constants.selectedImagesBitmap.add(3, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(3)));
          Constants.selectedImagesBitmap.add(4, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(4)));
          Constants.selectedImagesBitmap.add(5, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(5)));
          Constants.selectedImagesBitmap.add(6, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(6)));
          Constants.selectedImagesBitmap.add(7, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(7)));

          CollageSingleProductActivity.logoImage = Utils.setLogoImageResize(CollageActivity.this, Utils.getImageBitmap(CollageActivity.this, logoUrl), true);
          Message msg = mImageHandler.obtainMessage(2, 1, 0);
          mImageHandler.sendMessage(msg);
        }
        catch (Exception e)
        {
          Message msg = mImageHandler.obtainMessage(1, 1, 0);
          mImageHandler.sendMessage(msg);
          e.printStackTrace();
        }

      }
    };
    thread.start();
  }

  private void setLayoutOption9()
  {
    // Same flow as setLayoutOption6, for exactly nine images.
    if (Constants.selectedImages == null || Constants.selectedImages.size() != 9)
      return;
    Thread thread = new Thread()
    {
      public void run()
      {

        try
        {
          Constants.selectedImagesBitmap.add(0, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(0)));
          Constants.selectedImagesBitmap.add(1, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(1)));
          Constants.selectedImagesBitmap.add(2, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(2)));
          Constants.selectedImagesBitmap.add(3, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(3)));
          Constants.selectedImagesBitmap.add(4, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(4)));
          Constants.selectedImagesBitmap.add(5, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(5)));
          Constants.selectedImagesBitmap.add(6, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(6)));
          Constants.selectedImagesBitmap.add(7, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(7)));
          Constants.selectedImagesBitmap.add(8, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(8)));

          CollageSingleProductActivity.logoImage = Utils.setLogoImageResize(CollageActivity.this, Utils.getImageBitmap(CollageActivity.this, logoUrl), true);
          Message msg = mImageHandler.obtainMessage(2, 1, 0);
          mImageHandler.sendMessage(msg);
        }
        catch (Exception e)
        {
          Message msg = mImageHandler.obtainMessage(1, 1, 0);
          mImageHandler.sendMessage(msg);
          e.printStackTrace();
        }

      }
    };
    thread.start();
  }

  private void setLayoutOption1()
  {
    // This option requires exactly four images, so the number in its name is not the image count.
    if (Constants.selectedImages == null || Constants.selectedImages.size() != 4)
      return;
    Thread thread = new Thread()
    {
      public void run()
      {
        try
        {
          Constants.selectedImagesBitmap.add(0, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(0)));
          Constants.selectedImagesBitmap.add(1, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(1)));
          Constants.selectedImagesBitmap.add(2, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(2)));
          Constants.selectedImagesBitmap.add(3, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(3)));
          CollageSingleProductActivity.logoImage = Utils.setLogoImageResize(CollageActivity.this, Utils.getImageBitmap(CollageActivity.this, logoUrl), true);
          Message msg = mImageHandler.obtainMessage(2, 1, 0);
          mImageHandler.sendMessage(msg);
        }
        catch (Exception e)
        {
          Message msg = mImageHandler.obtainMessage(1, 1, 0);
          mImageHandler.sendMessage(msg);
          e.printStackTrace();
        }
      }
    };
    thread.start();
  }

  private void setLayoutOption2()
  {
    // Same flow, for exactly two images.
    if (Constants.selectedImages == null || Constants.selectedImages.size() != 2)
      return;
    Thread thread = new Thread()
    {
      public void run()
      {
        try
        {
          Constants.selectedImagesBitmap.add(0, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(0)));
          Constants.selectedImagesBitmap.add(1, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(1)));
          CollageSingleProductActivity.logoImage = Utils.setLogoImageResize(CollageActivity.this, Utils.getImageBitmap(CollageActivity.this, logoUrl), true);
          Message msg = mImageHandler.obtainMessage(2, 1, 0);
          mImageHandler.sendMessage(msg);
        }
        catch (Exception e)
        {
          Message msg = mImageHandler.obtainMessage(1, 1, 0);
          mImageHandler.sendMessage(msg);
          e.printStackTrace();
        }
      }
    };
    thread.start();
  }

  private void setLayoutOption3()
  {
    // Same flow, for exactly three images.
    if (Constants.selectedImages == null || Constants.selectedImages.size() != 3)
      return;
    Thread thread = new Thread()
    {
      public void run()
      {
        try
        {
          Constants.selectedImagesBitmap.add(0, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(0)));
          Constants.selectedImagesBitmap.add(1, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(1)));
          Constants.selectedImagesBitmap.add(2, Utils.getProductImageBitmap(CollageActivity.this, Constants.selectedImages.get(2)));
          CollageSingleProductActivity.logoImage = Utils.setLogoImageResize(CollageActivity.this, Utils.getImageBitmap(CollageActivity.this, logoUrl), true);
          Message msg = mImageHandler.obtainMessage(2, 1, 0);
          mImageHandler.sendMessage(msg);

        }
        catch (Exception e)
        {
          Message msg = mImageHandler.obtainMessage(1, 1, 0);
          mImageHandler.sendMessage(msg);
          e.printStackTrace();
        }
      }
    };
    thread.start();
  }

  /**
   * This lays out six cells in two rows of three, sized from the given pixel width. It then fills
   * them from the filtered bitmaps and places the logo.
   */
  private void setLayoutOption6_1(int width)
  {
    // The dimension is converted to dp here and back to pixels through dpToPx, so the inner cell
    // size uses the padding after that round trip. The frame sizes below use the raw pixel
    // dimension, truncated by the int cast before it is multiplied.
    int padding = (int) (getResources().getDimension(R.dimen.collage_six_padding) / getResources().getDisplayMetrics().density);
    // Three cells per row with two gaps between them: width 1080 with a 24 px gap gives (1080 -
    // 48) / 3 = 344. Integer division drops any remainder, so up to 2 px of the row can stay
    // unused.
    imageWidth = (width - Utils.dpToPx(this, padding) * 2) / 3;
    // Cells are 1.5 times as tall as they are wide: (1080 - 48) / 2 = 516 for the same inputs.
    imageHeight = (width - Utils.dpToPx(this, padding) * 2) / 2;
    // The frame is larger than its cell by the padding: with width 1080 and a 24 px dimension, (48
    // + 1080) / 2 = 564 high and (72 + 1080) / 3 = 384 wide, against a 516 x 344 cell.
    frame11.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + width) / 2;
    frame11.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + width) / 3;
    frame12.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + width) / 2;
    frame12.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + width) / 3;
    frame13.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + width) / 2;
    frame13.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + width) / 3;
    frame14.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + width) / 2;
    frame14.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + width) / 3;
    frame15.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + width) / 2;
    frame15.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + width) / 3;
    frame16.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + width) / 2;
    frame16.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + width) / 3;
    // Both scroll wrappers take the cell size, so only an image larger than the cell can scroll
    // inside it.
    scroll11.getLayoutParams().height = imageHeight;
    scroll11.getLayoutParams().width = imageWidth;
    scroll12.getLayoutParams().height = imageHeight;
    scroll12.getLayoutParams().width = imageWidth;
    scroll13.getLayoutParams().height = imageHeight;
    scroll13.getLayoutParams().width = imageWidth;
    scroll14.getLayoutParams().height = imageHeight;
    scroll14.getLayoutParams().width = imageWidth;
    scroll15.getLayoutParams().height = imageHeight;
    scroll15.getLayoutParams().width = imageWidth;
    scroll16.getLayoutParams().height = imageHeight;
    scroll16.getLayoutParams().width = imageWidth;

    horiScroll11.getLayoutParams().height = imageHeight;
    horiScroll11.getLayoutParams().width = imageWidth;
    horiScroll12.getLayoutParams().height = imageHeight;
    horiScroll12.getLayoutParams().width = imageWidth;
    horiScroll13.getLayoutParams().height = imageHeight;
    horiScroll13.getLayoutParams().width = imageWidth;
    horiScroll14.getLayoutParams().height = imageHeight;
    horiScroll14.getLayoutParams().width = imageWidth;
    horiScroll15.getLayoutParams().height = imageHeight;
    horiScroll15.getLayoutParams().width = imageWidth;
    horiScroll16.getLayoutParams().height = imageHeight;
    horiScroll16.getLayoutParams().width = imageWidth;


    // This needs at least six filtered bitmaps. With fewer, no image is assigned and the views
    // keep their earlier content, but the sizes above and the logo are still applied.
    if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 5)
    {
      setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, imageHeight, view11);
      setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight, view12);
      setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight, view13);
      setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth, imageHeight, view14);
      setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth, imageHeight, view15);
      setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(5), imageWidth, imageHeight, view16);
    }


    setLogoInLayout();

  }

  /**
   * This lays out six cells in three rows of two. It uses the same steps as setLayoutOption6_1
   * with the divisors swapped.
   */
  private void setLayoutOption6_2(int width)
  {
    int padding = (int) (getResources().getDimension(R.dimen.collage_six_padding) / getResources().getDisplayMetrics().density);
    // This is the transposed grid: two cells per row and three rows. Width 1080 with a 24 px gap
    // gives a 516 wide by 344 high cell.
    imageWidth = (width - Utils.dpToPx(this, padding) * 2) / 2;
    imageHeight = (width - Utils.dpToPx(this, padding) * 2) / 3;
    // Frame height (96 + 1080) / 3 = 392 and width (48 + 1080) / 2 = 564 for width 1080 and a 24
    // px dimension. The height term adds four paddings, not two.
    frame21.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 4 + width) / 3;
    frame21.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + width) / 2;
    frame22.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 4 + width) / 3;
    frame22.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + width) / 2;
    frame23.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 4 + width) / 3;
    frame23.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + width) / 2;
    frame24.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 4 + width) / 3;
    frame24.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + width) / 2;
    frame25.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 4 + width) / 3;
    frame25.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + width) / 2;
    frame26.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 4 + width) / 3;
    frame26.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + width) / 2;
    scroll21.getLayoutParams().height = imageHeight;
    scroll21.getLayoutParams().width = imageWidth;
    scroll22.getLayoutParams().height = imageHeight;
    scroll22.getLayoutParams().width = imageWidth;
    scroll23.getLayoutParams().height = imageHeight;
    scroll23.getLayoutParams().width = imageWidth;
    scroll24.getLayoutParams().height = imageHeight;
    scroll24.getLayoutParams().width = imageWidth;
    scroll25.getLayoutParams().height = imageHeight;
    scroll25.getLayoutParams().width = imageWidth;
    scroll26.getLayoutParams().height = imageHeight;
    scroll26.getLayoutParams().width = imageWidth;

    horiScroll21.getLayoutParams().height = imageHeight;
    horiScroll21.getLayoutParams().width = imageWidth;
    horiScroll22.getLayoutParams().height = imageHeight;
    horiScroll22.getLayoutParams().width = imageWidth;
    horiScroll23.getLayoutParams().height = imageHeight;
    horiScroll23.getLayoutParams().width = imageWidth;
    horiScroll24.getLayoutParams().height = imageHeight;
    horiScroll24.getLayoutParams().width = imageWidth;
    horiScroll25.getLayoutParams().height = imageHeight;
    horiScroll25.getLayoutParams().width = imageWidth;
    horiScroll26.getLayoutParams().height = imageHeight;
    horiScroll26.getLayoutParams().width = imageWidth;

    // This uses the same six-bitmap minimum as setLayoutOption6_1, with the slots filled in the
    // same order.
    if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 5)
    {
      setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, imageHeight, view21);
      setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight, view22);
      setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight, view23);
      setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth, imageHeight, view24);
      setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth, imageHeight, view25);
      setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(5), imageWidth, imageHeight, view26);
    }


    setLogoInLayout();

  }



    /**
     * Six-image layout: five single cells plus frame6_26, which spans two columns and two rows.
     * Bitmaps 0-4 fill the single cells and bitmap 5 fills the large one.
     */
    private void setLayoutOption6_3(int widthPixels) {

        // getDimension returns pixels. Dividing by density and casting to int drops any fraction,
        // so the value dpToPx converts back can be a little below the resource value.
        int paddingInDP=(int) (getResources().getDimension(R.dimen.collage_six_padding) / getResources().getDisplayMetrics().density);

        // Three equal cells across the width after two paddings. Example: widthPixels 1080 and
        // padding returning as 12 px gives (1080 - 24) / 3 = 352.
        imageWidth=(widthPixels- (Utils.dpToPx(this,paddingInDP ) *2))/3;
        imageHeight=(widthPixels- (Utils.dpToPx(this,paddingInDP ) *2))/3;

        // Frame height adds four paddings and width adds two, so frames are not square. With the
        // same numbers: height (48 + 1080) / 3 = 376, width (24 + 1080) / 3 = 368.
        frame6_21.getLayoutParams().height=((int)getResources().getDimension(R.dimen.collage_six_padding)*4+widthPixels)/3;
        frame6_21.getLayoutParams().width=((int)getResources().getDimension(R.dimen.collage_six_padding)*2+widthPixels)/3;

        frame6_22.getLayoutParams().height=((int)getResources().getDimension(R.dimen.collage_six_padding)*4+widthPixels)/3;
        frame6_22.getLayoutParams().width=((int)getResources().getDimension(R.dimen.collage_six_padding)*2+widthPixels)/3;

        frame6_23.getLayoutParams().height=((int)getResources().getDimension(R.dimen.collage_six_padding)*4+widthPixels)/3;
        frame6_23.getLayoutParams().width=((int)getResources().getDimension(R.dimen.collage_six_padding)*2+widthPixels)/3;

        frame6_24.getLayoutParams().height=((int)getResources().getDimension(R.dimen.collage_six_padding)*4+widthPixels)/3;
        frame6_24.getLayoutParams().width=((int)getResources().getDimension(R.dimen.collage_six_padding)*2+widthPixels)/3;
        
        
        frame6_25.getLayoutParams().height=((int)getResources().getDimension(R.dimen.collage_six_padding)*4+widthPixels)/3;
        frame6_25.getLayoutParams().width=((int)getResources().getDimension(R.dimen.collage_six_padding)*2+widthPixels)/3;

        // Doubling the single-cell result keeps the large frame exactly two cells high and two
        // cells wide.
        frame6_26.getLayoutParams().height=(((int)getResources().getDimension(R.dimen.collage_six_padding)*4+widthPixels)/3)*2;
        frame6_26.getLayoutParams().width=(((int)getResources().getDimension(R.dimen.collage_six_padding)*2+widthPixels)/3)*2;

        
        // These LayoutParams fields are changed in place without asking for a new layout. They
        // take effect on the next layout pass of these views.
        scroll6_21.getLayoutParams().height=imageHeight;
        scroll6_21.getLayoutParams().width=imageWidth;

        scroll6_22.getLayoutParams().height=imageHeight;
        scroll6_22.getLayoutParams().width=imageWidth;

        scroll6_23.getLayoutParams().height=imageHeight;
        scroll6_23.getLayoutParams().width=imageWidth;

        scroll6_24.getLayoutParams().height=imageHeight;
        scroll6_24.getLayoutParams().width=imageWidth;

        scroll6_25.getLayoutParams().height=imageHeight;
        scroll6_25.getLayoutParams().width=imageWidth;

        // The large cell is twice the single cell on each side: 704 x 704 for the 352 example. It
        // does not include the gap between the two cells it spans.
        scroll6_26.getLayoutParams().height=imageHeight*2;
        scroll6_26.getLayoutParams().width=imageWidth*2;
        

        horiScroll6_21.getLayoutParams().height=imageHeight;
        horiScroll6_21.getLayoutParams().width=imageWidth;
        
        
        horiScroll6_22.getLayoutParams().height=imageHeight;
        horiScroll6_22.getLayoutParams().width=imageWidth;

        horiScroll6_23.getLayoutParams().height=imageHeight;
        horiScroll6_23.getLayoutParams().width=imageWidth;

        horiScroll6_24.getLayoutParams().height=imageHeight;
        horiScroll6_24.getLayoutParams().width=imageWidth;

        horiScroll6_25.getLayoutParams().height=imageHeight;
        horiScroll6_25.getLayoutParams().width=imageWidth;

        horiScroll6_26.getLayoutParams().height=imageHeight*2;
        horiScroll6_26.getLayoutParams().width=imageWidth*2;

        // Bitmaps are bound only when at least six exist. With fewer, or with a null list, the
        // cells keep their new sizes and no image is set.
        if(Constants.selectedFIlteredImagesBitmap!=null&&Constants.selectedFIlteredImagesBitmap.size()>5) {
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, imageHeight, view6_21);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight, view6_22);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight, view6_23);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth, imageHeight, view6_24);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth, imageHeight, view6_25);
            // The size passed to setImageResizeAndLayout must match the cell it fills. Here that
            // is the doubled size for the large view.
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(5), imageWidth*2, imageHeight*2, view6_26);
        }

    }

    /**
     * Mirror of setLayoutOption6_3 with the large cell first: frame6_31 takes the 2x2 slot and
     * bitmap 0. Bitmaps 1-5 go to the single cells in order.
     */
    private void setLayoutOption6_4(int widthPixels) {

        int paddingInDP=(int) (getResources().getDimension(R.dimen.collage_six_padding) / getResources().getDisplayMetrics().density);

        imageWidth=(widthPixels- (Utils.dpToPx(this,paddingInDP ) *2))/3;
        imageHeight=(widthPixels- (Utils.dpToPx(this,paddingInDP ) *2))/3;

        // Large frame first. Its doubled size must agree with scroll6_31 and horiScroll6_31 below.
        frame6_31.getLayoutParams().height=(((int)getResources().getDimension(R.dimen.collage_six_padding)*4+widthPixels)/3)*2;
        frame6_31.getLayoutParams().width=(((int)getResources().getDimension(R.dimen.collage_six_padding)*2+widthPixels)/3)*2;

        frame6_32.getLayoutParams().height=((int)getResources().getDimension(R.dimen.collage_six_padding)*4+widthPixels)/3;
        frame6_32.getLayoutParams().width=((int)getResources().getDimension(R.dimen.collage_six_padding)*2+widthPixels)/3;

        frame6_33.getLayoutParams().height=((int)getResources().getDimension(R.dimen.collage_six_padding)*4+widthPixels)/3;
        frame6_33.getLayoutParams().width=((int)getResources().getDimension(R.dimen.collage_six_padding)*2+widthPixels)/3;

        frame6_34.getLayoutParams().height=((int)getResources().getDimension(R.dimen.collage_six_padding)*4+widthPixels)/3;
        frame6_34.getLayoutParams().width=((int)getResources().getDimension(R.dimen.collage_six_padding)*2+widthPixels)/3;


        frame6_35.getLayoutParams().height=((int)getResources().getDimension(R.dimen.collage_six_padding)*4+widthPixels)/3;
        frame6_35.getLayoutParams().width=((int)getResources().getDimension(R.dimen.collage_six_padding)*2+widthPixels)/3;
        
        frame6_36.getLayoutParams().height=((int)getResources().getDimension(R.dimen.collage_six_padding)*4+widthPixels)/3;
        frame6_36.getLayoutParams().width=(((int)getResources().getDimension(R.dimen.collage_six_padding)*2+widthPixels)/3);

        scroll6_31.getLayoutParams().height=imageHeight*2;
        scroll6_31.getLayoutParams().width=imageWidth*2;
        
        scroll6_32.getLayoutParams().height=imageHeight;
        scroll6_32.getLayoutParams().width=imageWidth;
        scroll6_33.getLayoutParams().height=imageHeight;
        scroll6_33.getLayoutParams().width=imageWidth;
        scroll6_34.getLayoutParams().height=imageHeight;
        scroll6_34.getLayoutParams().width=imageWidth;

        scroll6_35.getLayoutParams().height=imageHeight;
        scroll6_35.getLayoutParams().width=imageWidth;

        scroll6_36.getLayoutParams().height=imageHeight;
        scroll6_36.getLayoutParams().width=imageWidth;


        horiScroll6_31.getLayoutParams().height=imageHeight*2;
        horiScroll6_31.getLayoutParams().width=imageWidth*2;

        horiScroll6_32.getLayoutParams().height=imageHeight;
        horiScroll6_32.getLayoutParams().width=imageWidth;

        horiScroll6_33.getLayoutParams().height=imageHeight;
        horiScroll6_33.getLayoutParams().width=imageWidth;

        horiScroll6_34.getLayoutParams().height=imageHeight;
        horiScroll6_34.getLayoutParams().width=imageWidth;

        horiScroll6_35.getLayoutParams().height=imageHeight;
        horiScroll6_35.getLayoutParams().width=imageWidth;

        horiScroll6_36.getLayoutParams().height=imageHeight;
        horiScroll6_36.getLayoutParams().width=imageWidth;

        // Same six-bitmap requirement as the other six-image layout. Index 0 must go to the
        // doubled view, because only that call passes imageWidth * 2 and imageHeight * 2.
        if(Constants.selectedFIlteredImagesBitmap!=null&&Constants.selectedFIlteredImagesBitmap.size()>5) {
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth * 2, imageHeight * 2, view6_31);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight, view6_32);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight, view6_33);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth, imageHeight, view6_34);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth, imageHeight, view6_35);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(5), imageWidth, imageHeight, view6_36);
        }

    }

    /**
     * Nine-image layout: a 3x3 grid spaced with collage_other_padding instead of the six-image
     * padding. Bitmaps 0-8 fill view31 to view39 row by row.
     */
    private void setLayoutOption9_1(int widthPixels) {

        int paddingInDP=(int) (getResources().getDimension(R.dimen.collage_other_padding) / getResources().getDisplayMetrics().density);

        // Width removes four paddings but height removes two, so cells are slightly taller than
        // wide. Example: 1080 px and a 12 px padding give width (1080 - 48) / 3 = 344 and height
        // (1080 - 24) / 3 = 352.
        imageWidth=(widthPixels- (Utils.dpToPx(this,paddingInDP ) *4))/3;
        imageHeight=(widthPixels- (Utils.dpToPx(this,paddingInDP ) *2))/3;

        // Unlike the six-image layouts, both frame sides here add four paddings, so every frame is
        // square. The example gives (48 + 1080) / 3 = 376 per side.
        frame31.getLayoutParams().height=((int)getResources().getDimension(R.dimen.collage_other_padding)*4+widthPixels)/3;
        frame31.getLayoutParams().width=((int)getResources().getDimension(R.dimen.collage_other_padding)*4+widthPixels)/3;

        frame32.getLayoutParams().height=((int)getResources().getDimension(R.dimen.collage_other_padding)*4+widthPixels)/3;
        frame32.getLayoutParams().width=((int)getResources().getDimension(R.dimen.collage_other_padding)*4+widthPixels)/3;

        frame33.getLayoutParams().height=((int)getResources().getDimension(R.dimen.collage_other_padding)*4+widthPixels)/3;
        frame33.getLayoutParams().width=((int)getResources().getDimension(R.dimen.collage_other_padding)*4+widthPixels)/3;

        frame34.getLayoutParams().height=((int)getResources().getDimension(R.dimen.collage_other_padding)*4+widthPixels)/3;
        frame34.getLayoutParams().width=((int)getResources().getDimension(R.dimen.collage_other_padding)*4+widthPixels)/3;


        frame35.getLayoutParams().height=((int)getResources().getDimension(R.dimen.collage_other_padding)*4+widthPixels)/3;
        frame35.getLayoutParams().width=((int)getResources().getDimension(R.dimen.collage_other_padding)*4+widthPixels)/3;

        frame36.getLayoutParams().height=((int)getResources().getDimension(R.dimen.collage_other_padding)*4+widthPixels)/3;
        frame36.getLayoutParams().width=((int)getResources().getDimension(R.dimen.collage_other_padding)*4+widthPixels)/3;

        frame37.getLayoutParams().height=((int)getResources().getDimension(R.dimen.collage_other_padding)*4+widthPixels)/3;
        frame37.getLayoutParams().width=((int)getResources().getDimension(R.dimen.collage_other_padding)*4+widthPixels)/3;

        frame38.getLayoutParams().height=((int)getResources().getDimension(R.dimen.collage_other_padding)*4+widthPixels)/3;
        frame38.getLayoutParams().width=((int)getResources().getDimension(R.dimen.collage_other_padding)*4+widthPixels)/3;

        frame39.getLayoutParams().height=((int)getResources().getDimension(R.dimen.collage_other_padding)*4+widthPixels)/3;
        frame39.getLayoutParams().width=((int)getResources().getDimension(R.dimen.collage_other_padding)*4+widthPixels)/3;

        scroll31.getLayoutParams().height=imageHeight;
        scroll31.getLayoutParams().width=imageWidth;

        scroll32.getLayoutParams().height=imageHeight;
        scroll32.getLayoutParams().width=imageWidth;
        scroll33.getLayoutParams().height=imageHeight;
        scroll33.getLayoutParams().width=imageWidth;
        scroll34.getLayoutParams().height=imageHeight;
        scroll34.getLayoutParams().width=imageWidth;

        scroll35.getLayoutParams().height=imageHeight;
        scroll35.getLayoutParams().width=imageWidth;

        scroll36.getLayoutParams().height=imageHeight;
        scroll36.getLayoutParams().width=imageWidth;

        scroll37.getLayoutParams().height=imageHeight;
        scroll37.getLayoutParams().width=imageWidth;
        scroll38.getLayoutParams().height=imageHeight;
        scroll38.getLayoutParams().width=imageWidth;

        scroll39.getLayoutParams().height=imageHeight;
        scroll39.getLayoutParams().width=imageWidth;


        horiScroll31.getLayoutParams().height=imageHeight;
        horiScroll31.getLayoutParams().width=imageWidth;

        horiScroll32.getLayoutParams().height=imageHeight;
        horiScroll32.getLayoutParams().width=imageWidth;

        horiScroll33.getLayoutParams().height=imageHeight;
        horiScroll33.getLayoutParams().width=imageWidth;

        horiScroll34.getLayoutParams().height=imageHeight;
        horiScroll34.getLayoutParams().width=imageWidth;

        horiScroll35.getLayoutParams().height=imageHeight;
        horiScroll35.getLayoutParams().width=imageWidth;

        horiScroll36.getLayoutParams().height=imageHeight;
        horiScroll36.getLayoutParams().width=imageWidth;

        horiScroll37.getLayoutParams().height=imageHeight;
        horiScroll37.getLayoutParams().width=imageWidth;

        horiScroll38.getLayoutParams().height=imageHeight;
        horiScroll38.getLayoutParams().width=imageWidth;

        horiScroll39.getLayoutParams().height=imageHeight;
        horiScroll39.getLayoutParams().width=imageWidth;

        // Requires at least nine bitmaps. Any shorter list skips binding entirely rather than
        // filling part of the grid.
        if(Constants.selectedFIlteredImagesBitmap!=null&&Constants.selectedFIlteredImagesBitmap.size()>8) {
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, imageHeight, view31);
        setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight, view32);
        setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight, view33);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth, imageHeight, view34);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth, imageHeight, view35);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(5), imageWidth, imageHeight, view36);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(6), imageWidth, imageHeight, view37);
        setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(7), imageWidth, imageHeight, view38);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(8), imageWidth, imageHeight, view39);
        }

        // Called outside the bitmap check, so the logo is placed even when no images were bound.
        setLogoInLayout();

    }

    /**
     * Sizes the nine cells of layout 9_2 for a screen width in pixels. Every field used here must
     * already hold its view with layout params, or this throws NullPointerException. Assigning
     * into the existing LayoutParams does not request a layout, so the sizes take effect at the
     * next layout pass.
     */
    private void setLayoutOption9_2(int screenWidth) {
        // The padding dimension comes back in pixels. Dividing by density and casting to int keeps
        // only whole dp, so the value Utils.dpToPx returns later can be smaller than the raw
        // dimension the frame sizes below use.
        int extraPadding = (int) (getResources().getDimension(R.dimen.collage_other_padding) / getResources().getDisplayMetrics().density);

        // Call the dpToPx result p. With screenWidth 1080 and p 30, imageWidth = (1080 - 60) / 4 =
        // 255 and imageHeight = (1080 - 90) / 4 = 247, because integer division drops the .5.
        // Width subtracts two paddings and height three, so the small cells are not square.
        imageWidth = (screenWidth - (Utils.dpToPx(CollageActivity.this, extraPadding) * 2)) / 4;
        imageHeight = (screenWidth - (Utils.dpToPx(CollageActivity.this, extraPadding) * 3)) / 4;
        // Cell 5 is the tall cell here: half the width and the full height less three paddings,
        // e.g. 510 by 990 with the numbers above.
        imageWidth1 = (screenWidth - (Utils.dpToPx(CollageActivity.this, extraPadding) * 2)) / 2;
        imageHeight1 = (screenWidth - (Utils.dpToPx(CollageActivity.this, extraPadding) * 3));

        // Frames add the padding instead of subtracting it, so each frame is larger than its
        // cell's scroll views. With screenWidth 1080 and a 30 px dimension, (1080 + 120) / 4 =
        // 300, against a 255 by 247 scroll view.
        frame9_11.getLayoutParams().height = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_11.getLayoutParams().width = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_12.getLayoutParams().height = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_12.getLayoutParams().width = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_13.getLayoutParams().height = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_13.getLayoutParams().width = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_14.getLayoutParams().height = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_14.getLayoutParams().width = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;

        // The large frame takes the full sum as height and half of it as width, e.g. 1200 high by
        // 600 wide, matching the tall shape of cell 5.
        frame9_15.getLayoutParams().height = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4));
        frame9_15.getLayoutParams().width = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 2;
        frame9_16.getLayoutParams().height = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_16.getLayoutParams().width = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_17.getLayoutParams().height = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_17.getLayoutParams().width = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_18.getLayoutParams().height = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_18.getLayoutParams().width = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_19.getLayoutParams().height = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_19.getLayoutParams().width = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;

        //set ScrollView height and width
        scroll9_11.getLayoutParams().height = imageHeight;
        scroll9_11.getLayoutParams().width = imageWidth;
        scroll9_12.getLayoutParams().height = imageHeight;
        scroll9_12.getLayoutParams().width = imageWidth;
        scroll9_13.getLayoutParams().height = imageHeight;
        scroll9_13.getLayoutParams().width = imageWidth;
        scroll9_14.getLayoutParams().height = imageHeight;
        scroll9_14.getLayoutParams().width = imageWidth;
        scroll9_15.getLayoutParams().height = imageHeight1;
        scroll9_15.getLayoutParams().width = imageWidth1;
        scroll9_16.getLayoutParams().height = imageHeight;
        scroll9_16.getLayoutParams().width = imageWidth;
        scroll9_17.getLayoutParams().height = imageHeight;
        scroll9_17.getLayoutParams().width = imageWidth;
        scroll9_18.getLayoutParams().height = imageHeight;
        scroll9_18.getLayoutParams().width = imageWidth;
        scroll9_19.getLayoutParams().height = imageHeight;
        scroll9_19.getLayoutParams().width = imageWidth;

        // Both scroll views of a cell get identical sizes. The large cell uses imageWidth1 and
        // imageHeight1 in both.
        horiScroll9_11.getLayoutParams().height = imageHeight;
        horiScroll9_11.getLayoutParams().width = imageWidth;
        horiScroll9_12.getLayoutParams().height = imageHeight;
        horiScroll9_12.getLayoutParams().width = imageWidth;
        horiScroll9_13.getLayoutParams().height = imageHeight;
        horiScroll9_13.getLayoutParams().width = imageWidth;
        horiScroll9_14.getLayoutParams().height = imageHeight;
        horiScroll9_14.getLayoutParams().width = imageWidth;
        horiScroll9_15.getLayoutParams().height = imageHeight1;
        horiScroll9_15.getLayoutParams().width = imageWidth1;
        horiScroll9_16.getLayoutParams().height = imageHeight;
        horiScroll9_16.getLayoutParams().width = imageWidth;
        horiScroll9_17.getLayoutParams().height = imageHeight;
        horiScroll9_17.getLayoutParams().width = imageWidth;
        horiScroll9_18.getLayoutParams().height = imageHeight;
        horiScroll9_18.getLayoutParams().width = imageWidth;
        horiScroll9_19.getLayoutParams().height = imageHeight;
        horiScroll9_19.getLayoutParams().width = imageWidth;

        // Indices 0 to 8 are read, so at least nine bitmaps are required. With a null list or
        // fewer than nine, the cells keep the sizes set above but no image is placed. Bitmaps past
        // index 8 are ignored.
        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 8) {
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, imageHeight, view9_11);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight, view9_12);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight, view9_13);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth, imageHeight, view9_14);
            // Bitmap index 4 always goes to the large cell, so the list order decides which
            // picture gets the big slot.
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth1, imageHeight1, view9_15);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(5), imageWidth, imageHeight, view9_16);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(6), imageWidth, imageHeight, view9_17);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(7), imageWidth, imageHeight, view9_18);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(8), imageWidth, imageHeight, view9_19);
        }

        // Runs whether or not images were placed.
        setLogoInLayout();
    }

    /**
     * Same steps and preconditions as setLayoutOption9_2, applied to the 9_2x views. Only the
     * shape of cell 5 differs.
     */
    private void setLayoutOption9_3(int screenWidth) {
        int extraPadding = (int) (getResources().getDimension(R.dimen.collage_other_padding) / getResources().getDisplayMetrics().density);

        imageWidth = (screenWidth - (Utils.dpToPx(CollageActivity.this, extraPadding) * 2)) / 4;
        imageHeight = (screenWidth - (Utils.dpToPx(CollageActivity.this, extraPadding) * 3)) / 4;
        // Here cell 5 is the wide cell, the mirror of setLayoutOption9_2: full width less three
        // paddings by half the height, e.g. 990 wide by 510 high with screenWidth 1080 and p 30.
        imageWidth1 = (screenWidth - (Utils.dpToPx(CollageActivity.this, extraPadding) * 3));
        imageHeight1 = (screenWidth - (Utils.dpToPx(CollageActivity.this, extraPadding) * 2)) / 2;

        frame9_21.getLayoutParams().height = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_21.getLayoutParams().width = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_22.getLayoutParams().height = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_22.getLayoutParams().width = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_23.getLayoutParams().height = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_23.getLayoutParams().width = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_24.getLayoutParams().height = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_24.getLayoutParams().width = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;

        // The large frame takes half the sum as height and the full sum as width, e.g. 600 high by
        // 1200 wide, matching the wide shape of cell 5.
        frame9_25.getLayoutParams().height = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 2;
        frame9_25.getLayoutParams().width = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4));
        frame9_26.getLayoutParams().height = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_26.getLayoutParams().width = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_27.getLayoutParams().height = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_27.getLayoutParams().width = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_28.getLayoutParams().height = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_28.getLayoutParams().width = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_29.getLayoutParams().height = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;
        frame9_29.getLayoutParams().width = (screenWidth + ((int) getResources().getDimension(R.dimen.collage_other_padding) * 4)) / 4;

        // set ScrollView height and width
        scroll9_21.getLayoutParams().height = imageHeight;
        scroll9_21.getLayoutParams().width = imageWidth;
        scroll9_22.getLayoutParams().height = imageHeight;
        scroll9_22.getLayoutParams().width = imageWidth;
        scroll9_23.getLayoutParams().height = imageHeight;
        scroll9_23.getLayoutParams().width = imageWidth;
        scroll9_24.getLayoutParams().height = imageHeight;
        scroll9_24.getLayoutParams().width = imageWidth;
        scroll9_25.getLayoutParams().height = imageHeight1;
        scroll9_25.getLayoutParams().width = imageWidth1;
        scroll9_26.getLayoutParams().height = imageHeight;
        scroll9_26.getLayoutParams().width = imageWidth;
        scroll9_27.getLayoutParams().height = imageHeight;
        scroll9_27.getLayoutParams().width = imageWidth;
        scroll9_28.getLayoutParams().height = imageHeight;
        scroll9_28.getLayoutParams().width = imageWidth;
        scroll9_29.getLayoutParams().height = imageHeight;
        scroll9_29.getLayoutParams().width = imageWidth;

        horiScroll9_21.getLayoutParams().height = imageHeight;
        horiScroll9_21.getLayoutParams().width = imageWidth;
        horiScroll9_22.getLayoutParams().height = imageHeight;
        horiScroll9_22.getLayoutParams().width = imageWidth;
        horiScroll9_23.getLayoutParams().height = imageHeight;
        horiScroll9_23.getLayoutParams().width = imageWidth;
        horiScroll9_24.getLayoutParams().height = imageHeight;
        horiScroll9_24.getLayoutParams().width = imageWidth;
        horiScroll9_25.getLayoutParams().height = imageHeight1;
        horiScroll9_25.getLayoutParams().width = imageWidth1;
        horiScroll9_26.getLayoutParams().height = imageHeight;
        horiScroll9_26.getLayoutParams().width = imageWidth;
        horiScroll9_27.getLayoutParams().height = imageHeight;
        horiScroll9_27.getLayoutParams().width = imageWidth;
        horiScroll9_28.getLayoutParams().height = imageHeight;
        horiScroll9_28.getLayoutParams().width = imageWidth;
        horiScroll9_29.getLayoutParams().height = imageHeight;
        horiScroll9_29.getLayoutParams().width = imageWidth;

        // Same nine-bitmap rule as in setLayoutOption9_2, with index 4 going to the wide cell.
        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 8) {
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, imageHeight, view9_21);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight, view9_22);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight, view9_23);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth, imageHeight, view9_24);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth1, imageHeight1, view9_25);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(5), imageWidth, imageHeight, view9_26);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(6), imageWidth, imageHeight, view9_27);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(7), imageWidth, imageHeight, view9_28);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(8), imageWidth, imageHeight, view9_29);
        }

        setLogoInLayout();
    }

    private void setLayoutOption9_4(int size) {
        int padding = (int) (getResources().getDimension(R.dimen.collage_other_padding) / getResources().getDisplayMetrics().density);
        // Padding is turned from pixels back to dp and then to pixels again. With size 1000 and 10
        // px padding, small cells are 245 wide and 242 high, and large cells are 485 wide and 490
        // high.
        imageWidth = ((size - Utils.dpToPx(this, padding) * 2) / 4);
        imageHeight = (size - Utils.dpToPx(this, padding) * 3) / 4;
        imageWidth1 = (size - Utils.dpToPx(this, padding) * 3) / 2;

        imageHeight1 = (size - Utils.dpToPx(this, padding) * 2) / 2;

        // Frames are sized from size plus four paddings using integer division. With size 1000 and
        // 10 px padding, a half frame is 520 and a quarter frame is 260.
        frame9_31.getLayoutParams().height = (size + (int) getResources().getDimension(R.dimen.collage_other_padding) * 4) / 2;
        frame9_31.getLayoutParams().width = (size + (int) getResources().getDimension(R.dimen.collage_other_padding) * 4) / 2;

        frame9_32.getLayoutParams().height = (size + (int) getResources().getDimension(R.dimen.collage_other_padding) * 4) / 4;
        frame9_32.getLayoutParams().width = (size + (int) getResources().getDimension(R.dimen.collage_other_padding) * 4) / 2;

        frame9_33.getLayoutParams().height = (size + (int) getResources().getDimension(R.dimen.collage_other_padding) * 4) / 4;
        frame9_33.getLayoutParams().width = (size + (int) getResources().getDimension(R.dimen.collage_other_padding) * 4) / 4;

        frame9_34.getLayoutParams().height = (size + (int) getResources().getDimension(R.dimen.collage_other_padding) * 4) / 4;
        frame9_34.getLayoutParams().width = (size + (int) getResources().getDimension(R.dimen.collage_other_padding) * 4) / 4;

        frame9_35.getLayoutParams().height = (size + (int) getResources().getDimension(R.dimen.collage_other_padding) * 4) / 4;
        frame9_35.getLayoutParams().width = (size + (int) getResources().getDimension(R.dimen.collage_other_padding) * 4) / 4;

        frame9_36.getLayoutParams().height = (size + (int) getResources().getDimension(R.dimen.collage_other_padding) * 4) / 4;
        frame9_36.getLayoutParams().width = (size + (int) getResources().getDimension(R.dimen.collage_other_padding) * 4) / 4;

        frame9_37.getLayoutParams().height = (size + (int) getResources().getDimension(R.dimen.collage_other_padding) * 4) / 2;
        frame9_37.getLayoutParams().width = (size + (int) getResources().getDimension(R.dimen.collage_other_padding) * 4) / 2;

        frame9_38.getLayoutParams().height = (size + (int) getResources().getDimension(R.dimen.collage_other_padding) * 4) / 4;
        frame9_38.getLayoutParams().width = (size + (int) getResources().getDimension(R.dimen.collage_other_padding) * 4) / 4;

        frame9_39.getLayoutParams().height = (size + (int) getResources().getDimension(R.dimen.collage_other_padding) * 4) / 4;
        frame9_39.getLayoutParams().width = (size + (int) getResources().getDimension(R.dimen.collage_other_padding) * 4) / 4;


        // The vertical and horizontal scroll containers of each cell get identical sizes. Cells 31
        // and 37 are large, cell 32 is wide and short, and the rest are small.
        scroll9_31.getLayoutParams().height = imageHeight1;
        scroll9_31.getLayoutParams().width = imageWidth1;

        scroll9_32.getLayoutParams().height = imageHeight;
        scroll9_32.getLayoutParams().width = imageWidth1;

        scroll9_33.getLayoutParams().height = imageHeight;
        scroll9_33.getLayoutParams().width = imageWidth;

        scroll9_34.getLayoutParams().height = imageHeight;
        scroll9_34.getLayoutParams().width = imageWidth;

        scroll9_35.getLayoutParams().height = imageHeight;
        scroll9_35.getLayoutParams().width = imageWidth;

        scroll9_36.getLayoutParams().height = imageHeight;
        scroll9_36.getLayoutParams().width = imageWidth;

        scroll9_37.getLayoutParams().height = imageHeight1;
        scroll9_37.getLayoutParams().width = imageWidth1;
        scroll9_38.getLayoutParams().height = imageHeight;
        scroll9_38.getLayoutParams().width = imageWidth;

        scroll9_39.getLayoutParams().height = imageHeight;
        scroll9_39.getLayoutParams().width = imageWidth;


        horiScroll9_31.getLayoutParams().height = imageHeight1;
        horiScroll9_31.getLayoutParams().width = imageWidth1;

        horiScroll9_32.getLayoutParams().height = imageHeight;
        horiScroll9_32.getLayoutParams().width = imageWidth1;

        horiScroll9_33.getLayoutParams().height = imageHeight;
        horiScroll9_33.getLayoutParams().width = imageWidth;

        horiScroll9_34.getLayoutParams().height = imageHeight;
        horiScroll9_34.getLayoutParams().width = imageWidth;

        horiScroll9_35.getLayoutParams().height = imageHeight;
        horiScroll9_35.getLayoutParams().width = imageWidth;

        horiScroll9_36.getLayoutParams().height = imageHeight;
        horiScroll9_36.getLayoutParams().width = imageWidth;

        horiScroll9_37.getLayoutParams().height = imageHeight1;
        horiScroll9_37.getLayoutParams().width = imageWidth1;

        horiScroll9_38.getLayoutParams().height = imageHeight;
        horiScroll9_38.getLayoutParams().width = imageWidth;

        horiScroll9_39.getLayoutParams().height = imageHeight;
        horiScroll9_39.getLayoutParams().width = imageWidth;


        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 7) {
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth1, imageHeight1, view9_31);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth1, imageHeight, view9_32);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight, view9_33);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth, imageHeight, view9_34);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth, imageHeight, view9_35);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(5), imageWidth, imageHeight, view9_36);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(6), imageWidth1, imageHeight1, view9_37);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(7), imageWidth, imageHeight, view9_38);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(8), imageWidth, imageHeight, view9_39);
        }
        setLogoInLayout();
    }


    private void showDialog(String message) {
        // Any dialog still showing is closed first, so only one progress dialog is held at a time.
        dismissDialog();
        progressDialog = new CustomProgressDialog(this);
        progressDialog.setMessage(message);
        // The user cannot close it; dismissDialog must be called to remove it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void dismissDialog() {
        // A failure while closing the dialog is only printed, so callers never get an exception
        // from closing it.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Set Filters Images With Adapter
    private void setImageFiltersAdapter() {
        // The preview thumbnails are all cut from the first selected image, so
        // selectedImagesBitmap must hold at least one image here.
        Bitmap smallBitmap = ThumbnailUtils.extractThumbnail(Constants.selectedImagesBitmap.get(0), (int) getResources().getDimension(R.dimen.thumbnail_size), (int) getResources().getDimension(R.dimen.thumbnail_size));
        // The thumbnail store and list are emptied first, so calling this again does not add
        // duplicate filter entries.
        ImageFilterManager.clearThumbs();
        thumbnailFilterList.clear();
        ImagesFilterModel imagesFilterModel = new ImagesFilterModel();
        imagesFilterModel.image = smallBitmap;
        imagesFilterModel.filterName = "Normal";

        ImageFilterManager.addThumb(imagesFilterModel);

        for (Filter filter : UIUtils.getFilterPack(this)) {
            ImagesFilterModel model = new ImagesFilterModel();
            model.image = smallBitmap;
            model.filter = filter;
            model.filterName = filter.getName();
            ImageFilterManager.addThumb(model);
        }

        thumbnailFilterList.addAll(ImageFilterManager.processThumbs(this));
        // Position 0 in the adapter is the "Normal" entry, which has no filter. Every other
        // position maps to the filter at the same index in thumbnailFilterList.
        filtersAdapter = new ImagesFilterAdapter(thumbnailFilterList, getApplicationContext(), 0, new DashboardDialogActivity.OnImageClickInterface() {
            @Override
            public void getCallBack(int position) {

                // The filtered list is rebuilt from scratch on every choice, so filters never
                // stack on top of earlier ones.
                Constants.selectedFIlteredImagesBitmap = new ArrayList<>();
                for (int i = 0; i < Constants.selectedImagesBitmap.size(); i++) {
                    if (position == 0) {
                        Bitmap bitmap = Constants.selectedImagesBitmap.get(i).copy(Bitmap.Config.ARGB_8888, true);
                        Constants.selectedFIlteredImagesBitmap.add(bitmap);
                    } else {
                        // The filter gets a mutable ARGB_8888 copy, so the images in
                        // selectedImagesBitmap stay unchanged for the next choice.
                        Bitmap bitmap = Constants.selectedImagesBitmap.get(i).copy(Bitmap.Config.ARGB_8888, true);
                        Constants.selectedFIlteredImagesBitmap.add(thumbnailFilterList.get(position).filter.processFilter(bitmap));
                    }
                }
                filtersAdapter.notifyDataSetChanged();

                // The current layout is redrawn for the image count with the same fourCollagePos
                // index for every count. Counts outside 2 to 9 redraw nothing.
                if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() == 4) {
                    setFourCollageAdapter(fourCollagePos);
                } else if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() == 2) {
                    setTwoCollageAdapter(fourCollagePos);
                } else if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() == 3) {
                    setThreeCollageAdapter(fourCollagePos);
                } else if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() == 5) {
                    setFiveCollageAdapter(fourCollagePos);
                } else if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() == 6) {
                    setSixCollageAdapter(fourCollagePos);
                } else if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() == 7) {
                    setSevenCollageAdapter(fourCollagePos);
                } else if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() == 8) {
                    setEightCollageAdapter(fourCollagePos);
                } else if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() == 9) {
                    setNineCollageAdapter(fourCollagePos);
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        filters_image_recycler.setLayoutManager(layoutManager);
        filters_image_recycler.setAdapter(filtersAdapter);
    }

    private void setFourCollageAdapter(int pos) {
        frame4_1.setVisibility(View.GONE);
        frame4_2.setVisibility(View.GONE);
        frame4_3.setVisibility(View.GONE);
        frame4_4.setVisibility(View.GONE);
        frame4_5.setVisibility(View.GONE);
        frame4_6.setVisibility(View.GONE);

        // Only one of the six grid frames stays visible. Any pos above 4 falls through to the
        // sixth frame.
        if (is_basic_frames) {
            photoSorter.setVisibility(View.GONE);
            if (pos == 0) {
                frame4_1.setVisibility(View.VISIBLE);
                setLayoutOption4_1(frameWidth);
            } else if (pos == 1) {
                frame4_2.setVisibility(View.VISIBLE);
                setLayoutOption4_2(frameWidth);
            } else if (pos == 2) {
                frame4_3.setVisibility(View.VISIBLE);
                setLayoutOption4_3(frameWidth);
            } else if (pos == 3) {
                frame4_4.setVisibility(View.VISIBLE);
                setLayoutOption4_4(frameWidth);
            } else if (pos == 4) {
                frame4_5.setVisibility(View.VISIBLE);
                setLayoutOption4_5(frameWidth);
            } else {
                frame4_6.setVisibility(View.VISIBLE);
                setLayoutOption4_6(frameWidth);
            }
        } else {
            // Shape mode replaces the grid frames with the free-form view.
            photoSorter.setVisibility(View.VISIBLE);
            setShapeCollage(pos);
        }
    }

    private void setTwoCollageAdapter(int pos) {
        frame2_1.setVisibility(View.GONE);
        frame2_2.setVisibility(View.GONE);

        if (is_basic_frames) {
            photoSorter.setVisibility(View.GONE);
            // Any pos other than 0 picks the second two-image frame.
            if (pos == 0) {
                frame2_1.setVisibility(View.VISIBLE);
                setLayoutOption2_1(frameWidth);
            } else {
                frame2_2.setVisibility(View.VISIBLE);
                setLayoutOption2_2(frameWidth);
            }
        } else {
            photoSorter.setVisibility(View.VISIBLE);
            setShapeCollage(pos);
        }
    }

    private void setShapeCollage(int pos) {
        // The static image lists and the drawable list are shared with PromotionView. They are
        // emptied before a new layout is added, so old pieces do not stay on screen.
        PromotionView.mImages.clear();
        PromotionView.arrBitmap.clear();
        photoSorter.Drawable.clear();
        // Alpha 00 makes the background fully transparent.
        photoSorter.setBackgroundColor(Color.parseColor("#00ffffff"));

        String json1 = Utils.getJsonFromAssets(getApplicationContext(), "hexa.json");
        String json2 = Utils.getJsonFromAssets(getApplicationContext(), "shapes.json");

        Gson gson = new Gson();

        CollageShapeModel collageShapeModel = gson.fromJson(json1, CollageShapeModel.class);
        CollageCustomShapeModel collageCustomShapeModel = gson.fromJson(json2, CollageCustomShapeModel.class);

        // The first layout entry matching the image count decides; its shape type selects the clip path
        for (int jsonList = 0; jsonList < collageCustomShapeModel.getData().size(); jsonList++) {
            if (collageCustomShapeModel.getData().get(jsonList).getImageCount() == Constants.selectedFIlteredImagesBitmap.size()) {
                // If the first matching entry has no layout at pos, the loop stops and nothing is
                // drawn.
                if (collageCustomShapeModel.getData().get(jsonList).getValues().size() > pos) {
                    CollagePath clip_path = null;
                    for (int i = 0; i < collageShapeModel.getShapes().size(); i++) {
                        // The first shape whose name equals the layout's type supplies the clip
                        // path.
                        if (collageShapeModel.getShapes().get(i).getShape().contentEquals(collageCustomShapeModel.getData().get(jsonList).getValues().get(pos).getType())) {
                            clip_path = (collageShapeModel.getShapes().get(i).getClipPath());
                            break;
                        }
                    }
                    setCustomShapeLayot(collageCustomShapeModel.getData().get(jsonList).getValues().get(pos), clip_path);
                    return;
                }
                break;
            }
        }
    }

    private void setCustomShapeLayot(CustomShapeValue value, CollagePath clip_path) {
        // This overrides the field's starting value of 1120 every time a shape layout is built, so
        // the scale factor depends only on customDeviceWeidth.
        customWidthreq = 1080;

        // Layout coordinates from shapes.json are scaled by customDeviceWeidth / customWidthreq,
        // 400 / 1080 ≈ 0.370; an object at x = 540 with width 270 spans 200 to 300 on screen, so
        // its width becomes 100.
        float scaleValue = customDeviceWeidth / customWidthreq;
        PromotionView.mImages.clear();
        PromotionView.arrBitmap.clear();
        photoSorter.Drawable.clear();

        // Object i is filled with filtered image i, so a layout entry must not list more objects
        // than there are selected images.
        for (int i = 0; i < value.getObjs().size(); i++) {

            float startX = (value.getObjs().get(i).getX()) * scaleValue;
            float startY = (value.getObjs().get(i).getY()) * scaleValue;
            float endX = (value.getObjs().get(i).getX() + value.getObjs().get(i).getWidth()) * scaleValue;
            float endY = (value.getObjs().get(i).getY() + value.getObjs().get(i).getHeight()) * scaleValue;

            CollageModelClass bean = new CollageModelClass();
            bean.setBitmpPos(i);
            bean.setBorderRadius(0);
            bean.setBorderWidth(0);
            bean.setCircleShape(false);

            // The image is first cropped to a square whose side is the clip path width scaled the
            // same way, so the shape mask is applied at screen scale before stretching.
            Bitmap tempBitmapforShape = ThumbnailUtils.extractThumbnail(Constants.selectedFIlteredImagesBitmap.get(i), (int) (clip_path.getWidth() * scaleValue), (int) (clip_path.getWidth() * scaleValue));
            Bitmap shapeBitmap = getCustomShapeBitmap(tempBitmapforShape, clip_path);

            int width = (int) ((value.getObjs().get(i).getWidth()) * scaleValue);
            int height = (int) ((value.getObjs().get(i).getHeight()) * scaleValue);
            // Width and height are truncated to whole pixels, so the drawn bitmap can be up to one
            // pixel smaller than the float bounds set below.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(shapeBitmap, width, height, true);

            float minX = startX;
            float minY = startY;
            float maxX = endX;
            float maxY = endY;

            bean.setImage(scaledBitmap);
            bean.setText(false);
            bean.setClickable(true);
            bean.setDragble(true);
            bean.setEnable(true);
            bean.setComment("image");
            bean.setAnchor(("center"));
            bean.setmAngle(0);
            bean.setmMaxX(maxX);
            bean.setmMaxY(maxY);
            bean.setmMinX(minX);
            bean.setmMinY(minY);
            bean.setmWidth(width);
            bean.setmHeight(height);
            // The centre is the midpoint of the unrounded bounds, not of the truncated bitmap
            // size.
            bean.setmCenterX((minX + maxX) / 2F);
            bean.setmCenterY((minY + maxY) / 2F);

            PromotionView.arrBitmap.add(bean);
            photoSorter.Drawable.add(new BitmapDrawable(getResources(), scaledBitmap));
        }
        // Both calls come only after every bean and drawable is added, so the view starts with the
        // full set of pieces.
        photoSorter.addInit(this);
        photoSorter.loadImagesWithCenter(this);
    }


    // Builds a path from SVG-like commands scaled to the device width and masks the bitmap with it.
    private Bitmap getCustomShapeBitmap(Bitmap bitmap, CollagePath path_object) {

        Bitmap output;

        // Reset on every call, so the 1120 set at the field never reaches the scale factor below.
        // Path data is taken to be authored for a 1080-wide canvas.
        customWidthreq = 1080;

        // Factor from path units to output pixels. With 400 / 1080 ≈ 0.37, a path width of 1080
        // gives a 400 x 400 output.
        float percent = customDeviceWeidth / customWidthreq;

        // Both sides use getWidth(), so the output is always square and the path's height is never
        // read.
        output = Bitmap.createBitmap((int) (percent * path_object.getWidth()), (int) (percent * path_object.getWidth()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();

        Path path = new Path();
        {

            float prevX = 0;
            float prevY = 0;

            Rect rect = new Rect(0, 0, (int) (percent * path_object.getWidth()), (int) (percent * path_object.getWidth()));
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);

            try {
                for (int i = 0; i < path_object.getPath().size(); i++) {

                    String command = "";
                    List<Double> args = new ArrayList<>();
                    for (int j = 0; j < path_object.getPath().get(i).size(); j++) {
                        if (j == 0) {
                            command = (path_object.getPath().get(i).get(j)).toString();
                        } else {
                            args.add((Double) path_object.getPath().get(i).get(j));
                        }
                    }

                    // Each entry is a command letter followed by its Double arguments. An entry
                    // with the wrong argument count, or an unlisted letter, is skipped without
                    // moving the current point.
                    if ((command.contentEquals("m") || command.contentEquals("M")) && args.size() == 2) {

                        // "m" sets the current point to the scaled coordinates as given; the
                        // previous point is not added.
                        prevX = args.get(0).floatValue() * percent;
                        prevY = args.get(1).floatValue() * percent;
                        path.moveTo(prevX, prevY);
                    } else if (command.contentEquals("l") && args.size() == 2) {

                        // prevX/prevY always hold the current point in output pixels, so relative
                        // commands add a scaled offset to them.
                        prevX = prevX + args.get(0).floatValue() * percent;
                        prevY = prevY + args.get(1).floatValue() * percent;
                        path.lineTo(prevX, prevY);
                    } else if (command.contentEquals("L") && args.size() == 2) {

                        prevX = args.get(0).floatValue() * percent;
                        prevY = args.get(1).floatValue() * percent;
                        path.lineTo(prevX, prevY);
                    } else if (command.contentEquals("h") && args.size() == 1) {

                        prevX += args.get(0).floatValue() * percent;
                        prevY += 0;
                        path.lineTo(prevX, prevY);
                    } else if (command.contentEquals("v") && args.size() == 1) {

                        prevX += 0;
                        prevY += args.get(0).floatValue() * percent;
                        path.lineTo(prevX, prevY);
                    } else if (command.contentEquals("H") && args.size() == 1) {

                        prevX = args.get(0).floatValue() * percent;
                        path.lineTo(prevX, prevY);
                    } else if (command.contentEquals("V") && args.size() == 1) {

                        prevY = args.get(0).floatValue() * percent;
                        path.lineTo(prevX, prevY);
                    } else if (command.contentEquals("c") && args.size() == 6) {

                        path.cubicTo(prevX + args.get(0).floatValue() * percent, prevY + args.get(1).floatValue() * percent,
                                prevX + args.get(2).floatValue() * percent, prevY + args.get(3).floatValue() * percent,
                                prevX + args.get(4).floatValue() * percent, prevY + args.get(5).floatValue() * percent);
                        // The end point of a relative curve is measured from the point before the
                        // curve, so prevX/prevY may only change after cubicTo has used them.
                        prevX = prevX + args.get(4).floatValue() * percent;
                        prevY = prevY + args.get(5).floatValue() * percent;
                    } else if (command.contentEquals("C") && args.size() == 6) {

                        path.cubicTo(args.get(0).floatValue() * percent, args.get(1).floatValue() * percent,
                                args.get(2).floatValue() * percent, args.get(3).floatValue() * percent,
                                args.get(4).floatValue() * percent, args.get(5).floatValue() * percent);
                        prevX = args.get(4).floatValue() * percent;
                        prevY = args.get(5).floatValue() * percent;
                    }
                }
            } catch (Exception e) {
                // A non-Double argument or a malformed entry stops parsing here. The path built so
                // far is still closed and drawn below.
                e.printStackTrace();
            }
            path.close();
            canvas.drawPath(path, paint);
            // The mode must be set after the shape is drawn. SRC_IN keeps bitmap pixels only where
            // the shape left coverage. Set earlier, it would draw the shape onto a transparent
            // canvas and leave nothing.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // The same rect is used for source and destination, so the top-left square of the
            // bitmap is copied 1:1 without scaling.
            canvas.drawBitmap(bitmap, rect, rect, paint);
        }

        return output;
    }


    /**
     * Hides every three-photo frame, then shows one. Any "which" other than 0 to 2 falls through
     * to frame3_4.
     */
    private void setThreeCollageAdapter(int which) {
        frame3_1.setVisibility(View.GONE);
        frame3_2.setVisibility(View.GONE);
        frame3_3.setVisibility(View.GONE);
        frame3_4.setVisibility(View.GONE);

        if (is_basic_frames) {

            // Basic frames and the shape collage are exclusive, so photoSorter is hidden whenever
            // a LinearLayout frame is shown.
            photoSorter.setVisibility(View.GONE);
            if (which == 0) {
                frame3_1.setVisibility(View.VISIBLE);
                setLayoutOption3_1(frameWidth);
            } else if (which == 1) {
                frame3_2.setVisibility(View.VISIBLE);
                setLayoutOption3_2(frameWidth);
            } else if (which == 2) {
                frame3_3.setVisibility(View.VISIBLE);
                setLayoutOption3_3(frameWidth);
            } else {
                frame3_4.setVisibility(View.VISIBLE);
                setLayoutOption3_4(frameWidth);
            }
        } else {

            photoSorter.setVisibility(View.VISIBLE);
            setShapeCollage(which);
        }
    }

    /**
     * A "which" outside 0 to 3 leaves every five-photo frame hidden.
     */
    private void setFiveCollageAdapter(int which) {
        frame5_1.setVisibility(View.GONE);
        frame5_2.setVisibility(View.GONE);
        frame5_3.setVisibility(View.GONE);
        frame5_4.setVisibility(View.GONE);


        if (is_basic_frames) {

            photoSorter.setVisibility(View.GONE);
            if (which == 0) {
                frame5_1.setVisibility(View.VISIBLE);
                setLayoutOption5_1(frameWidth);
            } else if (which == 1) {
                frame5_2.setVisibility(View.VISIBLE);
                setLayoutOption5_2(frameWidth);
            } else if (which == 2) {
                frame5_3.setVisibility(View.VISIBLE);
                setLayoutOption5_3(frameWidth);
            } else if (which == 3) {
                frame5_4.setVisibility(View.VISIBLE);
                setLayoutOption5_4(frameWidth);
            }
        } else {

            photoSorter.setVisibility(View.VISIBLE);
            setShapeCollage(which);
        }
    }

    /**
     * This and the seven- and eight-photo adapters ignore is_basic_frames and never change
     * photoSorter's visibility.
     */
    private void setSixCollageAdapter(int which) {
        frame2.setVisibility(View.GONE);
        frame3.setVisibility(View.GONE);
        frame6_3.setVisibility(View.GONE);
        frame6_4.setVisibility(View.GONE);

        if (which == 0) {
            // Index 0 of the six-photo set uses frame2, and index 1 uses frame3.
            frame2.setVisibility(View.VISIBLE);
            setLayoutOption6_1(frameWidth);
        } else if (which == 1) {
            frame3.setVisibility(View.VISIBLE);
            setLayoutOption6_2(frameWidth);
        } else if (which == 2) {
            frame6_3.setVisibility(View.VISIBLE);
            setLayoutOption6_3(frameWidth);
        } else if (which == 3) {
            frame6_4.setVisibility(View.VISIBLE);
            setLayoutOption6_4(frameWidth);
        }
    }

    private void setSevenCollageAdapter(int which) {
        frame7_1.setVisibility(View.GONE);
        frame7_2.setVisibility(View.GONE);
        frame7_3.setVisibility(View.GONE);
        frame7_4.setVisibility(View.GONE);
        frame7_5.setVisibility(View.GONE);

        if (which == 0) {
            frame7_1.setVisibility(View.VISIBLE);
            setLayoutOption7_1(frameWidth);
        } else if (which == 1) {
            frame7_2.setVisibility(View.VISIBLE);
            setLayoutOption7_2(frameWidth);
        } else if (which == 2) {
            frame7_3.setVisibility(View.VISIBLE);
            setLayoutOption7_3(frameWidth);
        } else if (which == 3) {
            frame7_4.setVisibility(View.VISIBLE);
            setLayoutOption7_4(frameWidth);
        } else if (which == 4) {
            frame7_5.setVisibility(View.VISIBLE);
            setLayoutOption7_5(frameWidth);
        }
    }

    private void setEightCollageAdapter(int which) {
        frame8_1.setVisibility(View.GONE);
        frame8_2.setVisibility(View.GONE);
        frame8_3.setVisibility(View.GONE);
        frame8_4.setVisibility(View.GONE);

        if (which == 0) {
            frame8_1.setVisibility(View.VISIBLE);
            setLayoutOption8_1(frameWidth);
        } else if (which == 1) {
            frame8_2.setVisibility(View.VISIBLE);
            setLayoutOption8_2(frameWidth);
        } else if (which == 2) {
            frame8_3.setVisibility(View.VISIBLE);
            setLayoutOption8_3(frameWidth);
        } else if (which == 3) {
            frame8_4.setVisibility(View.VISIBLE);
            setLayoutOption8_4(frameWidth);
        }
    }

    private void setNineCollageAdapter(int which) {
        frame4.setVisibility(View.GONE);
        frame9_2.setVisibility(View.GONE);
        frame9_3.setVisibility(View.GONE);
        frame9_4.setVisibility(View.GONE);

        if (which == 0) {
            frame4.setVisibility(View.VISIBLE);
            setLayoutOption9_1(frameWidth);
        } else if (which == 1) {
            frame9_3.setVisibility(View.VISIBLE);
            setLayoutOption9_3(frameWidth);
        } else if (which == 2) {
            frame9_2.setVisibility(View.VISIBLE);
            setLayoutOption9_2(frameWidth);
        } else {
            frame9_4.setVisibility(View.VISIBLE);
            setLayoutOption9_4(frameWidth);
        }
    }


    private void setLayoutOption8_1(int frameWidth) {
        // Padding is converted from pixels to dp and truncated to an int, then turned back into
        // pixels below. A fractional dp value is rounded down, e.g. 10.5 dp becomes 10.
        int space = (int) (getResources().getDimension(R.dimen.collage_six_padding) /
                getResources().getDisplayMetrics().density);
        // Four columns by two rows share the frame width minus two paddings. With frameWidth 1000
        // and 10 px padding, each image is 245 wide and 490 tall.
        imageWidth = (frameWidth - (Utils.dpToPx(this, space) * 2)) / 4;
        imageHeight = (frameWidth - (Utils.dpToPx(this, space) * 2)) / 2;

        // Cells are sized from the raw pixel padding, not the rounded one. With padding 10 and
        // frameWidth 1000, a cell is 510 tall and 257 wide.
        frame8_01.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + frameWidth) / 2;
        frame8_01.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + frameWidth) / 4;
        frame8_02.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + frameWidth) / 2;
        frame8_02.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + frameWidth) / 4;
        frame8_03.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + frameWidth) / 2;
        frame8_03.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + frameWidth) / 4;
        frame8_04.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + frameWidth) / 2;
        frame8_04.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + frameWidth) / 4;
        frame8_05.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + frameWidth) / 2;
        frame8_05.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + frameWidth) / 4;
        // The last three cells add three paddings to the height instead of two.
        frame8_06.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + frameWidth) / 2;
        frame8_06.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + frameWidth) / 4;
        frame8_07.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + frameWidth) / 2;
        frame8_07.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + frameWidth) / 4;
        frame8_08.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + frameWidth) / 2;
        frame8_08.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + frameWidth) / 4;


        // The scroll containers take the image size, not the cell size.
        scroll8_01.getLayoutParams().height = imageHeight;
        scroll8_01.getLayoutParams().width = imageWidth;
        scroll8_02.getLayoutParams().height = imageHeight;
        scroll8_02.getLayoutParams().width = imageWidth;
        scroll8_03.getLayoutParams().height = imageHeight;
        scroll8_03.getLayoutParams().width = imageWidth;
        scroll8_04.getLayoutParams().height = imageHeight;
        scroll8_04.getLayoutParams().width = imageWidth;
        scroll8_05.getLayoutParams().height = imageHeight;
        scroll8_05.getLayoutParams().width = imageWidth;
        scroll8_06.getLayoutParams().height = imageHeight;
        scroll8_06.getLayoutParams().width = imageWidth;
        scroll8_07.getLayoutParams().height = imageHeight;
        scroll8_07.getLayoutParams().width = imageWidth;
        scroll8_08.getLayoutParams().height = imageHeight;
        scroll8_08.getLayoutParams().width = imageWidth;

        horiScroll8_01.getLayoutParams().height = imageHeight;
        horiScroll8_01.getLayoutParams().width = imageWidth;
        horiScroll8_02.getLayoutParams().height = imageHeight;
        horiScroll8_02.getLayoutParams().width = imageWidth;
        horiScroll8_03.getLayoutParams().height = imageHeight;
        horiScroll8_03.getLayoutParams().width = imageWidth;
        horiScroll8_04.getLayoutParams().height = imageHeight;
        horiScroll8_04.getLayoutParams().width = imageWidth;
        horiScroll8_05.getLayoutParams().height = imageHeight;
        horiScroll8_05.getLayoutParams().width = imageWidth;
        horiScroll8_06.getLayoutParams().height = imageHeight;
        horiScroll8_06.getLayoutParams().width = imageWidth;
        horiScroll8_07.getLayoutParams().height = imageHeight;
        horiScroll8_07.getLayoutParams().width = imageWidth;
        horiScroll8_08.getLayoutParams().height = imageHeight;
        horiScroll8_08.getLayoutParams().width = imageWidth;

        // Bitmaps are only placed when at least eight are selected. With fewer, the views keep
        // whatever they showed before.
        if (Constants.selectedFIlteredImagesBitmap != null) {
            if (Constants.selectedFIlteredImagesBitmap.size() > 7) {
                // Selected bitmaps 0 to 7 fill view8_01 to view8_08 in list order.
                setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, imageHeight, view8_01);
                setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight, view8_02);
                setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight, view8_03);
                setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth, imageHeight, view8_04);
                setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth, imageHeight, view8_05);
                setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(5), imageWidth, imageHeight, view8_06);
                setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(6), imageWidth, imageHeight, view8_07);
                setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(7), imageWidth, imageHeight, view8_08);
            }
        }

        // Runs whether or not any images were placed.
        setLogoInLayout();
    }

    //..8 Images, option 2
    private void setLayoutOption8_2(int layoutDimensions) {
        // getDimension gives pixels, and dividing by density turns the padding back into dp. The
        // int cast drops any fraction, so 21 px at density 2.0 becomes 10. px therefore holds a dp
        // value here.
        int px = (int) (getResources().getDimension(R.dimen.collage_six_padding) / getResources().getDisplayMetrics().density);

        // The side minus two paddings is split into two columns and four rows. With a 1080 px side
        // and dpToPx giving 20 px, width is (1080 - 40) / 2 = 520 and height is 1040 / 4 = 260.
        // Integer division drops any remainder, so cells can fall a pixel short of the side.
        imageWidth = (layoutDimensions - (Utils.dpToPx(this, px) * 2)) / 2;
        imageHeight = (layoutDimensions - (Utils.dpToPx(this, px) * 2)) / 4;

        // Frames use the raw pixel padding rather than the dp round trip, so they can differ by a
        // pixel from the inner sizes. With 20 px padding a frame is (40 + 1080) / 2 = 560 wide and
        // (60 + 1080) / 4 = 285 high, larger than the 520 x 260 scroll views inside it.
        frame8_11.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + layoutDimensions) / 2;
        frame8_11.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 4;

        frame8_12.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + layoutDimensions) / 2;
        frame8_12.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 4;

        frame8_13.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + layoutDimensions) / 2;
        frame8_13.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 4;

        frame8_14.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + layoutDimensions) / 2;
        frame8_14.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 4;

        frame8_15.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + layoutDimensions) / 2;
        frame8_15.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 4;

        // For cells 8_16 to 8_18 the width adds three paddings rather than two, giving (60 + 1080)
        // / 2 = 570.
        frame8_16.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 2;
        frame8_16.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 4;

        frame8_17.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 2;
        frame8_17.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 4;

        frame8_18.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 2;
        frame8_18.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 4;


        // Each cell's vertical and horizontal scroll views get the same width and height. Change
        // both together so the two containers stay matched.
        scroll8_11.getLayoutParams().height = imageHeight;
        scroll8_11.getLayoutParams().width = imageWidth;

        scroll8_12.getLayoutParams().height = imageHeight;
        scroll8_12.getLayoutParams().width = imageWidth;

        scroll8_13.getLayoutParams().height = imageHeight;
        scroll8_13.getLayoutParams().width = imageWidth;

        scroll8_14.getLayoutParams().height = imageHeight;
        scroll8_14.getLayoutParams().width = imageWidth;

        scroll8_15.getLayoutParams().height = imageHeight;
        scroll8_15.getLayoutParams().width = imageWidth;

        scroll8_16.getLayoutParams().height = imageHeight;
        scroll8_16.getLayoutParams().width = imageWidth;

        scroll8_17.getLayoutParams().height = imageHeight;
        scroll8_17.getLayoutParams().width = imageWidth;

        scroll8_18.getLayoutParams().height = imageHeight;
        scroll8_18.getLayoutParams().width = imageWidth;

        horiScroll8_11.getLayoutParams().height = imageHeight;
        horiScroll8_11.getLayoutParams().width = imageWidth;

        horiScroll8_12.getLayoutParams().height = imageHeight;
        horiScroll8_12.getLayoutParams().width = imageWidth;

        horiScroll8_13.getLayoutParams().height = imageHeight;
        horiScroll8_13.getLayoutParams().width = imageWidth;

        horiScroll8_14.getLayoutParams().height = imageHeight;
        horiScroll8_14.getLayoutParams().width = imageWidth;

        horiScroll8_15.getLayoutParams().height = imageHeight;
        horiScroll8_15.getLayoutParams().width = imageWidth;

        horiScroll8_16.getLayoutParams().height = imageHeight;
        horiScroll8_16.getLayoutParams().width = imageWidth;

        horiScroll8_17.getLayoutParams().height = imageHeight;
        horiScroll8_17.getLayoutParams().width = imageWidth;

        horiScroll8_18.getLayoutParams().height = imageHeight;
        horiScroll8_18.getLayoutParams().width = imageWidth;

        //Applying Bitmaps to Image Views
        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 7) {
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, imageHeight, view8_11);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight, view8_12);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight, view8_13);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth, imageHeight, view8_14);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth, imageHeight, view8_15);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(5), imageWidth, imageHeight, view8_16);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(6), imageWidth, imageHeight, view8_17);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(7), imageWidth, imageHeight, view8_18);
        }

        // The logo is placed whether or not the bitmaps were applied.
        setLogoInLayout();

    }


    //..8 Images, option 3
    private void setLayoutOption8_3(int layoutDimensions) {
        int px = (int) (getResources().getDimension(R.dimen.collage_six_padding) / getResources().getDisplayMetrics().density);

        // Cells default to a third of the inner side in both directions: 1040 / 3 = 346 px, with
        // the 2 px remainder dropped.
        imageWidth = (layoutDimensions - (Utils.dpToPx(this, px) * 2)) / 3;
        imageHeight = (layoutDimensions - (Utils.dpToPx(this, px) * 2)) / 3;

        // Cells 8_24 and 8_25 share a row, so they split the width in two: 1040 / 2 = 520.
        imageWidth1 = (layoutDimensions - (Utils.dpToPx(this, px) * 2)) / 2;

        // With 20 px padding, frame height is (40 + 1080) / 3 = 373 and width is (60 + 1080) / 3 =
        // 380. The half-width frames 8_24 and 8_25 are 570 wide instead.
        frame8_21.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + layoutDimensions) / 3;
        frame8_21.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 3;

        frame8_22.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + layoutDimensions) / 3;
        frame8_22.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 3;

        frame8_23.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + layoutDimensions) / 3;
        frame8_23.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 3;

        frame8_24.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + layoutDimensions) / 3;
        frame8_24.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 2;

        frame8_25.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + layoutDimensions) / 3;
        frame8_25.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 2;

        frame8_26.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + layoutDimensions) / 3;
        frame8_26.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 3;

        frame8_27.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + layoutDimensions) / 3;
        frame8_27.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 3;

        frame8_28.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + layoutDimensions) / 3;
        frame8_28.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 3;

        scroll8_21.getLayoutParams().height = imageHeight;
        scroll8_21.getLayoutParams().width = imageWidth;

        scroll8_22.getLayoutParams().height = imageHeight;
        scroll8_22.getLayoutParams().width = imageWidth;

        scroll8_23.getLayoutParams().height = imageHeight;
        scroll8_23.getLayoutParams().width = imageWidth;

        // The width imageWidth1 is shared by scroll8_24/25, horiScroll8_24/25 and the bitmaps at
        // index 3 and 4. Keep all of them in step or the image and its container disagree.
        scroll8_24.getLayoutParams().height = imageHeight;
        scroll8_24.getLayoutParams().width = imageWidth1;

        scroll8_25.getLayoutParams().height = imageHeight;
        scroll8_25.getLayoutParams().width = imageWidth1;

        scroll8_26.getLayoutParams().height = imageHeight;
        scroll8_26.getLayoutParams().width = imageWidth;

        scroll8_27.getLayoutParams().height = imageHeight;
        scroll8_27.getLayoutParams().width = imageWidth;

        scroll8_28.getLayoutParams().height = imageHeight;
        scroll8_28.getLayoutParams().width = imageWidth;

        horiScroll8_21.getLayoutParams().height = imageHeight;
        horiScroll8_21.getLayoutParams().width = imageWidth;

        horiScroll8_22.getLayoutParams().height = imageHeight;
        horiScroll8_22.getLayoutParams().width = imageWidth;

        horiScroll8_23.getLayoutParams().height = imageHeight;
        horiScroll8_23.getLayoutParams().width = imageWidth;

        horiScroll8_24.getLayoutParams().height = imageHeight;
        horiScroll8_24.getLayoutParams().width = imageWidth1;

        horiScroll8_25.getLayoutParams().height = imageHeight;
        horiScroll8_25.getLayoutParams().width = imageWidth1;

        horiScroll8_26.getLayoutParams().height = imageHeight;
        horiScroll8_26.getLayoutParams().width = imageWidth;

        horiScroll8_27.getLayoutParams().height = imageHeight;
        horiScroll8_27.getLayoutParams().width = imageWidth;

        horiScroll8_28.getLayoutParams().height = imageHeight;
        horiScroll8_28.getLayoutParams().width = imageWidth;

        //Applying Bitmaps to Image Views
        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 7) {
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, imageHeight, view8_21);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight, view8_22);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight, view8_23);

            // Bitmaps 3 and 4 are resized to the wider cell size used for their containers, not to
            // imageWidth.
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth1, imageHeight, view8_24);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth1, imageHeight, view8_25);

            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(5), imageWidth, imageHeight, view8_26);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(6), imageWidth, imageHeight, view8_27);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(7), imageWidth, imageHeight, view8_28);
        }

        setLogoInLayout();
    }


    //..8 Images, option 4
    private void setLayoutOption8_4(int layoutDimensions) {
        int px = (int) (getResources().getDimension(R.dimen.collage_six_padding) / getResources().getDisplayMetrics().density);

        imageWidth = (layoutDimensions - (Utils.dpToPx(this, px) * 2)) / 3;
        imageHeight = (layoutDimensions - (Utils.dpToPx(this, px) * 2)) / 3;

        // Option 4 mirrors option 3 on the other axis. Cells 8_34 and 8_35 share a column and each
        // take half the height, 1040 / 2 = 520, while the other cells stay 346 square.
        imageHeight1 = (layoutDimensions - (Utils.dpToPx(this, px) * 2)) / 2;

        frame8_31.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + layoutDimensions) / 3;
        frame8_31.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 3;

        frame8_32.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + layoutDimensions) / 3;
        frame8_32.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 3;

        frame8_33.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + layoutDimensions) / 3;
        frame8_33.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 3;

        // The taller frames are (40 + 1080) / 2 = 560 high and stay 380 wide like the rest.
        frame8_34.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + layoutDimensions) / 2;
        frame8_34.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 3;

        frame8_35.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + layoutDimensions) / 2;
        frame8_35.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 3;

        frame8_36.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + layoutDimensions) / 3;
        frame8_36.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 3;

        frame8_37.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + layoutDimensions) / 3;
        frame8_37.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 3;

        frame8_38.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + layoutDimensions) / 3;
        frame8_38.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + layoutDimensions) / 3;

        scroll8_31.getLayoutParams().height = imageHeight;
        scroll8_31.getLayoutParams().width = imageWidth;

        scroll8_32.getLayoutParams().height = imageHeight;
        scroll8_32.getLayoutParams().width = imageWidth;

        scroll8_33.getLayoutParams().height = imageHeight;
        scroll8_33.getLayoutParams().width = imageWidth;

        // The height imageHeight1 is shared by scroll8_34/35, horiScroll8_34/35 and the bitmaps at
        // index 3 and 4. Keep all of them in step.
        scroll8_34.getLayoutParams().height = imageHeight1;
        scroll8_34.getLayoutParams().width = imageWidth;

        scroll8_35.getLayoutParams().height = imageHeight1;
        scroll8_35.getLayoutParams().width = imageWidth;

        scroll8_36.getLayoutParams().height = imageHeight;
        scroll8_36.getLayoutParams().width = imageWidth;

        scroll8_37.getLayoutParams().height = imageHeight;
        scroll8_37.getLayoutParams().width = imageWidth;

        scroll8_38.getLayoutParams().height = imageHeight;
        scroll8_38.getLayoutParams().width = imageWidth;

        horiScroll8_31.getLayoutParams().height = imageHeight;
        horiScroll8_31.getLayoutParams().width = imageWidth;

        horiScroll8_32.getLayoutParams().height = imageHeight;
        horiScroll8_32.getLayoutParams().width = imageWidth;

        horiScroll8_33.getLayoutParams().height = imageHeight;
        horiScroll8_33.getLayoutParams().width = imageWidth;

        horiScroll8_34.getLayoutParams().height = imageHeight1;
        horiScroll8_34.getLayoutParams().width = imageWidth;

        horiScroll8_35.getLayoutParams().height = imageHeight1;
        horiScroll8_35.getLayoutParams().width = imageWidth;

        horiScroll8_36.getLayoutParams().height = imageHeight;
        horiScroll8_36.getLayoutParams().width = imageWidth;

        horiScroll8_37.getLayoutParams().height = imageHeight;
        horiScroll8_37.getLayoutParams().width = imageWidth;

        horiScroll8_38.getLayoutParams().height = imageHeight;
        horiScroll8_38.getLayoutParams().width = imageWidth;

        //Applying Bitmaps to Image Views
        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 7) {
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, imageHeight, view8_31);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight, view8_32);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight, view8_33);

            // Bitmaps 3 and 4 are resized to the taller cell height used for their containers, not
            // to imageHeight.
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth, imageHeight1, view8_34);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth, imageHeight1, view8_35);

            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(5), imageWidth, imageHeight, view8_36);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(6), imageWidth, imageHeight, view8_37);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(7), imageWidth, imageHeight, view8_38);
        }

        setLogoInLayout();
    }


    /**
     * Lays out seven cells as three across the top and four across the bottom. size is used for
     * both width and height, and each row gets half of it.
     */
    private void setLayoutOption7_1(int size) {
        // The padding dimension is divided back into dp here and then passed to Utils.dpToPx. The
        // int cast truncates, so the pixel value used below can be slightly smaller than the raw
        // dimension.
        int padding = (int) (getResources().getDimension(R.dimen.collage_six_padding) / getResources().getDisplayMetrics().density);


        // Two paddings are taken off before dividing. With size 1080 and a 10 px padding this
        // gives (1080 - 20) / 3 = 353, (1080 - 20) / 4 = 265 and (1080 - 20) / 2 = 530. Integer
        // division drops the remainder, so three cells of 353 cover only 1059 of the 1060 pixels.
        imageWidth = (size - (Utils.dpToPx(this, padding) * 2)) / 3;  //width dimen size for 3 views
        imageWidth1 = (size - (Utils.dpToPx(this, padding) * 2)) / 4; ///width dimen size for 4 views
        imageHeight = (size - (Utils.dpToPx(this, padding) * 2)) / 2; //height dimen size for 2 views


        //set frame sizes: three in the first row, four in the second
        frame7_01.getLayoutParams().height = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2)) / 2;
        // Frames add padding instead of taking it off, so each frame is larger than the image it
        // holds. With the numbers above a top frame is (1080 + 30) / 3 = 370 wide and (1080 + 20)
        // / 2 = 550 high.
        frame7_01.getLayoutParams().width = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3)) / 3;

        frame7_02.getLayoutParams().height = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2)) / 2;
        frame7_02.getLayoutParams().width = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3)) / 3;


        frame7_03.getLayoutParams().height = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2)) / 2;
        frame7_03.getLayoutParams().width = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3)) / 3;

        frame7_04.getLayoutParams().height = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2)) / 2;
        frame7_04.getLayoutParams().width = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3)) / 4;

        frame7_05.getLayoutParams().height = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2)) / 2;
        frame7_05.getLayoutParams().width = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3)) / 4;


        frame7_06.getLayoutParams().height = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3)) / 2;
        frame7_06.getLayoutParams().width = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3)) / 4;


        frame7_07.getLayoutParams().height = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3)) / 2;
        frame7_07.getLayoutParams().width = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3)) / 4;

//set scroll sizes: three views in the first row, four in the second
        scroll7_01.getLayoutParams().height = imageHeight;
        // Each cell's ScrollView and HorizontalScrollView get exactly the size passed to
        // setImageResizeAndLayout below. Top-row cells use imageWidth and bottom-row cells use
        // imageWidth1.
        scroll7_01.getLayoutParams().width = imageWidth;

        scroll7_02.getLayoutParams().height = imageHeight;
        scroll7_02.getLayoutParams().width = imageWidth;

        scroll7_03.getLayoutParams().height = imageHeight;
        scroll7_03.getLayoutParams().width = imageWidth;

        scroll7_04.getLayoutParams().height = imageHeight;
        scroll7_04.getLayoutParams().width = imageWidth1;

        scroll7_05.getLayoutParams().height = imageHeight;
        scroll7_05.getLayoutParams().width = imageWidth1;

        scroll7_06.getLayoutParams().height = imageHeight;
        scroll7_06.getLayoutParams().width = imageWidth1;

        scroll7_07.getLayoutParams().height = imageHeight;
        scroll7_07.getLayoutParams().width = imageWidth1;


        horiScroll7_01.getLayoutParams().height = imageHeight;
        horiScroll7_01.getLayoutParams().width = imageWidth;

        horiScroll7_02.getLayoutParams().height = imageHeight;
        horiScroll7_02.getLayoutParams().width = imageWidth;

        horiScroll7_03.getLayoutParams().height = imageHeight;
        horiScroll7_03.getLayoutParams().width = imageWidth;

        horiScroll7_04.getLayoutParams().height = imageHeight;
        horiScroll7_04.getLayoutParams().width = imageWidth1;

        horiScroll7_05.getLayoutParams().height = imageHeight;
        horiScroll7_05.getLayoutParams().width = imageWidth1;

        horiScroll7_06.getLayoutParams().height = imageHeight;
        horiScroll7_06.getLayoutParams().width = imageWidth1;

        horiScroll7_07.getLayoutParams().height = imageHeight;
        horiScroll7_07.getLayoutParams().width = imageWidth1;

        //set image sizes: three views in the first row, four in the second

        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 6) {
            // This block only runs with at least seven bitmaps. With a null or shorter list the
            // cells keep their sizes but get no image. Bitmaps 0 to 2 fill the top row and 3 to 6
            // the bottom row.
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, imageHeight, view7_01);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight, view7_02);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight, view7_03);

            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth1, imageHeight, view7_04);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth1, imageHeight, view7_05);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(5), imageWidth1, imageHeight, view7_06);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(6), imageWidth1, imageHeight, view7_07);
        }


        // The logo is set even when no images were placed.
        setLogoInLayout();
    }


    /**
     * Mirror of setLayoutOption7_1: four cells across the top and three across the bottom, each
     * row half the height.
     */
    private void setLayoutOption7_2(int size) {
        int padding = (int) (getResources().getDimension(R.dimen.collage_six_padding) / getResources().getDisplayMetrics().density);
        imageWidth = (size - (Utils.dpToPx(this, padding) * 2)) / 3;
        imageWidth1 = (size - (Utils.dpToPx(this, padding) * 2)) / 4;
        imageHeight = (size - (Utils.dpToPx(this, padding) * 2)) / 2;


        frame7_11.getLayoutParams().height = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2)) / 2;
        // Top-row frames divide the width by 4 and bottom-row frames by 3, the reverse of
        // setLayoutOption7_1.
        frame7_11.getLayoutParams().width = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3)) / 4;

        frame7_12.getLayoutParams().height = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2)) / 2;
        frame7_12.getLayoutParams().width = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3)) / 4;


        frame7_13.getLayoutParams().height = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2)) / 2;
        frame7_13.getLayoutParams().width = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3)) / 4;

        frame7_14.getLayoutParams().height = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2)) / 2;
        frame7_14.getLayoutParams().width = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3)) / 4;

        frame7_15.getLayoutParams().height = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2)) / 2;
        frame7_15.getLayoutParams().width = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3)) / 3;

        frame7_16.getLayoutParams().height = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3)) / 2;
        frame7_16.getLayoutParams().width = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3)) / 3;


        frame7_17.getLayoutParams().height = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3)) / 2;
        frame7_17.getLayoutParams().width = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3)) / 3;
        scroll7_11.getLayoutParams().height = imageHeight;
        scroll7_11.getLayoutParams().width = imageWidth1;

        scroll7_12.getLayoutParams().height = imageHeight;
        scroll7_12.getLayoutParams().width = imageWidth1;

        scroll7_13.getLayoutParams().height = imageHeight;
        scroll7_13.getLayoutParams().width = imageWidth1;

        scroll7_14.getLayoutParams().height = imageHeight;
        scroll7_14.getLayoutParams().width = imageWidth1;

        scroll7_15.getLayoutParams().height = imageHeight;
        scroll7_15.getLayoutParams().width = imageWidth;

        scroll7_16.getLayoutParams().height = imageHeight;
        scroll7_16.getLayoutParams().width = imageWidth;

        scroll7_17.getLayoutParams().height = imageHeight;
        scroll7_17.getLayoutParams().width = imageWidth;


        horiScroll7_11.getLayoutParams().height = imageHeight;
        horiScroll7_11.getLayoutParams().width = imageWidth1;

        horiScroll7_12.getLayoutParams().height = imageHeight;
        horiScroll7_12.getLayoutParams().width = imageWidth1;

        horiScroll7_13.getLayoutParams().height = imageHeight;
        horiScroll7_13.getLayoutParams().width = imageWidth1;

        horiScroll7_14.getLayoutParams().height = imageHeight;
        horiScroll7_14.getLayoutParams().width = imageWidth1;

        horiScroll7_15.getLayoutParams().height = imageHeight;
        horiScroll7_15.getLayoutParams().width = imageWidth;

        horiScroll7_16.getLayoutParams().height = imageHeight;
        horiScroll7_16.getLayoutParams().width = imageWidth;

        horiScroll7_17.getLayoutParams().height = imageHeight;
        horiScroll7_17.getLayoutParams().width = imageWidth;


        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 6) {
            // Here bitmaps 0 to 3 fill the narrow top cells and 4 to 6 the wider bottom ones. The
            // same list therefore lands in a different arrangement than in setLayoutOption7_1.
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth1, imageHeight, view7_11);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth1, imageHeight, view7_12);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth1, imageHeight, view7_13);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth1, imageHeight, view7_14);

            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth, imageHeight, view7_15);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(5), imageWidth, imageHeight, view7_16);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(6), imageWidth, imageHeight, view7_17);
        }


        setLogoInLayout();
    }

    /**
     * Three rows of one third height each: three cells, then one full-width cell, then three cells
     * again.
     */
    private void setLayoutOption7_3(int size) {
        int padding = (int) (getResources().getDimension(R.dimen.collage_six_padding) / getResources().getDisplayMetrics().density);
        imageWidth = (size - (Utils.dpToPx(this, padding) * 2)) / 3;
        imageHeight = (size - (Utils.dpToPx(this, padding) * 2)) / 3;
        // This value is not divided, because the single middle cell spans the whole width less two
        // paddings. For example 1080 - 20 = 1060 wide, while imageHeight is 1060 / 3 = 353.
        imageWidth1 = (size - (Utils.dpToPx(this, padding) * 2));


        frame7_21.getLayoutParams().height = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2)) / 3;
        frame7_21.getLayoutParams().width = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3)) / 3;

        frame7_22.getLayoutParams().height = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2)) / 3;
        frame7_22.getLayoutParams().width = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3)) / 3;


        frame7_23.getLayoutParams().height = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2)) / 3;
        frame7_23.getLayoutParams().width = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3)) / 3;

        frame7_24.getLayoutParams().height = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2)) / 3;
        // This is the frame of the full-width middle cell, so its width is not divided either.
        frame7_24.getLayoutParams().width = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3));

        frame7_25.getLayoutParams().height = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2)) / 3;
        frame7_25.getLayoutParams().width = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3)) / 3;

        frame7_26.getLayoutParams().height = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2)) / 3;
        frame7_26.getLayoutParams().width = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3)) / 3;

        frame7_27.getLayoutParams().height = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2)) / 3;
        frame7_27.getLayoutParams().width = (size + ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3)) / 3;
        scroll7_21.getLayoutParams().height = imageHeight;
        scroll7_21.getLayoutParams().width = imageWidth;

        scroll7_22.getLayoutParams().height = imageHeight;
        scroll7_22.getLayoutParams().width = imageWidth;

        scroll7_23.getLayoutParams().height = imageHeight;
        scroll7_23.getLayoutParams().width = imageWidth;

        scroll7_24.getLayoutParams().height = imageHeight;
        scroll7_24.getLayoutParams().width = imageWidth1;

        scroll7_25.getLayoutParams().height = imageHeight;
        scroll7_25.getLayoutParams().width = imageWidth;

        scroll7_26.getLayoutParams().height = imageHeight;
        scroll7_26.getLayoutParams().width = imageWidth;

        scroll7_27.getLayoutParams().height = imageHeight;
        scroll7_27.getLayoutParams().width = imageWidth;


        horiScroll7_21.getLayoutParams().height = imageHeight;
        horiScroll7_21.getLayoutParams().width = imageWidth;

        horiScroll7_22.getLayoutParams().height = imageHeight;
        horiScroll7_22.getLayoutParams().width = imageWidth;

        horiScroll7_23.getLayoutParams().height = imageHeight;
        horiScroll7_23.getLayoutParams().width = imageWidth;

        horiScroll7_24.getLayoutParams().height = imageHeight;
        horiScroll7_24.getLayoutParams().width = imageWidth1;

        horiScroll7_25.getLayoutParams().height = imageHeight;
        horiScroll7_25.getLayoutParams().width = imageWidth;

        horiScroll7_26.getLayoutParams().height = imageHeight;
        horiScroll7_26.getLayoutParams().width = imageWidth;

        horiScroll7_27.getLayoutParams().height = imageHeight;
        horiScroll7_27.getLayoutParams().width = imageWidth;


        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 6) {
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, imageHeight, view7_21);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight, view7_22);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight, view7_23);
            // Bitmap 3 goes into the full-width middle cell, and the rest fill the two rows of
            // three.
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth1, imageHeight, view7_24);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth, imageHeight, view7_25);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(5), imageWidth, imageHeight, view7_26);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(6), imageWidth, imageHeight, view7_27);

        }

        // The logo is added only after every cell has been sized, as in the other two layouts.
        setLogoInLayout();

    }


    /**
     * Seven slots: six are a third wide and a third high, and slot 7_34 is a third wide and full
     * height.
     */
    private void setLayoutOption7_4(int imgWidth) {

        // The padding is turned from pixels into whole dp, dropping any fraction, and then back
        // into pixels through Utils.dpToPx. The inner sizes can therefore differ slightly from the
        // frame sizes, which use the raw pixel value.
        int number2dp = (int) (getResources().getDimension(R.dimen.collage_six_padding) / getResources().getDisplayMetrics().density);
        //for left and right  consideration
        imageWidth = ((imgWidth - Utils.dpToPx(this,number2dp) * 2) / 3);
        imageHeight = ((imgWidth - Utils.dpToPx(this,number2dp) * 2)/ 3);
        // This is the full width minus two paddings, used only as the height of the tall slot
        // 7_34.
        imageHeight1 = (imgWidth - Utils.dpToPx(this,number2dp) * 2);

        // Frames add the padding, while the images inside them subtract it. For example, with
        // imgWidth 1080 and a 6 px padding, a frame is (1080 + 12) / 3 = 364 high and (1080 + 18)
        // / 3 = 366 wide, while its image is (1080 - 12) / 3 = 356 square. Integer division drops
        // any remainder.
        frame7_31.getLayoutParams().height = ((imgWidth+( 2 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 3);
        frame7_31.getLayoutParams().width = ((imgWidth+( 3 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 3);

        frame7_32.getLayoutParams().height = ((imgWidth+( 2 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 3);
        frame7_32.getLayoutParams().width = ((imgWidth+( 3 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 3);

        frame7_33.getLayoutParams().height = ((imgWidth+( 2 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 3);
        frame7_33.getLayoutParams().width = ((imgWidth+( 3 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 3);

        // This slot is the tall one. Its frame spans the whole imgWidth plus two paddings instead
        // of a third, matching imageHeight1 on its scroll containers.
        frame7_34.getLayoutParams().height =  (imgWidth + (((int) (getResources().getDimension(R.dimen.collage_six_padding)) * 2)) );
        frame7_34.getLayoutParams().width =((imgWidth+( 3 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 3);

        frame7_35.getLayoutParams().height = ((imgWidth+( 2 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 3);
        frame7_35.getLayoutParams().width = ((imgWidth+( 3 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 3);

        frame7_36.getLayoutParams().height = ((imgWidth+( 2 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 3);
        frame7_36.getLayoutParams().width = ((imgWidth+( 3 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 3);

        frame7_37.getLayoutParams().height = ((imgWidth+( 2 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 3);
        frame7_37.getLayoutParams().width = (imgWidth + (((int) (getResources().getDimension(R.dimen.collage_six_padding)))*3)) / 3;

        // Each slot's vertical and horizontal scroll containers get the same size that is passed
        // to setImageResizeAndLayout for that slot. Changing one of the three means changing all
        // three.
        scroll7_31.getLayoutParams().height = imageHeight;
        scroll7_31.getLayoutParams().width = imageWidth;

        scroll7_32.getLayoutParams().height = imageHeight;
        scroll7_32.getLayoutParams().width = imageWidth;

        scroll7_33.getLayoutParams().height = imageHeight;
        scroll7_33.getLayoutParams().width = imageWidth;

        scroll7_34.getLayoutParams().height = imageHeight1;
        scroll7_34.getLayoutParams().width = imageWidth;

        scroll7_35.getLayoutParams().height = imageHeight;
        scroll7_35.getLayoutParams().width = imageWidth;

        scroll7_36.getLayoutParams().height = imageHeight;
        scroll7_36.getLayoutParams().width = imageWidth;

        scroll7_37.getLayoutParams().height = imageHeight;
        scroll7_37.getLayoutParams().width = imageWidth;


        horiScroll7_31.getLayoutParams().height = imageHeight;
        horiScroll7_31.getLayoutParams().width = imageWidth;

        horiScroll7_32.getLayoutParams().height = imageHeight;
        horiScroll7_32.getLayoutParams().width = imageWidth;

        horiScroll7_33.getLayoutParams().height = imageHeight;
        horiScroll7_33.getLayoutParams().width = imageWidth;

        horiScroll7_34.getLayoutParams().height = imageHeight1;
        horiScroll7_34.getLayoutParams().width = imageWidth;

        horiScroll7_35.getLayoutParams().height = imageHeight;
        horiScroll7_35.getLayoutParams().width = imageWidth;

        horiScroll7_36.getLayoutParams().height = imageHeight;
        horiScroll7_36.getLayoutParams().width = imageWidth;

        horiScroll7_37.getLayoutParams().height = imageHeight;
        horiScroll7_37.getLayoutParams().width = imageWidth;

        // Bitmaps are placed only when at least seven exist. With fewer, the containers are still
        // resized but keep whatever images they already held. Placement follows list order, so
        // index 3 always lands in the tall slot.
        if (Constants.selectedFIlteredImagesBitmap!=null
                && Constants.selectedFIlteredImagesBitmap.size()>6)
        {
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, imageHeight, view7_31);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight, view7_32);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight, view7_33);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth, imageHeight1, view7_34);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth, imageHeight, view7_35);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(5), imageWidth, imageHeight, view7_36);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(6), imageWidth, imageHeight, view7_37);
        }

        // Runs whether or not the bitmaps were placed.
        setLogoInLayout();

    }

    /**
     * Seven slots, each a third high: four are half wide (41, 42, 46, 47) and three are a third
     * wide (43 to 45).
     */
    private void setLayoutOption7_5(int imgWidth) {

        int number2dp = (int) (getResources().getDimension(R.dimen.collage_six_padding) / getResources().getDisplayMetrics().density);


        //for left and right  consideration

        imageWidth = ((imgWidth - Utils.dpToPx(this,number2dp) * 2) / 3);
        imageHeight = ((imgWidth - Utils.dpToPx(this,number2dp) * 2)/ 3);
        // Half the inner width, used by the two-column rows (slots 41, 42, 46 and 47). Slots 43 to
        // 45 keep the one-third width.
        imageWidth1 = ((imgWidth - Utils.dpToPx(this,number2dp) * 2)/ 2);

        frame7_41.getLayoutParams().height = ((imgWidth+( 2 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 3);
        // Frames in the two-column rows divide by 2 and the middle row by 3. The height stays a
        // third for all seven.
        frame7_41.getLayoutParams().width = ((imgWidth+( 3 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 2);

        frame7_42.getLayoutParams().height = ((imgWidth+( 2 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 3);
        frame7_42.getLayoutParams().width = ((imgWidth+( 3 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 2);

        frame7_43.getLayoutParams().height = ((imgWidth+( 2 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 3);
        frame7_43.getLayoutParams().width = ((imgWidth+( 3 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 3);

        frame7_44.getLayoutParams().height =  ((imgWidth+( 2 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 3);
        frame7_44.getLayoutParams().width =((imgWidth+( 3 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 3);

        frame7_45.getLayoutParams().height = ((imgWidth+( 2 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 3);
        frame7_45.getLayoutParams().width = ((imgWidth+( 3 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 3);

        frame7_46.getLayoutParams().height = ((imgWidth+( 2 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 3);
        frame7_46.getLayoutParams().width = ((imgWidth+( 3 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 2);

        frame7_47.getLayoutParams().height = ((imgWidth+( 2 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 3);
        frame7_47.getLayoutParams().width = (imgWidth + (((int) (getResources().getDimension(R.dimen.collage_six_padding)))*3)) / 2;

        scroll7_41.getLayoutParams().height = imageHeight;
        scroll7_41.getLayoutParams().width = imageWidth1;

        scroll7_42.getLayoutParams().height = imageHeight;
        scroll7_42.getLayoutParams().width = imageWidth1;

        scroll7_43.getLayoutParams().height = imageHeight;
        scroll7_43.getLayoutParams().width = imageWidth;

        scroll7_44.getLayoutParams().height = imageHeight;
        scroll7_44.getLayoutParams().width = imageWidth;

        scroll7_45.getLayoutParams().height = imageHeight;
        scroll7_45.getLayoutParams().width = imageWidth;

        scroll7_46.getLayoutParams().height = imageHeight;
        scroll7_46.getLayoutParams().width = imageWidth1;

        scroll7_47.getLayoutParams().height = imageHeight;
        scroll7_47.getLayoutParams().width = imageWidth1;


        horiScroll7_41.getLayoutParams().height = imageHeight;
        horiScroll7_41.getLayoutParams().width = imageWidth1;

        horiScroll7_42.getLayoutParams().height = imageHeight;
        horiScroll7_42.getLayoutParams().width = imageWidth1;

        horiScroll7_43.getLayoutParams().height = imageHeight;
        horiScroll7_43.getLayoutParams().width = imageWidth;

        horiScroll7_44.getLayoutParams().height = imageHeight;
        horiScroll7_44.getLayoutParams().width = imageWidth;

        horiScroll7_45.getLayoutParams().height = imageHeight;
        horiScroll7_45.getLayoutParams().width = imageWidth;

        horiScroll7_46.getLayoutParams().height = imageHeight;
        horiScroll7_46.getLayoutParams().width = imageWidth1;

        horiScroll7_47.getLayoutParams().height = imageHeight;
        horiScroll7_47.getLayoutParams().width = imageWidth1;

        // Needs seven bitmaps. Indices 0, 1, 5 and 6 go to the half-width slots.
        if (Constants.selectedFIlteredImagesBitmap!=null
                && Constants.selectedFIlteredImagesBitmap.size()>6)
        {
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth1, imageHeight, view7_41);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth1, imageHeight, view7_42);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight, view7_43);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth, imageHeight, view7_44);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth, imageHeight, view7_45);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(5), imageWidth1, imageHeight, view7_46);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(6), imageWidth1, imageHeight, view7_47);
        }

        // Runs whether or not the bitmaps were placed.
        setLogoInLayout();

    }

    /**
     * Five slots, each half high: two square ones (01, 02) and three that are a third wide (03 to
     * 05).
     */
    private void setLayoutOption5_1(int imgWidth) {

        int number2dp = (int) (getResources().getDimension(R.dimen.collage_six_padding) / getResources().getDisplayMetrics().density);



        imageWidth = ((imgWidth - Utils.dpToPx(this,number2dp) * 2) / 3);
        // Half the inner width. Both rows of this layout are half as tall as the collage is wide.
        imageHeight = ((imgWidth - Utils.dpToPx(this,number2dp) * 2)/ 2);

        // Frame heights here divide by 2 to match the two-row split. Widths divide by 2 for slots
        // 01 and 02 and by 3 for slots 03 to 05.
        frame5_01.getLayoutParams().height = ((imgWidth+( 2 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 2);
        frame5_01.getLayoutParams().width = ((imgWidth+( 3 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 2);

        frame5_02.getLayoutParams().height = ((imgWidth+( 2 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 2);
        frame5_02.getLayoutParams().width = ((imgWidth+( 3 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 2);

        frame5_03.getLayoutParams().height = ((imgWidth+( 2 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 2);
        frame5_03.getLayoutParams().width = ((imgWidth+( 3 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 3);

        frame5_04.getLayoutParams().height =  ((imgWidth + ((int) (getResources().getDimension(R.dimen.collage_six_padding)) * 2)) / 2);
        frame5_04.getLayoutParams().width =((imgWidth+( 3 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 3);

        frame5_05.getLayoutParams().height = ((imgWidth+( 2 * ((int) (getResources().getDimension(R.dimen.collage_six_padding))))) / 2);
        frame5_05.getLayoutParams().width = (imgWidth + (((int) (getResources().getDimension(R.dimen.collage_six_padding)))*3)) / 3;

        // Slots 01 and 02 use imageHeight for both sides, which makes them square; this layout has
        // no separate half-width value.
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
        horiScroll5_05.getLayoutParams().width = imageWidth;

        // Needs five bitmaps. With fewer, the slots are resized but get no new images.
        if (Constants.selectedFIlteredImagesBitmap!=null
                && Constants.selectedFIlteredImagesBitmap.size()>4)
        {
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageHeight, imageHeight, view5_01);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageHeight, imageHeight, view5_02);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight, view5_03);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth, imageHeight, view5_04);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth, imageHeight, view5_05);
        }

        // Runs whether or not the bitmaps were placed.
        setLogoInLayout();

    }

    /**
     * Sizes five cells: three cells one third of the inner length wide, and two square cells half
     * of it wide. All five are half of the inner length high.
     */
    private void setLayoutOption5_2(int selectedLayoutLength) {
        // The padding is read in pixels, divided by density and cast to int, so any fractional dp
        // is dropped before Utils.dpToPx converts it back. The inner sizes use this rounded value,
        // while the frame sizes below use the raw pixel dimension.
        int smallPad = (int) (getResources().getDimension(R.dimen.collage_six_padding) / (getResources().getDisplayMetrics().density));
        // This is the length minus padding on both sides, split into three columns and two rows.
        // With a 900 px length and 6 px padding, the width is (900 - 12) / 3 = 296 and the height
        // is (900 - 12) / 2 = 444. Integer division drops any remainder.
        imageWidth = (selectedLayoutLength - Utils.dpToPx(this, smallPad) * 2) / 3;
        imageHeight = (selectedLayoutLength - Utils.dpToPx(this, smallPad) * 2) / 2;
        // Frames add the padding to the length instead of subtracting it, so each frame is larger
        // than the scroll views inside it. With 900 and 6 px the height is (900 + 12) / 2 = 456.
        frame5_11.getLayoutParams().height = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*2) / 2);
        frame5_11.getLayoutParams().width = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*3) / 3);
        frame5_12.getLayoutParams().height = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*2) / 2);
        frame5_12.getLayoutParams().width = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*3) / 3);
        frame5_13.getLayoutParams().height = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*2) / 2);
        frame5_13.getLayoutParams().width = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*3) / 3);

        frame5_14.getLayoutParams().height = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*2) / 2);
        frame5_14.getLayoutParams().width = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*3) / 2);
        frame5_15.getLayoutParams().height = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*2) / 2);
        frame5_15.getLayoutParams().width = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*2) / 2);
        scroll5_11.getLayoutParams().height = imageHeight;
        scroll5_11.getLayoutParams().width = imageWidth;
        scroll5_12.getLayoutParams().height = imageHeight;
        scroll5_12.getLayoutParams().width = imageWidth;
        scroll5_13.getLayoutParams().height = imageHeight;
        scroll5_13.getLayoutParams().width = imageWidth;
        // The last two cells are square, using imageHeight on both sides, unlike the first three
        // cells, which use imageWidth by imageHeight.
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
        // Bitmaps are read by index 0 to 4, so fewer than five leaves the image views unset. The
        // views are still sized and the logo is still placed.
        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 4) {
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, imageHeight, view5_11);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight, view5_12);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight, view5_13);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageHeight, imageHeight, view5_14);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageHeight, imageHeight, view5_15);
        }
        // Runs after all sizing, whether or not the images were set.
        setLogoInLayout();
    }

    /**
     * Sizes five cells one third of the inner length high. Four are half the inner width; 5_23
     * spans the full inner width.
     */
    private void setLayoutOption5_3(int selectedLayoutLength) {
        int smallPad = (int) (getResources().getDimension(R.dimen.collage_six_padding) / (getResources().getDisplayMetrics().density));
        imageWidth = (selectedLayoutLength - Utils.dpToPx(this, smallPad) * 2) / 2;
        imageHeight = (selectedLayoutLength - Utils.dpToPx(this, smallPad) * 2) / 3;

        // The full inner width, used only by the 5_23 scroll views and image.
        imageWidth1 = (selectedLayoutLength - Utils.dpToPx(this, smallPad) * 2);


        frame5_21.getLayoutParams().height = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*2) / 3);
        frame5_21.getLayoutParams().width = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*3) / 2);
        frame5_22.getLayoutParams().height = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*2) / 3);
        frame5_22.getLayoutParams().width = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*3) / 2);
        frame5_23.getLayoutParams().height = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*2) / 3);
        // Dividing by 1 makes this frame span the whole padded width, matching the imageWidth1
        // views inside it.
        frame5_23.getLayoutParams().width = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*3) / 1);

        frame5_24.getLayoutParams().height = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*2) / 3);
        frame5_24.getLayoutParams().width = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*3) / 2);
        frame5_25.getLayoutParams().height = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*2) / 3);
        frame5_25.getLayoutParams().width = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*3) / 2);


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
        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 4) {
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, imageHeight, view5_21);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight, view5_22);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth1, imageHeight, view5_23);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth, imageHeight, view5_24);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth, imageHeight, view5_25);
        }
        setLogoInLayout();
    }

    /**
     * Sizes five cells one third of the inner length wide. Four are half the inner height; 5_33
     * spans the full inner height.
     */
    private void setLayoutOption5_4(int selectedLayoutLength) {
        int smallPad = (int) (getResources().getDimension(R.dimen.collage_six_padding) / (getResources().getDisplayMetrics().density));
        imageWidth = (selectedLayoutLength - Utils.dpToPx(this, smallPad) * 2) / 3;
        imageHeight = (selectedLayoutLength - Utils.dpToPx(this, smallPad) * 2) / 2;
        // The full inner height, used by scroll5_33 and view5_33.
        imageHeight1 = (selectedLayoutLength - Utils.dpToPx(this, smallPad) * 2);


        frame5_31.getLayoutParams().height = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*2) / 2);
        frame5_31.getLayoutParams().width = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*3) / 3);
        frame5_32.getLayoutParams().height = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*2) / 2);
        frame5_32.getLayoutParams().width = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*3) / 3);
        // Dividing by 1 makes this frame span the whole padded height.
        frame5_33.getLayoutParams().height = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*2) / 1);
        frame5_33.getLayoutParams().width = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*3) / 3);

        frame5_34.getLayoutParams().height = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*2) / 2);
        frame5_34.getLayoutParams().width = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*3) / 3);
        frame5_35.getLayoutParams().height = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*2) / 2);
        frame5_35.getLayoutParams().width = ((selectedLayoutLength + (int)getResources().getDimension(R.dimen.collage_six_padding)*3) / 3);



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
        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 4) {
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, imageHeight, view5_31);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight, view5_32);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight1, view5_33);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth, imageHeight, view5_34);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth, imageHeight, view5_35);
        }
        setLogoInLayout();
    }

    /**
     * Sizes two cells, each the full inner width and half the inner height.
     */
    private void setLayoutOption2_1(int selectedLayoutLength) {
        int smallPad = (int) (getResources().getDimension(R.dimen.collage_four_padding) / (getResources().getDisplayMetrics().density));
        // This local shadows the field, so the field imageHeight keeps the value stored by the
        // last five-cell layout that ran.
        int imageHeight = (selectedLayoutLength - Utils.dpToPx(this, smallPad) * 2) / 2;
        imageWidth = (selectedLayoutLength - Utils.dpToPx(this, smallPad) * 2) / 2;
        frame2_01.getLayoutParams().height = ((selectedLayoutLength + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2) / 2);
        frame2_01.getLayoutParams().width = (selectedLayoutLength + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2);
        frame2_02.getLayoutParams().height = ((selectedLayoutLength + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2) / 2);
        frame2_02.getLayoutParams().width = (selectedLayoutLength + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2);
        scroll2_01.getLayoutParams().height = imageHeight;
        scroll2_01.getLayoutParams().width = selectedLayoutLength - Utils.dpToPx(this, smallPad) * 2;
        scroll2_02.getLayoutParams().height = imageHeight;
        scroll2_02.getLayoutParams().width = selectedLayoutLength - Utils.dpToPx(this, smallPad) * 2;
        horiScroll2_01.getLayoutParams().height = imageHeight;
        horiScroll2_01.getLayoutParams().width = selectedLayoutLength - Utils.dpToPx(this, smallPad) * 2;
        horiScroll2_02.getLayoutParams().height = imageHeight;
        horiScroll2_02.getLayoutParams().width = selectedLayoutLength - Utils.dpToPx(this, smallPad) * 2;
        // Bitmaps at index 0 and 1 are read, so at least two are needed; otherwise the views stay
        // empty.
        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() >= 2) {
            // imageWidth is passed as the height here. It equals the local imageHeight, since both
            // are half the inner length.
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), selectedLayoutLength - Utils.dpToPx(this, smallPad) * 2, imageWidth, view2_01);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), selectedLayoutLength - Utils.dpToPx(this, smallPad) * 2, imageWidth, view2_02);
        }

        setLogoInLayout();

    }

    /**
     * Sizes two cells, each half the inner width.
     */
    private void setLayoutOption2_2(int selectedLayoutLength) {
        int smallPad = (int) (getResources().getDimension(R.dimen.collage_four_padding) / (getResources().getDisplayMetrics().density));
        imageWidth = (selectedLayoutLength - Utils.dpToPx(this, smallPad) * 2) / 2;

        frame2_11.getLayoutParams().height = (selectedLayoutLength + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2);
        frame2_11.getLayoutParams().width = (selectedLayoutLength + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2) / 2;
        frame2_12.getLayoutParams().height = (selectedLayoutLength + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2);
        frame2_12.getLayoutParams().width = (selectedLayoutLength + (int) getResources().getDimension(R.dimen.collage_four_padding) * 2) / 2;
        // The scroll height is the full length, not the length less padding used for the widths
        // here.
        scroll2_11.getLayoutParams().height = selectedLayoutLength;
        scroll2_11.getLayoutParams().width = imageWidth;
        scroll2_12.getLayoutParams().height = selectedLayoutLength;
        scroll2_12.getLayoutParams().width = imageWidth;
        horiScroll2_11.getLayoutParams().height = selectedLayoutLength;
        horiScroll2_11.getLayoutParams().width = imageWidth;
        horiScroll2_12.getLayoutParams().height = selectedLayoutLength;
        horiScroll2_12.getLayoutParams().width = imageWidth;

        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() >= 2) {
            // The height passed is the length plus twice the rounded padding, e.g. 900 + 12 = 912,
            // while the scroll views around it are 900 high.
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, Utils.dpToPx(this, smallPad) * 2 + selectedLayoutLength, view2_11);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, selectedLayoutLength + Utils.dpToPx(this, smallPad) * 2, view2_12);
        }

        setLogoInLayout();
    }

    /**
     * Option 1 of the three-image collage has two half-size square cells and one cell spanning the
     * full inner width at half height. height is the collage side in pixels.
     */
    private void setLayoutOption3_1(int height) {

        // padding dimension converted back to dp, then to px again via Utils.dpToPx
        float dpPadding = getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density;
        // The cast drops fractional dp. A 9 px dimension at density 2 is 4.5 dp, kept as 4, so the
        // padding passed on can be smaller than the raw dimension.
        int padding = (int) dpPadding;
        // This local shadows the field imageHeight, which this method leaves unchanged. It is half
        // the inner size after two paddings: height 1000 with 8 px padding gives (1000 - 16) / 2 =
        // 492. An odd inner size loses a pixel, so 985 also gives 492.
        int imageHeight = (height - Utils.dpToPx(this, padding) * 2) / 2;
        this.imageWidth = (height - Utils.dpToPx(this, padding) * 2) / 2;


        // Frames grow by the raw padding instead of shrinking by it. Height 1000 with 8 px gives
        // (1000 + 16) / 2 = 508 per half-size frame.
        frame3_01.getLayoutParams().height = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;
        frame3_01.getLayoutParams().width = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;
        frame3_02.getLayoutParams().height = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;
        frame3_02.getLayoutParams().width = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;

        frame3_03.getLayoutParams().height = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;
        // The third frame's width is not halved, so this cell spans the whole collage width.
        frame3_03.getLayoutParams().width = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2));


        scroll3_01.getLayoutParams().height = imageHeight;
        scroll3_01.getLayoutParams().width = imageHeight;
        scroll3_02.getLayoutParams().height = imageHeight;
        scroll3_02.getLayoutParams().width = imageHeight;
        scroll3_03.getLayoutParams().height = imageHeight;
        // The wide cell gets the full inner width, matching the width passed for its bitmap below.
        scroll3_03.getLayoutParams().width = height - Utils.dpToPx(this, padding) * 2;


        horiScroll3_01.getLayoutParams().height = imageHeight;
        horiScroll3_01.getLayoutParams().width = imageHeight;
        horiScroll3_02.getLayoutParams().height = imageHeight;
        horiScroll3_02.getLayoutParams().width = imageHeight;
        horiScroll3_03.getLayoutParams().height = imageHeight;
        horiScroll3_03.getLayoutParams().width = height - Utils.dpToPx(this, padding) * 2;

        // This needs at least three bitmaps and uses only the first three, in list order. With
        // fewer bitmaps, or a null list, the cells are sized but left without images.
        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size()>2) {

            // Each bitmap is sized to its cell. The wide third cell passes the full inner width
            // first and the half size second, matching its scroller's width and height.
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth , imageWidth, view3_01);
           setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth , imageWidth, view3_02);
           setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), height - Utils.dpToPx(this, padding) * 2, imageWidth, view3_03);


        }

// This runs even when the image guard fails, so the logo is placed on an empty layout too.
setLogoInLayout();
    }

    /**
     * Option 2 has the same cells as option 1, but the wide cell comes first (frame3_11,
     * view3_11).
     */
    private void setLayoutOption3_2(int height) {
        float dpPadding = getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density;
        int padding = (int) dpPadding;
        int imageHeight = (height - Utils.dpToPx(this, padding) * 2) / 2;
        this.imageWidth = (height - Utils.dpToPx(this, padding) * 2) / 2;


        frame3_11.getLayoutParams().height = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;
        frame3_11.getLayoutParams().width = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2));
        frame3_12.getLayoutParams().height = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;
        frame3_12.getLayoutParams().width = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;
        frame3_13.getLayoutParams().height = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;
        frame3_13.getLayoutParams().width = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;

        scroll3_11.getLayoutParams().height = imageHeight;
        scroll3_11.getLayoutParams().width = height - Utils.dpToPx(this, padding) * 2;
        scroll3_12.getLayoutParams().height = imageHeight;
        scroll3_12.getLayoutParams().width = imageHeight;
        scroll3_13.getLayoutParams().height = imageHeight;
        scroll3_13.getLayoutParams().width = imageHeight;


        horiScroll3_11.getLayoutParams().height = imageHeight;
        horiScroll3_11.getLayoutParams().width = height - Utils.dpToPx(this, padding) * 2;
        horiScroll3_12.getLayoutParams().height = imageHeight;
        horiScroll3_12.getLayoutParams().width = imageHeight;
        horiScroll3_13.getLayoutParams().height = imageHeight;
        horiScroll3_13.getLayoutParams().width = imageHeight;

        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size()>2) {

            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), height - Utils.dpToPx(this, padding) * 2, imageWidth , view3_11);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth , imageWidth, view3_12);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth , imageWidth,  view3_13);

        }
setLogoInLayout();

    }


    /**
     * Option 3 has a tall first cell, at full collage height and half width, beside two half-size
     * squares.
     */
    private void setLayoutOption3_3(int height) {

        float dpPadding = getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density;
        int padding = (int) dpPadding;
        int imageHeight = (height - Utils.dpToPx(this, padding) * 2) / 2;
        this.imageWidth = (height - Utils.dpToPx(this, padding) * 2) / 2;

        frame3_21.getLayoutParams().height = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2));
        frame3_21.getLayoutParams().width = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;
        frame3_22.getLayoutParams().height = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;
        frame3_22.getLayoutParams().width = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;
        frame3_23.getLayoutParams().height = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;
        frame3_23.getLayoutParams().width = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;


        // The tall cell's scrollers use the full height, not the inner height minus padding.
        scroll3_21.getLayoutParams().height = height;
        scroll3_21.getLayoutParams().width = imageHeight;
        scroll3_22.getLayoutParams().height = imageHeight;
        scroll3_22.getLayoutParams().width = imageHeight;
        scroll3_23.getLayoutParams().height = imageHeight;
        scroll3_23.getLayoutParams().width = imageHeight;


        horiScroll3_21.getLayoutParams().height = height;
        horiScroll3_21.getLayoutParams().width = imageHeight;
        horiScroll3_22.getLayoutParams().height = imageHeight;
        horiScroll3_22.getLayoutParams().width = imageHeight;
        horiScroll3_23.getLayoutParams().height = imageHeight;
        horiScroll3_23.getLayoutParams().width = imageHeight;

        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size()>2) {

            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0),imageWidth , height + Utils.dpToPx(this, padding) * 2,  view3_21);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth , imageWidth, view3_22);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth , imageWidth,  view3_23);
        }

setLogoInLayout();
    }

    /**
     * Option 4 mirrors option 3, with the tall cell last (frame3_33, view3_33).
     */
    private void setLayoutOption3_4(int height) {
        float dpPadding = getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density;
        int padding = (int) dpPadding;
        int imageHeight = (height - Utils.dpToPx(this, padding) * 2) / 2;
        this.imageWidth = (height - Utils.dpToPx(this, padding) * 2) / 2;


        frame3_31.getLayoutParams().height = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;
        frame3_31.getLayoutParams().width = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;
        frame3_32.getLayoutParams().height = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;
        frame3_32.getLayoutParams().width = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;
        frame3_33.getLayoutParams().height = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2));
        frame3_33.getLayoutParams().width = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;

        scroll3_31.getLayoutParams().height = imageHeight;
        scroll3_31.getLayoutParams().width = imageHeight;
        scroll3_32.getLayoutParams().height = imageHeight;
        scroll3_32.getLayoutParams().width = imageHeight;
        scroll3_33.getLayoutParams().height = height;
        scroll3_33.getLayoutParams().width = imageHeight;


        horiScroll3_31.getLayoutParams().height = imageHeight;
        horiScroll3_31.getLayoutParams().width = imageHeight;
        horiScroll3_32.getLayoutParams().height = imageHeight;
        horiScroll3_32.getLayoutParams().width = imageHeight;
        horiScroll3_33.getLayoutParams().height = height;
        horiScroll3_33.getLayoutParams().width = imageHeight;
        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size()>2) {


           setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth , imageWidth, view3_31);
           setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth , imageWidth, view3_32);
           setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth , height + Utils.dpToPx(this, padding) * 2,  view3_33);
        }

setLogoInLayout();

    }


    /**
     * The four-image grid has four equal half-size square cells.
     */
    private void setLayoutOption4_1(int height) {

        float dpPadding = getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density;
        int padding = (int) dpPadding;
        int imageHeight = (height - Utils.dpToPx(this, padding) * 2) / 2;
        this.imageWidth = (height - Utils.dpToPx(this, padding) * 2) / 2;

        frame4_01.getLayoutParams().height = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;
        frame4_01.getLayoutParams().width = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;
        frame4_02.getLayoutParams().height = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;
        frame4_02.getLayoutParams().width = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;
        frame4_03.getLayoutParams().height = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;
        frame4_03.getLayoutParams().width = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;
        frame4_04.getLayoutParams().height = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;
        frame4_04.getLayoutParams().width = (height + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;



        scroll4_01.getLayoutParams().height = imageHeight;
        scroll4_01.getLayoutParams().width = imageHeight;
        scroll4_02.getLayoutParams().height = imageHeight;
        scroll4_02.getLayoutParams().width = imageHeight;
        scroll4_03.getLayoutParams().height = imageHeight;
        scroll4_03.getLayoutParams().width = imageHeight;
        scroll4_04.getLayoutParams().height = imageHeight;
        scroll4_04.getLayoutParams().width = imageHeight;


        horiScroll4_01.getLayoutParams().height = imageHeight;
        horiScroll4_01.getLayoutParams().width = imageHeight;
        horiScroll4_02.getLayoutParams().height = imageHeight;
        horiScroll4_02.getLayoutParams().width = imageHeight;
        horiScroll4_03.getLayoutParams().height = imageHeight;
        horiScroll4_03.getLayoutParams().width = imageHeight;
        horiScroll4_04.getLayoutParams().height = imageHeight;
        horiScroll4_04.getLayoutParams().width = imageHeight;

        // Unlike the three-image options, this needs exactly four bitmaps. Five or more skip the
        // image step just as fewer do.
        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() == 4) {


           setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth , imageWidth, view4_01);
           setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth , imageWidth, view4_02);
           setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth , imageWidth, view4_03);
           setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth , imageWidth, view4_04);
        }

setLogoInLayout();
    }

    /**
     * Four-image option 2 has two short cells (11, 14) and two tall cells (12, 13), all half the
     * inner width. The short height is one third of the inner height and the tall height is the
     * rest.
     */
    private void setLayoutOption4_2(int height) {
        float dpPadding = getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density;
        int padding = (int) dpPadding;
        // Here the local is the full inner height, not half of it. The field this.imageHeight
        // below gets a third of it.
        int imageHeight = (height - Utils.dpToPx(this, padding) * 2) ;
        // Frames split this height, which adds one padding, into thirds. With height 1000 and both
        // paddings 8 px, 1008 gives 336 + 8 = 344 for the short frames and 1008 - 336 = 672 for
        // the tall ones.
        int sampleHeight = (height + Utils.dpToPx(this, padding)) ;
        this.imageWidth = (height - Utils.dpToPx(this, padding) * 2) / 2;
        this.imageHeight = imageHeight/3;
        // Taking the remainder instead of two thirds keeps the two heights summing exactly to the
        // inner height. An inner height of 984 gives 328 and 656; 985 gives 328 and 657.
        this.imageHeight1 = imageHeight - this.imageHeight;


// frame views

        frame4_11.getLayoutParams().height = (((int) getResources().getDimension(R.dimen.collage_four_padding)) + sampleHeight/3);
        // The width is based on the inner height, not on height: (984 + 16) / 2 = 500.
        frame4_11.getLayoutParams().width = (imageHeight + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;
        frame4_12.getLayoutParams().height = sampleHeight - (sampleHeight/3);
        frame4_12.getLayoutParams().width = (imageHeight + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;
        frame4_13.getLayoutParams().height = sampleHeight - (sampleHeight/3);
        frame4_13.getLayoutParams().width = (imageHeight + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;
        frame4_14.getLayoutParams().height = (((int) getResources().getDimension(R.dimen.collage_four_padding)) + sampleHeight/3);
        frame4_14.getLayoutParams().width = (imageHeight + (((int) getResources().getDimension(R.dimen.collage_four_padding)) * 2)) / 2;



// vertical scroll View
        scroll4_11.getLayoutParams().height = this.imageHeight;
        scroll4_11.getLayoutParams().width = this.imageWidth;
        scroll4_12.getLayoutParams().height = this.imageHeight1;
        scroll4_12.getLayoutParams().width = this.imageWidth;
        scroll4_13.getLayoutParams().height = this.imageHeight1;
        scroll4_13.getLayoutParams().width = this.imageWidth;
        scroll4_14.getLayoutParams().height = this.imageHeight;
        scroll4_14.getLayoutParams().width = this.imageWidth;

        // horizontal scroll View
        horiScroll4_11.getLayoutParams().height = this.imageHeight;
        horiScroll4_11.getLayoutParams().width = this.imageWidth;
        horiScroll4_12.getLayoutParams().height = this.imageHeight1;
        horiScroll4_12.getLayoutParams().width = this.imageWidth;
        horiScroll4_13.getLayoutParams().height = this.imageHeight1;
        horiScroll4_13.getLayoutParams().width = this.imageWidth;
        horiScroll4_14.getLayoutParams().height = this.imageHeight;
        horiScroll4_14.getLayoutParams().width = this.imageWidth;

        // The existing LayoutParams were changed in place, which does not by itself schedule a new
        // layout pass. requestLayout makes the new sizes apply.
        scroll4_11.requestLayout();
        scroll4_12.requestLayout();
        scroll4_13.requestLayout();
        scroll4_14.requestLayout();

        horiScroll4_11.requestLayout();
        horiScroll4_12.requestLayout();
        horiScroll4_13.requestLayout();
        horiScroll4_14.requestLayout();


        collageView.requestLayout();

        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() == 4) {

            // Short cells 11 and 14 get imageHeight and tall cells 12 and 13 get imageHeight1,
            // matching their scrollers.
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth , this.imageHeight, view4_11);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth , this.imageHeight1, view4_12);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth , imageHeight1, view4_13);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth , this.imageHeight, view4_14);
        }
    }

    /**
     * Two columns, each with one tall cell and one short cell. The tall cells, 4_21 and 4_24, sit
     * on opposite corners. With width 1000 and a 10px padding: imageWidth 490, imageHeight 326,
     * imageHeight1 654, frames 674 and 336 high.
     */
    private void setLayoutOption4_3(int imgwidth) {
        // This is the padding dimension converted from px to dp and truncated to an int, so any
        // fractional part is dropped before it is scaled back.
        int widthPadding = (int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);
        int width = imgwidth;
        // This local shadows the field imageWidth1, so this method leaves the field as it was.
        int imageWidth1 = width - (Utils.dpToPx(this, widthPadding) * 2);
        imageWidth = (width - (Utils.dpToPx(this, widthPadding) * 2)) / 2;
        // The short cell takes a third of the inner width and the tall cell takes the rest. This
        // keeps the two heights summing to the inner width.
        imageHeight = imageWidth1 / 3;
        imageHeight1 = imageWidth1 - imageHeight;

        int fullHeight = width + Utils.dpToPx(this, widthPadding);
        int height4_22 = fullHeight / 3;
        int height4_21 = fullHeight - height4_22;
        frame4_21.getLayoutParams().height = height4_21;
        // The frame sizes use the raw px dimension, not the truncated dp round trip, so they can
        // differ from the cell sizes by a pixel or so.
        frame4_21.getLayoutParams().width = ((int) (getResources().getDimension(R.dimen.collage_four_padding)) * 2 + imageWidth1) / 2;
        frame4_22.getLayoutParams().height = (int) (getResources().getDimension(R.dimen.collage_four_padding)) + height4_22;
        frame4_22.getLayoutParams().width = ((int) (getResources().getDimension(R.dimen.collage_four_padding)) * 2 + imageWidth1) / 2;
        frame4_23.getLayoutParams().height = height4_22 + (int) (getResources().getDimension(R.dimen.collage_four_padding));
        frame4_23.getLayoutParams().width = ((int) (getResources().getDimension(R.dimen.collage_four_padding)) * 2 + imageWidth1) / 2;
        frame4_24.getLayoutParams().height = height4_21;
        frame4_24.getLayoutParams().width = (imageWidth1 + (int) (getResources().getDimension(R.dimen.collage_four_padding)) * 2) / 2;


        scroll4_21.getLayoutParams().height = imageHeight1;
        scroll4_21.getLayoutParams().width = imageWidth;
        scroll4_22.getLayoutParams().height = imageHeight;
        scroll4_22.getLayoutParams().width = imageWidth;
        scroll4_23.getLayoutParams().height = imageHeight;
        scroll4_23.getLayoutParams().width = imageWidth;
        scroll4_24.getLayoutParams().height = imageHeight1;
        scroll4_24.getLayoutParams().width = imageWidth;

        horiScroll4_21.getLayoutParams().height = imageHeight1;
        horiScroll4_21.getLayoutParams().width = imageWidth;
        horiScroll4_22.getLayoutParams().height = imageHeight;
        horiScroll4_22.getLayoutParams().width = imageWidth;
        horiScroll4_23.getLayoutParams().height = imageHeight;
        horiScroll4_23.getLayoutParams().width = imageWidth;
        horiScroll4_24.getLayoutParams().height = imageHeight1;
        horiScroll4_24.getLayoutParams().width = imageWidth;

        scroll4_21.requestLayout();
        scroll4_22.requestLayout();
        scroll4_23.requestLayout();
        scroll4_24.requestLayout();

        horiScroll4_21.requestLayout();
        horiScroll4_22.requestLayout();
        horiScroll4_23.requestLayout();
        horiScroll4_24.requestLayout();
        collageView.requestLayout();

        // Images are placed only when exactly four bitmaps are selected. Otherwise the cells are
        // resized and their current images are left as they are. List index 0..3 maps to cells
        // 1..4 in order.
        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() == 4) {
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, imageHeight1, view4_21);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight, view4_22);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight, view4_23);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth, imageHeight1, view4_24);

        }
    }

    /**
     * Two rows, each with one wide cell of two thirds and one narrow cell of one third. The wide
     * cells, 4_31 and 4_34, are on opposite corners. With width 1000 and a 10px padding:
     * imageWidth 326, imageWidth1 652, imageHeight 490.
     */
    private void setLayoutOption4_4(int imgwidth) {
        int widthPadding = (int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);
        int width = imgwidth;
        int innerWidth = width - (Utils.dpToPx(this, widthPadding) * 2);
        imageWidth = innerWidth / 3;
        imageWidth1 = imageWidth * 2;
        imageHeight = innerWidth / 2;

        // The int cast applies before the division, so this is integer division and truncates.
        int width4_31 = (width + (int) (getResources().getDimension(R.dimen.collage_four_padding)) * 2) / 3;
        frame4_31.getLayoutParams().height = (width + (int) (getResources().getDimension(R.dimen.collage_four_padding)) * 2) / 2;
        frame4_31.getLayoutParams().width = (width4_31) * 2;
        frame4_32.getLayoutParams().height = (width + (int) (getResources().getDimension(R.dimen.collage_four_padding)) * 2) / 2;
        frame4_32.getLayoutParams().width = width4_31;
        frame4_33.getLayoutParams().height = (width + (int) (getResources().getDimension(R.dimen.collage_four_padding)) * 2) / 2;
        frame4_33.getLayoutParams().width = width4_31;
        frame4_34.getLayoutParams().height = (width + (int) (getResources().getDimension(R.dimen.collage_four_padding)) * 2) / 2;
        frame4_34.getLayoutParams().width = (width4_31) * 2;


        scroll4_31.getLayoutParams().height = imageHeight;
        scroll4_31.getLayoutParams().width = imageWidth1;
        scroll4_32.getLayoutParams().height = imageHeight;
        scroll4_32.getLayoutParams().width = imageWidth;
        scroll4_33.getLayoutParams().height = imageHeight;
        scroll4_33.getLayoutParams().width = imageWidth;
        scroll4_34.getLayoutParams().height = imageHeight;
        scroll4_34.getLayoutParams().width = imageWidth1;

        horiScroll4_31.getLayoutParams().height = imageHeight;
        horiScroll4_31.getLayoutParams().width = imageWidth1;
        horiScroll4_32.getLayoutParams().height = imageHeight;
        horiScroll4_32.getLayoutParams().width = imageWidth;
        horiScroll4_33.getLayoutParams().height = imageHeight;
        horiScroll4_33.getLayoutParams().width = imageWidth;
        horiScroll4_34.getLayoutParams().height = imageHeight;
        horiScroll4_34.getLayoutParams().width = imageWidth1;

        scroll4_31.requestLayout();
        scroll4_32.requestLayout();
        scroll4_33.requestLayout();
        scroll4_34.requestLayout();

        horiScroll4_31.requestLayout();
        horiScroll4_32.requestLayout();
        horiScroll4_33.requestLayout();
        horiScroll4_34.requestLayout();
        collageView.requestLayout();


        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() == 4) {
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth1, imageHeight, view4_31);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight, view4_32);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight, view4_33);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth1, imageHeight, view4_34);

        }
    }

    /**
     * Mirror image of setLayoutOption4_4: here the narrow cells, 4_41 and 4_44, are on the
     * opposite corners.
     */
    private void setLayoutOption4_5(int imgwidth) {
        int widthPadding = (int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);
        int width = imgwidth;
        int innerWidth = width - (Utils.dpToPx(this, widthPadding) * 2);
        imageWidth = innerWidth / 3;
        imageWidth1 = imageWidth * 2;
        imageHeight = innerWidth / 2;

        int width4_41 = (width + (int) (getResources().getDimension(R.dimen.collage_four_padding)) * 2) / 3;
        frame4_41.getLayoutParams().height = (width + (int) (getResources().getDimension(R.dimen.collage_four_padding)) * 2) / 2;
        frame4_41.getLayoutParams().width = width4_41;
        frame4_42.getLayoutParams().height = (width + (int) (getResources().getDimension(R.dimen.collage_four_padding)) * 2) / 2;
        frame4_42.getLayoutParams().width = (width4_41) * 2;
        frame4_43.getLayoutParams().height = (width + (int) (getResources().getDimension(R.dimen.collage_four_padding)) * 2) / 2;
        frame4_43.getLayoutParams().width = (width4_41) * 2;
        frame4_44.getLayoutParams().height = (width + (int) (getResources().getDimension(R.dimen.collage_four_padding)) * 2) / 2;
        frame4_44.getLayoutParams().width = width4_41;


        scroll4_41.getLayoutParams().height = imageHeight;
        scroll4_41.getLayoutParams().width = imageWidth;
        scroll4_42.getLayoutParams().height = imageHeight;
        scroll4_42.getLayoutParams().width = imageWidth1;
        scroll4_43.getLayoutParams().height = imageHeight;
        scroll4_43.getLayoutParams().width = imageWidth1;
        scroll4_44.getLayoutParams().height = imageHeight;
        scroll4_44.getLayoutParams().width = imageWidth;

        horiScroll4_41.getLayoutParams().height = imageHeight;
        horiScroll4_41.getLayoutParams().width = imageWidth;
        horiScroll4_42.getLayoutParams().height = imageHeight;
        horiScroll4_42.getLayoutParams().width = imageWidth1;
        horiScroll4_43.getLayoutParams().height = imageHeight;
        horiScroll4_43.getLayoutParams().width = imageWidth1;
        horiScroll4_44.getLayoutParams().height = imageHeight;
        horiScroll4_44.getLayoutParams().width = imageWidth;

        scroll4_41.requestLayout();
        scroll4_42.requestLayout();
        scroll4_43.requestLayout();
        scroll4_44.requestLayout();

        horiScroll4_41.requestLayout();
        horiScroll4_42.requestLayout();
        horiScroll4_43.requestLayout();
        horiScroll4_44.requestLayout();
        collageView.requestLayout();

        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() == 4) {
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, imageHeight, view4_41);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth1, imageHeight, view4_42);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth1, imageHeight, view4_43);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth, imageHeight, view4_44);
        }
    }


    /**
     * One full-height cell beside three stacked short cells. With width 1000 and a 10px padding:
     * imageWidth 490, imageHeight 990, imageHeight1 313, and frame 4_51 is 1010 high with the
     * small frames 336 each.
     */
    private void setLayoutOption4_6(int imgwidth) {
        int widthPadding = (int) (getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density);
        int width = imgwidth;
        imageWidth = (width - (Utils.dpToPx(this, widthPadding) * 2)) / 2;
        // "* 6 / 1" equals "* 6": the width minus six paddings, split across the three stacked
        // cells.
        imageHeight1 = (width - (Utils.dpToPx(this, widthPadding) * 6 / 1)) / 3;

        int height4_51 = Utils.dpToPx(this, widthPadding) + width;
        int height4_52 = height4_51 / 3;
        int height4_53 = height4_51 / 3;
        int height4_54 = height4_51 / 3;

        imageHeight = height4_51 - Utils.dpToPx(this, widthPadding) * 2;

        frame4_51.getLayoutParams().height = height4_51;
        frame4_51.getLayoutParams().width = ((int) (getResources().getDimension(R.dimen.collage_four_padding)) * 2 + width) / 2;
        frame4_52.getLayoutParams().height = height4_52;
        frame4_52.getLayoutParams().width = ((int) (getResources().getDimension(R.dimen.collage_four_padding)) * 2 + width) / 2;
        frame4_53.getLayoutParams().height = height4_53;
        frame4_53.getLayoutParams().width = ((int) (getResources().getDimension(R.dimen.collage_four_padding)) * 2 + width) / 2;
        frame4_54.getLayoutParams().height = height4_54;
        frame4_54.getLayoutParams().width = (width + (int) (getResources().getDimension(R.dimen.collage_four_padding)) * 2) / 2;


        scroll4_51.getLayoutParams().height = imageHeight;
        scroll4_51.getLayoutParams().width = imageWidth;
        scroll4_52.getLayoutParams().height = imageHeight1;
        scroll4_52.getLayoutParams().width = imageWidth;
        scroll4_53.getLayoutParams().height = imageHeight1;
        scroll4_53.getLayoutParams().width = imageWidth;
        scroll4_54.getLayoutParams().height = imageHeight1;
        scroll4_54.getLayoutParams().width = imageWidth;

        horiScroll4_51.getLayoutParams().height = imageHeight;
        horiScroll4_51.getLayoutParams().width = imageWidth;
        horiScroll4_52.getLayoutParams().height = imageHeight1;
        horiScroll4_52.getLayoutParams().width = imageWidth;
        horiScroll4_53.getLayoutParams().height = imageHeight1;
        horiScroll4_53.getLayoutParams().width = imageWidth;
        horiScroll4_54.getLayoutParams().height = imageHeight1;
        horiScroll4_54.getLayoutParams().width = imageWidth;


        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() == 4) {
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, imageHeight, view4_51);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight1, view4_52);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight1, view4_53);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth, imageHeight1, view4_54);
        }
    }


    /**
     * Scales the bitmap so it covers bound_width x bound_height while keeping its aspect ratio.
     * One side matches the bound and the other may exceed it. Example: a 400x300 bitmap with
     * bounds 490x326 gives scaledHeight 367, and scaledWidth 434 < 490, so the result is 490x367.
     */
    private void setImageResizeAndLayout(Bitmap imageBitmap, int bound_width, int bound_height, ImageView imageView) {
        int bitmap_width = imageBitmap.getWidth();
        int bitmap_height = imageBitmap.getHeight();

        // Scale to cover the bounds while keeping the aspect ratio
        int scaledHeight = (bound_width * bitmap_height) / bitmap_width;
        int scaledWidth;
        if (bitmap_width > bitmap_height) {
            // For a landscape bitmap, first try fitting the height. If that leaves the width
            // short, the check below switches to fitting the width.
            scaledWidth = (bound_height * bitmap_width) / bitmap_height;
        } else if (bound_height > scaledHeight) {
            scaledWidth = (bound_height * bitmap_width) / bitmap_height;
        } else {
            scaledWidth = bound_width;
            // Fitting the width already covers the height here, so the height follows from the
            // width.
            bound_height = scaledHeight;
        }
        // If the fitted width falls short of the bound, fit the width instead; the height then
        // exceeds the bound.
        if (scaledWidth < bound_width) {
            bound_height = scaledHeight;
        } else {
            bound_width = scaledWidth;
        }

        // The x and y factors come from rounded target sizes, so they can differ slightly; the
        // aspect ratio is kept only to within a pixel.
        float scaled_image_width = (float) bound_width / bitmap_width;
        float scaled_image_height = (float) bound_height / bitmap_height;
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();


        matrix.postScale(scaled_image_width, scaled_image_height);



        // "RECREATE" THE NEW BITMAP
        Bitmap resizedBitmap = Bitmap.createBitmap(imageBitmap, 0, 0, bitmap_width, bitmap_height, matrix, true);

        // The view is sized to the covering size, which can exceed the cell size given to the
        // matching scroll views.
        imageView.getLayoutParams().height = bound_height;
        imageView.getLayoutParams().width = bound_width;

        imageView.setImageBitmap(resizedBitmap);
        // FIT_XY stretches the bitmap to the view. The view has the bitmap's own size, so this
        // only absorbs rounding differences.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    private void showCancelCollageDialog(){
        final CustomDialogs customDialogs = new CustomDialogs();
        customDialogs.showCustomDialog(this, "Warning", "Your COLLAGE image will be lost if you exit. Are you sure you want to exit?", false, "Yes", "No", new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // The dialog is dismissed before finish() so that the activity does not close
                // while it is still showing.
                customDialogs.dismissDialog();
                finish();
            }
        });

    }

    /**
     * super.onBackPressed() is never called, so back only leaves the screen through the dialog's
     * confirm action.
     */
    @Override
    public void onBackPressed() {
        showCancelCollageDialog();

    }

    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            case R.id.discardCollage:
                // Discard and the delete icon both lead to the same cancel dialog.
                showCancelCollageDialog();
                break;
            case R.id.shareCollage:
                getImageFromCollage(true);
                break;
            case R.id.editShare:
                getImageFromCollage(false);
                break;
            case R.id.frameLayout:
                setBottomLayoutDefaults();
                colorText.setTextColor(Color.parseColor("#FFFFFF"));
                frames_layouts.setVisibility(View.VISIBLE);
                // With six or more selected images, the basic/custom heading is hidden. Nothing in
                // this class shows it again.
                if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 5) {
                    if (heading_frames.getVisibility() == View.VISIBLE) {
                        heading_frames.setVisibility(View.GONE);
                    }
                }
                collage_frame.setImageResource(R.drawable.ic_collage_frame_selected);
                setFramesLayoutDefaults();
                // is_basic_frames only decides which frame tab is highlighted when the frames
                // panel is reopened.
                if (is_basic_frames) {
                    selectBasicFramesText.setBackgroundColor(getResources().getColor(R.color.app_green));
                    selectBasicFramesText.setTextColor(getResources().getColor(R.color.white));
                    selectBasicFramesText.setTypeface(null, Typeface.BOLD);
                    frames_image_recycler.setVisibility(View.VISIBLE);
                    framesAdapter.notifyDataSetChanged();
                } else {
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
            case R.id.backgroundLayout:
                setBottomLayoutDefaults();
                backgroundText.setTextColor(Color.parseColor("#FFFFFF"));
                setDropUpIconVisibility();
                setBgImageDropUpIconVisibility();
                background_layouts.setVisibility(View.VISIBLE);
                collage_background.setImageResource(R.drawable.ic_collage_background_selected);
                break;
            case R.id.stickerLayout:
                setBottomLayoutDefaults();
                stickrText.setTextColor(Color.parseColor("#FFFFFF"));
                stickerOptionsLayout.setVisibility(View.VISIBLE);
                setStickerDefaults();
                showStickerOptions();
                collage_stickr.setImageResource(R.drawable.ic_collage_sticker_selected);
                break;
            case R.id.deleteIcon:
                showCancelCollageDialog();
                break;
            case R.id.selectlogoLayout:
                setBottomLayoutDefaults();
                logoText.setTextColor(Color.parseColor("#FFFFFF"));
                // Without a shop logo, only the prompt text is shown, and tapping it opens the
                // logo screen.
                if(shopHaveLogo){
                    logoOptionsLayout.setVisibility(View.VISIBLE);
                    setLogoDefaults();
                    showLogoOptions();
                } else {
                    noLogoText.setVisibility(View.VISIBLE);
                }
                collage_logo.setImageResource(R.drawable.ic_collage_logo_selected);
                break;
            case R.id.submit_image:
                getImageFromCollage(true);
                break;
        }
    }

    /**
     * Every bottom tab calls this first to grey all labels, reset all icons and hide all panels.
     * Each case then turns on only its own panel, so at most one is visible.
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



    private void setStickerDefaults(){
        stickerOption0.setImageResource(R.drawable.default_sticker_1);
        stickerOption1.setImageResource(R.drawable.default_sticker_2);
        stickerOption2.setImageResource(R.drawable.default_sticker_3);
        stickerOption3.setImageResource(R.drawable.default_sticker_4);
        // stickerAlign must be set before this runs, because contentEquals on null throws. Any
        // value other than the three named ones highlights bottom right.
        if(stickerAlign.contentEquals("top_right")){
            stickerOption1.setImageResource(R.drawable.selected_sticker_2);
            stickerPositionText.setText("TOP RIGHT");
        } else if(stickerAlign.contentEquals("top_left")){
            stickerOption0.setImageResource(R.drawable.selected_sticker_1);
            stickerPositionText.setText("TOP LEFT");
        } else if(stickerAlign.contentEquals("bottom_left")){
            stickerOption2.setImageResource(R.drawable.selected_sticker_3);
            stickerPositionText.setText("BOTTOM LEFT");
        } else {
            stickerOption3.setImageResource(R.drawable.selected_sticker_4);
            stickerPositionText.setText("BOTTOM RIGHT");
        }
    }

    private void setLogoDefaults(){
        logoOption0.setImageResource(R.drawable.default_sticker_1);
        logoOption1.setImageResource(R.drawable.default_sticker_2);
        logoOption2.setImageResource(R.drawable.default_sticker_3);
        logoOption3.setImageResource(R.drawable.default_sticker_4);
        logoOption4.setImageResource(R.drawable.default_sticker_5);
        // logoAlign is a static on CollageSingleProductActivity and must be non-null here. Any
        // unrecognised value falls through to bottom right.
        if(CollageSingleProductActivity.logoAlign.contentEquals("top_right")){
            logoOption1.setImageResource(R.drawable.selected_sticker_2);
            logoPositionText.setText("TOP RIGHT");
        } else if(CollageSingleProductActivity.logoAlign.contentEquals("top_left")){
            logoOption0.setImageResource(R.drawable.selected_sticker_1);
            logoPositionText.setText("TOP LEFT");
        } else if(CollageSingleProductActivity.logoAlign.contentEquals("center")){
            logoOption4.setImageResource(R.drawable.selected_sticker_5);
            logoPositionText.setText("CENTER");
        } else if(CollageSingleProductActivity.logoAlign.contentEquals("bottom_left")){
            logoOption2.setImageResource(R.drawable.selected_sticker_3);
            logoPositionText.setText("BOTTOM LEFT");
        } else {
            logoOption3.setImageResource(R.drawable.selected_sticker_4);
            logoPositionText.setText("BOTTOM RIGHT");
        }
    }

    private void showLogoOptions(){
        selectedLogoImage.setImageBitmap(CollageSingleProductActivity.logoImage);
        // The switch mirrors the shared flag. Setting it here calls onCheckedChanged if the state
        // changes, which redraws the logo.
        if(CollageSingleProductActivity.logoPresent){
            addLogoSwitch.setChecked(true);
        } else {
            addLogoSwitch.setChecked(false);
        }
    }

    private void showStickerOptions(){
        // When a sticker is flagged present but its bitmap is null, the preview keeps whatever it
        // showed before.
        if(is_sticker_present){
            if(stickerImageBitmap != null){
                selectedstickerImage.setImageBitmap(stickerImageBitmap);
            }
        } else {
            // With no sticker yet, the options panel opened by the caller is hidden again and the
            // picker is launched straight away.
            stickerOptionsLayout.setVisibility(View.GONE);
            addBtnSticker.setVisibility(View.VISIBLE);
            ShowStickerList();
        }
    }

    private void ShowStickerList(){

        // The "uploaded" background choice is reset to "blue" before the picker opens, so the
        // picker never starts on it.
        if(StickerAPIActivity.sticker_bg_selected_color.contentEquals("uploaded")){
            StickerAPIActivity.sticker_bg_selected_color = "blue";
        }
        Intent intent = new Intent(CollageActivity.this, StickerAPIActivity.class);
        intent.putExtra("ScreenType", "Collage");
        // Request code 133 identifies the sticker picker's result.
        startActivityForResult(intent, 133);
    }

    private void setFramesLayoutDefaults() {
        selectBasicFramesText.setBackgroundColor(getResources().getColor(R.color.list_divider));
        selectBasicFramesText.setTextColor(getResources().getColor(R.color.divider));
        selectBasicFramesText.setTypeface(null, Typeface.NORMAL);
        selectCustomFramesText.setBackgroundColor(getResources().getColor(R.color.list_divider));
        selectCustomFramesText.setTextColor(getResources().getColor(R.color.divider));
        selectCustomFramesText.setTypeface(null, Typeface.NORMAL);
    }

        /**
         * This only clears the selected flag on every basic frame. The list is not refreshed here.
         */
        private void setCollageFrameDropUpIconVisibility() {
        for (int listi = 0; listi < frames_list.size(); listi++) {
            frames_list.get(listi).setSelected(false);
        }
    }

    /**
     * The same reset for the custom frames list.
     */
    private void setCollageCustomFrameDropUpIconVisibility() {
        for (int listi = 0; listi < custom_frames_list.size(); listi++) {
            custom_frames_list.get(listi).setSelected(false);
        }
    }

    private void getImageFromCollage(boolean fromShare) {
        int PermissionCheck1 = ContextCompat.checkSelfPermission(CollageActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // From API 30 (R) on, the capture goes ahead whether or not WRITE_EXTERNAL_STORAGE is
        // granted. Below that, it needs the grant; otherwise the request below is made instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R || PermissionCheck1 == PackageManager.PERMISSION_GRANTED) {

            // Enabling the cache and reading it renders the current layout. The copy is made
            // before the cache is turned off, because turning it off lets the view drop the cached
            // bitmap; only the copy b is passed on.
            mainLayout.setDrawingCacheEnabled(true);
            Bitmap bitmap = mainLayout.getDrawingCache();
            Bitmap b = Bitmap.createBitmap(bitmap);
            mainLayout.setDrawingCacheEnabled(false);
            if (fromShare) {
                saveImageToGallery(b);
            } else {
                sendToEditPage(b);
            }
        } else {
            ArrayList<String> PermissionLists = new ArrayList<>();
            if (PermissionCheck1 != PackageManager.PERMISSION_GRANTED) {
                PermissionLists.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            String[] perms = new String[PermissionLists.size()];
            for (int x = 0; x < PermissionLists.size(); x++) {
                perms[x] = PermissionLists.get(x);
            }
            // Request code 1 must match the case in onRequestPermissionsResult. If the grant comes
            // back, the capture is not resumed, so the user has to tap share or edit again.
            ActivityCompat.requestPermissions(CollageActivity.this, perms, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // This re-reads the live permission state rather than relying on grantResults
                // alone. When it is already granted, nothing is shown.
                int PermissionCheck1 = ContextCompat.checkSelfPermission(CollageActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                boolean showRationale = false;
                if (PermissionCheck1 != PackageManager.PERMISSION_GRANTED) {
                    for (int index = 0; index < permissions.length; index++) {
                        String permission = permissions[index];
                        if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                            showRationale = false;
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                                // This is false when the user chose not to be asked again, and
                                // also before any request. In that case the dialog only points to
                                // Settings; otherwise an Allow button re-requests with the same
                                // code 1, which comes back here.
                                showRationale = shouldShowRequestPermissionRationale(permission);
                            }

                            if (!showRationale) {
                                CustomDialogs.showWarningDialogTitl(CollageActivity.this, "Permission Denied!", "Evnelio needs this permission to create COLLAGE. You can always allow this permission from your phone Settings", getResources().getString(R.string.ok), true).show();
                            } else {
                                CustomDialogs.singleButtonDialogTitlWithCalback(CollageActivity.this, "Permission Denied!", "You need to allow this permission to Evnelio for creating COLLAGE", true, "Allow", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        ActivityCompat.requestPermissions(CollageActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.addLogoSwitch:
                if (b) {
                    // logoPresent is the static shared with CollageSingleProductActivity, and the
                    // switch state is written straight into it.
                    CollageSingleProductActivity.logoPresent = true;
                } else {
                    CollageSingleProductActivity.logoPresent = false;
                }

                setLogoInLayout();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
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
            case R.id.stickerOption0:
                stickerAlign = "top_left";
                // The bitmap is looked up by the same alignment key, so stickers must be stored in
                // Constants.collageStickersBitmap under these four names. A missing key leaves the
                // bitmap null while the option is still highlighted.
                stickerImageBitmap = Constants.collageStickersBitmap.get(stickerAlign);
                is_sticker_present = true;
                setStickerDefaults();
                setStickerInLayout(false);
                break;
            case R.id.stickerOption1:
                stickerAlign = "top_right";
                stickerImageBitmap = Constants.collageStickersBitmap.get(stickerAlign);
                is_sticker_present = true;
                setStickerDefaults();
                setStickerInLayout(false);
                break;
            case R.id.stickerOption2:
                stickerAlign = "bottom_left";
                stickerImageBitmap = Constants.collageStickersBitmap.get(stickerAlign);
                is_sticker_present = true;
                setStickerDefaults();
                setStickerInLayout(false);
                break;
            case R.id.stickerOption3:
                stickerAlign = "bottom_right";
                stickerImageBitmap = Constants.collageStickersBitmap.get(stickerAlign);
                is_sticker_present = true;
                setStickerDefaults();
                setStickerInLayout(false);
                break;
            case R.id.addBtnSticker:
                // The add button only opens the picker when no sticker is present.
                if(!is_sticker_present){
                    ShowStickerList();
                }
                break;
            case R.id.removeStickerBtn:
                if(is_sticker_present){
                    // The flag is cleared before setStickerInLayout, so that call sees the sticker
                    // as removed.
                    is_sticker_present = false;
                    setStickerInLayout(false);
                    selectedstickerImage.setImageDrawable(null);
                    stickerOptionsLayout.setVisibility(View.GONE);
                    addBtnSticker.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.logoOption0:
                // Writing the shared static means the chosen logo position also applies in
                // CollageSingleProductActivity.
                CollageSingleProductActivity.logoAlign = "top_left";
                setLogoInLayout();
                setLogoDefaults();
                break;
            case R.id.logoOption1:
                CollageSingleProductActivity.logoAlign = "top_right";
                setLogoInLayout();
                setLogoDefaults();
                break;
            case R.id.logoOption2:
                CollageSingleProductActivity.logoAlign = "bottom_left";
                setLogoInLayout();
                setLogoDefaults();
                break;
            case R.id.logoOption3:
                CollageSingleProductActivity.logoAlign = "bottom_right";
                setLogoInLayout();
                setLogoDefaults();
                break;
            case R.id.logoOption4:
                CollageSingleProductActivity.logoAlign = "center";
                setLogoInLayout();
                setLogoDefaults();
                break;
            case R.id.noLogoText:
                // update_logo is cleared before the logo screen is opened.
                Constants.update_logo = false;
                startActivity(new Intent(CollageActivity.this, UserShopLogoActivity.class));

                break;
        }
    }

    private void saveImageToGallery(Bitmap bitmap){
        if(bitmap != null){
            // Only the share path scales, and always to a square (1080 or 2048 by the preference),
            // whatever the layout's aspect ratio. The edit path saves at the captured size.
            bitmap = myPreference.getisNormalCollage() ? Bitmap.createScaledBitmap(bitmap, 1080, 1080, true) : Bitmap.createScaledBitmap(bitmap, 2048, 2048, true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Constants.COLLAGE_FILE is a single shared slot. Each save overwrites it, and the
                // screen started next reads the collage from there.
                Constants.COLLAGE_FILE = Utils.getOutputMediaFileGalleryUpdated(this, 1);
            } else {
                Constants.COLLAGE_FILE = Utils.getOutputMediaFileGallery(1);
            }
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(Constants.COLLAGE_FILE);
                // JPEG at quality 90. Any exception is only printed, so no toast appears and the
                // next screen is not started.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                sendIntentToShoutOut();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeQuietly(fileOutputStream);
            }
        } else {
            Toast.makeText(CollageActivity.this, "Try again later", Toast.LENGTH_SHORT).show();
        }

    }

    private void sendToEditPage(Bitmap bitmap) {
        if (bitmap != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Constants.COLLAGE_FILE = Utils.getOutputMediaFileGalleryUpdated(this, 1);
            } else {
                Constants.COLLAGE_FILE = Utils.getOutputMediaFileGallery(1);
            }
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(Constants.COLLAGE_FILE);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                sendIntentToEditPage();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(CollageActivity.this, "Try again later", Toast.LENGTH_SHORT).show();
            } finally {
                closeQuietly(fileOutputStream);
            }
        } else {
            Toast.makeText(CollageActivity.this, "Try again later", Toast.LENGTH_SHORT).show();
        }

    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendIntentToEditPage() {
        // Request code 5 identifies the edit screen's result.
        startActivityForResult(new Intent(CollageActivity.this, CollageEditActivity.class), 5);
    }

	// Picks the collage id (and, for some basic frames, the product coordinates)
	// for the chosen layout and image count, then returns to the caller.
	private void sendIntentToShoutOut() {
		// Both outputs are reset first, so an image count or position with no mapping leaves an
		// empty list and an empty id rather than a stale earlier selection.
		Constants.selectedProductCoordinate = new ArrayList<>();
		Constants.selectedCollageId = "";
		// Basic frames set coordinates only for some layouts. With 5, 7 or 8 images only the id is
		// set and the coordinate list stays empty. For example, 3 images at position 2 give
		// collage_3_3 and "ct0003".
		if (is_basic_frames) {
			if (Constants.selectedFIlteredImagesBitmap.size() == 4) {
				if (fourCollagePos == 0) {
					Constants.selectedProductCoordinate = Constants.collage_4_1;
					Constants.selectedCollageId = "ct0005";
				} else if (fourCollagePos == 1) {
					Constants.selectedProductCoordinate = Constants.collage_4_2;
					Constants.selectedCollageId = "ct0013";
				} else if (fourCollagePos == 2) {
					Constants.selectedProductCoordinate = Constants.collage_4_3;
					Constants.selectedCollageId = "ct0014";
				} else if (fourCollagePos == 3) {
					Constants.selectedProductCoordinate = Constants.collage_4_4;
					Constants.selectedCollageId = "ct0015";
				} else if (fourCollagePos == 4) {
					Constants.selectedProductCoordinate = Constants.collage_4_5;
					Constants.selectedCollageId = "ct0016";
				} else if (fourCollagePos == 5) {
					Constants.selectedProductCoordinate = Constants.collage_4_6;
					Constants.selectedCollageId = "ct0006";
				}
			} else if (Constants.selectedFIlteredImagesBitmap.size() == 2) {
				if (fourCollagePos == 0) {
					Constants.selectedProductCoordinate = Constants.collage_2_1;
					Constants.selectedCollageId = "ct0020";
				} else  if (fourCollagePos == 1) {
					Constants.selectedProductCoordinate = Constants.collage_2_2;
					Constants.selectedCollageId = "ct0021";
				}
			} else if (Constants.selectedFIlteredImagesBitmap.size() == 3) {
				if (fourCollagePos == 0) {
					Constants.selectedProductCoordinate = Constants.collage_3_1;
					Constants.selectedCollageId = "ct0001";
				} else if (fourCollagePos == 1) {
					Constants.selectedProductCoordinate = Constants.collage_3_2;
					Constants.selectedCollageId = "ct0002";
				} else if (fourCollagePos == 2) {
					Constants.selectedProductCoordinate = Constants.collage_3_3;
					Constants.selectedCollageId = "ct0003";
				} else if (fourCollagePos == 3) {
					Constants.selectedProductCoordinate = Constants.collage_3_4;
					Constants.selectedCollageId = "ct0004";
				}
			} else if (Constants.selectedFIlteredImagesBitmap.size() == 5) {
				if (fourCollagePos == 0) {
					Constants.selectedCollageId = "ct0024";
				} else if (fourCollagePos == 1) {
					Constants.selectedCollageId = "ct0025";
				} else if (fourCollagePos == 2) {
					Constants.selectedCollageId = "ct0026";
				} else if (fourCollagePos == 3) {
					Constants.selectedCollageId = "ct0027";
				}
			} else if (Constants.selectedFIlteredImagesBitmap.size() == 6) {
				if (fourCollagePos == 0) {
					Constants.selectedProductCoordinate = Constants.collage_6_1;
					Constants.selectedCollageId = "ct0017";
				} else if (fourCollagePos == 1) {
					Constants.selectedProductCoordinate = Constants.collage_6_2;
					Constants.selectedCollageId = "ct0018";
				} else if (fourCollagePos == 2) {
					Constants.selectedCollageId = "ct0028";
				} else if (fourCollagePos == 3) {
					Constants.selectedCollageId = "ct0029";
				}
			} else if (Constants.selectedFIlteredImagesBitmap.size() == 7) {
				if (fourCollagePos == 0) {
					Constants.selectedCollageId = "ct0030";
				} else if (fourCollagePos == 1) {
					Constants.selectedCollageId = "ct0031";
				} else if (fourCollagePos == 2) {
					Constants.selectedCollageId = "ct0032";
				} else if (fourCollagePos == 3) {
					Constants.selectedCollageId = "ct0033";
				} else if (fourCollagePos == 4) {
					Constants.selectedCollageId = "ct0034";
				}
			} else if (Constants.selectedFIlteredImagesBitmap.size() == 8) {
				if (fourCollagePos == 0) {
					Constants.selectedCollageId = "ct0035";
				} else if (fourCollagePos == 1) {
					Constants.selectedCollageId = "ct0036";
				} else if (fourCollagePos == 2) {
					Constants.selectedCollageId = "ct0037";
				} else if (fourCollagePos == 3) {
					Constants.selectedCollageId = "ct0038";
				}
			} else if (Constants.selectedFIlteredImagesBitmap.size() == 9) {
				if (fourCollagePos == 0) {
					Constants.selectedProductCoordinate = Constants.collage_9_1;
					Constants.selectedCollageId = "ct0019";
				} else if (fourCollagePos == 1) {
					Constants.selectedCollageId = "ct0039";
				} else if (fourCollagePos == 2) {
					Constants.selectedCollageId = "ct0040";
				} else if (fourCollagePos == 3) {
					Constants.selectedCollageId = "ct0041";
				}
			}
		} else {
			if (Constants.selectedFIlteredImagesBitmap.size() == 4) {
				if (fourCollagePos == 0) {
					Constants.selectedCollageId = "ct0072";
				} else if (fourCollagePos == 1) {
					Constants.selectedCollageId = "ct0073";
				} else if (fourCollagePos == 2) {
					Constants.selectedCollageId = "ct0074";
				} else if (fourCollagePos == 3) {
					Constants.selectedCollageId = "ct0075";
				} else if (fourCollagePos == 4) {
					Constants.selectedCollageId = "ct0076";
				} else if (fourCollagePos == 5) {
					Constants.selectedCollageId = "ct0077";
				} else if (fourCollagePos == 6) {
					Constants.selectedCollageId = "ct0078";
				}
			} else if (Constants.selectedFIlteredImagesBitmap.size() == 2) {
				if (fourCollagePos == 0) {
					Constants.selectedCollageId = "ct0049";
				} else if (fourCollagePos == 1) {
					Constants.selectedCollageId = "ct0050";
				} else if (fourCollagePos == 2) {
					Constants.selectedCollageId = "ct0051";
				} else if (fourCollagePos == 3) {
					Constants.selectedCollageId = "ct0052";
				} else if (fourCollagePos == 4) {
					Constants.selectedCollageId = "ct0053";
				} else if (fourCollagePos == 5) {
					Constants.selectedCollageId = "ct0054";
				} else if (fourCollagePos == 6) {
					Constants.selectedCollageId = "ct0055";
				} else if (fourCollagePos == 7) {
					Constants.selectedCollageId = "ct0056";
				} else if (fourCollagePos == 8) {
					Constants.selectedCollageId = "ct0057";
				} else if (fourCollagePos == 9) {
					Constants.selectedCollageId = "ct0058";
				} else if (fourCollagePos == 10) {
					Constants.selectedCollageId = "ct0059";
				} else if (fourCollagePos == 11) {
					Constants.selectedCollageId = "ct0060";
				}
			} else if (Constants.selectedFIlteredImagesBitmap.size() == 3) {
				if (fourCollagePos == 0) {
					Constants.selectedCollageId = "ct0061";
				} else if (fourCollagePos == 1) {
					Constants.selectedCollageId = "ct0062";
				} else if (fourCollagePos == 2) {
					Constants.selectedCollageId = "ct0063";
				} else if (fourCollagePos == 3) {
					Constants.selectedCollageId = "ct0064";
				} else if (fourCollagePos == 4) {
					Constants.selectedCollageId = "ct0065";
				} else if (fourCollagePos == 5) {
					Constants.selectedCollageId = "ct0066";
				} else if (fourCollagePos == 6) {
					Constants.selectedCollageId = "ct0067";
				} else if (fourCollagePos == 7) {
					Constants.selectedCollageId = "ct0068";
				} else if (fourCollagePos == 8) {
					Constants.selectedCollageId = "ct0069";
				} else if (fourCollagePos == 9) {
					Constants.selectedCollageId = "ct0070";
				} else if (fourCollagePos == 10) {
					Constants.selectedCollageId = "ct0071";
				}
			} else if (Constants.selectedFIlteredImagesBitmap.size() == 5) {
				if (fourCollagePos == 0) {
					Constants.selectedCollageId = "ct0079";
				} else if (fourCollagePos == 1) {
					Constants.selectedCollageId = "ct0080";
				} else if (fourCollagePos == 2) {
					Constants.selectedCollageId = "ct0081";
				} else if (fourCollagePos == 3) {
					Constants.selectedCollageId = "ct0082";
				} else if (fourCollagePos == 4) {
					Constants.selectedCollageId = "ct0083";
				} else if (fourCollagePos == 5) {
					Constants.selectedCollageId = "ct0084";
				}
			}
		}
		// The Intent carries no extras. The caller must read Constants.selectedCollageId and
		// selectedProductCoordinate, so they are set before finishing.
		setResult(RESULT_OK, new Intent());
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// The result is first passed to the superclass, and only results with RESULT_OK are
			// handled below.
			super.onActivityResult(requestCode, resultCode, data);
			if (resultCode == RESULT_OK) {
				if (requestCode == 5) {
					try {
						// Every frame and the sorter view are hidden so that only the merged
						// result and the edit bar remain visible.
						frame2_1.setVisibility(View.GONE);
						frame2_2.setVisibility(View.GONE);
						frame3_1.setVisibility(View.GONE);
						frame3_2.setVisibility(View.GONE);
						frame3_3.setVisibility(View.GONE);
						frame3_4.setVisibility(View.GONE);
						frame4_1.setVisibility(View.GONE);
						frame4_2.setVisibility(View.GONE);
						frame4_3.setVisibility(View.GONE);
						frame4_4.setVisibility(View.GONE);
						frame4_5.setVisibility(View.GONE);
						frame4_6.setVisibility(View.GONE);
						frame2.setVisibility(View.GONE);
						frame3.setVisibility(View.GONE);
						frame4.setVisibility(View.GONE);
						frame5_1.setVisibility(View.GONE);
						frame5_2.setVisibility(View.GONE);
						frame5_3.setVisibility(View.GONE);
						frame5_4.setVisibility(View.GONE);
						frame6_3.setVisibility(View.GONE);
						frame6_4.setVisibility(View.GONE);
						frame7_1.setVisibility(View.GONE);
						frame7_2.setVisibility(View.GONE);
						frame7_3.setVisibility(View.GONE);
						frame7_4.setVisibility(View.GONE);
						frame7_5.setVisibility(View.GONE);
						frame8_1.setVisibility(View.GONE);
						frame8_2.setVisibility(View.GONE);
						frame8_3.setVisibility(View.GONE);
						frame8_4.setVisibility(View.GONE);
						frame9_2.setVisibility(View.GONE);
						frame9_3.setVisibility(View.GONE);
						frame9_4.setVisibility(View.GONE);
						photoSorter.setVisibility(View.GONE);
						if (mainLayout.getVisibility() == View.GONE) {
							mainLayout.setVisibility(View.VISIBLE);
						}
						Textview_Proximanova_Content pageSubTittle = findViewById(R.id.pageSubTittle);
						pageSubTittle.setVisibility(View.GONE);
						if (backgroundLayouts.getVisibility() == View.VISIBLE) {
							backgroundLayouts.setVisibility(View.GONE);
						}
						if (btmLayout.getVisibility() == View.VISIBLE) {
							btmLayout.setVisibility(View.GONE);
						}
						if (editbtmLayout.getVisibility() == View.GONE) {
							editbtmLayout.setVisibility(View.VISIBLE);
						}

						Bitmap collmerged = Utils.decodeUri(Uri.fromFile(Constants.COLLAGE_EDIT_FILE), this, myPreference.getisNormalCollage());
						if (myPreference.getisNormalCollage()) {
							// The on-screen preview uses 1024 bounds. The saved gallery copy below
							// uses 2048 bounds.
							collmerged = Utils.getResizedBitmap(collmerged, 1024, 1024);
							collageView.setVisibility(View.VISIBLE);
							collageView.setImageBitmap(collmerged);
							// COLLAGE_FILE now names the same path, and the next step deletes that
							// file. The decoded image remains only in collageView.
							Constants.COLLAGE_FILE = Constants.COLLAGE_EDIT_FILE;
							if (Constants.COLLAGE_EDIT_FILE.isFile()) {
								boolean is_deleted = Constants.COLLAGE_EDIT_FILE.delete();
								if (is_deleted) {
									Log.d("FILE DELETED", "main file deleted: " + Constants.COLLAGE_EDIT_FILE);
								}
							}
						} else {
							collmerged = Utils.getResizedBitmap(collmerged, 2048, 2048);
							// Deleting here is safe for the image because it was already decoded
							// into memory above.
							if (Constants.COLLAGE_EDIT_FILE.isFile()) {
								boolean is_deleted = Constants.COLLAGE_EDIT_FILE.delete();
								if (is_deleted) {
									Log.d("FILE DELETED", "main file deleted: " + Constants.COLLAGE_EDIT_FILE);
								}
							}
							// From Android Q on, the context-taking variant picks the output file;
							// older versions use the path-only variant.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
								Constants.COLLAGE_FILE = Utils.getOutputMediaFileGalleryUpdated(CollageActivity.this, 1);
							} else {
								Constants.COLLAGE_FILE = Utils.getOutputMediaFileGallery(1);
							}
							FileOutputStream out = null;
							try {
								// The caller is notified only after the JPEG is flushed and
								// closed, so it never sees a partial file. Any write exception
								// skips sendIntentToShoutOut and the activity stays open.
								out = new FileOutputStream(Constants.COLLAGE_FILE);
								collmerged.compress(Bitmap.CompressFormat.JPEG, 90, out);
								out.flush();
								out.close();
								sendIntentToShoutOut();
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								closeQuietly(out);
							}
						}
					} catch (OutOfMemoryError e) {
						Toast.makeText(this, "More Images are not supported by your phone", Toast.LENGTH_SHORT).show();
					}
				} else if (requestCode == 133) {
					// Any value other than the three named corners is treated as top_left, and
					// stickerAlign is rewritten so later reads agree. A null stickerAlign throws
					// here, the outer catch absorbs it, and nothing below runs.
					if (stickerAlign.contentEquals("top_right")) {
						stickerImageBitmap = Constants.collageStickersBitmap.get("top_right");
					} else if (stickerAlign.contentEquals("bottom_right")) {
						stickerImageBitmap = Constants.collageStickersBitmap.get("bottom_right");
					} else if (stickerAlign.contentEquals("bottom_left")) {
						stickerImageBitmap = Constants.collageStickersBitmap.get("bottom_left");
					} else {
						stickerAlign = "top_left";
						stickerImageBitmap = Constants.collageStickersBitmap.get("top_left");
					}
					addBtnSticker.setVisibility(View.GONE);
					stickerOptionsLayout.setVisibility(View.VISIBLE);
					// The flag is set before the layout and option calls that follow.
					is_sticker_present = true;
					setStickerInLayout(true);
					setStickerDefaults();
					showStickerOptions();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "Try again later", Toast.LENGTH_SHORT).show();
		} catch (Error e) {
			e.printStackTrace();
			Toast.makeText(this, "Try again later", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void passDataToEdit(int position) {

	}
}
