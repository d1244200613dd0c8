/*
 * Shows a password-recovery form and sends the entered email to a reset endpoint through Retrofit.
 * The screen's explanatory texts and button label depend on the "from" string in the launching
 * intent. Taps on the reset ripple and the keyboard's Go action both go to verifyCredentials,
 * which checks the address before resetPassword queues the request. serviceProcess is shared
 * between the click path and the async callbacks so requests cannot overlap, and activityVisible,
 * kept by onResume and onPause, decides whether error dialogs appear.
 */
package com.evnelio.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.utils.Utils;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.wang.avi.AVLoadingIndicatorView;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance serves as the click, ripple-complete and editor-action listener, and each handler
 * picks its action by view id.
 */
public class ShopifyResetPasswordActivity extends AppCompatActivity implements View.OnClickListener, TextView.OnEditorActionListener, RippleView.OnRippleCompleteListener {
    private Button resetButton;
    RippleView resetBtnLayout;
    RelativeLayout signInLayout;
    MaterialEditText emailEditText;
    AVLoadingIndicatorView progrsBar;
    /**
     * Set true by resetPassword and cleared by every callback path, so verifyCredentials ignores
     * repeated taps while a request is in flight.
     */
    boolean serviceProcess = false;
    /**
     * True between onResume and onPause; callbacks read it before showing dialogs.
     */
    boolean activityVisible = false;
    String from = "";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopify_reset_password);
        // getStringExtra returns null when the extra is absent, so every later comparison of from
        // checks for null first.
        from = getIntent().getStringExtra("from");
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ((RippleView) findViewById(R.id.deleteIcon)).setOnRippleCompleteListener(this);
        Typeface mediumfont = Typeface.createFromAsset(getAssets(), "fonts/proximanova_content.otf");
        Textview_Proximanova_Heading loginText = (Textview_Proximanova_Heading) findViewById(R.id.login_text);
        loginText.setPaintFlags(loginText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        loginText.setOnClickListener(this);
        this.emailEditText = (MaterialEditText) findViewById(R.id.editText1);
        this.resetButton = (Button) findViewById(R.id.reset_btn);
        this.resetBtnLayout = (RippleView) findViewById(R.id.reset_btn_layout);
        this.signInLayout = (RelativeLayout) findViewById(R.id.signInLayout);
        this.emailEditText.setTypeface(mediumfont);
        this.resetButton.setTypeface(mediumfont);
        this.emailEditText.setOnEditorActionListener(this);
        this.resetBtnLayout.setOnRippleCompleteListener(this);
        // Only four exact, case-sensitive names change the texts, and eBay and Wix reuse the
        // Bigcommerce second string. Null or any other value keeps the layout's default texts and
        // button label.
        if (this.from != null && this.from.contentEquals("Bigcommerce")) {
            ((Textview_Proximanova_Content) findViewById(R.id.textView1)).setText(getResources().getString(R.string.reset_pswrd_bigcommerce1));
            ((Textview_Proximanova_Content) findViewById(R.id.textView2)).setText(getResources().getString(R.string.reset_pswrd_bigcommerce2));
            ((Textview_Proximanova_Content) findViewById(R.id.textView3)).setText(getResources().getString(R.string.reset_pswrd_bigcommerce3));
            resetButton.setText("recover my password");
        } else if (this.from != null && this.from.contentEquals("Ebay")) {
            ((Textview_Proximanova_Content) findViewById(R.id.textView1)).setText(getResources().getString(R.string.reset_pswrd_ebay1));
            ((Textview_Proximanova_Content) findViewById(R.id.textView2)).setText(getResources().getString(R.string.reset_pswrd_bigcommerce2));
            ((Textview_Proximanova_Content) findViewById(R.id.textView3)).setText(getResources().getString(R.string.reset_pswrd_ebay3));
            resetButton.setText("recover my password");
        } else if (this.from != null && this.from.contentEquals("Wix")) {
            ((Textview_Proximanova_Heading) findViewById(R.id.pageTittle)).setVisibility(View.VISIBLE);
            ((Textview_Proximanova_Content) findViewById(R.id.textView1)).setText(getResources().getString(R.string.reset_pswrd_wix1));
            ((Textview_Proximanova_Content) findViewById(R.id.textView2)).setText(getResources().getString(R.string.reset_pswrd_bigcommerce2));
            ((Textview_Proximanova_Content) findViewById(R.id.textView3)).setText(getResources().getString(R.string.reset_pswrd_wix3));
            resetButton.setText("recover my password");
        } else if (this.from != null && this.from.contentEquals("SquareSpace")) {
            ((Textview_Proximanova_Content) findViewById(R.id.textView1)).setVisibility(View.GONE);
            ((Textview_Proximanova_Content) findViewById(R.id.textView2)).setVisibility(View.GONE);
            ((Textview_Proximanova_Content) findViewById(R.id.textView3)).setText(getResources().getString(R.string.reset_pswrd_squarespace3));
            resetButton.setText("recover my password");
        }
        this.progrsBar = (AVLoadingIndicatorView) findViewById(R.id.progressBar01);
        this.activityVisible = true;
        // A new instance starts with no request pending, so the first tap is accepted.
        this.serviceProcess = false;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_text:
                // For SquareSpace the link only closes this screen and returns to whatever
                // launched it, leaving reset_success unchanged.
                if (this.from != null && this.from.contentEquals("SquareSpace")) {
                    finish();
                    return;
                }
                // Cleared before leaving, undoing a true value set by an earlier successful reset.
                SignInActivity.reset_success = false;
                Intent intentAccount = new Intent(getApplicationContext(), LoginActivity.class);
                // NEW_TASK with CLEAR_TASK removes the existing activities in the task, so Back
                // from the login screen cannot return here.
                intentAccount.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intentAccount);
                finish();
                return;
            default:
                return;
        }
    }

    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            // The delete icon closes the screen without sending anything.
            case R.id.deleteIcon:
                finish();
                return;
            case R.id.reset_btn_layout:
                verifyCredentials();
                return;
            default:
                return;
        }
    }

    public void verifyCredentials() {
        if (!this.serviceProcess) {
            // The keyboard is hidden on every accepted tap, whether or not the input then passes
            // validation.
            Utils.disableSoftkeyBoardOnButtonClicked(this, this.resetButton);
            // The length check short-circuits, so an empty field never reaches isValidEmail.
            // Either failure refocuses the field, shows the warning and sends no request.
            if (this.emailEditText.getText().toString().length() == 0 || !Utils.isValidEmail(this.emailEditText.getText())) {
                this.emailEditText.requestFocus();
                CustomDialogs.showWarningDialog(this, getResources().getString(R.string.warning_email), getResources().getString(R.string.ok), true).show();
                return;
            }
            resetPassword(this.emailEditText.getText().toString());
        }
    }

    private void resetPassword(String email) {
        // The flag is set before enqueue, so a second tap during the call is dropped by
        // verifyCredentials.
        this.serviceProcess = true;
        this.progrsBar.setVisibility(View.VISIBLE);
        // The sign-in link stays hidden while the request runs and is shown again only when
        // error_code is 0.
        if (this.signInLayout.getVisibility() == View.VISIBLE) {
            this.signInLayout.setVisibility(View.GONE);
        }
        // enqueue returns at once. Retrofit on Android delivers these callbacks on the main
        // thread, which is why they touch views directly.
        RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getResetPswrd("1", email).enqueue(new Callback<ResponseBody>() {
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Spinner and flag are reset first, so every outcome below leaves the button
                // usable again.
                ShopifyResetPasswordActivity.this.progrsBar.setVisibility(View.GONE);
                ShopifyResetPasswordActivity.this.serviceProcess = false;
                // Only an HTTP success is parsed as JSON; any other status takes the
                // network-warning branch.
                if (response.isSuccessful()) {
                    try {
                        String responseObject = response.body().string();
                        JSONObject json = new JSONObject(responseObject);
                        // Example: a body of {"error_code":0} reveals the sign-in link and sets
                        // reset_success unless from is SquareSpace. A body like
                        // {"error_code":2,"error_message":"x"} refocuses the field and shows "x"
                        // in a dialog.
                        if (json.getInt("error_code") == 0) {
                            ShopifyResetPasswordActivity.this.signInLayout.setVisibility(View.VISIBLE);
                            if (ShopifyResetPasswordActivity.this.from == null || !ShopifyResetPasswordActivity.this.from.contentEquals("SquareSpace")) {
                                SignInActivity.reset_success = true;
                                return;
                            }
                            return;
                        }
                        ShopifyResetPasswordActivity.this.emailEditText.requestFocus();
                        CustomDialogs.showWarningDialog(ShopifyResetPasswordActivity.this, json.getString("error_message"), ShopifyResetPasswordActivity.this.getResources().getString(R.string.ok), true).show();
                    } catch (Exception e) {
                        // A body that is not JSON or lacks the expected keys is only logged, and
                        // the user sees no dialog.
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                } else if (ShopifyResetPasswordActivity.this.activityVisible) {
                    ShopifyResetPasswordActivity.this.serviceProcess = false;
                    ShopifyResetPasswordActivity.this.progrsBar.setVisibility(View.GONE);
                    CustomDialogs.showWarningDialog(ShopifyResetPasswordActivity.this, ShopifyResetPasswordActivity.this.getResources().getString(R.string.warnning_no_network), ShopifyResetPasswordActivity.this.getResources().getString(R.string.ok), true).show();
                }
            }

            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The flag and spinner are reset even while paused, so the button works again;
                // the dialog is shown only while this screen is in the foreground.
                ShopifyResetPasswordActivity.this.serviceProcess = false;
                ShopifyResetPasswordActivity.this.progrsBar.setVisibility(View.GONE);
                if (ShopifyResetPasswordActivity.this.activityVisible) {
                    CustomDialogs.showWarningDialog(ShopifyResetPasswordActivity.this, ShopifyResetPasswordActivity.this.getResources().getString(R.string.warnning_no_network), ShopifyResetPasswordActivity.this.getResources().getString(R.string.ok), true).show();
                }
            }
        });
    }

    protected void onResume() {
        super.onResume();
        // Lets later callbacks show dialogs again after the screen returns.
        this.activityVisible = true;
    }

    protected void onPause() {
        super.onPause();
        // From here until onResume, callbacks still reset state but show no dialog.
        this.activityVisible = false;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any action other than Go returns false so the system handles it. Go starts validation
        // and returns true to consume the event.
        if (actionId != EditorInfo.IME_ACTION_GO) {
            return false;
        }
        verifyCredentials();
        return true;
    }
}
