package com.evnelio.activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.model.ImagesFilterModel;
import com.evnelio.promotion.PromotionView;
import java.util.ArrayList;

public class CollageActivity extends AppCompatActivity implements PromotionView.EditClickItem, View.OnClickListener, RippleView.OnRippleCompleteListener, CompoundButton.OnCheckedChangeListener {
    /**
     * These static fields are shared by every instance in the process and keep their values when
     * the activity is recreated; a new instance does not reset them.
     */
    public static int sticker_selected_color = 0;

    public static boolean is_sticker_present = false;
    public static String stickerAlign = "top_left";
    public static String stickerId = "";
    /**
     * Static, so the bitmap stays referenced after the activity finishes, until it is replaced or
     * set to null.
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

    ImageView collage_logo;
    ScrollView scroll6_25, scroll6_26;
    ScrollView scroll6_31, scroll6_32, scroll6_33, scroll6_34, scroll6_35, scroll6_36;
    ScrollView scroll7_01, scroll7_02, scroll7_03, scroll7_04, scroll7_05, scroll7_06, scroll7_07;
    ScrollView scroll7_11, scroll7_12, scroll7_13, scroll7_14, scroll7_15, scroll7_16, scroll7_17;
    ScrollView scroll7_21, scroll7_22, scroll7_23, scroll7_24, scroll7_25, scroll7_26, scroll7_27;
    ScrollView scroll7_31, scroll7_32, scroll7_33, scroll7_34, scroll7_35, scroll7_36, scroll7_37;
    ScrollView scroll7_41, scroll7_42, scroll7_43, scroll7_44, scroll7_45, scroll7_46, scroll7_47;
    ScrollView scroll8_01, scroll8_02, scroll8_03, scroll8_04, scroll8_05, scroll8_06, scroll8_07, scroll8_08;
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

    LinearLayout logoOptionsLayout;
    ImageView selectedLogoImage;
    Textview_Proximanova_Content logoText;
    Textview_Proximanova_Heading noLogoText;
    Textview_Proximanova_Heading stickerPositionText;
    Textview_Proximanova_Content stickrText;
    ImageView stickerOption0, stickerOption1, stickerOption2, stickerOption3;
    LinearLayout stickerOptionsLayout;
    /**
     * Starts as "abstract", one of the codes listed in bg_colors_code.
     */
    String bg_selected_colorcode = "abstract";
    String bg_image_id = "";
    String bg_image_url = "";
    /**
     * Static like stickerImageBitmap, so the background bitmap is held for the whole process, not
     * per activity instance.
     */
    public static Bitmap bgImageBitmap = null;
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
    boolean is_basic_frames = true;
    boolean  shopHaveLogo = false;

    boolean is_background_present = false;
    double logo_opacity_progress = 0.8;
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

}
