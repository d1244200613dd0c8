/*
 * Edits the general settings of a promotion queue draft kept in the shared
 * Constants.promoQCreationData model. The settings are name, coupon code, promotional texts,
 * caption, logo and AI toggles, timezone, start date, daily time window, weekdays and several
 * option pickers. onCreateView loads the draft from stored JSON and fills the views from it. It
 * then attaches listeners so later edits write straight back into that same shared model. Two
 * shared flags mark unsaved work: selected_chnge for content edits and edit_by_filter for schedule
 * and option edits. When the host hides this page, setMenuVisibility checks the flags and
 * serializes the model back under the key it was loaded from.
 */
package com.evnelio.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.kennyc.bottomsheet.BottomSheet;
import com.evnelio.R;
import com.evnelio.activity.DashboardDialogActivity;
import com.evnelio.activity.TabShareInstantPage;
import com.evnelio.adapter.CategorySelectionAdapter;
import com.evnelio.adapter.ChannelCollectionAdapter;
import com.evnelio.adapter.HashTagTokenAdapter;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.model.PromoQCreationModel;
import com.evnelio.utils.CollectionArrayUtil;
import com.evnelio.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Serves as the click listener for the add button and the option rows, and as the checked-change
 * listener for the logo toggle, the AI toggle and the seven weekday toggles. onClick and
 * onCheckedChanged tell the sources apart by view id.
 */
