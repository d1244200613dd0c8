/*
 * Shows either the user's posting-credit balance or, for subscribers, their stored plan details,
 * and starts the credit purchase flow. For non-subscribers, onCreate calls setInitialValues, which
 * checks connectivity and enqueues the balance request in setServiceResponse. Its callbacks switch
 * between a loading spinner, the data layout and a no-network message whose Retry link re-runs the
 * request. Tapping buy credit runs getRechargeResponses, which shows a blocking progress dialog,
 * fills the shared Constants.recharge_plan list from the pricing response and opens
 * RechargeActivity. The shared Constants.sale_change flag links the two: onResume reads it to
 * confirm a finished payment and reload the balance.
 */
package com.evnelio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.andexert.library.RippleView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evnelio.R;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.AppPlanModel;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles plain clicks (the Retry text) and ripple completions (the close and buy-credit buttons),
 * choosing the action by view id.
 */
public class AccountBalanceActivity extends AppCompatActivity implements View.OnClickListener, RippleView.OnRippleCompleteListener {
    /**
     * Large heading that holds the numeric posting balance, or the plan name in subscriber mode.
     */
    Textview_Proximanova_Heading balanceText;
    Textview_Proximanova_Content retry_text;
    /**
     * status1 to status6 are the value column of the detail rows. In balance mode they hold plan,
     * trial postings, gifted, purchased, consumed and scheduled. Subscriber mode reuses status1 to
     * status5 for plan, duration, price, start and end, and hides row six.
     */
    Textview_Proximanova_Content status1;
    Textview_Proximanova_Content status2;
    Textview_Proximanova_Content status3;
    Textview_Proximanova_Content status4;
    Textview_Proximanova_Content status5;
    Textview_Proximanova_Content status6;
    /**
     * Analytics client taken from Constants and used for the View and Add Credit events.
     */
    PinpointManager pinpointManager;
    /**
     * retry_bar spins while a request started from the Retry link is pending; progres_bar spins
     * during the load started by setInitialValues.
     */
    AVLoadingIndicatorView retry_bar;
    AVLoadingIndicatorView progres_bar;
    Textview_Proximanova_Content no_text;
    RelativeLayout gift_layout;
    RelativeLayout main_layout;
    MyPreference myPrefrence;
    /**
     * Replaced by each showDialog call and dismissed in both pricing callbacks.
     */
    protected CustomProgressDialog progressDialog;
    View giftDivider;
    /**
     * Read once in onCreate from the stored is_a_subscriber flag; it decides which of the two
     * screen layouts onCreate builds.
     */
    boolean is_subscribe_user = false;

