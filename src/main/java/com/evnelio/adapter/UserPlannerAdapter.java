/*
 * Binds planner slot models to rows of a single layout. onBindViewHolder reads the model at the
 * row's position from data, clears the row's optional parts, and fills the post details only when
 * the slot holds a post. Every click forwards that bind-time position to one of the two host
 * callbacks given at construction. getItemCount and onBindViewHolder both read the same data
 * field, so setFeedResponse must swap the list and then call notifyDataSetChanged to keep them in
 * step.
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
import com.evnelio.activity.UserPlannerActivity;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.model.UserPlannerModel;
import com.evnelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per planner slot of the chosen day: an empty slot ("Choose Your Product") or a planned
 * post with its image, name, networks and result. A tap on the row reports the slot's time label
 * and whether it holds a post; the time and the edit link report to the spinner callback (true for
 * the change-time menu, false for edit/remove). The host acts on the spinner only for rows whose
 * showEdit is set, and both links are shown only for those.
 */
public class UserPlannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemViewType always returns this value, so onCreateViewHolder can ignore viewType and the
     * instanceof check in onBindViewHolder always passes.
     */
    private final int VIEW_ITEM = 1;
    /**
     * The list rows are drawn from. It is replaced by reference in setFeedResponse, and its size
     * is the row count.
     */
    private List<UserPlannerModel> data = null;
    private Activity activity;
    private ArrayList<UserPlannerModel> CustomListViewValuesArr;
    private UserPlannerActivity.OnClickInterface mOnClickInterface;
    private UserPlannerActivity.OnSpinnerClickInterface mOnSpinnerClickInterface;

    /**
     * data must not be null: getItemCount calls size on it, and addAll(data) below throws a
     * NullPointerException on null.
     */
    public UserPlannerAdapter(Activity activity, List<UserPlannerModel> data, UserPlannerActivity.OnClickInterface onClickInterface,
                              UserPlannerActivity.OnSpinnerClickInterface onSpinnerClickInterface) {
        this.activity = activity;
        this.data = data;
        this.mOnClickInterface = onClickInterface;
        this.mOnSpinnerClickInterface = onSpinnerClickInterface;
        // Snapshot of the list given at construction; setFeedResponse replaces data only.
        CustomListViewValuesArr = new ArrayList<>();
        CustomListViewValuesArr.addAll(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the layout's own layout params apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_user_planner_item, parent, false);
        return new PlannerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PlannerViewHolder) {
            final PlannerViewHolder vh = (PlannerViewHolder) holder;
            // The listeners below capture position at bind time. setFeedResponse rebinds every
            // row, so after a list swap a click reports the index in the new list.
            final UserPlannerModel item = data.get(position);
            // Boolean.TRUE.equals turns a null flag into false, which avoids a
            // NullPointerException from unboxing. The same pattern is used for every flag below.
            final boolean isPost = Boolean.TRUE.equals(item.getIsProduct());
            // The label is computed once so that the row's time text and the main click callback
            // carry the same string.
            final String timeLabel = timeLabel(item);

            // Listeners are set again on every bind and replace those of the row's previous item,
            // so a recycled holder never reports an old position.
            vh.main_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnClickInterface.getCallBack(position, timeLabel, isPost);
                }
            });
            vh.time_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnSpinnerClickInterface.getSpinnerCallBack(position, view, true);
                }
            });
            vh.edit_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnSpinnerClickInterface.getSpinnerCallBack(position, view, false);
                }
            });

            vh.time_text.setText(timeLabel);
            vh.part_name.setText(item.getName());
            // Past posts are read-only: no change-time arrow and no edit link.
            boolean editable = Boolean.TRUE.equals(item.getShowEdit());
            vh.time_arrow.setVisibility(editable ? View.VISIBLE : View.GONE);
            // The change-time arrow shows on any editable slot, empty or not, while the edit link
            // also needs a post. For example, an editable empty slot shows the arrow but no edit
            // link.
            vh.edit_text.setVisibility(editable && isPost ? View.VISIBLE : View.GONE);

            // Every optional part is reset first because holders are recycled between empty slots
            // and posts.
            vh.channel_layout.removeAllViews();
            vh.status_text.setVisibility(View.GONE);
            vh.gif_text.setVisibility(View.GONE);
            // An empty slot hides the image and channels, greys the name, and returns before the
            // status and icon steps. Because status_text and gif_text were hidden just above,
            // nothing stale from a previous post stays visible.
            if (!isPost) {
                vh.imageLayout.setVisibility(View.GONE);
                vh.channel_layout.setVisibility(View.GONE);
                vh.part_name.setTextColor(activity.getResources().getColor(R.color.gray));
                return;
            }
            vh.part_name.setTextColor(activity.getResources().getColor(R.color.req_black));
            vh.imageLayout.setVisibility(View.VISIBLE);
            // A non-empty image string is loaded through Utils, sized by the
            // planner_dashboard_height dimension rounded to whole pixels. The progress bar is
            // passed along for the loader to use.
            if (item.getImage() != null && item.getImage().length() > 0) {
                Utils.setTimelineDetailImage(activity, item.getImage(), vh.image, vh.progressBar,
                        Math.round(activity.getResources().getDimension(R.dimen.planner_dashboard_height)));
            } else {
                // With no image, the spinner is hidden and the no-image placeholder is shown. It
                // is replaced by the video icon in the case below.
                vh.progressBar.setVisibility(View.GONE);
                vh.image.setImageResource(R.drawable.no_image_found);
                // Planned videos without a picture show the bundled video icon.
                if (item.getVideo() != null && item.getVideo().length() > 0 && !item.getVideo().contentEquals("null")) {
                    vh.image.setImageResource(R.drawable.video_icon_default);
                }
            }
            // The video check runs first, so a post with both a video and an image ending in "gif"
            // is labelled "VIDEO". The gif check is case-sensitive, so "a.GIF" gets no label.
            if (item.getVideo() != null && item.getVideo().length() > 0 && !item.getVideo().contentEquals("null")) {
                vh.gif_text.setVisibility(View.VISIBLE);
                vh.gif_text.setText("VIDEO");
            } else if (item.getImage() != null && item.getImage().endsWith("gif")) {
                vh.gif_text.setVisibility(View.VISIBLE);
                vh.gif_text.setText("GIF");
            }

            // The result of the batch: failed wins over shared when channels differ.
            if (Boolean.TRUE.equals(item.getFail())) {
                vh.status_text.setVisibility(View.VISIBLE);
                vh.status_text.setText("Failed");
                vh.status_text.setTextColor(activity.getResources().getColor(R.color.error_red));
            } else if (Boolean.TRUE.equals(item.getSuccess())) {
                vh.status_text.setVisibility(View.VISIBLE);
                vh.status_text.setText("Shared");
                vh.status_text.setTextColor(activity.getResources().getColor(R.color.app_green));
            }

            // Icons are added in plannedChannelIcons' fixed order. Each one is an 18dp square with
            // a 4dp right gap, converted to pixels for this screen. If no flag is set, the layout
            // is visible but empty.
            vh.channel_layout.setVisibility(View.VISIBLE);
            for (int icon : plannedChannelIcons(item)) {
                ImageView iv = new ImageView(activity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.dpToPx(activity, 18), Utils.dpToPx(activity, 18));
                params.setMargins(0, 0, Utils.dpToPx(activity, 4), 0);
                iv.setLayoutParams(params);
                iv.setImageResource(icon);
                vh.channel_layout.addView(iv);
            }
        }
    }

    /**
     * "h:mm am|pm" on a 12-hour clock from the row's display hour and chosen minute, e.g. hour 14
     * and minute 5 give "2:05 pm". The host puts it in the create screen's title.
     */
    private String timeLabel(UserPlannerModel item) {
        int hour = item.getHour();
        // Hour 0 becomes 12 and 12 stays 12. For example, hour 0 and minute 30 give "12:30"
        // followed by getDayStatus. The am/pm text always comes from the model; it is never
        // derived from the hour.
        if (hour > 12) {
            hour = hour - 12;
        } else if (hour == 0) {
            hour = 12;
        }
        return hour + ":" + String.format("%02d", item.getSelectminute()) + " " + item.getDayStatus();
    }

    /**
     * Checks 18 network flags in a fixed order and returns one drawable id per flag that is true.
     * Null flags are skipped, and the list is empty when none are set.
     */
    private List<Integer> plannedChannelIcons(UserPlannerModel item) {
        List<Integer> icons = new ArrayList<>();
        if (Boolean.TRUE.equals(item.getInstagram())) icons.add(R.drawable.ic_instagram_light);
        if (Boolean.TRUE.equals(item.getFacebookPage())) icons.add(R.drawable.ic_facebook_light);
        if (Boolean.TRUE.equals(item.getFacebook())) icons.add(R.drawable.ic_facebook_dark);
        if (Boolean.TRUE.equals(item.getTwitter())) icons.add(R.drawable.ic_twiter_light);
        if (Boolean.TRUE.equals(item.getPinterest())) icons.add(R.drawable.ic_pinterest_light);
        if (Boolean.TRUE.equals(item.getTumblr())) icons.add(R.drawable.ic_tumblr_light);
        if (Boolean.TRUE.equals(item.getYoutube())) icons.add(R.drawable.ic_youtube_light);
        if (Boolean.TRUE.equals(item.getTiktok())) icons.add(R.drawable.ic_tiktok_light);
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
        return data.size();
    }

    /**
     * Keeps the given list by reference and rebinds every row.
     */
    public void setFeedResponse(List<UserPlannerModel> response) {
        // The caller's list is held by reference, so later edits to it appear at the next bind.
        // The snapshot in CustomListViewValuesArr is left as it was at construction.
        this.data = response;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_ITEM;
    }

    /**
     * Looks each view up once per inflated row so that binding does no searches. The casts assume
     * row_user_planner_item declares these view types under these ids.
     */
    public class PlannerViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout main_layout, time_layout, channel_layout;
        public RelativeLayout imageLayout;
        public ImageView image;
        public ProgressBar progressBar;
        /**
         * time_arrow and edit_text are text views. Only their visibility and click handling change
         * during binding.
         */
        public Textview_Proximanova_Heading time_text, time_arrow, status_text, gif_text, edit_text;
        public Textview_Proximanova_Content part_name;

        public PlannerViewHolder(View view) {
            super(view);
            main_layout = (LinearLayout) view.findViewById(R.id.main_layout);
            time_layout = (LinearLayout) view.findViewById(R.id.time_layout);
            channel_layout = (LinearLayout) view.findViewById(R.id.channel_layout);
            imageLayout = (RelativeLayout) view.findViewById(R.id.imageLayout);
            image = (ImageView) view.findViewById(R.id.product_image);
            time_arrow = (Textview_Proximanova_Heading) view.findViewById(R.id.time_arrow);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
            time_text = (Textview_Proximanova_Heading) view.findViewById(R.id.time_text);
            status_text = (Textview_Proximanova_Heading) view.findViewById(R.id.status_text);
            gif_text = (Textview_Proximanova_Heading) view.findViewById(R.id.gif_text);
            edit_text = (Textview_Proximanova_Heading) view.findViewById(R.id.edit_text);
            part_name = (Textview_Proximanova_Content) view.findViewById(R.id.text_name);
        }
    }
}
