/*
 * Shows a paged grid of product images, with one extra footer row after the data that drives
 * loading of further pages. getItemViewType marks the position equal to data.size() as the footer,
 * and onCreateViewHolder inflates either an image cell or a progress layout to match. Binding a
 * cell sizes its frame, selection overlay and image from viewWidthForImage, loads the thumbnail or
 * the full image, and shows the blur and check when the item is selected. Binding the footer calls
 * the load-more callback only while mIsLastPage is true. setFeedResponse swaps in a new list and
 * flag and redraws every row.
 */
package com.evnelio.adapter;

import android.app.Activity;
import android.view.Gravity;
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
import com.evnelio.fragment.DashboardFragment;
import com.evnelio.model.UserDashProductImages;
import com.evnelio.utils.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class GIFGalleryGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Activity activity;
    private List<UserDashProductImages> data = null;
    private ArrayList<UserDashProductImages> CustomListViewValuesArr;
    /**
     * View type ids returned by getItemViewType; VIEW_PROG marks the trailing footer row.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private boolean mIsLastPage;
    private DashboardFragment.OnLoadMoreInterface mOnLoadMoreInterface;
    private DashboardDialogActivity.OnImageClickInterface mOnClickInterface;
    /**
     * Side length in pixels of each square cell, applied to the frame and overlay on every bind.
     */
    public int viewWidthForImage;

    public GIFGalleryGridAdapter(Activity activity, List<UserDashProductImages> feedItemList, int viewWidthForImage, DashboardDialogActivity.OnImageClickInterface mOnClickInterface, DashboardFragment.OnLoadMoreInterface mOnLoadMoreInterface, boolean mIsLastPage) {

        this.mOnClickInterface = mOnClickInterface;
        this.mOnLoadMoreInterface = mOnLoadMoreInterface;
        this.activity = activity;
        this.data = feedItemList;
        this.viewWidthForImage = viewWidthForImage;
        this.mIsLastPage = mIsLastPage;

        CustomListViewValuesArr = new ArrayList<UserDashProductImages>();
        CustomListViewValuesArr.addAll(feedItemList);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;


        // viewType comes from getItemViewType, so only the last position gets the progress layout.
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_gif_product_image_list, viewGroup, false);

            viewHolder = new DashBoardViewHolder(v);
        } else {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_progress_bar, viewGroup, false);

            viewHolder = new ProgressViewHolder(v);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        if (viewHolder instanceof DashBoardViewHolder) {
            final DashBoardViewHolder holder = (DashBoardViewHolder) viewHolder;
            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Reports the position captured at bind time, an index into data.
                    mOnClickInterface.getCallBack(position);
                }
            });
            holder.progressBar.setVisibility(View.VISIBLE);

            // Hides the selection overlays first, since a recycled holder may still show them from
            // a selected row; they are shown again below if this item is selected.
            holder.imageCheck.setVisibility(View.GONE);
            holder.selected_blur.setVisibility(View.GONE);
            holder.image_frame.setVisibility(View.VISIBLE);

            // Frame and blur overlay are forced to a square of viewWidthForImage; requestLayout
            // makes the new size apply to a recycled view.
            holder.image_frame.getLayoutParams().height = viewWidthForImage;
            holder.image_frame.getLayoutParams().width = viewWidthForImage;
            holder.image_frame.requestLayout();
            holder.selected_blur.getLayoutParams().height = viewWidthForImage;
            holder.selected_blur.getLayoutParams().width = viewWidthForImage;
            holder.selected_blur.requestLayout();

            // The image is smaller than the frame by Utils.dpToPx(activity, 6); if that returns 12
            // for a 300 px cell, the image is 288 px, leaving 6 px of frame on each side.
            holder.image.getLayoutParams().height = (viewWidthForImage - Utils.dpToPx(activity, 6));
            holder.image.getLayoutParams().width = (viewWidthForImage - Utils.dpToPx(activity, 6));
            holder.image.requestLayout();

            // The thumbnail is preferred and the full image is the fallback. If both are null or
            // empty, no load is started and the row's image is cleared.
            if (data.get(position).getThumbnail() != null && data.get(position).getThumbnail().length() > 0) {
                Utils.setImageWithOutHeight(activity, data.get(position).getThumbnail(), holder.image, holder.progressBar);
            } else if (data.get(position).getImage() != null && data.get(position).getImage().length() > 0) {
                Utils.setImageWithOutHeight(activity, data.get(position).getImage(), holder.image, holder.progressBar);
            } else {
                holder.image.setImageDrawable(null);
                holder.progressBar.setVisibility(View.GONE);
            }

            // A selected item shows both the dimming overlay and the check mark.
            if (data.get(position).getSelected()) {
                holder.selected_blur.setVisibility(View.VISIBLE);
                holder.imageCheck.setVisibility(View.VISIBLE);

            } else {
                holder.selected_blur.setVisibility(View.GONE);
                holder.imageCheck.setVisibility(View.GONE);
            }

            // The name is centred and capped at two lines.
            holder.part_name.setText(data.get(position).getName());
            holder.part_name.setGravity(Gravity.CENTER);
            holder.part_name.setMaxLines(2);


        } else {
            final ProgressViewHolder holder = (ProgressViewHolder) viewHolder;
            // The load-more callback fires each time the footer is bound with mIsLastPage true;
            // otherwise the spinner is hidden and nothing is requested.
            if (!mIsLastPage) {
                holder.fotrProgressBar.setVisibility(View.GONE);
            } else {
                mOnLoadMoreInterface.getLoadMoreCallBack();
                holder.fotrProgressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One more than the data for the footer, so an empty list still yields a count of 1, the
        // footer alone.
        return data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 items, positions 0 to 9 are image cells and position 10 is the footer.
        return (data.size() == position) ? VIEW_PROG : VIEW_ITEM;
    }

    /**
     * Replaces the list reference and the paging flag, then redraws every row, which also rebinds
     * the footer and so may call load-more again.
     */
    public void setFeedResponse(final List<UserDashProductImages> followingList, boolean isLastPage) {
        this.data = followingList;
        this.mIsLastPage = isLastPage;
        notifyDataSetChanged();
    }


    public class DashBoardViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout mainLayout;
        public ProgressBar progressBar;
        public ImageView image, image_frame, imageCheck;
        private View selected_blur;
        public Textview_Proximanova_Content part_name;


        public DashBoardViewHolder(View itemView) {
            super(itemView);
            mainLayout = (RelativeLayout) itemView.findViewById(R.id.main_layout);
            selected_blur = itemView.findViewById(R.id.selected_blur);
            image = (ImageView) itemView.findViewById(R.id.grid_image);
            image_frame = (ImageView) itemView.findViewById(R.id.product_image_frame);
            imageCheck = (ImageView) itemView.findViewById(R.id.imageCheck);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
            part_name = (Textview_Proximanova_Content) itemView.findViewById(R.id.grid_name);
        }
    }

    /**
     * The id is the position itself, so an item's id changes whenever it moves in the list.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the footer's loading indicator.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        private AVLoadingIndicatorView fotrProgressBar;

        public ProgressViewHolder(View v) {
            super(v);
            fotrProgressBar = (AVLoadingIndicatorView) v.findViewById(R.id.progressBar);
        }
    }


}
