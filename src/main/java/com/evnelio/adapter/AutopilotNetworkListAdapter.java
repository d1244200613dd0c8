/*
 * Lists AutopilotChannelsModel entries in one of two forms. When a channel has interval text, the
 * row shows the channel name as a heading with the interval beside it. Otherwise the paired layout
 * is hidden and only a single line with the channel name appears. Rows have no click handling, and
 * setFeedResponse replaces the list and redraws it.
 */
package com.evnelio.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evnelio.R;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.model.AutopilotChannelsModel;

import java.util.ArrayList;
import java.util.List;

public class AutopilotNetworkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int VIEW_ITEM = 1;
    private ArrayList<AutopilotChannelsModel> CustomListViewValuesArr;
    private Activity activity;
    private List<AutopilotChannelsModel> data = null;

    public AutopilotNetworkListAdapter(Activity activity, List<AutopilotChannelsModel> data) {
        this.activity = activity;
        this.data = data;
        CustomListViewValuesArr = new ArrayList<AutopilotChannelsModel>();
        CustomListViewValuesArr.addAll(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View v;
        // Inflates without attaching to the parent; RecyclerView adds the view itself.
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_autopilot_network_lists_item, parent, false);
        vh = new ActivityViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ActivityViewHolder) {

            final ActivityViewHolder activityHolder = (ActivityViewHolder) holder;

            // Resets the row to the two-part form on every bind because holders are reused. A
            // holder last used for a channel without interval text would otherwise stay in the
            // single-line form.
            activityHolder.task_Layout.setVisibility(View.VISIBLE);
            activityHolder.txt_smartq_network_name.setVisibility(View.GONE);

            // Null or empty interval text selects the single-line form. An empty string has length
            // 0, so it goes to the else branch.
            if (data.get(position).getInterval_text() != null && data.get(position).getInterval_text().length() > 0) {
                activityHolder.txt_network_name.setText(data.get(position).getChannel_text());
                activityHolder.txt_times.setText(data.get(position).getInterval_text());
            } else {
                // Hides the heading-and-interval layout and puts the channel name in the
                // standalone text view instead.
                activityHolder.task_Layout.setVisibility(View.GONE);
                activityHolder.txt_smartq_network_name.setVisibility(View.VISIBLE);
                activityHolder.txt_smartq_network_name.setText(data.get(position).getChannel_text());
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Keeps the new list by reference and redraws every row.
     */
    public void setFeedResponse(List<AutopilotChannelsModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {

        return VIEW_ITEM;
    }

    /**
     * Caches the row's layout and its three text views, looked up once per inflated row.
     */
    public class ActivityViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout task_Layout;
        public Textview_Proximanova_Heading txt_network_name;
        public Textview_Proximanova_Content txt_times;
        public Textview_Proximanova_Content txt_smartq_network_name;

        public ActivityViewHolder(View v) {
            super(v);
            task_Layout = (LinearLayout) v.findViewById(R.id.task_Layout);
            txt_network_name = (Textview_Proximanova_Heading) v.findViewById(R.id.txt_network_name);
            txt_times = (Textview_Proximanova_Content) v.findViewById(R.id.txt_times);
            txt_smartq_network_name = (Textview_Proximanova_Content) v.findViewById(R.id.txt_smartq_network_name);
        }
    }
}
