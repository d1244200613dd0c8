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
import com.evnelio.model.PostAccountHandle;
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

public class PlannerShoutParentFragment extends Fragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, View.OnFocusChangeListener {
    /**
     * LengthFilter that setCharLimit last put on the hashtag field; null means this class has none
     * installed, which lets removeFilter skip the reset when there is nothing to remove.
     */
    private  InputFilter filter;
    MultiAutoCompleteTextView promotional_line, imageCaption;
    MultiAutoCompleteTextView product_name, product_hashtag;
    Textview_Proximanova_Content product_name_text, product_hashtag_text, privacy_spinner_title, privacy_spinner_text;
    CheckBox schedule_checkbox, share_reel_checkbox, checkBoxComment, checkBoxDuet, checkBoxStitch, checkboxContentDisclose, checkboxSelfBrand, checkboxOtherBrand;
    Textview_Proximanova_Content scheduleText, url_text, product_promotion_text;
    EditText urlEditText;
    LinearLayout urlLinear, tiktokOptionsLayout, privacy_spinner_layout, contentDisclosureLayout, contentDisclosureOptions, imageCaptionLayout, promotional_linear;
    RelativeLayout scheduleLayout;
    Textview_Proximanova_Heading channelHeading;
    ImageView channel_info;
    Textview_Proximanova_Content collection_title, category_title, tag_title, instaapp_install;
    private RadioButton imageRadioButton, linkRadioButton;
    LinearLayout shareAsLayout, shareAsReelLayout, account_layout, repeat_linear, more_time_linear, collection_linear, category_linear, tag_layout;
    Textview_Proximanova_Content account_text, repeat_text, more_time_text, collection_text, category_text, tag_text, txt_title_remain, txt_promotion_remain;
    /**
     * Copies of the entry's account handles, built in onCreateView; a position in this list is
     * what accountIndex and the account picker callback refer to.
     */
    List<PostAccountHandle> accountspinnerArray;
    List<String> repeatspinnerArray;
    List<String> moretimespinnerArray;
    List<String> collectionspinnerArray;
    List<String> categoryspinnerArray;
    List<String> tagspinnerArray;
    List<String> privacySpinnerArray;
    /**
     * Board tree with nested sections for board-style collection pickers; its selected flags
     * mirror the paired collection_selected and category_selected lists of the detail and feed
     * updateCollectionText.
     */
    List<BoardSectionModel> boardSectionArray;
    /**
     * Positions of the current choice in the matching picker lists; the update* methods set them
     * to -1 when the stored choice is not in the list, and the pickers receive them as the
     * preselected row.
     */
    private int accountIndex = 0;
    private int collectionIndex = 0;
    private int categoryIndex = 0;
    private int tagIndex = 0;
    private int privacyIndex = 0;
    /**
     * Holds only the most recently built sheet; each show* method overwrites it, so every dismiss
     * call closes whichever sheet was opened last.
     */
    BottomSheet bottomSheet;
    protected CustomProgressDialog progressDialog;
    CollectionBoardAdapter colctnAdapter;
    private Typeface typefaceEup;
    private MyPreference myPreference;
    /**
     * Position of the edited entry in Constants.shout_post_edit_product_array, read once from the
     * fragment arguments.
     */
    int index; String code;
    /**
     * Per-channel text limits parsed from stored JSON; stays null when nothing is stored, and the
     * remaining-count labels are then not updated.
     */
    Limit channelLimit;
    /**
     * Builds the whole form. Steps must keep this order: views are bound, listeners registered,
     * optional rows hidden, channel blocks reopen rows, saved text is reloaded, and only then do
     * the update* methods run, because they test row visibility and the selected account handle
     * set up earlier.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shout_parent, container, false);
        Bundle bundle = getArguments();
        // The fragment requires arguments; "section_number" picks the entry that every later read
        // and write in this class uses.
        index = bundle.getInt("section_number");
        code = bundle.getString("sectionm_code");
        myPreference = new MyPreference(getActivity());
        setInitializeVariable(view);
        Utils.editHashTag(promotional_line);
        Utils.editHashTag(imageCaption);
        Utils.editHashToken(imageCaption);
        Utils.editHashToken(promotional_line);
        Utils.editHashTag(product_hashtag);
        Utils.editHashTag(product_name);
        Utils.editHashToken(product_hashtag);
        Utils.editHashToken(product_name);
        setTypeface();
        setListeners();
        // One adapter over the stored "suggestions_array" serves all autocomplete fields; a
        // threshold of 1 makes suggestions appear after the first typed character.
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, Utils.loadArray("suggestions_array", getActivity()));
        promotional_line.setAdapter(adapter);
        promotional_line.setThreshold(1);
        imageCaption.setAdapter(adapter);
        imageCaption.setThreshold(1);
        product_name.setAdapter(adapter);
        product_name.setThreshold(1);
        imageRadioButton.setText("Image");
        // All reads of the shared list in view setup sit inside this block, so an index past the
        // list or an empty detail list ends in sendToHome rather than a half-built form.
        try {
            // Start with every optional row hidden; the channel blocks below reopen only what
            // their channel uses, and a later block can override what an earlier one set.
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
            scheduleLayout.setVisibility(View.GONE);
            txt_title_remain.setVisibility(View.GONE); txt_promotion_remain.setVisibility(View.GONE);
            SpannableString promoSpan = new SpannableString("Promotional Text ( include #hashtags for better tagging)");
            // The span covers characters 0 to 16, exactly the words "Promotional Text", so the
            // label is dark and the bracketed hint keeps the default colour.
            promoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 16, 0);
            product_promotion_text.setText(promoSpan, TextView.BufferType.SPANNABLE);
            // The key is the channel string plus "_sharing_limit"; for channel "twitter" the
            // lookup key is "twitter_sharing_limit". A null or empty result leaves channelLimit
            // null.
            String savedJsonString = Utils.getStoredString(getActivity(), (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel()+"_sharing_limit"));
            if(savedJsonString!=null&&savedJsonString.length()>0) {
                Gson gson = new Gson();
                channelLimit = gson.fromJson(savedJsonString, Limit.class);
            }
            // contains() matches any channel string holding "instagram". Accounts whose api type
            // is "Instagram Graph API" keep the collection row relabelled and may show the reel
            // option; other instagram accounts lose the collection row and show the info icon
            // instead.
            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contains("instagram")) {
                url_text.setVisibility(View.GONE);
                urlLinear.setVisibility(View.GONE);
                product_hashtag_text.setVisibility(View.GONE);
                product_hashtag.setVisibility(View.GONE);
                product_name_text.setVisibility(View.GONE);
                product_name.setVisibility(View.GONE);
                if(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getApi_type().contentEquals("Instagram Graph API")) {
                    collection_title.setText("Your Instagram Account");
                    channel_info.setVisibility(View.GONE);
                    if(ShoutOutActivity.videoShout) {
                        shareAsReelLayout.setVisibility(View.VISIBLE);
                        // The checkbox already has its listener, so this setChecked also runs the
                        // checkBox4 case when the state changes, writing the same reel flag back.
                        share_reel_checkbox.setChecked(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getPostVideoAsReel());
                    }
                }else{
                    collection_title.setVisibility(View.GONE);
                    collection_linear.setVisibility(View.GONE);
                    channel_info.setVisibility(View.VISIBLE);
                }
                // A connected instagram account forces product_toPost true here, before the
                // disable block further down tests it, so the instagram form stays editable.
                if (myPreference.getisInstagramConnected()) {
                    Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setProduct_toPost(true);
                    product_promotion_text.setVisibility(View.VISIBLE); promotional_line.setVisibility(View.VISIBLE); txt_promotion_remain.setVisibility(View.VISIBLE);
                    schedule_checkbox.setEnabled(true);
                    scheduleText.setEnabled(true);
                    if(channel_info.getVisibility() == View.VISIBLE) {
                        channel_info.setEnabled(true);
                    }
                }
            }
            // facebook_page must match exactly. The stored post-as-image flag picks image or link
            // mode first, then the "fb_share_as_shoutout" setting decides whether the user may
            // switch between them.
            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contentEquals("facebook_page")) {
                product_hashtag_text.setVisibility(View.GONE);product_hashtag.setVisibility(View.GONE);
                product_name_text.setVisibility(View.GONE); product_name.setVisibility(View.GONE);
                collection_title.setText("Your Page");
                SpannableString ss1 = new SpannableString("Promotional Text ( include #hashtags for better tagging)");
                ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 16, 0);
                product_promotion_text.setText(ss1, TextView.BufferType.SPANNABLE);
                if(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProductPostAsImage()){
                    url_text.setVisibility(View.GONE);
                    urlLinear.setVisibility(View.GONE);
                    // setListeners already ran, so this setChecked is seen by onCheckedChanged;
                    // only the radio0 case is handled there, so the image button reacts through
                    // the link button becoming unchecked.
                    imageRadioButton.setChecked(true);
                }else{
                    promotional_linear.setVisibility(View.VISIBLE);
                    url_text.setVisibility(View.VISIBLE);
                    urlLinear.setVisibility(View.VISIBLE);
                    urlEditText.setVisibility(View.VISIBLE);
                    // Checking the link button here runs the radio0 branch of onCheckedChanged
                    // when its state changes, which stores productPostAsImage false and rebuilds
                    // the link layout.
                    linkRadioButton.setChecked(true);
                    if(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url()!=null&&
                            Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url().length()>0) {
                        urlEditText.setText(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url());
                    }else {
                        // With no saved URL the hint shows the stored shop URL up to its first
                        // '?', so "shop/item?ref=1" becomes the hint "shop/item"; a missing value,
                        // an empty one or the literal text "null" leaves the hint untouched.
                        String shop_name = myPreference.getshopURL();
                        if (shop_name != null && shop_name.length() > 0 && !shop_name.contentEquals("null")) {
                            String[] ss = shop_name.split("\\?");
                            urlEditText.setHint(ss[0]);
                        }
                    }
                }
                String shareAsShoutout = Utils.getStoredString(getActivity(), "fb_share_as_shoutout");
                // "both" shows the image/link radio and follows the saved flag; "link" forces link
                // mode; any other value forces image mode with no radio shown.
                if(shareAsShoutout.contentEquals("both")){
                    shareAsLayout.setVisibility(View.VISIBLE);
                    if(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProductPostAsImage()){
                        setFBImageLayout(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getImage_caption());
                    }else{
                        setFBLinkLayout(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url());
                    }
                }else if(shareAsShoutout.contentEquals("link")){
                    setFBLinkLayout(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url());
                }else{
                    setFBImageLayout(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getImage_caption());
                }
                // When the stored shop status equals 2 the URL input and its label are hidden,
                // whatever mode was chosen above.
                if (myPreference.getshopStatus() == 2) {
                    urlEditText.setVisibility(View.GONE);
                    url_text.setVisibility(View.GONE);
                }
            }
            // Twitter link mode edits the promotional line rather than a URL, so the setTwitter*
            // layouts receive the promotional text or image caption instead of the shop URL.
            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contains("twitter")) {
                SpannableString ss1 = new SpannableString("Promotional Tweet ( include #hashtags for better tagging)");
                // 17 characters covers "Promotional Tweet", one longer than the generic label
                // because "Tweet" has five letters.
                ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 17, 0);
                product_promotion_text.setText(ss1, TextView.BufferType.SPANNABLE);
                collection_title.setVisibility(View.GONE);
                collection_linear.setVisibility(View.GONE);
                url_text.setVisibility(View.GONE);
                urlLinear.setVisibility(View.GONE);
                product_hashtag_text.setVisibility(View.GONE);
                product_hashtag.setVisibility(View.GONE);
                product_name_text.setVisibility(View.GONE);
                product_name.setVisibility(View.GONE);
                String shareAsShoutout = Utils.getStoredString(getActivity(), "twitter_share_as_shoutout");
                if(shareAsShoutout.contentEquals("both")){
                    shareAsLayout.setVisibility(View.VISIBLE);
                    if(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProductPostAsImage()){
                        setTwitterImageLayout(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getImage_caption());
                    }else{
                        setTwitterLinkLayout(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_promotionalLine());
                    }
                }else if(shareAsShoutout.contentEquals("link")){
                    setTwitterLinkLayout(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_promotionalLine());
                }else{
                    setTwitterImageLayout(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getImage_caption());
                }
            }
            // Pinterest shows a caption, a title and a URL; the two spans darken just "Caption"
            // (7) and "Title" (5). Accounts with api type "v3" lose the title field and its
            // counter.
            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest")) {
                SpannableString ss1 = new SpannableString("Caption (say something to promote your product, #hashtags for better tagging)");
                SpannableString ss2 = new SpannableString("Title (edit if you want to add more meaningful info)");
                ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 7, 0);
                ss2.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 5, 0);
                product_promotion_text.setText(ss1, TextView.BufferType.SPANNABLE); product_name_text.setText(ss2, TextView.BufferType.SPANNABLE);
                collection_title.setText("Board / Section");
                url_text.setVisibility(View.VISIBLE); urlLinear.setVisibility(View.VISIBLE); urlEditText.setVisibility(View.VISIBLE); product_hashtag_text.setVisibility(View.GONE); product_hashtag.setVisibility(View.GONE);
                txt_title_remain.setVisibility(View.VISIBLE); txt_promotion_remain.setVisibility(View.VISIBLE);
                if(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url()!=null&&
                        Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url().length()>0) {
                    urlEditText.setText(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url());
                }else {
                    String shop_name = myPreference.getshopURL();
                    if (shop_name != null && shop_name.length() > 0 && !shop_name.contentEquals("null")) {
                        String[] ss = shop_name.split("\\?");
                        urlEditText.setHint(ss[0]);
                    }
                }
                if(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getApi_type().contentEquals("v3")){
                    product_name_text.setVisibility(View.GONE); product_name.setVisibility(View.GONE);
                    txt_title_remain.setVisibility(View.GONE);
                }
            }
            // YouTube reuses the promotional field as the description and the hashtag field for
            // tags, and turns on the category and tag pickers that updateCategoryLayout and
            // updateTagLayout fill later.
            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contentEquals("youtube")) {
                SpannableString ss1 = new SpannableString("Description");
                ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 11, 0);
                product_promotion_text.setText(ss1, TextView.BufferType.SPANNABLE);
                collection_title.setText("Channel");
                category_title.setVisibility(View.VISIBLE); tag_title.setVisibility(View.VISIBLE);
                category_linear.setVisibility(View.VISIBLE); tag_layout.setVisibility(View.VISIBLE);
                txt_title_remain.setVisibility(View.VISIBLE); txt_promotion_remain.setVisibility(View.VISIBLE);
                url_text.setVisibility(View.GONE); urlLinear.setVisibility(View.GONE);
                product_hashtag.setText(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProdct_hashtag());
                product_hashtag.setAdapter(adapter);
                product_hashtag.setThreshold(1);
            }
            // Tiktok keeps only the promotional text and its counter, plus the privacy picker and
            // comment, duet, stitch and disclosure options filled by updatePrivacySpinnerLayout.
            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contains("tiktok")) {
                url_text.setVisibility(View.GONE); urlLinear.setVisibility(View.GONE);
                product_hashtag_text.setVisibility(View.GONE); product_hashtag.setVisibility(View.GONE);
                product_name_text.setVisibility(View.GONE); product_name.setVisibility(View.GONE);
                collection_title.setVisibility(View.GONE); collection_linear.setVisibility(View.GONE); channel_info.setVisibility(View.GONE);
                product_promotion_text.setVisibility(View.VISIBLE); promotional_line.setVisibility(View.VISIBLE); txt_promotion_remain.setVisibility(View.VISIBLE);
                tiktokOptionsLayout.setVisibility(View.VISIBLE); contentDisclosureLayout.setVisibility(View.VISIBLE);privacy_spinner_title.setVisibility(View.VISIBLE); privacy_spinner_layout.setVisibility(View.VISIBLE);
            }
            // Tumblr shows title, hashtags and URL. Video shouts go straight to the image layout
            // with no radio, while photo shouts follow the "tumblr_share_as_shoutout" setting the
            // same way facebook_page does.
            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contentEquals("tumblr")) {
                collection_title.setText("Blog"); url_text.setVisibility(View.VISIBLE); urlLinear.setVisibility(View.VISIBLE); urlEditText.setVisibility(View.VISIBLE);
                product_hashtag_text.setVisibility(View.VISIBLE); product_hashtag.setVisibility(View.VISIBLE);
                product_name_text.setVisibility(View.VISIBLE); product_name.setVisibility(View.VISIBLE);
                product_hashtag.setText(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProdct_hashtag());
                product_hashtag.setAdapter(adapter);
                product_hashtag.setThreshold(1);
                imageRadioButton.setText("Photo");
                if(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url()!=null&&
                        Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url().length()>0) {
                    urlEditText.setText(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url());
                }else {
                    String shop_name = myPreference.getshopURL();
                    if (shop_name != null && shop_name.length() > 0 && !shop_name.contentEquals("null")) {
                        String[] ss = shop_name.split("\\?");
                        urlEditText.setHint(ss[0]);
                    }
                }
                if(ShoutOutActivity.videoShout){
                    shareAsLayout.setVisibility(View.GONE);
                    setFBImageLayout(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getImage_caption());
                }else{
                    String shareAsShoutout = Utils.getStoredString(getActivity(), "tumblr_share_as_shoutout");
                    if(shareAsShoutout.contentEquals("both")){
                        shareAsLayout.setVisibility(View.VISIBLE);
                        if(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProductPostAsImage()){
                            setFBImageLayout(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getImage_caption());
                        }else{
                            setFBLinkLayout(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url());
                        }
                    }else if(shareAsShoutout.contentEquals("link")){
                        setFBLinkLayout(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url());
                    }else{
                        setFBImageLayout(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getImage_caption());
                    }
                }
            }
            // Rolling posts show repeat count and interval. The interval is kept in seconds and
            // shown in whole hours by integer division, so 5400 seconds is shown as "1 hrs".
            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getShowRolling()) {
                repeat_linear.setVisibility(View.VISIBLE); more_time_linear.setVisibility(View.VISIBLE);
                repeat_text.setText("" + Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_repeat());
                int hrs = Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_moretime() / 3600;
                more_time_text.setText(hrs + " hrs");
            } else {
                repeat_linear.setVisibility(View.GONE); more_time_linear.setVisibility(View.GONE);
            }
            channelHeading.setText(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getChannel_name());
            channelHeading.setPaintFlags(channelHeading.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            // Each keystroke writes the promotional line into the detail. The counter shows limit
            // minus length, so a limit of 280 with 300 characters reads "Remaining: -20"; the
            // colour check is strict, so exactly reaching the limit already turns it red.
            promotional_line.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setProduct_promotionalLine(s.toString());
                    if(txt_promotion_remain.getVisibility() == View.VISIBLE && channelLimit != null) {
                        txt_promotion_remain.setText("Remaining: "+String.valueOf(channelLimit.getPromotionalText() - s.length()));
                        txt_promotion_remain.setTextColor(channelLimit.getPromotionalText() > s.length() ? getResources().getColor(R.color.req_black) : getResources().getColor(R.color.error_red));
                    }
                }

                public void afterTextChanged(Editable s) {
                }
            });
            imageCaption.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setImage_caption(s.toString());
                    // For twitter the caption first goes through
                    // Utils.extractAndReplaceUrlsFromString with a fixed replacement string, so
                    // the counter measures the text after that substitution rather than the raw
                    // links.
                    if(txt_promotion_remain.getVisibility() == View.VISIBLE && channelLimit != null) {
                        String text = s+"";
                        if(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contains("twitter")){
                            text= Utils.extractAndReplaceUrlsFromString(text, "https://www.promoapp.example/a");
                        }
                        txt_promotion_remain.setText("Remaining: "+String.valueOf(channelLimit.getPromotionalText() - text.length()));
                        txt_promotion_remain.setTextColor(channelLimit.getPromotionalText() > text.length() ? getResources().getColor(R.color.req_black) : getResources().getColor(R.color.error_red));
                    }
                }

                public void afterTextChanged(Editable s) {
                }
            });
            // Same pattern for the title field, counted against the title limit and shown in
            // txt_title_remain.
            product_name.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setProduct_name(s.toString());
                    if(txt_title_remain.getVisibility() == View.VISIBLE && channelLimit != null) {
                        txt_title_remain.setText("Remaining: "+String.valueOf(channelLimit.getTitle() - s.length()));
                        txt_title_remain.setTextColor(channelLimit.getTitle() > s.length() ? getResources().getColor(R.color.req_black) : getResources().getColor(R.color.error_red));
                    }
                }

                public void afterTextChanged(Editable s) {
                }
            });
            // The watchers above are already attached, so these setText calls also run them: the
            // stored value is written back unchanged and the remaining counters get their first
            // value.
            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_name() != null
                    && Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_name().length() > 0) {
                product_name.setText(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_name());
            }
            // Only visible text fields are reloaded, so a hidden field never rewrites its stored
            // text through its watcher here.
            if(promotional_line.getVisibility() == View.VISIBLE) {
                promotional_line.setText(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_promotionalLine());
            }
            if(imageCaptionLayout.getVisibility() == View.VISIBLE) {
                imageCaption.setText(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getImage_caption());
            }

            // Rebuild the account list from the entry and find the selected handle by
            // profileChannelId. With no match accountIndex stays 0 and account_text is not set;
            // with several matches the last one wins.
            accountspinnerArray = new ArrayList<>(); accountIndex = 0;
            for (int i = 0; i < Constants.shout_post_edit_product_array.get(index).getAccount_handles().size(); i++) {
                PostAccountHandle accountHandle = new PostAccountHandle();
                accountHandle.setAccountHandle(Constants.shout_post_edit_product_array.get(index).getAccount_handles().get(i).getAccountHandle());
                accountHandle.setProfileChannelId(Constants.shout_post_edit_product_array.get(index).getAccount_handles().get(i).getProfileChannelId());
                accountHandle.setApiType(Constants.shout_post_edit_product_array.get(index).getAccount_handles().get(i).getApiType());
                accountHandle.setPostAsImage(Constants.shout_post_edit_product_array.get(index).getAccount_handles().get(i).getPostAsImage());
                accountHandle.setPostVideoAsReel(Constants.shout_post_edit_product_array.get(index).getAccount_handles().get(i).getPostVideoAsReel());
                accountspinnerArray.add(accountHandle);
                if (Constants.shout_post_edit_product_array.get(index).getAccount_handles().get(i).getProfileChannelId().contentEquals(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getAccount_handle_selected())) {
                    accountIndex = i;
                    account_text.setText(accountspinnerArray.get(i).getAccountHandle());
                }
            }
            // These need the final row visibility and the selected account handle, so they must
            // run after all channel blocks and the account loop.
            updateCollectionLayout();
            updateCategoryLayout();
            updateTagLayout();
            updatePrivacySpinnerLayout();
            // A detail not marked for posting gets every input and picker disabled; channel_info
            // is only touched while it is visible.
            if(!Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_toPost()) {
                promotional_line.setEnabled(false); product_name.setEnabled(false); product_hashtag.setEnabled(false); urlEditText.setEnabled(false);
                schedule_checkbox.setEnabled(false); share_reel_checkbox.setEnabled(false);  checkBoxComment.setEnabled(false);
                checkBoxDuet.setEnabled(false); checkBoxStitch.setEnabled(false); account_layout.setEnabled(false); imageCaption.setEnabled(false);
                shareAsLayout.setEnabled(false); shareAsReelLayout.setEnabled(false); collection_linear.setEnabled(false); category_linear.setEnabled(false);
                tag_layout.setEnabled(false); privacy_spinner_layout.setEnabled(false); repeat_linear.setEnabled(false); more_time_linear.setEnabled(false);
                scheduleText.setEnabled(false); if(channel_info.getVisibility() == View.VISIBLE){channel_info.setEnabled(false);}
            }
            // Attached after the URL was filled above, so loading the saved URL or hint does not
            // write it back; only user edits reach setShop_url.
            urlEditText.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setShop_url(s.toString());
                }

                public void afterTextChanged(Editable s) {
                }
            });
            product_hashtag.addTextChangedListener(new TextWatcher() {
                // For tumblr, words are counted in the text before the edit. At the hashtag limit
                // plus one or more, a LengthFilter set one below the current length refuses
                // further insertions while deletions still pass; below that the filter is removed.
                // This relies on channelLimit having been loaded.
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    if(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contains("tumblr")) {
                        if (countWords(s.toString()) >= (channelLimit.getHashtags() + 1)) {
                            setCharLimit(product_hashtag, product_hashtag.getText().length() - 1);
                        } else {
                            removeFilter(product_hashtag);
                        }
                    }
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setProdct_hashtag(s.toString());
                }

                public void afterTextChanged(Editable s) {
                }
            });
        }catch(IndexOutOfBoundsException e){
            e.printStackTrace();
            // Restart at the splash screen when the shared entry or its first detail cannot be
            // reached.
            sendToHome();
        }
        return view;
    }
    /**
     * Refreshes the collection row for the current account, only while that row is visible.
     * Non-pinterest channels without multiple-collection posting use a flat list and the first
     * saved name; all others use the board/section tree.
     */
    private void updateCollectionLayout() {
        if (collection_linear.getVisibility() == View.VISIBLE) {
            if(!Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest")&&
                    !Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getAllowMultipleCollectionPost()) {
                collectionspinnerArray = CollectionArrayUtil.getCollectionArray(collectionspinnerArray, Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel(),
                        Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getAccount_handle_selected());
                List<String> collectionSelected = Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected();
                // A missing list, an empty selection or a name not in the list all give -1, which
                // blanks the label instead of picking a row.
                collectionIndex = collectionspinnerArray != null && collectionSelected != null && collectionSelected.size() > 0 ? collectionspinnerArray.indexOf(collectionSelected.get(0)) : -1;
                if (collectionIndex >= 0) {
                    collection_text.setText(collectionspinnerArray.get(collectionIndex));
                } else {
                    collection_text.setText("");
                }
            }else{
                // Rebuild the tree for the current channel and handle, then mark boards and
                // sections from the saved names; collectionIndex is reset to 0 because the tree
                // picker does not use it.
                boardSectionArray = new ArrayList<>();
                String collection_handles_selected = Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getAccount_handle_selected();
                boardSectionArray = CollectionArrayUtil.getBoardSectionArray(boardSectionArray, Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel(),
                        collection_handles_selected);
                collectionIndex = 0;
                if(boardSectionArray != null &&boardSectionArray.size()>0) {
                    for (int i=0; i< boardSectionArray.size();i++) {
                        if(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().contains(boardSectionArray.get(i).getBoardName())) {
                            List<String> category_selected = Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected();
                            // For pinterest, collection_selected[k] and category_selected[k] form
                            // pairs. Each pair naming this board either selects the board
                            // (category null, "None" or "No Section") or unselects the board and
                            // selects the first section with that name. With collections [Food,
                            // Food] and categories [None, Recipes], k=0 selects Food, then k=1
                            // unselects Food and selects Recipes.
                            if(category_selected!=null&&category_selected.size()>0&& Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest")) {
                                    for (int k = 0; k < Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().size(); k++) {
                                        if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().get(k).contentEquals(boardSectionArray.get(i).getBoardName())) {
                                            String category = Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().get(k);
                                            if(category==null||category.contentEquals("None")||category.contentEquals("No Section")){
                                                for (int m = 0; m < boardSectionArray.get(i).getSection_detail().size(); m++) {
                                                    boardSectionArray.get(i).getSection_detail().get(m).setSelected(false);
                                                }
                                                boardSectionArray.get(i).setSelected(true);
                                            }else {
                                                boardSectionArray.get(i).setSelected(false);
                                                for (int j = 0; j < boardSectionArray.get(i).getSection_detail().size(); j++) {
                                                    if (boardSectionArray.get(i).getSection_detail().get(j).getSectionName().contentEquals(category)) {
                                                        boardSectionArray.get(i).getSection_detail().get(j).setSelected(true);
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                            }else if(category_selected!=null&&category_selected.size()>0&&!category_selected.contains("No Section")&&!category_selected.contains("None")){
                                    for (int j = 0; j < boardSectionArray.get(i).getSection_detail().size(); j++) {
                                        if (category_selected.contains(boardSectionArray.get(i).getSection_detail().get(j).getSectionName())) {
                                            boardSectionArray.get(i).getSection_detail().get(j).setSelected(true);
                                        }
                                    }
                            } else {
                                // No usable categories means the board itself is the choice.
                                boardSectionArray.get(i).setSelected(true);
                            }
                        }
                    }
                    // Rebuild the label from the flags just set.
                    updateCollectionText();
                }else{
                    // An empty tree hides the collection row and its title, so
                    // showCollectionLayout cannot be reached for it.
                    collection_title.setVisibility(View.GONE); collection_linear.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Loads the category list for the current channel and handle and shows the first saved
     * category, or a blank label when it is not found.
     */
    private void updateCategoryLayout() {
        if (category_linear.getVisibility() == View.VISIBLE) {
            categoryspinnerArray = CollectionArrayUtil.getCategoryArray(categoryspinnerArray, Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel(),
                    Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getAccount_handle_selected());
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
     * Same lookup for tags: first saved tag shown, blank label when it is missing from the list.
     */
    private void updateTagLayout() {
        if (tag_layout.getVisibility() == View.VISIBLE) {
            tagspinnerArray = CollectionArrayUtil.getTagArray(tagspinnerArray, Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel(),
                    Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getAccount_handle_selected());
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
     * Fills the tiktok privacy and interaction options, only while the privacy row is visible.
     * Non-blank option values are taken in map iteration order, reversed, and a single space is
     * appended as the last choice; values ["Public", "Friends"] become ["Friends", "Public", " "].
     */
    private void updatePrivacySpinnerLayout() {
        if (privacy_spinner_layout.getVisibility() == View.VISIBLE) {
            privacySpinnerArray = new ArrayList<>();
            for (Map.Entry<String, String> entry : Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getPrivacy_level_options().entrySet()) {
                if(entry.getValue()!=null&&entry.getValue().length()>0&&!entry.getValue().contentEquals(" ")){
                    privacySpinnerArray.add(entry.getValue());
                }
            }
            Collections.reverse(privacySpinnerArray);
            privacySpinnerArray.add(" ");
            // The stored privacy level is matched by its display string, so the saved value must
            // equal one of the option texts, including the trailing " " choice.
            privacyIndex = privacySpinnerArray.indexOf(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getSelected_privacy_level());
            if (privacySpinnerArray != null && privacySpinnerArray.size() > 0) {
                privacy_spinner_text.setText(privacySpinnerArray.get(privacyIndex));
            } else {
                privacy_spinner_text.setText("");
            }
            // The saved flags are read into locals first because the resets below run
            // onCheckedChanged when a box changes, and that overwrites the stored flags before
            // they could be read.
            boolean commentAllowed = Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getComment_allowed();
            boolean duetAllowed = Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getDuet_allowed();
            boolean stitchAllowed = Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getStitch_allowed();
            boolean brandContent = Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getAllow_brand_content();
            boolean organicContent = Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getAllow_organic_content();
            checkBoxComment.setChecked(false);checkBoxDuet.setChecked(false);
            checkBoxStitch.setChecked(false);checkboxContentDisclose.setChecked(false);
            // Checking the disclosure box runs its case, which stores brand true and organic
            // false; the next two calls then put the saved brand and organic values back through
            // their own cases.
            checkboxContentDisclose.setChecked(brandContent || organicContent);
            checkboxSelfBrand.setChecked(brandContent); checkboxOtherBrand.setChecked(organicContent);
            // A disabled option is greyed and stays unchecked from the reset above; an enabled one
            // gets a clear background and its saved allowed value.
            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getComment_disabled()){
                checkBoxComment.setEnabled(false); checkBoxComment.setBackgroundColor(getActivity().getResources().getColor(R.color.tips_blur_trans));
            }else{
                checkBoxComment.setEnabled(true); checkBoxComment.setBackgroundColor(getActivity().getResources().getColor(R.color.tansparent));
                checkBoxComment.setChecked(commentAllowed);
            }
            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getDuet_disabled()){
                checkBoxDuet.setEnabled(false); checkBoxDuet.setBackgroundColor(getActivity().getResources().getColor(R.color.tips_blur_trans));
            }else{
                checkBoxDuet.setEnabled(true); checkBoxDuet.setBackgroundColor(getActivity().getResources().getColor(R.color.tansparent));
                checkBoxDuet.setChecked(duetAllowed);
            }
            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getStitch_disabled()){
                checkBoxStitch.setEnabled(false); checkBoxStitch.setBackgroundColor(getActivity().getResources().getColor(R.color.tips_blur_trans));
            }else{
                checkBoxStitch.setEnabled(true); checkBoxStitch.setBackgroundColor(getActivity().getResources().getColor(R.color.tansparent));
                checkBoxStitch.setChecked(stitchAllowed);
            }
        }
    }

    /**
     * Restarts the app at SplashActivity with the task cleared, and finishes the host activity.
     */
    private void sendToHome(){
        Intent in = new Intent(getActivity(), SplashActivity.class);
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(in);
        getActivity().finish();
    }

    /**
     * Counts whitespace-separated words; "  a  b " trims to "a  b" and gives 2, while empty or
     * blank text gives 0 instead of the 1 that split would return.
     */
    private  int countWords(String s){
        String trim = s.trim();
        if (trim.isEmpty()){
            return 0;
        }
        return trim.split("\\s+").length;
    }
    /**
     * Replaces all filters on the field with one LengthFilter of the given maximum and remembers
     * it for removeFilter.
     */
    private void setCharLimit(EditText et, int max) {
        filter = new InputFilter.LengthFilter(max);
        et.setFilters(new InputFilter[] { filter });
    }

    /**
     * Clears every filter on the field, but only if this class installed one.
     */
    private void removeFilter(EditText et) {
        if (filter != null) {
            et.setFilters(new InputFilter[0]);
            filter = null;
        }
    }

    /**
     * Switches a facebook or tumblr form to link mode. 19 characters darkens "Optional Promo
     * Text". Tumblr also shows its title field. A saved URL fills the field, otherwise the shop
     * URL before '?' becomes the hint.
     */
    private void setFBLinkLayout(String productShopURL) {
        SpannableString ss1 = new SpannableString("Optional Promo Text (say something to promote your product)");
        ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 19, 0);
        product_promotion_text.setText(ss1, TextView.BufferType.SPANNABLE);
        imageCaptionLayout.setVisibility(View.GONE);
        promotional_linear.setVisibility(View.VISIBLE); url_text.setVisibility(View.VISIBLE); urlLinear.setVisibility(View.VISIBLE); urlEditText.setVisibility(View.VISIBLE);
        if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contains("tumblr")) {
            product_name_text.setVisibility(View.VISIBLE); product_name.setVisibility(View.VISIBLE);
        }
        // When this changes the button state it runs the radio0 case of onCheckedChanged, which
        // stores productPostAsImage false and repeats much of this setup.
        linkRadioButton.setChecked(true);
        if(productShopURL!=null&&productShopURL.length()>0) {
            urlEditText.setText(productShopURL);
        }else {
            String shop_name = myPreference.getshopURL();
            if (shop_name != null && shop_name.length() > 0 && !shop_name.contentEquals("null")) {
                String[] ss = shop_name.split("\\?");
                urlEditText.setHint(ss[0]);
            }
        }
    }

    /**
     * Switches a facebook or tumblr form to image mode: the link rows hide and the caption field
     * and counter show. Tumblr keeps its URL row, hides the title and labels the field "Image
     * Caption", or "Caption" for video shouts.
     */
    private void setFBImageLayout(String productImageCaption) {
        url_text.setVisibility(View.GONE); urlLinear.setVisibility(View.GONE);
        promotional_linear.setVisibility(View.GONE); imageCaptionLayout.setVisibility(View.VISIBLE);
        txt_promotion_remain.setVisibility(View.VISIBLE);
        if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contains("tumblr")) {
            url_text.setVisibility(View.VISIBLE); urlLinear.setVisibility(View.VISIBLE);
            product_name_text.setVisibility(View.GONE); product_name.setVisibility(View.GONE);
            SpannableString ss = new SpannableString("Image Caption (You may skip the price if you want to)");
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 13, 0);
            if (ShoutOutActivity.videoShout){
                ss = new SpannableString("Caption (You may skip the price if you want to)");
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 8, 0);
            }
            product_promotion_text.setText(ss, TextView.BufferType.SPANNABLE);
        }else{
            SpannableString ss1 = new SpannableString("Promotional Text ( include #hashtags for better tagging)");
            ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 16, 0);
            product_promotion_text.setText(ss1, TextView.BufferType.SPANNABLE);
        }
        // Setting the caption before the watchers exist only fills the field; the reload in
        // onCreateView writes it back and updates the counter.
        imageRadioButton.setChecked(true);
        imageCaption.setText(productImageCaption);
    }

    /**
     * Twitter link mode edits the promotional line only; no URL row is shown for twitter.
     */
    private void setTwitterLinkLayout(String productPromotionalLine) {
        imageCaptionLayout.setVisibility(View.GONE);
        promotional_linear.setVisibility(View.VISIBLE); promotional_line.setVisibility(View.VISIBLE);
        promotional_line.setText(productPromotionalLine);
        linkRadioButton.setChecked(true);
    }

    /**
     * Twitter image mode edits the caption, whose counter in the watcher applies the link
     * substitution.
     */
    private void setTwitterImageLayout(String productImageCaption) {
        promotional_linear.setVisibility(View.GONE);
        imageCaptionLayout.setVisibility(View.VISIBLE); imageCaption.setVisibility(View.VISIBLE);
        txt_promotion_remain.setVisibility(View.VISIBLE);
        imageRadioButton.setChecked(true);
        imageCaption.setText(productImageCaption);
    }

    /**
     * Binds every view field from the inflated layout and loads the content typeface from assets;
     * channel_info starts hidden until the instagram branch shows it.
     */
    private void setInitializeVariable(View view) {
        channelHeading = (Textview_Proximanova_Heading) view.findViewById(R.id.channelHeading);
        channel_info = (ImageView) view.findViewById(R.id.channel_info);
        txt_title_remain = (Textview_Proximanova_Content) view.findViewById(R.id.txt_title_remain);
        txt_promotion_remain = (Textview_Proximanova_Content) view.findViewById(R.id.txt_promotion_remain);
        promotional_line = (MultiAutoCompleteTextView) view.findViewById(R.id.editText31);
        imageCaption = (MultiAutoCompleteTextView) view.findViewById(R.id.imageCaptionEditText);
        product_name = (MultiAutoCompleteTextView)view.findViewById(R.id.editText1);
        product_hashtag = (MultiAutoCompleteTextView)view.findViewById(R.id.editText41);
        product_name_text = (Textview_Proximanova_Content) view.findViewById(R.id.name_title);
        product_hashtag_text = (Textview_Proximanova_Content) view.findViewById(R.id.hashtag_title);
        privacy_spinner_title = (Textview_Proximanova_Content) view.findViewById(R.id.privacy_spinner_title);
        privacy_spinner_text = (Textview_Proximanova_Content) view.findViewById(R.id.privacy_spinner_text);
        urlEditText = (EditText) view.findViewById(R.id.urlEdit);
        // The font file is read from the app's assets folder; setTypeface applies it afterwards.
        typefaceEup = Typeface.createFromAsset(getActivity().getAssets(), "fonts/proximanova_content.otf");
        schedule_checkbox = (CheckBox) view.findViewById(R.id.schedule_checkbox);
        share_reel_checkbox = (CheckBox) view.findViewById(R.id.checkBox4);
        checkBoxComment = (CheckBox) view.findViewById(R.id.checkBoxComment);
        checkBoxDuet = (CheckBox) view.findViewById(R.id.checkBoxDuet);
        checkBoxStitch = (CheckBox) view.findViewById(R.id.checkBoxStitch);
        checkboxContentDisclose = (CheckBox) view.findViewById(R.id.checkboxContentDisclose);
        checkboxSelfBrand = (CheckBox) view.findViewById(R.id.checkboxSelfBrand);
        checkboxOtherBrand = (CheckBox) view.findViewById(R.id.checkboxOtherBrand);
        scheduleText = (Textview_Proximanova_Content) view.findViewById(R.id.schedle_text);
        url_text = (Textview_Proximanova_Content) view.findViewById(R.id.url_title);
        product_promotion_text = (Textview_Proximanova_Content) view.findViewById(R.id.hash_title);
        privacy_spinner_layout = (LinearLayout) view.findViewById(R.id.privacy_spinner_layout);
        tiktokOptionsLayout = (LinearLayout) view.findViewById(R.id.tiktokOptionsLayout);
        contentDisclosureLayout = (LinearLayout) view.findViewById(R.id.contentDisclosureLayout);
        contentDisclosureOptions = (LinearLayout) view.findViewById(R.id.contentDisclosureOptions);
        promotional_linear = (LinearLayout) view.findViewById(R.id.LinearLayout11);
        imageCaptionLayout = (LinearLayout) view.findViewById(R.id.imageCaptionLayout);
        urlLinear = (LinearLayout) view.findViewById(R.id.LinearLayout12);
        collection_title = (Textview_Proximanova_Content) view.findViewById(R.id.collection_title);
        category_title = (Textview_Proximanova_Content) view.findViewById(R.id.category_title);
        tag_title = (Textview_Proximanova_Content) view.findViewById(R.id.tag_title);
        instaapp_install = (Textview_Proximanova_Content) view.findViewById(R.id.insta_not);
        shareAsLayout = (LinearLayout) view.findViewById(R.id.shareAsLayout);
        shareAsReelLayout = (LinearLayout) view.findViewById(R.id.shareAsReelLayout);
        imageRadioButton = view.findViewById(R.id.radio1);
        linkRadioButton = view.findViewById(R.id.radio0);
        account_layout = (LinearLayout) view.findViewById(R.id.account_layout);
        account_text = (Textview_Proximanova_Content) view.findViewById(R.id.account_text);
        repeat_linear = (LinearLayout) view.findViewById(R.id.repeat_layout);
        more_time_linear = (LinearLayout) view.findViewById(R.id.times_layout);
        repeat_text = (Textview_Proximanova_Content) view.findViewById(R.id.repeat_text);
        more_time_text = (Textview_Proximanova_Content) view.findViewById(R.id.times_text);
        collection_linear = (LinearLayout) view.findViewById(R.id.collection_layout);
        category_linear = (LinearLayout) view.findViewById(R.id.category_layout);
        tag_layout = (LinearLayout) view.findViewById(R.id.tag_layout);
        collection_text = (Textview_Proximanova_Content) view.findViewById(R.id.collection_text);
        category_text = (Textview_Proximanova_Content) view.findViewById(R.id.category_text);
        tag_text = (Textview_Proximanova_Content) view.findViewById(R.id.tag_text);
        scheduleLayout = (RelativeLayout) view.findViewById(R.id.scheduleLayout);
        channel_info.setVisibility(View.GONE);
    }
    private void setTypeface() {
        imageRadioButton.setTypeface(typefaceEup); linkRadioButton.setTypeface(typefaceEup);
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
     * Runs before any programmatic setChecked in onCreateView, so those calls are delivered to
     * onCheckedChanged just like user taps.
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
     * Writes checkbox and radio changes into the shared detail. The link button (radio0) carries
     * both modes: checked means link mode, unchecked means image mode.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.radio0:
                try {
                    if (isChecked) {
                        Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setProductPostAsImage(false);
                        // Twitter link mode only swaps the text fields; the other channels rebuild
                        // the link layout inline, like setFBLinkLayout, then reload the
                        // promotional line from the detail.
                        if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contains("twitter")) {
                            setTwitterLinkLayout(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_promotionalLine());
                        }else{
                            imageCaptionLayout.setVisibility(View.GONE);
                            SpannableString ss1 = new SpannableString("Optional Promo Text (say something to promote your product)");
                            ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 19, 0);
                            product_promotion_text.setText(ss1, TextView.BufferType.SPANNABLE);
                            promotional_linear.setVisibility(View.VISIBLE); url_text.setVisibility(View.VISIBLE); urlLinear.setVisibility(View.VISIBLE); urlEditText.setVisibility(View.VISIBLE);
                            // The button is already checked at this point, so this call changes
                            // nothing and does not re-enter the listener.
                            linkRadioButton.setChecked(true);
                            if(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url()!=null&&
                                    Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url().length()>0) {
                                urlEditText.setText(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url());
                            }else {
                                String shop_name = myPreference.getshopURL();
                                if (shop_name != null && shop_name.length() > 0 && !shop_name.contentEquals("null")) {
                                    String[] ss = shop_name.split("\\?");
                                    urlEditText.setHint(ss[0]);
                                }
                            }
                            // Tumblr brings back its title and reloads it; other channels hide the
                            // URL row when the stored shop status equals 2.
                            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contains("tumblr")) {
                                product_name_text.setVisibility(View.VISIBLE); product_name.setVisibility(View.VISIBLE);
                                product_name.setText(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_name());
                            }else if (myPreference.getshopStatus() == 2) {
                                urlEditText.setVisibility(View.GONE);
                                url_text.setVisibility(View.GONE);
                            }
                            promotional_line.setText(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_promotionalLine());
                        }
                    } else {
                        // Unchecking the link button means image mode; twitter uses its own image
                        // layout, the others mirror setFBImageLayout.
                        Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setProductPostAsImage(true);
                        if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contains("twitter")) {
                            setTwitterImageLayout(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getImage_caption());
                        }else{
                            url_text.setVisibility(View.GONE); urlLinear.setVisibility(View.GONE);
                            promotional_linear.setVisibility(View.GONE); imageCaptionLayout.setVisibility(View.VISIBLE);
                            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contains("tumblr")) {
                                url_text.setVisibility(View.VISIBLE); urlLinear.setVisibility(View.VISIBLE);
                                product_name_text.setVisibility(View.GONE); product_name.setVisibility(View.GONE);
                                SpannableString ss = new SpannableString("Image Caption (You may skip the price if you want to)");
                                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 13, 0);
                                if(ShoutOutActivity.videoShout){
                                    ss= new SpannableString("Caption (You may skip the price if you want to)");
                                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 8, 0);
                                }
                                product_promotion_text.setText(ss, TextView.BufferType.SPANNABLE);
                            }else {
                                SpannableString ss1 = new SpannableString("Promotional Text ( include #hashtags for better tagging)");
                                ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 16, 0);
                                product_promotion_text.setText(ss1, TextView.BufferType.SPANNABLE);
                            }
                            imageRadioButton.setChecked(true);
                            imageCaption.setText(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getImage_caption());
                        }
                    }
                }catch(IndexOutOfBoundsException e){
                    e.printStackTrace();
                    sendToHome();
                }
                break;
            case R.id.schedule_checkbox:
                if (isChecked) {
                    // Only a real tap opens the scheduler; onResume checks this box from code, and
                    // without the isPressed test every resume would launch ScheduleShoutActivity
                    // again.
                    if(buttonView.isPressed()) {
                        Intent inst = new Intent(getActivity(), ScheduleShoutActivity.class);
                        inst.putExtra("index",index);
                        startActivity(inst);
                    }
                } else {
                    // Unchecking clears the schedule flag in the detail and hides the "at date
                    // time" label.
                    scheduleText.setVisibility(View.GONE);
                    Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setProduct_toschedule(false);
                }
                break;
            case R.id.checkBox4:
                if (isChecked) {
                    Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setPostVideoAsReel(true);
                } else {
                    Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setPostVideoAsReel(false);
                }
                break;
            case R.id.checkBoxComment:
                Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setComment_allowed(isChecked);
                break;
            case R.id.checkBoxDuet:
                Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setDuet_allowed(isChecked);
                break;
            case R.id.checkBoxStitch:
                Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setStitch_allowed(isChecked);
                break;
            // Checking disclosure shows the brand options and defaults to brand true, organic
            // false, syncing both sub-boxes; unchecking clears both flags but leaves the sub-boxes
            // as they are.
            case R.id.checkboxContentDisclose:
                contentDisclosureOptions.setVisibility(View.GONE);
                if(isChecked) {
                    contentDisclosureOptions.setVisibility(View.VISIBLE);
                    Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setAllow_brand_content(true);
                    Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setAllow_organic_content(false);
                    checkboxSelfBrand.setChecked(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getAllow_brand_content());
                    checkboxOtherBrand.setChecked(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getAllow_organic_content());
                }else {
                    Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setAllow_brand_content(false);
                    Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setAllow_organic_content(false);
                }
                break;
            case R.id.checkboxSelfBrand:
                Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setAllow_brand_content(isChecked);
                break;
            case R.id.checkboxOtherBrand:
                Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setAllow_organic_content(isChecked);
                break;
        }
    }

    /**
     * Re-reads scheduling every time the fragment returns, since ScheduleShoutActivity edits the
     * same shared detail at this index.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_toschedule()) {
                // A programmatic check is not a press, so the schedule_checkbox case does not
                // reopen the scheduler.
                schedule_checkbox.setChecked(true);
                scheduleText.setVisibility(View.VISIBLE);
                scheduleText.setPaintFlags(scheduleText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                scheduleText.setText("at " + Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_schedule_date() + " " + Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_schedule_time());
                // Instagram without a connected account keeps the box checked but hides the date
                // label.
                if ((Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contains("instagram") && !myPreference.getisInstagramConnected())) {
                    scheduleText.setVisibility(View.GONE);
                }
            } else {
                schedule_checkbox.setChecked(false);
                scheduleText.setVisibility(View.GONE);
            }
        }catch(IndexOutOfBoundsException e){
            e.printStackTrace();
            sendToHome();
        }
    }

    /**
     * Routes row taps to the matching picker; the schedule label reopens ScheduleShoutActivity
     * with the same index extra the checkbox uses.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_layout:
                showAccountLayout();
                break;
            case R.id.repeat_layout:
                showTwitterRepeatLayout();
                break;
            case R.id.times_layout:
                showTwitterMoreTimeLayout();
                break;
            case R.id.schedle_text:
                Intent inst = new Intent(getActivity(), ScheduleShoutActivity.class);
                inst.putExtra("index",index);
                startActivity(inst);
                break;
            case R.id.collection_layout:
                showCollectionLayout();
                break;
            case R.id.category_layout:
                showCategoryLayout();
                break;
            case R.id.tag_layout:
                showTagLayout();
                break;
            case R.id.privacy_spinner_layout:
                showPrivacySpinnerLayout();
                break;
            case R.id.channel_info:
                showInstaInfoDialog();
                break;
        }
    }

    /**
     * Stores the chosen interval in seconds and shows it in hours; the bounds check ignores a
     * position past the end of the rolling list.
     */
    private void setTwitterMoreTime(int position) {
        if (bottomSheet != null) {
            bottomSheet.dismiss();
        }
        if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getRollingEvery().size() > position) {
            Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setProduct_moretime(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getRollingEvery().get(position));
            int hrs = Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_moretime() / 3600;
            more_time_text.setText(hrs + " hrs");
        }
    }

    /**
     * Stores the chosen repeat count if the position lies within the rolling list, then shows the
     * number.
     */
    private void setTwitterRepeat(int position) {
        if (bottomSheet != null) {
            bottomSheet.dismiss();
        }
        if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getRollingTimes().size() > position) {
            Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setProduct_repeat(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getRollingTimes().get(position));
            repeat_text.setText("" + Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_repeat());
        }
    }

    /**
     * Lists the allowed repeat counts and preselects the one equal to the saved count, or row 0
     * when none matches. The sheet cannot be dismissed from outside, so it closes through a choice
     * or the cancel icon.
     */
    private void showTwitterRepeatLayout() {
        try {
            repeatspinnerArray = new ArrayList<>();
            int selectedPosition = 0;
            for (int i = 0; i < Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getRollingTimes().size(); i++) {
                repeatspinnerArray.add("" + Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getRollingTimes().get(i));
                if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getRollingTimes().get(i) == Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_repeat()) {
                    selectedPosition = i;
                }
            }
            if (repeatspinnerArray != null && repeatspinnerArray.size() > 0) {
                View sheetView = LayoutInflater.from(getActivity()).inflate(R.layout.view_channel_collection, null);
                ListView collectionListView = (ListView) sheetView.findViewById(R.id.collection_listView);
                ImageView cancelIcon = (ImageView) sheetView.findViewById(R.id.cancelIcon);
                Textview_Proximanova_Heading title = (Textview_Proximanova_Heading) sheetView.findViewById(R.id.title);
                title.setText("Repeat");
                cancelIcon.setVisibility(View.VISIBLE);
                ChannelCollectionAdapter adapter = new ChannelCollectionAdapter(getActivity(), R.layout.view_collection_layout, repeatspinnerArray, selectedPosition, new TabShareInstantPage.OnCheckClickInterface() {
                    @Override
                    public void getCallBack(final int index) {
                        setTwitterRepeat(index);
                    }
                });
                collectionListView.setAdapter(adapter);
                // More than 7 rows caps the list at 270dp so the sheet stays scrollable.
                if (repeatspinnerArray.size() > 7) {
                    collectionListView.getLayoutParams().height = Utils.dpToPx(getActivity(), 270);
                }
                bottomSheet = new BottomSheet.Builder(getActivity()).setView(sheetView).setCancelable(false).create();
                cancelIcon.setOnClickListener(new View.OnClickListener() {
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
        }catch(IndexOutOfBoundsException e){
            sendToHome();
        }
    }

    /**
     * Same picker for the interval: labels are whole hours from seconds, and Objects.equals
     * compares each option with the saved value.
     */
    private void showTwitterMoreTimeLayout() {
        try {
            moretimespinnerArray = new ArrayList<>();
            int selectedPosition = 0;
            for (int i = 0; i < Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getRollingEvery().size(); i++) {
                moretimespinnerArray.add((Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getRollingEvery().get(i) / 3600) + " hrs");
                if (Objects.equals(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getRollingEvery().get(i), Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_moretime())) {
                    selectedPosition = i;
                }
            }
            if (moretimespinnerArray != null && moretimespinnerArray.size() > 0) {
                View sheetView = LayoutInflater.from(getActivity()).inflate(R.layout.view_channel_collection, null);
                ListView collectionListView = (ListView) sheetView.findViewById(R.id.collection_listView);
                ImageView cancelIcon = (ImageView) sheetView.findViewById(R.id.cancelIcon);
                Textview_Proximanova_Heading title = (Textview_Proximanova_Heading) sheetView.findViewById(R.id.title);
                title.setText("More Times every");
                cancelIcon.setVisibility(View.VISIBLE);
                ChannelCollectionAdapter adapter = new ChannelCollectionAdapter(getActivity(), R.layout.view_collection_layout, moretimespinnerArray, selectedPosition, new TabShareInstantPage.OnCheckClickInterface() {
                    @Override
                    public void getCallBack(final int index) {
                        setTwitterMoreTime(index);
                    }
                });
                collectionListView.setAdapter(adapter);
                if (moretimespinnerArray.size() > 7) {
                    collectionListView.getLayoutParams().height = Utils.dpToPx(getActivity(), 270);
                }
                bottomSheet = new BottomSheet.Builder(getActivity()).setView(sheetView).setCancelable(false).create();
                cancelIcon.setOnClickListener(new View.OnClickListener() {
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
        }catch(IndexOutOfBoundsException e){
            sendToHome();
        }
    }


    /**
     * Lets the user pick an account. Picking the current one only closes the sheet. A tiktok pick
     * waits for fetchTikTokDetails; any other pick is stored at once and the dependent rows are
     * rebuilt.
     */
    private void showAccountLayout() {
        if (accountspinnerArray != null && accountspinnerArray.size() > 0) {
            View sheetView = LayoutInflater.from(getActivity()).inflate(R.layout.view_channel_collection, null);
            ListView collectionListView = (ListView) sheetView.findViewById(R.id.collection_listView);
            Textview_Proximanova_Heading title = (Textview_Proximanova_Heading) sheetView.findViewById(R.id.title);
            title.setText("Select Account");
            AccountHandleAdapter adapter = new AccountHandleAdapter(getActivity(), R.layout.view_collection_layout, accountspinnerArray, accountIndex, new TabShareInstantPage.OnCheckClickInterface() {
                @Override
                public void getCallBack(final int index) {
                    if (bottomSheet != null) {
                        bottomSheet.dismiss();
                    }
                    if (accountIndex != index) {
                        // The callback parameter hides the field named index, so the entry
                        // position is reached as PlannerShoutParentFragment.this.index.
                        if(Constants.shout_post_edit_product_array.get(PlannerShoutParentFragment.this.index).getShoutProductDetail().get(0).getProduct_channel().contentEquals("tiktok"))
                        {
                            fetchTikTokDetails(accountspinnerArray.get(index).getProfileChannelId(), index);
                        }else{
                            showProgressDialog(getResources().getString(R.string.wait));
                            accountIndex = index;
                            // Copy the handle, api type, post-as-image and reel flags from the
                            // chosen account into the detail before any layout reads them.
                            Constants.shout_post_edit_product_array.get(PlannerShoutParentFragment.this.index).getShoutProductDetail().get(0).setAccount_handle_selected(accountspinnerArray.get(index).getProfileChannelId());
                            Constants.shout_post_edit_product_array.get(PlannerShoutParentFragment.this.index).getShoutProductDetail().get(0).setApi_type(accountspinnerArray.get(index).getApiType());
                            Constants.shout_post_edit_product_array.get(PlannerShoutParentFragment.this.index).getShoutProductDetail().get(0).setProductPostAsImage(accountspinnerArray.get(index).getPostAsImage());
                            Constants.shout_post_edit_product_array.get(PlannerShoutParentFragment.this.index).getShoutProductDetail().get(0).setPostVideoAsReel(accountspinnerArray.get(index).getPostVideoAsReel());
                            account_text.setText(accountspinnerArray.get(accountIndex).getAccountHandle());
                            // For instagram the api type of the new account decides between the
                            // collection picker with the reel option and the info icon; the
                            // non-Graph case also clears the saved collections.
                            if(Constants.shout_post_edit_product_array.get(PlannerShoutParentFragment.this.index).getShoutProductDetail().get(0).getProduct_channel().contentEquals("instagram")) {
                                if(accountspinnerArray.get(index).getApiType()!=null&&accountspinnerArray.get(index).getApiType().contentEquals("Instagram Graph API")){
                                    collection_linear.setVisibility(View.VISIBLE); collection_title.setVisibility(View.VISIBLE); channel_info.setVisibility(View.GONE);
                                    collection_title.setText("Your Instagram Account");
                                    // CollectionHelper.updateTitbitCollection returns the list
                                    // that replaces the shared reference, so later reads in this
                                    // callback use its result.
                                    Constants.shout_post_edit_product_array =  CollectionHelper.updateTitbitCollection(PlannerShoutParentFragment.this.index, Constants.shout_post_edit_product_array,Constants.shout_post_edit_product_array.get(PlannerShoutParentFragment.this.index).getShoutProductDetail().get(0).getProduct_channel(),
                                            Constants.shout_post_edit_product_array.get(PlannerShoutParentFragment.this.index).getShoutProductDetail().get(0).getAccount_handle_selected());
                                    if(ShoutOutActivity.videoShout) {
                                        shareAsReelLayout.setVisibility(View.VISIBLE);
                                        share_reel_checkbox.setChecked(Constants.shout_post_edit_product_array.get(PlannerShoutParentFragment.this.index).getShoutProductDetail().get(0).getPostVideoAsReel());
                                    }
                                }else{
                                    collection_linear.setVisibility(View.GONE); collection_title.setVisibility(View.GONE); shareAsReelLayout.setVisibility(View.GONE); channel_info.setVisibility(View.VISIBLE);
                                    Constants.shout_post_edit_product_array.get(PlannerShoutParentFragment.this.index).getShoutProductDetail().get(0).setCollection_selected(new ArrayList<String>());
                                }
                            }else{
                                Constants.shout_post_edit_product_array =  CollectionHelper.updateTitbitCollection(PlannerShoutParentFragment.this.index, Constants.shout_post_edit_product_array,Constants.shout_post_edit_product_array.get(PlannerShoutParentFragment.this.index).getShoutProductDetail().get(0).getProduct_channel(),
                                        Constants.shout_post_edit_product_array.get(PlannerShoutParentFragment.this.index).getShoutProductDetail().get(0).getAccount_handle_selected());
                                if(Constants.shout_post_edit_product_array.get(PlannerShoutParentFragment.this.index).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest")) {
                                    collection_title.setVisibility(View.VISIBLE); collection_linear.setVisibility(View.VISIBLE);
                                    // For pinterest an api type of "v3" hides the title; otherwise
                                    // the title and its counter are shown and the counter is
                                    // recomputed for the current text.
                                    if(accountspinnerArray.get(index).getApiType()!=null&&accountspinnerArray.get(index).getApiType().contentEquals("v3")){
                                        product_name_text.setVisibility(View.GONE); product_name.setVisibility(View.GONE);
                                        txt_title_remain.setVisibility(View.GONE);
                                    }else {
                                        product_name_text.setVisibility(View.VISIBLE); product_name.setVisibility(View.VISIBLE);
                                        txt_title_remain.setVisibility(View.VISIBLE);
                                        if (channelLimit != null) {
                                            txt_title_remain.setText("Remaining: "+String.valueOf(channelLimit.getTitle() - product_name.getText().toString().length()));
                                            txt_title_remain.setTextColor(channelLimit.getTitle() > product_name.getText().toString().length() ? getResources().getColor(R.color.req_black) : getResources().getColor(R.color.error_red));
                                        }
                                    }
                                }
                            }
                            // Rebuild collection, category and tag rows for the new handle now
                            // that visibility and the saved handle are final.
                            updateCollectionLayout();
                            updateCategoryLayout();
                            updateTagLayout();
                            // If the user can switch modes, reapply the mode stored from the new
                            // account's post-as-image flag.
                            if(shareAsLayout.getVisibility() == View.VISIBLE) {
                                if(Constants.shout_post_edit_product_array.get(PlannerShoutParentFragment.this.index).getShoutProductDetail().get(0).getProduct_channel().contains("twitter")){
                                    if(Constants.shout_post_edit_product_array.get(PlannerShoutParentFragment.this.index).getShoutProductDetail().get(0).getProductPostAsImage()){
                                        setTwitterImageLayout(Constants.shout_post_edit_product_array.get(PlannerShoutParentFragment.this.index).getShoutProductDetail().get(0).getImage_caption());
                                    }else{
                                        setTwitterLinkLayout(Constants.shout_post_edit_product_array.get(PlannerShoutParentFragment.this.index).getShoutProductDetail().get(0).getProduct_promotionalLine());
                                    }
                                }else{
                                    if(Constants.shout_post_edit_product_array.get(PlannerShoutParentFragment.this.index).getShoutProductDetail().get(0).getProductPostAsImage()){
                                        setFBImageLayout(Constants.shout_post_edit_product_array.get(PlannerShoutParentFragment.this.index).getShoutProductDetail().get(0).getImage_caption());
                                    }else{
                                        setFBLinkLayout(Constants.shout_post_edit_product_array.get(PlannerShoutParentFragment.this.index).getShoutProductDetail().get(0).getShop_url());
                                    }
                                }
                            }
                            dismissProgressDialog();
                        }
                    }
                }
            });
            collectionListView.setAdapter(adapter);
            // More than 6 accounts caps the list at 250dp.
            if (accountspinnerArray.size() > 6) {
                collectionListView.getLayoutParams().height = Utils.dpToPx(getActivity(), 250);
            }
            bottomSheet = new BottomSheet.Builder(getActivity()).setView(sheetView).create();
            bottomSheet.show();
        } else {
            Toast.makeText(getActivity(), "No Account found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks the server for tiktok creator settings of the chosen account before switching to it. A
     * zero error_code with an empty or "null" message stores the disabled flags (true when absent)
     * and commits the account; a message shows a warning and keeps the old account.
     */
    private void fetchTikTokDetails(String profileChannelId, final int pos) {
        showProgressDialog(getResources().getString(R.string.wait));
        SignInApi signAPI = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        Call<ResponseBody> responseBodyCall = signAPI.getChannelCreatorInfo("tiktok", "1", myPreference.getAuthorisationToken(), profileChannelId);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissProgressDialog();
                if (response.isSuccessful()) {
                    try {
                        String finlResult = response.body().string();
                        Log.d("finlresult", "_" + finlResult);
                        JSONObject jsonObject = new JSONObject(finlResult);
                        // A non-zero error_code leaves the selection and form unchanged; a parse
                        // error, such as a missing "error" object, is logged and has the same
                        // result.
                        int errorCode = jsonObject.getInt("error_code");
                        if (errorCode == 0) {
                            JSONObject resposeMainObject = jsonObject.getJSONObject("response_data");
                            JSONObject resposeSubObject = resposeMainObject.getJSONObject("error");
                            String errorMessage = "";
                            if (resposeSubObject != null && resposeSubObject.length() > 0 &&
                                    resposeSubObject.optString("message", "") != null && resposeSubObject.optString("message", "").length() > 0) {
                                errorMessage = resposeSubObject.optString("message", "");
                            }
                            if (errorMessage.length() > 0 && !errorMessage.contentEquals("null")) {
                                CustomDialogs.showWarningDialog(getActivity(), ("TikTok: " + errorMessage), getResources().getString(R.string.ok), false).show();
                            } else {
                                Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setComment_disabled(resposeMainObject.optBoolean("comment_disabled", true));
                                Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setDuet_disabled(resposeMainObject.optBoolean("duet_disabled", true));
                                Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setStitch_disabled(resposeMainObject.optBoolean("stitch_disabled", true));
                                accountIndex = pos;
                                Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setAccount_handle_selected(accountspinnerArray.get(pos).getProfileChannelId());
                                Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setApi_type(accountspinnerArray.get(pos).getApiType());
                                Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setProductPostAsImage(accountspinnerArray.get(pos).getPostAsImage());
                                Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setPostVideoAsReel(accountspinnerArray.get(pos).getPostVideoAsReel());
                                account_text.setText(accountspinnerArray.get(pos).getAccountHandle());
                                updatePrivacySpinnerLayout();
                            }
                        }
                    } catch (Exception e) {
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                } else {
                    // HTTP and network failures keep the old account and just refresh the privacy
                    // options for it.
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
     * Flat-list channels pick one collection and replace the saved list with it; pinterest and
     * multiple-collection channels go to the board/section picker.
     */
    private void showCollectionLayout() {
        if(!Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest")&&
                !Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getAllowMultipleCollectionPost()) {
            if (collectionspinnerArray != null && collectionspinnerArray.size() > 0) {
                View sheetView = LayoutInflater.from(getActivity()).inflate(R.layout.view_channel_collection, null);
                ListView collectionListView = (ListView) sheetView.findViewById(R.id.collection_listView);
                Textview_Proximanova_Heading title = (Textview_Proximanova_Heading) sheetView.findViewById(R.id.title);
                title.setText("Select " + collection_title.getText().toString());
                ChannelCollectionAdapter adapter = new ChannelCollectionAdapter(getActivity(), R.layout.view_collection_layout, collectionspinnerArray, collectionIndex, new TabShareInstantPage.OnCheckClickInterface() {
                    @Override
                    public void getCallBack(final int index) {
                        collectionIndex = index;
                        Constants.shout_post_edit_product_array.get(PlannerShoutParentFragment.this.index).getShoutProductDetail().get(0).setCollection_selected(new ArrayList<String>());
                        Constants.shout_post_edit_product_array.get(PlannerShoutParentFragment.this.index).getShoutProductDetail().get(0).getCollection_selected().add(collectionspinnerArray.get(index).toString());
                        collection_text.setText(collectionspinnerArray.get(collectionIndex));
                        if (bottomSheet != null) {
                            bottomSheet.dismiss();
                        }
                    }
                });
                collectionListView.setAdapter(adapter);
                if (collectionspinnerArray.size() > 6) {
                    collectionListView.getLayoutParams().height = Utils.dpToPx(getActivity(), 250);
                }
                bottomSheet = new BottomSheet.Builder(getActivity()).setView(sheetView).create();
                bottomSheet.show();
            } else {
                Toast.makeText(getActivity(), "No " + collection_title.getText().toString() + " found", Toast.LENGTH_SHORT).show();
            }
        }else{
            showBoardSectionLayout();
        }
    }
    /**
     * Board/section picker with two callbacks, one for board taps and one for section taps. In
     * multiple-collection mode taps toggle pairs and the sheet stays open; in single mode one tap
     * replaces both lists with a single pair and closes the sheet.
     */
    private void showBoardSectionLayout() {
        if (boardSectionArray != null && boardSectionArray.size() > 0) {
            View sheetView = LayoutInflater.from(getActivity()).inflate(R.layout.view_board_section_layout, null);
            ImageView cancelIcon = (ImageView) sheetView.findViewById(R.id.cancelIcon);
            RecyclerView collectionListView = (RecyclerView) sheetView.findViewById(R.id.collection_recycler);
            collectionListView.setLayoutManager(new LinearLayoutManager(getActivity()));
            cancelIcon.setVisibility(View.VISIBLE);
            Textview_Proximanova_Heading title = (Textview_Proximanova_Heading) sheetView.findViewById(R.id.title);
            title.setText("Select " + collection_title.getText().toString());
            colctnAdapter = new CollectionBoardAdapter(getActivity(), boardSectionArray, new DashboardDialogActivity.OnImageClickInterface() {
                @Override
                public void getCallBack(int position) {
                    if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getAllowMultipleCollectionPost()) {
                        // Tapping a selected board deselects it: pinterest removes the first pair
                        // for that board name, while other channels remove the name from the
                        // collection list only.
                        if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().contains(boardSectionArray.get(position).getBoardName()) && boardSectionArray.get(position).getSelected()) {
                            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest")) {
                                int itemIndex = Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().indexOf(boardSectionArray.get(position).getBoardName());
                                Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().remove(itemIndex);
                                Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().remove(itemIndex);
                            } else {
                                Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().remove(boardSectionArray.get(position).getBoardName());
                            }
                            boardSectionArray.get(position).setSelected(false);
                        } else {
                            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest")) {  //For pinterest only
                                if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().contains(boardSectionArray.get(position).getBoardName())) { //Remove that one from selection if already contain
                                    boolean itemFound = false; int searchitemIndex = -1;
                                    // Removes every pair of this board, whole-board or section, so
                                    // collections [Food, Food] with categories [Recipes, Desserts]
                                    // end up empty before (Food, None) is added.
                                    do {
                                        itemFound = false; searchitemIndex = -1;
                                        if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().contains(boardSectionArray.get(position).getBoardName())) {
                                            for (int q = 0; q < Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().size(); q++) {
                                                if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().get(q).contentEquals(boardSectionArray.get(position).getBoardName())) {
                                                    itemFound = true; searchitemIndex = q;
                                                    break;
                                                }
                                            }
                                        }
                                        if (itemFound) {
                                            Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().remove(searchitemIndex);
                                            Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().remove(searchitemIndex);
                                        }
                                    }while(itemFound);
                                }
                                for (int i = 0; i < boardSectionArray.get(position).getSection_detail().size(); i++) { //Safe check to unselect all sub options if any
                                    boardSectionArray.get(position).getSection_detail().get(i).setSelected(false);
                                }
                                Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().add(boardSectionArray.get(position).getBoardName());
                                Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().add("None");
                            } else {   //For any other Board api
                                Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().add(boardSectionArray.get(position).getBoardName());
                            }
                            boardSectionArray.get(position).setSelected(true);
                        }
                        // Hand the updated flags to the adapter so the open sheet redraws.
                        colctnAdapter.setFeedResponse(boardSectionArray);
                    }else{
                        // Single mode: clear every flag, save just (board, "None") and show the
                        // board name.
                        resetAllBoardCollection();
                        Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setCollection_selected(new ArrayList<String>());
                        Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().add(boardSectionArray.get(position).getBoardName());
                        Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setCategory_selected(new ArrayList<String>());
                        Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().add("None");
                        collection_text.setText(boardSectionArray.get(position).getBoardName());
                        boardSectionArray.get(position).setSelected(true);
                        if (bottomSheet != null) {
                            bottomSheet.dismiss();
                        }
                    }
                }
            }, new StandardPromotionActivity.OnPromotionClickInterface() {
                @Override
                public void getCallBack(int position, int position1) {
                    if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getAllowMultipleCollectionPost()) {
                        if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().contains(boardSectionArray.get(position).getSection_detail().get(position1).getSectionName())
                                && boardSectionArray.get(position).getSection_detail().get(position1).getSelected()) {
                            // A section is deselected by finding the category entry with its name
                            // paired with its board. The collection entry at that same index is
                            // removed with it to keep the two lists paired.
                            int itemIndex = Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().indexOf(boardSectionArray.get(position).getSection_detail().get(position1).getSectionName());
                            // Falls back to the first category entry with this name if no pair
                            // with the same board is found.
                            for (int q = 0; q < Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().size(); q++) {
                                if (boardSectionArray.get(position).getSection_detail().get(position1).getSectionName().equals(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().get(q))
                                        && boardSectionArray.get(position).getBoardName().equals(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().get(q))) {
                                    itemIndex = q;
                                    break;
                                }
                            }
                            Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().remove(itemIndex);
                            Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().remove(itemIndex);
                            boardSectionArray.get(position).getSection_detail().get(position1).setSelected(false);
                        } else {
                            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().contains(boardSectionArray.get(position).getBoardName())) { //Remove the whole-board ("None") entries of this board if present
                                boolean itemFound = false; int searchitemIndex = -1;
                                // Collections [Food, Travel] with categories [None, None]: tapping
                                // section Recipes of Food removes pair 0, then appends it, giving
                                // [Travel, Food] and [None, Recipes].
                                do {
                                    itemFound = false; searchitemIndex = -1;
                                    if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().contains(boardSectionArray.get(position).getBoardName()) &&
                                            Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().contains("None")) {
                                        for (int q = 0; q < Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().size(); q++) {
                                            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().get(q).contentEquals(boardSectionArray.get(position).getBoardName())
                                                && Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().get(q).contentEquals("None")) {
                                                itemFound = true; searchitemIndex = q;
                                                break;
                                            }
                                        }
                                    }
                                    if (itemFound) {
                                        Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().remove(searchitemIndex);
                                        Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().remove(searchitemIndex);
                                    }
                                }while(itemFound);
                            }
                            boardSectionArray.get(position).setSelected(false);
                            Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().add(boardSectionArray.get(position).getBoardName());
                            Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().add(boardSectionArray.get(position).getSection_detail().get(position1).getSectionName());
                            boardSectionArray.get(position).getSection_detail().get(position1).setSelected(true);
                        }
                        colctnAdapter.setFeedResponse(boardSectionArray);
                    }else{
                        // Single mode: clear every flag, save just (board, section) and show the
                        // section name.
                        resetAllBoardCollection();
                        Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setCollection_selected(new ArrayList<String>());
                        Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().add(boardSectionArray.get(position).getBoardName());
                        Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setCategory_selected(new ArrayList<String>());
                        Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().add(boardSectionArray.get(position).getSection_detail().get(position1).getSectionName());
                        collection_text.setText(boardSectionArray.get(position).getSection_detail().get(position1).getSectionName());
                        boardSectionArray.get(position).getSection_detail().get(position1).setSelected(true);
                        if (bottomSheet != null) {
                            bottomSheet.dismiss();
                        }
                    }
                }
            });
            collectionListView.setAdapter(colctnAdapter);
            if (boardSectionArray.size() > 6) {
                collectionListView.getLayoutParams().height = Utils.dpToPx(getActivity(), 300);
            }
            // In multiple-collection mode the sheet cannot be dismissed from outside, so it closes
            // through the cancel icon, whose handler refreshes the row label.
            boolean cancelable = !Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getAllowMultipleCollectionPost();
            bottomSheet = new BottomSheet.Builder(getActivity()).setView(sheetView).setCancelable(cancelable).create();
            cancelIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
     * Joins selected boards and sections in tree order; board A with sections x and y selected
     * under board B gives "A, x, y", while four or more selections show "4 selected".
     */
    private void updateCollectionText(){
        int selected = 0; String txt="";
        for(int i=0;i<boardSectionArray.size();i++){
            if(boardSectionArray.get(i).getSelected()){
                selected++;
                if(txt.length()>0){
                    txt= txt +", "+boardSectionArray.get(i).getBoardName();
                }else{
                    txt=boardSectionArray.get(i).getBoardName();
                }
            }
            for(int j=0;j<boardSectionArray.get(i).getSection_detail().size();j++){
                if(boardSectionArray.get(i).getSection_detail().get(j).getSelected()){
                    selected++;
                    if(txt.length()>0){
                        txt= txt +", "+boardSectionArray.get(i).getSection_detail().get(j).getSectionName();
                    }else{
                        txt=boardSectionArray.get(i).getSection_detail().get(j).getSectionName();
                    }
                }
            }
        }
        if(selected>3){
            collection_text.setText(selected+" selected");
        }else{
            collection_text.setText(txt);
        }
    }
    /**
     * Clears board and section flags across the whole tree before a single-mode choice.
     */
    private void resetAllBoardCollection() {
        for(int i=0;i< boardSectionArray.size();i++){
            boardSectionArray.get(i).setSelected(false);
            for(int j=0;j< boardSectionArray.get(i).getSection_detail().size();j++){
                boardSectionArray.get(i).getSection_detail().get(j).setSelected(false);
            }
        }
    }
    /**
     * Single-choice category picker; the saved list is replaced by the chosen name.
     */
    private void showCategoryLayout() {
        if (categoryspinnerArray != null && categoryspinnerArray.size() > 0) {
            View sheetView = LayoutInflater.from(getActivity()).inflate(R.layout.view_channel_collection, null);
            ListView categoryListView = (ListView) sheetView.findViewById(R.id.collection_listView);
            Textview_Proximanova_Heading title = (Textview_Proximanova_Heading) sheetView.findViewById(R.id.title);
            title.setText("Select " + category_title.getText().toString());
            ChannelCollectionAdapter adapter = new ChannelCollectionAdapter(getActivity(), R.layout.view_collection_layout, categoryspinnerArray, categoryIndex, new TabShareInstantPage.OnCheckClickInterface() {
                @Override
                public void getCallBack(final int index) {
                    categoryIndex = index;
                    Constants.shout_post_edit_product_array.get(PlannerShoutParentFragment.this.index).getShoutProductDetail().get(0).setCategory_selected(new ArrayList<String>());
                    Constants.shout_post_edit_product_array.get(PlannerShoutParentFragment.this.index).getShoutProductDetail().get(0).getCategory_selected().add(categoryspinnerArray.get(index).toString());
                    category_text.setText(categoryspinnerArray.get(categoryIndex));
                    if (bottomSheet != null) {
                        bottomSheet.dismiss();
                    }
                }
            });
            categoryListView.setAdapter(adapter);
            if (categoryspinnerArray.size() > 6) {
                categoryListView.getLayoutParams().height = Utils.dpToPx(getActivity(), 250);
            }
            bottomSheet = new BottomSheet.Builder(getActivity()).setView(sheetView).create();
            bottomSheet.show();
        } else {
            Toast.makeText(getActivity(), "No " + category_title.getText().toString() + " found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Single-choice tag picker; the saved list is replaced by the chosen name.
     */
    private void showTagLayout() {
        if (tagspinnerArray != null && tagspinnerArray.size() > 0) {
            View sheetView = LayoutInflater.from(getActivity()).inflate(R.layout.view_channel_collection, null);
            ListView tagListView = (ListView) sheetView.findViewById(R.id.collection_listView);
            Textview_Proximanova_Heading title = (Textview_Proximanova_Heading) sheetView.findViewById(R.id.title);
            title.setText("Select " + tag_title.getText().toString());
            ChannelCollectionAdapter adapter = new ChannelCollectionAdapter(getActivity(), R.layout.view_collection_layout, tagspinnerArray, tagIndex, new TabShareInstantPage.OnCheckClickInterface() {
                @Override
                public void getCallBack(final int index) {
                    tagIndex = index;
                    Constants.shout_post_edit_product_array.get(PlannerShoutParentFragment.this.index).getShoutProductDetail().get(0).setTag_selected(new ArrayList<String>());
                    Constants.shout_post_edit_product_array.get(PlannerShoutParentFragment.this.index).getShoutProductDetail().get(0).getTag_selected().add(tagspinnerArray.get(index).toString());
                    tag_text.setText(tagspinnerArray.get(tagIndex));
                    if (bottomSheet != null) {
                        bottomSheet.dismiss();
                    }
                }
            });
            tagListView.setAdapter(adapter);
            if (tagspinnerArray.size() > 6) {
                tagListView.getLayoutParams().height = Utils.dpToPx(getActivity(), 250);
            }
            bottomSheet = new BottomSheet.Builder(getActivity()).setView(sheetView).create();
            bottomSheet.show();
        } else {
            Toast.makeText(getActivity(), "No " + tag_title.getText().toString() + " found", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Privacy picker; the chosen display string, including the " " entry, is stored as the
     * selected level.
     */
    private void showPrivacySpinnerLayout() {
        if (privacySpinnerArray != null && privacySpinnerArray.size() > 0) {
            View sheetView = LayoutInflater.from(getActivity()).inflate(R.layout.view_channel_collection, null);
            ListView privacyListView = (ListView) sheetView.findViewById(R.id.collection_listView);
            Textview_Proximanova_Heading title = (Textview_Proximanova_Heading) sheetView.findViewById(R.id.title);
            title.setText("Select " + privacy_spinner_title.getText().toString());
            ChannelCollectionAdapter adapter = new ChannelCollectionAdapter(getActivity(), R.layout.view_collection_layout, privacySpinnerArray, privacyIndex, new TabShareInstantPage.OnCheckClickInterface() {
                @Override
                public void getCallBack(final int index) {
                    privacyIndex = index;
                    Constants.shout_post_edit_product_array.get(PlannerShoutParentFragment.this.index).getShoutProductDetail().get(0).setSelected_privacy_level(privacySpinnerArray.get(index).toString());
                    privacy_spinner_text.setText(privacySpinnerArray.get(privacyIndex));
                    if (bottomSheet != null) {
                        bottomSheet.dismiss();
                    }
                }
            });
            privacyListView.setAdapter(adapter);
            if (privacySpinnerArray.size() > 6) {
                privacyListView.getLayoutParams().height = Utils.dpToPx(getActivity(), 250);
            }
            bottomSheet = new BottomSheet.Builder(getActivity()).setView(sheetView).create();
            bottomSheet.show();
        } else {
            Toast.makeText(getActivity(), "No " + privacy_spinner_title.getText().toString() + " found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the instagram info dialog with its copy text, checkbox and progress parts hidden.
     */
    private void showInstaInfoDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_instagram);
        dialog.setCancelable(true);
        TextView copyText = (TextView)dialog.findViewById(R.id.copyText);
        CheckBox select_image3 = (CheckBox)dialog.findViewById(R.id.select_image3);
        RelativeLayout progress = (RelativeLayout) dialog.findViewById(R.id.progress);
        copyText.setVisibility(View.GONE);
        select_image3.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
        dialog.show();
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        view.getId();
    }
    /**
     * Keeps at most one progress dialog by dismissing a showing one first; any failure while
     * creating or showing it restarts the app at the splash screen.
     */
    private void showProgressDialog(String message) {
        try {
            if(progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = new CustomProgressDialog(getActivity());
            progressDialog.setMessage(message);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }catch(Exception e){e.printStackTrace();
            sendToHome();
        }
    }
    /**
     * Hides the progress dialog if it is showing; errors are printed and ignored.
     */
    private void dismissProgressDialog() {
        try {
            if(progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }catch(Exception e){e.printStackTrace();}
    }
}
