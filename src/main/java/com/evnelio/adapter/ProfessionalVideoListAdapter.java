/*
 * Renders the user's professional videos as cards whose look depends on each model's status.
 * Status 4 gets the full card: a square thumbnail sized from viewWidthForImage, a centred play
 * button, a title line, and one of two option rows (the draft row or the non-draft row) chosen by
 * isDraft. Any other status hides the card body and shows a progress panel with a heading and a
 * percentage. Every option tap is forwarded to DashboardFragment.OnClickInterface as an action
 * string plus the row index. The list can be swapped whole through setFeedResponse or per row
 * through updateFeedResponse.
 */
package com.evnelio.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnelio.R;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.fragment.DashboardFragment;
import com.evnelio.model.ProfesionalVideoListModel;
import com.evnelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ProfessionalVideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the only view type; getItemViewType returns it for every position.
     */
    private final int VIEW_ITEM = 1;
    private Activity activity;
    /**
     * Width in pixels available to each card, used for the thumbnail size and the play button
     * offsets.
     */
    public int viewWidthForImage;
    /**
     * Read on every bind and by getItemCount, and replaced by reference in both update methods.
     */
    private List<ProfesionalVideoListModel> data = null;
    private ArrayList<ProfesionalVideoListModel> CustomListViewValuesArr;
    private DashboardFragment.OnClickInterface mOnClickInterface;

    public ProfessionalVideoListAdapter(Activity activity, List<ProfesionalVideoListModel> data, int viewWidthForImage, DashboardFragment.OnClickInterface mOnClickInterface) {
        this.mOnClickInterface = mOnClickInterface;
        this.activity = activity;
        this.data = data;
        this.viewWidthForImage = viewWidthForImage;
        this.CustomListViewValuesArr = new ArrayList();
        this.CustomListViewValuesArr.addAll(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_professional_video_list, parent,false);

        return new NotificationViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {

        // onCreateViewHolder only creates NotificationViewHolder, so this check always passes.
        if (holder instanceof NotificationViewHolder) {
            NotificationViewHolder viewHolder = (NotificationViewHolder) holder;
            // Listeners are reattached on every bind so that each captures the current index i,
            // not the index the holder had before it was recycled.
            viewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the card body sends "Options".
                    mOnClickInterface.getCallBack("Options",i);
                }
            });

            viewHolder.preview_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnClickInterface.getCallBack("Preview",i);
                }
            });

            viewHolder.share_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnClickInterface.getCallBack("Share",i);
                }
            });
            viewHolder.delete_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnClickInterface.getCallBack("Delete",i);
                }
            });
            viewHolder.edit_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnClickInterface.getCallBack("Edit",i);
                }
            });

            // The non-draft row sends the same action strings as the draft row for preview, share,
            // delete and edit, so the receiver cannot tell from the callback alone which row was
            // tapped.
            viewHolder.non_draft_preview_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnClickInterface.getCallBack("Preview",i);
                }
            });

            viewHolder.non_draft_share_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnClickInterface.getCallBack("Share",i);
                }
            });
            viewHolder.non_draft_delete_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnClickInterface.getCallBack("Delete",i);
                }
            });
            viewHolder.non_draft_edit_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnClickInterface.getCallBack("Edit",i);
                }
            });


            viewHolder.non_draft_add_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the non-draft row has this button, and it sends "Draft".
                    mOnClickInterface.getCallBack("Draft",i);
                }
            });

            // Status 4 is the only value that shows the finished card; every other value falls
            // through to the progress panel.
            if(data.get(i).getStatus()==4){
                // The non-draft options are the default; the isDraft check below switches to the
                // draft row and shows the draft label.
                viewHolder.draftText.setVisibility(View.GONE);
                viewHolder.draft_options.setVisibility(View.GONE);
                viewHolder.non_draft_options.setVisibility(View.VISIBLE);

                viewHolder.progressLayout.setVisibility(View.GONE);
                viewHolder.mainLayout.setVisibility(View.VISIBLE);
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                viewHolder.image.setVisibility(View.VISIBLE);
                viewHolder.play_btn.setVisibility(View.VISIBLE);

                // The image is a square whose side is the card width less 18 dp. For example, if
                // dpToPx gives 54 px for 18 dp and the width is 360 px, the image is 306 by 306
                // px.
                viewHolder.image.getLayoutParams().height = viewWidthForImage - Utils.dpToPx(activity,18);
                viewHolder.image.getLayoutParams().width = viewWidthForImage - Utils.dpToPx(activity,18);
                // Needed because the layout params were edited in place rather than replaced.
                viewHolder.image.requestLayout();
                // Made visible first because a recycled holder may have hidden it in the no-title
                // case below.
                viewHolder.part_name.setVisibility(View.VISIBLE);
                if(data.get(i).isDraft()){
                    viewHolder.draftText.setVisibility(View.VISIBLE);
                    viewHolder.draft_options.setVisibility(View.VISIBLE);
                    viewHolder.non_draft_options.setVisibility(View.GONE);
                }

                // Title precedence is the sample flag first, then a non-empty product title;
                // otherwise the line is hidden.
                if(data.get(i).isSample()){
                    viewHolder.part_name.setText(activity.getString(R.string.sample_video));
                }else if(data.get(i).getProduct_title()!=null && data.get(i).getProduct_title().length()>0) {
                    viewHolder.part_name.setText(data.get(i).getProduct_title());
                }else {
                    viewHolder.part_name.setVisibility(View.GONE);
                }

                // With no thumbnail URL, the spinner is hidden and a placeholder drawable is shown
                // instead of starting a load.
                if(data.get(i).getThumbnail_url()!=null && data.get(i).getThumbnail_url().length()>0) {
                    Utils.setImageWithOutHeight(activity, data.get(i).getThumbnail_url(), viewHolder.image, viewHolder.progressBar);
                }else{
                    viewHolder.progressBar.setVisibility(View.GONE);
                    viewHolder.image.setImageResource(R.drawable.no_image_found);
                }

                // Builds a 60 dp square for the play button and offsets it from the top-left. For
                // example, with a width of 360 px and dpToPx returning 45 and 75, the left margin
                // is 180-45=135 px and the top margin is 180-75=105 px.
                RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(Utils.dpToPx(activity, 60), Utils.dpToPx(activity, 60));
                relativeParams.setMargins(viewWidthForImage/2-Utils.dpToPx(activity, 45), viewWidthForImage/2-Utils.dpToPx(activity, 75), 0, 0);
                viewHolder.play_btn.setLayoutParams(relativeParams);
                viewHolder.play_btn.requestLayout();

            }else{
                // Only the card body is hidden; the progress panel takes its place in the same
                // holder.
                viewHolder.mainLayout.setVisibility(View.GONE);
                viewHolder.progressLayout.setVisibility(View.VISIBLE);
                viewHolder.text_progress_heading.setVisibility(View.VISIBLE);
                viewHolder.text_progress.setVisibility(View.VISIBLE);

                // The italic font is loaded from assets on every bind of an in-progress row.
                viewHolder.text_progress_heading.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/times_italic.ttf"));
                viewHolder.text_progress_heading.setText(data.get(i).getProgress_text());
                // Appends a percent sign to the model value, so a progress of 40 shows as 40%.
                viewHolder.text_progress.setText(data.get(i).getProgress()+"%");
            }

        }

    }

    @Override
    public int getItemCount() {
        // Throws if a null list was passed to setFeedResponse.
        return data.size();
    }


    @Override
    public int getItemViewType(int position) {

        return VIEW_ITEM;

    }

    /**
     * Holds every view of one card; both option rows and the progress panel live in the same
     * layout and are switched by visibility.
     */
    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mainLayout;
        private ImageView image,play_btn;
        public LinearLayout draft_options,non_draft_options,preview_layout,share_layout,edit_layout,delete_layout;
        public LinearLayout non_draft_preview_layout,non_draft_share_layout,non_draft_edit_layout,non_draft_delete_layout,non_draft_add_layout;
        public LinearLayout progressLayout;
        public ProgressBar progressBar;
        public TextView part_name, text_progress_heading,text_progress;
        public Textview_Proximanova_Heading draftText;

        public NotificationViewHolder(View view) {
            super(view);

            draftText = view.findViewById(R.id.draft_text);
            mainLayout = (RelativeLayout) view.findViewById(R.id.mainrelative);
            image = (ImageView) view.findViewById(R.id.grid_image);
            play_btn = (ImageView) view.findViewById(R.id.play_btn);
            draft_options = (LinearLayout) view.findViewById(R.id.draft_options);
            non_draft_options = (LinearLayout) view.findViewById(R.id.non_draft_options);

            non_draft_preview_layout = (LinearLayout) view.findViewById(R.id.non_draft_preview_layout);
            non_draft_edit_layout = (LinearLayout) view.findViewById(R.id.non_draft_edit_layout);
            non_draft_share_layout = (LinearLayout) view.findViewById(R.id.non_draft_share_layout);
            non_draft_delete_layout = (LinearLayout) view.findViewById(R.id.non_draft_delete_layout);
            non_draft_add_layout = (LinearLayout) view.findViewById(R.id.non_draft_add_layout);

            preview_layout = (LinearLayout) view.findViewById(R.id.preview_layout);
            share_layout = (LinearLayout) view.findViewById(R.id.share_layout);
            edit_layout = (LinearLayout) view.findViewById(R.id.edit_layout);
            delete_layout = (LinearLayout) view.findViewById(R.id.delete_layout);

            progressLayout = (LinearLayout) view.findViewById(R.id.progressLayout);
            part_name = (TextView) view.findViewById(R.id.grid_name);
            text_progress_heading = (TextView) view.findViewById(R.id.text_progress_heading);
            text_progress = (TextView) view.findViewById(R.id.text_progress);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Use this after rows are added, removed or reordered, since every position is rebound.
     */
    public void setFeedResponse(List<ProfesionalVideoListModel> responseModel){
        this.data = responseModel;

        notifyDataSetChanged();
    }

    /**
     * Replaces the list but redraws only row pos; other rows keep their old bindings until they
     * are rebound. It therefore suits a change at one index with the list size unchanged.
     */
    public void updateFeedResponse(List<ProfesionalVideoListModel> responseModel, int pos){
        this.data = responseModel;

        notifyItemChanged(pos);
    }

}
