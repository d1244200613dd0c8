/*
 * Shows the signed-in user's name, email and time-zone label, then sends each settings row either
 * to another screen or to one of three server flows: sync, delete and account switch. All network
 * calls share one progress-dialog field through showDialog and dismissDialog, and each callback
 * closes it before showing its result. The switch flow chains two requests. getAvailableToSwitch
 * returns an access token only when its message is "can sign in", and signInAsOwner then logs in
 * with that token and restarts at SplashActivity in a cleared task. A nonzero error_code from the
 * sync goes through showError, which can sign the user out.
 */
package com.evnelio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.Helper.ConsumerOtherShop;
import com.evnelio.model.SignIn;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Account settings from the drawer: account and time zone, links to connected networks, email
 * preferences, Instagram settings, alerts, feature requests and About, shop or blog sync, and account deletion. Opened by an
 * Instagram screen with "fromInstagram", it hands the notification over to the linked account it
 * belongs to: after a switch the app restarts with the notification extras, and Home reopens it.
 */
public class UserSettingActivity extends AppCompatActivity implements View.OnClickListener, RippleView.OnRippleCompleteListener {
    /**
     * Preference store for the user id, email, tokens, time zone and shop status. It is created in
     * onCreate, so every other method relies on onCreate having run first.
     */
    MyPreference myPrefrence;
    /**
     * Analytics client passed to Utils.sendEventToAWS for the sync, delete and switch events.
     */
    PinpointManager pinpointManager;
    /**
     * The one progress dialog shared by all requests. showDialog replaces it and dismissDialog
     * closes it.
     */
    protected CustomProgressDialog progressDialog;
    /**
     * Device id sent with the access-token sign-in. It stays empty unless a stored FCM
     * registration id replaces it.
     */
    private String android_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        myPrefrence = new MyPreference(this);
        pinpointManager = Constants.getPinpointManager(getApplicationContext());
        ((RippleView) findViewById(R.id.deleteIcon)).setOnRippleCompleteListener(this);
        // When either part is empty, trim drops the joining space. For example, "Ana" + " " + ""
        // becomes "Ana " and then "Ana".
        String name = Utils.getStoredString(this, "first_name") + " " + Utils.getStoredString(this, "last_name");
        ((Textview_Proximanova_Content) findViewById(R.id.setting_name)).setText(name.trim());
        ((Textview_Proximanova_Content) findViewById(R.id.setting_email)).setText(myPrefrence.getUserEmail());
        // The time-zone list (timezones_list) that SplashActivity keeps gives the zone's label.
        Constants.userTimeZone = Utils.loadUserTimeZone(this);
        // Prefers the stored zone name and falls back to the stored zone id when the name is null
        // or empty.
        String timezone = myPrefrence.getuserTimezoneName();
        if (timezone == null || timezone.length() == 0) {
            timezone = myPrefrence.getuserTimezone();
        }
        // The chosen key is swapped for its label only when the loaded list has an entry for it.
        // Otherwise the raw stored string is shown as it is.
        if (Constants.userTimeZone != null && Constants.userTimeZone.get(timezone) != null) {
            timezone = Constants.userTimeZone.get(timezone);
        }
        ((Textview_Proximanova_Content) findViewById(R.id.setting_timezone)).setText(timezone);
        findViewById(R.id.setting_networks).setOnClickListener(this);
        findViewById(R.id.setting_email_preferences).setOnClickListener(this);
        findViewById(R.id.setting_instagram).setOnClickListener(this);
        findViewById(R.id.setting_about).setOnClickListener(this);
        findViewById(R.id.setting_alerts).setOnClickListener(this);
        findViewById(R.id.setting_feature_request).setOnClickListener(this);
        findViewById(R.id.setting_delete_account).setOnClickListener(this);
        View sync = findViewById(R.id.setting_sync);
        sync.setOnClickListener(this);
        // GONE rather than INVISIBLE, so a hidden sync row leaves no gap when show_sync_option is
        // false.
        sync.setVisibility(Utils.getStoredBoolean(this, "show_sync_option") ? View.VISIBLE : View.GONE);
        // Only when the starting intent sets fromInstagram. The extras userId, IsProduct, notiID,
        // Id and video are read later from this same intent.
        if (getIntent().getBooleanExtra("fromInstagram", false)) {
            handOverNotification();
        }
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // onCreate registers only the deleteIcon ripple with this listener. The screen closes once
        // that ripple's animation completes.
        if (rippleView.getId() == R.id.deleteIcon) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_networks:
                startActivity(new Intent(this, UserChannelConnectActivity.class));
                break;
            case R.id.setting_email_preferences:
                startActivity(new Intent(this, EmailPreferencesActivity.class));
                break;
            case R.id.setting_instagram:
                startActivity(new Intent(this, InstagramSettingActivity.class));
                break;
            case R.id.setting_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.setting_alerts:
                startActivity(new Intent(this, UserAlertsActivity.class));
                break;
            case R.id.setting_feature_request:
                startActivity(new Intent(this, FeatureRequestActivity.class));
                break;
            // Sync and delete run in this activity; every other row opens its own screen.
            case R.id.setting_sync:
                syncShop();
                break;
            // The delete request is sent only from the confirm callback, which first dismisses the
            // dialog.
            case R.id.setting_delete_account:
                final CustomDialogs alert = new CustomDialogs();
                alert.showCustomDialog(this, "Delete account", "Your account and everything in it will be deleted. This can't be undone.", false, "Delete", getResources().getString(R.string.cancel), new RippleView.OnRippleCompleteListener() {
                    @Override
                    public void onComplete(RippleView rippleView) {
                        alert.dismissDialog();
                        deleteAccount();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Starts an import of the current shop's products, or of the blog's posts for a blog account.
     */
    private void syncShop() {
        // Reloads the current shop from storage when the in-memory copy is missing or has no user.
        // The reload can still give null, and the checks below handle that.
        if (Constants.consumerCurrentShop == null || Constants.consumerCurrentShop.getUser() == null) {
            Constants.consumerCurrentShop = Utils.loadConsumerCurrentShop(this);
        }
        ConsumerOtherShop current = Constants.consumerCurrentShop;
        Call<ResponseBody> call;
        SignInApi signInApi = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        // A blog sync needs shop status 2 and a blog on the current entry. With status 2, no blog
        // but a shop, the store sync is used instead. With neither, only a warning is shown and no
        // request is sent.
        if (myPrefrence.getshopStatus() == 2 && current != null && current.getBlog() != null) {
            call = signInApi.getBlogSync("1", myPrefrence.getAuthorisationToken(), "0", current.getBlog().getId(), "1");
        } else if (current != null && current.getShop() != null) {
            call = signInApi.getStoreSync("1", myPrefrence.getAuthorisationToken(), current.getShop().getShopType(), current.getShop().getShopName(), "0", current.getShop().getId(), null, "1");
        } else {
            CustomDialogs.showWarningDialog(this, "There is no shop to sync yet.", getResources().getString(R.string.ok), true).show();
            return;
        }
        // The progress dialog and the analytics event come only after a call was built, so the
        // no-shop case leaves neither behind.
        showDialog();
        Utils.sendEventToAWS(pinpointManager, "Settings", "Sync", "", "", myPrefrence.getUserId());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissDialog();
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // error_code 0 means the server accepted the sync.
                        if (jsonObject.getInt("error_code") == 0) {
                            JSONObject data = jsonObject.optJSONObject("response_data");
                            // Uses the server's message when response_data has a non-empty one,
                            // else a default text.
                            String message = data != null && data.optString("message").length() > 0 ? data.optString("message") : "Your sync has started.";
                            CustomDialogs.showWarningDialog(UserSettingActivity.this, message, getResources().getString(R.string.ok), true).show();
                        } else {
                            // showError reads error_message with getString. If that key is
                            // missing, the JSONException lands in the catch below and only a log
                            // line results.
                            showError(jsonObject);
                        }
                    } catch (Exception e) {
                        // Any parse failure, including a missing error_code, is only logged. The
                        // progress dialog is already closed.
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                } else {
                    // Any non-2xx HTTP status shows the same no-network warning as a failed
                    // connection.
                    noNetworkDialog();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissDialog();
                noNetworkDialog();
            }
        });
    }

