/*
 * Lists user templates in a RecyclerView, one row per model, showing each template's name and a
 * marker on the default one. A tap on a row sends its position to the expand-click interface given
 * to the constructor. setFeedResponse swaps in a new list and redraws all rows.
 */
package com.evnelio.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evnelio.R;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.fragment.UserNotificationFragment;
import com.evnelio.model.UserTemplatesListModel;

import java.util.ArrayList;
import java.util.List;

public class UserTemplatesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    /**
     * The list that positions index into, held by reference and replaced by setFeedResponse.
     */
    private List<UserTemplatesListModel> data = null;
    private ArrayList<UserTemplatesListModel> CustomListViewValuesArr;
    /**
     * Receives the row position when a row's layout is tapped.
     */
    private UserNotificationFragment.OnExpandClickInterface mOnExpandClickInterface;
    /**
     * The only view type; every row is built from the same layout.
     */
    private final int VIEW_ITEM = 1;

    public UserTemplatesListAdapter(Activity activity, List<UserTemplatesListModel> data, UserNotificationFragment.OnExpandClickInterface onExpandClickInterface) {
        this.mOnExpandClickInterface = onExpandClickInterface;
        this.activity = activity;
        this.data = data;
        CustomListViewValuesArr = new ArrayList<>();
        this.CustomListViewValuesArr.addAll(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_hashtag_lists, parent, false);
        viewHolder = new NotificationViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // This check always passes, because onCreateViewHolder builds only this holder type.
        if (holder instanceof NotificationViewHolder) {
            NotificationViewHolder notificationHolder = (NotificationViewHolder) holder;

            notificationHolder.hashtag_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnExpandClickInterface.getCallBack(position);
                }
            });

            // The marker is reset on every bind because rows are recycled. INVISIBLE keeps its
            // space, so names stay aligned whether or not a row is the default.
            notificationHolder.default_icon.setVisibility(View.INVISIBLE);
            if (data.get(position).getIsdefault()) {
                notificationHolder.default_icon.setVisibility(View.VISIBLE);
            }
            notificationHolder.text_hash_name.setText("" + data.get(position).getName());
            // The layout's list and autopilot text lines are hidden on every bind, leaving only
            // the name and the default marker.
            notificationHolder.text_hash_list.setVisibility(View.GONE);
            notificationHolder.text_used_autopilot.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Swaps the list reference and redraws every row; the new list's order decides which position
     * each tap reports.
     */
    public void setFeedResponse(List<UserTemplatesListModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Caches the row's subviews; hashtag_layout, found by the id LinearLayout00, is the tap
     * target.
     */
    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        /**
         * Your holder should contain a member variable
         * for any view that will be set as you render a row
         */
        public LinearLayout hashtag_layout;
        public Textview_Proximanova_Heading text_hash_name;
        public ImageView default_icon;
        public Textview_Proximanova_Content text_hash_list, text_used_autopilot;

        /**
         * We also create a constructor that accepts the entire item row
         * and does the view lookups to find each subview
         */
        public NotificationViewHolder(View itemView) {
            super(itemView);
            text_hash_name = (Textview_Proximanova_Heading) itemView.findViewById(R.id.text_hash_name);
            hashtag_layout = (LinearLayout) itemView.findViewById(R.id.LinearLayout00);
            default_icon = (ImageView) itemView.findViewById(R.id.default_icon);
            text_hash_list = (Textview_Proximanova_Content) itemView.findViewById(R.id.text_hash_list);
            text_used_autopilot = (Textview_Proximanova_Content) itemView.findViewById(R.id.text_used_autopilot);

        }
    }

    /**
     * Returns the single type code, so RecyclerView can reuse any holder for any row.
     */
    @Override
    public int getItemViewType(int position) {
        return VIEW_ITEM;
    }

}
