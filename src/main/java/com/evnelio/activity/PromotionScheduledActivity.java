/*
 * Shows the scheduled posts of one promotion, picked by the "Id" intent extra, as a paged
 * pull-to-refresh list with edit, remove and per-channel cancel actions. setServiceResponse
 * fetches one page and parses it into ScheduleListModel rows, which it appends to the static
 * Constants.products_schedule_list that ScheduledAdapter renders. MyPreference holds the current
 * page number and whether more pages exist, and loadMore advances the page only when that flag is
 * set and no fetch is in flight. Row actions reach the server through the adapter's callbacks, and
 * afterwards the shared list is either patched in place or reloaded from page 1.
 */
package com.evnelio.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.andexert.library.RippleView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.kennyc.bottomsheet.BottomSheet;
import com.evnelio.R;
import com.evnelio.adapter.ScheduledAdapter;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.fragment.DashboardFragment;
import com.evnelio.fragment.UserNotificationFragment;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.Helper.ScheduleListModel;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.CollectionArrayUtil;
import com.evnelio.utils.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Iterator;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own click listener for the retry link and its own ripple listener for the
 * close icon and both bottom-sheet options, so onClick and onComplete dispatch on the view id.
 */
public class PromotionScheduledActivity extends AppCompatActivity implements View.OnClickListener,
        RippleView.OnRippleCompleteListener {
    /**
     * Empty-state message and the underlined link below it. The link reads "Retry" after a network
     * problem and "Refresh" when the promotion has nothing left, and a tap calls refreshList in
     * either case.
     */
    Textview_Proximanova_Content no_text;
    Textview_Proximanova_Heading retry_text;
    private RecyclerView mActivityRecyclerView;
    /**
     * Holds the paging state between requests: schedule_page is the last page requested and
     * schedule_load says whether the server reported more pages. The auth token sent with every
     * request also comes from here.
     */
    private MyPreference myPrefrence;
    /**
     * The single blocking dialog shown while a remove or cancel request runs. showDialog replaces
     * it and dismissDialog hides it.
     */
    protected CustomProgressDialog progressDialog;
    /**
     * pull-to-refresh sets isRefreshing and refreshList sets fromRetry. On the next successful
     * page response, either flag makes the handler clear the shared list and rebuild the adapter
     * before appending, so the old rows stay on screen until fresh data arrives.
     */
    private boolean isRefreshing = false,fromRetry = false;
    /**
     * serviceprogress is true while a page request is in flight and stops loadMore from sending
     * another. activityVisible covers the window between onResume and onPause and gates the
     * bottom-sheet actions and some dialogs.
     */
    private boolean serviceprogress = false,activityVisible = false;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Promotion id sent with every page request. onCreate finishes the activity when the extra is
     * null or empty.
     */
    String id = "";
    /**
     * Timezone string copied from response_data on each successful page response.
     */
    String user_timezone;
    /**
     * Created by setAdapter on first load and again on every successful refresh or retry. The
     * response handlers call setFeedResponse on it, so it must exist before a page response is
     * handled.
     */
    ScheduledAdapter adapter;
    /**
     * Index into Constants.products_schedule_list of the row whose options sheet was opened last.
     * Edit and remove act on this index, and it starts at 0.
     */
    int selected_position = 0;
    AppBarLayout mAppBarLayout;
    /**
     * The most recently shown options sheet, kept so that edit and remove can dismiss it before
     * acting.
     */
    BottomSheet bottomSheet;
    /**
     * retry_bar spins after a tap on the retry link and mainBar during the first load. Each
     * page-request outcome hides whichever is visible, except a transport failure with rows
     * already loaded.
     */
    AVLoadingIndicatorView retry_bar,mainBar;
    @Override
    public void onResume() {
        super.onResume();
        activityVisible = true;
        if(Constants.shout_out_change)
        {
            Constants.shout_out_change = false;
            CustomDialogs.showWarningDialog(this,"Your scheduled Promotion has been updated successfully.",getResources().getString(R.string.ok),true)
                         .show();
            refreshList();
        }

    }
/**
 * Reloads from page 1. It resets the stored page and the more-pages flag and sets fromRetry, so a
 * successful response clears Constants.products_schedule_list and builds a new adapter before
 * adding the fresh rows. If the request fails, the rows already shown stay, and the page stays at
 * 1.
 */
private void refreshList()
{
    fromRetry = true;
    myPrefrence.setschedule_page(1);
    myPrefrence.setschedule_load(true);
    setServiceResponse();

}
    @Override
    public void onPause() {
        super.onPause();
        activityVisible = false;
    }

    @Override
    public void onClick(View v) {

        if(v.getId() == R.id.retry_text)
        {
            retry_text.setVisibility(View.GONE);
            retry_bar.setVisibility(View.VISIBLE);
            refreshList();
        }

    }

    @Override
    public void onComplete(RippleView rippleView) {

        switch (rippleView.getId()) {
            case R.id.edit_layout:
                // A ripple that completes after onPause is ignored, so no editor is opened and no
                // remove request is sent from the background.
                if(activityVisible) {
                    if(bottomSheet!=null)
                    {
                        bottomSheet.dismiss();
                    }
                    EditProduct();
                }
                break;
            case R.id.remove_layout:
                if(activityVisible) {
                    if(bottomSheet!=null)
                    {
                        bottomSheet.dismiss();
                    }
                    startRemoveSchedule(selected_position);
                }
                break;
                case R.id.deleteIcon:
                    finish();
                break;
        }
    }
/**
 * Publishes the selected row through Constants.selectedScheduleEditItemObject for the next screen.
 * An editor opens only for rows whose entity is "Titbit"; for any other entity the row is still
 * published but nothing else happens.
 */
private void EditProduct()
{
    Constants.selectedScheduleEditItemObject = Constants.products_schedule_list.get(selected_position);
    if(Constants.products_schedule_list.get(selected_position).getEntity().contentEquals("Titbit"))
    {
        Constants.edit_by_filter = false;
        // type comes from the entry's "type" field, with a default of 1 when that field is absent.
        // Type 1 opens ScheduleShoutEditOneActivity and any other value opens
        // ScheduleSaleEditActivity, and Constants.edit_by_filter has already been cleared before
        // either starts.
        Intent i = Constants.products_schedule_list.get(selected_position).getType() == 1? new Intent(PromotionScheduledActivity.this,ScheduleShoutEditOneActivity.class):new Intent(PromotionScheduledActivity.this,ScheduleSaleEditActivity.class);
        startActivity(i);
    }
}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_scheduled);
        id = getIntent().getStringExtra("Id");
        // Cleared here so that a flag left set earlier does not make the first onResume show the
        // update notice and reload the list.
        Constants.shout_out_change = false;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        mAppBarLayout=findViewById(R.id.appBarLayout);
        setSupportActionBar(toolbar);
        myPrefrence = new MyPreference(this);
        Constants.products_schedule_list = new ArrayList<>();
        myPrefrence.setschedule_load(true);
        myPrefrence.setschedule_page(1);
        mActivityRecyclerView = (RecyclerView) findViewById(R.id.activity_recycler);
        LinearLayoutManager mLinearManager = new LinearLayoutManager(getApplicationContext());
        mActivityRecyclerView.setLayoutManager(mLinearManager);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swipe_to_refresh);
        // Pull-to-refresh resets to page 1, turns paging back on and sets isRefreshing. The list
        // itself is cleared only once the response succeeds.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Utils.checkNetworkConnection(PromotionScheduledActivity.this)) {
                    isRefreshing = true;
                    myPrefrence.setschedule_page(1);
                    myPrefrence.setschedule_load(true);
                    setServiceResponse();
                } else {
                    // Without a connection the spinner is stopped at once and no request is sent.
                    mSwipeRefreshLayout.setRefreshing(false);
                }

            }
        });
        no_text = (Textview_Proximanova_Content) findViewById(R.id.no_text);
        retry_text = (Textview_Proximanova_Heading) findViewById(R.id.retry_text);
        retry_bar = (AVLoadingIndicatorView) findViewById(R.id.retry_bar);
        mainBar = (AVLoadingIndicatorView) findViewById(R.id.mainBar);
        // Adds the underline flag on top of the existing paint flags, so the retry text is drawn
        // as a link.
        retry_text.setPaintFlags(retry_text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        retry_text.setOnClickListener(this);
        // The close icon reports through onComplete, whose deleteIcon case finishes the activity.
        RippleView pencilcoverlayLayout = (RippleView) findViewById(R.id.deleteIcon);
        pencilcoverlayLayout.setOnRippleCompleteListener(this);
        // With a missing or empty promotion id there is nothing to request, so the screen closes
        // at once.
        if (id != null && id.length() > 0) {
            setInitialValues();
        } else {
            finish();
        }
    }

    /**
     * Starts the first load when a connection exists. Offline, it only shows "No internet access"
     * with a Retry link and builds no adapter; the adapter is then created by the fromRetry branch
     * of the first successful response.
     */
    private void setInitialValues() {
        if (Utils.checkNetworkConnection(PromotionScheduledActivity.this)) {
            if (Constants.products_schedule_list == null || Constants.products_schedule_list.size() == 0) {
                mActivityRecyclerView.setVisibility(View.GONE);
                mainBar.setVisibility(View.VISIBLE);
                // The call is enqueued, not run inline, so its callback comes later. setAdapter
                // runs right after so that the adapter already exists when the response handler
                // calls setFeedResponse on it.
                setServiceResponse();
                setAdapter();
            }
            else {
                setAdapter();
            }

        } else {
            // Offline start: the list is hidden and the retry link is shown, and mainBar is never
            // made visible on this path.
            mActivityRecyclerView.setVisibility(View.GONE);
            no_text.setVisibility(View.VISIBLE);
            retry_text.setVisibility(View.VISIBLE);
            no_text.setText("No internet access");
            retry_text.setText("Retry");
        }
    }

    /**
     * Builds a new ScheduledAdapter over the shared list and wires three callbacks. A channel
     * cancel goes to cancelSchedule's confirm dialog, a row expand records its index and opens the
     * options sheet, and the load-more callback requests the next page. The last argument passes
     * the current more-pages flag.
     */
    private void setAdapter() {
        adapter = new ScheduledAdapter(PromotionScheduledActivity.this, Constants.products_schedule_list, new UserScheduledActivity.OnCancelClickInterface() {
            @Override
            public void getCancelCallBack(String channel, String type, String jobid, int mposition) {

                cancelSchedule(channel, type, jobid, mposition);
            }
        }, new UserNotificationFragment.OnExpandClickInterface() {
            @Override
            public void getCallBack(int mposition) {
                Log.d("mposition", "_" + mposition);
                selected_position = mposition;
                showMoreScheduledProductOption();
            }
        }, new DashboardFragment.OnLoadMoreInterface() {
            @Override
            public void getLoadMoreCallBack() {
                // Both checks are needed. schedule_load false means the server said there are no
                // more pages. serviceprogress true means a page is still loading, and without this
                // check a second call would move the page number ahead again before that page
                // arrives.
                if (myPrefrence.getschedule_load()) {
                    if (!serviceprogress) {
                        loadMore();
                    }
                }

            }
        }, myPrefrence.getschedule_load());
        mActivityRecyclerView.setAdapter(adapter);
    }

    /**
     * Inflates and builds a new sheet on each call, replacing bottomSheet. This activity listens
     * to both options, which use the selected_position set just before the call.
     */
    private void showMoreScheduledProductOption() {

        View contentView = LayoutInflater.from(this).inflate(R.layout.view_planned_option, null);
        RippleView editLayout = (RippleView) contentView.findViewById(R.id.edit_layout);
        RippleView removeLayout = (RippleView) contentView.findViewById(R.id.remove_layout);
        bottomSheet = new BottomSheet.Builder(this).setView(contentView).create();
        editLayout.setOnRippleCompleteListener(this);
        removeLayout.setOnRippleCompleteListener(this);

        bottomSheet.show();
    }

    /**
     * Any dialog still showing is dismissed before a new one replaces the field, so only one is on
     * screen and the older one is not left unreachable. setCancelable(false) keeps it up until a
     * response or failure handler calls dismissDialog.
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

    /**
     * Called first on every response and failure path of remove and cancel. Any exception thrown
     * while dismissing is printed and swallowed, so the rest of the callback still runs.
     */
    private void dismissDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
