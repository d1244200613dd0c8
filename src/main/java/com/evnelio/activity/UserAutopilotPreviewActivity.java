/*
 * Shows a read-only summary of the task held in the shared static
 * Constants.selectedAutopilotItemObject and lets the user turn that task on or off. onCreate fills
 * every view from that object, or sends the user back to SplashActivity when the object or its
 * config is missing. Tapping submit runs enableTaskWarning, which asks for confirmation and then
 * calls updateSmartQStatus or updateAutoPilotStatus depending on task_type. Both methods post a
 * JSON status to the server behind a blocking progress dialog, and on success they set
 * Constants.sale_change and close the screen. Status 9 is treated as the off state throughout: the
 * button label, the confirmation text and the value sent all flip on it.
 */
package com.evnelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.adapter.AutopilotFrequencyScheduleAdapter;
import com.evnelio.adapter.AutopilotNetworkListAdapter;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.UIUtils;
import com.evnelio.utils.Utils;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own ripple listener, so the back icon and the submit button are both handled in
 * onComplete and told apart by view id.
 */
public class UserAutopilotPreviewActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener {
    RecyclerView rv_pref, rv_frequency;
    AutopilotNetworkListAdapter prefsAdapter;
    Textview_Proximanova_Heading txt_enable_btn;
    /**
     * Assigned only in the else branch of onCreate; on the redirect path it stays null, but no
     * listener is registered there, so the methods that read it are never reached.
     */
    private MyPreference myPrefrence;
    /**
     * Shared by showDialog and dismissDialog so that at most one progress dialog is open at a
     * time.
     */
    protected CustomProgressDialog progressDialog;
    AutopilotFrequencyScheduleAdapter frequencyAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_autopilot_preview);
        // Every later read of the selected task dereferences both the object and its config, so
        // both are checked here before any view is bound.
        if (Constants.selectedAutopilotItemObject == null || Constants.selectedAutopilotItemObject.getConfig() == null) {
            // No task selected (e.g. process was restarted), start over from the splash screen
            Intent intent = new Intent(this, SplashActivity.class);
            // NEW_TASK together with CLEAR_TASK empties the back stack, so the splash screen
            // becomes the root and Back cannot return to this half-built screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            // Closes this screen immediately; none of the view setup in the else branch runs.
            finish();
        } else {
            myPrefrence = new MyPreference(this);

            txt_enable_btn = findViewById(R.id.txt_enable_btn);

            rv_pref = findViewById(R.id.rv_network);
            rv_frequency = findViewById(R.id.rv_frequency);
            LinearLayoutManager networkLayoutManager = new LinearLayoutManager(this);
            rv_pref.setLayoutManager(networkLayoutManager);

            LinearLayoutManager frequencyLayoutManager = new LinearLayoutManager(this);
            rv_frequency.setLayoutManager(frequencyLayoutManager);


            RippleView rpl_back = findViewById(R.id.deleteIcon);
            rpl_back.setOnRippleCompleteListener(this);
            RippleView submit_btn = findViewById(R.id.submit_btn);
            submit_btn.setOnRippleCompleteListener(this);

            // A status of 9 means the task is currently off, so the button offers to turn it on;
            // any other value, for example 1, shows "Turn off".
            if (Constants.selectedAutopilotItemObject.getStatus() == 9) {
                txt_enable_btn.setText("Turn on");
            } else {
                txt_enable_btn.setText("Turn off");
            }


            prefsAdapter = new AutopilotNetworkListAdapter(this, Constants.selectedAutopilotItemObject.getOpted_channels());
            rv_pref.setAdapter(prefsAdapter);

            // The schedule list and its section header are shown only when there is at least one
            // entry; a null or empty list hides both.
            if (Constants.selectedAutopilotItemObject.getFrequency_scheduled() != null && Constants.selectedAutopilotItemObject.getFrequency_scheduled().size() > 0) {
                frequencyAdapter = new AutopilotFrequencyScheduleAdapter(this, Constants.selectedAutopilotItemObject.getFrequency_scheduled());
                rv_frequency.setAdapter(frequencyAdapter);
            } else {
                LinearLayout frequency_layout = findViewById(R.id.frequency_layout);
                frequency_layout.setVisibility(View.GONE);
                rv_frequency.setVisibility(View.GONE);
            }

            // A shop status of 2 hides the category row; enableTaskWarning reads the same value to
            // label the task as SmartQ.
            if (myPrefrence.getshopStatus() == 2) {
                LinearLayout layout_category = findViewById(R.id.layout_category);

                layout_category.setVisibility(View.GONE);
            } else {
                Textview_Proximanova_Content txt_criteria_category = findViewById(R.id.txt_criteria_category);
                // Prefixing the empty string turns the count into text, so it is passed as a
                // string rather than as a number.
                txt_criteria_category.setText("" + Constants.selectedAutopilotItemObject.getConfig().getOpted_categories_count());

            }
            // Turns the boolean republishing flag into the label shown to the user, for example
            // true gives "YES" and false gives "NO".
            String repeating = "NO";
            if (Constants.selectedAutopilotItemObject.getConfig().isRepublishing_enabled()) {
                repeating = "YES";
            }

            Textview_Proximanova_Content txt_criteria_repeat = findViewById(R.id.txt_criteria_repeat);
            txt_criteria_repeat.setText(repeating);

            Textview_Proximanova_Content txt_criteria_hashtag = findViewById(R.id.txt_criteria_hashtag);
            txt_criteria_hashtag.setText(Constants.selectedAutopilotItemObject.getHashtag_set_name());
            Textview_Proximanova_Content txt_criteria_template = findViewById(R.id.txt_criteria_template);
            txt_criteria_template.setText(Constants.selectedAutopilotItemObject.getTemplate_name());
            Textview_Proximanova_Content txt_criteria_product = findViewById(R.id.txt_criteria_product);
            txt_criteria_product.setText(Constants.selectedAutopilotItemObject.getProducts_criteria());
            Textview_Proximanova_Heading task_heading = findViewById(R.id.task_heading);
            task_heading.setText(Constants.selectedAutopilotItemObject.getTask_name());
            // The format label is hidden rather than left blank when the format is null or empty.
            if (Constants.selectedAutopilotItemObject.getTask_format() != null && Constants.selectedAutopilotItemObject.getTask_format().length() > 0) {
                Textview_Proximanova_Content task_type = findViewById(R.id.task_type);
                task_type.setText(Constants.selectedAutopilotItemObject.getTask_format());
            } else {
                Textview_Proximanova_Content task_type = findViewById(R.id.task_type);
                task_type.setVisibility(View.GONE);
            }
            Textview_Proximanova_Heading txt_time = findViewById(R.id.txt_time);
            // Joins the two config times with a dash, so a start of A and an end of B show as "A -
            // B".
            txt_time.setText(Constants.selectedAutopilotItemObject.getConfig().getStart_time() + " - " + Constants.selectedAutopilotItemObject.getConfig().getEnd_time());

            ImageView img_row_icon = findViewById(R.id.img_row_icon);
            ProgressBar progressBar = findViewById(R.id.progressBar);
            // The icon is picked from the task type, and the progress bar is passed along with the
            // image view to the image loader.
            Utils.setImageWithOutHeight(this, UIUtils.getAutopilotIcon(Constants.selectedAutopilotItemObject.getTask_type()), img_row_icon, progressBar);
        }


    }


    /**
     * Any dialog that is already showing is dismissed first, so replacing the reference never
     * leaves an orphaned dialog on screen.
     */
    private void showDialog(String message) {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        progressDialog = new CustomProgressDialog(this);
        progressDialog.setMessage(message);
        // Made non-cancelable so the user cannot dismiss it while a request is in flight; only
        // dismissDialog closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Called first in every network callback; an exception thrown while dismissing is printed and
     * swallowed, so the callback still reaches its toast, warning or finish.
     */
    private void dismissDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onComplete(RippleView rippleView) {
        // Unknown ids are ignored; only the back icon and the submit button are registered with
        // this listener.
        switch (rippleView.getId()) {
            case R.id.deleteIcon:
                finish();
                break;
            case R.id.submit_btn:
                enableTaskWarning();
                break;
            default:
                break;
        }
    }


    private void enableTaskWarning() {

        // While the task's status class is exactly "status-in-progress", only a toast is shown and
        // no confirmation dialog opens, so the status cannot be changed.
        if (Constants.selectedAutopilotItemObject.getStatus_class() != null && Constants.selectedAutopilotItemObject.getStatus_class().length() > 0
                && Constants.selectedAutopilotItemObject.getStatus_class().contentEquals("status-in-progress")) {
            Toast.makeText(this, getResources().getString(R.string.preparing_autopilot_schedule), Toast.LENGTH_SHORT).show();
        } else {
            String taskName = "Autopilot";
            // The label depends on two values, but the endpoint chosen later depends on task_type
            // alone. For example, task_type 1 with shop status 2 is labelled "SmartQ" yet is sent
            // through updateAutoPilotStatus.
            if (Constants.selectedAutopilotItemObject.getTask_type() == 0 || myPrefrence.getshopStatus() == 2) {
                taskName = "SmartQ";
            }
            // Status 9 leads to the turn-on path, which sends "1"; any other status leads to the
            // turn-off path, which sends "9".
            if (Constants.selectedAutopilotItemObject.getStatus() == 9) {
                // The dialog text and the later toast text are both built here, before the dialog
                // opens, so the toast reports the task name as it was at confirmation time.
                String message = "" + "Are you sure you want to Turn ON your " + taskName + " - \"" + Constants.selectedAutopilotItemObject.getTask_name() + "\"?\n\nNote - Enabling this will immediately start your " + taskName + " and new posts will be generated and scheduled.";
                String toast_msg = taskName + " task \"" + Constants.selectedAutopilotItemObject.getTask_name() + "\" enabled successfully.";

                // Declared final so the anonymous listener can close this same dialog before the
                // request starts.
                final CustomDialogs alert = new CustomDialogs();
                alert.showCustomDialog(this, "Confirmation", message, false, "Yes", "Cancel", new RippleView.OnRippleCompleteListener() {
                    @Override
                    public void onComplete(RippleView rippleView) {
                        alert.dismissDialog();


                        // Sends "1" to switch the task on, through the SmartQ endpoint for
                        // task_type 0 and through the autopilot endpoint otherwise.
                        if (Constants.selectedAutopilotItemObject.getTask_type() == 0)
                            updateSmartQStatus("1", toast_msg);
                        else
                            updateAutoPilotStatus("1", toast_msg);
                    }
                });


            } else {
                String message = "" + "Are you sure you want to Turn OFF your " + taskName + " - \"" + Constants.selectedAutopilotItemObject.getTask_name() + "\"?\n\nNote - Disabling will remove all your scheduled posts created by this " + taskName + ". The other " + taskName + "s will remain unaffected.";
                String toast_msg = taskName + " task \"" + Constants.selectedAutopilotItemObject.getTask_name() + "\" disabled successfully.";

                final CustomDialogs alert = new CustomDialogs();
                alert.showCustomDialog(this, "Confirmation", message, false, "Yes", "Cancel", new RippleView.OnRippleCompleteListener() {
                    @Override
                    public void onComplete(RippleView rippleView) {
                        alert.dismissDialog();

                        if (Constants.selectedAutopilotItemObject.getTask_type() == 0)
                            updateSmartQStatus("9", toast_msg);
                        else
                            updateAutoPilotStatus("9", toast_msg);
                    }
                });

            }
        }
    }


    private void updateSmartQStatus(String status, String msg) {
        // The progress dialog opens before the request is built; onResponse and onFailure each
        // close it as their first step.
        showDialog(getResources().getString(R.string.wait));
        // If building the JSON throws, the exception is only printed and the call is still
        // enqueued with this body left null.
        RequestBody requestBody = null;
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject1 = new JSONObject();

            jsonObject1.put("status", status);
            jsonObject.put("smart_queue", jsonObject1);
            // For status "1" the body is {"smart_queue":{"status":"1"}}, sent as application/json.
            requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The path carries the selected task id, a literal "1" and the stored authorisation token;
        // the call runs asynchronously and reports back through the callback below.
        RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getUpdateSmartQStatus(Constants.selectedAutopilotItemObject.getId(), "1", myPrefrence.getAuthorisationToken(), requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissDialog();
                if (response.isSuccessful()) {
                    String responseString = null;
                    try {
                        // The body is read once into a string; a missing or unreadable body throws
                        // and lands in the catch below.
                        responseString = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseString);
                        // getInt throws when "error_code" is absent. The catch then only logs, so
                        // the user sees no message and the screen stays open.
                        int error_code = jsonObject.getInt("error_code");
                        if (error_code == 0) {
                            Toast.makeText(UserAutopilotPreviewActivity.this, msg, Toast.LENGTH_LONG).show();
                            // Sets the shared static flag before closing; only a server error_code
                            // of 0 reaches this point.
                            Constants.sale_change = true;
                            finish();

                        } else {
                            // Any non-zero error_code shows the server's error_message in a
                            // warning dialog and keeps the screen open, so the user can try again.
                            CustomDialogs.showWarningDialog(UserAutopilotPreviewActivity.this, jsonObject.getString("error_message"), getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception e) {
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }

                } else {

                    // An HTTP error status gets a generic toast; the body is not parsed.
                    Toast.makeText(UserAutopilotPreviewActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network or conversion failures also close the progress dialog first, then show
                // the same generic toast.
                dismissDialog();

                Toast.makeText(UserAutopilotPreviewActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Follows the same flow as updateSmartQStatus, but wraps the status under "auto_scheduler" and
     * calls the autopilot endpoint.
     */
    private void updateAutoPilotStatus(String status, String msg) {

        showDialog(getResources().getString(R.string.wait));
        RequestBody requestBody = null;
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject1 = new JSONObject();

            jsonObject1.put("status", status);
            // For status "9" the body is {"auto_scheduler":{"status":"9"}}.
            jsonObject.put("auto_scheduler", jsonObject1);
            requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getUpdateAutopilotStatus(Constants.selectedAutopilotItemObject.getId(), "1", myPrefrence.getAuthorisationToken(), requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissDialog();
                if (response.isSuccessful()) {
                    String responseString = null;
                    try {
                        responseString = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseString);
                        int error_code = jsonObject.getInt("error_code");
                        // Success is decided by error_code 0 in the JSON, not just by the HTTP
                        // status, matching the SmartQ handler.
                        if (error_code == 0) {
                            Toast.makeText(UserAutopilotPreviewActivity.this, msg, Toast.LENGTH_LONG).show();
                            Constants.sale_change = true;
                            finish();

                        } else {
                            CustomDialogs.showWarningDialog(UserAutopilotPreviewActivity.this, jsonObject.getString("error_message"), getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception e) {
                        // Parse failures are only logged here, so the progress dialog closes and
                        // nothing else tells the user what happened.
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }

                } else {

                    // An HTTP error status shows the generic toast and leaves the task's status
                    // unchanged on screen.
                    Toast.makeText(UserAutopilotPreviewActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The dialog is closed before the toast, so the user can retry from the same
                // screen.
                dismissDialog();

                Toast.makeText(UserAutopilotPreviewActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
            }
        });
    }


}
