/*
 * Renders one row per account-status entry for a publishing channel. Each row shows the channel's
 * icon, the connected handle, up to three selected-collection rows and edit or disconnect actions,
 * all chosen by an exact channel-name match in onBindViewHolder. The list supplied by the activity
 * is held by reference, and setFeedResponse swaps it and rebinds every row. Each bind first resets
 * every view it may toggle, so a recycled row never keeps another channel's state. Edit clicks
 * read back whatever the visible collection rows show and pass it with the channel code to one
 * callback, while disconnect clicks pass only the position to the other.
 */
package com.evnelio.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnelio.R;
import com.evnelio.activity.UserChannelAccountActivity;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.model.AccountStatusModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses one layout and one holder for every row, so all per-channel differences come from
 * onBindViewHolder toggling visibility and text on the same set of views.
 */
public class UserChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Returned by getItemViewType for every position, so RecyclerView pools all holders together
     * and onCreateViewHolder can ignore the viewType it is given.
     */
    private final int VIEW_ITEM = 1;
    private Activity activity;
    /**
     * Positions index straight into this list, which is stored by reference; the adapter picks up
     * changes the caller makes to it only after a notify call such as the one in setFeedResponse.
     */
    private List<AccountStatusModel> data = null;
    /**
     * The edit callback receives the position, the channel code and three (shown flag, header,
     * value) triples; the disconnect callback receives only the position.
     */
    private UserChannelAccountActivity.OnConnectEditClickInterface mOnConnectEditClickInterface;
    private UserChannelAccountActivity.OnDisConnectClickInterface mOnDisConnectClickInterface;

    private ArrayList<AccountStatusModel> CustomListViewValuesArr;

    /**
     * Stores the callbacks and the list as given; a null list makes ArrayList.addAll throw
     * NullPointerException here, before any row is bound.
     */
    public UserChannelAdapter(Activity activity, List<AccountStatusModel> data,
                              UserChannelAccountActivity.OnConnectEditClickInterface mOnConnectEditClickInterface,
                              UserChannelAccountActivity.OnDisConnectClickInterface mOnDisConnectClickInterface) {
        this.mOnConnectEditClickInterface = mOnConnectEditClickInterface;
        this.mOnDisConnectClickInterface = mOnDisConnectClickInterface;
        this.activity = activity;
        this.data = data;

        // A separate copy taken once at construction; setFeedResponse replaces only data, so this
        // copy keeps the first list's entries.
        CustomListViewValuesArr = new ArrayList<AccountStatusModel>();
        CustomListViewValuesArr.addAll(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row root gets layout params from its XML, and attachToRoot
        // is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_channel_connect, parent, false);
        return new ChannelViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever returns ChannelViewHolder, so this test always passes for
        // holders created by this adapter.
        if (holder instanceof ChannelViewHolder) {
            final ChannelViewHolder viewHolder = (ChannelViewHolder) holder;

            // The listener is replaced on every bind, so the captured holder and position always
            // belong to the data most recently bound into this row.
            viewHolder.text_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A slot's flag is true only if its row is visible at click time; hidden rows
                    // leave the empty defaults, so text left over in a hidden, recycled row never
                    // reaches the callback.
                    boolean isCollection1HasData = false;
                    String collection_head1 = "", collection_selected1 = "";
                    // Example: a connected channel whose bind showed only the first row sends
                    // (true, header, value) for slot one and (false, "", "") for slots two and
                    // three.
                    if (viewHolder.collection_layout1.getVisibility() == View.VISIBLE) {
                        isCollection1HasData = true;

                        // Fancy and Shopcade report their two fields in swapped order
                        if (data.get(position).getChannelName().contentEquals("Fancy") || data.get(position).getChannelName().contentEquals("Shopcade")) {
                            collection_head1 = viewHolder.collection_head2.getText().toString();
                            collection_selected1 = viewHolder.collection_selected2.getText().toString();

                        } else {
                            collection_head1 = viewHolder.collection_head1.getText().toString();
                            collection_selected1 = viewHolder.collection_selected1.getText().toString();
                        }
                    }

                    boolean isCollection2HasData = false;
                    String collection_head2 = "", collection_selected2 = "";
                    if (viewHolder.collection_layout2.getVisibility() == View.VISIBLE) {
                        isCollection2HasData = true;

                        // This mirrors the swap above: for the same two channels, slot two takes
                        // row one's text. Their bind puts "Pick a Category" in row one and "Pick a
                        // List" in row two, so the callback gets the list in slot one and the
                        // category in slot two.
                        if (data.get(position).getChannelName().contentEquals("Fancy") || data.get(position).getChannelName().contentEquals("Shopcade")) {
                            collection_head2 = viewHolder.collection_head1.getText().toString();
                            collection_selected2 = viewHolder.collection_selected1.getText().toString();

                        } else {
                            collection_head2 = viewHolder.collection_head2.getText().toString();
                            collection_selected2 = viewHolder.collection_selected2.getText().toString();
                        }
                    }

                    boolean isCollection3HasData = false;
                    String collection_head3 = "", collection_selected3 = "";
                    // The third row has no channel-specific swap and is always read into slot
                    // three.
                    if (viewHolder.collection_layout3.getVisibility() == View.VISIBLE) {
                        isCollection3HasData = true;
                        collection_head3 = viewHolder.collection_head3.getText().toString();
                        collection_selected3 = viewHolder.collection_selected3.getText().toString();
                    }

                    // data.get is evaluated at click time, so the channel code comes from the list
                    // in place when the user taps, not from the list seen at bind.
                    mOnConnectEditClickInterface.getCallBack(position, data.get(position).getChannelCode(),
                            isCollection1HasData, collection_head1, collection_selected1,
                            isCollection2HasData, collection_head2, collection_selected2,
                            isCollection3HasData, collection_head3, collection_selected3);

                }
            });

            // Only the position is reported; looking up and removing the account is left to the
            // activity's callback.
            viewHolder.text_disconnect.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mOnDisConnectClickInterface.getCallBack(position);
                }
            });

            // Resets every view the channel branches may change to its default state. Without
            // this, a recycled holder would keep icons, actions or collection rows shown for a
            // different channel. Header and value texts are not cleared, but they stay hidden
            // unless a branch sets them again.
            viewHolder.divider.setVisibility(View.VISIBLE);
            viewHolder.edit_layout.setVisibility(View.VISIBLE);
            viewHolder.unavailable_layout.setVisibility(View.GONE);
            viewHolder.text_disconnect.setVisibility(View.GONE);
            viewHolder.text_edit.setVisibility(View.GONE);
            viewHolder.collection_layout.setVisibility(View.GONE);
            viewHolder.collection_layout1.setVisibility(View.GONE);
            viewHolder.collection_layout2.setVisibility(View.GONE);
            viewHolder.collection_layout3.setVisibility(View.GONE);
            viewHolder.text_user_name.setVisibility(View.GONE);
            viewHolder.image.setImageDrawable(null);

            // Hides the divider under the last row only; with five entries, position four gives 5
            // == 4 + 1.
            if (data.size() == position + 1) {
                viewHolder.divider.setVisibility(View.GONE);
            }

            // Any connected channel shows its account handle. This runs before the channel
            // branches, so a branch can still overwrite the text.
            if (data.get(position).getIsConnected()) {
                viewHolder.text_user_name.setVisibility(View.VISIBLE);
                viewHolder.text_user_name.setText(data.get(position).getAccountHandle());
            }

            // Channel names are matched with exact, case-sensitive contentEquals. A name matching
            // no branch keeps the reset state: no icon, no actions and no collection rows. A null
            // channel name throws NullPointerException at this first test.
            if (data.get(position).getChannelName().contentEquals("Pinterest")) {
                viewHolder.image.setImageResource(R.drawable.ic_pinterest_light);

                if (data.get(position).getIsConnected()) {
                    viewHolder.text_edit.setVisibility(View.VISIBLE);
                    viewHolder.collection_layout.setVisibility(View.VISIBLE);
                    viewHolder.collection_layout1.setVisibility(View.VISIBLE);

                    viewHolder.collection_head1.setText("Pick a Board");
                    // The board row is shown whenever the channel is connected, even if the
                    // selected board value is empty.
                    viewHolder.collection_selected1.setText(data.get(position).getCollectionModel().getSelected_board());

                    // The section row appears only when the section value is non-null, non-empty
                    // and not the literal text "null"; for example, a section of "null" leaves
                    // only the board row shown.
                    if (data.get(position).getCollectionModel().getSelected_section() != null
                            && data.get(position).getCollectionModel().getSelected_section().length() > 0
                            && !data.get(position).getCollectionModel().getSelected_section().contentEquals("null")) {
                        viewHolder.collection_layout2.setVisibility(View.VISIBLE);
                        viewHolder.collection_head2.setText("Pick a Section");
                        viewHolder.collection_selected2.setText(data.get(position).getCollectionModel().getSelected_section());
                    }
                }

            } else if (data.get(position).getChannelName().contentEquals("Facebook Page")) {
                viewHolder.image.setImageResource(R.drawable.ic_facebook_light);

                if (data.get(position).getIsConnected()) {
                    viewHolder.text_edit.setVisibility(View.VISIBLE);
                    viewHolder.collection_layout.setVisibility(View.VISIBLE);
                    viewHolder.collection_layout1.setVisibility(View.VISIBLE);

                    viewHolder.collection_head1.setText("Choose a Page");
                    viewHolder.collection_selected1.setText(data.get(position).getCollectionModel().getSelected_collection());
                }

            } else if (data.get(position).getChannelName().contentEquals("YouTube")) {
                viewHolder.image.setImageResource(R.drawable.ic_youtube_light);

                if (data.get(position).getIsConnected()) {
                    viewHolder.text_edit.setVisibility(View.VISIBLE);
                    viewHolder.collection_layout.setVisibility(View.VISIBLE);
                    viewHolder.collection_layout1.setVisibility(View.VISIBLE);
                    viewHolder.collection_layout2.setVisibility(View.VISIBLE);
                    // All three rows are shown for this channel whenever it is connected, whatever
                    // their values hold.
                    viewHolder.collection_layout3.setVisibility(View.VISIBLE);

                    viewHolder.collection_head1.setText("Selected channel");
                    viewHolder.collection_head2.setText("Pick a Video Category");
                    viewHolder.collection_head3.setText("Video Visibility");

                    viewHolder.collection_selected1.setText(data.get(position).getCollectionModel().getSelected_collection());
                    viewHolder.collection_selected2.setText(data.get(position).getCollectionModel().getSelected_video_category());
                    viewHolder.collection_selected3.setText(data.get(position).getCollectionModel().getSelected_post_visibilty());
                }

            } else if (data.get(position).getChannelName().contentEquals("Tumblr")) {
                viewHolder.image.setImageResource(R.drawable.ic_tumblr_light);

                if (data.get(position).getIsConnected()) {
                    viewHolder.text_edit.setVisibility(View.VISIBLE);
                    viewHolder.collection_layout.setVisibility(View.VISIBLE);
                    viewHolder.collection_layout1.setVisibility(View.VISIBLE);

                    viewHolder.collection_head1.setText("Pick a Blog");
                    viewHolder.collection_selected1.setText(data.get(position).getCollectionModel().getSelected_blog());
                }

            } else if (data.get(position).getChannelName().contentEquals("Twitter")) {
                viewHolder.image.setImageResource(R.drawable.ic_twiter_light);

                // The edit action here shows whether or not the channel is connected, and no
                // collection row is made visible. An edit click on this row therefore sends three
                // false flags with empty strings.
                viewHolder.text_edit.setVisibility(View.VISIBLE);

            } else if (data.get(position).getChannelName().contentEquals("Instagram")) {
                viewHolder.image.setImageResource(R.drawable.ic_instagram_light);

                // The edit action and account row need three things: a connected channel, a
                // non-null API type, and an API type exactly equal to the tested string. The null
                // check comes first, so a missing API type falls through to the disconnect branch
                // instead of throwing. Any other case, including not connected, shows disconnect
                // only.
                if (data.get(position).getIsConnected() && data.get(position).getApiType() != null
                        && data.get(position).getApiType().contentEquals("Instagram Graph API")) {
                    viewHolder.text_edit.setVisibility(View.VISIBLE);
                    viewHolder.collection_layout.setVisibility(View.VISIBLE);
                    viewHolder.collection_layout1.setVisibility(View.VISIBLE);

                    viewHolder.collection_head1.setText("Choose an Account");
                    viewHolder.collection_selected1.setText(data.get(position).getCollectionModel().getSelected_account());

                    // Replaces the handle set earlier with the selected account name, but only
                    // when that name is non-empty. An empty selection keeps the handle, or leaves
                    // the text hidden if the channel is not connected.
                    if (data.get(position).getCollectionModel().getSelected_account() != null && data.get(position).getCollectionModel().getSelected_account().length() > 0) {
                        viewHolder.text_user_name.setText(data.get(position).getCollectionModel().getSelected_account());
                    }
                } else {
                    viewHolder.text_disconnect.setVisibility(View.VISIBLE);
                }

            } else if (data.get(position).getChannelName().contentEquals("Keep")) {
                viewHolder.image.setImageResource(R.drawable.ic_keep_light);

                if (data.get(position).getIsConnected()) {
                    viewHolder.text_edit.setVisibility(View.VISIBLE);
                    viewHolder.collection_layout.setVisibility(View.VISIBLE);
                    viewHolder.collection_layout1.setVisibility(View.VISIBLE);

                    viewHolder.collection_head1.setText("Pick a Collection");
                    viewHolder.collection_selected1.setText(data.get(position).getCollectionModel().getSelected_collection());
                }

            } else if (data.get(position).getChannelName().contentEquals("Fancy")) {
                viewHolder.image.setImageResource(R.drawable.ic_fancy_light);

                if (data.get(position).getIsConnected()) {
                    viewHolder.text_edit.setVisibility(View.VISIBLE);
                    viewHolder.collection_layout.setVisibility(View.VISIBLE);
                    viewHolder.collection_layout1.setVisibility(View.VISIBLE);
                    // Category sits in row one and list in row two on screen; the edit click reads
                    // them back swapped.
                    viewHolder.collection_layout2.setVisibility(View.VISIBLE);

                    viewHolder.collection_head1.setText("Pick a Category");
                    viewHolder.collection_head2.setText("Pick a List");

                    viewHolder.collection_selected1.setText(data.get(position).getCollectionModel().getSelected_category());
                    viewHolder.collection_selected2.setText(data.get(position).getCollectionModel().getSelected_list());
                }

            } else if (data.get(position).getChannelName().contentEquals("The Hunt")) {
                viewHolder.image.setImageResource(R.drawable.ic_hunt_light);

                if (data.get(position).getIsConnected()) {
                    viewHolder.text_edit.setVisibility(View.VISIBLE);
                    viewHolder.collection_layout.setVisibility(View.VISIBLE);
                    viewHolder.collection_layout1.setVisibility(View.VISIBLE);

                    viewHolder.collection_head1.setText("Pick a Hunt");
                    viewHolder.collection_selected1.setText(data.get(position).getCollectionModel().getSelected_hunt());
                }

            } else if (data.get(position).getChannelName().contentEquals("Shopcade")) {
                viewHolder.image.setImageResource(R.drawable.ic_shopcade_light);

                if (data.get(position).getIsConnected()) {
                    viewHolder.text_edit.setVisibility(View.VISIBLE);
                    viewHolder.collection_layout.setVisibility(View.VISIBLE);
                    viewHolder.collection_layout1.setVisibility(View.VISIBLE);
                    // Same two-row layout as the branch above, and it falls under the same swapped
                    // read-back in the edit click.
                    viewHolder.collection_layout2.setVisibility(View.VISIBLE);

                    viewHolder.collection_head1.setText("Pick a Category");
                    viewHolder.collection_head2.setText("Pick a List");

                    viewHolder.collection_selected1.setText(data.get(position).getCollectionModel().getSelected_category());
                    viewHolder.collection_selected2.setText(data.get(position).getCollectionModel().getSelected_list());
                }

            } else if (data.get(position).getChannelName().contentEquals("Polyvore")) {
                viewHolder.image.setImageResource(R.drawable.ic_polyvore_light);

                if (data.get(position).getIsConnected()) {
                    viewHolder.text_edit.setVisibility(View.VISIBLE);
                    viewHolder.collection_layout.setVisibility(View.VISIBLE);
                    viewHolder.collection_layout1.setVisibility(View.VISIBLE);

                    viewHolder.collection_head1.setText("Pick a Collection");
                    viewHolder.collection_selected1.setText(data.get(position).getCollectionModel().getSelected_collection());
                }

            } else if (data.get(position).getChannelName().contentEquals("We Heart It")) {
                viewHolder.image.setImageResource(R.drawable.ic_weheartit_light);

                if (data.get(position).getIsConnected()) {
                    viewHolder.text_edit.setVisibility(View.VISIBLE);
                    viewHolder.collection_layout.setVisibility(View.VISIBLE);
                    viewHolder.collection_layout1.setVisibility(View.VISIBLE);

                    viewHolder.collection_head1.setText("Pick a Collection");
                    viewHolder.collection_selected1.setText(data.get(position).getCollectionModel().getSelected_collection());
                }

            } else if (data.get(position).getChannelName().contentEquals("Wanelo")) {
                viewHolder.image.setImageResource(R.drawable.ic_wanelo_light);

                if (data.get(position).getIsConnected()) {
                    viewHolder.text_edit.setVisibility(View.VISIBLE);
                    viewHolder.collection_layout.setVisibility(View.VISIBLE);
                    viewHolder.collection_layout1.setVisibility(View.VISIBLE);
                    viewHolder.collection_layout2.setVisibility(View.VISIBLE);

                    viewHolder.collection_head1.setText("Pick a Collection");
                    viewHolder.collection_head2.setText("Pick a Category");

                    viewHolder.collection_selected1.setText(data.get(position).getCollectionModel().getSelected_collection());
                    viewHolder.collection_selected2.setText(data.get(position).getCollectionModel().getSelected_category());
                }

            } else if (data.get(position).getChannelName().contentEquals("Facebook")) {
                viewHolder.image.setImageResource(R.drawable.ic_facebook_light);

                // This channel only ever offers disconnect, with no edit action or collection
                // rows, regardless of connection state.
                viewHolder.text_disconnect.setVisibility(View.VISIBLE);

            } else if (data.get(position).getChannelName().contentEquals("Juxtapost")) {
                viewHolder.image.setImageResource(R.drawable.ic_juxtapost_light);

                if (data.get(position).getIsConnected()) {
                    viewHolder.text_edit.setVisibility(View.VISIBLE);
                    viewHolder.collection_layout.setVisibility(View.VISIBLE);
                    viewHolder.collection_layout1.setVisibility(View.VISIBLE);

                    viewHolder.collection_head1.setText("Pick a Collection");
                    viewHolder.collection_selected1.setText(data.get(position).getCollectionModel().getSelected_collection());
                }

            } else if (data.get(position).getChannelName().contentEquals("Wheretoget")) {
                viewHolder.image.setImageResource(R.drawable.ic_wheretoget_light);

                if (data.get(position).getIsConnected()) {
                    viewHolder.text_edit.setVisibility(View.VISIBLE);
                    viewHolder.collection_layout.setVisibility(View.VISIBLE);
                    viewHolder.collection_layout1.setVisibility(View.VISIBLE);
                    viewHolder.collection_layout2.setVisibility(View.VISIBLE);
                    // Garment, sex and tag fill rows one to three in order, and the edit click
                    // reads them back in that same order.
                    viewHolder.collection_layout3.setVisibility(View.VISIBLE);

                    viewHolder.collection_head1.setText("Pick a Garment");
                    viewHolder.collection_head2.setText("Pick a Sex");
                    viewHolder.collection_head3.setText("Pick a Tag");

                    viewHolder.collection_selected1.setText(data.get(position).getCollectionModel().getSelected_garment());
                    viewHolder.collection_selected2.setText(data.get(position).getCollectionModel().getSelected_sex());
                    viewHolder.collection_selected3.setText(data.get(position).getCollectionModel().getSelected_tag());
                }
            } else if (data.get(position).getChannelName().contentEquals("Kit")) {
                viewHolder.image.setImageResource(R.drawable.ic_kit_light);

                if (data.get(position).getIsConnected()) {
                    viewHolder.text_edit.setVisibility(View.VISIBLE);
                    viewHolder.collection_layout.setVisibility(View.VISIBLE);
                    viewHolder.collection_layout1.setVisibility(View.VISIBLE);

                    viewHolder.collection_head1.setText("Pick a Kit");
                    viewHolder.collection_selected1.setText(data.get(position).getCollectionModel().getSelected_kit());
                }

            } else if (data.get(position).getChannelName().contentEquals("TikTok")) {
                viewHolder.image.setImageResource(R.drawable.ic_tiktok_light);
                // Like the other disconnect-only branches, this shows no edit action or collection
                // rows, whether connected or not.
                viewHolder.text_disconnect.setVisibility(View.VISIBLE);
            }

            // Runs after every channel branch. A channel that does not allow connection therefore
            // hides the whole action area, whatever its branch enabled, and shows the unavailable
            // notice. The reset at the start of bind restores both layouts for allowed rows.
            if (!data.get(position).getAllowConnection()) {
                viewHolder.edit_layout.setVisibility(View.GONE);
                viewHolder.unavailable_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts from the current list; the constructor's copy plays no part in sizing.
        return data.size();
    }

    /**
     * Replaces the list reference and rebinds every row. No per-item change is reported, so
     * RecyclerView cannot animate individual inserts or removals.
     */
    public void setFeedResponse(List<AccountStatusModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // There is only one view type, so every position shares the same holder pool.
        return VIEW_ITEM;
    }

    /**
     * Looks up each view once per inflated row so binds do not repeat findViewById. The casts
     * require that each id in the layout refers to a view of the declared class; otherwise
     * construction throws ClassCastException.
     */
    public class ChannelViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public View divider;
        public TextView collection_head1, collection_head2, collection_head3;
        public Textview_Proximanova_Heading text_edit, text_disconnect, collection_selected1,
                collection_selected2, collection_selected3, text_user_name;
        public LinearLayout collection_layout, collection_layout1, collection_layout2,
                collection_layout3, edit_layout, unavailable_layout;

        public ChannelViewHolder(View v) {
            super(v);
            image = (ImageView) v.findViewById(R.id.channel_image);
            divider = v.findViewById(R.id.divider);
            collection_head1 = (TextView) v.findViewById(R.id.text_choose_head1);
            collection_head2 = (TextView) v.findViewById(R.id.text_choose_head2);
            collection_head3 = (TextView) v.findViewById(R.id.text_choose_head3);
            text_disconnect = (Textview_Proximanova_Heading) v.findViewById(R.id.disconnectText);
            text_edit = (Textview_Proximanova_Heading) v.findViewById(R.id.editText);
            collection_selected1 = (Textview_Proximanova_Heading) v.findViewById(R.id.text_selected1);
            collection_selected2 = (Textview_Proximanova_Heading) v.findViewById(R.id.text_selected2);
            collection_selected3 = (Textview_Proximanova_Heading) v.findViewById(R.id.text_selected3);
            text_user_name = (Textview_Proximanova_Heading) v.findViewById(R.id.text_user_name);
            collection_layout = (LinearLayout) v.findViewById(R.id.collectionLayout);
            // category1 to category3 hold header and value pairs 1 to 3 respectively, and bind and
            // click both rely on that index pairing.
            collection_layout1 = (LinearLayout) v.findViewById(R.id.category1);
            collection_layout2 = (LinearLayout) v.findViewById(R.id.category2);
            collection_layout3 = (LinearLayout) v.findViewById(R.id.category3);
            edit_layout = (LinearLayout) v.findViewById(R.id.edit_layout);
            unavailable_layout = (LinearLayout) v.findViewById(R.id.unavailable_layout);
        }
    }
}
