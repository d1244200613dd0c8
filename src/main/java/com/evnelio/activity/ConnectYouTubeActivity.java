/*
 * Links the user's YouTube channel to the app's backend account. The steps are: Google sign-in,
 * trading the server auth code for OAuth tokens, checking that the account owns a channel, sending
 * the tokens and profile to the backend, then letting the user pick a collection, video category
 * and visibility to save. Control moves through a fixed chain of callbacks: onActivityResult, a
 * worker thread posting to mHandler, an AsyncTask, then three Retrofit calls, each starting the
 * next only on success. State is shared through fields such as tokenResponse, current_account,
 * pfcID, the spinner arrays and spinners. It is also shared through the static lists
 * Constants.acntstatusList and Constants.channel_collection, which this class both updates in
 * place and appends to. Full success finishes with RESULT_OK; failures show a toast or warning
 * dialog.
 */
package com.evnelio.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.andexert.library.RippleView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.auth.oauth2.GoogleAuthorizationCodeTokenRequest;
import com.google.api.client.googleapis.auth.oauth2.GoogleIdToken;
import com.google.api.client.googleapis.auth.oauth2.GoogleTokenResponse;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.youtube.model.Channel;
import com.google.api.services.youtube.model.ChannelListResponse;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the ripple listener so the close icon in the toolbar can end the activity once its
 * ripple animation has finished.
 */
public class ConnectYouTubeActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener{

    
    /**
     * Credential that MakeRequestTask authorizes with. Its account is only set in mHandler after
     * the token exchange succeeds, so the channel query runs as the user who just signed in.
     */
    GoogleAccountCredential mCredential;

    /**
     * The same three scopes requested from the sign-in client in onCreate, so the credential and
     * the exchanged tokens cover the same access.
     */
    private static final String[] SCOPES = {"https://www.googleapis.com/auth/youtube","https://www.googleapis.com/auth/youtube.readonly","https://www.googleapis.com/auth/youtube.upload"};

    /**
     * Request codes for startActivityForResult. RC_SIGN_IN and REQUEST_AUTHORIZATION are handled
     * in onActivityResult.
     */
    static final int REQUEST_AUTHORIZATION = 1001;
    static final int REQUEST_GOOGLE_PLAY_SERVICES = 1002;
    static final int RC_SIGN_IN = 1004;

    /**
     * The one progress dialog shared by every network step. showDialog replaces it and
     * dismisDialog hides it, so at most one is referenced at a time.
     */
    protected CustomProgressDialog progressDialog;

    /**
     * Message codes that the token-exchange thread posts to mHandler. They are plain mutable
     * statics compared by value in handleMessage.
     */
    public static int WHAT_ERROR = 1;
    public static int WHAT_FETCH_INFO = 2;

    /**
     * Used only at the last step, to record a successful connect event.
     */
    PinpointManager pinpointManager;
    MyPreference myPreference;
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Written by the token-exchange thread before it posts WHAT_FETCH_INFO, and read later on the
     * main thread in connectUserToYouTube. Posting the message is what orders that write before
     * the read.
     */
    GoogleTokenResponse tokenResponse;

    /**
     * Account from the latest sign-in result; mHandler copies its Account onto mCredential before
     * the channel query.
     */
    private GoogleSignInAccount current_account;
    /**
     * Held in fields because updateBoardCollection and updateBoard read their selections after the
     * dialog that holds them has been dismissed.
     */
    Spinner category_spinner,tag_spinner,bord_spinner;

