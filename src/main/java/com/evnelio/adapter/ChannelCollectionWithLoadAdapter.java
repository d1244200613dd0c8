/*
 * Shows collection names with one extra footer row used for paging. getItemCount adds one to the
 * list size, and getItemViewType marks that last index as VIEW_PROG, so onCreateViewHolder
 * inflates a progress layout there and item rows elsewhere. When the footer is bound while
 * mIsLastPage is true, it calls the load-more callback and shows the spinner. Otherwise it only
 * hides the spinner. setFeedResponse changes the list and the flag together and refreshes
 * everything, which rebinds the footer.
 */
package com.evnelio.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.activity.DashboardDialogActivity;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fragment.DashboardFragment;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class ChannelCollectionWithLoadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> data = null;
    private Activity activity;
    private ArrayList<String> CustomListViewValuesArr;
    private DashboardDialogActivity.OnImageClickInterface mOnClickInterface;
    /**
     * This flag is read when the footer binds. True makes the footer request more data and show
     * its spinner.
     */
    private boolean mIsLastPage;
    private final int VIEW_ITEM = 1;
    /**
     * This type is only ever returned for the index equal to data.size().
     */
    private final int VIEW_PROG = 0;

    public ChannelCollectionWithLoadAdapter(final Activity activity, final List<String> data, final DashboardDialogActivity.OnImageClickInterface bck, final DashboardFragment.OnLoadMoreInterface load, final boolean isLastPage) {
        this.mOnClickInterface = bck;
        this.mOnLoadMoreInterface = load;
        this.activity = activity;
        this.data = data;
        this.mIsLastPage = isLastPage;
        CustomListViewValuesArr = new ArrayList<>();
        CustomListViewValuesArr.addAll(data);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = null;
        RecyclerView.ViewHolder viewHolder = null;
        // For example, with 3 names, positions 0 to 2 get item rows and position 3 gets the
        // progress footer.
        if (viewType == VIEW_ITEM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_collection_layout, parent, false);
            viewHolder = new DashBoardViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_progress_bar, parent, false);
            viewHolder = new ProgressViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        // The holder's class follows the type chosen in onCreateViewHolder, so checking the class
        // separates names from the footer.
        if (holder instanceof DashBoardViewHolder) {
            DashBoardViewHolder dashHolder = (DashBoardViewHolder) holder;
            dashHolder.collectionLayout.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    mOnClickInterface.getCallBack(position);
                }
            });
            // This is only reached for positions below data.size(), so get(position) stays in
            // range.
            dashHolder.collectionText.setText(data.get(position));
        } else {
            ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
            if (mIsLastPage) {
                // The callback runs on every bind of the footer while the flag is true, including
                // after each full refresh, so repeated requests are possible unless the receiver
                // filters them.
                mOnLoadMoreInterface.getLoadMoreCallBack();
                progressViewHolder.fotrProgressBar.setVisibility(View.VISIBLE);
            } else {
                // With the flag false the footer row stays in the list but shows no indicator.
                progressViewHolder.fotrProgressBar.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        // The extra one is the footer. An empty list still yields one row, the footer alone.
        return (data.size() + 1);
    }

    @Override
    public long getItemId(int position) {
        // IDs are just positions, so they follow the slot, not the item, when the list changes.
        return position;
    }

    // the extra last position holds the progress footer
    @Override
    public int getItemViewType(int position) {
        return (data.size() == position) ? VIEW_PROG : VIEW_ITEM;
    }

    /**
     * The list and the flag are both updated before the notify, so the footer rebinds with the new
     * flag.
     */
    public void setFeedResponse(final List<String> data, boolean isLastPage) {
        this.data = data;
        this.mIsLastPage = isLastPage;
        notifyDataSetChanged();
    }

    public class DashBoardViewHolder extends RecyclerView.ViewHolder {
        private Textview_Proximanova_Content collectionText;
        public RippleView collectionLayout;

        public DashBoardViewHolder(@NonNull View itemView) {
            super(itemView);
            collectionText = (Textview_Proximanova_Content) itemView.findViewById(R.id.collection_title);
            collectionLayout = (RippleView) itemView.findViewById(R.id.collection_layout);
        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        private AVLoadingIndicatorView fotrProgressBar;

        public ProgressViewHolder(View v) {
            super(v);
            fotrProgressBar = (AVLoadingIndicatorView) v.findViewById(R.id.progressBar);
        }
    }

    /**
     * The load-more callback, assigned in the constructor and used only when the footer binds.
     */
    private DashboardFragment.OnLoadMoreInterface mOnLoadMoreInterface;
}
