/*
 * Shows the accounts a user has linked for one channel, given by the "code" and "name" extras, and
 * lets the user add, configure, refresh or remove them. The visible list is rebuilt by
 * setInitialValues from the shared Constants.acntstatusList. Each successful server call edits
 * that list, and often Constants.channel_collection, before the screen is rebuilt. Adding an
 * account either opens a channel-specific connect activity for a result, or shows an
 * email/password dialog whose accepted response may lead to a board-picking dialog. The
 * per-account bottom sheet sets fields such as selectedProfileID and slctdNtwrkIndex, which later
 * click handlers and update calls read.
 */
package com.evnelio.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.andexert.library.RippleView;
import com.kennyc.bottomsheet.BottomSheet;
import com.evnelio.R;
import com.evnelio.adapter.UserChannelAdapter;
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
import com.evnelio.utils.UIUtils;
import com.evnelio.utils.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own listener for ripple completions, check changes and plain clicks, so each
 * callback routes by view id. Views created inside the board dialog and the bottom sheet are
 * routed through these same methods, which is why one switch handles both toolbar icons and sheet
 * rows.
 */
public class UserChannelAccountActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Only one progress dialog is kept at a time: showDialog closes any showing one before
     * replacing it, and every network callback in this class closes it through dismisDialog as its
     * first step.
     */
    protected CustomProgressDialog progressDialog;
    RelativeLayout recycler_layout;
    LinearLayout add_network_layout;
    AVLoadingIndicatorView mainBar;
    Textview_Proximanova_Content add_network_text, add_network_btn;
    /**
     * The per-account options sheet built in showCollectionLayout. It is kept so that a newly
     * built sheet, onComplete and the sheet's own buttons can close it. The field stays non-null
     * after dismissal, so showCollectionLayout also tests isShowing before dismissing.
     */
    BottomSheet bottomSheet;
    /**
     * Assigned each time showBoardDialog runs, and read later by updateBoardCollection and its
     * callback, so they refer to the spinners of the last board dialog that was built.
     */
    Spinner bord_spinner, tag_spinner, category_spinner;
    /**
     * Option lists for the three spinners. CollectionArrayUtil fills them from the shared
     * collection data for the channel and profile just connected; the old list is passed in and
     * the returned list replaces it.
     */
    List<String> tagspinnerArray, collectionspinnerArray, categoryspinnerArray;
    /**
     * Address opened by the "using Facebook login" link in the credential dialog. It is reset to
     * empty each time that dialog is built, and set only for the display names the dialog
     * recognises.
     */
    String channel_with_facebook;
    /**
     * Signup address opened by the "New to ...?" link in the credential dialog. It follows the
     * same reset-then-set rule as channel_with_facebook.
     */
    String new_to_channel;
    /**
     * Spinner positions to preselect in the board dialog. Each is found with indexOf, looking up
     * the server's current choice in the matching option list; indexOf gives -1 when that choice
     * is not in the list.
     */
    private int collectionIndex = 0, categoryIndex = 0, tagIndex = 0;
    /**
     * Context for the account whose sheet is open or that was just connected. selectedProfileID is
     * set by showCollectionLayout and by a successful connect. The other selected* strings are
     * passed on to the update screens from onComplete. channel_code and channel_name come from the
     * intent in onCreate and are not changed afterwards.
     */
    String selectedCode = "", selectedCollection = "", selectedCategory = "", selectedTag = "", selectedProfileID = "", channel_code = "", channel_name = "";
    private MyPreference myPrefrence;
    /**
     * Font loaded once in onCreate from the app's assets, and applied to the credential dialog's
     * button and both text fields.
     */
    private Typeface typefaceEup;
    private RecyclerView mActivityRecyclerView;
    /**
     * Created once in setAdapter with callbacks back into this activity; setInitialValues hands it
     * each rebuilt list through setFeedResponse.
     */
    UserChannelAdapter adapter;
    /**
     * allow_connection is refreshed by setInitialValues from the account entries for this channel.
     * It decides, in connectUserAccount, whether a connect screen opens or the outage notice is
     * shown.
     */
    boolean fromTimeline = false, allow_connection = false;
    PinpointManager pinpointManager;
    /**
     * Position in Constants.liveConnectedchannels of the account whose sheet was opened last;
     * updatePostAsImage writes its option changes to the entry at this position.
     */
    int slctdNtwrkIndex = 0;

    @Override
    public void onClick(View view) {
        // Only the empty-state add button is routed here, and it starts the same connect path as
        // the toolbar add icon handled in onComplete.
        int vID = view.getId();
        switch (vID) {
            case R.id.add_network_btn:
                connectUserAccount();
                break;
        }

    }

    /**
     * Closes the bottom sheet first for every ripple routed here, including the toolbar icons, and
     * then dispatches by id. The three sheet rows open the update screen with values stored by
     * showCollectionLayout, so those fields must already be set when the rows fire.
     */
    @Override
    public void onComplete(RippleView rippleView) {
        if (bottomSheet != null) {
            bottomSheet.dismiss();
        }
        switch (rippleView.getId()) {
            // The toolbar close icon just ends the activity; no result is set here.
            case R.id.deleteIcon:
                finish();
                break;
            case R.id.add_network_icon:
                connectUserAccount();
                break;
            // The collection row sends the value remembered from the sheet (selectedCollection).
            // The category and tag rows below send selectedCategory and selectedTag the same way.
            // All three use the same profile id.
            case R.id.collection_layout:
                updateUserCollection("Collection", selectedCode, selectedCollection, selectedProfileID);
                break;

            case R.id.category_layout:
                updateUserCollection("Category", selectedCode, selectedCategory, selectedProfileID);
                break;
            case R.id.tag_layout:
                updateUserCollection("Tag", selectedCode, selectedTag, selectedProfileID);
                break;
        }
    }

    /**
     * Chooses between a restriction notice, an upgrade notice, an outage notice and the connect
     * flow. The allowance is the stored int keyed by channel code plus "_count". For example, with
     * 3 stored and two accounts listed the flow continues, and with 2 stored and two listed the
     * upgrade prompt shows. A stored 0 shows the stored restriction text instead. Any other value
     * that differs from the listed count continues.
     */
    private void connectUserAccount() {
        int counter = Utils.getStoredInt(getApplicationContext(), channel_code + "_count");

        // Read alongside the count so that the zero case can show the text stored under the same
        // channel-code prefix.
        String restricationMessage = Utils.getStoredString(getApplicationContext(), channel_code + "_restriction_error_message");

        if (counter == 0) {
            CustomDialogs.showWarningDialog(UserChannelAccountActivity.this, restricationMessage, getResources().getString(R.string.ok), true).show();
        } else if (counter == (Constants.liveConnectedchannels.size())) {
            CustomDialogs.showWarningDialogTitl(UserChannelAccountActivity.this, "Want more?", "This feature is not a part of your current subscription, please consider an upgrade to your subscription.", getResources().getString(R.string.ok), true).show();
        } else {
            // The default outage text names the channel through UIUtils.setChannelName, and
            // "twitter" gets its own text just below. Either text is shown only when
            // allow_connection is false.
            String connectNotAllowMsg = "We are currently experiencing technical difficulties with the " + UIUtils.setChannelName(channel_code) + " API. Our technical team is actively addressing the issue, working to identify and resolve it promptly. During this time, connection and posting to " + UIUtils.setChannelName(channel_code) + " will not work.";
            if (channel_code.contentEquals("twitter")) {
                connectNotAllowMsg = "Twitter is revising its API policy and making changes to the daily posting limit. However, due to no documentation and information flow, we are temporarily blocking connections to Twitter. This is to ensure a seamless posting experience for our users.";
            }

            // Each native channel opens its own connect activity, with a request code that
            // onActivityResult checks: 121 instagram, 122 facebook_page, 123 twitter, 125
            // facebook, 120 tumblr and 135 youtube. tiktok is started with 139. Codes without a
            // branch fall through to the credential dialog.
            if (allow_connection) {
                if (channel_code.contentEquals("instagram")) {
                    // The Instagram route depends on a stored setting. Only the exact value
                    // "Instagram Graph API" chooses the Graph activity; null, an empty value or
                    // any other text falls back to the web-view activity.
                    String igMethod = Utils.getStoredString(UserChannelAccountActivity.this, "fb_insta_connect_via");
                    if (igMethod != null && igMethod.length() > 0 && igMethod.contentEquals("Instagram Graph API")) {
                        // The duplicate flags are cleared before launch, because onActivityResult
                        // shows InstagramDuplicateMessage whenever InstagramDuplicateAccount is
                        // still true on a RESULT_OK return.
                        Constants.InstagramDuplicateAccount = false;
                        Constants.InstagramDuplicateMessage = "";
                        Intent channelIntent = new Intent(UserChannelAccountActivity.this, ConnectGraphInstagramActivity.class);
                        startActivityForResult(channelIntent, 121);
                    } else {
                        Intent channelIntent = new Intent(UserChannelAccountActivity.this, ConnectInstagramWebViewActivity.class);
                        startActivityForResult(channelIntent, 121);
                    }
                } else if (channel_code.contentEquals("facebook_page")) {
                    startActivityForResult(new Intent(UserChannelAccountActivity.this, ConnectFBPageActivity.class), 122);
                } else if (channel_code.contentEquals("twitter")) {
                    startActivityForResult(new Intent(UserChannelAccountActivity.this, ConnectTwitterWebViewActivity.class), 123);
                } else if (channel_code.contentEquals("pinterest")) {
                    // Pinterest starts without a request code, so no onActivityResult call
                    // follows. On return, the list is rebuilt only if onResume finds
                    // Constants.refreshConectionList set.
                    startActivity(new Intent(UserChannelAccountActivity.this, ConnectPinterestWebViewActivity.class));
                } else if (channel_code.contentEquals("facebook")) {
                    startActivityForResult(new Intent(UserChannelAccountActivity.this, ConnectFacebookWebViewActivity.class), 125);
                } else if (channel_code.contentEquals("tumblr")) {
                    startActivityForResult(new Intent(UserChannelAccountActivity.this, ConnectTumblrWebActivity.class), 120);
                } else if (channel_code.contentEquals("youtube")) {
                    startActivityForResult(new Intent(UserChannelAccountActivity.this, ConnectYouTubeActivity.class), 135);
                } else if (channel_code.contentEquals("tiktok")) {
                    startActivityForResult(new Intent(UserChannelAccountActivity.this, ConnectTikTokActivity.class), 139);
                } else {
                    // Any code not matched above, such as the smaller catalogue channels, uses the
                    // email/password dialog.
                    connectToOtherNetwork();
                }
            } else {
                CustomDialogs.showWarningDialog(UserChannelAccountActivity.this, connectNotAllowMsg, getResources().getString(R.string.ok), true).show();
            }
        }
    }

    /**
     * Builds and shows the email/password dialog for channels without their own connect activity.
     * channel_name picks the artwork, intro text and the two help addresses; a name it does not
     * know keeps the layout's defaults and empty addresses. Submitting hands the credentials to
     * connectUserToChannel.
     */
    private void connectToOtherNetwork() {
        final Dialog dialog = new Dialog(UserChannelAccountActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_connect_other_channel);
        // Cancelable, so backing out simply drops the dialog and no request is sent.
        dialog.setCancelable(true);

        // Reset before the name branches, so a link tapped in a dialog for an unknown name carries
        // an empty address rather than one left over from an earlier channel.
        new_to_channel = "";
        channel_with_facebook = "";

        // Every view is looked up in the dialog, not in the activity, because they belong to the
        // dialog's own content view set just above.
        final ImageView channelImage = (ImageView) dialog.findViewById(R.id.channel_image);
        final EditText mail_edit = (EditText) dialog.findViewById(R.id.editText1);
        final EditText passwrd_edit = (EditText) dialog.findViewById(R.id.editText2);
        Button btn_signup = (Button) dialog.findViewById(R.id.button1);


        Textview_Proximanova_Content connectText = (Textview_Proximanova_Content) dialog.findViewById(R.id.connecting_Text);
        Textview_Proximanova_Content new_to_wanelo = (Textview_Proximanova_Content) dialog.findViewById(R.id.new_text);
        Textview_Proximanova_Content using_facebook_login = (Textview_Proximanova_Content) dialog.findViewById(R.id.connect_facebook_text);

        CheckBox showPassword_checkBox = (CheckBox) dialog.findViewById(R.id.show_password);

        btn_signup.setTypeface(typefaceEup);
        mail_edit.setTypeface(typefaceEup);
        passwrd_edit.setTypeface(typefaceEup);

        // The underline is added by OR-ing the flag onto the current paint flags, so any flags
        // already set stay intact.
        new_to_wanelo.setPaintFlags(new_to_wanelo.getPaintFlags()
                | Paint.UNDERLINE_TEXT_FLAG);
        using_facebook_login.setPaintFlags(using_facebook_login.getPaintFlags()
                | Paint.UNDERLINE_TEXT_FLAG);

        // Link captions use the display name from the intent; for example, the name "Kit" gives
        // "New to Kit?" and "Using Facebook Login on Kit?".
        new_to_wanelo.setText("New to " + channel_name + "?");
        using_facebook_login.setText("Using Facebook Login on " + channel_name + "?");

        // Matched against the display name, which must be exact in spelling and case because
        // contentEquals is case-sensitive, and not against channel_code.
        if (channel_name.contentEquals("Wanelo")) {
            connectText.setText("" + getResources().getString(R.string.waneelo_text));
            channelImage.setImageResource(R.drawable.wanelo_64);
            new_to_channel = "https://wanelo.com/";
            channel_with_facebook = "https://www.postwise.example/profileChannels/connectfbpage?channel=wanelo";
        } else if (channel_name.contentEquals("Keep")) {
            connectText.setText("" + getResources().getString(R.string.keep_text));
            channelImage.setImageResource(R.drawable.keep);
            new_to_channel = "https://keep.com/";
            channel_with_facebook = "https://www.postwise.example/profileChannels/connectfbpage?channel=keep";
        } else if (channel_name.contentEquals("Fancy")) {
            channelImage.setImageResource(R.drawable.fancy);
            new_to_channel = "https://fancy.com/";
            channel_with_facebook = "https://www.postwise.example/profileChannels/connectfbpage?channel=fancy";
            connectText.setText("" + getResources().getString(R.string.fancy_text));
        } else if (channel_name.contentEquals("The Hunt")) {
            channelImage.setImageResource(R.drawable.thehunt);
            new_to_channel = "https://www.thehunt.com/signup";
            channel_with_facebook = "https://www.postwise.example/profileChannels/connectfbpage?channel=thehunt";
            connectText.setText("" + getResources().getString(R.string.hunt_text));
        } else if (channel_name.contentEquals("We Heart It")) {
            channelImage.setImageResource(R.drawable.weheartit_64);
            new_to_channel = "http://weheartit.com/registration/sign_up";
            channel_with_facebook = "https://www.postwise.example/profileChannels/connectfbpage?channel=weheartit";
            connectText.setText("" + getResources().getString(R.string.weheart_text));
        } else if (channel_name.contentEquals("Polyvore")) {
            channelImage.setImageResource(R.drawable.polyvore);
            new_to_channel = "https://www.polyvore.com/";
            channel_with_facebook = "https://www.postwise.example/profileChannels/connectfbpage?channel=polyvore";
            connectText.setText("" + getResources().getString(R.string.polyvore_text));
        } else if (channel_name.contentEquals("Juxtapost")) {
            channelImage.setImageResource(R.drawable.juxtapost);
            new_to_channel = "http://www.juxtapost.com/";
            channel_with_facebook = "https://www.postwise.example/profileChannels/connectfbpage?channel=juxtapost";
            connectText.setText("" + getResources().getString(R.string.juxtapost_text));
        } else if (channel_name.contentEquals("Wheretoget")) {
            channelImage.setImageResource(R.drawable.wheretoget);
            new_to_channel = "http://wheretoget.it/";
            channel_with_facebook = "https://www.postwise.example/profileChannels/connectfbpage?channel=wheretoget";
            connectText.setText("" + getResources().getString(R.string.wheretoget_text));
        } else if (channel_name.contentEquals("Kit")) {
            channelImage.setImageResource(R.drawable.kit);
            new_to_channel = "https://kit.com/";
            channel_with_facebook = "https://www.postwise.example/profileChannels/connectfbpage?channel=kit";
            connectText.setText("" + getResources().getString(R.string.kit_text));
        }

        // Toggles the password field's input type. Checked sets only the password-variation bits
        // with no class bits; unchecked sets the text class together with the password variation.
        // Focus is dropped before the change and requested after it, leaving the password field
        // focused.
        showPassword_checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isPassChecked) {
                passwrd_edit.clearFocus();
                if (isPassChecked) {
                    passwrd_edit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    passwrd_edit.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                passwrd_edit.requestFocus();
            }
        });

        // Closes this dialog first, then opens WebActivity on the signup address under the tab
        // title "Create Your Account".
        new_to_wanelo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent1 = new Intent(UserChannelAccountActivity.this, WebActivity.class);
                intent1.putExtra("webURL", "" + new_to_channel);
                intent1.putExtra("tabNAME", "Create Your Account");
                startActivity(intent1);
            }
        });

        // Closes this dialog first, then opens WebActivity on the help address chosen above under
        // the tab title "Login Instruction".
        using_facebook_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent1 = new Intent(UserChannelAccountActivity.this, WebActivity.class);
                intent1.putExtra("webURL", "" + channel_with_facebook);
                intent1.putExtra("tabNAME", "Login Instruction");
                startActivity(intent1);
            }
        });

        btn_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields must be non-empty, with no trimming, so a single space passes.
                // Otherwise a toast asks for them and the dialog stays open for another try.
                if (mail_edit.getText().toString().length() > 0 && passwrd_edit.getText().toString().length() > 0) {
                    dialog.dismiss();
                    connectUserToChannel(mail_edit.getText().toString(), passwrd_edit.getText().toString());
                } else {
                    Toast.makeText(UserChannelAccountActivity.this, "Please enter email/password", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Set after the listener is attached, so if this changes the box's state, the listener
        // applies the matching input type before the dialog appears.
        showPassword_checkBox.setChecked(true);
        mail_edit.requestFocus();

        dialog.show();
        // Asks for the soft keyboard once the dialog is on screen, with focus already placed in
        // the email field.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

    }

    /**
     * Sends the credentials for channel_code and, on success, records the account in both shared
     * lists. It then either rebuilds the screen or opens the board dialog so a default collection
     * can be picked. refreshUserChannel copies the same collection fields from the same response
     * type.
     */
    private void connectUserToChannel(String email, String password) {
        showDialog();
        // Local copy, used by the spinner-index branches below; it holds channel_code as it was
        // when this method was called.
        String code = channel_code;
        String requestParam = "";
        // JSONObject escapes the values it holds, so characters such as quotes in the password
        // reach the request body intact.
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("email", email);
            paramObject.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestParam = paramObject.toString();


        SignInApi apiService = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        // The token comes from MyPreference. The progress dialog opened above is closed at the
        // start of both callbacks.
        Call<ConnectChannelModel> call = apiService.getConnectUserToChannel(channel_code, "1", myPrefrence.getAuthorisationToken(), requestParam);
        call.enqueue(new Callback<ConnectChannelModel>() {
            @Override
            public void onResponse(Call<ConnectChannelModel> call, Response<ConnectChannelModel> response) {
                // Closed before anything else, so a parse error or the early return below never
                // leaves the progress dialog on screen.
                dismisDialog();
                if (response.isSuccessful()) {
                    try {
                        ConnectChannelModel connectChannelModel = response.body();
                        // errorCode 0 means the account was connected. Any other value shows the
                        // server's message, and the shared lists are left as they were.
                        if (connectChannelModel.getErrorCode() == 0) {

                            // Two analytics events are sent for each successful connect, both
                            // tagged with the display name and the user id.
                            Utils.sendEventToGoogleAnalytics(channel_name, "CONNECT", myPrefrence.getUserId());
                            Utils.sendEventToAWS(pinpointManager, "Connect", "Add", "", channel_name, myPrefrence.getUserId());


                            // Profile id of the new account; showBoardDialog's follow-up request
                            // and the list matching in updateBoardCollection both use it.
                            selectedProfileID = connectChannelModel.getConnectChannelResponse().getId();

                            // isCollectionAvaliable starts true and is cleared only for channel
                            // codes that are not in the chain below. isCateg and isTag are set by
                            // that chain to choose the extra spinners.
                            boolean isCollectionAvaliable = true;
                            boolean isCateg = false;
                            boolean isTag = false;

                            // Set when an existing account entry matches. Together with
                            // isCollectionModelAvaliable, it decides whether new entries are
                            // appended after both loops.
                            boolean isAccountAvaliable = false;

                            // Looks for an entry with this display name and the returned profile
                            // id, meaning the same account is being connected again. Only the
                            // first match is updated before the loop breaks.
                            for (int i = 0; i < Constants.acntstatusList.size(); i++) {

                                if (Constants.acntstatusList.get(i).getChannelName().contentEquals(channel_name) && Constants.acntstatusList.get(i).getProfileChannelId().contentEquals(connectChannelModel.getConnectChannelResponse().getId())) {
                                    isAccountAvaliable = true;

                                    // The matched entry is marked connected, and its
                                    // multiple-collection and multiple-image permissions are reset
                                    // to false.
                                    Constants.acntstatusList.get(i).setIsConnected(true);
                                    Constants.acntstatusList.get(i).setAllowMultipleCollectionPost(false);
                                    Constants.acntstatusList.get(i).setAllowPostMultipleImages(false);

                                    // Handle, API type and id are blanked before being set again,
                                    // so a value missing from the response leaves the field empty
                                    // rather than stale.
                                    Constants.acntstatusList.get(i).setAccountHandle("");
                                    Constants.acntstatusList.get(i).setApiType("");
                                    Constants.acntstatusList.get(i).setProfileChannelId("");

                                    if (connectChannelModel.getConnectChannelResponse().getId() != null && connectChannelModel.getConnectChannelResponse().getId().length() > 0) {
                                        Constants.acntstatusList.get(i).setProfileChannelId(connectChannelModel.getConnectChannelResponse().getId().toString());
                                    }
                                    if (connectChannelModel.getConnectChannelResponse().getAccount_handle() != null && connectChannelModel.getConnectChannelResponse().getAccount_handle().length() > 0) {
                                        Constants.acntstatusList.get(i).setAccountHandle(connectChannelModel.getConnectChannelResponse().getAccount_handle());
                                    }

                                    // A fresh collection model replaces the entry's old one.
                                    // Without a collection type, it carries only the code, the id
                                    // and isCollectionAvailable set to false.
                                    ChannelCollectionModel collectionModel = new ChannelCollectionModel();
                                    collectionModel.setProfileChannelId("");
                                    if (connectChannelModel.getConnectChannelResponse().getCollectionType() != null) {
                                        collectionModel.setCode(channel_code);
                                        if (connectChannelModel.getConnectChannelResponse().getId() != null && connectChannelModel.getConnectChannelResponse().getId().length() > 0) {
                                            collectionModel.setProfileChannelId(connectChannelModel.getConnectChannelResponse().getId());
                                        }
                                        collectionModel.setIsCollectionAvailable(true);

                                        // Each list is copied only when it is present and
                                        // non-empty, and its selected value is taken by index:
                                        // getCollectionSelected gives a position in that list. For
                                        // example, board index 1 over [A, B, C] selects B. An
                                        // index out of range throws, and the catch at the end only
                                        // logs it.
                                        if (connectChannelModel.getConnectChannelResponse().getCollectionType().getBoard() != null && connectChannelModel.getConnectChannelResponse().getCollectionType().getBoard().size() > 0) {
                                            collectionModel.setBoard(connectChannelModel.getConnectChannelResponse().getCollectionType().getBoard());
                                            collectionModel.setSelected_board(connectChannelModel.getConnectChannelResponse().getCollectionType().getBoard().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getBoard()));
                                        }
                                        if (connectChannelModel.getConnectChannelResponse().getCollectionType().getCategory() != null && connectChannelModel.getConnectChannelResponse().getCollectionType().getCategory().size() > 0) {
                                            collectionModel.setCategory(connectChannelModel.getConnectChannelResponse().getCollectionType().getCategory());
                                            collectionModel.setSelected_category(connectChannelModel.getConnectChannelResponse().getCollectionType().getCategory().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getCategory()));
                                        }
                                        if (connectChannelModel.getConnectChannelResponse().getCollectionType().getCollection() != null && connectChannelModel.getConnectChannelResponse().getCollectionType().getCollection().size() > 0) {
                                            collectionModel.setCollection(connectChannelModel.getConnectChannelResponse().getCollectionType().getCollection());
                                            collectionModel.setSelected_collection(connectChannelModel.getConnectChannelResponse().getCollectionType().getCollection().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getCollection()));
                                        }
                                        if (connectChannelModel.getConnectChannelResponse().getCollectionType().getHunt() != null && connectChannelModel.getConnectChannelResponse().getCollectionType().getHunt().size() > 0) {
                                            collectionModel.setHunt(connectChannelModel.getConnectChannelResponse().getCollectionType().getHunt());
                                            collectionModel.setSelected_hunt(connectChannelModel.getConnectChannelResponse().getCollectionType().getHunt().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getHunt()));
                                        }
                                        if (connectChannelModel.getConnectChannelResponse().getCollectionType().getList() != null && connectChannelModel.getConnectChannelResponse().getCollectionType().getList().size() > 0) {
                                            collectionModel.setList(connectChannelModel.getConnectChannelResponse().getCollectionType().getList());
                                            collectionModel.setSelected_list(connectChannelModel.getConnectChannelResponse().getCollectionType().getList().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getList()));
                                        }
                                        if (connectChannelModel.getConnectChannelResponse().getCollectionType().getGarment() != null && connectChannelModel.getConnectChannelResponse().getCollectionType().getGarment().size() > 0) {
                                            collectionModel.setGarment(connectChannelModel.getConnectChannelResponse().getCollectionType().getGarment());
                                            collectionModel.setSelected_garment(connectChannelModel.getConnectChannelResponse().getCollectionType().getGarment().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getGarment()));
                                        }
                                        if (connectChannelModel.getConnectChannelResponse().getCollectionType().getSex() != null && connectChannelModel.getConnectChannelResponse().getCollectionType().getSex().size() > 0) {
                                            collectionModel.setSex(connectChannelModel.getConnectChannelResponse().getCollectionType().getSex());
                                            collectionModel.setSelected_sex(connectChannelModel.getConnectChannelResponse().getCollectionType().getSex().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getSex()));
                                        }
                                        if (connectChannelModel.getConnectChannelResponse().getCollectionType().getTag() != null && connectChannelModel.getConnectChannelResponse().getCollectionType().getTag().size() > 0) {
                                            collectionModel.setTag(connectChannelModel.getConnectChannelResponse().getCollectionType().getTag());
                                            collectionModel.setSelected_tag(connectChannelModel.getConnectChannelResponse().getCollectionType().getTag().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getTag()));
                                        }
                                        if (connectChannelModel.getConnectChannelResponse().getCollectionType().getKit() != null && connectChannelModel.getConnectChannelResponse().getCollectionType().getKit().size() > 0) {
                                            collectionModel.setKit(connectChannelModel.getConnectChannelResponse().getCollectionType().getKit());
                                            collectionModel.setSelected_kit(connectChannelModel.getConnectChannelResponse().getCollectionType().getKit().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getKit()));
                                        }

                                    } else {
                                        collectionModel.setCode(UserChannelAccountActivity.this.channel_code);
                                        if (connectChannelModel.getConnectChannelResponse().getId() != null && connectChannelModel.getConnectChannelResponse().getId().length() > 0) {
                                            collectionModel.setProfileChannelId(connectChannelModel.getConnectChannelResponse().getId());
                                        }
                                        collectionModel.setIsCollectionAvailable(false);
                                    }

                                    // Attaches the model to the matched account entry; the break
                                    // stops the loop after the first match.
                                    Constants.acntstatusList.get(i).setCollectionModel(collectionModel);
                                    break;
                                }
                            }

                            // Second pass, over Constants.channel_collection, matched by channel
                            // code and profile id rather than by display name.
                            boolean isCollectionModelAvaliable = false;
                            for (int i = 0; i < Constants.channel_collection.size(); i++) {
                                if (Constants.channel_collection.get(i).getCode().contentEquals(channel_code) && Constants.channel_collection.get(i).getProfileChannelId().contentEquals(connectChannelModel.getConnectChannelResponse().getId())) {
                                    Constants.channel_collection.get(i).setIsCollectionAvailable(true);
                                    isCollectionModelAvaliable = true;
                                    if (connectChannelModel.getConnectChannelResponse().getId() != null && connectChannelModel.getConnectChannelResponse().getId().length() > 0) {
                                        Constants.channel_collection.get(i).setProfileChannelId(connectChannelModel.getConnectChannelResponse().getId());
                                    }

                                    // Without a collection type, the entry is marked unavailable
                                    // and the loop stops, leaving its earlier lists and selections
                                    // unchanged.
                                    if (connectChannelModel.getConnectChannelResponse().getCollectionType() == null) {
                                        Constants.channel_collection.get(i).setIsCollectionAvailable(false);
                                        break;
                                    }
                                    if (connectChannelModel.getConnectChannelResponse().getCollectionType().getBoard() != null && connectChannelModel.getConnectChannelResponse().getCollectionType().getBoard().size() > 0) {
                                        Constants.channel_collection.get(i).setBoard(connectChannelModel.getConnectChannelResponse().getCollectionType().getBoard());
                                        Constants.channel_collection.get(i).setSelected_board(connectChannelModel.getConnectChannelResponse().getCollectionType().getBoard().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getBoard()));
                                    }
                                    if (connectChannelModel.getConnectChannelResponse().getCollectionType().getCategory() != null && connectChannelModel.getConnectChannelResponse().getCollectionType().getCategory().size() > 0) {
                                        Constants.channel_collection.get(i).setCategory(connectChannelModel.getConnectChannelResponse().getCollectionType().getCategory());
                                        Constants.channel_collection.get(i).setSelected_category(connectChannelModel.getConnectChannelResponse().getCollectionType().getCategory().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getCategory()));
                                    }
                                    if (connectChannelModel.getConnectChannelResponse().getCollectionType().getCollection() != null && connectChannelModel.getConnectChannelResponse().getCollectionType().getCollection().size() > 0) {
                                        Constants.channel_collection.get(i).setCollection(connectChannelModel.getConnectChannelResponse().getCollectionType().getCollection());
                                        Constants.channel_collection.get(i).setSelected_collection(connectChannelModel.getConnectChannelResponse().getCollectionType().getCollection().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getCollection()));
                                    }
                                    if (connectChannelModel.getConnectChannelResponse().getCollectionType().getHunt() != null && connectChannelModel.getConnectChannelResponse().getCollectionType().getHunt().size() > 0) {
                                        Constants.channel_collection.get(i).setHunt(connectChannelModel.getConnectChannelResponse().getCollectionType().getHunt());
                                        Constants.channel_collection.get(i).setSelected_hunt(connectChannelModel.getConnectChannelResponse().getCollectionType().getHunt().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getHunt()));
                                    }
                                    if (connectChannelModel.getConnectChannelResponse().getCollectionType().getList() != null && connectChannelModel.getConnectChannelResponse().getCollectionType().getList().size() > 0) {
                                        Constants.channel_collection.get(i).setList(connectChannelModel.getConnectChannelResponse().getCollectionType().getList());
                                        Constants.channel_collection.get(i).setSelected_list(connectChannelModel.getConnectChannelResponse().getCollectionType().getList().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getList()));
                                    }
                                    if (connectChannelModel.getConnectChannelResponse().getCollectionType().getGarment() != null && connectChannelModel.getConnectChannelResponse().getCollectionType().getGarment().size() > 0) {
                                        Constants.channel_collection.get(i).setGarment(connectChannelModel.getConnectChannelResponse().getCollectionType().getGarment());
                                        Constants.channel_collection.get(i).setSelected_garment(connectChannelModel.getConnectChannelResponse().getCollectionType().getGarment().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getGarment()));
                                    }
                                    if (connectChannelModel.getConnectChannelResponse().getCollectionType().getSex() != null && connectChannelModel.getConnectChannelResponse().getCollectionType().getSex().size() > 0) {
                                        Constants.channel_collection.get(i).setSex(connectChannelModel.getConnectChannelResponse().getCollectionType().getSex());
                                        Constants.channel_collection.get(i).setSelected_sex(connectChannelModel.getConnectChannelResponse().getCollectionType().getSex().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getSex()));
                                    }
                                    if (connectChannelModel.getConnectChannelResponse().getCollectionType().getTag() != null && connectChannelModel.getConnectChannelResponse().getCollectionType().getTag().size() > 0) {
                                        Constants.channel_collection.get(i).setTag(connectChannelModel.getConnectChannelResponse().getCollectionType().getTag());
                                        Constants.channel_collection.get(i).setSelected_tag(connectChannelModel.getConnectChannelResponse().getCollectionType().getTag().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getTag()));
                                    }
                                    if (connectChannelModel.getConnectChannelResponse().getCollectionType().getKit() != null && connectChannelModel.getConnectChannelResponse().getCollectionType().getKit().size() > 0) {
                                        Constants.channel_collection.get(i).setKit(connectChannelModel.getConnectChannelResponse().getCollectionType().getKit());
                                        Constants.channel_collection.get(i).setSelected_kit(connectChannelModel.getConnectChannelResponse().getCollectionType().getKit().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getKit()));
                                    }
                                    break;
                                }
                            }
                            // Appends whatever was not found: a new account entry, a new
                            // collection entry, or both. When both are missing, the same
                            // ChannelCollectionModel instance is placed in channel_collection and
                            // inside the new account entry. Later edits made through either list
                            // then reach that one object.
                            if (!isAccountAvaliable || !isCollectionModelAvaliable) {


                                AccountStatusModel accountStatusModel = new AccountStatusModel();
                                accountStatusModel.setIsConnected(true);
                                accountStatusModel.setChannelCode(channel_code);
                                accountStatusModel.setChannelName(channel_name);
                                // A newly added account gets a fixed rank of 17 and every sharing
                                // flag off; only the id and the handle are taken from the
                                // response.
                                accountStatusModel.setRank(17);
                                accountStatusModel.setApiType("");
                                accountStatusModel.setAccountHandle("");
                                accountStatusModel.setProfileChannelId("");

                                accountStatusModel.setAllowConnection(true);
                                accountStatusModel.setPostAsImage(false);

                                accountStatusModel.setAllowMultipleCollectionPost(false);
                                accountStatusModel.setAllowPostMultipleImages(false);
                                accountStatusModel.setShareMultipleImage(false);
                                accountStatusModel.setRandomizeImage(false);


                                if (connectChannelModel.getConnectChannelResponse().getId() != null && connectChannelModel.getConnectChannelResponse().getId().length() > 0) {
                                    accountStatusModel.setProfileChannelId(connectChannelModel.getConnectChannelResponse().getId().toString());
                                }
                                if (connectChannelModel.getConnectChannelResponse().getAccount_handle() != null && connectChannelModel.getConnectChannelResponse().getAccount_handle().length() > 0) {
                                    accountStatusModel.setAccountHandle(connectChannelModel.getConnectChannelResponse().getAccount_handle());
                                }

                                ChannelCollectionModel collectionModel = new ChannelCollectionModel();
                                collectionModel.setCode(channel_code);
                                collectionModel.setProfileChannelId(connectChannelModel.getConnectChannelResponse().getId());

                                if (connectChannelModel.getConnectChannelResponse().getCollectionType() != null) {

                                    collectionModel.setIsCollectionAvailable(true);
                                    if (connectChannelModel.getConnectChannelResponse().getCollectionType().getBoard() != null && connectChannelModel.getConnectChannelResponse().getCollectionType().getBoard().size() > 0) {
                                        collectionModel.setBoard(connectChannelModel.getConnectChannelResponse().getCollectionType().getBoard());
                                        collectionModel.setSelected_board(connectChannelModel.getConnectChannelResponse().getCollectionType().getBoard().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getBoard()));
                                    }
                                    if (connectChannelModel.getConnectChannelResponse().getCollectionType().getCategory() != null && connectChannelModel.getConnectChannelResponse().getCollectionType().getCategory().size() > 0) {
                                        collectionModel.setCategory(connectChannelModel.getConnectChannelResponse().getCollectionType().getCategory());
                                        collectionModel.setSelected_category(connectChannelModel.getConnectChannelResponse().getCollectionType().getCategory().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getCategory()));
                                    }
                                    if (connectChannelModel.getConnectChannelResponse().getCollectionType().getCollection() != null && connectChannelModel.getConnectChannelResponse().getCollectionType().getCollection().size() > 0) {
                                        collectionModel.setCollection(connectChannelModel.getConnectChannelResponse().getCollectionType().getCollection());
                                        collectionModel.setSelected_collection(connectChannelModel.getConnectChannelResponse().getCollectionType().getCollection().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getCollection()));
                                    }
                                    if (connectChannelModel.getConnectChannelResponse().getCollectionType().getHunt() != null && connectChannelModel.getConnectChannelResponse().getCollectionType().getHunt().size() > 0) {
                                        collectionModel.setHunt(connectChannelModel.getConnectChannelResponse().getCollectionType().getHunt());
                                        collectionModel.setSelected_hunt(connectChannelModel.getConnectChannelResponse().getCollectionType().getHunt().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getHunt()));
                                    }
                                    if (connectChannelModel.getConnectChannelResponse().getCollectionType().getList() != null && connectChannelModel.getConnectChannelResponse().getCollectionType().getList().size() > 0) {
                                        collectionModel.setList(connectChannelModel.getConnectChannelResponse().getCollectionType().getList());
                                        collectionModel.setSelected_list(connectChannelModel.getConnectChannelResponse().getCollectionType().getList().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getList()));
                                    }
                                    if (connectChannelModel.getConnectChannelResponse().getCollectionType().getGarment() != null && connectChannelModel.getConnectChannelResponse().getCollectionType().getGarment().size() > 0) {
                                        collectionModel.setGarment(connectChannelModel.getConnectChannelResponse().getCollectionType().getGarment());
                                        collectionModel.setSelected_garment(connectChannelModel.getConnectChannelResponse().getCollectionType().getGarment().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getGarment()));
                                    }
                                    if (connectChannelModel.getConnectChannelResponse().getCollectionType().getSex() != null && connectChannelModel.getConnectChannelResponse().getCollectionType().getSex().size() > 0) {
                                        collectionModel.setSex(connectChannelModel.getConnectChannelResponse().getCollectionType().getSex());
                                        collectionModel.setSelected_sex(connectChannelModel.getConnectChannelResponse().getCollectionType().getSex().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getSex()));
                                    }
                                    if (connectChannelModel.getConnectChannelResponse().getCollectionType().getTag() != null && connectChannelModel.getConnectChannelResponse().getCollectionType().getTag().size() > 0) {
                                        collectionModel.setTag(connectChannelModel.getConnectChannelResponse().getCollectionType().getTag());
                                        collectionModel.setSelected_tag(connectChannelModel.getConnectChannelResponse().getCollectionType().getTag().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getTag()));
                                    }
                                    if (connectChannelModel.getConnectChannelResponse().getCollectionType().getKit() != null && connectChannelModel.getConnectChannelResponse().getCollectionType().getKit().size() > 0) {
                                        collectionModel.setKit(connectChannelModel.getConnectChannelResponse().getCollectionType().getKit());
                                        collectionModel.setSelected_kit(connectChannelModel.getConnectChannelResponse().getCollectionType().getKit().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getKit()));
                                    }

                                } else {
                                    collectionModel.setIsCollectionAvailable(false);
                                }


                                // The collection model is attached to the new account entry
                                // whether or not that entry is then added to the list.
                                accountStatusModel.setCollectionModel(collectionModel);

                                if (!isAccountAvaliable) {
                                    Constants.acntstatusList.add(accountStatusModel);
                                }
                                if (!isCollectionModelAvaliable) {
                                    Constants.channel_collection.add(collectionModel);
                                }
                            }
                            // Without a collection type there is nothing to pick, so the list is
                            // rebuilt at once, as after a choice.
                            if (connectChannelModel.getConnectChannelResponse().getCollectionType() == null) {
                                setInitialValues();
                                Constants.CHANGE_CONNECT = "Connect";
                                return;
                            }

                            // The channel code picks which extra spinners the board dialog needs.
                            // wanelo, fancy and shopcade get a category spinner, and wheretoget
                            // gets both category and tag. keep, thehunt, weheartit, polyvore,
                            // juxtapost and kit get the collection spinner only. Any other code
                            // leaves isCollectionAvaliable false.
                            if (channel_code.contentEquals("wanelo")) {
                                //Categoty
                                isCateg = true;
                            } else if (channel_code.contentEquals("keep")) {
                                //Collection
                                isCateg = false;
                            } else if (channel_code.contentEquals("thehunt")) {
                                //Collection
                                isCateg = false;
                            } else if (channel_code.contentEquals("weheartit")) {
                                //Collection
                                isCateg = false;
                            } else if (channel_code.contentEquals("fancy")) {
                                //Categoty
                                isCateg = true;
                            } else if (channel_code.contentEquals("shopcade")) {
                                //Categoty
                                isCateg = true;
                            } else if (channel_code.contentEquals("polyvore")) {
                                //Collection
                                isCateg = false;
                            } else if (channel_code.contentEquals("juxtapost")) {
                                //Collection
                                isCateg = false;
                            } else if (channel_code.contentEquals("wheretoget")) {
                                //Categoty+gender
                                isCateg = true;
                                // wheretoget also gets a tag spinner, and its category list is
                                // matched against the sex values further below.
                                isTag = true;
                            } else if (channel_code.contentEquals("kit")) {
                                //Collection
                                isCateg = false;
                            } else {
                                isCollectionAvaliable = false;
                            }


                            // Rebuilds the collection options for this profile and finds the
                            // server's current choice in them. Which response list holds that
                            // choice depends on the code: collection, hunt, list, garment, kit or
                            // board. A code with no branch keeps collectionIndex from its previous
                            // use.
                            if (isCollectionAvaliable) {
                                collectionspinnerArray = CollectionArrayUtil.getCollectionArray(collectionspinnerArray, channel_code, connectChannelModel.getConnectChannelResponse().getId());
                                if (code.contentEquals("keep") || code.contentEquals("facebook_page") || code.contentEquals("weheartit") || code.contentEquals("wanelo")
                                        || code.contentEquals("polyvore") || code.contentEquals("juxtapost")) {
                                    collectionIndex = collectionspinnerArray.indexOf(connectChannelModel.getConnectChannelResponse().getCollectionType().getCollection().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getCollection()));
                                } else if (code.contentEquals("thehunt")) {
                                    collectionIndex = collectionspinnerArray.indexOf(connectChannelModel.getConnectChannelResponse().getCollectionType().getHunt().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getHunt()));
                                } else if (code.contentEquals("fancy") || code.contentEquals("shopcade")) {
                                    collectionIndex = collectionspinnerArray.indexOf(connectChannelModel.getConnectChannelResponse().getCollectionType().getList().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getList()));
                                } else if (code.contentEquals("wheretoget")) {
                                    collectionIndex = collectionspinnerArray.indexOf(connectChannelModel.getConnectChannelResponse().getCollectionType().getGarment().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getGarment()));
                                } else if (code.contentEquals("kit")) {
                                    collectionIndex = collectionspinnerArray.indexOf(connectChannelModel.getConnectChannelResponse().getCollectionType().getKit().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getKit()));
                                } else if (code.contentEquals("pinterest")) {
                                    collectionIndex = collectionspinnerArray.indexOf(connectChannelModel.getConnectChannelResponse().getCollectionType().getBoard().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getBoard()));
                                }
                            }

                            // The category index comes from the category list for wanelo, shopcade
                            // and fancy, and from the sex list for wheretoget.
                            if (isCateg) {
                                categoryspinnerArray = CollectionArrayUtil.getCategoryArray(categoryspinnerArray, channel_code, connectChannelModel.getConnectChannelResponse().getId());
                                if (code.contentEquals("wanelo") || code.contentEquals("shopcade") || code.contentEquals("fancy")) {
                                    categoryIndex = categoryspinnerArray.indexOf(connectChannelModel.getConnectChannelResponse().getCollectionType().getCategory().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getCategory()));
                                } else if (code.contentEquals("wheretoget")) {
                                    categoryIndex = categoryspinnerArray.indexOf(connectChannelModel.getConnectChannelResponse().getCollectionType().getSex().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getSex()));
                                }
                            }

                            if (isTag) {
                                // Tag options and index use the tag list for any code that set
                                // isTag; in the chain above that is only wheretoget.
                                tagspinnerArray = CollectionArrayUtil.getTagArray(tagspinnerArray, channel_code, connectChannelModel.getConnectChannelResponse().getId());
                                tagIndex = tagspinnerArray.indexOf(connectChannelModel.getConnectChannelResponse().getCollectionType().getTag().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getTag()));
                            }

                            // Opens the board dialog; the choices are sent to the server only when
                            // the dialog's button is pressed.
                            showBoardDialog(isCateg, isTag);
                        } else {
                            CustomDialogs.showWarningDialog(UserChannelAccountActivity.this, connectChannelModel.getErrorMessage(), getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception ex) {
                        // Any exception while reading the body or updating the lists, such as a
                        // null body or an index out of range, is logged and nothing is shown to
                        // the user.
                        Log.d("AppPosition", "Response FDail exmes_" + ex.getMessage());
                    }
                } else {
                    // A non-2xx HTTP status is reported with the same no-network text as a
                    // transport failure.
                    CustomDialogs.showWarningDialog(UserChannelAccountActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<ConnectChannelModel> call1, Throwable t) {
                dismisDialog();
                CustomDialogs.showWarningDialog(UserChannelAccountActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
            }
        });
    }

    /**
     * Shows the collection spinner in every case, plus the category and tag spinners when asked,
     * each preselected with the index computed in connectUserToChannel. The dialog is not
     * cancelable, so the only way out is the connect button, which triggers updateBoardCollection.
     * The spinners are stored in fields, and updateBoardCollection reads their selections from
     * there.
     */
    private void showBoardDialog(boolean categ, boolean tag) {
        final Dialog dialog = new Dialog(UserChannelAccountActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_evnelio_board_update);
        // Not cancelable, so a newly connected account always goes through the board update before
        // the dialog closes.
        dialog.setCancelable(false);

        Textview_Proximanova_Content connectText = (Textview_Proximanova_Content) dialog.findViewById(R.id.connecting_Text);
        Textview_Proximanova_Content categoryText = (Textview_Proximanova_Content) dialog.findViewById(R.id.category_Text);
        Textview_Proximanova_Content tagText = (Textview_Proximanova_Content) dialog.findViewById(R.id.tag_Text);

        LinearLayout categoryLayout = (LinearLayout) dialog.findViewById(R.id.categoryLayout);
        LinearLayout tagLayout = (LinearLayout) dialog.findViewById(R.id.tagLayout);

        ImageView channelImage = (ImageView) dialog.findViewById(R.id.channel_image);

        // These replace any spinners from an earlier dialog, so only the newest dialog's choices
        // are sent.
        bord_spinner = (Spinner) dialog.findViewById(R.id.board_spinner);
        category_spinner = (Spinner) dialog.findViewById(R.id.category_spinner);
        tag_spinner = (Spinner) dialog.findViewById(R.id.tag_spinner);

        Button btn_connect = (Button) dialog.findViewById(R.id.button1);
        // Artwork is picked by display name, as in the credential dialog. An unknown name keeps
        // the layout's default image.
        if (channel_name.contentEquals("Wanelo")) {
            channelImage.setImageResource(R.drawable.wanelo_64);
        } else if (channel_name.contentEquals("Keep")) {
            channelImage.setImageResource(R.drawable.keep);
        } else if (channel_name.contentEquals("Fancy")) {
            channelImage.setImageResource(R.drawable.fancy);
        } else if (channel_name.contentEquals("The Hunt")) {
            channelImage.setImageResource(R.drawable.thehunt);
        } else if (channel_name.contentEquals("We Heart It")) {
            channelImage.setImageResource(R.drawable.weheartit_64);
        } else if (channel_name.contentEquals("Polyvore")) {
            channelImage.setImageResource(R.drawable.polyvore);
        } else if (channel_name.contentEquals("Juxtapost")) {
            channelImage.setImageResource(R.drawable.juxtapost);
        } else if (channel_name.contentEquals("Wheretoget")) {
            channelImage.setImageResource(R.drawable.wheretoget);
        } else if (channel_name.contentEquals("Kit")) {
            channelImage.setImageResource(R.drawable.kit);
        }


        if (categ) {
            // The category list must already have been built (isCateg true) by this point; its
            // size is only logged.
            Log.d("Category", "Size_" + categoryspinnerArray.size());

            categoryText.setText(CollectionArrayUtil.getCategoryTitle(channel_code));

            // The adapter shows categoryspinnerArray directly, and the spinner is then preselected
            // at categoryIndex.
            ArrayAdapter<CharSequence> dataAdapter_categoryrecord = new ArrayAdapter(this, R.layout.spinner_item, categoryspinnerArray);

            // Drop down layout style - list view with radio button
            dataAdapter_categoryrecord.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            // attaching data adapter to spinner
            category_spinner.setAdapter(dataAdapter_categoryrecord);
            category_spinner.setSelection(categoryIndex);

        } else {
            // Both the row and its title are hidden, so channels without categories show no empty
            // controls.
            categoryLayout.setVisibility(View.GONE);
            categoryText.setVisibility(View.GONE);
        }

        if (tag) {

            // Tag options use tagspinnerArray, preselected at tagIndex, for channels that asked
            // for a tag spinner.
            ArrayAdapter<CharSequence> dataAdapter_tagrecord = new ArrayAdapter(this, R.layout.spinner_item, tagspinnerArray);

            // Drop down layout style - list view with radio button
            dataAdapter_tagrecord.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            // attaching data adapter to spinner
            tag_spinner.setAdapter(dataAdapter_tagrecord);
            tag_spinner.setSelection(tagIndex);

            tagText.setText(CollectionArrayUtil.getTagTittle(channel_code));
        } else {
            tagLayout.setVisibility(View.GONE);
            tagText.setVisibility(View.GONE);
        }

        // The heading and the collection spinner are set up for every channel, whatever the two
        // flags are.
        connectText.setText(CollectionArrayUtil.getCollectionTitle(channel_code));
        Log.d("Collection", "Size_" + collectionspinnerArray.size() + "_" + channel_code);


        ArrayAdapter<CharSequence> dataAdapter_category = new ArrayAdapter(this, R.layout.spinner_item, collectionspinnerArray);

        // Drop down layout style - list view with radio button
        dataAdapter_category.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        bord_spinner.setAdapter(dataAdapter_category);
        // Preselects the server's current choice, so pressing the button without changes sends
        // that same choice back.
        bord_spinner.setSelection(collectionIndex);

        btn_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before sending. updateBoardCollection reads the spinner
                // selections right away, and again in its callback.
                dialog.dismiss();
                updateBoardCollection(categ, tag);
            }
        });
        dialog.show();
    }

    /**
     * Sends the spinner choices for selectedProfileID. When the server accepts them, it writes the
     * same labels into the matching entries of both shared lists and rebuilds the screen. Keys and
     * values come from CollectionArrayUtil: the get*Type calls give the JSON key for the channel,
     * and the get*Key calls map each chosen label to the value that is sent.
     */
    private void updateBoardCollection(boolean category, boolean tags) {
        showDialog();
        String code = channel_code;
        // Copied now, so the callback matches entries against the id in use when the request was
        // made, even if selectedProfileID changes in the meantime.
        String profileID = selectedProfileID;
        String collection_code_child = "";
        String collection_code_value = "";
        // The collection value is computed for every channel. bord_spinner must hold a selection,
        // because getSelectedItem on an empty spinner returns null.
        collection_code_value = CollectionArrayUtil.getCollectionKey(code, bord_spinner.getSelectedItem().toString(), profileID);
        String category_code_child = "";
        String category_code_value = "";

        String tag_code_child = "";
        String tag_code_value = "";
        // Category and tag values are computed only when their spinners were shown, following the
        // flags passed to showBoardDialog.
        if (category) {
            category_code_value = CollectionArrayUtil.getCategoryKey(code, category_spinner.getSelectedItem().toString(), profileID);
        }
        if (tags) {
            tag_code_value = CollectionArrayUtil.getTagKey(code, tag_spinner.getSelectedItem().toString(), profileID);
        }

        String requestParam = "";

        JSONObject paramObject = new JSONObject();
        try {

            // The JSON key names depend on the channel, so the same body shape can carry different
            // field names per code.
            collection_code_child = CollectionArrayUtil.getCollectionType(code);
            paramObject.put(collection_code_child, collection_code_value);

            if (category) {
                category_code_child = CollectionArrayUtil.getCategoryType(code);
                paramObject.put(category_code_child, category_code_value);
            }

            if (tags) {
                tag_code_child = CollectionArrayUtil.getTagType(code);
                paramObject.put(tag_code_child, tag_code_value);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // unquote nested JSON object values
        requestParam = paramObject.toString().replace(":\"{", ":{");
        requestParam = requestParam.replace("}\"}", "}}");
        requestParam = requestParam.replace("}\",", "},");

        // The finished body is logged before being sent with the code, the token and the profile
        // id.
        Log.d("Board", "_" + requestParam);

        SignInApi apiService = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        Call<ResponseBody> call = apiService.getUpdateCollection(channel_code, "1", myPrefrence.getAuthorisationToken(), requestParam, profileID);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismisDialog();

                if (response.isSuccessful()) {
                    try {

                        // The body is read as text and parsed by hand, because this call is typed
                        // as a raw ResponseBody.
                        String apiResp = response.body().string();
                        JSONObject responseObj = new JSONObject(apiResp);

                        // error_code 0 means the change was accepted. The updates below store the
                        // label shown in the spinner, not the key that was sent.
                        if (responseObj.getInt("error_code") == 0) {


                            // The selected field to set depends on the channel code, grouped the
                            // same way as the index lookup in connectUserToChannel. Each loop
                            // stops at the first entry with this profile id.
                            for (int i = 0; i < Constants.acntstatusList.size(); i++) {
                                if (Constants.acntstatusList.get(i).getProfileChannelId().contentEquals(profileID)) {
                                    if (code.contentEquals("keep") || code.contentEquals("facebook_page") || code.contentEquals("weheartit") || code.contentEquals("wanelo")
                                            || code.contentEquals("polyvore") || code.contentEquals("juxtapost")) {
                                        Constants.acntstatusList.get(i).getCollectionModel().setSelected_collection(bord_spinner.getSelectedItem().toString());
                                    } else if (code.contentEquals("thehunt")) {
                                        Constants.acntstatusList.get(i).getCollectionModel().setSelected_hunt(bord_spinner.getSelectedItem().toString());
                                    } else if (code.contentEquals("fancy") || code.contentEquals("shopcade")) {
                                        Constants.acntstatusList.get(i).getCollectionModel().setSelected_list(bord_spinner.getSelectedItem().toString());
                                    } else if (code.contentEquals("wheretoget")) {
                                        Constants.acntstatusList.get(i).getCollectionModel().setSelected_garment(bord_spinner.getSelectedItem().toString());
                                    } else if (code.contentEquals("kit")) {
                                        Constants.acntstatusList.get(i).getCollectionModel().setSelected_kit(bord_spinner.getSelectedItem().toString());
                                    } else if (code.contentEquals("pinterest")) {
                                        Constants.acntstatusList.get(i).getCollectionModel().setSelected_board(bord_spinner.getSelectedItem().toString());
                                    }
                                    break;
                                }
                            }
                            // The same change is repeated on the cached collection entries, whose
                            // ChannelCollectionModel may be a different object from the one inside
                            // the account entry.
                            for (int i = 0; i < Constants.channel_collection.size(); i++) {
                                if (Constants.channel_collection.get(i).getProfileChannelId().contentEquals(profileID)) {
                                    if (code.contentEquals("keep") || code.contentEquals("facebook_page") || code.contentEquals("weheartit") || code.contentEquals("wanelo")
                                            || code.contentEquals("polyvore") || code.contentEquals("juxtapost")) {
                                        Constants.channel_collection.get(i).setSelected_collection(bord_spinner.getSelectedItem().toString());
                                    } else if (code.contentEquals("thehunt")) {
                                        Constants.channel_collection.get(i).setSelected_hunt(bord_spinner.getSelectedItem().toString());
                                    } else if (code.contentEquals("fancy") || code.contentEquals("shopcade")) {
                                        Constants.channel_collection.get(i).setSelected_list(bord_spinner.getSelectedItem().toString());
                                    } else if (code.contentEquals("wheretoget")) {
                                        Constants.channel_collection.get(i).setSelected_garment(bord_spinner.getSelectedItem().toString());
                                    } else if (code.contentEquals("kit")) {
                                        Constants.channel_collection.get(i).setSelected_kit(bord_spinner.getSelectedItem().toString());
                                    } else if (code.contentEquals("pinterest")) {
                                        Constants.channel_collection.get(i).setSelected_board(bord_spinner.getSelectedItem().toString());
                                    }
                                    break;
                                }
                            }
                            // The category choice goes to selected_category, or to selected_sex
                            // for wheretoget, in both lists.
                            if (category) {
                                for (int i = 0; i < Constants.acntstatusList.size(); i++) {
                                    if (Constants.acntstatusList.get(i).getProfileChannelId().contentEquals(profileID)) {
                                        if (code.contentEquals("wanelo") || code.contentEquals("shopcade") || code.contentEquals("fancy")) {
                                            Constants.acntstatusList.get(i).getCollectionModel().setSelected_category(category_spinner.getSelectedItem().toString());
                                        } else if (code.contentEquals("wheretoget")) {
                                            Constants.acntstatusList.get(i).getCollectionModel().setSelected_sex(category_spinner.getSelectedItem().toString());
                                        }
                                        break;
                                    }
                                }
                                for (int i = 0; i < Constants.channel_collection.size(); i++) {
                                    if (Constants.channel_collection.get(i).getProfileChannelId().contentEquals(profileID)) {
                                        if (code.contentEquals("wanelo") || code.contentEquals("shopcade") || code.contentEquals("fancy")) {
                                            Constants.channel_collection.get(i).setSelected_category(category_spinner.getSelectedItem().toString());
                                        } else if (code.contentEquals("wheretoget")) {
                                            Constants.channel_collection.get(i).setSelected_sex(category_spinner.getSelectedItem().toString());
                                        }
                                        break;
                                    }
                                }
                            }
                            // The tag choice is stored the same way in both lists, for any channel
                            // that had a tag spinner.
                            if (tags) {
                                for (int i = 0; i < Constants.acntstatusList.size(); i++) {
                                    if (Constants.acntstatusList.get(i).getProfileChannelId().contentEquals(profileID)) {
                                        Constants.acntstatusList.get(i).getCollectionModel().setSelected_tag(tag_spinner.getSelectedItem().toString());
                                        break;
                                    }
                                }
                                for (int i = 0; i < Constants.channel_collection.size(); i++) {
                                    if (Constants.channel_collection.get(i).getProfileChannelId().contentEquals(profileID)) {
                                        Constants.channel_collection.get(i).setSelected_tag(tag_spinner.getSelectedItem().toString());
                                        break;
                                    }
                                }

                            }
                            // Rebuilds the list so the sheet and its labels show the new choices,
                            // then records the change as a connect.
                            setInitialValues();
                            Constants.CHANGE_CONNECT = "Connect";
                        } else {
                            // A rejected update shows the server's error_message, and the lists
                            // keep their old choices.
                            CustomDialogs.showWarningDialog(UserChannelAccountActivity.this, responseObj.getString("error_message"), getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception ex) {
                        Log.d("AppPosition", "Response FDail exmes_" + ex.getMessage());
                    }
                } else {
                    CustomDialogs.showWarningDialog(UserChannelAccountActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call1, Throwable t) {
                dismisDialog();
                CustomDialogs.showWarningDialog(UserChannelAccountActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
            }
        });
    }


    /**
     * Rebuilds the list only when another screen has set Constants.refreshConectionList. The flag
     * is cleared first, so one set flag causes one rebuild.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Constants.refreshConectionList) {
            Constants.refreshConectionList = false;


            setInitialValues();
            Constants.CHANGE_CONNECT = "Connect";
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The connect activities (120, 121, 122, 123, 125, 135) and the update screen (126)
        // rebuild the list only with RESULT_OK, so a cancelled screen changes nothing. Other
        // request codes are ignored.
        if (requestCode == 121 || requestCode == 122 || requestCode == 123
                || requestCode == 125 || requestCode == 120 || requestCode == 135) {
            if (resultCode == RESULT_OK) {
                Log.d("AvailableFrag", "Result");
                setInitialValues();
                Constants.CHANGE_CONNECT = "Connect";

                // The Graph Instagram path can report an already-linked account through these
                // shared fields. The flag is cleared before the message, so the message shows
                // once.
                if (Constants.InstagramDuplicateAccount) {
                    Constants.InstagramDuplicateAccount = false;
                    CustomDialogs.showWarningDialog(UserChannelAccountActivity.this, Constants.InstagramDuplicateMessage, getResources().getString(R.string.ok), true).show();
                }
            }
        } else if (requestCode == 126) {
            if (resultCode == RESULT_OK) {
                setInitialValues();
                // A result from the update screen is recorded as "Update", unlike the connect
                // results above.
                Constants.CHANGE_CONNECT = "Update";
            }
        }
    }

    /**
     * Opens the screen that edits one collection, category or tag choice; type says which one.
     * pinterest uses the board/section screen and also receives the stored category. Either screen
     * returns under request code 126, which onActivityResult handles.
     */
    private void updateUserCollection(String type, String code, String selectedItem, String profileId) {
        Intent intent = new Intent(UserChannelAccountActivity.this, UpdateUserCollectionActivity.class);
        if (code.contentEquals("pinterest")) {
            intent = new Intent(UserChannelAccountActivity.this, UpdateUserBoardSectionActivity.class);
            intent.putExtra("selectedCategory", selectedCategory);
        }
        intent.putExtra("Type", type);
        intent.putExtra("Code", code);
        intent.putExtra("SelectedType", selectedItem);
        intent.putExtra("SelectedProfileID", profileId);
        startActivityForResult(intent, 126);
    }


    /**
     * Requires non-empty "code" and "name" extras; otherwise the activity closes at once. The
     * adapter is created before setInitialValues because that method hands the rebuilt list to the
     * adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_channel_connect);

        channel_code = getIntent().getStringExtra("code");
        channel_name = getIntent().getStringExtra("name");
        fromTimeline = getIntent().getBooleanExtra("FromTimeline", false);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Pinpoint manager used by the analytics events sent from onCreate, from a connect and
        // from a disconnect.
        pinpointManager = Constants.getPinpointManager(getApplicationContext());

        myPrefrence = new MyPreference(UserChannelAccountActivity.this);

        // Cleared here and then set by setInitialValues from the account entries for this channel.
        allow_connection = false;

        typefaceEup = Typeface.createFromAsset(getAssets(), "fonts/proximanova_content.otf");

        // Drops any refresh request left over from before this screen opened, so onResume does not
        // rebuild twice at start.
        Constants.refreshConectionList = false;

        if (channel_code != null && channel_name != null && channel_name.length() > 0 && channel_code.length() > 0) {
            // YouTube keeps its mixed case, while other names are shown uppercased in the title;
            // for example, "Kit" is shown as "KIT".
            if (channel_name.contentEquals("YouTube")) {
                ((Textview_Proximanova_Heading) findViewById(R.id.pageTittle)).setText(channel_name);
            } else {
                ((Textview_Proximanova_Heading) findViewById(R.id.pageTittle)).setText(channel_name.toUpperCase());
            }

            ((RippleView) findViewById(R.id.deleteIcon)).setOnRippleCompleteListener(this);
            ((RippleView) findViewById(R.id.add_network_icon)).setOnRippleCompleteListener(this);
            ((Textview_Proximanova_Content) findViewById(R.id.add_network_btn)).setOnClickListener(this);
            // Views that setInitialValues toggles; they must be found before the first call below.
            recycler_layout = (RelativeLayout) findViewById(R.id.tab_pager_layout);
            add_network_layout = (LinearLayout) findViewById(R.id.add_network_layout);

            mainBar = (AVLoadingIndicatorView) findViewById(R.id.mainBar);
            mActivityRecyclerView = (RecyclerView) findViewById(R.id.channel_recycler);
            add_network_text = (Textview_Proximanova_Content) findViewById(R.id.add_network_text);
            add_network_btn = (Textview_Proximanova_Content) findViewById(R.id.add_network_btn);

            // A vertical linear layout for the account list, one row per connected account.
            LinearLayoutManager mainBaseLayoutManagers = new LinearLayoutManager(UserChannelAccountActivity.this);
            mActivityRecyclerView.setLayoutManager(mainBaseLayoutManagers);


            // Logs a view event with an empty channel field.
            Utils.sendEventToAWS(pinpointManager, "Connect", "View", "Account", "", myPrefrence.getUserId());

            // Must run before setInitialValues, which calls adapter.setFeedResponse.
            setAdapter();

            setInitialValues();
        } else {
            finish();
        }
    }

    /**
     * Rebuilds Constants.liveConnectedchannels from the shared account list, and switches between
     * the account list and the empty-state prompt. An entry is listed when its channel code is in
     * Constants.channelLIVE, equals channel_code and is connected. allow_connection takes the
     * value from the last entry for this code found in channelLIVE, connected or not.
     */
    private void setInitialValues() {
        // The list is hidden first and shown again below only when there are accounts; the add
        // icon is reset to visible before the limit check.
        recycler_layout.setVisibility(View.GONE);
        ((RippleView) findViewById(R.id.add_network_icon)).setVisibility(View.VISIBLE);

        // A new list replaces the old one rather than clearing it. The adapter receives it through
        // setFeedResponse below, and sheet positions afterwards index this new list.
        Constants.liveConnectedchannels = new ArrayList<>();
        for (int i = 0; i < Constants.acntstatusList.size(); i++) {
            if (Arrays.asList(Constants.channelLIVE).contains(Constants.acntstatusList.get(i).getChannelCode().toString())
                    && channel_code.contentEquals(Constants.acntstatusList.get(i).getChannelCode())
                    && Constants.acntstatusList.get(i).getIsConnected()) {
                Constants.liveConnectedchannels.add(Constants.acntstatusList.get(i));
            }

            // This check leaves out the connection test, so a disconnected entry still sets
            // allow_connection; a later entry for the same code overrides an earlier one.
            if (Arrays.asList(Constants.channelLIVE).contains(Constants.acntstatusList.get(i).getChannelCode().toString())
                    && channel_code.contentEquals(Constants.acntstatusList.get(i).getChannelCode())) {
                allow_connection = Constants.acntstatusList.get(i).getAllowConnection();
            }
        }

        if (Constants.liveConnectedchannels.size() > 0) {
            if (add_network_layout.getVisibility() == View.VISIBLE) {
                add_network_layout.setVisibility(View.GONE);
            }
            if (recycler_layout.getVisibility() == View.GONE) {
                recycler_layout.setVisibility(View.VISIBLE);
            }
            // The adapter gets the freshly built list, so its row positions match
            // Constants.liveConnectedchannels.
            adapter.setFeedResponse(Constants.liveConnectedchannels);

            // The add icon is hidden once the limit is reached. For example, two connected
            // accounts and a stored max_restrictions_network of 2 hide it, while a stored 3 keeps
            // it.
            if (Constants.liveConnectedchannels.size() >= Utils.getStoredInt(getApplicationContext(), "max_restrictions_network")) {
                ((RippleView) findViewById(R.id.add_network_icon)).setVisibility(View.GONE);
            }

        } else {
            // With no accounts, the prompt is shown, and its text and button are built from the
            // display name; for example, "Kit" gives "Add Kit Account".
            if (recycler_layout.getVisibility() == View.VISIBLE) {
                recycler_layout.setVisibility(View.GONE);
            }
            if (add_network_layout.getVisibility() == View.GONE) {
                add_network_layout.setVisibility(View.VISIBLE);
            }
            add_network_text.setText("Connect your " + channel_name + " account to Postwise. Start sharing striking and engaging content with your " + channel_name + " followers. Please provide required authorization to Postwise when asked for.");
            add_network_btn.setText("Add " + channel_name + " Account");
        }
    }

    /**
     * Wires the two adapter callbacks: the edit callback opens the account's options sheet, and
     * the disconnect callback starts the removal request. Both pass a position in
     * Constants.liveConnectedchannels.
     */
    private void setAdapter() {
        adapter = new UserChannelAdapter(UserChannelAccountActivity.this, Constants.liveConnectedchannels, new OnConnectEditClickInterface() {
            @Override
            public void getCallBack(int position, String code, boolean isCollection, String collectionType, String selectedType, boolean isCategory, String categoryType, String selectedCategory, boolean isTag, String tagType, String selectedTag) {
                showCollectionLayout(position, code, isCollection, collectionType, selectedType, isCategory, categoryType, selectedCategory, isTag, tagType, selectedTag);
            }
        }, new OnDisConnectClickInterface() {
            @Override
            public void getCallBack(int position) {
                disConnectUserCHannel(position);
            }
        });

        mActivityRecyclerView.setAdapter(adapter);
    }

    /**
     * Builds and shows the options sheet for the account at position. It sets the shared selection
     * fields first, then shows or hides rows by channel code and shop status, and restores the
     * sharing options from the account entry. Only then does it attach the listeners, so restoring
     * a checkbox does not send an update.
     */
    private void showCollectionLayout(int position, String code, boolean isCollection, String collectionType, String selectedType, boolean isCategory, String categoryType, String selectedCategory, boolean isTag, String tagType, String selectedTag) {

        // Only one sheet is shown at a time: a sheet that is still showing is closed before the
        // new one is built.
        if (bottomSheet != null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
        }

        // Inflated without a parent, because the BottomSheet builder takes the view and supplies
        // its own container.
        View view = LayoutInflater.from(this).inflate(R.layout.view_network_update, null);

        RippleView map_layout = ((RippleView) view.findViewById(R.id.map_layout));
        RippleView refresh_layout = ((RippleView) view.findViewById(R.id.refresh_layout));
        RippleView colletion_layout = ((RippleView) view.findViewById(R.id.collection_layout));
        RippleView category_layout = ((RippleView) view.findViewById(R.id.category_layout));
        RippleView tag_layout = ((RippleView) view.findViewById(R.id.tag_layout));

        ImageView cancelIcon = ((ImageView) view.findViewById(R.id.cancelIcon));

        ((Textview_Proximanova_Heading) view.findViewById(R.id.networkHeading)).setText(Constants.liveConnectedchannels.get(position).getChannelName());

        Textview_Proximanova_Heading disconnectText = (Textview_Proximanova_Heading) view.findViewById(R.id.disconnectText);
        Textview_Proximanova_Content refreshText = (Textview_Proximanova_Content) view.findViewById(R.id.refreshText);
        Textview_Proximanova_Content collectionText = (Textview_Proximanova_Content) view.findViewById(R.id.collectionText);
        Textview_Proximanova_Content categoryText = (Textview_Proximanova_Content) view.findViewById(R.id.categoryText);
        Textview_Proximanova_Content tagText = (Textview_Proximanova_Content) view.findViewById(R.id.tagText);
        Textview_Proximanova_Content mapText = (Textview_Proximanova_Content) view.findViewById(R.id.mapText);

        Textview_Proximanova_Content shareImageMultipleText = (Textview_Proximanova_Content) view.findViewById(R.id.txt_share_multiple_image);

        RadioButton radio0 = (RadioButton) view.findViewById(R.id.radio0);
        RadioButton radio1 = (RadioButton) view.findViewById(R.id.radio1);

        CheckBox multipleImage_checkBox = (CheckBox) view.findViewById(R.id.checkBox2);
        CheckBox randomizeImage_checkBox = (CheckBox) view.findViewById(R.id.checkBox3);

        CheckBox reel_checkBox = (CheckBox) view.findViewById(R.id.checkBox4);

        collectionText.setText(collectionType);
        // Stored for updatePostAsImage, which edits the entry at this position when an option
        // changes.
        slctdNtwrkIndex = position;

        // The profile id is read from the live entry itself, not passed by the adapter;
        // connectUserToChannel also writes this field.
        selectedProfileID = Constants.liveConnectedchannels.get(position).getProfileChannelId();

        selectedCode = code;
        selectedCollection = selectedType;
        // Cleared so that a channel without categories does not pass on the category of an account
        // opened earlier.
        this.selectedCategory = "";

        // The refresh label uses the third word of the collection title when the title has exactly
        // three words; for example, "Pick a Board" gives "Refresh your Board". Any other title
        // keeps the layout's text, and tiktok always gets its video wording.
        String[] arrSelctdCat = CollectionArrayUtil.getCollectionTitle(code).split(" ");
        if (arrSelctdCat.length == 3) {
            refreshText.setText(code.contentEquals("tiktok") ? "Refresh your Video Visibility" : "Refresh your " + arrSelctdCat[2]);
        }

        // Sharing options exist only for these five codes. The share-as choice defaults to radio0
        // and both checkboxes to off, before each code restores its saved values.
        if (code.contentEquals("facebook_page") || code.contentEquals("instagram")
                || code.contentEquals("twitter") || code.contentEquals("tumblr") || code.contentEquals("pinterest")) {
            view.findViewById(R.id.shareAsDivider).setVisibility(View.VISIBLE);

            ((LinearLayout) view.findViewById(R.id.share_as_layout)).setVisibility(View.VISIBLE);
            ((RelativeLayout) view.findViewById(R.id.multipleImageLayout)).setVisibility(View.VISIBLE);
            ((RelativeLayout) view.findViewById(R.id.randomizeImageLayout)).setVisibility(View.VISIBLE);
            ((RelativeLayout) view.findViewById(R.id.shareAsReelLayout)).setVisibility(View.GONE);

            radio0.setChecked(true);
            multipleImage_checkBox.setChecked(false);
            randomizeImage_checkBox.setChecked(false);

            // tumblr relabels the second choice "Photo" and restores share-as, multiple images and
            // randomize.
            if (code.contentEquals("tumblr")) {
                radio1.setText("Photo");

                shareImageMultipleText.setText("Share multiple images for post as Photo (4 max.)");

                // getPostAsImage can be null, so it is checked before unboxing; null counts as not
                // posting as an image.
                if (Constants.liveConnectedchannels.get(position).getPostAsImage() != null && Constants.liveConnectedchannels.get(position).getPostAsImage()) {
                    radio1.setChecked(true);
                }
                multipleImage_checkBox.setChecked(Constants.liveConnectedchannels.get(position).getShareMultipleImage());
                randomizeImage_checkBox.setChecked(Constants.liveConnectedchannels.get(position).getRandomizeImage());

            } else if (code.contentEquals("facebook_page")) {
                ((RelativeLayout) view.findViewById(R.id.randomizeImageLayout)).setVisibility(View.GONE);

                // facebook_page hides randomize but restores share-as and multiple images.
                if (Constants.liveConnectedchannels.get(position).getPostAsImage() != null && Constants.liveConnectedchannels.get(position).getPostAsImage()) {
                    radio1.setChecked(true);
                }
                multipleImage_checkBox.setChecked(Constants.liveConnectedchannels.get(position).getShareMultipleImage());


            } else if (code.contentEquals("instagram")) {
                // Instagram restores options only when the account allows multiple images:
                // share-as and randomize are then hidden, and multiple images and reel are shown.
                // Otherwise share-as and both checkboxes stay visible at their defaults, and
                // nothing saved is restored.
                if (Constants.liveConnectedchannels.get(position).getAllowPostMultipleImages()) {
                    ((RelativeLayout) view.findViewById(R.id.randomizeImageLayout)).setVisibility(View.GONE);

                    ((LinearLayout) view.findViewById(R.id.share_as_layout)).setVisibility(View.GONE);


                    shareImageMultipleText.setText("Share Multiple Images (10 max.)");

                    multipleImage_checkBox.setChecked(Constants.liveConnectedchannels.get(position).getShareMultipleImage());


                    ((RelativeLayout) view.findViewById(R.id.shareAsReelLayout)).setVisibility(View.VISIBLE);
                    reel_checkBox.setChecked(Constants.liveConnectedchannels.get(position).getPostVideoAsReel());
                }
            } else if (code.contentEquals("twitter")) {
                // twitter keeps every row, limits the multiple-image label to four, and restores
                // share-as, multiple images and randomize.
                shareImageMultipleText.setText("Share Multiple Images (4 max.)");

                if (Constants.liveConnectedchannels.get(position).getPostAsImage() != null && Constants.liveConnectedchannels.get(position).getPostAsImage()) {
                    radio1.setChecked(true);
                }
                multipleImage_checkBox.setChecked(Constants.liveConnectedchannels.get(position).getShareMultipleImage());
                randomizeImage_checkBox.setChecked(Constants.liveConnectedchannels.get(position).getRandomizeImage());

            } else if (code.contentEquals("pinterest")) {
                ((RelativeLayout) view.findViewById(R.id.randomizeImageLayout)).setVisibility(View.GONE);
                ((LinearLayout) view.findViewById(R.id.share_as_layout)).setVisibility(View.GONE);
                // pinterest hides share-as and randomize, keeping only the multiple-images option.
                shareImageMultipleText.setText("Share Multiple Images (4 max.)");

                multipleImage_checkBox.setChecked(Constants.liveConnectedchannels.get(position).getShareMultipleImage());
            }

            // A shop status of 2 hides the multiple and randomize rows for each of these codes,
            // whatever was restored above.
            if (myPrefrence.getshopStatus() == 2) {
                ((RelativeLayout) view.findViewById(R.id.multipleImageLayout)).setVisibility(View.GONE);
                ((RelativeLayout) view.findViewById(R.id.randomizeImageLayout)).setVisibility(View.GONE);
            }

        }

        // The category row is shown for every code except pinterest. pinterest keeps the category
        // only to pass it to its board/section screen.
        if (isCategory && !selectedCode.contentEquals("pinterest")) {
            view.findViewById(R.id.categoryDivider).setVisibility(View.VISIBLE);

            category_layout.setVisibility(View.VISIBLE);
            categoryText.setText(categoryType);
            this.selectedCategory = selectedCategory;
        }
        if (isCategory && selectedCode.contentEquals("pinterest")) {
            this.selectedCategory = selectedCategory;
        }
        if (selectedCode.contentEquals("pinterest")) {
            collectionText.setText("Pick a Board/Section");
        }
        // The tag row and its stored choice are set only when the adapter reports a tag for this
        // account.
        if (isTag) {
            view.findViewById(R.id.tagDivider).setVisibility(View.VISIBLE);

            tag_layout.setVisibility(View.VISIBLE);
            tagText.setText(tagType);
            this.selectedTag = selectedTag;
        }

        // twitter hides refresh and the collection row, while youtube, below, hides only refresh.
        if (selectedCode.contentEquals("twitter")) {
            view.findViewById(R.id.refreshDivider).setVisibility(View.GONE);
            refresh_layout.setVisibility(View.GONE);
            colletion_layout.setVisibility(View.GONE);
        }

        if (selectedCode.contentEquals("youtube")) {
            view.findViewById(R.id.refreshDivider).setVisibility(View.GONE);
            refresh_layout.setVisibility(View.GONE);
        }

        // The map row shows when user categories exist, the code is not facebook_page, youtube,
        // twitter or instagram, and the shop status is not 2. The label gets a count only when
        // mappings exist; for example, 3 gives "Map Categories to Board (3)".
        if (Constants.userCategory != null && Constants.userCategory.size() > 0 && !selectedCode.contentEquals("facebook_page")
                && !selectedCode.contentEquals("youtube") && !selectedCode.contentEquals("twitter") && !selectedCode.contentEquals("instagram")
                && myPrefrence.getshopStatus() != 2) {
            view.findViewById(R.id.collectionDivider).setVisibility(View.VISIBLE);

            map_layout.setVisibility(View.VISIBLE);

            int mapcount = CollectionArrayUtil.getCollectionMapCount(selectedCode, selectedProfileID);
            if (mapcount > 0) {
                mapText.setText("Map Categories to Board (" + mapcount + ")");
            }
        }

        // Built after all rows are configured; the listeners below reach it through the field.
        bottomSheet = new BottomSheet.Builder(this).setView(view).create();


        disconnectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomSheet != null) {
                    bottomSheet.dismiss();
                }
                // Uses the position given when the sheet was built, not slctdNtwrkIndex, although
                // the two hold the same value here.
                disConnectUserCHannel(position);
            }
        });

        cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomSheet != null) {
                    bottomSheet.dismiss();
                }
            }
        });


        // Opens the category-mapping screen, or the board-mapping screen for pinterest, without a
        // request code, so returning does not rebuild the list here.
        map_layout.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                if (bottomSheet != null) {
                    bottomSheet.dismiss();
                }

                Intent mapIntent = new Intent(UserChannelAccountActivity.this, UserMapCategoryActivity.class);
                if (selectedCode.contentEquals("pinterest")) {
                    mapIntent = new Intent(UserChannelAccountActivity.this, UserMapBoardActivity.class);
                }
                mapIntent.putExtra("Code", selectedCode);
                mapIntent.putExtra("SelectedProfileID", selectedProfileID);
                mapIntent.putExtra("Category", isCategory);
                mapIntent.putExtra("Tag", isTag);
                startActivity(mapIntent);

            }
        });

        refresh_layout.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {

                if (bottomSheet != null) {
                    bottomSheet.dismiss();
                }
                // Refreshes the account at this sheet's position after the sheet has closed.
                refreshUserChannel(position);
            }
        });
        // These three rows reuse onComplete, which reads the selection fields set above.
        colletion_layout.setOnRippleCompleteListener(this);
        category_layout.setOnRippleCompleteListener(this);
        tag_layout.setOnRippleCompleteListener(this);

        // Attached after all the setChecked calls above. Both radios share onCheckedChanged, but
        // only radio0 is handled there; radio0 unchecking when radio1 is picked is what sends the
        // change.
        radio0.setOnCheckedChangeListener(this);
        radio1.setOnCheckedChangeListener(this);
        multipleImage_checkBox.setOnCheckedChangeListener(this);
        randomizeImage_checkBox.setOnCheckedChangeListener(this);
        reel_checkBox.setOnCheckedChangeListener(this);

        bottomSheet.show();
    }

    /**
     * Maps each control to an option name for updatePostAsImage. radio0 checked means not posting
     * as an image, so its state is inverted: choosing radio1 unchecks radio0, which gives
     * isChecked false and postAsImage "true".
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int checkBoxID = compoundButton.getId();
        switch (checkBoxID) {
            case R.id.radio0:
                updatePostAsImage(!isChecked, "postAsImage");
                break;
            case R.id.checkBox2:
                updatePostAsImage(isChecked, "postMultipleImages");
                break;
            case R.id.checkBox3:
                updatePostAsImage(isChecked, "randomizeImages");
                break;
            case R.id.checkBox4:
                updatePostAsImage(isChecked, "post_video_as_reel");
                break;
        }
    }

    /**
     * Changes one sharing option of the account at slctdNtwrkIndex locally, then sends it. The
     * other three parameters go as empty strings, so the request carries only the changed option;
     * for example, ticking checkBox3 sends randomizeImages "true". The local change is not rolled
     * back if the server rejects it or the call fails.
     */
    private void updatePostAsImage(boolean isImage, String type) {
        showDialog();

        String postAsImage = "", postMultipleImages = "", randomizeImages = "", post_video_as_reel = "";

        if (type.contentEquals("randomizeImages")) {
            Constants.liveConnectedchannels.get(slctdNtwrkIndex).setRandomizeImage(isImage);
            randomizeImages = Boolean.toString(isImage);
        } else if (type.contentEquals("postMultipleImages")) {
            Constants.liveConnectedchannels.get(slctdNtwrkIndex).setShareMultipleImage(isImage);
            postMultipleImages = Boolean.toString(isImage);
        } else if (type.contentEquals("post_video_as_reel")) {
            Constants.liveConnectedchannels.get(slctdNtwrkIndex).setPostVideoAsReel(isImage);
            post_video_as_reel = Boolean.toString(isImage);
        } else {
            // postAsImage is also copied into the first account entry with this profile id, and
            // the whole account list is stored under "network_status". The other options change
            // only the live entry.
            Constants.liveConnectedchannels.get(slctdNtwrkIndex).setPostAsImage(isImage);

            for (int i = 0; i < Constants.acntstatusList.size(); i++) {
                if (selectedProfileID.contentEquals(Constants.acntstatusList.get(i).getProfileChannelId())) {
                    Constants.acntstatusList.get(i).setPostAsImage(isImage);
                    break;
                }
            }
            Utils.storeSaleLayout(UserChannelAccountActivity.this, Constants.acntstatusList, "network_status");
            postAsImage = Boolean.toString(isImage);
        }

        SignInApi apiService = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        // Sent with the code and profile id remembered from the sheet; the empty argument before
        // the id is passed as is.
        Call<ResponseBody> call = apiService.getUpdateNetwork(selectedCode, "1", myPrefrence.getAuthorisationToken(), postAsImage, postMultipleImages, randomizeImages, post_video_as_reel, "", selectedProfileID);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismisDialog();

                // An unsuccessful HTTP status only closes the progress dialog; no message is
                // shown.
                if (response.isSuccessful()) {
                    try {

                        String apiResp = response.body().string();

                        JSONObject responseObj = new JSONObject(apiResp);

                        if (responseObj.getInt("error_code") == 0) {
                            // A success is recorded as "Update"; the list is not rebuilt, because
                            // the entry was already changed in place.
                            Constants.CHANGE_CONNECT = "Update";
                        } else {
                            CustomDialogs.showWarningDialog(UserChannelAccountActivity.this, responseObj.getString("error_message"), getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception ex) {
                        Log.d("AppPosition", "Response FDail exmes_" + ex.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call1, Throwable t) {
                dismisDialog();
                CustomDialogs.showWarningDialog(UserChannelAccountActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
            }
        });
    }


    /**
     * Asks the server to reload the collections of the account at mposition, replaces its
     * collection data in both shared lists, and stores each list under its own key. It then shows
     * the server's success text and rebuilds the list. Unlike the connect path, it also copies
     * section, blog and account lists. On a server error, the dialog's button closes the screen.
     */
    private void refreshUserChannel(int mposition) {
        showDialog();

        SignInApi apiService = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        // Channel code and profile id are read from the live list when the call is made, and the
        // callback reads them again from the same position.
        Call<ConnectChannelModel> call = apiService.getRefreshCollection(Constants.liveConnectedchannels.get(mposition).getChannelCode(), "1", myPrefrence.getAuthorisationToken(), Constants.liveConnectedchannels.get(mposition).getProfileChannelId());
        call.enqueue(new Callback<ConnectChannelModel>() {
            @Override
            public void onResponse(Call<ConnectChannelModel> call, Response<ConnectChannelModel> response) {
                dismisDialog();
                if (response.isSuccessful()) {
                    try {
                        ConnectChannelModel connectChannelModel = response.body();
                        if (connectChannelModel.getErrorCode() == 0) {
                            // Only the first account entry with this profile id gets the fresh
                            // model; an account without a collection type gets a model marked
                            // unavailable.
                            for (int i = 0; i < Constants.acntstatusList.size(); i++) {
                                if (Constants.acntstatusList.get(i).getProfileChannelId().contentEquals(Constants.liveConnectedchannels.get(mposition).getProfileChannelId())) {
                                    ChannelCollectionModel collectionModel = new ChannelCollectionModel();
                                    collectionModel.setProfileChannelId(Constants.liveConnectedchannels.get(mposition).getProfileChannelId());

                                    if (connectChannelModel.getConnectChannelResponse().getCollectionType() != null) {
                                        collectionModel.setCode(Constants.liveConnectedchannels.get(mposition).getChannelCode());

                                        collectionModel.setIsCollectionAvailable(true);
                                        if (connectChannelModel.getConnectChannelResponse().getCollectionType().getBoard() != null && connectChannelModel.getConnectChannelResponse().getCollectionType().getBoard().size() > 0) {
                                            collectionModel.setBoard(connectChannelModel.getConnectChannelResponse().getCollectionType().getBoard());
                                            collectionModel.setSelected_board(connectChannelModel.getConnectChannelResponse().getCollectionType().getBoard().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getBoard()));
                                        }
                                        if (connectChannelModel.getConnectChannelResponse().getCollectionType().getSection() != null && connectChannelModel.getConnectChannelResponse().getCollectionType().getSection().size() > 0) {
                                            collectionModel.setSection(connectChannelModel.getConnectChannelResponse().getCollectionType().getSection());
                                            collectionModel.setSelected_section(connectChannelModel.getConnectChannelResponse().getCollectionType().getSection().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getSection()));
                                        }
                                        if (connectChannelModel.getConnectChannelResponse().getCollectionType().getCategory() != null && connectChannelModel.getConnectChannelResponse().getCollectionType().getCategory().size() > 0) {
                                            collectionModel.setCategory(connectChannelModel.getConnectChannelResponse().getCollectionType().getCategory());
                                            collectionModel.setSelected_category(connectChannelModel.getConnectChannelResponse().getCollectionType().getCategory().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getCategory()));
                                        }
                                        if (connectChannelModel.getConnectChannelResponse().getCollectionType().getCollection() != null && connectChannelModel.getConnectChannelResponse().getCollectionType().getCollection().size() > 0) {
                                            collectionModel.setCollection(connectChannelModel.getConnectChannelResponse().getCollectionType().getCollection());
                                            collectionModel.setSelected_collection(connectChannelModel.getConnectChannelResponse().getCollectionType().getCollection().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getCollection()));
                                        }
                                        if (connectChannelModel.getConnectChannelResponse().getCollectionType().getHunt() != null && connectChannelModel.getConnectChannelResponse().getCollectionType().getHunt().size() > 0) {
                                            collectionModel.setHunt(connectChannelModel.getConnectChannelResponse().getCollectionType().getHunt());
                                            collectionModel.setSelected_hunt(connectChannelModel.getConnectChannelResponse().getCollectionType().getHunt().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getHunt()));
                                        }
                                        if (connectChannelModel.getConnectChannelResponse().getCollectionType().getList() != null && connectChannelModel.getConnectChannelResponse().getCollectionType().getList().size() > 0) {
                                            collectionModel.setList(connectChannelModel.getConnectChannelResponse().getCollectionType().getList());
                                            collectionModel.setSelected_list(connectChannelModel.getConnectChannelResponse().getCollectionType().getList().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getList()));
                                        }
                                        if (connectChannelModel.getConnectChannelResponse().getCollectionType().getGarment() != null && connectChannelModel.getConnectChannelResponse().getCollectionType().getGarment().size() > 0) {
                                            collectionModel.setGarment(connectChannelModel.getConnectChannelResponse().getCollectionType().getGarment());
                                            collectionModel.setSelected_garment(connectChannelModel.getConnectChannelResponse().getCollectionType().getGarment().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getGarment()));
                                        }
                                        if (connectChannelModel.getConnectChannelResponse().getCollectionType().getSex() != null && connectChannelModel.getConnectChannelResponse().getCollectionType().getSex().size() > 0) {
                                            collectionModel.setSex(connectChannelModel.getConnectChannelResponse().getCollectionType().getSex());
                                            collectionModel.setSelected_sex(connectChannelModel.getConnectChannelResponse().getCollectionType().getSex().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getSex()));
                                        }
                                        if (connectChannelModel.getConnectChannelResponse().getCollectionType().getTag() != null && connectChannelModel.getConnectChannelResponse().getCollectionType().getTag().size() > 0) {
                                            collectionModel.setTag(connectChannelModel.getConnectChannelResponse().getCollectionType().getTag());
                                            collectionModel.setSelected_tag(connectChannelModel.getConnectChannelResponse().getCollectionType().getTag().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getTag()));
                                        }
                                        if (connectChannelModel.getConnectChannelResponse().getCollectionType().getKit() != null && connectChannelModel.getConnectChannelResponse().getCollectionType().getKit().size() > 0) {
                                            collectionModel.setKit(connectChannelModel.getConnectChannelResponse().getCollectionType().getKit());
                                            collectionModel.setSelected_kit(connectChannelModel.getConnectChannelResponse().getCollectionType().getKit().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getKit()));
                                        }
                                        if (connectChannelModel.getConnectChannelResponse().getCollectionType().getBlog() != null && connectChannelModel.getConnectChannelResponse().getCollectionType().getBlog().size() > 0) {
                                            collectionModel.setBlog(connectChannelModel.getConnectChannelResponse().getCollectionType().getBlog());
                                            collectionModel.setSelected_blog(connectChannelModel.getConnectChannelResponse().getCollectionType().getBlog().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getBlog()));
                                        }
                                        if (connectChannelModel.getConnectChannelResponse().getCollectionType().getAccount() != null && connectChannelModel.getConnectChannelResponse().getCollectionType().getAccount().size() > 0) {
                                            collectionModel.setAccount(connectChannelModel.getConnectChannelResponse().getCollectionType().getAccount());
                                            collectionModel.setSelected_account(connectChannelModel.getConnectChannelResponse().getCollectionType().getAccount().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getAccount()));
                                        }
                                    } else {
                                        collectionModel.setCode(Constants.liveConnectedchannels.get(mposition).getChannelCode());
                                        collectionModel.setIsCollectionAvailable(false);
                                    }

                                    Constants.acntstatusList.get(i).setCollectionModel(collectionModel);
                                    break;
                                }
                            }
                            // Saved after the account update and before the collection update, so
                            // each list is stored once, in its updated state.
                            Utils.storeSaleLayout(UserChannelAccountActivity.this, Constants.acntstatusList, "network_status");

                            for (int i = 0; i < Constants.channel_collection.size(); i++) {
                                if (Constants.channel_collection.get(i).getProfileChannelId().contentEquals(Constants.liveConnectedchannels.get(mposition).getProfileChannelId())) {
                                    // Without a collection type, the cached entry is marked
                                    // unavailable and keeps its old lists.
                                    if (connectChannelModel.getConnectChannelResponse().getCollectionType() == null) {
                                        Constants.channel_collection.get(i).setIsCollectionAvailable(false);
                                        break;
                                    }
                                    Constants.channel_collection.get(i).setIsCollectionAvailable(true);
                                    if (connectChannelModel.getConnectChannelResponse().getCollectionType().getBoard() != null && connectChannelModel.getConnectChannelResponse().getCollectionType().getBoard().size() > 0) {
                                        Constants.channel_collection.get(i).setBoard(connectChannelModel.getConnectChannelResponse().getCollectionType().getBoard());
                                        Constants.channel_collection.get(i).setSelected_board(connectChannelModel.getConnectChannelResponse().getCollectionType().getBoard().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getBoard()));
                                    }
                                    if (connectChannelModel.getConnectChannelResponse().getCollectionType().getSection() != null && connectChannelModel.getConnectChannelResponse().getCollectionType().getSection().size() > 0) {
                                        Constants.channel_collection.get(i).setSection(connectChannelModel.getConnectChannelResponse().getCollectionType().getSection());
                                        Constants.channel_collection.get(i).setSelected_section(connectChannelModel.getConnectChannelResponse().getCollectionType().getSection().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getSection()));
                                    }
                                    if (connectChannelModel.getConnectChannelResponse().getCollectionType().getCategory() != null && connectChannelModel.getConnectChannelResponse().getCollectionType().getCategory().size() > 0) {
                                        Constants.channel_collection.get(i).setCategory(connectChannelModel.getConnectChannelResponse().getCollectionType().getCategory());
                                        Constants.channel_collection.get(i).setSelected_category(connectChannelModel.getConnectChannelResponse().getCollectionType().getCategory().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getCategory()));
                                    }
                                    if (connectChannelModel.getConnectChannelResponse().getCollectionType().getCollection() != null && connectChannelModel.getConnectChannelResponse().getCollectionType().getCollection().size() > 0) {
                                        Constants.channel_collection.get(i).setCollection(connectChannelModel.getConnectChannelResponse().getCollectionType().getCollection());
                                        Constants.channel_collection.get(i).setSelected_collection(connectChannelModel.getConnectChannelResponse().getCollectionType().getCollection().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getCollection()));
                                    }
                                    if (connectChannelModel.getConnectChannelResponse().getCollectionType().getHunt() != null && connectChannelModel.getConnectChannelResponse().getCollectionType().getHunt().size() > 0) {
                                        Constants.channel_collection.get(i).setHunt(connectChannelModel.getConnectChannelResponse().getCollectionType().getHunt());
                                        Constants.channel_collection.get(i).setSelected_hunt(connectChannelModel.getConnectChannelResponse().getCollectionType().getHunt().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getHunt()));
                                    }
                                    if (connectChannelModel.getConnectChannelResponse().getCollectionType().getList() != null && connectChannelModel.getConnectChannelResponse().getCollectionType().getList().size() > 0) {
                                        Constants.channel_collection.get(i).setList(connectChannelModel.getConnectChannelResponse().getCollectionType().getList());
                                        Constants.channel_collection.get(i).setSelected_list(connectChannelModel.getConnectChannelResponse().getCollectionType().getList().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getList()));
                                    }
                                    if (connectChannelModel.getConnectChannelResponse().getCollectionType().getGarment() != null && connectChannelModel.getConnectChannelResponse().getCollectionType().getGarment().size() > 0) {
                                        Constants.channel_collection.get(i).setGarment(connectChannelModel.getConnectChannelResponse().getCollectionType().getGarment());
                                        Constants.channel_collection.get(i).setSelected_garment(connectChannelModel.getConnectChannelResponse().getCollectionType().getGarment().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getGarment()));
                                    }
                                    if (connectChannelModel.getConnectChannelResponse().getCollectionType().getSex() != null && connectChannelModel.getConnectChannelResponse().getCollectionType().getSex().size() > 0) {
                                        Constants.channel_collection.get(i).setSex(connectChannelModel.getConnectChannelResponse().getCollectionType().getSex());
                                        Constants.channel_collection.get(i).setSelected_sex(connectChannelModel.getConnectChannelResponse().getCollectionType().getSex().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getSex()));
                                    }
                                    if (connectChannelModel.getConnectChannelResponse().getCollectionType().getTag() != null && connectChannelModel.getConnectChannelResponse().getCollectionType().getTag().size() > 0) {
                                        Constants.channel_collection.get(i).setTag(connectChannelModel.getConnectChannelResponse().getCollectionType().getTag());
                                        Constants.channel_collection.get(i).setSelected_tag(connectChannelModel.getConnectChannelResponse().getCollectionType().getTag().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getTag()));
                                    }
                                    if (connectChannelModel.getConnectChannelResponse().getCollectionType().getKit() != null && connectChannelModel.getConnectChannelResponse().getCollectionType().getKit().size() > 0) {
                                        Constants.channel_collection.get(i).setKit(connectChannelModel.getConnectChannelResponse().getCollectionType().getKit());
                                        Constants.channel_collection.get(i).setSelected_kit(connectChannelModel.getConnectChannelResponse().getCollectionType().getKit().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getKit()));
                                    }
                                    if (connectChannelModel.getConnectChannelResponse().getCollectionType().getBlog() != null && connectChannelModel.getConnectChannelResponse().getCollectionType().getBlog().size() > 0) {
                                        Constants.channel_collection.get(i).setBlog(connectChannelModel.getConnectChannelResponse().getCollectionType().getBlog());
                                        Constants.channel_collection.get(i).setSelected_blog(connectChannelModel.getConnectChannelResponse().getCollectionType().getBlog().get(connectChannelModel.getConnectChannelResponse().getCollectionSelected().getBlog()));
                                    }
                                    break;
                                }
                            }
                            Utils.storeSaleLayout(UserChannelAccountActivity.this, Constants.channel_collection, "channel_collection_status");


                            // The success text comes from the response; the list is rebuilt right
                            // after the dialog is shown, not after it is closed.
                            CustomDialogs.showWarningDialog(UserChannelAccountActivity.this, connectChannelModel.getConnectChannelResponse().getSuccessMessage(), getResources().getString(R.string.ok), true).show();

                            setInitialValues();
                        } else {
                            // A server error shows its message in a one-button dialog; that button
                            // closes this screen and records "Update".
                            CustomDialogs.singleButtonDialogWithCalback(UserChannelAccountActivity.this, connectChannelModel.getErrorMessage(), false, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                    finish();
                                    Constants.CHANGE_CONNECT = "Update";
                                }
                            });
                        }
                    } catch (Exception ex) {
                        Log.d("AppPosition", "Response FDail exmes_" + ex.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ConnectChannelModel> call1, Throwable t) {
                dismisDialog();
                CustomDialogs.showWarningDialog(UserChannelAccountActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
            }
        });

    }

    /**
     * Removes the account at delPos on the server. On success, it marks the matching account entry
     * disconnected and rebuilds the screen, which drops the account from the live list. The
     * removal event is logged before the request, whatever its outcome.
     */
    private void disConnectUserCHannel(int delPos) {
        showDialog();
        Log.d("delete", "_" + delPos);

        Utils.sendEventToAWS(pinpointManager, "Connect", "Remove", "", Constants.liveConnectedchannels.get(delPos).getChannelCode(), myPrefrence.getUserId());

        SignInApi apiService = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        // Channel code and profile id are read from the live list when the call is made.
        Call<ResponseBody> call = apiService.getDisConnectUserToChannel(Constants.liveConnectedchannels.get(delPos).getChannelCode(), "1", myPrefrence.getAuthorisationToken(), Constants.liveConnectedchannels.get(delPos).getProfileChannelId());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismisDialog();

                if (response.isSuccessful()) {
                    try {
                        String apiResp = response.body().string();
                        JSONObject responseObj = new JSONObject(apiResp);

                        if (responseObj.getInt("error_code") == 0) {


                            for (int i = 0; i < Constants.acntstatusList.size(); i++) {
                                // delPos is read again here, before setInitialValues replaces the
                                // live list. Only the first entry with that id is changed, and
                                // nothing is persisted here.
                                if (Constants.acntstatusList.get(i).getProfileChannelId().contentEquals(Constants.liveConnectedchannels.get(delPos).getProfileChannelId())) {
                                    Constants.acntstatusList.get(i).setIsConnected(false);
                                    break;
                                }
                            }

                            // The rebuild leaves the now-disconnected account out and may show the
                            // add icon or the empty prompt again.
                            setInitialValues();

                            Constants.CHANGE_CONNECT = "Update";
                        } else {
                            CustomDialogs.showWarningDialog(UserChannelAccountActivity.this, responseObj.getString("error_message"), getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception ex) {
                        Log.d("AppPosition", "Response FDail exmes_" + ex.getMessage());
                    }
                } else {
                    CustomDialogs.showWarningDialog(UserChannelAccountActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call1, Throwable t) {
                dismisDialog();
                CustomDialogs.showWarningDialog(UserChannelAccountActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
            }
        });
    }

    /**
     * Shows the wait spinner with the shared wait text, first closing one that is already showing
     * so that only one exists.
     */
    private void showDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.wait));
        // Cancelable, so the user can hide the spinner while a request is still running;
        // dismisDialog then finds nothing showing and does nothing.
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    /**
     * Exceptions from dismiss, such as when the window is no longer attached, are swallowed, so
     * callbacks can call this at any time.
     */
    private void dismisDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ex) {
        }
    }


    /**
     * Passed to UserChannelAdapter in setAdapter. Its implementation receives a row position with
     * the channel's collection, category and tag titles and current choices, and the flags say
     * which of those rows apply.
     */
    public interface OnConnectEditClickInterface {
        void getCallBack(int position, String code, boolean isCollection, String collectionType, String selectedType, boolean isCategory, String categoryType, String selectedCategory, boolean isTag, String tagType, String selectedTag);
    }

    /**
     * Passed to the adapter with the position of the account to remove; the implementation here
     * calls disConnectUserCHannel.
     */
    public interface OnDisConnectClickInterface {
        void getCallBack(int position);
    }

}
