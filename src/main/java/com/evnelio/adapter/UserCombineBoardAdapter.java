/*
 * Shows a flat list of CombineCollectionModel entries as board rows, using a header layout for
 * entries whose getSection() is true and an item layout for the rest. getItemViewType picks the
 * type for each position and onCreateViewHolder inflates the matching layout. onBindViewHolder
 * fills in the title and resets the checkbox on both kinds of row. Taps on either kind go to the
 * supplied OnCheckClickInterface with the adapter position, so the caller keeps any selection
 * state. setFeedResponse swaps in a new list and rebinds every row.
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
import com.evnelio.activity.TabShareInstantPage;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.model.CombineCollectionModel;

import java.util.ArrayList;
import java.util.List;

public class UserCombineBoardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder; any value
     * other than VIEW_HEADER gets the item layout.
     */
    private final int VIEW_HEADER = 2;
    private final int VIEW_ITEM = 1;
    private ArrayList<CombineCollectionModel> CustomListViewValuesArr;
    private List<CombineCollectionModel> data = null;
    private Activity activity;
    private TabShareInstantPage.OnCheckClickInterface mOnClickInterface;
    private int index = 0;

    /**
     * Keeps the caller's list by reference, and getItemCount and binding both read from that list;
     * CustomListViewValuesArr is a separate ArrayList copy made here, and setFeedResponse does not
     * update it.
     */
    public UserCombineBoardAdapter(Activity activity, List<CombineCollectionModel> data, int index, TabShareInstantPage.OnCheckClickInterface mOnClickInterface) {
        this.mOnClickInterface = mOnClickInterface;
        this.activity = activity;
        this.data = data;
        this.index = index;
        CustomListViewValuesArr = new ArrayList<>();
        CustomListViewValuesArr.addAll(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == VIEW_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_board_section_item_header, parent, false);
            holder = new SectionViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_board_section_item_section, parent, false);
            holder = new CollectionViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CollectionViewHolder) {
            CollectionViewHolder updateHolder = (CollectionViewHolder) holder;
            // The checkbox is forced unchecked and non-clickable on every bind, so the row layout
            // rather than the box takes the tap, and a recycled row never keeps an old tick.
            updateHolder.item_checkBox.setChecked(false);
            updateHolder.item_checkBox.setClickable(false);
            updateHolder.list_item_text.setText(data.get(position).getCollectionTittle());
            updateHolder.board_tem_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the position captured when the row was bound, which the callback
                    // treats as an index into data.
                    mOnClickInterface.getCallBack(position);
                }
            });

        } else if (holder instanceof SectionViewHolder) {

            SectionViewHolder updateHolder = (SectionViewHolder) holder;
            updateHolder.board_header_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnClickInterface.getCallBack(position);
                }
            });
            updateHolder.section_checkBox.setChecked(false);
            updateHolder.section_checkBox.setClickable(false);
            // The nested RecyclerView in the header layout is set to GONE on every bind, so a
            // header shows only its title and checkbox.
            updateHolder.recyclerView.setVisibility(View.GONE);
            updateHolder.list_item_section_text.setText(data.get(position).getCollectionTittle());
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: for entries [section A, item, item, section B] the types come out as 2, 1, 1,
        // 2.
        if (data.get(position).getSection())
            return VIEW_HEADER;

        return VIEW_ITEM;
    }

    public void setFeedResponse(List<CombineCollectionModel> addAll) {
        // Stores the new list by reference with no copy; notifyDataSetChanged makes RecyclerView
        // ask again for the count and types and rebind all rows.
        data = addAll;
        notifyDataSetChanged();
    }

    /**
     * Holds the views of the item layout; the LinearLayout is the tap target for the whole row.
     */
    public class CollectionViewHolder extends RecyclerView.ViewHolder {
        private Textview_Proximanova_Content list_item_text;
        private CheckBox item_checkBox;
        private LinearLayout board_tem_layout;

        public CollectionViewHolder(View view) {
            super(view);
            list_item_text = (Textview_Proximanova_Content) view.findViewById(R.id.list_item_text);
            item_checkBox = (CheckBox) view.findViewById(R.id.item_checkBox);
            board_tem_layout = (LinearLayout) view.findViewById(R.id.board_tem_layout);
        }
    }

    /**
     * Holds the views of the header layout, including a nested RecyclerView that onBindViewHolder
     * hides.
     */
    public class SectionViewHolder extends RecyclerView.ViewHolder {
        private Textview_Proximanova_Content list_item_section_text;
        private CheckBox section_checkBox;
        private LinearLayout board_header_layout;
        RecyclerView recyclerView;


        public SectionViewHolder(View view) {
            super(view);

            list_item_section_text = (Textview_Proximanova_Content) view.findViewById(R.id.list_item_section_text);
            section_checkBox = (CheckBox) view.findViewById(R.id.section_checkBox);
            board_header_layout = (LinearLayout) view.findViewById(R.id.board_header_layout);
            recyclerView = (RecyclerView) view.findViewById(R.id.rvSections);
        }


    }

}
