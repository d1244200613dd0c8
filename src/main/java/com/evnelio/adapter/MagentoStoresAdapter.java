/*
 * Lists boards as rows of name, id and a checkbox that shows each board's selected flag. Rows do
 * not change that flag themselves: the checkbox is not clickable, and a tap on the row's header
 * layout only reports the row position to OnImageClickInterface. Any change in selection therefore
 * reaches the screen only through new data passed to setFeedResponse.
 */
package com.evnelio.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evnelio.R;
import com.evnelio.activity.DashboardDialogActivity;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.model.BoardSectionModel;

import java.util.ArrayList;
import java.util.List;

public class MagentoStoresAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    // Data object instance
    private List<BoardSectionModel> data = null;
    private DashboardDialogActivity.OnImageClickInterface mOnClickInterface;
    private ArrayList<BoardSectionModel> CustomListViewValuesArr;


    /**
     * The given list is bound directly, and CustomListViewValuesArr is filled from it at this
     * moment as a separate list.
     */
    public MagentoStoresAdapter(Activity activity, List<BoardSectionModel> data, DashboardDialogActivity.OnImageClickInterface onClickInterface) {

        this.mOnClickInterface = onClickInterface;
        this.activity = activity;
        this.data = data;
        CustomListViewValuesArr = new ArrayList<>();
        CustomListViewValuesArr.addAll(data);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_magento_store, parent, false);
        vh = new SectionViewHolder(v);
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // A single row type, so every holder is a SectionViewHolder and the cast in
        // onBindViewHolder holds.
        return 1;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
        // Cleared first because recycled rows keep the previous row's check state; it is then set
        // only when the item is selected.
        sectionViewHolder.section_checkBox.setChecked(false);

        // The label reads name then id in parentheses; a board named Main with id 42 shows "Main
        // (42)".
        sectionViewHolder.list_item_section_text.setText(data.get(position).getBoardName() + " (" + data.get(position).getBoardId() + ")");
        if (data.get(position).getSelected()) {
            sectionViewHolder.section_checkBox.setChecked(true);
        }
        // Disabling clicks on the checkbox means taps do not toggle it directly, so it only
        // mirrors the data.
        sectionViewHolder.section_checkBox.setClickable(false);
        sectionViewHolder.board_header_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the position captured at bind time.
                mOnClickInterface.getCallBack(position);
            }
        });

    }


    // Return the size arraylist
    @Override
    public int getItemCount() {
        // No footer row here: the count equals the list size, so an empty list shows nothing.
        return data.size();

    }

    /********* Create a holder Class to contain inflated xml file elements *********/
    public class SectionViewHolder extends RecyclerView.ViewHolder {
        private Textview_Proximanova_Content list_item_section_text;
        private CheckBox section_checkBox;
        private LinearLayout board_header_layout;

        public SectionViewHolder(View itemView) {
            super(itemView);
            list_item_section_text = (Textview_Proximanova_Content) itemView.findViewById(R.id.list_item_section_text);
            section_checkBox = (CheckBox) itemView.findViewById(R.id.section_checkBox);
            board_header_layout = (LinearLayout) itemView.findViewById(R.id.board_header_layout);
        }
    }

    /**
     * Replaces the bound list and redraws every row; the list in CustomListViewValuesArr is not
     * refreshed.
     */
    public void setFeedResponse(List<BoardSectionModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }
}
