/*
 * Lists the user's networks from a stored creation model and lets the user choose, per network, a
 * collection or a category section through a bottom sheet. onCreateView reads the saved JSON
 * stored under "PromoQCreationData" and parses it with Gson into the shared
 * Constants.promoQCreationData. Every later change is written straight into that shared model, and
 * the adapter is then refreshed. When the model has no networks, a message with a clickable word
 * leads to the connect screen. selectdPositon carries the tapped network from the adapter callback
 * to the choice made later in the sheet.
 */
package com.evnelio.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.kennyc.bottomsheet.BottomSheet;
import com.evnelio.R;
import com.evnelio.activity.TabShareInstantPage;
import com.evnelio.activity.UserChannelAccountActivity;
import com.evnelio.activity.UserChannelConnectActivity;
import com.evnelio.adapter.ChannelCollectionAdapter;
import com.evnelio.adapter.PromoqNetworkTabAdapter;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.model.PromoQCreationModel;
import com.evnelio.model.PromoQNetworkModel;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.CollectionArrayUtil;
import com.evnelio.utils.Utils;

import java.util.List;

public class PromoqNetworkFragment extends Fragment {

    private RecyclerView mActivityRecyclerView;
    PromoqNetworkTabAdapter adapter;
    private MyPreference myPrefrence;
    /**
     * The sheet most recently shown; each show replaces it, and the pick and cancel handlers
     * dismiss whichever sheet it holds at that moment.
     */
    BottomSheet bottomSheet;
    Textview_Proximanova_Content connect_text;
    List<String> collectionspinnerArray;
    List<String> categoryspinnerArray;
    /**
     * Index of the current choice in collectionspinnerArray or categoryspinnerArray, passed to the
     * sheet's adapter when the sheet is built.
     */
    private int collectionIndex = 0;
    private int categoryIndex = 0;
    /**
     * Adapter position of the network whose edit action was last tapped; the sheet callbacks write
     * their choice to this network.
     */
    private int selectdPositon = 0;




    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_promoq_network, container, false);
        myPrefrence = new MyPreference(getActivity());
        mActivityRecyclerView = (RecyclerView) mView.findViewById(R.id.channel_recycler);
        connect_text = (Textview_Proximanova_Content) mView.findViewById(R.id.connect_text);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mActivityRecyclerView.setLayoutManager(layoutManager);
        selectdPositon = 0;
        // The model is reloaded from storage on each view creation and replaces whatever the
        // shared field held. It must be set before setAdapter and setInitialValues, which both
        // read its networks.
        String network = Utils.loadModelData(getActivity(),"PromoQCreationData");
        Constants.promoQCreationData = new Gson().fromJson(network,PromoQCreationModel.class);
        setAdapter();
        setInitialValues();
        return mView;
    }



    /**
     * Clears Constants.CHANGE_CONNECT and opens the connect screen, then finishes the hosting
     * activity so that back does not return to it.
     */
    private void sendToNetworkScreen() {
        Intent connectActivity = new Intent(getActivity(), UserChannelConnectActivity.class);
        Constants.CHANGE_CONNECT = "";
        startActivity(connectActivity);
        getActivity().finish();
    }






    /**
     * Shows the network list when at least one network exists; otherwise hides the list and shows
     * the message with the clickable connect link.
     */
    private void setInitialValues() {

            if (Constants.promoQCreationData.getNetworks().size() > 0) {
                mActivityRecyclerView.setVisibility(View.VISIBLE);
                connect_text.setVisibility(View.GONE);
            } else {
                mActivityRecyclerView.setVisibility(View.GONE);
                connect_text.setVisibility(View.VISIBLE);

                SpannableString spanString = new SpannableString("Oops, you haven't connected to any of the networks, please connect to some of them.");
                // Characters 58 up to 66 are the space before "connect" and the word itself. Both
                // the colour and the click span use this range, so any edit to the message text
                // means moving these offsets.
                spanString.setSpan(new ForegroundColorSpan(Color.argb(255, 109, 170, 183)), 58, 66, 0);
                spanString.setSpan(connectLinkSpan, 58, 66, 0);
                connect_text.setText(spanString, TextView.BufferType.SPANNABLE);
                connect_text.setMovementMethod(LinkMovementMethod.getInstance());
            }

    }






    /**
     * Created together with the fragment, before any view exists; it reaches connect_text only
     * when clicked.
     */
    ClickableSpan connectLinkSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            // Rebuilds the same spanned message before sendToNetworkScreen leaves this screen.
            SpannableString spanString = new SpannableString("Oops, you haven't connected to any of the networks, please connect to some of them.");
            spanString.setSpan(new ForegroundColorSpan(Color.argb(255, 109, 170, 183)), 58, 66, 0);
            spanString.setSpan(connectLinkSpan, 58, 66, 0);
            connect_text.setText(spanString, TextView.BufferType.SPANNABLE);
            sendToNetworkScreen();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Drops the default underline so that the link is marked only by its colour.
            ds.setUnderlineText(false);
        }
    };





    private void setAdapter() {
        adapter = new PromoqNetworkTabAdapter(getActivity(), Constants.promoQCreationData.getNetworks(),
                new UserChannelAccountActivity.OnConnectEditClickInterface() {
                    @Override
                    public void getCallBack(int position, String key, boolean enabled, String source, String selectdId,
                                            boolean contains_multiple_stores, String label, String defVal, boolean allow_section, String dd_label, String dd_Val) {
                        // Remembered for the sheet callbacks, which run after this callback has
                        // returned.
                        selectdPositon = position;
                        // Networks with multiple stores get a category list, and others get a
                        // collection list. For pinterest the category list is built from the
                        // category map, the maps and the currently selected collection.
                        if (contains_multiple_stores) {
                            if(key.contentEquals("pinterest")){
                                categoryspinnerArray = CollectionArrayUtil.getcategoryArrayHashPinterest(categoryspinnerArray,key,
                                        Constants.promoQCreationData.getNetworks().get(position).getCategory(),
                                        Constants.promoQCreationData.getNetworks().get(position).getMaps(),
                                        Constants.promoQCreationData.getNetworks().get(position).getSelected_collection());

                            }else{
                                categoryspinnerArray = CollectionArrayUtil.getArrayFromHash(categoryspinnerArray,
                                        key, Constants.promoQCreationData.getNetworks().get(position).getCategory());

                            }
                            // indexOf gives -1 when dd_Val is not in the list, and that value goes
                            // to the sheet's adapter unchanged.
                            categoryIndex = categoryspinnerArray.indexOf(dd_Val);
                            showCategoryLayout(dd_label);
                        } else {
                            collectionspinnerArray = CollectionArrayUtil.getArrayFromHash(collectionspinnerArray,
                                    key, Constants.promoQCreationData.getNetworks().get(position).getCollection());
                            // The same lookup for the collection list, keyed by selectdId; the
                            // result is -1 when selectdId is absent.
                            collectionIndex = collectionspinnerArray.indexOf(selectdId);
                            showCollectionLayout(label);
                        }

                    }
                },new UserChannelAccountActivity.OnDisConnectClickInterface() {

            // The int argument is used as the network's position. The call flips that network's
            // enabled flag and resends the whole network list to the adapter.
            @Override
            public void getCallBack(int error) {
                Constants.promoQCreationData.getNetworks().get(error).setEnabled(!Constants.promoQCreationData.getNetworks().get(error).isEnabled());
                adapter.setFeedResponse(Constants.promoQCreationData.getNetworks());
            }


        });
        mActivityRecyclerView.setAdapter(adapter);
    }








    /**
     * Builds and shows a non-cancelable bottom sheet listing collectionspinnerArray with
     * collectionIndex passed as the current row. A null or empty list only shows a toast, for
     * example "No Board found" when label is "Board".
     */
    private void showCollectionLayout(String label) {
        if (collectionspinnerArray != null && collectionspinnerArray.size() > 0) {
            final View p = LayoutInflater.from(getActivity()).inflate(R.layout.view_channel_collection, null);
            final ListView collections_recycler = (ListView) p.findViewById(R.id.collection_listView);
            ImageView cancelicon = (ImageView) p.findViewById(R.id.cancelIcon);
            Textview_Proximanova_Heading collection_title = (Textview_Proximanova_Heading) p.findViewById(R.id.title);
        collection_title.setText("Select " + label);
            cancelicon.setVisibility(View.VISIBLE);
            ChannelCollectionAdapter collectionAdapter = new ChannelCollectionAdapter(getActivity(), R.layout.view_collection_layout, collectionspinnerArray,
                    collectionIndex, new TabShareInstantPage.OnCheckClickInterface() {
                @Override
                public void getCallBack(int position) {
                    collectionIndex = position;
                    // The sheet shows display values, so the tapped value is mapped back to its
                    // key in the network's collection map before it is stored.
                    String c_key = Utils.getKeyByValue(Constants.promoQCreationData.getNetworks().get(selectdPositon).getCollection(),
                            collectionspinnerArray.get(position));
                    Constants.promoQCreationData.getNetworks().get(selectdPositon).setSelected_collection(c_key);
                    // For pinterest the section list is built from the selected collection, so
                    // choosing a new collection resets the section to "_".
                    if(Constants.promoQCreationData.getNetworks().get(selectdPositon).getCode().contentEquals("pinterest")){
                       Constants.promoQCreationData.getNetworks().get(selectdPositon).setSelected_section("_");
                    }
                    adapter.setFeedResponse(Constants.promoQCreationData.getNetworks());
                    if (bottomSheet != null) {
                        bottomSheet.dismiss();
                    }
                }
            });
            collections_recycler.setAdapter(collectionAdapter);
            // More than 6 entries caps the list at 250dp so that it scrolls inside the sheet; with
            // 6 or fewer the layout height is kept.
            if (collectionspinnerArray.size() > 6) {
                collections_recycler.getLayoutParams().height = Utils.dpToPx(getActivity(), 250);
            }
            // Because the sheet is not cancelable, it closes only through a pick or the cancel
            // icon.
            bottomSheet = new BottomSheet.Builder(getActivity()).setView(p).setCancelable(false).create();
            bottomSheet.show();
            cancelicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (bottomSheet != null) {
                        bottomSheet.dismiss();
                    }
                }
            });
        } else {
            Toast.makeText(getActivity(), "No " + label + " found", Toast.LENGTH_SHORT).show();
        }
    }












    /**
     * The same sheet as showCollectionLayout, but over categoryspinnerArray. The pick is stored as
     * the network's selected section, and the selected collection is left alone.
     */
    private void showCategoryLayout(String label) {

        if (categoryspinnerArray != null && categoryspinnerArray.size() > 0) {
            final View p = LayoutInflater.from(getActivity()).inflate(R.layout.view_channel_collection, null);
            final ListView collections_recycler = (ListView) p.findViewById(R.id.collection_listView);
            Textview_Proximanova_Heading collection_title = (Textview_Proximanova_Heading) p.findViewById(R.id.title);
            ImageView cancelicon = (ImageView) p.findViewById(R.id.cancelIcon);
            collection_title.setText("Select " + label);
            cancelicon.setVisibility(View.VISIBLE);
            ChannelCollectionAdapter collectionAdapter = new ChannelCollectionAdapter(getActivity(), R.layout.view_collection_layout, categoryspinnerArray,
                    categoryIndex, new TabShareInstantPage.OnCheckClickInterface() {
                @Override
                public void getCallBack(int position) {
                    categoryIndex = position;
                    // Maps the displayed category back to its key in the network's category map.
                    String s_key = Utils.getKeyByValue(Constants.promoQCreationData.getNetworks().get(selectdPositon).getCategory(),
                            categoryspinnerArray.get(position));
                    Constants.promoQCreationData.getNetworks().get(selectdPositon).setSelected_section(s_key);
                    adapter.setFeedResponse(Constants.promoQCreationData.getNetworks());
                    if (bottomSheet != null) {
                        bottomSheet.dismiss();
                    }
                }
            });
            collections_recycler.setAdapter(collectionAdapter);
            if (categoryspinnerArray.size() > 6) {
                collections_recycler.getLayoutParams().height = Utils.dpToPx(getActivity(), 250);
            }
            bottomSheet = new BottomSheet.Builder(getActivity()).setView(p).setCancelable(false).create();
            bottomSheet.show();
            cancelicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (bottomSheet != null) {
                        bottomSheet.dismiss();
                    }
                }
            });
        } else {
            Toast.makeText(getActivity(), "No " + label + " found", Toast.LENGTH_SHORT).show();
        }
    }


}
