/*
 * Shows the user's posting channels as a list, one row per network code, each with a count of
 * connected accounts, and opens the account screen for a tapped row. On create, getProfileInfo
 * fetches the user profile through Retrofit. On success it rebuilds the shared static lists in
 * Constants (account status, collection, category map and user categories) and writes per-network
 * settings and those lists to local storage. setInitialPager then folds Constants.acntstatusList
 * into one row per code, sorts the rows and installs a new adapter. When Constants.CHANGE_CONNECT
 * reported "Update", leaving the screen first re-fetches the profile behind a dialog, sets
 * Constants.updateDashboard and then finishes.
 */
package com.evnelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.adapter.ChannelsPagerAdapter;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.AccountStatusModel;
import com.evnelio.model.AvailableChannelToPost;
import com.evnelio.model.ChannelAvailableConnect;
import com.evnelio.model.ChannelCollectionModel;
import com.evnelio.model.NetworkCategoryMapModel;
import com.evnelio.model.UserProfile.Category;
import com.evnelio.model.UserProfile.Network;
import com.evnelio.model.UserProfile.ProfileUser;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The ripple listener's onComplete receives taps on the close icon, which is registered in
 * onCreate. Back and close lead to the same refresh-or-finish logic.
 */
public class UserChannelConnectActivity extends AppCompatActivity implements  RippleView.OnRippleCompleteListener {

    /**
     * One row per distinct network code, rebuilt by setInitialPager. Adapter positions index into
     * this list, so sendToAccountScreen must read the same instance that the current adapter was
     * built from.
     */
    ArrayList<ChannelAvailableConnect> chanl_avalabl_connect;
    /**
     * Replaced with a new instance each time setInitialPager runs, rather than being updated in
     * place.
     */
    ChannelsPagerAdapter adapter;
    /**
     * Preferences that supply the user id and the authorisation token, and that receive
     * per-network flags while the profile is parsed.
     */
    private MyPreference myPrefrence;
    private RecyclerView mActivityRecyclerView;

