/*
 * Edits one channel's post settings for a scheduled product, working directly on the first product
 * detail at the argument index in Constants.edit_planr_product_edit_array. onCreateView binds the
 * views, then shows or hides fields by channel name. It fills the fields from that shared record
 * and attaches text watchers, check listeners and bottom-sheet pickers, which write every change
 * straight back into the record; the fragment saves nothing itself. The account, collection,
 * category and tag pickers use lists built for the selected account and keep the chosen positions
 * in fields. onResume re-reads the schedule fields, and a missing list entry sends the user back
 * to SplashActivity in a cleared task.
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
import android.view.MotionEvent;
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
import com.evnelio.activity.ScheduleProductEditActivity;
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
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.model.BoardSectionModel;
import com.evnelio.model.CollectionSectionModel;
import com.evnelio.model.PostAccountHandle;
import com.evnelio.model.ProductDetail;
import com.evnelio.model.UserProfile.Limit;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.CollectionArrayUtil;
import com.evnelio.utils.Utils;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Objects;

/**
 * Implements the check, click and focus listener interfaces itself, so setListeners passes this to
 * every button and row, and the switch statements below tell the views apart by id. State that
 * matters outside the fragment lives in the shared product record. The fields here only track
 * widgets, picker lists and the selected position shown in each picker.
 */
