/*
 * Lists sharing channels, each row showing the channel name, a line describing how many accounts
 * are connected, and an icon. Row taps report the position to OnDisConnectClickInterface. Binding
 * makes the divider visible again on each row and hides it only on the last one. It picks the icon
 * by exact match of the channel name against a fixed set of names, and clears the image when the
 * name matches none. setFeedResponse replaces the list and redraws all rows.
 */
package com.evnelio.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnelio.R;
import com.evnelio.activity.UserChannelAccountActivity;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.model.ChannelAvailableConnect;

import java.util.ArrayList;
import java.util.List;

public class ChannelsPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This list is read on each bind and count. setFeedResponse swaps the reference.
     */
    private List<ChannelAvailableConnect> data = null;
    private Activity activity;
    /**
     * An element copy of the constructor's list. setFeedResponse does not update it.
     */
    private ArrayList<ChannelAvailableConnect> CustomListViewValuesArr;
    private UserChannelAccountActivity.OnDisConnectClickInterface mOnDisConnectClickInterface;
    /**
     * The only view type getItemViewType returns.
     */
    private final int VIEW_ITEM = 1;

    public ChannelsPagerAdapter(final Activity activity, final ArrayList<ChannelAvailableConnect> data, final UserChannelAccountActivity.OnDisConnectClickInterface bck) {
        this.mOnDisConnectClickInterface = bck;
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
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_channel_available_item, parent, false);
        viewHolder = new ChannelViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder builds only ChannelViewHolder, so this check always holds.
        if (holder instanceof ChannelViewHolder) {
            final ChannelViewHolder channelViewHolder = (ChannelViewHolder) holder;
            // A new listener is set on each bind so a recycled row reports its current position.
            channelViewHolder.main_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnDisConnectClickInterface.getCallBack(position);
                }
            });

            // The divider is reset to visible because a recycled holder may come from the last
            // row, where it was hidden.
            channelViewHolder.divider.setVisibility(View.VISIBLE);
            channelViewHolder.txt_heading.setText(data.get(position).getChannelName());

            // Count 3 gives "3 accounts connected". Count 1 falls to the next branch, and 0 or
            // below gives "Connect your account".
            if (data.get(position).getCount() > 1) {
                channelViewHolder.txt_description.setText(data.get(position).getCount()+" accounts connected");
            } else if (data.get(position).getCount() > 0) {
                channelViewHolder.txt_description.setText("1 accounts connected");
            } else {
                channelViewHolder.txt_description.setText("Connect your account");
            }

            // With 5 channels, only position 4 passes 5 == 4 + 1, so only the bottom row loses its
            // divider.
            if (data.size() == position + 1) {
                channelViewHolder.divider.setVisibility(View.GONE);
            }
            // contentEquals compares exact, case-sensitive characters. A name with different
            // casing or extra spaces reaches the final else and shows no icon.
            if (data.get(position).getChannelName().contentEquals("Pinterest")) {
                channelViewHolder.image.setImageResource(R.drawable.ic_pinterest_light);
            } else  if (data.get(position).getChannelName().contentEquals("Facebook Page")) {
                channelViewHolder.image.setImageResource(R.drawable.ic_facebook_light);
            } else  if (data.get(position).getChannelName().contentEquals("YouTube")) {
                channelViewHolder.image.setImageResource(R.drawable.ic_youtube_light);
            } else  if (data.get(position).getChannelName().contentEquals("Tumblr")) {
                channelViewHolder.image.setImageResource(R.drawable.ic_tumblr_light);
            } else  if (data.get(position).getChannelName().contentEquals("Twitter")) {
                channelViewHolder.image.setImageResource(R.drawable.ic_twiter_light);
            } else  if (data.get(position).getChannelName().contentEquals("Instagram")) {
                channelViewHolder.image.setImageResource(R.drawable.ic_instagram_light);
            } else  if (data.get(position).getChannelName().contentEquals("Keep")) {
                channelViewHolder.image.setImageResource(R.drawable.ic_keep_light);
            } else  if (data.get(position).getChannelName().contentEquals("Fancy")) {
                channelViewHolder.image.setImageResource(R.drawable.ic_fancy_light);
            } else  if (data.get(position).getChannelName().contentEquals("The Hunt")) {
                channelViewHolder.image.setImageResource(R.drawable.ic_hunt_light);
            } else  if (data.get(position).getChannelName().contentEquals("Shopcade")) {
                channelViewHolder.image.setImageResource(R.drawable.ic_shopcade_light);
            } else  if (data.get(position).getChannelName().contentEquals("Polyvore")) {
                channelViewHolder.image.setImageResource(R.drawable.ic_polyvore_light);
            } else  if (data.get(position).getChannelName().contentEquals("We Heart It")) {
                channelViewHolder.image.setImageResource(R.drawable.ic_weheartit_light);
            } else  if (data.get(position).getChannelName().contentEquals("Wanelo")) {
                channelViewHolder.image.setImageResource(R.drawable.ic_wanelo_light);
            } else  if (data.get(position).getChannelName().contentEquals("Facebook")) {
                channelViewHolder.image.setImageResource(R.drawable.ic_facebook_light);
            } else  if (data.get(position).getChannelName().contentEquals("Juxtapost")) {
                channelViewHolder.image.setImageResource(R.drawable.ic_juxtapost_light);
            } else  if (data.get(position).getChannelName().contentEquals("Wheretoget")) {
                channelViewHolder.image.setImageResource(R.drawable.ic_wheretoget_light);
            } else  if (data.get(position).getChannelName().contentEquals("Kit")) {
                channelViewHolder.image.setImageResource(R.drawable.ic_kit_light);
            }else  if (data.get(position).getChannelName().contentEquals("TikTok")) {
                channelViewHolder.image.setImageResource(R.drawable.ic_tiktok_light);
            } else {
                // The image is cleared so a recycled row does not keep the icon of the channel it
                // showed before.
                channelViewHolder.image.setImageDrawable(null);
            }


        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public void setFeedResponse(final List<ChannelAvailableConnect> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_ITEM;
    }

    /**
     * The fields are public and looked up once per inflated row. onBindViewHolder only writes to
     * them.
     */
    public class ChannelViewHolder extends RecyclerView.ViewHolder {
        public Textview_Proximanova_Heading txt_heading;
        public Textview_Proximanova_Content txt_description;
        public View divider;
        public LinearLayout main_layout;
        public ImageView image;
        public ChannelViewHolder(@NonNull View v) {
            super(v);
            main_layout = (LinearLayout)v.findViewById(R.id.main_layout);
            divider = v.findViewById(R.id.divider);
            image = (ImageView) v.findViewById(R.id.product_image);
            txt_heading = (Textview_Proximanova_Heading)v.findViewById(R.id.text_heading);
            txt_description = (Textview_Proximanova_Content)v.findViewById(R.id.text_description);
        }
    }


}
