/*
 * Links a social channel account through a browser-based authorization step. When no callback is
 * present, it opens the stored authorization URL in a Custom Tab. When the activity receives an
 * Intent whose data path starts with the callback path, it reads the "code" query parameter and
 * sends it to the backend. A successful reply updates or appends the matching entry in the shared
 * static Constants.acntstatusList, sets Constants.refreshConectionList and finishes. Error
 * replies, request failures and non-success HTTP statuses are shown in dialogs, and showDialog and
 * dismisDialog bracket the request with a progress spinner.
 */
package com.evnelio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;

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

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Implements the ripple listener so the close icon's click animation finishes before the screen
 * closes.
 */
public class ConnectTikTokActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener {

    MyPreference myPreference;
    String url;
    String callbackUrl;
    protected CustomProgressDialog progressDialog;
    PinpointManager pinpointManager;

    /**
     * Cleared in onCreate and set to the profile channel id returned by a successful connect call.
     */
    String pfcID = "";
    Spinner bord_spinner;
    List<String> collectionspinnerArray;
    String selected_board = "";
    private int collectionIndex = 0;

    @Override
    public void onComplete(RippleView rippleView) {
        // Only the close icon ends the screen; completions from any other ripple view are ignored.
        if (rippleView.getId() == R.id.deleteIcon) {
            finish();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecwidweb_view);
        pinpointManager = Constants.getPinpointManager(getApplicationContext());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Textview_Proximanova_Heading pageTitle = findViewById(R.id.pageTittle);
        pageTitle.setText("Connect To TikTok");
        RippleView deleteTag = findViewById(R.id.deleteIcon);
        deleteTag.setOnRippleCompleteListener(this);
        myPreference = new MyPreference(this);
        callbackUrl = Utils.getStoredString(getApplicationContext(), "pinterest_callback_url");
        pfcID = "";
        // An empty stored authorization URL means there is nothing to open, so the activity closes
        // at once.
        if (Utils.getStoredString(getApplicationContext(), "tiktok_authorization_url").length() > 0) {
            url = Utils.getStoredString(getApplicationContext(), "tiktok_authorization_url");
            Intent appLinkIntent = getIntent();
            if(appLinkIntent != null) {
                Uri appLinkData = appLinkIntent.getData();
                // Returning from the OAuth flow: exchange the code, otherwise show the error
                if (appLinkData != null && appLinkData.getPath() != null && appLinkData.getPath().startsWith("/network/tiktok/oauth/callback")) {
                    // A present, non-empty code is exchanged with the server; otherwise, for
                    // example a link carrying only error and error_description parameters, the
                    // provider's error_description text is shown and OK closes the screen.
                    if(appLinkData.getQueryParameter("code") != null && appLinkData.getQueryParameter("code").length() > 0){
                        connectUserToTikTok(appLinkData.getQueryParameter("code"));
                    }else{
                        CustomDialogs.singleButtonDialogWithCalback(this, appLinkData.getQueryParameter("error_description"), false,getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                finish();
                            }
                        });
                    }
                }else{
                    // Any other Intent data, including a plain launch with no data, starts the
                    // authorization page.
                    openCustomTAB(Uri.parse(url));
                }
            }else{
                openCustomTAB(Uri.parse(url));
            }
        } else finish();
    }


    /**
     * The authorization page runs in a Custom Tab with a fixed green toolbar rather than in this
     * activity's layout; the result only comes back as callback data read in onCreate.
     */
    private void openCustomTAB(Uri urlTAB) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setDefaultColorSchemeParams(
                new CustomTabColorSchemeParams.Builder()
                        .setToolbarColor(Color.parseColor("#388E3C"))
                        .build());
        CustomTabsIntent customTabsIntent = builder.build();
        // setFlags replaces every flag already on the tab's Intent with FLAG_ACTIVITY_NEW_TASK
        // instead of adding to them.
        customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        customTabsIntent.launchUrl(this, urlTAB);
    }

    /**
     * Sends the authorization code to the backend together with the stored authorisation token and
     * handles the reply asynchronously through Retrofit's enqueue callback.
     */
    private void connectUserToTikTok(String code){
        Log.d("TikTok","code_"+code);
        showDialog();
        Retrofit retrofitInstance = RetrofitInstance.getRetrofitInstance();
        SignInApi getUserCollection = retrofitInstance.create(SignInApi.class);
        Call<ConnectChannelModel> call = getUserCollection.getConnectUserToChannel("tiktok", "1", myPreference.getAuthorisationToken(), code);


        call.enqueue(new Callback<ConnectChannelModel>() {
            @Override
            public void onResponse(Call<ConnectChannelModel> call, Response<ConnectChannelModel> response) {
                // Dismissing first means the spinner is gone on every response path, including the
                // exception path below.
                dismisDialog();

                if (response.isSuccessful()) {
                    try {

                        ConnectChannelModel connectChannelModel = response.body();
                        // An error code of 0 means success; any other value shows the server's
                        // error message, and OK closes the screen.
                        if (connectChannelModel.getErrorCode() == 0) {
                            Utils.sendEventToGoogleAnalytics("TikTok","CONNECT",myPreference.getUserId());
                            boolean isFound = false;
                            pfcID = connectChannelModel.getConnectChannelResponse().getId();
                            // Linear search for an entry whose channel name is "TikTok" and whose
                            // profile channel id equals the returned id; only the first match is
                            // updated before the break, so later duplicates stay unchanged.
                            for (int i = 0; i < Constants.acntstatusList.size(); i++) {
                                if (Constants.acntstatusList.get(i).getChannelName().contentEquals("TikTok")
                                        && Constants.acntstatusList.get(i).getProfileChannelId().contentEquals(connectChannelModel.getConnectChannelResponse().getId())) {
                                    isFound = true;
                                    Constants.acntstatusList.get(i).setIsConnected(true);
                                    // The handle, API type and profile id are blanked first and
                                    // then refilled only from non-empty returned values, so a null
                                    // or empty account handle leaves "" in place.
                                    Constants.acntstatusList.get(i).setAccountHandle("");
                                    Constants.acntstatusList.get(i).setApiType("");
                                    Constants.acntstatusList.get(i).setProfileChannelId("");
                                    Constants.acntstatusList.get(i).setPostAsImage(false);
                                    // An existing entry gets both multi-collection and multi-image
                                    // posting set to true, while a newly created entry below gets
                                    // false for both.
                                    Constants.acntstatusList.get(i).setAllowMultipleCollectionPost(true);
                                    Constants.acntstatusList.get(i).setAllowPostMultipleImages(true);
                                    if (connectChannelModel.getConnectChannelResponse().getId() != null && connectChannelModel.getConnectChannelResponse().getId().length() > 0)
                                        Constants.acntstatusList.get(i).setProfileChannelId(connectChannelModel.getConnectChannelResponse().getId());
                                    if (connectChannelModel.getConnectChannelResponse().getAccount_handle() != null && connectChannelModel.getConnectChannelResponse().getAccount_handle().length() > 0)
                                        Constants.acntstatusList.get(i).setAccountHandle(connectChannelModel.getConnectChannelResponse().getAccount_handle());
                                    break;
                                }
                            }
                            // With no match, a new connected entry is appended with channel code
                            // "tiktok", rank 8 and every posting option turned off.
                            if (!isFound) {
                                AccountStatusModel accountStatusModel = new AccountStatusModel();
                                accountStatusModel.setIsConnected(true);
                                accountStatusModel.setChannelCode("tiktok");
                                accountStatusModel.setChannelName("TikTok");
                                accountStatusModel.setRank(8);
                                accountStatusModel.setApiType("");
                                accountStatusModel.setAccountHandle("");
                                accountStatusModel.setProfileChannelId("");
                                accountStatusModel.setAllowConnection(true);
                                accountStatusModel.setPostAsImage(false);
                                accountStatusModel.setAllowMultipleCollectionPost(false);
                                accountStatusModel.setAllowPostMultipleImages(false);
                                accountStatusModel.setShareMultipleImage(false);
                                accountStatusModel.setRandomizeImage(false);
                                if (connectChannelModel.getConnectChannelResponse().getId() != null && connectChannelModel.getConnectChannelResponse().getId().length() > 0)
                                    accountStatusModel.setProfileChannelId(connectChannelModel.getConnectChannelResponse().getId());
                                if (connectChannelModel.getConnectChannelResponse().getAccount_handle() != null && connectChannelModel.getConnectChannelResponse().getAccount_handle().length() > 0)
                                    accountStatusModel.setAccountHandle(connectChannelModel.getConnectChannelResponse().getAccount_handle());
                                Constants.acntstatusList.add(accountStatusModel);
                            }
                            Utils.sendEventToAWS(pinpointManager,"Connect", "Add", "", "tiktok",myPreference.getUserId());
                            // Other screens can check this static flag to rebuild their connection
                            // list after this activity finishes.
                            Constants.refreshConectionList = true;
                            finish();
                        } else {
                            CustomDialogs.singleButtonDialogWithCalback(ConnectTikTokActivity.this,
                                    connectChannelModel.getErrorMessage(), false, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    finish();

                                }
                            });
                        }
                    } catch (Exception e) {
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());

                    }
                } else {
                    // A non-success HTTP status shows the same no-network warning as a transport
                    // failure and does not finish the activity.
                    CustomDialogs.showWarningDialog(ConnectTikTokActivity.this, getResources().
                            getString(R.string.warnning_no_network),getResources().getString(R.string.ok), true).show();
                }

            }

            @Override
            public void onFailure(Call<ConnectChannelModel> call, Throwable t) {
                // Reached when the request could not be completed, such as on a network error; the
                // user sees the warning and stays on this screen.
                dismisDialog();
                CustomDialogs.showWarningDialog(ConnectTikTokActivity.this, getResources().
                        getString(R.string.warnning_no_network),getResources().getString(R.string.ok), true).show();
            }
        });

    }

    /**
     * Any spinner still showing is dismissed before a new one is created, so repeated calls never
     * stack dialogs. Cancelable lets the user close the spinner with Back, but the Call keeps
     * running.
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

    private void dismisDialog(){
        // Exceptions thrown while dismissing are swallowed, so the response handlers always go on
        // to their own handling.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }catch (Exception ignored){

        }
    }
}
