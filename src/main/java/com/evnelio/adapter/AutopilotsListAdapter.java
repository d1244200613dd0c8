/*
 * Lists autopilot groups, each with an icon, a display name and a running summary built from its
 * enabled and total counts. The summary says "smartq" for type 0 and "autopilot" for any other
 * type. Tapping a row sends its position to the dialog activity's callback. The counts are
 * Integers: equality is tested through intValue, while the greater-than and zero checks unbox
 * automatically.
 */
package com.evnelio.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evnelio.R;
import com.evnelio.activity.DashboardDialogActivity;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.model.AutopilotsListModel;
import com.evnelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AutopilotsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int VIEW_ITEM = 1;
    private ArrayList<AutopilotsListModel> CustomListViewValuesArr;
    private Activity activity;
    private List<AutopilotsListModel> data = null;
    private DashboardDialogActivity.OnImageClickInterface mOnClickInterface;

    public AutopilotsListAdapter(Activity activity, List<AutopilotsListModel> data, DashboardDialogActivity.OnImageClickInterface mOnClickInterface) {
        this.activity = activity;
        this.data = data;
        this.mOnClickInterface = mOnClickInterface;
        CustomListViewValuesArr = new ArrayList<AutopilotsListModel>();
        CustomListViewValuesArr.addAll(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View v;
        // Inflates without attaching; RecyclerView adds the row and applies the parent's layout
        // params.
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_autopilot_lists_item, parent, false);
        vh = new ActivityViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ActivityViewHolder) {

            final ActivityViewHolder activityHolder = (ActivityViewHolder) holder;

            // Rebound on each bind so the callback receives the position this holder now shows.
            activityHolder.pref_Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnClickInterface.getCallBack(position);
                }
            });
            // Divider, description and progress bar are made visible first because a reused holder
            // may have had them hidden by an earlier row.
            activityHolder.divider.setVisibility(View.VISIBLE);
            activityHolder.txt_description.setVisibility(View.VISIBLE);
            activityHolder.progressBar.setVisibility(View.VISIBLE);
            // The progress bar is shown before the icon load, and the loader receives it along
            // with the image view.
            Utils.setImageWithOutHeight(activity, data.get(position).getType_icon(), activityHolder.img_row_icon, activityHolder.progressBar);
            activityHolder.txt_heading.setText(data.get(position).getDisplay_name());
            String content_type = "autopilot";
            // Type 0 is a smartq
            if (data.get(position).getType().intValue() == 0) {
                content_type = "smartq";
            }
            // intValue compares the numbers; == on two Integer objects would compare references.
            // With equal counts, such as 4 and 4, the text is "4 autopilot running".
            if (data.get(position).getTotal_count().intValue() == data.get(position).getEnabled_count().intValue()) {
                activityHolder.txt_description.setText(data.get(position).getTotal_count() + " " + content_type + " running");
            }
            // Fewer enabled than total, such as 2 of 5, gives "2 autopilot running out of 5".
            if (data.get(position).getTotal_count() > data.get(position).getEnabled_count()) {
                activityHolder.txt_description.setText(data.get(position).getEnabled_count() + " " + content_type + " running out of " + data.get(position).getTotal_count());
            }

            // A total of 0 hides the description, overriding the "0 ... running" text set above
            // when both counts are 0.
            if (data.get(position).getTotal_count() == 0) {
                activityHolder.txt_description.setVisibility(View.GONE);
            }

            // Only the last position drops its divider; with 3 groups that is position 2.
            if ((data.size() == position + 1)) {
                activityHolder.divider.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Keeps the given list by reference and rebinds all rows.
     */
    public void setFeedResponse(List<AutopilotsListModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {

        return VIEW_ITEM;
    }

    /**
     * Caches the row's child views, looked up once per inflated row.
     */
    public class ActivityViewHolder extends RecyclerView.ViewHolder {
        public Textview_Proximanova_Heading txt_heading;
        public Textview_Proximanova_Content txt_description;
        public ImageView img_row_icon;
        public ProgressBar progressBar;
        public RelativeLayout pref_Layout;
        public View divider;

        public ActivityViewHolder(View v) {
            super(v);
            pref_Layout = (RelativeLayout) v.findViewById(R.id.pref_Layout);
            img_row_icon = (ImageView) v.findViewById(R.id.img_row_icon);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
            divider = v.findViewById(R.id.divider);
            txt_heading = (Textview_Proximanova_Heading) v.findViewById(R.id.pref_heading);
            txt_description = (Textview_Proximanova_Content) v.findViewById(R.id.pref_description);
        }
    }
}
