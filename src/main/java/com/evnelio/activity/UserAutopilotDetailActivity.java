/*
 * Shows a list of the user's automation tasks and lets the user turn each one on or off, delete
 * it, preview it or open its schedule. The intent extra "type" picks the kind: 0 loads SmartQ
 * queues, and any other value loads auto-scheduler tasks of that kind. The fetch methods parse the
 * server's JSON into AutopilotTypeListModel objects and append them to autopilot_lists. The
 * adapter shares that list, and every change is pushed to it through setFeedResponse. Enabling a
 * task marks it "status-in-progress" and starts a 7-second CountDownTimer, whose onFinish polls
 * the server and merges fresh status fields by id until no task is in progress. Static fields in
 * Constants carry state between this screen and others, and onResume reloads everything when
 * Constants.sale_change is set.
 */
package com.evnelio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.adapter.AutopilotTypeListAdapter;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.fragment.DashboardFragment;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.AutopilotChannelsModel;
import com.evnelio.model.AutopilotConfigModel;
import com.evnelio.model.AutopilotFrequencyScheduledModel;
import com.evnelio.model.AutopilotTypeListModel;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.UIUtils;
import com.evnelio.utils.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Iterator;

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
 * Implements the ripple listener so that the close icon's ripple, once it finishes, can end the
 * screen in onComplete.
 */
public class UserAutopilotDetailActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener {
    RecyclerView rv_pref;
    /**
     * The single task list for this screen. Fetches append to it, status polls change its entries
     * in place, and enable, disable and delete change or remove entries by position. Positions
     * that come back from adapter callbacks index straight into it, so it must always match what
     * the adapter was last given.
     */
    ArrayList<AutopilotTypeListModel> autopilot_lists;

    /**
     * Loading indicator. It is shown during the first load and on onResume reloads, and hidden
     * once a fetch responds or fails.
     */
    AVLoadingIndicatorView mainBar;
    private MyPreference myPrefrence;
    /**
     * Created at the end of onCreate. It is started after a task is enabled and after each status
     * poll while the screen is resumed. It is cancelled in onPause and at the start of every
     * checkforPendingStatus call.
     */
    private CountDownTimer mCountDownTimer;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Blocking "wait" dialog shown while an enable, disable or delete request runs. showDialog
     * replaces it and dismissDialog closes it.
     */
    protected CustomProgressDialog progressDialog;
    /**
     * Built in setNewAlertAdapter after the first fetch has been enqueued. Retrofit on Android
     * delivers callbacks on the main thread, so no fetch callback can run before onCreate returns
     * and the adapter exists.
     */
    AutopilotTypeListAdapter prefsAdapter;
    /**
     * Content container. It is hidden while a load runs and shown when a fetch response arrives.
     */
    RelativeLayout new_layout;
    /**
     * 0 selects the SmartQ endpoints and dialogs, and any other value selects the auto-scheduler
     * ones. It is 9 when the intent has no "type" extra, and the auto-scheduler requests send 9 as
     * 0.
     */
    int task_type = 9;
    @Override
    public void onComplete(RippleView rippleView) {
        if (rippleView.getId() == R.id.deleteIcon) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        // Has two paths. If Constants.sale_change is true, the flag is cleared and the whole list
        // is reloaded from the server. Otherwise checkforPendingStatus runs, which restarts status
        // polling that onPause stopped, but only if some task is still in progress.
        super.onResume();
        if (Constants.sale_change) {
            Constants.sale_change = false;
            // Set to true here so the reload is recorded the same way a successful status change
            // is. onCreate sets it to false.
            Constants.updateAutoPilotDefault = true;
            // Hides the old content and shows the spinner. The fetch callback reverses both.
            new_layout.setVisibility(View.GONE);
            mainBar.setVisibility(View.VISIBLE);
            // The fetch methods only append to autopilot_lists, so a new list is needed before
            // reloading or items would appear twice. The adapter is handed the new list at once,
            // so it never shows items the list no longer holds.
            autopilot_lists = new ArrayList<AutopilotTypeListModel>();
            prefsAdapter.setFeedResponse(autopilot_lists);
            // Reloads with the endpoint that matches this screen's kind of task.
            if(task_type == 0)
                getSmartQTasks();
            else
                getAutopilotTasks();
        } else
            checkforPendingStatus();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_autopilot_list);

        // Example: a missing extra gives 9, which shows the auto-scheduler title and requests type
        // 0 from the server.
        task_type = getIntent().getIntExtra("type",9);
        if(task_type == 0)
            ((Textview_Proximanova_Heading)findViewById(R.id.pageTittle)).setText("SMARTQs");
        else
            ((Textview_Proximanova_Heading)findViewById(R.id.pageTittle)).setText(UIUtils.getAutopilotName(task_type, true).toUpperCase());

        // Cleared on entry. It is set back to true after any successful enable, disable or delete,
        // and when onResume reloads.
        Constants.updateAutoPilotDefault = false;

        myPrefrence = new MyPreference(UserAutopilotDetailActivity.this);
        rv_pref = (RecyclerView) findViewById(R.id.rv_pref);
        mainBar = (AVLoadingIndicatorView) findViewById(R.id.mainBar);
        new_layout = (RelativeLayout) findViewById(R.id.new_layout);

