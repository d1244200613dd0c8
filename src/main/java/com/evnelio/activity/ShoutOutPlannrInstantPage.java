/*
 * Lets the user choose which connected social channels get one scheduled post of a blog item,
 * collage, GIF, gallery image or video, or titbit video, then opens ShoutOutPlannrEditPage.
 * onCreate reads the intent flags and resets static state shared through Constants and
 * ShoutOutActivity. It then builds the postable channels from the stored network status, shows the
 * media, and may start an upload-slot request or a template fetch. Each template reply, and the
 * path without a template, ends in setInitialValues, which fills
 * Constants.shout_post_product_array. Icon taps toggle entries in that list. The Next button
 * checks the entries, may ask for TikTok creator info, and starts the edit page with request code
 * 11.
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
import java.util.Set;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ShoutOutPlannrInstantPage extends AppCompatActivity  implements View.OnClickListener, RippleView.OnRippleCompleteListener{

    Textview_Proximanova_Content connect_text;
    Textview_Proximanova_Content image_status_text;
    Textview_Proximanova_Content upload_videoText;
    ProgressBar imageBar;
    ImageView promotion_image;
    ImageView giphy_image;
    ProgressBar giphyBar;
    RippleView editShare;
    /**
     * Images offered in the picker sheet. onCreate fills this list only on the blog path, with the
     * first entry checked. setImagesAgain then keeps exactly one entry checked, the one at
     * selctImagePosition.
     */
    ArrayList<ImagesOfProduct> imagesList;
    SingleViewPagerAdapter galleryAdapter;
    /**
     * Index into imagesList of the chosen image. The pager opens on this index, and the adapter
     * callback overwrites it with the tapped page before the list is rebuilt.
     */
    private int selctImagePosition;
    /**
     * Bottom sheet created by showImageListDialog. setImageAdapter dismisses it after a 500 ms
     * delay once an image is chosen.
     */
    BottomSheet bottomSheet;
    ViewPager gallery;
    /**
     * Path or URL of the chosen media, taken from the "GalleryUrl" extra only for the gallery,
     * GIF-service, GIF and gallery-video sources, and empty otherwise. getImageURL gets the text
     * after its last dot as the extension. checkUploadVideoCondition and showUploadVideoDialog
     * open it as a local file, so for a gallery video it must be a file path.
     */
    String galleryURL ="";
    /**
     * Prefix of the network count line. onCreate sets it per source, for example "Your GIF will be
     * scheduled on ", and updateShareNetworkCountText appends the count to it.
     */
    String sharedText ="";
    /**
     * Number of loads loadGifAdain has started. The GIF path resets it to 0, and loads stop once
     * it reaches 4.
     */
    int gifTry=0;
    /**
     * Ten icon slots, where slot k shows entry k of Constants.shout_post_product_array.
     * setRemainingWork hides all ten, then shows those that the switches in setNineImageLayout and
     * setDarkImageLayout handle, which are positions 0 to 6. Only subImage0 to subImage6 get click
     * listeners.
     */
    ImageView subImage0;
    ImageView subImage1;
    ImageView subImage2;
    ImageView subImage3;
    ImageView subImage4;
    ImageView subImage5;
    ImageView subImage6;
    ImageView subImage7;
    ImageView subImage8;
    ImageView subImage9;
    RelativeLayout image_layout;
    RelativeLayout giphy_layout;
    LinearLayout channelLayout;
    LinearLayout btmLayout;
    RelativeLayout product_layout;
    RelativeLayout video_layout;
    Textview_Proximanova_Heading sharedNetwrkCount;
    ImageView  play_btn;
    /**
     * Overlay holding the replay button. It is shown when playback ends or before leaving for the
     * edit page, and play_btn hides it again.
     */
    RelativeLayout blur_layout;
    PlayerView playerView;
    NumberProgressBar uploadBar;
    ProgressBar videoViewBar;
    /**
     * URL that onStart and onResume pass to initializePlayer. It is set only on the GIF,
     * gallery-video and titbit-video paths.
     */
    String video_play_url ="";
    private ExoPlayer player;
    /**
     * Playback item index and position. releasePlayer saves them and initializePlayer restores
     * them through seekTo, so a player rebuilt after onStop or onPause continues where the old one
     * stopped. Both start at 0, which is the beginning of the first item.
     */
    private int currentWindow = 0;
    private long playbackPosition = 0;
    private PlaybackStateListener playbackStateListener;

    private MyPreference myPreference;

    /**
     * Set to true once any media is on screen. showCancelCollageDialog asks for confirmation
     * before leaving only when this flag is true. The field is static, so onCreate resets it for
     * each new screen.
     */
    public static boolean image_present =false;
    /**
     * True from onCreate and each onResume until onPause. Network callbacks test it before showing
     * dialogs, and the template callbacks hold their reply while it is false. The field is static,
     * so every instance of this screen shares it.
     */
    public static boolean activityVisible=false;
    /**
     * A template reply that arrived while paused, run once the screen resumes.
     */
    private final HeldReply pendingTemplateReply = new HeldReply();

    /**
     * Schedule date and time from the intent. setInitialValues copies them into both the product
     * schedule fields and the last-schedule fields of every channel entry.
     */
    String selectDate ="";
    String selectTime ="";
    /**
     * Taken from the "ProductTime" extra and passed on unchanged to the edit page.
     */
    String productTime ="";

    /**
     * Source flags read from the intent. onCreate tests them in a fixed order and the first match
     * wins, so a collage flag hides the GIF flag, and the GIF flag hides the gallery and video
     * flags.
     */
    private boolean fromCollage = false;
    private boolean fromCollageX = false;
    private boolean fromGiff = false;

    /**
     * Used with a collage to mark one built from uploaded images. It sets
     * Constants.frmUploadCllage, and it stops the single-product template fetch, so no template
     * text is loaded.
     */
    private boolean ViaUploadImage = false;
    private boolean fromEvnelioGallery = false;
    private boolean fromPhoneGallery = false;
    private boolean fromVideoGallery = false;
    private boolean fromGIPHY = false;
    private boolean fromTENOR = false;
    private boolean fromGFYCAT = false;

    /**
     * fromVideo and fromProfessionalVideo play Constants.TitbitVideoUrl. Each *Single flag,
     * together with its own source flag, makes onCreate fetch the template for
     * Constants.shoutout_giff_single.
     */
    private boolean fromProfessionalVideo = false;
    private boolean fromVideo = false;
    private boolean ProfessionalVideoSingle = false;
    private boolean videoSingle = false;
    private boolean giffSingle = false;

    /**
     * Static flag for GIF media. onCreate clears it, sets it on the GIF-video path, and for
     * gallery and GIF-service sources sets it when the URL contains "gif" anywhere.
     */
    public static boolean galleryGiff=false;

    /**
     * Blocking dialog created by showProgressDialog. Each new call dismisses the one before it,
     * and the network callbacks dismiss it when a reply arrives.
     */
    protected CustomProgressDialog progressDialog;

    /**
     * Whether the player starts playing once ready. releasePlayer saves the live value, so a video
     * the user paused stays paused when the player is rebuilt.
     */
    private boolean playWhenReady = true;

    private static final String TAG =ShoutOutPlannrInstantPage.class.getName();

    /**
     * Handles taps on the replay button, the media preview and the first seven channel icons.
     * While an upload is running, a preview tap only shows a wait message. Otherwise the preview
     * opens the image picker, but only for non-GIF media and only when the shop status is 2.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_btn:
                blur_layout.setVisibility(View.GONE);
                // The overlay appears after playback reaches its end, so the player seeks back to
                // 0 before playing again. Without the seek, play would stay at the end.
                player.seekTo(0);
                player.setPlayWhenReady(true);
                break;
            case R.id.product_image:
                if (ShoutOutActivity.image_processing){
                    // The later ifs overwrite the text. A gallery video therefore wins over a GIF,
                    // and a GIF wins over the plain image text.
                    String textData ="Please wait until image is uploaded";
                    if (fromGiff){
                        textData ="Please wait until GIF is uploaded";
                    }
                    if (fromVideoGallery){
                        textData ="Please wait until video is uploaded";
                    }
                    showCstmDialog(textData);
                }
                else{
                    // This unbraced if nests the one below it, so the picker opens only when the
                    // media is not a GIF and the shop status is 2.
                    if (!fromGiff)
                    if(myPreference.getshopStatus() == 2)  {
                        showImageListDialog();
                    }
                }
                break;
            case R.id.subImage0:
                // The position passed here is the slot index setRemainingWork used when it drew
                // the icon, so it matches the entry at the same index.
                setChannelIconPreview(0,subImage0);
                break;
            case R.id.subImage1:
                setChannelIconPreview(1,subImage1);
                break;
            case R.id.subImage2:
                setChannelIconPreview(2,subImage2);
                break;
            case R.id.subImage3:
                setChannelIconPreview(3,subImage3);
                break;
            case R.id.subImage4:
                setChannelIconPreview(4,subImage4);
                break;
            case R.id.subImage5:
                setChannelIconPreview(5,subImage5);
                break;
            case R.id.subImage6:
                setChannelIconPreview(6,subImage6);
                break;
        }
    }

    /**
     * Returns true when any Pinterest entry is switched on and marked dependent for video.
     * onCreate marks a Pinterest entry that way only for a v3 account on a video source when a
     * YouTube account was found. Only the first detail of each entry is read.
     */
    private boolean checkYoutubePinterestDependency(){
        boolean result =false;
        for (int i = 0 ; i < Constants.shout_post_product_array.size() ; i++){
            if (Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest")){
                if (Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_toPost()){
                    if (Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getDependentForVideo()) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns true when any YouTube entry is switched off. With no YouTube entry at all it returns
     * false. setChannelIconPreview uses it to refuse switching on a Pinterest entry that depends
     * on YouTube.
     */
    private boolean checkPinterestYoutubeDependency(){
        boolean result =false;
        for (int i = 0 ; i < Constants.shout_post_product_array.size() ; i++){
            if (Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("youtube")){
                if (!Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_toPost()){
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Toggles the channel at a position. An entry that is on is switched off and its icon
     * darkened, and one that is off is switched on and lit, unless a rule refuses with a warning.
     * Refusals cover three cases: YouTube while a dependent Pinterest entry is on, a gallery video
     * that breaks a channel's limits, and a dependent Pinterest entry on a video while YouTube is
     * off. The count line is refreshed after every tap.
     */
    private void setChannelIconPreview(int postion,ImageView subImage){
        try{
            if (Constants.shout_post_product_array.get(postion).getShoutProductDetail().get(0).getProduct_toPost()){
                if (Constants.shout_post_product_array.get(postion).getShoutProductDetail().get(0).getProduct_channel().contentEquals("youtube")){
                    // Switching YouTube off would leave the dependent Pinterest entry with no
                    // YouTube entry, so this change is refused and the entry stays on.
                    if (checkYoutubePinterestDependency()){
                        showDialogWithTitle("Warning","YouTube cannot be turn off as this is internally required by Pinterest for finally posting your video.");
                    }
                    else{
                        Constants.shout_post_product_array.get(postion).getShoutProductDetail().get(0).setProduct_toPost(false);
                        UIUtils.setImageDark(ShoutOutPlannrInstantPage.this,subImage,Constants.shout_post_product_array.get(postion).getShoutProductDetail().get(0).getProduct_channel());
                    }

                }
                else{
                    Constants.shout_post_product_array.get(postion).getShoutProductDetail().get(0).setProduct_toPost(false);
                    UIUtils.setImageDark(ShoutOutPlannrInstantPage.this,subImage,Constants.shout_post_product_array.get(postion).getShoutProductDetail().get(0).getProduct_channel());
                }
            }
            else{
                if (Constants.shout_post_product_array.get(postion).getShoutProductDetail().get(0).getProduct_channel().contentEquals("instagram")){
                    // checkUploadVideoCondition reads the local file at galleryURL, so the limit
                    // test runs only for gallery videos. For example, a 75 s video gives 75 > 60,
                    // and Instagram stays off.
                    if (fromVideoGallery && checkUploadVideoCondition(true,false,false,false,false)){
                        showDialogWithTitle("Instagram - Warning!","Video duration should be less than 1 min. Please create video with the given specification.");
                    }
                    else{
                        Constants.shout_post_product_array.get(postion).getShoutProductDetail().get(0).setProduct_toPost(true);
                        UIUtils.setImageLight(ShoutOutPlannrInstantPage.this,subImage,Constants.shout_post_product_array.get(postion).getShoutProductDetail().get(0).getProduct_channel());
                    }
                }
                else if (Constants.shout_post_product_array.get(postion).getShoutProductDetail().get(0).getProduct_channel().contentEquals("facebook_page")){
                    if (fromVideoGallery && checkUploadVideoCondition(false,false,false,true,false)){
                        // Facebook and Twitter use the detailed dialog, which names the first
                        // limit broken. The entry stays off because nothing switches it on in this
                        // branch.
                        showUploadVideoDialog(false,true);
                    }
                    else{
                        Constants.shout_post_product_array.get(postion).getShoutProductDetail().get(0).setProduct_toPost(true);
                        UIUtils.setImageLight(ShoutOutPlannrInstantPage.this,subImage,Constants.shout_post_product_array.get(postion).getShoutProductDetail().get(0).getProduct_channel());
                    }

                }
                else if (Constants.shout_post_product_array.get(postion).getShoutProductDetail().get(0).getProduct_channel().contentEquals("twitter")){
                    if (fromVideoGallery && checkUploadVideoCondition(false,false,true,false,false)){
                        showUploadVideoDialog(true,false);
                    }
                    else{
                        Constants.shout_post_product_array.get(postion).getShoutProductDetail().get(0).setProduct_toPost(true);
                        UIUtils.setImageLight(ShoutOutPlannrInstantPage.this,subImage,Constants.shout_post_product_array.get(postion).getShoutProductDetail().get(0).getProduct_channel());
                    }
                }
                else if (Constants.shout_post_product_array.get(postion).getShoutProductDetail().get(0).getProduct_channel().contentEquals("tumblr")){
                    if (fromVideoGallery && checkUploadVideoCondition(false,true,false,false,false)){
                        showDialogWithTitle("Tumblr - Warning!","Video duration should be less than 5 mins. Please create video with the given specification.");
                    }
                    else{
                        Constants.shout_post_product_array.get(postion).getShoutProductDetail().get(0).setProduct_toPost(true);
                        UIUtils.setImageLight(ShoutOutPlannrInstantPage.this, subImage, Constants.shout_post_product_array.get(postion).getShoutProductDetail().get(0).getProduct_channel());
                    }
                }
                else if (Constants.shout_post_product_array.get(postion).getShoutProductDetail().get(0).getProduct_channel().contentEquals("tiktok")){
                    // Both the Tumblr flag and the TikTok flag are set here, so either limit
                    // blocks TikTok. A 200 s video passes the 300 s Tumblr test but fails the 180
                    // s TikTok test, and is refused.
                    if (fromVideoGallery && checkUploadVideoCondition(false,true,false,false,true)){
                        showDialogWithTitle("Tiktok - Warning!","Video duration should be less than 2 mins. Please create video with the given specification.");
                    }
                    else{
                        Constants.shout_post_product_array.get(postion).getShoutProductDetail().get(0).setProduct_toPost(true);
                        UIUtils.setImageLight(ShoutOutPlannrInstantPage.this,subImage,Constants.shout_post_product_array.get(postion).getShoutProductDetail().get(0).getProduct_channel());
                    }
                }
                else{
                    // Only a Pinterest entry marked dependent for video, on a video source, needs
                    // YouTube to be on. Every other Pinterest entry, and any channel without its
                    // own branch, is switched on with no check.
                    if (Constants.shout_post_product_array.get(postion).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest") && (fromVideo || fromProfessionalVideo ||fromVideoGallery) && Constants.shout_post_product_array.get(postion).getShoutProductDetail().get(0).getDependentForVideo()){
                        if (checkPinterestYoutubeDependency()){
                            showDialogWithTitle("Warning","Pinterest cannot be turn on as YouTube is required by Pinterest for finally posting your video. Thus First on YouTube.");
                        }
                        else{
                            Constants.shout_post_product_array.get(postion).getShoutProductDetail().get(0).setProduct_toPost(true);
                            UIUtils.setImageLight(ShoutOutPlannrInstantPage.this,subImage,Constants.shout_post_product_array.get(postion).getShoutProductDetail().get(0).getProduct_channel());
                        }
                    }
                    else{
                        Constants.shout_post_product_array.get(postion).getShoutProductDetail().get(0).setProduct_toPost(true);
                        UIUtils.setImageLight(ShoutOutPlannrInstantPage.this,subImage,Constants.shout_post_product_array.get(postion).getShoutProductDetail().get(0).getProduct_channel());
                    }
                }
            }
            // This also runs after a refused change, which leaves the count as it was.
            updateShareNetworkCountText();
        }
        catch (IndexOutOfBoundsException e){
            sendToHomePage();
        }
    }

    /**
     * Counts the entries switched on and writes the sentence. With sharedText "Your Post will be
     * scheduled on ", 3 entries give "Your Post will be scheduled on 3 networks", 1 gives "... on
     * 1 network", and 0 gives "... on no network".
     */
    private void updateShareNetworkCountText(){
        ArrayList<String> postChnl =new ArrayList<>();
        for (int i = 0 ; i < Constants.shout_post_product_array.size() ; i++){

            if (Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_toPost()){
                postChnl.add(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel());
            }
        }
        if (postChnl.size() > 1) {
            sharedNetwrkCount.setText(sharedText + postChnl.size()+" networks");
        }
        else
        {
            if (postChnl.size() == 1) {
                sharedNetwrkCount.setText(sharedText + postChnl.size()+" network");
            }
            else{
                sharedNetwrkCount.setText(sharedText +"no network");
            }

        }
    }

    /**
     * Reads the duration, file size and resolution of the local video at galleryURL and shows one
     * warning, for the first limit the video breaks. With twitter true, the size and length test
     * comes before the resolution test. With facebook true, the high-resolution test comes before
     * the duration test. The method only shows a dialog and never changes an entry.
     */
    private void showUploadVideoDialog(boolean twitter,boolean facebook){
        File file = new File(galleryURL);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(this, Uri.fromFile(file));
        // Duration metadata is in milliseconds, and integer division gives whole seconds. For
        // example, 125400 ms becomes 125, which is over Twitter's 120.
        long min = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))/1000;
        Log.d("Video","Duration_"+min);
        // Whole mebibytes, rounded down. A 15.9 MB file counts as 15 and already meets the ">= 15"
        // Twitter limit, while a 14.99 MB file counts as 14 and passes.
        long size1 = file.length()/(1024 * 1024) ;
        Log.d("Video","Size_"+size1+" Mb");
        // Width and height come back as strings and may be null. The tests below parse them only
        // after checking both for null.
        String VideoWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String VideoHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        Log.d("Video","width_"+VideoWidth+" height_"+VideoHeight);
        // If release throws, the method returns without showing any warning.
        try {
            retriever.release();
        }catch (IOException ex){
            return;
        }
        if (twitter && (size1 >= 15 || min > 120)){
            showDialogWithTitle("Twitter - Warning!","Video size should be less than 15 mb or less than 2 mins. Please create video with the given specification.");
        }
        else if (twitter && VideoWidth != null && VideoHeight !=null && (Integer.parseInt(VideoWidth) > 1280 || Integer.parseInt(VideoHeight) > 720) ){
            showDialogWithTitle("Twitter - Warning!","Resolution of your video is too high for sharing. Please create video decreasing quality to either equal to OR less than 1280 * 720.");
        }
        else if (facebook && VideoWidth != null && VideoHeight !=null && (Integer.parseInt(VideoWidth) > 1280 || Integer.parseInt(VideoHeight) > 720) && min >= 30){
             showDialogWithTitle("Facebook - Warning!","Resolution of your video is too high for sharing. Please create video decreasing quality to either equal OR less than 1280 * 720.");
        }
        else if (facebook && VideoWidth != null && VideoHeight !=null && (Integer.parseInt(VideoWidth) <= 1280 || Integer.parseInt(VideoHeight) <= 720) && min >= 50){
            showDialogWithTitle("Facebook - Warning!","Video duration should be less than 50 secs. Please create video with the given specification.");
        }
    }

    /**
     * Both helpers show a one-button warning built by CustomDialogs with the OK string. This one
     * adds a title, and showCstmDialog shows only a message.
     */
    private void showDialogWithTitle(String title, String message){
        CustomDialogs.showWarningDialogTitl(this, title, message, getResources().getString(R.string.ok), true).show();
    }

    private void showCstmDialog(String messsage){
        CustomDialogs.showWarningDialog(ShoutOutPlannrInstantPage.this, messsage, getResources().getString(R.string.ok), true).show();
    }

    /**
     * Clears the blog flag, then starts SplashActivity with NEW_TASK and CLEAR_TASK, which
     * replaces the whole task. It finishes this screen too. Used wherever the data this screen
     * needs is missing.
     */
    private void sendToHomePage(){
        Constants.fromBlog = false;
        Intent intent = new Intent(ShoutOutPlannrInstantPage.this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Ripple callbacks for the delete icon and the Next button. Next waits while
     * ShoutOutActivity.image_processing is set, picking its message the same way a preview tap
     * does. Otherwise it runs the checks in notShareDialog.
     */
    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            case R.id.deleteIcon:
                showCancelCollageDialog();
                break;
            case R.id.editShare:
                if (ShoutOutActivity.image_processing){
                    String textData ="Please wait until image is uploaded";
                    if (fromGiff){
                        textData ="Please wait until GIF is uploaded";
                    }
                    if (fromVideoGallery){
                        textData ="Please wait until video is uploaded";
                    }
                    showCstmDialog(textData);
                }
                else{
                    notShareDialog();
                }
                break;
        }
    }

    /**
     * Shows the number bar and sets it to the given percent. At exactly 100 it hides both status
     * texts and the bar, and for a gallery video it enables the Next button that onCreate
     * disabled. Values below 100 only move the bar. Any exception is printed and ignored, so a
     * late broadcast after the views are gone does not crash the screen.
     */
    private void setProgressToBar(int progress){
        try{
            if (uploadBar.getVisibility() == View.GONE){
                uploadBar.setVisibility(View.VISIBLE);
            }
            uploadBar.setProgress(progress);
            if (progress == 100){

                if (image_status_text != null){
                    image_status_text.setVisibility(View.GONE);
                }
                if (upload_videoText != null){
                    upload_videoText.setVisibility(View.GONE);
                }

                if (fromVideoGallery){
                    editShare.setEnabled(true);
                    // Restores the enabled background of Next, which onCreate greyed out while the
                    // gallery video uploaded.
                    editShare.setBackgroundColor(Color.parseColor("#8C88FF"));
                }

                uploadBar.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Listens on the local broadcast bus for "notify_upload". It is registered in onCreate and
     * unregistered in onDestroy, and it passes the "percentage" extra (default 0) to
     * setProgressToBar.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("notify_upload")){
                int percen=intent.getIntExtra("percentage", 0);
                setProgressToBar(percen);
            }
        }
    };

    @Override
    protected void onDestroy() {
        Constants.fromBlog = false;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * Opens a bottom sheet with a pager over imagesList, starting at selctImagePosition. When a
     * page is tapped, the adapter calls back with its position, which becomes the selection, and
     * setImagesAgain rebuilds the list.
     */
    private void showImageListDialog(){
        View sheetView = LayoutInflater.from(this).inflate(R.layout.view_product_images_pager, null);
        gallery = (ViewPager) sheetView.findViewById(R.id.gallery);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Side padding that centres one page is the screen width minus the page width, halved. The
        // dimension is in pixels; dividing by density gives dp, which Utils.dpToPx converts back.
        // For example, if the converted page width is 600 px on a 1080 px screen, pad is 240.
        int pad = (displaymetrics.widthPixels - Utils.dpToPx(this,(int) (getResources().getDimension(R.dimen.share_viewpager_image_height) / getResources().getDisplayMetrics().density)))/2;
        // Above 100 px, phones use pad as it is and other devices use 40 px less, so 240 becomes
        // 200. Otherwise each side gets a fixed 80 px.
        if (pad > 100){
            if (getResources().getString(R.string.is_phone).contentEquals("phone")) {
                gallery.setPadding(pad, 0, pad, 0);
            }
            else{
                int tab_pad = pad-40;
                gallery.setPadding(tab_pad, 0, tab_pad, 0);
            }
        }
        else{
            gallery.setPadding(80, 0, 80, 0);
        }

        gallery.setPageMargin(1);
        // isChild() is false for an activity that is not embedded in another, so clipping is off
        // and neighbouring pages show inside the padding.
        gallery.setClipToPadding(isChild()) ;
        Textview_Proximanova_Heading image_title = (Textview_Proximanova_Heading) sheetView.findViewById(R.id.title);
        image_title.setText("Select an image from the list");

        // The adapter reuses the callback interface of TabShareInstantPage. The position it
        // reports is the index into imagesList.
        galleryAdapter = new SingleViewPagerAdapter(this,imagesList, new TabShareInstantPage.OnCheckClickInterface() {
            @Override
            public void getCallBack(int postion) {
                selctImagePosition = postion;
                setImagesAgain();
            }
        });
        gallery.setAdapter(galleryAdapter);
        gallery.setCurrentItem(selctImagePosition);
        bottomSheet = new BottomSheet.Builder(this).setView(sheetView).create();
        bottomSheet.show();
    }

    /**
     * Rebuilds the adapter so the check marks follow imagesList, and makes the chosen image the
     * post media in Constants.stock_url. It loads that image into the preview with its progress
     * bar, then dismisses the sheet after a 500 ms delay posted on this thread's looper.
     */
    private void setImageAdapter(){
        galleryAdapter = new SingleViewPagerAdapter(this,imagesList, new TabShareInstantPage.OnCheckClickInterface() {
            @Override
            public void getCallBack(int postion) {
                selctImagePosition = postion;
                setImagesAgain();
            }
        });
        gallery.setAdapter(galleryAdapter);
        gallery.setCurrentItem(selctImagePosition);
        Constants.stock_url = imagesList.get(selctImagePosition).getImageURL();
        imageBar.setVisibility(View.VISIBLE);
        Utils.setImageWithOutHeight(ShoutOutPlannrInstantPage.this, Constants.stock_url,promotion_image,imageBar);
        new Handler().postDelayed(new Runnable() {

            @Override

            public void run() {
                if (bottomSheet != null){
                    bottomSheet.dismiss();
                }

            }

        }, 500);
    }

    /**
     * Marks only selctImagePosition as checked, then rebuilds. For example, with three images and
     * position 2, the flags become false, false, true.
     */
    private void setImagesAgain(){
        for (int i=0;i < imagesList.size() ; i++){
            boolean check;
            check = i == selctImagePosition;
            imagesList.get(i).setImageCheck(check);
        }
        setImageAdapter();
    }

    /**
     * Sets up the screen for one source, chosen by the intent extras: blog item, collage, GIF
     * video, Evnelio gallery, GIF service, phone image, gallery video or titbit video. It resets the
     * shared static state left by earlier runs and builds the channels that can be posted to.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoutout);
        // Set here as well as in onResume, so a template reply that arrives before the first
        // onResume is handled at once and not held.
        activityVisible = true;
        Utils.disableSoftKeyBoard(this);

        // Resets shared Constants left by earlier runs before any branch below sets them again.
        Constants.shout_out_change = false;
        Constants.InstagramShare = false;
        Constants.imageUploadOption = "ShoutOut";

        // Registered before any upload starts later in this method, so no progress broadcast for
        // this screen arrives unheard.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("notify_upload");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, intentFilter);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        galleryURL = "";
        Constants.product_pfc_id = "";
        sharedText = "Your Post will be scheduled on ";
        productTime = getIntent().getStringExtra("ProductTime");
        selectDate = getIntent().getStringExtra("Date");
        selectTime = getIntent().getStringExtra("Time");
        Constants.fromBlog = getIntent().getBooleanExtra("fromDashboard",false);
        fromEvnelioGallery = getIntent().getBooleanExtra("fromEvnelioGallery",false);
        fromGIPHY = getIntent().getBooleanExtra("fromGIPHY",false);
        fromTENOR = getIntent().getBooleanExtra("fromTENOR",false);
        fromGFYCAT = getIntent().getBooleanExtra("fromGFYCAT",false);
        fromPhoneGallery = getIntent().getBooleanExtra("fromPhoneGallery",false);
        fromVideoGallery = getIntent().getBooleanExtra("fromVideoGallery",false);

        ViaUploadImage = getIntent().getBooleanExtra("ViaUploadImage",false);
        fromCollage = getIntent().getBooleanExtra("fromCollage",false);
        fromCollageX = getIntent().getBooleanExtra("fromCollageX",false);
        fromGiff = getIntent().getBooleanExtra("fromGiff",false);
        giffSingle = getIntent().getBooleanExtra("GiffSingle",false);

        fromVideo = getIntent().getBooleanExtra("fromVideo",false);
        fromProfessionalVideo = getIntent().getBooleanExtra("fromProfessionalVideo",false);
        videoSingle = getIntent().getBooleanExtra("VideoSingle",false);
        ProfessionalVideoSingle = getIntent().getBooleanExtra("ProfessionalVideoSingle",false);


        // Only these sources carry a "GalleryUrl" extra. For every other source galleryURL stays
        // empty.
        if (fromEvnelioGallery || fromPhoneGallery || fromTENOR || fromGFYCAT || fromGIPHY || fromGiff || fromVideoGallery){
            galleryURL = getIntent().getStringExtra("GalleryUrl");
        }
        // Clears every media-type flag shared with later screens. The branch for the actual source
        // sets its own flag again.
        galleryGiff = false;
        Constants.frmUploadCllage = false;
        Constants.frmCllage = false;
        Constants.frmGalleryVideo = false;
        Constants.frmGIF = false;
        ShoutOutActivity.videoShout = false;
        myPreference = new MyPreference(this);

        Log.d("fromCollageX","_"+fromCollageX);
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
        blur_layout = (RelativeLayout) findViewById(R.id.blur_layout);
        play_btn = (ImageView) findViewById(R.id.play_btn);
        videoViewBar = (ProgressBar) findViewById(R.id.videoBar);
        play_btn.setOnClickListener(this);
        playbackStateListener = new PlaybackStateListener();
        upload_videoText.setVisibility(View.GONE);
        editShare = (RippleView) findViewById(R.id.editShare);

        // Clears the upload state shared with ShoutOutActivity. getImageURL sets image_processing
        // again if this screen starts an upload, and the gallery and GIF-service paths set
        // image_upload directly.
        ShoutOutActivity.image_upload = false;
        image_present =false;
        ShoutOutActivity.image_processing = false;
        Constants.stock_url ="";
        Constants.shout_promotional = "";

        RippleView imageDelete = (RippleView) findViewById(R.id.deleteIcon);
        imageDelete.setOnRippleCompleteListener(this);
        subImage0.setOnClickListener(this);
        subImage1.setOnClickListener(this);
        subImage2.setOnClickListener(this);
        subImage3.setOnClickListener(this);
        subImage4.setOnClickListener(this);
        subImage5.setOnClickListener(this);
        subImage6.setOnClickListener(this);
        editShare.setOnRippleCompleteListener(this);
        promotion_image.setOnClickListener(this);

        // Loads the stored network status, the per-account collection choices and the category
        // mapping. The empty lists created just before are replaced by the loaded ones.
        Constants.acntstatusList = new ArrayList<>();
        Constants.channel_collection = new ArrayList<>();
        Constants.categoryMapModel = new ArrayList<>();

        Constants.acntstatusList = Utils.loadNetworkData(this,"network_status");

        Constants.channel_collection = Utils.loadNetworkData(this, "channel_collection_status");

        Constants.categoryMapModel = Utils.loadNetworkData(this, "collection_category_mapping");

        // Builds the postable channels from accounts that are connected and allow connection. Each
        // account becomes one AvailableChannelToPost, so a channel with two accounts gives two
        // entries here.
        Constants.chanl_avalabl_post = new ArrayList<>();

        boolean foundYoutube = false;

        for (int x = 0; x < Constants.acntstatusList.size(); x++) {
            if (Constants.acntstatusList.get(x).getIsConnected()) {
                if (Constants.acntstatusList.get(x).getAllowConnection()) {
                    boolean show = false;
                    // For GIF video only the account's GIF flag decides. For other media,
                    // Instagram, Facebook page, Twitter and Tumblr are always offered. YouTube and
                    // TikTok are offered only for video sources, and Pinterest only for non-video
                    // sources in this loop.
                    if (fromGiff) {
                        if (Constants.acntstatusList.get(x).getGIFSupported()) {
                            show = true;
                        }
                    } else {
                        if (Constants.acntstatusList.get(x).getChannelCode().contentEquals("instagram") || Constants.acntstatusList.get(x).getChannelCode().contentEquals("facebook_page")
                                || Constants.acntstatusList.get(x).getChannelCode().contentEquals("twitter")) {
                            show = true;
                        } else if (Constants.acntstatusList.get(x).getChannelCode().contentEquals("pinterest") && !(fromVideo || fromProfessionalVideo || fromVideoGallery)) {
                            // pinterest for videos is added in the loop below
                            show = true;
                        } else if (Constants.acntstatusList.get(x).getChannelCode().contentEquals("youtube") && (fromVideo || fromProfessionalVideo || fromVideoGallery)) {
                            // foundYoutube allows the v3 Pinterest video entry in the loop below.
                            foundYoutube = true;
                            show = true;
                        } else if ((Constants.acntstatusList.get(x).getChannelCode().contentEquals("tiktok") && (fromVideo || fromProfessionalVideo || fromVideoGallery)) || Constants.acntstatusList.get(x).getChannelCode().contentEquals("tumblr")) {
                            show = true;
                        }
                    }
                    if (show) {
                        AvailableChannelToPost availableChannelToPost = new AvailableChannelToPost();
                        availableChannelToPost.setCodeOfChannel(Constants.acntstatusList.get(x).getChannelCode());
                        availableChannelToPost.setRank(Constants.acntstatusList.get(x).getRank());
                        availableChannelToPost.setNameOfChannel(Constants.acntstatusList.get(x).getChannelName());
                        availableChannelToPost.setAccountHandle(Constants.acntstatusList.get(x).getAccountHandle());
                        availableChannelToPost.setProfileChannelId(Constants.acntstatusList.get(x).getProfileChannelId());
                        availableChannelToPost.setApiType(Constants.acntstatusList.get(x).getApiType());
                        availableChannelToPost.setPostAsImage(Constants.acntstatusList.get(x).getPostAsImage());
                        availableChannelToPost.setPostVideoAsReel(Constants.acntstatusList.get(x).getPostVideoAsReel());
                        availableChannelToPost.setAllowMultipleCollectionPost(Constants.acntstatusList.get(x).getAllowMultipleCollectionPost());
                        availableChannelToPost.setDependentForVideo(Constants.acntstatusList.get(x).getDependentForVideo());

                        Constants.chanl_avalabl_post.add(availableChannelToPost);
                    }
                }
            }
        }

        // Video sources get Pinterest only through this loop. The API type defaults to "v3" when
        // it is missing or empty. A non-v3 account is added and marked independent. A v3 account
        // is added and marked dependent on YouTube, but only when a YouTube account was found
        // above. For example, a v3 Pinterest account without YouTube is not offered for video at
        // all.
        if (fromVideo || fromProfessionalVideo || fromVideoGallery) {
            for (int xx = 0; xx < Constants.acntstatusList.size(); xx++) {
                if (Constants.acntstatusList.get(xx).getIsConnected()) {
                    if (Constants.acntstatusList.get(xx).getAllowConnection()) {
                        if (Constants.acntstatusList.get(xx).getChannelCode().contentEquals("pinterest")) {
                            String apiType = "v3";
                            if (Constants.acntstatusList.get(xx).getApiType() != null && Constants.acntstatusList.get(xx).getApiType().length() > 0) {
                                apiType = Constants.acntstatusList.get(xx).getApiType();
                            }
                            AvailableChannelToPost availableChannelToPost = new AvailableChannelToPost();
                            availableChannelToPost.setCodeOfChannel(Constants.acntstatusList.get(xx).getChannelCode());
                            availableChannelToPost.setRank(Constants.acntstatusList.get(xx).getRank());
                            availableChannelToPost.setNameOfChannel(Constants.acntstatusList.get(xx).getChannelName());
                            availableChannelToPost.setAccountHandle(Constants.acntstatusList.get(xx).getAccountHandle());
                            availableChannelToPost.setProfileChannelId(Constants.acntstatusList.get(xx).getProfileChannelId());
                            availableChannelToPost.setApiType(apiType);
                            availableChannelToPost.setPostAsImage(Constants.acntstatusList.get(xx).getPostAsImage());
                            availableChannelToPost.setAllowMultipleCollectionPost(Constants.acntstatusList.get(xx).getAllowMultipleCollectionPost());
                            availableChannelToPost.setDependentForVideo(Constants.acntstatusList.get(xx).getDependentForVideo());
                            if (!apiType.contentEquals("v3")) {
                                availableChannelToPost.setDependentForVideo(false);
                                Constants.chanl_avalabl_post.add(availableChannelToPost);
                            } else {
                                if (foundYoutube) {
                                    availableChannelToPost.setDependentForVideo(true);
                                    Constants.chanl_avalabl_post.add(availableChannelToPost);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Sorts with AvailableChannelToPost's natural ordering before grouping. Within each
        // channel, the group's first account is then the first in that order, and setInitialValues
        // uses it as the default.
        Collections.sort(Constants.chanl_avalabl_post);
        // Groups the accounts by channel code. HashMap iteration order is unspecified, so
        // setInitialValues sorts its result again at the end.
        Constants.multi_chanl_avalabl_post = new HashMap();

        for (int i = 0; i < Constants.chanl_avalabl_post.size(); i++) {
            if (!Constants.multi_chanl_avalabl_post.containsKey(Constants.chanl_avalabl_post.get(i).getCodeOfChannel())) {
                Constants.multi_chanl_avalabl_post.put(Constants.chanl_avalabl_post.get(i).getCodeOfChannel(), new ArrayList<AvailableChannelToPost>());
            }
            Constants.multi_chanl_avalabl_post.get(Constants.chanl_avalabl_post.get(i).getCodeOfChannel()).add(Constants.chanl_avalabl_post.get(i));
        }

        Textview_Proximanova_Content image_title = (Textview_Proximanova_Content) findViewById(R.id.selectImageText);
        image_title.setVisibility(View.GONE);

        // Blog item: every image of Constants.selectedItemObject becomes a picker entry, and the
        // first is checked and used as the post image. An item without images hides the image
        // area, so the post has no image and notShareDialog blocks Instagram and Pinterest.
        if (Constants.fromBlog){
            try{
                imagesList = new ArrayList<>();
                if (Constants.selectedItemObject != null){

                    if (Constants.selectedItemObject.getImages() != null && Constants.selectedItemObject.getImages().size() > 0) {
                        for (int j = 0; j < Constants.selectedItemObject.getImages().size(); j++) {

                            boolean productImageSelect = false;
                            if (j == 0) {
                                productImageSelect = true;
                                selctImagePosition = 0;
                            }
                            ImagesOfProduct productImages = new ImagesOfProduct("",
                                    Constants.selectedItemObject.getImages().get(j).getImageURL(), "", productImageSelect);
                            imagesList.add(j, productImages);
                        }
                        Constants.stock_url = imagesList.get(0).getImageURL();
                        image_present = true;
                        imageBar.setVisibility(View.VISIBLE);
                        Utils.setImageWithBarHeight(ShoutOutPlannrInstantPage.this, Constants.stock_url, promotion_image,imageBar,Math.round(getResources().getDimension(R.dimen.viewpager_height)),Math.round(getResources().getDimension(R.dimen.viewpager_height)));
                    } else {
                        LinearLayout imageLAyout = (LinearLayout) findViewById(R.id.imageLayout);
                        imageLAyout.setVisibility(View.GONE);
                    }
                }
                else{
                    // No selected blog item: the user is sent back to the splash screen.
                    sendToHomePage();
                }

                Constants.blog_post_id = Constants.selectedItemObject.getProduct_id();
                Textview_Proximanova_Heading title = (Textview_Proximanova_Heading) findViewById(R.id.pageTittle);
                title.setText("SCHEDULE YOUR BLOG POST");
                sharedText = "Your Blog Post will be scheduled on ";
                if (image_status_text.getVisibility() == View.VISIBLE){
                    image_status_text.setVisibility(View.GONE);
                }
            } catch (OutOfMemoryError e){
                Toast.makeText(ShoutOutPlannrInstantPage.this, "Try again Later", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else{
            // Collage: the collage file is decoded and shown at a fixed height, with the width
            // scaled by its aspect ratio. It is then uploaded through getImageURL with media type
            // "2". A decode failure or low memory shows a toast and leaves the preview empty.
            if (fromCollage || fromCollageX){

                try{
                    Textview_Proximanova_Heading title = (Textview_Proximanova_Heading) findViewById(R.id.pageTittle);
                    title.setText("SCHEDULE YOUR COLLAGE");
                    sharedText ="Your Collage will be scheduled on ";
                    if (ViaUploadImage){
                        Constants.frmUploadCllage = true;
                    }

                    Constants.frmCllage = true;
                    String imageURl = Utils.getPath(ShoutOutPlannrInstantPage.this,Uri.fromFile(Constants.COLLAGE_FILE));
                    Bitmap btmap = Utils.decodeUri(Uri.fromFile(Constants.COLLAGE_FILE),this,true);
                    int wid = Utils.dpToPx(this,Math.round(getResources().getDimension(R.dimen.viewpager_height)));
                    // The width is bitmap width times target height divided by bitmap height, with
                    // the target height held in wid. For example, a 1200 by 800 collage at a 600
                    // px target gives 900 px.
                    int hght = btmap.getWidth() * wid / btmap.getHeight();
                    promotion_image.getLayoutParams().height = Utils.dpToPx(this,Math.round(getResources().getDimension(R.dimen.viewpager_height)));
                    promotion_image.getLayoutParams().width = hght;
                    promotion_image.setImageBitmap(btmap);
                    image_present = true;
                    uploadBar.setVisibility(View.VISIBLE);
                    // The extension is the text after the last dot of the path, so
                    // ".../collage.jpg" gives "jpg". A path with no dot gives the whole path.
                    String[] exeExtention = imageURl.split("\\.");
                    getImageURL(exeExtention[exeExtention.length-1],imageURl,""+2);
                    if (image_status_text.getVisibility() == View.VISIBLE){
                        image_status_text.setVisibility(View.GONE);
                    }
                } catch (OutOfMemoryError e){
                    Toast.makeText(ShoutOutPlannrInstantPage.this, "Try again Later", Toast.LENGTH_SHORT).show();
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
            else if (fromGiff){
                try{
                    Textview_Proximanova_Heading title = (Textview_Proximanova_Heading) findViewById(R.id.pageTittle);
                    title.setText("SCHEDULE YOUR GIF");
                    sharedText ="Your GIF will be scheduled on ";
                    Constants.frmGIF = true;
                    gifTry = 0;
                    imageBar.setVisibility(View.VISIBLE);
                    galleryGiff = true;
                    Constants.stock_url = galleryURL;
                    product_layout.setVisibility(View.GONE);
                    uploadBar.setVisibility(View.GONE);
                    video_layout.setVisibility(View.VISIBLE);
                    videoViewBar.setVisibility(View.VISIBLE);
                    Log.d("Video","_"+Constants.stock_url);
                    video_play_url = Constants.stock_url;
                    if( Constants.stock_url != null && Constants.stock_url.length() > 0 && Constants.stock_url.endsWith("mp4")) {
                        initializePlayer(Constants.stock_url, true);
                    }
                    else{
                        CustomDialogs.singleButtonDialogWithCalback(ShoutOutPlannrInstantPage.this, getResources().getString(R.string.gif_issue), false
                                , getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int whichButton) {
                                        sendToHomePage();
                                    }
                                });
                    }

                    image_present = true;
                    if (image_status_text.getVisibility() == View.VISIBLE){
                        image_status_text.setVisibility(View.GONE);
                    }

                } catch (OutOfMemoryError e){
                    Toast.makeText(ShoutOutPlannrInstantPage.this, "Try again Later", Toast.LENGTH_SHORT).show();
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
            else{
                // Remote gallery image: the URL is used as it is, and it is marked as uploaded, so
                // neither the preview nor Next shows the wait message. Any failure shows a toast
                // and closes the screen.
                if (fromEvnelioGallery){
                    try{
                        Constants.stock_url = galleryURL;
                        if (Constants.stock_url.contains("gif")){
                            galleryGiff = true;
                        }
                        else{
                            galleryGiff = false;
                        }
                        image_present = true;
                        imageBar.setVisibility(View.VISIBLE);
                        Utils.setImageWithBarHeight(ShoutOutPlannrInstantPage.this, Constants.stock_url,promotion_image,imageBar,Math.round(getResources().getDimension(R.dimen.viewpager_height)),Math.round(getResources().getDimension(R.dimen.viewpager_height)));
                        image_status_text.setVisibility(View.GONE);
                        ShoutOutActivity.image_processing = false;
                        ShoutOutActivity.image_upload = true;
                    }catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(ShoutOutPlannrInstantPage.this, "Sorry! Please try again", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
                else if (fromGIPHY || fromTENOR|| fromGFYCAT){
                    try{
                        Textview_Proximanova_Heading title = (Textview_Proximanova_Heading) findViewById(R.id.pageTittle);
                        title.setText("SCHEDULE YOUR GIF");
                        sharedText = "Your GIF will be scheduled on ";
                        Constants.stock_url = galleryURL;
                        if (Constants.stock_url.contains("gif")){
                            galleryGiff = true;
                        }
                        else{
                            galleryGiff = false;
                        }
                        image_present =true;
                        image_layout.setVisibility(View.GONE);
                        giphy_layout.setVisibility(View.VISIBLE);
                        giphyBar.setVisibility(View.VISIBLE);
                        if (Constants.gif_thumb_url != null && Constants.gif_thumb_url.length() > 0){
                            Utils.setGiphyWithBarHeight(this, Constants.gif_thumb_url, giphy_image, giphyBar);
                        }
                        else{
                            Utils.setGiphyWithBarHeight(this, Constants.stock_url, giphy_image, giphyBar);
                        }

                        image_status_text.setVisibility(View.GONE);
                        ShoutOutActivity.image_processing = false;
                        ShoutOutActivity.image_upload = true;
                    }catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(ShoutOutPlannrInstantPage.this, "Sorry! Please try again", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
                else if (fromPhoneGallery){
                    try{
                        Bitmap btmap = Utils.getImageFile(this,galleryURL,true);
                        int wid = Utils.dpToPx(this,Math.round(getResources().getDimension(R.dimen.viewpager_height)));
                        int hght = btmap.getWidth() * wid / btmap.getHeight();
                        promotion_image.getLayoutParams().height = Utils.dpToPx(this,Math.round(getResources().getDimension(R.dimen.viewpager_height)));
                        promotion_image.getLayoutParams().width = hght;
                        promotion_image.setImageBitmap(btmap);
                        uploadBar.setVisibility(View.VISIBLE);
                        image_present = true;
                        String[] exeExtention = galleryURL.split("\\.");
                        getImageURL(exeExtention[exeExtention.length-1],galleryURL,""+2);
                        if (image_status_text.getVisibility() == View.VISIBLE){
                            image_status_text.setVisibility(View.GONE);
                        }
                        galleryGiff = false;
                    }catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(ShoutOutPlannrInstantPage.this, "Sorry! Please try again", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
                else if (fromVideoGallery){
                    Textview_Proximanova_Heading title = (Textview_Proximanova_Heading) findViewById(R.id.pageTittle);
                    title.setText("SCHEDULE YOUR VIDEO");
                    sharedText = "Your Video will be scheduled on ";
                    image_present =true;
                    Constants.frmGalleryVideo = true;
                    product_layout.setVisibility(View.GONE);
                    video_layout.setVisibility(View.VISIBLE);
                    videoViewBar.setVisibility(View.VISIBLE);
                    Log.d("Video","_"+galleryURL);
                    video_play_url = galleryURL;
                    initializePlayer(video_play_url,false);
                    String[] exeExtention = galleryURL.split("\\.");
                    getImageURL(exeExtention[exeExtention.length-1],galleryURL,""+6);
                    upload_videoText.setVisibility(View.VISIBLE);
                    editShare.setEnabled(false);
                    editShare.setBackgroundColor(getResources().getColor(R.color.gray_disable));
                }
                else{
                    // A titbit video needs both Constants.TitbitVideoUrl and Constants.VideoSId.
                    // The video is already remote, so its sid and URL become the post media with
                    // no upload. If either is missing, the user goes back to the splash screen.
                    if (fromVideo || fromProfessionalVideo){
                        if (Constants.TitbitVideoUrl != null && Constants.TitbitVideoUrl.length() >0 && Constants.VideoSId != null && Constants.VideoSId.length() > 0) {
                            Textview_Proximanova_Heading title = (Textview_Proximanova_Heading) findViewById(R.id.pageTittle);
                            title.setText("SCHEDULE YOUR VIDEO");
                            sharedText = "Your Video will be scheduled on ";
                            image_present =true;
                            ShoutOutActivity.videoShout = true;
                            product_layout.setVisibility(View.GONE);
                            uploadBar.setVisibility(View.GONE);
                            video_layout.setVisibility(View.VISIBLE);
                            videoViewBar.setVisibility(View.VISIBLE);
                            Constants.stock_id = Constants.VideoSId;
                            Constants.stock_url = Constants.TitbitVideoUrl;
                            Log.d("Video","_"+Constants.TitbitVideoUrl);
                            video_play_url = Constants.stock_url;
                            initializePlayer(Constants.stock_url,false);

                        }
                        else{
                            sendToHomePage();
                        }

                    }
                }
            }
        }

        // The channel icons stay hidden until setRemainingWork runs. That happens after a template
        // reply, or at once in the last branch below.
        channelLayout.setVisibility(View.GONE);

        // Picks the template source. It is the blog template, a single-product collage not built
        // from uploads, or a single GIF or video product. Any other case builds the channel
        // entries at once with no template text.
        if (Constants.fromBlog && Constants.selectedItemObject != null && Constants.selectedItemObject.getProduct_id() != null) {
            getBlogTemplate();
        } else if ((fromCollage ||fromCollageX )&& Constants.selectedProductIds.size() == 1 && !ViaUploadImage) {
            getProductTemplate(Constants.selectedProductIds.get(0));
        } else if ((fromGiff && giffSingle) || (fromVideo && videoSingle) || (fromProfessionalVideo && ProfessionalVideoSingle)){
            getProductTemplate(Constants.shoutout_giff_single);
        } else {
            setInitialValues(false,false);
        }
    }

    /**
     * Builds the player only when none exists, so the calls from onCreate, onStart and onResume
     * create one player per release. It restores the saved item and position, loops the item for
     * GIFs, and starts preparing. The spinner stays until the listener sees STATE_READY.
     */
    private void initializePlayer(String videoUrl,boolean gif) {
        if (player == null) {
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);
            player = new ExoPlayer.Builder(this)
                    .setTrackSelector(trackSelector)
                    .build();
            playerView.setPlayer(player);
            MediaItem mediaItem = MediaItem.fromUri(videoUrl);
            player.setMediaItem(mediaItem);
            player.setPlayWhenReady(playWhenReady);
            if (gif){
                player.setRepeatMode(Player.REPEAT_MODE_ONE);
            }
            // Uses the values saved by releasePlayer, which are 0 and 0 the first time, so
            // playback starts at the beginning.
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
     * Loads galleryURL into the preview with Glide. The error listener calls this method again
     * while gifTry is below 4, so starting from 0 at most four loads run. Both listener paths hide
     * the progress bar and return false, so Glide still sets the error or loaded drawable itself.
     */
    private void loadGifAdain(){
        if (gifTry <4){
            imageBar.setVisibility(View.VISIBLE);
            gifTry += 1;
            Glide.with(this).load(galleryURL).placeholder(R.drawable.ic_launcher)
                    .error(R.drawable.no_image_found).override(Math.round(getResources().getDimension(R.dimen.viewpager_height)),Math.round(getResources().getDimension(R.dimen.viewpager_height))).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    if (imageBar != null) {
                        if (imageBar.getVisibility() == View.VISIBLE) {
                            imageBar.setVisibility(View.GONE);
                        }
                    }
                    loadGifAdain();
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    if (imageBar != null) {
                        if (imageBar.getVisibility() == View.VISIBLE) {
                            imageBar.setVisibility(View.GONE);
                        }
                    }
                    return false;
                }
            }).into(promotion_image);
        }
    }

    /**
     * Fetches per-channel text for one product. For each channel present under "previews" it
     * stores one ProductPreviewDetail in Constants.product_preview, then builds the entries with
     * setInitialValues(false, true). A non-zero "error_code" shows "error_message" and builds
     * nothing. HTTP errors and network failures show the no-network warning.
     */
    private void getProductTemplate(String productId){
        showProgressDialog(getResources().getString(R.string.wait));

        Retrofit retrofit = RetrofitInstance.getRetrofitInstance();
        SignInApi apiInterface = retrofit.create(SignInApi.class);
        Call<ResponseBody> call = apiInterface.getProductTemplate(productId,""+1,myPreference.getAuthorisationToken(),"titbit");

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                // holdIf gets true while the screen is hidden. The lambda re-enters this same
                // method with the same call and response. onResume sets activityVisible before it
                // releases the held reply, so the re-entry passes this guard.
                if (pendingTemplateReply.holdIf(!activityVisible, () -> onResponse(call, response))) {
                    return;
                }
                if(response.isSuccessful()) {
                    try {
                        // A response body can be read only once, so it is read here into a string
                        // before anything else.
                        String result = response.body().string();
                        // A reply that arrives while the screen is hidden is held until onResume
                        // and handled there.
                        if (activityVisible) {

                            JSONObject objColor = new JSONObject(result);
                            int statusCode = objColor.getInt("error_code");
                            progressDialog.dismiss();
                            if (statusCode == 0) {
                                // Clears the old previews so a channel missing from this reply
                                // keeps no text from an earlier one.
                                Constants.product_preview.clear();

                                JSONObject responseData = objColor.getJSONObject("response_data");
                                JSONObject prewJonArray = responseData.optJSONObject("previews");
                                // A non-empty "url" replaces Constants.shoutout_product_url. An
                                // empty one leaves the earlier value, which Facebook, Pinterest
                                // and Tumblr then use as their link.
                                String shoutUrl = responseData.optString("url","");
                                if (shoutUrl != null && shoutUrl.length() > 0){
                                    Constants.shoutout_product_url = shoutUrl;
                                }
                                JSONObject facebook_page = prewJonArray.optJSONObject("facebook_page");
                                JSONObject twitter = prewJonArray.optJSONObject("twitter");
                                JSONObject pinterest = prewJonArray.optJSONObject("pinterest");
                                JSONObject instagram = prewJonArray.optJSONObject("instagram");
                                JSONObject tumblr = prewJonArray.optJSONObject("tumblr");
                                JSONObject youtube = prewJonArray.optJSONObject("youtube");

                                // optJSONObject gives null for a missing or non-object key, so
                                // only the channels present are added. An empty object {} still
                                // has a toString length of 2, so it adds an entry that holds only
                                // the channel code.
                                if (facebook_page != null && facebook_page.toString().length() > 0) {
                                    ProductPreviewDetail facebookDetail = new ProductPreviewDetail();
                                    String promotinal_textFB = facebook_page.optString("promotional_text");
                                    String titleFB = facebook_page.optString("title");
                                    String captionFB = facebook_page.optString("image_caption");
                                    facebookDetail.setChannel_code("facebook_page");
                                    if (titleFB != null && titleFB.length() > 0) {
                                        facebookDetail.setProduct_name(titleFB);
                                    }
                                    if (promotinal_textFB != null && promotinal_textFB.length() > 0) {
                                        facebookDetail.setProduct_promotionalLine(promotinal_textFB);
                                    }
                                    if (captionFB != null && captionFB.length() > 0) {
                                        facebookDetail.setImage_caption(captionFB);
                                    }

                                    Constants.product_preview.add(facebookDetail);
                                }
                                if (twitter != null && twitter.toString().length() > 0) {
                                    ProductPreviewDetail twitterDetail = new ProductPreviewDetail();
                                    String promotinal_textTW = twitter.optString("promotional_text");
                                    String captionTW = twitter.optString("image_caption");
                                    twitterDetail.setChannel_code("twitter");
                                    if (promotinal_textTW != null && promotinal_textTW.length() > 0) {
                                        twitterDetail.setProduct_promotionalLine(promotinal_textTW);
                                    }
                                    if (captionTW != null && captionTW.length() > 0) {
                                        twitterDetail.setImage_caption(captionTW);
                                    }
                                    Constants.product_preview.add(twitterDetail);
                                }
                                if (pinterest != null && pinterest.toString().length() > 0) {
                                    ProductPreviewDetail pinterestDetail = new ProductPreviewDetail();
                                    String promotinal_textPT = pinterest.optString("promotional_text");
                                    String titlePT = pinterest.optString("title");
                                    pinterestDetail.setChannel_code("pinterest");
                                    if (titlePT != null && titlePT.length() > 0) {
                                        pinterestDetail.setProduct_name(titlePT);
                                    }
                                    if (promotinal_textPT != null && promotinal_textPT.length() > 0) {
                                        pinterestDetail.setProduct_promotionalLine(promotinal_textPT);
                                    }

                                    Constants.product_preview.add(pinterestDetail);
                                }
                                if (youtube != null && youtube.toString().length() > 0) {
                                    ProductPreviewDetail youtubeDetail = new ProductPreviewDetail();
                                    String promotinal_textYT = youtube.optString("promotional_text");
                                    String titleYT = youtube.optString("title");
                                    // YouTube hashtags go into prodct_hashtag and default to "",
                                    // so setInitialValues always finds a non-null value.
                                    String captionYT = youtube.optString("hashtags");
                                    youtubeDetail.setChannel_code("youtube");
                                    if (titleYT != null && titleYT.length() > 0) {
                                        youtubeDetail.setProduct_name(titleYT);
                                    }
                                    if (promotinal_textYT != null && promotinal_textYT.length() > 0) {
                                        youtubeDetail.setProduct_promotionalLine(promotinal_textYT);
                                    }
                                    if (captionYT != null && captionYT.length() > 0) {
                                        youtubeDetail.setProdct_hashtag(captionYT);
                                    }
                                    else{
                                        youtubeDetail.setProdct_hashtag("");
                                    }
                                    Constants.product_preview.add(youtubeDetail);
                                }
                                if (tumblr != null && tumblr.toString().length() > 0) {
                                    ProductPreviewDetail tumblrDetail = new ProductPreviewDetail();
                                    String promotinal_textYT = tumblr.optString("promotional_text");
                                    String titleYT = tumblr.optString("title");
                                    String captionYT = tumblr.optString("image_caption");
                                    String tagsDetl = tumblr.optString("hashtags");
                                    tumblrDetail.setChannel_code("tumblr");
                                    if (titleYT != null && titleYT.length() > 0) {
                                        tumblrDetail.setProduct_name(titleYT);
                                    }
                                    if (promotinal_textYT != null && promotinal_textYT.length() > 0) {
                                        tumblrDetail.setProduct_promotionalLine(promotinal_textYT);
                                    }
                                    if (captionYT != null && captionYT.length() > 0) {
                                        tumblrDetail.setImage_caption(captionYT);
                                    }
                                    if (tagsDetl != null && tagsDetl.length() > 0) {
                                        tumblrDetail.setProdct_hashtag(tagsDetl);
                                    }
                                    else{
                                        tumblrDetail.setProdct_hashtag("");
                                    }
                                    Constants.product_preview.add(tumblrDetail);
                                }
                                if (instagram != null && instagram.toString().length() > 0) {
                                    ProductPreviewDetail instagramDetail = new ProductPreviewDetail();
                                    instagramDetail.setChannel_code("instagram");
                                    String promotinal_textINS = instagram.optString("promotional_text");
                                    if (promotinal_textINS != null && promotinal_textINS.length() > 0) {
                                        instagramDetail.setProduct_promotionalLine(promotinal_textINS);
                                    }
                                    Constants.product_preview.add(instagramDetail);
                                }
                                // shout is true here, so Facebook, Pinterest and Tumblr take
                                // Constants.shoutout_product_url as their link.
                                setInitialValues(false,true);
                            } else {
                                showCstmDialog(objColor.getString("error_message"));
                            }
                        }
                    } catch (Exception e) {
                        // Any parse failure, including missing "previews", is recorded, logged and
                        // shown as the no-network warning. No channel icons appear then.
                        FirebaseCrashlytics.getInstance().recordException(e);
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
                // A failure while the screen is hidden is held and replayed, just like a response,
                // so the dialog is dismissed only once the screen is visible again.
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
     * Follows the same flow as getProductTemplate, for Constants.blog_post_id. It does not read
     * YouTube text or a "url". On success it builds the entries with setInitialValues(true,
     * false), so the links come from the selected blog item.
     */
    private void getBlogTemplate(){

        String blogId = Constants.blog_post_id;
        Log.d("PARAM","_"+ blogId);
        showProgressDialog(getResources().getString(R.string.wait));

        Retrofit retrofit = RetrofitInstance.getRetrofitInstance();
        SignInApi apiInterface = retrofit.create(SignInApi.class);
        Call<ResponseBody> call = apiInterface.getBlogTemplate(blogId,""+1,myPreference.getAuthorisationToken(),""+1);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                if (pendingTemplateReply.holdIf(!activityVisible, () -> onResponse(call, response))) {
                    return;
                }
                if(response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        if (activityVisible) {

                            JSONObject objColor = new JSONObject(result);
                            int statusCode = objColor.getInt("error_code");
                            progressDialog.dismiss();
                            if (statusCode == 0) {
                                Constants.product_preview.clear();

                                JSONObject responseData = objColor.getJSONObject("response_data");
                                // If "previews" is missing, prewJonArray is null and the next line
                                // throws. The catch below turns that into the no-network warning,
                                // and no channel entries are built.
                                JSONObject prewJonArray = responseData.optJSONObject("previews");
                                JSONObject facebook_page = prewJonArray.optJSONObject("facebook_page");
                                JSONObject twitter = prewJonArray.optJSONObject("twitter");
                                JSONObject pinterest = prewJonArray.optJSONObject("pinterest");
                                JSONObject instagram = prewJonArray.optJSONObject("instagram");
                                JSONObject tumblr = prewJonArray.optJSONObject("tumblr");

                                if (facebook_page != null && facebook_page.toString().length() > 0) {
                                    ProductPreviewDetail facebookDetail = new ProductPreviewDetail();
                                    String promotinal_textFB = facebook_page.optString("promotional_text");
                                    String titleFB = facebook_page.optString("title");
                                    String captionFB = facebook_page.optString("image_caption");
                                    facebookDetail.setChannel_code("facebook_page");
                                    if (titleFB != null && titleFB.length() > 0) {
                                        facebookDetail.setProduct_name(titleFB);
                                    }
                                    if (promotinal_textFB != null && promotinal_textFB.length() > 0) {
                                        facebookDetail.setProduct_promotionalLine(promotinal_textFB);
                                    }
                                    if (captionFB != null && captionFB.length() > 0) {
                                        facebookDetail.setImage_caption(captionFB);
                                    }

                                    Constants.product_preview.add(facebookDetail);
                                }
                                if (twitter != null && twitter.toString().length() > 0) {
                                    ProductPreviewDetail twitterDetail = new ProductPreviewDetail();
                                    String promotinal_textTW = twitter.optString("promotional_text");
                                    String captionTW = twitter.optString("image_caption");
                                    twitterDetail.setChannel_code("twitter");
                                    if (promotinal_textTW != null && promotinal_textTW.length() > 0) {
                                        twitterDetail.setProduct_promotionalLine(promotinal_textTW);
                                    }
                                    if (captionTW != null && captionTW.length() > 0) {
                                        twitterDetail.setImage_caption(captionTW);
                                    }

                                    Constants.product_preview.add(twitterDetail);
                                }
                                if (pinterest != null && pinterest.toString().length() > 0) {
                                    ProductPreviewDetail pinterestDetail = new ProductPreviewDetail();
                                    String promotinal_textPT = pinterest.optString("promotional_text");
                                    String titlePT = pinterest.optString("title");
                                    pinterestDetail.setChannel_code("pinterest");
                                    if (titlePT != null && titlePT.length() > 0) {
                                        pinterestDetail.setProduct_name(titlePT);
                                    }
                                    if (promotinal_textPT != null && promotinal_textPT.length() > 0) {
                                        pinterestDetail.setProduct_promotionalLine(promotinal_textPT);
                                    }

                                    Constants.product_preview.add(pinterestDetail);
                                }

                                if (tumblr != null && tumblr.toString().length() > 0) {
                                    ProductPreviewDetail tumblrDetail = new ProductPreviewDetail();
                                    String promotinal_textYT = tumblr.optString("promotional_text");
                                    String titleYT = tumblr.optString("title");
                                    String captionYT = tumblr.optString("image_caption");
                                    String tagsDetl = tumblr.optString("hashtags");
                                    tumblrDetail.setChannel_code("tumblr");
                                    if (titleYT != null && titleYT.length() > 0) {
                                        tumblrDetail.setProduct_name(titleYT);
                                    }
                                    if (promotinal_textYT != null && promotinal_textYT.length() > 0) {
                                        tumblrDetail.setProduct_promotionalLine(promotinal_textYT);
                                    }
                                    if (captionYT != null && captionYT.length() > 0) {
                                        tumblrDetail.setImage_caption(captionYT);
                                    }
                                    if (tagsDetl != null && tagsDetl.length() > 0) {
                                        tumblrDetail.setProdct_hashtag(tagsDetl);
                                    }
                                    else{
                                        tumblrDetail.setProdct_hashtag("");
                                    }
                                    Constants.product_preview.add(tumblrDetail);
                                }
                                if (instagram != null && instagram.toString().length() > 0) {
                                    ProductPreviewDetail instagramDetail = new ProductPreviewDetail();
                                    instagramDetail.setChannel_code("instagram");
                                    String promotinal_textINS = instagram.optString("promotional_text");
                                    if (promotinal_textINS != null && promotinal_textINS.length() > 0) {
                                        instagramDetail.setProduct_promotionalLine(promotinal_textINS);
                                    }
                                    Constants.product_preview.add(instagramDetail);
                                }
                                setInitialValues(true,false);
                            } else {
                                showCstmDialog(objColor.getString("error_message"));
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
     * Builds one ShoutPostProduct for each channel code that is available and also listed in
     * Constants.channelLIVE. Each gets one ShoutProductDetail holding defaults, the selected date
     * and time, and the user's timezone. The detail also takes the channel's first account,
     * template text when blog or shout is true, stored collection choices and rolling settings.
     * Every account of the channel is added as a handle. The list is then sorted and drawn.
     */
    private void setInitialValues(boolean blog,boolean shout){
        Constants.shout_post_product_array = new ArrayList<>();
        Set channelCodes =  Constants.multi_chanl_avalabl_post.keySet();
        Iterator itt = channelCodes.iterator();
        while(itt.hasNext()) {
            String key = itt.next().toString();
            // Channels not listed in Constants.channelLIVE are skipped, even when they are
            // connected.
            if (Arrays.asList(Constants.channelLIVE).contains(key)){
                ArrayList<AvailableChannelToPost> value = Constants.multi_chanl_avalabl_post.get(key);
                if (value != null && value.size() > 0){
                    // The first account of the sorted group is the default account. The others
                    // stay choosable as account handles.
                    AvailableChannelToPost chnleAvailable = value.get(0);
                    String networkCode = chnleAvailable.getNameOfChannel();
                    Integer channelRank = chnleAvailable.getRank();
                    String proChannelId = chnleAvailable.getProfileChannelId();
                    String apiTypee = chnleAvailable.getApiType();

                    ShoutPostProduct shoutPostObj = new ShoutPostProduct();

                    ShoutProductDetail shoutProductDetailObj = new ShoutProductDetail();
                    shoutProductDetailObj.setAccount_handle_selected(proChannelId);
                    shoutProductDetailObj.setApi_type(apiTypee);
                    // Defaults are repeat 0, spacing 3600 and rolling off. A stored rolling config
                    // below may replace all of these together.
                    shoutProductDetailObj.setProduct_repeat(0);
                    shoutProductDetailObj.setType(1);
                    shoutProductDetailObj.setProduct_moretime(3600);
                    shoutProductDetailObj.setShowRolling(false);
                    shoutProductDetailObj.setRollingEvery(null);
                    shoutProductDetailObj.setRollingTimes(null);
                    shoutProductDetailObj.setLast_schedule_date(selectDate);
                    shoutProductDetailObj.setLast_schedule_time(selectTime);
                    shoutProductDetailObj.setLast_schedule_timezone(myPreference.getuserTimezone());
                    shoutProductDetailObj.setProduct_schedule_date(selectDate);
                    shoutProductDetailObj.setProduct_schedule_time(selectTime);
                    shoutProductDetailObj.setProduct_schedule_timezone(myPreference.getuserTimezone());
                    // Every entry starts switched on. The gallery-video checks below may switch
                    // one off, and setRemainingWork then darkens its icon.
                    shoutProductDetailObj.setProduct_toschedule(true);
                    shoutProductDetailObj.setProduct_toPost(true);
                    shoutProductDetailObj.setPostVideoAsReel(chnleAvailable.getPostVideoAsReel());
                    shoutProductDetailObj.setProductPostAsImage(chnleAvailable.getPostAsImage());
                    shoutProductDetailObj.setAllowMultipleCollectionPost(chnleAvailable.getAllowMultipleCollectionPost());
                    shoutProductDetailObj.setDependentForVideo(chnleAvailable.getDependentForVideo());
                    shoutProductDetailObj.setProduct_promotionalLine("");
                    shoutProductDetailObj.setImage_caption("");

                    shoutProductDetailObj.setShop_url("");
                    shoutProductDetailObj.setSelected_privacy_level("");
                    // TikTok interaction options start disabled and not allowed.
                    // fetchTikTokDetails later fills the disabled flags and privacy options for
                    // the chosen account.
                    shoutProductDetailObj.setComment_disabled(true);
                    shoutProductDetailObj.setDuet_disabled(true);
                    shoutProductDetailObj.setStitch_disabled(true);

                    shoutProductDetailObj.setComment_allowed(false);
                    shoutProductDetailObj.setDuet_allowed(false);
                    shoutProductDetailObj.setStitch_allowed(false);

                    shoutProductDetailObj.setAllow_organic_content(false);
                    shoutProductDetailObj.setAllow_brand_content(false);


                    ArrayList<String> finalCollection =new ArrayList<>();
                    ArrayList<String> finalCategory =new ArrayList<>();
                    ArrayList<String> finalTags =new ArrayList<>();

                    shoutProductDetailObj.setCollection_selected(finalCollection);
                    shoutProductDetailObj.setCategory_selected(finalCategory);
                    shoutProductDetailObj.setTag_selected(finalTags);

                    HashMap<String,String> privacy = new HashMap<>();
                    shoutProductDetailObj.setPrivacy_level_options(privacy);

                    shoutProductDetailObj.setProduct_channel_rank(channelRank);
                    shoutProductDetailObj.setProduct_channel(""+key);

                    shoutProductDetailObj.setChannel_name(""+networkCode);
                    if (key.contentEquals("instagram")) {
                        // A gallery video longer than 60 s starts with Instagram switched off.
                        if (fromVideoGallery && checkUploadVideoCondition(true,false,false,false,false)){
                            shoutProductDetailObj.setProduct_toPost(false);
                        }
                        if (blog || shout){
                            for (int j=0 ; j< Constants.product_preview.size() ; j++){
                                if (Constants.product_preview.get(j).getChannel_code().contentEquals("instagram")){
                                    shoutProductDetailObj.setProduct_promotionalLine(""+Constants.product_preview.get(j).getProduct_promotionalLine());
                                    break;
                                }
                            }
                        }
                        // Only Instagram Graph API accounts take a stored collection. The first
                        // stored entry with the same profile channel id supplies it.
                        if (apiTypee != null && apiTypee.length() >0 && apiTypee.contentEquals("Instagram Graph API")) {
                            for (int ch = 0 ; ch < Constants.channel_collection.size() ; ch ++){
                                if (Constants.channel_collection.get(ch).getProfileChannelId().contentEquals(proChannelId)){
                                    shoutProductDetailObj.getCollection_selected().add(Constants.channel_collection.get(ch).getSelected_account());
                                    break;
                                }
                            }
                        }

                        // Rolling settings come from a JSON string stored under a per-channel key,
                        // with a separate key for video sources. They apply only when the status
                        // is on and the config has both every and times. In that case the user's
                        // selected time and every replace the defaults.
                        String rollingKEy ="instagram_shout_rolling";

                        if (fromVideo || fromVideoGallery|| fromProfessionalVideo){
                            rollingKEy ="instagram_video_rolling";
                        }

                        String rollingKeyObj = Utils.getStoredString(this, rollingKEy);
                        if (rollingKeyObj != null){
                            Gson gson = new Gson();
                            RollingChannelConfig twitterObj = gson.fromJson(rollingKeyObj, RollingChannelConfig.class);
                            if (twitterObj.getStatus() && twitterObj.getConfig() != null && twitterObj.getConfig().getEvery() != null && twitterObj.getConfig().getTimes() != null){
                                shoutProductDetailObj.setShowRolling(true);
                                shoutProductDetailObj.setProduct_repeat(twitterObj.getSelectedTime());
                                shoutProductDetailObj.setProduct_moretime(twitterObj.getSelectedEvery());
                                shoutProductDetailObj.setRollingEvery(twitterObj.getConfig().getEvery());
                                shoutProductDetailObj.setRollingTimes(twitterObj.getConfig().getTimes());
                            }
                        }
                    }
                    else if (key.contentEquals("facebook_page")){
                        if (fromVideoGallery && checkUploadVideoCondition(false,false,false,true,false)){
                            shoutProductDetailObj.setProduct_toPost(false);
                        }
                        // Takes the stored collection of the first stored entry that matches the
                        // default account.
                        for (int ch = 0 ; ch < Constants.channel_collection.size() ; ch ++){
                            if (Constants.channel_collection.get(ch).getProfileChannelId().contentEquals(proChannelId)){
                                shoutProductDetailObj.getCollection_selected().add(Constants.channel_collection.get(ch).getSelected_collection());
                                break;
                            }
                        }
                        // Blog posts link to the blog item's URL, and product templates link to
                        // Constants.shoutout_product_url. With neither source, the link stays at
                        // the default set above.
                        if (blog){
                            for (int j=0 ; j< Constants.product_preview.size() ; j++){
                                if (Constants.product_preview.get(j).getChannel_code().contentEquals("facebook_page")){
                                    shoutProductDetailObj.setProduct_promotionalLine(""+Constants.product_preview.get(j).getProduct_promotionalLine());
                                    shoutProductDetailObj.setImage_caption(""+Constants.product_preview.get(j).getImage_caption());
                                    break;
                                }
                            }
                            shoutProductDetailObj.setShop_url(Constants.selectedItemObject.getUrl());
                        }
                        else if (shout){
                            for (int j=0 ; j< Constants.product_preview.size() ; j++){
                                if (Constants.product_preview.get(j).getChannel_code().contentEquals("facebook_page")){
                                    shoutProductDetailObj.setProduct_promotionalLine(""+Constants.product_preview.get(j).getProduct_promotionalLine());
                                    shoutProductDetailObj.setImage_caption(""+Constants.product_preview.get(j).getImage_caption());
                                    break;
                                }
                            }
                            shoutProductDetailObj.setShop_url(Constants.shoutout_product_url);
                        }

                        String rollingKEy ="fbpage_shout_rolling";

                        if (fromVideo || fromVideoGallery|| fromProfessionalVideo){
                            rollingKEy ="fbpage_video_rolling";
                        }

                        String rollingKeyObj = Utils.getStoredString(this, rollingKEy);
                        if (rollingKeyObj != null){
                            Gson gson = new Gson();
                            RollingChannelConfig twitterObj = gson.fromJson(rollingKeyObj, RollingChannelConfig.class);
                            if (twitterObj.getStatus() && twitterObj.getConfig() != null && twitterObj.getConfig().getEvery() != null && twitterObj.getConfig().getTimes() != null){
                                shoutProductDetailObj.setShowRolling(true);
                                shoutProductDetailObj.setProduct_repeat(twitterObj.getSelectedTime());
                                shoutProductDetailObj.setProduct_moretime(twitterObj.getSelectedEvery());
                                shoutProductDetailObj.setRollingEvery(twitterObj.getConfig().getEvery());
                                shoutProductDetailObj.setRollingTimes(twitterObj.getConfig().getTimes());
                            }
                        }
                    }
                    else if (key.contentEquals("pinterest")){
                        // This loop has no break, so every stored entry matching the account adds
                        // a board and a section. The section is "None" when none is set.
                        for (int ch = 0 ; ch < Constants.channel_collection.size() ; ch ++){
                            if (Constants.channel_collection.get(ch).getProfileChannelId().contentEquals(proChannelId)){
                                shoutProductDetailObj.getCollection_selected().add(Constants.channel_collection.get(ch).getSelected_board());
                                if (Constants.channel_collection.get(ch).getSelected_section() != null && Constants.channel_collection.get(ch).getSelected_section().length() > 0) {
                                    shoutProductDetailObj.getCategory_selected().add(Constants.channel_collection.get(ch).getSelected_section());
                                }
                                else{
                                    shoutProductDetailObj.getCategory_selected().add("None");
                                }
                            }
                        }
                        if (blog){
                            for (int j=0 ; j< Constants.product_preview.size() ; j++){
                                if (Constants.product_preview.get(j).getChannel_code().contentEquals("pinterest")){
                                    shoutProductDetailObj.setProduct_name(""+Constants.product_preview.get(j).getProduct_name());
                                    shoutProductDetailObj.setProduct_promotionalLine(""+Constants.product_preview.get(j).getProduct_promotionalLine());
                                    break;
                                }
                            }
                            shoutProductDetailObj.setShop_url(Constants.selectedItemObject.getUrl());
                        }
                        else if (shout){
                            for (int j=0 ; j< Constants.product_preview.size() ; j++){
                                if (Constants.product_preview.get(j).getChannel_code().contentEquals("pinterest")){
                                    shoutProductDetailObj.setProduct_name(""+Constants.product_preview.get(j).getProduct_name());
                                    shoutProductDetailObj.setProduct_promotionalLine(""+Constants.product_preview.get(j).getProduct_promotionalLine());
                                    break;
                                }
                            }
                            shoutProductDetailObj.setShop_url(Constants.shoutout_product_url);
                        }
                        // Pinterest has a single rolling key. Video sources drop it, so Pinterest
                        // video entries never show rolling.
                        String rollingKeyObj = Utils.getStoredString(this, "pinterest_shout_rolling");
                        // no rolling for pinterest videos
                        if (fromVideo || fromVideoGallery|| fromProfessionalVideo){
                            rollingKeyObj = null;
                        }

                        if (rollingKeyObj != null){
                            Gson gson = new Gson();
                            RollingChannelConfig twitterObj = gson.fromJson(rollingKeyObj, RollingChannelConfig.class);
                            if (twitterObj.getStatus() && twitterObj.getConfig() != null && twitterObj.getConfig().getEvery() != null && twitterObj.getConfig().getTimes() != null){
                                shoutProductDetailObj.setShowRolling(true);
                                shoutProductDetailObj.setProduct_repeat(twitterObj.getSelectedTime());
                                shoutProductDetailObj.setProduct_moretime(twitterObj.getSelectedEvery());
                                shoutProductDetailObj.setRollingEvery(twitterObj.getConfig().getEvery());
                                shoutProductDetailObj.setRollingTimes(twitterObj.getConfig().getTimes());
                            }
                        }
                    }
                    else if (key.contentEquals("tiktok")){
                        // Only the TikTok flag is set here, so a gallery video longer than 180 s
                        // starts with TikTok switched off.
                        if (fromVideoGallery && checkUploadVideoCondition(false,false,false,false,true)){
                            shoutProductDetailObj.setProduct_toPost(false);
                        }
                        if (blog || shout){
                            for (int j=0 ; j< Constants.product_preview.size() ; j++){
                                if (Constants.product_preview.get(j).getChannel_code().contentEquals("tiktok")){
                                    shoutProductDetailObj.setProduct_promotionalLine(""+Constants.product_preview.get(j).getProduct_promotionalLine());
                                    break;
                                }
                            }
                        }
                    }
                    else if (key.contentEquals("youtube")){
                        // YouTube takes the stored collection, video category and post visibility
                        // of the matching account, one item each.
                        for (int ch = 0 ; ch < Constants.channel_collection.size() ; ch ++){
                            if (Constants.channel_collection.get(ch).getProfileChannelId().contentEquals(proChannelId)){
                                shoutProductDetailObj.getCollection_selected().add(Constants.channel_collection.get(ch).getSelected_collection());
                                shoutProductDetailObj.getCategory_selected().add(Constants.channel_collection.get(ch).getSelected_video_category());
                                shoutProductDetailObj.getTag_selected().add(Constants.channel_collection.get(ch).getSelected_post_visibilty());
                                break;
                            }
                        }

                        if (blog || shout){
                            for (int j=0 ; j< Constants.product_preview.size() ; j++){
                                if (Constants.product_preview.get(j).getChannel_code().contentEquals("youtube")){
                                    shoutProductDetailObj.setProduct_name(""+Constants.product_preview.get(j).getProduct_name());
                                    shoutProductDetailObj.setProduct_promotionalLine(""+Constants.product_preview.get(j).getProduct_promotionalLine());
                                    String tagsDetl = Constants.product_preview.get(j).getProdct_hashtag();
                                    // Hashtags go through Utils.getHashTag only when they are set
                                    // and are not the text "null". Otherwise the value is "".
                                    if (tagsDetl != null && tagsDetl.length() > 0 && !tagsDetl.contentEquals("null")){
                                        shoutProductDetailObj.setProdct_hashtag(Utils.getHashTag(tagsDetl));
                                    }
                                    else{
                                        shoutProductDetailObj.setProdct_hashtag("");
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    else if (key.contentEquals("twitter")){
                        if (fromVideoGallery && checkUploadVideoCondition(false,false,true,false,false)){
                            shoutProductDetailObj.setProduct_toPost(false);
                        }
                        if (blog || shout){
                            for (int j=0 ; j< Constants.product_preview.size() ; j++){
                                if (Constants.product_preview.get(j).getChannel_code().contentEquals("twitter")){
                                    Log.d("Twitter","_"+Constants.product_preview.get(j).getProduct_promotionalLine());
                                    shoutProductDetailObj.setProduct_promotionalLine(""+Constants.product_preview.get(j).getProduct_promotionalLine());
                                    shoutProductDetailObj.setImage_caption(""+Constants.product_preview.get(j).getImage_caption());
                                    break;
                                }
                            }
                        }
                        String rollingKEy ="twitter_shout_rolling";

                        if (fromVideo || fromVideoGallery|| fromProfessionalVideo){
                            rollingKEy ="twitter_video_rolling";
                        }

                        String rollingKeyObj = Utils.getStoredString(this, rollingKEy);
                        if (rollingKeyObj != null){
                            Gson gson = new Gson();
                            RollingChannelConfig twitterObj = gson.fromJson(rollingKeyObj, RollingChannelConfig.class);
                            if (twitterObj.getStatus() && twitterObj.getConfig() != null && twitterObj.getConfig().getEvery() != null && twitterObj.getConfig().getTimes() != null){
                                shoutProductDetailObj.setShowRolling(true);
                                shoutProductDetailObj.setProduct_repeat(twitterObj.getSelectedTime());
                                shoutProductDetailObj.setProduct_moretime(twitterObj.getSelectedEvery());
                                shoutProductDetailObj.setRollingEvery(twitterObj.getConfig().getEvery());
                                shoutProductDetailObj.setRollingTimes(twitterObj.getConfig().getTimes());
                            }
                        }
                    }
                    else if (key.contentEquals("tumblr")){
                        if (fromVideoGallery && checkUploadVideoCondition(false,true,false,false,false)){
                            shoutProductDetailObj.setProduct_toPost(false);
                        }
                        // This loop has no break either, so every stored entry matching the
                        // account adds its blog.
                        for (int ch = 0 ; ch < Constants.channel_collection.size() ; ch ++){
                            if (Constants.channel_collection.get(ch).getProfileChannelId().contentEquals(proChannelId)){
                                shoutProductDetailObj.getCollection_selected().add(Constants.channel_collection.get(ch).getSelected_blog());
                            }
                        }
                        if (blog || shout){
                            for (int j=0 ; j< Constants.product_preview.size() ; j++){
                                if (Constants.product_preview.get(j).getChannel_code().contentEquals("tumblr")){
                                    shoutProductDetailObj.setProduct_name(""+Constants.product_preview.get(j).getProduct_name());
                                    shoutProductDetailObj.setProduct_promotionalLine(""+Constants.product_preview.get(j).getProduct_promotionalLine());
                                    shoutProductDetailObj.setImage_caption(""+Constants.product_preview.get(j).getImage_caption());

                                    String tagsDetl = Constants.product_preview.get(j).getProdct_hashtag();
                                    if (tagsDetl != null && tagsDetl.length() > 0 && !tagsDetl.contentEquals("null")){
                                        shoutProductDetailObj.setProdct_hashtag(Utils.getHashTag(tagsDetl));
                                    }
                                    else{
                                        shoutProductDetailObj.setProdct_hashtag("");
                                    }

                                    break;
                                }
                            }

                        }
                        // Link order for Tumblr: first the shop URL from preferences when the shop
                        // status is not 2, then the blog item's URL for blogs, or a non-empty
                        // product URL for product templates. Each later value overrides the
                        // earlier one.
                        if (myPreference.getshopStatus() != 2){
                            String shopURL = myPreference.getshopURL();
                            shoutProductDetailObj.setShop_url(shopURL);
                        }
                        if (blog){
                            shoutProductDetailObj.setShop_url(Constants.selectedItemObject.getUrl());
                        }
                        else{
                            if (shout){
                                if (Constants.shoutout_product_url != null && Constants.shoutout_product_url.length() > 0){
                                    shoutProductDetailObj.setShop_url(Constants.shoutout_product_url);
                                }
                            }
                        }

                        String rollingKEy ="tumblr_shout_rolling";

                        if (fromVideo || fromVideoGallery || fromProfessionalVideo){
                            rollingKEy ="tumblr_video_rolling";
                        }

                        String rollingKeyObj = Utils.getStoredString(this, rollingKEy);
                        if (rollingKeyObj != null){
                            Gson gson = new Gson();
                            RollingChannelConfig twitterObj = gson.fromJson(rollingKeyObj, RollingChannelConfig.class);
                            if (twitterObj.getStatus() && twitterObj.getConfig() != null && twitterObj.getConfig().getEvery() != null && twitterObj.getConfig().getTimes() != null){
                                shoutProductDetailObj.setShowRolling(true);
                                shoutProductDetailObj.setProduct_repeat(twitterObj.getSelectedTime());
                                shoutProductDetailObj.setProduct_moretime(twitterObj.getSelectedEvery());
                                shoutProductDetailObj.setRollingEvery(twitterObj.getConfig().getEvery());
                                shoutProductDetailObj.setRollingTimes(twitterObj.getConfig().getTimes());
                            }
                        }
                    }

                    // Only one detail is added, and every other method reads detail 0.
                    shoutPostObj.getShoutProductDetail().add(shoutProductDetailObj);

                    shoutPostObj.setRank(channelRank);

                    // Every account of the channel becomes an available handle, in sorted order.
                    // updateTikTokLayout later marks rejected handles as unavailable.
                    for (int j = 0 ; j < value.size() ; j++){
                        PostAccountHandle accntHandlePost = new PostAccountHandle();
                        accntHandlePost.setAccountHandle(value.get(j).getAccountHandle());
                        accntHandlePost.setProfileChannelId(value.get(j).getProfileChannelId());
                        accntHandlePost.setApiType(value.get(j).getApiType());
                        accntHandlePost.setPostAsImage(value.get(j).getPostAsImage());
                        accntHandlePost.setPostVideoAsReel(value.get(j).getPostVideoAsReel());
                        accntHandlePost.setDependentForVideo(value.get(j).getDependentForVideo());
                        accntHandlePost.setAccountAvailable(true);
                        shoutPostObj.getAccount_handles().add(accntHandlePost);
                    }
                    Constants.shout_post_product_array.add(shoutPostObj);
                }
            }

        }
        // Sorts with ShoutPostProduct's natural ordering, for which the rank was set above. Slot k
        // of the icon row then shows entry k, and the click handlers use the same index.
        Collections.sort(Constants.shout_post_product_array);
        setRemainingWork();
    }

    /**
     * Returns true when the local video at galleryURL breaks a limit of any channel flagged true.
     * Twitter: 15 MB or more, over 120 s, or wider than 1280 or taller than 720. Instagram: over
     * 60 s. Tumblr: over 300 s. TikTok: over 180 s. Facebook: from 30 s when wider than 1280 or
     * taller than 720, and from 50 s otherwise. If releasing the retriever throws, it returns
     * false.
     */
    private boolean checkUploadVideoCondition(boolean instagram,boolean tumblr,boolean twitter,boolean facebook,boolean tiktok){
        Log.d("checkCndition","_"+instagram+"_"+tumblr+"_"+twitter+"_"+facebook);
        boolean returnVal =false;
        Log.d("checkCOndition","_"+galleryURL);
        File file = new File(galleryURL);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(this, Uri.fromFile(file));
        // Milliseconds divided by 1000 gives whole seconds. For example, 60999 ms becomes 60,
        // which passes Instagram's "over 60" test, while 61000 ms becomes 61 and fails it.
        long min = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))/1000;
        Log.d("Video","Duration_"+min);
        long size1 = file.length()/(1024 * 1024) ;
        Log.d("Video","Size_"+size1+" Mb");
        String VideoWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String VideoHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        Log.d("Video","width_"+VideoWidth+" height_"+VideoHeight);
        try {
            retriever.release();
        }catch (IOException ex){
            return returnVal;
        }
        // For Facebook, a 1280 by 720 video gives true at 50 s and false at 49 s. A 1920 by 1080
        // video already gives true at 30 s.
        if ((twitter && (size1 >= 15 || min > 120))
                || (twitter && VideoWidth != null && VideoHeight !=null && (Integer.parseInt(VideoWidth) > 1280 || Integer.parseInt(VideoHeight) > 720) )
                || (instagram && min > 60 )
                || (tumblr && min > 300 )
                || (facebook && VideoWidth != null && VideoHeight !=null && (Integer.parseInt(VideoWidth) > 1280 || Integer.parseInt(VideoHeight) > 720) && min >= 30)
                || (facebook && VideoWidth != null && VideoHeight !=null && (Integer.parseInt(VideoWidth) <= 1280 || Integer.parseInt(VideoHeight) <= 720) && min >= 50)
                || (tiktok && min > 180 )){
            returnVal =true;
        }
        return returnVal;
    }

    /**
     * Refreshes the count line, shows the channel row and hides all ten icon slots. It then lights
     * slot k for entries switched on and darkens it for the rest. The share tip points at the
     * first slot until the user confirms it, but it is not shown for GIF-service sources.
     */
    private void setRemainingWork(){
        updateShareNetworkCountText();
        if (channelLayout.getVisibility() == View.GONE){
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

        for (int k=0;k < Constants.shout_post_product_array.size() ; k++){
            if (Constants.shout_post_product_array.get(k).getShoutProductDetail().get(0).getProduct_toPost()){
                setNineImageLayout(k,Constants.shout_post_product_array.get(k).getShoutProductDetail().get(0).getProduct_channel());
            }
            else{
                setDarkImageLayout(k,Constants.shout_post_product_array.get(k).getShoutProductDetail().get(0).getProduct_channel());
            }
        }
        if (!myPreference.getshowShareTip() && !fromGIPHY && !fromTENOR && !fromGFYCAT) {
            show_tips_view(subImage0, getResources().getString(R.string.txt_tip_share_disable));
        }
    }

    /**
     * Shows slot k with the light icon for the channel. Positions outside 0 to 6 match no case and
     * change nothing.
     */
    private  void setNineImageLayout(int k,String  channel_name){
        switch(k) {

            case 0:
                subImage0.setVisibility(View.VISIBLE);
                UIUtils.setImageLight(ShoutOutPlannrInstantPage.this,subImage0,channel_name);
                break;
            case 1:
                subImage1.setVisibility(View.VISIBLE);
                UIUtils.setImageLight(ShoutOutPlannrInstantPage.this,subImage1,channel_name);
                break;
            case 2:
                subImage2.setVisibility(View.VISIBLE);
                UIUtils.setImageLight(ShoutOutPlannrInstantPage.this,subImage2,channel_name);
                break;
            case 3:
                subImage3.setVisibility(View.VISIBLE);
                UIUtils.setImageLight(ShoutOutPlannrInstantPage.this,subImage3,channel_name);
                break;
            case 4:
                subImage4.setVisibility(View.VISIBLE);
                UIUtils.setImageLight(ShoutOutPlannrInstantPage.this,subImage4,channel_name);
                break;
            case 5:
                subImage5.setVisibility(View.VISIBLE);
                UIUtils.setImageLight(ShoutOutPlannrInstantPage.this,subImage5,channel_name);
                break;
            case 6:
                subImage6.setVisibility(View.VISIBLE);
                UIUtils.setImageLight(ShoutOutPlannrInstantPage.this,subImage6,channel_name);
                break;
        }
    }

    /**
     * The dark-icon version, for entries switched off. It is also used when updateTikTokLayout
     * switches TikTok off.
     */
    private  void setDarkImageLayout(int k,String  channel_name){
        switch(k) {

            case 0:
                subImage0.setVisibility(View.VISIBLE);
                UIUtils.setImageDark(ShoutOutPlannrInstantPage.this,subImage0,channel_name);
                break;
            case 1:
                subImage1.setVisibility(View.VISIBLE);
                UIUtils.setImageDark(ShoutOutPlannrInstantPage.this,subImage1,channel_name);
                break;
            case 2:
                subImage2.setVisibility(View.VISIBLE);
                UIUtils.setImageDark(ShoutOutPlannrInstantPage.this,subImage2,channel_name);
                break;
            case 3:
                subImage3.setVisibility(View.VISIBLE);
                UIUtils.setImageDark(ShoutOutPlannrInstantPage.this,subImage3,channel_name);
                break;
            case 4:
                subImage4.setVisibility(View.VISIBLE);
                UIUtils.setImageDark(ShoutOutPlannrInstantPage.this,subImage4,channel_name);
                break;
            case 5:
                subImage5.setVisibility(View.VISIBLE);
                UIUtils.setImageDark(ShoutOutPlannrInstantPage.this,subImage5,channel_name);
                break;
            case 6:
                subImage6.setVisibility(View.VISIBLE);
                UIUtils.setImageDark(ShoutOutPlannrInstantPage.this,subImage6,channel_name);
                break;
        }
    }
    /**
     * Shows a tip over the given view after 200 ms. Tapping its button stores the preference that
     * stops setRemainingWork from showing the tip again.
     */
    public void show_tips_view(View view,String title_tip) {

        ShowTipsView showTipsView = new ShowTipsBuilder(this)
                .setTarget(view)
                .setDescription(title_tip)
                .setBackgroundColor(getResources().getColor(R.color.tips_blur_trans))
                .setDelay(200)
                .setCircleColor(getResources().getColor(R.color.swipe_to_refresh))
                .setButtonText(getResources().getString(android.R.string.ok)).build();

        showTipsView.setCallback(new ShowTipsViewInterface() {
            @Override
            public void gotItClicked() {

                myPreference.setshowShareTip(true);

            }

        });
        showTipsView.show(this);

    }

    /**
     * Asks before leaving only when media is on screen, the shop status is not 2, and the source
     * is not a GIF service. Otherwise, or after OK, the screen finishes without setting a result.
     */
    private void showCancelCollageDialog(){

        if (image_present && myPreference.getshopStatus() != 2 && !fromGIPHY && !fromTENOR && !fromGFYCAT) {

            final CustomDialogs alert = new CustomDialogs();
            alert.showCustomDialog(ShoutOutPlannrInstantPage.this,
                    "Warning","Your Post will be lost if you exit. Are you sure you want to exit?",
                    false, getResources().getString(R.string.ok), getResources().getString(R.string.cancel),
                    new RippleView.OnRippleCompleteListener() {
                        @Override
                        public void onComplete(RippleView rippleView) {
                            alert.dismissDialog();
                            finish();
                        }
                    });
        } else {
            finish();
        }
    }

    /**
     * Back goes through the same confirmation as the delete icon.
     */
    @Override
    public void onBackPressed() {
        showCancelCollageDialog();
    }

    /**
     * Checks the entries switched on before leaving. Except for titbit videos, Instagram and
     * Pinterest need a non-empty Constants.stock_url, and they are checked in that order. If no
     * channel is on, the user is warned. If TikTok is on, creator info is fetched first. Otherwise
     * the edit page opens.
     */
    private void notShareDialog(){
        boolean instagramImage = true;
        boolean pinterestImage = true;
        boolean tiktokImage = false;
        ArrayList<String> postChnl =new ArrayList<>();
        for (int i = 0 ; i < Constants.shout_post_product_array.size() ; i++){

            if (Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_toPost()){

                if (!fromVideo && !fromProfessionalVideo) {
                    if (Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("instagram")) {
                        // onCreate clears stock_url. It is filled by onCreate for remote media or
                        // by a successful getImageURL reply, so a phone image whose slot request
                        // failed leaves it empty.
                        if (Constants.stock_url == null || Constants.stock_url.length() <= 0) {
                            instagramImage = false;
                        }
                    } else {
                        if (Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest")) {
                            if (Constants.stock_url == null || Constants.stock_url.length() <= 0) {
                                pinterestImage = false;
                            }
                        }
                    }
                }

                if (Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("tiktok")){
                    tiktokImage = true;
                }

                postChnl.add(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel());
            }
        }
        if (!instagramImage){
            showCstmDialog("Image is mandatory for instagram");
        }
        else if (!pinterestImage){
            showCstmDialog("Image is mandatory for Pinterest");
        }
        else{
            if (postChnl.size() > 0){
                if (tiktokImage){
                    fetchTikTokDetails();
                }
                else{
                    goToEditPage();
                }
            }
            else{
                showCstmDialog("no network is selected by you");
            }
        }
    }

    /**
     * Asks the server for TikTok creator info for the account selected on the first TikTok entry
     * that is switched on. A reply carrying an error message shows it, and its OK runs
     * updateTikTokLayout to try another account. A clean reply copies the comment, duet and stitch
     * flags (default true), the privacy options map and the selected level's label into that
     * entry, then opens the edit page.
     */
    private void fetchTikTokDetails(){

        Retrofit retrofit = RetrofitInstance.getRetrofitInstance();
        SignInApi apiInterface = retrofit.create(SignInApi.class);
        showProgressDialog(getResources().getString(R.string.wait));
        String proChannelId="";

        for (int k = 0 ; k < Constants.shout_post_product_array.size() ; k++){
            if (Constants.shout_post_product_array.get(k).getShoutProductDetail().get(0).getProduct_toPost()){
                if (Constants.shout_post_product_array.get(k).getShoutProductDetail().get(0).getProduct_channel().contentEquals("tiktok")){
                    proChannelId = Constants.shout_post_product_array.get(k).getShoutProductDetail().get(0).getAccount_handle_selected();
                    break;
                }
            }
        }

        Call<ResponseBody> call = apiInterface.getChannelCreatorInfo("tiktok",""+1,myPreference.getAuthorisationToken(),proChannelId);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (progressDialog != null){
                    if (progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                }

                if(response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        Log.d("finlresult","_"+result);
                        JSONObject objColor = new JSONObject(result);
                        int statusCode = objColor.getInt("error_code");

                        if (statusCode == 0) {

                            JSONObject responseData = objColor.getJSONObject("response_data");

                            // getJSONObject throws when "error" is missing, so even a clean reply
                            // has to carry it. An empty object means there is no error.
                            JSONObject errorObj = responseData.getJSONObject("error");
                            String error = "";
                            if (errorObj != null && errorObj.length() > 0){
                                if (errorObj.optString("message","") != null && errorObj.optString("message","").length() > 0){
                                    error = errorObj.optString("message","");
                                }
                            }

                            // The text "null" counts as no error, the same as an empty message.
                            if (error.length() > 0 && !error.contentEquals("null")) {
                                CustomDialogs.singleButtonDialogWithCalback(ShoutOutPlannrInstantPage.this, "TikTok: "+error, false
                                        , getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int whichButton) {
                                                updateTikTokLayout();
                                            }
                                        });
                            }
                            else{
                                for (int tTik = 0 ; tTik < Constants.shout_post_product_array.size() ; tTik++){
                                    if (Constants.shout_post_product_array.get(tTik).getShoutProductDetail().get(0).getProduct_toPost()){
                                        if (Constants.shout_post_product_array.get(tTik).getShoutProductDetail().get(0).getProduct_channel().contentEquals("tiktok")){

                                            Constants.shout_post_product_array.get(tTik).getShoutProductDetail().get(0).setComment_disabled(responseData.optBoolean("comment_disabled",true));
                                            Constants.shout_post_product_array.get(tTik).getShoutProductDetail().get(0).setDuet_disabled(responseData.optBoolean("duet_disabled",true));
                                            Constants.shout_post_product_array.get(tTik).getShoutProductDetail().get(0).setStitch_disabled(responseData.optBoolean("stitch_disabled",true));

                                            HashMap<String,String> privacyOptions = new HashMap<>();
                                            JSONObject privacyLvlOption = responseData.getJSONObject("privacy_level_options");
                                            Iterator<String> privacyKeys = privacyLvlOption.keys();
                                            // The selected level key defaults to "_". getString
                                            // throws when that key is not among the options, and
                                            // the catch below only logs it, so the edit page does
                                            // not open.
                                            String keyVAl = responseData.optString("selected_privacy_level","_");
                                            Constants.shout_post_product_array.get(tTik).getShoutProductDetail().get(0).setSelected_privacy_level(privacyLvlOption.getString(keyVAl));
                                            while (privacyKeys.hasNext()) {
                                                String eachPrvcyKey = privacyKeys.next();
                                                privacyOptions.put(eachPrvcyKey, privacyLvlOption.getString(eachPrvcyKey));
                                            }
                                            Constants.shout_post_product_array.get(tTik).getShoutProductDetail().get(0).setPrivacy_level_options(privacyOptions);
                                            break;
                                        }
                                    }
                                }
                                goToEditPage();
                            }
                        } else {
                            showCstmDialog(objColor.getString("error_message"));
                        }

                    } catch (Exception e) {

                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                } else {
                    showCstmDialog(getResources().getString(R.string.warnning_no_network));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (progressDialog != null){
                    if (progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                }
                showCstmDialog(getResources().getString(R.string.warnning_no_network));
            }
        });
    }

    /**
     * Moves TikTok to another account after the server rejected the current one. The current
     * handle is marked unavailable, and the first other handle still available becomes selected
     * and is fetched again. For example, with handles A (selected), B and C: A fails and B is
     * tried, B fails and C is tried, and C fails with nothing left, so TikTok is switched off.
     * That is three fetches at most.
     */
    private void updateTikTokLayout(){
        boolean recursive_false = true;
        for (int xk = 0 ; xk < Constants.shout_post_product_array.size() ; xk++) {

            if (Constants.shout_post_product_array.get(xk).getShoutProductDetail().get(0).getProduct_toPost()) {
                if (Constants.shout_post_product_array.get(xk).getShoutProductDetail().get(0).getProduct_channel().contentEquals("tiktok")) {
                    // With only one account there is nothing to switch to. recursive_false stays
                    // true and TikTok is switched off.
                    if (Constants.shout_post_product_array.get(xk).getAccount_handles() != null && Constants.shout_post_product_array.get(xk).getAccount_handles().size() >1){
                        String selcHndl = Constants.shout_post_product_array.get(xk).getShoutProductDetail().get(0).getAccount_handle_selected();
                        for (int j=0 ;j < Constants.shout_post_product_array.get(xk).getAccount_handles().size() ; j++){
                            if (Constants.shout_post_product_array.get(xk).getAccount_handles().get(j).getProfileChannelId().contentEquals(selcHndl)){
                                Constants.shout_post_product_array.get(xk).getAccount_handles().get(j).setAccountAvailable(false);
                                break;
                            }
                        }

                        for (int h =0 ; h < Constants.shout_post_product_array.get(xk).getAccount_handles().size() ; h++){
                            if (!Constants.shout_post_product_array.get(xk).getAccount_handles().get(h).getProfileChannelId().contentEquals(selcHndl)) {
                                if (Constants.shout_post_product_array.get(xk).getAccount_handles().get(h).getAccountAvailable()){
                                    Constants.shout_post_product_array.get(xk).getShoutProductDetail().get(0).setAccount_handle_selected(Constants.shout_post_product_array.get(xk).getAccount_handles().get(h).getProfileChannelId());
                                    recursive_false = false;
                                    break;
                                }
                            }
                        }

                        break;
                    }
                }
            }
        }

        // No account is left, so TikTok is switched off, its icon darkened, the count refreshed,
        // and the edit page opened with the other channels. goToEditPage warns when none remain.
        if (recursive_false){
            for (int j = 0 ; j  < Constants.shout_post_product_array.size() ; j++) {
                if (Constants.shout_post_product_array.get(j).getShoutProductDetail().get(0).getProduct_toPost()) {
                    if (Constants.shout_post_product_array.get(j).getShoutProductDetail().get(0).getProduct_channel().contentEquals("tiktok")) {
                        Constants.shout_post_product_array.get(j).getShoutProductDetail().get(0).setProduct_toPost(false);
                        setDarkImageLayout(j,Constants.shout_post_product_array.get(j).getShoutProductDetail().get(0).getProduct_channel());
                        break;
                    }
                }
            }
            updateShareNetworkCountText();
            goToEditPage();
        }
        else{
            // Retries with the newly selected account. The cycle ends because every round marks
            // one more handle unavailable.
            fetchTikTokDetails();
        }

    }

    /**
     * Opens the edit page for request code 11 when at least one channel is on. It passes the post
     * media URL, the source flags and the product time. The entries themselves travel through
     * Constants.shout_post_product_array, not through the intent.
     */
    private void goToEditPage(){
        ArrayList<String> postChnl =new ArrayList<>();
        for (int j = 0 ; j < Constants.shout_post_product_array.size() ; j++){
            if (Constants.shout_post_product_array.get(j).getShoutProductDetail().get(0).getProduct_toPost()){
                postChnl.add(Constants.shout_post_product_array.get(j).getShoutProductDetail().get(0).getProduct_channel());
            }
        }
        if (postChnl.size() > 0) {
            // Pauses titbit-video playback and shows the replay overlay. play_btn later restarts
            // the video from the beginning.
            if ((fromVideo || fromProfessionalVideo) && blur_layout.getVisibility() == View.GONE){
                player.setPlayWhenReady(false);
                blur_layout.setVisibility(View.VISIBLE);
            }
            Intent next = new Intent(ShoutOutPlannrInstantPage.this, ShoutOutPlannrEditPage.class);
            next.putExtra("IMAGE", Constants.stock_url);
            next.putExtra("fromCollage", fromCollage);
            next.putExtra("fromCollageX", fromCollageX);
            next.putExtra("fromVideo", fromVideo);
            next.putExtra("fromProfessionalVideo", fromProfessionalVideo);
            next.putExtra("fromVideoGallery", fromVideoGallery);
            next.putExtra("fromGiff", fromGiff);
            next.putExtra("fromGIPHY", fromGIPHY);
            next.putExtra("fromGFYCAT", fromGFYCAT);
            next.putExtra("fromTENOR", fromTENOR);
            next.putExtra("ProductTime", productTime);
            startActivityForResult(next, 11);
        }
        else{
            showCstmDialog("no network is selected by you");
        }
    }
    /**
     * Only RESULT_OK from the edit page closes this screen. It clears the blog flag, sets
     * Constants.shout_out_change, and for professional videos sets
     * Constants.SHARE_PROFESSIONAL_VIDEO. Any other result keeps the screen open for more changes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                if (Constants.fromBlog) {
                    Constants.fromBlog = false;
                }
                Constants.shout_out_change = true;
                if (fromProfessionalVideo){
                    Constants.SHARE_PROFESSIONAL_VIDEO = true;
                }

                finish();
            }
        }
    }

    /**
     * Requests an upload slot for a local file, by extension and media type. On error_code 0 it
     * stores the returned key, URL and sid, along with the file path, in Constants, and starts
     * UploadImageService. The bar shows 2 before the request and 10 once the slot is granted, and
     * later values arrive through "notify_upload" broadcasts.
     */
    private void getImageURL( String extention, final String imagePath, final String mediatype) {

        setProgressToBar(2);
        // While set, taps on the image and on editShare only show a wait message. A slot request
        // that fails or is refused clears it again.
        ShoutOutActivity.image_processing = true;

        Retrofit retrofit = RetrofitInstance.getRetrofitInstance();
        SignInApi apiInterface = retrofit.create(SignInApi.class);
        Call<ResponseBody> call = apiInterface.getImageURL("1", myPreference.getAuthorisationToken(),extention,mediatype);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if(response.isSuccessful()) {

                    try {
                        String result = response.body().string();

                        JSONObject objColor = new JSONObject(result);
                        int statusCode = objColor.getInt("error_code");

                        if (statusCode == 0) {

                            JSONObject responseData = objColor.getJSONObject("response_data");
                            Constants.stock_key = responseData.optString("key");
                            Constants.stock_url = responseData.optString("url");
                            Constants.stock_id = responseData.optString("sid");
                            // The service starts from an intent without extras, and these
                            // Constants fields are set just before it.
                            Constants.uploadfilePath = imagePath;

                            setProgressToBar(10);

                            Intent intent = new Intent(ShoutOutPlannrInstantPage.this, UploadImageService.class);
                            startService(intent);

                        }
                        else{
                            // A refused slot clears the processing flag, so Next and the preview
                            // stop showing the wait message. The dialog appears only while the
                            // screen is visible.
                            ShoutOutActivity.image_processing = false;
                            if (activityVisible) {
                                showCstmDialog(objColor.getString("error_message"));
                            }
                        }

                    } catch (Exception e) {

                        // A reply that cannot be parsed clears the processing flag and is only
                        // logged, with no dialog.
                        ShoutOutActivity.image_processing = false;
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                } else {
                    ShoutOutActivity.image_processing = false;
                    if (activityVisible) {
                        showCstmDialog(getResources().getString(R.string.warnning_no_network));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ShoutOutActivity.image_processing = false;
                if (activityVisible) {
                    showCstmDialog(getResources().getString(R.string.warnning_no_network));
                }
            }
        });
    }

    /**
     * On API 24 and later the player lives from onStart to onStop, so it keeps playing while
     * visible in multi-window. Older versions use onResume and onPause. This covers the three
     * video sources and the GIF source, whose player plays only an mp4.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Also runs below API 24 when no player exists yet. initializePlayer returns at once when
        // onCreate has already built one.
        if (Util.SDK_INT >= 24 || player == null){
            // && binds tighter than ||, so the mp4 test applies only to GIF video. The three video
            // sources always get a player.
            if (fromVideo || fromProfessionalVideo || fromVideoGallery || fromGiff && video_play_url != null && video_play_url.endsWith("mp4") ) {
                initializePlayer(video_play_url,fromGiff);
            }
        }
    }

    /**
     * Replaces any showing dialog with a new one that cannot be cancelled, so the callbacks'
     * dismiss calls act only on the newest dialog.
     */
    private void showProgressDialog(String message){
        if (progressDialog != null){
            if (progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }
        progressDialog = new CustomProgressDialog(ShoutOutPlannrInstantPage.this);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityVisible = true;
        pendingTemplateReply.release();
        if (Util.SDK_INT < 24 || player == null){
            if (fromVideo || fromProfessionalVideo || fromVideoGallery || fromGiff && video_play_url != null && video_play_url.endsWith("mp4") ) {
                initializePlayer(video_play_url,fromGiff);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityVisible = false;
        if (Util.SDK_INT < 24){
            if (fromVideo || fromProfessionalVideo || fromVideoGallery || fromGiff ) {
                releasePlayer();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT >= 24){
            if (fromVideo || fromProfessionalVideo || fromVideoGallery || fromGiff ) {
                releasePlayer();
            }
        }
    }

    /**
     * Saves the play-when-ready flag, the position and the item index, detaches the listener and
     * frees the player. Setting the field to null lets initializePlayer build a new one. Called
     * with no player, it does nothing.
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
     * Drives the spinner and the replay overlay from the playback state. Buffering shows the
     * spinner, ready hides it, and ended shows the overlay. Each change is logged with the saved
     * playWhenReady value.
     */
    private class PlaybackStateListener implements Player.Listener {

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            String stateString;
            switch (playbackState) {
                case Player.STATE_IDLE:
                    stateString = "ExoPlayer.STATE_IDLE      -";
                    break;
                case Player.STATE_BUFFERING:
                    if (videoViewBar != null) {
                        if (videoViewBar.getVisibility() == View.GONE) {
                            videoViewBar.setVisibility(View.VISIBLE);
                        }
                    }
                    stateString = "ExoPlayer.STATE_BUFFERING -";
                    break;
                case Player.STATE_READY:
                    if (videoViewBar != null) {
                        if (videoViewBar.getVisibility() == View.VISIBLE) {
                            videoViewBar.setVisibility(View.GONE);
                        }
                    }
                    stateString = "ExoPlayer.STATE_READY     -";
                    break;
                case Player.STATE_ENDED:
                    // GIF playback loops with REPEAT_MODE_ONE, so this overlay appears at the end
                    // of the video sources.
                    blur_layout.setVisibility(View.VISIBLE);
                    stateString = "ExoPlayer.STATE_ENDED     -";
                    break;
                default:
                    stateString = "UNKNOWN_STATE             -";
                    break;
            }
            Log.d(TAG, "changed state to " + stateString +
                    " playWhenReady: " + playWhenReady);
        }
    }
}
