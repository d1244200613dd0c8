/*
 * Shows video templates as tappable cards with a name and a preview image, and reports taps to the
 * dashboard callback. The RecyclerView creates a DashBoardViewHolder per card, and
 * onBindViewHolder fills it from the list held in data. setFeedResponse swaps that list and asks
 * for a full redraw. Only one view type exists.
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
import com.evnelio.fragment.DashboardFragment;
import com.evnelio.model.VideoTemplateModel;
import com.evnelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class VideoTemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   private final int VIEW_ITEM = 1;
    private List<VideoTemplateModel> data = null;
    private Activity activity;
    private ArrayList<VideoTemplateModel> CustomListViewValuesArr;

    private DashboardFragment.OnClickInterface mOnClickInterface;


    public VideoTemplateAdapter(Activity activity, List<VideoTemplateModel> data, DashboardFragment.OnClickInterface onClickInterface) {
        this.mOnClickInterface = onClickInterface;
        this.activity = activity;
        // The list is kept by reference, so getItemCount and binding read whatever list the caller
        // passed. It must be non-null, since addAll below throws on null.
        this.data = data;
        CustomListViewValuesArr = new ArrayList<VideoTemplateModel>();
        CustomListViewValuesArr.addAll(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_video_template, parent, false);
        return new DashBoardViewHolder(v1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DashBoardViewHolder) {
            final DashBoardViewHolder dashBoardHolder = (DashBoardViewHolder)holder;
            dashBoardHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The template's id is passed in the callback's first argument together with
                    // the position.
                    mOnClickInterface.getCallBack(data.get(position).getId(),position);
                }
            });
            // The spinner and image are made visible on every bind, because a recycled card may
            // have hidden the spinner after a missing-image item.
            dashBoardHolder.progressBar.setVisibility(View.VISIBLE);
            dashBoardHolder.image.setVisibility(View.VISIBLE);
            dashBoardHolder.part_name.setText(data.get(position).getName());
            // A null or empty URL counts as no image. The card then shows the placeholder drawable
            // and hides the spinner at once.
            if (data.get(position).getTemplate_image_url()!= null && data.get(position).getTemplate_image_url().length() > 0) {
                // The spinner is handed to Utils.setVideoImage together with the target ImageView.
                Utils.setVideoImage(activity, data.get(position).getTemplate_image_url(), dashBoardHolder.image,dashBoardHolder.progressBar);

                } else {
                dashBoardHolder.progressBar.setVisibility(View.GONE);
                dashBoardHolder.image.setImageResource(R.drawable.no_image_found);

            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public class DashBoardViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mainLayout;
        private ImageView image;
        public TextView part_name;
        public ProgressBar progressBar;

        public DashBoardViewHolder(View view) {
            super(view);
            mainLayout = view.findViewById(R.id.mainrelative);
            image = view.findViewById(R.id.grid_image);
            part_name =  view.findViewById(R.id.grid_name);
            progressBar = view.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Replaces the list reference and redraws every card. There is no diffing, so all visible
     * holders rebind.
     */
    public void setFeedResponse(List<VideoTemplateModel> response) {
        this.data = response;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_ITEM;
    }
}
