/*
 * Shows the signed-in user's alerts in a paged list filled by a server call, with pull-to-refresh,
 * a retry link and load-more paging. Every fetch goes through setServiceResponse, which sends the
 * page in page_num. Its reply either appends to the shared static Constants.alerts_list or, when
 * isRefreshing or fromRetry is set, first clears that list and rebuilds the adapter. The adapter
 * asks for the next page through its load-more callback, and serviceprogress keeps those requests
 * to one at a time. Failures and empty results replace the list with a message line and a
 * clickable link that reloads from page one.
 */
package com.evnelio.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.andexert.library.RippleView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evnelio.R;
import com.evnelio.adapter.WebAlertsAdapter;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.fragment.DashboardFragment;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.WebAlertsModel;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The same instance serves as the click listener for the retry link and as the ripple listener for
 * the close icon.
 */
public class UserAlertsActivity extends AppCompatActivity implements View.OnClickListener, RippleView.OnRippleCompleteListener {

    private RecyclerView mActivityRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    AVLoadingIndicatorView retry_bar,mainBar;
    Textview_Proximanova_Content no_text;
    Textview_Proximanova_Heading retry_text;
    WebAlertsAdapter adapter;
    PinpointManager pinpointManager;
    private MyPreference myPrefrence;
    /**
     * serviceprogress is true from the moment a request is sent until its reply is parsed or
     * showRetry runs. isRefreshing and fromRetry mark that the next successful reply must replace
     * the list instead of appending to it.
     */
    private boolean isRefreshing = false, fromRetry = false,serviceprogress=false;
    /**
     * One-based page number sent to the server; it is reset to 1 for a refresh or retry and raised
     * by one in loadMore.
     */
    int page_num = 1;

    @Override
    public void onClick(View view) {
        // retry_text is the only view registered with this listener. It reads "Retry" after a
        // failure and "Refresh" on the empty screen, and both go down the same path.
        switch (view.getId()) {
            case R.id.retry_text:
                retry_text.setVisibility(View.GONE);
                retry_bar.setVisibility(View.VISIBLE);
                // The list is cleared only after a successful reply, so the old
                // rows stay on screen until new data arrives. That branch also builds the adapter,
                // which does not exist yet if the screen opened offline.
                page_num = 1;
                fromRetry = true;
                setServiceResponse();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_alerts);
        pinpointManager = Constants.getPinpointManager(getApplicationContext());
        myPrefrence = new MyPreference(this);
        RippleView deleteicon = (RippleView) findViewById(R.id.deleteIcon);
        deleteicon.setOnRippleCompleteListener(this);

        isRefreshing = false;
        fromRetry = false;
        page_num = 1;
        mActivityRecyclerView = (RecyclerView) findViewById(R.id.activity_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        mActivityRecyclerView.setLayoutManager(layoutManager);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swipe_to_refresh);
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Offline, the spinner is stopped at once so it does not keep spinning
                        // with no request behind it.
                        if (Utils.checkNetworkConnection(UserAlertsActivity.this)) {
                            page_num = 1;
                            isRefreshing = true;
                            setServiceResponse();
                        } else {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }
        );
        // A new list replaces whatever the static field held, so alerts from an earlier visit are
        // not shown again. The adapter built later wraps this same instance.
        Constants.alerts_list=new ArrayList<>();
        no_text = (Textview_Proximanova_Content) findViewById(R.id.no_text);
        retry_text = (Textview_Proximanova_Heading) findViewById(R.id.retry_text);
        retry_bar = (AVLoadingIndicatorView) findViewById(R.id.retry_bar);
        mainBar = (AVLoadingIndicatorView) findViewById(R.id.mainBar);
        retry_text.setPaintFlags(retry_text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        retry_text.setOnClickListener(this);
        setInitialValues();
    }

    private void setInitialValues() {
        if (Utils.checkNetworkConnection(this)) {
            mActivityRecyclerView.setVisibility(View.GONE);
            mainBar.setVisibility(View.VISIBLE);

            // The request is only queued here and its callback runs later on the main thread, so
            // setAdapter has built the adapter before onResponse calls adapter.setFeedResponse.
            setServiceResponse();
            setAdapter();
        } else {
            // Without a connection no adapter is created here; a later retry or refresh builds it
            // when its reply arrives.
            mActivityRecyclerView.setVisibility(View.GONE);
            no_text.setVisibility(View.VISIBLE);
            retry_text.setVisibility(View.VISIBLE);
            no_text.setText("No internet access");
            retry_text.setText("Retry");
        }
    }

    private void setAdapter() {

        // The adapter is handed the shared Constants.alerts_list, so items appended in onResponse
        // land in the same list it shows.
        adapter = new WebAlertsAdapter(UserAlertsActivity.this,Constants.alerts_list, new DashboardFragment.OnLoadMoreInterface() {
            @Override
            public void getLoadMoreCallBack() {
                // The adapter calls back only while this screen's last page was full.
                // serviceprogress blocks a second page request while one is still in flight.
                if (!serviceprogress) {
                    loadMore();
                }
            }
        },false);

        mActivityRecyclerView.setAdapter(adapter);
    }

    private void loadMore() {
        // Each load-more asks for the next page, and the reply is appended because neither
        // isRefreshing nor fromRetry is set.
        page_num++;
        setServiceResponse();
    }

