/*
 * Shows sticker thumbnails in a square grid and reports taps with the tapped position and,
 * optionally, the bitmap currently displayed. The bitmapReq flag chosen at construction drives
 * both halves: it selects which Utils loader fills each image and whether a tap extracts the
 * displayed bitmap. setFeedResponse swaps in a new list and redraws every row.
 */
package com.evnelio.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evnelio.R;
import com.evnelio.activity.StickerAPIActivity;
import com.evnelio.model.StickerBackgroundImageModel;
import com.evnelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class StickersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The only view type returned, so every row uses the same holder.
     */
    private final int VIEW_ITEM = 1;
    private List<StickerBackgroundImageModel> data = null;

    private Activity activity;
    private ArrayList<StickerBackgroundImageModel> CustomListViewValuesArr;

    /**
     * Side length in pixels applied to both the width and height of each thumbnail, which makes
     * the tiles square.
     */
    public int viewWidthForImage;
    private StickerAPIActivity.OnStickerClickInterface mOnClickInterface;
    /**
     * When true, taps pass the displayed bitmap; when false, they pass null.
     */
    private boolean bitmapReq;

    public StickersAdapter(Activity context, List<StickerBackgroundImageModel> data, int viewWidthForImage, boolean bitmapReq, StickerAPIActivity.OnStickerClickInterface mOnClickInterface) {

        this.mOnClickInterface = mOnClickInterface;
        this.activity = context;
        this.data = data;
        this.bitmapReq = bitmapReq;
        this.viewWidthForImage = viewWidthForImage;

        CustomListViewValuesArr = new ArrayList();
        CustomListViewValuesArr.addAll(data);
    }

    public class DashBoardViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mainLayout;
        public ImageView image;
        ProgressBar mProgressBar;

        public DashBoardViewHolder(View view) {
            super(view);
            mainLayout = (RelativeLayout) view.findViewById(R.id.layout);
            image = (ImageView) view.findViewById(R.id.grid_image);
            mProgressBar = view.findViewById(R.id.progressBar1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;

        View simpleView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_sticker_images, parent, false);
        vh = new StickersAdapter.DashBoardViewHolder(simpleView);

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof StickersAdapter.DashBoardViewHolder) {

            final StickersAdapter.DashBoardViewHolder viewHolder = (StickersAdapter.DashBoardViewHolder) holder;

            viewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getCurrent() resolves state-list or level drawables to the one actually
                    // drawn before the cast to BitmapDrawable.
                    Bitmap bitmap = null;
                    if (bitmapReq)
                        bitmap = ((BitmapDrawable) viewHolder.image.getDrawable().getCurrent()).getBitmap();
                    mOnClickInterface.getCallBack(position, bitmap);
                }
            });

            // The spinner is shown at each bind, and the progress bar is handed to the loader
            // below together with the image view.
            viewHolder.mProgressBar.setVisibility(View.VISIBLE);
            viewHolder.image.setVisibility(View.VISIBLE);

            // Changing the existing LayoutParams in place only takes effect after requestLayout()
            // triggers a new layout pass.
            viewHolder.image.getLayoutParams().height = viewWidthForImage;
            viewHolder.image.getLayoutParams().width = viewWidthForImage;
            viewHolder.image.requestLayout();

            // The sticker loader takes one size argument, while the general loader takes width and
            // height separately, both set to the same tile size.
            if (bitmapReq) {
                Utils.setStickerImage(activity, data.get(position).getThumbImage(), viewHolder.image, viewHolder.mProgressBar, viewWidthForImage);
            } else {
                Utils.setImageWithBarHeight(activity, data.get(position).getThumbImage(), viewHolder.image, viewHolder.mProgressBar, viewWidthForImage, viewWidthForImage);
            }

        }
    }

    @Override
    public int getItemCount() {
        // Reads the current list, so after setFeedResponse the count follows the new data.
        return data.size();
    }

    /**
     * Replaces the list reference and redraws all rows without computing per-item changes.
     */
    public void setFeedResponse(List<StickerBackgroundImageModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {

        return VIEW_ITEM;
    }
}
