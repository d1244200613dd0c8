/*
 * Shows the signed-in user's product reviews as a paged list with swipe-to-refresh, and lets the
 * user share one review through a bottom sheet that leads to a promotion screen.
 * setServiceResponse fetches page pagenumb and appends it to the static
 * Constants.user_reviews_list, which the adapter renders. Scrolling to the end calls loadMore for
 * the next page, while refresh and retry go back to page 1 and clear the list once the response
 * arrives. The serviceprogress flag keeps page requests from overlapping, and loadMore stops
 * paging once the list holds the server's total. Sharing first caches review themes and stickers,
 * each through a network call that re-enters sendToReviewPromotion; an OK result from the
 * promotion screen then opens ShoutOutActivity for the chosen review's product.
 */
package com.evnelio.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.andexert.library.RippleView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.kennyc.bottomsheet.BottomSheet;
import com.evnelio.R;
import com.evnelio.adapter.UserReviewsAdapter;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.fragment.DashboardFragment;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.UserReviewModel;
import com.evnelio.model.reviews.ReviewThemeResponse;
import com.evnelio.preference.MyPreference;
import com.evnelio.promotion.ReviewPromotionActivity;
import com.evnelio.utils.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance handles its own view clicks and ripple completions. These come from the toolbar
 * icons, the retry link and the two rows of the share bottom sheet.
 */
public class UserReviewActivity extends AppCompatActivity implements View.OnClickListener, RippleView.OnRippleCompleteListener {

    /**
     * Supplies the authorisation token for each request and stores the activity page and activity
     * load flags.
     */
    private MyPreference myPrefrence;
    private RecyclerView mActivityRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * True from the start of setServiceResponse until either of its callbacks finishes. Refresh
     * and load-more ignore requests while it is set, so only one page request runs at a time.
     */
    private boolean serviceprogress = false;
    /**
     * Whether more pages remain on the server. It is set to true when paging restarts at page 1,
     * set to false once the list size reaches the server's total, and passed to the adapter so the
     * adapter knows whether to ask for more.
     */
    private boolean loadMore = false;
    /**
     * Set by swipe-to-refresh so that the next successful page response clears the list before
     * appending, instead of adding page 1 after the old rows.
     */
    private boolean isRefreshing = false;
    /**
     * Same role as isRefreshing, but set by the retry link.
     */
    private boolean fromRetry = false;
    /**
     * Kept by onResume and onPause; the sync response shows its dialogs only while this is true.
     */
    private boolean activityVisible = false;
    Textview_Proximanova_Content no_text;
    Textview_Proximanova_Heading retry_text, txt_count;
    AVLoadingIndicatorView retry_bar, mainBar;
    /**
     * pagenumb is the page number sent to the server, starting at 1. selected_position is the
     * index into Constants.user_reviews_list of the review the user last tapped; sharing and
     * onActivityResult read it.
     */
    int pagenumb, selected_position = 0;
    UserReviewsAdapter adapter;
    /**
     * Kept in a field so it can be dismissed when a row is chosen or when a new sheet replaces it.
     */
    BottomSheet bottomSheet;
    protected CustomProgressDialog progressDialog;


    /**
     * Handles ripple completion by view id. The deleteIcon view finishes the activity, the sync
     * icon starts a review sync, and the two sheet rows share the selected review's title or its
     * text.
     */
    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            case R.id.deleteIcon:
                finish();
                break;

            case R.id.syncIcon:
                // syncShopReviewUser reads getShop().getId() directly, so when no shop is held in
                // memory it is reloaded from storage first.
                if (Constants.consumerCurrentShop.getShop() != null) {
                    // isFound false makes syncShopReviewUser show and later dismiss the wait
                    // dialog.
                    syncShopReviewUser("false", false);
                } else {
                    Constants.consumerCurrentShop = Utils.loadConsumerCurrentShop(this);
                    syncShopReviewUser("false", false);
                }
                break;

            case R.id.latest_layout:
                sendToReviewPromotion("title");
                break;

            case R.id.oldest_layout:
                sendToReviewPromotion("text");
                break;

