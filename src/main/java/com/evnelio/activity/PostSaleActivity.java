/*
 * Runs the channel step of a sale: onCreate reads the sale's extras, registers a local receiver
 * for upload progress, shows the preview image (starting an upload when the image is a fresh
 * editor file), sets a default sale period and builds one row per connected sale channel. Two
 * flags, image_processing and image_upload, gate the Next button: it waits while an upload is
 * under way, retries one that failed, and otherwise runs goToEditPage. That method copies the
 * period and repeat choices into static Constants fields, which act as shared state with the edit
 * page and the upload service, and then opens the edit page for a result. The receiver is
 * registered before any upload can start and is unregistered in onDestroy.
 */
package com.evnelio.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.andexert.library.RippleView;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.evnelio.R;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.UploadImageService;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.AccountStatusModel;
import com.evnelio.model.PostAccountHandle;
import com.evnelio.model.ShoutPostProduct;
import com.evnelio.model.ShoutProductDetail;
import com.evnelio.model.UserProfile.ChannelPromotionFilters;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The channel step of a sale ("Type" Product, Generic, Store or PromoQ, with the product's "Id" and
 * "Url" for Product). It shows the promotion image and uploads it as a sale photo, which fills
 * Constants.stock_url and salePhotoId. A promotion picked in the gallery ("fromEvnelioGallery",
 * "GalleryUrl", "Image_Id") is already a sale photo, and PromoQ templates are uploaded by the edit
 * page. The user picks the sale period and, per connected channel, whether to post and how often
 * to repeat. Next builds Constants.shout_post_product_array and the Constants.sale* settings and
 * opens PostSaleEditActivity; once the sale is posted there, Constants.sale_change is raised and
 * this screen closes.
 */
public class PostSaleActivity extends AppCompatActivity implements View.OnClickListener, RippleView.OnRippleCompleteListener {

