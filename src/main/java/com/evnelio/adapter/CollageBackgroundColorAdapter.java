/*
 * Shows a grid of colour swatches for a collage background. Each cell is painted from its model's
 * colour string and shows a check icon when that model is marked selected. A tap sends the cell's
 * position to the OnImageClickInterface callback. The adapter keeps the caller's list by
 * reference, so selection changes made there appear after the caller notifies a change.
 */
package com.evnelio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnelio.R;
import com.evnelio.activity.DashboardDialogActivity;
import com.evnelio.model.CollageBackgroundColorModel;

import java.util.List;

public class CollageBackgroundColorAdapter extends RecyclerView.Adapter<CollageBackgroundColorAdapter.CollageViewHolder> {

    /**
     * This is the caller's list, not a copy. Its isSelected flags decide which swatch shows the
     * check icon.
     */
    private List<CollageBackgroundColorModel> bgCollageList;
    Context context;
    private DashboardDialogActivity.OnImageClickInterface mOnClickInterface;

    public CollageBackgroundColorAdapter(List<CollageBackgroundColorModel> bgCollageList, Context activity, final DashboardDialogActivity.OnImageClickInterface bck){
        this.bgCollageList = bgCollageList;
        this.context = activity;
        this.mOnClickInterface = bck;
    }

    @NonNull
    @Override
    public CollageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_collage_bg_images_layout, parent, false);
        return new CollageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CollageViewHolder holder, final int position) {
        // Visibility is set on every bind so a recycled cell does not keep another swatch's check
        // mark.
        holder.icon_image.setVisibility(View.INVISIBLE);
        if (bgCollageList.get(position).isSelected) {
            holder.icon_image.setVisibility(View.VISIBLE);
        } else {
            holder.icon_image.setVisibility(View.INVISIBLE);
        }
        // Color.parseColor accepts strings such as "#FF0000" (red) or "#80FF0000" with alpha. It
        // throws IllegalArgumentException for text it cannot parse.
        holder.bg_image.setBackgroundColor(Color.parseColor(bgCollageList.get(position).getColor()));
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position bound to this cell is what the callback receives.
                mOnClickInterface.getCallBack(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return bgCollageList.size();
    }

    public class CollageViewHolder extends RecyclerView.ViewHolder{
        /**
         * bg_image carries the swatch colour as its background, and icon_image is the selection
         * mark.
         */
        ImageView bg_image, icon_image;
        LinearLayout layout;
        public CollageViewHolder(@NonNull View itemView) {
            super(itemView);
            bg_image = itemView.findViewById(R.id.bg_image);
            icon_image = itemView.findViewById(R.id.bg_icon);
            layout = itemView.findViewById(R.id.layout);
        }
    }
}
