/*
 * Renders a paged list of sales in a RecyclerView with three row kinds: section headers, sale
 * rows, and one trailing footer row. getItemViewType picks the kind from the shared data list,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it, handing the
 * per-channel icon and count slots to setLayout and setImageandText. Taps on a sale row go to the
 * click interfaces given to the constructor, and binding the footer may ask the load-more
 * interface for the next page. setFeedResponse swaps in a new list and last-page flag and redraws
 * every row, so data and mIsLastPage must stay in step with what the caller shows.
 */
package com.evnelio.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnelio.R;
import com.evnelio.activity.TabShareInstantPage;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.fragment.DashboardFragment;
import com.evnelio.model.SaleListModel;
import com.evnelio.utils.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class UserSaleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Passed to Utils.setImageWithOutHeight when a sale's photo is loaded.
     */
    private Activity activity;
    /**
     * The list that every adapter position indexes into, held by reference and replaced wholesale
     * by setFeedResponse.
     */
    private List<SaleListModel> data = null;
    private ArrayList<SaleListModel> CustomListViewValuesArr;
    /**
     * Receives the photo id and the position when a sale row's expand icon is tapped.
     */
    private DashboardFragment.OnClickInterface mOnClickInterface;
    /**
     * Receives the position when a sale row's image or either arrow icon is tapped.
     */
    private TabShareInstantPage.OnCheckClickInterface mOnImageInterface;
    /**
     * Called from onBindViewHolder when the footer row is bound while mIsLastPage is true.
     */
    private DashboardFragment.OnLoadMoreInterface mOnLoadMoreInterface;
    /**
     * Decides what binding the footer does: when true, it shows the spinner and requests more;
     * when false, it hides the spinner and requests nothing.
     */
    private boolean mIsLastPage;
    /**
     * View type codes; VIEW_PROG marks the footer row placed after the last model.
     */
    private final int VIEW_HEADER = 2, VIEW_ITEM = 1, VIEW_PROG = 0;

    /**
     * Position data.size() is the extra footer slot added by getItemCount, and it is tested first
     * so data.get is never called out of range. Any other position is a header if its model's
     * section flag is set, otherwise a sale row. For example, with three models, positions 0 to 2
     * come from the models and position 3 is VIEW_PROG.
     */
    @Override
    public int getItemViewType(int position) {
        if (data.size() == position) {
            return VIEW_PROG;
        } else if (data.get(position).getSection()) {
            return VIEW_HEADER;
        } else {
            return VIEW_ITEM;
        }
    }

    /**
     * The caller's list is kept by reference, so changes the caller makes to it show up on the
     * next redraw. The click interfaces are used on tap, and the load-more interface only when the
     * footer binds with isLastPage true.
     */
    public UserSaleListAdapter(Activity activity, List<SaleListModel> data, DashboardFragment.OnClickInterface mOnClickInterface, TabShareInstantPage.OnCheckClickInterface onImageInterface, DashboardFragment.OnLoadMoreInterface loadMoreInterface, boolean isLastPage) {
        this.mOnClickInterface = mOnClickInterface;
        this.mOnImageInterface = onImageInterface;
        this.mOnLoadMoreInterface = loadMoreInterface;
        this.activity = activity;
        this.data = data;
        this.mIsLastPage = isLastPage;
        CustomListViewValuesArr = new ArrayList<>();
        this.CustomListViewValuesArr.addAll(data);
    }

    /**
     * Any type code other than header or item, in practice VIEW_PROG, gets the progress-bar footer
     * layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        if (viewType == VIEW_HEADER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_section_header, parent, false);
            viewHolder = new SectionViewHolder(view);
        } else if (viewType == VIEW_ITEM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_user_sale_list, parent, false);
            viewHolder = new NotificationViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_progress_bar, parent, false);
            viewHolder = new ProgressViewHolder(view);
        }
        return viewHolder;
    }

    /**
     * Dispatches on the holder class built in onCreateViewHolder rather than on the type code.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NotificationViewHolder) {
            final NotificationViewHolder notificationHolder = (NotificationViewHolder) holder;

            // Each listener captures the position from this bind call and reports that index until
            // the row is bound again, even if the list changes in between.
            notificationHolder.expandIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnClickInterface.getCallBack(data.get(position).getPhotoId(), position);
                }
            });

            notificationHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnImageInterface.getCallBack(position);
                }
            });

            notificationHolder.img_left_arrow_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnImageInterface.getCallBack(position);
                }
            });

            notificationHolder.img_right_arrow_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnImageInterface.getCallBack(position);
                }
            });

            // Rows are recycled, so every visibility toggled below is first reset to its default;
            // otherwise state from a previously bound sale would carry over into this row.
            notificationHolder.part_name.setVisibility(View.VISIBLE);
            notificationHolder.image.setVisibility(View.VISIBLE);
            notificationHolder.part_name.setVisibility(View.VISIBLE);
            notificationHolder.progressBar.setVisibility(View.VISIBLE);

            // All five channel slots start hidden; only the ones filled by setLayout are shown
            // again.
            notificationHolder.chnlLayout0.setVisibility(View.GONE);
            notificationHolder.chnlLayout1.setVisibility(View.GONE);
            notificationHolder.chnlLayout2.setVisibility(View.GONE);
            notificationHolder.chnlLayout3.setVisibility(View.GONE);
            notificationHolder.chnlLayout4.setVisibility(View.GONE);
            notificationHolder.img_left_arrow_icon.setVisibility(View.GONE);
            notificationHolder.img_right_arrow_icon.setVisibility(View.GONE);
            notificationHolder.view_seperator_left.setVisibility(View.VISIBLE);
            notificationHolder.view_seperator_right.setVisibility(View.VISIBLE);


            // count is the next free slot. Present channels fill the slots in a fixed order
            // (Facebook, Twitter, Pinterest, Instagram, Tumblr), packed to the left with no gaps.
            // For example, if only Twitter and Instagram are present, Twitter takes slot 0,
            // Instagram takes slot 1, and slots 2 to 4 stay hidden.
            int count = 0;

            if (data.get(position).getFBPrsnt()) {
                setLayout(count, notificationHolder, "facebook_page", data.get(position).getFbCount());
                count++;
            }
            if (data.get(position).getTwtrPrsnt()) {
                setLayout(count, notificationHolder, "twitter", data.get(position).getTwtrCount());
                count++;
            }
            if (data.get(position).getPintrstPrsnt()) {
                setLayout(count, notificationHolder, "pinterest", data.get(position).getPinterstCount());
                count++;
            }
            if (data.get(position).getInstaPrsnt()) {
                setLayout(count, notificationHolder, "instagram", data.get(position).getInstaCount());
                count++;
            }

            // Tumblr is checked last, so count is not advanced after it; with five channels the
            // highest slot ever used is 4.
            if (data.get(position).getTumblrPrsnt()) {
                setLayout(count, notificationHolder, "tumblr", data.get(position).getTumblrCount());
            }

            // A null or empty title hides the heading instead of showing a blank line.
            if (data.get(position).getTittle() != null && data.get(position).getTittle().length() > 0) {
                notificationHolder.part_name.setText("" + data.get(position).getTittle());
            } else {
                notificationHolder.part_name.setVisibility(View.GONE);
            }

            // Concatenating with an empty string turns a null field into the text "null" rather
            // than throwing.
            notificationHolder.startDate.setText("" + data.get(position).getStart_date());
            notificationHolder.endDate.setText("" + data.get(position).getEnd_date());
            notificationHolder.betweentext.setText("" + data.get(position).getStart_time());
            notificationHolder.andtext.setText("" + data.get(position).getEnd_time());

            // With a photo URL, the image view and its spinner are handed to
            // Utils.setImageWithOutHeight. Without one, the spinner is hidden and a placeholder
            // drawable is shown.
            if (data.get(position).getPhotoUrl() != null && data.get(position).getPhotoUrl().length() > 0) {
                Utils.setImageWithOutHeight(activity, data.get(position).getPhotoUrl(), notificationHolder.image, notificationHolder.progressBar);
            } else {
                notificationHolder.progressBar.setVisibility(View.GONE);
                notificationHolder.image.setImageResource(R.drawable.no_image_found);
            }

            // When the model's photos list is non-empty, the arrow icons are shown in place of the
            // separator views.
            if (data.get(position).getPhotos() != null && data.get(position).getPhotos().size() > 0) {
                notificationHolder.img_left_arrow_icon.setVisibility(View.VISIBLE);
                notificationHolder.img_right_arrow_icon.setVisibility(View.VISIBLE);
                notificationHolder.view_seperator_left.setVisibility(View.GONE);
                notificationHolder.view_seperator_right.setVisibility(View.GONE);
            }
        } else if (holder instanceof UserSaleListAdapter.SectionViewHolder) {
            ((SectionViewHolder) holder).sectionDate.setText(data.get(position).getSectionTittle());
        } else {
            // Footer row: while mIsLastPage is false, the spinner is hidden and nothing is
            // requested. When it is true, each bind of the footer calls getLoadMoreCallBack and
            // shows the spinner, so the callback can fire again on later binds until
            // setFeedResponse changes the flag.
            ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
            if (!mIsLastPage) {
                progressViewHolder.fotrProgressBar.setVisibility(View.GONE);
            } else {
                mOnLoadMoreInterface.getLoadMoreCallBack();
                progressViewHolder.fotrProgressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows slot number count and fills its icon and count text. A count outside 0 to 4 matches no
     * case and changes nothing.
     */
    private void setLayout(int count, NotificationViewHolder notificationHolder, String icon_name, String value) {
        switch (count) {
            case 0:
                notificationHolder.chnlLayout0.setVisibility(View.VISIBLE);
                setImageandText(notificationHolder.chnl0, notificationHolder.count0, icon_name, value);
                break;
            case 1:
                notificationHolder.chnlLayout1.setVisibility(View.VISIBLE);
                setImageandText(notificationHolder.chnl1, notificationHolder.count1, icon_name, value);
                break;
            case 2:
                notificationHolder.chnlLayout2.setVisibility(View.VISIBLE);
                setImageandText(notificationHolder.chnl2, notificationHolder.count2, icon_name, value);
                break;
            case 3:
                notificationHolder.chnlLayout3.setVisibility(View.VISIBLE);
                setImageandText(notificationHolder.chnl3, notificationHolder.count3, icon_name, value);
                break;
            case 4:
                notificationHolder.chnlLayout4.setVisibility(View.VISIBLE);
                setImageandText(notificationHolder.chnl4, notificationHolder.count4, icon_name, value);
                break;

        }
    }

    /**
     * Writes the count text, then picks the drawable by exact channel name. A name other than the
     * five listed leaves the image view showing whatever it held before.
     */
    private void setImageandText(ImageView chnl, TextView count, String icon_name, String chnlCount) {
        count.setText("" + chnlCount);
        if (icon_name.contentEquals("pinterest"))
            chnl.setImageResource(R.drawable.ic_pinterest_dark);
        else if (icon_name.contentEquals("facebook_page"))
            chnl.setImageResource(R.drawable.ic_facebook_dark);
        else if (icon_name.contentEquals("twitter"))
            chnl.setImageResource(R.drawable.ic_twiter_dark);
        else if (icon_name.contentEquals("instagram"))
            chnl.setImageResource(R.drawable.ic_instagram_dark);
        else if (icon_name.contentEquals("tumblr"))
            chnl.setImageResource(R.drawable.ic_tumblr_dark);
    }

    /**
     * Holds the footer's loading indicator, looked up by the id progressBar in the footer layout.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        private AVLoadingIndicatorView fotrProgressBar;

        public ProgressViewHolder(View v) {
            super(v);
            fotrProgressBar = (AVLoadingIndicatorView) v.findViewById(R.id.progressBar);
        }
    }

    /**
     * Always one more than the model count, for the footer row. Even when data is empty the count
     * is 1, and position 0 is then the footer.
     */
    @Override
    public int getItemCount() {
        return data.size() + 1;
    }

    /**
     * Replaces the list and the flag together and redraws every row. This also rebinds the footer,
     * so its load-more decision is made again with the new flag.
     */
    public void setFeedResponse(List<SaleListModel> data, boolean isLastPage) {
        this.data = data;
        mIsLastPage = isLastPage;
        notifyDataSetChanged();
    }

    /**
     * Caches the sale row's subviews. The chnlLayout, chnl and count fields sharing a digit form
     * one channel slot, filled by setLayout.
     */
    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        /**
         * Your holder should contain a member variable
         * for any view that will be set as you render a row
         */
        public ImageView image;
        public LinearLayout chnlLayout0, chnlLayout1, chnlLayout2, chnlLayout3, chnlLayout4;
        public ImageView chnl0, chnl1, chnl2, chnl3, chnl4;
        public Textview_Proximanova_Heading part_name;
        public ProgressBar progressBar;
        public Textview_Proximanova_Content count0, count1, count2, count3, count4;
        public Textview_Proximanova_Content startDate, endDate, betweentext, andtext;
        public ImageView img_left_arrow_icon, img_right_arrow_icon, expandIcon;
        public View view_seperator_left, view_seperator_right;

        /**
         * We also create a constructor that accepts the entire item row
         * and does the view lookups to find each subview
         */
        public NotificationViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.product_image);
            img_right_arrow_icon = (ImageView) itemView.findViewById(R.id.img_left_arrow_icon);
            img_left_arrow_icon = (ImageView) itemView.findViewById(R.id.img_right_arrow_icon);
            expandIcon = (ImageView) itemView.findViewById(R.id.expandIcon);
            view_seperator_left = itemView.findViewById(R.id.view_seperator_left);
            view_seperator_right = itemView.findViewById(R.id.view_seperator_right);
            chnlLayout0 = (LinearLayout) itemView.findViewById(R.id.layout0);
            chnlLayout1 = (LinearLayout) itemView.findViewById(R.id.layout1);
            chnlLayout2 = (LinearLayout) itemView.findViewById(R.id.layout2);
            chnlLayout3 = (LinearLayout) itemView.findViewById(R.id.layout3);
            chnlLayout4 = (LinearLayout) itemView.findViewById(R.id.layout4);
            chnl0 = (ImageView) itemView.findViewById(R.id.chnl0);
            chnl1 = (ImageView) itemView.findViewById(R.id.chnl1);
            chnl2 = (ImageView) itemView.findViewById(R.id.chnl2);
            chnl3 = (ImageView) itemView.findViewById(R.id.chnl3);
            chnl4 = (ImageView) itemView.findViewById(R.id.chnl4);
            // Title of the sale
            part_name = (Textview_Proximanova_Heading) itemView.findViewById(R.id.textView2);
            count0 = (Textview_Proximanova_Content) itemView.findViewById(R.id.count0);
            count1 = (Textview_Proximanova_Content) itemView.findViewById(R.id.count1);
            count2 = (Textview_Proximanova_Content) itemView.findViewById(R.id.count2);
            count3 = (Textview_Proximanova_Content) itemView.findViewById(R.id.count3);
            count4 = (Textview_Proximanova_Content) itemView.findViewById(R.id.count4);
            startDate = (Textview_Proximanova_Content) itemView.findViewById(R.id.startDate);
            endDate = (Textview_Proximanova_Content) itemView.findViewById(R.id.endDate);
            betweentext = (Textview_Proximanova_Content) itemView.findViewById(R.id.betweentext);
            andtext = (Textview_Proximanova_Content) itemView.findViewById(R.id.andtext);

            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);

        }
    }

    /**
     * Header row, holding only the text set from getSectionTittle.
     */
    public class SectionViewHolder extends RecyclerView.ViewHolder {
        /**
         * Your holder should contain a member variable
         * for any view that will be set as you render a row
         */
        private Textview_Proximanova_Heading sectionDate;


        /**
         * We also create a constructor that accepts the entire item row
         * and does the view lookups to find each subview
         */
        public SectionViewHolder(View itemView) {
            super(itemView);
            sectionDate = (Textview_Proximanova_Heading) itemView.findViewById(R.id.list_item_section_text);
        }
    }
}
