/*
 * Lets the user edit an already generated product video and have the server render it again. The
 * edited video plays in an ExoPlayer. Each edit option (template, images, logo, music, fonts,
 * scale, background, shop text) opens in a bottom sheet whose choices come from the stored
 * "update_Video_defaults" JSON. A sheet writes its choice into the shared
 * Constants.selectedVideoObject only when its Done is tapped, and only while the last render is at
 * 100 percent. That commit reveals previewText, whose tap calls createVideo to post every setting.
 * A 4-second CountDownTimer then drives checkforPendingStatus, which polls until progress reaches
 * 100 and updateProgreeUI swaps the progress layout for the player.
 */
package com.evnelio.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.Util;
import com.kennyc.bottomsheet.BottomSheet;
import com.evnelio.R;
import com.evnelio.adapter.ProfVideoEditBGAdapter;
import com.evnelio.adapter.ProfesnalVideoTemplatesPagerAdapter;
import com.evnelio.adapter.ProfsnalVideoImagesPagerAdapter;
import com.evnelio.adapter.VideoEditOptionAdapter;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.fragment.DashboardFragment;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.ImagesOfProduct;
import com.evnelio.model.UserDashProductImages;
import com.evnelio.model.VideoEditOptionModel;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.Utils;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfVideoEDitActivity extends AppCompatActivity implements View.OnClickListener, RippleView.OnRippleCompleteListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Used only as the log tag in PlaybackStateListener.
     */
    private static final String TAG = ProfVideoEDitActivity.class.getName();
    /**
     * Together with currentWindow and playbackPosition, holds the player state that releasePlayer
     * saves and initializePlayer restores, so playback resumes at the same point after the player
     * is rebuilt. It starts false, so the first load of the video does not play until play_btn is
     * tapped.
     */
    private boolean playWhenReady = false;
    RelativeLayout mainLayout, video_layout, blur_layout;
    LinearLayout progressLayout;
    TextView font_shop_name, font_shop_url;
    View selected_logo_blur;
    ImageView play_btn;
    Textview_Proximanova_Heading text_progress, shareText, previewText;
    Textview_Proximanova_Content text_progress_heading, share_later_text,txt_music_name;
    ProgressBar mProgressBar;
    /**
     * bg_status, bg_id and bg_url hold the background picked in the open sheet, not the committed
     * one; the background Done handler copies them into selectedVideoObject. selectDate,
     * selectTime and productTime are filled only for the "Schedule" process type and are passed on
     * by sendToShareScreen.
     */
    String bg_status = "", bg_id = "", bg_url = "", selectDate = "", selectTime = "",
            productTime = "", processType = "";
    protected CustomProgressDialog progressDialog;
    /**
     * Rebuilt on every call of showImageSelectionPopUp from the loaded products and the images
     * already chosen for the video.
     */
    ArrayList<UserDashProductImages> dashboard_images_list;
    ArrayList<VideoEditOptionModel> video_background_array, video_fonts_array, scale_options_array,
            video_music_array, templatesList;
    ProfVideoEditBGAdapter video_background_adapter;
    VideoEditOptionAdapter musicAdapter, scaleAdapter, fontsAdapter;
    ProfsnalVideoImagesPagerAdapter imagessGalleryAdapter;
    ProfesnalVideoTemplatesPagerAdapter templatesGalleryAdapter;
    /**
     * player shows the edited video in playerView; audioPlayer plays one music track inside the
     * preview dialog. Both are released and set to null in the lifecycle callbacks, and that null
     * is what the initializers and release helpers test.
     */
    private ExoPlayer player, audioPlayer;
    private MyPreference myPrefrence;
    private int currentWindow = 0;
    private long playbackPosition = 0L;
    PlayerView playerView, audioPlayerView;
    private PlaybackStateListener playbackStateListener;
    /**
     * One reference is shared by every sheet. Each show method overwrites it, which is why
     * onComplete and onClick dismiss the current sheet before opening anything else.
     */
    BottomSheet bottomSheet;
    /**
     * A one-shot timer, not a repeating one. Polling continues only because createVideo and each
     * status response start it again after it fires.
     */
    private CountDownTimer mCountDownTimer;
    Typeface typeface;
    /**
     * Position of the choice currently picked in each sheet. Every sheet resets its index and
     * recomputes it from selectedVideoObject when it opens, and its Done handler reads the index
     * to commit the choice.
     */
    private int musicIndex = 0, fontIndex = 0, templateIndex = 0, scaleIndex = 0;

    /**
     * Reads the launch extras, resets the shared selection lists, loads shop defaults, sizes the
     * video area and wires every control. It does not start polling or the player; onStart and
     * onResume do that.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prof_video_edit);

        // Defaults to "Share", and only a non-empty "ProcessType" extra replaces it. Only the
        // exact value "Schedule" makes sendToShareScreen open the planner screen, so only then are
        // the date, time and product time extras read.
        processType = "Share";
        String processTypeExtra = getIntent().getStringExtra("ProcessType");
        if (processTypeExtra != null && processTypeExtra.length() > 0)
            processType = processTypeExtra;
        if (processType.contentEquals("Schedule")) {
            productTime = getIntent().getStringExtra("ProductTime");
            selectDate = getIntent().getStringExtra("Date");
            selectTime = getIntent().getStringExtra("Time");
        }

        mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        video_layout = (RelativeLayout) findViewById(R.id.video_layout);
        progressLayout = (LinearLayout) findViewById(R.id.progressLayout);
        blur_layout = (RelativeLayout) findViewById(R.id.blur_layout);


        share_later_text = (Textview_Proximanova_Content) findViewById(R.id.share_later_text);
        share_later_text.setPaintFlags(share_later_text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        text_progress_heading = (Textview_Proximanova_Content) findViewById(R.id.text_progress_heading);
        text_progress = (Textview_Proximanova_Heading) findViewById(R.id.text_progress);
        play_btn = (ImageView) findViewById(R.id.play_btn);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar1);
        playerView = findViewById(R.id.video_view);
        playbackStateListener = new PlaybackStateListener();

        // New empty lists, so showImageSelectionScreen starts from this video's own object ids and
        // images rather than from selections left by another screen.
        Constants.selectedProducts = new ArrayList<>();
        Constants.selectedObjectIds = new ArrayList<>();
        Constants.selectedProductsImage = new ArrayList<>();

        video_background_array = new ArrayList<>();
        bg_status = "0";
        bg_id = "";
        bg_url = "";

        myPrefrence = new MyPreference(this);

        // The same stored JSON feeds every option sheet. If it is missing or malformed, the catch
        // below leaves the shop name and URL as they already were on selectedVideoObject.
        String res = Utils.getStoredString(ProfVideoEDitActivity.this, "update_Video_defaults");

        JSONObject obj;
        try {
            obj = new JSONObject(res).getJSONObject("response_data");

            Constants.selectedVideoObject.setShopUrl(obj.optString("shop_url"));
            Constants.selectedVideoObject.setShopName(obj.optString("shop_name"));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no stored shop logo the URL becomes "" rather than staying null. The length checks
        // in showLogoPopUp and createVideo then treat the video as having no logo.
        String shopLogoImage = Utils.getStoredString(this, "shop_logo_image");
        if (shopLogoImage != null && shopLogoImage.length() > 0) {
            Constants.selectedVideoObject.setLogo_url(shopLogoImage);
        } else
            Constants.selectedVideoObject.setLogo_url("");

        // Loaded once here and applied to the text field in showUpdatetitlDialog.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/proximanova_content.otf");

        DisplayMetrics display = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(display);
        // edit_video_margin is read in pixels and divided by density, giving the margin in dp;
        // dpToPx turns twice that margin back into pixels. For example, at density 3 with a 16dp
        // margin: 48px / 3 = 16, dpToPx(32) = 96, and a 1080px wide screen gives a height of 984.
        // mainLayout is thus as tall as the width left between both margins. The int cast drops
        // any fractional dp.
        int dimension = (int) (getResources().getDimension(R.dimen.edit_video_margin) / getResources().getDisplayMetrics().density);
        int height = display.widthPixels - Utils.dpToPx(this, (dimension * 2));
        mainLayout.getLayoutParams().height = height;

        shareText = (Textview_Proximanova_Heading) findViewById(R.id.shareText);
        previewText = (Textview_Proximanova_Heading) findViewById(R.id.previewText);

        ((RippleView) findViewById(R.id.deleteIcon)).setOnRippleCompleteListener(this);
        ((RippleView) findViewById(R.id.selectlogoLayout)).setOnRippleCompleteListener(this);
        ((RippleView) findViewById(R.id.frameLayout)).setOnRippleCompleteListener(this);
        ((RippleView) findViewById(R.id.musicLayout)).setOnRippleCompleteListener(this);
        ((RippleView) findViewById(R.id.fontsLayout)).setOnRippleCompleteListener(this);
        ((RippleView) findViewById(R.id.editShare)).setOnRippleCompleteListener(this);
        ((RippleView) findViewById(R.id.scaleLayout)).setOnRippleCompleteListener(this);
        ((RippleView) findViewById(R.id.imageLayout)).setOnRippleCompleteListener(this);
        ((RippleView) findViewById(R.id.backgroundLayout)).setOnRippleCompleteListener(this);

        // These four views, plus the edit links, logo and cancel views inside the sheets, are
        // dispatched by onClick below.
        play_btn.setOnClickListener(this);
        shareText.setOnClickListener(this);
        previewText.setOnClickListener(this);
        share_later_text.setOnClickListener(this);

        // Polls the video generation status every 4 seconds
        mCountDownTimer = new CountDownTimer(4000, 500) {
            // The 500 ms ticks do nothing; only onFinish matters, 4 seconds after start.
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // The next poll. checkforPendingStatus cancels this timer and requests the status
                // only while progress is below 100, so polls come about every 4 seconds plus
                // network time.
                checkforPendingStatus();
            }
        };
    }

    /**
     * Handles the ripple-wrapped option buttons, and the delete icon, which asks before leaving.
     * The tap is handled when the ripple animation finishes, not on touch.
     */
    @Override
    public void onComplete(RippleView rippleView) {

        // Clears any open sheet first, because the next show method replaces the bottomSheet
        // reference, and a sheet still showing would otherwise be lost behind the new one.
        if (bottomSheet != null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
        }

        switch (rippleView.getId()) {

            case R.id.editShare:
                showEDitTextPopUp();
                break;

            case R.id.selectlogoLayout:
                showLogoPopUp();
                break;

            case R.id.frameLayout:
                showFramePopUp();
                break;

            case R.id.fontsLayout:
                showFontsPopUp();
                break;

            case R.id.musicLayout:
                showMusicPopUp();
                break;

            case R.id.deleteIcon:
                showCancelVideoEditDialog();
                break;

            case R.id.scaleLayout:
                showScalePopUp();
                break;

            case R.id.imageLayout:
                showImageSelectionScreen();
                break;

            case R.id.backgroundLayout:
                showBackgroundPopup();
                break;
        }

    }

    /**
     * Lists the scale options as rows in a list. Tapping a row only marks it; Done writes its code
     * to the video's scale status.
     */
    private void showScalePopUp() {
        // A fresh list on every opening, so rows from a previous opening never stack up.
        scale_options_array = new ArrayList<>();

        String res = Utils.getStoredString(ProfVideoEDitActivity.this, "update_Video_defaults");

        JSONObject obj, videoObj;
        // Starts at 0 and moves to the video's current scale if it is listed. Done commits
        // whichever option was tapped last, or that starting option when none was tapped.
        scaleIndex = 0;
        try {
            obj = new JSONObject(res);
            // scale_options is a JSON object keyed by arbitrary keys rather than an array. The
            // rows follow the order its keys() iterator returns, and a missing object leaves the
            // list empty.
            videoObj = obj.getJSONObject("response_data").optJSONObject("scale_options");
            if (videoObj != null && videoObj.length() > 0) {
                Iterator<String> iter = videoObj.keys();

                while (iter.hasNext()) {
                    String key = iter.next();

                    JSONObject dataObj = videoObj.getJSONObject(key);

                    VideoEditOptionModel audioModel = new VideoEditOptionModel();
                    audioModel.setName(dataObj.optString("name"));
                    // The option's "code" is kept in the model's audio id field; the Done handler
                    // reads it back from there.
                    audioModel.setAudio_id(dataObj.optString("code"));
                    audioModel.setSelected(false);
                    audioModel.setForFont(false);
                    audioModel.setForScale(true);
                    audioModel.setPlayingMedia(false);
                    if (Constants.selectedVideoObject.getScale_Status() != null &&
                            Constants.selectedVideoObject.getScale_Status().contentEquals(
                                    dataObj.optString("code"))) {
                        // The size is taken before add, so it equals the position this row is
                        // about to get. For example, a match on the third key gives scaleIndex 2.
                        scaleIndex = scale_options_array.size();
                        audioModel.setSelected(true);
                    }

                    scale_options_array.add(audioModel);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        View view = LayoutInflater.from(this).inflate(R.layout.view_video_edit_scale_options, null);
        ListView list_music = (ListView) view.findViewById(R.id.collection_listView);
        ImageView cancelIcon = (ImageView) view.findViewById(R.id.cancelIcon);
        Textview_Proximanova_Heading scale_done_text = (Textview_Proximanova_Heading) view.findViewById(R.id.scale_done_text);

        scaleAdapter = new VideoEditOptionAdapter(this,
                R.layout.view_video_edit_music_layout,
                scale_options_array, scaleIndex,
                new DashboardFragment.OnClickInterface() {
                    @Override
                    public void getCallBack(String val, int pos) {
                        // Makes the tapped row the only selected one and remembers it for Done.
                        // Nothing is written to selectedVideoObject yet.
                        scaleIndex = pos;

                        for (int i = 0; i < scale_options_array.size(); i++) {
                            scale_options_array.get(i).setSelected(false);
                        }
                        scale_options_array.get(pos).setSelected(true);

                        scaleAdapter.notifyDataSetChanged();

                    }
                });
        list_music.setAdapter(scaleAdapter);
        // Not cancelable, so the sheet closes only through cancelIcon or Done. Cancelling leaves
        // the video's scale as it was.
        bottomSheet = new BottomSheet.Builder(this).setView(view).setCancelable(false).create();


        cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomSheet != null && bottomSheet.isShowing()) {
                    bottomSheet.dismiss();
                }
            }
        });

        scale_done_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While a render is running (progress not 100), Done commits nothing and the sheet
                // stays open. The same guard is repeated in every sheet's Done handler.
                if (Constants.selectedVideoObject != null &&
                        Constants.selectedVideoObject.getProgress() != 100) {
                    Toast.makeText(ProfVideoEDitActivity.this,
                            "Please wait until video preview is generated.", Toast.LENGTH_LONG).show();
                } else {
                    // Showing previewText before the commit marks that there are edits not yet
                    // rendered. showCancelVideoEditDialog and shareVideo test that visibility to
                    // warn the user.
                    updatePreviewButton();
                    Constants.selectedVideoObject.setScale_Status(scale_options_array.get(scaleIndex).getAudio_id());

                    if (bottomSheet != null && bottomSheet.isShowing()) {
                        bottomSheet.dismiss();
                    }
                }
            }
        });

        bottomSheet.show();
    }

    /**
     * Handles plain clicks from the main screen and from views inside the sheets and dialogs. Any
     * open sheet is dismissed first, so the edit links, for example, close the text sheet before
     * their dialog opens.
     */
    @Override
    public void onClick(View view) {
        if (bottomSheet != null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
        }
        switch (view.getId()) {
            case R.id.play_btn:
                // Hides the replay overlay that PlaybackStateListener shows at STATE_ENDED, and
                // plays the video again from the start.
                blur_layout.setVisibility(View.GONE);
                player.seekTo(0);
                player.setPlayWhenReady(true);
                break;

            case R.id.shareText:
                shareVideo();
                break;

            case R.id.previewText:
                createVideo();
                break;

            case R.id.share_later_text:
                showCancelVideoEditDialog();
                break;

            case R.id.noLogoText:
                // Cleared before the logo screen opens. onResume refreshes the logo and reopens
                // the logo sheet only if update_logo is true when this screen resumes.
                Constants.update_logo = false;
                startActivity(new Intent(ProfVideoEDitActivity.this, UserShopLogoActivity.class));
                break;

            case R.id.txt_edit_shop_name:
                // One dialog serves both fields; true edits the shop name and false edits the shop
                // URL.
                showUpdatetitlDialog(true);
                break;

            case R.id.txt_edit_shop_url:
                showUpdatetitlDialog(false);
                break;
        }
    }

    /**
     * Back behaves like share_later_text and the delete icon, so leaving always goes through the
     * same checks.
     */
    @Override
    public void onBackPressed() {
        showCancelVideoEditDialog();
    }

    /**
     * Decides how leaving is handled. With previewText visible there are committed edits not yet
     * rendered, so the user must confirm before finish. Otherwise, a render in progress blocks
     * leaving with a warning; a finished render leaves at once.
     */
    private void showCancelVideoEditDialog() {

        if (previewText.getVisibility() == View.VISIBLE) {

            final CustomDialogs alert = new CustomDialogs();

            alert.showCustomDialog(this, "Warning", "You have made some changes and these changes will be lost if you exit. Are you sure you want to exit?", false,
                    getResources().getString(R.string.ok), getResources().getString(R.string.cancel),
                    new RippleView.OnRippleCompleteListener() {
                        @Override
                        public void onComplete(RippleView rippleView) {
                            alert.dismissDialog();
                            finish();
                        }
                    });
        } else {

            if (Constants.selectedVideoObject != null && Constants.selectedVideoObject.getProgress() !=
                    100) {
                CustomDialogs.showWarningDialog(this, "Please wait until video preview is generated.", getResources().getString(R.string.ok), true).show();
            } else {
                finish();
            }
        }
    }

    /**
     * Before sharing, warns when there are edits not yet rendered, because sharing sends the last
     * rendered video; confirming goes on without rendering them.
     */
    private void shareVideo() {

        if (previewText.getVisibility() == View.VISIBLE) {

            final CustomDialogs alert = new CustomDialogs();

            alert.showCustomDialog(this, "Warning", "You have made some changes. Sharing the current video may not reflect those changes.", false,
                    "Discard changes & Share", "Close",
                    new RippleView.OnRippleCompleteListener() {
                        @Override
                        public void onComplete(RippleView rippleView) {
                            alert.dismissDialog();
                            sendToShareScreen();
                        }
                    });
        } else {
            sendToShareScreen();
        }
    }

    /**
     * Hands the current video to a share screen through the Constants fields and intent extras,
     * then closes this screen.
     */
    private void sendToShareScreen() {
        Constants.SHARE_PROFESSIONAL_VIDEO = false;
        // The share screen gets the video's id and original URL through these static fields, not
        // through extras.
        Constants.VideoSId = Constants.selectedVideoObject.getsID();
        Constants.TitbitVideoUrl = Constants.selectedVideoObject.getOriginal_url();

        Intent intent;
        // A scheduled flow goes to the planner page with the date and time it was given. The "" +
        // concatenation passes the text "null" when an extra was absent. Any other process type
        // goes to the instant share screen.
        if (processType.contentEquals("Schedule")) {
            intent = new Intent(ProfVideoEDitActivity.this, ShoutOutPlannrInstantPage.class);
            intent.putExtra("ProductTime", "" + productTime);
            intent.putExtra("Date", "" + selectDate);
            intent.putExtra("Time", "" + selectTime);
        } else {
            intent = new Intent(ProfVideoEDitActivity.this, ShoutOutActivity.class);
        }

        // Marks the payload as a professional video. ProfessionalVideoSingle starts false and is
        // switched on just below for a single-product video.
        intent.putExtra("fromGiff", false);
        intent.putExtra("GiffSingle", false);
        intent.putExtra("fromVideo", false);
        intent.putExtra("fromProfessionalVideo", true);
        intent.putExtra("ProfessionalVideoSingle", false);

        if (Constants.selectedVideoObject.isSingleProduct()) {
            intent.putExtra("ProfessionalVideoSingle", true);
            Constants.shoutout_product_url = "";
            // A single-product video also clears the shared product URL and stores its product id
            // for the share screen.
            Constants.shoutout_giff_single = Constants.selectedVideoObject.getProduct_id();
        }

        startActivity(intent);
        // Finishing here means back from the share screen does not return to this editor.
        finish();
    }

    /**
     * Edits the shop name or URL in a small dialog. The value goes straight into
     * selectedVideoObject without calling updatePreviewButton. The text sheet that offered the
     * edit link has already been dismissed by onClick, so the new text shows the next time it
     * opens, and createVideo sends it.
     */
    private void showUpdatetitlDialog(boolean isName) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_hashtag_update);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(true);

        final Typeface textFont = Typeface.createFromAsset(getAssets(), "fonts/proximanova_heading.otf");

        // Starts with the URL and its title; the isName branch below switches both the title and
        // the initial text to the shop name.
        String msg = Constants.selectedVideoObject.getShopUrl();

        ((Textview_Proximanova_Heading) dialog.findViewById(R.id.txt_hashtag_titl)).setText("Update Shop URL");

        if (isName) {
            ((Textview_Proximanova_Heading) dialog.findViewById(R.id.txt_hashtag_titl)).setText("Update Shop Name");
            msg = Constants.selectedVideoObject.getShopName();
        }
        final MaterialEditText txt_hashtag_name = (MaterialEditText) dialog.findViewById(R.id.txt_hashtag_name);
        final Textview_Proximanova_Heading error_heading = (Textview_Proximanova_Heading) dialog.findViewById(R.id.txt_error);
        txt_hashtag_name.setTypeface(typeface);
        txt_hashtag_name.setText(msg);
        // Puts the cursor after the existing text, so typing appends to it.
        txt_hashtag_name.setSelection(txt_hashtag_name.getText().length());

        Button btn_update = (Button) dialog.findViewById(R.id.btn_update);
        btn_update.setTypeface(textFont);

        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rejects empty and whitespace-only input, though an accepted value is stored
                // untrimmed. On rejection the field is cleared and a field-specific error is
                // shown, and the dialog stays open.
                if (txt_hashtag_name.getText() != null && txt_hashtag_name.getText().toString().length() > 0 && txt_hashtag_name.getText().toString().trim().length() > 0) {
                    if (isName) {
                        Constants.selectedVideoObject.setShopName(txt_hashtag_name.getText().toString());
                    } else
                        Constants.selectedVideoObject.setShopUrl(txt_hashtag_name.getText().toString());
                    dialog.dismiss();

                } else {

                    txt_hashtag_name.setText("");
                    error_heading.setVisibility(View.VISIBLE);
                    String msg = isName ? "Shop name cannot be empty" : "Please enter a valid URL";
                    error_heading.setText(msg);
                }
            }
        });

        dialog.show();
        // Asks for the soft keyboard to be visible as soon as the dialog appears.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

    }

    /**
     * Receives toggles from both addLogoSwitch (logo sheet) and addMusicSwitch (music sheet). It
     * only updates what the sheet shows; the video settings change only on Done.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {

            case R.id.addLogoSwitch:
                if (isChecked) {
                    // The blur overlay covers the logo preview while the logo is switched off.
                    selected_logo_blur.setVisibility(View.GONE);
                } else {
                    selected_logo_blur.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.addMusicSwitch:
                if (isChecked) {
                        // Shows the name of the track at musicIndex, the last track chosen in the
                        // music sheet.
                        txt_music_name.setText("Music Name : "+video_music_array.get(musicIndex).getName());
                    }
                else {
                        txt_music_name.setText("No Music Selected");
                    }
                break;
        }
    }

    /**
     * Shows previewText, which signals edits waiting for a new render, and hides the "share later"
     * link. updateProgreeUI reverses this: it hides previewText while rendering and brings the
     * link back when the video is ready.
     */
    private void updatePreviewButton() {
        if (previewText.getVisibility() == View.GONE) {
            previewText.setVisibility(View.VISIBLE);
        }
        if (share_later_text.getVisibility() == View.VISIBLE) {
            share_later_text.setVisibility(View.GONE);
        }
    }

    /**
     * Set by showEDitTextPopUp from the sheet's view and left pointing at that view after the
     * sheet closes.
     */
    Textview_Proximanova_Content txt_shop_name, txt_shop_url;

    /**
     * Shows the shop name and URL with edit links, plus title and price switches. Done stores each
     * switch as "1" or "0".
     */
    private void showEDitTextPopUp() {
        // Hides the keyboard so it does not cover the sheet as it opens.
        Utils.disableSoftKeyBoard(this);
        View view = LayoutInflater.from(this).inflate(R.layout.view_video_edit_text_options, null);

        txt_shop_name = (Textview_Proximanova_Content) view.findViewById(R.id.txt_shop_name);
        txt_shop_url = (Textview_Proximanova_Content) view.findViewById(R.id.txt_shop_url);
        Textview_Proximanova_Heading title_done_text = (Textview_Proximanova_Heading) view.findViewById(R.id.title_done_text);
        Switch addTitleSwitch = (Switch) view.findViewById(R.id.addTitleSwitch);
        Switch addPriceSwitch = (Switch) view.findViewById(R.id.addPriceSwitch);

        txt_shop_url.setText(Constants.selectedVideoObject.getShopUrl());
        txt_shop_name.setText(Constants.selectedVideoObject.getShopName());

        Textview_Proximanova_Heading txt_edit_shop_url = (Textview_Proximanova_Heading) view.findViewById(R.id.txt_edit_shop_url);
        Textview_Proximanova_Heading  txt_edit_shop_name = (Textview_Proximanova_Heading) view.findViewById(R.id.txt_edit_shop_name);

        // These links go through onClick, which dismisses this sheet before opening the edit
        // dialog.
        txt_edit_shop_url.setOnClickListener(this);
        txt_edit_shop_name.setOnClickListener(this);

        // Both switches start off and turn on only for a status of exactly "1"; null or any other
        // value leaves them off.
        addTitleSwitch.setChecked(false);
        addPriceSwitch.setChecked(false);

        if (Constants.selectedVideoObject.getTitle_Status() != null &&
                Constants.selectedVideoObject.getTitle_Status().contentEquals("1"))
            addTitleSwitch.setChecked(true);

        if (Constants.selectedVideoObject.getPrice_Status() != null &&
                Constants.selectedVideoObject.getPrice_Status().contentEquals("1"))
            addPriceSwitch.setChecked(true);

        // Unlike the music, scale and font sheets, this one keeps the builder's default cancel
        // behaviour, so dismissing it without Done drops the switch changes.
        bottomSheet = new BottomSheet.Builder(this).setView(view).create();

        title_done_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constants.selectedVideoObject != null &&
                        Constants.selectedVideoObject.getProgress() != 100) {
                    Toast.makeText(ProfVideoEDitActivity.this,
                            "Please wait until video preview is generated.", Toast.LENGTH_LONG).show();
                } else {
                    updatePreviewButton();

                    if (addTitleSwitch.isChecked())
                        Constants.selectedVideoObject.setTitle_Status("1");
                    else
                        Constants.selectedVideoObject.setTitle_Status("0");

                    if (addPriceSwitch.isChecked())
                        Constants.selectedVideoObject.setPrice_Status("1");
                    else
                        Constants.selectedVideoObject.setPrice_Status("0");

                    if (bottomSheet != null && bottomSheet.isShowing()) {
                        bottomSheet.dismiss();
                    }
                }
            }
        });

        bottomSheet.show();

    }


    /**
     * Offers the enabled background videos in a horizontal list. A tap toggles a background on or
     * off, and Done commits it, or clears the background when none is chosen.
     */
    private void showBackgroundPopup() {
        String val;

        String res = Utils.getStoredString(ProfVideoEDitActivity.this, "update_Video_defaults");

        // Pending state is reset on each opening. It stays off ("0") unless an enabled entry
        // matches the background id committed to the video.
        video_background_array = new ArrayList<>();

        bg_status = "0";
        bg_id = "";
        bg_url = "";

        JSONObject obj, videoObj;
        int selectIndex = 0;
        try {
            obj = new JSONObject(res);
            JSONArray videoArray = obj.getJSONObject("response_data").optJSONArray("video_backgrounds");
            if (videoArray != null && videoArray.length() > 0) {
                for (int i = 0; i < videoArray.length(); i++) {
                    val = videoArray.get(i).toString();
                    videoObj = new JSONObject(val);
                    // Entries without "enabled": true are skipped, so a list position need not
                    // equal the JSON index; selectIndex is therefore taken from the list size.
                    boolean enabled = videoObj.optBoolean("enabled", false);
                    if (enabled) {
                        VideoEditOptionModel videoModel = new VideoEditOptionModel();
                        videoModel.setName(videoObj.optString("name"));
                        // The background's "video" URL goes into style, its "gif" into path and
                        // its "id" into audio id. The tap handler reads the id and URL back from
                        // these fields.
                        videoModel.setStyle(videoObj.optString("video"));
                        videoModel.setPath(videoObj.optString("gif"));

                        videoModel.setAudio_id(videoObj.optString("id"));

                        videoModel.setSelected(false);
                        videoModel.setForFont(false);
                        videoModel.setForScale(false);
                        videoModel.setPlayingMedia(false);

                        if (Constants.selectedVideoObject.getBackground_id() != null &&
                                Constants.selectedVideoObject.getBackground_id().contentEquals(
                                        videoObj.optString("id"))) {
                            // The size before add is this entry's list position. For example, with
                            // one disabled entry earlier in the JSON, a match on JSON index 3
                            // gives selectIndex 2.
                            selectIndex = video_background_array.size();
                            videoModel.setSelected(true);
                            bg_status = "1";
                            bg_id = videoObj.optString("id");
                            bg_url = videoObj.optString("video");
                        }
                        video_background_array.add(videoModel);
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        View view = LayoutInflater.from(this).inflate(R.layout.view_video_edit_bg_option, null);

        Textview_Proximanova_Heading bg_dpne_text = (Textview_Proximanova_Heading) view.findViewById(R.id.bg_done_text);

        RecyclerView recycle_view = (RecyclerView) view.findViewById(R.id.backroundHorizontalList);

        video_background_adapter = new ProfVideoEditBGAdapter(video_background_array, getApplicationContext(), false, new DashboardDialogActivity.OnImageClickInterface() {
            @Override
            public void getCallBack(int pos) {
                // Tapping the selected background turns it off. bg_id and bg_url keep their old
                // values, but Done then writes empty values because bg_status is "0". Tapping
                // another entry makes it the only selected one and takes its id and video URL.
                if (video_background_array.get(pos).isSelected()) {
                    bg_status = "0";
                    video_background_array.get(pos).setSelected(false);
                    video_background_adapter.notifyDataSetChanged();
                } else {
                    bg_status = "1";

                    bg_id = video_background_array.get(pos).getAudio_id();
                    bg_url = video_background_array.get(pos).getStyle();

                    for (int i = 0; i < video_background_array.size(); i++) {
                        video_background_array.get(i).setSelected(false);
                    }
                    video_background_array.get(pos).setSelected(true);

                    video_background_adapter.notifyDataSetChanged();

                }

            }
        });

        LinearLayoutManager layoutManager
                = new LinearLayoutManager(ProfVideoEDitActivity.this, RecyclerView.HORIZONTAL, false);

        recycle_view.setLayoutManager(layoutManager);
        recycle_view.setAdapter(video_background_adapter);

        // Scrolls only when the selection is beyond the fifth item; earlier positions leave the
        // list at its start.
        if (selectIndex > 3)
            recycle_view.scrollToPosition(selectIndex);

        bottomSheet = new BottomSheet.Builder(this).setView(view).create();

        bg_dpne_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constants.selectedVideoObject != null &&
                        Constants.selectedVideoObject.getProgress() != 100) {
                    Toast.makeText(ProfVideoEDitActivity.this,
                            "Please wait until video preview is generated.", Toast.LENGTH_LONG).show();
                } else {
                    updatePreviewButton();
                    // Commits status, URL and id together; "0" writes empty strings for both.
                    if (bg_status.contentEquals("1")) {
                        Constants.selectedVideoObject.setBackground_Status("1");
                        Constants.selectedVideoObject.setBackground_url(bg_url);
                        Constants.selectedVideoObject.setBackground_id(bg_id);
                    } else {
                        Constants.selectedVideoObject.setBackground_Status("0");
                        Constants.selectedVideoObject.setBackground_url("");
                        Constants.selectedVideoObject.setBackground_id("");
                    }

                    if (bottomSheet != null && bottomSheet.isShowing()) {
                        bottomSheet.dismiss();
                    }
                }
            }
        });

        bottomSheet.show();
    }


    /**
     * Lists the music tracks. Each row can either be previewed or chosen, and a switch sets
     * whether the video has music at all.
     */
    private void showMusicPopUp() {

        video_music_array = new ArrayList<>();
        String val;

        String res = Utils.getStoredString(ProfVideoEDitActivity.this, "update_Video_defaults");

        JSONObject obj, audioObj;
        musicIndex = 0;
        try {
            obj = new JSONObject(res);
            JSONArray audioArray = obj.getJSONObject("response_data").optJSONArray("audios");

            if (audioArray != null && audioArray.length() > 0) {
                for (int i = 0; i < audioArray.length(); i++) {
                    val = audioArray.get(i).toString();
                    audioObj = new JSONObject(val);

                    VideoEditOptionModel audioModel = new VideoEditOptionModel();
                    audioModel.setName(audioObj.optString("name"));
                    audioModel.setStyle(audioObj.optString("album"));
                    audioModel.setPath(audioObj.optString("url"));
                    audioModel.setAudio_id(audioObj.optString("id"));

                    audioModel.setSelected(false);
                    audioModel.setForFont(false);
                    audioModel.setForScale(false);
                    audioModel.setPlayingMedia(false);
                    if (Constants.selectedVideoObject.getAudio_id() != null &&
                            Constants.selectedVideoObject.getAudio_id().contentEquals(
                                    audioObj.optString("id"))) {
                        // The array index is used directly; every track is added, so it equals the
                        // list position.
                        musicIndex = i;
                        audioModel.setSelected(true);
                    }
                    video_music_array.add(audioModel);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        View view = LayoutInflater.from(this).inflate(R.layout.view_video_edit_music_option, null);
        ListView list_music = (ListView) view.findViewById(R.id.collection_listView);
        ImageView cancelIcon = (ImageView) view.findViewById(R.id.cancelIcon);
        Textview_Proximanova_Heading music_done_text = (Textview_Proximanova_Heading) view.findViewById(R.id.music_done_text);
        Switch addMusicSwitch = (Switch) view.findViewById(R.id.addMusicSwitch);
        txt_music_name = (Textview_Proximanova_Content) view.findViewById(R.id.txt_music_name);

        musicAdapter = new VideoEditOptionAdapter(this,
                R.layout.view_video_edit_music_layout,
                video_music_array, musicIndex,
                new DashboardFragment.OnClickInterface() {
                    @Override
                    public void getCallBack(String val, int pos) {

                        // A "Play" callback only opens the preview dialog and leaves the selection
                        // alone. Any other value chooses the track, and the label follows the
                        // switch.
                        if (val.contentEquals("Play")) {
                            playMusicInDialog(pos);
                        } else {
                            musicIndex = pos;
                            if (addMusicSwitch.isChecked())
                                txt_music_name.setText("Music Name : "+video_music_array.get(pos).getName());
                            else
                                txt_music_name.setText("No Music Selected");

                            setMusicAdapterAgain(pos);
                        }

                    }
                });
        list_music.setAdapter(musicAdapter);
        // Fixed 350dp list height, converted to pixels.
        list_music.getLayoutParams().height = Utils.dpToPx(this, 350);

        // Jumps the list to the chosen track when it lies beyond the fifth row.
        if (musicIndex > 3)
            list_music.setSelection(musicIndex);

        // Music is shown as off only for an audio status of "0"; any other value shows the name at
        // musicIndex. That is the first track when no id matched.
        if (Constants.selectedVideoObject.getAudio_Status().contentEquals("0"))
        {
            txt_music_name.setText("No Music Selected");
            addMusicSwitch.setChecked(false);
        }
        else {
            txt_music_name.setText("Music Name : "+video_music_array.get(musicIndex).getName());
            addMusicSwitch.setChecked(true);
        }

        // Not cancelable; cancelIcon also releases any preview player before closing.
        bottomSheet = new BottomSheet.Builder(this).setView(view).setCancelable(false).create();

        cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                releaseAudioPlayer();
                if (bottomSheet != null && bottomSheet.isShowing()) {
                    bottomSheet.dismiss();
                }
            }
        });

        // Registered after the initial setChecked calls above, so that programmatic state does not
        // reach onCheckedChanged.
        addMusicSwitch.setOnCheckedChangeListener(this);

        music_done_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constants.selectedVideoObject != null &&
                        Constants.selectedVideoObject.getProgress() != 100) {
                    Toast.makeText(ProfVideoEDitActivity.this,
                            "Please wait until video preview is generated.", Toast.LENGTH_LONG).show();
                } else {
                    updatePreviewButton();
                    // Done saves the switch as the audio status and always saves the track at
                    // musicIndex as the audio id, even with music off.
                    if (addMusicSwitch.isChecked()) {
                        Constants.selectedVideoObject.setAudio_Status("1");
                    } else {
                        Constants.selectedVideoObject.setAudio_Status("0");
                    }
                    Constants.selectedVideoObject.setAudio_id(video_music_array.get(musicIndex).getAudio_id());

                    if (bottomSheet != null && bottomSheet.isShowing()) {
                        bottomSheet.dismiss();
                    }
                }
            }
        });

        bottomSheet.show();
    }

    /**
     * Opens a non-cancelable dialog that plays the chosen track; only the close icon ends it, and
     * that also releases the audio player.
     */
    private void playMusicInDialog(int pos) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_audio_player);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        Textview_Proximanova_Heading txtSongname = (Textview_Proximanova_Heading) dialog.findViewById(R.id.txtSongname);
        // Assigned before initializeAudioPlayer, which attaches the new player to this view.
        audioPlayerView = (PlayerView) dialog.findViewById(R.id.audio_view);

        txtSongname.setText(video_music_array.get(pos).getName());
        initializeAudioPlayer(video_music_array.get(pos).getPath());

        ImageView close_music_popup = (ImageView) dialog.findViewById(R.id.close_music_popup);

        close_music_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                releaseAudioPlayer();
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Builds a new ExoPlayer for the given URL and starts it at once from position 0. It reuses
     * the audioPlayer field, so the previous preview must already be released.
     */
    private void initializeAudioPlayer(String path) {
        // 1. Create a default TrackSelector
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);

        // 2. Create the player
        audioPlayer =
                new ExoPlayer.Builder(this)
                        .setTrackSelector(trackSelector)
                        .build();
        audioPlayerView.setPlayer(audioPlayer);
        // Set the media item to be played.

        MediaItem mediaItem = MediaItem.fromUri(path);
        audioPlayer.setMediaItem(mediaItem);
        audioPlayer.setPlayWhenReady(true);
        audioPlayer.seekTo(0, 0);
        // Prepare the player.
        audioPlayer.prepare();
        audioPlayer.play();
    }

    private void releaseAudioPlayer() {
        // The null check and the reset to null allow this to run from cancelIcon, the close icon,
        // onPause and onStop in any order.
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    /**
     * Marks only the row at pos as selected and refreshes the list.
     */
    private void setMusicAdapterAgain(int pos) {
        for (int i = 0; i < video_music_array.size(); i++) {
            if (i == pos)
                video_music_array.get(i).setSelected(true);
            else
                video_music_array.get(i).setSelected(false);
        }
        musicAdapter.notifyDataSetChanged();
    }

    /**
     * Lists one row per style of every font family that has an asset in Constants.getFont,
     * previews the shop name and URL in the tapped font, and commits family and style on Done.
     */
    private void showFontsPopUp() {

        video_fonts_array = new ArrayList<>();
        String val;

        String res = Utils.getStoredString(ProfVideoEDitActivity.this, "update_Video_defaults");
        fontIndex = 0;

        JSONObject obj, fontObj;
        // Counts rows across all families, because each family contributes one row per style. For
        // example, with family A (Regular, Bold) then B (Regular), B Regular is row 2.
        int currentIndex = 0;
        try {
            obj = new JSONObject(res);
            JSONArray fontArray = obj.getJSONObject("response_data").optJSONArray("fonts");

            if (fontArray != null && fontArray.length() > 0) {
                for (int i = 0; i < fontArray.length(); i++) {
                    val = fontArray.get(i).toString();
                    fontObj = new JSONObject(val);

                    // Families without an entry in Constants.getFont are left out, since the
                    // preview needs the asset path stored in that map.
                    if(Constants.getFont.containsKey(fontObj.optString("family")))
                    {
                        JSONArray fontWeightArray = fontObj.optJSONArray("styles");
                        if (fontWeightArray != null && fontWeightArray.length() > 0) {
                            for (int j = 0; j < fontWeightArray.length(); j++) {

                                VideoEditOptionModel fontModel = new VideoEditOptionModel();
                                fontModel.setName(fontObj.optString("family"));
                                fontModel.setStyle(fontWeightArray.get(j).toString());

                                fontModel.setPath(Constants.getFont.get(fontObj.optString("family")));

                                fontModel.setSelected(false);
                                fontModel.setForFont(true);
                                fontModel.setForScale(false);
                                fontModel.setPlayingMedia(false);

                                // A row matches only when both its family and its style equal the
                                // committed font.
                                if (Constants.selectedVideoObject.getFont_family() != null &&
                                        Constants.selectedVideoObject.getFont_family().contentEquals(
                                                fontObj.optString("family")) &&
                                        Constants.selectedVideoObject.getFont_style() != null &&
                                        Constants.selectedVideoObject.getFont_style().contentEquals(
                                                fontWeightArray.get(j).toString())) {
                                    fontIndex = currentIndex;
                                    fontModel.setSelected(true);
                                }

                                video_fonts_array.add(fontModel);
                                currentIndex++;
                            }

                        }

                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        View view = LayoutInflater.from(this).inflate(R.layout.view_video_edit_fonts_option, null);
        ListView list_music = (ListView) view.findViewById(R.id.collection_listView);
        ImageView cancelIcon = (ImageView) view.findViewById(R.id.cancelIcon);
        Textview_Proximanova_Heading font_done_text = (Textview_Proximanova_Heading) view.findViewById(R.id.font_done_text);
        font_shop_name = (TextView) view.findViewById(R.id.font_shop_name);
        font_shop_url = (TextView) view.findViewById(R.id.font_shop_url);

        fontsAdapter = new VideoEditOptionAdapter(this,
                R.layout.view_video_edit_music_layout,
                video_fonts_array, fontIndex,
                new DashboardFragment.OnClickInterface() {
                    @Override
                    public void getCallBack(String val, int pos) {

                            // The field is set before the preview reads it, since
                            // updateFontStyleInView takes its position from this.fontIndex.
                            fontIndex = pos;
                            updateFontStyleInView(pos,true);
                    }
                });
        list_music.setAdapter(fontsAdapter);
        // Fixed 300dp list height, converted to pixels.
        list_music.getLayoutParams().height = Utils.dpToPx(this, 300);

        if (fontIndex > 3)
            list_music.setSelection(fontIndex);

        // Shows the committed font in the preview before the sheet appears; false skips the
        // adapter refresh the rows don't need yet.
        updateFontStyleInView(fontIndex,false);

        bottomSheet = new BottomSheet.Builder(this).setView(view).setCancelable(false).create();

        cancelIcon.setOnClickListener(this);

        font_done_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constants.selectedVideoObject != null &&
                        Constants.selectedVideoObject.getProgress() != 100) {
                    Toast.makeText(ProfVideoEDitActivity.this,
                            "Please wait until video preview is generated.", Toast.LENGTH_LONG).show();
                } else {
                    updatePreviewButton();
                    // Commits both family and style of the row at fontIndex.
                    Constants.selectedVideoObject.setFont_family(video_fonts_array.get(fontIndex).getName());
                    Constants.selectedVideoObject.setFont_style(video_fonts_array.get(fontIndex).getStyle());

                    if (bottomSheet != null && bottomSheet.isShowing()) {
                        bottomSheet.dismiss();
                    }
                }
            }
        });

        bottomSheet.show();
    }

    /**
     * Loads the typeface from the asset path of the row at this.fontIndex and applies it to the
     * shop name and URL previews. When needupdate is true, it also makes that row the only
     * selected one.
     */
    private void updateFontStyleInView(int fontIndex,boolean needupdate)
    {
        Typeface typeface = Typeface.createFromAsset(getAssets(),video_fonts_array.get(this.fontIndex).getPath());
        font_shop_name.setText(Constants.selectedVideoObject.getShopName());
        font_shop_url.setText(Constants.selectedVideoObject.getShopUrl());
        font_shop_name.setTypeface(typeface, Typeface.NORMAL);
        font_shop_url.setTypeface(typeface, Typeface.NORMAL);

        // Only a style of exactly "Bold" adds bold; every other style is drawn normal.
        if(video_fonts_array.get(this.fontIndex).getStyle().contentEquals("Bold"))
        {
            font_shop_name.setTypeface(typeface, Typeface.BOLD);
            font_shop_url.setTypeface(typeface, Typeface.BOLD);
        }

        if(needupdate)
            setFontsAgain(this.fontIndex);
    }

    /**
     * Marks only the row at pos as selected and refreshes the font list.
     */
    private void setFontsAgain(int pos) {
        for (int i = 0; i < video_fonts_array.size(); i++) {
            if (i == pos)
                video_fonts_array.get(i).setSelected(true);
            else
                video_fonts_array.get(i).setSelected(false);
        }
        fontsAdapter.notifyDataSetChanged();
    }


    /**
     * Shows the logo preview and an on/off switch. With no logo at all, a link to the logo screen
     * replaces them; onResume reopens this sheet once that screen returns with update_logo set.
     */
    private void showLogoPopUp() {

        Utils.getStoredString(ProfVideoEDitActivity.this, "update_Video_defaults");
        String shopLogoImage = Utils.getStoredString(this, "shop_logo_image");

        View view = LayoutInflater.from(this).inflate(R.layout.view_video_edit_logo_options, null);

        LinearLayout logo_layout = (LinearLayout) view.findViewById(R.id.logo_layout);
        Textview_Proximanova_Heading no_logoText = (Textview_Proximanova_Heading) view.findViewById(R.id.noLogoText);
        final Textview_Proximanova_Heading logo_done_text = (Textview_Proximanova_Heading) view.findViewById(R.id.logo_done_text);
        final Switch addLogoSwitch = (Switch) view.findViewById(R.id.addLogoSwitch);
        final ImageView logoImage = (ImageView) view.findViewById(R.id.selectedLogoImage);
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        selected_logo_blur = view.findViewById(R.id.selected_logo_blur);

        // Starts with the logo views shown. The branches below switch to the "no logo" link when
        // no URL can be found.
        no_logoText.setVisibility(View.GONE);
        logo_layout.setVisibility(View.VISIBLE);
        logo_done_text.setVisibility(View.VISIBLE);

        // With the logo off, the committed URL is previewed; failing that, the stored shop logo is
        // adopted as the URL, though the status stays off. The switch starts off and the preview
        // is blurred.
        if (Constants.selectedVideoObject.getLogo_Status().contentEquals("0")) {
            if (Constants.selectedVideoObject.getLogo_url() != null &&
                    Constants.selectedVideoObject.getLogo_url().length() > 0) {
                // Preview height comes from the edit_video_logo_image dimen, rounded to whole
                // pixels.
                int size = Math.round(getResources().getDimension(R.dimen.edit_video_logo_image));
                Utils.setLogoImageWithHeight(this, Constants.selectedVideoObject.getLogo_url(),
                        logoImage, progressBar, size);
            } else if (shopLogoImage != null && shopLogoImage.length() > 0) {
                Constants.selectedVideoObject.setLogo_url(shopLogoImage);
                int size = Math.round(getResources().getDimension(R.dimen.edit_video_logo_image));
                Utils.setLogoImageWithHeight(this, Constants.selectedVideoObject.getLogo_url(),
                        logoImage, progressBar, size);
            } else {
                logo_layout.setVisibility(View.GONE);
                logo_done_text.setVisibility(View.GONE);
                no_logoText.setVisibility(View.VISIBLE);
            }
            addLogoSwitch.setChecked(false);
            selected_logo_blur.setVisibility(View.VISIBLE);
        } else {
            // With the logo on, the switch starts on and the preview unblurred. Without a URL,
            // only the "no logo" link is offered.
            if (Constants.selectedVideoObject.getLogo_url() != null &&
                    Constants.selectedVideoObject.getLogo_url().length() > 0) {
                int size = Math.round(getResources().getDimension(R.dimen.edit_video_logo_image));
                Utils.setLogoImageWithHeight(this, Constants.selectedVideoObject.getLogo_url(),
                        logoImage, progressBar, size);
                addLogoSwitch.setChecked(true);
                selected_logo_blur.setVisibility(View.GONE);
            } else {
                logo_layout.setVisibility(View.GONE);
                logo_done_text.setVisibility(View.GONE);
                no_logoText.setVisibility(View.VISIBLE);
            }
        }


        bottomSheet = new BottomSheet.Builder(this).setView(view).create();

        // The "no logo" link is handled in onClick, and the switch in onCheckedChanged.
        no_logoText.setOnClickListener(this);
        addLogoSwitch.setOnCheckedChangeListener(this);

        logo_done_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constants.selectedVideoObject != null &&
                        Constants.selectedVideoObject.getProgress() != 100) {
                    Toast.makeText(ProfVideoEDitActivity.this,
                            "Please wait until video preview is generated.", Toast.LENGTH_LONG).show();
                } else {
                    updatePreviewButton();
                    // Done saves only the switch state; the URL was already set when the sheet
                    // opened or in onResume.
                    if (addLogoSwitch.isChecked())
                        Constants.selectedVideoObject.setLogo_Status("1");
                    else
                        Constants.selectedVideoObject.setLogo_Status("0");

                    if (bottomSheet != null && bottomSheet.isShowing()) {
                        bottomSheet.dismiss();
                    }

                }
            }
        });

        bottomSheet.show();
    }


    /**
     * Shows the templates allowed for the video's category, previews a sample or selects a
     * template, and on Done commits the template together with its audio id.
     */
    private void showFramePopUp() {

        templatesList = new ArrayList<>();
        String val;

        String res = Utils.getStoredString(ProfVideoEDitActivity.this, "update_Video_defaults");

        templateIndex = 0;
        JSONObject obj, videoObj, catObj;
        try {
            obj = new JSONObject(res);
            JSONArray tempArray = obj.getJSONObject("response_data").optJSONArray("templates");
            if (tempArray != null && tempArray.length() > 0) {
                int currentIndex = 0;
                boolean shouldAdd;
                for (int i = 0; i < tempArray.length(); i++) {
                    val = tempArray.get(i).toString();
                    videoObj = new JSONObject(val);

                    shouldAdd = false;

                    JSONArray catArray = videoObj.optJSONArray("categories");

                    // With no category on the video, every template is offered. Otherwise a
                    // template is kept only if one of its categories has exactly that name; the
                    // break stops at the first match.
                    if (Constants.selectedVideoObject.getCategory() == null || Constants.
                            selectedVideoObject.getCategory().length() <= 0)
                        shouldAdd = true;
                    else {

                        if (catArray != null && catArray.length() > 0) {
                            for (int j = 0; j < catArray.length(); j++) {
                                val = catArray.get(j).toString();

                                catObj = new JSONObject(val);
                                String catStr = catObj.optString("name");
                                if (catStr.contentEquals(Constants.selectedVideoObject.getCategory())) {
                                    shouldAdd = true;
                                    break;
                                }
                            }
                        }
                    }

                    if (shouldAdd) {
                        VideoEditOptionModel templateModel = new VideoEditOptionModel();
                        templateModel.setName(videoObj.optString("name"));
                        templateModel.setTemplate_id(videoObj.optString("id"));
                        templateModel.setAudio_id(videoObj.optString("audio_id"));
                        templateModel.setPath(videoObj.optString("thumbnail_url"));
                        templateModel.setStyle(videoObj.optString("video_url"));
                        templateModel.setDuration(videoObj.optString("duration"));

                        templateModel.setSelected(false);
                        templateModel.setForFont(false);
                        templateModel.setForScale(false);
                        templateModel.setPlayingMedia(false);

                        // The position counted among the kept templates, not the JSON index, since
                        // filtered-out templates are never added.
                        if (Constants.selectedVideoObject.getTemplateId().contentEquals(
                                videoObj.optString("id"))) {
                            templateIndex = currentIndex;
                            templateModel.setSelected(true);
                        }
                        templatesList.add(templateModel);
                        currentIndex++;
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        View view = LayoutInflater.from(this).inflate(R.layout.view_video_edit_templates_option, null);
        RecyclerView list_template = (RecyclerView) view.findViewById(R.id.gallery);
        Textview_Proximanova_Heading frame_done_text = (Textview_Proximanova_Heading) view.findViewById(R.id.template_done_text);
        Textview_Proximanova_Content template_title = (Textview_Proximanova_Content) view.findViewById(R.id.txt_template_name);


        templatesGalleryAdapter = new ProfesnalVideoTemplatesPagerAdapter(this, templatesList, new DashboardFragment.OnClickInterface() {
            @Override
            public void getCallBack(String val, int pos) {
                // "Select" marks the template and shows its name, while "Sample" opens its video
                // URL; other values are ignored.
                if (val.contentEquals("Select")) {
                    templateIndex = pos;

                    template_title.setText("Template Name : " + templatesList.get(pos).getName());

                    setTemplateImagesAgain(pos);
                } else if (val.contentEquals("Sample")) {
                    openVideoYouTube(templatesList.get(pos).getStyle());
                }
            }
        });

        LinearLayoutManager layoutManager
                = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        list_template.setLayoutManager(layoutManager);

        list_template.setAdapter(templatesGalleryAdapter);

        // Unlike the other sheets, this one scrolls to the selection whatever its position.
        list_template.scrollToPosition(templateIndex);

        // The label starts with the committed template's name and changes only after a tap.
        template_title.setText("Template Name : " + Constants.selectedVideoObject.getTemplateName());

        bottomSheet = new BottomSheet.Builder(this).setView(view).create();

        frame_done_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constants.selectedVideoObject != null &&
                        Constants.selectedVideoObject.getProgress() != 100) {
                    Toast.makeText(ProfVideoEDitActivity.this,
                            "Please wait until video preview is generated.", Toast.LENGTH_LONG).show();
                } else {
                    updatePreviewButton();
                    // Besides the name and id, the template's audio id replaces the chosen music
                    // track, so a template change also resets the music choice. The audio status
                    // is kept.
                    Constants.selectedVideoObject.setTemplateName(templatesList.get(templateIndex).getName());
                    Constants.selectedVideoObject.setTemplateId(templatesList.get(templateIndex).getTemplate_id());
                    Constants.selectedVideoObject.setAudio_id(templatesList.get(templateIndex).getAudio_id());

                    if (bottomSheet != null && bottomSheet.isShowing()) {
                        bottomSheet.dismiss();
                    }
                }
            }
        });

        bottomSheet.show();
    }

    /**
     * Opens the sample URL inside WebActivity with a "View Sample" tab title. Any exception while
     * starting it is only logged.
     */
    private void openVideoYouTube(String url) {
        try {

            Intent intent = new Intent(ProfVideoEDitActivity.this, WebActivity.class);
            intent.putExtra("fromTemplate", true);
            intent.putExtra("webURL", url);
            intent.putExtra("tabNAME", "View Sample");
            startActivity(intent);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Marks only pos as selected and hands the whole list back to the adapter through
     * setFeedResponse rather than notifyDataSetChanged.
     */
    private void setTemplateImagesAgain(int pos) {
        for (int i = 0; i < templatesList.size(); i++) {
            if (i == pos)
                templatesList.get(i).setSelected(true);
            else
                templatesList.get(i).setSelected(false);
        }
        templatesGalleryAdapter.setFeedResponse(templatesList);
    }


    /**
     * Builds the image gallery from the loaded products and the images already on the video,
     * enforces the stored minimum and maximum image counts, and on Done writes the chosen URLs to
     * selectedVideoObject.
     */
    private void showImageSelectionPopUp() {

        dashboard_images_list = new ArrayList<>();
        UserDashProductImages userProductImage;

        // One gallery entry per image of each loaded product, all unselected at first.
        for (int i = 0; i < Constants.selectedProducts.size(); i++) {
            for (int j = 0; j < Constants.selectedProducts.get(i).getImages().size(); j++) {
                userProductImage = new UserDashProductImages();
                userProductImage.setId(Constants.selectedProducts.get(i).getId());
                userProductImage.setImage(Constants.selectedProducts.get(i).getImages().get(j).getImageURL());
                userProductImage.setName(Constants.selectedProducts.get(i).getName());
                userProductImage.setThumbnail(Constants.selectedProducts.get(i).getImages().get(j).getImageURL());
                userProductImage.setUrl(Constants.selectedProducts.get(i).getUrl());
                userProductImage.setSelected(false);
                userProductImage.setAvailable(true);

                dashboard_images_list.add(userProductImage);
            }
        }

        // Images on the video that match no product image still get their own entry, with no
        // product id, so earlier choices stay visible.
        for (int i = 0; i < Constants.selectedProductsImage.size(); i++) {
            boolean isAvailable = false;

            for (int j = 0; j < dashboard_images_list.size(); j++) {

                if (Constants.selectedProductsImage.get(i).toString().contentEquals(dashboard_images_list.get(j).getImage()))
                    isAvailable = true;
            }

            if (!isAvailable) {
                userProductImage = new UserDashProductImages();
                userProductImage.setId("");
                userProductImage.setImage(Constants.selectedProductsImage.get(i).toString());
                userProductImage.setName("");
                userProductImage.setThumbnail(Constants.selectedProductsImage.get(i).toString());
                userProductImage.setUrl("");
                userProductImage.setSelected(true);
                userProductImage.setAvailable(true);

                dashboard_images_list.add(userProductImage);
            }
        }

        // Rebuilt from the entries whose URL is among the video's images; this list is what the
        // tap handler and Done work on. A URL listed under two products gives two entries and is
        // added twice.
        Constants.selectedImages = new ArrayList<>();

        for (int i = 0; i < dashboard_images_list.size(); i++) {
            if (Constants.selectedProductsImage.contains(dashboard_images_list.get(i).getImage()) && dashboard_images_list.get(i).getAvailable()) {
                dashboard_images_list.get(i).setSelected(true);
                Constants.selectedImages.add(dashboard_images_list.get(i).getImage());
            }
        }

        // reverseOrder uses the natural ordering of UserDashProductImages, which must therefore be
        // Comparable.
        Collections.sort(dashboard_images_list, Collections.reverseOrder());

        // The bounds come from stored ints; they set the Done checks, the limit on taps and the
        // label.
        final int min_count = Utils.getStoredInt(getApplicationContext(), "prof_video_min_image");
        final int max_count = Utils.getStoredInt(getApplicationContext(), "prof_video_max_image");

        View view = LayoutInflater.from(this).inflate(R.layout.view_video_edit_images_option, null);
        RecyclerView gallery_images = (RecyclerView) view.findViewById(R.id.images_gallery);
        final Textview_Proximanova_Heading selected_text = (Textview_Proximanova_Heading) view.findViewById(R.id.selected_text);

        Textview_Proximanova_Heading image_done_text = (Textview_Proximanova_Heading) view.findViewById(R.id.image_done_text);
        Textview_Proximanova_Content max_text = (Textview_Proximanova_Content) view.findViewById(R.id.max_text);

        DashboardDialogActivity.OnImageClickInterface imageclickinterface = new DashboardDialogActivity.OnImageClickInterface() {
            @Override
            public void getCallBack(int pos) {

                // Tapping a chosen image deselects it and removes only its first occurrence.
                // Tapping an unchosen one adds it while below max_count; at the limit a warning is
                // shown instead.
                if (Constants.selectedImages.contains(dashboard_images_list.get(pos).getImage())) {

                    dashboard_images_list.get(pos).setSelected(false);

                    for (int i = 0; i < Constants.selectedImages.size(); i++) {
                        if (Constants.selectedImages.get(i).contentEquals(dashboard_images_list.get(pos).getImage())) {
                            Constants.selectedImages.remove(i);
                            break;
                        }
                    }

                    selected_text.setText(Constants.selectedImages.size() + " Selected");

                    imagessGalleryAdapter.notifyItemChanged(pos, dashboard_images_list.get(pos));

                } else {
                    if (Constants.selectedImages.size() < max_count) {
                        if (dashboard_images_list.get(pos).getAvailable()) {
                            dashboard_images_list.get(pos).setSelected(true);
                            Constants.selectedImages.add(dashboard_images_list.get(pos).getImage());

                            imagessGalleryAdapter.notifyItemChanged(pos, dashboard_images_list.get(pos));

                            selected_text.setText(Constants.selectedImages.size() + " Selected");
                        }

                    } else {
                        CustomDialogs.showWarningDialog(ProfVideoEDitActivity.this, "You can select upto " + max_count + " images. Remove an image to replace or proceed to update your Video.", getResources().getString(R.string.ok), true).show();
                    }
                }

                // After every tap, Done is greyed out and disabled below min_count, and restored
                // to blue otherwise.
                if (Constants.selectedImages.size() < min_count) {
                    image_done_text.setEnabled(false);
                    image_done_text.setTextColor(getResources().getColor(R.color.gray));

                } else {
                    image_done_text.setEnabled(true);
                    image_done_text.setTextColor(getResources().getColor(R.color.color_tab_blue));
                }
            }
        };

        imagessGalleryAdapter = new ProfsnalVideoImagesPagerAdapter(this, dashboard_images_list, imageclickinterface);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        gallery_images.setLayoutManager(layoutManager);
        gallery_images.setAdapter(imagessGalleryAdapter);

        // For example, with min 3 and max 10 this reads "out of 10 images(Min... 3 images)".
        max_text.setText("out of " + max_count + " images(Min... " + min_count + " images)");
        selected_text.setText(Constants.selectedImages.size() + " Selected");

        bottomSheet = new BottomSheet.Builder(this).setView(view).create();

        image_done_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks the minimum, then the maximum, then that no render is running. Only then
                // is a copy of the chosen URLs stored on the video.
                if (Constants.selectedImages.size() < min_count) {
                    CustomDialogs.showWarningDialog(ProfVideoEDitActivity.this, "Please select at least " + min_count + " images.", getResources().getString(R.string.ok), true).show();
                } else if (Constants.selectedImages.size() > max_count) {
                    CustomDialogs.showWarningDialog(ProfVideoEDitActivity.this, "You can select upto " + max_count + " images. Remove an image to replace or proceed to update your Video.", getResources().getString(R.string.ok), true).show();
                } else if (Constants.selectedVideoObject != null &&
                        Constants.selectedVideoObject.getProgress() != 100) {
                    Toast.makeText(ProfVideoEDitActivity.this, "Please wait until video preview is generated.", Toast.LENGTH_LONG).show();
                } else {
                    updatePreviewButton();
                    List<String> objects_image = new ArrayList<>();
                    for (int i = 0; i < Constants.selectedImages.size(); i++) {
                        objects_image.add(Constants.selectedImages.get(i).toString());
                    }
                    Constants.selectedVideoObject.setImages(objects_image);

                    if (bottomSheet != null && bottomSheet.isShowing()) {
                        bottomSheet.dismiss();
                    }
                }
            }
        });

        bottomSheet.show();
    }

    /**
     * Gets product images before opening the image sheet, along one of three paths: products
     * already loaded are reused; known product ids are fetched first; otherwise the sheet opens
     * with only the video's own images. Each path first copies the video's object ids and images
     * into the shared lists.
     */
    private void showImageSelectionScreen() {

        if (Constants.selectedProducts != null && Constants.selectedProducts.size() > 0) {
            Constants.selectedObjectIds = new ArrayList<>();
            Constants.selectedObjectIds.addAll(Constants.selectedVideoObject.getObject_ids());

            Constants.selectedProductsImage = new ArrayList<>();
            Constants.selectedProductsImage.addAll(Constants.selectedVideoObject.getImages());

            showImageSelectionPopUp();
        } else if (Constants.selectedVideoObject.getProductIds() != null &&
                Constants.selectedVideoObject.getProductIds().length() > 0) {

            showDialog(getResources().getString(R.string.wait));
            Constants.selectedObjectIds = new ArrayList<>();
            Constants.selectedObjectIds.addAll(Constants.selectedVideoObject.getObject_ids());
            Constants.selectedProductsImage = new ArrayList<>();
            Constants.selectedProductsImage.addAll(Constants.selectedVideoObject.getImages());
            Constants.selectedProducts = new ArrayList<>();

            SignInApi service = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);

            retrofit2.Call<ResponseBody> call = service.getSpecificProductImage("1", myPrefrence.getAuthorisationToken(), Constants.selectedVideoObject.getProductIds());

            call.enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(retrofit2.Call<ResponseBody> call, final retrofit2.Response<ResponseBody> response) {
                    // The wait dialog closes before parsing, whatever the outcome.
                    dismissDialog();
                    if (response.isSuccessful()) {
                        try {
                            String res = response.body().string();
                            JSONObject obj = new JSONObject(res);
                            int error = obj.getInt("error_code");
                            // Only error_code 0 continues; any other code closes the wait dialog
                            // and opens nothing.
                            if (error == 0) {
                                JSONArray productArray = obj.getJSONObject("response_data").optJSONArray("products");

                                if (productArray != null && productArray.length() > 0) {
                                    String productDetail;
                                    for (int i = 0; i < productArray.length(); i++) {
                                        UserDashProductImages userDashboard = new UserDashProductImages();
                                        productDetail = productArray.get(i).toString();
                                        JSONObject productObject = new JSONObject(productDetail);

                                        String thumbnail = productObject.optString("thumbnail");
                                        String image = productObject.optString("image");
                                        String obj_id = productObject.optString("id");

                                        JSONArray obj_images = productObject.optJSONArray("images");

                                        if (image != null && image.length() > 0 && !image.contentEquals("null"))
                                            userDashboard.setImage(image);
                                        else if (thumbnail != null && thumbnail.length() > 0 && !thumbnail.contentEquals("null")) {
                                            if (!thumbnail.contains("http"))
                                                thumbnail = "https:" + thumbnail;
                                            userDashboard.setImage(thumbnail);
                                        }


                                        // The thumbnail field gets the same rule. If the branch
                                        // above already added the prefix, the "http" check stops a
                                        // second one.
                                        if (thumbnail != null && thumbnail.length() > 0 && !thumbnail.contentEquals("null")) {
                                            if (!thumbnail.contains("http"))
                                                thumbnail = "https:" + thumbnail;
                                            userDashboard.setThumbnail(thumbnail);
                                        }

                                        userDashboard.setId(obj_id);

                                        // k counts only non-empty image objects, so the images are
                                        // inserted in order with no gaps when some entries are
                                        // null or empty.
                                        if (obj_images != null && obj_images.length() > 0) {
                                            int k = 0;
                                            for (int j = 0; j < obj_images.length(); j++) {
                                                JSONObject innerObj = obj_images.optJSONObject(j);
                                                if (innerObj != null && innerObj.length() > 0) {
                                                    String objImageUrl = innerObj.optString("url");
                                                    ImagesOfProduct imageModel = new ImagesOfProduct("", objImageUrl, "", false);
                                                    userDashboard.getImages().add(k, imageModel);
                                                    k++;
                                                }
                                            }
                                        }

                                        // getString, unlike the optString calls, throws when
                                        // "name" is absent. That sends control to the catch below,
                                        // and the sheet is not opened.
                                        userDashboard.setName(productObject.getString("name"));
                                        userDashboard.setUrl(productObject.optString("url"));
                                        userDashboard.setSelected(false);

                                        Constants.selectedProducts.add(userDashboard);
                                    }
                                } else {
                                    // With no products, the user is told so, but the sheet still
                                    // opens with the video's own images.
                                    Toast.makeText(ProfVideoEDitActivity.this, "No product found!", Toast.LENGTH_LONG).show();
                                }
                                showImageSelectionPopUp();
                            }
                        } catch (Exception e) {
                            Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                        }
                    } else {
                        CustomDialogs.showWarningDialog(ProfVideoEDitActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                    // A network failure only closes the wait dialog; no sheet or message follows.
                    dismissDialog();
                }
            });

        } else {
            Constants.selectedProducts = new ArrayList<>();
            Constants.selectedObjectIds = new ArrayList<>();
            Constants.selectedObjectIds.addAll(Constants.selectedVideoObject.getObject_ids());

            Constants.selectedProductsImage = new ArrayList<>();
            Constants.selectedProductsImage.addAll(Constants.selectedVideoObject.getImages());

            showImageSelectionPopUp();
        }
    }


    /**
     * On API 24 and above the player is built in onStart and released in onStop. Older versions
     * use onResume and onPause, as the checks in those callbacks match.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (Util.SDK_INT >= 24) {
            initializePlayer();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Checks the render state as soon as the screen is in front again; responses that arrived
        // while paused were dropped.
        checkforPendingStatus();

        // Set when the user returns from the logo screen: adopts the stored shop logo and switches
        // the logo on, marks the edit as pending and reopens the logo sheet.
        if (Constants.update_logo) {
            Constants.update_logo = false;
            String shopLogoImage = Utils.getStoredString(this, "shop_logo_image");
            if (shopLogoImage != null && shopLogoImage.length() > 0) {
                Constants.selectedVideoObject.setLogo_url(shopLogoImage);
                Constants.selectedVideoObject.setLogo_Status("1");
            } else {
                Constants.selectedVideoObject.setLogo_url("");
            }

            updatePreviewButton();
            showLogoPopUp();
        }

        // Builds the player here before API 24, or on any version where none exists yet.
        if ((Util.SDK_INT < 24 || player == null)) {
            initializePlayer();
        }


    }

    @Override
    public void onPause() {
        super.onPause();

        if (mCountDownTimer != null)
            mCountDownTimer.cancel();

        if (Util.SDK_INT < 24) {
            releasePlayer();
            releaseAudioPlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT >= 24) {
            releasePlayer();
            releaseAudioPlayer();
        }
    }

    /**
     * Cancels any pending countdown, so only one poll chain runs at a time, and requests the
     * status only while progress is below 100. At 100 polling simply stops.
     */
    private void checkforPendingStatus() {

        Log.d("Prof_video", "_checkforPendingStatus");

        if (mCountDownTimer != null)
            mCountDownTimer.cancel();

        if (Constants.selectedVideoObject != null && Constants.selectedVideoObject.getProgress() !=
                100) {
            hitProfessionalVideoStatusApi(Constants.selectedVideoObject.getsID());
        }
    }

    /**
     * Builds a player for the video's original URL and restores the saved window, position and
     * play flag. Without a selected video, the app restarts from SplashActivity in a cleared task.
     */
    private void initializePlayer() {

        if (Constants.selectedVideoObject != null) {

            // 1. Create a default TrackSelector
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);

            // 2. Create the player
            player =
                    new ExoPlayer.Builder(this)
                            .setTrackSelector(trackSelector)
                            .build();
            playerView.setPlayer(player);
            // Set the media item to be played.

            MediaItem mediaItem = MediaItem.fromUri(Constants.selectedVideoObject.getOriginal_url());
            player.setMediaItem(mediaItem);
            player.setPlayWhenReady(playWhenReady);
            this.player.seekTo(currentWindow, playbackPosition);
            player.addListener(playbackStateListener);
            // The spinner stays until PlaybackStateListener sees STATE_READY.
            mProgressBar.setVisibility(View.VISIBLE);
            // Prepare the player.
            player.prepare();
            if (playWhenReady) {
                player.play();
            }

        } else {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Posts every committed setting as "video_data" JSON to start a new render. On success it
     * updates the progress UI and starts the polling timer.
     */
    private void createVideo() {

        if (Constants.selectedVideoObject != null) {

            String shop_name = "", shop_url = "";

            // If either the shop URL or name is missing, both are taken from the stored consumer
            // shop, with title preferred over name. They stay "" when there is no shop. For
            // example, a name with an empty URL still replaces both.
            if (Constants.selectedVideoObject.getShopUrl() == null ||
                    Constants.selectedVideoObject.getShopUrl().length() <= 0 ||
                    Constants.selectedVideoObject.getShopName() == null ||
                    Constants.selectedVideoObject.getShopName().length() <= 0) {

                Constants.consumerCurrentShop = Utils.loadConsumerCurrentShop(this);

                if (Constants.consumerCurrentShop != null && Constants.consumerCurrentShop.getShop() != null) {

                    shop_name = "";
                    if (Constants.consumerCurrentShop.getShop().getShopTitle() != null &&
                            Constants.consumerCurrentShop.getShop().getShopTitle().length() > 0)
                        shop_name = Constants.consumerCurrentShop.getShop().getShopTitle();
                    else if (Constants.consumerCurrentShop.getShop().getShopName() != null &&
                            Constants.consumerCurrentShop.getShop().getShopName().length() > 0)
                        shop_name = Constants.consumerCurrentShop.getShop().getShopName();


                    shop_url = "";
                    if (Constants.consumerCurrentShop.getShop().getShopUrl() != null &&
                            Constants.consumerCurrentShop.getShop().getShopUrl().length() > 0)
                        shop_url = Constants.consumerCurrentShop.getShop().getShopUrl();

                }
            } else {
                shop_name = Constants.selectedVideoObject.getShopName();
                shop_url = Constants.selectedVideoObject.getShopUrl();
            }

            JSONObject object = new JSONObject();
            JSONObject innerObject = new JSONObject();

            try {

                innerObject.put("sid", Constants.selectedVideoObject.getsID());
                innerObject.put("template_id", Constants.selectedVideoObject.getTemplateId());

                // Product and stock ids are sent only when non-empty.
                if (Constants.selectedVideoObject.getProductIds() != null &&
                        Constants.selectedVideoObject.getProductIds().length() > 0)
                    innerObject.put("product_ids", Constants.selectedVideoObject.getProductIds());

                if (Constants.selectedVideoObject.getStockIds() != null &&
                        Constants.selectedVideoObject.getStockIds().length() > 0)
                    innerObject.put("user_stock_ids", Constants.selectedVideoObject.getStockIds());

                JSONArray imagesArray = new JSONArray();
                for (int i = 0; i < Constants.selectedVideoObject.getImages().size(); i++) {
                    imagesArray.put(Constants.selectedVideoObject.getImages().get(i).toString());
                }
                innerObject.put("images", imagesArray);


                JSONObject object1 = new JSONObject();
                // Without a logo URL, the logo status is sent as "0" whatever the committed status
                // is.
                if (Constants.selectedVideoObject.getLogo_url() != null && Constants.
                        selectedVideoObject.getLogo_url().length() > 0)
                    object1.put("status", Constants.selectedVideoObject.getLogo_Status());
                else
                    object1.put("status", "0");

                object1.put("url", Constants.selectedVideoObject.getLogo_url());
                innerObject.put("logo", object1);

                JSONObject object2 = new JSONObject();
                object2.put("status", Constants.selectedVideoObject.getAudio_Status());
                object2.put("id", Constants.selectedVideoObject.getAudio_id());
                innerObject.put("audio", object2);

                JSONObject object3 = new JSONObject();
                object3.put("status", Constants.selectedVideoObject.getBackground_Status());
                object3.put("id", Constants.selectedVideoObject.getBackground_id());
                object3.put("url", Constants.selectedVideoObject.getBackground_url());
                innerObject.put("background", object3);

                innerObject.put("shop_name", shop_name);
                innerObject.put("shop_url", shop_url);

                JSONObject object4 = new JSONObject();
                object4.put("family", Constants.selectedVideoObject.getFont_family());
                object4.put("style", Constants.selectedVideoObject.getFont_style());
                innerObject.put("font", object4);

                JSONObject object5 = new JSONObject();
                // Scale is always sent as on, with the committed code.
                object5.put("status", "1");
                object5.put("code", Constants.selectedVideoObject.getScale_Status());
                innerObject.put("scale", object5);

                JSONObject object6 = new JSONObject();
                object6.put("status", Constants.selectedVideoObject.getTitle_Status());
                innerObject.put("title", object6);

                JSONObject object7 = new JSONObject();
                object7.put("status", Constants.selectedVideoObject.getPrice_Status());
                innerObject.put("price", object7);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            RequestBody body = null;
            try {
                object.put("video_data", innerObject);

                body = RequestBody.create(MediaType.parse("application/json"), object.toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            innerObject.toString().replace(":\"{", ":{").replace("}\"}", "}}").replace("}\",", "},");

            // Held up until the create request answers.
            showDialog(getResources().getString(R.string.preparing_video));

            SignInApi service = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);

            retrofit2.Call<ResponseBody> call = service.getCreateProfessionalVideo("1", myPrefrence.getAuthorisationToken(), body);

            call.enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(retrofit2.Call<ResponseBody> call, final retrofit2.Response<ResponseBody> response) {
                    dismissDialog();

                    if (response.isSuccessful()) {

                        try {

                            String res = response.body().string();
                            JSONObject obj = new JSONObject(res);
                            int error = obj.getInt("error_code");
                            if (error == 0) {

                                // A static flag the rest of the app can read to learn that a new
                                // render was started.
                                Constants.UPDATE_PROFESSIONAL_VIDEO = true;

                                if (mCountDownTimer != null)
                                    mCountDownTimer.cancel();
                                // First status check about 4 seconds after the server accepts the
                                // render.
                                mCountDownTimer.start();

                                obj = obj.getJSONObject("response_data").getJSONObject("stock");

                                // Missing fields default to status 4 and progress 100, which
                                // updateProgreeUI treats as a ready video.
                                int status = obj.optInt("status", 4);
                                int progress = obj.optInt("progress", 100);
                                String progress_text = obj.optString("progress_text",getResources().getString(R.string.wait));

                                Constants.selectedVideoObject.setStatus(status);
                                Constants.selectedVideoObject.setProgress(progress);
                                Constants.selectedVideoObject.setProgress_text(progress_text);

                                updateProgreeUI();
                            } else {

                                CustomDialogs.showWarningDialog(ProfVideoEDitActivity.this, obj.getString("error_message"), getResources().getString(R.string.ok), true).show();
                            }
                        } catch (Exception e) {
                            Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                        }
                    } else {
                        CustomDialogs.showWarningDialog(ProfVideoEDitActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                    dismissDialog();
                    CustomDialogs.showWarningDialog(ProfVideoEDitActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            });
        }
    }

    /**
     * Fetches the render state for the given sid, copies status, progress and, at 100, the new
     * URLs into selectedVideoObject, and refreshes the UI. It restarts the poll timer except on
     * statuses 11 and 9 and on errors.
     */
    private void hitProfessionalVideoStatusApi(String sid) {

        SignInApi service = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        retrofit2.Call<ResponseBody> call = service.getProfessionalVideoStatus("1", myPrefrence.getAuthorisationToken(), sid);

        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, final retrofit2.Response<ResponseBody> response) {

                // A paused or stopped screen ignores the response. onResume polls again.
                if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
                    return;

                if (response.isSuccessful()) {

                    try {

                        String res = response.body().string();
                        JSONObject obj = new JSONObject(res);
                        int error = obj.getInt("error_code");
                        if (error == 0) {

                            JSONArray videoArray = obj.getJSONObject("response_data").getJSONArray("data");

                            if (videoArray != null && videoArray.length() > 0) {

                                String val;
                                // Only the first entry of "data" is read.
                                for (int i = 0; i < 1; i++) {

                                    val = videoArray.get(i).toString();
                                    obj = new JSONObject(val);

                                    int status = obj.optInt("status", 4);
                                    int progress = obj.optInt("progress", 100);
                                    String progress_text = obj.optString("progress_text",getResources().getString(R.string.wait));

                                    // Status 4 with progress below 50 is lowered to 3, so
                                    // updateProgreeUI keeps showing progress. For example, status
                                    // 4 at 30 percent shows "30%" instead of the player.
                                    if (status == 4 && progress < 50)
                                        status = 3;

                                    Constants.selectedVideoObject.setStatus(status);
                                    Constants.selectedVideoObject.setProgress(progress);
                                    Constants.selectedVideoObject.setProgress_text(progress_text);

                                    // URLs change only at 100 percent and are set before
                                    // updateProgreeUI, so the rebuilt player loads the new
                                    // original URL.
                                    if (progress == 100) {
                                        String url = obj.optString("url");
                                        String original_url = obj.optString("original_url");
                                        String thumbnail_url = obj.optString("thumbnail_url");
                                        Constants.selectedVideoObject.setUrl(url);
                                        Constants.selectedVideoObject.setOriginal_url(original_url);
                                        Constants.selectedVideoObject.setThumbnail_url(thumbnail_url);
                                    }

                                    updateProgreeUI();

                                    // Statuses 11 and 9 show the server's progress text, or a
                                    // generic message, and do not restart the timer. Polling stops
                                    // until the next onResume.
                                    if (status == 11) {
                                        String msg = obj.optString("progress_text", "Something went wrong. Please try again later.");
                                        CustomDialogs.showWarningDialog(ProfVideoEDitActivity.this, msg, getResources().getString(R.string.ok), true).show();

                                    } else if (status == 9) {
                                        String msg = obj.optString("progress_text", "Something went wrong. Please try again later.");
                                        CustomDialogs.showWarningDialog(ProfVideoEDitActivity.this, msg, getResources().getString(R.string.ok), true).show();
                                    } else {
                                        // Any other status schedules another poll, even at 100
                                        // percent; that poll then sees 100 in
                                        // checkforPendingStatus and stops.
                                        if (mCountDownTimer != null)
                                            mCountDownTimer.cancel();
                                        mCountDownTimer.start();
                                    }
                                }
                            }

                        } else {
                            // A non-zero error code shows the server message, and polling stops.
                            CustomDialogs.showWarningDialog(ProfVideoEDitActivity.this, obj.getString("error_message"), getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception e) {
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                } else {
                    // An unsuccessful HTTP reply closes any progress dialog, warns and ends
                    // polling until the next onResume.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    CustomDialogs.showWarningDialog(ProfVideoEDitActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                CustomDialogs.showWarningDialog(ProfVideoEDitActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
            }
        });

    }

    /**
     * Status 4 shows the video and the share links. It also rebuilds the player, which carries the
     * saved position and play flag over to the media now on the video. Any other status hides
     * share and preview and shows the progress text with a percentage, e.g. 45 becomes "45%".
     */
    private void updateProgreeUI() {

        if (Constants.selectedVideoObject != null && Constants.selectedVideoObject.
                getStatus() == 4) {
            progressLayout.setVisibility(View.GONE);
            video_layout.setVisibility(View.VISIBLE);
            releasePlayer();
            initializePlayer();
            if (shareText.getVisibility() == View.GONE) {
                shareText.setVisibility(View.VISIBLE);
            }
            if (share_later_text.getVisibility() == View.GONE) {
                share_later_text.setVisibility(View.VISIBLE);
            }
        } else {
            if (shareText.getVisibility() == View.VISIBLE) {
                shareText.setVisibility(View.GONE);
            }
            if (previewText.getVisibility() == View.VISIBLE) {
                previewText.setVisibility(View.GONE);
            }
            video_layout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);

            text_progress_heading.setText(Constants.selectedVideoObject.getProgress_text());
            text_progress.setText(Constants.selectedVideoObject.getProgress() + "%");
        }
    }

    /**
     * Saves the play flag, position and window before releasing, so initializePlayer can restore
     * them. Setting the field to null lets onResume and the other checks know a new player is
     * needed.
     */
    private void releasePlayer() {
        if (player != null) {
            playWhenReady = player.getPlayWhenReady();
            playbackPosition = player.getCurrentPosition();
            currentWindow = player.getCurrentWindowIndex();
            player.removeListener(playbackStateListener);
            player.release();
            player = null;
        }
    }

    /**
     * Shows the spinner while buffering and hides it when ready. At the end it shows the blur
     * overlay with play_btn; that button replays from the start.
     */
    private class PlaybackStateListener implements Player.Listener {

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            String stateString;
            switch (playbackState) {
                case ExoPlayer.STATE_IDLE:
                    stateString = "ExoPlayer.STATE_IDLE      -";
                    break;
                case ExoPlayer.STATE_BUFFERING:
                    stateString = "ExoPlayer.STATE_BUFFERING -";

                    if (mProgressBar != null && mProgressBar.getVisibility() == View.GONE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    break;
                case ExoPlayer.STATE_READY:
                    stateString = "ExoPlayer.STATE_READY     -";
                    if (mProgressBar != null && mProgressBar.getVisibility() == View.VISIBLE) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                    break;
                case ExoPlayer.STATE_ENDED:
                    blur_layout.setVisibility(View.VISIBLE);
                    stateString = "ExoPlayer.STATE_ENDED     -";
                    break;
                default:
                    stateString = "UNKNOWN_STATE             -";
                    break;
            }
            Log.d(TAG, "changed state to " + stateString
                    + " playWhenReady: " + playWhenReady);
        }
    }

    /**
     * Progress Dialog
     */

    private void showDialog(String message) {

        // Closes any dialog already showing so only one is on screen, then shows a non-cancelable
        // one that stays until dismissDialog runs.
        Log.d("Prof_video", "showDialog");

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(this);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void dismissDialog() {

        // Exceptions from dismissing, such as a dialog whose window is already gone, are only
        // logged, so network callbacks can call this in any state.
        Log.d("Prof_video", "dismissDialog");

        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
