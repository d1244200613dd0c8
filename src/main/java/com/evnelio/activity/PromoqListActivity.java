/*
 * Lists the user's PromoQs from a web API in a RecyclerView, keeps rows that are still scheduling
 * up to date by polling, and handles the row actions preview, schedule, edit, enable, disable and
 * delete. getPromoQListing fills autopilot_lists, the list the PromoQListingAdapter renders. After
 * a load with rows, a four-second CountDownTimer calls checkforPendingStatus, which collects
 * pending ids and lets getPromoQStatusTasks fetch them one after another before rearming the
 * timer. pollGeneration is bumped at each new pass and in onPause, so replies from an older pass
 * are dropped. Editing fetches the PromoQ's detail into the static Constants.promoQCreationData,
 * stores it as JSON and opens the creation screen for result 11; a save reported through
 * onActivityResult or the Constants.sale_change flag read in onResume triggers a full reload.
 */
package com.evnelio.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.andexert.library.RippleView;
import com.google.gson.Gson;
import com.evnelio.R;
import com.evnelio.adapter.PromoQListingAdapter;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.fragment.DashboardFragment;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.AutopilotChannelsModel;
import com.evnelio.model.DashBoardCategory;
import com.evnelio.model.PromoQCreationModel;
import com.evnelio.model.PromoQListingModel;
import com.evnelio.model.PromoQNetworkModel;
import com.evnelio.model.PromoQThemesListModel;
import com.evnelio.model.PromoQTitleModel;
import com.evnelio.utils.UIUtils;
import com.evnelio.utils.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Screen class that listens for ripple completions on the three fixed buttons wired in onCreate
 * (submit_btn, scheduledPost, deleteIcon). Row actions arrive separately through the adapter
 * callback set in setNewAlertAdapter. Most state lives in the fields below plus static fields of
 * Constants.
 */
public class PromoqListActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener {

    RecyclerView rv_pref;
    /**
     * Created in setNewAlertAdapter over autopilot_lists. It receives a whole list through
     * setFeedResponse after loads, refreshes and deletes, and a single changed row through
     * updateFeedResponse after polling or a status change.
     */
    PromoQListingAdapter prefsAdapter;
    RippleView scheduledPost;
    AVLoadingIndicatorView mainBar;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Container of the list. It is hidden while the first load runs, during a reload after a
     * create or update, and when there are no rows; the listing response shows it before parsing.
     */
    RelativeLayout new_layout;
    /**
     * Empty-state text, shown only when a listing response yields no rows or when the last
     * remaining row is deleted.
     */
    Textview_Proximanova_Content txtNodata;
    /**
     * Index into pendingIds of the id whose status request is in flight. It is reset to 0 at the
     * start of each pass and advanced by one per successful response.
     */
    private int slctdPndingPosition = 0;
    /**
     * Ids of rows still being scheduled. They are rebuilt from autopilot_lists at the start of
     * each polling pass, and getPromoQStatusTasks walks them in order.
     */
    ArrayList<String> pendingIds;
    /**
     * Rows shown on screen. The adapter is given this list, so rows updated in place here are what
     * it renders. getPromoQListing appends to it, so every caller replaces it with a new empty
     * list before a load.
     */
    ArrayList<PromoQListingModel> autopilot_lists;
    protected CustomProgressDialog progressDialog;
    /**
     * Four-second one-shot delay between polling passes: onTick is empty and onFinish calls
     * checkforPendingStatus. It is started after a load with rows, after the last id of a pass,
     * and after a PromoQ is turned on.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Adapter position of the last row action. onResume reuses it to reopen the edit flow when
     * Constants.editHashtag is set.
     */
    private int sltdPosition = 0;
    /**
     * Counter that tags each polling pass. checkforPendingStatus and onPause bump it, and a status
     * response whose captured value no longer matches is ignored. Only the newest pass can update
     * rows or rearm the timer.
     */
    private int pollGeneration = 0;

