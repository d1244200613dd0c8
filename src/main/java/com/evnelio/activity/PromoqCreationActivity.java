/*
 * Hosts a three-tab, non-swipeable pager for building a PromoQ and sends the finished form to the
 * web API. A tab change goes through only while CollectionArrayUtil.getValidPromoQ() returns true;
 * otherwise the tab snaps back, and a toast is shown at most once per 1.5 seconds. The close
 * ripple ends the screen. The share ripple checks the shared static Constants.promoQCreationData
 * in a fixed order, turns it into a nested JSON body, and sends it as a create, or as an update
 * when the data carries an id. A success flag in the reply finishes the activity with RESULT_OK.
 * onCreate resets the static Constants flags, since they outlive any one instance of the screen.
 */
package com.evnelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.andexert.library.RippleView;
import com.google.android.material.tabs.TabLayout;
import com.evnelio.R;
import com.evnelio.adapter.PromoqCreationTabAdapter;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.helper.NonSwipeableViewPager;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.CollectionArrayUtil;
import com.evnelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the ripple listener so that both RippleViews wired in onCreate route their completed
 * taps into the single onComplete dispatcher.
 */
public class PromoqCreationActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener {
    TabLayout tabLayout;
    NonSwipeableViewPager viewPager;
    /**
     * Position of the last tab change that passed validation; written only by the tab listener.
     */
    int viewpager_position = 0;
    PromoqCreationTabAdapter myPagerAdapter;
    MyPreference myPreference;
    /**
     * At most one progress dialog is tracked at a time; showProgressDialog replaces it and
     * dismissProgressDialog closes it.
     */
    protected CustomProgressDialog progressDialog;

    @Override
    public void onComplete(RippleView rippleView) {
        // Dispatches on the view id. Any id other than the two handled here is ignored.
        switch (rippleView.getId()) {
            case R.id.deleteIcon:
                finish();
                break;
            case R.id.editShare:
                createPromoQ();
                break;
        }
    }

