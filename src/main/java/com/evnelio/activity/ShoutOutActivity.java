/*
 * Runs the share screen for one piece of media (a blog image, collage, review, GIF, gallery
 * picture or video) and lets the user choose which connected social channels it goes to before
 * handing off to ShoutOutEditActivity. onCreate reads the mode flags from the intent, filters
 * cached account statuses into per-channel lists and prepares the preview, uploading local files
 * through getImageURL and the upload service or playing video in ExoPlayer. It then fetches a text
 * template or calls setInitialValues directly. setInitialValues fills the static
 * Constants.shout_post_product_array, which the icon row, the count text and every toggle read and
 * write. Template replies that arrive while the screen is paused are held and replayed in
 * onResume.
 */
package com.evnelio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.andexert.library.RippleView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.Util;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.kennyc.bottomsheet.BottomSheet;
import com.evnelio.R;
import com.evnelio.adapter.SingleViewPagerAdapter;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.helper.ShowTips.ShowTipsBuilder;
import com.evnelio.helper.ShowTips.ShowTipsView;
import com.evnelio.helper.ShowTips.ShowTipsViewInterface;
import com.evnelio.helper.UploadImageService;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.AvailableChannelToPost;
import com.evnelio.model.ImagesOfProduct;
import com.evnelio.model.PostAccountHandle;
import com.evnelio.model.ProductPreviewDetail;
import com.evnelio.model.ShoutPostProduct;
import com.evnelio.model.ShoutProductDetail;
import com.evnelio.model.UserProfile.RollingChannelConfig;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.HeldReply;
import com.evnelio.utils.UIUtils;
import com.evnelio.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShoutOutActivity extends AppCompatActivity implements View.OnClickListener, RippleView.OnRippleCompleteListener {

    private static final String TAG = ShoutOutActivity.class.getName();

    /**
     * Set when the shared media is treated as a GIF: always in GIF mode, and in the gallery and
     * GIF-service modes when the URL text contains "gif". It is public and static, so its value
     * outlives this instance and other classes can read it.
     */
    public static boolean galleryGiff;
    /**
     * Upload state shared statically. image_present marks that some media is on screen and drives
     * the exit warning. image_upload marks that the media already has a remote URL.
     * image_processing is true while an upload request or upload runs, and meanwhile the share
     * button and image tap only show a wait message. activityVisible is true from onCreate or
     * onResume until onPause, and the template and upload callbacks check it before touching the
     * UI.
     */
    public static boolean image_upload, image_present, image_processing,activityVisible;
    /**
     * A template reply that arrived while paused, run once the screen resumes.
     */
    private final HeldReply pendingTemplateReply = new HeldReply();
    /**
     * Raised only in the branch of onCreate for fromVideo, fromProfessionalVideo and
     * fromEvnelioGalleryVideo, where the video already has a URL and id in Constants; reset to
     * false near the start of onCreate.
     */
    public static boolean videoShout = false;
    ImageView giphy_image,play_btn;
    Textview_Proximanova_Content connect_text, image_status_text,upload_videoText;
    Textview_Proximanova_Heading sharedNetwrkCount;
    /**
     * imageBar covers image loads into promotion_image, giphyBar the GIF-service thumbnail, and
     * videoViewBar player buffering.
     */
    ProgressBar imageBar, giphyBar, videoViewBar;
    /**
     * Shows upload percent; setProgressToBar makes it visible and hides it again when the value
     * reaches 100.
     */
    NumberProgressBar uploadBar;

    /**
     * Ten channel icon slots. setNineImageLayout and setDarkImageLayout fill only positions 0 to
     * 6, and onCreate wires clicks for those same seven, so subImage7 to subImage9 are only ever
     * hidden.
     */
    ImageView promotion_image, subImage0, subImage1, subImage2, subImage3, subImage4, subImage5, subImage6,
            subImage7, subImage8, subImage9;
    /**
     * blur_layout is the overlay carrying the replay button; it appears when playback ends or
     * before the editor opens for existing videos, and play_btn hides it.
     */
    RelativeLayout image_layout, giphy_layout, video_layout, product_layout,blur_layout;
    RippleView editShare;
    private MyPreference myPreference;
    /**
     * The image picker sheet; setImageAdapter dismisses it after a pick.
     */
    BottomSheet bottomSheet;
    /**
     * The blog item's images in blog mode, with exactly one flagged as checked: the one at
     * selctImagePosition.
     */
    ArrayList<ImagesOfProduct> imagesList;
    /**
     * Index into imagesList of the image used as Constants.stock_url; starts at 0 in blog mode.
     */
    private int selctImagePosition;
    SingleViewPagerAdapter galleryAdapter;

    LinearLayout channelLayout, btmLayout;
    ViewPager gallery;
    protected CustomProgressDialog progressDialog;
    /**
     * Counts Glide attempts made by loadGifAdain; no further attempt starts once it reaches four.
     */
    int gifTry = 0;
    /**
     * galleryURL holds the GalleryUrl extra, read as a local file by the video checks; sharedText
     * is the prefix of the count line; video_play_url is what the player loads when onStart or
     * onResume rebuilds it.
     */
    String galleryURL = "", sharedText = "", video_play_url = "";
    PlayerView playerView;
    /**
     * Null whenever the player has been released; initializePlayer builds a new one only in that
     * state.
     */
    private ExoPlayer player;
    private PlaybackStateListener playbackStateListener;
    /**
     * Playback state saved by releasePlayer and restored by initializePlayer, so a rebuilt player
     * resumes at the same item, position and play/pause state.
     */
    private boolean playWhenReady = true;
    private int currentWindow = 0;
    private long playbackPosition =0;
    /**
     * Mode flags read from the intent in onCreate. The gallery collage and gallery review branches
     * also set fromCollage and fromReviews to true, so later code treats those shares as collages
     * and reviews.
     */
    private boolean fromCollage = false, fromReviews = false, fromCollageX = false, fromEvnelioGalleryReview = false, fromEvnelioGalleryCollage = false,
            ViaUploadImage = false, fromProfessionalVideo = false, fromEvnelioGalleryVideo = false, fromVideo = false, ProfessionalVideoSingle = false,
            videoSingle = false, fromTENOR = false, fromGFYCAT = false, fromGIPHY = false, fromGiff = false, giffSingle = false,
            fromEvnelioGallery = false, fromPhoneGallery = false, fromVideoGallery =false;


    /**
     * Single click handler for the replay button, the main image and the channel icons. Tapping
     * the image while an upload runs only shows a wait message worded for the mode. Otherwise it
     * opens the image picker, but only outside GIF mode and only when the shop status is 2. Each
     * icon tap toggles the channel entry with the same index in
     * Constants.shout_post_product_array.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_btn:
                blur_layout.setVisibility(View.GONE);
                // Restarts from the beginning rather than continuing from where playback stopped.
                player.seekTo(0);
                player.setPlayWhenReady(true);
                break;
            case R.id.product_image:
                if (image_processing) {
                    String msg = "Please wait until image is uploaded";
                    if (fromGiff) {
                        msg = "Please wait until GIF is uploaded";
                    }
                    // The video check runs last, so in video gallery mode its wording wins over
                    // the image and GIF texts.
                    if(fromVideoGallery){msg = "Please wait until video is uploaded";}
                    showCstmDialog(msg);
                } else {
                    if (!fromGiff) {
                        if(myPreference.getshopStatus()==2){
                            showImageListDialog();
                        }
                    }
                }
                break;
            case R.id.subImage0:
                setChannelIconPreview(0, subImage0);
                break;
            case R.id.subImage1:
                setChannelIconPreview(1, subImage1);
                break;
            case R.id.subImage2:
                setChannelIconPreview(2, subImage2);
                break;
            case R.id.subImage3:
                setChannelIconPreview(3, subImage3);
                break;
            case R.id.subImage4:
                setChannelIconPreview(4, subImage4);
                break;
            case R.id.subImage5:
                setChannelIconPreview(5, subImage5);
                break;
            case R.id.subImage6:
                setChannelIconPreview(6, subImage6);
                break;
            default:
                break;
        }
    }

    /**
     * Returns true when some entry is Pinterest, is set to post and has its dependent-for-video
     * flag set. setChannelIconPreview uses this to refuse switching YouTube off. Only detail index
     * 0 of each entry is read, as everywhere in this class, and an empty list gives false.
     */
    private boolean checkYoutubePinterestDependency() {
        boolean dependecyNotAvailable = false;
        for (int i = 0; i < Constants.shout_post_product_array.size(); i++) {
            if (Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest") && Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_toPost()) {
                if (Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getDependentForVideo()) {
                    dependecyNotAvailable = true;
                    break;
                }
            }
        }
        return dependecyNotAvailable;
    }

    /**
     * Returns true when a YouTube entry exists and is switched off; used to refuse switching a
     * video-dependent Pinterest on. With no YouTube entry at all the result is false, so this
     * check does not block the Pinterest toggle.
     */
    private boolean checkPinterestYoutubeDependency() {
        boolean dependecyNotAvailable = false;
        for (int i = 0; i < Constants.shout_post_product_array.size(); i++) {
            if (Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("youtube") && !Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_toPost()) {
                dependecyNotAvailable = true;
                break;
            }
        }
        return dependecyNotAvailable;
    }


    /**
     * Toggles the channel at position and recolours its icon. Switching off is refused only for
     * YouTube while a dependent Pinterest is on. Switching on is refused in video gallery mode
     * when the local clip breaks that channel's limits, and for a video-dependent Pinterest while
     * YouTube is off. Other channels switch on freely. The count text is refreshed after every
     * tap, even a refused one.
     */
    private void setChannelIconPreview(int position, ImageView subImage) {
        try {
            if (Constants.shout_post_product_array.get(position).getShoutProductDetail().get(0).getProduct_toPost()) {
                if(Constants.shout_post_product_array.get(position).getShoutProductDetail().get(0).getProduct_channel().contentEquals("youtube") && checkYoutubePinterestDependency()){
                    showDialogWithTitle("Warning","YouTube cannot be turn off as this is internally required by Pinterest for finally posting your video.");
                }else {
                    Constants.shout_post_product_array.get(position).getShoutProductDetail().get(0).setProduct_toPost(false);
                    UIUtils.setImageDark(this, subImage, Constants.shout_post_product_array.get(position).getShoutProductDetail().get(0).getProduct_channel());
                }
            } else {
                if (Constants.shout_post_product_array.get(position).getShoutProductDetail().get(0).getProduct_channel().contentEquals("instagram")) {
                    // checkUploadVideoCondition reads the file at galleryURL, so these limit
                    // checks run only in video gallery mode, where that path is a local video.
                    if (fromVideoGallery && checkUploadVideoCondition(true, false, false, false, false)) {
                        showDialogWithTitle("Instagram - Warning!", "Video duration should be less than 1 min. Please create video with the given specification.");
                    } else {
                        Constants.shout_post_product_array.get(position).getShoutProductDetail().get(0).setProduct_toPost(true);
                        UIUtils.setImageLight(this, subImage, Constants.shout_post_product_array.get(position).getShoutProductDetail().get(0).getProduct_channel());
                    }
                } else if (Constants.shout_post_product_array.get(position).getShoutProductDetail().get(0).getProduct_channel().contentEquals("facebook_page")) {
                    if (fromVideoGallery && checkUploadVideoCondition(false, false, false, true, false)) {
                        // showUploadVideoDialog measures the clip again to pick the matching
                        // warning; the toggle stays off either way.
                        showUploadVideoDialog(false, true);
                    } else {
                        Constants.shout_post_product_array.get(position).getShoutProductDetail().get(0).setProduct_toPost(true);
                        UIUtils.setImageLight(this, subImage, Constants.shout_post_product_array.get(position).getShoutProductDetail().get(0).getProduct_channel());
                    }
                } else if (Constants.shout_post_product_array.get(position).getShoutProductDetail().get(0).getProduct_channel().contentEquals("twitter")) {
                    if (fromVideoGallery && checkUploadVideoCondition(false, false, true, false, false)) {
                        showUploadVideoDialog(true, false);
                    } else {
                        Constants.shout_post_product_array.get(position).getShoutProductDetail().get(0).setProduct_toPost(true);
                        UIUtils.setImageLight(this, subImage, Constants.shout_post_product_array.get(position).getShoutProductDetail().get(0).getProduct_channel());
                    }
                } else if (Constants.shout_post_product_array.get(position).getShoutProductDetail().get(0).getProduct_channel().contentEquals("tumblr")) {
                    if (fromVideoGallery && checkUploadVideoCondition(false, true, false, false, false)) {
                        showDialogWithTitle("Tumblr - Warning!", "Video duration should be less than 5 mins. Please create video with the given specification.");
                    } else {
                        Constants.shout_post_product_array.get(position).getShoutProductDetail().get(0).setProduct_toPost(true);
                        UIUtils.setImageLight(this, subImage, Constants.shout_post_product_array.get(position).getShoutProductDetail().get(0).getProduct_channel());
                    }
                }
                else if (Constants.shout_post_product_array.get(position).getShoutProductDetail().get(0).getProduct_channel().contentEquals("tiktok")) {
                    if (fromVideoGallery && checkUploadVideoCondition(false, true, false, false, true)) {
                        showDialogWithTitle("Tiktok - Warning!", "Video duration should be less than 2 mins. Please create video with the given specification.");
                    } else {
                        Constants.shout_post_product_array.get(position).getShoutProductDetail().get(0).setProduct_toPost(true);
                        UIUtils.setImageLight(this, subImage, Constants.shout_post_product_array.get(position).getShoutProductDetail().get(0).getProduct_channel());
                    }
                }else if (Constants.shout_post_product_array.get(position).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest") && (fromVideo || fromProfessionalVideo || fromEvnelioGalleryVideo || fromVideoGallery) && Constants.shout_post_product_array.get(position).getShoutProductDetail().get(0).getDependentForVideo() && checkPinterestYoutubeDependency()) {
                    showDialogWithTitle("Warning","Pinterest cannot be turn on as YouTube is required by Pinterest for finally posting your video. Thus First on YouTube.");
                } else {
                    Constants.shout_post_product_array.get(position).getShoutProductDetail().get(0).setProduct_toPost(true);
                    UIUtils.setImageLight(this, subImage, Constants.shout_post_product_array.get(position).getShoutProductDetail().get(0).getProduct_channel());
                }
            }
            updateShareNetworkCountText();
        } catch (IndexOutOfBoundsException e) {
            sendToHomePage();
        }
    }

    /**
     * Counts entries whose first detail is set to post and writes sharedText followed by the
     * count. With sharedText "Your Post will be shared on " and three channels on, the text reads
     * "Your Post will be shared on 3 networks"; one channel gives "1 network" and none gives "no
     * network".
     */
    private void updateShareNetworkCountText() {
        ArrayList<String> networks = new ArrayList<>();
        for (int i = 0; i < Constants.shout_post_product_array.size(); i++) {
            if (Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_toPost()) {
                networks.add(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel());
            }
        }
        if (networks.size() > 1) {
            sharedNetwrkCount.setText(sharedText + networks.size() + " networks");
        } else if (networks.size() == 1) {
            sharedNetwrkCount.setText(sharedText + "1 network");
        } else {
            sharedNetwrkCount.setText(sharedText + "no network");
        }
    }

    /**
     * Measures the local video at galleryURL and shows the warning for the first Twitter or
     * Facebook limit it breaks, or nothing if none is broken. Duration is in whole seconds and
     * size in whole mebibytes, both truncated. For example, 125400 ms becomes 125 s, and
     * 15,900,000 bytes becomes 15 MB, which already fails the Twitter size test of 15 or more.
     */
    private void showUploadVideoDialog(boolean twitter, boolean facebook) {
        File file = new File(galleryURL);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(this, Uri.fromFile(file));
        long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
        Log.d("Video", "Duration_" + duration);
        long sizeInMb = (file.length() / 1048576);
        Log.d("Video", "Size_" + sizeInMb + " Mb");
        String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        Log.d("Video", "width_" + width + " height_" + height);
        // If release throws, no warning is shown at all.
        try {
            retriever.release();
        } catch (IOException e) {
            return;
        }

        // Branch order decides the message. A Twitter clip of 20 MB at 1920x1080 is reported for
        // size, not resolution.
        if (twitter && (sizeInMb >= 15 || duration > 120)) {
            showDialogWithTitle("Twitter - Warning!", "Video size should be less than 15 mb or less than 2 mins. Please create video with the given specification.");
        } else if (twitter && width != null && height != null && (Integer.parseInt(width) > 1280 || Integer.parseInt(height) > 720)) {
            showDialogWithTitle("Twitter - Warning!", "Resolution of your video is too high for sharing. Please create video decreasing quality to either equal to OR less than 1280 * 720.");
        } else if (facebook && width != null && height != null && (Integer.parseInt(width) > 1280 || Integer.parseInt(height) > 720) && duration >= 30) {
            showDialogWithTitle("Facebook - Warning!", "Resolution of your video is too high for sharing. Please create video decreasing quality to either equal OR less than 1280 * 720.");
        } else if (facebook && width != null && height != null && (Integer.parseInt(width) <= 1280 || Integer.parseInt(height) <= 720) && duration >= 50) {
            showDialogWithTitle("Facebook - Warning!", "Video duration should be less than 50 secs. Please create video with the given specification.");
        }
    }

    private void showDialogWithTitle(String title, String message) {
        CustomDialogs.showWarningDialogTitl(ShoutOutActivity.this, title, message, getResources().getString(R.string.ok), true).show();
    }

    private void showCstmDialog( String message) {
        CustomDialogs.showWarningDialog(ShoutOutActivity.this, message, getResources().getString(R.string.ok), true).show();

    }

    /**
     * Leaves the share flow. It clears the blog flag, then starts SplashActivity with NEW_TASK and
     * CLEAR_TASK, which drops the whole back stack including this screen. Used when required
     * shared state is missing.
     */
    private void sendToHomePage() {
        Constants.fromBlog = false;
        Intent i = new Intent(this, SplashActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    /**
     * Ripple callbacks run after the ripple animation completes. The share button is blocked while
     * an upload is in progress, with the same mode-specific wait text as the image tap; otherwise
     * notShareDialog validates the selection. The delete icon goes through the same exit
     * confirmation as the back key.
     */
    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            case R.id.editShare:
                if (image_processing) {
                    String msg = "Please wait until image is uploaded";
                    if (fromGiff) {
                        msg = "Please wait until GIF is uploaded";
                    }
                    if(fromVideoGallery){msg = "Please wait until video is uploaded";}
                    showCstmDialog(msg);
                } else {
                    notShareDialog();
                }
                break;
            case R.id.deleteIcon:
                showCancelCollageDialog();
                break;
        }
    }

    /**
     * Shows upload progress from 0 to 100. At exactly 100 it hides the bar and both status texts
     * and, in video gallery mode, re-enables the share button that onCreate disabled. getImageURL
     * sets 2 and 10 directly before the service reports. Any exception is printed and otherwise
     * ignored.
     */
    private void setProgressToBar(int progress) {
        try {
            if (uploadBar.getVisibility() == View.GONE) {
                uploadBar.setVisibility(View.VISIBLE);
            }
            uploadBar.setProgress(progress);
            if (progress == 100) {
                if (image_status_text != null) {
                    image_status_text.setVisibility(View.GONE);
                }
                if (upload_videoText != null) {
                    upload_videoText.setVisibility(View.GONE);
                }
                if (fromVideoGallery) {
                    editShare.setEnabled(true);
                    editShare.setBackgroundColor(Color.parseColor("#8C88FF"));
                }
                uploadBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives local broadcasts with action notify_upload and passes their percentage extra, 0
     * when absent, to setProgressToBar. It is registered in onCreate and unregistered in
     * onDestroy, so progress keeps arriving while the screen is paused or stopped.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("notify_upload")) {
                int percentage = intent.getIntExtra("percentage", 0);
                setProgressToBar(percentage);
            }
        }
    };

    /**
     * Clears the static blog flag and unregisters the progress receiver registered in onCreate.
     */
    @Override
    protected void onDestroy() {
        Constants.fromBlog = false;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * Opens a bottom-sheet pager over imagesList so the user can pick the shared image. The side
     * padding centres a page as wide as the configured image height. On a 1080 px wide screen with
     * a 600 px height, imageWidth is 240, giving 240 px on each side on phones and 200 px
     * otherwise. Results of 100 or less fall back to 80 px. The adapter callback records the pick
     * and rebuilds through setImagesAgain.
     */
    private void showImageListDialog() {
        View v = LayoutInflater.from(this).inflate(R.layout.view_product_images_pager, null);
        gallery = (ViewPager) v.findViewById(R.id.gallery);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // The dimension is turned back into dp by dividing by density, then converted to pixels
        // with Utils.dpToPx.
        int height = Utils.dpToPx(this, (int) (getResources().getDimension(R.dimen.share_viewpager_image_height) / getResources().getDisplayMetrics().density));
        int imageWidth = (displaymetrics.widthPixels - height) / 2;
        if (imageWidth > 100) {
            if(!getResources().getString(R.string.is_phone).contentEquals("phone")) {
                gallery.setPadding(imageWidth - 40, 0, imageWidth - 40, 0);
            }else{
                gallery.setPadding(imageWidth, 0, imageWidth, 0);
            }
        } else {
            gallery.setPadding(80, 0, 80, 0);
        }
        gallery.setPageMargin(1);
        gallery.setClipToPadding(isChild());
        Textview_Proximanova_Heading tittle = (Textview_Proximanova_Heading) v.findViewById(R.id.title);
        tittle.setText("Select an image from the list");
        galleryAdapter = new SingleViewPagerAdapter(this, imagesList, new TabShareInstantPage.OnCheckClickInterface() {
            @Override
            public void getCallBack(int position) {
                selctImagePosition = position;
                setImagesAgain();
            }
        });
        gallery.setAdapter(galleryAdapter);
        // Opens on the currently selected image rather than the first.
        gallery.setCurrentItem(selctImagePosition);
        bottomSheet = new BottomSheet.Builder(this).setView(v).create();
        bottomSheet.show();
    }

    /**
     * Rebuilds the pager adapter so the check marks show the new pick, makes the picked image the
     * shared Constants.stock_url and reloads the preview. It needs gallery to be set, which only
     * showImageListDialog does before this callback can fire. The sheet is dismissed 500 ms later
     * on the thread that created the Handler.
     */
    private void setImageAdapter() {
        galleryAdapter = new SingleViewPagerAdapter(this, imagesList, new TabShareInstantPage.OnCheckClickInterface() {
            @Override
            public void getCallBack(int position) {
                selctImagePosition = position;
                setImagesAgain();
            }
        });
        gallery.setAdapter(galleryAdapter);
        gallery.setCurrentItem(selctImagePosition);
        Constants.stock_url = imagesList.get(selctImagePosition).getImageURL();
        imageBar.setVisibility(View.VISIBLE);
        Utils.setImageWithOutHeight(this, Constants.stock_url, promotion_image, imageBar);
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                if(bottomSheet!=null){bottomSheet.dismiss();}
            }
        }, 500);

    }

    /**
     * Marks only the image at selctImagePosition as checked and clears all others, then refreshes
     * through setImageAdapter. With three images and a pick of 2, the flags become false, false,
     * true.
     */
    private void setImagesAgain() {
        for (int i = 0; i < imagesList.size(); i++) {
            boolean selected = false;
            if (i == selctImagePosition) {
                selected = true;
            }
            imagesList.get(i).setImageCheck(selected);
        }
        setImageAdapter();
    }

    /**
     * Sets the screen up in a fixed order. It resets shared state, reads the mode flags, binds
     * views, builds the postable account lists from cached statuses and prepares the preview for
     * the one mode that applies. Only then does it load a template or call setInitialValues,
     * because those need the account lists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoutout);
        // Set here as well as in onResume, because network callbacks started further down test it.
        activityVisible =true;
        Utils.disableSoftKeyBoard(this);
        Constants.shout_out_change = false;
        Constants.InstagramShare = false;
        Constants.imageUploadOption = "ShoutOut";
        // The progress receiver is registered before any upload request below can start.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("notify_upload");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, intentFilter);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        galleryURL = "";
        Constants.product_pfc_id = "";
        sharedText = "Your Post will be shared on ";
        // Blog mode comes from the fromDashboard extra and lives in the static Constants.fromBlog.
        // onDestroy, sendToHomePage and a successful editor result clear it.
        Constants.fromBlog = getIntent().getBooleanExtra("fromDashboard", false);
        fromEvnelioGallery = getIntent().getBooleanExtra("fromEvnelioGallery", false);
        fromGIPHY = getIntent().getBooleanExtra("fromGIPHY", false);
        fromTENOR = getIntent().getBooleanExtra("fromTENOR", false);
        fromGFYCAT = getIntent().getBooleanExtra("fromGFYCAT", false);
        fromPhoneGallery = getIntent().getBooleanExtra("fromPhoneGallery", false);
        fromVideoGallery = getIntent().getBooleanExtra("fromVideoGallery", false);
        ViaUploadImage = getIntent().getBooleanExtra("ViaUploadImage", false);
        fromCollage = getIntent().getBooleanExtra("fromCollage", false);
        fromCollageX = getIntent().getBooleanExtra("fromCollageX", false);
        fromReviews = getIntent().getBooleanExtra("fromReviews", false);
        fromEvnelioGalleryCollage = getIntent().getBooleanExtra("fromEvnelioGalleryCollage", false);
        fromEvnelioGalleryReview = getIntent().getBooleanExtra("fromEvnelioGalleryReview", false);
        fromGiff = getIntent().getBooleanExtra("fromGiff", false);
        giffSingle = getIntent().getBooleanExtra("GiffSingle", false);
        fromVideo = getIntent().getBooleanExtra("fromVideo", false);
        fromProfessionalVideo = getIntent().getBooleanExtra("fromProfessionalVideo", false);
        fromEvnelioGalleryVideo = getIntent().getBooleanExtra("fromEvnelioGalleryVideo", false);
        videoSingle = getIntent().getBooleanExtra("VideoSingle", false);
        ProfessionalVideoSingle = getIntent().getBooleanExtra("ProfessionalVideoSingle", false);


        // GalleryUrl is read only in modes that take media from an outside source; in the other
        // modes galleryURL stays empty.
        if (fromEvnelioGallery ||fromPhoneGallery || fromTENOR || fromGFYCAT || fromGIPHY || fromGiff ||fromVideoGallery|| fromEvnelioGalleryCollage || fromEvnelioGalleryReview) {
            galleryURL = getIntent().getStringExtra("GalleryUrl");
        }
        // These static flags are cleared so that only the branch chosen below sets the one for its
        // mode.
        galleryGiff =false;
        Constants.frmUploadCllage = false;
        Constants.frmReview = false;
        Constants.titbit_type = "";
        Constants.frmCllage = false;
        Constants.frmGalleryVideo = false;
        Constants.frmGIF = false;
        videoShout = false;
        myPreference = new MyPreference(this);
        Log.d("fromCollageX", "_" + fromCollageX);
        connect_text = (Textview_Proximanova_Content) findViewById(R.id.connect_text);
        image_status_text = (Textview_Proximanova_Content) findViewById(R.id.select_image1);
        upload_videoText = (Textview_Proximanova_Content) findViewById(R.id.upload_videoText);
        imageBar = (ProgressBar) findViewById(R.id.progressBar1);
        giphyBar = (ProgressBar) findViewById(R.id.giphy_bar);
        uploadBar = (NumberProgressBar) findViewById(R.id.number_progress_bar);
        promotion_image = (ImageView) findViewById(R.id.product_image);
        video_layout = (RelativeLayout) findViewById(R.id.video_layout);
        product_layout = (RelativeLayout) findViewById(R.id.product_layout);
        giphy_image = (ImageView) findViewById(R.id.giphy_image);
        // image_layout and product_layout are bound to the same view, so hiding either hides the
        // image preview.
        image_layout = (RelativeLayout) findViewById(R.id.product_layout);
        giphy_layout = (RelativeLayout) findViewById(R.id.giphy_layout);
        channelLayout = (LinearLayout) findViewById(R.id.channel_layout);
        btmLayout = (LinearLayout) findViewById(R.id.btmLayout);
        sharedNetwrkCount = (Textview_Proximanova_Heading) findViewById(R.id.product_shared_count);

        subImage0 = (ImageView) findViewById(R.id.subImage0);
        subImage1 = (ImageView) findViewById(R.id.subImage1);
        subImage2 = (ImageView) findViewById(R.id.subImage2);
        subImage3 = (ImageView) findViewById(R.id.subImage3);
        subImage4 = (ImageView) findViewById(R.id.subImage4);
        subImage5 = (ImageView) findViewById(R.id.subImage5);
        subImage6 = (ImageView) findViewById(R.id.subImage6);
        subImage7 = (ImageView) findViewById(R.id.subImage7);
        subImage8 = (ImageView) findViewById(R.id.subImage8);
        subImage9 = (ImageView) findViewById(R.id.subImage9);

        playerView = (PlayerView) findViewById(R.id.video_view);
        blur_layout=(RelativeLayout)findViewById(R.id.blur_layout);
        play_btn=(ImageView)findViewById(R.id.play_btn);
        videoViewBar = (ProgressBar) findViewById(R.id.videoBar);

        play_btn.setOnClickListener(this);
        playbackStateListener = new PlaybackStateListener();
        // Only the video gallery branch shows this text, and setProgressToBar hides it again at
        // 100.
        upload_videoText.setVisibility(View.GONE);
        editShare = (RippleView) findViewById(R.id.editShare);
        // A fresh screen starts with no media, no upload and empty shared URLs; the mode branches
        // below fill them in.
        image_upload = false;
        image_present = false;
        image_processing = false;
        Constants.stock_url = "";
        Constants.shout_promotional = "";
        ((RippleView) findViewById(R.id.deleteIcon)).setOnRippleCompleteListener(this);

        // Only the first seven icons take clicks, matching the seven positions the icon layout
        // methods fill.
        subImage0.setOnClickListener(this);
        subImage1.setOnClickListener(this);
        subImage2.setOnClickListener(this);
        subImage3.setOnClickListener(this);
        subImage4.setOnClickListener(this);
        subImage5.setOnClickListener(this);
        subImage6.setOnClickListener(this);

        editShare.setOnRippleCompleteListener(this);
        promotion_image.setOnClickListener(this);
        Constants.acntstatusList = new ArrayList<>();
        Constants.channel_collection = new ArrayList<>();
        Constants.categoryMapModel = new ArrayList<>();
        // Cached network data is loaded under fixed keys: account statuses, per-account collection
        // choices and the category mapping.
        Constants.acntstatusList = Utils.loadNetworkData(this, "network_status");
        Constants.channel_collection = Utils.loadNetworkData(this, "channel_collection_status");
        Constants.categoryMapModel = Utils.loadNetworkData(this, "collection_category_mapping");
        Constants.chanl_avalabl_post = new ArrayList<>();

        // Set when a usable YouTube account is found in a video mode; for video, v3 Pinterest is
        // offered only when this is true.
        boolean youtubeAvailable = false;

        // Keeps only connected accounts that allow connection, then filters by mode. In GIF mode,
        // any channel whose account supports GIFs is kept. Otherwise Instagram, Facebook page,
        // Twitter and Tumblr are always kept, Pinterest only outside video modes, and YouTube and
        // TikTok only in video modes. A connected YouTube account is skipped for a collage, but
        // kept for a gallery video, where it also sets youtubeAvailable.
        for (int i = 0; i < Constants.acntstatusList.size(); i++) {
            if (Constants.acntstatusList.get(i).getIsConnected() && Constants.acntstatusList.get(i).getAllowConnection()) {
                boolean add = false;
                if (fromGiff) {
                    if (Constants.acntstatusList.get(i).getGIFSupported()) {
                        add = true;
                    }
                }else if(Constants.acntstatusList.get(i).getChannelCode().contentEquals("instagram") || Constants.acntstatusList.get(i).getChannelCode().contentEquals("facebook_page") || Constants.acntstatusList.get(i).getChannelCode().contentEquals("twitter") || (Constants.acntstatusList.get(i).getChannelCode().contentEquals("pinterest") && !(fromVideo || fromProfessionalVideo || fromEvnelioGalleryVideo || fromVideoGallery))){
                    add = true;
                }
                else if(Constants.acntstatusList.get(i).getChannelCode().contentEquals("youtube") && (fromVideo || fromProfessionalVideo || fromEvnelioGalleryVideo || fromVideoGallery)){
                    youtubeAvailable = true;
                    add = true;
                }else if((Constants.acntstatusList.get(i).getChannelCode().contentEquals("tiktok") && (fromVideo || fromProfessionalVideo || fromEvnelioGalleryVideo || fromVideoGallery)) || Constants.acntstatusList.get(i).getChannelCode().contentEquals("tumblr")){
                    add = true;
                }

                if (add) {
                    AvailableChannelToPost availableChannelToPost = new AvailableChannelToPost();
                    availableChannelToPost.setCodeOfChannel(Constants.acntstatusList.get(i).getChannelCode());
                    availableChannelToPost.setRank(Constants.acntstatusList.get(i).getRank());
                    availableChannelToPost.setNameOfChannel(Constants.acntstatusList.get(i).getChannelName());
                    availableChannelToPost.setAccountHandle(Constants.acntstatusList.get(i).getAccountHandle());
                    availableChannelToPost.setProfileChannelId(Constants.acntstatusList.get(i).getProfileChannelId());
                    availableChannelToPost.setApiType(Constants.acntstatusList.get(i).getApiType());
                    availableChannelToPost.setPostAsImage(Constants.acntstatusList.get(i).getPostAsImage());
                    availableChannelToPost.setPostVideoAsReel(Constants.acntstatusList.get(i).getPostVideoAsReel());
                    availableChannelToPost.setAllowMultipleCollectionPost(Constants.acntstatusList.get(i).getAllowMultipleCollectionPost());
                    availableChannelToPost.setDependentForVideo(Constants.acntstatusList.get(i).getDependentForVideo());
                    Constants.chanl_avalabl_post.add(availableChannelToPost);
                }
            }
        }

        // For videos, Pinterest on the v3 API depends on YouTube and is only offered when YouTube is available
        if((fromVideo || fromProfessionalVideo || fromEvnelioGalleryVideo || fromVideoGallery)){
            for (int i = 0; i < Constants.acntstatusList.size(); i++){
                if (Constants.acntstatusList.get(i).getIsConnected() && Constants.acntstatusList.get(i).getAllowConnection()){
                    if(Constants.acntstatusList.get(i).getChannelCode().contentEquals("pinterest")){
                        // A missing or empty api type counts as v3. Non-v3 accounts are added
                        // without the dependency. v3 accounts are added marked dependent, but only
                        // when youtubeAvailable was set above, and are left out otherwise. The
                        // first loop skipped Pinterest in video modes, so each account is added at
                        // most once.
                        String apiType = "v3";
                        if (Constants.acntstatusList.get(i).getApiType() != null && Constants.acntstatusList.get(i).getApiType().length() > 0) {
                            apiType = Constants.acntstatusList.get(i).getApiType();
                        }
                        AvailableChannelToPost availableChannelToPost = new AvailableChannelToPost();
                        availableChannelToPost.setCodeOfChannel(Constants.acntstatusList.get(i).getChannelCode());
                        availableChannelToPost.setRank(Constants.acntstatusList.get(i).getRank());
                        availableChannelToPost.setNameOfChannel(Constants.acntstatusList.get(i).getChannelName());
                        availableChannelToPost.setAccountHandle(Constants.acntstatusList.get(i).getAccountHandle());
                        availableChannelToPost.setProfileChannelId(Constants.acntstatusList.get(i).getProfileChannelId());
                        availableChannelToPost.setApiType(apiType);
                        availableChannelToPost.setPostAsImage(Constants.acntstatusList.get(i).getPostAsImage());
                        availableChannelToPost.setAllowMultipleCollectionPost(Constants.acntstatusList.get(i).getAllowMultipleCollectionPost());
                        availableChannelToPost.setDependentForVideo(Constants.acntstatusList.get(i).getDependentForVideo());
                        if (!apiType.contentEquals("v3")) {
                            availableChannelToPost.setDependentForVideo(false);
                            Constants.chanl_avalabl_post.add(availableChannelToPost);
                        }else{
                            if(youtubeAvailable){
                                availableChannelToPost.setDependentForVideo(true);
                                Constants.chanl_avalabl_post.add(availableChannelToPost);
                            }
                        }
                    }
                }
            }
        }

        // Sorted with AvailableChannelToPost's own ordering before grouping. Each channel's list
        // below keeps that order, and setInitialValues takes its first account as the default.
        Collections.sort(Constants.chanl_avalabl_post);

        // Groups accounts by channel code: two Twitter accounts give one twitter key with a list
        // of two. HashMap iteration order is unspecified, which is why setInitialValues sorts its
        // result again.
        Constants.multi_chanl_avalabl_post = new HashMap<String, ArrayList<AvailableChannelToPost>>();

        for (int i = 0; i < Constants.chanl_avalabl_post.size(); i++) {
            if (!Constants.multi_chanl_avalabl_post.containsKey(Constants.chanl_avalabl_post.get(i).getCodeOfChannel())) {
                Constants.multi_chanl_avalabl_post.put(Constants.chanl_avalabl_post.get(i).getCodeOfChannel(), new ArrayList<AvailableChannelToPost>());
            }
            Constants.multi_chanl_avalabl_post.get(Constants.chanl_avalabl_post.get(i).getCodeOfChannel()).add(Constants.chanl_avalabl_post.get(i));
        }

        findViewById(R.id.selectImageText).setVisibility(View.GONE);
        // Exactly one media branch runs, checked in this order; blog mode wins over every other
        // flag.
        if (Constants.fromBlog) {
            try {
                // Copies the blog item's images into imagesList with only the first checked, and
                // shows the first as the shared image. An item without images hides the image area
                // instead; a missing item returns to SplashActivity.
                imagesList = new ArrayList<>();
                if (Constants.selectedItemObject != null) {
                    if (Constants.selectedItemObject.getImages() != null && Constants.selectedItemObject.getImages().size() > 0) {
                        for (int i = 0; i < Constants.selectedItemObject.getImages().size(); i++) {
                            boolean check = false;
                            if (i == 0) {
                                check = true;
                                selctImagePosition = 0;
                            }
                            ImagesOfProduct images = new ImagesOfProduct("", Constants.selectedItemObject.getImages().get(i).getImageURL(), "", check);
                            imagesList.add(i, images);
                        }
                        Constants.stock_url = imagesList.get(0).getImageURL();
                        image_present = true;
                        imageBar.setVisibility(View.VISIBLE);
                        Utils.setImageWithBarHeight(this, Constants.stock_url, promotion_image, imageBar, Math.round(getResources().getDimension(R.dimen.viewpager_height)), Math.round(getResources().getDimension(R.dimen.viewpager_height)));
                    } else {
                        findViewById(R.id.imageLayout).setVisibility(View.GONE);
                    }
                } else {
                    sendToHomePage();
                }

                Constants.blog_post_id = Constants.selectedItemObject.getProduct_id();
                ((Textview_Proximanova_Heading) findViewById(R.id.pageTittle)).setText("SHARE YOUR BLOG POST");
                sharedText = "Your Blog Post will be shared on ";
                if (image_status_text.getVisibility() == View.VISIBLE) {
                    image_status_text.setVisibility(View.GONE);
                }
            } catch (OutOfMemoryError ex) {
                Toast.makeText(this, "Try again Later", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (fromCollage || fromCollageX || fromEvnelioGalleryCollage) {
            try {
                ((Textview_Proximanova_Heading) findViewById(R.id.pageTittle)).setText("SHARE YOUR COLLAGE");
                sharedText = "Your Collage will be shared on ";
                if (ViaUploadImage) {
                    Constants.frmUploadCllage = true;
                }
                Constants.frmCllage = true;
                Bitmap bitmap;

                // A gallery collage already has a remote URL, so it is shown directly and marked
                // uploaded. It is flagged as fromCollage so the template choice and the editor
                // treat it as a collage, and frmCllage is cleared again.
                if(fromEvnelioGalleryCollage){
                    Constants.stock_url = galleryURL;
                    fromCollage = true;
                    Constants.frmCllage = false;
                    image_present = true;
                    imageBar.setVisibility(View.VISIBLE);
                    Utils.setImageWithBarHeight(this, Constants.stock_url, promotion_image, imageBar, Math.round(getResources().getDimension(R.dimen.viewpager_height)), Math.round(getResources().getDimension(R.dimen.viewpager_height)));
                    image_status_text.setVisibility(View.GONE);
                    image_processing = false;
                    image_upload = true;
                }else{
                    // Otherwise the collage file on disk is decoded for preview and uploaded. The
                    // preview keeps the bitmap's aspect ratio at a fixed height: a 1200x800 bitmap
                    // with a 600 px height gets width 1200*600/800 = 900.
                    String file_url = Utils.getPath(ShoutOutActivity.this, Uri.fromFile(Constants.COLLAGE_FILE));
                    bitmap = Utils.decodeUri(Uri.fromFile(Constants.COLLAGE_FILE), this, true);
                    int width = (bitmap.getWidth() * Utils.dpToPx(this, Math.round(getResources().getDimension(R.dimen.viewpager_height)))) / bitmap.getHeight();
                    promotion_image.getLayoutParams().height = Utils.dpToPx(this, Math.round(getResources().getDimension(R.dimen.viewpager_height)));
                    promotion_image.getLayoutParams().width = width;
                    promotion_image.setImageBitmap(bitmap);
                    image_present = true;
                    uploadBar.setVisibility(View.VISIBLE);
                    // The extension sent is the text after the last dot, so "/files/collage.jpg"
                    // gives "jpg"; a path without a dot sends the whole path.
                    String[] extension = file_url.split("\\.");
                    // type is sent as "2", the same value used for phone gallery images; reviews
                    // send "10" and gallery videos "6".
                    getImageURL(extension[extension.length - 1], file_url, Integer.toString(2));
                    if (image_status_text.getVisibility() == View.VISIBLE) {
                        image_status_text.setVisibility(View.GONE);
                    }
                }

            } catch (OutOfMemoryError ex) {
                Toast.makeText(this, "Try again Later", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (fromGiff) {
            try {
                ((Textview_Proximanova_Heading) findViewById(R.id.pageTittle)).setText("SHARE YOUR GIF");
                sharedText = "Your GIF will be shared on ";
                Constants.frmGIF = true;
                gifTry = 0;
                galleryGiff =true;
                // GIF mode shows the media in the video player, looping, instead of in the image
                // view. Only URLs ending in mp4 are played; any other URL gets a dialog whose OK
                // returns to SplashActivity.
                Constants.stock_url = galleryURL;
                product_layout.setVisibility(View.GONE);
                uploadBar.setVisibility(View.GONE);
                video_layout.setVisibility(View.VISIBLE);
                videoViewBar.setVisibility(View.VISIBLE);
                Log.d("Video", "_" + Constants.stock_url);
                video_play_url = Constants.stock_url;
                if(Constants.stock_url!=null && Constants.stock_url.length()>0 && Constants.stock_url.endsWith("mp4")) {
                    initializePlayer(Constants.stock_url, true);
                }else{
                    CustomDialogs.singleButtonDialogWithCalback(ShoutOutActivity.this, getResources().getString(R.string.gif_issue), false, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sendToHomePage();
                        }
                    });
                }
                if (image_status_text.getVisibility() == View.VISIBLE) {
                    image_status_text.setVisibility(View.GONE);
                }
            } catch (OutOfMemoryError ex) {
                Toast.makeText(this, "Try again Later", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (fromEvnelioGallery) {
            try {
                Constants.stock_url = galleryURL;
                // A URL containing the text gif anywhere is treated as a GIF, so
                // ".../gif/photo.png" also counts.
                if(Constants.stock_url.contains("gif")){
                    galleryGiff =true;
                }else{
                    galleryGiff =false;
                }
                image_present = true;
                imageBar.setVisibility(View.VISIBLE);
                Utils.setImageWithBarHeight(this, Constants.stock_url, promotion_image, imageBar, Math.round(getResources().getDimension(R.dimen.viewpager_height)), Math.round(getResources().getDimension(R.dimen.viewpager_height)));
                image_status_text.setVisibility(View.GONE);
                image_processing = false;
                image_upload = true;
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Sorry! Please try again", Toast.LENGTH_SHORT).show();
                // A failure here closes the screen after the toast, unlike the collage and blog
                // branches, which only print it.
                finish();
            }

        } else if (fromGIPHY || fromTENOR || fromGFYCAT) {
            try {
                ((Textview_Proximanova_Heading) findViewById(R.id.pageTittle)).setText("SHARE YOUR GIF");
                sharedText = "Your GIF will be shared on ";
                Constants.stock_url = galleryURL;
                if(Constants.stock_url.contains("gif")){
                    galleryGiff =true;
                }else{
                    galleryGiff =false;
                }
                image_present = true;
                image_layout.setVisibility(View.GONE);
                giphy_layout.setVisibility(View.VISIBLE);
                giphyBar.setVisibility(View.VISIBLE);
                // A separate thumbnail URL, when one was stored in Constants.gif_thumb_url, is
                // shown instead of the full media.
                if(Constants.gif_thumb_url!=null && Constants.gif_thumb_url.length()>0){
                    Utils.setGiphyWithBarHeight(this, Constants.gif_thumb_url, giphy_image, giphyBar);
                }else{
                    Utils.setGiphyWithBarHeight(this, Constants.stock_url, giphy_image, giphyBar);
                }
                image_status_text.setVisibility(View.GONE);
                image_processing = false;
                image_upload = true;
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Sorry! Please try again", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else if (fromPhoneGallery) {
            try {
                // The local picture is decoded, previewed at the fixed height with its aspect
                // ratio kept and uploaded as type "2" like a collage; any failure shows a toast
                // and closes the screen.
                Bitmap bitmap = Utils.getImageFile(this, galleryURL, true);
                int width = (bitmap.getWidth() * Utils.dpToPx(this, Math.round(getResources().getDimension(R.dimen.viewpager_height)))) / bitmap.getHeight();
                promotion_image.getLayoutParams().height = Utils.dpToPx(this, Math.round(getResources().getDimension(R.dimen.viewpager_height)));
                promotion_image.getLayoutParams().width = width;
                promotion_image.setImageBitmap(bitmap);
                uploadBar.setVisibility(View.VISIBLE);
                image_present = true;
                String[] extension = galleryURL.split("\\.");
                getImageURL(extension[extension.length - 1], galleryURL, Integer.toString(2));
                if (image_status_text.getVisibility() == View.VISIBLE) {
                    image_status_text.setVisibility(View.GONE);
                }
                galleryGiff =false;
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Sorry! Please try again", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else if (fromVideoGallery) {
            ((Textview_Proximanova_Heading) findViewById(R.id.pageTittle)).setText("SHARE YOUR VIDEO");
            sharedText = "Your Video will be shared on ";
            image_present = true;
            Constants.frmGalleryVideo = true;
            product_layout.setVisibility(View.GONE);
            video_layout.setVisibility(View.VISIBLE);
            videoViewBar.setVisibility(View.VISIBLE);
            Log.d("Video", "_" + galleryURL);
            video_play_url = galleryURL;
            // The local video plays at once and uploads at the same time. The share button stays
            // disabled and grey until setProgressToBar sees 100.
            initializePlayer(galleryURL,false);

            String[] extension = galleryURL.split("\\.");
            getImageURL(extension[extension.length - 1], galleryURL, Integer.toString(6));
            upload_videoText.setVisibility(View.VISIBLE);
            editShare.setEnabled(false);
            editShare.setBackgroundColor(getResources().getColor(R.color.gray_disable));
        }else if(fromVideo || fromProfessionalVideo || fromEvnelioGalleryVideo){
            // Existing videos need both a URL and an id already stored in Constants. They are not
            // uploaded again, and the stored id becomes stock_id. If either is missing the screen
            // is left.
            if(Constants.TitbitVideoUrl != null && Constants.TitbitVideoUrl.length()>0 && Constants.VideoSId != null && Constants.VideoSId.length() > 0){
                ((Textview_Proximanova_Heading) findViewById(R.id.pageTittle)).setText("SHARE YOUR VIDEO");
                sharedText = "Your Video will be shared on ";
                image_present = true;
                videoShout = true;
                product_layout.setVisibility(View.GONE);
                uploadBar.setVisibility(View.GONE);
                video_layout.setVisibility(View.VISIBLE);
                videoViewBar.setVisibility(View.VISIBLE);
                Constants.stock_id = Constants.VideoSId;
                Constants.stock_url = Constants.TitbitVideoUrl;
                Log.d("Video", "_" + Constants.TitbitVideoUrl);
                video_play_url = Constants.stock_url;
                initializePlayer(Constants.stock_url,false);
            }else{
                sendToHomePage();
            }
        } else if (fromReviews || fromEvnelioGalleryReview) {
            try {
                ((Textview_Proximanova_Heading) findViewById(R.id.pageTittle)).setText("SHARE YOUR REVIEW");
                sharedText = "Your Review will be shared on ";
                Constants.titbit_type = "Review";
                Bitmap bitmap;
                Constants.frmReview = true;
                // Same split as the collage branch. A gallery review is shown from its URL and
                // counted as fromReviews; a fresh review is decoded from Constants.COLLAGE_FILE
                // and uploaded with type "10".
                if(fromEvnelioGalleryReview){
                    Constants.stock_url = galleryURL;
                    fromReviews = true;
                    Constants.frmReview = false;
                    image_present = true;
                    imageBar.setVisibility(View.VISIBLE);
                    Utils.setImageWithBarHeight(this, Constants.stock_url, promotion_image, imageBar, Math.round(getResources().getDimension(R.dimen.viewpager_height)), Math.round(getResources().getDimension(R.dimen.viewpager_height)));
                    image_status_text.setVisibility(View.GONE);
                    image_processing = false;
                    image_upload = true;
                }else{
                    String file_url = Utils.getPath(ShoutOutActivity.this, Uri.fromFile(Constants.COLLAGE_FILE));
                    bitmap = Utils.decodeUri(Uri.fromFile(Constants.COLLAGE_FILE), this, true);
                    int width = (bitmap.getWidth() * Utils.dpToPx(this, Math.round(getResources().getDimension(R.dimen.viewpager_height)))) / bitmap.getHeight();
                    promotion_image.getLayoutParams().height = Utils.dpToPx(this, Math.round(getResources().getDimension(R.dimen.viewpager_height)));
                    promotion_image.getLayoutParams().width = width;
                    promotion_image.setImageBitmap(bitmap);
                    image_present = true;
                    uploadBar.setVisibility(View.VISIBLE);
                    String[] extension = file_url.split("\\.");
                    getImageURL(extension[extension.length - 1], file_url, Integer.toString(10));
                    if (image_status_text.getVisibility() == View.VISIBLE) {
                        image_status_text.setVisibility(View.GONE);
                    }
                }
            } catch (OutOfMemoryError ex) {
                Toast.makeText(this, "Try again Later", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The channel row stays hidden until setRemainingWork builds it, which happens only after
        // any template request returns.
        channelLayout.setVisibility(View.GONE);
        // Chooses where the preview texts come from. A blog item with an id loads the blog
        // template. A collage from exactly one selected product, not via upload, loads that
        // product's template, as does a single GIF or video using Constants.shoutout_giff_single.
        // Everything else has no template and builds the channel list at once. The gallery collage
        // branch set fromCollage, so it can also reach the product template.
        if (Constants.fromBlog && Constants.selectedItemObject != null && Constants.selectedItemObject.getProduct_id() != null) {
            getBlogTemplate();
        }else  if ((fromCollage || fromCollageX) && Constants.selectedProductIds.size() == 1 && !ViaUploadImage) {
            getProductTemplate(Constants.selectedProductIds.get(0));
        }else  if ((fromGiff && giffSingle) || (fromVideo && videoSingle) || (fromProfessionalVideo && ProfessionalVideoSingle)) {
            getProductTemplate(Constants.shoutout_giff_single);
        } else {
            setInitialValues(false,false);
        }
    }


    /**
     * Builds the player only when none exists, so the calls from onCreate, onStart and onResume
     * create a single player. It restores the play flag and position saved by releasePlayer, loops
     * when gif is true and shows the buffering bar until the listener sees the ready state.
     */
    private void initializePlayer(String videoUrl , boolean gif) {
        if (player == null) {
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);
            player = new ExoPlayer.Builder(this)
                    .setTrackSelector(trackSelector)
                    .build();
            playerView.setPlayer(player);
            MediaItem mediaItem = MediaItem.fromUri(videoUrl);
            player.setMediaItem(mediaItem);
            player.setPlayWhenReady(playWhenReady);
            if(gif){player.setRepeatMode(Player.REPEAT_MODE_ONE);}
            // currentWindow and playbackPosition are 0 on the first start, so playback begins at
            // the start of the item.
            player.seekTo(currentWindow, playbackPosition);
            player.addListener(playbackStateListener);
            videoViewBar.setVisibility(View.VISIBLE);
            player.prepare();
            if (playWhenReady) {
                player.play();
            }
        }
    }

    /**
     * Loads galleryURL into the main image with Glide and retries from the error callback until
     * four attempts have been made. gifTry goes 1, 2, 3, 4, and the fifth call does nothing,
     * leaving the error drawable in place. Returning false from both callbacks lets Glide apply
     * the image or error drawable itself.
     */
    private void loadGifAdain() {
        if (gifTry < 4) {
            imageBar.setVisibility(View.VISIBLE);
            gifTry++;
            Glide.with(this).load(galleryURL).placeholder(R.drawable.ic_launcher).error(R.drawable.no_image_found)
                    .override(Math.round(getResources().getDimension(R.dimen.viewpager_height)), Math.round(getResources().getDimension(R.dimen.viewpager_height))).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    if(imageBar != null && imageBar.getVisibility()==View.VISIBLE) {
                        imageBar.setVisibility(View.GONE);
                    }
                    loadGifAdain();
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable drawable, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    if(imageBar != null && imageBar.getVisibility()==View.VISIBLE) {
                        imageBar.setVisibility(View.GONE);
                    }
                    return false;
                }
            }).into(promotion_image);
        }
    }

    /**
     * Asks the server for per-channel preview texts for the given id while a blocking wait dialog
     * shows. On success it fills Constants.product_preview and calls setInitialValues(false,
     * true), which copies the texts into the channel entries. Replies that arrive while the screen
     * is hidden are handed to pendingTemplateReply and replayed from onResume.
     */
    private void getProductTemplate(String channel_code) {
        showProgressDialog(getResources().getString(R.string.wait));
        RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getProductTemplate(channel_code, "1", myPreference.getAuthorisationToken(), "titbit").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                // holdIf receives a lambda that calls this same callback again with the same call
                // and response. onResume sets activityVisible before release, so on replay the
                // condition passed here is false.
                if (pendingTemplateReply.holdIf(!activityVisible, () -> onResponse(call, response))) {
                    return;
                }
                if (response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        // A reply that arrives while the screen is not in the foreground is held
                        // until onResume and applied there.
                        if (activityVisible) {
                            JSONObject jsonRootObject = new JSONObject(result);
                            // error_code 0 means success, and any other value shows the server's
                            // error_message; the wait dialog is dismissed in both cases.
                            int error_code = jsonRootObject.getInt("error_code");
                            progressDialog.dismiss();
                            if (error_code == 0) {
                                // Earlier previews are cleared first, so only this reply's texts
                                // remain for setInitialValues.
                                Constants.product_preview.clear();
                                JSONObject jsonObject = jsonRootObject.getJSONObject("response_data");
                                JSONObject previews = jsonObject.optJSONObject("previews");
                                // A non-empty url becomes the shop link that setInitialValues
                                // gives Facebook page, Pinterest and Tumblr in product mode.
                                String url = jsonObject.optString("url","");
                                if(url != null && url.length()>0){
                                    Constants.shoutout_product_url = url;
                                }
                                JSONObject fb = previews.optJSONObject("facebook_page");
                                JSONObject twtr = previews.optJSONObject("twitter");
                                JSONObject pintrst = previews.optJSONObject("pinterest");
                                JSONObject instgrm = previews.optJSONObject("instagram");
                                JSONObject tmblr = previews.optJSONObject("tumblr");
                                JSONObject youtube = previews.optJSONObject("youtube");
                                JSONObject tiktok = previews.optJSONObject("tiktok");

                                // Only the null check decides here, because the text of any
                                // JSONObject is at least "{}". Each field is copied only when
                                // non-empty, so a missing key leaves that field unset on the
                                // preview.
                                if (fb != null && fb.toString().length() > 0) {
                                    ProductPreviewDetail productPreviewDetail = new ProductPreviewDetail();
                                    String promotionText = fb.optString("promotional_text");
                                    String tittle = fb.optString("title");
                                    String imgCaption = fb.optString("image_caption");
                                    productPreviewDetail.setChannel_code("facebook_page");
                                    if (tittle != null && tittle.length() > 0) {
                                        productPreviewDetail.setProduct_name(tittle);
                                    }
                                    if (promotionText != null && promotionText.length() > 0) {
                                        productPreviewDetail.setProduct_promotionalLine(promotionText);
                                    }

                                    if (imgCaption != null && imgCaption.length() > 0) {
                                        productPreviewDetail.setImage_caption(imgCaption);
                                    }
                                    Constants.product_preview.add(productPreviewDetail);
                                }
                                if (twtr != null && twtr.toString().length() > 0) {
                                    ProductPreviewDetail productPreviewDetail = new ProductPreviewDetail();
                                    String promotionText = twtr.optString("promotional_text");
                                    String imgCaption = twtr.optString("image_caption");

                                    productPreviewDetail.setChannel_code("twitter");
                                    if (promotionText != null && promotionText.length() > 0) {
                                        productPreviewDetail.setProduct_promotionalLine(promotionText);
                                    }

                                    if (imgCaption != null && imgCaption.length() > 0) {
                                        productPreviewDetail.setImage_caption(imgCaption);
                                    }
                                    Constants.product_preview.add(productPreviewDetail);
                                }

                                if (pintrst != null && pintrst.toString().length() > 0) {
                                    ProductPreviewDetail productPreviewDetail = new ProductPreviewDetail();
                                    String promotionText = pintrst.optString("promotional_text");
                                    String tittle = pintrst.optString("title");

                                    productPreviewDetail.setChannel_code("pinterest");
                                    if (tittle != null && tittle.length() > 0) {
                                        productPreviewDetail.setProduct_name(tittle);
                                    }
                                    if (promotionText != null && promotionText.length() > 0) {
                                        productPreviewDetail.setProduct_promotionalLine(promotionText);
                                    }

                                    Constants.product_preview.add(productPreviewDetail);
                                }

                                if (youtube != null && youtube.toString().length() > 0) {
                                    ProductPreviewDetail productPreviewDetail = new ProductPreviewDetail();
                                    String promotionText = youtube.optString("promotional_text");
                                    String tittle = youtube.optString("title");
                                    String hashTag = youtube.optString("hashtags");

                                    productPreviewDetail.setChannel_code("youtube");
                                    if (tittle != null && tittle.length() > 0) {
                                        productPreviewDetail.setProduct_name(tittle);
                                    }
                                    if (promotionText != null && promotionText.length() > 0) {
                                        productPreviewDetail.setProduct_promotionalLine(promotionText);
                                    }
                                    // YouTube and Tumblr always get a hashtag value, "" when the
                                    // reply has none.
                                    if (hashTag != null && hashTag.length() > 0) {
                                        productPreviewDetail.setProdct_hashtag(hashTag);
                                    }else{
                                        productPreviewDetail.setProdct_hashtag("");
                                    }

                                    Constants.product_preview.add(productPreviewDetail);
                                }

                                if (tmblr != null && tmblr.toString().length() > 0) {
                                    ProductPreviewDetail productPreviewDetail = new ProductPreviewDetail();
                                    String promotionText = tmblr.optString("promotional_text");
                                    String tittle = tmblr.optString("title");
                                    String imageCaption = tmblr.optString("image_caption");
                                    String hashTag = tmblr.optString("hashtags");

                                    productPreviewDetail.setChannel_code("tumblr");
                                    if (tittle != null && tittle.length() > 0) {
                                        productPreviewDetail.setProduct_name(tittle);
                                    }
                                    if (promotionText != null && promotionText.length() > 0) {
                                        productPreviewDetail.setProduct_promotionalLine(promotionText);
                                    }
                                    if (imageCaption != null && imageCaption.length() > 0) {
                                        productPreviewDetail.setImage_caption(imageCaption);
                                    }
                                    if (hashTag != null && hashTag.length() > 0) {
                                        productPreviewDetail.setProdct_hashtag(hashTag);
                                    }else{
                                        productPreviewDetail.setProdct_hashtag("");
                                    }
                                    Constants.product_preview.add(productPreviewDetail);
                                }

                                // Instagram and TikTok previews carry only the promotional text.
                                if (instgrm != null && instgrm.toString().length() > 0) {
                                    ProductPreviewDetail productPreviewDetail = new ProductPreviewDetail();
                                    productPreviewDetail.setChannel_code("instagram");
                                    String promotionText = instgrm.optString("promotional_text");
                                    if (promotionText != null && promotionText.length() > 0) {
                                        productPreviewDetail.setProduct_promotionalLine(promotionText);
                                    }
                                    Constants.product_preview.add(productPreviewDetail);
                                }
                                if (tiktok != null && tiktok.toString().length() > 0) {
                                    ProductPreviewDetail productPreviewDetail = new ProductPreviewDetail();
                                    productPreviewDetail.setChannel_code("tiktok");
                                    String promotionText = tiktok.optString("promotional_text");
                                    if (promotionText != null && promotionText.length() > 0) {
                                        productPreviewDetail.setProduct_promotionalLine(promotionText);
                                    }
                                    Constants.product_preview.add(productPreviewDetail);
                                }

                                // fromProduct = true makes setInitialValues copy these texts and
                                // the product url into the channel entries.
                                setInitialValues(false,true);
                            } else {
                                String error_msg = jsonRootObject.getString("error_message");
                                showCstmDialog(error_msg);
                            }
                        }
                    } catch (Exception e) {
                        // Parse failures are reported to Crashlytics, logged and shown as the
                        // no-network warning.
                        FirebaseCrashlytics.getInstance().recordException(e);
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                        progressDialog.dismiss();
                        showCstmDialog(getResources().getString(R.string.warnning_no_network));
                    }
                } else {
                    // An unsuccessful HTTP status on a visible screen closes the wait dialog and
                    // shows the no-network warning.
                    if (activityVisible) {
                        progressDialog.dismiss();
                        showCstmDialog(getResources().getString(R.string.warnning_no_network));
                    }
                }
            }

            // Transport failures are held the same way and reported as no network once the screen
            // is visible.
            @Override
            public void onFailure(final Call<ResponseBody> call, final Throwable t) {
                if (pendingTemplateReply.holdIf(!activityVisible, () -> onFailure(call, t))) {
                    return;
                }
                if (activityVisible) {
                    progressDialog.dismiss();
                    showCstmDialog(getResources().getString(R.string.warnning_no_network));
                }
            }
        });
    }

    /**
     * Blog counterpart of getProductTemplate. It sends Constants.blog_post_id, reads only Facebook
     * page, Twitter, Pinterest, Tumblr and Instagram previews, and ends with
     * setInitialValues(true, false), which takes shop links from the blog item itself. Parse
     * errors here are logged but not sent to Crashlytics.
     */
    private void getBlogTemplate() {
        // blog_post_id was set from the selected item in onCreate before this request.
        Log.d("PARAM", "_" + Constants.blog_post_id);
        showProgressDialog(getResources().getString(R.string.wait));
        RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getBlogTemplate(Constants.blog_post_id, "1", myPreference.getAuthorisationToken(), Integer.toString(1)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                if (pendingTemplateReply.holdIf(!activityVisible, () -> onResponse(call, response))) {
                    return;
                }
                if (response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        if (activityVisible) {
                            JSONObject jsonRootObject = new JSONObject(result);
                            int error_code = jsonRootObject.getInt("error_code");
                            progressDialog.dismiss();
                            if (error_code == 0) {
                                Constants.product_preview.clear();
                                JSONObject jsonObject = jsonRootObject.getJSONObject("response_data");
                                JSONObject previews = jsonObject.optJSONObject("previews");
                                JSONObject fb = previews.optJSONObject("facebook_page");
                                JSONObject twtr = previews.optJSONObject("twitter");
                                JSONObject pintrst = previews.optJSONObject("pinterest");
                                JSONObject instgrm = previews.optJSONObject("instagram");
                                JSONObject tmblr = previews.optJSONObject("tumblr");
                                if (fb != null && fb.toString().length() > 0) {
                                    ProductPreviewDetail productPreviewDetail = new ProductPreviewDetail();
                                    String promotionText = fb.optString("promotional_text");
                                    String tittle = fb.optString("title");
                                    String imgCaption = fb.optString("image_caption");
                                    productPreviewDetail.setChannel_code("facebook_page");
                                    if (tittle != null && tittle.length() > 0) {
                                        productPreviewDetail.setProduct_name(tittle);
                                    }
                                    if (promotionText != null && promotionText.length() > 0) {
                                        productPreviewDetail.setProduct_promotionalLine(promotionText);
                                    }

                                    if (imgCaption != null && imgCaption.length() > 0) {
                                        productPreviewDetail.setImage_caption(imgCaption);
                                    }
                                    Constants.product_preview.add(productPreviewDetail);
                                }
                                if (twtr != null && twtr.toString().length() > 0) {
                                    ProductPreviewDetail productPreviewDetail = new ProductPreviewDetail();
                                    String promotionText = twtr.optString("promotional_text");
                                    String imgCaption = twtr.optString("image_caption");
                                    productPreviewDetail.setChannel_code("twitter");
                                    if (promotionText != null && promotionText.length() > 0) {
                                        productPreviewDetail.setProduct_promotionalLine(promotionText);
                                    }

                                    if (imgCaption != null && imgCaption.length() > 0) {
                                        productPreviewDetail.setImage_caption(imgCaption);
                                    }
                                    Constants.product_preview.add(productPreviewDetail);
                                }
                                if (pintrst != null && pintrst.toString().length() > 0) {
                                    ProductPreviewDetail productPreviewDetail = new ProductPreviewDetail();
                                    String promotionText = pintrst.optString("promotional_text");
                                    String tittle = pintrst.optString("title");
                                    productPreviewDetail.setChannel_code("pinterest");
                                    if (tittle != null && tittle.length() > 0) {
                                        productPreviewDetail.setProduct_name(tittle);
                                    }
                                    if (promotionText != null && promotionText.length() > 0) {
                                        productPreviewDetail.setProduct_promotionalLine(promotionText);
                                    }
                                    Constants.product_preview.add(productPreviewDetail);
                                }

                                if (tmblr != null && tmblr.toString().length() > 0) {
                                    ProductPreviewDetail productPreviewDetail = new ProductPreviewDetail();
                                    String promotionText = tmblr.optString("promotional_text");
                                    String tittle = tmblr.optString("title");
                                    String imgCaption = tmblr.optString("image_caption");
                                    String hashTag = tmblr.optString("hashtags");
                                    productPreviewDetail.setChannel_code("tumblr");
                                    if (tittle != null && tittle.length() > 0) {
                                        productPreviewDetail.setProduct_name(tittle);
                                    }
                                    if (promotionText != null && promotionText.length() > 0) {
                                        productPreviewDetail.setProduct_promotionalLine(promotionText);
                                    }

                                    if (imgCaption != null && imgCaption.length() > 0) {
                                        productPreviewDetail.setImage_caption(imgCaption);
                                    }
                                    if (hashTag != null && hashTag.length() > 0) {
                                        productPreviewDetail.setProdct_hashtag(hashTag);
                                    }else{
                                        productPreviewDetail.setProdct_hashtag("");
                                    }
                                    Constants.product_preview.add(productPreviewDetail);
                                }

                                if (instgrm != null && instgrm.toString().length() > 0) {
                                    ProductPreviewDetail productPreviewDetail = new ProductPreviewDetail();
                                    productPreviewDetail.setChannel_code("instagram");
                                    String promotionText = instgrm.optString("promotional_text");
                                    if (promotionText != null && promotionText.length() > 0) {
                                        productPreviewDetail.setProduct_promotionalLine(promotionText);
                                    }
                                    Constants.product_preview.add(productPreviewDetail);
                                }

                                // fromBlog = true makes setInitialValues use these texts and the
                                // blog item's url.
                                setInitialValues(true,false);
                            } else {
                                String error_msg = jsonRootObject.getString("error_message");
                                showCstmDialog(error_msg);
                            }
                        }
                    } catch (Exception e) {
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                        progressDialog.dismiss();
                        showCstmDialog(getResources().getString(R.string.warnning_no_network));
                    }
                } else {
                    if (activityVisible) {
                        progressDialog.dismiss();
                        showCstmDialog(getResources().getString(R.string.warnning_no_network));
                    }
                }
            }

            @Override
            public void onFailure(final Call<ResponseBody> call, final Throwable t) {
                if (pendingTemplateReply.holdIf(!activityVisible, () -> onFailure(call, t))) {
                    return;
                }
                if (activityVisible) {
                    progressDialog.dismiss();
                    showCstmDialog(getResources().getString(R.string.warnning_no_network));
                }
            }
        });
    }

    /**
     * Rebuilds Constants.shout_post_product_array with one entry per channel code that is in
     * Constants.channelLIVE and has accounts. The first account becomes the selected handle, and
     * every account is listed as a choice. Each detail starts from fixed defaults, then gets
     * channel-specific parts: video limit checks, template texts when fromBlog or fromProduct is
     * set, saved collection choices, shop links and rolling repeat settings. The list is then
     * sorted and drawn by setRemainingWork.
     */
    private void setInitialValues(boolean fromBlog,boolean fromProduct) {
        Constants.shout_post_product_array = new ArrayList<>();
        for(String channels : Constants.multi_chanl_avalabl_post.keySet()) {
            if (Arrays.asList(Constants.channelLIVE).contains(channels)) {
                ArrayList<AvailableChannelToPost> accountHandles = Constants.multi_chanl_avalabl_post.get(channels);
                if (accountHandles != null && accountHandles.size() > 0) {
                    // Index 0 is the first account in the order sorted in onCreate.
                    AvailableChannelToPost channel = accountHandles.get(0);
                    String nameOfChannel = channel.getNameOfChannel();
                    Integer rank = channel.getRank();
                    String profileChannelId = channel.getProfileChannelId();
                    String apiType = channel.getApiType();
                    ShoutPostProduct shoutPostProduct = new ShoutPostProduct();
                    ShoutProductDetail shoutProductDetail = new ShoutProductDetail();
                    shoutProductDetail.setAccount_handle_selected(profileChannelId);
                    shoutProductDetail.setApi_type(apiType);
                    // Defaults are no repeat, product_moretime 3600, the literal "date" and "time"
                    // in the user's timezone, posting on and scheduling off. Rolling settings
                    // replace the repeat values, and fetchTikTokDetails fills the TikTok
                    // interaction switches, which start disabled and not allowed.
                    shoutProductDetail.setProduct_repeat(0);
                    shoutProductDetail.setType(1);
                    shoutProductDetail.setProduct_moretime(3600);
                    shoutProductDetail.setShowRolling(false);
                    shoutProductDetail.setRollingEvery(null);
                    shoutProductDetail.setRollingTimes(null);
                    shoutProductDetail.setLast_schedule_date("");
                    shoutProductDetail.setLast_schedule_time("");
                    shoutProductDetail.setLast_schedule_timezone(myPreference.getuserTimezone());
                    shoutProductDetail.setProduct_schedule_date("date");
                    shoutProductDetail.setProduct_schedule_time("time");
                    shoutProductDetail.setProduct_schedule_timezone(myPreference.getuserTimezone());
                    shoutProductDetail.setProduct_toschedule(false);
                    shoutProductDetail.setProduct_toPost(true);
                    shoutProductDetail.setPostVideoAsReel(channel.getPostVideoAsReel());
                    shoutProductDetail.setProductPostAsImage(channel.getPostAsImage());
                    shoutProductDetail.setAllowMultipleCollectionPost(channel.getAllowMultipleCollectionPost());
                    shoutProductDetail.setDependentForVideo(channel.getDependentForVideo());
                    shoutProductDetail.setProduct_promotionalLine("");
                    shoutProductDetail.setImage_caption("");
                    shoutProductDetail.setShop_url("");
                    shoutProductDetail.setSelected_privacy_level("");
                    shoutProductDetail.setComment_disabled(true);
                    shoutProductDetail.setDuet_disabled(true);
                    shoutProductDetail.setStitch_disabled(true);
                    shoutProductDetail.setComment_allowed(false);
                    shoutProductDetail.setDuet_allowed(false);
                    shoutProductDetail.setStitch_allowed(false);
                    shoutProductDetail.setAllow_organic_content(false);
                    shoutProductDetail.setAllow_brand_content(false);
                    shoutProductDetail.setCollection_selected(new ArrayList<String>());
                    shoutProductDetail.setCategory_selected(new ArrayList<String>());
                    shoutProductDetail.setTag_selected(new ArrayList<>());
                    shoutProductDetail.setPrivacy_level_options(new HashMap<>());
                    shoutProductDetail.setProduct_channel_rank(rank);
                    shoutProductDetail.setProduct_channel("" + channels);
                    shoutProductDetail.setChannel_name("" + nameOfChannel);
                    if (channels.contentEquals("instagram")) {
                        // In video gallery mode, Instagram starts switched off when the clip is
                        // over 60 s.
                        if (fromVideoGallery && checkUploadVideoCondition(true, false, false, false, false)) {
                            shoutProductDetail.setProduct_toPost(false);
                        }
                        if(fromBlog || fromProduct){
                            for (int k = 0; k < Constants.product_preview.size(); k++) {
                                if (Constants.product_preview.get(k).getChannel_code().contentEquals("instagram")) {
                                    shoutProductDetail.setProduct_promotionalLine("" + Constants.product_preview.get(k).getProduct_promotionalLine());
                                    break;
                                }
                            }
                        }
                        // Only Instagram accounts on the Instagram Graph API take a saved account
                        // from channel_collection, using the first entry that matches the profile
                        // channel id.
                        if (apiType != null && apiType.length() > 0 && apiType.contentEquals("Instagram Graph API")) {
                            for (int i = 0; i < Constants.channel_collection.size(); i++) {
                                if (Constants.channel_collection.get(i).getProfileChannelId().contentEquals(profileChannelId)) {
                                    shoutProductDetail.getCollection_selected().add(Constants.channel_collection.get(i).getSelected_account());
                                    break;
                                }
                            }
                        }
                        // Rolling settings are stored JSON per channel, with separate keys for
                        // video modes. Rolling is turned on only when the stored config has status
                        // true and non-null every and times values. The selected time count then
                        // becomes product_repeat and the selected interval product_moretime,
                        // replacing 0 and 3600. With nothing stored, the defaults stay.
                        String instagram_product_rolling = Utils.getStoredString(this, "instagram_shout_rolling");
                        if (fromVideo || fromVideoGallery || fromProfessionalVideo || fromEvnelioGalleryVideo) {
                            instagram_product_rolling = Utils.getStoredString(this, "instagram_video_rolling");
                        }
                        if(instagram_product_rolling!=null){
                            Gson gson = new Gson();
                            RollingChannelConfig rollingChannelConfig = gson.fromJson(instagram_product_rolling,  RollingChannelConfig.class);
                            if(rollingChannelConfig.getStatus() && rollingChannelConfig.getConfig() != null && rollingChannelConfig.getConfig().getEvery()!=null && rollingChannelConfig.getConfig().getTimes()!=null ){
                                shoutProductDetail.setShowRolling(true);
                                shoutProductDetail.setProduct_repeat(rollingChannelConfig.getSelectedTime());
                                shoutProductDetail.setProduct_moretime(rollingChannelConfig.getSelectedEvery());
                                shoutProductDetail.setRollingEvery(rollingChannelConfig.getConfig().getEvery());
                                shoutProductDetail.setRollingTimes(rollingChannelConfig.getConfig().getTimes());
                            }
                        }
                    } else if (channels.contentEquals("facebook_page")) {
                        if (fromVideoGallery && checkUploadVideoCondition(false, false, false, true, false)) {
                            shoutProductDetail.setProduct_toPost(false);
                        }
                        for (int i = 0; i < Constants.channel_collection.size(); i++) {
                            if (Constants.channel_collection.get(i).getProfileChannelId().contentEquals(profileChannelId)) {
                                shoutProductDetail.getCollection_selected().add(Constants.channel_collection.get(i).getSelected_collection());
                                break;
                            }
                        }

                        // Facebook page takes the promotional text and image caption from the
                        // template, and its shop link from the blog item or the product url.
                        if (fromBlog) {
                            for (int k = 0; k < Constants.product_preview.size(); k++) {
                                if (Constants.product_preview.get(k).getChannel_code().contentEquals("facebook_page")) {
                                    shoutProductDetail.setProduct_promotionalLine("" + Constants.product_preview.get(k).getProduct_promotionalLine());
                                    shoutProductDetail.setImage_caption("" + Constants.product_preview.get(k).getImage_caption());
                                    break;
                                }
                            }
                            shoutProductDetail.setShop_url(Constants.selectedItemObject.getUrl());
                        }else if (fromProduct) {
                            for (int k = 0; k < Constants.product_preview.size(); k++) {
                                if (Constants.product_preview.get(k).getChannel_code().contentEquals("facebook_page")) {
                                    shoutProductDetail.setProduct_promotionalLine("" + Constants.product_preview.get(k).getProduct_promotionalLine());
                                    shoutProductDetail.setImage_caption("" + Constants.product_preview.get(k).getImage_caption());
                                    break;
                                }
                            }
                            shoutProductDetail.setShop_url(Constants.shoutout_product_url);
                        }
                        String fb_product_rolling = Utils.getStoredString(this, "fbpage_shout_rolling");
                        if (fromVideo || fromVideoGallery || fromProfessionalVideo || fromEvnelioGalleryVideo) {
                            fb_product_rolling = Utils.getStoredString(this, "fbpage_video_rolling");
                        }
                        if(fb_product_rolling!=null){
                            Gson gson = new Gson();
                            RollingChannelConfig rollingChannelConfig = gson.fromJson(fb_product_rolling,  RollingChannelConfig.class);
                            if(rollingChannelConfig.getStatus() && rollingChannelConfig.getConfig() != null && rollingChannelConfig.getConfig().getEvery()!=null && rollingChannelConfig.getConfig().getTimes()!=null ){
                                shoutProductDetail.setShowRolling(true);
                                shoutProductDetail.setProduct_repeat(rollingChannelConfig.getSelectedTime());
                                shoutProductDetail.setProduct_moretime(rollingChannelConfig.getSelectedEvery());
                                shoutProductDetail.setRollingEvery(rollingChannelConfig.getConfig().getEvery());
                                shoutProductDetail.setRollingTimes(rollingChannelConfig.getConfig().getTimes());
                            }
                        }
                    } else if (channels.contentEquals("pinterest")) {
                        // Every matching channel_collection entry adds its board and section,
                        // "None" when there is no section; this loop does not stop at the first
                        // match.
                        for (int i = 0; i < Constants.channel_collection.size(); i++) {
                            if (Constants.channel_collection.get(i).getProfileChannelId().contentEquals(profileChannelId)) {
                                shoutProductDetail.getCollection_selected().add(Constants.channel_collection.get(i).getSelected_board());
                                if (Constants.channel_collection.get(i).getSelected_section() != null && Constants.channel_collection.get(i).getSelected_section().length()>0) {
                                    shoutProductDetail.getCategory_selected().add(Constants.channel_collection.get(i).getSelected_section());
                                }else{
                                    shoutProductDetail.getCategory_selected().add("None");
                                }
                            }
                        }
                        if (fromBlog) {
                            for (int k = 0; k < Constants.product_preview.size(); k++) {
                                if (Constants.product_preview.get(k).getChannel_code().contentEquals("pinterest")) {
                                    shoutProductDetail.setProduct_name("" + Constants.product_preview.get(k).getProduct_name());
                                    shoutProductDetail.setProduct_promotionalLine("" + Constants.product_preview.get(k).getProduct_promotionalLine());
                                    break;
                                }
                            }
                            shoutProductDetail.setShop_url(Constants.selectedItemObject.getUrl());
                        }else if (fromProduct) {
                            for (int k = 0; k < Constants.product_preview.size(); k++) {
                                if (Constants.product_preview.get(k).getChannel_code().contentEquals("pinterest")) {
                                    shoutProductDetail.setProduct_name("" + Constants.product_preview.get(k).getProduct_name());
                                    shoutProductDetail.setProduct_promotionalLine("" + Constants.product_preview.get(k).getProduct_promotionalLine());
                                    break;
                                }
                            }
                            shoutProductDetail.setShop_url(Constants.shoutout_product_url);
                        }
                        String pinterest_product_rolling = Utils.getStoredString(this, "pinterest_shout_rolling");
                        // Pinterest never takes rolling settings when sharing video.
                        if (fromVideo || fromVideoGallery || fromProfessionalVideo || fromEvnelioGalleryVideo) {
                            pinterest_product_rolling = null;
                        }
                        if(pinterest_product_rolling!=null){
                            Gson gson = new Gson();
                            RollingChannelConfig rollingChannelConfig = gson.fromJson(pinterest_product_rolling,  RollingChannelConfig.class);
                            if(rollingChannelConfig.getStatus() && rollingChannelConfig.getConfig() != null && rollingChannelConfig.getConfig().getEvery()!=null && rollingChannelConfig.getConfig().getTimes()!=null ){
                                shoutProductDetail.setShowRolling(true);
                                shoutProductDetail.setProduct_repeat(rollingChannelConfig.getSelectedTime());
                                shoutProductDetail.setProduct_moretime(rollingChannelConfig.getSelectedEvery());
                                shoutProductDetail.setRollingEvery(rollingChannelConfig.getConfig().getEvery());
                                shoutProductDetail.setRollingTimes(rollingChannelConfig.getConfig().getTimes());
                            }
                        }
                    }else if (channels.contentEquals("tiktok")) {
                        // In video gallery mode, TikTok starts switched off when the clip is over
                        // 180 s.
                        if (fromVideoGallery && checkUploadVideoCondition(false, false, false, false, true)) {
                            shoutProductDetail.setProduct_toPost(false);
                        }
                        if(fromBlog || fromProduct){
                            for (int k = 0; k < Constants.product_preview.size(); k++) {
                                if (Constants.product_preview.get(k).getChannel_code().contentEquals("tiktok")) {
                                    shoutProductDetail.setProduct_promotionalLine("" + Constants.product_preview.get(k).getProduct_promotionalLine());
                                    break;
                                }
                            }
                        }
                    } else if (channels.contentEquals("youtube")) {
                        // YouTube takes the collection, video category and post visibility of the
                        // first matching entry, stored in its collection, category and tag lists.
                        for (int i = 0; i < Constants.channel_collection.size(); i++) {
                            if (Constants.channel_collection.get(i).getProfileChannelId().contentEquals(profileChannelId)) {
                                shoutProductDetail.getCollection_selected().add(Constants.channel_collection.get(i).getSelected_collection());
                                shoutProductDetail.getCategory_selected().add(Constants.channel_collection.get(i).getSelected_video_category());
                                shoutProductDetail.getTag_selected().add(Constants.channel_collection.get(i).getSelected_post_visibilty());
                                break;
                            }
                        }
                        if (fromBlog || fromProduct) {
                            for (int k = 0; k < Constants.product_preview.size(); k++) {
                                if (Constants.product_preview.get(k).getChannel_code().contentEquals("youtube")) {
                                    shoutProductDetail.setProduct_name("" + Constants.product_preview.get(k).getProduct_name());
                                    shoutProductDetail.setProduct_promotionalLine("" + Constants.product_preview.get(k).getProduct_promotionalLine());
                                    String hashTag = Constants.product_preview.get(k).getProdct_hashtag();
                                    // optString turns a JSON null into the text "null", so that
                                    // text is treated as no hashtag; any other value is passed
                                    // through Utils.getHashTag.
                                    if(hashTag != null && hashTag.length()>0 && !hashTag.contentEquals("null")){
                                        hashTag = Utils.getHashTag(hashTag);
                                        shoutProductDetail.setProdct_hashtag(hashTag);
                                    }else{
                                        shoutProductDetail.setProdct_hashtag("");
                                    }
                                    break;
                                }
                            }
                        }
                    }else if (channels.contentEquals("twitter")) {
                        // In video gallery mode, Twitter starts off when the clip breaks its size,
                        // duration or resolution limit.
                        if (fromVideoGallery && checkUploadVideoCondition(false, false, true, false, false)) {
                            shoutProductDetail.setProduct_toPost(false);
                        }
                        if (fromBlog || fromProduct) {
                            for (int k = 0; k < Constants.product_preview.size(); k++) {
                                if (Constants.product_preview.get(k).getChannel_code().contentEquals("twitter")) {
                                    Log.d("Twitter","_"+Constants.product_preview.get(k).getProduct_promotionalLine());
                                    shoutProductDetail.setProduct_promotionalLine("" + Constants.product_preview.get(k).getProduct_promotionalLine());
                                    shoutProductDetail.setImage_caption("" + Constants.product_preview.get(k).getImage_caption());
                                    break;
                                }
                            }
                        }
                        String twitter_product_rolling = Utils.getStoredString(this, "twitter_shout_rolling");
                        if (fromVideo || fromVideoGallery || fromProfessionalVideo || fromEvnelioGalleryVideo) {
                            twitter_product_rolling = Utils.getStoredString(this, "twitter_video_rolling");
                        }
                        if(twitter_product_rolling!=null){
                            Gson gson = new Gson();
                            RollingChannelConfig rollingChannelConfig = gson.fromJson(twitter_product_rolling,  RollingChannelConfig.class);
                            if(rollingChannelConfig.getStatus() && rollingChannelConfig.getConfig() != null && rollingChannelConfig.getConfig().getEvery()!=null && rollingChannelConfig.getConfig().getTimes()!=null ){
                                shoutProductDetail.setShowRolling(true);
                                shoutProductDetail.setProduct_repeat(rollingChannelConfig.getSelectedTime());
                                shoutProductDetail.setProduct_moretime(rollingChannelConfig.getSelectedEvery());
                                shoutProductDetail.setRollingEvery(rollingChannelConfig.getConfig().getEvery());
                                shoutProductDetail.setRollingTimes(rollingChannelConfig.getConfig().getTimes());
                            }
                        }
                    }else if (channels.contentEquals("tumblr")) {
                        if (fromVideoGallery && checkUploadVideoCondition(false, true, false, false, false)) {
                            shoutProductDetail.setProduct_toPost(false);
                        }
                        // Every matching entry adds its blog; this loop does not stop at the first
                        // match.
                        for (int i = 0; i < Constants.channel_collection.size(); i++) {
                            if (Constants.channel_collection.get(i).getProfileChannelId().contentEquals(profileChannelId)) {
                                shoutProductDetail.getCollection_selected().add(Constants.channel_collection.get(i).getSelected_blog());
                            }
                        }
                        if (fromBlog || fromProduct) {
                            for (int k = 0; k < Constants.product_preview.size(); k++) {
                                if (Constants.product_preview.get(k).getChannel_code().contentEquals("tumblr")) {
                                    shoutProductDetail.setProduct_name("" + Constants.product_preview.get(k).getProduct_name());
                                    shoutProductDetail.setProduct_promotionalLine("" + Constants.product_preview.get(k).getProduct_promotionalLine());
                                    shoutProductDetail.setImage_caption("" + Constants.product_preview.get(k).getImage_caption());
                                    String hashTag = Constants.product_preview.get(k).getProdct_hashtag();
                                    if(hashTag != null && hashTag.length()>0 && !hashTag.contentEquals("null")){
                                        hashTag = Utils.getHashTag(hashTag);
                                        shoutProductDetail.setProdct_hashtag(hashTag);
                                    }else{
                                        shoutProductDetail.setProdct_hashtag("");
                                    }
                                    break;
                                }
                            }
                        }
                        // Tumblr's shop link starts as the user's shop URL unless shop status is
                        // 2. In blog mode it is replaced by the blog item's url, and in product
                        // mode by a non-empty product url.
                        if(myPreference.getshopStatus() != 2){
                            shoutProductDetail.setShop_url(myPreference.getshopURL());
                        }
                        if (fromBlog ) {
                            shoutProductDetail.setShop_url(Constants.selectedItemObject.getUrl());
                        }else if (fromProduct && Constants.shoutout_product_url !=null && Constants.shoutout_product_url.length()>0) {
                            shoutProductDetail.setShop_url(Constants.shoutout_product_url);
                        }
                        String tumblr_product_rolling = Utils.getStoredString(this, "tumblr_shout_rolling");
                        if (fromVideo || fromProfessionalVideo || fromVideoGallery || fromEvnelioGalleryVideo) {
                            tumblr_product_rolling = Utils.getStoredString(this, "tumblr_video_rolling");
                        }
                        if(tumblr_product_rolling!=null){
                            Gson gson = new Gson();
                            RollingChannelConfig rollingChannelConfig = gson.fromJson(tumblr_product_rolling,  RollingChannelConfig.class);
                            if(rollingChannelConfig.getStatus() && rollingChannelConfig.getConfig() != null && rollingChannelConfig.getConfig().getEvery()!=null && rollingChannelConfig.getConfig().getTimes()!=null ){
                                shoutProductDetail.setShowRolling(true);
                                shoutProductDetail.setProduct_repeat(rollingChannelConfig.getSelectedTime());
                                shoutProductDetail.setProduct_moretime(rollingChannelConfig.getSelectedEvery());
                                shoutProductDetail.setRollingEvery(rollingChannelConfig.getConfig().getEvery());
                                shoutProductDetail.setRollingTimes(rollingChannelConfig.getConfig().getTimes());
                            }
                        }
                    }
                    // The entry keeps the channel's rank for sorting, plus one PostAccountHandle
                    // per account of that channel, all marked available; updateTikTokLayout later
                    // marks rejected ones unavailable.
                    shoutPostProduct.getShoutProductDetail().add(shoutProductDetail);
                    shoutPostProduct.setRank(rank);
                    for (int i = 0; i < accountHandles.size(); i++) {
                        PostAccountHandle postAccountHandle = new PostAccountHandle();
                        postAccountHandle.setAccountHandle(accountHandles.get(i).getAccountHandle());
                        postAccountHandle.setProfileChannelId(accountHandles.get(i).getProfileChannelId());
                        postAccountHandle.setApiType(accountHandles.get(i).getApiType());
                        postAccountHandle.setPostAsImage(accountHandles.get(i).getPostAsImage());
                        postAccountHandle.setPostVideoAsReel(accountHandles.get(i).getPostVideoAsReel());
                        postAccountHandle.setDependentForVideo(accountHandles.get(i).getDependentForVideo());
                        postAccountHandle.setAccountAvailable(true);
                        shoutPostProduct.getAccount_handles().add(postAccountHandle);
                    }
                    Constants.shout_post_product_array.add(shoutPostProduct);
                }
            }
        }
        // Sorting fixes the display order, because the HashMap key order above is arbitrary; icon
        // position i then maps to list index i.
        Collections.sort(Constants.shout_post_product_array);
        setRemainingWork();
    }

    /**
     * Returns true when the local video at galleryURL breaks the limit of a flagged channel,
     * testing in a fixed order and stopping at the first hit. Twitter: 15 MB or more, over 120 s,
     * or wider than 1280 or taller than 720. Instagram: over 60 s. Tumblr: over 300 s. Facebook:
     * over 1280x720 at 30 s or more, or with either side within it at 50 s or more. TikTok: over
     * 180 s. A 70 s, 8 MB, 1280x720 clip fails Instagram but passes TikTok. If release throws, the
     * result is false.
     */
    private boolean checkUploadVideoCondition(boolean instagram, boolean tumblr, boolean twitter, boolean facebook, boolean tiktok) {
        Log.d("checkCndition","_"+instagram+"_"+tumblr+"_"+twitter+"_"+facebook+"_"+tiktok);
        boolean notAllowMultiShare = false;
        Log.d("checkCOndition","_"+galleryURL);
        File file = new File(galleryURL);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(this, Uri.fromFile(file));
        long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
        Log.d("Video", "Duration_" + duration);
        long sizeInMb = (file.length() / 1048576);
        Log.d("Video", "Size_" + sizeInMb + " Mb");
        String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        Log.d("Video","width_"+width+" height_"+height);
        try {
            retriever.release();
        } catch (IOException e) {
            return notAllowMultiShare;
        }
        if(twitter && (sizeInMb>=15 || duration>120)){
            notAllowMultiShare = true;
        }else if(twitter && width != null && height != null && (Integer.parseInt(width)>1280 || Integer.parseInt(height)>720)){
            notAllowMultiShare = true;
        }else if(instagram && duration>60){
            notAllowMultiShare = true;
        }else if(tumblr && duration>300){
            notAllowMultiShare = true;
        }else if(facebook && width != null && height != null && (Integer.parseInt(width)>1280 || Integer.parseInt(height)>720) && duration>=30){
            notAllowMultiShare = true;
        }else if(facebook && width != null && height != null && (Integer.parseInt(width)<=1280 || Integer.parseInt(height)<=720) && duration>=50){
            notAllowMultiShare = true;
        }else if(tiktok && duration>180){
            notAllowMultiShare = true;
        }
        return notAllowMultiShare;
    }

    /**
     * Draws the channel row from Constants.shout_post_product_array. It refreshes the count text,
     * shows the row and hides all ten icons. It then shows one icon per entry, bright when set to
     * post and dark otherwise. Until the user confirms it once, a tip points at the first icon,
     * except in the fromGIPHY, fromTENOR and fromGFYCAT modes.
     */
    private void setRemainingWork() {
        updateShareNetworkCountText();
        if (channelLayout.getVisibility() == View.GONE) {
            channelLayout.setVisibility(View.VISIBLE);
        }
        subImage0.setVisibility(View.INVISIBLE);
        subImage1.setVisibility(View.INVISIBLE);
        subImage2.setVisibility(View.INVISIBLE);
        subImage3.setVisibility(View.INVISIBLE);
        subImage4.setVisibility(View.INVISIBLE);
        subImage5.setVisibility(View.INVISIBLE);
        subImage6.setVisibility(View.INVISIBLE);
        subImage7.setVisibility(View.INVISIBLE);
        subImage8.setVisibility(View.INVISIBLE);
        subImage9.setVisibility(View.INVISIBLE);
        for (int i = 0; i < Constants.shout_post_product_array.size(); i++) {
            if (Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_toPost()) {
                setNineImageLayout(i, Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel());
            } else {
                setDarkImageLayout(i, Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel());
            }
        }

        if (!myPreference.getshowShareTip()) {
            if(!fromGIPHY && !fromTENOR && !fromGFYCAT){
                show_tips_view(subImage0, getResources().getString(R.string.txt_tip_share_disable));
            }
        }


    }

    /**
     * Shows the icon at position in its bright style for the given channel code. Only positions 0
     * to 6 have a case, so a higher position leaves its slot hidden.
     */
    private void setNineImageLayout(int position, String channel) {

        switch (position) {
            case 0:
                subImage0.setVisibility(View.VISIBLE);
                UIUtils.setImageLight(this, subImage0, channel);
                break;
            case 1:
                subImage1.setVisibility(View.VISIBLE);
                UIUtils.setImageLight(this, subImage1, channel);
                break;
            case 2:
                subImage2.setVisibility(View.VISIBLE);
                UIUtils.setImageLight(this, subImage2, channel);
                break;
            case 3:
                subImage3.setVisibility(View.VISIBLE);
                UIUtils.setImageLight(this, subImage3, channel);
                break;
            case 4:
                subImage4.setVisibility(View.VISIBLE);
                UIUtils.setImageLight(this, subImage4, channel);
                break;
            case 5:
                subImage5.setVisibility(View.VISIBLE);
                UIUtils.setImageLight(this, subImage5, channel);
                break;
            case 6:
                subImage6.setVisibility(View.VISIBLE);
                UIUtils.setImageLight(this, subImage6, channel);
                break;
            default:
                break;

        }
    }

    /**
     * Dark counterpart of setNineImageLayout, used for channels not set to post; it covers the
     * same 0 to 6 range.
     */
    private void setDarkImageLayout(int position, String channel) {
        switch (position) {
            case 0:
                subImage0.setVisibility(View.VISIBLE);
                UIUtils.setImageDark(this, subImage0, channel);
                break;
            case 1:
                subImage1.setVisibility(View.VISIBLE);
                UIUtils.setImageDark(this, subImage1, channel);
                break;
            case 2:
                subImage2.setVisibility(View.VISIBLE);
                UIUtils.setImageDark(this, subImage2, channel);
                break;
            case 3:
                subImage3.setVisibility(View.VISIBLE);
                UIUtils.setImageDark(this, subImage3, channel);
                break;
            case 4:
                subImage4.setVisibility(View.VISIBLE);
                UIUtils.setImageDark(this, subImage4, channel);
                break;
            case 5:
                subImage5.setVisibility(View.VISIBLE);
                UIUtils.setImageDark(this, subImage5, channel);
                break;
            case 6:
                subImage6.setVisibility(View.VISIBLE);
                UIUtils.setImageDark(this, subImage6, channel);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a coach mark on showOn and shows it after a 200 ms delay. Pressing its button stores
     * setshowShareTip(true), which setRemainingWork reads to stop showing it again.
     */
    public void show_tips_view(View showOn, String tip) {
        ShowTipsView showTipsView = new ShowTipsBuilder(ShoutOutActivity.this)
                .setTarget(showOn)
                .setDescription(tip)
                .setBackgroundColor(getResources().getColor(R.color.tips_blur_trans))
                .setDelay(200)
                .setCircleColor(getResources().getColor(R.color.swipe_to_refresh))
                .setButtonText(getResources().getString(android.R.string.ok))
                .build();
        showTipsView.setCallback(new ShowTipsViewInterface() {
            @Override
            public void gotItClicked() {
                myPreference.setshowShareTip(true);
            }
        });

        showTipsView.show(ShoutOutActivity.this);
    }

    /**
     * Exit path for the back key and the delete icon. A confirmation is asked only when media is
     * on screen, the shop status is not 2 and the mode is not fromGIPHY, fromTENOR or fromGFYCAT;
     * in every other case the screen closes at once.
     */
    private void showCancelCollageDialog() {
        if(image_present && myPreference.getshopStatus() != 2) {
            if(!fromGIPHY && !fromTENOR && !fromGFYCAT){
            CustomDialogs alert = new CustomDialogs();
            alert.showCustomDialog(ShoutOutActivity.this, "Warning", "Your Post will be lost if you exit. Are you sure you want to exit?", false, getResources().getString(R.string.ok), getResources().getString(R.string.cancel),
                    new RippleView.OnRippleCompleteListener() {
                        @Override
                        public void onComplete(RippleView rippleView) {
                            alert.dismissDialog();
                            finish();
                        }
                    });
            }else{
                finish();
            }
        }else{
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        showCancelCollageDialog();
    }

    /**
     * Validates the selection before moving on. error_ig and error_pinterest start true and turn
     * false when Instagram or Pinterest is on while Constants.stock_url is still empty, except in
     * the fromVideo and fromProfessionalVideo modes. Failures are reported in the order Instagram,
     * Pinterest, then no channel selected. With at least one channel on, TikTok goes through
     * fetchTikTokDetails first; otherwise goToEditPage opens the editor directly.
     */
    private void notShareDialog() {
        ArrayList<String> networks = new ArrayList<>();
        boolean error_ig = true, error_pinterest = true;
        boolean hasTiktok = false;
        for(int i =0;i<Constants.shout_post_product_array.size();i++) {
            if (Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_toPost()) {
                if (!(fromVideo || fromProfessionalVideo)) {
                    if (Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("instagram")) {
                        if (Constants.stock_url == null || Constants.stock_url.length() <= 0) {
                            error_ig = false;
                        }
                    } else if (Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest")) {
                        if (Constants.stock_url == null || Constants.stock_url.length() <= 0) {
                            error_pinterest = false;
                        }
                    }
                }
                if (Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("tiktok")) {
                    hasTiktok = true;
                }
                networks.add(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel());
            }
        }
        if (error_ig) {
            if (error_pinterest) {
                if (networks.size() > 0) {
                    if(hasTiktok){
                        fetchTikTokDetails();
                    }else {
                        goToEditPage();
                    }
                } else {
                    showCstmDialog("no network is selected by you");
                }
            } else {
                showCstmDialog("Image is mandatory for Pinterest");
            }
        } else {
            showCstmDialog("Image is mandatory for instagram");
        }
    }

    /**
     * Fetches TikTok creator settings for the selected account of the first TikTok entry set to
     * post, under a wait dialog. If the reply has no error message, it copies the comment, duet
     * and stitch switches (disabled when absent), the privacy options and the selected privacy
     * label into that entry, then opens the editor. An error message is shown, and after OK,
     * updateTikTokLayout tries another account or drops TikTok.
     */
    private void fetchTikTokDetails() {
        showProgressDialog(getResources().getString(R.string.wait));
        String tiktok_handle_profile_id = "";
        for(int j = 0;j<Constants.shout_post_product_array.size();j++){
            if(Constants.shout_post_product_array.get(j).getShoutProductDetail().get(0).getProduct_toPost() && Constants.shout_post_product_array.get(j).getShoutProductDetail().get(0).getProduct_channel().contentEquals("tiktok")){
                tiktok_handle_profile_id = Constants.shout_post_product_array.get(j).getShoutProductDetail().get(0).getAccount_handle_selected();
                break;
            }
        }


        RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getChannelCreatorInfo("tiktok", "1", myPreference.getAuthorisationToken(),tiktok_handle_profile_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                if(progressDialog!=null && progressDialog.isShowing()) {progressDialog.dismiss();}
                if (response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        JSONObject jsonRootObject;
                        Log.d("finlresult","_"+result);
                        jsonRootObject = new JSONObject(result);
                        int error_code = jsonRootObject.getInt("error_code");
                        if(error_code==0) {
                            JSONObject jsonRespObject = jsonRootObject.getJSONObject("response_data");
                            // response_data has to carry an error object, even an empty one;
                            // getJSONObject throws when it is missing, and the catch below logs
                            // that.
                            JSONObject error_obj = jsonRespObject.getJSONObject("error");
                            String message = "";
                            if(error_obj!=null && error_obj.length()>0 && error_obj.optString("message","")!=null && error_obj.optString("message","").length()>0){
                                message = error_obj.optString("message","");
                            }
                            // The text "null", which optString returns for a JSON null, counts as
                            // no message.
                            if(message.length()>0 && !message.contentEquals("null")) {
                                CustomDialogs.singleButtonDialogWithCalback(ShoutOutActivity.this, "TikTok: " + message, false, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        updateTikTokLayout();
                                    }
                                });
                            }else{
                                for(int k = 0;k<Constants.shout_post_product_array.size();k++){
                                    if(Constants.shout_post_product_array.get(k).getShoutProductDetail().get(0).getProduct_toPost() && Constants.shout_post_product_array.get(k).getShoutProductDetail().get(0).getProduct_channel().contentEquals("tiktok")){
                                        Constants.shout_post_product_array.get(k).getShoutProductDetail().get(0).setComment_disabled(jsonRespObject.optBoolean("comment_disabled",true));
                                        Constants.shout_post_product_array.get(k).getShoutProductDetail().get(0).setDuet_disabled(jsonRespObject.optBoolean("duet_disabled",true));
                                        Constants.shout_post_product_array.get(k).getShoutProductDetail().get(0).setStitch_disabled(jsonRespObject.optBoolean("stitch_disabled",true));

                                        HashMap<String,String> privacy_level = new HashMap<>();
                                        JSONObject privacy_level_options_obj = jsonRespObject.getJSONObject("privacy_level_options");
                                        // The stored privacy level is the option text whose key
                                        // equals selected_privacy_level: options {"k1":"Label
                                        // one"} with selection "k1" store "Label one". A missing
                                        // selection looks up the key "_", which throws into the
                                        // catch unless the options contain that key.
                                        Constants.shout_post_product_array.get(k).getShoutProductDetail().get(0).setSelected_privacy_level(privacy_level_options_obj.getString(jsonRespObject.optString("selected_privacy_level","_")));
                                        // Every key/value pair of privacy_level_options is copied
                                        // into the entry's map.
                                        Iterator<String> iter = privacy_level_options_obj.keys();
                                        while (iter.hasNext()) {
                                            String key = iter.next();
                                            privacy_level.put(key,privacy_level_options_obj.getString(key));
                                        }
                                        Constants.shout_post_product_array.get(k).getShoutProductDetail().get(0).setPrivacy_level_options(privacy_level);
                                        break;
                                    }
                                }
                                goToEditPage();
                            }
                        }else{
                            showCstmDialog(jsonRootObject.getString("error_message"));
                        }
                    } catch (Exception e) {
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                } else {
                    showCstmDialog(getResources().getString(R.string.warnning_no_network));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, final Throwable t) {
                if(progressDialog!=null && progressDialog.isShowing()) {progressDialog.dismiss();}
                showCstmDialog(getResources().getString(R.string.warnning_no_network));
            }
        });
    }

    /**
     * Handles a TikTok account the server rejected. With several accounts, the current one is
     * marked unavailable, the first other available account becomes selected and
     * fetchTikTokDetails runs again. With accounts A, B and C, a failing A leads to B, a failing B
     * to C, and a failing C leaves none. With one account, or none left, TikTok is switched off
     * and darkened, the count refreshed and goToEditPage called, which reports no network selected
     * if TikTok was the only channel.
     */
    private void updateTikTokLayout() {
        boolean accountEnabled = false;
        for(int i = 0;i<Constants.shout_post_product_array.size();i++){
            if(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_toPost() && Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("tiktok")){
                if(Constants.shout_post_product_array.get(i).getAccount_handles()!=null && Constants.shout_post_product_array.get(i).getAccount_handles().size() >1 ){
                    String curr_acnt_handleId = Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getAccount_handle_selected();
                    for(int j = 0;j<Constants.shout_post_product_array.get(i).getAccount_handles().size();j++){
                        if(Constants.shout_post_product_array.get(i).getAccount_handles().get(j).getProfileChannelId().contentEquals(curr_acnt_handleId)){
                            Constants.shout_post_product_array.get(i).getAccount_handles().get(j).setAccountAvailable(false);
                            break;
                        }
                    }
                    for(int j = 0;j<Constants.shout_post_product_array.get(i).getAccount_handles().size();j++){
                        if(!Constants.shout_post_product_array.get(i).getAccount_handles().get(j).getProfileChannelId().contentEquals(curr_acnt_handleId) && Constants.shout_post_product_array.get(i).getAccount_handles().get(j).getAccountAvailable()){
                            Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).setAccount_handle_selected(Constants.shout_post_product_array.get(i).getAccount_handles().get(j).getProfileChannelId());
                            accountEnabled = true;
                            break;
                        }
                    }

                }
                break;
            }
        }
        if(accountEnabled) {
            fetchTikTokDetails();
        }else{
            for (int i = 0; i < Constants.shout_post_product_array.size(); i++) {
                if (Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_toPost() && Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("tiktok")) {
                    Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).setProduct_toPost(false);
                    setDarkImageLayout(i, Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel());
                    break;
                }
            }
            updateShareNetworkCountText();
            goToEditPage();
        }
    }

    /**
     * Opens ShoutOutEditActivity with request code 11 when at least one channel is on. It passes
     * Constants.stock_url as IMAGE along with the mode flags; the channel settings stay in the
     * static list rather than in the intent.
     */
    private void goToEditPage() {
        ArrayList<String> networks = new ArrayList<>();
        for(int i =0;i<Constants.shout_post_product_array.size();i++) {
            if (Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_toPost()) {
                networks.add(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel());
            }
        }
        if (networks.size() > 0) {

            // For fromVideo, fromProfessionalVideo and fromEvnelioGalleryVideo, the preview is
            // paused and the replay overlay shown before the editor opens, unless the overlay is
            // already up.
            if((fromVideo || fromProfessionalVideo || fromEvnelioGalleryVideo) && blur_layout.getVisibility()==View.GONE) {
                player.setPlayWhenReady(false);
                blur_layout.setVisibility(View.VISIBLE);
            }
            Intent intent = new Intent(ShoutOutActivity.this, ShoutOutEditActivity.class);
            intent.putExtra("IMAGE", Constants.stock_url);
            intent.putExtra("fromCollage", fromCollage);
            intent.putExtra("fromCollageX", fromCollageX);
            intent.putExtra("fromReviews", fromReviews);
            intent.putExtra("fromVideo", fromVideo);
            intent.putExtra("fromProfessionalVideo", fromProfessionalVideo);
            intent.putExtra("fromEvnelioGalleryVideo", fromEvnelioGalleryVideo);
            intent.putExtra("fromVideoGallery", fromVideoGallery);
            intent.putExtra("fromGiff", fromGiff);
            intent.putExtra("fromGIPHY", fromGIPHY);
            intent.putExtra("fromGFYCAT", fromGFYCAT);
            intent.putExtra("fromTENOR", fromTENOR);
            startActivityForResult(intent, 11);
        } else {
            showCstmDialog("no network is selected by you");
        }
    }

    /**
     * A successful return from the editor (request 11, RESULT_OK) ends the flow. It clears blog
     * mode, raises Constants.shout_out_change and, for professional videos,
     * SHARE_PROFESSIONAL_VIDEO, then closes this screen. Other results leave the screen as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11 && resultCode == RESULT_OK) {
            if (Constants.fromBlog) {
                Constants.fromBlog = false;
            }
            Constants.shout_out_change = true;
            if(fromProfessionalVideo){
                Constants.SHARE_PROFESSIONAL_VIDEO = true;
            }
            finish();
        }
    }

    /**
     * Two-step upload for local media. It first asks the server for an upload target for the file
     * extension and type. On error_code 0 it stores the returned key, url and sid in Constants,
     * records the local path in Constants.uploadfilePath and starts UploadImageService, whose
     * progress returns through mBroadcastReceiver. The bar shows 2 while asking and 10 once the
     * service starts.
     */
    private void getImageURL(String ext, String file_url, String type) {
        setProgressToBar(2);
        image_processing = true;
        RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getImageURL("1", myPreference.getAuthorisationToken(), ext, type).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                // The wait ends with the answer, unless it starts the upload below.
                image_processing = false;
                if (response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        JSONObject jsonRootObject = new JSONObject(result);
                        int error_code = jsonRootObject.getInt("error_code");
                        // A non-zero error_code leaves the upload undone, with image_processing
                        // false and no message shown.
                        if (error_code ==0) {
                            JSONObject jsonObject = jsonRootObject.getJSONObject("response_data");
                            Constants.stock_key = jsonObject.optString("key");
                            Constants.stock_url = jsonObject.optString("url");
                            Constants.stock_id = jsonObject.optString("sid");
                            Constants.uploadfilePath = file_url;
                            setProgressToBar(10);
                            Intent intent = new Intent(ShoutOutActivity.this, UploadImageService.class);
                            // Raised again as the service upload begins, so the share button and
                            // image tap keep showing the wait message.
                            image_processing = true;
                            startService(intent);

                        }
                    } catch (Exception e) {
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                } else if (activityVisible) {
                    showCstmDialog(getResources().getString(R.string.warnning_no_network));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, final Throwable t) {
                image_processing = false;
                if (activityVisible) {
                    showCstmDialog(getResources().getString(R.string.warnning_no_network));
                }
            }
        });
    }

    /**
     * On API 24 and above, the player lives from onStart to onStop, so it keeps playing while
     * visible but paused, for example in multi-window. Below 24, it lives from onResume to
     * onPause. This covers the video modes and GIF mode, whose player plays only an mp4.
     */
    @Override
    public void onStart() {
        super.onStart();
        // In the mode test, && binds tighter than ||, so the mp4 check applies only to GIF mode.
        // Video modes always initialise, and GIF mode only does so for mp4 URLs.
        if (Util.SDK_INT >= 24 || player == null) {
            if((fromVideo || fromProfessionalVideo || fromVideoGallery || fromEvnelioGalleryVideo || fromGiff && video_play_url != null && video_play_url.endsWith("mp4")) ) {
                initializePlayer(video_play_url,fromGiff);
            }
        }
    }

    /**
     * Replaces any showing wait dialog with a new non-cancelable one. Callbacks dismiss it through
     * the progressDialog field, so only the latest dialog can be dismissed that way.
     */
    private void showProgressDialog(String message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(ShoutOutActivity.this);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Marks the screen visible before releasing held template replies, so the replayed callbacks
     * pass their visibility checks. Below API 24, or when no player exists, it rebuilds the player
     * with the same mode test as onStart.
     */
    @Override
    protected void onResume() {
        super.onResume();
        activityVisible = true;
        pendingTemplateReply.release();
        if ((Util.SDK_INT < 24  || player == null )) {
            if((fromVideo || fromProfessionalVideo || fromVideoGallery || fromEvnelioGalleryVideo || fromGiff && video_play_url != null && video_play_url.endsWith("mp4")) ) {
                initializePlayer(video_play_url,fromGiff);
            }
        }
    }

    /**
     * Clears visibility first, so template replies arriving from now on are held and other
     * callbacks skip their dialogs. Below API 24 the player is released here with its state saved;
     * from 24 up, onStop does it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        activityVisible = false;
        if (Util.SDK_INT < 24) {
            if((fromVideo || fromProfessionalVideo || fromVideoGallery || fromEvnelioGalleryVideo || fromGiff) ) {
                releasePlayer();
            }
        }
    }

    /**
     * From API 24 up, the player is released only once the screen is no longer visible at all.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT >= 24) {
            if((fromVideo || fromProfessionalVideo || fromVideoGallery || fromEvnelioGalleryVideo || fromGiff) ) {
                releasePlayer();
            }
        }
    }

    /**
     * Reacts to playback state: buffering shows the progress bar, ready hides it, and the end of
     * playback shows the replay overlay, which play_btn dismisses to restart from 0.
     */
    private class PlaybackStateListener implements Player.Listener{
        @Override
        public void onPlaybackStateChanged(int playbackState) {
            String stateString;
            switch (playbackState) {
                case ExoPlayer.STATE_IDLE:
                    stateString = "ExoPlayer.STATE_IDLE      -";
                    break;
                case ExoPlayer.STATE_BUFFERING:
                    if(videoViewBar != null && videoViewBar.getVisibility()==View.GONE) {
                        videoViewBar.setVisibility(View.VISIBLE);
                    }
                    stateString = "ExoPlayer.STATE_BUFFERING -";
                    break;
                case ExoPlayer.STATE_READY:
                    if(videoViewBar != null && videoViewBar.getVisibility()==View.VISIBLE) {
                            videoViewBar.setVisibility(View.GONE);
                    }
                    stateString = "ExoPlayer.STATE_READY     -";
                    break;
                case ExoPlayer.STATE_ENDED:
                    blur_layout.setVisibility(View.VISIBLE);
                    stateString = "ExoPlayer.STATE_ENDED     -";
                    break;
                default:
                    stateString = "UNKNOWN_STATE             -";
                    break;
            }
            // Logs the saved playWhenReady field, not the player's live value.
            Log.d(TAG, "changed state to " + stateString
                    + " playWhenReady: " + playWhenReady);
        }
    }

    /**
     * Saves the play flag, position and item index, detaches the listener and releases the player.
     * It then clears the field so initializePlayer builds a new player next time. It does nothing
     * when no player exists, so it is safe to reach from both onPause and onStop.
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

}
