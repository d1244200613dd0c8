/*
 * Lets the user pick a template, background, speed, scaling, sticker and logo, sends those choices
 * to a server that renders the animation, and plays the returned video on a loop. onCreate reads
 * two cached JSON strings into the background and template lists. It then builds the first
 * request, either at once or after a background thread has loaded the logo and reported back
 * through mImageHandler. makeGIFF posts the settings and starts mCountDownTimer; each time the
 * timer ends, hitGIFStatusApi polls until the server reports the video ready, then hands its URL
 * to ExoPlayer. Most settings live in static fields of Constants, CollageActivity,
 * CollageSingleProductActivity and StickersActivity, which onCreate resets at the start of each
 * visit.
 */
package com.evnelio.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.Util;
import com.kennyc.bottomsheet.BottomSheet;
import com.evnelio.R;
import com.evnelio.adapter.FramesTemplateGIFAdapter;
import com.evnelio.adapter.GIFBackgroundImageAdapter;
import com.evnelio.adapter.StickerBackgroundColorAdapter;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.GifTemplateFrames;
import com.evnelio.model.StickerBackgroundImageModel;
import com.evnelio.model.StickerBackgroundSelectModel;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * One activity serves as the listener for plain clicks, ripple completions, the logo switch and
 * both radio groups. Each handler branches on the id of the view that fired, so a new control only
 * needs a listener registration and a matching case.
 */
