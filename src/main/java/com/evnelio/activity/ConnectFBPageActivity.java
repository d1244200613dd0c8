/*
 * Connects a Facebook Page as a publishing channel and lets the user pick which page posts go to.
 * onCreate sets up the login button, and onActivityResult hands the login result to the callback
 * registered there. A successful login leads to connectUserToFBPage, then showBoardDialog, then
 * updateBoardCollection once the dialog's OK is pressed. The two network steps share state through
 * fields: pfcID and accessTokn carry the connect results forward, and bord_spinner holds the
 * user's choice. Both steps also update the static lists Constants.acntstatusList and
 * Constants.channel_collection, which other screens read.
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

public class ConnectFBPageActivity   extends AppCompatActivity implements RippleView.OnRippleCompleteListener{

    /**
     * Created in onCreate before the login button registers with it. It only delivers login
     * results when onActivityResult forwards them.
     */
    CallbackManager callbackManager;

    /**
     * Set in the login onSuccess callback and read once by connectUserToFBPage, so it must be
     * assigned before that call.
     */
    String accessTokn="";
    MyPreference myPreference;
    /**
     * Assigned when showBoardDialog builds the dialog. updateBoardCollection reads its selected
     * item afterwards, so that method depends on the dialog having been shown first.
     */
    Spinner bord_spinner;
    /**
     * At most one instance is kept, because showDialog dismisses any dialog still showing before
     * it creates a new one.
     */
    protected CustomProgressDialog progressDialog;
    /**
     * Starts as null and is filled by CollectionArrayUtil after a successful connect. It then
     * supplies the spinner labels.
     */
    List<String> collectionspinnerArray;
    /**
     * Holds the profile channel id returned by the connect call. updateBoardCollection uses it to
     * find the matching entries in both static lists and sends it with the update request.
     */
    String pfcID="";
    PinpointManager pinpointManager;
    /**
     * Spinner position to preselect, taken from where the server's current selection falls in
     * collectionspinnerArray.
     */
    private	int	collectionIndex	=	0;
    @Override
    public void onComplete(RippleView rippleView) {
        if(rippleView.getId()==R.id.deleteIcon){
            finish();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_fb_page);
        callbackManager	=	CallbackManager.Factory.create();
        pinpointManager	=	Constants.getPinpointManager(getApplicationContext());

        Toolbar	toolbar	=	findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Textview_Proximanova_Heading pageTittle	=	findViewById(R.id.pageTittle);
        pageTittle.setText("Connect To FB Page");
        RippleView deleteIcon	=	findViewById(R.id.deleteIcon);
        deleteIcon.setOnRippleCompleteListener(this);
        myPreference = new MyPreference(this);
        Textview_Proximanova_Content Connecting_Text = (Textview_Proximanova_Content)findViewById(R.id.connecting_Text);
        String content = "Facebook will first ask your Facebook credentials. Don't worry, in the next step you will be able to choose your <b>Business Page.</b> It is recommended to give permissions for all the pages.";
        Connecting_Text.setText(Html.fromHtml(content));

        pfcID	=	"";
        // An unexpired session from an earlier login is logged out. Tapping the login button then
        // runs a new login, and onSuccess receives a token from this visit.
        boolean	isLoggedIn	=	AccessToken.getCurrentAccessToken()	!=	null	&&	!AccessToken.getCurrentAccessToken().isExpired();
        if(isLoggedIn){
            Log.d("OnSuccess","isLoggedIn_");
            LoginManager.getInstance().logOut();
        }
        LoginButton loginButton	=(LoginButton)findViewById(R.id.login_button);
        // The stored scopes are one comma-separated string. For example, "a,b" yields the
        // permissions a and b. No trimming is done, so "a, b" would yield " b".
        String str = Utils.getStoredString(getApplicationContext(),"fb_scopes");
        String	[]	scopeArray	=	str.split(",");
        List<String>	scop	=	Arrays.asList(scopeArray);
        loginButton.setPermissions(scop);
        // The "rerequest" auth type makes Facebook ask again for permissions the user declined
        // before.
        loginButton.setAuthType("rerequest");
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>()	{
            // The token string is kept in a field and the backend connect starts at once. onCancel
            // and onError below only log, leaving the screen as it is so the user can try again.
            public void	onSuccess(LoginResult	loginResult)	{
                accessTokn	=	loginResult.getAccessToken().getToken();
                connectUserToFBPage();

            }
            public void	onCancel()	{
                Log.d("OnSuccess","onCancel");
            }
            public void onError(FacebookException	error)	{
                Log.d("OnSuccess","onError");
            }
        });
    }


    /**
     * Sends the Facebook token to the backend to connect the page channel. On success it merges
     * the returned channel into the two static lists, then opens the page-selection dialog.
     */
    private void connectUserToFBPage() {
        RelativeLayout	body_RelativeLayout	=	findViewById(R.id.body_RelativeLayout);
        // The explanatory body is hidden while the request runs. Only the exception path below
        // makes it visible again.
        body_RelativeLayout.setVisibility(View.GONE);
        showDialog();
        SignInApi apiService =
                RetrofitInstance.getRetrofitInstance().create(SignInApi.class);

        // Arguments are the channel code "facebook_page", the literal "1", the app's stored
        // authorisation token and the Facebook access token from this login.
        Call<ConnectChannelModel> call = apiService.getConnectUserToChannel("facebook_page","1",
                myPreference.getAuthorisationToken(),
                accessTokn
        );
        call.enqueue(new Callback<ConnectChannelModel>() {
            @Override
            public void onResponse(Call<ConnectChannelModel> call, Response<ConnectChannelModel> response) {
                // Dismissing first means the progress dialog is gone no matter which branch
                // follows.
                dismisDialog();
                if(response.isSuccessful()){
                    try{
                        ConnectChannelModel responseBody = response.body();
                        // An error code of 0 means success. Any other code shows the server's
                        // error message, and pressing OK closes the activity.
                        if(responseBody.getErrorCode() == 0) {
                            Utils.sendEventToGoogleAnalytics("Facebook Page","CONNECT",myPreference.getUserId());
                            pfcID	=	responseBody.getConnectChannelResponse().getId();
                            boolean isPresent	=	false;
                            // Looks for an existing account entry with the channel name "Facebook
                            // Page" and the same profile id as the response. The first match is
                            // updated in place and the loop stops.
                            for(int i=0;	i<Constants.acntstatusList.size();	i++){
                                if(Constants.acntstatusList.get(i).getChannelName().contentEquals("Facebook Page")	&&
                                        Constants.acntstatusList.get(i).getProfileChannelId().contentEquals(responseBody.getConnectChannelResponse().getId())){
                                    // Fields are reset to defaults, and id and handle are then
                                    // filled back only when the response has non-empty values. An
                                    // empty handle in the response therefore leaves "" rather than
                                    // the old handle.
                                    Constants.acntstatusList.get(i).setIsConnected(true);
                                    Constants.acntstatusList.get(i).setAccountHandle("");
                                    Constants.acntstatusList.get(i).setApiType("");
                                    Constants.acntstatusList.get(i).setProfileChannelId("");
                                    Constants.acntstatusList.get(i).setPostAsImage(false);
                                    Constants.acntstatusList.get(i).setAllowMultipleCollectionPost(true);
                                    Constants.acntstatusList.get(i).setAllowPostMultipleImages(true);
                                    if(responseBody.getConnectChannelResponse().getId()!=null&&
                                            responseBody.getConnectChannelResponse().getId().length()>0)
                                        Constants.acntstatusList.get(i).setProfileChannelId(responseBody.getConnectChannelResponse().getId());

                                    if(responseBody.getConnectChannelResponse().getAccount_handle()!=null&&
                                            responseBody.getConnectChannelResponse().getAccount_handle().length()>0)
                                        Constants.acntstatusList.get(i).setAccountHandle(responseBody.getConnectChannelResponse().getAccount_handle());

                                    // A fresh collection model replaces whatever the matched entry
                                    // held before.
                                    ChannelCollectionModel collectionModel	=	new	ChannelCollectionModel();
                                    collectionModel.setCode("facebook_page");
                                    collectionModel.setProfileChannelId(responseBody.getConnectChannelResponse().getId());
                                    collectionModel.setIsCollectionAvailable(true);
                                    // The collection list and selected value are copied only when
                                    // the response has a non-empty collection. Otherwise the model
                                    // has availability set but no collection list.
                                    if(responseBody.getConnectChannelResponse().getCollectionType().getCollection()!=null &&
                                            responseBody.getConnectChannelResponse().getCollectionType().getCollection().size()>0){
                                        collectionModel.setCollection( responseBody.getConnectChannelResponse().getCollectionType().getCollection());
                                        // The selected value is looked up in the returned
                                        // collection using the response's selected-collection
                                        // field.
                                        collectionModel.setSelected_collection(responseBody.getConnectChannelResponse().getCollectionType().getCollection().get(responseBody.getConnectChannelResponse().getCollectionSelected().getCollection()));
                                    }
                                    Constants.acntstatusList.get(i).setCollectionModel(collectionModel);
                                    isPresent	=	true;
                                    break;
                                }
                            }
                            // This preference flag is set to true on every successful connect,
                            // whether or not an existing entry matched.
                            myPreference.setinclude_price_fbpage(true);
                            boolean	isCollectionPresent	=	false;
                            // Second lookup, this time in the channel collection list, matching on
                            // code "facebook_page" and the returned profile id.
                            for(int i=0;	i<Constants.channel_collection.size();	i++){
                                if(Constants.channel_collection.get(i).getCode().contentEquals("facebook_page")&&
                                        Constants.channel_collection.get(i).getProfileChannelId().contentEquals(responseBody.getConnectChannelResponse().getId())){
                                    Constants.channel_collection.get(i).setProfileChannelId(responseBody.getConnectChannelResponse().getId());
                                    Constants.channel_collection.get(i).setIsCollectionAvailable(true);
                                    if(responseBody.getConnectChannelResponse().getCollectionType().getCollection()!=null &&
                                            responseBody.getConnectChannelResponse().getCollectionType().getCollection().size()>0){
                                        Constants.channel_collection.get(i).setCollection(responseBody.getConnectChannelResponse().getCollectionType().getCollection());
                                        Constants.channel_collection.get(i).setSelected_collection(responseBody.getConnectChannelResponse().getCollectionType().getCollection().get(responseBody.getConnectChannelResponse().getCollectionSelected().getCollection()));
                                    }
                                    isCollectionPresent	=	true;
                                    break;
                                }
                            }
                            // A new account entry and a new collection are built if either list
                            // had no match, but each list is appended to only when it lacked a
                            // match. For example, if acntstatusList matched and channel_collection
                            // did not, only the new collection is added and the new account entry
                            // is dropped.
                            if(!isPresent	||	!isCollectionPresent){
                                AccountStatusModel accountStatusModel	=	new	AccountStatusModel();
                                accountStatusModel.setIsConnected(true);
                                accountStatusModel.setChannelCode("facebook_page");
                                accountStatusModel.setChannelName("Facebook Page");
                                // New entries get rank 1 and allow further connections. Posting as
                                // an image, sharing multiple images and randomising are all turned
                                // off.
                                accountStatusModel.setRank(1);
                                accountStatusModel.setAccountHandle("");
                                accountStatusModel.setApiType("");
                                accountStatusModel.setProfileChannelId("");
                                accountStatusModel.setAllowConnection(true);
                                accountStatusModel.setPostAsImage(false);
                                accountStatusModel.setAllowMultipleCollectionPost(true);
                                accountStatusModel.setAllowPostMultipleImages(true);
                                accountStatusModel.setShareMultipleImage(false);
                                accountStatusModel.setRandomizeImage(false);
                                if(responseBody.getConnectChannelResponse().getId()!=null&& responseBody.getConnectChannelResponse().getId().length()>0)
                                    accountStatusModel.setProfileChannelId(responseBody.getConnectChannelResponse().getId());

                                if(responseBody.getConnectChannelResponse().getAccount_handle()!=null&&
                                        responseBody.getConnectChannelResponse().getAccount_handle().length()>0)
                                    accountStatusModel.setAccountHandle(responseBody.getConnectChannelResponse().getAccount_handle());

                                ChannelCollectionModel collection	=	new	ChannelCollectionModel();
                                collection.setCode("facebook_page");
                                collection.setProfileChannelId(responseBody.getConnectChannelResponse().getId());
                                collection.setIsCollectionAvailable(true);
                                if(responseBody.getConnectChannelResponse().getCollectionType().getCollection()!=null &&
                                        responseBody.getConnectChannelResponse().getCollectionType().getCollection().size()>0){
                                    collection.setCollection(responseBody.getConnectChannelResponse().getCollectionType().getCollection());
                                    collection.setSelected_collection(responseBody.getConnectChannelResponse().getCollectionType().getCollection().get(responseBody.getConnectChannelResponse().getCollectionSelected().getCollection()));
                                }

                                accountStatusModel.setCollectionModel(collection);
                                if(!isPresent){
                                    Constants.acntstatusList.add(accountStatusModel);
                                }
                                if(!isCollectionPresent){
                                    Constants.channel_collection.add(collection);
                                }
                            }
                            // Builds the spinner labels for this channel code and profile id.
                            // indexOf then finds the server's current selection among them so the
                            // spinner opens on it.
                            collectionspinnerArray	=	CollectionArrayUtil.getCollectionArray(collectionspinnerArray,"facebook_page",responseBody.getConnectChannelResponse().getId());
                            collectionIndex = collectionspinnerArray.indexOf(responseBody.getConnectChannelResponse().getCollectionType().getCollection().get(responseBody.getConnectChannelResponse().getCollectionSelected().getCollection()));
                            showBoardDialog();
                        } else {
                            // The dialog is not cancelable, so its OK button is the only way out,
                            // and it finishes the activity.
                            CustomDialogs.singleButtonDialogWithCalback(ConnectFBPageActivity.this,responseBody.getErrorMessage(),false,
                                    getResources().getString(R.string.ok),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                          finish();
                                        }

                                    });
                        }
                    }catch(Exception exmes) {
                        // Any exception while handling the response is logged. The progress
                        // dialog is already dismissed, so the body is shown again with a warning.
                        Log.d("AppPosition","Response FDail exmes_"+exmes.getMessage());
                        body_RelativeLayout.setVisibility(View.VISIBLE);
                        // The network warning is reused for any parsing or model error raised
                        // while handling the response.
                        CustomDialogs.showWarningDialog(ConnectFBPageActivity.this, getResources().getString(R.string.warnning_no_network),
                                getResources().getString(R.string.ok), true).show();
                    }
                } else {
                    // A non-2xx reply shows the network warning.
                    CustomDialogs.showWarningDialog(ConnectFBPageActivity.this, getResources().getString(R.string.warnning_no_network),
                            getResources().getString(R.string.ok), true).show();
                }

            }
            @Override
            public void onFailure(Call<ConnectChannelModel> call, Throwable t) {
                dismisDialog();
                // Transport failures such as having no connection end the same way: the progress
                // dialog is dismissed and a warning is shown.
                CustomDialogs.showWarningDialog(ConnectFBPageActivity.this, getResources().getString(R.string.warnning_no_network),
                        getResources().getString(R.string.ok), true).show();
            }
        });
    }
    /**
     * Shows a non-cancelable dialog listing the connected pages. The category and tag sections of
     * the shared layout are hidden because they do not apply to this channel. The OK button is the
     * only way to continue.
     */
    private	void	showBoardDialog()	{
        final	Dialog	dialog	=	new	Dialog(ConnectFBPageActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_evnelio_board_update);
        dialog.setCancelable(false);

        Textview_Proximanova_Content Connecting_Text	=	dialog.findViewById(R.id.connecting_Text);
        ImageView channel_image	=	dialog.findViewById(R.id.channel_image);
        bord_spinner	=	dialog.findViewById(R.id.board_spinner);
        Button okButton	=	dialog.findViewById(R.id.button1);
        channel_image.setImageResource(R.drawable.evnelio_facebook_page);
        Connecting_Text.setText("Select the Facebook Page where your posts will be shared");

        LinearLayout	categoryLayout	=	dialog.findViewById(R.id.categoryLayout);
        categoryLayout.setVisibility(View.GONE);
        LinearLayout	tagLayout	=	dialog.findViewById(R.id.tagLayout);
        tagLayout.setVisibility(View.GONE);
        Textview_Proximanova_Content	category_Text	=	dialog.findViewById(R.id.category_Text);
        category_Text.setVisibility(View.GONE);
        Textview_Proximanova_Content	tag_Text	=	dialog.findViewById(R.id.tag_Text);
        tag_Text.setVisibility(View.GONE);

        // The adapter shows collectionspinnerArray directly, so the spinner labels are the display
        // values, not their keys.
        ArrayAdapter<String>	spinnerArrayAdapter	=	new	ArrayAdapter<String>(ConnectFBPageActivity.this,R.layout.spinner_item,collectionspinnerArray);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bord_spinner.setAdapter(spinnerArrayAdapter);
        bord_spinner.setSelection(collectionIndex);
        okButton.setOnClickListener(new	View.OnClickListener()	{
            @Override
            public void	onClick(View	v)	{
                // The dialog is closed before the update request starts its own progress dialog.
                dialog.dismiss();
                updateBoardCollection();


            }
        });
        dialog.show();
    }
    /**
     * Sends the chosen page to the backend and, on success, records the choice in both static
     * lists and finishes with RESULT_OK.
     */
    private	void	updateBoardCollection()	{
        showDialog();
        String	selectedItemValue	=	"";
        // Converts the spinner label back to its key using the collection of the
        // channel_collection entry whose profile id equals pfcID. If no entry matches, the empty
        // string is sent.
        for(int	i=0;	i<Constants.channel_collection.size();	i++){
            if(Constants.channel_collection.get(i).getProfileChannelId().contentEquals(pfcID)){
                selectedItemValue	=	Utils.getKeyByValue(Constants.channel_collection.get(i).getCollection(),bord_spinner.getSelectedItem().toString());
                break;
            }
        }
        JSONObject	mainObject	=	new	JSONObject();
        try {
            mainObject.put("collection",selectedItemValue);
        }	catch	(JSONException	e)	{
            e.printStackTrace();
        }

        // Unquote nested JSON objects that were serialized as strings
        String	bodyString	=	mainObject.toString();
        // For example, a plain value "12" gives {"collection":"12"}, which contains none of these
        // patterns and is sent unchanged.
        bodyString	=	bodyString.replace(":\"{",	":{");
        bodyString	=	bodyString.replace("}\"}",	"}}");
        bodyString	=	bodyString.replace("}\",",	"},");

        SignInApi apiService = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        // The update goes to the same channel code with the same "1" argument, the JSON body and
        // the profile id from the connect step.
        Call<ResponseBody> call = apiService.getUpdateCollection("facebook_page",
                "1",myPreference.getAuthorisationToken(),bodyString,pfcID);

        call.enqueue(new	Callback<ResponseBody>()	{
            @Override
            public void	onResponse(Call<ResponseBody>	call,	Response<ResponseBody>	response)	{
                dismisDialog();
                if(response.isSuccessful()){
                    try{
                        // The body is read as raw text and parsed by hand, with error_code 0
                        // meaning success.
                        String responseBody = response.body().string();
                        JSONObject	responseObj	=	new	JSONObject(responseBody);
                        if(responseObj.getInt("error_code")	==	0)	{
                            // Both lists store the display label as the selected collection, not
                            // the key that was sent. Each loop updates only the first entry with
                            // the matching profile id.
                            for(int	i	=	0;	i	<	Constants.acntstatusList.size();	i++)	{
                                if(Constants.acntstatusList.get(i).getProfileChannelId().contentEquals(pfcID))	{
                                    Constants.acntstatusList.get(i).getCollectionModel().setSelected_collection(bord_spinner.getSelectedItem().toString());
                                    break;
                                }
                            }
                            for(int	i	=	0;	i	<	Constants.channel_collection.size();	i++)	{
                                if(Constants.channel_collection.get(i).getProfileChannelId().contentEquals(pfcID))	{
                                    Constants.channel_collection.get(i).setSelected_collection(bord_spinner.getSelectedItem().toString());
                                    break;
                                }
                            }

                            // After the analytics event, RESULT_OK tells the calling screen that
                            // the page is connected and a page was chosen.
                            Utils.sendEventToAWS(pinpointManager,	"Connect","Add",	"","facebook_page",myPreference.getUserId());
                            Intent	intent2	=	new	Intent();
                            setResult(RESULT_OK,intent2);
                            finish();
                        }	else	{
                            // The server's error_message is shown and the activity stays open.
                            String	message	=	responseObj.getString("error_message");
                            CustomDialogs.showWarningDialog(ConnectFBPageActivity.this, message,
                                    getResources().getString(R.string.ok), true).show();
                        }
                    }catch(Exception e){
                        // Any read or parse failure is reported to Crashlytics and logged. No
                        // dialog is shown to the user.
                        FirebaseCrashlytics.getInstance().recordException(e);
                        Log.d("AppPosition","Response FDail exmes_"+e.getMessage());
                    }
                } else {
                    CustomDialogs.showWarningDialog(ConnectFBPageActivity.this, getResources().getString(R.string.warnning_no_network),
                            getResources().getString(R.string.ok), true).show();
                }
            }
            @Override
            public void	onFailure(Call<ResponseBody>	call,	Throwable	t)	{
                dismisDialog();
                CustomDialogs.showWarningDialog(ConnectFBPageActivity.this, getResources().getString(R.string.warnning_no_network),
                        getResources().getString(R.string.ok), true).show();
            }
        });
    }

    /**
     * Replaces any progress dialog that is still showing, so only one is ever visible. Because it
     * is cancelable, the user can close it while the request keeps running.
     */
    private void showDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        progressDialog = new CustomProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.wait));
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    /**
     * Exceptions from dismissing are swallowed, for example when the dialog's window is no longer
     * attached.
     */
    private void dismisDialog() {
        try{
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        } catch(Exception exmes){
        }
    }

    /**
     * Forwarding the result to callbackManager is what triggers the login button's onSuccess,
     * onCancel or onError. Without this call, the connect flow never starts.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
