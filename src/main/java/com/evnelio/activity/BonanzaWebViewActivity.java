/*
 * Signs a user in to one store, whose id and title arrive as intent extras, using an email and
 * password typed on this screen and an asynchronous Retrofit call. When the error code is zero,
 * the user's details, token, balance and shop list are saved to MyPreference, Utils stored strings
 * and the static Constants.storeInfo, and then the app restarts at SplashActivity in a cleared
 * task. When the code is non-zero, the outcome is written to static flags on SignInActivity and
 * this screen finishes. A separate dialog asks the server to send a password-reset mail. Both
 * network calls share the one progress dialog field.
 */
package com.evnelio.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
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
import com.evnelio.model.ShopDetail;
import com.evnelio.model.SignIn;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.Utils;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BonanzaWebViewActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener {
	/**
	 * Used only in callHomeActivity, to send the login success event.
	 */
	PinpointManager pinpointManager;
	private MyPreference myPreference;
	/**
	 * Replaced on each showDialog call; both request callbacks dismiss whichever instance is
	 * current.
	 */
	protected CustomProgressDialog progressDialog;

	EditText username_edit, passwrd_edit;
	/**
	 * Taken from the "store_id" extra, sent with the sign-in request and shown in the heading; it
	 * is null if the extra is absent.
	 */
	String storeID;
	String store_name;
	private Typeface typefaceEup;
	/**
	 * Only the close ripple is handled; any other ripple id matches no case and does nothing.
	 */
	@Override
	public void onComplete(RippleView rippleView) {
		int rippleId = rippleView.getId();
		switch (rippleId) {
			case R.id.deleteIcon:
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bonanza_sign_in);

		pinpointManager = Constants.getPinpointManager(getApplicationContext());

		storeID =  getIntent().getStringExtra("store_id");
		store_name = getIntent().getStringExtra("shopTitle");
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		RippleView rippleView = findViewById(R.id.deleteIcon);
		rippleView.setOnRippleCompleteListener(this);

		myPreference = new MyPreference(BonanzaWebViewActivity.this);

		// Kept in a field because the reset dialog, built later, applies the same typeface.
		typefaceEup = Typeface.createFromAsset(this.getAssets(),"fonts/proximanova_content.otf");

		Log.d("Stores","_"+storeID+"_"+store_name);

		username_edit = findViewById(R.id.username_editText);
		passwrd_edit = findViewById(R.id.password_editText);
		Button signIn = findViewById(R.id.button1);

		username_edit.setTypeface(typefaceEup);
		passwrd_edit.setTypeface(typefaceEup);
		signIn.setTypeface(typefaceEup);
		Textview_Proximanova_Heading heading = findViewById(R.id.name_heading);
		heading.setText(storeID+", Login to Evnelio");

		signIn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The checks run in order, so only the first empty field is reported; values are
				// not trimmed, so a field holding only spaces passes.
				if (!(username_edit.getText().toString().length() > 0))
					Toast.makeText(BonanzaWebViewActivity.this, "Please enter email", Toast.LENGTH_LONG).show();

				else if (!(passwrd_edit.getText().toString().length() > 0))
					Toast.makeText(BonanzaWebViewActivity.this, "Please enter password", Toast.LENGTH_LONG).show();

				else {
					getStoreProfile(username_edit.getText().toString(), passwrd_edit.getText().toString());
				}
			}
		});
		Textview_Proximanova_Heading requestPass = findViewById(R.id.request_pass);
		requestPass.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showRequestPasswordDialog();
			}
		});
	}

	/**
	 * A new dialog is built on each tap. Its local EditText hides the activity's password field
	 * and holds an email address.
	 */
	private void showRequestPasswordDialog(){
		final Dialog  dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_request_password);
		dialog.setCancelable(true);
		final EditText passwrd_edit = (EditText) dialog.findViewById(R.id.editText1);
		passwrd_edit.setTypeface(typefaceEup);
		Button submit = dialog.findViewById(R.id.button1);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The dialog closes before the format check, so an invalid address shows the
				// warning toast and the user must open the dialog again to retry.
				if(passwrd_edit.getText().toString().length()>0){
					dialog.dismiss();
					if(!Utils.isValidEmail(passwrd_edit.getText().toString())){
						Toast.makeText(BonanzaWebViewActivity.this, getResources().getString(R.string.warning_email), Toast.LENGTH_LONG).show();
					}
					else resetPassword(passwrd_edit.getText().toString());
				}
				else{
					Toast.makeText(BonanzaWebViewActivity.this, "Please enter store address", Toast.LENGTH_LONG).show();
				}
			}
		});

		dialog.show();
	}

	/**
	 * Sends the address with a fixed "1" as the first argument and parses the raw body as JSON. An
	 * error_code of 0 shows a confirmation whose button closes this screen; any other code shows
	 * the server's error_message.
	 */
	private void resetPassword(final String email) {
		showDialog(getResources().getString(R.string.wait));
		SignInApi service = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
		Call<ResponseBody> call = service.getResetPswrd("1", email);
		call.enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				// Dismissed first so the spinner closes on every outcome, including the parse
				// failures caught below.
				dismissDialog();
				if (response.isSuccessful()) {
					try {
						String responseString = response.body().string();
						JSONObject jsonObject = new JSONObject(responseString);
						if (jsonObject.getInt("error_code") == 0){
							CustomDialogs.singleButtonDialogWithCalback(BonanzaWebViewActivity.this, "We have sent you a mail to reset your password. Please complete it and try to login again.", false, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									finish();
								}
							});

						}else {
							CustomDialogs.showWarningDialog(BonanzaWebViewActivity.this, jsonObject.getString("error_message"), getResources().getString(R.string.ok), true).show();
						}
					} catch (Exception e) {
						Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
					}
				} else {
					CustomDialogs.showWarningDialog(BonanzaWebViewActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				CustomDialogs.showWarningDialog(BonanzaWebViewActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
				dismissDialog();
			}
		});
	}

	/**
	 * Sends the store id from the intent, the typed credentials, the FCM registration id from
	 * MyPreference and fixed literal arguments. The response is deserialised straight into SignIn.
	 */
	private void getStoreProfile(String userName, String passWord) {
		showDialog(getResources().getString(R.string.wait));
		SignInApi service = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
		Call<SignIn> call = service.getLoginWithBonanza("Bonanza","1", storeID, userName, passWord,myPreference.getRegIdFCM(), "1", "2");

		call.enqueue(new Callback<SignIn>() {
			@Override
			public void onResponse(Call<SignIn> call, Response<SignIn> response) {
				dismissDialog();
				if (response.isSuccessful()) {

					try {
						SignIn signIn = response.body();
						// A null body or null nested login object throws here and shows the network
						// warning, leaving the user on this screen. Values saved before the throw
						// stay saved.
						if (signIn.getErrorCode() == 0) {
							myPreference.setUserEmail(signIn.getOnSuccessLogin().getLoginUser().getEmail());
							myPreference.setAuthorisationToken(signIn.getOnSuccessLogin().getAuthToken());
							myPreference.setUserId(signIn.getOnSuccessLogin().getLoginUser().getId());
							Utils.setStoredString(BonanzaWebViewActivity.this, "first_name", signIn.getOnSuccessLogin().getLoginUser().getFirstName());
							Utils.setStoredString(BonanzaWebViewActivity.this, "last_name", signIn.getOnSuccessLogin().getLoginUser().getLastName());
							Utils.setStoredString(BonanzaWebViewActivity.this, "user_phone", signIn.getOnSuccessLogin().getLoginUser().getPhone());


							myPreference.setcreditBalance(signIn.getOnSuccessLogin().getPostingBalance());
							myPreference.setuserCurrency(signIn.getOnSuccessLogin().getLoginUser().getCurrency());
							myPreference.setuserTimezone(signIn.getOnSuccessLogin().getLoginUser().getTimezone());


							// A null or empty shop list sets storeInfo to null, so shops from an
							// earlier sign-in are not kept.
							if (signIn.getOnSuccessLogin().getShops() != null && signIn.getOnSuccessLogin().getShops().size() > 0) {

								// Cleared before the loop so that if a getter below throws,
								// storeInfo stays null instead of holding the previous list.
								Constants.storeInfo = null;
								ArrayList<ShopDetail> storeList = new ArrayList<ShopDetail>();

								for (int i = 0; i < signIn.getOnSuccessLogin().getShops().size(); i++) {
									ShopDetail mem = new ShopDetail();
									// The title is used only when it is non-empty; otherwise the
									// shop name is used, and that name may itself be null.
									if (signIn.getOnSuccessLogin().getShops().get(i).getShopTitle() != null && signIn.getOnSuccessLogin().getShops().get(i).getShopTitle().length() > 0) {
										mem.setName(signIn.getOnSuccessLogin().getShops().get(i).getShopTitle());
									} else
										mem.setName(signIn.getOnSuccessLogin().getShops().get(i).getShopName());

									// Protocol-relative logo URLs are prefixed with https:
									String shopImg = signIn.getOnSuccessLogin().getShops().get(i).getShopLogo();
									if (shopImg != null && shopImg.length() > 0) {
										if(!shopImg.contains("http")) shopImg = "https:"+shopImg;
										mem.setImage(shopImg);
									} else {
										// A missing logo is stored as an empty string, not null.
										mem.setImage("");
									}
									mem.setUrl(signIn.getOnSuccessLogin().getShops().get(i).getUrl());

                                    storeList.add(mem);
								}
								// The list is published only after every shop has been converted.
								Constants.storeInfo = storeList;
							} else {
								Constants.storeInfo = null;
							}


							// Runs last, so every value above is saved before the task is cleared.
							callHomeActivity();

						}else {

							// Report the failure back to SignInActivity through its static flags
							if (signIn.getStatusCode() != null && signIn.getStatusCode() >= 400) {
								// A status code of 400 or more takes precedence and carries the
								// server message. Each of the two exact message strings sets only
								// delay_error, and any other message sets shop_error with no
								// message.
								SignInActivity.shop_error = true;
								SignInActivity.shop_error_message = signIn.getErrorMessage();
							} else if (signIn.getErrorMessage().contentEquals("401 Unauthorized!")) {
								SignInActivity.delay_error = true;
							} else if (signIn.getErrorMessage().contentEquals("400 Bad Request!")) {
								SignInActivity.delay_error = true;
							} else {
								SignInActivity.shop_error = true;
							}

							// Each non-zero error code reaching this point closes the screen
							// without showing a dialog here.
							finish();
						}
					} catch (Exception e) {
						// Any exception thrown while saving or branching above ends up here and
						// shows the same warning as a network failure.
						Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
						CustomDialogs.showWarningDialog(BonanzaWebViewActivity.this, getResources().getString(R.string.warnning_no_network),
								getResources().getString(R.string.ok), true).show();
					}
				} else {
					// Non-2xx HTTP responses are reported with the same no-network warning as
					// connection failures.
					CustomDialogs.showWarningDialog(BonanzaWebViewActivity.this, getResources().getString(R.string.warnning_no_network),
							getResources().getString(R.string.ok), true).show();
				}
			}

			@Override
			public void onFailure(Call<SignIn> call, Throwable t) {
				CustomDialogs.showWarningDialog(BonanzaWebViewActivity.this, getResources().getString(R.string.warnning_no_network),
						getResources().getString(R.string.ok), true).show();
				dismissDialog();
			}
		});
	}

	/**
	 * Records the success with both analytics helpers, then starts SplashActivity with fromSignIn
	 * set to true. NEW_TASK together with CLEAR_TASK removes the existing activities in the task,
	 * so back does not return here.
	 */
	private void callHomeActivity(){

		Utils.sendEventToGoogleAnalytics("Login", "Bonanza", "Success");
		Utils.sendEventToAWS(pinpointManager, "Login", "Success", "Bonanza", "", myPreference.getUserId());

		Intent intent = new Intent(getApplicationContext(),SplashActivity.class);
		intent.putExtra("fromSignIn", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}

	/**
	 * Any visible spinner is dismissed first, so two overlapping calls do not leave an orphaned
	 * dialog on screen. Setting it non-cancelable stops back from closing it while the request
	 * runs.
	 */
	private void showDialog(String message) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = new CustomProgressDialog(BonanzaWebViewActivity.this);
		progressDialog.setMessage(message);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	/**
	 * Any exception from dismiss, such as one raised when the activity's window is already gone,
	 * is printed and then ignored.
	 */
	private void dismissDialog() {
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
