/*
 * Edits one entry of the shared scheduled-shout list in Constants, chosen by the index argument,
 * and every read and write goes through the first product detail of that entry. onCreateView binds
 * the views, hides every optional section, then shows and fills the ones the entry's channel uses
 * (instagram, facebook_page, twitter, pinterest, youtube, tiktok, tumblr). Text watchers then copy
 * each edit straight back into the model. Bottom sheets for account, board or collection,
 * category, tag, privacy level, repeat count and repeat interval also write their choice into the
 * same model, and an account switch re-runs the update methods so the dependent pickers follow the
 * new account. The schedule checkbox and schedule text pass the same index to
 * ScheduleShoutEditActivity, and onResume re-reads the schedule fields each time the fragment
 * returns. An IndexOutOfBoundsException during setup, link toggling, resume or the rolling pickers
 * restarts the app at SplashActivity.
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
import com.evnelio.activity.ScheduleShoutEditActivity;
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

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own checked-change, click and focus listener: setListeners registers this instance
 * on the views, and onCheckedChanged and onClick dispatch on the view id.
 */
public class ShoutEditParentFragment extends Fragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, View.OnFocusChangeListener{
    EditText urlEditText;
    private RadioButton imageRadioButton,linkRadioButton;
    MultiAutoCompleteTextView promotional_line ,imageCaption;
    MultiAutoCompleteTextView product_name,product_hashtag;
    Textview_Proximanova_Heading channelHeading;
    Textview_Proximanova_Content instaapp_install;
    CheckBox schedule_checkbox,checkBoxComment,checkBoxDuet,checkBoxStitch,checkboxContentDisclose,checkboxSelfBrand,checkboxOtherBrand,share_reel_checkbox;
    Textview_Proximanova_Content url_text,product_promotion_text,scheduleText, rollingText,txt_promotion_remain,txt_title_remain;
    Textview_Proximanova_Content product_hashtag_text,product_name_text;
    Textview_Proximanova_Content collection_title;
    Textview_Proximanova_Content category_title,tag_title,privacy_spinner_title;
    Textview_Proximanova_Content privacy_spinner_text;
    LinearLayout shareAsLayout,shareAsReelLayout,tiktokOptionsLayout,contentDisclosureLayout,contentDisclosureOptions,
            privacy_spinner_layout,imageCaptionLayout,promotional_linear, urlLinear;
    /**
     * Per-channel length limits parsed in onCreateView from a stored JSON string. It stays null
     * when nothing is stored, and then the Remaining counters are never written.
     */
    Limit channelLimit;
    ImageView channel_info;
    /**
     * Position of the edited entry in the shared list. Every model access here goes through it,
     * and it is passed as the "index" extra to ScheduleShoutEditActivity.
     */
    int index;
    private Typeface typefaceEup;
    protected CustomProgressDialog progressDialog;
    private MyPreference myPreference;
    /**
     * Display strings for the single-choice bottom sheets. Category, tag and collection lists come
     * from CollectionArrayUtil for the current channel and account. The privacy list is rebuilt by
     * updatePrivacySpinnerLayout, and the repeat and interval lists are rebuilt each time their
     * sheet opens.
     */
    List<String> categoryspinnerArray, tagspinnerArray,privacySpinnerArray, repeatspinnerArray,moretimespinnerArray, collectionspinnerArray;
    /**
     * Copies of the entry's account handles, so position i here matches position i of the model's
     * handle list; accountIndex refers to that shared position.
     */
    List<PostAccountHandle> accountspinnerArray;
    /**
     * Boards with their sections, used for pinterest or multi-collection posts. The selected flags
     * on boards and sections mirror the model's collection and category lists, and they drive both
     * the sheet and the summary label.
     */
    List<BoardSectionModel>  boardSectionArray;
    LinearLayout account_layout,repeat_linear,more_time_linear,collection_linear,tag_layout,category_linear;
    Textview_Proximanova_Content account_text,repeat_text,more_time_text,collection_text,category_text,tag_text;
    /**
     * Currently chosen positions, handed to the list adapters so a sheet opens with that row
     * marked. collectionIndex, categoryIndex, tagIndex and privacyIndex become -1 when the stored
     * choice is not in the list.
     */
    private int accountIndex = 0,collectionIndex = 0,categoryIndex = 0,tagIndex = 0,privacyIndex = 0;
    String code;
    /**
     * The one bottom sheet currently shown. Each show method replaces it and the selection
     * callbacks dismiss whatever it holds, so only the latest sheet can be closed through it.
     */
    BottomSheet bottomSheet;
    /**
     * Kept as a field so the board and section callbacks can push updated flags back with
     * setFeedResponse while the sheet stays open.
     */
    CollectionBoardAdapter colctnAdapter;
    /**
     * The length filter currently applied to the hashtag field, or null. removeFilter clears
     * filters only while this is set, so repeated calls under the limit leave the view's filters
     * alone.
     */
    private InputFilter filter;

    /**
     * The framework recreates fragments through this no-argument constructor, so every input
     * arrives in the arguments bundle read in onCreateView.
     */
    public ShoutEditParentFragment() { }

