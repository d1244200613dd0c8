/*
 * Fetches the signed-in user's profile from the server in a started Android service, and spreads
 * the reply into preferences, stored lists and static fields of Constants. onCreate runs a
 * MyAsynchTask whose background step only enqueues the Retrofit call. The reply arrives later in
 * the callback. Every outcome of that callback cancels the current task, and onStartCommand treats
 * a cancelled task as "the last fetch is over", so it starts a new one only then and only with a
 * network connection. On a successful reply with error code zero, acntstatusList and
 * channel_collection are cleared and rebuilt, with one entry each per network. The consumer shop
 * fields are also replaced.
 */
package com.evnelio.helper;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.AccountStatusModel;
import com.evnelio.model.ChannelCollectionModel;
import com.evnelio.model.Helper.ConsumerOtherShop;
import com.evnelio.model.UserProfile.ProfileUser;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.evnelio.helper.Constants.acntstatusList;
import static com.evnelio.helper.Constants.channel_collection;
import static com.evnelio.helper.Constants.consumerCurrentShop;
import static com.evnelio.helper.Constants.consumerOtherShop;

public class UserProfileService extends Service {

    /**
     * Created in onCreate before the first task runs. The callback reads the auth token from it
     * and writes every profile setting back into it.
     */
    private MyPreference myPrefrence;
    /**
     * The only record of whether a fetch is in flight: isCancelled() stays false from execute()
     * until the callback cancels it. onStartCommand replaces the field, and the callback cancels
     * whichever task the field holds when the reply arrives.
     */
    private MyAsynchTask myAsynchTask;
    
