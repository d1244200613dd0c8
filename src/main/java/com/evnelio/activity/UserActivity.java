/*
 * Loads the user's activity feed one page at a time and flattens each page into the shared
 * Constants.products_activity_list, adding a date header row wherever the day changes, and
 * ActivityAdapter renders that same list. The next page number and the has-more flag live in
 * MyPreference, so they outlast a single response. The serviceprogress flag keeps swipe refresh
 * and the adapter's load-more callback from starting a load while one is running. The static
 * newModel sorts one JSON entry's channels into status groups and reads them through has and text.
 * A push-to-shop tap calls its own endpoint under a blocking progress dialog and clears the row's
 * link on success.
 */
package com.evnelio.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.adapter.ActivityAdapter;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fragment.DashboardFragment;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.UserActivity.UserActivityModel;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity feed from the drawer: what was shared, failed, is processing or pending on each
 * network, one page at a time, under a header per day. Rows with a push-to-shop link push the
 * titbit to the shop.
 */
public class UserActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    RecyclerView mActivityRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    AVLoadingIndicatorView mainBar;
    Textview_Proximanova_Content no_text, retry_text;
    ActivityAdapter adapter;
    MyPreference myPrefrence;
    protected CustomProgressDialog progressDialog;
    /**
     * Set when a feed request starts and cleared in both onResponse and onFailure. Refresh and
     * load-more do nothing while it is set, so the running load and a second one cannot both
     * append to the list.
     */
    boolean serviceprogress = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        myPrefrence = new MyPreference(this);
        ((RippleView) findViewById(R.id.deleteIcon)).setOnRippleCompleteListener(this);
        mActivityRecyclerView = (RecyclerView) findViewById(R.id.activity_recycler);
        mActivityRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mainBar = (AVLoadingIndicatorView) findViewById(R.id.progress_bar);
        no_text = (Textview_Proximanova_Content) findViewById(R.id.no_text);
        retry_text = (Textview_Proximanova_Content) findViewById(R.id.retry_text);
        retry_text.setOnClickListener(this);
        // The list, the page number and the has-more flag are reset before the adapter is
        // attached, so rows and paging from an earlier visit cannot leak in.
        Constants.products_activity_list.clear();
        myPrefrence.setactivity_page(1);
        myPrefrence.setactivity_load(true);
        setAdapter();
        // The full-screen indicator covers only the first load; every response or failure hides it
        // again.
        mainBar.setVisibility(View.VISIBLE);
        loadActivities();
    }

    @Override
    public void onComplete(RippleView rippleView) {
        if (rippleView.getId() == R.id.deleteIcon) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.retry_text) {
            // Retry reloads the page still stored in preferences. Only a successful response
            // advances the page, so the failed page is asked for again.
            retry_text.setVisibility(View.GONE);
            no_text.setVisibility(View.GONE);
            mainBar.setVisibility(View.VISIBLE);
            loadActivities();
        }
    }

    @Override
    public void onRefresh() {
        // A refresh that arrives during a load is dropped and its spinner is stopped at once, so
        // it doesn't spin with nothing pending.
        if (serviceprogress) {
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        // Going back to page 1 makes the response handler clear the list before it adds rows, so
        // the refresh replaces the feed instead of appending to it.
        myPrefrence.setactivity_page(1);
        myPrefrence.setactivity_load(true);
        loadActivities();
    }

    private void setAdapter() {
        // The click callback passes its string as the related object id to pushToShop, along with
        // the row position the adapter reports.
        adapter = new ActivityAdapter(this, Constants.products_activity_list, new DashboardFragment.OnClickInterface() {
            @Override
            public void getCallBack(String ccontent, int position) {
                pushToShop(ccontent, position);
            }
        }, new DashboardFragment.OnLoadMoreInterface() {
            @Override
            public void getLoadMoreCallBack() {
                // The next page is fetched only if the last response reported more and no request
                // is running.
                if (myPrefrence.getactivity_load() && !serviceprogress) {
                    loadActivities();
                }
            }
        }, false);
        mActivityRecyclerView.setAdapter(adapter);
    }

    private void loadActivities() {
        serviceprogress = true;
        // The page is captured before the call, so the handler clears the list and advances the
        // page from the number it actually requested.
        final int page = myPrefrence.getactivity_page();
        activityCall(page).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The loading state is released before parsing, so a malformed body still frees
                // the guard and hides the spinners.
                serviceprogress = false;
                mainBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getInt("error_code") == 0) {
                            JSONObject data = jsonObject.getJSONObject("response_data");
                            // The first page replaces whatever was shown (refresh).
                            if (page == 1) {
                                Constants.products_activity_list.clear();
                            }
                            JSONArray activities = data.optJSONArray("activities");
                            // A missing activities array adds no rows, but has_more is still
                            // stored and the page still advances.
                            for (int i = 0; activities != null && i < activities.length(); i++) {
                                JSONObject entry = activities.getJSONObject(i);
                                // A header row starts each new day, also across pages.
                                String day = entry.optString("date");
                                // lastSection gives the title of the newest header, which may have
                                // come from an earlier page. For example, if page 1 ends under
                                // "Mon", a page-2 entry dated "Mon" gets no new header and one
                                // dated "Tue" gets one. On an empty list an entry without a date
                                // matches "" and gets no header.
                                if (!day.contentEquals(lastSection())) {
                                    Constants.products_activity_list.add(newModel(true, day, new JSONObject()));
                                }
                                Constants.products_activity_list.add(newModel(false, "", entry));
                            }
                            boolean hasMore = data.optBoolean("has_more");
                            myPrefrence.setactivity_load(hasMore);
                            // The page advances even on the last page. has_more is false then, so
                            // load-more stops asking.
                            myPrefrence.setactivity_page(page + 1);
                            adapter.setFeedResponse(Constants.products_activity_list, hasMore);
                            // The empty-feed message is only decided here, after a good response.
                            // Failures go through showRetry instead.
                            if (Constants.products_activity_list.size() == 0) {
                                no_text.setVisibility(View.VISIBLE);
                                no_text.setText("You have no activity yet");
                            } else {
                                no_text.setVisibility(View.GONE);
                            }
                        } else if ((jsonObject.optInt("status_code") >= 400 && jsonObject.optInt("status_code") < 500) || jsonObject.optString("error_message").contains("Invalid Token")) {
                            CustomDialogs.singleButtonDialogWithCalback(UserActivity.this, jsonObject.getString("error_message"), false, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Utils.do_logout(UserActivity.this, myPrefrence);
                                }
                            });
                        } else {
                            CustomDialogs.showWarningDialog(UserActivity.this, jsonObject.getString("error_message"), getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception e) {
                        // A parse error is only logged. The list and the stored page stay as they
                        // were, and no dialog is shown.
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                } else {
                    showRetry();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                serviceprogress = false;
                mainBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
                showRetry();
            }
        });
    }

    /**
     * The feed call for one page. PublishedPromotionActivity shows one promotion's posts instead.
     */
    protected Call<ResponseBody> activityCall(int page) {
        // Constants.activitySelection is read each time a page is requested, so each page uses the
        // current selection.
        return RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getNewUserActivity("1", myPrefrence.getAuthorisationToken(), String.valueOf(Constants.activitySelection), String.valueOf(page), "20", "1", "all");
    }

    private void showRetry() {
        // With no rows loaded, the failure is shown inline with a Retry link. With rows already on
        // screen, a dialog is shown instead so those rows stay visible.
        if (Constants.products_activity_list.size() == 0) {
            no_text.setVisibility(View.VISIBLE);
            no_text.setText("Bad Network Connection");
            retry_text.setVisibility(View.VISIBLE);
            retry_text.setText("Retry");
        } else {
            CustomDialogs.showWarningDialog(this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
        }
    }

    /**
     * Searches backwards because the newest header is the last one added. Returns "" when the list
     * is empty or has no header yet.
     */
    private String lastSection() {
        for (int i = Constants.products_activity_list.size() - 1; i >= 0; i--) {
            if (Constants.products_activity_list.get(i).getSection()) {
                return Constants.products_activity_list.get(i).getSectionTittle();
            }
        }
        return "";
    }

    /**
     * Builds a header row (section) or an entry row from one feed entry. Each channel of the entry
     * lands in the icon group of its status: shared (with the post URL), failed or expired (with
     * the reason), processing, verified or pending. HomeFragment builds its latest-post cards with
     * it too.
     */
    public static UserActivityModel newModel(boolean section, String title, JSONObject entry) throws Exception {
        // Channel code -> post URL or tooltip text, per status.
        HashMap<String, String> shared = new HashMap<>();
        HashMap<String, String> failed = new HashMap<>();
        HashMap<String, String> processing = new HashMap<>();
        HashMap<String, String> verified = new HashMap<>();
        HashMap<String, String> pending = new HashMap<>();
        // Set if any channel is expired, even when others only failed. Both statuses share the
        // failed group and its message text.
        boolean expired = false;
        JSONArray channels = entry.optJSONArray("channels");
        // A status outside the five handled ones is ignored. A repeated code within one group
        // keeps the last channel's value. For example, a channel with code "twitter" and status
        // "shared" makes has(shared, "twitter") true and text(shared, "twitter") its url.
        for (int i = 0; channels != null && i < channels.length(); i++) {
            JSONObject channel = channels.getJSONObject(i);
            String code = channel.optString("code");
            String status = channel.optString("status");
            if (status.contentEquals("shared")) {
                shared.put(code, channel.optString("url"));
            } else if (status.contentEquals("failed") || status.contentEquals("expired")) {
                failed.put(code, channel.optString("message"));
                expired = expired || status.contentEquals("expired");
            } else if (status.contentEquals("processing")) {
                processing.put(code, "");
            } else if (status.contentEquals("verified")) {
                verified.put(code, channel.optString("message"));
            } else if (status.contentEquals("pending")) {
                pending.put(code, channel.optString("message"));
            }
        }
        // A header row is built from an empty JSONObject, so every opt read returns its default
        // and every status group is empty. The argument after the pending flags, !section, marks
        // entry rows. The order must match the UserActivityModel constructor exactly. Shopify
        // passes only flags, the processing group passes only flags, verified covers only
        // Instagram, and pending carries text only for Instagram.
        return new UserActivityModel(section, title, entry.optString("object_id"), entry.optString("image"), entry.optString("entity"), entry.optInt("type"), entry.optString("name"), entry.optString("time"),
                !shared.isEmpty(), !failed.isEmpty(), !processing.isEmpty(),
                !verified.isEmpty(), !pending.isEmpty(), expired,
                has(shared, "instagram"), text(shared, "instagram"),
                has(shared, "wanelo"), text(shared, "wanelo"),
                has(shared, "keep"), text(shared, "keep"),
                has(shared, "facebook_page"), text(shared, "facebook_page"),
                has(shared, "twitter"), text(shared, "twitter"),
                has(shared, "pinterest"), text(shared, "pinterest"),
                has(shared, "tumblr"), text(shared, "tumblr"),
                has(shared, "facebook"), text(shared, "facebook"),
                has(shared, "fancy"), text(shared, "fancy"),
                has(shared, "weheartit"), text(shared, "weheartit"),
                has(shared, "thehunt"), text(shared, "thehunt"),
                has(shared, "shopcade"), text(shared, "shopcade"),
                has(shared, "polyvore"), text(shared, "polyvore"),
                has(shared, "ownza"), text(shared, "ownza"),
                has(shared, "juxtapost"), text(shared, "juxtapost"),
                has(shared, "wheretoget"), text(shared, "wheretoget"),
                has(shared, "kit"), text(shared, "kit"),
                has(shared, "youtube"), text(shared, "youtube"),
                has(shared, "tiktok"), text(shared, "tiktok"),
                has(shared, "shopify"),
                has(failed, "instagram"), text(failed, "instagram"),
                has(failed, "wanelo"), text(failed, "wanelo"),
                has(failed, "keep"), text(failed, "keep"),
                has(failed, "facebook_page"), text(failed, "facebook_page"),
                has(failed, "twitter"), text(failed, "twitter"),
                has(failed, "pinterest"), text(failed, "pinterest"),
                has(failed, "tumblr"), text(failed, "tumblr"),
                has(failed, "facebook"), text(failed, "facebook"),
                has(failed, "fancy"), text(failed, "fancy"),
                has(failed, "shopcade"), text(failed, "shopcade"),
                has(failed, "weheartit"), text(failed, "weheartit"),
                has(failed, "polyvore"), text(failed, "polyvore"),
                has(failed, "thehunt"), text(failed, "thehunt"),
                has(failed, "ownza"), text(failed, "ownza"),
                has(failed, "juxtapost"), text(failed, "juxtapost"),
                has(failed, "wheretoget"), text(failed, "wheretoget"),
                has(failed, "kit"), text(failed, "kit"),
                has(failed, "youtube"), text(failed, "youtube"),
                has(failed, "tiktok"), text(failed, "tiktok"),
                has(failed, "shopify"),
                has(processing, "instagram"), has(processing, "wanelo"), has(processing, "keep"), has(processing, "facebook_page"),
                has(processing, "twitter"), has(processing, "pinterest"), has(processing, "tumblr"), has(processing, "facebook"),
                has(processing, "fancy"), has(processing, "weheartit"), has(processing, "thehunt"), has(processing, "shopcade"),
                has(processing, "polyvore"), has(processing, "ownza"), has(processing, "juxtapost"), has(processing, "wheretoget"),
                has(processing, "kit"), has(processing, "youtube"), has(processing, "tiktok"), has(processing, "shopify"),
                has(verified, "instagram"), text(verified, "instagram"),
                has(pending, "instagram"), text(pending, "instagram"),
                has(pending, "facebook_page"), has(pending, "twitter"), has(pending, "pinterest"),
                has(pending, "youtube"), has(pending, "tiktok"), has(pending, "kit"),
                !section, entry.optBoolean("show_push_to_shop"), entry.optString("related_object_id"), entry.optString("product_title"), entry.optBoolean("pushed_to_shop"));
    }

    /**
     * Only checks membership, so a channel stored with an empty message still counts as present.
     */
    private static Boolean has(HashMap<String, String> group, String code) {
        return group.containsKey(code);
    }

    /**
     * Gives "" for an absent code. Stored values come from optString, so the model receives no
     * null from here.
     */
    private static String text(HashMap<String, String> group, String code) {
        return group.containsKey(code) ? group.get(code) : "";
    }

    /**
     * The progress dialog can't be cancelled, which blocks further taps until this request
     * finishes.
     */
    private void pushToShop(String relatedObjectId, final int position) {
        showDialog();
        RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getPushToShop("1", myPrefrence.getAuthorisationToken(), relatedObjectId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissDialog();
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getInt("error_code") == 0) {
                            // The link goes away once the item is on its way to the shop.
                            Constants.products_activity_list.get(position).setShowPushToShop(false);
                            adapter.notifyItemChanged(position);
                        }
                        JSONObject responseData = jsonObject.optJSONObject("response_data");
                        // The success or error text comes from response_data.message if present,
                        // else the top-level error_message. If neither exists, getString throws,
                        // the error is logged, and no dialog appears.
                        String message = responseData != null && responseData.has("message") ? responseData.getString("message") : jsonObject.getString("error_message");
                        CustomDialogs.showWarningDialog(UserActivity.this, message, getResources().getString(R.string.ok), true).show();
                    } catch (Exception e) {
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                } else {
                    CustomDialogs.showWarningDialog(UserActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissDialog();
                CustomDialogs.showWarningDialog(UserActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
            }
        });
    }

    /**
     * Any dialog still showing is dismissed first, so only the newest one is tracked in
     * progressDialog.
     */
    private void showDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void dismissDialog() {
        // The isShowing check makes this harmless when no dialog was opened or it is already gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
