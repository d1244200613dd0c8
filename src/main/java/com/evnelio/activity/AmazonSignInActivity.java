/*
 * Runs the Login with Amazon flow inside a WebView and saves the resulting session. onCreate calls
 * getUrl, which asks the backend for an OAuth page address and a redirect prefix. init then loads
 * that page. shouldOverrideUrlLoading watches for the redirect, pulls the partner id and OAuth
 * code from its query, and hands them to getStoreProfile. That method exchanges them for a login,
 * stores the user and shop data in preferences, and either restarts at SplashActivity or finishes
 * with error flags set on SignInActivity.
 */
package com.evnelio.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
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
import retrofit2.Retrofit;

public class AmazonSignInActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener {

    WebView webView;

    /**
     * url starts from Constants.serverUrl in onCreate and is replaced by the server's oauth_url
     * before init loads it. marketplace is the intent extra forwarded to the backend.
     */
    private String url,marketplace;
    /**
     * Prefix of the redirect address, taken from redirect_uri. Any WebView navigation that starts
     * with it is intercepted instead of loaded.
     */
    private String callback_url;
    private MyPreference myPreference;

    PinpointManager pinpointManager;

    /**
     * Closes the screen when the cancel icon's ripple finishes. Other ripple views with this
     * listener are ignored.
     */
    @Override
    public void onComplete(RippleView rippleView) {
        int id = rippleView.getId();
        if (id == R.id.deleteIcon) {
            finish();
        }
    }

    /**
     * One shared dialog serves both network calls. It is opened by showDialog and closed by
     * dismissDialog, onPageFinished or a getStoreProfile callback.
     */
    protected CustomProgressDialog progressDialog;

    /**
     * Closes any dialog still on screen before making a new one, so a second call never leaves an
     * orphaned dialog behind. The dialog cannot be cancelled by the user.
     */
    private void showDialog(String message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(AmazonSignInActivity.this);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Safe to call when no dialog exists. Any exception thrown by dismiss is caught and printed
     * here, so it never reaches the network or WebView callback that called this method.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecwidweb_view);

        pinpointManager = Constants.getPinpointManager(getApplicationContext());
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Read before getUrl runs, because the OAuth URL request sends it.
        marketplace = getIntent().getStringExtra("marketplace");
        setSupportActionBar(toolbar);
        Textview_Proximanova_Heading pageTittle = findViewById(R.id.pageTittle);
        pageTittle.setText("LOG IN WITH AMAZON");

        RippleView rpButtonCancel = findViewById(R.id.deleteIcon);

        rpButtonCancel.setOnRippleCompleteListener(this);

