/*
 * Feeds a RecyclerView of user activity entries that mixes three row kinds: section headers,
 * activity rows and one trailing footer row. getItemViewType picks the kind from the position and
 * from each model's section flag, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it from the data list the adapter shares with its caller. An activity row
 * is built from five status blocks (shared, failed, processing, verified, pending), each a row of
 * small icons switched on or off by boolean getters on the model. Tapping a shared icon opens a
 * page in WebActivity, and tapping most other icons shows a tooltip in a warning dialog. Holders
 * are recycled, so each bind first resets the visibility, text and drawables it may later change;
 * setFeedResponse swaps in a new list and redraws every row.
 */
package com.evnelio.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evnelio.R;
import com.evnelio.activity.WebActivity;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.fragment.DashboardFragment;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.model.UserActivity.UserActivityModel;
import com.evnelio.utils.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over one List of UserActivityModel. The list reference passed in is kept rather than
 * copied, and it is read on every bind and again on every tap, so caller and adapter see the same
 * entries until setFeedResponse replaces the reference.
 */
public class ActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and tested in onCreateViewHolder. Only 2 and 1
     * are tested there, so any other value, VIEW_PROG included, falls through to the footer
     * layout.
     */
    private final int VIEW_HEADER = 2;
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    /**
     * Callback invoked from the footer row's bind branch at the end of onBindViewHolder.
     */
    private DashboardFragment.OnLoadMoreInterface mOnLoadMoreInterface;
    /**
     * Receives taps on an activity row's layout_upload, with the entry's related object id and its
     * adapter position.
     */
    private DashboardFragment.OnClickInterface mOnClickInterface;
    /**
     * Paging flag set in the constructor and replaced by setFeedResponse. It is read only when the
     * footer row is bound.
     */
    private boolean mIsLastPage;
    /**
     * Backing list for every position except the last. Its size plus one is the item count, so it
     * must not be null once the RecyclerView asks for the count.
     */
    private List<UserActivityModel> data = null;
    private ArrayList<UserActivityModel> CustomListViewValuesArr;
    private Activity activity;

    /**
     * Stores both callbacks and the paging flag. It also stores the hosting Activity, which
     * fireIntent uses as the Intent context and showFailInfo uses to build dialogs.
     */
    public ActivityAdapter(Activity activity, List<UserActivityModel> data, DashboardFragment.OnClickInterface pOnClickInterface,
                           DashboardFragment.OnLoadMoreInterface pOnLoadMoreInterface, boolean pIsLastPage) {
        // The two interfaces are kept as given; if either is null, the tap or footer bind that
        // calls it would fail, so callers are expected to pass real instances.
        mOnLoadMoreInterface = pOnLoadMoreInterface;
        mOnClickInterface = pOnClickInterface;
        this.activity = activity;
        // The same list object the caller holds; later changes the caller makes to it are seen
        // here on the next bind or tap.
        this.data = data;
        mIsLastPage = pIsLastPage;
        CustomListViewValuesArr = new ArrayList<UserActivityModel>();
        CustomListViewValuesArr.addAll(data);
    }

    /**
     * Inflates one of three layouts from the viewType supplied by getItemViewType. attachToRoot is
     * false because RecyclerView adds the view to its parent itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        RecyclerView.ViewHolder holder;
        // Header check comes first, then activity rows; whatever remains gets the progress footer
        // layout and a ProgressViewHolder.
        if (viewType == VIEW_HEADER) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_header, parent, false);
            holder = new SectionViewHolder(itemView);
        } else if (viewType == VIEW_ITEM) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_enty, parent, false);
            holder = new ActivityViewHolder(itemView);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_progress_bar, parent, false);
            holder = new ProgressViewHolder(itemView);
        }
        return holder;
    }

    /**
     * SetTextI18n is suppressed because labels such as "VIDEO", "Shared on" and "Failed on" are
     * set as literal strings.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Activity rows. Every visibility and text that some later branch may change is first put
        // back to a known state, because this holder may still show an earlier entry.
        if (holder instanceof ActivityViewHolder) {
            ActivityViewHolder mHolder = (ActivityViewHolder) holder;

            // setOnClickListener replaces any listener from an earlier bind. The listener keeps
            // the position captured here and looks the entry up in the current data list only when
            // tapped.
            mHolder.layout_upload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the entry's related object id and its position to the fragment, which
                    // decides what the upload action does.
                    mOnClickInterface.getCallBack(data.get(position).getRelated_object_id(), position);
                }
            });

            // Date and name are overwritten on every bind, so they need no reset.
            mHolder.part_date.setText(data.get(position).getDate());

            // Reset step. The badge, the upload link and the four dividers start hidden, and only
            // the branches below that need them turn them back on.
            mHolder.gifText.setVisibility(View.GONE);
            mHolder.layout_upload.setVisibility(View.GONE);
            mHolder.shareDivider.setVisibility(View.GONE);
            mHolder.failedDivider.setVisibility(View.GONE);
            mHolder.processingDivider.setVisibility(View.GONE);
            mHolder.verifyDivider.setVisibility(View.GONE);

            mHolder.part_name.setText(data.get(position).getName());
            // part_id is hidden on every bind and never shown again in this adapter.
            mHolder.part_id.setVisibility(View.GONE);


            // Titbit entries of type 8, 11, 12, 16 or 18 get the "VIDEO" badge. This runs before
            // the image check, so the "GIF" text set further down overwrites it when both apply.
            if (data.get(position).getEntity().contentEquals("Titbit") && (data.get(position).getType() == 8 ||
                    data.get(position).getType() == 11 || data.get(position).getType() == 12
                    || data.get(position).getType() == 16 || data.get(position).getType() == 18)) {
                mHolder.gifText.setVisibility(View.VISIBLE);
                mHolder.gifText.setText("VIDEO");
            }

            // The upload link appears only for Titbit entries whose push-to-shop flag is set. Its
            // listener was attached at the top of this branch.
            if (data.get(position).getEntity().contentEquals("Titbit") && data.get(position).getShowPushToShop()) {
                mHolder.layout_upload.setVisibility(View.VISIBLE);
            }

            // Image path present and non-empty: the badge may switch to "GIF", then the row uses
            // either a local placeholder or a remote load.
            if (data.get(position).getImage() != null && data.get(position).getImage().length() > 0) {
                // A path ending in "gif", or type 22 with any path, gives the "GIF" badge.
                // Example: a Titbit of type 8 whose image is "a.gif" got "VIDEO" above and now
                // shows "GIF".
                if (data.get(position).getImage().endsWith("gif") || data.get(position).getType() == 22) {
                    mHolder.gifText.setVisibility(View.VISIBLE);
                    mHolder.gifText.setText("GIF");
                }
                // A path ending in "no-image-selected.png" on a Titbit of the video types, here
                // with 22 added, gets the local video icon instead of a download. The row's
                // progress bar is hidden, since nothing is loading.
                if (data.get(position).getImage().endsWith("no-image-selected.png") && data.get(position).getEntity().contentEquals("Titbit") && (data.get(position).getType() == 8 ||
                        data.get(position).getType() == 11 || data.get(position).getType() == 12
                        || data.get(position).getType() == 16 || data.get(position).getType() == 18 || data.get(position).getType() == 22)) {
                    mHolder.image.setImageResource(R.drawable.video_icon_default);
                    mHolder.progressBar.setVisibility(View.GONE);
                } else {
                    // Any other path is fetched by Utils.setImageWithOutHeight, which receives the
                    // row's progress bar along with the target view.
                    Utils.setImageWithOutHeight(activity, data.get(position).getImage(), mHolder.image, mHolder.progressBar);
                }
            } else {
                // No image path: the spinner is hidden and the no-image drawable is shown. The
                // same Titbit video types as above replace it with the video icon; for example, a
                // Titbit of type 22 with a null image ends with video_icon_default.
                mHolder.progressBar.setVisibility(View.GONE);
                mHolder.image.setImageResource(R.drawable.no_image_found);

                if (data.get(position).getEntity().contentEquals("Titbit") && (data.get(position).getType() == 8 ||
                        data.get(position).getType() == 11 || data.get(position).getType() == 12
                        || data.get(position).getType() == 16 || data.get(position).getType() == 18 || data.get(position).getType() == 22)) {
                    mHolder.image.setImageResource(R.drawable.video_icon_default);
                }
            }

            // Shared block. Each icon slot mirrors one boolean getter, and both branches set the
            // visibility, so a recycled view never keeps an icon from the last entry.
            if (data.get(position).getShared()) {
                mHolder.share_layout.setVisibility(View.VISIBLE);
                // Default label; the push check at the end of this block may replace it.
                mHolder.shared_text.setText("Shared on");

                // Restores the drawable captured from the layout in the holder's constructor. This
                // undoes the replacement the push check below may have made on an earlier bind of
                // this holder.
                mHolder.image00.setImageDrawable(mHolder.image00Icon);
                if (data.get(position).getInstagram()) {
                    mHolder.image00.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image00.setVisibility(View.GONE);
                }
                // Every remaining slot follows the same on/off pattern. Only image00 has its
                // drawable changed anywhere, so only it needs the restore above.
                if (data.get(position).getWanelo()) {
                    mHolder.image1.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image1.setVisibility(View.GONE);
                }
                if (data.get(position).getKeep()) {
                    mHolder.image2.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image2.setVisibility(View.GONE);
                }
                if (data.get(position).getFacebookPage()) {
                    mHolder.image3.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image3.setVisibility(View.GONE);
                }
                if (data.get(position).getTwitter()) {
                    mHolder.image4.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image4.setVisibility(View.GONE);
                }
                if (data.get(position).getPinterest()) {
                    mHolder.image5.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image5.setVisibility(View.GONE);
                }
                if (data.get(position).getFacebook()) {
                    mHolder.image6.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image6.setVisibility(View.GONE);
                }
                if (data.get(position).getFancy()) {
                    mHolder.image7.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image7.setVisibility(View.GONE);
                }
                if (data.get(position).getWeheartit()) {
                    mHolder.image8.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image8.setVisibility(View.GONE);
                }
                if (data.get(position).getThehunt()) {
                    mHolder.image9.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image9.setVisibility(View.GONE);
                }
                if (data.get(position).getShopcade()) {
                    mHolder.image010.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image010.setVisibility(View.GONE);
                }
                if (data.get(position).getPolyvore()) {
                    mHolder.image011.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image011.setVisibility(View.GONE);
                }
                if (data.get(position).getJuxtapost()) {
                    mHolder.image012.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image012.setVisibility(View.GONE);
                }
                if (data.get(position).getWheretoget()) {
                    mHolder.image013.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image013.setVisibility(View.GONE);
                }
                if (data.get(position).getKit()) {
                    mHolder.image014.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image014.setVisibility(View.GONE);
                }
                if (data.get(position).getTumblr()) {
                    mHolder.image015.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image015.setVisibility(View.GONE);
                }
                if (data.get(position).getYoutube()) {
                    mHolder.image016.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image016.setVisibility(View.GONE);
                }
                if (data.get(position).getTiktok()) {
                    mHolder.image017.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image017.setVisibility(View.GONE);
                }

                // The push flag reuses the first slot: the text becomes "Pushed to", image00 is
                // forced visible and its drawable is swapped, whatever image00's own flag said
                // above.
                if (data.get(position).getShopify()) {
                    mHolder.shared_text.setText("Pushed to");
                    mHolder.image00.setVisibility(View.VISIBLE);
                    mHolder.image00.setImageResource(R.drawable.shopify);
                }
            } else {
                // When the entry is not shared the whole block is hidden. The icons inside keep
                // their old state, which does not show while the block is gone.
                mHolder.share_layout.setVisibility(View.GONE);
            }

            // Failed block, laid out like the shared block. Its icons open tooltips in a dialog
            // instead of links.
            if (data.get(position).getFailed()) {

                // The divider above this block appears only when the shared block is also showing.
                if (data.get(position).getShared()) {
                    mHolder.shareDivider.setVisibility(View.VISIBLE);
                }

                mHolder.failed_layout.setVisibility(View.VISIBLE);

                // The label is chosen in order: "Failed on", then "Expired on" when the expired
                // flag is set, then "Failed to push on" from the push check at the end of this
                // block. The last one that applies wins.
                mHolder.fail_text.setText("Failed on");

                if (data.get(position).getExpired()) {
                    mHolder.fail_text.setText("Expired on");
                }

                // Same restore-then-override pattern as image00: image10Icon is the drawable the
                // layout inflated with.
                mHolder.image10.setImageDrawable(mHolder.image10Icon);
                if (data.get(position).getInstagram1()) {
                    mHolder.image10.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image10.setVisibility(View.GONE);
                }
                if (data.get(position).getWanelo1()) {
                    mHolder.image11.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image11.setVisibility(View.GONE);
                }
                if (data.get(position).getKeep1()) {
                    mHolder.image12.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image12.setVisibility(View.GONE);
                }
                if (data.get(position).getFacebookPage1()) {
                    mHolder.image13.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image13.setVisibility(View.GONE);
                }
                if (data.get(position).getTwitter1()) {
                    mHolder.image14.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image14.setVisibility(View.GONE);
                }
                if (data.get(position).getPinterest1()) {
                    mHolder.image15.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image15.setVisibility(View.GONE);
                }
                if (data.get(position).getFacebook1()) {
                    mHolder.image16.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image16.setVisibility(View.GONE);
                }
                if (data.get(position).getFancy1()) {
                    mHolder.image17.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image17.setVisibility(View.GONE);
                }
                if (data.get(position).getWeheartit1()) {
                    mHolder.image18.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image18.setVisibility(View.GONE);
                }
                if (data.get(position).getThehunt1()) {
                    mHolder.image19.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image19.setVisibility(View.GONE);
                }
                if (data.get(position).getShopcade1()) {
                    mHolder.image110.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image110.setVisibility(View.GONE);
                }
                if (data.get(position).getPolyvore1()) {
                    mHolder.image111.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image111.setVisibility(View.GONE);
                }
                if (data.get(position).getJuxtapost1()) {
                    mHolder.image112.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image112.setVisibility(View.GONE);
                }
                if (data.get(position).getWheretoget1()) {
                    mHolder.image113.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image113.setVisibility(View.GONE);
                }
                if (data.get(position).getKit1()) {
                    mHolder.image114.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image114.setVisibility(View.GONE);
                }
                if (data.get(position).getTumblr1()) {
                    mHolder.image115.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image115.setVisibility(View.GONE);
                }
                if (data.get(position).getYoutube1()) {
                    mHolder.image116.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image116.setVisibility(View.GONE);
                }
                if (data.get(position).getTiktok1()) {
                    mHolder.image117.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image117.setVisibility(View.GONE);
                }

                // A push failure takes over the first slot in the same way as in the shared block,
                // including the visibility image10 got just above.
                if (data.get(position).getShopify1()) {
                    mHolder.fail_text.setText("Failed to push on");
                    mHolder.image10.setVisibility(View.VISIBLE);
                    mHolder.image10.setImageResource(R.drawable.shopify);
                }

            } else {
                mHolder.failed_layout.setVisibility(View.GONE);
            }

            // Processing block. Each earlier block that is visible turns its divider on. Example:
            // shared and processing but not failed shows shareDivider only, and failedDivider
            // stays hidden from the reset.
            if (data.get(position).getProcessing()) {

                if (data.get(position).getShared()) {
                    mHolder.shareDivider.setVisibility(View.VISIBLE);
                }

                if (data.get(position).getFailed()) {
                    mHolder.failedDivider.setVisibility(View.VISIBLE);
                }

                // processing_text is not touched here, so the block keeps its layout label on
                // every bind.
                mHolder.processing_layout.setVisibility(View.VISIBLE);

                // image30 is restored from image30Icon before its own flag and the push override
                // are applied.
                mHolder.image30.setImageDrawable(mHolder.image30Icon);
                if (data.get(position).getInstagram3()) {
                    mHolder.image30.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image30.setVisibility(View.GONE);
                }
                if (data.get(position).getWanelo3()) {
                    mHolder.image31.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image31.setVisibility(View.GONE);
                }
                if (data.get(position).getKeep3()) {
                    mHolder.image32.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image32.setVisibility(View.GONE);
                }
                if (data.get(position).getFacebookPage3()) {
                    mHolder.image33.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image33.setVisibility(View.GONE);
                }
                if (data.get(position).getTwitter3()) {
                    mHolder.image34.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image34.setVisibility(View.GONE);
                }
                if (data.get(position).getPinterest3()) {
                    mHolder.image35.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image35.setVisibility(View.GONE);
                }
                if (data.get(position).getFacebook3()) {
                    mHolder.image36.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image36.setVisibility(View.GONE);
                }
                if (data.get(position).getFancy3()) {
                    mHolder.image37.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image37.setVisibility(View.GONE);
                }
                if (data.get(position).getWeheartit3()) {
                    mHolder.image38.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image38.setVisibility(View.GONE);
                }
                if (data.get(position).getThehunt3()) {
                    mHolder.image39.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image39.setVisibility(View.GONE);
                }
                if (data.get(position).getShopcade3()) {
                    mHolder.image310.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image310.setVisibility(View.GONE);
                }
                if (data.get(position).getPolyvore3()) {
                    mHolder.image311.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image311.setVisibility(View.GONE);
                }
                if (data.get(position).getJuxtapost3()) {
                    mHolder.image312.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image312.setVisibility(View.GONE);
                }
                if (data.get(position).getWheretoget3()) {
                    mHolder.image313.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image313.setVisibility(View.GONE);
                }
                if (data.get(position).getKit3()) {
                    mHolder.image314.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image314.setVisibility(View.GONE);
                }
                if (data.get(position).getTumblr3()) {
                    mHolder.image315.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image315.setVisibility(View.GONE);
                }
                if (data.get(position).getYoutube3()) {
                    mHolder.image316.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image316.setVisibility(View.GONE);
                }
                if (data.get(position).getTiktok3()) {
                    mHolder.image317.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image317.setVisibility(View.GONE);
                }
                // Unlike the other two blocks, the label does not change here; only the first icon
                // is swapped and forced visible.
                if (data.get(position).getShopify3()) {
                    mHolder.image30.setVisibility(View.VISIBLE);
                    mHolder.image30.setImageResource(R.drawable.shopify);
                }
            } else {
                mHolder.processing_layout.setVisibility(View.GONE);
            }

            // Verified block. It has a single icon and turns on the divider of every earlier block
            // that is visible.
            if (data.get(position).getVerified()) {

                if (data.get(position).getShared()) {
                    mHolder.shareDivider.setVisibility(View.VISIBLE);
                }

                if (data.get(position).getFailed()) {
                    mHolder.failedDivider.setVisibility(View.VISIBLE);
                }

                if (data.get(position).getProcessing()) {
                    mHolder.processingDivider.setVisibility(View.VISIBLE);
                }

                // Dividers were all set to GONE at the top of the bind, so only the ones switched
                // on in this bind are showing.
                mHolder.verify_layout.setVisibility(View.VISIBLE);

                if (data.get(position).getInstagram4()) {
                    mHolder.image40.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image40.setVisibility(View.GONE);
                }

            } else {
                mHolder.verify_layout.setVisibility(View.GONE);
            }

            // Pending block, last in the order, so it can turn on all four dividers. Example:
            // failed and verified set, shared and processing not set, shows failedDivider and
            // verifyDivider only.
            if (data.get(position).getPending()) {

                if (data.get(position).getShared()) {
                    mHolder.shareDivider.setVisibility(View.VISIBLE);
                }

                if (data.get(position).getFailed()) {
                    mHolder.failedDivider.setVisibility(View.VISIBLE);
                }

                if (data.get(position).getProcessing()) {
                    mHolder.processingDivider.setVisibility(View.VISIBLE);
                }

                if (data.get(position).getVerified()) {
                    mHolder.verifyDivider.setVisibility(View.VISIBLE);
                }

                mHolder.pending_layout.setVisibility(View.VISIBLE);

                // The pending label is only rewritten when a tooltip is present. With a null or
                // empty tooltip, the view gets back the text it had from its layout.
                if (data.get(position).getInstagram5Tooltip() != null && data.get(position).getInstagram5Tooltip().length() > 0) {
                    mHolder.pending_text.setText("Delayed to " + data.get(position).getInstagram5Tooltip());
                } else {
                    mHolder.pending_text.setText(mHolder.pendingDefaultText);
                }

                // This block has only seven icon slots, each bound to a getter whose name ends in
                // 5.
                if (data.get(position).getInstagram5()) {
                    mHolder.image50.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image50.setVisibility(View.GONE);
                }
                if (data.get(position).getFacebookPage5()) {
                    mHolder.image53.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image53.setVisibility(View.GONE);
                }
                if (data.get(position).getTwitter5()) {
                    mHolder.image54.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image54.setVisibility(View.GONE);
                }
                if (data.get(position).getPinterest5()) {
                    mHolder.image55.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image55.setVisibility(View.GONE);
                }
                if (data.get(position).getKit5()) {
                    mHolder.image514.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image514.setVisibility(View.GONE);
                }
                if (data.get(position).getYoutube5()) {
                    mHolder.image516.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image516.setVisibility(View.GONE);
                }
                if (data.get(position).getTiktok5()) {
                    mHolder.image517.setVisibility(View.VISIBLE);
                } else {
                    mHolder.image517.setVisibility(View.GONE);
                }
            } else {
                mHolder.pending_layout.setVisibility(View.GONE);
            }

            // Taps on shared icons open the entry's link in WebActivity through fireIntent, and an
            // empty link does nothing. This first handler also skips a null link.
            mHolder.image00.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (data.get(position).getInstagramURL() != null && data.get(position).getInstagramURL().length() > 0) {
                        fireIntent(data.get(position).getInstagramURL());
                    }
                }
            });
            // Each remaining shared icon follows the same pattern with its own URL getter. The
            // link is read at tap time, not at bind time.
            mHolder.image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.get(position).getWaneloURL().length() > 0) {
                        fireIntent(data.get(position).getWaneloURL());
                    }
                }
            });
            mHolder.image2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.get(position).getKeepURL().length() > 0) {
                        fireIntent(data.get(position).getKeepURL());
                    }
                }
            });
            mHolder.image3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.get(position).getFacebookPageURL().length() > 0) {
                        fireIntent(data.get(position).getFacebookPageURL());
                    }
                }
            });
            mHolder.image4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.get(position).getTwitterURL().length() > 0) {
                        fireIntent(data.get(position).getTwitterURL());
                    }
                }
            });
            mHolder.image5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.get(position).getPinterestURL().length() > 0) {
                        fireIntent(data.get(position).getPinterestURL());
                    }
                }
            });
            mHolder.image6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.get(position).getFacebookURL().length() > 0) {
                        fireIntent(data.get(position).getFacebookURL());
                    }
                }
            });
            mHolder.image7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.get(position).getFancyURL().length() > 0) {
                        fireIntent(data.get(position).getFancyURL());
                    }
                }
            });
            mHolder.image8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.get(position).getWeheartitURL().length() > 0) {
                        fireIntent(data.get(position).getWeheartitURL());
                    }
                }
            });
            mHolder.image9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.get(position).getThehuntURL().length() > 0) {
                        fireIntent(data.get(position).getThehuntURL());
                    }
                }
            });
            mHolder.image010.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.get(position).getShopcadeURL().length() > 0) {
                        fireIntent(data.get(position).getShopcadeURL());
                    }
                }
            });
            mHolder.image011.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.get(position).getPolyvoreURL().length() > 0) {
                        fireIntent(data.get(position).getPolyvoreURL());
                    }
                }
            });
            mHolder.image012.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.get(position).getJuxtapostURL().length() > 0) {
                        fireIntent(data.get(position).getJuxtapostURL());
                    }
                }
            });
            mHolder.image013.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.get(position).getWheretogetURL().length() > 0) {
                        fireIntent(data.get(position).getWheretogetURL());
                    }
                }
            });
            mHolder.image014.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.get(position).getKitURL().length() > 0) {
                        fireIntent(data.get(position).getKitURL());
                    }
                }
            });
            mHolder.image015.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.get(position).getTumblrURL().length() > 0) {
                        fireIntent(data.get(position).getTumblrURL());
                    }
                }
            });
            mHolder.image016.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.get(position).getYoutubeURL().length() > 0) {
                        fireIntent(data.get(position).getYoutubeURL());
                    }
                }
            });
            mHolder.image017.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.get(position).getTiktokURL().length() > 0) {
                        fireIntent(data.get(position).getTiktokURL());
                    }
                }
            });
            // Taps on failed icons pass the matching tooltip to showFailInfo, which shows it in a
            // warning dialog. An empty tooltip does nothing, and this first handler also skips
            // null.
            mHolder.image10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.get(position).getInstagram1Tooltip() != null && data.get(position).getInstagram1Tooltip().length() > 0) {
                        showFailInfo(data.get(position).getInstagram1Tooltip());
                    }
                }
            });
            // Each remaining failed icon repeats the pattern with its own tooltip getter.
            mHolder.image11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.get(position).getWanelo1Tooltip().length() > 0) {
                        showFailInfo(data.get(position).getWanelo1Tooltip());
                    }

                }
            });
            mHolder.image12.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.get(position).getKeep1Tooltip().length() > 0) {
                        showFailInfo(data.get(position).getKeep1Tooltip());
                    }
                }
            });
            mHolder.image13.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.get(position).getFacebookPage1Tooltip().length() > 0) {
                        showFailInfo(data.get(position).getFacebookPage1Tooltip());
                    }
                }
            });
            mHolder.image14.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (data.get(position).getTwitter1Tooltip().length() > 0) {
                        showFailInfo(data.get(position).getTwitter1Tooltip());
                    }
                }
            });
            mHolder.image15.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.get(position).getPinterest1Tooltip().length() > 0) {
                        showFailInfo(data.get(position).getPinterest1Tooltip());
                    }
                }
            });
            mHolder.image16.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.get(position).getFacebook1Tooltip().length() > 0) {
                        showFailInfo(data.get(position).getFacebook1Tooltip());
                    }
                }
            });
            mHolder.image17.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.get(position).getFancy1Tooltip().length() > 0) {
                        showFailInfo(data.get(position).getFancy1Tooltip());
                    }
                }
            });
            mHolder.image18.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.get(position).getWeheartit1Tooltip().length() > 0) {
                        showFailInfo(data.get(position).getWeheartit1Tooltip());
                    }
                }
            });
            mHolder.image19.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.get(position).getThehunt1Tooltip().length() > 0) {
                        showFailInfo(data.get(position).getThehunt1Tooltip());
                    }
                }
            });
            mHolder.image110.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.get(position).getShopcade1Tooltip().length() > 0) {
                        showFailInfo(data.get(position).getShopcade1Tooltip());
                    }
                }
            });
            mHolder.image111.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.get(position).getPolyvore1Tooltip().length() > 0) {
                        showFailInfo(data.get(position).getPolyvore1Tooltip());
                    }
                }
            });
            mHolder.image112.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.get(position).getJuxtapost1Tooltip().length() > 0) {
                        showFailInfo(data.get(position).getJuxtapost1Tooltip());
                    }
                }
            });
            mHolder.image113.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.get(position).getWheretoget1Tooltip().length() > 0) {
                        showFailInfo(data.get(position).getWheretoget1Tooltip());
                    }
                }
            });
            mHolder.image114.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.get(position).getKit1Tooltip().length() > 0) {
                        showFailInfo(data.get(position).getKit1Tooltip());
                    }
                }
            });
            mHolder.image115.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.get(position).getTumblr1Tooltip().length() > 0) {
                        showFailInfo(data.get(position).getTumblr1Tooltip());
                    }
                }
            });
            mHolder.image116.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.get(position).getYoutube1Tooltip().length() > 0) {
                        showFailInfo(data.get(position).getYoutube1Tooltip());
                    }
                }
            });
            mHolder.image117.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.get(position).getTiktok1Tooltip().length() > 0) {
                        showFailInfo(data.get(position).getTiktok1Tooltip());
                    }
                }
            });

            // The verified icon and the first pending icon use the same dialog for their tooltips.
            // Processing icons get no tap handler.
            mHolder.image40.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.get(position).getInstagram4Tooltip().length() > 0) {
                        showFailInfo(data.get(position).getInstagram4Tooltip());
                    }
                }
            });
            // Reads the same tooltip that the pending label above turned into "Delayed to ...",
            // and shows it in full in a dialog.
            mHolder.image50.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (data.get(position).getInstagram5Tooltip() != null && data.get(position).getInstagram5Tooltip().length() > 0) {
                        showFailInfo(data.get(position).getInstagram5Tooltip());
                    }
                }
            });
        } else if (holder instanceof SectionViewHolder) {
            // Header rows show only the section title of the entry at this position; no reset is
            // needed because that is their only view.
            SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
            sectionViewHolder.sectionDate.setText(data.get(position).getSectionTittle());
        } else {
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
     * One extra row for the footer. Example: 3 entries give a count of 4, and an empty list still
     * gives 1, so the footer is always bound.
     */
    @Override
    public int getItemCount() {
        return data.size() + 1;
    }

    /**
     * A position equal to data.size() is the footer. That test comes first so data.get is never
     * called with that index. Example: with 3 entries, position 3 returns VIEW_PROG, and positions
     * 0 to 2 use each entry's section flag.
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
     * Replaces the list reference and the paging flag, then redraws all rows. Listeners bound
     * earlier read the new list because they look it up through the field.
     */
    public void setFeedResponse(List<UserActivityModel> data, boolean mIsLastPage) {
        this.data = data;
        this.mIsLastPage = mIsLastPage;
        this.notifyDataSetChanged();
    }

    /**
     * Holds every view of an activity row plus saved defaults that the bind code restores. The
     * icon fields follow the layout ids: image00 to image017 for shared, image10 to image117 for
     * failed, image30 to image317 for processing, image40 for verified, and image50 to image517
     * for pending.
     */
    public class ActivityViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout share_layout, failed_layout, processing_layout, verify_layout, pending_layout;
        public Textview_Proximanova_Content part_id;
        public ImageView image00, image1, image2, image3, image4, image5, image6, image7, image8, image9,
                image10, image11, image12, image13, image14, image15, image16, image17, image18, image19, image110, image111, image112, image113, image114, image115;
        public ImageView image010, image011, image012, image013, image014, image015;
        public ImageView image30, image31, image32, image33, image34, image35, image36, image37, image38, image39, image310, image311;
        public ImageView image40, image50;
        public ImageView image53, image54, image55;
        public Textview_Proximanova_Heading part_name, shared_text, processing_text, fail_text, pending_text;

        public LinearLayout entity_layout, layout_upload;
        public Textview_Proximanova_Heading part_date, gifText;
        public Textview_Proximanova_Heading txt_upload;
        public ImageView image;
        public ProgressBar progressBar;
        public ImageView image116, image117;
        public ImageView image017;
        public ImageView image016;
        public ImageView image312, image313, image314, image315, image316, image317, image514, image516, image517;
        /**
         * Separators drawn above a status block when an earlier block in the same row is visible.
         */
        public View shareDivider;
        public View failedDivider;
        public View processingDivider;
        public View verifyDivider;
        /**
         * Drawables and text read once from the freshly inflated layout, before any bind, so
         * onBindViewHolder can undo its overrides when the holder is reused.
         */
        private Drawable image00Icon, image10Icon, image30Icon;
        private CharSequence pendingDefaultText;

        /**
         * Looks up each child view once, so a bind never repeats the findViewById calls.
         */
        public ActivityViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            shareDivider = itemView.findViewById(R.id.sharedDivider);
            failedDivider = itemView.findViewById(R.id.failedDivider);
            processingDivider = itemView.findViewById(R.id.processingDivider);
            verifyDivider = itemView.findViewById(R.id.verifyDivider);

            part_id = (Textview_Proximanova_Content) itemView.findViewById(R.id.textView1);
            part_name = (Textview_Proximanova_Heading) itemView.findViewById(R.id.textView2);
            part_date = (Textview_Proximanova_Heading) itemView.findViewById(R.id.dateText);

            shared_text = (Textview_Proximanova_Heading) itemView.findViewById(R.id.shared_text);
            processing_text = (Textview_Proximanova_Heading) itemView.findViewById(R.id.processing_text);
            fail_text = (Textview_Proximanova_Heading) itemView.findViewById(R.id.failed_text);
            pending_text = (Textview_Proximanova_Heading) itemView.findViewById(R.id.pending_text);
            gifText = (Textview_Proximanova_Heading) itemView.findViewById(R.id.gif_text);

            image = (ImageView) itemView.findViewById(R.id.product_image);
            share_layout = (RelativeLayout) itemView.findViewById(R.id.shared_layout);
            failed_layout = (RelativeLayout) itemView.findViewById(R.id.failed_layout);
            processing_layout = (RelativeLayout) itemView.findViewById(R.id.processing_layout);
            verify_layout = (RelativeLayout) itemView.findViewById(R.id.verify_layout);
            pending_layout = (RelativeLayout) itemView.findViewById(R.id.pending_layout);

            entity_layout = (LinearLayout) itemView.findViewById(R.id.entity_layout);


            layout_upload = (LinearLayout) itemView.findViewById(R.id.layout_upload);

            // The field image00 maps to the id image0; the other shared slots use ids that match
            // their field names.
            image00 = (ImageView) itemView.findViewById(R.id.image0);
            image1 = (ImageView) itemView.findViewById(R.id.image1);
            image2 = (ImageView) itemView.findViewById(R.id.image2);
            image3 = (ImageView) itemView.findViewById(R.id.image3);
            image4 = (ImageView) itemView.findViewById(R.id.image4);
            image5 = (ImageView) itemView.findViewById(R.id.image5);
            image6 = (ImageView) itemView.findViewById(R.id.image6);
            image7 = (ImageView) itemView.findViewById(R.id.image7);
            image8 = (ImageView) itemView.findViewById(R.id.image8);
            image9 = (ImageView) itemView.findViewById(R.id.image9);
            image010 = (ImageView) itemView.findViewById(R.id.image010);
            image011 = (ImageView) itemView.findViewById(R.id.image011);
            image012 = (ImageView) itemView.findViewById(R.id.image012);
            image013 = (ImageView) itemView.findViewById(R.id.image013);
            image014 = (ImageView) itemView.findViewById(R.id.image014);
            image015 = (ImageView) itemView.findViewById(R.id.image015);
            image016 = (ImageView) itemView.findViewById(R.id.image016);
            image017 = (ImageView) itemView.findViewById(R.id.image017);

            image10 = (ImageView) itemView.findViewById(R.id.image10);
            image11 = (ImageView) itemView.findViewById(R.id.image11);
            image12 = (ImageView) itemView.findViewById(R.id.image12);
            image13 = (ImageView) itemView.findViewById(R.id.image13);
            image14 = (ImageView) itemView.findViewById(R.id.image14);
            image15 = (ImageView) itemView.findViewById(R.id.image15);
            image16 = (ImageView) itemView.findViewById(R.id.image16);
            image17 = (ImageView) itemView.findViewById(R.id.image17);
            image18 = (ImageView) itemView.findViewById(R.id.image18);
            image19 = (ImageView) itemView.findViewById(R.id.image19);
            image110 = (ImageView) itemView.findViewById(R.id.image110);
            image111 = (ImageView) itemView.findViewById(R.id.image111);
            image112 = (ImageView) itemView.findViewById(R.id.image112);
            image113 = (ImageView) itemView.findViewById(R.id.image113);
            image114 = (ImageView) itemView.findViewById(R.id.image114);
            image115 = (ImageView) itemView.findViewById(R.id.image115);
            image116 = (ImageView) itemView.findViewById(R.id.image116);
            image117 = (ImageView) itemView.findViewById(R.id.image117);

            image30 = (ImageView) itemView.findViewById(R.id.image30);
            image31 = (ImageView) itemView.findViewById(R.id.image31);
            image32 = (ImageView) itemView.findViewById(R.id.image32);
            image33 = (ImageView) itemView.findViewById(R.id.image33);
            image34 = (ImageView) itemView.findViewById(R.id.image34);
            image35 = (ImageView) itemView.findViewById(R.id.image35);
            image36 = (ImageView) itemView.findViewById(R.id.image36);
            image37 = (ImageView) itemView.findViewById(R.id.image37);
            image38 = (ImageView) itemView.findViewById(R.id.image38);
            image39 = (ImageView) itemView.findViewById(R.id.image39);
            image310 = (ImageView) itemView.findViewById(R.id.image310);
            image311 = (ImageView) itemView.findViewById(R.id.image311);
            image312 = (ImageView) itemView.findViewById(R.id.image312);
            image313 = (ImageView) itemView.findViewById(R.id.image313);
            image314 = (ImageView) itemView.findViewById(R.id.image314);
            image315 = (ImageView) itemView.findViewById(R.id.image315);
            image316 = (ImageView) itemView.findViewById(R.id.image316);
            image317 = (ImageView) itemView.findViewById(R.id.image317);

            image40 = (ImageView) itemView.findViewById(R.id.image40);
            image50 = (ImageView) itemView.findViewById(R.id.image50);
            image53 = (ImageView) itemView.findViewById(R.id.image53);
            image54 = (ImageView) itemView.findViewById(R.id.image54);
            image55 = (ImageView) itemView.findViewById(R.id.image55);
            image516 = (ImageView) itemView.findViewById(R.id.image516);
            image517 = (ImageView) itemView.findViewById(R.id.image517);
            image514 = (ImageView) itemView.findViewById(R.id.image514);

            // The spinner shown while the row image loads; the bind code hides it for local
            // placeholders.
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
            txt_upload = (Textview_Proximanova_Heading) itemView.findViewById(R.id.txt_upload);
            // ORing in the underline flag keeps any paint flags the view already had.
            txt_upload.setPaintFlags(txt_upload.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // These copies must be taken here, after the views are found and before any bind
            // changes them. Taken later, they could hold an overridden image or label instead of
            // the layout's own.
            image00Icon = image00.getDrawable();
            image10Icon = image10.getDrawable();
            image30Icon = image30.getDrawable();
            pendingDefaultText = pending_text.getText();
        }
    }

    /**
     * Footer holder. It is static because it needs nothing from the adapter instance.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        private AVLoadingIndicatorView fotrProgressBar;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            // A loading indicator from the AVLoadingIndicatorView library; the footer bind branch
            // toggles its visibility.
            fotrProgressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * Header holder with a single title view, filled from getSectionTittle.
     */
    public class SectionViewHolder extends RecyclerView.ViewHolder {
        private Textview_Proximanova_Heading sectionDate;

        public SectionViewHolder(View itemView) {
            super(itemView);
            sectionDate = itemView.findViewById(R.id.list_item_section_text);
        }
    }

    /**
     * Opens WebActivity with the link passed under the "webURL" extra, using the adapter's
     * Activity as both context and launcher.
     */
    private void fireIntent(String surl) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("webURL", surl);
        activity.startActivity(intent);
    }

    /**
     * Tooltip text may hold HTML. Html.fromHtml parses it and toString keeps only the plain text
     * for the warning dialog, whose button gets the app's OK string.
     */
    private void showFailInfo(String description) {
        CustomDialogs.showWarningDialog(activity, Html.fromHtml(description).toString(), activity.getResources().getString(R.string.ok), true).show();
    }
}
