/*
 * Binds a list of UserActivityModel posts into RecyclerView rows, all inflated from one layout.
 * onBindViewHolder reads the item at the given position and sets the name, the date, the image, a
 * media label and five status sections: shared, failed, processing, verified and pending. Each of
 * the first three sections is a row of icons switched on or off by boolean flags, and the last two
 * sections have one icon each. Because RecyclerView reuses holders, the bind sets most views on
 * both branches of its checks. The holder also keeps layout defaults so a bind can restore views
 * that an earlier row changed. setFeedResponse swaps the list and asks for a full redraw.
 */
package com.evnelio.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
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
import com.evnelio.model.UserActivity.UserActivityModel;
import com.evnelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * LatestPostAdapter responsible to display data of post.
 */
public class LatestPostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Variables
     */
    private final int VIEW_ITEM = 1;
    /**
     * Passed to Utils.setImageWithOutHeight for each image load. Inflation does not use it,
     * because onCreateViewHolder takes its context from the parent view.
     */
    private Activity activity = null;
    /**
     * The list the rows are drawn from. getItemCount and every read in onBindViewHolder go through
     * this reference, and setFeedResponse replaces it.
     */
    private List<UserActivityModel> data = null;
    /**
     * A separate ArrayList that the constructor fills once with the first items. Later lists
     * passed to setFeedResponse do not reach it.
     */
    private ArrayList<UserActivityModel> CustomListViewValuesArr = null;

    /**
     * LatestPostAdapter constructor
     *
     * @param a    activity context
     * @param data post list
     */
    public LatestPostAdapter(Activity a, List<UserActivityModel> data) {
        // The caller's list is stored by reference and not copied. Adding to or removing from it
        // outside the adapter changes what getItemCount reports, and RecyclerView expects to be
        // notified of such changes.
        this.activity = a;
        this.data = data;

        // addAll copies the element references into a new list at this moment. A null data
        // argument throws a NullPointerException here.
        CustomListViewValuesArr = new ArrayList();
        CustomListViewValuesArr.addAll(data);
    }

    /**
     * getItemViewType always returns VIEW_ITEM, so every row uses the same layout and viewType is
     * never checked. Passing the parent with attachToRoot false resolves the layout params against
     * the RecyclerView and leaves attaching the view to RecyclerView itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {

        View itemView = LayoutInflater.from(parent
                .getContext())
                .inflate(R.layout.row_home_post_item, parent, false);
        return new ActivityViewHolder(itemView);

    }

    /**
     * Fills one reused row from data.get(position). The order of steps matters. Resets come first,
     * then the media label, the image, and the status sections from top to bottom. Later label
     * assignments overwrite earlier ones, and later sections read earlier sections' flags to
     * decide which dividers to show.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Always true for holders made by onCreateViewHolder. It guards the cast on the next line.
        if (holder instanceof ActivityViewHolder) {
            ActivityViewHolder activityViewHolder = (ActivityViewHolder) holder;

            // The media label is hidden first so a label left by a previous item in this reused
            // holder does not carry over. Only the VIDEO and GIF checks below show it again.
            activityViewHolder.gifText.setVisibility(View.GONE);

            // Shows the whole date string unchanged. Only IndexOutOfBoundsException is caught and
            // printed. Any other exception, such as a NullPointerException from a null date, still
            // leaves the method.
            try {
                String[] parts = data.get(position).getDate().split("\\s+");
                activityViewHolder.part_date.setText(data.get(position).getDate());
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }

            // All four dividers start hidden. A divider is shown only by a visible section that
            // sits below the divider's own section. Example: with shared and pending true and the
            // rest false, only the pending block runs, and it shows shareDivider alone.
            activityViewHolder.shareDivider.setVisibility(View.GONE);
            activityViewHolder.failedDivider.setVisibility(View.GONE);
            activityViewHolder.processingDivider.setVisibility(View.GONE);
            activityViewHolder.verifyDivider.setVisibility(View.GONE);

            // The name text is set without any check, so a null name is passed straight to
            // setText.
            activityViewHolder.part_name.setText(data.get(position).getName());
            // Only an entity exactly equal to "Titbit" takes this branch; contentEquals compares
            // case-sensitively. The shout-out icon is shown first and then stays visible only for
            // types 1 and 6. Any other Titbit type hides it again.
            if (data.get(position).getEntity().contentEquals("Titbit")) {
                activityViewHolder.shoutout_icon.setVisibility(View.VISIBLE);

                // For types 1 and 6 the icon stays and the type text is hidden.
                if (data.get(position).getType() == 1 || data.get(position).getType() == 6) {
                    activityViewHolder.typeText.setVisibility(View.GONE);

                } else {
                    // Titbit types other than 1 and 6 end up with no shout-out icon. typeText is
                    // not changed on this path.
                    activityViewHolder.shoutout_icon.setVisibility(View.GONE);

                    // Titbit types 8, 11, 12, 16 and 18 get the VIDEO label. These five types,
                    // plus 22, are also the ones that get the video placeholder drawable further
                    // down.
                    if (data.get(position).getType() == 8 || data.get(position).getType() == 11 || data.get(position).getType() == 12 || data.get(position).getType() == 16 ||
                            data.get(position).getType() == 18) {
                        activityViewHolder.gifText.setVisibility(View.VISIBLE);
                        activityViewHolder.gifText.setText("VIDEO");
                    }
                }

            } else {
                // Entities other than Titbit show neither the shout-out icon nor the type text.
                activityViewHolder.shoutout_icon.setVisibility(View.GONE);
                activityViewHolder.typeText.setVisibility(View.GONE);
            }

            // A null image string and an empty one both take the else branch, which shows a local
            // drawable instead of loading a URL.
            if (data.get(position).getImage() != null && data.get(position).getImage().length() > 0) {
                // endsWith is a case-sensitive test on the end of the whole string, so "x.GIF"
                // does not match. Example: a Titbit of type 8 with image "x.gif" first gets VIDEO
                // above, and then this line overwrites it with GIF.
                if (data.get(position).getImage().endsWith("gif")) {
                    activityViewHolder.gifText.setVisibility(View.VISIBLE);
                    activityViewHolder.gifText.setText("GIF");
                }

                // Type 22 shows GIF for any entity with a non-empty image, whatever the file
                // ending. When the image is missing, type 22 gets no label at all.
                if (data.get(position).getType() == 22) {
                    activityViewHolder.gifText.setVisibility(View.VISIBLE);
                    activityViewHolder.gifText.setText("GIF");
                }

                // An image ending in the placeholder name is loaded like any other URL, except for
                // a Titbit of a video type. For those, the local video drawable is set and the
                // spinner is hidden, since nothing is fetched.
                if (data.get(position).getImage().endsWith("no-image-selected.png")) {
                    if (data.get(position).getEntity().contentEquals("Titbit")) {
                        if (data.get(position).getType() == 8 || data.get(position).getType() == 11 || data.get(position).getType() == 12 || data.get(position).getType() == 16 ||
                                data.get(position).getType() == 18 || data.get(position).getType() == 22) {
                            activityViewHolder.image.setImageResource(R.drawable.video_icon_default);
                            activityViewHolder.progressBar.setVisibility(View.GONE);
                        } else {
                            Utils.setImageWithOutHeight(activity, data.get(position).getImage(), activityViewHolder.image, activityViewHolder.progressBar);

                        }
                    } else {
                        Utils.setImageWithOutHeight(activity, data.get(position).getImage(), activityViewHolder.image, activityViewHolder.progressBar);

                    }
                } else {
                    // All three load paths pass the same arguments to Utils.setImageWithOutHeight,
                    // including the progress bar. Showing and hiding the spinner on those paths is
                    // left to that method.
                    Utils.setImageWithOutHeight(activity, data.get(position).getImage(), activityViewHolder.image, activityViewHolder.progressBar);
                }
            } else {
                // With no image, the spinner is hidden and no_image_found is set. For a Titbit of
                // type 8, 11, 12, 16, 18 or 22, a second setImageResource replaces it with the
                // video drawable, and that second call wins.
                activityViewHolder.progressBar.setVisibility(View.GONE);
                activityViewHolder.image.setImageResource(R.drawable.no_image_found);
                if (data.get(position).getEntity().contentEquals("Titbit")) {
                    if (data.get(position).getType() == 8 || data.get(position).getType() == 11 || data.get(position).getType() == 12 || data.get(position).getType() == 16 ||
                            data.get(position).getType() == 18 || data.get(position).getType() == 22) {
                        activityViewHolder.image.setImageResource(R.drawable.video_icon_default);
                    }
                }
            }

            // Shared section. shared_text and image00's drawable are set back every time because
            // the last flag in this group can rewrite both. Without this reset, a reused holder
            // would keep the other text and drawable. image00Icon is the drawable captured from
            // the layout in the holder constructor.
            if (data.get(position).getShared()) {
                activityViewHolder.share_layout.setVisibility(View.VISIBLE);
                activityViewHolder.shared_text.setText("Shared on");
                activityViewHolder.image00.setImageDrawable(activityViewHolder.image00Icon);

                // Each flag controls one fixed icon, in the order image00, image1 to image9, then
                // image010 to image017. Each icon is set VISIBLE or GONE on both branches, so no
                // state is left over from a previous row.
                if (data.get(position).getInstagram())
                    activityViewHolder.image00.setVisibility(View.VISIBLE);
                else activityViewHolder.image00.setVisibility(View.GONE);

                if (data.get(position).getWanelo())
                    activityViewHolder.image1.setVisibility(View.VISIBLE);
                else activityViewHolder.image1.setVisibility(View.GONE);

                if (data.get(position).getKeep())
                    activityViewHolder.image2.setVisibility(View.VISIBLE);
                else activityViewHolder.image2.setVisibility(View.GONE);

                if (data.get(position).getFacebookPage()) activityViewHolder.image3.setVisibility(View.VISIBLE);
                else activityViewHolder.image3.setVisibility(View.GONE);

                if (data.get(position).getTwitter()) activityViewHolder.image4.setVisibility(View.VISIBLE);
                else activityViewHolder.image4.setVisibility(View.GONE);

                if (data.get(position).getPinterest()) activityViewHolder.image5.setVisibility(View.VISIBLE);
                else activityViewHolder.image5.setVisibility(View.GONE);

                if (data.get(position).getFacebook()) activityViewHolder.image6.setVisibility(View.VISIBLE);
                else activityViewHolder.image6.setVisibility(View.GONE);

                if (data.get(position).getFancy()) activityViewHolder.image7.setVisibility(View.VISIBLE);
                else activityViewHolder.image7.setVisibility(View.GONE);

                if (data.get(position).getWeheartit()) activityViewHolder.image8.setVisibility(View.VISIBLE);
                else activityViewHolder.image8.setVisibility(View.GONE);

                if (data.get(position).getThehunt()) activityViewHolder.image9.setVisibility(View.VISIBLE);
                else activityViewHolder.image9.setVisibility(View.GONE);

                if (data.get(position).getShopcade()) activityViewHolder.image010.setVisibility(View.VISIBLE);
                else activityViewHolder.image010.setVisibility(View.GONE);

                if (data.get(position).getPolyvore())
                    activityViewHolder.image011.setVisibility(View.VISIBLE);
                else activityViewHolder.image011.setVisibility(View.GONE);

                if (data.get(position).getJuxtapost())
                    activityViewHolder.image012.setVisibility(View.VISIBLE);
                else activityViewHolder.image012.setVisibility(View.GONE);

                if (data.get(position).getWheretoget())
                    activityViewHolder.image013.setVisibility(View.VISIBLE);
                else activityViewHolder.image013.setVisibility(View.GONE);

                if (data.get(position).getKit())
                    activityViewHolder.image014.setVisibility(View.VISIBLE);
                else activityViewHolder.image014.setVisibility(View.GONE);

                if (data.get(position).getTumblr())
                    activityViewHolder.image015.setVisibility(View.VISIBLE);
                else activityViewHolder.image015.setVisibility(View.GONE);

                if (data.get(position).getYoutube())
                    activityViewHolder.image016.setVisibility(View.VISIBLE);
                else activityViewHolder.image016.setVisibility(View.GONE);

                if (data.get(position).getTiktok())
                    activityViewHolder.image017.setVisibility(View.VISIBLE);
                else activityViewHolder.image017.setVisibility(View.GONE);

                // shopify

                if (data.get(position).getShopify()) {
                    // When the group's last flag is set, the heading changes and image00 is forced
                    // visible with a different drawable. This overrides whatever image00's own
                    // flag decided above, so one view serves both flags.
                    activityViewHolder.shared_text.setText("Pushed to");
                    activityViewHolder.image00.setVisibility(View.VISIBLE);
                    activityViewHolder.image00.setImageResource(R.drawable.shopify);
                }
            } else {
                // Hiding the container is enough when the item is not shared. The icons inside
                // keep their old state until the next shared bind resets them.
                activityViewHolder.share_layout.setVisibility(View.GONE);
            }

            // Failed section. It mirrors the shared one, using the flags whose getters end in 1
            // and the icons image10 to image117.
            if (data.get(position).getFailed()) {

                // shareDivider separates this section from the shared section above. It appears
                // only when both sections are visible.
                if (data.get(position).getShared())
                    activityViewHolder.shareDivider.setVisibility(View.VISIBLE);

                activityViewHolder.failed_layout.setVisibility(View.VISIBLE);
                // fail_text is set back to the layout's original text before the group's last flag
                // may replace it, so a reused row never keeps the other wording.
                activityViewHolder.fail_text.setText(activityViewHolder.failTextDefault);
                activityViewHolder.image10.setImageDrawable(activityViewHolder.image10Icon);
                if (data.get(position).getInstagram1())
                    activityViewHolder.image10.setVisibility(View.VISIBLE);
                else activityViewHolder.image10.setVisibility(View.GONE);

                if (data.get(position).getWanelo1())
                    activityViewHolder.image11.setVisibility(View.VISIBLE);
                else activityViewHolder.image11.setVisibility(View.GONE);

                if (data.get(position).getKeep1())
                    activityViewHolder.image12.setVisibility(View.VISIBLE);
                else activityViewHolder.image12.setVisibility(View.GONE);

                if (data.get(position).getFacebookPage1())
                    activityViewHolder.image13.setVisibility(View.VISIBLE);
                else activityViewHolder.image13.setVisibility(View.GONE);

                if (data.get(position).getTwitter1())
                    activityViewHolder.image14.setVisibility(View.VISIBLE);
                else activityViewHolder.image14.setVisibility(View.GONE);

                if (data.get(position).getPinterest1())
                    activityViewHolder.image15.setVisibility(View.VISIBLE);
                else activityViewHolder.image15.setVisibility(View.GONE);

                if (data.get(position).getFacebook1())
                    activityViewHolder.image16.setVisibility(View.VISIBLE);
                else activityViewHolder.image16.setVisibility(View.GONE);

                if (data.get(position).getFancy1())
                    activityViewHolder.image17.setVisibility(View.VISIBLE);
                else activityViewHolder.image17.setVisibility(View.GONE);

                if (data.get(position).getWeheartit1())
                    activityViewHolder.image18.setVisibility(View.VISIBLE);
                else activityViewHolder.image18.setVisibility(View.GONE);

                if (data.get(position).getThehunt1())
                    activityViewHolder.image19.setVisibility(View.VISIBLE);
                else activityViewHolder.image19.setVisibility(View.GONE);

                if (data.get(position).getShopcade1())
                    activityViewHolder.image110.setVisibility(View.VISIBLE);
                else activityViewHolder.image110.setVisibility(View.GONE);

                if (data.get(position).getPolyvore1())
                    activityViewHolder.image111.setVisibility(View.VISIBLE);
                else activityViewHolder.image111.setVisibility(View.GONE);

                if (data.get(position).getJuxtapost1())
                    activityViewHolder.image112.setVisibility(View.VISIBLE);
                else activityViewHolder.image112.setVisibility(View.GONE);

                if (data.get(position).getWheretoget1())
                    activityViewHolder.image113.setVisibility(View.VISIBLE);
                else activityViewHolder.image113.setVisibility(View.GONE);

                if (data.get(position).getKit1())
                    activityViewHolder.image114.setVisibility(View.VISIBLE);
                else activityViewHolder.image114.setVisibility(View.GONE);

                if (data.get(position).getTumblr1())
                    activityViewHolder.image115.setVisibility(View.VISIBLE);
                else activityViewHolder.image115.setVisibility(View.GONE);

                if (data.get(position).getYoutube1())
                    activityViewHolder.image116.setVisibility(View.VISIBLE);
                else activityViewHolder.image116.setVisibility(View.GONE);

                if (data.get(position).getTiktok1())
                    activityViewHolder.image117.setVisibility(View.VISIBLE);
                else activityViewHolder.image117.setVisibility(View.GONE);


                // shopify
                if (data.get(position).getShopify1()) {
                    // Same override as in the shared section: the heading text changes, and
                    // image10 is forced visible with a different drawable whatever its own flag
                    // said.
                    activityViewHolder.fail_text.setText("Failed to push on");
                    activityViewHolder.image10.setVisibility(View.VISIBLE);
                    activityViewHolder.image10.setImageResource(R.drawable.shopify);
                }
            } else {
                // As with the shared section, only the container is hidden. The icons inside are
                // reset on the next bind that shows this section.
                activityViewHolder.failed_layout.setVisibility(View.GONE);
            }

            // Processing section. It uses the flags whose getters end in 3 and the icons image30
            // to image317, and it shows a divider for each visible section above it.
            if (data.get(position).getProcessing()) {
                if (data.get(position).getShared())
                    activityViewHolder.shareDivider.setVisibility(View.VISIBLE);
                if (data.get(position).getFailed())
                    activityViewHolder.failedDivider.setVisibility(View.VISIBLE);
                activityViewHolder.processing_layout.setVisibility(View.VISIBLE);
                // The text is first made visible and then hidden again when getActivity is false.
                // This two-step order makes it end in a known state whatever the reused holder
                // showed before.
                activityViewHolder.processing_text.setVisibility(View.VISIBLE);

                if (!data.get(position).getActivity()) {
                    activityViewHolder.processing_text.setVisibility(View.GONE);
                }

                // image30 gets back its layout drawable before the group's last flag may swap it.
                // This section has no heading override, so its text is never reset.
                activityViewHolder.image30.setImageDrawable(activityViewHolder.image30Icon);
                if (data.get(position).getInstagram3())
                    activityViewHolder.image30.setVisibility(View.VISIBLE);
                else activityViewHolder.image30.setVisibility(View.GONE);

                if (data.get(position).getWanelo3())
                    activityViewHolder.image31.setVisibility(View.VISIBLE);
                else activityViewHolder.image31.setVisibility(View.GONE);

                if (data.get(position).getKeep3())
                    activityViewHolder.image32.setVisibility(View.VISIBLE);
                else activityViewHolder.image32.setVisibility(View.GONE);

                if (data.get(position).getFacebookPage3())
                    activityViewHolder.image33.setVisibility(View.VISIBLE);
                else activityViewHolder.image33.setVisibility(View.GONE);

                if (data.get(position).getTwitter3())
                    activityViewHolder.image34.setVisibility(View.VISIBLE);
                else activityViewHolder.image34.setVisibility(View.GONE);

                if (data.get(position).getPinterest3())
                    activityViewHolder.image35.setVisibility(View.VISIBLE);
                else activityViewHolder.image35.setVisibility(View.GONE);

                if (data.get(position).getFacebook3())
                    activityViewHolder.image36.setVisibility(View.VISIBLE);
                else activityViewHolder.image36.setVisibility(View.GONE);

                if (data.get(position).getFancy3())
                    activityViewHolder.image37.setVisibility(View.VISIBLE);
                else activityViewHolder.image37.setVisibility(View.GONE);

                if (data.get(position).getWeheartit3())
                    activityViewHolder.image38.setVisibility(View.VISIBLE);
                else activityViewHolder.image38.setVisibility(View.GONE);

                if (data.get(position).getThehunt3())
                    activityViewHolder.image39.setVisibility(View.VISIBLE);
                else activityViewHolder.image39.setVisibility(View.GONE);

                if (data.get(position).getShopcade3())
                    activityViewHolder.image310.setVisibility(View.VISIBLE);
                else activityViewHolder.image310.setVisibility(View.GONE);

                if (data.get(position).getPolyvore3())
                    activityViewHolder.image311.setVisibility(View.VISIBLE);
                else activityViewHolder.image311.setVisibility(View.GONE);

                if (data.get(position).getJuxtapost3())
                    activityViewHolder.image312.setVisibility(View.VISIBLE);
                else activityViewHolder.image312.setVisibility(View.GONE);

                if (data.get(position).getWheretoget3())
                    activityViewHolder.image313.setVisibility(View.VISIBLE);
                else activityViewHolder.image313.setVisibility(View.GONE);

                if (data.get(position).getKit3())
                    activityViewHolder.image314.setVisibility(View.VISIBLE);
                else activityViewHolder.image314.setVisibility(View.GONE);

                if (data.get(position).getTumblr3())
                    activityViewHolder.image315.setVisibility(View.VISIBLE);
                else activityViewHolder.image315.setVisibility(View.GONE);

                if (data.get(position).getYoutube3())
                    activityViewHolder.image316.setVisibility(View.VISIBLE);
                else activityViewHolder.image316.setVisibility(View.GONE);

                if (data.get(position).getTiktok3())
                    activityViewHolder.image317.setVisibility(View.VISIBLE);
                else activityViewHolder.image317.setVisibility(View.GONE);

                // shopify

                if (data.get(position).getShopify3()) {
                    // The last flag forces image30 visible with another drawable. Unlike the two
                    // sections above, the heading text stays as it is.
                    activityViewHolder.image30.setVisibility(View.VISIBLE);
                    activityViewHolder.image30.setImageResource(R.drawable.shopify);
                }
            } else {
                // When processing is false, the whole container is hidden, processing_text
                // included.
                activityViewHolder.processing_layout.setVisibility(View.GONE);
            }
            // Verified section. It shows dividers for up to three visible sections above it, then
            // a single icon, image40, driven by the flag whose getter ends in 4.
            if (data.get(position).getVerified()) {
                if (data.get(position).getShared())
                    activityViewHolder.shareDivider.setVisibility(View.VISIBLE);

                if (data.get(position).getFailed())
                    activityViewHolder.failedDivider.setVisibility(View.VISIBLE);

                if (data.get(position).getProcessing())
                    activityViewHolder.processingDivider.setVisibility(View.VISIBLE);


                activityViewHolder.verify_layout.setVisibility(View.VISIBLE);
                if (data.get(position).getInstagram4())
                    activityViewHolder.image40.setVisibility(View.VISIBLE);
                else activityViewHolder.image40.setVisibility(View.GONE);

            } else {
                activityViewHolder.verify_layout.setVisibility(View.GONE);
            }
            // Pending section comes last, so it checks all four earlier flags. Example: with
            // failed, verified and pending true, failedDivider and verifyDivider show, while
            // shareDivider and processingDivider stay hidden from the reset at the top.
            if (data.get(position).getPending()) {
                if (data.get(position).getShared())
                    activityViewHolder.shareDivider.setVisibility(View.VISIBLE);

                if (data.get(position).getFailed())
                    activityViewHolder.failedDivider.setVisibility(View.VISIBLE);

                if (data.get(position).getProcessing())
                    activityViewHolder.processingDivider.setVisibility(View.VISIBLE);

                if (data.get(position).getVerified())
                    activityViewHolder.verifyDivider.setVisibility(View.VISIBLE);

                // One icon, image50, follows the flag whose getter ends in 5. No drawable or text
                // reset is needed here, because nothing in this section changes them.
                activityViewHolder.pending_layout.setVisibility(View.VISIBLE);
                if (data.get(position).getInstagram5())
                    activityViewHolder.image50.setVisibility(View.VISIBLE);
                else activityViewHolder.image50.setVisibility(View.GONE);

            } else {
                activityViewHolder.pending_layout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Reads the size from the current data reference on each call. After setFeedResponse, the new
     * list's size is used at once.
     */
    @Override
    public int getItemCount() {

        return data.size();
    }

    /**
     * This function will refresh the adapter with new data
     *
     * @param events post list
     */
    public void setFeedResponse(List<UserActivityModel> events) {
        // Only the reference is replaced. The list passed in is not copied, and the copy made in
        // the constructor is not updated.
        this.data = events;
        // RecyclerView cannot tell which items changed, so it rebinds every visible row without
        // per-item animations.
        notifyDataSetChanged();
    }

    /**
     * A single constant for every position, so all rows share one pool of reusable holders.
     */
    @Override
    public int getItemViewType(int position) {
        return VIEW_ITEM;
    }

    /**
     * ActivityViewHolder contains post row view.
     */
    public class ActivityViewHolder extends RecyclerView.ViewHolder {

        /**
         * Variables
         */
        public Textview_Proximanova_Heading part_name, part_date, shared_text, processing_text, fail_text, typeText, gifText;
        /**
         * Icon groups by section: image00 to image017 belong to shared, image10 to image117 to
         * failed, image30 to image317 to processing, image40 to verified and image50 to pending.
         * In the first three groups, each icon's place matches its flag's place in
         * onBindViewHolder.
         */
        public ImageView shoutout_icon, image, image00, image1, image2, image3, image4, image5, image6, image7, image8, image9,
                image010, image011, image012, image013, image014, image015, image016, image017,
                image10, image11, image12, image13, image14, image15, image16, image17, image18, image19,
                image110, image111, image112, image113, image114, image115, image116, image117, image30,
                image31, image32, image33, image34, image35, image36, image37, image38, image39, image310,
                image311, image312, image313, image314, image315, image316, image317, image40, image50;
        /**
         * Section containers shown or hidden as whole units. Hiding one hides its heading and all
         * its icons together.
         */
        public RelativeLayout share_layout, failed_layout, processing_layout, verify_layout, pending_layout;
        public LinearLayout entity_layout;
        /**
         * Hidden directly when a local drawable replaces the image. Otherwise it is handed to
         * Utils along with the target view.
         */
        public ProgressBar progressBar;
        /**
         * Separators that only a later visible section shows. They start each bind hidden.
         */
        public View shareDivider, failedDivider, processingDivider, verifyDivider;
        /**
         * Read from the freshly inflated layout before any bind runs, so they hold the layout's
         * default drawables. onBindViewHolder sets these back before a group's last flag may swap
         * the drawable.
         */
        private Drawable image00Icon, image10Icon, image30Icon;
        /**
         * The failed heading as the layout defines it. It is restored on each bind that shows the
         * failed section.
         */
        private CharSequence failTextDefault;

        /**
         * ActivityViewHolder Constructor
         *
         * @param itemView View
         */
        public ActivityViewHolder(View itemView) {
            // Looks up each child once, so binds reuse the references instead of searching the
            // view tree again. Each cast throws a ClassCastException if the layout gives an id a
            // different view type. image00 is looked up under R.id.image0.
            super(itemView);

            shareDivider = itemView.findViewById(R.id.sharedDivider);
            failedDivider = itemView.findViewById(R.id.failedDivider);
            processingDivider = itemView.findViewById(R.id.processingDivider);
            verifyDivider = itemView.findViewById(R.id.verifyDivider);
            part_name = (Textview_Proximanova_Heading) itemView.findViewById(R.id.textView2);
            part_date = (Textview_Proximanova_Heading) itemView.findViewById(R.id.dateText);
            shoutout_icon = (ImageView) itemView.findViewById(R.id.shout_out_icon);
            shared_text = (Textview_Proximanova_Heading) itemView.findViewById(R.id.shared_text);
            processing_text = (Textview_Proximanova_Heading) itemView.findViewById(R.id.processing_text);
            fail_text = (Textview_Proximanova_Heading) itemView.findViewById(R.id.failed_text);
            typeText = (Textview_Proximanova_Heading) itemView.findViewById(R.id.type_text);
            gifText = (Textview_Proximanova_Heading) itemView.findViewById(R.id.gif_text);
            image = (ImageView) itemView.findViewById(R.id.product_image);
            share_layout = (RelativeLayout) itemView.findViewById(R.id.shared_layout);
            failed_layout = (RelativeLayout) itemView.findViewById(R.id.failed_layout);
            processing_layout = (RelativeLayout) itemView.findViewById(R.id.processing_layout);
            verify_layout = (RelativeLayout) itemView.findViewById(R.id.verify_layout);
            pending_layout = (RelativeLayout) itemView.findViewById(R.id.pending_layout);
            entity_layout = (LinearLayout) itemView.findViewById(R.id.entity_layout);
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
            // These reads must follow the lookups above and run here, at creation, before anything
            // changes the views. Read at bind time, they could capture another row's replacement
            // drawable or text.
            image00Icon = image00.getDrawable();
            image10Icon = image10.getDrawable();
            image30Icon = image30.getDrawable();
            failTextDefault = fail_text.getText();

            // The spinner reference used by onBindViewHolder to hide it, and passed to Utils when
            // a remote image is loaded.
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
        }
    }
}
