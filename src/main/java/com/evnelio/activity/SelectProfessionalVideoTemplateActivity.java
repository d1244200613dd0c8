/*
 * Loads the server's professional video templates, groups them by category and shows them in a
 * vertical list. From the list the user can preview a template's sample or ask the server to build
 * a video from it. onCreate reads the launch extras and resets the shared video fields. It then
 * starts the asynchronous template fetch and attaches an adapter to the still-empty list. When the
 * fetch returns, the groups are ranked, sorted and handed to the adapter. A tap on a template
 * opens a bottom sheet and records which template was picked; the sheet's buttons then act on that
 * pick. createVideo builds the request from static Constants state and the stored shop data, and
 * returns RESULT_OK to the caller when the server accepts it.
 */
package com.evnelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.kennyc.bottomsheet.BottomSheet;
import com.evnelio.R;
import com.evnelio.adapter.ProfessionalVideoTemplateSectionAdapter;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.ProfessionalVideoTemplateModel;
import com.evnelio.model.VideoTemplatesModel;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectProfessionalVideoTemplateActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener {

    /**
     * One entry per category group, each holding its own templates; filled only by the fetch
     * callback and read by index through selectedPosition and selectedTag.
     */
    ArrayList<ProfessionalVideoTemplateModel> video_templates_list = new ArrayList<>();
    private MyPreference myPrefrence;
    private RecyclerView mDashbrdRecyclerView;
    ProfessionalVideoTemplateSectionAdapter adapter;
    AVLoadingIndicatorView mainBar;
   /**
    * Holds the most recently shown options sheet so onComplete can dismiss it before handling any
    * button.
    */
   BottomSheet bottomSheet;
    /**
     * Index of the chosen group in video_templates_list, set by showVideoOptions and read later
     * when a sheet button completes.
     */
    int selectedPosition = 0;
    /**
     * Index of the chosen template inside the selected group's templates list.
     */
    int selectedTag = 0;
    /**
     * Launch flags that decide which id fields createVideo sends; uploadedImage is checked first
     * and wins when both are set.
     */
    boolean VideoMultiple = false, uploadedImage = false;
    /**
     * Single product id from the launch intent, sent only when neither flag above is set.
     */
    String product_id = "";
    protected CustomProgressDialog progressDialog;
    String shop_title = "";
    String shop_url = "";


    /**
     * Any exit path asks for confirmation first, because leaving the screen drops the video being
     * prepared. Only the "Yes" listener is supplied here, and it closes the dialog and then
     * finishes the activity.
     */
    private void showCancelCollageDialog() {
        final CustomDialogs alert = new CustomDialogs();
        alert.showCustomDialog(this, "Warning", "Your VIDEO will be lost if you exit. Are you sure you want to exit?", false, "Yes", "No", new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                alert.dismissDialog();
                finish();
            }
        });
    }

    /**
     * super is not called, so the back key never closes the screen directly and always goes
     * through the confirmation dialog.
     */
    public void onBackPressed() {
        showCancelCollageDialog();
    }

    /**
     * Shared listener for the delete icon and the three bottom-sheet buttons, dispatched by view
     * id.
     */
    @Override
    public void onComplete(RippleView rippleView) {
        // The sheet is dismissed for every ripple, including the cancel button. Cancel has no case
        // below, so dismissing is all it does.
        if (bottomSheet != null) {
            bottomSheet.dismiss();
        }
        switch (rippleView.getId()) {
            case R.id.deleteIcon:
                showCancelCollageDialog();
                break;
            // The sample and create cases both use the indices recorded by the last
            // showVideoOptions call, so they only act on the template whose sheet was opened.
            case R.id.sample_layout:
                //show video preview screen
                openVideoYouTube(video_templates_list.get(selectedPosition).getTemplates().get(selectedTag).getVideo_url());
                break;
            case R.id.share_layout:
                createVideo(video_templates_list.get(selectedPosition).getTemplates().get(selectedTag).getId());
                break;
        }
    }

    /**
     * Builds the JSON body for the create-video call from the chosen template, the static
     * selections in Constants and the stored shop data. It then posts the body and reports the
     * outcome.
     */
    private void createVideo(String id) {
        // Both values are reset on each call so details from an earlier shop never leak into a
        // later request.
        shop_title = "";
        shop_url = "";
        Constants.consumerCurrentShop = Utils.loadConsumerCurrentShop(this);
        if (Constants.consumerCurrentShop != null && Constants.consumerCurrentShop.getShop() != null) {
            // The shop title is preferred, and the shop name is used only when the title is null
            // or empty. When both are empty, shop_name is sent as an empty string.
            if (Constants.consumerCurrentShop.getShop().getShopTitle() != null && Constants.consumerCurrentShop.getShop().getShopTitle().length() > 0) {
                shop_title = Constants.consumerCurrentShop.getShop().getShopTitle();
            } else if (Constants.consumerCurrentShop.getShop().getShopName() != null && Constants.consumerCurrentShop.getShop().getShopName().length() > 0) {
                shop_title = Constants.consumerCurrentShop.getShop().getShopName();
            }
            if (Constants.consumerCurrentShop.getShop().getShopUrl() != null && Constants.consumerCurrentShop.getShop().getShopUrl().length() > 0) {
                shop_url = Constants.consumerCurrentShop.getShop().getShopUrl();
            }
        }
        JSONObject object = new JSONObject();
        try {
            object.put("template_id", id);
            // Picks the id fields to send. With uploadedImage, user_stock_ids comes from
            // Constants.selectedProductIds. With VideoMultiple, each of product_ids and
            // user_stock_ids is added only when its list is non-empty. Otherwise only the single
            // product_id from the intent is sent. The lists are joined with commas, so ids 12 and
            // 15 become "12,15".
            if (uploadedImage) {
                object.put("user_stock_ids", TextUtils.join(",", Constants.selectedProductIds));
            } else if (VideoMultiple) {
                if (Constants.selectedProductIds != null && Constants.selectedProductIds.size()> 0) {
                    object.put("product_ids", TextUtils.join(",", Constants.selectedProductIds));
                }
                if (Constants.selectedStockIds != null && Constants.selectedStockIds.size()> 0) {
                    object.put("user_stock_ids", TextUtils.join(",", Constants.selectedStockIds));
                }
            } else {
                object.put("product_ids", product_id);
            }
            JSONArray array = new JSONArray();
            // Each selected image is sent as its string form in the "images" array, in selection
            // order; an empty selection sends an empty array.
            for (int i = 0; i < Constants.selectedImages.size(); i++) {
                array.put(Constants.selectedImages.get(i).toString());
            }
            object.put("images", array);
            JSONObject object2 = new JSONObject();

            String payment_image = Utils.getStoredString(this, "shop_logo_image");
            // The logo block is flagged status "1" with the stored logo URL only when one was
            // saved; otherwise it is status "0" with an empty URL.
            if (payment_image != null && payment_image.length() > 0) {
                object2.put("status", "1");
                object2.put("url", payment_image);
            } else {
                object2.put("status", "0");
                object2.put("url", "");
            }
            object.put("logo", object2);
            JSONObject object3 = new JSONObject();
            // Audio is always enabled with the template's own audio id, while the background block
            // is always sent disabled with empty fields.
            object3.put("status", "1");
            object3.put("id", video_templates_list.get(selectedPosition).getTemplates().get(selectedTag).getAudio_id());
            object.put("audio", object3);
            JSONObject object4 = new JSONObject();
            object4.put("status", "0");
            object4.put("id", "");
            object4.put("url", "");
            object.put("background", object4);
            object.put("shop_name", shop_title);
            object.put("shop_url", shop_url);
            JSONObject object5 = new JSONObject();
            object5.put("family", video_templates_list.get(selectedPosition).getTemplates().get(selectedTag).getFont_family());
            object5.put("style", video_templates_list.get(selectedPosition).getTemplates().get(selectedTag).getFont_style());
            object.put("font", object5);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = null;
        final JSONObject payload = new JSONObject();
        try {
            // The server expects the whole template description nested under a single "video_data"
            // key.
            payload.put("video_data", object);
            body = RequestBody.create(MediaType.parse("application/json"), payload.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logging only: the replacements turn string-quoted nested objects into plain objects in
        // the printed text, leaving the sent payload unchanged.
        Log.d("ProfVideo", "_" + object.toString().replace(":\"{", ":{").replace("}\"}", "}}").replace("}\",", "},"));
        // Any dialog still showing is dismissed before a new one is created, so repeated taps
        // never stack spinners. The new dialog cannot be cancelled, which holds the user on the
        // screen until the call ends.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.preparing_video));
        progressDialog.setCancelable(false);
        progressDialog.show();
        SignInApi service = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        Call<ResponseBody> mService = service.getCreateProfessionalVideo("1", myPrefrence.getAuthorisationToken(), body);
        mService.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (response.isSuccessful()) {
                    try {
                        String mResult = response.body().string();
                        JSONObject jobj = new JSONObject(mResult);
                        // An HTTP success still carries an application error_code. Only 0 counts
                        // as success: it sends RESULT_OK to the caller and closes the screen,
                        // while any other code shows the server's error_message.
                        if (jobj.getInt("error_code") == 0) {
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            CustomDialogs.showWarningDialog(SelectProfessionalVideoTemplateActivity.this, jobj.getString("error_message"), getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception ex) {
                        Log.d("AppPosition", "Response FDail exmes_" + ex.getMessage());
                    }
                } else {
                    // A non-2xx HTTP status gets the same generic network warning as a transport
                    // failure.
                    CustomDialogs.showWarningDialog(SelectProfessionalVideoTemplateActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                CustomDialogs.showWarningDialog(SelectProfessionalVideoTemplateActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
            }
        });
    }

    /**
     * Despite its name, this opens the sample URL inside the in-app WebActivity under a "View
     * Sample" tab, and passes fromTemplate so that screen knows where it was launched from.
     */
    private void openVideoYouTube(String path) {
        try {
            Intent intent = new Intent(SelectProfessionalVideoTemplateActivity.this, WebActivity.class);
            intent.putExtra("fromTemplate", true);
            intent.putExtra("webURL", path);
            intent.putExtra("tabNAME", "View Sample");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_professional_video_template);
        // Reads the launch mode from the intent; both flags default to false, which falls back to
        // single-product mode in createVideo.
        product_id = getIntent().getStringExtra("Product_Id");
        VideoMultiple = getIntent().getBooleanExtra("VideoMultiple", false);
        uploadedImage = getIntent().getBooleanExtra("UploadedImages", false);
        RippleView deleteIcon = (RippleView) findViewById(R.id.deleteIcon);
        deleteIcon.setOnRippleCompleteListener(this);

        myPrefrence = new MyPreference(this);
        mDashbrdRecyclerView = (RecyclerView) findViewById(R.id.dashboard_gridview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mDashbrdRecyclerView.setLayoutManager(layoutManager);
        mainBar = (AVLoadingIndicatorView) findViewById(R.id.mainBar);
        // Only the loading indicator shows until the fetch callback decides whether the list
        // becomes visible.
        mDashbrdRecyclerView.setVisibility(View.GONE);
        mainBar.setVisibility(View.VISIBLE);
        selectedPosition = 0;
        selectedTag = 0;
        // These static video fields are cleared on every launch so state from a previous video
        // does not carry into this one.
        Constants.VideoSId = "";
        Constants.TitbitVideoUrl = "";
        video_templates_list = new ArrayList<>();
        // The fetch is started before the adapter exists. This is still ordered correctly because
        // Retrofit delivers the callback later on the main thread, after onCreate has finished and
        // setAdapter has assigned adapter.
        setServiceResponse();
        setAdapter();
    }

    private void setAdapter() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int productWidth = displaymetrics.widthPixels / 2;
        // The adapter reports taps as a group index plus a template index within that group. These
        // go straight to showVideoOptions.
        adapter = new ProfessionalVideoTemplateSectionAdapter(this, video_templates_list, new StandardPromotionActivity.OnPromotionClickInterface() {
            @Override
            public void getCallBack(int parentPosition, int childPosition) {
                Log.d("Section", "_" + parentPosition + "_tag_" + childPosition);
                showVideoOptions(parentPosition, childPosition);
            }
        });
        mDashbrdRecyclerView.setAdapter(adapter);
    }

    /**
     * Records the tapped template as the current selection and builds a fresh bottom sheet showing
     * its name and thumbnail. All three buttons use the activity as listener, so onComplete
     * handles them with the indices stored here.
     */
    private void showVideoOptions(int parentPosition, int childPosition) {
        selectedPosition = parentPosition;
        selectedTag = childPosition;
        View bottomSheetView;
        bottomSheetView = LayoutInflater.from(this).inflate(R.layout.view_professioanl_video_template_options, null);
        RippleView bottomSheet_share_sample = (RippleView) bottomSheetView.findViewById(R.id.sample_layout);
        RippleView bottomSheet_share_create = (RippleView) bottomSheetView.findViewById(R.id.share_layout);
        RippleView bottomSheet_share_cancel = (RippleView) bottomSheetView.findViewById(R.id.cancel_layout);
        ImageView template_image = (ImageView) bottomSheetView.findViewById(R.id.template_image);
        Textview_Proximanova_Heading template_title = (Textview_Proximanova_Heading) bottomSheetView.findViewById(R.id.title);
        template_title.setText(video_templates_list.get(parentPosition).getTemplates().get(childPosition).getName());
        Utils.setImageWithOutHeight(this, video_templates_list.get(parentPosition).getTemplates().get(childPosition).getThumbnail_url(), template_image, null);
        // A new sheet is created on every tap and replaces the field, so onComplete always
        // dismisses the most recent one.
        bottomSheet = new BottomSheet.Builder(this).setView(bottomSheetView).create();
        bottomSheet_share_sample.setOnRippleCompleteListener(this);
        bottomSheet_share_create.setOnRippleCompleteListener(this);
        bottomSheet_share_cancel.setOnRippleCompleteListener(this);
        bottomSheet.show();
    }

    /**
     * Fetches every template ("all") and turns the response into ranked category groups for the
     * adapter. It also controls whether the spinner and list are visible for each outcome.
     */
    private void setServiceResponse() {
        SignInApi service = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        Call<ResponseBody> mService = service.getProfessionalVideoTemplate("1", myPrefrence.getAuthorisationToken(), "all");
        mService.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (mainBar.getVisibility() == View.VISIBLE) {
                    mainBar.setVisibility(View.GONE);
                }
                if (response.isSuccessful()) {
                    try {
                        String mResult = response.body().string();
                        JSONObject jobj = new JSONObject(mResult);
                        if (jobj.getInt("error_code") == 0) {
                            if (mDashbrdRecyclerView.getVisibility() == View.GONE) {
                                mDashbrdRecyclerView.setVisibility(View.VISIBLE);
                            }
                            JSONObject response_data = jobj.getJSONObject("response_data");
                            // "templates" is an object keyed by category name, where each value is
                            // an array of templates. Each key becomes one group, starting with
                            // rank 1.
                            JSONObject title_array = response_data.getJSONObject("templates");
                            if (title_array != null && title_array.length() > 0) {
                                Iterator<String> iter = title_array.keys();
                                while (iter.hasNext()) {
                                    String title_arrayString = iter.next();
                                    JSONArray arr = title_array.getJSONArray(title_arrayString);
                                    ProfessionalVideoTemplateModel model = new ProfessionalVideoTemplateModel();
                                    model.setName(title_arrayString);
                                    model.setRank(1);
                                    model.templates = new ArrayList<>();
                                    for (int i = 0; i < arr.length(); i++) {
                                        VideoTemplatesModel temp_model = new VideoTemplatesModel();
                                        // Each array entry is re-parsed from its string form into
                                        // a JSONObject. The opt getters then give empty strings,
                                        // or 0 for created_at, when a field is missing.
                                        String obj = arr.get(i).toString();
                                        JSONObject jobj2 = new JSONObject(obj);
                                        temp_model.setId(jobj2.optString("id"));
                                        temp_model.setName(jobj2.optString("name"));
                                        temp_model.setVideo_url(jobj2.optString("video_url"));
                                        temp_model.setGif_url(jobj2.optString("gif_url"));
                                        temp_model.setThumbnail_url(jobj2.optString("thumbnail_url"));
                                        temp_model.setDuration(jobj2.optString("duration"));
                                        temp_model.setCreated_at(jobj2.optInt("created_at", 0));
                                        temp_model.setAudio_id(jobj2.optString("audio_id"));
                                        JSONObject font_obj = jobj2.optJSONObject("font");
                                        temp_model.setFont_family(font_obj.optString("family"));
                                        temp_model.setFont_style(font_obj.optString("style"));
                                        // Per-template state is reset to its defaults here, so
                                        // every freshly loaded template starts uncreated with no
                                        // temporary image.
                                        temp_model.setCreate(false);
                                        temp_model.setVideoStatus(0);
                                        temp_model.setStatus(0);
                                        temp_model.setsId("");
                                        temp_model.setTemprory_image_url("");
                                        model.templates.add(temp_model);
                                    }
                                    video_templates_list.add(model);
                                }
                            }
                            // The categories array supplies the display order. The group whose
                            // name matches the entry at index c gets rank c+1; with
                            // ["Sale","Festive"], Sale gets 1 and Festive 2. Only the first group
                            // with a matching name is ranked, and groups not named there keep rank
                            // 1.
                            JSONArray categories_array = response_data.getJSONArray("categories");
                            if (categories_array != null && categories_array.length() > 0) {
                                for (int c = 0; c < categories_array.length(); c++) {
                                    String categories_String = categories_array.get(c).toString();
                                    JSONObject jobj1 = new JSONObject(categories_String);
                                    String category_name = jobj1.optString("name");
                                    for (int i = 0; i < video_templates_list.size(); i++) {
                                        if (video_templates_list.get(i).getName().contentEquals(category_name)) {
                                            video_templates_list.get(i).setRank(c+1);
                                            break;
                                        }
                                    }
                                }
                            }
                            // Sorting uses the model's own compareTo after every rank is assigned,
                            // so it must run after the loop above and before the list is given to
                            // the adapter.
                            Collections.sort(video_templates_list);
                            adapter.setFeedResponse(video_templates_list);
                        } else {
                            CustomDialogs.showWarningDialog(SelectProfessionalVideoTemplateActivity.this, jobj.getString("error_message"), getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception ex) {
                        Log.d("AppPosition", "Response FDail exmes_" + ex.getMessage());
                    }
                } else {
                    // On an HTTP failure the list stays hidden, and the spinner has already been
                    // hidden above, so the user sees only the warning.
                    mDashbrdRecyclerView.setVisibility(View.GONE);
                    CustomDialogs.showWarningDialog(SelectProfessionalVideoTemplateActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mDashbrdRecyclerView.setVisibility(View.GONE);
                CustomDialogs.showWarningDialog(SelectProfessionalVideoTemplateActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                if (mainBar.getVisibility() == View.VISIBLE) {
                    mainBar.setVisibility(View.GONE);
                }
            }
        });
    }
}
