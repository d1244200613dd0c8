/*
 * Lets the user review and submit a sale promotion to up to five channels: "facebook_page",
 * "twitter", "pinterest", "instagram" and "tumblr". onCreate copies the to-post entries of the
 * static Constants.shout_post_product_array into Constants.shout_post_edit_product_array. When
 * there is a product id it first fetches a template that fills each channel's text, then builds
 * the pager and the bottom channel icons. For type "PromoQ" the edit button runs an upload chain
 * before submitting: it decodes each enabled template off the main thread, saves it as a JPEG,
 * requests an upload key and starts UploadImageService, then advances on "notify_upload"
 * broadcasts. startSubmit builds two JSON payloads from the edit array and the Constants sale
 * fields, checks length limits and URLs, and posts them.
 */
package com.evnelio.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.andexert.library.RippleView;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.gson.Gson;
import com.evnelio.R;
import com.evnelio.adapter.SaleChannelAdapter;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.helper.UploadImageService;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.PostAccountHandle;
import com.evnelio.model.ProductPreviewDetail;
import com.evnelio.model.PromoQThemesListModel;
import com.evnelio.model.ShoutPostProduct;
import com.evnelio.model.ShoutProductDetail;
import com.evnelio.model.UserProfile.Limit;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.HeldReply;
import com.evnelio.utils.Utils;

import java.io.FileOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * onClick serves the five channel icons and onComplete serves the two ripple buttons. Both are
 * registered with this activity as the listener.
 */
public class PostSaleEditActivity extends AppCompatActivity implements View.OnClickListener,RippleView.OnRippleCompleteListener{
    /**
     * Created in onCreate before any request is made. It supplies the auth token, shop URL and
     * user id, and stores the credit balance returned by a successful submit.
     */
    private MyPreference myPreference;
    ViewPager viewPager;
    /**
     * The icons are tied to fixed channel codes in this order: 0 "facebook_page", 1 "twitter", 2
     * "pinterest", 3 "instagram", 4 "tumblr". onClick, setSelectedIcon and setBottomTabLayout all
     * rely on this order.
     */
    ImageView tabimage0,tabimage1,tabimage2,tabimage3,tabimage4;
    HorizontalScrollView tabScroll;
    RippleView discardShare,editShare;
    PinpointManager pinpointManager;
    /**
     * Set true in onCreate and onResume, false in onPause. The callbacks of the template and sale
     * requests apply their result only while this is true. A reply that arrives while the screen
     * is paused is held in pendingReply and handled from onResume.
     */
    private boolean activityVisible=false;
    /**
     * Used only by the template and sale callbacks, which pass themselves in as lambdas. onResume
     * calls release on it.
     */
    private final HeldReply pendingReply = new HeldReply();
    /**
     * Read from the "Type" extra in onCreate. "PromoQ" selects the upload chain, and startSubmit
     * maps the value to titbit_type and opted.
     */
    String type="";
    /**
     * The "Id" extra. When non-empty for "Product" or "PromoQ", it triggers the template fetch and
     * is sent as product_id.
     */
    String id="";
    /**
     * The "Url" extra. setDataToChannelPager copies it as the shop URL into the facebook_page,
     * tumblr and pinterest entries.
     */
    String url = "";
    /**
     * showDialog replaces this with a new instance each time, so at most one spinner is referenced
     * at a time.
     */
    protected CustomProgressDialog progressDialog;
    SaleChannelAdapter channel_adapter;

    @Override
    protected void onResume() {
        super.onResume();
        // Visibility is set before release, so callbacks replayed by release pass their
        // !activityVisible check instead of being held again.
        activityVisible = true;
        pendingReply.release();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Only the template and sale callbacks read this flag. The upload-chain callbacks in
        // getImageURL act even while the screen is paused.
        activityVisible = false;
    }

