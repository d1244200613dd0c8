/*
 * Shows promotion themes, each with a list of tags, fetched from the server, and opens the
 * sale-photo screen for the tag the user taps. onCreateView sets up the list and calls
 * setInitialValues. When the network is up, that method shows the spinner, starts the asynchronous
 * fetch and builds the adapter over the shared Constants.promoQPromotionModel list. The fetch
 * callback parses the themes into that same list and hands it back to the adapter, and a tap reads
 * the chosen tag from the list by theme and tag index. activityVisible is set in onResume and
 * cleared in onPause, and it controls whether a server error dialog may be shown.
 */
package com.evnelio.fragment;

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
import com.evnelio.activity.SaleProductImageActivity;
import com.evnelio.activity.StandardPromotionActivity;
import com.evnelio.adapter.StandardPromotionAdapter;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.StandardPromotionModel;
import com.evnelio.model.StandardPromotionTagModel;
import com.evnelio.preference.MyPreference;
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

public class PromoqPromotionFragment extends Fragment {
    private RecyclerView mNotificationRecyclerView;
    StandardPromotionAdapter adapter;
    PinpointManager pinpointManager;
    MyPreference myPrefrence;
    protected CustomProgressDialog progressDialog;
    AVLoadingIndicatorView mainBar;
    /**
     * True only between onResume and onPause; the response callback checks it so the server error
     * dialog appears only while the fragment is resumed.
     */
    private boolean activityVisible = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated without attaching to the container, because the fragment returns it
        // and the framework attaches it.
        View rootView = inflater.inflate(R.layout.fragment_promotion_generic, container, false);
        pinpointManager = Constants.getPinpointManager(getActivity());
        myPrefrence = new MyPreference(getActivity());
        mainBar = (AVLoadingIndicatorView) rootView.findViewById(R.id.middleBar);
        mNotificationRecyclerView = (RecyclerView) rootView.findViewById(R.id.dashboard_gridview);
        // A vertical linear layout gives each theme section its own row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mNotificationRecyclerView.setLayoutManager(linearLayoutManager);

        setInitialValues();

        return rootView;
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
     * Without a network connection the list is hidden and no request is made and no adapter is
     * built, so the screen stays empty.
     */
    private void setInitialValues() {
        if (Utils.checkNetworkConnection(getActivity())) {
            mainBar.setVisibility(View.VISIBLE);
            mNotificationRecyclerView.setVisibility(View.GONE);
            // enqueue returns before the response arrives, so setAdapter runs next and the
            // callback can later push parsed data into the adapter it creates.
            setServiceResponse();
            setAdapter();

        } else {
            mNotificationRecyclerView.setVisibility(View.GONE);
        }
    }

    private void setAdapter() {
        // The adapter is built over the shared theme list; its click callback passes the theme
        // index and the index of the tag within that theme.
        adapter = new StandardPromotionAdapter(getActivity(), Constants.promoQPromotionModel, new StandardPromotionActivity.OnPromotionClickInterface() {
            @Override
            public void getCallBack(int section_index, int index) {
                sendToPromotionImageSelection(section_index, index);
            }
        });
        mNotificationRecyclerView.setAdapter(adapter);
    }

    /**
     * Both indexes must be valid in the shared list at tap time; for example, section 1 and index
     * 2 select the third tag of the second theme.
     */
    private void sendToPromotionImageSelection(int section_index, int index) {
        Constants.selectedPromotionTag = Constants.promoQPromotionModel.get(section_index).getTags().get(index);
        // The tag is kept in Constants and also persisted through Utils before the next screen
        // starts, so it is available from either place.
        Utils.storeSelectedPromotionTag(getActivity(), Constants.selectedPromotionTag);
        Intent salePhotoScreen = new Intent(getActivity(), SaleProductImageActivity.class);
        // isStandard false marks this as the PromoQ flow, and selected_tag carries the tag's name.
        salePhotoScreen.putExtra("isStandard", false);
        salePhotoScreen.putExtra("selected_tag", Constants.promoQPromotionModel.get(section_index).getTags().get(index).getTagName());
        startActivity(salePhotoScreen);
    }

