/*
 * Lets the user pick one option for a profile's collection, category or tag setting, sends that
 * choice to the server and copies it into shared static lists. onCreate reads the code, type,
 * current selection and profile id from the launching Intent. It asks CollectionArrayUtil for the
 * matching option list and title, then shows the list with the current option checked. Tapping a
 * row calls updateBoard, which builds a one-field JSON body and enqueues a Retrofit call behind a
 * progress dialog. On an error_code of 0 it writes the chosen label into Constants.acntstatusList
 * and Constants.channel_collection and finishes with RESULT_OK.
 */
package com.evnelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.adapter.ChannelCollectionAdapter;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.CollectionArrayUtil;

import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the ripple listener so the close icon finishes the screen only after its ripple
 * animation completes.
 */
public class UpdateUserCollectionActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener {
    MyPreference myPrefrence;
    /**
     * Position of the current option in collectionspinnerArray. It is -1 when the Intent's
     * selected label is not among the options, and it changes to the tapped row before the update
     * request is sent.
     */
    private int collectionIndex = 0;

    /**
     * These defaults are replaced in onCreate by getStringExtra, which gives null for an extra the
     * Intent does not carry.
     */
    String selectedCode = "";
    String selectedType = "";
    String SelectedCollectionType = "";
    String selectedProfileID = "";

    /**
     * Option labels shown in the list. A row position indexes this list directly, so updateBoard
     * turns a tapped position back into its label with get(position).
     */
    List<String> collectionspinnerArray;
    /**
     * Holds at most one dialog at a time; showDialog replaces it and dismisDialog hides it.
     */
    protected CustomProgressDialog progressDialog;


    @Override
    public void onComplete(RippleView rippleView) {
        // Only the close icon is handled. Finishing without setResult leaves the caller with
        // RESULT_CANCELED.
        if (rippleView.getId() == R.id.deleteIcon) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_user_collection);

        // The extras must be read before anything else, because selectedType picks the branch here
        // and again in updateBoard.
        selectedCode = getIntent().getStringExtra("Code");
        selectedType = getIntent().getStringExtra("Type");
        SelectedCollectionType = getIntent().getStringExtra("SelectedType");
        selectedProfileID = getIntent().getStringExtra("SelectedProfileID");


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        myPrefrence = new MyPreference(this);

        RippleView deleteIcon = (RippleView) findViewById(R.id.deleteIcon);
        deleteIcon.setOnRippleCompleteListener(this);
        Textview_Proximanova_Heading pageTittle = (Textview_Proximanova_Heading) findViewById(R.id.pageTittle);

        // Each known type has its own list builder and title getter. Any other type closes the
        // screen, and the return keeps the rest of onCreate from using a list that was never
        // built.
        if (selectedType.contentEquals("Collection")) {

            // The returned list is kept, not the reference that was passed in.
            collectionspinnerArray = CollectionArrayUtil.getCollectionArray(collectionspinnerArray, selectedCode, selectedProfileID);
            String title = CollectionArrayUtil.getCollectionTitle(selectedCode);
            pageTittle.setText(title);
        } else if (selectedType.contentEquals("Category")) {
            collectionspinnerArray = CollectionArrayUtil.getCategoryArray(collectionspinnerArray, selectedCode, selectedProfileID);
            String title = CollectionArrayUtil.getCategoryTitle(selectedCode);
            pageTittle.setText(title);

        } else if (selectedType.contentEquals("Tag")) {
            collectionspinnerArray = CollectionArrayUtil.getTagArray(collectionspinnerArray, selectedCode, selectedProfileID);
            String title = CollectionArrayUtil.getTagTittle(selectedCode);
            pageTittle.setText(title);

        } else {
            finish();
            return;
        }


        // indexOf compares labels with equals. A selection missing from the options gives -1, so
        // the adapter gets -1 as the checked position.
        collectionIndex = collectionspinnerArray.indexOf(SelectedCollectionType);

        ListView collection_listView = (ListView) findViewById(R.id.collection_listView);
        // The adapter gets the labels, the checked position and a callback. The callback receives
        // the tapped row's position, which is then used against the same list.
        ChannelCollectionAdapter channelCollectionAdapter = new ChannelCollectionAdapter(this, R.layout.view_collection_layout, collectionspinnerArray, collectionIndex,
                new TabShareInstantPage.OnCheckClickInterface() {
                    @Override
                    public void getCallBack(int position) {
                        // The index is stored before the request, so it reflects the tap even if
                        // the server later rejects the change.
                        collectionIndex = position;
                        updateBoard(position);
                    }
                });