            default:
                break;
        }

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

    /**
     * Asks the server to import reviews for the current shop. The promotion value is forwarded as
     * is. isFound false shows a blocking wait dialog; true skips showing one.
     */
    private void syncShopReviewUser(String promotion, boolean isFound) {
        if (!isFound)
            showDialog(getString(R.string.wait));
        String shop_id = Constants.consumerCurrentShop.getShop().getId();
        // With a null or empty shop id no request is made, and the wait dialog is closed only if
        // this call opened it.
        if (shop_id != null && shop_id.length() > 0) {
            Log.d("Shop", "_" + shop_id);

            RetrofitInstance.getRetrofitInstance().create(SignInApi.class)
                    .getReviewSync("1", myPrefrence.getAuthorisationToken(), promotion, shop_id).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    // The dialog is closed before any checks, so it closes on every HTTP response,
                    // whether the call succeeded or not.
                    dismissDialog();

                    if (response.isSuccessful()) {
                        try {
                            String finalresult = response.body().string();
                            Log.d("finlresult", "_" + finalresult);

                            // activityVisible is false after onPause, so dialogs are never shown
                            // over another screen when the response arrives late.
                            if (activityVisible) {
                                JSONObject sobj = new JSONObject(finalresult.toString());
                                int error_code = sobj.getInt("error_code");
                                // error_code 0 means the sync was accepted, and the user is told
                                // to refresh later. Any other code shows the server's
                                // error_message.
                                if (error_code == 0) {
                                    sobj.getJSONObject("response_data").optInt("review_import_status");
                                    CustomDialogs.singleButtonDialogWithCalback(UserReviewActivity.this, "All your product reviews will be synced in some time. Please refresh it in few minutes.", false, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                } else {
                                    CustomDialogs.showWarningDialog(UserReviewActivity.this, sobj.getString("error_message"), getResources().getString(R.string.ok), true).show();
                                }
                            }
                        } catch (Exception exp) {
                            // JSON or body-reading errors are only logged, and the user sees
                            // nothing.
                            Log.d("AppPosition", "Response FDail exmes_" + exp.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    dismissDialog();

                }
            });
        } else if (!isFound) {
            dismissDialog();
        }
    }

    @Override
    public void onClick(View v) {
        // Only retry_text is handled here. The same link reads "Retry" after a network error and
        // "Refresh" on the empty-list screen, and both cases reload from page 1.
        switch (v.getId()) {

            case R.id.retry_text:
                retry_text.setVisibility(View.GONE);
                retry_bar.setVisibility(View.VISIBLE);
                // fromRetry makes the successful response clear the list and rebuild the adapter,
                // so page 1 replaces what was shown.
                fromRetry = true;
                pagenumb = 1;
                loadMore = true;
                setServiceResponse();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Wires the views and listeners, resets the shared review list and paging state, then lets
        // setInitialValues choose between the offline message and the first fetch.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_review);
        RippleView deleteIcon = (RippleView) findViewById(R.id.deleteIcon);
        deleteIcon.setOnRippleCompleteListener(this);

        RippleView syncIcon = (RippleView) findViewById(R.id.syncIcon);
        syncIcon.setOnRippleCompleteListener(this);

        myPrefrence = new MyPreference(this);
        isRefreshing = false;
        fromRetry = false;

        mActivityRecyclerView = (RecyclerView) findViewById(R.id.activity_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getApplicationContext());
        mActivityRecyclerView.setLayoutManager(layoutManager);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swipe_to_refresh);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull while offline or while a page request is still running is ignored. The
                // spinner is stopped at once so it does not keep turning with no request behind
                // it.
                if (Utils.checkNetworkConnection(UserReviewActivity.this) && !serviceprogress) {

                    isRefreshing = true;
                    pagenumb = 1;
                    loadMore = true;
                    setServiceResponse();
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        // A fresh empty list is created on every creation of the activity. Because of this,
        // setInitialValues always takes its fetch branch when online.
        Constants.user_reviews_list = new ArrayList<>();
        pagenumb = 1;
        loadMore = true;

        no_text = (Textview_Proximanova_Content) findViewById(R.id.no_text);
        retry_text = (Textview_Proximanova_Heading) findViewById(R.id.retry_text);
        txt_count = (Textview_Proximanova_Heading) findViewById(R.id.txt_count);
        retry_bar = (AVLoadingIndicatorView) findViewById(R.id.retry_bar);
        mainBar = (AVLoadingIndicatorView) findViewById(R.id.mainBar);
        // The underline flag is OR-ed into the existing paint flags, so flags set by the custom
        // font view are kept.
        retry_text.setPaintFlags(retry_text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        retry_text.setOnClickListener(this);
        setInitialValues();
    }

    /**
     * When offline, shows "No internet access" with a Retry link and makes no request. When
     * online, it starts the first page fetch and attaches the adapter.
     */
    private void setInitialValues() {
        if (!Utils.checkNetworkConnection(this)) {
            mActivityRecyclerView.setVisibility(View.GONE);
            no_text.setVisibility(View.VISIBLE);
            retry_text.setVisibility(View.VISIBLE);
            no_text.setText("No internet access");
            retry_text.setText("Retry");
        } else {
            if (Constants.user_reviews_list == null || Constants.user_reviews_list.size() == 0) {
                mActivityRecyclerView.setVisibility(View.GONE);
                mainBar.setVisibility(View.VISIBLE);
                setServiceResponse();
                // The request is asynchronous, so the adapter is attached before any rows arrive.
                // The response later fills it through setFeedResponse.
                setAdapter();
            } else {
                setAdapter();
            }
        }

    }

    /**
     * Builds a new adapter over the shared list with two callbacks. An item tap records its
     * position and opens the share sheet. The load-more callback fetches the next page only when
     * more pages remain and no request is running. Refresh and retry call this again, so the
     * recycler always shows the latest adapter.
     */
    private void setAdapter() {
        adapter = new UserReviewsAdapter(this, Constants.user_reviews_list,
                new DashboardFragment.OnClickInterface() {
                    @Override
                    public void getCallBack(String orderType, int position) {
                        selected_position = position;
                        showReviewShareDialog();
                    }
                }, new DashboardFragment.OnLoadMoreInterface() {
                    @Override
                    public void getLoadMoreCallBack() {
                        if (loadMore && !serviceprogress) {
                            loadMore();
                        }
                    }
                }, loadMore);
        mActivityRecyclerView.setAdapter(adapter);
    }

    /**
     * Runs in up to three passes. If themes are not cached, updateReviewPromotion fetches them,
     * sets review_themes_defaults and calls back here. If stickers are not cached,
     * fetchStickersList does the same with sticker_defaults. Only when both flags are set does the
     * promotion screen open. For example, a first share with nothing cached makes the themes call,
     * then the stickers call, then launches. A failed call stops the chain with the dialog closed.
     */
    private void sendToReviewPromotion(String string_type) {
        // The sheet is dismissed on every pass, including the calls back from the fetches, where
        // it may already be closed.
        if (bottomSheet != null)
            bottomSheet.dismiss();

        if (Constants.review_themes_defaults) {
            if (!Constants.sticker_defaults) {

                fetchStickersList(string_type);
            } else {
                Intent intnt = new Intent(this, ReviewPromotionActivity.class);

                // Selected_text is set to the review title first and overwritten below with the
                // review body when the type is "text". So the "title" row sends the title and the
                // "text" row sends the body.
                intnt.putExtra("Selected_image", Constants.user_reviews_list.get(selected_position).getProduct_image());
                intnt.putExtra("Selected_text", Constants.user_reviews_list.get(selected_position).getReview_title());
                if (string_type.contentEquals("text")) {
                    intnt.putExtra("Selected_text", Constants.user_reviews_list.get(selected_position).getReview_text());
                }
                intnt.putExtra("Selected_username", Constants.user_reviews_list.get(selected_position).getUser_name());

                // 129 is the request code that onActivityResult checks before opening
                // ShoutOutActivity.
                startActivityForResult(intnt, 129);
            }
        } else {

            // Themes are always requested with id 1 from here.
            int themeId = 1;
            updateReviewPromotion(themeId, string_type);
        }
    }

    /**
     * Fetches the user's stickers, stores the response_data object as a JSON string under
     * "user_stickers", marks stickers as cached and resumes the share with the same type. A
     * non-zero error_code or a parse error leaves the flag unset, and nothing further happens.
     */
    private void fetchStickersList(final String title) {
        showDialog(getResources().getString(R.string.wait));
        RetrofitInstance.getRetrofitInstance().create(SignInApi.class)
                .getUserStickersList("1", myPrefrence.getAuthorisationToken(), "true").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissDialog();
                if (response.isSuccessful()) {
                    try {
                        String finalresult = response.body().string();
                        JSONObject jsonObject = new JSONObject(finalresult.toString());
                        int error_code = jsonObject.getInt("error_code");
                        if (error_code == 0) {
                            JSONObject obj = jsonObject.getJSONObject("response_data");
                            Utils.setStoredString(UserReviewActivity.this, "user_stickers", obj.toString());

                            Constants.sticker_defaults = true;
                            sendToReviewPromotion(title);
                        }
                    } catch (Exception exp) {
                        Log.d("AppPosition", "Response FDail exmes_" + exp.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissDialog();
            }
        });
    }

    @Override
    public void onActivityResult(int request, int result, Intent data) {
        try {
            super.onActivityResult(request, result, data);
            if (result == Activity.RESULT_OK) {

                if (request == 129) {
                    Constants.selectedProductIds = new ArrayList<>();
                    Constants.selectedProductIds.add(Constants.user_reviews_list.get(selected_position).getProduct_id());


                    Intent intnt = new Intent(UserReviewActivity.this, ShoutOutActivity.class);
                    intnt.putExtra("fromReviews", true);
                    startActivity(intnt);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fetches review theme layouts for the given theme id and replaces
     * Constants.fabric_review_layout with them. It saves them under "review_themes", marks themes
     * as cached and resumes the share. A non-zero error code only logs the server message, so the
     * share stops there.
     */
    private void updateReviewPromotion(int themeId, String type) {
        String theme_id = Integer.toString(themeId);
        showDialog(getResources().getString(R.string.promotion_reviews));
        RetrofitInstance.getRetrofitInstance().create(SignInApi.class)
                .getReviewPromotions("1", myPrefrence.getAuthorisationToken(), theme_id, "20").enqueue(new Callback<ReviewThemeResponse>() {
            @Override
            public void onResponse(Call<ReviewThemeResponse> call, Response<ReviewThemeResponse> response) {
                dismissDialog();
                if (response.isSuccessful()) {
                    try {
                        ReviewThemeResponse loginresponse = response.body();
                        if (loginresponse.getErrorCode() == 0) {
                            Constants.fabric_review_layout = new ArrayList<>();
                            Constants.fabric_review_layout.addAll(loginresponse.getResponseData().getReviewThemes());
                            Utils.storeSaleLayout(UserReviewActivity.this, Constants.fabric_review_layout, "review_themes");
                            Constants.review_themes_defaults = true;

                            sendToReviewPromotion(type);

                        } else {
                            Log.d("SALE", "_" + loginresponse.getErrorMessage());
                        }
                    } catch (Exception exp) {
                        Log.d("AppPosition", "Response FDail exmes_" + exp.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ReviewThemeResponse> call, Throwable t) {
                dismissDialog();
            }
        });
    }

    /**
     * Reuses the dashboard sort sheet layout: the high and low rows are hidden, and the latest and
     * oldest rows are relabelled as share actions. A sheet that is already showing is dismissed
     * first, so only one is open at a time.
     */
    private void showReviewShareDialog() {
        if (bottomSheet != null && bottomSheet.isShowing())
            bottomSheet.dismiss();

        View sheetView = LayoutInflater.from(this).inflate(R.layout.view_dashboard_sort, null);
        RippleView latestlayout = (RippleView) sheetView.findViewById(R.id.latest_layout);
        RippleView oldestlayout = (RippleView) sheetView.findViewById(R.id.oldest_layout);
        RippleView highlayout = (RippleView) sheetView.findViewById(R.id.high_layout);
        highlayout.setVisibility(View.GONE);
        RippleView lowlayout = (RippleView) sheetView.findViewById(R.id.low_layout);
        lowlayout.setVisibility(View.GONE);


        // The latest row gets the title label and the oldest row gets the text label. This matches
        // onComplete, which maps latest_layout to "title" and oldest_layout to "text".
        Textview_Proximanova_Content textView_oldest = (Textview_Proximanova_Content) sheetView.findViewById(R.id.latest_title);
        Textview_Proximanova_Content textView_low = (Textview_Proximanova_Content) sheetView.findViewById(R.id.oldest_title);
        Textview_Proximanova_Heading titletext = (Textview_Proximanova_Heading) sheetView.findViewById(R.id.title);

        titletext.setText("Share Review");
        textView_oldest.setText("Share Review Title");
        textView_low.setText("Share Review Text");

        bottomSheet = new BottomSheet.Builder(this).setView(sheetView).create();

        // This activity is the ripple listener, so a tap on a row goes to onComplete, which then
        // calls sendToReviewPromotion.
        latestlayout.setOnRippleCompleteListener(this);
        oldestlayout.setOnRippleCompleteListener(this);
        bottomSheet.show();
    }

    /**
     * Fetches page pagenumb of the user's reviews. serviceprogress is raised first so refresh and
     * load-more stay idle until a callback lowers it. On success it may clear the list for a
     * refresh or retry, appends the page's rows, works out loadMore from the server total and
     * updates the adapter or the empty state.
     */
    private void setServiceResponse() {
        serviceprogress = true;
        String pageno = Integer.toString(pagenumb);
        Utils.sendEventToGoogleAnalytics("Reviews", "GET", pageno);
        RetrofitInstance.getRetrofitInstance().create(SignInApi.class)
                .getUserReview("1", myPrefrence.getAuthorisationToken(), pageno, "20").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Both spinners are hidden on any HTTP response, whether it succeeded or not.
                if (retry_bar.getVisibility() == View.VISIBLE) {
                    retry_bar.setVisibility(View.GONE);
                }
                if (mainBar.getVisibility() == View.VISIBLE) {
                    mainBar.setVisibility(View.GONE);
                }
                if (response.isSuccessful()) {
                    try {
                        String finalresult = response.body().string();
                        JSONObject jsonObject = new JSONObject(finalresult.toString());
                        int error_code = jsonObject.getInt("error_code");
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (error_code == 0) {
                            if (mActivityRecyclerView.getVisibility() == View.GONE) {
                                mActivityRecyclerView.setVisibility(View.VISIBLE);
                            }
                            if (no_text.getVisibility() == View.VISIBLE) {
                                no_text.setVisibility(View.GONE);
                            }


                            if (retry_text.getVisibility() == View.VISIBLE) {
                                retry_text.setVisibility(View.GONE);
                            }

                            // The list is cleared only after a successful response, so the old
                            // rows stay in place if the reload fails. The stored activity page is
                            // reset to 1, and a new adapter is built over the emptied list.
                            if (fromRetry) {
                                fromRetry = false;
                                Constants.user_reviews_list.clear();
                                myPrefrence.setactivity_page(1);
                                setAdapter();
                            }
                            if (isRefreshing) {
                                isRefreshing = false;
                                Constants.user_reviews_list.clear();
                                myPrefrence.setactivity_page(1);
                                setAdapter();
                            }
                            JSONObject sobj = jsonObject.getJSONObject("response_data");

                            JSONArray jArray = sobj.getJSONArray("product_reviews");
                            // Each element is parsed again from its string form. optString gives
                            // an empty string for a missing field, so a partial record still
                            // becomes a row.
                            if (jArray != null && jArray.length() > 0) {
                                for (int index = 0; index < jArray.length(); index++) {
                                    String data = jArray.get(index).toString();
                                    JSONObject dobj = new JSONObject(data);
                                    UserReviewModel serviceFragmentResponse = new UserReviewModel();
                                    serviceFragmentResponse.setProduct_review_id(dobj.optString("product_review_id"));
                                    serviceFragmentResponse.setProduct_id(dobj.optString("product_id"));
                                    serviceFragmentResponse.setProduct_image(dobj.optString("product_image"));
                                    serviceFragmentResponse.setProduct_thumbnail(dobj.optString("product_thumbnail"));
                                    serviceFragmentResponse.setProduct_url(dobj.optString("product_url"));
                                    serviceFragmentResponse.setProduct_title(dobj.optString("product_title"));
                                    serviceFragmentResponse.setUser_name(dobj.optString("user_name"));
                                    serviceFragmentResponse.setReview_title(dobj.optString("review_title"));
                                    serviceFragmentResponse.setReview_text(dobj.optString("review_text"));
                                    serviceFragmentResponse.setDate_reviewed(dobj.optString("date_reviewed"));
                                    Constants.user_reviews_list.add(serviceFragmentResponse);
                                }
                            }

                            // A missing total counts as 0. Example with total 45 and pages of 20
                            // rows: after page 1 the list has 20, after page 2 it has 40, and more
                            // pages are requested. Page 3 brings it to 45, and since 45 <= 45
                            // paging stops. With total 0, paging stops after the first page.
                            int count = sobj.optInt("total", 0);

                            if (count <= Constants.user_reviews_list.size()) {
                                loadMore = false;
                            }


                            txt_count.setText("You have " + count + " review(s)");
                            // An empty list after a successful load shows "No reviews found!" with
                            // a Refresh link. A tap on the link goes through the retry path in
                            // onClick.
                            if (Constants.user_reviews_list.size() == 0) {
                                updateNoActivityLayout();
                            } else {
                                // The adapter gets the whole list and the updated loadMore flag,
                                // so it can stop asking for more once the last page is in.
                                adapter.setFeedResponse(Constants.user_reviews_list, loadMore);
                            }

                            Log.d("loadMore", "_" + loadMore);

                        } else {
                            // A status_code from 400 to 499, or an error message containing
                            // "Invalid Token", is treated as a session failure: pressing OK logs
                            // the user out. Other errors only show a warning.
                            if ((jsonObject.getInt("status_code") >= 400 && jsonObject.getInt("status_code") < 500) || jsonObject.getString("error_message").contains("Invalid Token")) {
                                CustomDialogs.singleButtonDialogWithCalback(UserReviewActivity.this, jsonObject.getString("error_message"), false, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Utils.do_logout(UserReviewActivity.this, myPrefrence);
                                    }
                                });
                            } else {
                                CustomDialogs.showWarningDialog(UserReviewActivity.this, jsonObject.getString("error_message"), getResources().getString(R.string.ok), true).show();
                            }
                        }
                    } catch (Exception exp) {
                        // Parse failures are reported to Crashlytics and logged. The catch block
                        // does not return, so serviceprogress is still reset below.
                        FirebaseCrashlytics.getInstance().recordException(exp);
                        Log.d("AppPosition", "Response FDail exmes_" + exp.getMessage());
                    }
                } else {

                    // A non-2xx HTTP status shows the same error screen as a failed call, with a
                    // Retry link.
                    mSwipeRefreshLayout.setRefreshing(false);
                    mActivityRecyclerView.setVisibility(View.GONE);
                    no_text.setVisibility(View.VISIBLE);
                    no_text.setText("Bad Network Connection");

                    retry_text.setVisibility(View.VISIBLE);
                    retry_text.setText("Retry");

                }
                // Reset on every path through onResponse, so the next refresh or load-more can
                // start.
                serviceprogress = false;
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure lowers the in-flight flag and stops the refresh spinner. It
                // shows "Bad Network Connection" with Retry and hides both loading indicators.
                serviceprogress = false;
                mSwipeRefreshLayout.setRefreshing(false);
                mActivityRecyclerView.setVisibility(View.GONE);
                no_text.setVisibility(View.VISIBLE);
                no_text.setText("Bad Network Connection");
                retry_text.setVisibility(View.VISIBLE);
                retry_text.setText("Retry");
                if (retry_bar.getVisibility() == View.VISIBLE) {
                    retry_bar.setVisibility(View.GONE);
                }
                if (mainBar.getVisibility() == View.VISIBLE) {
                    mainBar.setVisibility(View.GONE);
                }

            }
        });

    }


    /**
     * When a connection is available, advances the page number and fetches it.
     */
    private void loadMore() {
        // The adapter callback has already checked serviceprogress. When offline, pagenumb is not
        // changed, so the next trigger asks for the same page.
        if (Utils.checkNetworkConnection(this)) {
            pagenumb++;
            setServiceResponse();
        }
    }

    /**
     * Hides the list, clears the stored activity load flag and shows the empty message with a
     * Refresh link.
     */
    private void updateNoActivityLayout() {
        mActivityRecyclerView.setVisibility(View.GONE);
        myPrefrence.setactivity_load(false);
        no_text.setVisibility(View.VISIBLE);
        no_text.setText("No reviews found!");
        retry_text.setVisibility(View.VISIBLE);
        retry_text.setText("Refresh");

    }

    /**
     * Any dialog already showing is dismissed before a new one is made. This keeps progressDialog
     * pointing at the only open dialog, so dismissDialog can close it. The dialog cannot be
     * cancelled by the user.
     */
    private void showDialog(String message) {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        progressDialog = new CustomProgressDialog(this);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Safe to call when no dialog exists or none is showing. An exception thrown by dismiss is
     * printed, not passed on.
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

}