    private void showDialog(String message){
        // A spinner that is still showing is closed first, so replacing the reference never leaves
        // an orphaned dialog on screen.
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        progressDialog=new CustomProgressDialog(this);
        progressDialog.setMessage(message);
        // Not cancelable, so the user cannot back out of a request in flight. Only dismissDialog
        // closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void dismissDialog(){
        // Any exception thrown while dismissing is printed and ignored, so callers can call this
        // on every path without extra checks.
        try {
            if(progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Every failure path of the upload chain calls this, so that neither the count dialog nor the
     * spinner stays up after the chain stops.
     */
    private void dismissUploadDialogs() {
        if (uploadDialog != null && uploadDialog.isShowing()) {
            uploadDialog.dismiss();
        }
        dismissDialog();
    }

    @Override
    public void onClick(View v) {
        // Each icon id maps to one channel code. setViewPagerPositn then moves to the first page
        // of that channel, or to page 0 if the channel is absent.
        switch(v.getId()) {
            case R.id.image0:
                setViewPagerPositn("facebook_page",v);
                break;
            case R.id.image1:
                setViewPagerPositn("twitter",v);
                break;
            case R.id.image2:
                setViewPagerPositn("pinterest",v);
                break;
            case R.id.image3:
                setViewPagerPositn("instagram",v);
                break;
            case R.id.image4:
                setViewPagerPositn("tumblr",v);
                break;
        }
    }

    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()){
            // For "PromoQ" the images are uploaded first and startSubmit runs when the last upload
            // reaches 100. Any other type submits at once with whatever Constants.stock_url
            // already holds.
            case R.id.editShare:
                if(type.contentEquals("PromoQ")) {
                    startUploadingImage();
                }
                else{
                    startSubmit();
                }
                break;
            case R.id.discardShare:
                // Discard closes the screen without setting a result.
                finish();
                break;
        }
    }
    /**
     * uplaoding_count is the number of templates picked so far. index_count is the next list
     * position to scan. Together with total_count they decide, in setProgressToBar, whether to
     * pick another template or submit.
     */
    int uplaoding_count=0;
    int index_count=0;
    int total_count=0;
    /**
     * One entry per upload that reported 100, in upload order. startSubmit uses the first entry as
     * the main photo and sends all of them in the photos array.
     */
    ArrayList<PromoQThemesListModel> promoq_uploaded_images = new ArrayList<>();
    private void startUploadingImage() {
        // A null or empty template list closes the screen without uploading or submitting
        // anything.
        if(Constants.promoq_templates_list!=null && Constants.promoq_templates_list.size()>0) {
            showDialog(getResources().getString(R.string.promotion_generic));
            // The photo URL and id are cleared along with the result list and count, so a second
            // run does not carry over values from an earlier one.
            Constants.stock_url = "";
            Constants.salePhotoId="";
            promoq_uploaded_images = new ArrayList<>();
            total_count = 0;
            // total_count counts all enabled templates in the list. It is the denominator
            // of the "n/total" label and the stop condition in setProgressToBar. Example: enabled
            // flags true, false, true give total_count 2.
            for (int i = 0; i < Constants.promoq_templates_list.size(); i++) {
                if (Constants.promoq_templates_list.get(i).isEnabled()) {
                    total_count++;
                }
            }
            // The count label and progress bar found in this dialog are kept in fields, because
            // startUploadImage and setProgressToBar update them later.
            uploadDialog = new Dialog(this);
            uploadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            uploadDialog.setContentView(R.layout.dialog_upload_bar_custom);
            uploadDialog.setCancelable(false);
            Textview_Proximanova_Heading heading = (Textview_Proximanova_Heading) uploadDialog.findViewById(R.id.heading);
            txt_countmessage = (Textview_Proximanova_Content) uploadDialog.findViewById(R.id.txt_countmessage);
            Textview_Proximanova_Content message = (Textview_Proximanova_Content) uploadDialog.findViewById(R.id.message);
            uploadBar = (NumberProgressBar) uploadDialog.findViewById(R.id.number_progress_bar);
            message.setText("Please wait while we're uploading your promotional image");
            uploadDialog.show();
            // Both counters restart at zero before the first pick, so startUploadImage scans the
            // list from its start.
            uplaoding_count = 0;
            index_count = 0;
            startUploadImage();
        }
        else {
            finish();
        }
    }

    /**
     * Picks the next enabled template and decodes it on a worker thread. index_count moves past
     * every visited entry, disabled ones included, while uplaoding_count counts only the picked
     * ones. Example with enabled flags true, false, true: the first call picks position 0 and
     * leaves index_count at 1; the second visits 1, skips it, picks 2 and leaves index_count at 3.
     * When no enabled entry is left, selected_image stays empty, nothing is started and the upload
     * dialogs are closed.
     */
    private void startUploadImage(){
        String selected_image = "";
        // Cleared before the scan, so when no enabled entry is found no id from the previous pick
        // remains.
        Constants.selectedPromotionId = "";
        // Once index_count has reached the list size, the method does nothing at all.
        if(Constants.promoq_templates_list.size()>index_count) {
            for (int i = index_count; i < Constants.promoq_templates_list.size(); i++) {
                index_count++;
                if (Constants.promoq_templates_list.get(i).isEnabled()) {
                    selected_image = Constants.promoq_templates_list.get(i).getUrl();
                    Constants.selectedPromotionId = Constants.promoq_templates_list.get(i).getTheme_uid();
                    uplaoding_count++;
                    break;
                }
            }
            if (selected_image.length() > 0) {
                // Shows the position in the enabled set, for example "2/3" while the second of
                // three enabled templates is uploading.
                txt_countmessage.setText(uplaoding_count + "/" + total_count);
                // The lambda-free anonymous Thread needs an effectively final copy of the chosen
                // URL.
                String finalSelected_image = selected_image;
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            // Decoding runs off the main thread at size 800. The result goes back
                            // through mImageHandler: what 2 on success, 1 on an exception, 3 on
                            // OutOfMemoryError. arg1 is always 1 and the handler does not read it.
                            promoq_selected_bitmap = Utils.getGIFImageBitmap(PostSaleEditActivity.this, finalSelected_image, 800);
                            mImageHandler.sendMessage(mImageHandler.obtainMessage(2, 1, 0));
                        } catch (Exception e) {
                            mImageHandler.sendMessage(mImageHandler.obtainMessage(1, 1, 0));
                            e.printStackTrace();
                        } catch (OutOfMemoryError error) {
                            Log.d("SALE", "_OutOfMemoryError");
                            mImageHandler.sendMessage(mImageHandler.obtainMessage(3, 1, 0));
                            error.printStackTrace();
                        }
                    }
                }.start();
            } else {
                dismissUploadDialogs();
            }
        }
    }

    /**
     * Hands the decoded image from the worker thread to the main thread. It is written before the
     * message is sent and read by saveImageToGallery when the handler runs.
     */
    Bitmap promoq_selected_bitmap;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * saveImageToGallery runs on the main thread. what 1 and 3 close the screen, which ends the
     * chain without a submit.
     */
    private Handler mImageHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                finish();
            } else if (msg.what == 2) {
                saveImageToGallery();

            }
            else if(msg.what==3){
                finish();
            }
        }
    };


    private void saveImageToGallery(){
        // The output file depends on the SDK level, with a separate helper from Android Q on. The
        // file is kept in the static Constants.COLLAGE_FILE.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Constants.COLLAGE_FILE = Utils.getOutputMediaFileGalleryUpdated(this, 1);
        }
        else {
            Constants.COLLAGE_FILE = Utils.getOutputMediaFileGallery(1);
        }
        try {
            FileOutputStream out;
            // The image is written as JPEG at quality 90. close sits in finally, so the stream is
            // closed even when compress or flush throws.
            out = new FileOutputStream(Constants.COLLAGE_FILE);
            try {
                promoq_selected_bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
            } finally {
                out.close();
            }
            // The extension is the text after the last dot. For example, a path ending in
            // "IMG_1.jpg" splits into "IMG_1" and "jpg", and "jpg" is passed as the first
            // argument.
            String uploadfilepath = Utils.getPath(PostSaleEditActivity.this, Uri.fromFile(Constants.COLLAGE_FILE));
            String[] uploadfile = uploadfilepath.split("\\.");
            getImageURL(uploadfile[uploadfile.length - 1], uploadfilepath);
        } catch (Exception e) {
            // A failure here is only printed. The upload dialogs stay as they are and no further
            // step of the chain runs.
            e.printStackTrace();
        }
    }

    /**
     * Requests an upload key and target url for one sale photo, stores them in Constants and
     * starts UploadImageService. Progress goes to 2 before the request and to 10 once the key is
     * stored. Later percentages arrive as "notify_upload" broadcasts. A non-success HTTP reply or
     * a failure shows the network warning, an error_code other than 0 the server's message, and
     * each closes the upload dialogs.
     */
    private void getImageURL(String type,String imageFilePath) {
        setProgressToBar(2);
        Retrofit retrofit = RetrofitInstance.getRetrofitInstance();
        SignInApi api = retrofit.create(SignInApi.class);
        ShoutOutActivity.image_processing = true;
        // The auth token comes from MyPreference, so myPreference must already exist, which
        // onCreate ensures.
        Call<ResponseBody> call = api.getSaleImageURL("1", myPreference.getAuthorisationToken());

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // The body stream can be read only once, so it is read into a string
                        // before parsing.
                        String mresponse = response.body().string();
                        Log.d("ImageUpload", "getkeys_" + mresponse);
                        JSONObject json = new JSONObject(mresponse);
                        int error_code = json.getInt("error_code");
                        if (error_code == 0) {
                            JSONObject response_data = json.getJSONObject("response_data");
                            JSONObject json_user_sale_photo = response_data.getJSONObject("user_sale_photo");

                            // optString yields an empty string for a missing key. Missing fields
                            // therefore leave these Constants values empty rather than null.
                            Constants.stock_key = json_user_sale_photo.optString("s3Key");
                            Constants.stock_url = json_user_sale_photo.optString("url");
                            Constants.stock_id = json_user_sale_photo.optString("sid");
                            Log.d("SALE","_"+Constants.stock_key+ "_"+ Constants.stock_id);

                            // The file path reaches the service only through this static field.
                            // The service intent below carries no extras.
                            Constants.uploadfilePath = imageFilePath;

                            // Upload the saved image with the received key
                            setProgressToBar(10);
                            Intent startServiceIntent = new Intent(PostSaleEditActivity.this, UploadImageService.class);
                            // From here on, progress arrives only as "notify_upload" broadcasts
                            // handled by mBroadcastReceiver.
                            startService(startServiceIntent);

                        } else {
                            dismissUploadDialogs();
                            // An error_code other than 0 shows the server's error_message text.
                            // optString yields an empty message if that key is missing.
                            CustomDialogs.showWarningDialog(PostSaleEditActivity.this, json.optString("error_message"), getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception ex) {
                        Log.d("AppPosition", "Response FDail exmes_" + ex.getMessage());
                        // A parse failure, such as a missing response_data or user_sale_photo
                        // object, only closes the dialogs without a warning.
                        dismissUploadDialogs();
                    }
                } else {
                    dismissUploadDialogs();
                    CustomDialogs
                            .showWarningDialog(PostSaleEditActivity.this,
                                    getResources()
                                            .getString(R.string.warnning_no_network),
                                    getResources().getString(
                                            R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissUploadDialogs();
                CustomDialogs
                        .showWarningDialog(PostSaleEditActivity.this,
                                getResources().getString(
                                        R.string.warnning_no_network),
                                getResources()
                                        .getString(R.string.ok),
                                true).show();
            }
        });
    }

    /**
     * uploadBar, txt_countmessage and uploadDialog are assigned only in startUploadingImage and
     * are reused for every upload in a run.
     */
    NumberProgressBar uploadBar;
    Textview_Proximanova_Content txt_countmessage;
    Dialog uploadDialog;
    /**
     * Called with 2 and 10 from getImageURL and with broadcast percentages. On exactly 100 it
     * records the current stock_url, selectedPromotionId and salePhotoId as one uploaded item.
     * Example with total_count 2: the first 100 leaves uplaoding_count at 1, so the next template
     * is picked; the second 100 makes both counts 2, so the dialogs close and startSubmit runs.
     */
    private void setProgressToBar(int progress) {
        try {
            // The upload dialog was closed, so start the uploads again
            if(uploadDialog!=null && !uploadDialog.isShowing()){
                startUploadingImage();
            }
            uploadBar.setProgress(progress);
            // Only exactly 100 counts as finished. Each 100 delivered appends one entry, so the
            // list holds one entry per 100 received.
            if(progress == 100){
                PromoQThemesListModel item = new PromoQThemesListModel();
                item.setUrl(Constants.stock_url);
                item.setTheme_uid(Constants.selectedPromotionId);
                item.setSale_photo_id(Constants.salePhotoId);
                promoq_uploaded_images.add(item);
                if(total_count == uplaoding_count){
                    if(uploadDialog!=null && uploadDialog.isShowing()) {
                        uploadDialog.dismiss();
                    }
                    dismissDialog();
                    startSubmit();
                }
                else{
                    startUploadImage();
                }
            }
        }
        catch (Exception e){
            // Exceptions here, including those from the nested startUploadImage or startSubmit
            // calls, are printed and otherwise ignored.
            e.printStackTrace();
        }

    }

    /**
     * Registered with LocalBroadcastManager in onCreate and removed in onDestroy, so it only sees
     * this app's local broadcasts. A missing "percentage" extra is read as 0.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("notify_upload")) {
                int percentage = intent.getIntExtra("percentage",0);
                setProgressToBar(percentage);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Unregistering here matches the registration in onCreate, so no progress broadcast
        // reaches a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window pans, rather than resizes, when the keyboard opens over the pager's text
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_post_sale_edit);
        pinpointManager = Constants.getPinpointManager(getApplicationContext());
        // These extras decide which start-up path runs below and what startSubmit sends.
        type = getIntent().getStringExtra("Type");
        id = getIntent().getStringExtra("Id");
        url = getIntent().getStringExtra("Url");
        // Set here as well as in onResume, so a template reply arriving before the first onResume
        // is not held.
        activityVisible = true;

        myPreference = new MyPreference(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The receiver is registered in onCreate, before the edit ripple can start any upload, so
        // no progress broadcast is missed.
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("notify_upload");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver,
                mIntentFilter);

        viewPager = (ViewPager) findViewById(R.id.pager);
        tabScroll = (HorizontalScrollView) findViewById(R.id.scrollview);
        discardShare = (RippleView)findViewById(R.id.discardShare);
        editShare = (RippleView)findViewById(R.id.editShare);
        discardShare.setOnRippleCompleteListener(this);
        editShare.setOnRippleCompleteListener(this);

        // The edit array is rebuilt from scratch. It keeps only entries whose first detail has
        // product_toPost true, in source order. Example: source flags true, false, true give two
        // entries, which become pages 0 and 1. Each kept entry gets new ShoutPostProduct and
        // ShoutProductDetail objects, so the setters here write into fresh detail objects.
        Constants.shout_post_edit_product_array.clear();
        for (int i = 0; i < Constants.shout_post_product_array.size(); i++) {
            if (Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_toPost()) {

                ShoutPostProduct item = new ShoutPostProduct();
                ShoutProductDetail productDetail = new ShoutProductDetail();

                productDetail.setAccount_handle_selected(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getAccount_handle_selected());
                productDetail.setApi_type(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getApi_type());
                productDetail.setProduct_repeat(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_repeat());
                productDetail.setProduct_moretime(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_moretime());
                productDetail.setLast_schedule_date(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getLast_schedule_date());
                productDetail.setLast_schedule_time(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getLast_schedule_time());
                productDetail.setLast_schedule_timezone(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getLast_schedule_timezone());
                productDetail.setProduct_schedule_date(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_schedule_date());
                productDetail.setProduct_schedule_time(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_schedule_time());
                productDetail.setProduct_schedule_timezone(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_schedule_timezone());
                productDetail.setProduct_toschedule(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_toschedule());
                productDetail.setProduct_toPost(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_toPost());
                productDetail.setProductPostAsImage(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProductPostAsImage());
                productDetail.setAllowMultipleCollectionPost(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getAllowMultipleCollectionPost());
                productDetail.setProduct_name(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_name());
                productDetail.setProdct_hashtag(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProdct_hashtag());
                productDetail.setProduct_promotionalLine(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_promotionalLine());
                productDetail.setImage_caption(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getImage_caption());

                productDetail.setCollection_selected(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getCollection_selected());
                productDetail.setCategory_selected(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getCategory_selected());
                productDetail.setProduct_channel_rank(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel_rank());
                productDetail.setProduct_channel(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel());
                // The shop URL is not copied. It stays empty unless setDataToChannelPager fills it
                // from the "Url" extra for facebook_page, tumblr or pinterest.
                productDetail.setShop_url("");
                productDetail.setChannel_name(Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getChannel_name());

                // Only detail 0 of the source entry is carried over. Every later lookup in this
                // class reads getShoutProductDetail().get(0).
                item.getShoutProductDetail().add(productDetail);

                item.setRank(Constants.shout_post_product_array.get(i).getRank());
                // Each account handle is copied field by field into a new PostAccountHandle and
                // added to the new entry's list.
                for(int h = 0;h < Constants.shout_post_product_array.get(i).getAccount_handles().size();h++)
                {
                    PostAccountHandle data = new PostAccountHandle();
                    data.setAccountHandle(Constants.shout_post_product_array.get(i).getAccount_handles().get(h).getAccountHandle());
                    data.setProfileChannelId(Constants.shout_post_product_array.get(i).getAccount_handles().get(h).getProfileChannelId());
                    data.setApiType(Constants.shout_post_product_array.get(i).getAccount_handles().get(h).getApiType());
                    data.setPostAsImage(Constants.shout_post_product_array.get(i).getAccount_handles().get(h).getPostAsImage());
                    item.getAccount_handles().add(data);
                }
                Constants.shout_post_edit_product_array.add(item);
            }
        }
        // The icons must be bound before setRemainingWork hides, greys or highlights them.
        setInitializeBottomIndicator();
        // For "Product" or "PromoQ" with a non-empty id, the options row stays invisible while the
        // template loads. setRemainingWork then runs only from setDataToChannelPager, after a
        // successful reply. Every other case sets up the pager at once.
        if(type.contentEquals("Product") || type.contentEquals("PromoQ")){
            if(id!=null && id.length()>0) {
                getProductTemplate();
                LinearLayout showingOptions = (LinearLayout) findViewById(R.id.showingOptions);
                showingOptions.setVisibility(View.INVISIBLE);
            }
            else{
                setRemainingWork();
            }
        }
        else {
            setRemainingWork();
        }
    }

    /* This is to set the populate data in to the respective social sub tab*/

    private void setDataToChannelPager() {
        // For each edit entry, the first preview with the same channel code supplies text.
        // facebook_page takes promotional line, caption and shop URL. tumblr adds name and
        // hashtags. twitter takes line and caption, pinterest takes line, name and shop URL, and
        // instagram takes only the line. The ""+ prefix turns a null getter result into the text
        // "null".
        for (int i = 0; i < Constants.shout_post_edit_product_array.size(); i++) {
            if(Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("facebook_page")) {
                for(int j=0;j<Constants.product_preview.size();j++){
                    if(Constants.product_preview.get(j).getChannel_code().contentEquals("facebook_page")){
                        Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).setProduct_promotionalLine(""+Constants.product_preview.get(j).getProduct_promotionalLine());
                        Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).setImage_caption(""+Constants.product_preview.get(j).getImage_caption());
                        Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).setShop_url(url);
                        break;
                    }
                }
            }
            else if(Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("tumblr")) {
                for(int j=0;j<Constants.product_preview.size();j++){
                    if(Constants.product_preview.get(j).getChannel_code().contentEquals("tumblr")){
                        Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).setProduct_promotionalLine(""+Constants.product_preview.get(j).getProduct_promotionalLine());
                        Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).setImage_caption(""+Constants.product_preview.get(j).getImage_caption());
                        Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).setProduct_name(""+Constants.product_preview.get(j).getProduct_name());
                        Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).setProdct_hashtag(""+Constants.product_preview.get(j).getProdct_hashtag());
                        Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).setShop_url(url);
                        break;
                    }
                }
            }

            else if(Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("twitter")) {
                for(int j=0;j<Constants.product_preview.size();j++){
                    if(Constants.product_preview.get(j).getChannel_code().contentEquals("twitter")){
                        Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).setProduct_promotionalLine(""+Constants.product_preview.get(j).getProduct_promotionalLine());
                        Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).setImage_caption(""+Constants.product_preview.get(j).getImage_caption());
                        break;
                    }
                }
            }

            else if(Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest")) {
                for(int j=0;j<Constants.product_preview.size();j++){
                    if(Constants.product_preview.get(j).getChannel_code().contentEquals("pinterest")){
                        Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).setProduct_promotionalLine(""+Constants.product_preview.get(j).getProduct_promotionalLine());
                        Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).setProduct_name(""+Constants.product_preview.get(j).getProduct_name());
                        Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).setShop_url(url);
                        break;
                    }
                }
            }

            else if(Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("instagram")) {
                for(int j=0;j<Constants.product_preview.size();j++){
                    if(Constants.product_preview.get(j).getChannel_code().contentEquals("instagram")){
                        Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).setProduct_promotionalLine(""+Constants.product_preview.get(j).getProduct_promotionalLine());
                        break;
                    }
                }
            }

        }
        // Whether or not any preview matched, the pager and icons are built last.
        setRemainingWork();
    }

    private void getProductTemplate() {
        // The spinner blocks input until the callback dismisses it, or the callback is held while
        // the screen is paused.
        showDialog(getResources().getString(R.string.wait));
        Retrofit retrofit = RetrofitInstance.getRetrofitInstance();
        SignInApi api = retrofit.create(SignInApi.class);

        Call<ResponseBody> call = api.getProductTemplate(id, "1",myPreference.getAuthorisationToken(),"titbit");

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                // When the screen is not visible, the same callback, with the same call and
                // response, is queued for later and this invocation returns without touching the
                // UI.
                if (pendingReply.holdIf(!activityVisible, () -> onResponse(call, response))) {
                    return;
                }

                if (response.isSuccessful()) {
                    try {
                        String mresponse = response.body().string();
                        // Visibility is checked again after the body is read. If it is false here,
                        // the reply is dropped and the spinner stays.
                        if(activityVisible) {
                            JSONObject json = new JSONObject(mresponse);
                            int error_code = json.getInt("error_code");
                            // Dismissed before branching, so both the success and error_code paths
                            // close the spinner.
                            dismissDialog();
                            if (error_code == 0) {

                                // The preview list is replaced, not appended to, so channels from
                                // an earlier template cannot linger.
                                Constants.product_preview = new ArrayList<>();

                                JSONObject response_data = json.getJSONObject("response_data");
                                // If "previews" is absent, previews is null and the calls below
                                // throw. The catch block then closes the spinner without showing a
                                // warning.
                                JSONObject previews = response_data.optJSONObject("previews");
                                JSONObject facebook_page = previews.optJSONObject("facebook_page");
                                JSONObject twitter = previews.optJSONObject("twitter");
                                JSONObject pinterest = previews.optJSONObject("pinterest");
                                JSONObject instagram = previews.optJSONObject("instagram");
                                JSONObject tumblr = previews.optJSONObject("tumblr");

                                // Only non-empty fields are set on each preview. Fields left unset
                                // keep whatever ProductPreviewDetail defaults to.
                                if(facebook_page!=null && facebook_page.toString().length()>0){
                                    ProductPreviewDetail pref = new ProductPreviewDetail();
                                    String promotional_text = facebook_page.optString("promotional_text");
                                    String title = facebook_page.optString("title");
                                    String image_caption = facebook_page.optString("image_caption");
                                    pref.setChannel_code("facebook_page");
                                    if(title!=null && title.length()>0){
                                        pref.setProduct_name(title);
                                    }
                                    if(promotional_text!=null && promotional_text.length()>0){
                                        Log.d("SALE","FB_temp_"+promotional_text);
                                        pref.setProduct_promotionalLine(promotional_text);
                                    }
                                    if(image_caption!=null && image_caption.length()>0){
                                        pref.setImage_caption(image_caption);
                                    }
                                    Constants.product_preview.add(pref);


                                }

                                if(twitter!=null && twitter.toString().length()>0){
                                    ProductPreviewDetail pref = new ProductPreviewDetail();
                                    String promotional_text = twitter.optString("promotional_text");
                                    String image_caption = twitter.optString("image_caption");
                                    pref.setChannel_code("twitter");
                                    if(promotional_text!=null && promotional_text.length()>0){
                                        pref.setProduct_promotionalLine(promotional_text);
                                    }
                                    if(image_caption!=null && image_caption.length()>0){
                                        pref.setImage_caption(image_caption);
                                    }
                                    Constants.product_preview.add(pref);
                                }


                                if(pinterest!=null && pinterest.toString().length()>0){
                                    ProductPreviewDetail pref = new ProductPreviewDetail();
                                    String promotional_text = pinterest.optString("promotional_text");
                                    String title = pinterest.optString("title");
                                    pref.setChannel_code("pinterest");
                                    if(title!=null && title.length()>0){
                                        pref.setProduct_name(title);
                                    }
                                    if(promotional_text!=null && promotional_text.length()>0){
                                        pref.setProduct_promotionalLine(promotional_text);
                                    }
                                    Constants.product_preview.add(pref);
                                }

                                if(tumblr!=null && tumblr.toString().length()>0){
                                    ProductPreviewDetail pref = new ProductPreviewDetail();
                                    String promotional_text = tumblr.optString("promotional_text");
                                    String title = tumblr.optString("title");
                                    String image_caption = tumblr.optString("image_caption");
                                    String hashtags = tumblr.optString("hashtags");
                                    pref.setChannel_code("tumblr");
                                    if(title!=null && title.length()>0){
                                        pref.setProduct_name(title);
                                    }
                                    if(promotional_text!=null && promotional_text.length()>0){
                                        pref.setProduct_promotionalLine(promotional_text);
                                    }
                                    if(image_caption!=null && image_caption.length()>0){
                                        pref.setImage_caption(image_caption);
                                    }
                                    // Tumblr is the only channel whose hashtags are set
                                    // explicitly, and an empty value becomes "".
                                    if(hashtags!=null && hashtags.length()>0){
                                        pref.setProdct_hashtag(hashtags);
                                    }
                                    else{
                                        pref.setProdct_hashtag("");
                                    }

                                    Constants.product_preview.add(pref);
                                }

                                if(instagram!=null && instagram.toString().length()>0){
                                    ProductPreviewDetail pref = new ProductPreviewDetail();
                                    pref.setChannel_code("instagram");
                                    String promotional_text = instagram.optString("promotional_text");
                                    if(promotional_text!=null && promotional_text.length()>0){
                                        pref.setProduct_promotionalLine(promotional_text);
                                    }
                                    Constants.product_preview.add(pref);
                                }

                                // With the previews in place, the channel text is copied into the
                                // edit entries and the pager is built.
                                setDataToChannelPager();

                            } else {
                                // getString throws when error_message is missing. The catch below
                                // then closes the spinner without a dialog.
                                CustomDialogs.showWarningDialog(PostSaleEditActivity.this, json.getString("error_message"), getResources().getString(R.string.ok), true).show();
                            }
                        }
                        } catch (Exception ex) {
                        // Covers unreadable bodies and malformed JSON. It only closes the spinner,
                        // so setRemainingWork never runs for this screen.
                        Log.d("AppPosition", "Response FDail exmes_" + ex.getMessage());
                        dismissDialog();
                    }
                } else {
                    // A non-success HTTP status shows the network warning, but only while the
                    // screen is visible.
                    if(activityVisible) {
                        dismissDialog();
                        CustomDialogs
                                .showWarningDialog(PostSaleEditActivity.this,
                                        getResources()
                                                .getString(R.string.warnning_no_network),
                                        getResources().getString(
                                                R.string.ok), true).show();
                    }
                }
            }

            @Override
            public void onFailure(final Call<ResponseBody> call, final Throwable t) {
                // Failures are held the same way as responses, so the warning is shown after the
                // screen returns rather than while it is paused.
                if (pendingReply.holdIf(!activityVisible, () -> onFailure(call, t))) {
                    return;
                }
                if(activityVisible) {
                    dismissDialog();
                    CustomDialogs
                            .showWarningDialog(PostSaleEditActivity.this,
                                    getResources().getString(
                                            R.string.warnning_no_network),
                                    getResources()
                                            .getString(R.string.ok),
                                    true).show();
                }
            }
        });


    }

    /**
     * findViewById needs the content view, so this must run after setContentView in onCreate.
     */
    private void setInitializeBottomIndicator() {
        tabimage0 = (ImageView) findViewById(R.id.image0);
        tabimage1 = (ImageView) findViewById(R.id.image1);
        tabimage2 = (ImageView) findViewById(R.id.image2);
        tabimage3 = (ImageView) findViewById(R.id.image3);
        tabimage4 = (ImageView) findViewById(R.id.image4);

        tabimage0.setOnClickListener(this);
        tabimage1.setOnClickListener(this);
        tabimage2.setOnClickListener(this);
        tabimage3.setOnClickListener(this);
        tabimage4.setOnClickListener(this);

    }

    /**
     * Only visible icons are greyed and shrunk. Icons hidden by setBottomTabLayout stay GONE and
     * untouched.
     */
    private void setGrayScale() {
        if(tabimage0.getVisibility() == View.VISIBLE){
            setGrayScaleAndReSize(tabimage0);
        }
        if (tabimage1.getVisibility() == View.VISIBLE) {
            setGrayScaleAndReSize(tabimage1);
        }
        if (tabimage2.getVisibility() == View.VISIBLE) {
            setGrayScaleAndReSize(tabimage2);
        }
        if (tabimage3.getVisibility() == View.VISIBLE) {
            setGrayScaleAndReSize(tabimage3);
        }
        if (tabimage4.getVisibility() == View.VISIBLE) {
            setGrayScaleAndReSize(tabimage4);
        }

    }

    /**
     * Width and height both come from the same dimen, so unselected icons are square.
     */
    private void setGrayScaleAndReSize(ImageView imageView) {
        imageView.getLayoutParams().height = (int) getResources().getDimension(R.dimen.share_edit_tab_image_height);
        imageView.getLayoutParams().width = (int) getResources().getDimension(R.dimen.share_edit_tab_image_height);
        Utils.setGrayScale(imageView);
        imageView.requestLayout();
    }

    /**
     * position indexes the edit array, and the entry's channel code picks which icon is enlarged
     * and coloured. The guard skips this when there are no entries, for example when nothing was
     * marked to post.
     */
    private void setSelectedIcon(int position) {
        if(Constants.shout_post_edit_product_array!= null && Constants.shout_post_edit_product_array.size()>0) {
            String channelCode = (Constants.shout_post_edit_product_array.get(position).getShoutProductDetail().get(0).getProduct_channel());
            if (channelCode.contentEquals("facebook_page")) {
                removeGrayScaleAndReSize(tabimage0);
            } else if (channelCode.contentEquals("twitter")) {
                removeGrayScaleAndReSize(tabimage1);
            } else if (channelCode.contentEquals("pinterest")) {
                removeGrayScaleAndReSize(tabimage2);
            } else if (channelCode.contentEquals("instagram")) {
                removeGrayScaleAndReSize(tabimage3);
            } else if (channelCode.contentEquals("tumblr")) {
                removeGrayScaleAndReSize(tabimage4);
            }
        }
    }

    /**
     * Uses the larger selected dimen for both sides, undoing setGrayScaleAndReSize for one icon.
     */
    private void removeGrayScaleAndReSize(ImageView imageView) {
        imageView.getLayoutParams().height = (int) getResources().getDimension(R.dimen.new_ui_share_edit_tab_selected_image_height);
        imageView.getLayoutParams().width = (int) getResources().getDimension(R.dimen.new_ui_share_edit_tab_selected_image_height);
        Utils.removeGrayScale(imageView);
        imageView.requestLayout();
    }

    /**
     * The pager gets a SaleChannelAdapter built on the support fragment manager, then the icons
     * are set up to match the edit array. Example: with an edit array of twitter and tumblr, the
     * facebook_page, pinterest and instagram icons are hidden, leaving two icons centred.
     */
    private void setRemainingWork() {
        channel_adapter = new SaleChannelAdapter(getSupportFragmentManager());
        viewPager.setAdapter(channel_adapter);
        ArrayList<String> channel_array = new ArrayList<>();
        String [] str = new String[]{"facebook_page","twitter","pinterest","instagram","tumblr"};
        for(int i=0;i<5;i++) {
            boolean isAvail = false;
            for (int j = 0; j < Constants.shout_post_edit_product_array.size(); j++) {
                if (str[i].contentEquals(Constants.shout_post_edit_product_array.get(j).getShoutProductDetail().get(0).getProduct_channel())) {
                    isAvail = true;
                    break;
                }
            }
            if(!isAvail){
                channel_array.add(str[i]);
            }
        }

        for(int j=0;j<channel_array.size();j++) {
            setBottomTabLayout(channel_array.get(j));
        }

        // The options row may have been hidden in onCreate while the template loaded. It is shown
        // again here.
        LinearLayout layout = (LinearLayout)findViewById(R.id.showingOptions);
        if(layout.getVisibility() == View.INVISIBLE) {
            layout.setVisibility(View.VISIBLE);
        }
        layout.setGravity(Gravity.CENTER);
        // Greying all icons before highlighting page 0 leaves exactly one enlarged icon.
        setGrayScale();
        setSelectedIcon(0);
        // Each page change regreys every visible icon and then highlights the icon for the new
        // page's channel, keeping the icons in step with swipes.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setGrayScale();
                setSelectedIcon(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    private void setBottomTabLayout(String channelName) {
        if (channelName.contentEquals("facebook_page")) {
            tabimage0.setVisibility(View.GONE);
        } else if (channelName.contentEquals("twitter")) {
            tabimage1.setVisibility(View.GONE);
        } else if (channelName.contentEquals("pinterest")) {
            tabimage2.setVisibility(View.GONE);
        } else if (channelName.contentEquals("instagram")) {
            tabimage3.setVisibility(View.GONE);
        } else if (channelName.contentEquals("tumblr")) {
            tabimage4.setVisibility(View.GONE);
        }
    }

    /**
     * The keyboard is hidden first. The pager moves to the first edit entry with the tapped
     * channel code. Example: with entries twitter and tumblr, tapping the tumblr icon selects page
     * 1, and a code with no entry falls back to page 0.
     */
    private void setViewPagerPositn(String channelCode,View view) {
        Utils.disableSoftkeyBoardOnButtonClicked(this, view);
        int positn_locn=0;
        for(int k = 0;k < Constants.shout_post_edit_product_array.size();k++) {
            if (Constants.shout_post_edit_product_array.get(k).getShoutProductDetail().get(0).getProduct_channel().contentEquals(channelCode)) {
                positn_locn = k;
                break;
            }
        }

        viewPager.setCurrentItem(positn_locn);
    }

    private void startSubmit() {
        // titbit_type and opted take their value from here: "Generic" gives 3, "Store" gives 4,
        // and "Product", "PromoQ" or any other type gives 2.
        int typeOpt=2;

        if(type.contentEquals("Generic")){
            typeOpt=3;
        }
        else if(type.contentEquals("Store")){
            typeOpt=4;
        }
        else if(type.contentEquals("Product") || type.contentEquals("PromoQ")){
            typeOpt=2;
            // The first uploaded image becomes the main photoUrl and photoId. All uploads are also
            // listed under photos below.
            if(type.contentEquals("PromoQ")) {
                if (promoq_uploaded_images != null && promoq_uploaded_images.size() > 0) {
                    Constants.stock_url = promoq_uploaded_images.get(0).getUrl();
                    Constants.salePhotoId = promoq_uploaded_images.get(0).getSale_photo_id();
                } else {
                    finish();
                }
            }
        }

        // salesJsonObj holds the sale-level fields. channelJsonObj maps each posting channel code
        // to its interval.
        JSONObject salesJsonObj = new JSONObject();
        JSONObject channelJsonObj = new JSONObject();
        try {
            salesJsonObj.put("titbit_type",typeOpt);
            salesJsonObj.put("photoUrl",Constants.stock_url);
            salesJsonObj.put("photoId",Constants.salePhotoId);
            // Defaults to false and is overwritten with true for "PromoQ".
            salesJsonObj.put("multiSelectSale",false);

            if(type.contentEquals("Product")){
                salesJsonObj.put("product_id",id);
            }
            else if(type.contentEquals("PromoQ")){
                // For "PromoQ", product_id is sent only when an id was given, while "Product"
                // always sends it.
                if(id!=null && id.length()>0) {
                    salesJsonObj.put("product_id", id);
                }
                salesJsonObj.put("multiSelectSale",true);
                JSONArray photosArray = new JSONArray();
                JSONObject photoJSONObj;
                // Uploaded URLs are joined with commas. Example: two uploads with URLs u1 and u2
                // give "u1,u2". photos holds the matching photoId and photoUrl objects in the same
                // order.
                String images="";
                for(int i=0;i<promoq_uploaded_images.size();i++) {
                    if(i==0) {
                        images = promoq_uploaded_images.get(i).getUrl();
                    }
                    else {
                        images += "," + promoq_uploaded_images.get(i).getUrl();
                    }
                    photoJSONObj = new JSONObject();
                    photoJSONObj.put("photoId",promoq_uploaded_images.get(i).getSale_photo_id());
                    photoJSONObj.put("photoUrl",promoq_uploaded_images.get(i).getUrl());
                    photosArray.put(photoJSONObj);
                }

                salesJsonObj.put("images",images);
                salesJsonObj.put("photos",photosArray);
                // promoq_type depends on Constants.selectedImages: none gives
                // "multiselect-generic", one gives "multiselect-product", and two or more give
                // "multiselect-store".
                salesJsonObj.put("promoq_type","multiselect-generic");
                if(Constants.selectedImages.size()==1){
                    salesJsonObj.put("promoq_type","multiselect-product");
                }
                else if(Constants.selectedImages.size()>1){
                    salesJsonObj.put("promoq_type","multiselect-store");
                }
            }

            salesJsonObj.put("start_date",Constants.saleStartDate);
            salesJsonObj.put("end_date",Constants.saleEndDate);
            salesJsonObj.put("start_time",Constants.saleStartTime);
            salesJsonObj.put("end_time",Constants.saleEndTime);
            salesJsonObj.put("timezone",Constants.saleTimeZone);

            // The interval comes from the per-channel Constants time for the entry's code, and an
            // unknown code gives 0. Keys are channel codes, so a later entry with the same code
            // replaces an earlier one.
            for (int i = 0; i < Constants.shout_post_edit_product_array.size(); i++) {
                if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_toPost()) {
                    JSONObject channelObj = new JSONObject();
                    channelObj.put("interval", (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("instagram") ? Constants.saleInstagramTime :
                            (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest") ? Constants.salePinterestTime :
                                    (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("facebook_page") ? Constants.saleFBTime :
                                            (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("twitter") ? Constants.saleTwtrTime :
                                                    (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("tumblr") ? Constants.saleTumblrTime:
                                                            0))))));
                    channelJsonObj.put(Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel(), channelObj);
                }
            }
            salesJsonObj.put("channels", channelJsonObj);
        } catch (JSONException e) {
            // A JSONException is only printed. The request still goes out with whatever fields
            // were added before it.
            e.printStackTrace();
        }

        // The second payload carries imageUrl and a per-channel object with mode, texts, URL and
        // selected collections.
        JSONObject jsonObj = new JSONObject();
        JSONObject jsonObjChannels = new JSONObject();
        // Nothing is sent without a non-empty stock_url. For "PromoQ" it was set from the first
        // upload above.
        if(Constants.stock_url!=null && Constants.stock_url.length()>0) {

            // Each flag starts true and is cleared by a failed check in the loop. After the loop,
            // any cleared flag stops the request and shows its message.
            boolean pinterestUrlSrcCorrect=true, imgsrcChk=true, pinterestImgsrcChk=true,facebookUrlSrc = true, tumblrUrlSrcCorrect=true;
            URL apiurl = null;

            // Both flags can end up true when scheduled and immediate entries are mixed. Each true
            // flag sends its own analytics event.
            boolean isDelay = false;
            boolean isImmediate = false;

            // error_message is overwritten by each limit that is exceeded, so only the last one in
            // edit-array order is shown. Example: a facebook_page caption over its limit followed
            // by a pinterest title over its limit shows the pinterest message.
            int error_share = 0;
            String error_message="";


            Gson gson = new Gson();
            for (int i = 0; i < Constants.shout_post_edit_product_array.size(); i++) {
                if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_toPost()) {

                    String date = "";
                    String mode;
                    String timezone;

                    boolean isFacebook = false;
                    boolean isTumbler = false;

                    String product_hashtags = "";
                    String product_name = "";
                    String promotional_line = "";
                    // Defaults to "image". Entries that post as a link switch it to "link", but
                    // only facebook_page, twitter and tumblr send share_as.
                    String shareAs = "image";

                    if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_toschedule()) {

                        // The scheduled time is the entry's date and time joined by one space. The
                        // entry's own timezone goes with it.
                        date = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_schedule_date() + " " + Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_schedule_time();

                        mode = "scheduled";
                        timezone = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_schedule_timezone();
                        isDelay = true;
                    } else {
                        mode = "immediate";
                        timezone = "";
                        isImmediate = true;
                    }

                    // Limits are stored per channel under "<channel code>_sharing_limit" as JSON
                    // and parsed with Gson. When nothing is stored, limit stays null and every
                    // length check below is skipped for this entry.
                    String share_limit_key = Utils.getStoredString(this, Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel() + "_sharing_limit");
                    Limit limit = null;
                    if(share_limit_key!=null && share_limit_key.length()>0){
                        limit = gson.fromJson(share_limit_key,Limit.class);
                    }

                    if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("instagram")) {

                        if (Constants.stock_url == null || Constants.stock_url.length()<=0) {
                            imgsrcChk = false;
                        }

                        if (!Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_toschedule()) {
                            // For immediate instagram posts, the promotional line is also left in
                            // the static Constants.shout_promotional.
                            Constants.shout_promotional = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_promotionalLine();
                        }
                    }

                    else if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest")) {
                        if (Constants.stock_url == null || Constants.stock_url.length() <= 0) {
                            pinterestImgsrcChk = false;
                        }
                    }


                    // A link post checks the promotional line against the promotional-text limit
                    // and the product name against the title limit. An image post checks the image
                    // caption against the image-caption limit. The checked text is what is sent.
                    if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("facebook_page")) {
                        isFacebook = true;
                        if (!Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProductPostAsImage()) {

                            String getCaption = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_promotionalLine();
                            promotional_line = getCaption;
                            if(getCaption!=null && limit!=null && getCaption.length()>limit.getPromotionalText()){
                                error_share=1;
                                error_message="Facebook Caption has exceeded limit of "+limit.getPromotionalText()+" characters";
                            }

                            if(Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_name()!=null && limit!=null &&  Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_name().length()>limit.getTitle()){
                                error_share=1;
                                error_message="Facebook Title has exceeded limit of "+limit.getTitle()+" characters";
                            }
                            shareAs = "link";
                        } else {
                            String getCaption = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getImage_caption();
                            promotional_line = getCaption;
                            if(getCaption!=null && limit!=null && getCaption.length()>limit.getImageCaption()){
                                error_share=1;
                                error_message="Facebook Caption has exceeded limit of "+limit.getImageCaption()+" characters";
                            }

                        }
                    } else if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("twitter")) {
                        // isFacebook is set for twitter too, so twitter entries also send
                        // share_as. The link URL block below still acts only for facebook_page.
                        isFacebook = true;
                        if (!Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProductPostAsImage()) {

                            String getCaption = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_promotionalLine();
                            promotional_line = getCaption;
                            // URLs in the caption are swapped for a fixed URL string before the
                            // length is counted. Each link therefore counts as that string's
                            // length rather than its own.
                            String updated_caption = Utils.extractAndReplaceUrlsFromString(getCaption, "https://www.s.example/a");

                            if(updated_caption!=null && limit!=null &&  updated_caption.length()>limit.getPromotionalText()){
                                error_share=1;
                                error_message="Twitter Caption has exceeded limit of "+limit.getPromotionalText()+" characters";
                            }
                            shareAs = "link";

                        } else {
                            String getCaption = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getImage_caption();
                            promotional_line = getCaption;

                            String updated_caption = Utils.extractAndReplaceUrlsFromString(getCaption, "https://www.s.example/a");

                            if(updated_caption!=null && limit!=null &&  updated_caption.length()>limit.getImageCaption()){
                                error_share=1;
                                error_message="Twitter Caption has exceeded limit of "+limit.getImageCaption()+" characters";
                            }

                        }
                    } else if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("tumblr")) {
                        // Tumblr has no length checks. Its name and hashtags are sent as they are,
                        // and non-empty hashtags are added to the stored suggestions.
                        isTumbler = true;

                        if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProductPostAsImage()) {
                            promotional_line = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getImage_caption();
                        } else {
                            promotional_line = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_promotionalLine();

                            shareAs = "link";
                        }
                        product_name = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_name();
                        product_hashtags = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProdct_hashtag();
                        if (product_hashtags != null && product_hashtags.length() > 0) {
                            Utils.loadHashTag(product_hashtags, this, "suggestions_array");
                        }

                    } else if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest")) {

                        // Pinterest always shares as a link. Its title limit is skipped when the
                        // entry's api type is "v3".
                        shareAs = "link";

                        product_name = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_name();
                        if(!Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getApi_type().contentEquals("v3")) {
                            if (product_name!=null && limit!=null && product_name.length() > limit.getTitle()) {
                                error_share = 1;
                                error_message = "Pinterest Title has exceeded limit of " + limit.getTitle() + " characters";
                            }
                        }
                    }

                    // For pinterest and instagram the promotional line is always the text sent. It
                    // is checked against the promotional-text limit, and the message names the
                    // matching channel.
                    if((Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest")) ||
                            (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("instagram"))) {
                        promotional_line = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_promotionalLine();

                        if(promotional_line!=null && limit!=null &&  promotional_line.length()>limit.getPromotionalText()){
                            error_share=1;
                            error_message=((Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("instagram")?"Instagram":"Pinterest"))+ " Caption has exceeded limit of "+limit.getPromotionalText()+" characters";
                        }
                    }

                    // Any non-empty text sent is also added to the stored hashtag suggestions
                    // under "suggestions_array".
                    if (promotional_line.length() > 0) {
                        Utils.loadHashTag(promotional_line, this, "suggestions_array");
                    }

                    JSONObject dataObjs = new JSONObject();

                    try {

                        // Only scheduled entries carry scheduledTime and scheduledTimezone.
                        // Immediate entries send mode alone.
                        if(!mode.contentEquals("immediate")){
                            dataObjs.put("mode", mode);
                            dataObjs.put("scheduledTime", date);
                            dataObjs.put("scheduledTimezone", timezone);
                        }
                        else{
                            dataObjs.put("mode", mode);
                        }
                        dataObjs.put("title", product_name);
                        dataObjs.put("hashtags", product_hashtags);
                        dataObjs.put("promotionalText", promotional_line);

                        // The selected account handle identifies which connected account the
                        // channel entry posts to.
                        dataObjs.put("channel_id",Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getAccount_handle_selected());

                        if ((Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest")) ||
                                (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("tumblr"))) {
                            // An empty shop URL falls back to the shop URL stored in preferences,
                            // which is sent without being checked.
                            if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getShop_url() == null || Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getShop_url().length() <= 0) {
                                dataObjs.put("url", myPreference.getshopURL());
                            } else {

                                    String urlStr = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getShop_url();
                                    if (!urlStr.contains("http://")) {
                                        urlStr = "http://" + urlStr;
                                    }
                                    // java.net.URL is built only to validate the text. A
                                    // MalformedURLException clears the pinterest or tumblr flag,
                                    // depending on the channel.
                                    try {
                                        apiurl = new URL(urlStr);
                                    } catch (MalformedURLException e) {
                                        e.printStackTrace();
                                        if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest"))
                                            pinterestUrlSrcCorrect = false;
                                        else
                                            tumblrUrlSrcCorrect = false;
                                    }
                                    // A null apiurl also clears the channel's flag. apiurl is
                                    // shared across loop iterations.
                                    if (apiurl == null) {
                                        if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest"))
                                            pinterestUrlSrcCorrect = false;
                                        else
                                            tumblrUrlSrcCorrect = false;
                                    }
                                    dataObjs.put("url", Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getShop_url());

                            }
                        }
                        // opted repeats the titbit_type value for each channel entry.
                        dataObjs.put("opted", typeOpt);
                        if (isFacebook || isTumbler)
                            dataObjs.put("share_as", shareAs);

                        // For facebook_page link posts, the URL follows the same rule as pinterest
                        // and tumblr: a non-empty shop URL is checked and sent, otherwise the
                        // stored shop URL is sent.
                        if (isFacebook && shareAs.contentEquals("link")) {
                            if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("facebook_page")) {
                                if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getShop_url() != null && Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getShop_url().length() > 0) {
                                    String urlStr = Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getShop_url();
                                    if (!urlStr.contains("http://")) {
                                        urlStr = "http://" + urlStr;
                                    }
                                    try {
                                        apiurl = new URL(urlStr);
                                    } catch (MalformedURLException e) {
                                        e.printStackTrace();
                                        facebookUrlSrc = false;
                                    }
                                    if (apiurl == null) {
                                        facebookUrlSrc = false;
                                    }
                                    dataObjs.put("url", Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getShop_url());
                                } else {
                                    dataObjs.put("url", myPreference.getshopURL());
                                }
                            }
                        }

                        /* Add the selected accounts, collections, blogs or boards of the channel. */

                        JSONArray channelArr = new JSONArray();

                        // Instagram collections are sent only for the "Instagram Graph API" api
                        // type. Each selected name is mapped back to a key of the matching
                        // account's account map, and empty lookups are skipped.
                        if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("instagram")) {
                            if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getApi_type() != null && Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getApi_type().contentEquals("Instagram Graph API")) {
                                for (int m = 0; m < Constants.channel_collection.size(); m++) {
                                    if (Constants.channel_collection.get(m).getProfileChannelId().contentEquals(Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getAccount_handle_selected())) {
                                        for (int k = 0; k < Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getCollection_selected().size(); k++) {
                                            String channel_value = Utils.getKeyByValue(Constants.channel_collection.get(m).getAccount(), Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getCollection_selected().get(k).toString());
                                            if (channel_value != null && channel_value.length() > 0) {
                                                JSONObject collectionObj = new JSONObject();
                                                collectionObj.put("account", channel_value);
                                                channelArr.put(collectionObj);
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("facebook_page")) {
                                // For facebook_page, selected collection names are mapped to keys
                                // of the matching account's collection map and sent as
                                // "collection" objects.
                                for (int m = 0; m < Constants.channel_collection.size(); m++) {
                                    if (Constants.channel_collection.get(m).getProfileChannelId().contentEquals(Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getAccount_handle_selected())) {
                                        for (int k = 0; k < Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getCollection_selected().size(); k++) {
                                            String channel_value = Utils.getKeyByValue(Constants.channel_collection.get(m).getCollection(), Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getCollection_selected().get(k).toString());
                                            if (channel_value != null && channel_value.length() > 0) {
                                                JSONObject collectionObj = new JSONObject();
                                                collectionObj.put("collection", channel_value);
                                                channelArr.put(collectionObj);
                                            }
                                        }
                                    }
                                }

                        } else if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("tumblr")) {
                            // For tumblr, selected names are mapped to keys of the account's blog
                            // map and sent as "blog" objects.
                            for (int m = 0; m < Constants.channel_collection.size(); m++) {
                                if (Constants.channel_collection.get(m).getProfileChannelId().contentEquals(Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getAccount_handle_selected())) {
                                    for (int k = 0; k < Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getCollection_selected().size(); k++) {
                                        String channel_value = Utils.getKeyByValue(Constants.channel_collection.get(m).getBlog(), Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getCollection_selected().get(k).toString());
                                        if (channel_value != null && channel_value.length() > 0) {
                                            JSONObject collectionObj = new JSONObject();
                                            collectionObj.put("blog", channel_value);
                                            channelArr.put(collectionObj);
                                        }
                                    }
                                }
                            }
                        } else if (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest")) {
                            // For pinterest, each selected board is paired with the category at
                            // the same index k, so the category list must be at least as long as
                            // the collection list when the account has sections.
                            for (int m = 0; m < Constants.channel_collection.size(); m++) {
                                if (Constants.channel_collection.get(m).getProfileChannelId().contentEquals(Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getAccount_handle_selected())) {
                                    for (int k = 0; k < Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getCollection_selected().size(); k++) {
                                        String channel_value = Utils.getKeyByValue(Constants.channel_collection.get(m).getBoard(), Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getCollection_selected().get(k).toString());
                                        JSONObject collectionObj = new JSONObject();
                                        String section = "";
                                        if (Constants.channel_collection.get(m).getSection() != null && Constants.channel_collection.get(m).getSection().size() > 0) {
                                            section = (Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getCategory_selected().get(k).toString());
                                            if (section != null && section.length() > 0) {
                                                // "None" is renamed "No Section" before the lookup.
                                                // The section map's values use that name for the
                                                // empty section.
                                                if (section.contentEquals("None")) {
                                                    section = "No Section";
                                                }
                                                section = Utils.getKeyByValue(Constants.channel_collection.get(m).getSection(), section);
                                            }
                                        }
                                        if (channel_value != null && channel_value.length() > 0) {
                                            collectionObj.put("board", channel_value);
                                        }
                                        if (section != null && section.length() > 0) {
                                            collectionObj.put("section", section);
                                        }
                                        // Unlike the other channels, a pinterest object is added
                                        // even when neither board nor section resolved, which
                                        // leaves an empty object in the array.
                                        channelArr.put(collectionObj);
                                    }
                                }
                            }
                        }
                        // collectionSelected is left out entirely when nothing resolved.
                        if(channelArr.length()>0){
                            dataObjs.put("collectionSelected", channelArr);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        // Entries are keyed by channel code, so a later entry with the same code
                        // replaces an earlier one.
                        jsonObjChannels.put(Constants.shout_post_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel(),dataObjs);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            try {
                jsonObj.put("imageUrl", Constants.stock_url);
                jsonObj.put("channels", jsonObjChannels);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // nested objects are already serialized as JSON objects
            String jsonsale = salesJsonObj.toString();
            String json = jsonObj.toString();
            Log.d("ImageUpload","sales_"+ jsonsale);
            Log.d("ImageUpload","json_"+ json);

            // Limit errors are reported before URL and image checks. After that, the first cleared
            // flag in the order shown wins, and only one dialog appears.
            if(error_share>0){
                CustomDialogs.showWarningDialog(this,error_message,getResources().getString(R.string.ok),true).show();
            }
            else {

                if (!imgsrcChk) {
                    CustomDialogs.showWarningDialog(PostSaleEditActivity.this, "Image is mandatory for instagram", getResources().getString(R.string.ok), true).show();
                } else if (!pinterestImgsrcChk) {
                    CustomDialogs.showWarningDialog(PostSaleEditActivity.this, "Image is mandatory for Pinterest", getResources().getString(R.string.ok), true).show();
                } else if (!pinterestUrlSrcCorrect) {
                    CustomDialogs.showWarningDialog(PostSaleEditActivity.this, "Please enter valid URL for Pinterest", getResources().getString(R.string.ok), true).show();
                } else if (!facebookUrlSrc) {
                    CustomDialogs.showWarningDialog(PostSaleEditActivity.this, "Please enter valid URL for Facebook", getResources().getString(R.string.ok), true).show();
                } else if (!tumblrUrlSrcCorrect) {
                    CustomDialogs.showWarningDialog(PostSaleEditActivity.this, "Please enter valid URL for Tumblr", getResources().getString(R.string.ok), true).show();
                } else {

                    // The spinner and analytics events come only after every check has passed,
                    // right before the request.
                    showDialog(getResources().getString(R.string.sharing_sale));
                    if (isDelay) {
                        Utils.sendEventToGoogleAnalytics("SALE", "SCHEDULE", myPreference.getUserId());
                    }
                    if (isImmediate) {
                        Utils.sendEventToGoogleAnalytics("SALE", "SHARE", myPreference.getUserId());
                    }

                    Utils.sendEventToAWS(pinpointManager,"Promotion","Create","Sale","",myPreference.getUserId());

                    Retrofit retrofit = RetrofitInstance.getRetrofitInstance();
                    SignInApi api = retrofit.create(SignInApi.class);

                    // Both payloads are sent as JSON strings, the sale object first and the
                    // channel object second.
                    Call<ResponseBody> call = api.getPostSale("1",myPreference.getAuthorisationToken(),jsonsale,json);

                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                            // As with the template request, a reply that comes while paused is
                            // queued with its call and response and replayed later.
                            if (pendingReply.holdIf(!activityVisible, () -> onResponse(call, response))) {
                                return;
                            }

                            if (response.isSuccessful()) {
                                try {
                                    String mresponse = response.body().string();
                                    // A reply that arrives while the screen is paused is held
                                    // until onResume.
                                    if(activityVisible) {
                                        JSONObject json = new JSONObject(mresponse);
                                        int error_code = json.getInt("error_code");
                                        // Dismissed before branching, so both outcomes leave no
                                        // spinner.
                                        dismissDialog();
                                        if (error_code == 0) {
                                            JSONObject resposnedata = json.getJSONObject("response_data");
                                            // A missing balance is stored as 0. The
                                            // "refresh_balance" flag is stored so another screen
                                            // can reload the balance.
                                            int getBalance = resposnedata.optInt("balance", 0);
                                            myPreference.setcreditBalance(getBalance);
                                            Utils.setStoredBoolean(PostSaleEditActivity.this, "refresh_balance", true);
                                            Intent retIntent = new Intent();
                                            // RESULT_OK tells the caller the sale was accepted
                                            // before this screen closes.
                                            setResult(Activity.RESULT_OK, retIntent);
                                            finish();
                                        } else {
                                            // The server's error keeps the screen open so the user
                                            // can edit and retry. getString throws if
                                            // error_message is missing, which leads to the catch
                                            // below.
                                            CustomDialogs.showWarningDialog(PostSaleEditActivity.this, json.getString("error_message"), getResources().getString(R.string.ok), true).show();
                                        }
                                    }
                                } catch (Exception ex) {
                                    // Unreadable or malformed replies, including a missing
                                    // response_data, show the network warning rather than a parse
                                    // error.
                                    Log.d("AppPosition", "Response FDail exmes_" + ex.getMessage());
                                    dismissDialog();
                                    CustomDialogs.showWarningDialog(PostSaleEditActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                                }
                            } else {
                                // A non-success HTTP status shows the warning only while the
                                // screen is visible.
                                if(activityVisible) {
                                    dismissDialog();
                                    CustomDialogs
                                            .showWarningDialog(PostSaleEditActivity.this,
                                                    getResources()
                                                            .getString(R.string.warnning_no_network),
                                                    getResources()
                                                            .getString(R.string.ok),
                                                    true).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(final Call<ResponseBody> call, final Throwable t) {
                            if (pendingReply.holdIf(!activityVisible, () -> onFailure(call, t))) {
                                return;
                            }
                            // After the hold check this is normally true, so the spinner closes
                            // and the warning is shown.
                            if(activityVisible) {
                                dismissDialog();
                                CustomDialogs
                                        .showWarningDialog(PostSaleEditActivity.this,
                                                getResources()
                                                        .getString(R.string.warnning_no_network),
                                                getResources()
                                                        .getString(R.string.ok),
                                                true).show();
                            }

                        }
                    });


                }
            }
        }
        else{
            // Reached when no image URL is set, for example when a non-"PromoQ" sale is submitted
            // before any photo was chosen.
            CustomDialogs.showWarningDialog(this,"You must select an image",getResources().getString(R.string.ok),true).show();
        }
    }

}
