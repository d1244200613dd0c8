/*
 * Lets the user choose which generated PromoQ template previews are enabled, and fetches fresh
 * previews from the web API when the creation settings have changed. The creation data is loaded
 * from its stored JSON into Constants.promoQCreationData when the view is created. It is loaded
 * again whenever the fragment becomes menu-visible after Constants.selected_chnge or
 * Constants.updateDefault has been set. setServiceResponse checks that data and builds a preview
 * request from it together with Constants.ProductJobId and Constants.ProductPromotion. On success
 * it replaces the previews list and marks each preview enabled when its uid is among the selected
 * templates. Toggling a preview flips its enabled flag and adds or removes its theme uid from the
 * selected set, which the next fetch reads.
 */
package com.evnelio.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.evnelio.R;
import com.evnelio.adapter.PromoQThemesListAdapter;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.PromoQCreationModel;
import com.evnelio.model.PromoQThemesListModel;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PromoqTemplateFragment extends Fragment {
    private RecyclerView mDashbrdRecyclerView;
    PromoQThemesListAdapter adapter;
    MyPreference myPreference;
    AVLoadingIndicatorView mainBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_promoq_template, container, false);
        myPreference = new MyPreference(getActivity());
        mDashbrdRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_templates);
        mainBar=(AVLoadingIndicatorView) rootView.findViewById(R.id.middleBar);

        // A span count of 1 lays out one preview per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        mDashbrdRecyclerView.setLayoutManager(gridLayoutManager);
        String data = Utils.loadModelData(getActivity(), "PromoQCreationData");
        // The parsed data replaces the shared creation model, and setAdapter reads its previews
        // list right away.
        Constants.promoQCreationData = new Gson().fromJson(data, PromoQCreationModel.class);
        setAdapter();
        return rootView;
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);


        if (visible) {
            if (Constants.selected_chnge || Constants.updateDefault) {
                Log.d("Resposne","Refresh your preview");
                // Both flags are cleared before fetching, so a repeated visibility call does not
                // start another request.
                Constants.selected_chnge = false;
                Constants.updateDefault=false;
                // Reloading replaces the in-memory model with the copy last saved under
                // PromoQCreationData before the request is built from it.
                String data = Utils.loadModelData(getActivity(), "PromoQCreationData");
                Constants.promoQCreationData = new Gson().fromJson(data, PromoQCreationModel.class);
                updatePreviewsLayout();

            }
        }
    }

    /**
     * Only delegates to setServiceResponse, so all validation and loading happen there.
     */
    private void updatePreviewsLayout() {

        setServiceResponse();
    }

    private void setAdapter() {
        // The starting value of 1 is overwritten by the default display's width in pixels, which
        // is passed to the adapter.
        int widthPixels = 1;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        widthPixels = displayMetrics.widthPixels;
        adapter = new PromoQThemesListAdapter(getActivity(), Constants.promoQCreationData.getPreviews(), widthPixels, new DashboardFragment.OnClickInterface() {
            @Override
            public void getCallBack(String type, int index) {
                // Only the "Enable" callback type is handled, and any other type is ignored. An
                // enabled preview becomes disabled and its theme uid is removed from the selected
                // templates; a disabled one becomes enabled and its uid is added.
                if (type.contentEquals("Enable")) {
                    if (Constants.promoQCreationData.getPreviews().get(index).isEnabled()) {
                        Constants.promoQCreationData.getPreviews().get(index).setEnabled(false);
                        Constants.promoQCreationData.getSelectedTemplates().remove(Constants.promoQCreationData.getPreviews().get(index).getTheme_uid());

                    } else {
                        Constants.promoQCreationData.getPreviews().get(index).setEnabled(true);
                        Constants.promoQCreationData.getSelectedTemplates().add(Constants.promoQCreationData.getPreviews().get(index).getTheme_uid());


                    }
                    // The adapter is told which index changed rather than being given a whole new
                    // list.
                    adapter.updateFeedResponse(Constants.promoQCreationData.getPreviews(), index);
                }
            }
        });
        mDashbrdRecyclerView.setAdapter(adapter);


    }

    /**
     * If the creation data is null, nothing happens. Otherwise the checks run in order (promo
     * texts, name, coupon code, custom titles), and the first that fails shows its dialog and
     * sends no request. For example, one promo text with a blank name shows the name warning.
     */
    private void setServiceResponse() {
        if (Constants.promoQCreationData != null) {
            if(Constants.promoQCreationData.getPromoTexts().size() == 0){

                CustomDialogs.showWarningDialog(getActivity(), "Promotional Text cannot be blank.",
                        getResources().getString(R.string.ok), true).show();
            }else if (Constants.promoQCreationData.getName().trim().length() == 0) {
                CustomDialogs.showWarningDialog(getActivity(), "Please enter a meaningful name for your PromoQ.",
                        getResources().getString(R.string.ok), true).show();
            } else if (Constants.promoQCreationData.getCouponCode().trim().length() == 0) {
                CustomDialogs.showWarningDialog(getActivity(), "Coupon code cannot be blank.",
                        getResources().getString(R.string.ok), true).show();
            } else if ((Constants.promoQCreationData.getSelectedTitleHead().contentEquals("__custom__") && Constants.promoQCreationData.getCustomTitleHead().length() == 0)
            || (Constants.promoQCreationData.getSelectedTitleTail().contentEquals("__custom__") && Constants.promoQCreationData.getCustomTitleTail().length() == 0)){
                CustomDialogs.showWarningDialog(getActivity(), "Custom Text cannot be blank.",
                        getResources().getString(R.string.ok), true).show();
            }else{
                // The spinner shows and the list hides until the response or failure callback
                // runs.
                mainBar.setVisibility(View.VISIBLE);
                mDashbrdRecyclerView.setVisibility(View.GONE);
                RequestBody requestBody = null;
                try {
                    // The body has the shape
                    // {"promoQ":{"config":{...},"name":...},"preview":true}, with the title texts
                    // and logo nested inside config.
                    JSONObject topJsonObject = new JSONObject();
                    JSONObject promoQJsonObjet = new JSONObject();
                    JSONObject configJsonObject = new JSONObject();
                    JSONObject titleJsonObject = new JSONObject();
                    JSONObject logoJsonObject = new JSONObject();
                    configJsonObject.put("opted_media_template_category", Constants.promoQCreationData.getTemplateCategory());
                    JSONArray jsonArray = new JSONArray();
                    // The single job id goes under opted_categories for a Category promotion or
                    // under object_ids for a Product promotion; any other value leaves it out.
                    jsonArray.put(Constants.ProductJobId);
                    if (Constants.ProductPromotion.contentEquals("Category")) {
                        configJsonObject.put("opted_categories", jsonArray);
                    } else if (Constants.ProductPromotion.contentEquals("Product")) {
                        configJsonObject.put("object_ids", jsonArray);
                    }


                    // The texts block is sent only when the title head has predefined values; the
                    // title tail's values are not checked by this condition.
                    if(Constants.promoQCreationData.getTitleHead() != null &&
                            Constants.promoQCreationData.getTitleHead().getValues() != null &&
                            Constants.promoQCreationData.getTitleHead().getValues().size() > 0){

                        // An empty custom title falls back to the first predefined value
                        if(Constants.promoQCreationData.getSelectedTitleHead().contentEquals("__custom__")){
                            if(Constants.promoQCreationData.getCustomTitleHead().length() > 0){
                                titleJsonObject.put("text_01", Constants.promoQCreationData.getCustomTitleHead());
                            }else{
                                // The fallback takes the first entry in the map's iteration order.
                                Map.Entry<String, String> entry = Constants.promoQCreationData.getTitleHead().getValues().entrySet().iterator().next();
                                String key = entry.getKey();

                                titleJsonObject.put("text_01", entry.getValue());

                            }
                        }else {
                            // A non-custom selection is sent as the selected string itself.
                            titleJsonObject.put("text_01", Constants.promoQCreationData.getSelectedTitleHead());
                        }



                        // The title tail follows the same rules as the head and is written to
                        // text_02.
                        if(Constants.promoQCreationData.getSelectedTitleTail().contentEquals("__custom__")){
                            if(Constants.promoQCreationData.getCustomTitleTail().length() > 0){
                                titleJsonObject.put("text_02", Constants.promoQCreationData.getCustomTitleTail());
                            }else {
                                Map.Entry<String, String> entry = Constants.promoQCreationData.getTitleTail().getValues().entrySet().iterator().next();
                                String key = entry.getKey();
                                titleJsonObject.put("text_02", entry.getValue());
                            }
                        }else {
                            titleJsonObject.put("text_02", Constants.promoQCreationData.getSelectedTitleTail());
                        }



                        configJsonObject.put("texts", titleJsonObject);
                    }



                    // The promo text list is sent as a JSON array in list order.
                    configJsonObject.put("promo_texts", new JSONArray(Constants.promoQCreationData.getPromoTexts()));
                    configJsonObject.put("coupon_code", Constants.promoQCreationData.getCouponCode());
                    configJsonObject.put("start_date", Constants.promoQCreationData.getStart_date());
                    configJsonObject.put("for_days",Constants.promoQCreationData.getFor_days());
                    logoJsonObject.put("enabled", Constants.promoQCreationData.isUseLogo());
                    // The logo position is fixed at "td", and only its enabled flag comes from the
                    // model.
                    logoJsonObject.put("position", "td");
                    configJsonObject.put("logo", logoJsonObject);
                    configJsonObject.put("use_ai",Constants.promoQCreationData.isUseAI());
                    configJsonObject.put("caption", Constants.promoQCreationData.getCaption());
                    configJsonObject.put("products",Constants.promoQCreationData.getProductRandom());
                    configJsonObject.put("time_limit_for_products",Constants.promoQCreationData.getLimitForLatest());
                    promoQJsonObjet.put("config", configJsonObject);
                    promoQJsonObjet.put("name",Constants.promoQCreationData.getName());
                    topJsonObject.put("promoQ", promoQJsonObjet);
                    topJsonObject.put("preview",true);
                    requestBody = RequestBody.create(MediaType.parse("application/json"),
                            topJsonObject.toString());

                    Log.d("Resposne","final_"+topJsonObject.toString());
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                // This request uses the web Retrofit instance and the stored web_token.
                Retrofit retrofit = RetrofitInstance.getRetrofitWEBInstance();
                SignInApi signInApi = retrofit.create(SignInApi.class);
                Call<ResponseBody> call = null;
                call = signInApi.getPromoQPreview("1", Utils.getStoredString(getActivity(), "web_token"),
                        requestBody);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // The spinner is hidden on any HTTP response.
                        if(mainBar.getVisibility()==View.VISIBLE){
                            mainBar.setVisibility(View.GONE);
                        }
                        if (response.isSuccessful()) {
                            try {
                                String jsonData = "";
                                if (response.isSuccessful()) {
                                    jsonData = response.body().string();
                                } else {
                                    jsonData = response.errorBody().string();
                                }
                                Log.d("Resposne", "_" + jsonData);
                                // An empty body shows the generic message.
                                if (jsonData != null && jsonData.length() > 0) {

                                    JSONObject mainJsonObj = new JSONObject(jsonData);
                                    String msg = "Something went wrong. Please try again later.";
                                    // A missing or false "success" counts as failure. On failure
                                    // the message comes from errors.message. A body without an
                                    // "errors" object shows the default message.
                                    if (mainJsonObj.optBoolean("success", false)) {
                                        if(mDashbrdRecyclerView.getVisibility() == View.GONE){
                                            mDashbrdRecyclerView.setVisibility(View.VISIBLE);
                                        }
                                        JSONObject dataJsonObj = mainJsonObj.getJSONObject("data");
                                        JSONArray previewsJsonArray = dataJsonObj.getJSONArray("previews");
                                        // A new empty list replaces the old previews before
                                        // filling, so the adapter shows only the previews from
                                        // this response.
                                        Constants.promoQCreationData.setPreviews(new ArrayList<>());
                                        for (int i = 0; i < previewsJsonArray.length(); i++) {
                                            String previewsData = previewsJsonArray.get(i).toString();
                                            JSONObject previewJsonObj = new JSONObject(previewsData);
                                            PromoQThemesListModel previews = new PromoQThemesListModel();
                                            previews.setUrl(previewJsonObj.optString("url"));
                                            // uid is required and getString throws if it is
                                            // missing, while url and name default to an empty
                                            // string.
                                            previews.setTheme_uid(previewJsonObj.getString("uid"));
                                            previews.setSale_photo_id(previewJsonObj.optString("name"));
                                            // A preview's enabled state comes from the selected
                                            // templates, so choices made by earlier toggles carry
                                            // over after a refresh.
                                            if(Constants.promoQCreationData.getSelectedTemplates().contains(previewJsonObj.getString("uid"))){
                                                previews.setEnabled(true);
                                            }else {
                                                previews.setEnabled(false);
                                            }
                                            Constants.promoQCreationData.getPreviews().add(previews);
                                        }
                                        adapter.setFeedResponse(Constants.promoQCreationData.getPreviews());
                                        Log.d("Resposne", "_success");
                                    }  else {
                                        JSONObject jsonErrorObj = mainJsonObj.optJSONObject("errors");
                                        if (jsonErrorObj != null && jsonErrorObj.length() > 0) {
                                            msg = jsonErrorObj.optString("message");
                                        }
                                        CustomDialogs.showWarningDialog(getActivity(), msg,
                                                getResources().getString(R.string.ok), true).show();
                                    }
                                } else {
                                    CustomDialogs.showWarningDialog(getActivity(), "Something went wrong. Please try again later.",
                                            getResources().getString(R.string.ok), true).show();
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                Log.d("Resposne", "Response FDail exmes_" + exception.getMessage());
                            }
                        } else {
                            // For a non-2xx response the message comes from error.message, using
                            // the singular "error" key. If that object is missing, getJSONObject
                            // throws, the failure is only logged and no dialog appears. The list
                            // is hidden in both cases.
                            Log.d("Resposne", "msg_" + response.message());
                            Log.d("Resposne", "err_" + response.errorBody().toString());

                            try {
                                String jsonData = response.errorBody().string();
                                JSONObject mainJsonObj = new JSONObject(jsonData);
                                String msg = "Something went wrong. Please try again later.";
                                JSONObject jsonErrorObj = mainJsonObj.getJSONObject("error");
                                if (jsonErrorObj != null && jsonErrorObj.length() > 0) {
                                    msg = jsonErrorObj.optString("message");
                                }

                                CustomDialogs.showWarningDialog(getActivity(), msg,
                                        getResources().getString(R.string.ok), true).show();


                            } catch (Exception exception) {
                                exception.printStackTrace();
                                Log.d("Resposne", "Response FDail exmes_" + exception.getMessage());
                            }
                            mDashbrdRecyclerView.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A transport failure is logged and hides the list and the spinner,
                        // without showing a dialog.
                        Log.d("Resposne", "_" + t.getLocalizedMessage());
                        mDashbrdRecyclerView.setVisibility(View.GONE);
                        if(mainBar.getVisibility()==View.VISIBLE){
                            mainBar.setVisibility(View.GONE);
                        }

                    }
                });
            }
        }
    }

}
