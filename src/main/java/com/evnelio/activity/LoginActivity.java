/*
 * Runs the email-and-password sign-in screen. It checks the two fields, sends them with the stored
 * Firebase messaging token through a Retrofit sign-in call, and on success saves the user's
 * profile, auth token and shop or blog list before opening SplashActivity. onCreate must run init
 * before setTypeface, setListeners and gcm, because those use the views and the MyPreference
 * instance that init creates. The messaging token is requested only when none is stored, with up
 * to three attempts per screen instance, and doLogin reads it back when it sends a login. Sign-in
 * starts from the ripple button's completion or the keyboard's Go action, and both go through
 * verifyCredentialsSignIn.
 */
package com.evnelio.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.andexert.library.RippleView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.evnelio.R;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.ShopDetail;
import com.evnelio.model.SignIn;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.Utils;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The activity registers itself as the click, editor-action and ripple-complete listener, so each
 * handler below branches on a view id or action id instead of using separate listener objects.
 */
public class LoginActivity extends FragmentActivity implements View.OnClickListener, TextView.OnEditorActionListener,RippleView.OnRippleCompleteListener {
    /**
     * Progress dialog for the sign-in request. It is replaced on each login attempt and dismissed
     * by both the response and failure callbacks.
     */
    protected CustomProgressDialog progressDialog;
    Textview_Proximanova_Content terms_text;
    RippleView signInBtnLayout;
    PinpointManager pinpointManager;
    private MaterialEditText emailEditText;
    private MaterialEditText passwordEditText;
    private Button signInButton;
    private Typeface typefaceEup;
    private MyPreference myPreference;
    /**
     * A separate progress dialog for token registration, so registration does not dismiss or
     * replace the sign-in dialog.
     */
    private CustomProgressDialog dialog;
    /**
     * Token sent as the device id in the sign-in call. It stays empty until a messaging token has
     * been stored.
     */
    private String android_id = "";
    /**
     * Counts registerFCM calls made by this activity instance.
     */
    private int GCM_ATTEMPT = 0;
    private int GCM_RETRY = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for the keyboard to show and the layout to resize around it.
        // Utils.disableSoftKeyBoard runs later, after the content view is set.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_login);
        Utils.disableSoftKeyBoard(this);
        // Kept for the login-success event that callHomeActivity sends.
        pinpointManager = Constants.getPinpointManager(getApplicationContext());
        GCM_RETRY = 0;
        init();
        setTypeface();
        setListeners();
        // Runs after init because gcm reads the stored token through myPreference.
        gcm();
    }

    /**
     * Starts token registration only when Play Services is usable and the stored token is null or
     * empty. A non-empty stored token means nothing is requested. registerFCM's failure path also
     * calls this method to retry, so each retry rechecks both conditions.
     */
    private void gcm() {
        if (Utils.checkPlayServices(this)) {
            if (myPreference.getRegIdFCM() == null
                    || myPreference.getRegIdFCM().length() <= 0)
                registerFCM();
        } else {
            Log.i("GCM", "No valid Google Play Services APK found.");
        }
    }

    private void setTypeface() {
        emailEditText.setTypeface(typefaceEup);
        passwordEditText.setTypeface(typefaceEup);
    }

    /**
     * Must run first. Every other setup step and the login path use the views, typefaces and
     * preference object assigned here.
     */
    private void init() {
        myPreference = new MyPreference(this);
        emailEditText = (MaterialEditText) findViewById(R.id.editText1);
        passwordEditText = (MaterialEditText) findViewById(R.id.editText2);
        signInButton = (Button) findViewById(R.id.signIn_btn);
        signInBtnLayout = (RippleView) findViewById(R.id.login_btn_layout);
        terms_text = (Textview_Proximanova_Content)findViewById(R.id.terms_text);
        typefaceEup = Typeface.createFromAsset(getAssets(),
                "fonts/proximanova_content.otf");

        Typeface typeface = Typeface.createFromAsset(getAssets(),
                "fonts/proximanova_heading.otf");
        signInButton.setTypeface(typeface);
    }

    /**
     * Only the password field listens for editor actions, so Go on the keyboard submits from
     * there. Sign-in is wired to the ripple wrapper, not to the button itself.
     */
    private void setListeners() {
        passwordEditText.setOnEditorActionListener(this);
        signInBtnLayout.setOnRippleCompleteListener(this);
        terms_text.setOnClickListener(this);
        ImageView deleteBtn = (ImageView)findViewById(R.id.deleteIcon);
        deleteBtn.setOnClickListener(this);
    }

    /**
     * Hides the keyboard, then runs the checks in order: empty email, empty password, then email
     * format. Only the first failing check shows a warning. For example, an empty email with an
     * empty password reports only the email. When all three pass, the raw field texts go to
     * doLogin.
     */
    public void verifyCredentialsSignIn() {
        Utils.disableSoftkeyBoardOnButtonClicked(this,
                signInButton);
        if (emailEditText.getText().toString().length() == 0) {
            passwordEditText.clearFocus();
            emailEditText.requestFocus();
            CustomDialogs
                    .showWarningDialog(
                            this,
                            getResources().getString(R.string.warning_email),
                            getResources().getString(R.string.ok), true).show();

        } else if (passwordEditText.getText().toString().length() == 0) {
            // For a missing password the focus still moves to the email field, as it does in the
            // other two cases.
            passwordEditText.clearFocus();
            emailEditText.requestFocus();
            CustomDialogs.showWarningDialog(this,
                    "Please enter password",
                    getResources().getString(R.string.ok), true).show();

        } else if (!Utils.isValidEmail(emailEditText
                .getText())) {
            CustomDialogs
                    .showWarningDialog(
                            this,
                            getResources().getString(R.string.warning_email),
                            getResources().getString(R.string.ok), true).show();
            passwordEditText.clearFocus();
            emailEditText.requestFocus();
        } else {
            doLogin(emailEditText.getText().toString(), passwordEditText.getText().toString());
        }
    }

    /**
     * Reads the stored token again when the request is sent, so a token saved after onCreate's
     * registration finished is still used. If no token is stored, android_id keeps its previous
     * value, which is empty at first.
     */
    private void doLogin(String email, String Password) {
        if (myPreference.getRegIdFCM() != null
                && myPreference.getRegIdFCM().length() > 0) {
            android_id = myPreference.getRegIdFCM();
        }
        // Dismisses any dialog left from an earlier attempt before the reference is replaced, so a
        // second submit does not leave an unreachable dialog on screen.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.wait));
        // Not cancelable, so the screen stays blocked until onResponse or onFailure dismisses the
        // dialog.
        progressDialog.setCancelable(false);
        progressDialog.show();
        Retrofit mRetrofitobj = RetrofitInstance.getRetrofitInstance();
        SignInApi callServiceObj = mRetrofitobj.create(SignInApi.class);

        Call<SignIn> callApi = callServiceObj.getLogin("1", email, Password, android_id, "1", "2");

        // enqueue runs the request in the background. Retrofit on Android delivers both callbacks
        // on the main thread, which is why they can touch views and dialogs directly.
        callApi.enqueue(new Callback<SignIn>() {
            @Override
            public void onResponse(Call<SignIn> call, Response<SignIn> response) {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A successful HTTP status still carries an application-level result. An errorCode
                // of 0 means the user is logged in, and any other value is a rejected sign-in.
                if (response.isSuccessful()) {
                    //success

                    try {
                        // Any exception thrown while reading the body or its nested login data is
                        // caught below and reported with the network warning. A null body is one
                        // such case, since it throws when getErrorCode is called.
                        SignIn responseBody = response.body();
                        if(responseBody.getErrorCode() == 0){

                            // Email, auth token and user id go to MyPreference. First name, last
                            // name and phone go through Utils.setStoredString under fixed keys.
                            myPreference.setUserEmail(responseBody.getOnSuccessLogin().getLoginUser().getEmail());
                            myPreference.setAuthorisationToken(responseBody.getOnSuccessLogin().getAuthToken());
                            myPreference.setUserId(responseBody.getOnSuccessLogin().getLoginUser().getId());

                            Utils.setStoredString(LoginActivity.this,"first_name",responseBody.getOnSuccessLogin().getLoginUser().getFirstName());
                            Utils.setStoredString(LoginActivity.this,"last_name",responseBody.getOnSuccessLogin().getLoginUser().getLastName());
                            Utils.setStoredString(LoginActivity.this,"user_phone",responseBody.getOnSuccessLogin().getLoginUser().getPhone());

                            myPreference.setcreditBalance(responseBody.getOnSuccessLogin().getPostingBalance());

                            myPreference.setuserCurrency(responseBody.getOnSuccessLogin().getLoginUser().getCurrency());
                            myPreference.setuserTimezone(responseBody.getOnSuccessLogin().getLoginUser().getTimezone());
                            // The saved shop status records which list was stored: 1 for shops, 2
                            // for blogs when there are no shops, and 0 when neither list has
                            // entries.
                            if(responseBody.getOnSuccessLogin().getShops() != null &&
                                    responseBody.getOnSuccessLogin().getShops().size() > 0 ){

                                // store shop status  --- > 1
                                myPreference.setshopStatus(1);
                                // Cleared before the list is built, so if building throws,
                                // storeInfo is left null rather than holding an earlier list.
                                Constants.storeInfo = null;
                                ArrayList<ShopDetail> arrayList = new ArrayList<>();

                                // set first Shop URL
                                myPreference.setshopURL(responseBody.getOnSuccessLogin().getShops().get(0).getUrl());

                                // Add shops
                                for(int i=0;i<responseBody.getOnSuccessLogin().getShops().size();i++){
                                    // Each shop becomes one ShopDetail. Its name falls back to
                                    // shopName when the shop title is null or empty.
                                    ShopDetail modal = new ShopDetail();
                                    if(responseBody.getOnSuccessLogin().getShops().get(i).getShopTitle() != null &&
                                            responseBody.getOnSuccessLogin().getShops().get(i).getShopTitle().length() > 0){
                                        modal.setName(responseBody.getOnSuccessLogin().getShops().get(i).getShopTitle());
                                    }else {
                                        modal.setName(responseBody.getOnSuccessLogin().getShops().get(i).getShopName());
                                    }

                                    String logoURL = responseBody.getOnSuccessLogin().getShops().get(i).getShopLogo();
                                    if(logoURL != null && logoURL.length() > 0){
                                        if(!logoURL.contains("http")){
                                            logoURL = "https:"+logoURL;
                                        }
                                        modal.setImage(logoURL);
                                    }else {
                                        modal.setImage("");
                                    }
                                    modal.setUrl(responseBody.getOnSuccessLogin().getShops().get(i).getUrl());
                                    arrayList.add(modal);
                                }
                                // Published only after every entry has been built.
                                Constants.storeInfo = arrayList;
                            }else {
                                if(responseBody.getOnSuccessLogin().getBlogs() != null &&
                                        responseBody.getOnSuccessLogin().getBlogs().size() > 0 ){
                                    // Blog entries also carry their id, which shop entries do not
                                    // set. When the blog title is missing, the name is empty and
                                    // there is no fallback.
                                    myPreference.setshopStatus(2);
                                    Constants.storeInfo = null;
                                    ArrayList<ShopDetail> arrayList = new ArrayList<>();
                                    // set first blog URL as shop URL
                                    myPreference.setshopURL(responseBody.getOnSuccessLogin().getBlogs().get(0).getUrl());

                                    // Add blogs
                                    for(int i=0;i<responseBody.getOnSuccessLogin().getBlogs().size();i++){
                                        ShopDetail modal = new ShopDetail();
                                        modal.setId(responseBody.getOnSuccessLogin().getBlogs().get(i).getId());
                                        if(responseBody.getOnSuccessLogin().getBlogs().get(i).getBlogTitle() != null &&
                                                responseBody.getOnSuccessLogin().getBlogs().get(i).getBlogTitle().length() > 0){
                                            modal.setName(responseBody.getOnSuccessLogin().getBlogs().get(i).getBlogTitle());
                                        }else {
                                            modal.setName("");
                                        }

                                        String logoURL = responseBody.getOnSuccessLogin().getBlogs().get(i).getShopLogo();
                                        if(logoURL != null && logoURL.length() > 0){
                                            if(!logoURL.contains("http")){
                                                logoURL = "https:"+logoURL;
                                            }
                                            modal.setImage(logoURL);
                                        }else {
                                            modal.setImage("");
                                        }
                                        modal.setUrl(responseBody.getOnSuccessLogin().getBlogs().get(i).getUrl());
                                        arrayList.add(modal);
                                    }
                                    Constants.storeInfo = arrayList;
                                }else {
                                    // With no shops and no blogs, status 0 is saved and storeInfo
                                    // stays null.
                                    myPreference.setshopStatus(0);
                                    Constants.storeInfo = null;
                                }
                            }
                            // Navigation happens only after all preferences and storeInfo are
                            // written, so the next screen reads the new account's data.
                            callHomeActivity();
                        }else {
                            passwordEditText.clearFocus();
                            emailEditText.requestFocus();
                            // Only a status code of 400 or more shows the server's own error
                            // message. A null or lower code falls back to the fixed
                            // wrong-credentials text.
                            if(responseBody.getStatusCode() != null && responseBody.getStatusCode() >= 400 ){
                                CustomDialogs
                                        .showWarningDialog(
                                                LoginActivity.this,
                                                responseBody.getErrorMessage(),
                                                getResources().getString(R.string.ok), true).show();
                            }else {
                                CustomDialogs
                                        .showWarningDialog(
                                                LoginActivity.this,
                                                "Either username or password is wrong",
                                                getResources().getString(R.string.ok), true).show();
                            }
                        }
                    }catch (Exception ex){
                        Log.d("AppPosition","Response FDail exmes_"+ex.getMessage());
                        CustomDialogs.showWarningDialog(LoginActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                    }
                }else {
                    //failure
                    int statusCode = response.code();

                    // Non-2xx HTTP reply. The code and reason are logged, then the error body
                    // text.
                    Log.d("AppPosition","Response Fail_"+statusCode+"_"+response.message());

                    try{
                        // Reading errorBody can throw, so it has its own catch, and the warning
                        // below is still shown.
                        Log.d("AppPosition","Response FDail_"+statusCode+"_"+response.errorBody().string());
                    }catch (Exception ex){
                        Log.d("AppPosition","Response FDail exmes_"+ex.getMessage());
                    }

                    CustomDialogs
                            .showWarningDialog(
                                    LoginActivity.this,
                                            getResources().getString(R.string.warnning_no_network),
                                    getResources().getString(R.string.ok), true).show();



                }
            }

            @Override
            public void onFailure(Call<SignIn> call, Throwable t) {
                // Network or conversion failure. The warning is shown first and the progress
                // dialog is dismissed after it, the reverse of the order in onResponse.
                CustomDialogs
                        .showWarningDialog(
                                LoginActivity.this,
                                getResources().getString(R.string.warnning_no_network),
                                getResources().getString(R.string.ok), true).show();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

    }

    /**
     * Sends the success event to analytics and to Pinpoint with the user id just saved, then opens
     * SplashActivity with fromSignIn set. NEW_TASK together with CLEAR_TASK removes the existing
     * task's activities, so Back cannot return here, and finish closes this screen as well.
     */
    protected void callHomeActivity() {
        Utils.sendEventToGoogleAnalytics("Login", "Email/Password", "Success");
        Utils.sendEventToAWS(pinpointManager, "Login", "Success", "Email", "", myPreference.getUserId());
        Intent IT = new Intent(getApplicationContext(), SplashActivity.class);
        IT.putExtra("fromSignIn",true);
        IT.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(IT);
        finish();
    }


    @Override
    public void onClick(View view) {
        // Only the terms text and the delete icon are registered here. Any other id is ignored.
        switch (view.getId()) {
            case R.id.terms_text:
                Intent termsIntent = new Intent(this, WebActivity.class);
                termsIntent.putExtra("webURL","https://www.storefront.example/terms?m=1");
                termsIntent.putExtra("tabNAME","TERMS OF SERVICE");
                startActivity(termsIntent);
                break;

            case R.id.deleteIcon:
                // The close icon finishes the screen without saving anything.
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // Runs after the ripple animation ends, so sign-in starts only once the touch effect has
        // finished.
        switch (rippleView.getId()) {
            case R.id.login_btn_layout:
                verifyCredentialsSignIn();
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the Go action submits. Returning false for any other action lets the default editor
        // handling proceed.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            verifyCredentialsSignIn();
            handled = true;
        }
        return handled;
    }

    /**
     * Each call creates a new cancelable dialog and asks Firebase for the instance id. The attempt
     * count is raised first so that the retry check in the listener counts this attempt.
     */
    private void registerFCM() {
        GCM_ATTEMPT += 1;
        dialog = new CustomProgressDialog(this);
        dialog.setMessage(getResources().getString(R.string.wait));
        dialog.setCancelable(true);
        // Skips showing the dialog when the activity is finishing, since the dialog window needs a
        // live activity.
        if (!isFinishing()) {
            dialog.show();
        }

        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        // dismiss dialog while the activity is still alive
                        if (dialog != null && !isFinishing()) {
                            dialog.dismiss();
                        }

                        // If task is failed, then
                        if (!task.isSuccessful()) {
                            // Log message
                            Log.w("FCM", "getInstanceId failed", task.getException());
                            // retry registration a limited number of times
                            if (GCM_ATTEMPT < 3) {
                                // Retrying through gcm means a token stored in the meantime stops
                                // the loop. After failures with the counter at 1 and 2 a retry
                                // runs, and at 3 it stops, so there are three attempts at most.
                                gcm();
                            }
                            return;
                        }
                        // get Instance ID token
                        // and store into
                        // shared preferences
                        String token = task.getResult().getToken();
                        // This stored token is what doLogin later sends as android_id.
                        myPreference.setRegIdFCM(token);
                    }
                });
    }

}
