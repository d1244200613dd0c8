/*
 * Lists the credit plans from Constants.recharge_plan as pager pages and buys the plan a page
 * submits. Control runs OnSubmitReturn, then PurchaseService.purchase, then rechargeUser's
 * Retrofit callback. The progress dialog is shown once before the purchase and closed by whichever
 * of the unpaid branch, onResponse or onFailure ends the attempt. Closing through the delete icon
 * leaves Constants.sale_change untouched.
 */
package com.evnelio.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.adapter.RechargePlanAdapter;
import com.evnelio.billing.PurchaseService;
import com.evnelio.fragment.RechargePlanFragment;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.AppPlanModel;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.Utils;

import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the credit plans that AccountBalanceActivity loaded into Constants.recharge_plan, one page
 * each. Buying a plan goes through the app-store purchase first; only a paid purchase is reported
 * to the server, which credits the postings. Success sets Constants.sale_change for
 * AccountBalanceActivity and closes.
 */
public class RechargeActivity extends AppCompatActivity implements RechargePlanFragment.OnSubmitReturn, RippleView.OnRippleCompleteListener {
    /**
     * Supplies the authorisation token for the recharge call and stores the posting balance the
     * server returns.
     */
    MyPreference myPrefrence;
    /**
     * At most one progress dialog exists at a time: showDialog replaces it and dismissDialog only
     * closes it when it is showing.
     */
    protected CustomProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        myPrefrence = new MyPreference(this);
        ((RippleView) findViewById(R.id.deleteIcon)).setOnRippleCompleteListener(this);
        // Titles are built in list order, so pager page i stands for
        // Constants.recharge_plan.get(i), the index OnSubmitReturn later reads; an empty plan list
        // gives a pager with no pages.
        CharSequence[] titles = new CharSequence[Constants.recharge_plan.size()];
        for (int i = 0; i < Constants.recharge_plan.size(); i++) {
            titles[i] = Constants.recharge_plan.get(i).getName();
        }
        ViewPager pager = (ViewPager) findViewById(R.id.recharge_pager);
        pager.setAdapter(new RechargePlanAdapter(getSupportFragmentManager(), titles, titles.length));
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // The delete icon is the only ripple this screen registers, so any completed ripple with
        // that id simply closes the screen without buying.
        if (rippleView.getId() == R.id.deleteIcon) {
            finish();
        }
    }

    /**
     * Called by the plan page's buy button with the plan's index in Constants.recharge_plan.
     */
    @Override
    public void OnSubmitReturn(Integer index) {
        final AppPlanModel plan = Constants.recharge_plan.get(index);
        // The dialog stays up across the store purchase and the server call; on the paid path it
        // is closed only in rechargeUser's callbacks.
        showDialog();
        // The store product id is the lowercased plan name, for example "Gold" becomes "gold".
        // Locale.US keeps the result the same on devices whose locale lowercases letters
        // differently.
        PurchaseService.getInstance().purchase(this, plan.getName().toLowerCase(Locale.US), new PurchaseService.PurchaseListener() {
            @Override
            public void onPurchaseFinished(boolean paid, String purchaseToken, String purchaseData) {
                if (paid) {
                    rechargeUser(plan, purchaseToken, purchaseData);
                } else {
                    // Nothing was charged, so nothing is reported and no credit is added.
                    dismissDialog();
                    CustomDialogs.showWarningDialog(RechargeActivity.this, "Your payment was not completed. No credits were added.", getResources().getString(R.string.ok), true).show();
                }
            }
        });
    }

    private void rechargeUser(AppPlanModel plan, String purchaseToken, String purchaseData) {
        // The server gets the plan name, the store's purchase data and token, and the current time
        // in milliseconds as a string, all read at the moment of the call.
        RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getRechargeUser("1", myPrefrence.getAuthorisationToken(), "success", plan.getName(), purchaseData, purchaseToken, String.valueOf(System.currentTimeMillis())).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // The dialog closes before any result is shown, so the warning or logout dialogs
                // are not covered by the spinner.
                dismissDialog();
                if (response.isSuccessful()) {
                    try {
                        final JSONObject rechargeObj = new JSONObject(response.body().string());
                        // An error_code of 0 means the credits were added; a missing error_code
                        // throws JSONException and ends in the catch below.
                        if (rechargeObj.getInt("error_code") == 0) {
                            JSONObject data = rechargeObj.optJSONObject("response_data");
                            // The stored balance changes only when the answer carries
                            // posting_balance; otherwise it keeps its old value.
                            if (data != null && data.has("posting_balance")) {
                                myPrefrence.setcreditBalance(data.getInt("posting_balance"));
                            }
                            // AccountBalanceActivity.onResume reads this, shows the success toast
                            // and reloads the balance.
                            Constants.sale_change = true;
                            finish();
                        } else if ((rechargeObj.optInt("status_code") >= 400 && rechargeObj.optInt("status_code") < 500) || rechargeObj.optString("error_message").contains("Invalid Token")) {
                            // A 4xx status_code or an "Invalid Token" message is treated as an
                            // ended session, and pressing OK runs Utils.do_logout.
                            CustomDialogs.singleButtonDialogWithCalback(RechargeActivity.this, rechargeObj.getString("error_message"), false, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Utils.do_logout(RechargeActivity.this, myPrefrence);
                                }
                            });
                        } else {
                            // Any other server error shows its message and keeps this screen open.
                            CustomDialogs.showWarningDialog(RechargeActivity.this, rechargeObj.getString("error_message"), getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception e) {
                        // An unreadable body is only logged: the dialog is already closed and the
                        // user sees no message.
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                } else {
                    // A non-2xx HTTP status is shown with the same no-network warning as a failed
                    // call.
                    CustomDialogs.showWarningDialog(RechargeActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                dismissDialog();
                CustomDialogs.showWarningDialog(RechargeActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
            }
        });
    }

    /**
     * An earlier dialog is dismissed before a new one is made, so two spinners never stack. Making
     * it non-cancelable keeps the back key from hiding it while the purchase runs.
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
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
