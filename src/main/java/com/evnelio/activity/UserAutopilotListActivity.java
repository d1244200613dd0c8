/*
 * Lists the user's autopilot defaults fetched from the server, and opens a detail screen for the
 * row tapped or, from the submit button, for all of them. getAutopilotDefaults is the single
 * loader: onCreate, pull-to-refresh and onResume call it. Its reply builds a fresh list that
 * replaces autopilot_lists and is handed to the adapter built in setNewAlertAdapter. The adapter's
 * click callback reports a position that sendToDetailPage looks up in autopilot_lists, so that
 * field must stay the list the adapter shows. Error replies become dialogs, and client errors or
 * an invalid token lead to logout.
 */
package com.evnelio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.adapter.AutopilotsListAdapter;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.AutopilotsListModel;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserAutopilotListActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener {

    RecyclerView rv_pref;
    AVLoadingIndicatorView mainBar;
    RelativeLayout new_layout;
    /**
     * Replaced, not cleared, on each successful load; the adapter receives the same new instance
     * through setFeedResponse.
     */
    ArrayList<AutopilotsListModel> autopilot_lists;
    AutopilotsListAdapter prefsAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private MyPreference myPrefrence;

    @Override
    public void onComplete(RippleView rippleView) {

        switch (rippleView.getId()) {
            case R.id.deleteIcon:
                finish();
                break;
            // The submit button opens the detail screen with type 9 instead of a type taken from a
            // row.
            case R.id.submit_btn:
                showAllAutopilot();
                break;

        }

    }

    private void showAllAutopilot() {
        Intent intent = new Intent(UserAutopilotListActivity.this, UserAutopilotDetailActivity.class);
        intent.putExtra("type", 9);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_autopilot_list);
        myPrefrence = new MyPreference(this);
        rv_pref = (RecyclerView) findViewById(R.id.rv_pref);
        mainBar = (AVLoadingIndicatorView) findViewById(R.id.mainBar);
        new_layout = (RelativeLayout) findViewById(R.id.new_layout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_pref.setLayoutManager(layoutManager);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swipe_to_refresh);
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (Utils.checkNetworkConnection(UserAutopilotListActivity.this)) {
                            // The reply builds a new list that replaces the old one. The
                            // adapter keeps showing the old list until setFeedResponse hands it
                            // the new one after the reply.
                            getAutopilotDefaults();
                        } else {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }
        );
        autopilot_lists = new ArrayList<>();
        RippleView deleteicon = (RippleView) findViewById(R.id.deleteIcon);
        deleteicon.setOnRippleCompleteListener(this);
        RippleView submit_btn = (RippleView) findViewById(R.id.submit_btn);
        submit_btn.setOnRippleCompleteListener(this);
        new_layout.setVisibility(View.GONE);
        mainBar.setVisibility(View.VISIBLE);
        // The call is queued, so its reply runs on the main thread after onCreate returns and
        // finds prefsAdapter already built on the next line.
        getAutopilotDefaults();

        setNewAlertAdapter();
    }

    private void setNewAlertAdapter() {
        prefsAdapter = new AutopilotsListAdapter(this,autopilot_lists, new DashboardDialogActivity.OnImageClickInterface() {
            @Override
            public void getCallBack(int position) {
                sendToDetailPage(position);
            }
        });
        rv_pref.setAdapter(prefsAdapter);
    }

    private void sendToDetailPage(int position) {
        // A row with no items of its type opens no detail screen. Type 0 gets the SmartQ message,
        // and every other type gets the Autopilot one.
        if(autopilot_lists.get(position).getTotal_count()>0) {
            Intent intent = new Intent(UserAutopilotListActivity.this, UserAutopilotDetailActivity.class);
            intent.putExtra("type", autopilot_lists.get(position).getType());
            startActivity(intent);
        }else{
            CustomDialogs.showWarningDialog(UserAutopilotListActivity.this, autopilot_lists.get(position).getType()==0?"Please use Evnelio website to create your SmartQ.":"Please use Evnelio website to create your Autopilot.",getResources().getString(R.string.ok),true).show();

        }
    }

    private void getAutopilotDefaults() {

        SignInApi api = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        api.getAutoPilotListDefaults("1", myPrefrence.getAuthorisationToken()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                // Any reply, successful or not, ends the first-load spinner and reveals
                // new_layout.
                if (mainBar.getVisibility() == View.VISIBLE)
                    mainBar.setVisibility(View.GONE);
                if(new_layout.getVisibility()==View.GONE)
                    new_layout.setVisibility(View.VISIBLE);
                mSwipeRefreshLayout.setRefreshing(false);
                if (response.isSuccessful()) {
                    try {
                        String output = response.body().string();
                        JSONObject root = new JSONObject(output);
                        int error_code = root.getInt("error_code");
                        if (error_code == 0) {
                            JSONObject jsonobj = root.getJSONObject("response_data");
                            JSONArray jsonarray = jsonobj.getJSONArray("defaults");
                            ArrayList<AutopilotsListModel> list = new ArrayList<>();
                            if (jsonarray != null && jsonarray.length() > 0) {
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    // Each array element is turned back into text and parsed again
                                    // as its own JSONObject; an element that is not an object
                                    // throws and is caught below.
                                    String json = jsonarray.get(i).toString();
                                    JSONObject jsonObject = new JSONObject(json);
                                    AutopilotsListModel model = new AutopilotsListModel();
                                    // Missing numeric fields default to 0, so a row without
                                    // total_count counts as empty and shows the create dialog when
                                    // tapped.
                                    model.setType(jsonObject.optInt("type",0));
                                    model.setTotal_count(jsonObject.optInt("total_count",0));
                                    model.setEnabled_count(jsonObject.optInt("enabled_count",0));
                                    model.setDisplay_name(jsonObject.optString("display_name"));
                                    model.setType_icon(jsonObject.optString("type_icon"));
                                    list.add(model);
                                }
                            }
                            // An empty defaults array still replaces the list, so the adapter is
                            // given an empty list.
                            autopilot_lists = list;
                            prefsAdapter.setFeedResponse(autopilot_lists);
                        } else {
                            // && binds tighter than ||, so logout follows any status_code from 400
                            // to 499, or any code whose message contains "Invalid Token". For
                            // example, 401 logs out, 500 with that text logs out, and 500 without
                            // it only warns. A missing status_code or error_message throws and is
                            // only logged.
                            if(root.getInt("status_code")>=400&&root.getInt("status_code")<500||root.getString("error_message").contains("Invalid Token")){
                                // Pressing the dialog's button logs the user out with the stored
                                // preferences.
                                CustomDialogs.singleButtonDialogWithCalback(UserAutopilotListActivity.this, root.getString("error_message"),false, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Utils.do_logout(UserAutopilotListActivity.this,myPrefrence);
                                    }
                                });
                            }else{
                                CustomDialogs.showWarningDialog(UserAutopilotListActivity.this, root.getString("error_message"), getResources().getString(R.string.ok), true).show();
                            }
                        }
                    } catch (Exception e) {
                        // Parse failures are only logged: the spinner is already gone and the
                        // previous list stays on screen.
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }

                } else {
                    // An HTTP error status gets a toast and leaves the current list unchanged.
                    Toast.makeText(UserAutopilotListActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // new_layout is not touched here, so after a failed first load it stays hidden.
                if (mainBar.getVisibility() == View.VISIBLE)
                    mainBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
                Toast.makeText(UserAutopilotListActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so one change causes one reload. onResume also
        // runs right after onCreate, and a flag set at that moment adds a second request.
        if(Constants.updateAutoPilotDefault){
            Constants.updateAutoPilotDefault=false;
            new_layout.setVisibility(View.GONE);
            mainBar.setVisibility(View.VISIBLE);
            getAutopilotDefaults();

        }
    }
}
