/*
 * A fragment that edits one channel's share settings inside a larger shout-out flow, working
 * directly on the shared list Constants.shout_post_edit_product_array at position index, and in
 * that entry only on the first item of getShoutProductDetail(). onCreateView binds the views and
 * hides optional sections. It then re-shows the sections each channel string needs, restores saved
 * values into the fields, and attaches TextWatchers that write every edit straight back into that
 * shared entry. Checkbox handlers and bottom-sheet pickers for account, collection or
 * board/section, category, tag, privacy, repeat and interval also write their choices back at
 * once. For accounts whose channel is "tiktok", a network call has to succeed before the new
 * account is committed. Several entry points catch IndexOutOfBoundsException from the shared list
 * and restart the app from SplashActivity.
 */
package com.evnelio.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.kennyc.bottomsheet.BottomSheet;
import com.evnelio.R;
import com.evnelio.activity.DashboardDialogActivity;
import com.evnelio.activity.ScheduleShoutActivity;
import com.evnelio.activity.ShoutOutActivity;
import com.evnelio.activity.SplashActivity;
import com.evnelio.activity.StandardPromotionActivity;
import com.evnelio.activity.TabShareInstantPage;
import com.evnelio.adapter.AccountHandleAdapter;
import com.evnelio.adapter.ChannelCollectionAdapter;
import com.evnelio.adapter.CollectionBoardAdapter;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.CollectionHelper;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.BoardSectionModel;
import com.evnelio.model.CollectionSectionModel;
import com.evnelio.model.PostAccountHandle;
import com.evnelio.model.ShoutProductDetail;
import com.evnelio.model.UserProfile.Limit;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.CollectionArrayUtil;
import com.evnelio.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The fragment is its own checked-change, click and focus listener: setListeners registers this on
 * the views, and onCheckedChanged and onClick then pick a case by view id. Every read and write of
 * post state goes through
 * Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0), so two
 * fragments created with the same section number edit the same entry.
 */
