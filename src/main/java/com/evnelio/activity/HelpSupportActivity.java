/*
 * Shows a help screen of four tiles: two open in-app web pages through WebActivity, and two ask
 * the backend, via hitZendeskAPI, for a URL that is then opened in an external app. On creation it
 * sizes the tiles to the screen width, loads their images and shows the address that support
 * replies go to. When preferences hold stored support reply data, it also shows a one-button
 * dialog summarising it. Pressing that button calls resetSupportTicket, which sends the collected
 * ticket_ids to the backend and clears the stored count and data once the server answers with
 * error_code 0. Both network calls share one progress dialog through showDialog and dismissDialog.
 */
package com.evnelio.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.Utils;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HelpSupportActivity extends AppCompatActivity implements View.OnClickListener, RippleView.OnRippleCompleteListener {
    private MyPreference myPrefrence;
    PinpointManager pinpointManager;
    /**
     * The progress dialog used by both network calls; showDialog replaces it and dismissDialog
     * hides it, so at most one dialog created here is on screen at a time.
     */
    protected CustomProgressDialog progressDialog;

    ImageView grid_image_7;
    ImageView grid_image_8;
    ImageView grid_image_9;
    ImageView grid_image_10;
    RelativeLayout grid_7, grid_8, grid_9, grid_10;
    ProgressBar progressBar_7, progressBar_8, progressBar_9, progressBar_10;
    /**
     * Comma-joined "id" values from the stored reply data; onCreate fills it before the reply
     * dialog appears, and resetSupportTicket reads it when that dialog's button is pressed. It
     * stays empty if nothing was parsed.
     */
    String ticket_ids = "";
    ScrollView default_layout;

    /**
     * Dismisses any dialog still showing before creating a new one, so a second request leaves no
     * orphaned dialog. The user can't cancel it, so only dismissDialog removes it.
     */
    private void showDialog(String message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(this);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void dismissDialog() {
        // Called from the network callbacks; any exception from dismissing is caught and printed
        // instead of propagating out of the callback.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // Only the toolbar close ripple is handled; it closes the screen once the ripple animation
        // completes.
        if (rippleView.getId() == R.id.deleteIcon) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each web tile passes a fixed page address with a mobile_app_view=1 query and a
            // header title to WebActivity, under the extra keys webURL and tabNAME.
            case R.id.frame_7: {
                Intent i = new Intent(this, WebActivity.class);
                i.putExtra("webURL", "https://www.app.example/faq" + "?mobile_app_view=1");
                i.putExtra("tabNAME", "FREQUENTLY ASKED QUESTIONS");
                startActivity(i);
            }
            break;
            case R.id.frame_8: {
                Intent i = new Intent(this, WebActivity.class);
                i.putExtra("webURL", "https://www.app.example/guides" + "?mobile_app_view=1");
                i.putExtra("tabNAME", "GUIDES AND TUTORIALS");
                startActivity(i);
            }
            break;
            // These two tiles differ only in the endpage value sent to the backend, "requests" or
            // "new"; the server's reply supplies the URL to open.
            case R.id.frame_9: {
                hitZendeskAPI("requests");
            }
            break;
            case R.id.frame_10: {
                hitZendeskAPI("new");
            }
            break;
            default: {

            }
        }
    }

    /**
     * Shows the wait dialog, then asynchronously asks the backend for a URL for endpage, sending
     * "1" and the stored authorisation token. Each callback dismisses the dialog before anything
     * else, so the dialog never outlives an answer or a network failure.
     */
    private void hitZendeskAPI(String endpage) {
        showDialog(getString(R.string.wait));
        Log.d("Shop", "_" + endpage);
        Retrofit retrofit = RetrofitInstance.getRetrofitInstance();
        SignInApi client = retrofit.create(SignInApi.class);
        Call<ResponseBody> responsec = client.getZendeskURL("1", myPrefrence.getAuthorisationToken(), endpage);
        responsec.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissDialog();
                // Non-2xx responses, malformed JSON and missing keys are only logged; apart from
                // the dialog closing, the user sees nothing.
                if (response.isSuccessful()) {
                    try {
                        String res = response.body().string();
                        JSONObject object = new JSONObject(res);
                        int error_code = object.getInt("error_code");
                        // error_code 0 means success. A URL that is empty or the literal text
                        // "null" is ignored without feedback: for example, response_data
                        // {"url":"null"} opens nothing.
                        if (error_code == 0) {
                            JSONObject response_data = object.getJSONObject("response_data");
                            String zendesk_url = response_data.optString("url", "");
                            if (zendesk_url != null && zendesk_url.length() > 0 && !zendesk_url.contentEquals("null")) {
                                openZendeskURL(zendesk_url);
                            }
                        } else {
                            // Any non-zero error_code shows the server's error_message in a
                            // warning dialog.
                            String Err_message = object.getString("error_message");
                            CustomDialogs.showWarningDialog(HelpSupportActivity.this, Err_message, getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception e) {
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                } else {
                    Log.d("AppPosition", "Response retrofilt not success");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissDialog();
                Log.d("AppPosition", "Response retrofilt fails");
            }
        });
    }

    /**
     * Hands the URL to whatever app handles ACTION_VIEW; if none is installed, the
     * ActivityNotFoundException becomes a long toast instead of a crash.
     */
    private void openZendeskURL(String zendesk_url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(zendesk_url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No application can handle this request."
                    + " Please install a webbrowser", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_support);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        myPrefrence = new MyPreference(this);
        pinpointManager = Constants.getPinpointManager(this);

        RippleView deleteIcon = (RippleView) findViewById(R.id.deleteIcon);
        deleteIcon.setOnRippleCompleteListener(this);

        default_layout = findViewById(R.id.scroll13);
        grid_7 = findViewById(R.id.frame_7);
        grid_8 = findViewById(R.id.frame_8);
        grid_9 = findViewById(R.id.frame_9);
        grid_10 = findViewById(R.id.frame_10);
        grid_image_7 = findViewById(R.id.grid_image_7);
        grid_image_8 = findViewById(R.id.grid_image_8);
        grid_image_9 = findViewById(R.id.grid_image_9);
        grid_image_10 = findViewById(R.id.grid_image_10);
        progressBar_7 = findViewById(R.id.progressBar_7);
        progressBar_8 = findViewById(R.id.progressBar_8);
        progressBar_9 = findViewById(R.id.progressBar_9);
        progressBar_10 = findViewById(R.id.progressBar_10);
        grid_7.setOnClickListener(this);
        grid_8.setOnClickListener(this);
        grid_9.setOnClickListener(this);
        grid_10.setOnClickListener(this);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Screen width minus 50 dp. Each image gets half of it as its side and a seventh of it as
        // padding on every side. Example: if widthPixels is 1080 and dpToPx returns 150,
        // image_weidth is 930, each image is 465 by 465 px, and the padding is 132 px.
        int image_weidth = displaymetrics.widthPixels - Utils.dpToPx(this, 50);
        grid_image_7.getLayoutParams().height = image_weidth / 2;
        grid_image_7.getLayoutParams().width = image_weidth / 2;
        grid_image_8.getLayoutParams().height = image_weidth / 2;
        grid_image_8.getLayoutParams().width = image_weidth / 2;
        grid_image_9.getLayoutParams().height = image_weidth / 2;
        grid_image_9.getLayoutParams().width = image_weidth / 2;
        grid_image_10.getLayoutParams().height = image_weidth / 2;
        grid_image_10.getLayoutParams().width = image_weidth / 2;
        grid_image_7.setPadding(image_weidth / 7, image_weidth / 7, image_weidth / 7, image_weidth / 7);
        grid_image_8.setPadding(image_weidth / 7, image_weidth / 7, image_weidth / 7, image_weidth / 7);
        grid_image_9.setPadding(image_weidth / 7, image_weidth / 7, image_weidth / 7, image_weidth / 7);
        grid_image_10.setPadding(image_weidth / 7, image_weidth / 7, image_weidth / 7, image_weidth / 7);

        // Each tile image is loaded from a fixed remote address, with that tile's ProgressBar
        // passed alongside.
        Utils.setImageWithOutHeight(this, "https://s3.amazonaws.com/cdn.app.example/qa/img/help-widget/faq.png", grid_image_7, progressBar_7);
        Utils.setImageWithOutHeight(this, "https://s3.amazonaws.com/cdn.app.example/qa/img/help-widget/guides.png", grid_image_8, progressBar_8);
        Utils.setImageWithOutHeight(this, "https://s3.amazonaws.com/cdn.app.example/qa/img/help-widget/view.png", grid_image_9, progressBar_9);
        Utils.setImageWithOutHeight(this, "https://s3.amazonaws.com/cdn.app.example/qa/img/help-widget/support.png", grid_image_10, progressBar_10);

        // INVISIBLE hides the frame_9 tile but keeps its space in the layout, so the other tiles
        // keep their positions.
        grid_9.setVisibility(View.INVISIBLE);

        String support_ticket_email = Utils.getStoredString(this, "support_ticket_email");
        // Null, empty or the literal "null" all become an empty string, so the note then shows
        // empty quotes.
        if (support_ticket_email == null || support_ticket_email.length() <= 0 || support_ticket_email.contentEquals("null")) {
            support_ticket_email = "";
        }

        SpannableStringBuilder bs = new SpannableStringBuilder("Note : Your support emails are sent to \"" + support_ticket_email + "\"");
        // Indices 0 to 6 span exactly "Note :", so only that prefix is bold and the email part
        // stays regular.
        bs.setSpan(new StyleSpan(Typeface.BOLD), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Textview_Proximanova_Content title_text = (Textview_Proximanova_Content) findViewById(R.id.title_text);
        title_text.setText(bs);

        // The reply dialog appears only when the stored count is positive and the stored data is a
        // non-empty string other than "null".
        int support_ticket_count = Utils.getStoredInt(this, "support_ticket_count");
        if (support_ticket_count > 0) {
            String support_ticket_data = Utils.getStoredString(this, "support_ticket_data");
            if (support_ticket_data != null && support_ticket_data.length() > 0 && !support_ticket_data.contentEquals("null")) {
                // The data is blanked before parsing, so this data produces the dialog at most
                // once even if the later reset request fails. The count is zeroed only by a
                // successful reset.
                Utils.setStoredString(this, "support_ticket_data", "");
                String dialog_content = "";
                ticket_ids = "";
                try {
                    // Each array element is re-parsed as a JSON object and its "id" joins
                    // ticket_ids; for example, ids 12, 15 and 20 give "12,15,20". dialog_content
                    // is overwritten on each pass, so only the last element's ticket_id and title
                    // are shown.
                    JSONArray jArray_date = new JSONArray(support_ticket_data);
                    if (jArray_date.length() > 0) {
                        for (int i = 0; i < jArray_date.length(); i++) {
                            String inbox_message = jArray_date.get(i).toString();
                            JSONObject inbox_details = new JSONObject(inbox_message);
                            if (i == 0) {
                                ticket_ids = inbox_details.optString("id");
                            } else {
                                ticket_ids = ticket_ids + "," + inbox_details.optString("id");
                            }
                            dialog_content = "We've responded to your query, ticket " + inbox_details.optString("ticket_id") + " and subject \"" + inbox_details.optString("title") + "\".\n\nKindly check your inbox (" + support_ticket_email + ") for complete details.";
                        }
                    }
                } catch (Exception errr) {
                    // A parse failure is only logged; the dialog below still appears with the text
                    // built so far, which may be empty.
                    Log.d("AppPosition", "Response FDail exmes_" + errr.getMessage());
                }
                // Pressing the button runs resetSupportTicket, which uses the ticket_ids gathered
                // above.
                CustomDialogs.singleButtonDialogWithCalback(this, dialog_content, false, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        resetSupportTicket();
                    }
                });
            }
        }
    }

    /**
     * Sends ticket_ids to the backend with the authorisation token. Only a response with
     * error_code 0 zeroes support_ticket_count and blanks support_ticket_data; on any other result
     * the stored count is left as it was.
     */
    private void resetSupportTicket() {
        showDialog(getString(R.string.wait));
        Retrofit retrofit = RetrofitInstance.getRetrofitInstance();
        SignInApi client = retrofit.create(SignInApi.class);
        Call<ResponseBody> responsec = client.getUpdateSupport("1", myPrefrence.getAuthorisationToken(), ticket_ids);
        responsec.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissDialog();
                if (response.isSuccessful()) {
                    try {
                        String responseBody = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseBody);
                        int error_code = jsonObject.getInt("error_code");
                        if (error_code == 0) {
                            Utils.setStoredInt(HelpSupportActivity.this, "support_ticket_count", 0);
                            Utils.setStoredString(HelpSupportActivity.this, "support_ticket_data", "");
                        }
                    } catch (Exception e) {
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only dismisses the dialog; the stored values are left
                // unchanged.
                dismissDialog();
            }
        });
    }
}
