/*
 * Binds WhatsNewModel items into RecyclerView rows, each with a heading, a description and an
 * optional image, and draws a divider under every row except the last. Tapping a row sends the
 * item's action id and its position to the fragment's callback. The list given to the constructor,
 * or later to setFeedResponse, is read directly by each bind and by the count. A swapped list
 * therefore appears after the notifyDataSetChanged call that setFeedResponse makes.
 */
package com.evnelio.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evnelio.R;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.fragment.DashboardFragment;
import com.evnelio.model.WhatsNewModel;
import com.evnelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AutopilotCountsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int VIEW_ITEM = 1;
    private ArrayList<WhatsNewModel> CustomListViewValuesArr;
    private Activity activity;
    /**
     * This is the list that is displayed. It is kept by reference, so changes its owner makes
     * appear only after a notify call.
     */
    private List<WhatsNewModel> data = null;
    private DashboardFragment.OnClickInterface mOnClickInterface;

    public AutopilotCountsAdapter(Activity activity, List<WhatsNewModel> data, DashboardFragment.OnClickInterface mOnClickInterface) {
        this.activity = activity;
        this.data = data;
        this.mOnClickInterface = mOnClickInterface;
        CustomListViewValuesArr = new ArrayList<WhatsNewModel>();
        CustomListViewValuesArr.addAll(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View v;
        // Inflates against the parent with attachToRoot false, so the row gets the RecyclerView's
        // layout params while RecyclerView adds the view itself.
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_new_item, parent, false);
        vh = new ActivityViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ActivityViewHolder) {

            final ActivityViewHolder activityHolder = (ActivityViewHolder) holder;

            // The listener is rebound on each bind so the captured position matches the item now
            // shown. data is read at click time, so the action id comes from whichever list is
            // current at that index.
            activityHolder.main_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnClickInterface.getCallBack(data.get(position).getAction_id(), position);
                }
            });
            // Divider, image area and description are made visible first because holders are
            // reused. A holder that last showed the final row, or an item with no image, would
            // otherwise keep them hidden.
            activityHolder.divider.setVisibility(View.VISIBLE);
            activityHolder.txt_heading.setText(data.get(position).getTitle());
            activityHolder.imageLayout.setVisibility(View.VISIBLE);
            activityHolder.txt_description.setVisibility(View.VISIBLE);
            activityHolder.txt_description.setText(data.get(position).getDescription());
            // The image loads only for a URL that is non-null and non-empty; otherwise the whole
            // image area is hidden.
            if (data.get(position).getImage_url() != null && data.get(position).getImage_url().length() > 0) {
                Utils.setImageWithOutHeight(activity, data.get(position).getImage_url(),
                        activityHolder.image, activityHolder.progressBar);
            } else {
                activityHolder.imageLayout.setVisibility(View.GONE);
            }

            // With 4 items, position 3 gives 4 == 3 + 1, so only that row loses its divider.
            if ((data.size() == position + 1)) {
                activityHolder.divider.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setFeedResponse(List<WhatsNewModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * One view type is returned for every position, so all rows share a single holder pool.
     */
    @Override
    public int getItemViewType(int position) {

        return VIEW_ITEM;
    }

    /**
     * Holds the row's child views, looked up once for each inflated row.
     */
    public class ActivityViewHolder extends RecyclerView.ViewHolder {
        public Textview_Proximanova_Heading txt_heading;
        public Textview_Proximanova_Content txt_description;
        public ImageView image;
        public ProgressBar progressBar;
        public LinearLayout main_layout;
        public RelativeLayout imageLayout;
        public View divider;

        public ActivityViewHolder(View v) {
            super(v);
            main_layout = (LinearLayout) v.findViewById(R.id.main_layout);
            divider = v.findViewById(R.id.divider);
            imageLayout = (RelativeLayout) v.findViewById(R.id.imageLayout);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
            image = (ImageView) v.findViewById(R.id.product_image);
            txt_heading = (Textview_Proximanova_Heading) v.findViewById(R.id.text_heading);
            txt_description = (Textview_Proximanova_Content) v.findViewById(R.id.text_description);
        }

    }
}
