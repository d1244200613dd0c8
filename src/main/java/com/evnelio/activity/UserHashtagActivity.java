/*
 * Edits one hashtag cloud. It shows the cloud's tags as chips in a wrapping RecyclerView and lets
 * the user add tags, remove a tag and rename the cloud, sending each change to the server through
 * Retrofit. The intent extras choose the mode. A non-empty ID opens an existing cloud. CREATE
 * opens a new cloud, which is made on the server when the first tags are added and then receives
 * those tags. With neither, the user is sent to SplashActivity. Tags pass from
 * Constants.selectedHashtag into the stored "hashtag_array" and then into hashtagsList, which
 * backs the adapter; after an add, the server's returned list replaces all three.
 */
package com.evnelio.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.andexert.library.RippleView;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evnelio.R;
import com.evnelio.adapter.HashTagTokenAdapter;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.fragment.DashboardFragment;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.UserHastagList.CreateHashtagList;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.Utils;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;

public class UserHashtagActivity extends AppCompatActivity implements View.OnClickListener, RippleView.OnRippleCompleteListener {
    /**
     * Lays the tag chips out through a FlexboxLayoutManager set in setAdapter, so chips wrap
     * across lines.
     */
    RecyclerView tagsRecyclerView;
    EditText hashTagEditText;
    Button addBtn;
    HashTagTokenAdapter adapter;
    /**
     * Backs the adapter and is the list that duplicates and removal positions are checked against;
     * it is replaced by a new list whenever it is reloaded from storage.
     */
    ArrayList<String> hashtagsList;
    /**
     * True between onResume and onPause, and also set in onCreate; most network callbacks check it
     * before showing a result dialog.
     */
    private boolean activityVisible = false;
    private MyPreference myPrefrence;
    protected CustomProgressDialog progressDialog;
    /**
     * hashtag_id is the server id of the cloud being edited; it stays empty or null in create mode
     * until the create call returns an id. hashtag_name is the shown cloud name, normalised to ""
     * when absent.
     */
    String hashtag_id = "",hashtag_name="";
    /**
     * Holds only the tags from the latest add that were not already in hashtagsList;
     * addHashTagService reads it directly, including when it is chained after cloud creation.
     */
    List<String> newTags;
    PinpointManager pinpointManager;
    /**
     * True while the cloud exists only on the device; it is cleared after a successful create
     * call, so later adds go straight to the update call.
     */
    private boolean createHastag = false;
    /**
     * Sent as the default flag in the create call; it falls back to "0" there when it is missing.
     */
    String default_tag ="0";

    @Override
    public void onResume() {
        super.onResume();
        // Lets late Retrofit callbacks skip dialogs while the activity is not in front.
        activityVisible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        activityVisible = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_hashtag);

        Utils.disableSoftKeyBoard(this);

        pinpointManager = Constants.getPinpointManager(getApplicationContext());

        // getStringExtra gives null when an extra is missing, so both fields can be null at this
        // point; the checks below handle that.
        hashtag_id = getIntent().getStringExtra("ID");
        hashtag_name = getIntent().getStringExtra("NAME");

        // The DEFAULT extra is read only in create mode; if CREATE is set without DEFAULT,
        // default_tag becomes null and creteHashTag falls back to "0".
        if (getIntent().getBooleanExtra("CREATE", false)) {
            createHastag = true;
            default_tag  = getIntent().getStringExtra("DEFAULT");
        } else
            createHastag = false;

        // Turns a missing name into "" so the title view and the rename dialog prefill never get
        // null.
        if (hashtag_name == null || hashtag_name.length() <= 0)
            hashtag_name = "";

        myPrefrence = new MyPreference(UserHashtagActivity.this);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        RippleView r_deleteIcon = (RippleView) findViewById(R.id.deleteIcon);
        r_deleteIcon.setOnRippleCompleteListener(this);
        // Set here as well as in onResume, so callbacks that finish before the first onResume
        // still count as visible.
        activityVisible = true;

        tagsRecyclerView = (RecyclerView) findViewById(R.id.tagsRecyclerView);
        hashTagEditText = (EditText) findViewById(R.id.editText1);
        addBtn = (Button) findViewById(R.id.add_btn);

        Typeface custom_font = Typeface.createFromAsset(getAssets(),
                "fonts/proximanova_content.otf");

        Textview_Proximanova_Content txt_title = (Textview_Proximanova_Content) findViewById(R.id.txt_title);
        txt_title.setText(hashtag_name);

