/*
 * Shows a horizontal strip of promotion tag images, each loaded from its image URL with a progress
 * bar while loading. A tap sends that tag's URL and position to the dashboard fragment's callback.
 * The class is package-private, and the list is kept by reference with no method to replace it, so
 * the count and content follow the caller's list.
 */
package com.evnelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.evnelio.R;
import com.evnelio.fragment.DashboardFragment;
import com.evnelio.model.StandardPromotionTagModel;
import com.evnelio.utils.Utils;

import java.util.ArrayList;

class PromotionHorizontalViewAdapter extends RecyclerView.Adapter<PromotionHorizontalViewAdapter.CustomViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<StandardPromotionTagModel> tags;
    private DashboardFragment.OnClickInterface mOnClickInterface;

    public PromotionHorizontalViewAdapter(Context context, ArrayList<StandardPromotionTagModel> tags, DashboardFragment.OnClickInterface mOnClickInterface) {
        this.mOnClickInterface = mOnClickInterface;
        this.context = context;
        this.tags = tags;
        // Built once from the constructor's context and reused for every row instead of looking it
        // up from the parent on each create.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public  PromotionHorizontalViewAdapter.CustomViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_standard_promotion_tag_item, parent, false);
        return new PromotionHorizontalViewAdapter.CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder ( final PromotionHorizontalViewAdapter.CustomViewHolder holder, final int position) {
        final StandardPromotionTagModel current = tags.get(position);
        holder.ivChapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the URL from the list when tapped, while the load below uses the item
                // taken at bind time; both refer to the same position.
                mOnClickInterface.getCallBack(tags.get(position).getImageUrl(),position);
            }
        });
        // Shown before each load so a recycled row does not display the previous tag's image
        // without an indicator.
        holder.progressBar.setVisibility(View.VISIBLE);
        Utils.setImageWithOutHeight(context, current.imageUrl, holder.ivChapter,holder.progressBar);
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    public class  CustomViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public ImageView ivChapter;

        public CustomViewHolder(View itemView) {
            super(itemView);
            ivChapter = (ImageView) itemView.findViewById(R.id.ivChapter);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
        }
    }


}
