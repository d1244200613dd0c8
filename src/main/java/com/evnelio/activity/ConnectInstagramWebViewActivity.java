/*
 * Runs an Instagram OAuth sign-in inside a WebView and then registers the connected account with
 * the app's own server. The authorize page is loaded first. When the redirect to the stored
 * callback URL carries a code, a chain of background HTTP calls runs in order: code-for-token
 * exchange, long-lived token exchange, username lookup and a media-access probe. Each step ends by
 * posting a message to mHandler, which starts the next step on the main thread, so the steps never
 * overlap. The results are kept in shared fields and finally posted through Retrofit. On success,
 * the static Constants.acntstatusList is updated and the activity finishes with RESULT_OK.
 */
package com.evnelio.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.evnelio.model.AccountStatusModel;
import com.evnelio.model.ConnectChannelModel;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.Utils;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Implements the ripple listener only so the toolbar's back icon can close the screen.
 */
public class ConnectInstagramWebViewActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener {
    WebView webView;
    PinpointManager pinpointManager;
    private String mCallbackUrl;
    private String mAuthUrl;
    /**
     * Absolute expiry of the long-lived token in Unix seconds, not a duration; it stays 0 unless
     * fetchLongLiveAccesstoken succeeds.
     */
    private int expires_in = 0;

