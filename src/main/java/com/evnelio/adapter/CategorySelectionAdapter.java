/*
 * Shows a list of dashboard categories, each row labelled with the category name and its product
 * count, plus a checkbox that mirrors the model's selected flag. The checkbox does not take taps.
 * A row tap sends the position to the OnImageClickInterface callback, which is expected to change
 * the selection. setFeedResponse replaces the backing list and rebinds every row, so new labels
 * and check states appear together.
 */
package com.evnelio.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnelio.R;
import com.evnelio.activity.DashboardDialogActivity;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.model.DashBoardCategory;

import java.util.ArrayList;
import java.util.List;

public class CategorySelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This live list is read on every bind and count. setFeedResponse replaces the reference.
     */
    private List<DashBoardCategory> data = null;
    private Activity activity;
    /**
     * A copy of the list's elements made in the constructor. setFeedResponse does not refresh it.
     */
    private ArrayList<DashBoardCategory> CustomListViewValuesArr;
    private DashboardDialogActivity.OnImageClickInterface mOnClickInterface;

    public CategorySelectionAdapter(final Activity activity, final List<DashBoardCategory> data, final DashboardDialogActivity.OnImageClickInterface bck) {
        this.mOnClickInterface = bck;
        this.activity = activity;
        this.data = data;
        CustomListViewValuesArr = new ArrayList<>();
        CustomListViewValuesArr.addAll(data);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = null;
        RecyclerView.ViewHolder viewHolder = null;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_category_selection_item, parent, false);
        viewHolder = new ActivityViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final ActivityViewHolder itemHolder = (ActivityViewHolder) holder;
        // The row is cleared before the selection check because a recycled holder may still be
        // checked from another category.
        itemHolder.item_checkBox.setChecked(false);
        // The label joins the name and the count. For example, a category "Shoes" with 12 products
        // reads "Shoes (12)".
        itemHolder.list_item_text.setText(data.get(position).getName() + " (" + data.get(position).getProductsCounts() + ")");

        if (data.get(position).isSelected()) {
            itemHolder.item_checkBox.setChecked(true);
        }
        // Taps on the box itself are ignored, so the check state is driven only by isSelected at
        // bind time.
        itemHolder.item_checkBox.setClickable(false);
        itemHolder.board_tem_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This passes the position bound to this row to the callback.
                mOnClickInterface.getCallBack(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setFeedResponse(final List<DashBoardCategory> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so the returned constant is never branched on.
        return 1;
    }

    public class ActivityViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout board_tem_layout;
        private Textview_Proximanova_Content list_item_text;
        private CheckBox item_checkBox;

        public ActivityViewHolder(@NonNull View itemView) {
            super(itemView);
            list_item_text = (Textview_Proximanova_Content) itemView.findViewById(R.id.list_item_text);
            item_checkBox = (CheckBox) itemView.findViewById(R.id.item_checkBox);
            board_tem_layout = (LinearLayout) itemView.findViewById(R.id.board_tem_layout);
        }
    }

}
