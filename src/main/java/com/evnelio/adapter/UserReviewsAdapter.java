/*
 * Shows a paged list of user reviews followed by one footer row for loading more. getItemCount
 * reports one more row than there are reviews, and getItemViewType marks the position equal to
 * data.size() as the footer, so review rows fill positions 0 to size-1. Binding a review row fills
 * in its title, text, author and date and picks a product image. Binding the footer depends on
 * mIsLastPage: when that flag is true it calls OnLoadMoreInterface and shows the loading
 * indicator. setFeedResponse replaces the list and the flag together, and taps on a review pass
 * its product id and position to OnClickInterface.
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
import com.evnelio.model.UserReviewModel;
import com.evnelio.utils.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class UserReviewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int VIEW_ITEM = 1;
    /**
     * View type codes; VIEW_PROG marks the footer row, and any other code gets the review layout.
     */
    private final int VIEW_PROG = 0;
    private ArrayList<UserReviewModel> CustomListViewValuesArr;
    private List<UserReviewModel> data = null;
    private Activity activity;
    private DashboardFragment.OnClickInterface mOnClickInterface;
    /**
     * Drives the footer: when true, binding the footer asks for more data and shows the indicator;
     * when false, the indicator is hidden.
     */
    private boolean mIsLastPage = false;
    private DashboardFragment.OnLoadMoreInterface mOnLoadMoreInterface;

    public UserReviewsAdapter(Activity activity, List<UserReviewModel> data, DashboardFragment.OnClickInterface mOnClickInterface, DashboardFragment.OnLoadMoreInterface mOnLoadMoreInterface, boolean mIsLastPage) {
        this.activity = activity;
        this.data = data;
        this.mIsLastPage = mIsLastPage;
        this.mOnClickInterface = mOnClickInterface;
        this.mOnLoadMoreInterface = mOnLoadMoreInterface;
        CustomListViewValuesArr = new ArrayList<UserReviewModel>();
        CustomListViewValuesArr.addAll(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_user_reviews_item, parent, false);
            holder = new ActivityViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_progress_bar, parent, false);
            holder = new ProgressViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ActivityViewHolder) {
            ActivityViewHolder updateHolder = (ActivityViewHolder) holder;
            updateHolder.main_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the product id when the tap happens, using the position captured at
                    // bind time, and passes both to the click callback.
                    mOnClickInterface.getCallBack(data.get(position).getProduct_id(), position);
                }
            });
            // The divider and image container are made visible on every bind before the checks
            // below may hide them, because a recycled row may have had them hidden.
            updateHolder.divider.setVisibility(View.VISIBLE);
            updateHolder.txt_heading.setText(data.get(position).getReview_title());
            updateHolder.txt_description.setText(data.get(position).getReview_text());
            updateHolder.text_time.setText(data.get(position).getUser_name() + " - " + data.get(position).getDate_reviewed());
            updateHolder.imageLayout.setVisibility(View.VISIBLE);
            // The thumbnail is preferred; the full product image is used only when the thumbnail
            // is null or empty, and if both are missing the image container is hidden.
            // Utils.setImageWithOutHeight gets the row's progress bar along with the image view.
            if (data.get(position).getProduct_thumbnail() != null && data.get(position).getProduct_thumbnail().length() > 0) {
                Utils.setImageWithOutHeight(activity, data.get(position).getProduct_thumbnail(), updateHolder.image, updateHolder.progressBar);
            } else if (data.get(position).getProduct_image() != null && data.get(position).getProduct_image().length() > 0) {
                Utils.setImageWithOutHeight(activity, data.get(position).getProduct_image(), updateHolder.image, updateHolder.progressBar);
            } else {
                updateHolder.imageLayout.setVisibility(View.GONE);
            }
            // Hides the divider under the last review. Example: with 3 reviews, only position 2
            // satisfies 3 == 2 + 1.
            if (data.size() == position + 1)
                updateHolder.divider.setVisibility(View.GONE);
        } else {
            ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
            // The load-more callback runs on every bind of the footer while mIsLastPage is true,
            // including rebinds after notifyDataSetChanged; when the flag is false, the indicator
            // is hidden and nothing is requested.
            if (!mIsLastPage) {
                progressViewHolder.fotrProgressBar.setVisibility(View.GONE);
            } else {
                mOnLoadMoreInterface.getLoadMoreCallBack();
                progressViewHolder.fotrProgressBar.setVisibility(View.VISIBLE);
            }
        }


    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, so an empty list still gives a count of 1, with position 0
        // as the footer.
        return data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 5 reviews, positions 0 to 4 are VIEW_ITEM and position 5 is VIEW_PROG.
        if (data.size() == position) {
            return VIEW_PROG;
        }
        return VIEW_ITEM;
    }

    public void setFeedResponse(List<UserReviewModel> addAll, boolean mIsLastPage) {
        // The list and the flag are replaced together, so the footer's next bind sees the new
        // paging state.
        data = addAll;
        this.mIsLastPage = mIsLastPage;
        notifyDataSetChanged();
    }

    /**
     * Holds the views of one review row; main_layout is the tap target, and imageLayout wraps the
     * product image together with its progress bar.
     */
    public class ActivityViewHolder extends RecyclerView.ViewHolder {
        public Textview_Proximanova_Heading txt_heading, text_time;
        public Textview_Proximanova_Content txt_description;
        public RelativeLayout imageLayout;
        public LinearLayout main_layout;
        public ProgressBar progressBar;
        public View divider;
        public ImageView image;

        public ActivityViewHolder(View view) {
            super(view);
            main_layout = (LinearLayout) view.findViewById(R.id.main_layout);
            divider = view.findViewById(R.id.divider);
            imageLayout = (RelativeLayout) view.findViewById(R.id.imageLayout);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
            image = (ImageView) view.findViewById(R.id.product_image);
            txt_heading = (Textview_Proximanova_Heading) view.findViewById(R.id.text_heading);
            text_time = (Textview_Proximanova_Heading) view.findViewById(R.id.text_time);
            txt_description = (Textview_Proximanova_Content) view.findViewById(R.id.text_description);
        }
    }

    /**
     * Holds only the loading indicator of the footer layout, whose visibility onBindViewHolder
     * sets from mIsLastPage.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        private AVLoadingIndicatorView fotrProgressBar;

        public ProgressViewHolder(View v) {
            super(v);
            fotrProgressBar = (AVLoadingIndicatorView) v.findViewById(R.id.progressBar);
        }
    }
}
