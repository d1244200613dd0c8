/*
 * Runs the Tumblr OAuth sign-in inside a WebView, then registers the resulting account with the
 * app's backend. onCreate builds a signpost consumer and provider. TokenGet fetches a request
 * token and loads the authorization page, and the WebViewClient catches the redirect carrying
 * oauth_verifier to start AccessTokenGet. Once the consumer holds the access token and secret,
 * connectUserToTumblr posts them to the backend and merges the returned channel into the shared
 * static lists Constants.acntstatusList and Constants.channel_collection. A blog-picker dialog
 * follows, updateBoardCollection saves the choice, and the activity finishes with RESULT_OK.
 */
package com.evnelio.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import com.evnelio.model.AccountStatusModel;
import com.evnelio.model.ChannelCollectionModel;
import com.evnelio.model.ConnectChannelModel;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.CollectionArrayUtil;
import com.evnelio.utils.Utils;

import java.util.List;

import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthProvider;
import oauth.signpost.exception.OAuthCommunicationException;
import oauth.signpost.exception.OAuthExpectationFailedException;
import oauth.signpost.exception.OAuthMessageSignerException;
import oauth.signpost.exception.OAuthNotAuthorizedException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The activity is its own RippleView listener; onComplete is its only ripple handler and reacts
 * only to the close icon.
 */
public class ConnectTumblrWebActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener {

    /**
     * oauth_url holds the authorization URL returned by retrieveRequestToken, and oauth_verifier
     * holds the value parsed from the callback redirect; each is written by one step and read by
     * the next.
     */
    String oauth_verifier, oauth_url;
    WebView webView;
    /**
     * The single progress dialog reference: showDialog replaces it and dismisDialog closes it.
     */
    protected CustomProgressDialog progressDialog;
    /**
     * The consumer carries the app key and secret, and after retrieveAccessToken also the user's
     * token and secret, which connectUserToTumblr reads.
     */
    CommonsHttpOAuthConsumer consumer;
    CommonsHttpOAuthProvider provider;
    MyPreference myPreference;
    /**
     * Profile channel id returned by the backend on connect; updateBoardCollection uses it to find
     * list entries and passes it as the update call's last argument.
     */
    String pfcID = "";
    PinpointManager pinpointManager;
    /**
     * Blog labels shown in the spinner, rebuilt after connecting; collectionIndex is the position
     * of the server-selected blog among them.
     */
    List<String> collectionspinnerArray;
    private int collectionIndex = 0;
    /**
     * Kept as a field because updateBoardCollection reads its selected item after the dialog has
     * been dismissed.
     */
    Spinner bord_spinner;

    @Override
    public void onComplete(RippleView rippleView) {
        // Only the close icon is handled; finishing here sets no result, so the caller receives
        // the default cancelled result.
        switch (rippleView.getId()) {
            case R.id.deleteIcon:
                finish();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecwidweb_view);
        Utils.disableCookies(ConnectTumblrWebActivity.this);
        pinpointManager = Constants.getPinpointManager(getApplicationContext());

        // The consumer key and secret come from values stored under tumblr_client_id and
        // tumblr_client_secret; the provider takes the request-token, access-token and authorize
        // endpoints in the order the signpost constructor expects.
        consumer = new CommonsHttpOAuthConsumer(Utils.getStoredString(getApplicationContext(), "tumblr_client_id"), Utils.getStoredString(getApplicationContext(), "tumblr_client_secret"));
        provider = new CommonsHttpOAuthProvider(Constants.serverUrl("https://www.tumblr.com/oauth/request_token"), Constants.serverUrl("https://www.tumblr.com/oauth/access_token"), Constants.serverUrl("https://www.tumblr.com/oauth/authorize"));

        Toolbar toolbar =  findViewById(R.id.toolbar);
        Textview_Proximanova_Heading tittle = findViewById(R.id.pageTittle);
        tittle.setText("Connect To Tumblr");
        RippleView deleteIcon = findViewById(R.id.deleteIcon);
        deleteIcon.setOnRippleCompleteListener(this);
        setSupportActionBar(toolbar);

        myPreference = new MyPreference(this);
        pfcID = "";

        webView = (WebView) findViewById(R.id.webView1);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        // This progress dialog stays up until the first authorization page finishes loading or the
        // token request fails.
        showDialog();
        new TokenGet().execute();
    }

