/*
 * Lists background images for GIFs as thumbnails, with an icon on the selected entry, and passes
 * the tapped row's position to the click callback. Each bind resets the recycled holder's icon and
 * progress bar, sets the icon from isSelected and starts the thumbnail load through Utils. Unlike
 * the frame template list, no target size is given, so the loader works from the view as laid out.
 * The list is the caller's own, so selection changes show after a rebind.
 */
package com.evnelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.evnelio.R;
import com.evnelio.activity.DashboardDialogActivity;
import com.evnelio.model.StickerBackgroundImageModel;
import com.evnelio.utils.Utils;

import java.util.List;

public class GIFBackgroundImageAdapter extends RecyclerView.Adapter<GIFBackgroundImageAdapter.CollageViewHolder> {
    Context   context;
    private List<StickerBackgroundImageModel> bgCollageList;
    private DashboardDialogActivity.OnImageClickInterface mOnClickInterface;

    public GIFBackgroundImageAdapter(List<StickerBackgroundImageModel> collageList, Context context, DashboardDialogActivity.OnImageClickInterface mOnClickInterface) {
        bgCollageList = collageList;
        this.context = context;
        this.mOnClickInterface = mOnClickInterface;
    }

    @Override
    public CollageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_gif_bg_images_layout, parent, false);
        return new CollageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CollageViewHolder holder, final int position) {
        // Clears state left on a recycled holder before applying this item's selection.
        holder.icon_image.setVisibility(View.INVISIBLE);
        holder.mProgressBar.setVisibility(View.VISIBLE);
        if (bgCollageList.get(position).isSelected) {
            holder.icon_image.setVisibility(View.VISIBLE);
        } else {
            holder.icon_image.setVisibility(View.INVISIBLE);
        }

        // The thumbnail URL comes from getThumbImage; the progress bar is passed with it so the
        // loader can manage it.
        Utils.setImageWithOutHeight(context, bgCollageList.get(position).getThumbImage(),
                holder.bg_image, holder.mProgressBar);

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time, which matches the list only until items
                // move without a rebind.
                mOnClickInterface.getCallBack(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return bgCollageList.size();
    }

    public class CollageViewHolder extends RecyclerView.ViewHolder {
        ImageView bg_image, icon_image;
        ProgressBar mProgressBar;
        LinearLayout layout;

        public CollageViewHolder(View view) {
            super(view);
            bg_image = (ImageView) view.findViewById(R.id.bg_image);
            mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
            icon_image = (ImageView) view.findViewById(R.id.bg_icon);
            layout = (LinearLayout) view.findViewById(R.id.layout);
        }
    }
}