public class ScheduleEditProductFragment extends Fragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Position of the product in Constants.edit_planr_product_edit_array, read from the
     * "section_number" argument. Every read and write of the record uses it, as does the extra
     * passed to ScheduleProductEditActivity.
     */
    int index;
    String code;
    /**
     * collection_linear, category_linear and tag_linear point at different layout rows on phones
     * and tablets; setInitializeVariable picks which, and onClick accepts both ids.
     */
    LinearLayout collection_linear, account_layout, category_linear, tag_linear, promotional_linear, name_linear, imageCaptionLayout, shareAsLayout;
    private RadioButton imageRadioButton, linkRadioButton;
    LinearLayout description_linear, hastag_linear, more_time_linear, repeat_linear;
    MultiAutoCompleteTextView promotional_line, product_hashtag, product_name, imageCaption;
    Textview_Proximanova_Content category_text, tag_text, product_price, product_detail_text, promotionalTittle, product_name_text, product_hashtag_text;
    /**
     * The txt_*_remain views show how many characters are left against channelLimit. Each watcher
     * updates its counter only while that counter is visible, so hiding a counter in a channel
     * block also switches its count off.
     */
    Textview_Proximanova_Content scheduleText, rollingText, collection_title, category_title, tag_title, txt_title_remain, txt_discription_remain, txt_promotion_remain, txt_caption_remain;
    Textview_Proximanova_Content collection_text, instaapp_install, repeat_text, more_time_text, account_text;
    Textview_Proximanova_Heading channelHeading;
    ImageView channel_info;
    EditText product_detail;
    CheckBox product_include_price, schedule_checkbox;
    /**
     * Selected positions in the picker lists, handed to the adapters as the preselected row. The
     * update methods set -1 when the saved value is not in the list.
     */
    private int accountIndex = 0, collectionIndex = 0, categoryIndex = 0, tagIndex = 0;
    /**
     * The collection, category and tag lists come from CollectionArrayUtil for the selected
     * account; the repeat and more-time lists are rebuilt from the record each time their sheet
     * opens.
     */
    List<String> collectionspinnerArray, categoryspinnerArray, tagspinnerArray, repeatspinnerArray, moretimespinnerArray;
    List<PostAccountHandle> accountspinnerArray;
    /**
     * Board and section model used instead of collectionspinnerArray for the exact "pinterest"
     * channel, or when the record allows posting to several collections. Its selected flags drive
     * the sheet and the summary text.
     */
    List<BoardSectionModel> boardSectionArray;
    private MyPreference myPreference;
    RelativeLayout priceLayout, promotionalLayout;
    /**
     * The single length filter placed on the hashtag field by setCharLimit; removeFilter checks it
     * to know whether a limit is in force.
     */
    private InputFilter filter;
    /**
     * Per-channel character limits, parsed with Gson from the stored "<channel>_sharing_limit"
     * JSON. It stays null when nothing is stored, and then no counter is updated.
     */
    Limit channelLimit;
    /**
     * Font loaded once from assets in setInitializeVariable and applied by setTypeface.
     */
    private Typeface typefaceEup;
    /**
     * Blocking wait dialog shown while an account switch rebuilds the collection data.
     */
    protected CustomProgressDialog progressDialog;

    public ScheduleEditProductFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_schedule_edit_product, container, false);
        // Without an arguments bundle, getInt fails here, before the try below, so the fragment
        // must always be created with "section_number" set.
        Bundle bundle = this.getArguments();
        index = bundle.getInt("section_number");
        code = bundle.getString("sectionm_code");
        try {
            // setInitializeVariable must run first, because setTypeface, setListeners and
            // everything after them use the views it binds.
            myPreference = new MyPreference(getActivity());

            setInitializeVariable(rootView);

            Utils.editHashTag(promotional_line);
            Utils.editHashTag(imageCaption);
            Utils.editHashTag(product_hashtag);
            Utils.editHashTag(product_name);

            Utils.editHashToken(product_hashtag);
            Utils.editHashToken(promotional_line);
            Utils.editHashToken(imageCaption);
            Utils.editHashToken(product_name);

            setTypeface();
            setListeners();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure during setup sends the user to SplashActivity; NEW_TASK together with
            // CLEAR_TASK drops the whole back stack, and the hosting activity is finished.
            Intent i = new Intent(getActivity(), SplashActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            getActivity().finish();
        }
        // One suggestion adapter, loaded from the stored "suggestions_array", is shared by the
        // promo, caption and name fields, and later by the hashtag field for some channels. A
        // threshold of 1 shows suggestions after the first typed character.
        ArrayAdapter<String> autoComplete = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, Utils.loadArray("suggestions_array", getActivity()));
        promotional_line.setAdapter(autoComplete);
        promotional_line.setThreshold(1);

        imageCaption.setAdapter(autoComplete);
        imageCaption.setThreshold(1);

        product_name.setAdapter(autoComplete);
        product_name.setThreshold(1);
        // Default label; the tumblr block below renames it to "Photo".
        imageRadioButton.setText("Image");
        try {
            // Starts from a base state with the share-as choice, the image caption and every
            // counter hidden. Each channel block below then shows only what it needs.
            shareAsLayout.setVisibility(View.GONE);
            imageCaptionLayout.setVisibility(View.GONE);
            txt_title_remain.setVisibility(View.GONE);
            txt_promotion_remain.setVisibility(View.GONE);
            txt_caption_remain.setVisibility(View.GONE);
            txt_discription_remain.setVisibility(View.GONE);
            String promotionTitle = "Optional Promo Text (say something to promote your product, #hashtags for better tagging)";
            SpannableString spanPromotionTitle = new SpannableString(promotionTitle);
            // The span covers characters 0 to 19, which is exactly "Optional Promo Text" (8 + 1 +
            // 5 + 1 + 4), so only the field name is drawn in the dark colour and the hint in
            // brackets keeps the view's own colour. The same rule gives the ends 5, 11, 10, 7, 8
            // and 13 used for the other labels.
            spanPromotionTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 19,
                    0);
            promotionalTittle.setText(spanPromotionTitle, TextView.BufferType.SPANNABLE);

            String name = "Title (edit if you want to add more meaningful info)";
            SpannableString spanName = new SpannableString(name);
            spanName.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 5,
                    0);
            product_name_text.setText(spanName, TextView.BufferType.SPANNABLE);

            String detail = "Description (describes what your product is all about)";
            SpannableString spanDetail = new SpannableString(detail);
            spanDetail.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 11,
                    0);
            product_detail_text.setText(spanDetail, TextView.BufferType.SPANNABLE);


            // The channel string of the first product detail decides the whole layout, and the
            // stored limit key is that string followed by "_sharing_limit".
            String channel = Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_channel();
            String valueCount = Utils.getStoredString(getActivity(), channel + "_sharing_limit");
            // An absent or empty stored value leaves channelLimit null, which switches every
            // counter update off.
            if (valueCount != null && valueCount.length() > 0) {
                channelLimit = new Gson().fromJson(valueCount, Limit.class);
            }

            // The channel blocks below run one after another and do not exclude each other. Most
            // test with contains, so one channel string can match more than one block, and a later
            // block can show or hide a view that an earlier one set. Each block also blanks the
            // record fields its channel does not use, so those values are cleared in the shared
            // record as soon as the page opens.
            if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("instagram")) {
                priceLayout.setVisibility(View.GONE);
                promotionalTittle.setVisibility(View.GONE);
                promotional_line.setVisibility(View.GONE);
                product_include_price.setVisibility(View.GONE);
                product_detail.setVisibility(View.GONE);
                product_detail_text.setVisibility(View.GONE);
                product_hashtag_text.setVisibility(View.GONE);
                product_hashtag.setVisibility(View.GONE);
                product_name_text.setVisibility(View.VISIBLE);
                product_name.setVisibility(View.VISIBLE);
                txt_title_remain.setVisibility(View.VISIBLE);
                category_title.setVisibility(View.GONE);
                tag_title.setVisibility(View.GONE);
                promotional_linear.setVisibility(View.GONE);
                promotionalLayout.setVisibility(View.GONE);
                description_linear.setVisibility(View.GONE);
                hastag_linear.setVisibility(View.GONE);
                category_linear.setVisibility(View.GONE);
                tag_linear.setVisibility(View.GONE);

                // With the "Instagram Graph API" account type the collection row stays and is
                // titled as the Instagram account. Any other type hides the row and shows the info
                // icon, which opens showInstaInfoDialog.
                if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getApi_type().contentEquals("Instagram Graph API")) {
                    collection_title.setText("Your Instagram Account");
                    channel_info.setVisibility(View.GONE);
                } else {
                    collection_title.setVisibility(View.GONE);
                    collection_linear.setVisibility(View.GONE);
                    channel_info.setVisibility(View.VISIBLE);
                }

                String promotionTitleInsta = "Promo Text (say something to promote your product, #hashtags for better tagging)";
                SpannableString spanPromotionTitleInsta = new SpannableString(promotionTitleInsta);
                spanPromotionTitleInsta.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 10,
                        0);
                // Here the name field carries the promo text, which is why the product_name
                // watcher checks its length against the promotional-text limit for this channel.
                product_name_text.setText(spanPromotionTitleInsta, TextView.BufferType.SPANNABLE);

                // Blanking these fields means the promo, description and hashtag text of any
                // earlier setting are dropped from the record for this channel.
                Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setProduct_promotionalLine("");
                Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setProduct_detail("");
                Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setProdct_hashtag("");

                // The schedule controls and the info icon are enabled here only when the
                // preference reports Instagram as connected; otherwise they keep their layout
                // state.
                if (myPreference.getisInstagramConnected()) {
                    product_name_text.setVisibility(View.VISIBLE);
                    product_name.setVisibility(View.VISIBLE);
                    schedule_checkbox.setEnabled(true);
                    scheduleText.setEnabled(true);

                    if (channel_info.getVisibility() == View.VISIBLE) {
                        channel_info.setEnabled(true);
                    }
                }
            }

            // This block hides the description, hashtag and tag rows and blanks the hashtag and
            // description fields in the record.
            if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("wanelo")) {
                product_include_price.setVisibility(View.GONE);
                product_detail.setVisibility(View.GONE);
                product_detail_text.setVisibility(View.GONE);
                description_linear.setVisibility(View.GONE);
                product_hashtag_text.setVisibility(View.GONE);
                product_hashtag.setVisibility(View.GONE);
                hastag_linear.setVisibility(View.GONE);
                tag_title.setVisibility(View.GONE);
                tag_linear.setVisibility(View.GONE);
                Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setProdct_hashtag("");
                Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setProduct_detail("");
            }

            // This block hides every row except the title, account and collection rows, and blanks
            // the promo, hashtag and description fields in the record.
            if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("keep")) {
                product_include_price.setVisibility(View.GONE);
                product_detail.setVisibility(View.GONE);
                promotionalTittle.setVisibility(View.GONE);
                promotional_line.setVisibility(View.GONE);
                product_detail_text.setVisibility(View.GONE);
                priceLayout.setVisibility(View.GONE);
                promotional_linear.setVisibility(View.GONE);
                promotionalLayout.setVisibility(View.GONE);
                description_linear.setVisibility(View.GONE);
                product_hashtag_text.setVisibility(View.GONE);
                product_hashtag.setVisibility(View.GONE);
                hastag_linear.setVisibility(View.GONE);
                Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setProdct_hashtag("");
                category_title.setVisibility(View.GONE);
                category_linear.setVisibility(View.GONE);
                tag_title.setVisibility(View.GONE);
                tag_linear.setVisibility(View.GONE);
                Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setProduct_promotionalLine("");
                Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setProduct_detail("");
            }
            // contentEquals makes this block and the exact "facebook" block further down exclude
            // each other, although both share the "fb_share_product" preference.
            if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("facebook_page")) {

                product_detail.setVisibility(View.GONE);
                product_detail_text.setVisibility(View.GONE);
                description_linear.setVisibility(View.GONE);
                priceLayout.setVisibility(View.GONE);
                product_hashtag_text.setVisibility(View.GONE);
                product_hashtag.setVisibility(View.GONE);
                hastag_linear.setVisibility(View.GONE);
                Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setProdct_hashtag("");
                collection_title.setText("Your Page");
                category_title.setVisibility(View.GONE);
                category_linear.setVisibility(View.GONE);
                tag_title.setVisibility(View.GONE);
                tag_linear.setVisibility(View.GONE);

                // The stored share preference picks the form. "both" shows the link/image radio
                // choice and opens on the form saved in the record, "link" forces the link form,
                // and any other value falls through to the image form.
                String shareAs = Utils.getStoredString(getActivity(), "fb_share_product");
                if (shareAs.contentEquals("both")) {
                    shareAsLayout.setVisibility(View.VISIBLE);
                    if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProductPostAsImage()) {
                        setFBImageLayout(Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getImage_caption());
                    } else {
                        setFBLinkLayout();
                    }
                } else if (shareAs.contentEquals("link")) {
                    setFBLinkLayout();
                } else {
                    setFBImageLayout(Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getImage_caption());
                }

                // Setting the box fires onCheckedChanged, which writes the same flag back and
                // shows or hides the price text to match.
                product_include_price.setChecked(Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_include_price());
                Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setProduct_detail("");
            }
            // Twitter puts the link caption in the name field and the image caption in
            // imageCaption, so setTwitterLinkLayout is given the stored product name.
            if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("twitter")) {
                Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setProduct_detail("");
                Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setProduct_promotionalLine("");
                product_detail.setVisibility(View.GONE);
                product_detail_text.setVisibility(View.GONE);
                product_include_price.setVisibility(View.GONE);
                promotionalTittle.setVisibility(View.GONE);
                promotional_line.setVisibility(View.GONE);
                promotionalLayout.setVisibility(View.GONE);
                description_linear.setVisibility(View.GONE);
                product_hashtag_text.setVisibility(View.GONE);
                product_hashtag.setVisibility(View.GONE);
                hastag_linear.setVisibility(View.GONE);
                Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setProdct_hashtag("");
                collection_title.setVisibility(View.GONE);
                category_title.setVisibility(View.GONE);
                collection_linear.setVisibility(View.GONE);
                category_linear.setVisibility(View.GONE);
                tag_title.setVisibility(View.GONE);
                tag_linear.setVisibility(View.GONE);

                String shareAs = Utils.getStoredString(getActivity(), "twitter_share_product");
                if (shareAs.contentEquals("both")) {
                    shareAsLayout.setVisibility(View.VISIBLE);
                    if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProductPostAsImage()) {
                        setTwitterImageLayout(Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getImage_caption());
                    } else {
                        setTwitterLinkLayout(Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_name());
                    }
                } else if (shareAs.contentEquals("link")) {
                    setTwitterLinkLayout(Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_name());
                } else {
                    setTwitterImageLayout(Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getImage_caption());
                }
            }
            // Pinterest relabels the promo field as "Caption" and keeps the title, with counters
            // for both. For account type "v3" the title row and its counter are hidden;
            // showAccountLayout repeats the same test when the account changes.
            if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("pinterest")) {
                product_include_price.setVisibility(View.GONE);
                product_detail.setVisibility(View.GONE);
                product_detail_text.setVisibility(View.GONE);
                priceLayout.setVisibility(View.GONE);
                description_linear.setVisibility(View.GONE);
                product_hashtag_text.setVisibility(View.GONE);
                product_hashtag.setVisibility(View.GONE);
                hastag_linear.setVisibility(View.GONE);
                Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setProdct_hashtag("");

                String promotionTitleInsta = "Caption (say something to promote your product, #hashtags for better tagging)";
                String nameTitle = "Title (edit if you want to add more meaningful info)";
                spanPromotionTitle = new SpannableString(promotionTitleInsta);
                SpannableString spanNameTitle = new SpannableString(nameTitle);
                spanPromotionTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 7,
                        0);
                spanNameTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 5,
                        0);
                promotionalTittle.setText(spanPromotionTitle, TextView.BufferType.SPANNABLE);
                product_name_text.setText(spanNameTitle, TextView.BufferType.SPANNABLE);

                txt_title_remain.setVisibility(View.VISIBLE);
                txt_promotion_remain.setVisibility(View.VISIBLE);
                collection_title.setText("Board / Section");
                category_title.setVisibility(View.GONE);
                category_linear.setVisibility(View.GONE);
                tag_title.setVisibility(View.GONE);
                tag_linear.setVisibility(View.GONE);

                if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getApi_type().contentEquals("v3")) {
                    product_name_text.setVisibility(View.GONE);
                    product_name.setVisibility(View.GONE);
                    name_linear.setVisibility(View.GONE);
                    txt_title_remain.setVisibility(View.GONE);
                }
                Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setProduct_detail("");
            }
            if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("tumblr")) {
                priceLayout.setVisibility(View.GONE);
                product_detail.setVisibility(View.GONE);
                product_detail_text.setVisibility(View.GONE);
                description_linear.setVisibility(View.GONE);
                collection_title.setText("Blog");
                category_title.setVisibility(View.GONE);
                category_linear.setVisibility(View.GONE);
                tag_title.setVisibility(View.GONE);
                tag_linear.setVisibility(View.GONE);

                // The hashtag watcher is attached further down, so this fill does not write back
                // to the record, and the final fill step does not touch the hashtag field.
                product_hashtag.setText(Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProdct_hashtag());
                product_hashtag.setAdapter(autoComplete);
                product_hashtag.setThreshold(1);
                // Tumblr reuses the facebook share-as layouts below, whose labels have tumblr
                // variants.
                imageRadioButton.setText("Photo");

                String shareAs = Utils.getStoredString(getActivity(), "tumblr_share_product");
                if (shareAs.contentEquals("both")) {
                    shareAsLayout.setVisibility(View.VISIBLE);
                    if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProductPostAsImage()) {
                        setFBImageLayout(Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getImage_caption());
                    } else {
                        setFBLinkLayout();
                    }
                } else if (shareAs.contentEquals("link")) {
                    setFBLinkLayout();
                } else {
                    setFBImageLayout(Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getImage_caption());
                }

                Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setProduct_detail("");
            }

            // Exact match only, so "facebook_page" is handled by its own block above and not here.
            if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("facebook")) {
                product_detail.setVisibility(View.GONE);
                product_detail_text.setVisibility(View.GONE);
                description_linear.setVisibility(View.GONE);
                priceLayout.setVisibility(View.GONE);
                product_hashtag_text.setVisibility(View.GONE);
                product_hashtag.setVisibility(View.GONE);
                hastag_linear.setVisibility(View.GONE);
                Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setProdct_hashtag("");
                collection_title.setVisibility(View.GONE);
                category_title.setVisibility(View.GONE);
                collection_linear.setVisibility(View.GONE);
                category_linear.setVisibility(View.GONE);
                tag_title.setVisibility(View.GONE);
                tag_linear.setVisibility(View.GONE);
                String shareAs = Utils.getStoredString(getActivity(), "fb_share_product");
                if (shareAs.contentEquals("both")) {
                    shareAsLayout.setVisibility(View.VISIBLE);
                    if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProductPostAsImage()) {
                        setFBImageLayout(Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getImage_caption());
                    } else {
                        setFBLinkLayout();
                    }
                } else if (shareAs.contentEquals("link")) {
                    setFBLinkLayout();
                } else {
                    setFBImageLayout(Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getImage_caption());
                }
                product_include_price.setChecked(Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_include_price());
                Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setProduct_detail("");
            }

            // The blocks from here on mostly hide fields, retitle the collection row and blank the
            // record fields that the channel leaves out. Blocks that keep hashtags fill the field
            // and give it the suggestion adapter.
            if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("fancy")) {
                product_include_price.setVisibility(View.GONE);
                promotionalTittle.setVisibility(View.GONE);
                promotional_line.setVisibility(View.GONE);
                priceLayout.setVisibility(View.GONE);
                promotional_linear.setVisibility(View.GONE);
                promotionalLayout.setVisibility(View.GONE);
                tag_title.setVisibility(View.GONE);
                tag_linear.setVisibility(View.GONE);
                product_hashtag_text.setVisibility(View.GONE);
                product_hashtag.setVisibility(View.GONE);
                hastag_linear.setVisibility(View.GONE);
                Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setProdct_hashtag("");
                collection_title.setText("List");
                Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setProduct_promotionalLine("");
            }
            if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("weheartit")) {
                product_include_price.setVisibility(View.GONE);
                promotionalTittle.setVisibility(View.GONE);
                promotional_line.setVisibility(View.GONE);
                priceLayout.setVisibility(View.GONE);
                product_detail.setVisibility(View.GONE);
                product_detail_text.setVisibility(View.GONE);
                promotional_linear.setVisibility(View.GONE);
                promotionalLayout.setVisibility(View.GONE);

                description_linear.setVisibility(View.GONE);

                product_hashtag.setText(Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProdct_hashtag());
                product_hashtag.setAdapter(autoComplete);
                product_hashtag.setThreshold(1);
                collection_title.setText("Collection");
                category_title.setVisibility(View.GONE);
                category_linear.setVisibility(View.GONE);
                tag_title.setVisibility(View.GONE);
                tag_linear.setVisibility(View.GONE);
                Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setProduct_promotionalLine("");
                Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setProduct_detail("");
            }
            if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("thehunt")) {
                product_include_price.setVisibility(View.GONE);
                promotionalTittle.setVisibility(View.GONE);
                promotional_line.setVisibility(View.GONE);
                promotional_linear.setVisibility(View.GONE);
                promotionalLayout.setVisibility(View.GONE);
                product_hashtag_text.setVisibility(View.GONE);
                product_hashtag.setVisibility(View.GONE);
                hastag_linear.setVisibility(View.GONE);
                Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setProdct_hashtag("");
                collection_title.setText("Hunt");
                category_title.setVisibility(View.GONE);
                category_linear.setVisibility(View.GONE);
                tag_title.setVisibility(View.GONE);
                tag_linear.setVisibility(View.GONE);
                Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setProduct_promotionalLine("");
            }
            if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("shopcade")) {
                product_include_price.setVisibility(View.GONE);
                promotionalTittle.setVisibility(View.GONE);
                promotional_line.setVisibility(View.GONE);
                promotionalLayout.setVisibility(View.GONE);
                promotional_linear.setVisibility(View.GONE);
                tag_title.setVisibility(View.GONE);
                tag_linear.setVisibility(View.GONE);
                product_hashtag_text.setVisibility(View.GONE);
                product_hashtag.setVisibility(View.GONE);
                hastag_linear.setVisibility(View.GONE);
                Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setProdct_hashtag("");
                collection_title.setText("List");
                Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setProduct_promotionalLine("");
            }
            if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("polyvore")) {
                product_include_price.setVisibility(View.GONE);
                promotionalTittle.setVisibility(View.GONE);
                promotional_line.setVisibility(View.GONE);
                promotionalLayout.setVisibility(View.GONE);
                product_detail.setVisibility(View.GONE);
                product_detail_text.setVisibility(View.GONE);
                promotional_linear.setVisibility(View.GONE);
                description_linear.setVisibility(View.GONE);
                product_hashtag.setText(Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProdct_hashtag());
                product_hashtag.setAdapter(autoComplete);
                product_hashtag.setThreshold(1);
                collection_title.setText("Collection");
                category_title.setVisibility(View.GONE);
                category_linear.setVisibility(View.GONE);
                tag_title.setVisibility(View.GONE);
                tag_linear.setVisibility(View.GONE);
                Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setProduct_promotionalLine("");
                Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setProduct_detail("");
            }
            if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("juxtapost")) {
                product_include_price.setVisibility(View.GONE);
                promotionalTittle.setVisibility(View.GONE);
                promotional_line.setVisibility(View.GONE);
                promotionalLayout.setVisibility(View.GONE);
                promotional_linear.setVisibility(View.GONE);
                product_hashtag_text.setVisibility(View.GONE);
                product_hashtag.setVisibility(View.GONE);
                hastag_linear.setVisibility(View.GONE);
                Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setProdct_hashtag("");
                collection_title.setText("Collection");
                category_title.setVisibility(View.GONE);
                category_linear.setVisibility(View.GONE);
                tag_title.setVisibility(View.GONE);
                tag_linear.setVisibility(View.GONE);
                Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setProduct_promotionalLine("");
            }
            if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("wheretoget")) {
                product_include_price.setVisibility(View.GONE);
                promotionalTittle.setVisibility(View.GONE);
                promotional_line.setVisibility(View.GONE);
                promotionalLayout.setVisibility(View.GONE);
                promotional_linear.setVisibility(View.GONE);
                product_hashtag_text.setVisibility(View.GONE);
                product_hashtag.setVisibility(View.GONE);
                hastag_linear.setVisibility(View.GONE);
                Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setProdct_hashtag("");
                collection_title.setText("Garment");
                // Unlike the others, this block keeps the category and tag rows and retitles them
                // instead of hiding them.
                category_title.setText("Sex");
                tag_title.setText("Tag");
                Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setProduct_promotionalLine("");
            }

            // contains("kit") is a substring test, so any channel string holding those letters
            // also takes this block. It switches the title and description counters on.
            if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("kit")) {
                product_include_price.setVisibility(View.GONE);
                promotionalTittle.setVisibility(View.GONE);
                promotional_line.setVisibility(View.GONE);
                promotionalLayout.setVisibility(View.GONE);
                promotional_linear.setVisibility(View.GONE);

                product_hashtag_text.setVisibility(View.GONE);
                product_hashtag.setVisibility(View.GONE);
                hastag_linear.setVisibility(View.GONE);
                Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setProdct_hashtag("");
                collection_title.setText("Kit");
                category_title.setVisibility(View.GONE);
                category_linear.setVisibility(View.GONE);
                tag_title.setVisibility(View.GONE);
                tag_linear.setVisibility(View.GONE);
                txt_title_remain.setVisibility(View.VISIBLE);
                txt_discription_remain.setVisibility(View.VISIBLE);
                Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setProduct_promotionalLine("");
            }
            // Runs after every channel block, because they may already have hidden the price row.
            // The price stays visible only for a non-empty value that is not the text "null".
            // Currency.getInstance needs a valid ISO 4217 code in the record, and the symbol
            // follows the default locale, so a phone shows for example "Price: $ 19.99" and a
            // tablet "$ 19.99".
            if (priceLayout.getVisibility() == View.VISIBLE) {
                if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_price() != null && Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_price().length() > 0) {
                    if (!Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_price().contentEquals("null")) {
                        String currencySymbol = Currency.getInstance(Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_currency()).getSymbol();
                        if (getActivity().getResources().getString(R.string.is_phone).contentEquals("phone")) {
                            product_price.setText("Price: " + currencySymbol + " " + Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_price());
                        } else {
                            product_price.setText(currencySymbol + " " + Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_price());
                        }
                    } else {
                        priceLayout.setVisibility(View.GONE);
                    }
                } else {
                    priceLayout.setVisibility(View.GONE);
                }
            }

            // The rolling rows appear only when the record allows rolling and no rolling share is
            // set yet.
            if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getShowRolling()) {
                if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getARolling_share()) {
                    repeat_linear.setVisibility(View.GONE);

                    more_time_linear.setVisibility(View.GONE);
                    rollingText.setVisibility(View.GONE);
                } else {
                    repeat_linear.setVisibility(View.VISIBLE);
                    more_time_linear.setVisibility(View.VISIBLE);
                    rollingText.setVisibility(View.VISIBLE);
                    repeat_text.setText("" + Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_repeat());
                    // product_moretime is stored in seconds and shown in whole hours by integer
                    // division: 7200 gives "2 hrs" and 5400 gives "1 hrs".
                    int value = Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_moretime() / 3600;
                    more_time_text.setText(value + " hrs");
                }
            } else {
                repeat_linear.setVisibility(View.GONE);
                more_time_linear.setVisibility(View.GONE);
                rollingText.setVisibility(View.GONE);
            }

            // Copies each account handle into the picker list. accountIndex ends on the last
            // handle whose profile channel id equals the saved selection; if none matches, it
            // stays 0 and account_text keeps its layout text.
            accountspinnerArray = new ArrayList<>();
            accountIndex = 0;
            for (int k = 0; k < Constants.edit_planr_product_edit_array.get(index).getAccount_handles().size(); k++) {
                PostAccountHandle data = new PostAccountHandle();
                data.setAccountHandle(Constants.edit_planr_product_edit_array.get(index).getAccount_handles().get(k).getAccountHandle());
                data.setProfileChannelId(Constants.edit_planr_product_edit_array.get(index).getAccount_handles().get(k).getProfileChannelId());
                data.setApiType(Constants.edit_planr_product_edit_array.get(index).getAccount_handles().get(k).getApiType());
                data.setPostAsImage(Constants.edit_planr_product_edit_array.get(index).getAccount_handles().get(k).getPostAsImage());
                accountspinnerArray.add(data);
                if (Constants.edit_planr_product_edit_array.get(index).getAccount_handles().get(k).getProfileChannelId().contentEquals(Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getAccount_handle_selected())) {
                    accountIndex = k;
                    account_text.setText(accountspinnerArray.get(accountIndex).getAccountHandle());
                }
            }

            // The three update calls come after the channel blocks because each one does nothing
            // unless its row is still visible.
            updateCollectionLayout();

            updateCataegoryLayout();

            updateTagLayout();

            channelHeading.setText(Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getChannel_name());
            channelHeading.setPaintFlags(channelHeading.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            // The watchers are attached before the fields are filled below, so those setText calls
            // fire them once, storing the same text back and drawing the first counter values.
            promotional_line.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setProduct_promotionalLine(charSequence.toString());
                    // The counter is updated only while it is visible and a stored "_sharing_limit"
                    // entry has been loaded into channelLimit.
                    if (txt_promotion_remain.getVisibility() == View.VISIBLE && channelLimit != null) {
                        String textVal = "" + charSequence;
                        if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("twitter")) {
                            // every link counts as a fixed-length short link
                            textVal = Utils.extractAndReplaceUrlsFromString(textVal, "https://www.x.example/a");
                        }
                        // Remaining is the limit minus the length after link replacement, and the
                        // colour turns red once the length reaches the limit. With a limit of 100,
                        // 99 characters show "Remaining: 1" in black and 100 show "Remaining: 0"
                        // in red.
                        txt_promotion_remain.setText("Remaining: " + String.valueOf(channelLimit.getPromotionalText() - textVal.length()));
                        txt_promotion_remain.setTextColor(channelLimit.getPromotionalText() > textVal.length() ? getResources().getColor(R.color.req_black) : getResources().getColor(R.color.error_red));

                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            imageCaption.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Every change, including the fill from setFBImageLayout or
                    // setTwitterImageLayout once listeners exist, becomes the record's image
                    // caption.
                    Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setImage_caption(charSequence.toString());
                    if (txt_caption_remain.getVisibility() == View.VISIBLE && channelLimit != null) {
                        String textVal = "" + charSequence;
                        if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("twitter")) {
                            textVal = Utils.extractAndReplaceUrlsFromString(textVal, "https://www.x.example/a");
                        }
                        txt_caption_remain.setText("Remaining: " + String.valueOf(channelLimit.getImageCaption() - textVal.length()));
                        txt_caption_remain.setTextColor(channelLimit.getImageCaption() > textVal.length() ? getResources().getColor(R.color.req_black) : getResources().getColor(R.color.error_red));

                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            product_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setProduct_name(charSequence.toString());
                    if (txt_title_remain.getVisibility() == View.VISIBLE && channelLimit != null) {
                        String textVal = "" + charSequence;
                        // Instagram and twitter put caption text in the name field, so those
                        // channels count it against the promotional-text limit; all other channels
                        // use the title limit.
                        int limit = Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("instagram") || Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("twitter") ? channelLimit.getPromotionalText() : channelLimit.getTitle();
                        txt_title_remain.setText("Remaining: " + String.valueOf(limit - textVal.length()));
                        txt_title_remain.setTextColor(limit > textVal.length() ? getResources().getColor(R.color.req_black) : getResources().getColor(R.color.error_red));

                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            product_detail.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setProduct_detail(charSequence.toString());
                    if (txt_discription_remain.getVisibility() == View.VISIBLE && channelLimit != null) {
                        String textVal = "" + charSequence;

                        // The description count uses the raw length, with no link replacement.
                        txt_discription_remain.setText("Remaining: " + String.valueOf(channelLimit.getDescription() - textVal.length()));
                        txt_discription_remain.setTextColor(channelLimit.getDescription() > textVal.length() ? getResources().getColor(R.color.req_black) : getResources().getColor(R.color.error_red));

                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            // The name is always filled. The other three fields are filled only when they survived
            // the channel blocks, so hidden fields do not push text back into the record through
            // their watchers.
            product_name.setText(Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_name());

            if (product_detail.getVisibility() == View.VISIBLE) {
                product_detail.setText(Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_detail());
            }
            if (promotional_line.getVisibility() == View.VISIBLE) {
                promotional_line.setText(Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_promotionalLine());
            }
            if (imageCaption.getVisibility() == View.VISIBLE) {
                imageCaption.setText(Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getImage_caption());
            }

            // When the record is not marked to post, every input, radio and picker row is
            // disabled, leaving the page read-only.
            if (!Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_toPost()) {
                product_name.setEnabled(false);
                product_detail.setEnabled(false);
                promotional_line.setEnabled(false);
                schedule_checkbox.setEnabled(false);
                account_layout.setEnabled(false);
                scheduleText.setEnabled(false);

                imageCaption.setEnabled(false);
                product_hashtag.setEnabled(false);
                product_include_price.setEnabled(false);
                collection_linear.setEnabled(false);
                category_linear.setEnabled(false);
                tag_linear.setEnabled(false);
                repeat_linear.setEnabled(false);
                more_time_linear.setEnabled(false);
                shareAsLayout.setEnabled(false);
                imageRadioButton.setEnabled(false);
                linkRadioButton.setEnabled(false);
                if (channel_info.getVisibility() == View.VISIBLE) {
                    channel_info.setEnabled(false);
                }
            }

            // Three channels limit hashtags, and the check runs before each change on the text as
            // it was. Once the word count is above the limit, the filter max becomes the current
            // length minus one, so no insertion fits while deletions still go through. With a
            // limit of 5, six words in 40 characters give a max of 39. When the count drops back,
            // removeFilter lifts the limit.
            product_hashtag.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("weheartit")) {
                        int count = countWords(charSequence.toString());
                        if (count >= myPreference.getheartHashtagLimit() + 1) {
                            setCharLimit(product_hashtag, product_hashtag.getText().length() - 1);
                        } else {
                            removeFilter(product_hashtag);
                        }
                    } else if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("tumblr")) {
                        int count = countWords(charSequence.toString());
                        // The tumblr limit is a stored int, while the other two limits come from
                        // MyPreference.
                        int limit = Utils.getStoredInt(getActivity(), "tumblr_hashtag_limit");
                        if (count >= limit + 1) {
                            setCharLimit(product_hashtag, product_hashtag.getText().length() - 1);
                        } else {
                            removeFilter(product_hashtag);
                        }
                    } else if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("polyvore")) {
                        int count = countWords(charSequence.toString());
                        if (count >= myPreference.getpolyvoreHashtagLimit() + 1) {
                            setCharLimit(product_hashtag, product_hashtag.getText().length() - 1);
                        } else {
                            removeFilter(product_hashtag);
                        }
                    }
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Hashtags are stored on every change, after any filter has already dropped a
                    // rejected insertion.
                    Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setProdct_hashtag(charSequence.toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        } catch (IndexOutOfBoundsException ex) {
            ex.printStackTrace();
            sendToHome();
        }
        return rootView;
    }

    /**
     * Rebuilds the tag list for the current channel and selected account, and shows the first
     * saved tag only if that list holds it. Runs on create and again after an account switch.
     */
    private void updateTagLayout() {
        if (tag_linear.getVisibility() == View.VISIBLE) {
            // The current list is passed in and the returned list replaces it.
            tagspinnerArray = CollectionArrayUtil.getTagArray(tagspinnerArray, Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_channel(),
                    Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getAccount_handle_selected());
            // When getTag_selected() is empty or its first entry is not in tagspinnerArray,
            // tagIndex is -1 and the text is left empty.
            List<String> tagSelected = Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getTag_selected();
            tagIndex = tagspinnerArray != null && tagSelected != null && tagSelected.size() > 0 ? tagspinnerArray.indexOf(tagSelected.get(0)) : -1;
            if (tagIndex >= 0) {
                tag_text.setText(tagspinnerArray.get(tagIndex));
            } else
                tag_text.setText("");
        }
    }

    /**
     * Same steps as updateTagLayout for categories: the list is rebuilt for the selected account,
     * and the first saved category is shown only if the list holds it.
     */
    private void updateCataegoryLayout() {
        if (category_linear.getVisibility() == View.VISIBLE) {
            categoryspinnerArray = CollectionArrayUtil.getCategoryArray(categoryspinnerArray, Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_channel(),
                    Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getAccount_handle_selected());
            List<String> categorySelected = Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getCategory_selected();
            categoryIndex = categoryspinnerArray != null && categorySelected != null && categorySelected.size() > 0 ? categoryspinnerArray.indexOf(categorySelected.get(0)) : -1;
            if (categoryIndex >= 0) {
                category_text.setText(categoryspinnerArray.get(categoryIndex));
            } else
                category_text.setText("");
        }
    }

    /**
     * Two models. The exact "pinterest" channel and multi-collection records use
     * boardSectionArray, with selected flags on boards and sections. All other channels use a flat
     * name list with a single selection.
     */
    private void updateCollectionLayout() {
        if (collection_linear.getVisibility() == View.VISIBLE) {

            if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("pinterest") || Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getAllowMultipleCollectionPost()) {
                // For pinterest the saved collection and category lists are parallel: entry j
                // pairs a board with a section name, and "None" or "No Section" stands for the
                // board itself. So collection ["A","A"] with category ["None","S1"] marks board A
                // and its section S1.
                boardSectionArray = new ArrayList<>();
                String userHandle = Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getAccount_handle_selected();

                boardSectionArray = CollectionArrayUtil.getBoardSectionArray(boardSectionArray, Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_channel(),
                        userHandle);

                collectionIndex = 0;
                if (boardSectionArray != null && boardSectionArray.size() > 0) {
                    for (int i = 0; i < boardSectionArray.size(); i++) {
                        if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getCollection_selected().contains(boardSectionArray.get(i).getBoardName())) {
                            List<String> section = Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getCategory_selected();
                            if (section != null && section.size() > 0 && Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("pinterest")) {
                                for (int j = 0; j < Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getCollection_selected().size(); j++) {
                                    String col = Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getCollection_selected().get(j);
                                    if (col.contentEquals(boardSectionArray.get(i).getBoardName())) {
                                        String sec = Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getCategory_selected().get(j);
                                        // A named section clears the board's own flag and marks
                                        // that section; a "None" entry clears every section of the
                                        // board and marks the board.
                                        if (sec != null && !sec.contentEquals("None") && !sec.contentEquals("No Section")) {
                                            boardSectionArray.get(i).setSelected(false);
                                            for (int k = 0; k < boardSectionArray.get(i).getSection_detail().size(); k++) {
                                                if (boardSectionArray.get(i).getSection_detail().get(k).getSectionName().contentEquals(sec)) {
                                                    boardSectionArray.get(i).getSection_detail().get(k).setSelected(true);
                                                    break;
                                                }
                                            }
                                        } else {
                                            for (int k = 0; k < boardSectionArray.get(i).getSection_detail().size(); k++) {
                                                boardSectionArray.get(i).getSection_detail().get(k).setSelected(false);
                                            }
                                            boardSectionArray.get(i).setSelected(true);
                                        }
                                    }
                                }
                            } else {
                                // Other multi-collection channels treat the category list as a
                                // flat set of section names across all saved boards. They mark the
                                // board itself only when the list holds no real section.
                                if (section != null && section.size() > 0 && !section.contains("No Section") && !section.contains("None")) {
                                    for (int j = 0; j < boardSectionArray.get(i).getSection_detail().size(); j++) {
                                        if (section.contains(boardSectionArray.get(i).getSection_detail().get(j).getSectionName())) {
                                            boardSectionArray.get(i).getSection_detail().get(j).setSelected(true);
                                        }
                                    }
                                } else
                                    boardSectionArray.get(i).setSelected(true);
                            }
                        }
                    }
                    // The summary text is built from the flags just set.
                    updateCollectionText();
                } else {
                    // With no boards for this account the row is hidden until an account with
                    // boards is picked.
                    collection_title.setVisibility(View.GONE);
                    collection_linear.setVisibility(View.GONE);
                }
            } else {
                collectionspinnerArray = CollectionArrayUtil.getCollectionArray(collectionspinnerArray, Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_channel(),
                        Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getAccount_handle_selected());
                // When no collection is saved or the first saved one is missing from the list,
                // collectionIndex is -1 and the text is left empty.
                List<String> collectionSelected = Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getCollection_selected();
                collectionIndex = collectionspinnerArray != null && collectionSelected != null && collectionSelected.size() > 0 ? collectionspinnerArray.indexOf(collectionSelected.get(0)) : -1;
                if (collectionIndex >= 0) {
                    collection_text.setText(collectionspinnerArray.get(collectionIndex));
                } else
                    collection_text.setText("");
            }
        }
    }

    /**
     * Same restart as the setup failure in onCreateView: the splash screen opens in a cleared task
     * and this activity is finished.
     */
    private void sendToHome() {
        Intent i = new Intent(getActivity(), SplashActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        getActivity().finish();
    }

    /**
     * Link form shared by facebook and tumblr: it shows the name and promo rows with their
     * counters and hides the image caption. The tumblr label leaves out the hashtag hint.
     */
    private void setFBLinkLayout() {
        if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("tumblr")) {
            String promotionTitle = "Optional Promo Text (say something to promote your product)";
            SpannableString spanPromotionTitle = new SpannableString(promotionTitle);
            spanPromotionTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 19,
                    0);
            promotionalTittle.setText(spanPromotionTitle, TextView.BufferType.SPANNABLE);
        } else {
            String promotionTitle = "Optional Promo Text (say something to promote your product, #hashtags for better tagging)";
            SpannableString spanPromotionTitle = new SpannableString(promotionTitle);
            spanPromotionTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 19,
                    0);
            promotionalTittle.setText(spanPromotionTitle, TextView.BufferType.SPANNABLE);
        }

        promotional_linear.setVisibility(View.VISIBLE);
        product_name_text.setVisibility(View.VISIBLE);
        name_linear.setVisibility(View.VISIBLE);
        product_name.setVisibility(View.VISIBLE);
        txt_title_remain.setVisibility(View.VISIBLE);
        txt_promotion_remain.setVisibility(View.VISIBLE);

        // If the link radio changes state here, onCheckedChanged runs for radio0, storing
        // post-as-image false and laying this form out again; the nested call finds the radio
        // already checked, so it does not repeat.
        linkRadioButton.setChecked(true);
        imageCaptionLayout.setVisibility(View.GONE);

        product_include_price.setVisibility(View.VISIBLE);
        // The include-price box is shown and set from the record, which fires onCheckedChanged to
        // store the same flag back.
        if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_include_price()) {
            product_price.setVisibility(View.VISIBLE);
            product_include_price.setChecked(true);
        } else {
            product_price.setVisibility(View.GONE);
            product_include_price.setChecked(false);
        }
        linkRadioButton.setChecked(true);
        imageCaptionLayout.setVisibility(View.GONE);
        txt_caption_remain.setVisibility(View.GONE);
    }

    /**
     * Image form: it hides the name and promo rows and their counters, shows the image caption
     * with its counter, and fills the caption with value.
     */
    private void setFBImageLayout(String value) {

        promotional_linear.setVisibility(View.GONE);
        product_name_text.setVisibility(View.GONE);
        product_name.setVisibility(View.GONE);
        name_linear.setVisibility(View.GONE);
        txt_title_remain.setVisibility(View.GONE);
        txt_promotion_remain.setVisibility(View.GONE);
        imageCaptionLayout.setVisibility(View.VISIBLE);
        txt_caption_remain.setVisibility(View.VISIBLE);

        if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("tumblr")) {
            String promotionTitle = "Image Caption (You may skip the price if you want to)";
            SpannableString spanPromotionTitle = new SpannableString(promotionTitle);
            spanPromotionTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 13,
                    0);
            promotionalTittle.setText(spanPromotionTitle, TextView.BufferType.SPANNABLE);
        } else {
            String promotionTitle = "Image Caption (Should have your product url. You may skip the price if you want to)";
            SpannableString spanPromotionTitle = new SpannableString(promotionTitle);
            spanPromotionTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 13,
                    0);
            promotionalTittle.setText(spanPromotionTitle, TextView.BufferType.SPANNABLE);
        }
        // If checking the image radio unchecks the link radio, radio0's unchecked event stores
        // post-as-image true and runs this method again.
        imageRadioButton.setChecked(true);
        // Once listeners are attached, this fill fires the caption watcher, which stores value as
        // the record's image caption.
        imageCaption.setText(value);
        product_price.setVisibility(View.VISIBLE);
    }

    /**
     * Twitter link form: the product name field carries the caption under a relabelled title, and
     * value fills it. The promo and image caption rows are hidden.
     */
    private void setTwitterLinkLayout(String value) {
        imageCaptionLayout.setVisibility(View.GONE);
        promotionalLayout.setVisibility(View.GONE);
        promotionalTittle.setVisibility(View.GONE);
        txt_caption_remain.setVisibility(View.GONE);

        product_name_text.setVisibility(View.VISIBLE);
        name_linear.setVisibility(View.VISIBLE);
        product_name.setVisibility(View.VISIBLE);
        txt_title_remain.setVisibility(View.VISIBLE);

        String promotionTitle = "Caption (include #hashtags for better tagging)";
        SpannableString spanPromotionTitle = new SpannableString(promotionTitle);
        spanPromotionTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 8,
                0);
        product_name_text.setText(spanPromotionTitle, TextView.BufferType.SPANNABLE);
        // Filling the name field fires its watcher, so value is stored back as the record's
        // product name, counted against the promotional-text limit.
        product_name.setText(value);
        linkRadioButton.setChecked(true);
    }

    /**
     * Twitter image form: it shows the caption field and its counter, hides the name row, and
     * fills the caption with value.
     */
    private void setTwitterImageLayout(String value) {
        promotionalLayout.setVisibility(View.VISIBLE);
        promotional_linear.setVisibility(View.GONE);
        product_name_text.setVisibility(View.GONE);
        product_name.setVisibility(View.GONE);
        name_linear.setVisibility(View.GONE);
        txt_title_remain.setVisibility(View.GONE);
        promotionalTittle.setVisibility(View.VISIBLE);

        imageCaptionLayout.setVisibility(View.VISIBLE);
        imageCaption.setVisibility(View.VISIBLE);
        txt_caption_remain.setVisibility(View.VISIBLE);

        String promotionTitle = "Caption (say something to promote your product)";
        SpannableString spanPromotionTitle = new SpannableString(promotionTitle);
        spanPromotionTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 8,
                0);
        promotionalTittle.setText(spanPromotionTitle, TextView.BufferType.SPANNABLE);
        imageRadioButton.setChecked(true);
        imageCaption.setText(value);
    }

    /**
     * Counts runs of non-whitespace: "  a  b " trims to "a  b" and splits into 2. Blank text
     * returns 0 before the split, because splitting "" would give one empty item.
     */
    private int countWords(String s) {
        s = s.trim();
        if (s.isEmpty()) {
            return 0;
        }
        return s.split("\\s+").length;
    }

    /**
     * Replaces every filter on the field with one LengthFilter of max characters and keeps that
     * filter in the field.
     */
    private void setCharLimit(EditText et, int max) {
        filter = new InputFilter.LengthFilter(max);
        et.setFilters(new InputFilter[]{filter});
    }

    /**
     * Clears all filters from the field, but only when setCharLimit has set one, so a field
     * without a limit is left as it is.
     */
    private void removeFilter(EditText et) {
        if (filter != null) {
            et.setFilters(new InputFilter[]{});
            filter = null;
        }
    }

    /**
     * Binds every view field from the inflated layout and loads the font. It must run before any
     * other setup method.
     */
    private void setInitializeVariable(View v) {
        rollingText = v.findViewById(R.id.rollingText);

        priceLayout = v.findViewById(R.id.RelativePriceLayout);
        promotionalLayout = v.findViewById(R.id.promotionalLayout);
        product_name = v.findViewById(R.id.editText1);
        product_detail = v.findViewById(R.id.editText21);
        promotional_line = v.findViewById(R.id.editText31);
        imageCaption = v.findViewById(R.id.imageCaptionEditText);
        product_hashtag = v.findViewById(R.id.editText41);
        channelHeading = v.findViewById(R.id.channelHeading);
        channel_info = v.findViewById(R.id.channel_info);
        txt_title_remain = v.findViewById(R.id.txt_title_remain);
        txt_promotion_remain = v.findViewById(R.id.txt_promotion_remain);
        txt_caption_remain = v.findViewById(R.id.txt_caption_remain);
        txt_discription_remain = v.findViewById(R.id.txt_discription_remain);
        typefaceEup = Typeface.createFromAsset(getActivity().getAssets(), "fonts/proximanova_content.otf");

        product_price = v.findViewById(R.id.price_title);
        product_include_price = v.findViewById(R.id.select_image3);
        schedule_checkbox = v.findViewById(R.id.schedule_checkbox);
        scheduleText = v.findViewById(R.id.schedle_text);

        product_detail_text = v.findViewById(R.id.desc_title);
        promotionalTittle = v.findViewById(R.id.promotional_title);
        product_name_text = v.findViewById(R.id.name_title);
        product_hashtag_text = v.findViewById(R.id.hashtag_title);

        promotional_linear = v.findViewById(R.id.LinearLayout11);
        imageCaptionLayout = v.findViewById(R.id.imageCaptionLayout);
        name_linear = v.findViewById(R.id.LinearLayout21);
        description_linear = v.findViewById(R.id.LinearLayout31);
        hastag_linear = v.findViewById(R.id.LinearLayout41);

        collection_title = v.findViewById(R.id.collection_title);
        category_title = v.findViewById(R.id.category_title);
        tag_title = v.findViewById(R.id.tag_title);
        instaapp_install = v.findViewById(R.id.insta_not);

        repeat_text = v.findViewById(R.id.repeat_text);
        more_time_text = v.findViewById(R.id.times_text);
        repeat_linear = v.findViewById(R.id.repeat_layout);
        more_time_linear = v.findViewById(R.id.times_layout);
        shareAsLayout = v.findViewById(R.id.shareAsLayout);
        imageRadioButton = v.findViewById(R.id.radio1);
        linkRadioButton = v.findViewById(R.id.radio0);

        account_layout = v.findViewById(R.id.account_layout);

        // The is_phone resource string selects the phone or tablet ids for the three picker rows.
        if (getActivity().getResources().getString(R.string.is_phone).contentEquals("phone")) {
            collection_linear = v.findViewById(R.id.collection_layout);
            category_linear = v.findViewById(R.id.category_layout);
            tag_linear = v.findViewById(R.id.tag_layout);
        } else {
            collection_linear = v.findViewById(R.id.collection_main_layout);
            category_linear = v.findViewById(R.id.category_main_layout);
            tag_linear = v.findViewById(R.id.tag_main_layout);
        }

        account_text = v.findViewById(R.id.account_text);
        collection_text = v.findViewById(R.id.collection_text);
        category_text = v.findViewById(R.id.category_text);
        tag_text = v.findViewById(R.id.tag_text);
        // The info icon starts hidden; only the Instagram setup and an account switch can show it.
        channel_info.setVisibility(View.GONE);
    }

    /**
     * Applies the font to the inputs, radios and check boxes; typefaceEup must already be loaded
     * by setInitializeVariable.
     */
    private void setTypeface() {
        imageRadioButton.setTypeface(typefaceEup);
        linkRadioButton.setTypeface(typefaceEup);
        product_name.setTypeface(typefaceEup);
        product_detail.setTypeface(typefaceEup);
        product_hashtag.setTypeface(typefaceEup);
        promotional_line.setTypeface(typefaceEup);
        imageCaption.setTypeface(typefaceEup);
        product_include_price.setTypeface(typefaceEup);
        schedule_checkbox.setTypeface(typefaceEup);
        scheduleText.setTypeface(typefaceEup);
    }

    /**
     * Runs before the channel blocks, so the setChecked calls made while laying out the page
     * already reach onCheckedChanged.
     */
    private void setListeners() {
        channel_info.setOnClickListener(this);
        imageRadioButton.setOnCheckedChangeListener(this);
        linkRadioButton.setOnCheckedChangeListener(this);
        product_include_price.setOnCheckedChangeListener(this);
        schedule_checkbox.setOnCheckedChangeListener(this);
        account_layout.setOnClickListener(this);
        scheduleText.setOnClickListener(this);
        collection_linear.setOnClickListener(this);
        category_linear.setOnClickListener(this);
        tag_linear.setOnClickListener(this);
        repeat_linear.setOnClickListener(this);
        more_time_linear.setOnClickListener(this);
        promotional_line.setOnFocusChangeListener(this);
        imageCaption.setOnFocusChangeListener(this);
        product_name.setOnTouchListener(touchListener);
        product_detail.setOnTouchListener(touchListener);
    }


    /**
     * Handles three ids: the schedule box, the include-price box and the link radio. The image
     * radio has no case; its effect arrives through radio0 being unchecked.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.schedule_checkbox: {
                if (b) {
                    // isPressed separates a user tap from the setChecked calls in onResume, so
                    // only a tap opens the schedule editor, which is passed index.
                    if (compoundButton.isPressed()) {
                        Intent i = new Intent(getActivity(), ScheduleProductEditActivity.class);
                        i.putExtra("index", index);
                        startActivity(i);
                    }

                } else {
                    // the box stays checked; unchecking only reopens the schedule editor
                    schedule_checkbox.setChecked(true);
                    if (compoundButton.isPressed()) {
                        Intent i = new Intent(getActivity(), ScheduleProductEditActivity.class);
                        i.putExtra("index", index);
                        startActivity(i);
                    }
                }
            }
            break;
            case R.id.select_image3: {
                // Keeps the price text and the record's include-price flag in step with the box.
                if (b) {
                    if (product_price.getVisibility() == View.GONE) {
                        product_price.setVisibility(View.VISIBLE);
                    }
                    Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setProduct_include_price(true);
                } else {
                    if (product_price.getVisibility() == View.VISIBLE) {
                        product_price.setVisibility(View.GONE);
                    }
                    Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setProduct_include_price(false);
                }
            }
            break;
            // radio0 is the link choice. Checked stores post-as-image false and shows the link
            // form; unchecked stores true and shows the image form. The facebook and tumblr path
            // then refills the promo and name fields from the record, which setFBLinkLayout does
            // not do itself.
            case R.id.radio0: {
                if (b) {
                    Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setProductPostAsImage(false);
                    if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("twitter")) {
                        setTwitterLinkLayout(Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_name());
                    } else {
                        setFBLinkLayout();
                        promotional_line.setText(Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_promotionalLine());
                        product_name.setText(Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_name());
                    }
                } else {
                    Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setProductPostAsImage(true);
                    if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("twitter")) {
                        setTwitterImageLayout(Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getImage_caption());
                    } else {
                        setFBImageLayout(Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getImage_caption());
                    }
                }
            }
            break;
            default:
                break;
        }

    }

    /**
     * Re-reads the schedule fields on every resume, so values changed while the fragment was
     * paused show on return. A scheduled entry checks the box and shows an underlined "at <date>
     * <time>". For instagram that text is hidden when the account is not connected or
     * ShoutOutActivity.galleryGiff is set.
     */
    @Override
    public void onResume() {
        super.onResume();

        try {
            if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_toschedule()) {
                // If this changes the box, onCheckedChanged runs, but the box is not pressed, so
                // no activity starts.
                schedule_checkbox.setChecked(true);
                scheduleText.setVisibility(View.VISIBLE);
                scheduleText.setPaintFlags(scheduleText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                scheduleText.setText("at " + Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_schedule_date() + " " + Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_schedule_time());
                if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("instagram")) {
                    if (!myPreference.getisInstagramConnected()) {
                        scheduleText.setVisibility(View.GONE);
                    } else if (myPreference.getisInstagramConnected() && ShoutOutActivity.galleryGiff) {
                        scheduleText.setVisibility(View.GONE);
                    }
                }
            } else {
                schedule_checkbox.setChecked(false);
                scheduleText.setVisibility(View.GONE);
            }
        } catch (IndexOutOfBoundsException exp) {
            sendToHome();
        }
    }

    /**
     * Routes clicks by view id. The collection, category and tag rows each have a phone id and a
     * tablet id, and both reach the same picker.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.schedle_text: {
                Intent i = new Intent(getActivity(), ScheduleProductEditActivity.class);
                i.putExtra("index", index);
                startActivity(i);
            }
            break;

            case R.id.channel_info: {
                showInstaInfoDialog();
            }
            break;
            case R.id.collection_layout:
            case R.id.collection_main_layout: {
                showCollectionLayout();
            }
            break;

            case R.id.category_layout:
            case R.id.category_main_layout: {
                showCategoryLayout();
            }
            break;
            case R.id.tag_layout:
            case R.id.tag_main_layout: {
                showTagLayout();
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
            case R.id.account_layout: {
                showAccountLayout();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Opens a bottom sheet of tags with the current tagIndex preselected. A pick replaces the
     * saved tag list with that single tag, updates the text and closes the sheet. With an empty or
     * unset list it only shows a toast.
     */
    private void showTagLayout() {
        if (tagspinnerArray != null && tagspinnerArray.size() > 0) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_channel_collection, null);
            ListView mListView = (ListView) view.findViewById(R.id.collection_listView);
            Textview_Proximanova_Heading text = (Textview_Proximanova_Heading) view.findViewById(R.id.title);
            text.setText("Select " + tag_title.getText().toString());
            // The callback closes the sheet through the bottomSheet field, which is assigned below
            // before the sheet is shown, so it is set by the time a row is tapped.
            mListView.setAdapter(new ChannelCollectionAdapter(getActivity(), R.layout.view_collection_layout, tagspinnerArray, tagIndex, new TabShareInstantPage.OnCheckClickInterface() {
                @Override
                public void getCallBack(int pos) {
                    tagIndex = pos;
                    Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setTag_selected(new ArrayList<String>());
                    Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getTag_selected().add(tagspinnerArray.get(pos).toString());
                    tag_text.setText(tagspinnerArray.get(tagIndex));
                    if (ScheduleEditProductFragment.this.bottomSheet != null)
                        ScheduleEditProductFragment.this.bottomSheet.dismiss();
                }
            }));

            // Lists of more than 6 items get a fixed 250 dp height so the sheet scrolls instead of
            // growing.
            if (tagspinnerArray.size() > 6) {
                ViewGroup.LayoutParams params = mListView.getLayoutParams();
                params.height = Utils.dpToPx(getActivity(), 250);
            }
            bottomSheet = new BottomSheet.Builder(getActivity()).setView(view).create();
            bottomSheet.show();

        } else
            Toast.makeText(getActivity(), "No " + tag_title.getText().toString() + " found", Toast.LENGTH_SHORT).show();
    }

    /**
     * Same picker as showTagLayout for categories: a pick replaces the saved category list with
     * the one chosen name.
     */
    private void showCategoryLayout() {
        if (categoryspinnerArray != null && categoryspinnerArray.size() > 0) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_channel_collection, null);
            ListView mListView = (ListView) view.findViewById(R.id.collection_listView);
            Textview_Proximanova_Heading text = (Textview_Proximanova_Heading) view.findViewById(R.id.title);
            text.setText("Select " + category_title.getText().toString());
            mListView.setAdapter(new ChannelCollectionAdapter(getActivity(), R.layout.view_collection_layout, categoryspinnerArray, categoryIndex, new TabShareInstantPage.OnCheckClickInterface() {
                @Override
                public void getCallBack(int pos) {
                    categoryIndex = pos;
                    Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setCategory_selected(new ArrayList<String>());
                    Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getCategory_selected().add(categoryspinnerArray.get(pos).toString());
                    category_text.setText(categoryspinnerArray.get(categoryIndex));
                    if (ScheduleEditProductFragment.this.bottomSheet != null)
                        ScheduleEditProductFragment.this.bottomSheet.dismiss();
                }
            }));

            if (categoryspinnerArray.size() > 6) {
                ViewGroup.LayoutParams params = mListView.getLayoutParams();
                params.height = Utils.dpToPx(getActivity(), 250);
            }
            bottomSheet = new BottomSheet.Builder(getActivity()).setView(view).create();
            bottomSheet.show();

        } else
            Toast.makeText(getActivity(), "No " + category_title.getText().toString() + " found", Toast.LENGTH_SHORT).show();
    }

    /**
     * Account picker. Choosing the account that is already selected only closes the sheet. A new
     * account is stored in the record with its api type and post-as-image flag, its collection
     * data is rebuilt, the collection, category and tag rows are refreshed and the share-as form
     * is redrawn, with a wait dialog shown across these steps.
     */
    private void showAccountLayout() {
        if (accountspinnerArray != null && accountspinnerArray.size() > 0) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_channel_collection, null);
            ListView mListView = (ListView) view.findViewById(R.id.collection_listView);
            Textview_Proximanova_Heading text = (Textview_Proximanova_Heading) view.findViewById(R.id.title);
            text.setText("Select Account");
            mListView.setAdapter(new AccountHandleAdapter(getActivity(), R.layout.view_collection_layout, accountspinnerArray, accountIndex, new TabShareInstantPage.OnCheckClickInterface() {
                @Override
                public void getCallBack(int pos) {
                    if (ScheduleEditProductFragment.this.bottomSheet != null) {
                        ScheduleEditProductFragment.this.bottomSheet.dismiss();
                    }
                    if (accountIndex != pos) {
                        showDialog(getResources().getString(R.string.wait));
                        accountIndex = pos;
                        Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setAccount_handle_selected(accountspinnerArray.get(pos).getProfileChannelId());
                        Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setApi_type(accountspinnerArray.get(pos).getApiType());
                        Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setProductPostAsImage(accountspinnerArray.get(pos).getPostAsImage());
                        account_text.setText(accountspinnerArray.get(accountIndex).getAccountHandle());
                        // contentEquals here matches only the exact "instagram" channel string,
                        // unlike the contains test used during setup.
                        if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("instagram")) {
                            if (accountspinnerArray.get(pos).getApiType() != null && accountspinnerArray.get(pos).getApiType().contentEquals("Instagram Graph API")) {
                                collection_linear.setVisibility(View.VISIBLE);
                                collection_title.setVisibility(View.VISIBLE);
                                channel_info.setVisibility(View.GONE);
                                collection_title.setText("Your Instagram Account");

                                // For the Graph API account type, CollectionHelper rebuilds the
                                // collection data from Constants.selectedItemObject, and the list
                                // it returns replaces the shared array.
                                Constants.edit_planr_product_edit_array = CollectionHelper.updateProductCollection(index, Constants.edit_planr_product_edit_array, Constants.selectedItemObject, Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_channel(),
                                        Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getAccount_handle_selected());
                            } else {
                                collection_linear.setVisibility(View.GONE);
                                collection_title.setVisibility(View.GONE);
                                channel_info.setVisibility(View.VISIBLE);

                                // Other Instagram account types hide the row and clear the saved
                                // collections.
                                Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setCollection_selected(new ArrayList<String>());
                            }
                        } else {
                            Constants.edit_planr_product_edit_array = CollectionHelper.updateProductCollection(index, Constants.edit_planr_product_edit_array, null, Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_channel(),
                                    Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getAccount_handle_selected());

                            if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("pinterest")) {
                                collection_title.setVisibility(View.VISIBLE);
                                collection_linear.setVisibility(View.VISIBLE);
                                // Same v3 rule as during setup, applied in both directions because
                                // the previous account may have had the other type. The title
                                // counter is recomputed at once, since no text change will fire.
                                if (accountspinnerArray.get(pos).getApiType() != null && accountspinnerArray.get(pos).getApiType().contentEquals("v3")) {
                                    product_name_text.setVisibility(View.GONE);
                                    product_name.setVisibility(View.GONE);
                                    name_linear.setVisibility(View.GONE);
                                    txt_title_remain.setVisibility(View.GONE);
                                } else {
                                    product_name_text.setVisibility(View.VISIBLE);
                                    product_name.setVisibility(View.VISIBLE);
                                    name_linear.setVisibility(View.VISIBLE);
                                    txt_title_remain.setVisibility(View.VISIBLE);
                                    if (channelLimit != null) {
                                        txt_title_remain.setText("Remaining: " + String.valueOf(channelLimit.getTitle() - product_name.getText().toString().length()));
                                        txt_title_remain.setTextColor(channelLimit.getTitle() > product_name.getText().toString().length() ? getResources().getColor(R.color.req_black) : getResources().getColor(R.color.error_red));
                                    }

                                }
                            }
                        }
                        // The update calls follow the record change so the rows reflect the lists
                        // for the new account; updateCollectionLayout may hide the row again if
                        // this account has no boards.
                        updateCollectionLayout();

                        updateCataegoryLayout();

                        updateTagLayout();
                        // Redraws whichever share form the new account's post-as-image flag
                        // selects.
                        if (shareAsLayout.getVisibility() == View.VISIBLE) {
                            if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("twitter")) {
                                if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProductPostAsImage()) {
                                    setTwitterImageLayout(Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getImage_caption());
                                } else {
                                    setTwitterLinkLayout(Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_name());
                                }
                            } else {
                                if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProductPostAsImage()) {
                                    setFBImageLayout(Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getImage_caption());
                                } else {
                                    setFBLinkLayout();
                                }
                            }
                        }
                        dismissDialog();
                    }
                }
            }));

            if (accountspinnerArray.size() > 6) {
                ViewGroup.LayoutParams params = mListView.getLayoutParams();
                params.height = Utils.dpToPx(getActivity(), 250);
            }
            bottomSheet = new BottomSheet.Builder(getActivity()).setView(view).create();
            bottomSheet.show();

        } else {
            // No Data
            Toast.makeText(getActivity(), "No Account found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the board and section sheet under the same condition as updateCollectionLayout.
     * Otherwise it shows a single-choice list, and a pick replaces the saved collections with the
     * chosen name.
     */
    private void showCollectionLayout() {
        if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("pinterest") || Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getAllowMultipleCollectionPost()) {
            showBoardSectionLayout();
        } else {
            if (collectionspinnerArray != null && collectionspinnerArray.size() > 0) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_channel_collection, null);
                ListView mListView = (ListView) view.findViewById(R.id.collection_listView);
                Textview_Proximanova_Heading text = (Textview_Proximanova_Heading) view.findViewById(R.id.title);
                text.setText("Select " + collection_title.getText().toString());
                mListView.setAdapter(new ChannelCollectionAdapter(getActivity(), R.layout.view_collection_layout, collectionspinnerArray, collectionIndex, new TabShareInstantPage.OnCheckClickInterface() {
                    @Override
                    public void getCallBack(int pos) {
                        collectionIndex = pos;
                        Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setCollection_selected(new ArrayList<String>());
                        Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getCollection_selected().add(collectionspinnerArray.get(pos).toString());
                        collection_text.setText(collectionspinnerArray.get(collectionIndex));
                        if (ScheduleEditProductFragment.this.bottomSheet != null)
                            ScheduleEditProductFragment.this.bottomSheet.dismiss();
                    }
                }));

                if (collectionspinnerArray.size() > 6) {
                    ViewGroup.LayoutParams params = mListView.getLayoutParams();
                    params.height = Utils.dpToPx(getActivity(), 250);
                }
                bottomSheet = new BottomSheet.Builder(getActivity()).setView(view).create();
                bottomSheet.show();

            } else
                Toast.makeText(getActivity(), "No " + collection_title.getText().toString() + " found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adapter of the open board sheet, kept so the callbacks can push changed selection flags back
     * to it.
     */
    CollectionBoardAdapter colctnAdapter;
    /**
     * The bottom sheet currently open; every picker assigns it, and their callbacks and cancel
     * icons dismiss it through this field.
     */
    BottomSheet bottomSheet;

    /**
     * Board and section sheet. When multiple collections are allowed, taps toggle entries and the
     * sheet stays open; it can close only through the cancel icon, which also rebuilds the summary
     * text. Otherwise each tap replaces the selection with one board or one section and closes the
     * sheet.
     */
    private void showBoardSectionLayout() {
        if (boardSectionArray != null && boardSectionArray.size() > 0) {

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_board_section_layout, null);
            ImageView cancelIcon = (ImageView) view.findViewById(R.id.cancelIcon);
            RecyclerView mListView = (RecyclerView) view.findViewById(R.id.collection_recycler);
            mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
            cancelIcon.setVisibility(View.VISIBLE);
            Textview_Proximanova_Heading text = (Textview_Proximanova_Heading) view.findViewById(R.id.title);
            text.setText("Select " + collection_title.getText().toString());
            mListView.setAdapter(colctnAdapter = new CollectionBoardAdapter(ScheduleEditProductFragment.this.getActivity(), boardSectionArray, new DashboardDialogActivity.OnImageClickInterface() {
                @Override
                public void getCallBack(int pos) {

                    if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getAllowMultipleCollectionPost()) {
                        // Board tap in multi mode: a board that is saved and flagged is removed.
                        // For pinterest its position in the collection list also removes the
                        // paired category entry.
                        if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getCollection_selected().contains(boardSectionArray.get(pos).getBoardName()) && boardSectionArray.get(pos).getSelected()) {
                            if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("pinterest")) {
                                int position = Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getCollection_selected().indexOf(boardSectionArray.get(pos).getBoardName());
                                Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getCategory_selected().remove(position);
                                Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getCollection_selected().remove(position);
                            } else
                                (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0)).getCollection_selected().remove(boardSectionArray.get(pos).getBoardName());

                            boardSectionArray.get(pos).setSelected(false);
                        } else {
                            if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("pinterest")) {
                                // For pinterest, selecting a board first removes every saved pair
                                // for that board, section pairs included, then clears its section
                                // flags and adds the board with "None". Example: collection
                                // ["A","B","A"] with category ["S1","None","S2"] becomes ["B","A"]
                                // with ["None","None"].
                                if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getCollection_selected().contains(boardSectionArray.get(pos).getBoardName())) {
                                    // drop every earlier entry of this board together with its section
                                    do {
                                        int position = 0;
                                        boolean found = false;
                                        if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getCollection_selected().contains(boardSectionArray.get(pos).getBoardName())) {
                                            for (int k = 0; k < Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getCollection_selected().size(); k++) {
                                                String col = Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getCollection_selected().get(k);
                                                if (col.contentEquals(boardSectionArray.get(pos).getBoardName())) {
                                                    found = true;
                                                    position = k;
                                                    break;
                                                }
                                            }
                                        }
                                        if (found) {
                                            Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getCollection_selected().remove(position);
                                            Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getCategory_selected().remove(position);
                                        }
                                    } while (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getCollection_selected().contains(boardSectionArray.get(pos).getBoardName()));
                                }
                                // deselect every section of this board
                                for (int i = 0; i < boardSectionArray.get(pos).getSection_detail().size(); i++) {
                                    boardSectionArray.get(pos).getSection_detail().get(i).setSelected(false);
                                }
                                Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getCollection_selected().add(boardSectionArray.get(pos).getBoardName());
                                Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getCategory_selected().add("None");
                            } else {
                                // Other multi-collection channels keep a flat collection list, so
                                // the board name is only appended.
                                Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getCollection_selected().add(boardSectionArray.get(pos).getBoardName());
                            }
                            boardSectionArray.get(pos).setSelected(true);
                        }
                        // The adapter receives the updated flags and redraws the open sheet.
                        colctnAdapter.setFeedResponse(boardSectionArray);
                    } else {

                        // Single mode: all flags are cleared, and both saved lists are replaced
                        // with the one board and "None".
                        resetAllBoardCollection();
                        Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setCollection_selected(new ArrayList<String>());
                        Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getCollection_selected().add(boardSectionArray.get(pos).getBoardName());
                        Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setCategory_selected(new ArrayList<String>());
                        Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getCategory_selected().add("None");
                        collection_text.setText(boardSectionArray.get(pos).getBoardName());
                        boardSectionArray.get(pos).setSelected(true);
                        if (ScheduleEditProductFragment.this.bottomSheet != null) {
                            ScheduleEditProductFragment.this.bottomSheet.dismiss();
                        }
                    }
                }
            }, new StandardPromotionActivity.OnPromotionClickInterface() {
                // Section callback: pos is the board, and index1 is the section within it.
                @Override
                public void getCallBack(int pos, int index1) {
                    if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getAllowMultipleCollectionPost()) {
                        // A section is found by its name paired with its board in the category
                        // list. The board entry at that same position is removed with it.
                        if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getCategory_selected().contains(boardSectionArray.get(pos).getSection_detail().get(index1).getSectionName()) && boardSectionArray.get(pos).getSection_detail().get(index1).getSelected()) {
                            // indexOf gives a first guess. The loop then looks for the entry whose
                            // board also matches, since the same section name can sit under more
                            // than one board; if none matches, the first guess stays.
                            int position = Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getCategory_selected().indexOf(boardSectionArray.get(pos).getSection_detail().get(index1).getSectionName());
                            for (int k = 0; k < Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getCategory_selected().size(); k++) {
                                if (boardSectionArray.get(pos).getSection_detail().get(index1).getSectionName().equals(Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getCategory_selected().get(k)) && boardSectionArray.get(pos).getBoardName().equals(Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getCollection_selected().get(k))) {
                                    position = k;
                                    break;
                                }
                            }
                            Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getCategory_selected().remove(position);
                            Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getCollection_selected().remove(position);
                            boardSectionArray.get(pos).getSection_detail().get(index1).setSelected(false);
                        } else {
                            if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getCollection_selected().contains(boardSectionArray.get(pos).getBoardName())) {
                                // drop the whole-board entries ("None" section) of this board
                                boolean found;
                                do {
                                    int position = 0;
                                    found = false;
                                    // Each pass finds and removes one "None" pair of this board,
                                    // and the loop repeats until none remains. Section pairs of
                                    // the board stay, so several sections of one board can be
                                    // chosen.
                                    if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getCollection_selected().contains(boardSectionArray.get(pos).getBoardName()) &&
                                            Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getCategory_selected().contains("None")) {
                                        for (int k = 0; k < Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getCollection_selected().size(); k++) {
                                            String col = Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getCollection_selected().get(k);
                                            String cate = Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getCategory_selected().get(k);
                                            if (col.contentEquals(boardSectionArray.get(pos).getBoardName()) && cate.contentEquals("None")) {
                                                found = true;
                                                position = k;
                                                break;
                                            }
                                        }
                                    }
                                    if (found) {
                                        Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getCollection_selected().remove(position);
                                        Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getCategory_selected().remove(position);
                                    }
                                } while (found);
                            }
                            // Choosing a section unflags the board itself and adds a board/section
                            // pair. Example: ["A"] with ["None"], plus section S1 of A, becomes
                            // ["A"] with ["S1"].
                            boardSectionArray.get(pos).setSelected(false);
                            Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getCollection_selected().add(boardSectionArray.get(pos).getBoardName());
                            Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getCategory_selected().add(boardSectionArray.get(pos).getSection_detail().get(index1).getSectionName());
                            boardSectionArray.get(pos).getSection_detail().get(index1).setSelected(true);
                        }
                        colctnAdapter.setFeedResponse(boardSectionArray);
                    } else {
                        // Single mode: both lists are replaced with this one board/section pair,
                        // and the summary shows the section name.
                        resetAllBoardCollection();
                        Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setCollection_selected(new ArrayList<String>());
                        Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getCollection_selected().add(boardSectionArray.get(pos).getBoardName());
                        Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setCategory_selected(new ArrayList<String>());
                        Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getCategory_selected().add(boardSectionArray.get(pos).getSection_detail().get(index1).getSectionName());
                        collection_text.setText(boardSectionArray.get(pos).getSection_detail().get(index1).getSectionName());
                        boardSectionArray.get(pos).getSection_detail().get(index1).setSelected(true);
                        if (ScheduleEditProductFragment.this.bottomSheet != null) {
                            ScheduleEditProductFragment.this.bottomSheet.dismiss();
                        }
                    }
                }
            }));

            // More than 6 boards fix the list at 300 dp.
            if (boardSectionArray.size() > 6) {
                ViewGroup.LayoutParams params = mListView.getLayoutParams();
                params.height = Utils.dpToPx(getActivity(), 300);
            }
            // Multi mode makes the sheet non-cancelable, so it can close only through the cancel
            // icon, which runs updateCollectionText first. The single-mode callbacks set the text
            // themselves.
            boolean cancelable = true;

            if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getAllowMultipleCollectionPost()) {
                cancelable = false;
            }

            bottomSheet = new BottomSheet.Builder(getActivity()).setView(view).setCancelable(cancelable).create();
            cancelIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ScheduleEditProductFragment.this.updateCollectionText();
                    if (ScheduleEditProductFragment.this.bottomSheet != null) {
                        ScheduleEditProductFragment.this.bottomSheet.dismiss();
                    }
                }
            });
            bottomSheet.show();
        } else
            Toast.makeText(getActivity(), "No " + collection_title.getText().toString() + " found", Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds the collection summary from the flags, listing each flagged board followed by that
     * board's flagged sections. Up to three selections are listed by name, for example "A, S1,
     * S2"; four or more show a count such as "4 selected".
     */
    private void updateCollectionText() {
        String collectionString = "";
        int totalSelected = 0;
        for (int i = 0; i < boardSectionArray.size(); i++) {
            if (boardSectionArray.get(i).getSelected()) {
                totalSelected++;
                if (collectionString.length() > 0)
                    collectionString += (", " + boardSectionArray.get(i).getBoardName());
                else
                    collectionString = boardSectionArray.get(i).getBoardName();
            }
            for (int j = 0; j < boardSectionArray.get(i).getSection_detail().size(); j++) {
                if (boardSectionArray.get(i).getSection_detail().get(j).getSelected()) {
                    totalSelected++;
                    if (collectionString.length() > 0)
                        collectionString += (", " + boardSectionArray.get(i).getSection_detail().get(j).getSectionName());
                    else
                        collectionString = boardSectionArray.get(i).getSection_detail().get(j).getSectionName();
                }
            }
        }
        if (totalSelected > 3) {
            collection_text.setText(totalSelected + " selected");
        } else
            collection_text.setText(collectionString);
    }

    /**
     * Clears every board and section flag without touching the saved lists; callers replace those
     * themselves.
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
     * Stores the chosen interval, in seconds, from getRollingEvery and shows it in whole hours. A
     * position past the end of the list only closes the sheet.
     */
    private void setTwitterMoreTime(int position) {
        if (bottomSheet != null) {
            bottomSheet.dismiss();
        }
        if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getRollingEvery().size() > position) {
            Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setProduct_moretime(Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getRollingEvery().get(position));
            int value = Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_moretime() / 3600;
            more_time_text.setText(value + " hrs");
        }
    }

    /**
     * Stores the chosen repeat count from getRollingTimes; a position past the end of the list
     * only closes the sheet.
     */
    private void setTwitterRepeat(int position) {
        if (bottomSheet != null) {
            bottomSheet.dismiss();
        }
        if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getRollingTimes().size() > position) {
            Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setProduct_repeat(Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getRollingTimes().get(position));
            repeat_text.setText("" + Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_repeat());
        }
    }

    /**
     * Builds the repeat labels from the record on each open and preselects the last entry equal to
     * the saved repeat, or the first entry if none is equal. The sheet is non-cancelable and
     * closes on a pick or the cancel icon. More than 7 entries fix the list at 270 dp.
     */
    private void showTwitterRepeatLayout() {
        try {
            repeatspinnerArray = new ArrayList<>();
            int repeatFill = 0;
            for (int i = 0; i < Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getRollingTimes().size(); i++) {
                repeatspinnerArray.add("" + String.valueOf(Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getRollingTimes().get(i)));
                if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getRollingTimes().get(i) == Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_repeat()) {
                    repeatFill = i;
                }
            }
            if (repeatspinnerArray != null && repeatspinnerArray.size() > 0) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_channel_collection, null);
                ListView mListView = (ListView) view.findViewById(R.id.collection_listView);
                ImageView cancel = (ImageView) view.findViewById(R.id.cancelIcon);

                Textview_Proximanova_Heading text = (Textview_Proximanova_Heading) view.findViewById(R.id.title);
                text.setText("Repeat");
                cancel.setVisibility(View.VISIBLE);
                mListView.setAdapter(new ChannelCollectionAdapter(getActivity(), R.layout.view_collection_layout, repeatspinnerArray, repeatFill, new TabShareInstantPage.OnCheckClickInterface() {
                    @Override
                    public void getCallBack(int pos) {
                        setTwitterRepeat(pos);
                    }
                }));

                if (repeatspinnerArray.size() > 7) {
                    ViewGroup.LayoutParams params = mListView.getLayoutParams();
                    params.height = Utils.dpToPx(getActivity(), 270);
                }
                bottomSheet = new BottomSheet.Builder(getActivity()).setView(view).setCancelable(false).create();
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bottomSheet != null) {
                            bottomSheet.dismiss();
                        }
                    }
                });
                bottomSheet.show();
            } else
                Toast.makeText(getActivity(), "Nothing found", Toast.LENGTH_SHORT).show();
        } catch (IndexOutOfBoundsException exp) {
            sendToHome();
        }

    }

    /**
     * Same as the repeat sheet, for the interval: each value in seconds is shown as whole hours,
     * so 10800 becomes "3 hrs", and the preselection uses Objects.equals against the saved
     * interval.
     */
    private void showTwitterMoreTimeLayout() {
        try {
            moretimespinnerArray = new ArrayList<>();
            int repeatFill = 0;

            for (int i = 0; i < Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getRollingEvery().size(); i++) {
                moretimespinnerArray.add(Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getRollingEvery().get(i) / 3600 + " hrs");
                if (Objects.equals(Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getRollingEvery().get(i), Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_moretime())) {
                    repeatFill = i;
                }
            }
            if (moretimespinnerArray != null && moretimespinnerArray.size() > 0) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_channel_collection, null);
                ListView mListView = (ListView) view.findViewById(R.id.collection_listView);
                ImageView cancel = (ImageView) view.findViewById(R.id.cancelIcon);
                Textview_Proximanova_Heading text = (Textview_Proximanova_Heading) view.findViewById(R.id.title);
                text.setText("More Times every");
                cancel.setVisibility(View.VISIBLE);
                mListView.setAdapter(new ChannelCollectionAdapter(getActivity(), R.layout.view_collection_layout, moretimespinnerArray, repeatFill, new TabShareInstantPage.OnCheckClickInterface() {
                    @Override
                    public void getCallBack(int pos) {
                        setTwitterMoreTime(pos);
                    }
                }));

                if (moretimespinnerArray.size() > 7) {
                    ViewGroup.LayoutParams params = mListView.getLayoutParams();
                    params.height = Utils.dpToPx(getActivity(), 270);
                }
                bottomSheet = new BottomSheet.Builder(getActivity()).setView(view).setCancelable(false).create();
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bottomSheet != null) {
                            bottomSheet.dismiss();
                        }
                    }
                });
                bottomSheet.show();
            } else
                Toast.makeText(getActivity(), "Nothing found", Toast.LENGTH_SHORT).show();
        } catch (IndexOutOfBoundsException exp) {
            sendToHome();
        }
    }


    /**
     * Opens the dialog_instagram layout as a plain notice, with its copy text, check box and
     * progress view hidden; tapping outside or pressing back closes it.
     */
    private void showInstaInfoDialog() {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_instagram);
        dialog.setCancelable(true);
        TextView copyText = dialog.findViewById(R.id.copyText);
        copyText.setVisibility(View.GONE);
        CheckBox dont_show = dialog.findViewById(R.id.select_image3);
        dont_show.setVisibility(View.GONE);
        RelativeLayout progress_layout = dialog.findViewById(R.id.progress);
        progress_layout.setVisibility(View.GONE);
        dialog.show();
    }

    /**
     * Registered on the promo and caption fields, but the switch has no cases, so focus changes
     * have no effect.
     */
    @Override
    public void onFocusChange(View view, boolean b) {
        switch (view.getId()) {

        }
    }

    // keeps the parent from scrolling while a multi-line field is being touched
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        // Both ids get the same handling: from the first event of a touch the parent is told not
        // to intercept, until ACTION_UP releases it. Returning false lets the field handle the
        // event itself, so typing and selection work as usual.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v.getId() == R.id.editText21) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            } else if (v.getId() == R.id.editText1) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }

            }
            return false;
        }
    };

    /**
     * Replaces any dialog still showing with a new non-cancelable one carrying msg, so at most one
     * wait dialog is open at a time.
     */
    private void showDialog(String msg) {
        if (progressDialog != null
                && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(getActivity());

        progressDialog.setMessage(msg);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Dismisses the wait dialog if it is showing; an exception from dismissing is logged and
     * ignored.
     */
    private void dismissDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

}