    /**
     * Deletion goes to the web Retrofit instance with the stored web_token, not the authorisation
     * token the other calls send. Its success flag is the JSON boolean "success", not error_code.
     */
    private void deleteAccount() {
        showDialog();
        Map<String, String> body = new HashMap<>();
        body.put("user_id", myPrefrence.getUserId());
        RetrofitInstance.getRetrofitWEBInstance().create(SignInApi.class).getDeleteUser("1", Utils.getStoredString(this, "web_token"), body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissDialog();
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // optBoolean with default false treats a missing or non-boolean "success"
                        // as failure. The server's message is then shown, which may be empty.
                        if (jsonObject.optBoolean("success", false)) {
                            Utils.sendEventToAWS(pinpointManager, "Settings", "Delete Account", "", "", myPrefrence.getUserId());
                            // do_logout runs only after the server confirms deletion.
                            Utils.do_logout(UserSettingActivity.this, myPrefrence);
                        } else {
                            CustomDialogs.showWarningDialog(UserSettingActivity.this, jsonObject.optString("message"), getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception e) {
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                } else {
                    noNetworkDialog();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissDialog();
                noNetworkDialog();
            }
        });
    }

    /**
     * The notification belongs to another user. If that user is one of the linked accounts, offer
     * to switch to it; otherwise tell the user to sign in to that account.
     */
    private void handOverNotification() {
        // Owner of the notification. String.valueOf in the loop turns a null extra into "null", so
        // a missing extra matches only an id that is literally "null".
        final String userId = getIntent().getStringExtra("userId");
        // Linked accounts are reloaded from storage when the in-memory list is null or empty.
        if (Constants.consumerOtherShop == null || Constants.consumerOtherShop.size() == 0) {
            Constants.consumerOtherShop = Utils.loadConsumerOtherShop(this);
        }
        ConsumerOtherShop owner = null;
        // The loop condition guards a list that is still null. The first account with a matching
        // user id wins, and later duplicates are ignored.
        for (int i = 0; Constants.consumerOtherShop != null && i < Constants.consumerOtherShop.size(); i++) {
            if (Constants.consumerOtherShop.get(i).getUser() != null && Constants.consumerOtherShop.get(i).getUser().getId() != null
                    && Constants.consumerOtherShop.get(i).getUser().getId().contentEquals(String.valueOf(userId))) {
                owner = Constants.consumerOtherShop.get(i);
                break;
            }
        }
        // No linked account matches, so only a warning is shown and no request is made.
        if (owner == null) {
            CustomDialogs.showWarningDialog(this, "This post belongs to another Evnelio account. Sign in to that account to share it.", getResources().getString(R.string.ok), true).show();
            return;
        }
        final CustomDialogs alert = new CustomDialogs();
        alert.showCustomDialog(this, "Switch account", "This post belongs to " + owner.getUser().getEmail() + ". Switch to that account to share it?", false, "Switch", getResources().getString(R.string.cancel), new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                alert.dismissDialog();
                // Passes the notification's user id. The server decides whether this account may
                // switch to it.
                switchToOwner(userId);
            }
        });
    }

    private void switchToOwner(String userId) {
        showDialog();
        Utils.sendEventToAWS(pinpointManager, "More", "Switch Account", "", "", myPrefrence.getUserId());
        // The progress dialog stays up on the branch that continues into signInAsOwner, which
        // dismisses it. Every other branch dismisses it here.
        RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getAvailableToSwitch(userId, "1", myPrefrence.getAuthorisationToken()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject obj = new JSONObject(response.body().string());
                        if (obj.getInt("error_code") == 0) {
                            JSONObject data = obj.getJSONObject("response_data");
                            // Only the exact message "can sign in" continues. Any other message is
                            // shown to the user as it is.
                            if (data.optString("message").contentEquals("can sign in")) {
                                signInAsOwner(data.optString("access_token"));
                            } else {
                                dismissDialog();
                                CustomDialogs.showWarningDialog(UserSettingActivity.this, data.optString("message"), getResources().getString(R.string.ok), true).show();
                            }
                        } else {
                            dismissDialog();
                            // A nonzero error_code here shows error_message directly, without the
                            // sign-out handling of showError.
                            CustomDialogs.showWarningDialog(UserSettingActivity.this, obj.getString("error_message"), getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception e) {
                        dismissDialog();
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                } else {
                    dismissDialog();
                    noNetworkDialog();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissDialog();
                noNetworkDialog();
            }
        });
    }

    private void signInAsOwner(String accessToken) {
        // Uses the stored FCM registration id when it is non-null and non-empty. Otherwise
        // android_id keeps its previous value, which starts empty.
        if (myPrefrence.getRegIdFCM() != null && myPrefrence.getRegIdFCM().length() > 0) {
            android_id = myPrefrence.getRegIdFCM();
        }
        // Logs in with the token from getAvailableToSwitch. The body is parsed into a SignIn model
        // rather than read as raw JSON.
        RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getLoginWithAccessToken("1", accessToken, android_id, "1", "2").enqueue(new Callback<SignIn>() {
            @Override
            public void onResponse(Call<SignIn> call, Response<SignIn> response) {
                dismissDialog();
                if (response.isSuccessful()) {
                    try {
                        SignIn signIn = response.body();
                        if (signIn.getErrorCode() == 0) {
                            // Before the restart, the shop-sync flag is cleared, the new sign-in
                            // is stored through SignInActivity.storeSignIn, and the Instagram
                            // notification counter is set to 0.
                            Utils.setStoredBoolean(UserSettingActivity.this, "is_shop_sync", false);
                            SignInActivity.storeSignIn(UserSettingActivity.this, myPrefrence, signIn);
                            myPrefrence.setinstagramNotifictn(0);
                            // Home reopens the notification's share screen from these extras.
                            Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
                            intent.putExtra("fromSwitchAccount", true);
                            intent.putExtra("shareNotification", true);
                            // The extras are copied from this activity's starting intent, so the
                            // notification reaches Home unchanged after the switch.
                            intent.putExtra("IsProduct", getIntent().getBooleanExtra("IsProduct", false));
                            intent.putExtra("userId", getIntent().getStringExtra("userId"));
                            intent.putExtra("notiID", getIntent().getStringExtra("notiID"));
                            intent.putExtra("Id", getIntent().getStringExtra("Id"));
                            intent.putExtra("video", getIntent().getBooleanExtra("video", false));
                            // NEW_TASK with CLEAR_TASK removes every existing activity from the
                            // task, so Back cannot return to screens of the previous account.
                            // finish ends this one too.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            CustomDialogs.showWarningDialog(UserSettingActivity.this, signIn.getErrorMessage(), getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception e) {
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                } else {
                    // Here dismissDialog already ran above, unlike in switchToOwner where each
                    // branch closes it itself.
                    noNetworkDialog();
                }
            }

            @Override
            public void onFailure(Call<SignIn> call, Throwable t) {
                dismissDialog();
                noNetworkDialog();
            }
        });
    }

    /**
     * A status in 400-499 or "Invalid Token" signs the user out, as on the other screens.
     */
    private void showError(JSONObject jsonObject) throws Exception {
        // For example, status_code 401 gives a dialog whose OK signs out, while 500 without
        // "Invalid Token" gives a plain warning. optInt returns 0 for a missing status, which
        // falls to the message check.
        if ((jsonObject.optInt("status_code") >= 400 && jsonObject.optInt("status_code") < 500) || jsonObject.optString("error_message").contains("Invalid Token")) {
            CustomDialogs.singleButtonDialogWithCalback(this, jsonObject.getString("error_message"), false, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Utils.do_logout(UserSettingActivity.this, myPrefrence);
                }
            });
        } else {
            // The plain warning keeps the user signed in.
            CustomDialogs.showWarningDialog(this, jsonObject.getString("error_message"), getResources().getString(R.string.ok), true).show();
        }
    }

    private void noNetworkDialog() {
        // Shared by every failed or non-2xx request in this screen.
        CustomDialogs.showWarningDialog(this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
    }

    private void showDialog() {
        // Any visible dialog is closed before a new one is made, so the field only ever tracks one
        // dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.wait));
        // Not cancelable, so only dismissDialog closes it when a callback finishes.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void dismissDialog() {
        // Exceptions from dismiss are printed and swallowed, so the callback still goes on to show
        // its result dialog.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
