/*
 * Fetches theme images that the server builds for a tag and the chosen products, shows them in a
 * two-column grid where each tap toggles a theme, and on submit hands the themes back through
 * Constants. onCreate sets up the grid and starts getPromoQThemes. Its response fills two parallel
 * lists in the same order, theme_images for the grid and templates for the result. The tap
 * callback flips both entries at one index, and sendSelectedTemplates requires at least one
 * enabled theme before it writes Constants.promoq_templates_list and the sale product fields and
 * returns RESULT_OK.
 */
package com.evnelio.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.adapter.PromoqTemplateGridAdapter;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.PromoQThemesListModel;
import com.evnelio.model.StandardPromotionTagModel;
import com.evnelio.model.UserDashProductImages;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the PromoQ theme images of the tag in the "selected_tag" extra, made by the server for the
 * products chosen in SaleProductImageActivity (Constants.selectedImages / selectedProducts). The
 * picked ones go back in Constants.promoq_templates_list with RESULT_OK; PostSaleEditActivity
 * uploads each enabled one.
 */
public class PromoqTemplatesActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener {
    RecyclerView rv_templates;
    AVLoadingIndicatorView mainBar;
    Textview_Proximanova_Content no_text;
    PromoqTemplateGridAdapter adapter;
    MyPreference myPrefrence;
    /**
     * Taken from the "selected_tag" extra; if the extra is absent it is null, and JSONObject.put
     * with a null value leaves the "tag" key out of the request.
     */
    String selected_tag = "";
    // One grid cell and one template per theme, at the same index.
    ArrayList<UserDashProductImages> theme_images = new ArrayList<>();
    /**
     * Must stay the same length and order as theme_images, since taps index both lists with one
     * position.
     */
    ArrayList<PromoQThemesListModel> templates = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promoq_templates);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Supplies the authorisation token for the themes request and the logout on a token error.
        myPrefrence = new MyPreference(this);
        selected_tag = getIntent().getStringExtra("selected_tag");

        ((RippleView) findViewById(R.id.deleteIcon)).setOnRippleCompleteListener(this);
        ((RippleView) findViewById(R.id.submit_btn)).setOnRippleCompleteListener(this);
        rv_templates = findViewById(R.id.rv_templates);
        mainBar = findViewById(R.id.middleBar);
        no_text = findViewById(R.id.no_text);

        // Two square cells a row, each half the screen width less the grid padding.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // With a 1080 px wide screen and 8 dp at 24 px this gives (1080 - 24) / 2 = 528 px a cell.
        int cellWidth = (displayMetrics.widthPixels - Utils.dpToPx(this, 8)) / 2;
        rv_templates.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new PromoqTemplateGridAdapter(this, theme_images, cellWidth, new DashboardDialogActivity.OnImageClickInterface() {
            @Override
            public void getCallBack(int position) {
                // The image's flag is flipped and copied to the template at the same index, so the
                // grid and the result never disagree; only that cell is redrawn.
                boolean selected = !theme_images.get(position).getSelected();
                theme_images.get(position).setSelected(selected);
                templates.get(position).setEnabled(selected);
                adapter.notifyItemChanged(position);
            }
        });
        rv_templates.setAdapter(adapter);

        // The spinner stays visible until either callback hides it.
        mainBar.setVisibility(View.VISIBLE);
        getPromoQThemes();
    }

    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            case R.id.deleteIcon:
                finish();
                break;
            case R.id.submit_btn:
                sendSelectedTemplates();
                break;
        }
    }

    /**
     * Asks the server to put the chosen products into the tag's themes for that many products:
     * store_0 for none up to store_3 for three, as the standard promotion screens pick them.
     */
    private void getPromoQThemes() {
        RequestBody requestBody = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("tag", selected_tag);
            JSONArray themeUids = new JSONArray();
            // Without a stored tag, theme_uids is sent as an empty array.
            StandardPromotionTagModel tag = Utils.loadSelectedPromotionTag(this);
            if (tag != null) {
                int count = Constants.selectedImages.size();
                // Two images pick store_2, and three or more all pick store_3, so five images also
                // use store_3.
                ArrayList<String> uids = count == 0 ? tag.getStore_0() : count == 1 ? tag.getStore_1() : count == 2 ? tag.getStore_2() : tag.getStore_3();
                if (uids != null) {
                    for (String uid : uids) {
                        themeUids.put(uid);
                    }
                }
            }
            jsonObject.put("theme_uids", themeUids);
            JSONArray productIds = new JSONArray();
            // The product ids come from selectedProducts, which is separate from the
            // selectedImages count used above.
            for (UserDashProductImages product : Constants.selectedProducts) {
                productIds.put(product.getId());
            }
            jsonObject.put("product_ids", productIds);
            // The selected images are sent as a JSON array in their stored order.
            jsonObject.put("images", new JSONArray(Constants.selectedImages));
            requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getPromoQThemes("1", myPrefrence.getAuthorisationToken(), requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Hidden first on every response, so the spinner never outlives the request.
                mainBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // getInt throws when error_code is missing; the catch below then only logs
                        // it.
                        if (jsonObject.getInt("error_code") == 0) {
                            JSONArray themes = jsonObject.getJSONObject("response_data").getJSONArray("themes");
                            // Both lists are emptied before refilling, so a repeated call cannot
                            // append duplicates or shift the shared index.
                            theme_images.clear();
                            templates.clear();
                            for (int i = 0; i < themes.length(); i++) {
                                JSONObject theme = themes.getJSONObject(i);
                                UserDashProductImages image = new UserDashProductImages();
                                image.setImage(theme.optString("url"));
                                image.setThumbnail(theme.optString("url"));
                                image.setName(theme.optString("name"));
                                // Every theme starts unselected, so the user must pick at least
                                // one before submitting.
                                image.setSelected(false);
                                theme_images.add(image);

                                PromoQThemesListModel template = new PromoQThemesListModel();
                                template.setUrl(theme.optString("url"));
                                // Unlike url and name, theme_uid is read with getString, which
                                // throws when the key is missing.
                                template.setTheme_uid(theme.getString("theme_uid"));
                                template.setEnabled(false);
                                templates.add(template);
                            }
                            // The adapter is given the same list the tap callback changes, so both
                            // refer to one set of flags.
                            adapter.setFeedResponse(theme_images);
                            // An empty themes array is a success with nothing to show, so only the
                            // message appears.
                            if (theme_images.size() == 0) {
                                no_text.setVisibility(View.VISIBLE);
                                no_text.setText("No templates found for this promotion");
                            }
                        } else if ((jsonObject.optInt("status_code") >= 400 && jsonObject.optInt("status_code") < 500) || jsonObject.optString("error_message").contains("Invalid Token")) {
                            CustomDialogs.singleButtonDialogWithCalback(PromoqTemplatesActivity.this, jsonObject.getString("error_message"), false, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Utils.do_logout(PromoqTemplatesActivity.this, myPrefrence);
                                }
                            });
                        } else {
                            // Any other error shows the server's error_message and leaves the
                            // screen open.
                            CustomDialogs.showWarningDialog(PromoqTemplatesActivity.this, jsonObject.getString("error_message"), getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception e) {
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                } else {
                    // A non-2xx HTTP code shows the same no-network warning as a failed call.
                    CustomDialogs.showWarningDialog(PromoqTemplatesActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mainBar.setVisibility(View.GONE);
                CustomDialogs.showWarningDialog(PromoqTemplatesActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
            }
        });
    }

    /**
     * Hands every template on with its enabled flag. One chosen product also becomes the sale's
     * product, which SaleProductImageActivity passes to PostSaleActivity.
     */
    private void sendSelectedTemplates() {
        // Any single enabled template is enough to pass the check.
        boolean anySelected = false;
        for (PromoQThemesListModel template : templates) {
            anySelected = anySelected || template.isEnabled();
        }
        if (!anySelected) {
            CustomDialogs.showWarningDialog(this, "Please select at least one template.", getResources().getString(R.string.ok), true).show();
            return;
        }
        // A new list holding the same template objects, disabled ones included; the receiver
        // decides by each enabled flag.
        Constants.promoq_templates_list = new ArrayList<>(templates);
        // Both fields are cleared first, so values from an earlier run never carry over when more
        // than one product was chosen.
        Constants.saleProductId = "";
        Constants.saleProductUrl = "";
        // Only exactly one image and one product make a single sale product; any other count
        // leaves both fields empty.
        if (Constants.selectedImages.size() == 1 && Constants.selectedProducts.size() == 1) {
            Constants.saleProductId = Constants.selectedProducts.get(0).getId();
            Constants.saleProductUrl = Constants.selectedProducts.get(0).getUrl();
        }
        // The intent carries no data; the caller reads everything from Constants.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }
}