    /**
     * All three endpoints pass through Constants.serverUrl before use; the probe in
     * authenticatePermission builds its graph URL separately.
     */
    private String AUTH_URL = Constants.serverUrl("https://api.instagram.com/oauth/authorize/");
    private String TOKEN_URL = Constants.serverUrl("https://api.instagram.com/oauth/access_token");
    private String API_URL = Constants.serverUrl("https://graph.instagram.com");
    protected CustomProgressDialog progressDialog;
    private MyPreference myPreference;
    /**
     * Copy of the latest access token that connectUserToInsta sends; it is rewritten after each
     * token exchange.
     */
    private String authtokn;
    private String userId;
    /**
     * Set false in onPause and true in onResume; most error dialogs check it so they are not shown
     * while the screen is in the background.
     */
    boolean activityVisible = false;
    /**
     * These fields are written on worker threads and read by later steps, which are started only
     * after the previous step's message reaches mHandler.
     */
    private String mAccessToken,user_name,full_name,profile_url,bio,auth_code;
    /**
     * Message codes for mHandler; codes 1 (failure) and 2 (short-lived token ready) are used as
     * literals rather than constants.
     */
    public static int WHAT_AUTHENTICATION = 5;
    public static int WHAT_AUTHENTICATION_ERROR = 6;
    public static int WHAT_FINALIZE = 4;
    public static int WHAT_ACCESS_TOKEN = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecwidweb_view);

        pinpointManager = Constants.getPinpointManager(getApplicationContext());
        activityVisible = true;
        Toolbar mToolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        Textview_Proximanova_Heading pagetitile = findViewById(R.id.pageTittle);
        pagetitile.setText("Connect To Instagram");
        RippleView backBtn_ripple = (RippleView) findViewById(R.id.deleteIcon);
        backBtn_ripple.setOnRippleCompleteListener(this);

        mCallbackUrl = Utils.getStoredString(getApplicationContext(), "instagram_callback_url");
        // The callback URL built in here must match the redirect_uri sent in getAccessToken and
        // the prefix checked in OAuthWebViewClient; if they differ, the redirect is never caught.
        mAuthUrl = AUTH_URL
                + "?client_id=" + Utils.getStoredString(getApplicationContext(), "instagram_client_id")
                + "&redirect_uri=" + mCallbackUrl
                + "&scope=user_profile,user_media" + "&response_type=code";
        // Runs after mAuthUrl is set because init loads that URL straight away.
        init();

    }

    private void init() {
        Utils.disableCookies(this);
        webView = (WebView) findViewById(R.id.webView1);
        myPreference = new MyPreference(ConnectInstagramWebViewActivity.this);
        // The Instagram login page relies on JavaScript and DOM storage, so both are switched on
        // before loadUrl.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.setWebViewClient(new OAuthWebViewClient());
        webView.loadUrl(mAuthUrl);
        // The progress dialog stays up until onPageFinished or an SSL error dismisses it.
        showDialog();
    }

    /**
     * Exchanges the one-time authorization code for a short-lived token and user id on a
     * background thread, then sends message 2 on success or 1 on any exception.
     */
    private void getAccessToken(final String code) {
        showDialog();
        final Thread thread = new Thread() {

            @Override
            public void run() {
                // Stays 1 unless every step below succeeds, so a network error, a non-2xx reply
                // that makes getInputStream throw, or a missing JSON key all lead to plain
                // dismissal in mHandler.
                int what = 1;
                try {
                    URL url = new URL(TOKEN_URL);
                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                    con.setRequestMethod("POST");
                    con.setDoInput(true);
                    con.setDoOutput(true);

                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("client_id",
                            Utils.getStoredString(getApplicationContext(), "instagram_client_id")));
                    params.add(new BasicNameValuePair("client_secret",
                            Utils.getStoredString(getApplicationContext(), "instagram_client_secret")));
                    params.add(new BasicNameValuePair("grant_type", "authorization_code"));
                    params.add(new BasicNameValuePair("redirect_uri", mCallbackUrl));
                    params.add(new BasicNameValuePair("code", code));

                    OutputStream os = con.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(
                            new OutputStreamWriter(os, "UTF-8"));
                    // The body is form-encoded from the pairs below, and it is written and closed
                    // before the response is read.
                    writer.write(getQuery(params));
                    writer.flush();
                    writer.close();
                    os.close();
                    con.connect();

                    String response = Utils.streamToString(con.getInputStream());
                    JSONObject jsonObj = (JSONObject) new JSONTokener(response).nextValue();
                    mAccessToken = jsonObj.getString("access_token");
                    authtokn=mAccessToken;
                    userId = jsonObj.getString("user_id");
                    // Only the token and user id come from this reply; the username is filled
                    // later by fetchUserName, while full name, profile URL and bio are sent to the
                    // server as empty strings.
                    user_name="";
                    full_name="";
                    profile_url="";
                    bio="";
                    what = 2;

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                mHandler.sendMessage(mHandler.obtainMessage(what, 1, 0));
            }
        };
        thread.start();
    }

    /**
     * Builds an application/x-www-form-urlencoded body. Each name and value is UTF-8
     * percent-encoded, and pairs are joined with '&' but not prefixed by one. For example, pairs
     * (grant_type, authorization_code) and (code, a b) give
     * "grant_type=authorization_code&code=a+b", because URLEncoder turns spaces into '+'.
     */
    private String getQuery(List<NameValuePair> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;

        for (NameValuePair pair : params) {
            // The first flag adds '&' only between pairs; an empty list returns an empty string.
            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(pair.getName(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
        }
        return result.toString();
    }

    /**
     * Watches WebView navigation for the OAuth redirect and ends the progress dialog when pages
     * finish or fail over SSL.
     */
    private class OAuthWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only a URL that starts with the callback and contains "code" is taken over; every
            // other URL loads normally in the WebView because false is returned.
            if (url.startsWith(mCallbackUrl) && url.contains("code")) {
                // The URL is split on '=' and the text after the first '=' becomes the code. For
                // example, a redirect ending in "?code=ABC#_" gives "ABC#_", which the replace
                // below turns into "ABC".
                String access_token[] = url.split("=");
                if (access_token[1] != null && access_token[1].length() > 0) {
                    auth_code = access_token[1].replace("#_", "");
                    getAccessToken(auth_code);
                }
                // Returning true keeps the WebView from loading the callback page itself, even
                // when no code was extracted.
                return true;
            }
            return false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Log.d("onReceivedSslError", "onReceivedSslError");
            // The load is cancelled on any certificate error, and the user sees the generic
            // no-network warning instead.
            handler.cancel();
            dismisDialog();
            if (activityVisible) {
                CustomDialogs.showWarningDialog(ConnectInstagramWebViewActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            dismisDialog();
        }
    }

    /**
     * Swaps the short-lived token for a long-lived one on a background thread and records when it
     * expires, then sends WHAT_ACCESS_TOKEN or 1 on failure.
     */
    private void fetchLongLiveAccesstoken() {
        final Thread thread = new Thread() {

            @Override
            public void run() {
                int what = WHAT_ACCESS_TOKEN;
                try {
                    final String url = API_URL + "/access_token?grant_type=ig_exchange_token&client_secret="+ Utils.getStoredString(getApplicationContext(), "instagram_client_secret")
                            +"&access_token=" +mAccessToken;
                    URL aURL = new URL(url);
                    HttpURLConnection con = (HttpURLConnection) aURL.openConnection();
                    con.setRequestMethod("GET");
                    con.setDoInput(true);
                    con.connect();
                    String response = Utils.streamToString(con.getInputStream());
                    JSONObject jsonObj = (JSONObject) new JSONTokener(response).nextValue();
                    // Overwrites mAccessToken, so fetchUserName and the probe both use the
                    // long-lived token.
                    mAccessToken = jsonObj.getString("access_token");

                    // Falls back to 5175888 seconds when the reply has no expires_in.
                    int expire = jsonObj.optInt("expires_in", 5175888);
                    Calendar current = Calendar.getInstance();
                    current.setTimeZone(TimeZone.getTimeZone("GMT"));
                    // Adds the lifetime to the current instant. For example, if the current time
                    // is 1,000,000,000 epoch seconds and expire is 5,184,000, then expires_in
                    // becomes 1,005,184,000. The GMT zone does not change the epoch value that
                    // getTime returns.
                    current.add(Calendar.SECOND, expire);
                    Date UTCExpiresOn = current.getTime();
                    expires_in = (int) (UTCExpiresOn.getTime() / 1000);
                    authtokn=mAccessToken;

                } catch (Exception ex) {
                    what = 1;
                    ex.printStackTrace();
                }
                mHandler.sendMessage(mHandler.obtainMessage(what, 2, 0));
            }
        };
        thread.start();
    }

    /**
     * Reads the account's username using the user id from getAccessToken and the long-lived token,
     * then sends WHAT_FINALIZE, or 1 if the request or the "username" key fails.
     */
    private void fetchUserName() {
        final Thread thread = new Thread() {

            @Override
            public void run() {
                int what = WHAT_FINALIZE;
                try {
                    String url = API_URL + "/" + userId + "/?fields=id,username" + "&access_token=" + mAccessToken;
                    URL aURL = new URL(url);
                    HttpURLConnection con = (HttpURLConnection) aURL.openConnection();
                    con.setRequestMethod("GET");
                    con.setDoInput(true);
                    con.connect();
                    String response = Utils.streamToString(con.getInputStream());
                    JSONObject jsonObj = (JSONObject) new JSONTokener(response).nextValue();
                    Log.d("response", "_"+response);
                    user_name = jsonObj.getString("username");

                } catch (Exception ex) {
                    what = 1;
                    ex.printStackTrace();
                }
                mHandler.sendMessage(mHandler.obtainMessage(what, 2, 0));
            }
        };
        thread.start();
    }
    /**
     * Checks that the granted token can read media by requesting at most one media id. It sends
     * WHAT_AUTHENTICATION when the request succeeds, or WHAT_AUTHENTICATION_ERROR on any
     * exception.
     */
    private void authenticatePermission()
    {
        final Thread thread = new Thread() {

            @Override
            public void run() {
                int what = WHAT_AUTHENTICATION;
                try {
                    String url = Constants.serverUrl("https://graph.instagram.com/me/media?fields=id&access_token="+mAccessToken+"&limit=1");
                    URL aURL = new URL(url);
                    HttpURLConnection con = (HttpURLConnection) aURL.openConnection();
                    con.setRequestMethod("GET");
                    con.setDoInput(true);
                    con.connect();
                    // The body is only logged; success is decided purely by whether the request
                    // threw, and HttpURLConnection throws here on an error status.
                    String response = Utils.streamToString(con.getInputStream());
                    Log.d("response", "_"+response);


                } catch (Exception ex) {
                    what=WHAT_AUTHENTICATION_ERROR;
                    ex.printStackTrace();
                }
                mHandler.sendMessage(mHandler.obtainMessage(what, 2, 0));
            }
        };
        thread.start();
    }

    /**
     * Built with the no-argument constructor while the activity is being created, so it is bound
     * to the main looper and every step, dialog and Retrofit call starts on the UI thread. Only
     * msg.what is read; arg1 and arg2 have no effect.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                dismisDialog();
            } else if (msg.what == 2) {
                // Each step shows a fresh progress dialog when it starts, and the next message
                // keeps the chain going.
                fetchLongLiveAccesstoken();
                showDialog();
            }else if (msg.what == WHAT_ACCESS_TOKEN) {
                fetchUserName();
                showDialog();
            }else if (msg.what == WHAT_FINALIZE) {
                authenticatePermission();
                showDialog();
            }else if(msg.what == WHAT_AUTHENTICATION_ERROR){
                dismisDialog();
                if (activityVisible)
                {
                    // When the probe fails, the user is asked to grant media access, and pressing
                    // OK reloads the authorize page through init to restart the whole flow.
                    CustomDialogs.singleButtonDialogWithCalback(ConnectInstagramWebViewActivity.this, "Please allow \"Access your media\" permission, so that Evnelio can help you to post successfully on Instagram",
                            false, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    init();
                                }
                            });

                }

            }
            // call server api
            else {
                connectUserToInsta();
            }
        }
    };
    /**
     * Sends the collected OAuth results as one JSON string to the server's channel-connect call.
     * On errorCode 0 it marks Instagram as connected in the preferences and in the shared account
     * list, then closes the screen with RESULT_OK.
     */
    private void connectUserToInsta() {
        showDialog();
        JSONObject object = new JSONObject();
        try {
            object.put("code", auth_code);
            object.put("accessToken", authtokn);
            object.put("userId", userId);
            object.put("username", user_name);
            object.put("full_name", full_name);
            object.put("bio",bio);
            object.put("profile_image_url",profile_url);
            object.put("expires_in", expires_in);
            object.put("api_type", "Basic Display API");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String hashtag=object.toString();

        Retrofit retrofitInstance = RetrofitInstance.getRetrofitInstance();
        SignInApi signInApi = retrofitInstance.create(SignInApi.class);
        // The JSON travels as a plain string argument, along with the stored authorisation token
        // from MyPreference.
        Call<ConnectChannelModel> callDate = signInApi.getConnectUserToChannel("instagram", "1", myPreference.getAuthorisationToken(), hashtag);
        callDate.enqueue(new Callback<ConnectChannelModel>() {

            @Override
            public void onResponse(Call<ConnectChannelModel> call, Response<ConnectChannelModel> response) {
                ConnectChannelModel responseModel;
                // The dialog is dismissed before the body is inspected, so every branch below runs
                // with no progress shown.
                dismisDialog();
                if (response.isSuccessful()) {
                    try {
                        responseModel = response.body();
                        int errorcode = responseModel.getErrorCode();

                        if (errorcode == 0) {
                            myPreference.setisInstagramConnected(true);
                            Utils.sendEventToGoogleAnalytics("Instagram","CONNECT", myPreference.getUserId());  //analytics

                            boolean isadded = false;
                            // Looks for an existing Instagram entry whose profile channel id
                            // equals the id the server returned. The first match is reset and
                            // refilled, and the loop stops there. A null returned id never
                            // matches, so a new entry is added below instead.
                            for (int i = 0; i < Constants.acntstatusList.size(); i++) {
                                if (Constants.acntstatusList.get(i).getChannelName().contentEquals("Instagram") &&
                                        responseModel.getConnectChannelResponse().getId() != null &&
                                        Constants.acntstatusList.get(i).getProfileChannelId().contentEquals(responseModel.getConnectChannelResponse().getId())) {
                                    isadded = true;
                                    Constants.acntstatusList.get(i).setIsConnected(true);
                                    Constants.acntstatusList.get(i).setAllowMultipleCollectionPost(false);
                                    Constants.acntstatusList.get(i).setAllowPostMultipleImages(false);
                                    Constants.acntstatusList.get(i).setAccountHandle("");
                                    Constants.acntstatusList.get(i).setApiType("Basic Display API");
                                    // The id and handle are first cleared and then set again only
                                    // from non-empty response values, so stale values never
                                    // survive.
                                    Constants.acntstatusList.get(i).setProfileChannelId("");
                                    if (responseModel.getConnectChannelResponse().getId() != null &&
                                            responseModel.getConnectChannelResponse().getId().length() > 0)
                                        Constants.acntstatusList.get(i).setProfileChannelId(responseModel.getConnectChannelResponse().getId());

                                    if (responseModel.getConnectChannelResponse().getAccount_handle() != null &&
                                            responseModel.getConnectChannelResponse().getAccount_handle().length() > 0)
                                        Constants.acntstatusList.get(i).setAccountHandle(responseModel.getConnectChannelResponse().getAccount_handle());
                                    break;
                                }
                            }
                            // No matching entry was found, so a new connected Instagram entry with
                            // rank 5 and all multi-image options off is appended.
                            if (!isadded) {
                                AccountStatusModel model = new AccountStatusModel();
                                model.setIsConnected(true);
                                model.setChannelCode("instagram");
                                model.setChannelName("Instagram");
                                model.setRank(5);
                                model.setApiType("Basic Display API");
                                model.setAccountHandle("");
                                model.setProfileChannelId("");
                                model.setAllowConnection(true);
                                model.setPostAsImage(false);

                                model.setAllowMultipleCollectionPost(false);
                                model.setAllowPostMultipleImages(false);
                                model.setShareMultipleImage(false);
                                model.setRandomizeImage(false);
                                if (responseModel.getConnectChannelResponse().getId() != null &&
                                        responseModel.getConnectChannelResponse().getId().length() > 0)
                                    model.setProfileChannelId(responseModel.getConnectChannelResponse().getId());

                                if (responseModel.getConnectChannelResponse().getAccount_handle() != null &&
                                        responseModel.getConnectChannelResponse().getAccount_handle().length() > 0)
                                    model.setAccountHandle(responseModel.getConnectChannelResponse().getAccount_handle());
                                Constants.acntstatusList.add(model);
                            }
                            // Set Pin point event
                            Utils.sendEventToAWS(pinpointManager,"Connect","Add","","instagram",myPreference.getUserId());
                            // The empty result intent with RESULT_OK is what tells the calling
                            // screen the connection succeeded.
                            Intent intent = new Intent();
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                        else{
                            // A non-zero error code shows the server's own message, and the
                            // activity stays open.
                            if (activityVisible) {
                                CustomDialogs.showWarningDialog(ConnectInstagramWebViewActivity.this, responseModel.getErrorMessage(), getResources().getString(R.string.ok), true).show();
                            }
                        }

                    } catch (Exception e) {
                        // Any exception here, such as a null body, is only logged, so the user is
                        // left on the page with no message.
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                } else {
                    // A non-2xx HTTP reply shows the generic no-network warning; unlike the
                    // branches above, it does not check activityVisible.
                    CustomDialogs.showWarningDialog(ConnectInstagramWebViewActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<ConnectChannelModel> call, Throwable t) {
                dismisDialog();
                CustomDialogs.showWarningDialog(ConnectInstagramWebViewActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
            }
        });
    }
    /**
     * Any dialog already showing is dismissed before a new one is created, so at most one dialog
     * is referenced at a time. Failures, for example after the window is gone, are only printed.
     */
    private void showDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = new CustomProgressDialog(ConnectInstagramWebViewActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.wait));
            progressDialog.setCancelable(true);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Safe to call repeatedly or before any dialog exists, because of the null and isShowing
     * checks.
     */
    private void dismisDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            case R.id.deleteIcon:
                finish();
                break;

        }
    }
    @Override
    public void onPause()
    {
        super.onPause();
        activityVisible= false;
    }
    @Override
    protected void onResume() {
        super.onResume();
        activityVisible = true;
    }
}
