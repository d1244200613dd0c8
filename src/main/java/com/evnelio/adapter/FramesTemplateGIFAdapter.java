/*
 * Shows GIF frame templates as fixed-size square thumbnails, with an icon on the selected one, and
 * reports taps by row position. onCreateViewHolder inflates a row, and CollageViewHolder looks up
 * its views once. onBindViewHolder then sets the icon from the item's isSelected flag and hands
 * the thumbnail URL, image view and progress bar to Utils. The adapter keeps the caller's list
 * itself, not a copy, so isSelected changes made to that list show on the next bind.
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
import com.evnelio.model.GifTemplateFrames;
import com.evnelio.utils.Utils;

import java.util.List;

public class FramesTemplateGIFAdapter extends RecyclerView.Adapter<FramesTemplateGIFAdapter.CollageViewHolder> {
    Context   context;
    private List<GifTemplateFrames> bgCollageList;
    private DashboardDialogActivity.OnImageClickInterface mOnClickInterface;

    public FramesTemplateGIFAdapter(List<GifTemplateFrames> collageList, Context context, DashboardDialogActivity.OnImageClickInterface mOnClickInterface) {
        bgCollageList = collageList;
        this.context = context;
        this.mOnClickInterface = mOnClickInterface;
    }

    @Override
    public CollageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_gif_frames_template_layout, parent, false);
        return new CollageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CollageViewHolder holder, final int position) {
        // A recycled holder keeps the visibility its last row left, so the icon and progress bar
        // are reset before this row's state is applied.
        holder.icon_image.setVisibility(View.INVISIBLE);
        holder.mProgressBar.setVisibility(View.VISIBLE);
        if (bgCollageList.get(position).isSelected)
            holder.icon_image.setVisibility(View.VISIBLE);
        else
            holder.icon_image.setVisibility(View.INVISIBLE);

        // Width and height are both the gif_frame_thumb dimension, rounded from float pixels to
        // int (72.4 becomes 72), so every thumbnail is requested as a square.
        Utils.setImageWithBarHeight(context, bgCollageList.get(position).getThumbnail(),
                holder.bg_image, holder.mProgressBar, Math.round(context.getResources().getDimension(R.dimen.gif_frame_thumb)), Math.round(context.getResources().getDimension(R.dimen.gif_frame_thumb)));

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound, so the list must be
                // rebound after items move for the index to match.
                mOnClickInterface.getCallBack(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return bgCollageList.size();
    }

    /**
     * Caches the row's view lookups so that binding does no findViewById calls.
     */
    public class CollageViewHolder extends RecyclerView.ViewHolder {
        ImageView bg_image, icon_image;
        ProgressBar mProgressBar;
        LinearLayout layout;

        public CollageViewHolder(View view) {
            super(view);
            bg_image = (ImageView) view.findViewById(R.id.bg_image);
            icon_image = (ImageView) view.findViewById(R.id.bg_icon);
            mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
            layout = (LinearLayout) view.findViewById(R.id.layout);
        }
    }
}
