/*
 * Runs a Facebook OAuth sign-in inside a WebView and then links the resulting account to the
 * user's profile on the app's backend. onCreate reads the client id, client secret, callback URL,
 * scopes and API version from stored strings, and init loads the authorization dialog.
 * OAuthWebViewClient watches for the callback URL, takes its "code" parameter and passes it to
 * getAccessToken, which exchanges it for a token on a background thread. That thread reports to
 * mHandler with what 1 (warning) or what 2 (success), and success runs connectUserToFBAcnt.
 * connectUserToFBAcnt sends the token through Retrofit, updates the shared
 * Constants.acntstatusList and finishes with RESULT_OK. showDialog and dismisDialog manage the one
 * progress dialog that every step shares.
 */
package com.evnelio.activity;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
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
import com.evnelio.model.AccountStatusModel;
import com.evnelio.model.ConnectChannelModel;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.Utils;

import java.io.OutputStreamWriter;
import java.net.URL;

import java.net.HttpURLConnection;

import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ConnectFacebookWebViewActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener {
    WebView webView;
    String url;
    /**
     * This default endpoint is replaced in onCreate by one built from the stored API version, so
     * the hard-coded version here is used only before onCreate runs.
     */
    String TOKEN_URL = Constants.serverUrl("https://graph.facebook.com/v10.0/oauth/access_token?");
    /**
     * The worker thread in getAccessToken writes this before it sends message 2, and
     * connectUserToFBAcnt reads it afterwards on the main thread.
     */
    String AccessTokn;
    String redirectURL = "";
    String clientId;
    String clientSecret;
    String scopes = "";
    MyPreference myPreference;
    PinpointManager pinpointManager;
    /**
     * Becomes true once a code has been captured, so onPageFinished stops closing the progress
     * dialog that getAccessToken has just opened.
     */
    boolean initialize = false;
    /**
     * Holds at most one live dialog, because showDialog dismisses any showing one before it
     * creates the next.
     */
    protected CustomProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecwidweb_view);
        // Used only once, to send the "Connect" event after a successful link.
        pinpointManager = Constants.getPinpointManager(getApplicationContext());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Textview_Proximanova_Heading title = findViewById(R.id.pageTittle);
        title.setText("Connect To Facebook");
        RippleView deleteIcon = findViewById(R.id.deleteIcon);
        deleteIcon.setOnRippleCompleteListener(this);
        myPreference = new MyPreference(ConnectFacebookWebViewActivity.this);
        clientId = Utils.getStoredString(getApplicationContext(), "fb_client_id");
        clientSecret = Utils.getStoredString(getApplicationContext(), "fb_client_secret");
        redirectURL = Utils.getStoredString(getApplicationContext(), "fb_callback_url");
        scopes = Utils.getStoredString(getApplicationContext(), "fb_scopes");
        String version = Utils.getStoredString(getApplicationContext(), "fb_api_version");
        // For example, a stored version of "v10.0" gives the same endpoint as the field's default.
        TOKEN_URL = Constants.serverUrl("https://graph.facebook.com/" + version + "/oauth/access_token?");
        // Must come after the stored values are read, because init builds the dialog URL from
        // clientId, redirectURL and scopes.
        init();
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // Closing through this icon finishes without calling setResult, so the caller receives the
        // platform's default canceled result.
        int id = rippleView.getId();
        if (id == R.id.deleteIcon) {
            finish();
        }
    }

    private void init() {
        // The values are concatenated exactly as stored, so the redirect_uri sent here is the same
        // text that shouldOverrideUrlLoading later tests as a prefix.
        url = Constants.serverUrl("https://www.facebook.com/dialog/oauth?client_id=" + clientId + "&redirect_uri=" +
                redirectURL + "&scope=" + scopes);
        Utils.disableCookies(ConnectFacebookWebViewActivity.this);
        webView = (WebView) findViewById(R.id.webView1);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The client is installed before loadUrl so that the first navigation and every redirect
        // after it pass through OAuthWebViewClient.
        webView.setWebViewClient(new OAuthWebViewClient());
        webView.loadUrl(url);
        // Shown after loading starts; onPageFinished closes it while no code has been captured
        // yet.
        showDialog();
    }

    private class OAuthWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url1) {
            if (url1.startsWith(redirectURL)) {
                String access_token = Uri.parse(url1).getQueryParameter("code");
                if (access_token == null) {
                    // A callback without a code, for example when the user denies access, shows
                    // the same warning as a network failure.
                    mHandler.sendMessage(mHandler.obtainMessage(1, 1, 0));
                    return true;
                }
                getAccessToken(access_token);
                // Set after the exchange thread has started; any later onPageFinished then leaves
                // the exchange's dialog open until mHandler closes it.
                initialize = true;
                return true;
            }
            return false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Log.d("onReceivedSslError", "onReceivedSslError");
            // Cancelling stops the load instead of continuing past the certificate error, and the
            // user sees the generic warning.
            handler.cancel();
            mHandler.sendMessage(mHandler.obtainMessage(1, 1, 0));
        }

        @Override
        public void onPageFinished(WebView view, String url2) {
            super.onPageFinished(view, url2);
            if (!initialize) {
                dismisDialog();
            }
        }
    }

    private void getAccessToken(final String access_token) {
        // Replaces whatever dialog is showing, so only the exchange's dialog stays up until
        // mHandler handles its result.
        showDialog();
        new Thread() {
            @Override
            public void run() {
                HttpURLConnection urlConnection = null;
                try {
                    URL url = new URL(TOKEN_URL);
                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setDoInput(true);
                    urlConnection.setDoOutput(true);
                    OutputStreamWriter outputStreamWriter = new OutputStreamWriter(urlConnection.getOutputStream());

                    // The code, client credentials and redirect URI are written as a form-style
                    // body, and the redirect must match the one used in the dialog URL.
                    outputStreamWriter.write("client_id=" + clientId +
                            "&client_secret=" + clientSecret +
                            "&redirect_uri=" + redirectURL +
                            "&code=" + access_token);
                    outputStreamWriter.flush();

                    String response = Utils.streamToString(urlConnection.getInputStream());
                    // The cast throws if the response's top-level value is not a JSON object, and
                    // getString throws if "access_token" is absent; both go to the catch and
                    // produce message 1.
                    JSONObject jsonObj = (JSONObject) new JSONTokener(response).nextValue();

                    AccessTokn = jsonObj.getString("access_token");
                    // Only what is read by the handler; arg1 has no effect.
                    mHandler.sendMessage(mHandler.obtainMessage(2, 1, 0));

                } catch (Exception e) {
                    // Any failure in the exchange, such as a connection error, non-JSON text or a
                    // missing field, ends here with the generic warning.
                    mHandler.sendMessage(mHandler.obtainMessage(1, 1, 0));
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and can show dialogs for results posted from the worker thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // What 1 means any failure and shows a warning; what 2 means the token is stored and
            // the backend link starts; any other value only closes the dialog.
            if (msg.what == 1) {
                dismisDialog();
                CustomDialogs.showWarningDialog(ConnectFacebookWebViewActivity.this,
                        getResources().getString(R.string.warnning_no_network),
                        getResources().getString(R.string.ok), true).show();
            } else if (msg.what == 2) {
                dismisDialog();
                connectUserToFBAcnt();
            } else {
                dismisDialog();
            }
        }
    };

    private void connectUserToFBAcnt() {
        showDialog();
        Retrofit retrofit = RetrofitInstance.getRetrofitInstance();
        SignInApi signInApi = retrofit.create(SignInApi.class);
        Call<ConnectChannelModel> call;
        String channelCode = "facebook";
        String allowAccess = "1";
        // Sends the fixed channel code "facebook" and allowAccess "1" with the user's stored
        // authorisation token and the Facebook token.
        call = signInApi.getConnectUserToChannel(channelCode, allowAccess,
                myPreference.getAuthorisationToken(), AccessTokn);
        call.enqueue(new Callback<ConnectChannelModel>() {
            @Override
            public void onResponse(@NonNull Call<ConnectChannelModel> call,
                                   @NonNull Response<ConnectChannelModel> response) {
                // Closed first so that the success path, the error-message path and the exception
                // path all leave no dialog behind.
                dismisDialog();
                if (response.isSuccessful()) {
                    try {
                        ConnectChannelModel data = response.body();
                        // Error code 0 means success. A null body throws here and is caught below,
                        // which shows the generic warning.
                        if (data.getErrorCode() == 0) {
                            Utils.sendEventToGoogleAnalytics("Facebook Account",
                                    "CONNECT", myPreference.getUserId());
                            boolean isadded = false;
                            // Looks for a Facebook entry whose profile channel id equals the
                            // returned id; the first match is updated in place and the loop stops.
                            for (int i = 0; i < Constants.acntstatusList.size(); i++) {
                                if (Constants.acntstatusList.get(i).getChannelName().
                                        contentEquals("Facebook")) {

                                    if (Constants.acntstatusList.get(i).getProfileChannelId().
                                            contentEquals(data.getConnectChannelResponse().getId())) {
                                        Constants.acntstatusList.get(i).setIsConnected(true);
                                        Constants.acntstatusList.get(i).setAccountHandle("");
                                        Constants.acntstatusList.get(i).setApiType("");
                                        // The three fields are cleared and then refilled only from
                                        // non-empty response values, so a null or empty handle
                                        // leaves "" instead of the old value.
                                        Constants.acntstatusList.get(i).setProfileChannelId("");

                                        if (data.getConnectChannelResponse().getId() != null &&
                                                data.getConnectChannelResponse().getId().length() > 0) {
                                            Constants.acntstatusList.get(i).setProfileChannelId(data.getConnectChannelResponse().getId());
                                        }
                                        if (data.getConnectChannelResponse().getAccount_handle() != null &&
                                                data.getConnectChannelResponse().getAccount_handle().length() > 0) {
                                            Constants.acntstatusList.get(i).setAccountHandle(data.getConnectChannelResponse().getAccount_handle());
                                        }

                                        isadded = true;
                                        break;
                                    }
                                }
                            }
                            // Set whether the entry was updated or newly added.
                            myPreference.setinclude_price_fb(true);
                            // When no entry matched, a new Facebook entry with rank 1 and every
                            // sharing option off is appended, carrying the returned id and handle
                            // when they are non-empty.
                            if (!isadded) {
                                AccountStatusModel acntStatModel = new AccountStatusModel();
                                acntStatModel.setIsConnected(true);
                                acntStatModel.setChannelCode("facebook");
                                acntStatModel.setChannelName("Facebook");
                                acntStatModel.setRank(1);
                                acntStatModel.setApiType("");
                                acntStatModel.setAccountHandle("");
                                acntStatModel.setProfileChannelId("");
                                acntStatModel.setAllowConnection(true);
                                acntStatModel.setPostAsImage(false);
                                acntStatModel.setShareMultipleImage(false);
                                acntStatModel.setRandomizeImage(false);
                                if (data.getConnectChannelResponse().getId() != null &&
                                        data.getConnectChannelResponse().getId().length() > 0) {
                                    acntStatModel.setProfileChannelId(data.getConnectChannelResponse().getId());
                                }
                                if (data.getConnectChannelResponse().getAccount_handle() != null &&
                                        data.getConnectChannelResponse().getAccount_handle().length() > 0) {
                                    acntStatModel.setAccountHandle(data.getConnectChannelResponse().getAccount_handle());
                                }
                                Constants.acntstatusList.add(acntStatModel);
                            }
                            Utils.sendEventToAWS(pinpointManager, "Connect",
                                    "Add", "",
                                    "facebook", myPreference.getUserId());

                            //send data to previous activity.
                            Intent intent = new Intent();
                            // The intent carries no extras; the caller sees the change through the
                            // shared Constants.acntstatusList that was updated above.
                            setResult(RESULT_OK, intent);
                            finish();

                        } else {
                            // The server's own message is shown and the activity stays open, so
                            // the user can close it with the delete icon.
                            CustomDialogs.showWarningDialog(ConnectFacebookWebViewActivity.this, data.getErrorMessage(),
                                    getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception e) {
                        // Any exception while processing the body, such as a null response object,
                        // is logged and shown as the generic warning.
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                        CustomDialogs.showWarningDialog(ConnectFacebookWebViewActivity.this,
                                getResources().getString(R.string.warnning_no_network),
                                getResources().getString(R.string.ok), true).show();
                    }


                } else {
                    CustomDialogs.showWarningDialog(ConnectFacebookWebViewActivity.this,
                            getResources().getString(R.string.warnning_no_network),
                            getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ConnectChannelModel> call, @NonNull Throwable t) {
                dismisDialog();
                CustomDialogs.showWarningDialog(ConnectFacebookWebViewActivity.this,
                        getResources().getString(R.string.warnning_no_network),
                        getResources().getString(R.string.ok), true).show();
            }
        });
    }

    private void showDialog() {
        if (progressDialog != null)
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        progressDialog = new CustomProgressDialog(ConnectFacebookWebViewActivity.this);
        progressDialog.setMessage(getResources().getString(R.string.wait));
        // Cancelable, so the back key can close the dialog while the request keeps running.
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    private void dismisDialog() {
        // Exceptions from dismissing are ignored, for example when a late callback arrives after
        // the dialog's window is gone.
        try {
            if (progressDialog != null)
                if (progressDialog.isShowing())
                    progressDialog.dismiss();

        } catch (Exception e) {
        }
    }
}
