/*
 * Prepares one promotion for sharing to Instagram: it resolves an image or video, shows a preview,
 * and hands the media to the Instagram app with the caption copied to the clipboard. onCreate
 * picks the source from intent extras and from shared statics in Constants; for notification
 * entries it first loads the details from the server through getProductInfo. Videos are downloaded
 * on worker threads, and GIFs are decoded into frames and encoded into an MP4 with jcodec; each of
 * these reports back through mHandler on the main thread, which then starts playback or the frame
 * preview. Sharing runs from the bottom bar through sendServerAndIntentToInstagram (skipped for
 * the "share" type), sendIntentToInstagram, optional confirmation dialogs and a storage permission
 * check, to fireInstagramIntent and sendToInsta. These steps pass data through shared fields,
 * chiefly url, videoURI, videoPath, pathName and the activityVisible and activityRunning flags.
 */
package com.evnelio.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.andexert.library.RippleView;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.Util;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.kennyc.bottomsheet.BottomSheet;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.evnelio.R;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.fragment.UserNotificationFragment;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.SimpleResponse;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.GifDecoder;
import com.evnelio.utils.HeldReply;
import com.evnelio.utils.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.jcodec.api.android.AndroidSequenceEncoder;
import org.jcodec.common.io.FileChannelWrapper;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.Rational;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import static com.evnelio.helper.Constants.GIF_ISSUE;
import static com.evnelio.helper.Constants.TitbitImage;
import static com.evnelio.helper.Constants.TitbitJobId;
import static com.evnelio.helper.Constants.TitbitPromotion;
import static com.evnelio.helper.Constants.acntstatusList;
import static com.evnelio.helper.Constants.gif_vid_url;
import static com.evnelio.helper.Constants.product_pfc_id;
import static com.evnelio.helper.Constants.selectedImagesBitmap;
import static com.evnelio.helper.Constants.shout_promotional;
import static com.evnelio.helper.Constants.stock_url;

/**
 * The activity is its own click listener, so the reload link, retry link, bottom bar and play
 * button all go through the single onClick switch below.
 */
