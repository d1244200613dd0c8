/*
 * Shows product images as selectable tiles: each tile loads the item's thumbnail or full image,
 * shows a blur overlay and check mark when the item is selected, and passes its position to a
 * DashboardDialogActivity.OnImageClickInterface when tapped. The adapter never changes the
 * selection itself; the caller updates the models and hands the list back through setFeedResponse,
 * which rebinds every tile, so what a tile shows follows the selected flag in the list.
 */
package com.evnelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evnelio.R;
import com.evnelio.activity.DashboardDialogActivity;
import com.evnelio.model.UserDashProductImages;
import com.evnelio.utils.Utils;

import java.util.ArrayList;

public class ProfsnalVideoImagesPagerAdapter extends RecyclerView.Adapter<ProfsnalVideoImagesPagerAdapter.ThemeViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private View.OnClickListener onClickListener;
    /**
     * Stored by reference from the constructor or setFeedResponse; getItemCount and binding read
     * it directly, so it must be non-null.
     */
    private ArrayList<UserDashProductImages> productList;
    private DashboardDialogActivity.OnImageClickInterface mOnClickInterface;

    public ProfsnalVideoImagesPagerAdapter(Context context, ArrayList<UserDashProductImages> productList, DashboardDialogActivity.OnImageClickInterface mOnClickInterface) {
        this.context = context;
        this.productList = productList;
        this.mOnClickInterface = mOnClickInterface;
    }

    @Override
    public ProfsnalVideoImagesPagerAdapter.ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each tile is inflated with the parent's context and not attached to parent, since
        // RecyclerView attaches item views itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.professional_video_image_adapter_item, parent, false);
        return new ProfsnalVideoImagesPagerAdapter.ThemeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ProfsnalVideoImagesPagerAdapter.ThemeViewHolder localVideoHolder, final int position) {
        localVideoHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the position captured at bind time is reported; the listener reads nothing
                // from the list.
                mOnClickInterface.getCallBack(position);
            }
        });
        // Holders are recycled, so the spinner, overlay, check mark and frame are reset before the
        // new item's state is applied.
        localVideoHolder.progressBar.setVisibility(View.VISIBLE);
        localVideoHolder.imageCheck.setVisibility(View.GONE);
        localVideoHolder.selected_blur.setVisibility(View.GONE);
        localVideoHolder.image_frame.setVisibility(View.VISIBLE);
        // Thumbnail is preferred and the full image is the fallback. If both are null or empty, no
        // load is started and the image is cleared.
        if (productList.get(position).getThumbnail() != null && productList.get(position).getThumbnail().length() > 0) {
            Utils.setImageWithOutHeight(context, productList.get(position).getThumbnail(), localVideoHolder.image, localVideoHolder.progressBar);
        } else if (productList.get(position).getImage() != null && productList.get(position).getImage().length() > 0) {
            Utils.setImageWithOutHeight(context, productList.get(position).getImage(), localVideoHolder.image, localVideoHolder.progressBar);
        } else {
            // Clearing the drawable keeps a recycled tile from showing the previous item's image,
            // and the spinner is hidden since no load starts.
            localVideoHolder.image.setImageDrawable(null);
            localVideoHolder.progressBar.setVisibility(View.GONE);
        }

        // Both branches set the overlay and check mark, so a tile shows them exactly when its item
        // is selected; for example, marking the item at position 2 selected and calling
        // setFeedResponse shows them on that tile.
        if (productList.get(position).getSelected()) {
            localVideoHolder.selected_blur.setVisibility(View.VISIBLE);
            localVideoHolder.imageCheck.setVisibility(View.VISIBLE);
        } else {
            localVideoHolder.selected_blur.setVisibility(View.GONE);
            localVideoHolder.imageCheck.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return this.productList.size();
    }

    public void setFeedResponse(ArrayList<UserDashProductImages> productList) {
        this.productList = productList;
        this.notifyDataSetChanged();
    }

    public class ThemeViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout mainLayout;
        private View selected_blur;
        public ImageView image,imageCheck,image_frame;
        public ProgressBar progressBar;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.layout);
            selected_blur = itemView.findViewById(R.id.selected_blur);
            image = itemView.findViewById(R.id.grid_image);
            image_frame = itemView.findViewById(R.id.product_image_frame);
            imageCheck = itemView.findViewById(R.id.imageCheck);
            progressBar = itemView.findViewById(R.id.progressBar1);
        }
    }
}
