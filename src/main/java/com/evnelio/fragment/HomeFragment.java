/*
 * Builds the home dashboard. onCreateView attaches five RecyclerViews to adapters that share the
 * fragment's lists, fills the network card from stored account status, and asks the dashboard
 * endpoint for the remaining cards when a connection is available. The Retrofit callback parses
 * the JSON body, refills each list in place, passes it to its adapter and hides sections that came
 * back empty. serviceprogress stops a refresh or Retry from starting a second request while one is
 * running, and activityVisible blocks Retry taps and decides whether server errors bring up a
 * dialog while the page is off screen. Every card tap and the manage link end in openAction.
 */
package com.evnelio.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evnelio.R;
import com.evnelio.activity.AccountBalanceActivity;
import com.evnelio.activity.CaptionsActivity;
import com.evnelio.activity.StandardPromotionActivity;
import com.evnelio.activity.UserActivity;
import com.evnelio.activity.UserAutopilotDetailActivity;
import com.evnelio.activity.UserAutopilotListActivity;
import com.evnelio.activity.UserChannelConnectActivity;
import com.evnelio.activity.UserPlannerActivity;
import com.evnelio.activity.UserProductsActivity;
import com.evnelio.activity.UserScheduledActivity;
import com.evnelio.adapter.AutopilotCountsAdapter;
import com.evnelio.adapter.HomeNetworkViewAdapter;
import com.evnelio.adapter.LatestPostAdapter;
import com.evnelio.adapter.WhatsNewAdapter;
import com.evnelio.adapter.WhatsNextAdapter;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.AccountStatusModel;
import com.evnelio.model.FilterChannelModel;
import com.evnelio.model.UserActivity.UserActivityModel;
import com.evnelio.model.WhatsNewModel;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home tab (page 0 of HomePagerAdapter): the dashboard call's cards (what's new, what's next,
 * autopilot counts, latest posts) and one card per connected network. A card's action id opens a
 * tab of the host (Collage, GIF, Video, Notifications, Blogs, through filterCategoryChange) or a
 * screen.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {
    /**
     * Supplies the user id for analytics events, the token for the dashboard call, and the shop
     * status; a status of 2 selects both the blog dashboard and the blog autopilot screen.
     */
    private MyPreference myPrefrence;
    PinpointManager pinpointManager;
    /**
     * Set in onAttach. openAction uses it to switch the host to another tab instead of starting an
     * activity.
     */
    DashboardFragment.onProductChangeListener onProductChangeListener;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    AVLoadingIndicatorView mainBar;
    Textview_Proximanova_Content no_text;
    Textview_Proximanova_Heading retry_text, networks_manage;
    LinearLayout content_layout, whats_new_layout, whats_next_layout, autopilot_layout, network_layout, latest_post_layout;
    WhatsNewAdapter whatsNewAdapter;
    WhatsNextAdapter whatsNextAdapter;
    AutopilotCountsAdapter autopilotCountsAdapter;
    HomeNetworkViewAdapter networkViewAdapter;
    LatestPostAdapter latestPostAdapter;
    /**
     * These lists are given to the adapters once in onCreateView. After that the fragment only
     * clears and refills them and never replaces them, so the fragment and the adapters keep
     * working on the same list objects.
     */
    ArrayList<WhatsNewModel> whats_new_list = new ArrayList<>();
    ArrayList<WhatsNewModel> whats_next_list = new ArrayList<>();
    ArrayList<WhatsNewModel> autopilot_list = new ArrayList<>();
    ArrayList<FilterChannelModel> network_list = new ArrayList<>();
    ArrayList<UserActivityModel> latest_post_list = new ArrayList<>();
    /**
     * Set when setServiceResponse starts and cleared in both onResponse and onFailure. While it is
     * true, pull-to-refresh and Retry do nothing.
     */
    private boolean serviceprogress = false;
    /**
     * True between onResume and onPause. Retry only works while it is true, and an error response
     * only opens a dialog while it is true.
     */
    private boolean activityVisible = false;

    /**
     * The host must implement DashboardFragment.onProductChangeListener, as for the blog list.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host without the interface fails right away here, rather than later at the first
            // card tap that needs a tab switch.
            onProductChangeListener = (DashboardFragment.onProductChangeListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement onProductChangeListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        myPrefrence = new MyPreference(getActivity());
        pinpointManager = Constants.getPinpointManager(getActivity());
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.home_swipe_refresh_layout);
        mainBar = (AVLoadingIndicatorView) rootView.findViewById(R.id.mainBar);
        no_text = (Textview_Proximanova_Content) rootView.findViewById(R.id.no_text);
        retry_text = (Textview_Proximanova_Heading) rootView.findViewById(R.id.retry_text);
        networks_manage = (Textview_Proximanova_Heading) rootView.findViewById(R.id.networks_manage);
        content_layout = (LinearLayout) rootView.findViewById(R.id.content_layout);
        whats_new_layout = (LinearLayout) rootView.findViewById(R.id.whats_new_layout);
        whats_next_layout = (LinearLayout) rootView.findViewById(R.id.whats_next_layout);
        autopilot_layout = (LinearLayout) rootView.findViewById(R.id.autopilot_layout);
        network_layout = (LinearLayout) rootView.findViewById(R.id.network_layout);
        latest_post_layout = (LinearLayout) rootView.findViewById(R.id.latest_post_layout);
        // Adds the underline flag to the flags the view already has, so the Retry text looks like
        // a link.
        retry_text.setPaintFlags(retry_text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        retry_text.setOnClickListener(this);
        networks_manage.setOnClickListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swipe_to_refresh);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no connection, or with a request already in flight, no callback would stop
                // the spinner, so it is stopped here at once.
                if (Utils.checkNetworkConnection(getActivity()) && !serviceprogress) {
                    setServiceResponse();
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        // One callback is shared by the three card adapters. The position is ignored, and the
        // card's content string is used as the action id for openAction.
        DashboardFragment.OnClickInterface cardClick = new DashboardFragment.OnClickInterface() {
            @Override
            public void getCallBack(String ccontent, int position) {
                openAction(ccontent);
            }
        };
        whatsNewAdapter = new WhatsNewAdapter(getActivity(), whats_new_list, cardClick);
        whatsNextAdapter = new WhatsNextAdapter(getActivity(), whats_next_list, cardClick);
        autopilotCountsAdapter = new AutopilotCountsAdapter(getActivity(), autopilot_list, cardClick);
        // The network and latest-post adapters get no click callback, so only the three card
        // sections lead anywhere from here.
        networkViewAdapter = new HomeNetworkViewAdapter(getActivity(), network_list);
        latestPostAdapter = new LatestPostAdapter(getActivity(), latest_post_list);
        setRecycler(rootView, R.id.whats_new_recycler, whatsNewAdapter, LinearLayoutManager.VERTICAL);
        setRecycler(rootView, R.id.whats_next_recycler, whatsNextAdapter, LinearLayoutManager.VERTICAL);
        setRecycler(rootView, R.id.autopilot_recycler, autopilotCountsAdapter, LinearLayoutManager.VERTICAL);
        // Only the network row is horizontal; every other section is a vertical list.
        setRecycler(rootView, R.id.network_recycler, networkViewAdapter, LinearLayoutManager.HORIZONTAL);
        setRecycler(rootView, R.id.latest_post_recycler, latestPostAdapter, LinearLayoutManager.VERTICAL);

        // Filled from local account data before any request, so the network card appears even when
        // the device is offline.
        setNetworks();
        if (Utils.checkNetworkConnection(getActivity())) {
            // The centre spinner is shown only for this first load. Later reloads from a swipe use
            // the swipe indicator instead.
            mainBar.setVisibility(View.VISIBLE);
            setServiceResponse();
        } else {
            // All lists are still empty at this point, so showNoData shows the message together
            // with the Retry link.
            showNoData("No internet access");
        }
        // An analytics view event is sent each time the view is created, whether or not the data
        // loads.
        Utils.sendEventToAWS(pinpointManager, "Home", "View", "", "", myPrefrence.getUserId());
        return rootView;
    }

    private void setRecycler(View rootView, int id, RecyclerView.Adapter adapter, int orientation) {
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), orientation, false));
        // Turns off nested scrolling on each of these lists.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.retry_text) {
            // The no-data message and Retry link are hidden and the spinner shown before the
            // request, so the page shows loading instead of the old error.
            if (activityVisible && !serviceprogress) {
                retry_text.setVisibility(View.GONE);
                no_text.setVisibility(View.GONE);
                mainBar.setVisibility(View.VISIBLE);
                setServiceResponse();
            }
        } else if (v.getId() == R.id.networks_manage) {
            // The manage link takes the same path as a card whose action id is "networks".
            openAction("networks");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        activityVisible = true;
        // Networks may have been connected or removed on another screen.
        setNetworks();
    }

    @Override
    public void onPause() {
        super.onPause();
        activityVisible = false;
    }

    /**
     * One card per connected network (several accounts of one network give one card), from the
     * account list the profile service fills, or else the copy the network screens store.
     */
    private void setNetworks() {
        // Cleared first because this runs on every resume and after every successful response;
        // without it the same network cards would pile up.
        network_list.clear();
        ArrayList<AccountStatusModel> accounts = Constants.acntstatusList;
        // An empty shared list is handled the same way as a null one, and both fall back to the
        // stored copy.
        if (accounts == null || accounts.isEmpty()) {
            accounts = Utils.loadNetworkData(getActivity(), "network_status");
        }
        List<String> codes = new ArrayList<>();
        for (int i = 0; accounts != null && i < accounts.size(); i++) {
            // Boolean.TRUE.equals treats a null connection flag as not connected. For example, two
            // connected accounts with the same channel code plus one disconnected account of
            // another network produce a single card.
            if (Boolean.TRUE.equals(accounts.get(i).getIsConnected()) && !codes.contains(accounts.get(i).getChannelCode())) {
                codes.add(accounts.get(i).getChannelCode());
                FilterChannelModel network = new FilterChannelModel();
                network.setChannelName(accounts.get(i).getChannelName());
                network.setChannelCode(accounts.get(i).getChannelCode());
                network_list.add(network);
            }
        }
        // The network section is shown even when no network is connected.
        networkViewAdapter.notifyDataSetChanged();
        network_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the home cards; blog accounts ask for the blog dashboard.
     */
    private void setServiceResponse() {
        // Set before the call is queued, so a refresh arriving before the reply sees a request in
        // progress.
        serviceprogress = true;
        String type = myPrefrence.getshopStatus() == 2 ? "blog" : "shop";
        SignInApi apiService = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        // The auth token and the shop/blog type are passed with each call; the first argument is
        // fixed.
        Call<ResponseBody> call = apiService.getDashBoard("1", myPrefrence.getAuthorisationToken(), type);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // These three steps come before any parsing, so the flag and both indicators are
                // reset even when the body fails to parse.
                serviceprogress = false;
                mainBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
                if (response.isSuccessful()) {
                    try {
                        JSONObject object = new JSONObject(response.body().string());
                        // An error_code of 0 counts as success. Any other value goes to the error
                        // branch, which does nothing at all if the page is not visible.
                        if (object.getInt("error_code") == 0) {
                            JSONObject response_data = object.getJSONObject("response_data");
                            // The profile service may have filled the accounts since the page
                            // was created.
                            setNetworks();
                            // optJSONArray returns null for a missing key. setCards then leaves
                            // that list empty and hides its section.
                            setCards(response_data.optJSONArray("whats_new"), whats_new_list, whats_new_layout);
                            setCards(response_data.optJSONArray("whats_next"), whats_next_list, whats_next_layout);
                            setCards(response_data.optJSONArray("autopilot_counts"), autopilot_list, autopilot_layout);
                            whatsNewAdapter.setFeedResponse(whats_new_list);
                            whatsNextAdapter.setFeedResponse(whats_next_list);
                            autopilotCountsAdapter.setFeedResponse(autopilot_list);
                            // Posts are rebuilt from scratch on each response, just like the card
                            // lists.
                            latest_post_list.clear();
                            JSONArray posts = response_data.optJSONArray("latest_posts");
                            for (int i = 0; posts != null && i < posts.length(); i++) {
                                JSONObject entry = posts.getJSONObject(i);
                                // A home card stands alone, so it shows its day with its time.
                                entry.put("time", entry.optString("date") + " " + entry.optString("time"));
                                // The entry is changed before newModel reads it, so the model gets
                                // the combined day and time.
                                latest_post_list.add(UserActivity.newModel(false, "", entry));
                            }
                            latestPostAdapter.setFeedResponse(latest_post_list);
                            // Visibility follows the list each time, so a section that was shown
                            // disappears if a later response has no posts.
                            latest_post_layout.setVisibility(latest_post_list.isEmpty() ? View.GONE : View.VISIBLE);
                            // The content area appears only after a successful parse. After a
                            // failed first load it stays hidden behind the no-data message.
                            content_layout.setVisibility(View.VISIBLE);
                            no_text.setVisibility(View.GONE);
                            retry_text.setVisibility(View.GONE);
                        } else if (activityVisible) {
                            // A 4xx status_code, or a message containing "Invalid Token", logs the
                            // user out once the dialog is confirmed.
                            if ((object.optInt("status_code") >= 400 && object.optInt("status_code") < 500) || object.optString("error_message").contains("Invalid Token")) {
                                // Logout runs only from this dialog's OK callback, not as soon as
                                // the error arrives.
                                CustomDialogs.singleButtonDialogWithCalback(getActivity(),
                                        object.getString("error_message"), false,
                                        getResources().getString(R.string.ok),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                Utils.do_logout(getActivity(), myPrefrence);
                                            }
                                        });
                            } else {
                                // Other server errors only show a warning; the cards already on
                                // screen are left unchanged.
                                CustomDialogs.showWarningDialog(getActivity(), object.getString("error_message"),
                                        getResources().getString(R.string.ok), true).show();
                            }
                        }
                    } catch (Exception e) {
                        // A missing body, bad JSON or a missing key is only logged. If it fails
                        // partway, the sections handled before the failure keep their new data.
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                } else {
                    // A non-2xx HTTP status is reported like a dropped connection.
                    showNoData("Bad Network Connection");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed call resets the same state as onResponse before reporting the error.
                serviceprogress = false;
                mainBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
                showNoData("Bad Network Connection");
            }
        });
    }

    /**
     * Gson parses the array into the same WhatsNewModel type for all three sections. For example,
     * an array of three cards gives a list of three and a visible section, while a null or empty
     * array leaves the list empty and hides the section.
     */
    private void setCards(JSONArray cards, ArrayList<WhatsNewModel> list, LinearLayout section) {
        list.clear();
        if (cards != null && cards.length() > 0) {
            ArrayList<WhatsNewModel> parsed = new Gson().fromJson(cards.toString(), new TypeToken<ArrayList<WhatsNewModel>>() {
            }.getType());
            list.addAll(parsed);
        }
        section.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Cards already on screen stay; the Retry link shows only while nothing was loaded.
     */
    private void showNoData(String message) {
        // For example, a refresh with no connection after cards were already loaded shows a
        // warning dialog (only while visible) and does not replace the content with the Retry
        // link.
        if (whats_new_list.isEmpty() && whats_next_list.isEmpty() && autopilot_list.isEmpty() && latest_post_list.isEmpty()) {
            no_text.setVisibility(View.VISIBLE);
            no_text.setText(message);
            retry_text.setVisibility(View.VISIBLE);
            retry_text.setText("Retry");
        } else if (activityVisible) {
            CustomDialogs.showWarningDialog(getActivity(), getResources().getString(R.string.warnning_no_network),
                    getResources().getString(R.string.ok), true).show();
        }
    }

    /**
     * Tabs of the host go through filterCategoryChange; other action ids open their screen, the
     * way the drawer opens it. An unknown id does nothing.
     */
    private void openAction(String actionId) {
        // Cards that carry no action id do nothing when tapped.
        if (actionId == null) {
            return;
        }
        Intent intent = null;
        switch (actionId) {
            case "collage":
                // These five ids switch the host through the listener, so intent stays null and no
                // Open event is sent for them.
                onProductChangeListener.filterCategoryChange("Shoutout", true, "Collage");
                break;
            case "gif":
                onProductChangeListener.filterCategoryChange("Shoutout", true, "GIF");
                break;
            case "professional_video":
                onProductChangeListener.filterCategoryChange("Shoutout", true, "ProfessionalVideo");
                break;
            case "instagram_notifications":
                onProductChangeListener.filterCategoryChange("InstagramNotification", true, "");
                break;
            case "blogs":
                onProductChangeListener.filterCategoryChange("Blog", true, "");
                break;
            case "products":
                intent = new Intent(getActivity(), UserProductsActivity.class);
                break;
            case "promotions":
                intent = new Intent(getActivity(), StandardPromotionActivity.class);
                break;
            case "planner":
                intent = new Intent(getActivity(), UserPlannerActivity.class);
                break;
            case "scheduled":
                intent = new Intent(getActivity(), UserScheduledActivity.class);
                break;
            case "activity":
                intent = new Intent(getActivity(), UserActivity.class);
                break;
            case "captions":
                intent = new Intent(getActivity(), CaptionsActivity.class);
                break;
            case "balance":
                intent = new Intent(getActivity(), AccountBalanceActivity.class);
                break;
            case "networks":
                intent = new Intent(getActivity(), UserChannelConnectActivity.class);
                break;
            case "autopilot":
                // Same choice as the drawer's Autopilot entry.
                if (myPrefrence.getshopStatus() == 2) {
                    intent = new Intent(getActivity(), UserAutopilotDetailActivity.class);
                    intent.putExtra("type", 5);
                } else if (!Utils.getStoredBoolean(getActivity(), "show_autopilot_options")) {
                    intent = new Intent(getActivity(), UserAutopilotDetailActivity.class);
                    intent.putExtra("type", 0);
                } else {
                    intent = new Intent(getActivity(), UserAutopilotListActivity.class);
                }
                break;
            default:
                break;
        }
        // Only ids that built an Intent log an Open event, and they log it before the screen
        // starts.
        if (intent != null) {
            Utils.sendEventToAWS(pinpointManager, "Home", "Open", actionId, "", myPrefrence.getUserId());
            startActivity(intent);
        }
    }
}