public class InstagramShoutActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = InstagramShoutActivity.class.getName();
    /**
     * A single listener is created in onCreate and reused: initializePlayer adds it to each new
     * player and releasePlayer removes it before the release.
     */
    private PlaybackStateListener playbackStateListener;
    PlayerView playerView;
    private ExoPlayer player;
    /**
     * Playback state kept across player instances: releasePlayer stores these values and
     * initializePlayer applies them, so a player rebuilt after onStop resumes at the same window
     * and position instead of starting from zero.
     */
    private boolean playWhenReady = true;
    private int currentWindow = 0;
    private long playbackPosition = 0;

    ImageView play_btn, product_image, userImage;
    Textview_Proximanova_Content no_text, productPromotionText, retry_text;
    Textview_Proximanova_Heading reloadText;
    RelativeLayout blur_layout, instagramLayout, preparingImageLayout;
    LinearLayout btmLayout;
    PinpointManager pinpointManager;
    /**
     * Intent extras read once in onCreate; type chooses the share path, and from tells the
     * "missed" and "notification" entry points apart in fireInstagramIntent.
     */
    String entity_id, productId, type, notificationID, userID, from;
    ProgressBar mProgressBar, userProgrsBar;
    Textview_Proximanova_Heading userName;
    Typeface typefaceEup;
    BottomSheet bottomSheet;
    AVLoadingIndicatorView retry_bar;
    /**
     * url is the value the whole flow keys on: if its text contains "gif" or "mp4",
     * fireInstagramIntent shares videoURI, and any other url is shared as an image. videoPath and
     * pathName describe the most recent video file and are reset for each new video.
     */
    String url = "", videoPath = "", pathName = "";
    protected CustomProgressDialog progressDialog;
    String prompt_Text = "";
    String insta_user_name = "";
    /**
     * MediaStore values for the pending video row on Q and above; the download thread reuses this
     * same object to clear IS_PENDING after writing.
     */
    ContentValues valuesvideos;
    private MyPreference myPreference;
    /**
     * Set once in onCreate by InstaappInstalledOrNot; it decides whether sendIntentToInstagram
     * goes on, and the server report sends it as "true" or "false".
     */
    private boolean instagrm_app_installed = false;
    /**
     * activityVisible is true between onResume and onPause; async callbacks check it before
     * showing a dialog or starting a load, and a detail or share-report answer that arrives while
     * it is false is held in pendingReply and handled from onResume. activityRunning is true until
     * the flow ends (share, error or offline), and onStop logs a dismiss event only while it is set.
     */
    private boolean activityVisible = false, activityRunning = false, checkUser = false;
    /**
     * holdIf gets a lambda that re-enters the same callback with the same arguments, so a held
     * answer that runs later repeats every visibility check; onResume calls release right after it
     * marks the screen visible.
     */
    private final HeldReply pendingReply = new HeldReply();
    /**
     * isVideo makes getProductInfo use the response's "video" field instead of its image;
     * fromProfessionalVideo is one of the three extras that send the "share" path straight to a
     * download of stock_url.
     */
    private boolean isVideo = false, fromProfessionalVideo = false;
    /**
     * Location of the finished video: a MediaStore row after a download on Q and above, otherwise
     * a URI from Utils.getOutputMediaFileUri. While it is null, fireInstagramIntent finds no video
     * and only logs a failure.
     */
    Uri videoURI = null;

    /**
     * Set only when a download finishes in mHandler; the lifecycle methods build a player only
     * after that, and a video encoded from a GIF never sets it.
     */
    private boolean video_downloaded = false;
    /**
     * Message codes that worker threads post to mHandler; every obtainMessage call passes 1 as
     * arg1, and the handler never reads it.
     */
    public static int WHAT_ERROR = 1, WHAT_FETCH_INFO = 2, WHAT_MAKE_VIDEO = 3, WHAT_DOWNLOAD_VIDEO = 4;
    /**
     * Decoded GIF frames, each stored once, which the timer task cycles through in product_image;
     * selectedBitmap is the index of the next frame to draw.
     */
    private ArrayList<Bitmap> arrBitmap;
    int selectedBitmap;
    /**
     * Drives the GIF preview loop; it is created when frames are ready and cancelled in onDestroy.
     */
    private Timer timer;

    /**
     * Source flags from the intent, read only on the "share" path: the first two (together with
     * fromProfessionalVideo) download stock_url, and the other three download gif_vid_url.
     */
    private boolean videoImmediate = false, fromVideoGallery = false, fromGFYCAT = false, fromTENOR = false, fromGIPHY = false;

    @Override
    public void onStart() {
        super.onStart();
        if (Util.SDK_INT >= 24 || player == null) {
            if (video_downloaded) {
                initializePlayer(videoURI);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        activityVisible = true;
        // The flag is set before release, so any held callback that runs from here passes its
        // visibility checks and goes on to its dialogs and loads.
        pendingReply.release();
        // checkUser is set when the user was sent to Instagram to check which account is logged
        // in. On return the same check dialog is shown again, and the flag is cleared first so the
        // dialog appears only once.
        if (checkUser) {
            checkUser = false;
            showCheckUserInstagramDialog();
        }
        // Below API 24 playback lives between onResume and onPause; the player == null test also
        // covers a player released by onStop on newer levels.
        if ((Util.SDK_INT < 24 || player == null)) {
            if (video_downloaded) {
                initializePlayer(videoURI);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared before anything else, so worker results that arrive while the screen is paused
        // skip their dialogs.
        activityVisible = false;

        if (Util.SDK_INT < 24) {
            releasePlayer();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A dismiss event is logged only while the flow is still open; while the user is away
        // checking their Instagram account, the event carries a different label.
        if (activityRunning) {
            if (checkUser){
                Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Dismiss Instagram view", "Shoutout", "Not come from Check", myPreference.getUserId());

            }else
                Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Dismiss Instagram view", "Shoutout", "success", myPreference.getUserId());

        }
        if (Util.SDK_INT >= 24) {
            releasePlayer();
        }
    }

    @Override
    protected void onDestroy() {
        // The timer runs on its own thread until it is cancelled, so it is stopped here before the
        // views it updates go away.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    /**
     * Saves the play flag, position and window index before the release, so the next
     * initializePlayer resumes where playback stopped; player is set to null so the lifecycle
     * checks build a fresh one.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instagram_shout);
        Utils.disableSoftKeyBoard(this);
        from = getIntent().getStringExtra("from");
        productId = getIntent().getStringExtra("Id");
        type = getIntent().getStringExtra("Type");
        notificationID = getIntent().getStringExtra("notiID");
        userID = getIntent().getStringExtra("userId");
        isVideo = getIntent().getBooleanExtra("video", false);

        videoImmediate = getIntent().getBooleanExtra("fromVideo", false);
        fromProfessionalVideo = getIntent().getBooleanExtra("fromProfessionalVideo", false);
        fromVideoGallery = getIntent().getBooleanExtra("fromVideoGallery", false);
        fromGIPHY = getIntent().getBooleanExtra("fromGIPHY", false);
        fromTENOR = getIntent().getBooleanExtra("fromTENOR", false);
        fromGFYCAT = getIntent().getBooleanExtra("fromGFYCAT", false);
        pinpointManager = Constants.getPinpointManager(getApplicationContext());

        activityRunning = true;
        myPreference = new MyPreference(InstagramShoutActivity.this);

        // Checked before any view work, so the installed flag is ready for the server report and
        // for sendIntentToInstagram.
        InstaappInstalledOrNot();
        checkUser = false;
        video_downloaded = false;
        activityVisible = true;
        play_btn = (ImageView) findViewById(R.id.play_btn);
        product_image = (ImageView) findViewById(R.id.product_image);
        playerView = findViewById(R.id.video_view);
        playbackStateListener = new InstagramShoutActivity.PlaybackStateListener();
        userImage = (ImageView) findViewById(R.id.user_image);
        productPromotionText = (Textview_Proximanova_Content) findViewById(R.id.promotionalText);
        blur_layout = (RelativeLayout) findViewById(R.id.blur_layout);
        instagramLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        preparingImageLayout = (RelativeLayout) findViewById(R.id.imageLoadingLayout);
        btmLayout = (LinearLayout) findViewById(R.id.botmLayout);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar1);
        userProgrsBar = (ProgressBar) findViewById(R.id.progressBar);
        userName = (Textview_Proximanova_Heading) findViewById(R.id.userTittle);
        typefaceEup = Typeface.createFromAsset(getAssets(), "fonts/proximanova_content.otf");
        no_text = findViewById(R.id.no_text);
        retry_text = findViewById(R.id.retry_text);
        retry_bar = findViewById(R.id.retry_bar);
        insta_user_name = "";


        reloadText = (Textview_Proximanova_Heading) findViewById(R.id.reloadText);
        reloadText.setPaintFlags(reloadText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        reloadText.setVisibility(View.GONE);
        reloadText.setOnClickListener(this);

        retry_text.setPaintFlags(retry_text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        retry_text.setOnClickListener(this);

        btmLayout.setOnClickListener(this);
        play_btn.setOnClickListener(this);

        // Must run before any setPromotionalText call, because the caption prefix is the
        // insta_user_name filled in here.
        updateUserNameAndImage();

        if (type != null && type.length() > 0) {
            if (type.contentEquals("share")) {
                setPromotionalText(shout_promotional);
                url = stock_url;
                // Ready-made videos are downloaded as they are from stock_url.
                if (videoImmediate || fromVideoGallery || fromProfessionalVideo) {
                    downloadVideo(url, getResources().getString(R.string.downloading_video));
                } else if (fromGIPHY || fromGFYCAT || fromTENOR) {
                    // GIF_ISSUE is a flag shared through Constants; it is cleared before the
                    // converted video at gif_vid_url is fetched.
                    GIF_ISSUE = false;

                    url = gif_vid_url;
                    downloadVideo(url, getResources().getString(R.string.preparing_video));
                } else {
                    // In the remaining case the URL text decides. "mp4" anywhere in it means a
                    // direct download; "gif" means local decoding once the user accepts the
                    // notice; anything else loads as a still image. A name like clip.gif.mp4 takes
                    // the mp4 branch, because that test comes first.
                    if (url.contains("mp4")) {
                        downloadVideo(url, getResources().getString(R.string.preparing_gif));
                    } else if (url.contains("gif")) {
                        CustomDialogs.singleButtonDialogWithCalback(this, "Currently Instagram does not support animated GIFs. As a workaround, we converted it to a Video and share it.", false, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startGifProcess(url);
                            }
                        });

                    } else
                        setShareImage(this, url, product_image, mProgressBar);
                }


            } else if (Utils.checkNetworkConnection(this)) {
                // Items reopened from the missed list take their id, caption and image from the
                // Titbit statics in Constants, without a server call.
                if (from.contentEquals("missed")) {
                    entity_id = TitbitJobId;
                    shout_promotional = TitbitPromotion;
                    setPromotionalText(shout_promotional);
                    url = TitbitImage;
                    // For a GIF, a converted video in gif_vid_url is preferred, and the text
                    // "null" counts as absent; only when there is no such video is the GIF decoded
                    // on the device.
                    if (url.contains("gif")) {
                        if (gif_vid_url != null && gif_vid_url.length() > 0 && !gif_vid_url.contentEquals("null")) {
                            url = gif_vid_url;
                            if (activityVisible) {
                                downloadVideo(url, getResources().getString(R.string.preparing_gif));
                            }
                        } else {

                            CustomDialogs.singleButtonDialogWithCalback(this, "Currently Instagram does not support animated GIFs. As a workaround, we converted it to a Video and share it.", false, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startGifProcess(url);
                                }
                            });

                        }

                    } else if (url.contains("mp4")) {
                        downloadVideo(url, getResources().getString(R.string.downloading_video));
                    } else
                        setShareImage(this, TitbitImage, product_image, mProgressBar);
                } else {
                    // Only the user the notification was meant for can share here; any other
                    // signed-in user is sent to UserSettingActivity with the notification details,
                    // and this screen closes.
                    if (userID.contentEquals(myPreference.getUserId())) {
                        Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Click : Notification", "Shoutout", notificationID, myPreference.getUserId());
                        int writeStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        // From API 30 (R) the write permission no longer gates the load. Below
                        // that level it is required, and the request uses code 2, so
                        // onRequestPermissionsResult resumes with getProductInfo.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || writeStoragePermission == PackageManager.PERMISSION_GRANTED) {

                            showProgressDialog(getResources().getString(R.string.wait));
                            getProductInfo();
                        } else {
                            // The list holds at most this one permission; it is copied into an
                            // array because requestPermissions takes a String[].
                            List<String> permissionList = new ArrayList<String>();
                            if (writeStoragePermission != PackageManager.PERMISSION_GRANTED) {
                                permissionList.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            }
                            String[] permissions = new String[permissionList.size()];
                            for (int i = 0; i < permissionList.size(); i++) {
                                permissions[i] = permissionList.get(i);
                            }
                            ActivityCompat.requestPermissions(this, permissions, 2);
                        }

                    } else {
                        Intent intent = new Intent(this, UserSettingActivity.class);
                        intent.putExtra("fromInstagram", true);
                        intent.putExtra("IsProduct", false);
                        intent.putExtra("userId", userID);
                        intent.putExtra("notiID", notificationID);
                        intent.putExtra("Id", productId);
                        intent.putExtra("video", isVideo);
                        startActivity(intent);
                        finish();
                    }


                }
            } else {
                // On an offline start the content is hidden and the retry link is shown;
                // activityRunning is cleared, so onStop logs no dismiss.
                no_text.setVisibility(View.VISIBLE);
                retry_text.setVisibility(View.VISIBLE);
                no_text.setText("No internet access");
                retry_text.setText("Retry");
                instagramLayout.setVisibility(View.GONE);
                btmLayout.setVisibility(View.GONE);
                activityRunning = false;
            }
        } else {
            // With no type extra there is nothing to share, so the app restarts from the splash
            // screen.
            goToHomePage(false, false);

        }

    }

    /**
     * When product_pfc_id names a channel, the first account in acntstatusList with that profile
     * channel id supplies the handle and the picture; if none matches, the views and
     * insta_user_name stay as they were. Without a channel id, the Instagram name and picture
     * stored in MyPreference are used. An empty handle hides the name view, and an empty picture
     * URL shows the default profile image.
     */
    private void updateUserNameAndImage() {
        if (product_pfc_id != null && product_pfc_id.length() > 0) {
            for (int i = 0; i < acntstatusList.size(); i++) {
                if (product_pfc_id.contentEquals(acntstatusList.get(i).getProfileChannelId())) {
                    insta_user_name = acntstatusList.get(i).getAccountHandle();

                    if (insta_user_name != null && insta_user_name.length() > 0)
                        userName.setText(insta_user_name);
                    else
                        userName.setVisibility(View.GONE);

                    if (acntstatusList.get(i).getProfileImageUrl() != null && acntstatusList.get(i).getProfileImageUrl().length() > 0)
                        Utils.setImageWithOutHeight(this, acntstatusList.get(i).getProfileImageUrl(), userImage, userProgrsBar);
                    else {
                        userProgrsBar.setVisibility(View.GONE);
                        userImage.setImageResource(R.drawable.defaultprofile);
                    }
                    break;
                }
            }


        } else {
            if (myPreference.getInstagramUserPic() != null && myPreference.getInstagramUserPic().length() > 0)
                Utils.setImageWithOutHeight(InstagramShoutActivity.this, myPreference.getInstagramUserPic(), userImage, userProgrsBar);
            else {
                userProgrsBar.setVisibility(View.GONE);
                userImage.setImageResource(R.drawable.defaultprofile);
            }
            if (myPreference.getInstagramUserName() != null && myPreference.getInstagramUserName().length() > 0) {
                insta_user_name = myPreference.getInstagramUserName();
                Log.d("user_name", "notpresent_" + insta_user_name);
                userName.setText(insta_user_name);
            } else
                userName.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a player only when none exists, restores the saved window, position and play flag,
     * and shows the spinner until PlaybackStateListener reports STATE_READY. mUri is always
     * videoURI, so a finished download must have set it before this runs.
     */
    private void initializePlayer(Uri mUri) {
        if (player == null) {
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);
            player = new ExoPlayer.Builder(this).setTrackSelector(trackSelector).build();
            playerView.setPlayer(player);

            MediaItem mediaItem = MediaItem.fromUri(mUri);

            player.setMediaItem(mediaItem);
            player.setPlayWhenReady(playWhenReady);
            player.seekTo(currentWindow, playbackPosition);
            player.addListener(playbackStateListener);
            mProgressBar.setVisibility(View.VISIBLE);
            player.prepare();
            if (playWhenReady) {
                player.play();
            }
        }

    }

    /**
     * The caption is rendered as HTML: the handle in bold, three spaces, then the text. For handle
     * "abc" and text "Hi" the markup is "<b>abc</b>   Hi"; with no handle, an empty bold tag comes
     * before the spaces. The parameter shadows the prompt_Text field, which this method leaves
     * unchanged.
     */
    private void setPromotionalText(String prompt_Text) {
        String startTag = "<b>";
        String endTag = "</b>";
        productPromotionText.setText(Html.fromHtml(startTag + insta_user_name + endTag + "   " + prompt_Text));
    }

    /**
     * Replaces any dialog already showing, so progressDialog tracks at most one dialog. The user
     * cannot cancel it; each path ends it with dismisProgressDialog. Any exception thrown by show
     * is caught and dropped.
     */
    private void showProgressDialog(String bobText) {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = new CustomProgressDialog(this);
            progressDialog.setMessage(bobText);
            progressDialog.setCancelable(false);
            progressDialog.show();

        } catch (Exception e) {

        }
    }

    /**
     * Loads the notification's share details for notificationID and fills the caption, channel
     * account and media URL from "response_data". With error_code 0 the media is started: a video
     * download, a GIF (its converted video or local decoding) or a still image. A non-zero code
     * shows the server's message and then goes home; an HTTP failure or a network error shows the
     * retry view.
     */
    private void getProductInfo() {
        Utils.sendEventToGoogleAnalytics("PushNotification_Instagram", "GET_DETAIL", productId);

        RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getShoutOutDetail("1", myPreference.getAuthorisationToken(), notificationID, "instagram").enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                // Only successful answers are held while the screen is hidden; failed HTTP answers
                // go straight to the retry view.
                if (pendingReply.holdIf(!activityVisible && response.isSuccessful(), () -> onResponse(call, response))) {
                    return;
                }
                // Hides the spinner started by the retry link, whatever the outcome.
                if (retry_bar.getVisibility() == View.VISIBLE) {
                    retry_bar.setVisibility(View.GONE);
                }
                if (response.isSuccessful()) {
                    try {
                        String jsonObj = response.body().string();
                        org.json.JSONObject jsonObject = new org.json.JSONObject(jsonObj);
                        if (jsonObject.getInt("error_code") == 0) {
                            if (no_text.getVisibility() == View.VISIBLE)
                                no_text.setVisibility(View.GONE);
                            if (retry_text.getVisibility() == View.VISIBLE)
                                retry_text.setVisibility(View.GONE);
                            instagramLayout.setVisibility(View.VISIBLE);
                            btmLayout.setVisibility(View.VISIBLE);
                            dismisProgressDialog();
                            JSONObject data = jsonObject.getJSONObject("response_data");

                            // The detail id becomes entity_id, which
                            // sendServerAndIntentToInstagram reports when the user shares.
                            entity_id = data.optString("id");
                            String text = data.optString("text");
                            String referenceID = data.optString("channel_id");

                            // Cleared so that no channel from an earlier share is kept;
                            // updateUserNameAndImage runs again only when this response names a
                            // channel.
                            product_pfc_id = "";
                            if (referenceID != null && referenceID.length() > 0 && !referenceID.contentEquals("null")) {
                                product_pfc_id = data.optString("channel_id");
                                updateUserNameAndImage();
                            }
                            // An empty caption, or the text "null", still goes through
                            // setPromotionalText with an empty string, so the bold handle prefix
                            // is shown either way.
                            if (text.length() > 0 && !text.contentEquals("null")) {
                                shout_promotional = data.optString("text");
                                setPromotionalText(shout_promotional);
                            } else {
                                shout_promotional = "";
                                setPromotionalText(shout_promotional);
                            }


                            // The image URL is the default media; for video notifications the
                            // "video" field below replaces it.
                            url = data.optString("image");
                            if (isVideo) {
                                String video = data.optString("video");

                                // With no video field a warning is shown and nothing is
                                // downloaded, so videoURI stays null.
                                if (video != null && video.length() > 0) {
                                    Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Detail API called", "Shoutout", "success", myPreference.getUserId());
                                    url = video;
                                    if (activityVisible) {
                                        downloadVideo(url, getResources().getString(R.string.downloading_video));
                                    }
                                } else {
                                    Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Detail API called", "Shoutout", "fail", myPreference.getUserId());
                                    if (activityVisible) {
                                        CustomDialogs.showWarningDialog(InstagramShoutActivity.this, "Video Resource not found!", getResources().getString(R.string.ok), true).show();
                                    }
                                }

                            } else {
                                Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Detail API called", "Shoutout", "success", myPreference.getUserId());
                                if (activityVisible) {
                                    // A "gif" image is not shared as it is: the server's converted
                                    // "video" is downloaded when present, and otherwise the GIF is
                                    // decoded and encoded on the device after the user accepts the
                                    // notice.
                                    if (url.contains("gif")) {
                                        String video = data.optString("video");

                                        if (video != null && video.length() > 0 && !video.contentEquals("null")) {
                                            Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Detail API called", "Shoutout", "success", myPreference.getUserId());
                                            url = video;
                                            if (activityVisible) {
                                                downloadVideo(url, getResources().getString(R.string.preparing_gif));

                                            }
                                        } else {
                                            Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Detail API called", "Shoutout", "fail", myPreference.getUserId());
                                            if (activityVisible) {
                                                CustomDialogs.singleButtonDialogWithCalback(InstagramShoutActivity.this, "Currently Instagram does not support animated GIFs. As a workaround, we converted it to a Video and share it.", false, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        startGifProcess(url);
                                                    }
                                                });
                                            }
                                        }

                                    } else {
                                        setShareImage(InstagramShoutActivity.this, url, product_image, mProgressBar);
                                    }
                                }
                            }

                        } else {
                            // A non-zero error code ends the flow: the image shows the no-image
                            // drawable, the server's error_message appears in a dialog, and OK
                            // returns to the splash screen.
                            if (activityVisible) {
                                activityRunning = false;
                                dismisProgressDialog();
                                Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Detail API called", "Shoutout", "fail", myPreference.getUserId());
                                product_image.setImageResource(R.drawable.no_image_found);
                                mProgressBar.setVisibility(View.GONE);
                                CustomDialogs.singleButtonDialogWithCalback(InstagramShoutActivity.this, jsonObject.getString("error_message"), false, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        goToHomePage(false, false);
                                    }
                                });

                            }
                        }

                    } catch (Exception e) {
                        // JSON errors are logged, and the progress dialog is dismissed if it is
                        // still showing.
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                        dismisProgressDialog();
                    }
                } else {
                    Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Detail API called", "Shoutout", "Fail", myPreference.getUserId());

                    // The retry view shows no dialog, so it is applied even while the screen is
                    // paused.
                    {
                        activityRunning = false;
                        dismisProgressDialog();
                        no_text.setVisibility(View.VISIBLE);
                        retry_text.setVisibility(View.VISIBLE);
                        no_text.setText("Bad Network Connection");
                        retry_text.setText("Retry");
                        instagramLayout.setVisibility(View.GONE);
                        btmLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Detail API called", "Shoutout", "Fail", myPreference.getUserId());
                {
                    activityRunning = false;
                    dismisProgressDialog();
                    if (retry_bar.getVisibility() == View.VISIBLE) {
                        retry_bar.setVisibility(View.GONE);
                    }
                    no_text.setVisibility(View.VISIBLE);
                    retry_text.setVisibility(View.VISIBLE);
                    no_text.setText("Bad Network Connection");
                    retry_text.setText("Retry");
                    instagramLayout.setVisibility(View.GONE);
                    btmLayout.setVisibility(View.GONE);
                }


            }
        });
    }

    /**
     * Shows msg in a progress dialog, then copies purl into a new MP4 on a worker thread. It posts
     * WHAT_DOWNLOAD_VIDEO on success, or WHAT_ERROR on any IOException, a bad URL included. On Q
     * and above the target is a pending MediaStore row under Movies. Below Q it is a plain file in
     * the public Movies folder, whose path is kept in videoPath for the media scan at share time.
     */
    private void downloadVideo(String purl, String msg) {
        showProgressDialog(msg);
        // The folder is created on every API level, though only the pre-Q branch writes into it
        // directly.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Evnelio");
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        // Reset first, so values from an earlier video are not mixed with this download's.
        videoURI = null;
        videoPath = "";
        pathName = "";
        final String videoUrl = purl;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The name carries a timestamp to the second, giving VID_yyyyMMdd_HHmmss.mp4; on Q and
            // above pathName is only this display name, and saveVideoPath ignores it there.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            pathName = "VID_" + timeStamp + ".mp4";
            valuesvideos = new ContentValues();
            valuesvideos.put(MediaStore.Video.Media.RELATIVE_PATH, "Movies/Evnelio");
            valuesvideos.put(MediaStore.Video.Media.TITLE, pathName);
            valuesvideos.put(MediaStore.Video.Media.DISPLAY_NAME, pathName);
            valuesvideos.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            valuesvideos.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            valuesvideos.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
            // IS_PENDING=1 keeps the row hidden from other apps while the bytes are written; the
            // thread sets it back to 0 once the stream is closed.
            valuesvideos.put(MediaStore.Video.Media.IS_PENDING, 1);

            final ContentResolver resolver = this.getContentResolver();
            videoURI = resolver.insert(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), valuesvideos);
            // insert returns null when the row cannot be created; in that case the error is posted
            // and no thread starts.
            if (videoURI == null) {
                mHandler.sendMessage(mHandler.obtainMessage(WHAT_ERROR, 1, 0));
                return;
            }

            // Network and disk work runs off the main thread; only the mHandler messages touch
            // views.
            new Thread() {
                public void run() {
                    int what = WHAT_DOWNLOAD_VIDEO;
                    try {
                        URL url = new URL(videoUrl);
                        URLConnection ucon = url.openConnection();

                        DataInputStream stream = new DataInputStream(ucon.getInputStream());

                        DataOutputStream fos = null;
                        try {
                            fos = new DataOutputStream(resolver.openOutputStream(videoURI));
                            copyStream(stream, fos);
                            fos.flush();
                        } finally {
                            stream.close();
                            if (fos != null)
                                fos.close();
                        }
                        // Cleared before reuse, so the update changes only IS_PENDING.
                        valuesvideos.clear();
                        valuesvideos.put(MediaStore.Video.Media.IS_PENDING, 0);

                        getContentResolver().update(videoURI, valuesvideos, null, null);
                        mHandler.sendMessage(mHandler.obtainMessage(what, 1, 0));

                    } catch (FileNotFoundException e) {
                        what = WHAT_ERROR;
                        mHandler.sendMessage(mHandler.obtainMessage(what, 1, 0));
                        e.printStackTrace();
                    } catch (IOException e) {
                        what = WHAT_ERROR;
                        mHandler.sendMessage(mHandler.obtainMessage(what, 1, 0));
                        e.printStackTrace();
                    }
                }
            }.start();

        } else {
            // Create a media file name
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            // Below Q the full path is kept in pathName; WHAT_DOWNLOAD_VIDEO then appends it to
            // the stored video list through saveVideoPath.
            pathName = mediaStorageDir.getPath() + File.separator + "VID_" + timeStamp + ".mp4";
            final File mediaFile = new File(pathName);

            videoURI = Utils.getOutputMediaFileUri(InstagramShoutActivity.this, mediaFile);

            videoPath = mediaFile.getAbsolutePath();

            new Thread() {
                public void run() {
                    int what = WHAT_DOWNLOAD_VIDEO;
                    try {
                        URL url = new URL(videoUrl);
                        URLConnection ucon = url.openConnection();

                        DataInputStream stream = new DataInputStream(ucon.getInputStream());

                        DataOutputStream fos = null;
                        try {
                            fos = new DataOutputStream(new FileOutputStream(mediaFile));
                            copyStream(stream, fos);
                            fos.flush();
                        } finally {
                            stream.close();
                            if (fos != null)
                                fos.close();
                        }
                        mHandler.sendMessage(mHandler.obtainMessage(what, 1, 0));
                    } catch (FileNotFoundException e) {
                        what = WHAT_ERROR;
                        mHandler.sendMessage(mHandler.obtainMessage(what, 1, 0));
                        e.printStackTrace();

                    } catch (IOException e) {
                        what = WHAT_ERROR;
                        mHandler.sendMessage(mHandler.obtainMessage(what, 1, 0));
                        e.printStackTrace();
                    }
                }
            }.start();
        }

    }

    /**
     * Copies in 8192-byte chunks until read returns -1, writing only the bytes each read filled; a
     * 20000-byte body is written as 8192, 8192 and 3616 bytes. Neither stream is closed here,
     * because the callers close both.
     */
    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] chunk = new byte[8192];
        int read;
        while ((read = in.read(chunk)) != -1) {
            out.write(chunk, 0, read);
        }
    }

    /**
     * Loads the GIF into product_image as a still preview. Then, on a worker thread, it reads the
     * whole file into memory, decodes every frame and posts WHAT_FETCH_INFO, or WHAT_ERROR on a
     * bad URL or an I/O failure. Both frame lists and the index are reset first, so frames from an
     * earlier GIF are not reused.
     */
    private void startGifProcess(String url) {
        showProgressDialog(getResources().getString(R.string.preparing_video));
        // The preview is sized to the image view's current width and height.
        Utils.setImageWithBarHeight(InstagramShoutActivity.this, url, product_image, mProgressBar, Math.round(product_image.getWidth()), Math.round(product_image.getHeight()));
        selectedImagesBitmap = new ArrayList<>();
        arrBitmap = new ArrayList<>();
        selectedBitmap = 0;

        new Thread() {
            public void run() {
                int what = WHAT_FETCH_INFO;
                try {
                    URL url1 = new URL(url);
                    InputStream input = url1.openConnection().getInputStream();
                    BufferedInputStream inputStream = new BufferedInputStream(input);
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    int cr;
                    try {
                        // Bytes are read one at a time through the buffered stream until -1, so
                        // the decoder gets the complete GIF.
                        while ((cr = inputStream.read()) != -1) {
                            buffer.write(cr);
                        }
                    } finally {
                        inputStream.close();
                    }
                    GifDecoder decoder = new GifDecoder();

                    decoder.read(buffer.toByteArray());
                    Bitmap mainBitmap = null;
                    int frameCount = decoder.getFrameCount();
                    Log.d("frameCount", "===>Frame " + frameCount);
                    // Each frame goes through Bitmap.createBitmap before it is stored, and the
                    // first is also kept in mainBitmap. Both lists get every frame once: arrBitmap
                    // for the on-screen loop and selectedImagesBitmap for encoding. With 3 frames,
                    // arrBitmap ends as [f0, f1, f2].
                    for (int i = 0; i < frameCount; i++) {
                        decoder.advance();
                        Bitmap nextBitmap = decoder.getNextFrame();
                        if (i == 0) {
                            mainBitmap = Bitmap.createBitmap(nextBitmap);
                            selectedImagesBitmap.add(mainBitmap);
                            arrBitmap.add(mainBitmap);
                            Log.d("nextBitmap", "===> " + mainBitmap.getHeight() + " : " + mainBitmap.getWidth() + " ]");

                        } else {
                            nextBitmap = Bitmap.createBitmap(nextBitmap);
                            selectedImagesBitmap.add(nextBitmap);
                            arrBitmap.add(nextBitmap);
                        }
                        Log.d("Decode", "===>Frame " + i + ": " + decoder.getDelay(i) + " : " + selectedImagesBitmap.size() + " ]");
                    }
                    // The first frame is appended again at the end
                    if (mainBitmap != null)
                        selectedImagesBitmap.add(mainBitmap);
                    // After the append, 3 frames give selectedImagesBitmap [f0, f1, f2, f0]. A GIF
                    // with no frames still posts WHAT_FETCH_INFO, with both lists empty, and
                    // mHandler turns that into the GIF error dialog.
                    mHandler.sendMessage(mHandler.obtainMessage(what, 1, 0));
                } catch (MalformedURLException e) {
                    what = WHAT_ERROR;
                    mHandler.sendMessage(mHandler.obtainMessage(what, 1, 0));
                    e.printStackTrace();
                } catch (IOException e) {
                    what = WHAT_ERROR;
                    mHandler.sendMessage(mHandler.obtainMessage(what, 1, 0));
                    e.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * Below Q only, appends setPath to the comma-separated list stored under "video_files_name",
     * or starts the list when the stored value is empty or blank. With "a.mp4" stored, saving
     * "b.mp4" stores "a.mp4,b.mp4". On Q and above the call does nothing.
     */
    private void saveVideoPath(String setPath) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

            String previousVideoPaths = Utils.getStoredString(InstagramShoutActivity.this, "video_files_name");
            if (previousVideoPaths != null && previousVideoPaths.trim().length() > 0) {
                String videUrl = previousVideoPaths + "," + setPath;
                Utils.setStoredString(InstagramShoutActivity.this, "video_files_name", videUrl);
            } else {
                Utils.setStoredString(InstagramShoutActivity.this, "video_files_name", setPath);
            }
        }
    }

    /**
     * Created on the main thread while the activity is constructed, so its messages run there;
     * this is where every worker result reaches the views.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            // An error always dismisses the progress dialog, but the warning appears only if the
            // screen is visible; an error that arrives while hidden is not shown later.
            if (msg.what == WHAT_ERROR) {
                dismisProgressDialog();
                Log.d("ShoutError", "_WHAT_ERROR");
                if (activityVisible) {

                    CustomDialogs.showWarningDialog(InstagramShoutActivity.this, "Something went wrong. Please try again later.", getResources().getString(R.string.ok), true)
                            .show();
                }
            } else if (msg.what == WHAT_FETCH_INFO) {
                Log.d("ShoutError", "_WHAT_FETCH_INFO");
                // Once frames are decoded, the preview loop starts at once and changes frames
                // every 2500 ms, and the progress dialog is swapped for the finalizing message
                // while makeVideo encodes.
                mProgressBar.setVisibility(View.INVISIBLE);
                if (arrBitmap.size() > 0) {
                    timer = new Timer();
                    timer.scheduleAtFixedRate(getTimerTask(), 0, 2500);
                    dismisProgressDialog();
                    showProgressDialog(getResources().getString(R.string.finalizing_video));
                    makeVideo();
                } else {
                    // A GIF with no frames cannot be shared; confirming returns to the splash
                    // screen.
                    CustomDialogs.singleButtonDialogWithCalback(InstagramShoutActivity.this, "Something went wrong with GIF. Please try again later.", false, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            goToHomePage(false, false);
                        }
                    });

                }
            } else if (msg.what == WHAT_MAKE_VIDEO) {
                // When encoding is done the dialog closes and the path is recorded, but no player
                // starts: the preview loop keeps running, and fireInstagramIntent shares videoURI.
                Log.d("Video", "_Done");
                Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Video Making", "Shoutout", "success", myPreference.getUserId());


                dismisProgressDialog();
                if (pathName != null && pathName.length() > 0) {
                    saveVideoPath(pathName);
                }
            } else if (msg.what == WHAT_DOWNLOAD_VIDEO) {
                // When a download is done the still image gives way to the player, and
                // video_downloaded lets later lifecycle calls rebuild it.
                Log.d("Video", "_Done");
                Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Video download", "Shoutout", "success", myPreference.getUserId());
                dismisProgressDialog();
                if (pathName != null && pathName.length() > 0) {
                    saveVideoPath(pathName);
                }
                product_image.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                playerView.setVisibility(View.VISIBLE);
                video_downloaded = true;
                initializePlayer(videoURI);
            } else {
                dismisProgressDialog();
                Log.d("ShoutError", "_else");
            }
        }
    };

    /**
     * Timer tasks run on the timer's thread, so each frame change is posted to the main thread.
     * selectedBitmap cycles through arrBitmap and wraps: with 3 frames it shows 0, 1, 2, 0, 1 and
     * so on.
     */
    private TimerTask getTimerTask() {

        return new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        product_image.setImageBitmap(arrBitmap.get(selectedBitmap));
                        if (selectedBitmap < arrBitmap.size() - 1) {
                            selectedBitmap++;
                        } else {
                            selectedBitmap = 0;
                        }
                    }
                });
            }
        };
    }

    /**
     * Encodes selectedImagesBitmap into a new MP4 in the public Movies folder on a worker thread,
     * on every API level, and points videoURI and videoPath at it. The frame rate is 4/5 per
     * second and each bitmap is written twice, so each GIF frame lasts 2.5 seconds, the same as
     * the 2500 ms preview loop. For example, 3 GIF frames give 4 list entries, which become 8
     * encoded frames, or 10 seconds of video.
     */
    private void makeVideo() {
        Log.d("Video", "_makeVideo");
        // Set to null first, so fireInstagramIntent sees no video until the thread has created the
        // file URI.
        videoURI = null;
        new Thread() {
            public void run() {
                int what = WHAT_MAKE_VIDEO;
                FileChannelWrapper out = null;
                try {
                    final File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Evnelio");
                    if (!mediaStorageDir.exists()) {
                        mediaStorageDir.mkdirs();
                    }
                    pathName = "";
                    // Create a media file name
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                    pathName = mediaStorageDir.getPath() + File.separator + "VID_" + timeStamp + ".mp4";
                    final File mediaFile = new File(pathName);

                    videoURI = Utils.getOutputMediaFileUri(InstagramShoutActivity.this, mediaFile);
                    videoPath = mediaFile.getAbsolutePath();

                    // The channel is closed in finally, whether encoding finishes or throws.
                    out = NIOUtils.writableFileChannel(mediaFile.getAbsolutePath());

                    AndroidSequenceEncoder encoder = new AndroidSequenceEncoder(out, Rational.R(4, 5));
                    // Encode each frame twice into the output file
                    for (int i = 0; i < Constants.selectedImagesBitmap.size(); i++) {
                        Bitmap bitmap = Constants.selectedImagesBitmap.get(i);
                        for (int j = 0; j < 2; j++)
                            encoder.encodeImage(bitmap);
                    }
                    // Finalize the encoding, i.e. clear the buffers, write the header, etc.
                    encoder.finish();
                    Log.d("Video", "finish video");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    what = WHAT_ERROR;
                    mHandler.sendMessage(mHandler.obtainMessage(what, 1, 0));
                    Log.d("Video", "_EORROR");
                } catch (IOException e) {
                    e.printStackTrace();
                    what = WHAT_ERROR;
                    mHandler.sendMessage(mHandler.obtainMessage(what, 1, 0));
                    Log.d("Video", "_EORROR");
                } finally {
                    NIOUtils.closeQuietly(out);
                }

                // The catch blocks post WHAT_ERROR themselves and change what, so success is
                // posted once and never after an error.
                if (what == WHAT_MAKE_VIDEO)
                    mHandler.sendMessage(mHandler.obtainMessage(what, 1, 0));
            }
        }.start();

    }

    /**
     * Displays mUrl through the shared Universal Image Loader, initialising it with defaults on
     * first use. viewPb, when given, is shown while loading and hidden afterwards. A failure or a
     * cancel shows the reload link, which calls this again with url; a failure also shows the
     * no-image drawable.
     */
    public void setShareImage(final Context context, final String mUrl, final ImageView mView, final View viewPb) {
        if (!Constants.imageLoader.isInited()) {
            Constants.imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        }
        Constants.imageLoader.displayImage(mUrl, mView, Constants.options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (viewPb != null)
                    viewPb.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Image download", "Shoutout", "fail", myPreference.getUserId());
                if (viewPb != null)
                    viewPb.setVisibility(View.GONE);
                mView.setImageResource(R.drawable.no_image_found);
                dismisProgressDialog();
                reloadText.setVisibility(View.VISIBLE);

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                if (viewPb != null && viewPb.getVisibility() == View.VISIBLE)
                    viewPb.setVisibility(View.GONE);
                mView.setImageBitmap(loadedImage);
                Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Image download", "Shoutout", "success", myPreference.getUserId());
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                dismisProgressDialog();
                reloadText.setVisibility(View.VISIBLE);
                Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Image download", "Shoutout", "fail", myPreference.getUserId());

            }

        });
    }

    /**
     * Reports the share to the server and moves on to sendIntentToInstagram only when the answer
     * arrives while visible and its error code is 0. Any other outcome clears activityRunning and
     * shows a warning, and a network failure also switches to the retry view. Answers that arrive
     * while hidden are held, whatever their result.
     */
    private void sendServerAndIntentToInstagram() {
        showProgressDialog(getResources().getString(R.string.wait));
        String updatedText = shout_promotional;
        // String.valueOf turns the installed flag into "true" or "false"; the caption sent is the
        // current shout_promotional.
        RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getShoutIntentFire("1", myPreference.getAuthorisationToken(), "Titbit", entity_id, String.valueOf(instagrm_app_installed), updatedText).enqueue(new retrofit2.Callback<SimpleResponse>() {
            @Override
            public void onResponse(final Call<SimpleResponse> call, final Response<SimpleResponse> response) {
                if (pendingReply.holdIf(!activityVisible, () -> onResponse(call, response))) {
                    return;
                }
                if (response.isSuccessful()) {
                    try {
                        SimpleResponse simpleResponse = response.body();
                        // The body is skipped while the screen is hidden; a held answer is run
                        // again only after activityVisible is true.
                        if (activityVisible) {
                            if (simpleResponse.getErrorCode() == 0) {
                                sendIntentToInstagram();

                                Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Intent API called", "Shoutout", "success", myPreference.getUserId());
                            } else {
                                dismisProgressDialog();
                                activityRunning = false;
                                Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Intent API called", "Shoutout", "fail", myPreference.getUserId());
                                CustomDialogs.showWarningDialog(InstagramShoutActivity.this, simpleResponse.getErrorMessage(), getResources().getString(R.string.ok), true)
                                        .show();
                            }
                        }


                    } catch (Exception e) {
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                        dismisProgressDialog();
                    }
                } else {
                    dismisProgressDialog();
                    if (activityVisible) {
                        activityRunning = false;
                        Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Intent API called", "Shoutout", "Fail", myPreference.getUserId());
                        CustomDialogs.showWarningDialog(InstagramShoutActivity.this, "Something went wrong. Please try again later.", getResources().getString(R.string.ok), true)
                                .show();
                    }
                }
            }

            @Override
            public void onFailure(final Call<SimpleResponse> call, final Throwable t) {
                if (pendingReply.holdIf(!activityVisible, () -> onFailure(call, t))) {
                    return;
                }
                if (activityVisible) {
                    activityRunning = false;
                    Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Intent API called", "Shoutout", "Fail", myPreference.getUserId());
                    dismisProgressDialog();
                    CustomDialogs.showWarningDialog(InstagramShoutActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true)
                            .show();
                    no_text.setVisibility(View.VISIBLE);
                    retry_text.setVisibility(View.VISIBLE);
                    no_text.setText("Bad Network Connection");
                    retry_text.setText("Retry");
                    instagramLayout.setVisibility(View.GONE);
                    btmLayout.setVisibility(View.GONE);
                }


            }
        });
    }

    /**
     * getApplicationInfo throws NameNotFoundException when the package is absent, and that leaves
     * the flag false.
     */
    private void InstaappInstalledOrNot() {
        try {
            this.getPackageManager().getApplicationInfo("com.instagram.android", 0);
            instagrm_app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            // app is not installed
            instagrm_app_installed = false;
        }
    }

    /**
     * Without Instagram installed, the flow ends by going home with fromInstagram set. Otherwise
     * it may show, in order, the submission sheet (until its checkbox is ticked) and the account
     * check dialog (until its own checkbox is ticked), then calls checkPermissionAndFireIntent.
     */
    private void sendIntentToInstagram() {
        dismisProgressDialog();
        if (instagrm_app_installed) {
            if (myPreference.getshow_insta_dialog()) {
                LayoutInflater factory = LayoutInflater.from(this);
                final View deleteDialogView = factory.inflate(R.layout.view_instagram_submission, null);
                RippleView ok_confirm = (RippleView) deleteDialogView.findViewById(R.id.oklayout);
                Textview_Proximanova_Heading closeBtn = deleteDialogView.findViewById(R.id.closeBtn);

                CheckBox select_image3 = (CheckBox) deleteDialogView.findViewById(R.id.select_image3);
                select_image3.setTypeface(typefaceEup);
                closeBtn.setPaintFlags(closeBtn.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                // The sheet cannot be cancelled, so it closes only through its close link or the
                // OK ripple; the close link ends the flow there, with nothing shared.
                bottomSheet = new BottomSheet.Builder(InstagramShoutActivity.this).setView(deleteDialogView).setCancelable(false).create();


                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if ((bottomSheet != null) && (bottomSheet.isShowing())) {
                            bottomSheet.dismiss();
                        }
                    }
                });

                ok_confirm.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                    @Override
                    public void onComplete(RippleView rippleView) {
                        // Ticking the box stores that the sheet should not appear again; the
                        // choice is saved before moving on.
                        if (select_image3.isChecked()) {
                            myPreference.setshow_insta_dialog(false);
                        }

                        if ((bottomSheet != null) && (bottomSheet.isShowing())) {
                            bottomSheet.dismiss();
                        }
                        if (myPreference.getshow_insta_multi_user()) {
                            showCheckUserInstagramDialog();
                        } else
                            checkPermissionAndFireIntent();
                    }
                });

                bottomSheet.show();
            } else {
                if (myPreference.getshow_insta_multi_user()) {
                    showCheckUserInstagramDialog();
                }else
                checkPermissionAndFireIntent();
            }

        } else {
            activityRunning = false;
            goToHomePage(true, false);
            finish();
        }
    }

    /**
     * Asks the user to confirm they are using the Instagram account named by insta_user_name.
     * "Good" goes on to the permission check and the share. "Check" opens Instagram's feed and
     * sets checkUser, so onResume shows this dialog again on return. Either button saves the
     * do-not-show choice when its checkbox is ticked; dismissing the dialog any other way ends the
     * flow with nothing shared.
     */
    private void showCheckUserInstagramDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_multi_user_instagram);
        dialog.setCancelable(true);
        CheckBox btnOk = (CheckBox) dialog.findViewById(R.id.select_image3);
        btnOk.setTypeface(typefaceEup);
        Textview_Proximanova_Content tittleText = (Textview_Proximanova_Content) dialog.findViewById(R.id.instaText);
        Textview_Proximanova_Content checkText = (Textview_Proximanova_Content) dialog.findViewById(R.id.checkText);
        Textview_Proximanova_Content goodText = (Textview_Proximanova_Content) dialog.findViewById(R.id.goodText);

        tittleText.setText(Html.fromHtml("Please ensure you're logged into Instagram with <font color='#168EEA'>" + insta_user_name + "</font> and have that account selected"));

        goodText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnOk.isChecked()) {
                    myPreference.setshow_insta_multi_user(false);
                }
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                checkPermissionAndFireIntent();
            }
        });

        checkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnOk.isChecked()) {
                    myPreference.setshow_insta_multi_user(false);
                }
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                checkUser = true;
                // If Instagram cannot open the feed, the flow ends the same way as when the app is
                // not installed.
                try {
                    Uri uri = Uri.parse("http://instagram.com/_n/mainfeed");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setPackage("com.instagram.android");
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    activityRunning = false;
                    goToHomePage(true, false);
                    finish();

                }


            }
        });
        dialog.show();
    }

    /**
     * Restarts from SplashActivity in a new, cleared task. instagram tells it that Instagram could
     * not be used, and instaNotification adds its extra only when it is true.
     */
    private void goToHomePage(boolean instagram, boolean instaNotification) {
        Intent intent = new Intent(InstagramShoutActivity.this, SplashActivity.class);
        intent.putExtra("fromInstagram", instagram);
        if (instaNotification) {
            intent.putExtra("fromInstaNotification", instaNotification);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Below API 30 the write permission must be granted before sharing; the request uses code 1,
     * so onRequestPermissionsResult continues with fireInstagramIntent.
     */
    private void checkPermissionAndFireIntent() {
        int writeStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || writeStoragePermission == PackageManager.PERMISSION_GRANTED) {
            fireInstagramIntent();
        } else {
            List<String> permissionList = new ArrayList<String>();
            if (writeStoragePermission != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            String[] permissions = new String[permissionList.size()];
            for (int i = 0; i < permissionList.size(); i++) {
                permissions[i] = permissionList.get(i);
            }
            ActivityCompat.requestPermissions(this, permissions, 1);
        }

    }

    /**
     * Code 1 resumes sharing and code 2 resumes the detail load, once the permission is held (or
     * at once on API 30 and above). For each denied permission, if no rationale is offered any
     * more because the user chose not to be asked again, only a hint to use Settings is shown.
     * Otherwise an Allow button repeats the request with the same code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) == PackageManager.PERMISSION_GRANTED) {

                    fireInstagramIntent();
                } else {

                    // i walks grantResults in step with permissions, since both arrays use the
                    // same order.
                    int i = 0;
                    for (String permission : permissions) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            boolean showRationale;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                showRationale = shouldShowRequestPermissionRationale(permission);
                            else
                                showRationale = false;

                            if (!showRationale) {
                                CustomDialogs.showWarningDialogTitl(InstagramShoutActivity.this, "Permission Denied!", "Evnelio needs this permission for sharing on Instagram. You can always allow this permission from your phone Settings", getResources().getString(R.string.ok), true)
                                        .show();
                            } else {
                                CustomDialogs.singleButtonDialogTitlWithCalback(InstagramShoutActivity.this, "Permission Denied!", "You need to allow this permission to Evnelio for sharing on Instagram", true, "Allow", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        ActivityCompat.requestPermissions(InstagramShoutActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);


                                    }
                                });
                            }
                        }
                        i++;
                    }
                }
                break;
            case 2:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) == PackageManager.PERMISSION_GRANTED) {

                    getProductInfo();
                } else {

                    int i = 0;
                    for (String permission : permissions) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            boolean showRationale;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                showRationale = shouldShowRequestPermissionRationale(permission);
                            else
                                showRationale = false;

                            if (!showRationale) {
                                CustomDialogs.showWarningDialogTitl(InstagramShoutActivity.this, "Permission Denied!", "Evnelio needs this permission for sharing on Instagram. You can always allow this permission from your phone Settings", getResources().getString(R.string.ok), true)
                                        .show();
                            } else {
                                CustomDialogs.singleButtonDialogTitlWithCalback(InstagramShoutActivity.this, "Permission Denied!", "You need to allow this permission to Evnelio for sharing on Instagram", true, "Allow", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        ActivityCompat.requestPermissions(InstagramShoutActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);


                                    }
                                });
                            }
                        }
                        i++;
                    }
                }
                break;
        }
    }

    /**
     * Clears activityRunning first, so leaving for Instagram logs no dismiss. A url containing
     * "gif" or "mp4" shares videoURI as a video; any other url is first saved as a local image and
     * shared as an image. On Q and above the URI string is added to the "local_images_uri" list
     * and sent directly; below Q the file is media-scanned, and the URI from the scan is shared.
     * If the URI is null, the method only logs the failure event.
     */
    private void fireInstagramIntent() {
        activityRunning = false;
        String updatedText = shout_promotional;
        prompt_Text = "";
        preparingImageLayout.setVisibility(View.VISIBLE);
        prompt_Text = updatedText;

        if (url.contains("gif") || url.contains("mp4")) {

            if (videoURI != null) {
                Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Instagram opened", "Shoutout", "success", myPreference.getUserId());
                preparingImageLayout.setVisibility(View.GONE);
                // The entry point decides the follow-up: "missed" sets a flag on
                // UserNotificationFragment, and "notification" starts the splash task before the
                // share intent is sent.
                if (from.contentEquals("missed")) {
                    UserNotificationFragment.instagram_share = true;
                } else if (from.contentEquals("notification")) {
                    goToHomePage(false, true);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Loads the stored list, appends this URI and saves the list back; a missing
                    // or empty list is replaced by a new one holding only this entry.
                    Constants.localImagesURL = Utils.loadLocalImagesURI(InstagramShoutActivity.this, "local_images_uri");

                    if (Constants.localImagesURL != null && Constants.localImagesURL.size() > 0) {

                        Constants.localImagesURL.add(videoURI.toString());
                    } else {
                        Constants.localImagesURL = new ArrayList<>();
                        Constants.localImagesURL.add(videoURI.toString());
                    }

                    Utils.storeSaleLayout(InstagramShoutActivity.this, Constants.localImagesURL, "local_images_uri");


                    sendToInsta(videoURI, true, prompt_Text);
                } else {
                    // Below Q the share waits for the media scan of videoPath and uses the content
                    // URI the scan returns.
                    MediaScannerConnection.scanFile(
                            getApplicationContext(),
                            new String[]{videoPath},
                            null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                                public void onScanCompleted(String path, Uri uri) {
                                    sendToInsta(uri, true, prompt_Text);
                                }
                            });
                }
            } else {
                preparingImageLayout.setVisibility(View.GONE);
                Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Instagram opened", "Shoutout", "fail", myPreference.getUserId());
            }


        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Uri bitmapUri = Utils.getLocalBitmapUriNewVersion(InstagramShoutActivity.this, url, myPreference.getisNormalCollage());
                if (bitmapUri != null) {
                    Constants.localImagesURL = Utils.loadLocalImagesURI(InstagramShoutActivity.this, "local_images_uri");

                    if (Constants.localImagesURL != null && Constants.localImagesURL.size() > 0) {

                        Constants.localImagesURL.add(bitmapUri.toString());
                    } else {
                        Constants.localImagesURL = new ArrayList<>();
                        Constants.localImagesURL.add(bitmapUri.toString());
                    }

                    Utils.storeSaleLayout(InstagramShoutActivity.this, Constants.localImagesURL, "local_images_uri");

                    Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Instagram opened", "Shoutout", "success", myPreference.getUserId());
                    preparingImageLayout.setVisibility(View.GONE);
                    if (from.contentEquals("missed")) {
                        UserNotificationFragment.instagram_share = true;
                    } else if (from.contentEquals("notification")) {
                        goToHomePage(false, true);
                    }
                    sendToInsta(bitmapUri, false, prompt_Text);

                } else {
                    preparingImageLayout.setVisibility(View.GONE);
                    Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Instagram opened", "Shoutout", "fail", myPreference.getUserId());
                }

            } else {
                // Create a media file name
                File newFile = Utils.getLocalBitmapUri(InstagramShoutActivity.this, url, myPreference.getisNormalCollage());

                Uri bitmapUri = Utils.getOutputMediaFileUri(InstagramShoutActivity.this, newFile);

                if (bitmapUri != null) {
                    if (newFile != null) {
                        // Below Q the image's file path is appended to the comma-separated
                        // "images_files_name" list, the same way saveVideoPath records videos.
                        String storeFilePath = newFile.getAbsolutePath();
                        Utils.refreshGallery(InstagramShoutActivity.this, storeFilePath);
                        String previousImagePaths = Utils.getStoredString(InstagramShoutActivity.this, "images_files_name");
                        if (previousImagePaths != null && previousImagePaths.trim().length() > 0) {

                            String imagePaths = previousImagePaths + "," + storeFilePath;
                            Utils.setStoredString(InstagramShoutActivity.this, "images_files_name", imagePaths);
                        } else {
                            Utils.setStoredString(InstagramShoutActivity.this, "images_files_name", storeFilePath);
                        }
                    }

                    Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Instagram opened", "Shoutout", "success", myPreference.getUserId());
                    preparingImageLayout.setVisibility(View.GONE);
                    if (from.contentEquals("missed")) {
                        UserNotificationFragment.instagram_share = true;
                    } else if (from.contentEquals("notification")) {
                        goToHomePage(false, true);
                    }
                    MediaScannerConnection.scanFile(getApplicationContext(), new String[]{newFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                public void onScanCompleted(String path, Uri uri) {
                                    sendToInsta(uri, false, prompt_Text);


                                }
                            }
                    );
                } else {
                    preparingImageLayout.setVisibility(View.GONE);
                    Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Instagram opened", "Shoutout", "fail", myPreference.getUserId());
                }

            }
        }
    }

    private void sendToInsta(Uri bitmapUri, boolean isMp4, String prompt) {
        InstagramShoutActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("label", prompt);
                    clipboard.setPrimaryClip(clip);

                    Toast.makeText(InstagramShoutActivity.this, "Caption have been copied, Just HOLD & PASTE it as caption", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                if (isMp4)
                    intent.setType("video/*");
                intent.putExtra(Intent.EXTRA_STREAM, bitmapUri);
                intent.setPackage("com.instagram.android");

                try {

                    startActivity(intent);
                    finish();
                } catch (ActivityNotFoundException e) {
                    activityRunning = false;
                    goToHomePage(true, false);
                    finish();
                }
            }
        });

    }

    /**
     * reloadText retries the image load; retry_text hides itself, shows retry_bar and reruns
     * getProductInfo; the bottom bar starts sharing; play_btn replays the video from the start.
     * For the "share" type the bottom bar skips the server report and calls sendIntentToInstagram
     * directly.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reloadText:
                showProgressDialog(getResources().getString(R.string.wait));
                Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Image download Retry", "Shoutout", "success", myPreference.getUserId());
                setShareImage(InstagramShoutActivity.this, url, product_image, mProgressBar);
                break;

            case R.id.deleteIcon:
                finish();
                break;
            case R.id.retry_text:
                retry_text.setVisibility(View.GONE);
                retry_bar.setVisibility(View.VISIBLE);
                getProductInfo();
                break;
            case R.id.botmLayout:
                if (type.contentEquals("share")) {
                    sendIntentToInstagram();
                } else
                    sendServerAndIntentToInstagram();
                break;
            case R.id.play_btn:
                blur_layout.setVisibility(View.GONE);
                player.seekTo(0);
                player.setPlayWhenReady(true);
                break;
        }
    }

    /**
     * OK dismisses the dialog and finishes the screen with nothing shared.
     */
    private void showCancelInstagramDialog() {
        CustomDialogs alert = new CustomDialogs();
        alert.showCustomDialog(InstagramShoutActivity.this, "Warning", "You have not shared your promotion on Instagram. Are you sure you want to exit?", false, getResources().getString(R.string.ok), getResources().getString(R.string.cancel), new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView v) {
                alert.dismissDialog();
                finish();
            }
        });
    }

    /**
     * Back never leaves at once; it asks for confirmation first.
     */
    @Override
    public void onBackPressed() {
        showCancelInstagramDialog();
    }

    /**
     * Nothing happens when no dialog is showing, and any exception thrown by dismiss is caught and
     * dropped.
     */
    private void dismisProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }


    /**
     * Drives the spinner and the replay overlay from player states: buffering shows mProgressBar,
     * ready hides it, and ended shows blur_layout with the replay button. Each change is logged
     * with the stored playWhenReady field, not the player's current flag.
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
                    if (mProgressBar != null && mProgressBar.getVisibility() == View.GONE)
                        mProgressBar.setVisibility(View.VISIBLE);

                    break;
                case ExoPlayer.STATE_READY:
                    stateString = "ExoPlayer.STATE_READY     -";
                    if (mProgressBar != null && mProgressBar.getVisibility() == View.VISIBLE)
                        mProgressBar.setVisibility(View.GONE);
                    break;
                case ExoPlayer.STATE_ENDED:
                    stateString = "ExoPlayer.STATE_ENDED     -";
                    blur_layout.setVisibility(View.VISIBLE);
                    break;
                default:
                    stateString = "UNKNOWN_STATE             -";
                    break;
            }
            Log.d(TAG, "changed state to " + stateString
                    + " playWhenReady: " + playWhenReady);
        }
    }
}
