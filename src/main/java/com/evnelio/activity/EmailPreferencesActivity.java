/*
 * Loads the user's email alert preferences from the server, shows them as a list of toggles, and
 * sends the chosen statuses back. onCreate builds the list and button listeners, starts the
 * asynchronous fetch, then attaches the adapter. The fetch callback fills the shared pref_alerts
 * list and refreshes the adapter. The toggle callback edits that same list, and the submit button
 * serializes it and posts it. A single progressDialog field is shown before each request and
 * dismissed first in every callback.
 */
package com.evnelio.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.adapter.EmailPrefsAdapter;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.EmailPrefModel;
import com.evnelio.preference.MyPreference;

import java.util.ArrayList;
import java.util.Iterator;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmailPreferencesActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener {
    private MyPreference myPrefrence;
    /**
     * One list shared by the fetch callback, the toggle callback, the adapter and
     * uploadPreferences, so a toggle edits exactly the rows that get uploaded.
     */
    ArrayList<EmailPrefModel> pref_alerts;
    EmailPrefsAdapter prefsAdapter;
    /**
     * Holds at most one dialog at a time; showDialog replaces it and dismissDialog closes it.
     */
    protected CustomProgressDialog progressDialog;
    RecyclerView rv_pref;

    @Override
    public void onComplete(RippleView rippleView) {
        // Runs after the ripple animation finishes; ids other than these two are ignored.
        switch (rippleView.getId()) {
            case R.id.deleteIcon:
                finish();
                break;
            case R.id.submit_btn:
                uploadPreferences();
                break;
        }
    }

    /**
     * Builds one object per row, e.g. two rows give
     * [{"type":"email","code":"high-priority","status":true},{"type":"email","code":"x","status":false}].
     */
    private void uploadPreferences() {
        try {
            JSONArray preferences = new JSONArray();
            for(int i = 0; i<pref_alerts.size(); i++)
            {
                JSONObject pref = new JSONObject();
                pref.put("type", "email");
                pref.put("code", pref_alerts.get(i).getCode());
                pref.put("status", pref_alerts.get(i).isStatus());
                preferences.put(pref);
            }
            // The replace calls turn a quoted nested object such as :"{...}" into a bare one; with
            // the flat objects built above they change the text only if a code string contains
            // those brace-and-quote sequences.
            createFeatureRequest(preferences.toString().replace(":\"{",":{").replace("}\"}", "}}").replace("}\",", "},"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void createFeatureRequest(String param) {
        showDialog(getResources().getString(R.string.wait));
        Call<ResponseBody> preferenceCall = null;
        // Posts the serialized array as a single string argument, together with "1" and the stored
        // authorisation token.
        preferenceCall = RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getCreateEmailPreference("1", myPrefrence.getAuthorisationToken(), param);
        preferenceCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissDialog();
                if (response.isSuccessful()) {
                    try {
                        // string() reads the body stream, so the body can be consumed only once
                        // here.
                        String responseString = response.body().string();
                        JSONObject jobject = new JSONObject(responseString);
                        // A missing error_code throws here and ends in the catch below, which
                        // shows a generic error.
                        int error_code = jobject.getInt("error_code");
                        // Only error_code 0 counts as success; the success dialog is not
                        // cancelable, and its OK button closes the screen.
                        if (error_code == 0) {
                            CustomDialogs.singleButtonDialogWithCalback(EmailPreferencesActivity.this,
                                    "Preferences has been updated successfully.",
                                    false, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    });
                        } else {
                            // If error_message is missing, getString throws and the catch below
                            // shows the generic toast instead.
                            CustomDialogs.showWarningDialog(EmailPreferencesActivity.this, jobject.getString("error_message"), getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception ex) {
                        Log.d("AppPosition", "Response FDail exmes_" + ex.getMessage());
                        Toast.makeText(EmailPreferencesActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // A non-2xx status shows the same no-network warning as a transport failure in
                    // onFailure.
                    CustomDialogs.showWarningDialog(EmailPreferencesActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissDialog();
                CustomDialogs.showWarningDialog(EmailPreferencesActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
            }
        });
    }

    //custom dialog
    private void showDialog(String message) {
        // The old dialog is closed before the field is overwritten, so it is not left on screen
        // with nothing referring to it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(EmailPreferencesActivity.this);
        progressDialog.setMessage(message);
        // The user cannot cancel the dialog, so it closes only when a callback calls
        // dismissDialog.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    //custom dialog
    private void dismissDialog() {
        try {
            // Any exception from dismiss is printed and ignored, so the callback still goes on to
            // show its result.
            if ((progressDialog != null) && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_preferences);
        myPrefrence = new MyPreference(this);
        rv_pref = findViewById(R.id.rv_pref);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_pref.setLayoutManager(linearLayoutManager);
        // Created before the fetch and the adapter so that both hold this same instance.
        pref_alerts = new ArrayList<>();
        ((RippleView) findViewById(R.id.submit_btn)).setOnRippleCompleteListener(this);
        ((RippleView) findViewById(R.id.deleteIcon)).setOnRippleCompleteListener(this);
        // The fetch starts before the adapter exists, but Retrofit on Android delivers callbacks
        // on the main thread, so the handler runs after onCreate returns and prefsAdapter is
        // already set.
        getPreferenceDefaults();
        setNewAlertAdapter();
    }

    private void setNewAlertAdapter() {
        prefsAdapter = new EmailPrefsAdapter(this, pref_alerts, new OnPrefClickInterface() {
            @Override
            public void getCallBack(boolean isChecked, int position) {
                // The "high-priority" row is forced back to true whatever isChecked is, and the
                // user sees a toast; every other row takes the new state.
                if(pref_alerts.get(position).getCode().contentEquals("high-priority")) {
                    pref_alerts.get(position).setStatus(true);
                    Toast.makeText(EmailPreferencesActivity.this,"Vital emails should not be missed and so you cannot opt out of them",  Toast.LENGTH_SHORT).show();
                } else {
                    pref_alerts.get(position).setStatus(isChecked);
                }
                // Refreshing from the list makes a forced row redraw as checked.
                prefsAdapter.setFeedResponse(pref_alerts);
            }
        });
        rv_pref.setAdapter(prefsAdapter);
    }

    private void getPreferenceDefaults() {
        showDialog(getResources().getString(R.string.wait));
        Call<ResponseBody> preferenceCall = null;
        preferenceCall = RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getPreferenceDefaults("1", myPrefrence.getAuthorisationToken());
        preferenceCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The dialog is dismissed first, so it closes in every branch, including a parse
                // exception.
                dismissDialog();
                if (response.isSuccessful()) {
                    try {
                        String responseString = response.body().string();
                        JSONObject jobject = new JSONObject(responseString);
                        int error_code = jobject.getInt("error_code");
                        if (error_code == 0) {
                            // The data must sit at response_data.preferences.email; if any level
                            // is missing, getJSONObject throws and the generic toast is shown.
                            JSONObject reponseData = (jobject.getJSONObject("response_data")).getJSONObject("preferences");
                            JSONObject emailObject = (reponseData).getJSONObject("email");
                            // An empty email object adds no rows, but the adapter is still
                            // refreshed.
                            if(emailObject!=null && emailObject.length() > 0) {
                                Iterator<String> emailPrefKeys = emailObject.keys();
                                while(emailPrefKeys.hasNext()) {
                                    // Only each key's value is used, and it must itself be a JSON
                                    // object or the whole parse fails.
                                    JSONObject currentObject = emailObject.getJSONObject(emailPrefKeys.next());
                                    EmailPrefModel tempEmailPref = new EmailPrefModel();
                                    tempEmailPref.setTitle(currentObject.optString("name"));
                                    tempEmailPref.setDescription(currentObject.optString("description"));
                                    tempEmailPref.setCode(currentObject.optString("code"));
                                    // Missing text fields become empty strings, and a missing
                                    // status defaults to true, so the alert shows as opted in.
                                    tempEmailPref.setStatus(currentObject.optBoolean("status", true));
                                    // Rows are appended; the method is called only from onCreate,
                                    // so the list starts empty.
                                    pref_alerts.add(tempEmailPref);
                                }
                            }
                            prefsAdapter.setFeedResponse(pref_alerts);
                        } else {
                            CustomDialogs.showWarningDialog(EmailPreferencesActivity.this, jobject.getString("error_message"), getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception ex) {
                        Log.d("AppPosition", "Response FDail exmes_" + ex.getMessage());
                        Toast.makeText(EmailPreferencesActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Unlike the upload path, a non-2xx status here shows a toast rather than the
                    // no-network dialog.
                    Toast.makeText(EmailPreferencesActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissDialog();
                Toast.makeText(EmailPreferencesActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Implemented in setNewAlertAdapter and passed to the adapter, which reports a toggle's new
     * checked state and its row position.
     */
    public interface OnPrefClickInterface {
        void getCallBack(boolean status, int pos);
    }
}