    /**
     * Spinner labels built in the connect callback from the shared static lists and read by
     * showBoardDialog; each old list is passed back into CollectionArrayUtil when rebuilt.
     */
    List<String> collectionspinnerArray,categoryspinnerArray,tagspinnerArray;
    /**
     * Visibility map from the connect response, key to label. updateBoard uses it to turn the
     * chosen label back into the key it sends.
     */
    private HashMap<String, String> post_visibility_sets;
    /**
     * Profile channel id the backend returns on connect. The later steps use it as their only key
     * for finding this channel's entries in the shared lists, and send it as the id in both update
     * calls.
     */
    String pfcID = "";
    /**
     * Starting spinner positions, found with indexOf on the matching label list. Category and tag
     * keep their previous value, 0 at first, when the response carries no map for them.
     */
    private int collectionIndex = 0;
    private int categoryIndex = 0;
    private int tagIndex = 0;
    /**
     * Closing through the toolbar icon finishes without calling setResult, so the caller receives
     * the default RESULT_CANCELED.
     */
    @Override
    public void onComplete(RippleView rippleView) {
        if(rippleView.getId()==R.id.deleteIcon){
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecwidweb_view);
        Utils.disableCookies(this);
        pinpointManager = Constants.getPinpointManager(getApplicationContext());
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        Textview_Proximanova_Heading tittile_view = findViewById(R.id.pageTittle);
        tittile_view.setText("Connect To YouTube");
        RippleView deleteIcon = findViewById(R.id.deleteIcon);
        deleteIcon.setOnRippleCompleteListener(this);

        myPreference = new MyPreference(ConnectYouTubeActivity.this);
        post_visibility_sets = new HashMap<>();
        pfcID = "";

        // Requests the YouTube scopes plus a server auth code for the stored client id. Passing
        // true forces a code that can be exchanged for a refresh token, which getAccessToken
        // obtains and connectUserToYouTube forwards to the backend.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope("https://www.googleapis.com/auth/youtube"),
                        new Scope("https://www.googleapis.com/auth/youtube.readonly"),
                        new Scope("https://www.googleapis.com/auth/youtube.upload"))
                .requestServerAuthCode(Utils.getStoredString(getApplicationContext(), "youtube_client_id"), true)
                .requestEmail()
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        // Any account still signed in is signed out and has its access revoked. Both tasks run
        // asynchronously and their listeners only log. The sign-in intent below is launched
        // without waiting for them to complete.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (account != null) {
            mGoogleSignInClient.signOut()
                    .addOnCompleteListener(ConnectYouTubeActivity.this, new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            Log.d("Method","signOut");
                        }
                    });
            mGoogleSignInClient.revokeAccess()
                    .addOnCompleteListener(ConnectYouTubeActivity.this, new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            Log.d("Method","revokeAccess");
                        }
                    });
        }

        // Built before any account is known. The ExponentialBackOff sets how getToken is retried
        // with growing delays when it hits an I/O error.
        mCredential = GoogleAccountCredential.usingOAuth2(
                getApplicationContext(), Arrays.asList(SCOPES))
                .setBackOff(new ExponentialBackOff());

        // Sign-in starts as soon as the screen is created; its result comes back to
        // onActivityResult under RC_SIGN_IN.
        callSIgnInFunctionality();
    }
    /**
     * Launches Google's sign-in screen using the options built in onCreate.
     */
    private void callSIgnInFunctionality(){
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The sign-in result and a granted authorization are acted on here.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        } else if (requestCode == REQUEST_AUTHORIZATION && resultCode == RESULT_OK) {
            getResultsFromApi();
        }
    }

    /**
     * getResult throws ApiException when sign-in is cancelled or fails. That case is only logged,
     * and the activity stays open with nothing running, closable through the toolbar icon.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            updateUI(account);
            // Signed in successfully, show authenticated UI.
        } catch (ApiException e) {
            Log.d("Method","signInResult:failed code=" + e.getStatusCode());
        }
    }
    /**
     * Stores the account for mHandler, then starts the token exchange with the account's one-time
     * server auth code.
     */
    private void updateUI(GoogleSignInAccount account){
        current_account = account;
        getAccessToken(account.getServerAuthCode());
    }
    /**
     * Exchanges the server auth code for access, refresh and ID tokens on a plain thread, because
     * the request blocks on network I/O. On IOException, WHAT_ERROR is posted and the thread
     * returns before the second post, so one run never posts both codes. arg1 is always 1 and is
     * never read.
     */
    private void getAccessToken(final String code) {
        new Thread() {
            @Override
            public void run() {
                int what = WHAT_FETCH_INFO;
                try {
                    // Client id, client secret and redirect URI come from stored strings. The
                    // token endpoint passes through Constants.serverUrl, as the YouTube root URL
                    // does in MakeRequestTask.
                    tokenResponse =
                            new GoogleAuthorizationCodeTokenRequest(
                                    new NetHttpTransport(),
                                    JacksonFactory.getDefaultInstance(),
                                    Constants.serverUrl("https://oauth2.googleapis.com/token?prompt=consent&access_type=offline"),
                                    Utils.getStoredString(getApplicationContext(), "youtube_client_id"),
                                    Utils.getStoredString(getApplicationContext(), "youtube_client_secret"),
                                    code,
                                    Utils.getStoredString(getApplicationContext(), "youtube_callback_url"))
                                    .execute();
                } catch (IOException e) {
                    e.printStackTrace();
                    what = WHAT_ERROR;
                    mHandler.sendMessage(mHandler.obtainMessage(what, 1, 0));
                    return;
                }
                mHandler.sendMessage(mHandler.obtainMessage(what, 1, 0));
            }
        }.start();
    }
    /**
     * Created as the activity is constructed on the main thread and bound to that thread's looper,
     * so handleMessage can show toasts and start the AsyncTask. Any what value other than the two
     * codes is treated as an error.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_ERROR) {
                Toast.makeText(ConnectYouTubeActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
                finish();
            } else if (msg.what == WHAT_FETCH_INFO) {
                // The account must be set before getResultsFromApi, because MakeRequestTask
                // authorizes through this credential.
                mCredential.setSelectedAccount(current_account.getAccount());
                getResultsFromApi();
            } else {
                Toast.makeText(ConnectYouTubeActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    };
    /**
     * If Play Services is missing or outdated, at most a resolution dialog is shown and no request
     * is made. Otherwise the progress dialog opens and stays up until onPostExecute, onCancelled
     * or the later backend callbacks dismiss it.
     */
    private void getResultsFromApi() {
        if (! isGooglePlayServicesAvailable()) {
            acquireGooglePlayServices();
        }else{
            showDialog();
            // A new task is built on each attempt because an AsyncTask instance runs only once.
            // The retry after REQUEST_AUTHORIZATION also comes through here.
            new MakeRequestTask(mCredential).execute();
        }
    }
    /**
     * Reports only whether the status is SUCCESS. acquireGooglePlayServices queries the status
     * again to decide whether to show a dialog.
     */
    private boolean isGooglePlayServicesAvailable() {
        GoogleApiAvailability apiAvailability =
                GoogleApiAvailability.getInstance();
        final int connectionStatusCode =
                apiAvailability.isGooglePlayServicesAvailable(this);
        return connectionStatusCode == ConnectionResult.SUCCESS;
    }

    /**
     * If the user cannot resolve the status, nothing is shown and the flow ends here.
     */
    private void acquireGooglePlayServices() {
        GoogleApiAvailability apiAvailability =
                GoogleApiAvailability.getInstance();
        final int connectionStatusCode =
                apiAvailability.isGooglePlayServicesAvailable(this);
        if (apiAvailability.isUserResolvableError(connectionStatusCode)) {
            showGooglePlayServicesAvailabilityErrorDialog(connectionStatusCode);
        }
    }
    /**
     * Shows Google's resolution dialog under REQUEST_GOOGLE_PLAY_SERVICES. It is reached both from
     * the check before the query and from onCancelled when the query fails for this reason.
     */
    void showGooglePlayServicesAvailabilityErrorDialog(
            int connectionStatusCode) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        Dialog dialog = apiAvailability.getErrorDialog(
                ConnectYouTubeActivity.this,
                connectionStatusCode,
                REQUEST_GOOGLE_PLAY_SERVICES);
        dialog.show();
    }
    /**
     * Checks on a background thread that the signed-in account owns a YouTube channel. Any
     * exception in doInBackground is stored and the task cancels itself, so AsyncTask calls
     * onCancelled instead of onPostExecute and the error is handled on the main thread.
     */
    private class MakeRequestTask extends AsyncTask<Void, Void, List<String>> {
        private com.google.api.services.youtube.YouTube mService = null;
        private Exception mLastError = null;

        MakeRequestTask(GoogleAccountCredential credential) {
            HttpTransport transport = AndroidHttp.newCompatibleTransport();
            JsonFactory jsonFactory = JacksonFactory.getDefaultInstance();
            mService = new com.google.api.services.youtube.YouTube.Builder(
                    transport, jsonFactory, credential)
                    .setApplicationName("Evnelio")
                    .setRootUrl(Constants.serverUrl(com.google.api.services.youtube.YouTube.DEFAULT_ROOT_URL))
                    .build();
        }

        @Override
        protected List<String> doInBackground(Void... params) {
            try {
                return getDataFromApi();
            } catch (Exception e) {
                mLastError = e;
                // Cancelling sends the stored error to onCancelled; the null returned here is
                // never delivered to onPostExecute.
                cancel(true);
                return null;
            }
        }

        private List<String> getDataFromApi() throws IOException {
            List<String> channelInfo = new ArrayList<String>();
            // Lists only the caller's own channels (setMine) with the snippet part, which supplies
            // the title read below.
            ChannelListResponse result = mService.channels().list("snippet")
                    .setMine(true)
                    .execute();
            List<Channel> channels = result.getItems();
            // Only the first channel is looked at. Null or empty items give an empty list and the
            // "No channel found" path.
            if (channels != null && !channels.isEmpty()) {
                Channel channel = channels.get(0);
                // The text is never shown to the user. onPostExecute only checks whether the list
                // is empty.
                channelInfo.add("This channel's ID is " + channel.getId() + ". "
                        + "Its title is '" + channel.getSnippet().getTitle());

            }
            return channelInfo;
        }

        @Override
        protected void onPostExecute(List<String> output) {
            // Failures go through onCancelled, so in practice only the empty case lands in this
            // branch, and it ends the activity. On success the progress dialog stays up across the
            // backend call in connectUserToYouTube.
            if (output == null || output.size() == 0) {
                dismisDialog();
                Toast.makeText(ConnectYouTubeActivity.this, "No channel found for your profile.!", Toast.LENGTH_LONG).show();
                finish();
            }else{
                connectUserToYouTube();
            }
        }


        @Override
        protected void onCancelled() {
            dismisDialog();
            if (mLastError != null) {
                if (mLastError instanceof GooglePlayServicesAvailabilityIOException) {
                    showGooglePlayServicesAvailabilityErrorDialog(
                            ((GooglePlayServicesAvailabilityIOException) mLastError)
                                    .getConnectionStatusCode());
                } else if (mLastError instanceof UserRecoverableAuthIOException) {
                    // The consent screen's result comes back to onActivityResult as
                    // REQUEST_AUTHORIZATION, which reruns getResultsFromApi on RESULT_OK.
                    startActivityForResult(
                            ((UserRecoverableAuthIOException) mLastError).getIntent(),
                            ConnectYouTubeActivity.REQUEST_AUTHORIZATION);
                } else {
                    Toast.makeText(ConnectYouTubeActivity.this, "The following error occurred:\n"
                            + mLastError.getMessage(), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(ConnectYouTubeActivity.this, "Request cancelled.", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Sends the token set and the ID-token profile to the backend. It then mirrors the connected
     * channel into the shared static lists and prepares the three spinners. Profile fields start
     * empty and stay that way if the ID token cannot be parsed; the request is still sent with the
     * token fields.
     */
    private void connectUserToYouTube(){
        String email = "";
        String familyName = "";
        String givenName = "";
        String hostedDomain = "";
        String userId = "";
        String locale = "";
        String name = "";
        String picture = "";
        boolean verifiedEmail = false;
        try {
            // If parsing throws IOException, every profile field keeps its empty default.
            GoogleIdToken idTkn = tokenResponse.parseIdToken();
            GoogleIdToken.Payload payLoad = idTkn.getPayload();
            // Subject, email and hosted domain are kept only when non-empty and are otherwise set
            // to an empty string, so the request carries "" for them rather than omitting the key.
            if (payLoad.getSubject() != null&&payLoad.getSubject().length()>0) {
                userId = payLoad.getSubject();
            } else {userId = "";}
            if (payLoad.getEmail() != null&&payLoad.getEmail().length()>0) {
                email = payLoad.getEmail();}else {email = "";}
            if (payLoad.getHostedDomain() != null&&payLoad.getHostedDomain().length()>0) {
                hostedDomain = payLoad.getHostedDomain();}else{hostedDomain = "";}
            // verifiedEmail becomes true only when the claim is present and true; a missing claim
            // leaves it false.
            if (payLoad.getEmailVerified()!= null&&payLoad.getEmailVerified()) {
                verifiedEmail = payLoad.getEmailVerified();}
            // Unlike the other string claims, name is not turned into an empty string, so a
            // missing claim stays null. org.json's put then leaves the name key out of the request
            // body.
            name = (String) payLoad.get("name");
            picture = (String) payLoad.get("picture");
            if(picture==null||picture.length()<=0){
                picture = "";
            }
            locale = (String) payLoad.get("locale");
            if(locale==null||locale.length()<=0){
                locale = "";
            }
            familyName = (String) payLoad.get("family_name");
            if(familyName==null||familyName.length()<=0){
                familyName = "";
            }
            givenName = (String) payLoad.get("given_name");
            if(givenName==null||givenName.length()<=0){
                givenName = "";
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("accessToken", tokenResponse.getAccessToken());
            // A null refresh token or ID token likewise drops its key, because put with a null
            // value removes the mapping.
            jsonObject.put("refresh_token", tokenResponse.getRefreshToken());
            jsonObject.put("id_token", tokenResponse.getIdToken());
            jsonObject.put("token_type", tokenResponse.getTokenType());
            // String concatenation turns the Long into text, for example 3599 becomes "3599"; a
            // missing value becomes the text "null".
            jsonObject.put("expires_in", ""+tokenResponse.getExpiresInSeconds());
            jsonObject.put("email", email);
            jsonObject.put("familyName", familyName);
            jsonObject.put("givenName", givenName);
            jsonObject.put("hd", hostedDomain);
            jsonObject.put("userId", userId);
            jsonObject.put("locale", locale);
            jsonObject.put("name", name);
            jsonObject.put("picture", picture);
            jsonObject.put("verifiedEmail", verifiedEmail);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String myJson = jsonObject.toString();
        SignInApi SignInApiService = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        // Sends the channel code, a fixed "1", the stored auth token and the JSON built above.
        Call<ConnectChannelModel> call = SignInApiService.getConnectUserToChannel("youtube", "1",myPreference.getAuthorisationToken(), myJson);
        call.enqueue(new Callback<ConnectChannelModel>() {
            @Override
            public void onResponse(Call<ConnectChannelModel> call, Response<ConnectChannelModel> response) {
                // Dismissed first, so every outcome below, including the caught exception, leaves
                // no progress dialog showing.
                dismisDialog();
                if(response.isSuccessful()) {
                    try {
                        ConnectChannelModel connectChannelModel = response.body();
                        if(connectChannelModel.getErrorCode()==0){
                            Utils.sendEventToGoogleAnalytics("YouTube", "CONNECT", myPreference.getUserId());
                            // pfcID and the visibility map are stored for updateBoardCollection
                            // and updateBoard, which run after the user confirms the dialog.
                            pfcID = connectChannelModel.getConnectChannelResponse().getId();
                            post_visibility_sets = connectChannelModel.getConnectChannelResponse().getPost_visibility_set();
                            // Looks for an existing YouTube entry with this profile id. A match is
                            // reset to defaults and then refilled from the response, so an old
                            // handle or collection model is replaced rather than merged.
                            boolean isPresent = false;
                            for (int i = 0; i < Constants.acntstatusList.size(); i++) {
                                if (Constants.acntstatusList.get(i).getChannelName().contentEquals("YouTube")&&Constants.acntstatusList.get(i).getProfileChannelId().contentEquals(connectChannelModel.getConnectChannelResponse().getId())) {
                                    Constants.acntstatusList.get(i).setIsConnected(true);
                                    Constants.acntstatusList.get(i).setApiType("");
                                    Constants.acntstatusList.get(i).setAccountHandle("");
                                    // Cleared here and set again only when the response id is
                                    // non-empty, so an empty id leaves the entry holding "".
                                    Constants.acntstatusList.get(i).setProfileChannelId("");
                                    Constants.acntstatusList.get(i).setPostAsImage(false);
                                    Constants.acntstatusList.get(i).setAllowMultipleCollectionPost(false);
                                    Constants.acntstatusList.get(i).setAllowPostMultipleImages(false);
                                    if(connectChannelModel.getConnectChannelResponse().getId() != null&&connectChannelModel.getConnectChannelResponse().getId().length()>0){
                                        Constants.acntstatusList.get(i).setProfileChannelId(connectChannelModel.getConnectChannelResponse().getId());
                                    }
                                    if(connectChannelModel.getConnectChannelResponse().getAccount_handle() != null&&connectChannelModel.getConnectChannelResponse().getAccount_handle().length()>0){
                                        Constants.acntstatusList.get(i).setAccountHandle(connectChannelModel.getConnectChannelResponse().getAccount_handle());
                                    }
                                    ChannelCollectionModel collectionModel = new ChannelCollectionModel();
                                    collectionModel.setCode("youtube");
                                    collectionModel.setProfileChannelId(connectChannelModel.getConnectChannelResponse().getId());
                                    collectionModel.setIsCollectionAvailable(true);
                                    // Each selected value is looked up in the option set, using
                                    // the matching entry from getCollectionSelected as the key. An
                                    // empty or missing option set leaves both the options and the
                                    // selection unset.
                                    if(connectChannelModel.getConnectChannelResponse().getCollectionType().getCollection()!= null&&connectChannelModel.getConnectChannelResponse().getCollectionType().getCollection().size()>0){
                                        collectionModel.setCollection(connectChannelModel.getConnectChannelResponse().getCollectionType().getCollection());
                                        collectionModel.setSelected_collection(connectChannelModel.getConnectChannelResponse().getCollectionType().getCollection().get(
                                                connectChannelModel.getConnectChannelResponse().getCollectionSelected().getCollection()
                                        ));
                                    }
                                    if(connectChannelModel.getConnectChannelResponse().getCollectionType().getVideo_category()!= null&&connectChannelModel.getConnectChannelResponse().getCollectionType().getVideo_category().size()>0){
                                        collectionModel.setVideo_category(connectChannelModel.getConnectChannelResponse().getCollectionType().getVideo_category());
                                        collectionModel.setSelected_video_category(connectChannelModel.getConnectChannelResponse().getCollectionType().getVideo_category().get(
                                                connectChannelModel.getConnectChannelResponse().getCollectionSelected().getVideo_category()
                                        ));
                                    }
                                    // The selected visibility label is the map value at the
                                    // response's visibility key. For example, with the set
                                    // {"public":"Public"} and a visibility of "public", the
                                    // selected label becomes "Public".
                                    if(connectChannelModel.getConnectChannelResponse().getPost_visibility_set()!= null&&connectChannelModel.getConnectChannelResponse().getPost_visibility_set().size()>0){
                                        collectionModel.setPost_visibilty_set(connectChannelModel.getConnectChannelResponse().getPost_visibility_set());
                                        collectionModel.setSelected_post_visibilty(connectChannelModel.getConnectChannelResponse().getPost_visibility_set().get(
                                                connectChannelModel.getConnectChannelResponse().getPost_visibility().toString()
                                        ));
                                    }
                                    // This entry receives its own new ChannelCollectionModel,
                                    // separate from the object kept in channel_collection. That is
                                    // why the later update steps write their selections into both
                                    // lists.
                                    Constants.acntstatusList.get(i).setCollectionModel(collectionModel);
                                    isPresent = true;
                                    break;
                                }
                            }
                            boolean isCollectionAvailable = false;
                            // Same matching by code and profile id in channel_collection, but here
                            // the entry found is updated in place rather than given a new model.
                            for (int i = 0; i < Constants.channel_collection.size(); i++) {
                                if (Constants.channel_collection.get(i).getCode().contentEquals("youtube")&&Constants.channel_collection.get(i).getProfileChannelId().contentEquals(connectChannelModel.getConnectChannelResponse().getId())) {
                                    Constants.channel_collection.get(i).setProfileChannelId(connectChannelModel.getConnectChannelResponse().getId());
                                    Constants.channel_collection.get(i).setIsCollectionAvailable(true);
                                    if(connectChannelModel.getConnectChannelResponse().getCollectionType().getCollection()!= null&&connectChannelModel.getConnectChannelResponse().getCollectionType().getCollection().size()>0){
                                        Constants.channel_collection.get(i).setCollection(connectChannelModel.getConnectChannelResponse().getCollectionType().getCollection());
                                        Constants.channel_collection.get(i).setSelected_collection(connectChannelModel.getConnectChannelResponse().getCollectionType().getCollection().get(
                                                connectChannelModel.getConnectChannelResponse().getCollectionSelected().getCollection()
                                        ));
                                    }
                                    if(connectChannelModel.getConnectChannelResponse().getCollectionType().getVideo_category()!= null&&connectChannelModel.getConnectChannelResponse().getCollectionType().getVideo_category().size()>0){
                                        Constants.channel_collection.get(i).setVideo_category(connectChannelModel.getConnectChannelResponse().getCollectionType().getVideo_category());
                                        Constants.channel_collection.get(i).setSelected_video_category(connectChannelModel.getConnectChannelResponse().getCollectionType().getVideo_category().get(
                                                connectChannelModel.getConnectChannelResponse().getCollectionSelected().getVideo_category()
                                        ));
                                    }
                                    if(connectChannelModel.getConnectChannelResponse().getPost_visibility_set()!= null&&connectChannelModel.getConnectChannelResponse().getPost_visibility_set().size()>0){
                                        Constants.channel_collection.get(i).setPost_visibilty_set(connectChannelModel.getConnectChannelResponse().getPost_visibility_set());
                                        Constants.channel_collection.get(i).setSelected_post_visibilty(connectChannelModel.getConnectChannelResponse().getPost_visibility_set().get(
                                                connectChannelModel.getConnectChannelResponse().getPost_visibility().toString()
                                        ));
                                    }
                                    isCollectionAvailable = true;
                                    break;
                                }
                            }
                            // Built when either list lacks this channel, but each list gets an
                            // object only where it is missing. If only channel_collection lacked
                            // it, statusModel is discarded and just collectionModel is added. If
                            // both lacked it, the two lists share the same collectionModel.
                            if(!isPresent||!isCollectionAvailable){
                            AccountStatusModel statusModel = new AccountStatusModel();
                            statusModel.setIsConnected(true);
                            statusModel.setChannelCode("youtube");
                            statusModel.setChannelName("YouTube");
                            statusModel.setRank(4);
                            statusModel.setApiType("");
                            statusModel.setAccountHandle("");
                            statusModel.setProfileChannelId("");
                            statusModel.setAllowConnection(true);
                            statusModel.setPostAsImage(false);
                            statusModel.setAllowMultipleCollectionPost(false);
                            statusModel.setAllowPostMultipleImages(false);
                            statusModel.setShareMultipleImage(false);
                            statusModel.setRandomizeImage(false);
                            if(connectChannelModel.getConnectChannelResponse().getId() != null&&connectChannelModel.getConnectChannelResponse().getId().length()>0){
                                statusModel.setProfileChannelId(connectChannelModel.getConnectChannelResponse().getId());
                            }
                            if(connectChannelModel.getConnectChannelResponse().getAccount_handle() != null&&connectChannelModel.getConnectChannelResponse().getAccount_handle().length()>0){
                                statusModel.setAccountHandle(connectChannelModel.getConnectChannelResponse().getAccount_handle());
                            }
                            ChannelCollectionModel collectionModel = new ChannelCollectionModel();
                            collectionModel.setCode("youtube");
                            collectionModel.setProfileChannelId(connectChannelModel.getConnectChannelResponse().getId());
                            collectionModel.setIsCollectionAvailable(true);
                            if(connectChannelModel.getConnectChannelResponse().getCollectionType().getCollection()!= null&&connectChannelModel.getConnectChannelResponse().getCollectionType().getCollection().size()>0){
                                collectionModel.setCollection(connectChannelModel.getConnectChannelResponse().getCollectionType().getCollection());
                                collectionModel.setSelected_collection(connectChannelModel.getConnectChannelResponse().getCollectionType().getCollection().get(
                                        connectChannelModel.getConnectChannelResponse().getCollectionSelected().getCollection()
                                ));}
                            if(connectChannelModel.getConnectChannelResponse().getCollectionType().getVideo_category()!= null&&connectChannelModel.getConnectChannelResponse().getCollectionType().getVideo_category().size()>0){
                                collectionModel.setVideo_category(connectChannelModel.getConnectChannelResponse().getCollectionType().getVideo_category());
                                collectionModel.setSelected_video_category(connectChannelModel.getConnectChannelResponse().getCollectionType().getVideo_category().get(
                                        connectChannelModel.getConnectChannelResponse().getCollectionSelected().getVideo_category()
                                ));}
                            if(connectChannelModel.getConnectChannelResponse().getPost_visibility_set()!= null&&connectChannelModel.getConnectChannelResponse().getPost_visibility_set().size()>0){
                                collectionModel.setPost_visibilty_set(connectChannelModel.getConnectChannelResponse().getPost_visibility_set());
                                collectionModel.setSelected_post_visibilty(connectChannelModel.getConnectChannelResponse().getPost_visibility_set().get(
                                        connectChannelModel.getConnectChannelResponse().getPost_visibility().toString()
                                ));}
                            statusModel.setCollectionModel(collectionModel);
                            if(!isPresent){
                            Constants.acntstatusList.add(statusModel);}
                            if(!isCollectionAvailable){
                            Constants.channel_collection.add(collectionModel);}
                            }
                            // Label lists are rebuilt from the shared lists just updated. Each
                            // starting position is the index of the currently selected label in
                            // its list.
                            collectionspinnerArray = CollectionArrayUtil.getCollectionArray(collectionspinnerArray,"youtube",connectChannelModel.getConnectChannelResponse().getId());
                            collectionIndex = collectionspinnerArray.indexOf(connectChannelModel.getConnectChannelResponse().getCollectionType().getCollection().get(
                                    connectChannelModel.getConnectChannelResponse().getCollectionSelected().getCollection()
                            ));
                            categoryspinnerArray = CollectionArrayUtil.getCategoryArray(categoryspinnerArray,"youtube",connectChannelModel.getConnectChannelResponse().getId());
                            // Guarded on the option map only; the tag index below likewise keeps
                            // its previous value when the response has no visibility map.
                            if(connectChannelModel.getConnectChannelResponse().getCollectionType().getVideo_category()!= null)
                            categoryIndex = categoryspinnerArray.indexOf(connectChannelModel.getConnectChannelResponse().getCollectionType().getVideo_category().get(
                                    connectChannelModel.getConnectChannelResponse().getCollectionSelected().getVideo_category()
                            ));
                            tagspinnerArray = CollectionArrayUtil.getTagArray(tagspinnerArray,"youtube",connectChannelModel.getConnectChannelResponse().getId());
                            if(connectChannelModel.getConnectChannelResponse().getPost_visibility_set()!= null)
                            tagIndex = tagspinnerArray.indexOf(connectChannelModel.getConnectChannelResponse().getPost_visibility_set().get(connectChannelModel.getConnectChannelResponse().getPost_visibility().toString()));
                            // The selection dialog opens only after both shared lists and all
                            // three label arrays are ready, since showBoardDialog reads them
                            // straight away.
                            showBoardDialog();
                        }else{
                        CustomDialogs.showWarningDialog(ConnectYouTubeActivity.this,
                                connectChannelModel.getErrorMessage(), getResources().getString(R.string.ok), true).show();
                     }
                    } catch (Exception e) {
                        // Any exception in the block above is only logged here. The progress
                        // dialog is already gone and the activity stays open without a message.
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                } else {
                    CustomDialogs.showWarningDialog(ConnectYouTubeActivity.this,
                            getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<ConnectChannelModel> call, Throwable t) {
                dismisDialog();
                CustomDialogs.showWarningDialog(ConnectYouTubeActivity.this,
                        getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
            }
        });

    }
    /**
     * Shows the selection dialog with the three spinners filled from the prepared arrays and
     * positions. It is not cancelable, so back presses and outside taps do not close it; its
     * button hands off to updateBoardCollection.
     */
    private void showBoardDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_evnelio_board_update);
        dialog.setCancelable(false);
        TextView connectingText = dialog.findViewById(R.id.connecting_Text);
        Textview_Proximanova_Content category_Text = dialog.findViewById(R.id.category_Text);
        ImageView channel_image = dialog.findViewById(R.id.channel_image);
        bord_spinner = dialog.findViewById(R.id.board_spinner);
        category_spinner = dialog.findViewById(R.id.category_spinner);
        tag_spinner = dialog.findViewById(R.id.tag_spinner);
        Button yesButton = dialog.findViewById(R.id.button1);
        channel_image.setImageResource(R.drawable.youtube);
        connectingText.setText("Selected channel");
        category_Text.setText("Pick a Video Category");
        Textview_Proximanova_Content tag_Text = dialog.findViewById(R.id.tag_Text);
        tag_Text.setText("Video Visibility");
        ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(this,R.layout.spinner_item,collectionspinnerArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bord_spinner.setAdapter(adapter);
        bord_spinner.setSelection(collectionIndex);

        ArrayAdapter<String> adapter2 =
                new ArrayAdapter<String>(this,R.layout.spinner_item,categoryspinnerArray);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        category_spinner.setAdapter(adapter2);
        category_spinner.setSelection(categoryIndex);

        ArrayAdapter<String> adapter3 =
                new ArrayAdapter<String>(this,R.layout.spinner_item,tagspinnerArray);
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        tag_spinner.setAdapter(adapter3);
        tag_spinner.setSelection(tagIndex);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before the request, whose progress dialog then takes its place; the
                // spinner views stay readable through their fields.
                dialog.dismiss();
                updateBoardCollection();
            }
        });
        dialog.show();
    }
    /**
     * Saves the chosen collection and video category for pfcID, then chains to updateBoard to save
     * the visibility. Spinner labels are mapped back through the option maps of the
     * channel_collection entry. With no entry for pfcID, both values stay empty strings and are
     * still sent.
     */
    private void updateBoardCollection() {
        showDialog();
        String selected_board_id = "", selected_board_location = "";
        for (int i = 0; i < Constants.channel_collection.size(); i++) {
            // Matched on profile id alone, so the first entry with this id is used whatever its
            // code.
            if (Constants.channel_collection.get(i).getProfileChannelId().contentEquals(pfcID)) {
                selected_board_id = Utils.getKeyByValue(Constants.channel_collection.get(i).getCollection(), bord_spinner.getSelectedItem().toString());
                if (category_spinner.getSelectedItem() != null)
                    selected_board_location = Utils.getKeyByValue(Constants.channel_collection.get(i).getVideo_category(), category_spinner.getSelectedItem().toString());
                break;
            }
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // A value starting with { is sent as a nested JSON object rather than a string, and a
            // null value leaves its key out. If that parse throws, the remaining put is skipped
            // and the partly filled object is still sent.
            jsonObject.put("collection", selected_board_id != null && selected_board_id.startsWith("{") ? new JSONObject(selected_board_id) : selected_board_id);
            jsonObject.put("video_category", selected_board_location != null && selected_board_location.startsWith("{") ? new JSONObject(selected_board_location) : selected_board_location);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String myJson = jsonObject.toString();
        // These rewrites change the text only when a value is itself a string that begins with {
        // and ends with }. A key that is JSON text went in above as a nested object, and plain
        // id values contain none of these patterns, so the JSON goes out unchanged.
        myJson = myJson.replace(":\"{", ":{");
        myJson = myJson.replace("}\"}", "}}");
        myJson = myJson.replace("}\",", "},");

        SignInApi SignInApiService = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        // Sends the channel code, a fixed "1", the auth token, the JSON body and pfcID.
        Call<ResponseBody> call = SignInApiService.getUpdateCollection("youtube", "1",myPreference.getAuthorisationToken(),myJson,pfcID);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // The body is read as text and its error_code decides the outcome. An HTTP
                        // success with a non-zero code still shows the server's error_message.
                        String str = response.body().string();
                        JSONObject jsonObj = new JSONObject(str);
                        int error_code = jsonObj.getInt("error_code");
                        if (error_code == 0) {
                            // Local copies change only after the server accepts, and in both lists
                            // because each holds its own model for the channel. The progress
                            // dialog stays up here; updateBoard's callbacks dismiss it.
                            for (int i = 0; i < Constants.acntstatusList.size(); i++) {
                                if (Constants.acntstatusList.get(i).getProfileChannelId().contentEquals(pfcID)) {
                                    // Stores the chosen labels, not keys, matching what the
                                    // connect step stores as selected values.
                                    Constants.acntstatusList.get(i).getCollectionModel().setSelected_collection(bord_spinner.getSelectedItem().toString());
                                    if (category_spinner.getSelectedItem() != null)
                                        Constants.acntstatusList.get(i).getCollectionModel().setSelected_video_category(category_spinner.getSelectedItem().toString());
                                    break;
                                }
                            }
                            for (int i = 0; i < Constants.channel_collection.size(); i++) {
                                if (Constants.channel_collection.get(i).getProfileChannelId().contentEquals(pfcID)) {
                                    Constants.channel_collection.get(i).setSelected_collection(bord_spinner.getSelectedItem().toString());
                                    if (category_spinner.getSelectedItem() != null)
                                        Constants.channel_collection.get(i).setSelected_video_category(category_spinner.getSelectedItem().toString());
                                    break;
                                }
                            }
                            updateBoard();
                        } else {
                            dismisDialog();
                            CustomDialogs.showWarningDialog(ConnectYouTubeActivity.this, jsonObj.getString("error_message"), getResources().getString(R.string.ok), true).show();
                        }

                    } catch (Exception exc) {
                        // Parse errors are reported to Crashlytics as well as logged, but no
                        // dialog tells the user.
                        dismisDialog();
                        FirebaseCrashlytics.getInstance().recordException(exc);
                        Log.d("AppPosition", "Response FDail exmes_" + exc.getMessage());
                    }
                } else {
                    dismisDialog();
                    CustomDialogs.showWarningDialog(ConnectYouTubeActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismisDialog();
                CustomDialogs.showWarningDialog(ConnectYouTubeActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
            }
        });
    }
    /**
     * Last step: sends the chosen visibility key for pfcID, then on success records the event and
     * finishes with RESULT_OK. The four empty strings fill parameters that this screen does not
     * set.
     */
    private void updateBoard() {
        String post_visibility = "";
        // With no selection or no map, the key stays an empty string and is still sent.
        if (tag_spinner.getSelectedItem() != null && post_visibility_sets != null)
            post_visibility = Utils.getKeyByValue(post_visibility_sets, tag_spinner.getSelectedItem().toString());
        SignInApi SignInApiService = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        Call<ResponseBody> call = SignInApiService.getUpdateNetwork("youtube", "1",myPreference.getAuthorisationToken(),"","","","",post_visibility, pfcID);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed first. On a server-side error the activity stays open, and the
                // selection dialog has already been closed.
                dismisDialog();
                if (response.isSuccessful()) {
                    try {
                        String str = response.body().string();
                        JSONObject jsonObj = new JSONObject(str);
                        int error_code = jsonObj.getInt("error_code");
                        if (error_code == 0) {
                            for (int i = 0; i < Constants.acntstatusList.size(); i++) {
                                if (Constants.acntstatusList.get(i).getProfileChannelId().contentEquals(pfcID)) {
                                    if (tag_spinner.getSelectedItem() != null)
                                        Constants.acntstatusList.get(i).getCollectionModel().setSelected_post_visibilty(tag_spinner.getSelectedItem().toString());
                                    break;
                                }
                            }

                            for (int i = 0; i < Constants.channel_collection.size(); i++) {
                                if (Constants.channel_collection.get(i).getProfileChannelId().contentEquals(pfcID)) {
                                    if (tag_spinner.getSelectedItem() != null)
                                        Constants.channel_collection.get(i).setSelected_post_visibilty(tag_spinner.getSelectedItem().toString());
                                    break;
                                }
                            }
                            // RESULT_OK is set only on this path. Every other outcome leaves the
                            // activity open, closable through the toolbar icon.
                            Utils.sendEventToAWS(pinpointManager, "Connect", "Add", "", "youtube", myPreference.getUserId());
                            Intent intent=new Intent();
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            CustomDialogs.showWarningDialog(ConnectYouTubeActivity.this, jsonObj.getString("error_message"), getResources().getString(R.string.ok), true).show();
                        }

                    } catch (Exception exc) {
                        // Parse errors here are only logged, and the progress dialog has already
                        // been dismissed above.
                        Log.d("AppPosition", "Response FDail exmes_" + exc.getMessage());
                    }
                } else {
                    CustomDialogs.showWarningDialog(ConnectYouTubeActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismisDialog();
                CustomDialogs.showWarningDialog(ConnectYouTubeActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
            }
        });
    }
    /**
     * A dialog that is still showing is dismissed before a new one replaces the reference, so
     * chained steps do not stack dialogs. Because it is cancelable, back hides it while the
     * request keeps running.
     */
    private void showDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.wait));
        progressDialog.setCancelable(true);
        progressDialog.show();
    }
    /**
     * Called on many callback paths, sometimes after an earlier dismissal. A null or hidden dialog
     * is skipped, and any exception from dismiss is swallowed.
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
