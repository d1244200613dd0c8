/*
 * Lists CombineCollectionModel entries as collection rows grouped under section headings, and
 * highlights the row whose position equals the index given at construction. getItemViewType
 * returns VIEW_HEADER for entries whose getSection() is true; those rows show getSectionTittle,
 * and the other rows show getCollectionTittle. A tap on an item row is passed to
 * OnCheckClickInterface once its ripple completes. setFeedResponse replaces the list but leaves
 * index unchanged.
 */
package com.evnelio.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.activity.TabShareInstantPage;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.model.CombineCollectionModel;

import java.util.ArrayList;
import java.util.List;

public class UserCombineCollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int VIEW_HEADER = 2;
    private final int VIEW_ITEM = 1;
    private ArrayList<CombineCollectionModel> CustomListViewValuesArr;
    private List<CombineCollectionModel> data = null;
    private Activity activity;
    private TabShareInstantPage.OnCheckClickInterface mOnClickInterface;
    /**
     * Position of the highlighted row; it is fixed at construction, and setFeedResponse does not
     * change it.
     */
    private int index;

    public UserCombineCollectionAdapter(Activity activity, List<CombineCollectionModel> data, int index, TabShareInstantPage.OnCheckClickInterface mOnClickInterface) {
        this.mOnClickInterface = mOnClickInterface;
        this.activity = activity;
        this.data = data;
        this.index = index;
        CustomListViewValuesArr = new ArrayList<CombineCollectionModel>();
        CustomListViewValuesArr.addAll(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == VIEW_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_combine_collection_section_header, parent, false);
            holder = new SectionViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_combine_collection_layout, parent, false);
            holder = new CollectionViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CollectionViewHolder) {
            CollectionViewHolder updateHolder = (CollectionViewHolder) holder;
            // The callback is wired to the RippleView completion listener, so the position is
            // reported when the ripple completes.
            updateHolder.collectionLayout.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    mOnClickInterface.getCallBack(position);
                }
            });
            updateHolder.collectionText.setText(data.get(position).getCollectionTittle());

            // Both branches set a color because rows are recycled; without the else, a reused view
            // would keep the blue highlight. Example: index 3 colors only position 3 blue, and a
            // negative index or one past the end colors none.
            if (position == index) {
                updateHolder.collectionText.setTextColor(activity.getResources().getColor(R.color.colorBlue));
            } else {
                updateHolder.collectionText.setTextColor(activity.getResources().getColor(R.color.req_black));
            }

        } else if (holder instanceof SectionViewHolder) {
            SectionViewHolder updateHolder = (SectionViewHolder) holder;

            // Header rows take their text from getSectionTittle, not the collection title that
            // item rows use.
            updateHolder.sectionDate.setText(data.get(position).getSectionTittle());
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: entries [section, item, item] give the types 2, 1, 1, and only the first gets
        // the header layout.
        if (data.get(position).getSection())
            return VIEW_HEADER;

        return VIEW_ITEM;
    }

    public void setFeedResponse(List<CombineCollectionModel> addAll) {
        // Swaps the list reference and rebinds every row; the highlight still follows the old
        // index, now applied to the positions of the new list.
        data = addAll;
        notifyDataSetChanged();
    }

    /**
     * Holds the title and the RippleView container of an item row; the container receives the
     * completion listener.
     */
    public class CollectionViewHolder extends RecyclerView.ViewHolder {
        Textview_Proximanova_Content collectionText;
        RippleView collectionLayout;

        public CollectionViewHolder(View view) {
            super(view);
            collectionText = (Textview_Proximanova_Content) view.findViewById(R.id.collection_title);
            collectionLayout = (RippleView) view.findViewById(R.id.collection_layout);
        }
    }

    public class SectionViewHolder extends RecyclerView.ViewHolder {
        private Textview_Proximanova_Heading sectionDate;

        public SectionViewHolder(View view) {
            super(view);

            sectionDate = (Textview_Proximanova_Heading) view.findViewById(R.id.list_item_section_text);
        }


    }

}
