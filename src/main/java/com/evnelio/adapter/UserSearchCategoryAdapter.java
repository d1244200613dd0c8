/*
 * Shows a list of category names in a RecyclerView, narrows it as the user types, and reports the
 * tapped name. filter rewrites categoryList, which is both the list the adapter displays and a
 * list the caller also holds, from the snapshot taken in the constructor, then redraws. Taps are
 * reported through the search callback once the row's ripple animation completes.
 */
package com.evnelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.activity.UserSearchCategoryActivity;
import com.evnelio.fonts.Textview_Proximanova_Content;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UserSearchCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private UserSearchCategoryActivity.OnSearchClickInterface mOnSearchClickInterface;
    LayoutInflater inflater;
    Context mContext;
    private List<String> categoryList = null;
    private ArrayList<String> arraylist;

    /**
     * categoryList is the caller's list and is the one shown. arraylist is a snapshot of
     * the full list taken here, which filter rebuilds from.
     */
    public UserSearchCategoryAdapter(Context mContext, List<String> categoryList,UserSearchCategoryActivity.OnSearchClickInterface mOnSearchClickInterface) {
        this.mContext = mContext;
        this.categoryList = categoryList;
        inflater = LayoutInflater.from(mContext);
        this.arraylist = new ArrayList<String>();
        this.arraylist.addAll(categoryList);
        this.mOnSearchClickInterface = mOnSearchClickInterface;
    }


    /**
     * Every row uses the same layout, matching the single type code returned by getItemViewType.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_combine_collection_layout, parent, false);
        viewHolder = new CategoryViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
          CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
        // The callback fires when the ripple animation completes, not on the first touch, and
        // sends the name at the position captured in this bind.
        categoryViewHolder.layout.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView view) {
                mOnSearchClickInterface.getSearchCallBack(categoryList.get(position).toString());
            }
        });
        // Set the results into TextViews
        categoryViewHolder.collectionText.setText(categoryList.get(position).toString());
    }


    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        Textview_Proximanova_Content collectionText;
        RippleView layout;
        public CategoryViewHolder(View view) {
            super(view);
            collectionText = (Textview_Proximanova_Content) view.findViewById(R.id.collection_title);
            layout = (RippleView) view.findViewById(R.id.collection_layout);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    // Filters the shown list by the given text, case-insensitively
    public void filter(String charText) {
        // Both sides are lowercased with the default locale, which makes the match
        // case-insensitive; a null charText throws here.
        charText = charText.toLowerCase(Locale.getDefault());
        // categoryList is cleared in place, so the caller's list shrinks along with the adapter's.
        categoryList.clear();
        // Empty text restores the whole snapshot, duplicates included.
        if (charText.length() == 0) {
            categoryList.addAll(arraylist);

        }
        else
        {
            for (String category : arraylist)
            {
                if (category.toString().toLowerCase(Locale.getDefault()).contains(charText))
                {
                     // Duplicate names in the snapshot appear only once in a filtered result. For
                     // example, typing "Sh" becomes "sh" and matches "Shoes" and "T-Shirts", and a
                     // second "Shoes" entry is skipped.
                     if(!this.categoryList.contains(category.toString())) {
                         categoryList.add(category);
                     }
                }
            }
        }
        // Redraws all rows because the displayed list may have changed anywhere.
        notifyDataSetChanged();
    }
}