public class PromoqGeneralFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    Spinner timezoneSpinner;

    /**
     * Spinner position of the draft's timezone in collectionspinnerArray; it stays 0 when the
     * draft holds no timezone.
     */
    private int timeValueIndex = 0;

    /**
     * Timezone labels shown by the spinner; onItemSelected maps a spinner position back to one of
     * these labels, and that label is what gets stored.
     */
    List<String> collectionspinnerArray;
    /**
     * Labels of the options in the picker sheet that is currently open, in the order built by
     * showPostRepeatLayout. updatePostRepeatData indexes it with the tapped row, so it has to
     * match the sheet that produced the tap.
     */
    List<String> repeatspinnerArray;

    RecyclerView tagsRecyclerView;
    Button addBtn;
    HashTagTokenAdapter adapter;
    LinearLayout promoLayout;
    LinearLayout latestLimitLayout;
    RelativeLayout text01_editLayout;
    RelativeLayout text02_editLayout;


    EditText captionEdit;
    EditText name_title_edit;
    EditText promo_text_edit;
    EditText promo_code_edit;
    EditText text01_edit;
    EditText text02_edit;

    ToggleButton toglLogo, toglAI;
    /**
     * False until the caption has been started from the hint, or until the draft already holds a
     * caption. The first click on or focus of the caption field fills it with the hint only while
     * this is false.
     */
    boolean captionEdited;

    Textview_Proximanova_Content txt_promotion_remain;

    Textview_Proximanova_Content category_title_txt, label_title_txt, fromDate,
            andTime, btwnTime, duration_text, per_day_text,random_text, latest_limit_text,
            text01_text, text02_text;

    /**
     * Start date used to open the date picker. fromMonth is zero-based, as DatePickerDialog
     * expects, while the stored and displayed date uses one-based months.
     */
    private int fromYear, fromMonth, fromDay;
    /**
     * Start of the daily time window as 24-hour hour and minute, used to open the time picker at
     * the current choice.
     */
    private int btwnHour, btwnMin;
    /**
     * End of the daily time window, in the same 24-hour form as the start.
     */
    private int andHour, andMin;
    /**
     * Kept as a field so the category click callback can refresh it after the selection changes.
     */
    CategorySelectionAdapter colctnAdapter;
    /**
     * Shared by the category sheet and the option picker sheet. Whichever sheet was built last is
     * the one that later dismiss calls close.
     */
    BottomSheet bottomSheet;
    /**
     * Weekday toggles; each maps to a number in the draft's days list, from 1 for Monday through 7
     * for Sunday.
     */
    ToggleButton tMon, tTue, tWed, tThu, tFri, tSat, tSun;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_promoq_general, container, false);

        tagsRecyclerView = view.findViewById(R.id.promoTextRecycler);
        promoLayout = view.findViewById(R.id.promoLayout);
        latestLimitLayout = view.findViewById(R.id.latestLimitLayout);
        text01_editLayout = view.findViewById(R.id.text01_editLayout);
        text02_editLayout = view.findViewById(R.id.text02_editLayout);

        captionEdit = view.findViewById(R.id.promoEdit);
        name_title_edit = view.findViewById(R.id.name_title_edit);
        promo_text_edit = view.findViewById(R.id.promo_text_edit);
        promo_code_edit = view.findViewById(R.id.promo_code_edit);

        text01_edit = view.findViewById(R.id.text01_edit);
        text02_edit = view.findViewById(R.id.text02_edit);

        addBtn = view.findViewById(R.id.add_btn);
        txt_promotion_remain = view.findViewById(R.id.txt_promotion_remain);

        category_title_txt = view.findViewById(R.id.category_title_txt);
        label_title_txt = view.findViewById(R.id.label_title_txt);

        fromDate = view.findViewById(R.id.from_text);
        duration_text = view.findViewById(R.id.duration_text);
        per_day_text = view.findViewById(R.id.per_day_text);
        btwnTime = view.findViewById(R.id.between_text);
        andTime = view.findViewById(R.id.and_text);
        text01_text = view.findViewById(R.id.text01_text);
        text02_text = view.findViewById(R.id.text02_text);
        random_text = view.findViewById(R.id.random_text);
        latest_limit_text = view.findViewById(R.id.latest_limit_text);

        timezoneSpinner = view.findViewById(R.id.time_spinner);

        toglLogo = view.findViewById(R.id.toglLogo);
        toglAI = view.findViewById(R.id.toglAI);

        tMon = view.findViewById(R.id.toglMon);
        tTue = view.findViewById(R.id.toglTue);
        tWed = view.findViewById(R.id.toglWed);
        tThu = view.findViewById(R.id.toglThu);
        tFri = view.findViewById(R.id.toglFri);
        tSat = view.findViewById(R.id.toglSat);
        tSun = view.findViewById(R.id.toglSun);

        // The font is loaded from the app assets each time the view is created. It is applied to
        // the add button and to the name, promo text and coupon fields.
        Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "fonts/proximanova_content.otf");
        addBtn.setTypeface(face);
        name_title_edit.setTypeface(face);
        promo_text_edit.setTypeface(face);
        promo_code_edit.setTypeface(face);

        // Every clickable row below sends its clicks to onClick, which tells them apart by view
        // id.
        addBtn.setOnClickListener(this);
        view.findViewById(R.id.text01_layout).setOnClickListener(this);
        view.findViewById(R.id.text02_layout).setOnClickListener(this);
        view.findViewById(R.id.random_layout).setOnClickListener(this);
        view.findViewById(R.id.latest_limit_layout).setOnClickListener(this);
        view.findViewById(R.id.from_layout).setOnClickListener(this);
        view.findViewById(R.id.between_layout).setOnClickListener(this);
        view.findViewById(R.id.and_layout).setOnClickListener(this);
        view.findViewById(R.id.post_per_day_layout).setOnClickListener(this);
        view.findViewById(R.id.duration_days_layout).setOnClickListener(this);

        Constants.userTimeZone = new LinkedHashMap<>();

        // Replaces the shared timezone map with the one loaded through the activity, before the
        // timezone label list is built.
        Constants.userTimeZone = Utils.loadUserTimeZone(getActivity());
        collectionspinnerArray = new ArrayList<>();
        // Builds the timezone labels that the spinner shows and that timeValueIndex points into.
        collectionspinnerArray = CollectionArrayUtil.getTimezoneArray(collectionspinnerArray);

        // Reads the draft saved under the same key that saveCreationData writes, so edits made
        // before leaving the page reappear when the view is rebuilt. The lines below read start
        // and end times, a start date, option maps and a days list from this model with no null
        // checks.
        String promo_q_creation_data = Utils.loadModelData(getActivity(), "PromoQCreationData");
        Constants.promoQCreationData = new Gson().fromJson(promo_q_creation_data, PromoQCreationModel.class);

        // Times are stored as hour:minute text, so splitting on the colon gives hour and minute;
        // for example "9:05" yields hour 9 and minute 5.
        String[] time_btwn = Constants.promoQCreationData.getStart_time().split(":");
        String[] time_and = Constants.promoQCreationData.getEnd_time().split(":");

        btwnHour = Integer.parseInt(time_btwn[0]);
        btwnMin = Integer.parseInt(time_btwn[1]);
        andHour = Integer.parseInt(time_and[0]);
        andMin = Integer.parseInt(time_and[1]);

        // Only the minute is zero-padded. The label therefore reads "9:05", not "09:05", which is
        // the same form the time listeners store.
        String btw_min = String.format("%02d",btwnMin);
        String and_min = String.format("%02d",andMin);

        btwnTime.setText(btwnHour + ":" +btw_min);
        andTime.setText(andHour + ":" + and_min);

        String from = Constants.promoQCreationData.getStart_date();
        // The start date is stored as year-month-day with a one-based month. One is subtracted
        // because DatePickerDialog counts months from 0: a stored month of 3 becomes 2 here and is
        // shown as 3 again below.
        String[] from_arr = from.split("-");
        fromYear = Integer.parseInt(from_arr[0]);
        fromMonth = Integer.parseInt(from_arr[1]) - 1;
        fromDay = Integer.parseInt(from_arr[2]);

        fromDate.setText(fromYear + "-" + (fromMonth + 1) + "-" + fromDay);

        // With no stored timezone, or an empty one, the spinner stays on the first entry.
        if (Constants.promoQCreationData.getTimezone()!=null &&
                Constants.promoQCreationData.getTimezone().length()>0) {
            timeValueIndex = collectionspinnerArray.indexOf(Constants.promoQCreationData.getTimezone());
        }

        // Adds 30 pixels of left padding inside the spinner. Closed items use spinner_item, while
        // the open list uses the platform dropdown row.
        timezoneSpinner.setPadding(30,0,0,0);
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, collectionspinnerArray);

        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        timezoneSpinner.setAdapter(spinnerAdapter);
        timezoneSpinner.setSelection(timeValueIndex);

        timezoneSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {

                // Stores the chosen label text itself, the same text that indexOf looks up when
                // the view is rebuilt, and marks a schedule edit for saving.
                Constants.promoQCreationData.setTimezone(collectionspinnerArray.get(position));
                Constants.edit_by_filter = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Only the leading heading words get the dark color. The span runs from 0 to the length of
        // the heading, so the bracketed explanation keeps the view's own color.
        SpannableString span_pst_name = new SpannableString("PromoQ Name (This will not be visible to your users)");
        span_pst_name.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),0,
                "PromoQ Name".length(), 0);
        TextView name_title_txt = view.findViewById(R.id.name_title_txt);
        name_title_txt.setText(span_pst_name, TextView.BufferType.SPANNABLE);

        // Same split as the name heading: only "Promotional Text" is darkened, not the explanation
        // after it.
        SpannableString span_promo_text = new SpannableString("Promotional Text (Add multiple texts; Evnelio " +
                "will randomly select and rotate them while creating the templates)");
        span_promo_text.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),0,
                "Promotional Text".length(), 0);
        TextView promo_text_txt = view.findViewById(R.id.promo_text_title);
        promo_text_txt.setText(span_promo_text, TextView.BufferType.SPANNABLE);

        // Only the word "Caption" is darkened; the hashtag hint in brackets keeps the default
        // color.
        SpannableString span_caption_text = new SpannableString("Caption ( include #hashtags for better tagging)");
        span_caption_text.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),0,
                "Caption".length(), 0);
        TextView caption_text = view.findViewById(R.id.txt_caption_heading);
        caption_text.setText(span_caption_text, TextView.BufferType.SPANNABLE);


        // The heading depends on the shared promotion scope. For Category and Product, the bold
        // name comes from Constants.ProductPrice, and a Product promotion also hides the daily
        // schedule layout.
        if (Constants.ProductPromotion.contentEquals("SiteWide")) {
            category_title_txt.setText(Html.fromHtml("You are creating a <b>Store Wide</b> promotion"));
        } else if (Constants.ProductPromotion.contentEquals("Category")) {
            category_title_txt.setText(Html.fromHtml("You are creating a promotion for the Category : <b>" +
                    Constants.ProductPrice + "</b>"));
        } else if (Constants.ProductPromotion.contentEquals("Product")) {
            category_title_txt.setText(Html.fromHtml("You are creating a promotion for the Product : <b>" +
                    Constants.ProductPrice + "</b>"));

            LinearLayout schedule_layout =  view.findViewById(R.id.dailyScheduleLayout);
            schedule_layout.setVisibility(View.GONE);
        }

        captionEdited = false;

        name_title_edit.setText(Constants.promoQCreationData.getName());
        promo_code_edit.setText(Constants.promoQCreationData.getCouponCode());

        // Option maps go from stored key to display label, so each row shows the label for the
        // draft's current key.
        duration_text.setText(Constants.promoQCreationData.getForDaysOptions().get(Constants.promoQCreationData.getFor_days()));
        per_day_text.setText(Constants.promoQCreationData.getPostCountOptions().get(Constants.promoQCreationData.getPost_count()));

        // The random-product row shows the label for the stored product-random key in the same
        // way.
        random_text.setText(Constants.promoQCreationData.getProductRandomOptions().get(Constants.promoQCreationData.getProductRandom()));

        // The title head and tail rows are filled only when the head has at least one value;
        // otherwise the whole title block is hidden.
        if (Constants.promoQCreationData.getTitleHead() != null && Constants.promoQCreationData.getTitleHead()
                .getValues() != null && Constants.promoQCreationData.getTitleHead()
                .getValues().size() > 0) {
            text01_text.setText(Constants.promoQCreationData.getTitleHead()
                    .getValues().get(Constants.promoQCreationData.getSelectedTitleHead()));

            text02_text.setText(Constants.promoQCreationData.getTitleTail()
                    .getValues().get(Constants.promoQCreationData.getSelectedTitleTail()));

            TextView text01_title = view.findViewById(R.id.text01_title);
            text01_title.setText(Constants.promoQCreationData.getTitleHead().getName());

            TextView text02_title = view.findViewById(R.id.text02_title);
            text02_title.setText(Constants.promoQCreationData.getTitleTail().getName());

            // The key "__custom__" means the user writes their own title part. The matching edit
            // field is then shown and filled from the stored custom text before its watcher is
            // attached.
            if (Constants.promoQCreationData.getSelectedTitleHead().contentEquals("__custom__")) {
                text01_editLayout.setVisibility(View.VISIBLE);
                text01_edit.setText(Constants.promoQCreationData.getCustomTitleHead());
            }
            if (Constants.promoQCreationData.getSelectedTitleTail().contentEquals("__custom__")) {
                text02_editLayout.setVisibility(View.VISIBLE);
                text02_edit.setText(Constants.promoQCreationData.getCustomTitleTail());
            }
        }  else {
            LinearLayout layout = view.findViewById(R.id.titl_layout);
            layout.setVisibility(View.GONE);
        }

        // The selected labels are made visible, in bold, only when the draft holds a non-empty
        // value.
        if (Constants.promoQCreationData.getSelectedLabels()!=null && Constants.promoQCreationData.getSelectedLabels().length()>0) {
            label_title_txt.setVisibility(View.VISIBLE);
            label_title_txt.setText(Html.fromHtml("<b>" + Constants.promoQCreationData.getSelectedLabels() + "</b>"));
        }

        // Toggles are restored before their listeners are attached further down, so restoring the
        // draft does not run onCheckedChanged or mark edits.
        toglLogo.setChecked(Constants.promoQCreationData.isUseLogo());
        toglAI.setChecked(Constants.promoQCreationData.isUseAI());

        // With AI off, the caption area and the remaining-characters counter are made visible and
        // the stored caption is shown.
        if (!Constants.promoQCreationData.isUseAI()) {
            promoLayout.setVisibility(View.VISIBLE);
            captionEdit.setText(Constants.promoQCreationData.getCaption());
            txt_promotion_remain.setVisibility(View.VISIBLE);
        }
        // When the draft reports AI as not enabled, the upgrade note is shown and the AI toggle is
        // disabled. The toggle keeps the checked state it got from the draft.
        if (!Constants.promoQCreationData.isAiEnabled()) {
            TextView textView = view.findViewById(R.id.txt_ai_upgrade);
            textView.setVisibility(View.VISIBLE);
            toglAI.setEnabled(false);
        }

        // A weekday toggle is checked when its day number is in the draft's days list. This runs
        // before listeners exist, so it neither adds nor removes days.
        tMon.setChecked(Constants.promoQCreationData.getDays().contains(1));
        tTue.setChecked(Constants.promoQCreationData.getDays().contains(2));
        tWed.setChecked(Constants.promoQCreationData.getDays().contains(3));
        tThu.setChecked(Constants.promoQCreationData.getDays().contains(4));
        tFri.setChecked(Constants.promoQCreationData.getDays().contains(5));
        tSat.setChecked(Constants.promoQCreationData.getDays().contains(6));
        tSun.setChecked(Constants.promoQCreationData.getDays().contains(7));

        toglLogo.setOnCheckedChangeListener(this);
        toglAI.setOnCheckedChangeListener(this);
        tMon.setOnCheckedChangeListener(this);
        tTue.setOnCheckedChangeListener(this);
        tWed.setOnCheckedChangeListener(this);
        tThu.setOnCheckedChangeListener(this);
        tFri.setOnCheckedChangeListener(this);
        tSat.setOnCheckedChangeListener(this);
        tSun.setOnCheckedChangeListener(this);

        // The chip list is bound to the draft's own promo text list, so removals made in the
        // adapter callback change the model directly.
        setAdapter();

        // Watchers are attached after the fields were filled, so loading the draft does not set
        // selected_chnge. From here on, each text change writes the whole field into the model.
        name_title_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Constants.selected_chnge = true;
                Constants.promoQCreationData.setName(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        promo_code_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Constants.selected_chnge = true;
                Constants.promoQCreationData.setCouponCode(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        text01_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Text set from code in updatePostRepeatData also passes through here, writing the
                // same custom text back and setting selected_chnge.
                Constants.selected_chnge = true;
                Constants.promoQCreationData.setCustomTitleHead(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        text02_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Constants.selected_chnge = true;
                Constants.promoQCreationData.setCustomTitleTail(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The caption watcher is always attached, so a caption typed after AI is turned off is
        // also stored. The counter is updated only while it is visible.
            captionEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Every caption change sets selected_chnge. That includes the setText below
                    // and the hint fill on first click, so loading a caption with AI off already
                    // marks the page for saving when it is hidden.
                    Constants.selected_chnge = true;
                    Constants.promoQCreationData.setCaption(charSequence.toString());

                    if (txt_promotion_remain.getVisibility()==View.VISIBLE) {
                        // The counter counts down from 498 and turns red unless the length is
                        // strictly below 498. At 497 characters it shows 1 in black, at 498 it
                        // shows 0 in red, and at 500 it shows -2 in red; input is not cut off
                        // here.
                        txt_promotion_remain.setText("Remaining: " + String.valueOf(498 - charSequence.length()));
                        txt_promotion_remain.setTextColor(498>charSequence.length() ?
                                getResources().getColor(R.color.req_black) :
                                getResources().getColor(R.color.error_red));

                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

        // This second fill runs after the watcher is attached, so it also stores the caption and
        // updates the counter. A non-empty stored caption counts as already edited, so focusing
        // the field will not replace it with the hint.
        if (!Constants.promoQCreationData.isUseAI()) {
            captionEdit.setHint(Constants.promoQCreationData.getCaptionHint());
            captionEdit.setText(Constants.promoQCreationData.getCaption());

            if (Constants.promoQCreationData.getCaption().length() > 0) {
                captionEdited = true;
            }
        }
        // The first click replaces the field's content with the hint text and stores it as the
        // caption, so the user edits from the hint. Later clicks do nothing because captionEdited
        // stays true.
        captionEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!captionEdited) {
                    captionEdited = true;
                    Constants.edit_by_filter = true;
                    captionEdit.setText(Constants.promoQCreationData.getCaptionHint());
                    Constants.promoQCreationData.setCaption(Constants.promoQCreationData.getCaptionHint());

                    captionEdit.requestFocus();
                }
            }
        });

        captionEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Gaining focus does the same first-time hint fill as a click. Losing focus hides
                // the soft keyboard using the caption field's window token.
                if (hasFocus) {
                    if (!captionEdited) {
                        captionEdited = true;
                        Constants.edit_by_filter = true;
                        captionEdit.setText(Constants.promoQCreationData.getCaptionHint());
                        Constants.promoQCreationData.setCaption(Constants.promoQCreationData.getCaptionHint());

                        captionEdit.requestFocus();
                    }
                }
                else {
                    hideKeyboard(view);
                }
            }
        });

        return view;
    }

    public void hideKeyboard(View view) {
        // Hides the soft keyboard of the window that the given view belongs to. The fragment must
        // be attached, because getActivity supplies the system service.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private DatePickerDialog.OnDateSetListener fromDatePickerListener = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            // selectedMonth arrives zero-based, so one is added for the label and the stored text,
            // which are written without zero padding. Month index 0 and day 5 give "-1-5" after
            // the year, and onCreateView parses this form back with split("-").
            fromYear = selectedYear;
            fromMonth = selectedMonth;
            fromDay = selectedDay;

            fromDate.setText(new StringBuilder()
                    .append(fromYear).append("-")
                    .append(fromMonth + 1).append("-").append(fromDay));
            Constants.promoQCreationData.setStart_date(fromYear + "-" +(fromMonth+1) + "-" + fromDay);
            Constants.edit_by_filter = true;
        }
    };

    private TimePickerDialog.OnTimeSetListener btwnTimePickerListener = new TimePickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(TimePicker timePicker, int hour_of_day, int minutes) {

            // hour_of_day runs 0 to 23 even though the dialog opens in 12-hour mode, so 2:05 PM
            // arrives as 14 and 5 and is stored as "14:05". The model value is read back from the
            // label, so both hold the same text.
            btwnHour = hour_of_day;
            btwnMin = minutes;

            String btwnM = String.format("%02d",btwnMin);
            btwnTime.setText(btwnHour + ":" + btwnM);
            Constants.promoQCreationData.setStart_time(btwnTime.getText().toString());
            Constants.edit_by_filter = true;
        };
    };

    private TimePickerDialog.OnTimeSetListener andTimePickerListener = new TimePickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(TimePicker timePicker, int hour_of_day, int minutes) {

            // Same as the start time listener, but for the end of the daily window, stored with
            // setEnd_time.
            andHour = hour_of_day;
            andMin = minutes;

            String btwnM = String.format("%02d",andMin);
            andTime.setText(andHour + ":" + btwnM);
            Constants.promoQCreationData.setEnd_time(andTime.getText().toString());
            Constants.edit_by_filter = true;
        };
    };


    private void setAdapter() {
        adapter = new HashTagTokenAdapter(getActivity(), Constants.promoQCreationData.getPromoTexts(), new DashboardFragment.OnClickInterface() {

            @Override
            public void getCallBack(String promoQ_reinview, int position) {
                // The remove callback deletes the chip only when the position lies inside the
                // list, hands the list back to the adapter to redraw, and marks a content change.
                if (Constants.promoQCreationData.getPromoTexts() != null && Constants.promoQCreationData.getPromoTexts().size() > 0 &&
                        Constants.promoQCreationData.getPromoTexts().size() > position &&
                        Constants.promoQCreationData.getPromoTexts()!=null &&
                        Constants.promoQCreationData.getPromoTexts().size()>0) {
                    Constants.promoQCreationData.getPromoTexts().remove(position);
                    adapter.setFeedResponse(Constants.promoQCreationData.getPromoTexts());

                    Constants.selected_chnge = true;
                }
            }
        }, false);

        // The flexbox layout lets the chips wrap across lines instead of forming a single column.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getActivity());
        tagsRecyclerView.setLayoutManager(flexboxLayoutManager);
        tagsRecyclerView.setAdapter(adapter);
    }

    private void addHashTag(String tag_string) {
        // Hides the keyboard opened for typing before the list is changed.
        Utils.disableSoftkeyBoardOnButtonClicked(getActivity(), addBtn);
        // Duplicates are found by comparing the trimmed, lowercased input with each lowercased
        // entry, so adding " Sale" when "sale" exists only clears the field. Added or not, the
        // input is cleared, the list redrawn and selected_chnge set.
        if (Constants.promoQCreationData.getPromoTexts() != null && Constants.promoQCreationData.getPromoTexts().size() > 0) {
            boolean hash_found = false;

            for (int j = 0; j < Constants.promoQCreationData.getPromoTexts().size(); j++) {
                if (Constants.promoQCreationData.getPromoTexts().get(j).toLowerCase().contentEquals(tag_string.trim().toLowerCase())) {
                    hash_found = true;
                }
            }

            if (!hash_found) {
                addCodeToText(tag_string.trim());
            }
        } else {
            addCodeToText(tag_string.trim());
        }

        Constants.selected_chnge = true;
        promo_text_edit.setText("");
        adapter.setFeedResponse(Constants.promoQCreationData.getPromoTexts());
    }

    private void addCodeToText(String code) {
        // Texts longer than 24 characters keep only their first 24, and a toast explains the
        // limit; a 30-character text keeps characters 0 to 23.
        if (code.length() > 24) {
            Constants.promoQCreationData.getPromoTexts().add(code.substring(0,24));
            Toast.makeText(getActivity(), "Promotional Text length cannot exceed 24 characters.", Toast.LENGTH_SHORT).show();
        } else {
            Constants.promoQCreationData.getPromoTexts().add(code);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Any toggle change marks a schedule edit; the logo branch also sets selected_chnge.
        Constants.edit_by_filter = true;
        switch (compoundButton.getId()){
            case R.id.toglAI :
                // Turning AI on hides the caption area and counter, and turning it off shows them
                // again. The stored caption is not changed either way.
                Constants.promoQCreationData.setUseAI(checked);
                if (!checked) {
                    promoLayout.setVisibility(View.VISIBLE);
                    txt_promotion_remain.setVisibility(View.VISIBLE);
                } else {
                    promoLayout.setVisibility(View.GONE);
                    txt_promotion_remain.setVisibility(View.GONE);
                }
                break;
            case R.id.toglLogo :
                Constants.selected_chnge = true;
                Constants.promoQCreationData.setUseLogo(checked);
                break;
            case R.id.toglMon :
                // A checked day is added only if it is absent, so the re-check done by
                // removeFromDays does not create a duplicate.
                if (checked) {
                    if (!Constants.promoQCreationData.getDays().contains(1)) {
                        Constants.promoQCreationData.getDays().add(1);
                    }
                } else {
                    removeFromDays(tMon, 1);
                }
                break;
            case R.id.toglTue :
                if (checked) {
                    if (!Constants.promoQCreationData.getDays().contains(2)) {
                        Constants.promoQCreationData.getDays().add(2);
                    }
                } else {
                    removeFromDays(tTue, 2);
                }
                break;
            case R.id.toglWed :
                if (checked) {
                    if (!Constants.promoQCreationData.getDays().contains(3)) {
                        Constants.promoQCreationData.getDays().add(3);
                    }
                } else {
                    removeFromDays(tWed, 3);
                }
                break;
            case R.id.toglThu :
                if (checked) {
                    if (!Constants.promoQCreationData.getDays().contains(4)) {
                        Constants.promoQCreationData.getDays().add(4);
                    }
                } else {
                    removeFromDays(tThu, 4);
                }
                break;
            case R.id.toglFri :
                if (checked) {
                    if (!Constants.promoQCreationData.getDays().contains(5)) {
                        Constants.promoQCreationData.getDays().add(5);
                    }
                } else {
                    removeFromDays(tFri, 5);
                }
                break;
            case R.id.toglSat :
                if (checked) {
                    if (!Constants.promoQCreationData.getDays().contains(6)) {
                        Constants.promoQCreationData.getDays().add(6);
                    }
                } else {
                    removeFromDays(tSat, 6);
                }
                break;
            case R.id.toglSun :
                if (checked) {
                    if (!Constants.promoQCreationData.getDays().contains(7)) {
                        Constants.promoQCreationData.getDays().add(7);
                    }
                } else {
                    removeFromDays(tSun, 7);
                }
                break;
        }
    }

    // Keeps at least one day selected: the last remaining day is checked again instead of removed.
    private void removeFromDays(ToggleButton day, int dayNo) {
        // With more than one day selected, the position of dayNo is found and the element at that
        // position is removed. rem is an int, so List.remove removes by position, not by value.
        // With only one day left, the toggle is checked again, which re-enters onCheckedChanged
        // with checked true and leaves the list unchanged.
        if (Constants.promoQCreationData.getDays().size()!=1) {
            int rem = 0;
            for (int i = 0; i < Constants.promoQCreationData.getDays().size(); i++) {
                if (Constants.promoQCreationData.getDays().get(i) == dayNo) {
                    rem = i;
                    break;
                }
            }
            Constants.promoQCreationData.getDays().remove(rem);
        } else {
            day.setChecked(true);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_btn:
                // Only text with non-whitespace content is added; empty or blank input shows a
                // warning dialog instead.
                if (promo_text_edit.getText()!=null && promo_text_edit.getText().toString().length() > 0 && promo_text_edit.getText().toString().trim().length()>0) {
                    addHashTag(promo_text_edit.getText().toString());
                } else {
                    CustomDialogs.showWarningDialog(getActivity(), "The #hashtag you are trying to add cannot be empty",
                            getResources().getString(R.string.ok), true).show();
                }
                break;
            // Each option row opens the shared picker sheet with a type string, and both
            // showPostRepeatLayout and updatePostRepeatData branch on that string.
            case R.id.text01_layout:
                showPostRepeatLayout("text01");
                break;
            case R.id.text02_layout:
                showPostRepeatLayout("text02");
                break;
            case R.id.random_layout:
                showPostRepeatLayout("random");
                break;
            case R.id.latest_limit_layout:
                showPostRepeatLayout("limit_for_latest_products");
                break;
            case R.id.post_per_day_layout:
                showPostRepeatLayout("per_day");
                break;
            case R.id.duration_days_layout:
                showPostRepeatLayout("duration");
                break;
            case R.id.from_layout:
                // The picker opens at the stored start date. Days before a moment one second
                // before now cannot be chosen.
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), fromDatePickerListener, fromYear, fromMonth, fromDay);
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                datePickerDialog.show();
                break;
            case R.id.between_layout:
                // Passing false opens the time picker in 12-hour mode; the listener still receives
                // 24-hour values.
                TimePickerDialog fromTime = new TimePickerDialog(getActivity(), btwnTimePickerListener, btwnHour, btwnMin, false);
                fromTime.show();
                break;
            case R.id.and_layout:
                TimePickerDialog toTime = new TimePickerDialog(getActivity(), andTimePickerListener, andHour, andMin, false);
                toTime.show();
                break;
        }
    }

    /**
     * Shows the category picker in a bottom sheet that only its cancel icon closes. Row 0 of the
     * draft's product categories acts as ALL, and tapping it flips it and sets every row to match.
     * Deselecting another row clears ALL and drops that row's id, while selecting one adds its id.
     * Once the ids cover every row but ALL, ALL is checked too: with four rows including ALL, the
     * third selected id makes 3 + 1 equal 4.
     */
    private void showCategorySelectionLayout() {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View view = layoutInflater.inflate(R.layout.view_board_section_layout, null);

        ImageView cancelIcon = view.findViewById(R.id.cancelIcon);
        RecyclerView collectionRecycler = view.findViewById(R.id.collection_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        collectionRecycler.setLayoutManager(layoutManager);

        cancelIcon.setVisibility(View.VISIBLE);

        Textview_Proximanova_Heading title = view.findViewById(R.id.title);
        title.setText("Choose specific product categories");

        colctnAdapter = new CategorySelectionAdapter(getActivity(), Constants.promoQCreationData.getProductCategories(), new DashboardDialogActivity.OnImageClickInterface() {

            @Override
            public void getCallBack(int position) {
                // selecting category.
                if (position == 0) {
                    //if selected first "ALL"
                    boolean selected = !Constants.promoQCreationData.getProductCategories().get(0).isSelected();
                    resetAllCollection(selected);
                } else {
                    if (Constants.promoQCreationData.getProductCategories().get(position).isSelected()) {
                        Constants.promoQCreationData.getProductCategories().get(0).setSelected(false);
                        Constants.promoQCreationData.getProductCategories().get(position).setSelected(false);
                        Constants.promoQCreationData.getCategorySelected().remove(Constants.promoQCreationData.getProductCategories().get(position).getId());
                    } else {
                        Constants.promoQCreationData.getProductCategories().get(position).setSelected(true);
                        Constants.promoQCreationData.getCategorySelected().add(Constants.promoQCreationData.getProductCategories().get(position).getId());

                        if ((Constants.promoQCreationData.getCategorySelected().size() + 1) == Constants.promoQCreationData.getProductCategories().size()) {
                            // every category except "ALL" is selected, so select "ALL" too
                            Constants.promoQCreationData.getProductCategories().get(0).setSelected(true);
                        }
                    }
                }
                colctnAdapter.setFeedResponse(Constants.promoQCreationData.getProductCategories());
            }
        });
        collectionRecycler.setAdapter(colctnAdapter);

        if (Constants.promoQCreationData.getProductCategories().size() > 6) {
            // With more than six categories the list is fixed at 300 dp high, so the sheet stays
            // bounded and the list scrolls.
            collectionRecycler.getLayoutParams().height = Utils.dpToPx(getActivity(), 300);
        }

        bottomSheet = new BottomSheet.Builder(getActivity())
                .setView(view)
                .setCancelable(false)
                .create();

        cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomSheet != null) {
                    bottomSheet.dismiss();
                }
            }
        });
        bottomSheet.show();
    }

    /**
     * Rebuilds the selected ids from scratch. It starts a new empty list and sets every row's flag
     * to the given state. When selecting, it adds the ids of all rows except ALL at index 0; when
     * deselecting, the list stays empty.
     */
    private void resetAllCollection(boolean selected) {
        Constants.promoQCreationData.setCategorySelected(new ArrayList<>());
        for (int i = 0; i < Constants.promoQCreationData.getProductCategories().size(); i++) {
            Constants.promoQCreationData.getProductCategories().get(i).setSelected(selected);

            if (selected && i != 0) {
                Constants.promoQCreationData.getCategorySelected().add(Constants.promoQCreationData.getProductCategories().get(i).getId());
            }
        }
    }

    private void showPostRepeatLayout(String dialogType) {

        // Row preselected in the sheet when no key matches the current choice.
        int selectedIndex = 1;

        // The defaults are the product-random options with the "Daily schedule" title, which serve
        // the "random" type. Each other type replaces the current key, the option map and the
        // title.
        String selected = Constants.promoQCreationData.getProductRandom();
        HashMap<String, String> dayValues = Constants.promoQCreationData.getProductRandomOptions();
        String title = "Daily schedule";

        if (dialogType.contentEquals("per_day")) {
            selected = Constants.promoQCreationData.getPost_count();
            dayValues = Constants.promoQCreationData.getPostCountOptions();
            title = "Select Post per day per network";
        } else if (dialogType.contentEquals("duration")) {
            selected = Constants.promoQCreationData.getFor_days();
            dayValues = Constants.promoQCreationData.getForDaysOptions();
            title = "Select duration";
        } else if (dialogType.contentEquals("limit_for_latest_products")) {
            selected = Constants.promoQCreationData.getLimitForLatest();
            dayValues = Constants.promoQCreationData.getLimitLatestProductsOptions();
            title = "Pick latest products from";
        } else if (dialogType.contentEquals("text01")) {
            selected = Constants.promoQCreationData.getSelectedTitleHead();
            dayValues = Constants.promoQCreationData.getTitleHead().getValues();
            title = "Select " + Constants.promoQCreationData.getTitleHead(  ).getName();
        } else if (dialogType.contentEquals("text02")) {
            selected = Constants.promoQCreationData.getSelectedTitleTail();
            dayValues = Constants.promoQCreationData.getTitleTail().getValues();
            title = "Select " + Constants.promoQCreationData.getTitleTail().getName();
        }

        // Labels are collected in the map's iteration order, and the preselected row is the one
        // whose key equals the current choice. updatePostRepeatData maps rows back through this
        // same list, so rows and labels stay aligned for this sheet.
        int index = 0;
        repeatspinnerArray = new ArrayList<>();
        for (String keyToSearch : dayValues.keySet()) {
            repeatspinnerArray.add(dayValues.get(keyToSearch));
            if (keyToSearch.contentEquals(selected)) {
                selectedIndex = index;
            }
            index++;
        }

        if (repeatspinnerArray != null && repeatspinnerArray.size() > 0) {
            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            View view = layoutInflater.inflate(R.layout.view_channel_collection, null);

            ListView listView = view.findViewById(R.id.collection_listView);
            ImageView cancelIcon = view.findViewById(R.id.cancelIcon);

            Textview_Proximanova_Heading title1 = view.findViewById(R.id.title);
            title1.setText(title);

            cancelIcon.setVisibility(View.VISIBLE);

            // Copied into a final local so the anonymous callback can capture it.
            HashMap<String, String> finalDayValues = dayValues;
            listView.setAdapter(new ChannelCollectionAdapter(getActivity(), R.layout.view_collection_layout, repeatspinnerArray, selectedIndex, new TabShareInstantPage.OnCheckClickInterface() {

                @Override
                public void getCallBack(int position) {
                    updatePostRepeatData(dialogType, position, finalDayValues);
                }
            }));

            // Touching outside does not close the sheet; it closes through the cancel icon or when
            // a row is picked.
            bottomSheet = new BottomSheet.Builder(getActivity())
                    .setView(view)
                    .setCancelable(false)
                    .create();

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
            // An empty option map shows a toast instead of an empty sheet.
            Toast.makeText(getActivity(), "Nothing found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dismisses the sheet and turns the tapped label back into its key by looking for the key in
     * dayValues whose value equals it. It then stores that key for the given type and shows the
     * label in the matching row. The title choices also set selected_chnge; the other types only
     * set edit_by_filter.
     */
    private void updatePostRepeatData(String dialogType, int posotn, HashMap<String, String> dayValues) {
        if (bottomSheet != null) {
            bottomSheet.dismiss();
        }

        String val = Utils.getKeyByValue(dayValues, repeatspinnerArray.get(posotn));

        Constants.edit_by_filter = true;

        if (dialogType.contentEquals("per_day")) {
            per_day_text.setText(dayValues.get(val));
            Constants.promoQCreationData.setPost_count(val);
        } else if (dialogType.contentEquals("duration")) {
            duration_text.setText(repeatspinnerArray.get(posotn));
            Constants.promoQCreationData.setFor_days(val);
        } else if (dialogType.contentEquals("random")) {
            random_text.setText(repeatspinnerArray.get(posotn));
            // The latest-products limit row is hidden first and shown again only for the
            // NOT_POSTED_PRODUCTS choice, filled with the label of the stored limit.
            if (latestLimitLayout.getVisibility()==View.VISIBLE) {
                latestLimitLayout.setVisibility(View.GONE);
            }
            if (val.contentEquals("NOT_POSTED_PRODUCTS")) {
                latestLimitLayout.setVisibility(View.VISIBLE);
                latest_limit_text.setText(Constants.promoQCreationData.getLimitLatestProductsOptions().get(Constants.promoQCreationData.getLimitForLatest()));
            }
            Constants.promoQCreationData.setProductRandom(val);
        } else if (dialogType.contentEquals("limit_for_latest_products")) {
            latest_limit_text.setText(repeatspinnerArray.get(posotn));
            Constants.promoQCreationData.setLimitForLatest(val);
        } else if (dialogType.contentEquals("text01")) {
            // The custom edit field is hidden first and shown again only for "__custom__". There
            // it is refilled from the stored custom text, and that setText runs through the
            // watcher, which writes the same text back.
            if (text01_editLayout.getVisibility()==View.VISIBLE) {
                text01_editLayout.setVisibility(View.GONE);
            }
            text01_text.setText(repeatspinnerArray.get(posotn));
            Constants.promoQCreationData.setSelectedTitleHead(val);
            Constants.selected_chnge = true;
            if (val.contentEquals("__custom__")) {
                text01_editLayout.setVisibility(View.VISIBLE);
                text01_edit.setText(Constants.promoQCreationData.getCustomTitleHead());
            }
        } else if (dialogType.contentEquals("text02")) {
            // Same handling as the title head, for the title tail and its custom field.
            if (text02_editLayout.getVisibility()==View.VISIBLE) {
                text02_editLayout.setVisibility(View.GONE);
            }
            text02_text.setText(repeatspinnerArray.get(posotn));
            Constants.promoQCreationData.setSelectedTitleTail(val);
            Constants.selected_chnge = true;
            if (val.contentEquals("__custom__")) {
                text02_editLayout.setVisibility(View.VISIBLE);
                text02_edit.setText(Constants.promoQCreationData.getCustomTitleTail());
            }
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (!menuVisible) {
            if (Constants.selected_chnge) {
                Constants.edit_by_filter = false;
                saveCreationData();
            } else  if (Constants.edit_by_filter) {
                Constants.edit_by_filter = false;
                saveCreationData();
            }
        }
    }

    private void saveCreationData() {
        // Serializes the whole shared draft to JSON and stores it under the key that onCreateView
        // loads from. The fragment must be attached, because getActivity supplies the context.
        Gson gson = new Gson();
        String json = gson.toJson(Constants.promoQCreationData);
        Utils.storeModelData(getActivity(), json, "PromoQCreationData");
    }

}
