/*
 * Lists the user's post templates in a RecyclerView and lets the user create, edit, duplicate,
 * delete or mark one as default. setServiceResponse fills user_hashtag_list from the server and
 * hands it to the adapter. Tapping a row stores its index in deletePosition and opens a bottom
 * sheet whose RippleView callbacks, routed through onComplete, start the matching Retrofit
 * request. Create and edit build a UserTemplatesListModel with one UserTemplateModel per channel,
 * park it in the static Constants.selectedTemplate and launch UserTemplateEditActivity; a
 * RESULT_OK from it reloads the list. Requests show a blocking progress dialog via showDialog, and
 * every callback here closes it via dismissDialog.
 */
package com.evnelio.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.andexert.library.RippleView;
import com.kennyc.bottomsheet.BottomSheet;
import com.evnelio.R;
import com.evnelio.activity.UserTemplateEditActivity;
import com.evnelio.adapter.UserTemplatesListAdapter;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.UserTemplateModel;
import com.evnelio.model.UserTemplatesListModel;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.Utils;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Iterator;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserTemplatesListFragment extends Fragment implements View.OnClickListener, RippleView.OnRippleCompleteListener {

    /**** Variable Declaration****/
    ArrayList<UserTemplatesListModel> user_hashtag_list;
    /**
     * Hidden whenever the empty or error state in no_text is shown, and shown again by a
     * successful list load.
     */
    private RecyclerView mNotificationRecyclerView;
    /**
     * Supplies the authorisation token sent with every request here and the user id attached to
     * each analytics event.
     */
    MyPreference myPrefrence;
    /**
     * Passed to Utils.sendEventToAWS for every analytics event this screen sends; set in
     * onCreateView before any event fires.
     */
    PinpointManager pinpointManager;
    /**
     * Only the most recent progress dialog is tracked; showDialog closes the previous one before
     * replacing this reference.
     */
    protected CustomProgressDialog progressDialog;
    /**
     * Holds the options sheet built by showShoutOutOptions, so onComplete can close it before
     * running the chosen action.
     */
    BottomSheet bottomSheet;
    /**
     * Request codes for UserTemplateEditActivity; they must differ so onActivityResult can pick
     * the right success message.
     */
    int EDIT_TEMPLATE = 135;
    int CREATE_TEMPLATE = 134;
    /**
     * Shows the empty or error text, and is also the click target that opens the create-template
     * dialog.
     */
    Textview_Proximanova_Content no_text;
    /**
     * Spinner for the first load only; setServiceResponse hides it on the first response and
     * nothing here shows it again.
     */
    AVLoadingIndicatorView mainBar;
    /**
     * Created once in setAdapter; later loads push the current list into it through
     * setFeedResponse instead of making a new adapter.
     */
    UserTemplatesListAdapter adapter;
    /**
     * Index of the row last tapped, set by the adapter callback and read by every bottom sheet
     * action, not only delete. It survives list reloads, so each use first checks it against the
     * current list size.
     */
    private int deletePosition;

    /**
     * Only no_text registers this listener (in onCreateView), so a tap on the empty or error
     * message opens the name dialog for a new template.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.no_text) {
            showUpdatetitlDialog();
        }
    }


    /**
     * All five sheet rows, cancel included, report here. The sheet is closed first; cancel_layout
     * has no case, so closing is all it does. The size checks guard against the list having been
     * replaced or shrunk since the sheet opened.
     */
    @Override
    public void onComplete(RippleView rippleView) {

        if (bottomSheet != null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
        }
        switch (rippleView.getId()) {

            case R.id.edit_layout:
                if (user_hashtag_list.size() > deletePosition) {
                    goToEditTemplate(deletePosition);
                }
                break;
            case R.id.delete_layout:
                if (user_hashtag_list.size() > deletePosition) {
                    // Deletion waits for the "Yes" callback. The anonymous listener reads the
                    // field deletePosition when the user confirms, not when the dialog was built.
                    final CustomDialogs alert = new CustomDialogs();
                    alert.showCustomDialog(getActivity(), "Are you sure?", "'" + user_hashtag_list.get(deletePosition).getName() + "' post template will be permanently removed.", false, "Yes", "No", new RippleView.OnRippleCompleteListener() {
                        @Override
                        public void onComplete(RippleView rippleView) {
                            alert.dismissDialog();

                            startRemoveTemplate(deletePosition);
                        }
                    });

                }


                break;
            case R.id.duplicate_layout:
                if (user_hashtag_list.size() > deletePosition) {
                    createDuplicateTemplate(deletePosition);
                }
                break;
            case R.id.default_layout:
                if (user_hashtag_list.size() > deletePosition) {
                    startDefaultTemplate(deletePosition);
                }
                break;
        }

    }

    /**************
     * Go to Edit Template
     **************/

    private void goToEditTemplate(final int arrayposition) {
        // Fetches the full detail of the tapped template, including its per-channel texts and the
        // user's connected channels. It parses them into a fresh model and opens the edit screen
        // only if the response parses completely.
        Utils.sendEventToAWS(pinpointManager, "Templates", "Edit", "", "", myPrefrence.getUserId());
        showDialog();

        // Cleared before the request and set again only after a successful parse, so a failed
        // fetch leaves no earlier template behind for the edit screen.
        Constants.selectedTemplate = null;
        Call<ResponseBody> call = RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getShowTemplate(user_hashtag_list.get(arrayposition).getId(), "1", myPrefrence.getAuthorisationToken(), "v2");

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // The progress dialog is closed before any branch, so it also goes away on server
                // errors and on parse exceptions.
                dismissDialog();
                if (response.isSuccessful()) {
                    try {

                        String result = response.body().string();
                        Log.d("finlresult", "_" + result);
                        JSONObject jsonObject = new JSONObject(result);
                        // An error_code of 0 is the only success value; any other code shows the
                        // server's error_message in a warning.
                        int error_code = jsonObject.getInt("error_code");
                        if (error_code == 0) {
                            JSONObject jsonObject2 = jsonObject.getJSONObject("response_data");

                            // getJSONObject throws if either key is missing. The catch below then
                            // only logs, so the user sees the dialog close with no message.
                            JSONObject templates = jsonObject2.getJSONObject("user_template").getJSONObject("templates");
                            JSONObject available_channels = jsonObject2.getJSONObject("user_channels");
                            // Id, name and default flag come from the tapped list row; only
                            // channels and per-channel texts come from this response.
                            UserTemplatesListModel model = new UserTemplatesListModel();
                            model.setId(user_hashtag_list.get(arrayposition).getId());
                            model.setName(user_hashtag_list.get(arrayposition).getName());
                            model.setIsdefault(user_hashtag_list.get(arrayposition).getIsdefault());

                            if (available_channels != null && available_channels.length() > 0) {

                                // Only the keys of user_channels are kept, as the channel codes
                                // the user has connected; their values are ignored.
                                Iterator<String> iter = available_channels.keys();
                                while (iter.hasNext()) {
                                    String key = iter.next();
                                    model.getUserChannels().add(key);

                                }
                            }

                            if (templates != null && templates.length() > 0) {

                                // Each key of templates is a channel code and becomes one
                                // UserTemplateModel in the model's templates list.
                                Iterator<String> iter = templates.keys();
                                while (iter.hasNext()) {
                                    String key = iter.next();

                                    JSONObject obj = templates.getJSONObject(key);

                                    UserTemplateModel templatemodel = new UserTemplateModel();
                                    // optString gives "" for a missing key and the text "null" for
                                    // a JSON null, which is why the checks further down reject
                                    // both.
                                    String promotional_text = obj.optString("promotional_text");
                                    String title = obj.optString("title");
                                    String description = obj.optString("description");
                                    String image_caption = obj.optString("image_caption");
                                    String hashtags = obj.optString("hashtags");
                                    // A missing or non-numeric max_tag_count becomes 0.
                                    int max_tag_count = obj.optInt("max_tag_count", 0);

                                    // Returns null when hashtags_options is absent or not an
                                    // array, which the loop below skips.
                                    JSONArray hashtags_array = obj.optJSONArray("hashtags_options");


                                    templatemodel.setChannel_code(key);
                                    // Twitter templates are capped at the stored hashtag limit
                                    if (key.contentEquals("twitter") && max_tag_count > Utils.getStoredInt(getActivity(), "twitter_hashtag_limit")) {
                                        // For example, a stored limit of 5 and a server count of
                                        // 10 give 5, while a server count of 3 stays 3.
                                        max_tag_count = Utils.getStoredInt(getActivity(), "twitter_hashtag_limit");
                                    }
                                    templatemodel.setMax_tag_count(max_tag_count);
                                    // Every text field is reset to "" first and overwritten only
                                    // with a real value, so the model never holds null or the
                                    // literal "null".
                                    templatemodel.setTitle("");
                                    templatemodel.setDescription("");
                                    templatemodel.setPromotional_text("");
                                    templatemodel.setImage_caption("");
                                    templatemodel.setHashtags("");

                                    if (hashtags_array != null && hashtags_array.length() > 0) {
                                        for (int y = 0; y < hashtags_array.length(); y++) {
                                            // optInt yields 0 for an entry that is not a number,
                                            // so such entries are stored as 0.
                                            int d = hashtags_array.optInt(y);
                                            templatemodel.getHashtagOptions().add(d);
                                        }
                                    }
                                    // For example, "title": null arrives as "null" and is
                                    // rejected, leaving the title "".
                                    if (title != null && title.length() > 0 && !title.contentEquals("null")) {
                                        templatemodel.setTitle(title);
                                    }
                                    if (description != null && description.length() > 0 && !description.contentEquals("null")) {
                                        templatemodel.setDescription(description);
                                    }
                                    if (promotional_text != null && promotional_text.length() > 0 && !promotional_text.contentEquals("null")) {
                                        templatemodel.setPromotional_text(promotional_text);
                                    }
                                    if (image_caption != null && image_caption.length() > 0 && !image_caption.contentEquals("null")) {
                                        templatemodel.setImage_caption(image_caption);
                                    }
                                    if (hashtags != null && hashtags.length() > 0 && !hashtags.contentEquals("null")) {
                                        templatemodel.setHashtags(hashtags);
                                    }

                                    model.getTemplates().add(templatemodel);
                                }

                            }
                            Constants.selectedTemplate = model;

                            // The edit screen opens only when at least one channel is connected;
                            // otherwise a warning appears, though selectedTemplate stays set.
                            if (Constants.selectedTemplate.getUserChannels() != null && Constants.selectedTemplate.getUserChannels().size() > 0) {
                                Intent intent = new Intent(getActivity(), UserTemplateEditActivity.class);
                                // A RESULT_OK for EDIT_TEMPLATE reloads the list in
                                // onActivityResult.
                                startActivityForResult(intent, EDIT_TEMPLATE);
                            } else {
                                CustomDialogs.showWarningDialog(getActivity(), "Oops, you haven't connected to any of the networks which supports template feature. Please connect to some of them.", getResources().getString(R.string.ok), true).show();
                            }


                        } else {
                            CustomDialogs.showWarningDialog(getActivity(), jsonObject.getString("error_message"), getResources().getString(R.string.ok), true).show();

                        }


                    } catch (Exception exception) {
                        // JSON or IO errors are only logged; the progress dialog is already closed
                        // at this point.
                        Log.d("AppPosition", "Response FDail exmes_" + exception.getMessage());
                    }

                } else if (isAdded()) {
                    // isAdded guards getResources and getActivity, which need the fragment to be
                    // attached when the callback arrives.
                    CustomDialogs.showWarningDialog(getActivity(), getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                dismissDialog();
                // A transport failure shows the same no-network warning as a non-2xx response, and
                // only while the fragment is attached.
                if (isAdded()) {
                    CustomDialogs.showWarningDialog(getActivity(), getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }


        });


    }


    /**************
     * Show Dialog
     **************/


    public void showUpdatetitlDialog() {

        // Builds the name-entry dialog for a new template. It reuses the hashtag-update layout and
        // replaces its title, hint and button text in code.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_hashtag_update);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);

        // Both fonts are loaded from assets each time the dialog opens.
        Typeface typeHeading = Typeface.createFromAsset(getActivity().getAssets(), "fonts/proximanova_heading.otf");
        Typeface typeContent = Typeface.createFromAsset(getActivity().getAssets(), "fonts/proximanova_content.otf");


        Textview_Proximanova_Heading hash_titl = (Textview_Proximanova_Heading) dialog.findViewById(R.id.txt_hashtag_titl);
        hash_titl.setText("Enter Template name");

        final Textview_Proximanova_Heading error_heading = (Textview_Proximanova_Heading) dialog.findViewById(R.id.txt_error);

        final MaterialEditText txt_hashtag_name = (MaterialEditText) dialog.findViewById(R.id.txt_hashtag_name);
        txt_hashtag_name.setHint("name to represent your template");
        // Puts the cursor at the end of any text already in the field.
        txt_hashtag_name.setSelection(txt_hashtag_name.getText().length());

        Button btn_update = (Button) dialog.findViewById(R.id.btn_update);
        btn_update.setText("Create");
        btn_update.setTypeface(typeHeading);
        txt_hashtag_name.setTypeface(typeContent);
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whitespace-only names are rejected. For example, "   " trims to length 0, so the
                // field is cleared and the error line shown, while " Promo " calls
                // createTemplate("Promo").
                if (txt_hashtag_name.getText() != null && txt_hashtag_name.getText().toString().length() > 0 && txt_hashtag_name.getText().toString().trim().length() > 0) {
                    createTemplate(txt_hashtag_name.getText().toString().trim());
                    // The dialog closes as soon as the request is started, not when it finishes;
                    // createTemplate shows its own progress dialog.
                    dialog.dismiss();
                } else {
                    txt_hashtag_name.setText("");
                    error_heading.setVisibility(View.VISIBLE);
                }

            }
        });
        dialog.show();
        // Asks for the keyboard to show; this is set after show() so it applies to the window now
        // on screen.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

    }

    /**************
     * Create Template
     ****************/

    private void createTemplate(final String titl) {

        // Callers that pass an empty name get a warning dialog instead of a request.
        if (titl.length() > 0) {
            // The analytics event and progress dialog come before the request so the dialog covers
            // the whole round trip.
            Utils.sendEventToAWS(pinpointManager, "Templates", "Add", "", "", myPrefrence.getUserId());
            showDialog();

            // Cleared so that only a successfully parsed blank template reaches the edit screen.
            Constants.selectedTemplate = null;
            // The typed name is not part of this request. It lives only in the local model that is
            // handed to the edit screen through Constants.selectedTemplate.
            Call<ResponseBody> call = RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getCreateTemplate("1", myPrefrence.getAuthorisationToken(), "v2");

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    dismissDialog();
                    if (response.isSuccessful()) {
                        try {
                            String result = response.body().string();
                            JSONObject jsonObject = new JSONObject(result);
                            int error_code = jsonObject.getInt("error_code");
                            if (error_code == 0) {
                                JSONObject jsonObject2 = jsonObject.getJSONObject("response_data");

                                JSONObject templates = jsonObject2.getJSONObject("user_template").getJSONObject("templates");
                                JSONObject available_channels = jsonObject2.getJSONObject("user_channels");
                                UserTemplatesListModel model = new UserTemplatesListModel();
                                // No id is read from this response, so the new model carries an
                                // empty id, the user's name and a false default flag.
                                model.setId("");
                                model.setName(titl);
                                model.setIsdefault(false);

                                // Channel and per-channel parsing below matches goToEditTemplate,
                                // including the Twitter cap and the "null" text checks.
                                if (available_channels != null && available_channels.length() > 0) {

                                    Iterator<String> iter = available_channels.keys();
                                    while (iter.hasNext()) {
                                        String key = iter.next();
                                        model.getUserChannels().add(key);

                                    }
                                }

                                if (templates != null && templates.length() > 0) {

                                    Iterator<String> iter = templates.keys();
                                    while (iter.hasNext()) {
                                        String key = iter.next();

                                        JSONObject obj = templates.getJSONObject(key);

                                        UserTemplateModel templatemodel = new UserTemplateModel();
                                        String promotional_text = obj.optString("promotional_text");
                                        String title = obj.optString("title");
                                        String description = obj.optString("description");
                                        String image_caption = obj.optString("image_caption");
                                        String hashtags = obj.optString("hashtags");
                                        int max_tag_count = obj.optInt("max_tag_count", 0);

                                        JSONArray hashtags_array = obj.optJSONArray("hashtags_options");


                                        templatemodel.setChannel_code(key);
                                        // Twitter templates are capped at the stored hashtag limit
                                        if (key.contentEquals("twitter") && max_tag_count > Utils.getStoredInt(getActivity(), "twitter_hashtag_limit")) {
                                            max_tag_count = Utils.getStoredInt(getActivity(), "twitter_hashtag_limit");
                                        }
                                        templatemodel.setMax_tag_count(max_tag_count);
                                        templatemodel.setTitle("");
                                        templatemodel.setDescription("");
                                        templatemodel.setPromotional_text("");
                                        templatemodel.setImage_caption("");
                                        templatemodel.setHashtags("");

                                        if (hashtags_array != null && hashtags_array.length() > 0) {
                                            for (int y = 0; y < hashtags_array.length(); y++) {
                                                int d = hashtags_array.optInt(y);
                                                templatemodel.getHashtagOptions().add(d);
                                            }
                                        }
                                        if (title != null && title.length() > 0 && !title.contentEquals("null")) {
                                            templatemodel.setTitle(title);
                                        }
                                        if (description != null && description.length() > 0 && !description.contentEquals("null")) {
                                            templatemodel.setDescription(description);
                                        }
                                        if (promotional_text != null && promotional_text.length() > 0 && !promotional_text.contentEquals("null")) {
                                            templatemodel.setPromotional_text(promotional_text);
                                        }
                                        if (image_caption != null && image_caption.length() > 0 && !image_caption.contentEquals("null")) {
                                            templatemodel.setImage_caption(image_caption);
                                        }
                                        if (hashtags != null && hashtags.length() > 0 && !hashtags.contentEquals("null")) {
                                            templatemodel.setHashtags(hashtags);
                                        }

                                        model.getTemplates().add(templatemodel);
                                    }

                                }

                                Constants.selectedTemplate = model;

                                // Unlike edit, the editor opens even when user_channels is empty.
                                Intent intent = new Intent(getActivity(), UserTemplateEditActivity.class);
                                startActivityForResult(intent, CREATE_TEMPLATE);


                            } else {
                                CustomDialogs.showWarningDialog(getActivity(), jsonObject.getString("error_message"), getResources().getString(R.string.ok), true).show();

                            }


                        } catch (Exception exception) {
                            Log.d("AppPosition", "Response FDail exmes_" + exception.getMessage());
                        }

                    } else if (isAdded()) {
                        CustomDialogs.showWarningDialog(getActivity(), getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    dismissDialog();
                    if (isAdded()) {
                        CustomDialogs.showWarningDialog(getActivity(), getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                    }
                }


            });
        } else {
            // Reached only when an empty name is passed in.
            CustomDialogs.showWarningDialog(getActivity(), "Please provide Template name", getResources().getString(R.string.ok), true).show();
        }


    }

    /**************
     * Create Duplicate Template
     ****************/

    private void createDuplicateTemplate(final int arrayposition) {

        // The progress dialog is shown before the analytics event here, the reverse of the order
        // used in edit and create.
        showDialog();
        Utils.sendEventToAWS(pinpointManager, "Templates", "Duplicate", "", "", myPrefrence.getUserId());

        // The copy is made on the server from the tapped row's id; only its summary comes back.
        Call<ResponseBody> call = RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getDuplicateTemplate(user_hashtag_list.get(arrayposition).getId(), "1", myPrefrence.getAuthorisationToken(), "v2");

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                dismissDialog();
                if (response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        JSONObject jsonObject = new JSONObject(result);
                        int error_code = jsonObject.getInt("error_code");
                        if (error_code == 0) {
                            JSONObject jsonObject2 = jsonObject.getJSONObject("response_data");

                            // Only id, template_name and set_as_default are read, so the new row
                            // holds no per-channel templates until the list is reloaded.
                            UserTemplatesListModel model = new UserTemplatesListModel();
                            model.setId(jsonObject2.optString("id"));
                            model.setName(jsonObject2.optString("template_name"));
                            model.setIsdefault(jsonObject2.optBoolean("set_as_default", false));

                            // The copy is appended at the end of the current list and no reload is
                            // made.
                            user_hashtag_list.add(model);
                            // Passes the same list instance back so the adapter shows the appended
                            // row.
                            adapter.setFeedResponse(user_hashtag_list);
                            Toast.makeText(getActivity(), "A copy of your existing template has been created.", Toast.LENGTH_SHORT).show();

                        } else {
                            CustomDialogs.showWarningDialog(getActivity(), jsonObject.getString("error_message"), getResources().getString(R.string.ok), true).show();

                        }


                    } catch (Exception exception) {
                        Log.d("AppPosition", "Response FDail exmes_" + exception.getMessage());
                    }

                } else if (isAdded()) {
                    CustomDialogs.showWarningDialog(getActivity(), getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                dismissDialog();
                if (isAdded()) {
                    CustomDialogs.showWarningDialog(getActivity(), getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }


        });

    }


    /**************
     * Make Default Template
     ****************/

    private void startDefaultTemplate(final int arrayposition) {

        showDialog();
        Utils.sendEventToAWS(pinpointManager, "Templates", "SetAsDefault", "", "", myPrefrence.getUserId());

        // Sends the tapped row's id. This call passes "1" where the other template calls pass
        // "v2".
        Call<ResponseBody> call = RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getUpdateDefaultTemplate(user_hashtag_list.get(arrayposition).getId(), "1", myPrefrence.getAuthorisationToken(), "1");

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                dismissDialog();
                if (response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        JSONObject jsonObject = new JSONObject(result);
                        int error_code = jsonObject.getInt("error_code");
                        if (error_code == 0) {

                            // Clears the first default found and stops, so only one earlier
                            // default is cleared. For example, with [A default, B, C] and C
                            // chosen, A becomes false and C true.
                            for (int i = 0; i < user_hashtag_list.size(); i++) {
                                if (user_hashtag_list.get(i).getIsdefault()) {
                                    user_hashtag_list.get(i).setIsdefault(false);
                                    break;
                                }
                            }
                            // The list is updated locally and not reloaded. The sheet hides this
                            // option for a row that is already default.
                            user_hashtag_list.get(arrayposition).setIsdefault(true);
                            adapter.setFeedResponse(user_hashtag_list);

                        } else {
                            CustomDialogs.showWarningDialog(getActivity(), jsonObject.getString("error_message"), getResources().getString(R.string.ok), true).show();

                        }


                    } catch (Exception exception) {
                        Log.d("AppPosition", "Response FDail exmes_" + exception.getMessage());
                    }

                } else if (isAdded()) {
                    CustomDialogs.showWarningDialog(getActivity(), getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                dismissDialog();
                if (isAdded()) {
                    CustomDialogs.showWarningDialog(getActivity(), getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }


        });

    }


    /**************
     * Remove Template
     ****************/

    private void startRemoveTemplate(final int arrayposition) {

        showDialog();
        Utils.sendEventToAWS(pinpointManager, "Templates", "Delete", "", "", myPrefrence.getUserId());

        // Deletes the tapped template on the server by its id.
        Call<ResponseBody> call = RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getRemoveTemplate(user_hashtag_list.get(arrayposition).getId(), "1", myPrefrence.getAuthorisationToken(), "v2");

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                dismissDialog();
                if (response.isSuccessful()) {
                    try {

                        String result = response.body().string();
                        JSONObject jsonObject = new JSONObject(result);
                        int error_code = jsonObject.getInt("error_code");
                        if (error_code == 0) {
                            // With more than one row before the delete, the list is replaced with
                            // an empty one and reloaded, so the server's remaining rows are shown.
                            // For example, 3 rows reload as 2. With one row, only the empty state
                            // is shown and the list itself is left as it was.
                            if (user_hashtag_list != null && user_hashtag_list.size() > 1) {
                                user_hashtag_list = new ArrayList<>();
                                // The progress dialog was already closed above, and this reload
                                // does not open another.
                                setServiceResponse();
                            } else {
                                mNotificationRecyclerView.setVisibility(View.GONE);
                                no_text.setVisibility(View.VISIBLE);

                            }


                        } else {
                            CustomDialogs.showWarningDialog(getActivity(), jsonObject.getString("error_message"), getResources().getString(R.string.ok), true).show();

                        }


                    } catch (Exception exception) {
                        Log.d("AppPosition", "Response FDail exmes_" + exception.getMessage());
                    }

                } else if (isAdded()) {
                    CustomDialogs.showWarningDialog(getActivity(), getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                dismissDialog();
                if (isAdded()) {
                    CustomDialogs.showWarningDialog(getActivity(), getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }


        });

    }


    /**************
     * Present Bottom Sheet for edit, delete,duplicate Template option
     * *************/

    private void showShoutOutOptions() {

        // Opens the sheet only for a row index still inside the current list.
        if (user_hashtag_list != null && user_hashtag_list.size() > deletePosition) {
            final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.view_hashtag_options, null);

            RippleView edit_layout = (RippleView) dialogView.findViewById(R.id.edit_layout);
            // Every row, including cancel, reports to this fragment's onComplete, which dispatches
            // on the view id.
            edit_layout.setOnRippleCompleteListener(this);

            RippleView delete_layout = (RippleView) dialogView.findViewById(R.id.delete_layout);
            delete_layout.setOnRippleCompleteListener(this);

            RippleView duplicate_layout = (RippleView) dialogView.findViewById(R.id.duplicate_layout);
            duplicate_layout.setOnRippleCompleteListener(this);

            RippleView default_layout = (RippleView) dialogView.findViewById(R.id.default_layout);
            default_layout.setOnRippleCompleteListener(this);

            RippleView cancel_layout = (RippleView) dialogView.findViewById(R.id.cancel_layout);
            cancel_layout.setOnRippleCompleteListener(this);


            Textview_Proximanova_Heading txt_titl = (Textview_Proximanova_Heading) dialogView.findViewById(R.id.title);
            // The sheet's heading is the tapped template's name.
            txt_titl.setText(user_hashtag_list.get(deletePosition).getName());

            if (user_hashtag_list.get(deletePosition).getIsdefault()) {
                // A template that is already default does not offer "set as default".
                default_layout.setVisibility(View.GONE);
            }

            if (user_hashtag_list.size() == 1) {
                // With one template left, delete is hidden, so the last template cannot be removed
                // from this sheet.
                delete_layout.setVisibility(View.GONE);
            }

            duplicate_layout.setVisibility(View.VISIBLE);

            Textview_Proximanova_Content edit_txt =(Textview_Proximanova_Content) dialogView.findViewById(R.id.edit_title);
            edit_txt.setText("Edit this template");

            Textview_Proximanova_Content delete_txt =(Textview_Proximanova_Content) dialogView.findViewById(R.id.delete_title);
            delete_txt.setText("Delete this template");

            // A new sheet is built on each tap and replaces the field, so onComplete always closes
            // the one on screen.
            bottomSheet = new BottomSheet.Builder(getActivity())
                    .setView(dialogView).setCancelable(true)
                    .create();
            bottomSheet.show();
        }

    }


    /**************
     * Show Dialog
     **************/
    private void showDialog() {

        // Closing any earlier dialog first keeps overlapping requests from stacking several
        // progress dialogs.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(getActivity());
        progressDialog.setMessage(getResources().getString(R.string.wait));
        // Not cancellable, so the user waits for the callback, which closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();

    }

    /***************
     * Dismiss Dailog
     ***************/

    private void dismissDialog() {

        // Any exception from dismiss is printed and swallowed, so the callback that called this
        // still reaches its own branches.
        try {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled editor leaves the list as it was.
        if (resultCode == Activity.RESULT_OK) {


            if (requestCode == CREATE_TEMPLATE) {
                Utils.sendEventToAWS(pinpointManager, "Template", "Create", "", "", myPrefrence.getUserId());
                CustomDialogs.showWarningDialog(getActivity(), "Template has been created successfully!", getResources().getString(R.string.ok), true).show();
            } else if (requestCode == EDIT_TEMPLATE) {
                Utils.sendEventToAWS(pinpointManager, "Template", "EDIT", "", "", myPrefrence.getUserId());
                CustomDialogs.showWarningDialog(getActivity(), "Template has been updated successfully!", getResources().getString(R.string.ok), true).show();

            }
            // Reloads for either request code, and for any other request code that returns
            // RESULT_OK.
            refreshTemplateList();
        }
    }

    /****************
     * Set fragment view
     ****************/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // The preference, analytics manager and list must be set before setInitialValues, whose
        // request reads the token and user id.
        View view = inflater.inflate(R.layout.fragment_user_hashtag_list, container, false);
        pinpointManager = Constants.getPinpointManager(getActivity());
        myPrefrence = new MyPreference(getActivity());
        user_hashtag_list = new ArrayList<>();
        mNotificationRecyclerView = (RecyclerView) view.findViewById(R.id.notification_recycler);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mNotificationRecyclerView.setLayoutManager(mLayoutManager);
        Textview_Proximanova_Content subheading = (Textview_Proximanova_Content) view.findViewById(R.id.sub_heading);
        // Shows the sub-heading and hides the category button in this shared layout.
        subheading.setVisibility(View.VISIBLE);
        RippleView map_category_btn = (RippleView) view.findViewById(R.id.map_category_btn);
        map_category_btn.setVisibility(View.GONE);

        no_text = (Textview_Proximanova_Content) view.findViewById(R.id.no_text);
        mainBar = (AVLoadingIndicatorView) view.findViewById(R.id.mainBar);

        // Wires the empty-state text to onClick, which opens the create dialog.
        no_text.setOnClickListener(this);

        Utils.sendEventToAWS(pinpointManager, "Templates", "View", "", "", myPrefrence.getUserId());
        // Starts the first load, or shows the offline message.
        setInitialValues();
        return view;
    }

    private void setInitialValues() {
        // When offline, no request is made and only the message is shown; a tap on it still opens
        // the create dialog.
        if (Utils.checkNetworkConnection(getActivity())) {
            // The request is enqueued before the adapter exists. Retrofit delivers callbacks on
            // the main thread, so setAdapter on the next line runs before any response is handled.
            setServiceResponse();
            setAdapter();
            // Shows the spinner and hides the list and empty text until the first response
            // arrives.
            mNotificationRecyclerView.setVisibility(View.GONE);
            mainBar.setVisibility(View.VISIBLE);
            no_text.setVisibility(View.GONE);

        } else {
            mNotificationRecyclerView.setVisibility(View.GONE);
            no_text.setVisibility(View.VISIBLE);
            no_text.setText("No internet access");
        }

    }

    private void setAdapter() {

        // Uses the row-click interface from UserNotificationFragment; the adapter reports the
        // tapped row's position through it.
        adapter = new UserTemplatesListAdapter(getActivity(), user_hashtag_list, new UserNotificationFragment.OnExpandClickInterface() {
            @Override
            public void getCallBack(int position) {
                // Stored before the sheet opens, because each sheet action reads the index from
                // this field.
                deletePosition = position;
                showShoutOutOptions();
            }
        });
        mNotificationRecyclerView.setAdapter(adapter);

    }

    /***********
     * Get User Template list service response
     ***********/
    private void setServiceResponse() {
        // Appends to user_hashtag_list and does not clear it, so each caller first swaps in a new
        // empty list to avoid duplicate rows.
        Call<ResponseBody> call = RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getUserTemplateList("1", myPrefrence.getAuthorisationToken());

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Hides the first-load spinner on any response; a transport failure goes to
                // onFailure, which leaves it as it is.
                if (mainBar.getVisibility() == View.VISIBLE) {
                    mainBar.setVisibility(View.GONE);
                }
                // Closes the progress dialog that refreshTemplateList opened.
                dismissDialog();
                if (response.isSuccessful()) {
                    try {

                        String result = response.body().string();
                        JSONObject jsonObject = new JSONObject(result);
                        int error_code = jsonObject.getInt("error_code");
                        if (error_code == 0) {
                            // A successful response brings the list back even if an earlier error
                            // showed the empty text.
                            if (mNotificationRecyclerView.getVisibility() == View.GONE) {
                                mNotificationRecyclerView.setVisibility(View.VISIBLE);
                            }
                            if (no_text.getVisibility() == View.VISIBLE) {
                                no_text.setVisibility(View.GONE);
                            }
                            JSONObject jsonObject2 = jsonObject.getJSONObject("response_data");
                            // A missing or non-array user_templates is treated like an empty one
                            // and shows the empty state.
                            JSONArray user_templates = jsonObject2.optJSONArray("user_templates");

                            if (user_templates != null && user_templates.length() > 0) {

                                for (int i = 0; i < user_templates.length(); i++) {

                                    // Each entry is turned back into text and parsed again into
                                    // its own JSONObject.
                                    String object = user_templates.get(i).toString();
                                    JSONObject jsonObject1 = new JSONObject(object);
                                    UserTemplatesListModel model = new UserTemplatesListModel();
                                    model.setId(jsonObject1.optString("id"));
                                    model.setName(jsonObject1.optString("template_name"));
                                    model.setIsdefault(jsonObject1.optBoolean("set_as_default", false));

                                    // A missing templates object throws, which ends parsing: the
                                    // rows added so far stay in the list, but the adapter is not
                                    // updated.
                                    JSONObject templates = jsonObject1.getJSONObject("templates");

                                    if (templates != null && templates.length() > 0) {

                                        Iterator<String> iter = templates.keys();
                                        while (iter.hasNext()) {
                                            String key = iter.next();

                                            JSONObject obj = templates.getJSONObject(key);

                                            UserTemplateModel templatemodel = new UserTemplateModel();
                                            String promotional_text = obj.optString("promotional_text");
                                            String title = obj.optString("title");
                                            String description = obj.optString("description");
                                            String image_caption = obj.optString("image_caption");
                                            String hashtags = obj.optString("hashtags");
                                            int max_tag_count = obj.optInt("max_tag_count", 0);


                                            // Unlike the detail parses, the Twitter cap and
                                            // hashtags_options are not applied here; list rows
                                            // keep only texts and the max count.
                                            templatemodel.setChannel_code(key);
                                            templatemodel.setMax_tag_count(max_tag_count);
                                            templatemodel.setTitle("");
                                            templatemodel.setDescription("");
                                            templatemodel.setPromotional_text("");
                                            templatemodel.setImage_caption("");
                                            templatemodel.setHashtags("");

                                            if (title != null && title.length() > 0 && !title.contentEquals("null")) {
                                                templatemodel.setTitle(title);
                                            }
                                            if (description != null && description.length() > 0 && !description.contentEquals("null")) {
                                                templatemodel.setDescription(description);
                                            }
                                            if (promotional_text != null && promotional_text.length() > 0 && !promotional_text.contentEquals("null")) {
                                                templatemodel.setPromotional_text(promotional_text);
                                            }
                                            if (image_caption != null && image_caption.length() > 0 && !image_caption.contentEquals("null")) {
                                                templatemodel.setImage_caption(image_caption);
                                            }
                                            if (hashtags != null && hashtags.length() > 0 && !hashtags.contentEquals("null")) {
                                                templatemodel.setHashtags(hashtags);
                                            }

                                            model.getTemplates().add(templatemodel);
                                        }

                                    }
                                    // Rows are added in the server's order.
                                    user_hashtag_list.add(model);

                                }

                                // Hands over the current list instance, which matters because a
                                // refresh replaces the field with a new ArrayList.
                                adapter.setFeedResponse(user_hashtag_list);

                            } else {
                                // An empty array hides the list and shows no_text with whatever
                                // text it last held.
                                mNotificationRecyclerView.setVisibility(View.GONE);
                                no_text.setVisibility(View.VISIBLE);

                            }


                        } else {
                            // A non-zero error_code shows the server's message and leaves the
                            // current list visible.
                            CustomDialogs.showWarningDialog(getActivity(), jsonObject.getString("error_message"), getResources().getString(R.string.ok), true).show();

                        }


                    } catch (Exception exception) {
                        // Parse errors are only logged; the spinner and progress dialog are
                        // already closed.
                        Log.d("AppPosition", "Response FDail exmes_" + exception.getMessage());
                    }

                } else {
                    // Closes the progress dialog again; harmless, since dismissDialog checks
                    // isShowing.
                    dismissDialog();
                    // The error state is shown only when there is nothing to display, on a screen
                    // still there. A non-empty list stays visible without a warning.
                    if (isAdded() && (user_hashtag_list == null || user_hashtag_list.size() == 0)) {
                        mNotificationRecyclerView.setVisibility(View.GONE);
                        no_text.setVisibility(View.VISIBLE);
                        no_text.setText("Bad Network Connection");
                        CustomDialogs.showWarningDialog(getActivity(), getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                    }
                }
            }


            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // A transport failure follows the same rule as a non-2xx response: the error state
                // appears only while the list is empty.
                dismissDialog();
                if (isAdded() && (user_hashtag_list == null || user_hashtag_list.size() == 0)) {
                    mNotificationRecyclerView.setVisibility(View.GONE);
                    no_text.setVisibility(View.VISIBLE);
                    no_text.setText("Bad Network Connection");
                    CustomDialogs.showWarningDialog(getActivity(), getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }


        });
    }


    /*****************
     * ReFresh Template List
     *****************/
    public void refreshTemplateList() {
        // Replaces the list before reloading so the rows are rebuilt from the server and not
        // appended twice. The progress dialog is closed in setServiceResponse's callbacks.
        showDialog();
        user_hashtag_list = new ArrayList<>();
        setServiceResponse();
    }
}
