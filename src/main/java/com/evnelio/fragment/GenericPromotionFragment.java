/*
 * Lists generic promotion sections fetched from the server and lets the user pick a tag to build a
 * promotion from. When the view is created and the network is up, setServiceResponse() starts an
 * async request and setAdapter() binds an adapter over the shared list
 * Constants.genericPromotionModel. The response later refills that list and hands it to the
 * adapter. Tapping a tag stores it, downloads and caches the generic layouts if they were never
 * synced, and opens GenericPromotionActivity with request code 7. A RESULT_OK return for that code
 * logs an analytics event and opens PostSaleActivity as a generic sale.
 */
package com.evnelio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evnelio.R;
import com.evnelio.activity.PostSaleActivity;
import com.evnelio.activity.StandardPromotionActivity;
import com.evnelio.adapter.StandardPromotionAdapter;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.Promotions.PromotionResponse;
import com.evnelio.model.StandardPromotionModel;
import com.evnelio.model.StandardPromotionTagModel;
import com.evnelio.preference.MyPreference;
import com.evnelio.promotion.GenericPromotionActivity;
import com.evnelio.utils.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GenericPromotionFragment extends Fragment {

    /**
     * showDialog() dismisses whatever this field still shows before replacing it, so at most one
     * dialog from it is on screen.
     */
    protected CustomProgressDialog progressDialog;
    /**
     * True only between onResume and onPause; the tags callback shows its error dialog only while
     * this is true.
     */
    private boolean activityVisible = false;
    StandardPromotionAdapter adapter;
    AVLoadingIndicatorView mainBar;
    private RecyclerView mNotificationRecyclerView;
    PinpointManager pinpointManager;
    /**
     * Supplies the auth token for both requests, the user id for analytics, and the generic-layout
     * sync flag.
     */
    MyPreference myPrefrence;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_promotion_generic, container, false);

        pinpointManager = Constants.getPinpointManager(getActivity());
        myPrefrence = new MyPreference(getActivity());

        mainBar = (AVLoadingIndicatorView) view.findViewById(R.id.middleBar);
        mNotificationRecyclerView = (RecyclerView) view.findViewById(R.id.dashboard_gridview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mNotificationRecyclerView.setLayoutManager(layoutManager);
        // Runs after the layout manager is set, so the RecyclerView can lay out the adapter that
        // setInitialValues installs.
        setInitialValues();
        return view;


    }

    @Override
    public void onResume() {
        super.onResume();
        activityVisible = true;
    }

    @Override
    public void onPause() {
        activityVisible = false;
        super.onPause();
    }

    /**
     * The request is enqueued before the adapter exists. This works because Retrofit delivers the
     * callback later on the main thread, and by then setAdapter() has assigned adapter. Offline,
     * only the list is hidden and mainBar keeps its layout visibility.
     */
    private void setInitialValues() {

        if (Utils.checkNetworkConnection(getActivity())) {
            mainBar.setVisibility(View.VISIBLE);
            mNotificationRecyclerView.setVisibility(View.GONE);
            setServiceResponse();
            setAdapter();
        } else {
            mNotificationRecyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * The click callback passes the section index and the tag index within that section, both into
     * Constants.genericPromotionModel.
     */
    private void setAdapter() {
        adapter = new StandardPromotionAdapter(getActivity(), Constants.genericPromotionModel, new StandardPromotionActivity.OnPromotionClickInterface() {

            @Override
            public void getCallBack(int position, int tagPosition) {
                sendToPromotionImageSelection(position, tagPosition);
            }
        });
        mNotificationRecyclerView.setAdapter(adapter);
    }

    /**
     * position picks the section and tagPosition the tag inside it. For example, (1, 2) selects
     * the third tag of the second section. The tag is kept in memory and also persisted through
     * Utils.
     */
    private void sendToPromotionImageSelection(int position, int tagPosition) {

        Constants.selectedPromotionTag = Constants.genericPromotionModel.get(position).getTags().get(tagPosition);

        Utils.storeSelectedPromotionTag(getActivity(), Constants.selectedPromotionTag);
        // Layouts must be synced once before the generic promotion screen can open
        if (!myPrefrence.getsyncGenericLayout()) {
            Log.d("SALE", "_startupdatingGeneric");
            // After a successful sync, updateGenericPromotion() opens the screen itself. If the
            // sync fails, nothing opens and the flag stays false, so the next tap retries the
            // download.
            updateGenericPromotion();
        } else {
            sendToGenericPromotion();
        }

    }

    private void sendToGenericPromotion() {
        Intent intent = new Intent(getActivity(), GenericPromotionActivity.class);
        // Request code 7 is what onActivityResult checks before moving on to the post-sale screen.
        startActivityForResult(intent, 7);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any Exception or Error raised here, including from starting PostSaleActivity, is caught
        // and ignored.
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (resultCode == Activity.RESULT_OK && requestCode == 7) {
                Log.d("SALE", "_Pro_RESULT_OK");
                Intent intent = new Intent(getActivity(), PostSaleActivity.class);

                Utils.sendEventToAWS(pinpointManager, "Promotion", "Create", "Generic", "", myPrefrence.getUserId());

                // Generic sales pass empty Id and Url extras alongside the type.
                intent.putExtra("Type", "Generic");
                intent.putExtra("Id", "");
                intent.putExtra("Url", "");

                startActivity(intent);
            }
        } catch (Exception | Error ex) {
        }
    }

    /**
     * Non-cancelable, so the user waits until the network callback calls dismissDialog().
     */
    private void showDialog(String message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(getActivity());
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Catches anything dismiss throws, for example when the hosting window is gone by the time a
     * network callback arrives.
     */
    private void dismissDialog() {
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

    /**
     * Fetches the layouts of type "generic_layout" behind a progress dialog. It then replaces
     * Constants.fabric_generic_layout, persists the layouts and their update time, sets the sync
     * flag and opens the promotion screen.
     */
    private void updateGenericPromotion() {

        showDialog(getResources().getString(R.string.promotion_generic));

        Retrofit retrofit = RetrofitInstance.getRetrofitInstance();
        SignInApi service = retrofit.create(SignInApi.class);

        Call<PromotionResponse> call = service.getFabricPromotions("1", myPrefrence.getAuthorisationToken(), "generic_layout");

        call.enqueue(new Callback<PromotionResponse>() {
            @Override
            public void onResponse(Call<PromotionResponse> call, Response<PromotionResponse> response) {
                dismissDialog();

                // A non-2xx response, a nonzero error code or an exception only closes the dialog;
                // no screen opens and the sync flag is left unchanged.
                if (response.isSuccessful()) {
                    try {
                        PromotionResponse feedResponse = response.body();
                        if (feedResponse.getErrorCode() == 0) {

                            // A new list replaces any earlier layouts instead of appending to
                            // them.
                            Constants.fabric_generic_layout = new ArrayList<>();
                            myPrefrence.setGenericLayout(Utils.getUpdateTime(feedResponse.getResponseData().getLastUpdatedAt()));
                            Constants.fabric_generic_layout.addAll(feedResponse.getResponseData().getLayouts());

                            Log.d("SALE", "_size_" + Constants.fabric_generic_layout.size());
                            Utils.storeSaleLayout(getActivity(), Constants.fabric_generic_layout, "generic_layout");
                            // Set only after the layouts are stored, so a failure earlier in this
                            // block leaves it false and the next tap downloads again.
                            myPrefrence.setsyncGenericLayout(true);

                            sendToGenericPromotion();

                        } else {

                            Log.d("SALE", "_" + feedResponse.getErrorMessage());
                        }
                    } catch (Exception ex) {
                        Log.d("AppPosition", "Response FDail exmes_" + ex.getMessage());
                    }
                }

            }

            @Override
            public void onFailure(Call<PromotionResponse> call, Throwable t) {
                dismissDialog();
            }
        });

    }

    /**
     * Loads the tag catalogue and parses it by hand. response_data.sections is an array of
     * sections, each with a "category" name and a "data" array of templates. Each template has
     * "cover_image" and a "varient" array of typed value lists.
     */
    private void setServiceResponse() {
        Utils.sendEventToGoogleAnalytics("Promotions", "GET", "View");
        Retrofit retrofit = RetrofitInstance.getRetrofitInstance();
        SignInApi service = retrofit.create(SignInApi.class);

        Call<ResponseBody> layoutCaller = service.getStandardPromotionTags("1", myPrefrence.getAuthorisationToken(), "Generic");
        layoutCaller.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // The loading indicator is hidden on any HTTP response, successful or not.
                if (mainBar.getVisibility() == View.VISIBLE)
                    mainBar.setVisibility(View.GONE);

                if (response.isSuccessful()) {

                    try {

                        // string() reads the whole body at once; the body can be consumed only
                        // once.
                        String str = response.body().string();

                        JSONObject jsonObjectRes = new JSONObject(str);
                        int error_code = jsonObjectRes.getInt("error_code");

                        if (error_code == 0) {

                            // The list becomes visible only when error_code is 0; other codes
                            // leave it hidden.
                            if (mNotificationRecyclerView.getVisibility() == View.GONE) {
                                mNotificationRecyclerView.setVisibility(View.VISIBLE);
                            }

                            JSONObject jsonObjectResponseData = jsonObjectRes.getJSONObject("response_data");
                            JSONArray jsonArray = jsonObjectResponseData.getJSONArray("sections");
                            // The shared list is cleared in place and refilled here. The same list
                            // is then passed to setFeedResponse.
                            Constants.genericPromotionModel.clear();


                            for (int i = 0; i < jsonArray.length(); i++) {

                                // Each array element is turned back into text and re-parsed as a
                                // JSONObject.
                                String str_sections = jsonArray.get(i).toString();

                                JSONObject jsonObject_sections = new JSONObject(str_sections);
                                StandardPromotionModel sectionModel = new StandardPromotionModel();

                                // A section without "category" gets an empty name instead of
                                // failing.
                                sectionModel.setName(jsonObject_sections.optString("category", ""));
                                sectionModel.tags = new ArrayList<StandardPromotionTagModel>();


                                // getJSONArray throws if "data" is missing, which ends the whole
                                // parse in the catch below.
                                JSONArray jsonArray_data = jsonObject_sections.getJSONArray("data");

                                for (int j = 0; j < jsonArray_data.length(); j++) {

                                    String str_template = jsonArray_data.get(j).toString();

                                    JSONObject jsonObject_data = new JSONObject(str_template);
                                    StandardPromotionTagModel tagModel = new StandardPromotionTagModel();

                                    tagModel.imageUrl = jsonObject_data.optString("cover_image", "");

                                    // All four store lists are created so none is null, but only
                                    // store_0 is filled below; store_1 to store_3 stay empty.
                                    tagModel.store_0 = new ArrayList<String>();
                                    tagModel.store_1 = new ArrayList<String>();
                                    tagModel.store_2 = new ArrayList<String>();
                                    tagModel.store_3 = new ArrayList<String>();

                                    JSONArray jsonArray_values = jsonObject_data.getJSONArray("varient");

                                    for (int k = 0; k < jsonArray_values.length(); k++) {

                                        String str_data = jsonArray_values.get(k).toString();

                                        JSONObject jsonObject_values = new JSONObject(str_data);

                                        // For example, a variant
                                        // {"type":"store_0","values":["a","b"]} appends "a" and
                                        // "b" to store_0. Variants of any other type are skipped.
                                        String type = jsonObject_values.optString("type", "");

                                        // Only the store_0 variant values are collected
                                        if (type != null && type.contentEquals("store_0")) {
                                            JSONArray jsonArray_values_store0 = jsonObject_values.getJSONArray("values");
                                            for (int l = 0; l < jsonArray_values_store0.length(); l++) {
                                                String s_str = jsonArray_values_store0.get(l).toString();
                                                tagModel.store_0.add(s_str);
                                            }
                                        }
                                    }

                                    sectionModel.tags.add(tagModel);
                                }

                                Constants.genericPromotionModel.add(sectionModel);
                            }

                            // The adapter is updated only after every section has parsed without
                            // error.
                            adapter.setFeedResponse(Constants.genericPromotionModel);

                        } else {
                            // A server-side error code shows its message only while the fragment
                            // is resumed, so no dialog appears after the user has left.
                            if (activityVisible) {
                                CustomDialogs.showWarningDialog(getActivity(), jsonObjectRes.getString("error_message"), getResources().getString(R.string.ok), true).show();
                            }
                        }

                    } catch (Exception e) {
                        // If parsing fails partway, the shared list keeps the sections added so
                        // far and setFeedResponse is not called. The exception is reported to
                        // Crashlytics.
                        FirebaseCrashlytics.getInstance().recordException(e);
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }


                } else {
                    // An HTTP error status hides the list and leaves its previous contents in the
                    // shared model.
                    mNotificationRecyclerView.setVisibility(View.GONE);
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure the list is hidden and the loading indicator is dismissed,
                // with no message shown to the user.
                mNotificationRecyclerView.setVisibility(View.GONE);

                if (mainBar.getVisibility() == View.VISIBLE)
                    mainBar.setVisibility(View.GONE);

            }
        });

    }

}