        collection_listView.setAdapter(channelCollectionAdapter);

    }


    /**
     * Builds the request body for the option at mposition, sends it, and on success copies the
     * label into the shared static lists before returning RESULT_OK.
     */
    private void updateBoard(int mposition) {
        showDialog();

        // collection becomes the single JSON field name and collectioId its value. Both are looked
        // up by selectedCode, and the value also by the tapped label and profile id. If no type
        // branch matches, both stay empty strings.
        String collection = "";
        String collectioId = "";

        if (selectedType.contentEquals("Collection")) {
            collection = CollectionArrayUtil.getCollectionType(selectedCode);
            collectioId = CollectionArrayUtil.getCollectionKey(selectedCode, collectionspinnerArray.get(mposition).toString(), selectedProfileID);
        } else if (selectedType.contentEquals("Category")) {
            collection = CollectionArrayUtil.getCategoryType(selectedCode);
            collectioId = CollectionArrayUtil.getCategoryKey(selectedCode, collectionspinnerArray.get(mposition).toString(), selectedProfileID);

        } else if (selectedType.contentEquals("Tag")) {
            collection = CollectionArrayUtil.getTagType(selectedCode);
            collectioId = CollectionArrayUtil.getTagKey(selectedCode, collectionspinnerArray.get(mposition).toString(), selectedProfileID);

        }


        // The body holds at most one field, the one put below.
        JSONObject jsonObject = new JSONObject();

        try {

            // If the option key is itself JSON text, it goes in as a nested object. The replace
            // calls below only affect a value that starts with "{" right after a colon, or ends
            // with "}" before a comma or the closing brace.
            jsonObject.put(collection, collectioId != null && collectioId.startsWith("{") ? new JSONObject(collectioId) : collectioId);

        } catch (JSONException e) {
            // If the key starts with "{" but does not parse, put is never reached. The body is
            // then sent as "{}".
            e.printStackTrace();
        }

        // Unquote nested JSON objects left as strings (a JSON-text key went in as an object above)
        String mString = jsonObject.toString().replace(":\"{", ":{").replace("}\"}", "}}").replace("}\",", "},");


        // A service proxy is created from the shared Retrofit instance on every call.
        SignInApi apiService =
                RetrofitInstance.getRetrofitInstance().create(SignInApi.class);

        // The auth token comes from preferences at call time, so a token changed after onCreate is
        // still the one sent.
        Call<ResponseBody> call = apiService.getUpdateCollection(selectedCode, "1", myPrefrence.getAuthorisationToken(), mString, selectedProfileID);


        // For the Tag type with this one code, the prepared call is replaced by getUpdateNetwork.
        // It sends the raw key in place of the JSON body, and the first call is never enqueued.
        if (selectedType.contentEquals("Tag") && selectedCode.contentEquals("youtube")) {
            call = apiService.getUpdateNetwork(selectedCode, "1", myPrefrence.getAuthorisationToken(), "", "", "", "", collectioId, selectedProfileID);
        }


        // Both callbacks dismiss the progress dialog first, so it closes whatever the outcome.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismisDialog();
                if (response.isSuccessful()) {
                    try {
                        // The body is read once as a string. An error_code of 0 counts as success,
                        // and any other value is treated as a server-side refusal.
                        String str = response.body().string();
                        JSONObject jObject = new JSONObject(str);
                        int successStatus = jObject.getInt("error_code");

                        if (successStatus == 0) {

                            // For each type, acntstatusList (through its collection model) is
                            // searched first, then channel_collection, for the entry whose profile
                            // channel id equals selectedProfileID. The break stops at the first
                            // match. The code selects which setter receives the label, and a code
                            // not named in any branch leaves the entry unchanged while still
                            // finishing with RESULT_OK.
                            if (selectedType.contentEquals("Collection")) {

                                for (int posnum = 0; posnum <  Constants.acntstatusList.size(); posnum++) {

                                    if (Constants.acntstatusList.get(posnum).getProfileChannelId().contentEquals(selectedProfileID)) {

                                        if (selectedCode.contentEquals("keep") || selectedCode.contentEquals("youtube") ||selectedCode.contentEquals("facebook_page") ||selectedCode.contentEquals("weheartit") ||selectedCode.contentEquals("wanelo") ||selectedCode.contentEquals("polyvore") ||selectedCode.contentEquals("juxtapost")) {
                                            Constants.acntstatusList.get(posnum).getCollectionModel().setSelected_collection(collectionspinnerArray.get(mposition).toString());
                                        } else if (selectedCode.contentEquals("thehunt")) {
                                            Constants.acntstatusList.get(posnum).getCollectionModel().setSelected_hunt(collectionspinnerArray.get(mposition).toString());
                                        } else if (selectedCode.contentEquals("fancy") || selectedCode.contentEquals("shopcade")) {
                                            Constants.acntstatusList.get(posnum).getCollectionModel().setSelected_list(collectionspinnerArray.get(mposition).toString());
                                        } else if (selectedCode.contentEquals("wheretoget")) {
                                            Constants.acntstatusList.get(posnum).getCollectionModel().setSelected_garment(collectionspinnerArray.get(mposition).toString());
                                        } else if (selectedCode.contentEquals("kit")) {
                                            Constants.acntstatusList.get(posnum).getCollectionModel().setSelected_kit(collectionspinnerArray.get(mposition).toString());
                                        } else if (selectedCode.contentEquals("pinterest")) {
                                            Constants.acntstatusList.get(posnum).getCollectionModel().setSelected_board(collectionspinnerArray.get(mposition).toString());
                                        } else if (selectedCode.contentEquals("tumblr")) {
                                            Constants.acntstatusList.get(posnum).getCollectionModel().setSelected_blog(collectionspinnerArray.get(mposition).toString());
                                        } else if (selectedCode.contentEquals("instagram")) {
                                            Constants.acntstatusList.get(posnum).getCollectionModel().setSelected_account(collectionspinnerArray.get(mposition).toString());
                                        }

                                        break;
                                    }

                                }


                                // This repeats the code-to-setter mapping used for acntstatusList,
                                // so a code added to one block must also go into the other or the
                                // two lists will disagree.
                                for (int posnum = 0; posnum <  Constants.channel_collection.size(); posnum++) {

                                    if (Constants.channel_collection.get(posnum).getProfileChannelId().contentEquals(selectedProfileID)) {

                                        if (selectedCode.contentEquals("keep") || selectedCode.contentEquals("youtube") ||selectedCode.contentEquals("facebook_page") ||selectedCode.contentEquals("weheartit") ||selectedCode.contentEquals("wanelo") ||selectedCode.contentEquals("polyvore") ||selectedCode.contentEquals("juxtapost")) {
                                            Constants.channel_collection.get(posnum).setSelected_collection(collectionspinnerArray.get(mposition).toString());
                                        } else if (selectedCode.contentEquals("thehunt")) {
                                            Constants.channel_collection.get(posnum).setSelected_hunt(collectionspinnerArray.get(mposition).toString());
                                        } else if (selectedCode.contentEquals("fancy") || selectedCode.contentEquals("shopcade")) {
                                            Constants.channel_collection.get(posnum).setSelected_list(collectionspinnerArray.get(mposition).toString());
                                        } else if (selectedCode.contentEquals("wheretoget")) {
                                            Constants.channel_collection.get(posnum).setSelected_garment(collectionspinnerArray.get(mposition).toString());
                                        } else if (selectedCode.contentEquals("kit")) {
                                            Constants.channel_collection.get(posnum).setSelected_kit(collectionspinnerArray.get(mposition).toString());
                                        } else if (selectedCode.contentEquals("pinterest")) {
                                            Constants.channel_collection.get(posnum).setSelected_board(collectionspinnerArray.get(mposition).toString());
                                        } else if (selectedCode.contentEquals("tumblr")) {
                                            Constants.channel_collection.get(posnum).setSelected_blog(collectionspinnerArray.get(mposition).toString());
                                        } else if (selectedCode.contentEquals("instagram")) {
                                            Constants.channel_collection.get(posnum).setSelected_account(collectionspinnerArray.get(mposition).toString());
                                        }

                                        break;
                                    }

                                }


                            } else if (selectedType.contentEquals("Category")) {


                                for (int posnum = 0; posnum <  Constants.acntstatusList.size(); posnum++) {

                                    if (Constants.acntstatusList.get(posnum).getProfileChannelId().contentEquals(selectedProfileID)) {

                                        // In this type three codes share the category setter and
                                        // the other two each have their own. Any other code
                                        // updates nothing here.
                                        if (selectedCode.contentEquals("wanelo") || selectedCode.contentEquals("shopcade") || selectedCode.contentEquals("fancy")) {
                                            Constants.acntstatusList.get(posnum).getCollectionModel().setSelected_category(collectionspinnerArray.get(mposition).toString());
                                        } else if (selectedCode.contentEquals("wheretoget")) {
                                            Constants.acntstatusList.get(posnum).getCollectionModel().setSelected_sex(collectionspinnerArray.get(mposition).toString());
                                        } else if (selectedCode.contentEquals("youtube")) {
                                            Constants.acntstatusList.get(posnum).getCollectionModel().setSelected_video_category(collectionspinnerArray.get(mposition).toString());
                                        }


                                        break;
                                    }

                                }


                                for (int posnum = 0; posnum <  Constants.channel_collection.size(); posnum++) {

                                    if (Constants.channel_collection.get(posnum).getProfileChannelId().contentEquals(selectedProfileID)) {
                                        if (selectedCode.contentEquals("wanelo") || selectedCode.contentEquals("shopcade") || selectedCode.contentEquals("fancy")) {
                                            Constants.channel_collection.get(posnum).setSelected_category(collectionspinnerArray.get(mposition).toString());
                                        } else if (selectedCode.contentEquals("wheretoget")) {
                                            Constants.channel_collection.get(posnum).setSelected_sex(collectionspinnerArray.get(mposition).toString());
                                        } else if (selectedCode.contentEquals("youtube")) {
                                            Constants.channel_collection.get(posnum).setSelected_video_category(collectionspinnerArray.get(mposition).toString());
                                        }
                                        break;
                                    }

                                }

                            } else if (selectedType.contentEquals("Tag")) {


                                for (int posnum = 0; posnum <  Constants.acntstatusList.size(); posnum++) {

                                    if (Constants.acntstatusList.get(posnum).getProfileChannelId().contentEquals(selectedProfileID)) {
                                        // In this type one code stores its label as post
                                        // visibility, and every other code stores it as the tag.
                                        // Unlike the other types, every code therefore updates
                                        // something.
                                        if (selectedCode.contentEquals("youtube")) {

                                            Constants.acntstatusList.get(posnum).getCollectionModel().setSelected_post_visibilty(collectionspinnerArray.get(mposition).toString());
                                        } else {
                                            Constants.acntstatusList.get(posnum).getCollectionModel().setSelected_tag(collectionspinnerArray.get(mposition).toString());
                                        }


                                        break;
                                    }

                                }

                                // Same choice as above, applied to the channel_collection entry
                                // for the profile.
                                for (int posnum = 0; posnum <  Constants.channel_collection.size(); posnum++) {

                                    if (Constants.channel_collection.get(posnum).getProfileChannelId().contentEquals(selectedProfileID)) {
                                        if (selectedCode.contentEquals("youtube")) {
                                            Constants.channel_collection.get(posnum).setSelected_post_visibilty(collectionspinnerArray.get(mposition).toString());
                                        } else {
                                            Constants.channel_collection.get(posnum).setSelected_tag(collectionspinnerArray.get(mposition).toString());
                                        }


                                        break;
                                    }

                                }

                            }

                            // An empty Intent is returned. The caller sees only RESULT_OK, and the
                            // new value is available only through the static lists updated above.
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            finish();//finishing activity
                        } else {
                            // A refusal shows the server's error_message and keeps the screen open
                            // so another option can be tried. collectionIndex still holds the
                            // refused position.
                            CustomDialogs.showWarningDialog(UpdateUserCollectionActivity.this, jObject.getString("error_message"), getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception exmes) {
                        // Any failure while reading or parsing, including a missing error_code or
                        // error_message key, is only logged. The dialog is already gone and no
                        // message reaches the user.
                        Log.d("AppPosition", "Response FDail exmes_" + exmes.getMessage());
                    }

                } else if (!isFinishing() && !isDestroyed()) {
                    // A non-2xx response is reported with the same no-network message as a
                    // transport failure, on a screen the user has not left.
                    CustomDialogs.showWarningDialog(UpdateUserCollectionActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismisDialog();
                // The warning is skipped once the activity is finishing or destroyed, because a
                // dialog cannot be shown on a window that is going away.
                if (!isFinishing() && !isDestroyed()) {
                    CustomDialogs.showWarningDialog(UpdateUserCollectionActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }

            }
        });


    }

    /**
     * A dialog still showing from an earlier tap is dismissed before the new one is created, so
     * only one is visible at a time. Being cancelable, the dialog can be closed with Back while
     * the request keeps running.
     */
    private void showDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = new CustomProgressDialog(UpdateUserCollectionActivity.this);
        } else {
            progressDialog = new CustomProgressDialog(UpdateUserCollectionActivity.this);
        }
        progressDialog.setMessage(getResources().getString(R.string.wait));
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    /**
     * Exceptions from dismiss are swallowed, so hiding the dialog never interrupts the response
     * handling that follows.
     */
    private void dismisDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception exc) {

        }
    }

}
