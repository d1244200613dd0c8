/*
 * Shows one row per network account, with an icon, name, handle, on/off toggle and, for some
 * networks, one or two selection sections whose headers and current choices come from the item.
 * The adapter reads only `data`, which starts as the list passed to the constructor and is
 * replaced by setFeedResponse, which redraws every row. Taps go to two callbacks held from the
 * activity. A tap on a selection section sends the row's position, code and that section's header
 * and chosen text, and only when the item is enabled. A tap on the toggle sends only the position.
 */
package com.evnelio.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.evnelio.R;
import com.evnelio.activity.UserChannelAccountActivity;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.model.PromoQNetworkModel;

import java.util.ArrayList;
import java.util.List;

public class PromoqNetworkTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private ArrayList<PromoQNetworkModel> CustomListViewValuesArr;
    /**
     * Returned for every position, so all rows share one view type and one recycled pool.
     */
    private final int VIEW_ITEM = 1;
    private UserChannelAccountActivity.OnConnectEditClickInterface mOnConnectEditClickInterface;
    private UserChannelAccountActivity.OnDisConnectClickInterface mOnDisConnectClickInterface;
    /**
     * The list object the caller passed in, not a copy, so count and binding follow whatever that
     * list holds when the RecyclerView next asks.
     */
    private List<PromoQNetworkModel> data = null;


    public PromoqNetworkTabAdapter(Activity activity, List<PromoQNetworkModel> dataArray, UserChannelAccountActivity.OnConnectEditClickInterface mOnClickInterface, UserChannelAccountActivity.OnDisConnectClickInterface mOnDisConnectClickInterface) {
        this.mOnConnectEditClickInterface = mOnClickInterface;
        this.mOnDisConnectClickInterface = mOnDisConnectClickInterface;
        this.activity = activity;
        this.data = dataArray;
        CustomListViewValuesArr = new ArrayList<PromoQNetworkModel>();
        CustomListViewValuesArr.addAll(dataArray);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View v;
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself;
        // viewType is ignored since only one layout exists.
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_promoq_network_tab, parent, false);
        viewHolder = new ChannelViewHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ChannelViewHolder) {
            final ChannelViewHolder holder_channel = (ChannelViewHolder) holder;

            // The listener is set again on each bind, replacing the one from the holder's previous
            // row, so the captured position always matches the row last bound here.
            holder_channel.slctdCollectionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Disabled items ignore taps on their sections; the gray text set further down
                    // shows this state.
                    if(data.get(position).isEnabled()) {
                        String headText = holder_channel.collection_head1.getText().toString();
                        String selectedText = holder_channel.collection_selected1.getText().toString();

                        // The boolean after the code marks the first section as tapped, followed
                        // by its header and current choice. The second section's flag and strings
                        // go as false and empty, and the final flag and pair are always false and
                        // empty from this listener.
                        mOnConnectEditClickInterface.getCallBack(position, data.get(position).getCode(), true, headText, selectedText, false, "", "", false, "", "");
                    }
                }
            });

            holder_channel.slctdCategoryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(data.get(position).isEnabled()) {
                        String headText = holder_channel.collection_head2.getText().toString();
                        String selectedText = holder_channel.collection_selected2.getText().toString();

                        // The mirror of the first-section call: first flag false with empty
                        // strings, second flag true with this section's header and chosen text.
                        mOnConnectEditClickInterface.getCallBack(position, data.get(position).getCode(), false, "", "", true, headText, selectedText, false, "", "");
                    }
                }
            });

            holder_channel.toglNetwork.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                   // Not gated on isEnabled. The ToggleButton flips its own checked state on tap,
                   // but the next bind overwrites it from isEnabled, so the item decides what is
                   // shown.
                   mOnDisConnectClickInterface.getCallBack(position);
                }
            });


            // Rows are recycled, so every section and the icon are reset before the name branches
            // below reveal only what this network uses. Without this, a Twitter row reusing a
            // Pinterest holder would keep the Board and Section parts.
            holder_channel.collection_layout.setVisibility(View.GONE);
            holder_channel.collection_layout1.setVisibility(View.GONE);
            holder_channel.collection_layout2.setVisibility(View.GONE);
            holder_channel.text_user_name.setVisibility(View.GONE);
            holder_channel.image.setImageDrawable(null);
            holder_channel.toglNetwork.setChecked(data.get(position).isEnabled());


            // Shown again right after the reset above, so every row displays the handle.
            holder_channel.text_user_name.setVisibility(View.VISIBLE);
            holder_channel.text_user_name.setText(data.get(position).getHandle());
            holder_channel.text_channel_name.setText(data.get(position).getName());

            // Black for enabled items and gray for disabled ones. Both texts are set in both
            // branches so a recycled holder never keeps the other state's color.
            if(data.get(position).isEnabled()){
                holder_channel.collection_selected1.setTextColor(activity.getResources().getColor(R.color.req_black));
                holder_channel.collection_selected2.setTextColor(activity.getResources().getColor(R.color.req_black));
            }else {
                holder_channel.collection_selected1.setTextColor(activity.getResources().getColor(R.color.spinner_gray));
                holder_channel.collection_selected2.setTextColor(activity.getResources().getColor(R.color.spinner_gray));
            }

           // Rows are matched by exact, case-sensitive name. A name matching no branch keeps the
           // sections hidden and shows no image.
           if(data.get(position).getName().contentEquals("Pinterest")){
               holder_channel.image.setImageResource(R.drawable.ic_pinterest_light);
               holder_channel.collection_layout.setVisibility(View.VISIBLE);
               holder_channel.collection_layout1.setVisibility(View.VISIBLE);
               holder_channel.collection_head1.setText("Board");
               // The shown choice is the collection entry at index getSelected_collection. For
               // example, a collection of two boards with index 1 shows the second board. An index
               // outside the list makes get throw during binding.
               holder_channel.collection_selected1.setText((CharSequence) data.get(position).getCollection().get(data.get(position).getSelected_collection()));

               holder_channel.collection_layout2.setVisibility(View.VISIBLE);
               holder_channel.collection_head2.setText("Section");
               // The same lookup for the second section, using the category list and
               // getSelected_section.
               holder_channel.collection_selected2.setText((CharSequence) data.get(position).getCategory().get(data.get(position).getSelected_section()));
           } else if(data.get(position).getName().contentEquals("Facebook Page")){
               holder_channel.image.setImageResource(R.drawable.ic_facebook_light);
               holder_channel.collection_layout.setVisibility(View.VISIBLE);
               holder_channel.collection_layout1.setVisibility(View.VISIBLE);
               holder_channel.collection_head1.setText("Page");
               holder_channel.collection_selected1.setText((CharSequence) data.get(position).getCollection().get(data.get(position).getSelected_collection()));

           } else if(data.get(position).getName().contentEquals("Twitter")){
               // Twitter gets only its icon; both sections stay hidden from the reset, so their
               // click listeners cannot be reached.
               holder_channel.image.setImageResource(R.drawable.ic_twiter_light);

           } else if(data.get(position).getName().contentEquals("Instagram")){
               holder_channel.image.setImageResource(R.drawable.ic_instagram_light);
               holder_channel.collection_layout.setVisibility(View.VISIBLE);
               holder_channel.collection_layout1.setVisibility(View.VISIBLE);
               holder_channel.collection_head1.setText("Account");
               holder_channel.collection_selected1.setText((CharSequence) data.get(position).getCollection().get(data.get(position).getSelected_collection()));
           }
        }
    }

    /**
     * Looks up each child view once per inflated row so binding does no further searches.
     */
    public class ChannelViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public Textview_Proximanova_Heading collection_head1,collection_head2,collection_selected1,collection_selected2,text_user_name;
        public Textview_Proximanova_Content text_channel_name;
        public LinearLayout collection_layout,collection_layout1,collection_layout2,slctdCollectionLayout,slctdCategoryLayout;
        public ToggleButton toglNetwork;


        public ChannelViewHolder(View v) {
            super(v);

            image = (ImageView) v.findViewById(R.id.channel_image);
            toglNetwork = (ToggleButton) v.findViewById(R.id.toglNetwork);
            collection_head1 = (Textview_Proximanova_Heading) v.findViewById(R.id.text_choose_head1);
            collection_head2 = (Textview_Proximanova_Heading) v.findViewById(R.id.text_choose_head2);
            collection_selected1 = (Textview_Proximanova_Heading) v.findViewById(R.id.text_selected1);
            collection_selected2 = (Textview_Proximanova_Heading) v.findViewById(R.id.text_selected2);
            text_user_name = (Textview_Proximanova_Heading) v.findViewById(R.id.text_user_name);
            text_channel_name = (Textview_Proximanova_Content) v.findViewById(R.id.text_channel_name);
            collection_layout = (LinearLayout) v.findViewById(R.id.collectionLayout);
            collection_layout1 = (LinearLayout) v.findViewById(R.id.category1);
            collection_layout2 = (LinearLayout) v.findViewById(R.id.category2);
            slctdCollectionLayout = (LinearLayout) v.findViewById(R.id.slctdCollectionLayout);
            slctdCategoryLayout = (LinearLayout) v.findViewById(R.id.slctdCategoryLayout);
        }
    }

    @Override
    public int getItemCount() {

        // Read from `data`, so after setFeedResponse the count follows the new list.
        return data.size();
    }


    public void setFeedResponse(final List<PromoQNetworkModel> data) {
        // Only the reference is swapped, and notifyDataSetChanged then rebinds every visible row
        // against the new list.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_ITEM;
    }

}
