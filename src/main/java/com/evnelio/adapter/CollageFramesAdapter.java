/*
 * Shows a grid of collage frame thumbnails. Each cell displays the model's drawable and shows a
 * check icon only for the selected frame. A tap sends the cell position to the
 * OnImageClickInterface callback, which is expected to update the selection. The list is held by
 * reference and the adapter has no method of its own to replace it.
 */
package com.evnelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnelio.R;
import com.evnelio.activity.DashboardDialogActivity;
import com.evnelio.model.CollageFramesModel;

import java.util.List;

public class CollageFramesAdapter extends RecyclerView.Adapter<CollageFramesAdapter.CollageViewHolder> {

    /**
     * This is the caller's list. Each model supplies a drawable resource and a selected flag.
     */
    private List<CollageFramesModel> bgCollageList;
    Context context;
    private DashboardDialogActivity.OnImageClickInterface mOnClickInterface;

    public CollageFramesAdapter(List<CollageFramesModel> bgCollageList, Context activity, final DashboardDialogActivity.OnImageClickInterface bck){
        this.bgCollageList = bgCollageList;
        this.context = activity;
        this.mOnClickInterface = bck;
    }

    @NonNull
    @Override
    public CollageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_collage_frames_layout, parent, false);
        return new CollageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CollageViewHolder holder, final int position) {
        // getSelectedImage supplies a drawable resource id that is set directly as the cell's
        // image.
        holder.bg_image.setImageResource(bgCollageList.get(position).getSelectedImage());
        // The icon is hidden first and shown only for the selected model, clearing any mark a
        // recycled cell carried over.
        holder.icon_image.setVisibility(View.INVISIBLE);
        if (bgCollageList.get(position).isSelected) {
            holder.icon_image.setVisibility(View.VISIBLE);
        }
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This reports the position bound to this cell.
                mOnClickInterface.getCallBack(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return bgCollageList.size();
    }

    /**
     * It uses the same view ids as the colour-swatch cell: bg_image shows the frame picture and
     * bg_icon the check mark.
     */
    public class CollageViewHolder extends RecyclerView.ViewHolder{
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