        addBtn.setTypeface(custom_font);
        hashTagEditText.setTypeface(custom_font);

        addBtn.setOnClickListener(this);

        Textview_Proximanova_Heading txt_edit = (Textview_Proximanova_Heading) findViewById(R.id.txt_edit_titl);
        txt_edit.setOnClickListener(this);

        hashtagsList = new ArrayList<>();
        // The editor needs either an existing cloud id or create mode; otherwise the app restarts
        // from the splash screen.
        if ((hashtag_id != null && hashtag_id.length() > 0) || createHastag) {
            // Clears the stored array and refills it from the shared selection, skipping null and
            // empty entries, so storage matches the cloud being opened.
            Utils.clearHashTag(UserHashtagActivity.this, "hashtag_array");
            for (int i = 0; i < Constants.selectedHashtag.size(); i++) {
                if (Constants.selectedHashtag.get(i) != null && Constants.selectedHashtag.get(i).length() > 0)
                    Utils.addHashTag(Constants.selectedHashtag.get(i), UserHashtagActivity.this, "hashtag_array");
            }

            // The adapter must exist before setFeedResponse below; it is built on the list that is
            // still empty, and then gets the loaded list.
            setAdapter();

            String[] arrays = Utils.loadArray("hashtag_array", UserHashtagActivity.this);
            // A fresh list is read back from storage, so hashtagsList holds exactly the stored
            // non-empty tags in stored order.
            hashtagsList = new ArrayList<>();
            if (arrays != null && arrays.length > 0) {
                for (int i = 0; i < arrays.length; i++) {
                    hashtagsList.add(arrays[i]);
                }

                adapter.setFeedResponse(hashtagsList);
            }
        }else{
            Intent mIntent = new Intent(UserHashtagActivity.this,SplashActivity.class);
            // NEW_TASK together with CLEAR_TASK drops the current back stack, so back from the
            // splash screen cannot return here.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(mIntent);
            finish();
        }
    }

    /**
     * Wires chip taps on the adapter to removal, but only once the cloud has a server id. In
     * create mode, before the server call, tapping a chip does nothing. The method string passed
     * to the callback is ignored.
     */
    private void setAdapter() {
        adapter = new HashTagTokenAdapter(UserHashtagActivity.this, hashtagsList, new DashboardFragment.OnClickInterface() {
            @Override
            public void getCallBack(String method, int pos) {
                if (hashtag_id != null && hashtag_id.length() > 0)
                    removeHashTag(pos);
            }
        }, true);

        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(UserHashtagActivity.this);
        tagsRecyclerView.setLayoutManager(layoutManager);
        tagsRecyclerView.setAdapter(adapter);
    }

    private void removeHashTag(final int mposition) {
        // A cloud must keep at least one tag: with zero or one tag, a warning replaces the
        // confirmation, so the last tag cannot be removed from here.
        if (hashtagsList != null && hashtagsList.size() > 0 && hashtagsList.size() != 1) {
            final CustomDialogs alert = new CustomDialogs();
            // The server call starts only after the user taps Yes; No just closes the dialog.
            alert.showCustomDialog(UserHashtagActivity.this, "Confirm",
                    "Are you sure you want to remove \"" + hashtagsList.get(mposition) + "\" from your hashtag cloud?", false,
                    "Yes", "No", new RippleView.OnRippleCompleteListener() {
                        @Override
                        public void onComplete(RippleView rippleView) {
                            alert.dismissDialog();
                            startRemoveHashTag(mposition);
                        }
                    });
        }else{
            CustomDialogs.showWarningDialog(UserHashtagActivity.this, "You can't remove all the hashtag from the hashtag cloud",
                    getResources().getString(R.string.ok), true).show();
        }
    }

    /**
     * Removes one tag on the server by sending the cloud id and the tag text at the given
     * position. On success it removes the same position from hashtagsList and refreshes the
     * adapter.
     */
    private void startRemoveHashTag(final int arrayposition) {
        showDialog();
        retrofit2.Call<ResponseBody> call = RetrofitInstance.getRetrofitInstance().create(SignInApi.class)
                .getRemoveHashtag("1", myPrefrence.getAuthorisationToken(),
                        hashtag_id, hashtagsList.get(arrayposition));
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
                         @Override
                         public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                             // Set on every server response, successful or not, but not in
                             // onFailure.
                             Constants.editHashtag = true;
                             dismissDialog();
                             if (response.isSuccessful()) {
                                 try {
                                     String responseStr = response.body().string();
                                     JSONObject jsonObject = new JSONObject(responseStr);
                                     // error_code 0 means success; any other code shows the
                                     // server's error_message, but only while the activity is
                                     // visible.
                                     if (jsonObject.getInt("error_code") == 0) {
                                         hashtagsList.remove(arrayposition);
                                         adapter.setFeedResponse(hashtagsList);
                                         // Rebuilds the stored array without empty entries. For
                                         // example, ["a","","b"] gives count 2 and the array
                                         // ["a","b"], which replaces "hashtag_array".
                                         int count = 0;
                                         for (int i=0;i <hashtagsList.size(); i++){
                                             if (hashtagsList.get(i).length() > 0)
                                                 count ++;
                                         }

                                         String[] array = new String[count];
                                         int j =0;
                                         for (int i=0;i <hashtagsList.size(); i++){
                                             if (hashtagsList.get(i).length() > 0){
                                                 array[j] = hashtagsList.get(i);
                                                 j++;
                                             }
                                         }

                                         Utils.saveArray(array, "hashtag_array", UserHashtagActivity.this);
                                     } else if (activityVisible)
                                         CustomDialogs.showWarningDialog(UserHashtagActivity.this, jsonObject.getString("error_message"),
                                                 getResources().getString(R.string.ok), true).show();
                                 } catch (Exception mex) {
                                     // Parse or body errors are reported to Crashlytics and
                                     // logged; the user sees no dialog in that case.
                                     FirebaseCrashlytics.getInstance().recordException(mex);
                                     Log.d("AppPosition", "Response FDail exmes_" + mex.getMessage());
                                 }
                             } else
                                 CustomDialogs.showWarningDialog(UserHashtagActivity.this,
                                         getResources().getString(R.string.warnning_no_network),
                                         getResources().getString(R.string.ok), true).show();

                         }

                         @Override
                         public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                             dismissDialog();
                             if (activityVisible) {
                                 CustomDialogs.showWarningDialog(UserHashtagActivity.this,
                                         getResources().getString(R.string.warnning_no_network),
                                         getResources().getString(R.string.ok), true).show();
                             }
                         }
                     }
        );
    }

    @Override
    public void onClick(View v) {
        // Add needs text that is non-blank after trimming; the edit-title view opens the rename
        // dialog.
        switch (v.getId()) {
            case R.id.add_btn:
                // A blank entry such as "   " fails the trim check and gets the empty-hashtag
                // warning instead of a server call.
                if (hashTagEditText.getText() != null && hashTagEditText.getText().toString().length() > 0 && hashTagEditText.getText().toString().trim().length() > 0) {
                    addHashTag(hashTagEditText.getText().toString());
                } else {
                    CustomDialogs.showWarningDialog(UserHashtagActivity.this, "The #hashtag you are trying to add cannot be empty",
                            getResources().getString(R.string.ok), true).show();
                }
                break;
            case R.id.txt_edit_titl:
                showUpdatetitlDialog();
                break;
        }
    }

    /**
     * Builds the rename dialog with the current name prefilled and the cursor at its end. A valid
     * name is trimmed and either kept on the device (create mode) or sent to the server. A blank
     * name keeps the dialog open, clears the field and shows the error label.
     */
    private void showUpdatetitlDialog() {
        final Dialog dialog = new Dialog(UserHashtagActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_hashtag_update);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Cancelable, so back or an outside tap closes it without renaming.
        dialog.setCancelable(true);

        Typeface custom_font = Typeface.createFromAsset(getAssets(),
                "fonts/proximanova_heading.otf");

        final MaterialEditText txt_hashtag_name = (MaterialEditText) dialog.findViewById(R.id.txt_hashtag_name);
        final Textview_Proximanova_Heading error_heading = (Textview_Proximanova_Heading) dialog.findViewById(R.id.txt_error);

        txt_hashtag_name.setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/proximanova_content.otf"));

        txt_hashtag_name.setText(hashtag_name);
        txt_hashtag_name.setSelection(txt_hashtag_name.getText().length());

        Button btn_update = (Button) dialog.findViewById(R.id.btn_update);
        btn_update.setTypeface(custom_font);

        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txt_hashtag_name.getText() != null && txt_hashtag_name.getText().toString().length() > 0 && txt_hashtag_name.getText().toString().trim().length() > 0) {
                    // In create mode there is no cloud on the server yet, so the new name is only
                    // placed in the title view and hashtag_name. creteHashTag later reads it from
                    // the title view as the cloud name.
                    if (createHastag) {
                        Textview_Proximanova_Content txt_title = (Textview_Proximanova_Content) findViewById(R.id.txt_title);
                        txt_title.setText(txt_hashtag_name.getText().toString().trim());
                        hashtag_name = txt_hashtag_name.getText().toString().trim();

                    } else
                        updateHashTagTitl(txt_hashtag_name.getText().toString().trim());

                    dialog.dismiss();
                } else {
                    // Clearing the field removes whitespace-only input, so the user starts again
                    // from an empty field.
                    txt_hashtag_name.setText("");
                    error_heading.setVisibility(View.VISIBLE);
                }
            }
        });

        dialog.show();
        // Set after show so that the dialog's window exists and the keyboard opens with it.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * Renames an existing cloud on the server. The title view and hashtag_name change only after
     * error_code 0 and only while the activity is visible; otherwise the shown name stays as it
     * was.
     */
    private void updateHashTagTitl(final String titl) {
        // The caller already trims and checks the name, so this branch is the one normally taken;
        // the else only warns.
        if (titl != null && titl.length() > 0) {
            showDialog();
            retrofit2.Call<ResponseBody> call = RetrofitInstance.getRetrofitInstance().create(SignInApi.class)
                    .getUpdateHashtagTitl(hashtag_id, "1", myPrefrence.getAuthorisationToken(), titl);
            call.enqueue(new retrofit2.Callback<ResponseBody>() {
                             @Override
                             public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                                 Constants.editHashtag = true;
                                 dismissDialog();
                                 if (response.isSuccessful()) {
                                     try {
                                         String responseStr = response.body().string();
                                         JSONObject jsonObject = new JSONObject(responseStr);
                                         if (jsonObject.getInt("error_code") == 0) {
                                             if (activityVisible) {
                                                 Textview_Proximanova_Content txt_title = (Textview_Proximanova_Content) findViewById(R.id.txt_title);
                                                 txt_title.setText(titl);
                                                 hashtag_name = titl;

                                                 CustomDialogs.showWarningDialog(UserHashtagActivity.this, "Hashtag cloud name updated successfully",
                                                         getResources().getString(R.string.ok), true).show();
                                             }
                                         } else if (activityVisible)
                                             CustomDialogs.showWarningDialog(UserHashtagActivity.this, jsonObject.getString("error_message"),
                                                     getResources().getString(R.string.ok), true).show();
                                     } catch (Exception mex) {
                                         // Unlike removal, a parse error here is only logged, not
                                         // sent to Crashlytics.
                                         Log.d("AppPosition", "Response FDail exmes_" + mex.getMessage());
                                     }
                                 } else
                                     CustomDialogs.showWarningDialog(UserHashtagActivity.this,
                                             getResources().getString(R.string.warnning_no_network),
                                             getResources().getString(R.string.ok), true).show();

                             }

                             @Override
                             public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                                 dismissDialog();
                                 if (activityVisible) {
                                     CustomDialogs.showWarningDialog(UserHashtagActivity.this,
                                             getResources().getString(R.string.warnning_no_network),
                                             getResources().getString(R.string.ok), true).show();
                                 }
                             }
                         }
            );
        } else
            CustomDialogs.showWarningDialog(UserHashtagActivity.this, "Please provide hashtag name",
                    getResources().getString(R.string.ok), true).show();
    }

    /**
     * Turns raw input into new tags and sends them. Tags that match an existing chip, ignoring
     * case, are dropped. Matching is only against hashtagsList, so a word repeated within one
     * entry is kept each time. The input field is cleared even when nothing new was found.
     */
    private void addHashTag(String etag) {
        Utils.disableSoftkeyBoardOnButtonClicked(UserHashtagActivity.this, addBtn);
        newTags = new ArrayList<>();
        // Splits on single spaces and strips every '#', skipping empty pieces. For example,
        // "#Summer  beach" gives "Summer" and "beach".
        String[] splits = etag.split(" ");
        for (int i = 0; i < splits.length; i++) {
            // Every '#' is removed, not only a leading one, so "#a#b" becomes "ab".
            etag = splits[i].replace("#", "");
            if (etag.length() == 0)
                continue;

            if (hashtagsList != null && hashtagsList.size() > 0) {
                boolean flag = false;
                for (int j = 0; j < hashtagsList.size(); j++) {
                    // The case-insensitive match means "Beach" is skipped when "beach" is already
                    // a chip.
                    if (hashtagsList.get(j).toLowerCase().contentEquals(etag.toLowerCase())) {
                        flag = true;
                    }
                }

                if (!flag) {
                    newTags.add(etag);
                }

            } else {
                newTags.add(etag);
            }
        }

        hashTagEditText.setText("");
        // When every word was empty or already present, no server call is made.
        if (newTags.size() > 0) {
            // In create mode the cloud itself must be created first, using the current title as
            // its name; creteHashTag then sends newTags once the server returns an id.
            if (createHastag) {
                Textview_Proximanova_Content txt_title = (Textview_Proximanova_Content) findViewById(R.id.txt_title);
                // An empty title stops creation with a warning, and the tags in newTags are not sent.
                creteHashTag(txt_title.getText().toString().trim());
            } else
                addHashTagService();
        }
    }

    /**
     * Creates the cloud on the server with the given name and default flag, after sending an
     * analytics event to Pinpoint. On error_code 0 it leaves create mode, stores the returned
     * cloud id and chains addHashTagService, so the tags in newTags are added to the new cloud.
     * The warnings in this method are shown without the visibility check.
     */
    private void creteHashTag(String titl) {
        if (titl.length() > 0) {
            showDialog();
            Utils.sendEventToAWS(pinpointManager, "Hashtag", "Add", "", "", myPrefrence.getUserId());

            // Example: with no DEFAULT extra, default_tag is null, so the request sends "0".
            String defaultTag = (default_tag != null && default_tag.length() > 0) ? default_tag : "0";

            retrofit2.Call<CreateHashtagList> call = RetrofitInstance.getRetrofitInstance().create(SignInApi.class)
                    .getCreateHashtag("1", myPrefrence.getAuthorisationToken(), titl, "1", defaultTag, "");
            call.enqueue(new retrofit2.Callback<CreateHashtagList>() {
                             @Override
                             public void onResponse(retrofit2.Call<CreateHashtagList> call, Response<CreateHashtagList> response) {
                                 Constants.editHashtag = true;
                                 dismissDialog();
                                 if (response.isSuccessful()) {
                                     try {
                                         CreateHashtagList responseObj = response.body();
                                         if (responseObj.getErrorCode() == 0) {
                                             // Cleared before the chained call, so any later add
                                             // uses the update path and is not a second create.
                                             createHastag = false;

                                             // The chained call needs this id; without it the tags
                                             // would be sent with an empty or null cloud id.
                                             hashtag_id = responseObj.getResponseData().getHashtag().getId();
                                             addHashTagService();
                                         } else
                                             CustomDialogs.showWarningDialog(UserHashtagActivity.this, responseObj.getErrorMessage(),
                                                     getResources().getString(R.string.ok), true).show();
                                     } catch (Exception mex) {
                                         Log.d("AppPosition", "Response FDail exmes_" + mex.getMessage());
                                     }
                                 } else
                                     CustomDialogs.showWarningDialog(UserHashtagActivity.this,
                                             getResources().getString(R.string.warnning_no_network),
                                             getResources().getString(R.string.ok), true).show();

                             }

                             @Override
                             public void onFailure(retrofit2.Call<CreateHashtagList> call, Throwable t) {
                                 dismissDialog();
                                 CustomDialogs.showWarningDialog(UserHashtagActivity.this,
                                         getResources().getString(R.string.warnning_no_network),
                                         getResources().getString(R.string.ok), true).show();
                             }
                         }
            );
        } else
            CustomDialogs.showWarningDialog(UserHashtagActivity.this, "Please provide hashtag name",
                    getResources().getString(R.string.ok), true).show();
    }

    /**
     * Sends newTags to the server as one comma-separated string; for example, ["Summer","beach"]
     * becomes "Summer,beach". On success the server's full tag list replaces the shared selection,
     * the stored array, hashtagsList and the adapter contents, so the chips show what the server
     * holds and not just local additions.
     */
    private void addHashTagService() {
        String hashTagStr = TextUtils.join(",", newTags);

        // The progress dialog shown here replaces one that may still be open from the create call
        // in the chained case.
        showDialog();
        retrofit2.Call<CreateHashtagList> call = RetrofitInstance.getRetrofitInstance().create(SignInApi.class)
                .getUpdateHashtagCloud(hashtag_id, "1", myPrefrence.getAuthorisationToken(),
                        "", "", hashTagStr);
        call.enqueue(new retrofit2.Callback<CreateHashtagList>() {
                         @Override
                         public void onResponse(retrofit2.Call<CreateHashtagList> call, Response<CreateHashtagList> response) {
                             Constants.editHashtag = true;
                             dismissDialog();
                             if (response.isSuccessful()) {
                                 try {
                                     CreateHashtagList responseObj = response.body();
                                     if (responseObj.getErrorCode() == 0) {
                                         Utils.clearHashTag(UserHashtagActivity.this, "hashtag_array");
                                         // When the response has no tags, the selection becomes an
                                         // empty list, so the loop below stores nothing and the
                                         // chip list is emptied.
                                         Constants.selectedHashtag = new ArrayList<>();
                                         if (responseObj.getResponseData().getHashtag().getTags() != null && responseObj.getResponseData().getHashtag().getTags().size() > 0)
                                             Constants.selectedHashtag = responseObj.getResponseData().getHashtag().getTags();

                                         // Null and empty tags from the server are skipped before
                                         // they are stored.
                                         for (int i = 0; i < Constants.selectedHashtag.size(); i++) {
                                             if (Constants.selectedHashtag.get(i) != null && Constants.selectedHashtag.get(i).length() > 0)
                                                 Utils.addHashTag(Constants.selectedHashtag.get(i), UserHashtagActivity.this, "hashtag_array");
                                         }

                                         String[] arrays = Utils.loadArray("hashtag_array", UserHashtagActivity.this);
                                         hashtagsList = new ArrayList<>();
                                         if (arrays != null && arrays.length > 0) {
                                             for (int i = 0; i < arrays.length; i++) {
                                                 hashtagsList.add(arrays[i]);
                                             }
                                         }
                                         // Runs even when storage returned nothing, so the adapter
                                         // then shows an empty list.
                                         adapter.setFeedResponse(hashtagsList);
                                     } else
                                         CustomDialogs.showWarningDialog(UserHashtagActivity.this, responseObj.getErrorMessage(),
                                                 getResources().getString(R.string.ok), true).show();
                                 } catch (Exception mex) {
                                     Log.d("AppPosition", "Response FDail exmes_" + mex.getMessage());
                                 }
                             } else
                                 CustomDialogs.showWarningDialog(UserHashtagActivity.this,
                                         getResources().getString(R.string.warnning_no_network),
                                         getResources().getString(R.string.ok), true).show();

                         }

                         @Override
                         public void onFailure(retrofit2.Call<CreateHashtagList> call, Throwable t) {
                             dismissDialog();
                             if (activityVisible) {
                                 CustomDialogs.showWarningDialog(UserHashtagActivity.this,
                                         getResources().getString(R.string.warnning_no_network),
                                         getResources().getString(R.string.ok), true).show();
                             }
                         }
                     }
        );
    }

    /***
     * Show Loader Dialog here
     **/
    private void showDialog() {
        // Dismisses any previous loader first so that only one is on screen; a new dialog is made
        // for each request.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        progressDialog = new CustomProgressDialog(UserHashtagActivity.this);
        progressDialog.setMessage(getResources().getString(R.string.wait));
        // Not cancelable, so the user cannot tap chips or buttons while a request is running; only
        // dismissDialog closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /***
     * Dismiss Loader Dialog here
     **/
    private void dismissDialog() {
        // Any exception from dismiss is caught and printed, so the rest of the response callback
        // still runs.
        try {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // The delete icon in the toolbar does not delete anything here; it asks whether to leave
        // the screen.
        switch (rippleView.getId()) {
            case R.id.deleteIcon:
                showCancelCollageDialog();
                break;
        }
    }

    /**
     * Confirming only finishes the activity; no server call is made. Changes already confirmed by
     * earlier responses stay on the server.
     */
    private void showCancelCollageDialog() {
        final CustomDialogs alert = new CustomDialogs();
        alert.showCustomDialog(UserHashtagActivity.this, "Warning",
                "Your changes will be lost if you exit. Are you sure you want to exit?", false,
                getResources().getString(R.string.ok), getResources().getString(R.string.cancel),
                new RippleView.OnRippleCompleteListener() {
                    @Override
                    public void onComplete(RippleView rippleView) {
                        alert.dismissDialog();
                        finish();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same exit confirmation; super is not called, so back alone never
        // closes the screen.
        showCancelCollageDialog();
    }
}
