/*
 * Feeds a RecyclerView with scheduled posts: one row per ScheduleListModel, then a single trailing
 * footer row holding a loading indicator. getItemCount and getItemViewType together place the
 * footer at index data.size(), and onCreateViewHolder inflates the matching layout for each row.
 * onBindViewHolder fills an item row by first resetting every platform section to its default and
 * then hiding the sections the model does not enable. Taps on a row's expand icon or on a
 * platform's cancel label go back through the callback interfaces given to the constructor,
 * together with the row position, and binding the footer may call the load-more callback.
 * setFeedResponse swaps in a new list and page flag and rebinds everything.
 */
package com.evnelio.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evnelio.R;
import com.evnelio.activity.UserScheduledActivity;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.fragment.DashboardFragment;
import com.evnelio.fragment.UserNotificationFragment;
import com.evnelio.model.Helper.ScheduleListModel;
import com.evnelio.utils.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * Mixes two holder types under the RecyclerView.ViewHolder base type, so onBindViewHolder tells
 * them apart with instanceof rather than by reading the view type again.
 */
public class ScheduledAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Used for resources (a dimension and drawables) and handed to Utils.setTimelineDetailImage
     * when an image URL is loaded.
     */
    private Activity activity;
    /**
     * Backing list read at every bind and at every click. It is the caller's list object itself,
     * not a copy, and setFeedResponse replaces it with whatever new reference it is given.
     */
    private List<ScheduleListModel> data = null;
    /**
     * Receives cancel taps as a platform key, the entity, that platform's job id and the row
     * position.
     */
    UserScheduledActivity.OnCancelClickInterface mOnCancelClickInterface;
    /**
     * Receives the bound row position when the expand icon is tapped.
     */
    private UserNotificationFragment.OnExpandClickInterface mOnExpandClickInterface;
    /**
     * Called from the footer binding, once per bind of the footer while mIsLastPage is true.
     */
    private DashboardFragment.OnLoadMoreInterface mOnLoadMoreInterface;
    /**
     * View type for a schedule row. onCreateViewHolder compares only against this value, so any
     * other type becomes a footer.
     */
    private final int VIEW_ITEM = 1;
    /**
     * View type returned for the single footer position, which equals data.size().
     */
    private final int VIEW_PROG = 0;
    /**
     * Decides what the footer does when bound: true shows the indicator and calls
     * getLoadMoreCallBack, false hides the indicator. Set by the constructor and by
     * setFeedResponse.
     */
    private boolean mIsLastPage;

    /**
     * Holds one schedule row's views. Number suffixes pair up per platform as bound in
     * onBindViewHolder: 0 instagram, 1 wanelo, 2 keep, 3 facebook_page, 4 twitter, 5 pinterest, 6
     * facebook, 7 fancy, 8 weheartit, 9 thehunt, 10 shopcade, 11 polyvore, 12 juxtapost, 13
     * wheretoget, 14 kit, 15 tumblr, 16 youtube, 17 tiktok.
     */
    public class ScheduleViewHolder extends
            RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView shoutout_icon;
        public ProgressBar progressBar;
        public ImageView expandIcon;
        /**
         * Rolling-share buttons exist only for the five platforms that go through
         * setScheduleLayout. Their ids rollingbtn0, 3, 4, 5 and 15 carry the same suffix as that
         * platform's time and cancel views.
         */
        public Button instagram_rollingBtn, fbpage_rollingBtn, twitter_rollingBtn, pintrst_rollingBtn, tumblr_rollingBtn;
        /**
         * Containers that setScheduleLayout shows, hides or recolours, with the same id suffixes
         * as the buttons above.
         */
        public RelativeLayout instagram_rolling, fbpage_rolling, twitter_rolling, pintrst_rolling, tumblr_rolling;
        /**
         * Time labels, one per platform, filled from the model's per-platform time strings.
         */
        public Textview_Proximanova_Content time0, time1, time2, time3, time4, time5, time6, time7, time8, time9, time10, time11, time12, time13, time14, time15,time16,time17;
        public Textview_Proximanova_Heading part_name, schedule_text, typeText, gifText;
        /**
         * Tappable cancel labels. Each one gets a click listener in onBindViewHolder that reports
         * its own platform key and job id.
         */
        public Textview_Proximanova_Heading cancel0, cancel1, cancel2, cancel3, cancel4, cancel5, cancel6, cancel7, cancel8, cancel9, cancel10;
        public Textview_Proximanova_Heading cancel11, cancel12, cancel13, cancel14, cancel15,cancel16,cancel17;

        /**
         * Whole per-platform sections. onBindViewHolder makes each visible and then sets the ones
         * the model does not enable to GONE.
         */
        public RelativeLayout instagram_layout, waneelo_layout, keep_layout, fbpage_layout, twitter_layout, pintrst_layout,youtube_layout,tiktok_layout,
        tumblr_layout, fbacnt_layout, fancy_layout, weheartit_layout, thehunt_layout, shopcade_layout,
        polyvore_layout, juxtapost_layout, wheretoget_layout, kit_layout;


        /**
         * Looks up every child view once per holder, so binding a recycled row does not search the
         * view tree again.
         */
        public ScheduleViewHolder(View convertView) {
            super(convertView);
            image = (ImageView) convertView.findViewById(R.id.product_image);
            shoutout_icon = (ImageView) convertView.findViewById(R.id.shout_out_icon);
            expandIcon = (ImageView) convertView.findViewById(R.id.expandIcon);
            instagram_rollingBtn = (Button) convertView.findViewById(R.id.rollingbtn0);
            fbpage_rollingBtn = (Button) convertView.findViewById(R.id.rollingbtn3);
            twitter_rollingBtn = (Button) convertView.findViewById(R.id.rollingbtn4);
            pintrst_rollingBtn = (Button) convertView.findViewById(R.id.rollingbtn5);
            tumblr_rollingBtn = (Button) convertView.findViewById(R.id.rollingbtn15);
            instagram_rolling = (RelativeLayout) convertView.findViewById(R.id.rolling0);
            fbpage_rolling = (RelativeLayout) convertView.findViewById(R.id.rolling3);
            twitter_rolling = (RelativeLayout) convertView.findViewById(R.id.rolling4);
            pintrst_rolling = (RelativeLayout) convertView.findViewById(R.id.rolling5);
            tumblr_rolling = (RelativeLayout) convertView.findViewById(R.id.rolling15);
            // Assigned without a cast; the generic findViewById infers the field's type.
            typeText = convertView.findViewById(R.id.type_text);
            time0 = (Textview_Proximanova_Content) convertView.findViewById(R.id.text0);
            time1 = (Textview_Proximanova_Content) convertView.findViewById(R.id.text1);
            time2 = (Textview_Proximanova_Content) convertView.findViewById(R.id.text2);
            time3 = (Textview_Proximanova_Content) convertView.findViewById(R.id.text3);
            time4 = (Textview_Proximanova_Content) convertView.findViewById(R.id.text4);
            time5 = (Textview_Proximanova_Content) convertView.findViewById(R.id.text5);
            time6 = (Textview_Proximanova_Content) convertView.findViewById(R.id.text6);
            time7 = (Textview_Proximanova_Content) convertView.findViewById(R.id.text7);
            time8 = (Textview_Proximanova_Content) convertView.findViewById(R.id.text8);
            time9 = (Textview_Proximanova_Content) convertView.findViewById(R.id.text9);
            time10 = (Textview_Proximanova_Content) convertView.findViewById(R.id.text10);
            time11 = (Textview_Proximanova_Content) convertView.findViewById(R.id.text11);
            time12 = (Textview_Proximanova_Content) convertView.findViewById(R.id.text12);
            time13 = (Textview_Proximanova_Content) convertView.findViewById(R.id.text13);
            time14 = (Textview_Proximanova_Content) convertView.findViewById(R.id.text14);
            time15 = (Textview_Proximanova_Content) convertView.findViewById(R.id.text15);
            time16 = (Textview_Proximanova_Content) convertView.findViewById(R.id.text16);
            time17 = (Textview_Proximanova_Content) convertView.findViewById(R.id.text17);

            cancel0 = (Textview_Proximanova_Heading) convertView.findViewById(R.id.button0);
            cancel1 = (Textview_Proximanova_Heading) convertView.findViewById(R.id.button1);
            cancel2 = (Textview_Proximanova_Heading) convertView.findViewById(R.id.button2);
            cancel3 = (Textview_Proximanova_Heading) convertView.findViewById(R.id.button3);
            cancel4 = (Textview_Proximanova_Heading) convertView.findViewById(R.id.button4);
            cancel5 = (Textview_Proximanova_Heading) convertView.findViewById(R.id.button5);
            cancel6 = (Textview_Proximanova_Heading) convertView.findViewById(R.id.button6);
            cancel7 = (Textview_Proximanova_Heading) convertView.findViewById(R.id.button7);
            cancel8 = (Textview_Proximanova_Heading) convertView.findViewById(R.id.button8);
            cancel9 = (Textview_Proximanova_Heading) convertView.findViewById(R.id.button9);
            cancel10 = (Textview_Proximanova_Heading) convertView.findViewById(R.id.button10);
            cancel11 = (Textview_Proximanova_Heading) convertView.findViewById(R.id.button11);
            cancel12 = (Textview_Proximanova_Heading) convertView.findViewById(R.id.button12);
            cancel13 = (Textview_Proximanova_Heading) convertView.findViewById(R.id.button13);
            cancel14 = (Textview_Proximanova_Heading) convertView.findViewById(R.id.button14);
            cancel15 = (Textview_Proximanova_Heading) convertView.findViewById(R.id.button15);
            cancel16 = (Textview_Proximanova_Heading) convertView.findViewById(R.id.button16);
            cancel17 = (Textview_Proximanova_Heading) convertView.findViewById(R.id.button17);

            part_name = (Textview_Proximanova_Heading) convertView.findViewById(R.id.textView1);
            schedule_text = (Textview_Proximanova_Heading) convertView.findViewById(R.id.textView2);
            gifText = (Textview_Proximanova_Heading) convertView.findViewById(R.id.gif_text);
            // Image-loading progress bar for the product image, separate from the footer's
            // AVLoadingIndicatorView.
            progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar1);

            instagram_layout = (RelativeLayout) convertView.findViewById(R.id.instagram_layout);
            waneelo_layout = (RelativeLayout) convertView.findViewById(R.id.waneelo_layout);
            keep_layout = (RelativeLayout) convertView.findViewById(R.id.keep_layout);
            fbpage_layout = (RelativeLayout) convertView.findViewById(R.id.fbpage_layout);
            twitter_layout = (RelativeLayout) convertView.findViewById(R.id.twitter_layout);
            pintrst_layout = (RelativeLayout) convertView.findViewById(R.id.pinterest_layout);
            youtube_layout = (RelativeLayout) convertView.findViewById(R.id.youtube_layout);
            tiktok_layout = (RelativeLayout) convertView.findViewById(R.id.tiktok_layout);
            tumblr_layout = (RelativeLayout) convertView.findViewById(R.id.tumblr_layout);
            fbacnt_layout = (RelativeLayout) convertView.findViewById(R.id.fbacnt_layout);
            fancy_layout = (RelativeLayout) convertView.findViewById(R.id.fancy_layout);
            weheartit_layout = (RelativeLayout) convertView.findViewById(R.id.weheartit_layout);
            thehunt_layout = (RelativeLayout) convertView.findViewById(R.id.thehunt_layout);
            shopcade_layout = (RelativeLayout) convertView.findViewById(R.id.shopcade_layout);
            polyvore_layout = (RelativeLayout) convertView.findViewById(R.id.polyvore_layout);
            juxtapost_layout = (RelativeLayout) convertView.findViewById(R.id.juxtapost_layout);
            wheretoget_layout = (RelativeLayout) convertView.findViewById(R.id.wheretoget_layout);
            kit_layout = (RelativeLayout) convertView.findViewById(R.id.kit_layout);

            // ORs the underline flag into the existing paint flags, so flags already set on the
            // label stay set. This is done once per holder, because no binding step clears the
            // flag.
            cancel0.setPaintFlags(cancel0.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            cancel1.setPaintFlags(cancel1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            cancel2.setPaintFlags(cancel2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            cancel3.setPaintFlags(cancel3.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            cancel4.setPaintFlags(cancel4.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            cancel5.setPaintFlags(cancel5.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            cancel6.setPaintFlags(cancel6.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            cancel7.setPaintFlags(cancel7.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            cancel8.setPaintFlags(cancel8.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            cancel9.setPaintFlags(cancel9.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            cancel10.setPaintFlags(cancel10.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            cancel11.setPaintFlags(cancel11.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            cancel12.setPaintFlags(cancel12.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            cancel13.setPaintFlags(cancel13.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            cancel14.setPaintFlags(cancel14.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            cancel15.setPaintFlags(cancel15.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            cancel16.setPaintFlags(cancel16.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            cancel17.setPaintFlags(cancel17.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        }
    }

    /**
     * Copy of the constructor's list, made once. setFeedResponse does not update it, so after a
     * refresh it can hold different items from data.
     */
    private ArrayList<ScheduleListModel> CustomListViewValuesArr;

    /**
     * Stores the callbacks, the list reference and the page flag. root_list must be non-null
     * because addAll iterates over it.
     */
    public ScheduledAdapter(Activity activity, List<ScheduleListModel> root_list, UserScheduledActivity.OnCancelClickInterface mOnCancelClickInterface,
                          UserNotificationFragment.OnExpandClickInterface mOnExpandClickInterface,
                          DashboardFragment.OnLoadMoreInterface onLoadMoreInterface,boolean isLastPage) {

        this.mOnExpandClickInterface = mOnExpandClickInterface;
        this.mOnCancelClickInterface = mOnCancelClickInterface;
        this.mOnLoadMoreInterface = onLoadMoreInterface;
        this.activity = activity;
        data = root_list;
        mIsLastPage  = isLastPage;

        // Fills the separate copy; data itself keeps pointing at root_list.
        CustomListViewValuesArr = new ArrayList<ScheduleListModel>();
        CustomListViewValuesArr.addAll(root_list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        if (viewType == VIEW_ITEM) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_schedule, parent, false);
            vh = new ScheduledAdapter.ScheduleViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_progress_bar, parent, false);
            vh = new ScheduledAdapter.ProgressViewHolder(v);
        }
        return vh;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ScheduledAdapter.ScheduleViewHolder) {
            final ScheduledAdapter.ScheduleViewHolder vh = ((ScheduledAdapter.ScheduleViewHolder) holder);

            // The listener captures the position at bind time, so a tap reports that value even if
            // items move without this row being rebound.
            vh.expandIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnExpandClickInterface.getCallBack(position);
                }
            });

            // Defaults for a recycled row: every platform section is visible, the five rolling
            // containers are INVISIBLE so they keep their space, and the shout-out icon and
            // GIF/VIDEO label are GONE.
            vh.shoutout_icon.setVisibility(View.GONE);
            vh.instagram_layout.setVisibility(View.VISIBLE);
            vh.waneelo_layout.setVisibility(View.VISIBLE);
            vh.keep_layout.setVisibility(View.VISIBLE);
            vh.fbpage_layout.setVisibility(View.VISIBLE);
            vh.twitter_layout.setVisibility(View.VISIBLE);
            vh.pintrst_layout.setVisibility(View.VISIBLE);
            vh.youtube_layout.setVisibility(View.VISIBLE);
            vh.tiktok_layout.setVisibility(View.VISIBLE);
            vh.tumblr_layout.setVisibility(View.VISIBLE);
            vh.fbacnt_layout.setVisibility(View.VISIBLE);
            vh.fancy_layout.setVisibility(View.VISIBLE);
            vh.weheartit_layout.setVisibility(View.VISIBLE);
            vh.thehunt_layout.setVisibility(View.VISIBLE);
            vh.shopcade_layout.setVisibility(View.VISIBLE);
            vh.polyvore_layout.setVisibility(View.VISIBLE);
            vh.juxtapost_layout.setVisibility(View.VISIBLE);
            vh.wheretoget_layout.setVisibility(View.VISIBLE);
            vh.instagram_rolling.setVisibility(View.INVISIBLE);
            vh.fbpage_rolling.setVisibility(View.INVISIBLE);
            vh.twitter_rolling.setVisibility(View.INVISIBLE);
            vh.pintrst_rolling.setVisibility(View.INVISIBLE);
            vh.tumblr_rolling.setVisibility(View.INVISIBLE);
            vh.kit_layout.setVisibility(View.VISIBLE);
            vh.gifText.setVisibility(View.GONE);

            // String concatenation turns the name into text, so a null name shows as the word null
            // instead of throwing.
            vh.part_name.setText("" + data.get(position).getName());

            // Only entities equal to "Titbit" get the shout-out icon, the type label or the VIDEO
            // label, and getEntity must be non-null because contentEquals is called on it. Type 1
            // keeps the icon with no label. Types 2, 3 and 4 hide the icon and show a promotion
            // label. Any other type hides both, and types 8, 11 and 12 also show VIDEO.
            if (data.get(position).getEntity().contentEquals("Titbit")) {
                vh.shoutout_icon.setVisibility(View.VISIBLE);
                if (data.get(position).getType() == 1) {
                    vh.typeText.setVisibility(View.GONE);
                } else {
                    vh.shoutout_icon.setVisibility(View.GONE);
                    vh.typeText.setVisibility(View.VISIBLE);

                    if (data.get(position).getType() == 2) {
                        vh.typeText.setText("Product Promotion");
                    } else if (data.get(position).getType() == 3) {
                        vh.typeText.setText("Generic Promotion");
                    } else if (data.get(position).getType() == 4) {
                        vh.typeText.setText("Store Promotion");
                    } else {
                        vh.typeText.setVisibility(View.GONE);
                    }
                    // This VIDEO check runs before the image block, so the GIF check below can
                    // overwrite the label text.
                    if (data.get(position).getType() == 8 || data.get(position).getType() == 11 || data.get(position).getType() == 12) {
                        vh.gifText.setVisibility(View.VISIBLE);
                        vh.gifText.setText("VIDEO");
                    }

                }
            } else {
                vh.shoutout_icon.setVisibility(View.GONE);
                vh.typeText.setVisibility(View.GONE);
            }
            // A non-empty image is loaded unless it is the no-image-selected placeholder on a
            // Titbit video type. A null or empty image shows no_image_found instead.
            if (data.get(position).getImage()!=null && data.get(position).getImage().length()>0) {
                // Runs after the VIDEO check. A Titbit of type 8 whose image ends in gif therefore
                // ends with the label reading GIF. Type 22 shows GIF whatever the file name is.
                if (data.get(position).getImage().endsWith("gif") || data.get(position).getType() == 22) {
                    vh.gifText.setVisibility(View.VISIBLE);
                    vh.gifText.setText("GIF");
                }
                // The placeholder case needs all three conditions: the file name suffix, a Titbit
                // entity, and type 8, 11 or 12. A Titbit of type 2 with the placeholder still goes
                // to the normal loader.
                if (data.get(position).getImage().endsWith("no-image-selected.png") && data.get(position).getEntity().contentEquals("Titbit") &&
                        (data.get(position).getType() == 8 || data.get(position).getType() == 11 || data.get(position).getType() == 12)) {
                    vh.image.setImageResource(R.drawable.video_icon_default_big);
                    vh.progressBar.setVisibility(View.GONE);
                } else {
                    // The target height is the dashboard_item_height dimension converted to pixels
                    // and rounded to an int. The row's progress bar is passed along with the image
                    // view.
                    Utils.setTimelineDetailImage(activity, data.get(position).getImage(), vh.image, vh.progressBar,Math.round(activity.getResources().getDimension(R.dimen.dashboard_item_height)));
                }
            } else {
                // Nothing is loaded, so the progress bar is hidden here directly. The default
                // image is then replaced by the small video icon for Titbit types 8, 11 and 12.
                vh.progressBar.setVisibility(View.GONE);
                vh.image.setImageResource(R.drawable.no_image_found);
                if (data.get(position).getEntity().contentEquals("Titbit") && (data.get(position).getType() == 8 || data.get(position).getType() == 11 || data.get(position).getType() == 12)) {
                    vh.image.setImageResource(R.drawable.video_icon_default);
                }
            }
            // Platforms with rolling shares go through setScheduleLayout, which also sets the time
            // text; the other platforms only set their time. A disabled platform has its whole
            // section set to GONE, which undoes the reset above.
            if (data.get(position).getInstagram()) {

                setScheduleLayout(vh.time0, data.get(position).getInstagramtime(), vh.instagram_rolling,
                        data.get(position).getInstagramhasRollingShares(), data.get(position).getInstagramisRollingShares(), vh.instagram_rollingBtn);

            } else {
                vh.instagram_layout.setVisibility(View.GONE);
            }

            if (data.get(position).getWanelo()) {
                vh.time1.setText(data.get(position).getWanelotime());
            } else {
                vh.waneelo_layout.setVisibility(View.GONE);
            }
            if (data.get(position).getKeep()) {
                vh.time2.setText(data.get(position).getKeeptime());
            } else {
                vh.keep_layout.setVisibility(View.GONE);
            }

            if (data.get(position).getFacebookPage()) {
                setScheduleLayout(vh.time3, data.get(position).getFacebookPagetime(), vh.fbpage_rolling,
                        data.get(position).getFbPagehasRollingShares(), data.get(position).getFbPageisRollingShares(), vh.fbpage_rollingBtn);
            } else {
                vh.fbpage_layout.setVisibility(View.GONE);
            }
            // Twitter reads Titbit-specific rolling flags for Titbit entities, and the model's
            // general rolling flags for every other entity.
            if (data.get(position).getTwitter()) {
                if (data.get(position).getEntity().contentEquals("Titbit")) {
                    setScheduleLayout(vh.time4, data.get(position).getTwittertime(), vh.twitter_rolling,
                            data.get(position).getTwtrhasRollingShares(), data.get(position).getTwtrisRollingShares(), vh.twitter_rollingBtn);
                } else {
                    setScheduleLayout(vh.time4, data.get(position).getTwittertime(), vh.twitter_rolling,
                            data.get(position).getHasRollingShares(), data.get(position).getRollingShares(), vh.twitter_rollingBtn);
                }
            } else {
                vh.twitter_layout.setVisibility(View.GONE);
            }
            if (data.get(position).getPinterest()) {
                setScheduleLayout(vh.time5, data.get(position).getPinteresttime(), vh.pintrst_rolling,
                        data.get(position).getPinteresthasRollingShares(), data.get(position).getPinterestisRollingShares(), vh.pintrst_rollingBtn);
            } else {
                vh.pintrst_layout.setVisibility(View.GONE);
            }
            if (data.get(position).getTumblr()) {
                setScheduleLayout(vh.time15, data.get(position).getTumblrtime(), vh.tumblr_rolling,
                        data.get(position).getTumblrhasRollingShares(), data.get(position).getTumblrisRollingShares(), vh.tumblr_rollingBtn);
            } else {
                vh.tumblr_layout.setVisibility(View.GONE);
            }
            // The facebook flag drives fbacnt_layout and time6, separately from the facebook page
            // section that uses time3.
            if (data.get(position).getFacebook()) {
                vh.time6.setText(data.get(position).getFacebooktime());
            } else {
                vh.fbacnt_layout.setVisibility(View.GONE);
            }
            if (data.get(position).getFancy()) {
                vh.time7.setText(data.get(position).getFancytime());
            } else {
                vh.fancy_layout.setVisibility(View.GONE);
            }
            if (data.get(position).getWeheartit()) {
                vh.time8.setText(data.get(position).getWeheartittime());
            } else {
                vh.weheartit_layout.setVisibility(View.GONE);
            }
            if (data.get(position).getThehunt()) {
                vh.time9.setText(data.get(position).getThehunttime());
            } else {
                vh.thehunt_layout.setVisibility(View.GONE);
            }
            if (data.get(position).getShopcade()) {
                vh.time10.setText(data.get(position).getShopcadetime());
            } else {
                vh.shopcade_layout.setVisibility(View.GONE);
            }
            if (data.get(position).getPolyvore()) {
                vh.time11.setText(data.get(position).getPolyvoretime());
            } else {
                vh.polyvore_layout.setVisibility(View.GONE);
            }
            if (data.get(position).getJuxtapost()) {
                vh.time12.setText(data.get(position).getJuxtaposttime());
            } else {
                vh.juxtapost_layout.setVisibility(View.GONE);
            }
            if (data.get(position).getWheretoget()) {
                vh.time13.setText(data.get(position).getWheretogettime());
            } else {
                vh.wheretoget_layout.setVisibility(View.GONE);
            }
            if (data.get(position).getKit()) {
                vh.time14.setText(data.get(position).getKittime());
            } else {
                vh.kit_layout.setVisibility(View.GONE);
            }
            if (data.get(position).getYoutube()) {
                vh.time16.setText(data.get(position).getYoutubetime());
            } else {
                vh.youtube_layout.setVisibility(View.GONE);
            }
            if (data.get(position).getTiktok()) {
                vh.time17.setText(data.get(position).getTiktoktime());
            } else {
                vh.tiktok_layout.setVisibility(View.GONE);
            }
            // Each cancel listener reads the entity and job id from data at tap time, at the
            // position captured during binding, and sends a fixed platform key. Listeners are
            // attached for every platform, including platforms whose section was set to GONE.
            vh.cancel0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnCancelClickInterface.getCancelCallBack("instagram",data.get(position).getEntity(),data.get(position).getInstagramjobId(),position);
                }
            });
            vh.cancel1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnCancelClickInterface.getCancelCallBack("wanelo",data.get(position).getEntity(),data.get(position).getWanelojobId(),position);
                }
            });
            vh.cancel2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnCancelClickInterface.getCancelCallBack("keep",data.get(position).getEntity(),data.get(position).getKeepjobId(),position);
                }
            });
            vh.cancel3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnCancelClickInterface.getCancelCallBack("facebook_page",data.get(position).getEntity(),data.get(position).getFacebookPagejobId(),position);
                }
            });
            vh.cancel4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnCancelClickInterface.getCancelCallBack("twitter",data.get(position).getEntity(),data.get(position).getTwitterjobId(),position);
                }
            });
            vh.cancel5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnCancelClickInterface.getCancelCallBack("pinterest",data.get(position).getEntity(),data.get(position).getPinterestjobId(),position);
                }
            });
            vh.cancel6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnCancelClickInterface.getCancelCallBack("facebook",data.get(position).getEntity(),data.get(position).getFacebookjobId(),position);
                }
            });
            vh.cancel7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnCancelClickInterface.getCancelCallBack("fancy",data.get(position).getEntity(),data.get(position).getFancyjobId(),position);
                }
            });
            vh.cancel8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnCancelClickInterface.getCancelCallBack("weheartit",data.get(position).getEntity(),data.get(position).getWeheartitjobId(),position);
                }
            });
            vh.cancel9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnCancelClickInterface.getCancelCallBack("thehunt",data.get(position).getEntity(),data.get(position).getThehuntjobId(),position);
                }
            });
            vh.cancel10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnCancelClickInterface.getCancelCallBack("shopcade",data.get(position).getEntity(),data.get(position).getShopcadejobId(),position);
                }
            });
            vh.cancel11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnCancelClickInterface.getCancelCallBack("polyvore",data.get(position).getEntity(),data.get(position).getPolyvorejobId(),position);
                }
            });
            vh.cancel12.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnCancelClickInterface.getCancelCallBack("juxtapost",data.get(position).getEntity(),data.get(position).getJuxtapostjobId(),position);
                }
            });
            vh.cancel13.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnCancelClickInterface.getCancelCallBack("wheretoget",data.get(position).getEntity(),data.get(position).getWheretogetjobId(),position);
                }
            });
            vh.cancel14.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnCancelClickInterface.getCancelCallBack("kit",data.get(position).getEntity(),data.get(position).getKitjobId(),position);
                }
            });
            vh.cancel15.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnCancelClickInterface.getCancelCallBack("tumblr",data.get(position).getEntity(),data.get(position).getTumblrjobId(),position);
                }
            });
            vh.cancel16.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnCancelClickInterface.getCancelCallBack("youtube",data.get(position).getEntity(),data.get(position).getYoutubejobId(),position);
                }
            });
            vh.cancel17.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnCancelClickInterface.getCancelCallBack("tiktok",data.get(position).getEntity(),data.get(position).getTiktokjobId(),position);
                }
            });

        } else {
            // Footer row. The cast holds because only the position equal to data.size() gets a
            // holder that is not a ScheduleViewHolder.
            ScheduledAdapter.ProgressViewHolder vh = (ScheduledAdapter.ProgressViewHolder) holder;
            // When mIsLastPage is false, the indicator is hidden and nothing is requested. When it
            // is true, every bind of the footer calls getLoadMoreCallBack and shows the indicator,
            // so a rebind from setFeedResponse calls it again while the flag stays true.
            if(!mIsLastPage){
                vh.fotrProgressBar.setVisibility(View.GONE);
            }else{
                mOnLoadMoreInterface.getLoadMoreCallBack();
                vh.fotrProgressBar.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Shows one rolling-shares platform. It sets the time, then resets the button and container to
     * INVISIBLE with the red border before choosing a state. If hasRollingShares is true, the
     * container is visible with a solid fill that replaces the border, and the button is visible.
     * Otherwise, if isRollingShares is true, the bordered container shows without the button.
     * Otherwise both stay INVISIBLE. Both flags are unboxed in these tests, so a null flag throws.
     */
    private void setScheduleLayout(Textview_Proximanova_Content time, String text, RelativeLayout layout, Boolean hasRollingShares, Boolean isRollingShares, Button btn) {
        time.setText(text);
        btn.setVisibility(View.INVISIBLE);
        layout.setVisibility(View.INVISIBLE);
        // Restoring the border on every call matters for recycled rows, because an earlier
        // hasRollingShares bind replaced the background with a solid colour.
        layout.setBackgroundDrawable(activity.getResources().getDrawable((R.drawable.red_border)));
        if (hasRollingShares) {
            layout.setVisibility(View.VISIBLE);
            layout.setBackgroundColor(Color.parseColor("#d9534f"));
            btn.setVisibility(View.VISIBLE);
        } else if (isRollingShares) {
            btn.setVisibility(View.INVISIBLE);
            layout.setVisibility(View.VISIBLE);

        } else {
            btn.setVisibility(View.INVISIBLE);
            layout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return (data.size() == position) ? VIEW_PROG : VIEW_ITEM;
    }

    /**
     * Static because it needs nothing from the adapter; it holds only the footer's loading
     * indicator.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        private AVLoadingIndicatorView fotrProgressBar;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            // Looked up by the progressBar id in layout_progress_bar, which is a different view
            // from the item rows' progressBar1.
            fotrProgressBar = itemView.findViewById(R.id.progressBar);

        }
    }

    /**
     * Replaces the list reference and the page flag, then notifyDataSetChanged rebinds every row.
     * That includes the footer, whose binding reads the new flag and may call the load-more
     * callback.
     */
    public void setFeedResponse(List<ScheduleListModel> newData, boolean isLastPage) {
        data = newData;
        mIsLastPage = isLastPage;
        notifyDataSetChanged();
    }
}
