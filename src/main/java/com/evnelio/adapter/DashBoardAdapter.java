package com.evnelio.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evnelio.R;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.fragment.DashboardFragment;
import com.evnelio.model.UserDashModel;
import com.evnelio.utils.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

/**
 * Product (or blog post) grid of the dashboards: square image, name, price and one small icon per
 * network the item was already shared to. While more pages may load, one trailing footer row
 * holds the loading indicator; the hosts give that row the full span.
 */
public class DashBoardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private List<UserDashModel> data = null;
    public int viewWidthForImage;
    private DashboardFragment.OnClickInterface mOnClickInterface;
    private DashboardFragment.OnLoadMoreInterface mOnLoadMoreInterface;
    /**
     * True while the host may load another page. The footer row exists only then, which is what
     * the hosts' span lookups expect: the last position is the footer only while loading is on.
     */
    private boolean mIsLastPage;
    private Activity activity;
    private ArrayList<UserDashModel> CustomListViewValuesArr;


    public DashBoardAdapter(Activity activity, List<UserDashModel> data, int viewWidthForImage,
                            DashboardFragment.OnClickInterface onClickInterface, DashboardFragment.OnLoadMoreInterface onLoadMoreInterface
            , boolean mIsLastPage) {

        this.mOnClickInterface = onClickInterface;
        this.mOnLoadMoreInterface = onLoadMoreInterface;
        this.activity = activity;
        this.data = data;
        this.viewWidthForImage = viewWidthForImage;
        this.mIsLastPage = mIsLastPage;
        // Snapshot of the constructor's list; setFeedResponse does not refresh it.
        CustomListViewValuesArr = new ArrayList<>();
        CustomListViewValuesArr.addAll(data);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View v;
        if (viewType == VIEW_ITEM) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_dashboard_product_item, parent, false);
            vh = new DashBoardViewHolder(v);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_progress_bar, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // Position data.size() is the footer; it is only counted while loading is on.
        return data.size() == position ? VIEW_PROG : VIEW_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof DashBoardViewHolder) {
            final DashBoardViewHolder dashBoardHolder = (DashBoardViewHolder) holder;
            final UserDashModel item = data.get(position);

            // The hosts open the share screen for the tapped position; the first argument is the
            // item's url.
            dashBoardHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnClickInterface.getCallBack(item.getUrl(), position);
                }
            });

            // Square cell of viewWidthForImage px, the image inset by 6dp.
            dashBoardHolder.imageLayout.getLayoutParams().height = viewWidthForImage;
            dashBoardHolder.imageLayout.getLayoutParams().width = viewWidthForImage;
            dashBoardHolder.imageLayout.requestLayout();
            dashBoardHolder.image.getLayoutParams().height = viewWidthForImage - Utils.dpToPx(activity, 6);
            dashBoardHolder.image.getLayoutParams().width = viewWidthForImage - Utils.dpToPx(activity, 6);
            dashBoardHolder.image.requestLayout();
            dashBoardHolder.progressBar.setVisibility(View.VISIBLE);
            if (item.getImage() != null && item.getImage().length() > 0) {
                Utils.setImageWithOutHeight(activity, item.getImage(), dashBoardHolder.image, dashBoardHolder.progressBar);
            } else {
                dashBoardHolder.progressBar.setVisibility(View.GONE);
                dashBoardHolder.image.setImageResource(R.drawable.no_image_found);
            }

            dashBoardHolder.part_name.setText(item.getName());

            // A price is shown only if it is non-null, non-empty and not the literal text "null";
            // blog posts carry none.
            if (item.getProduct_price() != null && item.getProduct_price().length() > 0
                    && !item.getProduct_price().contentEquals("null")) {
                // Currency.getInstance expects an ISO 4217 code and throws for a null or unknown
                // one; the price is then shown without a symbol.
                String symbol;
                try {
                    symbol = Currency.getInstance(item.getCurrency()).getSymbol() + " ";
                } catch (NullPointerException | IllegalArgumentException e) {
                    symbol = "";
                }
                dashBoardHolder.part_price.setVisibility(View.VISIBLE);
                dashBoardHolder.part_price.setText(symbol + item.getProduct_price());
            } else {
                dashBoardHolder.part_price.setVisibility(View.INVISIBLE);
            }

            // The status row is rebuilt on every bind, so a recycled cell never keeps the icons of
            // the item it showed before.
            dashBoardHolder.channelLayout.removeAllViews();
            if (item.getIsChannelStatsPresent() != null && item.getIsChannelStatsPresent()) {
                dashBoardHolder.channelLayout.setVisibility(View.VISIBLE);
                for (int icon : sharedChannelIcons(item)) {
                    ImageView iv = new ImageView(activity);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.dpToPx(activity, 16), Utils.dpToPx(activity, 16));
                    params.setMargins(0, 0, Utils.dpToPx(activity, 4), 0);
                    iv.setLayoutParams(params);
                    iv.setImageResource(icon);
                    dashBoardHolder.channelLayout.addView(iv);
                }
            } else {
                dashBoardHolder.channelLayout.setVisibility(View.GONE);
            }

        } else {
            final ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
            // The footer asks for the next page each time it is bound while loading is on; the
            // hosts ignore the call while a page is in flight.
            if (!mIsLastPage) {
                progressViewHolder.fotrProgressBar.setVisibility(View.GONE);
            } else {
                mOnLoadMoreInterface.getLoadMoreCallBack();
                progressViewHolder.fotrProgressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The icon of every network flag set on the item, in the order the dashboards parse them.
     */
    private List<Integer> sharedChannelIcons(UserDashModel item) {
        List<Integer> icons = new ArrayList<>();
        if (Boolean.TRUE.equals(item.getInstagram())) icons.add(R.drawable.ic_instagram_light);
        if (Boolean.TRUE.equals(item.getFacebookPage())) icons.add(R.drawable.ic_facebook_light);
        if (Boolean.TRUE.equals(item.getFacebook())) icons.add(R.drawable.ic_facebook_dark);
        if (Boolean.TRUE.equals(item.getTwitter())) icons.add(R.drawable.ic_twiter_light);
        if (Boolean.TRUE.equals(item.getPinterest())) icons.add(R.drawable.ic_pinterest_light);
        if (Boolean.TRUE.equals(item.getTumblr())) icons.add(R.drawable.ic_tumblr_light);
        if (Boolean.TRUE.equals(item.getWanelo())) icons.add(R.drawable.ic_wanelo_light);
        if (Boolean.TRUE.equals(item.getKeep())) icons.add(R.drawable.ic_keep_light);
        if (Boolean.TRUE.equals(item.getFancy())) icons.add(R.drawable.ic_fancy_light);
        if (Boolean.TRUE.equals(item.getWeheartit())) icons.add(R.drawable.ic_weheartit_light);
        if (Boolean.TRUE.equals(item.getThehunt())) icons.add(R.drawable.ic_hunt_light);
        if (Boolean.TRUE.equals(item.getShopcade())) icons.add(R.drawable.ic_shopcade_light);
        if (Boolean.TRUE.equals(item.getPolyvore())) icons.add(R.drawable.ic_polyvore_light);
        if (Boolean.TRUE.equals(item.getJuxtapost())) icons.add(R.drawable.ic_juxtapost_light);
        if (Boolean.TRUE.equals(item.getWheretoget())) icons.add(R.drawable.ic_wheretoget_light);
        if (Boolean.TRUE.equals(item.getKit())) icons.add(R.drawable.ic_kit_light);
        return icons;
    }


    @Override
    public int getItemCount() {
        // One extra position for the footer while another page may load.
        return mIsLastPage ? data.size() + 1 : data.size();
    }

    /**
     * The list and the paging flag are replaced together before the full redraw, so the footer
     * appears or goes away with the new flag.
     */
    public void setFeedResponse(List<UserDashModel> data, boolean mIsLastPage) {
        this.data = data;
        this.mIsLastPage = mIsLastPage;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /********* Create a holder Class to contain inflated xml file elements *********/
    public class DashBoardViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mainLayout, channelLayout;
        private RelativeLayout imageLayout;
        public ImageView image;
        public Textview_Proximanova_Content part_name;
        public Textview_Proximanova_Heading part_price;
        public ProgressBar progressBar;

        public DashBoardViewHolder(View itemView) {
            super(itemView);
            mainLayout = (LinearLayout) itemView.findViewById(R.id.main_layout);
            imageLayout = (RelativeLayout) itemView.findViewById(R.id.imageLayout);
            image = (ImageView) itemView.findViewById(R.id.grid_image);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
            part_name = (Textview_Proximanova_Content) itemView.findViewById(R.id.grid_name);
            part_price = (Textview_Proximanova_Heading) itemView.findViewById(R.id.grid_price);
            channelLayout = (LinearLayout) itemView.findViewById(R.id.channel_layout);
        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        private AVLoadingIndicatorView fotrProgressBar;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            fotrProgressBar = (AVLoadingIndicatorView) itemView.findViewById(R.id.progressBar);
        }
    }
}
