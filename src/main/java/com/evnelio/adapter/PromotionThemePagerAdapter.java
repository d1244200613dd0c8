/*
 * Shows product theme images in a list, marking checked ones with a check icon. A tap on an
 * unchecked image sends its position to OnCheckClickInterface, and taps on checked images do
 * nothing. A constructor flag chooses for every row between a compact review layout and the
 * promotion layout. setFeedResponse swaps in a new list and redraws all rows.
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
import com.evnelio.activity.TabShareInstantPage;
import com.evnelio.model.ImagesOfProduct;
import com.evnelio.utils.Utils;

import java.util.ArrayList;

public class PromotionThemePagerAdapter extends RecyclerView.Adapter<PromotionThemePagerAdapter.ThemeViewHolder> {

    private LayoutInflater inflater;
    private TabShareInstantPage.OnCheckClickInterface mOnCheckClickInterface;
    private Context context;
    private ArrayList<ImagesOfProduct> productList;
    private View.OnClickListener onClickListener;
    /**
     * Fixed at construction. Since onCreateViewHolder ignores viewType, every holder uses the
     * layout this flag picks.
     */
    private boolean useLowSizeLayout;

    public PromotionThemePagerAdapter(Context context, ArrayList<ImagesOfProduct> productsDetailArrayList, TabShareInstantPage.OnCheckClickInterface onClickInterface, boolean info) {
        this.context = context;
        this.productList = productsDetailArrayList;
        this.useLowSizeLayout = info;
        this.mOnCheckClickInterface = onClickInterface;
    }


    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (useLowSizeLayout) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.review_themes_adapter_item, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.promotion_themes_adapter_item, parent, false);
        }

        return new ThemeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ThemeViewHolder holder, final int position) {
        // Loaded on every bind, so a recycled holder is refilled with this position's image.
        Utils.setImageWithOutHeight(context, productList.get(position).getImageURL(), holder.productImage, holder.mProgressBar);

        // Both branches set visibility because a recycled holder may still show the previous row's
        // check.
        if(productList.get(position).getImageCheck()){
            holder.imageCheck.setVisibility(View.VISIBLE);
        }else {
            holder.imageCheck.setVisibility(View.GONE);
        }

        holder.productImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Already checked images send no callback, so tapping the current choice again has
                // no effect.
                if(!productList.get(position).getImageCheck())
                mOnCheckClickInterface.getCallBack(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return productList.size();
    }

    public void setFeedResponse(final ArrayList<ImagesOfProduct> shoutProductDetail) {
        // Replaces the reference without copying, and notifyDataSetChanged then rebinds every
        // visible item.
        this.productList = shoutProductDetail;
        notifyDataSetChanged();
    }

    public class ThemeViewHolder extends RecyclerView.ViewHolder {

        ImageView productImage,imageCheck;
        ProgressBar mProgressBar;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            productImage = (ImageView) itemView.findViewById(R.id.product_image);
            imageCheck = (ImageView) itemView.findViewById(R.id.imageCheck);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);

        }
    }
}