    @Override
    public void onCreate() {
        super.onCreate();
        // The first fetch starts as soon as the service is created, without checking the network.
        // Later fetches in onStartCommand do check it. The preference comes first: the task reads it.
        myPrefrence = new MyPreference(getApplicationContext());
        myAsynchTask = new MyAsynchTask();
        myAsynchTask.execute();
    }
    
    
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // While a reply is still pending, isCancelled() is false and the start command is ignored.
        // For example, two quick startService calls during one slow request give one fetch, not
        // two.
        if (myAsynchTask.isCancelled()) {
            // With no connection, nothing runs and the cancelled task stays in the field, so the
            // next start command checks again.
            if (Utils.checkNetworkConnection(getApplicationContext())) {
                myAsynchTask = new MyAsynchTask();
                myAsynchTask.execute();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Returning null refuses every bind request, so the service can only be started, never bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    //getting UserProfile
    public void startgettingData() {
        try {
            sendRequestToServer();
        } catch (Exception e) {
            e.printStackTrace();
            myAsynchTask.cancel(true);
        }
    }

    private void sendRequestToServer() {
        // A new API proxy is created for each fetch from the shared Retrofit instance.
        SignInApi signInCallApi = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        // The token is read at the moment of the call, so a token saved after onCreate is still
        // used by later fetches.
        Call<ProfileUser> call = signInCallApi.getUserProfile("1",myPrefrence.getAuthorisationToken());
        // enqueue returns at once, so doInBackground finishes before any reply arrives. The task's
        // cancelled flag, not its completion, marks the fetch as done.
        call.enqueue(new Callback<ProfileUser>() {

            @Override
            public void onResponse(Call<ProfileUser> call, Response<ProfileUser> response) {

                // Any non-2xx status skips parsing and goes to the cancel below.
                if (response.isSuccessful()) {

                    try {
                        // If the body or any nested object read below is null, the dereference
                        // throws. The catch then logs the error and ends the fetch, so nothing
                        // after the failing line is written.
                        ProfileUser userProfileCall = response.body();

                        // Only error code 0 changes any stored state. Any other code writes
                        // nothing and goes straight to the cancel.
                        if (userProfileCall.getErrorCode() == 0) {
                            // Both shared lists are emptied before the rebuild, so entries from an
                            // earlier fetch do not stay. If the reply then has no networks, the
                            // lists stay empty in memory, but the stored copies are not rewritten.
                            acntstatusList.clear();
                            channel_collection.clear();

                            myPrefrence.setuserTimezone(userProfileCall.getResponseData().getLoginUser().getTimezone());
                            myPrefrence.setuserTimezoneName(userProfileCall.getResponseData().getLoginUser().getTimezoneName());

                            // A missing value for "same schedule for all channels" is saved as
                            // false, not left as before.
                            if (userProfileCall.getResponseData().getLoginUser().getUseSameSchedulesForAllChannels() != null) {
                                myPrefrence.setsameSchedule(userProfileCall.getResponseData().getLoginUser().getUseSameSchedulesForAllChannels());
                            } else {
                                myPrefrence.setsameSchedule(false);
                            }
                            myPrefrence.setcreditBalance(userProfileCall.getResponseData().getPostingBalance());
                            // Reset to false before the network loop, which sets it true only for
                            // a connected instagram entry. A reply with no instagram network, or a
                            // disconnected one, leaves it false.
                            myPrefrence.setisInstagramConnected(false);

                            // Written only when the server sends a value. Otherwise the previously
                            // stored show_sync_option is kept.
                            if (userProfileCall.getResponseData().getShow_import_option() != null) {
                                Utils.setStoredBoolean(getApplicationContext(), "show_sync_option", userProfileCall.getResponseData().getShow_import_option());
                            }

                            // Buying credit is shown only when the platform list contains
                            // "android". For example, ["ios","android"] gives true, while ["ios"],
                            // an empty list or null give false.
                            if (userProfileCall.getResponseData().getPaymentAllowedForPlatform() != null && userProfileCall.getResponseData().getPaymentAllowedForPlatform().size()>0) {
                               if(userProfileCall.getResponseData().getPaymentAllowedForPlatform().contains("android")) {
                                   myPrefrence.setshow_buy_credit(true);
                               }else{
                                   myPrefrence.setshow_buy_credit(false);
                               }
                            }else{
                                myPrefrence.setshow_buy_credit(false);
                            }

                            if (userProfileCall.getResponseData().getNetworks() != null && userProfileCall.getResponseData().getNetworks().size() > 0) {

                                // Each pass builds one account model and one collection model for
                                // network i. Both are appended, so before the sort, index i in
                                // acntstatusList and channel_collection refers to the same
                                // network.
                                for (int i = 0; i < userProfileCall.getResponseData().getNetworks().size(); i++) {
                                    AccountStatusModel accountStatusModel = new AccountStatusModel();
                                    // contentEquals is an exact comparison, so "facebook_page" and
                                    // "facebook" match different branches whatever their order.
                                    if (userProfileCall.getResponseData().getNetworks().get(i).getCode().contentEquals("instagram")) {
                                        if (userProfileCall.getResponseData().getNetworks().get(i).getIsConnected()) {
                                            myPrefrence.setisInstagramConnected(true);
                                            // Username and picture are overwritten only with
                                            // non-empty values. An empty or null value from the
                                            // server keeps whatever was stored before.
                                            if (userProfileCall.getResponseData().getNetworks().get(i).getUsername() != null && userProfileCall.getResponseData().getNetworks().get(i).getUsername().length() > 0) {
                                                myPrefrence.setInstagramUserName(userProfileCall.getResponseData().getNetworks().get(i).getUsername());
                                            }
                                            if (userProfileCall.getResponseData().getNetworks().get(i).getProfileImageUrl() != null && userProfileCall.getResponseData().getNetworks().get(i).getProfileImageUrl().length() > 0) {
                                                myPrefrence.setInstagramUserPic(userProfileCall.getResponseData().getNetworks().get(i).getProfileImageUrl());
                                            }
                                        }
                                    } else if (userProfileCall.getResponseData().getNetworks().get(i).getCode().contentEquals("facebook_page")) {
                                        // Facebook pages and Facebook profiles keep separate
                                        // include-price settings. A missing value becomes false
                                        // for each.
                                        if (userProfileCall.getResponseData().getNetworks().get(i).getIncludePriceInPostings() != null) {
                                            myPrefrence.setinclude_price_fbpage(userProfileCall.getResponseData().getNetworks().get(i).getIncludePriceInPostings());
                                        } else {
                                            myPrefrence.setinclude_price_fbpage(false);
                                        }
                                    } else if (userProfileCall.getResponseData().getNetworks().get(i).getCode().contentEquals("facebook")) {
                                        if (userProfileCall.getResponseData().getNetworks().get(i).getIncludePriceInPostings() != null) {
                                            myPrefrence.setinclude_price_fb(userProfileCall.getResponseData().getNetworks().get(i).getIncludePriceInPostings());
                                        } else {
                                            myPrefrence.setinclude_price_fb(false);
                                        }
                                    }

                                    accountStatusModel.setChannelName(userProfileCall.getResponseData().getNetworks().get(i).getName());
                                    accountStatusModel.setChannelCode(userProfileCall.getResponseData().getNetworks().get(i).getCode());
                                    accountStatusModel.setIsConnected(userProfileCall.getResponseData().getNetworks().get(i).getIsConnected());
                                    accountStatusModel.setRank(userProfileCall.getResponseData().getNetworks().get(i).getVrank());

                                    // Disconnected networks get an empty handle instead of
                                    // whatever the server sent.
                                    if (userProfileCall.getResponseData().getNetworks().get(i).getIsConnected()) {
                                        accountStatusModel.setAccountHandle(userProfileCall.getResponseData().getNetworks().get(i).getAccount_handle());
                                    } else {
                                        accountStatusModel.setAccountHandle("");
                                    }

                                    // Connection is allowed by default and only a non-null server
                                    // value overrides it. For example, null stays true, and false
                                    // becomes false.
                                    accountStatusModel.setAllowConnection(true);
                                    if (userProfileCall.getResponseData().getNetworks().get(i).getAllowConnection() != null) {
                                        accountStatusModel.setAllowConnection(userProfileCall.getResponseData().getNetworks().get(i).getAllowConnection());
                                    }
                                    // The share, plan and edit pages take each account's id and
                                    // posting options from this list, as the networks screen
                                    // stores them.
                                    com.evnelio.model.UserProfile.Network network = userProfileCall.getResponseData().getNetworks().get(i);
                                    accountStatusModel.setProfileChannelId(network.getProfileChannelId() != null ? network.getProfileChannelId() : "");
                                    accountStatusModel.setApiType(network.getApiType() != null ? network.getApiType() : "");
                                    // Boolean.TRUE.equals maps both null and false to false, so a
                                    // missing flag never throws on unboxing. The string fields
                                    // above map null to "".
                                    accountStatusModel.setPostAsImage(Boolean.TRUE.equals(network.getPostAsImage()));
                                    accountStatusModel.setPostVideoAsReel(Boolean.TRUE.equals(network.getPost_video_as_reel()));
                                    accountStatusModel.setAllowMultipleCollectionPost(Boolean.TRUE.equals(network.getAllowMultipleCollectionPost()));
                                    accountStatusModel.setDependentForVideo(Boolean.TRUE.equals(network.getDependentForVideo()));
                                    accountStatusModel.setGIFSupported(Boolean.TRUE.equals(network.getGIFSupported()));
                                    accountStatusModel.setPostMultipleImagesCount(network.getPostMultipleImagesCount());

                                    // The collection model's channel id defaults to "". It is
                                    // replaced only when the network has a collection type and a
                                    // non-empty id, so networks without one keep "" here even
                                    // though the account model has the real id.
                                    ChannelCollectionModel chmodel = new ChannelCollectionModel();
                                    chmodel.setProfileChannelId("");
                                    if (userProfileCall.getResponseData().getNetworks().get(i).getCollectionType() != null) {
                                        chmodel.setCode(userProfileCall.getResponseData().getNetworks().get(i).getCode());

                                        if (userProfileCall.getResponseData().getNetworks().get(i).getProfileChannelId() != null && userProfileCall.getResponseData().getNetworks().get(i).getProfileChannelId().length() > 0) {
                                            chmodel.setProfileChannelId(userProfileCall.getResponseData().getNetworks().get(i).getProfileChannelId());
                                        }

                                        // A non-null collection type marks the channel as having
                                        // collections, even if every map below turns out empty.
                                        chmodel.setIsCollectionAvailable(true);
                                        // The dependent tree stays null unless a section map is
                                        // present, where it is set from the network.
                                        chmodel.setCollection_dependent_tree(null);
                                        // Tumblr's blogs, read as the networks screen reads them.
                                        if (network.getCollectionType().getBlog() != null && network.getCollectionType().getBlog().size() > 0) {
                                            chmodel.setBlog(network.getCollectionType().getBlog());
                                            if (network.getCollectionSelected() != null) {
                                                chmodel.setSelected_blog(network.getCollectionType().getBlog().get(network.getCollectionSelected().getBlog()));
                                            }
                                        }

                                        if (userProfileCall.getResponseData().getNetworks().get(i).getCollectionType().getBoard() != null && userProfileCall.getResponseData().getNetworks().get(i).getCollectionType().getBoard().size() > 0) {
                                            //set board data
                                            chmodel.setBoard(userProfileCall.getResponseData().getNetworks().get(i).getCollectionType().getBoard());
                                            // The saved board is used only when both the selection
                                            // object and its board key are non-null. Otherwise the
                                            // first key in the map's iteration order is used. For
                                            // example, with boards {b1, b2} and no saved board,
                                            // b1's value is selected.
                                            if (userProfileCall.getResponseData().getNetworks().get(i).getCollectionSelected() != null && userProfileCall.getResponseData().getNetworks().get(i).getCollectionSelected().getBoard() != null) {
                                                chmodel.setSelected_board(userProfileCall.getResponseData().getNetworks().get(i).getCollectionType().getBoard().get(userProfileCall.getResponseData().getNetworks().get(i).getCollectionSelected().getBoard()));
                                            } else {
                                                // The size check above guarantees index 0 exists, so
                                                // this lookup cannot go out of range.
                                                Object chosenKey = userProfileCall.getResponseData().getNetworks().get(i).getCollectionType().getBoard().keySet().toArray()[0];
                                                chmodel.setSelected_board(userProfileCall.getResponseData().getNetworks().get(i).getCollectionType().getBoard().get(chosenKey));
                                            }

                                        }

                                        if (userProfileCall.getResponseData().getNetworks().get(i).getCollectionType().getSection() != null && userProfileCall.getResponseData().getNetworks().get(i).getCollectionType().getSection().size() > 0) {
                                            //set section data
                                            chmodel.setSection(userProfileCall.getResponseData().getNetworks().get(i).getCollectionType().getSection());
                                            // Same choice as for boards: the saved section key, or
                                            // else the first key in the map's iteration order.
                                            if (userProfileCall.getResponseData().getNetworks().get(i).getCollectionSelected() != null && userProfileCall.getResponseData().getNetworks().get(i).getCollectionSelected().getSection() != null) {
                                                chmodel.setSelected_section(userProfileCall.getResponseData().getNetworks().get(i).getCollectionType().getSection().get(userProfileCall.getResponseData().getNetworks().get(i).getCollectionSelected().getSection()));
                                            } else {
                                                Object chosenKey = userProfileCall.getResponseData().getNetworks().get(i).getCollectionType().getSection().keySet().toArray()[0];
                                                chmodel.setSelected_section(userProfileCall.getResponseData().getNetworks().get(i).getCollectionType().getSection().get(chosenKey));
                                            }

                                            // This is the only place the dependent tree is set, so
                                            // it goes together with having section data.
                                            chmodel.setCollection_dependent_tree(userProfileCall.getResponseData().getNetworks().get(i).getCollection_dependent_tree());
                                        }

                                        if (userProfileCall.getResponseData().getNetworks().get(i).getCollectionType().getAccount() != null && userProfileCall.getResponseData().getNetworks().get(i).getCollectionType().getAccount().size() > 0) {
                                            //set Account data
                                            chmodel.setAccount(userProfileCall.getResponseData().getNetworks().get(i).getCollectionType().getAccount());
                                            // Same rule as boards and sections: the saved account
                                            // key, or else the first key of the map.
                                            if (userProfileCall.getResponseData().getNetworks().get(i).getCollectionSelected() != null && userProfileCall.getResponseData().getNetworks().get(i).getCollectionSelected().getAccount() != null) {
                                                chmodel.setSelected_account(userProfileCall.getResponseData().getNetworks().get(i).getCollectionType().getAccount().get(userProfileCall.getResponseData().getNetworks().get(i).getCollectionSelected().getAccount()));
                                            } else {
                                                Object chosenKey = userProfileCall.getResponseData().getNetworks().get(i).getCollectionType().getAccount().keySet().toArray()[0];
                                                chmodel.setSelected_account(userProfileCall.getResponseData().getNetworks().get(i).getCollectionType().getAccount().get(chosenKey));
                                            }
                                        }

                                        if (userProfileCall.getResponseData().getNetworks().get(i).getCollectionType().getCategory() != null && userProfileCall.getResponseData().getNetworks().get(i).getCollectionType().getCategory().size() > 0) {
                                            //set Category data
                                            chmodel.setCategory(userProfileCall.getResponseData().getNetworks().get(i).getCollectionType().getCategory());
                                            // Unlike board, section, account and collection, this
                                            // has no fallback: without a saved selection object,
                                            // no category is selected. The same holds for hunt,
                                            // list, garment, sex, tag, kit and blog.
                                            if (userProfileCall.getResponseData().getNetworks().get(i).getCollectionSelected() != null) {
                                                chmodel.setSelected_category(userProfileCall.getResponseData().getNetworks().get(i).getCollectionType().getCategory().get(userProfileCall.getResponseData().getNetworks().get(i).getCollectionSelected().getCategory()));
                                            }
                                        }

                                        if (userProfileCall.getResponseData().getNetworks().get(i).getCollectionType().getCollection() != null && userProfileCall.getResponseData().getNetworks().get(i).getCollectionType().getCollection().size() > 0) {
                                            //set Collection data
                                            chmodel.setCollection(userProfileCall.getResponseData().getNetworks().get(i).getCollectionType().getCollection());
                                            if (userProfileCall.getResponseData().getNetworks().get(i).getCollectionSelected() != null && userProfileCall.getResponseData().getNetworks().get(i).getCollectionSelected().getCollection() != null) {
                                                chmodel.setSelected_collection(userProfileCall.getResponseData().getNetworks().get(i).getCollectionType().getCollection().get(userProfileCall.getResponseData().getNetworks().get(i).getCollectionSelected().getCollection()));
                                            } else {
                                                // Takes the first entry's value, which is the same
                                                // choice as the first-key lookup used for boards.
                                                chmodel.setSelected_collection(userProfileCall.getResponseData().getNetworks().get(i).getCollectionType().getCollection().entrySet().iterator().next().getValue());
                                            }
                                        }

                                        if (userProfileCall.getResponseData().getNetworks().get(i).getCollectionType().getHunt() != null && userProfileCall.getResponseData().getNetworks().get(i).getCollectionType().getHunt().size() > 0) {
                                            //set Hunt data
                                            chmodel.setHunt(userProfileCall.getResponseData().getNetworks().get(i).getCollectionType().getHunt());
                                            // Hunt, like category, has no fallback.
                                            if (userProfileCall.getResponseData().getNetworks().get(i).getCollectionSelected() != null) {
                                                chmodel.setSelected_hunt(userProfileCall.getResponseData().getNetworks().get(i).getCollectionType().getHunt().get(userProfileCall.getResponseData().getNetworks().get(i).getCollectionSelected().getHunt()));
                                            }
                                        }

                                        if (userProfileCall.getResponseData().getNetworks().get(i).getCollectionType().getList() != null && userProfileCall.getResponseData().getNetworks().get(i).getCollectionType().getList().size() > 0) {
                                            //set List data
                                            chmodel.setList(userProfileCall.getResponseData().getNetworks().get(i).getCollectionType().getList());
                                            // List, like category and hunt, has no fallback.
                                            if (userProfileCall.getResponseData().getNetworks().get(i).getCollectionSelected() != null) {
                                                chmodel.setSelected_list(userProfileCall.getResponseData().getNetworks().get(i).getCollectionType().getList().get(userProfileCall.getResponseData().getNetworks().get(i).getCollectionSelected().getList()));
                                            }
                                        }

                                        // Garment, sex, tag and kit all write into the same list
                                        // slot and selected-list slot as list. When several are
                                        // present, the last one in code order wins. For example, a
                                        // network with both garment and tag ends up with the tag
                                        // map and tag selection.
                                        if (userProfileCall.getResponseData().getNetworks().get(i).getCollectionType().getGarment() != null && userProfileCall.getResponseData().getNetworks().get(i).getCollectionType().getGarment().size() > 0) {
                                            //set Garment data
                                            chmodel.setList(userProfileCall.getResponseData().getNetworks().get(i).getCollectionType().getGarment());
                                            if (userProfileCall.getResponseData().getNetworks().get(i).getCollectionSelected() != null) {
                                                chmodel.setSelected_list(userProfileCall.getResponseData().getNetworks().get(i).getCollectionType().getGarment().get(userProfileCall.getResponseData().getNetworks().get(i).getCollectionSelected().getGarment()));
                                            }
                                        }

                                        if (userProfileCall.getResponseData().getNetworks().get(i).getCollectionType().getSex() != null && userProfileCall.getResponseData().getNetworks().get(i).getCollectionType().getSex().size() > 0) {
                                            //set Sex data
                                            chmodel.setList(userProfileCall.getResponseData().getNetworks().get(i).getCollectionType().getSex());
                                            if (userProfileCall.getResponseData().getNetworks().get(i).getCollectionSelected() != null) {
                                                chmodel.setSelected_list(userProfileCall.getResponseData().getNetworks().get(i).getCollectionType().getSex().get(userProfileCall.getResponseData().getNetworks().get(i).getCollectionSelected().getSex()));
                                            }
                                        }

                                        if (userProfileCall.getResponseData().getNetworks().get(i).getCollectionType().getTag() != null && userProfileCall.getResponseData().getNetworks().get(i).getCollectionType().getTag().size() > 0) {
                                            //set Tag data
                                            chmodel.setList(userProfileCall.getResponseData().getNetworks().get(i).getCollectionType().getTag());
                                            if (userProfileCall.getResponseData().getNetworks().get(i).getCollectionSelected() != null) {
                                                chmodel.setSelected_list(userProfileCall.getResponseData().getNetworks().get(i).getCollectionType().getTag().get(userProfileCall.getResponseData().getNetworks().get(i).getCollectionSelected().getTag()));
                                            }
                                        }

                                        if (userProfileCall.getResponseData().getNetworks().get(i).getCollectionType().getKit() != null && userProfileCall.getResponseData().getNetworks().get(i).getCollectionType().getKit().size() > 0) {
                                            //set Kit data
                                            chmodel.setList(userProfileCall.getResponseData().getNetworks().get(i).getCollectionType().getKit());
                                            if (userProfileCall.getResponseData().getNetworks().get(i).getCollectionSelected() != null) {
                                                chmodel.setSelected_list(userProfileCall.getResponseData().getNetworks().get(i).getCollectionType().getKit().get(userProfileCall.getResponseData().getNetworks().get(i).getCollectionSelected().getKit()));
                                            }
                                        }


                                    } else {
                                        // Networks without a collection type still get a model
                                        // with their code, marked as unavailable, so
                                        // channel_collection keeps one entry per network.
                                        chmodel.setCode(userProfileCall.getResponseData().getNetworks().get(i).getCode());
                                        chmodel.setIsCollectionAvailable(false);
                                    }

                                    // The same model object goes into channel_collection and into
                                    // the account model, so a change made through either is seen
                                    // by both.
                                    channel_collection.add(chmodel);

                                    accountStatusModel.setCollectionModel(chmodel);
                                    acntstatusList.add(accountStatusModel);
                                }

                                // Sorts by AccountStatusModel's natural ordering.
                                // channel_collection is not sorted, so after this the two lists'
                                // indexes may no longer line up. Lookups across them need the code
                                // or id, not the position.
                                Collections.sort(acntstatusList);
                                // Both lists are saved under their keys only here, when the reply
                                // has at least one network.
                                Utils.storeSaleLayout(getApplicationContext(), acntstatusList, "network_status");
                                Utils.storeSaleLayout(getApplicationContext(), channel_collection, "channel_collection_status");
                            }
                            // The product filters offer the shop's categories, as after the
                            // networks screen's profile call.
                            if (userProfileCall.getResponseData().getCategories() != null) {
                                // Copied into a new list and replaced only when the reply has
                                // categories. Otherwise the previous list stays.
                                Constants.userCategory = new ArrayList<>(userProfileCall.getResponseData().getCategories());
                            }

                            // The stored suggestions are cleared and rewritten only when the reply
                            // has at least one. An empty or missing list keeps the old ones.
                            if (userProfileCall.getResponseData().getHashtags() != null && userProfileCall.getResponseData().getHashtags().getSuggestions() != null && userProfileCall.getResponseData().getHashtags().getSuggestions().size() > 0) {
                                Utils.clearHashTag(getApplicationContext(), "suggestions_array");
                                Utils.saveArray(userProfileCall.getResponseData().getHashtags().getSuggestions().toArray(new String[userProfileCall.getResponseData().getHashtags().getSuggestions().size()]), "suggestions_array", getApplicationContext());
                            }

                            if (userProfileCall.getResponseData().getConsumers() != null) {
                                // Cleared first, so it stays null unless the reply has at least
                                // one other shop. The current shop, by contrast, keeps its old
                                // value when the reply has none.
                                consumerOtherShop =null;
                                ArrayList<ConsumerOtherShop> consumerOShop = new ArrayList<>();
                                if (userProfileCall.getResponseData().getConsumers().getCurrent() != null) {
                                    consumerCurrentShop = userProfileCall.getResponseData().getConsumers().getCurrent();
                                }
                                if (userProfileCall.getResponseData().getConsumers().getOthers() != null && userProfileCall.getResponseData().getConsumers().getOthers().size() > 0) {
                                    for (int j = 0; j < userProfileCall.getResponseData().getConsumers().getOthers().size(); j++) {
                                        // Each part is copied only when present. An entry is added
                                        // even if all three parts are null, so the list size
                                        // always matches the server's list.
                                        ConsumerOtherShop otherShop = new ConsumerOtherShop();
                                        if (userProfileCall.getResponseData().getConsumers().getOthers().get(j).getConsumerUser() != null)
                                            otherShop.setUser(userProfileCall.getResponseData().getConsumers().getOthers().get(j).getConsumerUser());
                                        if (userProfileCall.getResponseData().getConsumers().getOthers().get(j).getConsumerShop() != null)
                                            otherShop.setShop(userProfileCall.getResponseData().getConsumers().getOthers().get(j).getConsumerShop());
                                        if (userProfileCall.getResponseData().getConsumers().getOthers().get(j).getConsumerBlog() != null)
                                            otherShop.setBlog(userProfileCall.getResponseData().getConsumers().getOthers().get(j).getConsumerBlog());
                                        consumerOShop.add(otherShop);
                                    }
                                    consumerOtherShop = consumerOShop;
                                }
                            }
                        }
                        // Cancelling here marks the fetch as finished, and onStartCommand only
                        // starts a new fetch when the task is cancelled. A response with a
                        // non-zero error code, or one that throws while being parsed, also
                        // ends the fetch, so later start commands can fetch again.
                        myAsynchTask.cancel(true);
                    } catch (Exception w) {
                        // A parse error is logged and ends the fetch.
                        Log.d("AppPosition", "Response FDail exmes_" + w.getMessage());
                        myAsynchTask.cancel(true);
                    }
                } else {
                    // A non-2xx reply ends the fetch without touching any stored state.
                    myAsynchTask.cancel(true);
                }
            }

            @Override
            public void onFailure(Call<ProfileUser> call, Throwable t) {
                // A network or conversion failure ends the fetch the same way, so the next start
                // command with a connection fetches again.
                myAsynchTask.cancel(true);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Only marks the task as cancelled. A call already enqueued is not cancelled here, so its
        // callback can still run and write preferences afterwards.
        myAsynchTask.cancel(true);
        super.onDestroy();
    }

    /**
     * Inner class, so it can reach the service's fields. Its only work is starting the request,
     * and it has no onPostExecute. The end of the fetch is signalled by the callback's
     * cancel(true).
     */
    class MyAsynchTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            startgettingData();
            return null;
        }
    }

}
