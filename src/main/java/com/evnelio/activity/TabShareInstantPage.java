package com.evnelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.andexert.library.RippleView;
import com.google.gson.Gson;
import com.evnelio.R;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.CollectionHelper;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.AccountStatusModel;
import com.evnelio.model.AvailableChannelToPost;
import com.evnelio.model.ImagesOfProduct;
import com.evnelio.model.PostAccountHandle;
import com.evnelio.model.PostProduct;
import com.evnelio.model.ProductDetail;
import com.evnelio.model.ProductPreviewDetail;
import com.evnelio.model.SingleProductCollageModel;
import com.evnelio.model.UserDashModel;
import com.evnelio.model.UserProfile.RollingChannelConfig;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.UIUtils;
import com.evnelio.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * First step of sharing one product now. It builds Constants.post_product_array, one PostProduct
 * per connected product channel, from the tapped dashboard product (Constants.selectedItemObject)
 * and its per-channel template preview, shows the product with one icon per channel, and opens
 * TabShareEditPage with the channels left switched on. TabPlanrInstantPage,
 * TabEditPlanrInstantPage, ScheduleProductEditOneActivity and ScheduleShoutEditOneActivity extend
 * this screen and change where the channel entries come from and which page comes next.
 */
public class TabShareInstantPage extends AppCompatActivity implements RippleView.OnRippleCompleteListener {

    /**
     * Click callback shared by many adapters: position is the tapped row or item.
     */
    public interface OnCheckClickInterface {
        void getCallBack(int position);
    }

    private static final String TAG = TabShareInstantPage.class.getName();
    /**
     * Request codes of the edit page and of the product image picker.
     */
    protected static final int EDIT_PAGE = 11, PICK_IMAGES = 12;