    /**
     * Routes the fixed buttons. submit_btn starts creating a new PromoQ, scheduledPost opens the
     * scheduled list with an empty task_id, and deleteIcon closes this screen. Other ids are
     * ignored.
     */
    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            case R.id.submit_btn:
                sendToCreationScreen();
                break;
            case R.id.scheduledPost:
                sendToScheduledScreen("");
                break;
            case R.id.deleteIcon:
                finish();
                break;
        }
    }

    /**
     * Opens UserScheduledActivity, asking it to pick a tab dynamically and open the "Promotion"
     * tab. task_id is the row's id when called from a row's Schedule action and empty when called
     * from the header button.
     */
    private void sendToScheduledScreen(String task_id) {
        Intent openScheduledScreen = new Intent(PromoqListActivity.this, UserScheduledActivity.class);
        openScheduledScreen.putExtra("handle_tab_dynamic", true);
        openScheduledScreen.putExtra("open_tab", "Promotion");
        openScheduledScreen.putExtra("task_id", task_id);
        startActivity(openScheduledScreen);
    }

    /**
     * Starts the template selection step for a brand new PromoQ. Used by submit_btn and by the OK
     * button of the empty-list dialog.
     */
    private void sendToCreationScreen() {
        Intent openPromoQScreen = new Intent(PromoqListActivity.this, PromoqTemplateSelectionActivity.class);
        startActivity(openPromoQScreen);
    }

    /**
     * Runs on every return to this screen and picks one of three paths from static flags in
     * Constants, clearing the flag it acts on so that flag fires once. Because onActivityResult
     * runs before onResume, a successful edit result has already reset the list and started a
     * reload by the time this runs, and the else branch then finds nothing to poll.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Reopen the edit flow for the row at sltdPosition, the last row the user acted on.
        if (Constants.editHashtag) {
            Constants.editHashtag = false;
            goToEditScreen(sltdPosition);
        } else if (Constants.sale_change) {
            Constants.sale_change = false;
            // Constants.updateDashboard is cleared in onCreate and set here and in
            // onActivityResult after a save.
            Constants.updateDashboard = true;
            CustomDialogs.showWarningDialog(PromoqListActivity.this, "Your PromoQ has been created successfully.", getResources().getString(R.string.ok), true).show();
            new_layout.setVisibility(View.GONE);
            mainBar.setVisibility(View.VISIBLE);
            autopilot_lists = new ArrayList<>();
            getPromoQListing();

        } else {
            // Ordinary return: start a polling pass right away instead of waiting for the timer.
            // On the first resume after onCreate the listing has not arrived yet, so the list is
            // empty and the pass only bumps pollGeneration.
            checkforPendingStatus();
        }
    }

    /**
     * Binds views, wires the refresh gesture and buttons, resets shared flags, then starts the
     * first load. The polling timer is created last, and nothing starts it until a load with rows,
     * a finished pass or an enable action.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promoq_list);
        Textview_Proximanova_Heading pageTittle = findViewById(R.id.pageTittle);
        pageTittle.setText("YOUR PROMOQs");
        txtNodata = findViewById(R.id.txtNodata);
        rv_pref = findViewById(R.id.rv_pref);
        mainBar = findViewById(R.id.mainBar);
        new_layout = findViewById(R.id.new_layout);
        scheduledPost = findViewById(R.id.scheduledPost);
        LinearLayoutManager llm1 = new LinearLayoutManager(PromoqListActivity.this);
        rv_pref.setLayoutManager(llm1);
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swipe_to_refresh);
        // Pull-to-refresh. When online, the adapter is emptied at once and the list is reloaded,
        // and the listing callbacks stop the spinner. When offline, the spinner stops right away
        // and the current rows stay.
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (Utils.checkNetworkConnection(PromoqListActivity.this)) {
                            autopilot_lists = new ArrayList<>();
                            prefsAdapter.setFeedResponse(autopilot_lists);
                            getPromoQListing();
                        } else {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }
        );

        // Fresh screen state: no row selected and no pass in progress. The shared dashboard and
        // edit flags are cleared so a stale value cannot trigger the edit branch in onResume.
        sltdPosition = 0;
        slctdPndingPosition = 0;
        pendingIds = new ArrayList<>();
        Constants.updateDashboard = false;
        Constants.editHashtag = false;
        Constants.userTimeZone = new LinkedHashMap<>();
        // User time zones are loaded into the shared map. goToEditScreen later passes this map,
        // with a PromoQ's stored timezone, to Utils.getKeyByValue.
        Constants.userTimeZone = Utils.loadUserTimeZone(PromoqListActivity.this);
        autopilot_lists = new ArrayList<>();

        RippleView deleteIcon = findViewById(R.id.deleteIcon);
        deleteIcon.setOnRippleCompleteListener(this);
        RippleView submit_btn = findViewById(R.id.submit_btn);
        submit_btn.setOnRippleCompleteListener(this);
        scheduledPost.setOnRippleCompleteListener(this);

        // Initial look while loading: only the spinner is visible. The listing response swaps it
        // for the list or for the empty state.
        new_layout.setVisibility(View.GONE);
        txtNodata.setVisibility(View.GONE);
        mainBar.setVisibility(View.VISIBLE);
        // The request is enqueued before the adapter exists. Retrofit on Android delivers the
        // response on the main thread, which cannot run it until onCreate has returned, so
        // prefsAdapter is set by then.
        getPromoQListing();
        setNewAlertAdapter();

        // Not started here. onFinish starts the next polling pass, and checkforPendingStatus
        // cancels the timer before it begins, so a pass started by onResume drops any wait still
        // pending.
        mCountDownTimer = new CountDownTimer(4000L, 1000L) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                checkforPendingStatus();
            }
        };
    }

    /**
     * Starts a polling pass. It cancels any pending wait, bumps pollGeneration so responses from
     * an older pass are ignored, and rebuilds pendingIds from the current rows. With no pending
     * rows nothing is requested, and the timer stays off until something starts it again.
     */
    private void checkforPendingStatus() {
        Log.d("Prof_video", "_checkforPendingStatus");
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        pollGeneration += 1;
        pendingIds = new ArrayList<>();
        slctdPndingPosition = 0;

        if (autopilot_lists != null && autopilot_lists.size() > 0) {
            for (int i = 0; i < autopilot_lists.size(); i++) {
                // A row counts as pending when its status is 1, it is neither expired nor stuck,
                // and its state is neither 2 nor 3. These are the rows whose Edit, Enable and
                // Delete actions get the please-wait toast, narrowed to status 1. Example: rows
                // with (status 1, state 1), (status 1, state 2) and (status 9, state 1) give one
                // pending id, the first.
                if (autopilot_lists.get(i).getStatus() == 1 && !autopilot_lists.get(i).isExpired() &&
                        !autopilot_lists.get(i).isStuck() && autopilot_lists.get(i).getState() != 2 && autopilot_lists.get(i).getState() != 3) {
                    pendingIds.add(autopilot_lists.get(i).getId());
                }
            }
        }
        if (pendingIds.size() > 0) {
            getPromoQStatusTasks();
        }
    }

    /**
     * Requests the status of one pending id, pendingIds[slctdPndingPosition], and on success
     * chains to the next index, so a pass sends its requests one at a time. Example with ids [a,
     * b, c]: a is fetched, the index moves to 1 and b is fetched, then c. After c, 2 + 1 is not
     * below 3, so the timer starts and a new pass begins four seconds later.
     */
    private void getPromoQStatusTasks() {

        Retrofit apiAdapter = RetrofitInstance.getRetrofitWEBInstance();
        SignInApi apiService = apiAdapter.create(SignInApi.class);

        Call<ResponseBody> call = apiService.getPromoQStatus(pendingIds.get(slctdPndingPosition).toString(), "1", Utils.getStoredString(PromoqListActivity.this, "web_token"));
        // Tags this request with the current pass. Example: a pass tagged 5 is in flight and
        // onPause bumps the counter to 6. When the reply arrives, 5 differs from 6, so it returns
        // without touching rows or the timer and the chain ends; onResume later bumps the counter
        // to 7 and starts over.
        final int generation = pollGeneration;

        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> apiResponse) {

                if (generation != pollGeneration) {
                    return;
                }

                if (apiResponse.isSuccessful()) {
                    try {
                        String myResponse = apiResponse.body().string();
                        JSONObject jsonObject = new JSONObject(myResponse);
                        if (jsonObject.optBoolean("success", false)) {

                            JSONObject data = jsonObject.getJSONObject("data");
                            JSONObject progress = data.optJSONObject("progress");

                            int position = 0;
                            // Find the row with the polled id and copy the fresh progress into it.
                            // A reply without the expired flag marks the row expired, and a
                            // missing stuck flag reads as not stuck; an expired row stays out of
                            // the next pass. state.code becomes the row state and state.message
                            // the last-ran text.
                            for (int aa = 0; aa < autopilot_lists.size(); aa++) {
                                if (autopilot_lists.get(aa).getId().contentEquals(pendingIds.get(slctdPndingPosition))) {
                                    position = aa;
                                    JSONObject state = progress.getJSONObject("state");
                                    autopilot_lists.get(position).setExpired(progress.optBoolean("expired", true));
                                    autopilot_lists.get(position).setStuck(progress.optBoolean("stuck", false));
                                    autopilot_lists.get(position).setCurrent_scheduled_count(progress.optInt("scheduledPostCount", 0));
                                    autopilot_lists.get(position).setState(state.optInt("code", 0));
                                    autopilot_lists.get(position).setLast_ran_at(state.optString("message", ""));
                                    autopilot_lists.get(position).setNext_message(progress.optString("message", ""));
                                    break;
                                }
                            }

                            // Tell the adapter that only this row changed.
                            prefsAdapter.updateFeedResponse(autopilot_lists, position);

                            if ((mCountDownTimer != null)) {
                                mCountDownTimer.cancel();
                            }

                            // If ids remain in this pass, advance and fetch the next one.
                            // Otherwise the pass is done and the four-second wait before the next
                            // pass starts.
                            if ((slctdPndingPosition + 1) < pendingIds.size()) {
                                slctdPndingPosition += 1;
                                getPromoQStatusTasks();
                            } else {
                                mCountDownTimer.start();
                            }

                        } else {
                            // The server reported failure, so show its message, or a generic one
                            // when it has none. No next request or timer is started, so polling
                            // waits until checkforPendingStatus runs again from onResume, or until
                            // a load or an enable action starts the timer.
                            String errMsg = "Something went wrong. Please try again later.";
                            if (jsonObject.optString("message", "") != null && jsonObject.optString("message", "").length() > 0) {
                                errMsg = jsonObject.optString("message");
                            }
                            CustomDialogs.showWarningDialog(PromoqListActivity.this, errMsg, getResources().getString(R.string.ok), true).show();
                        }

                    } catch (Exception ex) {
                        // A parse error, for example a missing data or state object, is only
                        // logged, and this also ends the pass.
                        Log.d("Resposne", "Response FDail exmes_" + ex.getMessage());
                    }
                } else {
                    // A non-2xx reply gets a toast, and the pass ends here.
                    Toast.makeText(PromoqListActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                // A transport failure is only logged. The pass ends and no toast is shown.
                Log.d("Resposne", "onFailure_" + throwable.getLocalizedMessage());
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the next polling pass, and any pass in flight, while the screen is not in front;
        // onResume starts it again through checkforPendingStatus.
        pollGeneration += 1;
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Creates the adapter over autopilot_lists with a callback that takes an action type and a row
     * position. Preview and Schedule work on any row. Edit, Enable and Delete work only on rows
     * whose state is 2 or 3, where an unknown type does nothing; any other state gets the
     * please-wait toast instead.
     */
    private void setNewAlertAdapter() {

        prefsAdapter = new PromoQListingAdapter(PromoqListActivity.this, autopilot_lists, new DashboardFragment.OnClickInterface() {
            @Override
            public void getCallBack(String type, int position) {
                // Remembered so onResume can reopen the edit flow for this row.
                sltdPosition = position;
                if (type.contentEquals("Preview")) {
                    goToPreviewScreen(position);
                } else if (type.contentEquals("Schedule")) {
                    sendToScheduledScreen(autopilot_lists.get(position).getId());
                } else if (autopilot_lists.get(position).getState() == 2 || autopilot_lists.get(position).getState() == 3) {
                    if (type.contentEquals("Edit")) {
                        goToEditScreen(position);
                    } else if (type.contentEquals("Enable")) {
                        enableTaskWarning(position);
                    } else if (type.contentEquals("Delete")) {
                        deleteTaskWarning(position);
                    }
                } else {
                    Toast.makeText(PromoqListActivity.this, "Your PromoQ is scheduling the post. Please wait...", Toast.LENGTH_LONG).show();
                }
            }
        });
        rv_pref.setAdapter(prefsAdapter);

    }

    /**
     * Hands the tapped row to the preview screen through the static
     * Constants.selectedPromoQItemObject rather than through intent extras. It clears editHashtag
     * first, so the edit branch in onResume runs on return only if the flag is true again by then.
     */
    private void goToPreviewScreen(int position) {
        Intent openPreviewScreen = new Intent(PromoqListActivity.this, PromoqPreviewActivity.class);
        Constants.selectedPromoQItemObject = autopilot_lists.get(position);
        Constants.editHashtag = false;
        startActivity(openPreviewScreen);
    }

    /**
     * Fetches one PromoQ's full detail, rebuilds Constants.promoQCreationData from it and opens
     * the creation screen for editing. A blocking progress dialog stays up until the editor opens
     * or an error path dismisses it. Keys read with getJSONObject, getJSONArray, getString or
     * getInt are required: a missing one throws, the catch dismisses the dialog and the editor is
     * not opened. Keys read with opt methods may be absent.
     */
    private void goToEditScreen(int position) {
        showDialog(getResources().getString(R.string.wait));
        Retrofit apiAdapter = RetrofitInstance.getRetrofitWEBInstance();
        SignInApi apiService = apiAdapter.create(SignInApi.class);

        Call<ResponseBody> call = apiService.getPromoQEditDetail(autopilot_lists.get(position).getId(), "1", Utils.getStoredString(PromoqListActivity.this, "web_token"));

        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> apiResponse) {
                if (apiResponse.isSuccessful()) {
                    try {
                        String myResponse = apiResponse.body().string();
                        JSONObject jsonObject = new JSONObject(myResponse);
                        if (jsonObject.optBoolean("success", false)) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            JSONObject promoQ = data.getJSONObject("promoQ");
                            JSONObject options = data.getJSONObject("options");
                            JSONArray data_previews = data.getJSONArray("previews");
                            JSONObject networks = data.optJSONObject("networks");
                            JSONArray product_categories = data.getJSONArray("product_categories");

                            JSONObject promoQ_options = options.getJSONObject("promoQ");
                            JSONObject promoQ_options_config = promoQ_options.getJSONObject("config");

                            JSONObject promoQ_config = promoQ.getJSONObject("config");
                            JSONObject promoQ_config_networks = promoQ_config.optJSONObject("networks");
                            JSONObject promoQ_post_count = promoQ_config.getJSONObject("post_count");
                            JSONObject promoQ_texts = promoQ_config.optJSONObject("texts");
                            JSONObject promoQ_config_logo = promoQ_config.getJSONObject("logo");

                            JSONObject promoQ_opt_texts = promoQ_options_config.optJSONObject("texts");

                            // Promotion scope defaults to SiteWide, with an empty job id and
                            // price. A non-empty opted_categories makes it Category, using the
                            // first category id and that category's name looked up in
                            // product_categories. A non-empty object_ids then overrides this with
                            // Product, the first object id and the productTitles text. Example:
                            // categories [c1] and object_ids [p9] end as Product with p9.
                            Constants.ProductPromotion = "SiteWide";
                            Constants.ProductJobId = "";
                            Constants.ProductPrice = "";

                            JSONArray promoQ_opted_cat = promoQ_config.optJSONArray("opted_categories");
                            JSONArray promoQ_opted_products = promoQ_config.optJSONArray("object_ids");

                            if (promoQ_opted_cat != null && promoQ_opted_cat.length() > 0) {
                                Constants.ProductPromotion = "Category";
                                Constants.ProductJobId = promoQ_opted_cat.getString(0);
                                if (product_categories != null && product_categories.length() > 0) {
                                    for (int j = 0; j < product_categories.length(); j++) {
                                        JSONObject jsonCat = new JSONObject(product_categories.get(j).toString());
                                        if (promoQ_opted_cat.getString(0).contentEquals(jsonCat.optString("id"))) {
                                            Constants.ProductPrice = jsonCat.optString("name");
                                            break;
                                        }
                                    }
                                }
                            }

                            if (promoQ_opted_products != null && promoQ_opted_products.length() > 0) {
                                Constants.ProductPromotion = "Product";
                                Constants.ProductJobId = promoQ_opted_products.getString(0);
                                Constants.ProductPrice = data.optString("productTitles", "");
                            }

                            // A fresh model replaces any earlier one, so values from an earlier
                            // edit are not carried over.
                            Constants.promoQCreationData = new PromoQCreationModel();

                            Constants.promoQCreationData.setId(promoQ.getString("id"));
                            Constants.promoQCreationData.setName(promoQ.getString("name"));
                            Constants.promoQCreationData.setTemplateCategory(promoQ_config.getString("opted_media_template_category"));
                            Constants.promoQCreationData.setCouponCode(promoQ_config.getString("coupon_code"));
                            // Numeric config values are read as ints and stored as text; for
                            // example, for_days 7 becomes "7". The post count comes from the key
                            // "24" of post_count.
                            Constants.promoQCreationData.setFor_days("" + promoQ_config.getInt("for_days"));
                            Constants.promoQCreationData.setLimitForLatest("" + promoQ_config.getInt("time_limit_for_products"));
                            Constants.promoQCreationData.setPost_count("" + promoQ_post_count.getInt("24"));
                            Constants.promoQCreationData.setProductRandom(promoQ_config.getString("products"));
                            Constants.promoQCreationData.setStart_date(promoQ_config.getString("start_date"));
                            Constants.promoQCreationData.setStart_time(promoQ_config.getString("start_time"));
                            Constants.promoQCreationData.setEnd_time(promoQ_config.getString("end_time"));
                            // The config's timezone and the map loaded in onCreate are passed to
                            // Utils.getKeyByValue, and its result is stored as the timezone.
                            Constants.promoQCreationData.setTimezone(Utils.getKeyByValue(Constants.userTimeZone, promoQ_config.getString("timezone")));
                            // Title, caption and label fields start empty or null, so each one is
                            // filled only from this response.
                            Constants.promoQCreationData.setCaption("");
                            Constants.promoQCreationData.setCaptionHint("");
                            Constants.promoQCreationData.setSelectedTitleHead("");
                            Constants.promoQCreationData.setSelectedTitleTail("");
                            Constants.promoQCreationData.setCustomTitleHead("");
                            Constants.promoQCreationData.setCustomTitleTail("");
                            Constants.promoQCreationData.setSelectedLabels(null);

                            // Saved titles come from config.texts. When the options also list
                            // allowed values for a title and the saved text is not one of their
                            // keys, the selection becomes __custom__ and the saved text goes into
                            // the custom field. Example: head values with keys {sale, deal} and
                            // text_01 "Big week" give head __custom__ and custom head "Big week",
                            // while text_01 "sale" stays selected as is.
                            if (promoQ_texts != null && promoQ_texts.length() > 0) {
                                Constants.promoQCreationData.setSelectedTitleHead(promoQ_texts.optString("text_01"));
                                Constants.promoQCreationData.setSelectedTitleTail(promoQ_texts.optString("text_02"));
                                if (promoQ_opt_texts != null && promoQ_opt_texts.length() > 0) {
                                    JSONObject json_head = promoQ_opt_texts.optJSONObject("text_01");
                                    JSONObject json_tail = promoQ_opt_texts.optJSONObject("text_02");

                                    JSONObject head_values = json_head.optJSONObject("values");
                                    JSONObject tail_values = json_tail.getJSONObject("values");

                                    if (head_values != null && head_values.length() > 0) {
                                        if (!head_values.has(promoQ_texts.getString("text_01"))) {
                                            Constants.promoQCreationData.setSelectedTitleHead("__custom__");
                                            Constants.promoQCreationData.setCustomTitleHead(promoQ_texts.getString("text_01"));
                                        }
                                    }

                                    if (tail_values != null && tail_values.length() > 0) {
                                        if (!tail_values.has(promoQ_texts.getString("text_02"))) {
                                            Constants.promoQCreationData.setSelectedTitleTail("__custom__");
                                            Constants.promoQCreationData.setCustomTitleTail(promoQ_texts.getString("text_02"));
                                        }
                                    }

                                }

                            }

                            // Caption and caption hint both take the config caption. Logo use, AI
                            // use and AI availability default to off when absent.
                            Constants.promoQCreationData.setCaption(promoQ_config.optString("caption", ""));
                            Constants.promoQCreationData.setCaptionHint(promoQ_config.optString("caption", ""));
                            Constants.promoQCreationData.setUseLogo(promoQ_config_logo.optBoolean("enabled", false));
                            Constants.promoQCreationData.setUseAI(promoQ_config.optBoolean("use_ai", false));
                            Constants.promoQCreationData.setAiEnabled(data.optBoolean("aiEnabled", false));
                            // Sharing is allowed unless data.allowed is false. Only then are the
                            // heading and message set, taken from upgradeData or from the fallback
                            // texts when it or its fields are missing.
                            Constants.promoQCreationData.setSharingAllowed(data.optBoolean("allowed", true));
                            if (!data.optBoolean("allowed", true)) {
                                JSONObject info = data.optJSONObject("upgradeData");
                                if (info == null) {
                                    info = new JSONObject();
                                }
                                Constants.promoQCreationData.setSharingHeading(info.optString("upgradedTitle", "Alert"));
                                Constants.promoQCreationData.setSharingMessage(info.optString("availability", "Please upgrade your plan."));
                            }

                            // Selected templates, promo texts and days are appended in response
                            // order.
                            JSONArray promoQ_templates = promoQ_config.optJSONArray("opted_media_templates");
                            if (promoQ_templates != null && promoQ_templates.length() > 0) {
                                for (int t = 0; t < promoQ_templates.length(); t++) {
                                    Constants.promoQCreationData.getSelectedTemplates().add(promoQ_templates.get(t).toString());
                                }
                            }

                            JSONArray promoQ_promo = promoQ_config.getJSONArray("promo_texts");
                            for (int t = 0; t < promoQ_promo.length(); t++) {
                                Constants.promoQCreationData.getPromoTexts().add(promoQ_promo.getString(t));
                            }

                            // Each day entry must be a JSON integer, since it is cast to Integer.
                            // Any other type throws and ends the edit flow through the catch.
                            JSONArray promoQ_days = promoQ_config.getJSONArray("days");
                            for (int t = 0; t < promoQ_days.length(); t++) {
                                Constants.promoQCreationData.getDays().add((Integer) promoQ_days.get(t));
                            }

                            // The option maps copy every key and value of the four options config
                            // objects, and each of those objects is required.
                            JSONObject promoQ_limit_latest = promoQ_options_config.getJSONObject("time_limit_for_latest_products");
                            if (promoQ_limit_latest != null && promoQ_limit_latest.length() > 0) {
                                for (Iterator<String> iter = promoQ_limit_latest.keys(); iter.hasNext(); ) {
                                    String key = iter.next();
                                    Constants.promoQCreationData.getLimitLatestProductsOptions().put(key, promoQ_limit_latest.getString(key));
                                }
                            }

                            JSONObject promoQ_for_days = promoQ_options_config.getJSONObject("for_days");
                            if (promoQ_for_days != null && promoQ_for_days.length() > 0) {
                                for (Iterator<String> iter = promoQ_for_days.keys(); iter.hasNext(); ) {
                                    String key = iter.next();
                                    Constants.promoQCreationData.getForDaysOptions().put(key, promoQ_for_days.getString(key));
                                }
                            }

                            JSONObject promoQ_post_count_opt = promoQ_options_config.getJSONObject("post_count");
                            if (promoQ_post_count_opt != null && promoQ_post_count_opt.length() > 0) {
                                for (Iterator<String> iter = promoQ_post_count_opt.keys(); iter.hasNext(); ) {
                                    String key = iter.next();
                                    Constants.promoQCreationData.getPostCountOptions().put(key, promoQ_post_count_opt.getString(key));
                                }
                            }

                            JSONObject promoQ_products_opt = promoQ_options_config.getJSONObject("products");
                            if (promoQ_products_opt != null && promoQ_products_opt.length() > 0) {
                                for (Iterator<String> iter = promoQ_products_opt.keys(); iter.hasNext(); ) {
                                    String key = iter.next();
                                    Constants.promoQCreationData.getProductRandomOptions().put(key, promoQ_products_opt.getString(key));
                                }
                            }

                            // Only the first label option is used, formatted as name : value; for
                            // example, {name: Size, value: M} gives "Size : M".
                            JSONArray promoQ_labels_opt = promoQ_options_config.optJSONArray("labels");
                            if (promoQ_labels_opt != null && promoQ_labels_opt.length() > 0) {
                                JSONObject label_opt = promoQ_labels_opt.getJSONObject(0);
                                Constants.promoQCreationData.setSelectedLabels(label_opt.getString("name") + " : " + label_opt.getString("value"));
                            }

                            // When title options exist, two title models are built from them, each
                            // holding the name plus every value key and its text.
                            if (promoQ_opt_texts != null && promoQ_opt_texts.length() > 0) {
                                JSONObject json_head = promoQ_opt_texts.optJSONObject("text_01");
                                JSONObject json_tail = promoQ_opt_texts.optJSONObject("text_02");

                                PromoQTitleModel head = new PromoQTitleModel();
                                head.setName(json_head.getString("name"));
                                JSONObject head_values = json_head.optJSONObject("values");
                                if (head_values != null && head_values.length() > 0) {
                                    for (Iterator<String> iter = head_values.keys(); iter.hasNext(); ) {
                                        String key = iter.next();
                                        head.getValues().put(key, head_values.getString(key));
                                    }
                                }
                                Constants.promoQCreationData.setTitleHead(head);

                                PromoQTitleModel tail = new PromoQTitleModel();
                                tail.setName(json_tail.getString("name"));
                                JSONObject tail_values = json_tail.getJSONObject("values");
                                if (tail_values != null && tail_values.length() > 0) {
                                    for (Iterator<String> iter = tail_values.keys(); iter.hasNext(); ) {
                                        String key = iter.next();
                                        tail.getValues().put(key, tail_values.getString(key));
                                    }
                                }
                                Constants.promoQCreationData.setTitleTail(tail);
                            }

                            //add networks....
                            if (networks != null && networks.length() > 0) {
                                // Each account under each network type key becomes a
                                // PromoQNetworkModel that starts disabled, with an empty handle
                                // and no opted boards. The PromoQ's own config below decides
                                // whether it is enabled.
                                for (Iterator<String> iter = networks.keys(); iter.hasNext(); ) {
                                    String type_key = iter.next();
                                    JSONObject type_object = networks.getJSONObject(type_key);
                                    for (Iterator<String> sub_iter = type_object.keys(); sub_iter.hasNext(); ) {
                                        String sub_key = sub_iter.next();
                                        JSONObject channel = type_object.getJSONObject(sub_key);
                                        PromoQNetworkModel network = new PromoQNetworkModel();
                                        network.setEnabled(false);
                                        network.setId(sub_key);
                                        network.setCode(type_key);
                                        network.setHandle("");
                                        network.setOptedBoards(new ArrayList<>());
                                        network.setName(channel.optString("name"));
                                        JSONObject account_obj = channel.getJSONObject("channel");
                                        JSONObject info = account_obj.optJSONObject("info");
                                        // Handle: with a non-empty info.user, instagram and
                                        // facebook_page use its name and pinterest uses its
                                        // username. Without info, instagram and facebook_page read
                                        // name from the required auth object. Other type keys keep
                                        // an empty handle.
                                        if (info != null && info.length() > 0) {
                                            JSONObject user_obj = info.optJSONObject("user");
                                            if (user_obj != null && user_obj.length() > 0) {
                                                if (type_key.contentEquals("instagram") || type_key.contentEquals("facebook_page")) {
                                                    network.setHandle(user_obj.optString("name", ""));
                                                } else if (type_key.contentEquals("pinterest")) {
                                                    network.setHandle(user_obj.optString("username", ""));
                                                }
                                            }
                                        } else {
                                            if (type_key.contentEquals("instagram") || type_key.contentEquals("facebook_page")) {
                                                JSONObject auth_obj = account_obj.getJSONObject("auth");
                                                network.setHandle(auth_obj.optString("name", ""));
                                            }
                                        }
                                        // Saved board choices are read from the account's
                                        // collectionType. The first key from keys() sets
                                        // selected_collection, and every later key overwrites
                                        // selected_section, so the last one wins. Example: {a: B1,
                                        // b: S1, c: S2} gives collection B1 and section S2.
                                        JSONObject account_collection = account_obj.optJSONObject("collectionType");
                                        if (account_collection != null && account_collection.length() > 0) {
                                            int collection_index = 0;
                                            for (Iterator<String> collection_iter = account_collection.keys(); collection_iter.hasNext(); ) {
                                                String account_key = collection_iter.next();
                                                if (collection_index > 0)
                                                    network.setSelected_section(account_collection.getString(account_key));
                                                else
                                                    network.setSelected_collection(account_collection.getString(account_key));
                                                collection_index += 1;
                                            }
                                        }
                                        // Board sections for each key in
                                        // maps.collections.board_section are copied as lists of
                                        // strings; an empty array gives an empty list.
                                        JSONObject account_maps = channel.optJSONObject("maps");
                                        if (account_maps != null && account_maps.length() > 0) {
                                            JSONObject json_collection = account_maps.optJSONObject("collections");
                                            if (json_collection != null && json_collection.length() > 0) {
                                                JSONObject json_section = json_collection.optJSONObject("board_section");
                                                if (json_section != null && json_section.length() > 0) {
                                                    for (Iterator<String> section_iter = json_section.keys(); section_iter.hasNext(); ) {
                                                        String section_key = section_iter.next();
                                                        JSONArray json_array = json_section.getJSONArray(section_key);
                                                        List<String> list = new ArrayList<>();
                                                        if (json_array != null && json_array.length() > 0) {
                                                            for (int k = 0; k < json_array.length(); k++) {
                                                                list.add(json_array.getString(k));
                                                            }
                                                        }
                                                        network.getMaps().put(section_key, list);
                                                    }
                                                }
                                            }
                                        }
                                        // The channel's collectionType object is required. The
                                        // pairs of its first entry go into the collection map, and
                                        // the pairs of every later entry go into the category map.
                                        JSONObject collection_types = channel.getJSONObject("collectionType");
                                        int index = 0;
                                        for (Iterator<String> col_iter = collection_types.keys(); col_iter.hasNext(); ) {
                                            JSONObject col_object = collection_types.getJSONObject(col_iter.next());
                                            for (Iterator<String> col_sub_iter = col_object.keys(); col_sub_iter.hasNext(); ) {
                                                String col_sub_key = col_sub_iter.next();
                                                if (index > 0)
                                                    network.getCategory().put(col_sub_key, col_object.getString(col_sub_key));
                                                else
                                                    network.getCollection().put(col_sub_key, col_object.getString(col_sub_key));

                                            }
                                            index += 1;
                                        }

                                        if (promoQ_config_networks != null && promoQ_config_networks.length() > 0) {
                                            // A network type or an account id missing from the
                                            // config only leaves the account disabled.
                                            JSONObject config_type = promoQ_config_networks.optJSONObject(type_key);
                                            JSONObject network_object = config_type != null ? config_type.optJSONObject(sub_key) : null;
                                            // The config's enabled flag, default off, applies
                                            // here, and opted_boards can override the choices set
                                            // above. Values equal to default are skipped but still
                                            // count toward the index. Example: {x: default, y: B7}
                                            // skips x at index 0, so B7 at index 1 becomes
                                            // selected_section and selected_collection keeps its
                                            // earlier value.
                                            if (network_object != null && network_object.length() > 0) {
                                                network.setEnabled(network_object.optBoolean("enabled", false));
                                                JSONObject json_opted_board = network_object.optJSONObject("opted_boards");
                                                if (json_opted_board != null && json_opted_board.length() > 0) {
                                                    int sub_index = 0;
                                                    for (Iterator<String> sub_iter2 = json_opted_board.keys(); sub_iter2.hasNext(); ) {
                                                        String sub_key2 = sub_iter2.next();
                                                        if (!json_opted_board.getString(sub_key2).contentEquals("default")) {
                                                            if (sub_index > 0)
                                                                network.setSelected_section(json_opted_board.getString(sub_key2));
                                                            else
                                                                network.setSelected_collection(json_opted_board.getString(sub_key2));
                                                        }
                                                        sub_index += 1;
                                                    }
                                                }
                                            }
                                        }

                                        // Every account is added, whether enabled or not.
                                        Constants.promoQCreationData.getNetworks().add(network);
                                    }
                                }
                            }

                            // Each preview becomes an enabled theme. uid is required, while url
                            // and name may be missing.
                            if (data_previews != null && data_previews.length() > 0) {
                                for (int x = 0; x < data_previews.length(); x++) {
                                    JSONObject jsonObject_Images = new JSONObject(data_previews.get(x).toString());
                                    PromoQThemesListModel themes = new PromoQThemesListModel();
                                    themes.setUrl(jsonObject_Images.optString("url"));
                                    themes.setTheme_uid(jsonObject_Images.getString("uid"));
                                    themes.setSale_photo_id(jsonObject_Images.optString("name"));
                                    themes.setEnabled(true);
                                    Constants.promoQCreationData.getPreviews().add(themes);
                                }
                            }

                            // Categories start with a Select all entry (id all, count 0), followed
                            // by each category with a non-empty id and name; that category's id is
                            // also put in the selected list. Example: [{id c1, name Shoes,
                            // products 4}, {id "", name X}] gives entries all and c1, with only c1
                            // selected.
                            if (product_categories != null && product_categories.length() > 0) {
                                DashBoardCategory categories = new DashBoardCategory(true, "all", "Select all", 0);
                                Constants.promoQCreationData.getProductCategories().add(categories);

                                for (int k = 0; k < product_categories.length(); k++) {
                                    JSONObject jsonCat = new JSONObject(product_categories.get(k).toString());
                                    String cat_id = jsonCat.optString("id");
                                    String cat_name = jsonCat.optString("name");
                                    int cat_count = jsonCat.optInt("products", 0);
                                    if ((cat_id != null && cat_name != null) && (cat_id.length() > 0 && cat_name.length() > 0)) {
                                        categories = new DashBoardCategory(true, cat_id, cat_name, cat_count);
                                        Constants.promoQCreationData.getProductCategories().add(categories);
                                        Constants.promoQCreationData.getCategorySelected().add(cat_id);
                                    }
                                }
                            }

                            // Only a fully parsed response reaches the editor.
                            sendToPromoqCreationScreen();

                        } else {
                            // The server reported failure, so dismiss the wait dialog and show its
                            // message or a generic one.
                            dismissDialog();
                            String errMsg = "Something went wrong. Please try again later.";
                            if (jsonObject.optString("message", "") != null && jsonObject.optString("message", "").length() > 0) {
                                errMsg = jsonObject.optString("message");
                            }
                            CustomDialogs.showWarningDialog(PromoqListActivity.this, errMsg, getResources().getString(R.string.ok), true).show();
                        }

                    } catch (Exception ex) {
                        // Any missing required key or type mismatch lands here. The dialog is
                        // dismissed and the error is only logged, with no message for the user.
                        dismissDialog();
                        ex.printStackTrace();
                        Log.d("AppPosition", "Response FDail exmes_" + ex.getMessage());
                    }
                } else {
                    dismissDialog();
                    Toast.makeText(PromoqListActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                dismissDialog();
                Toast.makeText(PromoqListActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Clears sale_change, so onResume after return does not show the creation message unless the
     * flag is set again. It saves the model as Gson JSON under PromoQCreationData, then opens the
     * editor with request code 11, the code onActivityResult checks.
     */
    private void sendToPromoqCreationScreen() {
        Intent openPromoQes = new Intent(PromoqListActivity.this, PromoqCreationActivity.class);
        Constants.sale_change = false;
        Gson gson = new Gson();
        Utils.storeModelData(PromoqListActivity.this, gson.toJson(Constants.promoQCreationData), "PromoQCreationData");
        dismissDialog();
        startActivityForResult(openPromoQes, 11);
    }

    /**
     * Only a RESULT_OK reply to request 11 acts here. It shows the update message, flags the
     * dashboard, hides the list behind the spinner and reloads from an empty list. Any other
     * result leaves the list as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 11) {
            if (resultCode == Activity.RESULT_OK) {
                Constants.updateDashboard = true;
                CustomDialogs.showWarningDialog(PromoqListActivity.this, "Your PromoQ has been updated successfully.", getResources().getString(R.string.ok), true).show();
                new_layout.setVisibility(View.GONE);
                mainBar.setVisibility(View.VISIBLE);
                autopilot_lists = new ArrayList<>();
                getPromoQListing();
            }
        }
    }

    /**
     * Asks for confirmation before toggling a row. Status 9 is offered as turning on and sends 1;
     * any other status is offered as turning off and sends 9. The success toast text is built now
     * from the row name and is shown only if the update succeeds.
     */
    private void enableTaskWarning(int position) {

        if (autopilot_lists.get(position).getStatus() == 9) {
            String msg_to_show = "Are you sure you want to Turn ON your PromoQ - \"" + autopilot_lists.get(position).getTask_name() + "\"?\n\nNote - Enabling this will immediately start your PromoQ and new posts will be generated and scheduled.";
            String toast_note = "PromoQ task \"" + autopilot_lists.get(position).getTask_name() + "\" enabled successfully.";

            CustomDialogs alert = new CustomDialogs();
            alert.showCustomDialog(PromoqListActivity.this, "Confirmation", msg_to_show, false, "Yes", "Cancel", new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView ripple) {
                    alert.dismissDialog();
                    updatePromoQStatus("1", position, toast_note);
                }
            });
        } else {
            String msg_to_show = "Are you sure you want to Turn OFF your PromoQ - \"" + autopilot_lists.get(position).getTask_name() + "\"?\n\nNote - Disabling will remove all your scheduled posts created by this PromoQ. The other PromoQ will remain unaffected.";
            String toast_note = "PromoQ task \"" + autopilot_lists.get(position).getTask_name() + "\" disabled successfully.";

            CustomDialogs alert = new CustomDialogs();
            alert.showCustomDialog(PromoqListActivity.this, "Confirmation", msg_to_show, false, "Yes", "Cancel", new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView ripple) {
                    alert.dismissDialog();
                    updatePromoQStatus("9", position, toast_note);
                }
            });
        }

    }

    /**
     * Only a row with status 9 may be deleted, after confirmation, which sends -1. Any other
     * status gets a one-button notice asking the user to disable the row first, and its OK only
     * closes the notice.
     */
    private void deleteTaskWarning(int position) {

        if (autopilot_lists.get(position).getStatus() == 9) {
            String msg_to_show = "Are you sure you want to remove PromoQ - \"" + autopilot_lists.get(position).getTask_name() + "\"?\n\nNote - This operation cannot be undone.";
            String toast_note = "PromoQ task \"" + autopilot_lists.get(position).getTask_name() + "\" deleted successfully.";

            CustomDialogs alert = new CustomDialogs();
            alert.showCustomDialog(PromoqListActivity.this, "Confirmation", msg_to_show, false, "Yes", "Cancel", new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView ripple) {
                    alert.dismissDialog();
                    updatePromoQStatus("-1", position, toast_note);
                }
            });
        } else {
            String msg_to_show = "You cannot delete a running PromoQ - \"" + autopilot_lists.get(position).getTask_name() + "\".\n\nPlease disable it first and then try removing it again.";

            CustomDialogs alert = new CustomDialogs();
            alert.singleButtonDialogCustomDialog(PromoqListActivity.this, "Confirmation", msg_to_show, true, getResources().getString(R.string.ok), new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView ripple) {
                    alert.dismissDialog();
                }
            });
        }
    }

    /**
     * Sends {"promoQ": {"status": task_status}} for the row at position under a blocking progress
     * dialog, and on success applies the same change locally instead of reloading. position is the
     * index captured at click time and is used again when the reply arrives.
     */
    private void updatePromoQStatus(String task_status, int position, String msg) {

        showDialog(getResources().getString(R.string.wait));

        RequestBody signUpparams = null;
        try {

            JSONObject jsonMainObject = new JSONObject();
            JSONObject jsonObject_promoQ = new JSONObject();
            jsonObject_promoQ.put("status", task_status);
            jsonMainObject.put("promoQ", jsonObject_promoQ);

            signUpparams = RequestBody.create(MediaType.parse("application/json"), jsonMainObject.toString());

        } catch (Exception ex) {
            ex.printStackTrace();
        }


        Retrofit apiAdapter = RetrofitInstance.getRetrofitWEBInstance();
        SignInApi apiService = apiAdapter.create(SignInApi.class);

        Call<ResponseBody> call = apiService.getUpdaatePromoQStatus(autopilot_lists.get(position).getId(), "1", Utils.getStoredString(PromoqListActivity.this, "web_token"), signUpparams);

        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> apiResponse) {

                // Dismissed first, so every reply, successful or not, hides the dialog.
                dismissDialog();

                if (apiResponse.isSuccessful()) {
                    try {
                        String myResponse = apiResponse.body().string();
                        JSONObject jsonObject = new JSONObject(myResponse);
                        if (jsonObject.optBoolean("success", false)) {
                            Toast.makeText(PromoqListActivity.this, msg, Toast.LENGTH_LONG).show();

                            // Delete removes the row by index, shifting later rows up, and gives
                            // the adapter the whole list.
                            if (task_status.contentEquals("-1")) {

                                // When the only row is deleted, it is removed, the list is hidden
                                // and the empty text is shown.
                                if (autopilot_lists.size() == 1) {
                                    if (new_layout.getVisibility() == View.VISIBLE)
                                        new_layout.setVisibility(View.GONE);
                                    if (txtNodata.getVisibility() == View.GONE)
                                        txtNodata.setVisibility(View.VISIBLE);
                                    if (scheduledPost.getVisibility() == View.VISIBLE)
                                        scheduledPost.setVisibility(View.GONE);
                                    autopilot_lists.remove(position);
                                    prefsAdapter.setFeedResponse(autopilot_lists);
                                } else {
                                    autopilot_lists.remove(position);
                                    prefsAdapter.setFeedResponse(autopilot_lists);
                                }
                            } else if (task_status.contentEquals("1")) {
                                // Turning on sets status 1, clears the count, sets state 1 and
                                // restarts the timer. Four seconds later the next pass finds this
                                // row pending (status 1, state neither 2 nor 3) unless it is
                                // expired or stuck, and polls its progress.
                                autopilot_lists.get(position).setStatus(1);
                                autopilot_lists.get(position).setCurrent_scheduled_count(0);
                                autopilot_lists.get(position).setState(1);
                                prefsAdapter.updateFeedResponse(autopilot_lists, position);

                                if ((mCountDownTimer != null)) {
                                    mCountDownTimer.cancel();
                                }
                                mCountDownTimer.start();
                            } else if (task_status.contentEquals("9")) {
                                // Turning off sets status 9 and clears the count. With status 9
                                // the row is no longer pending, so later passes skip it, and the
                                // timer is not touched.
                                autopilot_lists.get(position).setStatus(9);
                                autopilot_lists.get(position).setCurrent_scheduled_count(0);
                                prefsAdapter.updateFeedResponse(autopilot_lists, position);
                            }
                        } else {
                            String errMsg = "Something went wrong. Please try again later.";
                            if (jsonObject.optString("message", "") != null && jsonObject.optString("message", "").length() > 0) {
                                errMsg = jsonObject.optString("message");
                            }
                            CustomDialogs.showWarningDialog(PromoqListActivity.this, errMsg, getResources().getString(R.string.ok), true).show();
                        }

                    } catch (Exception ex) {
                        // Parse errors are only logged; the dialog is already gone.
                        Log.d("AppPosition", "Response FDail exmes_" + ex.getMessage());
                    }
                } else {
                    Toast.makeText(PromoqListActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                dismissDialog();
                Toast.makeText(PromoqListActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Loads all PromoQs and appends the kept ones to autopilot_lists without clearing it;
     * onCreate, onResume, onRefresh and onActivityResult each put a new empty list in place first.
     * A non-empty result arms the polling timer, and an empty one shows the empty state and a
     * prompt to create a PromoQ.
     */
    private void getPromoQListing() {
        Retrofit apiAdapter = RetrofitInstance.getRetrofitWEBInstance();
        SignInApi apiService = apiAdapter.create(SignInApi.class);

        Call<ResponseBody> call = apiService.getPromoQListing("1", Utils.getStoredString(PromoqListActivity.this, "web_token"));

        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> apiResponse) {

                // Loading views are switched before the reply is checked, so any reply, good or
                // bad, hides the spinner and shows the list container; the refresh spinner also
                // stops.
                if(mainBar.getVisibility()==View.VISIBLE)
                    mainBar.setVisibility(View.GONE);
                if(txtNodata.getVisibility()==View.VISIBLE)
                    txtNodata.setVisibility(View.GONE);
                if(new_layout.getVisibility()==View.GONE)
                    new_layout.setVisibility(View.VISIBLE);

                mSwipeRefreshLayout.setRefreshing(false);
                if (apiResponse.isSuccessful()) {
                    try {
                        String Response = "";

                        if (apiResponse.isSuccessful()) {
                            Response = apiResponse.body().string();
                        } else {
                            Response = apiResponse.errorBody().string();
                        }

                        // An empty body gets the generic warning.
                        if (Response != null && Response.length() > 0) {
                            Log.d("Resposne", "_" + Response);

                            JSONObject jsonObject = new JSONObject(Response);
                            if (jsonObject.optBoolean("success", false)) {
                                JSONObject data = jsonObject.getJSONObject("data");

                                JSONArray task_details = data.optJSONArray("promoQs");
                                JSONObject progress = data.optJSONObject("progress");

                                if (task_details != null && task_details.length() > 0) {
                                    for (int i = 0; i < task_details.length(); i++) {
                                        JSONObject jsonTasks = new JSONObject(task_details.get(i).toString());
                                        // Only entries with a positive status are kept. A missing
                                        // status reads as -1 and is skipped, as is a status of -1,
                                        // the value the delete action sends.
                                        if (jsonTasks.optInt("status", -1) > 0) {
                                            PromoQListingModel items = new PromoQListingModel();
                                            items.setTask_type(0);
                                            items.setStatus(jsonTasks.optInt("status", 0));
                                            items.setId(jsonTasks.optString("id"));
                                            items.setTask_name(jsonTasks.optString("name"));

                                            JSONObject jsonTaskConfig = jsonTasks.getJSONObject("config");
                                            JSONObject jsonTaskConfig_Texts = jsonTaskConfig.optJSONObject("texts");
                                            JSONObject jsonTaskConfigPostCount = jsonTaskConfig.getJSONObject("post_count");
                                            JSONObject jsonTaskConfigNetwork = jsonTaskConfig.getJSONObject("networks");
                                            JSONArray cat_obj = jsonTaskConfig.optJSONArray("opted_categories");
                                            JSONArray product_obj = jsonTaskConfig.optJSONArray("object_ids");

                                            // Type label: Store Wide by default, Product Category
                                            // when opted_categories is non-empty, and Single
                                            // Product when object_ids is non-empty, which wins
                                            // over the category check. Example: both lists
                                            // non-empty give Single Product.
                                            items.setType("Store Wide");
                                            if (cat_obj != null && cat_obj.length() > 0) {
                                                items.setType("Product Category");
                                            }
                                            if (product_obj != null && product_obj.length() > 0) {
                                                items.setType("Single Product");
                                            }

                                            // config, post_count, networks, coupon_code, for_days,
                                            // products, the dates and times, and promo_texts are
                                            // required. A missing one throws, and the catch ends
                                            // parsing with the error only logged.
                                            items.setCouponCode(jsonTaskConfig.getString("coupon_code"));
                                            items.setFor_days("" + jsonTaskConfig.getInt("for_days"));
                                            items.setPost_count("" + jsonTaskConfigPostCount.getInt("24"));
                                            items.setProductRandom(jsonTaskConfig.getString("products"));
                                            items.setStart_date(jsonTaskConfig.getString("start_date"));
                                            items.setStart_time(jsonTaskConfig.getString("start_time"));
                                            items.setEnd_time(jsonTaskConfig.getString("end_time"));

                                            items.setSelectedTitleHead("");
                                            items.setSelectedTitleTail("");

                                            if (jsonTaskConfig_Texts != null && jsonTaskConfig_Texts.length() > 0) {
                                                items.setSelectedTitleHead(jsonTaskConfig_Texts.optString("text_01", ""));
                                                items.setSelectedTitleTail(jsonTaskConfig_Texts.optString("text_02", ""));
                                            }

                                            JSONArray jsonArray_PromoText = jsonTaskConfig.getJSONArray("promo_texts");
                                            for (int p = 0; p < jsonArray_PromoText.length(); p++) {
                                                items.getPromoTexts().add(jsonArray_PromoText.getString(p));
                                            }

                                            // One channel label is made per account, numbered from
                                            // 1 within its type key. Example: two accounts under
                                            // one key and one under another give "X (1)", "X (2)"
                                            // and "Y (1)", with X and Y taken from
                                            // UIUtils.setChannelName for each key.
                                            if (jsonTaskConfigNetwork != null && jsonTaskConfigNetwork.length() > 0) {
                                                for (Iterator<String> iter = jsonTaskConfigNetwork.keys(); iter.hasNext(); ) {
                                                    String key = iter.next();
                                                    JSONObject channel_object = jsonTaskConfigNetwork.getJSONObject(key);
                                                    int index = 1;
                                                    for (Iterator<String> iter2 = channel_object.keys(); iter2.hasNext(); ) {
                                                        String key2 = iter2.next();
                                                        JSONObject account_object = channel_object.getJSONObject(key2);
                                                        AutopilotChannelsModel channels = new AutopilotChannelsModel();
                                                        String channel_text = UIUtils.setChannelName(key) + " (" + index + ")";
                                                        channels.setChannel_text(channel_text);
                                                        items.getOpted_channels().add(channels);
                                                        index += 1;
                                                    }
                                                }
                                            }

                                            // progress must hold an entry keyed by this row's id,
                                            // with a state object inside. The fields are read the
                                            // same way as in the status poll, with expired
                                            // defaulting to true.
                                            JSONObject sub_progress = progress.getJSONObject(jsonTasks.optString("id"));
                                            JSONObject sub_progress_state = sub_progress.getJSONObject("state");
                                            items.setExpired(sub_progress.optBoolean("expired", true));
                                            items.setStuck(sub_progress.optBoolean("stuck", false));

                                            items.setCurrent_scheduled_count(sub_progress.optInt("scheduledPostCount", 0));
                                            items.setState(sub_progress_state.optInt("code", 0));
                                            items.setLast_ran_at(sub_progress_state.optString("message", ""));
                                            items.setNext_message(sub_progress.optString("message", ""));

                                            // The row is built in full but kept only when expired
                                            // is present and false, so a row lacking the flag is
                                            // not shown.
                                            if (!sub_progress.optBoolean("expired", true))
                                                autopilot_lists.add(items);
                                        }
                                    }
                                }


                                // With rows: show the scheduled button, hand the list to the
                                // adapter and start the four-second wait before the first polling
                                // pass.
                                if (autopilot_lists.size() > 0) {
                                    if (scheduledPost.getVisibility() == View.GONE)
                                        scheduledPost.setVisibility(View.VISIBLE);
                                    prefsAdapter.setFeedResponse(autopilot_lists);
                                    if ((mCountDownTimer != null)) {
                                        mCountDownTimer.cancel();
                                    }
                                    mCountDownTimer.start();
                                } else {
                                    // No rows: show the empty text, hide the list and the
                                    // scheduled button, and prompt with a dialog whose OK opens
                                    // template selection.
                                    if (new_layout.getVisibility() == View.VISIBLE)
                                        new_layout.setVisibility(View.GONE);
                                    if (txtNodata.getVisibility() == View.GONE)
                                        txtNodata.setVisibility(View.VISIBLE);
                                    if (scheduledPost.getVisibility() == View.VISIBLE)
                                        scheduledPost.setVisibility(View.GONE);

                                    CustomDialogs.singleButtonDialogWithCalback(PromoqListActivity.this, "You have not created any PromoQ. Please create a PromoQ.",
                                            false, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    sendToCreationScreen();
                                                }
                                            });
                                }
                            } else {
                                // The server reported failure, so show its message, or a generic
                                // one, in a warning dialog.
                                String errMsg = "Something went wrong. Please try again later.";
                                if (jsonObject.optString("message", "") != null && jsonObject.optString("message", "").length() > 0) {
                                    errMsg = jsonObject.optString("message");
                                }
                                CustomDialogs.showWarningDialog(PromoqListActivity.this, errMsg, getResources().getString(R.string.ok), true).show();
                            }
                        } else {
                            CustomDialogs.showWarningDialog(PromoqListActivity.this, "Something went wrong. Please try again later.", getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Log.d("Resposne", "Response FDail exmes_" + ex.getMessage());
                    }
                } else {
                    Log.d("Resposne", "Response not successful");
                    Toast.makeText(PromoqListActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
                }
            }

            // Transport failure: stop both spinners and show a toast. The list container and the
            // empty text keep their current visibility.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                Log.d("Resposne", "onFailure_" + throwable.getLocalizedMessage());
                if(mainBar.getVisibility()==View.VISIBLE)
                    mainBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
                Toast.makeText(PromoqListActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Shows a non-cancelable progress dialog, first dismissing any dialog already showing, so
     * progressDialog refers to the only dialog on screen.
     */
    private void showDialog(String body) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(PromoqListActivity.this);
        progressDialog.setMessage(body);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog exists or it is already hidden. An exception while dismissing is
     * printed and not rethrown, so the calling callback carries on.
     */
    private void dismissDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
