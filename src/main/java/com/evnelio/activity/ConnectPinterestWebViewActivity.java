/*
 * Runs the Pinterest sign-in and board setup for a profile. On create it either opens the
 * authorization page in a Custom Tab, storing that page's state value, or, when launched with the
 * redirect to the callback path, checks the returned state and sends the authorization code to the
 * server. A successful connect merges the returned profile, boards and sections into the shared
 * lists in Constants, then shows a dialog with board and section spinners. Confirming the dialog
 * posts the chosen board and section keys to the server and, on success, records the board and
 * closes the activity.
 */
package com.evnelio.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.andexert.library.RippleView;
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

import java.util.List;
import java.util.UUID;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is started twice in one sign-in: first with no callback data, to open the browser,
 * and again with the redirect URI as intent data, to finish the connection.
 */
public class ConnectPinterestWebViewActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener {

    WebView webView;
    String url;
    String callbackUrl;

    MyPreference myPreference;
    protected CustomProgressDialog progressDialog;
    /**
     * Profile channel id from the connect response. Both the board dialog and the update request
     * use it to find this profile's entries in Constants.channel_collection and
     * Constants.acntstatusList.
     */
    String pfcID = "";
    PinpointManager pinpointManager;
    Spinner bord_spinner;
    /**
     * Board names shown in the board spinner. They are rebuilt after connect, and their positions
     * line up with the spinner adapter's items.
     */
    List<String> collectionspinnerArray;
    /**
     * Section names for the board that is currently chosen. The list is replaced whenever the
     * board selection changes to a board with a known key.
     */
    List<String> categoryspinnerArray;
    Spinner category_spinner;
    ArrayAdapter<String> categoryspinnerArrayAdapter;
    /**
     * Name of the board last picked. The spinner listener compares against it, so a callback for
     * the board already chosen does not reset the sections.
     */
    String selected_board = "";
    /**
     * Starting positions for the two spinners. They are computed from the connect response before
     * the dialog is built.
     */
    private int collectionIndex = 0;
    private int categoryIndex = 0;

    @Override
    public void onComplete(RippleView rippleView) {
        // Only the close icon is handled here. Completing its ripple ends the activity without
        // connecting.
        if (rippleView.getId() == R.id.deleteIcon) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecwidweb_view);
        // The Pinpoint manager is kept for the analytics event sent after the board update
        // succeeds.
        pinpointManager = Constants.getPinpointManager(getApplicationContext());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Textview_Proximanova_Heading title_text = findViewById(R.id.pageTittle);
        title_text.setText("Connect To Pinterest");

        RippleView rip_delet_image = findViewById(R.id.deleteIcon);
        rip_delet_image.setOnRippleCompleteListener(this);

        myPreference = new MyPreference(this);

        // Used as the redirect_uri when the authorization URL has to be built here.
        callbackUrl = Utils.getStoredString(getApplicationContext(), "pinterest_callback_url");

        pfcID = "";
        // A stored authorization URL takes precedence. If none is stored, the URL is assembled
        // from the callback URL, the stored client id and a fresh random UUID as the state value.
        if ((Utils.getStoredString(getApplicationContext(), "pinterest_authorization_url") == null) || (Utils.getStoredString(getApplicationContext(), "pinterest_authorization_url").length() <= 0))
            url = Constants.serverUrl("https://www.pinterest.com/oauth/?response_type=code&redirect_uri=" + callbackUrl + "&client_id=" + Utils.getStoredString(getApplicationContext(), "pinterest_client_id") + "&state=" + UUID.randomUUID());
        else
            url = Utils.getStoredString(getApplicationContext(), "pinterest_authorization_url");
        Log.d("webviewurl", "url_" + url);
        Intent intentAction = getIntent();