public class ShoutParentFragment extends Fragment
        implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, View.OnFocusChangeListener {
    Textview_Proximanova_Heading channelHeading;
    ImageView channel_info;
    Textview_Proximanova_Content repeat_text, more_time_text, category_text, tag_text, privacy_spinner_title, txt_title_remain, txt_promotion_remain;
    EditText urlEditText;
    MultiAutoCompleteTextView promotional_line, imageCaption, product_name;
    CheckBox schedule_checkbox, share_reel_checkbox, checkBoxComment, checkBoxDuet, checkBoxStitch, checkboxContentDisclose, checkboxSelfBrand, checkboxOtherBrand;
    MultiAutoCompleteTextView product_hashtag;
    Textview_Proximanova_Content privacy_spinner_text, scheduleText, product_promotion_text, url_text, product_name_text, product_hashtag_text;
    LinearLayout privacy_spinner_layout;
    LinearLayout promotional_linear, imageCaptionLayout, tiktokOptionsLayout, contentDisclosureLayout, contentDisclosureOptions, urlLinear;
    Textview_Proximanova_Content collection_title;
    Textview_Proximanova_Content category_title;
    Textview_Proximanova_Content tag_title;
    Textview_Proximanova_Content instaapp_install;
    /**
     * Position of this fragment's entry in the shared list, read from the "section_number"
     * argument. Every model access and both ScheduleShoutActivity launches use it, so it must stay
     * fixed for the fragment's life.
     */
    int index;
    String code;
    LinearLayout shareAsLayout, shareAsReelLayout;
    private RadioButton imageRadioButton;
    private RadioButton linkRadioButton;
    private Typeface typefaceEup;
    private MyPreference myPreference;
    LinearLayout account_layout, repeat_linear, more_time_linear, collection_linear, category_linear, tag_layout;
    Textview_Proximanova_Content account_text, collection_text;
    /**
     * Copies of the entry's account handles, built in onCreateView in the same order as
     * getAccount_handles(). accountIndex and the picker callback positions therefore index this
     * list and the source list alike.
     */
    List<PostAccountHandle> accountspinnerArray;
    /**
     * Holds only the most recently created picker sheet. Each show method replaces it, and
     * selection callbacks and cancel icons dismiss whatever it points to at that moment.
     */
    BottomSheet bottomSheet;
    /**
     * accountIndex stays 0 when no handle matches the saved selection. The collection, category
     * and tag indexes become -1 when indexOf finds no saved value, and that -1 is handed to the
     * picker adapter as the selected position.
     */
    private int accountIndex = 0;
    private int collectionIndex = 0;
    private int categoryIndex = 0;
    private int tagIndex = 0;
    /**
     * Option lists for the pickers. Collection, category and tag lists come from
     * CollectionArrayUtil for the current channel and account. Repeat and interval lists are
     * rebuilt as strings each time their picker opens.
     */
    List<String> categoryspinnerArray, collectionspinnerArray, repeatspinnerArray, moretimespinnerArray, tagspinnerArray;
    /**
     * Privacy labels built by updatePrivacySpinnerLayout: the non-blank values of the saved
     * options map in reverse iteration order, followed by one extra entry that is a single space.
     */
    List<String> privacySpinnerArray;
    private int privacyIndex = 0;
    /**
     * Remembers the LengthFilter installed by setCharLimit. removeFilter clears the hashtag
     * field's filters only while this is non-null, and then resets it, so repeated calls below the
     * cap do nothing.
     */
    private InputFilter filter;
    CollectionBoardAdapter colctnAdapter;
    /**
     * Board rows with nested section rows for the board/section picker. Their selected flags
     * mirror the saved getCollection_selected() and getCategory_selected() lists, and
     * updateCollectionText builds the summary from these flags, not from the lists.
     */
    List<BoardSectionModel> boardSectionArray;
    /**
     * At most one progress dialog is tracked. showProgressDialog dismisses any showing one before
     * creating the next.
     */
    protected CustomProgressDialog progressDialog;
    /**
     * Per-channel character and hashtag limits parsed from stored JSON. While it is null, every
     * "Remaining" counter and the hashtag word cap are skipped.
     */
    Limit channelLimit;

    /**
     * The order below matters. Views are bound first, then formatted and given listeners, then
     * hidden, then re-shown per channel. TextWatchers are attached only after the channel
     * branches, and saved text is restored after that, so the restore goes through the watchers.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_shout_parent, container, false);
        // getArguments() is used without a null check, so the fragment must be created with a
        // Bundle carrying "section_number" (and "sectionm_code").
        Bundle args = getArguments();
        index = args.getInt("section_number");
        code = args.getString("sectionm_code");
        myPreference = new MyPreference(getActivity());
        /**initialize the variable **/
        setInitializeVariable(rootView);
        // These calls, setTypeface and setListeners all use fields bound in setInitializeVariable,
        // so that call has to stay first. setTypeface also needs typefaceEup, which is loaded
        // there from the assets.
        Utils.editHashTag(promotional_line);
        Utils.editHashTag(imageCaption);
        Utils.editHashToken(imageCaption);
        Utils.editHashToken(promotional_line);
        Utils.editHashTag(product_hashtag);
        Utils.editHashTag(product_name);
        Utils.editHashToken(product_hashtag);
        Utils.editHashToken(product_name);
        /**setting The Typeface **/
        setTypeface();

        /**It will set the Listener on the different views**/
        setListeners();

        // One suggestions adapter is shared by promotional_line, imageCaption and product_name,
        // and later by product_hashtag for the youtube and tumblr channels. It is built from the
        // stored "suggestions_array". A threshold of 1 shows suggestions after the first typed
        // character.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_list_item_1, Utils.loadArray("suggestions_array", getActivity()));
        promotional_line.setAdapter(adapter);
        promotional_line.setThreshold(1);

        imageCaption.setAdapter(adapter);
        imageCaption.setThreshold(1);

        product_name.setAdapter(adapter);
        product_name.setThreshold(1);
        // Default label for the image option. The tumblr branch relabels it "Photo".
        imageRadioButton.setText("Image");

        // Everything that reads the shared list sits in this try. An index past the end of the
        // list, or an empty getShoutProductDetail(), raises IndexOutOfBoundsException and leads to
        // sendToHome. The GONE calls set a baseline, and each channel branch below re-shows only
        // what it needs.
        try {
            shareAsLayout.setVisibility(View.GONE);
            shareAsReelLayout.setVisibility(View.GONE);
            imageCaptionLayout.setVisibility(View.GONE);
            tiktokOptionsLayout.setVisibility(View.GONE);
            contentDisclosureLayout.setVisibility(View.GONE);
            contentDisclosureOptions.setVisibility(View.GONE);
            privacy_spinner_title.setVisibility(View.GONE);
            privacy_spinner_layout.setVisibility(View.GONE);
            category_title.setVisibility(View.GONE);
            tag_title.setVisibility(View.GONE);
            category_linear.setVisibility(View.GONE);
            tag_layout.setVisibility(View.GONE);
            txt_title_remain.setVisibility(View.GONE);
            txt_promotion_remain.setVisibility(View.GONE);
            // "Promotional Text" is 16 characters, so the span over 0..16 darkens just the label,
            // and the bracketed hint keeps the view's own colour. Each later label is built the
            // same way, with the span end equal to the length of its leading words.
            SpannableString ss1 =  new SpannableString("Promotional Text ( include #hashtags for better tagging)");
            ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 16, 0);
            product_promotion_text.setText(ss1, TextView.BufferType.SPANNABLE);

            // Limits are stored per channel under "<channel>_sharing_limit" as JSON. If nothing is
            // stored, channelLimit stays null, and the counters and the Tumblr hashtag cap below
            // are skipped.
            String channel_limit = Utils.getStoredString(getActivity(), Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel() + "_sharing_limit");
            if (channel_limit != null && channel_limit.length() > 0) {
                channelLimit = new Gson().
                        fromJson(channel_limit, Limit.class);
            }

            // The channel tests are separate if statements, not an else-if chain. "instagram",
            // "twitter" and "tiktok" are matched with contains, while "facebook_page",
            // "pinterest", "youtube" and "tumblr" must match exactly. A channel string that passes
            // several tests runs each branch in turn, and the later branch decides any view they
            // share.
            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contains("instagram")) {
                url_text.setVisibility(View.GONE);
                urlLinear.setVisibility(View.GONE);
                product_hashtag_text.setVisibility(View.GONE);
                product_hashtag.setVisibility(View.GONE);
                product_name_text.setVisibility(View.GONE);
                product_name.setVisibility(View.GONE);
                // Only accounts whose api type is exactly "Instagram Graph API" get the collection
                // picker, titled as the account picker. Any other instagram api type hides the
                // picker and shows the info icon, which opens showInstaInfoDialog.
                if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getApi_type().contentEquals("Instagram Graph API")) {
                    collection_title.setText("Your Instagram Account");
                    channel_info.setVisibility(View.GONE);
                    // The reel checkbox only appears for video shouts. It starts from the saved
                    // getPostVideoAsReel() flag, and the checkBox4 case writes later changes back.
                    if (ShoutOutActivity.videoShout) {
                        shareAsReelLayout.setVisibility(View.VISIBLE);
                        share_reel_checkbox.setChecked(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getPostVideoAsReel());
                    }
                } else {
                    collection_title.setVisibility(View.GONE);
                    collection_linear.setVisibility(View.GONE);
                    channel_info.setVisibility(View.VISIBLE);
                }
                // A connected instagram account forces setProduct_toPost(true). As a result, the
                // block further down that disables all inputs when nothing is to be posted never
                // runs for such an entry. The info icon is enabled only when it is actually shown.
                if (myPreference.getisInstagramConnected()) {
                    Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setProduct_toPost(true);
                    product_promotion_text.setVisibility(View.VISIBLE);
                    promotional_line.setVisibility(View.VISIBLE);
                    txt_promotion_remain.setVisibility(View.VISIBLE);
                    schedule_checkbox.setEnabled(true);
                    scheduleText.setEnabled(true);
                    if (channel_info.getVisibility() == View.VISIBLE) {
                        channel_info.setEnabled(true);
                    }
                }
            }

            // A facebook page hides hashtag and title fields. It first picks image or link from
            // the saved getProductPostAsImage(), then lets the stored share mode below override
            // the layout.
            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contentEquals("facebook_page")) {
                product_hashtag_text.setVisibility(View.GONE);
                product_hashtag.setVisibility(View.GONE);
                product_name_text.setVisibility(View.GONE);
                product_name.setVisibility(View.GONE);
                collection_title.setText("Your Page");
                SpannableString promoSpan =  new SpannableString("Promotional Text ( include #hashtags for better tagging)");
                promoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 16, 0);
                product_promotion_text.setText(promoSpan, TextView.BufferType.SPANNABLE);
                if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProductPostAsImage()) {
                    url_text.setVisibility(View.GONE);
                    urlLinear.setVisibility(View.GONE);
                    imageRadioButton.setChecked(true);
                } else {
                    promotional_linear.setVisibility(View.VISIBLE);
                    url_text.setVisibility(View.VISIBLE);
                    urlLinear.setVisibility(View.VISIBLE);
                    urlEditText.setVisibility(View.VISIBLE);
                    linkRadioButton.setChecked(true);
                    // A saved shop URL is put into the field as text. Without one, the stored shop
                    // URL up to its first '?' becomes only a hint, so nothing is written into the
                    // model until the user types. For example "shop/item?ref=9" gives the hint
                    // "shop/item". A stored value that is the literal word "null" is ignored.
                    if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url() != null && Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url().length() > 0) {
                        urlEditText.setText(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url());
                    } else {
                        String shopUrl = myPreference.getshopURL();
                        if (shopUrl != null && shopUrl.length() > 0 && !shopUrl.contentEquals("null")) {
                            String[] shops = shopUrl.split("\\?");
                            urlEditText.setHint(shops[0]);
                        }
                    }
                }
                // The stored mode "both" shows the image/link choice and follows the saved flag.
                // "link" forces the link layout, and any other value falls through to the image
                // layout. The same three-way choice is repeated for twitter and tumblr with their
                // own keys.
                String fbShareMode = Utils.getStoredString(getActivity(), "fb_share_as_shoutout");
                if (fbShareMode.contentEquals("both")) {
                    shareAsLayout.setVisibility(View.VISIBLE);
                    if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProductPostAsImage()) {
                        setFBImageLayout(Constants.shout_post_edit_product_array.get(index).
                                getShoutProductDetail().get(0).getImage_caption());
                    } else {
                        setFBLinkLayout(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url());
                    }
                } else if (fbShareMode.contentEquals("link")) {
                    setFBLinkLayout(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url());
                } else {
                    setFBImageLayout(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getImage_caption());
                }

                // A shop status of 2 hides the URL field and its title even after the link layout
                // made them visible, so this check has to run after the share-mode choice.
                if (myPreference.getshopStatus() == 2) {
                    urlEditText.setVisibility(View.GONE);
                    url_text.setVisibility(View.GONE);
                }
            }
            // Twitter's link layout shows the promotional line, not a URL: setTwitterLinkLayout
            // gets getProduct_promotionalLine(), while the image layout gets the image caption.
            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contains("twitter")) {
                SpannableString promoSpan =  new SpannableString("Promotional Tweet ( include #hashtags for better tagging)");
                promoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 17, 0);
                product_promotion_text.setText(promoSpan, TextView.BufferType.SPANNABLE);
                collection_title.setVisibility(View.GONE);
                collection_linear.setVisibility(View.GONE);
                url_text.setVisibility(View.GONE);
                urlLinear.setVisibility(View.GONE);
                product_hashtag_text.setVisibility(View.GONE);
                product_hashtag.setVisibility(View.GONE);
                product_name_text.setVisibility(View.GONE);
                product_name.setVisibility(View.GONE);
                // Despite its name, this local holds the twitter mode read from
                // "twitter_share_as_shoutout". It is tested against "both" and "link" in the same
                // way as the facebook branch.
                String fbShareMode = Utils.getStoredString(getActivity(), "twitter_share_as_shoutout");
                if (fbShareMode.contentEquals("both")) {
                    shareAsLayout.setVisibility(View.VISIBLE);
                    if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProductPostAsImage()) {
                        setTwitterImageLayout(Constants.shout_post_edit_product_array.get(index).
                                getShoutProductDetail().get(0).getImage_caption());
                    } else {
                        setTwitterLinkLayout(Constants.shout_post_edit_product_array.get(index).
                                getShoutProductDetail().get(0).getProduct_promotionalLine());
                    }
                } else if (fbShareMode.contentEquals("link")) {
                    setTwitterLinkLayout(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_promotionalLine());
                } else {
                    setTwitterImageLayout(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getImage_caption());
                }

            }
            // "Caption" is 7 and "Title" is 5 characters, which gives the two span ends. Pinterest
            // keeps the URL field visible and turns on both remaining counters, the title one and
            // the promotion one.
            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest")) {
                SpannableString captionSpan =  new SpannableString("Caption (say something to promote your product, #hashtags for better tagging)");
                SpannableString titleSpan =  new SpannableString("Title (edit if you want to add more meaningful info)");
                captionSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 7, 0);
                titleSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 5, 0);
                product_promotion_text.setText(captionSpan, TextView.BufferType.SPANNABLE);
                product_name_text.setText(titleSpan, TextView.BufferType.SPANNABLE);
                collection_title.setText("Board / Section");

                url_text.setVisibility(View.VISIBLE);
                urlLinear.setVisibility(View.VISIBLE);
                urlEditText.setVisibility(View.VISIBLE);
                product_hashtag_text.setVisibility(View.GONE);
                product_hashtag.setVisibility(View.GONE);
                txt_title_remain.setVisibility(View.VISIBLE);
                txt_promotion_remain.setVisibility(View.VISIBLE);
                if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url() != null && Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url().length() > 0) {
                    urlEditText.setText(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url());
                } else {
                    // Unlike the facebook and tumblr fallbacks, here the trimmed shop URL is
                    // written into the model with setShop_url and also set as real text. That is
                    // needed because the URL TextWatcher is not attached yet and would not record
                    // this setText.
                    String shopUrl = myPreference.getshopURL();
                    if (shopUrl != null && shopUrl.length() > 0 && !shopUrl.contentEquals("null")) {
                        String[] shops = shopUrl.split("\\?");
                        Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setShop_url(shops[0]);
                        urlEditText.setText(shops[0]);
                    }
                }
                // An api type of exactly "v3" hides the title field and its counter.
                // showAccountLayout repeats this check when the account changes.
                if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getApi_type().contentEquals("v3")) {
                    product_name_text.setVisibility(View.GONE);
                    product_name.setVisibility(View.GONE);
                    txt_title_remain.setVisibility(View.GONE);
                }
            }
            // "Description" is 11 characters. Youtube is the only branch that shows the category
            // and tag pickers. The hashtag field is filled from the saved hashtags before its
            // TextWatcher exists, so this setText does not write back into the model.
            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contentEquals("youtube")) {
                SpannableString descriptionSpan =  new SpannableString("Description");
                descriptionSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 11, 0);
                product_promotion_text.setText(descriptionSpan, TextView.BufferType.SPANNABLE);
                collection_title.setText("Channel");
                category_title.setVisibility(View.VISIBLE);
                tag_title.setVisibility(View.VISIBLE);
                category_linear.setVisibility(View.VISIBLE);
                tag_layout.setVisibility(View.VISIBLE);
                txt_title_remain.setVisibility(View.VISIBLE);
                txt_promotion_remain.setVisibility(View.VISIBLE);
                url_text.setVisibility(View.GONE);
                urlLinear.setVisibility(View.GONE);
                product_hashtag.setText(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProdct_hashtag());
                product_hashtag.setAdapter(adapter);
                product_hashtag.setThreshold(1);
            }
            // TikTok hides URL, title, hashtag and collection views and shows the options and
            // privacy sections. updatePrivacySpinnerLayout fills those sections only because
            // privacy_spinner_layout becomes visible here.
            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contains("tiktok")) {
                url_text.setVisibility(View.GONE);
                urlLinear.setVisibility(View.GONE);
                product_hashtag_text.setVisibility(View.GONE);
                product_hashtag.setVisibility(View.GONE);
                product_name_text.setVisibility(View.GONE);
                product_name.setVisibility(View.GONE);
                collection_title.setVisibility(View.GONE);
                collection_linear.setVisibility(View.GONE);
                channel_info.setVisibility(View.GONE);
                product_promotion_text.setVisibility(View.VISIBLE);
                promotional_line.setVisibility(View.VISIBLE);
                txt_promotion_remain.setVisibility(View.VISIBLE);
                tiktokOptionsLayout.setVisibility(View.VISIBLE);
                contentDisclosureLayout.setVisibility(View.VISIBLE);
                privacy_spinner_title.setVisibility(View.VISIBLE);
                privacy_spinner_layout.setVisibility(View.VISIBLE);
            }
            // Tumblr shows the URL, title and hashtag fields and uses the same URL rule as
            // facebook: saved text if present, otherwise the trimmed shop URL only as a hint.
            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contentEquals("tumblr")) {
                collection_title.setText("Blog");
                url_text.setVisibility(View.VISIBLE);
                urlLinear.setVisibility(View.VISIBLE);
                urlEditText.setVisibility(View.VISIBLE);
                product_hashtag_text.setVisibility(View.VISIBLE);
                product_name_text.setVisibility(View.VISIBLE);
                product_name.setVisibility(View.VISIBLE);
                product_hashtag.setText(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProdct_hashtag());
                product_hashtag.setAdapter(adapter);
                product_hashtag.setThreshold(1);
                imageRadioButton.setText("Photo");
                if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url() != null && Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url().length() > 0) {
                    urlEditText.setText(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url());
                } else {
                    String shopUrl = myPreference.getshopURL();
                    if (shopUrl != null && shopUrl.length() > 0 && !shopUrl.contentEquals("null")) {
                        String[] shops = shopUrl.split("\\?");
                        urlEditText.setHint(shops[0]);
                    }
                }

                // A video shout on tumblr always uses the image layout with no choice shown,
                // whatever share mode is stored.
                if (ShoutOutActivity.videoShout) {
                    shareAsLayout.setVisibility(View.GONE); //both not available
                    setFBImageLayout(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getImage_caption());
                } else {
                    String fbShareMode = Utils.getStoredString(getActivity(), "tumblr_share_as_shoutout");
                    // A titbit type of exactly "Review" overrides the stored tumblr mode with
                    // "image", so reviews never offer the link layout.
                    if (Constants.titbit_type != null && Constants.titbit_type.length() > 0 && Constants.titbit_type.contentEquals("Review")) {
                        fbShareMode = "image";
                    }
                    if (fbShareMode.contentEquals("both")) {
                        shareAsLayout.setVisibility(View.VISIBLE);
                        if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProductPostAsImage()) {
                            setFBImageLayout(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getImage_caption());
                        } else {
                            setFBLinkLayout(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url());
                        }
                    } else if (fbShareMode.contentEquals("link")) {
                        setFBLinkLayout(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url());
                    } else {
                        setFBImageLayout(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getImage_caption());
                    }
                }
            }
            /**---------rolling section ---------------**/
            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getShowRolling()) {
                repeat_linear.setVisibility(View.VISIBLE);
                more_time_linear.setVisibility(View.VISIBLE);
                // The rolling rows only appear when getShowRolling() is true. Their values are
                // just displayed here; setTwitterRepeat and setTwitterMoreTime change them later.
                repeat_text.setText("" + Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_repeat());
                // The interval is stored in seconds, and integer division by 3600 drops any
                // remainder. For example 7200 shows "2 hrs" and 5400 shows "1 hrs".
                int hrs = Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_moretime() / 3600;
                more_time_text.setText("" + hrs + " hrs");
            } else {
                repeat_linear.setVisibility(View.GONE);
                more_time_linear.setVisibility(View.GONE);
            }

            channelHeading.setText(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getChannel_name());
            // OR-ing the underline flag into the existing paint flags keeps any flags already set
            // on the heading.
            channelHeading.setPaintFlags(channelHeading.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            /** promotial line on change listener **/
            promotional_line.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every change is stored at once, so the model always matches the field. The
                    // counter is limit minus length and stays black only while the text is
                    // strictly shorter than the limit. With a limit of 280, 280 characters show
                    // "Remaining: 0" in red, and 300 show "Remaining: -20".
                    Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setProduct_promotionalLine(s.toString());
                    if (txt_promotion_remain.getVisibility()==View.VISIBLE && channelLimit != null){
                        txt_promotion_remain.setText("Remaining: "+ String.valueOf(channelLimit.getPromotionalText() - s.length()));
                        txt_promotion_remain.setTextColor( channelLimit.getPromotionalText() >  s.length() ?getResources().getColor(R.color.req_black):getResources().getColor(R.color.error_red));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            /**image caption listener**/
            imageCaption.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The caption is stored unchanged. For twitter channels only, the counted
                    // length uses a copy in which Utils.extractAndReplaceUrlsFromString has
                    // replaced each URL with a fixed string, so a URL counts as that string's
                    // length and not its own.
                    Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setImage_caption(s.toString());
                    if (txt_promotion_remain.getVisibility()==View.VISIBLE && channelLimit != null){
                        String str=s.toString();
                        if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contains("twitter")){
                            str=Utils.extractAndReplaceUrlsFromString(""+s,"https://shop.example/ab");
                        }
                        txt_promotion_remain.setText("Remaining: "+ String.valueOf(channelLimit.getPromotionalText() - str.length()));
                        txt_promotion_remain.setTextColor( channelLimit.getPromotionalText() >  str.length() ?getResources().getColor(R.color.req_black):getResources().getColor(R.color.error_red));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            product_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The title counter uses the limit's getTitle() value and the same
                    // strictly-below colour rule as the promotion counter. It only updates while
                    // txt_title_remain is visible, as it is for pinterest (except "v3") and
                    // youtube.
                    Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setProduct_name(s.toString());
                    if (txt_title_remain.getVisibility()==View.VISIBLE && channelLimit != null){
                        txt_title_remain.setText("Remaining: "+ String.valueOf(channelLimit.getTitle() - s.length()));
                        txt_title_remain.setTextColor( channelLimit.getTitle() >  s.length() ?getResources().getColor(R.color.req_black):getResources().getColor(R.color.error_red));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // These setText calls run after the watchers were attached. Each restore therefore
            // fires its watcher, which writes the same value back into the model and draws the
            // initial remaining counts. A null saved title is skipped, and only visible fields are
            // restored.
            if (product_name.getVisibility() == View.VISIBLE && Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_name() != null) {
                product_name.setText(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_name());
            }
            if (promotional_line.getVisibility() == View.VISIBLE) {
                promotional_line.setText(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_promotionalLine());
            }
            if (imageCaptionLayout.getVisibility() == View.VISIBLE) {
                imageCaption.setText(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getImage_caption());
            }

            // The account list is rebuilt from the entry's handles. The handle whose profile
            // channel id equals getAccount_handle_selected() sets accountIndex and the label. If
            // none matches, accountIndex stays 0 and the label keeps its layout text.
            accountspinnerArray = new ArrayList<>();
            accountIndex = 0;
            for (int j = 0; j < Constants.shout_post_edit_product_array.get(index).getAccount_handles().size(); j++) {
                PostAccountHandle accountHandle = new PostAccountHandle();
                accountHandle.setAccountHandle(Constants.shout_post_edit_product_array.get(index).getAccount_handles().get(j).getAccountHandle());
                accountHandle.setProfileChannelId(Constants.shout_post_edit_product_array.get(index).getAccount_handles().get(j).getProfileChannelId());
                accountHandle.setApiType(Constants.shout_post_edit_product_array.get(index).getAccount_handles().get(j).getApiType());
                accountHandle.setPostAsImage(Constants.shout_post_edit_product_array.get(index).getAccount_handles().get(j).getPostAsImage());
                accountHandle.setPostVideoAsReel(Constants.shout_post_edit_product_array.get(index).getAccount_handles().get(j).getPostVideoAsReel());
                accountspinnerArray.add(accountHandle);
                if (Constants.shout_post_edit_product_array.get(index).getAccount_handles().get(j).getProfileChannelId().
                        contentEquals(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getAccount_handle_selected())) {
                    accountIndex = j;
                    account_text.setText(accountspinnerArray.get(j).getAccountHandle());
                }
            }

            // The pickers are refreshed after the account is known, because each looks up its
            // options by the selected account id. Each one returns early when its row was hidden
            // by the channel branches above.
            updateCollectionLayout();
            updateCategoryLayout();
            updateTagLayout();
            updatePrivacySpinnerLayout();

            // When the entry is not to be posted, every input and picker row is disabled. A
            // disabled view receives no clicks, so this also blocks the bottom-sheet pickers
            // reached through onClick.
            if (!Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_toPost()) {
                promotional_line.setEnabled(false);
                product_name.setEnabled(false);
                product_hashtag.setEnabled(false);
                urlEditText.setEnabled(false);
                schedule_checkbox.setEnabled(false);
                share_reel_checkbox.setEnabled(false);
                checkBoxComment.setEnabled(false);
                checkBoxDuet.setEnabled(false);
                checkBoxStitch.setEnabled(false);
                checkboxContentDisclose.setEnabled(false);
                account_layout.setEnabled(false);
                imageCaption.setEnabled(false);
                shareAsLayout.setEnabled(false);
                shareAsReelLayout.setEnabled(false);
                collection_linear.setEnabled(false);
                category_linear.setEnabled(false);
                tag_layout.setEnabled(false);
                privacy_spinner_layout.setEnabled(false);
                repeat_linear.setEnabled(false);
                more_time_linear.setEnabled(false);
                scheduleText.setEnabled(false);
                if (channel_info.getVisibility() == View.VISIBLE) {
                    channel_info.setEnabled(false);
                }
            }

            // Attached after the URL was filled above, so that restore was not recorded by this
            // watcher. Only user edits and later setText calls (as in setFBLinkLayout or the
            // radio0 case) write setShop_url.
            urlEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setShop_url(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Only tumblr hashtags are capped. Before each change, the existing text is split into
            // words. When the count reaches the limit plus one, a LengthFilter one character
            // shorter than the current text blocks any further insertion, while deletions still
            // work. Once the count drops back, removeFilter lifts it. With a limit of 3, "#a #b #c
            // #d" has 4 words, so typing stops.
            product_hashtag.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contains("tumblr")) {
                        if (channelLimit != null && countWords(s.toString()) >= (channelLimit.getHashtags() + 1)) {
                            setCharLimit(product_hashtag, product_hashtag.getText().length() - 1);
                        } else {
                            removeFilter(product_hashtag);
                        }
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setProdct_hashtag(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            sendToHome();
        }
        return rootView;
    }

    /**
     * Two modes. Pinterest, or any channel that allows multiple collections, uses the
     * board/section model whose flags come from the saved lists. Every other channel uses a flat
     * list where only the first saved collection counts. Nothing happens while the collection row
     * is hidden.
     */
    private void updateCollectionLayout() {
        if (collection_linear.getVisibility() == View.VISIBLE) {
            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest") || Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getAllowMultipleCollectionPost()) {
                boardSectionArray = new ArrayList<>();
                // The fresh empty list is handed to CollectionArrayUtil, and the returned
                // reference is what gets used. A null or empty result hides the collection row
                // altogether.
                String selected_ProfileChannelId = Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getAccount_handle_selected();
                boardSectionArray = CollectionArrayUtil.getBoardSectionArray(boardSectionArray, Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel(), selected_ProfileChannelId);
                collectionIndex = 0;
                if (boardSectionArray != null && boardSectionArray.size() > 0) {
                    for (int j = 0; j < boardSectionArray.size(); j++) {
                        if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().contains(boardSectionArray.get(j).getBoardName())) {
                            List<String> sectionsList = Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected();
                            // For pinterest the two saved lists are parallel: collection k pairs
                            // with section k. A section of null, "None" or "No Section" means the
                            // board itself is chosen. Entries are applied in order, so with
                            // ["Decor","Decor"] and ["None","Lamps"] the first selects the board
                            // and the second unselects it again and selects Lamps.
                            if (sectionsList != null && sectionsList.size() > 0 && Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest")) {
                                for (int k = 0; k < Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().size(); k++) {
                                    if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().get(k).contentEquals(boardSectionArray.get(j).getBoardName())) {
                                        String slctSection = Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().get(k);
                                        if (slctSection == null || slctSection.contentEquals("None") || slctSection.contentEquals("No Section")) {
                                            for (int l = 0; l < boardSectionArray.get(j).getSection_detail().size(); l++) {
                                                boardSectionArray.get(j).getSection_detail().get(l).setSelected(false);
                                            }
                                            boardSectionArray.get(j).setSelected(true);
                                        } else {
                                            boardSectionArray.get(j).setSelected(false);
                                            for (int l = 0; l < boardSectionArray.get(j).getSection_detail().size(); l++) {
                                                if (boardSectionArray.get(j).getSection_detail().get(l).getSectionName().contentEquals(slctSection)) {
                                                    boardSectionArray.get(j).getSection_detail().get(l).setSelected(true);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            } else if (sectionsList != null && sectionsList.size() > 0 && !sectionsList.contains("No Section") && !sectionsList.contains("None")) {
                                for (int l = 0; l < boardSectionArray.get(j).getSection_detail().size(); l++) {
                                    if (sectionsList.contains(boardSectionArray.get(j).getSection_detail().get(l).getSectionName())) {
                                        boardSectionArray.get(j).getSection_detail().get(l).setSelected(true);
                                    }
                                }
                            } else {
                                boardSectionArray.get(j).setSelected(true);
                            }
                        }
                    }
                    updateCollectionText();
                } else {
                    collection_title.setVisibility(View.GONE);
                    collection_linear.setVisibility(View.GONE);
                }
            } else {
                // Flat mode shows only the first saved collection. If it is missing from the
                // options, or nothing is saved, collectionIndex becomes -1 and the label is
                // cleared.
                collectionspinnerArray = CollectionArrayUtil.getCollectionArray(collectionspinnerArray, Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel(), Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getAccount_handle_selected());
                List<String> collectionSelected = Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected();
                collectionIndex = collectionspinnerArray != null && collectionSelected != null && collectionSelected.size() > 0 ? collectionspinnerArray.indexOf(collectionSelected.get(0)) : -1;

                if (collectionIndex >= 0) {
                    collection_text.setText(collectionspinnerArray.get(collectionIndex));
                } else {
                    collection_text.setText("");
                }
            }
        }
    }

    /**
     * Same lookup as the flat collection mode: the first saved category picks the index, or -1
     * clears the label. The row is only visible for youtube, so category_selected holds a youtube
     * category here, while for pinterest the same list holds section names.
     */
    private void updateCategoryLayout() {
        if (category_linear.getVisibility() == View.VISIBLE) {
            categoryspinnerArray = CollectionArrayUtil.getCategoryArray(categoryspinnerArray, Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel(), Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getAccount_handle_selected());
            List<String> categorySelected = Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected();
            categoryIndex = categoryspinnerArray != null && categorySelected != null && categorySelected.size() > 0 ? categoryspinnerArray.indexOf(categorySelected.get(0)) : -1;
            if (categoryIndex >= 0) {
                category_text.setText(categoryspinnerArray.get(categoryIndex));
            } else {
                category_text.setText("");
            }
        }
    }

    /**
     * Mirrors updateCategoryLayout for tags, using getTag_selected() and tagspinnerArray, with -1
     * and an empty label when the first saved tag is absent.
     */
    private void updateTagLayout() {
        if (tag_layout.getVisibility() == View.VISIBLE) {
            tagspinnerArray = CollectionArrayUtil.getTagArray(tagspinnerArray, Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel(), Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getAccount_handle_selected());
            List<String> tagSelected = Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getTag_selected();
            tagIndex = tagspinnerArray != null && tagSelected != null && tagSelected.size() > 0 ? tagspinnerArray.indexOf(tagSelected.get(0)) : -1;
            if (tagIndex >= 0) {
                tag_text.setText(tagspinnerArray.get(tagIndex));
            } else {
                tag_text.setText("");
            }
        }
    }

    /**
     * Map values that are null, empty or a single space are skipped. The rest are reversed and a
     * single-space entry is appended last. With values "Public" and "Friends" in iteration order,
     * the list becomes ["Friends", "Public", " "]. The saved level is matched by exact string.
     */
    private void updatePrivacySpinnerLayout() {
        if (privacy_spinner_layout.getVisibility() == View.VISIBLE) {
            privacySpinnerArray = new ArrayList<>();
            for (Map.Entry<String, String> entry : Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getPrivacy_level_options().entrySet()) {
                if (entry.getValue() != null && entry.getValue().length() > 0 && !entry.getValue().contentEquals(" ")) {
                    privacySpinnerArray.add(entry.getValue());
                }
            }
            Collections.reverse(privacySpinnerArray);
            privacySpinnerArray.add(" ");
            privacyIndex = privacySpinnerArray.indexOf(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getSelected_privacy_level());
            if (privacySpinnerArray != null && privacySpinnerArray.size() > 0) {
                privacy_spinner_text.setText(privacySpinnerArray.get(privacyIndex));
            } else {
                privacy_spinner_text.setText("");
            }
            // The five flags are read into locals first because each setChecked that changes a box
            // below fires onCheckedChanged, and that writes the model. Clearing the disclosure box
            // also sets both brand flags false. The later self and other setChecked calls then
            // write the saved pair back from these locals.
            boolean commentAllowed = Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getComment_allowed();
            boolean duetAllowed = Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getDuet_allowed();
            boolean stitchAllowed = Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getStitch_allowed();
            boolean brandContent = Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getAllow_brand_content();
            boolean organicContent = Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getAllow_organic_content();
            checkBoxComment.setChecked(false);
            checkBoxDuet.setChecked(false);
            checkBoxStitch.setChecked(false);
            checkboxContentDisclose.setChecked(false);
            checkboxContentDisclose.setChecked(brandContent || organicContent);
            checkboxSelfBrand.setChecked(brandContent);
            checkboxOtherBrand.setChecked(organicContent);

            // A disabled option is greyed and left unchecked. If the box was checked, the reset
            // above has already written false for it through its handler. Enabled options get a
            // transparent background and the saved value back.
            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getComment_disabled()) {
                checkBoxComment.setEnabled(false);
                checkBoxComment.setBackgroundColor(getActivity().getResources().getColor(R.color.tips_blur_trans));
            } else {
                checkBoxComment.setEnabled(true);
                checkBoxComment.setBackgroundColor(getActivity().getResources().getColor(R.color.tansparent));
                checkBoxComment.setChecked(commentAllowed);
            }
            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getDuet_disabled()) {
                checkBoxDuet.setEnabled(false);
                checkBoxDuet.setBackgroundColor(getActivity().getResources().getColor(R.color.tips_blur_trans));
            } else {
                checkBoxDuet.setEnabled(true);
                checkBoxDuet.setBackgroundColor(getActivity().getResources().getColor(R.color.tansparent));
                checkBoxDuet.setChecked(duetAllowed);
            }
            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getStitch_disabled()) {
                checkBoxStitch.setEnabled(false);
                checkBoxStitch.setBackgroundColor(getActivity().getResources().getColor(R.color.tips_blur_trans));
            } else {
                checkBoxStitch.setEnabled(true);
                checkBoxStitch.setBackgroundColor(getActivity().getResources().getColor(R.color.tansparent));
                checkBoxStitch.setChecked(stitchAllowed);
            }
        }
    }

    private void sendToHome() {
        /** Restarts from the splash screen when the shout data is missing **/
        Intent i = new Intent(getActivity(), SplashActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the current task's activities, so Back cannot
        // return to the broken screen. The host activity is then finished explicitly.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        getActivity().finish();
    }

    /**
     * Counts whitespace-separated tokens. The empty check is needed because "".split returns one
     * empty element, so a blank string would count as 1. For example "  #a   #b " trims to "#a
     * #b" and counts 2.
     */
    private int countWords(String s) {

        String trim = s.trim();

        if (trim.isEmpty())
            return 0;

        return trim.split("\\s+").length; // separate string around spaces
    }

    /**
     * Replaces every existing filter on the field with one LengthFilter and records it in filter,
     * so removeFilter knows a cap is present.
     */
    private void setCharLimit(EditText et, int max) {
        et.setFilters(new InputFilter[]{filter = new InputFilter.LengthFilter(max)});
    }

    /**
     * Clears all filters on the field, but only while a cap from setCharLimit is recorded. This
     * keeps the watcher from resetting filters on every keystroke below the cap.
     */
    private void removeFilter(EditText et) {
        if (filter != null) {
            et.setFilters(new InputFilter[0]);
            filter = null;
        }
    }

    /**
     * Link layout shared by facebook pages and tumblr. "Optional Promo Text" is 19 characters.
     * Tumblr also shows the title field here. A saved URL is set as text, which fires the URL
     * watcher once it exists. Otherwise the trimmed stored shop URL becomes only a hint.
     */
    private void setFBLinkLayout(String shopUrl) {

        SpannableString ss1 =  new SpannableString("Optional Promo Text (say something to promote your product)");
        ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 19, 0);
        product_promotion_text.setText(ss1, TextView.BufferType.SPANNABLE);
        imageCaptionLayout.setVisibility(View.GONE);
        promotional_linear.setVisibility(View.VISIBLE);
        url_text.setVisibility(View.VISIBLE);
        urlLinear.setVisibility(View.VISIBLE);
        urlEditText.setVisibility(View.VISIBLE);
        if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contains("tumblr")) {
            product_name_text.setVisibility(View.VISIBLE);
            product_name.setVisibility(View.VISIBLE);
        }
        linkRadioButton.setChecked(true);
        if (shopUrl != null && shopUrl.length() > 0) {
            urlEditText.setText(shopUrl);
        } else {
            String shopUrl1 = myPreference.getshopURL();
            if (shopUrl1 != null && shopUrl1.length() > 0 && !shopUrl1.contentEquals("null")) {
                String[] shops = shopUrl1.split("\\?");
                urlEditText.setHint(shops[0]);
            }
        }
    }

    /**
     * Image layout shared by facebook pages and tumblr. Tumblr keeps the URL field but hides the
     * title. Its label span covers "Image Caption" (13) or, for video shouts, the first 8
     * characters "Caption ". The caption setText fires the caption watcher when it is attached,
     * storing the caption and refreshing the counter.
     */
    private void setFBImageLayout(String caption) {
        url_text.setVisibility(View.GONE);
        urlLinear.setVisibility(View.GONE);
        promotional_linear.setVisibility(View.GONE);
        txt_promotion_remain.setVisibility(View.VISIBLE);
        imageCaptionLayout.setVisibility(View.VISIBLE);
        if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contains("tumblr")) {
            url_text.setVisibility(View.VISIBLE);
            urlLinear.setVisibility(View.VISIBLE);
            product_name_text.setVisibility(View.GONE);
            product_name.setVisibility(View.GONE);

            SpannableString ss1 =  new SpannableString("Image Caption (You may skip the price if you want to)");
            ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 13, 0);
            if (ShoutOutActivity.videoShout) {
                ss1 =  new SpannableString("Caption (You may skip the price if you want to)");
                ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 8, 0);

            }
            product_promotion_text.setText(ss1, TextView.BufferType.SPANNABLE);

        } else {
            SpannableString ss1 =  new SpannableString("Promotional Text ( include #hashtags for better tagging)");
            ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 16, 0);
            product_promotion_text.setText(ss1, TextView.BufferType.SPANNABLE);

        }

        imageRadioButton.setChecked(true);
        imageCaption.setText(caption);
    }

    /**
     * Twitter's link mode has no URL field. It shows the promotional line and fills it from the
     * value passed in, and that setText also updates the model once the promotional watcher
     * exists.
     */
    private void setTwitterLinkLayout(String product_promotionalLine) {
        imageCaptionLayout.setVisibility(View.GONE);
        promotional_linear.setVisibility(View.VISIBLE);
        promotional_line.setVisibility(View.VISIBLE);
        promotional_line.setText(product_promotionalLine);
        linkRadioButton.setChecked(true);
    }

    /**
     * Twitter's image mode swaps the promotional line for the caption field and shows the
     * remaining counter. That counter only gets text after the caption watcher runs with a
     * non-null channelLimit.
     */
    private void setTwitterImageLayout(String caption) {
        promotional_linear.setVisibility(View.GONE);
        txt_promotion_remain.setVisibility(View.VISIBLE);
        imageCaptionLayout.setVisibility(View.VISIBLE);
        imageCaption.setVisibility(View.VISIBLE);
        imageRadioButton.setChecked(true);
        imageCaption.setText(caption);
    }

    /**
     * Binds every view field the rest of the fragment uses, so this must run before any other
     * setup. The info icon starts hidden and only the instagram branches show it again. The
     * typeface is loaded from the app assets here.
     */
    private void setInitializeVariable(View rootView) {
        channelHeading = (Textview_Proximanova_Heading) rootView.findViewById(R.id.channelHeading);
        channel_info = (ImageView) rootView.findViewById(R.id.channel_info);
        txt_title_remain = (Textview_Proximanova_Content) rootView.findViewById(R.id.txt_title_remain);
        txt_promotion_remain = (Textview_Proximanova_Content) rootView.findViewById(R.id.txt_promotion_remain);
        promotional_line = (MultiAutoCompleteTextView) rootView.findViewById(R.id.editText31);
        imageCaption = (MultiAutoCompleteTextView) rootView.findViewById(R.id.imageCaptionEditText);
        product_name = (MultiAutoCompleteTextView) rootView.findViewById(R.id.editText1);
        product_hashtag = (MultiAutoCompleteTextView) rootView.findViewById(R.id.editText41);
        product_name_text = (Textview_Proximanova_Content) rootView.findViewById(R.id.name_title);
        product_hashtag_text = (Textview_Proximanova_Content) rootView.findViewById(R.id.hashtag_title);
        privacy_spinner_title = (Textview_Proximanova_Content) rootView.findViewById(R.id.privacy_spinner_title);
        privacy_spinner_text = (Textview_Proximanova_Content) rootView.findViewById(R.id.privacy_spinner_text);
        urlEditText = (EditText) rootView.findViewById(R.id.urlEdit);
        typefaceEup = Typeface.createFromAsset(getActivity().getAssets(), "fonts/proximanova_content.otf");
        schedule_checkbox = (CheckBox) rootView.findViewById(R.id.schedule_checkbox);
        share_reel_checkbox = (CheckBox) rootView.findViewById(R.id.checkBox4);
        checkBoxComment = (CheckBox) rootView.findViewById(R.id.checkBoxComment);
        checkBoxDuet = (CheckBox) rootView.findViewById(R.id.checkBoxDuet);
        checkBoxStitch = (CheckBox) rootView.findViewById(R.id.checkBoxStitch);
        checkboxContentDisclose = (CheckBox) rootView.findViewById(R.id.checkboxContentDisclose);
        checkboxSelfBrand = (CheckBox) rootView.findViewById(R.id.checkboxSelfBrand);
        checkboxOtherBrand = (CheckBox) rootView.findViewById(R.id.checkboxOtherBrand);
        scheduleText = (Textview_Proximanova_Content) rootView.findViewById(R.id.schedle_text);
        url_text = (Textview_Proximanova_Content) rootView.findViewById(R.id.url_title);
        product_promotion_text = (Textview_Proximanova_Content) rootView.findViewById(R.id.hash_title);
        privacy_spinner_layout = (LinearLayout) rootView.findViewById(R.id.privacy_spinner_layout);
        promotional_linear = (LinearLayout) rootView.findViewById(R.id.LinearLayout11);
        imageCaptionLayout = (LinearLayout) rootView.findViewById(R.id.imageCaptionLayout);
        tiktokOptionsLayout = (LinearLayout) rootView.findViewById(R.id.tiktokOptionsLayout);
        contentDisclosureLayout = (LinearLayout) rootView.findViewById(R.id.contentDisclosureLayout);
        contentDisclosureOptions = (LinearLayout) rootView.findViewById(R.id.contentDisclosureOptions);
        urlLinear = (LinearLayout) rootView.findViewById(R.id.LinearLayout12);
        collection_title = (Textview_Proximanova_Content) rootView.findViewById(R.id.collection_title);
        category_title = (Textview_Proximanova_Content) rootView.findViewById(R.id.category_title);
        tag_title = (Textview_Proximanova_Content) rootView.findViewById(R.id.tag_title);
        instaapp_install = (Textview_Proximanova_Content) rootView.findViewById(R.id.insta_not);
        shareAsLayout = (LinearLayout) rootView.findViewById(R.id.shareAsLayout);
        shareAsReelLayout = (LinearLayout) rootView.findViewById(R.id.shareAsReelLayout);
        imageRadioButton = (RadioButton) rootView.findViewById(R.id.radio1);
        linkRadioButton = (RadioButton) rootView.findViewById(R.id.radio0);
        account_layout = (LinearLayout) rootView.findViewById(R.id.account_layout);
        account_text = (Textview_Proximanova_Content) rootView.findViewById(R.id.account_text);
        repeat_linear = (LinearLayout) rootView.findViewById(R.id.repeat_layout);
        more_time_linear = (LinearLayout) rootView.findViewById(R.id.times_layout);
        repeat_text = (Textview_Proximanova_Content) rootView.findViewById(R.id.repeat_text);
        more_time_text = (Textview_Proximanova_Content) rootView.findViewById(R.id.times_text);
        collection_linear = (LinearLayout) rootView.findViewById(R.id.collection_layout);
        category_linear = (LinearLayout) rootView.findViewById(R.id.category_layout);
        tag_layout = (LinearLayout) rootView.findViewById(R.id.tag_layout);
        collection_text = (Textview_Proximanova_Content) rootView.findViewById(R.id.collection_text);
        category_text = (Textview_Proximanova_Content) rootView.findViewById(R.id.category_text);
        tag_text = (Textview_Proximanova_Content) rootView.findViewById(R.id.tag_text);
        channel_info.setVisibility(View.GONE);
    }

    /**
     * Applies the content font to the radio buttons, inputs and main checkboxes. The brand
     * checkboxes and the title and hashtag fields keep their layout fonts.
     */
    private void setTypeface() {
        imageRadioButton.setTypeface(typefaceEup);
        linkRadioButton.setTypeface(typefaceEup);
        urlEditText.setTypeface(typefaceEup);
        promotional_line.setTypeface(typefaceEup);
        imageCaption.setTypeface(typefaceEup);
        schedule_checkbox.setTypeface(typefaceEup);
        share_reel_checkbox.setTypeface(typefaceEup);
        checkBoxComment.setTypeface(typefaceEup);
        checkBoxDuet.setTypeface(typefaceEup);
        checkBoxStitch.setTypeface(typefaceEup);
        checkboxContentDisclose.setTypeface(typefaceEup);
    }

    /**
     * Registers this fragment on each interactive view. onCheckedChanged has no case for radio1,
     * so switching to image is handled in the radio0 case when radio0 reports unchecked.
     */
    private void setListeners() {
        channel_info.setOnClickListener(this);
        imageRadioButton.setOnCheckedChangeListener(this);
        linkRadioButton.setOnCheckedChangeListener(this);
        schedule_checkbox.setOnCheckedChangeListener(this);
        share_reel_checkbox.setOnCheckedChangeListener(this);
        checkBoxComment.setOnCheckedChangeListener(this);
        checkBoxDuet.setOnCheckedChangeListener(this);
        checkBoxStitch.setOnCheckedChangeListener(this);
        checkboxContentDisclose.setOnCheckedChangeListener(this);
        checkboxSelfBrand.setOnCheckedChangeListener(this);
        checkboxOtherBrand.setOnCheckedChangeListener(this);
        account_layout.setOnClickListener(this);
        repeat_linear.setOnClickListener(this);
        more_time_linear.setOnClickListener(this);
        collection_linear.setOnClickListener(this);
        category_linear.setOnClickListener(this);
        tag_layout.setOnClickListener(this);
        privacy_spinner_layout.setOnClickListener(this);
        scheduleText.setOnClickListener(this);
        promotional_line.setOnFocusChangeListener(this);
        imageCaption.setOnFocusChangeListener(this);
    }

    /**
     * Every checkbox writes its state straight into the shared entry. Programmatic setChecked
     * calls that change a state also arrive here, which is why restore code elsewhere re-applies
     * saved values after clearing boxes.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.radio0:
                try {
                    if (isChecked) {
                        // Checking the link option records getProductPostAsImage as false before
                        // the layout changes, so the model is updated even if the layout code then
                        // throws and is caught below.
                        Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setProductPostAsImage(false);
                        if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contains("twitter")) {
                            setTwitterLinkLayout(Constants.shout_post_edit_product_array.get(index).
                                    getShoutProductDetail().get(0).getProduct_promotionalLine());
                        } else {
                            imageCaptionLayout.setVisibility(View.GONE);
                            SpannableString ss1 =  new SpannableString("Optional Promo Text (say something to promote your product)");
                            ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 19, 0);
                            product_promotion_text.setText(ss1, TextView.BufferType.SPANNABLE);
                            promotional_linear.setVisibility(View.VISIBLE);
                            url_text.setVisibility(View.VISIBLE);
                            urlLinear.setVisibility(View.VISIBLE);
                            urlEditText.setVisibility(View.VISIBLE);
                            // Re-checking a button that is already checked does not fire its
                            // listener again, so this call cannot loop back into this case.
                            linkRadioButton.setChecked(true);
                            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url() != null && Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url().length() > 0) {
                                urlEditText.setText(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url());
                            } else {
                                String shopUrl1 = myPreference.getshopURL();
                                if (shopUrl1 != null && shopUrl1.length() > 0 && !shopUrl1.contentEquals("null")) {
                                    String[] shops = shopUrl1.split("\\?");
                                    urlEditText.setHint(shops[0]);
                                }
                            }
                            // Tumblr shows and refills the title in link mode. For other channels
                            // a shop status of 2 hides the URL field, the same rule as in the
                            // facebook branch of onCreateView.
                            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contains("tumblr")) {
                                product_name_text.setVisibility(View.VISIBLE);
                                product_name.setVisibility(View.VISIBLE);
                                product_name.setText(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_name());
                            } else {
                                if (myPreference.getshopStatus() == 2) {
                                    urlEditText.setVisibility(View.GONE);
                                    url_text.setVisibility(View.GONE);
                                }
                            }
                            // Restoring the saved line goes through the promotional watcher, which
                            // writes it back and refreshes its counter.
                            promotional_line.setText(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_promotionalLine());
                        }

                    } else {
                        // Unchecked radio0 means image mode. The layout mirrors
                        // setTwitterImageLayout or setFBImageLayout, except that the remaining
                        // counter's visibility is left unchanged here.
                        Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setProductPostAsImage(true);

                        if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contains("twitter")) {
                            setTwitterImageLayout(Constants.shout_post_edit_product_array.get(index).
                                    getShoutProductDetail().get(0).getImage_caption());
                        } else {
                            url_text.setVisibility(View.GONE);
                            urlLinear.setVisibility(View.GONE);
                            promotional_linear.setVisibility(View.GONE);
                            imageCaptionLayout.setVisibility(View.VISIBLE);
                            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contains("tumblr")) {
                                url_text.setVisibility(View.VISIBLE);
                                urlLinear.setVisibility(View.VISIBLE);
                                product_name_text.setVisibility(View.GONE);
                                product_name.setVisibility(View.GONE);
                                SpannableString ss1 =  new SpannableString("Image Caption (You may skip the price if you want to)");
                                ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 13, 0);
                                if (ShoutOutActivity.videoShout) {
                                    ss1 =  new SpannableString("Caption (You may skip the price if you want to)");
                                    ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 8, 0);
                                }
                                product_promotion_text.setText(ss1, TextView.BufferType.SPANNABLE);
                            } else {
                                SpannableString ss1 =  new SpannableString("Promotional Text ( include #hashtags for better tagging)");
                                ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 16, 0);
                                product_promotion_text.setText(ss1, TextView.BufferType.SPANNABLE);
                            }
                            imageRadioButton.setChecked(true);

                            imageCaption.setText(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getImage_caption());
                        }
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    sendToHome();
                }
                break;
            case R.id.schedule_checkbox:
                // The schedule screen opens only for a real tap, checked through isPressed. When
                // onResume calls setChecked(true) from saved state, it does not relaunch
                // ScheduleShoutActivity. Unchecking hides the time text and clears the schedule
                // flag in the model.
                if (isChecked) {
                    if (buttonView.isPressed()) {
                        Intent intent = new Intent(getActivity(), ScheduleShoutActivity.class);
                        intent.putExtra("index", index);
                        startActivity(intent);
                    }
                } else {
                    scheduleText.setVisibility(View.GONE);
                    Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setProduct_toschedule(false);
                }
                break;
            // Turning disclosure on defaults to self-brand content on and other-brand off. The
            // nested setChecked calls fire the brand cases, which write the same values again.
            // Turning it off clears both flags but leaves the two sub-boxes as they are, hidden.
            case R.id.checkboxContentDisclose: {
                contentDisclosureOptions.setVisibility(View.GONE);
                if (isChecked) {
                    contentDisclosureOptions.setVisibility(View.VISIBLE);
                    Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setAllow_brand_content(true);
                    Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setAllow_organic_content(false);
                    checkboxSelfBrand.setChecked(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getAllow_brand_content());
                    checkboxOtherBrand.setChecked(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getAllow_organic_content());

                } else {
                    Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setAllow_brand_content(false);
                    Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setAllow_organic_content(false);

                }
            }
            break;
            case R.id.checkboxSelfBrand: {
                // Each brand box writes its own flag only, so both may be true at once.
                // updatePrivacySpinnerLayout reads both when restoring the disclosure box.
                Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setAllow_brand_content(isChecked);
            }
            break;
            case R.id.checkboxOtherBrand: {
                Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setAllow_organic_content(isChecked);
            }
            break;
            case R.id.checkBoxDuet: {
                Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setDuet_allowed(isChecked);

            }
            break;
            case R.id.checkBoxStitch: {
                Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setStitch_allowed(isChecked);
            }
            break;
            case R.id.checkBoxComment: {
                Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setComment_allowed(isChecked);
            }
            break;
            // Stores the reel choice exactly as checked, and showAccountLayout overwrites it from
            // the new account's getPostVideoAsReel() when the account changes.
            case R.id.checkBox4: {
                if (isChecked) {
                    Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setPostVideoAsReel(true);
                } else {
                    Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setPostVideoAsReel(false);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Runs on first show and again after ScheduleShoutActivity returns. It syncs the schedule box
     * and its text with the saved flag. For instagram without a connection, the text stays hidden
     * while the box stays checked.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_toschedule()) {
                schedule_checkbox.setChecked(true);
                scheduleText.setVisibility(View.VISIBLE);
                scheduleText.setPaintFlags(scheduleText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                // The label joins the saved date and time with one space after "at ". It is
                // underlined because tapping it (schedle_text in onClick) reopens the schedule
                // screen for the same index.
                scheduleText.setText("at " + Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_schedule_date() + " " + Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_schedule_time());

                if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contains("instagram")) {
                    if (!myPreference.getisInstagramConnected()) {
                        scheduleText.setVisibility(View.GONE);
                    }
                }
            } else {
                schedule_checkbox.setChecked(false);
                scheduleText.setVisibility(View.GONE);
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            sendToHome();
        }
    }

    /**
     * Routes taps by view id to the matching picker or dialog. Disabled views never reach this, so
     * posting-disabled entries cannot open pickers.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.channel_info:
                showInstaInfoDialog();
                break;
            case R.id.schedle_text: {
                Intent i = new Intent(getActivity(), ScheduleShoutActivity.class);
                i.putExtra("index", index);
                startActivity(i);
            }
            break;
            case R.id.account_layout: {
                showAccountLayout();
            }
            break;
            case R.id.repeat_layout: {
                showTwitterRepeatLayout();
            }
            break;
            case R.id.times_layout: {
                showTwitterMoreTimeLayout();
            }
            break;
            case R.id.collection_layout: {
                showCollectionLayout();
            }
            break;
            case R.id.category_layout: {
                showCategoryLayout();
            }
            break;
            case R.id.tag_layout: {
                showTagLayout();
            }
            break;
            case R.id.privacy_spinner_layout: {
                showPrivacySpinnerLayout();
            }
            break;
            default:
                break;
        }
    }

    /**
     * The picked position must be within getRollingEvery(), and otherwise nothing changes. The
     * stored value is in seconds and shown in whole hours, so picking 10800 shows "3 hrs". The
     * sheet is dismissed before the bounds check.
     */
    private void setTwitterMoreTime(int which) {
        if (bottomSheet != null) {
            bottomSheet.dismiss();
        }
        if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getRollingEvery().size() > which) {
            Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setProduct_moretime(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getRollingEvery().get(which));
            int hrs = Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_moretime() / 3600;
            more_time_text.setText("" + hrs + " hrs");
        }
    }

    /**
     * Copies the picked repeat count from getRollingTimes() into the model and label, ignoring
     * positions past the end of the list.
     */
    private void setTwitterRepeat(int which) {
        if (bottomSheet != null) {
            bottomSheet.dismiss();
        }
        if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getRollingTimes().size() > which) {
            Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setProduct_repeat(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getRollingTimes().get(which));
            repeat_text.setText("" + Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_repeat());
        }
    }

    /**
     * Labels are the repeat counts as text. The preselected position is the last one whose value
     * equals the saved repeat, or 0 when none does. The list is rebuilt on every open.
     */
    private void showTwitterRepeatLayout() {
        try {
            repeatspinnerArray = new ArrayList<>();
            int slectedIndx = 0;
            for (int j = 0; j < Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getRollingTimes().size(); j++) {
                repeatspinnerArray.add("" + Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getRollingTimes().get(j));
                if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getRollingTimes().get(j) == Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_repeat()) {
                    slectedIndx = j;
                }
            }
            if (repeatspinnerArray != null && repeatspinnerArray.size() > 0) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_channel_collection, null);
                ListView list = (ListView) view.findViewById(R.id.collection_listView);
                ImageView cancel = (ImageView) view.findViewById(R.id.cancelIcon);
                Textview_Proximanova_Heading title = (Textview_Proximanova_Heading) view.findViewById(R.id.title);
                title.setText("Repeat");
                cancel.setVisibility(View.VISIBLE);
                list.setAdapter(new ChannelCollectionAdapter(getActivity(), R.layout.view_collection_layout, repeatspinnerArray, slectedIndx, new TabShareInstantPage.OnCheckClickInterface() {
                    @Override
                    public void getCallBack(int pos) {
                        setTwitterRepeat(pos);
                    }
                }));
                // More than seven rows fixes the list height at 270 dp so the sheet scrolls and
                // does not grow with the list. The account and flat pickers use 250 dp once they
                // have more than six rows.
                if (repeatspinnerArray.size() > 7) {
                    ViewGroup.LayoutParams params = list.getLayoutParams();
                    params.height = Utils.dpToPx(getActivity(), 270);
                }
                // This sheet cannot be cancelled by tapping outside. It closes only through a
                // selection or the cancel icon, both of which dismiss via bottomSheet.
                bottomSheet = new BottomSheet.Builder(getActivity()).setView(view).setCancelable(false).create();
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bottomSheet != null) {
                            bottomSheet.dismiss();
                        }
                    }
                });

                bottomSheet.show();
            } else {
                Toast.makeText(getActivity(), "Nothing found", Toast.LENGTH_SHORT).show();
            }
        } catch (IndexOutOfBoundsException e) {
            sendToHome();
        }
    }

    /**
     * Same as the repeat picker, but the labels are whole hours from second values and the saved
     * interval is matched with Objects.equals. For example [3600, 7200] gives ["1 hrs", "2 hrs"].
     */
    private void showTwitterMoreTimeLayout() {
        try {
            moretimespinnerArray = new ArrayList<>();
            int slectedIndx = 0;
            for (int j = 0; j < Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getRollingEvery().size(); j++) {
                moretimespinnerArray.add((Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getRollingEvery().get(j) / 3600) + " hrs");
                if (Objects.equals(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getRollingEvery().get(j), Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_moretime())) {
                    slectedIndx = j;
                }
            }
            if (moretimespinnerArray != null && moretimespinnerArray.size() > 0) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_channel_collection, null);
                ListView list = (ListView) view.findViewById(R.id.collection_listView);
                ImageView cancel = (ImageView) view.findViewById(R.id.cancelIcon);
                Textview_Proximanova_Heading title = (Textview_Proximanova_Heading) view.findViewById(R.id.title);
                title.setText("More Times every");
                cancel.setVisibility(View.VISIBLE);
                list.setAdapter(new ChannelCollectionAdapter(getActivity(), R.layout.view_collection_layout, moretimespinnerArray, slectedIndx, new TabShareInstantPage.OnCheckClickInterface() {
                    @Override
                    public void getCallBack(int pos) {
                        setTwitterMoreTime(pos);
                    }
                }));
                if (moretimespinnerArray.size() > 7) {
                    ViewGroup.LayoutParams params = list.getLayoutParams();
                    params.height = Utils.dpToPx(getActivity(), 270);
                }
                bottomSheet = new BottomSheet.Builder(getActivity()).setView(view).setCancelable(false).create();
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bottomSheet != null) {
                            bottomSheet.dismiss();
                        }
                    }
                });

                bottomSheet.show();
            } else {
                Toast.makeText(getActivity(), "Nothing found", Toast.LENGTH_SHORT).show();
            }
        } catch (IndexOutOfBoundsException e) {
            sendToHome();
        }
    }

    /**
     * The account picker is cancellable. Picking the current position only closes the sheet.
     * Picking another account either goes through fetchTikTokDetails or commits straight away and
     * refreshes every channel-dependent section.
     */
    private void showAccountLayout() {
        if (accountspinnerArray != null && accountspinnerArray.size() > 0) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_channel_collection, null);
            ListView list = (ListView) view.findViewById(R.id.collection_listView);
            Textview_Proximanova_Heading title = (Textview_Proximanova_Heading) view.findViewById(R.id.title);
            title.setText("Select Account");
            list.setAdapter(new AccountHandleAdapter(getActivity(), R.layout.view_collection_layout, accountspinnerArray, accountIndex, new TabShareInstantPage.OnCheckClickInterface() {
                @Override
                public void getCallBack(int pos) {
                    if (bottomSheet != null) {
                        bottomSheet.dismiss();
                    }

                    if (accountIndex != pos) {
                        // For the exact channel "tiktok" nothing is committed yet. accountIndex
                        // and the model change only after the creator-info call succeeds without
                        // an error message.
                        if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contentEquals("tiktok")) {
                            fetchTikTokDetails(accountspinnerArray.get(pos).getProfileChannelId(), pos);
                        } else {
                            // On the direct path the progress dialog is shown and dismissed within
                            // this same callback, because every step here runs synchronously on
                            // the main thread.
                            accountIndex = pos;
                            showProgressDialog(getResources().getString(R.string.wait));

                            // The new account's id, api type, post-as-image and reel flags replace
                            // the entry's values. The layout refresh below then reads these, not
                            // the old account's.
                            Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setAccount_handle_selected(accountspinnerArray.get(pos).getProfileChannelId());
                            Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setApi_type(accountspinnerArray.get(pos).getApiType());
                            Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setProductPostAsImage(accountspinnerArray.get(pos).getPostAsImage());
                            Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setPostVideoAsReel(accountspinnerArray.get(pos).getPostVideoAsReel());
                            account_text.setText(accountspinnerArray.get(accountIndex).getAccountHandle());
                            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contentEquals("instagram")) {
                                if (accountspinnerArray.get(pos).getApiType() != null && accountspinnerArray.get(pos).getApiType().contentEquals("Instagram Graph API")) {
                                    collection_linear.setVisibility(View.VISIBLE);
                                    collection_title.setVisibility(View.VISIBLE);
                                    channel_info.setVisibility(View.GONE);
                                    collection_title.setText("Your Instagram Account");
                                    // CollectionHelper.updateTitbitCollection returns the list,
                                    // and the result replaces the shared Constants reference, so
                                    // later reads go through the returned list.
                                    Constants.shout_post_edit_product_array = CollectionHelper.updateTitbitCollection(index, Constants.shout_post_edit_product_array, Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel(),
                                            Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getAccount_handle_selected());
                                    if (ShoutOutActivity.videoShout) {
                                        shareAsReelLayout.setVisibility(View.VISIBLE);
                                        share_reel_checkbox.setChecked(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getPostVideoAsReel());
                                    }
                                } else {
                                    collection_linear.setVisibility(View.GONE);
                                    collection_title.setVisibility(View.GONE);
                                    shareAsReelLayout.setVisibility(View.GONE);
                                    channel_info.setVisibility(View.VISIBLE);
                                    // A non-Graph instagram account has no collection picker, so
                                    // the saved collection selection is replaced by an empty list.
                                    Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setCollection_selected(new ArrayList<>());
                                }
                            } else {
                                Constants.shout_post_edit_product_array = CollectionHelper.updateTitbitCollection(index, Constants.shout_post_edit_product_array, Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel(),
                                        Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getAccount_handle_selected());
                                if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest")) {
                                    if (accountspinnerArray.get(pos).getApiType() != null && accountspinnerArray.get(pos).getApiType().contentEquals("v3")) {
                                        product_name_text.setVisibility(View.GONE);
                                        product_name.setVisibility(View.GONE);
                                        txt_title_remain.setVisibility(View.GONE);
                                    } else {
                                        product_name_text.setVisibility(View.VISIBLE);
                                        product_name.setVisibility(View.VISIBLE);
                                        txt_title_remain.setVisibility(View.VISIBLE);


                                        // Switching a pinterest account away from "v3" reveals the
                                        // title counter without any text change. The remaining
                                        // count is therefore computed here from the current title
                                        // length, with the same colour rule as the watcher.
                                        if (channelLimit != null) {
                                            txt_title_remain.setText("Remaining: "+ String.valueOf(channelLimit.getTitle() - product_name.getText().toString().length()));
                                            txt_title_remain.setTextColor( channelLimit.getTitle() >  product_name.getText().toString().length() ?getResources().getColor(R.color.req_black):getResources().getColor(R.color.error_red));
                                        }

                                    }
                                }
                            }
                            // The pickers are rebuilt for the new account id. The privacy section
                            // is not refreshed on this path because only the tiktok route through
                            // fetchTikTokDetails uses it.
                            updateCollectionLayout();
                            updateCategoryLayout();
                            updateTagLayout();
                            // When the image/link choice is on screen, the layout is re-applied
                            // from the new account's post-as-image flag. Twitter uses its own two
                            // layouts, and other channels use the facebook/tumblr ones.
                            if (shareAsLayout.getVisibility() == View.VISIBLE) {
                                if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contains("twitter")) {
                                    if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProductPostAsImage()) {
                                        setTwitterImageLayout(Constants.shout_post_edit_product_array.get(index).
                                                getShoutProductDetail().get(0).getImage_caption());
                                    } else {
                                        setTwitterLinkLayout(Constants.shout_post_edit_product_array.get(index).
                                                getShoutProductDetail().get(0).getProduct_promotionalLine());
                                    }
                                } else {
                                    if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProductPostAsImage()) {
                                        setFBImageLayout(Constants.shout_post_edit_product_array.get(index).
                                                getShoutProductDetail().get(0).getImage_caption());
                                    } else {
                                        setFBLinkLayout(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url());
                                    }
                                }

                            }
                            dismissProgressDialog();
                        }
                    }
                }
            }));
            if (accountspinnerArray.size() > 6) {
                ViewGroup.LayoutParams params = list.getLayoutParams();
                params.height = Utils.dpToPx(getActivity(), 250);
            }
            bottomSheet = new BottomSheet.Builder(getActivity()).setView(view).create();
            bottomSheet.show();
        } else {
            Toast.makeText(getActivity(), "No Account found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks the server for the creator's options before switching accounts. A zero error_code and
     * no error message commit the account and refresh the privacy section. An error message shows
     * a warning and keeps the old account. A non-zero error_code or a parse failure changes
     * nothing. An HTTP failure or network error refreshes privacy for the unchanged account.
     */
    private void fetchTikTokDetails(String profileChannelId, int pos) {
        showProgressDialog("Please wait");
        Retrofit sRetrofit = RetrofitInstance.getRetrofitInstance();
        Call<ResponseBody> feedCall = sRetrofit.create(SignInApi.class).getChannelCreatorInfo("tiktok", "1", myPreference.getAuthorisationToken(), profileChannelId);
        feedCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissProgressDialog();
                if (response.isSuccessful()) {
                    try {
                        // The body can be read only once, so it is turned into a String before
                        // logging and JSON parsing. A missing "response_data" or "error" object
                        // throws and ends up in the catch below, which only logs.
                        String finlresult = response.body().string();
                        Log.d("finlresult", "_" + finlresult);
                        JSONObject object = new JSONObject(finlresult);
                        if (object.getInt("error_code") == 0) {
                            JSONObject object1 = object.getJSONObject("response_data");
                            JSONObject error = object1.getJSONObject("error");
                            String error_msg = "";
                            if (error != null && error.length() > 0) {
                                if (error.optString("message", "") != null && error.optString("message", "").length() > 0) {
                                    error_msg = error.optString("message", "");
                                }
                            }
                            // The literal text "null" counts as no message, so only a real message
                            // blocks the switch.
                            if (error_msg.length() > 0 && !error_msg.contentEquals("null")) {
                                CustomDialogs.showWarningDialog(getActivity(), "TikTok: " + error_msg, getResources().getString(R.string.ok), false).show();
                            } else {
                                // optBoolean defaults to true, so any flag the response leaves out
                                // marks that option as disabled. updatePrivacySpinnerLayout then
                                // greys those boxes.
                                Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setComment_disabled(object1.optBoolean("comment_disabled", true));
                                Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setDuet_disabled(object1.optBoolean("duet_disabled", true));
                                Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setStitch_disabled(object1.optBoolean("stitch_disabled", true));

                                Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setAccount_handle_selected(accountspinnerArray.get(pos).getProfileChannelId());
                                Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setApi_type(accountspinnerArray.get(pos).getApiType());
                                Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setProductPostAsImage(accountspinnerArray.get(pos).getPostAsImage());
                                Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setPostVideoAsReel(accountspinnerArray.get(pos).getPostVideoAsReel());
                                account_text.setText(accountspinnerArray.get(pos).getAccountHandle());
                                accountIndex = pos;
                                updatePrivacySpinnerLayout();
                            }
                        }

                    } catch (Exception ex) {
                        Log.d("AppPosition", "Response FDail exmes_" + ex.getMessage());
                    }
                } else {
                    updatePrivacySpinnerLayout();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                dismissProgressDialog();
                updatePrivacySpinnerLayout();
            }
        });
    }

    /**
     * The board/section sheet is used whenever updateCollectionLayout built boardSectionArray,
     * that is for pinterest or multi-collection channels. Otherwise the flat list built there is
     * shown, titled from collection_title, for example "Select Your Page".
     */
    private void showCollectionLayout() {
        if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest") || Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getAllowMultipleCollectionPost()) {
            showBoardSectionLayout();
        } else {
            if (collectionspinnerArray != null && collectionspinnerArray.size() > 0) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_channel_collection, null);
                ListView list = (ListView) view.findViewById(R.id.collection_listView);
                Textview_Proximanova_Heading title = (Textview_Proximanova_Heading) view.findViewById(R.id.title);
                title.setText("Select " + collection_title.getText().toString());
                list.setAdapter(new ChannelCollectionAdapter(getActivity(), R.layout.view_collection_layout, collectionspinnerArray, collectionIndex, new TabShareInstantPage.OnCheckClickInterface() {
                    @Override
                    public void getCallBack(int pos) {

                        // Flat mode keeps exactly one collection: the saved list is replaced by a
                        // new list holding the picked name.
                        collectionIndex = pos;
                        Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setCollection_selected(new ArrayList<>());
                        Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().add(collectionspinnerArray.get(pos).toString());
                        collection_text.setText(collectionspinnerArray.get(collectionIndex));
                        if (bottomSheet != null) {
                            bottomSheet.dismiss();
                        }
                    }
                }));
                if (collectionspinnerArray.size() > 6) {
                    ViewGroup.LayoutParams params = list.getLayoutParams();
                    params.height = Utils.dpToPx(getActivity(), 250);
                }
                bottomSheet = new BottomSheet.Builder(getActivity()).setView(view).create();
                bottomSheet.show();
            } else {
                Toast.makeText(getActivity(), "No " + collection_title.getText().toString() + " found", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The sheet has two callbacks: one for tapping a board row and one for tapping a section row.
     * In multi mode both toggle selections and redraw the adapter with the sheet left open. In
     * single mode both replace the saved lists with one choice and close the sheet.
     */
    private void showBoardSectionLayout() {
        if (boardSectionArray != null && boardSectionArray.size() > 0) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_board_section_layout, null);
            ImageView cancel = (ImageView) view.findViewById(R.id.cancelIcon);
            RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.collection_recycler);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            cancel.setVisibility(View.VISIBLE);
            Textview_Proximanova_Heading titleTv = (Textview_Proximanova_Heading) view.findViewById(R.id.title);
            titleTv.setText("Select " + collection_title.getText().toString());
            colctnAdapter = new CollectionBoardAdapter(getActivity(), boardSectionArray, new DashboardDialogActivity.OnImageClickInterface() {
                @Override
                public void getCallBack(int imageindex) {
                    if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getAllowMultipleCollectionPost()) {
                        // A second tap on a selected board removes it. For pinterest, the first
                        // index holding the board name is removed from both parallel lists, so the
                        // board and its paired section leave together. Other channels keep no
                        // pairs and remove the name only.
                        if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().contains(boardSectionArray.get(imageindex).getBoardName()) && boardSectionArray.get(imageindex).getSelected()) {
                            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest")) {
                                int indx = Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().indexOf(boardSectionArray.get(imageindex).getBoardName());
                                Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().remove(indx);
                                Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().remove(indx);
                            } else {
                                Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().remove(boardSectionArray.get(imageindex).getBoardName());
                            }
                            boardSectionArray.get(imageindex).setSelected(false);
                        } else {
                            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest")) {
                                // Selecting a pinterest board first removes every pair for that
                                // board, board-level or section-level. It then clears the board's
                                // section flags and appends the board with "None". With
                                // ["A","B","A"] and ["s1","None","s2"], tapping A leaves ["B","A"]
                                // and ["None","None"].
                                if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().contains(boardSectionArray.get(imageindex).getBoardName())) {
                                    int indx = 0;
                                    boolean found = false;
                                    do {
                                        found = false;
                                        if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().contains(boardSectionArray.get(imageindex).getBoardName())) {
                                            for (indx = 0; indx < Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().size(); indx++) {
                                                if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().get(indx).contentEquals(boardSectionArray.get(imageindex).getBoardName())) {
                                                    found = true;
                                                    break;
                                                }
                                            }
                                        }
                                        if (found) {
                                            Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().remove(indx);
                                            Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().remove(indx);
                                        }
                                    } while (found);
                                }
                                for (int k = 0; k < boardSectionArray.get(imageindex).getSection_detail().size(); k++) {
                                    boardSectionArray.get(imageindex).getSection_detail().get(k).setSelected(false);
                                }
                                Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().add(boardSectionArray.get(imageindex).getBoardName());
                                Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().add("None");
                            } else {
                                Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().add(boardSectionArray.get(imageindex).getBoardName());
                            }
                            boardSectionArray.get(imageindex).setSelected(true);
                        }
                        colctnAdapter.setFeedResponse(boardSectionArray);
                    } else {
                        // Single mode: all flags are cleared and both lists are replaced by this
                        // board paired with "None". The board name becomes the label and the sheet
                        // closes.
                        resetAllBoardCollection();
                        Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setCollection_selected(new ArrayList<>());
                        Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().add(boardSectionArray.get(imageindex).getBoardName());
                        Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setCategory_selected(new ArrayList<>());
                        Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().add("None");
                        collection_text.setText(boardSectionArray.get(imageindex).getBoardName());
                        boardSectionArray.get(imageindex).setSelected(true);
                        if (bottomSheet != null) {
                            bottomSheet.dismiss();
                        }
                    }
                }
            }, new StandardPromotionActivity.OnPromotionClickInterface() {
                @Override
                public void getCallBack(int imageindex, int promotionIndex) {
                    if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getAllowMultipleCollectionPost()) {
                        // Unselecting a section needs both checks. The name must be in
                        // getCategory_selected() and the row must be marked selected. The removal
                        // takes the entry holding this board and section name from both parallel
                        // lists.
                        if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().contains(boardSectionArray.get(imageindex).getSection_detail().get(promotionIndex).getSectionName()) && boardSectionArray.get(imageindex).getSection_detail().get(promotionIndex).getSelected()) {
                            // indexOf gives a first guess by section name alone. The loop then
                            // looks for the pair with both the same section and the same board,
                            // since two boards can hold sections with equal names.
                            int indx = Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().indexOf(boardSectionArray.get(imageindex).getSection_detail().get(promotionIndex).getSectionName());
                            for (int i = 0; i < Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().size(); i++) {
                                if (boardSectionArray.get(imageindex).getSection_detail().get(promotionIndex).getSectionName().equals(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().get(i)) &&
                                        boardSectionArray.get(imageindex).getBoardName().equals(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().get(i))) {
                                    indx = i;
                                    break;
                                }
                            }
                            Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().remove(indx);
                            Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().remove(indx);
                            boardSectionArray.get(imageindex).getSection_detail().get(promotionIndex).setSelected(false);
                        } else {
                            // Selecting a section removes only this board's board-level pairs,
                            // those with "None" as section, one at a time until none remain. Other
                            // sections of the same board stay, so several sections of one board
                            // can be chosen. The board flag is cleared and the new board/section
                            // pair is appended.
                            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().contains(boardSectionArray.get(imageindex).getBoardName())) {
                                int indx = 0;
                                boolean found = false;
                                do {
                                    found = false;
                                    if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().contains(boardSectionArray.get(imageindex).getBoardName()) && Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().contains("None")) {
                                        for (indx = 0; indx < Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().size(); indx++) {
                                            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().get(indx).contentEquals(boardSectionArray.get(imageindex).getBoardName()) && Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().get(indx).contentEquals("None")) {
                                                found = true;
                                                break;
                                            }
                                        }
                                    }
                                    if (found) {
                                        Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().remove(indx);
                                        Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().remove(indx);
                                    }
                                } while (found);
                            }
                            boardSectionArray.get(imageindex).setSelected(false);
                            Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().add(boardSectionArray.get(imageindex).getBoardName());
                            Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().add(boardSectionArray.get(imageindex).getSection_detail().get(promotionIndex).getSectionName());

                            boardSectionArray.get(imageindex).getSection_detail().get(promotionIndex).setSelected(true);
                        }
                        colctnAdapter.setFeedResponse(boardSectionArray);
                    } else {
                        // Single mode with a section: the lists hold just this board and section,
                        // and the label shows the section name alone.
                        resetAllBoardCollection();
                        Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setCollection_selected(new ArrayList<>());
                        Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().add(boardSectionArray.get(imageindex).getBoardName());
                        Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setCategory_selected(new ArrayList<>());
                        Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().add(boardSectionArray.get(imageindex).getSection_detail().get(promotionIndex).getSectionName());
                        collection_text.setText(boardSectionArray.get(imageindex).getSection_detail().get(promotionIndex).getSectionName());
                        boardSectionArray.get(imageindex).getSection_detail().get(promotionIndex).setSelected(true);
                        if (bottomSheet != null) {
                            bottomSheet.dismiss();
                        }
                    }
                }
            });
            mRecyclerView.setAdapter(colctnAdapter);
            // More than six boards fixes the list at 300 dp. Section rows inside a board do not
            // count toward this.
            if (boardSectionArray.size() > 6) {
                ViewGroup.LayoutParams params = mRecyclerView.getLayoutParams();
                params.height = Utils.dpToPx(getActivity(), 300);
            }
            // Despite its name, this is true when multiple collections are not allowed. In multi
            // mode the sheet cannot be cancelled from outside and closes only through the cancel
            // icon, which refreshes the label first.
            boolean allowMultiple = !Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getAllowMultipleCollectionPost();
            bottomSheet = new BottomSheet.Builder(getActivity()).setView(view).setCancelable(allowMultiple).create();
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateCollectionText();

                    if (bottomSheet != null) {
                        bottomSheet.dismiss();
                    }
                }
            });

            bottomSheet.show();
        } else {
            Toast.makeText(getActivity(), "No " + collection_title.getText().toString() + " found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the label from the row flags: each selected board and each selected section adds one
     * item. Up to three items are listed with commas, and from four on only the count is shown.
     * For example board A with sections s1 and s2 of B gives "A, s1, s2", and one more gives "4
     * selected". boardSectionArray must be non-null.
     */
    private void updateCollectionText() {
        int selected = 0;
        String selectedText = "";
        for (int k = 0; k < boardSectionArray.size(); k++) {
            if (boardSectionArray.get(k).getSelected()) {
                selected++;
                if (selectedText.length() > 0) {
                    selectedText += ", " + boardSectionArray.get(k).getBoardName();
                } else {
                    selectedText = boardSectionArray.get(k).getBoardName();
                }
            }
            for (int l = 0; l < boardSectionArray.get(k).getSection_detail().size(); l++) {
                if (boardSectionArray.get(k).getSection_detail().get(l).getSelected()) {
                    selected++;
                    if (selectedText.length() > 0) {
                        selectedText += ", " + boardSectionArray.get(k).getSection_detail().get(l).getSectionName();
                    } else {
                        selectedText = boardSectionArray.get(k).getSection_detail().get(l).getSectionName();
                    }
                }
            }
        }
        if (selected > 3) {
            collection_text.setText("" + selected + " selected");
        } else {
            collection_text.setText(selectedText);
        }
    }

    /**
     * Clears only the row flags. Callers replace the saved collection and section lists themselves
     * right after.
     */
    private void resetAllBoardCollection() {
        for (int k = 0; k < boardSectionArray.size(); k++) {
            boardSectionArray.get(k).setSelected(false);
            for (int l = 0; l < boardSectionArray.get(k).getSection_detail().size(); l++) {
                boardSectionArray.get(k).getSection_detail().get(l).setSelected(false);
            }
        }

    }

    /**
     * A single choice: picking replaces getCategory_selected() with a new list holding just that
     * name, then closes the sheet. For pinterest that list holds section names, and the category
     * row is never shown there.
     */
    private void showCategoryLayout() {

        if (categoryspinnerArray != null && categoryspinnerArray.size() > 0) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_channel_collection, null);
            ListView list = (ListView) view.findViewById(R.id.collection_listView);
            Textview_Proximanova_Heading title = (Textview_Proximanova_Heading) view.findViewById(R.id.title);
            title.setText("Select " + category_title.getText().toString());
            list.setAdapter(new ChannelCollectionAdapter(getActivity(), R.layout.view_collection_layout, categoryspinnerArray, categoryIndex, new TabShareInstantPage.OnCheckClickInterface() {
                @Override
                public void getCallBack(int pos) {
                    categoryIndex = pos;
                    Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setCategory_selected(new ArrayList<>());
                    Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().add(categoryspinnerArray.get(pos).toString());
                    category_text.setText(categoryspinnerArray.get(categoryIndex));
                    if (bottomSheet != null) {
                        bottomSheet.dismiss();
                    }
                }
            }));
            if (categoryspinnerArray.size() > 6) {
                ViewGroup.LayoutParams params = list.getLayoutParams();
                params.height = Utils.dpToPx(getActivity(), 250);
            }
            bottomSheet = new BottomSheet.Builder(getActivity()).setView(view).create();
            bottomSheet.show();
        } else {
            Toast.makeText(getActivity(), "No " + category_title.getText().toString() + " found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Like the category picker but for tags: the saved tag list becomes a one-item list with the
     * picked name.
     */
    private void showTagLayout() {
        if (tagspinnerArray != null && tagspinnerArray.size() > 0) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_channel_collection, null);
            ListView list = (ListView) view.findViewById(R.id.collection_listView);
            Textview_Proximanova_Heading title = (Textview_Proximanova_Heading) view.findViewById(R.id.title);
            title.setText("Select " + tag_title.getText().toString());
            list.setAdapter(new ChannelCollectionAdapter(getActivity(), R.layout.view_collection_layout, tagspinnerArray, tagIndex, new TabShareInstantPage.OnCheckClickInterface() {
                @Override
                public void getCallBack(int pos) {
                    tagIndex = pos;
                    Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setTag_selected(new ArrayList<>());

                    Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getTag_selected().add(tagspinnerArray.get(pos).toString());
                    tag_text.setText(tagspinnerArray.get(tagIndex));
                    if (bottomSheet != null) {
                        bottomSheet.dismiss();
                    }
                }
            }));
            if (tagspinnerArray.size() > 6) {
                ViewGroup.LayoutParams params = list.getLayoutParams();
                params.height = Utils.dpToPx(getActivity(), 250);
            }
            bottomSheet = new BottomSheet.Builder(getActivity()).setView(view).create();
            bottomSheet.show();
        } else {
            Toast.makeText(getActivity(), "No " + tag_title.getText().toString() + " found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves the picked label string as the privacy level. The trailing single-space entry can be
     * picked too, and it is stored as " ".
     */
    private void showPrivacySpinnerLayout() {
        if (privacySpinnerArray != null && privacySpinnerArray.size() > 0) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_channel_collection, null);
            ListView list = (ListView) view.findViewById(R.id.collection_listView);
            Textview_Proximanova_Heading title = (Textview_Proximanova_Heading) view.findViewById(R.id.title);
            title.setText("Select " + privacy_spinner_title.getText().toString());
            list.setAdapter(new ChannelCollectionAdapter(getActivity(), R.layout.view_collection_layout, privacySpinnerArray, privacyIndex, new TabShareInstantPage.OnCheckClickInterface() {
                @Override
                public void getCallBack(int pos) {
                    privacyIndex = pos;
                    Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setSelected_privacy_level(privacySpinnerArray.get(pos).toString());
                    privacy_spinner_text.setText(privacySpinnerArray.get(privacyIndex));
                    if (bottomSheet != null) {
                        bottomSheet.dismiss();
                    }
                }
            }));
            if (privacySpinnerArray.size() > 6) {
                ViewGroup.LayoutParams params = list.getLayoutParams();
                params.height = Utils.dpToPx(getActivity(), 250);
            }
            bottomSheet = new BottomSheet.Builder(getActivity()).setView(view).create();
            bottomSheet.show();
        } else {
            Toast.makeText(getActivity(), "No " + privacy_spinner_title.getText().toString() + " found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reuses the dialog_instagram layout as a plain info dialog: its copy text, checkbox and
     * progress area are hidden before it is shown, and tapping outside closes it.
     */
    private void showInstaInfoDialog() {
        // custom dialog
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_instagram);
        dialog.setCancelable(true);
        final TextView copyText = (TextView) dialog.findViewById(R.id.copyText);
        copyText.setVisibility(View.GONE);
        final CheckBox select_image3 = (CheckBox) dialog.findViewById(R.id.select_image3);
        select_image3.setVisibility(View.GONE);
        RelativeLayout progress = (RelativeLayout) dialog.findViewById(R.id.progress);
        progress.setVisibility(View.GONE);
        dialog.show();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        v.getId();
    }

    /**
     * Only one dialog is kept: any one showing is dismissed before a new one is created.
     * Exceptions while showing are printed and swallowed, so the caller goes on with the account
     * change or the network request either way.
     */
    private void showProgressDialog(final String message) {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = new CustomProgressDialog(getActivity());
            progressDialog.setMessage(message);
            progressDialog.setCancelable(true);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses only a dialog that is showing. A null field or one already dismissed is skipped,
     * and errors are printed, not thrown, so network callbacks can call this safely at any time.
     */
    private void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
