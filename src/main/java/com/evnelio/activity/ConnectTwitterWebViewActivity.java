/*
 * Links the user's Twitter account to the app's backend through an OAuth sign-in shown in a
 * WebView. onCreate builds a twitter4j client and starts TokenGet, which gets a request token and
 * loads its authorisation page. When the page redirects to a URL carrying the verifier,
 * AccessTokenGet exchanges it for an access token and fetches the user's profile.
 * connectUserToTwitter then posts both to the backend and, on success, updates the shared
 * Constants.acntstatusList before finishing with RESULT_OK. Each step reads fields the previous
 * step set, so the steps must run in this order.
 */
package com.evnelio.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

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

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * Implements the ripple listener so the toolbar's close icon can end the flow at any step.
 */
public class ConnectTwitterWebViewActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener {
    WebView webView;
    /**
     * Set by TokenGet and read again by AccessTokenGet, because the access token exchange needs
     * this same request token.
     */
    RequestToken requestToken = null;
    AccessToken accessToken = null;
    String oauth_url;
    /**
     * Filled from the callback URL's query string just before AccessTokenGet runs.
     */
    String oauth_verifier;
    User twitr_user;
    /**
     * Replaced by every showDialog call, so it always refers to the most recently created dialog.
     */
    protected CustomProgressDialog progressDialog;
    MyPreference myPreference;

    Twitter twitter;
    PinpointManager pinpointManager;


    @Override
    public void onComplete(RippleView rippleView) {
        // Only the deleteIcon ripple reacts. It finishes without calling setResult, so the caller
        // receives the default RESULT_CANCELED.
        int id = rippleView.getId();
        if (id == R.id.deleteIcon) {
            finish();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecwidweb_view);
        // The request token, access token and REST endpoints all pass through Constants.serverUrl
        // before twitter4j uses them.
        twitter = new TwitterFactory(new twitter4j.conf.ConfigurationBuilder()
                .setOAuthRequestTokenURL(Constants.serverUrl("https://api.twitter.com/oauth/request_token"))
                .setOAuthAccessTokenURL(Constants.serverUrl("https://api.twitter.com/oauth/access_token"))
                .setRestBaseURL(Constants.serverUrl("https://api.twitter.com/1.1/")).build()).getInstance();
        // The consumer key and secret come from stored strings under "twitter_client_id" and
        // "twitter_client_secret", not from resources.
        twitter.setOAuthConsumer(Utils.getStoredString(getApplicationContext(), "twitter_client_id"),
                Utils.getStoredString(getApplicationContext(), "twitter_client_secret"));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        pinpointManager = Constants.getPinpointManager(getApplicationContext());

        setSupportActionBar(toolbar);
        Textview_Proximanova_Heading pageTittle = (Textview_Proximanova_Heading) findViewById(R.id.pageTittle);
        pageTittle.setText("Connect To Twitter");
        RippleView okButton = (RippleView) findViewById(R.id.deleteIcon);
        okButton.setOnRippleCompleteListener(this);
        myPreference = new MyPreference(this);

        // init must run before TokenGet, because TokenGet's onPostExecute loads into webView and
        // expects the progress dialog that init shows.
        init();

        // The request token call is network I/O, so it runs off the main thread. The WebView is
        // only touched afterwards, in onPostExecute.
        new TokenGet().execute();

    }

    private void init() {
        Utils.disableCookies(this);
        webView = (WebView) findViewById(R.id.webView1);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        // This dialog stays up until the first page finishes loading or a failure branch dismisses
        // it.
        showDialog();

    }


