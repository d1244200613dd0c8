/*
 * Displays a grid of square product image tiles, each with a caption, a loading spinner and a
 * selection overlay with a check mark. Every tile is sized from viewWidthForImage on each bind.
 * The frame and overlay fill that square and the image is inset inside them. Taps pass only the
 * position to OnImageClickInterface. The overlay follows each item's getSelected flag, which the
 * adapter reads but never changes, so a new selection appears after setFeedResponse or another
 * notify call.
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
import com.evnelio.model.UserDashProductImages;
import com.evnelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PromoqTemplateGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;

    /**
     * Tile side in pixels, matching the pixel value that Utils.dpToPx subtracts below. It is read
     * on every bind, so a new value applies to rows bound afterwards.
     */
    public int viewWidthForImage;
    private final int VIEW_ITEM = 1;
    private DashboardDialogActivity.OnImageClickInterface mOnClickInterface;

    private ArrayList<UserDashProductImages> CustomListViewValuesArr;
    private List<UserDashProductImages> data = null;


    public PromoqTemplateGridAdapter(Activity activity, List<UserDashProductImages> dataArray, int viewWidthForImage, DashboardDialogActivity.OnImageClickInterface mOnClickInterface) {
        this.mOnClickInterface = mOnClickInterface;
        this.activity = activity;
        this.data = dataArray;
        this.viewWidthForImage = viewWidthForImage;
        CustomListViewValuesArr = new ArrayList<UserDashProductImages>();
        CustomListViewValuesArr.addAll(dataArray);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_gif_product_image_list, parent, false);
        viewHolder = new DashBoardViewHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof DashBoardViewHolder) {
            final DashBoardViewHolder holder_dash = (DashBoardViewHolder) holder;

            holder_dash.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sent whatever the item's selection state is; deciding what a tap means is
                    // left to the callback.
                    mOnClickInterface.getCallBack(position);
                }
            });

            // The spinner is shown before every load, and the overlay and check are hidden until
            // the selection check below decides.
            holder_dash.progressBar.setVisibility(View.VISIBLE);
            holder_dash.imageCheck.setVisibility(View.GONE);
            holder_dash.selected_blur.setVisibility(View.GONE);


            holder_dash.image_frame.setVisibility(View.VISIBLE);
            // LayoutParams are changed in place, which does not relayout by itself, so each view
            // calls requestLayout after its size is set.
            holder_dash.image_frame.getLayoutParams().height = viewWidthForImage;
            holder_dash.image_frame.getLayoutParams().width = viewWidthForImage;
            holder_dash.image_frame.requestLayout();

            holder_dash.selected_blur.getLayoutParams().height = viewWidthForImage;
            holder_dash.selected_blur.getLayoutParams().width = viewWidthForImage;
            holder_dash.selected_blur.requestLayout();

            // Inset by 6dp in total, so with a 300px tile and a density where 6dp is 18px the
            // image is 282px, leaving a 9px border on each side.
            holder_dash.image.getLayoutParams().height = viewWidthForImage - Utils.dpToPx(activity,6);
            holder_dash.image.getLayoutParams().width = viewWidthForImage - Utils.dpToPx(activity,6);
            holder_dash.image.requestLayout();

            // The thumbnail is preferred, and the full image is the fallback. If both are null or
            // empty, no load starts, the image is cleared and the progress bar hidden.
            if (data.get(position).getThumbnail() != null && data.get(position).getThumbnail().length() > 0) {
                Utils.setImageWithOutHeight(activity, data.get(position).getThumbnail(), holder_dash.image, holder_dash.progressBar);
            } else if(data.get(position).getImage() != null && data.get(position).getImage().length() > 0) {
                Utils.setImageWithOutHeight(activity, data.get(position).getImage(), holder_dash.image, holder_dash.progressBar);
            } else {
                holder_dash.image.setImageDrawable(null);
                holder_dash.progressBar.setVisibility(View.GONE);
            }

            // Both branches set visibility explicitly, so a recycled tile that was selected does
            // not keep its overlay.
            if(data.get(position).getSelected()){
                holder_dash.selected_blur.setVisibility(View.VISIBLE);
                holder_dash.imageCheck.setVisibility(View.VISIBLE);
            }else {
                holder_dash.selected_blur.setVisibility(View.GONE);
                holder_dash.imageCheck.setVisibility(View.GONE);
            }

            holder_dash.part_name.setText(data.get(position).getName());
            // Centered and capped at two lines so long names do not change tile height without
            // limit.
            holder_dash.part_name.setGravity(Gravity.CENTER);
            holder_dash.part_name.setMaxLines(2);

        }
    }

    public class DashBoardViewHolder extends RecyclerView.ViewHolder {
        public ImageView image,image_frame,imageCheck;
        public Textview_Proximanova_Content part_name;
        public ProgressBar progressBar;
        private RelativeLayout mainLayout;
        private View selected_blur;

        public DashBoardViewHolder(View v) {
            super(v);
            mainLayout = (RelativeLayout) v.findViewById(R.id.main_layout);
            selected_blur = v.findViewById(R.id.selected_blur);
            image = (ImageView) v.findViewById(R.id.grid_image);
            image_frame = (ImageView) v.findViewById(R.id.product_image_frame);
            imageCheck = (ImageView) v.findViewById(R.id.imageCheck);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
            part_name = (Textview_Proximanova_Content) v.findViewById(R.id.grid_name);
        }
    }

    @Override
    public int getItemCount() {

        return data.size();
    }


    public void setFeedResponse(final List<UserDashProductImages> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it stays attached to the slot, not to the item, when
        // the list changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_ITEM;
    }

}
