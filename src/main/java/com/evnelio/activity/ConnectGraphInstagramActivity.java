/*
 * Connects an Instagram account through a Facebook login and then lets the user pick which
 * Instagram account receives posts. onCreate logs out any live Facebook session and sets up the
 * login button; a successful login stores the token and calls connectUserToFBPage, which sends it
 * to the server. On success it updates the shared static lists Constants.acntstatusList and
 * Constants.channel_collection, builds the spinner list and opens the account picker. Pressing
 * Done calls updateBoardCollection, which sends the chosen account key and, on success, records
 * the choice in both lists and finishes with RESULT_OK. The fields accessTokn, pfcID,
 * collectionspinnerArray, collectionIndex and bord_spinner carry state from one step to the next,
 * so the steps must run in that order.
 */
package com.evnelio.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.andexert.library.RippleView;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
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

import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listens for ripple completion on the close icon, and drives the Facebook login, the server
 * connect call and the account update as one chain of asynchronous callbacks.
 */
public class ConnectGraphInstagramActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener {
    /**
     * Holds the single progress dialog; showDialog replaces it and dismisDialog hides it, so at
     * most one is on screen from this activity.
     */
    protected CustomProgressDialog progressDialog;
    MyPreference myPreference;
    Spinner bord_spinner;
    PinpointManager pinpointManager;
    /**
     * accessTokn is filled by the login callback and sent by connectUserToFBPage; pfcID is filled
     * from the server's channel id and used by updateBoardCollection to find entries and to
     * address the update call.
     */
    String accessTokn = "", pfcID = "";
    /**
     * Created in onCreate before the login callback is registered; onActivityResult must forward
     * results to it or the login callback never runs.
     */
    CallbackManager callbackManager;
    /**
     * Stays null until connectUserToFBPage fills it. It must be set before showBoardDialog builds
     * its adapter.
     */
    List<String> collectionspinnerArray;
    /**
     * Position preselected in the spinner; it comes from indexOf, so it is -1 when the server's
     * selected account is not in the list.
     */
    private int collectionIndex = 0;

    @Override
    public void onComplete(RippleView rippleView) {
        // Only the close icon is handled. Finishing here sets no result, so the caller sees the
        // default RESULT_CANCELED.
        switch (rippleView.getId()) {
            case R.id.deleteIcon:
                finish();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_fb_page);

        // Must exist before registerCallback below and before any result reaches onActivityResult.
        callbackManager = CallbackManager.Factory.create();
        // Used only after a successful account update, to send the connect event.
        pinpointManager = Constants.getPinpointManager(getApplicationContext());

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ((Textview_Proximanova_Heading) findViewById(R.id.pageTittle)).setText("Connect To Instagram");
        RippleView deleteIcon = findViewById(R.id.deleteIcon);
        deleteIcon.setOnRippleCompleteListener(this);
        myPreference = new MyPreference(this);

        final Textview_Proximanova_Content label_2 = findViewById(R.id.connecting_Text);
        String lbl2 = "Instagram will first ask your Facebook credentials. Don't worry, in the next step you will be able to choose your <b>Instagram account.</b>";
        // Html.fromHtml renders the <b> tag, so the closing phrase shows in bold.
        label_2.setText(Html.fromHtml(lbl2));

        // Cleared so no id exists until the server returns one.
        pfcID = "";

        Textview_Proximanova_Content noteTextView = findViewById(R.id.fb_note_txt);
        // The layout holds both a Facebook note and an Instagram note; only the Instagram one is
        // shown here.
        noteTextView.setVisibility(View.GONE);
        LinearLayout layout = findViewById(R.id.insta_note_layout);
        layout.setVisibility(View.VISIBLE);

        // A session counts only if the token exists and has not expired. Logging it out makes the
        // button start a new login, so the token sent to the server comes from this screen.
        boolean isLoggedIn = AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().isExpired();
        if (isLoggedIn) {
            Log.d("OnSuccess", "isLoggedIn_");
            LoginManager.getInstance().logOut();
        }

        LoginButton loginButton = findViewById(R.id.login_button);
        // The stored scopes are one comma-separated string, split into the permission list; for
        // example "a,b" becomes ["a", "b"].
        String insta_scop = Utils.getStoredString(getApplicationContext(),"fb_insta_scopes");
        loginButton.setPermissions(Arrays.asList(insta_scop.split(",")));
        // The "rerequest" auth type makes the Facebook SDK ask again for permissions the user
        // declined earlier.
        loginButton.setAuthType("rerequest");
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Only the token string is kept. connectUserToFBPage reads it from the field
                // rather than taking it as an argument.
                accessTokn = loginResult.getAccessToken().getToken();
                connectUserToFBPage();
            }

