/*
 * Shows "what's next" entries as tappable rows with a heading, an optional image and a divider
 * between rows, using the same model as the "what's new" list but a layout without a description.
 * onBindViewHolder resets each recycled row to visible, then hides the image area when there is no
 * URL and the divider on the last row. Taps send the entry's action id and position to the
 * dashboard callback. setFeedResponse swaps the list and redraws.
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
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.fragment.DashboardFragment;
import com.evnelio.model.WhatsNewModel;
import com.evnelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class WhatsNextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int VIEW_ITEM = 1;
    private List<WhatsNewModel> data = null;
    private Activity activity;
    private ArrayList<WhatsNewModel> CustomListViewValuesArr;
    private DashboardFragment.OnClickInterface mOnClickInterface;


    public WhatsNextAdapter(Activity activity, List<WhatsNewModel> data,DashboardFragment.OnClickInterface onClickInterface) {

        this.activity = activity;
        // Kept by reference and must be non-null, since addAll below throws on null and
        // getItemCount reads its size.
        this.data = data;
        mOnClickInterface = onClickInterface;
        CustomListViewValuesArr = new ArrayList<>();
        CustomListViewValuesArr.addAll(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_next_item, parent, false);
        return new ActivityViewHolder(v1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ActivityViewHolder) {
            ActivityViewHolder activityHolder = (ActivityViewHolder) (holder);
            activityHolder.main_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback gets the entry's action id and its position. The listener is
                    // replaced on every bind, so a recycled row reports its current entry.
                    mOnClickInterface.getCallBack(data.get(position).getAction_id(),position);
                }
            });
            // Divider and image area are reset to visible first, so GONE states left by an earlier
            // last row or imageless entry do not carry over.
            activityHolder.divider.setVisibility(View.VISIBLE);

            activityHolder.txt_heading.setText(data.get(position).getTitle());
            activityHolder.imageLayout.setVisibility(View.VISIBLE);

                // Null or empty URLs hide the image area. Otherwise Utils.setImageWithOutHeight
                // receives the image view and its spinner.
                if (data.get(position).getImage_url()!= null && data.get(position).getImage_url().length() > 0) {
                    Utils.setImageWithOutHeight(activity, data.get(position).getImage_url(), activityHolder.image, activityHolder.progressBar);
                } else {
                        activityHolder.imageLayout.setVisibility(View.GONE);
                    }
            // Hides the divider only on the final row. For 3 entries, position 2 matches since 3
            // == 2 + 1.
            if (data.size()==position + 1) {
                activityHolder.divider.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public class ActivityViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout main_layout;
        public View divider;
        public RelativeLayout imageLayout;
        public ProgressBar progressBar;
        public ImageView image;
        public Textview_Proximanova_Heading txt_heading;

        public ActivityViewHolder(View view) {
            super(view);
            main_layout = view.findViewById(R.id.main_layout);
            divider = view.findViewById(R.id.divider);
            imageLayout = view.findViewById(R.id.imageLayout);
            progressBar = view.findViewById(R.id.progressBar1);
            image =  view.findViewById(R.id.product_image);
            txt_heading = view.findViewById(R.id.text_heading);

        }
    }


    /**
     * Swaps in the new list and rebinds every row, so the last-row divider rule follows the new
     * size.
     */
    public void setFeedResponse(List<WhatsNewModel> response) {
        this.data = response;
        notifyDataSetChanged();
    }
    @Override
    public int getItemViewType(int position) {
        return VIEW_ITEM;
    }

}