    private void setServiceResponse() {
        // Set before sending so that a load-more callback arriving meanwhile is ignored. It is
        // cleared in onResponse once error_code is read, or in showRetry.
        serviceprogress=true;
        String page_num_send=Integer.toString(page_num);
        Utils.sendEventToGoogleAnalytics("Alerts","GET",page_num_send);
        SignInApi api = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        // The first argument is always "1"; the token comes from preferences and the page from
        // page_num.
        api.getUserAlerts("1", myPrefrence.getAuthorisationToken(), page_num_send).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                // Both spinners are hidden for any reply, successful or not, before the body is
                // read.
                if (retry_bar.getVisibility() == View.VISIBLE)
                    retry_bar.setVisibility(View.GONE);
                if (mainBar.getVisibility() == View.VISIBLE)
                    mainBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    try {
                        String output = response.body().string();
                        JSONObject root = new JSONObject(output);
                        int error_code = root.getInt("error_code");
                        // Reached only after error_code parses. If the body or that key fails,
                        // showRetry in the catch stops the spinner and clears serviceprogress
                        // instead.
                        mSwipeRefreshLayout.setRefreshing(false);
                        serviceprogress=false;
                        if(error_code==0) {
                            if (mActivityRecyclerView.getVisibility() == View.GONE)
                                mActivityRecyclerView.setVisibility(View.VISIBLE);
                            if (no_text.getVisibility() == View.VISIBLE)
                                no_text.setVisibility(View.GONE);
                            if (retry_text.getVisibility() == View.VISIBLE)
                                retry_text.setVisibility(View.GONE);
                            // A retry or refresh reply starts the list afresh. Clearing and
                            // rebuilding the adapter before the loop makes this reply's items page
                            // one instead of rows after the old ones.
                            if (fromRetry) {
                                fromRetry = false;
                                page_num = 1;
                                Constants.alerts_list.clear();
                                setAdapter();
                            }
                            // If both flags are set, this second clear runs on a list that is
                            // already empty, so the result is the same.
                            if (isRefreshing) {
                                isRefreshing = false;
                                page_num = 1;
                                Constants.alerts_list.clear();
                                setAdapter();
                            }
                            // response_data and its notifications object are required; if either
                            // is missing, the parse throws and the screen ends in showRetry.
                            JSONObject jsonobj = root.getJSONObject("response_data");
                            JSONObject jsonobj_alerts = jsonobj.getJSONObject("notifications");
                            if (jsonobj_alerts != null && jsonobj_alerts.length() > 0) {
                                // Alerts arrive as an object keyed by name, not as an array. Each
                                // value becomes one model, appended in the order keys() yields
                                // them.
                                for (Iterator<String> iter = jsonobj_alerts.keys(); iter.hasNext(); ) {
                                    String key = iter.next();
                                    JSONObject jsonobj_alert = jsonobj_alerts.getJSONObject(key);
                                    WebAlertsModel alertsModel = new WebAlertsModel();
                                    alertsModel.setMessage(jsonobj_alert.optString("message"));
                                    String updated_at_by_timezone = jsonobj_alert.optString("updated_at_by_timezone");
                                    Date d = null;
                                    try {
                                        // Server time in "yyyy-MM-dd HH:mm" is shown as "MMM dd,
                                        // yyyy", which drops hour and minute. If parsing fails, d
                                        // stays null and the server text is shown as it comes.
                                        d = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(updated_at_by_timezone);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    alertsModel.setTime(d != null ? new SimpleDateFormat("MMM dd, yyyy").format(d) : updated_at_by_timezone);
                                    Constants.alerts_list.add(alertsModel);
                                }
                            }
                            // The list holds every page loaded so far, so this branch is taken
                            // whenever any alert exists, not only when this page had some.
                            if (Constants.alerts_list != null && Constants.alerts_list.size() > 0) {
                                boolean loadMore = false;
                                // A page counts as full when count equals page_size. With a
                                // page_size of 20, a count of 20 allows another load-more and a
                                // count of 7 ends paging.
                                if (jsonobj.optInt("count",0) == jsonobj.optInt("page_size",0))
                                    loadMore = true;
                                adapter.setFeedResponse(Constants.alerts_list, loadMore);

                            } else {
                                // Reached only when the list is still empty after this reply, for
                                // example a first page with no notifications.
                                updateNoAlertLayout();
                            }

                        }else{
                            // A server-side error keeps the current list and layout as they are
                            // and only shows the message.
                            CustomDialogs.showWarningDialog(UserAlertsActivity.this, root.getString("error_message"), getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception e) {
                        // Malformed JSON or missing required keys land here and show the retry
                        // link, as a network failure does.
                        FirebaseCrashlytics.getInstance().recordException(e);
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                        showRetry();
                    }

                } else {
                    showRetry();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // showRetry runs first and the spinners are hidden after it; the order does not
                // matter because they touch different views.
                showRetry();

                if (retry_bar.getVisibility() == View.VISIBLE)
                    retry_bar.setVisibility(View.GONE);
                if (mainBar.getVisibility() == View.VISIBLE)
                    mainBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Ends a failed load: the list gives way to "Bad Network Connection" and the retry link.
     */
    private void showRetry() {
        serviceprogress=false;
        mSwipeRefreshLayout.setRefreshing(false);
        mActivityRecyclerView.setVisibility(View.GONE);
        no_text.setVisibility(View.VISIBLE);
        no_text.setText("Bad Network Connection");
        retry_text.setVisibility(View.VISIBLE);
        retry_text.setText("Retry");
    }

    /**
     * Shown when no alert exists. The link reads "Refresh", but its click reloads from page one
     * exactly as Retry does.
     */
    private void updateNoAlertLayout() {
        mActivityRecyclerView.setVisibility(View.GONE);
        no_text.setVisibility(View.VISIBLE);
        no_text.setText("Everything seems okay. That is good, isn't it?");
        retry_text.setVisibility(View.VISIBLE);
        retry_text.setText("Refresh");

    }


    @Override
    public void onComplete(RippleView rippleView) {

        switch (rippleView.getId()) {
            case R.id.deleteIcon:
                // Finishing here is the only way this listener closes the screen.
                finish();
                break;

        }

    }
}