            @Override
            public void onCancel() {
                // Cancel and error are only logged. The login body stays visible, so the user can
                // press the button again.
                Log.d("OnSuccess", "onCancel");
            }

            @Override
            public void onError(FacebookException exception) {
                Log.d("OnSuccess", "onError");
            }
        });
    }

    private void connectUserToFBPage() {
        final RelativeLayout bodyLayout = findViewById(R.id.body_RelativeLayout);
        // The login body is hidden before the request, and shown again when the request fails or
        // returns non-2xx.
        bodyLayout.setVisibility(View.GONE);

        showDialog();
        SignInApi signInApi = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        // Sends the channel code, the literal "1", the app's authorisation token and the Facebook
        // access token; the reply is parsed into ConnectChannelModel.
        Call<ConnectChannelModel> connectCall = signInApi.getConnectUserToChannel("instagram", "1", myPreference.getAuthorisationToken(), accessTokn);
        connectCall.enqueue(new Callback<ConnectChannelModel>() {
            @Override
            public void onResponse(Call<ConnectChannelModel> call, Response<ConnectChannelModel> response) {
                // The progress dialog is dismissed first, so every response branch below starts
                // with it gone.
                dismisDialog();

                // A non-2xx reply goes to the else branch, which restores the login body and shows
                // the network warning.
                if (response.isSuccessful()) {
                    try {
                        ConnectChannelModel connectChannelModel = response.body();
                        // An error code of 0 means the connect succeeded. Any other code shows the
                        // server's message, and the activity finishes when OK is pressed.
                        if (connectChannelModel.getErrorCode() == 0) {
                            Utils.sendEventToGoogleAnalytics("Instagram", "CONNECT", myPreference.getUserId());

                            // Saved for updateBoardCollection, which looks entries up by this id
                            // after the picker closes.
                            pfcID = connectChannelModel.getConnectChannelResponse().getId();
                            boolean isPresent = false;
                            // Looks for an existing Instagram entry with the same profile channel
                            // id. Only the first match is updated, and the loop then stops.
                            for (int i = 0; i < Constants.acntstatusList.size(); i++) {
                                if (Constants.acntstatusList.get(i).getChannelName().contentEquals("Instagram") &&
                                        Constants.acntstatusList.get(i).getProfileChannelId().contentEquals(connectChannelModel.getConnectChannelResponse().getId())) {
                                    Constants.acntstatusList.get(i).setIsConnected(true);
                                    Constants.acntstatusList.get(i).setAllowMultipleCollectionPost(false);
                                    Constants.acntstatusList.get(i).setAllowPostMultipleImages(true);
                                    Constants.acntstatusList.get(i).setAccountHandle("");
                                    Constants.acntstatusList.get(i).setApiType("Instagram Graph API");
                                    // The id is cleared and then set again only when the response
                                    // id is non-null and non-empty, so a null or empty id leaves
                                    // "".
                                    Constants.acntstatusList.get(i).setProfileChannelId("");
                                    if (connectChannelModel.getConnectChannelResponse().getId() != null && connectChannelModel.getConnectChannelResponse().getId().length() > 0) {
                                        Constants.acntstatusList.get(i).setProfileChannelId(connectChannelModel.getConnectChannelResponse().getId());
                                    }
                                    if (connectChannelModel.getConnectChannelResponse().getAccount_handle() != null && connectChannelModel.getConnectChannelResponse().getAccount_handle().length() > 0) {
                                        Constants.acntstatusList.get(i).setAccountHandle(connectChannelModel.getConnectChannelResponse().getAccount_handle());
                                    }
                                    // A new collection model is built for the matched entry,
                                    // separate from any object in Constants.channel_collection.
                                    ChannelCollectionModel channel_collection = new ChannelCollectionModel();
                                    channel_collection.setCode("instagram");
                                    channel_collection.setProfileChannelId(connectChannelModel.getConnectChannelResponse().getId());
                                    channel_collection.setIsCollectionAvailable(true);
                                    // The account collection is copied only when it is non-null
                                    // and non-empty. The selected account is the entry that
                                    // getCollectionSelected().getAccount() names in that
                                    // collection.
                                    if (connectChannelModel.getConnectChannelResponse().getCollectionType().getAccount() != null && connectChannelModel.getConnectChannelResponse().getCollectionType().getAccount().size() > 0) {
                                        channel_collection.setAccount(connectChannelModel.getConnectChannelResponse().getCollectionType().getAccount());
                                        channel_collection.setSelected_account(connectChannelModel.getConnectChannelResponse().getCollectionType().getAccount().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getAccount()));
                                    }
                                    Constants.acntstatusList.get(i).setCollectionModel(channel_collection);
                                    isPresent = true;
                                    break;
                                }
                            }
                            boolean isCollectionPresent = false;
                            // Does the same search and update on the shared collection list,
                            // matching on the code "instagram" and the same profile channel id.
                            for (int i = 0; i < Constants.channel_collection.size(); i++) {
                                if (Constants.channel_collection.get(i).getCode().contentEquals("instagram") && Constants.channel_collection.get(i).getProfileChannelId().contentEquals(connectChannelModel.getConnectChannelResponse().getId())) {
                                    Constants.channel_collection.get(i).setProfileChannelId(connectChannelModel.getConnectChannelResponse().getId());
                                    Constants.channel_collection.get(i).setIsCollectionAvailable(true);
                                    if (connectChannelModel.getConnectChannelResponse().getCollectionType().getAccount() != null && connectChannelModel.getConnectChannelResponse().getCollectionType().getAccount().size() > 0) {
                                        Constants.channel_collection.get(i).setAccount(connectChannelModel.getConnectChannelResponse().getCollectionType().getAccount());
                                        Constants.channel_collection.get(i).setSelected_account(connectChannelModel.getConnectChannelResponse().getCollectionType().getAccount().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getAccount()));
                                    }
                                    isCollectionPresent = true;
                                    break;
                                }
                            }
                            // Runs when either list has no matching entry. Both models are built,
                            // but each is added only to the list that lacked one. For example, if
                            // isPresent is true and isCollectionPresent is false, only
                            // channel_collection gains the new collection and accountStatusModel
                            // is dropped.
                            if (!isPresent || !isCollectionPresent) {
                                //New channel added
                                AccountStatusModel accountStatusModel = new AccountStatusModel();
                                accountStatusModel.setIsConnected(true);
                                accountStatusModel.setChannelCode("instagram");
                                accountStatusModel.setChannelName("Instagram");
                                accountStatusModel.setRank(5);
                                accountStatusModel.setApiType("Instagram Graph API");
                                accountStatusModel.setAccountHandle("");
                                accountStatusModel.setProfileChannelId("");
                                accountStatusModel.setAllowConnection(true);
                                accountStatusModel.setPostAsImage(false);
                                accountStatusModel.setAllowMultipleCollectionPost(false);
                                accountStatusModel.setAllowPostMultipleImages(true);
                                accountStatusModel.setShareMultipleImage(false);
                                accountStatusModel.setRandomizeImage(false);
                                if (connectChannelModel.getConnectChannelResponse().getId() != null && connectChannelModel.getConnectChannelResponse().getId().length() > 0) {
                                    accountStatusModel.setProfileChannelId(connectChannelModel.getConnectChannelResponse().getId());
                                }
                                if (connectChannelModel.getConnectChannelResponse().getAccount_handle() != null && connectChannelModel.getConnectChannelResponse().getAccount_handle().length() > 0) {
                                    accountStatusModel.setAccountHandle(connectChannelModel.getConnectChannelResponse().getAccount_handle());
                                }
                                ChannelCollectionModel channel_collection = new ChannelCollectionModel();
                                channel_collection.setCode("instagram");
                                channel_collection.setProfileChannelId(connectChannelModel.getConnectChannelResponse().getId());
                                channel_collection.setIsCollectionAvailable(true);
                                if (connectChannelModel.getConnectChannelResponse().getCollectionType().getAccount() != null && connectChannelModel.getConnectChannelResponse().getCollectionType().getAccount().size() > 0) {
                                    channel_collection.setAccount(connectChannelModel.getConnectChannelResponse().getCollectionType().getAccount());
                                    channel_collection.setSelected_account(connectChannelModel.getConnectChannelResponse().getCollectionType().getAccount().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getAccount()));
                                }
                                accountStatusModel.setCollectionModel(channel_collection);
                                if (!isPresent)
                                    Constants.acntstatusList.add(accountStatusModel);
                                if (!isCollectionPresent)
                                    Constants.channel_collection.add(channel_collection);
                            }

                            // Rebuilds the spinner entries with CollectionArrayUtil from the
                            // previous list, the channel code and the new profile channel id.
                            collectionspinnerArray = CollectionArrayUtil.getCollectionArray(collectionspinnerArray, "instagram", connectChannelModel.getConnectChannelResponse().getId());
                            // Unlike the branches above, this reads the account collection with no
                            // null or size check. If it throws, the catch below shows the error
                            // dialog instead of the board dialog. indexOf gives -1 when the value is not
                            // in the spinner list.
                            collectionIndex = collectionspinnerArray.indexOf(connectChannelModel.getConnectChannelResponse().getCollectionType().getAccount().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getAccount()));

                            // A duplicate account is detected by this substring of the success
                            // message. The flag and message are stored in static Constants fields;
                            // nothing in this activity reads them.
                            if (connectChannelModel.getConnectChannelResponse().getSuccessMessage() != null &&
                                    connectChannelModel.getConnectChannelResponse().getSuccessMessage().contains("same Instagram account is already connected")) {
                                Constants.InstagramDuplicateAccount = true;
                                Constants.InstagramDuplicateMessage = connectChannelModel.getConnectChannelResponse().getSuccessMessage();
                            }
                            // Must follow the two assignments above, because the dialog's adapter
                            // and selection read collectionspinnerArray and collectionIndex.
                            showBoardDialog();

                        } else {
                            // The dialog's callback finishes the activity, so a server-side error
                            // ends the flow without a result.
                            CustomDialogs.singleButtonDialogWithCalback(ConnectGraphInstagramActivity.this, connectChannelModel.getErrorMessage(), false, getResources().getString(R.string.ok), new
                                    DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            finish();
                                        }
                                    });
                        }
                    } catch (Exception exception) {
                        // Any exception here is logged and the error dialog is shown. The progress
                        // dialog is already gone.
                        Log.d("AppPosition", "Response FDail exmes_" + exception.getMessage());
                        showErrorDialog();
                    }
                } else {
                    // The login body is shown again so the user can retry the login.
                    bodyLayout.setVisibility(View.VISIBLE);
                    CustomDialogs.showWarningDialog(ConnectGraphInstagramActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<ConnectChannelModel> call, Throwable t) {
                // A transport failure is handled like a non-2xx reply: dismiss the progress
                // dialog, restore the body, warn.
                dismisDialog();
                bodyLayout.setVisibility(View.VISIBLE);
                CustomDialogs.showWarningDialog(ConnectGraphInstagramActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
            }
        });
    }

    /**
     * Builds a non-cancelable error dialog with two exits, Done and the link text; both end the
     * activity.
     */
    private void showErrorDialog() {
        final Dialog dialog = new Dialog(ConnectGraphInstagramActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_error_graph_instagram);
        dialog.setCancelable(false);
        Textview_Proximanova_Heading linkTextView = dialog.findViewById(R.id.link_txt);
        Button done_button = dialog.findViewById(R.id.button1);
        done_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        // The link text dismisses the dialog, opens WebActivity with the help page URL and a tab
        // name, then finishes this activity.
        linkTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(ConnectGraphInstagramActivity.this, WebActivity.class);
                intent.putExtra("webURL", "https://www.facebook.com/business/learn/lessons/create-an-instagram-business-profile");
                intent.putExtra("tabNAME", "Evnelio");
                startActivity(intent);
                finish();
            }
        });

        dialog.show();

        Window window = dialog.getWindow();
        // Asks for the soft keyboard to be visible while the dialog is shown; this is set through
        // the window after show().
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * Reuses the board-update dialog layout for the account picker, hiding its category and tag
     * sections. It is not cancelable, so Done is the only way out.
     */
    private void showBoardDialog() {
        final Dialog dialog = new Dialog(ConnectGraphInstagramActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_evnelio_board_update);
        dialog.setCancelable(false);

        Textview_Proximanova_Content connectTxt = dialog.findViewById(R.id.connecting_Text);
        ImageView channelImage = dialog.findViewById(R.id.channel_image);
        // Kept in a field, not a local, because updateBoardCollection and its callback read the
        // selection after the dialog is dismissed.
        bord_spinner = dialog.findViewById(R.id.board_spinner);
        Button done_button = dialog.findViewById(R.id.button1);

        channelImage.setImageResource(R.drawable.instagram);

        String lbl = "Select the Instagram Account where your posts will be shared";
        connectTxt.setText(lbl);

        LinearLayout categoryTxt = dialog.findViewById(R.id.categoryLayout);
        categoryTxt.setVisibility(View.GONE);

        LinearLayout mcategory_Text = dialog.findViewById(R.id.tagLayout);
        mcategory_Text.setVisibility(View.GONE);

        Textview_Proximanova_Content example = dialog.findViewById(R.id.category_Text);
        example.setVisibility(View.GONE);
        example = dialog.findViewById(R.id.tag_Text);
        example.setVisibility(View.GONE);

        // The adapter is backed by collectionspinnerArray, which must be non-null by this point.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(ConnectGraphInstagramActivity.this, R.layout.spinner_item, collectionspinnerArray);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bord_spinner.setAdapter(spinnerArrayAdapter);
        // Preselects the account the server reported as currently selected.
        bord_spinner.setSelection(collectionIndex);

        done_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the update starts. The spinner stays reachable
                // through bord_spinner for reading the choice.
                dialog.dismiss();
                updateBoardCollection();
            }
        });
        dialog.show();
    }

    /**
     * Turns the spinner's displayed value back into its key, sends it to the server for pfcID, and
     * on success stores the displayed value as the selected account in both shared lists.
     */
    private void updateBoardCollection() {
        showDialog();
        String accountKey = "";
        boolean boolean_found = false;
        // Finds the collection whose profile channel id equals pfcID. If none matches, accountKey
        // stays "" and that empty key is still sent.
        for (int i = 0; i < Constants.channel_collection.size(); i++) {
            String pff_id_Value = Constants.channel_collection.get(i).getProfileChannelId();
            // The flag is overwritten on each pass, and only a match leaves the loop, so its final
            // value only shows whether the last checked entry matched.
            boolean_found = pff_id_Value.contentEquals(pfcID);
            if (boolean_found) {
                String collection_value_id = bord_spinner.getSelectedItem().toString();
                // The spinner shows values, but the server takes the key that Utils.getKeyByValue
                // finds for that value in the account collection.
                accountKey = Utils.getKeyByValue(Constants.channel_collection.get(i).getAccount(), collection_value_id);
                break;
            }
        }

        // The body has the form {"account":"<key>"}.
        JSONObject mainObject = new JSONObject();
        try {
            mainObject.put("account", accountKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Turn quoted nested objects back into plain JSON objects
        String json_string = mainObject.toString();
        // With a plain key such as "k", the text {"account":"k"} contains none of the three
        // patterns and passes through unchanged.
        json_string = json_string.replace(":\"{", ":{");
        json_string = json_string.replace("}\"}", "}}");
        json_string = json_string.replace("}\",", "},");

        SignInApi signInApi = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        // pfcID identifies which connected profile channel receives the new selection.
        Call<ResponseBody> connect = signInApi.getUpdateCollection("instagram", "1", myPreference.getAuthorisationToken(), json_string, pfcID);
        connect.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismisDialog();
                if (response.isSuccessful()) {
                    try {
                        // The body stream is read once into a string and parsed here. A missing
                        // "error_code" throws, which leads to the catch below.
                        String responseString = response.body().string();
                        JSONObject jobjects = new JSONObject(responseString);
                        int error_code = jobjects.getInt("error_code");
                        if (error_code == 0) {
                            // Records the displayed value, not the key, as the selected account on
                            // the first account entry whose id equals pfcID.
                            for (int i = 0; i < Constants.acntstatusList.size(); i++) {
                                String pff_id_Value = Constants.acntstatusList.get(i).getProfileChannelId();
                                if (pff_id_Value.contentEquals(pfcID)) {
                                    Constants.acntstatusList.get(i).getCollectionModel().setSelected_account(bord_spinner.getSelectedItem().toString());
                                    break;
                                }
                            }
                            // Makes the same change in the shared collection list so both lists
                            // agree.
                            for (int i = 0; i < Constants.channel_collection.size(); i++) {
                                String pff_id_Value = Constants.channel_collection.get(i).getProfileChannelId();
                                if (pff_id_Value.contentEquals(pfcID)) {
                                    Constants.channel_collection.get(i).setSelected_account(bord_spinner.getSelectedItem().toString());
                                    break;
                                }
                            }
                            Utils.sendEventToAWS(pinpointManager, "Connect", "Add", "", "instagram", myPreference.getUserId());
                            Intent intent = new Intent();
                            // RESULT_OK tells the caller that the connection and the account
                            // choice both succeeded.
                            setResult(RESULT_OK, intent);
                            finish();

                        } else {
                            CustomDialogs.showWarningDialog(ConnectGraphInstagramActivity.this, jobjects.getString("error_message"), getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception exception) {
                        FirebaseCrashlytics.getInstance().recordException(exception);
                        Log.d("AppPosition", "Response FDail exmes_" + exception.getMessage());
                    }
                } else {
                    // A non-2xx reply shows the network warning and leaves the activity open.
                    CustomDialogs.showWarningDialog(ConnectGraphInstagramActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismisDialog();
                CustomDialogs.showWarningDialog(ConnectGraphInstagramActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
            }
        });
    }

    /**
     * Any showing dialog is dismissed before a new one replaces it. The new dialog is cancelable,
     * so the user can close it while a request is still running.
     */
    private void showDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        progressDialog = new CustomProgressDialog(ConnectGraphInstagramActivity.this);
        progressDialog.setMessage(getResources().getString(R.string.wait));
        progressDialog.setCancelable(true);
        progressDialog.show();

    }

    /**
     * Does nothing when no dialog was created. Any exception thrown while dismissing is caught and
     * ignored.
     */
    private void dismisDialog() {
        try {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception exception) {

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the login result to the CallbackManager so that the registered onSuccess,
        // onCancel or onError runs.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
