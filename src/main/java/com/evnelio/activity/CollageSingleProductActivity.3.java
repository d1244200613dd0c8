package com.evnelio.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.adapter.CollageFramesAdapter;
import com.evnelio.adapter.GIFBackgroundImageAdapter;
import com.evnelio.adapter.StickerBackgroundColorAdapter;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.model.CollageFramesModel;
import com.evnelio.model.StickerBackgroundImageModel;
import com.evnelio.model.StickerBackgroundSelectModel;
import com.evnelio.preference.MyPreference;
import com.evnelio.promotion.PromotionView;
import com.evnelio.utils.Utils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import org.json.JSONObject;

/**
 * Collage editor for the images in Constants.selectedImages. The activity is its own click,
 * ripple-complete and switch listener. The frame sets offered depend on the image count read in
 * onCreate.
 */
public class CollageSingleProductActivity extends AppCompatActivity implements PromotionView.EditClickItem,
        View.OnClickListener, RippleView.OnRippleCompleteListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Static, so these values outlive this activity and are shared by every instance in the
     * process. onCreate always resets logoAlign, but sets logoPresent and logoImage only in the
     * logo lookup at its end. In onCreate, logoImage is cleared only when no logo source is found.
     */
    public static boolean logoPresent;
    public static Bitmap logoImage;
    public static String logoAlign;
    Textview_Proximanova_Heading addBtnSticker;
    Switch addLogoSwitch;
    RelativeLayout backgroundLayouts;
    Textview_Proximanova_Content backgroundText;
    RecyclerView background_image_recycler;
    RelativeLayout background_layouts;
    String background_resp;
    RecyclerView background_variants_recycler;
    ArrayList<StickerBackgroundSelectModel> bgColorCodelist;
    StickerBackgroundColorAdapter bgImageAdapter;
    GIFBackgroundImageAdapter bgImagesListAdapter;
    ArrayList<StickerBackgroundImageModel> bgImageslist;
    LinearLayout btmLayout;
    ImageView collageView;
    ImageView collage_background;
    ImageView collage_filter;
    ImageView collage_frame;
    ImageView collage_logo;
    ImageView collage_stickr;
    Textview_Proximanova_Content colorText;
    CollageFramesAdapter customFramesAdapter;
    ArrayList<CollageFramesModel> custom_frames_list;
    RecyclerView custom_frames_recycler;
    RippleView editShare;
    LinearLayout editbtmLayout;
    Textview_Proximanova_Content filterText;
    RecyclerView filters_image_recycler;
    ImageView frame01;
    ImageView frame02;
    ImageView frame03;
    ImageView frame04;
    LinearLayout frame1;
    ImageView frame11;
    ImageView frame12;
    ImageView frame13;
    ImageView frame14;
    ImageView frame1_01;
    LinearLayout frame1_1;
    LinearLayout frame1_2;
    LinearLayout frame2;
    ImageView frame21;
    ImageView frame22;
    ImageView frame23;
    ImageView frame24;
    ImageView frame2_01;
    ImageView frame2_02;
    LinearLayout frame2_1;
    ImageView frame2_11;
    ImageView frame2_12;
    LinearLayout frame2_2;
    LinearLayout frame3;
    ImageView frame31;
    ImageView frame32;
    ImageView frame33;
    ImageView frame34;
    ImageView frame3_01;
    ImageView frame3_02;
    ImageView frame3_03;
    LinearLayout frame3_1;
    ImageView frame3_11;
    ImageView frame3_12;
    ImageView frame3_13;
    LinearLayout frame3_2;
    ImageView frame3_21;
    ImageView frame3_22;
    ImageView frame3_23;
    LinearLayout frame3_3;
    ImageView frame3_31;
    ImageView frame3_32;
    ImageView frame3_33;
    LinearLayout frame3_4;
    LinearLayout frame4;
    ImageView frame41;
    ImageView frame42;
    ImageView frame43;
    ImageView frame44;
    LinearLayout frame5;
    ImageView frame51;
    ImageView frame52;
    ImageView frame53;
    ImageView frame54;
    ImageView frame5_01;
    ImageView frame5_02;
    ImageView frame5_03;
    ImageView frame5_04;
    ImageView frame5_05;
    LinearLayout frame5_1;
    ImageView frame5_11;
    ImageView frame5_12;
    ImageView frame5_13;
    ImageView frame5_14;
    ImageView frame5_15;
    LinearLayout frame5_2;
    ImageView frame5_21;
    ImageView frame5_22;
    ImageView frame5_23;
    ImageView frame5_24;
    ImageView frame5_25;
    LinearLayout frame5_3;
    ImageView frame5_31;
    ImageView frame5_32;
    ImageView frame5_33;
    ImageView frame5_34;
    ImageView frame5_35;
    LinearLayout frame5_4;
    LinearLayout frame6;
    ImageView frame6_01;
    ImageView frame6_02;
    ImageView frame6_03;
    ImageView frame6_04;
    ImageView frame6_05;
    ImageView frame6_06;
    LinearLayout frame6_1;
    ImageView frame6_11;
    ImageView frame6_12;
    ImageView frame6_13;
    ImageView frame6_14;
    ImageView frame6_15;
    ImageView frame6_16;
    LinearLayout frame6_2;
    ImageView frame6_21;
    ImageView frame6_22;
    ImageView frame6_23;
    ImageView frame6_24;
    ImageView frame6_25;
    ImageView frame6_26;
    LinearLayout frame6_3;
    ImageView frame6_31;
    ImageView frame6_32;
    ImageView frame6_33;
    ImageView frame6_34;
    ImageView frame6_35;
    ImageView frame6_36;
    LinearLayout frame6_4;
    CollageFramesAdapter framesAdapter;
    RecyclerView frames_image_recycler;
    RelativeLayout frames_layouts;
    ArrayList<CollageFramesModel> frames_list;
    LinearLayout heading_frames;
    HorizontalScrollView horiScroll01;
    HorizontalScrollView horiScroll02;
    HorizontalScrollView horiScroll03;
    HorizontalScrollView horiScroll04;
    HorizontalScrollView horiScroll11;
    HorizontalScrollView horiScroll12;
    HorizontalScrollView horiScroll13;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sinle_product_collage);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        RippleView deleteIcon = (RippleView) findViewById(R.id.deleteIcon);
        deleteIcon.setOnRippleCompleteListener(this);

        myPreference = new MyPreference(this);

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
        colorText.setTextColor(Color.parseColor("#FFFFFF"));
        editShare = (RippleView) findViewById(R.id.editShare);

        collageView = (ImageView) findViewById(R.id.collageImage);
        addLogoSwitch = (Switch) findViewById(R.id.addLogoSwitch);
        // The editor starts on the first basic frame with no shop logo. The logo lookup at the end
        // of onCreate may set shopHaveLogo to true.
        fourCollagePos = 0;
        shopHaveLogo = false;
        is_basic_frames = true;
        addLogoSwitch.setOnCheckedChangeListener(this);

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
        // The editor starts with no background image. "abstract" is the preselected category and
        // has to be assigned before the JSON loop, which compares each key against it.
        is_background_present = false;
        bg_image_id = "";
        bg_image_url = "";
        bg_selected_colorcode = "abstract";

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

        frame1_01 = (ImageView) findViewById(R.id.frame1_01);

        frame2_01 = (ImageView) findViewById(R.id.frame2_01);
        frame2_02 = (ImageView) findViewById(R.id.frame2_02);
        frame2_11 = (ImageView) findViewById(R.id.frame2_11);
        frame2_12 = (ImageView) findViewById(R.id.frame2_12);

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

        view1_01 = (ImageView) findViewById(R.id.view1_01);
        scroll1_01 = (ScrollView) findViewById(R.id.scroll1_01);
        horiScroll1_01 = (HorizontalScrollView) findViewById(R.id.horiScroll1_01);


        view1_02 = (ImageView) findViewById(R.id.view1_02);
        layout1_02 = (RelativeLayout) findViewById(R.id.layout1_02);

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

        // These fields are static on CollageActivity and Constants and last for the whole process,
        // so they are reset here. Without the reset, a sticker, background bitmap or sticker
        // bitmap cache from an earlier collage would carry over into this one.
        CollageActivity.is_sticker_present = false;
        CollageActivity.sticker_selected_color = 0;
        CollageActivity.stickerAlign = "top_left";
        CollageActivity.stickerImageBitmap = null;
        CollageActivity.bgImageBitmap = null;
        Constants.collageStickersBitmap = new HashMap<>();
        logoAlign = "bottom_right";
        // 0.8 equals seekbar progress 3 under the formula in onStopTrackingTouch.
        logo_opacity_progress = 0.8;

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


        // The editor opens with the frames panel showing and the background, sticker and logo
        // option panels hidden. The basic-frames tab is highlighted below to match
        // is_basic_frames.
        mainLayout.setVisibility(View.VISIBLE);
        logoLayout.setVisibility(View.VISIBLE);
        background_layouts.setVisibility(View.GONE);
        stickerOptionsLayout.setVisibility(View.GONE);
        logoOptionsLayout.setVisibility(View.GONE);
        frames_layouts.setVisibility(View.VISIBLE);
        setFramesLayoutDefaults();

        selectBasicFramesText.setBackgroundColor(getResources().getColor(R.color.app_green));
        selectBasicFramesText.setTextColor(getResources().getColor(R.color.white));
        selectBasicFramesText.setTypeface(null, Typeface.BOLD);

        bgColorCodelist = new ArrayList<>();
        bgImageslist = new ArrayList<>();
        frames_list = new ArrayList<>();
        custom_frames_list = new ArrayList<>();
        thumbnailFilterList = new ArrayList<>();
        // Pick the frame sets that fit the number of selected images
        int[] frames_2 = frames_1;
        int[] custom_frames_2 = custom_frames_1;
        // The counts are tested from largest down, so each size matches exactly one branch. Six or
        // more images use frames_6, five use frames_5, four frames_4, three frames_3, two the
        // frames_2 fields. Zero or one image falls through to the frames_1 sets. Six or more
        // images reuse custom_frames_5, the same custom set as five.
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
            // The locals declared above shadow the fields of the same names, so the two-image sets
            // have to be read through this. Without the qualifier the local would be assigned to
            // itself and the one-image sets would stay in use.
            frames_2 = this.frames_2;
            custom_frames_2 = this.custom_frames_2;
        }
        for (int i = 0; i < frames_2.length; i++) {
            CollageFramesModel collageFramesModel = new CollageFramesModel();
            collageFramesModel.setSelectedImage(frames_2[i]);
            collageFramesModel.setSelected(false);
            // Only the first basic frame starts selected, matching fourCollagePos 0 and
            // is_basic_frames true. No custom frame starts selected.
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
        background_resp = Utils.getStoredString(getApplicationContext(), "collage_backgrounds");
        try {
            // A missing or malformed stored string throws here. The catch below then leaves the
            // category list empty or partly filled, and changeBgImagesList is skipped.
            JSONObject jsonObject = new JSONObject(background_resp);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Only keys listed in bg_colors_code become categories; any other key in the
                // stored JSON is skipped. JSONObject keys are unique, so no category is added
                // twice.
                if (Arrays.asList(bg_colors_code).contains(key)) {
                    StickerBackgroundSelectModel stickerBackgroundSelectModel = new StickerBackgroundSelectModel();
                    stickerBackgroundSelectModel.setBdId(key);
                    stickerBackgroundSelectModel.setSelected(false);
                    // Depends on bg_selected_colorcode being assigned earlier in onCreate.
                    // Whichever category key equals it starts out selected.
                    if (bg_selected_colorcode.contentEquals(key)) {
                        stickerBackgroundSelectModel.setSelected(true);
                    }
                    // A key that is in bg_colors_code but matches none of these five names gets no
                    // setRank call and keeps the model's default rank.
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
            // Reached only when the whole object has been walked, so every category is already in
            // bgColorCodelist when this runs.
            changeBgImagesList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // JSONObject gives no guaranteed key order, so the category list is sorted after the loop.
        // The ranks set above are filled in before this sort, and Collections.sort needs
        // StickerBackgroundSelectModel to stay Comparable. The sort sits outside the try, so it
        // also runs on an empty or partly filled list when parsing fails.
        Collections.sort(bgColorCodelist);

        // This callback and the category callback both use bgImagesListAdapter, which is assigned
        // a few lines below. That works because taps are delivered only after onCreate has
        // returned.
        bgImageAdapter = new StickerBackgroundColorAdapter(bgColorCodelist, getApplicationContext(), new DashboardDialogActivity.OnImageClickInterface() {
            @Override
            public void getCallBack(int pos) {
                // Stores the category key itself, the same form the JSON loop compares against
                // when marking the selected category.
                bg_selected_colorcode = bgColorCodelist.get(pos).getBdId();
                setDropUpIconVisibility();
                changeBgImagesList();
                bgImageAdapter.notifyDataSetChanged();
                bgImagesListAdapter.notifyDataSetChanged();
            }
        });

        bgImagesListAdapter = new GIFBackgroundImageAdapter(bgImageslist, getApplicationContext(), new DashboardDialogActivity.OnImageClickInterface() {
            @Override
            public void getCallBack(int pos) {
                // Tapping the image that is already selected turns the background off and restores
                // the plain #B0D8E0 fill. Tapping any other image makes that image the background.
                if (bgImageslist.get(pos).isSelected) {
                    is_background_present = false;
                    bg_image_id = "";
                    bg_image_url = "";
                    setBgImageDropUpIconVisibility();
                    bgImagesListAdapter.notifyDataSetChanged();
                    mainLayout.setBackgroundColor(Color.parseColor("#B0D8E0"));
                } else {
                    is_background_present = true;
                    bg_image_id = bgImageslist.get(pos).getBdId();
                    bg_image_url = bgImageslist.get(pos).getBgImage();
                    setBgImageDropUpIconVisibility();
                    // The flag is set after setBgImageDropUpIconVisibility, so the tapped item
                    // ends up selected whatever that call did to the flags. It is set before the
                    // adapter redraws.
                    bgImageslist.get(pos).setSelected(true);
                    bgImagesListAdapter.notifyDataSetChanged();
                    updateBGImage();
                }
            }
        });


        framesAdapter = new CollageFramesAdapter(frames_list, getApplicationContext(), new DashboardDialogActivity.OnImageClickInterface() {
            @Override
            public void getCallBack(int pos) {
                // Basic and custom frames share fourCollagePos; is_basic_frames records which list
                // that index points into. Both helpers run and both adapters are refreshed, so
                // neither list keeps showing an old selection.
                is_basic_frames = true;
                fourCollagePos = pos;
                setCollageFrameDropUpIconVisibility();
                setCollageCustomFrameDropUpIconVisibility();
                // Marked after both visibility helpers have run, so the picked frame ends up
                // selected before the adapters redraw.
                frames_list.get(fourCollagePos).setSelected(true);
                framesAdapter.notifyDataSetChanged();
                customFramesAdapter.notifyDataSetChanged();
                setFourCollageAdapter(fourCollagePos);
            }
        });


        customFramesAdapter = new CollageFramesAdapter(custom_frames_list, getApplicationContext(), new DashboardDialogActivity.OnImageClickInterface() {
            @Override
            public void getCallBack(int pos) {
                // Same steps as the basic-frame callback, but is_basic_frames is false, so
                // fourCollagePos now indexes custom_frames_list.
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

        // Each RecyclerView gets its own LinearLayoutManager, because one manager cannot be
        // attached to two RecyclerViews at once.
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
        // Only onStopTrackingTouch acts; the other two callbacks are left empty on purpose so
        // intermediate progress values are ignored.
        logo_opacity_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Maps seekbar steps to opacity in tenths: progress 5 gives 1.0, 3 gives 0.8 (the
                // default set earlier in onCreate) and 0 gives 0.5. It runs only when the drag
                // ends, so the logo is redrawn once per drag, not on every step.
                logo_opacity_progress = (1.0f - ((5 - seekBar.getProgress()) / 10.0f));
                setLogoInLayout();
            }
        });

        // Logo sources are tried in order: the stored shop logo URL when a shop is set, then the
        // blog type icon, else no logo at all. A null or empty string counts as no logo in both
        // checks.
        Constants.consumerCurrentShop = Utils.loadConsumerCurrentShop(CollageSingleProductActivity.this);
        String logo_url = Utils.getStoredString(CollageSingleProductActivity.this, "shop_logo_image");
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
            // With no logo source the logo layout is hidden, even though it was made visible
            // earlier in onCreate.
            logoLayout.setVisibility(View.GONE);
            logoPresent = false;
            logoImage = null;
        }


        // Set back to 0 right before setCollageLayout, so the first layout drawn matches the first
        // basic frame. That frame is the only entry marked selected in frames_list.
        fourCollagePos = 0;
        photoSorter.setListener(this);
        setCollageLayout();

    }

}
