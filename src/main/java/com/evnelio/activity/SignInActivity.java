/*
 * Collects the app's sign-in routes on one screen and runs the shop routes that need no screen of
 * their own. A click on a row either starts another activity, or makes a Retrofit call whose reply
 * leads through a chain of dialogs (field entry, a list, a web page, a store picker) to a final
 * sign-in request. Every request shares the single progressDialog: showDialog replaces it before
 * the call, and each callback dismisses it before reading the reply. Raw JSON replies count as
 * good only when error_code is 0, in which case response_data is read; otherwise error_message is
 * shown, and any parse fault sets shop_error and goes through showSignInResult, the same path
 * onResume takes for the static flags. A successful sign-in is written by storeSignIn into
 * preferences and Constants.storeInfo, and the task then restarts through SplashActivity.
 */
package com.evnelio.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.evnelio.R;
import com.evnelio.adapter.MagentoStoresAdapter;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.BoardSectionModel;
import com.evnelio.model.ShopDetail;
import com.evnelio.model.SignIn;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-in hub shown when no session is stored. Email sign-in and the shop sign-ins that have their
 * own screens are opened from here; Etsy (OAuth page in a web dialog) and Magento (store login and
 * store choice) sign in here directly. The shop screens report failures back through the static
 * flags below, which are shown when this screen comes back to the front.
 */
