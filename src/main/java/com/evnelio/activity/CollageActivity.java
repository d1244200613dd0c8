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
import com.evnelio.adapter.CollageFramesAdapter;
import com.evnelio.adapter.GIFBackgroundImageAdapter;
import com.evnelio.adapter.ImagesFilterAdapter;
import com.evnelio.adapter.StickerBackgroundColorAdapter;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.model.CollageFramesModel;
import com.evnelio.model.StickerBackgroundImageModel;
import com.evnelio.model.StickerBackgroundSelectModel;
import com.evnelio.preference.MyPreference;
import com.evnelio.promotion.PromotionView;
import java.util.ArrayList;

/**
 * The activity is itself the listener for view clicks, ripple completion, switch changes and
 * PromotionView edit clicks, so every control it registers reports back through the one handler of
 * the matching type.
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
	HorizontalScrollView horiScroll11, horiScroll12, horiScroll13, horiScroll14, horiScroll15,
			horiScroll16, horiScroll21, horiScroll22, horiScroll23, horiScroll24, horiScroll25,
			horiScroll26, horiScroll31, horiScroll32, horiScroll33, horiScroll34, horiScroll35,
			horiScroll36, horiScroll37, horiScroll38, horiScroll39;
	ScrollView scroll11, scroll12, scroll13, scroll14, scroll15, scroll16, scroll21, scroll22,
			scroll23, scroll24, scroll25, scroll26, scroll31, scroll32, scroll33, scroll34,
			scroll35, scroll36, scroll37, scroll38, scroll39;
	/**
	 * Same naming rule, extended to frame groups 3 through 9.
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
	ImageView collage_frame, collage_stickr, collage_background, collage_filter,
			collage_logo, frame11, frame12, frame13, frame14, frame15, frame16;
	/**
	 * Static, so one value is shared by every instance of this activity and outlives any single
	 * instance; set it before it is read and reset it when a collage ends.
	 */
	public static String stickerId;
	public static String stickerAlign;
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
	 */
	int frameWidth, imageHeight, imageHeight1, imageWidth, imageWidth1;
	/**
	 * Static like the other sticker fields and false until assigned, so a value from an earlier
	 * instance stays visible to the next one unless cleared.
	 */
	public static boolean is_sticker_present;
	/**
	 * Static Bitmap references keep these bitmaps reachable after the activity is destroyed, until
	 * they are reassigned or set to null.
	 */
	public static Bitmap stickerImageBitmap, bgImageBitmap;
	/**
	 * Static int, so it starts at 0 and keeps its last value across instances until reassigned.
	 */
	public static int sticker_selected_color;
	/**
	 * Starts null until a response is stored.
	 */
	String background_resp;
}