    private void showProgressDialog(String message) {
        // Closes any dialog still showing before building a new one, so two progress dialogs never
        // stack over each other.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        progressDialog = new CustomProgressDialog(PromoqCreationActivity.this);
        progressDialog.setMessage(message);
        // Not cancelable, so the user cannot dismiss it while the save request is in flight; only
        // the callback paths below close it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        // Guarded so that repeated calls, or a call when nothing is showing, do nothing.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promoq_creation);
        myPreference = new MyPreference(this);

        RippleView deleteIcon = (RippleView) findViewById(R.id.deleteIcon);
        deleteIcon.setOnRippleCompleteListener(this);

        RippleView editShare = (RippleView) findViewById(R.id.editShare);
        editShare.setOnRippleCompleteListener(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (NonSwipeableViewPager) findViewById(R.id.viewPager);

        // These statics live in Constants and persist across activity instances, so they are reset
        // here to keep values left by a previous PromoQ screen from leaking in. PromoQFormError is
        // the text the tab listener toasts when validation fails.
        viewpager_position = 0;
        showErrorMsg = true;
        Constants.selected_chnge = false;
        Constants.edit_by_filter = false;
        Constants.updateDefault = true;
        Constants.PromoQFormComplete = true;
        Constants.PromoQFormError = "Please complete the form first";

        tabLayout.addTab(tabLayout.newTab().setText("GENERAL"));
        tabLayout.addTab(tabLayout.newTab().setText("TEMPLATES"));
        tabLayout.addTab(tabLayout.newTab().setText("NETWORK"));
        // A limit of 2 with three pages keeps every fragment alive, so form state held in one tab
        // is not torn down when the user moves to another.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setTabTextColors(this.getResources().getColor(R.color.signin_btn), this.getResources().getColor(R.color.color_tab_blue));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The adapter receives the tab count (3) so the number of pages matches the tabs added
        // above.
        myPagerAdapter = new PromoqCreationTabAdapter(PromoqCreationActivity.this, getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(myPagerAdapter);

        // The tabs are not bound to the pager automatically; this listener is the only thing that
        // moves the pager, which lets it refuse a change.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Valid form: the pager follows the tab and the new position is recorded.
                if (CollectionArrayUtil.getValidPromoQ()) {
                    viewPager.setCurrentItem(tab.getPosition());
                    viewpager_position = tab.getPosition();
                } else {
                    // Trace: the pager is at 0, the form is invalid and the user taps tab 2.
                    // showErrorMsg becomes false, a reset is posted for 1500 ms, and tab 0 is
                    // reselected. That selection re-enters this listener with tab 0; since the
                    // flag is now false and 0 equals the current item, nothing more happens and
                    // the recursion ends. Until the reset runs, further bad taps only snap back,
                    // with no toast.
                    if (showErrorMsg) {
                        showErrorMsg = false;
                        handler.postDelayed(runnable, 1500);
                        tabLayout.getTabAt(viewPager.getCurrentItem()).select();
                        Toast.makeText(PromoqCreationActivity.this, Constants.PromoQFormError, Toast.LENGTH_SHORT).show();
                    } else if (tab.getPosition() != viewPager.getCurrentItem()) {
                        tabLayout.getTabAt(viewPager.getCurrentItem()).select();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * The no-argument Handler binds to the looper of the thread creating the activity, the main
     * thread, so the runnable runs on the UI thread alongside the tab listener.
     */
    Handler handler = new Handler();
    boolean showErrorMsg = true;
    /**
     * Posted 1500 ms after a rejected tab change; re-enables the toast for the next rejection.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            updateErrorValue();
        }
    };

    private void updateErrorValue() {
        showErrorMsg = true;
    }

    /**
     * Does nothing at all when no PromoQ data has been set up.
     */
    private void createPromoQ() {
        if (Constants.promoQCreationData != null) {
            // Collects the theme uids of enabled previews; this list both gates validation and
            // becomes opted_media_templates.
            List<String> themes = new ArrayList<>();
            for (int i = 0; i < Constants.promoQCreationData.getPreviews().size(); i++) {
                if (Constants.promoQCreationData.getPreviews().get(i).isEnabled()) {
                    themes.add(Constants.promoQCreationData.getPreviews().get(i).getTheme_uid());
                }
            }
            // True as soon as any network entry is enabled; the loop stops at the first one.
            boolean validNetwork = false;
            for (int i = 0; i < Constants.promoQCreationData.getNetworks().size(); i++) {
                if (Constants.promoQCreationData.getNetworks().get(i).isEnabled()) {
                    validNetwork = true;
                    break;
                }
            }
            Log.d("Resposne", "useAI_" + Constants.promoQCreationData.isUseAI());
            // Checks run in a fixed order and only the first failing one is shown. The sharing
            // message has anchor tags removed, so "Visit <a href='x'>page</a>" becomes "Visit
            // page".
            if (!Constants.promoQCreationData.isSharingAllowed()) {
                CustomDialogs.showWarningDialogTitl(PromoqCreationActivity.this, Constants.promoQCreationData.getSharingHeading(), Constants.promoQCreationData.getSharingMessage().
                        replaceAll("</?a[^>]*>", ""), getResources().getString(R.string.ok), true).show();
            } else if (themes.size() == 0) {
                CustomDialogs.showWarningDialog(PromoqCreationActivity.this, "Please select atleast one template.", getResources().getString(R.string.ok), true).show();
            } else if (!validNetwork) {
                CustomDialogs.showWarningDialog(PromoqCreationActivity.this, "You can't disable all the networks.", getResources().getString(R.string.ok), true).show();
            } else if (Constants.promoQCreationData.getName().trim().length() == 0) {
                CustomDialogs.showWarningDialog(PromoqCreationActivity.this, "Please enter a meaningful name for your PromoQ.", getResources().getString(R.string.ok), true).show();
            } else if (Constants.promoQCreationData.getPromoTexts().size() == 0) {
                CustomDialogs.showWarningDialog(PromoqCreationActivity.this, "Promotional Text cannot be blank.", getResources().getString(R.string.ok), true).show();
            } else if ((Constants.promoQCreationData.getSelectedTitleHead().contentEquals("__custom__") && Constants.promoQCreationData.getCustomTitleHead().length() == 0) ||
                    (Constants.promoQCreationData.getSelectedTitleTail().contentEquals("__custom__") && Constants.promoQCreationData.getCustomTitleTail().length() == 0)) {
                CustomDialogs.showWarningDialog(PromoqCreationActivity.this, "Custom Text cannot be blank.", getResources().getString(R.string.ok), true).show();
            } else if (Constants.promoQCreationData.getCouponCode().trim().length() == 0) {
                CustomDialogs.showWarningDialog(PromoqCreationActivity.this, "Coupon code cannot be blank.", getResources().getString(R.string.ok), true).show();
            } else if (!Constants.promoQCreationData.isUseAI() && Constants.promoQCreationData.getCaption().trim().length() == 0) {
                CustomDialogs.showWarningDialog(PromoqCreationActivity.this, "Caption cannot be blank.", getResources().getString(R.string.ok), true).show();
            } else {
                // Shown before the JSON is built; every callback path below dismisses it.
                showProgressDialog(getResources().getString(R.string.wait));
                RequestBody body = null;
                try {
                    JSONObject jsonObjectFinal = new JSONObject();
                    JSONObject jsonObject = new JSONObject();
                    JSONObject configObj = new JSONObject();
                    JSONObject textObj = new JSONObject();
                    JSONObject logoObj = new JSONObject();
                    JSONObject postObj = new JSONObject();

                    configObj.put("opted_media_template_category", Constants.promoQCreationData.getTemplateCategory());
                    JSONArray products = new JSONArray();
                    // The single ProductJobId is wrapped in an array. It goes under
                    // opted_categories when ProductPromotion is "Category", under object_ids when
                    // it is "Product", and under neither key otherwise.
                    products.put(Constants.ProductJobId);
                    if (Constants.ProductPromotion.contentEquals("Category")) {
                        configObj.put("opted_categories", products);
                    } else if (Constants.ProductPromotion.contentEquals("Product")) {
                        configObj.put("object_ids", products);
                    }
                    // The texts object is sent only when the title head offers at least one value.
                    // Both text_01 and text_02 are filled inside this block.
                    if (Constants.promoQCreationData.getTitleHead() != null && Constants.promoQCreationData.getTitleHead().getValues() != null &&
                            Constants.promoQCreationData.getTitleHead().getValues().size() > 0) {
                        if (Constants.promoQCreationData.getSelectedTitleHead().contentEquals("__custom__")) {
                            if (Constants.promoQCreationData.getCustomTitleHead().length() > 0) {
                                textObj.put("text_01", Constants.promoQCreationData.getCustomTitleHead());
                            } else {
                                // Uses the value (not the key) of the first entry in the map's
                                // iteration order as the fallback head text.
                                Map.Entry<String, String> entry = Constants.promoQCreationData.getTitleHead().getValues().entrySet().iterator().next();
                                String key = entry.getKey();
                                String value = entry.getValue();
                                textObj.put("text_01", value);
                            }
                        } else {
                            // A non-custom selection is sent exactly as stored.
                            textObj.put("text_01", Constants.promoQCreationData.getSelectedTitleHead());
                        }
                        if (Constants.promoQCreationData.getSelectedTitleTail().contentEquals("__custom__")) {
                            if (Constants.promoQCreationData.getCustomTitleTail().length() > 0) {
                                textObj.put("text_02", Constants.promoQCreationData.getCustomTitleTail());
                            } else {
                                // The same fallback as for the head, taken from the tail's value
                                // map.
                                Map.Entry<String, String> entry = Constants.promoQCreationData.getTitleTail().getValues().entrySet().iterator().next();
                                String key = entry.getKey();
                                String value = entry.getValue();
                                textObj.put("text_02", value);
                            }
                        } else {
                            textObj.put("text_02", Constants.promoQCreationData.getSelectedTitleTail());
                        }
                        configObj.put("texts", textObj);
                    }

                    // Builds a JSON array from the promo text collection, one element per entry.
                    JSONArray promo = new JSONArray(Constants.promoQCreationData.getPromoTexts());
                    configObj.put("promo_texts", promo);
                    configObj.put("coupon_code", Constants.promoQCreationData.getCouponCode());
                    configObj.put("start_date", Constants.promoQCreationData.getStart_date());
                    configObj.put("for_days", Constants.promoQCreationData.getFor_days());
                    // The post count is wrapped in an object under the key "24" before going into
                    // the config.
                    postObj.put("24", Constants.promoQCreationData.getPost_count());
                    configObj.put("post_count", postObj);
                    logoObj.put("enabled", Constants.promoQCreationData.isUseLogo());
                    // The logo position is always sent as "td"; only the enabled flag comes from
                    // the form.
                    logoObj.put("position", "td");
                    configObj.put("logo", logoObj);
                    configObj.put("use_ai", Constants.promoQCreationData.isUseAI());
                    configObj.put("caption", Constants.promoQCreationData.getCaption());
                    JSONArray days = new JSONArray(Constants.promoQCreationData.getDays());
                    configObj.put("days", days);
                    configObj.put("products", Constants.promoQCreationData.getProductRandom());
                    configObj.put("time_limit_for_products", Constants.promoQCreationData.getLimitForLatest());
                    configObj.put("start_time", Constants.promoQCreationData.getStart_time());
                    configObj.put("end_time", Constants.promoQCreationData.getEnd_time());
                    // The stored timezone is translated through the Constants.userTimeZone map. If
                    // it has no entry, get returns null, and org.json's put with a null value
                    // leaves the key out.
                    configObj.put("timezone", Constants.userTimeZone.get(Constants.promoQCreationData.getTimezone()));

                    JSONObject networkObj = new JSONObject();
                    JSONObject facebookObj = new JSONObject();
                    JSONObject instagramObj = new JSONObject();
                    JSONObject pintrestObj = new JSONObject();

                    // For each enabled network this builds {"enabled":true, "opted_boards":...}.
                    // For facebook_page and instagram, the board object has one key given by
                    // getCollectionType(code), mapped to the selected collection; for pinterest,
                    // it holds board and section. Each entry is then stored under the network's id
                    // in its platform group, and codes other than these three are dropped.
                    for (int i = 0; i < Constants.promoQCreationData.getNetworks().size(); i++) {
                        if (Constants.promoQCreationData.getNetworks().get(i).isEnabled()) {
                            JSONObject enableObj = new JSONObject();
                            enableObj.put("enabled", true);

                            if (Constants.promoQCreationData.getNetworks().get(i).getCode().contentEquals("facebook_page") || Constants.promoQCreationData.getNetworks().get(i).getCode().contentEquals("instagram")) {
                                JSONObject optObj = new JSONObject();
                                optObj.put(CollectionArrayUtil.getCollectionType(Constants.promoQCreationData.getNetworks().get(i).getCode()), Constants.promoQCreationData.getNetworks().get(i).getSelected_collection());
                                enableObj.put("opted_boards", optObj);
                            } else if (Constants.promoQCreationData.getNetworks().get(i).getCode().contentEquals("pinterest")) {
                                JSONObject optObj = new JSONObject();
                                optObj.put("board", Constants.promoQCreationData.getNetworks().get(i).getSelected_collection());
                                optObj.put("section", Constants.promoQCreationData.getNetworks().get(i).getSelected_section());
                                enableObj.put("opted_boards", optObj);
                            }

                            if (Constants.promoQCreationData.getNetworks().get(i).getCode().contentEquals("facebook_page")) {
                                facebookObj.put(Constants.promoQCreationData.getNetworks().get(i).getId(), enableObj);
                            } else if (Constants.promoQCreationData.getNetworks().get(i).getCode().contentEquals("pinterest")) {
                                pintrestObj.put(Constants.promoQCreationData.getNetworks().get(i).getId(), enableObj);
                            } else if (Constants.promoQCreationData.getNetworks().get(i).getCode().contentEquals("instagram")) {
                                instagramObj.put(Constants.promoQCreationData.getNetworks().get(i).getId(), enableObj);
                            }
                        }
                    }

                    // Empty platform groups are left out, so networks contains only platforms with
                    // at least one enabled account.
                    if (facebookObj.length() > 0)
                        networkObj.put("facebook_page", facebookObj);

                    if (pintrestObj.length() > 0)
                        networkObj.put("pinterest", pintrestObj);

                    if (instagramObj.length() > 0)
                        networkObj.put("instagram", instagramObj);

                    configObj.put("networks", networkObj);

                    JSONArray selectThemes = new JSONArray(themes);
                    configObj.put("opted_media_templates", selectThemes);

                    // Final shape: {"promoQ":{"config":{...},"name":...,"status":1}}.
                    jsonObject.put("config", configObj);
                    jsonObject.put("name", Constants.promoQCreationData.getName());
                    jsonObject.put("status", 1);

                    jsonObjectFinal.put("promoQ", jsonObject);
                    // Serialized once and sent as application/json; the same body is used by both
                    // the create and the update call.
                    body = RequestBody.create(
                            MediaType.parse("application/json"), jsonObjectFinal.toString());
                    Log.d("Resposne", "final_" + jsonObjectFinal.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final SignInApi api = RetrofitInstance.getRetrofitWEBInstance().create(SignInApi.class);
                // The create call is always built first and is replaced by an update call when the
                // data has a non-empty id; only saveCall is enqueued.
                Call<ResponseBody> call = api.getCreatePromoQ("1", Utils.getStoredString(PromoqCreationActivity.this, "web_token"), body);
                Call<ResponseBody> saveCall = call;
                if (Constants.promoQCreationData.getId() != null && Constants.promoQCreationData.getId().length() > 0)
                    saveCall = api.getUpdaatePromoQStatus(Constants.promoQCreationData.getId(), "1", Utils.getStoredString(PromoqCreationActivity.this, "web_token"), body);
                // Runs asynchronously. Retrofit on Android delivers these callbacks on the main
                // thread, which is why dialogs and finish() are called directly.
                saveCall.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // HTTP 2xx: the body is parsed as JSON and its success flag decides the
                        // outcome.
                        if (response.isSuccessful()) {
                            try {
                                String finalRes;
                                if (response.isSuccessful())
                                    finalRes = response.body().string();
                                else
                                    finalRes = response.errorBody().string();
                                Log.d("Resposne", "finalRes_" + finalRes);
                                dismissProgressDialog();
                                if (finalRes != null && finalRes.length() > 0) {
                                    JSONObject object = new JSONObject(finalRes);
                                    // optBoolean defaults to false, so a reply without a success
                                    // field is treated as a failure.
                                    if (object.optBoolean("success", false)) {
                                        // RESULT_OK with an empty intent tells the launching
                                        // activity the save went through.
                                        Intent return_intent = new Intent();
                                        setResult(RESULT_OK, return_intent);
                                        finish();
                                    } else {
                                        String msg = "Something went wrong. Please try again later.";
                                        // Prefers the server's message when it is non-empty;
                                        // otherwise the generic text stays.
                                        if (object.optString("message", "") != null && object.optString("message", "").length() > 0) {
                                            msg = object.optString("message");
                                        }
                                        CustomDialogs.showWarningDialog(PromoqCreationActivity.this, msg, getResources().getString(R.string.ok), true).show();
                                    }
                                } else {
                                    // An empty 2xx body is also treated as a failure.
                                    CustomDialogs.showWarningDialog(PromoqCreationActivity.this, "Something went wrong. Please try again later.", getResources().getString(R.string.ok), true).show();
                                }
                            } catch (Exception e) {
                                // A read or parse error still closes the progress dialog before
                                // the generic message is shown.
                                dismissProgressDialog();
                                e.printStackTrace();
                                Log.d("Resposne", "Response FDail exmes_" + e.getMessage());
                                CustomDialogs.showWarningDialog(PromoqCreationActivity.this, "Something went wrong. Please try again later.", getResources().getString(R.string.ok), true).show();
                            }
                        } else {
                            // Non-2xx: the error body is expected as {"error":{"message":...}}. A
                            // missing or empty message falls back to the generic text.
                            dismissProgressDialog();
                            try {
                                String finalRes = response.errorBody().string();
                                Log.d("Resposne", "finalRes_" + finalRes);
                                JSONObject object = new JSONObject(finalRes);
                                JSONObject error = object.optJSONObject("error");
                                String msg = "Something went wrong. Please try again later.";
                                if (error != null && error.length() > 0 && error.optString("message", "") != null && error.optString("message", "").length() > 0) {
                                    msg = error.optString("message");
                                }
                                CustomDialogs.showWarningDialog(PromoqCreationActivity.this, msg, getResources().getString(R.string.ok), true).show();
                            } catch (Exception e) {
                                // Covers an error body that cannot be read or is not JSON; the
                                // user still gets the generic message.
                                e.printStackTrace();
                                Log.d("Resposne", "finalRes_ exmes_" + e.getMessage());
                                CustomDialogs.showWarningDialog(PromoqCreationActivity.this, "Something went wrong. Please try again later.", getResources().getString(R.string.ok), true).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.d("Resposne", "_" + t.getLocalizedMessage());
                        dismissProgressDialog();
                    }
                });
            }
        }
    }
}
