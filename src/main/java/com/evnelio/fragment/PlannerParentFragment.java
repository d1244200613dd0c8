/*
 * Edits one entry of the shared static Constants.planr_edit_product_array, chosen by the
 * "section_number" argument, through the first element of its product details, showing only the
 * fields and pickers that the entry's channel uses. onCreateView binds the views and runs a series
 * of channel-name checks that hide fields, relabel pickers and blank the text stored for hidden
 * fields. It then adds text watchers before copying the saved text in, so each field writes
 * straight back into the shared entry and keeps its remaining-character counter current. Account,
 * collection or board/section, category, tag, repeat and interval choices open in bottom sheets
 * whose callbacks update both the entry and the row labels, and an account change rebuilds every
 * account-dependent part. An IndexOutOfBoundsException while reading the entry in onCreateView,
 * the check listener or the rolling pickers, and any exception while binding views, restarts the
 * app at SplashActivity through sendToHome.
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
 * The fragment is its own listener for check changes (the price checkbox and the link radio), for
 * clicks (picker rows and the info icon) and for focus on two text fields. All of them read and
 * write through the same index into the shared product array. It expects its arguments Bundle to
 * carry "section_number" and "sectionm_code".
 */
public class PlannerParentFragment extends Fragment implements CompoundButton.OnCheckedChangeListener,View.OnClickListener,View.OnFocusChangeListener
{
    RelativeLayout priceLayout,promotionalLayout;
    MultiAutoCompleteTextView product_name;
    EditText product_detail;
    MultiAutoCompleteTextView promotional_line,imageCaption;
    Textview_Proximanova_Heading channelHeading;
    ImageView channel_info;
    /**
     * The four counters each pair with one field and one Limit value: title, promotional text,
     * description and image caption. They start hidden in onCreateView and are shown only by the
     * channel branches and the share-layout helpers.
     */
    Textview_Proximanova_Content txt_title_remain,txt_promotion_remain,txt_discription_remain,txt_caption_remain;
    MultiAutoCompleteTextView product_hashtag;
    private Typeface typefaceEup;
    Textview_Proximanova_Content product_price,instaapp_install;
    CheckBox product_include_price;
    Textview_Proximanova_Content product_detail_text,promotionalTittle;
    Textview_Proximanova_Content product_name_text,product_hashtag_text;
    LinearLayout promotional_linear, name_linear, description_linear, hastag_linear,imageCaptionLayout;
    Textview_Proximanova_Content collection_title, category_title, tag_title;
    String code;
    /**
     * Position of the edited entry in Constants.planr_edit_product_array, read from
     * "section_number"; Bundle.getInt gives 0 when the key is absent. Every read and write in this
     * class goes through get(index).getProduct_detail().get(0), so an out-of-range value surfaces
     * as the IndexOutOfBoundsException that several methods turn into sendToHome.
     */
    int index;
    private RadioButton imageRadioButton,linkRadioButton;
    LinearLayout shareAsLayout;
   /**
    * Only one progress dialog is tracked: showDialog dismisses the previous one before replacing
    * this reference, and dismissDialog closes whatever is held here.
    */
   protected CustomProgressDialog progressDialog;
    /**
     * Holds the most recently built picker sheet. Every show method overwrites it, and the item
     * callbacks and cancel icons dismiss through this field, so only the newest sheet can be
     * closed from code.
     */
    BottomSheet bottomSheet;
    Textview_Proximanova_Content repeat_text,more_time_text;
    LinearLayout repeat_linear,more_time_linear;
    /**
     * Both lists are rebuilt each time their sheet opens, as display strings taken from the
     * entry's rolling lists. Their positions match those lists, so a tapped position indexes
     * straight back into them.
     */
    List<String> moretimespinnerArray;
    List<String> repeatspinnerArray;
    /**
     * Per-channel character limits parsed from stored JSON in onCreateView. While this is null
     * every remaining-count update is skipped, though the text watchers still write edits to the
     * model.
     */
    Limit channelLimit;
    private MyPreference myPreference;
    LinearLayout account_layout,collection_linear,category_linear,tag_linear;
    Textview_Proximanova_Content account_text,collection_text,category_text,tag_text;
    /**
     * Each of the four indexes marks the current choice passed to its picker adapter. accountIndex
     * falls back to 0 when no handle matches. The other three come from List.indexOf, may be -1,
     * and are handed to the adapter as they are.
     */
    private int accountIndex = 0,collectionIndex = 0,categoryIndex = 0,tagIndex = 0;
    List<String> collectionspinnerArray,categoryspinnerArray,tagspinnerArray;
    /**
     * Copies of the entry's account handles, each holding the handle text, profile channel id, API
     * type and post-as-image flag. Positions match getAccount_handles(), so a picker position
     * indexes both.
     */
    List<PostAccountHandle> accountspinnerArray;
    /**
     * Boards with nested sections, used in board/section mode. Each board and section carries a
     * selected flag that mirrors the model's two parallel lists: getCollection_selected() holds
     * board names, and getCategory_selected() holds, at the same position, a section name or
     * "None" for the board itself. Code that removes from one list removes the same position from
     * the other, so the pairs stay aligned.
     */
    List<BoardSectionModel> boardSectionArray;
    /**
     * Kept as a field so the board and section callbacks can push changed flags back through
     * setFeedResponse while the sheet stays open.
     */
    CollectionBoardAdapter colctnAdapter;
    /**
     * The length cap last installed on product_hashtag by setCharLimit. A non-null value means a
     * cap is active; removeFilter clears the field's filters only in that case and then resets
     * this to null.
     */
    private InputFilter filter;