public class SignInActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static so the value outlives this instance. In showSignInResult it wins over delay_error and
     * reset_success, because only one message is shown per call. It is also set here when a reply
     * cannot be parsed or a sign-in fails.
     */
    public static boolean shop_error = false;
    /**
     * Set by SignInCallback when the error text is exactly "401 Unauthorized!" or "400 Bad
     * Request!" and the status code is absent or below 400. It is only shown when shop_error is
     * false.
     */
    public static boolean delay_error = false;
    /**
     * Checked last. If an error flag is set at the same time, this flag stays true and is shown on
     * a later showSignInResult call.
     */
    public static boolean reset_success = false;
    /**
     * Replaces the default shop error text only when it is non-empty. It is reset to "" each time
     * a shop error is shown, so a later error that has no text gets the default.
     */
    public static String shop_error_message = "";
    /**
     * Deep-link extras that arrived before sign-in. SplashActivity hands them to Home after login.
     */
    static Bundle deeplink_extras;

    /**
     * Used only for the success event sent from SignInCallback.
     */
    PinpointManager pinpointManager;
    /**
     * Created in onCreate. It supplies the FCM registration id for the sign-in calls and receives
     * the stored session.
     */
    private MyPreference myPreference;
    /**
     * Holds the one progress dialog that showDialog and dismissDialog manage between them.
     */
    protected CustomProgressDialog progressDialog;

    /**
     * Copies the launch extras into deeplink_extras only when from_deeplink is true. Without that
     * flag the static field keeps whatever an earlier launch left in it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        pinpointManager = Constants.getPinpointManager(getApplicationContext());
        myPreference = new MyPreference(this);
        if (getIntent().getBooleanExtra("from_deeplink", false)) {
            deeplink_extras = new Bundle(getIntent().getExtras());
        }
        // All seven rows and the reset link share one listener, and onClick tells them apart by
        // view id.
        findViewById(R.id.email_login_layout).setOnClickListener(this);
        findViewById(R.id.amazon_login_layout).setOnClickListener(this);
        findViewById(R.id.jumpseller_login_layout).setOnClickListener(this);
        findViewById(R.id.bonanza_login_layout).setOnClickListener(this);
        findViewById(R.id.etsy_login_layout).setOnClickListener(this);
        findViewById(R.id.magento_login_layout).setOnClickListener(this);
        findViewById(R.id.forgot_password_text).setOnClickListener(this);
    }

    /**
     * Shows what a shop sign-in or password reset screen left in the static flags. Each flag is
     * cleared as it is shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showSignInResult();
    }

    /**
     * Shows at most one message per call and clears only the flag it shows. The precedence is
     * shop_error, then delay_error, then reset_success.
     */
    private void showSignInResult() {
        String message = null;
        if (shop_error) {
            shop_error = false;
            message = "We could not sign you in with your shop. Please try again.";
            // A null or empty server message keeps the generic text set just above.
            if (shop_error_message != null && shop_error_message.length() > 0) {
                message = shop_error_message;
            }
            shop_error_message = "";
        } else if (delay_error) {
            delay_error = false;
            message = "Your shop did not answer in time. Please try again in a few minutes.";
        } else if (reset_success) {
            reset_success = false;
            message = "We have emailed you a link to reset your password.";
        }
        // When no flag is set, message stays null and nothing is shown. A plain resume is
        // therefore silent.
        if (message != null) {
            CustomDialogs.showWarningDialog(this, message, getResources().getString(R.string.ok), true).show();
        }
    }

    /**
     * Each row does one of three things: it starts an activity directly, asks for fields first, or
     * fetches data from the backend before going further.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.email_login_layout:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.amazon_login_layout:
                getAmazonMarketPlaces();
                break;
            case R.id.jumpseller_login_layout:
                // Only the first field is shown, and its trimmed value becomes the shopname extra.
                showFieldDialog("LOG IN WITH JUMPSELLER", "Jumpseller store name", false, new OnFieldsEntered() {
                    @Override
                    public void onEntered(String first, String second, String third) {
                        Intent intent = new Intent(SignInActivity.this, JumpsellerWebViewActivity.class);
                        intent.putExtra("shopname", first);
                        startActivity(intent);
                    }
                });
                break;
            case R.id.bonanza_login_layout:
                // The one entered value is sent both as store_id and as shopTitle.
                showFieldDialog("LOG IN WITH BONANZA", "Bonanza store id", false, new OnFieldsEntered() {
                    @Override
                    public void onEntered(String first, String second, String third) {
                        Intent intent = new Intent(SignInActivity.this, BonanzaWebViewActivity.class);
                        intent.putExtra("store_id", first);
                        intent.putExtra("shopTitle", first);
                        startActivity(intent);
                    }
                });
                break;
            case R.id.etsy_login_layout:
                getEtsyOauthURL();
                break;
            case R.id.magento_login_layout:
                // withLogin is true here, so the address, user name and password all go on to
                // getMagentoStores.
                showFieldDialog("LOG IN WITH MAGENTO", "Store URL", true, new OnFieldsEntered() {
                    @Override
                    public void onEntered(String first, String second, String third) {
                        getMagentoStores(first, second, third);
                    }
                });
                break;
            case R.id.forgot_password_text:
                showResetChoice();
                break;
            default:
                break;
        }
    }

    /**
     * Platforms whose password is reset by email. "Evnelio" opens the reset screen with its
     * default texts.
     */
    private void showResetChoice() {
        // labels and platformNames are parallel arrays, so the picked index which selects from
        // both. The first entry's name is empty, which means the reset screen is started without a
        // "from" extra.
        final String[] labels = {"Evnelio", "Bigcommerce", "eBay", "Wix", "SquareSpace"};
        final String[] platformNames = {"", "Bigcommerce", "Ebay", "Wix", "SquareSpace"};
        new AlertDialog.Builder(this).setTitle("Reset password for").setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                Intent intent = new Intent(SignInActivity.this, ShopifyResetPasswordActivity.class);
                if (platformNames[which].length() > 0) {
                    intent.putExtra("from", platformNames[which]);
                }
                startActivity(intent);
            }
        }).show();
    }

    /**
     * Called only once the dialog's fill check passes. The first and second values are trimmed,
     * and the third is passed exactly as typed.
     */
    interface OnFieldsEntered {
        void onEntered(String first, String second, String third);
    }

    /**
     * One field, or with withLogin three (address, user name, password). All shown fields must be
     * filled before the dialog hands them on.
     */
    private void showFieldDialog(String title, String hint, final boolean withLogin, final OnFieldsEntered listener) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sign_in_field);
        dialog.setCancelable(true);
        ((Textview_Proximanova_Heading) dialog.findViewById(R.id.field_title)).setText(title);
        final EditText first = (EditText) dialog.findViewById(R.id.field_edit1);
        final EditText second = (EditText) dialog.findViewById(R.id.field_edit2);
        final EditText third = (EditText) dialog.findViewById(R.id.field_edit3);
        first.setHint(hint);
        // The hidden second and third fields are still read on submit, but they are not checked
        // when withLogin is false.
        if (!withLogin) {
            second.setVisibility(View.GONE);
            third.setVisibility(View.GONE);
        }
        Button submit = (Button) dialog.findViewById(R.id.field_submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String one = first.getText().toString().trim();
                String two = second.getText().toString().trim();
                // The password is not trimmed, so any leading or trailing spaces reach the server
                // unchanged.
                String three = third.getText().toString();
                // Example: with withLogin false and a first field of "  ", the trimmed value ""
                // triggers the warning and the dialog stays open.
                if (one.length() == 0 || (withLogin && (two.length() == 0 || three.length() == 0))) {
                    CustomDialogs.showWarningDialog(SignInActivity.this, "Please fill in all fields.", getResources().getString(R.string.ok), true).show();
                    return;
                }
                // Dismissed before the listener runs, so any dialog or screen the listener opens
                // is not left under this one.
                dialog.dismiss();
                listener.onEntered(one, two, three);
            }
        });
        dialog.show();
    }

    /**
     * Reads response_data.marketplaces as a map from key to label and offers the labels in a list.
     * The key of the picked label is passed to AmazonSignInActivity as "marketplace".
     */
    private void getAmazonMarketPlaces() {
        showDialog();
        RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getAmazonMarketPlaces("Amazon", "1").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissDialog();
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getInt("error_code") == 0) {
                            JSONObject marketplaces = jsonObject.getJSONObject("response_data").getJSONObject("marketplaces");
                            final ArrayList<String> types = new ArrayList<>();
                            ArrayList<String> labels = new ArrayList<>();
                            Iterator<String> keys = marketplaces.keys();
                            // types and labels are filled in the same loop, so index which in the
                            // list points back to the matching key.
                            while (keys.hasNext()) {
                                String key = keys.next();
                                types.add(key);
                                labels.add(marketplaces.getString(key));
                            }
                            new AlertDialog.Builder(SignInActivity.this).setTitle("Choose your Amazon marketplace").setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    Intent intent = new Intent(SignInActivity.this, AmazonSignInActivity.class);
                                    intent.putExtra("marketplace", types.get(which));
                                    startActivity(intent);
                                }
                            }).show();
                        } else {
                            CustomDialogs.showWarningDialog(SignInActivity.this, jsonObject.getString("error_message"), getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception e) {
                        // A malformed body, a missing field or a null body ends here and is
                        // reported as a generic shop error.
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                        shop_error = true;
                        showSignInResult();
                    }
                } else {
                    // Any non-2xx reply is shown with the same no-network warning as a failed
                    // call.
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
     * Fetches the consent page address and its redirect address, then hands both to showOauthPage.
     */
    private void getEtsyOauthURL() {
        showDialog();
        RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getEtsyV3OauthURL("Etsy", "1", "v3").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissDialog();
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getInt("error_code") == 0) {
                            JSONObject data = jsonObject.getJSONObject("response_data");
                            // optString gives "" for a missing key. An empty redirect_uri means
                            // the callback check in showOauthPage can never match.
                            showOauthPage(data.optString("oauth_url"), data.optString("redirect_uri"));
                        } else {
                            CustomDialogs.showWarningDialog(SignInActivity.this, jsonObject.getString("error_message"), getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception e) {
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                        shop_error = true;
                        showSignInResult();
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
     * Shows the shop's consent page and catches the redirect to the callback address, whose "code"
     * signs in.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void showOauthPage(String url, final String callbackUrl) {
        // Opens the page in a full-screen dialog without a title bar, using a WebView with
        // JavaScript and DOM storage turned on.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);
        WebView webView = new WebView(this);
        Utils.disableCookies(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Matching is by prefix. Example: the callback address followed by
                // "?code=abc&state=x" matches, and getQueryParameter yields "abc".
                if (callbackUrl.length() > 0 && url.startsWith(callbackUrl)) {
                    dialog.dismiss();
                    String code = Uri.parse(url).getQueryParameter("code");
                    // A redirect with no code, or an empty one, is treated as a failed shop
                    // sign-in.
                    if (code != null && code.length() > 0) {
                        showDialog();
                        RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getLoginWithETSY("Etsy", "1", code, myPreference.getRegIdFCM(), "1", "2").enqueue(new SignInCallback("Etsy"));
                    } else {
                        shop_error = true;
                        showSignInResult();
                    }
                    // Returning true stops the WebView from loading the callback address itself.
                    return true;
                }
                // Any other address loads normally inside the WebView.
                return false;
            }
        });
        dialog.setContentView(webView);
        dialog.show();
        webView.loadUrl(url);
    }

    /**
     * Checks the store login and reads response_data: a stores map from id to name, plus a token
     * that is carried to the final login call.
     */
    private void getMagentoStores(final String shopUrl, String username, String password) {
        showDialog();
        RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getMagentoOauthURL("Magento", "1", shopUrl, username, password).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissDialog();
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getInt("error_code") == 0) {
                            JSONObject data = jsonObject.getJSONObject("response_data");
                            ArrayList<BoardSectionModel> stores = new ArrayList<>();
                            JSONObject storeObject = data.getJSONObject("stores");
                            Iterator<String> keys = storeObject.keys();
                            while (keys.hasNext()) {
                                BoardSectionModel store = new BoardSectionModel();
                                store.setBoardId(keys.next());
                                store.setBoardName(storeObject.getString(store.getBoardId()));
                                // Only the first store gets selected = true. Example: for three
                                // stores the flags are true, false, false.
                                store.setSelected(stores.size() == 0);
                                stores.add(store);
                            }
                            // getString throws if "token" is missing, which takes the reply to the
                            // catch below.
                            showMagentoStores(shopUrl, data.getString("token"), stores);
                        } else {
                            CustomDialogs.showWarningDialog(SignInActivity.this, jsonObject.getString("error_message"), getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception e) {
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                        shop_error = true;
                        showSignInResult();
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
     * Lets the user pick one of the Magento store views; the first one starts selected.
     */
    private void showMagentoStores(final String shopUrl, final String token, final ArrayList<BoardSectionModel> stores) {
        // The adapter is kept in a one-element array so the anonymous click callback can reach the
        // adapter that is being created in the same statement.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_magento_stores);
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.store_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        final MagentoStoresAdapter[] adapter = new MagentoStoresAdapter[1];
        adapter[0] = new MagentoStoresAdapter(this, stores, new DashboardDialogActivity.OnImageClickInterface() {
            @Override
            public void getCallBack(int position) {
                // Keeps selection single. The clicked position becomes true and every other store
                // becomes false, and then the adapter is given the list again.
                for (int i = 0; i < stores.size(); i++) {
                    stores.get(i).setSelected(i == position);
                }
                adapter[0].setFeedResponse(stores);
            }
        });
        recyclerView.setAdapter(adapter[0]);
        dialog.findViewById(R.id.store_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs in with the first selected store. If the list is empty, no store is
                // selected, so the click does nothing and the dialog stays open.
                for (BoardSectionModel store : stores) {
                    if (store.getSelected()) {
                        dialog.dismiss();
                        showDialog();
                        RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getLoginWithMagento("Magento", "1", shopUrl, token, store.getBoardId(), myPreference.getRegIdFCM(), "1", "2").enqueue(new SignInCallback("Magento"));
                        return;
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Handles a shop sign-in reply: on success the session is stored and the app restarts through
     * SplashActivity; an error is shown here the way the shop screens report theirs.
     */
    private class SignInCallback implements Callback<SignIn> {
        /**
         * Label sent with the success events.
         */
        private final String platform;

        SignInCallback(String platform) {
            this.platform = platform;
        }

        @Override
        public void onResponse(Call<SignIn> call, Response<SignIn> response) {
            dismissDialog();
            if (response.isSuccessful()) {
                try {
                    SignIn signIn = response.body();
                    if (signIn.getErrorCode() == 0) {
                        storeSignIn(SignInActivity.this, myPreference, signIn);
                        Utils.sendEventToGoogleAnalytics("Login", platform, "Success");
                        Utils.sendEventToAWS(pinpointManager, "Login", "Success", platform, "", myPreference.getUserId());
                        Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
                        intent.putExtra("fromSignIn", true);
                        // Clearing the task means Back cannot return to this screen once the
                        // session is stored.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        // Example: status 403 sets shop_error and shows the server message. A null
                        // status with the message "401 Unauthorized!" sets delay_error. Anything
                        // else gets the generic shop error. String.valueOf turns a null message
                        // into "null", so the comparison is still made.
                        if (signIn.getStatusCode() != null && signIn.getStatusCode() >= 400) {
                            shop_error = true;
                            shop_error_message = signIn.getErrorMessage();
                        } else if ("401 Unauthorized!".contentEquals(String.valueOf(signIn.getErrorMessage())) || "400 Bad Request!".contentEquals(String.valueOf(signIn.getErrorMessage()))) {
                            delay_error = true;
                        } else {
                            shop_error = true;
                        }
                        showSignInResult();
                    }
                } catch (Exception e) {
                    Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    shop_error = true;
                    showSignInResult();
                }
            } else {
                noNetworkDialog();
            }
        }

        @Override
        public void onFailure(Call<SignIn> call, Throwable t) {
            dismissDialog();
            noNetworkDialog();
        }
    }

    /**
     * Stores a signed-in session the way LoginActivity does: token, user, balance, currency, time
     * zone, and the shop (status 1) or blog (status 2) list, or status 0 when there is neither.
     */
    static void storeSignIn(Context context, MyPreference myPreference, SignIn signIn) {
        // Static so other screens can store a reply the same way. Shops take precedence over
        // blogs, and in either case the first entry's URL becomes the stored shop URL.
        myPreference.setUserEmail(signIn.getOnSuccessLogin().getLoginUser().getEmail());
        myPreference.setAuthorisationToken(signIn.getOnSuccessLogin().getAuthToken());
        myPreference.setUserId(signIn.getOnSuccessLogin().getLoginUser().getId());
        Utils.setStoredString(context, "first_name", signIn.getOnSuccessLogin().getLoginUser().getFirstName());
        Utils.setStoredString(context, "last_name", signIn.getOnSuccessLogin().getLoginUser().getLastName());
        Utils.setStoredString(context, "user_phone", signIn.getOnSuccessLogin().getLoginUser().getPhone());
        myPreference.setcreditBalance(signIn.getOnSuccessLogin().getPostingBalance());
        myPreference.setuserCurrency(signIn.getOnSuccessLogin().getLoginUser().getCurrency());
        myPreference.setuserTimezone(signIn.getOnSuccessLogin().getLoginUser().getTimezone());
        ArrayList<ShopDetail> list = new ArrayList<>();
        if (signIn.getOnSuccessLogin().getShops() != null && signIn.getOnSuccessLogin().getShops().size() > 0) {
            myPreference.setshopStatus(1);
            myPreference.setshopURL(signIn.getOnSuccessLogin().getShops().get(0).getUrl());
            for (int i = 0; i < signIn.getOnSuccessLogin().getShops().size(); i++) {
                ShopDetail shopDetail = new ShopDetail();
                String title = signIn.getOnSuccessLogin().getShops().get(i).getShopTitle();
                // An empty or null shop title falls back to the shop name.
                shopDetail.setName(title != null && title.length() > 0 ? title : signIn.getOnSuccessLogin().getShops().get(i).getShopName());
                shopDetail.setImage(logoUrl(signIn.getOnSuccessLogin().getShops().get(i).getShopLogo()));
                shopDetail.setUrl(signIn.getOnSuccessLogin().getShops().get(i).getUrl());
                list.add(shopDetail);
            }
            Constants.storeInfo = list;
        } else if (signIn.getOnSuccessLogin().getBlogs() != null && signIn.getOnSuccessLogin().getBlogs().size() > 0) {
            myPreference.setshopStatus(2);
            myPreference.setshopURL(signIn.getOnSuccessLogin().getBlogs().get(0).getUrl());
            for (int i = 0; i < signIn.getOnSuccessLogin().getBlogs().size(); i++) {
                ShopDetail blogDetail = new ShopDetail();
                blogDetail.setId(signIn.getOnSuccessLogin().getBlogs().get(i).getId());
                String title = signIn.getOnSuccessLogin().getBlogs().get(i).getBlogTitle();
                // A null blog title becomes "", and blogs also keep their id.
                blogDetail.setName(title != null ? title : "");
                blogDetail.setImage(logoUrl(signIn.getOnSuccessLogin().getBlogs().get(i).getShopLogo()));
                blogDetail.setUrl(signIn.getOnSuccessLogin().getBlogs().get(i).getUrl());
                list.add(blogDetail);
            }
            Constants.storeInfo = list;
        } else {
            myPreference.setshopStatus(0);
            // Neither list has entries, so storeInfo is cleared rather than left holding an
            // earlier session's list.
            Constants.storeInfo = null;
        }
    }

    private static String logoUrl(String logo) {
        if (logo == null || logo.length() == 0) {
            return "";
        }
        return logo.contains("http") ? logo : "https:" + logo;
    }

    /**
     * Shared by every failed call and every non-2xx reply in this screen.
     */
    private void noNetworkDialog() {
        CustomDialogs.showWarningDialog(this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
    }

    /**
     * Any dialog still showing is dismissed before it is replaced, so an earlier dialog is not
     * left on screen with no reference to it. It is not cancelable, so it stays up until a
     * callback dismisses it.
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
     * Any exception thrown while dismissing is only printed, so the callback that called this
     * still goes on to handle the reply.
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
