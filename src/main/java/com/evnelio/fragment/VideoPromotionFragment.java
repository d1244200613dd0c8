/*
 * Shows a two-column grid of professional video templates loaded from the server, and asks the
 * server to render a video from the one the user picks. onCreateView resets the screen's state
 * and, when online, queues the template request and installs the adapter; the response fills
 * video_templates_list with at most four templates. Tapping a card opens a bottom sheet whose
 * buttons either open the sample in WebActivity or launch ShoutOutImageSelectionActivity to pick
 * images. When the fragment resumes with Constants.create_video true, onResume posts the render
 * request, built from the selections held in Constants and the template at selectedPosition.
 */
package com.evnelio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.andexert.library.RippleView;
import com.kennyc.bottomsheet.BottomSheet;
import com.evnelio.R;
import com.evnelio.activity.ShoutOutImageSelectionActivity;
import com.evnelio.activity.WebActivity;
import com.evnelio.adapter.ProfessionalVideoTemplateAdapter;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.VideoTemplatesModel;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the ripple completion listener so the Sample, Share and Cancel buttons in the options
 * bottom sheet all report to onComplete.
 */
public class VideoPromotionFragment extends Fragment implements RippleView.OnRippleCompleteListener {
    private RecyclerView mNotificationRecyclerView;
    /**
     * Host activity, cast in onAttach; after a render request succeeds it is told to switch to the
     * "UpdateVideo" view.
     */
    DashboardFragment.onProductChangeListener onProductChangeListener;
    /**
     * True only between onResume and onPause; the template request shows a server error dialog
     * only while this is true.
     */
    private boolean activityVisible = false;
    AVLoadingIndicatorView mainBar;
    PinpointManager pinpointManager;
    MyPreference myPrefrence;
    protected CustomProgressDialog progressDialog;
    /**
     * Backing list handed to the adapter; onCreateView replaces it with a new empty list, and the
     * template response appends to it.
     */
    ArrayList<VideoTemplatesModel> video_templates_list = new ArrayList<>();
    ProfessionalVideoTemplateAdapter adapter;
    BottomSheet bottomSheet;
    /**
     * selectedPosition indexes video_templates_list; showVideoOptions sets it, and onComplete,
     * createVideo and onResume read it to find the chosen template.
     */
    int selectedPosition = 0, selectedTag = 0;

    /**
     * Fails fast if the host activity does not implement the listener, so later callbacks never
     * need a null or type check on onProductChangeListener.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            onProductChangeListener = (DashboardFragment.onProductChangeListener) activity;
        } catch (final ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement onFragmentChangeListener");
        }
    }


    /**
     * Every button in the sheet closes it first; the cancel button has no case below, so closing
     * the sheet is all it does.
     */
    @Override
    public void onComplete(RippleView rippleView) {
        if (bottomSheet != null) {
            bottomSheet.dismiss();
        }
        switch (rippleView.getId()) {
            case R.id.share_layout:
                sendToProductImageSelection();
                break;
            case R.id.sample_layout:
                // Uses the template whose sheet was last opened, since showVideoOptions stored
                // that index before showing the sheet.
                openVideoYouTube(video_templates_list.get(selectedPosition).getVideo_url());
                break;
        }
    }