        // Shows the tasks as a vertical list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(UserAutopilotDetailActivity.this);
        rv_pref.setLayoutManager(layoutManager);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        // Scheme colors for animation
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swipe_to_refresh);

        // Pull-to-refresh reloads the whole list. The fetch callback stops the refresh spinner on
        // success and on failure.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Utils.checkNetworkConnection(UserAutopilotDetailActivity.this)) {
                    // Same fresh-list rule as onResume. Without a connection, nothing is fetched,
                    // and the refresh spinner is stopped.
                    autopilot_lists = new ArrayList<AutopilotTypeListModel>();
                    prefsAdapter.setFeedResponse(autopilot_lists);
                    if(task_type == 0)
                        getSmartQTasks();
                    else
                        getAutopilotTasks();
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        // The empty list has to exist before setNewAlertAdapter hands it to the adapter and before
        // fetch callbacks append to it.
        autopilot_lists = new ArrayList<AutopilotTypeListModel>();

        RippleView rippleView = (RippleView) findViewById(R.id.deleteIcon);
        rippleView.setOnRippleCompleteListener(this);

        RippleView submit_btn = (RippleView) findViewById(R.id.submit_btn);
        // The layout's submit button is hidden on this screen.
        submit_btn.setVisibility(View.GONE);

        // The first load shows the spinner in place of the content until the response arrives.
        new_layout.setVisibility(View.GONE);
        mainBar.setVisibility(View.VISIBLE);
        if(task_type == 0)
            getSmartQTasks();
        else
            getAutopilotTasks();
        // The adapter is built after the fetch is enqueued. This is still in time, because the
        // response is delivered later on the main thread.
        setNewAlertAdapter();

        // Polls the task status again while a task is still being prepared
        mCountDownTimer = new CountDownTimer(7000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // checkforPendingStatus decides whether to poll. If the poll succeeds, the timer
                // is started again, which keeps the loop going.
                checkforPendingStatus();
            }
        };
    }


    /**
     * Cancels the timer first so that no second countdown overlaps the one about to begin. It then
     * looks for the first task whose status_class is exactly "status-in-progress". Only when one
     * is found does it start a status poll. An empty list, or one with no task in progress, leads
     * to no request and no timer start, and that is how the polling loop ends.
     */
    private void checkforPendingStatus() {
        Log.d("Prof_video", "_checkforPendingStatus");
        if (mCountDownTimer != null)
            mCountDownTimer.cancel();
        boolean in_progress = false;
        if (autopilot_lists != null && autopilot_lists.size() > 0) {
            for (int i = 0; i < autopilot_lists.size(); i++) {
                // The null check guards contentEquals. Any other status_class value, such as an
                // empty string, counts as not in progress.
                if (autopilot_lists.get(i).getStatus_class() != null && autopilot_lists.get(i).getStatus_class().length() > 0
                        && autopilot_lists.get(i).getStatus_class().contentEquals("status-in-progress")) {
                    in_progress = true;
                    break;
                }
            }
        }
        if (in_progress) {
            // Polls with the endpoint that matches this screen's kind of task.
            if(task_type == 0)
                getSmartQStatusTasks();
            else
                getAutopilotStatusTasks();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Builds the adapter over the shared list. The third argument is true only when the screen was
     * opened with type 9 or with no type. The callback receives an action string and the position
     * of the tapped task, and any action string other than the four handled below is ignored.
     */
    private void setNewAlertAdapter() {
        prefsAdapter = new AutopilotTypeListAdapter(UserAutopilotDetailActivity.this, autopilot_lists, task_type==9, new DashboardFragment.OnClickInterface() {
            @Override
            public void getCallBack(String type, int pos) {
                if (type.contentEquals("Preview")) {
                    goToPreviewScreen(pos);
                } else if (type.contentEquals("Enable")) {
                    // A task still being prepared cannot be toggled. A toast is shown instead of
                    // the confirmation dialog.
                    if (autopilot_lists.get(pos).getStatus_class() != null && autopilot_lists.get(pos).getStatus_class().length() > 0
                            && autopilot_lists.get(pos).getStatus_class().contentEquals("status-in-progress")) {
                        Toast.makeText(UserAutopilotDetailActivity.this,
                                getResources().getString(R.string.preparing_autopilot_schedule), Toast.LENGTH_SHORT).show();
                    } else
                        enableTaskWarning(pos);
                } else if (type.contentEquals("Delete")) {
                    // A task still being prepared cannot be deleted either. The same toast is
                    // shown.
                    if (autopilot_lists.get(pos).getStatus_class() != null && autopilot_lists.get(pos).getStatus_class().length() > 0
                            && autopilot_lists.get(pos).getStatus_class().contentEquals("status-in-progress")) {
                        Toast.makeText(UserAutopilotDetailActivity.this,
                                getResources().getString(R.string.preparing_autopilot_schedule), Toast.LENGTH_SHORT).show();
                    } else
                        deleteTaskWarning(pos);
                } else if (type.contentEquals("Schedule")) {
                    // The schedule screen opens whatever the task's status is.
                    goToScheduleScreen(pos);
                }
            }
        });
        rv_pref.setAdapter(prefsAdapter);
    }

    /**
     * Maps the task's task_type to a tab name: 2 gives Collage, 3 gives GIF, 4 gives Video, and
     * any other value gives Product. Example: for task_type 3, the first line gives "Product", the
     * second changes it to "GIF" and the third keeps "GIF". SmartQ items are parsed with task_type
     * 0, so they always open "Product".
     */
    private void goToScheduleScreen(int pos) {
        Intent profileActivity = new Intent(UserAutopilotDetailActivity.this, UserScheduledActivity.class);
        String open_tab = autopilot_lists.get(pos).getTask_type() == 2 ? "Collage" : "Product";
        open_tab = autopilot_lists.get(pos).getTask_type() == 3 ? "GIF" : open_tab;
        open_tab = autopilot_lists.get(pos).getTask_type() == 4 ? "Video" : open_tab;
        // Both extras go to UserScheduledActivity together with the chosen tab name.
        profileActivity.putExtra("handle_tab_dynamic", true);
        profileActivity.putExtra("open_tab", open_tab);
        startActivity(profileActivity);
    }

    /**
     * Hands the selected model to the preview screen through the static
     * Constants.selectedAutopilotItemObject, not through intent extras. sale_change is cleared
     * before the preview opens, so coming back reloads the list only if something sets the flag
     * again.
     */
    private void goToPreviewScreen(int pos) {
        Intent profileActivity = new Intent(UserAutopilotDetailActivity.this, UserAutopilotPreviewActivity.class);
        Constants.selectedAutopilotItemObject = autopilot_lists.get(pos);
        Constants.sale_change = false;
        startActivity(profileActivity);
    }


    /**
     * Treats status 9 as "off". Status 9 asks for confirmation to turn the task on and sends "1",
     * and any other status asks to turn it off and sends "9". Only the Yes listener is given. It
     * dismisses the dialog and then sends the request, and the success message prepared here is
     * shown only after the server confirms.
     */
    private void enableTaskWarning(int pos) {
        // The label is "SmartQ" on a SmartQ screen or when the stored shop status is 2. Otherwise
        // it is "Autopilot".
        String task_name = task_type==0 || myPrefrence.getshopStatus() == 2 ? "SmartQ" : "Autopilot";
        if (autopilot_lists.get(pos).getStatus() == 9) {
            String mes = "Are you sure you want to Turn ON your " + task_name + " - \"" + autopilot_lists.get(pos).getTask_name() +"\"?\n\n"
                    + "Note - Enabling this will immediately start your " + task_name + " and new posts will be generated and scheduled.";
            String toast_msg = task_name+" task \"" + autopilot_lists.get(pos).getTask_name() + "\" enabled successfully.";
            final CustomDialogs alert = new CustomDialogs();
            alert.showCustomDialog(UserAutopilotDetailActivity.this, "Confirmation", mes,
                    false, "Yes", "Cancel", new RippleView.OnRippleCompleteListener() {
                        @Override
                        public void onComplete(RippleView rippleView) {
                            alert.dismissDialog();
                            // Sends the new status to the endpoint that matches this screen's kind
                            // of task.
                            if(task_type==0)
                                updateSmartQStatus("1", pos, toast_msg);
                            else
                                updateAutoPilotStatus("1", pos, toast_msg);
                        }
                    });

        } else {
            // Every status other than 9, including 1 and 0, is treated as running, so the dialog
            // offers to turn it off.
            String mes = "Are you sure you want to Turn OFF your " + task_name + " - \"" + autopilot_lists.get(pos).getTask_name() +"\"?\n\n"
                    + "Note - Disabling will remove all your scheduled posts created by this " + task_name + ". The other " +
                    task_name + "s will remain unaffected.";
            String toast_msg = task_name+" task \"" + autopilot_lists.get(pos).getTask_name() + "\" disabled successfully.";
            final CustomDialogs alert = new CustomDialogs();
            alert.showCustomDialog(UserAutopilotDetailActivity.this, "Confirmation", mes,
                    false, "Yes", "Cancel", new RippleView.OnRippleCompleteListener() {
                        @Override
                        public void onComplete(RippleView rippleView) {
                            alert.dismissDialog();
                            if(task_type==0)
                                updateSmartQStatus("9", pos, toast_msg);
                            else
                                updateAutoPilotStatus("9", pos, toast_msg);
                        }
                    });
        }

    }

    /**
     * Only a task with status 9, that is one turned off, can be deleted, and the request sends
     * "-1". For any other status, a single-button notice asks the user to disable the task first,
     * and no request is made.
     */
    private void deleteTaskWarning(int pos) {
        String task_name = task_type==0 || myPrefrence.getshopStatus() == 2 ? "SmartQ" : "Autopilot";
        if (autopilot_lists.get(pos).getStatus() == 9) {
            String mes = "Are you sure you want to remove " + task_name + " - \"" + autopilot_lists.get(pos).getTask_name() +"\"?\n\n"
                    + "Note - This operation cannot be undone.";
            // Prepared before the dialog opens and shown only when the server reports error_code
            // 0.
            String toast_msg = task_name+" task \"" + autopilot_lists.get(pos).getTask_name() + "\" deleted successfully.";

            final CustomDialogs alert = new CustomDialogs();
            alert.showCustomDialog(UserAutopilotDetailActivity.this, "Confirmation", mes,
                    false, "Yes", "Cancel", new RippleView.OnRippleCompleteListener() {
                        @Override
                        public void onComplete(RippleView rippleView) {
                            alert.dismissDialog();
                            if(task_type==0)
                                updateSmartQStatus("-1", pos, toast_msg);
                            else
                                updateAutoPilotStatus("-1", pos, toast_msg);
                        }
                    });
        } else {
            // A running task is not deleted. The OK button only dismisses the notice.
            String mes = "You cannot delete a running " + task_name + " - \"" + autopilot_lists.get(pos).getTask_name() +"\".\n\n"
                    + "Please disable it first and then try removing it again.";
            final CustomDialogs alert = new CustomDialogs();
            alert.singleButtonDialogCustomDialog(UserAutopilotDetailActivity.this, "Confirmation", mes,
                    true, getResources().getString(R.string.ok), new RippleView.OnRippleCompleteListener() {
                        @Override
                        public void onComplete(RippleView rippleView) {
                            alert.dismissDialog();
                        }
                    });


        }

    }

    /**
     * Builds a body such as {"smart_queue":{"status":"9"}}, with the status sent as a string, and
     * shows the wait dialog until a response or failure arrives. When error_code is 0, the local
     * list is updated to match without a re-fetch. "-1" removes the entry, "1" marks it running
     * and in progress and starts polling, and "9" marks it off.
     */
    private void updateSmartQStatus(final String task_status, final int pos, final String msg) {
        showDialog(getResources().getString(R.string.wait));
        RequestBody body = null;
        try {
            JSONObject status_obj = new JSONObject();
            JSONObject smart_queue = new JSONObject();
            smart_queue.put("status", task_status);
            status_obj.put("smart_queue", smart_queue);
            // Sends the JSON text with the application/json media type.
            body = RequestBody.create(MediaType.parse("application/json"), status_obj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        Retrofit retrofit = RetrofitInstance.getRetrofitInstance();
        SignInApi service = retrofit.create(SignInApi.class);
        // Identifies the task by the id of the entry at pos, as it was when the dialog was
        // confirmed, and sends the stored authorisation token.
        Call<ResponseBody> response = service.getUpdateSmartQStatus(autopilot_lists.get(pos).getId(), "1", myPrefrence.getAuthorisationToken(), body);
        response.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissing first closes the dialog on every outcome, including server errors and
                // parse exceptions caught below.
                dismissDialog();
                if (response.isSuccessful()) {
                    try {
                        String jsonResponse = response.body().string();
                        JSONObject jsonObject = new JSONObject(jsonResponse);
                        // The server can answer with HTTP success and still report a failure. A
                        // non-zero error_code shows its error_message in a warning dialog and
                        // leaves the list unchanged.
                        if (jsonObject.getInt("error_code") == 0) {

                            Toast.makeText(UserAutopilotDetailActivity.this, msg, Toast.LENGTH_LONG).show();
                            Constants.updateAutoPilotDefault = true;
                            if (task_status.contentEquals("-1")) {
                                // Deleting the last remaining task closes the screen instead of
                                // leaving an empty list.
                                if (autopilot_lists.size() == 1)
                                    finish();
                                else {
                                    // Removing the entry shifts the later positions down by one,
                                    // and the adapter is given the list again so that its
                                    // positions match.
                                    autopilot_lists.remove(pos);
                                    prefsAdapter.setFeedResponse(autopilot_lists);
                                }
                            } else if (task_status.contentEquals("1")) {
                                // Setting status_class to "status-in-progress" is what makes
                                // checkforPendingStatus poll. The count goes to 0 until a poll
                                // reports the new number.
                                autopilot_lists.get(pos).setStatus(1);
                                autopilot_lists.get(pos).setCurrent_scheduled_count(0);
                                autopilot_lists.get(pos).setStatus_class("status-in-progress");
                                prefsAdapter.setFeedResponse(autopilot_lists);
                                // Cancel and then start restarts the countdown from the full 7
                                // seconds, so the first poll comes 7 seconds after the enable
                                // succeeds.
                                if (mCountDownTimer != null)
                                    mCountDownTimer.cancel();
                                mCountDownTimer.start();
                            } else if (task_status.contentEquals("9")) {
                                // Turning a task off changes only its status and count.
                                // status_class keeps its value until the next fetch or poll.
                                autopilot_lists.get(pos).setStatus(9);
                                autopilot_lists.get(pos).setCurrent_scheduled_count(0);
                                prefsAdapter.setFeedResponse(autopilot_lists);
                            }
                        } else {
                            CustomDialogs.showWarningDialog(UserAutopilotDetailActivity.this, jsonObject.getString("error_message"),
                                    getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception e) {
                        // Any exception from reading or parsing the body, or from the local
                        // update, is only logged. The user sees no message for it.
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                } else {
                    // A non-2xx HTTP status gets a generic toast, and the list is left unchanged.
                    Toast.makeText(UserAutopilotDetailActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissDialog();
                Toast.makeText(UserAutopilotDetailActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Works the same way as updateSmartQStatus but for auto-scheduler tasks. The inner status
     * object is placed under "auto_scheduler", for example {"auto_scheduler":{"status":"1"}}, and
     * the request goes to getUpdateAutopilotStatus.
     */
    private void updateAutoPilotStatus(final String task_status, final int pos, final String msg) {
        showDialog(getResources().getString(R.string.wait));
        RequestBody body = null;
        try {
            JSONObject status_obj = new JSONObject();
            JSONObject smart_queue = new JSONObject();
            smart_queue.put("status", task_status);
            status_obj.put("auto_scheduler", smart_queue);
            body = RequestBody.create(MediaType.parse("application/json"), status_obj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        Retrofit retrofit = RetrofitInstance.getRetrofitInstance();
        SignInApi service = retrofit.create(SignInApi.class);
        // Identifies the task by the id of the entry at pos and sends the stored authorisation
        // token.
        Call<ResponseBody> response = service.getUpdateAutopilotStatus(autopilot_lists.get(pos).getId(), "1", myPrefrence.getAuthorisationToken(), body);
        response.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The wait dialog closes before the response is examined, so it never stays open
                // after the call.
                dismissDialog();
                if (response.isSuccessful()) {
                    try {
                        String jsonResponse = response.body().string();
                        JSONObject jsonObject = new JSONObject(jsonResponse);
                        // Only error_code 0 applies the local change. Any other code shows the
                        // server's error_message.
                        if (jsonObject.getInt("error_code") == 0) {

                            Toast.makeText(UserAutopilotDetailActivity.this, msg, Toast.LENGTH_LONG).show();
                            Constants.updateAutoPilotDefault = true;
                            // Deleting the last task finishes the screen, and any other delete
                            // removes the entry at pos.
                            if (task_status.contentEquals("-1")) {
                                if (autopilot_lists.size() == 1)
                                    finish();
                                else {
                                    autopilot_lists.remove(pos);
                                    prefsAdapter.setFeedResponse(autopilot_lists);
                                }
                            } else if (task_status.contentEquals("1")) {
                                // Marks the task running and in progress so that the timer started
                                // below leads to a status poll.
                                autopilot_lists.get(pos).setStatus(1);
                                autopilot_lists.get(pos).setCurrent_scheduled_count(0);
                                autopilot_lists.get(pos).setStatus_class("status-in-progress");
                                prefsAdapter.setFeedResponse(autopilot_lists);
                                if (mCountDownTimer != null)
                                    mCountDownTimer.cancel();
                                mCountDownTimer.start();
                            } else if (task_status.contentEquals("9")) {
                                // Marks the task off and resets its scheduled count. No polling is
                                // started.
                                autopilot_lists.get(pos).setStatus(9);
                                autopilot_lists.get(pos).setCurrent_scheduled_count(0);
                                prefsAdapter.setFeedResponse(autopilot_lists);
                            }
                        } else {
                            CustomDialogs.showWarningDialog(UserAutopilotDetailActivity.this, jsonObject.getString("error_message"),
                                    getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception e) {
                        // Parsing failures are logged and the list keeps its previous state.
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                } else {
                    Toast.makeText(UserAutopilotDetailActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure leaves the task unchanged and shows a generic toast.
                dismissDialog();
                Toast.makeText(UserAutopilotDetailActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Fetches the auto-scheduler tasks and appends one model per element of
     * response_data.auto_schedulers. A non-empty result goes to the adapter. An empty result opens
     * a dialog pointing to the website, and its OK button finishes the screen.
     */
    private void getAutopilotTasks() {
        // Type 9 is requested as 0, and any other type is sent unchanged. For example, 9 becomes 0
        // and 4 stays 4.
        int request_task_type = task_type==9 ? 0 : task_type;
        Retrofit retrofit = RetrofitInstance.getRetrofitInstance();
        SignInApi service = retrofit.create(SignInApi.class);
        Call<ResponseBody> response = service.getAutoPilotTypeList("1", myPrefrence.getAuthorisationToken(), request_task_type);
        response.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The spinner, content visibility and refresh indicator are reset on every
                // response, before success is checked, so none of them stays stuck on an error.
                if (mainBar.getVisibility() == View.VISIBLE)
                    mainBar.setVisibility(View.GONE);

                if (new_layout.getVisibility() == View.GONE)
                    new_layout.setVisibility(View.VISIBLE);

                mSwipeRefreshLayout.setRefreshing(false);

                if (response.isSuccessful()) {
                    try {
                        String jsonResponse = response.body().string();

                        JSONObject jsonObject = new JSONObject(jsonResponse);
                        if (jsonObject.getInt("error_code") == 0) {
                            JSONObject objData = jsonObject.getJSONObject("response_data");
                            // getJSONArray throws when auto_schedulers is missing. The catch below
                            // then logs the error and the adapter is not updated.
                            JSONArray jArray = objData.getJSONArray("auto_schedulers");
                            if (jArray != null && jArray.length() > 0) {
                                for (int i = 0; i < jArray.length(); i++) {
                                    // Each element is turned back into text and parsed into its
                                    // own JSONObject.
                                    String json = jArray.get(i).toString();
                                    JSONObject object = new JSONObject(json);

                                    AutopilotTypeListModel model = new AutopilotTypeListModel();
                                    // optInt gives 0 for a missing or non-numeric task_type or
                                    // status.
                                    model.setTask_type(object.optInt("task_type", 0));
                                    model.setStatus(object.optInt("status", 0));
                                    model.setId(object.optString("_id"));
                                    model.setTask_name(object.optString("task_name"));
                                    // Auto-scheduler items have no next message. Only the SmartQ
                                    // parsers fill it in.
                                    model.setNext_message("");

                                    // getJSONObject throws when status_info is missing. The catch
                                    // below then stops parsing, and the items already appended
                                    // stay in the list.
                                    JSONObject statusObject = object.getJSONObject("status_info");
                                    String status_text = "";
                                    if (statusObject != null && statusObject.length() > 0) {
                                        model.setProducts_criteria(statusObject.optString("products"));
                                        model.setTemplate_name(statusObject.optString("template_name"));
                                        model.setHashtag_set_name(statusObject.optString("hashtag_set_name"));
                                        model.setTask_format(statusObject.optString("task_type"));
                                        model.setCurrent_scheduled_count(statusObject.optInt("scheduled_posts_count", 0));
                                        // status_text ends up in last_ran_at further down. It
                                        // stays empty when status_info is an empty object.
                                        status_text = statusObject.optString("status_text");

                                        // Reset to "" first and replaced only by a non-empty
                                        // value, so an item with status_info gets either a real
                                        // class or "".
                                        model.setStatus_class("");
                                        if (statusObject.optString("status_class") != null && statusObject.optString("status_class").length() > 0) {
                                            model.setStatus_class(statusObject.optString("status_class"));
                                        }

                                        // Here opted_channels is an object that maps channel names
                                        // to interval texts. Each key becomes one channel model,
                                        // in the order the iterator gives. For example,
                                        // {"a":"daily"} gives channel "a" with interval "daily".
                                        JSONObject opted_channelObject = statusObject.optJSONObject("opted_channels");
                                        if (opted_channelObject != null && opted_channelObject.length() > 0) {
                                            Iterator<String> iter = opted_channelObject.keys();
                                            while (iter.hasNext()) {
                                                String key = iter.next();
                                                AutopilotChannelsModel channel_model = new AutopilotChannelsModel();
                                                channel_model.setChannel_text(key);
                                                channel_model.setInterval_text(opted_channelObject.optString(key));
                                                model.getOpted_channels().add(channel_model);
                                            }
                                        }
                                    }
                                    // Stored even when empty, so every parsed item has a
                                    // last_ran_at value.
                                    model.setLast_ran_at(status_text);


                                    // config is required, because getJSONObject throws without it.
                                    // The category count is the length of opted_categories, which
                                    // must be an array.
                                    JSONObject configObject = object.getJSONObject("config");
                                    AutopilotConfigModel config_model = new AutopilotConfigModel();
                                    if (configObject != null && configObject.length() > 0) {
                                        config_model.setStart_time(configObject.optString("start_time"));
                                        config_model.setEnd_time(configObject.optString("end_time"));
                                        config_model.setRepublishing_enabled(configObject.optBoolean("republishing_enabled", false));
                                        config_model.setOpted_categories_count(configObject.getJSONArray("opted_categories").length());
                                    }
                                    model.setConfig(config_model);

                                    // An item is appended only after all of its fields have
                                    // parsed, so an item that throws partway is never added.
                                    autopilot_lists.add(model);
                                }
                            }

                            // The check runs on the whole list, so items from earlier fetches
                            // would also count.
                            if (autopilot_lists.size() > 0)
                                prefsAdapter.setFeedResponse(autopilot_lists);
                            else
                                CustomDialogs.singleButtonDialogWithCalback(UserAutopilotDetailActivity.this,
                                        "Please use Evnelio website to create your Automation.", false,
                                        getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                finish();
                                            }
                                        });
                        } else {

                            // A non-zero error_code shows the server's message and leaves the list
                            // as it was.
                            CustomDialogs.showWarningDialog(UserAutopilotDetailActivity.this, jsonObject.getString("error_message"),
                                    getResources().getString(R.string.ok), true).show();

                        }
                    } catch (Exception e) {
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                } else {
                    // A non-2xx HTTP status gets a generic toast, and nothing is appended.
                    Toast.makeText(UserAutopilotDetailActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Unlike onResponse, this leaves new_layout as it was, so after a failed first
                // load only the toast and the empty screen remain.
                if (mainBar.getVisibility() == View.VISIBLE)
                    mainBar.setVisibility(View.GONE);

                mSwipeRefreshLayout.setRefreshing(false);
                Toast.makeText(UserAutopilotDetailActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Fetches the SmartQ queues from response_data.smart_queues and builds the same model type,
     * with SmartQ-specific fields: the name comes from "name", next_message is filled in,
     * opted_channels is an array and frequency_scheduled entries are added. No type is sent with
     * this request.
     */
    private void getSmartQTasks() {
        Retrofit retrofit = RetrofitInstance.getRetrofitInstance();
        SignInApi service = retrofit.create(SignInApi.class);
        Call<ResponseBody> response = service.getSmartQueueTypeList("1", myPrefrence.getAuthorisationToken());
        response.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Resets the spinner, content and refresh indicator on every response, as the
                // auto-scheduler fetch does.
                if (mainBar.getVisibility() == View.VISIBLE)
                    mainBar.setVisibility(View.GONE);

                if (new_layout.getVisibility() == View.GONE)
                    new_layout.setVisibility(View.VISIBLE);

                mSwipeRefreshLayout.setRefreshing(false);

                if (response.isSuccessful()) {
                    try {
                        String jsonResponse = response.body().string();

                        JSONObject jsonObject = new JSONObject(jsonResponse);
                        if (jsonObject.getInt("error_code") == 0) {
                            JSONObject objData = jsonObject.getJSONObject("response_data");
                            JSONArray jArray = objData.getJSONArray("smart_queues");
                            if (jArray != null && jArray.length() > 0) {
                                for (int i = 0; i < jArray.length(); i++) {
                                    String json = jArray.get(i).toString();
                                    JSONObject object = new JSONObject(json);

                                    AutopilotTypeListModel model = new AutopilotTypeListModel();
                                    // Forced to 0, so for these items goToScheduleScreen always
                                    // picks the "Product" tab.
                                    model.setTask_type(0);
                                    model.setStatus(object.optInt("status", 0));
                                    model.setId(object.optString("_id"));
                                    model.setTask_name(object.optString("name"));

                                    // getJSONObject throws when status_info is absent, which ends
                                    // parsing through the catch below.
                                    JSONObject statusObject = object.getJSONObject("status_info");
                                    String status_text = "";
                                    if (statusObject != null && statusObject.length() > 0) {
                                        model.setCurrent_scheduled_count(statusObject.optInt("scheduled_posts_count", 0));
                                        // Defaults to an empty string when the queue has no next
                                        // message.
                                        model.setNext_message(statusObject.optString("next_message", ""));
                                        status_text = statusObject.optString("status_text");

                                        model.setStatus_class("");
                                        if (statusObject.optString("status_class") != null && statusObject.optString("status_class").length() > 0) {
                                            model.setStatus_class(statusObject.optString("status_class"));
                                        }
                                        model.setProducts_criteria(statusObject.optString("products"));
                                        model.setTemplate_name(statusObject.optString("template_name"));
                                        model.setHashtag_set_name(statusObject.optString("hashtag_set_name"));
                                        // SmartQ items have no task format and always get an empty
                                        // one.
                                        model.setTask_format("");


                                        // Here opted_channels is an array of plain values. Each
                                        // becomes a channel with an empty interval, so ["a","b"]
                                        // gives two channel models.
                                        JSONArray opted_channels_array = statusObject.optJSONArray("opted_channels");
                                        if (opted_channels_array != null && opted_channels_array.length() > 0) {
                                            for (int j = 0; j < opted_channels_array.length(); j++) {
                                                AutopilotChannelsModel channel_model = new AutopilotChannelsModel();
                                                channel_model.setChannel_text(opted_channels_array.get(j).toString());
                                                channel_model.setInterval_text("");
                                                model.getOpted_channels().add(channel_model);
                                            }
                                        }

                                        // Each entry holds a "type" and a nested
                                        // "frequency_scheduled" object. For example,
                                        // {"type":"t","frequency_scheduled":{"max_product_count":"5","scheduled_posts_count":2}}
                                        // gives type "t", max "5" (kept as a string) and count 2.
                                        JSONArray frequency_scheduled_array = statusObject.optJSONArray("frequency_scheduled");
                                        if (frequency_scheduled_array != null && frequency_scheduled_array.length() > 0) {
                                            for (int k = 0; k < frequency_scheduled_array.length(); k++) {
                                                JSONObject frequency_scheduled_obj = new JSONObject(frequency_scheduled_array.get(k).toString());
                                                AutopilotFrequencyScheduledModel frequency_scheduled_model = new AutopilotFrequencyScheduledModel();
                                                frequency_scheduled_model.setType(frequency_scheduled_obj.optString("type", ""));
                                                JSONObject frequency_scheduledObject = frequency_scheduled_obj.optJSONObject("frequency_scheduled");
                                                frequency_scheduled_model.setMax_product_count(frequency_scheduledObject.optString(
                                                        "max_product_count", ""));
                                                frequency_scheduled_model.setScheduled_posts_count(frequency_scheduledObject.optInt(
                                                        "scheduled_posts_count", 0));
                                                model.getFrequency_scheduled().add(frequency_scheduled_model);
                                            }
                                        }
                                    }
                                    model.setLast_ran_at(status_text);


                                    // config is required, and its opted_categories array supplies
                                    // the category count, as in the auto-scheduler parser.
                                    JSONObject configObject = object.getJSONObject("config");
                                    AutopilotConfigModel config_model = new AutopilotConfigModel();
                                    if (configObject != null && configObject.length() > 0) {
                                        config_model.setStart_time(configObject.optString("start_time"));
                                        config_model.setEnd_time(configObject.optString("end_time"));
                                        config_model.setRepublishing_enabled(configObject.optBoolean("republishing_enabled", false));
                                        config_model.setOpted_categories_count(configObject.getJSONArray("opted_categories").length());
                                    }
                                    model.setConfig(config_model);

                                    // Appended only after every field of the queue has parsed
                                    // without throwing.
                                    autopilot_lists.add(model);
                                }
                            }

                            if (autopilot_lists.size() > 0)
                                prefsAdapter.setFeedResponse(autopilot_lists);
                            else {
                                // Hides the content before the dialog so that the empty list is
                                // not left on screen. The OK button finishes the activity.
                                if (new_layout.getVisibility() == View.VISIBLE)
                                    new_layout.setVisibility(View.GONE);
                                CustomDialogs.singleButtonDialogWithCalback(UserAutopilotDetailActivity.this,
                                        "Please use Evnelio website to create your SmartQ.", false,
                                        getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                finish();
                                            }
                                        });
                            }
                        } else {

                            // A non-zero error_code shows the server's message and adds no items.
                            CustomDialogs.showWarningDialog(UserAutopilotDetailActivity.this, jsonObject.getString("error_message"),
                                    getResources().getString(R.string.ok), true).show();

                        }
                    } catch (Exception e) {
                        // Parsing errors are logged, and the items appended before the error stay
                        // in the list.
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                } else {
                    Toast.makeText(UserAutopilotDetailActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure hides the spinner and stops the refresh but leaves new_layout
                // unchanged.
                if (mainBar.getVisibility() == View.VISIBLE)
                    mainBar.setVisibility(View.GONE);

                mSwipeRefreshLayout.setRefreshing(false);
                Toast.makeText(UserAutopilotDetailActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Polls with the same request as getAutopilotTasks but does not append anything. Each returned
     * task is matched by id to an existing entry, and only its scheduled count, status_class and
     * last_ran_at are refreshed. Returned ids not in the list are ignored, and entries that are
     * not returned keep their values.
     */
    private void getAutopilotStatusTasks() {
        int request_task_type = task_type==9 ? 0 : task_type;
        Retrofit retrofit = RetrofitInstance.getRetrofitInstance();
        SignInApi service = retrofit.create(SignInApi.class);
        // The same type rule as the full fetch applies: type 9 is sent as 0.
        Call<ResponseBody> response = service.getAutoPilotTypeList("1", myPrefrence.getAuthorisationToken(), request_task_type);
        response.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (mainBar.getVisibility() == View.VISIBLE)
                    mainBar.setVisibility(View.GONE);

                if (new_layout.getVisibility() == View.GONE)
                    new_layout.setVisibility(View.VISIBLE);

                mSwipeRefreshLayout.setRefreshing(false);

                if (response.isSuccessful()) {
                    try {
                        String jsonResponse = response.body().string();

                        JSONObject jsonObject = new JSONObject(jsonResponse);
                        if (jsonObject.getInt("error_code") == 0) {
                            JSONObject objData = jsonObject.getJSONObject("response_data");
                            JSONArray jArray = objData.getJSONArray("auto_schedulers");
                            if (jArray != null && jArray.length() > 0) {
                                for (int i = 0; i < jArray.length(); i++) {
                                    String json = jArray.get(i).toString();
                                    JSONObject object = new JSONObject(json);
                                    // A linear search over the current list that stops at the
                                    // first entry with the same id. Status, name and config are
                                    // not touched.
                                    for (int k = 0; k < autopilot_lists.size(); k++) {
                                        if (autopilot_lists.get(k).getId().contentEquals(object.optString("_id"))) {
                                            // getJSONObject throws when status_info is missing.
                                            // The catch below then skips the adapter refresh and
                                            // the timer restart, which stops the polling loop.
                                            JSONObject statusObject = object.getJSONObject("status_info");
                                            String status_text = "";
                                            if (statusObject != null && statusObject.length() > 0) {
                                                autopilot_lists.get(k).setCurrent_scheduled_count(statusObject.optInt("scheduled_posts_count", 0));
                                                status_text = statusObject.optString("status_text");
                                                // Reset and then replaced only by a non-empty value.
                                                // A task that has finished preparing thus loses
                                                // "status-in-progress", and the next check can stop
                                                // polling.
                                                autopilot_lists.get(k).setStatus_class("");
                                                if (statusObject.optString("status_class") != null && statusObject.optString("status_class").length() > 0) {
                                                    autopilot_lists.get(k).setStatus_class(statusObject.optString("status_class"));
                                                }
                                            }
                                            // Stored even when status_info was empty, in which
                                            // case last_ran_at becomes "".
                                            autopilot_lists.get(k).setLast_ran_at(status_text);
                                            break;
                                        }
                                    }
                                }
                            }
                            // Gives the adapter the updated list so it shows the merged values.
                            prefsAdapter.setFeedResponse(autopilot_lists);
                            // Cancelling first makes sure that only one countdown runs before the
                            // optional restart below.
                            if (mCountDownTimer != null)
                                mCountDownTimer.cancel();
                            // While the screen is resumed, the timer restarts after every
                            // successful poll, even if nothing is in progress now; its onFinish
                            // does the in-progress check that ends the loop.
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
                                mCountDownTimer.start();
                        } else {
                            // A server error shows its message. The timer is not restarted, so
                            // polling stops until the screen resumes or a task is enabled again.
                            CustomDialogs.showWarningDialog(UserAutopilotDetailActivity.this, jsonObject.getString("error_message"),
                                    getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception e) {
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                } else {
                    // An HTTP error also ends the polling loop, because the timer is not restarted
                    // here.
                    Toast.makeText(UserAutopilotDetailActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure does not restart the timer, so polling stops after a failed
                // poll.
                if (mainBar.getVisibility() == View.VISIBLE)
                    mainBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
                Toast.makeText(UserAutopilotDetailActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The SmartQ form of the status poll. It matches queues by id and refreshes the count,
     * next_message, status_class and last_ran_at. It sends the same request as getSmartQTasks but
     * never appends.
     */
    private void getSmartQStatusTasks() {
        Retrofit retrofit = RetrofitInstance.getRetrofitInstance();
        SignInApi service = retrofit.create(SignInApi.class);
        Call<ResponseBody> response = service.getSmartQueueTypeList("1", myPrefrence.getAuthorisationToken());
        response.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (mainBar.getVisibility() == View.VISIBLE)
                    mainBar.setVisibility(View.GONE);

                if (new_layout.getVisibility() == View.GONE)
                    new_layout.setVisibility(View.VISIBLE);

                mSwipeRefreshLayout.setRefreshing(false);

                if (response.isSuccessful()) {
                    try {
                        String jsonResponse = response.body().string();

                        JSONObject jsonObject = new JSONObject(jsonResponse);
                        if (jsonObject.getInt("error_code") == 0) {
                            JSONObject objData = jsonObject.getJSONObject("response_data");
                            JSONArray jArray = objData.getJSONArray("smart_queues");
                            if (jArray != null && jArray.length() > 0) {
                                for (int i = 0; i < jArray.length(); i++) {
                                    String json = jArray.get(i).toString();
                                    JSONObject object = new JSONObject(json);
                                    // Stops at the first entry whose id matches the returned
                                    // queue. Unmatched queues are ignored.
                                    for (int k = 0; k < autopilot_lists.size(); k++) {
                                        if (autopilot_lists.get(k).getId().contentEquals(object.optString("_id"))) {
                                            JSONObject statusObject = object.getJSONObject("status_info");
                                            String status_text = "";
                                            if (statusObject != null && statusObject.length() > 0) {
                                                autopilot_lists.get(k).setCurrent_scheduled_count(statusObject.optInt("scheduled_posts_count", 0));
                                                // Polls also refresh the next message, which the
                                                // auto-scheduler poll does not do.
                                                autopilot_lists.get(k).setNext_message(statusObject.optString("next_message", ""));
                                                status_text = statusObject.optString("status_text");
                                                // Reset and then replaced only by a non-empty class,
                                                // so a finished queue stops counting as in progress.
                                                autopilot_lists.get(k).setStatus_class("");
                                                if (statusObject.optString("status_class") != null && statusObject.optString("status_class").length() > 0) {
                                                    autopilot_lists.get(k).setStatus_class(statusObject.optString("status_class"));
                                                }
                                            }
                                            autopilot_lists.get(k).setLast_ran_at(status_text);
                                            break;
                                        }
                                    }
                                }
                            }
                            // The timer is restarted before the adapter refresh here. Both run on
                            // the main thread inside this callback.
                            if (mCountDownTimer != null)
                                mCountDownTimer.cancel();
                            // The timer restarts only while the screen is resumed, so a response
                            // that arrives after onPause ends the loop.
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
                                mCountDownTimer.start();
                            prefsAdapter.setFeedResponse(autopilot_lists);
                        } else {
                            // A server error shows its message and leaves the timer stopped.
                            CustomDialogs.showWarningDialog(UserAutopilotDetailActivity.this, jsonObject.getString("error_message"),
                                    getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception e) {
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                } else {
                    // An HTTP error shows a generic toast and does not restart polling.
                    Toast.makeText(UserAutopilotDetailActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure stops the spinner and refresh indicator, and polling ends
                // here.
                if (mainBar.getVisibility() == View.VISIBLE)
                    mainBar.setVisibility(View.GONE);

                mSwipeRefreshLayout.setRefreshing(false);
                Toast.makeText(UserAutopilotDetailActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Dismisses any dialog already showing before making a new one, so the field always points to
     * the dialog on screen. It cannot be cancelled, so the user waits until the request callback
     * dismisses it.
     */
    private void showDialog(String message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        progressDialog = new CustomProgressDialog(UserAutopilotDetailActivity.this);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Dismisses only a dialog that exists and is showing. Any exception from dismiss is printed
     * and ignored, so the response callbacks that call this keep running.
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
}
