/*
 * Shows a list of collection sections, each row holding the section name and a checkbox that
 * mirrors the model's selected flag. The checkbox does not take taps itself. A tap anywhere on the
 * row sends the row position to the OnImageClickInterface callback. setFeedResponse swaps in a new
 * list and redraws every row, so a changed selection appears after the next refresh.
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
import com.evnelio.model.CollectionSectionModel;

import java.util.ArrayList;
import java.util.List;

public class BoardSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This live list drives both the row count and binding. setFeedResponse replaces the reference
     * wholesale.
     */
    private List<CollectionSectionModel> data = null;
    private Activity activity;
    /**
     * A copy of the list's elements taken once in the constructor. setFeedResponse does not update
     * it.
     */
    private ArrayList<CollectionSectionModel> CustomListViewValuesArr;
    private DashboardDialogActivity.OnImageClickInterface mOnClickInterface;

    public BoardSectionAdapter(final Activity activity, final List<CollectionSectionModel> data, final DashboardDialogActivity.OnImageClickInterface bck) {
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
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_board_section_item_section, parent, false);
        viewHolder = new ActivityViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final ActivityViewHolder itemHolder = (ActivityViewHolder) holder;
        // The row is unchecked first because recycled holders keep the previous row's check state.
        // Only selected items are then checked again.
        itemHolder.item_checkBox.setChecked(false);
        itemHolder.list_item_text.setText(data.get(position).getSectionName());

        if (data.get(position).getSelected()) {
            itemHolder.item_checkBox.setChecked(true);
        }
        // Direct taps on the checkbox are ignored, so its state changes only through the model
        // flag and a rebind.
        itemHolder.item_checkBox.setClickable(false);
        itemHolder.board_tem_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback gets the position captured when this row was bound, and indexes the
                // caller's list with it.
                mOnClickInterface.getCallBack(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setFeedResponse(final List<CollectionSectionModel> data) {
        this.data = data;
        // A full refresh rebinds every visible row, which is how checkbox states follow a changed
        // selection.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single row layout, so onCreateViewHolder never looks at the view type.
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