    /** The channels a sale can be posted on, as PostSaleEditActivity lays out its tabs. */
    private static final String[] SALE_CHANNELS = {"facebook_page", "twitter", "pinterest", "instagram", "tumblr"};
    private MyPreference myPreference;
    /**
     * Taken from the "Type", "Id" and "Url" extras; getStringExtra gives null when one is absent,
     * and type is dereferenced in setPreviewImage unless the gallery flag is set, so callers that
     * omit the gallery flag must pass "Type".
     */
    String type = "", id = "", url = "";
    /**
     * True when the chosen image already exists as a sale photo, so no upload is started and Next
     * is enabled at once.
     */
    boolean fromEvnelioGallery = false;
    /** image_processing: the sale photo is on its way; image_upload: it is confirmed. */
    private boolean image_processing = false, image_upload = false;
    ImageView promotion_image;
    ProgressBar imageBar;
    NumberProgressBar uploadBar;
    /**
     * Show the period in the text form that goToEditPage copies into Constants, so these views are
     * the source of the sale dates and times.
     */
    Textview_Proximanova_Content fromDate, fromTime, toDate, toTime;
    /**
     * Months are zero-based as Calendar and DatePickerDialog give them, and hours run 0 to 23;
     * only showSalePeriod adds one to the month for display.
     */
    int fromYear, fromMonth, fromDay, fromHour, fromMin, toYear, toMonth, toDay, toHour, toMin;
    /** The repeat choice spinner and its choices of each channel row, by channel code. */
    HashMap<String, Spinner> intervalSpinners = new HashMap<>();
    /**
     * Index-aligned with the spinner's items: spinner position k stands for filters.get(k), which
     * is how getInterval turns a selection into a value.
     */
    HashMap<String, ArrayList<ChannelPromotionFilters>> intervalFilters = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_sale);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        myPreference = new MyPreference(this);

        type = getIntent().getStringExtra("Type");
        id = getIntent().getStringExtra("Id");
        url = getIntent().getStringExtra("Url");
        fromEvnelioGallery = getIntent().getBooleanExtra("fromEvnelioGallery", false);
        // Cleared on entry so that only a sale posted from this visit raises the flag again in
        // onActivityResult.
        Constants.sale_change = false;
        // UploadImageService confirms a finished upload as a sale photo only under this option.
        Constants.imageUploadOption = "Sale";
        // The receiver is registered before setPreviewImage, which may start the upload, so no
        // early progress broadcast is missed.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("notify_upload");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, intentFilter);

        promotion_image = (ImageView) findViewById(R.id.product_image);
        imageBar = (ProgressBar) findViewById(R.id.progressBar1);
        uploadBar = (NumberProgressBar) findViewById(R.id.number_progress_bar);
        ((RippleView) findViewById(R.id.deleteIcon)).setOnRippleCompleteListener(this);
        ((RippleView) findViewById(R.id.editShare)).setOnRippleCompleteListener(this);

        // The preview must come after the bars are found above, because setPreviewImage and
        // getSaleImageURL use imageBar and uploadBar straight away.
        setPreviewImage();
        setSalePeriod();
        setInitialValues();
    }

    /**
     * Shows what the sale will post and starts its upload where one is needed.
     */
    private void setPreviewImage() {
        // The same dimension is passed as both width and height, so the preview is loaded square.
        int height = Math.round(getResources().getDimension(R.dimen.viewpager_height));
        // Gallery path: the sale photo's URL and id come from the extras, and image_upload is set
        // at once so Next goes straight to the edit page.
        if (fromEvnelioGallery) {
            Constants.stock_url = getIntent().getStringExtra("GalleryUrl");
            Constants.salePhotoId = getIntent().getStringExtra("Image_Id");
            imageBar.setVisibility(View.VISIBLE);
            Utils.setImageWithBarHeight(this, Constants.stock_url, promotion_image, imageBar, height, height);
            image_upload = true;
        } else if (type.contentEquals("PromoQ")) {
            // The edit page uploads every enabled template; the first one stands for them here.
            for (int i = 0; i < Constants.promoq_templates_list.size(); i++) {
                // Only the first enabled template is loaded into the preview; if none is enabled,
                // the image stays empty.
                if (Constants.promoq_templates_list.get(i).isEnabled()) {
                    imageBar.setVisibility(View.VISIBLE);
                    Utils.setImageWithBarHeight(this, Constants.promoq_templates_list.get(i).getUrl(), promotion_image, imageBar, height, height);
                    break;
                }
            }
            // Set whether or not an enabled template was found, since this path starts no upload
            // here.
            image_upload = true;
        } else {
            // The promotion editors leave their image in Constants.COLLAGE_FILE.
            Constants.stock_url = "";
            Constants.salePhotoId = "";
            try {
                // Any failure here, such as an unreadable file, skips the upload, leaving
                // image_upload false, so a later Next press tries getSaleImageURL again.
                promotion_image.setImageBitmap(Utils.getImageFile(this, Constants.COLLAGE_FILE.getAbsolutePath(), false));
                getSaleImageURL();
            } catch (Exception e) {
                e.printStackTrace();
                CustomDialogs.showWarningDialog(this, "You must select an image", getResources().getString(R.string.ok), true).show();
            }
        }
    }

    /**
     * Asks for a sale photo slot and hands Constants.COLLAGE_FILE to UploadImageService. The bar
     * shows 2 before the request and 10 once the slot is known; the service reports the rest.
     */
    private void getSaleImageURL() {
        // Set before the request goes out so Next answers "please wait" while the slot is being
        // fetched; every failure branch below clears it so Next can retry.
        image_processing = true;
        uploadBar.setVisibility(View.VISIBLE);
        uploadBar.setProgress(2);
        SignInApi api = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        // Retrofit delivers these callbacks on the main thread on Android, which is why the views
        // and dialogs are touched directly below.
        api.getSaleImageURL("1", myPreference.getAuthorisationToken()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // An error_code of 0 means success; response_data.user_sale_photo then
                        // supplies the storage key, URL and sid stored below.
                        JSONObject json = new JSONObject(response.body().string());
                        if (json.getInt("error_code") == 0) {
                            JSONObject json_user_sale_photo = json.getJSONObject("response_data").getJSONObject("user_sale_photo");
                            Constants.stock_key = json_user_sale_photo.optString("s3Key");
                            Constants.stock_url = json_user_sale_photo.optString("url");
                            Constants.stock_id = json_user_sale_photo.optString("sid");
                            // These statics are all set before startService, so the service finds
                            // the target slot and the file to send when it starts.
                            Constants.uploadfilePath = Constants.COLLAGE_FILE.getAbsolutePath();
                            uploadBar.setProgress(10);
                            startService(new Intent(PostSaleActivity.this, UploadImageService.class));
                        } else {
                            // An error_code other than 0 shows the server's own error_message to
                            // the user.
                            image_processing = false;
                            CustomDialogs.showWarningDialog(PostSaleActivity.this, json.optString("error_message"), getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception e) {
                        image_processing = false;
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                } else {
                    image_processing = false;
                    CustomDialogs.showWarningDialog(PostSaleActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                image_processing = false;
                CustomDialogs.showWarningDialog(PostSaleActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
            }
        });
    }

    /**
     * Only this screen's own upload moves the bar; at 100 the service has confirmed the photo and
     * set Constants.stock_url and salePhotoId.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The image_processing check drops progress from uploads this screen did not start and
            // any that arrives after a failure cleared the flag.
            if ("notify_upload".equals(intent.getAction()) && image_processing) {
                int percentage = intent.getIntExtra("percentage", 0);
                uploadBar.setProgress(percentage);
                // Only exactly 100 ends the upload; lower values just move the bar.
                if (percentage == 100) {
                    image_processing = false;
                    image_upload = true;
                    uploadBar.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * The sale runs from now until the end of the day a week later, in the user's timezone, until
     * the user picks otherwise. Dates are "year-month-day" and times "H:mm", as in the PromoQ
     * settings.
     */
    private void setSalePeriod() {
        Calendar calendar = Calendar.getInstance();
        fromYear = calendar.get(Calendar.YEAR);
        fromMonth = calendar.get(Calendar.MONTH);
        fromDay = calendar.get(Calendar.DAY_OF_MONTH);
        fromHour = calendar.get(Calendar.HOUR_OF_DAY);
        fromMin = calendar.get(Calendar.MINUTE);
        // Adding days rolls over month and year as needed, so a start late in December gives an
        // end in January with toYear one higher.
        calendar.add(Calendar.DAY_OF_MONTH, 7);
        toYear = calendar.get(Calendar.YEAR);
        toMonth = calendar.get(Calendar.MONTH);
        toDay = calendar.get(Calendar.DAY_OF_MONTH);
        // The end time is fixed at 23:59 so the default sale covers the whole last day.
        toHour = 23;
        toMin = 59;
        fromDate = (Textview_Proximanova_Content) findViewById(R.id.from_date);
        fromTime = (Textview_Proximanova_Content) findViewById(R.id.from_time);
        toDate = (Textview_Proximanova_Content) findViewById(R.id.to_date);
        toTime = (Textview_Proximanova_Content) findViewById(R.id.to_time);
        fromDate.setOnClickListener(this);
        fromTime.setOnClickListener(this);
        toDate.setOnClickListener(this);
        toTime.setOnClickListener(this);
        ((Textview_Proximanova_Content) findViewById(R.id.sale_timezone)).setText("Timezone: " + myPreference.getuserTimezone());
        showSalePeriod();
    }

    private void showSalePeriod() {
        // Month is shifted back to one-based for display; only minutes are zero-padded, so month
        // 0, hour 9 and minute 5 show as "1" and "9:05".
        fromDate.setText(fromYear + "-" + (fromMonth + 1) + "-" + fromDay);
        fromTime.setText(fromHour + ":" + String.format("%02d", fromMin));
        toDate.setText(toYear + "-" + (toMonth + 1) + "-" + toDay);
        toTime.setText(toHour + ":" + String.format("%02d", toMin));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.from_date:
                DatePickerDialog fromPicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        fromYear = year;
                        fromMonth = month;
                        fromDay = day;
                        // The sale cannot end before the day it starts.
                        if (fromYear > toYear || (fromYear == toYear && (fromMonth > toMonth || (fromMonth == toMonth && fromDay > toDay)))) {
                            toYear = fromYear;
                            toMonth = fromMonth;
                            toDay = fromDay;
                        }
                        showSalePeriod();
                    }
                }, fromYear, fromMonth, fromDay);
                // Today can still be picked, earlier days cannot.
                fromPicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                fromPicker.show();
                break;
            case R.id.to_date:
                DatePickerDialog toPicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        toYear = year;
                        toMonth = month;
                        toDay = day;
                        showSalePeriod();
                    }
                }, toYear, toMonth, toDay);
                // The sale cannot end before the day it starts.
                Calendar start = Calendar.getInstance();
                // Midnight of the start day is the lowest pick, so the end may fall on the same
                // day as the start.
                start.set(fromYear, fromMonth, fromDay, 0, 0, 0);
                toPicker.getDatePicker().setMinDate(start.getTimeInMillis());
                toPicker.show();
                break;
            case R.id.from_time:
                new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                        fromHour = hour;
                        fromMin = minute;
                        showSalePeriod();
                    }
                }, fromHour, fromMin, false).show();
                break;
            case R.id.to_time:
                new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                        toHour = hour;
                        toMin = minute;
                        showSalePeriod();
                    }
                }, toHour, toMin, false).show();
                break;
        }
    }

    /**
     * One ShoutPostProduct per sale channel with a connected, allowed account, in the share
     * screen's shape: the first account by rank is selected, all of the channel's accounts are
     * offered, and the stored default collection, board or blog is preselected. Texts start empty;
     * the edit page fills a product's from its template.
     */
    private void setInitialValues() {
        // Both lists are reloaded from storage into Constants each time this screen builds its
        // rows, replacing whatever they held before.
        Constants.acntstatusList = Utils.loadNetworkData(this, "network_status");
        Constants.channel_collection = Utils.loadNetworkData(this, "channel_collection_status");
        ArrayList<AccountStatusModel> accounts = new ArrayList<>();
        for (int i = 0; i < Constants.acntstatusList.size(); i++) {
            AccountStatusModel account = Constants.acntstatusList.get(i);
            // An account qualifies only if it is connected, allowed to connect, on a sale channel
            // and listed in Constants.channelLIVE.
            if (account.getIsConnected() && account.getAllowConnection() && Arrays.asList(SALE_CHANNELS).contains(account.getChannelCode())
                    && Arrays.asList(Constants.channelLIVE).contains(account.getChannelCode())) {
                accounts.add(account);
            }
        }
        Collections.sort(accounts);
        // A LinkedHashMap keeps channels in order of first appearance in the sorted list, and each
        // channel's accounts stay in sorted order, so get(0) below is its first account.
        LinkedHashMap<String, ArrayList<AccountStatusModel>> byChannel = new LinkedHashMap<>();
        for (int i = 0; i < accounts.size(); i++) {
            if (!byChannel.containsKey(accounts.get(i).getChannelCode())) {
                byChannel.put(accounts.get(i).getChannelCode(), new ArrayList<AccountStatusModel>());
            }
            byChannel.get(accounts.get(i).getChannelCode()).add(accounts.get(i));
        }

        Constants.shout_post_product_array = new ArrayList<>();
        for (String channel : byChannel.keySet()) {
            ArrayList<AccountStatusModel> accountHandles = byChannel.get(channel);
            // Every list here has at least one account, because a key is only added together with
            // an account.
            AccountStatusModel first = accountHandles.get(0);
            ShoutProductDetail detail = new ShoutProductDetail();
            detail.setAccount_handle_selected(first.getProfileChannelId());
            detail.setApi_type(first.getApiType());
            detail.setProduct_repeat(0);
            detail.setProduct_moretime(3600);
            detail.setLast_schedule_date("");
            detail.setLast_schedule_time("");
            detail.setLast_schedule_timezone(myPreference.getuserTimezone());
            detail.setProduct_schedule_date("date");
            detail.setProduct_schedule_time("time");
            detail.setProduct_schedule_timezone(myPreference.getuserTimezone());
            detail.setProduct_toschedule(false);
            detail.setProduct_toPost(true);
            detail.setProductPostAsImage(first.getPostAsImage());
            detail.setAllowMultipleCollectionPost(first.getAllowMultipleCollectionPost());
            detail.setProduct_name("");
            detail.setProdct_hashtag("");
            detail.setProduct_promotionalLine("");
            detail.setImage_caption("");
            detail.setShop_url("");
            detail.setCollection_selected(new ArrayList<String>());
            detail.setCategory_selected(new ArrayList<String>());
            detail.setProduct_channel_rank(first.getRank());
            detail.setProduct_channel(channel);
            detail.setChannel_name(first.getChannelName());
            // Only the first collection entry whose profile id matches the selected account is
            // used; twitter adds nothing, and instagram adds only for the Graph API type, so its
            // list may stay empty.
            for (int i = 0; i < Constants.channel_collection.size(); i++) {
                if (!Constants.channel_collection.get(i).getProfileChannelId().contentEquals(first.getProfileChannelId())) {
                    continue;
                }
                if (channel.contentEquals("instagram")) {
                    if (first.getApiType() != null && first.getApiType().contentEquals("Instagram Graph API")) {
                        detail.getCollection_selected().add(Constants.channel_collection.get(i).getSelected_account());
                    }
                } else if (channel.contentEquals("facebook_page")) {
                    detail.getCollection_selected().add(Constants.channel_collection.get(i).getSelected_collection());
                } else if (channel.contentEquals("pinterest")) {
                    // Board and section stay index-aligned; a missing section is "None".
                    detail.getCollection_selected().add(Constants.channel_collection.get(i).getSelected_board());
                    String section = Constants.channel_collection.get(i).getSelected_section();
                    detail.getCategory_selected().add(section != null && section.length() > 0 ? section : "None");
                } else if (channel.contentEquals("tumblr")) {
                    detail.getCollection_selected().add(Constants.channel_collection.get(i).getSelected_blog());
                }
                break;
            }
            // Each product holds a single detail for its selected account, while account_handles
            // offers all of the channel's accounts, each marked available.
            ShoutPostProduct shoutPostProduct = new ShoutPostProduct();
            shoutPostProduct.getShoutProductDetail().add(detail);
            shoutPostProduct.setRank(first.getRank());
            for (int i = 0; i < accountHandles.size(); i++) {
                PostAccountHandle handle = new PostAccountHandle();
                handle.setAccountHandle(accountHandles.get(i).getAccountHandle());
                handle.setProfileChannelId(accountHandles.get(i).getProfileChannelId());
                handle.setApiType(accountHandles.get(i).getApiType());
                handle.setPostAsImage(accountHandles.get(i).getPostAsImage());
                handle.setAccountAvailable(true);
                shoutPostProduct.getAccount_handles().add(handle);
            }
            Constants.shout_post_product_array.add(shoutPostProduct);
        }
        // Rows are built after this sort, so they appear in the products' own order.
        Collections.sort(Constants.shout_post_product_array);
        setChannelLayout();
    }

    /**
     * One row per channel entry: a switch for posting on it and its stored repeat choices.
     */
    private void setChannelLayout() {
        LinearLayout channelLayout = (LinearLayout) findViewById(R.id.channel_layout);
        // The layout and both maps are rebuilt from scratch, so getInterval never reads a spinner
        // from an earlier build.
        channelLayout.removeAllViews();
        intervalSpinners.clear();
        intervalFilters.clear();
        // With no products, only the message is shown, and goToEditPage will refuse because no
        // channel can be checked.
        if (Constants.shout_post_product_array.size() == 0) {
            Textview_Proximanova_Content none = new Textview_Proximanova_Content(this);
            none.setText("Connect a network to share your sale.");
            channelLayout.addView(none);
            return;
        }
        for (int i = 0; i < Constants.shout_post_product_array.size(); i++) {
            // The captured detail is the same object held in Constants.shout_post_product_array,
            // so toggling the checkbox changes what goToEditPage and the edit page see.
            final ShoutProductDetail detail = Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0);
            View row = LayoutInflater.from(this).inflate(R.layout.row_post_sale_channel, channelLayout, false);
            CheckBox check = (CheckBox) row.findViewById(R.id.sale_channel_check);
            check.setText(detail.getChannel_name());
            check.setChecked(detail.getProduct_toPost());
            check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    detail.setProduct_toPost(isChecked);
                }
            });
            Spinner spinner = (Spinner) row.findViewById(R.id.sale_channel_interval);
            // Missing stored choices become an empty list; the spinner is then made INVISIBLE
            // rather than GONE, so the row keeps its space.
            ArrayList<ChannelPromotionFilters> filters = Utils.loadPromotionFilters(this, promotionFilterKey(detail.getProduct_channel()));
            if (filters == null) {
                filters = new ArrayList<>();
            }
            ArrayList<String> texts = new ArrayList<>();
            for (int k = 0; k < filters.size(); k++) {
                texts.add(filters.get(k).getText());
            }
            spinner.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_item, texts));
            spinner.setVisibility(texts.size() > 0 ? View.VISIBLE : View.INVISIBLE);
            // One product per channel means these keys are unique, so each channel maps to exactly
            // one row.
            intervalSpinners.put(detail.getProduct_channel(), spinner);
            intervalFilters.put(detail.getProduct_channel(), filters);
            channelLayout.addView(row);
        }
    }

    /** The stored key of a channel's promotion repeat choices. */
    private String promotionFilterKey(String channel) {
        // Facebook pages use the "fb" prefix; any other channel uses its own code, for example
        // "twitter_promotion_filter".
        if (channel.contentEquals("facebook_page")) {
            return "fb_promotion_filter";
        }
        return channel + "_promotion_filter";
    }

    /** The chosen repeat value of a channel, 0 when it has no choices. */
    private int getInterval(String channel) {
        Spinner spinner = intervalSpinners.get(channel);
        ArrayList<ChannelPromotionFilters> filters = intervalFilters.get(channel);
        // A selection of -1 means nothing is chosen; a channel without a row or without choices
        // also yields 0.
        if (spinner == null || filters == null || filters.size() == 0 || spinner.getSelectedItemPosition() < 0) {
            return 0;
        }
        // For example, if position 1 is selected and filters.get(1) has value 24, the channel's
        // repeat is 24; a null value counts as 0.
        Integer value = filters.get(spinner.getSelectedItemPosition()).getValue();
        return value == null ? 0 : value;
    }

    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            case R.id.deleteIcon:
                finish();
                break;
            case R.id.editShare:
                // Next has three outcomes: wait while an upload is under way, retry one that never
                // finished, or continue to the edit page.
                if (image_processing) {
                    CustomDialogs.showWarningDialog(this, "Please wait until image is uploaded", getResources().getString(R.string.ok), true).show();
                } else if (!image_upload) {
                    // The upload did not go through; it is tried again.
                    if (Constants.COLLAGE_FILE != null && Utils.checkNetworkConnection(this)) {
                        getSaleImageURL();
                        CustomDialogs.showWarningDialog(this, "Please wait until image is uploaded", getResources().getString(R.string.ok), true).show();
                    } else {
                        CustomDialogs.showWarningDialog(this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                    }
                } else {
                    goToEditPage();
                }
                break;
        }
    }

    private void goToEditPage() {
        boolean anyChannel = false;
        // Any checked channel is enough to go on.
        for (int i = 0; i < Constants.shout_post_product_array.size(); i++) {
            if (Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_toPost()) {
                anyChannel = true;
            }
        }
        if (!anyChannel) {
            CustomDialogs.showWarningDialog(this, "no network is selected by you", getResources().getString(R.string.ok), true).show();
            return;
        }
        // The period is passed as the displayed text, so the edit page receives the formats built
        // in showSalePeriod.
        Constants.saleStartDate = fromDate.getText().toString();
        Constants.saleEndDate = toDate.getText().toString();
        Constants.saleStartTime = fromTime.getText().toString();
        Constants.saleEndTime = toTime.getText().toString();
        Constants.saleTimeZone = myPreference.getuserTimezone();
        // A channel without a row or without repeat choices gets 0 from getInterval.
        Constants.saleFBTime = getInterval("facebook_page");
        Constants.saleTwtrTime = getInterval("twitter");
        Constants.salePinterestTime = getInterval("pinterest");
        Constants.saleInstagramTime = getInterval("instagram");
        Constants.saleTumblrTime = getInterval("tumblr");

        Intent intent = new Intent(this, PostSaleEditActivity.class);
        intent.putExtra("Type", type);
        intent.putExtra("Id", id);
        intent.putExtra("Url", url);
        // Request code 11 must match the check in onActivityResult.
        startActivityForResult(intent, 11);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK means the sale was posted; the promotion screens show it on return.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            // Raised before finishing so the screen that opened this one can tell on return that a
            // sale was posted.
            Constants.sale_change = true;
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate, so progress broadcasts stop reaching a finished
        // screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }
}
