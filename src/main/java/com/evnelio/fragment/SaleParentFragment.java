/*
 * Builds the editing screen for one product post on one social channel. It reads and writes the
 * shared static list Constants.shout_post_edit_product_array at the position given by the
 * "section_number" argument, and always goes through the first entry of that item's product detail
 * list. onCreateView binds the views, then shows or hides fields by channel string and by the
 * stored share-as setting. It fills the fields from the model and attaches text watchers that copy
 * every edit straight back into it. Account, collection, category and board/section pickers open
 * in bottom sheets and write the user's choice into the same model.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.kennyc.bottomsheet.BottomSheet;
import com.evnelio.R;
import com.evnelio.activity.DashboardDialogActivity;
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
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.model.BoardSectionModel;
import com.evnelio.model.PostAccountHandle;
import com.evnelio.model.UserProfile.Limit;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.CollectionArrayUtil;
import com.evnelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for the radio buttons, the picker rows and two text fields, so clicks
 * and checks are routed by view id through onCheckedChanged and onClick rather than through
 * separate listener objects.
 */
public class SaleParentFragment extends Fragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Position of the edited item in Constants.shout_post_edit_product_array, read once from the
     * arguments. Every model access below indexes with it, so an out-of-range value raises
     * IndexOutOfBoundsException, which onCreateView and onCheckedChanged catch and turn into a
     * return to SplashActivity.
     */
    int index;
    Textview_Proximanova_Content product_name_text, product_hashtag_text, url_text, product_promotion_text, instaapp_install, collection_title, category_title;
    /**
     * Four autocomplete fields. promotional_line, imageCaption and product_name get the stored
     * suggestion adapter in onCreateView for every channel; product_hashtag gets it only inside
     * the "tumblr" branch.
     */
    MultiAutoCompleteTextView promotional_line, product_name, product_hashtag, imageCaption;
    Textview_Proximanova_Heading channelHeading;
    EditText urlEditText;
    private Typeface typefaceEup;
    /**
     * txt_title_remain and txt_promotion_remain show "Remaining: n" counters. The text watchers
     * update them only while they are visible, so their visibility also decides whether counting
     * happens at all.
     */
    Textview_Proximanova_Content account_text, category_text, collection_text, txt_title_remain, txt_promotion_remain;
    LinearLayout promotional_linear, urlLinear, account_layout, category_linear, collection_linear, shareAsLayout, imageCaptionLayout;
    private RadioButton imageRadioButton, linkRadioButton;
    private MyPreference myPreference;
    String code;
    /**
     * Replaced rather than reused: showDialog dismisses any showing instance and creates a new one
     * each time.
     */
    protected CustomProgressDialog progressDialog;
    /**
     * Copies of the item's account handles, built in onCreateView in the same order as the item's
     * own handle list, so accountIndex points at the same account in both.
     */
    List<PostAccountHandle> accountspinnerArray;
    /**
     * Holds only the most recently shown sheet; each show method overwrites it, and the pick
     * callbacks dismiss whatever it holds at that moment.
     */
    BottomSheet bottomSheet;
    /**
     * Board rows with their sections, used when the channel is "pinterest" or the detail allows
     * multiple collections. Their selected flags mirror the model's collection and category lists,
     * and updateCollectionText reads only these flags to build the summary.
     */
    List<BoardSectionModel> boardSectionArray;
    CollectionBoardAdapter colctnAdapter;
    List<String> categoryspinnerArray, collectionspinnerArray;
    /**
     * Display name chosen by whichever channel branch in onCreateView matches last.
     */
    String network_name;
    ImageView channel_info;
    /**
     * Positions handed to the picker adapters as the highlighted row. collectionIndex and
     * categoryIndex become -1 when the model's first choice is absent from the option list, and
     * accountIndex falls back to 0 when no handle matches.
     */
    private int accountIndex = 0, collectionIndex = 0, categoryIndex = 0;
    /**
     * Per-channel limits parsed from stored JSON in onCreateView; the remaining counters and the
     * hashtag cap read it.
     */
    Limit channelLimit;
    /**
     * The length filter last installed on the hashtag field by setCharLimit. removeFilter clears
     * the field's filters only while this is non-null, then resets it to null.
     */
    private InputFilter filter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View sharingView = inflater.inflate(R.layout.fragment_shout_parent, container, false);
        // The fragment must be created with arguments holding "section_number"; "sectionm_code" is
        // read into code alongside it.
        Bundle bundle = this.getArguments();
        index = bundle.getInt("section_number");
        code = bundle.getString("sectionm_code");
        myPreference = new MyPreference(getActivity());
        // Binds every view field first, because the helper calls, typeface setup and listener
        // setup that follow all dereference these fields.
        setInitializeVariable(sharingView);
        Utils.editHashTag(promotional_line);
        Utils.editHashTag(imageCaption);
        Utils.editHashToken(imageCaption);
        Utils.editHashToken(promotional_line);
        Utils.editHashTag(product_hashtag);
        Utils.editHashTag(product_name);
        Utils.editHashToken(product_hashtag);
        Utils.editHashToken(product_name);
        setTypeface();
        // Listeners are attached before the channel branches run. The setChecked calls inside the
        // layout helpers below can therefore already reach onCheckedChanged, which writes the
        // post-as-image flag back to the model whenever the link button's state actually changes.
        setListeners();
        // One adapter over the stored "suggestions_array" is shared by several fields. A threshold
        // of 1 makes suggestions appear after the first typed character instead of the default
        // two.
        ArrayAdapter<String> hashRecomendation = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_1, Utils.loadArray("suggestions_array", getActivity()));
        promotional_line.setAdapter(hashRecomendation);
        promotional_line.setThreshold(1);
        imageCaption.setAdapter(hashRecomendation);
        imageCaption.setThreshold(1);
        product_name.setAdapter(hashRecomendation);
        product_name.setThreshold(1);
        // Default label; the "tumblr" branch renames the same button to "Photo".
        imageRadioButton.setText("Image");
        // Everything that reads the shared list during setup sits inside this try. An
        // IndexOutOfBoundsException, whether from an index past the list's end or from an item
        // with no product detail, ends in sendToHome instead of a crash; the view is still
        // returned.
        try {
            // Starts from a baseline with the optional sections hidden, so each channel branch
            // below only needs to reveal what that channel uses.
            shareAsLayout.setVisibility(View.GONE);
            imageCaptionLayout.setVisibility(View.GONE);
            category_title.setVisibility(View.GONE);
            category_linear.setVisibility(View.GONE);
            txt_title_remain.setVisibility(View.GONE);
            txt_promotion_remain.setVisibility(View.GONE);
            sharingView.findViewById(R.id.tag_title).setVisibility(View.GONE);
            sharingView.findViewById(R.id.tag_layout).setVisibility(View.GONE);
            SpannableString str = new SpannableString("Promotional Text ( include #hashtags for better tagging)");
            // The span from 0 to 16 covers exactly "Promotional Text" (11 + 1 + 4 characters) and
            // colours it dark grey; the bracketed hint keeps the view's default colour. The same
            // pattern repeats below with the heading's length as the end index: 17 for
            // "Promotional Tweet", 7 for "Caption", 5 for "Title", 19 for "Optional Promo Text"
            // and 13 for "Image Caption".
            str.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 16, 0);
            product_promotion_text.setText(str, TextView.BufferType.SPANNABLE);

            // Limits are stored per channel under "<channel>_sharing_limit" as JSON; for the
            // channel "pinterest" the key is "pinterest_sharing_limit". When nothing is stored,
            // channelLimit keeps its previous value, which is null on a fresh fragment.
            String sharingLimt = Utils.getStoredString(getActivity(), Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel() + "_sharing_limit");
            if (sharingLimt != null && sharingLimt.length() > 0) {
                channelLimit = new Gson().fromJson(sharingLimt, Limit.class);
            }
            // The channel checks are separate ifs, not else-ifs, and they mix contains with
            // contentEquals. A channel string matching several of them runs each matching branch
            // in order, and later branches override the visibility set by earlier ones.
            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contains("instagram")) {
                network_name = "Instagram";
                url_text.setVisibility(View.GONE);
                urlLinear.setVisibility(View.GONE);
                product_hashtag_text.setVisibility(View.GONE);
                product_hashtag.setVisibility(View.GONE);
                product_name_text.setVisibility(View.GONE);
                product_name.setVisibility(View.GONE);
                // For "instagram" channels, only the "Instagram Graph API" api type gets the
                // account row titled as a collection. Other api types hide that row and show the
                // info icon, which opens showInstaInfoDialog.
                if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getApi_type().contentEquals("Instagram Graph API")) {
                    collection_title.setText("Your Instagram Account");
                    channel_info.setVisibility(View.GONE);
                } else {
                    collection_title.setVisibility(View.GONE);
                    collection_linear.setVisibility(View.GONE);
                    channel_info.setVisibility(View.VISIBLE);
                }
                // When the preference reports a connection, the detail is forced to be posted, and
                // the promotional field and its counter are shown. Otherwise the detail's own flag
                // stands, and the block further down may disable every input.
                if (myPreference.getisInstagramConnected()) {
                    Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setProduct_toPost(true);
                    product_promotion_text.setVisibility(View.VISIBLE);
                    txt_promotion_remain.setVisibility(View.VISIBLE);
                    promotional_line.setVisibility(View.VISIBLE);
                    if (channel_info.getVisibility() == View.VISIBLE)
                        channel_info.setEnabled(true);
                }
            }
            // The "facebook_page" channel hides the name and hashtag fields. Whether the URL row
            // shows is left to setFBLinkLayout or setFBImageLayout, which the stored share-as
            // value chooses below.
            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contentEquals("facebook_page")) {
                network_name = "Facebook Page";
                product_hashtag_text.setVisibility(View.GONE);
                product_hashtag.setVisibility(View.GONE);
                product_name_text.setVisibility(View.GONE);
                product_name.setVisibility(View.GONE);
                collection_title.setText("Your Page");
                // The stored "fb_share_as_promotion" value picks the layout. "both" shows the
                // image/link radios and follows the detail's post-as-image flag; "link" forces the
                // link layout; any other value falls through to the image layout.
                String shareFBAs = Utils.getStoredString(getActivity(), "fb_share_as_promotion");
                SpannableString str2 = new SpannableString("Promotional Text ( include #hashtags for better tagging)");
                str2.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 16, 0);
                product_promotion_text.setText(str2, TextView.BufferType.SPANNABLE);
                if (shareFBAs.contentEquals("both")) {
                    shareAsLayout.setVisibility(View.VISIBLE);
                    if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProductPostAsImage()) {
                        setFBImageLayout(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getImage_caption());
                    } else {
                        setFBLinkLayout(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url());
                    }
                } else if (shareFBAs.contentEquals("link")) {
                    setFBLinkLayout(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url());
                } else {
                    setFBImageLayout(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getImage_caption());
                }
            }
            // The "twitter" channel hides the URL, name and hashtag fields in every mode. Its own
            // helpers keep link-mode text in promotional_line and image-mode text in imageCaption.
            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contains("twitter")) {
                network_name = "Twitter";
                {
                    SpannableString str2 = new SpannableString("Promotional Tweet ( include #hashtags for better tagging)");
                    str2.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 17, 0);
                    product_promotion_text.setText(str2, TextView.BufferType.SPANNABLE);
                }
                collection_title.setVisibility(View.GONE);
                collection_linear.setVisibility(View.GONE);
                collection_linear.setVisibility(View.GONE);
                url_text.setVisibility(View.GONE);
                urlLinear.setVisibility(View.GONE);
                product_hashtag_text.setVisibility(View.GONE);
                product_hashtag.setVisibility(View.GONE);
                product_name_text.setVisibility(View.GONE);
                product_name.setVisibility(View.GONE);
                // Same three-way choice as above, read from "twitter_share_as_promotion"; link
                // mode here is filled from the promotional line rather than from a URL.
                String shareFBAs = Utils.getStoredString(getActivity(), "twitter_share_as_promotion");
                if (shareFBAs.contentEquals("both")) {
                    shareAsLayout.setVisibility(View.VISIBLE);
                    if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProductPostAsImage()) {
                        setTwitterImageLayout(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getImage_caption());
                    } else {
                        setTwitterLinkLayout(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_promotionalLine());
                    }
                } else if (shareFBAs.contentEquals("link")) {
                    setTwitterLinkLayout(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_promotionalLine());
                } else {
                    setTwitterImageLayout(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getImage_caption());
                }
            }
            // The "pinterest" channel relabels the promotion and title headings, shows the URL
            // field and both counters, and titles the collection row "Board / Section". Its
            // collection row opens the board/section sheet.
            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest")) {
                network_name = "Pinterest";
                str = new SpannableString("Caption (say something to promote your product, #hashtags for better tagging)");
                SpannableString ptitle = new SpannableString("Title (edit if you want to add more meaningful info)");
                str.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 7, 0);
                ptitle.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 5, 0);
                product_promotion_text.setText(str, TextView.BufferType.SPANNABLE);
                product_name_text.setText(ptitle, TextView.BufferType.SPANNABLE);
                collection_title.setText("Board / Section");
                product_hashtag_text.setVisibility(View.GONE);
                product_hashtag.setVisibility(View.GONE);
                url_text.setVisibility(View.VISIBLE);
                urlLinear.setVisibility(View.VISIBLE);
                urlEditText.setVisibility(View.VISIBLE);
                txt_title_remain.setVisibility(View.VISIBLE);
                txt_promotion_remain.setVisibility(View.VISIBLE);
                // A stored shop URL is shown as real text. Otherwise the preference's shop URL,
                // cut at the first "?", is set only as a hint, so nothing reaches the model until
                // the user types. For example, "page?id=7" becomes the hint "page", while an empty
                // value or the literal string "null" leaves no hint.
                if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url().length() > 0) {
                    urlEditText.setText(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url());
                } else {
                    String shareURL = myPreference.getshopURL();
                    if (shareURL != null && shareURL.length() > 0 && !shareURL.contentEquals("null")) {
                        String[] shareEditURL = shareURL.split("\\?");
                        urlEditText.setHint(shareEditURL[0]);
                    }
                }

                // Accounts with api type "v3" hide the title field and its counter;
                // showAccountLayout applies the same rule when the account changes.
                if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getApi_type().contentEquals("v3")) {
                    product_name_text.setVisibility(View.GONE);
                    product_name.setVisibility(View.GONE);
                    txt_title_remain.setVisibility(View.GONE);
                }
            }
            // The "tumblr" channel shows the name, hashtag and URL fields, then reuses the
            // "facebook_page" helpers, whose own "tumblr" checks swap the name field and the URL
            // row per mode.
            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contentEquals("tumblr")) {
                network_name = "Tumblr";
                collection_title.setText("Blog");
                product_hashtag_text.setVisibility(View.VISIBLE);
                product_hashtag.setVisibility(View.VISIBLE);
                product_name_text.setVisibility(View.VISIBLE);
                product_name.setVisibility(View.VISIBLE);
                url_text.setVisibility(View.VISIBLE);
                urlLinear.setVisibility(View.VISIBLE);
                urlEditText.setVisibility(View.VISIBLE);
                if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url().length() > 0) {
                    urlEditText.setText(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url());
                } else {
                    String shareURL = myPreference.getshopURL();
                    if (shareURL != null && shareURL.length() > 0 && !shareURL.contentEquals("null")) {
                        String[] shareEditURL = shareURL.split("\\?");
                        urlEditText.setHint(shareEditURL[0]);
                    }
                }
                // The hashtag field is filled here, before its watcher exists, so this fill
                // neither writes to the model nor runs the hashtag cap.
                product_hashtag.setText(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProdct_hashtag());
                product_hashtag.setAdapter(hashRecomendation);
                product_hashtag.setThreshold(1);
                imageRadioButton.setText("Photo");
                // Same three-way share-as choice, read from "tumblr_share_as_promotion".
                String shareFBAs = Utils.getStoredString(getActivity(), "tumblr_share_as_promotion");
                if (shareFBAs.contentEquals("both")) {
                    shareAsLayout.setVisibility(View.VISIBLE);
                    if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProductPostAsImage()) {
                        setFBImageLayout(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getImage_caption());
                    } else {
                        setFBLinkLayout(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url());
                    }
                } else if (shareFBAs.contentEquals("link")) {
                    setFBLinkLayout(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url());
                } else {
                    setFBImageLayout(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getImage_caption());
                }
            }
            // ORing in UNDERLINE_TEXT_FLAG keeps the paint flags already set on the heading and
            // only adds the underline.
            channelHeading.setText(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getChannel_name());
            channelHeading.setPaintFlags(channelHeading.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // Each watcher writes the new text into the detail on every change. The model
            // therefore always holds what is on screen, with no separate save step in this
            // fragment.
            promotional_line.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setProduct_promotionalLine(s.toString());
                    if (txt_promotion_remain.getVisibility() == View.VISIBLE) {
                        // The remaining count is the limit minus the length and can go negative.
                        // The colour is black only while the limit is strictly greater than the
                        // length: with a limit of 100, a 99-character text shows "Remaining: 1" in
                        // black and a 100-character text shows "Remaining: 0" in red.
                        txt_promotion_remain.setText("Remaining: " + String.valueOf(channelLimit.getPromotionalText() - s.length()));
                        txt_promotion_remain.setTextColor(channelLimit.getPromotionalText() > s.length() ? getResources().getColor(R.color.req_black) : getResources().getColor(R.color.error_red));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            imageCaption.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Caption edits go to image_caption, kept apart from the promotional line, so
                    // switching between image and link mode preserves both texts.
                    Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setImage_caption(s.toString());
                    if (txt_promotion_remain.getVisibility() == View.VISIBLE) {
                        // The count runs on a copy; the stored caption keeps any URLs exactly as
                        // typed.
                        String urlStripString = "" + s;
                        // Links are counted with the length of a fixed placeholder URL
                        if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contains("twitter")) {
                            urlStripString = Utils.extractAndReplaceUrlsFromString("" + s, "https://www.x.example/a");
                        }
                        txt_promotion_remain.setText("Remaining: " + String.valueOf(channelLimit.getPromotionalText() - urlStripString.length()));
                        txt_promotion_remain.setTextColor(channelLimit.getPromotionalText() > urlStripString.length() ? getResources().getColor(R.color.req_black) : getResources().getColor(R.color.error_red));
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
                    Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setProduct_name(s.toString());
                    if (txt_title_remain.getVisibility() == View.VISIBLE) {
                        // The title counter follows the same rule as the promotional counter,
                        // measured against channelLimit.getTitle().
                        txt_title_remain.setText("Remaining: " + String.valueOf(channelLimit.getTitle() - s.length()));
                        txt_title_remain.setTextColor(channelLimit.getTitle() > s.length() ? getResources().getColor(R.color.req_black) : getResources().getColor(R.color.error_red));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // Refilling the fields after their watchers are attached fires each watcher once,
            // which draws the counters for stored text and writes the same value back.
            // product_name is refilled only when its stored value is non-empty; the two text
            // bodies are refilled only when their section is visible.
            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_name() != null &&
                    Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_name().length() > 0)
                product_name.setText(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_name());
            if (promotional_line.getVisibility() == View.VISIBLE)
                promotional_line.setText(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_promotionalLine());
            if (imageCaptionLayout.getVisibility() == View.VISIBLE)
                imageCaption.setText(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getImage_caption());
            // Rebuilt from the item's account handles. If no handle's profile channel id equals
            // the selected one, accountIndex stays 0 and account_text keeps its layout text; with
            // several matches, the last one wins.
            accountspinnerArray = new ArrayList<>();
            accountIndex = 0;

            // Each handle's four fields are copied into a new PostAccountHandle, so the picker
            // works on its own objects rather than on the item's handle list.
            for (int i = 0; i < Constants.shout_post_edit_product_array.get(index).getAccount_handles().size(); i++) {
                PostAccountHandle account = new PostAccountHandle();
                account.setAccountHandle(Constants.shout_post_edit_product_array.get(index).getAccount_handles().get(i).getAccountHandle());
                account.setApiType(Constants.shout_post_edit_product_array.get(index).getAccount_handles().get(i).getApiType());
                account.setProfileChannelId(Constants.shout_post_edit_product_array.get(index).getAccount_handles().get(i).getProfileChannelId());
                account.setPostAsImage(Constants.shout_post_edit_product_array.get(index).getAccount_handles().get(i).getPostAsImage());
                accountspinnerArray.add(account);
                if (Constants.shout_post_edit_product_array.get(index).getAccount_handles().get(i).getProfileChannelId().contentEquals(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getAccount_handle_selected())) {
                    accountIndex = i;
                    account_text.setText(accountspinnerArray.get(i).getAccountHandle());
                }
            }
            // Must run after the account loop and the channel branches: both helpers check the
            // visibility those branches set, and they look up options for the selected account
            // handle.
            updateCollectionLayout();
            updateCategoryLayout();

            // When the detail is not marked for posting, every input, radio and picker row is
            // disabled. The views still show their stored values, and the info icon is disabled
            // only if it is showing.
            if (!Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_toPost()) {
                promotional_line.setEnabled(false);
                product_name.setEnabled(false);
                product_hashtag.setEnabled(false);
                urlEditText.setEnabled(false);
                account_layout.setEnabled(false);
                imageCaption.setEnabled(false);
                shareAsLayout.setEnabled(false);
                collection_linear.setEnabled(false);
                category_linear.setEnabled(false);
                imageRadioButton.setEnabled(false);
                linkRadioButton.setEnabled(false);
                if (channel_info.getVisibility() == View.VISIBLE)
                    channel_info.setEnabled(false);
            }
            // Attached after the URL prefills above, so only later edits reach the model's shop
            // URL, including the setText calls made by the link-layout helpers.
            urlEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setShop_url("" + s);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            product_hashtag.addTextChangedListener(new TextWatcher() {
                // Runs before each edit on "tumblr" channels. With a hashtag limit of 3, text
                // already holding 4 or more space-separated words gets a length cap of its current
                // length minus one, so insertions are refused while deletions still work. The
                // first edit made while the text holds 3 words or fewer removes the cap.
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Stop further input once the hashtag limit is reached
                    if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contains("tumblr")) {
                        if(countWords(s.toString()) >= (channelLimit.getHashtags()+1)){
                            setCharLimit(product_hashtag, product_hashtag.getText().length() - 1);
                        }  else {
                            removeFilter(product_hashtag);
                        }
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Stored as typed, words and separators included; the word limit above is the
                    // only check applied.
                    Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setProdct_hashtag("" + s);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
        catch (IndexOutOfBoundsException e)
        {
            // Leaves the fragment mid-setup; sendToHome restarts the app's task, so the partly
            // filled view is not used further.
            sendToHome();
        }

        return sharingView;
    }

    /**
     * Rebuilds the collection picker state from the model for the selected account, and does
     * nothing while the collection row is hidden. Single-choice channels fill
     * collectionspinnerArray and collectionIndex. "pinterest" and multi-collection details fill
     * boardSectionArray and its flags instead, then the summary text.
     */
    private void updateCollectionLayout() {
        if (collection_linear.getVisibility() == View.VISIBLE) {
            if (!Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest") && !Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getAllowMultipleCollectionPost()) {
                collectionspinnerArray = CollectionArrayUtil.getCollectionArray(collectionspinnerArray, Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel(), Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getAccount_handle_selected());
                // The first selected name picks the highlighted row. With none selected, or one
                // missing from the list, collectionIndex is -1 and the text is left empty.
                List<String> collectionSelected = Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected();
                // For example, options ["Summer", "Winter"] with the model holding ["Winter",
                // "Summer"] give index 1, since only the first selected name is looked up.
                collectionIndex = collectionspinnerArray != null && collectionSelected != null && collectionSelected.size() > 0 ? collectionspinnerArray.indexOf(collectionSelected.get(0)) : -1;
                if (collectionIndex >= 0)
                    collection_text.setText(collectionspinnerArray.get(collectionIndex));
                else collection_text.setText("");
            } else {
                // Built from a fresh list on each call, then marked from the model's collection
                // and category lists.
                boardSectionArray = new ArrayList<>();
                String accountHandle = Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getAccount_handle_selected();
                boardSectionArray = CollectionArrayUtil.getBoardSectionArray(boardSectionArray, Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel(), accountHandle);
                // Unused by the board sheet, which works from the flags; it is reset only so that
                // it no longer points into the single-choice list.
                collectionIndex = 0;

                if (boardSectionArray != null && boardSectionArray.size() > 0) {
                    for (int i = 0; i < boardSectionArray.size(); i++) {
                        // Only boards named in the model's collection list are marked here; other
                        // boards keep whatever flags the helper returned.
                        if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().contains(boardSectionArray.get(i).getBoardName())) {
                            List<String> strings = Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected();
                            // For "pinterest" the two model lists are parallel: collection entry j
                            // is a board and category entry j is its section, where "None", "No
                            // Section" or null means the board itself. Pairs are applied in list
                            // order, so for the same board a later section pair clears the board
                            // flag that a "None" pair set, and a later "None" pair clears the
                            // section flags.
                            if (strings != null && strings.size() > 0 && Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest")) {
                                for (int j = 0; j < Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().size(); j++) {
                                    if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().get(j).contentEquals(boardSectionArray.get(i).getBoardName())) {
                                        String sectionName = Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().get(j);
                                        if (sectionName == null || sectionName.contentEquals("None") || sectionName.contentEquals("No Section")) {
                                            for (int k = 0; k < boardSectionArray.get(i).getSection_detail().size(); k++) {
                                                boardSectionArray.get(i).getSection_detail().get(k).setSelected(false);
                                            }
                                            boardSectionArray.get(i).setSelected(true);
                                            continue;
                                        }
                                        boardSectionArray.get(i).setSelected(false);
                                        for (int k = 0; k < boardSectionArray.get(i).getSection_detail().size(); k++) {
                                            if (boardSectionArray.get(i).getSection_detail().get(k).getSectionName().contentEquals(sectionName)) {
                                                boardSectionArray.get(i).getSection_detail().get(k).setSelected(true);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            else if(strings != null && strings.size() > 0 &&
                                    !strings.contains("No Section") &&
                                    !strings.contains("None")) {
                                for (int k = 0; k < boardSectionArray.get(i).getSection_detail().size(); k++) {
                                    if (strings.contains(boardSectionArray.get(i).getSection_detail().get(k).getSectionName())) {
                                        boardSectionArray.get(i).getSection_detail().get(k).setSelected(true);
                                    }
                                }
                            }
                            else boardSectionArray.get(i).setSelected(true);
                        }
                    }
                    // The summary is rebuilt only from the flags just set, so it reflects the
                    // model as loaded.
                    updateCollectionText();
                } else {
                    // With no boards for this account, both the title and the row are hidden. The
                    // visibility check at the top then stops later calls from rebuilding until
                    // something shows the row again.
                    collection_title.setVisibility(View.GONE);
                    collection_linear.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Same single-choice rule for categories.
     */
    private void updateCategoryLayout() {
        // onCreateView hides the category row, so this fills the list only after something makes
        // that row visible.
        if (category_linear.getVisibility() == View.VISIBLE) {
            categoryspinnerArray = CollectionArrayUtil.getCategoryArray(categoryspinnerArray, Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel(), Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getAccount_handle_selected());
            List<String> categorySelected = Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected();
            // For example, options ["Shoes", "Bags"] with the model holding ["Bags"] give index 1;
            // a name absent from the options gives -1, and the row text is left empty.
            categoryIndex = categoryspinnerArray != null && categorySelected != null && categorySelected.size() > 0 ? categoryspinnerArray.indexOf(categorySelected.get(0)) : -1;
            if (categoryIndex >= 0)
                category_text.setText(categoryspinnerArray.get(categoryIndex));
            else category_text.setText("");
        }
    }

 /**
  * Restarts at SplashActivity with NEW_TASK and CLEAR_TASK, which removes every activity of the
  * current task, then finishes the host activity.
  */
 private void sendToHome(){
     Intent intent = new Intent(getActivity(), SplashActivity.class);
     intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
     startActivity(intent);
     getActivity().finish();
 }
    /**
     * Counts runs of non-whitespace after trimming. For example, "  #a   #b " trims to "#a   #b",
     * splits on whitespace runs into 2 words, and returns 2.
     */
    private int countWords(String s){
        String trim = s.trim();
        // Needed because splitting an empty string yields one empty element, which would count as
        // 1.
        if (trim.isEmpty())
            return 0;
        return trim.split("\\s+").length;
    }

    /**
     * Replaces the field's whole filter array with a single length filter, dropping any earlier
     * filter on the field, and keeps a reference so removeFilter can tell that one is set.
     */
    private void setCharLimit(EditText et, int max) {
        filter = new InputFilter.LengthFilter(max);
        et.setFilters(new InputFilter[]{filter});
    }

    /**
     * Clears every filter on the field, not just the length filter, but only when this fragment
     * installed one.
     */
    private void removeFilter(EditText et) {
        if (filter != null) {
            et.setFilters(new InputFilter[0]);
            filter = null;
        }
    }

    /**
     * Switches to link mode: the URL row and the promotional text are shown, the caption is
     * hidden, and the heading becomes the optional promo text. "tumblr" channels also show the
     * name field.
     */
    private void setFBLinkLayout(String shareURLString) {
        {
            SpannableString str = new SpannableString("Optional Promo Text (say something to promote your product)");
            str.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 19, 0);
            product_promotion_text.setText(str, TextView.BufferType.SPANNABLE);
        }
        imageCaptionLayout.setVisibility(View.GONE);
        promotional_linear.setVisibility(View.VISIBLE);
        url_text.setVisibility(View.VISIBLE);
        urlLinear.setVisibility(View.VISIBLE);
        urlEditText.setVisibility(View.VISIBLE);
        if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contains("tumblr")) {
            product_name_text.setVisibility(View.VISIBLE);
            product_name.setVisibility(View.VISIBLE);
        }
        // setChecked notifies onCheckedChanged only when the state actually changes, so calling
        // this while the link button is already checked does not re-enter the handler.
        linkRadioButton.setChecked(true);
        // An empty URL falls back to the preference's shop URL as a hint, cut at the first "?", as
        // in onCreateView.
        if (shareURLString.length() > 0) {
            urlEditText.setText(shareURLString);
        } else {
            String shareURL = myPreference.getshopURL();
            if (shareURL != null && shareURL.length() > 0 && !shareURL.contentEquals("null")) {
                String[] shareEditURL = shareURL.split("\\?");
                urlEditText.setHint(shareEditURL[0]);
            }
        }
    }

    /**
     * Switches to image mode: the URL row and the promotional text are hidden, and the caption
     * with its counter is shown. "tumblr" channels instead keep the URL row, hide the name field,
     * and relabel the heading as the image caption.
     */
    private void setFBImageLayout(String captionString) {
        url_text.setVisibility(View.GONE);
        urlLinear.setVisibility(View.GONE);
        promotional_linear.setVisibility(View.GONE);
        imageCaptionLayout.setVisibility(View.VISIBLE);
        txt_promotion_remain.setVisibility(View.VISIBLE);
        if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contains("tumblr")) {
            url_text.setVisibility(View.VISIBLE);
            urlLinear.setVisibility(View.VISIBLE);
            product_name_text.setVisibility(View.GONE);
            product_name.setVisibility(View.GONE);
            SpannableString str = new SpannableString("Image Caption (You may skip the price if you want to)");
            str.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 13, 0);
            product_promotion_text.setText(str, TextView.BufferType.SPANNABLE);
        } else {
            SpannableString str = new SpannableString("Promotional Text ( include #hashtags for better tagging)");
            str.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 16, 0);
            product_promotion_text.setText(str, TextView.BufferType.SPANNABLE);
        }
        imageRadioButton.setChecked(true);
        // Once the caption watcher is attached, this fill writes the caption back to the model and
        // redraws the counter.
        imageCaption.setText(captionString);
    }

    /**
     * Link mode for "twitter": the tweet text goes into promotional_line, whose watcher stores it
     * as the promotional line; the URL row stays as the channel branch left it.
     */
    private void setTwitterLinkLayout(String tweetString) {
        imageCaptionLayout.setVisibility(View.GONE);
        promotional_linear.setVisibility(View.VISIBLE);
        promotional_line.setVisibility(View.VISIBLE);
        promotional_line.setText(tweetString);
        linkRadioButton.setChecked(true);
    }

    /**
     * Image mode for "twitter": the caption replaces the promotional line, and its counter counts
     * links at a fixed placeholder length.
     */
    private void setTwitterImageLayout(String captionString) {
        promotional_linear.setVisibility(View.GONE);
        imageCaptionLayout.setVisibility(View.VISIBLE);
        imageCaption.setVisibility(View.VISIBLE);
        txt_promotion_remain.setVisibility(View.VISIBLE);
        imageRadioButton.setChecked(true);
        imageCaption.setText(captionString);
    }

    /**
     * Binds every view field from the inflated layout, loads the content typeface from assets, and
     * hides the repeat and schedule sections, which this screen never shows.
     */
    private void setInitializeVariable(View sharingView) {
        channelHeading = sharingView.findViewById(R.id.channelHeading);
        channel_info = sharingView.findViewById(R.id.channel_info);
        txt_title_remain = sharingView.findViewById(R.id.txt_title_remain);
        txt_promotion_remain = sharingView.findViewById(R.id.txt_promotion_remain);
        promotional_line = sharingView.findViewById(R.id.editText31);
        imageCaption = sharingView.findViewById(R.id.imageCaptionEditText);
        product_name = sharingView.findViewById(R.id.editText1);
        product_hashtag = sharingView.findViewById(R.id.editText41);
        product_name_text = sharingView.findViewById(R.id.name_title);
        product_hashtag_text = sharingView.findViewById(R.id.hashtag_title);
        urlEditText = sharingView.findViewById(R.id.urlEdit);
        typefaceEup = Typeface.createFromAsset(getActivity().getAssets(), "fonts/proximanova_content.otf");
        url_text = sharingView.findViewById(R.id.url_title);
        product_promotion_text = sharingView.findViewById(R.id.hash_title);
        promotional_linear = sharingView.findViewById(R.id.LinearLayout11);
        imageCaptionLayout = sharingView.findViewById(R.id.imageCaptionLayout);
        urlLinear = sharingView.findViewById(R.id.LinearLayout12);
        collection_title = sharingView.findViewById(R.id.collection_title);
        category_title = sharingView.findViewById(R.id.category_title);
        instaapp_install = sharingView.findViewById(R.id.insta_not);
        shareAsLayout = sharingView.findViewById(R.id.shareAsLayout);
        imageRadioButton = sharingView.findViewById(R.id.radio1);
        linkRadioButton = sharingView.findViewById(R.id.radio0);
        account_layout = sharingView.findViewById(R.id.account_layout);
        account_text = sharingView.findViewById(R.id.account_text);
        sharingView.findViewById(R.id.twtr_repeat_layout).setVisibility(View.GONE);
        sharingView.findViewById(R.id.scheduleLayout).setVisibility(View.GONE);
        collection_linear = sharingView.findViewById(R.id.collection_layout);
        category_linear = sharingView.findViewById(R.id.category_layout);
        collection_text = sharingView.findViewById(R.id.collection_text);
        category_text = sharingView.findViewById(R.id.category_text);
        // Hidden by default; only the "instagram" branch or the account picker reveals it, for api
        // types other than "Instagram Graph API".
        channel_info.setVisibility(View.GONE);
    }

    /**
     * Applies the content typeface to the radios and three text fields only; the other fields keep
     * their own font.
     */
    private void setTypeface() {
        imageRadioButton.setTypeface(typefaceEup);
        linkRadioButton.setTypeface(typefaceEup);
        urlEditText.setTypeface(typefaceEup);
        promotional_line.setTypeface(typefaceEup);
        imageCaption.setTypeface(typefaceEup);
    }

    /**
     * Registers this fragment for the info icon, both radios, the three picker rows, and focus
     * changes on the two text bodies.
     */
    private void setListeners() {
        channel_info.setOnClickListener(this);
        imageRadioButton.setOnCheckedChangeListener(this);
        linkRadioButton.setOnCheckedChangeListener(this);
        account_layout.setOnClickListener(this);
        collection_linear.setOnClickListener(this);
        category_linear.setOnClickListener(this);
        promotional_line.setOnFocusChangeListener(this);
        imageCaption.setOnFocusChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the link button (radio0) is handled. Checking it switches to link mode and
        // unchecking it switches to image mode, so the image button's own events do not change
        // anything here.
        switch (buttonView.getId()) {
            case R.id.radio0:
                try {
                    if (isChecked) {
                        // The model flag changes first, so a later account switch or layout
                        // refresh reads the mode the user just chose.
                        Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setProductPostAsImage(false);
                        if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contains("twitter")) {
                            setTwitterLinkLayout(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_promotionalLine());
                        } else {
                            SpannableString str = new SpannableString("Optional Promo Text (say something to promote your product)");
                            str.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 19, 0);
                            product_promotion_text.setText(str, TextView.BufferType.SPANNABLE);
                            imageCaptionLayout.setVisibility(View.GONE);
                            promotional_linear.setVisibility(View.VISIBLE);
                            url_text.setVisibility(View.VISIBLE);
                            urlLinear.setVisibility(View.VISIBLE);
                            urlEditText.setVisibility(View.VISIBLE);
                            linkRadioButton.setChecked(true);
                            // Same prefill rule as the layout helpers: the stored URL as text,
                            // otherwise the shop URL before its first "?" as a hint.
                            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url().length() > 0) {
                                urlEditText.setText(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url());
                            } else {
                                String shareURL = myPreference.getshopURL();
                                if (shareURL != null && shareURL.length() > 0 && !shareURL.contentEquals("null")) {
                                    String[] shareEditURL = shareURL.split("\\?");
                                    urlEditText.setHint(shareEditURL[0]);
                                }
                            }
                            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contains("tumblr")) {
                                product_name_text.setVisibility(View.VISIBLE);
                                product_name.setVisibility(View.VISIBLE);
                                // Refilling the name fires its watcher, which writes the value
                                // back and updates the title counter if that counter is visible.
                                product_name.setText(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_name());
                            }
                            // Restores the stored promotional line, since the field may have been
                            // hidden while image mode was active.
                            promotional_line.setText(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_promotionalLine());
                        }
                    } else {
                        // Unchecking the link button is treated as choosing image mode; the stored
                        // caption is restored below.
                        Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setProductPostAsImage(true);
                        if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contains("twitter")) {
                            setTwitterImageLayout(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getImage_caption());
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
                                SpannableString str = new SpannableString("Image Caption (You may skip the price if you want to)");
                                str.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 13, 0);
                                product_promotion_text.setText(str, TextView.BufferType.SPANNABLE);
                            } else {
                                SpannableString str = new SpannableString("Promotional Text ( include #hashtags for better tagging)");
                                str.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 16, 0);
                                product_promotion_text.setText(str, TextView.BufferType.SPANNABLE);
                            }
                            imageRadioButton.setChecked(true);
                            // Filling the caption fires its watcher, which stores the same caption
                            // and redraws the counter if that counter is visible.
                            imageCaption.setText(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getImage_caption());
                        }
                    }
                }
                catch (IndexOutOfBoundsException e)
                {
                    sendToHome();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Routes the four clickable views by id; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.channel_info:
                showInstaInfoDialog();
                break;
            case R.id.account_layout:
                showAccountLayout();
                break;
            case R.id.collection_layout:
                showCollectionLayout();
                break;
            case R.id.category_layout:
                showCategoryLayout();
                break;
        }
    }

    private void showAccountLayout() {
        // The account sheet opens only when at least one handle was copied; otherwise a toast
        // explains.
        if (accountspinnerArray != null && accountspinnerArray.size() > 0) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_channel_collection, null);
            ListView listView = view.findViewById(R.id.collection_listView);
            Textview_Proximanova_Heading titleHeading = view.findViewById(R.id.title);
            titleHeading.setText("Select Account");
            // The adapter highlights accountIndex and reports the tapped position back through
            // getCallBack.
            listView.setAdapter(new AccountHandleAdapter(getActivity(), R.layout.view_collection_layout, accountspinnerArray, accountIndex, new TabShareInstantPage.OnCheckClickInterface() {
                @Override
                public void getCallBack(int pos) {
                    if (bottomSheet != null) bottomSheet.dismiss();
                    // Tapping the account that is already selected only closes the sheet;
                    // everything below runs only on a real change.
                    if (accountIndex != pos) {
                        // The progress dialog is shown and dismissed within this same callback,
                        // around the synchronous rebuild of the pickers and layouts.
                        showDialog(getResources().getString(R.string.wait));
                        accountIndex = pos;
                        // The model is updated with the new account's channel id, api type and
                        // post-as-image default before the collection helpers run, since they read
                        // account_handle_selected.
                        Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setAccount_handle_selected(accountspinnerArray.get(pos).getProfileChannelId());
                        Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setApi_type(accountspinnerArray.get(pos).getApiType());
                        Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setProductPostAsImage(accountspinnerArray.get(pos).getPostAsImage());
                        account_text.setText(accountspinnerArray.get(accountIndex).getAccountHandle());

                        if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contentEquals("instagram")) {
                            if (accountspinnerArray.get(pos).getApiType()!=null && accountspinnerArray.get(pos).getApiType().contentEquals("Instagram Graph API")) {
                                collection_linear.setVisibility(View.VISIBLE);
                                collection_title.setVisibility(View.VISIBLE);
                                channel_info.setVisibility(View.GONE);
                                collection_title.setText("Your Instagram Account");
                                // CollectionHelper.updateTitbitCollection returns the list that is
                                // assigned back to the shared static field; every read after this
                                // line goes through that returned list.
                                Constants.shout_post_edit_product_array = CollectionHelper.updateTitbitCollection(index, Constants.shout_post_edit_product_array, Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel(), Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getAccount_handle_selected());
                            }
                            else {
                                collection_linear.setVisibility(View.GONE);
                                collection_title.setVisibility(View.GONE);
                                channel_info.setVisibility(View.VISIBLE);
                                // Accounts without the "Instagram Graph API" api type lose any
                                // collection choice, because their collection row is hidden.
                                Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setCollection_selected(new ArrayList<String>());
                            }
                        } else {
                            Constants.shout_post_edit_product_array = CollectionHelper.updateTitbitCollection(index, Constants.shout_post_edit_product_array, Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel(), Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getAccount_handle_selected());
                            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest")) {
                                if (accountspinnerArray.get(pos).getApiType()!=null && accountspinnerArray.get(pos).getApiType().contentEquals("v3")) {
                                    product_name_text.setVisibility(View.GONE);
                                    product_name.setVisibility(View.GONE);
                                    txt_title_remain.setVisibility(View.GONE);
                                } else {
                                    product_name_text.setVisibility(View.VISIBLE);
                                    product_name.setVisibility(View.VISIBLE);
                                    txt_title_remain.setVisibility(View.VISIBLE);
                                    // The counter is recomputed here because showing the name
                                    // field does not change its text, so the title watcher would
                                    // not fire.
                                    txt_title_remain.setText("Remaining: " + String.valueOf(channelLimit.getTitle() - product_name.getText().toString().length()));
                                    txt_title_remain.setTextColor(channelLimit.getTitle() > product_name.getText().toString().length() ? getResources().getColor(R.color.req_black) : getResources().getColor(R.color.error_red));
                                }
                            }
                        }
                        // Rebuilt after the model holds the new account, so options and flags come
                        // from that account's collections.
                        updateCollectionLayout();
                        updateCategoryLayout();
                        // The share-as layout is re-applied from the new account's post-as-image
                        // flag, but only when the radios are showing.
                        if (shareAsLayout.getVisibility() == View.VISIBLE) {
                            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contains("twitter")) {
                                if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProductPostAsImage()) {
                                    setTwitterImageLayout(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getImage_caption());
                                } else {
                                    setTwitterLinkLayout(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_promotionalLine());
                                }
                            } else {
                                if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProductPostAsImage()) {
                                    setFBImageLayout(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getImage_caption());
                                } else {
                                    setFBLinkLayout(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url());
                                }
                            }
                        }
                        dismissDialog();
                    }
                }
            }));
            // Lists with more than 6 accounts are capped at 250 dp, so the sheet scrolls instead
            // of growing; shorter lists keep the layout's own height.
            if (accountspinnerArray.size() > 6) {
                listView.getLayoutParams().height = Utils.dpToPx(getActivity(), 250);
            }
            // Assigning the new sheet to the field lets the pick callback above dismiss it.
            bottomSheet = new BottomSheet.Builder(getActivity()).setView(view).create();
            bottomSheet.show();
        } else
            Toast.makeText(getActivity(), "No Account found", Toast.LENGTH_SHORT).show();
    }

    private void showCategoryLayout() {
        if (categoryspinnerArray != null && categoryspinnerArray.size() > 0) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_channel_collection, null);
            ListView listView = view.findViewById(R.id.collection_listView);
            Textview_Proximanova_Heading titleHeading = view.findViewById(R.id.title);
            titleHeading.setText("Select " + category_title.getText().toString());
            // The sheet's title reuses the category row's heading text, for example "Select "
            // followed by that heading.
            listView.setAdapter(new ChannelCollectionAdapter(getActivity(), R.layout.view_collection_layout, categoryspinnerArray, categoryIndex, new TabShareInstantPage.OnCheckClickInterface() {
                @Override
                public void getCallBack(int pos) {
                    categoryIndex = pos;
                    // A new one-element list replaces the previous choice, which keeps categories
                    // single-choice.
                    Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setCategory_selected(new ArrayList<String>());
                    Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().add(categoryspinnerArray.get(pos).toString());
                    category_text.setText(categoryspinnerArray.get(categoryIndex));
                    if (bottomSheet != null) bottomSheet.dismiss();
                }
            }));
            if (categoryspinnerArray.size() > 6) {
                listView.getLayoutParams().height = Utils.dpToPx(getActivity(), 250);
            }
            bottomSheet = new BottomSheet.Builder(getActivity()).setView(view).create();
            bottomSheet.show();
        } else
            Toast.makeText(getActivity(), "No " + category_title.getText().toString() + " found", Toast.LENGTH_SHORT).show();
    }

    private void showCollectionLayout() {
        // "pinterest" channels and details allowing multiple collections use the board/section
        // sheet; everything else uses the single-choice list below.
        if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest") || Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getAllowMultipleCollectionPost()) {
            showBoardSectionLayout();
        } else {
            if (collectionspinnerArray != null && collectionspinnerArray.size() > 0) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_channel_collection, null);
                ListView listView = view.findViewById(R.id.collection_listView);
                Textview_Proximanova_Heading titleHeading = view.findViewById(R.id.title);
                titleHeading.setText("Select " + collection_title.getText().toString());
                listView.setAdapter(new ChannelCollectionAdapter(getActivity(), R.layout.view_collection_layout, collectionspinnerArray, collectionIndex, new TabShareInstantPage.OnCheckClickInterface() {
                    @Override
                    public void getCallBack(int pos) {
                        // Like categories, the collection choice is replaced with a one-element
                        // list, and the sheet closes on the pick.
                        collectionIndex = pos;
                        Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setCollection_selected(new ArrayList<String>());
                        Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().add(collectionspinnerArray.get(pos).toString());
                        collection_text.setText(collectionspinnerArray.get(collectionIndex));
                        if (bottomSheet != null) bottomSheet.dismiss();
                    }
                }));
                // Same 6-row cap at 250 dp as the other list sheets.
                if (collectionspinnerArray.size() > 6) {
                    listView.getLayoutParams().height = Utils.dpToPx(getActivity(), 250);
                }
                bottomSheet = new BottomSheet.Builder(getActivity()).setView(view).create();
                bottomSheet.show();
            } else
                Toast.makeText(getActivity(), "No " + collection_title.getText().toString() + " found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the board/section sheet. Board taps and section taps each have their own callback, and
     * both keep the model lists and the row flags in step. In multi mode every tap toggles one
     * entry and refreshes the adapter; in single mode a tap replaces the whole choice and closes
     * the sheet.
     */
    private void showBoardSectionLayout() {
        if (boardSectionArray != null && boardSectionArray.size() > 0) {
            View viewSelect = LayoutInflater.from(getActivity()).inflate(R.layout.view_board_section_layout, null);
            ImageView cancelIcon = viewSelect.findViewById(R.id.cancelIcon);
            RecyclerView collection_recycler = viewSelect.findViewById(R.id.collection_recycler);
            collection_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
            cancelIcon.setVisibility(View.VISIBLE);
            Textview_Proximanova_Heading titleHeading = viewSelect.findViewById(R.id.title);
            titleHeading.setText("Select " + collection_title.getText().toString());
            colctnAdapter = new CollectionBoardAdapter(getActivity(), boardSectionArray, new DashboardDialogActivity.OnImageClickInterface() {
                @Override
                public void getCallBack(int pos) {
                    // Multi mode toggles a board; single mode, reached here only for "pinterest"
                    // without multiple collections, replaces the whole choice.
                    if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getAllowMultipleCollectionPost()) {
                        // A board that is both in the model and flagged gets deselected. For
                        // "pinterest", the pair at the first index holding that board name is
                        // removed from both lists, and that pair may be one of the board's section
                        // pairs. Other channels remove the name from the collection list only.
                        if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().contains(boardSectionArray.get(pos).getBoardName()) && boardSectionArray.get(pos).getSelected()) {
                            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest")) {
                                int count = Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().indexOf(boardSectionArray.get(pos).getBoardName());
                                Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().remove(count);
                                Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().remove(count);
                            } else
                                Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().remove(boardSectionArray.get(pos).getBoardName());
                            boardSectionArray.get(pos).setSelected(false);
                        } else {
                            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest")) {
                                // Drop every entry of this board, with any of its sections, before adding the board alone
                                if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().contains(boardSectionArray.get(pos).getBoardName())) {
                                    // Removes every pair for this board, one per pass, until none
                                    // is found. For example, collection [A, A, B] with category
                                    // [s1, s2, None]: tapping board A removes index 0, then index
                                    // 0 again, leaving [B] and [None], and then appends A with
                                    // "None".
                                    boolean found = false;
                                    do {
                                        found = false;
                                        int boardCount = 0;
                                        if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().contains(boardSectionArray.get(pos).getBoardName())) {
                                            for (int i = 0; i < Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().size(); i++) {
                                                if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().get(i).contentEquals(boardSectionArray.get(pos).getBoardName())) {
                                                    found = true;
                                                    boardCount = i;
                                                    break;
                                                }
                                            }
                                        }
                                        if (found) {
                                            Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().remove(boardCount);
                                            Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().remove(boardCount);
                                        }

                                    } while (found);
                                }
                                // Choosing the whole board clears the flags of all its sections,
                                // matching the model, which now holds only the board's "None"
                                // pair.
                                for (int k = 0; k < boardSectionArray.get(pos).getSection_detail().size(); k++) {
                                    boardSectionArray.get(pos).getSection_detail().get(k).setSelected(false);
                                }
                                Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().add(boardSectionArray.get(pos).getBoardName());
                                Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().add("None");
                            } else
                                Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().add(boardSectionArray.get(pos).getBoardName());
                            // Non-"pinterest" channels append the board name only, with no
                            // category entry, so their two lists are not kept parallel.
                            boardSectionArray.get(pos).setSelected(true);
                        }
                        // Only the adapter is refreshed here; the summary text on the screen is
                        // updated when the sheet is closed through the cancel icon.
                        colctnAdapter.setFeedResponse(boardSectionArray);
                    } else {
                        // Single mode clears every flag and replaces both lists with one board
                        // paired with "None", then shows the board name and closes the sheet.
                        resetAllBoardCollection();
                        Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setCollection_selected(new ArrayList<String>());
                        Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().add(boardSectionArray.get(pos).getBoardName());
                        Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setCategory_selected(new ArrayList<String>());
                        Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().add("None");
                        collection_text.setText(boardSectionArray.get(pos).getBoardName());
                        boardSectionArray.get(pos).setSelected(true);
                        if (bottomSheet != null) bottomSheet.dismiss();
                    }
                }
            }, new StandardPromotionActivity.OnPromotionClickInterface() {
                @Override
                public void getCallBack(int boardPos, int sectionPos) {
                    // Section taps follow the same multi and single split as board taps, working
                    // on board and section pairs.
                    if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getAllowMultipleCollectionPost()) {
                        if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().contains(boardSectionArray.get(boardPos).getSection_detail().get(sectionPos).getSectionName()) &&
                                boardSectionArray.get(boardPos).getSection_detail().get(sectionPos).getSelected()) {
                            // Removes the pair holding this board and section name, from both
                            // lists, keeping them aligned.
                            int boardCount = Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().indexOf(boardSectionArray.get(boardPos).getSection_detail().get(sectionPos).getSectionName());
                            // Searches for the exact board and section pair, because several
                            // boards can have a section of the same name. For example, collection
                            // [A, B] with category [s1, s1]: tapping s1 under board B matches
                            // index 1, not the index 0 that indexOf found first. When no exact
                            // pair exists, the indexOf result is removed.
                            for (int i = 0; i < Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().size(); i++) {
                                if (boardSectionArray.get(boardPos).getSection_detail().get(sectionPos).getSectionName().equals(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().get(i)) &&
                                        boardSectionArray.get(boardPos).getBoardName().equals(Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().get(i))) {
                                    boardCount = i;
                                    break;
                                }
                            }
                            Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().remove(boardCount);
                            Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().remove(boardCount);
                            boardSectionArray.get(boardPos).getSection_detail().get(sectionPos).setSelected(false);
                        } else {
                            // Drop the board-only entries ("None" section) of this board before adding the section
                            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().contains(boardSectionArray.get(boardPos).getBoardName())) {
                                // Example: collection [A, A, C] with category [None, s2, None];
                                // tapping section s1 of board A removes index 0 and leaves [A, C]
                                // with [s2, None]. No (A, "None") pair remains, so the loop stops,
                                // and [A, C, A] with [s2, None, s1] follows.
                                boolean found = false;
                                do {
                                    found = false;
                                    int boardCount = 0;
                                    // The outer check only asks whether the board name and "None"
                                    // each appear somewhere; the loop then needs them at the same
                                    // index.
                                    if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().contains(boardSectionArray.get(boardPos).getBoardName()) &&
                                            Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().contains("None")) {
                                        for (int i = 0; i < Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().size(); i++) {
                                            if (Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().get(i).contentEquals(boardSectionArray.get(boardPos).getBoardName()) &&
                                                    Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().get(i).contentEquals("None")) {
                                                found = true;
                                                boardCount = i;
                                                break;
                                            }
                                        }
                                    }
                                    if (found) {
                                        Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().remove(boardCount);
                                        Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().remove(boardCount);
                                    }

                                } while (found);
                            }
                            boardSectionArray.get(boardPos).getSection_detail().get(sectionPos).setSelected(true);
                            // Selecting a section clears the board's own flag, since the board
                            // alone and its sections are kept as exclusive choices.
                            boardSectionArray.get(boardPos).setSelected(false);
                            Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().add(boardSectionArray.get(boardPos).getBoardName());
                            Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().add(boardSectionArray.get(boardPos).getSection_detail().get(sectionPos).getSectionName());
                        }
                        colctnAdapter.setFeedResponse(boardSectionArray);
                    } else {
                        // Single mode replaces the choice with one board and section pair, and the
                        // summary shows the section name rather than the board.
                        resetAllBoardCollection();
                        Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setCollection_selected(new ArrayList<String>());
                        Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().add(boardSectionArray.get(boardPos).getBoardName());
                        Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).setCategory_selected(new ArrayList<String>());
                        Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().add(boardSectionArray.get(boardPos).getSection_detail().get(sectionPos).getSectionName());
                        collection_text.setText(boardSectionArray.get(boardPos).getSection_detail().get(sectionPos).getSectionName());
                        boardSectionArray.get(boardPos).getSection_detail().get(sectionPos).setSelected(true);
                        if (bottomSheet != null) bottomSheet.dismiss();
                    }
                }
            });
            collection_recycler.setAdapter(colctnAdapter);
            // Board lists with more than 6 rows are capped at 300 dp.
            if (boardSectionArray.size() > 6) {
                collection_recycler.getLayoutParams().height = Utils.dpToPx(getActivity(), 300);
            }
            // In multi mode the sheet is built with cancelable false, leaving the cancel icon as
            // the close path set up here. That icon rebuilds the summary before dismissing;
            // single-mode picks set the text and close the sheet themselves.
            boolean allowCollection = !Constants.shout_post_edit_product_array.get(index).getShoutProductDetail().get(0).getAllowMultipleCollectionPost();
            bottomSheet = new BottomSheet.Builder(getActivity()).setView(viewSelect).setCancelable(allowCollection).create();
            cancelIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateCollectionText();
                    if (bottomSheet != null) bottomSheet.dismiss();
                }
            });
            bottomSheet.show();
        } else
            Toast.makeText(getActivity(), "No " + collection_title.getText().toString() + " found", Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds the collection summary from the flags, listing each flagged board before its flagged
     * sections, in list order. For example, board A flagged plus sections s1 and s2 of board B
     * gives "A, s1, s2" with a count of 3.
     */
    private void updateCollectionText() {
        String text = "";
        int count = 0;
        for (int i = 0; i < boardSectionArray.size(); i++) {
            if (boardSectionArray.get(i).getSelected()) {
                count++;
                if (text.length() > 0)
                    text = text + ", " + boardSectionArray.get(i).getBoardName();
                else
                    text = boardSectionArray.get(i).getBoardName();
            }
            for (int j = 0; j < boardSectionArray.get(i).getSection_detail().size(); j++) {
                if (boardSectionArray.get(i).getSection_detail().get(j).getSelected()) {
                    count++;
                    if (text.length() > 0)
                        text = text + ", " + boardSectionArray.get(i).getSection_detail().get(j).getSectionName();
                    else
                        text = boardSectionArray.get(i).getSection_detail().get(j).getSectionName();
                }
            }
        }
        // More than three flagged entries switch to a count: four flagged entries show "4
        // selected" instead of the joined names.
        if (count > 3) {
            collection_text.setText(count + " selected");
        } else {
            collection_text.setText(text);
        }
    }

    /**
     * Clears every board and section flag, so single-mode picks start from nothing before flagging
     * the new choice.
     */
    private void resetAllBoardCollection() {
        for (int i = 0; i < boardSectionArray.size(); i++) {
            boardSectionArray.get(i).setSelected(false);
            for (int j = 0; j < boardSectionArray.get(i).getSection_detail().size(); j++) {
                boardSectionArray.get(i).getSection_detail().get(j).setSelected(false);
            }
        }
    }

    /**
     * Shows the channel info dialog without a title and with three of its views hidden; back or an
     * outside tap closes it.
     */
    private void showInstaInfoDialog() {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_instagram);
        dialog.setCancelable(true);
        dialog.findViewById(R.id.copyText).setVisibility(View.GONE);
        dialog.findViewById(R.id.select_image3).setVisibility(View.GONE);
        dialog.findViewById(R.id.progress).setVisibility(View.GONE);
        dialog.show();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        v.getId();
    }

    /**
     * Any showing progress dialog is dismissed before a new one is created. The new one is not
     * cancelable, so it stays until dismissDialog runs.
     */
    private void showDialog(String message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(getActivity());
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Exceptions from dismissing are printed and swallowed, so a failed dismiss cannot escape the
     * account callback.
     */
    private void dismissDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
