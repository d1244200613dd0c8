/*
 * Binds a list of video template models to cards that show each template's name, duration and a
 * preview image, and reports taps on the image through a DashboardFragment.OnClickInterface with
 * the template id and row position. For each row the GIF URL is loaded at a square size taken from
 * a dimension resource when it is usable; otherwise the thumbnail URL is loaded. The list is held
 * by reference, and setFeedResponse swaps it and rebinds every row.
 */
package com.evnelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnelio.R;
import com.evnelio.fragment.DashboardFragment;
import com.evnelio.model.VideoTemplatesModel;
import com.evnelio.utils.Utils;

import java.util.ArrayList;

public class ProfessionalVideoTemplateAdapter extends RecyclerView.Adapter<ProfessionalVideoTemplateAdapter.CustomViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private DashboardFragment.OnClickInterface mOnClickInterface;
    /**
     * Held as passed in, not copied; getItemCount and every bind read it directly, so it must be
     * non-null.
     */
    private ArrayList<VideoTemplatesModel> tags;

    public ProfessionalVideoTemplateAdapter(Context context, ArrayList<VideoTemplatesModel> tags, DashboardFragment.OnClickInterface mOnClickInterface) {
        this.mOnClickInterface = mOnClickInterface;
        this.context = context;
        this.tags = tags;
        inflater = LayoutInflater.from(context);
    }

    public ProfessionalVideoTemplateAdapter.CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_professional_video_template, parent, false);
        return new ProfessionalVideoTemplateAdapter.CustomViewHolder(view);
    }

    public void onBindViewHolder(ProfessionalVideoTemplateAdapter.CustomViewHolder holder, final int position) {
        final VideoTemplatesModel template = tags.get(position);
        holder.ivChapter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Reads the id from the list at click time, using the position captured when the
                // row was bound.
                mOnClickInterface.getCallBack(tags.get(position).getId(), position);
            }
        });
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.part_name.setText(template.getName());
        holder.part_duration.setText(template.getDuration());
        // A GIF URL counts as usable only if it is non-null, non-empty and not the literal text
        // "null"; for example a value of "null" goes to the thumbnail branch.
        if (template.getGif_url() != null && template.getGif_url().length() > 0 && !template.getGif_url().contentEquals("null")) {
            // The rounded pixel size of promotion_tags_width is passed as both width and height,
            // so the GIF is requested square.
            int defaultWidth = Math.round(context.getResources().getDimension(R.dimen.promotion_tags_width));
            Utils.setImageWithBarHeightWithRetry(context, template.getGif_url(), holder.ivChapter, holder.progressBar, defaultWidth, defaultWidth, 0);
        }else {
            Utils.setImageWithOutHeight(context, template.getThumbnail_url(), holder.ivChapter, holder.progressBar);
        }
    }

    public int getItemCount() {
        return this.tags.size();
    }

    public void setFeedResponse(ArrayList<VideoTemplatesModel> tags) {
        this.tags = tags;
        this.notifyDataSetChanged();
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivChapter;
        public ProgressBar progressBar;
        public TextView part_name, part_duration;

        public CustomViewHolder(View itemView) {
            super(itemView);
            ivChapter = itemView.findViewById(R.id.ivChapter);
            progressBar = itemView.findViewById(R.id.progressBar1);
            part_name = itemView.findViewById(R.id.grid_name);
            part_duration = itemView.findViewById(R.id.grid_duration);
        }
    }
}
