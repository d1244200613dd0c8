/*
 * Shows the user's uploaded images in a grid followed by one footer row that holds a loading
 * indicator. Item rows are square frames with a slightly smaller image inside, plus a translucent
 * overlay and a check mark when the model is selected, and taps report their position through the
 * click interface. The footer sits at index data.size(), and getItemViewType, onCreateViewHolder
 * and onBindViewHolder all rely on that single position to choose the progress layout.
 * setFeedResponse replaces the list and the last-page flag together before redrawing, and the
 * footer reads that flag when it is bound.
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
import com.evnelio.activity.DashboardDialogActivity;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fragment.DashboardFragment;
import com.evnelio.model.UserDashProductImages;
import com.evnelio.utils.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class UploadedImagesGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * View-type ids: VIEW_PROG marks the footer row, and VIEW_ITEM marks every image row.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private List<UserDashProductImages> data = null;
    private Activity activity;
    private ArrayList<UserDashProductImages> CustomListViewValuesArr;
    public int viewWidthForImage;
    private DashboardDialogActivity.OnImageClickInterface mOnClickInterface;
    private DashboardFragment.OnLoadMoreInterface mOnLoadMoreInterface;
    /**
     * Read only when the footer row is bound.
     */
    private boolean mIsLastPage;


    public UploadedImagesGridAdapter(Activity context, List<UserDashProductImages> data, int viewWidthForImage, DashboardDialogActivity.OnImageClickInterface mOnClickInterface, DashboardFragment.OnLoadMoreInterface mOnLoadMoreInterface, boolean lastpage) {

        this.mOnClickInterface = mOnClickInterface;
        this.mOnLoadMoreInterface = mOnLoadMoreInterface;
        this.activity = context;
        this.data = data;
        this.viewWidthForImage = viewWidthForImage;
        this.mIsLastPage = lastpage;
        CustomListViewValuesArr = new ArrayList();
        CustomListViewValuesArr.addAll(data);
    }

    public class DashBoardViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mainLayout;
        public ImageView image, image_frame, imageCheck;
        public ProgressBar progressBar;
        public Textview_Proximanova_Content part_name;
        private View selected_blur;

        public DashBoardViewHolder(View view) {
            super(view);
            mainLayout = (RelativeLayout) view.findViewById(R.id.main_layout);
            selected_blur = view.findViewById(R.id.selected_blur);
            image = (ImageView) view.findViewById(R.id.grid_image);
            image_frame = (ImageView) view.findViewById(R.id.product_image_frame);
            imageCheck = (ImageView) view.findViewById(R.id.imageCheck);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
            part_name = (Textview_Proximanova_Content) view.findViewById(R.id.grid_name);
        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        private AVLoadingIndicatorView fotrProgressBar;

        public ProgressViewHolder(View v) {
            super(v);
            fotrProgressBar = (AVLoadingIndicatorView) v.findViewById(R.id.progressBar);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // getItemViewType returns only these two ids, so the else branch builds the footer and
        // nothing else.
        if (viewType == VIEW_ITEM) {
            View simpleView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_gif_product_image_list, parent, false);
            vh = new DashBoardViewHolder(simpleView);
        } else {
            View progView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_progress_bar, parent, false);
            vh = new ProgressViewHolder(progView);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The branch is chosen by holder class, which matches the view type because
        // onCreateViewHolder builds the holder from it.
        if (holder instanceof DashBoardViewHolder) {

            DashBoardViewHolder viewHolder = (DashBoardViewHolder) holder;

            viewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnClickInterface.getCallBack(position);
                }
            });

            // Every visibility is reset here because holders are recycled and may still show a
            // previous row's selection.
            viewHolder.progressBar.setVisibility(View.VISIBLE);
            viewHolder.imageCheck.setVisibility(View.GONE);
            viewHolder.selected_blur.setVisibility(View.GONE);
            viewHolder.image_frame.setVisibility(View.VISIBLE);

            // The frame and the overlay take the full tile size, so the overlay covers the frame
            // exactly.
            viewHolder.image_frame.getLayoutParams().height = viewWidthForImage;
            viewHolder.image_frame.getLayoutParams().width = viewWidthForImage;
            viewHolder.image_frame.requestLayout();

            viewHolder.selected_blur.getLayoutParams().height = viewWidthForImage;
            viewHolder.selected_blur.getLayoutParams().width = viewWidthForImage;
            viewHolder.selected_blur.requestLayout();


            // The image is shrunk by Utils.dpToPx(activity, 6) in each dimension; if that returns
            // 18, a 300px tile holds a 282px image, leaving an 18px margin inside the frame.
            viewHolder.image.getLayoutParams().height = viewWidthForImage-Utils.dpToPx(activity,6);
            viewHolder.image.getLayoutParams().width = viewWidthForImage-Utils.dpToPx(activity,6);
            viewHolder.image.requestLayout();

            // The progress bar is handed to the loader together with the target image view.
            Utils.setImageWithOutHeight(activity, data.get(position).getImage(), viewHolder.image, viewHolder.progressBar);

            // Selection comes from the model's flag, so changing it in the list and notifying the
            // adapter updates the overlay and the check mark.
            if (data.get(position).getSelected()) {
                viewHolder.selected_blur.setVisibility(View.VISIBLE);
                viewHolder.imageCheck.setVisibility(View.VISIBLE);
            } else {
                viewHolder.selected_blur.setVisibility(View.GONE);
                viewHolder.imageCheck.setVisibility(View.GONE);
            }
            // The name label is never shown in this grid.
            viewHolder.part_name.setVisibility(View.GONE);

        } else {
            ProgressViewHolder viewHolder = (ProgressViewHolder) holder;

            if (!mIsLastPage) {
                viewHolder.fotrProgressBar.setVisibility(View.GONE);
            } else {
                mOnLoadMoreInterface.getLoadMoreCallBack();
                viewHolder.fotrProgressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the load-more footer
        return data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        // Example: with 10 images the count is 11, positions 0 to 9 are VIEW_ITEM and position 10
        // is VIEW_PROG; with an empty list the only row is the footer.
        return data.size() == position ? VIEW_PROG : VIEW_ITEM;
    }

    /**
     * Both fields change before the single notifyDataSetChanged, so no bind sees the new list
     * paired with the old last-page flag.
     */
    public void setFeedResponse(List<UserDashProductImages> data, boolean lastPage) {
        this.data = data;
        this.mIsLastPage = lastPage;
        notifyDataSetChanged();
    }

    /**
     * Returns the position itself, so an item's id changes whenever rows shift.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

}
