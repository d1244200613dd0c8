package com.evnelio.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.promotion.PromotionView;

public class CollageSingleProductActivity extends AppCompatActivity implements PromotionView.EditClickItem,
        View.OnClickListener, RippleView.OnRippleCompleteListener, CompoundButton.OnCheckedChangeListener {

    static{
        // Runs once, when the class is first initialized and before any instance exists; if the
        // library cannot be loaded, that initialization fails.
        System.loadLibrary("NativeImageProcessor");
    }
    /**
     * These three are static, so they are shared by every instance and keep their values after the
     * activity finishes.
     */
    public static boolean logoPresent = false;
    public static Bitmap  logoImage = null;
    public static String logoAlign = "bottom_right";
    /**
     * Index into the frame array, so 0 selects its first layout.
     */
    int fourCollagePos = 0;
    /**
     * Holds 36 ids, grouped from most to fewest: 7 four-frame, 11 three-frame, 12 two-frame and 6
     * one-frame layouts.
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
     * The same 36 ids as custom_frames_4, preceded by 6 five-frame layouts, for 42 in all.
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

    String[] bg_colors_code = {"floral","abstract","gradient","metallic","colors"};

    /**
     * The default "abstract" matches the entry at index 1 of bg_colors_code.
     */
    String bg_selected_colorcode = "abstract";
    ImageView collage_logo;
    LinearLayout logoOptionsLayout;
    Textview_Proximanova_Content logoText;
    Textview_Proximanova_Heading noLogoText;
    boolean shopHaveLogo = false;
    // Reacts to the results of logo (8), background (7) and image (2) loading; 1 only closes the dialog.
    private Handler mImageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                dismissDialog();

            }else if(msg.what==8){
                dismissDialog();
                setLogoInLayout();
                // Written to the static flag, so other readers see the logo as present once
                // loading has reported back.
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
                dismissDialog();
                updateBGInLayout();

            }
            else if (msg.what == 2) {
                dismissDialog();
                // Appends one copy per selected image in the same order, and does not clear the
                // filtered list first.
                for (int i = 0; i < Constants.selectedImagesBitmap.size(); i++) {
                    // copy(..., true) makes a separate mutable ARGB_8888 bitmap, so changes to the
                    // filtered list leave the source bitmaps untouched.
                    Bitmap passBit = Constants.selectedImagesBitmap.get(i).copy(Bitmap.Config.ARGB_8888, true);
                    Constants.selectedFIlteredImagesBitmap.add(passBit);
                }
                setImageFiltersAdapter();

                // The collage adapter is built only when at least one image was selected.
                if (Constants.selectedImagesBitmap != null && Constants.selectedImagesBitmap.size() >= 1)
                    setFourCollageAdapter(fourCollagePos);

            }

        }

    };
    String logoUrl = "";
    String bg_image_id = "";
    String bg_image_url = "";
    boolean is_basic_frames = true;
    boolean is_background_present = false;
    double logo_opacity_progress = 0.8;
    float customWidthreq = 1120f;
    float customDeviceWeidth = 400f;
}
