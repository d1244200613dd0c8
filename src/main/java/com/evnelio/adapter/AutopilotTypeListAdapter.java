/*
 * Renders autopilot tasks as rows. Each row shows an icon, a name, an enabled state, last-run
 * text, an optional scheduled-posts count and an optional type label; the type label appears only
 * when isAllAutoPilot is set. Preview, enable, delete and the scheduled-count label each send a
 * fixed action string and the row position to one shared callback, which decides what to do.
 * UIUtils maps the task type to an icon and a name. Task type and status are Integers read through
 * intValue.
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
import com.evnelio.model.AutopilotTypeListModel;
import com.evnelio.utils.UIUtils;
import com.evnelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AutopilotTypeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int VIEW_ITEM = 1;
    private ArrayList<AutopilotTypeListModel> CustomListViewValuesArr;
    private Activity activity;
    private List<AutopilotTypeListModel> data = null;
    private DashboardFragment.OnClickInterface mOnClickInterface;
    /**
     * Fixed at construction. When true, rows whose task type is not 0 show a type label.
     */
    private boolean isAllAutoPilot = false;

    public AutopilotTypeListAdapter(Activity activity, List<AutopilotTypeListModel> data, boolean isAllAutoPilot, DashboardFragment.OnClickInterface mOnClickInterface) {
        this.activity = activity;
        this.data = data;
        this.isAllAutoPilot = isAllAutoPilot;
        this.mOnClickInterface = mOnClickInterface;
        CustomListViewValuesArr = new ArrayList<AutopilotTypeListModel>();
        CustomListViewValuesArr.addAll(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_autopilot_type_lists_item, parent, false);
        vh = new ActivityViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ActivityViewHolder) {

            final ActivityViewHolder activityHolder = (ActivityViewHolder) holder;

            // Four listeners are rebound on every bind. Each sends its own string key, "Preview",
            // "Enable", "Delete" or "Schedule", so the one callback can tell the actions apart.
            // Any receiver must match these exact strings.
            activityHolder.preview_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnClickInterface.getCallBack("Preview", position);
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

            // Resets defaults on every bind because holders are reused: the type label and
            // scheduled count are hidden, and the divider and progress bar are shown. Later
            // branches only turn views back on.
            activityHolder.type_layout.setVisibility(View.GONE);
            activityHolder.txt_schedule_count.setVisibility(View.GONE);
            activityHolder.divider.setVisibility(View.VISIBLE);
            activityHolder.progressBar.setVisibility(View.VISIBLE);
            // The progress bar is passed to the loader along with the icon address that UIUtils
            // derives from the task type.
            Utils.setImageWithOutHeight(activity, UIUtils.getAutopilotIcon(data.get(position).getTask_type()),
                    activityHolder.img_row_icon, activityHolder.progressBar);

            // Task type 0 has no type label to show
            if (data.get(position).getTask_type().intValue() != 0 && isAllAutoPilot) {
                activityHolder.type_layout.setVisibility(View.VISIBLE);
                // Both conditions must hold: with isAllAutoPilot false no row gets a type label,
                // and a type-0 row never does. Every " Autopilot" in the looked-up name is removed
                // before it is shown.
                activityHolder.txt_type.setText(UIUtils.getAutopilotName(data.get(position).getTask_type().intValue(), false).replace(" Autopilot", ""));
            }
            activityHolder.txt_heading.setText(data.get(position).getTask_name());

            // Sets the normal colour before the status check, so a reused holder that showed a
            // switched-off task in red returns to normal. Only status 9 overrides it.
            activityHolder.txt_enabled.setTextColor(activity.getResources().getColor(R.color.signin_btn));

            // Status 9: the task is switched off
            if (data.get(position).getStatus().intValue() == 9) {
                // The icon and label show the action on offer: a switched-off task offers "Turn
                // on", and any other status offers "Turn off".
                activityHolder.txt_enabled.setText("No");
                activityHolder.txt_enabled.setTextColor(activity.getResources().getColor(R.color.error_red));
                activityHolder.img_enable_icon.setImageResource(R.drawable.action_turnon);
                activityHolder.txt_enable.setText("Turn on");
            } else {
                activityHolder.txt_enabled.setText("Yes");
                activityHolder.img_enable_icon.setImageResource(R.drawable.action_turnoff);
                activityHolder.txt_enable.setText("Turn off");
            }
            // The description starts from the last-run text, and a non-empty next message is added
            // on a new line below it.
            String string = data.get(position).getLast_ran_at();
            // The count is shown only when it is above zero; for example, 3 shows "Scheduled posts
            // (3)". That label is also the target that sends "Schedule".
            if (data.get(position).getCurrent_scheduled_count() > 0) {
                activityHolder.txt_schedule_count.setVisibility(View.VISIBLE);
                activityHolder.txt_schedule_count.setText("Scheduled posts (" + data.get(position).getCurrent_scheduled_count() + ")");
            }

            if (data.get(position).getNext_message() != null && data.get(position).getNext_message().length() > 0) {
                string = string + "\n" + data.get(position).getNext_message();
            }
            activityHolder.txt_description.setText(string);

            // Only the final row hides its divider; with 6 items that is position 5.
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
     * Keeps the new list by reference and rebinds every row.
     */
    public void setFeedResponse(List<AutopilotTypeListModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {

        return VIEW_ITEM;
    }

    /**
     * Caches all child views of a row, looked up once when it is inflated.
     */
    public class ActivityViewHolder extends RecyclerView.ViewHolder {
        public Textview_Proximanova_Heading txt_heading;
        public Textview_Proximanova_Content txt_description;
        public ImageView img_row_icon;
        public ProgressBar progressBar;
        public LinearLayout preview_layout;
        public LinearLayout enable_layout;
        public LinearLayout delete_layout;
        public View divider;
        public Textview_Proximanova_Heading txt_enabled;
        public Textview_Proximanova_Heading txt_schedule_count;
        public LinearLayout type_layout;
        public Textview_Proximanova_Heading txt_enable;
        public ImageView img_enable_icon;
        public Textview_Proximanova_Content txt_type;

        public ActivityViewHolder(View v) {
            super(v);
            type_layout = (LinearLayout) v.findViewById(R.id.type_layout);
            preview_layout = (LinearLayout) v.findViewById(R.id.preview_layout);
            enable_layout = (LinearLayout) v.findViewById(R.id.enable_layout);
            delete_layout = (LinearLayout) v.findViewById(R.id.delete_layout);
            img_row_icon = (ImageView) v.findViewById(R.id.img_row_icon);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
            img_enable_icon = (ImageView) v.findViewById(R.id.img_enable_icon);
            divider = v.findViewById(R.id.divider);
            txt_schedule_count = (Textview_Proximanova_Heading) v.findViewById(R.id.txt_schedule_count);
            txt_enable = (Textview_Proximanova_Heading) v.findViewById(R.id.txt_enable);
            txt_heading = (Textview_Proximanova_Heading) v.findViewById(R.id.pref_heading);
            txt_type = (Textview_Proximanova_Content) v.findViewById(R.id.txt_type);
            txt_description = (Textview_Proximanova_Content) v.findViewById(R.id.pref_description);
            txt_enabled = (Textview_Proximanova_Heading) v.findViewById(R.id.txt_enabled);
        }
    }
}
