/*
 * Lists task rows, each showing a fixed icon, the task name, whether it is on, a description line
 * and an optional scheduled-post count, plus Preview, Edit, Turn on/off and Delete actions. All
 * five clickable parts report through one DashboardFragment.OnClickInterface call with a text tag
 * and the row position, leaving the caller to act on the data. The on/off label, icon and colours
 * come from the item's status, and the description comes from either the last-run text or the next
 * message. setFeedResponse rebinds all rows and updateFeedResponse rebinds one.
 */
package com.evnelio.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.evnelio.R;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.fragment.DashboardFragment;
import com.evnelio.model.PromoQListingModel;
import com.evnelio.utils.UIUtils;
import com.evnelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PromoQListingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    /**
     * The only view type getItemViewType returns.
     */
    private final int VIEW_ITEM = 1;
    private List<PromoQListingModel> data = null;
    private DashboardFragment.OnClickInterface mOnClickInterface;
    /**
     * Filled once in the constructor as a separate list holding the initial items; neither update
     * method changes it.
     */
    private ArrayList<PromoQListingModel> CustomListViewValuesArr;

    /**
     * data must be non-null: ArrayList.addAll throws NullPointerException on a null collection,
     * and getItemCount reads it.
     */
    public PromoQListingAdapter(Activity activity, List<PromoQListingModel> data, DashboardFragment.OnClickInterface mOnClickInterface) {
        this.activity = activity;
        this.data = data;
        this.mOnClickInterface = mOnClickInterface;
        CustomListViewValuesArr = new ArrayList<PromoQListingModel>();
        CustomListViewValuesArr.addAll(data);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder vh;
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_autopilot_type_lists_item, parent, false);
        vh = new ActivityViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ActivityViewHolder) {

            ActivityViewHolder activityHolder = (ActivityViewHolder) holder;

            // The callback gets only a tag and a position, so the strings "Preview", "Edit",
            // "Enable", "Delete" and "Schedule" are the sole way the caller tells the actions
            // apart; changing one changes which action the caller sees.
            activityHolder.preview_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnClickInterface.getCallBack("Preview", position);
                }
            });

            activityHolder.edit_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnClickInterface.getCallBack("Edit", position);
                }
            });

            activityHolder.enable_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnClickInterface.getCallBack("Enable", position);
                }
            });

            activityHolder.delete_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnClickInterface.getCallBack("Delete", position);
                }
            });

            activityHolder.txt_schedule_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnClickInterface.getCallBack("Schedule", position);
                }
            });

            // Holders are recycled, so visibilities are reset before this item's state is applied:
            // the type row stays hidden, the schedule count is hidden until a positive count turns
            // it on, and the divider is shown until the last-row check hides it.
            activityHolder.type_layout.setVisibility(View.GONE);
            activityHolder.txt_schedule_count.setVisibility(View.GONE);
            activityHolder.divider.setVisibility(View.VISIBLE);

            activityHolder.progressBar.setVisibility(View.VISIBLE);
            // Every row gets the same icon, the one UIUtils.getAutopilotIcon returns for 6, with
            // the spinner shown before the load starts.
            Utils.setImageWithOutHeight(activity, UIUtils.getAutopilotIcon(6), activityHolder.img_row_icon, activityHolder.progressBar);
            activityHolder.txt_heading.setText(data.get(position).getTask_name());

            // The enabled text colour is reset on each bind so a recycled row that showed a red
            // "No" does not keep red when bound to an item with another status.
            activityHolder.txt_enabled.setTextColor(activity.getResources().getColor(R.color.signin_btn));
            activityHolder.optionsLayout.setWeightSum(4);
            activityHolder.edit_layout.setVisibility(View.VISIBLE);
            // Status 9 shows "No" in red with the turn-on icon and "Turn on"; any other value
            // shows "Yes" with the turn-off icon and "Turn off".
            if (data.get(position).getStatus() == 9) {
                activityHolder.txt_enabled.setText("No");
                activityHolder.txt_enabled.setTextColor(activity.getResources().getColor(R.color.error_red));

                activityHolder.img_enable_icon.setImageResource(R.drawable.action_turnon);
                activityHolder.txt_enable.setText("Turn on");
            } else {
                activityHolder.txt_enabled.setText("Yes");

                activityHolder.img_enable_icon.setImageResource(R.drawable.action_turnoff);
                activityHolder.txt_enable.setText("Turn off");
            }

            // The description defaults to the last-run text; the next message replaces it only
            // when the scheduled count is positive and the message is non-empty. With a count of 3
            // the row shows "Scheduled posts (3)" and the next message; with 0 it shows the
            // last-run text even if a next message exists.
            String msg = data.get(position).getLast_ran_at();
            if (data.get(position).getCurrent_scheduled_count() > 0) {
                activityHolder.txt_schedule_count.setVisibility(View.VISIBLE);
                activityHolder.txt_schedule_count.setText("Scheduled posts (" + data.get(position).getCurrent_scheduled_count() + ")");

                if (data.get(position).getNext_message() != null && data.get(position).getNext_message().length() > 0) {
                    msg = data.get(position).getNext_message();
                }
            }
            activityHolder.txt_description.setText(msg);

            // Only the last row hides its divider: with 5 items, position 4 satisfies 5 == 4 + 1.
            if (data.size() == position + 1) {
                activityHolder.divider.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public int getItemCount() {
        return this.data.size();
    }

    public void setFeedResponse(List<PromoQListingModel> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    /**
     * Swaps the list but rebinds only the row at position; other rows keep what they showed until
     * they are bound again, so this fits a change to that one item.
     */
    public void updateFeedResponse(List<PromoQListingModel> data, int position) {
        this.data = data;
        notifyItemChanged(position);
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_ITEM;
    }

    public class ActivityViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout optionsLayout, edit_layout, type_layout,preview_layout,enable_layout,delete_layout;
        public ImageView img_row_icon, imgPreview,img_enable_icon;
        public ProgressBar progressBar;
        public View divider;
        public Textview_Proximanova_Heading txt_heading, txt_enabled, txtPreview,txt_schedule_count,txt_enable;
        public Textview_Proximanova_Content txt_type,txt_description;

        public ActivityViewHolder(View itemView) {
            super(itemView);
            optionsLayout = itemView.findViewById(R.id.optionsLayout);
            edit_layout = itemView.findViewById(R.id.edit_layout);
            type_layout = itemView.findViewById(R.id.type_layout);
            preview_layout = itemView.findViewById(R.id.preview_layout);
            enable_layout = itemView.findViewById(R.id.enable_layout);
            delete_layout = itemView.findViewById(R.id.delete_layout);

            img_row_icon = itemView.findViewById(R.id.img_row_icon);
            imgPreview = itemView.findViewById(R.id.imgPreview);
            progressBar = itemView.findViewById(R.id.progressBar);
            img_enable_icon = itemView.findViewById(R.id.img_enable_icon);

            divider = itemView.findViewById(R.id.divider);
            txtPreview = itemView.findViewById(R.id.txtPreview);
            txt_schedule_count = itemView.findViewById(R.id.txt_schedule_count);
            txt_enable = itemView.findViewById(R.id.txt_enable);

            txt_heading = itemView.findViewById(R.id.pref_heading);
            txt_type = itemView.findViewById(R.id.txt_type);
            txt_description = itemView.findViewById(R.id.pref_description);
            txt_enabled = itemView.findViewById(R.id.txt_enabled);
        }
    }

}
