/*
 * Logs a user in through a Jumpseller OAuth web flow for the shop name passed in the shopname
 * extra. The server first returns an install URL and a callback URL, and the install URL is loaded
 * in a WebView with JavaScript and DOM storage turned on. When navigation reaches a URL that
 * starts with the callback URL, the client intercepts it and takes the code query parameter. That
 * code is exchanged for a SignIn result. On success the user's details and token go into
 * MyPreference and Utils storage, Constants.storeInfo is rebuilt, and the app moves to
 * SplashActivity in a cleared task. The url and callback_url fields link the steps: getUrl fills
 * them, the WebView client matches against callback_url, and the refresh icon uses them to choose
 * between refetching and reloading.
 */
package com.evnelio.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.ShopDetail;
import com.evnelio.model.SignIn;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JumpsellerWebViewActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener {
    /**
     * Looked up only in init. Refresh calls reload only when both links are non-empty, and they
     * are set just before init runs.
     */
    WebView webView;
    RippleView refresh_icon;
    private String shop_name;
    protected CustomProgressDialog progressDialog;
    /**
     * Empty until getUrl succeeds. callback_url is used as a prefix to match the OAuth redirect.
     */
    String url, callback_url;
    /**
     * Assigned only in init, so getStoreProfile and callHomeActivity depend on init having run.
     * The callback path that leads to them is wired up in init too.
     */
    private MyPreference myPreference;
    PinpointManager pinpointManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecwidweb_view);
        pinpointManager = Constants.getPinpointManager(getApplicationContext());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Textview_Proximanova_Heading textview_customtypefacesemibold1 = (Textview_Proximanova_Heading) findViewById(R.id.pageTittle);
        textview_customtypefacesemibold1.setText("LOG IN WITH JUMPSELLER");

        // With a missing or empty shop name the activity finishes at once and sends no request.
        shop_name = getIntent().getStringExtra("shopname");

        RippleView rippleView = (RippleView) findViewById(R.id.deleteIcon);
        rippleView.setOnRippleCompleteListener(this);
        refresh_icon = (RippleView) findViewById(R.id.refresh_icon);
        refresh_icon.setVisibility(View.VISIBLE);
        refresh_icon.setOnRippleCompleteListener(this);
        // Starting both as "" makes the refresh check treat the links as not yet fetched.
        url = "";
        callback_url = "";

        if (shop_name != null && shop_name.length() > 0) {
            showDialog();
            getUrl();
        } else {
            finish();
        }
    }

    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            case R.id.deleteIcon:
                finish();
                break;
            case R.id.refresh_icon:
                if (shop_name == null || shop_name.length() <= 0) {
                    finish();
                } else {
                    // Any dialog still showing is closed first. The refetch branch opens a new
                    // one, and a reload relies on onPageFinished to close its own.
                    dismisDialog();
                    // If either link is empty, both are fetched again. Otherwise only the current
                    // page is reloaded, and the flow does not restart at the install URL.
                    if (url == null || url.length() <= 0 || callback_url == null || callback_url.length() <= 0) {
                        showDialog();
                        getUrl();
                    } else {
                        webView.reload();
                    }
                }
                break;
        }
    }

    private void getUrl() {
        SignInApi signInApi = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        Call<ResponseBody> call = signInApi.getJumpsellerOauthURL("Jumpseller", "1", shop_name);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // An unsuccessful HTTP status or a network failure only closes the dialog and
                // shows no message, unlike the error paths inside.
                if (response.isSuccessful()) {
                    try {
                        // A null body throws here, and the catch shows the network warning.
                        String result = response.body().string();
                        JSONObject jsonObject = new JSONObject(result);
                        // 0 means success. Any other code shows the server's error_message. A
                        // missing field throws, and the catch below shows the network warning.
                        int errorCode = jsonObject.getInt("error_code");
                        if (errorCode == 0) {
                            JSONObject jsonObject_data = jsonObject.getJSONObject("response_data");
                            // optString returns "" for a missing key, so a successful reply
                            // without links still calls init. Refresh will then refetch, because a
                            // link is empty.
                            url = jsonObject_data.optString("app_install_url");
                            callback_url = jsonObject_data.optString("callback_url");
                            init();
                        } else {
                            dismisDialog();
                            // If error_message is missing, getString throws and the catch shows
                            // the network warning instead.
                            CustomDialogs.showWarningDialog(JumpsellerWebViewActivity.this, jsonObject.getString("error_message"), getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception e) {
                        dismisDialog();
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                        CustomDialogs.showWarningDialog(JumpsellerWebViewActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                    }
                } else {
                    dismisDialog();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismisDialog();
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        Utils.disableCookies(JumpsellerWebViewActivity.this);
        // Created here because getStoreProfile needs the stored FCM registration id and
        // callHomeActivity needs the user id.
        myPreference = new MyPreference(JumpsellerWebViewActivity.this);
        webView = (WebView) findViewById(R.id.webView1);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Without this client the callback redirect would load as a normal page and the code would
        // never be read.
        webView.setWebViewClient(new OAuthWebViewClient());
        webView.loadUrl(url);
    }

    private class OAuthWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Prefix match, so the callback URL with any query string is caught. An empty
            // callback_url matches every URL.
            if (url.startsWith(callback_url)) {
                // Example: "cb?code=abc&state=1" gives urlParts[1] "code=abc&state=1" and the map
                // {code=abc, state=1}. With no "?" indexing throws and is caught; a pair with no "="
                // or an empty value gets "". Values keep their URL encoding. For "a=b=c" only "b"
                // is kept.
                String[] urlParts = url.split("\\?");
                try {
                    if (urlParts[1] != null) {
                        String[] params = urlParts[1].split("&");
                        Map<String, String> map = new HashMap<String, String>();
                        for (int i = 0; i < params.length; i++) {
                            String[] p = params[i].split("=");
                            String name = p[0];
                            String value = p.length > 1 ? p[1] : "";
                            map.put(name, value);
                        }

                        // If the query has no code parameter, map.get returns null and the login
                        // request is still sent with that null.
                        getStoreProfile(map.get("code"));
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                // Returning true stops the WebView from loading the callback URL; login carries on
                // through getStoreProfile.
                return true;
            } else {
                // Every other URL is left for the WebView to load on its own.
                return false;
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Log.d("onReceivedSslError", "onReceivedSslError");
            // Cancelling stops the page that has the certificate error. The user sees the network
            // warning instead of that page.
            handler.cancel();
            dismisDialog();
            CustomDialogs.showWarningDialog(JumpsellerWebViewActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after every page load, including the first install page, so the spinner from
            // onCreate or refresh closes here.
            dismisDialog();
        }
    }

    private void getStoreProfile(String code) {
        SignInApi signInApi = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        // Uses the FCM registration id from myPreference. The other literal arguments are passed
        // as they stand.
        Call<SignIn> call = signInApi.getLoginWithJumpseller("Jumpseller", "1", code, myPreference.getRegIdFCM(), "1", "2");
        call.enqueue(new Callback<SignIn>() {
            @Override
            public void onResponse(Call<SignIn> call, Response<SignIn> response) {
                // The dialog is closed before the result is checked, so no outcome below leaves it
                // showing.
                dismisDialog();
                if (response.isSuccessful()) {
                    try {
                        SignIn amazonResponseDTO = response.body();

                        // An error code of 0 means success. A null body throws here, and the catch
                        // shows the network warning.
                        if (amazonResponseDTO.getErrorCode() == 0) {
                            myPreference.setUserEmail(amazonResponseDTO.getOnSuccessLogin().getLoginUser().getEmail());
                            myPreference.setAuthorisationToken(amazonResponseDTO.getOnSuccessLogin().getAuthToken());
                            myPreference.setUserId(amazonResponseDTO.getOnSuccessLogin().getLoginUser().getId());
                            Utils.setStoredString(JumpsellerWebViewActivity.this, "first_name", amazonResponseDTO.getOnSuccessLogin().getLoginUser().getFirstName());
                            Utils.setStoredString(JumpsellerWebViewActivity.this, "last_name", amazonResponseDTO.getOnSuccessLogin().getLoginUser().getLastName());
                            Utils.setStoredString(JumpsellerWebViewActivity.this, "user_phone", amazonResponseDTO.getOnSuccessLogin().getLoginUser().getPhone());
                            myPreference.setcreditBalance(amazonResponseDTO.getOnSuccessLogin().getPostingBalance());
                            myPreference.setuserCurrency(amazonResponseDTO.getOnSuccessLogin().getLoginUser().getCurrency());
                            myPreference.setuserTimezone(amazonResponseDTO.getOnSuccessLogin().getLoginUser().getTimezone());
                            // A shop list is built only when at least one shop is returned. With
                            // no shops, storeInfo becomes null.
                            if (amazonResponseDTO.getOnSuccessLogin().getShops() != null && amazonResponseDTO.getOnSuccessLogin().getShops().size() > 0) {
                                // Cleared before the loop, so an exception partway through leaves
                                // null rather than the previous user's shops.
                                Constants.storeInfo = null;
                                ArrayList<ShopDetail> shopAllDetail = new ArrayList<>();
                                for (int i = 0; i < amazonResponseDTO.getOnSuccessLogin().getShops().size(); i++) {
                                    ShopDetail shopDetail = new ShopDetail();
                                    // The shop title is used when it is non-empty, otherwise the
                                    // shop name. For example, title "" with name "shop1" gives
                                    // "shop1".
                                    if (amazonResponseDTO.getOnSuccessLogin().getShops().get(i).getShopTitle() != null && amazonResponseDTO.getOnSuccessLogin().getShops().get(i).getShopTitle().length() > 0) {
                                        shopDetail.setName(amazonResponseDTO.getOnSuccessLogin().getShops().get(i).getShopTitle());
                                    } else {
                                        shopDetail.setName(amazonResponseDTO.getOnSuccessLogin().getShops().get(i).getShopName());
                                    }
                                    String shopLogo = amazonResponseDTO.getOnSuccessLogin().getShops().get(i).getShopLogo();
                                    if (shopLogo != null && shopLogo.length() > 0) {
                                        if (!shopLogo.contains("http")) {
                                            String url = "https:" + shopLogo;
                                            shopDetail.setImage(url);
                                        } else {
                                            shopDetail.setImage(shopLogo);
                                        }
                                    } else {
                                        shopDetail.setImage("");
                                    }
                                    shopDetail.setUrl(amazonResponseDTO.getOnSuccessLogin().getShops().get(i).getUrl());
                                    shopAllDetail.add(shopDetail);
                                }
                                Constants.storeInfo = shopAllDetail;
                            } else {
                                Constants.storeInfo = null;
                            }
                            // Reached for every error code of 0, with or without shops.
                            callHomeActivity();
                        } else {
                            //************************* Single Button Dialog **************************
                            CustomDialogs.singleButtonDialogWithCalback(
                                    JumpsellerWebViewActivity.this,
                                    amazonResponseDTO.getErrorMessage(),
                                    false,
                                    getResources().getString(R.string.ok),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // When OK is pressed, the static
                                            // SignInActivity.shop_error flag is cleared and then
                                            // this screen closes.
                                            SignInActivity.shop_error = false;
                                            finish();
                                        }
                                    });
                        }
                    } catch (Exception e) {
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                        CustomDialogs.showWarningDialog(JumpsellerWebViewActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                    }
                } else {
                    CustomDialogs.showWarningDialog(JumpsellerWebViewActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<SignIn> call, Throwable t) {
                // The warning is shown first and the dialog closed after it. This is the reverse
                // of the order in onResponse.
                CustomDialogs.showWarningDialog(JumpsellerWebViewActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                dismisDialog();
            }
        });
    }

    private void callHomeActivity() {
        // Login success events are sent through Utils, the Pinpoint one with the stored user id.
        // Then the app moves to SplashActivity in a cleared task with fromSignIn set to true.
        Utils.sendEventToGoogleAnalytics("Login", "Jumpseller", "Success");
        Utils.sendEventToAWS(pinpointManager, "Login", "Success", "Jumpseller", "", myPreference.getUserId());
        Intent mIntent = new Intent(getApplicationContext(), SplashActivity.class);
        mIntent.putExtra("fromSignIn", true);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mIntent);
        finish();
    }

    //Show Loading Dialog
    private void showDialog() {
        // Any dialog already showing is closed so that only one is ever visible. Since it is
        // cancelable, the user can close it while the request keeps running.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        progressDialog = new CustomProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.wait));
        progressDialog.setCancelable(true);
        progressDialog.show();

    }

    //Dismiss loading dialog
    private void dismisDialog() {
        // Any exception from dismiss is ignored, so this can be called whatever state the dialog
        // is in.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }
}