/**
 * Deletes the whole batch of the row at position on the server. It then reloads from page 1 if the
 * row has rolling shares, or drops the row locally if not. The row's entity picks the first
 * argument: "Titbit" maps to "shoutout" and anything else to "jobs". position is read again inside
 * the callback, so it must still point at the same row when the response arrives.
 */
private void startRemoveSchedule(int position)
{
    showDialog();
    String entity = Constants.products_schedule_list.get(position).getEntity().contentEquals("Titbit")?"shoutout":"jobs";
    // Forced to false so the fifth request argument below is always the string "false".
    Constants.edit_by_filter = false;
    Call<ResponseBody> call = RetrofitInstance.getRetrofitInstance().create(SignInApi.class)
                                              .getRemoveSchedule(entity, Constants.products_schedule_list.get(position).getBatchId(), "1", myPrefrence.getAuthorisationToken(),Boolean.toString(Constants.edit_by_filter),"all");
    call.enqueue(new Callback<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            dismissDialog();
            if (response.isSuccessful()) {
                try {
                    // The body is read once as a string. A missing error_code, or any parse
                    // failure, falls to the outer catch, which only logs it.
                    String responseString = response.body().string();
                    JSONObject resp_obj = new JSONObject(responseString);
                    if (resp_obj.getInt("error_code") == 0) {
                        boolean isRollingExists = false;
                        try {
                        // For a "Titbit" row, rolling shares on Pinterest, Instagram, Facebook
                        // page or Twitter force a reload. Other entities use the row-level rolling
                        // flag instead.
                        if(Constants.products_schedule_list.get(position).getEntity().contentEquals("Titbit"))
                          {
                            isRollingExists = Constants.products_schedule_list.get(position).getPinteresthasRollingShares() || Constants.products_schedule_list.get(position).getInstagramhasRollingShares() || Constants.products_schedule_list.get(position).getFbPagehasRollingShares()
                                                                      || Constants.products_schedule_list.get(position).getTwtrhasRollingShares();
                          }
                              else
                          {
                              isRollingExists = Constants.products_schedule_list.get(position).getHasRollingShares();
                          }
                        // Rolling shares change the remaining schedule server-side, so reload the list
                        if(isRollingExists)
                        {
                            refreshList();
                        }
                        else
                        {
                            // Without rolling shares, the row is removed locally and the later
                            // rows shift up one index; no new request is made.
                            Constants.products_schedule_list.remove(position);
                            if(Constants.products_schedule_list.size() > 0)
                            {
                                adapter.setFeedResponse(Constants.products_schedule_list,myPrefrence.getschedule_load());
                            }
                            else
                            {
                                // Removing the last row expands the app bar and replaces the list
                                // with the empty-state message and a Refresh link that calls
                                // refreshList.
                                mAppBarLayout.setExpanded(true,true);
                                Constants.products_schedule_list.clear();
                                mActivityRecyclerView.setVisibility(View.GONE);
                                no_text.setVisibility(View.VISIBLE);
                                no_text.setText("This promotion has no post available for editing. Either all have been published or deleted.");
                                retry_text.setVisibility(View.VISIBLE);
                                retry_text.setText("Refresh");
                            }
                        }
                              }
                        catch (Exception ex)
                        {
                            // Any exception while updating the list restarts the app at
                            // SplashActivity in a new task, clearing the current one, and closes
                            // this screen.
                            ex.printStackTrace();
                            Intent intent = new Intent(PromotionScheduledActivity.this,SplashActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        // The server's error_message is shown only while the activity is visible.
                        if(activityVisible)
                        {
                            CustomDialogs.showWarningDialog(PromotionScheduledActivity.this,
                                                            resp_obj.getString("error_message"),
                                                            getResources().getString(R.string.ok),
                                                            true)
                                         .show();
                        }
                    }

                } catch (Exception ex) {
                    Log.d("AppPosition", "Response FDail exmes_" + ex.getMessage());
                }
            } else {
                // An unsuccessful HTTP status shows the no-network warning and leaves the list as
                // it was.
                CustomDialogs.showWarningDialog(PromotionScheduledActivity.this,
                                                getResources().getString(R.string.warnning_no_network),
                                                getResources().getString(R.string.ok),
                                                true)
                             .show();
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            dismissDialog();
            if(activityVisible) {
                CustomDialogs.showWarningDialog(PromotionScheduledActivity.this,
                                                getResources().getString(R.string.warnning_no_network),
                                                getResources().getString(R.string.ok),
                                                true)
                             .show();
            }

        }
    });
}
    /**
     * Asks for confirmation before cancelling one channel of one row. The listener passed here
     * closes the confirm dialog first and then starts the cancel request, which opens its own
     * progress dialog.
     */
    private void cancelSchedule(String channelType, String type, String jobId, int position) {
        CustomDialogs alert = new CustomDialogs();
        alert.showCustomDialog(PromotionScheduledActivity.this,
                               "Confirm",
                               "Are you sure you want to cancel this schedule?",
                               false,
                               "Yes",
                               "No",
                               new RippleView.OnRippleCompleteListener() {
                                   @Override
                                   public void onComplete(RippleView rippleView) {
                                       alert.dismissDialog();
                                       startCancelSchedule(channelType, type, jobId, position);
                                   }
                               });

    }

    /**
     * Cancels the channel job jobId on the server and patches the row at mposition to match. code
     * is the channel name, such as "twitter" or "facebook_page", and picks which channel flag to
     * clear; entity is passed through as the first request argument.
     */
    private void startCancelSchedule(String code, String entity, String jobId, int mposition) {
        showDialog();
        Log.d("ERROR", "_" + code + "_" + entity + "_" + jobId + "_" + mposition+"_"+Constants.products_schedule_list.get(mposition).getChannel_to_schedule());
        Call<ResponseBody> call = RetrofitInstance.getRetrofitInstance().create(SignInApi.class)
                                                  .getCancelSchedules(entity, jobId, "1", myPrefrence.getAuthorisationToken(), Integer.toString(1));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Both page-load spinners are hidden here as well as the progress dialog, on
                // success and on failure alike.
                if (retry_bar.getVisibility() == View.VISIBLE) {
                    retry_bar.setVisibility(View.GONE);
                }
                if (mainBar.getVisibility() == View.VISIBLE) {
                    mainBar.setVisibility(View.GONE);
                }
                dismissDialog();
                if (response.isSuccessful()) {
                    try {
                        String responseString = response.body().string();
                        JSONObject obj = new JSONObject(responseString);
                        if (obj.getInt("error_code") == 0) {
                           // The stored credit balance goes up by one for each successful cancel,
                           // whichever channel it was and before the row is updated.
                           int creditBalance = myPrefrence.getcreditBalance();
                            creditBalance+=1;
                            myPrefrence.setcreditBalance(creditBalance);
                            boolean isRollingExists = false;
                            // A row with more than one scheduled channel survives: the cancelled
                            // channel's flag is cleared and the count drops by one. Example: a row
                            // scheduled on Twitter, Instagram and Pinterest has count 3, and
                            // cancelling "twitter" leaves Instagram and Pinterest with count 2. A
                            // code that matches no branch below leaves the flags and the count as
                            // they were.
                            if (Constants.products_schedule_list.get(mposition).getChannel_to_schedule() > 1) {
                                int channeltoschedule = Constants.products_schedule_list.get(mposition).getChannel_to_schedule();
                                if (code.contentEquals("wanelo")) {
                                    Constants.products_schedule_list.get(mposition).setWanelo(false);
                                    channeltoschedule -= 1;
                                } else if (code.contentEquals("keep")) {
                                    Constants.products_schedule_list.get(mposition).setKeep(false);
                                    channeltoschedule -= 1;
                                } else if (code.contentEquals("fancy")) {
                                    Constants.products_schedule_list.get(mposition).setFancy(false);
                                    channeltoschedule -= 1;
                                } else if (code.contentEquals("shopcade")) {
                                    Constants.products_schedule_list.get(mposition).setShopcade(false);
                                    channeltoschedule -= 1;
                                } else if (code.contentEquals("polyvore")) {
                                    Constants.products_schedule_list.get(mposition).setPolyvore(false);
                                    channeltoschedule -= 1;
                                } else if (code.contentEquals("thehunt")) {
                                    Constants.products_schedule_list.get(mposition).setThehunt(false);
                                    channeltoschedule -= 1;
                                } else if (code.contentEquals("juxtapost")) {
                                    Constants.products_schedule_list.get(mposition).setJuxtapost(false);
                                    channeltoschedule -= 1;
                                } else if (code.contentEquals("wheretoget")) {
                                    Constants.products_schedule_list.get(mposition).setWheretoget(false);
                                    channeltoschedule -= 1;
                                } else if (code.contentEquals("kit")) {
                                    Constants.products_schedule_list.get(mposition).setKit(false);
                                    channeltoschedule -= 1;
                                } else if (code.contentEquals("weheartit")) {
                                    Constants.products_schedule_list.get(mposition).setWeheartit(false);
                                    channeltoschedule -= 1;
                                } else if (code.contentEquals("facebook")) {
                                    Constants.products_schedule_list.get(mposition).setFacebook(false);
                                    channeltoschedule -= 1;
                                } else if (code.contentEquals("pinterest")) {
                                    // For Pinterest, Facebook page and Instagram, a reload is
                                    // needed only on a "Titbit" row whose channel has rolling
                                    // shares. For other entities these channels never trigger a
                                    // reload.
                                    isRollingExists = Constants.products_schedule_list.get(mposition).getEntity().contentEquals("Titbit") ? Constants.products_schedule_list.get(mposition).getPinteresthasRollingShares() : false;
                                    Constants.products_schedule_list.get(mposition).setPinterest(false);
                                    channeltoschedule -= 1;
                                } else if (code.contentEquals("facebook_page")) {
                                    isRollingExists = Constants.products_schedule_list.get(mposition).getEntity().contentEquals("Titbit") ? Constants.products_schedule_list.get(mposition).getFbPagehasRollingShares() : false;
                                    Constants.products_schedule_list.get(mposition).setFacebookPage(false);
                                    channeltoschedule -= 1;
                                } else if (code.contentEquals("twitter")) {
                                    // Twitter is the one channel that, on rows other than
                                    // "Titbit", falls back to the row-level rolling flag.
                                    isRollingExists = Constants.products_schedule_list.get(mposition).getEntity().contentEquals("Titbit") ? Constants.products_schedule_list.get(mposition).getTwtrhasRollingShares() : Constants.products_schedule_list.get(mposition).getHasRollingShares();
                                    Constants.products_schedule_list.get(mposition).setTwitter(false);
                                    channeltoschedule -= 1;
                                } else if (code.contentEquals("instagram")) {
                                    isRollingExists = Constants.products_schedule_list.get(mposition).getEntity().contentEquals("Titbit") ? Constants.products_schedule_list.get(mposition).getInstagramhasRollingShares() : false;
                                    Constants.products_schedule_list.get(mposition).setInstagram(false);
                                    channeltoschedule -= 1;
                                }
                                // The decremented count is written back even when no branch
                                // matched, in which case it is unchanged.
                                Constants.products_schedule_list.get(mposition).setChannel_to_schedule(channeltoschedule);
                            } else {
                                // A row with count 1 or less is removed outright. isRollingExists
                                // stays false on this path, so the list is patched locally and
                                // never reloaded.
                                Constants.products_schedule_list.remove(mposition);
                            }

                            // Follows the same rule as a batch remove: rolling shares reload from
                            // page 1. Otherwise the patched list is pushed to the adapter, or the
                            // empty state with a Refresh link replaces it when no rows remain.
                            if (isRollingExists) {
                                refreshList();
                            } else {
                                if (Constants.products_schedule_list.size() > 0) {
                                    adapter.setFeedResponse(Constants.products_schedule_list, myPrefrence.getschedule_load());
                                } else {
                                    mAppBarLayout.setExpanded(true, true);
                                    Constants.products_schedule_list.clear();
                                    mActivityRecyclerView.setVisibility(View.GONE);
                                    no_text.setVisibility(View.VISIBLE);
                                    no_text.setText("This promotion has no post available for editing. Either all have been published or deleted.");
                                    retry_text.setVisibility(View.VISIBLE);
                                    retry_text.setText("Refresh");
                                }
                            }

                        } else {
                            CustomDialogs.showWarningDialog(PromotionScheduledActivity.this,
                                                            obj.getString("error_message"),
                                                            getResources().getString(R.string.ok),
                                                            true)
                                         .show();
                        }

                    } catch (Exception ex) {
                        // Parse or update failures are reported to Crashlytics and logged. The
                        // credit increment and any row change made before the exception are kept.
                        FirebaseCrashlytics.getInstance().recordException(ex);
                        Log.d("AppPosition", "Response FDail exmes_" + ex.getMessage());
                    }
                } else {
                    CustomDialogs.showWarningDialog(PromotionScheduledActivity.this,
                                                    getResources().getString(R.string.warnning_no_network),
                                                    getResources().getString(R.string.ok),
                                                    true)
                                 .show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (retry_bar.getVisibility() == View.VISIBLE) {
                    retry_bar.setVisibility(View.GONE);
                }
                if (mainBar.getVisibility() == View.VISIBLE) {
                    mainBar.setVisibility(View.GONE);
                }
                dismissDialog();
                CustomDialogs.showWarningDialog(PromotionScheduledActivity.this,
                                                     getResources().getString(R.string.warnning_no_network),
                                                     getResources().getString(R.string.ok),
                                                     true)
                              .show();
            }
        });
    }

    /**
     * Requests the page stored in schedule_page for this promotion and appends its rows to the
     * shared list. Callers set the page first: onCreate, refreshList and pull-to-refresh set 1,
     * and loadMore adds one. serviceprogress is raised here and lowered on every response and
     * failure path, which lets loadMore fire again.
     */
    private void setServiceResponse() {
        serviceprogress = true;
        String page = Integer.toString(myPrefrence.getschedule_page());

        Call<ResponseBody> call = RetrofitInstance.getRetrofitInstance().create(SignInApi.class)
                                                  .getScheduledPromotn(id, "1", myPrefrence.getAuthorisationToken(), page);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (retry_bar.getVisibility() == View.VISIBLE) {
                    retry_bar.setVisibility(View.GONE);
                }
                if (mainBar.getVisibility() == View.VISIBLE) {
                    mainBar.setVisibility(View.GONE);
                }
                // The swipe indicator is stopped whatever the outcome, so it never keeps spinning
                // after a pull-to-refresh.
                mSwipeRefreshLayout.setRefreshing(false);
                if (response.isSuccessful()) {
                    try {
                        String responseString = response.body().string();
                        JSONObject obj = new JSONObject(responseString);
                        if (obj.getInt("error_code") == 0) {
                            if (mActivityRecyclerView.getVisibility() == View.GONE) {
                                mActivityRecyclerView.setVisibility(View.VISIBLE);

                            }
                            if (no_text.getVisibility() == View.VISIBLE) {
                                no_text.setVisibility(View.GONE);
                            }
                            if (retry_text.getVisibility() == View.VISIBLE) {
                                retry_text.setVisibility(View.GONE);
                            }
                            // A retry or pull-to-refresh clears the old rows only now, after a
                            // successful reply, and builds a new adapter so the page starts from
                            // an empty list. If both flags are set, both blocks run with the same
                            // effect.
                            if (fromRetry) {
                                fromRetry = false;
                                Constants.products_schedule_list.clear();
                                myPrefrence.setschedule_page(1);
                                setAdapter();
                            }
                            if (isRefreshing) {
                                isRefreshing = false;
                                Constants.products_schedule_list.clear();
                                myPrefrence.setschedule_page(1);
                                setAdapter();
                            }
                            // response_data must carry a timezone. getString throws when it is
                            // missing, which sends the page to the catch below before any row is
                            // added.
                            JSONObject response_data = obj.getJSONObject("response_data");
                            user_timezone = response_data.getString("timezone");
                            // schedules is an array of objects. Each key of each object maps to an
                            // array of per-channel entries that together form one row. Example:
                            // [{"a":[e1,e2]},{"b":[e3]}] gives two rows, the first built from e1
                            // and e2 with channel count 2, the second from e3 with count 1.
                            JSONArray schedules_jarray = response_data.optJSONArray("schedules");
                            if (schedules_jarray != null && schedules_jarray.length() > 0) {
                                for (int i = 0; i < schedules_jarray.length(); i++) {
                                    // Each element is re-parsed from its string form. An element
                                    // that is not an object throws here and ends the page in the
                                    // catch below.
                                    JSONObject objMain = new JSONObject(schedules_jarray.get(i).toString());
                                    Iterator<String> iter = objMain.keys();
                                    while (iter.hasNext()) {
                                        String key = iter.next();
                                        JSONArray scheduleArrays = objMain.optJSONArray(key);
                                        // Every field of the new row gets a default first, so a
                                        // channel with no entry in the array reads as off with
                                        // empty texts, ids, dates and collections.
                                        ScheduleListModel scheduleListModel = new ScheduleListModel();

                                        scheduleListModel.setInstagram(false);
                                        scheduleListModel.setWanelo(false);
                                        scheduleListModel.setKeep(false);
                                        scheduleListModel.setFacebookPage(false);
                                        scheduleListModel.setTwitter(false);
                                        scheduleListModel.setPinterest(false);
                                        scheduleListModel.setTumblr(false);
                                        scheduleListModel.setFacebook(false);
                                        scheduleListModel.setFancy(false);
                                        scheduleListModel.setWeheartit(false);
                                        scheduleListModel.setThehunt(false);
                                        scheduleListModel.setJuxtapost(false);
                                        scheduleListModel.setWheretoget(false);
                                        scheduleListModel.setKit(false);
                                        scheduleListModel.setShopcade(false);
                                        scheduleListModel.setPolyvore(false);
                                        scheduleListModel.setYoutube(false);
                                        scheduleListModel.setTiktok(false);
                                        scheduleListModel.setHasRollingShares(false);
                                        scheduleListModel.setRollingEvery(0);
                                        // Row-level rolling defaults are every 0 and times 10800.
                                        // Per-channel rolling values are set only from an entry's
                                        // rolling_share_config.
                                        scheduleListModel.setRollingTimes(10800);
                                        scheduleListModel.setYoutubePromotionalText("");
                                        scheduleListModel.setYoutubeTittle("");
                                        scheduleListModel.setYoutubeHashtag("");
                                        scheduleListModel.setYoutubeCollection("");
                                        scheduleListModel.setYoutubeVideoCategory("");
                                        scheduleListModel.setInstagramPromotionalText("");
                                        scheduleListModel.setWaneloPromotionalText("");
                                        scheduleListModel.setPinterestPromotionalText("");
                                        scheduleListModel.setFbPagePromotionalText("");
                                        scheduleListModel.setFbPromotionalText("");
                                        scheduleListModel.setTwitterPromotionalText("");
                                        scheduleListModel.setTumblrPromotionalText("");
                                        scheduleListModel.setWaneloTittle("");
                                        scheduleListModel.setKeepTittle("");
                                        scheduleListModel.setFbPageTittle("");
                                        scheduleListModel.setFbTittle("");
                                        scheduleListModel.setTumblrTittle("");
                                        scheduleListModel.setFancyTittle("");
                                        scheduleListModel.setWeHeartItTittle("");
                                        scheduleListModel.setHuntTittle("");
                                        scheduleListModel.setJuxtapostTittle("");
                                        scheduleListModel.setWheretogetTittle("");
                                        scheduleListModel.setKitTittle("");
                                        scheduleListModel.setShopcadeTittle("");
                                        scheduleListModel.setPolyvoreTittle("");
                                        scheduleListModel.setPinterestTittle("");
                                        scheduleListModel.setShopcadeDescription("");
                                        scheduleListModel.setHuntDescription("");
                                        scheduleListModel.setJuxtapostDescription("");
                                        scheduleListModel.setWheretogetDescription("");
                                        scheduleListModel.setKitDescription("");
                                        scheduleListModel.setFancyDescription("");
                                        scheduleListModel.setTumblrHashtag("");
                                        scheduleListModel.setPolyvoreHashtag("");
                                        scheduleListModel.setWeHeartItHashtag("");
                                        // The three include-price flags are the only boolean
                                        // defaults that start true.
                                        scheduleListModel.setFbPageIncludePrice(true);
                                        scheduleListModel.setFbIncludePrice(true);
                                        scheduleListModel.setTwitterIncludePrice(true);
                                        scheduleListModel.setWaneeloCollection("");
                                        scheduleListModel.setWaneeloCategory("");
                                        scheduleListModel.setKeepCollection("");
                                        scheduleListModel.setFbPageCollection("");
                                        scheduleListModel.setInstagramCollection("");
                                        scheduleListModel.setTumblrCollection("");
                                        scheduleListModel.setPinterestBoard("");
                                        scheduleListModel.setPinterestSection("");
                                        scheduleListModel.setFancyCategory("");
                                        scheduleListModel.setFancylist("");
                                        scheduleListModel.setWeHeartItCollection("");
                                        scheduleListModel.setHuntCollection("");
                                        scheduleListModel.setJuxtapostCollection("");
                                        scheduleListModel.setWheretogetCollection("");
                                        scheduleListModel.setWheretogetCategory("");
                                        scheduleListModel.setWheretogetTag("");
                                        scheduleListModel.setKitCollection("");
                                        scheduleListModel.setShopcadeCategory("");
                                        scheduleListModel.setShopcadelist("");
                                        scheduleListModel.setPolyvoreCollection("");
                                        scheduleListModel.setYoutubejobId("");
                                        scheduleListModel.setInstagramjobId("");
                                        scheduleListModel.setWanelojobId("");
                                        scheduleListModel.setKeepjobId("");
                                        scheduleListModel.setFacebookPagejobId("");
                                        scheduleListModel.setTwitterjobId("");
                                        scheduleListModel.setPinterestjobId("");
                                        scheduleListModel.setTumblrjobId("");
                                        scheduleListModel.setFacebookjobId("");
                                        scheduleListModel.setFancyjobId("");
                                        scheduleListModel.setWeheartitjobId("");
                                        scheduleListModel.setThehuntjobId("");
                                        scheduleListModel.setJuxtapostjobId("");
                                        scheduleListModel.setWheretogetjobId("");
                                        scheduleListModel.setKitjobId("");
                                        scheduleListModel.setShopcadejobId("");
                                        scheduleListModel.setPolyvorejobId("");
                                        scheduleListModel.setYoutube_channel_id("");
                                        scheduleListModel.setInstagram_channel_id("");
                                        scheduleListModel.setWanelo_channel_id("");
                                        scheduleListModel.setKeep_channel_id("");
                                        scheduleListModel.setFacebookPage_channel_id("");
                                        scheduleListModel.setTumblr_channel_id("");
                                        scheduleListModel.setTwitter_channel_id("");
                                        scheduleListModel.setPinterest_channel_id("");
                                        scheduleListModel.setFacebook_channel_id("");
                                        scheduleListModel.setFancy_channel_id("");
                                        scheduleListModel.setWeheartit_channel_id("");
                                        scheduleListModel.setThehunt_channel_id("");
                                        scheduleListModel.setJuxtapost_channel_id("");
                                        scheduleListModel.setWheretoget_channel_id("");
                                        scheduleListModel.setKit_channel_id("");
                                        scheduleListModel.setShopcade_channel_id("");
                                        scheduleListModel.setPolyvore_channel_id("");
                                        scheduleListModel.setYoutubeappdate("");
                                        scheduleListModel.setYoutubeapptime("");
                                        scheduleListModel.setInstagramappdate("");
                                        scheduleListModel.setInstagramapptime("");
                                        scheduleListModel.setWaneloappdate("");
                                        scheduleListModel.setWaneloapptime("");
                                        scheduleListModel.setKeepappdate("");
                                        scheduleListModel.setKeepapptime("");
                                        scheduleListModel.setFacebookPageappdate("");
                                        scheduleListModel.setFacebookPageapptime("");
                                        scheduleListModel.setTumblrappdate("");
                                        scheduleListModel.setTumblrapptime("");
                                        scheduleListModel.setTwitterappdate("");
                                        scheduleListModel.setTwitterapptime("");
                                        scheduleListModel.setPinterestappdate("");
                                        scheduleListModel.setPinterestapptime("");
                                        scheduleListModel.setFacebookappdate("");
                                        scheduleListModel.setFacebookapptime("");
                                        scheduleListModel.setFancyappdate("");
                                        scheduleListModel.setFancyapptime("");
                                        scheduleListModel.setWeheartitappdate("");
                                        scheduleListModel.setWeheartitapptime("");
                                        scheduleListModel.setThehuntappdate("");
                                        scheduleListModel.setThehuntapptime("");
                                        scheduleListModel.setJuxtapostappdate("");
                                        scheduleListModel.setJuxtapostapptime("");
                                        scheduleListModel.setWheretogetappdate("");
                                        scheduleListModel.setWheretogetapptime("");
                                        scheduleListModel.setKitappdate("");
                                        scheduleListModel.setKitapptime("");
                                        scheduleListModel.setShopcadeappdate("");
                                        scheduleListModel.setShopcadeapptime("");
                                        scheduleListModel.setPolyvoreappdate("");
                                        scheduleListModel.setPolyvoreapptime("");
                                        scheduleListModel.setYoutubetime("");
                                        scheduleListModel.setInstagramtime("");
                                        scheduleListModel.setWanelotime("");
                                        scheduleListModel.setKeeptime("");
                                        scheduleListModel.setFacebookPagetime("");
                                        scheduleListModel.setTwittertime("");
                                        scheduleListModel.setPinteresttime("");
                                        scheduleListModel.setTumblrtime("");
                                        scheduleListModel.setFacebooktime("");
                                        scheduleListModel.setFancytime("");
                                        scheduleListModel.setWeheartittime("");
                                        scheduleListModel.setThehunttime("");
                                        scheduleListModel.setJuxtaposttime("");
                                        scheduleListModel.setWheretogettime("");
                                        scheduleListModel.setKittime("");
                                        scheduleListModel.setShopcadetime("");
                                        scheduleListModel.setPolyvoretime("");
                                        scheduleListModel.setYoutubetimezone("");
                                        scheduleListModel.setInstagramtimezone("");
                                        scheduleListModel.setWanelotimezone("");
                                        scheduleListModel.setKeeptimezone("");
                                        scheduleListModel.setFacebookPagetimezone("");
                                        scheduleListModel.setTwittertimezone("");
                                        scheduleListModel.setPinteresttimezone("");
                                        scheduleListModel.setTumblrtimezone("");
                                        scheduleListModel.setFacebooktimezone("");
                                        scheduleListModel.setFancytimezone("");
                                        scheduleListModel.setWeheartittimezone("");
                                        scheduleListModel.setThehunttimezone("");
                                        scheduleListModel.setJuxtaposttimezone("");
                                        scheduleListModel.setWheretogettimezone("");
                                        scheduleListModel.setKittimezone("");
                                        scheduleListModel.setShopcadetimezone("");
                                        scheduleListModel.setPolyvoretimezone("");
                                        scheduleListModel.setRollingShares(false);
                                        scheduleListModel.setPinteresthasRollingShares(false);
                                        scheduleListModel.setPinterestisRollingShares(false);
                                        scheduleListModel.setInstagramhasRollingShares(false);
                                        scheduleListModel.setInstagramisRollingShares(false);
                                        scheduleListModel.setFbPagehasRollingShares(false);
                                        scheduleListModel.setFbPageisRollingShares(false);
                                        scheduleListModel.setTwtrhasRollingShares(false);
                                        scheduleListModel.setTwtrisRollingShares(false);
                                        scheduleListModel.setTumblrhasRollingShares(false);
                                        scheduleListModel.setTumblrisRollingShares(false);
                                        scheduleListModel.setYoutubehasRollingShares(false);
                                        scheduleListModel.setYoutubeisRollingShares(false);
                                        // channeltoschedule counts the entries in this key's
                                        // array, whatever their entity or channel code. It becomes
                                        // the row's channel count, which a channel cancel later
                                        // decrements.
                                        int channeltoschedule = 0;
                                        if (scheduleArrays != null && scheduleArrays.length() > 0) {
                                            for (int a = 0; a < scheduleArrays.length(); a++) {
                                                JSONObject obj1 = new JSONObject(scheduleArrays.get(a).toString());
                                                channeltoschedule += 1;
                                                String entity = obj1.optString("entity");
                                                String image = obj1.optString("image");
                                                // batch_id and entity are overwritten by every
                                                // entry, so the row keeps the values of its last
                                                // entry.
                                                scheduleListModel.setBatchId(obj1.optString("batch_id"));
                                                scheduleListModel.setEntity(entity);
                                                // Only "Titbit" entries fill channel fields. Entries
                                                // of any other entity still add to the count and set
                                                // batch and entity, but leave every channel flag
                                                // off.
                                                if (entity.contentEquals("Titbit")) {
                                                    // channel_id and titbit_id are read with getString,
                                                    // so a "Titbit" entry missing either one throws and
                                                    // ends the page in the catch.
                                                    String channel_id = obj1.getString("channel_id");
                                                    scheduleListModel.setType(obj1.optInt("type",1));
                                                    scheduleListModel.setName(obj1.optString("text"));
                                                    scheduleListModel.setImage(image);
                                                    scheduleListModel.setSelectedImage(image);
                                                    scheduleListModel.setProduct_id(obj1.getString("titbit_id"));
                                                    // entityId becomes the chosen channel's job id
                                                    // below.
                                                    String revenueId=obj1.optString("entityId");
                                                    JSONObject schedule = obj1.optJSONObject("scheduled_for");
                                                    // timezone_app fills the channel's timezone field
                                                    // and display_time fills its time field; both become
                                                    // empty strings when absent.
                                                    String timezone_olson = obj1.optString("timezone_app");
                                                    String timezone = obj1.optString("display_time");
                                                    JSONObject collections = obj1.optJSONObject("collections_selected");
                                                    // The scheduled date string is split on runs of
                                                    // spaces: index 0 is stored as the date and index 1
                                                    // as the time, so a date, two spaces and a time give
                                                    // the date and the time. A missing scheduled_for, or
                                                    // a value with no space, throws and ends the page in
                                                    // the catch.
                                                    String[] timestampdetails = schedule.optString("date").split(" +");
                                                    scheduleListModel.setDate(timestampdetails[0]);
                                                    scheduleListModel.setTime(timestampdetails[1]);
                                                    // channel_code picks which channel's fields this
                                                    // entry fills. Pinterest, Facebook page, Twitter,
                                                    // Instagram and Tumblr are read; any other code
                                                    // still counts toward the row's channel count but
                                                    // sets nothing.
                                                    if (obj1.getString("channel_code").contentEquals("pinterest")) {
                                                        scheduleListModel.setPinterest(true);
                                                        scheduleListModel.setPinterestjobId(revenueId);
                                                        scheduleListModel.setPinterestappdate(timestampdetails[0]);
                                                        scheduleListModel.setPinterestapptime(timestampdetails[1]);
                                                        scheduleListModel.setPinteresttime(timezone);
                                                        scheduleListModel.setPinteresttimezone(timezone_olson);
                                                        // Pinterest text and title replace the empty
                                                        // defaults only when non-empty. The other channels
                                                        // copy text, and Tumblr its title, exactly as given.
                                                        if (obj1.optString("text") != null && obj1.optString("text").length() > 0) {
                                                            scheduleListModel.setPinterestPromotionalText(obj1.optString("text"));
                                                        }
                                                        if (obj1.optString("title") != null && obj1.optString("title").length() > 0) {
                                                            scheduleListModel.setPinterestTittle(obj1.optString("title"));
                                                        }
                                                        scheduleListModel.setPinterestURL(obj1.optString("url"));
                                                        scheduleListModel.setPinterest_channel_id(channel_id);
                                                        // Collection ids from collections_selected are
                                                        // turned into display names through
                                                        // CollectionArrayUtil, keyed by channel name and
                                                        // channel id. An entry without collections_selected
                                                        // makes this line throw, which ends the page in the
                                                        // catch.
                                                        scheduleListModel.setPinterestBoard(CollectionArrayUtil.getCollectionNameById(collections.optString("board"), "pinterest", channel_id));
                                                        String section_ID=collections.optString("section");
                                                        // A section name is looked up only when the id is
                                                        // non-empty and not the text "null"; otherwise the
                                                        // empty default stays.
                                                        if(section_ID!=null && section_ID.length()>0 && !section_ID.contentEquals("null"))
                                                        {
                                                            scheduleListModel.setPinterestSection(CollectionArrayUtil.getCategoryNameById(section_ID, "pinterest", channel_id));
                                                        }
                                                        // has_rolling_shares and is_a_rolling_share default
                                                        // to false when absent. every and times are copied
                                                        // only when has_rolling_shares is true and a
                                                        // rolling_share_config object is present, and each
                                                        // becomes 0 if missing from that object.
                                                        scheduleListModel.setPinteresthasRollingShares(obj1.optBoolean("has_rolling_shares", false));
                                                        scheduleListModel.setPinterestisRollingShares(obj1.optBoolean("is_a_rolling_share", false));
                                                        if (obj1.optBoolean("has_rolling_shares", false)) {
                                                            JSONObject obj2 = obj1.optJSONObject("rolling_share_config");
                                                            if (obj2 != null) {
                                                                scheduleListModel.setPinterestrollingEvery(obj2.optInt("every"));
                                                                scheduleListModel.setPinterestrollingTimes(obj2.optInt("times"));
                                                            }
                                                        }
                                                    } else if (obj1.getString("channel_code").contentEquals("facebook_page")) {
                                                        scheduleListModel.setFacebookPage(true);
                                                        scheduleListModel.setFacebookPagejobId(revenueId);
                                                        scheduleListModel.setFacebookPageappdate(timestampdetails[0]);
                                                        scheduleListModel.setFacebookPageapptime(timestampdetails[1]);
                                                        scheduleListModel.setFacebookPagetime(timezone);
                                                        scheduleListModel.setFacebookPagetimezone(timezone_olson);
                                                        // Text, URL and share_as are copied as given, so an
                                                        // absent field is stored as an empty string.
                                                        scheduleListModel.setFbPagePromotionalText(obj1.optString("text"));
                                                        scheduleListModel.setFbPageURL(obj1.optString("url"));
                                                        scheduleListModel.setFacebookPage_channel_id(channel_id);
                                                        scheduleListModel.setFbPageShareAs(obj1.optString("share_as"));
                                                        scheduleListModel.setFbPageCollection(CollectionArrayUtil.getCollectionNameById(collections.optString("collection"), "facebook_page", channel_id));
                                                        scheduleListModel.setFbPagehasRollingShares(obj1.optBoolean("has_rolling_shares", false));
                                                        scheduleListModel.setFbPageisRollingShares(obj1.optBoolean("is_a_rolling_share", false));
                                                        if (obj1.optBoolean("has_rolling_shares", false)) {
                                                            JSONObject obj2 = obj1.optJSONObject("rolling_share_config");
                                                            if (obj2 != null) {
                                                                scheduleListModel.setFbPagerollingEvery(obj2.optInt("every"));
                                                                scheduleListModel.setFbPagerollingTimes(obj2.optInt("times"));
                                                            }
                                                        }
                                                    } else if (obj1.getString("channel_code").contentEquals("twitter")) {
                                                        scheduleListModel.setTwitter(true);
                                                        scheduleListModel.setTwitterjobId(revenueId);
                                                        scheduleListModel.setTwitterappdate(timestampdetails[0]);
                                                        scheduleListModel.setTwitterapptime(timestampdetails[1]);
                                                        scheduleListModel.setTwittertime(timezone);
                                                        scheduleListModel.setTwittertimezone(timezone_olson);
                                                        scheduleListModel.setTwitter_channel_id(channel_id);
                                                        scheduleListModel.setTwitterPromotionalText(obj1.optString("text"));
                                                        scheduleListModel.setTwitterShareAs(obj1.optString("share_as"));
                                                        scheduleListModel.setTwtrhasRollingShares(obj1.optBoolean("has_rolling_shares", false));
                                                        scheduleListModel.setTwtrisRollingShares(obj1.optBoolean("is_a_rolling_share", false));
                                                        if (obj1.optBoolean("has_rolling_shares", false)) {
                                                            JSONObject obj2 = obj1.optJSONObject("rolling_share_config");
                                                            if (obj2 != null) {
                                                                scheduleListModel.setTwtrrollingEvery(obj2.optInt("every"));
                                                                scheduleListModel.setTwtrrollingTimes(obj2.optInt("times"));
                                                            }
                                                        }
                                                    } else if (obj1.getString("channel_code").contentEquals("instagram")) {
                                                        scheduleListModel.setInstagram(true);
                                                        scheduleListModel.setInstagramjobId(revenueId);
                                                        scheduleListModel.setInstagramappdate(timestampdetails[0]);
                                                        scheduleListModel.setInstagramapptime(timestampdetails[1]);
                                                        scheduleListModel.setInstagramtime(timezone);
                                                        scheduleListModel.setInstagramtimezone(timezone_olson);
                                                        scheduleListModel.setInstagram_channel_id(channel_id);
                                                        // Unlike the Pinterest, Facebook page and Tumblr
                                                        // branches, this one checks collections for null.
                                                        // The account name is looked up only for a non-empty
                                                        // id that is not the text "null".
                                                        if(collections!=null)
                                                        {
                                                            String accountID= collections.optString("account");
                                                            if(accountID!=null && accountID.length()>0 && !accountID.contentEquals("null"))
                                                            {
                                                                scheduleListModel.setInstagramCollection(CollectionArrayUtil.getCollectionNameById(accountID, "instagram", channel_id));
                                                            }
                                                        }
                                                        scheduleListModel.setInstagramPromotionalText(obj1.optString("text"));
                                                        scheduleListModel.setInstagramhasRollingShares(obj1.optBoolean("has_rolling_shares", false));
                                                        scheduleListModel.setInstagramisRollingShares(obj1.optBoolean("is_a_rolling_share", false));
                                                        if (obj1.optBoolean("has_rolling_shares", false)) {
                                                            JSONObject obj2 = obj1.optJSONObject("rolling_share_config");
                                                            if (obj2 != null) {
                                                                scheduleListModel.setInstagramrollingEvery(obj2.optInt("every"));
                                                                scheduleListModel.setInstagramrollingTimes(obj2.optInt("times"));
                                                            }
                                                        }
                                                    } else if (obj1.getString("channel_code").contentEquals("tumblr")) {
                                                        scheduleListModel.setTumblr(true);
                                                        scheduleListModel.setTumblrjobId(revenueId);
                                                        scheduleListModel.setTumblrappdate(timestampdetails[0]);
                                                        scheduleListModel.setTumblrapptime(timestampdetails[1]);
                                                        scheduleListModel.setTumblrtime(timezone);
                                                        scheduleListModel.setTumblrtimezone(timezone_olson);
                                                        scheduleListModel.setTumblrPromotionalText(obj1.optString("text"));
                                                        scheduleListModel.setTumblrTittle(obj1.optString("title"));
                                                        // Hashtags are stored as given when non-empty, and
                                                        // as an empty string otherwise.
                                                        String tags=obj1.optString("hashtags");
                                                        if(tags!=null && tags.length()>0)
                                                        {
                                                            scheduleListModel.setTumblrHashtag(obj1.optString("hashtags"));
                                                        }
                                                        else
                                                        {
                                                            scheduleListModel.setTumblrHashtag("");
                                                        }
                                                        scheduleListModel.setTumblrURL(obj1.optString("url"));
                                                        scheduleListModel.setTumblr_channel_id(channel_id);
                                                        scheduleListModel.setTumblrShareAs(obj1.optString("share_as"));
                                                        scheduleListModel.setTumblrCollection(CollectionArrayUtil.getCollectionNameById(collections.optString("blog"), "tumblr", channel_id));
                                                        scheduleListModel.setTumblrhasRollingShares(obj1.optBoolean("has_rolling_shares", false));
                                                        scheduleListModel.setTumblrisRollingShares(obj1.optBoolean("is_a_rolling_share", false));
                                                        if (obj1.optBoolean("has_rolling_shares", false)) {
                                                            JSONObject obj2 = obj1.optJSONObject("rolling_share_config");
                                                            if (obj2 != null) {
                                                                scheduleListModel.setTumblrrollingEvery(obj2.optInt("every"));
                                                                scheduleListModel.setTumblrrollingTimes(obj2.optInt("times"));
                                                            }
                                                        }
                                                    }
                                                }

                                            }

                                        }
                                        // The row is appended after all its entries are read, so
                                        // each key adds one row even when its array is empty or
                                        // missing, in which case the count is 0.
                                        scheduleListModel.setChannel_to_schedule(channeltoschedule);
                                        Constants.products_schedule_list.add(scheduleListModel);

                                    }
                                }
                                // has_more is read with getBoolean, so its absence throws into the
                                // catch. A false value stops further load-more requests until a
                                // refresh or retry sets the flag back to true.
                                if (!response_data.getBoolean("has_more")) {
                                    myPrefrence.setschedule_load(false);
                                }
                                // The adapter gets the whole shared list and the current
                                // more-pages flag after each page.
                                adapter.setFeedResponse(Constants.products_schedule_list, myPrefrence.getschedule_load());
                                serviceprogress = false;
                            } else {
                                serviceprogress = false;
                                // An empty or missing schedules array with no rows loaded hides
                                // the list and shows the empty-state message with a Refresh link.
                                // On a later page it ends paging and keeps the loaded rows.
                                if (Constants.products_schedule_list.size() > 0) {
                                    myPrefrence.setschedule_load(false);
                                    adapter.setFeedResponse(Constants.products_schedule_list, myPrefrence.getschedule_load());
                                } else {
                                mActivityRecyclerView.setVisibility(View.GONE);
                                no_text.setVisibility(View.VISIBLE);
                                no_text.setText("This promotion has no post available for editing. Either all have been published or deleted.");
                                retry_text.setVisibility(View.VISIBLE);
                                retry_text.setText("Refresh");
                                }
                            }
                        } else {
                            // A non-zero error_code leaves the rows as they were and shows the
                            // server's error_message.
                            serviceprogress = false;
                            CustomDialogs.showWarningDialog(PromotionScheduledActivity.this,
                                                            obj.getString("error_message"),
                                                            getResources().getString(R.string.ok),
                                                            true)
                                         .show();
                        }
                    } catch (Exception ex) {
                        // Any parse error is reported to Crashlytics. Rows appended before the
                        // failing entry stay in the list and are pushed to the adapter when one
                        // exists.
                        FirebaseCrashlytics.getInstance().recordException(ex);
                        Log.d("AppPosition", "Response FDail exmes_" + ex.getMessage());
                        serviceprogress = false;
                        if (adapter != null)
                            adapter.setFeedResponse(Constants.products_schedule_list, myPrefrence.getschedule_load());
                    }
                } else {
                    serviceprogress = false;
                    // HTTP error: with nothing loaded, the empty state offers Retry. With rows
                    // already shown, they are kept and the page steps back one, so the next
                    // load-more asks for the same page again. Example: loadMore raised the page
                    // from 2 to 3, the request fails, the page goes back to 2, and the next
                    // loadMore requests 3 again.
                    if (Constants.products_schedule_list == null || Constants.products_schedule_list.size() == 0) {
                        mActivityRecyclerView.setVisibility(View.GONE);
                        no_text.setVisibility(View.VISIBLE);
                        no_text.setText("Bad Network Connection");
                        retry_text.setVisibility(View.VISIBLE);
                        retry_text.setText("Retry");
                        if (fromRetry) {
                            fromRetry = false;
                        }
                    } else {
                        isRefreshing = false;
                        fromRetry = false;
                        if (myPrefrence.getschedule_page() > 1) {
                            myPrefrence.setschedule_page(myPrefrence.getschedule_page() - 1);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure stops the swipe indicator, lowers serviceprogress and then
                // follows the HTTP-error rules. An empty list shows "Bad Network Connection" with
                // Retry and hides the spinners; loaded rows are kept and the page steps back one
                // unless it is already 1.
                mSwipeRefreshLayout.setRefreshing(false);
                serviceprogress = false;
                if (Constants.products_schedule_list == null || Constants.products_schedule_list.size() == 0) {
                    mActivityRecyclerView.setVisibility(View.GONE);
                    no_text.setVisibility(View.VISIBLE);
                    no_text.setText("Bad Network Connection");
                    retry_text.setVisibility(View.VISIBLE);
                    retry_text.setText("Retry");
                    if (retry_bar.getVisibility() == View.VISIBLE) {
                        retry_bar.setVisibility(View.GONE);
                    }
                    if (mainBar.getVisibility() == View.VISIBLE) {
                        mainBar.setVisibility(View.GONE);
                    }
                    if (fromRetry) {
                        fromRetry = false;
                    }
                } else {
                    isRefreshing = false;
                    fromRetry = false;
                    if (myPrefrence.getschedule_page() > 1) {
                        myPrefrence.setschedule_page(myPrefrence.getschedule_page() - 1);
                    }
                }
            }
        });
    }


    /**
     * Advances the stored page before fetching. The adapter callback calls this only when more
     * pages exist and no fetch is running, and a failed fetch steps the page back so the same page
     * is tried again.
     */
    private void loadMore() {
        myPrefrence.setschedule_page(myPrefrence.getschedule_page() + 1);
        setServiceResponse();
    }
}
