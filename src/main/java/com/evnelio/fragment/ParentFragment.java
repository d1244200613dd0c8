/*
 * Builds one tab of a per-channel post editor for a product. onCreateView reads a section number
 * from the fragment arguments and uses it to pick an entry from the shared static list
 * Constants.post_edit_product_array. It then shows, hides and relabels form fields, titles and
 * pickers according to that entry's channel string. Text watchers and picker callbacks write each
 * user change straight back into the entry's first product detail, so that shared list holds the
 * state outside the fragment. Bottom sheets offer account, collection or board/section, category,
 * tag and rolling repeat/interval choices, and an account change rebuilds the dependent pickers.
 * Index errors and setup failures restart the app at the splash screen in a cleared task.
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
 * The fragment is its own check, click and focus listener, so onCheckedChanged and onClick
 * dispatch by view id for the share-as radio button, the price checkbox and every picker row. All
 * product reads and writes go through
 * Constants.post_edit_product_array.get(index).getProduct_detail().get(0), so index must be in
 * range and the detail list must be non-empty while this fragment is alive.
 */
public class ParentFragment extends Fragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Text inputs for the title, promo line, hashtags and image caption. The title, promo and
     * caption fields always get the shared suggestion adapter in onCreateView. The hashtag field
     * gets it only in the three channel blocks that keep hashtags.
     */
    MultiAutoCompleteTextView imageCaption, product_name, promotional_line, product_hashtag;
    EditText product_detail;
    /**
     * Holds the length filter last installed by setCharLimit. removeFilter clears the hashtag
     * field's filters only while this is non-null, so the field doubles as a flag that a
     * word-count cap is in force.
     */
    private InputFilter filter;
    /**
     * Field labels plus the four txt_*_remain counters. The text watchers refresh a counter only
     * while it is visible and channelLimit has been loaded. Otherwise the counter keeps whatever
     * text it last had.
     */
    Textview_Proximanova_Content price_title, desc_title, name_title, hashtag_title, instaapp_install, promotional_title, txt_title_remain, txt_promotion_remain, txt_caption_remain, txt_discription_remain;
    Textview_Proximanova_Heading channelHeading;

    private Typeface typefaceEup;
    /**
     * Include-price toggle. Its check state is set from getProduct_include_price for the Facebook
     * channels, and onCheckedChanged shows or hides price_title and stores the flag.
     */
    CheckBox product_include_price;
    /**
     * Row containers that the channel blocks and the share-as layout methods switch on and off
     * together with the fields they hold.
     */
    RelativeLayout priceLayout, promotionalLayout;
    LinearLayout promotional_linear, imageCaptionLayout, description_linear, hastag_linear, name_linear;

    /**
     * Position of this tab's entry in Constants.post_edit_product_array, read from the
     * "section_number" argument. Every product access uses it, and an out-of-range value surfaces
     * as an IndexOutOfBoundsException that sends the user home.
     */
    int index;
    ImageView channel_info;

    private MyPreference myPreference;
    String code;
    /**
     * Per-channel character limits parsed with Gson from a stored JSON string. The field stays
     * null when nothing is stored, and every remaining-count update checks for null before using
     * it.
     */
    Limit channelLimit;

    /**
     * Current choice in each picker, passed to the list adapters to mark the selected row.
     * Collection, category and tag become -1 when the saved choice is missing from the loaded
     * list. accountIndex falls back to 0 when no saved account matches.
     */
    private int accountIndex = 0, collectionIndex = 0, categoryIndex = 0, tagIndex = 0;
    /**
     * Shown by showDialog while an account change rebuilds the pickers. showDialog dismisses any
     * previous instance before creating a new one, so at most one is referenced.
     */
    protected CustomProgressDialog progressDialog;
    /**
     * Link (radio0) and image (radio1) share-as choices. Only radio0 is handled in
     * onCheckedChanged, so image mode is stored when radio0 turns unchecked. The image button is
     * relabelled "Photo" for Tumblr.
     */
    RadioButton linkRadioButton, imageRadioButton;

    /**
     * Picker and option rows. Collection, category and tag resolve to phone or tablet view ids in
     * setInitializeVariable, and each row sends its clicks to onClick.
     */
    LinearLayout collection_linear, category_linear, tag_linear, account_layout, more_time_linear, repeat_linear, shareAsLayout;

    Textview_Proximanova_Content tag_title, category_title, collection_title, account_text, more_time_text, repeat_text, collection_text, category_text, tag_text;
    /**
     * Board rows with nested sections, used when the channel is exactly "pinterest" or the entry
     * allows multiple collections. The board flag and section flags mirror the parallel
     * collection_selected and category_selected lists. In those lists, position i pairs a board
     * name with a section name, and "None" means the board as a whole.
     */
    List<BoardSectionModel> boardSectionArray;
    /**
     * Display strings for the single-choice pickers. The repeat and interval lists are rebuilt
     * from the product's rolling options each time their sheet opens. Collection, category and tag
     * lists are reloaded by the update*Layout methods.
     */
    List<String> repeatspinnerArray, moretimespinnerArray, collectionspinnerArray, categoryspinnerArray, tagspinnerArray;
    /**
     * Copies of the entry's account handles, built once in onCreateView. Picker positions
     * therefore match getAccount_handles positions, and a chosen position maps straight to a
     * profile channel id.
     */
    List<PostAccountHandle> accountspinnerArray;
    View.OnTouchListener touchListener;
    /**
     * Only the most recently created sheet is kept here. Pick callbacks dismiss it, and opening
     * any picker overwrites the reference with the new sheet.
     */
    BottomSheet bottomSheet;
    /**
     * Kept so the board and section callbacks can push changed selection flags with
     * setFeedResponse while a multi-select sheet stays open.
     */
    CollectionBoardAdapter colctnAdapter;

    /**
     * Inflates the form, wires views and listeners, then tailors the layout to the entry's channel
     * through a chain of independent if blocks. Each block hides what its channel lacks and blanks
     * the stored values of hidden text fields. Because the blocks are not else-if, a channel
     * string containing several tested substrings gets every matching block, applied in source
     * order. Afterwards the method formats the price, fills the rolling and account rows, loads
     * the pickers, and attaches the text watchers before setting the initial texts.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the Instagram block reads this, to decide whether the title row and info icon are
        // re-enabled.
        boolean isLogin = false;
        View rootView = inflater.inflate(R.layout.fragment_parent, container, false);
        Bundle args = getArguments();
        // Lets the multi-line fields scroll inside the parent scroll view while touched
        touchListener = (v, event) -> {
            // Both branches treat the description field (editText21) and the title field
            // (editText1) the same way. While a finger is down, the parent is told not to
            // intercept, so the field scrolls its own text. On ACTION_UP the parent gets touch
            // handling back. Masking with ACTION_MASK strips the pointer-index bits that
            // multi-touch events carry, so the ACTION_UP comparison also holds for those events.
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
            // Returning false leaves the event unconsumed, so the field still handles it for
            // cursor placement, selection and its own scrolling.
            return false;
        };
        // The fragment must be created with an arguments bundle, because args is dereferenced
        // without a check. getInt returns 0 when "section_number" is absent, which would select
        // the first entry.
        index = args.getInt("section_number");
        code = args.getString("sectionm_code");
        // View lookup, hashtag helpers, typeface and listener setup share one catch. Any failure
        // calls sendToHome, which starts the splash screen and finishes the activity. The method
        // still continues with the code below after that call.
        try {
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
            sendToHome();
        }

        // One adapter over the stored "suggestions_array" list is shared by the title, promo and
        // caption fields, and later by the hashtag field for three channels. A threshold of 1
        // opens suggestions after the first typed character instead of the default two.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, Utils.loadArray("suggestions_array", getActivity()));
        promotional_line.setAdapter(arrayAdapter);
        promotional_line.setThreshold(1);

        imageCaption.setAdapter(arrayAdapter);
        imageCaption.setThreshold(1);

        product_name.setAdapter(arrayAdapter);
        product_name.setThreshold(1);

        // Defaults for every channel: the share-as chooser, the caption box and all four remaining
        // counters start hidden. The channel blocks and share-as layout methods below turn on only
        // the ones their channel uses.
        imageRadioButton.setText("Image");
        try {
            shareAsLayout.setVisibility(View.GONE);
            imageCaptionLayout.setVisibility(View.GONE);
            txt_title_remain.setVisibility(View.GONE);
            txt_promotion_remain.setVisibility(View.GONE);
            txt_caption_remain.setVisibility(View.GONE);
            txt_discription_remain.setVisibility(View.GONE);
            // Each label colours only its heading part dark grey, and the span end equals the
            // heading's length. For example, "Optional Promo Text" is 19 characters, so characters
            // 0 to 19 are coloured and the bracketed hint keeps the layout's colour. The same rule
            // gives 5 for "Title" and 11 for "Description".
            SpannableString titlePromo = new SpannableString("Optional Promo Text (say something to promote your product, #hashtags for better tagging)");
            titlePromo.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 19, 0);
            promotional_title.setText(titlePromo, TextView.BufferType.SPANNABLE);

            SpannableString titleProduct = new SpannableString("Title (edit if you want to add more meaningful info)");
            titleProduct.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 5, 0);
            name_title.setText(titleProduct, TextView.BufferType.SPANNABLE);

            SpannableString titleDesc = new SpannableString("Description (describes what your product is all about)");
            titleDesc.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 11, 0);
            desc_title.setText(titleDesc, TextView.BufferType.SPANNABLE);

            // Limits are cached under the channel string plus "_sharing_limit", for example
            // "pinterest_sharing_limit". A null or empty stored value leaves channelLimit null,
            // which hides no field but stops every remaining counter from updating.
            String limit_data = Utils.getStoredString(getActivity(), Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel() + "_sharing_limit");
            if (limit_data != null && limit_data.length() > 0) {
                Gson gson = new Gson();
                channelLimit = gson.fromJson(limit_data, Limit.class);
            }

            // Instagram entries keep only the title field, relabelled as promo text, and blank the
            // stored promo, description and hashtag values. The price, description, hashtag,
            // category and tag rows are hidden. The product_name watcher then counts this field
            // against the promo-text limit.
            if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("instagram")) {
                priceLayout.setVisibility(View.GONE);
                promotional_title.setVisibility(View.GONE);
                promotional_line.setVisibility(View.GONE);
                product_include_price.setVisibility(View.GONE);
                product_detail.setVisibility(View.GONE);
                desc_title.setVisibility(View.GONE);
                hashtag_title.setVisibility(View.GONE);
                product_hashtag.setVisibility(View.GONE);
                name_title.setVisibility(View.VISIBLE);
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

                // getApi_type must be non-null here because contentEquals is called on it. A Graph
                // API account keeps the collection row, retitled as the account picker. Any other
                // API type hides that row and shows the info icon instead, and showAccountLayout
                // makes the same switch later when the account changes.
                if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getApi_type().contentEquals("Instagram Graph API")) {
                    collection_title.setText("Your Instagram Account");
                    channel_info.setVisibility(View.GONE);
                } else {
                    collection_title.setVisibility(View.GONE);
                    collection_linear.setVisibility(View.GONE);
                    channel_info.setVisibility(View.VISIBLE);
                }

                SpannableString titleBlog = new SpannableString("Promo Text (say something to promote your product, #hashtags for better tagging)");
                titleBlog.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 10, 0);
                name_title.setText(titleBlog, TextView.BufferType.SPANNABLE);

                Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setProduct_promotionalLine("");
                Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setProduct_detail("");
                Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setProdct_hashtag("");
                // When the stored Instagram connection flag is set, the title row is made visible
                // and the info icon, if shown, is enabled. The icon opens showInstaInfoDialog
                // through onClick, and the later not-to-post check may disable it again.
                isLogin = myPreference.getisInstagramConnected();

                if (isLogin) {
                    name_title.setVisibility(View.VISIBLE);
                    product_name.setVisibility(View.VISIBLE);
                    if (channel_info.getVisibility() == View.VISIBLE) {
                        channel_info.setEnabled(true);
                    }
                }
            }
            // This block hides the include-price checkbox and the description, tag and hashtag
            // rows, and blanks the stored hashtag and description. The price row, promo line,
            // collection and category pickers are left as they were.
            if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("wanelo")) {
                product_include_price.setVisibility(View.GONE);
                product_detail.setVisibility(View.GONE);
                desc_title.setVisibility(View.GONE);
                description_linear.setVisibility(View.GONE);
                tag_title.setVisibility(View.GONE);
                tag_linear.setVisibility(View.GONE);

                hashtag_title.setVisibility(View.GONE);
                product_hashtag.setVisibility(View.GONE);
                hastag_linear.setVisibility(View.GONE);
                Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setProdct_hashtag("");
                Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setProduct_detail("");
            }
            // This block hides every text field except the title, plus the price, promo,
            // description, hashtag, category and tag rows. It blanks the stored hashtag, promo and
            // description values, and leaves the collection picker untouched.
            if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("keep")) {
                product_include_price.setVisibility(View.GONE);
                product_detail.setVisibility(View.GONE);
                promotional_title.setVisibility(View.GONE);
                promotional_line.setVisibility(View.GONE);
                desc_title.setVisibility(View.GONE);
                priceLayout.setVisibility(View.GONE);
                promotional_linear.setVisibility(View.GONE);
                promotionalLayout.setVisibility(View.GONE);
                description_linear.setVisibility(View.GONE);

                hashtag_title.setVisibility(View.GONE);
                product_hashtag.setVisibility(View.GONE);
                hastag_linear.setVisibility(View.GONE);
                Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setProdct_hashtag("");
                category_title.setVisibility(View.GONE);
                category_linear.setVisibility(View.GONE);
                tag_title.setVisibility(View.GONE);
                tag_linear.setVisibility(View.GONE);
                Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setProduct_promotionalLine("");
                Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setProduct_detail("");
            }
            // contentEquals makes this an exact match, so "facebook_page" never also runs the
            // later "facebook" block. When the page preference disallows prices, both the checkbox
            // and the stored flag are cleared. Description, price and hashtag rows are hidden, and
            // only the collection picker, retitled "Your Page", remains among the pickers.
            if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("facebook_page")) {
                product_detail.setVisibility(View.GONE);
                desc_title.setVisibility(View.GONE);
                description_linear.setVisibility(View.GONE);
                priceLayout.setVisibility(View.GONE);
                if (!myPreference.getinclude_price_fbpage()) {
                    product_include_price.setChecked(false);
                    Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setProduct_include_price(false);
                }

                hashtag_title.setVisibility(View.GONE);
                product_hashtag.setVisibility(View.GONE);
                hastag_linear.setVisibility(View.GONE);
                Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setProdct_hashtag("");

                collection_title.setText("Your Page");
                category_title.setVisibility(View.GONE);
                category_linear.setVisibility(View.GONE);
                tag_title.setVisibility(View.GONE);
                tag_linear.setVisibility(View.GONE);

                // The stored "fb_share_product" setting picks the post type. "both" shows the
                // chooser and restores the product's saved image-or-link choice, "link" forces the
                // link layout, and any other value falls through to the image layout.
                // getStoredString's result is used without a null check, so it has to be non-null
                // here.
                String fb_post = Utils.getStoredString(getActivity(), "fb_share_product");
                if (fb_post.contentEquals("both")) {
                    shareAsLayout.setVisibility(View.VISIBLE);
                    if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProductPostAsImage()) {
                        setFBImageLayout(Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getImage_caption());
                    } else {
                        setFBLinkLayout();
                    }
                } else if (fb_post.contentEquals("link")) {
                    setFBLinkLayout();
                } else {
                    setFBImageLayout(Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getImage_caption());
                }
                // Setting the checkbox from the stored flag runs onCheckedChanged when the state
                // changes, because setListeners already registered this fragment. That call shows
                // or hides price_title and writes the same flag back.
                product_include_price.setChecked(Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_include_price());
                Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setProduct_detail("");
            }
            // Twitter entries blank the stored description and promo line and hide every row
            // except the title, caption and share-as controls. The "twitter_share_product" setting
            // chooses between them the same way as the Facebook setting. Link mode edits the tweet
            // text in the title field, and image mode edits it in the caption field.
            if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("twitter")) {
                Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setProduct_detail("");
                Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setProduct_promotionalLine("");
                product_detail.setVisibility(View.GONE);
                desc_title.setVisibility(View.GONE);
                product_include_price.setVisibility(View.GONE);
                promotional_title.setVisibility(View.GONE);
                promotional_line.setVisibility(View.GONE);
                promotionalLayout.setVisibility(View.GONE);
                description_linear.setVisibility(View.GONE);
                priceLayout.setVisibility(View.GONE);
                hashtag_title.setVisibility(View.GONE);
                product_hashtag.setVisibility(View.GONE);
                hastag_linear.setVisibility(View.GONE);
                Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setProdct_hashtag("");
                collection_title.setVisibility(View.GONE);
                category_title.setVisibility(View.GONE);
                collection_linear.setVisibility(View.GONE);
                category_linear.setVisibility(View.GONE);
                tag_title.setVisibility(View.GONE);
                tag_linear.setVisibility(View.GONE);

                String fb_post = Utils.getStoredString(getActivity(), "twitter_share_product");
                if (fb_post.contentEquals("both")) {
                    shareAsLayout.setVisibility(View.VISIBLE);
                    if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProductPostAsImage()) {
                        setTwitterImageLayout(Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getImage_caption());
                    } else {
                        setTwitterLinkLayout(Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_name());
                    }
                } else if (fb_post.contentEquals("link")) {
                    setTwitterLinkLayout(Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_name());
                } else {
                    setTwitterImageLayout(Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getImage_caption());
                }
            }
            // Pinterest relabels the promo field as a caption, turns on the title and promo
            // counters, and retitles the collection picker "Board / Section". Hashtag,
            // description, price, category and tag rows are hidden. For the "v3" API type the
            // title row and its counter are hidden too, and showAccountLayout repeats this check
            // when the account changes.
            if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("pinterest")) {
                product_include_price.setVisibility(View.GONE);
                product_detail.setVisibility(View.GONE);
                desc_title.setVisibility(View.GONE);
                priceLayout.setVisibility(View.GONE);
                description_linear.setVisibility(View.GONE);

                hashtag_title.setVisibility(View.GONE);
                product_hashtag.setVisibility(View.GONE);
                hastag_linear.setVisibility(View.GONE);
                Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setProdct_hashtag("");

                SpannableString titlePostcaption = new SpannableString("Caption (say something to promote your product, #hashtags for better tagging)");
                SpannableString titlePostTitle = new SpannableString("Title (edit if you want to add more meaningful info)");
                titlePostcaption.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 7, 0);
                titlePostTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 5, 0);
                promotional_title.setText(titlePostcaption, TextView.BufferType.SPANNABLE);
                name_title.setText(titlePostTitle, TextView.BufferType.SPANNABLE);
                txt_title_remain.setVisibility(View.VISIBLE);
                txt_promotion_remain.setVisibility(View.VISIBLE);
                collection_title.setText("Board / Section");
                category_title.setVisibility(View.GONE);
                category_linear.setVisibility(View.GONE);
                tag_title.setVisibility(View.GONE);
                tag_linear.setVisibility(View.GONE);
                if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getApi_type().contentEquals("v3")) {
                    name_title.setVisibility(View.GONE);
                    product_name.setVisibility(View.GONE);
                    name_linear.setVisibility(View.GONE);
                    txt_title_remain.setVisibility(View.GONE);
                }
                Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setProduct_detail("");
            }

            // Tumblr keeps its hashtags, so the field gets the stored text and the suggestion
            // adapter. This setText runs before the hashtag watcher is attached, so it does not
            // store the text again. The share type comes from "tumblr_share_product", and its link
            // layout uses a promo label without the hashtag hint.
            if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("tumblr")) {
                priceLayout.setVisibility(View.GONE);
                product_detail.setVisibility(View.GONE);
                desc_title.setVisibility(View.GONE);
                description_linear.setVisibility(View.GONE);

                collection_title.setText("Blog");
                category_title.setVisibility(View.GONE);
                category_linear.setVisibility(View.GONE);
                tag_title.setVisibility(View.GONE);
                tag_linear.setVisibility(View.GONE);
                product_hashtag.setText(Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProdct_hashtag());
                product_hashtag.setAdapter(arrayAdapter);
                product_hashtag.setThreshold(1);
                imageRadioButton.setText("Photo");
                String fb_post = Utils.getStoredString(getActivity(), "tumblr_share_product");
                if (fb_post.contentEquals("both")) {
                    shareAsLayout.setVisibility(View.VISIBLE);
                    if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProductPostAsImage()) {
                        setFBImageLayout(Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getImage_caption());
                    } else {
                        setFBLinkLayout();
                    }
                } else if (fb_post.contentEquals("link")) {
                    setFBLinkLayout();
                } else {
                    setFBImageLayout(Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getImage_caption());
                }

                // setFilters replaces a field's whole filter array, so after these lines the
                // title, promo and caption fields each carry exactly this one length cap, read
                // from its own stored int.
                product_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Utils.getStoredInt(getActivity(), "tumblr_title_limit"))});
                promotional_line.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Utils.getStoredInt(getActivity(), "tumblr_promotional_limit"))});
                imageCaption.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Utils.getStoredInt(getActivity(), "tumblr_caption_limit"))});

                Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setProduct_detail("");
            }
            // Exact match, like the page block above, and built the same way. Description, price,
            // hashtag, collection, category and tag rows are hidden. The price checkbox is cleared
            // when the Facebook preference disallows prices, and the layout follows the
            // "fb_share_product" setting.
            if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("facebook")) {
                product_detail.setVisibility(View.GONE);
                desc_title.setVisibility(View.GONE);
                description_linear.setVisibility(View.GONE);
                priceLayout.setVisibility(View.GONE);

                hashtag_title.setVisibility(View.GONE);
                product_hashtag.setVisibility(View.GONE);
                hastag_linear.setVisibility(View.GONE);
                Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setProdct_hashtag("");

                collection_title.setVisibility(View.GONE);
                category_title.setVisibility(View.GONE);
                collection_linear.setVisibility(View.GONE);
                category_linear.setVisibility(View.GONE);
                tag_title.setVisibility(View.GONE);
                tag_linear.setVisibility(View.GONE);
                if (!myPreference.getinclude_price_fb()) {
                    product_include_price.setChecked(false);
                    Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setProduct_include_price(false);
                }

                String fb_post = Utils.getStoredString(getActivity(), "fb_share_product");
                if (fb_post.contentEquals("both")) {
                    shareAsLayout.setVisibility(View.VISIBLE);
                    if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProductPostAsImage()) {
                        setFBImageLayout(Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getImage_caption());
                    } else {
                        setFBLinkLayout();
                    }
                } else if (fb_post.contentEquals("link")) {
                    setFBLinkLayout();
                } else {
                    setFBImageLayout(Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getImage_caption());
                }
                product_include_price.setChecked(Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_include_price());
                Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setProduct_detail("");
            }
            // This block hides the price checkbox, price row, promo, tag and hashtag rows, and
            // blanks the stored hashtag and promo values. The description field and category
            // picker stay, and the collection picker is retitled.
            if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("fancy")) {
                product_include_price.setVisibility(View.GONE);
                promotional_title.setVisibility(View.GONE);
                promotional_line.setVisibility(View.GONE);
                priceLayout.setVisibility(View.GONE);
                promotional_linear.setVisibility(View.GONE);
                promotionalLayout.setVisibility(View.GONE);
                tag_title.setVisibility(View.GONE);
                tag_linear.setVisibility(View.GONE);
                hashtag_title.setVisibility(View.GONE);
                product_hashtag.setVisibility(View.GONE);
                hastag_linear.setVisibility(View.GONE);
                Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setProdct_hashtag("");
                collection_title.setText("List");
                Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setProduct_promotionalLine("");
            }
            // This block hides price, promo, description, category and tag rows, and keeps the
            // hashtag field with its stored text and suggestions. The hashtag watcher caps this
            // channel's word count with the limit from myPreference.
            if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("weheartit")) {
                product_include_price.setVisibility(View.GONE);
                promotional_title.setVisibility(View.GONE);
                promotional_line.setVisibility(View.GONE);
                priceLayout.setVisibility(View.GONE);
                product_detail.setVisibility(View.GONE);
                desc_title.setVisibility(View.GONE);
                promotional_linear.setVisibility(View.GONE);
                promotionalLayout.setVisibility(View.GONE);
                description_linear.setVisibility(View.GONE);

                product_hashtag.setText(Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProdct_hashtag());
                product_hashtag.setAdapter(arrayAdapter);
                product_hashtag.setThreshold(1);
                collection_title.setText("Collection");
                category_title.setVisibility(View.GONE);
                category_linear.setVisibility(View.GONE);
                tag_title.setVisibility(View.GONE);
                tag_linear.setVisibility(View.GONE);
                Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setProduct_promotionalLine("");
                Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setProduct_detail("");
            }
            // This block hides the price checkbox, promo, hashtag, category and tag rows and
            // blanks hashtag and promo. priceLayout itself is not hidden, so the price row can
            // still appear if the product has a price.
            if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("thehunt")) {
                product_include_price.setVisibility(View.GONE);
                promotional_title.setVisibility(View.GONE);
                promotional_line.setVisibility(View.GONE);
                promotionalLayout.setVisibility(View.GONE);
                promotional_linear.setVisibility(View.GONE);
                hashtag_title.setVisibility(View.GONE);
                product_hashtag.setVisibility(View.GONE);
                hastag_linear.setVisibility(View.GONE);
                Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setProdct_hashtag("");
                collection_title.setText("Hunt");
                category_title.setVisibility(View.GONE);
                category_linear.setVisibility(View.GONE);
                tag_title.setVisibility(View.GONE);
                tag_linear.setVisibility(View.GONE);
                Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setProduct_promotionalLine("");
            }
            // Like the previous block, but the category picker stays visible, so
            // updateCataegoryLayout loads a category list for this channel.
            if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("shopcade")) {
                product_include_price.setVisibility(View.GONE);
                promotional_title.setVisibility(View.GONE);
                promotional_line.setVisibility(View.GONE);
                promotionalLayout.setVisibility(View.GONE);
                promotional_linear.setVisibility(View.GONE);
                hashtag_title.setVisibility(View.GONE);
                product_hashtag.setVisibility(View.GONE);
                hastag_linear.setVisibility(View.GONE);
                Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setProdct_hashtag("");
                tag_title.setVisibility(View.GONE);
                tag_linear.setVisibility(View.GONE);
                collection_title.setText("List");
                Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setProduct_promotionalLine("");
            }
            // This block keeps only the title, hashtag and collection rows among the inputs, fills
            // the hashtag field from the stored value, and blanks the stored promo and
            // description.
            if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("polyvore")) {
                product_include_price.setVisibility(View.GONE);
                promotional_title.setVisibility(View.GONE);
                promotional_line.setVisibility(View.GONE);
                promotionalLayout.setVisibility(View.GONE);
                product_detail.setVisibility(View.GONE);
                desc_title.setVisibility(View.GONE);
                promotional_linear.setVisibility(View.GONE);
                description_linear.setVisibility(View.GONE);
                product_hashtag.setText(Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProdct_hashtag());
                product_hashtag.setAdapter(arrayAdapter);
                product_hashtag.setThreshold(1);
                collection_title.setText("Collection");
                category_title.setVisibility(View.GONE);
                category_linear.setVisibility(View.GONE);
                tag_title.setVisibility(View.GONE);
                tag_linear.setVisibility(View.GONE);
                Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setProduct_promotionalLine("");
                Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setProduct_detail("");
            }
            // This block hides the price checkbox, promo, hashtag, category and tag rows and
            // blanks hashtag and promo. The title, description, price row and collection picker
            // remain.
            if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("juxtapost")) {
                product_include_price.setVisibility(View.GONE);
                promotional_title.setVisibility(View.GONE);
                promotional_line.setVisibility(View.GONE);
                promotionalLayout.setVisibility(View.GONE);
                promotional_linear.setVisibility(View.GONE);
                hashtag_title.setVisibility(View.GONE);
                product_hashtag.setVisibility(View.GONE);
                hastag_linear.setVisibility(View.GONE);
                Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setProdct_hashtag("");
                collection_title.setText("Collection");
                category_title.setVisibility(View.GONE);
                category_linear.setVisibility(View.GONE);
                tag_title.setVisibility(View.GONE);
                tag_linear.setVisibility(View.GONE);
                Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setProduct_promotionalLine("");
            }
            // Unlike most blocks, this one leaves the category and tag rows visible and only
            // retitles them. As a result, updateCataegoryLayout and updateTagLayout both load
            // lists for this channel.
            if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("wheretoget")) {
                product_include_price.setVisibility(View.GONE);
                promotional_title.setVisibility(View.GONE);
                promotional_line.setVisibility(View.GONE);
                promotionalLayout.setVisibility(View.GONE);
                promotional_linear.setVisibility(View.GONE);
                hashtag_title.setVisibility(View.GONE);
                product_hashtag.setVisibility(View.GONE);
                hastag_linear.setVisibility(View.GONE);
                Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setProdct_hashtag("");
                collection_title.setText("Garment");
                category_title.setText("Sex");
                tag_title.setText("Tag");
                Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setProduct_promotionalLine("");
            }
            // The match is a plain substring test on "kit". This block turns on the title and
            // description counters, which the product_name and product_detail watchers then fill
            // from channelLimit.getTitle and getDescription.
            if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("kit")) {
                product_include_price.setVisibility(View.GONE);
                promotional_title.setVisibility(View.GONE);
                promotional_line.setVisibility(View.GONE);
                promotionalLayout.setVisibility(View.GONE);
                promotional_linear.setVisibility(View.GONE);
                hashtag_title.setVisibility(View.GONE);
                product_hashtag.setVisibility(View.GONE);
                hastag_linear.setVisibility(View.GONE);
                Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setProdct_hashtag("");
                collection_title.setText("Kit");
                category_title.setVisibility(View.GONE);
                category_linear.setVisibility(View.GONE);
                tag_title.setVisibility(View.GONE);
                tag_linear.setVisibility(View.GONE);
                txt_title_remain.setVisibility(View.VISIBLE);
                txt_discription_remain.setVisibility(View.VISIBLE);
                Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setProduct_promotionalLine("");
            }
            // Runs after every channel block, so it sees the final visibility of priceLayout. A
            // null, empty or literal "null" price hides the row. Otherwise the label shows symbol
            // and amount, prefixed with "Price: " when the is_phone string resource reads "phone".
            if (priceLayout.getVisibility() == View.VISIBLE) {
                if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_price() != null && Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_price().length() > 0) {
                    if (!Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_price().contentEquals("null")) {
                        // The symbol comes from the ISO 4217 code stored on the product, for
                        // example "USD" gives "$" in a US locale. A missing or unknown code
                        // shows the amount without a symbol.
                        String strCurrency = "";
                        try {
                            Currency currency = Currency.getInstance(Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_currency());
                            strCurrency = currency.getSymbol();
                        } catch (NullPointerException | IllegalArgumentException e) {
                        }
                        if (getActivity().getResources().getString(R.string.is_phone).contentEquals("phone")) {
                            price_title.setText("Price: " + strCurrency + " " + Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_price());
                        } else {
                            price_title.setText(strCurrency + " " + Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_price());
                        }
                    } else {
                        priceLayout.setVisibility(View.GONE);
                    }
                } else {
                    priceLayout.setVisibility(View.GONE);
                }
            }
            // Rolling rows appear only when getShowRolling is set. The interval is stored in
            // seconds and shown as whole hours by integer division. For example, 7200 shows "2
            // hrs" and 5400 shows "1 hrs".
            if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getShowRolling()) {
                repeat_linear.setVisibility(View.VISIBLE);
                more_time_linear.setVisibility(View.VISIBLE);
                repeat_text.setText(Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_repeat() + "");
                int moreTimeSeconds = Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_moretime();

                String strmoretime = moreTimeSeconds / 3600 + " hrs";
                more_time_text.setText(strmoretime);
            } else {
                repeat_linear.setVisibility(View.GONE);
                more_time_linear.setVisibility(View.GONE);
            }
            // Copies each handle and records the position whose profile channel id equals the
            // saved selection. If none match, accountIndex stays 0 and account_text keeps its
            // layout text. If several match, the last one wins. getProfileChannelId must be
            // non-null, since contentEquals is called on it.
            accountspinnerArray = new ArrayList<>();
            accountIndex = 0;
            for (int i = 0; i < Constants.post_edit_product_array.get(index).getAccount_handles().size(); i++) {
                PostAccountHandle postAccountHandle = new PostAccountHandle();
                postAccountHandle.setAccountHandle(Constants.post_edit_product_array.get(index).getAccount_handles().get(i).getAccountHandle());
                postAccountHandle.setProfileChannelId(Constants.post_edit_product_array.get(index).getAccount_handles().get(i).getProfileChannelId());
                postAccountHandle.setApiType(Constants.post_edit_product_array.get(index).getAccount_handles().get(i).getApiType());
                postAccountHandle.setPostAsImage(Constants.post_edit_product_array.get(index).getAccount_handles().get(i).getPostAsImage());
                accountspinnerArray.add(postAccountHandle);
                if (Constants.post_edit_product_array.get(index).getAccount_handles().get(i).getProfileChannelId().contentEquals(Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getAccount_handle_selected())) {
                    accountIndex = i;
                    account_text.setText(accountspinnerArray.get(accountIndex).getAccountHandle());
                }
            }

            // The three loaders run after the channel blocks because each one does nothing while
            // its row is hidden. They also read getAccount_handle_selected, so the saved account
            // must be in place first.
            updateCollectionLayout();
            updateCataegoryLayout();
            updateTagLayout();

            channelHeading.setText(Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getChannel_name());
            channelHeading.setPaintFlags(channelHeading.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // Each edit is stored as the product name. For Instagram and Twitter this field
            // carries promo or tweet text, so the limit is getPromotionalText; other channels use
            // getTitle. Example: a limit of 100 with 103 characters shows "Remaining: -3" in red.
            // The colour turns red once the length reaches the limit, because black needs limit >
            // length.
            product_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setProduct_name(s.toString());
                    if (txt_title_remain.getVisibility() == View.VISIBLE && channelLimit != null) {
                        int text_Lenght = Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("instagram") || Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("twitter") ? channelLimit.getPromotionalText() : channelLimit.getTitle();
                        txt_title_remain.setText("Remaining: " + String.valueOf(text_Lenght - s.length()));
                        txt_title_remain.setTextColor(text_Lenght > s.length() ? getResources().getColor(R.color.req_black) : getResources().getColor(R.color.error_red));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            // Stores each description edit. The counter runs only where it is visible, which the
            // channel blocks allow for one channel, and compares against
            // channelLimit.getDescription with the same red-at-limit rule.
            product_detail.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setProduct_detail(s.toString());
                    if (txt_discription_remain.getVisibility() == View.VISIBLE && channelLimit != null) {
                        txt_discription_remain.setText("Remaining: " + String.valueOf(channelLimit.getDescription() - s.length()));
                        txt_discription_remain.setTextColor(channelLimit.getDescription() > s.length() ? getResources().getColor(R.color.req_black) : getResources().getColor(R.color.error_red));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            // Stores the typed promo line unchanged. For Twitter, the counter measures the string
            // returned by Utils.extractAndReplaceUrlsFromString with a fixed URL argument instead
            // of the raw text, so URLs in the stored text can count differently from their typed
            // length.
            promotional_line.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setProduct_promotionalLine(s.toString());
                    String tWeetLink = s.toString();
                    if (txt_promotion_remain.getVisibility() == View.VISIBLE && channelLimit != null) {
                        if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("twitter")) {
                            tWeetLink = Utils.extractAndReplaceUrlsFromString("" + s, "https://shopx.example/a");
                        }
                        txt_promotion_remain.setText("Remaining: " + String.valueOf(channelLimit.getPromotionalText() - tWeetLink.length()));
                        txt_promotion_remain.setTextColor(channelLimit.getPromotionalText() > tWeetLink.length() ? getResources().getColor(R.color.req_black) : getResources().getColor(R.color.error_red));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Same handling as the promo watcher, but for the image caption and against
            // channelLimit.getImageCaption. setFBImageLayout and setTwitterImageLayout set this
            // field's text, so after this point they also store the caption through here.
            imageCaption.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setImage_caption(s.toString());
                    String tWeetLink = s.toString();
                    if (txt_caption_remain.getVisibility() == View.VISIBLE && channelLimit != null) {
                        if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("twitter")) {
                            tWeetLink = Utils.extractAndReplaceUrlsFromString("" + s, "https://shopx.example/a");
                        }
                        txt_caption_remain.setText("Remaining: " + String.valueOf(channelLimit.getImageCaption() - tWeetLink.length()));
                        txt_caption_remain.setTextColor(channelLimit.getImageCaption() > tWeetLink.length() ? getResources().getColor(R.color.req_black) : getResources().getColor(R.color.error_red));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Setting text after the watchers are attached runs each watcher once, which writes
            // the same value back and fills the visible counters. Hidden description, promo and
            // caption fields are skipped, so their stored values, already blanked by the channel
            // blocks, stay blank.
            product_name.setText(Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_name());
            if (product_detail.getVisibility() == View.VISIBLE)
                product_detail.setText(Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_detail());
            if (promotional_line.getVisibility() == View.VISIBLE)
                promotional_line.setText(Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_promotionalLine());
            if (imageCaption.getVisibility() == View.VISIBLE)
                imageCaption.setText(Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getImage_caption());
            // When the entry is not marked to post, the text inputs, the price checkbox, both
            // radio buttons and the picker rows are disabled, while their current values stay on
            // screen.
            if (!Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_toPost()) {
                product_name.setEnabled(false);
                product_detail.setEnabled(false);
                promotional_line.setEnabled(false);
                imageCaption.setEnabled(false);
                product_hashtag.setEnabled(false);
                product_include_price.setEnabled(false);
                account_layout.setEnabled(false);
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
            // For the three channel strings tested here, the word count of the text before each
            // edit is compared with that channel's hashtag limit. At limit + 1 words a length cap
            // of current length minus one is installed, which blocks inserts but allows deletions;
            // below that, removeFilter lifts the cap. Example: limit 5 and "a b c d e f" (6 words,
            // 11 characters) gives a cap of 10. Other channels get no cap.
            product_hashtag.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("weheartit")) {
                        if (countWords("" + s) >= myPreference.getheartHashtagLimit() + 1) {
                            setCharLimit(product_hashtag, product_hashtag.getText().length() - 1);
                        } else {
                            removeFilter(product_hashtag);
                        }
                    } else if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("tumblr")) {
                        if (countWords("" + s) >= Utils.getStoredInt(getActivity(), "tumblr_hashtag_limit") + 1) {
                            setCharLimit(product_hashtag, product_hashtag.getText().length() - 1);
                        } else {
                            removeFilter(product_hashtag);
                        }
                    } else if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("polyvore")) {
                        if (countWords("" + s) >= myPreference.getpolyvoreHashtagLimit() + 1) {
                            setCharLimit(product_hashtag, product_hashtag.getText().length() - 1);
                        } else {
                            removeFilter(product_hashtag);
                        }
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setProdct_hashtag(s.toString());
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
     * Loads the tag list for the channel and the selected account through CollectionArrayUtil,
     * which receives the previous list. The first saved tag is looked up by equality, and a
     * missing tag or an empty saved list gives index -1 and an empty label. While the tag row is
     * hidden, nothing changes and tagspinnerArray keeps its old contents.
     */
    private void updateTagLayout() {
        if (tag_linear.getVisibility() == View.VISIBLE) {
            tagspinnerArray = CollectionArrayUtil.getTagArray(tagspinnerArray, Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel(), Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getAccount_handle_selected());
            if (tagspinnerArray != null && tagspinnerArray.size() > 0) {
                tagIndex = Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getTag_selected().size() > 0 ? tagspinnerArray.indexOf(Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getTag_selected().get(0)) : -1;
                tag_text.setText(tagIndex >= 0 ? tagspinnerArray.get(tagIndex) : "");
            } else {
                tag_text.setText("");
            }
        }
    }

    /**
     * Same as updateTagLayout, but for categories, using getCategory_selected and categoryIndex.
     */
    private void updateCataegoryLayout() {
        if (category_linear.getVisibility() == View.VISIBLE) {
            categoryspinnerArray = CollectionArrayUtil.getCategoryArray(categoryspinnerArray, Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel(), Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getAccount_handle_selected());
            if (categoryspinnerArray != null && categoryspinnerArray.size() > 0) {
                categoryIndex = Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCategory_selected().size() > 0 ? categoryspinnerArray.indexOf(Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCategory_selected().get(0)) : -1;
                category_text.setText(categoryIndex >= 0 ? categoryspinnerArray.get(categoryIndex) : "");
            } else {
                category_text.setText("");
            }
        }
    }

    /**
     * Board mode applies when the channel is exactly "pinterest" or multiple collections are
     * allowed. Board rows are built and flagged from the saved parallel lists. Flat mode works
     * like updateTagLayout with a plain list of names. In board mode an empty board list hides the
     * collection row altogether, while flat mode only clears the label.
     */
    private void updateCollectionLayout() {
        if (collection_linear.getVisibility() == View.VISIBLE) {
            if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("pinterest") || Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getAllowMultipleCollectionPost()) {
                boardSectionArray = new ArrayList<>();
                String collections = Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getAccount_handle_selected();
                boardSectionArray = CollectionArrayUtil.getBoardSectionArray(boardSectionArray, Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel(), collections);
                collectionIndex = 0;
                if (boardSectionArray != null && boardSectionArray.size() > 0) {
                    for (int i = 0; i < boardSectionArray.size(); i++) {
                        // For Pinterest every saved pair naming this board is visited in order,
                        // and the last pair wins. A real section name clears the board flag and
                        // marks that section. "None" or "No Section" clears all section flags and
                        // marks the board. Example: boards [Home, Home] with categories [None,
                        // Kitchen] first marks Home, then unmarks it and marks Kitchen.
                        if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().contains(boardSectionArray.get(i).getBoardName())) {
                            List<String> category_selected = Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCategory_selected();
                            if (category_selected != null && category_selected.size() > 0) {
                                if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("pinterest")) {
                                    for (int j = 0; j < Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().size(); j++) {
                                        if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().get(j).contentEquals(boardSectionArray.get(i).getBoardName())) {
                                            String sectionName = Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCategory_selected().get(j);
                                            if (sectionName != null && !sectionName.contentEquals("None") && !sectionName.contentEquals("No Section")) {
                                                boardSectionArray.get(i).setSelected(false);
                                                for (int k = 0; k < boardSectionArray.get(i).getSection_detail().size(); k++) {
                                                    if (boardSectionArray.get(i).getSection_detail().get(k).getSectionName().contentEquals(sectionName)) {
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
                                    // Outside Pinterest, sections are matched by name against the
                                    // whole category list rather than by pair position. If any
                                    // saved category is "No Section" or "None", the board itself
                                    // is marked instead of its sections.
                                    if (!category_selected.contains("No Section") && !category_selected.contains("None")) {
                                        for (int j = 0; j < boardSectionArray.get(i).getSection_detail().size(); j++) {
                                            if (category_selected.contains(boardSectionArray.get(i).getSection_detail().get(j).getSectionName())) {
                                                boardSectionArray.get(i).getSection_detail().get(j).setSelected(true);
                                            }
                                        }
                                    } else {
                                        boardSectionArray.get(i).setSelected(true);
                                    }
                                }
                            } else {
                                // With no saved categories, any board named in collection_selected
                                // is marked as a whole.
                                boardSectionArray.get(i).setSelected(true);
                            }
                        }
                    }
                    // Builds the label from the flags just set. This runs only in board mode with
                    // a non-empty list, which updateCollectionText relies on.
                    updateCollectionText();
                } else {
                    collection_title.setVisibility(View.GONE);
                    collection_linear.setVisibility(View.GONE);
                }
            } else {
                // Flat mode: the first saved collection name is looked up by equality. -1 leaves
                // the label empty, and that index is also what the single-choice sheet later
                // marks.
                collectionspinnerArray = CollectionArrayUtil.getCollectionArray(collectionspinnerArray, Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel(), Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getAccount_handle_selected());
                if (collectionspinnerArray != null && collectionspinnerArray.size() > 0) {
                    collectionIndex = Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().size() > 0 ? collectionspinnerArray.indexOf(Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().get(0)) : -1;
                    collection_text.setText(collectionIndex >= 0 ? collectionspinnerArray.get(collectionIndex) : "");
                } else {
                    collection_text.setText("");
                }
            }
        }
    }

    /**
     * Starts the splash activity as a new task and finishes the host. FLAG_ACTIVITY_CLEAR_TASK
     * removes the activities already in that task, so back does not return to this editor. The
     * fragment must be attached, since getActivity is dereferenced.
     */
    private void sendToHome() {
        Intent tabLayout = new Intent(getActivity(), SplashActivity.class);
        tabLayout.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(tabLayout);
        getActivity().finish();
    }

    /**
     * Link posting: shows the promo row with a label (Tumblr's omits the hashtag hint), hides the
     * title and caption rows, and checks radio0. When that check changes state, onCheckedChanged
     * stores link mode and calls this method again. The second call finds radio0 already checked,
     * so the callbacks stop there.
     */
    private void setFBLinkLayout() {
        if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("tumblr")) {
            SpannableString titlePromo = new SpannableString("Optional Promo Text (say something to promote your product)");
            titlePromo.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 19, 0);
            promotional_title.setText(titlePromo, TextView.BufferType.SPANNABLE);
        } else {
            SpannableString titlePromo = new SpannableString("Optional Promo Text (say something to promote your product, #hashtags for better tagging)");
            titlePromo.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 19, 0);
            promotional_title.setText(titlePromo, TextView.BufferType.SPANNABLE);
        }
        promotional_linear.setVisibility(View.VISIBLE);
        name_title.setVisibility(View.GONE);
        product_name.setVisibility(View.GONE);
        name_linear.setVisibility(View.GONE);
        txt_promotion_remain.setVisibility(View.VISIBLE);
        linkRadioButton.setChecked(true);
        imageCaptionLayout.setVisibility(View.GONE);
        txt_caption_remain.setVisibility(View.GONE);
    }

    /**
     * Image posting: hides the title and promo rows with their counters, shows the caption box and
     * counter, and gives promotional_title an image-caption label. The Tumblr label drops the
     * product-url hint. It then checks the image button and writes caption into the field, which
     * the caption watcher stores once it is attached.
     */
    private void setFBImageLayout(String caption) {
        promotional_linear.setVisibility(View.GONE);
        name_title.setVisibility(View.GONE);
        product_name.setVisibility(View.GONE);
        name_linear.setVisibility(View.GONE);
        txt_title_remain.setVisibility(View.GONE);
        txt_promotion_remain.setVisibility(View.GONE);
        imageCaptionLayout.setVisibility(View.VISIBLE);
        txt_caption_remain.setVisibility(View.VISIBLE);
        if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("tumblr")) {
            SpannableString titlePostcaption = new SpannableString("Image Caption (You may skip the price if you want to)");
            titlePostcaption.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 13, 0);
            promotional_title.setText(titlePostcaption, TextView.BufferType.SPANNABLE);
        } else {
            SpannableString titlePostcaption = new SpannableString("Image Caption (Should have your product url. You may skip the price if you want to)");
            titlePostcaption.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 13, 0);
            promotional_title.setText(titlePostcaption, TextView.BufferType.SPANNABLE);
        }

        imageRadioButton.setChecked(true);
        imageCaption.setText(caption);
    }

    /**
     * In Twitter link mode the tweet text lives in the title field, labelled as a caption. The
     * product_name watcher therefore stores edits as the product name and counts them against
     * getPromotionalText. Checking radio0 here stores link mode through onCheckedChanged when the
     * state changes.
     */
    private void setTwitterLinkLayout(String tWeetTitle) {
        imageCaptionLayout.setVisibility(View.GONE);
        promotionalLayout.setVisibility(View.GONE);
        promotional_title.setVisibility(View.GONE);
        txt_caption_remain.setVisibility(View.GONE);
        name_title.setVisibility(View.VISIBLE);
        name_linear.setVisibility(View.VISIBLE);
        product_name.setVisibility(View.VISIBLE);
        txt_title_remain.setVisibility(View.VISIBLE);
        SpannableString titlePostcaption = new SpannableString("Caption (include #hashtags for better tagging)");
        titlePostcaption.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 8, 0);
        name_title.setText(titlePostcaption, TextView.BufferType.SPANNABLE);
        product_name.setText(tWeetTitle);
        linkRadioButton.setChecked(true);
    }

    /**
     * Twitter image mode shows promotionalLayout, the caption box and its counter, while keeping
     * promotional_linear and the title row hidden. The caption label is 8 characters including the
     * trailing space, hence the span end of 8.
     */
    private void setTwitterImageLayout(String caption) {
        promotionalLayout.setVisibility(View.VISIBLE);
        promotional_linear.setVisibility(View.GONE);
        name_title.setVisibility(View.GONE);
        product_name.setVisibility(View.GONE);
        name_linear.setVisibility(View.GONE);
        txt_title_remain.setVisibility(View.GONE);
        promotional_title.setVisibility(View.VISIBLE);
        imageCaptionLayout.setVisibility(View.VISIBLE);
        imageCaption.setVisibility(View.VISIBLE);
        txt_caption_remain.setVisibility(View.VISIBLE);
        SpannableString titlePostcaption = new SpannableString("Caption (say something to promote your product)");
        titlePostcaption.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 8, 0);
        promotional_title.setText(titlePostcaption, TextView.BufferType.SPANNABLE);

        imageRadioButton.setChecked(true);
        imageCaption.setText(caption);
    }

    /**
     * Counts runs of non-whitespace. Trimming first keeps leading whitespace from producing an
     * empty first token. Example: "  #a  #b " trims to "#a  #b" and splits into 2. Blank input
     * returns 0, where split would have given 1.
     */
    private int countWords(String s) {
        String trim = s.trim();
        if (trim.isEmpty())
            return 0;
        return trim.split("\\s+").length; // separate string around whitespace
    }

    /**
     * Replaces every filter on et with a single length cap and keeps a reference in filter, which
     * removeFilter tests. A negative max can arise when the field is empty, and LengthFilter then
     * rejects all input.
     */
    private void setCharLimit(EditText et, int max) {
        filter = new InputFilter.LengthFilter(max);
        et.setFilters(new InputFilter[]{filter});
    }

    /**
     * Acts only while setCharLimit's filter is recorded. It then clears all filters on et, not
     * just that one, and resets the record so later calls do nothing until a new cap is set.
     */
    private void removeFilter(EditText et) {
        if (filter != null) {
            et.setFilters(new InputFilter[0]);
            filter = null;
        }
    }

    /**
     * Must run before setTypeface and setListeners, which dereference these fields. Collection,
     * category and tag rows come from different view ids on phone and tablet layouts, chosen by
     * the is_phone string resource, and onClick handles both id sets. The typeface is loaded from
     * the app's assets folder.
     */
    private void setInitializeVariable(View view) {
        priceLayout = view.findViewById(R.id.RelativePriceLayout);
        promotionalLayout = view.findViewById(R.id.promotionalLayout);
        product_name = view.findViewById(R.id.editText1);
        product_detail = view.findViewById(R.id.editText21);
        promotional_line = view.findViewById(R.id.editText31);
        imageCaption = view.findViewById(R.id.imageCaptionEditText);
        product_hashtag = view.findViewById(R.id.editText41);
        channelHeading = view.findViewById(R.id.channelHeading);
        txt_title_remain = view.findViewById(R.id.txt_title_remain);
        txt_promotion_remain = view.findViewById(R.id.txt_promotion_remain);
        txt_caption_remain = view.findViewById(R.id.txt_caption_remain);
        txt_discription_remain = view.findViewById(R.id.txt_discription_remain);
        channel_info = view.findViewById(R.id.channel_info);
        typefaceEup = Typeface.createFromAsset(getActivity().getAssets(), "fonts/proximanova_content.otf");
        price_title = (Textview_Proximanova_Content) view.findViewById(R.id.price_title);
        product_include_price = (CheckBox) view.findViewById(R.id.select_image3);

        desc_title = (Textview_Proximanova_Content) view.findViewById(R.id.desc_title);
        name_title = (Textview_Proximanova_Content) view.findViewById(R.id.name_title);
        promotional_title = (Textview_Proximanova_Content) view.findViewById(R.id.promotional_title);
        hashtag_title = (Textview_Proximanova_Content) view.findViewById(R.id.hashtag_title);

        promotional_linear = (LinearLayout) view.findViewById(R.id.LinearLayout11);
        imageCaptionLayout = (LinearLayout) view.findViewById(R.id.imageCaptionLayout);
        name_linear = (LinearLayout) view.findViewById(R.id.LinearLayout21);
        description_linear = (LinearLayout) view.findViewById(R.id.LinearLayout31);
        hastag_linear = (LinearLayout) view.findViewById(R.id.LinearLayout41);

        collection_title = (Textview_Proximanova_Content) view.findViewById(R.id.collection_title);
        category_title = (Textview_Proximanova_Content) view.findViewById(R.id.category_title);
        tag_title = (Textview_Proximanova_Content) view.findViewById(R.id.tag_title);
        instaapp_install = (Textview_Proximanova_Content) view.findViewById(R.id.insta_not);

        repeat_text = (Textview_Proximanova_Content) view.findViewById(R.id.repeat_text);
        more_time_text = (Textview_Proximanova_Content) view.findViewById(R.id.times_text);
        repeat_linear = (LinearLayout) view.findViewById(R.id.repeat_layout);
        more_time_linear = (LinearLayout) view.findViewById(R.id.times_layout);

        shareAsLayout = (LinearLayout) view.findViewById(R.id.shareAsLayout);
        imageRadioButton = (RadioButton) view.findViewById(R.id.radio1);
        linkRadioButton = (RadioButton) view.findViewById(R.id.radio0);
        account_layout = (LinearLayout) view.findViewById(R.id.account_layout);
        if (getActivity().getResources().getString(R.string.is_phone).contentEquals("phone")) {
            collection_linear = (LinearLayout) view.findViewById(R.id.collection_layout);
            category_linear = (LinearLayout) view.findViewById(R.id.category_layout);
            tag_linear = (LinearLayout) view.findViewById(R.id.tag_layout);
        } else {
            collection_linear = (LinearLayout) view.findViewById(R.id.collection_main_layout);
            category_linear = (LinearLayout) view.findViewById(R.id.category_main_layout);
            tag_linear = (LinearLayout) view.findViewById(R.id.tag_main_layout);
        }

        account_text = view.findViewById(R.id.account_text);
        collection_text = view.findViewById(R.id.collection_text);
        category_text = view.findViewById(R.id.category_text);
        tag_text = view.findViewById(R.id.tag_text);

        // The info icon starts hidden. Only the Instagram block and an account change in
        // showAccountLayout make it visible.
        channel_info.setVisibility(View.GONE);
    }

    /**
     * Applies the asset typeface to the inputs, radio buttons and price checkbox. The
     * Textview_Proximanova label classes are left as they are.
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
    }

    /**
     * Registers this fragment for check changes on both radio buttons and the price box, for
     * clicks on the picker rows and info icon, and for focus changes on the promo and caption
     * fields. touchListener must already be assigned, which onCreateView does before calling this.
     */
    private void setListeners() {
        channel_info.setOnClickListener(this);
        imageRadioButton.setOnCheckedChangeListener(this);
        linkRadioButton.setOnCheckedChangeListener(this);
        product_include_price.setOnCheckedChangeListener(this);
        account_layout.setOnClickListener(this);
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
     * Only radio0 (link) and the price checkbox are handled. radio0 becoming checked stores link
     * mode, and radio0 becoming unchecked stores image mode. Each branch reapplies the matching
     * Twitter or Facebook-style layout, and an index error returns to the splash screen.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.radio0:
                try {
                    if (isChecked) {
                        Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setProductPostAsImage(false);
                        if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("twitter")) {
                            setTwitterLinkLayout(Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_name());
                        } else {
                            // For non-Twitter link mode, the promo and title texts are reloaded
                            // from the stored product, so the fields show the stored values again
                            // after the layout switch.
                            setFBLinkLayout();
                            promotional_line.setText(Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_promotionalLine());
                            product_name.setText(Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_name());
                        }
                    } else {
                        Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setProductPostAsImage(true);
                        if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("twitter")) {
                            setTwitterImageLayout(Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getImage_caption());
                        } else {
                            setFBImageLayout(Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getImage_caption());
                        }
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    sendToHome();
                }

                break;
            // Keeps price_title's visibility in step with the check state and stores the flag. The
            // setChecked calls in onCreateView also arrive here when they change the state.
            case R.id.select_image3:
                try {
                    if (isChecked) {
                        if (price_title.getVisibility() == View.GONE) {
                            price_title.setVisibility(View.VISIBLE);
                        }
                        Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setProduct_include_price(true);
                    } else {
                        if (price_title.getVisibility() == View.VISIBLE) {
                            price_title.setVisibility(View.GONE);
                        }
                        Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setProduct_include_price(false);
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    sendToHome();
                }

                break;
        }
    }

    /**
     * Phone and tablet ids for the same picker lead to the same sheet, matching the two id sets
     * chosen in setInitializeVariable.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tag_layout:
                showTagLayout();
                break;
            case R.id.tag_main_layout:
                showTagLayout();
                break;
            case R.id.category_layout:
                showCategoryLayout();
                break;
            case R.id.category_main_layout:
                showCategoryLayout();
                break;
            case R.id.account_layout:
                showAccountLayout();
                break;
            case R.id.collection_layout:
                showCollectionLayout();
                break;
            case R.id.collection_main_layout:
                showCollectionLayout();
                break;
            case R.id.repeat_layout:
                showTwitterRepeatLayout();
                break;
            case R.id.times_layout:
                showTwitterMoreTimeLayout();
                break;
            case R.id.channel_info:
                showInstaInfoDialog();
                break;
        }
    }

    /**
     * Stores the interval at position from getRollingEvery and shows it again in hours. A position
     * past the end of the list only closes the sheet.
     */
    private void setTwitterMoreTime(int position) {
        if (bottomSheet != null)
            bottomSheet.dismiss();
        if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getRollingEvery().size() > position) {
            Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setProduct_moretime(Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getRollingEvery().get(position));
            int moreTimeSeconds = Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_moretime();
            String strmoretime = moreTimeSeconds / 3600 + " hrs";
            more_time_text.setText(strmoretime);
        }
    }

    /**
     * Stores the repeat count at position from getRollingTimes and shows it as text. A position
     * past the end only closes the sheet.
     */
    private void setTwitterRepeat(int position) {
        if (bottomSheet != null)
            bottomSheet.dismiss();
        if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getRollingTimes().size() > position) {
            Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setProduct_repeat(Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getRollingTimes().get(position));
            repeat_text.setText(Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_repeat() + "");
        }
    }

    /**
     * Opens a single-choice sheet only when tags are loaded; otherwise a toast names the row's
     * current title. Lists longer than six rows get a fixed 250 dp height, so the sheet scrolls
     * instead of growing.
     */
    private void showTagLayout() {
        if (tagspinnerArray != null && tagspinnerArray.size() > 0) {
            View view = LayoutInflater.from(getActivity()).inflate(
                    R.layout.view_channel_collection, null);
            ListView gv = (ListView) view.findViewById(R.id.collection_listView);
            Textview_Proximanova_Heading title = (Textview_Proximanova_Heading) view.findViewById(R.id.title);
            title.setText("Select " + tag_title.getText().toString());

            // A pick replaces tag_selected with a new one-item list, so at most one tag is saved,
            // then updates the label from the same position and closes the sheet.
            gv.setAdapter(new ChannelCollectionAdapter(getActivity(), R.layout.view_collection_layout, tagspinnerArray, tagIndex, position -> {
                tagIndex = position;
                Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setTag_selected(new ArrayList<>());
                Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getTag_selected().add(tagspinnerArray.get(position).toString());
                tag_text.setText(tagspinnerArray.get(tagIndex));
                if (bottomSheet != null) {
                    bottomSheet.dismiss();
                }
            }));
            if (tagspinnerArray.size() > 6) {
                gv.getLayoutParams().height = Utils.dpToPx(getActivity(), 250);
            }
            bottomSheet = new BottomSheet.Builder(getActivity())
                    .setView(view).create();
            bottomSheet.show();
        } else {
            Toast.makeText(getActivity(), "No " + tag_title.getText().toString() + " found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as showTagLayout for categories. A pick replaces category_selected with a one-item
     * list, so any board/section pairing stored there is dropped.
     */
    private void showCategoryLayout() {
        if (categoryspinnerArray != null && categoryspinnerArray.size() > 0) {
            View view = LayoutInflater.from(getActivity()).inflate(
                    R.layout.view_channel_collection, null);
            ListView gv = (ListView) view.findViewById(R.id.collection_listView);
            Textview_Proximanova_Heading title = (Textview_Proximanova_Heading) view.findViewById(R.id.title);
            title.setText("Select " + category_title.getText().toString());
            gv.setAdapter(new ChannelCollectionAdapter(getActivity(), R.layout.view_collection_layout, categoryspinnerArray, categoryIndex, position -> {
                categoryIndex = position;
                Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setCategory_selected(new ArrayList<>());
                Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCategory_selected().add(categoryspinnerArray.get(position).toString());
                category_text.setText(categoryspinnerArray.get(categoryIndex));
                if (bottomSheet != null) {
                    bottomSheet.dismiss();
                }
            }));
            if (categoryspinnerArray.size() > 6) {
                gv.getLayoutParams().height = Utils.dpToPx(getActivity(), 250);
            }

            bottomSheet = new BottomSheet.Builder(getActivity())
                    .setView(view).create();
            bottomSheet.show();
        } else {
            Toast.makeText(getActivity(), "No " + category_title.getText().toString() + " found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Picking a different account stores its profile id, API type and post-as-image flag, then
     * rebuilds the collection, category and tag pickers under a progress dialog. Picking the
     * current row only closes the sheet.
     */
    private void showAccountLayout() {
        if (accountspinnerArray != null && accountspinnerArray.size() > 0) {
            View view = LayoutInflater.from(getActivity()).inflate(
                    R.layout.view_channel_collection, null);
            ListView gv = (ListView) view.findViewById(R.id.collection_listView);
            Textview_Proximanova_Heading title = (Textview_Proximanova_Heading) view.findViewById(R.id.title);
            title.setText("Select Account");
            gv.setAdapter(new AccountHandleAdapter(getActivity(), R.layout.view_collection_layout, accountspinnerArray, accountIndex, position -> {
                if (accountIndex != position) {
                    showDialog(getResources().getString(R.string.wait));
                    accountIndex = position;
                    Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setAccount_handle_selected(accountspinnerArray.get(position).getProfileChannelId());
                    Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setApi_type(accountspinnerArray.get(position).getApiType());
                    Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setProductPostAsImage(accountspinnerArray.get(position).getPostAsImage());
                    account_text.setText(accountspinnerArray.get(accountIndex).getAccountHandle());
                    // This is an exact match on "instagram", unlike the substring test in
                    // onCreateView. A Graph API account shows the collection row and refreshes
                    // collections through CollectionHelper. Any other or null API type shows the
                    // info icon and empties collection_selected.
                    if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("instagram")) {
                        Log.d("Instagram", "Frag_" + accountspinnerArray.get(position).getApiType());
                        if (accountspinnerArray.get(position).getApiType() != null && accountspinnerArray.get(position).getApiType().contentEquals("Instagram Graph API")) {
                            collection_linear.setVisibility(View.VISIBLE);
                            collection_title.setVisibility(View.VISIBLE);
                            channel_info.setVisibility(View.GONE);
                            collection_title.setText("Your Instagram Account");
                            // updateProductCollection's return value replaces the shared static
                            // list, so every later read in this callback goes through the returned
                            // list.
                            Constants.post_edit_product_array = CollectionHelper.updateProductCollection(index, Constants.post_edit_product_array, Constants.selectedItemObject, Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel(), Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getAccount_handle_selected());
                        } else {
                            channel_info.setVisibility(View.VISIBLE);
                            collection_linear.setVisibility(View.GONE);
                            collection_title.setVisibility(View.GONE);
                            Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setCollection_selected(new ArrayList<>());
                        }
                    } else {
                        // Other channels refresh collections for the new account first. Pinterest
                        // then shows or hides the title row according to whether the new API type
                        // is "v3".
                        Constants.post_edit_product_array = CollectionHelper.updateProductCollection(index, Constants.post_edit_product_array, Constants.selectedItemObject, Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel(), Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getAccount_handle_selected());
                        if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("pinterest")) {
                            if (accountspinnerArray.get(position).getApiType() != null && accountspinnerArray.get(position).getApiType().contentEquals("v3")) {
                                name_title.setVisibility(View.GONE);
                                product_name.setVisibility(View.GONE);
                                name_linear.setVisibility(View.GONE);
                                txt_title_remain.setVisibility(View.GONE);
                            } else {
                                name_title.setVisibility(View.VISIBLE);
                                product_name.setVisibility(View.VISIBLE);
                                name_linear.setVisibility(View.VISIBLE);
                                txt_title_remain.setVisibility(View.VISIBLE);
                                // The counter is refreshed by hand because showing the title field
                                // does not change its text, so its watcher does not run.
                                if (channelLimit != null) {
                                    txt_title_remain.setText("Remaining: " + String.valueOf(channelLimit.getTitle() - product_name.getText().toString().length()));
                                    txt_title_remain.setTextColor(channelLimit.getTitle() > product_name.getText().toString().length() ? getResources().getColor(R.color.req_black) : getResources().getColor(R.color.error_red));
                                }
                            }
                        }
                    }
                    // Runs after the helper update so the three loaders read the new account's
                    // collections and the changed row visibility.
                    updateCollectionLayout();
                    updateCataegoryLayout();
                    updateTagLayout();
                    // Reapplies the share-as layout only while the chooser is visible, using the
                    // new account's post-as-image flag. Twitter uses its own layouts, and every
                    // other channel uses the Facebook-style ones.
                    if (shareAsLayout.getVisibility() == View.VISIBLE) {
                        if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("twitter")) {
                            if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProductPostAsImage()) {
                                setTwitterImageLayout(Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getImage_caption());
                            } else {
                                setTwitterLinkLayout(Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_name());
                            }
                        } else {
                            if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProductPostAsImage()) {
                                setFBImageLayout(Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getImage_caption());
                            } else {
                                setFBLinkLayout();
                            }
                        }
                    }
                    dismissDialog();
                }
                if (bottomSheet != null) {
                    bottomSheet.dismiss();
                }
            }));
            if (accountspinnerArray.size() > 6) {
                gv.getLayoutParams().height = Utils.dpToPx(getActivity(), 250);
            }
            bottomSheet = new BottomSheet.Builder(getActivity())
                    .setView(view).create();
            bottomSheet.show();
        } else {
            Toast.makeText(getActivity(), "No Account found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the board/section sheet in the same cases as updateCollectionLayout's board mode.
     * Otherwise it shows a single-choice list whose pick replaces collection_selected with one
     * name.
     */
    private void showCollectionLayout() {
        if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("pinterest") || Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getAllowMultipleCollectionPost()) {
            showBoardSectionLayout();
        } else {
            if (collectionspinnerArray != null && collectionspinnerArray.size() > 0) {
                View view = LayoutInflater.from(getActivity()).inflate(
                        R.layout.view_channel_collection, null);
                ListView gv = (ListView) view.findViewById(R.id.collection_listView);
                Textview_Proximanova_Heading title = (Textview_Proximanova_Heading) view.findViewById(R.id.title);
                title.setText("Select " + collection_title.getText().toString());
                gv.setAdapter(new ChannelCollectionAdapter(getActivity(), R.layout.view_collection_layout, collectionspinnerArray, collectionIndex, position -> {
                    collectionIndex = position;
                    Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setCollection_selected(new ArrayList<>());
                    Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().add(collectionspinnerArray.get(position).toString());
                    collection_text.setText(collectionspinnerArray.get(collectionIndex));
                    if (bottomSheet != null) {
                        bottomSheet.dismiss();
                    }
                }));
                if (collectionspinnerArray.size() > 6) {
                    gv.getLayoutParams().height = Utils.dpToPx(getActivity(), 250);
                }
                bottomSheet = new BottomSheet.Builder(getActivity())
                        .setView(view).create();
                bottomSheet.show();
            } else {
                Toast.makeText(getActivity(), "No " + collection_title.getText().toString() + " found", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows boards with nested sections in a RecyclerView. In multi-select mode, taps toggle pairs
     * in collection_selected/category_selected while the sheet stays open, and the cancel icon
     * closes it and rebuilds the label. In single-select mode a tap clears every flag, stores one
     * pair, sets the label and closes the sheet.
     */
    private void showBoardSectionLayout() {
        if (boardSectionArray != null && boardSectionArray.size() > 0) {
            View collectionLayout = LayoutInflater.from(getActivity()).inflate(R.layout.view_board_section_layout, null);
            ImageView cancelIcon = collectionLayout.findViewById(R.id.cancelIcon);
            RecyclerView recyclerView = collectionLayout.findViewById(R.id.collection_recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            cancelIcon.setVisibility(View.VISIBLE);

            // Writes the currently flagged boards and sections to the log. Nothing else reads this
            // output.
            for (int i = 0; i < boardSectionArray.size(); i++) {
                if (boardSectionArray.get(i).getSelected()) {
                    Log.d("board", "_" + boardSectionArray.get(i).getBoardName());
                }
                for (int j = 0; j < boardSectionArray.get(i).getSection_detail().size(); j++) {
                    if (boardSectionArray.get(i).getSection_detail().get(j).getSelected()) {
                        Log.d("section", "_" + boardSectionArray.get(i).getSection_detail().get(j).getSectionName());
                    }
                }
            }
            Textview_Proximanova_Heading title = collectionLayout.findViewById(R.id.title);
            title.setText("Select " + collection_title.getText().toString());
            // The first callback handles taps on a board row, and the second handles taps on a
            // section, identified by the board position and the section index.
            recyclerView.setAdapter(colctnAdapter = new CollectionBoardAdapter(getActivity(), boardSectionArray, position -> {
                // Board tap. A board counts as already chosen only when its name is in
                // collection_selected and its flag is set. Deselecting removes, for Pinterest, the
                // first pair holding the board from both lists. Elsewhere it removes only the
                // first matching name, since those channels do not keep categories paired.
                boolean allowMultiplePost = Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getAllowMultipleCollectionPost();
                if (allowMultiplePost) {
                    if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().contains(boardSectionArray.get(position).getBoardName()) && boardSectionArray.get(position).getSelected()) {
                        if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("pinterest")) {
                            int pairIndex = Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().indexOf(boardSectionArray.get(position).getBoardName());
                            Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCategory_selected().remove(pairIndex);
                            Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().remove(pairIndex);
                        } else {
                            Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().remove(boardSectionArray.get(position).getBoardName());
                        }
                        boardSectionArray.get(position).setSelected(false);
                    } else {
                        // Selecting a board on Pinterest clears the board's section flags and
                        // appends one board-only pair (board, "None"). Example: [Home/Kitchen,
                        // Garden/None] plus a tap on Home becomes [Garden/None, Home/None]. Other
                        // channels just append the board name.
                        boolean extra = false;
                        if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("pinterest")) {
                            if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().contains(boardSectionArray.get(position).getBoardName())) {
                                // drop every entry already stored for this board before adding it again
                                do {
                                    // Each pass finds the first remaining position with this board
                                    // name and removes it from both lists at once, which keeps the
                                    // two lists the same length. The loop ends on the first pass
                                    // that finds no match.
                                    int pairIndex = 0;
                                    extra = false;
                                    if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().contains(boardSectionArray.get(position).getBoardName())) {
                                        for (int l = 0; l < Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().size(); l++) {
                                            if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().get(l).contentEquals(boardSectionArray.get(position).getBoardName())) {
                                                extra = true;
                                                pairIndex = l;
                                                break;
                                            }
                                        }
                                    }
                                    if (extra) {
                                        Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().remove(pairIndex);
                                        Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCategory_selected().remove(pairIndex);
                                    }
                                } while (extra);
                            }
                            for (int j = 0; j < boardSectionArray.get(position).getSection_detail().size(); j++) {
                                boardSectionArray.get(position).getSection_detail().get(j).setSelected(false);
                            }
                            Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().add(boardSectionArray.get(position).getBoardName());
                            Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCategory_selected().add("None");
                        } else {
                            Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().add(boardSectionArray.get(position).getBoardName());
                        }
                        boardSectionArray.get(position).setSelected(true);
                    }
                    // Pushes the changed flags to the adapter so the open sheet redraws without
                    // closing.
                    colctnAdapter.setFeedResponse(boardSectionArray);
                } else {
                    // Single choice: every flag is cleared, both lists are replaced with one pair
                    // (board, "None"), and the label shows the board name directly instead of
                    // going through updateCollectionText.
                    resetAllBoardCollection();
                    Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setCollection_selected(new ArrayList<>());
                    Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().add(boardSectionArray.get(position).getBoardName());

                    Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setCategory_selected(new ArrayList<>());
                    Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCategory_selected().add("None");

                    collection_text.setText(boardSectionArray.get(position).getBoardName());
                    boardSectionArray.get(position).setSelected(true);
                    if (bottomSheet != null)
                        bottomSheet.dismiss();
                }
            }, (position, sectionIndex) -> {
                boolean allowMultiplePost = Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getAllowMultipleCollectionPost();
                if (allowMultiplePost) {

                    // A section counts as already chosen only when its name is in
                    // category_selected and its flag is set. Tapping it then removes the pair
                    // holding this board and section name from both lists.
                    if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCategory_selected().contains(boardSectionArray.get(position).getSection_detail().get(sectionIndex).getSectionName()) && boardSectionArray.get(position).getSection_detail().get(sectionIndex).getSelected()) {
                        // indexOf gives a first guess from the section name alone. The loop then
                        // moves to the position where both the section name and the board name
                        // match, which matters when two boards have sections of the same name.
                        int pairIndex = Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCategory_selected().indexOf(boardSectionArray.get(position).getSection_detail().get(sectionIndex).getSectionName());
                        for (int i = 0; i < Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCategory_selected().size(); i++) {
                            if (boardSectionArray.get(position).getSection_detail().get(sectionIndex).getSectionName().equals(Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCategory_selected().get(i)) &&
                                    boardSectionArray.get(position).getBoardName().equals(Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().get(i))) {
                                pairIndex = i;
                                break;
                            }
                        }
                        Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCategory_selected().remove(pairIndex);
                        Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().remove(pairIndex);
                        boardSectionArray.get(position).getSection_detail().get(sectionIndex).setSelected(false);
                    } else {
                        // Otherwise the section is added as a new pair. Board-only pairs for this
                        // board are dropped first, so a board is stored either as a whole or
                        // through its sections. Pairs for other sections of the same board stay in
                        // place.
                        if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().contains(boardSectionArray.get(position).getBoardName())) {
                            boolean extra = false;
                            // drop the board-only ("None") entries of this board before adding the section
                            do {
                                int pairIndex = 0;
                                extra = false;
                                if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().contains(boardSectionArray.get(position).getBoardName()) && Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCategory_selected().contains("None")) {
                                    for (int l = 0; l < Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().size(); l++) {
                                        if (Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().get(l).contentEquals(boardSectionArray.get(position).getBoardName()) && Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCategory_selected().get(l).contentEquals("None")) {
                                            extra = true;
                                            pairIndex = l;
                                            break;
                                        }
                                    }
                                }
                                if (extra) {
                                    Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().remove(pairIndex);
                                    Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCategory_selected().remove(pairIndex);
                                }
                            } while (extra);
                        }
                        // The board flag is cleared to match the dropped board-only pairs. Sibling
                        // section flags are left as they were.
                        boardSectionArray.get(position).setSelected(false);
                        Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().add(boardSectionArray.get(position).getBoardName());
                        Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCategory_selected().add(boardSectionArray.get(position).getSection_detail().get(sectionIndex).getSectionName());
                        boardSectionArray.get(position).getSection_detail().get(sectionIndex).setSelected(true);
                    }
                    colctnAdapter.setFeedResponse(boardSectionArray);
                } else {
                    // Single choice with a section: every flag is cleared, the lists become one
                    // pair (board, section), and the label shows the section name.
                    resetAllBoardCollection();
                    Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setCollection_selected(new ArrayList<>());
                    Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().add(boardSectionArray.get(position).getBoardName());

                    Constants.post_edit_product_array.get(index).getProduct_detail().get(0).setCategory_selected(new ArrayList<>());
                    Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getCategory_selected().add(boardSectionArray.get(position).getSection_detail().get(sectionIndex).getSectionName());

                    collection_text.setText(boardSectionArray.get(position).getSection_detail().get(sectionIndex).getSectionName());
                    boardSectionArray.get(position).getSection_detail().get(sectionIndex).setSelected(true);
                    if (bottomSheet != null)
                        bottomSheet.dismiss();
                }
            }));
            // More than six boards get a fixed 300 dp list height, measured in board rows, not
            // counting sections.
            if (boardSectionArray.size() > 6) {
                recyclerView.getLayoutParams().height = Utils.dpToPx(getActivity(), 300);
            }
            // In multi-select mode the sheet is not cancelable, which leaves the cancel icon, or a
            // new sheet replacing this one, to close it. The cancel icon's handler also refreshes
            // the label from the flags.
            boolean cancelable = !Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getAllowMultipleCollectionPost() ? true : false;
            bottomSheet = new BottomSheet.Builder(getActivity()).setView(collectionLayout).setCancelable(cancelable).create();
            cancelIcon.setOnClickListener(v -> {
                updateCollectionText();
                if (bottomSheet != null)
                    bottomSheet.dismiss();
            });
            bottomSheet.show();
        } else {
            Toast.makeText(getActivity(), "No " + collection_title.getText().toString() + " found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Lists selected board names and section names in board order, each board's name before its
     * sections, joined by ", ". More than three selections collapse to a count; for example, two
     * boards and two sections give "4 selected". Zero selections give an empty label.
     * boardSectionArray must be non-null.
     */
    private void updateCollectionText() {
        String collection = "";
        int count = 0;
        for (int i = 0; i < boardSectionArray.size(); i++) {
            if (boardSectionArray.get(i).getSelected()) {
                count = count + 1;
                if (collection.length() > 0) {
                    collection = collection + ", " + boardSectionArray.get(i).getBoardName();
                } else {
                    collection = boardSectionArray.get(i).getBoardName();
                }
            }
            for (int j = 0; j < boardSectionArray.get(i).getSection_detail().size(); j++) {
                if (boardSectionArray.get(i).getSection_detail().get(j).getSelected()) {
                    count = count + 1;
                    if (collection.length() > 0) {
                        collection = collection + ", " + boardSectionArray.get(i).getSection_detail().get(j).getSectionName();
                    } else {
                        collection = boardSectionArray.get(i).getSection_detail().get(j).getSectionName();
                    }
                }
            }
        }
        if (count > 3) {
            collection_text.setText(count + " selected");
        } else {
            collection_text.setText(collection);
        }
    }

    /**
     * Clears every board and section flag. Callers replace collection_selected and
     * category_selected themselves right after.
     */
    private void resetAllBoardCollection() {
        for (int i = 0; i < boardSectionArray.size(); i++) {
            boardSectionArray.get(i).setSelected(false);
            for (int k = 0; k < boardSectionArray.get(i).getSection_detail().size(); k++) {
                boardSectionArray.get(i).getSection_detail().get(k).setSelected(false);
            }
        }
    }

    /**
     * Rebuilds the repeat choices from getRollingTimes as text and preselects the row whose value
     * equals the stored repeat. Objects.equals compares by value and accepts nulls. With no match,
     * row 0 is marked. The sheet is not cancelable, so a pick or the cancel icon closes it, and an
     * index error returns to the splash screen.
     */
    private void showTwitterRepeatLayout() {
        try {
            repeatspinnerArray = new ArrayList<>();
            int repeatIndex = 0;
            for (int i = 0; i < Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getRollingTimes().size(); i++) {
                repeatspinnerArray.add("" + String.valueOf(Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getRollingTimes().get(i)));
                if (Objects.equals(Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getRollingTimes().get(i), Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_repeat())) {
                    repeatIndex = i;
                }
            }

            if (repeatspinnerArray != null && repeatspinnerArray.size() > 0) {
                View view = LayoutInflater.from(getActivity()).inflate(
                        R.layout.view_channel_collection, null);
                ListView gv = (ListView) view.findViewById(R.id.collection_listView);
                ImageView cancelIcon = (ImageView) view.findViewById(R.id.cancelIcon);
                Textview_Proximanova_Heading title = (Textview_Proximanova_Heading) view.findViewById(R.id.title);
                title.setText("Repeat");
                cancelIcon.setVisibility(View.VISIBLE);
                gv.setAdapter(new ChannelCollectionAdapter(getActivity(), R.layout.view_collection_layout, repeatspinnerArray, repeatIndex, position -> {
                    setTwitterRepeat(position);
                }));
                // More than seven rows get a fixed 270 dp height, one more row than the other
                // pickers allow before capping.
                if (repeatspinnerArray.size() > 7) {
                    gv.getLayoutParams().height = Utils.dpToPx(getActivity(), 270);
                }
                bottomSheet = new BottomSheet.Builder(getActivity()).setView(view).setCancelable(false).create();
                cancelIcon.setOnClickListener(view1 -> {
                    if (bottomSheet != null)
                        bottomSheet.dismiss();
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
     * Same as the repeat sheet but over getRollingEvery. Each value in seconds is labelled in
     * whole hours, for example 3600 as "1 hrs". The preselected row is found by comparing raw
     * seconds, so two values that round to the same hour still match only their own row.
     */
    private void showTwitterMoreTimeLayout() {
        try {
            moretimespinnerArray = new ArrayList<>();
            int moreTimeIndex = 0;
            for (int i = 0; i < Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getRollingEvery().size(); i++) {
                String strmoretime = Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getRollingEvery().get(i) / 3600 + " hrs";
                moretimespinnerArray.add(strmoretime);
                if (Objects.equals(Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getRollingEvery().get(i), Constants.post_edit_product_array.get(index).getProduct_detail().get(0).getProduct_moretime())) {
                    moreTimeIndex = i;
                }
            }

            if (moretimespinnerArray != null && moretimespinnerArray.size() > 0) {
                View view = LayoutInflater.from(getActivity()).inflate(
                        R.layout.view_channel_collection, null);

                ListView gv = (ListView) view.findViewById(R.id.collection_listView);
                ImageView cancelIcon = (ImageView) view.findViewById(R.id.cancelIcon);
                Textview_Proximanova_Heading title = (Textview_Proximanova_Heading) view.findViewById(R.id.title);
                title.setText("More Times every");
                cancelIcon.setVisibility(View.VISIBLE);
                gv.setAdapter(new ChannelCollectionAdapter(getActivity(), R.layout.view_collection_layout, moretimespinnerArray, moreTimeIndex, position -> {
                    setTwitterMoreTime(position);
                }));
                if (moretimespinnerArray.size() > 7) {
                    gv.getLayoutParams().height = Utils.dpToPx(getActivity(), 270);
                }
                bottomSheet = new BottomSheet.Builder(getActivity()).setView(view).setCancelable(false).create();
                cancelIcon.setOnClickListener(view1 -> {
                    if (bottomSheet != null)
                        bottomSheet.dismiss();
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
     * Shows the dialog_instagram layout as a plain, cancelable info dialog with its copy text,
     * checkbox and progress views hidden. Nothing in it reads or writes product data.
     */
    private void showInstaInfoDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_instagram);
        dialog.setCancelable(true);
        TextView copyText = (TextView) dialog.findViewById(R.id.copyText);
        copyText.setVisibility(View.GONE);

        CheckBox iamge = (CheckBox) dialog.findViewById(R.id.select_image3);
        iamge.setVisibility(View.GONE);

        RelativeLayout progress = (RelativeLayout) dialog.findViewById(R.id.progress);
        progress.setVisibility(View.GONE);
        dialog.show();

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {

        }
    }

    /**
     * Replaces any showing progress dialog with a new non-cancelable one carrying title_message.
     * dismissDialog closes it.
     */
    private void showDialog(String title_message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(getActivity());
        progressDialog.setMessage(title_message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Closes the progress dialog if it is showing. Any exception from dismissal is printed and
     * then swallowed, so callers carry on.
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
