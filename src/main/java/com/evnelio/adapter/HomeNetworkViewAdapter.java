/*
 * Shows one icon card per social channel in a RecyclerView. The drawable is chosen by comparing
 * each FilterChannelModel's channel name against a fixed chain of names, and a name that matches
 * none of them hides the card. The list given to the constructor is kept by reference and drives
 * getItemCount directly. The adapter installs no click handling.
 */
package com.evnelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.evnelio.R;
import com.evnelio.model.FilterChannelModel;

import java.util.ArrayList;

public class HomeNetworkViewAdapter extends RecyclerView.Adapter<HomeNetworkViewAdapter.CustomViewHolder> {

    /**
     * Held by reference, so changes the caller makes to this list show up only after the caller
     * notifies the adapter.
     */
    private ArrayList<FilterChannelModel> networks;
    private Context context;
    private LayoutInflater inflater;

    public HomeNetworkViewAdapter(Context context, ArrayList<FilterChannelModel> networks) {
        this.context = context;
        this.networks = networks;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public HomeNetworkViewAdapter.CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_home_network_item, parent, false);
        return new HomeNetworkViewAdapter.CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeNetworkViewAdapter.CustomViewHolder holder, int position) {
        FilterChannelModel video = networks.get(position);
        // The card is made visible before matching because a recycled holder may still be GONE
        // from an earlier unmatched channel. Without this, a row with a known channel could stay
        // hidden.
        holder.imageLayout.setVisibility(View.VISIBLE);
        // Matching is exact and case-sensitive, so "instagram" or "Instagram " falls through to
        // the final else and hides the card. A null channel name throws NullPointerException on
        // this first comparison.
        if (video.getChannelName().contentEquals("Pinterest")) {
            holder.image.setImageResource(R.drawable.ic_pinterest_light);
        } else if (video.getChannelName().contentEquals("Facebook Page")) {
            holder.image.setImageResource(R.drawable.ic_facebook_light);
        } else if (video.getChannelName().contentEquals("Twitter")) {
            holder.image.setImageResource(R.drawable.ic_twiter_light);
        } else if (video.getChannelName().contentEquals("Instagram")) {
            holder.image.setImageResource(R.drawable.ic_instagram_light);
        } else if (video.getChannelName().contentEquals("Keep")) {
            holder.image.setImageResource(R.drawable.ic_keep_light);
        } else if (video.getChannelName().contentEquals("Fancy")) {
            holder.image.setImageResource(R.drawable.ic_fancy_light);
        } else if (video.getChannelName().contentEquals("The Hunt")) {
            holder.image.setImageResource(R.drawable.ic_hunt_light);
        } else if (video.getChannelName().contentEquals("Shopcade")) {
            holder.image.setImageResource(R.drawable.ic_shopcade_light);
        } else if (video.getChannelName().contentEquals("Polyvore")) {
            holder.image.setImageResource(R.drawable.ic_polyvore_light);
        } else if (video.getChannelName().contentEquals("We Heart It")) {
            holder.image.setImageResource(R.drawable.ic_weheartit_light);
        } else if (video.getChannelName().contentEquals("Wanelo")) {
            holder.image.setImageResource(R.drawable.ic_wanelo_light);
        } else if (video.getChannelName().contentEquals("Facebook")) {
            // "Facebook" and "Facebook Page" both map to the same light Facebook icon.
            holder.image.setImageResource(R.drawable.ic_facebook_light);
        } else if (video.getChannelName().contentEquals("Juxtapost")) {
            holder.image.setImageResource(R.drawable.ic_juxtapost_light);
        } else if (video.getChannelName().contentEquals("Wheretoget")) {
            holder.image.setImageResource(R.drawable.ic_wheretoget_light);
        } else if (video.getChannelName().contentEquals("Kit")) {
            holder.image.setImageResource(R.drawable.ic_kit_light);
        } else if (video.getChannelName().contentEquals("Tumblr")) {
            holder.image.setImageResource(R.drawable.ic_tumblr_light);
        } else if (video.getChannelName().contentEquals("YouTube")) {
            holder.image.setImageResource(R.drawable.ic_youtube_light);
        } else if (video.getChannelName().contentEquals("TikTok")) {
            holder.image.setImageResource(R.drawable.ic_tiktok_light);
        } else {
            // For an unknown name only the card is hidden. The ImageView keeps the drawable the
            // recycled holder last had, which cannot be seen while the card is GONE.
            holder.imageLayout.setVisibility(View.GONE);
        }
        // The icons are local resources set directly, so the progress bar is hidden for every row,
        // matched or not.
        holder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return networks.size();
    }

    /**
     * Looks up the icon, progress bar and card once per holder, so binding does no findViewById
     * calls.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ProgressBar progressBar;
        public CardView imageLayout;

        public CustomViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ivChapter);
            progressBar = itemView.findViewById(R.id.progressBar1);
            imageLayout = itemView.findViewById(R.id.card_view);
        }
    }

}