    /**
     * Gets a request token off the main thread; retrieveRequestToken does network I/O and returns
     * the URL the user must visit, using the value stored under tumblr_callback_url as the
     * callback.
     */
    private class TokenGet extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... args) {

            try {
                oauth_url = provider.retrieveRequestToken(consumer,Utils.getStoredString(getApplicationContext(), "tumblr_callback_url"));
            } catch (OAuthMessageSignerException e) {
                e.printStackTrace();
            } catch (OAuthNotAuthorizedException e) {
                e.printStackTrace();
            } catch (OAuthExpectationFailedException e) {
                e.printStackTrace();
            } catch (OAuthCommunicationException e) {
                e.printStackTrace();
            }
            // On any of the caught OAuth exceptions, oauth_url keeps its earlier value, which is
            // null on the first run, and onPostExecute treats null as failure.
            Log.d("authUrl", "_" + oauth_url);
            return oauth_url;
        }

        @Override
        protected void onPostExecute(String oauth_url) {
            if (oauth_url != null) {
                webView.loadUrl(oauth_url);
                // The client is installed right after loadUrl and watches the WebView's
                // navigations for the callback redirect.
                webView.setWebViewClient(new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Log.d("URL", "_" + url);
                        // Any URL containing oauth_verifier is taken as the callback. For example,
                        // ?oauth_token=a&oauth_verifier=b yields oauth_verifier "b", and returning
                        // true keeps the WebView from loading that URL.
                        if (url.contains("oauth_verifier")) {
                            Uri uri = Uri.parse(url);
                            oauth_verifier = uri.getQueryParameter("oauth_verifier");

                            Log.d("URL", "_" + oauth_verifier);

                            new AccessTokenGet().execute();

                            return true;
                        } else if (url.contains("denied")) {
                            Toast.makeText(ConnectTumblrWebActivity.this, "Sorry !, Permission Denied", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        return false;
                    }

                    // Fires after every page load, so it also closes the dialog opened in
                    // onCreate.
                    @Override
                    public void onPageFinished(WebView view, String url) {
                       dismisDialog();
                    }
                });
            } else {
                dismisDialog();
                Toast.makeText(ConnectTumblrWebActivity.this, "Sorry !, Network Error or Invalid Credentials", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Exchanges the request token and oauth_verifier for an access token; on success signpost
     * stores the access token and secret on the consumer, where connectUserToTumblr reads them.
     */
    private class AccessTokenGet extends AsyncTask<String, String, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            showDialog();
        }

        @Override
        protected Boolean doInBackground(String... args) {

            try {
                provider.retrieveAccessToken(consumer, oauth_verifier);
                return true;
            } catch (OAuthMessageSignerException e) {
                e.printStackTrace();
            } catch (OAuthNotAuthorizedException e) {
                e.printStackTrace();
            } catch (OAuthExpectationFailedException e) {
                e.printStackTrace();
            } catch (OAuthCommunicationException e) {
                e.printStackTrace();
            }
            // Reached only when one of the caught OAuth exceptions occurred.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean response) {
            if (response) {
                // The dialog from onPreExecute is left open; showDialog inside connectUserToTumblr
                // replaces it.
                connectUserToTumblr();
            } else {
                dismisDialog();
                Toast.makeText(ConnectTumblrWebActivity.this, "Sorry !, Network Error or Invalid Credentials", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Sends the access token and secret as a JSON string such as
     * {"oauth_token":"t","oauth_token_secret":"s"}. On success it records the connected channel in
     * both shared lists, then asks the user to pick a blog.
     */
    private void connectUserToTumblr() {
        showDialog();
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("oauth_token", consumer.getToken());
            jsonObject.put("oauth_token_secret", consumer.getTokenSecret());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonstring = jsonObject.toString();

        Retrofit retrofit = RetrofitInstance.getRetrofitInstance();
        // tumblr CONNECTION...............................
        SignInApi api = retrofit.create(SignInApi.class);
        // Arguments are the channel code, the literal "1", the stored authorization token and the
        // JSON body; Retrofit delivers the callback on the main thread, so it can touch views and
        // the shared lists.
        api.getConnectUserToChannel("tumblr", "1", myPreference.getAuthorisationToken(), jsonstring).enqueue(new retrofit2.Callback<ConnectChannelModel>() {
            @Override
            public void onResponse(Call<ConnectChannelModel> call, Response<ConnectChannelModel> response) {
                // Dismissed first so that no branch below leaves the progress dialog showing;
                // showBoardDialog opens its own dialog afterwards.
                dismisDialog();
                if (response.isSuccessful()) {
                    // Any exception in this block, such as a null body or a null blog collection,
                    // is caught and only logged, leaving the user on the web view with no dialog.
                    try {
                        ConnectChannelModel model = response.body();
                        if (model.getErrorCode() == 0) {
                            Utils.sendEventToGoogleAnalytics("Tumblr","CONNECT",myPreference.getUserId());
                            // pfcID is set before the list updates so that updateBoardCollection
                            // can later find the entries by this id.
                            pfcID = model.getConnectChannelResponse().getId();
                            boolean accountStatusFound = false;
                            // An existing Tumblr entry matches only when its profile channel id
                            // equals the returned id; its flags are reset and its id and handle
                            // refilled from the response.
                            for (int i = 0; i < Constants.acntstatusList.size(); i++) {
                                if (Constants.acntstatusList.get(i).getChannelName().contentEquals("Tumblr") && Constants.acntstatusList.get(i).getProfileChannelId().contentEquals(model.getConnectChannelResponse().getId())) {
                                    Constants.acntstatusList.get(i).setIsConnected(true);
                                    Constants.acntstatusList.get(i).setAccountHandle("");
                                    Constants.acntstatusList.get(i).setApiType("");
                                    // Cleared here and restored below only when the response id is
                                    // non-empty, so an empty id leaves the entry with "".
                                    Constants.acntstatusList.get(i).setProfileChannelId("");
                                    Constants.acntstatusList.get(i).setPostAsImage(false);
                                    Constants.acntstatusList.get(i).setAllowMultipleCollectionPost(true);
                                    Constants.acntstatusList.get(i).setAllowPostMultipleImages(true);

                                    if (model.getConnectChannelResponse().getId() != null && model.getConnectChannelResponse().getId().length() > 0) {
                                        Constants.acntstatusList.get(i).setProfileChannelId(model.getConnectChannelResponse().getId());
                                    }

                                    if (model.getConnectChannelResponse().getAccount_handle() != null && model.getConnectChannelResponse().getAccount_handle().length() > 0) {
                                        Constants.acntstatusList.get(i).setAccountHandle(model.getConnectChannelResponse().getAccount_handle());
                                    }

                                    ChannelCollectionModel channelCollectionModel = new ChannelCollectionModel();
                                    channelCollectionModel.setCode("tumblr");
                                    channelCollectionModel.setProfileChannelId(model.getConnectChannelResponse().getId());
                                    channelCollectionModel.setIsCollectionAvailable(true);
                                    // The selected blog is looked up in the returned blog
                                    // collection by the value of
                                    // getCollectionSelected().getBlog(); a null or empty
                                    // collection leaves both blog and selected blog unset.
                                    if (model.getConnectChannelResponse().getCollectionType().getBlog() != null && model.getConnectChannelResponse().getCollectionType().getBlog().size() > 0) {
                                        channelCollectionModel.setBlog(model.getConnectChannelResponse().getCollectionType().getBlog());
                                        channelCollectionModel.setSelected_blog(model.getConnectChannelResponse().getCollectionType().getBlog().get(model.getConnectChannelResponse().getCollectionSelected().getBlog()));
                                    }
                                    Constants.acntstatusList.get(i).setCollectionModel(channelCollectionModel);
                                    accountStatusFound = true;
                                    break;
                                }
                            }
                            boolean coll_found = false;
                            // The collection list is matched separately, by code tumblr and
                            // profile channel id, so an account entry and a collection entry can
                            // each exist without the other.
                            for (int i = 0; i < Constants.channel_collection.size(); i++) {
                                if (Constants.channel_collection.get(i).getCode().contentEquals("tumblr") && Constants.channel_collection.get(i).getProfileChannelId().contentEquals(model.getConnectChannelResponse().getId())) {
                                    Constants.channel_collection.get(i).setProfileChannelId(model.getConnectChannelResponse().getId());
                                    Constants.channel_collection.get(i).setIsCollectionAvailable(true);
                                    if (model.getConnectChannelResponse().getCollectionType().getBlog() != null && model.getConnectChannelResponse().getCollectionType().getBlog().size() > 0) {
                                        Constants.channel_collection.get(i).setBlog(model.getConnectChannelResponse().getCollectionType().getBlog());
                                        Constants.channel_collection.get(i).setSelected_blog(model.getConnectChannelResponse().getCollectionType().getBlog().get(model.getConnectChannelResponse().getCollectionSelected().getBlog()));
                                    }
                                    coll_found = true;
                                    break;
                                }
                            }

                            // If either list lacked a match, a fresh account entry and collection
                            // model are built, and each list receives one only where it had none.
                            // For example, accountStatusFound true and coll_found false adds just
                            // the collection model. When both were missing, the same collection
                            // model object becomes both the new account's collection model and the
                            // new channel_collection element.
                            if (!accountStatusFound || !coll_found) {
                                AccountStatusModel obj = new AccountStatusModel();
                                obj.setIsConnected(true);
                                obj.setChannelCode("tumblr");
                                obj.setChannelName("Tumblr");
                                obj.setRank(6);
                                obj.setAccountHandle("");
                                obj.setApiType("");
                                obj.setProfileChannelId("");
                                obj.setAllowConnection(true);
                                obj.setPostAsImage(false);
                                obj.setAllowMultipleCollectionPost(true);
                                obj.setAllowPostMultipleImages(true);
                                obj.setShareMultipleImage(false);
                                obj.setRandomizeImage(false);

                                if (model.getConnectChannelResponse().getId() != null && model.getConnectChannelResponse().getId().length() > 0) {
                                    obj.setProfileChannelId(model.getConnectChannelResponse().getId());
                                }

                                if (model.getConnectChannelResponse().getAccount_handle() != null && model.getConnectChannelResponse().getAccount_handle().length() > 0) {
                                    obj.setAccountHandle(model.getConnectChannelResponse().getAccount_handle());
                                }

                                ChannelCollectionModel channelCollectionModel = new ChannelCollectionModel();
                                channelCollectionModel.setCode("tumblr");
                                channelCollectionModel.setProfileChannelId(model.getConnectChannelResponse().getId());
                                channelCollectionModel.setIsCollectionAvailable(true);

                                if (model.getConnectChannelResponse().getCollectionType().getBlog() != null && model.getConnectChannelResponse().getCollectionType().getBlog().size() > 0) {
                                    channelCollectionModel.setBlog(model.getConnectChannelResponse().getCollectionType().getBlog());
                                    channelCollectionModel.setSelected_blog(model.getConnectChannelResponse().getCollectionType().getBlog().get(model.getConnectChannelResponse().getCollectionSelected().getBlog()));
                                }

                                obj.setCollectionModel(channelCollectionModel);

                                if (!accountStatusFound) {
                                    Constants.acntstatusList.add(obj);
                                }
                                if (!coll_found) {
                                    Constants.channel_collection.add(channelCollectionModel);
                                }
                            }

                            // The spinner labels are rebuilt for this channel and id;
                            // collectionIndex becomes the position of the server-selected blog, or
                            // -1 when that label is not in the array.
                            collectionspinnerArray = CollectionArrayUtil.getCollectionArray(collectionspinnerArray, "tumblr", model.getConnectChannelResponse().getId());
                            collectionIndex = collectionspinnerArray.indexOf(model.getConnectChannelResponse().getCollectionType().getBlog().get(model.getConnectChannelResponse().getCollectionSelected().getBlog()));
                            showBoardDialog();
                        } else {
                            // A non-zero error code shows the server's error message and leaves
                            // the activity open.
                            CustomDialogs.showWarningDialog(ConnectTumblrWebActivity.this, model.getErrorMessage(), getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception e) {
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                } else {
                    // A non-2xx HTTP response gets the same generic no-network warning as a
                    // transport failure in onFailure.
                    CustomDialogs.showWarningDialog(ConnectTumblrWebActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<ConnectChannelModel> call, Throwable t) {
                dismisDialog();
                CustomDialogs.showWarningDialog(ConnectTumblrWebActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();

            }
        });
    }

    /**
     * Shows a non-cancelable dialog with a spinner of blog labels, with the layout's category and
     * tag parts hidden. The OK button is its only way out and leads to updateBoardCollection.
     */
    private void showBoardDialog() {
        final Dialog dialog = new Dialog(ConnectTumblrWebActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_evnelio_board_update);
        dialog.setCancelable(false);
        TextView dialog_title = dialog.findViewById(R.id.connecting_Text);
        ImageView channel_image = dialog.findViewById(R.id.channel_image);
        bord_spinner = dialog.findViewById(R.id.board_spinner);
        Button ok = dialog.findViewById(R.id.button1);
        channel_image.setImageResource(R.drawable.tumblr);
        dialog_title.setText("Select the Blog where your products will be shared");
        LinearLayout categoryLayout = dialog.findViewById(R.id.categoryLayout);
        LinearLayout tagLayout = dialog.findViewById(R.id.tagLayout);
        Textview_Proximanova_Content categoryText = dialog.findViewById(R.id.category_Text);
        Textview_Proximanova_Content tagText = dialog.findViewById(R.id.tag_Text);
        categoryLayout.setVisibility(View.GONE);
        tagLayout.setVisibility(View.GONE);
        categoryText.setVisibility(View.GONE);
        tagText.setVisibility(View.GONE);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, collectionspinnerArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bord_spinner.setAdapter(adapter);
        // Preselects the blog the server reported as selected.
        bord_spinner.setSelection(collectionIndex);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed before the update, so only the progress dialog from
                // updateBoardCollection remains visible.
                updateBoardCollection();
            }
        });
        dialog.show();
    }

    /**
     * Saves the chosen blog. The selected spinner label is passed to Utils.getKeyByValue together
     * with the blog collection of the channel_collection entry whose profile id equals pfcID. If
     * no entry matches, collection_id stays "" and the body sent is {"blog":""}.
     */
    private void updateBoardCollection() {
        String collection_id = "";

        showDialog();
        for (int i = 0; i < Constants.channel_collection.size(); i++) {
            if (Constants.channel_collection.get(i).getProfileChannelId().contentEquals(pfcID)) {
                collection_id = Utils.getKeyByValue(Constants.channel_collection.get(i).getBlog(), bord_spinner.getSelectedItem().toString());
                break;
            }
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("blog", collection_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The replacements act only on a value that starts with { or ends with }, unwrapping a
        // quoted object; for an id such as 123, the body {"blog":"123"} is sent unchanged.
        String jsonstring = jsonObject.toString().replace(":\"{", ":{").replace("}\"}", "}}").replace("}\",", "},");

        Retrofit retrofit = RetrofitInstance.getRetrofitInstance();
        SignInApi api = retrofit.create(SignInApi.class);
        // Arguments are the channel code, "1", the authorization token, the JSON body, and pfcID
        // as the profile channel id.
        api.getUpdateCollection("tumblr", "1", myPreference.getAuthorisationToken(), jsonstring, pfcID).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismisDialog();
                if (response.isSuccessful()) {
                    try {
                        // The body is read as text and parsed by hand; error_code 0 means success,
                        // and any other value shows error_message.
                        String res = response.body().string();
                        JSONObject jsonObject = new JSONObject(res);
                        if (jsonObject.getInt("error_code") == 0) {

                            // Both lists are updated by profile id, because the account entry's
                            // collection model and the channel_collection element may be different
                            // objects.
                            for (int i = 0; i < Constants.acntstatusList.size(); i++) {
                                if (Constants.acntstatusList.get(i).getProfileChannelId().contentEquals(pfcID)) {
                                    Constants.acntstatusList.get(i).getCollectionModel().setSelected_blog(bord_spinner.getSelectedItem().toString());
                                    break;
                                }
                            }

                            for (int i = 0; i < Constants.channel_collection.size(); i++) {
                                if (Constants.channel_collection.get(i).getProfileChannelId().contentEquals(pfcID)) {
                                    Constants.channel_collection.get(i).setSelected_blog(bord_spinner.getSelectedItem().toString());
                                    break;
                                }
                            }



                            Utils.sendEventToAWS(pinpointManager,"Connect","Add","","tumblr",myPreference.getUserId());

                            // RESULT_OK tells the caller that the channel is connected and a blog
                            // saved; this is the only place the activity sets a result.
                            Intent returnIntent = new Intent();
                            setResult(Activity.RESULT_OK, returnIntent);
                            finish();
                        } else {
                            CustomDialogs.showWarningDialog(ConnectTumblrWebActivity.this, jsonObject.getString("error_message"), getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception e) {
                        // Body or parse errors are reported to Crashlytics and logged; the
                        // activity stays open with the progress dialog already dismissed.
                        FirebaseCrashlytics.getInstance().recordException(e);
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                } else {
                    CustomDialogs.showWarningDialog(ConnectTumblrWebActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismisDialog();
                CustomDialogs.showWarningDialog(ConnectTumblrWebActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();

            }
        });
    }











    /**
     * Dismisses any dialog still showing before creating a new one, so the field always refers to
     * the latest dialog. The user can cancel it with back without stopping the running task.
     */
    private void showDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.wait));
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog is showing, and any exception thrown by dismiss is ignored.
     */
    private void dismisDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

}