    protected MyPreference myPreference;
    protected CustomProgressDialog progressDialog;
    protected PinpointManager pinpointManager;
    /**
     * Network callbacks touch the screen only while this is true.
     */
    protected boolean activityVisible = false;
    /**
     * Set when the template reply arrives while the screen is paused, so onResume loads it again.
     */
    private boolean reloadOnResume = false;
    /**
     * From the "ID" extra. product_image_url is the image shown here and handed on as "IMAGE".
     */
    protected String product_id = "", product_image_url = "";
    protected String sharedText = "";
    protected ImageView product_image;
    protected ProgressBar imageBar;
    protected LinearLayout channelLayout;
    protected Textview_Proximanova_Heading sharedNetwrkCount;
    /**
     * The offered accounts grouped by channel code, channels in rank order and each channel's
     * accounts in rank order. The first account of a channel is its default account.
     */
    protected LinkedHashMap<String, ArrayList<AvailableChannelToPost>> channelAccounts = new LinkedHashMap<>();
    /**
     * The list this screen fills: Constants.post_product_array here, another Constants list in the
     * screens that extend this one.
     */
    protected ArrayList<PostProduct> products = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_instant_page);
        activityVisible = true;
        myPreference = new MyPreference(this);
        pinpointManager = Constants.getPinpointManager(getApplicationContext());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        product_image = (ImageView) findViewById(R.id.product_image);
        imageBar = (ProgressBar) findViewById(R.id.progressBar1);
        channelLayout = (LinearLayout) findViewById(R.id.channel_layout);
        sharedNetwrkCount = (Textview_Proximanova_Heading) findViewById(R.id.product_shared_count);
        ((RippleView) findViewById(R.id.deleteIcon)).setOnRippleCompleteListener(this);
        ((RippleView) findViewById(R.id.editShare)).setOnRippleCompleteListener(this);
        ((Textview_Proximanova_Heading) findViewById(R.id.editShareText)).setText(getResources().getString(R.string.edit_save_share));

        product_id = getIntent().getStringExtra("ID");
        // Accounts, collections and category mappings come from the locally stored network data,
        // as on the shout-out screen.
        Constants.acntstatusList = Utils.loadNetworkData(this, "network_status");
        Constants.channel_collection = Utils.loadNetworkData(this, "channel_collection_status");
        Constants.categoryMapModel = Utils.loadNetworkData(this, "collection_category_mapping");
        setAvailableChannels(getChannelCodes());
        // Images picked on an earlier screen must not reach this post. The edit pages send
        // Constants.selectedImages when it is not empty, and the product image otherwise.
        Constants.selectedImages = new ArrayList<>();

        try {
            if (setPageDetails()) {
                setImagePicker();
                loadChannels();
            } else {
                sendToHomePage();
            }
        } catch (Exception e) {
            // The shared state this screen reads is gone (for example after the process was
            // restarted), so the app starts over.
            Log.d(TAG, "setPageDetails_" + e.getMessage());
            sendToHomePage();
        }
    }

    /**
     * The channels a product post can go to: YouTube and TikTok take only videos.
     */
    protected String[] getChannelCodes() {
        List<String> codes = new ArrayList<>(Arrays.asList(Constants.channelLIVE));
        codes.removeAll(Arrays.asList("youtube", "tiktok"));
        return codes.toArray(new String[0]);
    }

    /**
     * Offers every account that is connected and allowed and whose channel is one of codes, in
     * rank order, and groups them by channel.
     */
    protected void setAvailableChannels(String[] codes) {
        Constants.chanl_avalabl_post = new ArrayList<>();
        for (int i = 0; i < Constants.acntstatusList.size(); i++) {
            AccountStatusModel account = Constants.acntstatusList.get(i);
            if (account.getIsConnected() && account.getAllowConnection() && Arrays.asList(codes).contains(account.getChannelCode())) {
                AvailableChannelToPost availableChannelToPost = new AvailableChannelToPost();
                availableChannelToPost.setCodeOfChannel(account.getChannelCode());
                availableChannelToPost.setRank(account.getRank());
                availableChannelToPost.setNameOfChannel(account.getChannelName());
                availableChannelToPost.setAccountHandle(account.getAccountHandle());
                availableChannelToPost.setProfileChannelId(account.getProfileChannelId());
                availableChannelToPost.setApiType(account.getApiType());
                availableChannelToPost.setPostAsImage(account.getPostAsImage());
                availableChannelToPost.setPostVideoAsReel(account.getPostVideoAsReel());
                availableChannelToPost.setAllowMultipleCollectionPost(account.getAllowMultipleCollectionPost());
                availableChannelToPost.setDependentForVideo(account.getDependentForVideo());
                availableChannelToPost.setPostMultipleImagesCount(account.getPostMultipleImagesCount());
                Constants.chanl_avalabl_post.add(availableChannelToPost);
            }
        }
        Collections.sort(Constants.chanl_avalabl_post);
        channelAccounts = new LinkedHashMap<>();
        for (int i = 0; i < Constants.chanl_avalabl_post.size(); i++) {
            String code = Constants.chanl_avalabl_post.get(i).getCodeOfChannel();
            if (!channelAccounts.containsKey(code)) {
                channelAccounts.put(code, new ArrayList<AvailableChannelToPost>());
            }
            channelAccounts.get(code).add(Constants.chanl_avalabl_post.get(i));
        }
        Constants.multi_chanl_avalabl_post = new HashMap<>(channelAccounts);
    }

    /**
     * Shows the product. Returns false when the tapped product is gone.
     */
    protected boolean setPageDetails() {
        UserDashModel item = Constants.selectedItemObject;
        if (item == null) {
            return false;
        }
        ((Textview_Proximanova_Heading) findViewById(R.id.pageTittle)).setText("SHARE YOUR PRODUCT");
        sharedText = "Your Product will be shared on ";
        ((Textview_Proximanova_Heading) findViewById(R.id.product_name)).setText(item.getName());
        product_image_url = item.getImage();
        if (item.getImages() != null && item.getImages().size() > 0) {
            product_image_url = item.getImages().get(0).getImageURL();
        }
        showProductImage();
        return true;
    }

    /**
     * The product's images the user may pick from. Only the first step of a shout-out has none.
     */
    protected List<ImagesOfProduct> getProductImages() {
        return Constants.selectedItemObject.getImages();
    }

    protected void showProductImage() {
        if (product_image_url != null && product_image_url.length() > 0) {
            imageBar.setVisibility(View.VISIBLE);
            int size = Math.round(getResources().getDimension(R.dimen.viewpager_height));
            Utils.setImageWithBarHeight(this, product_image_url, product_image, imageBar, size, size);
        }
    }

    /**
     * With more than one product image, a tap on the image opens the picker.
     */
    private void setImagePicker() {
        List<ImagesOfProduct> images = getProductImages();
        if (images != null && images.size() > 1) {
            findViewById(R.id.select_image1).setVisibility(View.VISIBLE);
            product_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickProductImages();
                }
            });
        }
    }

    /**
     * Opens CollageSingleProductImageSelectActivity in its PRODUCT_SHARE mode. The picked URLs are
     * left in Constants.selectedImages. The limit is the largest multiple-image count of the
     * switched-on channels' accounts, or 1.
     */
    private void pickProductImages() {
        int maxCount = 1;
        for (int i = 0; i < getChannelCount(); i++) {
            if (getChannelToPost(i) && channelAccounts.get(getChannelCode(i)) != null) {
                for (AvailableChannelToPost account : channelAccounts.get(getChannelCode(i))) {
                    if (account.getPostMultipleImagesCount() != null && account.getPostMultipleImagesCount() > maxCount) {
                        maxCount = account.getPostMultipleImagesCount();
                    }
                }
            }
        }
        // Each image already picked keeps its place: its number is its index in selectedImages.
        Constants.selectedProductImages = new ArrayList<>();
        for (ImagesOfProduct image : getProductImages()) {
            int number = Constants.selectedImages.indexOf(image.getImageURL());
            Constants.selectedProductImages.add(new SingleProductCollageModel(image.getImageURL(), Math.max(number, 0), number >= 0, true));
        }
        Intent intent = new Intent(this, CollageSingleProductImageSelectActivity.class);
        intent.putExtra("Type", "PRODUCT_SHARE");
        intent.putExtra("MAX_COUNT", maxCount);
        startActivityForResult(intent, PICK_IMAGES);
    }

    /**
     * Fetches the product's template preview, whose per-channel texts fill the channel entries.
     */
    protected void loadChannels() {
        showProgressDialog(getResources().getString(R.string.wait));
        RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getProductTemplate(product_id, "1", myPreference.getAuthorisationToken(), "product").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        if (activityVisible) {
                            JSONObject jsonRootObject = new JSONObject(result);
                            int error_code = jsonRootObject.getInt("error_code");
                            progressDialog.dismiss();
                            if (error_code == 0) {
                                Constants.product_preview.clear();
                                JSONObject previews = jsonRootObject.getJSONObject("response_data").optJSONObject("previews");
                                for (String channel : Constants.channelLIVE) {
                                    JSONObject preview = previews == null ? null : previews.optJSONObject(channel);
                                    if (preview != null) {
                                        // optString gives "" for a missing key, and an empty
                                        // value keeps the product's own text.
                                        ProductPreviewDetail productPreviewDetail = new ProductPreviewDetail();
                                        productPreviewDetail.setChannel_code(channel);
                                        productPreviewDetail.setProduct_name(preview.optString("title"));
                                        productPreviewDetail.setProduct_promotionalLine(preview.optString("promotional_text"));
                                        productPreviewDetail.setImage_caption(preview.optString("image_caption"));
                                        productPreviewDetail.setProduct_detail(preview.optString("description"));
                                        productPreviewDetail.setProdct_hashtag(preview.optString("hashtags"));
                                        Constants.product_preview.add(productPreviewDetail);
                                    }
                                }
                                setInitialValues();
                            } else {
                                showCstmDialog(jsonRootObject.getString("error_message"));
                            }
                        } else {
                            reloadOnResume = true;
                        }
                    } catch (Exception e) {
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                        if (activityVisible) {
                            progressDialog.dismiss();
                            showCstmDialog(getResources().getString(R.string.warnning_no_network));
                        } else {
                            reloadOnResume = true;
                        }
                    }
                } else if (activityVisible) {
                    progressDialog.dismiss();
                    showCstmDialog(getResources().getString(R.string.warnning_no_network));
                } else {
                    reloadOnResume = true;
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (activityVisible) {
                    progressDialog.dismiss();
                    showCstmDialog(getResources().getString(R.string.warnning_no_network));
                } else {
                    reloadOnResume = true;
                }
            }
        });
    }

    /**
     * Builds one PostProduct per offered channel whose entry fillProductDetail accepts, with every
     * account of the channel as its account handles, then shows the channel icons.
     */
    protected void setInitialValues() {
        products = new ArrayList<>();
        for (Map.Entry<String, ArrayList<AvailableChannelToPost>> entry : channelAccounts.entrySet()) {
            AvailableChannelToPost channel = entry.getValue().get(0);
            ProductDetail detail = newProductDetail(entry.getKey(), channel);
            if (!fillProductDetail(detail)) {
                continue;
            }
            PostProduct postProduct = new PostProduct();
            postProduct.getProduct_detail().add(detail);
            postProduct.setRank(channel.getRank());
            for (AvailableChannelToPost account : entry.getValue()) {
                PostAccountHandle postAccountHandle = new PostAccountHandle();
                postAccountHandle.setAccountHandle(account.getAccountHandle());
                postAccountHandle.setProfileChannelId(account.getProfileChannelId());
                postAccountHandle.setApiType(account.getApiType());
                postAccountHandle.setPostAsImage(account.getPostAsImage());
                postAccountHandle.setPostVideoAsReel(account.getPostVideoAsReel());
                postAccountHandle.setAccountAvailable(true);
                postProduct.getAccount_handles().add(postAccountHandle);
            }
            products.add(postProduct);
        }
        setProducts(products);
        setRemainingWork();
    }

    /**
     * Hands the built list to the page that comes next.
     */
    protected void setProducts(ArrayList<PostProduct> list) {
        Constants.post_product_array = list;
        setProductCollections(list);
    }

    /**
     * The collection, board, category and tag of each channel of a new post come from the
     * product's category mapping, or else from the account's saved selection.
     */
    protected void setProductCollections(ArrayList<PostProduct> list) {
        for (int i = 0; i < list.size(); i++) {
            ProductDetail detail = list.get(i).getProduct_detail().get(0);
            CollectionHelper.updateProductCollection(i, list, Constants.selectedItemObject, detail.getProduct_channel(), detail.getAccount_handle_selected());
        }
    }

    /**
     * A channel of an existing post that carries no selection takes the account's saved one, as
     * ScheduleSaleEditActivity does for Instagram.
     */
    protected void setMissingCollections(ArrayList<PostProduct> list) {
        for (int i = 0; i < list.size(); i++) {
            ProductDetail detail = list.get(i).getProduct_detail().get(0);
            if (detail.getCollection_selected().isEmpty()) {
                CollectionHelper.updateProductCollection(i, list, null, detail.getProduct_channel(), detail.getAccount_handle_selected());
            }
        }
    }

    /**
     * The defaults of a channel entry: its first account, switched on, posted now, no repeat.
     */
    protected ProductDetail newProductDetail(String code, AvailableChannelToPost channel) {
        ProductDetail detail = new ProductDetail();
        detail.setAccount_handle_selected(channel.getProfileChannelId());
        // The pages compare the api type with contentEquals, so it is never left null.
        detail.setApi_type(channel.getApiType() == null ? "" : channel.getApiType());
        detail.setProduct_repeat(0);
        detail.setProduct_moretime(3600);
        detail.setShowRolling(false);
        detail.setARolling_share(false);
        detail.setRollingEvery(null);
        detail.setRollingTimes(null);
        detail.setLast_schedule_date("");
        detail.setLast_schedule_time("");
        detail.setLast_schedule_timezone(myPreference.getuserTimezone());
        // As on the shout-out screen, an immediate post starts with the words "date" and "time".
        detail.setProduct_schedule_date("date");
        detail.setProduct_schedule_time("time");
        detail.setProduct_schedule_timezone(myPreference.getuserTimezone());
        detail.setProduct_toschedule(false);
        detail.setProduct_toPost(true);
        detail.setProductPostAsImage(Boolean.TRUE.equals(channel.getPostAsImage()));
        detail.setAllowMultipleCollectionPost(Boolean.TRUE.equals(channel.getAllowMultipleCollectionPost()));
        // Facebook's pages switch price off when the user's setting says so; other channels
        // leave it out.
        detail.setProduct_include_price(code.contentEquals("facebook_page") ? myPreference.getinclude_price_fbpage()
                : code.contentEquals("facebook") && myPreference.getinclude_price_fb());
        detail.setProduct_name("");
        detail.setProduct_detail("");
        detail.setProduct_promotionalLine("");
        detail.setImage_caption("");
        detail.setProdct_hashtag("");
        detail.setCollection_selected(new ArrayList<String>());
        detail.setCategory_selected(new ArrayList<String>());
        detail.setTag_selected(new ArrayList<String>());
        detail.setProduct_channel_rank(channel.getRank());
        detail.setProduct_channel(code);
        detail.setChannel_name("" + channel.getNameOfChannel());
        // Twitter and Tumblr product posts may repeat. The offered counts and intervals and their
        // preselected values come from the profile's job rolling-share settings.
        if (code.contentEquals("twitter") || code.contentEquals("tumblr")) {
            String rolling = Utils.getStoredString(this, code + "_job_rolling");
            if (rolling != null && rolling.length() > 0) {
                RollingChannelConfig rollingChannelConfig = new Gson().fromJson(rolling, RollingChannelConfig.class);
                if (Boolean.TRUE.equals(rollingChannelConfig.getStatus()) && rollingChannelConfig.getConfig() != null && rollingChannelConfig.getConfig().getEvery() != null && rollingChannelConfig.getConfig().getTimes() != null) {
                    detail.setShowRolling(true);
                    detail.setProduct_repeat(rollingChannelConfig.getSelectedTime());
                    detail.setProduct_moretime(rollingChannelConfig.getSelectedEvery());
                    detail.setRollingEvery(rollingChannelConfig.getConfig().getEvery());
                    detail.setRollingTimes(rollingChannelConfig.getConfig().getTimes());
                }
            }
        }
        return detail;
    }

    /**
     * Fills a channel entry from the product and the channel's template preview. Returns false to
     * leave the channel out.
     */
    protected boolean fillProductDetail(ProductDetail detail) {
        UserDashModel item = Constants.selectedItemObject;
        String title = item.getName(), promotional = "", caption = "", description = item.getDescription(), hashtag = item.getHashtag();
        for (int i = 0; i < Constants.product_preview.size(); i++) {
            ProductPreviewDetail preview = Constants.product_preview.get(i);
            if (preview.getChannel_code().contentEquals(detail.getProduct_channel())) {
                title = hasText(preview.getProduct_name()) ? preview.getProduct_name() : title;
                promotional = hasText(preview.getProduct_promotionalLine()) ? preview.getProduct_promotionalLine() : promotional;
                caption = hasText(preview.getImage_caption()) ? preview.getImage_caption() : caption;
                description = hasText(preview.getProduct_detail()) ? preview.getProduct_detail() : description;
                hashtag = hasText(preview.getProdct_hashtag()) ? preview.getProdct_hashtag() : hashtag;
                break;
            }
        }
        setChannelTexts(detail, title, promotional, description, hashtag, caption);
        detail.setProduct_price(item.getProduct_price());
        detail.setProduct_currency(item.getCurrency());
        return true;
    }

    /**
     * Puts a post's texts where the pages read them. Instagram and Twitter edit their caption in
     * the title field, so there the caption (or, without one, the title) goes into product_name.
     */
    protected void setChannelTexts(ProductDetail detail, String title, String promotional, String description, String hashtag, String caption) {
        String code = detail.getProduct_channel();
        if (code.contentEquals("instagram") || code.contentEquals("twitter")) {
            title = hasText(promotional) ? promotional : title;
        }
        detail.setProduct_name(hasText(title) ? title : "");
        detail.setProduct_promotionalLine(hasText(promotional) ? promotional : "");
        detail.setImage_caption(hasText(caption) ? caption : (hasText(promotional) ? promotional : ""));
        detail.setProduct_detail(hasText(description) ? description : "");
        detail.setProdct_hashtag(hasText(hashtag) ? Utils.getHashTag(hashtag) : "");
    }

    /**
     * Fills a channel entry from one channel of an already planned or scheduled post, as the
     * planner and schedule lists parsed it. Returns false, leaving the channel out, when the post
     * is not on that channel. A null text, share mode, price flag or selection keeps the default.
     */
    protected boolean setScheduledChannel(ProductDetail detail, Boolean onChannel, String channelId, String date, String time, String timezone,
                                          String title, String promotional, String description, String hashtag, String shareAs,
                                          Boolean includePrice, String collection, String category, String tag) {
        if (!Boolean.TRUE.equals(onChannel)) {
            return false;
        }
        if (hasText(channelId)) {
            detail.setAccount_handle_selected(channelId);
        }
        detail.setLast_schedule_date(date);
        detail.setLast_schedule_time(time);
        detail.setProduct_schedule_date(date);
        detail.setProduct_schedule_time(time);
        if (hasText(timezone)) {
            detail.setLast_schedule_timezone(timezone);
            detail.setProduct_schedule_timezone(timezone);
        }
        detail.setProduct_toschedule(true);
        setChannelTexts(detail, title, promotional, description, hashtag, promotional);
        if (shareAs != null) {
            detail.setProductPostAsImage(shareAs.contentEquals("image"));
        }
        if (includePrice != null) {
            detail.setProduct_include_price(includePrice);
        }
        if (hasText(collection)) {
            detail.getCollection_selected().add(collection);
            // A board without a section is stored as "None", as the pages expect.
            if (detail.getProduct_channel().contentEquals("pinterest")) {
                detail.getCategory_selected().add(hasText(category) ? category : "None");
            } else if (hasText(category)) {
                detail.getCategory_selected().add(category);
            }
            if (hasText(tag)) {
                detail.getTag_selected().add(tag);
            }
        }
        return true;
    }

    /**
     * A post that already repeats keeps its count and interval.
     */
    protected void setScheduledRolling(ProductDetail detail, Boolean hasRollingShares, Boolean isRollingShare, int times, int every) {
        detail.setARolling_share(Boolean.TRUE.equals(isRollingShare));
        if (Boolean.TRUE.equals(hasRollingShares)) {
            detail.setProduct_repeat(times);
            detail.setProduct_moretime(every);
        }
    }

    /**
     * True for a non-empty text other than the literal "null".
     */
    protected static boolean hasText(String text) {
        return text != null && text.length() > 0 && !text.contentEquals("null");
    }

    // The channel icons read and switch the entries through these four methods, so a screen that
    // fills another kind of list only overrides them.
    protected int getChannelCount() {
        return products.size();
    }

    protected String getChannelCode(int position) {
        return products.get(position).getProduct_detail().get(0).getProduct_channel();
    }

    protected boolean getChannelToPost(int position) {
        return products.get(position).getProduct_detail().get(0).getProduct_toPost();
    }

    protected void setChannelToPost(int position, boolean toPost) {
        products.get(position).getProduct_detail().get(0).setProduct_toPost(toPost);
    }

    protected boolean hasChannelToPost() {
        for (int i = 0; i < getChannelCount(); i++) {
            if (getChannelToPost(i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * One icon per channel entry, light when switched on and dark when off. A tap switches it.
     */
    protected void setRemainingWork() {
        channelLayout.removeAllViews();
        int size = (int) getResources().getDimension(R.dimen.share_edit_tab_image_height);
        for (int i = 0; i < getChannelCount(); i++) {
            final int position = i;
            final ImageView icon = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(8, 8, 8, 8);
            icon.setLayoutParams(params);
            setChannelIcon(icon, position);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setChannelToPost(position, !getChannelToPost(position));
                    setChannelIcon(icon, position);
                    updateShareNetworkCountText();
                }
            });
            channelLayout.addView(icon);
        }
        channelLayout.setVisibility(View.VISIBLE);
        updateShareNetworkCountText();
    }

    private void setChannelIcon(ImageView icon, int position) {
        if (getChannelToPost(position)) {
            UIUtils.setImageLight(this, icon, getChannelCode(position));
        } else {
            UIUtils.setImageDark(this, icon, getChannelCode(position));
        }
    }

    /**
     * For example, 3 switched-on channels give sharedText + "3 networks", 1 gives "1 network" and
     * 0 gives "no network".
     */
    protected void updateShareNetworkCountText() {
        int networks = 0;
        for (int i = 0; i < getChannelCount(); i++) {
            if (getChannelToPost(i)) {
                networks++;
            }
        }
        if (networks > 1) {
            sharedNetwrkCount.setText(sharedText + networks + " networks");
        } else if (networks == 1) {
            sharedNetwrkCount.setText(sharedText + "1 network");
        } else {
            sharedNetwrkCount.setText(sharedText + "no network");
        }
    }

    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            case R.id.editShare:
                if (hasChannelToPost()) {
                    goToEditPage();
                } else {
                    showCstmDialog("no network is selected by you");
                }
                break;
            case R.id.deleteIcon:
                finish();
                break;
        }
    }

    /**
     * Opens the page where each switched-on channel's post is edited and sent.
     */
    protected void goToEditPage() {
        Intent intent = new Intent(this, TabShareEditPage.class);
        intent.putExtra("ID", product_id);
        intent.putExtra("IMAGE", product_image_url);
        startActivityForResult(intent, EDIT_PAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGES && resultCode == RESULT_OK) {
            // The first picked image is the one shown and handed on.
            if (Constants.selectedImages != null && Constants.selectedImages.size() > 0) {
                product_image_url = Constants.selectedImages.get(0);
                showProductImage();
            }
        } else if (requestCode == EDIT_PAGE) {
            onEditPageResult(resultCode);
        }
    }

    /**
     * The edit page returns RESULT_OK once the post is sent. It has already set the flags that
     * refresh the dashboards and the balance, so this screen only closes.
     */
    protected void onEditPageResult(int resultCode) {
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    protected void showProgressDialog(String message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(this);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    protected void showCstmDialog(String message) {
        CustomDialogs.showWarningDialog(this, message, getResources().getString(R.string.ok), true).show();
    }

    /**
     * Clears the whole task and restarts at SplashActivity.
     */
    protected void sendToHomePage() {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityVisible = true;
        if (reloadOnResume) {
            reloadOnResume = false;
            loadChannels();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityVisible = false;
    }
}
