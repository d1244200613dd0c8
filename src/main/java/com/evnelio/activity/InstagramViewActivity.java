/*
 * Shows one product image with its promotional caption and the linked Instagram account, then
 * hands that image to the Instagram app for posting. onCreate picks the source: for a "share" or
 * "missed" launch it uses values left in Constants, and for a notification launch it sends a
 * detail request whose reply fills in the caption, account and image URL. setShareImage loads the
 * image into product_image. The bottom bar then runs an optional server report, a reminder sheet,
 * an account check dialog and a storage permission check, before fireInstagramIntent saves what
 * the view shows and sendToInsta starts Instagram. activityVisible, activityRunning and checkUser
 * are shared by the lifecycle callbacks and the network replies; they decide which dialogs appear
 * and which analytics events are sent.
 */
package com.evnelio.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.andexert.library.RippleView;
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
import com.evnelio.utils.HeldReply;
import com.evnelio.utils.Utils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered as the click listener for the bottom bar, the edit label, the reload label and the
 * retry label; onClick dispatches on the view id.
 */
public class InstagramViewActivity extends AppCompatActivity implements View.OnClickListener {

    Textview_Proximanova_Content productPromotionText;
    LinearLayout btmLayout;
    BottomSheet bottomSheet;
    RelativeLayout instagramLayout, preparingImageLayout;
    ProgressBar userProgrsBar, mProgressBar;
    ImageView product_image, userImage;
    String from;
    Typeface typefaceEup;
    /**
     * Holds the last bitmap that loaded successfully, and is static so it outlives this instance.
     * onCreate resets it to null, and the edit label needs it non-null before it opens the editor.
     */
    public static Bitmap selected_image_bitmap = null;
    String productId;
    PinpointManager pinpointManager;
    String type;
    /**
     * Image URL of the current product, kept so the reload label can retry the same address; it
     * stays "" until onCreate or the detail reply sets it.
     */
    String url = "";
    /**
     * Job id sent with the share report in sendServerAndIntentToInstagram; it comes from
     * Constants.ProductJobId for a missed launch or from the detail reply's "jobId".
     */
    String job_id;
    String userID, notificationID;
    /**
     * Caption captured when the share starts, held in a field because the media scan callback
     * reads it later.
     */
    String prompt_Text = "";
    /**
     * Instagram handle shown on screen, in front of the caption and in the account dialog; filled
     * by updateUserNameAndImage and left "" when no handle is found.
     */
    String insta_user_name = "";
    private MyPreference myPreference;
    /**
     * Network callbacks show dialogs only while this is true, so no dialog is shown on a paused
     * screen. A 2xx detail reply that arrives while it is false is held in pendingReply and
     * handled from onResume.
     */
    private boolean instagrm_app_installed = false, activityVisible = false;
    /**
     * One holder for the whole screen; getProductInfo's onResponse passes a call to itself as the
     * held action, so when it is replayed it runs the same checks again, this time with
     * activityVisible true.
     */
    private final HeldReply pendingReply = new HeldReply();
    protected CustomProgressDialog progressDialog;
    Textview_Proximanova_Heading userName, txt_edit, reloadText;
    Textview_Proximanova_Content no_text;
    /**
     * True from onCreate until a terminal path clears it (share fired, error shown, retry view or
     * redirect home); onStop sends the dismiss event only while it is true, so leaving after a
     * finished or failed share logs nothing.
     */
    private boolean activityRunning = false;
    /**
     * checkUser is set when the user leaves to look at Instagram from the account dialog and is
     * read on return; image_loaded keeps the edit label inactive until an image finishes loading.
     */
    private boolean checkUser = false, image_loaded = false;
    /**
     * Picasso target for the current load, kept in a field so it stays strongly reachable, because
     * Picasso holds targets only weakly while loading.
     */
    Target target;

