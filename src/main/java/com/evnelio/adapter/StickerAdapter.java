/*
 * Shows a grid of square sticker thumbnails taken from drawable resources, each cell sized to the
 * width given at construction. A tap on a cell passes its position to the click interface.
 * setFeedResponse swaps the list and redraws every cell.
 */
package com.evnelio.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evnelio.R;
import com.evnelio.activity.DashboardDialogActivity;
import com.evnelio.model.CollageBackgroundImageModel;

import java.util.ArrayList;
import java.util.List;

public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CollageBackgroundImageModel> data = null;
    private Activity activity;
    /**
     * Side length in pixels of each square thumbnail.
     */
    public int viewWidthForImage;
    private final int VIEW_ITEM = 1;
    private DashboardDialogActivity.OnImageClickInterface mOnClickInterface;
    private ArrayList<CollageBackgroundImageModel> CustomListViewValuesArr;


    public StickerAdapter(Activity activityList,
                          List<CollageBackgroundImageModel> dataList, int width,
                          DashboardDialogActivity.OnImageClickInterface onClickInterface) {
        mOnClickInterface = onClickInterface;
        activity = activityList;
        data = dataList;
        viewWidthForImage = width;
        CustomListViewValuesArr = new ArrayList<CollageBackgroundImageModel>();
        CustomListViewValuesArr.addAll(dataList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_sticker_images, viewGroup, false);
        // Only one view type exists, so every holder is a DashBoardViewHolder.
        return new DashBoardViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof DashBoardViewHolder) {
            final DashBoardViewHolder view = (DashBoardViewHolder) viewHolder;
            view.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the one captured when the cell was last bound.
                    mOnClickInterface.getCallBack(position);
                }
            });

            view.image.setVisibility(View.VISIBLE);
            // Width and height both take viewWidthForImage, so each thumbnail is square, for
            // example 200 by 200 px for a width of 200; requestLayout applies the new size.
            view.image.getLayoutParams().height = viewWidthForImage;
            view.image.getLayoutParams().width = viewWidthForImage;
            view.image.requestLayout();
            // getThumbImage supplies a drawable resource id, which setImageResource loads directly
            // instead of going through Utils.
            view.image.setImageResource(data.get(position).getThumbImage());

        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class DashBoardViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        private RelativeLayout mainLayout;

        public DashBoardViewHolder(final View view) {
            super(view);
            mainLayout = (RelativeLayout) view.findViewById(R.id.layout);
            image = (ImageView) view.findViewById(R.id.grid_image);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Always VIEW_ITEM, matching the single layout built in onCreateViewHolder.
        return VIEW_ITEM;
    }

    public void setFeedResponse(List<CollageBackgroundImageModel> dataList) {
        // Replaces the list reference and redraws all cells.
        data = dataList;
        notifyDataSetChanged();
    }

}
