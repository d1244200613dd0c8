/*
 * Shows a paged list of GIFs from the Giphy service, followed by one footer row that drives
 * loading of further pages. getItemViewType treats the position equal to data.size() as the
 * footer, and onCreateViewHolder inflates either a GIF row or a progress layout to match. Binding
 * a row loads the fixed-size URL into its image and wires a tap that passes the other GIF URL,
 * getGifUrl, with the position to the click callback. Binding the footer calls the load-more
 * callback only while mIsLastPage is true. setFeedResponse swaps the list and flag and redraws all
 * rows.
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
import com.evnelio.fragment.DashboardFragment;
import com.evnelio.model.GifFromGiphy;
import com.evnelio.utils.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class GIPHYAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Activity activity;
    private List<GifFromGiphy> data = null;
    private ArrayList<GifFromGiphy> CustomListViewValuesArr;
    /**
     * View type ids from getItemViewType; VIEW_PROG is the trailing footer.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private boolean mIsLastPage;
    private DashboardFragment.OnLoadMoreInterface mOnLoadMoreInterface;
    private DashboardFragment.OnClickInterface mOnClickInterface;

    public GIPHYAdapter(Activity activity, List<GifFromGiphy> feedItemList, DashboardFragment.OnClickInterface mOnClickInterface, DashboardFragment.OnLoadMoreInterface mOnLoadMoreInterface, boolean mIsLastPage) {

        this.mOnClickInterface = mOnClickInterface;
        this.mOnLoadMoreInterface = mOnLoadMoreInterface;
        this.activity = activity;
        this.data = feedItemList;
        this.mIsLastPage = mIsLastPage;

        CustomListViewValuesArr = new ArrayList<GifFromGiphy>();
        CustomListViewValuesArr.addAll(feedItemList);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;


        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_row_giphy, viewGroup, false);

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
                    // The tap reads data at click time using the position captured at bind, so if
                    // setFeedResponse has replaced data in between, it gets the item now at that
                    // index.
                    mOnClickInterface.getCallBack(data.get(position).getGifUrl(), position);
                }
            });
            // Both views are made visible on every bind because a recycled holder may keep what
            // its loader last set.
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.VISIBLE);
            // The list shows the fixed-size rendition; the tap hands out getGifUrl instead.
            Utils.setGiphyWithBarHeight(activity, data.get(position).getGifFixedUrl(), holder.image, holder.progressBar);

        } else {
            final ProgressViewHolder holder = (ProgressViewHolder) viewHolder;
            // Spinner hidden and no request when mIsLastPage is false; when true, each bind of the
            // footer asks for more and shows the spinner.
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
        // For 20 GIFs, position 20 is the footer and 0 to 19 are GIF rows.
        return (data.size() == position) ? VIEW_PROG : VIEW_ITEM;
    }

    /**
     * Replaces the list reference and the paging flag, then rebinds all rows, including the
     * footer.
     */
    public void setFeedResponse(final List<GifFromGiphy> followingList, boolean isLastPage) {
        this.data = followingList;
        this.mIsLastPage = isLastPage;
        notifyDataSetChanged();
    }


    /**
     * Caches the row's container, image and progress bar lookups.
     */
    public class DashBoardViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout mainLayout;
        private ImageView image;
        public ProgressBar progressBar;


        public DashBoardViewHolder(View itemView) {
            super(itemView);
            mainLayout = (RelativeLayout) itemView.findViewById(R.id.mainrelative);
            image = (ImageView) itemView.findViewById(R.id.grid_image);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
        }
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
