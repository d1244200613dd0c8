/*
 * Shows notifications as a list that mixes section headers, entry rows and one trailing footer.
 * Each data item marked as a section becomes a header showing its title, the others become rows
 * with image, caption, time and status icons, and the position after the last item is the footer.
 * Row taps send the item's product id and position to OnClickInterface, and the expand icon sends
 * the position to OnExpandClickInterface. Binding the footer while mIsLastPage is true calls
 * OnLoadMoreInterface. The list is read in place on every bind and replaced through
 * setFeedResponse.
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
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.fragment.DashboardFragment;
import com.evnelio.fragment.UserNotificationFragment;
import com.evnelio.model.InstagramNotificationModel;
import com.evnelio.utils.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class MissedNotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Codes for the three row kinds; getItemViewType picks one and onCreateViewHolder inflates the
     * matching layout.
     */
    private final int VIEW_HEADER = 2;
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    /**
     * When true, binding the footer asks for more data and shows the spinner; when false the
     * footer stays empty.
     */
    private boolean mIsLastPage;
    private DashboardFragment.OnClickInterface mOnClickInterface;
    private UserNotificationFragment.OnExpandClickInterface mOnExpandClickInterface;
    private DashboardFragment.OnLoadMoreInterface mOnLoadMoreInterface;
    // Data object instance
    private List<InstagramNotificationModel> data = null;
    private Activity activity;
    private ArrayList<InstagramNotificationModel> CustomListViewValuesArr;


    /**
     * The passed list stays the live data source, while CustomListViewValuesArr is filled with its
     * items at this moment.
     */
    public MissedNotificationAdapter(Activity activity, List<InstagramNotificationModel> data, DashboardFragment.OnClickInterface onClickInterface
            , UserNotificationFragment.OnExpandClickInterface onExpandClickInterface, DashboardFragment.OnLoadMoreInterface onLoadMoreInterface,
                                     boolean mIsLastPage) {

        this.mOnExpandClickInterface = onExpandClickInterface;
        this.mOnClickInterface = onClickInterface;
        this.mOnLoadMoreInterface = onLoadMoreInterface;
        this.activity = activity;
        this.data = data;
        this.mIsLastPage = mIsLastPage;
        CustomListViewValuesArr = new ArrayList<>();
        CustomListViewValuesArr.addAll(data);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View v;
        // VIEW_PROG, or any unmatched code, falls through to the progress footer layout.
        if (viewType == VIEW_HEADER) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_section_header, parent, false);
            vh = new SectionViewHolder(v);
        } else if (viewType == VIEW_ITEM) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_missed_notification, parent, false);
            vh = new NotificationViewHolder(v);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_progress_bar, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    // Returns the view type of the item at position for the purposes of view recycling.
    // The position after the last item is the footer.
    @Override
    public int getItemViewType(int position) {


        // Checked before data.get, because position data.size() is the extra footer slot and
        // indexing it would be out of range.
        if (data.size() == position) {
            return VIEW_PROG;
        }
        // Example: with items [section, entry, entry], positions 0, 1, 2 and 3 map to header,
        // item, item and footer.
        if (data.get(position).getSection()) {
            return VIEW_HEADER;
        } else {
            return VIEW_ITEM;
        }

    }


    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Three holder kinds share this method, and each branch touches only the views its own
        // layout holds.
        if (holder instanceof NotificationViewHolder) {
            final NotificationViewHolder notificationHolder = (NotificationViewHolder) holder;
            // Listeners capture this bind's position; the row tap reads the product id when the
            // tap happens, from whatever list data refers to at that time.
            notificationHolder.entity_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnClickInterface.getCallBack(data.get(position).getProduct_id(), position);
                }
            });
            notificationHolder.expandIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnExpandClickInterface.getCallBack(position);
                }
            });

            // Every visibility is reset because holders are recycled across rows with different
            // content; the checks below then override these defaults.
            notificationHolder.gifText.setVisibility(View.GONE);
            notificationHolder.part_name.setVisibility(View.VISIBLE);
            notificationHolder.processedIcon.setVisibility(View.VISIBLE);
            notificationHolder.image.setVisibility(View.VISIBLE);
            notificationHolder.shoutout_icon.setVisibility(View.GONE);
            notificationHolder.noCaptionText.setVisibility(View.GONE);
            notificationHolder.part_name.setVisibility(View.VISIBLE);
            notificationHolder.part_date.setVisibility(View.VISIBLE);
            notificationHolder.part_pm.setVisibility(View.VISIBLE);
            notificationHolder.progressBar.setVisibility(View.VISIBLE);
            // Any entity other than the exact string "Product" shows the shout-out icon.
            if (!data.get(position).getEntity().contentEquals("Product"))
                notificationHolder.shoutout_icon.setVisibility(View.VISIBLE);

            if (data.get(position).getProcessed()) {
                notificationHolder.processedIcon.setVisibility(View.VISIBLE);
            } else {
                notificationHolder.processedIcon.setVisibility(View.GONE);
            }
            // The caption "No Caption Set" goes to noCaptionText and hides part_name; part_name
            // still receives the text below but stays hidden.
            if (data.get(position).getProduct_name().contentEquals("No Caption Set")) {
                notificationHolder.noCaptionText.setVisibility(View.VISIBLE);
                notificationHolder.part_name.setVisibility(View.GONE);
                notificationHolder.noCaptionText.setText("" + data.get(position).getProduct_name());
            }

            try {
                // Splits the date on runs of whitespace and shows the second and third tokens, so
                // "X 10:30 PM" gives "10:30" and "PM"; with fewer than three tokens the exception
                // is caught and any label not yet set keeps its previous text.
                String[] split = data.get(position).getProduct_date().split("\\s+");
                notificationHolder.part_date.setText(split[1]);
                notificationHolder.part_pm.setText(split[2]);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            notificationHolder.part_name.setText("" + data.get(position).getProduct_name());

            // A null or empty image URL skips loading and shows the no_image_found drawable with
            // the spinner hidden.
            if (data.get(position).getProduct_image() != null && data.get(position).getProduct_image().length() > 0) {

                // A URL ending in gif gets the GIF badge; only otherwise do entity types "8" and
                // "12" get the VIDEO badge, and the null check keeps contentEquals from being
                // called on null.
                if (data.get(position).getProduct_image().endsWith("gif")) {
                    notificationHolder.gifText.setVisibility(View.VISIBLE);
                    notificationHolder.gifText.setText("GIF");
                } else if (data.get(position).getEntity_type() != null) {
                    if (data.get(position).getEntity_type().contentEquals("8") || data.get(position).getEntity_type().contentEquals("12")) {
                        notificationHolder.gifText.setVisibility(View.VISIBLE);
                        notificationHolder.gifText.setText("VIDEO");
                    }
                }
                // For entity types "11" and "12" whose URL ends in no-image-selected.png, the
                // bundled video icon replaces a network load, and the spinner is hidden because
                // nothing loads.
                if (data.get(position).getProduct_image().endsWith("no-image-selected.png") &&
                        data.get(position).getEntity_type() != null && (data.get(position).getEntity_type().contentEquals("11") ||
                        data.get(position).getEntity_type().contentEquals("12"))) {
                    notificationHolder.image.setImageResource(R.drawable.video_icon_default_big);
                    notificationHolder.progressBar.setVisibility(View.GONE);
                } else {
                    // All other URLs are loaded through Utils, with the row's progress bar passed
                    // along.
                    Utils.setImageWithOutHeight(activity, data.get(position).getProduct_image(), notificationHolder.image, notificationHolder.progressBar);
                }
            } else {
                notificationHolder.progressBar.setVisibility(View.GONE);
                notificationHolder.image.setImageResource(R.drawable.no_image_found);
            }
        } else if (holder instanceof SectionViewHolder) {
            final SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
            // Headers show only the item's section title.
            sectionViewHolder.sectionDate.setText(data.get(position).getSectionTittle());
        } else {
            final ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
            // With mIsLastPage true, each bind of the footer calls getLoadMoreCallBack and then
            // shows the spinner; with false the spinner is hidden.
            if (!mIsLastPage) {
                progressViewHolder.fotrProgressBar.setVisibility(View.GONE);
            } else {
                mOnLoadMoreInterface.getLoadMoreCallBack();
                progressViewHolder.fotrProgressBar.setVisibility(View.VISIBLE);
            }
        }
    }


    // Return the size arraylist
    @Override
    public int getItemCount() {
        // Plus one for the footer, so an empty list gives a count of 1.
        return data.size() + 1;
    }

    /**
     * Replaces the list reference and footer flag and redraws every row; the list filled in the
     * constructor is not refreshed.
     */
    public void setFeedResponse(List<InstagramNotificationModel> data, boolean mIsLastPage) {
        this.data = data;
        this.mIsLastPage = mIsLastPage;
        notifyDataSetChanged();
    }

    /********* Create a holder Class to contain inflated xml file elements *********/
    public class NotificationViewHolder extends RecyclerView.ViewHolder {

        public ImageView image, shoutout_icon, processedIcon, expandIcon;
        public TextView noCaptionText;
        public Textview_Proximanova_Heading part_name, gifText, part_date, part_pm;
        public LinearLayout entity_layout;
        public ProgressBar progressBar;

        /**
         * Field names do not follow the ids: part_name is textView2, noCaptionText is textView4
         * and part_pm is pmText; the casts must match view_missed_notification.
         */
        public NotificationViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.product_image);
            entity_layout = (LinearLayout) view.findViewById(R.id.entity_layout);
            shoutout_icon = (ImageView) view.findViewById(R.id.shout_out_icon);
            noCaptionText = (TextView) view.findViewById(R.id.textView4);
            processedIcon = (ImageView) view.findViewById(R.id.processing_icon);
            gifText = (Textview_Proximanova_Heading) view.findViewById(R.id.gif_text);
            expandIcon = (ImageView) view.findViewById(R.id.expandIcon);
            part_name = (Textview_Proximanova_Heading) view.findViewById(R.id.textView2);
            part_date = (Textview_Proximanova_Heading) view.findViewById(R.id.dateText);
            part_pm = (Textview_Proximanova_Heading) view.findViewById(R.id.pmText);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }

    }

    /********
     * Create a holder Class to contain inflated xml file elements
     *********/
    public class SectionViewHolder extends RecyclerView.ViewHolder {
        private Textview_Proximanova_Heading sectionDate;

        /**
         * Header rows read the id list_item_section_text from view_section_header.
         */
        public SectionViewHolder(View itemView) {
            super(itemView);
            sectionDate = (Textview_Proximanova_Heading) itemView.findViewById(R.id.list_item_section_text);
        }
    }

    /**
     * Footer holder bound to the progressBar id in layout_progress_bar, with the same shape as the
     * gallery adapter's footer.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        private AVLoadingIndicatorView fotrProgressBar;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            fotrProgressBar = (AVLoadingIndicatorView) itemView.findViewById(R.id.progressBar);
        }
    }
}
