/*
 * Lets the user choose a board, or a section inside a board, for one profile's collection and
 * saves that choice to the server. onCreate reads the collection code, profile id and current
 * board and section from the intent extras. It builds the board list through CollectionArrayUtil
 * for "pinterest" and marks the current choice. It then passes the list to CollectionBoardAdapter
 * with a board-tap callback and a section-tap callback, and both lead to updateBoard. updateBoard
 * turns the display names into keys using the profile's entry in Constants.channel_collection,
 * sends them as JSON, and on error_code 0 copies the names into the matching entries of
 * Constants.acntstatusList and Constants.channel_collection before finishing with RESULT_OK. Any
 * other outcome leaves the screen open, and each failure path except an unparsable response also
 * shows a warning dialog.
 */
package com.evnelio.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evnelio.R;
import com.evnelio.adapter.CollectionBoardAdapter;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.BoardSectionModel;
import com.evnelio.model.CollectionSectionModel;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.CollectionArrayUtil;
import com.evnelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UpdateUserBoardSectionActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener {


    List<BoardSectionModel> boardSectionArray;
    MyPreference myPrefrence;
    protected CustomProgressDialog progressDialog;

    /**
     * These start as empty strings, but onCreate replaces them with the extras, which Android
     * returns as null when an extra is absent.
     */
    String selectedCode = "";
    String selectedType = "";
    String SelectedCollectionType = "";
    String SelectedCategoryType = "";
    String selectedProfileID = "";

    private int collectionIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_user_board_section);
        selectedCode = getIntent().getStringExtra("Code");
        selectedType = getIntent().getStringExtra("Type");
        SelectedCollectionType = getIntent().getStringExtra("SelectedType");
        selectedProfileID = getIntent().getStringExtra("SelectedProfileID");
        // Stays empty unless the "selectedCategory" extra is present and non-empty.
        SelectedCategoryType = "";
        if (getIntent().getStringExtra("selectedCategory") != null && getIntent().getStringExtra("selectedCategory").length() > 0)
            SelectedCategoryType = getIntent().getStringExtra("selectedCategory");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        myPrefrence = new MyPreference(this);
        RippleView closeBtn = (RippleView) findViewById(R.id.deleteIcon);
        closeBtn.setOnRippleCompleteListener(this);

        Textview_Proximanova_Heading txt_title = (Textview_Proximanova_Heading) findViewById(R.id.pageTittle);

        boardSectionArray = new ArrayList<>();
        boardSectionArray = CollectionArrayUtil.getBoardSectionArray(boardSectionArray, "pinterest", selectedProfileID);
        txt_title.setText(CollectionArrayUtil.getCollectionTitle(selectedCode));

        // With no boards there is nothing to choose, so the screen closes; the return keeps the
        // rest of onCreate from running on a finishing activity.
        if (boardSectionArray == null || boardSectionArray.size() <= 0) {
            finish();
            return;
        }
        // Mark the currently selected board, or its selected section if one is set
        for (int i = 0; i < boardSectionArray.size(); i++) {
            if (boardSectionArray.get(i).getBoardName().contentEquals(SelectedCollectionType)) {
                // Both "No Section" and "None" mean that no section is chosen, so in that case the
                // board itself is marked; otherwise only the section whose name matches is marked.
                if (SelectedCategoryType != null && SelectedCategoryType.length() > 0 && !SelectedCategoryType.contentEquals("No Section") && !SelectedCategoryType.contentEquals("None")) {
                    for (int j = 0; j < boardSectionArray.get(i).getSection_detail().size(); j++) {
                        if(boardSectionArray.get(i).getSection_detail().get(j).getSectionName().contentEquals(SelectedCategoryType)){
                            boardSectionArray.get(i).getSection_detail().get(j).setSelected(true);
                        }
                    }

                } else {
                    boardSectionArray.get(i).setSelected(true);
                }
                // Stops at the first board whose name matches, so at most one board is processed.
                break;
            }
        }
        RecyclerView rv_collection_list = (RecyclerView) findViewById(R.id.collection_recycler);
        rv_collection_list.setLayoutManager(new LinearLayoutManager(this));
        rv_collection_list.setAdapter(new CollectionBoardAdapter(this, boardSectionArray, new DashboardDialogActivity.OnImageClickInterface() {
            @Override
            public void getCallBack(int pos) {
                String bn=boardSectionArray.get(pos).getBoardName();
                // A board tap sends "None" as the section, which updateBoard maps to the "No
                // Section" entry.
                updateBoard(bn,"None");
            }
        }, new StandardPromotionActivity.OnPromotionClickInterface() {
            @Override
            public void getCallBack(int pos, int secondPos) {
                String bn=boardSectionArray.get(pos).getBoardName();
                // pos picks the board and secondPos picks the section within that board's section
                // list.
                String sn=boardSectionArray.get(pos).getSection_detail().get(secondPos).getSectionName();
                updateBoard(bn,sn);
            }
        }));
    }

    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            case R.id.deleteIcon:
                finish();
                break;
        }
    }

    private void updateBoard(String bn, String sn) {
        // The progress dialog is shown before the request and is dismissed at the start of both
        // callbacks.
        showDialog();

        int profile_index=-1;
        // Both keys stay empty strings when no profile matches or a lookup finds nothing, and
        // empty values are then sent as they are.
        String 	boardName="";
        String boardSection="";

        // The loop has no break, so if several entries share the profile id, the last one sets the
        // keys.
        for (int i=0; i<Constants.channel_collection.size();i++){
            if (Constants.channel_collection.get(i).getProfileChannelId().contentEquals(selectedProfileID)) {
                profile_index = i;
                // Utils.getKeyByValue receives the profile's board map and the display name bn,
                // and its result is what gets sent as "board".
                boardName = Utils.getKeyByValue(Constants.channel_collection.get(profile_index).getBoard(), bn);
                // The section key is looked up only when the profile has a non-empty section map
                // and sn is non-empty; otherwise boardSection stays empty.
                if (Constants.channel_collection.get(i).getSection()!=null&&Constants.channel_collection.get(i).getSection().size()>0&&sn!=null&&sn.length()>0){
                    String sectionLookup = sn;
                    // The board-tap path passes "None", which corresponds to the "No Section"
                    // entry in the section map.
                    if (sn.contentEquals("None")) {
                        sectionLookup = "No Section";
                    }
                    boardSection = Utils.getKeyByValue(Constants.channel_collection.get(profile_index).getSection(), sectionLookup);
                }
            }
        }

        JSONObject jsonObject = new JSONObject();
        try {
            if (bn!=null&&bn.length()>0){
                jsonObject.put("board", boardName);
            }
            // The "section" field is included whenever sn is non-empty, even when its lookup left
            // boardSection empty.
            if (sn!=null&&sn.length()>0){
                jsonObject.put("section", boardSection);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unquote nested JSON objects that were serialized as strings
        String myJson =jsonObject.toString().replace(":\"{",":{").replace("}\"}","}}").replace("}\",","},");
        Log.d("myJson","_"+myJson);

        Retrofit instance = RetrofitInstance.getRetrofitInstance();
        SignInApi api = instance.create(SignInApi.class);
        Call<ResponseBody> call = api.getUpdateCollection(selectedCode, "1", myPrefrence.getAuthorisationToken(), myJson, selectedProfileID);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed first, so the progress dialog closes on every response path, including
                // the exception path.
                dismisDialog();
                if (response.isSuccessful()) {
                    try {
                        final String responseBody = response.body().string();
                        final JSONObject jsonObject = new JSONObject(responseBody);
                        final int code = jsonObject.getInt("error_code");
                        if (code == 0) {
                            // Only the first entry with this profile id in each list is updated,
                            // and both lists store the display names bn and sn, not the keys that
                            // were sent.
                            for (int i = 0; i < Constants.acntstatusList.size(); i++) {
                                if (Constants.acntstatusList.get(i).getProfileChannelId().contentEquals(selectedProfileID)) {
                                    Constants.acntstatusList.get(i).getCollectionModel().setSelected_board(bn);
                                    Constants.acntstatusList.get(i).getCollectionModel().setSelected_section(sn);
                                    break;
                                }
                            }
                            for (int i = 0; i < Constants.channel_collection.size(); i++) {
                                if (Constants.channel_collection.get(i).getProfileChannelId().contentEquals(selectedProfileID)) {
                                    Constants.channel_collection.get(i).setSelected_board( bn);
                                    Constants.channel_collection.get(i).setSelected_section(sn);
                                    break;
                                }
                            }
                            Intent returnIntent = new Intent();
                            // The result is set before finish so the caller receives RESULT_OK and
                            // can refresh from the updated shared lists.
                            setResult(RESULT_OK, returnIntent);
                            finish();
                        } else {
                            // A non-zero error_code shows the server's error_message and keeps the
                            // screen open, so the user can pick again.
                            Dialog dialog = CustomDialogs.showWarningDialog(UpdateUserBoardSectionActivity.this, jsonObject.getString("error_message"), getResources().getString(R.string.ok), true);
                            dialog.show();
                        }
                    } catch (Exception exemes) {
                        // Parse failures are reported to Crashlytics and logged; no dialog is
                        // shown, and the screen stays open with the progress dialog already
                        // closed.
                        FirebaseCrashlytics.getInstance().recordException(exemes);
                        Log.d("AppPosition", "Response FDail exmes_" + exemes.getMessage());
                    }
                } else if (!isFinishing() && !isDestroyed()) {
                    Dialog dialog = CustomDialogs.showWarningDialog(UpdateUserBoardSectionActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true);
                    dialog.show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t){
                dismisDialog();
                if (!isFinishing() && !isDestroyed()) {
                    Dialog dialog = CustomDialogs.showWarningDialog(UpdateUserBoardSectionActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true);
                    dialog.show();
                }
            }
        });
    }

    private void showDialog() {
        // Any dialog that is still showing is dismissed before it is replaced, so an earlier one
        // is not left on screen without a reference.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(this);

        progressDialog.setMessage(getResources().getString(R.string.wait));
        // Cancelable, so the user can close the spinner; the request keeps running and its
        // callbacks still act on the result.
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    private void dismisDialog() {
        // Exceptions from dismiss are swallowed, so a dialog whose window is already gone cannot
        // crash the callback.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (final Exception e) {
        }
    }
}