    /**
     * Inline loader shown only during a non-refresh load. While it is visible, recycler_layout is
     * hidden.
     */
    AVLoadingIndicatorView mainBar;
    /**
     * Used only to send the view event in onCreate.
     */
    PinpointManager pinpointManager;
    /**
     * Container of the channel list. It is hidden while mainBar shows, and it is made visible
     * again on every outcome of a non-refresh load.
     */
    RelativeLayout recycler_layout;
    /**
     * Set from the "FromTimeline" intent extra. It is false when the extra is missing.
     */
    boolean fromTimeline =false;
    boolean changeData = false; // this flag will change in case connectionchange
    /**
     * Modal dialog that is used only when getProfileInfo runs with only_refresh true. It is
     * replaced, not reused, by showDialog.
     */
    protected CustomProgressDialog progressDialog;
    /**
     * The close icon behaves exactly like back. If changeData is set, the profile is refreshed and
     * the screen finishes from the callback; otherwise the screen finishes at once. Ripple views
     * with other ids are ignored.
     */
    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            case R.id.deleteIcon:
                if (changeData==true){
                    getProfileInfo(true); // to update Dashboard
                }
                else {
                    finish();
                }
                break;
            default:

        }
    }

    /**
     * The default back handling is not called. finish() is reached either at once or, when
     * changeData is true, from the profile callback once the refresh succeeds or throws during
     * parsing.
     */
    @Override
    public void onBackPressed(){
        if (changeData==true){
            getProfileInfo(true); // to update Dashboard
        }
        else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_channel_connect);
        // Read once during creation, with false as the default.
        fromTimeline = getIntent().getBooleanExtra("FromTimeline",false);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // set custom toolbar view
        setSupportActionBar(toolbar);
        // Obtained from the application context, so it does not hold this activity.
        pinpointManager = Constants.getPinpointManager(getApplicationContext());
        myPrefrence = new MyPreference(this);
        // Both are reset so that a CHANGE_CONNECT value left by an earlier screen cannot trigger a
        // reload or a refresh on exit. onResume runs right after onCreate, sees "" and does
        // nothing, which leaves the getProfileInfo(false) call below as the only first load.
        changeData = false;
        Constants.CHANGE_CONNECT = "";
        final RippleView deleteIcon = (RippleView) findViewById(R.id.deleteIcon);
        deleteIcon.setOnRippleCompleteListener(this);

        mainBar = (AVLoadingIndicatorView) findViewById(R.id.mainBar);
        recycler_layout = findViewById(R.id.tab_pager_layout);
        mActivityRecyclerView = (RecyclerView) findViewById(R.id.channel_recycler);
        // A vertical linear layout by default, one channel row per line.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mActivityRecyclerView.setLayoutManager(mLayoutManager);

        // Records a view event with the category "Connect", the action "View" and the stored user
        // id.
        Utils.sendEventToAWS(pinpointManager,"Connect","View","","",myPrefrence.getUserId());
        // First load in inline mode. The list is built from whatever the callback leaves in the
        // Constants lists.
        getProfileInfo(false);

    }



    /**
     * Fetches the profile asynchronously and rebuilds the shared Constants lists from it. With
     * only_refresh false it shows the inline loader and ends by building the list. With
     * only_refresh true it shows the modal dialog and ends by setting Constants.updateDashboard
     * and finishing, which is the path used when leaving after a change. Retrofit on Android
     * delivers enqueue callbacks on the main thread, which lets them touch views directly.
     */
    private void getProfileInfo(final boolean only_refresh){
        if (only_refresh){
            showDialog();
        }
        else {
            recycler_layout.setVisibility(View.GONE);
            mainBar.setVisibility(View.VISIBLE);
        }
        // The profile call is authorised with the stored token from preferences.
        Retrofit retrofit = RetrofitInstance.getRetrofitInstance();
        SignInApi signInApi = retrofit.create(SignInApi.class);
        Call<ProfileUser> call = signInApi.getUserProfile("1", myPrefrence.getAuthorisationToken());
        call.enqueue(new Callback<ProfileUser>() {
            @Override
            public void onResponse(Call<ProfileUser> call, Response<ProfileUser> response) {
                // Only an HTTP success enters parsing. Any exception thrown inside, including one
                // caused by a null body or a missing nested object, lands in the catch below,
                // which still builds the list or finishes the screen.
                if (response.isSuccessful()) {
                    try {
                        ProfileUser user = response.body();
                        // A non-zero error code skips all parsing, so the Constants lists keep
                        // their earlier contents. The block after this check still runs and either
                        // builds the list from that old data or finishes.
                        if (user.getErrorCode() == 0) {
                            if (mainBar.getVisibility() == View.VISIBLE){
                                mainBar.setVisibility(View.GONE);
                            }
                            if (recycler_layout.getVisibility() == View.GONE){
                                recycler_layout.setVisibility(View.VISIBLE);
                            }
                            // The shared static lists are replaced with new objects, not cleared,
                            // before they are refilled. Code that still holds the old list objects
                            // keeps the old data. Each network entry then adds one item to each of
                            // acntstatusList, channel_collection and categoryMapModel, in network
                            // order.
                            Constants.acntstatusList = new ArrayList<>();
                            Constants.channel_collection = new ArrayList<>();
                            Constants.userCategory = new ArrayList<>();
                            Constants.categoryMapModel = new ArrayList<>();
                            // Reset first, so that only a connected "instagram" entry in this
                            // response can set it back to true. The stored user name and picture
                            // are not cleared here.
                            myPrefrence.setisInstagramConnected(false);
                            if (user.getResponseData().getNetworks()!=null && user.getResponseData().getNetworks().size()>0){
                                // Every network entry produces one status model, one collection
                                // model and one category-map model. The code-specific branches
                                // below only write stored settings and do not change those models.
                                for (int i=0; i<user.getResponseData().getNetworks().size(); i++){
                                    AccountStatusModel model = new AccountStatusModel();

                                    // Branches match on the exact code string. A code with no
                                    // branch still gets its models built below; only the stored
                                    // settings are skipped for it.
                                    if (user.getResponseData().getNetworks().get(i).getCode().contentEquals("instagram")){
                                        Utils.setStoredString(UserChannelConnectActivity.this,"instagram_client_id", user.getResponseData().getNetworks().get(i).getClientId());
                                        Utils.setStoredString(UserChannelConnectActivity.this,"instagram_client_secret", user.getResponseData().getNetworks().get(i).getClientSecret());
                                        Utils.setStoredString(UserChannelConnectActivity.this,"instagram_callback_url", user.getResponseData().getNetworks().get(i).getRedirectUri());
                                        // The connect-via setting is first written with a fixed
                                        // default and is overwritten only when the server sends a
                                        // non-empty value. As a result, a value stored by an
                                        // earlier response never survives a response that omits
                                        // it.
                                        Utils.setStoredString(UserChannelConnectActivity.this,"fb_insta_connect_via","Basic Display API");
                                        if (user.getResponseData().getNetworks().get(i).getConnectVia()!=null && user.getResponseData().getNetworks().get(i).getConnectVia().length()>0){
                                            Utils.setStoredString(UserChannelConnectActivity.this,"fb_insta_connect_via", user.getResponseData().getNetworks().get(i).getConnectVia());
                                        }
                                        // These graph settings are written only when the graph
                                        // object and its client id are both present. Otherwise the
                                        // fb_insta_* values from an earlier response remain
                                        // stored.
                                        if (user.getResponseData().getNetworks().get(i).getGraphApi()!=null && user.getResponseData().getNetworks().get(i).getGraphApi().getClientId()!=null){
                                            Utils.setStoredString(UserChannelConnectActivity.this,"fb_insta_client_id", user.getResponseData().getNetworks().get(i).getGraphApi().getClientId());
                                            Utils.setStoredString(UserChannelConnectActivity.this,"fb_insta_client_secret", user.getResponseData().getNetworks().get(i).getGraphApi().getClientSecret());
                                            Utils.setStoredString(UserChannelConnectActivity.this,"fb_insta_callback_url", user.getResponseData().getNetworks().get(i).getGraphApi().getRedirectUri());
                                            Utils.setStoredString(UserChannelConnectActivity.this,"fb_insta_scopes", user.getResponseData().getNetworks().get(i).getGraphApi().getScopes());
                                            Utils.setStoredString(UserChannelConnectActivity.this,"fb_insta_api_version", user.getResponseData().getNetworks().get(i).getGraphApi().getApiVersion());
                                        }

                                        // Name and picture are updated only when they are
                                        // non-empty, so a connected entry without them keeps the
                                        // earlier stored values.
                                        if (user.getResponseData().getNetworks().get(i).getIsConnected()){
                                            myPrefrence.setisInstagramConnected(true);
                                            if (user.getResponseData().getNetworks().get(i).getUsername()!=null && user.getResponseData().getNetworks().get(i).getUsername().length()>0){
                                                myPrefrence.setInstagramUserName(user.getResponseData().getNetworks().get(i).getUsername());
                                            }
                                            if (user.getResponseData().getNetworks().get(i).getProfileImageUrl()!=null && user.getResponseData().getNetworks().get(i).getProfileImageUrl().length()>0){
                                                myPrefrence.setInstagramUserPic(user.getResponseData().getNetworks().get(i).getProfileImageUrl());
                                            }
                                        }
                                    }
                                    else if (user.getResponseData().getNetworks().get(i).getCode().contentEquals("facebook_page")){
                                        Utils.setStoredString(UserChannelConnectActivity.this,"fb_client_id", user.getResponseData().getNetworks().get(i).getClientId());
                                        Utils.setStoredString(UserChannelConnectActivity.this,"fb_client_secret", user.getResponseData().getNetworks().get(i).getClientSecret());
                                        Utils.setStoredString(UserChannelConnectActivity.this,"fb_callback_url", user.getResponseData().getNetworks().get(i).getRedirectUri());
                                        Utils.setStoredString(UserChannelConnectActivity.this,"fb_scopes", user.getResponseData().getNetworks().get(i).getScopes());
                                        Utils.setStoredString(UserChannelConnectActivity.this,"fb_api_version", user.getResponseData().getNetworks().get(i).getApiVersion());
                                        if (user.getResponseData().getNetworks().get(i).getIncludePriceInPostings() != null) {
                                            myPrefrence.setinclude_price_fbpage(user.getResponseData().getNetworks().get(i).getIncludePriceInPostings());
                                        }
                                        else {
                                            myPrefrence.setinclude_price_fbpage(false);
                                        }
                                    }
                                    else if (user.getResponseData().getNetworks().get(i).getCode().contentEquals("facebook")){
                                        Utils.setStoredString(UserChannelConnectActivity.this,"fb_client_id", user.getResponseData().getNetworks().get(i).getClientId());
                                        Utils.setStoredString(UserChannelConnectActivity.this,"fb_client_secret", user.getResponseData().getNetworks().get(i).getClientSecret());
                                        Utils.setStoredString(UserChannelConnectActivity.this,"fb_callback_url", user.getResponseData().getNetworks().get(i).getRedirectUri());
                                        Utils.setStoredString(UserChannelConnectActivity.this,"fb_scopes", user.getResponseData().getNetworks().get(i).getScopes());
                                        Utils.setStoredString(UserChannelConnectActivity.this,"fb_api_version", user.getResponseData().getNetworks().get(i).getApiVersion());
                                        if (user.getResponseData().getNetworks().get(i).getIncludePriceInPostings() != null) {
                                            myPrefrence.setinclude_price_fb(user.getResponseData().getNetworks().get(i).getIncludePriceInPostings());
                                        }
                                        else {
                                            myPrefrence.setinclude_price_fb(false);
                                        }
                                    }
                                    else if (user.getResponseData().getNetworks().get(i).getCode().contentEquals("twitter")){
                                        // Besides the client id and secret, the three share-as
                                        // strings are read from the entry's shareAs object and
                                        // stored under their own keys.
                                        Utils.setStoredString(UserChannelConnectActivity.this,"twitter_client_id", user.getResponseData().getNetworks().get(i).getClientId());
                                        Utils.setStoredString(UserChannelConnectActivity.this,"twitter_client_secret", user.getResponseData().getNetworks().get(i).getClientSecret());
                                        Utils.setStoredString(UserChannelConnectActivity.this,"twitter_share_as_promotion", user.getResponseData().getNetworks().get(i).getShareAs().getPromotion());
                                        Utils.setStoredString(UserChannelConnectActivity.this,"twitter_share_as_shoutout", user.getResponseData().getNetworks().get(i).getShareAs().getShoutout());
                                        Utils.setStoredString(UserChannelConnectActivity.this,"twitter_share_product", user.getResponseData().getNetworks().get(i).getShareAs().getProduct());
                                    }
                                    else if (user.getResponseData().getNetworks().get(i).getCode().contentEquals("pinterest")){
                                        // The same id, secret and redirect keys as the other
                                        // networks, plus a stored authorization URL.
                                        Utils.setStoredString(UserChannelConnectActivity.this,"pinterest_client_id", user.getResponseData().getNetworks().get(i).getClientId());
                                        Utils.setStoredString(UserChannelConnectActivity.this,"pinterest_client_secret", user.getResponseData().getNetworks().get(i).getClientSecret());
                                        Utils.setStoredString(UserChannelConnectActivity.this,"pinterest_callback_url", user.getResponseData().getNetworks().get(i).getRedirectUri());
                                        Utils.setStoredString(UserChannelConnectActivity.this,"pinterest_authorization_url", user.getResponseData().getNetworks().get(i).getAuthorizationUrl());
                                    }
                                    else if (user.getResponseData().getNetworks().get(i).getCode().contentEquals("youtube")){
                                        Utils.setStoredString(UserChannelConnectActivity.this,"youtube_client_id", user.getResponseData().getNetworks().get(i).getClientId());
                                        Utils.setStoredString(UserChannelConnectActivity.this,"youtube_client_secret", user.getResponseData().getNetworks().get(i).getClientSecret());
                                        Utils.setStoredString(UserChannelConnectActivity.this,"youtube_callback_url", user.getResponseData().getNetworks().get(i).getRedirectUri());
                                    }
                                    else if (user.getResponseData().getNetworks().get(i).getCode().contentEquals("tumblr")){
                                        // Assumes every "tumblr" entry carries a limit object. The
                                        // four limits are stored as ints, unlike the string
                                        // settings; a missing field keeps the stored value.
                                        if (user.getResponseData().getNetworks().get(i).getLimit().getPromotionalText() != null) {
                                            Utils.setStoredInt(UserChannelConnectActivity.this,"tumblr_promotional_limit", user.getResponseData().getNetworks().get(i).getLimit().getPromotionalText());
                                        }
                                        if (user.getResponseData().getNetworks().get(i).getLimit().getTitle() != null) {
                                            Utils.setStoredInt(UserChannelConnectActivity.this,"tumblr_title_limit", user.getResponseData().getNetworks().get(i).getLimit().getTitle());
                                        }
                                        if (user.getResponseData().getNetworks().get(i).getLimit().getImageCaption() != null) {
                                            Utils.setStoredInt(UserChannelConnectActivity.this,"tumblr_caption_limit", user.getResponseData().getNetworks().get(i).getLimit().getImageCaption());
                                        }
                                        if (user.getResponseData().getNetworks().get(i).getLimit().getHashtags() != null) {
                                            Utils.setStoredInt(UserChannelConnectActivity.this,"tumblr_hashtag_limit", user.getResponseData().getNetworks().get(i).getLimit().getHashtags());
                                        }

                                        Utils.setStoredString(UserChannelConnectActivity.this,"tumblr_client_id", user.getResponseData().getNetworks().get(i).getClientId());
                                        Utils.setStoredString(UserChannelConnectActivity.this,"tumblr_client_secret", user.getResponseData().getNetworks().get(i).getClientSecret());
                                        Utils.setStoredString(UserChannelConnectActivity.this,"tumblr_callback_url", user.getResponseData().getNetworks().get(i).getRedirectUri());
                                    }
                                    // Defaults come first: empty strings, and false for all flags
                                    // except allowConnection, which defaults to true. The checks
                                    // below replace a default only when the server value is
                                    // non-null and, for strings, non-empty.
                                    model.setChannelName(user.getResponseData().getNetworks().get(i).getName());
                                    model.setChannelCode(user.getResponseData().getNetworks().get(i).getCode());
                                    model.setIsConnected(user.getResponseData().getNetworks().get(i).getIsConnected());
                                    model.setRank(user.getResponseData().getNetworks().get(i).getVrank());
                                    model.setApiType("");
                                    model.setAccountHandle("");
                                    model.setProfileChannelId("");
                                    model.setAllowConnection(true);
                                    model.setPostAsImage(false);
                                    model.setShareMultipleImage(false);
                                    model.setRandomizeImage(false);
                                    model.setPostVideoAsReel(false);
                                    model.setAllowMultipleCollectionPost(false);
                                    model.setAllowPostMultipleImages(false);
                                    // A null Boolean maps to false instead of being unboxed, for
                                    // both the video-dependency flag and the GIF flag.
                                    model.setDependentForVideo(user.getResponseData().getNetworks().get(i).getDependentForVideo()==null?false:user.getResponseData().getNetworks().get(i).getDependentForVideo());
                                    model.setGIFSupported(user.getResponseData().getNetworks().get(i).getGIFSupported()==null?false:user.getResponseData().getNetworks().get(i).getGIFSupported());
                                    // Passed through as received, with no default applied.
                                    model.setPostMultipleImagesCount(user.getResponseData().getNetworks().get(i).getPostMultipleImagesCount());
                                    if (user.getResponseData().getNetworks().get(i).getProfileChannelId()!=null && user.getResponseData().getNetworks().get(i).getProfileChannelId().length()>0){
                                        model.setProfileChannelId(user.getResponseData().getNetworks().get(i).getProfileChannelId());
                                    }
                                    // Only connected entries get an account handle; all others
                                    // keep "".
                                    if (user.getResponseData().getNetworks().get(i).getIsConnected()){
                                        model.setAccountHandle(user.getResponseData().getNetworks().get(i).getAccount_handle());
                                    }
                                    if (user.getResponseData().getNetworks().get(i).getAllowConnection()!=null){
                                        model.setAllowConnection(user.getResponseData().getNetworks().get(i).getAllowConnection());
                                    }
                                    if (user.getResponseData().getNetworks().get(i).getPostAsImage()!=null){
                                        model.setPostAsImage(user.getResponseData().getNetworks().get(i).getPostAsImage());
                                    }

                                    if (user.getResponseData().getNetworks().get(i).getPostMultipleImages()!=null){
                                        model.setShareMultipleImage(user.getResponseData().getNetworks().get(i).getPostMultipleImages());
                                    }

                                    if (user.getResponseData().getNetworks().get(i).getRandomizeImages()!=null){
                                        model.setRandomizeImage(user.getResponseData().getNetworks().get(i).getRandomizeImages());
                                    }

                                    if (user.getResponseData().getNetworks().get(i).getPost_video_as_reel()!=null){
                                        model.setPostVideoAsReel(user.getResponseData().getNetworks().get(i).getPost_video_as_reel());
                                    }

                                    if (user.getResponseData().getNetworks().get(i).getAllowMultipleCollectionPost()!=null){
                                        model.setAllowMultipleCollectionPost(user.getResponseData().getNetworks().get(i).getAllowMultipleCollectionPost());
                                    }

                                    if (user.getResponseData().getNetworks().get(i).getAllowPostMultipleImages()!=null){
                                        model.setAllowPostMultipleImages(user.getResponseData().getNetworks().get(i).getAllowPostMultipleImages());
                                    }
                                    if (user.getResponseData().getNetworks().get(i).getApiType()!=null && user.getResponseData().getNetworks().get(i).getApiType().length()>0){
                                        model.setApiType(user.getResponseData().getNetworks().get(i).getApiType());
                                    }
                                    // For the "pinterest" code, a non-empty API version replaces
                                    // the apiType set just above, so that channel's apiType ends
                                    // up holding the version string.
                                    if (user.getResponseData().getNetworks().get(i).getCode().contentEquals("pinterest") && user.getResponseData().getNetworks().get(i).getApiVersion()!=null && user.getResponseData().getNetworks().get(i).getApiVersion().length()>0){
                                        model.setApiType(user.getResponseData().getNetworks().get(i).getApiVersion());
                                    }
                                    ChannelCollectionModel collectionModel = new ChannelCollectionModel();
                                    // The id defaults to "" and is overwritten only with a
                                    // non-empty value, so the collection model's id is never null.
                                    collectionModel.setProfileChannelId("");
                                    // A non-null collectionType marks the channel as having
                                    // collections. Each non-empty map inside it is copied, and a
                                    // selected value is resolved from it.
                                    if (user.getResponseData().getNetworks().get(i).getCollectionType()!=null){
                                        collectionModel.setCode(user.getResponseData().getNetworks().get(i).getCode());
                                        if (user.getResponseData().getNetworks().get(i).getProfileChannelId()!=null && user.getResponseData().getNetworks().get(i).getProfileChannelId().length()>0){
                                            collectionModel.setProfileChannelId(user.getResponseData().getNetworks().get(i).getProfileChannelId());
                                        }
                                        collectionModel.setIsCollectionAvailable(true);
                                        // The dependent tree is cleared here and is set only when
                                        // a non-empty section map exists, so channels without
                                        // sections carry null.
                                        collectionModel.setCollection_dependent_tree(null);
                                        if (user.getResponseData().getNetworks().get(i).getCollectionType().getBoard()!=null && user.getResponseData().getNetworks().get(i).getCollectionType().getBoard().size()>0){
                                            collectionModel.setBoard(user.getResponseData().getNetworks().get(i).getCollectionType().getBoard());
                                            if (user.getResponseData().getNetworks().get(i).getCollectionSelected()!=null && user.getResponseData().getNetworks().get(i).getCollectionSelected().getBoard() != null){
                                                // The saved board key picks the selected value. For
                                                // example, a saved key "b2" selects the board map's
                                                // value for "b2". A key that is absent from the map
                                                // gives null from get.
                                                collectionModel.setSelected_board(user.getResponseData().getNetworks().get(i).getCollectionType().getBoard().get(user.getResponseData().getNetworks().get(i).getCollectionSelected().getBoard()));
                                            }
                                            else {
                                                // Without a saved key, the first key in the map's
                                                // own iteration order is used. That can differ from
                                                // the order the server listed the boards in.
                                                collectionModel.setSelected_board(user.getResponseData().getNetworks().get(i).getCollectionType().getBoard().get(user.getResponseData().getNetworks().get(i).getCollectionType().getBoard().keySet().toArray()[0]));
                                            }
                                        }

                                        // Sections follow the same pattern as boards, saved key
                                        // first and then first key. A non-empty section map also
                                        // brings the dependent tree along.
                                        if (user.getResponseData().getNetworks().get(i).getCollectionType().getSection()!=null && user.getResponseData().getNetworks().get(i).getCollectionType().getSection().size()>0){
                                            collectionModel.setSection(user.getResponseData().getNetworks().get(i).getCollectionType().getSection());
                                            if (user.getResponseData().getNetworks().get(i).getCollectionSelected()!=null && user.getResponseData().getNetworks().get(i).getCollectionSelected().getSection() != null){
                                                collectionModel.setSelected_section(user.getResponseData().getNetworks().get(i).getCollectionType().getSection().get(user.getResponseData().getNetworks().get(i).getCollectionSelected().getSection()));
                                            }
                                            else{
                                                collectionModel.setSelected_section(user.getResponseData().getNetworks().get(i).getCollectionType().getSection().get(user.getResponseData().getNetworks().get(i).getCollectionType().getSection().keySet().toArray()[0]));
                                            }
                                            collectionModel.setCollection_dependent_tree(user.getResponseData().getNetworks().get(i).getCollection_dependent_tree());
                                        }

                                        // Accounts use the same saved-key-then-first-key rule as
                                        // boards.
                                        if (user.getResponseData().getNetworks().get(i).getCollectionType().getAccount()!=null && user.getResponseData().getNetworks().get(i).getCollectionType().getAccount().size()>0){
                                            collectionModel.setAccount(user.getResponseData().getNetworks().get(i).getCollectionType().getAccount());
                                            if (user.getResponseData().getNetworks().get(i).getCollectionSelected()!=null && user.getResponseData().getNetworks().get(i).getCollectionSelected().getAccount() != null){
                                                collectionModel.setSelected_account(user.getResponseData().getNetworks().get(i).getCollectionType().getAccount().get(user.getResponseData().getNetworks().get(i).getCollectionSelected().getAccount()));
                                            }
                                            else{
                                                collectionModel.setSelected_account(user.getResponseData().getNetworks().get(i).getCollectionType().getAccount().get(user.getResponseData().getNetworks().get(i).getCollectionType().getAccount().keySet().toArray()[0]));
                                            }
                                        }

                                        if (user.getResponseData().getNetworks().get(i).getCollectionType().getCategory()!=null && user.getResponseData().getNetworks().get(i).getCollectionType().getCategory().size()>0){
                                            collectionModel.setCategory(user.getResponseData().getNetworks().get(i).getCollectionType().getCategory());
                                            // Unlike board, section, account and collection, this
                                            // lookup has no fallback. The same holds for video
                                            // category, hunt, list, garment, sex, tag, kit and
                                            // blog. Without a saved selection object, none of them
                                            // is set.
                                            if (user.getResponseData().getNetworks().get(i).getCollectionSelected()!=null){
                                                collectionModel.setSelected_category(user.getResponseData().getNetworks().get(i).getCollectionType().getCategory().get(user.getResponseData().getNetworks().get(i).getCollectionSelected().getCategory()));
                                            }
                                        }

                                        if (user.getResponseData().getNetworks().get(i).getCollectionType().getCollection()!=null && user.getResponseData().getNetworks().get(i).getCollectionType().getCollection().size()>0){
                                            collectionModel.setCollection(user.getResponseData().getNetworks().get(i).getCollectionType().getCollection());
                                            if (user.getResponseData().getNetworks().get(i).getCollectionSelected()!=null && user.getResponseData().getNetworks().get(i).getCollectionSelected().getCollection() != null){
                                                collectionModel.setSelected_collection(user.getResponseData().getNetworks().get(i).getCollectionType().getCollection().get(user.getResponseData().getNetworks().get(i).getCollectionSelected().getCollection()));
                                            }
                                            else {
                                                // The same first-entry fallback as for boards,
                                                // reached through the entry iterator instead of the
                                                // key array.
                                                collectionModel.setSelected_collection((user.getResponseData().getNetworks().get(i).getCollectionType().getCollection().entrySet().iterator().next()).getValue());
                                            }
                                        }

                                        if (user.getResponseData().getNetworks().get(i).getCollectionType().getVideo_category()!=null && user.getResponseData().getNetworks().get(i).getCollectionType().getVideo_category().size()>0){
                                            collectionModel.setVideo_category(user.getResponseData().getNetworks().get(i).getCollectionType().getVideo_category());
                                            if (user.getResponseData().getNetworks().get(i).getCollectionSelected()!=null){
                                                collectionModel.setSelected_video_category(user.getResponseData().getNetworks().get(i).getCollectionType().getVideo_category().get(user.getResponseData().getNetworks().get(i).getCollectionSelected().getVideo_category()));
                                            }
                                        }

                                        if (user.getResponseData().getNetworks().get(i).getCollectionType().getHunt()!=null && user.getResponseData().getNetworks().get(i).getCollectionType().getHunt().size()>0){
                                            collectionModel.setHunt(user.getResponseData().getNetworks().get(i).getCollectionType().getHunt());
                                            if (user.getResponseData().getNetworks().get(i).getCollectionSelected()!=null){
                                                collectionModel.setSelected_hunt(user.getResponseData().getNetworks().get(i).getCollectionType().getHunt().get(user.getResponseData().getNetworks().get(i).getCollectionSelected().getHunt()));
                                            }
                                        }

                                        if (user.getResponseData().getNetworks().get(i).getCollectionType().getList()!=null && user.getResponseData().getNetworks().get(i).getCollectionType().getList().size()>0){
                                            collectionModel.setList(user.getResponseData().getNetworks().get(i).getCollectionType().getList());
                                            if (user.getResponseData().getNetworks().get(i).getCollectionSelected()!=null){
                                                collectionModel.setSelected_list(user.getResponseData().getNetworks().get(i).getCollectionType().getList().get(user.getResponseData().getNetworks().get(i).getCollectionSelected().getList()));
                                            }
                                        }

                                        if (user.getResponseData().getNetworks().get(i).getCollectionType().getGarment()!=null && user.getResponseData().getNetworks().get(i).getCollectionType().getGarment().size()>0){
                                            collectionModel.setGarment(user.getResponseData().getNetworks().get(i).getCollectionType().getGarment());
                                            if (user.getResponseData().getNetworks().get(i).getCollectionSelected()!=null){
                                                collectionModel.setSelected_garment(user.getResponseData().getNetworks().get(i).getCollectionType().getGarment().get(user.getResponseData().getNetworks().get(i).getCollectionSelected().getGarment()));
                                            }
                                        }
                                        if (user.getResponseData().getNetworks().get(i).getCollectionType().getSex()!=null && user.getResponseData().getNetworks().get(i).getCollectionType().getSex().size()>0){
                                            collectionModel.setSex(user.getResponseData().getNetworks().get(i).getCollectionType().getSex());
                                            if (user.getResponseData().getNetworks().get(i).getCollectionSelected()!=null){
                                                collectionModel.setSelected_sex(user.getResponseData().getNetworks().get(i).getCollectionType().getSex().get(user.getResponseData().getNetworks().get(i).getCollectionSelected().getSex()));
                                            }
                                        }

                                        if (user.getResponseData().getNetworks().get(i).getCollectionType().getTag()!=null && user.getResponseData().getNetworks().get(i).getCollectionType().getTag().size()>0){
                                            collectionModel.setTag(user.getResponseData().getNetworks().get(i).getCollectionType().getTag());
                                            if (user.getResponseData().getNetworks().get(i).getCollectionSelected()!=null){
                                                collectionModel.setSelected_tag(user.getResponseData().getNetworks().get(i).getCollectionType().getTag().get(user.getResponseData().getNetworks().get(i).getCollectionSelected().getTag()));
                                            }
                                        }
                                        if (user.getResponseData().getNetworks().get(i).getCollectionType().getKit()!=null && user.getResponseData().getNetworks().get(i).getCollectionType().getKit().size()>0){
                                            collectionModel.setKit(user.getResponseData().getNetworks().get(i).getCollectionType().getKit());
                                            if (user.getResponseData().getNetworks().get(i).getCollectionSelected()!=null){
                                                collectionModel.setSelected_kit(user.getResponseData().getNetworks().get(i).getCollectionType().getKit().get(user.getResponseData().getNetworks().get(i).getCollectionSelected().getKit()));
                                            }
                                        }
                                        if (user.getResponseData().getNetworks().get(i).getCollectionType().getBlog()!=null && user.getResponseData().getNetworks().get(i).getCollectionType().getBlog().size()>0){
                                            collectionModel.setBlog(user.getResponseData().getNetworks().get(i).getCollectionType().getBlog());
                                            if (user.getResponseData().getNetworks().get(i).getCollectionSelected()!=null){
                                                collectionModel.setSelected_blog(user.getResponseData().getNetworks().get(i).getCollectionType().getBlog().get(user.getResponseData().getNetworks().get(i).getCollectionSelected().getBlog()));
                                            }
                                        }
                                    }
                                    else {
                                        // Without a collectionType, only the code and the profile
                                        // id are kept, and the model is marked as having no
                                        // collections.
                                        collectionModel.setCode(user.getResponseData().getNetworks().get(i).getCode());
                                        if (user.getResponseData().getNetworks().get(i).getProfileChannelId()!=null && user.getResponseData().getNetworks().get(i).getProfileChannelId().length()>0){
                                            collectionModel.setProfileChannelId(user.getResponseData().getNetworks().get(i).getProfileChannelId());
                                        }
                                        collectionModel.setIsCollectionAvailable(false);
                                    }

                                    // Visibility options are keyed by number strings, and this
                                    // step runs whether or not collectionType is present. The
                                    // saved value is used only when it is positive, otherwise 1.
                                    // For example, a saved 3 looks up "3", while a null or 0 looks
                                    // up "1".
                                    if (user.getResponseData().getNetworks().get(i).getPost_visibilty_set()!=null && user.getResponseData().getNetworks().get(i).getPost_visibilty_set().size()>0){
                                        collectionModel.setPost_visibilty_set(user.getResponseData().getNetworks().get(i).getPost_visibilty_set());
                                        int selected_value = 1;
                                        if (user.getResponseData().getNetworks().get(i).getPost_visibilty()!=null && user.getResponseData().getNetworks().get(i).getPost_visibilty()>0){
                                            selected_value = user.getResponseData().getNetworks().get(i).getPost_visibilty();
                                        }
                                        collectionModel.setSelected_post_visibilty(user.getResponseData().getNetworks().get(i).getPost_visibilty_set().get(Integer.toString(selected_value)));
                                    }

                                    // The same collection object goes into channel_collection and
                                    // into the status model, so both lists share one instance per
                                    // network.
                                    Constants.channel_collection.add(collectionModel);
                                    model.setCollectionModel(collectionModel);
                                    Constants.acntstatusList.add(model);
                                    // Both lists are written to storage after every entry, so the
                                    // stored copies grow with each pass. If an exception stops the
                                    // loop, the stored copies hold the entries finished before it.
                                    Utils.storeSaleLayout(UserChannelConnectActivity.this, Constants.acntstatusList, "network_status");
                                    Utils.storeSaleLayout(UserChannelConnectActivity.this, Constants.channel_collection, "channel_collection_status");

                                    NetworkCategoryMapModel mapModel = new NetworkCategoryMapModel();
                                    mapModel.setProfileChannelId("");
                                    // A non-null category map marks the entry as mapped. Its count
                                    // is copied, and so is each category map that is non-empty.
                                    if (user.getResponseData().getNetworks().get(i).getNetworkCategoryMap()!=null){
                                        mapModel.setCode(user.getResponseData().getNetworks().get(i).getCode());
                                        if (user.getResponseData().getNetworks().get(i).getProfileChannelId()!=null && user.getResponseData().getNetworks().get(i).getProfileChannelId().length()>0){
                                            mapModel.setProfileChannelId(user.getResponseData().getNetworks().get(i).getProfileChannelId());
                                        }
                                        mapModel.setCollectionAvailable(true);
                                        mapModel.setCount(user.getResponseData().getNetworks().get(i).getNetworkCategoryMap().getCount());
                                        if (user.getResponseData().getNetworks().get(i).getNetworkCategoryMap().getBoard()!=null && user.getResponseData().getNetworks().get(i).getNetworkCategoryMap().getBoard().size()>0){
                                            mapModel.setBoard(user.getResponseData().getNetworks().get(i).getNetworkCategoryMap().getBoard());
                                        }

                                        if (user.getResponseData().getNetworks().get(i).getNetworkCategoryMap().getSection()!=null && user.getResponseData().getNetworks().get(i).getNetworkCategoryMap().getSection().size()>0){
                                            mapModel.setSection(user.getResponseData().getNetworks().get(i).getNetworkCategoryMap().getSection());
                                        }

                                        if (user.getResponseData().getNetworks().get(i).getNetworkCategoryMap().getCategory()!=null && user.getResponseData().getNetworks().get(i).getNetworkCategoryMap().getCategory().size()>0){
                                            mapModel.setCategory(user.getResponseData().getNetworks().get(i).getNetworkCategoryMap().getCategory());
                                        }

                                        if (user.getResponseData().getNetworks().get(i).getNetworkCategoryMap().getCollection()!=null && user.getResponseData().getNetworks().get(i).getNetworkCategoryMap().getCollection().size()>0){
                                            mapModel.setCollection(user.getResponseData().getNetworks().get(i).getNetworkCategoryMap().getCollection());
                                        }

                                        if (user.getResponseData().getNetworks().get(i).getNetworkCategoryMap().getHunt()!=null && user.getResponseData().getNetworks().get(i).getNetworkCategoryMap().getHunt().size()>0){
                                            mapModel.setHunt(user.getResponseData().getNetworks().get(i).getNetworkCategoryMap().getHunt());
                                        }

                                        if (user.getResponseData().getNetworks().get(i).getNetworkCategoryMap().getList()!=null && user.getResponseData().getNetworks().get(i).getNetworkCategoryMap().getList().size()>0){
                                            mapModel.setList(user.getResponseData().getNetworks().get(i).getNetworkCategoryMap().getList());
                                        }

                                        if (user.getResponseData().getNetworks().get(i).getNetworkCategoryMap().getGarment()!=null && user.getResponseData().getNetworks().get(i).getNetworkCategoryMap().getGarment().size()>0){
                                            mapModel.setGarment(user.getResponseData().getNetworks().get(i).getNetworkCategoryMap().getGarment());
                                        }
                                        if (user.getResponseData().getNetworks().get(i).getNetworkCategoryMap().getSex()!=null && user.getResponseData().getNetworks().get(i).getNetworkCategoryMap().getSex().size()>0){
                                            mapModel.setSex(user.getResponseData().getNetworks().get(i).getNetworkCategoryMap().getSex());
                                        }

                                        if (user.getResponseData().getNetworks().get(i).getNetworkCategoryMap().getTag()!=null && user.getResponseData().getNetworks().get(i).getNetworkCategoryMap().getTag().size()>0){
                                            mapModel.setTag(user.getResponseData().getNetworks().get(i).getNetworkCategoryMap().getTag());
                                        }
                                        if (user.getResponseData().getNetworks().get(i).getNetworkCategoryMap().getKit()!=null && user.getResponseData().getNetworks().get(i).getNetworkCategoryMap().getKit().size()>0){
                                            mapModel.setKit(user.getResponseData().getNetworks().get(i).getNetworkCategoryMap().getKit());
                                        }
                                        if (user.getResponseData().getNetworks().get(i).getNetworkCategoryMap().getBlog()!=null && user.getResponseData().getNetworks().get(i).getNetworkCategoryMap().getBlog().size()>0){
                                            mapModel.setBlog(user.getResponseData().getNetworks().get(i).getNetworkCategoryMap().getBlog());
                                        }
                                    }
                                    else {
                                        mapModel.setCode(user.getResponseData().getNetworks().get(i).getCode());
                                        mapModel.setCollectionAvailable(false);
                                        mapModel.setCount(0);
                                    }

                                    // Keeps categoryMapModel in step with channel_collection, one
                                    // item per network at the same index.
                                    Constants.categoryMapModel.add(mapModel);
                                    Utils.storeSaleLayout(UserChannelConnectActivity.this, Constants.categoryMapModel, "collection_category_mapping");
                                }
                                // Sorted once after the loop, using AccountStatusModel's own
                                // ordering. channel_collection and categoryMapModel keep network
                                // order, and the stored network_status copy was written before
                                // this sort, so it also keeps network order.
                                Collections.sort(Constants.acntstatusList);
                            }
                            // Categories are copied field by field into new Category objects. Like
                            // the reset above, this happens only for a zero error code.
                            if (user.getResponseData().getCategories()!=null && user.getResponseData().getCategories().size()>0){
                                for (int i=0; i<user.getResponseData().getCategories().size(); i++){
                                    Category category = new Category();
                                    category.setCategoryId(user.getResponseData().getCategories().get(i).getCategoryId());
                                    category.setCategoryName(user.getResponseData().getCategories().get(i).getCategoryName());
                                    category.setParentCategoryId(user.getResponseData().getCategories().get(i).getParentCategoryId());
                                    Constants.userCategory.add(category);
                                }

                            }

                        }
                        // Refresh mode closes the dialog, flags the dashboard for an update and
                        // leaves the screen. The inline mode shows the list built from the new
                        // lists.
                        if (only_refresh==true){
                            dismisDialog();
                            Constants.updateDashboard = true;
                            finish();
                        }
                        else {
                            mainBar.setVisibility(View.GONE);
                            recycler_layout.setVisibility(View.VISIBLE);
                            setInitialPager();
                        }
                    } catch (Exception ex) {
                        // The catch mirrors the success ending. The Constants lists may hold only
                        // the entries parsed before the exception; for example, a failure on the
                        // third network leaves two entries in each list.
                        Log.d("AppPosition", "Response FDail exmes_" + ex.getMessage());
                        dismisDialog();
                        if (only_refresh==true){
                            Constants.updateDashboard = true;
                            finish();
                        }
                        else {
                            mainBar.setVisibility(View.GONE);
                            recycler_layout.setVisibility(View.VISIBLE);
                            setInitialPager();
                        }
                    }

                } else {
                    dismisDialog();
                    mainBar.setVisibility(View.GONE);
                    if (recycler_layout.getVisibility() == View.GONE){
                        recycler_layout.setVisibility(View.VISIBLE);
                    }

                    setInitialPager();
                }
            }

            @Override
            public void onFailure(Call<ProfileUser> call, Throwable t) {
                dismisDialog();
                mainBar.setVisibility(View.GONE);
                if (recycler_layout.getVisibility() == View.GONE){
                    recycler_layout.setVisibility(View.VISIBLE);
                }
                setInitialPager();
            }
        });


    }
    /**
     * Builds one row per distinct channel code from Constants.acntstatusList and counts the
     * connected accounts for each code. The first entry of a code supplies its rank and name. For
     * example, entries (x, connected), (x, not connected) and (y, connected) give rows x and y,
     * each with count 1. A new adapter is installed at the end.
     */
    private void setInitialPager() {
        chanl_avalabl_connect = new ArrayList<>();

        // The map is keyed by channel code, so duplicate codes merge into one row.
        HashMap<String ,AvailableChannelToPost> hashMap = new HashMap<>();
        for (int i=0; i<Constants.acntstatusList.size(); i++){
            if (!hashMap.containsKey(Constants.acntstatusList.get(i).getChannelCode())){
                AvailableChannelToPost post = new AvailableChannelToPost();
                post.setCodeOfChannel(Constants.acntstatusList.get(i).getChannelCode());
                post.setRank(Constants.acntstatusList.get(i).getRank());
                post.setCount(0);
                post.setNameOfChannel(Constants.acntstatusList.get(i).getChannelName());
                hashMap.put(Constants.acntstatusList.get(i).getChannelCode(), post);
            }
            // The map entry for this code exists at this point, because the check above creates it
            // when missing.
            if (Constants.acntstatusList.get(i).getIsConnected()== true){
                AvailableChannelToPost post = hashMap.get(Constants.acntstatusList.get(i).getChannelCode());
                post.setCount(post.getCount()+1);
                hashMap.put(Constants.acntstatusList.get(i).getChannelCode(),post);
            }
        }

        if (hashMap.size()>0){
            for (String key : hashMap.keySet()){
                ChannelAvailableConnect connect = new ChannelAvailableConnect();
                connect.setCode(key);
                connect.setRank(hashMap.get(key).getRank());
                connect.setCount(hashMap.get(key).getCount());
                connect.setChannelName(hashMap.get(key).getNameOfChannel());
                chanl_avalabl_connect.add(connect);
            }

        }
        // HashMap iteration order is arbitrary, so the rows get their final order from
        // ChannelAvailableConnect's own ordering.
        Collections.sort(chanl_avalabl_connect);

        setAdapter();
    }

    private void setAdapter() {
        // The adapter's click callback reports a row position, which is forwarded to
        // sendToAccountScreen. The callback interface type is declared in
        // UserChannelAccountActivity.
        adapter = new ChannelsPagerAdapter(UserChannelConnectActivity.this,chanl_avalabl_connect, new UserChannelAccountActivity.OnDisConnectClickInterface() {
            @Override
            public void getCallBack(int postion) {
                sendToAccountScreen(postion);
            }


        });
        mActivityRecyclerView.setAdapter(adapter);
    }

    /**
     * Opens the account screen for one row, passing its code under "code" and its display name
     * under "name". The position must index the current chanl_avalabl_connect.
     */
    private void sendToAccountScreen(int postion) {
        Intent intent = new Intent(UserChannelConnectActivity.this,UserChannelAccountActivity.class);
        intent.putExtra("code",chanl_avalabl_connect.get(postion).getCode());
        intent.putExtra("name",chanl_avalabl_connect.get(postion).getChannelName());
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (Constants.CHANGE_CONNECT.contentEquals("Disconnect") || Constants.CHANGE_CONNECT.contentEquals("Connect")){
            // A full reload already refreshes the shared lists, so exiting afterwards needs no
            // extra refresh.
            changeData = false;
            Constants.CHANGE_CONNECT = "";
            getProfileInfo(false);
        }
        else if (Constants.CHANGE_CONNECT.contentEquals("Update")){
            // Rows are rebuilt without a network call, and CHANGE_CONNECT is not cleared, so every
            // later resume repeats this until another value is set.
            changeData = true; // if connection change were made
            setInitialPager();
        }
    }

    /**
     * Any dialog that is showing is dismissed first, so only one is up at a time. The dialog is
     * cancelable, so the user can hide it, but the request keeps running and its callback still
     * runs.
     */
    private void showDialog(){
        if (progressDialog!=null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.wait));
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    /**
     * Called from every callback path, even when no dialog was shown. Exceptions from dismiss are
     * ignored, which lets callers call this without checks.
     */
    private void dismisDialog(){
        try{
            if (progressDialog!=null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }
        catch (Exception e){

        }
    }
}