         if (intentAction!=null){
           Uri uri=intentAction.getData();

            // A redirect back to the app arrives as intent data whose path starts with the
            // callback path. Any other launch, including one with unrelated data, opens the
            // sign-in page instead.
            if(uri!=null && uri.getPath()!=null && uri.getPath().startsWith("/network/pinterest/oauth/callback")){
                // The authorization code is passed to the server exactly as received. It is not
                // checked for null or emptiness here.
                String data = uri.getQueryParameter("code");
                // Only the answer to the sign-in this app opened carries the state it stored then
                // (none is stored when the server's sign-in address carries no state).
                if (Utils.getStoredString(getApplicationContext(), "pinterest_oauth_state").length() == 0
                        || Utils.getStoredString(getApplicationContext(), "pinterest_oauth_state").equals(uri.getQueryParameter("state")))
                    connectUserToPinterest(data);
                else
                    finish();
            }else {
                openCustomTAB(Uri.parse(url));
            }

        }else {
            openCustomTAB(Uri.parse(url));
        }


    }

    private void openCustomTAB(Uri uri) {
        // Whatever state the outgoing URL carries is saved before launch, so the later callback
        // can be compared against it. For example, a URL ending in state=abc stores abc, and only
        // a redirect with state=abc is accepted.
        Utils.setStoredString(getApplicationContext(), "pinterest_oauth_state", uri.getQueryParameter("state"));
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setDefaultColorSchemeParams(
                new CustomTabColorSchemeParams.Builder()
                        .setToolbarColor(Color.parseColor("#388E3C"))
                        .build()
        );

        CustomTabsIntent customTabsIntent = builder.build();
        // FLAG_ACTIVITY_NEW_TASK lets the browser tab run in its own task, separate from this
        // activity.
        customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        customTabsIntent.launchUrl(ConnectPinterestWebViewActivity.this, uri);
    }


    private void connectUserToPinterest(String uri){
        // The progress dialog is shown here and dismissed first thing in both callbacks.
        showDialog();
        SignInApi api = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        // Sends the channel code, the literal "1", the user's authorisation token and the
        // authorization code to the connect endpoint.
        Call<ConnectChannelModel> call = api.getConnectUserToChannel("pinterest", "1", myPreference.getAuthorisationToken(),uri
        );
        call.enqueue(new Callback<ConnectChannelModel>() {
            @Override
            public void onResponse(final Call<ConnectChannelModel> call, final Response<ConnectChannelModel> response) {

                dismisDialog();


                // Any non-2xx response gets the same network warning as a transport failure.
                if (response.isSuccessful()) {
                    // Any exception from here to the board dialog, such as a missing nested field,
                    // an empty board list or a bad index, is only logged, and no dialog is shown.
                    try {
                        ConnectChannelModel responsedata = response.body();
                        int errorCode = responsedata.getErrorCode();

                        // An error code of 0 means the server connected the profile. Any other
                        // code shows the server's own error message.
                        if (errorCode == 0) {

                            Utils.sendEventToGoogleAnalytics("Pinterest", "CONNECT", myPreference.getUserId());

                            pfcID = responsedata.getConnectChannelResponse().getId();


                            // These flags record whether this profile already has entries in the
                            // two shared caches, so the code can update them in place or append
                            // new ones.
                            boolean isfoundInAccmodel = false;
                            boolean isfoundInCollmodel = false;
                            for (int i = 0; i < Constants.acntstatusList.size(); i++) {

                                // An existing account entry matches only on both channel name
                                // Pinterest and the returned profile channel id.
                                if (Constants.acntstatusList.get(i).getChannelName().contentEquals("Pinterest") &&
                                        Constants.acntstatusList.get(i).getProfileChannelId().contentEquals(responsedata.getConnectChannelResponse().getId())) {
                                    isfoundInAccmodel = true;
                                    Constants.acntstatusList.get(i).setIsConnected(true);
                                    // Handle, API type and profile id are cleared before being
                                    // conditionally set again. A value the response leaves out or
                                    // sends empty therefore ends up as an empty string rather than
                                    // keeping an older value.
                                    Constants.acntstatusList.get(i).setAccountHandle("");

                                    Constants.acntstatusList.get(i).setApiType("");
                                    Constants.acntstatusList.get(i).setProfileChannelId("");

                                    Constants.acntstatusList.get(i).setPostAsImage(false);
                                    Constants.acntstatusList.get(i).setAllowMultipleCollectionPost(true);
                                    Constants.acntstatusList.get(i).setAllowPostMultipleImages(true);
                                    if ((responsedata.getConnectChannelResponse().getId() != null) && (responsedata.getConnectChannelResponse().getId().length() > 0))
                                        Constants.acntstatusList.get(i).setProfileChannelId(responsedata.getConnectChannelResponse().getId());
                                    if ((responsedata.getConnectChannelResponse().getAccount_handle() != null) && (responsedata.getConnectChannelResponse().getAccount_handle().length() > 0))
                                        Constants.acntstatusList.get(i).setAccountHandle(responsedata.getConnectChannelResponse().getAccount_handle());
                                    //set collection
                                    ChannelCollectionModel collectionModel = new ChannelCollectionModel();
                                    collectionModel.setCode("pinterest");
                                    collectionModel.setProfileChannelId(responsedata.getConnectChannelResponse().getId());
                                    collectionModel.setIsCollectionAvailable(true);
                                    // The board collection maps keys to display names. The
                                    // selected board name is found by looking up the key the
                                    // server reports as selected, and with no boards the model
                                    // keeps none.
                                    if ((responsedata.getConnectChannelResponse().getCollectionType().getBoard() != null) && (responsedata.getConnectChannelResponse().getCollectionType().getBoard().size() > 0)) {
                                        collectionModel.setBoard(responsedata.getConnectChannelResponse().getCollectionType().getBoard());
                                        collectionModel.setSelected_board(responsedata.getConnectChannelResponse().getCollectionType().getBoard().get(responsedata.getConnectChannelResponse().getCollectionSelected().getBoard()));
                                    }

                                    // Sections and the dependent tree are copied only when the
                                    // response has at least one section. Otherwise the earlier
                                    // section data in the model stays as it was.
                                    if ((responsedata.getConnectChannelResponse().getCollectionType().getSection() != null) && (responsedata.getConnectChannelResponse().getCollectionType().getSection().size() > 0)) {
                                        collectionModel.setSection(responsedata.getConnectChannelResponse().getCollectionType().getSection());
                                        collectionModel.setSelected_section(responsedata.getConnectChannelResponse().getCollectionType().getSection().get(responsedata.getConnectChannelResponse().getCollectionSelected().getSection()));
                                        collectionModel.setCollection_dependent_tree(responsedata.getConnectChannelResponse().getCollection_dependent_tree());
                                    }
                                    // The account entry gets a brand-new collection model. It is a
                                    // separate object from the channel_collection entry updated in
                                    // the next loop.
                                    Constants.acntstatusList.get(i).setCollectionModel(collectionModel);

                                    break;
                                }

                            }

                            // This is the same board and section merge, applied in place to the
                            // matching channel_collection entry for this profile.
                            for (int j = 0; j < Constants.channel_collection.size(); j++) {

                                if (Constants.channel_collection.get(j).getCode().contentEquals("pinterest") &&
                                        Constants.channel_collection.get(j).getProfileChannelId().contentEquals(responsedata.getConnectChannelResponse().getId())) {
                                    isfoundInCollmodel = true;
                                    Constants.channel_collection.get(j).setProfileChannelId(responsedata.getConnectChannelResponse().getId());
                                    Constants.channel_collection.get(j).setIsCollectionAvailable(true);
                                    if ((responsedata.getConnectChannelResponse().getCollectionType().getBoard() != null) && (responsedata.getConnectChannelResponse().getCollectionType().getBoard().size() > 0)) {
                                        Constants.channel_collection.get(j).setBoard(responsedata.getConnectChannelResponse().getCollectionType().getBoard());
                                        Constants.channel_collection.get(j).setSelected_board(responsedata.getConnectChannelResponse().getCollectionType().getBoard().get(responsedata.getConnectChannelResponse().getCollectionSelected().getBoard()));
                                    }


                                    if ((responsedata.getConnectChannelResponse().getCollectionType().getSection() != null) && (responsedata.getConnectChannelResponse().getCollectionType().getSection().size() > 0)) {
                                        Constants.channel_collection.get(j).setSection(responsedata.getConnectChannelResponse().getCollectionType().getSection());
                                        Constants.channel_collection.get(j).setSelected_section(responsedata.getConnectChannelResponse().getCollectionType().getSection().get(responsedata.getConnectChannelResponse().getCollectionSelected().getSection()));
                                        Constants.channel_collection.get(j).setCollection_dependent_tree(responsedata.getConnectChannelResponse().getCollection_dependent_tree());
                                    }

                                    break;
                                }

                            }
                            // A new pair of models is built if either cache lacks this profile.
                            // Each list gets its copy only where it was missing, and when both
                            // were missing they share one collection model object.
                            if ((!isfoundInAccmodel) || (!isfoundInCollmodel)) {
                                AccountStatusModel accountStatusModel = new AccountStatusModel();
                                accountStatusModel.setIsConnected(true);
                                accountStatusModel.setChannelCode("pinterest");
                                accountStatusModel.setChannelName("Pinterest");
                                accountStatusModel.setRank(3);

                                accountStatusModel.setApiType("");
                                accountStatusModel.setAccountHandle("");
                                accountStatusModel.setProfileChannelId("");

                                // These flags are new-entry defaults for a Pinterest account.
                                // Existing entries found above are not reset to them, except for
                                // the three posting flags.
                                accountStatusModel.setAllowConnection(true);
                                accountStatusModel.setPostAsImage(false);
                                accountStatusModel.setAllowMultipleCollectionPost(true);
                                accountStatusModel.setAllowPostMultipleImages(true);
                                accountStatusModel.setShareMultipleImage(false);
                                accountStatusModel.setRandomizeImage(false);

                                //set account model

                                if ((responsedata.getConnectChannelResponse().getId() != null) && (responsedata.getConnectChannelResponse().getId().length() > 0))
                                    accountStatusModel.setProfileChannelId(responsedata.getConnectChannelResponse().getId());
                                if ((responsedata.getConnectChannelResponse().getAccount_handle() != null) && (responsedata.getConnectChannelResponse().getAccount_handle().length() > 0))
                                    accountStatusModel.setAccountHandle(responsedata.getConnectChannelResponse().getAccount_handle());
                                ChannelCollectionModel collectionModel = new ChannelCollectionModel();
                                collectionModel.setCode("pinterest");
                                collectionModel.setProfileChannelId(responsedata.getConnectChannelResponse().getId());
                                collectionModel.setIsCollectionAvailable(true);
                                if ((responsedata.getConnectChannelResponse().getCollectionType().getBoard() != null) && (responsedata.getConnectChannelResponse().getCollectionType().getBoard().size() > 0)) {
                                    collectionModel.setBoard(responsedata.getConnectChannelResponse().getCollectionType().getBoard());
                                    collectionModel.setSelected_board(responsedata.getConnectChannelResponse().getCollectionType().getBoard().get(responsedata.getConnectChannelResponse().getCollectionSelected().getBoard()));
                                }

                                if ((responsedata.getConnectChannelResponse().getCollectionType().getSection() != null) && (responsedata.getConnectChannelResponse().getCollectionType().getSection().size() > 0)) {
                                    collectionModel.setSection(responsedata.getConnectChannelResponse().getCollectionType().getSection());
                                    collectionModel.setSelected_section(responsedata.getConnectChannelResponse().getCollectionType().getSection().get(responsedata.getConnectChannelResponse().getCollectionSelected().getSection()));
                                    collectionModel.setCollection_dependent_tree(responsedata.getConnectChannelResponse().getCollection_dependent_tree());
                                }

                                accountStatusModel.setCollectionModel(collectionModel);
                                if (!isfoundInAccmodel)
                                    Constants.acntstatusList.add(accountStatusModel);
                                if (!isfoundInCollmodel)
                                    Constants.channel_collection.add(collectionModel);
                            }

                            // The spinner list is obtained for this profile id from the caches
                            // just updated, so it reflects the merged boards.
                            collectionspinnerArray = CollectionArrayUtil.getCollectionArray(collectionspinnerArray, "pinterest", responsedata.getConnectChannelResponse().getId());
                            // indexOf returns -1 when the selected board name is not in the list.
                            // Math.max turns that into 0, so the spinner falls back to the first
                            // board.
                            collectionIndex = Math.max(0, collectionspinnerArray.indexOf(responsedata.getConnectChannelResponse().getCollectionType().getBoard().get(responsedata.getConnectChannelResponse().getCollectionSelected().getBoard())));
                            selected_board = collectionspinnerArray.get(collectionIndex).toString();
                            // Section names are fetched by the selected board's key rather than
                            // its name, which matches the key-based lookup the spinner listener
                            // uses later.
                            categoryspinnerArray = CollectionArrayUtil.getSectionArray(categoryspinnerArray, "pinterest", responsedata.getConnectChannelResponse().getId(), responsedata.getConnectChannelResponse().getCollectionSelected().getBoard());
                            // With no sections in the response, the section spinner starts at
                            // position 0.
                            if ((responsedata.getConnectChannelResponse().getCollectionType().getSection() != null) && (responsedata.getConnectChannelResponse().getCollectionType().getSection().size() > 0))
                                categoryIndex = Math.max(0, categoryspinnerArray.indexOf(responsedata.getConnectChannelResponse().getCollectionType().getSection().get(responsedata.getConnectChannelResponse().getCollectionSelected().getSection())));
                            else
                                categoryIndex = 0;
                            showBoardDialog();

                        } else {

                            // The server's error message is shown as is in a warning dialog.
                            CustomDialogs.showWarningDialog(ConnectPinterestWebViewActivity.this, responsedata.getErrorMessage(), getResources().getString(R.string.ok), true).show();
                        }


                    } catch (Exception exMess) {
                        Log.d("AppPosition", "Response FDail exmes_" + exMess.getMessage());
                    }
                } else {
                    CustomDialogs.showWarningDialog(ConnectPinterestWebViewActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();

                }
            }

            @Override
            public void onFailure(Call<ConnectChannelModel> call, Throwable t) {

                dismisDialog();
                CustomDialogs.showWarningDialog(ConnectPinterestWebViewActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
            }
        });
    }

    /**
     * Shows Board Selection popup with current Board and category etc
     */
    private void showBoardDialog() {

        // The dialog cannot be cancelled, so the only way out is the button, which always triggers
        // the update request.
        final Dialog dialog = new Dialog(ConnectPinterestWebViewActivity.this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_evnelio_board_update);
        dialog.setCancelable(false);
        LinearLayout tagLayout = dialog.findViewById(R.id.tagLayout);

        TextView connecting_Text = dialog.findViewById(R.id.connecting_Text);
        Textview_Proximanova_Content category_Text = dialog.findViewById(R.id.category_Text);
        Textview_Proximanova_Content tag_Text = dialog.findViewById(R.id.tag_Text);
        ImageView channel_image = dialog.findViewById(R.id.channel_image);

        bord_spinner = dialog.findViewById(R.id.board_spinner);
        category_spinner = dialog.findViewById(R.id.category_spinner);

        Button dialogButton = dialog.findViewById(R.id.button1);

        channel_image.setImageResource(R.drawable.pinterest);
        connecting_Text.setText("Pick a Board");
        category_Text.setText("Pick a Section");

        tagLayout.setVisibility(View.GONE);
        tag_Text.setVisibility(View.GONE);


        // The board adapter reads collectionspinnerArray at creation time. Replacing that field
        // later would not change the spinner's items.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(
                this, R.layout.spinner_item, collectionspinnerArray);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bord_spinner.setAdapter(spinnerArrayAdapter);
        bord_spinner.setSelection(collectionIndex);

        // The category adapter is held in a field so the board listener can swap in a new one when
        // the board changes.
        categoryspinnerArrayAdapter = new ArrayAdapter<>(
                this, R.layout.spinner_item, categoryspinnerArray);
        categoryspinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        category_spinner.setAdapter(categoryspinnerArrayAdapter);
        category_spinner.setSelection(categoryIndex);

        bord_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View view,
                                       int arg2, long id) {
                // Spinners report a selection once when their adapter is set. arg2 is the position
                // picked in collectionspinnerArray.
                Log.d("Pinterest", "spiner_" + collectionspinnerArray.get(arg2));

                // The comparison with selected_board skips that first report and any reselection
                // of the same board, so the section list and index set from the connect response
                // survive until the user picks a different board.
                if (!selected_board.contentEquals(collectionspinnerArray.get(arg2))) {

                    selected_board = collectionspinnerArray.get(arg2).toString();
                    String key = "";

                    Log.d("Pinterest", "spiner_change");
                    for (int i = 0; i < Constants.channel_collection.size(); i++) {
                        if (Constants.channel_collection.get(i).getProfileChannelId().contentEquals(pfcID)) {
                            // Turns the chosen board name back into its key, using the board map
                            // of the first channel_collection entry for this profile.
                            key = Utils.getKeyByValue(Constants.channel_collection.get(i).getBoard(), selected_board);
                            break;
                        }
                    }
                    // If the name has no key, the section spinner is left unchanged.
                    if ((key != null) && (key.length() > 0)) {

                        categoryspinnerArray = CollectionArrayUtil.getSectionArray(categoryspinnerArray, "pinterest", pfcID, key);
                        // A new board always starts at its first section, since the old section
                        // index belongs to another board's list.
                        categoryIndex = 0;
                        categoryspinnerArrayAdapter = new ArrayAdapter<>(
                                ConnectPinterestWebViewActivity.this, R.layout.spinner_item, categoryspinnerArray);
                        category_spinner.setAdapter(categoryspinnerArrayAdapter);
                        category_spinner.setSelection(categoryIndex);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        dialogButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog closes before the request, and no progress dialog is opened for the
                // update.
                dialog.dismiss();
                updateBoardCollection();
            }
        });

        dialog.show();

    }

    /**
     * API called to update the Board Collection
     */
    private void updateBoardCollection() {
        // These locals hold keys, not display names, and they shadow the field of the same name.
        // They stay empty if no collection entry matches pfcID.
        String selected_board = "";
        String selected_category = "";


        for (int i = 0; i < Constants.channel_collection.size(); i++) {
            if (Constants.channel_collection.get(i).getProfileChannelId().contentEquals(pfcID)) {
                // Converts the spinner's displayed board name back to its key through the entry's
                // board map.
                selected_board = Utils.getKeyByValue(Constants.channel_collection.get(i).getBoard(), bord_spinner.getSelectedItem().toString());
                // The section spinner has no selected item when its list is empty. In that case
                // the section key stays empty.
                if (category_spinner.getSelectedItem() != null)
                    selected_category = Utils.getKeyByValue(Constants.channel_collection.get(i).getSection(), category_spinner.getSelectedItem().toString());
                break;
            }
        }
        JSONObject collection = new JSONObject();
        try {
            // A key that starts with a brace is parsed and nested as a JSON object. Any other key,
            // or null, is put as a plain value.
            collection.put("board", selected_board != null && selected_board.startsWith("{") ? new JSONObject(selected_board) : selected_board);
            collection.put("section", selected_category != null && selected_category.startsWith("{") ? new JSONObject(selected_category) : selected_category);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String collectionString = collection.toString();
        // These replacements remove quotes around a braced value written as a string. For example,
        // "board":"{...}" becomes "board":{...}, whether it is followed by the closing brace or a
        // comma.
        collectionString = collectionString.replace(":\"{", ":{");
        collectionString = collectionString.replace("}\"}", "}}");
        collectionString = collectionString.replace("}\",", "},");

        Log.d("myjson", "_" + collectionString);
        SignInApi api = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        // The JSON string and the profile channel id go to the update-collection endpoint for
        // Pinterest.
        Call<ResponseBody> updateCall = api.getUpdateCollection("pinterest", "1", myPreference.getAuthorisationToken(), collectionString, pfcID);
        updateCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {

                // Dismisses any progress dialog still on screen. The call does nothing when none
                // is showing.
                dismisDialog();
                if (response.isSuccessful()) {

                    try {
                        // The body is read as raw JSON, and error_code decides success. A missing
                        // field or invalid JSON throws, which is recorded in Crashlytics and
                        // logged.
                        String responseStr = response.body().string();

                        JSONObject jsonObject = new JSONObject(responseStr);
                        int statusCode = jsonObject.getInt("error_code");

                        if (statusCode == 0) {
                            for (int i = 0; i < Constants.acntstatusList.size(); i++) {
                                // Only the board's display name is written back into the cached
                                // models. The chosen section is sent to the server but is not
                                // stored locally here.
                                if (Constants.acntstatusList.get(i).getProfileChannelId().contentEquals(pfcID)) {
                                    Constants.acntstatusList.get(i).getCollectionModel().setSelected_board(bord_spinner.getSelectedItem().toString());
                                    break;
                                }
                            }


                            for (int j = 0; j < Constants.channel_collection.size(); j++) {
                                if (Constants.channel_collection.get(j).getProfileChannelId().contentEquals(pfcID)) {
                                    Constants.channel_collection.get(j).setSelected_board(bord_spinner.getSelectedItem().toString());

                                    break;
                                }

                            }
                            Utils.sendEventToAWS(pinpointManager,"Connect","Add","","pinterest",myPreference.getUserId());

                            // The shared refresh flag is raised before closing, so code that reads
                            // Constants.refreshConectionList can see the connection list changed.
                            Constants.refreshConectionList = true;
                            finish();

                        } else {

                            // A non-zero error code shows the server's error_message, and the
                            // activity stays open.
                            CustomDialogs.showWarningDialog(ConnectPinterestWebViewActivity.this, jsonObject.getString("error_message"), getResources().getString(R.string.ok), true).show();
                        }

                    } catch (Exception exMess) {
                        FirebaseCrashlytics.getInstance().recordException(exMess);

                        Log.d("AppPosition", "Response FDail exmes_" + exMess.getMessage());
                    }
                } else {
                    CustomDialogs.showWarningDialog(ConnectPinterestWebViewActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismisDialog();
                CustomDialogs.showWarningDialog(ConnectPinterestWebViewActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
            }
        });
    }

    // Show Progress Bar Dialog
    private void showDialog() {
        // Any earlier progress dialog is dismissed before the new one is created, so two never
        // stack.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        progressDialog = new CustomProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.wait));
        // The user can cancel the progress dialog. That only hides it and does not cancel the
        // request.
        progressDialog.setCancelable(true);
        progressDialog.show();
    }


    // Dismiss Progress Bar Dialog
    private void dismisDialog() {
        // Exceptions during dismissal are swallowed, so callers can call this without guarding.
        try {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (Exception e) {

        }
    }
}