    /**
     * Inflates fragment_parent and runs the whole setup in a fixed order. It binds views, sets
     * fonts and listeners, attaches suggestions, and resets the share-as and counter widgets. Next
     * it loads channel limits, applies each matching channel branch, formats price and rolling
     * info, builds the account list and fills the three pickers. Last it adds the text watchers
     * and copies the saved text into the fields, so the watchers compute the first counter values.
     * Steps that read visibility rely on the channel branches having run first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate( R.layout.fragment_parent,container, false);
        Bundle bundle = getArguments();
        index = bundle.getInt("section_number");
        code = bundle.getString("sectionm_code");
        // Any exception raised while binding views or attaching listeners in this block calls
        // sendToHome.
        try {
            myPreference = new MyPreference(getActivity());
            setInitializeVariable(rootView);
            // The four hashtag-capable fields each get both Utils helpers, editHashTag first and
            // editHashToken second; product_detail, a plain EditText, gets neither.
            Utils.editHashTag(promotional_line);
            Utils.editHashTag(imageCaption);
            Utils.editHashTag(product_hashtag);
            Utils.editHashTag(product_name);
            Utils.editHashToken(product_hashtag);
            Utils.editHashToken(promotional_line);
            Utils.editHashToken(imageCaption);
            Utils.editHashToken(product_name);
            // setTypeface needs typefaceEup, which setInitializeVariable loads, and setListeners
            // needs the bound views, so both must stay after setInitializeVariable.
            setTypeface();
            setListeners();
        }catch (Exception e){
            sendToHome();
        }


        //suggestions array
        ArrayAdapter<String> itemsAdapter=new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,Utils.loadArray("suggestions_array",getActivity()));
        // One adapter over the stored "suggestions_array" list is shared by the title, promotional
        // and caption fields, and later by product_hashtag for some channels. A threshold of 1
        // starts suggestions after the first typed character.
        promotional_line.setAdapter(itemsAdapter);
        promotional_line.setThreshold(1);
        imageCaption.setAdapter(itemsAdapter);
        imageCaption.setThreshold(1);
        product_name.setAdapter(itemsAdapter);
        product_name.setThreshold(1);



        // "Image" is the default label of the image radio button; the tumblr branch relabels it
        // "Photo".
        imageRadioButton.setText("Image");
        try {
            // All channel-specific widgets start hidden: the share-as toggle, the caption block
            // and the four remaining counters. The channel branches and share-layout helpers turn
            // on only what the channel uses, so a channel that matches no branch shows none of
            // them.
            shareAsLayout.setVisibility(View.GONE);
            imageCaptionLayout.setVisibility(View.GONE);
            txt_title_remain.setVisibility(View.GONE);
            txt_promotion_remain.setVisibility(View.GONE);
            txt_caption_remain.setVisibility(View.GONE);
            txt_discription_remain.setVisibility(View.GONE);
            SpannableString spanString = new SpannableString("Optional Promo Text (say something to promote your product, #hashtags for better tagging)");
            // The span colours only the lead words, characters 0 to 19, which is exactly "Optional
            // Promo Text"; the rest of the label keeps the view's own colour. The same pattern
            // follows with 5 for "Title" and 11 for "Description".
            spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 19, 0);
            promotionalTittle.setText(spanString, TextView.BufferType.SPANNABLE);
            SpannableString spanString3 = new SpannableString("Title (edit if you want to add more meaningful info)");
            spanString3.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 5, 0);
            product_name_text.setText(spanString3, TextView.BufferType.SPANNABLE);
            SpannableString spanString4 = new SpannableString("Description (describes what your product is all about)");
            spanString4.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 11, 0);
            product_detail_text.setText(spanString4, TextView.BufferType.SPANNABLE);
            // The limit key is the channel name plus "_sharing_limit", e.g.
            // "pinterest_sharing_limit". If nothing is stored, channelLimit stays null, and the
            // watchers below leave their visible counters as they are.
            String itemString = Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel() + "_sharing_limit";
            String jsonString = Utils.getStoredString(getActivity(), itemString);
            // A null or empty stored string leaves channelLimit null; a non-empty one is parsed
            // into Limit with Gson.
            if (jsonString != null && jsonString.length() > 0) {
                channelLimit = new Gson().fromJson(jsonString, Limit.class);
            }
            // The channel branches are separate if statements, not an else-if chain, so every
            // branch whose test matches runs, in order. Most tests use contains, so any channel
            // string holding the key matches. "facebook_page" and "facebook" use contentEquals, so
            // "facebook_page" runs only its own branch and never the "facebook" one. Branches also
            // blank fields in the shared model, so text for hidden fields is cleared in the entry
            // itself, not just hidden.
            if (Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("instagram")) {
                // Instagram shows the title field, which carries the promo text, with its counter.
                // Price, promo, description and hashtags are hidden, and so are the category and
                // tag rows.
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
                // Requires a non-null API type. An "Instagram Graph API" account keeps the
                // collection row, relabelled as the account picker, and hides the info icon. Any
                // other type hides the collection row and shows the info icon, which opens
                // showInstaInfoDialog.
                if(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getApi_type().contentEquals("Instagram Graph API")){
                    collection_title.setText("Your Instagram Account");
                    channel_info.setVisibility(View.GONE);
                }else{
                    collection_title.setVisibility(View.GONE);
                    collection_linear.setVisibility(View.GONE);
                    channel_info.setVisibility(View.VISIBLE);
                }



                // For this channel the title field carries the promo text, so its label is
                // replaced; the span covers the 10 characters of "Promo Text".
                SpannableString spanString2 = new SpannableString("Promo Text (say something to promote your product, #hashtags for better tagging)");
                spanString2.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 10, 0);
                product_name_text.setText(spanString2, TextView.BufferType.SPANNABLE);
                // Promo line, description and hashtags are blanked in the shared entry because
                // only the title field is shown; product_name keeps its value.
                Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setProduct_promotionalLine("");
                Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setProduct_detail("");
                Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setProdct_hashtag("");
                // The preference is unboxed here. When it is true, the name field is shown again
                // and the info icon, if visible, is enabled; when it is false nothing changes.
                Boolean isInstaConnected = myPreference.getisInstagramConnected();
                if (isInstaConnected) {
                    product_name_text.setVisibility(View.VISIBLE);
                    product_name.setVisibility(View.VISIBLE);
                    if(channel_info.getVisibility()==View.VISIBLE) {
                        channel_info.setEnabled(true);
                    }
                }
            }
            // Keeps the price, promo text and the collection and category rows. Description,
            // hashtags and the tag row are hidden, and the hidden description and hashtags are
            // cleared in the model.
            if (Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("wanelo")) {
                product_include_price.setVisibility(View.GONE);
                product_detail.setVisibility(View.GONE);
                product_detail_text.setVisibility(View.GONE);
                description_linear.setVisibility(View.GONE);
                tag_title.setVisibility(View.GONE);
                tag_linear.setVisibility(View.GONE);
                product_hashtag_text.setVisibility(View.GONE);
                product_hashtag.setVisibility(View.GONE);
                hastag_linear.setVisibility(View.GONE);
                Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setProdct_hashtag("");
                Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setProduct_detail("");
            }
            // Hides every text block except the title, along with the category and tag rows, and
            // blanks hashtags, promo line and description in the model. The collection row stays
            // with its layout label.
            if (Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("keep")) {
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
                category_title.setVisibility(View.GONE);
                category_linear.setVisibility(View.GONE);
                tag_title.setVisibility(View.GONE);
                tag_linear.setVisibility(View.GONE);
                Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setProdct_hashtag("");
                Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setProduct_promotionalLine("");
                Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setProduct_detail("");
            }
            // Description and hashtags are hidden and cleared, and the price line itself is
            // hidden. The collection row becomes the page picker labelled "Your Page".
            if (Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("facebook_page")) {
                product_detail.setVisibility(View.GONE);
                product_detail_text.setVisibility(View.GONE);
                description_linear.setVisibility(View.GONE);
                priceLayout.setVisibility(View.GONE);
                // When the stored preference turns price inclusion off, both the checkbox and the
                // model are forced to false before the share layout is chosen. Because
                // setListeners already ran, setChecked here calls onCheckedChanged, which hides
                // product_price and writes the same false back.
                if (!myPreference.getinclude_price_fbpage()) {
                    product_include_price.setChecked(false);
                    Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setProduct_include_price(false);
                }
                product_hashtag_text.setVisibility(View.GONE);
                product_hashtag.setVisibility(View.GONE);
                hastag_linear.setVisibility(View.GONE);
                Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setProdct_hashtag("");
                collection_title.setText("Your Page");
                category_title.setVisibility(View.GONE);
                category_linear.setVisibility(View.GONE);
                tag_title.setVisibility(View.GONE);
                tag_linear.setVisibility(View.GONE);
                // The stored share mode picks the layout. "both" shows the share-as toggle and
                // follows the entry's post-as-image flag. "link" always uses the link layout. Any
                // other value uses the image layout with the saved caption.
                String shareType = Utils.getStoredString(getActivity(), "fb_share_product");
                if (shareType.contentEquals("both")) {
                    shareAsLayout.setVisibility(View.VISIBLE);
                    if(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProductPostAsImage()){
                        setFBImageLayout(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getImage_caption());
                    }else{
                        setFBLinkLayout();
                    }
                } else if (shareType.contentEquals("link")) {
                    setFBLinkLayout();
                } else {
                    setFBImageLayout(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getImage_caption());
                }

                // Re-applies the model's price flag to the checkbox once the layout is set; if the
                // preference above forced false, the model already holds false, so the two agree.
                product_include_price.setChecked(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_include_price());
                Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setProduct_detail("");
            }
            // Twitter hides description, promo text, price, hashtags and all three picker rows,
            // leaving the account row and the title or caption field chosen by the share mode
            // below. Description, promo and hashtags are blanked in the model.
            if (Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("twitter")) {
                Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setProduct_detail("");
                Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setProduct_promotionalLine("");
                product_detail.setVisibility(View.GONE);
                product_detail_text.setVisibility(View.GONE);
                product_include_price.setVisibility(View.GONE);
                promotionalTittle.setVisibility(View.GONE);
                promotional_line.setVisibility(View.GONE);
                promotionalLayout.setVisibility(View.GONE);
                description_linear.setVisibility(View.GONE);
                priceLayout.setVisibility(View.GONE);
                product_hashtag_text.setVisibility(View.GONE);
                product_hashtag.setVisibility(View.GONE);
                hastag_linear.setVisibility(View.GONE);
                Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setProdct_hashtag("");
                collection_title.setVisibility(View.GONE);
                category_title.setVisibility(View.GONE);
                collection_linear.setVisibility(View.GONE);
                category_linear.setVisibility(View.GONE);
                tag_title.setVisibility(View.GONE);
                tag_linear.setVisibility(View.GONE);
                // Same three-way choice as the page branch, read from "twitter_share_product". In
                // link mode the title field becomes the caption and starts from the saved product
                // name; image mode shows the caption block with the saved image caption.
                String shareType = Utils.getStoredString(getActivity(), "twitter_share_product");
                if (shareType.contentEquals("both")) {
                    shareAsLayout.setVisibility(View.VISIBLE);
                    if(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProductPostAsImage()){
                        setTwitterImageLayout(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getImage_caption());
                    }else{
                        setTwitterLinkLayout(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_name());
                    }
                } else if (shareType.contentEquals("link")) {
                    setTwitterLinkLayout(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_name());
                } else {
                    setTwitterImageLayout(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getImage_caption());
                }
            }
            // The promotional field is relabelled "Caption" and both the title and promotion
            // counters are turned on. Description, price and hashtags are hidden, and the model's
            // hashtags and description are blanked. The collection row becomes the "Board /
            // Section" picker, which updateCollectionLayout fills in board/section mode.
            if (Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("pinterest")) {
                product_include_price.setVisibility(View.GONE);
                product_detail.setVisibility(View.GONE);
                product_detail_text.setVisibility(View.GONE);
                priceLayout.setVisibility(View.GONE);
                description_linear.setVisibility(View.GONE);
                product_hashtag_text.setVisibility(View.GONE);
                product_hashtag.setVisibility(View.GONE);
                hastag_linear.setVisibility(View.GONE);
                Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setProdct_hashtag("");
                SpannableString spanString2 = new SpannableString("Caption (say something to promote your product, #hashtags for better tagging)");
                // spanString4 is reused for the "Title" label; the spans cover 7 characters
                // ("Caption") and 5 ("Title").
                spanString4 = new SpannableString("Title (edit if you want to add more meaningful info)");
                spanString2.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 7, 0);
                spanString4.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 5, 0);
                promotionalTittle.setText(spanString2, TextView.BufferType.SPANNABLE);
                product_name_text.setText(spanString4, TextView.BufferType.SPANNABLE);
                txt_title_remain.setVisibility(View.VISIBLE);
                txt_promotion_remain.setVisibility(View.VISIBLE);
                collection_title.setText("Board / Section");
                category_title.setVisibility(View.GONE);
                category_linear.setVisibility(View.GONE);
                tag_title.setVisibility(View.GONE);
                tag_linear.setVisibility(View.GONE);
                // Requires a non-null API type. A "v3" account hides the title field and its
                // counter; showAccountLayout repeats this check when the account changes.
                if(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getApi_type().contentEquals("v3")){
                    product_name_text.setVisibility(View.GONE);
                    product_name.setVisibility(View.GONE);
                    name_linear.setVisibility(View.GONE);
                    txt_title_remain.setVisibility(View.GONE);
                }
                Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setProduct_detail("");
            }
            // Tumblr keeps the hashtag field and the price checkbox, hides the price line,
            // description and the category and tag rows, and labels the collection row "Blog". The
            // hashtag field is filled from the model before its watcher is added further down, so
            // this setText does not write back to the model.
            if (Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("tumblr")) {
                priceLayout.setVisibility(View.GONE);
                product_detail.setVisibility(View.GONE);
                product_detail_text.setVisibility(View.GONE);
                description_linear.setVisibility(View.GONE);
                collection_title.setText("Blog");
                category_title.setVisibility(View.GONE);
                category_linear.setVisibility(View.GONE);
                tag_title.setVisibility(View.GONE);
                tag_linear.setVisibility(View.GONE);
                product_hashtag.setText(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProdct_hashtag());
                product_hashtag.setAdapter(itemsAdapter);
                product_hashtag.setThreshold(1);
                imageRadioButton.setText("Photo");
                // Share mode comes from "tumblr_share_product" and reuses the page layouts;
                // setFBLinkLayout and setFBImageLayout switch to tumblr wording through their own
                // channel checks.
                String tumblrShare = Utils.getStoredString(getActivity(), "tumblr_share_product");
                if (tumblrShare.contentEquals("both")) {
                    shareAsLayout.setVisibility(View.VISIBLE);
                    if(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProductPostAsImage()){
                        setFBImageLayout(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getImage_caption());
                    }else{
                        setFBLinkLayout();
                    }
                } else if (tumblrShare.contentEquals("link")) {
                    setFBLinkLayout();
                } else {
                    setFBImageLayout(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getImage_caption());
                }
                // Each setFilters call replaces the field's whole filter array with one
                // LengthFilter capped at a stored per-field limit, so typed or pasted input beyond
                // that limit is cut.
                product_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Utils.getStoredInt(getActivity(), "tumblr_title_limit"))});
                promotional_line.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Utils.getStoredInt(getActivity(), "tumblr_promotional_limit"))});
                imageCaption.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Utils.getStoredInt(getActivity(), "tumblr_caption_limit"))});
                Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setProduct_detail("");
            }
            // Like the page branch, but all three picker rows are hidden, and price inclusion
            // follows the separate getinclude_price_fb preference.
            if (Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("facebook")) {
                product_detail.setVisibility(View.GONE);
                product_detail_text.setVisibility(View.GONE);
                description_linear.setVisibility(View.GONE);
                product_hashtag_text.setVisibility(View.GONE);
                product_hashtag.setVisibility(View.GONE);
                hastag_linear.setVisibility(View.GONE);
                Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setProdct_hashtag("");
                collection_title.setVisibility(View.GONE);
                category_title.setVisibility(View.GONE);
                collection_linear.setVisibility(View.GONE);
                category_linear.setVisibility(View.GONE);
                tag_title.setVisibility(View.GONE);
                tag_linear.setVisibility(View.GONE);

                if (!myPreference.getinclude_price_fb()) {
                    product_include_price.setChecked(false);
                    Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setProduct_include_price(false);
                }
                String shareType = Utils.getStoredString(getActivity(), "fb_share_product");
                if (shareType.contentEquals("both")) {
                    shareAsLayout.setVisibility(View.VISIBLE);
                    if(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProductPostAsImage()){
                        setFBImageLayout(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getImage_caption());
                    }else{
                        setFBLinkLayout();
                    }
                } else if (shareType.contentEquals("link")) {
                    setFBLinkLayout();
                } else {
                    setFBImageLayout(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getImage_caption());
                }
                product_include_price.setChecked(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_include_price());
                Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setProduct_detail("");
            }
            // Keeps title, description, the price line and the collection and category rows, and
            // labels the collection row "List". Promo text, the price checkbox, hashtags and the
            // tag row are hidden, and hashtags and promo line are blanked in the model.
            if (Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("fancy")) {
                product_include_price.setVisibility(View.GONE);
                promotionalTittle.setVisibility(View.GONE);
                promotional_line.setVisibility(View.GONE);
                priceLayout.setVisibility(View.GONE);
                promotional_linear.setVisibility(View.GONE);
                promotionalLayout.setVisibility(View.GONE);
                product_hashtag_text.setVisibility(View.GONE);
                product_hashtag.setVisibility(View.GONE);
                hastag_linear.setVisibility(View.GONE);
                Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setProdct_hashtag("");
                tag_title.setVisibility(View.GONE);
                tag_linear.setVisibility(View.GONE);
                collection_title.setText("List");


                Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setProduct_promotionalLine("");
            }
            // Keeps the title and hashtags. The hashtag field is refilled from the model and gets
            // the shared suggestions adapter; the beforeTextChanged rule further down caps its
            // word count with getheartHashtagLimit.
            if (Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("weheartit")) {
                product_include_price.setVisibility(View.GONE);
                promotionalTittle.setVisibility(View.GONE);
                promotional_line.setVisibility(View.GONE);
                priceLayout.setVisibility(View.GONE);
                product_detail.setVisibility(View.GONE);
                product_detail_text.setVisibility(View.GONE);
                promotional_linear.setVisibility(View.GONE);
                promotionalLayout.setVisibility(View.GONE);
                description_linear.setVisibility(View.GONE);
                product_hashtag.setText(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProdct_hashtag());
                product_hashtag.setAdapter(itemsAdapter);
                product_hashtag.setThreshold(1);

                collection_title.setText("Collection");
                category_title.setVisibility(View.GONE);
                category_linear.setVisibility(View.GONE);
                tag_title.setVisibility(View.GONE);
                tag_linear.setVisibility(View.GONE);
                Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setProduct_promotionalLine("");
                Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setProduct_detail("");
            }
            // Keeps title, description and the price line and hides promo text and hashtags. The
            // collection row is labelled "Hunt", and the category and tag rows are hidden.
            if (Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("thehunt")) {
                product_include_price.setVisibility(View.GONE);
                promotionalTittle.setVisibility(View.GONE);
                promotional_line.setVisibility(View.GONE);
                promotional_linear.setVisibility(View.GONE);
                promotionalLayout.setVisibility(View.GONE);
                product_hashtag_text.setVisibility(View.GONE);
                product_hashtag.setVisibility(View.GONE);
                hastag_linear.setVisibility(View.GONE);
                Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setProdct_hashtag("");
                collection_title.setText("Hunt");
                category_title.setVisibility(View.GONE);
                category_linear.setVisibility(View.GONE);
                tag_title.setVisibility(View.GONE);
                tag_linear.setVisibility(View.GONE);
                Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setProduct_promotionalLine("");
            }
            // Keeps title, description, the price line and the collection and category rows; the
            // collection row is labelled "List" and only the tag row is hidden.
            if (Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("shopcade")) {
                product_include_price.setVisibility(View.GONE);
                promotionalTittle.setVisibility(View.GONE);
                promotional_line.setVisibility(View.GONE);
                promotionalLayout.setVisibility(View.GONE);
                promotional_linear.setVisibility(View.GONE);
                product_hashtag_text.setVisibility(View.GONE);
                product_hashtag.setVisibility(View.GONE);
                hastag_linear.setVisibility(View.GONE);
                Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setProdct_hashtag("");
                tag_title.setVisibility(View.GONE);
                tag_linear.setVisibility(View.GONE);
                collection_title.setText("List");
                Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setProduct_promotionalLine("");
            }
            // Keeps the title and the hashtag field, which is filled from the model and gets the
            // shared suggestions; its word count is capped with getpolyvoreHashtagLimit.
            if (Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("polyvore")) {
                product_include_price.setVisibility(View.GONE);
                promotionalTittle.setVisibility(View.GONE);
                promotional_line.setVisibility(View.GONE);
                promotionalLayout.setVisibility(View.GONE);
                product_detail.setVisibility(View.GONE);
                product_detail_text.setVisibility(View.GONE);
                promotional_linear.setVisibility(View.GONE);
                description_linear.setVisibility(View.GONE);
                product_hashtag.setText(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProdct_hashtag());
                product_hashtag.setAdapter(itemsAdapter);
                product_hashtag.setThreshold(1);
                collection_title.setText("Collection");
                category_title.setVisibility(View.GONE);
                category_linear.setVisibility(View.GONE);
                tag_title.setVisibility(View.GONE);
                tag_linear.setVisibility(View.GONE);

                Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setProduct_promotionalLine("");
                Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setProduct_detail("");
            }
            // Keeps title, description and the price line, hides promo text and hashtags, and
            // labels the collection row "Collection".
            if (Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("juxtapost")) {
                product_include_price.setVisibility(View.GONE);
                promotionalTittle.setVisibility(View.GONE);
                promotional_line.setVisibility(View.GONE);
                promotionalLayout.setVisibility(View.GONE);
                promotional_linear.setVisibility(View.GONE);
                product_hashtag_text.setVisibility(View.GONE);
                product_hashtag.setVisibility(View.GONE);
                hastag_linear.setVisibility(View.GONE);
                Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setProdct_hashtag("");
                collection_title.setText("Collection");
                category_title.setVisibility(View.GONE);
                category_linear.setVisibility(View.GONE);
                tag_title.setVisibility(View.GONE);
                tag_linear.setVisibility(View.GONE);
                Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setProduct_promotionalLine("");
            }
            // The only branch that leaves all three picker rows visible, relabelling them
            // "Garment", "Sex" and "Tag". These labels also appear in the picker titles and
            // empty-list toasts.
            if (Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("wheretoget")) {
                product_include_price.setVisibility(View.GONE);
                promotionalTittle.setVisibility(View.GONE);
                promotional_line.setVisibility(View.GONE);
                promotionalLayout.setVisibility(View.GONE);
                promotional_linear.setVisibility(View.GONE);
                product_hashtag_text.setVisibility(View.GONE);
                product_hashtag.setVisibility(View.GONE);
                hastag_linear.setVisibility(View.GONE);
                Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setProdct_hashtag("");
                collection_title.setText("Garment");
                category_title.setText("Sex");
                tag_title.setText("Tag");
                Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setProduct_promotionalLine("");
            }
            // Also turns on the title and description counters, checked against getTitle and
            // getDescription from channelLimit.
            if (Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("kit")) {
                product_include_price.setVisibility(View.GONE);
                promotionalTittle.setVisibility(View.GONE);
                promotional_line.setVisibility(View.GONE);
                promotionalLayout.setVisibility(View.GONE);
                promotional_linear.setVisibility(View.GONE);
                product_hashtag_text.setVisibility(View.GONE);
                product_hashtag.setVisibility(View.GONE);
                hastag_linear.setVisibility(View.GONE);
                Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setProdct_hashtag("");
                collection_title.setText("Kit");
                category_title.setVisibility(View.GONE);
                category_linear.setVisibility(View.GONE);
                tag_title.setVisibility(View.GONE);
                tag_linear.setVisibility(View.GONE);
                txt_title_remain.setVisibility(View.VISIBLE);
                txt_discription_remain.setVisibility(View.VISIBLE);
                Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setProduct_promotionalLine("");
            }
            // Runs after every branch, so only channels that leave the price row visible format a
            // price; a null, empty or literal "null" price hides the row instead.
            // Currency.getInstance needs a valid ISO 4217 code in the entry. With code "USD",
            // price "25" and a default locale whose symbol is "$", a phone layout shows "Price: $
            // 25" and a larger layout "$ 25".
            if(priceLayout.getVisibility()==View.VISIBLE) {
                if (Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_price() != null && Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_price().length() > 0) {
                    if (!Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_price().contentEquals("null")) {
                        Currency currency = Currency.getInstance(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_currency());
                        String currencySymbol = currency.getSymbol();
                        if (getActivity().getResources().getString(R.string.is_phone).contentEquals("phone")) {
                            product_price.setText("Price: " + currencySymbol + " " + Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_price());
                        } else {
                            product_price.setText(currencySymbol + " " + Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_price());
                        }
                    } else {
                        priceLayout.setVisibility(View.GONE);
                    }
                } else {
                    priceLayout.setVisibility(View.GONE);
                }
            }
            // Rolling controls show only when the entry asks for them. The interval is stored in
            // seconds and shown in whole hours by integer division: 7200 shows "2 hrs", 5400 shows
            // "1 hrs".
            if(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getShowRolling()) {
                repeat_linear.setVisibility(View.VISIBLE);
                more_time_linear.setVisibility(View.VISIBLE);
                repeat_text.setText(""+Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_repeat());
                int rollingHours = Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_moretime() / (60 * 60);
                more_time_text.setText(rollingHours + " hrs");
            }else{
                repeat_linear.setVisibility(View.GONE);
                more_time_linear.setVisibility(View.GONE);
            }
            // accounts
            accountspinnerArray = new ArrayList<>();
            // Each handle is copied into a new PostAccountHandle. accountIndex becomes the
            // position of the handle whose profile channel id equals the saved selection; the loop
            // does not stop at a match, so the last match wins. With no match the index stays 0
            // and account_text keeps its layout text.
            accountIndex = 0;
            for (int i = 0; i < Constants.planr_edit_product_array.get(index).getAccount_handles().size(); i++) {
                PostAccountHandle model = new PostAccountHandle();
                model.setAccountHandle((Constants.planr_edit_product_array.get(index).getAccount_handles().get(i)).getAccountHandle());
                model.setProfileChannelId((Constants.planr_edit_product_array.get(index).getAccount_handles().get(i)).getProfileChannelId());
                model.setApiType((Constants.planr_edit_product_array.get(index).getAccount_handles().get(i)).getApiType());
                model.setPostAsImage((Constants.planr_edit_product_array.get(index).getAccount_handles().get(i)).getPostAsImage());
                accountspinnerArray.add(model);
                if (Constants.planr_edit_product_array.get(index).getAccount_handles().get(i).getProfileChannelId().contentEquals(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getAccount_handle_selected())) {
                    accountIndex = i;
                    account_text.setText(accountspinnerArray.get(i).getAccountHandle());
                }
            }
            // These read the visibility left by the channel branches and the selected account, so
            // they must run after both; a hidden row is skipped entirely.
            updateCollectionLayout();
            updateCataegoryLayout();
            updateTagLayout();
            channelHeading.setText(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getChannel_name());
            // OR-ing the underline flag into the current paint flags keeps the flags already set.
            channelHeading.setPaintFlags(channelHeading.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // Every change is written straight into the shared entry, so the model follows the
            // field without a save step. The counter updates only while it is visible and limits
            // are loaded: remaining is limit minus length, black while the limit is greater than
            // the length and red from the limit on. With a limit of 280 and 250 characters it
            // shows "Remaining: 30" in black; at 280 characters it shows "Remaining: 0" in red.
            promotional_line.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setProduct_promotionalLine(s.toString());
                    if (txt_promotion_remain.getVisibility() == View.VISIBLE && channelLimit != null) {
                        String text = "" + s;
                        // For twitter the length is measured on the text returned by
                        // Utils.extractAndReplaceUrlsFromString, called with the fixed URL given
                        // here, not on the raw input.
                        if (Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("twitter")) {
                            text = Utils.extractAndReplaceUrlsFromString(text, "https://www.a.example/a");
                        }
                        txt_promotion_remain.setText("Remaining: " + String.valueOf(channelLimit.getPromotionalText()-text.length()));
                        if(channelLimit.getPromotionalText()>text.length()){
                            txt_promotion_remain.setTextColor(getResources().getColor(R.color.req_black));
                        }else{
                            txt_promotion_remain.setTextColor(getResources().getColor(R.color.error_red));
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Same scheme for the image caption: text goes to setImage_caption and is counted
            // against getImageCaption, with the same twitter URL step.
            imageCaption.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setImage_caption(s.toString());
                    if (txt_caption_remain.getVisibility() == View.VISIBLE && channelLimit != null) {
                        String text = "" + s;
                        if (Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("twitter")) {
                            text = Utils.extractAndReplaceUrlsFromString(text, "https://www.a.example/a");
                        }
                        txt_caption_remain.setText("Remaining: " + String.valueOf(channelLimit.getImageCaption()-text.length()));
                        if(channelLimit.getImageCaption()>text.length()){
                            txt_caption_remain.setTextColor(getResources().getColor(R.color.req_black));
                        }else{
                            txt_caption_remain.setTextColor(getResources().getColor(R.color.error_red));
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Title text goes to setProduct_name. Instagram and twitter put promo or caption text
            // in this field, so their counter uses the promotional limit; every other channel uses
            // the title limit. Unlike the promo and caption watchers, this one applies no URL
            // replacement, even for twitter.
            product_name.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setProduct_name(s.toString());
                    if (txt_title_remain.getVisibility() == View.VISIBLE && channelLimit != null) {
                        int productLimit;
                        if (Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("instagram") || Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("twitter")) {
                            productLimit = channelLimit.getPromotionalText();
                        } else {
                            productLimit = channelLimit.getTitle();
                        }
                        txt_title_remain.setText("Remaining: " + String.valueOf(productLimit-s.toString().length()));
                        if(productLimit>s.toString().length()){
                            txt_title_remain.setTextColor(getResources().getColor(R.color.req_black));
                        }else{
                            txt_title_remain.setTextColor(getResources().getColor(R.color.error_red));
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Description text goes to setProduct_detail and is counted against getDescription;
            // only the kit branch shows this counter.
            product_detail.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setProduct_detail(s.toString());
                    if (txt_discription_remain.getVisibility() == View.VISIBLE && channelLimit != null) {
                        txt_discription_remain.setText("Remaining: " + String.valueOf(channelLimit.getDescription()-s.toString().length()));
                        if(channelLimit.getDescription()>s.toString().length()){
                            txt_discription_remain.setTextColor(getResources().getColor(R.color.req_black));
                        }else{
                            txt_discription_remain.setTextColor(getResources().getColor(R.color.error_red));
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Filling the fields here, after the watchers exist, makes each watcher run once and
            // set its counter from the saved text. The title is always set; the other three are
            // set only when visible, so hidden fields do not rewrite the model.
            product_name.setText(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_name());
            if (product_detail.getVisibility() == View.VISIBLE) {
                product_detail.setText(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_detail());
            }
            if (promotional_line.getVisibility() == View.VISIBLE) {
                promotional_line.setText(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_promotionalLine());
            }
            if (imageCaption.getVisibility() == View.VISIBLE) {
                imageCaption.setText(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getImage_caption());
            }
            // When the entry is not to be posted, every input field and picker row is disabled;
            // disabled rows no longer trigger onClick, so no picker can open.
            if (!Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_toPost()) {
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
                if(channel_info.getVisibility()==View.VISIBLE) {
                    channel_info.setEnabled(false);
                }
            }
            // Added after the initial hashtag setText calls, so filling the field from the model
            // does not write it back; from here on every edit is stored.
            product_hashtag.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setProdct_hashtag(s.toString());
                }

                // Word caps apply only to three channels. beforeTextChanged sees the text before
                // the edit. Once that text holds at least limit + 1 words, a LengthFilter one
                // character shorter than the current text is installed, so later insertions are
                // cut; below that count any cap this fragment installed is removed. With a limit
                // of 5 and "a b c d e f" (6 words, 11 characters), the cap becomes 10.
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("weheartit")) {
                        if (countWords(charSequence.toString()) >= (myPreference.getheartHashtagLimit() + 1)) {
                            setCharLimit(product_hashtag, product_hashtag.getText().length() - 1);
                        } else {
                            removeFilter(product_hashtag);
                        }
                    } else if (Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("tumblr")) {
                        if (countWords(charSequence.toString()) >= (Utils.getStoredInt(getActivity(), "tumblr_hashtag_limit") + 1)) {
                            setCharLimit(product_hashtag, product_hashtag.getText().length() - 1);
                        } else {
                            removeFilter(product_hashtag);
                        }
                    } else if (Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("polyvore")) {
                        if (countWords(charSequence.toString()) >= (myPreference.getpolyvoreHashtagLimit() + 1)) {
                            setCharLimit(product_hashtag, product_hashtag.getText().length() - 1);
                        } else {
                            removeFilter(product_hashtag);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }catch (IndexOutOfBoundsException e){
            sendToHome();
        }
        return rootView;
    }
    /**
     * Runs only while the tag row is visible. It reloads the tag list for the channel and the
     * selected account through CollectionArrayUtil, passing in the current list, then marks the
     * saved tag.
     */
    private void updateTagLayout(){
        // tag
        if (tag_linear.getVisibility() == View.VISIBLE) {
            tagspinnerArray = CollectionArrayUtil.getTagArray(tagspinnerArray,Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel(),Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getAccount_handle_selected());
            // The first stored tag chooses the shown entry. With no stored tag, or one missing
            // from the list, the text is left empty.
            List<String> tagSelected = Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getTag_selected();
            tagIndex = tagspinnerArray != null && tagSelected != null && tagSelected.size() > 0 ? tagspinnerArray.indexOf(tagSelected.get(0)) : -1;
            if (tagIndex >= 0) {
                tag_text.setText(tagspinnerArray.get(tagIndex));
            } else {
                tag_text.setText("");
            }
        }
    }
    /**
     * Same pattern as the tag row, for categories. With a list ["Men", "Women"] and a saved
     * ["Women"] the index is 1 and the label reads "Women"; a saved ["Kids"] gives -1 and an empty
     * label.
     */
    private void updateCataegoryLayout(){
        // category
        if (category_linear.getVisibility() == View.VISIBLE) {
            categoryspinnerArray = CollectionArrayUtil.getCategoryArray(categoryspinnerArray,Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel(),Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getAccount_handle_selected());
            List<String> categorySelected = Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getCategory_selected();
            categoryIndex = categoryspinnerArray != null && categorySelected != null && categorySelected.size() > 0 ? categoryspinnerArray.indexOf(categorySelected.get(0)) : -1;
            if (categoryIndex >= 0) {
                category_text.setText(categoryspinnerArray.get(categoryIndex));
            } else {
                category_text.setText("");
            }
        }
    }
    /**
     * Works in two modes. A single-choice list is used when the channel is not exactly "pinterest"
     * and the entry does not allow multiple collections; the label then shows the first saved
     * collection if it is in the list. Otherwise the board/section list is loaded and its flags
     * are rebuilt from the model's parallel board and section lists.
     */
    private void updateCollectionLayout(){
        // collection
        if (collection_linear.getVisibility() == View.VISIBLE) {
            if (!Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("pinterest") && !Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getAllowMultipleCollectionPost()) {
                collectionspinnerArray = CollectionArrayUtil.getCollectionArray(collectionspinnerArray,Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel(),Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getAccount_handle_selected());
                List<String> collectionSelected = Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected();
                collectionIndex = collectionspinnerArray != null && collectionSelected != null && collectionSelected.size() > 0 ? collectionspinnerArray.indexOf(collectionSelected.get(0)) : -1;
                if (collectionIndex >= 0) {
                    collection_text.setText(collectionspinnerArray.get(collectionIndex));
                } else {
                    collection_text.setText("");
                }
            } else {
                // Board mode starts from a fresh list filled for the selected account;
                // collectionIndex is set to 0 because board mode does not use it to mark a choice.
                boardSectionArray = new ArrayList<>();
                String channelId = Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getAccount_handle_selected();
                boardSectionArray = CollectionArrayUtil.getBoardSectionArray(boardSectionArray,Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel(),channelId);
                collectionIndex=0;
                if (boardSectionArray != null && boardSectionArray.size() > 0) {
                    for (int i=0;i<boardSectionArray.size();i++) {
                        // Requires getCollection_selected() to be non-null. Only boards named in
                        // the saved list are touched; the others keep the flags the loaded list
                        // holds.
                        if (Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().contains(boardSectionArray.get(i).getBoardName())) {
                            List<String> sections = Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getCategory_selected();
                            // For pinterest each saved pair naming this board is applied in list
                            // order. A real section name clears the board flag and marks that
                            // section; "None", "No Section" or null clears all section flags and
                            // marks the board. Later pairs override the board flag: with boards
                            // ["Decor", "Decor"] and sections ["None", "Lamps"], the first pair
                            // marks the board, the second clears it and marks Lamps. The section
                            // is read at the same position j, so this depends on both lists having
                            // equal length.
                            if (sections != null && sections.size() > 0 && Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("pinterest")) {
                                for(int j=0;j<Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().size();j++){
                                    String boardName = Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().get(j);
                                    if(boardName.contentEquals(boardSectionArray.get(i).getBoardName())){
                                        String sectionName = Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getCategory_selected().get(j);
                                        if (sectionName != null && !sectionName.contentEquals("None") && !sectionName.contentEquals("No Section")) {
                                            boardSectionArray.get(i).setSelected(false);
                                            for (int j1=0;j1<boardSectionArray.get(i).getSection_detail().size();j1++) {
                                                if(boardSectionArray.get(i).getSection_detail().get(j1).getSectionName().contentEquals(sectionName)){
                                                    boardSectionArray.get(i).getSection_detail().get(j1).setSelected(true);
                                                    break;
                                                }
                                            }
                                        }else{
                                            for (int j1=0;j1<boardSectionArray.get(i).getSection_detail().size();j1++) {
                                                boardSectionArray.get(i).getSection_detail().get(j1).setSelected(false);
                                            }
                                            boardSectionArray.get(i).setSelected(true);
                                        }
                                    }
                                }
                            } else if (sections != null && sections.size() > 0 && !sections.contains("No Section") && !sections.contains("None")) {
                                for (int j = 0; j < boardSectionArray.get(i).getSection_detail().size(); j++) {
                                    String sections2 = boardSectionArray.get(i).getSection_detail().get(j).getSectionName();
                                    if (sections.contains(sections2)) {
                                        boardSectionArray.get(i).getSection_detail().get(j).setSelected(true);
                                    }
                                }
                            } else {
                                boardSectionArray.get(i).setSelected(true);
                            }
                        }
                    }
                    // The label is rebuilt from the flags just set.
                    updateCollectionText();
                } else {
                    // With no boards for the account, the row and its title are hidden, so
                    // showCollectionLayout cannot be reached from it.
                    collection_title.setVisibility(View.GONE);
                    collection_linear.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * Link mode for page, profile and tumblr posts: the promo block and its counter show, and the
     * title and caption blocks hide. The tumblr label leaves out the hashtag hint.
     */
    private void setFBLinkLayout(){
        if (Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("tumblr")) {
            SpannableString spanString2 = new SpannableString("Optional Promo Text (say something to promote your product)");
            spanString2.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 19, 0);
            promotionalTittle.setText(spanString2, TextView.BufferType.SPANNABLE);
        } else {
            SpannableString spanString2 = new SpannableString("Optional Promo Text (say something to promote your product, #hashtags for better tagging)");
            spanString2.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 19, 0);
            promotionalTittle.setText(spanString2, TextView.BufferType.SPANNABLE);
        }
        promotional_linear.setVisibility(View.VISIBLE);
        product_name_text.setVisibility(View.GONE);
        product_name.setVisibility(View.GONE);
        name_linear.setVisibility(View.GONE);
        txt_promotion_remain.setVisibility(View.VISIBLE); // link
        // Checking the link radio runs onCheckedChanged if it was not already checked. That
        // records link mode in the model, calls this method again (where setChecked no longer
        // fires) and refills the promo and title fields from the model. If it was already checked,
        // nothing fires.
        linkRadioButton.setChecked(true);
        imageCaptionLayout.setVisibility(View.GONE);
        txt_caption_remain.setVisibility(View.GONE); // image
    }
    /**
     * Image mode: promo, title and their counters hide, and the caption block with its counter
     * shows. The caption label asks for the product url except for tumblr. The given caption is
     * put into imageCaption; once the caption watcher exists, this also writes it back to the
     * model and refreshes the count.
     */
    private void setFBImageLayout(String caption){
        promotional_linear.setVisibility(View.GONE);
        product_name_text.setVisibility(View.GONE);
        product_name.setVisibility(View.GONE);
        name_linear.setVisibility(View.GONE);
        txt_title_remain.setVisibility(View.GONE); // link
        txt_promotion_remain.setVisibility(View.GONE); // link
        imageCaptionLayout.setVisibility(View.VISIBLE);
        txt_caption_remain.setVisibility(View.VISIBLE); // image
        if (Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("tumblr")) {
            SpannableString spanString2 = new SpannableString("Image Caption (You may skip the price if you want to)");
            spanString2.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 13, 0);
            promotionalTittle.setText(spanString2, TextView.BufferType.SPANNABLE);
        } else {
            SpannableString spanString2 = new SpannableString("Image Caption (Should have your product url. You may skip the price if you want to)");
            spanString2.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 13, 0);
            promotionalTittle.setText(spanString2, TextView.BufferType.SPANNABLE);
        }
        // onCheckedChanged has no case for the image radio, so checking it has no handler of its
        // own; image mode is recorded only when the link radio becomes unchecked.
        imageRadioButton.setChecked(true);
        imageCaption.setText(caption);
    }
    /**
     * Twitter link mode reuses the title field as the caption, shows its counter, and hides the
     * caption and promo blocks. The given title fills the field; once the watcher exists, this
     * also stores it as the product name.
     */
    private void setTwitterLinkLayout(String title){
        imageCaptionLayout.setVisibility(View.GONE);
        promotionalLayout.setVisibility(View.GONE);
        promotionalTittle.setVisibility(View.GONE);
        txt_caption_remain.setVisibility(View.GONE);
        product_name_text.setVisibility(View.VISIBLE);
        name_linear.setVisibility(View.VISIBLE);
        product_name.setVisibility(View.VISIBLE);
        txt_title_remain.setVisibility(View.VISIBLE);
        SpannableString spanString = new SpannableString("Caption (include #hashtags for better tagging)");
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 8, 0);
        product_name_text.setText(spanString, TextView.BufferType.SPANNABLE);
        product_name.setText(title);
        linkRadioButton.setChecked(true);
    }
    /**
     * Twitter image mode shows the caption field with its counter and the promo title relabelled
     * "Caption"; the title field and its counter hide. The 8-character span covers "Caption "
     * including its trailing space, as in the link label.
     */
    private void setTwitterImageLayout(String caption){
        promotionalLayout.setVisibility(View.VISIBLE);
        promotional_linear.setVisibility(View.GONE);
        product_name_text.setVisibility(View.GONE);
        product_name.setVisibility(View.GONE);
        name_linear.setVisibility(View.GONE);
        txt_title_remain.setVisibility(View.GONE);
        promotionalTittle.setVisibility(View.VISIBLE);
        imageCaptionLayout.setVisibility(View.VISIBLE);
        imageCaption.setVisibility(View.VISIBLE);
        txt_caption_remain.setVisibility(View.VISIBLE); // image_remain
        SpannableString spanString2 = new SpannableString("Caption (say something to promote your product)");
        spanString2.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 8, 0);
        promotionalTittle.setText(spanString2, TextView.BufferType.SPANNABLE);
        imageRadioButton.setChecked(true);
        imageCaption.setText(caption);
    }
    /**
     * Counts words separated by whitespace. Trimming first keeps leading spaces from giving an
     * empty first piece, and a run of spaces, tabs or newlines counts as one separator. "  #a   #b
     * " gives 2; a blank string returns 0 without splitting.
     */
    private int countWords(String s){

        String trim = s.trim();
        if (trim.isEmpty())
            return 0;
        return trim.split("\\s+").length; // separate string around spaces
    }
    /**
     * Replaces every filter on the field with one LengthFilter and remembers it, so removeFilter
     * knows a cap is active. A max below the current length does not shorten existing text; it
     * blocks edits that would leave the text longer than max, while deletions still work.
     */
    private void setCharLimit(EditText et, int max) {
          filter = new InputFilter.LengthFilter(max);
        et.setFilters(new InputFilter[] { filter });
    }
    /**
     * Clears the field's filters only when setCharLimit installed one, so calls made while under
     * the word limit do nothing. The empty array removes every filter on the field, not only the
     * cap.
     */
    private void removeFilter(EditText et) {
        if (filter != null) {
            et.setFilters(new InputFilter[] {});
            filter = null;
        }
    }
    /**
     * Binds all views and loads the content font from assets. The picker rows use different ids on
     * phone and larger layouts, chosen by the is_phone string resource, and onClick handles both
     * id sets. The info icon starts hidden; only the instagram paths show it.
     */
    private void setInitializeVariable(View view){
        priceLayout=(RelativeLayout)view.findViewById(R.id.RelativePriceLayout);
        promotionalLayout=(RelativeLayout)view.findViewById(R.id.promotionalLayout);
        product_name=(MultiAutoCompleteTextView) view.findViewById(R.id.editText1);
        product_detail=(EditText)view.findViewById(R.id.editText21);
        promotional_line=(MultiAutoCompleteTextView)view.findViewById(R.id.editText31);
        imageCaption=(MultiAutoCompleteTextView)view.findViewById(R.id.imageCaptionEditText);
        channelHeading=(Textview_Proximanova_Heading)view.findViewById(R.id.channelHeading);
        channel_info=(ImageView)view.findViewById(R.id.channel_info);
        txt_title_remain=(Textview_Proximanova_Content)view.findViewById(R.id.txt_title_remain);
        txt_promotion_remain=(Textview_Proximanova_Content)view.findViewById(R.id.txt_promotion_remain);
        txt_caption_remain=(Textview_Proximanova_Content)view.findViewById(R.id.txt_caption_remain);
        txt_discription_remain=(Textview_Proximanova_Content)view.findViewById(R.id.txt_discription_remain);
        imageRadioButton=(RadioButton)view.findViewById(R.id.radio1);
        linkRadioButton=(RadioButton)view.findViewById(R.id.radio0);
        product_hashtag=(MultiAutoCompleteTextView)view.findViewById(R.id.editText41);
        typefaceEup = Typeface.createFromAsset(getActivity().getAssets(),"fonts/proximanova_content.otf");
        product_price=(Textview_Proximanova_Content)view.findViewById(R.id.price_title);
        product_include_price=(CheckBox)view.findViewById(R.id.select_image3);
        product_detail_text=(Textview_Proximanova_Content)view.findViewById(R.id.desc_title);
        promotionalTittle=(Textview_Proximanova_Content)view.findViewById(R.id.promotional_title);
        product_name_text=(Textview_Proximanova_Content)view.findViewById(R.id.name_title);
        product_hashtag_text=(Textview_Proximanova_Content)view.findViewById(R.id.hashtag_title);
        promotional_linear=(LinearLayout)view.findViewById(R.id.LinearLayout11);
        imageCaptionLayout=(LinearLayout)view.findViewById(R.id.imageCaptionLayout);
        name_linear=(LinearLayout)view.findViewById(R.id.LinearLayout21);
        description_linear=(LinearLayout)view.findViewById(R.id.LinearLayout31);
        hastag_linear=(LinearLayout)view.findViewById(R.id.LinearLayout41);
        collection_title=(Textview_Proximanova_Content)view.findViewById(R.id.collection_title);
        category_title=(Textview_Proximanova_Content)view.findViewById(R.id.category_title);
        tag_title=(Textview_Proximanova_Content)view.findViewById(R.id.tag_title);
        instaapp_install=(Textview_Proximanova_Content)view.findViewById(R.id.insta_not);
        repeat_text=(Textview_Proximanova_Content)view.findViewById(R.id.repeat_text);
        more_time_text=(Textview_Proximanova_Content)view.findViewById(R.id.times_text);
        repeat_linear=(LinearLayout)view.findViewById(R.id.repeat_layout);
        more_time_linear=(LinearLayout)view.findViewById(R.id.times_layout);
        shareAsLayout=(LinearLayout)view.findViewById(R.id.shareAsLayout);
        account_layout=(LinearLayout)view.findViewById(R.id.account_layout);
        if(getActivity().getResources().getString(R.string.is_phone).contentEquals("phone")){
            collection_linear=(LinearLayout)view.findViewById(R.id.collection_layout);
            category_linear=(LinearLayout)view.findViewById(R.id.category_layout);
            tag_linear=(LinearLayout)view.findViewById(R.id.tag_layout);
        }else {
            collection_linear = (LinearLayout) view.findViewById(R.id.collection_main_layout);
            category_linear = (LinearLayout) view.findViewById(R.id.category_main_layout);
            tag_linear = (LinearLayout) view.findViewById(R.id.tag_main_layout);
        }
        account_text=(Textview_Proximanova_Content)view.findViewById(R.id.account_text);
        collection_text=(Textview_Proximanova_Content)view.findViewById(R.id.collection_text);
        category_text=(Textview_Proximanova_Content)view.findViewById(R.id.category_text);
        tag_text=(Textview_Proximanova_Content)view.findViewById(R.id.tag_text);
        channel_info.setVisibility(View.GONE);
    }
    /**
     * Applies the asset font to the editable fields, the radio buttons and the price checkbox; it
     * needs typefaceEup from setInitializeVariable.
     */
    private void setTypeface(){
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
     * Routes the picker rows, the info icon, the radios and the price checkbox to this fragment.
     * The title and description fields get touchListener so they can scroll inside the page, and
     * the promo and caption fields get focus listeners.
     */
    private void setListeners(){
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
     * The price checkbox shows or hides the product_price text and stores the flag in the entry.
     * Of the radios only the link button's id is handled: checked means link mode and unchecked
     * means image mode, and the matching twitter or page-style layout is applied.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean ischecked) {
        switch (compoundButton.getId()){
            case R.id.select_image3:
                try {
                    if(ischecked){
                        if(product_price.getVisibility()== View.GONE){
                            product_price.setVisibility(View.VISIBLE);
                        }
                        Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setProduct_include_price(true);
                    }else{
                        if(product_price.getVisibility()== View.VISIBLE){
                            product_price.setVisibility(View.GONE);
                        }
                        Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setProduct_include_price(false);
                    }
                }catch (IndexOutOfBoundsException e){
                    sendToHome();
                }
                break;
            case R.id.radio0:
                try {
                    if(ischecked){
                        Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setProductPostAsImage(false);
                        if(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("twitter")){
                            setTwitterLinkLayout(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_name());
                        }else{
                            // After the switch to link mode the promo and title fields are
                            // refilled from the model; their watchers then store the same text and
                            // refresh the counters.
                            setFBLinkLayout();
                            promotional_line.setText(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_promotionalLine());
                            product_name.setText(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_name());
                        }
                    }else{
                        Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setProductPostAsImage(true);
                        if(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("twitter")){
                            setTwitterImageLayout(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getImage_caption());
                        }else{
                            setFBImageLayout(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getImage_caption());
                        }
                    }
                }catch (IndexOutOfBoundsException e){
                    sendToHome();
                }
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Phone and larger layouts give the picker rows different ids, so each pair of ids maps to the
     * same picker.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.times_layout:
                showTwitterMoreTimeLayout();
                break;
            case R.id.repeat_layout:
                showTwitterRepeatLayout();
                break;
            case R.id.channel_info:
                showInstaInfoDialog();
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
            case R.id.category_layout:
                showCategoryLayout();
                break;
            case R.id.category_main_layout:
                showCategoryLayout();
                break;
            case R.id.tag_layout:
                showTagLayout();
                break;
            case R.id.tag_main_layout:
                showTagLayout();
                break;
        }
    }
    /**
     * Opens the tag list in a bottom sheet with the current tagIndex marked. An empty or missing
     * list shows a toast built from the row label, such as "No Tag found" for the wheretoget
     * branch.
     */
    private void showTagLayout(){
        if (tagspinnerArray != null && tagspinnerArray.size() > 0) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View view = inflater.inflate(R.layout.view_channel_collection,null);
            ListView listView = (ListView) view.findViewById(R.id.collection_listView);
            Textview_Proximanova_Heading title =(Textview_Proximanova_Heading)view.findViewById(R.id.title);
            title.setText("Select "+ tag_title.getText().toString());
            listView.setAdapter(new ChannelCollectionAdapter(getActivity(), R.layout.view_collection_layout, tagspinnerArray, tagIndex,new TabShareInstantPage.OnCheckClickInterface() {
                @Override
                public void getCallBack(int pos) {
                    // A choice replaces the saved tags with a new one-item list, so only one tag
                    // is kept, then updates the label and closes the sheet.
                    tagIndex = pos;
                    Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setTag_selected(new ArrayList<String>());
                    Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getTag_selected().add(tagspinnerArray.get(pos).toString());
                    tag_text.setText(tagspinnerArray.get(tagIndex));
                    if(bottomSheet != null){
                        bottomSheet.dismiss();
                    }
                }
            }));
            // Lists longer than six items get a fixed 250 dp height, so the sheet does not grow
            // with the list.
            if(tagspinnerArray.size()>6){
                listView.getLayoutParams().height = Utils.dpToPx(getActivity(),250);
            }
            bottomSheet = new BottomSheet.Builder(getActivity())
                    .setView(view)
                    .create();

            bottomSheet.show();
        }else{
            Toast.makeText(getActivity(),"No " + tag_title.getText().toString()+" found",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Same flow as the tag picker, for categories; a choice replaces the saved categories with a
     * one-item list.
     */
    private void showCategoryLayout(){
        if (categoryspinnerArray != null && categoryspinnerArray.size() > 0) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View view = inflater.inflate(R.layout.view_channel_collection,null);
            ListView listView = (ListView) view.findViewById(R.id.collection_listView);
            Textview_Proximanova_Heading title =(Textview_Proximanova_Heading)view.findViewById(R.id.title);
            title.setText("Select "+ category_title.getText().toString());
            listView.setAdapter(new ChannelCollectionAdapter(getActivity(), R.layout.view_collection_layout, categoryspinnerArray, categoryIndex,new TabShareInstantPage.OnCheckClickInterface() {
                @Override
                public void getCallBack(int pos) {
                    categoryIndex = pos;
                    Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setCategory_selected(new ArrayList<String>());
                    Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getCategory_selected().add(categoryspinnerArray.get(pos).toString());
                    category_text.setText(categoryspinnerArray.get(categoryIndex));
                    if(bottomSheet != null){
                        bottomSheet.dismiss();
                    }
                }
            }));
            if(categoryspinnerArray.size()>6){
                listView.getLayoutParams().height = Utils.dpToPx(getActivity(),250);
            }
            bottomSheet = new BottomSheet.Builder(getActivity())
                    .setView(view)
                    .create();
            bottomSheet.show();
        }else{
            Toast.makeText(getActivity(),"No " + category_title.getText().toString()+" found",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Lists the entry's account handles. Choosing the account already selected only closes the
     * sheet. Choosing another one rewrites the entry's account, API type and post-as-image flag,
     * then rebuilds everything that depends on the account.
     */
    private void showAccountLayout(){
        if (accountspinnerArray != null && accountspinnerArray.size() > 0) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View view = inflater.inflate(R.layout.view_channel_collection,null);
            ListView listView = (ListView) view.findViewById(R.id.collection_listView);
            Textview_Proximanova_Heading title =(Textview_Proximanova_Heading)view.findViewById(R.id.title);
            title.setText("Select Account");
            listView.setAdapter(new AccountHandleAdapter(getActivity(), R.layout.view_collection_layout, accountspinnerArray, accountIndex,new TabShareInstantPage.OnCheckClickInterface() {
                @Override
                public void getCallBack(int pos) {
                    if(bottomSheet != null){
                        bottomSheet.dismiss();
                    }
                    if(accountIndex!=pos) {
                        // The whole update below runs synchronously inside this callback, between
                        // showDialog and dismissDialog.
                        showDialog(getResources().getString(R.string.wait));
                            accountIndex = pos;
                            Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setAccount_handle_selected(accountspinnerArray.get(pos).getProfileChannelId());
                            Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setApi_type(accountspinnerArray.get(pos).getApiType());
                            Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setProductPostAsImage(accountspinnerArray.get(pos).getPostAsImage());
                            account_text.setText(accountspinnerArray.get(accountIndex).getAccountHandle());
                            // A "Instagram Graph API" account gets the collection row as its
                            // account picker, and its collections are reloaded through
                            // CollectionHelper.updateProductCollection, whose returned list
                            // replaces Constants.planr_edit_product_array. Any other account type
                            // hides the row, shows the info icon and empties the saved
                            // collections.
                            if (Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("instagram")) {
                                if (accountspinnerArray.get(pos).getApiType() != null && accountspinnerArray.get(pos).getApiType().contentEquals("Instagram Graph API")) {
                                    collection_linear.setVisibility(View.VISIBLE);
                                    collection_title.setVisibility(View.VISIBLE);
                                    channel_info.setVisibility(View.GONE);
                                    collection_title.setText("Your Instagram Account");
                                    Constants.planr_edit_product_array= CollectionHelper.updateProductCollection(index,Constants.planr_edit_product_array,Constants.selectedItemObject, (Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel()),(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getAccount_handle_selected()));
                                } else {
                                    collection_linear.setVisibility(View.GONE);
                                    collection_title.setVisibility(View.GONE);
                                    channel_info.setVisibility(View.VISIBLE);
                                    Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setCollection_selected(new ArrayList<String>());
                                }
                            } else {
                                // Other channels reload the entry's collections for the new
                                // account in the same way, replacing the shared array. Pinterest
                                // then shows the board row again and shows or hides the title
                                // field by the new account's API type.
                                Constants.planr_edit_product_array=CollectionHelper.updateProductCollection(index,Constants.planr_edit_product_array,Constants.selectedItemObject, (Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel()),(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getAccount_handle_selected()));
                                if(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("pinterest")){
                                    collection_title.setVisibility(View.VISIBLE);
                                    collection_linear.setVisibility(View.VISIBLE);
                                    if(accountspinnerArray.get(pos).getApiType() != null && accountspinnerArray.get(pos).getApiType().contentEquals("v3")){
                                        product_name_text.setVisibility(View.GONE);
                                        product_name.setVisibility(View.GONE);
                                        name_linear.setVisibility(View.GONE);
                                        txt_title_remain.setVisibility(View.GONE);
                                    }else{
                                        product_name_text.setVisibility(View.VISIBLE);
                                        product_name.setVisibility(View.VISIBLE);
                                        name_linear.setVisibility(View.VISIBLE);
                                        txt_title_remain.setVisibility(View.VISIBLE);
                                        // Making the title field visible does not change its text,
                                        // so the watcher does not run; the counter is refreshed
                                        // here by hand against the title limit.
                                        if (channelLimit != null) {
                                            txt_title_remain.setText("Remaining: " + String.valueOf(channelLimit.getTitle()-product_name.getText().toString().length()));
                                            if(channelLimit.getTitle()>product_name.getText().toString().length()){
                                                txt_title_remain.setTextColor(getResources().getColor(R.color.req_black));
                                            }else{
                                                txt_title_remain.setTextColor(getResources().getColor(R.color.error_red));
                                            }
                                        }
                                    }
                                }
                            }
                            // The three pickers reload their lists for the new account; they must
                            // run after the collection row's visibility is set above.
                            updateCollectionLayout();
                            updateCataegoryLayout();
                            updateTagLayout();
                            // When the share-as toggle is shown, the layout is re-applied from the
                            // new account's post-as-image flag, using the twitter or the
                            // page-style helpers.
                            if(shareAsLayout.getVisibility()==View.VISIBLE){
                                if(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contains("twitter")){
                                    if(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProductPostAsImage()){
                                        setTwitterImageLayout(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getImage_caption());
                                    }else{
                                        setTwitterLinkLayout(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_name());
                                    }
                                }else{
                                    if(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProductPostAsImage()){
                                        setFBImageLayout(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getImage_caption());
                                    }else{
                                        setFBLinkLayout();
                                    }
                                }
                            }
                            dismissDialog();
                    }
                }
            }));
            if(accountspinnerArray.size()>6){
                listView.getLayoutParams().height = Utils.dpToPx(getActivity(),250);
            }
            bottomSheet = new BottomSheet.Builder(getActivity())
                    .setView(view)
                    .create();
            bottomSheet.show();
        }else{
            Toast.makeText(getActivity(),"No Account found",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Board mode, used for exactly "pinterest" or for any entry that allows multiple collections,
     * opens the board/section sheet; otherwise a single-choice list like the tag picker opens. The
     * mode test matches updateCollectionLayout, which filled the list being shown.
     */
    private void showCollectionLayout(){
        if (Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("pinterest") || Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getAllowMultipleCollectionPost()) {
            showBoardSectionLayout();
        } else {
            if (collectionspinnerArray != null && collectionspinnerArray.size() > 0) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                View view = inflater.inflate(R.layout.view_channel_collection, null);
                ListView listView = (ListView) view.findViewById(R.id.collection_listView);
                Textview_Proximanova_Heading title = (Textview_Proximanova_Heading) view.findViewById(R.id.title);
                title.setText("Select " + collection_title.getText().toString());
                listView.setAdapter(new ChannelCollectionAdapter(getActivity(), R.layout.view_collection_layout, collectionspinnerArray, collectionIndex, new TabShareInstantPage.OnCheckClickInterface() {
                    @Override
                    public void getCallBack(int pos) {
                        // A choice replaces the saved collections with a one-item list holding the
                        // chosen name.
                        collectionIndex = pos;
                        Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setCollection_selected(new ArrayList<String>());
                        Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().add(collectionspinnerArray.get(pos).toString());
                        collection_text.setText(collectionspinnerArray.get(collectionIndex));
                        if(bottomSheet != null){
                            bottomSheet.dismiss();
                        }
                    }
                }));
                if(collectionspinnerArray.size()>6){
                    listView.getLayoutParams().height = Utils.dpToPx(getActivity(),250);
                }
                bottomSheet = new BottomSheet.Builder(getActivity())
                        .setView(view)
                        .create();
                bottomSheet.show();
            } else {
                Toast.makeText(getActivity(), "No " + collection_title.getText().toString() + " found", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Shows boards with their sections in a RecyclerView, with separate callbacks for board taps
     * and section taps. Each callback keeps the board flags, the section flags and the model's
     * parallel lists in step. In multiple mode the sheet stays open and the adapter is refreshed
     * after each tap; in single mode one choice is saved and the sheet closes.
     */
    private void showBoardSectionLayout(){
        if (boardSectionArray != null && boardSectionArray.size() > 0) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View view = inflater.inflate(R.layout.view_board_section_layout,null);
            final ImageView listViewCancel = (ImageView)view.findViewById(R.id.cancelIcon);
            RecyclerView listView = (RecyclerView) view.findViewById(R.id.collection_recycler);
            listView.setLayoutManager(new LinearLayoutManager(getActivity()));
            listViewCancel.setVisibility(View.VISIBLE);
            Textview_Proximanova_Heading title =(Textview_Proximanova_Heading)view.findViewById(R.id.title);
            title.setText("Select "+ collection_title.getText().toString());
            colctnAdapter = new CollectionBoardAdapter(getActivity(),boardSectionArray,new DashboardDialogActivity.OnImageClickInterface() {
                @Override
                public void getCallBack(int pos) {
                    if(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getAllowMultipleCollectionPost()) {
                        // A tap on a board that is both saved and flagged deselects it. For
                        // pinterest the first pair naming this board is removed from both lists at
                        // the same index. Other channels remove only the board name from the
                        // collection list, since they keep no section per board there.
                        if (Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().contains(boardSectionArray.get(pos).getBoardName()) && boardSectionArray.get(pos).getSelected()){
                            if(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("pinterest")){
                                int sel = Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().indexOf(boardSectionArray.get(pos).getBoardName());
                                Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getCategory_selected().remove(sel);
                                Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().remove(sel);
                            }else{
                                Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().remove(boardSectionArray.get(pos).getBoardName());
                            }
                            boardSectionArray.get(pos).setSelected(false);
                        } else {
                            // Otherwise the board is selected. For pinterest a board chosen on its
                            // own excludes its sections: their flags are cleared and the board is
                            // stored with "None". With boards ["Decor", "Decor"] and sections
                            // ["Lamps", "Rugs"], tapping Decor leaves ["Decor"] and ["None"].
                            if(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_channel().contentEquals("pinterest")){
                                if(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().contains(boardSectionArray.get(pos).getBoardName())){
                                    boolean isExit = false;
                                    int sel =0;
                                    // remove every entry of this board before adding it back without a section
                                    do {

                                        // The scan starts over after each removal, because
                                        // removing shifts later positions; it stops once a pass
                                        // finds no pair left for the board.
                                        isExit = false;
                                        if(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().contains(boardSectionArray.get(pos).getBoardName())){
                                            for(int i=0;i<Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().size();i++){
                                                String text = Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().get(i);
                                                if(text.contentEquals(boardSectionArray.get(pos).getBoardName())){
                                                    isExit = true;
                                                    sel = i;
                                                    break;
                                                }
                                            }
                                        }
                                        if(isExit){
                                            Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().remove(sel);
                                            Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getCategory_selected().remove(sel);
                                        }
                                    }while (isExit);
                                }
                                for(int i=0;i<boardSectionArray.get(pos).getSection_detail().size();i++){
                                    boardSectionArray.get(pos).getSection_detail().get(i).setSelected(false);
                                }
                                Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().add(boardSectionArray.get(pos).getBoardName());
                                Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getCategory_selected().add("None");
                            }else{
                                Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().add(boardSectionArray.get(pos).getBoardName());
                            }
                            boardSectionArray.get(pos).setSelected(true);
                        }
                        // setFeedResponse hands the changed flags to the adapter so the open sheet
                        // redraws them.
                        colctnAdapter.setFeedResponse(boardSectionArray);
                    }else{
                        // Single mode clears every flag and replaces both lists with one pair, the
                        // board and "None". It then labels the row with the board name and closes
                        // the sheet.
                        resetAllBoardCollection();
                        Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setCollection_selected(new ArrayList<String>());
                        Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().add(boardSectionArray.get(pos).getBoardName());
                        Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setCategory_selected(new ArrayList<String>());
                        Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getCategory_selected().add("None");
                        collection_text.setText(boardSectionArray.get(pos).getBoardName());
                        boardSectionArray.get(pos).setSelected(true);
                        if(bottomSheet != null){
                            bottomSheet.dismiss();
                        }
                    }
                }
            }, new StandardPromotionActivity.OnPromotionClickInterface() {
                @Override
                public void getCallBack(int parent, int child) {
                    // In multiple mode a section that is saved and flagged is deselected;
                    // otherwise it is added. indexOf gives a first guess by section name alone,
                    // and the loop then looks for the exact board and section pair, which matters
                    // when two boards have sections with the same name.
                    if(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getAllowMultipleCollectionPost()) {
                        if (Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getCategory_selected().contains(boardSectionArray.get(parent).getSection_detail().get(child).getSectionName()) && boardSectionArray.get(parent).getSection_detail().get(child).getSelected()){
                            // The pair holding this board and section name is removed from both
                            // lists, keeping them aligned.
                            int sel = Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getCategory_selected().indexOf(boardSectionArray.get(parent).getSection_detail().get(child).getSectionName());
                            for(int i=0;i<Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getCategory_selected().size();i++){
                                if(boardSectionArray.get(parent).getSection_detail().get(child).getSectionName().equals(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getCategory_selected().get(i)) && boardSectionArray.get(parent).getBoardName().equals(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().get(i))){
                                    sel = i;
                                    break;
                                }
                            }
                            Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getCategory_selected().remove(sel);
                            Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().remove(sel);
                            boardSectionArray.get(parent).getSection_detail().get(child).setSelected(false);
                        } else {
                            // Adding a section means the board is no longer chosen on its own. The
                            // outer test checks for "None" anywhere in the section list, while the
                            // inner loop needs the board and "None" at the same position; the scan
                            // repeats until none are left. With ["Decor"] and ["None"], tapping
                            // Decor's Lamps section leaves ["Decor"] and ["Lamps"].
                            if(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().contains(boardSectionArray.get(parent).getBoardName())){
                                boolean isExit = false;
                                int sel =0;
                                // remove the board-only entries ("None" section) of this board
                                do {
                                    isExit = false;
                                    if(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().contains(boardSectionArray.get(parent).getBoardName()) && Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getCategory_selected().contains("None")){
                                        for(int i=0;i<Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().size();i++){
                                            String text = Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().get(i);
                                            String sctn = Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getCategory_selected().get(i);
                                            if(text.contentEquals(boardSectionArray.get(parent).getBoardName()) && sctn.contentEquals("None")){
                                                isExit = true;
                                                sel = i;
                                                break;
                                            }
                                        }
                                    }
                                    if(isExit){
                                        Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().remove(sel);
                                        Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getCategory_selected().remove(sel);
                                    }
                                }while (isExit);
                            }
                            // The board's own flag is cleared because it is now selected through
                            // one of its sections.
                            boardSectionArray.get(parent).setSelected(false);
                            Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().add(boardSectionArray.get(parent).getBoardName());
                            Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getCategory_selected().add(boardSectionArray.get(parent).getSection_detail().get(child).getSectionName());
                            boardSectionArray.get(parent).getSection_detail().get(child).setSelected(true);
                        }
                        colctnAdapter.setFeedResponse(boardSectionArray);
                    }else{
                        // Single mode keeps exactly one pair, the board and this section, and
                        // labels the row with the section name alone.
                        resetAllBoardCollection();
                        Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setCollection_selected(new ArrayList<String>());
                        Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getCollection_selected().add(boardSectionArray.get(parent).getBoardName());
                        Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setCategory_selected(new ArrayList<String>());
                        Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getCategory_selected().add(boardSectionArray.get(parent).getSection_detail().get(child).getSectionName());
                        collection_text.setText(boardSectionArray.get(parent).getSection_detail().get(child).getSectionName());
                        boardSectionArray.get(parent).getSection_detail().get(child).setSelected(true);
                        if(bottomSheet != null){
                            bottomSheet.dismiss();
                        }
                    }
                }
            });
            listView.setAdapter(colctnAdapter);
            // More than six boards fix the list height at 300 dp.
            if(boardSectionArray.size()>6){
                listView.getLayoutParams().height = Utils.dpToPx(getActivity(),300);
            }
            // The value is true only in single mode. In multiple mode setCancelable receives
            // false, and the cancel icon, which also rebuilds collection_text from the flags,
            // closes the sheet.
            boolean isDisableCancel = !Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getAllowMultipleCollectionPost();
            bottomSheet = new BottomSheet.Builder(getActivity())
                    .setView(view)
                    .setCancelable(isDisableCancel)
                    .create();
            // Closing through the icon refreshes the label, because multiple-mode taps update only
            // the flags and the model, not collection_text.
            listViewCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateCollectionText();
                    if(bottomSheet != null){
                        bottomSheet.dismiss();
                    }
                }
            });
            bottomSheet.show();
        }else {
            Toast.makeText(getActivity(), "No " + collection_title.getText().toString() + " found", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * While a finger is on the title or description field, the parent is asked not to intercept
     * touches, so the field can scroll its own text; ACTION_UP hands control back. Returning false
     * lets the field handle the event as usual.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (v.getId()) {
                case R.id.editText21:
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction()&MotionEvent.ACTION_MASK){
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                    break;
                case R.id.editText1:
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction()&MotionEvent.ACTION_MASK){
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                    break;
            }
            return false;
        }
    };
    /**
     * Builds the label in list order: each flagged board name, then that board's flagged section
     * names, joined by ", ". More than three selections show a count instead. A flagged board
     * "Decor" and section "Lamps" give "Decor, Lamps"; four selections give "4 selected"; none
     * gives an empty label.
     */
    private void updateCollectionText(){
        int count=0;
        String sections = "";
        for(int i=0;i<boardSectionArray.size();i++) {
            if (boardSectionArray.get(i).getSelected()) {
                count++;
                if(sections.length()>0){
                    sections =sections+", "+ boardSectionArray.get(i).getBoardName();
                }else{
                    sections =boardSectionArray.get(i).getBoardName();
                }
            }
            for(int j=0;j<boardSectionArray.get(i).getSection_detail().size();j++) {
                if (boardSectionArray.get(i).getSection_detail().get(j).getSelected()) {
                    count++;
                    if(sections.length()>0){
                        sections =sections+", "+ boardSectionArray.get(i).getSection_detail().get(j).getSectionName();
                    }else{
                        sections =boardSectionArray.get(i).getSection_detail().get(j).getSectionName();
                    }
                }
            }
        }
        if(count>3){
            collection_text.setText(count+" selected");
        }else{
            collection_text.setText(sections);
        }
    }
    /**
     * Clears every board and section flag; single-mode choices call it first, so only the new
     * choice stays flagged.
     */
    private void resetAllBoardCollection(){
        for(int i=0;i<boardSectionArray.size();i++) {
            boardSectionArray.get(i).setSelected(false);
            for(int j=0;j<boardSectionArray.get(i).getSection_detail().size();j++) {
                boardSectionArray.get(i).getSection_detail().get(j).setSelected(false);
            }
        }
    }
    /**
     * Closes the sheet and, when the position falls inside the entry's rolling intervals, stores
     * that interval in seconds and shows it in whole hours; 10800 shows "3 hrs". A position
     * outside the list changes nothing.
     */
    private void setTwitterMoreTime(int pos){
        if (bottomSheet != null) {
            bottomSheet.dismiss();
        }
        if(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getRollingEvery().size()>pos) {
            Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setProduct_moretime(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getRollingEvery().get(pos));
            int rollingHours = (Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_moretime()) / (60 * 60);
            more_time_text.setText(rollingHours + " hrs");
        }
    }
    /**
     * Same flow for the repeat count: stores the value at the chosen position of the rolling
     * counts and shows it as plain text.
     */
    private void setTwitterRepeat(int pos){
        if (bottomSheet != null) {
            bottomSheet.dismiss();
        }
        if(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getRollingTimes().size()>pos) {
            Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).setProduct_repeat(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getRollingTimes().get(pos));
            repeat_text.setText("" + Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_repeat());
        }
    }

    /**
     * Builds display strings from the entry's rolling counts, marks the one equal to the saved
     * repeat count (the last equal one if several), and opens them in a sheet. An empty list shows
     * "Nothing found".
     */
    private void showTwitterRepeatLayout(){
        try {
            int selected = 0;
            repeatspinnerArray = new ArrayList<>();
            for (int i = 0; i < Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getRollingTimes().size(); i++) {
                repeatspinnerArray.add("" + String.valueOf(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getRollingTimes().get(i)));
                if (Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getRollingTimes().get(i) == (Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_repeat())) {
                    selected = i;
                }
            }
            if (repeatspinnerArray != null && repeatspinnerArray.size() > 0) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                View view = inflater.inflate(R.layout.view_channel_collection, null);
                ListView listView = (ListView) view.findViewById(R.id.collection_listView);
                ImageView listViewCancel = (ImageView) view.findViewById(R.id.cancelIcon);
                Textview_Proximanova_Heading title = (Textview_Proximanova_Heading) view.findViewById(R.id.title);
                title.setText("Repeat");
                listViewCancel.setVisibility(View.VISIBLE);
                listView.setAdapter(new ChannelCollectionAdapter(getActivity(), R.layout.view_collection_layout, repeatspinnerArray, selected, new TabShareInstantPage.OnCheckClickInterface() {
                    @Override
                    public void getCallBack(int pos) {
                        setTwitterRepeat(pos);
                    }
                }));
                // Lists longer than seven items fix the height at 270 dp. The sheet gets
                // setCancelable(false), and the cancel icon is wired to dismiss it.
                if (repeatspinnerArray.size() > 7) {
                    listView.getLayoutParams().height = Utils.dpToPx(getActivity(), 270);
                }
                bottomSheet = new BottomSheet.Builder(getActivity())
                        .setView(view)
                        .setCancelable(false)
                        .create();
                listViewCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bottomSheet != null) {
                            bottomSheet.dismiss();
                        }
                    }
                });
                bottomSheet.show();
            } else {
                Toast.makeText(getActivity(), "Nothing found", Toast.LENGTH_SHORT).show();
            }
        }catch (IndexOutOfBoundsException e){
            sendToHome();
        }
    }
    /**
     * Lists the rolling intervals in whole hours and marks the one equal to the saved interval;
     * Objects.equals compares boxed values by value. Picking an entry passes the list position to
     * setTwitterMoreTime, and that position lines up with the interval list.
     */
    private void showTwitterMoreTimeLayout(){
        try {
            int selected = 0;
            moretimespinnerArray = new ArrayList<>();
            for (int i = 0; i < Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getRollingEvery().size(); i++) {
                int rollingHours = Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getRollingEvery().get(i) / (60 * 60);
                moretimespinnerArray.add("" + rollingHours + " hrs");
                if (Objects.equals(Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getRollingEvery().get(i), Constants.planr_edit_product_array.get(index).getProduct_detail().get(0).getProduct_moretime())) {
                    selected = i;
                }
            }

            if (moretimespinnerArray != null && moretimespinnerArray.size() > 0) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                View view = inflater.inflate(R.layout.view_channel_collection, null);
                ListView listView = (ListView) view.findViewById(R.id.collection_listView);
                ImageView listViewCancel = (ImageView) view.findViewById(R.id.cancelIcon);
                Textview_Proximanova_Heading title = (Textview_Proximanova_Heading) view.findViewById(R.id.title);
                title.setText("More Times every");
                listViewCancel.setVisibility(View.VISIBLE);
                listView.setAdapter(new ChannelCollectionAdapter(getActivity(), R.layout.view_collection_layout, moretimespinnerArray, selected, new TabShareInstantPage.OnCheckClickInterface() {
                    @Override
                    public void getCallBack(int pos) {
                        setTwitterMoreTime(pos);
                    }
                }));
                if (moretimespinnerArray.size() > 7) {
                    listView.getLayoutParams().height = Utils.dpToPx(getActivity(), 270);
                }
                bottomSheet = new BottomSheet.Builder(getActivity())
                        .setView(view)
                        .setCancelable(false)
                        .create();
                listViewCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bottomSheet != null) {
                            bottomSheet.dismiss();
                        }
                    }
                });
                bottomSheet.show();
            } else {
                Toast.makeText(getActivity(), "Nothing found", Toast.LENGTH_SHORT).show();
            }
        }catch (IndexOutOfBoundsException e){
            sendToHome();
        }
    }
    /**
     * Restarts at SplashActivity in a fresh task, clearing the current one, then finishes the host
     * activity. It is called wherever the shared entry cannot be read.
     */
    private void sendToHome(){
        Intent intent = new Intent(getActivity(), SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }
    /**
     * Shows dialog_instagram as a cancelable dialog without a title. Its copy text, "don't show"
     * checkbox and progress area are hidden, so only the rest of that layout appears.
     */
    private void showInstaInfoDialog(){
        // custom dialog
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_instagram);
        dialog.setCancelable(true);
        TextView copy_txt = (TextView)dialog.findViewById(R.id.copyText);
        copy_txt.setVisibility(View.GONE);
        CheckBox dont_show = (CheckBox)dialog.findViewById(R.id.select_image3);
        dont_show.setVisibility(View.GONE);
        RelativeLayout progress = (RelativeLayout)dialog.findViewById(R.id.progress);
        progress.setVisibility(View.GONE);
        dialog.show();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()){
            case R.id.editText31:

                break;
            case R.id.imageCaptionEditText:

                break;
        }
    }
    /**
     * Dismisses any progress dialog still showing before creating a new one, so at most one is
     * tracked; the new dialog cannot be cancelled by the user.
     */
    private void showDialog(String title) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(getActivity());
        progressDialog.setMessage(title);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
    /**
     * Closes the tracked dialog if it is showing; any exception while dismissing is printed and
     * swallowed.
     */
    private void dismissDialog(){
        try{
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
