/*
 * Shows theme images as square tiles whose side is viewWidthForImage less 18 dp, with a blur
 * overlay and an "Include" action on disabled themes and an "Exclude" action on enabled ones.
 * Tapping a tile sends "Options" and tapping the exclude button sends "Enable", each with the row
 * position, through one DashboardFragment.OnClickInterface; the adapter itself never changes a
 * theme's enabled flag. setFeedResponse rebinds all tiles and updateFeedResponse rebinds one.
 */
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
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.fragment.DashboardFragment;
import com.evnelio.model.PromoQThemesListModel;
import com.evnelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PromoQThemesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private final int VIEW_ITEM = 1;
    private List<PromoQThemesListModel> data = null;
    /**
     * Read on every bind, so a new value applies to tiles bound afterwards; the image and blur
     * sizes are this value with 18 dp taken off.
     */
    public int viewWidthForImage;
    private DashboardFragment.OnClickInterface mOnClickInterface;
    /**
     * Filled once in the constructor as a separate list holding the initial themes; the update
     * methods change only data.
     */
    private ArrayList<PromoQThemesListModel> CustomListViewValuesArr;

    /**
     * data must be non-null, since ArrayList.addAll throws NullPointerException on a null
     * collection and getItemCount reads it.
     */
    public PromoQThemesListAdapter(Activity activity, List<PromoQThemesListModel> data, int viewWidthForImage, DashboardFragment.OnClickInterface mOnClickInterface) {
        this.mOnClickInterface = mOnClickInterface;
        this.activity = activity;
        this.data = data;
        this.viewWidthForImage = viewWidthForImage;
        CustomListViewValuesArr = new ArrayList<PromoQThemesListModel>();
        CustomListViewValuesArr.addAll(data);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder vh;
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_promoq_themes_list, parent, false);
        vh = new NotificationViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof NotificationViewHolder) {

            NotificationViewHolder notificationHolder = (NotificationViewHolder) holder;

            notificationHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag string is the only thing telling the caller which control was
                    // tapped: "Options" for the whole tile and "Enable" for the exclude button.
                    mOnClickInterface.getCallBack("Options", position);
                }
            });

            notificationHolder.exclude_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnClickInterface.getCallBack("Enable", position);
                }
            });

            // Recycled holders are reset: the blur is hidden but keeps its space through
            // INVISIBLE, and the spinner and image are shown before the load.
            notificationHolder.mainLayout.setVisibility(View.VISIBLE);
            notificationHolder.blurLayout.setVisibility(View.INVISIBLE);
            notificationHolder.progressBar.setVisibility(View.VISIBLE);
            notificationHolder.image.setVisibility(View.VISIBLE);
            // Image and blur are sized from the same value: if viewWidthForImage is 300 and
            // Utils.dpToPx(activity, 18) returns 36, each becomes 264 by 264 pixels.
            notificationHolder.image.getLayoutParams().height = viewWidthForImage - Utils.dpToPx(activity, 18);
            notificationHolder.image.getLayoutParams().width = viewWidthForImage - Utils.dpToPx(activity, 18);
            // Editing fields of the existing LayoutParams does not start a new layout pass by
            // itself, so requestLayout is needed for the new size to take effect.
            notificationHolder.image.requestLayout();

            notificationHolder.blurLayout.getLayoutParams().height = viewWidthForImage - Utils.dpToPx(activity, 18);
            notificationHolder.blurLayout.getLayoutParams().width = viewWidthForImage - Utils.dpToPx(activity, 18);
            notificationHolder.blurLayout.requestLayout();

            // A null or empty URL skips loading, hides the spinner and shows the no_image_found
            // drawable instead of leaving a recycled tile's old image.
            if (data.get(position).getUrl() != null && data.get(position).getUrl().length() > 0) {
                Utils.setImageWithOutHeight(activity, data.get(position).getUrl(), notificationHolder.image, notificationHolder.progressBar);
            } else {
                notificationHolder.progressBar.setVisibility(View.GONE);
                notificationHolder.image.setImageResource(R.drawable.no_image_found);
            }

            // A disabled theme shows the blur, "Include" in the primary colour and the done icon;
            // an enabled one hides the blur and shows "Exclude" in red with the delete icon. Both
            // branches set every field, so recycled tiles carry nothing over.
            if (!data.get(position).isEnabled()) {
                notificationHolder.blurLayout.setVisibility(View.VISIBLE);
                notificationHolder.txt_exclude.setText("Include");
                notificationHolder.txt_exclude.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
                notificationHolder.img_exclude.setImageResource(R.drawable.done);
            } else {
                notificationHolder.blurLayout.setVisibility(View.INVISIBLE);
                notificationHolder.txt_exclude.setText("Exclude");
                notificationHolder.txt_exclude.setTextColor(activity.getResources().getColor(R.color.error_red));
                notificationHolder.img_exclude.setImageResource(R.drawable.ic_delete_image);
            }
        }
    }


    @Override
    public int getItemCount() {
        return this.data.size();
    }

    public void setFeedResponse(List<PromoQThemesListModel> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    /**
     * Swaps the list but rebinds only the tile at position, which fits a change to that one theme.
     */
    public void updateFeedResponse(List<PromoQThemesListModel> data, int position) {
        this.data = data;
        notifyItemChanged(position);
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_ITEM;
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout mainLayout;
        public View blurLayout;
        private LinearLayout exclude_layout;
        public ProgressBar progressBar;
        public Textview_Proximanova_Heading txt_exclude;
        private ImageView image,img_exclude;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.mainrelative);
            exclude_layout = itemView.findViewById(R.id.exclude_layout);
            txt_exclude = itemView.findViewById(R.id.txt_exclude);
            image = itemView.findViewById(R.id.grid_image);
            img_exclude = itemView.findViewById(R.id.img_exclude);
            blurLayout = itemView.findViewById(R.id.blurLayout);
            progressBar = itemView.findViewById(R.id.progressBar1);
        }
    }

}
