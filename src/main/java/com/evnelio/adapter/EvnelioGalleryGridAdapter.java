/*
 * Shows gallery entries in a grid of square tiles, followed by one footer row that holds a loading
 * spinner. The list passed in, or later through setFeedResponse, is read directly on every bind.
 * getItemCount adds one to its size, and getItemViewType makes that extra last position the
 * footer. Tapping a tile or its preview, delete or draft icon reports an action name and the
 * adapter position to OnClickInterface. Binding the footer while mIsLastPage is true asks
 * OnLoadMoreInterface for more.
 */
package com.evnelio.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evnelio.R;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.fragment.DashboardFragment;
import com.evnelio.model.EvnelioGalleryModel;
import com.evnelio.utils.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class EvnelioGalleryGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and branched on in onCreateViewHolder; the
     * footer row uses VIEW_PROG.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    //Adapter Data Object
    private List<EvnelioGalleryModel> data = null;
    /**
     * Edge length in pixels of each square tile frame, since it is written straight into layout
     * params; the inner image is made 6 dp smaller on each axis.
     */
    public int viewWidthForImage;
    // instance variable
    private DashboardFragment.OnClickInterface mOnClickInterface;
    private DashboardFragment.OnLoadMoreInterface mOnLoadMoreInterface;
    /**
     * Footer flag: when true, binding the footer requests another page and shows its spinner; when
     * false the spinner is hidden.
     */
    private boolean mIsLastPage;
    private Activity activity;
    private ArrayList<EvnelioGalleryModel> CustomListViewValuesArr;


    /**
     * The given list reference itself becomes the bound data, so later changes to it appear once
     * the adapter is notified; CustomListViewValuesArr gets its own list filled from it at this
     * moment.
     */
    public EvnelioGalleryGridAdapter(Activity activity, List<EvnelioGalleryModel> data, int viewWidthForImage,
                                   DashboardFragment.OnClickInterface onClickInterface, DashboardFragment.OnLoadMoreInterface onLoadMoreInterface
            , boolean mIsLastPage) {

        this.mOnClickInterface = onClickInterface;
        this.mOnLoadMoreInterface = onLoadMoreInterface;
        this.activity = activity;
        this.data = data;
        this.viewWidthForImage = viewWidthForImage;
        this.mIsLastPage = mIsLastPage;
        CustomListViewValuesArr = new ArrayList<>();
        CustomListViewValuesArr.addAll(data);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View v;
        // Any type other than VIEW_ITEM, which here means VIEW_PROG, inflates the progress footer
        // layout.
        if (viewType == VIEW_ITEM) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_evnelio_gallery_list, parent, false);
            vh = new DashBoardViewHolder(v);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_progress_bar, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 items, positions 0 to 9 are tiles and position 10, the slot added by
        // getItemCount, is the footer.
        return data.size() == position ? VIEW_PROG : VIEW_ITEM;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Footer holders fall to the else branch, so only tile holders index into data here.
        if (holder instanceof DashBoardViewHolder) {
            final DashBoardViewHolder dashBoardHolder = (DashBoardViewHolder) holder;

            // Each listener captures this bind's position and sends it with an action name, so the
            // receiver tells taps apart by the string: Share for the whole tile, and Preview,
            // Delete or Draft for the icons.
            dashBoardHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnClickInterface.getCallBack("Share", position);
                }
            });
            dashBoardHolder.preview_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnClickInterface.getCallBack("Preview", position);
                }
            });
            dashBoardHolder.delete_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnClickInterface.getCallBack("Delete", position);
                }
            });
            dashBoardHolder.draft_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnClickInterface.getCallBack("Draft", position);
                }
            });

            // variable and view setup
            dashBoardHolder.draftText.setVisibility(View.GONE);
            // Holders are recycled, so every visibility is reset to a default here before the
            // item's own flags turn views back on.
            dashBoardHolder.draft_icon.setVisibility(View.GONE);
            dashBoardHolder.progressBar.setVisibility(View.VISIBLE);
            dashBoardHolder.image_frame.setVisibility(View.VISIBLE);
            dashBoardHolder.part_name.setVisibility(View.VISIBLE);
            dashBoardHolder.preview_icon.setVisibility(View.GONE);
            // Worked size: with viewWidthForImage 300 and dpToPx(activity, 6) returning 18, the
            // frame becomes 300 x 300 and the image 282 x 282 pixels; requestLayout makes the
            // changed params take effect.
            dashBoardHolder.image_frame.getLayoutParams().height = viewWidthForImage;
            dashBoardHolder.image_frame.getLayoutParams().width = viewWidthForImage;
            dashBoardHolder.image_frame.requestLayout();
            dashBoardHolder.image.getLayoutParams().height = viewWidthForImage - Utils.dpToPx(activity, 6);
            dashBoardHolder.image.getLayoutParams().width = viewWidthForImage - Utils.dpToPx(activity, 6);
            dashBoardHolder.image.requestLayout();
            // Image setup
            if (data.get(position).getType().contentEquals("gif")) {
                // GIF items use the loader that takes an explicit target width and height,
                // matching the inner image size set above; other types use the loader without a
                // height.
                Utils.setImageWithBarHeightWithRetry(activity, data.get(position).getImage_url(), dashBoardHolder.image, dashBoardHolder.progressBar
                        , viewWidthForImage - Utils.dpToPx(activity, 6), viewWidthForImage - Utils.dpToPx(activity, 6), 0);
            } else {
                Utils.setImageWithOutHeight(activity, data.get(position).getImage_url(), dashBoardHolder.image, dashBoardHolder.progressBar);
            }


            if (data.get(position).isDraft()) {
                dashBoardHolder.draftText.setVisibility(View.VISIBLE);
            }
            // show preview icon for video
            if (data.get(position).getType().contentEquals("professional-video") || data.get(position).getType().contentEquals("uploaded-video")) {

                // Both video types get the preview icon.
                dashBoardHolder.preview_icon.setVisibility(View.VISIBLE);
                // draft option only for videos whose status is not 1 and that are not drafts yet
                if (!(data.get(position).getStatus() == 1) && !data.get(position).isDraft()) {
                    dashBoardHolder.draft_icon.setVisibility(View.VISIBLE);
                }
            }

            // image resoution
            if (data.get(position).getImage_width() > 0 && data.get(position).getImage_height() > 0) {
                // Shows a label such as "w x h : 1080 x 1920" only when both dimensions are
                // positive; otherwise the label is hidden until the reset above shows it again on
                // a later bind.
                dashBoardHolder.part_name.setText("w x h : " + data.get(position).getImage_width() + " x " + data.get(position).getImage_height());
            } else {
                dashBoardHolder.part_name.setVisibility(View.GONE);
            }

        } else {
            final ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
            // With mIsLastPage true, every bind of the footer calls getLoadMoreCallBack and shows
            // the spinner; with false the spinner is only hidden.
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
        // One extra slot for the footer, so an empty list still gives a count of 1 and shows just
        // the footer row.
        return data.size() + 1;
    }

    /**
     * Swaps in the new list reference and footer flag, then redraws every row;
     * CustomListViewValuesArr is left as it was.
     */
    public void setFeedResponse(List<EvnelioGalleryModel> data, boolean mIsLastPage) {
        this.data = data;
        this.mIsLastPage = mIsLastPage;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids follow positions rather than items.
        return position;
    }

    /********* Create a holder Class to contain inflated xml file elements *********/
    public class DashBoardViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mainLayout;
        public ImageView image, preview_icon, delete_icon, draft_icon, image_frame;
        public Textview_Proximanova_Content part_name;
        public Textview_Proximanova_Heading draftText;
        public ProgressBar progressBar;

        /**
         * Each child is looked up once by id so binds avoid repeated lookups; the casts must match
         * the view classes in view_evnelio_gallery_list.
         */
        public DashBoardViewHolder(View itemView) {
            super(itemView);
            draftText = (Textview_Proximanova_Heading) itemView.findViewById(R.id.draft_text);
            mainLayout = (RelativeLayout) itemView.findViewById(R.id.main_layout);
            image = (ImageView) itemView.findViewById(R.id.grid_image);
            image_frame = (ImageView) itemView.findViewById(R.id.product_image_frame);
            preview_icon = (ImageView) itemView.findViewById(R.id.preview_icon);
            delete_icon = (ImageView) itemView.findViewById(R.id.delete_icon);
            draft_icon = (ImageView) itemView.findViewById(R.id.draft_icon);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
            part_name = (Textview_Proximanova_Content) itemView.findViewById(R.id.grid_name);

        }
    }

    /**
     * Holds the footer spinner from layout_progress_bar; it is static because it needs nothing
     * from the adapter instance.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        private AVLoadingIndicatorView fotrProgressBar;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            fotrProgressBar = (AVLoadingIndicatorView) itemView.findViewById(R.id.progressBar);
        }
    }
}
