/*
 * Shows the signed-in user's hashtag clouds in a list, with options to create, edit, delete or
 * mark one as the default cloud. The list lives in the static Constants.user_hashtag_list, which
 * setServiceResponse fills by appending, so every caller clears it before fetching. Tapping a row
 * stores its index in deletePosition and opens a bottom sheet; each option in the sheet reports
 * back through onComplete, which acts on that stored index. Creating and editing open
 * UserHashtagActivity. Setting a default or deleting calls the server first and then updates the
 * list. onResume fetches the list again whenever Constants.editHashtag has been set.
 */
package com.evnelio.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.andexert.library.RippleView;
import com.kennyc.bottomsheet.BottomSheet;
import com.evnelio.R;
import com.evnelio.activity.UserHashtagActivity;
import com.evnelio.activity.UserHashtagCategoryMapActivity;
import com.evnelio.adapter.UserHastagListAdapter;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.UserHastagList.CreateHashtagList;
import com.evnelio.model.UserHastagList.UserHashtagList;
import com.evnelio.model.UserHastagList.UserHashtagListModel;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.Utils;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment itself handles both plain clicks (the empty-state text) and ripple clicks (the
 * sheet options and the category mapping button), so every tap passes through the two switch
 * statements below.
 */
public class UserHashtagListFragment extends Fragment implements View.OnClickListener, RippleView.OnRippleCompleteListener {

    private RecyclerView mNotificationRecyclerView;
    /**
     * Created only on the online path of setInitialValues; responses later push the rebuilt static
     * list into it through setFeedResponse.
     */
    UserHastagListAdapter adapter;
    AVLoadingIndicatorView mainBar;
    MyPreference myPrefrence;
    Textview_Proximanova_Content no_text;
    RippleView map_category_btn;
    /**
     * Index into Constants.user_hashtag_list of the row whose options sheet was opened last; the
     * edit, delete and default handlers all read it later, after the user picks an option.
     */
    private int deletePosition;
    /**
     * Kept as a field so onComplete can close the sheet before it handles whichever option was
     * tapped.
     */
    BottomSheet bottomSheet;
    /**
     * At most one progress dialog is tracked at a time; showDialog replaces it and dismissDialog
     * hides it.
     */
    protected CustomProgressDialog progressDialog;
    Textview_Proximanova_Heading map_category_btn_txt;
    PinpointManager pinpointManager;

    /**
     * on click handler for non ripple click views
     */
    @Override
    public void onClick(View view) {
        // Tapping the empty-state text starts creating a cloud, so an empty list still has a way
        // to add the first one.
        switch (view.getId()) {

            case R.id.no_text:
                showUpdatetitlDialog();
                break;

            default:
                break;
        }
    }


    /**
     * on click handler having ripple effect on view
     */
    @Override
    public void onComplete(RippleView view) {
        // The sheet is closed first for every option, including cancel, which then drops through
        // to the default case and does nothing more.
        if (bottomSheet != null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
        }
        switch (view.getId()) {

            case R.id.edit_layout:
                // The size check skips the action when deletePosition no longer points inside the
                // list, for example after a reload left fewer clouds than when the sheet opened.
                if (Constants.user_hashtag_list.size() > deletePosition) {
                    goToEditHashTag();
                }
                break;
            case R.id.delete_layout:
                if (Constants.user_hashtag_list.size() > deletePosition) {
                    final CustomDialogs alert = new CustomDialogs();
                    // The confirmation text names the cloud, e.g. a cloud called Travel gives
                    // "\"Travel\" and all its associated hashtags will be permanently removed.";
                    // only the Yes button runs the delete.
                    alert.showCustomDialog(getActivity(), "Are you sure?", "\"" + Constants.user_hashtag_list.get(deletePosition).getName() + "\" and all its associated hashtags will be permanently removed.", false, "Yes", "No", new RippleView.OnRippleCompleteListener() {

                        @Override
                        public void onComplete(RippleView v) {
                            alert.dismissDialog();
                            // deletePosition is read at the moment of confirmation, so it still
                            // holds the row that opened the sheet unless another row was tapped in
                            // between.
                            startRemoveHashTag(deletePosition);
                        }
                    });
                }
                break;
            case R.id.default_layout:
                if (Constants.user_hashtag_list.size() > deletePosition) {
                    startDefaultHashTag(deletePosition);
                }
                break;
            // The mapping button goes straight to the category mapping screen without checking the
            // list.
            case R.id.map_category_btn:
                sendToHashtagCategoryMapping();
                break;
            default:
                break;
        }
    }

