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
    private Activity activity = null;
    private List<UserActivityModel> data = null;
    private ArrayList<UserActivityModel> CustomListViewValuesArr = null;

    /**
     * LatestPostAdapter constructor
     *
     * @param a    activity context
     * @param data post list
     */
    public LatestPostAdapter(Activity a, List<UserActivityModel> data) {
        this.activity = a;
        // The list passed in is kept by reference, not copied. Changes the caller makes to it
        // appear after the next notify call.
        this.data = data;

        // addAll copies the element references of the list passed in at construction, so data must
        // not be null. setFeedResponse replaces data but leaves this copy as it was.
        CustomListViewValuesArr = new ArrayList();
        CustomListViewValuesArr.addAll(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {

        // Inflating with the parent but attachToRoot set to false gives the row its layout params
        // without adding it. RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(parent
                .getContext())
                .inflate(R.layout.row_home_post_item, parent, false);
        return new ActivityViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Only ActivityViewHolder is ever created, so this check always passes.
        if (holder instanceof ActivityViewHolder) {
            ActivityViewHolder opportunityViewHolder = (ActivityViewHolder) holder;

            // The label starts hidden on every bind because later branches only set it visible. If
            // this reset is removed, a reused row keeps a stale "VIDEO" or "GIF" label.
            opportunityViewHolder.gifText.setVisibility(View.GONE);

            // Only IndexOutOfBoundsException is caught. getDate must not be null, or split throws
            // a NullPointerException that escapes the bind. The whole date string is shown as it
            // is.
            try {
                String[] parts = data.get(position).getDate().split("\\s+");
                opportunityViewHolder.part_date.setText(data.get(position).getDate());
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }

            // All four dividers are hidden first because the sections below only ever switch a
            // divider on. A recycled row would otherwise keep dividers from the post it showed
            // before.
            opportunityViewHolder.shareDivider.setVisibility(View.GONE);
            opportunityViewHolder.failedDivider.setVisibility(View.GONE);
            opportunityViewHolder.processingDivider.setVisibility(View.GONE);
            opportunityViewHolder.verifyDivider.setVisibility(View.GONE);

            opportunityViewHolder.part_name.setText(data.get(position).getName());
            // getEntity must not be null, since contentEquals is called on it directly. Only the
            // exact string "Titbit" takes the Titbit branches.
            if (data.get(position).getEntity().contentEquals("Titbit")) {
                opportunityViewHolder.shoutout_icon.setVisibility(View.VISIBLE);

                // Types 1 and 6 keep the shout-out icon and hide the type text. Every other Titbit
                // type hides the icon.
                if (data.get(position).getType() == 1 || data.get(position).getType() == 6) {
                    opportunityViewHolder.typeText.setVisibility(View.GONE);

                } else {
                    opportunityViewHolder.shoutout_icon.setVisibility(View.GONE);

                    // These five types are labelled "VIDEO". This list does not include 22, unlike
                    // the placeholder checks further down.
                    if (data.get(position).getType() == 8 || data.get(position).getType() == 11 || data.get(position).getType() == 12 || data.get(position).getType() == 16 ||
                            data.get(position).getType() == 18) {
                        opportunityViewHolder.gifText.setVisibility(View.VISIBLE);
                        opportunityViewHolder.gifText.setText("VIDEO");
                    }
                }

            } else {
                opportunityViewHolder.shoutout_icon.setVisibility(View.GONE);
                opportunityViewHolder.typeText.setVisibility(View.GONE);
            }

            if (data.get(position).getImage() != null && data.get(position).getImage().length() > 0) {
                // The check is case-sensitive and needs no dot, so any URL ending in the letters
                // "gif" gets the label. It runs after the VIDEO check, so a video-type Titbit
                // whose image ends in "gif" ends up labelled "GIF", not "VIDEO".
                if (data.get(position).getImage().endsWith("gif")) {
                    opportunityViewHolder.gifText.setVisibility(View.VISIBLE);
                    opportunityViewHolder.gifText.setText("GIF");
                }

                // Type 22 is labelled "GIF" only when an image string is present. It is not in the
                // VIDEO list above, but it is in both video-placeholder lists below.
                if (data.get(position).getType() == 22) {
                    opportunityViewHolder.gifText.setVisibility(View.VISIBLE);
                    opportunityViewHolder.gifText.setText("GIF");
                }

                // This file name marks a post with no chosen picture. For Titbit video types (8,
                // 11, 12, 16, 18, 22) the bundled video icon is shown instead. The progress bar is
                // hidden because no load is started.
                if (data.get(position).getImage().endsWith("no-image-selected.png")) {
                    if (data.get(position).getEntity().contentEquals("Titbit")) {
                        if (data.get(position).getType() == 8 || data.get(position).getType() == 11 || data.get(position).getType() == 12 || data.get(position).getType() == 16 ||
                                data.get(position).getType() == 18 || data.get(position).getType() == 22) {
                            opportunityViewHolder.image.setImageResource(R.drawable.video_icon_default);
                            opportunityViewHolder.progressBar.setVisibility(View.GONE);
                        } else {
                            Utils.setImageWithOutHeight(activity, data.get(position).getImage(), opportunityViewHolder.image, opportunityViewHolder.progressBar);

                        }
                    } else {
                        Utils.setImageWithOutHeight(activity, data.get(position).getImage(), opportunityViewHolder.image, opportunityViewHolder.progressBar);

                    }
                } else {
                    Utils.setImageWithOutHeight(activity, data.get(position).getImage(), opportunityViewHolder.image, opportunityViewHolder.progressBar);
                }
            } else {
                // A null and an empty image string are handled the same way: no load, progress
                // hidden, and the "no image" drawable. Titbit video types then replace it with the
                // video icon.
                opportunityViewHolder.progressBar.setVisibility(View.GONE);
                opportunityViewHolder.image.setImageResource(R.drawable.no_image_found);
                if (data.get(position).getEntity().contentEquals("Titbit")) {
                    if (data.get(position).getType() == 8 || data.get(position).getType() == 11 || data.get(position).getType() == 12 || data.get(position).getType() == 16 ||
                            data.get(position).getType() == 18 || data.get(position).getType() == 22) {
                        opportunityViewHolder.image.setImageResource(R.drawable.video_icon_default);
                    }
                }
            }

            // The shared section and its eighteen icons appear only when getShared is true. Each
            // icon is set both ways on every bind so that recycled rows stay correct.
            if (data.get(position).getShared()) {
                opportunityViewHolder.share_layout.setVisibility(View.VISIBLE);
                // The heading is set again on every shared bind because the Shopify branch below
                // can change it to "Pushed to". A reused row would otherwise keep that text.
                opportunityViewHolder.shared_text.setText("Shared on");
                opportunityViewHolder.image00.setImageDrawable(opportunityViewHolder.image00Icon);

                if (data.get(position).getInstagram())
                    opportunityViewHolder.image00.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image00.setVisibility(View.GONE);

                if (data.get(position).getWanelo())
                    opportunityViewHolder.image1.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image1.setVisibility(View.GONE);

                if (data.get(position).getKeep())
                    opportunityViewHolder.image2.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image2.setVisibility(View.GONE);

                if (data.get(position).getFacebookPage()) opportunityViewHolder.image3.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image3.setVisibility(View.GONE);

                if (data.get(position).getTwitter()) opportunityViewHolder.image4.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image4.setVisibility(View.GONE);

                if (data.get(position).getPinterest()) opportunityViewHolder.image5.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image5.setVisibility(View.GONE);

                if (data.get(position).getFacebook()) opportunityViewHolder.image6.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image6.setVisibility(View.GONE);

                if (data.get(position).getFancy()) opportunityViewHolder.image7.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image7.setVisibility(View.GONE);

                if (data.get(position).getWeheartit()) opportunityViewHolder.image8.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image8.setVisibility(View.GONE);

                if (data.get(position).getThehunt()) opportunityViewHolder.image9.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image9.setVisibility(View.GONE);

                if (data.get(position).getShopcade()) opportunityViewHolder.image010.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image010.setVisibility(View.GONE);

                if (data.get(position).getPolyvore())
                    opportunityViewHolder.image011.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image011.setVisibility(View.GONE);

                if (data.get(position).getJuxtapost())
                    opportunityViewHolder.image012.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image012.setVisibility(View.GONE);

                if (data.get(position).getWheretoget())
                    opportunityViewHolder.image013.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image013.setVisibility(View.GONE);

                if (data.get(position).getKit())
                    opportunityViewHolder.image014.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image014.setVisibility(View.GONE);

                if (data.get(position).getTumblr())
                    opportunityViewHolder.image015.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image015.setVisibility(View.GONE);

                if (data.get(position).getYoutube())
                    opportunityViewHolder.image016.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image016.setVisibility(View.GONE);

                if (data.get(position).getTiktok())
                    opportunityViewHolder.image017.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image017.setVisibility(View.GONE);

                // shopify

                if (data.get(position).getShopify()) {
                    // This runs after the Instagram check, so for a Shopify push image00 is forced
                    // visible whatever getInstagram returned. Its drawable becomes the Shopify
                    // icon.
                    opportunityViewHolder.shared_text.setText("Pushed to");
                    opportunityViewHolder.image00.setVisibility(View.VISIBLE);
                    opportunityViewHolder.image00.setImageResource(R.drawable.shopify);
                }
            } else {
                opportunityViewHolder.share_layout.setVisibility(View.GONE);
            }

            // The failed section needs getFailed. Its divider above it depends only on the shared
            // section.
            if (data.get(position).getFailed()) {

                if (data.get(position).getShared())
                    opportunityViewHolder.shareDivider.setVisibility(View.VISIBLE);

                opportunityViewHolder.failed_layout.setVisibility(View.VISIBLE);
                opportunityViewHolder.fail_text.setText(opportunityViewHolder.failTextDefault);
                opportunityViewHolder.image10.setImageDrawable(opportunityViewHolder.image10Icon);
                if (data.get(position).getInstagram1())
                    opportunityViewHolder.image10.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image10.setVisibility(View.GONE);

                if (data.get(position).getWanelo1())
                    opportunityViewHolder.image11.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image11.setVisibility(View.GONE);

                if (data.get(position).getKeep1())
                    opportunityViewHolder.image12.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image12.setVisibility(View.GONE);

                if (data.get(position).getFacebookPage1())
                    opportunityViewHolder.image13.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image13.setVisibility(View.GONE);

                if (data.get(position).getTwitter1())
                    opportunityViewHolder.image14.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image14.setVisibility(View.GONE);

                if (data.get(position).getPinterest1())
                    opportunityViewHolder.image15.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image15.setVisibility(View.GONE);

                if (data.get(position).getFacebook1())
                    opportunityViewHolder.image16.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image16.setVisibility(View.GONE);

                if (data.get(position).getFancy1())
                    opportunityViewHolder.image17.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image17.setVisibility(View.GONE);

                if (data.get(position).getWeheartit1())
                    opportunityViewHolder.image18.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image18.setVisibility(View.GONE);

                if (data.get(position).getThehunt1())
                    opportunityViewHolder.image19.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image19.setVisibility(View.GONE);

                if (data.get(position).getShopcade1())
                    opportunityViewHolder.image110.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image110.setVisibility(View.GONE);

                if (data.get(position).getPolyvore1())
                    opportunityViewHolder.image111.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image111.setVisibility(View.GONE);

                if (data.get(position).getJuxtapost1())
                    opportunityViewHolder.image112.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image112.setVisibility(View.GONE);

                if (data.get(position).getWheretoget1())
                    opportunityViewHolder.image113.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image113.setVisibility(View.GONE);

                if (data.get(position).getKit1())
                    opportunityViewHolder.image114.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image114.setVisibility(View.GONE);

                if (data.get(position).getTumblr1())
                    opportunityViewHolder.image115.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image115.setVisibility(View.GONE);

                if (data.get(position).getYoutube1())
                    opportunityViewHolder.image116.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image116.setVisibility(View.GONE);

                if (data.get(position).getTiktok1())
                    opportunityViewHolder.image117.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image117.setVisibility(View.GONE);


                // shopify
                if (data.get(position).getShopify1()) {
                    opportunityViewHolder.fail_text.setText("Failed to push on");
                    // As in the shared block, the Shopify flag takes over the first failed slot,
                    // image10, and its drawable.
                    opportunityViewHolder.image10.setVisibility(View.VISIBLE);
                    opportunityViewHolder.image10.setImageResource(R.drawable.shopify);
                }
            } else {
                opportunityViewHolder.failed_layout.setVisibility(View.GONE);
            }

            // The processing section can need both the shared and the failed dividers, because
            // either section may come before it.
            if (data.get(position).getProcessing()) {
                if (data.get(position).getShared())
                    opportunityViewHolder.shareDivider.setVisibility(View.VISIBLE);
                if (data.get(position).getFailed())
                    opportunityViewHolder.failedDivider.setVisibility(View.VISIBLE);
                opportunityViewHolder.processing_layout.setVisibility(View.VISIBLE);
                // The text is made visible before the getActivity check so that a recycled row
                // where it was hidden shows it again.
                opportunityViewHolder.processing_text.setVisibility(View.VISIBLE);

                // The processing text is hidden when getActivity is false, while the icons below
                // are still shown.
                if (!data.get(position).getActivity()) {
                    opportunityViewHolder.processing_text.setVisibility(View.GONE);
                }

                opportunityViewHolder.image30.setImageDrawable(opportunityViewHolder.image30Icon);
                if (data.get(position).getInstagram3())
                    opportunityViewHolder.image30.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image30.setVisibility(View.GONE);

                if (data.get(position).getWanelo3())
                    opportunityViewHolder.image31.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image31.setVisibility(View.GONE);

                if (data.get(position).getKeep3())
                    opportunityViewHolder.image32.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image32.setVisibility(View.GONE);

                if (data.get(position).getFacebookPage3())
                    opportunityViewHolder.image33.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image33.setVisibility(View.GONE);

                if (data.get(position).getTwitter3())
                    opportunityViewHolder.image34.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image34.setVisibility(View.GONE);

                if (data.get(position).getPinterest3())
                    opportunityViewHolder.image35.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image35.setVisibility(View.GONE);

                if (data.get(position).getFacebook3())
                    opportunityViewHolder.image36.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image36.setVisibility(View.GONE);

                if (data.get(position).getFancy3())
                    opportunityViewHolder.image37.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image37.setVisibility(View.GONE);

                if (data.get(position).getWeheartit3())
                    opportunityViewHolder.image38.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image38.setVisibility(View.GONE);

                if (data.get(position).getThehunt3())
                    opportunityViewHolder.image39.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image39.setVisibility(View.GONE);

                if (data.get(position).getShopcade3())
                    opportunityViewHolder.image310.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image310.setVisibility(View.GONE);

                if (data.get(position).getPolyvore3())
                    opportunityViewHolder.image311.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image311.setVisibility(View.GONE);

                if (data.get(position).getJuxtapost3())
                    opportunityViewHolder.image312.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image312.setVisibility(View.GONE);

                if (data.get(position).getWheretoget3())
                    opportunityViewHolder.image313.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image313.setVisibility(View.GONE);

                if (data.get(position).getKit3())
                    opportunityViewHolder.image314.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image314.setVisibility(View.GONE);

                if (data.get(position).getTumblr3())
                    opportunityViewHolder.image315.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image315.setVisibility(View.GONE);

                if (data.get(position).getYoutube3())
                    opportunityViewHolder.image316.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image316.setVisibility(View.GONE);

                if (data.get(position).getTiktok3())
                    opportunityViewHolder.image317.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image317.setVisibility(View.GONE);

                // shopify

                if (data.get(position).getShopify3()) {
                    // In the processing group the Shopify flag takes over image30 the same way.
                    opportunityViewHolder.image30.setVisibility(View.VISIBLE);
                    opportunityViewHolder.image30.setImageResource(R.drawable.shopify);
                }
            } else {
                opportunityViewHolder.processing_layout.setVisibility(View.GONE);
            }
            // The verified section shows only the Instagram icon, image40. Its dividers follow the
            // same rule as the other sections.
            if (data.get(position).getVerified()) {
                // A divider is shown when the section it follows is visible and a later section is
                // visible too. The fixed section order is shared, failed, processing, verified,
                // pending. For example, a post that is shared and pending but nothing else gets
                // shareDivider from the pending block.
                if (data.get(position).getShared())
                    opportunityViewHolder.shareDivider.setVisibility(View.VISIBLE);

                if (data.get(position).getFailed())
                    opportunityViewHolder.failedDivider.setVisibility(View.VISIBLE);

                if (data.get(position).getProcessing())
                    opportunityViewHolder.processingDivider.setVisibility(View.VISIBLE);


                opportunityViewHolder.verify_layout.setVisibility(View.VISIBLE);
                if (data.get(position).getInstagram4())
                    opportunityViewHolder.image40.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image40.setVisibility(View.GONE);

            } else {
                opportunityViewHolder.verify_layout.setVisibility(View.GONE);
            }
            // The pending block checks all four earlier flags, so it can turn on any divider. It
            // only shows the Instagram icon, image50.
            if (data.get(position).getPending()) {
                if (data.get(position).getShared())
                    opportunityViewHolder.shareDivider.setVisibility(View.VISIBLE);

                if (data.get(position).getFailed())
                    opportunityViewHolder.failedDivider.setVisibility(View.VISIBLE);

                if (data.get(position).getProcessing())
                    opportunityViewHolder.processingDivider.setVisibility(View.VISIBLE);

                if (data.get(position).getVerified())
                    opportunityViewHolder.verifyDivider.setVisibility(View.VISIBLE);

                opportunityViewHolder.pending_layout.setVisibility(View.VISIBLE);
                if (data.get(position).getInstagram5())
                    opportunityViewHolder.image50.setVisibility(View.VISIBLE);
                else opportunityViewHolder.image50.setVisibility(View.GONE);

            } else {
                opportunityViewHolder.pending_layout.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemCount() {

        // The count follows data, the list last passed in, not the copy made in the constructor.
        return data.size();
    }

    /**
     * This function will refresh the adapter with new data
     *
     * @param events post list
     */
    public void setFeedResponse(List<UserActivityModel> events) {
        // The new list replaces the old one outright, and notifyDataSetChanged rebinds every
        // visible row. events must not be null, because getItemCount calls size on it.
        this.data = events;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // There is only one row type, so onCreateViewHolder does not need to look at viewType.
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
         * Each icon group lists the same eighteen platforms in the same order: Instagram, Wanelo,
         * Keep, FacebookPage, Twitter, Pinterest, Facebook, Fancy, Weheartit, Thehunt, Shopcade,
         * Polyvore, Juxtapost, Wheretoget, Kit, Tumblr, Youtube, Tiktok. The shared group uses no
         * prefix, failed uses prefix 1 and processing uses prefix 3. For example, Twitter is
         * image4, image14 and image34. Verified and pending each have only an Instagram icon,
         * image40 and image50.
         */
        public ImageView shoutout_icon, image, image00, image1, image2, image3, image4, image5, image6, image7, image8, image9,
                image010, image011, image012, image013, image014, image015, image016, image017,
                image10, image11, image12, image13, image14, image15, image16, image17, image18, image19,
                image110, image111, image112, image113, image114, image115, image116, image117, image30,
                image31, image32, image33, image34, image35, image36, image37, image38, image39, image310,
                image311, image312, image313, image314, image315, image316, image317, image40, image50;
        public RelativeLayout share_layout, failed_layout, processing_layout, verify_layout, pending_layout;
        public LinearLayout entity_layout;
        public ProgressBar progressBar;
        public View shareDivider, failedDivider, processingDivider, verifyDivider;
        private Drawable image00Icon, image10Icon, image30Icon;
        private CharSequence failTextDefault;

        /**
         * ActivityViewHolder Constructor
         *
         * @param itemView View
         */
        public ActivityViewHolder(View itemView) {
            // Views are looked up once for each inflated row. Binds then reuse these references
            // instead of calling findViewById again.
            super(itemView);

            // Dividers are plain Views, and only their visibility is changed.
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
            // The field image00 is bound to R.id.image0. The other shared icons keep the same name
            // as their id.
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
            image00Icon = image00.getDrawable();
            image10Icon = image10.getDrawable();
            image30Icon = image30.getDrawable();
            failTextDefault = fail_text.getText();

            // The progress bar is hidden directly only when no load is made. Otherwise it is
            // passed along with the image view to Utils.setImageWithOutHeight.
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
        }
    }
}
