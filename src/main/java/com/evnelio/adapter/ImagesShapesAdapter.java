/*
 * Binds shape choices, each a bitmap with a name, to RecyclerView rows. Rows whose model reports
 * isSelected get a check icon and a green name. Tapping a row's layout passes the row position to
 * the click interface. The adapter itself never changes which item is selected, so the highlight
 * follows only the models' isSelected flags.
 */
package com.evnelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evnelio.R;
import com.evnelio.activity.DashboardDialogActivity;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.model.ImagesShapesModel;

import java.util.List;

public class ImagesShapesAdapter extends RecyclerView.Adapter<ImagesShapesAdapter.CollageViewHolder> {

    Context context;
    private List<ImagesShapesModel> bgCollageList;
    private DashboardDialogActivity.OnImageClickInterface mOnClickInterface;

    public ImagesShapesAdapter(List<ImagesShapesModel> bgCollageList, Context context, DashboardDialogActivity.OnImageClickInterface mOnClickInterface) {
        this.bgCollageList = bgCollageList;
        this.context = context;
        this.mOnClickInterface = mOnClickInterface;
    }

    @Override
    public CollageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_prof_video_edit_bg_item, parent, false);

        return new CollageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final CollageViewHolder holder, final int position) {

        // Every row is first reset to the unselected look because holders are recycled. Without
        // this reset, a row bound after a selected one could keep its check icon and green text.
        holder.progressBar1.setVisibility(View.GONE);
        holder.icon_image.setVisibility(View.GONE);
        holder.txt_name.setVisibility(View.VISIBLE);
        holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.req_black));
        holder.txt_name.setText(bgCollageList.get(position).getFilterName());
        // Only this branch departs from the reset state, so a model that is not selected needs no
        // else.
        if (bgCollageList.get(position).isSelected()) {
            holder.icon_image.setVisibility(View.VISIBLE);
            holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.app_green));
        }
        // adjustViewBounds lets the ImageView resize to keep the bitmap's aspect ratio within its
        // layout limits.
        holder.bg_image.setAdjustViewBounds(true);
        holder.bg_image.setImageBitmap(bgCollageList.get(position).getImage());

        // The listener is on the whole row layout rather than the image, so a tap on the name also
        // counts.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        Textview_Proximanova_Heading txt_name;
        ProgressBar progressBar1;

        public CollageViewHolder(View view) {
            super(view);
            bg_image = (ImageView) view.findViewById(R.id.bg_image);
            icon_image = (ImageView) view.findViewById(R.id.imageCheck);
            txt_name = view.findViewById(R.id.txt_name);
            progressBar1 = view.findViewById(R.id.progressBar1);
            // The cast requires the view with id layout to be a RelativeLayout, or building the
            // holder throws ClassCastException.
            layout = (RelativeLayout) view.findViewById(R.id.layout);
        }
    }
}