    @Override
    protected void onResume() {
        super.onResume();
        // getRechargeResponses clears this shared flag just before opening RechargeActivity, so on
        // return this branch runs only if the flag has been set true since. Resetting it here
        // makes the toast, the event and the reload happen once per payment.
        if (Constants.sale_change) {
            Utils.sendEventToAWS(pinpointManager, "Account", "Add Credit", "", "", myPrefrence.getUserId());
            Toast.makeText(this, "Your payment has been processed successfully!", Toast.LENGTH_LONG).show();
            Constants.sale_change = false;
            // Stores refresh_balance as true under the app's stored-boolean helper, then reloads
            // the balance through the normal network path.
            Utils.setStoredBoolean(this, "refresh_balance", true);
            setInitialValues();
        }
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // Ripple ids route to actions: buy credit fetches pricing and the close icon finishes; any
        // other id does nothing.
        switch (rippleView.getId()) {
            case R.id.buy_credit_layout:
                getRechargeResponses();
                return;
            case R.id.deleteIcon:
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.retry_text) {
            this.retry_text.setVisibility(View.GONE);
            this.retry_bar.setVisibility(View.VISIBLE);
            // Unlike setInitialValues, this path does not check connectivity first; main_layout
            // stays hidden until a callback shows it.
            setServiceResponse();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_balance);
        this.pinpointManager = Constants.getPinpointManager(getApplicationContext());
        // Must be read before the branch below, which builds a different screen for subscribers.
        this.is_subscribe_user = Utils.getStoredBoolean(this, "is_a_subscriber");
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        this.myPrefrence = new MyPreference(this);
        this.no_text = (Textview_Proximanova_Content) findViewById(R.id.no_text);
        this.retry_text = (Textview_Proximanova_Content) findViewById(R.id.retry_text);
        this.status1 = (Textview_Proximanova_Content) findViewById(R.id.status1);
        this.status2 = (Textview_Proximanova_Content) findViewById(R.id.status2);
        this.status3 = (Textview_Proximanova_Content) findViewById(R.id.status3);
        this.status4 = (Textview_Proximanova_Content) findViewById(R.id.status4);
        this.status5 = (Textview_Proximanova_Content) findViewById(R.id.status5);
        this.status6 = (Textview_Proximanova_Content) findViewById(R.id.status6);
        this.balanceText = (Textview_Proximanova_Heading) findViewById(R.id.balanceText);
        this.retry_bar = (AVLoadingIndicatorView) findViewById(R.id.retry_bar);
        this.progres_bar = (AVLoadingIndicatorView) findViewById(R.id.progress_bar);
        this.main_layout = (RelativeLayout) findViewById(R.id.main_view_layout);
        this.gift_layout = (RelativeLayout) findViewById(R.id.layout3);
        RippleView buy_credit_layout = (RippleView) findViewById(R.id.buy_credit_layout);
        this.giftDivider = findViewById(R.id.divider4);
        // Underlines the Retry text while keeping its existing paint flags.
        this.retry_text.setPaintFlags(this.retry_text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        this.retry_text.setOnClickListener(this);
        ((RippleView) findViewById(R.id.deleteIcon)).setOnRippleCompleteListener(this);
        buy_credit_layout.setOnRippleCompleteListener(this);
        // Subscriber mode: relabels the headings and rows and fills them from locally stored plan
        // strings, with no network call, and hides the buy-credit button.
        if (this.is_subscribe_user) {
            buy_credit_layout.setVisibility(View.GONE);
            ((Textview_Proximanova_Heading) findViewById(R.id.pageTittle)).setText("My Subscription");
            ((Textview_Proximanova_Content) findViewById(R.id.balanceHeading)).setText("Current Subscription");
            // The balance view is reused for the plan name; the size is set in dp so it fits text
            // rather than a number.
            this.balanceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 35.0f);
            this.balanceText.setText(Utils.getStoredString(this, "plan_name"));
            ((Textview_Proximanova_Content) findViewById(R.id.text1)).setText("Plan");
            this.status1.setText(Utils.getStoredString(this, "plan_name"));
            ((Textview_Proximanova_Content) findViewById(R.id.text2)).setText("Duration");
            this.status2.setText(Utils.getStoredString(this, "plan_duration"));
            ((Textview_Proximanova_Content) findViewById(R.id.text3)).setText("Price");
            this.status3.setText(Utils.getStoredString(this, "plan_price"));
            ((Textview_Proximanova_Content) findViewById(R.id.text4)).setText("Active from");
            this.status4.setText(Utils.getStoredString(this, "activated_at"));
            ((Textview_Proximanova_Content) findViewById(R.id.text5)).setText("Valid till");
            this.status5.setText(Utils.getStoredString(this, "valid_till"));
            findViewById(R.id.divider6).setVisibility(View.GONE);
            ((RelativeLayout) findViewById(R.id.layout6)).setVisibility(View.GONE);
            // Returns before setInitialValues, so subscribers send no balance request and no View
            // event.
            return;
        }
        setInitialValues();
        Utils.sendEventToAWS(this.pinpointManager, "Account", "View", "", "", this.myPrefrence.getUserId());
        // The stored preference alone decides whether non-subscribers see the buy-credit button.
        if (this.myPrefrence.getshow_buy_credit()) {
            buy_credit_layout.setVisibility(View.VISIBLE);
        } else {
            buy_credit_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Either starts the balance request with the full-screen spinner or, when offline, shows the
     * no-internet message with Retry. In both cases it hides main_layout until data arrives.
     */
    private void setInitialValues() {
        if (Utils.checkNetworkConnection(this)) {
            // The request is enqueued first; the loading state set below is what stays on screen
            // while it is pending.
            setServiceResponse();
            this.main_layout.setVisibility(View.GONE);
            this.progres_bar.setVisibility(View.VISIBLE);
            this.retry_bar.setVisibility(View.GONE);
            this.no_text.setVisibility(View.GONE);
            this.retry_text.setVisibility(View.GONE);
            return;
        }
        this.main_layout.setVisibility(View.GONE);
        this.no_text.setVisibility(View.VISIBLE);
        this.retry_text.setVisibility(View.VISIBLE);
        this.no_text.setText("No internet access");
        this.retry_text.setText("Retry");
    }

    /**
     * Fetches the account balance with the stored auth token and fills the detail rows. Any
     * failure leaves main_layout hidden with a Bad Network Connection message and a Retry link.
     */
    private void setServiceResponse() {
        RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getAccountBalance("1", this.myPrefrence.getAuthorisationToken()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // Every response, successful or not, first clears both spinners and shows the data
                // layout; the unsuccessful branch further down hides the layout again.
                if (AccountBalanceActivity.this.retry_bar.getVisibility() == View.VISIBLE) {
                    AccountBalanceActivity.this.retry_bar.setVisibility(View.GONE);
                }
                if (AccountBalanceActivity.this.progres_bar.getVisibility() == View.VISIBLE) {
                    AccountBalanceActivity.this.progres_bar.setVisibility(View.GONE);
                }
                if (AccountBalanceActivity.this.main_layout.getVisibility() == View.GONE) {
                    AccountBalanceActivity.this.main_layout.setVisibility(View.VISIBLE);
                }
                if (response.isSuccessful()) {
                    try {
                        JSONObject accountObj = new JSONObject(response.body().string());
                        // A non-zero error_code is an application-level error carried inside an
                        // HTTP-success body.
                        if (accountObj.getInt("error_code") != 0) {
                            // Status codes 400 to 499, or any message containing Invalid Token,
                            // take the logout dialog. Everything else takes a plain warning.
                            // Examples: 401 logs out; 500 with Server busy warns; 500 with Invalid
                            // Token logs out.
                            if ((accountObj.getInt("status_code") < 400 || accountObj.getInt("status_code") >= 500) && !accountObj.getString("error_message").contains("Invalid Token")) {
                                CustomDialogs.showWarningDialog(AccountBalanceActivity.this, accountObj.getString("error_message"), AccountBalanceActivity.this.getResources().getString(R.string.ok), true).show();
                            } else {
                                // Pressing the dialog's button clears the session via
                                // Utils.do_logout with this activity's preference object.
                                CustomDialogs.singleButtonDialogWithCalback(AccountBalanceActivity.this, accountObj.getString("error_message"), false, AccountBalanceActivity.this.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        Utils.do_logout(AccountBalanceActivity.this, AccountBalanceActivity.this.myPrefrence);
                                    }
                                });
                            }
                        } else {
                            // optString returns an empty string for a missing key, so absent
                            // fields show blank rather than throwing.
                            JSONObject balanceObject = accountObj.getJSONObject("response_data").getJSONObject("account_balance_info");
                            String plan = balanceObject.optString("plan");
                            String trial_post = balanceObject.optString("initial_trial_postings");
                            String gift = balanceObject.optString("postings_gifted");
                            String recharge = balanceObject.optString("purchased_till_date");
                            String scheduled = balanceObject.optString("posting_scheduled");
                            String balance = balanceObject.optString("posting_balance");
                            String used_posts = balanceObject.optString("posting_consumed");
                            // Integer.valueOf throws on an empty or non-numeric balance. Because
                            // this call comes before the setText calls, such a balance lands in
                            // the catch with none of the rows updated.
                            AccountBalanceActivity.this.myPrefrence.setcreditBalance(Integer.valueOf(balance));
                            AccountBalanceActivity.this.status1.setText(plan);
                            AccountBalanceActivity.this.status2.setText(trial_post);
                            AccountBalanceActivity.this.status4.setText(recharge);
                            AccountBalanceActivity.this.status5.setText(used_posts);
                            AccountBalanceActivity.this.status6.setText(scheduled);
                            AccountBalanceActivity.this.balanceText.setText(balance);
                            // A gift that is missing (empty), or exactly 0, hides the gifted row
                            // and its divider; otherwise status3 shows the count.
                            if (gift == null || gift.length() <= 0 || gift.contentEquals("0")) {
                                AccountBalanceActivity.this.gift_layout.setVisibility(View.GONE);
                                AccountBalanceActivity.this.giftDivider.setVisibility(View.GONE);
                                return;
                            }
                            AccountBalanceActivity.this.status3.setText(gift);
                        }
                    } catch (Exception e) {
                        // Covers JSON parsing and number format errors: each is reported to
                        // Crashlytics and logged, and the layout keeps whatever was already shown.
                        FirebaseCrashlytics.getInstance().recordException(e);
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                } else {
                    // An HTTP error status shows the same offline state as onFailure.
                    if (AccountBalanceActivity.this.progres_bar.getVisibility() == View.VISIBLE) {
                        AccountBalanceActivity.this.progres_bar.setVisibility(View.GONE);
                    }
                    AccountBalanceActivity.this.main_layout.setVisibility(View.GONE);
                    AccountBalanceActivity.this.no_text.setVisibility(View.VISIBLE);
                    AccountBalanceActivity.this.no_text.setText("Bad Network Connection");
                    AccountBalanceActivity.this.retry_text.setVisibility(View.VISIBLE);
                    AccountBalanceActivity.this.retry_text.setText("Retry");
                    if (AccountBalanceActivity.this.retry_bar.getVisibility() == View.VISIBLE) {
                        AccountBalanceActivity.this.retry_bar.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // Transport failures, such as no route or a timeout, reset the screen to the
                // no-network state with Retry.
                if (AccountBalanceActivity.this.progres_bar.getVisibility() == View.VISIBLE) {
                    AccountBalanceActivity.this.progres_bar.setVisibility(View.GONE);
                }
                AccountBalanceActivity.this.main_layout.setVisibility(View.GONE);
                AccountBalanceActivity.this.no_text.setVisibility(View.VISIBLE);
                AccountBalanceActivity.this.no_text.setText("Bad Network Connection");
                AccountBalanceActivity.this.retry_text.setVisibility(View.VISIBLE);
                AccountBalanceActivity.this.retry_text.setText("Retry");
                if (AccountBalanceActivity.this.retry_bar.getVisibility() == View.VISIBLE) {
                    AccountBalanceActivity.this.retry_bar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Dismisses any dialog still showing before creating a new one, so only one is on screen. It
     * is non-cancelable, so it stays up until a pricing callback dismisses it.
     */
    private void showDialog() {
        CustomProgressDialog customProgressDialog = this.progressDialog;
        if (customProgressDialog != null && customProgressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        this.progressDialog = new CustomProgressDialog(this);
        this.progressDialog.setMessage(getResources().getString(R.string.wait));
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

    /**
     * Loads the pricing tiers, turns them into AppPlanModel entries in the shared
     * Constants.recharge_plan, and opens RechargeActivity only when error_code is 0.
     */
    private void getRechargeResponses() {
        showDialog();
        RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getPricingList("1", this.myPrefrence.getAuthorisationToken()).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // The dialog is dismissed first so that it closes on every outcome, including HTTP
                // errors, which need no further handling here.
                if (AccountBalanceActivity.this.progressDialog != null && AccountBalanceActivity.this.progressDialog.isShowing()) {
                    AccountBalanceActivity.this.progressDialog.dismiss();
                }
                if (response.isSuccessful()) {
                    try {
                        JSONObject accountObj = new JSONObject(response.body().string());
                        if (accountObj.getInt("error_code") == 0) {
                            // Replaces the shared list on each call, so RechargeActivity sees only
                            // the tiers from this response.
                            Constants.recharge_plan = new ArrayList<>();
                            JSONObject planObj = accountObj.getJSONObject("response_data").getJSONObject("current_plan");
                            JSONObject basePlan = planObj.optJSONObject("basic");
                            JSONObject economicPlan = planObj.optJSONObject("economic");
                            JSONObject superSaverPlan = planObj.optJSONObject("superSaver");
                            double base_plan_price = 0.0d;
                            // Visits the tiers in a fixed order: basic, economic, superSaver.
                            // Absent or empty tier objects are skipped, so the list holds zero to
                            // three entries in that order.
                            for (int i = 0; i < 3; i++) {
                                JSONObject currentObject = null;
                                if (i == 0) {
                                    if (basePlan != null && basePlan.length() > 0) {
                                        currentObject = basePlan;
                                        // The basic price must be captured at index 0, before the
                                        // other tiers compare against it. With no basic tier it
                                        // stays 0.0, and every tier with a positive price gets a
                                        // saving of 0.
                                        base_plan_price = basePlan.optDouble("pricePerPost");
                                    }
                                } else if (i == 1) {
                                    if (economicPlan != null && economicPlan.length() > 0) {
                                        currentObject = economicPlan;
                                    }
                                } else if (i == 2 && superSaverPlan != null && superSaverPlan.length() > 0) {
                                    currentObject = superSaverPlan;
                                }
                                // The tier's text, postings, price and pricePerPost fields map
                                // directly onto the model.
                                if (currentObject != null && currentObject.length() > 0) {
                                    AppPlanModel appPlanModel = new AppPlanModel();
                                    appPlanModel.setName(currentObject.optString("text"));
                                    appPlanModel.setPostings(currentObject.optInt("postings"));
                                    appPlanModel.setPrice(currentObject.optInt("price"));
                                    appPlanModel.setPricePerPost(currentObject.optDouble("pricePerPost"));
                                    // Saving in percent relative to the basic plan's price per post
                                    if (Double.compare(base_plan_price, currentObject.optDouble("pricePerPost")) > 0) {
                                        appPlanModel.setSave((int) (((base_plan_price - currentObject.optDouble("pricePerPost")) * 100.0d) / base_plan_price));
                                    } else {
                                        appPlanModel.setSave(0);
                                    }
                                    Constants.recharge_plan.add(appPlanModel);
                                }
                            }
                            // Cleared before launching the purchase screen so that onResume later
                            // reacts only to a fresh change of this flag.
                            Constants.sale_change = false;
                            AccountBalanceActivity.this.startActivity(new Intent(AccountBalanceActivity.this, RechargeActivity.class));
                        } else {
                            // An application error shows its message in a warning dialog and does
                            // not open the purchase screen.
                            CustomDialogs.showWarningDialog(AccountBalanceActivity.this, accountObj.getString("error_message"), AccountBalanceActivity.this.getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                }
            }

            // On failure the dialog closes, with no message, and the user stays on this screen.
            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                if (AccountBalanceActivity.this.progressDialog != null && AccountBalanceActivity.this.progressDialog.isShowing()) {
                    AccountBalanceActivity.this.progressDialog.dismiss();
                }
            }
        });
    }
}