    /**
     * Builds the form in a fixed order: bind views, style them and register listeners, hide every
     * optional part, apply the channel-specific layout, attach the watchers, fill stored values,
     * then prepare the pickers. Listeners are registered before the radio buttons and checkboxes
     * are set from the model, so those programmatic changes also run onCheckedChanged whenever
     * they change a button's state.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_shout_edit_parent, container, false);
        Bundle args = getArguments();
        // getInt returns 0 when "section_number" is missing, so such a bundle edits the first
        // entry. getArguments itself must not return null here.
        index = args.getInt("section_number");
        code = args.getString("sectionm_code");
        myPreference = new MyPreference(getActivity());
        // Binding must come first: every later step, including setTypeface and setListeners,
        // dereferences these fields.
        setInitializeVariable(rootView);
        Utils.editHashTag(promotional_line);
        Utils.editHashTag(imageCaption);
        Utils.editHashToken(imageCaption);
        Utils.editHashToken(promotional_line);
        Utils.editHashTag(product_hashtag);
        Utils.editHashTag(product_name);
        Utils.editHashToken(product_hashtag);
        Utils.editHashToken(product_name);
        // setTypeface relies on the typeface loaded during binding. setListeners must run before
        // any setChecked below so those state changes reach onCheckedChanged.
        setTypeface();
        setListeners();
        // One suggestions adapter backs the promotional, caption and title fields, and later the
        // hashtag field for youtube and tumblr. A threshold of 1 starts suggesting after the first
        // typed character.
        String[] arraySuggesstionXml =  Utils.loadArray("suggestions_array", getActivity());
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_list_item_1, arraySuggesstionXml);
        promotional_line.setAdapter(adapter);
        promotional_line.setThreshold(1);
        imageCaption.setAdapter(adapter);
        imageCaption.setThreshold(1);
        product_name.setAdapter(adapter);
        product_name.setThreshold(1);
        // Default label for the image option; the tumblr branch below relabels it "Photo".
        imageRadioButton.setText("Image");
        // Every model access below indexes the shared list and its first detail. An empty list, an
        // index past its end or an empty detail list throws IndexOutOfBoundsException, which the
        // catch at the end turns into a restart through sendToHome while the view is still
        // returned.
        try{
            // Starts from a form with all optional sections hidden, so each channel branch below
            // only shows what it uses. The branches are separate if statements rather than an else
            // chain, so a channel string matching more than one test gets each matching setup in
            // turn.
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
            // The span colors only the first 16 characters, exactly the words "Promotional Text",
            // and leaves the part in parentheses in the view's own color.
            SpannableString button_text = new SpannableString("Promotional Text ( include #hashtags for better tagging)");
            button_text.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 16, 0);
            product_promotion_text.setText(button_text, TextView.BufferType.SPANNABLE);

            // Limits are stored under the channel name plus "_sharing_limit"; a channel
            // "pinterest" reads "pinterest_sharing_limit". A null or empty value leaves
            // channelLimit null.
            String limitObject = Utils.getStoredString(getActivity(),Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel()+"_sharing_limit");
            if(limitObject != null && limitObject.length() > 0){
                Gson gson = new Gson();
                channelLimit = gson.fromJson(limitObject, Limit.class);
            }

            // Matched with contains, so any channel name holding "instagram" takes this branch.
            // The URL, hashtag and title inputs are hidden for it.
            if(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contains("instagram")) {
                url_text.setVisibility(View.GONE);
                urlLinear.setVisibility(View.GONE);
                product_hashtag_text.setVisibility(View.GONE);
                product_hashtag.setVisibility(View.GONE);
                product_name_text.setVisibility(View.GONE);
                product_name.setVisibility(View.GONE);
                // Only accounts using the Graph API get the account picker and, for video shouts,
                // the reel option preloaded from the model. Other instagram accounts get the info
                // icon instead.
                if(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getApi_type().contentEquals("Instagram Graph API")) {
                    collection_title.setText("Your Instagram Account");
                    channel_info.setVisibility(View.GONE);
                    if(ShoutOutActivity.videoShout){
                        shareAsReelLayout.setVisibility(View.VISIBLE);
                        share_reel_checkbox.setChecked(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getPostVideoAsReel());
                    }
                }else{
                    collection_title.setVisibility(View.GONE);
                    collection_linear.setVisibility(View.GONE);
                    channel_info.setVisibility(View.VISIBLE);
                }
                // A connected account forces the entry to be posted and enables the caption and
                // scheduling controls. Because this runs before the toPost check further down,
                // that check then leaves the form enabled.
                if (myPreference.getisInstagramConnected()) {
                    Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).setProduct_toPost(true);
                    product_promotion_text.setVisibility(View.VISIBLE);
                    promotional_line.setVisibility(View.VISIBLE);
                    txt_promotion_remain.setVisibility(View.VISIBLE);
                    schedule_checkbox.setEnabled(true);
                    scheduleText.setEnabled(true);
                    if(channel_info.getVisibility() == View.VISIBLE)
                        channel_info.setEnabled(true);
                }
            }

            if(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contentEquals("facebook_page")) {
                collection_title.setText("Your Page");
                product_hashtag_text.setVisibility(View.GONE);
                product_hashtag.setVisibility(View.GONE);
                product_name_text.setVisibility(View.GONE);
                product_name.setVisibility(View.GONE);
                SpannableString button_text1 = new SpannableString("Promotional Text ( include #hashtags for better tagging)");
                button_text1.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 16, 0);
                product_promotion_text.setText(button_text1, TextView.BufferType.SPANNABLE);
                // The stored post-as-image flag picks the initial radio button. Checking
                // linkRadioButton runs the link branch of onCheckedChanged when it changes state,
                // which also writes productPostAsImage false back into the model.
                if(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProductPostAsImage()){
                    url_text.setVisibility(View.GONE);
                    urlLinear.setVisibility(View.GONE);
                    imageRadioButton.setChecked(true);
                }else{
                    promotional_linear.setVisibility(View.VISIBLE);
                    url_text.setVisibility(View.VISIBLE);
                    urlLinear.setVisibility(View.VISIBLE);
                    urlEditText.setVisibility(View.VISIBLE);
                    linkRadioButton.setChecked(true);
                    // A stored shop URL is shown in full over up to two lines. Otherwise the
                    // preference URL, when usable, only becomes a hint and nothing is written to
                    // the model.
                    if(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url().length() > 0){
                        urlEditText.setText(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url());
                        urlEditText.setMaxLines(2);
                    }else{
                        // A preference URL is used only when it is non-null, non-empty and not the
                        // text "null"; otherwise the field keeps its layout hint.
                        String url = myPreference.getshopURL();
                        if (url != null && url.length() > 0 && !url.contentEquals("null")){
                            // show the shop URL without its query part as a hint
                            String[] separated = url.split("\\?");
                            urlEditText.setHint(separated[0]);
                            urlEditText.setMaxLines(1);
                        }
                    }
                }
                // Constants.shareAs selects the layout: "both" shows the toggle and follows the
                // stored flag, "link" forces the link layout, and any other value, including
                // empty, forces the image layout.
                if (Constants.shareAs.contentEquals("both")) {
                    shareAsLayout.setVisibility(View.VISIBLE);
                    if(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProductPostAsImage()){
                        setFBImageLayout(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getImage_caption());
                    }else{
                        setFBLinkLayout(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url());
                    }
                } else if (Constants.shareAs.contentEquals("link")) {
                    setFBLinkLayout(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url());
                } else {
                    setFBImageLayout(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getImage_caption());
                }
                // A shop status of 2 hides the URL input and its label whatever layout was applied
                // above; urlLinear itself keeps its visibility.
                if(myPreference.getshopStatus() == 2){
                    urlEditText.setVisibility(View.GONE);
                    url_text.setVisibility(View.GONE);
                }

            }

            // Twitter splits text by mode: the link layout edits promotional_line and the image
            // layout edits imageCaption, so each mode keeps its own text in the model.
            if(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contains("twitter")) {
                SpannableString button_text1 = new SpannableString("Promotional Tweet ( include #hashtags for better tagging)");
                // Here the span is 17 characters long, covering "Promotional Tweet".
                button_text1.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 17, 0);
                product_promotion_text.setText(button_text1, TextView.BufferType.SPANNABLE);
                collection_title.setVisibility(View.GONE);
                collection_linear.setVisibility(View.GONE);
                url_text.setVisibility(View.GONE);
                urlLinear.setVisibility(View.GONE);
                product_hashtag_text.setVisibility(View.GONE);
                product_hashtag.setVisibility(View.GONE);
                product_name_text.setVisibility(View.GONE);
                product_name.setVisibility(View.GONE);
                // The share mode comes from the stored "twitter_share_as_shoutout" value with the
                // same rule as shareAs: "both" shows the toggle, "link" forces the link layout,
                // anything else forces the image layout.
                String twitterRadioButton = Utils.getStoredString(getActivity(), "twitter_share_as_shoutout");
                if (twitterRadioButton.contentEquals("both")) {
                    shareAsLayout.setVisibility(View.VISIBLE);
                    if(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProductPostAsImage()){
                        setTwitterImageLayout(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getImage_caption());
                    }else{
                        setTwitterLinkLayout(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_promotionalLine());
                    }
                } else if (twitterRadioButton.contentEquals("link")) {
                    setTwitterLinkLayout(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_promotionalLine());
                } else {
                    setTwitterImageLayout(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getImage_caption());
                }
            }

            // Pinterest shows the URL and the title field with its counter and hides hashtags. The
            // spans color "Caption" (7 characters) and "Title" (5 characters).
            if(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest")) {
                SpannableString button_text1 = new SpannableString("Caption (say something to promote your product, #hashtags for better tagging)");
                SpannableString button_text2 = new SpannableString("Title (edit if you want to add more meaningful info)");
                button_text1.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 7, 0);
                button_text2.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 5, 0);
                product_promotion_text.setText(button_text1, TextView.BufferType.SPANNABLE);
                product_name_text.setText(button_text2, TextView.BufferType.SPANNABLE);
                collection_title.setText("Board / Section");
                url_text.setVisibility(View.VISIBLE);
                urlLinear.setVisibility(View.VISIBLE);
                urlEditText.setVisibility(View.VISIBLE);
                product_hashtag_text.setVisibility(View.GONE);
                product_hashtag.setVisibility(View.GONE);
                txt_title_remain.setVisibility(View.VISIBLE);
                txt_promotion_remain.setVisibility(View.VISIBLE);

                // A stored URL may span three lines here; with none, the preference URL becomes a
                // one-line hint.
                if(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url().length() > 0){
                    urlEditText.setText(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url());
                    urlEditText.setMaxLines(3);
                }else{
                    String url = myPreference.getshopURL();
                    if (url != null && url.length() > 0 && !url.contentEquals("null")){
                        String[] separated = url.split("\\?");
                        urlEditText.setHint(separated[0]);
                        urlEditText.setMaxLines(1);
                    }
                }
                // Accounts on the "v3" API have no title, so the title input and its counter are
                // hidden again.
                if(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getApi_type().contentEquals("v3")) {
                    product_name_text.setVisibility(View.GONE);
                    product_name.setVisibility(View.GONE);
                    txt_title_remain.setVisibility(View.GONE);
                }
            }
            // YouTube adds the category and tag pickers and the title counter; its hashtag field
            // is filled from the model and given the shared suggestions. "Description" is 11
            // characters, so the whole label is colored.
            if(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contentEquals("youtube")) {
                SpannableString button_text1 = new SpannableString("Description");
                button_text1.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 11, 0);
                product_promotion_text.setText(button_text1, TextView.BufferType.SPANNABLE);
                collection_title.setText("Channel");
                category_title.setVisibility(View.VISIBLE);
                tag_title.setVisibility(View.VISIBLE);
                category_linear.setVisibility(View.VISIBLE);
                tag_layout.setVisibility(View.VISIBLE);
                txt_title_remain.setVisibility(View.VISIBLE);
                txt_promotion_remain.setVisibility(View.VISIBLE);
                url_text.setVisibility(View.GONE);
                urlLinear.setVisibility(View.GONE);
                product_hashtag.setText(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProdct_hashtag());
                product_hashtag.setAdapter(adapter);
                product_hashtag.setThreshold(1);
            }
            // TikTok hides every link, title, hashtag and collection input and shows only the
            // caption with its counter, the interaction options, content disclosure and the
            // privacy picker.
            if(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contains("tiktok")) {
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
                contentDisclosureLayout.setVisibility(View.VISIBLE);
                tiktokOptionsLayout.setVisibility(View.VISIBLE);
                privacy_spinner_title.setVisibility(View.VISIBLE);
                privacy_spinner_layout.setVisibility(View.VISIBLE);
            }
            // Tumblr shows URL, title and hashtags together and labels the image option "Photo".
            if(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contentEquals("tumblr")) {
                collection_title.setText("Blog");
                url_text.setVisibility(View.VISIBLE);
                urlLinear.setVisibility(View.VISIBLE);
                urlEditText.setVisibility(View.VISIBLE);
                product_hashtag_text.setVisibility(View.VISIBLE);
                product_name_text.setVisibility(View.VISIBLE);
                product_name.setVisibility(View.VISIBLE);
                product_hashtag.setText(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProdct_hashtag());
                product_hashtag.setAdapter(adapter);
                product_hashtag.setThreshold(1);
                imageRadioButton.setText("Photo");
                if(ShoutOutActivity.videoShout){
                    // A video shout always uses the image layout and the share toggle stays
                    // hidden, so it cannot switch to the link layout.
                    shareAsLayout.setVisibility(View.GONE);
                    setFBImageLayout(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getImage_caption());
                }else{
                    // Tumblr's share mode comes from its own stored key; the same three-way rule
                    // as for facebook_page then applies.
                    String twitterRadioButton = Utils.getStoredString(getActivity(), "tumblr_share_as_shoutout");
                    // reviews are always shared as image
                    if(Constants.titbit_type != null && Constants.titbit_type.length() > 0 ) {
                        if (Constants.titbit_type.contentEquals("Review"))
                            twitterRadioButton = "image";
                    }
                    if (twitterRadioButton.contentEquals("both")) {
                        shareAsLayout.setVisibility(View.VISIBLE);
                        if (Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProductPostAsImage()) {
                            setFBImageLayout(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getImage_caption());
                        } else {
                            setFBLinkLayout(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url());
                        }
                    } else if (twitterRadioButton.contentEquals("link")) {
                        setFBLinkLayout(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url());
                    } else {
                        setFBImageLayout(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getImage_caption());
                    }
                    // The URL field is filled or hinted after the layout helper has run, so it
                    // holds the stored URL even in the image layout, where tumblr keeps the URL
                    // visible.
                    if(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url().length() > 0){
                        urlEditText.setText(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url());
                    }else{
                        String url = myPreference.getshopURL();
                        if (url != null && url.length() > 0 && !url.contentEquals("null")){
                            String[] separated = url.split("\\?");
                            urlEditText.setHint(separated[0]);
                        }
                    }
                }
            }
            // Rolling controls show only when the entry allows rolling and is not already a
            // rolling share; otherwise the repeat, interval and rolling text are hidden.
            if(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getShowRolling()) {
                    if(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getARolling_share()){
                        repeat_linear.setVisibility(View.GONE);
                        more_time_linear.setVisibility(View.GONE);
                        rollingText.setVisibility(View.GONE);
                    }else{
                        // Repeat count and interval labels are filled from the model only in this
                        // branch; their pickers read the model again when opened.
                        repeat_linear.setVisibility(View.VISIBLE);
                        more_time_linear.setVisibility(View.VISIBLE);
                        repeat_text.setText(""+Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_repeat());
                        // The interval is stored in seconds and shown in whole hours by integer
                        // division: 7200 shows "2 hrs", 5400 shows "1 hrs".
                        int moreTimeHours = Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_moretime() / 3600;
                        more_time_text.setText(moreTimeHours + " hrs");
                    }
            }else{
                repeat_linear.setVisibility(View.GONE);
                more_time_linear.setVisibility(View.GONE);
                rollingText.setVisibility(View.GONE);
            }

            // The underline flag is OR-ed into the existing paint flags, so other flags already
            // set on the heading are kept.
            channelHeading.setText(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getChannel_name());
            channelHeading.setPaintFlags(channelHeading.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            // Every keystroke copies the whole text into the model's promotional line, so this
            // field needs no separate save step.
            promotional_line.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).setProduct_promotionalLine(charSequence.toString());
                    // The counter updates only while it is visible and a limit was loaded.
                    if(txt_promotion_remain.getVisibility() == View.VISIBLE && channelLimit != null){
                        // Remaining is the limit minus the typed length and may go negative: with
                        // a limit of 280 and 300 characters it reads "Remaining: -20" in red.
                        // Equal length is also red, since black needs the limit to be strictly
                        // greater.
                        txt_promotion_remain.setText("Remaining: "+String.valueOf(channelLimit.getPromotionalText() - charSequence.length()));
                        txt_promotion_remain.setTextColor(channelLimit.getPromotionalText() > charSequence.length() ?getResources().getColor(R.color.req_black) : getResources().getColor(R.color.error_red));
                    }
                }
                @Override
                public void afterTextChanged(Editable editable) {}
            });

            // Same pattern for the image caption, which is stored apart from the promotional line,
            // so switching layouts keeps both texts.
            imageCaption.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).setImage_caption(charSequence.toString());
                    if(txt_promotion_remain.getVisibility() == View.VISIBLE && channelLimit != null){
                        // Channels other than twitter count the raw text, so a link there counts
                        // at its full length.
                        String extractedTweet = "" + charSequence;
                        // links in tweets are counted with a fixed placeholder length
                        if(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contains("twitter"))
                            extractedTweet = Utils.extractAndReplaceUrlsFromString(extractedTweet,"https://promo.example/a");
                        txt_promotion_remain.setText("Remaining: "+String.valueOf(channelLimit.getPromotionalText() - extractedTweet.length()));
                        txt_promotion_remain.setTextColor(channelLimit.getPromotionalText() > extractedTweet.length() ?getResources().getColor(R.color.req_black) : getResources().getColor(R.color.error_red));
                    }
                }
                @Override
                public void afterTextChanged(Editable editable) {}
            });

            // The title watcher writes product_name into the model and counts against the title
            // limit instead of the promotional limit.
            product_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).setProduct_name(charSequence.toString());
                    if(txt_title_remain.getVisibility() == View.VISIBLE && channelLimit != null){
                        txt_title_remain.setText("Remaining: "+String.valueOf(channelLimit.getTitle() - charSequence.length()));
                        txt_title_remain.setTextColor(channelLimit.getTitle() > charSequence.length() ?getResources().getColor(R.color.req_black) : getResources().getColor(R.color.error_red));
                    }
                }
                @Override
                public void afterTextChanged(Editable editable) {}
            });

            // These fills run after the watchers are attached, so setText fires them: the same
            // values are written back and the Remaining counters show as soon as the form opens.
            if (Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_name() != null &&Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_name().length() > 0) {
                product_name.setText(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_name());
            }
            // The promotional line and caption are filled only while their fields are visible; a
            // hidden one keeps its model value untouched.
            if (promotional_line.getVisibility()==View.VISIBLE) {
                promotional_line.setText(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_promotionalLine());
            }
            if (imageCaptionLayout.getVisibility()==View.VISIBLE) {
                imageCaption.setText(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getImage_caption());
            }
            // Rebuilds the account list from the entry's handles. If no handle's profile channel
            // id equals the selected one, accountIndex stays 0 and account_text is not set.
            accountspinnerArray = new ArrayList<>();
            accountIndex = 0;
            for (int i = 0; i < Constants.edit_schedule_shout_edit_product_array.get(index).getAccount_handles().size(); i++) {
                PostAccountHandle shoutOutModel = new PostAccountHandle();
                // Only five properties are copied, and they are exactly the ones the account
                // callbacks read back: handle, API type, profile channel id, post-as-image and
                // post-as-reel.
                shoutOutModel.setAccountHandle(Constants.edit_schedule_shout_edit_product_array.get(index).getAccount_handles().get(i).getAccountHandle());
                shoutOutModel.setApiType(Constants.edit_schedule_shout_edit_product_array.get(index).getAccount_handles().get(i).getApiType());
                shoutOutModel.setProfileChannelId(Constants.edit_schedule_shout_edit_product_array.get(index).getAccount_handles().get(i).getProfileChannelId());
                shoutOutModel.setPostAsImage(Constants.edit_schedule_shout_edit_product_array.get(index).getAccount_handles().get(i).getPostAsImage());
                shoutOutModel.setPostVideoAsReel(Constants.edit_schedule_shout_edit_product_array.get(index).getAccount_handles().get(i).getPostVideoAsReel());
                accountspinnerArray.add(shoutOutModel);
                // The match is on profile channel id, since the model stores that id, not the
                // handle name, as the selected account.
                if(Constants.edit_schedule_shout_edit_product_array.get(index).getAccount_handles().get(i).getProfileChannelId().contentEquals(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getAccount_handle_selected())) {
                    accountIndex = i;
                    account_text.setText(accountspinnerArray.get(i).getAccountHandle());
                }
            }
            // These run after every visibility decision above, because each one acts only when its
            // own layout is visible.
            updateCollectionLayout();
            updateCategoryLayout();
            updateTagLayout();
            updatePrivacySpinnerLayout();
            // An entry not marked for posting is shown read-only, with every input, picker and
            // checkbox disabled and the info icon disabled when shown.
            if(!Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_toPost()){
                promotional_line.setEnabled(false);
                urlEditText.setEnabled(false);
                product_name.setEnabled(false);
                product_hashtag.setEnabled(false);
                schedule_checkbox.setEnabled(false);
                share_reel_checkbox.setEnabled(false);
                account_layout.setEnabled(false);
                imageCaption.setEnabled(false);
                shareAsLayout.setEnabled(false);
                shareAsReelLayout.setEnabled(false);
                checkBoxComment.setEnabled(false);
                checkBoxDuet.setEnabled(false);
                checkBoxStitch.setEnabled(false);
                collection_linear.setEnabled(false);
                category_linear.setEnabled(false);
                tag_layout.setEnabled(false);
                privacy_spinner_layout.setEnabled(false);
                repeat_linear.setEnabled(false);
                more_time_linear.setEnabled(false);
                scheduleText.setEnabled(false);
                if(channel_info.getVisibility() == View.VISIBLE)
                    channel_info.setEnabled(false);
            }
            // Entries whose type is 2, 3 or 4 never show rolling controls, overriding the
            // showRolling decision above.
            if(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getType()>1
                    && Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getType()<5){
                repeat_linear.setVisibility(View.GONE);
                more_time_linear.setVisibility(View.GONE);
                rollingText.setVisibility(View.GONE);
            }
            // Attached after the channel branches filled urlEditText, so those initial setText
            // calls did not write the URL back. From here on each edit replaces the model's shop
            // URL.
            urlEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // No check is applied; clearing the field stores an empty URL.
                    Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).setShop_url(charSequence.toString());
                }
                @Override
                public void afterTextChanged(Editable editable) {}
            });
            // The hashtag watcher writes the text into the model on each change and, for tumblr,
            // gates further typing by word count.
            product_hashtag.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // limit the number of tumblr hashtags by blocking further input
                    if(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contains("tumblr")) {
                        // Counts words in the text before the change. With a limit of 3, "#a #b #c
                        // #d" has 4 words and 4 >= 3 + 1, so a length filter one below the current
                        // 11 characters is set; it leaves no room for insertions while deletions
                        // still pass. Fewer words remove the filter again.
                        if (countWords(charSequence.toString()) >= channelLimit.getHashtags() + 1) {
                            setCharLimit(product_hashtag, product_hashtag.getText().length() - 1);
                        } else {
                            removeFilter(product_hashtag);
                        }
                    }
                }
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).setProdct_hashtag(charSequence.toString());
                }
                @Override
                public void afterTextChanged(Editable editable) {}
            });
        }catch (IndexOutOfBoundsException e){
            // Setup stops at the first out-of-range access; the stack trace is printed and the app
            // restarts from SplashActivity.
            e.printStackTrace();
            sendToHome();
        }
        return rootView;
    }

    /**
     * Fills the collection picker for the current account, only while its layout is visible.
     * Pinterest and multi-collection entries use board and section flags set from the model's
     * parallel collection and category lists. Other channels use a plain name list with one chosen
     * index.
     */
    private void updateCollectionLayout(){
        if(collection_linear.getVisibility() == View.VISIBLE) {
            if(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest") ||
                    Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getAllowMultipleCollectionPost()){
                // The fresh list is passed in and the returned list is kept, so boardSectionArray
                // is whatever CollectionArrayUtil returns for this channel and account.
                boardSectionArray = new ArrayList<>();
                String account_handle_selected = Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getAccount_handle_selected();
                boardSectionArray = CollectionArrayUtil.getBoardSectionArray(boardSectionArray,Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel(), account_handle_selected);
                collectionIndex = 0;
                if(boardSectionArray != null && boardSectionArray.size() > 0) {
                    for(int i = 0; i < boardSectionArray.size();i++ ){
                        // A board counts as chosen when its name appears anywhere in the model's
                        // collection list.
                        if(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().contains(boardSectionArray.get(i).getBoardName())){
                            List<String> categorySelected = Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected();
                            // For pinterest each occurrence of the board in the collection list is
                            // checked against the category at the same position.
                            if(categorySelected != null && categorySelected.size() > 0 && Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest")) {
                                // collection and category lists are parallel: each board entry has its section at the same position
                                for (int j = 0; j < Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().size(); j++) {
                                    if(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().get(j).contentEquals(boardSectionArray.get(i).getBoardName())){
                                        String categoryName = Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().get(j);
                                        // A null, "None" or "No Section" category means the board
                                        // itself is chosen, so its section flags are cleared and
                                        // the board flag set. Any other name clears the board flag
                                        // and selects the first section with that name. With
                                        // collections ["A","A"] and categories ["None","S1"],
                                        // board A is set first, then cleared when S1 is selected.
                                        if(categoryName == null || categoryName.contentEquals("None") || categoryName.contentEquals("No Section")){
                                            for(int k = 0; k < boardSectionArray.get(i).getSection_detail().size(); k++){
                                                boardSectionArray.get(i).getSection_detail().get(k).setSelected(false);
                                            }
                                            boardSectionArray.get(i).setSelected(true);
                                        }else{
                                            boardSectionArray.get(i).setSelected(false);
                                            for(int k = 0; k < boardSectionArray.get(i).getSection_detail().size(); k++){
                                                if(boardSectionArray.get(i).getSection_detail().get(k).getSectionName().contentEquals(categoryName)){
                                                    boardSectionArray.get(i).getSection_detail().get(k).setSelected(true);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }else if(categorySelected != null && categorySelected.size() > 0  && !categorySelected.contains("No Section") && !categorySelected.contains("None")){
                                // For other channels, when categories exist and none is "No
                                // Section" or "None", every section of this board whose name is in
                                // the category list is marked, whichever board that category came
                                // from.
                                for(int j = 0; j < boardSectionArray.get(i).getSection_detail().size();j++ ){
                                    if(categorySelected.contains(boardSectionArray.get(i).getSection_detail().get(j).getSectionName()))
                                        boardSectionArray.get(i).getSection_detail().get(j).setSelected(true);
                                }
                            }else{
                                // No usable categories: the board itself is marked.
                                boardSectionArray.get(i).setSelected(true);
                            }
                        }
                    }
                    // The summary label is rebuilt from the flags just set.
                    updateCollectionText();
                }else{
                    // With no boards for the account, the picker and its title are hidden.
                    collection_title.setVisibility(View.GONE);
                    collection_linear.setVisibility(View.GONE);
                }
            }else{
                // Single-choice channels: the first stored collection name is looked up in the
                // list, and its position becomes collectionIndex.
                collectionspinnerArray = CollectionArrayUtil.getCollectionArray(collectionspinnerArray,Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel(), Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getAccount_handle_selected());
                List<String> collectionSelected = Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected();
                // For the list ["Shop","Blog"] and stored ["Blog"] the index is 1 and the label
                // shows "Blog". A missing list, an empty choice or a name not in the list gives -1
                // and a blank label.
                collectionIndex = collectionspinnerArray != null && collectionSelected != null && collectionSelected.size() > 0 ? collectionspinnerArray.indexOf(collectionSelected.get(0)) : -1;
                if (collectionIndex >= 0)
                    collection_text.setText(collectionspinnerArray.get(collectionIndex));
                else
                    collection_text.setText("");
            }
        }
    }

    /**
     * Same single-choice pattern for category: the list comes from CollectionArrayUtil for the
     * channel and account, the first stored category picks the index, and -1 blanks the label. It
     * runs only while the category layout is visible.
     */
    private void updateCategoryLayout(){
        if(category_linear.getVisibility() == View.VISIBLE) {
            categoryspinnerArray = CollectionArrayUtil.getCategoryArray(categoryspinnerArray,Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel(), Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getAccount_handle_selected());
            List<String> categorySelected = Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected();
            categoryIndex = categoryspinnerArray != null && categorySelected != null && categorySelected.size() > 0 ? categoryspinnerArray.indexOf(categorySelected.get(0)) : -1;
            if (categoryIndex >= 0)
                category_text.setText(categoryspinnerArray.get(categoryIndex));
            else
                category_text.setText("");
        }
    }

    /**
     * Tag counterpart of updateCategoryLayout, using the model's tag selection and
     * tagspinnerArray.
     */
    private void updateTagLayout(){
        if(tag_layout.getVisibility() == View.VISIBLE) {
            tagspinnerArray = CollectionArrayUtil.getTagArray(tagspinnerArray,Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel(), Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getAccount_handle_selected());
            List<String> tagSelected = Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getTag_selected();
            tagIndex = tagspinnerArray != null && tagSelected != null && tagSelected.size() > 0 ? tagspinnerArray.indexOf(tagSelected.get(0)) : -1;
            if (tagIndex >= 0)
                tag_text.setText(tagspinnerArray.get(tagIndex));
            else
                tag_text.setText("");
        }
    }

    /**
     * Refreshes the privacy picker and the interaction and disclosure checkboxes from the model,
     * only while the privacy layout is visible. fetchTikTokDetails also calls it so a new
     * account's disabled flags take effect.
     */
    private void updatePrivacySpinnerLayout(){
        if(privacy_spinner_layout.getVisibility() == View.VISIBLE) {
            privacySpinnerArray = new ArrayList<>();
            // Values that are null, empty or a single space are skipped.
            for(Map.Entry<String,String> option : Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getPrivacy_level_options().entrySet()){
                if(option.getValue() != null && option.getValue().length() > 0  && !option.getValue().contentEquals(" "))
                    privacySpinnerArray.add(option.getValue());
            }
            // The kept values are reversed from the map's iteration order and then a single space
            // is appended as a blank last choice, so the list is never empty: values a then b give
            // [b, a, " "].
            Collections.reverse(privacySpinnerArray);
            privacySpinnerArray.add(" ");
            // A stored level not in the list gives -1 and a blank label.
            privacyIndex = privacySpinnerArray.indexOf(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getSelected_privacy_level());
            if (privacySpinnerArray != null && privacySpinnerArray.size() > 0 && privacyIndex >= 0)
                privacy_spinner_text.setText(privacySpinnerArray.get(privacyIndex));
            else
                privacy_spinner_text.setText("");

            // Disclosure starts checked when either the own-brand or the organic flag is already
            // set.
            if(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getAllow_brand_content()
                ||Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getAllow_organic_content()) {
                // Listeners are already registered, so when this changes the box's state the
                // disclosure branch of onCheckedChanged runs, showing the options and syncing the
                // two brand checkboxes from the model.
                checkboxContentDisclose.setChecked(true);
                contentDisclosureOptions.setVisibility(View.VISIBLE);
            }else
                checkboxContentDisclose.setChecked(false);

            // A disabled interaction is greyed out and its checked state left as is; an allowed
            // one is enabled and checked from the model. The same rule repeats for duet and
            // stitch.
            if(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getComment_disabled()){
                checkBoxComment.setEnabled(false);
                checkBoxComment.setBackgroundColor(getActivity().getResources().getColor(R.color.tips_blur_trans));
            }else{
                checkBoxComment.setEnabled(true);
                checkBoxComment.setBackgroundColor(getActivity().getResources().getColor(R.color.tansparent));
                checkBoxComment.setChecked(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getComment_allowed());
            }
            if(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getDuet_disabled()){
                checkBoxDuet.setEnabled(false);
                checkBoxDuet.setBackgroundColor(getActivity().getResources().getColor(R.color.tips_blur_trans));
            }else{
                checkBoxDuet.setEnabled(true);
                checkBoxDuet.setBackgroundColor(getActivity().getResources().getColor(R.color.tansparent));
                checkBoxDuet.setChecked(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getDuet_allowed());
            }
            if(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getStitch_disabled()){
                checkBoxStitch.setEnabled(false);
                checkBoxStitch.setBackgroundColor(getActivity().getResources().getColor(R.color.tips_blur_trans));
            }else{
                checkBoxStitch.setEnabled(true);
                checkBoxStitch.setBackgroundColor(getActivity().getResources().getColor(R.color.tansparent));
                checkBoxStitch.setChecked(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getStitch_allowed());
            }
        }
    }

    /**
     * Counts whitespace-separated tokens: "  #a  #b " trims to "#a  #b" and splits into 2. Empty
     * or blank text returns 0, where split would have returned 1.
     */
    private int countWords(String s) {
        String trim = s.trim();
        if (trim.isEmpty())
            return 0;
        return trim.split("\\s+").length;
    }

    /**
     * Replaces all of the view's input filters with a single length filter and remembers it in
     * filter, so removeFilter knows a limit is active.
     */
    private void setCharLimit(EditText et, int max) {
        et.setFilters(new InputFilter[]{filter = new InputFilter.LengthFilter(max)});
    }

    /**
     * Clears every input filter on the view, not only the length filter, and only when a limit was
     * set through setCharLimit.
     */
    private void removeFilter(EditText et) {
        if (filter != null) {
            et.setFilters(new InputFilter[0]);
            filter = null;
        }}

    /**
     * Shows the link layout: the promo label, the URL input and, for tumblr, the title field. A
     * non-empty url is written to the field; an empty one leaves the field as is and shows the
     * preference URL without its query as a hint when one is usable.
     */
    private void setFBLinkLayout(String url){
        SpannableString button_text = new SpannableString("Optional Promo Text (say something to promote your product)");
        button_text.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 19, 0);
        product_promotion_text.setText(button_text, TextView.BufferType.SPANNABLE);
        imageCaptionLayout.setVisibility(View.GONE);
        promotional_linear.setVisibility(View.VISIBLE);
        url_text.setVisibility(View.VISIBLE);
        urlLinear.setVisibility(View.VISIBLE);
        urlEditText.setVisibility(View.VISIBLE);
        if(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contains("tumblr")){
            product_name_text.setVisibility(View.VISIBLE);
            product_name.setVisibility(View.VISIBLE);
        }
        // When this changes the button's state, onCheckedChanged runs its link branch too, which
        // sets productPostAsImage false and refills the promo and URL fields from the model.
        linkRadioButton.setChecked(true);
        if(url.length() > 0){
            urlEditText.setText(url);
        }else{
            String murl = myPreference.getshopURL();
            if (murl != null && murl.length() > 0 && !murl.contentEquals("null")){
                String[] separated = murl.split("\\?");
                urlEditText.setHint(separated[0]);
            }
        }
    }

    /**
     * Shows the image layout: hides the URL and promo blocks, shows the caption with its counter,
     * and fills the caption with the given text.
     */
    private void setFBImageLayout(String caption){
        url_text.setVisibility(View.GONE);
        urlLinear.setVisibility(View.GONE);
        promotional_linear.setVisibility(View.GONE);
        imageCaptionLayout.setVisibility(View.VISIBLE);
        txt_promotion_remain.setVisibility(View.VISIBLE);
        // Tumblr keeps the URL visible beside the caption and hides the title. Its label becomes
        // "Image Caption" (13 characters colored), or "Caption" for a video shout.
        if(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contains("tumblr")){
            url_text.setVisibility(View.VISIBLE);
            urlLinear.setVisibility(View.VISIBLE);
            product_name_text.setVisibility(View.GONE);
            product_name.setVisibility(View.GONE);
            SpannableString button_text1 = new SpannableString("Image Caption (You may skip the price if you want to)");
            button_text1.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 13, 0);
            // The 8-character span covers "Caption" and the space after it.
            if(ShoutOutActivity.videoShout){
                button_text1 =  new SpannableString("Caption (You may skip the price if you want to)");
                button_text1.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 8, 0);
            }
            product_promotion_text.setText(button_text1, TextView.BufferType.SPANNABLE);
        }else{
            SpannableString button_text1 = new SpannableString("Promotional Text ( include #hashtags for better tagging)");
            button_text1.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 16, 0);
            product_promotion_text.setText(button_text1, TextView.BufferType.SPANNABLE);
        }
        imageRadioButton.setChecked(true);
        imageCaption.setText(caption);
    }

    /**
     * Twitter link mode edits the tweet in promotional_line; unlike setFBLinkLayout it leaves the
     * URL inputs as they are.
     */
    private void setTwitterLinkLayout(String tweetLink) {
        imageCaptionLayout.setVisibility(View.GONE);
        promotional_linear.setVisibility(View.VISIBLE);
        promotional_line.setVisibility(View.VISIBLE);
        promotional_line.setText(tweetLink);
        // If this changes the state, onCheckedChanged calls back into this method with the model's
        // promotional line. The second setChecked changes nothing, so the calls stop there.
        linkRadioButton.setChecked(true);

    }

    /**
     * Twitter image mode shows only the caption, its counter and the given text.
     */
    private void setTwitterImageLayout(String tweetImage) {
        promotional_linear.setVisibility(View.GONE);
        imageCaptionLayout.setVisibility(View.VISIBLE);
        imageCaption.setVisibility(View.VISIBLE);
        txt_promotion_remain.setVisibility(View.VISIBLE);
        imageRadioButton.setChecked(true);
        imageCaption.setText(tweetImage);
    }

    /**
     * Binds every view field from the inflated layout and loads the content typeface. It must run
     * before setTypeface and setListeners, which use these fields. The generic ids map as:
     * editText1 title, editText41 hashtags, editText31 promotional line, LinearLayout11 promo
     * block, LinearLayout12 URL block, radio0 link, radio1 image, checkBox4 reel.
     */
    private void setInitializeVariable(View rootView) {
        channelHeading = (Textview_Proximanova_Heading) rootView.findViewById(R.id.channelHeading);
        channel_info = (ImageView) rootView.findViewById(R.id.channel_info);
        txt_title_remain = (Textview_Proximanova_Content) rootView.findViewById(R.id.txt_title_remain);
        txt_promotion_remain = (Textview_Proximanova_Content) rootView.findViewById(R.id.txt_promotion_remain);
        product_name = (MultiAutoCompleteTextView) rootView.findViewById(R.id.editText1);
        product_hashtag = (MultiAutoCompleteTextView) rootView.findViewById(R.id.editText41);
        product_name_text = (Textview_Proximanova_Content) rootView.findViewById(R.id.name_title);
        product_hashtag_text = (Textview_Proximanova_Content) rootView.findViewById(R.id.hashtag_title);
        privacy_spinner_title = (Textview_Proximanova_Content) rootView.findViewById(R.id.privacy_spinner_title);
        privacy_spinner_text = (Textview_Proximanova_Content) rootView.findViewById(R.id.privacy_spinner_text);
        promotional_line = (MultiAutoCompleteTextView) rootView.findViewById(R.id.editText31);
        imageCaption = (MultiAutoCompleteTextView) rootView.findViewById(R.id.imageCaptionEditText);
        urlEditText = (EditText) rootView.findViewById(R.id.urlEdit);
        // The typeface is loaded from assets once here and reused by setTypeface.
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
        rollingText = (Textview_Proximanova_Content) rootView.findViewById(R.id.rollingText);
        product_promotion_text = (Textview_Proximanova_Content) rootView.findViewById(R.id.hash_title);
        url_text = (Textview_Proximanova_Content) rootView.findViewById(R.id.url_title);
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
        // The info icon starts hidden; only the instagram paths show it.
        channel_info.setVisibility(View.GONE);
    }

    /**
     * Applies the loaded typeface to the radio buttons, text inputs and checkboxes. typefaceEup is
     * set only in setInitializeVariable, so that method must run first.
     */
    private void setTypeface() {
        imageRadioButton.setTypeface(typefaceEup);
        linkRadioButton.setTypeface(typefaceEup);
        urlEditText.setTypeface(typefaceEup);
        imageCaption.setTypeface(typefaceEup);
        promotional_line.setTypeface(typefaceEup);
        schedule_checkbox.setTypeface(typefaceEup);
        scheduleText.setTypeface(typefaceEup);
        share_reel_checkbox.setTypeface(typefaceEup);
        checkBoxComment.setTypeface(typefaceEup);
        checkBoxDuet.setTypeface(typefaceEup);
        checkBoxStitch.setTypeface(typefaceEup);
        checkboxContentDisclose.setTypeface(typefaceEup);
    }

    /**
     * Registers this fragment on every interactive view. onCreateView calls it before setting
     * checkbox and radio states, so those changes are seen too.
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
     * Handles checkbox and radio changes by view id, mostly by writing the new state into the
     * model entry at index.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        switch (compoundButton.getId()) {
            case R.id.schedule_checkbox:
                if(checked)  {
                    // isPressed separates a user tap from programmatic setChecked calls such as
                    // the one in onResume, so only a tap opens the schedule editor.
                    if(compoundButton.isPressed()){
                        // The editor receives only the index extra; the entry itself stays in the
                        // shared list.
                        Intent myIntent = new Intent(getActivity(), ScheduleShoutEditActivity.class);
                        myIntent.putExtra("index",index);
                        startActivity(myIntent);
                    }
                }else{
                    // a tap keeps scheduling on and opens the schedule editor
                    if(compoundButton.isPressed()) {
                        schedule_checkbox.setChecked(true);
                        Intent myIntent = new Intent(getActivity(), ScheduleShoutEditActivity.class);
                        myIntent.putExtra("index",index);
                        startActivity(myIntent);
                    }
                }
                break;

            case R.id.radio0:
                // the link button drives both layouts: checked shows the link layout, unchecked the image layout
                try {
                    if (checked)  {
                        // The mode is written to the model first, so the layout code below and any
                        // later account switch read the new mode.
                        Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).setProductPostAsImage(false);
                        if(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contains("twitter")) {
                            // Twitter link mode only swaps in the promotional text; the URL inputs
                            // stay as they were.
                            setTwitterLinkLayout(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_promotionalLine());
                        }else{
                            imageCaptionLayout.setVisibility(View.GONE);
                            SpannableString button_text1 = new SpannableString("Optional Promo Text (say something to promote your product)");
                            button_text1.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 19, 0);
                            product_promotion_text.setText(button_text1, TextView.BufferType.SPANNABLE);
                            promotional_linear.setVisibility(View.VISIBLE);
                            url_text.setVisibility(View.VISIBLE);
                            urlLinear.setVisibility(View.VISIBLE);
                            urlEditText.setVisibility(View.VISIBLE);
                            // The button is already checked at this point, so this call does not
                            // fire the listener again.
                            linkRadioButton.setChecked(true);
                            // As in onCreateView, a stored URL fills the field over two lines and
                            // an empty one leaves a one-line hint from the preference URL.
                            if(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url().length() > 0){
                                urlEditText.setText(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url());
                                urlEditText.setMaxLines(2);
                            }else{
                                String url = myPreference.getshopURL();
                                if (url != null && url.length() > 0 && !url.contentEquals("null")) {
                                    String[] separated = url.split("\\?");
                                    urlEditText.setHint(separated[0]);
                                    urlEditText.setMaxLines(1);
                                }
                            }
                            // Tumblr's link mode also shows the title field and refills it from
                            // the model.
                            if(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contains("tumblr")){
                                product_name_text.setVisibility(View.VISIBLE);
                                product_name.setVisibility(View.VISIBLE);
                                product_name.setText(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_name());
                            }else if(myPreference.getshopStatus() == 2){
                                urlEditText.setVisibility(View.GONE);
                                url_text.setVisibility(View.GONE);
                            }
                            // The promotional line is refilled from the model; with its watcher
                            // attached, this writes the same value back.
                            promotional_line.setText(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_promotionalLine());
                        }
                    } else {
                        // An unchecked link option means posting as image.
                        Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).setProductPostAsImage(true);
                        if(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contains("twitter")) {
                            setTwitterImageLayout(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getImage_caption());
                        }else{
                            url_text.setVisibility(View.GONE);
                            urlLinear.setVisibility(View.GONE);
                            promotional_linear.setVisibility(View.GONE);
                            imageCaptionLayout.setVisibility(View.VISIBLE);
                            // Same tumblr rules as setFBImageLayout: the URL stays visible, the
                            // title hides, and the label depends on whether the shout is a video.
                            if(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contains("tumblr")){
                                url_text.setVisibility(View.VISIBLE);
                                urlLinear.setVisibility(View.VISIBLE);
                                product_name_text.setVisibility(View.GONE);
                                product_name.setVisibility(View.GONE);
                                SpannableString button_text1 = new SpannableString("Image Caption (You may skip the price if you want to)");
                                button_text1.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 13, 0);
                                if(ShoutOutActivity.videoShout){
                                    button_text1 =  new SpannableString("Caption (You may skip the price if you want to)");
                                    button_text1.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 8, 0);
                                }
                                product_promotion_text.setText(button_text1, TextView.BufferType.SPANNABLE);
                            }else{
                                SpannableString button_text1 = new SpannableString("Promotional Text ( include #hashtags for better tagging)");
                                button_text1.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 16, 0);
                                product_promotion_text.setText(button_text1, TextView.BufferType.SPANNABLE);
                            }
                            // imageCaption is refilled from the model's caption, so the text typed
                            // in link mode stays in the promotional line.
                            imageRadioButton.setChecked(true);
                            imageCaption.setText(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getImage_caption());
                        }
                    }
                }catch (IndexOutOfBoundsException e){
                    e.printStackTrace();
                    sendToHome();
                }
                break;

            // Unchecking hides the options and clears both disclosure flags. Checking shows them
            // and, when neither flag is set, defaults to own-brand content only.
            case R.id.checkboxContentDisclose:
                contentDisclosureOptions.setVisibility(View.GONE);
                if(checked) {
                    contentDisclosureOptions.setVisibility(View.VISIBLE);
                    if (!Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getAllow_brand_content() && !Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getAllow_organic_content()) {
                        Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).setAllow_brand_content(true);
                        Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).setAllow_organic_content(false);
                    }
                    // When these change state they fire the two brand cases below, which write the
                    // same values back.
                    checkboxSelfBrand.setChecked(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getAllow_brand_content());
                    checkboxOtherBrand.setChecked(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getAllow_organic_content());
                } else {
                    Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).setAllow_brand_content(false);
                    Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).setAllow_organic_content(false);
                }
                break;
            // Each brand or interaction checkbox mirrors its state into one model flag.
            case R.id.checkboxSelfBrand:
                Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).setAllow_brand_content(checked);
                break;
            case R.id.checkboxOtherBrand:
                Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).setAllow_organic_content(checked);
                break;
            case R.id.checkBoxComment:
                Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).setComment_allowed(checked);
                break;
            case R.id.checkBoxDuet:
                Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).setDuet_allowed(checked);
                break;
            case R.id.checkBoxStitch:
                Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).setStitch_allowed(checked);
                break;
            // The reel checkbox stores whether the video is posted as a reel.
            case R.id.checkBox4:
                if(checked) {
                    Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).setPostVideoAsReel(true);
                }else {
                    Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).setPostVideoAsReel(false);
                }
                break;

        }
    }

    /**
     * Restarts at SplashActivity in a fresh task: NEW_TASK with CLEAR_TASK removes the existing
     * activities, and the host activity is finished as well. The fragment must still be attached,
     * since getActivity is used.
     */
    private void sendToHome() {
        Intent intent = new Intent(getActivity(), SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Refreshes the schedule display each time the fragment resumes, re-reading the shared entry
     * so the display follows whatever it holds after ScheduleShoutEditActivity returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        try{
            if (Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_toschedule()) {
                // This is programmatic, so isPressed is false and onCheckedChanged does not open
                // the editor again.
                schedule_checkbox.setChecked(true);
                scheduleText.setVisibility(View.VISIBLE);
                scheduleText.setPaintFlags(scheduleText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                // Shown as "at <date> <time>" from the stored schedule strings.
                scheduleText.setText("at " + Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_schedule_date() + " " + Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_schedule_time());
                // For instagram the schedule text is hidden when the account is not connected, or
                // when it is connected and ShoutOutActivity.galleryGiff is set; the checkbox stays
                // checked.
                if(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contains("instagram")) {
                    if (!myPreference.getisInstagramConnected()) {
                        scheduleText.setVisibility(View.GONE);
                    }else if(myPreference.getisInstagramConnected() && ShoutOutActivity.galleryGiff) {
                        scheduleText.setVisibility(View.GONE);
                    }
                }
            } else {
                // Not scheduled: unchecking here is programmatic and opens nothing.
                schedule_checkbox.setChecked(false);
                scheduleText.setVisibility(View.GONE);
            }

        }catch (IndexOutOfBoundsException e){
            // An out-of-range index at resume restarts the app without printing the trace.
            sendToHome();
        }
    }

    /**
     * Routes taps on the clickable layouts to their bottom sheets; the schedule text opens the
     * schedule editor with the same index extra the checkbox uses.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.account_layout:
                showAccountLayout();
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
            case R.id.repeat_layout:
                showTwitterRepeatLayout();
                break;
            case R.id.times_layout:
                showTwitterMoreTimeLayout();
                break;
            case R.id.schedle_text:
                Intent myIntent = new Intent(getActivity(), ScheduleShoutEditActivity.class);
                myIntent.putExtra("index",index);
                startActivity(myIntent);
                break;
        }
    }

    /**
     * Stores the chosen interval: position checkedId of rollingEvery, in seconds, becomes
     * product_moretime, shown in whole hours. A position past the list end only closes the sheet.
     * With rollingEvery [3600, 10800] and position 1, 10800 is stored and "3 hrs" shown.
     */
    private void setTwitterMoreTime(int checkedId) {
        if(bottomSheet!=null)bottomSheet.dismiss();
        if(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getRollingEvery().size() > checkedId) {
            Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).setProduct_moretime(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getRollingEvery().get(checkedId));
            int moreTimeHours = Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_moretime() / 3600;
            more_time_text.setText(moreTimeHours + " hrs");
        }
    }

    /**
     * Stores the repeat count at the given position of rollingTimes and shows it. The sheet is
     * closed first, and an out-of-range position changes nothing else.
     */
    private void setTwitterRepeat(int checkedId) {
        if(bottomSheet!=null)bottomSheet.dismiss();
        if(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getRollingTimes().size() > checkedId) {
            Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).setProduct_repeat(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getRollingTimes().get(checkedId));
            repeat_text.setText("" + Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_repeat());
        }
    }

    /**
     * Lists the allowed repeat counts in a non-cancelable bottom sheet with the stored count
     * marked. Choosing one calls setTwitterRepeat; the cancel icon closes the sheet without a
     * change.
     */
    private void showTwitterRepeatLayout() {
        try {
            int repeatIndex = 0;
            repeatspinnerArray = new ArrayList<>();
            for (int i = 0; i < Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getRollingTimes().size(); i++) {
                // Labels are the counts as text, in list order, so a tapped row position indexes
                // rollingTimes directly.
                repeatspinnerArray.add("" + String.valueOf(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getRollingTimes().get(i)));
                // The last count equal to the stored repeat is marked. With no match the first row
                // is marked, but the model stays unchanged until a choice is made.
                if (Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getRollingTimes().get(i) == Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_repeat())
                    repeatIndex = i;
            }
            // An empty rollingTimes list shows a "Nothing found" toast instead of a sheet.
            if (repeatspinnerArray != null && repeatspinnerArray.size() > 0) {
                View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.view_channel_collection, null);
                ListView collectionList = (ListView) view1.findViewById(R.id.collection_listView);
                ImageView cancelIcon = (ImageView) view1.findViewById(R.id.cancelIcon);
                Textview_Proximanova_Heading title = (Textview_Proximanova_Heading) view1.findViewById(R.id.title);
                title.setText("Repeat");
                cancelIcon.setVisibility(View.VISIBLE);
                ChannelCollectionAdapter accountListAdapter = new ChannelCollectionAdapter(getActivity(), R.layout.view_collection_layout, repeatspinnerArray, repeatIndex, new TabShareInstantPage.OnCheckClickInterface() {
                    @Override
                    public void getCallBack(int position) {
                        setTwitterRepeat(position);
                    }
                });
                collectionList.setAdapter(accountListAdapter);
                // Lists longer than seven rows get a fixed 270 dp height, so the sheet scrolls
                // instead of growing.
                if (repeatspinnerArray.size() > 7)
                    collectionList.getLayoutParams().height = Utils.dpToPx(getActivity(), 270);
                // setCancelable(false) keeps the sheet open on back presses and outside touches,
                // so the cancel icon or a choice are the only ways to close it.
                bottomSheet = new BottomSheet.Builder(getActivity()).setView(view1).setCancelable(false).create();
                cancelIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bottomSheet != null) bottomSheet.dismiss();
                    }
                });
                bottomSheet.show();
            } else
                Toast.makeText(getActivity(), "Nothing found", Toast.LENGTH_SHORT).show();
        }catch (IndexOutOfBoundsException e){
            sendToHome();
        }
    }

    /**
     * Same sheet for the repeat interval: each allowed interval in seconds is listed in whole
     * hours, so 10800 appears as "3 hrs", and choosing one calls setTwitterMoreTime.
     */
    private void showTwitterMoreTimeLayout() {
        try {
            int moreTimeIndex = 0;
            moretimespinnerArray = new ArrayList<>();
            for (int i = 0; i < Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getRollingEvery().size(); i++) {
                // Integer division drops partial hours, so 5400 seconds is listed as "1 hrs".
                moretimespinnerArray.add(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getRollingEvery().get(i) / 3600 + " hrs");
                // Compared with equals on the boxed values, skipping null entries. The last match
                // is marked, or the first row if none matches.
                if (Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getRollingEvery().get(i) != null
                        && Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getRollingEvery().get(i).equals(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_moretime()))
                    moreTimeIndex = i;
            }
            if (moretimespinnerArray != null && moretimespinnerArray.size() > 0) {
                View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.view_channel_collection, null);
                ListView collectionList = (ListView) view1.findViewById(R.id.collection_listView);
                ImageView cancelIcon = (ImageView) view1.findViewById(R.id.cancelIcon);
                Textview_Proximanova_Heading title = (Textview_Proximanova_Heading) view1.findViewById(R.id.title);
                title.setText("More Times every");
                cancelIcon.setVisibility(View.VISIBLE);
                ChannelCollectionAdapter accountListAdapter = new ChannelCollectionAdapter(getActivity(), R.layout.view_collection_layout, moretimespinnerArray, moreTimeIndex, new TabShareInstantPage.OnCheckClickInterface() {
                    @Override
                    public void getCallBack(int position) {
                        setTwitterMoreTime(position);
                    }
                });
                collectionList.setAdapter(accountListAdapter);
                if (moretimespinnerArray.size() > 7)
                    collectionList.getLayoutParams().height = Utils.dpToPx(getActivity(), 270);
                bottomSheet = new BottomSheet.Builder(getActivity()).setView(view1).setCancelable(false).create();
                cancelIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bottomSheet != null) bottomSheet.dismiss();
                    }
                });
                bottomSheet.show();
            } else
                Toast.makeText(getActivity(), "Nothing found", Toast.LENGTH_SHORT).show();
        }catch (IndexOutOfBoundsException e){
            sendToHome();
        }
    }

    /**
     * Opens the account picker; choosing the current account only closes the sheet. For tiktok the
     * switch waits for fetchTikTokDetails. For other channels the model takes the new account id,
     * API type and posting flags at once, and the channel-specific pickers and share layout are
     * rebuilt for it.
     */
    private void showAccountLayout() {
        if (accountspinnerArray != null && accountspinnerArray.size() > 0) {
            View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.view_channel_collection, null);
            ListView collectionList = (ListView) view2.findViewById(R.id.collection_listView);
            Textview_Proximanova_Heading title = (Textview_Proximanova_Heading) view2.findViewById(R.id.title);
            title.setText("Select Account");
            // The adapter marks accountIndex and reports the tapped position, which indexes
            // accountspinnerArray and the model's handle list alike.
            AccountHandleAdapter accountListAdapter = new AccountHandleAdapter(getActivity(), R.layout.view_collection_layout, accountspinnerArray, accountIndex, new TabShareInstantPage.OnCheckClickInterface() {
                @Override
                public void getCallBack(int options) {
                    // The sheet closes first on every choice, including an unchanged one.
                    if (bottomSheet != null) bottomSheet.dismiss();
                    if (accountIndex != options) {
                        // TikTok accounts switch only after the creator-info request succeeds, so
                        // accountIndex is left untouched here.
                        if (Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contentEquals("tiktok")){
                            fetchTikTokDetails(accountspinnerArray.get(options).getProfileChannelId(),options);
                        }else{
                            // The progress dialog covers the synchronous rebuild below and is
                            // dismissed at its end.
                            showProgressDialog(getResources().getString(R.string.wait));
                            accountIndex = options;
                            Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).setAccount_handle_selected(accountspinnerArray.get(options).getProfileChannelId());
                            Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).setApi_type(accountspinnerArray.get(options).getApiType());
                            Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).setProductPostAsImage(accountspinnerArray.get(options).getPostAsImage());
                            Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).setPostVideoAsReel(accountspinnerArray.get(options).getPostVideoAsReel());
                            account_text.setText(accountspinnerArray.get(accountIndex).getAccountHandle());
                            // The instagram account type decides the picker: a Graph API account
                            // shows the account collection, refreshes the entry's collection data
                            // and offers reels for video. Any other account clears the collection
                            // choice and shows the info icon.
                            if(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contentEquals("instagram")) {
                                if (accountspinnerArray.get(options).getApiType() != null && accountspinnerArray.get(options).getApiType().contentEquals("Instagram Graph API")) {
                                    collection_linear.setVisibility(View.VISIBLE);
                                    collection_title.setVisibility(View.VISIBLE);
                                    channel_info.setVisibility(View.GONE);
                                    collection_title.setText("Your Instagram Account");
                                    // The returned list replaces the shared reference in
                                    // Constants, so every later read in this callback uses its
                                    // result.
                                    Constants.edit_schedule_shout_edit_product_array = CollectionHelper.updateTitbitCollection(index, Constants.edit_schedule_shout_edit_product_array, Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel(), Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getAccount_handle_selected());
                                    if(ShoutOutActivity.videoShout){
                                        shareAsReelLayout.setVisibility(View.VISIBLE);
                                        share_reel_checkbox.setChecked(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getPostVideoAsReel());
                                    }
                                } else {
                                    // Instagram accounts without the Graph API get no collection
                                    // picker, so the stored choice is emptied and the reel option
                                    // hidden.
                                    collection_linear.setVisibility(View.GONE);
                                    collection_title.setVisibility(View.GONE);
                                    shareAsReelLayout.setVisibility(View.GONE);
                                    channel_info.setVisibility(View.VISIBLE);
                                    Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).setCollection_selected(new ArrayList<String>());
                                }
                            }else{
                                // Channels other than instagram always refresh the entry's
                                // collection data for the new account before the pickers are
                                // rebuilt.
                                Constants.edit_schedule_shout_edit_product_array = CollectionHelper.updateTitbitCollection(index, Constants.edit_schedule_shout_edit_product_array, Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel(), Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getAccount_handle_selected());
                                if(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest")) {
                                    collection_title.setVisibility(View.VISIBLE);
                                    collection_linear.setVisibility(View.VISIBLE);
                                    // Pinterest always shows the board picker. "v3" accounts hide
                                    // the title; others show it with its counter recomputed from
                                    // the current title, since the watcher only runs on edits.
                                    if (accountspinnerArray.get(options).getApiType() != null && accountspinnerArray.get(options).getApiType().contentEquals("v3")) {
                                        product_name_text.setVisibility(View.GONE);
                                        product_name.setVisibility(View.GONE);
                                        txt_title_remain.setVisibility(View.GONE);
                                    }else{
                                        product_name_text.setVisibility(View.VISIBLE);
                                        product_name.setVisibility(View.VISIBLE);
                                        txt_title_remain.setVisibility(View.VISIBLE);
                                        if (channelLimit != null) {
                                            txt_title_remain.setText("Remaining: " + String.valueOf(channelLimit.getTitle() - product_name.getText().toString().length()));
                                            txt_title_remain.setTextColor(channelLimit.getTitle() > product_name.getText().toString().length()  ? getResources().getColor(R.color.req_black) : getResources().getColor(R.color.error_red));
                                        }
                                    }
                                }
                            }
                            // These are rebuilt after the model holds the new account, because
                            // each update reads account_handle_selected.
                            updateCollectionLayout();
                            updateCategoryLayout();
                            updateTagLayout();

                            // When the share toggle is visible, the layout is reapplied from the
                            // new account's post-as-image flag copied above.
                            if(shareAsLayout.getVisibility() == View.VISIBLE) {
                                if(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contains("twitter")) {
                                    if (Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProductPostAsImage()) {
                                        setTwitterImageLayout(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getImage_caption());
                                    } else {
                                        setTwitterLinkLayout(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_promotionalLine());
                                    }
                                }else{
                                    if (Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProductPostAsImage()) {
                                        setFBImageLayout(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getImage_caption());
                                    } else {
                                        setFBLinkLayout(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getShop_url());
                                    }
                                }
                        }
                            // Dismissed here, on the path that opened it; fetchTikTokDetails
                            // closes its own dialog.
                            dismissProgressDialog();
                        }
                    }
                }
            });
            collectionList.setAdapter(accountListAdapter);
            // More than six accounts fix the list height at 250 dp.
            if (accountspinnerArray.size() > 6)
                collectionList.getLayoutParams().height = Utils.dpToPx(getActivity(),250);
            // This sheet is cancelable, so back or an outside tap closes it without a choice.
            bottomSheet = new BottomSheet.Builder(getActivity()).setView(view2).create();
            bottomSheet.show();

        } else
            Toast.makeText(getActivity(), "No Account found", Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks the server for TikTok creator info for the chosen account before switching to it. On a
     * successful reply with error_code 0 and no error message, the model takes the
     * interaction-disabled flags and the account's id, API type and posting flags, and the privacy
     * section is rebuilt. If a message is present it is shown in a warning dialog and nothing
     * changes.
     */
    private void fetchTikTokDetails(String postedAs, int posSelected) {
        showProgressDialog(getResources().getString(R.string.wait));
        SignInApi signInApi = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        // The request carries the channel name, the stored authorisation token and the selected
        // profile channel id.
        Call<ResponseBody> call = signInApi.getChannelCreatorInfo("tiktok","1",myPreference.getAuthorisationToken(),postedAs);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The progress dialog is closed before any parsing, so it also closes when parsing
                // fails.
                dismissProgressDialog();
                if (response.isSuccessful() ) {
                    try {
                        // The body is read once as a string, which consumes the response body.
                        final String result = response.body().string();
                        Log.d("finlresult","_"+result);
                        JSONObject responseJson = new JSONObject(result);
                        // A non-zero error_code leaves everything unchanged and shows nothing.
                        if(responseJson.getInt("error_code") == 0){
                            JSONObject responseData = responseJson.getJSONObject("response_data");
                            // getJSONObject throws when "error" is missing; the catch below then
                            // only logs, and nothing changes.
                            JSONObject errorData = responseData.getJSONObject("error");
                            String error_message = "";
                            if(errorData != null && errorData.length() > 0 && errorData.optString("message","") != null && errorData.optString("message","").length() > 0)
                                error_message = errorData.optString("message","");
                            // A message equal to the text "null" is treated as no message.
                            if(error_message.length() > 0 && !error_message.contentEquals("null")){
                                CustomDialogs.showWarningDialog(getActivity(),"TikTok: "+error_message,getResources().getString(R.string.ok),false).show();
                            }else{
                                // Missing flags default to true, so an incomplete reply disables
                                // comments, duets and stitches.
                                Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).setComment_disabled(responseData.optBoolean("comment_disabled",true));
                                Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).setDuet_disabled(responseData.optBoolean("duet_disabled",true));
                                Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).setStitch_disabled(responseData.optBoolean("stitch_disabled",true));
                                // posSelected indexes accountspinnerArray as it was when the row
                                // was tapped.
                                Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).setAccount_handle_selected(accountspinnerArray.get(posSelected).getProfileChannelId());
                                Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).setApi_type(accountspinnerArray.get(posSelected).getApiType());
                                Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).setProductPostAsImage(accountspinnerArray.get(posSelected).getPostAsImage());
                                Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).setPostVideoAsReel(accountspinnerArray.get(posSelected).getPostVideoAsReel());
                                account_text.setText(accountspinnerArray.get(posSelected).getAccountHandle());
                                // accountIndex moves only here, so the account sheet marks the new
                                // account next time it opens.
                                accountIndex = posSelected;
                                updatePrivacySpinnerLayout();
                            }
                        }
                    } catch (Exception e) {
                        // Any parse or runtime error is only logged, and the account stays as it
                        // was.
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                }else{
                    // On an HTTP error the privacy section is only refreshed from the unchanged
                    // model.
                    updatePrivacySpinnerLayout();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissProgressDialog();
                // A failed call also closes the dialog and refreshes the privacy section from the
                // unchanged model.
                updatePrivacySpinnerLayout();
            }
        });
    }

    /**
     * Pinterest and multi-collection entries open the board and section sheet. Others get a
     * single-choice list whose selection replaces the stored collections with one name.
     */
    private void showCollectionLayout() {
        if(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest") ||
                Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getAllowMultipleCollectionPost()){
            showBoardSectionLayout();
        }else{
            // An empty or unloaded collection list shows a toast built from the picker label.
            if (collectionspinnerArray != null && collectionspinnerArray.size() > 0) {
                View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.view_channel_collection, null);
                ListView collectionList = (ListView) view2.findViewById(R.id.collection_listView);
                Textview_Proximanova_Heading title = (Textview_Proximanova_Heading) view2.findViewById(R.id.title);
                // The sheet title reuses the visible picker label, so tumblr shows "Select Blog".
                title.setText("Select " + collection_title.getText().toString());
                ChannelCollectionAdapter collectionListAdapter = new ChannelCollectionAdapter(getActivity(), R.layout.view_collection_layout, collectionspinnerArray, collectionIndex, new TabShareInstantPage.OnCheckClickInterface() {
                    @Override
                    public void getCallBack(int options) {
                        collectionIndex = options;
                        // A new list is stored, so the choice replaces any earlier ones.
                        Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).setCollection_selected(new ArrayList<String>());
                        Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().add(collectionspinnerArray.get(options).toString());
                        collection_text.setText(collectionspinnerArray.get(collectionIndex));
                        if (bottomSheet != null) bottomSheet.dismiss();
                    }
                });
                collectionList.setAdapter(collectionListAdapter);
                if (collectionspinnerArray.size() > 6)
                    collectionList.getLayoutParams().height = Utils.dpToPx(getActivity(), 250);
                // Cancelable single-choice sheet; dismissing it without a tap keeps the previous
                // collection.
                bottomSheet = new BottomSheet.Builder(getActivity()).setView(view2).create();
                bottomSheet.show();

            } else
                Toast.makeText(getActivity(), "No " + collection_title.getText().toString() + " found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the board and section sheet over boardSectionArray; the first callback handles board
     * taps, the second section taps. In multi-collection mode taps toggle pairs in the model's
     * parallel collection and category lists and the sheet stays open. Otherwise a tap replaces
     * both lists with one pair and closes the sheet.
     */
    private void showBoardSectionLayout() {
        if (boardSectionArray != null && boardSectionArray.size() > 0) {

            // This sheet uses a RecyclerView with a vertical linear layout manager, unlike the
            // ListView sheets.
            View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.view_board_section_layout, null);
            ImageView cancelIcon = (ImageView) view2.findViewById(R.id.cancelIcon);
            RecyclerView collectionRecycler = (RecyclerView) view2.findViewById(R.id.collection_recycler);
            collectionRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
            cancelIcon.setVisibility(View.VISIBLE);
            Textview_Proximanova_Heading title = (Textview_Proximanova_Heading) view2.findViewById(R.id.title);
            title.setText("Select " + collection_title.getText().toString());
            colctnAdapter = new CollectionBoardAdapter(getActivity(), boardSectionArray, new DashboardDialogActivity.OnImageClickInterface() {
                @Override
                public void getCallBack(int options) {
                    // Multi mode: a board that is both listed and flagged is toggled off;
                    // otherwise it is added.
                    if(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getAllowMultipleCollectionPost()){
                        if(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().contains(boardSectionArray.get(options).getBoardName()) && boardSectionArray.get(options).getSelected()){
                            if(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest")){
                                // Pinterest removes the first pair holding the board name from
                                // both lists so they stay aligned. Other channels remove only the
                                // name, since they keep no category per board.
                                int collectionIndex = Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().indexOf(boardSectionArray.get(options).getBoardName());
                                Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().remove(collectionIndex);
                                Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().remove(collectionIndex);
                            }else{
                                Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().remove(boardSectionArray.get(options).getBoardName());
                            }
                            boardSectionArray.get(options).setSelected(false);
                        }else{
                            // Pinterest keeps one category per collection entry, so adding a board
                            // also adds a "None" category beside it.
                            if(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_channel().contentEquals("pinterest")) {
                                // drop every entry of this board (with any section) before adding the board itself
                                if (Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().contains(boardSectionArray.get(options).getBoardName())) {
                                    // With collections ["A","A","B"] and categories
                                    // ["S1","S2","None"], tapping A removes both A pairs and
                                    // leaves ["B"] and ["None"]; the add below then gives
                                    // ["B","A"] and ["None","None"].
                                    boolean noBoard = false;
                                    do {
                                        int removeIndex = 0;
                                        noBoard = false;
                                        if(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().contains(boardSectionArray.get(options).getBoardName())) {
                                            for (int i = 0; i < Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().size(); i++) {
                                                if (Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().get(i).contentEquals(boardSectionArray.get(options).getBoardName())) {
                                                    noBoard = true;
                                                    removeIndex = i;
                                                    break;
                                                }
                                            }
                                        }
                                        if(noBoard){
                                            Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().remove(removeIndex);
                                            Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().remove(removeIndex);
                                        }
                                    }while (noBoard);
                                }
                                // Choosing the board itself clears its section flags.
                                for (int i = 0; i < boardSectionArray.get(options).getSection_detail().size(); i++) {
                                    boardSectionArray.get(options).getSection_detail().get(i).setSelected(false);
                                }
                                // The board-only choice is stored as the board name paired with
                                // "None", the marker updateCollectionLayout reads back as a board
                                // selection.
                                Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().add(boardSectionArray.get(options).getBoardName());
                                Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().add("None");
                            }else{
                                Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().add(boardSectionArray.get(options).getBoardName());
                            }
                            boardSectionArray.get(options).setSelected(true);
                        }
                        // The adapter gets the whole updated list, so the open sheet redraws with
                        // the new flags.
                        colctnAdapter.setFeedResponse(boardSectionArray);
                    }else {
                        // Single mode: all flags are cleared and the board becomes the only
                        // choice, with category "None", shown in the label.
                        resetAllBoardCollection();
                        Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).setCollection_selected(new ArrayList<String>());
                        Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().add(boardSectionArray.get(options).getBoardName());
                        Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).setCategory_selected(new ArrayList<String>());
                        Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().add("None");
                        collection_text.setText(boardSectionArray.get(options).getBoardName());
                        boardSectionArray.get(options).setSelected(true);
                        if (bottomSheet != null) bottomSheet.dismiss();
                    }
                }
            }, new StandardPromotionActivity.OnPromotionClickInterface() {
                // Section tap: the parallel lists hold the board name and the section name at one
                // shared position.
                @Override
                public void getCallBack(int position, int childPos) {
                    if(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getAllowMultipleCollectionPost()){
                        // Toggling off removes the pair holding this board and section name.
                        if(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().contains(boardSectionArray.get(position).getSection_detail().get(childPos).getSectionName()) && boardSectionArray.get(position).getSection_detail().get(childPos).getSelected()){
                            // The first matching section name is only a fallback; the loop prefers
                            // the position where board and section both match. With collections
                            // ["A","B"] and categories ["S","S"], tapping section S of B starts at
                            // 0 and moves to 1, so B's pair is removed and A's stays.
                            int collectionIndex = Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().indexOf(boardSectionArray.get(position).getSection_detail().get(childPos).getSectionName());
                            for (int i = 0; i < Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().size(); i++) {
                                if (boardSectionArray.get(position).getSection_detail().get(childPos).getSectionName().equals(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().get(i)) && boardSectionArray.get(position).getBoardName().equals(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().get(i))) {
                                    collectionIndex = i;
                                    break;
                                }
                            }
                            Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().remove(collectionIndex);
                            Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().remove(collectionIndex);
                            boardSectionArray.get(position).getSection_detail().get(childPos).setSelected(false);
                        }else{
                            // drop the board-only entries ("None" section) of this board before adding the section
                            if(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().contains(boardSectionArray.get(position).getBoardName())){
                                // With collections ["A","A"] and categories ["None","S1"], adding
                                // section S2 of A removes only the first pair, leaving ["A"] and
                                // ["S1"], and the lines below append A with S2.
                                boolean noBoard = false;
                                do {
                                    int removeIndex = 0;
                                    noBoard = false;
                                    if(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().contains(boardSectionArray.get(position).getBoardName()) && Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().contains("None")) {
                                        for (int i = 0; i < Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().size(); i++) {
                                            if (Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().get(i).contentEquals(boardSectionArray.get(position).getBoardName()) && Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().get(i).contentEquals("None")) {
                                                noBoard = true;
                                                removeIndex = i;
                                                break;
                                            }
                                        }
                                    }
                                    if(noBoard){
                                        Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().remove(removeIndex);
                                        Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().remove(removeIndex);
                                    }
                                }while (noBoard);
                            }
                            // The board flag is cleared because one of its sections is now chosen.
                            boardSectionArray.get(position).setSelected(false);
                            // Board and section are appended together, so both lists keep the same
                            // length.
                            Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().add(boardSectionArray.get(position).getBoardName());
                            Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().add(boardSectionArray.get(position).getSection_detail().get(childPos).getSectionName());
                            boardSectionArray.get(position).getSection_detail().get(childPos).setSelected(true);
                        }
                        colctnAdapter.setFeedResponse(boardSectionArray);
                    }else {
                        // Single mode: the board and section become the only pair, and the label
                        // shows the section name.
                        resetAllBoardCollection();
                        Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).setCollection_selected(new ArrayList<String>());
                        Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getCollection_selected().add(boardSectionArray.get(position).getBoardName());
                        Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).setCategory_selected(new ArrayList<String>());
                        Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().add(boardSectionArray.get(position).getSection_detail().get(childPos).getSectionName());
                        collection_text.setText(boardSectionArray.get(position).getSection_detail().get(childPos).getSectionName());
                        boardSectionArray.get(position).getSection_detail().get(childPos).setSelected(true);
                        if (bottomSheet != null) bottomSheet.dismiss();
                    }
                }
            });
            collectionRecycler.setAdapter(colctnAdapter);
            // More than six boards fix the list height at 300 dp.
            if (boardSectionArray.size() > 6)
                collectionRecycler.getLayoutParams().height = Utils.dpToPx(getActivity(), 300);
            // Multi-select sheets cannot be cancelled by back or outside taps, so they close
            // through the cancel icon, which refreshes the summary; single-select sheets close on
            // a choice.
            boolean isCancelable = !Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getAllowMultipleCollectionPost();
            bottomSheet = new BottomSheet.Builder(getActivity()).setView(view2).setCancelable(isCancelable).create();
            cancelIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Multi-select taps do not touch collection_text, so it is rebuilt here before
                    // closing.
                    updateCollectionText();
                    if (bottomSheet != null) bottomSheet.dismiss();
                }
            });
            bottomSheet.show();

        } else
            Toast.makeText(getActivity(), "No " + collection_title.getText().toString() + " found", Toast.LENGTH_SHORT).show();
    }

    // lists the selected boards and sections, or only their count when more than three are selected
    private void updateCollectionText(){
        // Board A flagged together with sections S1 and S2 of board B gives "A, S1, S2"; one more
        // flag gives "4 selected".
        String collectionText = "";
        int selectedCount = 0;
        // Each board is listed before its own sections, in list order.
        for(int i = 0; i < boardSectionArray.size();i++ ){
            if(boardSectionArray.get(i).getSelected()){
                selectedCount++;
                if(collectionText.length() > 0)
                    collectionText = collectionText + ", " + boardSectionArray.get(i).getBoardName();
                else
                    collectionText = boardSectionArray.get(i).getBoardName();
            }
            for(int j = 0; j < boardSectionArray.get(i).getSection_detail().size();j++ ){
                if(boardSectionArray.get(i).getSection_detail().get(j).getSelected()){
                    selectedCount++;
                    if(collectionText.length() > 0)
                        collectionText = collectionText + ", " + boardSectionArray.get(i).getSection_detail().get(j).getSectionName();
                    else
                        collectionText = boardSectionArray.get(i).getSection_detail().get(j).getSectionName();
                }
            }
        }
        if(selectedCount > 3)
            collection_text.setText(selectedCount+" selected");
        else
            collection_text.setText(collectionText);
    }

    /**
     * Clears every board and section flag; the model lists are left for the caller to replace.
     */
    private void resetAllBoardCollection(){
        for(int i = 0; i < boardSectionArray.size();i++ ){
            boardSectionArray.get(i).setSelected(false);
            for(int j = 0; j < boardSectionArray.get(i).getSection_detail().size();j++ ){
                boardSectionArray.get(i).getSection_detail().get(j).setSelected(false);
            }
        }
    }

    /**
     * Single-choice category sheet; a choice replaces the stored categories with that one name and
     * closes the sheet.
     */
    private void showCategoryLayout() {
        if (categoryspinnerArray != null && categoryspinnerArray.size() > 0) {
            View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.view_channel_collection, null);
            ListView collectionList = (ListView) view2.findViewById(R.id.collection_listView);
            Textview_Proximanova_Heading title = (Textview_Proximanova_Heading) view2.findViewById(R.id.title);
            title.setText("Select " + category_title.getText().toString());
            ChannelCollectionAdapter categoryListAdapter = new ChannelCollectionAdapter(getActivity(), R.layout.view_collection_layout, categoryspinnerArray, categoryIndex, new TabShareInstantPage.OnCheckClickInterface() {
                @Override
                public void getCallBack(int options) {
                    categoryIndex = options;
                    Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).setCategory_selected(new ArrayList<String>());
                    Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getCategory_selected().add(categoryspinnerArray.get(options).toString());
                    category_text.setText(categoryspinnerArray.get(categoryIndex));
                    if (bottomSheet != null) bottomSheet.dismiss();
                }
            });
            collectionList.setAdapter(categoryListAdapter);
            // More than six categories fix the list height at 250 dp.
            if (categoryspinnerArray.size() > 6)
                collectionList.getLayoutParams().height = Utils.dpToPx(getActivity(),250);
            bottomSheet = new BottomSheet.Builder(getActivity()).setView(view2).create();
            bottomSheet.show();

        } else
            Toast.makeText(getActivity(), "No " + category_title.getText().toString() + " found", Toast.LENGTH_SHORT).show();
    }

    /**
     * Tag counterpart of showCategoryLayout, storing one tag name.
     */
    private void showTagLayout() {
        if (tagspinnerArray != null && tagspinnerArray.size() > 0) {
            View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.view_channel_collection, null);
            ListView tagList = (ListView) view2.findViewById(R.id.collection_listView);
            Textview_Proximanova_Heading title = (Textview_Proximanova_Heading) view2.findViewById(R.id.title);
            title.setText("Select " + tag_title.getText().toString());
            ChannelCollectionAdapter tagListAdapter = new ChannelCollectionAdapter(getActivity(), R.layout.view_collection_layout, tagspinnerArray, tagIndex, new TabShareInstantPage.OnCheckClickInterface() {
                @Override
                public void getCallBack(int options) {
                    tagIndex = options;
                    Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).setTag_selected(new ArrayList<String>());
                    Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getTag_selected().add(tagspinnerArray.get(options).toString());
                    tag_text.setText(tagspinnerArray.get(tagIndex));
                    if (bottomSheet != null) bottomSheet.dismiss();
                }
            });
            tagList.setAdapter(tagListAdapter);
            if (tagspinnerArray.size() > 6)
                tagList.getLayoutParams().height = Utils.dpToPx(getActivity(),250);
            bottomSheet = new BottomSheet.Builder(getActivity()).setView(view2).create();
            bottomSheet.show();

        } else
            Toast.makeText(getActivity(), "No " + tag_title.getText().toString() + " found", Toast.LENGTH_SHORT).show();
    }

    /**
     * Privacy-level sheet over the list built in updatePrivacySpinnerLayout, including its blank
     * last entry; the choice is stored as the level text.
     */
    private void showPrivacySpinnerLayout() {
        if (privacySpinnerArray != null && privacySpinnerArray.size() > 0) {
            View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.view_channel_collection, null);
            ListView collectionList = (ListView) view2.findViewById(R.id.collection_listView);
            Textview_Proximanova_Heading title = (Textview_Proximanova_Heading) view2.findViewById(R.id.title);
            title.setText("Select " + privacy_spinner_title.getText().toString());
            ChannelCollectionAdapter privacyListAdapter = new ChannelCollectionAdapter(getActivity(), R.layout.view_collection_layout, privacySpinnerArray, privacyIndex, new TabShareInstantPage.OnCheckClickInterface() {
                @Override
                public void getCallBack(int options) {
                    privacyIndex = options;
                    Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).setSelected_privacy_level(privacySpinnerArray.get(options).toString());
                    privacy_spinner_text.setText(privacySpinnerArray.get(privacyIndex));
                    if (bottomSheet != null) bottomSheet.dismiss();
                }
            });
            collectionList.setAdapter(privacyListAdapter);
            if (privacySpinnerArray.size() > 6)
                collectionList.getLayoutParams().height = Utils.dpToPx(getActivity(),250);
            bottomSheet = new BottomSheet.Builder(getActivity()).setView(view2).create();
            bottomSheet.show();

        } else
            Toast.makeText(getActivity(), "No " + privacy_spinner_title.getText().toString() + " found", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the instagram info dialog with its copy text, image checkbox and progress area hidden;
     * back or an outside tap dismisses it.
     */
    private void showInstaInfoDialog() {
        final Dialog dialog = new Dialog(getActivity());
        // The no-title feature has to be requested before setContentView, so this call comes
        // first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_instagram);
        dialog.setCancelable(true);
        TextView copyText = (TextView) dialog.findViewById(R.id.copyText);
        copyText.setVisibility(View.GONE);
        CheckBox select_image = (CheckBox) dialog.findViewById(R.id.select_image3);
        select_image.setVisibility(View.GONE);
        RelativeLayout progress = (RelativeLayout) dialog.findViewById(R.id.progress);
        progress.setVisibility(View.GONE);
        dialog.show();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        v.getId();
    }

    /**
     * Any dialog still showing is closed first, so only one progress dialog exists at a time. A
     * failure while showing restarts the app.
     */
    private void showProgressDialog(String message) {
        try {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            progressDialog = new CustomProgressDialog(getActivity());
            progressDialog.setMessage(message);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }catch(Exception e){
            e.printStackTrace();
            sendToHome();
        }
    }

    /**
     * Does nothing when no dialog is showing; errors while closing are only printed.
     */
    private void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
