/*
 * Shows the user's hashtag lists, one row for each UserHashtagListModel. Each row shows the list
 * name, its hashtags and a default marker, and lists used by an autopilot task also get a line
 * naming that task, with the name in color. There is a single view type, so onCreateViewHolder
 * inflates the same layout every time and onBindViewHolder fills it in. A tap on the row passes
 * its position to the OnExpandClickInterface callback, which decides what happens next.
 * setFeedResponse replaces the backing list and rebinds all rows.
 */
package com.evnelio.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnelio.R;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.fragment.UserNotificationFragment;
import com.evnelio.model.UserHastagList.UserHashtagListModel;

import java.util.ArrayList;
import java.util.List;

public class UserHastagListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The only view type; getItemViewType returns it for every position.
     */
    private final int VIEW_ITEM = 1;
    private ArrayList<UserHashtagListModel> CustomListViewValuesArr;
    private List<UserHashtagListModel> data = null;
    private Activity activity;
    private UserNotificationFragment.OnExpandClickInterface mOnExpandClickInterface;

    public UserHastagListAdapter(Activity activity, List<UserHashtagListModel> data, UserNotificationFragment.OnExpandClickInterface mOnExpandClickInterface) {
        this.mOnExpandClickInterface = mOnExpandClickInterface;
        this.activity = activity;
        this.data = data;
        CustomListViewValuesArr = new ArrayList<UserHashtagListModel>();
        CustomListViewValuesArr.addAll(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_hashtag_lists, parent, false);
        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NotificationViewHolder) {
            final NotificationViewHolder updateHolder = (NotificationViewHolder) holder;
            updateHolder.hashtag_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnExpandClickInterface.getCallBack(position);
                }
            });

            // Both optional views are reset first because holders are recycled; each is shown
            // again below only when this entry's flag asks for it, so a marker from an earlier
            // entry never carries over to a reused row.
            updateHolder.default_icon.setVisibility(View.INVISIBLE);
            updateHolder.text_used_autopilot.setVisibility(View.GONE);
            // The icon was hidden with INVISIBLE, which keeps its space in the layout, and becomes
            // visible only for the default list.
            if (data.get(position).getIsdefault())
                updateHolder.default_icon.setVisibility(View.VISIBLE);

            if (data.get(position).getUsedInAutoscheduler()) {
                updateHolder.text_used_autopilot.setVisibility(View.VISIBLE);
                SpannableString text = new SpannableString("Used in autopilot task \"" + data.get(position).getAutoschedulerTaskName() + "\"");
                // highlight the task name, which follows the 24-character prefix
                int startIndex = 24;
                // The span covers exactly the task name: for a name "Weekly" of 6 characters it
                // runs from 24 to 30, and the end is exclusive, so the closing quote at index 30
                // is left out.
                int endIndex = 24 + data.get(position).getAutoschedulerTaskName().length();
                // Only the task name gets this color; the prefix and the quotes keep the view's
                // own text color.
                text.setSpan(new ForegroundColorSpan(Color.parseColor("#36DCCE")), startIndex, endIndex, 0);
                updateHolder.text_used_autopilot.setText(text, TextView.BufferType.SPANNABLE);
            }
            // Concatenating with an empty string turns a null name or hashtag value into the text
            // "null" rather than passing null to setText.
            updateHolder.text_hash_name.setText("" + data.get(position).getName());
            updateHolder.text_hash_list.setText("" + data.get(position).getHashtag());

        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setFeedResponse(List<UserHashtagListModel> addAll) {
        data = addAll;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_ITEM;
    }

    /**
     * Holder for the single row layout; the row container is looked up by the id LinearLayout00
     * and serves as the tap target.
     */
    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        public Textview_Proximanova_Heading text_hash_name;
        public ImageView default_icon;
        public Textview_Proximanova_Content text_hash_list, text_used_autopilot;
        public LinearLayout hashtag_layout;


        public NotificationViewHolder(View view) {
            super(view);
            text_hash_name = (Textview_Proximanova_Heading) view.findViewById(R.id.text_hash_name);
            hashtag_layout = (LinearLayout) view.findViewById(R.id.LinearLayout00);
            default_icon = (ImageView) view.findViewById(R.id.default_icon);
            text_hash_list = (Textview_Proximanova_Content) view.findViewById(R.id.text_hash_list);
            text_used_autopilot = (Textview_Proximanova_Content) view.findViewById(R.id.text_used_autopilot);
        }


    }
}