public class GiffActivity extends AppCompatActivity implements View.OnClickListener, RippleView.OnRippleCompleteListener, CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Supplies the authorization token sent with both the render request and the status poll.
     */
    MyPreference myPrefrence;
    RelativeLayout background_layouts, generate_preview_layout, scalingRadioLayout, frames_layouts, bar_layout, mainLayout;
    LinearLayout btmLayout, stickerOptionsLayout, logoOptionsLayout;
    ImageView collage_background, collage_scaling, selectedLogoImage, selectedstickerImage;
    ImageView collage_frame, theme_background, collage_logo, collage_stickr, stickerOption0, stickerOption1, stickerOption2, stickerOption3, logoOption0, logoOption1, logoOption2, logoOption3, logoOption4;
    Switch addLogoSwitch;
    Textview_Proximanova_Heading removeStickerBtn, noLogoText, addBtnSticker, logoPositionText, stickerPositionText, backgroundText, logoText, colorText, themeText, stickrText, scalingText;
    RecyclerView background_variants_recycler, background_image_recycler, template_frames_recycler;
    /**
     * Thumbnails for the selected background category only. The same list object is handed to
     * bgImagesListAdapter, so changeBgImagesList clears and refills it in place, and
     * notifyDataSetChanged then shows the new contents.
     */
    ArrayList<StickerBackgroundImageModel> bgImageslist;
    /**
     * Templates parsed from the stored "gif_template_frames" JSON. frameSelected and the adapter
     * callback position both index into this list.
     */
    ArrayList<GifTemplateFrames> single_image_template_frames;
    GIFBackgroundImageAdapter bgImagesListAdapter;
    StickerBackgroundColorAdapter bgImageAdapter;
    FramesTemplateGIFAdapter frameTemplateAdapter;
    BottomSheet bottomSheet;

    /**
     * Used as a one-shot delay between status polls rather than as a visible countdown; only its
     * onFinish does any work.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * True while a poll is scheduled, or when a status reply arrived while the screen was not
     * resumed. onResume restarts the timer when it is set, so polling carries on after the user
     * comes back.
     */
    private boolean statusPollPending = false;
    /**
     * These three values are saved by releasePlayer and reapplied by initializePlayer, so playback
     * picks up where it stopped after the player is released and rebuilt.
     */
    private boolean playWhenReady = true;
    private int currentWindow = 0;
    private long playbackPosition = 0;
    private ExoPlayer player;
    private static final String TAG = "GIFS";
    /**
     * One entry per background category key found in the cached JSON; the category adapter shows
     * these as selectable chips.
     */
    ArrayList<StickerBackgroundSelectModel> bgColorCodelist;
    /**
     * Only keys of the "backgounds" object that appear in this array become categories; any other
     * key in the cached data is skipped.
     */
    String[] bg_colors_code = {"floral", "abstract", "gradient", "metallic", "colors"};

    PlayerView playerView;
    /**
     * Stays empty until a status poll reports the video ready. The lifecycle methods build or
     * release the player only when this is non-empty, so no player exists before the first render
     * finishes.
     */
    String video_play_url = "";

    /*****
     * Logo Variable
     */
    Bitmap shopLogo = null;
    SeekBar logo_opacity_seekbar;
    /**
     * Sent in the request as the string form of this value, for example "0.8". The seek bar
     * replaces it when the user lets go of the thumb.
     */
    double logo_opacity_progress = 0.8;

    /**
     * Receives the result of the logo thread started by setShopLogo. The no-argument Handler is
     * bound to the looper of the thread that creates it, which is the main thread here, so the
     * view updates below run on the UI thread. A what of 1 means the logo could not be loaded and
     * 2 means it loaded.
     */
    private Handler mImageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Failure: every logo flag is cleared and the template is built without a logo. The
            // pending initial build is consumed, so start_gif_timer is reset as well.
            if (msg.what == 1) {
                dismissDialog();
                start_gif_timer = false;
                shopHaveLogo = false;
                CollageSingleProductActivity.logoPresent = false;
                CollageSingleProductActivity.logoImage = null;
                createMultipleFrameTemplate(frameSelected);
            } else if (msg.what == 2) {
                dismissDialog();
                CollageSingleProductActivity.logoPresent = true;
                shopHaveLogo = true;
                setLogoDefaults();
                showLogoOptions();
                if (start_gif_timer) {
                    start_gif_timer = false;
                    createMultipleFrameTemplate(frameSelected);
                } else {
                    setShopLogoInGif();
                }
            }
        }
    };

    /**
     * Selected background category key; "abstract" is the default and is marked selected while the
     * categories are parsed.
     */
    String bg_selected_colorcode = "abstract";
    /**
     * An empty id means no background is chosen. It is sent unchanged as background_id.
     */
    String bg_image_id = "";
    String template_id = "";
    /**
     * Scaling choice sent as scale_option; the scaling radio buttons map to "sdc", "sc" and "nsc".
     */
    String scale_id = "";
    String stickerURL = "";
    String stickerThumbURL = "";
    /**
     * start_gif_timer marks that the first render must wait for the logo load to finish; the
     * mImageHandler success branch reads and clears it.
     */
    boolean shopHaveLogo = false, is_background_present = false, start_gif_timer = false, uploadedImage = false;
    /**
     * progress is the speed value sent as delay (1 fast, 2 medium, 3 slow). gifTry counts sticker
     * load attempts, capped at 4 in loadStickerAdain and reset when a video is ready.
     */
    int gifTry = 0, progress = 2, frameSelected = 0;
    /**
     * Raw cached background JSON. It is kept as a string so changeBgImagesList can parse it again
     * whenever the category changes.
     */
    String background_resp;
    protected CustomProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giff);
        // Decides in makeGIFF whether the selected ids go into "sids" only, or are split between
        // "oids" and "sids".
        uploadedImage = getIntent().getBooleanExtra("UploadedImages", false);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        myPrefrence = new MyPreference(GiffActivity.this);
        RippleView saveButton = findViewById(R.id.deleteIcon);
        saveButton.setOnRippleCompleteListener(this);

        RippleView previewButton = findViewById(R.id.submit_image);
        previewButton.setOnRippleCompleteListener(this);
        mainLayout = findViewById(R.id.giff_view);
        generate_preview_layout = findViewById(R.id.generate_preview_layout);
        addLogoSwitch = findViewById(R.id.addLogoSwitch);
        collage_frame = findViewById(R.id.collage_frame);
        theme_background = findViewById(R.id.theme_background);
        collage_background = findViewById(R.id.collage_background);
        collage_logo = findViewById(R.id.collage_logo);
        collage_stickr = findViewById(R.id.collage_stickr);
        collage_scaling = findViewById(R.id.collage_scaling);
        stickerOption0 = findViewById(R.id.stickerOption0);
        stickerOption1 = findViewById(R.id.stickerOption1);
        stickerOption2 = findViewById(R.id.stickerOption2);
        stickerOption3 = findViewById(R.id.stickerOption3);
        logoOption0 = findViewById(R.id.logoOption0);
        logoOption1 = findViewById(R.id.logoOption1);
        logoOption2 = findViewById(R.id.logoOption2);
        logoOption3 = findViewById(R.id.logoOption3);
        logoOption4 = findViewById(R.id.logoOption4);
        selectedstickerImage = findViewById(R.id.selectedstickerImage);
        selectedLogoImage = findViewById(R.id.selectedLogoImage);
        removeStickerBtn = findViewById(R.id.removeStickerBtn);
        addBtnSticker = findViewById(R.id.addBtnSticker);
        logoPositionText = findViewById(R.id.logoPositionText);
        stickerPositionText = findViewById(R.id.stickerPositionText);
        noLogoText = findViewById(R.id.noLogoText);
        backgroundText = findViewById(R.id.backgroundText);
        logoText = findViewById(R.id.logoText);
        colorText = findViewById(R.id.colorText);
        themeText = findViewById(R.id.themeText);
        stickrText = findViewById(R.id.stickrText);
        scalingText = findViewById(R.id.scalingText);
        bar_layout = findViewById(R.id.bar_layout);
        frames_layouts = findViewById(R.id.frames_layouts);
        background_layouts = findViewById(R.id.background_layouts);
        scalingRadioLayout = findViewById(R.id.scalingRadioLayout);
        stickerOptionsLayout = findViewById(R.id.stickerOtions);
        logoOptionsLayout = findViewById(R.id.logoOtions);
        btmLayout = findViewById(R.id.btmLayout);
        playerView = findViewById(R.id.video_view);
        background_variants_recycler = findViewById(R.id.backroundImageVariantsHorizontalList);
        background_image_recycler = findViewById(R.id.backroundImageHorizontalList);
        template_frames_recycler = findViewById(R.id.template_frames_HorizontalList);
        // The logo position starts at bottom right, which matches the "br" fallback makeGIFF uses
        // for any unknown alignment.
        CollageSingleProductActivity.logoAlign = "bottom_right";

        Typeface fontname = Typeface.createFromAsset(getAssets(), "fonts/UbuntuLight.ttf");
        RadioButton collage_radio_one = (RadioButton) findViewById(R.id.radioButton);
        collage_radio_one.setTypeface(fontname);

        RadioButton collage_radio_two = (RadioButton) findViewById(R.id.radioButton2);
        collage_radio_two.setTypeface(fontname);

        RadioButton collage_radio_three = (RadioButton) findViewById(R.id.radioButton3);
        collage_radio_three.setTypeface(fontname);

        RadioButton previewRadioButton = (RadioButton) findViewById(R.id.fastRadioButton);
        previewRadioButton.setTypeface(fontname);

        RadioButton createRadioButton = (RadioButton) findViewById(R.id.mediumRadioButton);
        createRadioButton.setTypeface(fontname);

        RadioButton shareRadioButton = (RadioButton) findViewById(R.id.slowRadioButton);
        shareRadioButton.setTypeface(fontname);
        /** Static Variable**/
        Constants.stock_id = "";
        Constants.stock_url = "";
        start_gif_timer = false;
        shopHaveLogo = false;
        is_background_present = false;
        bg_image_id = "";
        scale_id = "sdc";
        gifTry = 0;
        frameSelected = 0;

        // Sticker state is shared statically with the sticker screens, so it is reset here to
        // avoid carrying a sticker over from an earlier visit.
        CollageActivity.is_sticker_present = false;
        CollageActivity.sticker_selected_color = 0;
        StickersActivity.sticker_bg_selected_color = "animated";
        CollageActivity.stickerAlign = "top_left";
        CollageActivity.stickerId = "";
        stickerURL = "";
        stickerThumbURL = "";
        single_image_template_frames = new ArrayList<>();
        bgColorCodelist = new ArrayList<>();
        bgImageslist = new ArrayList<>();
        bg_selected_colorcode = "abstract";
        // If the cached string is missing or not valid JSON, the catch below skips the rest of the
        // block and both background lists stay empty.
        background_resp = Utils.getStoredString(getApplicationContext(),
                "gif_background");
        try {
            JSONObject jsonRootObject = new JSONObject(background_resp);
            JSONObject backgoundObj = jsonRootObject.getJSONObject("backgounds");
            Iterator<String> keys = backgoundObj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Each accepted key gets a fixed rank: abstract 0, floral 1, gradient 2, metallic
                // 3, colors 4. The list is then sorted with Collections.sort, which uses the
                // model's Comparable ordering.
                if (Arrays.asList(bg_colors_code).contains(key)) {
                    StickerBackgroundSelectModel single_color_code = new StickerBackgroundSelectModel();
                    single_color_code.setBdId(key);
                    single_color_code.setSelected(false);
                    if (bg_selected_colorcode.contentEquals(key)) {
                        single_color_code.setSelected(true);
                    }

                    if (key.contentEquals("floral")) {
                        single_color_code.setRank(1);
                    } else if (key.contentEquals("gradient")) {
                        single_color_code.setRank(2);
                    } else if (key.contentEquals("metallic")) {
                        single_color_code.setRank(3);
                    } else if (key.contentEquals("colors")) {
                        single_color_code.setRank(4);
                    } else if (key.contentEquals("abstract")) {
                        single_color_code.setRank(0);
                    }
                    bgColorCodelist.add(single_color_code);
                }
            }
            // Fills the image strip for the default category, so the background panel is populated
            // before the user taps any category.
            changeBgImagesList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Collections.sort(bgColorCodelist);
        // Tapping a category re-marks the chips and rebuilds the image strip from background_resp.
        // bg_image_id is kept, so a chosen image stays marked if the new category contains it.
        bgImageAdapter = new StickerBackgroundColorAdapter(bgColorCodelist, getApplicationContext(), new DashboardDialogActivity.OnImageClickInterface() {

            @Override
            public void getCallBack(int position) {
                bg_selected_colorcode = bgColorCodelist.get(position).getBdId();
                setDropUpIconVisibility();
                changeBgImagesList();
                bgImageAdapter.notifyDataSetChanged();
                bgImagesListAdapter.notifyDataSetChanged();
            }
        });
        // A tap toggles selection. Tapping the selected image clears it and sets bg_image_id to
        // empty. Tapping another image clears every flag and marks only that one. Either way the
        // preview button appears, because the current video no longer matches the settings.
        bgImagesListAdapter = new GIFBackgroundImageAdapter(bgImageslist, getApplicationContext(), new DashboardDialogActivity.OnImageClickInterface() {

            @Override
            public void getCallBack(int position) {
                if (bgImageslist.get(position).isSelected) {
                    is_background_present = false;
                    bg_image_id = "";
                    setBgImageDropUpIconVisibility();
                    bgImagesListAdapter.notifyDataSetChanged();
                } else {
                    is_background_present = true;
                    bg_image_id = bgImageslist.get(position).getBdId();
                    setBgImageDropUpIconVisibility();
                    bgImageslist.get(position).setSelected(true);

                    bgImagesListAdapter.notifyDataSetChanged();
                }
                if (generate_preview_layout.getVisibility() == View.GONE) {
                    generate_preview_layout.setVisibility(View.VISIBLE);
                }
            }
        });
        // Only a tap on an unselected template does anything. It stores the template's id and
        // default delay, re-applies its tab visibility, and starts a new render at once through
        // createMultipleFrameTemplate. It then syncs the speed radios to the new delay.
        frameTemplateAdapter = new FramesTemplateGIFAdapter(single_image_template_frames, getApplicationContext(), new DashboardDialogActivity.OnImageClickInterface() {

            @Override
            public void getCallBack(int position) {
                if (!single_image_template_frames.get(position).isSelected) {
                    frameSelected = position;
                    setFrameTemplatesDropUpIconVisibility();
                    single_image_template_frames.get(position).setSelected(true);
                    frameTemplateAdapter.notifyDataSetChanged();

                    template_id = single_image_template_frames.get(position).getTemplate_id();
                    progress = single_image_template_frames.get(position).getDelay();
                    createMultipleFrameTemplate(position);
                    updateDelayProgressBar();
                }
            }
        });
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(GiffActivity.this, LinearLayoutManager.HORIZONTAL, false);
        background_variants_recycler.setLayoutManager(horizontalLayoutManager);
        background_variants_recycler.setAdapter(bgImagesListAdapter);

        LinearLayoutManager backgroundHorizontal = new LinearLayoutManager(GiffActivity.this, LinearLayoutManager.HORIZONTAL, false);
        background_image_recycler.setLayoutManager(backgroundHorizontal);
        background_image_recycler.setAdapter(bgImageAdapter);

        LinearLayoutManager tempHorizontal = new LinearLayoutManager(GiffActivity.this, LinearLayoutManager.HORIZONTAL, false);
        template_frames_recycler.setLayoutManager(tempHorizontal);
        template_frames_recycler.setAdapter(frameTemplateAdapter);

        // The logo source is chosen in order: the stored shop logo URL when the shop exists and
        // the URL is non-empty, then a non-empty blog icon, otherwise no logo. logoUrl is what
        // makeGIFF later sends.
        Constants.consumerCurrentShop = Utils.loadConsumerCurrentShop(GiffActivity.this);
        String get_stored_logo_url = Utils.getStoredString(this, "shop_logo_image");
        if (Constants.consumerCurrentShop.getShop() != null && get_stored_logo_url != null && get_stored_logo_url.length() > 0) {
            CollageSingleProductActivity.logoPresent = true;
            shopHaveLogo = true;
            logoUrl = get_stored_logo_url;
        } else if (Constants.consumerCurrentShop.getBlog() != null && Constants.consumerCurrentShop.getBlog().getBlogTypeIcon() != null && Constants.consumerCurrentShop.getBlog().getBlogTypeIcon().length() > 0) {
            CollageSingleProductActivity.logoPresent = true;
            shopHaveLogo = true;
            logoUrl = Constants.consumerCurrentShop.getBlog().getBlogTypeIcon();
        } else {
            shopHaveLogo = false;
            CollageSingleProductActivity.logoPresent = false;
            CollageSingleProductActivity.logoImage = null;
        }

        // Default opacity 0.8, which is what the seek bar formula gives for a progress of 3.
        logo_opacity_progress = .80;


        /*******
         * Get Template Frame List
         */

        String get_stored_frames = Utils.getStoredString(getApplicationContext(), "gif_template_frames");
        // Each array element is turned into a string and parsed again as an object. The first
        // template is preselected and seeds template_id and the delay. A parse failure is caught
        // and leaves the template list empty.
        try {
            JSONArray jsonRootObject = new JSONArray(get_stored_frames);
            if (jsonRootObject.length() > 0) {
                for (int i = 0; i < jsonRootObject.length(); i++) {
                    String jsonObj = jsonRootObject.get(i).toString();
                    JSONObject jsonofObject = new JSONObject(jsonObj);
                    GifTemplateFrames templateFrame = new GifTemplateFrames();
                    templateFrame.setTemplate_id(jsonofObject.optString("id"));
                    templateFrame.setThumbnail(jsonofObject.optString("gif"));
                    templateFrame.setBackground_color(jsonofObject.optString("background_color"));

                    // A template without default_speed falls back to 2, the medium speed.
                    templateFrame.setDelay(jsonofObject.optInt("default_speed", 2));
                    templateFrame.setIs_background(false);
                    templateFrame.setShow_background(true);
                    templateFrame.setShow_speed(true);
                    templateFrame.setShow_scaling(true);
                    templateFrame.setSelected(false);
                    if (i == 0) {
                        templateFrame.setSelected(true);
                        progress = jsonofObject.optInt("default_speed", 2);
                        template_id = jsonofObject.optString("id");
                    }
                    // These flags replace the true values set just above, so a template that omits
                    // support_scaling, support_background or support_speed has that tab hidden by
                    // createMultipleFrameTemplate.
                    templateFrame.setShow_scaling(jsonofObject.optBoolean("support_scaling", false));
                    templateFrame.setShow_background(jsonofObject.optBoolean("support_background",
                            false));
                    templateFrame.setShow_speed(jsonofObject.optBoolean("support_speed", false));
                    single_image_template_frames.add(templateFrame);
                }
            }
            // The adapter already holds this list, so notifying it is enough to show the parsed
            // templates.
            frameTemplateAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

        /*******
         * Get Template Frame List end
         */

        /*******
         * Logo Options
         */

        logo_opacity_seekbar = (SeekBar) findViewById(R.id.logo_opacity_seekbar);
        // The new opacity is taken only when the finger lifts. Intermediate drag values are
        // ignored, so one drag updates it once.
        logo_opacity_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress p becomes 1 - (5 - p) / 10 using float division. For example, p = 5
                // gives 1.0, p = 3 gives 0.8 and p = 0 gives 0.5.
                logo_opacity_progress = 1 - (5 - seekBar.getProgress()) / 10F;
                setShopLogoInGif();
            }
        });

        /*******
         * Logo Options end
         */
        if (CollageSingleProductActivity.logoPresent) {
            // With a logo available, the first render waits until the logo thread reports back
            // through mImageHandler. The wait dialog covers that gap.
            showDialog(getResources().getString(R.string.wait));
            start_gif_timer = true;
            setShopLogo();
        } else {
            // With no logo, the first render starts straight away with the first template, index
            // 0.
            createMultipleFrameTemplate(frameSelected);
        }
        // The switch listener filters on isPressed, so the setChecked calls in showLogoOptions do
        // not change logoPresent.
        addLogoSwitch.setOnCheckedChangeListener(this);
        RippleView stickerLayout = findViewById(R.id.stickerLayout);
        stickerLayout.setOnRippleCompleteListener(this);

        RippleView themeLayout = findViewById(R.id.frameLayout);
        themeLayout.setOnRippleCompleteListener(this);

        RippleView backgroundLayout = findViewById(R.id.backgroundLayout);
        backgroundLayout.setOnRippleCompleteListener(this);

        RippleView templatesLayout = findViewById(R.id.templatesLayout);
        templatesLayout.setOnRippleCompleteListener(this);

        RippleView selectlogoLayout = findViewById(R.id.selectlogoLayout);
        selectlogoLayout.setOnRippleCompleteListener(this);

        RippleView scalingLayout = findViewById(R.id.scalingLayout);
        scalingLayout.setOnRippleCompleteListener(this);

        RadioGroup radioGroup2 = findViewById(R.id.speedRadioGroup);
        radioGroup2.setOnCheckedChangeListener(this);

        RadioGroup radioGroup3 = findViewById(R.id.radioGroup);
        radioGroup3.setOnCheckedChangeListener(this);

        selectedLogoImage.setOnClickListener(this);
        selectedstickerImage.setOnClickListener(this);

        removeStickerBtn.setOnClickListener(this);
        addBtnSticker.setOnClickListener(this);
        noLogoText.setOnClickListener(this);

        stickerOption0.setOnClickListener(this);
        stickerOption1.setOnClickListener(this);
        stickerOption2.setOnClickListener(this);
        stickerOption3.setOnClickListener(this);
        logoOption0.setOnClickListener(this);
        logoOption1.setOnClickListener(this);
        logoOption2.setOnClickListener(this);
        logoOption3.setOnClickListener(this);
        logoOption4.setOnClickListener(this);

        Button previewButton2 = findViewById(R.id.preview_btn);
        previewButton2.setOnClickListener(this);


        // The screen opens on the templates panel with its tab highlighted; the other panels stay
        // hidden until their tabs are tapped.
        background_layouts.setVisibility(View.GONE);
        scalingRadioLayout.setVisibility(View.GONE);
        stickerOptionsLayout.setVisibility(View.GONE);
        logoOptionsLayout.setVisibility(View.GONE);
        frames_layouts.setVisibility(View.VISIBLE);
        themeText.setTextColor(Color.parseColor("#FFFFFF"));
        theme_background.setImageResource(R.drawable.ic_gif_background_selected);

        // The radio group listeners are already attached at this point, so checking a button here
        // also runs onCheckedChanged. That stores the same delay value and reveals the preview
        // button if it was hidden.
        updateDelayProgressBar();
        RadioButton fast = (RadioButton) findViewById(R.id.fastRadioButton);
        fast.setTypeface(fontname);
        RadioButton medium = (RadioButton) findViewById(R.id.mediumRadioButton);
        medium.setTypeface(fontname);
        RadioButton slow = (RadioButton) findViewById(R.id.slowRadioButton);
        slow.setTypeface(fontname);
        /******
         * Timer that polls the GIF status when it finishes
         */
        mCountDownTimer = new CountDownTimer(4500, 500) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // The flag is cleared before polling, and hitGIFStatusApi sets it again when
                // another round is needed.
                statusPollPending = false;
                checkforPendingStatus();
            }
        };
    }

    /**
     * Any dialog already showing is dismissed first, so only one progress dialog is up at a time.
     * It cannot be cancelled, so it stays until a callback dismisses it.
     */
    private void showDialog(String message) {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        progressDialog = new CustomProgressDialog(this);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Exceptions are swallowed, so a failed dismiss, for example after the window has been
     * detached, does not break the network callbacks that call this.
     */
    private void dismissDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause cancels the timer without clearing the flag, so a poll that was cut short, or a
        // reply ignored while paused, restarts here with a full delay.
        if (statusPollPending && mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer.start();
        }
        // Below API 24 the player is built here and released in onPause. From API 24 onward
        // onStart builds it, and this only covers a player that is still missing.
        if (Util.SDK_INT < 24 || player == null) {
            if (video_play_url != null && video_play_url.length() > 0) {
                initializePlayer(video_play_url);
            }
        }

        // onClick clears Constants.update_logo before opening the logo screen, so a set flag here
        // means the logo changed while this screen was hidden. The flag is cleared so the reload
        // runs once.
        if (Constants.update_logo) {
            Constants.update_logo = false;
            String get_stored_logo_url = Utils.getStoredString(this, "shop_logo_image");
            // A non-empty stored URL triggers a fresh bitmap load. start_gif_timer is false at
            // this point unless the first load is still pending, so a successful load normally
            // only reveals the preview button.
            if (get_stored_logo_url != null && get_stored_logo_url.length() > 0) {
                dismissDialog();
                noLogoText.setVisibility(View.GONE);
                logoOptionsLayout.setVisibility(View.VISIBLE);
                showDialog(getResources().getString(R.string.wait));
                logoUrl = get_stored_logo_url;
                setShopLogo();
            } else {
                CollageSingleProductActivity.logoPresent = false;
                shopHaveLogo = false;
                logoOptionsLayout.setVisibility(View.GONE);
                noLogoText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The picker opens only when no sticker is set; removing the current sticker first
            // makes the add button usable again.
            case R.id.addBtnSticker:
                if (!CollageActivity.is_sticker_present) {
                    ShowStickerList();
                }
                break;

            // Both the no-logo prompt and the logo thumbnail open the logo screen; onResume then
            // reloads the logo if the flag has been set.
            case R.id.noLogoText:
                Constants.update_logo = false;
                startActivity(new Intent(GiffActivity.this, UserShopLogoActivity.class));
                break;

            // Sends the current settings for a new render; the resulting video replaces the one
            // being played.
            case R.id.preview_btn:
                makeGIFF();
                break;

            case R.id.removeStickerBtn:
                // With is_sticker_present false, the next request sends an empty sticker_id, so
                // the sticker disappears only after regenerating.
                if (CollageActivity.is_sticker_present) {
                    CollageActivity.is_sticker_present = false;
                    setStickerInLayout(false);
                    selectedstickerImage.setImageDrawable(null);
                    stickerOptionsLayout.setVisibility(View.GONE);
                    addBtnSticker.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.selectedLogoImage:
                Constants.update_logo = false;
                startActivity(new Intent(GiffActivity.this, UserShopLogoActivity.class));
                break;
            // Each logo option stores its alignment statically, reveals the preview button and
            // moves the selection marker. makeGIFF turns the alignment into tl, tr, bl, br or cc.
            case R.id.logoOption0:
                CollageSingleProductActivity.logoAlign = "top_left";
                setShopLogoInGif();
                setLogoDefaults();
                break;
            case R.id.logoOption1:
                CollageSingleProductActivity.logoAlign = "top_right";
                setShopLogoInGif();
                setLogoDefaults();
                break;
            case R.id.logoOption2:
                CollageSingleProductActivity.logoAlign = "bottom_left";
                setShopLogoInGif();
                setLogoDefaults();
                break;

            case R.id.logoOption3:
                CollageSingleProductActivity.logoAlign = "bottom_right";
                setShopLogoInGif();
                setLogoDefaults();
                break;
            case R.id.logoOption4:
                CollageSingleProductActivity.logoAlign = "center";
                setShopLogoInGif();
                setLogoDefaults();
                break;
            // The sticker URL for each corner comes from Constants.GIFStickersBitmap under the
            // same alignment key that is stored here.
            case R.id.stickerOption0:
                CollageActivity.stickerAlign = "top_left";
                stickerURL = Constants.GIFStickersBitmap.get("top_left");
                CollageActivity.is_sticker_present = true;
                setStickerDefaults();
                setStickerInLayout(false);
                break;
            case R.id.stickerOption1:
                CollageActivity.stickerAlign = "top_right";
                stickerURL = Constants.GIFStickersBitmap.get("top_right");
                CollageActivity.is_sticker_present = true;
                setStickerDefaults();
                setStickerInLayout(false);
                break;
            case R.id.stickerOption2:
                CollageActivity.stickerAlign = "bottom_left";
                stickerURL = Constants.GIFStickersBitmap.get("bottom_left");
                CollageActivity.is_sticker_present = true;
                setStickerDefaults();
                setStickerInLayout(false);
                break;
            case R.id.stickerOption3:
                CollageActivity.stickerAlign = "bottom_right";
                stickerURL = Constants.GIFStickersBitmap.get("bottom_right");
                CollageActivity.is_sticker_present = true;
                setStickerDefaults();
                setStickerInLayout(false);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.addLogoSwitch) {
            // isPressed is true only for a user touch, so programmatic setChecked calls are
            // ignored. Toggling only decides whether logo_url is sent; the loaded bitmap is kept.
            if (buttonView.isPressed()) {
                if (isChecked) {
                    CollageSingleProductActivity.logoPresent = true;
                } else {
                    CollageSingleProductActivity.logoPresent = false;
                }
                Log.d("GIFFLow", "logo CheckedChanged");
                setShopLogoInGif();
            }
        }
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // A visible bottom sheet is closed before any tab or toolbar action is handled.
        if (bottomSheet != null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
        }
        // Each tab case first calls setBottomLayoutDefaults to grey out every tab and hide every
        // panel, then highlights its own tab and shows its own panel.
        switch (rippleView.getId()) {
            case R.id.backgroundLayout:
                setBottomLayoutDefaults();
                backgroundText.setTextColor(Color.parseColor("#FFFFFF"));
                setDropUpIconVisibility();
                setBgImageDropUpIconVisibility();
                background_layouts.setVisibility(View.VISIBLE);
                collage_background.setImageResource(R.drawable.ic_collage_background_selected);
                break;
            case R.id.templatesLayout:
                setBottomLayoutDefaults();
                themeText.setTextColor(Color.parseColor("#FFFFFF"));
                frames_layouts.setVisibility(View.VISIBLE);
                theme_background.setImageResource(R.drawable.ic_gif_background_selected);
                break;
            // The deleteIcon view is the one stored as saveButton in onCreate; it asks for
            // confirmation before leaving.
            case R.id.deleteIcon:
                showCancelCollageDialog();
                break;
            case R.id.submit_image:
                // Finishes with RESULT_OK and an empty intent. The render's id and URL are left in
                // Constants.stock_id and Constants.stock_url.
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.frameLayout:
                setBottomLayoutDefaults();
                colorText.setTextColor(Color.parseColor("#FFFFFF"));
                bar_layout.setVisibility(View.VISIBLE);
                collage_frame.setImageResource(R.drawable.ic_gif_speed_selected);
                break;
            case R.id.scalingLayout:
                setBottomLayoutDefaults();
                scalingText.setTextColor(Color.parseColor("#FFFFFF"));
                scalingRadioLayout.setVisibility(View.VISIBLE);
                collage_scaling.setImageResource(R.drawable.ic_gif_scaling_selected);
                break;
            case R.id.stickerLayout:
                setBottomLayoutDefaults();
                stickrText.setTextColor(Color.parseColor("#FFFFFF"));
                stickerOptionsLayout.setVisibility(View.VISIBLE);
                setStickerDefaults();
                showStickerOptions();
                collage_stickr.setImageResource(R.drawable.ic_collage_sticker_selected);
                break;
            case R.id.selectlogoLayout:
                setBottomLayoutDefaults();
                logoText.setTextColor(Color.parseColor("#FFFFFF"));
                // Without a shop logo the panel shows only the prompt that leads to the logo
                // screen.
                if (shopHaveLogo) {
                    logoOptionsLayout.setVisibility(View.VISIBLE);
                    setLogoDefaults();
                    showLogoOptions();
                } else {
                    noLogoText.setVisibility(View.VISIBLE);
                }
                collage_logo.setImageResource(R.drawable.ic_collage_logo_selected);
                break;
        }
    }

    /**
     * Clears every image flag. The caller then marks the tapped image, or leaves nothing selected
     * when deselecting.
     */
    private void setBgImageDropUpIconVisibility() {
        for (int i = 0; i < bgImageslist.size(); i++) {
            bgImageslist.get(i).setSelected(false);
        }
    }


    /**
     * Leaves exactly the chip whose id equals bg_selected_colorcode selected, or none if no id
     * matches.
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
     * Clears all template flags so the tapped template becomes the only selected one.
     */
    private void setFrameTemplatesDropUpIconVisibility() {
        for (int i = 0; i < single_image_template_frames.size(); i++) {
            single_image_template_frames.get(i).setSelected(false);
        }
    }

    /**
     * Greys every label and resets every tab icon, then hides all option panels. Each caller
     * reveals just the panel it needs.
     */
    private void setBottomLayoutDefaults() {
        colorText.setTextColor(Color.parseColor("#A4A4A4"));
        themeText.setTextColor(Color.parseColor("#A4A4A4"));
        backgroundText.setTextColor(Color.parseColor("#A4A4A4"));
        stickrText.setTextColor(Color.parseColor("#A4A4A4"));
        scalingText.setTextColor(Color.parseColor("#A4A4A4"));
        logoText.setTextColor(Color.parseColor("#A4A4A4"));
        collage_frame.setImageResource(R.drawable.ic_gif_speed_default);
        theme_background.setImageResource(R.drawable.ic_gif_background_default);
        collage_background.setImageResource(R.drawable.ic_collage_background_default);
        collage_logo.setImageResource(R.drawable.ic_collage_logo_default);
        collage_stickr.setImageResource(R.drawable.ic_collage_sticker_default);
        collage_scaling.setImageResource(R.drawable.ic_gif_scaling_default);
        frames_layouts.setVisibility(View.GONE);
        background_layouts.setVisibility(View.GONE);
        bar_layout.setVisibility(View.GONE);
        scalingRadioLayout.setVisibility(View.GONE);
        stickerOptionsLayout.setVisibility(View.GONE);
        logoOptionsLayout.setVisibility(View.GONE);
        addBtnSticker.setVisibility(View.GONE);
        noLogoText.setVisibility(View.GONE);

    }

    /**
     * All four icons are reset, then the one for the current alignment is marked. Any alignment
     * other than top_right, top_left or bottom_left is shown as bottom right.
     */
    private void setStickerDefaults() {
        stickerOption0.setImageResource(R.drawable.default_sticker_1);
        stickerOption1.setImageResource(R.drawable.default_sticker_2);
        stickerOption2.setImageResource(R.drawable.default_sticker_3);
        stickerOption3.setImageResource(R.drawable.default_sticker_4);

        if (CollageActivity.stickerAlign.contentEquals("top_right")) {
            stickerOption1.setImageResource(R.drawable.selected_sticker_2);
            stickerPositionText.setText("TOP RIGHT");
        } else if (CollageActivity.stickerAlign.contentEquals("top_left")) {
            stickerOption0.setImageResource(R.drawable.selected_sticker_1);
            stickerPositionText.setText("TOP LEFT");
        } else if (CollageActivity.stickerAlign.contentEquals("bottom_left")) {
            stickerOption2.setImageResource(R.drawable.selected_sticker_3);
            stickerPositionText.setText("BOTTOM LEFT");
        } else {
            stickerOption3.setImageResource(R.drawable.selected_sticker_4);
            stickerPositionText.setText("BOTTOM RIGHT");
        }
    }

    /**
     * Like setStickerDefaults but with a fifth, center option. Any unknown alignment is shown as
     * bottom right.
     */
    private void setLogoDefaults() {
        logoOption0.setImageResource(R.drawable.default_sticker_1);
        logoOption1.setImageResource(R.drawable.default_sticker_2);
        logoOption2.setImageResource(R.drawable.default_sticker_3);
        logoOption3.setImageResource(R.drawable.default_sticker_4);
        logoOption4.setImageResource(R.drawable.default_sticker_5);

        if (CollageSingleProductActivity.logoAlign.contentEquals("top_right")) {
            logoOption1.setImageResource(R.drawable.selected_sticker_2);
            logoPositionText.setText("TOP RIGHT");
        } else if (CollageSingleProductActivity.logoAlign.contentEquals("top_left")) {
            logoOption0.setImageResource(R.drawable.selected_sticker_1);
            logoPositionText.setText("TOP LEFT");
        } else if (CollageSingleProductActivity.logoAlign.contentEquals("center")) {
            logoOption4.setImageResource(R.drawable.selected_sticker_5);
            logoPositionText.setText("CENTER");
        } else if (CollageSingleProductActivity.logoAlign.contentEquals("bottom_left")) {
            logoOption2.setImageResource(R.drawable.selected_sticker_3);
            logoPositionText.setText("BOTTOM LEFT");
        } else {//bottom right
            logoOption3.setImageResource(R.drawable.selected_sticker_4);
            logoPositionText.setText("BOTTOM RIGHT");
        }
    }

    /**
     * Shows the resized logo bitmap, which can be null after a failed load. The switch mirrors
     * logoPresent, and the isPressed filter in onCheckedChanged keeps this from feeding back.
     */
    private void showLogoOptions() {
        selectedLogoImage.setImageBitmap(CollageSingleProductActivity.logoImage);
        if (CollageSingleProductActivity.logoPresent) {
            addLogoSwitch.setChecked(true);
        } else {
            addLogoSwitch.setChecked(false);
        }
    }


    private void initializePlayer(String url) {
        // Does nothing while a player exists, so url is used only when a player is built;
        // hitGIFStatusApi swaps the media itself on a live player.
        if (player == null) {

            // 1. Create a default TrackSelector
            DefaultTrackSelector trackSelector =
                    new DefaultTrackSelector(GiffActivity.this);

            // 2. Create the player
            player =
                    new ExoPlayer.Builder(GiffActivity.this)
                            .setTrackSelector(trackSelector)
                            .build();

            playerView.setPlayer(player);

            MediaItem mediaItem = MediaItem.fromUri(url);
            player.setMediaItem(mediaItem);

            player.setPlayWhenReady(playWhenReady);
            // Repeat-one mode loops the rendered video.
            player.setRepeatMode(Player.REPEAT_MODE_ONE);
            // Reapplies the window and position saved by releasePlayer; both are zero before the
            // first release, so the first build starts at the beginning.
            player.seekTo(currentWindow, playbackPosition);
            player.prepare();
            if (playWhenReady) {
                player.play();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // From API 24 the player is built in onStart and released in onStop, since the activity
        // can stay visible while paused in multi-window mode.
        if (Util.SDK_INT >= 24 || player == null) {
            if (video_play_url != null && video_play_url.length() > 0) {
                initializePlayer(video_play_url);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops a poll from firing while paused; statusPollPending is left as it is so onResume
        // can restart the wait.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (Util.SDK_INT < 24) {
            if (video_play_url != null && video_play_url.length() > 0) {
                releasePlayer();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT >= 24) {
            if (video_play_url != null && video_play_url.length() > 0) {
                releasePlayer();
            }
        }
    }
    /**
     * Saves play state, position and window before releasing, then nulls the field so the
     * lifecycle checks know to rebuild.
     */
    private void releasePlayer() {
        if (player != null) {
            playWhenReady = player.getPlayWhenReady();
            playbackPosition = player.getCurrentPosition();
            currentWindow = player.getCurrentWindowIndex();
            player.release();
            player = null;
        }
    }

    /**
     * Delay 1 checks fast and 3 checks slow; any other value, such as a default_speed of 5, checks
     * medium.
     */
    private void updateDelayProgressBar() {
        if (progress == 1) {
            RadioButton fast = (RadioButton) findViewById(R.id.fastRadioButton);
            fast.setChecked(true);
        } else if (progress == 3) {
            RadioButton slow = (RadioButton) findViewById(R.id.slowRadioButton);
            slow.setChecked(true);
        } else {
            RadioButton medium = (RadioButton) findViewById(R.id.mediumRadioButton);
            medium.setChecked(true);
        }
    }

    private void changeBgImagesList() {
        // The list is cleared first so its contents never mix categories. On a parse failure it
        // stays empty.
        bgImageslist.clear();
        try {
            JSONObject jsonRootObject = new JSONObject(background_resp);
            JSONObject backgoundObj = jsonRootObject.getJSONObject("backgounds");
            Iterator<String> keys = backgoundObj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (bg_selected_colorcode.contentEquals(key)) {
                    JSONArray jsonArray = backgoundObj.getJSONArray(key);
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String jsonObj = jsonArray.get(i).toString();
                            JSONObject jsonofObject = new JSONObject(jsonObj);
                            StickerBackgroundImageModel currentItem = new StickerBackgroundImageModel();
                            currentItem.setThumbImage(jsonofObject.optString("thumbnail"));
                            currentItem.setBdId(jsonofObject.optString("id"));
                            currentItem.setSelected(false);
                            // An image keeps its selected mark across category switches when its
                            // id equals the stored bg_image_id.
                            if (bg_image_id.contentEquals(jsonofObject.optString("id"))) {
                                currentItem.setSelected(true);
                            }
                            bgImageslist.add(currentItem);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter hides the field of the same name, so the template index passed in is used here
     * even if the field holds another value.
     */
    private void createMultipleFrameTemplate(int frameSelected) {
        ((RippleView) findViewById(R.id.stickerLayout)).setVisibility(View.VISIBLE);
        ((RippleView) findViewById(R.id.selectlogoLayout)).setVisibility(View.VISIBLE);
        ((RippleView) findViewById(R.id.templatesLayout)).setVisibility(View.VISIBLE);
        ((RippleView) findViewById(R.id.backgroundLayout)).setVisibility(View.VISIBLE);
        ((RippleView) findViewById(R.id.scalingLayout)).setVisibility(View.VISIBLE);
        ((RippleView) findViewById(R.id.frameLayout)).setVisibility(View.VISIBLE);

        // With no templates, all six tabs stay visible and no render request is sent.
        if (single_image_template_frames.isEmpty()) {
            return;
        }
        // One weight per visible bottom tab
        int weight = 6;
        // Six tabs start with one weight each, and each tab the template disables is hidden and
        // its weight removed. For example, a template without background and speed support gives a
        // weight sum of 4, so the four remaining tabs share the bar evenly.
        if (!single_image_template_frames.get(frameSelected).isShow_background()) {
            ((RippleView) findViewById(R.id.backgroundLayout)).setVisibility(View.GONE);
            weight = weight - 1;
        }
        if (!single_image_template_frames.get(frameSelected).isShow_scaling()) {
            ((RippleView) findViewById(R.id.scalingLayout)).setVisibility(View.GONE);
            weight = weight - 1;
        }

        if (!single_image_template_frames.get(frameSelected).isShow_speed()) {
            ((RippleView) findViewById(R.id.frameLayout)).setVisibility(View.GONE);
            weight = weight - 1;
        }
        btmLayout.setWeightSum(weight);
        // Every call here, including each template switch, starts a new render request.
        makeGIFF();
    }

    private void loadStickerAdain(final ImageView gif_frame, final String sticker_url) {
        // Each failed Glide load calls this method again from onException, so one image is tried
        // at most four times. gifTry is shared and only reset when a video becomes ready, so the
        // limit spans calls.
        if (gifTry < 4) {
            showDialog(getResources().getString(R.string.wait));
            gifTry = gifTry + 1;
            // The image is loaded as a square of gif_frame_width on each side. Disk and memory
            // caches are skipped, so every attempt goes to the network.
            Glide.with(GiffActivity.this).load(sticker_url)
                    .override(Math.round(getResources().getDimension(R.dimen.gif_frame_width)), Math.round(getResources().getDimension(R.dimen.gif_frame_width)))
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model,
                                                   Target<GlideDrawable> target,
                                                   boolean isFirstResource) {
                            dismissDialog();
                            loadStickerAdain(gif_frame, sticker_url);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model,
                                                       Target<GlideDrawable> target,
                                                       boolean isFromMemoryCache,
                                                       boolean isFirstResource) {
                            dismissDialog();
                            return false;
                        }

                    })
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(gif_frame);
        }
    }

    /**
     * Set from the stored shop logo, the blog icon, or a logo update in onResume. makeGIFF sends
     * it only while logoPresent is true.
     */
    String logoUrl = "";

    private void setShopLogo() {
        // The download and resize run off the main thread, and the outcome is passed back through
        // mImageHandler. If the download yields null, setLogoImageResize throws and the failure
        // message (what 1) is sent instead.
        Thread logoThread = new Thread() {
            @Override
            public void run() {
                try {
                    shopLogo = Utils.getImageBitmap(GiffActivity.this, logoUrl);
                    CollageSingleProductActivity.logoImage = setLogoImageResize(shopLogo);
                    mImageHandler.sendMessage(mImageHandler.obtainMessage(2, 1, 0));
                } catch (Exception e) {
                    mImageHandler.sendMessage(mImageHandler.obtainMessage(1, 1, 0));
                    e.printStackTrace();
                }
            }
        };
        logoThread.start();
    }

    private void showStickerOptions() {
        // With a sticker set, its thumbnail is shown. Otherwise the options are hidden and the
        // sticker picker opens straight away.
        if (CollageActivity.is_sticker_present) {
            if (stickerThumbURL != null && stickerThumbURL.length() > 0) {
                Utils.setGiphyWithBarHeight(GiffActivity.this, stickerThumbURL, selectedstickerImage, null);
            }
        } else {
            stickerOptionsLayout.setVisibility(View.GONE);
            addBtnSticker.setVisibility(View.VISIBLE);
            ShowStickerList();
        }
    }

    private void ShowStickerList() {
        Intent stickerList = new Intent(GiffActivity.this, StickersActivity.class);
        stickerList.putExtra("from_gif", true);
        // Request code 133 is the one onActivityResult checks to apply the chosen sticker.
        startActivityForResult(stickerList, 133);
    }

    /**
     * Both radio groups share this handler. The speed buttons set progress to 1, 2 or 3 and the
     * scaling buttons set scale_id. Any change reveals the preview button, since the current video
     * no longer matches the settings.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is the RadioButton selected
        switch (checkedId) {
            case R.id.fastRadioButton:
                progress = 1;
                break;
            case R.id.mediumRadioButton:
                progress = 2;
                break;
            case R.id.slowRadioButton:
                progress = 3;
                break;
            case R.id.radioButton:
                scale_id = "sdc";
                break;
            case R.id.radioButton2:
                scale_id = "sc";
                break;
            case R.id.radioButton3:
                scale_id = "nsc";
                break;
        }
        if (generate_preview_layout.getVisibility() == View.GONE) {
            generate_preview_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only reveals the preview button; the sticker itself is applied on the next render through
     * the fields read by makeGIFF.
     */
    private void setStickerInLayout(boolean set) {
        if (generate_preview_layout.getVisibility() == View.GONE) {
            generate_preview_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only reveals the preview button; the logo is applied on the next render, using logoPresent,
     * logoUrl, logoAlign and the opacity.
     */
    private void setShopLogoInGif() {
        if (generate_preview_layout.getVisibility() == View.GONE) {
            generate_preview_layout.setVisibility(View.VISIBLE);
        }
    }

    private Bitmap setLogoImageResize(Bitmap theBitmap) {
        int width = theBitmap.getWidth();
        int height = theBitmap.getHeight();
        // The logo must fit in a square a quarter of the gif_width dimension wide. Resizing
        // happens only when either side is larger than that.
        int newWidth = (int) getResources().getDimension(R.dimen.gif_width) / 4;
        Log.d("Image", "_" + newWidth);
        if (newWidth < width || newWidth < height) {
            int targetWidth = newWidth;
            // The longer side becomes newWidth and the other side keeps the aspect ratio, using
            // integer division. For example, with newWidth 200, a 400x100 logo becomes 200x50 and
            // a 100x400 logo becomes 50x200; a 150x150 logo is returned unchanged.
            int targetHeight = newWidth * height / width;
            if (width < height) {
                targetWidth = newWidth * width / height;
                targetHeight = newWidth;
            }
            float scaleWidth = ((float) targetWidth) / width;
            float scaleHeight = ((float) targetHeight) / height;
            // createa matrix for the manipulation
            Matrix matrix = new Matrix();
            // resize the bit map
            matrix.postScale(scaleWidth, scaleHeight);
            // recreate the new Bitmap
            Bitmap resizedBitmap = Bitmap.createBitmap(theBitmap, 0, 0, width, height,
                    matrix, true);
            return resizedBitmap;
        } else {
            return theBitmap;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (resultCode == RESULT_OK) {
                if (requestCode == 133) {
                    // The sticker URL is chosen for the alignment already stored. Any alignment
                    // that is not top_right, bottom_right or bottom_left is switched to top_left.
                    if (CollageActivity.stickerAlign.contentEquals("top_right")) {
                        stickerURL = Constants.GIFStickersBitmap.get("top_right");
                    } else if (CollageActivity.stickerAlign.contentEquals("bottom_right")) {
                        stickerURL = Constants.GIFStickersBitmap.get("bottom_right");
                    } else if (CollageActivity.stickerAlign.contentEquals("bottom_left")) {
                        stickerURL = Constants.GIFStickersBitmap.get("bottom_left");
                    } else {
                        CollageActivity.stickerAlign = "top_left";
                        stickerURL = Constants.GIFStickersBitmap.get("top_left");
                    }
                    // The "thumb_image" entry of the same map supplies the preview thumbnail that
                    // showStickerOptions loads.
                    stickerThumbURL = Constants.GIFStickersBitmap.get("thumb_image");
                    addBtnSticker.setVisibility(View.GONE);
                    stickerOptionsLayout.setVisibility(View.VISIBLE);
                    CollageActivity.is_sticker_present = true;
                    setStickerInLayout(true);
                    setStickerDefaults();
                    showStickerOptions();
                }
            }
        } catch (Exception e) {

        } catch (Error e) {

        }
    }



    /**
     * Builds {"gif_data": {...}} from the screen fields and the shared statics and posts it. The
     * dialog opened here stays up through polling until the video is ready or an error is shown.
     */
    private void makeGIFF() {
        RequestBody body;
        showDialog(getResources().getString(R.string.prepare_gif));
        JSONObject gifObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        try {
            /******
             * Images
             */
            JSONArray imagesArray = new JSONArray(Constants.selectedImages);

            // Both id arrays are sent empty by default, so the server always receives them.
            dataObj.put("oids", new JSONArray());
            dataObj.put("sids", new JSONArray());

            // For uploaded images the selected product ids are sent as "sids". Otherwise product
            // ids go in "oids" and stock ids in "sids", each only when its list is non-empty.
            if (uploadedImage) {
                dataObj.put("sids", new JSONArray(Constants.selectedProductIds));
            } else {
                if (Constants.selectedProductIds != null && Constants.selectedProductIds.size() > 0) {
                    dataObj.put("oids", new JSONArray( Constants.selectedProductIds));
                }
                if (Constants.selectedStockIds != null && Constants.selectedStockIds.size() > 0) {
                    dataObj.put("sids", new JSONArray(Constants.selectedStockIds));
                }
            }

            // Once a render has returned an id, later requests carry it as stock_sid.
            if (Constants.stock_id != null && Constants.stock_id.length() > 0) {
                dataObj.put("stock_sid", Constants.stock_id);
            }

            dataObj.put("images", imagesArray);
            dataObj.put("template_id", template_id);
            dataObj.put("background_id", bg_image_id);
            // The sticker id is sent only when a sticker is present and its id is non-empty;
            // otherwise it is an empty string.
            dataObj.put("sticker_id", CollageActivity.is_sticker_present && CollageActivity.stickerId != null && CollageActivity.stickerId.length() > 0 ? CollageActivity.stickerId : "");
            // Alignment names become two-letter codes, with "br" for bottom right and for any
            // unknown value; for example, "top_left" is sent as "tl".
            String sticker_pos = "br";
            if (CollageActivity.stickerAlign.contentEquals("top_right")) {
                sticker_pos = "tr";
            } else if (CollageActivity.stickerAlign.contentEquals("top_left")) {
                sticker_pos = "tl";
            } else if (CollageActivity.stickerAlign.contentEquals("bottom_left")) {
                sticker_pos = "bl";
            }
            dataObj.put("sticker_position", sticker_pos);
            dataObj.put("scale_option", scale_id);
            dataObj.put("delay", progress);
            // Switching the logo off sends an empty logo_url while keeping logoUrl, so switching
            // it back on needs no reload.
            dataObj.put("logo_url", CollageSingleProductActivity.logoPresent ? logoUrl : "");
            dataObj.put("logo_opacity", "" + logo_opacity_progress);
            // Same mapping as the sticker, plus "cc" for the center option that only the logo has.
            String logo_pos = "br";
            if (CollageSingleProductActivity.logoAlign.contentEquals("top_right")) {
                logo_pos = "tr";
            } else if (CollageSingleProductActivity.logoAlign.contentEquals("top_left")) {
                logo_pos = "tl";
            } else if (CollageSingleProductActivity.logoAlign.contentEquals("center")) {
                logo_pos = "cc";
            } else if (CollageSingleProductActivity.logoAlign.contentEquals("bottom_left")) {
                logo_pos = "bl";
            }
            dataObj.put("logo_position", logo_pos);
            gifObject.put("gif_data", dataObj);
            body = RequestBody.create(MediaType.parse("application/json"), gifObject.toString());
        } catch (JSONException e) {
            body = null;
            e.printStackTrace();
        }

        Log.d("GIFFLow", "_" + gifObject.toString());
        SignInApi Dashboardapi = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        Call<ResponseBody> call1 = Dashboardapi.getMAkeWEBGIF("1", myPrefrence.getAuthorisationToken(), body);
        call1.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // On error_code 0 the returned sid becomes Constants.stock_id and the poll timer
                // starts. The dialog is left open, since the video is not ready yet.
                if (response.isSuccessful()) {
                    try {
                        String JsonResponse = response.body().string();
                        Log.d("GIFFLow", "Resp_Make_" + JsonResponse);
                        JSONObject jsonObject = new JSONObject(JsonResponse);
                        int error_code = jsonObject.getInt("error_code");
                        if (error_code == 0) {
                            JSONObject response_data = jsonObject.getJSONObject("response_data");
                            Constants.stock_id = response_data.optString("sid");
                            if (mCountDownTimer != null) {
                                mCountDownTimer.cancel();
                            }
                            mCountDownTimer.start();
                            statusPollPending = true;
                        } else {
                            dismissDialog();
                            String errorMessage = jsonObject.getString("error_message");
                            CustomDialogs.showWarningDialog(GiffActivity.this, errorMessage, getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception e) {
                        dismissDialog();
                        Log.d("GIFFLow", "Response FDail exmes_" + e.getMessage());
                    }
                } else {
                    dismissDialog();
                    int statusCode = response.code();
                    Log.d("GIFFLow", "Response Fail_" + statusCode + "_" + response.message());
                    try {
                        Log.d("GIFFLow", "Response FDail_" + statusCode + "_" + response.errorBody().string());
                    } catch (Exception ec) {
                        Log.d("GIFFLow", "Response FDail exmes_" + ec.getMessage());
                    }
                    CustomDialogs.showWarningDialog(GiffActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            // A transport failure also ends the wait with the generic network warning.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissDialog();
                Log.d("GIFFLow", "on FDail_" + t.getLocalizedMessage() + "_" + t.getMessage());
                CustomDialogs.showWarningDialog(GiffActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
            }
        });
    }

    private void checkforPendingStatus() {
        // The timer is stopped before polling, and a poll is sent only when a render id exists.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (Constants.stock_id != null && Constants.stock_id.length() > 0) {
            hitGIFStatusApi();
        }
    }

    private void hitGIFStatusApi() {
        SignInApi Dashboardapi = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        Call<ResponseBody> call1 = Dashboardapi.getGifStatus("1", myPrefrence.getAuthorisationToken(),Constants.stock_id);
        call1.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A paused or stopped screen leaves the reply; onResume polls again.
                if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    statusPollPending = true;
                    return;
                }
                if (response.isSuccessful()) {
                    try {
                        String JsonResponse = response.body().string();
                        Log.d(TAG, "Resp_GIFStatus_" + JsonResponse);
                        JSONObject jsonObject = new JSONObject(JsonResponse);
                        int error_code = jsonObject.getInt("error_code");
                        if (error_code == 0) {
                            JSONObject response_data = jsonObject.getJSONObject("response_data");
                            // A missing status defaults to 4, so a reply without one is treated as
                            // ready.
                            int status_code = response_data.optInt("status",4);
                            // Status 4 means the video is ready; otherwise poll again
                            if (status_code == 4) {
                                dismissDialog();
                                // The preview button is hidden because the video about to play
                                // matches the current settings.
                                if (generate_preview_layout.getVisibility() == View.VISIBLE) {
                                    generate_preview_layout.setVisibility(View.GONE);
                                }
                                gifTry = 0;
                                Constants.stock_url = response_data.optString("video_url", "");
                                Log.d(TAG, "_" + Constants.stock_url);
                                video_play_url = Constants.stock_url;
                                // A live player gets the new media and starts at once.
                                // initializePlayer then does nothing; it only builds a player when
                                // none exists.
                                if (player != null) {
                                    player.setMediaItem(MediaItem.fromUri(Constants.stock_url));
                                    player.prepare();
                                    player.play();
                                }
                                initializePlayer(Constants.stock_url);
                            } else {
                                if (mCountDownTimer != null) {
                                    mCountDownTimer.cancel();
                                }
                                mCountDownTimer.start();
                                statusPollPending = true;
                            }
                        } else {
                            dismissDialog();
                            String errorMessage = jsonObject.getString("error_message");
                            CustomDialogs.showWarningDialog(GiffActivity.this, errorMessage, getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception e) {
                        dismissDialog();
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                } else {
                    dismissDialog();
                    CustomDialogs.showWarningDialog(GiffActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissDialog();
                CustomDialogs.showWarningDialog(GiffActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
            }
        });
    }

    private void showCancelCollageDialog() {
        String title = "Warning";
        String message = "Your GIF will be lost if you exit. Are you sure you want to exit?";
        String positiveButtonText = "Yes";
        String negativeButtonText = "No";
        final CustomDialogs alert = new CustomDialogs();
        // Only the confirming button has a callback here; it closes the dialog and finishes the
        // activity, discarding the render.
        alert.showCustomDialog(GiffActivity.this, title, message, false, positiveButtonText, negativeButtonText,
                new RippleView.OnRippleCompleteListener() {
                    @Override
                    public void onComplete(RippleView rippleView) {
                        alert.dismissDialog();
                        finish();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation as the toolbar action instead of leaving at
        // once.
        showCancelCollageDialog();
    }
}
