/*
 * Shows the standard promotion catalogue as a vertical list and opens image selection for a chosen
 * promotion tag. When the view is created it logs a visit event and, if a network connection
 * exists, requests the standard promotion tags and attaches the adapter. The asynchronous reply is
 * parsed into sections of tags, each tag holding a cover image and four value lists, and these
 * replace the contents of the shared Constants.standardPromotionModel list before the adapter is
 * refreshed. A tap reports a section index and a tag index, which are resolved against that same
 * shared list. Error replies show dialogs only while the fragment is resumed.
 */
package com.evnelio.fragment;

import android.content.DialogInterface;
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

public class StandardPromotionFragment extends Fragment {
    /**
     * True only between onResume and onPause; the response callback checks it so error dialogs
     * appear only while the fragment is in the foreground.
     */
    private boolean activityVisible = false;
    private RecyclerView mNotificationRecyclerView;
    StandardPromotionAdapter adapter;
    PinpointManager pinpointManager;
    MyPreference myPrefrence;
    AVLoadingIndicatorView mainBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_promotion_generic, container, false);
        myPrefrence = new MyPreference(getActivity());
        pinpointManager = Constants.getPinpointManager(getActivity());
        // Records a Promotion/Click analytics event with the stored user id each time the view is
        // created, not once per fragment instance.
        Utils.sendEventToAWS(pinpointManager, "Promotion", "Click", "", "", myPrefrence.getUserId());

        mainBar = (AVLoadingIndicatorView) rootView.findViewById(R.id.middleBar);
        mNotificationRecyclerView = (RecyclerView) rootView.findViewById(R.id.dashboard_gridview);
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getActivity());
        mNotificationRecyclerView.setLayoutManager(horizontalLayoutManager);
        // Runs after the list and spinner are bound because setInitialValues toggles their
        // visibility.
        setInitialValues();
        return rootView;
    }

    //Set initial values
    private void setInitialValues() {
        // Without a connection no request is sent and no adapter is attached, so the list stays
        // hidden and the user gets no message.
        if (Utils.checkNetworkConnection(getActivity())) {
            mainBar.setVisibility(View.VISIBLE);
            mNotificationRecyclerView.setVisibility(View.GONE);
            // The request is only queued here, and Retrofit delivers the reply later on the main
            // thread, so setAdapter on the next line has already assigned adapter by the time
            // onResponse calls adapter.setFeedResponse.
            setServiceResponse();
            setAdapter();
        }
        else {
            mNotificationRecyclerView.setVisibility(View.GONE);
        }
    }

    private void setAdapter() {
        // The adapter receives the shared promotion list that onResponse later clears and refills,
        // and a click callback that reports the section index and the tag index within that
        // section.
        adapter = new StandardPromotionAdapter(getActivity(), Constants.standardPromotionModel, new StandardPromotionActivity.OnPromotionClickInterface() {
            @Override
            public void getCallBack(int position_section, int positon_tag) {
                sendToPromotionImageSelection(position_section, positon_tag);
            }
        });
        mNotificationRecyclerView.setAdapter(adapter);
    }

    private void sendToPromotionImageSelection(int position_section, int positon_tag) {
        // Resolves the section index, then the tag index inside that section's tags, against the
        // shared list as it currently stands; for example, section 0 and tag 1 pick the second tag
        // of the first section.
        Constants.selectedPromotionTag=Constants.standardPromotionModel.get(position_section).getTags().get(positon_tag);
        Utils.storeSelectedPromotionTag(getActivity(),Constants.selectedPromotionTag);
        Intent intent = new Intent(getActivity(), SaleProductImageActivity.class);
        intent.putExtra("isStandard", true);
        startActivity(intent);
    }

    //set response
    private void setServiceResponse() {
        Utils.sendEventToGoogleAnalytics("Promotions", "GET", "View");
        Retrofit retrofit = RetrofitInstance.getRetrofitInstance();
        SignInApi apiService = retrofit.create(SignInApi.class);
        Call<ResponseBody> call = apiService.getStandardPromotionTags("1",  myPrefrence.getAuthorisationToken(), "Standard");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The spinner is hidden for every HTTP reply, successful or not, before the body
                // is examined.
                if (mainBar.getVisibility() == View.VISIBLE) {
                    mainBar.setVisibility(View.GONE);
                }
                if (response.isSuccessful()) {
                    try {
                        String jsonString = response.body().string();
                        JSONObject jsonObject = new JSONObject(jsonString);
                        // error_code is required: a body without it throws into the catch below,
                        // where it is reported to crash reporting rather than shown to the user.
                        if (jsonObject.getInt("error_code") == 0) {
                            if (mNotificationRecyclerView.getVisibility() == View.GONE) {
                                mNotificationRecyclerView.setVisibility(View.VISIBLE);
                            }
                            JSONObject response_data = jsonObject.getJSONObject("response_data");
                            JSONArray sections = response_data.getJSONArray("sections");
                            // The shared list is emptied before parsing, so a reply replaces the
                            // sections rather than appending to them. If parsing throws partway,
                            // the list keeps only the sections read before that point, and
                            // setFeedResponse is not reached.
                            Constants.standardPromotionModel.clear();
                            for (int k = 0; k < sections.length(); k++) {
                                String section_data = sections.get(k).toString();
                                JSONObject json_section_data = new JSONObject(section_data);
                                StandardPromotionModel standardPromotionModel = new StandardPromotionModel();
                                standardPromotionModel.setName(json_section_data.optString("category", ""));
                                standardPromotionModel.tags = new ArrayList<>();

                                // data, varient and values are read with getJSONArray, so a
                                // section, tag or variant lacking its array throws and abandons
                                // the whole reply, while a missing category or cover_image only
                                // falls back to an empty string.
                                JSONArray tags = json_section_data.getJSONArray("data");
                                for (int m = 0; m < tags.length(); m++) {
                                    String tag_list_data = tags.get(m).toString();
                                    JSONObject json_tag_list_data = new JSONObject(tag_list_data);
                                    StandardPromotionTagModel tag_data = new StandardPromotionTagModel();
                                    tag_data.imageUrl = json_tag_list_data.optString("cover_image", "");
                                    // All four lists are created up front, so every tag has
                                    // non-null store lists even when no variant of that type
                                    // arrives.
                                    tag_data.store_0 = new ArrayList<>();
                                    tag_data.store_1 = new ArrayList<>();
                                    tag_data.store_2 = new ArrayList<>();
                                    tag_data.store_3 = new ArrayList<>();

                                    JSONArray values = json_tag_list_data.getJSONArray("varient");
                                    for (int p = 0; p < values.length(); p++) {
                                        String values_data = values.get(p).toString();
                                        JSONObject json_variant_data = new JSONObject(values_data);
                                        // The type field routes each variant's values into one of
                                        // the four lists, and any other or missing type is
                                        // skipped. For example, a variant with type store_2 and
                                        // values 'A' and 5 appends 'A' and '5' to store_2, because
                                        // each value is stored through toString.
                                        String variant_name = json_variant_data.optString("type", "");
                                        if (variant_name != null && variant_name.contentEquals("store_1")) {
                                            JSONArray values_list = json_variant_data.getJSONArray("values");
                                            for (int a = 0; a < values_list.length(); a++) {
                                                tag_data.store_1.add(values_list.get(a).toString());
                                            }
                                        } else if (variant_name != null && variant_name.contentEquals("store_2")) {
                                            JSONArray values_list = json_variant_data.getJSONArray("values");
                                            for (int b = 0; b < values_list.length(); b++) {
                                                tag_data.store_2.add(values_list.get(b).toString());
                                            }
                                        } else if (variant_name != null && variant_name.contentEquals("store_3")) {
                                            JSONArray values_list = json_variant_data.getJSONArray("values");
                                            for (int c = 0; c < values_list.length(); c++) {
                                                tag_data.store_3.add(values_list.get(c).toString());
                                            }
                                        }else if (variant_name != null && variant_name.contentEquals("store_0")) {
                                            JSONArray values_list = json_variant_data.getJSONArray("values");
                                            for (int d = 0; d < values_list.length(); d++) {
                                                tag_data.store_0.add(values_list.get(d).toString());
                                            }
                                        }
                                    }
                                    standardPromotionModel.tags.add(tag_data);
                                }
                                Constants.standardPromotionModel.add(standardPromotionModel);
                            }
                            // Refreshes the adapter only after every section has been read,
                            // passing the same shared list the adapter was created with.
                            adapter.setFeedResponse(Constants.standardPromotionModel);
                        } else if (activityVisible) {
                            // Reached only for a nonzero error_code while resumed. Because &&
                            // binds tighter than ||, the test is a 4xx status_code or an
                            // error_message containing 'Invalid Token'. A 401 therefore gets a
                            // one-button dialog whose OK logs the user out, while a 500 with
                            // another message gets only a plain warning. Both status_code and
                            // error_message must be present, or the catch takes over.
                            if (jsonObject.getInt("status_code") >= 400 && jsonObject.getInt("status_code") < 500 || jsonObject.getString("error_message").contains("Invalid Token")) {
                                CustomDialogs.singleButtonDialogWithCalback(getActivity(), jsonObject.getString("error_message"), false, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        Utils.do_logout(getActivity(), myPrefrence);
                                    }
                                });
                            } else {
                                CustomDialogs.showWarningDialog(getActivity(), jsonObject.getString("error_message"), getResources().getString(R.string.ok), true).show();
                            }
                        }
                    } catch (Exception e) {
                        // Parse errors are recorded and logged only, and the user sees no message.
                        FirebaseCrashlytics.getInstance().recordException(e);
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                } else {
                    // A non-2xx HTTP reply only hides the list: no dialog is shown, and the shared
                    // list keeps its previous contents.
                    mNotificationRecyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure hides the list and the spinner silently, and nothing is
                // retried.
                mNotificationRecyclerView.setVisibility(View.GONE);
                if (mainBar.getVisibility() == View.VISIBLE) {
                    mainBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        activityVisible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        activityVisible = false;
    }
}