    private void setServiceResponse() {
        // The analytics event is sent on every fetch, including one that later fails.
        Utils.sendEventToGoogleAnalytics("Promotions", "GET", "View");
        Retrofit retrofit = RetrofitInstance.getRetrofitInstance();
        SignInApi signInApi = retrofit.create(SignInApi.class);
        Call<ResponseBody> call = null;
        call = signInApi.getPromoqTags("1", myPrefrence.getAuthorisationToken());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The spinner is hidden on any HTTP response, whether it succeeded or not.
                if (mainBar.getVisibility() == View.VISIBLE) {
                    mainBar.setVisibility(View.GONE);
                }
                if (response.isSuccessful()) {
                    try {

                        String jsonData = response.body().string();
                        JSONObject JsonObject = new JSONObject(jsonData);
                        // getInt throws if error_code is missing; the catch below then runs and
                        // the list stays hidden.
                        int jsonError = JsonObject.getInt("error_code");
                        if (jsonError == 0) {

                            // The list is revealed only when the body reports error_code 0.
                            if (mNotificationRecyclerView.getVisibility() == View.GONE) {
                                mNotificationRecyclerView.setVisibility(View.VISIBLE);
                            }
                            JSONObject responseJsonData = JsonObject.getJSONObject("response_data");
                            JSONArray responseJsonArray = responseJsonData.getJSONArray("themes");
                            // Each theme is appended to the shared list. The list is cleared
                            // first, so each successful load replaces any themes already there.
                            Constants.promoQPromotionModel.clear();
                            for (int i = 0; i < responseJsonArray.length(); i++) {

                                // Each theme element is turned back into a string and parsed again
                                // as its own JSONObject.
                                String dataJson = responseJsonArray.get(i).toString();

                                JSONObject dataJsonObj = new JSONObject(dataJson);
                                StandardPromotionModel promotionModel = new StandardPromotionModel();
                                // A missing category gives an empty name, but a missing data array
                                // throws and stops the loop, keeping only the themes already
                                // added.
                                promotionModel.setName(dataJsonObj.optString("category", ""));
                                promotionModel.tags = new ArrayList<>();
                                JSONArray dataJsonArray = dataJsonObj.getJSONArray("data");
                                for (int j = 0; j < dataJsonArray.length(); j++) {

                                    String tagJson = dataJsonArray.get(j).toString();
                                    JSONObject tagJsonObj = new JSONObject(tagJson);

                                    StandardPromotionTagModel tagModel = new StandardPromotionTagModel();
                                    tagModel.tagName = tagJsonObj.optString("tag", "");
                                    tagModel.imageUrl = tagJsonObj.optString("cover_image", "");

                                    // All four store lists are created empty, so each one exists
                                    // even when the tag has no variant of that type.
                                    tagModel.store_0 = new ArrayList<>();
                                    tagModel.store_1 = new ArrayList<>();
                                    tagModel.store_2 = new ArrayList<>();
                                    tagModel.store_3 = new ArrayList<>();

                                    // The varient array is required. Each entry's type sends its
                                    // values to the matching store list, and entries with an
                                    // unknown or missing type are skipped. For example,
                                    // {"type":"store_2","values":["a","b"]} appends "a" and "b" to
                                    // store_2.
                                    JSONArray varient = tagJsonObj.getJSONArray("varient");
                                    for (int k = 0; k < varient.length(); k++) {
                                        String varientJson = varient.get(k).toString();
                                        JSONObject varientJsonObj = new JSONObject(varientJson);
                                        String type = varientJsonObj.optString("type", "");
                                        if (type != null && type.contentEquals("store_1")) {
                                            JSONArray varientJsonArray = varientJsonObj.getJSONArray("values");
                                            for (int l = 0; l < varientJsonArray.length(); l++) {
                                                tagModel.store_1.add(varientJsonArray.get(l).toString());
                                            }
                                        } else if (type != null && type.contentEquals("store_2")) {
                                            JSONArray varientJsonArray = varientJsonObj.getJSONArray("values");
                                            for (int l = 0; l < varientJsonArray.length(); l++) {
                                                tagModel.store_2.add(varientJsonArray.get(l).toString());
                                            }
                                        } else if (type != null && type.contentEquals("store_3")) {
                                            JSONArray varientJsonArray = varientJsonObj.getJSONArray("values");
                                            for (int l = 0; l < varientJsonArray.length(); l++) {
                                                tagModel.store_3.add(varientJsonArray.get(l).toString());
                                            }
                                        } else if (type != null && type.contentEquals("store_0")) {
                                            JSONArray varientJsonArray = varientJsonObj.getJSONArray("values");
                                            for (int l = 0; l < varientJsonArray.length(); l++) {
                                                tagModel.store_0.add(varientJsonArray.get(l).toString());
                                            }
                                        }
                                    }
                                    promotionModel.tags.add(tagModel);

                                }
                                Constants.promoQPromotionModel.add(promotionModel);
                            }
                            // The refilled shared list is handed to the adapter created in
                            // setAdapter.
                            adapter.setFeedResponse(Constants.promoQPromotionModel);


                        } else {
                            // The server's error_message is shown only while the fragment is
                            // resumed; getString throws if the message is missing, and the catch
                            // below handles it.
                            if (activityVisible) {
                                CustomDialogs.showWarningDialog(getActivity(), JsonObject.getString("error_message"),
                                        getResources().getString(R.string.ok), true).show();

                            }
                        }

                    } catch (Exception exception) {
                        // Parse failures are recorded to Crashlytics and logged; the spinner is
                        // already hidden, and the list keeps its current visibility.
                        FirebaseCrashlytics.getInstance().recordException(exception);
                        Log.d("AppPosition", "Response FDail exmes_" + exception.getMessage());
                    }

                } else {
                    // A non-2xx response hides the list.
                    mNotificationRecyclerView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a transport failure both the list and the spinner are hidden, and no dialog
                // is shown.
                mNotificationRecyclerView.setVisibility(View.GONE);
                if (mainBar.getVisibility() == View.VISIBLE) {
                    mainBar.setVisibility(View.GONE);
                }

            }
        });
    }
}
