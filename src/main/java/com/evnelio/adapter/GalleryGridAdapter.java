/*
 * Shows a paged image grid, ending with a footer row that asks for more pages, where selected
 * items are marked either by a blur with a check or by a numbered badge. getItemViewType treats
 * the position equal to data.size() as the footer, and onCreateViewHolder inflates a cell or a
 * progress layout to match. Binding a cell sizes it from viewWidthForImage, loads the thumbnail or
 * else the full image, and applies the selection mark chosen by allowBlurEffect. Binding the
 * footer calls the load-more callback only while mIsLastPage is true. setFeedResponse swaps the
 * list and flag and redraws every row.
 */
package com.evnelio.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnelio.R;
import com.evnelio.activity.DashboardDialogActivity;
import com.evnelio.fragment.DashboardFragment;
import com.evnelio.model.UserDashProductImages;
import com.evnelio.utils.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class GalleryGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Activity activity;
    private List<UserDashProductImages> data = null;
    private ArrayList<UserDashProductImages> CustomListViewValuesArr;
    /**
     * View type ids from getItemViewType; VIEW_PROG is the trailing footer.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private boolean mIsLastPage;
    private DashboardFragment.OnLoadMoreInterface mOnLoadMoreInterface;
    private DashboardDialogActivity.OnImageClickInterface mOnClickInterface;
    /**
     * Side length in pixels of each square cell.
     */
    public int viewWidthForImage;
    /**
     * Chooses how a selected item is marked: blur and check when true, a numbered badge when
     * false.
     */
    private boolean allowBlurEffect;

    public GalleryGridAdapter(Activity activity, List<UserDashProductImages> feedItemList, int viewWidthForImage, DashboardDialogActivity.OnImageClickInterface mOnClickInterface, DashboardFragment.OnLoadMoreInterface mOnLoadMoreInterface, boolean mIsLastPage, boolean allowBlurEffect) {

        this.mOnClickInterface = mOnClickInterface;
        this.mOnLoadMoreInterface = mOnLoadMoreInterface;
        this.activity = activity;
        this.data = feedItemList;
        this.viewWidthForImage = viewWidthForImage;
        this.mIsLastPage = mIsLastPage;
        this.allowBlurEffect = allowBlurEffect;

        CustomListViewValuesArr = new ArrayList<UserDashProductImages>();
        CustomListViewValuesArr.addAll(feedItemList);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;


        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_collage_product_image, viewGroup, false);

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

                    // Reports the position captured at bind time as an index into data.
                    mOnClickInterface.getCallBack(position);
                }
            });
            holder.progressBar.setVisibility(View.VISIBLE);

            // All selection marks, badge included, are hidden first so a recycled holder does not
            // carry them from its previous row.
            holder.imageCheck.setVisibility(View.GONE);
            holder.selected_blur.setVisibility(View.GONE);
            holder.badge_text_view.setVisibility(View.GONE);
            holder.image_frame.setVisibility(View.VISIBLE);

            // Frame and overlay are squares of viewWidthForImage; requestLayout applies the size
            // to a recycled view.
            holder.image_frame.getLayoutParams().height = viewWidthForImage;
            holder.image_frame.getLayoutParams().width = viewWidthForImage;
            holder.image_frame.requestLayout();
            holder.selected_blur.getLayoutParams().height = viewWidthForImage;
            holder.selected_blur.getLayoutParams().width = viewWidthForImage;
            holder.selected_blur.requestLayout();

            // The image is inset from the frame by Utils.dpToPx(activity, 6); if that returns 12
            // for a 300 px cell, the image is 288 px, with 6 px of frame per side.
            holder.image.getLayoutParams().height = (viewWidthForImage - Utils.dpToPx(activity, 6));
            holder.image.getLayoutParams().width = (viewWidthForImage - Utils.dpToPx(activity, 6));
            holder.image.requestLayout();

            // The thumbnail is preferred and the full image is used only when the thumbnail is
            // null or empty; if both are missing, no load starts.
            if (data.get(position).getThumbnail() != null && data.get(position).getThumbnail().length() > 0) {
                Utils.setImageWithOutHeight(activity, data.get(position).getThumbnail(), holder.image, holder.progressBar);
            } else if (data.get(position).getImage() != null && data.get(position).getImage().length() > 0) {
                Utils.setImageWithOutHeight(activity, data.get(position).getImage(), holder.image, holder.progressBar);
            }

            if (data.get(position).getSelected()) {
                // In badge mode the blur and check stay hidden from the reset above and only the
                // badge is shown.
                if (allowBlurEffect) {
                    holder.selected_blur.setVisibility(View.VISIBLE);
                    holder.imageCheck.setVisibility(View.VISIBLE);
                } else {
                    holder.badge_text_view.setVisibility(View.VISIBLE);
                    // The badge is 1-based: selectedPosition 0 shows "1" and 2 shows "3". A
                    // negative value clears the text.
                    if (data.get(position).getSelectedPosition() >= 0) {
                        holder.badge_text_view.setText("" + (data.get(position).getSelectedPosition() + 1));
                    } else {
                        holder.badge_text_view.setText("");
                    }
                }
            } else {
                // The badge needs no hiding here because it was already hidden at the start of the
                // bind.
                holder.selected_blur.setVisibility(View.GONE);
                holder.imageCheck.setVisibility(View.GONE);
            }


        } else {
            final ProgressViewHolder holder = (ProgressViewHolder) viewHolder;
            // Spinner hidden and nothing requested when mIsLastPage is false; when true, every
            // bind of the footer calls load-more and shows the spinner.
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
        // Data plus one footer row; an empty list gives 1.
        return data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 8 items, position 8 is the footer and 0 to 7 are cells.
        return (data.size() == position) ? VIEW_PROG : VIEW_ITEM;
    }

    /**
     * Replaces the list reference and paging flag, then rebinds every row, including the footer.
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
        /**
         * Shows the 1-based selection order when blur is off.
         */
        public TextView badge_text_view;

        public DashBoardViewHolder(View itemView) {
            super(itemView);
            mainLayout = (RelativeLayout) itemView.findViewById(R.id.layout);
            selected_blur = itemView.findViewById(R.id.selected_blur);
            image = (ImageView) itemView.findViewById(R.id.grid_image);
            image_frame = (ImageView) itemView.findViewById(R.id.product_image_frame);
            imageCheck = (ImageView) itemView.findViewById(R.id.imageCheck);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
            badge_text_view = (TextView) itemView.findViewById(R.id.badge_text_view);
        }
    }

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