    @Override
    protected void onResume() {
        super.onResume();
        activityVisible = true;
        // Must come after activityVisible is set to true, so that a replayed reply sees a visible
        // screen and may show its dialogs and start the image load.
        pendingReply.release();
        // Back from Instagram after the user went to check the logged-in account
        if (checkUser) {
            // Cleared before the dialog is shown, so it reappears once per return from Instagram
            // and not on every later resume.
            checkUser = false;
            showCheckUserInstagramDialog();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // From here until onResume, the detail callbacks skip their dialogs and the image load.
        activityVisible = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The label of the dismiss event depends on checkUser, which is still true while the user
        // is away in Instagram checking the account.
        if (activityRunning) {
            if (checkUser) {
                Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Dismiss Instagram view", "Product", "Not come from Check", myPreference.getUserId());
            } else {
                Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Dismiss Instagram view", "Product", "success", myPreference.getUserId());
            }
        }
    }

    /**
     * Underlined "Retry" label shown next to no_text when loading fails; tapping it hides the
     * label and shows retry_bar while the detail request runs again.
     */
    Textview_Proximanova_Content retry_text;

    /**
     * Spinner shown during a retry; both detail callbacks hide it when they run.
     */
    AVLoadingIndicatorView retry_bar;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instagram_view);
        Utils.disableSoftKeyBoard(this);
        // The "from", "Type" and "userId" extras are compared with contentEquals below, so each
        // one must be present on any path that reads it, or the call throws NullPointerException.
        from = getIntent().getStringExtra("from");
        productId = getIntent().getStringExtra("Id");
        type = getIntent().getStringExtra("Type");
        notificationID = getIntent().getStringExtra("notiID");
        userID = getIntent().getStringExtra("userId");
        pinpointManager = Constants.getPinpointManager(getApplicationContext());
        activityRunning = true;
        myPreference = new MyPreference(this);
        // Must run before the branch below, which sends the user to the home page when the
        // Instagram package is missing.
        InstaappInstalledOrNot();
        checkUser = false;
        image_loaded = false;
        // The field is static, so it may still hold a bitmap from an earlier screen; clearing it
        // keeps the edit label inactive until this screen's own image loads.
        selected_image_bitmap = null;
        activityVisible = true;
        instagramLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        preparingImageLayout = (RelativeLayout) findViewById(R.id.imageLoadingLayout);
        btmLayout = (LinearLayout) findViewById(R.id.botmLayout);
        product_image = (ImageView) findViewById(R.id.product_image);
        userImage = (ImageView) findViewById(R.id.user_image);
        productPromotionText = (Textview_Proximanova_Content) findViewById(R.id.promotionalText);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar1);
        userProgrsBar = (ProgressBar) findViewById(R.id.progressBar);
        // Typeface applied to the checkboxes in the reminder sheet and in the account dialog.
        typefaceEup = Typeface.createFromAsset(getAssets(), "fonts/proximanova_content.otf");
        userName = (Textview_Proximanova_Heading) findViewById(R.id.userTittle);
        txt_edit = (Textview_Proximanova_Heading) findViewById(R.id.txt_edit);
        no_text = (Textview_Proximanova_Content) findViewById(R.id.no_text);
        retry_text = (Textview_Proximanova_Content) findViewById(R.id.retry_text);
        retry_bar = (AVLoadingIndicatorView) findViewById(R.id.retry_bar);
        insta_user_name = "";
        reloadText = (Textview_Proximanova_Heading) findViewById(R.id.reloadText);
        // OR-ing in the underline flag keeps the existing paint flags and only adds underlining.
        reloadText.setPaintFlags(reloadText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        reloadText.setVisibility(View.GONE);
        reloadText.setOnClickListener(this);
        btmLayout.setOnClickListener(this);
        retry_text.setPaintFlags(retry_text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        retry_text.setOnClickListener(this);
        txt_edit.setOnClickListener(this);
        // Every path below needs the Instagram app. updateUserNameAndImage runs first so that
        // insta_user_name is set before setPromotionalText builds the caption line.
        if (instagrm_app_installed) {
            updateUserNameAndImage();
            // A "share" launch makes no network call: the caption and the image come from values
            // that other screens left in Constants, and the bottom bar goes straight to
            // sendIntentToInstagram.
            if (type.contentEquals("share")) {
                setPromotionalText(Constants.product_promotional);
                url = Constants.image_url;
                setShareImage(InstagramViewActivity.this, Constants.image_url, product_image, mProgressBar, true);
            } else {
                if (Utils.checkNetworkConnection(this)) {
                    // A "missed" launch also reuses Constants, copying ProductPromotion into
                    // product_promotional so that the caption copied at share time matches the one
                    // shown.
                    if (from.contentEquals("missed")) {
                        job_id = Constants.ProductJobId;
                        Constants.product_promotional = Constants.ProductPromotion;
                        setPromotionalText(Constants.product_promotional);
                        url = Constants.ProductImage;
                        setShareImage(InstagramViewActivity.this, Constants.ProductImage, product_image, mProgressBar, false);
                    } else {

                        // Only the signed-in user's own notification is fetched here; a
                        // notification for any other user id opens UserSettingActivity with the
                        // same ids and closes this screen.
                        if (userID.contentEquals(myPreference.getUserId())) {
                            Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Click : Notification", "Product", notificationID, myPreference.getUserId());
                            int permissionStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                            // Below Android 11 (API 30) the write permission is needed first, and
                            // request code 2 makes onRequestPermissionsResult call getProductInfo
                            // once it is granted; on newer versions, or when it is already
                            // granted, the fetch starts at once.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && permissionStorage != PackageManager.PERMISSION_GRANTED){
                                // The list only ever holds WRITE_EXTERNAL_STORAGE, so the request
                                // asks for that one permission.
                                List<String> listPermissionsNeeded = new ArrayList<>();
                                if (permissionStorage != PackageManager.PERMISSION_GRANTED)
                                    listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                                String[] permssion = new String[listPermissionsNeeded.size()];
                                for (int i = 0; i < listPermissionsNeeded.size(); i++) {
                                    permssion[i] = listPermissionsNeeded.get(i);
                                }
                                ActivityCompat.requestPermissions(InstagramViewActivity.this, permssion, 2);
                            } else {
                                showProgressDialog();
                                getProductInfo();
                            }
                        }else {
                            Intent i = new Intent(InstagramViewActivity.this, UserSettingActivity.class);
                            i.putExtra("fromInstagram", true);
                            i.putExtra("IsProduct", true);
                            i.putExtra("userId", userID);
                            i.putExtra("notiID", notificationID);
                            i.putExtra("Id", productId);
                            i.putExtra("video", false);
                            startActivity(i);
                            finish();
                        }

                    }

                } else {
                    // Offline: the retry view replaces the content, and tapping Retry calls
                    // getProductInfo.
                    activityRunning = false;
                    no_text.setVisibility(View.VISIBLE);
                    retry_text.setVisibility(View.VISIBLE);
                    no_text.setText("No internet access");
                    retry_text.setText("Retry");
                    instagramLayout.setVisibility(View.GONE);
                    btmLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // Without Instagram the screen hands off to the splash screen and closes.
            goToHomePage(true,false);
            finish();
        }


    }

    /**
     * Looks up the account for the current product. When Constants.product_pfc_id is set, the
     * first entry of Constants.acntstatusList with that profile channel id supplies the handle and
     * picture, and nothing changes if no entry matches. Otherwise the Instagram name and picture
     * stored in preferences are used. A missing handle hides the name view, and a missing picture
     * shows the default profile image with the spinner hidden.
     */
    private void updateUserNameAndImage() {
        if (Constants.product_pfc_id != null && Constants.product_pfc_id.length() > 0) {

            for (int i = 0; i < Constants.acntstatusList.size(); i++) {
                if (Constants.product_pfc_id.contentEquals(Constants.acntstatusList.get(i).getProfileChannelId())) {
                    insta_user_name = Constants.acntstatusList.get(i).getAccountHandle();
                    if (insta_user_name != null && insta_user_name.length() > 0) {
                        userName.setText(insta_user_name);
                    } else {
                        userName.setVisibility(View.GONE);
                    }
                    if (Constants.acntstatusList.get(i).getProfileImageUrl() != null && Constants.acntstatusList.get(i).getProfileImageUrl().length() > 0) {
                        Utils.setImageWithOutHeight(this, Constants.acntstatusList.get(i).getProfileImageUrl(), userImage, userProgrsBar);
                    } else {
                        userProgrsBar.setVisibility(View.GONE);
                        userImage.setImageResource(R.drawable.defaultprofile);
                    }

                    // Stops at the first match, so a duplicate channel id later in the list is
                    // never read.
                    break;
                }
            }
        } else {
            if (myPreference.getInstagramUserPic() != null && myPreference.getInstagramUserPic().length() > 0) {
                Utils.setImageWithOutHeight(this, myPreference.getInstagramUserPic(), userImage, userProgrsBar);
            } else {
                userProgrsBar.setVisibility(View.GONE);
                userImage.setImageResource(R.drawable.defaultprofile);
            }

            if (myPreference.getInstagramUserName() != null && myPreference.getInstagramUserName().length() > 0) {
                insta_user_name = myPreference.getInstagramUserName();
                Log.d("user_name", "notpresent_" + insta_user_name);
                userName.setText(insta_user_name);
            } else {
                userName.setVisibility(View.GONE);
            }
        }
    }

    private void setPromotionalText(String promotion_text) {
        // Puts the handle in bold ahead of the caption: for example, handle "shop" and caption
        // "New drop" give the HTML "<b>shop</b>   New drop". insta_user_name must already be set,
        // or the bold part is empty.
        productPromotionText.setText(Html.fromHtml("<b>" + insta_user_name + "</b>" + "   " + promotion_text));
    }

    /**
     * Replaces any dialog that is already showing, so only one is ever on screen; the user cannot
     * cancel it, and it closes through dismisProgressDialog.
     */
    private void showProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(InstagramViewActivity.this);
        progressDialog.setMessage(getResources().getString(R.string.wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Fetches the product detail for notificationID with the stored auth token and fills the
     * screen from it. A 2xx reply with error_code 0 shows the content, records the channel,
     * caption and image URL, then loads the image; any other error code shows the server's
     * message; a non-2xx reply or a transport failure shows the retry view.
     */
    private void getProductInfo() {
        Utils.sendEventToGoogleAnalytics("PushNotification_Instagram", "GET_DETAIL", productId);
        Call<ResponseBody> productCall = RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getShoutOutDetail("1", myPreference.getAuthorisationToken(), notificationID, "instagram");
        productCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                // When the screen is hidden and the reply is 2xx, the whole callback is deferred,
                // with itself as the action, and nothing below runs now; non-2xx replies go on at
                // once.
                if (pendingReply.holdIf(!activityVisible && response.isSuccessful(), () -> onResponse(call, response))) {
                    return;
                }
                // A retry shows retry_bar, so it is hidden here whatever the outcome.
                if (retry_bar.getVisibility() == View.VISIBLE) {
                    retry_bar.setVisibility(View.GONE);
                }
                if (response.isSuccessful()) {

                    try {

                        // Any parse error, including a missing "error_code", ends in the catch
                        // below, which logs it and dismisses the progress dialog.
                        JSONObject object = new JSONObject(response.body().string());
                        if (object.getInt("error_code") == 0) {

                            if (no_text.getVisibility() == View.VISIBLE) {
                                no_text.setVisibility(View.GONE);
                            }
                            if (retry_text.getVisibility() == View.VISIBLE) {
                                retry_text.setVisibility(View.GONE);
                            }
                            instagramLayout.setVisibility(View.VISIBLE);
                            btmLayout.setVisibility(View.VISIBLE);
                            dismisProgressDialog();
                            // Everything below reads response_data with opt* calls, so a missing
                            // key gives "" or null instead of throwing; only a missing
                            // response_data object throws. For example, a reply without "jobId"
                            // leaves job_id as "".
                            JSONObject jsonObject = object.getJSONObject("response_data");
                            JSONArray imagesArray = jsonObject.optJSONArray("images");
                            job_id = jsonObject.optString("jobId");
                            String promotionalText = jsonObject.optString("promotionalText");
                            String pfc_id = jsonObject.optString("channel_id");
                            // Cleared first so that a channel id left by an earlier product is not
                            // used when this reply has none; optString returns the text "null" for
                            // a JSON null, which is why that string is checked.
                            Constants.product_pfc_id = "";
                            if (pfc_id != null && pfc_id.length() > 0 && !pfc_id.contentEquals("null")) {
                                Constants.product_pfc_id = jsonObject.optString("channel_id");
                                updateUserNameAndImage();
                            }


                            // An absent or JSON-null caption becomes "", so the caption line then
                            // shows only the handle.
                            if (promotionalText.length() > 0 && !promotionalText.contentEquals("null")) {
                                Constants.product_promotional = jsonObject.optString("promotionalText");
                                setPromotionalText(Constants.product_promotional);
                            } else {
                                Constants.product_promotional = "";
                                setPromotionalText(Constants.product_promotional);
                            }
                            String channelImageURL = jsonObject.optString("channelStatuses_image_url");
                            // Chooses the image: channelStatuses_image_url wins when it is
                            // non-empty, otherwise the url of the first images entry is used; if
                            // neither exists, url keeps its earlier value.
                            if (channelImageURL != null && channelImageURL.length() > 0) {
                                url = channelImageURL;
                            } else if (imagesArray != null && imagesArray.length() > 0) {
                                JSONObject imagesObj = imagesArray.optJSONObject(0);
                                url = imagesObj.optString("url");
                            }
                            Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Detail API called", "Product", "success", myPreference.getUserId());

                            if (activityVisible) {
                                setShareImage(InstagramViewActivity.this, url, product_image, mProgressBar, false);
                            }
                        } else {
                            // Shows the server's error_message, with the no-image picture in place
                            // of the product.
                            if (activityVisible) {
                                activityRunning = false;
                                dismisProgressDialog();
                                Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Detail API called", "Product", "fail", myPreference.getUserId());
                                product_image.setImageResource(R.drawable.no_image_found);
                                mProgressBar.setVisibility(View.GONE);
                                CustomDialogs.showWarningDialog(InstagramViewActivity.this, object.getString("error_message"),
                                        getResources().getString(R.string.ok), true).show();
                            }
                        }

                    } catch (Exception exp) {
                        Log.d("AppPosition", "Response FDail exmes_" + exp.getMessage());
                        dismisProgressDialog();
                    }

                } else {
                    // A non-2xx HTTP status is treated like a network failure and shows the retry
                    // view, even while the screen is paused.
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
                // Same retry view as a bad HTTP status. No dialog is shown here, so it is applied
                // even while the screen is paused.
                {
                    // Clearing activityRunning keeps onStop from sending a dismiss event after
                    // this failure.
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
     * Loads imageURL into imageView, using Picasso for URLs that contain "bigcommerce" and
     * Universal Image Loader for all others. Both paths end the same way. On success the progress
     * view hides, the bitmap is shown and stored in selected_image_bitmap, the edit label appears
     * and image_loaded becomes true. On failure the no-image picture and the reload label appear.
     * The progress dialog is dismissed in both cases.
     */
    public void setShareImage(Context context, String imageURL, ImageView imageView, View progress, boolean intentFire) {

        String finalImageUrl = imageURL;
        // This is a substring test, so any URL with "bigcommerce" anywhere in it, host or path,
        // takes the Picasso branch.
        if (finalImageUrl.contains("bigcommerce")) {


            target = new Target() {

                @Override
                public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {

                    if (progress != null && progress.getVisibility() == View.VISIBLE) {
                        progress.setVisibility(View.GONE);
                    }
                    imageView.setImageBitmap(bitmap);
                    dismisProgressDialog();
                    Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Image download", "Product", "success", myPreference.getUserId());
                    txt_edit.setVisibility(View.VISIBLE);
                    image_loaded = true;
                    selected_image_bitmap = bitmap;
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Image download", "Product", "fail", myPreference.getUserId());
                    if (progress != null)
                        progress.setVisibility(View.GONE);
                    imageView.setImageResource(R.drawable.no_image_found);
                    dismisProgressDialog();
                    reloadText.setVisibility(View.VISIBLE);

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                    if (progress != null)
                        progress.setVisibility(View.VISIBLE);
                }
            };
            // Defers the Picasso request until the view is about to draw, which is after layout.
            // The listener removes itself first so the load starts only once, and returning true
            // lets that draw go ahead.
            imageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {

                    imageView.getViewTreeObserver().removeOnPreDrawListener(this);

                    Picasso.get()
                            .load(finalImageUrl)
                            .placeholder(R.drawable.ic_launcher)
                            .into(target);

                    return true;
                }
            });
        } else {


            // displayImage needs an initialised loader, so the first caller to reach this line
            // sets up a default configuration.
            if (!Constants.imageLoader.isInited()) {
                Constants.imageLoader.init(ImageLoaderConfiguration.createDefault(context));
            }
            Constants.imageLoader.displayImage(finalImageUrl, imageView, Constants.options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    if (progress != null)
                        progress.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Image download", "Product", "fail", myPreference.getUserId());
                    if (progress != null)
                        progress.setVisibility(View.GONE);
                    imageView.setImageResource(R.drawable.no_image_found);
                    dismisProgressDialog();
                    reloadText.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (progress != null && progress.getVisibility() == View.VISIBLE) {
                        progress.setVisibility(View.GONE);
                    }
                    imageView.setImageBitmap(loadedImage);
                    dismisProgressDialog();
                    Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Image download", "Product", "success", myPreference.getUserId());
                    txt_edit.setVisibility(View.VISIBLE);
                    image_loaded = true;
                    selected_image_bitmap = loadedImage;
                }

                // A cancelled load is reported as a failure and offers the reload label, but the
                // current picture is left in place.
                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    dismisProgressDialog();
                    reloadText.setVisibility(View.VISIBLE);
                    Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Image download", "Product", "fail", myPreference.getUserId());
                }
            });
        }
    }

    /**
     * Reports the share to the server with the job id, the installed flag as "true" or "false",
     * and the caption; on error_code 0 it continues to sendIntentToInstagram. Replies change the
     * UI only while the screen is visible.
     */
    private void sendServerAndIntentToInstagram() {
        String caption = Constants.product_promotional;
        Call<SimpleResponse> productCall = RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getShoutIntentFire("1", myPreference.getAuthorisationToken(),
                "Product", job_id, String.valueOf(instagrm_app_installed), caption);
        productCall.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                if (response.isSuccessful()) {
                    try {
                        // model is the parsed SimpleResponse, and an error code of 0 means the
                        // server accepted the report.
                        SimpleResponse model = response.body();
                        if (activityVisible) {
                            if (model.getErrorCode().intValue() == 0) {

                                sendIntentToInstagram();
                                Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Intent API called", "Product", "success", myPreference.getUserId());

                            } else {
                                activityRunning = false;
                                Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Intent API called", "Product", "fail", myPreference.getUserId());
                                CustomDialogs.showWarningDialog(InstagramViewActivity.this, model.getErrorMessage(),
                                        getResources().getString(R.string.ok), true).show();
                            }
                        }

                    } catch (Exception exp) {
                        Log.d("AppPosition", "Response FDail exmes_" + exp.getMessage());
                    }

                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                // Shows a no-network warning and switches to the retry view, whose Retry label
                // runs getProductInfo rather than this call.
                if (activityVisible) {
                    activityRunning = false;
                    dismisProgressDialog();
                    Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Intent API called", "Product", "Fail", myPreference.getUserId());
                    CustomDialogs.showWarningDialog(InstagramViewActivity.this, getResources().getString(R.string.warnning_no_network),
                            getResources().getString(R.string.ok), true).show();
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
     * getApplicationInfo throws NameNotFoundException when the package is not installed, and that
     * exception is how its absence is detected.
     */
    private void InstaappInstalledOrNot() {
        try {
            getPackageManager().getApplicationInfo("com.instagram.android", 0);
            instagrm_app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            instagrm_app_installed = false;
        }
    }

    /**
     * Runs the steps before the share. It closes the progress dialog, shows the reminder sheet
     * unless the user turned it off, then shows the account dialog if that is still enabled, and
     * last runs the permission check and share. With both preferences off it goes straight to
     * checkPermissionAndFireIntent.
     */
    private void sendIntentToInstagram() {
        dismisProgressDialog();
        if (instagrm_app_installed) {
            if (myPreference.getshow_insta_dialog()) {
                View view = LayoutInflater.from(InstagramViewActivity.this).inflate(R.layout.view_instagram_submission, null);
                RippleView okRipple = (RippleView) view.findViewById(R.id.oklayout);
                final Textview_Proximanova_Heading close_btn = (Textview_Proximanova_Heading) view.findViewById(R.id.closeBtn);
                final CheckBox donot_show = (CheckBox) view.findViewById(R.id.select_image3);
                donot_show.setTypeface(typefaceEup);
                close_btn.setPaintFlags(close_btn.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                bottomSheet = new BottomSheet.Builder((InstagramViewActivity.this)).setView(view).setCancelable(false).create();
                // Close only hides the sheet; the share does not go on until the bar is tapped
                // again.
                close_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bottomSheet != null && bottomSheet.isShowing()) {
                            bottomSheet.dismiss();
                        }

                    }
                });
                okRipple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                    @Override
                    public void onComplete(RippleView rippleView) {
                        // Ticking the box stops the sheet from showing on later shares; this share
                        // still goes ahead.
                        if (donot_show.isChecked()) {
                            myPreference.setshow_insta_dialog(false);
                        }

                        if (bottomSheet != null && bottomSheet.isShowing()) {
                            bottomSheet.dismiss();
                        }
                        // Same order as the path without the sheet below: the account check comes
                        // first if it is enabled, otherwise the permission check and share.
                        if (myPreference.getshow_insta_multi_user()) {
                            showCheckUserInstagramDialog();
                        } else {
                            checkPermissionAndFireIntent();
                        }
                    }
                });
                bottomSheet.show();
            } else {
                if (myPreference.getshow_insta_multi_user()) {
                    showCheckUserInstagramDialog();
                } else {
                    checkPermissionAndFireIntent();
                }
            }

        } else {
            activityRunning = false;
            goToHomePage(true,false);
            finish();
        }

    }

    /**
     * Asks the user to make sure Instagram is signed in as insta_user_name. "Good" goes on to the
     * permission check and share. "Check" opens Instagram's main feed inside the app, and onResume
     * reopens this dialog when the user comes back. Either button can turn the dialog off for
     * later shares through the checkbox.
     */
    private void showCheckUserInstagramDialog() {
        final Dialog dialog = new Dialog(InstagramViewActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_multi_user_instagram);
        dialog.setCancelable(true);
        final CheckBox donot_show = (CheckBox) dialog.findViewById(R.id.select_image3);
        donot_show.setTypeface(typefaceEup);
        Textview_Proximanova_Content instText = (Textview_Proximanova_Content) dialog.findViewById(R.id.instaText);
        Textview_Proximanova_Content checkButton = (Textview_Proximanova_Content) dialog.findViewById(R.id.checkText);
        Textview_Proximanova_Content goodButton = (Textview_Proximanova_Content) dialog.findViewById(R.id.goodText);
        String instaSharedText = "Please ensure you're logged into Instagram with <font color='#168EEA'>" + insta_user_name + "</font> and have that account selected";
        instText.setText(Html.fromHtml(instaSharedText));
        goodButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (donot_show.isChecked()) {
                    myPreference.setshow_insta_multi_user(false);
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                checkPermissionAndFireIntent();
            }
        });
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (donot_show.isChecked()) {
                    myPreference.setshow_insta_multi_user(false);
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                // Set before leaving so that onResume, on the way back from Instagram, reopens
                // this dialog.
                checkUser = true;

                try {
                    Uri uri = Uri.parse("http://instagram.com/mainfeed");
                    Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);
                    instagramIntent.setPackage("com.instagram.android");
                    // If the app cannot take the feed link, the public profile page for the stored
                    // Instagram name opens instead; if that also fails, the outer catch sends the
                    // user home.
                    try {
                        startActivity(instagramIntent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://instagram.com/" + myPreference.getInstagramUserName())));
                    }
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    activityRunning = false;
                    goToHomePage(true,false);
                    finish();
                }
            }
        });
        dialog.show();

    }

    /**
     * Opens SplashActivity as the root of a fresh task, clearing this one, and closes this screen.
     * fromInstagram is always put; fromInstaNotification is added only when it is true, so the
     * receiver then finds that extra absent rather than false.
     */
    private  void goToHomePage(boolean fromInstagram,boolean fromInstaNotification){
        Intent i = new Intent(InstagramViewActivity.this, SplashActivity.class);
        i.putExtra("fromInstagram",fromInstagram);
        if(fromInstaNotification){
            i.putExtra("fromInstaNotification",fromInstaNotification);
        }
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    /**
     * Devices below Android 11 that lack the write permission get a request with code 1, which
     * onRequestPermissionsResult turns into fireInstagramIntent once it is granted; every other
     * device shares at once.
     */
    private void checkPermissionAndFireIntent() {
        int permissionStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && permissionStorage != PackageManager.PERMISSION_GRANTED){
            List<String> listPermissionsNeeded = new ArrayList<>();
            if (permissionStorage != PackageManager.PERMISSION_GRANTED)
                listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            String[] permssion = new String[listPermissionsNeeded.size()];
            for (int i = 0; i < listPermissionsNeeded.size(); i++) {
                permssion[i] = listPermissionsNeeded.get(i);
            }
            ActivityCompat.requestPermissions(this, permssion, 1);
        } else {
            fireInstagramIntent();
        }

    }


    /**
     * Handles both storage requests the same way. It checks the permission again itself instead of
     * trusting grantResults, and on a grant it runs the step that asked: code 1 shares and code 2
     * fetches the detail.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    for (int index = 0; index < permissions.length; index++) {
                        String permission = permissions[index];
                        int grantResultInteger = grantResults[index];
                        if (grantResultInteger == PackageManager.PERMISSION_DENIED) {
                            // For each denied entry, shouldShowRequestPermissionRationale returns
                            // false once the user has chosen not to be asked again, so only the
                            // Settings hint is shown. Otherwise an Allow button asks again with
                            // the same code, which leads back here.
                            boolean showRationale = true;
                            // Before Android 6 there are no runtime prompts, so showRationale
                            // stays true.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                showRationale = shouldShowRequestPermissionRationale(permission);
                            }
                            if (!showRationale) {
                                CustomDialogs.showWarningDialogTitl(InstagramViewActivity.this, "Permission Denied!", "Evnelio needs this permission for sharing on Instagram. You can always allow this permission from your phone Settings"
                                        , getResources().getString(R.string.ok), true).show();
                            } else {
                                CustomDialogs.singleButtonDialogTitlWithCalback(InstagramViewActivity.this, "Permission Denied!", "You need to allow this permission to Evnelio for sharing on Instagram", true, "Allow",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                ActivityCompat.requestPermissions(InstagramViewActivity.this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                                            }
                                        });
                            }
                        }
                    }
                } else {
                    fireInstagramIntent();
                }
            }
            break;
            // Same flow as code 1, except that the Allow button asks again with code 2 and a grant
            // leads to getProductInfo.
            case 2: {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    for (int index = 0; index < permissions.length; index++) {
                        String permission = permissions[index];
                        int grantResultInteger = grantResults[index];
                        if (grantResultInteger == PackageManager.PERMISSION_DENIED) {
                            boolean showRationale = true;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                showRationale = shouldShowRequestPermissionRationale(permission);
                            }
                            if (!showRationale) {
                                CustomDialogs.showWarningDialogTitl(InstagramViewActivity.this, "Permission Denied!",
                                        "Evnelio needs this permission for sharing on Instagram. You can always allow this permission from your phone Settings",
                                        getResources().getString(R.string.ok), true).show();
                            } else {
                                CustomDialogs.singleButtonDialogTitlWithCalback(InstagramViewActivity.this, "Permission Denied!",
                                        "You need to allow this permission to Evnelio for sharing on Instagram",
                                        true, "Allow",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                ActivityCompat.requestPermissions(InstagramViewActivity.this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                                            }
                                        });
                            }
                        }
                    }
                } else {
                    getProductInfo();
                }
            }
            break;
        }

    }

    /**
     * Saves the image currently shown in product_image to device storage and shares it. On API 29
     * and later a helper returns a content Uri, which is appended to the list stored under
     * "local_images_uri". Earlier versions write a file, refresh the gallery, append its path to
     * the comma-joined "images_files_name" string, and wait for a media scan to get the Uri. A
     * null result hides the preparing overlay and logs a failure without sharing.
     */
    private void fireInstagramIntent() {
        // Cleared first so that onStop after the share sends no dismiss event.
        activityRunning = false;
        Utils.sendEventToGoogleAnalytics("Instagram Share", "PROCESSED", productId);
        String caption = Constants.product_promotional;
        prompt_Text = "";
        preparingImageLayout.setVisibility(View.VISIBLE);
        prompt_Text = caption;
        if (Build.VERSION.SDK_INT >= 29) {
            Uri savedImage = Utils.getLocalNormalBitmapUriNewVersion(InstagramViewActivity.this, product_image);
            if (savedImage != null) {

                Constants.localImagesURL = Utils.loadLocalImagesURI(InstagramViewActivity.this, "local_images_uri");
                // Starts a new list when none is stored or the stored one is empty, so the stored
                // list always ends with the newest image.
                if (Constants.localImagesURL != null && Constants.localImagesURL.size() > 0) {
                    Constants.localImagesURL.add(savedImage.toString());
                } else {
                    Constants.localImagesURL = new ArrayList<>();
                    Constants.localImagesURL.add(savedImage.toString());
                }
                Utils.storeSaleLayout(InstagramViewActivity.this, Constants.localImagesURL, "local_images_uri");
                Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Instagram opened", "Product", "success", myPreference.getUserId());
                preparingImageLayout.setVisibility(View.GONE);
                // A missed launch sets the flag on UserNotificationFragment; a notification launch
                // starts the home page first, and Instagram is opened after that.
                if (from.contentEquals("missed")) {
                    UserNotificationFragment.instagram_share = true;
                } else if (from.contentEquals("notification")) {
                    goToHomePage(false,true);
                }
                sendToInsta(savedImage, prompt_Text);
            } else {
                preparingImageLayout.setVisibility(View.GONE);
                Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Instagram opened", "Product", "fail", myPreference.getUserId());
            }
        } else {
            File savedImage = Utils.getLocalNormalBitmapUri(this, product_image);
            Uri savedImageURI = Utils.getOutputMediaFileUri(this, savedImage);

            if (savedImageURI != null) {
                if (savedImage != null) {
                    String absPath = savedImage.getAbsolutePath();

                    Utils.refreshGallery(this, absPath);
                    String old_files_name = Utils.getStoredString(InstagramViewActivity.this, "images_files_name");

                    // Paths are joined with commas: for example, a stored "a.jpg" plus a new
                    // "b.jpg" becomes "a.jpg,b.jpg". An empty or blank stored value is replaced
                    // instead of being prefixed with a comma.
                    if (old_files_name != null && old_files_name.trim().length() > 0)
                        Utils.setStoredString(InstagramViewActivity.this, "images_files_name", old_files_name + "," + absPath);
                    else
                        Utils.setStoredString(InstagramViewActivity.this, "images_files_name", absPath);
                }
                Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Instagram opened", "Product", "success", myPreference.getUserId());
                preparingImageLayout.setVisibility(View.GONE);
                if (from.contentEquals("missed")) {
                    UserNotificationFragment.instagram_share = true;
                } else if (from.contentEquals("notification")) {
                    goToHomePage(false,true);
                }
                // The scan callback supplies a media store Uri for the file; sendToInsta is called
                // from this callback, which is why it posts its work with runOnUiThread.
                MediaScannerConnection.scanFile(getApplicationContext(),
                        new String[]{savedImage.getAbsolutePath()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                sendToInsta(uri, prompt_Text);
                            }
                        });

            } else {
                preparingImageLayout.setVisibility(View.GONE);
                Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Instagram opened", "Product", "fail", myPreference.getUserId());
            }
        }
    }

    /**
     * Copies the caption to the clipboard with a toast telling the user to paste it, then sends
     * the image to the Instagram package with ACTION_SEND and closes this screen. A clipboard
     * error is reported to Crashlytics and does not stop the share; if no Instagram activity
     * accepts the intent, the screen stays open.
     */
    private void sendToInsta(final Uri bmpUri, final String captionText) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("label", captionText);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(InstagramViewActivity.this, "Caption have been copied, Just HOLD & PASTE it as caption", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

                // Create the new Intent using the 'Send' action.
                Intent share = new Intent(Intent.ACTION_SEND);
                // Set the MIME type
                share.setType("image/*");
                // Set the URI and text for the uploaded photo
                share.putExtra(Intent.EXTRA_STREAM, bmpUri);
                // The text extra is left empty; the caption reaches Instagram only through the
                // clipboard.
                share.putExtra(Intent.EXTRA_TEXT, "");
                share.setPackage("com.instagram.android");
                try {
                    startActivity(share);
                    finish();
                } catch (ActivityNotFoundException anfe) {
                    anfe.printStackTrace();
                    activityRunning = false;


                }
            }
        });
    }

    /**
     * Handles the editor's result for request code 134. It decodes Constants.COLLAGE_EDIT_FILE,
     * scales it to a square preview of 1024 px for a normal collage or 2048 px otherwise, shows it
     * in product_image and deletes the file. Because fireInstagramIntent saves from product_image,
     * the edited preview is what gets shared. An OutOfMemoryError shows a toast, and any other
     * throwable is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent imageReturnedIntent) {
        try {
            super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
            switch (requestCode) {
                // Edited image returned from InstagramImageEditActivity
                case 134:
                    if (resultCode == RESULT_OK) {
                        try {
                            Bitmap mainbmp = Utils.decodeUri(Uri.fromFile(Constants.COLLAGE_EDIT_FILE), this, myPreference.getisNormalCollage());
                            int previewWidth = myPreference.getisNormalCollage() ? 1024 : 2048;
                            int previewHeight = previewWidth;
                            Bitmap bmpPrev = myPreference.getisNormalCollage() ? Utils.getResizedBitmap(mainbmp, previewWidth, previewHeight) : Utils.getResizedBitmap(mainbmp, previewWidth, previewHeight);

                            product_image.setAdjustViewBounds(true);
                            product_image.setImageBitmap(bmpPrev);
                            // The file is deleted only after the preview is set, so a decode that
                            // throws leaves it in place.
                            if (Constants.COLLAGE_EDIT_FILE.isFile()) {
                                if (Constants.COLLAGE_EDIT_FILE.delete()) {
                                    Log.d("FILE DELETED", "main file deleted: " + Constants.COLLAGE_EDIT_FILE);
                                }
                            }


                        } catch (OutOfMemoryError e) {
                            Toast.makeText(InstagramViewActivity.this, "More Images are not supported by your phone", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        } catch (Exception | Error e) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.deleteIcon:
                finish();
                break;
            case R.id.txt_edit:
                // The editor opens only after an image has loaded; otherwise the label hides
                // itself.
                if(image_loaded && selected_image_bitmap!=null){
                    Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Click : Image Edit", "Product", "", myPreference.getUserId());

                    Intent upDateImageIntent = new Intent(InstagramViewActivity.this, InstagramImageEditActivity.class);
                    startActivityForResult(upDateImageIntent, 134);
                }else{
                    txt_edit.setVisibility(View.INVISIBLE);
                }

                break;
            case R.id.reloadText:
                // Retries the stored url with the progress dialog up; the loader callbacks close
                // it on success or failure.
                showProgressDialog();
                Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Image download Retry", "Product", "success", myPreference.getUserId());
                if (type.contentEquals("share")) {
                    setShareImage(InstagramViewActivity.this, url, product_image, mProgressBar, true);
                } else {
                    setShareImage(InstagramViewActivity.this, url, product_image, mProgressBar, false);
                }
                break;
            case R.id.botmLayout:
                // A "share" launch skips the server report and goes straight to the pre-share
                // steps.
                if (type.contentEquals("share")) {
                    sendIntentToInstagram();
                } else {
                    sendServerAndIntentToInstagram();
                }
                break;
            case R.id.retry_text:
                // Swaps the label for the spinner; the detail callbacks hide the spinner and then
                // either show the content or bring the label back.
                retry_text.setVisibility(View.GONE);
                retry_bar.setVisibility(View.VISIBLE);
                getProductInfo();
                break;

        }
    }


    /**
     * Confirmation shown when Back is pressed; its listener dismisses the dialog and finishes the
     * screen.
     */
    private void showCancelInstagramDialog() {
        final CustomDialogs alert = new CustomDialogs();
        alert.showCustomDialog(InstagramViewActivity.this, "Warning", "You have not shared your product on Instagram. Are you sure you want to exit?",
                false, getResources().getString(R.string.ok), getResources().getString(R.string.cancel),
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
        // Back never closes the screen directly; the confirmation dialog decides.
        showCancelInstagramDialog();
    }

    /**
     * Can be called at any time: a null or hidden dialog is skipped and any exception from dismiss
     * is swallowed, which covers the many callbacks that run after the dialog is already gone.
     */
    private void dismisProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }

    }

}
