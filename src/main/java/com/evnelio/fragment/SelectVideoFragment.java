/*
 * Loads a user's professional videos from the server into a single-column list and handles the row
 * actions: preview, share, delete, edit and mark as draft. setServiceResponse parses the list
 * reply into ProfesionalVideoListModel objects and appends them to the static
 * Constants.professional_video_list. The adapter displays that shared list, and every action
 * handler indexes into it through selectedPosition or a captured row position. A CountDownTimer
 * keeps polling the status of rows whose progress is not 100; it is restarted after each
 * successful load or poll while the fragment is resumed and cancelled in onPause. onResume picks
 * between a full reload, driven by Constants flags or reloadOnResume, and a single poll.
 * listRequestId lets only the newest list request touch the screen.
 */
package com.evnelio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.andexert.library.RippleView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evnelio.R;
import com.evnelio.activity.PreviewVideoActivity;
import com.evnelio.activity.ProfVideoEDitActivity;
import com.evnelio.activity.ShoutOutActivity;
import com.evnelio.adapter.ProfessionalVideoListAdapter;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.ProfesionalVideoListModel;
import com.evnelio.model.SimpleResponse;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectVideoFragment extends Fragment
{
    private RecyclerView mNotificationRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Set by a swipe refresh. When that reply arrives, the list is cleared and a new adapter is
     * built before parsing, so the pulled rows replace the old ones instead of being appended.
     */
    private boolean isRefreshing = false;
    private MyPreference myPrefrence;
    /**
     * True only between onResume and onPause. It decides whether the poll timer may restart and
     * whether most warning dialogs are shown.
     */
    private boolean activityVisible = false;
    AVLoadingIndicatorView mainBar;
    Textview_Proximanova_Content no_text;
    /**
     * Built in setAdapter. It stays null when the fragment starts offline, until a swipe or a
     * non-empty list reply creates it.
     */
    ProfessionalVideoListAdapter adapter;
    RelativeLayout top_header;
    /**
     * Only one progress dialog is tracked at a time; showDialog dismisses a showing one before
     * replacing it.
     */
    protected CustomProgressDialog progressDialog;
    private CountDownTimer mCountDownTimer;
    /**
     * Index into Constants.professional_video_list of the row last acted on. The adapter callback
     * and openPreviewScreen set it; the preview, share and post-edit scroll read it.
     */
    int selectedPosition = 0;
    /**
     * The host activity, cast in onAttach. onResume calls it on every resume.
     */
    DashboardFragment.onProductChangeListener onProductChangeListener;
    /**
     * Draft filter for the list request: 1 sends "true", 2 sends "false", and 0 or any other value
     * sends "all".
     */
    int filterPosition = 0;
    // Identifies the latest list request. Replies to earlier requests are ignored.
    private int listRequestId = 0;
    // Set when a list reply is dropped while paused with nothing loaded, so onResume loads again.
    private boolean reloadOnResume = false;

    @Override
    public void onAttach(Activity activity) {
        // The cast fails at attach time with a ClassCastException if the host does not implement
        // the listener, instead of failing later on the first resume.
        super.onAttach(activity);
        try {
            onProductChangeListener =(DashboardFragment.onProductChangeListener)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement onFragmentChangeListener");
        }

    }

    private void sendToPreviewScreen() {
        // Sends the original URL of the row at selectedPosition, so that index must still be valid
        // in the shared list. Request code 127 lets onActivityResult route a confirmed preview on
        // to sharing.
        Intent i = new Intent(getActivity(), PreviewVideoActivity.class);
        i.putExtra("VideoType", "PROFESSIONAL");
        i.putExtra("VideoUrl", Constants.professional_video_list.get(selectedPosition).getOriginal_url());
        startActivityForResult(i,127);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Only RESULT_OK for request 127 continues to the share screen; a cancelled preview or any
        // other code does nothing. It relies on selectedPosition still pointing at the previewed
        // row.
        if(resultCode== Activity.RESULT_OK){
            if(requestCode==127) {
                sendToSHareScreen();
            }
        }

    }

    private void sendToSHareScreen() {
        // Data for the share screen goes through static Constants fields, not intent extras.
        // SHARE_PROFESSIONAL_VIDEO is cleared here; if it is true on a later onResume, the list is
        // reloaded.
        Constants.SHARE_PROFESSIONAL_VIDEO = false;
        Constants.VideoSId = Constants.professional_video_list.get(selectedPosition).getsID();
        Constants.TitbitVideoUrl = Constants.professional_video_list.get(selectedPosition).getOriginal_url();
        Intent i = new Intent(getActivity(), ShoutOutActivity.class);
        i.putExtra("fromGiff", false);
        i.putExtra("GiffSingle", false);
        i.putExtra("fromVideo", false);
        i.putExtra("fromProfessionalVideo", true);
        // Written as false first and overwritten with true below for a single-product video,
        // because a later putExtra with the same key replaces the earlier value.
        i.putExtra("ProfessionalVideoSingle", false);
        // A row is single-product when its object_ids held exactly one entry. That entry becomes
        // shoutout_giff_single and the product URL is cleared.
        if(Constants.professional_video_list.get(selectedPosition).isSingleProduct()){
            i.putExtra("ProfessionalVideoSingle", true);
            Constants.shoutout_product_url = "";
            Constants.shoutout_giff_single = Constants.professional_video_list.get(selectedPosition).getProduct_id();
        }
        startActivity(i);
    }

    private void removeVideo(String image_id, int mposition) {
        // The delete request starts only from the completion listener passed here, which closes
        // the dialog first.
        final CustomDialogs alert = new CustomDialogs();
        alert.showCustomDialog(getActivity(), "Confirm", "Are you sure you want to permanently remove this video?", false, "Yes", "No", new RippleView.OnRippleCompleteListener() {
            public void onComplete(RippleView rippleView) {
                alert.dismissDialog();
                startDeleteImage(image_id, mposition);
            }
        });
    }
    private void showDialog(String msg) {
        // Any dialog already showing is dismissed before the new one is made. setCancelable(false)
        // keeps the new dialog up until dismissDialog runs.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(getActivity());
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
    private void dismissDialog() {
        // An exception from dismissing is printed and swallowed, so every callback that closes the
        // dialog still goes on to its own handling.
        try {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startDeleteImage(String image_id, int mposition){
        // The progress dialog is closed first in both onResponse and onFailure, before any result
        // handling.
        showDialog(getResources().getString(R.string.delete_video));
        // The row's sID is sent together with the fixed value 9 as a string.
        Call<SimpleResponse> userResponse = RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getRemoveImage("1", myPrefrence.getAuthorisationToken(), image_id, Integer.toString(9));
        userResponse.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                dismissDialog();
                if (response.isSuccessful()) {
                    try {
                        SimpleResponse feedResponse = response.body();
                        // A missing body throws a NullPointerException here, which the catch below
                        // only logs.
                        if (feedResponse.getErrorCode() == 0) {
                            // With more than one item, the deleted index is removed and the
                            // adapter refreshed. With one item or none, the list is emptied and
                            // the view switches to the empty-state text.
                            if(Constants.professional_video_list!=null && Constants.professional_video_list.size()>1) {
                                // mposition is the row index captured when Delete was tapped, and
                                // it is removed from the same shared list the adapter shows.
                                Constants.professional_video_list.remove(mposition);
                                adapter.setFeedResponse(Constants.professional_video_list);
                            }else {
                                if (Constants.professional_video_list != null) {
                                    Constants.professional_video_list.clear();
                                }
                                top_header.setVisibility(View.GONE);
                                mNotificationRecyclerView.setVisibility(View.GONE);
                                no_text.setVisibility(View.VISIBLE);
                            }

                        } else {
                            CustomDialogs.showWarningDialog(getActivity(), feedResponse.getErrorMessage(), getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception e) {
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                }else {
                    // A non-2xx reply shows the same network warning as a transport failure.
                    CustomDialogs.showWarningDialog(getActivity(), getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                dismissDialog();
                CustomDialogs.showWarningDialog(getActivity(), getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
            }
        });

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Creating the view resets the shared state: an empty static list, a cleared
        // single-product id and zeroed positions, so nothing from an earlier instance carries
        // over.
        View view = inflater.inflate(R.layout.fragment_video_select, container, false);
        myPrefrence = new MyPreference(getActivity());
        mainBar = (AVLoadingIndicatorView) view.findViewById(R.id.mainBar);
        selectedPosition = 0;
        filterPosition = 0;
        no_text = (Textview_Proximanova_Content) view.findViewById(R.id.no_text);
        Constants.professional_video_list = new ArrayList<>();
        isRefreshing = false;
        Constants.shoutout_giff_single = "";
        mNotificationRecyclerView = (RecyclerView) view.findViewById(R.id.notification_recycler);
        top_header = (RelativeLayout) view.findViewById(R.id.top_header);
        // A span count of 1 lays the grid out as a plain vertical list.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
        mNotificationRecyclerView.setLayoutManager(mLayoutManager);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.notification_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swipe_to_refresh);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Offline, the spinner is stopped at once and no request is made. Online,
                // isRefreshing makes the reply clear the list before it parses.
                if (Utils.checkNetworkConnection(getActivity())) {
                    isRefreshing = true;
                    setServiceResponse();
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                }

            }
        });

        // This is a one-shot 4.5 second countdown, and onTick is left empty. onFinish starts a
        // status poll, and the timer is restarted after every successful list load and every
        // successful status response that arrives while the fragment is resumed (onResume polls
        // again). Polling therefore repeats about every 4.5 seconds plus the
        // request time, for as long as some item is below 100.
        mCountDownTimer = new CountDownTimer( 4500, 500) {
            public void onTick(long millisUntilFinished) { }
            public void onFinish() {
                checkforPendingStatus();
            }
        };
        // This runs only after every view and the timer exist, because the list reply uses them.
        setInitialValues();
        return view;
    }

    private void setInitialValues() {
        // Online, the request is queued before the adapter is built. Retrofit delivers the
        // callback on the main thread after this method returns, so the adapter already exists by
        // then. Offline, only the empty-state text is shown, no request is made and the adapter
        // stays null.
        if(Utils.checkNetworkConnection(getActivity())) {
            setServiceResponse();
            setAdapter();
            top_header.setVisibility(View.GONE);
            mNotificationRecyclerView.setVisibility(View.GONE);
            mainBar.setVisibility(View.VISIBLE);
            no_text.setVisibility(View.GONE);
        }else {
            top_header.setVisibility(View.GONE);
            mNotificationRecyclerView.setVisibility(View.GONE);
            no_text.setVisibility(View.VISIBLE);
        }
    }

    private void setAdapter() {
        // The screen width in pixels from the display metrics is passed to the adapter, which
        // receives the current shared list object.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        adapter = new ProfessionalVideoListAdapter(getActivity(), Constants.professional_video_list, width, new DashboardFragment.OnClickInterface() {
            @Override
            public void getCallBack(String category, int mposition) {
                // selectedPosition is set before dispatch, because the preview and share handlers
                // read it instead of taking the position.
                selectedPosition = mposition;
                // "Options" and "Preview" both open the preview. Delete passes the row's sID,
                // while Draft passes its id, which comes from a different JSON key.
                if(category.contentEquals("Options") || category.contentEquals("Preview")){
                    sendToPreviewScreen();
                }else if(category.contentEquals("Share")){
                    sendToSHareScreen();
                }else if(category.contentEquals("Delete")){
                    removeVideo(Constants.professional_video_list.get(mposition).getsID(), selectedPosition);
                }else if(category.contentEquals("Edit")){
                    sendToEditScreen(Constants.professional_video_list.get(mposition), selectedPosition);
                }else if(category.contentEquals("Draft")){
                    updateVideoToDraft(Constants.professional_video_list.get(mposition).getId(), selectedPosition);
                }
            }
        });
        mNotificationRecyclerView.setAdapter(adapter);
    }

    private void updateVideoToDraft(String image_id, int mposition) {
        showDialog(getResources().getString(R.string.draft_video));
        // Sends the row's id with "true". On success only the local row is marked as draft and the
        // adapter refreshed; the list is not reloaded.
        Call<ResponseBody> userResponse = RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getUpdateImage("1", myPrefrence.getAuthorisationToken(), image_id, Boolean.toString(true));
        userResponse.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissDialog();
                if (response.isSuccessful()) {
                    try {
                        String feedResponse = response.body().string();
                        JSONObject jobjAttrList = new JSONObject(feedResponse);
                        int error_code = jobjAttrList.getInt("error_code");
                        if (error_code == 0) {
                            // mposition is the position captured at tap time, and the row is
                            // changed in place in the shared list.
                            Constants.professional_video_list.get(mposition).setDraft(true);
                            adapter.setFeedResponse(Constants.professional_video_list);
                        } else {
                            CustomDialogs.showWarningDialog(getActivity(), jobjAttrList.getString("error_message"), getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception e) {
                        // Parse failures here are recorded in Crashlytics as well as logged,
                        // unlike the other handlers.
                        FirebaseCrashlytics.getInstance().recordException(e);
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                }else {
                    CustomDialogs.showWarningDialog(getActivity(), getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissDialog();
                CustomDialogs.showWarningDialog(getActivity(), getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
            }
        });
    }

    private void sendToEditScreen(ProfesionalVideoListModel model, int mposition) {
        // UPDATE_PROFESSIONAL_VIDEO is cleared before the editor opens. If it is true on the next
        // onResume, the list reloads and scrolls back to selectedPosition.
        Constants.UPDATE_PROFESSIONAL_VIDEO = false;
        // Cached defaults JSON is stored under "update_Video_defaults". Null or empty means it
        // must be fetched before editing.
        String default_v_values =  Utils.getStoredString(getActivity(), "update_Video_defaults");
        // Each field of the tapped row is set one by one on a new model rather than handing over
        // the list's own object.
        ProfesionalVideoListModel feedList = new ProfesionalVideoListModel();
        feedList.setSectionTittle(model.getSectionTittle());
        feedList.setId(model.getId());
        feedList.setsID(model.getsID());
        feedList.setUrl(model.getUrl());
        feedList.setOriginal_url(model.getOriginal_url());
        feedList.setThumbnail_url(model.getThumbnail_url());
        feedList.setStatus(model.getStatus());
        feedList.setProgress(model.getProgress());
        feedList.setProgress_text(model.getProgress_text());
        feedList.setProduct_title(model.getProduct_title());
        feedList.setDraft(model.isDraft());
        feedList.setSample(model.isSample());
        feedList.setObject_ids(model.getObject_ids());
        feedList.setSingleProduct(model.isSingleProduct());
        feedList.setProduct_id(model.getProduct_id());
        feedList.setAudio_id(model.getAudio_id());
        feedList.setAudio_Status(model.getAudio_Status());
        feedList.setBackground_id(model.getBackground_id());
        feedList.setBackground_Status(model.getBackground_Status());
        feedList.setBackground_url(model.getBackground_url());
        feedList.setFont_family(model.getFont_family());
        feedList.setFont_style(model.getFont_style());
        feedList.setLogo_url(model.getLogo_url());
        feedList.setLogo_Status(model.getLogo_Status());
        feedList.setTitle_Status(model.getTitle_Status());
        feedList.setPrice_Status(model.getPrice_Status());
        feedList.setScale_Status(model.getScale_Status());

        feedList.setShopUrl(model.getShopUrl());
        feedList.setShopName(model.getShopName());
        feedList.setTemplateName(model.getTemplateName());
        feedList.setTemplateId(model.getTemplateId());
        feedList.setVariantId(model.getVariantId());
        feedList.setCategory(model.getCategory());
        feedList.setProductIds(model.getProductIds());
        feedList.setStockIds(model.getStockIds());
        feedList.setImages(model.getImages());


        // The copy is stored before either branch, so the editor can read it whether it opens now
        // or after the defaults fetch.
        Constants.selectedVideoObject = feedList;
        if(default_v_values!=null && default_v_values.length()>0){
            startActivity(new Intent(getActivity(), ProfVideoEDitActivity.class));
        }else {
            saveVideoDefaults();
        }
    }

    private void saveVideoDefaults() {
        // The defaults are fetched once. On error_code 0 the raw response text is cached under the
        // same key, so later edits open the editor directly.
        showDialog(getResources().getString(R.string.wait));
        Call<ResponseBody> userResponse = RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getProfessionalVideoDefaults("1", myPrefrence.getAuthorisationToken());
        userResponse.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissDialog();
                if (response.isSuccessful()) {
                    try {
                        String feedResponse = response.body().string();
                        JSONObject jobjAttrList = new JSONObject(feedResponse);
                        int error_code = jobjAttrList.getInt("error_code");
                        if (error_code == 0) {
                            Utils.setStoredString(getActivity(), "update_Video_defaults", feedResponse);
                            startActivity(new Intent(getActivity(), ProfVideoEDitActivity.class));
                        } else {
                            CustomDialogs.showWarningDialog(getActivity(), jobjAttrList.getString("error_message"), getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception e) {
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                }else {
                    CustomDialogs.showWarningDialog(getActivity(), getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On failure the warning is shown before the progress dialog is dismissed, the
                // opposite order from the other handlers.
                CustomDialogs.showWarningDialog(getActivity(), getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                dismissDialog();
            }
        });

    }

    public void changeFilterCall(int mposition) {
        // A filter change shows the loading indicator and replaces the shared list with a new
        // empty one, so the new results do not append to the old filter's rows. Because
        // setServiceResponse bumps listRequestId, a reply still in flight for the old filter is
        // dropped.
        filterPosition = mposition;
        top_header.setVisibility(View.GONE);
        mNotificationRecyclerView.setVisibility(View.GONE);
        mainBar.setVisibility(View.VISIBLE);
        if(no_text.getVisibility() == View.VISIBLE) {
            no_text.setVisibility(View.GONE);
        }
        Constants.professional_video_list = new ArrayList<ProfesionalVideoListModel>();
        setServiceResponse();
    }

    private void setServiceResponse() {
        // Example: filterPosition 1 sends "true", 2 sends "false", and 0 keeps "all".
        String draftEnable = "all";
        if(filterPosition == 1) {
            draftEnable = "true";
        }else if(filterPosition == 2){
            draftEnable = "false";
        }
        Call<ResponseBody> userResponse = RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getProfessionalVideoList("1", myPrefrence.getAuthorisationToken(), draftEnable);
        // Each call takes a new id. If filters change twice quickly, ids 1 and 2 are issued; when
        // reply 1 arrives, listRequestId is 2 and that reply is ignored.
        final int requestId = ++listRequestId;
        // The pending reload is cleared because this request now replaces it.
        reloadOnResume = false;
        userResponse.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (requestId != listRequestId) {
                    return;
                }
                // The loading indicator is hidden on any current response, including an error.
                if (mainBar.getVisibility() == View.VISIBLE) {
                    mainBar.setVisibility(View.GONE);
                }
                if (response.isSuccessful()) {
                    try {
                        String feedResponse = response.body().string();
                        JSONObject jobjAttrList = new JSONObject(feedResponse);
                        int error_code = jobjAttrList.getInt("error_code");
                        // The refresh spinner stops once error_code has been read, for both
                        // success and server error.
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (error_code == 0) {
                            if(mNotificationRecyclerView.getVisibility() == View.GONE) {
                                mNotificationRecyclerView.setVisibility(View.VISIBLE);
                            }
                            if(top_header.getVisibility() == View.GONE) {
                                top_header.setVisibility(View.VISIBLE);
                            }
                            if(no_text.getVisibility() == View.VISIBLE) {
                                no_text.setVisibility(View.GONE);
                            }
                            // A pull-to-refresh clears the list and rebuilds the adapter before
                            // any new rows are added.
                            if (isRefreshing) {
                                isRefreshing = false;
                                Constants.professional_video_list.clear();
                                setAdapter();
                            }
                            // response_data.videos is an object. Each key is a section and its
                            // value is an array of videos, appended in key iteration order and
                            // tagged with the decoded section title.
                            JSONObject response_data = jobjAttrList.getJSONObject("response_data");
                            JSONObject jobjAttrList1 = response_data.getJSONObject("videos");
                            Iterator<String> iter = jobjAttrList1.keys();
                            while (iter.hasNext()){
                                // Section keys are Base64-encoded section titles
                                String str_n = iter.next();

                                byte[] data = Base64.decode(str_n, Base64.DEFAULT);
                                String text = new String(data, StandardCharsets.UTF_8);
                                // A value that is not an array throws JSONException, which ends
                                // the whole parse in the catch below with only a log line.
                                JSONArray jobjAttrList2 = jobjAttrList1.getJSONArray(str_n);
                                if (jobjAttrList2 != null && jobjAttrList2.length() > 0) {
                                    for (int j = 0; j < jobjAttrList2.length(); j++) {
                                        ProfesionalVideoListModel feedList = new ProfesionalVideoListModel();
                                        String obj = jobjAttrList2.get(j).toString();

                                        JSONObject jobjAttrList3 = new JSONObject(obj.toString());
                                        // Missing status defaults to 4 and missing progress to
                                        // 100, so a row without progress counts as finished and is
                                        // never polled.
                                        int status = jobjAttrList3.optInt("status",4);
                                        int progress = jobjAttrList3.optInt("progress", 100);
                                        feedList.setSectionTittle(text);
                                        // JSON "id" goes to setId and "sid" to setsID. The sID is
                                        // used for delete, share, deep links and status matching;
                                        // the id is used only for drafts.
                                        String sID = jobjAttrList3.optString("id");
                                        String video_id = jobjAttrList3.optString("sid");
                                        String status_message = jobjAttrList3.optString("url");
                                        String progressText = jobjAttrList3.optString("progress_text");
                                        String original_url = jobjAttrList3.optString("original_url");
                                        String thumbnail_url = jobjAttrList3.optString("thumbnail_url");
                                        String product_title = jobjAttrList3.optString("product_title", "");
                                        boolean sample = jobjAttrList3.optBoolean("sample", false);
                                        feedList.setId(sID);
                                        feedList.setsID(video_id);
                                        feedList.setUrl(status_message);
                                        feedList.setOriginal_url(original_url);
                                        feedList.setThumbnail_url(thumbnail_url);
                                        feedList.setStatus(status);
                                        feedList.setProgress(progress);
                                        feedList.setProgress_text(progressText);
                                        // The title starts empty and is replaced only by a
                                        // non-empty value that is not the literal text "null".
                                        feedList.setProduct_title("");
                                        feedList.setDraft(jobjAttrList3.optBoolean("draft",false));
                                        feedList.setSample(sample);
                                        if(product_title!=null && product_title.length()>0) {
                                            if(!product_title.contentEquals("null")) {
                                                feedList.setProduct_title(product_title);
                                            }
                                        }
                                        feedList.setSingleProduct(false);
                                        feedList.setProduct_id("");
                                        JSONArray object_ids = jobjAttrList3.optJSONArray("object_ids");
                                        // Exactly one object id makes a single-product row with
                                        // that id. Example: ["x"] gives single with id "x", while
                                        // ["a","b"] or none leaves it not single with an empty id.
                                        if(object_ids!=null && object_ids.length()>0){
                                            if(object_ids.length() == 1) {
                                                feedList.setSingleProduct(true);
                                                feedList.setProduct_id(object_ids.get(0).toString());
                                            }
                                        }
                                        // related_object_ids, not object_ids, fills the row's
                                        // object id list. If the key is absent, the list is empty.
                                        JSONArray related_object_ids = jobjAttrList3.optJSONArray("related_object_ids");
                                        List<String> objids = new ArrayList<>();
                                        for (int k = 0; related_object_ids != null && k < related_object_ids.length(); k++) {
                                            objids.add(related_object_ids.get(k).toString());

                                        }
                                        feedList.setObject_ids(objids);

                                        JSONObject videoData = jobjAttrList3.optJSONObject("video_data");
                                        // A missing video_data becomes an empty object, so every
                                        // lookup below falls back to its default without a null
                                        // check.
                                        if (videoData == null) {
                                            videoData = new JSONObject();
                                        }
                                        JSONObject logoObject = videoData.optJSONObject("logo");
                                        JSONObject titleObject = videoData.optJSONObject("title");
                                        JSONObject priceObject = videoData.optJSONObject("price");
                                        JSONObject backgroundObject = videoData.optJSONObject("background");
                                        JSONObject fontObject = videoData.optJSONObject("font");
                                        JSONObject audioObject = videoData.optJSONObject("audio");
                                        JSONObject scaleObject = videoData.optJSONObject("scale");

                                        // These defaults are used when a sub-object is absent. The
                                        // same values are passed to optString when a key is
                                        // missing inside a sub-object that is present.
                                        String audio_id = "pfv_au_1";
                                        String audio_Status = "0";
                                        String background_id = "";
                                        String background_Status = "0";
                                        String background_url = "";
                                        String font_family = "Arial";
                                        String font_style = "Bold";
                                        String scale_Status = "default";
                                        String logo_url = "";
                                        String logo_Status = "0";
                                        String title_Status = "0";
                                        String price_Status = "0";

                                        if(audioObject!=null){
                                            audio_id = audioObject.optString("id", "pfv_au_1");
                                            audio_Status = audioObject.optString("status", "0");
                                        }

                                        if(backgroundObject!=null){
                                            background_id = backgroundObject.optString("id", "");
                                            background_Status = backgroundObject.optString("status", "0");
                                            background_url = backgroundObject.optString("url", "");
                                        }

                                        if(fontObject!=null){
                                            font_family = fontObject.optString("family", "Arial");
                                            font_style = fontObject.optString("style", "Bold");
                                        }
                                        if(scaleObject!=null){
                                            // The scale setting is read from the sub-object's
                                            // "code" key, not "status".
                                            scale_Status = scaleObject.optString("code", "default");
                                        }

                                        if(logoObject!=null){
                                            logo_url = logoObject.optString("url", "");
                                            logo_Status = logoObject.optString("status", "0");
                                        }
                                        if(titleObject!=null){
                                            title_Status = titleObject.optString("status", "0");
                                        }

                                        if(priceObject!=null){
                                            price_Status = priceObject.optString("status", "0");
                                        }

                                        feedList.setAudio_id(audio_id);
                                        feedList.setAudio_Status(audio_Status);
                                        feedList.setBackground_id(background_id);
                                        feedList.setBackground_Status(background_Status);
                                        feedList.setBackground_url(background_url);
                                        feedList.setFont_family(font_family);
                                        feedList.setFont_style(font_style);
                                        feedList.setScale_Status(scale_Status);
                                        feedList.setLogo_url(logo_url);
                                        feedList.setLogo_Status(logo_Status);
                                        feedList.setTitle_Status(title_Status);
                                        feedList.setPrice_Status(price_Status);

                                        String shopUrl = videoData.optString("shop_url", "");
                                        String shopName = videoData.optString("shop_name", "");
                                        // template_name is read from the video item itself, while
                                        // the other values here come from video_data.
                                        String templateName = jobjAttrList3.optString("template_name", "");
                                        String templateId = videoData.optString("template_id", "");
                                        String variantId = videoData.optString("variant_id", "");
                                        String category = videoData.optString("category", "");
                                        // product_ids and user_stock_ids are kept as raw strings,
                                        // not parsed into lists.
                                        String productIds = videoData.optString("product_ids","");
                                        String stockIds = videoData.optString("user_stock_ids","");

                                        feedList.setShopUrl(shopUrl);
                                        feedList.setShopName(shopName);
                                        feedList.setTemplateName(templateName);
                                        feedList.setTemplateId(templateId);
                                        feedList.setVariantId(variantId);
                                        feedList.setCategory(category);
                                        feedList.setProductIds(productIds);
                                        feedList.setStockIds(stockIds);

                                        List<String> images = new ArrayList<>();
                                        // Image entries are turned into strings one by one; a
                                        // missing array gives an empty list.
                                        JSONArray image_ids = videoData.optJSONArray("images");
                                        for (int k = 0; image_ids != null && k< image_ids.length(); k++) {
                                            images.add(image_ids.get(k).toString());

                                        }
                                        feedList.setImages(images);
                                        Constants.professional_video_list.add(feedList);
                                    }
                                }
                            }

                            if(Constants.professional_video_list!=null && Constants.professional_video_list.size()>0) {
                                // The adapter is built here if the fragment started offline, and
                                // then given the current shared list, which may be a new object
                                // after a reload.
                                if (adapter == null) {
                                    setAdapter();
                                }
                                adapter.setFeedResponse(Constants.professional_video_list);
                                // A deep link is handled once. The flag is cleared only when an id
                                // is present, and openPreviewScreen clears the id.
                                if(Constants.VIA_DEEPLINK){
                                    if (Constants.DEEPLINK_ID!=null && Constants.DEEPLINK_ID.length()>0){
                                        Constants.VIA_DEEPLINK = false;
                                        openPreviewScreen(Constants.DEEPLINK_ID);
                                    }
                                }
                                if(Constants.UPDATE_PROFESSIONAL_VIDEO){
                                    Constants.UPDATE_PROFESSIONAL_VIDEO = false;
                                    // The scroll uses the position from before the reload.
                                    // Example: selectedPosition 5 with 8 rows scrolls to 5, while
                                    // positions 0 and 1 are never scrolled.
                                    if(selectedPosition>1 && Constants.professional_video_list.size()>1) {
                                        mNotificationRecyclerView.getLayoutManager().scrollToPosition(selectedPosition);
                                    }
                                }
                            }else {
                                top_header.setVisibility(View.GONE);
                                mNotificationRecyclerView.setVisibility(View.GONE);
                                no_text.setVisibility(View.VISIBLE);
                            }

                            // The timer is reset after every successful load, empty or not. If no
                            // row is below 100, checkforPendingStatus sends nothing and the chain
                            // stops.
                            if (mCountDownTimer != null) {
                                mCountDownTimer.cancel();
                            }
                            if (activityVisible) {
                                mCountDownTimer.start();
                            }
                        } else {
                            // Server error messages are shown only between onResume and onPause.
                            // activityVisible tracks that window. A paused empty screen loads
                            // again on resume.
                            if(activityVisible) {
                                CustomDialogs.showWarningDialog(getActivity(), jobjAttrList.getString("error_message"), getResources().getString(R.string.ok), true).show();
                            } else if (Constants.professional_video_list == null || Constants.professional_video_list.size() == 0) {
                                reloadOnResume = true;
                            }

                        }
                    } catch (Exception e) {
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }

                }
                else {
                    // Resetting the spinner and isRefreshing lets the next pull start fresh.
                    mSwipeRefreshLayout.setRefreshing(false);
                    isRefreshing = false;
                    if(activityVisible) {
                        // A failed reload shows the warning and the empty state only when nothing
                        // is loaded. If rows are already on screen, the failure gives no message.
                        // While the fragment is paused with nothing loaded, onResume loads again.
                        if (Constants.professional_video_list == null || Constants.professional_video_list.size() == 0) {
                            top_header.setVisibility(View.GONE);
                            mNotificationRecyclerView.setVisibility(View.GONE);
                            no_text.setVisibility(View.VISIBLE);
                            CustomDialogs.showWarningDialog(getActivity(), getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                        }
                    } else if (Constants.professional_video_list == null || Constants.professional_video_list.size() == 0) {
                        reloadOnResume = true;
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failure for a superseded request is ignored too, so it cannot hide the
                // indicator or show a warning over newer results.
                if (requestId != listRequestId) {
                    return;
                }
                mSwipeRefreshLayout.setRefreshing(false);
                isRefreshing = false;
                if(activityVisible) {
                    if (Constants.professional_video_list == null || Constants.professional_video_list.size() == 0) {
                        top_header.setVisibility(View.GONE);
                        mNotificationRecyclerView.setVisibility(View.GONE);
                        no_text.setVisibility(View.VISIBLE);
                        CustomDialogs.showWarningDialog(getActivity(), getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                    }
                } else if (Constants.professional_video_list == null || Constants.professional_video_list.size() == 0) {
                    reloadOnResume = true;
                }
                // The indicator is hidden on every current failure, after the empty-state
                // decision.
                if (mainBar.getVisibility() == View.VISIBLE) {
                    mainBar.setVisibility(View.GONE);
                }
            }
        });
    }

    private void openPreviewScreen(String deeplink_id) {
        // The deep link id is cleared first so it opens at most once. A linear search by sID picks
        // the first match.
        Constants.DEEPLINK_ID = "";
        selectedPosition = 0;
        boolean isAvailable = false;
        for(int i=0; i<Constants.professional_video_list.size(); i++){
            if(Constants.professional_video_list.get(i).getsID().contentEquals(deeplink_id)){
                selectedPosition = i;
                isAvailable = true;
                break;
            }
        }

        if(isAvailable) {
            sendToPreviewScreen();
        }else {
            // If nothing matches, selectedPosition stays 0 and only a warning is shown.
            CustomDialogs.showWarningDialog(getActivity(), getResources().getString(R.string.video_not_present), getResources().getString(R.string.ok), true).show();
        }
    }

    /**
     * Only one branch runs on each resume. The checks come in this order: share flag, then create
     * flag, then update flag (or a list reply dropped while paused). Each of the first three
     * replaces the shared list and reloads it.
     * Otherwise only pending statuses are polled.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Visibility is set before any reload, so the reply can show dialogs and restart the
        // timer.
        activityVisible = true;
        onProductChangeListener.filterCategoryChange("ProfessionalVideo",true,"");
        // The share and create flags are cleared here. UPDATE_PROFESSIONAL_VIDEO is cleared later
        // by the list reply after it scrolls, and reloadOnResume by setServiceResponse.
        if(Constants.SHARE_PROFESSIONAL_VIDEO) {
            Constants.SHARE_PROFESSIONAL_VIDEO = false;
            top_header.setVisibility(View.GONE);
            mNotificationRecyclerView.setVisibility(View.GONE);
            mainBar.setVisibility(View.VISIBLE);


            Constants.professional_video_list = new ArrayList<ProfesionalVideoListModel>();
            setServiceResponse();
        }else if(Constants.create_prof_video) {
            Constants.create_prof_video = false;

            // The message dialog is shown and the reload starts behind it.
            CustomDialogs.showWarningDialog(getActivity(), getResources().getString(R.string.create_video_msg), getResources().getString(R.string.ok), true).show();
            top_header.setVisibility(View.GONE);
            mNotificationRecyclerView.setVisibility(View.GONE);
            mainBar.setVisibility(View.VISIBLE);
            Constants.professional_video_list = new ArrayList<ProfesionalVideoListModel>();
            setServiceResponse();
        }else if(Constants.UPDATE_PROFESSIONAL_VIDEO || reloadOnResume){
            top_header.setVisibility(View.GONE);
            mNotificationRecyclerView.setVisibility(View.GONE);
            mainBar.setVisibility(View.VISIBLE);
            Constants.professional_video_list = new ArrayList<ProfesionalVideoListModel>();
            setServiceResponse();
        }else{
            // A plain resume polls at once instead of waiting for the timer, because onPause
            // cancelled it.
            checkforPendingStatus();
        }
    }

    private void checkforPendingStatus() {
        Log.d("Prof_video", "_checkforPendingStatus");
        if (mCountDownTimer != null) {
            // Cancelling first means a resume-triggered poll and a timer-triggered poll cannot
            // both keep a countdown running.
            mCountDownTimer.cancel();
        }
        List<String> video_ids = new ArrayList<>();
        if (Constants.professional_video_list!= null && Constants.professional_video_list.size() > 0) {
            for (int i = 0; i< Constants.professional_video_list.size(); i++) {
                // Example: rows with progress 100, 40 and 0 and sIDs a, b, c send "b,c". If every
                // row is at 100, no request is made and the timer stays stopped until the next
                // load.
                if (Constants.professional_video_list.get(i).getProgress() != 100) {
                    video_ids.add( Constants.professional_video_list.get(i).getsID());
                }
            }
        }

        if(video_ids!=null && video_ids.size()>0){
            String ids = TextUtils.join(",", video_ids);
            hitProfessionalVideoStatusApi(ids);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Replies that are still in flight after this point can update rows, but they will not
        // restart the timer.
        activityVisible = false;
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    private void hitProfessionalVideoStatusApi(String ids){
        Log.d("Prof_video", "_"+ids);
        // ids is a comma-joined list of the sIDs still processing.
        Call<ResponseBody> userResponse = RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getProfessionalVideoStatus("1", myPrefrence.getAuthorisationToken(), ids);
        userResponse.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String feedResponse = response.body().string();
                        JSONObject jobjAttrList = new JSONObject(feedResponse);
                        int error_code = jobjAttrList.getInt("error_code");
                        if (error_code == 0) {
                            JSONObject response_data = jobjAttrList.getJSONObject("response_data");
                            JSONArray jobjAttrList1 = response_data.getJSONArray("data");
                            if(jobjAttrList1!=null && jobjAttrList1.length()>0){
                                for (int i = 0; i< jobjAttrList1.length(); i++) {
                                    String productObject = jobjAttrList1.get(i).toString();
                                    JSONObject jobjAttrList2 = new JSONObject(productObject.toString());
                                    // Missing status and progress default to 4 and 100, so an
                                    // entry without progress is treated as finished.
                                    int status = jobjAttrList2.optInt("status", 4);
                                    int progress  = jobjAttrList2.optInt("progress", 100);
                                    String progress_text  = jobjAttrList2.optString("progress_text", getResources().getString(R.string.wait));
                                    String video_id  = jobjAttrList2.optString("sid", "");
                                    // Example: status 4 with progress 30 becomes status 3, while
                                    // status 4 with progress 60 stays 4.
                                    if(status == 4 && progress<50){
                                        status  = 3;
                                    }
                                    for (int j = 0; j < Constants.professional_video_list.size(); j++){
                                        // Only the first row whose sID matches is updated. An sid
                                        // with no matching row is skipped, for example after the
                                        // list was reloaded in between.
                                        if(Constants.professional_video_list.get(j).getsID().contentEquals(video_id)){
                                            Constants.professional_video_list.get(j).setStatus(status);
                                            Constants.professional_video_list.get(j).setProgress(progress);
                                            Constants.professional_video_list.get(j).setProgress_text(progress_text);
                                            // URLs and the thumbnail are replaced only when
                                            // progress reaches 100, so a finished row then leaves
                                            // the next poll's id list.
                                            if(progress == 100) {
                                                String status_message = jobjAttrList2.optString("url");
                                                String original_url = jobjAttrList2.optString("original_url");
                                                String thumbnail_url = jobjAttrList2.optString("thumbnail_url");
                                                Constants.professional_video_list.get(j).setUrl(status_message);
                                                Constants.professional_video_list.get(j).setOriginal_url(original_url);
                                                Constants.professional_video_list.get(j).setThumbnail_url(thumbnail_url);
                                            }
                                            // Only row j is pushed to the adapter instead of the
                                            // whole list.
                                            adapter.updateFeedResponse(Constants.professional_video_list, j);
                                            break;
                                        }
                                    }
                                }
                            }
                            {
                                // This block runs after every error_code 0 reply, even one with no
                                // data. It restarts the countdown only while resumed.
                                if (mCountDownTimer != null) {
                                    mCountDownTimer.cancel();
                                }
                                if (activityVisible) {
                                    mCountDownTimer.start();
                                }
                            }
                        } else {
                            // A server error shows its message whether or not the fragment is
                            // resumed, and the timer is not restarted.
                            CustomDialogs.showWarningDialog(getActivity(), jobjAttrList.getString("error_message"), getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception e) {
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                }
                else {
                    CustomDialogs.showWarningDialog(getActivity(), getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed poll warns only while resumed. The timer is not restarted, so polling
                // waits for the next resume or list load.
                if (activityVisible) {
                    CustomDialogs.showWarningDialog(getActivity(), getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }
        });
    }

}
