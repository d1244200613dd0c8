/*
 * Lays out a grid of square product images for a collage, followed by one extra footer row at the
 * end of the list. Each image row marks a chosen item with a check icon in single selection mode,
 * or with a numbered badge otherwise, and a tap on a row reports its position to the click
 * interface. The footer is shown with its loading indicator hidden. setFeedResponse swaps the list
 * and redraws every row.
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
import com.evnelio.model.SingleProductCollageModel;
import com.evnelio.utils.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class SingleProdCollageReplaceImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SingleProductCollageModel> data = null;
    private Activity activity;
    /**
     * Side length in pixels of each square cell; the image inside it is drawn 6 dp smaller.
     */
    public int viewWidthForImage;
    /**
     * VIEW_ITEM and VIEW_PROG are the two view types returned by getItemViewType and tested in
     * onCreateViewHolder.
     */
    private final int VIEW_ITEM = 1;
    private DashboardDialogActivity.OnImageClickInterface mOnClickInterface;
    private final int VIEW_PROG = 0;
    private ArrayList<SingleProductCollageModel> CustomListViewValuesArr;
    /**
     * When true, a present item shows the check icon; when false, it shows a numbered badge.
     */
    private boolean mIsSingleSelection;


    public SingleProdCollageReplaceImageAdapter(Activity activityList,
                                                List<SingleProductCollageModel> dataList, int width,
                                                DashboardDialogActivity.OnImageClickInterface onClickInterface, boolean isSingleSelected) {
        mOnClickInterface = onClickInterface;
        activity = activityList;
        data = dataList;
        mIsSingleSelection = isSingleSelected;
        viewWidthForImage = width;
        CustomListViewValuesArr = new ArrayList<SingleProductCollageModel>();
        CustomListViewValuesArr.addAll(dataList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder vh;
        // Any view type other than VIEW_ITEM gets the footer layout.
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_giff_product_image, viewGroup, false);
            vh = new DashBoardViewHolder(v);
        } else {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_dashboard_footer, viewGroup, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof DashBoardViewHolder) {
            final DashBoardViewHolder view = (DashBoardViewHolder) viewHolder;
            view.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured at bind time, so the callback gets the position as of
                    // the last bind.
                    mOnClickInterface.getCallBack(position);
                }
            });
            // Every indicator is reset before the item's state is applied, since a recycled holder
            // may still show the previous item's check or badge.
            view.progressBar.setVisibility(View.VISIBLE);
            view.imageCheck.setVisibility(View.GONE);
            view.badge_text_view.setVisibility(View.GONE);
            view.selected_blur.setVisibility(View.GONE);
            view.image_frame.getLayoutParams().height = viewWidthForImage;
            view.image_frame.getLayoutParams().width = viewWidthForImage;
            view.image_frame.requestLayout();
            // The image is 6 dp smaller than its frame on each axis; with a 300 px frame on a
            // screen where 6 dp is 18 px, the image is 282 px square.
            view.image.getLayoutParams().height = viewWidthForImage - Utils.dpToPx(activity, 6);
            view.image.getLayoutParams().width = viewWidthForImage - Utils.dpToPx(activity, 6);
            view.image.requestLayout();

            // Items with a null or empty URL skip loading, which leaves the progress bar visible
            // as set above.
            if (data.get(position).getUrl() != null && data.get(position).getUrl().length() > 0)
                Utils.setImageWithOutHeight(activity, data.get(position).getUrl(), view.image, view.progressBar);
            // Only items whose isPresent is true show a check or a badge.
            if (data.get(position).isPresent()) {
                if (mIsSingleSelection) {
                    view.imageCheck.setVisibility(View.VISIBLE);
                } else {
                    view.badge_text_view.setVisibility(View.VISIBLE);
                    // The badge shows number + 1, so a zero-based number of 0 reads "1". Only
                    // non-negative numbers show a number; others clear the text.
                    if (data.get(position).getNumber() >= 0)
                        view.badge_text_view.setText("" + (data.get(position).getNumber() + 1));
                    else
                        view.badge_text_view.setText("");
                }
            } else {
                view.imageCheck.setVisibility(View.GONE);
                view.badge_text_view.setVisibility(View.GONE);
            }

        } else {
            ProgressViewHolder loadingViewHolder = (ProgressViewHolder) viewHolder;
            // The footer only takes up space: its loading indicator stays hidden while its bottom
            // view is shown.
            loadingViewHolder.fotrProgressBar.setVisibility(View.GONE);
            loadingViewHolder.view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // One slot more than the list, for the footer: 10 items give 11 rows, and row 10 is the
        // footer.
        return data.size() + 1;

    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        private AVLoadingIndicatorView fotrProgressBar;
        private View view;

        public ProgressViewHolder(View v) {
            super(v);
            fotrProgressBar = (AVLoadingIndicatorView) v.findViewById(R.id.progressBar);
            view = v.findViewById(R.id.btm_view);
        }
    }

    public class DashBoardViewHolder extends RecyclerView.ViewHolder {
        public ImageView image, imageCheck, image_frame;
        public ProgressBar progressBar;
        public View selected_blur;
        public TextView badge_text_view;
        public RelativeLayout mainLayout;

        public DashBoardViewHolder(final View view) {
            super(view);
            mainLayout = (RelativeLayout) view.findViewById(R.id.layout);

            selected_blur = view.findViewById(R.id.selected_blur);
            image_frame = (ImageView) view.findViewById(R.id.product_image_frame);
            image = (ImageView) view.findViewById(R.id.grid_image);
            imageCheck = (ImageView) view.findViewById(R.id.imageCheck);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
            badge_text_view = (TextView) view.findViewById(R.id.badge_text_view);

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position equal to the list size, which is the last one, is the footer.
        return (SingleProdCollageReplaceImageAdapter.this.data.size() == position) ? VIEW_PROG : VIEW_ITEM;
    }

    /**
     * The new list replaces the reference, and notifyDataSetChanged rebinds all rows including the
     * footer.
     */
    public void setFeedResponse(List<SingleProductCollageModel> dataList) {
        data = dataList;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
