/*
 * Shows one row for each AutopilotFrequencyScheduledModel with three values: its type, its maximum
 * product count after a ": " prefix, and its count of scheduled posts. Rows have no click
 * handling. setFeedResponse swaps in a new list and rebinds every row.
 */
package com.evnelio.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evnelio.R;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.model.AutopilotFrequencyScheduledModel;

import java.util.ArrayList;
import java.util.List;

public class AutopilotFrequencyScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int VIEW_ITEM = 1;
    private ArrayList<AutopilotFrequencyScheduledModel> CustomListViewValuesArr;
    private Activity activity;
    private List<AutopilotFrequencyScheduledModel> data = null;

    public AutopilotFrequencyScheduleAdapter(Activity activity, List<AutopilotFrequencyScheduledModel> data) {
        this.activity = activity;
        this.data = data;
        CustomListViewValuesArr = new ArrayList<AutopilotFrequencyScheduledModel>();
        CustomListViewValuesArr.addAll(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View v;
        // Inflates without attaching to the parent; RecyclerView adds the row itself and uses the
        // parent's layout params.
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_autopilot_frequency_scheduled_item, parent, false);
        vh = new ActivityViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ActivityViewHolder) {

            final ActivityViewHolder activityHolder = (ActivityViewHolder) holder;

            activityHolder.txt_frequency_type.setText(data.get(position).getType());
            // String concatenation turns the count into text, so a maximum of 5 shows as ": 5".
            activityHolder.txt_frequency_count.setText(": " + data.get(position).getMax_product_count());
            // Appending "" turns the count into a string, so setText treats it as text rather than
            // as a numeric resource id.
            activityHolder.txt_schedule_count.setText(data.get(position).getScheduled_posts_count() + "");
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Keeps the new list by reference and calls notifyDataSetChanged, so every visible row is
     * rebound from it.
     */
    public void setFeedResponse(List<AutopilotFrequencyScheduledModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {

        return VIEW_ITEM;
    }

    /**
     * Caches the three text views of a row, looked up once when the row is inflated.
     */
    public class ActivityViewHolder extends RecyclerView.ViewHolder {
        public Textview_Proximanova_Content txt_frequency_type;
        public Textview_Proximanova_Content txt_frequency_count;
        public Textview_Proximanova_Content txt_schedule_count;

        public ActivityViewHolder(View v) {
            super(v);
            txt_frequency_type = (Textview_Proximanova_Content) v.findViewById(R.id.txt_frequency_type);
            txt_frequency_count = (Textview_Proximanova_Content) v.findViewById(R.id.txt_frequency_count);
            txt_schedule_count = (Textview_Proximanova_Content) v.findViewById(R.id.txt_schedule_count);
        }
    }
}
