/*
 * Lists category-to-collection mappings, one row per entry, showing the category name and the
 * collection name. Boards and sections get their type appended to the collection name. Each row's
 * delete icon reports its position to the activity's callback, which decides what removal means.
 * setFeedResponse swaps in a new list by reference and refreshes every row.
 */
package com.evnelio.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnelio.R;
import com.evnelio.activity.TabShareInstantPage;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.model.CategoryCollectionMapModel;

import java.util.ArrayList;
import java.util.List;

public class UserCollectionMapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int VIEW_ITEM = 1;
    private Activity activity;
    private List<CategoryCollectionMapModel> data = null;
    private TabShareInstantPage.OnCheckClickInterface mOnClickInterface;

    private ArrayList<CategoryCollectionMapModel> CustomListViewValuesArr;

    /**
     * Stores the list by reference and copies it once; a null list makes addAll throw
     * NullPointerException.
     */
    public UserCollectionMapAdapter(Activity activity, List<CategoryCollectionMapModel> data,
                                    TabShareInstantPage.OnCheckClickInterface mOnClickInterface) {
        this.mOnClickInterface = mOnClickInterface;
        this.activity = activity;
        this.data = data;

        CustomListViewValuesArr = new ArrayList<CategoryCollectionMapModel>();
        CustomListViewValuesArr.addAll(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate
                (R.layout.row_map_collection_layout, parent, false);
        return new CollectionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CollectionViewHolder) {
            final CollectionViewHolder viewHolder = (CollectionViewHolder) holder;

            // Replaced on every bind so the captured position matches the entry currently shown in
            // this row.
            viewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mOnClickInterface.getCallBack(position);
                }
            });

            // Boards and sections show their type after the name
            String collection_name = data.get(position).getBoardName();
            // Example: name "Spring" with type "section" shows "Spring (section)", while any other
            // type shows the bare name. A null board type throws NullPointerException at this
            // test.
            if (data.get(position).getBoardType().contentEquals("board")
                    || data.get(position).getBoardType().contentEquals("section")) {
                collection_name = data.get(position).getBoardName() + " (" +
                        data.get(position).getBoardType() + ")";
            }

            viewHolder.category_text.setText(data.get(position).getCategoryName());
            viewHolder.collection_text.setText(collection_name);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Only data is replaced; the copy made in the constructor keeps the first list.
     */
    public void setFeedResponse(List<CategoryCollectionMapModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_ITEM;
    }

    public class CollectionViewHolder extends RecyclerView.ViewHolder {
        Textview_Proximanova_Content category_text, collection_text;
        ImageView deleteIcon;

        /**
         * Looks up the three views once per inflated row; each id must name a view of the declared
         * class, or the cast throws ClassCastException.
         */
        public CollectionViewHolder(View v) {
            super(v);
            category_text = (Textview_Proximanova_Content) v.findViewById(R.id.category_text);
            collection_text = (Textview_Proximanova_Content) v.findViewById(R.id.collection_text);
            deleteIcon = (ImageView) v.findViewById(R.id.deleteBtn);
        }
    }
}
