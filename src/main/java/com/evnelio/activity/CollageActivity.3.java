package com.evnelio.activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
 * Collage editor screen. It lays the selected images into a chosen frame and lets the user add a
 * background, logo and sticker before sharing. Several settings live in static fields, here and in
 * CollageSingleProductActivity and Constants. They outlive this instance, so onCreate resets them
 * each time the screen opens.
 */
public class CollageActivity extends AppCompatActivity implements PromotionView.EditClickItem, View.OnClickListener, RippleView.OnRippleCompleteListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Static, so it keeps its value across instances; onCreate sets it back to null.
     */
    public static Bitmap stickerImageBitmap;
    public static int sticker_selected_color;
    public static Bitmap bgImageBitmap;
    /**
     * Static flag that onCreate clears, so a sticker from an earlier collage does not carry over.
     */
    public static boolean is_sticker_present;
    /**
     * Starts as "top_left" in onCreate.
     */
    public static String stickerAlign;
    RecyclerView custom_frames_recycler;

    LinearLayout btmLayout, editbtmLayout, frame2, frame3, frame4;
    Switch addLogoSwitch;


    ArrayList<StickerBackgroundSelectModel> bgColorCodelist;

    ImageView collageView, frame21, frame22, frame23, frame24, frame25, frame26,
            frame11, frame12, frame13, frame14, frame15, frame16,  frame31, frame32,
            frame33, frame34, frame35, frame36, frame37, frame38, frame39;

    ImageView  frame3_02, frame3_01,  frame3_03,
            frame3_12,  frame3_11,  frame3_13,
            frame3_21,  frame3_22,  frame3_23,
            frame3_31,  frame3_32,  frame3_33;

    ImageView  frame4_01,  frame4_02,  frame4_03,  frame4_04,
            frame4_21,  frame4_11,  frame4_12,  frame4_13,  frame4_14,  frame4_22,  frame4_23,  frame4_24,
            frame4_31,  frame4_32,  frame4_33,  frame4_34,
            frame4_41,  frame4_42,  frame4_43,  frame4_44, frame4_51,  frame4_52,  frame4_53,  frame4_54;

    ImageView  frame5_01,  frame5_02,  frame5_03,  frame5_04,  frame5_05,
            frame5_11,  frame5_12,  frame5_13,  frame5_14,  frame5_15,
            frame5_21,  frame5_22,  frame5_23,  frame5_24,  frame5_25,
            frame5_31,  frame5_32,  frame5_33,  frame5_34,  frame5_35;

    ImageView  frame6_21,  frame6_22,  frame6_23,  frame6_24,  frame6_25,  frame6_26,
            frame6_31,  frame6_32,  frame6_33,  frame6_34,  frame6_35,  frame6_36;

    ImageView  frame7_01,  frame7_02,  frame7_03,  frame7_04,  frame7_05,  frame7_06,  frame7_07;

    ImageView  frame2_02, frame2_01,   frame2_11,frame2_12;

    LinearLayout frame3_1, frame3_2, frame3_3, frame3_4, frame4_1, frame4_2, frame4_3, frame4_4, frame4_5, frame4_6,
            frame5_1, frame5_2, frame5_3, frame5_4, frame6_3,frame6_4;

    LinearLayout frame2_1, frame2_2;

    RippleView editShare;

    ArrayList<CollageFramesModel> custom_frames_list;
    CollageFramesAdapter customFramesAdapter;
    ArrayList<StickerBackgroundImageModel> bgImageslist;
    StickerBackgroundColorAdapter bgImageAdapter;
    GIFBackgroundImageAdapter bgImagesListAdapter;
    String background_resp;
    RelativeLayout backgroundLayouts, background_layouts;

    ImageView collage_background, collage_frame, collage_filter, collage_logo, collage_stickr;
    Textview_Proximanova_Heading addBtnSticker;
    Textview_Proximanova_Content backgroundText, filterText;
    Textview_Proximanova_Content colorText;
    RecyclerView filters_image_recycler, background_variants_recycler, background_image_recycler;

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

}
