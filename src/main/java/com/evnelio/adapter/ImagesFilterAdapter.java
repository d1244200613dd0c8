/*
 * Lists image filters in a RecyclerView as bitmap thumbnails with names and highlights the row at
 * selectedIndex. A tap makes that row the selected one, redraws every row so only it shows the
 * green name, and then reports the position to the click interface. Callers can also move the
 * highlight with updateFeedResponse.
 */
package com.evnelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evnelio.R;
import com.evnelio.activity.DashboardDialogActivity;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.model.ImagesFilterModel;

import java.util.List;

public class ImagesFilterAdapter extends RecyclerView.Adapter<ImagesFilterAdapter.CollageViewHolder> {


    Context mContext;
    private List<ImagesFilterModel> bgCollageList;
    private DashboardDialogActivity.OnImageClickInterface mOnClickInterface;
    /**
     * Index of the highlighted row. A value outside the list, such as -1, highlights no row.
     */
    private int selectedIndex = 0;

    public ImagesFilterAdapter(List<ImagesFilterModel> bgCollageList, Context mContext, int selectedIndex, DashboardDialogActivity.OnImageClickInterface mOnClickInterface) {
        this.bgCollageList = bgCollageList;
        this.mContext = mContext;
        this.selectedIndex = selectedIndex;
        this.mOnClickInterface = mOnClickInterface;
    }

    @Override
    public CollageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.images_filter_list_items, parent, false);
        return new CollageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final CollageViewHolder holder, final int position) {
        ImagesFilterModel tempVal = bgCollageList.get(position);
        holder.thumbnail.setImageBitmap(tempVal.image);
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The highlight is updated and a redraw requested before the callback runs, so a
                // callback that calls updateFeedResponse has the last word.
                selectedIndex = position;
                notifyDataSetChanged();
                mOnClickInterface.getCallBack(position);
            }
        });
        holder.filterName.setText(tempVal.filterName);
        // Both branches set a color because holders are recycled. Setting only the green case
        // would leave a stale green name on rows that are no longer selected.
        if (selectedIndex == position) {
            holder.filterName.setTextColor(ContextCompat.getColor(mContext, R.color.app_green));
        } else {
            holder.filterName.setTextColor(ContextCompat.getColor(mContext, R.color.req_black));
        }
    }

    /**
     * Moves the highlight without firing the click callback, for a selection made somewhere other
     * than this list.
     */
    public void updateFeedResponse(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return bgCollageList.size();
    }

    public class CollageViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        Textview_Proximanova_Heading filterName;

        public CollageViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            filterName = view.findViewById(R.id.filter_name);
        }
    }
}
