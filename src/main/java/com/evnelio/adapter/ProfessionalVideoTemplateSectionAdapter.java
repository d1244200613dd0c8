/*
 * Shows a vertical list of sections, each row a heading plus its own horizontal RecyclerView
 * filled by a ProfessionalVideoTemplateAdapter over that section's templates. Taps coming from an
 * inner adapter are relayed to a StandardPromotionActivity.OnPromotionClickInterface as a pair of
 * section position and template position, dropping the template id the inner adapter supplies.
 * Every row uses one layout and one view type.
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
import com.evnelio.model.ProfessionalVideoTemplateModel;

import java.util.ArrayList;
import java.util.List;

public class ProfessionalVideoTemplateSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private List<ProfessionalVideoTemplateModel> data = null;
    /**
     * Filled once in the constructor as a separate list holding the initial sections;
     * setFeedResponse changes only data, not this list.
     */
    private ArrayList<ProfessionalVideoTemplateModel> CustomListViewValuesArr;
    private StandardPromotionActivity.OnPromotionClickInterface mOnClickInterface;

    /**
     * data must be non-null: getItemCount reads it, and ArrayList.addAll throws
     * NullPointerException on a null collection.
     */
    public ProfessionalVideoTemplateSectionAdapter(Activity activity, List<ProfessionalVideoTemplateModel> data, StandardPromotionActivity.OnPromotionClickInterface mOnClickInterface) {
        this.mOnClickInterface = mOnClickInterface;
        this.activity = activity;
        this.data = data;
        CustomListViewValuesArr = new ArrayList<ProfessionalVideoTemplateModel>();
        CustomListViewValuesArr.addAll(data);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return getViewHolder(parent);
    }

    @Override
    public int getItemViewType(int position) {
        // Always 1, so all rows share a single view holder pool.
        return 1;
    }

    private RecyclerView.ViewHolder getViewHolder(final ViewGroup parent) {
        RecyclerView.ViewHolder vh;
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_standard_promotion_item, parent, false);
        vh = new SectionViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof SectionViewHolder) {
            SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
            sectionViewHolder.tvHeading.setText(data.get(position).getName());
            // A fresh inner adapter is built on every bind, so a recycled row shows the templates
            // of its new section. Tapping the third template of the second section calls
            // getCallBack(1, 2).
            sectionViewHolder.recyclerView.setAdapter(new ProfessionalVideoTemplateAdapter(activity, data.get(position).getTemplates(), new DashboardFragment.OnClickInterface() {
                @Override
                public void getCallBack(String tasktypeid, int pos) {
                    mOnClickInterface.getCallBack(position, pos);
                }
            }));

            // The horizontal layout manager is reapplied on each bind, and setHasFixedSize(true)
            // tells RecyclerView that adapter content changes do not alter the nested list's own
            // size.
            sectionViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            sectionViewHolder.recyclerView.setHasFixedSize(true);
        }
    }


    @Override
    public int getItemCount() {
        return this.data.size();
    }

    /**
     * Replaces the section list and rebinds every row, which also rebuilds each row's inner
     * adapter.
     */
    public void setFeedResponse(List<ProfessionalVideoTemplateModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public class SectionViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        Textview_Proximanova_Heading tvHeading;

        public SectionViewHolder(View itemView) {
            super(itemView);

            recyclerView = itemView.findViewById(R.id.rvChapters);
            tvHeading = itemView.findViewById(R.id.tvSubjectName);
        }
    }
}