    /**
     * Opens the template's sample URL in WebActivity; the extras tell that screen it came from a
     * template and give its tab title. Any exception while starting it is printed and ignored.
     */
    private void openVideoYouTube(String url) {
        try {
            Intent realIntent = new Intent(getActivity(), WebActivity.class);
            realIntent.putExtra("fromTemplate", true);
            realIntent.putExtra("webURL", url);
            realIntent.putExtra("tabNAME", "View Sample");
            startActivity(realIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the render payload from the chosen template, the shop details and the product, stock
     * and image selections in Constants, then posts it with a progress dialog shown until the
     * server answers.
     */
    private void createVideo(String template_id) {

        // Reloads the current shop from storage into Constants so the name and URL below reflect
        // what is saved.
        Constants.consumerCurrentShop = Utils.loadConsumerCurrentShop(getActivity());
        // Shop title is preferred and shop name is the fallback: with title "" and name "Corner
        // Store", currentShopName becomes "Corner Store"; with neither set it stays "".
        String currentShopName = "";
        if (Constants.consumerCurrentShop != null && Constants.consumerCurrentShop.getShop() != null) {
            if (Constants.consumerCurrentShop.getShop().getShopTitle() != null && Constants.consumerCurrentShop.getShop().getShopTitle().length() > 0) {
                currentShopName = Constants.consumerCurrentShop.getShop().getShopTitle();
            } else if (Constants.consumerCurrentShop.getShop().getShopName() != null && Constants.consumerCurrentShop.getShop().getShopName().length() > 0) {
                currentShopName = Constants.consumerCurrentShop.getShop().getShopName();
            }
        }
        String currentShopUrl = "";
        if (Constants.consumerCurrentShop != null && Constants.consumerCurrentShop.getShop() != null) {
            if (Constants.consumerCurrentShop.getShop().getShopUrl() != null && Constants.consumerCurrentShop.getShop().getShopUrl().length() > 0) {
                currentShopUrl = Constants.consumerCurrentShop.getShop().getShopUrl();
            }
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("template_id", template_id);

            // Ids are sent as one comma-joined string, for example [12, 7] becomes "12,7"; the key
            // is left out entirely when the list is null or empty.
            if (Constants.selectedProductIds != null && Constants.selectedProductIds.size() > 0) {
                jsonObject.put("product_ids", TextUtils.join(",", Constants.selectedProductIds));
            }
            if (Constants.selectedStockIds != null && Constants.selectedStockIds.size() > 0) {
                jsonObject.put("user_stock_ids", TextUtils.join(",", Constants.selectedStockIds));
            }

            // Each selected image is sent as its toString() value, in selection order.
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < Constants.selectedImages.size(); i++) {
                jsonArray.put(Constants.selectedImages.get(i).toString());
            }
            jsonObject.put("images", jsonArray);
            // Logo status is "1" with the stored URL when a shop logo is saved, otherwise "0" with
            // an empty URL.
            JSONObject logoObject = new JSONObject();
            String shopLogo = Utils.getStoredString(getActivity(), "shop_logo_image");
            if (shopLogo != null && shopLogo.length() > 0) {
                logoObject.put("status", "1");
                logoObject.put("url", shopLogo);
            } else {
                logoObject.put("status", "0");
                logoObject.put("url", "");
            }
            jsonObject.put("logo", logoObject);

            // Audio always comes from the chosen template and is marked on; background is always
            // sent as off with empty id and URL.
            JSONObject audioObject = new JSONObject();
            audioObject.put("status", "1");
            audioObject.put("id", video_templates_list.get(selectedPosition).getAudio_id());
            jsonObject.put("audio", audioObject);
            JSONObject backgroundObject = new JSONObject();
            backgroundObject.put("status", "0");
            backgroundObject.put("id", "");
            backgroundObject.put("url", "");
            jsonObject.put("background", backgroundObject);
            jsonObject.put("shop_name", currentShopName);
            jsonObject.put("shop_url", currentShopUrl);
            // Font family and style are copied from the template, as parsed in setServiceResponse.
            JSONObject fontObject = new JSONObject();
            fontObject.put("family", video_templates_list.get(selectedPosition).getFont_family());
            fontObject.put("style", video_templates_list.get(selectedPosition).getFont_style());
            jsonObject.put("font", fontObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBodyDataAdd = null;
        // The server receives the payload wrapped as {"video_data": {...}} and sent as JSON.
        JSONObject data = new JSONObject();
        try {
            data.put("video_data", jsonObject);
            requestBodyDataAdd = RequestBody.create(MediaType.parse("application/json"), data.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A debug copy of the payload, prefixed with an underscore and with quoted nested objects
        // unquoted, is written to the log.
        String body = "_" + jsonObject.toString();
        body = body.replace(":\"{", ":{").replace("}\"}", "}}").replace("}\",", "},");
        Log.d("ProfVideo", body);
        // The dialog is shown before the call is queued and dismissed first thing in both
        // callbacks, so it never stays open after the request ends.
        showDialog(getResources().getString(R.string.preparing_video));
        SignInApi api = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        final Call<ResponseBody> call = api.getCreateProfessionalVideo("1", myPrefrence.getAuthorisationToken(), requestBodyDataAdd);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissDialog();
                if (response.isSuccessful()) {
                    try {
                        String strResponse = response.body().string();
                        JSONObject jsonobject = new JSONObject(strResponse);
                        int statusCode = jsonobject.getInt("error_code");
                        // An error_code of 0 means the render was accepted; any other code shows
                        // the server's error_message in a warning dialog.
                        if (statusCode == 0) {
                            onProductChangeListener.filterCategoryChange("UpdateVideo", true, "");
                        } else {
                            CustomDialogs.showWarningDialog(getActivity(), jsonobject.getString("error_message"), getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception exmess) {
                        // A missing body, malformed JSON or missing error_code lands here and is
                        // only logged, with no dialog.
                        Log.d("AppPosition", "Response FDail exmes_" + exmess.getMessage());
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

    @Override
    public void onResume() {
        super.onResume();
        activityVisible = true;
        // The flag is cleared before createVideo runs, so one flag raise produces exactly one
        // render request even if the fragment resumes again.
        if (Constants.create_video) {
            Constants.create_video = false;
            // Copies Constants.selectedIds into a fresh list so the payload's product_ids reflect
            // the latest selection.
            Constants.selectedProductIds = new ArrayList<>();
            Constants.selectedProductIds.addAll(Constants.selectedIds);
            createVideo(video_templates_list.get(selectedPosition).getId());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        activityVisible = false;
    }


    /**
     * Starts image selection in professional video mode; creating the video itself waits until
     * this fragment resumes with Constants.create_video true.
     */
    private void sendToProductImageSelection() {
        Intent realIntent = new Intent(getActivity(), ShoutOutImageSelectionActivity.class);
        realIntent.putExtra("isVideo", true);
        realIntent.putExtra("VideoType", "PROFESSIONAL");
        startActivity(realIntent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_promotion_generic, container, false);
        pinpointManager = Constants.getPinpointManager(getActivity());
        myPrefrence = new MyPreference(getActivity());
        mainBar = (AVLoadingIndicatorView) rootView.findViewById(R.id.middleBar);
        mNotificationRecyclerView = (RecyclerView) rootView.findViewById(R.id.dashboard_gridview);
        // Grid of two columns with item change animations turned off, so rebinding a card redraws
        // it in place instead of cross-fading.
        mNotificationRecyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        mNotificationRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemAnimator animator = mNotificationRecyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        mNotificationRecyclerView.getItemAnimator().setChangeDuration(0);
        mNotificationRecyclerView.getItemAnimator().endAnimations();
        // Every new view starts with no selection, cleared video globals and an empty list, so
        // nothing from an earlier visit carries over.
        selectedPosition = 0;
        selectedTag = 0;
        Constants.VideoSId = "";
        Constants.TitbitVideoUrl = "";
        video_templates_list = new ArrayList<>();
        setInitialValues();
        return rootView;
    }

    private void setInitialValues() {
        // Offline, the grid stays hidden and no request is made.
        if (Utils.checkNetworkConnection(getActivity())) {
            mainBar.setVisibility(View.VISIBLE);
            mNotificationRecyclerView.setVisibility(View.GONE);
            // The request is only queued here, and its callback runs later on the main thread, so
            // setAdapter always runs first and adapter exists when the response calls
            // setFeedResponse.
            setServiceResponse();
            setAdapter();
        } else {
            mNotificationRecyclerView.setVisibility(View.GONE);
        }
    }

    private void setAdapter() {
        // The adapter's card callback passes the tapped position; the first argument is ignored
        // here.
        adapter = new ProfessionalVideoTemplateAdapter(getActivity(), video_templates_list, new DashboardFragment.OnClickInterface() {
            @Override
            public void getCallBack(String likeDislike, int position) {
                showVideoOptions(position);
            }
        });
        mNotificationRecyclerView.setAdapter(adapter);
    }

    /**
     * Stores the tapped position before building the sheet, so onComplete and createVideo later
     * act on this template.
     */
    private void showVideoOptions(int pos) {
        selectedPosition = pos;
        final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.view_professioanl_video_template_options, null);
        RippleView sampleLayout = (RippleView) dialogView.findViewById(R.id.sample_layout);
        RippleView shareLayout = (RippleView) dialogView.findViewById(R.id.share_layout);
        RippleView cancelLayout = (RippleView) dialogView.findViewById(R.id.cancel_layout);
        ImageView templateImage = dialogView.findViewById(R.id.template_image);
        Textview_Proximanova_Heading template_title = dialogView.findViewById(R.id.title);
        template_title.setText(video_templates_list.get(pos).getName());
        Utils.setImageWithOutHeight(getActivity(), video_templates_list.get(pos).getThumbnail_url(), templateImage, null);
        // A new sheet is built on each tap and replaces the field, so onComplete always closes the
        // most recent one.
        bottomSheet = new BottomSheet.Builder(getActivity()).setView(dialogView).create();
        sampleLayout.setOnRippleCompleteListener(this);
        shareLayout.setOnRippleCompleteListener(this);
        cancelLayout.setOnRippleCompleteListener(this);
        bottomSheet.show();
    }

    /**
     * Closes any dialog already showing before opening a new one, so at most one progress dialog
     * is visible.
     */
    private void showDialog(String message) {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        progressDialog = new CustomProgressDialog(getActivity());
        progressDialog.setMessage(message);
        // Not cancelable, so the user cannot dismiss it while the request is in flight.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }


    /**
     * Exceptions from dismissing, for example after the window is gone, are printed and ignored.
     */
    private void dismissDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches all templates, grouped by category, and appends up to four of them to
     * video_templates_list in category order.
     */
    private void setServiceResponse() {
        SignInApi api = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        final Call<ResponseBody> call = api.getProfessionalVideoTemplate("1", myPrefrence.getAuthorisationToken(), "all");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The loading indicator is hidden on every outcome, success or failure.
                if (mainBar.getVisibility() == View.VISIBLE) {
                    mainBar.setVisibility(View.GONE);
                }
                if (response.isSuccessful()) {
                    try {
                        String strResponse = response.body().string();
                        JSONObject jsonobject = new JSONObject(strResponse);
                        int statusCode = jsonobject.getInt("error_code");
                        if (statusCode == 0) {
                            // The grid is made visible only for a response with error_code 0.
                            if (mNotificationRecyclerView.getVisibility() == View.GONE) {
                                mNotificationRecyclerView.setVisibility(View.VISIBLE);
                            }
                            JSONObject responseData = jsonobject.getJSONObject("response_data");
                            JSONObject templates = responseData.getJSONObject("templates");
                            JSONArray categories = responseData.getJSONArray("categories");
                            // Categories are walked in array order; each category's name is the
                            // key of its template array inside "templates".
                            if (categories != null && categories.length() > 0) {
                                for (int i = 0; i < categories.length(); i++) {
                                    String category_name = categories.get(i).toString();
                                    // Each entry is converted to text and parsed again to get a
                                    // JSONObject.
                                    JSONObject json2 = new JSONObject(category_name);
                                    String catName = json2.optString("name");

                                    if (templates != null && templates.length() > 0) {
                                        JSONArray templates_list = templates.optJSONArray(catName);
                                        if (templates_list != null && templates_list.length() > 0) {
                                            for (int j = 0; j < templates_list.length(); j++) {
                                                VideoTemplatesModel video_model = new VideoTemplatesModel();
                                                String category_templates = templates_list.get(j).toString();
                                                JSONObject json1 = new JSONObject(category_templates);
                                                video_model.setId(json1.optString("id"));
                                                video_model.setName(json1.optString("name"));
                                                video_model.setVideo_url(json1.optString("video_url"));
                                                video_model.setGif_url(json1.optString("gif_url"));
                                                video_model.setThumbnail_url(json1.optString("thumbnail_url"));
                                                video_model.setDuration(json1.optString("duration"));
                                                // created_at defaults to 0 when it is missing or not
                                                // a number.
                                                video_model.setCreated_at(json1.optInt("created_at", 0));
                                                video_model.setAudio_id(json1.optString("audio_id"));
                                                JSONObject font = json1.optJSONObject("font");
                                                video_model.setFont_family(font.optString("family"));
                                                video_model.setFont_style(font.optString("style"));
                                                // Local creation and status fields start cleared for
                                                // every template; none of them come from the server.
                                                video_model.setCreate(false);
                                                video_model.setVideoStatus(0);
                                                video_model.setStatus(0);
                                                video_model.setsId("");
                                                video_model.setTemprory_image_url("");
                                                video_templates_list.add(video_model);

                                                // only the first four templates are shown
                                                if (video_templates_list != null && video_templates_list.size() == 4) {
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                    // Stops the category loop once the cap is reached. For
                                    // example, with 3 templates in the first category and 5 in the
                                    // second, all 3 are added, the first of the second makes 4,
                                    // and both loops stop.
                                    if (video_templates_list != null && video_templates_list.size() == 4) {
                                        break;
                                    }
                                }
                            }
                            // Gives the adapter the filled list, which is also shown when no
                            // templates were found.
                            adapter.setFeedResponse(video_templates_list);

                        } else {
                            // Server errors are shown only while the fragment is resumed, so no
                            // dialog appears after the user has left the screen.
                            if (activityVisible) {
                                CustomDialogs.showWarningDialog(getActivity(), jsonobject.getString("error_message"), getResources().getString(R.string.ok), true).show();
                            }
                        }
                    } catch (Exception exmess) {
                        Log.d("AppPosition", "Response FDail exmes_" + exmess.getMessage());
                    }
                } else {
                    // For an HTTP error the grid stays hidden and no message is shown.
                    mNotificationRecyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // For a network failure the grid is hidden with no message, leaving the screen
                // empty.
                mNotificationRecyclerView.setVisibility(View.GONE);
                if (mainBar.getVisibility() == View.VISIBLE) {
                    mainBar.setVisibility(View.GONE);
                }
            }
        });
    }
}