    private class TokenGet extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... args) {
            try {
                // This is a network round trip to the request token endpoint. Its authorisation
                // URL is also routed through Constants.serverUrl.
                requestToken = twitter.getOAuthRequestToken();
                oauth_url = Constants.serverUrl(requestToken.getAuthorizationURL());
            } catch (TwitterException e) {
                e.printStackTrace();
            }
            // If the call throws, oauth_url keeps its previous value, which is null on the first
            // run. onPostExecute treats null as failure.
            return oauth_url;
        }

        @Override
        protected void onPostExecute(String oauth_url) {
            if (oauth_url != null) {
                webView.loadUrl(oauth_url);
                // The client watches every navigation inside the WebView so it can catch the
                // callback redirect.
                webView.setWebViewClient(new WebViewClient() {
                    // Makes sure the verifier is handled only once, even if a URL containing it is
                    // offered more than once.
                    boolean authComplete = false;

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // Runs after every page load. It only acts while the dialog is still
                        // showing.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view,
                                                            String url) {

                        // The callback URL carries the verifier once the user has authorised the app
                        if (url.contains("oauth_verifier") && authComplete == false) {
                            // For example, a callback such as
                            // "...?oauth_token=abc&oauth_verifier=xyz" sets oauth_verifier to
                            // "xyz".
                            authComplete = true;
                            Uri uri = Uri.parse(url);
                            oauth_verifier = uri.getQueryParameter("oauth_verifier");
                            new AccessTokenGet().execute();
                            // Returning true stops the WebView from loading the callback URL
                            // itself.
                            return true;
                        } else if (url.contains("denied")) {
                            // On a denial the dialog is removed and a toast is shown, but
                            // returning false still lets the WebView load that URL.
                            dismisDialog();
                            Toast.makeText(ConnectTwitterWebViewActivity.this, "Sorry !, Permission Denied", Toast.LENGTH_SHORT).show();
                        }
                        return false;


                    }
                });
            } else {
                // A null URL means the request token could not be obtained, so no page is loaded.
                dismisDialog();
                Toast.makeText(ConnectTwitterWebViewActivity.this, "Sorry !, Network Error or Invalid Credentials", Toast.LENGTH_SHORT).show();
            }
        }


    }

    /**
     * Returns true only when both the access token exchange and the profile lookup succeed.
     */
    private class AccessTokenGet extends AsyncTask<String, String, Boolean> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // showDialog replaces any dialog still showing with a fresh one.
            showDialog();
        }

        @Override
        protected Boolean doInBackground(String... args) {

            try {
                // Needs requestToken from TokenGet and oauth_verifier from the WebView client.
                // Both are set before this task is started.
                accessToken = twitter.getOAuthAccessToken(requestToken, oauth_verifier);
                // The profile provides the name, location, description, URL and image that are
                // sent to the backend.
                twitr_user = twitter.showUser(accessToken.getUserId());
            } catch (TwitterException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        /**
         * On failure the dialog is dismissed with no message, and the user stays on the WebView.
         */
        protected void onPostExecute(Boolean verify) {
            if (verify) {
                connectUserToTwitter();
            } else {
                dismisDialog();
            }

        }

    }

    /**
     * Called on the main thread from AccessTokenGet.onPostExecute. It builds the JSON body
     * synchronously, then sends it with an asynchronous Retrofit call.
     */
    private void connectUserToTwitter() {
        // Replaces the dialog left over from AccessTokenGet, so one dialog covers the backend
        // request.
        showDialog();
        JSONObject jsonObject = new JSONObject();
        try {

            String url = twitr_user.getURL();
            jsonObject.put("oauth_token", accessToken.getToken());
            jsonObject.put("oauth_token_secret", accessToken.getTokenSecret());
            jsonObject.put("user_id", accessToken.getUserId());
            jsonObject.put("screen_name", accessToken.getScreenName());
            jsonObject.put("name", twitr_user.getName());
            jsonObject.put("location", twitr_user.getLocation());
            // Always sent as an empty string. No profile value is read for it.
            jsonObject.put("profile_location", "");
            jsonObject.put("description", twitr_user.getDescription());

            // Android's JSONObject.put drops a key whose value is null, so the URL is normalised
            // to "" to keep the "url" key present. Other fields that are null from the profile are
            // simply omitted.
            if (url != null && url.length() > 0) {
                jsonObject.put("url", twitr_user.getURL());
            } else {
                jsonObject.put("url", "");
            }

            jsonObject.put("profile_image_url", twitr_user.getProfileImageURL());
            jsonObject.put("api_version", "v1a");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a JSONException interrupts filling the object, whatever was added so far is still
        // sent.
        String connect = jsonObject.toString();
        final Retrofit retrofit = RetrofitInstance.getRetrofitInstance();
        SignInApi api = retrofit.create(SignInApi.class);
        // The request carries the channel code, the constant "1", the stored authorisation token
        // and the JSON string. The callbacks run back on the main thread.
        api.getConnectUserToChannel("twitter", "1", myPreference.getAuthorisationToken(), connect).enqueue(new Callback<ConnectChannelModel>() {
            @Override
            public void onResponse(Call<ConnectChannelModel> call, Response<ConnectChannelModel> response) {
                // Dismissed first, so every outcome below starts with no progress dialog showing.
                dismisDialog();
                if (response.isSuccessful()) {
                    try {
                        ConnectChannelModel responseBody = response.body();
                        // An error code of 0 means success. Any other value shows the server's own
                        // error message.
                        if (responseBody.getErrorCode() == 0) {
                            Utils.sendEventToGoogleAnalytics("Twitter", "CONNECT", myPreference.getUserId());
                            boolean isChannelAlreadyexist = false;
                            AccountStatusModel mAccountStatusModel;
                            // Linear search for an existing Twitter entry whose profile channel id
                            // equals the id returned by the backend.
                            for (int i = 0; i < Constants.acntstatusList.size(); i++) {
                                if (Constants.acntstatusList.get(i).getChannelName().contentEquals("Twitter")
                                        && Constants.acntstatusList.get(i).getProfileChannelId().equals(responseBody.getConnectChannelResponse().getId())) {
                                    isChannelAlreadyexist = true;
                                    Constants.acntstatusList.get(i).setIsConnected(true);
                                    Constants.acntstatusList.get(i).setAllowMultipleCollectionPost(false);
                                    Constants.acntstatusList.get(i).setAllowPostMultipleImages(true);
                                    Constants.acntstatusList.get(i).setAccountHandle("");
                                    Constants.acntstatusList.get(i).setApiType("");
                                    // The id and handle are cleared, then set again only when the
                                    // response holds non-empty values, so a missing value ends up
                                    // as "" rather than null.
                                    Constants.acntstatusList.get(i).setProfileChannelId("");

                                    if (responseBody.getConnectChannelResponse().getId() != null && responseBody.getConnectChannelResponse().getId().length() > 0) {
                                        Constants.acntstatusList.get(i).setProfileChannelId(responseBody.getConnectChannelResponse().getId());
                                    }
                                    if (responseBody.getConnectChannelResponse().getAccount_handle() != null && responseBody.getConnectChannelResponse().getAccount_handle().length() > 0) {
                                        Constants.acntstatusList.get(i).setAccountHandle(responseBody.getConnectChannelResponse().getAccount_handle());
                                    }
                                    // Only the first matching entry is updated.
                                    break;
                                }
                            }
                            // With no match, a new connected Twitter entry with rank 2 and default
                            // posting flags is created, using the same id and handle rules as
                            // above.
                            if (!isChannelAlreadyexist) {
                                mAccountStatusModel = new AccountStatusModel();
                                mAccountStatusModel.setIsConnected(true);
                                mAccountStatusModel.setChannelCode("twitter");
                                mAccountStatusModel.setChannelName("Twitter");
                                mAccountStatusModel.setRank(2);
                                mAccountStatusModel.setAccountHandle("");
                                mAccountStatusModel.setApiType("");
                                mAccountStatusModel.setProfileChannelId("");
                                mAccountStatusModel.setAllowConnection(true);
                                mAccountStatusModel.setPostAsImage(false);
                                mAccountStatusModel.setAllowMultipleCollectionPost(false);
                                mAccountStatusModel.setAllowPostMultipleImages(true);
                                mAccountStatusModel.setShareMultipleImage(false);
                                mAccountStatusModel.setRandomizeImage(false);
                                if (responseBody.getConnectChannelResponse().getId() != null && responseBody.getConnectChannelResponse().getId().length() > 0) {
                                    mAccountStatusModel.setProfileChannelId(responseBody.getConnectChannelResponse().getId());
                                }
                                if (responseBody.getConnectChannelResponse().getAccount_handle() != null && responseBody.getConnectChannelResponse().getAccount_handle().length() > 0) {
                                    mAccountStatusModel.setAccountHandle(responseBody.getConnectChannelResponse().getAccount_handle());
                                }
                                // Appended to the shared list so other screens reading
                                // Constants.acntstatusList see the new connection.
                                Constants.acntstatusList.add(mAccountStatusModel);
                            }
                            Utils.sendEventToAWS(pinpointManager, "Connect", "Add", "", "twitter", myPreference.getUserId());
                            Intent signinIntent = new Intent();
                            // The caller receives RESULT_OK with an empty intent. The updated
                            // state travels through the shared list, not the intent.
                            setResult(RESULT_OK, signinIntent);
                            finish();


                        } else {
                            // The dialog is built with the server's message and the OK label, and
                            // is shown immediately.
                            CustomDialogs.showWarningDialog(ConnectTwitterWebViewActivity.this, responseBody.getErrorMessage(),
                                    getResources().getString(R.string.ok), true).show();
                        }

                    } catch (Exception ex) {
                        // Any exception here, including a missing response body, is logged and a
                        // warning is shown. The dialog was already dismissed above.
                        Log.d("AppPosition", "Response FDail exmes_" + ex.getMessage());
                        CustomDialogs.showWarningDialog(ConnectTwitterWebViewActivity.this, getResources().getString(R.string.warnning_no_network),
                                getResources().getString(R.string.ok), true).show();
                    }
                } else {
                    // A non-2xx HTTP status gets the same generic network warning as an exception.
                    CustomDialogs.showWarningDialog(ConnectTwitterWebViewActivity.this, getResources().getString(R.string.warnning_no_network),
                            getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<ConnectChannelModel> call, Throwable t) {
                // Covers transport failures and conversion errors. The dialog is dismissed before
                // the warning appears.
                dismisDialog();
                CustomDialogs.showWarningDialog(ConnectTwitterWebViewActivity.this, getResources().getString(R.string.warnning_no_network),
                        getResources().getString(R.string.ok), true).show();
            }
        });
    }

    /**
     * Dismisses any dialog still showing before creating a new one, so no two progress dialogs
     * stay on screen.
     */
    private void showDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.wait));
        // Cancelable, so the user can dismiss the wait dialog while a request is still running.
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    /**
     * Does nothing when there is no dialog or it is hidden. Any exception thrown while dismissing
     * is ignored.
     */
    private void dismisDialog() {
        try {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
        }
    }
}
