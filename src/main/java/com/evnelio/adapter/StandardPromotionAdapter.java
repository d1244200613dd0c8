/*
 * Lists promotion sections, each row showing its name over a horizontal list of the section's
 * tags. Every bind builds a fresh PromotionHorizontalViewAdapter and horizontal
 * LinearLayoutManager for the row's nested list. A tag tap becomes a callback carrying both the
 * section position and the tag's position. setFeedResponse swaps the list and redraws all rows.
 */
package com.evnelio.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnelio.R;
import com.evnelio.activity.StandardPromotionActivity;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.fragment.DashboardFragment;
import com.evnelio.model.StandardPromotionModel;

import java.util.ArrayList;
import java.util.List;

public class StandardPromotionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<StandardPromotionModel> data = null;
    private Activity activity;
    private ArrayList<StandardPromotionModel> CustomListViewValuesArr;
    private StandardPromotionActivity.OnPromotionClickInterface mOnClickInterface;

    public StandardPromotionAdapter(Activity activityList,
                                    List<StandardPromotionModel> dataList, final StandardPromotionActivity.OnPromotionClickInterface onPromotionClickInterface) {
        mOnClickInterface = onPromotionClickInterface;
        activity = activityList;
        data = dataList;
        CustomListViewValuesArr = new ArrayList<StandardPromotionModel>();
        CustomListViewValuesArr.addAll(dataList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_standard_promotion_item, viewGroup, false);
        return new SectionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Every holder is a SectionViewHolder, since onCreateViewHolder builds only that type.
        if (viewHolder instanceof SectionViewHolder) {
            SectionViewHolder holder = (SectionViewHolder) viewHolder;
            holder.tvHeading.setText(data.get(position).getName());
            // The inner callback's hashtag text is dropped; only the section's position and the
            // tapped tag's position reach the activity's interface.
            PromotionHorizontalViewAdapter tagsAdapter = new PromotionHorizontalViewAdapter(activity, data.get(position).getTags(), new DashboardFragment.OnClickInterface() {
                @Override
                public void getCallBack(String shoutOutHashtag, int promotionPosition) {
                    mOnClickInterface.getCallBack(position,promotionPosition);
                }
            });
            holder.recyclerView.setAdapter(tagsAdapter);
            // The adapter and layout manager are replaced on each bind, so a recycled row keeps
            // neither the previous section's tags nor its scroll position.
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            // Tells the inner list that changes to its adapter do not change the list's own size.
            holder.recyclerView.setHasFixedSize(true);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();

    }

    public class SectionViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        Textview_Proximanova_Heading tvHeading;

        public SectionViewHolder(View v) {
            super(v);
            recyclerView = (RecyclerView) v.findViewById(R.id.rvChapters);
            tvHeading = (Textview_Proximanova_Heading) v.findViewById(R.id.tvSubjectName);
        }
    }

    /**
     * Replaces the list reference and rebinds every section.
     */
    public void setFeedResponse(List<StandardPromotionModel> dataList) {
        data = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {

        // Every row uses the same single view type.
        return 1;


    }
}
