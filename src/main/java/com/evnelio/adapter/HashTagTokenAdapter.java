/*
 * Binds a list of strings to RecyclerView token rows, each with a text label and a close icon.
 * Every row uses one view type and one holder class. The label gets a leading "#" when forHashtag
 * is set. Tapping the close icon passes the string and its position to the fragment's click
 * interface, and setFeedResponse swaps in a new list and redraws every row.
 */
package com.evnelio.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnelio.R;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fragment.DashboardFragment;

import java.util.ArrayList;
import java.util.List;

public class HashTagTokenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int VIEW_ITEM = 1;
    private DashboardFragment.OnClickInterface mOnExpandClickInterface;
    private List<String> data = null;
    private Activity activity;
    private List<String> CustomListViewValuesArr;
    private boolean forHashtag;

    public HashTagTokenAdapter(Activity activity, List<String> data,
            DashboardFragment.OnClickInterface mOnExpandClickInterface, boolean forHashtag) {
        this.mOnExpandClickInterface = mOnExpandClickInterface;
        this.activity = activity;
        this.data = data;
        this.forHashtag = forHashtag;
        CustomListViewValuesArr = new ArrayList<>();
        CustomListViewValuesArr.addAll(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_token_layout, viewGroup, false);
        return new NotificationViewHolder(v);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NotificationViewHolder) {

            NotificationViewHolder vh = (NotificationViewHolder) holder;

            // The position is captured at bind time, but data.get(position) runs only when the
            // icon is tapped, so it reads from whatever list the adapter holds at that moment.
            vh.tagImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnExpandClickInterface
                            .getCallBack(data.get(position), position);
                }
            });
            // With forHashtag true, "sale" shows as "#sale". Otherwise the empty-string
            // concatenation just turns the item into text, and a null item shows as "null".
            vh.tagTextView
                    .setText((forHashtag) ? "#" + data.get(position)
                            : "" + data.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Replaces the list reference rather than copying it. notifyDataSetChanged rebinds every
     * visible row, since no finer change events are sent.
     */
    public void setFeedResponse(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Always VIEW_ITEM, so onCreateViewHolder never needs viewType and the instanceof check in
        // onBindViewHolder always passes.
        return VIEW_ITEM;
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        public ImageView tagImageView;
        public TextView tagTextView;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            tagImageView = (ImageView) itemView.findViewById(R.id.tag_closeBtn);
            // The cast requires tag_textView in the layout to be a Textview_Proximanova_Content,
            // or building the holder throws ClassCastException.
            tagTextView = (Textview_Proximanova_Content) itemView.findViewById(R.id.tag_textView);
        }
    }

}