    private void sendToHashtagCategoryMapping() {
        startActivity(new Intent(getActivity(), UserHashtagCategoryMapActivity.class));
    }

    /**
     * popup to get hastag name from user
     */
    public void showUpdatetitlDialog() {

        // Builds a title-less dialog on a transparent window, so the dialog_hashtag_update layout
        // draws its own background.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_hashtag_update);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(true);
        final Typeface heading = Typeface.createFromAsset(getActivity().getAssets(), "fonts/proximanova_heading.otf");
        final Typeface content = Typeface.createFromAsset(getActivity().getAssets(), "fonts/proximanova_content.otf");

        Textview_Proximanova_Heading heading_text = (Textview_Proximanova_Heading) dialog.findViewById(R.id.txt_hashtag_titl);
        heading_text.setText("Enter Hashtag cloud name");

        final MaterialEditText txt_hashtag_name = (MaterialEditText) dialog.findViewById(R.id.txt_hashtag_name);

        final Textview_Proximanova_Heading error_heading = (Textview_Proximanova_Heading) dialog.findViewById(R.id.txt_error);
        // Places the cursor at the end of any text already in the field.
        txt_hashtag_name.setSelection(txt_hashtag_name.getText().length());

        Button updateBtn = (Button) dialog.findViewById(R.id.btn_update);
        updateBtn.setText("Create");
        updateBtn.setTypeface(heading);
        txt_hashtag_name.setTypeface(content);
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input that is empty or only whitespace is rejected; "  travel " passes and is
                // sent on as "travel".
                if (txt_hashtag_name.getText() != null && txt_hashtag_name.getText().toString().length() > 0 && txt_hashtag_name.getText().toString().trim().length() > 0) {
                    creteHashTag(txt_hashtag_name.getText().toString().trim());
                    dialog.dismiss();

                } else {
                    // Rejected input is cleared and the error label is shown, and the dialog stays
                    // open for another try.
                    txt_hashtag_name.setText("");
                    error_heading.setVisibility(View.VISIBLE);
                }
            }
        });

        dialog.show();
        // Asks for the soft keyboard once the dialog is showing, so the user can type the name at
        // once.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * redirect to next screen to create new hashtag
     */
    private void creteHashTag(String name) {

        if (name.length() > 0) {
            // The "Add" analytics event is sent before navigating, each time a non-empty name is
            // submitted.
            Utils.sendEventToAWS(pinpointManager,"Hashtag","Add","","",myPrefrence.getUserId());
            String default_flag = "0";
            // The first cloud a user creates is flagged as the default: with 0 clouds loaded
            // DEFAULT is "1", otherwise "0".
            if (Constants.user_hashtag_list != null) {
                if (Constants.user_hashtag_list.size() == 0) {
                    default_flag = "1";
                }
            }
            Intent myintent = new Intent(getActivity(), UserHashtagActivity.class);
            // An empty ID together with CREATE set to true tells UserHashtagActivity that this is
            // a new cloud and not an existing one.
            myintent.putExtra("ID", "");
            myintent.putExtra("NAME", name);
            myintent.putExtra("CREATE", true);
            myintent.putExtra("DEFAULT", default_flag);
            startActivity(myintent);
        } else {
            CustomDialogs.showWarningDialog(getActivity(), "Please provide hashtag name", getResources().getString(R.string.ok), true).show();
        }
    }

    /**
     * redirect to next screen to edit exist hashtag
     */
    private void goToEditHashTag() {
        // Constants.selectedHashtag holds the tags handed to the editing screen; it starts empty
        // so a cloud without tags does not carry over tags from an earlier one.
        Constants.selectedHashtag = new ArrayList<>();
        if (Constants.user_hashtag_list.get(deletePosition).getTags() != null && Constants.user_hashtag_list.get(deletePosition).getTags().size() > 0) {
            // Here the static field takes the cloud's own tag list object rather than a copy.
            Constants.selectedHashtag = Constants.user_hashtag_list.get(deletePosition).getTags();
        }
        // onResume reloads only when this flag is true, so it is cleared here and a reload follows
        // only if something sets it again before this screen resumes.
        Constants.editHashtag = false;

        Intent myintent = new Intent(getActivity(), UserHashtagActivity.class);
        // Unlike the create path, no CREATE or DEFAULT extra is added; the existing cloud's ID and
        // name are passed instead.
        myintent.putExtra("ID", Constants.user_hashtag_list.get(deletePosition).getId());
        myintent.putExtra("NAME", Constants.user_hashtag_list.get(deletePosition).getName());

        startActivity(myintent);
    }


    /**
     * service call to set hashtag cloud as default
     */
    private void startDefaultHashTag(final int arrayposition) {
        // The progress dialog cannot be cancelled, which blocks further taps until the response
        // arrives.
        showDialog();

        // Uses the same update endpoint as the delete call; the two calls differ only in their
        // last three arguments.
        Call<CreateHashtagList> call = RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getUpdateHashtagCloud(Constants.user_hashtag_list.get(arrayposition).getId(), "1", myPrefrence.getAuthorisationToken(), "", "1", "");
        call.enqueue(new Callback<CreateHashtagList>() {
            @Override
            public void onResponse(Call<CreateHashtagList> call, Response<CreateHashtagList> response) {
                // Set before the outcome is checked, so the next onResume reloads the list whether
                // or not the change succeeded.
                Constants.editHashtag = true;
                dismissDialog();
                if (response.isSuccessful()) {
                    try {
                        CreateHashtagList feedbackObj = response.body();
                        if (feedbackObj.getErrorCode() == 0) {
                            // Clears only the first cloud flagged as default, because the loop
                            // stops there, and leaves one default after the next step.
                            for (int i = 0; i < Constants.user_hashtag_list.size(); i++) {
                                if (Constants.user_hashtag_list.get(i).getIsdefault()) {
                                    Constants.user_hashtag_list.get(i).setIsdefault(false);
                                    break;
                                }
                            }
                            // Example: with clouds [A(default), B, C] and arrayposition 2, A is
                            // cleared and C becomes the default, with no new fetch.
                            Constants.user_hashtag_list.get(arrayposition).setIsdefault(true);
                            // Pushes the changed static list to the adapter so the default marker
                            // moves right away.
                            adapter.setFeedResponse(Constants.user_hashtag_list);
                        } else {
                            CustomDialogs.showWarningDialog(getActivity(), feedbackObj.getErrorMessage(), getResources().getString(R.string.ok), true).show();
                        }

                    } catch (Exception exc) {
                        // An exception while reading the body, such as a null body, is only
                        // logged; the progress dialog was already dismissed above.
                        Log.d("AppPosition", "Response FDail exmes_" + exc.getMessage());
                    }
                } else if (isAdded()) {
                    CustomDialogs.showWarningDialog(getActivity(), getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<CreateHashtagList> call, Throwable t) {
                dismissDialog();
                if (isAdded()) {
                    CustomDialogs.showWarningDialog(getActivity(), getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }
        });
    }


    /**
     * service call to remove hashtag cloud from list
     */
    private void startRemoveHashTag(final int arrayposition) {
        showDialog();
        // The "Delete" analytics event is sent when the request starts, before the server answers.
        Utils.sendEventToAWS(pinpointManager,"Hashtag","Delete","","",myPrefrence.getUserId());
        // In the same call as setting a default, the fourth argument is "0" and the fifth is
        // empty, the reverse of the default call.
        Call<CreateHashtagList> call = RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getUpdateHashtagCloud(Constants.user_hashtag_list.get(arrayposition).getId(), "1", myPrefrence.getAuthorisationToken(), "0", "", "");
        call.enqueue(new Callback<CreateHashtagList>() {
            @Override
            public void onResponse(Call<CreateHashtagList> call, Response<CreateHashtagList> response) {
                if (response.isSuccessful()) {
                    try {
                        CreateHashtagList feedbackObj = response.body();
                        if (feedbackObj.getErrorCode() == 0) {
                            // The local entry is removed only after the server reports error code
                            // 0.
                            Constants.user_hashtag_list.remove(arrayposition);
                            // If clouds remain, the list is emptied and fetched again from the
                            // server, and the progress dialog stays up until setServiceResponse
                            // dismisses it. Example: deleting index 1 of 3 clouds leaves 2 and
                            // triggers a full reload.
                            if (Constants.user_hashtag_list != null && Constants.user_hashtag_list.size() > 0) {
                                Constants.user_hashtag_list = new ArrayList<>();
                                setServiceResponse();
                            } else {
                                // Deleting the last cloud skips the fetch: saved suggestions are
                                // cleared and the empty-state text is shown.
                                dismissDialog();
                                Utils.clearHashTag(getActivity(), "suggestions_array");
                                mNotificationRecyclerView.setVisibility(View.GONE);
                                no_text.setVisibility(View.VISIBLE);
                            }
                        } else {
                            dismissDialog();
                            CustomDialogs.showWarningDialog(getActivity(), feedbackObj.getErrorMessage(), getResources().getString(R.string.ok), true).show();
                        }

                    } catch (Exception exc) {
                        dismissDialog();
                        Log.d("AppPosition", "Response FDail exmes_" + exc.getMessage());
                    }
                } else {
                    dismissDialog();
                    if (isAdded()) {
                        CustomDialogs.showWarningDialog(getActivity(), getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<CreateHashtagList> call, Throwable t) {
                dismissDialog();
                if (isAdded()) {
                    CustomDialogs.showWarningDialog(getActivity(), getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }
        });
    }


    /**
     * popup to show edit, remove and default options
     */
    private void showShoutOutOptions() {
        // The options view is inflated fresh each time the sheet opens, so listeners and
        // visibility are set from scratch for the current row.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_hashtag_options, null);
        RippleView rippleEdit = (RippleView) view.findViewById(R.id.edit_layout);
        rippleEdit.setOnRippleCompleteListener(this);

        RippleView rippleDelete = (RippleView) view.findViewById(R.id.delete_layout);
        rippleDelete.setOnRippleCompleteListener(this);

        RippleView rippleDefault = (RippleView) view.findViewById(R.id.default_layout);
        rippleDefault.setOnRippleCompleteListener(this);

        RippleView rippleCancel = (RippleView) view.findViewById(R.id.cancel_layout);
        // Cancel also goes to onComplete, where closing the sheet is its only effect.
        rippleCancel.setOnRippleCompleteListener(this);
        // With a valid index, the sheet shows the cloud's name and hides "set as default" when it
        // is already the default.
        if (Constants.user_hashtag_list != null && Constants.user_hashtag_list.size() > deletePosition) {
            Textview_Proximanova_Heading title = (Textview_Proximanova_Heading) view.findViewById(R.id.title);
            title.setText(Constants.user_hashtag_list.get(deletePosition).getName());
            if(Constants.user_hashtag_list.get(deletePosition).getIsdefault()){
                rippleDefault.setVisibility(View.GONE);
            }
        } else {
            Textview_Proximanova_Heading title = (Textview_Proximanova_Heading) view.findViewById(R.id.title);
            title.setText("Options");
            rippleDefault.setVisibility(View.GONE);
        }


        // The sheet can be cancelled by tapping outside, which closes it without running any
        // option.
        bottomSheet = new BottomSheet.Builder(getActivity()).setView(view).setCancelable(true).create();
        bottomSheet.show();
    }

    /**
     * show progess dialog
     */
    private void showDialog() {
        // Any dialog still showing is dismissed and dropped before a new one is built, so
        // overlapping requests never leave an untracked dialog on screen.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
        progressDialog = new CustomProgressDialog(getActivity());
        progressDialog.setMessage(getResources().getString(R.string.wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * hide progress dialog
     */
    private void dismissDialog() {
        // Any exception from dismissing is printed and ignored, so response callbacks go on to
        // update the screen.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user_hashtag_list, container, false);

        // Analytics and preferences are set up before setInitialValues, because the request it
        // sends uses the stored authorisation token.
        pinpointManager = Constants.getPinpointManager(getActivity());
        myPrefrence = new MyPreference(getActivity());
        // The static list is emptied on each view creation, because setServiceResponse appends and
        // would otherwise add duplicates to a list from an earlier visit.
        Constants.user_hashtag_list = new ArrayList<>();
        mNotificationRecyclerView = rootView.findViewById(R.id.notification_recycler);
        map_category_btn = rootView.findViewById(R.id.map_category_btn);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mNotificationRecyclerView.setLayoutManager(layoutManager);
        Textview_Proximanova_Content sub_heading = rootView.findViewById(R.id.sub_heading);
        sub_heading.setVisibility(View.GONE);
        map_category_btn_txt = rootView.findViewById(R.id.map_category_btn_txt);
        no_text = rootView.findViewById(R.id.no_text);
        mainBar = rootView.findViewById(R.id.mainBar);
        no_text.setOnClickListener(this);
        // The mapping button uses the ripple listener, so its tap reaches onComplete once the
        // ripple animation ends.
        map_category_btn.setOnRippleCompleteListener(this);
        Utils.sendEventToAWS(pinpointManager,"Hashtag","View","","",myPrefrence.getUserId());
        setInitialValues();
        // Shop status 2 hides the mapping button; this matters on the offline path, since the
        // online path hides it and decides again once the response arrives.
        if (myPrefrence.getshopStatus() == 2) {
            map_category_btn.setVisibility(View.GONE);
        }
        return rootView;
    }


    /**
     * validating internet connectivity to invoke respective apis to server
     */
    private void setInitialValues() {

        // Online, the request is queued first and the adapter created after. Retrofit delivers
        // callbacks on the main thread, so the adapter exists before the response is handled, and
        // only the loading indicator shows in the meantime.
        if (Utils.checkNetworkConnection(getActivity())) {
            setServiceResponse();
            setAdapter();
            mNotificationRecyclerView.setVisibility(View.GONE);
            map_category_btn.setVisibility(View.GONE);
            mainBar.setVisibility(View.VISIBLE);
            no_text.setVisibility(View.GONE);


        } else {
            // Offline, no request is sent and no adapter is created; the empty-state text shows
            // "No internet access" and stays tappable to create a cloud.
            mNotificationRecyclerView.setVisibility(View.GONE);
            no_text.setVisibility(View.VISIBLE);
            no_text.setText("No internet access");
        }
    }


    private void setAdapter() {
        // The adapter's row callback is how a tapped position reaches this fragment; it stores the
        // position and opens the options sheet.
        adapter = new UserHastagListAdapter(getActivity(), Constants.user_hashtag_list, new UserNotificationFragment.OnExpandClickInterface() {
            @Override
            public void getCallBack(int arrayposition) {
                deletePosition = arrayposition;
                showShoutOutOptions();

            }
        });
        mNotificationRecyclerView.setAdapter(adapter);
    }

    /**
     * service call to get user hastag list
     */
    private void setServiceResponse() {

        // Fetches every cloud for the user and appends it to Constants.user_hashtag_list, so
        // callers must clear that list first. It also drives the loading, empty and list views.
        Call<UserHashtagList> call = RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getUserHashtag("1", myPrefrence.getAuthorisationToken());
        call.enqueue(new Callback<UserHashtagList>() {
            @Override
            public void onResponse(Call<UserHashtagList> call, Response<UserHashtagList> response) {
                // The initial loading indicator is hidden on every response, successful or not.
                if (mainBar.getVisibility() == View.VISIBLE) {
                    mainBar.setVisibility(View.GONE);
                }
                if (response.isSuccessful()) {
                    try {
                        UserHashtagList feedbackObj = response.body();
                        if (feedbackObj.getErrorCode() == 0) {
                            if (mNotificationRecyclerView.getVisibility() == View.GONE) {
                                mNotificationRecyclerView.setVisibility(View.VISIBLE);
                            }
                            if (no_text.getVisibility() == View.VISIBLE) {
                                no_text.setVisibility(View.GONE);
                            }
                            if (map_category_btn.getVisibility() == View.VISIBLE) {
                                map_category_btn.setVisibility(View.GONE);
                            }
                            // A null or zero total count means no clouds, which leads to the
                            // empty-state branch below.
                            if (feedbackObj.getResponseData().getTotalCount() != null && feedbackObj.getResponseData().getTotalCount() > 0) {
                                for (int i = 0; i < feedbackObj.getResponseData().getHashtags().size(); i++) {
                                    UserHashtagListModel objModel = new UserHashtagListModel();
                                    objModel.setId(feedbackObj.getResponseData().getHashtags().get(i).getId());
                                    objModel.setName(feedbackObj.getResponseData().getHashtags().get(i).getName());
                                    objModel.setIsdefault(feedbackObj.getResponseData().getHashtags().get(i).getDefault());
                                    objModel.setTags(feedbackObj.getResponseData().getHashtags().get(i).getTags());
                                    // The cloud's tags are joined into one display string: tags
                                    // ["a", "b", "c"] give "a, b, c", and no tags give "".
                                    String min = "";
                                    for (int k = 0; k < feedbackObj.getResponseData().getHashtags().get(i).getTags().size(); k++) {
                                        if (k == 0) {
                                            min = feedbackObj.getResponseData().getHashtags().get(i).getTags().get(k);
                                        } else {
                                            min += ", " + feedbackObj.getResponseData().getHashtags().get(i).getTags().get(k);
                                        }
                                    }
                                    objModel.setHashtag(min);
                                    objModel.setUsedInAutoscheduler(feedbackObj.getResponseData().getHashtags().get(i).getUsedInAutoscheduler());
                                    // The task name stays empty unless the cloud is used in the
                                    // auto-scheduler and a non-empty name came back.
                                    objModel.setAutoschedulerTaskName("");
                                    if (feedbackObj.getResponseData().getHashtags().get(i).getUsedInAutoscheduler()
                                            && feedbackObj.getResponseData().getHashtags().get(i).getAutoschedulerTaskName() != null
                                            && feedbackObj.getResponseData().getHashtags().get(i).getAutoschedulerTaskName().length() > 0) {
                                        objModel.setAutoschedulerTaskName(feedbackObj.getResponseData().getHashtags().get(i).getAutoschedulerTaskName());
                                    }
                                    // Each cloud is appended to the static list in the order the
                                    // server returned them.
                                    Constants.user_hashtag_list.add(objModel);
                                }
                                // Saved suggestions are replaced by the ones just returned, or
                                // removed when none came back.
                                if (feedbackObj.getResponseData().getSuggestions() != null && feedbackObj.getResponseData().getSuggestions().size() > 0) {
                                    Utils.clearHashTag(getActivity(), "suggestions_array");
                                    Utils.saveArray(feedbackObj.getResponseData().getSuggestions().toArray(new String[feedbackObj.getResponseData().getSuggestions().size()]), "suggestions_array", getActivity());
                                } else {
                                    Utils.clearHashTag(getActivity(), "suggestions_array");
                                }
                                // This dismisses the progress dialog that a delete or refresh left
                                // showing; on first load no dialog is showing.
                                dismissDialog();
                                // The adapter receives the whole static list after all clouds are
                                // appended.
                                adapter.setFeedResponse(Constants.user_hashtag_list);
                                map_category_btn.setVisibility(View.VISIBLE);
                                // The button is shown after a successful load except for shop
                                // status 2, the same rule used in onCreateView.
                                if (myPrefrence.getshopStatus() == 2) {
                                    map_category_btn.setVisibility(View.GONE);
                                }
                                // A positive mapping count is added to the label, e.g. 3 gives
                                // "Map Categories with Hashtag Cloud (3)".
                                if (feedbackObj.getResponseData().getCategoryHashtagMapsCount() > 0) {
                                    map_category_btn_txt.setText("Map Categories with Hashtag Cloud (" + feedbackObj.getResponseData().getCategoryHashtagMapsCount() + ")");
                                } else {
                                    map_category_btn_txt.setText("Map Categories with Hashtag Cloud");
                                }

                            } else {
                                dismissDialog();
                                Utils.clearHashTag(getActivity(), "suggestions_array");
                                mNotificationRecyclerView.setVisibility(View.GONE);
                                no_text.setVisibility(View.VISIBLE);
                            }
                        } else {
                            dismissDialog();
                            // A 4xx status code or an "Invalid Token" message opens a
                            // non-cancelable dialog whose OK button logs the user out; any other
                            // error only shows a warning.
                            if ((feedbackObj.getStatusCode() >= 400 && feedbackObj.getStatusCode() < 500) || feedbackObj.getErrorMessage().contains("Invalid Token")) {
                                CustomDialogs.singleButtonDialogWithCalback(getActivity(), feedbackObj.getErrorMessage(), false, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Utils.do_logout(getActivity(), myPrefrence);
                                    }
                                });
                            } else {
                                CustomDialogs.showWarningDialog(getActivity(), feedbackObj.getErrorMessage(), getResources().getString(R.string.ok), true).show();
                            }
                        }

                    } catch (Exception exc) {
                        dismissDialog();
                        Log.d("AppPosition", "Response FDail exmes_" + exc.getMessage());
                    }
                } else {
                    dismissDialog();
                    // On a failed HTTP response the empty state replaces the list only when
                    // nothing is loaded yet, on a screen still there; an already loaded list stays
                    // on screen.
                    if (isAdded() && (Constants.user_hashtag_list == null || Constants.user_hashtag_list.size() == 0)) {
                        mNotificationRecyclerView.setVisibility(View.GONE);
                        no_text.setVisibility(View.VISIBLE);
                        no_text.setText("Bad Network Connection");
                        CustomDialogs.showWarningDialog(getActivity(), getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<UserHashtagList> call, Throwable t) {
                dismissDialog();
                // A network failure also hides the loading indicator, then follows the same
                // empty-list rule as the failed HTTP response above.
                if (mainBar.getVisibility() == View.VISIBLE) {
                    mainBar.setVisibility(View.GONE);
                }
                if (isAdded() && (Constants.user_hashtag_list == null || Constants.user_hashtag_list.size() == 0)) {
                    mNotificationRecyclerView.setVisibility(View.GONE);
                    no_text.setVisibility(View.VISIBLE);
                    no_text.setText("Bad Network Connection");
                    CustomDialogs.showWarningDialog(getActivity(), getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }
        });
    }

    /**
     * refresh hashtag list
     */
    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the reload, so a single edit or default change triggers
        // exactly one fetch.
        if (Constants.editHashtag) {
            Constants.editHashtag = false;
            refreshHahtagList();
        }
    }

    public void refreshHahtagList() {
        showDialog();
        // Both static lists are emptied before fetching, since setServiceResponse appends to the
        // cloud list and stale selected tags would otherwise remain.
        Constants.selectedHashtag = new ArrayList<>();
        Constants.user_hashtag_list = new ArrayList<>();
        setServiceResponse();
    }

}
