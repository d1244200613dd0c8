/*
 * Shows background options as thumbnails, each with a check icon that appears when its model
 * reports isSelected. The isImage flag picks how thumbnails load: at natural size through
 * Utils.setImageWithOutHeight, or as a fixed square through Utils.setImageWithBarHeight. Taps do
 * not change selection here; they pass the tapped position to the OnImageClickInterface callback.
 * The check icon updates only when the caller changes the models and the adapter is notified.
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
import com.evnelio.model.VideoEditOptionModel;
import com.evnelio.utils.Utils;

import java.util.List;

public class ProfVideoEditBGAdapter  extends RecyclerView.Adapter<ProfVideoEditBGAdapter.CollageViewHolder> {
    /**
     * The caller's list is held by reference, so changes the caller makes show up after a notify
     * call.
     */
    private List<VideoEditOptionModel> bgCollageList;
    Context context;
    /**
     * True loads thumbnails at natural size; false forces a square sized from
     * R.dimen.edit_video_bg_thumb.
     */
    boolean isImage=true;
    private DashboardDialogActivity.OnImageClickInterface mOnClickInterface;

    public ProfVideoEditBGAdapter(List<VideoEditOptionModel> second, Context context, boolean isImage,
                                  DashboardDialogActivity.OnImageClickInterface mOnClickInterface) {
        this.bgCollageList = second;
        this.context = context;
        this.isImage = isImage;
        this.mOnClickInterface = mOnClickInterface;
    }

    @Override
    public CollageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_prof_video_edit_bg_item, parent,false);

        return new CollageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CollageViewHolder holder, int position) {
        holder.icon_image.setVisibility(View.GONE);
        // Visibility is set in both branches because a recycled holder keeps the icon state of its
        // previous row.
        if(bgCollageList.get(position).isSelected()){
            holder.icon_image.setVisibility(View.VISIBLE);
        }else {
            holder.icon_image.setVisibility(View.GONE);
        }

        if(isImage) {
            Utils.setImageWithOutHeight(context, bgCollageList.get(position).getPath(), holder.bg_image, holder.progressBar1);
        }else{
            // getDimension returns pixels as a float, so Math.round is applied; for example, 72.6
            // becomes a width and height of 73 pixels.
            Utils.setImageWithBarHeight(context, bgCollageList.get(position).getPath(), holder.bg_image, holder.progressBar1, Math.round(context.getResources().getDimension(R.dimen.edit_video_bg_thumb)),  Math.round(context.getResources().getDimension(R.dimen.edit_video_bg_thumb)));
        }

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fires on every tap, including a tap on an item that is already selected.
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
        RelativeLayout layout;
        ProgressBar progressBar1;

        public CollageViewHolder(View itemView) {
            super(itemView);

            bg_image = (ImageView) itemView.findViewById(R.id.bg_image);
            icon_image = (ImageView) itemView.findViewById(R.id.imageCheck);
            progressBar1 = (ProgressBar) itemView.findViewById(R.id.progressBar1);
            layout = (RelativeLayout) itemView.findViewById(R.id.layout);
        }
    }
}
