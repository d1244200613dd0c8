/*
 * Shows the PromoQ row shared through Constants.selectedPromoQItemObject and lets the user close
 * it, ask to edit it, or switch it on or off. onCreate fills every view from that one object, and
 * onComplete routes the three buttons. A switch goes from enableTaskWarning, which picks the
 * target status and texts and asks for confirmation, to updatePromoQStatus, which posts the status
 * and, on success, changes the same shared object before finishing. showDialog and dismissDialog
 * share the progressDialog field around that request.
 */
package com.evnelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.adapter.AutopilotNetworkListAdapter;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.PromoQListingModel;
import com.evnelio.utils.Utils;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Read-only preview of the PromoQ held in Constants.selectedPromoQItemObject, the row tapped in
 * PromoqListActivity. Edit hands the row back to the list's edit flow through
 * Constants.editHashtag; the other action turns the PromoQ on or off after a confirmation.
 */
public class PromoqPreviewActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener {
    /**
     * At most one progress dialog is kept: showDialog replaces any that is showing, and
     * dismissDialog accepts null.
     */
    protected CustomProgressDialog progressDialog;
    /**
     * The same instance as the static field, so the setters called after a successful update
     * change the shared row itself, not a copy.
     */
    PromoQListingModel promoQ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promoq_preview);
        promoQ = Constants.selectedPromoQItemObject;
        if (promoQ == null) {
            // No PromoQ selected (e.g. the process was restarted), start over from the splash screen
            Intent intent = new Intent(this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            // Returning here keeps the rest of onCreate from dereferencing a null promoQ.
            return;
        }
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        ((RippleView) findViewById(R.id.deleteIcon)).setOnRippleCompleteListener(this);
        ((RippleView) findViewById(R.id.edit_btn)).setOnRippleCompleteListener(this);
        ((RippleView) findViewById(R.id.submit_btn)).setOnRippleCompleteListener(this);

        // Status 9 is off, as in the list; any other status offers turning it off.
        Textview_Proximanova_Heading txt_enable_btn = findViewById(R.id.txt_enable_btn);
        txt_enable_btn.setText(promoQ.getStatus() == 9 ? "Turn on" : "Turn off");

        ((Textview_Proximanova_Heading) findViewById(R.id.task_heading)).setText(promoQ.getTask_name());
        ((Textview_Proximanova_Content) findViewById(R.id.task_type)).setText(promoQ.getType());
        Textview_Proximanova_Content txt_next_message = findViewById(R.id.txt_next_message);
        // A null or empty next message hides the view instead of leaving a blank line.
        if (promoQ.getNext_message() != null && promoQ.getNext_message().length() > 0) {
            txt_next_message.setText(promoQ.getNext_message());
        } else {
            txt_next_message.setVisibility(View.GONE);
        }
        ((Textview_Proximanova_Content) findViewById(R.id.txt_coupon_code)).setText(promoQ.getCouponCode());
        // The two title parts the PromoQ images carry, e.g. "Sale" and "Today only".
        ((Textview_Proximanova_Content) findViewById(R.id.txt_title_text)).setText((promoQ.getSelectedTitleHead() + " " + promoQ.getSelectedTitleTail()).trim());
        ((Textview_Proximanova_Content) findViewById(R.id.txt_promo_texts)).setText(TextUtils.join("\n", promoQ.getPromoTexts()));
        ((Textview_Proximanova_Content) findViewById(R.id.txt_criteria_product)).setText(promoQ.getProductRandom());
        // For example start date "2025-01-05", 7 days and post_count 3 give
        // "From 2025-01-05 for 7 days, 3 posts a day".
        ((Textview_Proximanova_Content) findViewById(R.id.txt_schedule)).setText("From " + promoQ.getStart_date() + " for " + promoQ.getFor_days() + " days, " + promoQ.getPost_count() + " posts a day");
        ((Textview_Proximanova_Heading) findViewById(R.id.txt_time)).setText(promoQ.getStart_time() + " - " + promoQ.getEnd_time());

        RecyclerView rv_network = findViewById(R.id.rv_network);
        rv_network.setLayoutManager(new LinearLayoutManager(this));
        // The channels the PromoQ posts to are listed with the same adapter type the autopilot
        // network list uses.
        rv_network.setAdapter(new AutopilotNetworkListAdapter(this, promoQ.getOpted_channels()));
    }

    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            case R.id.deleteIcon:
                // Closing sets no result and changes nothing in Constants.
                finish();
                break;
            case R.id.edit_btn:
                // Same rule as the list's row actions: only a PromoQ that is not scheduling its
                // posts (state 2 or 3) can be edited or switched.
                if (promoQ.getState() == 2 || promoQ.getState() == 3) {
                    // PromoqListActivity.onResume opens the edit flow for the previewed row.
                    Constants.editHashtag = true;
                    finish();
                } else {
                    Toast.makeText(this, "Your PromoQ is scheduling the post. Please wait...", Toast.LENGTH_LONG).show();
                }
                break;
            // Switching uses the same state gate as editing; only state 2 or 3 reaches the
            // confirmation dialog.
            case R.id.submit_btn:
                if (promoQ.getState() == 2 || promoQ.getState() == 3) {
                    enableTaskWarning();
                } else {
                    Toast.makeText(this, "Your PromoQ is scheduling the post. Please wait...", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Status 9 means off, so the dialog offers to turn it on and sends "1"; otherwise it sends "9".
     */
    private void enableTaskWarning() {
        // These locals are final because the anonymous dialog listener below reads them after this
        // method returns.
        final String status;
        String message;
        final String toast_msg;
        if (promoQ.getStatus() == 9) {
            status = "1";
            message = "Are you sure you want to Turn ON your PromoQ - \"" + promoQ.getTask_name() + "\"?\n\nNote - Enabling this will immediately start your PromoQ and new posts will be generated and scheduled.";
            toast_msg = "PromoQ task \"" + promoQ.getTask_name() + "\" enabled successfully.";
        } else {
            status = "9";
            message = "Are you sure you want to Turn OFF your PromoQ - \"" + promoQ.getTask_name() + "\"?\n\nNote - Disabling will remove all your scheduled posts created by this PromoQ. The other PromoQ will remain unaffected.";
            toast_msg = "PromoQ task \"" + promoQ.getTask_name() + "\" disabled successfully.";
        }
        // final so the Yes listener can dismiss the very dialog that called it.
        final CustomDialogs alert = new CustomDialogs();
        alert.showCustomDialog(this, "Confirmation", message, false, "Yes", "Cancel", new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // The dialog closes before the request starts, and the progress dialog then takes
                // its place.
                alert.dismissDialog();
                updatePromoQStatus(status, toast_msg);
            }
        });
    }

    /**
     * Sends {"promoQ":{"status":status}}. On success the shared row takes the new state the way
     * the list's own switch sets it, so the list shows it and polls an enabled PromoQ again.
     */
    private void updatePromoQStatus(final String status, final String msg) {
        // The progress dialog is not cancelable, so the user cannot start a second update while
        // this one runs.
        showDialog(getResources().getString(R.string.wait));
        RequestBody requestBody = null;
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject promoQObject = new JSONObject();
            promoQObject.put("status", status);
            jsonObject.put("promoQ", promoQObject);
            // For turning off this gives {"promoQ":{"status":"9"}}; the status is sent as a
            // string, not a number.
            requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The PromoQ id, "1" and the stored web_token go with the body; Retrofit runs the call off
        // the main thread and delivers both callbacks on it.
        RetrofitInstance.getRetrofitWEBInstance().create(SignInApi.class).getUpdaatePromoQStatus(promoQ.getId(), "1", Utils.getStoredString(this, "web_token"), requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The progress dialog is dismissed first on every response, whatever its outcome.
                dismissDialog();
                if (response.isSuccessful()) {
                    try {
                        // The body stream can be read only once, so it is parsed into a single
                        // JSONObject here.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // A missing success flag counts as false and goes to the error branch.
                        if (jsonObject.optBoolean("success", false)) {
                            Toast.makeText(PromoqPreviewActivity.this, msg, Toast.LENGTH_LONG).show();
                            // The scheduled count starts again from 0 after either switch.
                            promoQ.setCurrent_scheduled_count(0);
                            // Turning on also sets state 1; turning off changes only the status
                            // and leaves the state as it was.
                            if (status.contentEquals("1")) {
                                promoQ.setStatus(1);
                                promoQ.setState(1);
                            } else {
                                promoQ.setStatus(9);
                            }
                            // The screen closes only on success; on any failure it stays open so
                            // the user can try again.
                            finish();
                        } else {
                            // The server's message replaces this default only when it is
                            // non-empty.
                            String errMsg = "Something went wrong. Please try again later.";
                            if (jsonObject.optString("message", "").length() > 0) {
                                errMsg = jsonObject.optString("message");
                            }
                            CustomDialogs.showWarningDialog(PromoqPreviewActivity.this, errMsg, getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception e) {
                        // A parse or read error is only logged; the progress dialog is already
                        // gone and the user sees nothing.
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                } else {
                    // A non-2xx HTTP code leaves the row unchanged and the screen open.
                    Toast.makeText(PromoqPreviewActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissDialog();
                // Network failures are handled like a non-2xx response: a toast, nothing else.
                Toast.makeText(PromoqPreviewActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void showDialog(String message) {
        // Any dialog still showing is dismissed before a new one replaces it, so two never stack.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        progressDialog = new CustomProgressDialog(this);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void dismissDialog() {
        // An exception from dismiss is printed rather than thrown, so a response arriving late
        // cannot crash the screen through this call.
        try {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
