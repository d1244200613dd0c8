/*
 * Edits the post template of one channel. onCreateView reads the page index and channel code from
 * the arguments, takes the matching UserTemplateModel from the shared static list, shows only the
 * sections that fit the channel code, and binds four text fields and a hashtag-count spinner to
 * that model. The fragment keeps no copy of its own, so what the user types is already in the
 * shared list when the activity reads it. If the shared list is missing, or shorter than the
 * index, the app goes back to SplashActivity instead.
 */
package com.evnelio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.evnelio.R;
import com.evnelio.activity.SplashActivity;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.model.UserTemplateModel;
import com.evnelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of UserTemplateEditActivity: the post template of one channel, the entry
 * "section_number" of Constants.user_template_channel_array. Each field writes straight into that
 * entry, which the activity sends on submit. A channel shows only the fields the activity sends
 * for it: title (facebook_page, tumblr, pinterest, youtube, kit), promotional text (all but kit),
 * image caption (facebook_page, tumblr, twitter), hashtags (tumblr, youtube), and the number of
 * cloud hashtags to add, chosen among the template's hashtag options.
 */
public class UserTemplateFragment extends Fragment {
    /**
     * Position of this page's template in Constants.user_template_channel_array, taken from
     * "section_number".
     */
    int index;
    /**
     * Channel code from the "sectionm_code" argument. It decides the heading and which sections
     * are visible.
     */
    String code;
    /**
     * The list entry itself, so every setter call below changes what the activity later sends.
     */
    UserTemplateModel template;
    Textview_Proximanova_Heading channelHeading;
    LinearLayout title_layout, promotional_layout, caption_layout, hashtag_layout, tag_count_layout;
    MultiAutoCompleteTextView title_text, promotional_text, caption_text, hashtag_text;
    Spinner tag_count_spinner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user_template, container, false);
        Bundle args = getArguments();
        index = args.getInt("section_number");
        code = args.getString("sectionm_code");
        channelHeading = (Textview_Proximanova_Heading) rootView.findViewById(R.id.channel_heading);
        title_layout = (LinearLayout) rootView.findViewById(R.id.title_layout);
        promotional_layout = (LinearLayout) rootView.findViewById(R.id.promotional_layout);
        caption_layout = (LinearLayout) rootView.findViewById(R.id.caption_layout);
        hashtag_layout = (LinearLayout) rootView.findViewById(R.id.hashtag_layout);
        tag_count_layout = (LinearLayout) rootView.findViewById(R.id.tag_count_layout);
        title_text = (MultiAutoCompleteTextView) rootView.findViewById(R.id.title_text);
        promotional_text = (MultiAutoCompleteTextView) rootView.findViewById(R.id.promotional_text);
        caption_text = (MultiAutoCompleteTextView) rootView.findViewById(R.id.caption_text);
        hashtag_text = (MultiAutoCompleteTextView) rootView.findViewById(R.id.hashtag_text);
        tag_count_spinner = (Spinner) rootView.findViewById(R.id.tag_count_spinner);
        // The page list is shared static state; when it is gone (process restarted) there is
        // nothing to edit, so the app starts over like the activity does.
        if (Constants.user_template_channel_array == null || index >= Constants.user_template_channel_array.size()) {
            sendToHome();
            return rootView;
        }
        template = Constants.user_template_channel_array.get(index);
        // The heading is the channel name of the first post option stored for this code. If no
        // non-empty list exists for the code, the raw code is shown; for example, "twitter" with
        // no entry gives the heading "twitter".
        if (Constants.multi_chanl_avalabl_post != null && Constants.multi_chanl_avalabl_post.get(code) != null
                && Constants.multi_chanl_avalabl_post.get(code).size() > 0) {
            channelHeading.setText(Constants.multi_chanl_avalabl_post.get(code).get(0).getNameOfChannel());
        } else {
            channelHeading.setText(code);
        }

        // For example, "tumblr" shows title, promotional text, caption and hashtags; "twitter"
        // shows promotional text and caption; "kit" shows only the title.
        boolean showTitle = code.contentEquals("facebook_page") || code.contentEquals("tumblr") || code.contentEquals("pinterest")
                || code.contentEquals("youtube") || code.contentEquals("kit");
        boolean showPromotional = !code.contentEquals("kit");
        boolean showCaption = code.contentEquals("facebook_page") || code.contentEquals("tumblr") || code.contentEquals("twitter");
        boolean showHashtags = code.contentEquals("tumblr") || code.contentEquals("youtube");
        title_layout.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        promotional_layout.setVisibility(showPromotional ? View.VISIBLE : View.GONE);
        caption_layout.setVisibility(showCaption ? View.VISIBLE : View.GONE);
        hashtag_layout.setVisibility(showHashtags ? View.VISIBLE : View.GONE);

        // One suggestions adapter, built from the stored "suggestions_array", is shared by all
        // four fields.
        ArrayAdapter<String> suggestions = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_list_item_1, Utils.loadArray("suggestions_array", getActivity()));
        // Hidden fields are still filled and watched, so their stored values stay in the template
        // unchanged.
        setField(title_text, template.getTitle(), suggestions, new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                template.setTitle(s.toString());
            }
        });
        setField(promotional_text, template.getPromotional_text(), suggestions, new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                template.setPromotional_text(s.toString());
            }
        });
        setField(caption_text, template.getImage_caption(), suggestions, new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                template.setImage_caption(s.toString());
            }
        });
        setField(hashtag_text, template.getHashtags(), suggestions, new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                template.setHashtags(s.toString());
            }
        });
        setTagCount();
        return rootView;
    }

    private void setField(MultiAutoCompleteTextView field, String value, ArrayAdapter<String> suggestions, TextWatcher watcher) {
        Utils.editHashTag(field);
        Utils.editHashToken(field);
        field.setAdapter(suggestions);
        // A threshold of 1 makes suggestions appear after the first typed character.
        field.setThreshold(1);
        field.setText(value);
        // Added after the first setText so showing the stored value writes nothing back.
        field.addTextChangedListener(watcher);
    }

    /**
     * The options are the counts the server offers for this channel; the stored count is selected,
     * or added when it is not among them. No options (kit) hides the picker.
     */
    private void setTagCount() {
        // Copied, so adding the stored count below changes only this list and not the one the
        // template returned.
        final List<Integer> options = new ArrayList<>(template.getHashtagOptions());
        if (options.isEmpty()) {
            tag_count_layout.setVisibility(View.GONE);
            return;
        }
        // For example, options of 5, 10 and 15 with a stored count of 8 become 8, 5, 10, 15, and
        // index 0 is selected.
        if (!options.contains(template.getMax_tag_count())) {
            options.add(0, template.getMax_tag_count());
        }
        tag_count_layout.setVisibility(View.VISIBLE);
        ArrayAdapter<Integer> countAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, options);
        countAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        tag_count_spinner.setAdapter(countAdapter);
        // The selection is set before the listener is attached. If the spinner later reports this
        // first selection, it only writes the same count back.
        tag_count_spinner.setSelection(options.indexOf(template.getMax_tag_count()));
        tag_count_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list the adapter shows, including any count added at
                // the front.
                template.setMax_tag_count(options.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void sendToHome() {
        Intent intent = new Intent(getActivity(), SplashActivity.class);
        // These flags clear the whole task, so the splash screen becomes its only activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // Also finishes the host, so no editor is left behind the splash screen.
        getActivity().finish();
    }

    /**
     * Only afterTextChanged is used by the fields above.
     */
    private abstract static class TextWatcherAdapter implements TextWatcher {
        /**
         * Both callbacks are deliberately empty.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