        // Created before getUrl because getStoreProfile later reads the FCM registration id from
        // it.
        myPreference = new MyPreference(AmazonSignInActivity.this);
        url = Constants.serverUrl("https://sellercentral.amazon.in/apps/authorize/consent?application_id=");
        getUrl();

    }

    /**
     * Leaves the wait dialog open on success so it stays up until the WebView finishes its first
     * page. An HTTP error or a transport failure only closes the dialog, with no message, and the
     * WebView is never set up.
     */
    private void getUrl(){
        showDialog(getResources().getString(R.string.wait));

        Retrofit retrofit = RetrofitInstance.getRetrofitInstance();
        SignInApi signInApi = retrofit.create(SignInApi.class);
        Call<ResponseBody> call = signInApi.getAmazonOauthURL("Amazon","1",marketplace);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()){
                    try{
                        String jsonresp;
                        jsonresp = response.body().string();
                        JSONObject jsonObject = new JSONObject(jsonresp);

                        // error_code 0 means success. A missing error_code makes getInt throw,
                        // which ends in the catch with the dialog dismissed and the network warning.
                        if(jsonObject.getInt("error_code") == 0){
                            JSONObject jsonObject1 = jsonObject.getJSONObject("response_data");
                            url = jsonObject1.optString("oauth_url");
                            callback_url = jsonObject1.optString("redirect_uri");
                            // callback_url must be set before init, because the WebViewClient
                            // compares every navigation against it.
                            init();
                        }else{
                            dismissDialog();

                            // A non-zero error_code shows the server's error_message. A missing
                            // error_message throws and falls into the catch below.
                            CustomDialogs.showWarningDialog(AmazonSignInActivity.this, jsonObject.getString("error_message"), getResources().getString(R.string.ok), true).show();

                        }
                    }catch (Exception e){
                        dismissDialog();
                        Log.d("AppPosition", "Response FDail exmes_"+ e.getMessage());
                        CustomDialogs.showWarningDialog(AmazonSignInActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                    }

                }else{
                    dismissDialog();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissDialog();
            }
        });
    }

    private void init() {

        // Called before the consent page loads. JavaScript and DOM storage are switched on for the
        // same page.
        Utils.disableCookies(AmazonSignInActivity.this);

        webView = findViewById(R.id.webView1);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("URLs", "_"+url.split("\\?")[0]);

                if (url.startsWith(callback_url)) {
                    Log.d("URLs", "final_"+url.split("\\?")[0]);
                    // If the redirect has no '?', urls has one element and urls[1] throws. The
                    // catch below swallows it and true is still returned, so the page stays put
                    // and no login call is made.
                    String[] urls = url.split("\\?");

                    try {
                        if (urls[1] != null){
                            // Parse the callback query into key/value pairs
                            String[] user_id_split = urls[1].split("&");
                            Map<String, String> splitMap = new HashMap<String, String>();
                            for (int i = 0; i < user_id_split.length; i++)
                            {
                                // A pair with no '=' or an empty value ("state=") yields one
                                // element and is stored with an empty value.
                                String[] tmp = user_id_split[i].split("=");
                                splitMap.put(tmp[0], tmp.length > 1 ? tmp[1] : "");
                            }
                            // A key missing from the query comes back from the map as null and is
                            // sent as null.
                            getStoreProfile(splitMap.get("selling_partner_id"), splitMap.get("spapi_oauth_code"));
                        }
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }

                } else {
                    return false;
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissDialog();

            }
        });

        webView.loadUrl(url);
    }

    /**
     * Exchanges the partner id and OAuth code, together with the device's FCM id, for a login. The
     * dialog is closed as soon as any response arrives.
     */
    private void getStoreProfile(String selling_partner_id, String spapi_oauth_code){
        showDialog(getResources().getString(R.string.wait));

        Retrofit retrofit = RetrofitInstance.getRetrofitInstance();
        SignInApi signInApi = retrofit.create(SignInApi.class);
        Call<SignIn> login = signInApi.getLoginWithAmazon("Amazon", "1", selling_partner_id, spapi_oauth_code, myPreference.getRegIdFCM(), "1", "2");
        login.enqueue(new Callback<SignIn>() {
            @Override
            public void onResponse(Call<SignIn> call, Response<SignIn> response) {
                dismissDialog();
                if(response.isSuccessful()){
                    try {
                        SignIn signIn = response.body();

                        // On success the user's email, token, id, names, phone, balance, currency
                        // and timezone are all written before the next screen starts, so it can
                        // read them.
                        if(signIn.getErrorCode() == 0){
                            myPreference.setUserEmail(signIn.getOnSuccessLogin().getLoginUser().getEmail());
                            myPreference.setAuthorisationToken(signIn.getOnSuccessLogin().getAuthToken());
                            myPreference.setUserId(signIn.getOnSuccessLogin().getLoginUser().getId());

                            Utils.setStoredString(AmazonSignInActivity.this, "first_name", signIn.getOnSuccessLogin().getLoginUser().getFirstName());
                            Utils.setStoredString(AmazonSignInActivity.this, "last_name", signIn.getOnSuccessLogin().getLoginUser().getLastName());
                            Utils.setStoredString(AmazonSignInActivity.this, "user_phone", signIn.getOnSuccessLogin().getLoginUser().getPhone());

                            myPreference.setcreditBalance(signIn.getOnSuccessLogin().getPostingBalance());
                            myPreference.setuserCurrency(signIn.getOnSuccessLogin().getLoginUser().getCurrency());
                            myPreference.setuserTimezone(signIn.getOnSuccessLogin().getLoginUser().getTimezone());

                            if(signIn.getOnSuccessLogin().getShops()!=null && signIn.getOnSuccessLogin().getShops().size() > 0){
                                // Cleared first so a failure while building the list leaves no
                                // stale shops from an earlier login.
                                Constants.storeInfo=null;
                                ArrayList<ShopDetail> list = new ArrayList<>();
                                for(int i=0;i<signIn.getOnSuccessLogin().getShops().size();i++){
                                    ShopDetail shopDetail = new ShopDetail();
                                    // The shop title is used when it is non-empty. Otherwise the
                                    // shop name is used.
                                    if(signIn.getOnSuccessLogin().getShops().get(i).getShopTitle()!=null && signIn.getOnSuccessLogin().getShops().get(i).getShopTitle().length() > 0)
                                        shopDetail.setName(signIn.getOnSuccessLogin().getShops().get(i).getShopTitle());
                                    else
                                        shopDetail.setName(signIn.getOnSuccessLogin().getShops().get(i).getShopName());

                                    String shopimage = signIn.getOnSuccessLogin().getShops().get(i).getShopLogo();
                                    if(shopimage!=null && shopimage.length()>0){
                                        // A logo without "http" in it, such as one beginning with
                                        // "//", gets "https:" prepended. A null or empty logo is
                                        // stored as an empty string.
                                        if(!shopimage.contains("http")){
                                            shopimage = "https:"+shopimage;
                                        }

                                        shopDetail.setImage(shopimage);
                                    }else {
                                        shopDetail.setImage("");
                                    }

                                    shopDetail.setUrl(signIn.getOnSuccessLogin().getShops().get(i).getUrl());
                                    list.add(shopDetail);
                                }
                                Constants.storeInfo = list;
                            }else{
                                // No shops, or a null shop list, leaves storeInfo null.
                                Constants.storeInfo=null;
                            }

                            callHomeActivity();

                        }else{
                            // Chooses which static flag on SignInActivity to raise before this
                            // screen finishes. A statusCode of 400 or more sets shop_error and
                            // copies the message. Otherwise the exact texts "401 Unauthorized!"
                            // and "400 Bad Request!" set delay_error, and any other message sets
                            // shop_error. A null error message throws in contentEquals, so the
                            // screen stays open with the generic warning.
                            if(signIn.getStatusCode() != null && signIn.getStatusCode() >= 400){
                                SignInActivity.shop_error = true;
                                SignInActivity.shop_error_message = signIn.getErrorMessage();
                            }else if(signIn.getErrorMessage().contentEquals("401 Unauthorized!")){
                                SignInActivity.delay_error=true;
                            }else if(signIn.getErrorMessage().contentEquals("400 Bad Request!")){
                                SignInActivity.delay_error=true;
                            }else{
                                SignInActivity.shop_error=true;
                            }
                            finish();
                        }
                    }catch (Exception e){
                        // A null body or null nested login data also lands here and shows the
                        // generic warning.
                        Log.d("AppPosition", "Response FDail exmes_"+ e.getMessage());
                        CustomDialogs.showWarningDialog(AmazonSignInActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                    }
                }else{
                    // An HTTP error shows the generic warning but leaves this screen open.
                    CustomDialogs.showWarningDialog(AmazonSignInActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<SignIn> call, Throwable t) {
                // The warning is shown before the dialog is closed. Either order leaves only the
                // warning on screen.
                CustomDialogs.showWarningDialog(AmazonSignInActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                dismissDialog();
            }
        });
    }

    /**
     * Logs the successful Amazon login with the stored user id, then restarts at SplashActivity
     * with fromSignIn set. The new-task and clear-task flags remove this activity and everything
     * under it from the back stack.
     */
    private void callHomeActivity() {
        Utils.sendEventToAWS(pinpointManager, "Login", "Success", "Amazon", "", myPreference.getUserId());
        Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
        intent.putExtra("fromSignIn", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
