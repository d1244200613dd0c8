/*
 * Shows the user's promotions as a paged list grouped under date headers. It offers a filter sheet
 * (all, running, ended), per-row options to delete, edit or view activity, and a photo gallery for
 * each row. setServiceResponse fetches one page at a time for the current page number, type and
 * Constants.promotion_filter, and appends the parsed rows and headers to the static
 * Constants.genericPromotionArray, which UserSaleListAdapter renders. The flags fromRetry and
 * isRefreshing tell the next successful response to clear that list and rebuild the adapter first,
 * and loadMore gates the adapter's request for another page. One bottomSheet field holds whichever
 * sheet is open, and deletePosition carries the tapped row from the adapter callback to the option
 * handlers.
 */
package com.evnelio.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.andexert.library.RippleView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.kennyc.bottomsheet.BottomSheet;
import com.evnelio.R;
import com.evnelio.adapter.ImagesPagerAdapter;
import com.evnelio.adapter.UserSaleListAdapter;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.fragment.DashboardFragment;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.ImagesOfProduct;
import com.evnelio.model.SaleListModel;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.CollectionArrayUtil;
import com.evnelio.utils.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as click handler for the retry link and ripple handler for every RippleView it registers,
 * routing by view id in onClick and onComplete.
 */
public class UserPromotionActivity extends AppCompatActivity implements View.OnClickListener, RippleView.OnRippleCompleteListener {

    /**
     * True from a pull-to-refresh until its response arrives; a successful response then clears
     * the list, resets sectionDate and rebuilds the adapter before adding page 1.
     */
    private boolean isRefreshing = false;
    /**
     * Set by the retry link and by a filter change. Like isRefreshing, it makes the next
     * successful response replace the list, and if the request fails or returns an error it
     * selects the "Bad Network Connection" state.
     */
    private boolean fromRetry = false;
    /**
     * Mirrors the server's has_more flag. The adapter's load-more callback requests a page only
     * while it is true, and sets it false first so repeated scroll signals send just one request.
     */
    private boolean loadMore = false;
    /**
     * True only between onResume and onPause; most warning dialogs and the row option actions are
     * skipped while it is false.
     */
    private boolean activityVisible = false;
    /**
     * Read once from the launching intent; when true, requests use type "promoq", the filter is
     * fixed to "all" and the filter button is hidden.
     */
    private boolean is_promoq = false;

    /**
     * 1-based page number sent to the server. It is reset to 1 for the first load, retry, refresh
     * and filter change, and incremented by loadMore.
     */
    private int pagenumb;
    private MyPreference myPrefrence;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Day label ("MMM dd, yyyy") of the last header added. It persists across pages, so a page
     * that continues the same day adds no second header; it is reset to "" whenever the list is
     * rebuilt.
     */
    String sectionDate = "";
    /**
     * Holds whichever sheet was created last (filter, row options or gallery), so each opener and
     * handler can dismiss it before showing another.
     */
    BottomSheet bottomSheet;

    Textview_Proximanova_Content no_text, retry_text;
    private RecyclerView mNotificationRecyclerView;
    AVLoadingIndicatorView retry_bar, mainBar;
    UserSaleListAdapter adapter;
    protected CustomProgressDialog progressDialog;
    PinpointManager pinpointManager;
    /**
     * Index into Constants.genericPromotionArray of the row whose options were opened. Headers
     * count as entries, so this is the list position, not a count of promotions.
     */
    private int deletePosition;

    @Override
    public void onClick(View view) {
        // The retry link is the only view given this listener; it swaps the link for the small
        // spinner and reloads page 1, which replaces the list on success.
        if (view.getId() == R.id.retry_text) {
            retry_text.setVisibility(View.GONE);
            retry_bar.setVisibility(View.VISIBLE);
            fromRetry = true;
            pagenumb = 1;
            setServiceResponse();
        }
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // Row option items act on the row at deletePosition and do nothing while the activity is
        // paused; filter items set Constants.promotion_filter and reload.
        switch (rippleView.getId()) {
            // The options sheet is dismissed before the delete request opens its progress dialog.
            case R.id.delete_layout:
                if (activityVisible) {
                    if (bottomSheet != null) {
                        bottomSheet.dismiss();
                    }
                    // The row's photo id goes to the server, and its position goes with it so the
                    // response handler can remove that exact entry.
                    showPromotionDeleteDialog(Constants.genericPromotionArray.get(deletePosition).getPhotoId(), deletePosition);
                }
                break;
            case R.id.edit_layout:
                if (activityVisible) {
                    if (bottomSheet != null) {
                        bottomSheet.dismiss();
                    }
                    // Opens the scheduled promotion screen for this row's id; onResume does not
                    // reload the list on return.
                    sendToScheduledPromotionActivity(Constants.genericPromotionArray.get(deletePosition).getPhotoId());
                }
                break;
            case R.id.activity_layout:
                if (activityVisible) {
                    if (bottomSheet != null) {
                        bottomSheet.dismiss();
                    }
                    sendToPublishedPromotionActivity(Constants.genericPromotionArray.get(deletePosition).getPhotoId());
                }
                break;

            // Opens the filter sheet; the button that triggers it is hidden when is_promoq is
            // true.
            case R.id.sortfilter:
                if (activityVisible) {
                    showChannelLayout();
                }
                break;

            // The close icon only finishes the activity.
            case R.id.deleteIcon:
                finish();
                break;

            // The three filter rows reuse the sort sheet's ids: latest, oldest and high map to the
            // server filters all, ongoing and ended, shown as All, Running and Ended.
            case R.id.latest_layout:
                //latest
                Constants.promotion_filter = "all";
                updateSortText();
                break;
            case R.id.oldest_layout:
                //oldest
                Constants.promotion_filter = "ongoing";
                updateSortText();
                break;

            case R.id.high_layout:
                //high
                Constants.promotion_filter = "ended";
                updateSortText();
                break;
        }
    }

    /**
     * Runs after a filter change: it hides the list and messages, shows the main spinner and
     * reloads page 1 with fromRetry set, so the response replaces the list instead of appending to
     * it.
     */
    private void updateSortText() {
        if (bottomSheet != null) {
            bottomSheet.dismiss();
        }
        // Hiding the list at once keeps rows from the old filter off screen while the new page
        // loads.
        mNotificationRecyclerView.setVisibility(View.GONE);
        no_text.setVisibility(View.GONE);
        retry_text.setVisibility(View.GONE);
        mainBar.setVisibility(View.VISIBLE);
        fromRetry = true;
        pagenumb = 1;
        setServiceResponse();
    }

    /**
     * Builds the filter sheet from the dashboard sort layout, retitles its rows and highlights the
     * current filter; any open sheet is dismissed first so only one is on screen.
     */
    private void showChannelLayout() {
        if (bottomSheet != null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
        }

        // Inflated without a parent because the bottom sheet takes the view as its content.
        View view = LayoutInflater.from(this).inflate(R.layout.view_dashboard_sort, null);
        RippleView latest_layout, oldest_layout, low_layout, high_layout;
        Textview_Proximanova_Content latest_title, oldest_title, high_title;
        latest_title = (Textview_Proximanova_Content) view.findViewById(R.id.latest_title);
        oldest_title = (Textview_Proximanova_Content) view.findViewById(R.id.oldest_title);
        high_title = (Textview_Proximanova_Content) view.findViewById(R.id.high_title);


        ((Textview_Proximanova_Heading) view.findViewById(R.id.title)).setText("Filter by");
        // The labels are set in code, replacing the sort layout's own texts.
        latest_title.setText("All");
        oldest_title.setText("Running");
        high_title.setText("Ended");

        latest_layout = (RippleView) view.findViewById(R.id.latest_layout);
        oldest_layout = (RippleView) view.findViewById(R.id.oldest_layout);
        high_layout = (RippleView) view.findViewById(R.id.high_layout);
        low_layout = (RippleView) view.findViewById(R.id.low_layout);

        //check for sort text colour
        if (Constants.promotion_filter.contentEquals("ended")) {
            // The current filter picks the blue row: ended, then ongoing, and any other value
            // highlights All.
            high_title.setTextColor(getResources().getColor(R.color.colorBlue));
        } else if (Constants.promotion_filter.contentEquals("ongoing")) {
            oldest_title.setTextColor(getResources().getColor(R.color.colorBlue));
        } else {
            latest_title.setTextColor(getResources().getColor(R.color.colorBlue));
        }

        // The layout's fourth row has no filter here, so it is hidden and never gets a listener.
        low_layout.setVisibility(View.GONE);

        BottomSheet.Builder builder = new BottomSheet.Builder(this).setView(view);
        bottomSheet = builder.create();
        //click listener
        latest_layout.setOnRippleCompleteListener(this);
        // Taps come back to onComplete, which sets the filter and reloads through updateSortText.
        oldest_layout.setOnRippleCompleteListener(this);
        high_layout.setOnRippleCompleteListener(this);
        bottomSheet.show();

    }


    /**
     * Both navigation helpers pass the promotion id under the extra key "Id".
     */
    private void sendToScheduledPromotionActivity(String photoId) {
        Intent intent = new Intent(this, PromotionScheduledActivity.class);
        intent.putExtra("Id", photoId);
        startActivity(intent);
    }

    private void sendToPublishedPromotionActivity(String photoId) {
        Intent intent = new Intent(this, PublishedPromotionActivity.class);
        intent.putExtra("Id", photoId);
        startActivity(intent);
    }

    /**
     * Deletes one promotion on the server and, on success, removes it from the shared list and
     * tidies the date headers. The progress dialog cannot be cancelled, so it stays until the
     * response or failure dismisses it. The deletePosition parameter shadows the field, so the
     * index captured at call time is used even if another row is tapped meanwhile.
     */
    private void showPromotionDeleteDialog(String photoId, final int deletePosition) {
        showDialog(getResources().getString(R.string.wait));
        Call<ResponseBody> loginResponceCall = RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getRemovePromotion("1", myPrefrence.getAuthorisationToken(), photoId);

        loginResponceCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissDialog();

                if (response.isSuccessful()) {
                    try {
                        String responce = response.body().string();
                        final JSONObject jsonObjectMain = new JSONObject(responce);
                        // An error_code of 0 means the request succeeded; any other value shows
                        // the server's error_message as a warning while the activity is visible.
                        if (jsonObjectMain.getInt("error_code") == 0) {

                            JSONObject jsonObject;
                            try {
                                jsonObject = jsonObjectMain.getJSONObject("response_data");
                                // A response without sale_removed counts as removed; only an
                                // explicit false shows the server's message instead.
                                boolean is_deleted = jsonObject.optBoolean("sale_removed", true);

                                if (is_deleted) {
                                    // Removing by index shifts every later entry left by one,
                                    // which the header scan below relies on.
                                    Constants.genericPromotionArray.remove(deletePosition);
                                    // Example: [H1, A, H2, B] with A at index 1 deleted becomes
                                    // [H1, H2, B], which the scan must repair. With one entry or
                                    // none left, the else branch clears the list and shows the
                                    // empty state instead.
                                    if (Constants.genericPromotionArray.size() > 1) {
                                        //remove date header left without items (two headers in a row)

                                        boolean isRemoved = false;
                                        boolean isHeaderPresent = false;
                                        int remmovePos = 0;
                                        // isHeaderPresent records whether the previous entry was a
                                        // header, and the scan stops at the first header that
                                        // follows another. In [H1, H2, B] that happens at i = 1,
                                        // so remmovePos becomes 1.
                                        for (int i = 0; i < Constants.genericPromotionArray.size(); i++) {
                                            if (Constants.genericPromotionArray.get(i).getSection()) {
                                                if (isHeaderPresent) {
                                                    isRemoved = true;
                                                    remmovePos = i;
                                                    break;
                                                } else {
                                                    isHeaderPresent = true;
                                                }
                                            } else {
                                                isHeaderPresent = false;
                                            }
                                        }
                                        // A header left last in the list has no items after it. A
                                        // later page then starts its day with a new header.
                                        if (!isRemoved && isHeaderPresent) {
                                            isRemoved = true;
                                            remmovePos = Constants.genericPromotionArray.size();
                                            sectionDate = "";
                                        }
                                        if (isRemoved) {
                                            try {
                                                // Drops the empty header: the first of the pair, or
                                                // the trailing one. remmovePos is at least 1 here
                                                // because that header comes before it. In the example
                                                // above, index 0 goes and [H2, B] remains.
                                                Constants.genericPromotionArray.remove(remmovePos - 1);
                                            } catch (IndexOutOfBoundsException e) {
                                                e.printStackTrace();
                                            }

                                        }

                                        // The adapter gets the same shared list with the current
                                        // loadMore flag, so paging continues if more pages were
                                        // pending.
                                        adapter.setFeedResponse(Constants.genericPromotionArray, loadMore);
                                    } else {
                                        // One entry or none remain here, and whatever is left is
                                        // cleared too.
                                        Constants.genericPromotionArray.clear();
                                        mNotificationRecyclerView.setVisibility(View.GONE);
                                        no_text.setVisibility(View.VISIBLE);
                                        no_text.setText("You have not created any generic Promotion/Sale yet. Click on above create link and start creating a sale.");
                                        // The Refresh link uses the retry handler, which reloads
                                        // page 1.
                                        retry_text.setVisibility(View.VISIBLE);
                                        retry_text.setText("Refresh");
                                    }
                                } else {
                                    if (activityVisible) {
                                        dismissDialog();
                                        CustomDialogs.showWarningDialog(UserPromotionActivity.this, jsonObject.optString("message"), getResources().getString(R.string.ok), true).show();
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception while reading response_data or updating the list
                                // restarts at SplashActivity in a new task, clearing this screen
                                // and the back stack.
                                Intent intent = new Intent(UserPromotionActivity.this, SplashActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                        Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                finish();
                            }

                        } else {
                            if (activityVisible) {
                                CustomDialogs.showWarningDialog(UserPromotionActivity.this, jsonObjectMain.getString("error_message"), getResources().getString(R.string.ok), true).show();
                            }
                        }

                    } catch (Exception exmes) {
                        // An unreadable body or a missing error_code is recorded to Crashlytics
                        // and logged; the list is left unchanged.
                        FirebaseCrashlytics.getInstance().recordException(exmes);
                        Log.d("AppPosition", "Response FDail exmes_" + exmes.getMessage());
                    }

                } else {
                    // A non-2xx HTTP status shows the generic no-network warning.
                    CustomDialogs.showWarningDialog(UserPromotionActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a transport failure the progress dialog is closed and the list stays as it
                // was.
                dismissDialog();
                if (activityVisible) {
                    CustomDialogs.showWarningDialog(UserPromotionActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }
        });
    }

    /**
     * Sets up views and listeners, resets the shared list and filter for this screen, and starts
     * the first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_promotion);
        // is_promoq is false when the extra is absent.
        is_promoq = getIntent().getBooleanExtra("is_promoq", false);

        myPrefrence = new MyPreference(this);

        RippleView deleteIcon = (RippleView) findViewById(R.id.deleteIcon);
        deleteIcon.setOnRippleCompleteListener(this);

        RippleView rippleView = findViewById(R.id.sortfilter);
        rippleView.setOnRippleCompleteListener(this);

        pinpointManager = Constants.getPinpointManager(getApplicationContext());
        // Logs a "Promotion List" click event to Pinpoint with the user id.
        Utils.sendEventToAWS(pinpointManager, "Promotion List", "Click", "", "", myPrefrence.getUserId());

        //default promotion sort filter
        Constants.promotion_filter = "ongoing";

        // The list is static and shared with the adapter, so a fresh list and an empty sectionDate
        // make each launch start without rows or headers from an earlier visit.
        Constants.genericPromotionArray = new ArrayList<>();
        sectionDate = "";

        // With all three flags false, the first response appends to the empty list rather than
        // taking the clear-and-rebuild path.
        isRefreshing = false;
        fromRetry = false;
        loadMore = false;


        mNotificationRecyclerView = (RecyclerView) findViewById(R.id.notification_recycler);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mNotificationRecyclerView.setLayoutManager(mLayoutManager);
        mSwipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.notification_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swipe_to_refresh);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When offline, the refresh is not started and its spinner is stopped.
                if (Utils.checkNetworkConnection(UserPromotionActivity.this)) {
                    // isRefreshing makes the response clear the list and rebuild the adapter
                    // before adding page 1, so the current rows stay visible until then.
                    isRefreshing = true;
                    pagenumb = 1;
                    setServiceResponse();
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        no_text = (Textview_Proximanova_Content) findViewById(R.id.no_text);
        retry_text = (Textview_Proximanova_Content) findViewById(R.id.retry_text);
        retry_bar = (AVLoadingIndicatorView) findViewById(R.id.retry_bar);
        mainBar = (AVLoadingIndicatorView) findViewById(R.id.mainBar);
        // Underlines the retry link by adding the underline paint flag to its existing flags.
        retry_text.setPaintFlags(retry_text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        retry_text.setOnClickListener(this);

        // is_promoq overrides the default filter before the first request, so that request already
        // uses "all".
        if (is_promoq) {
            Constants.promotion_filter = "all";
            ((RippleView) findViewById(R.id.sortfilter)).setVisibility(View.GONE);
        }

        // Runs last because it reads is_promoq and the filter set above.
        setInitialValues();

    }

    /**
     * With a connection, it starts the page 1 request and then creates the adapter. This order
     * works because Retrofit delivers enqueue callbacks on the main thread, which cannot run them
     * until onCreate returns. Offline, no adapter is made; a reload from the Retry link goes
     * through the fromRetry path, which creates one before adding rows.
     */
    private void setInitialValues() {
        if (Utils.checkNetworkConnection(this)) {

            pagenumb = 1;
            setServiceResponse();
            setAdapter();

            mNotificationRecyclerView.setVisibility(View.GONE);
            mainBar.setVisibility(View.VISIBLE);
            no_text.setVisibility(View.GONE);
            retry_text.setVisibility(View.GONE);

        } else {

            mNotificationRecyclerView.setVisibility(View.GONE);
            no_text.setVisibility(View.VISIBLE);
            retry_text.setVisibility(View.VISIBLE);
            no_text.setText("No internet access");
            retry_text.setText("Retry");

        }
    }

    /**
     * Creates a new adapter over the shared list each time the list is rebuilt. It wires three
     * callbacks: a row's options, a row's image tap, and the end-of-list load-more signal.
     */
    private void setAdapter() {

        adapter = new UserSaleListAdapter(this, Constants.genericPromotionArray, new DashboardFragment.OnClickInterface() {
            @Override
            public void getCallBack(String categoryFilter, int position) {
                if (bottomSheet != null && bottomSheet.isShowing()) {
                    bottomSheet.dismiss();
                }
                // Records the row that the sheet's delete, edit and activity actions will act on.
                deletePosition = position;
                openUserSaleOption();
            }
        }, new TabShareInstantPage.OnCheckClickInterface() {
            @Override
            public void getCallBack(int position) {
                // The gallery opens only for rows with at least one photo.
                if (Constants.genericPromotionArray.get(position).getPhotos() != null && Constants.genericPromotionArray.get(position).getPhotos().size() > 0) {
                    showImageListDialog(position);
                }
            }
        }, new DashboardFragment.OnLoadMoreInterface() {
            @Override
            public void getLoadMoreCallBack() {
                // loadMore is cleared before the request, so further end-of-list signals are
                // ignored until a response sets it again from has_more.
                if (loadMore) {
                    loadMore = false;
                    loadMore();
                }
            }
        }, loadMore);
        mNotificationRecyclerView.setAdapter(adapter);

    }

    /**
     * Shows a row's photos in a paged gallery inside a bottom sheet, titled with the photo count.
     * The pager is padded so one page sits centred, and padding is left unclipped so pages can
     * draw into it.
     */
    private void showImageListDialog(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.view_product_images_pager, null);
        ViewPager gallery = (ViewPager) view.findViewById(R.id.gallery);
        ((Textview_Proximanova_Heading) view.findViewById(R.id.title)).setText("Images used on Promotion (" + Constants.genericPromotionArray.get(position).getPhotos().size() + ")");

        DisplayMetrics displaymetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        float image_size = getResources().getDimension(R.dimen.share_viewpager_image_height);
        // The image height dimension is in pixels; dividing by density turns it into dp, and
        // dpToPx below turns it back for the padding sum.
        int size = (int) (image_size / getResources().getDisplayMetrics().density);

        // sidePadding is the side padding that centres one page. For example, a 1080 px wide screen
        // with a 900 px image gives 90, which is below 100, so the fixed 80 px padding is used. A
        // 1440 px screen gives 270.
        int sidePadding = (displaymetrics.widthPixels - Utils.dpToPx(this, size)) / 2;
        if (sidePadding > 100) {
            // On layouts where the is_phone string is not "phone", padding is 40 px smaller on
            // each side, which widens the page.
            if (!getResources().getString(R.string.is_phone).contentEquals("phone")) {
                gallery.setPadding(sidePadding - 40, 0, sidePadding - 40, 0);
                gallery.setPageMargin(1);
                // isChild() is false for an activity not embedded in another, so each branch turns
                // clipping to padding off.
                gallery.setClipToPadding(isChild());
            } else {
                gallery.setPadding(sidePadding, 0, sidePadding, 0);
                gallery.setPageMargin(1);
                gallery.setClipToPadding(isChild());
            }
        } else {
            gallery.setPadding(80, 0, 80, 0);
            gallery.setPageMargin(1);
            gallery.setClipToPadding(isChild());
        }

        // This empty callback ignores image taps inside the pager.
        gallery.setAdapter(new ImagesPagerAdapter(this, Constants.genericPromotionArray.get(position).getPhotos(), new TabShareInstantPage.OnCheckClickInterface() {
            @Override
            public void getCallBack(int position) {

            }
        }));
        // The gallery replaces bottomSheet, so later handlers dismiss it rather than an earlier
        // sheet.
        BottomSheet.Builder builder = new BottomSheet.Builder(this).setView(view);
        bottomSheet = builder.create();
        bottomSheet.show();
    }

    /**
     * Builds the row options sheet; its three items report to onComplete, which reads the
     * deletePosition set just before this call.
     */
    private void openUserSaleOption() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_sale_list_option, null);

        RippleView delete_layout, edit_layout;
        delete_layout = (RippleView) view.findViewById(R.id.delete_layout);
        edit_layout = (RippleView) view.findViewById(R.id.edit_layout);
        RippleView activity_layout = (RippleView) view.findViewById(R.id.activity_layout);

        BottomSheet.Builder builder = new BottomSheet.Builder(this).setView(view);
        bottomSheet = builder.create();
        //click listener
        delete_layout.setOnRippleCompleteListener(this);
        edit_layout.setOnRippleCompleteListener(this);
        activity_layout.setOnRippleCompleteListener(this);
        bottomSheet.show();
    }


    /**
     * Only one progress dialog exists at a time: a showing one is dismissed before a new one takes
     * the field. It cannot be cancelled, so it stays until dismissDialog.
     */
    private void showDialog(String msg) {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        progressDialog = new CustomProgressDialog(this);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(false);
        progressDialog.show();

    }

    /**
     * Any exception from dismissing is printed and ignored, so response callbacks can call this
     * without it escaping.
     */
    private void dismissDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests one page for the current pagenumb, type and Constants.promotion_filter. The
     * callback then appends the page's rows to the shared list under day headers, or shows an
     * empty or error state. Callers set pagenumb and the flags first; the response consumes
     * fromRetry and isRefreshing and sets loadMore from has_more.
     */
    private void setServiceResponse() {

        String type = "standard";

        if (is_promoq) {
            type = "promoq";

        }
        Call<ResponseBody> loginResponceCall = RetrofitInstance.getRetrofitInstance().create(SignInApi.class).
                getStandardUserSale("1", myPrefrence.getAuthorisationToken(), Integer.toString(pagenumb), type, Constants.promotion_filter);

        loginResponceCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Whatever started the request, both spinners and the refresh indicator stop
                // before the body is read.
                if (retry_bar.getVisibility() == View.VISIBLE) {
                    retry_bar.setVisibility(View.GONE);
                }
                if (mainBar.getVisibility() == View.VISIBLE) {
                    mainBar.setVisibility(View.GONE);
                }
                mSwipeRefreshLayout.setRefreshing(false);

                if (response.isSuccessful()) {
                    try {
                        // The body is read once as a string; a null body on a 2xx response throws
                        // here and is caught below.
                        String responce = response.body().string();
                        Log.d("Response", "_" + responce);
                        final JSONObject jsonObjectMain = new JSONObject(responce);

                        int is_Error = jsonObjectMain.getInt("error_code");
                        if (is_Error == 0) {

                            // Once error_code is 0, the list is shown and any empty or error
                            // message from an earlier state is hidden.
                            if (mNotificationRecyclerView.getVisibility() == View.GONE) {
                                mNotificationRecyclerView.setVisibility(View.VISIBLE);
                            }

                            if (no_text.getVisibility() == View.VISIBLE) {
                                no_text.setVisibility(View.GONE);
                            }
                            if (retry_text.getVisibility() == View.VISIBLE) {
                                retry_text.setVisibility(View.GONE);
                            }

                            // Both flags lead to the same reset; the refresh branch also forces
                            // pagenumb back to 1.
                            if (fromRetry) {
                                fromRetry = false;
                                sectionDate = "";

                                // Rebuilding here also creates the adapter when the screen started
                                // offline and none existed.
                                Constants.genericPromotionArray.clear();
                                setAdapter();
                            }

                            if (isRefreshing) {
                                isRefreshing = false;
                                pagenumb = 1;
                                sectionDate = "";

                                Constants.genericPromotionArray.clear();
                                setAdapter();
                            }

                            // response_data must exist, or the outer catch records the error and
                            // no rows are added; user_sales may be missing.
                            JSONObject jsonObject = jsonObjectMain.getJSONObject("response_data");
                            JSONArray dataArray = jsonObject.optJSONArray("user_sales");

                            // A missing or empty user_sales array shows the no-results state
                            // when no rows are loaded; on a later page it ends paging and keeps
                            // the rows.
                            if (dataArray != null && dataArray.length() > 0) {


                                for (int i = 0; i < dataArray.length(); i++) {
                                    SaleListModel saleListModel = new SaleListModel();
                                    String collectionDto = dataArray.get(i).toString();
                                    JSONObject mjsonObject = new JSONObject(collectionDto);

                                    // Each entry needs a data object holding a channels object;
                                    // without them the exception ends this page's parsing in the
                                    // outer catch, and rows already added stay.
                                    JSONObject mdata = mjsonObject.optJSONObject("data");
                                    JSONObject mchannel = mdata.optJSONObject("channels");

                                    // optString gives "" for a missing field, and postCount
                                    // defaults to 0.
                                    String id = mjsonObject.optString("id");
                                    int postcount = mjsonObject.optInt("postCount", 0);

                                    String tittle = mjsonObject.optString("name", "");
                                    String saleType = mjsonObject.optString("saleType");
                                    String created_at = mjsonObject.optString("created_at");
                                    String photourl = mdata.optString("photoUrl");
                                    String start_date = mdata.optString("start_date");
                                    String end_date = mdata.optString("end_date");
                                    String start_time = mdata.optString("start_time");
                                    String end_time = mdata.optString("end_time");
                                    String timezone = mdata.optString("timezone");


                                    JSONObject mjsonPinterest = mchannel.optJSONObject("pinterest");
                                    JSONObject mInstaObj = mchannel.optJSONObject("instagram");
                                    JSONObject mFbObj = mchannel.optJSONObject("facebook_page");
                                    JSONObject mTwitterObj = mchannel.optJSONObject("twitter");
                                    JSONObject mtumblrObj = mchannel.optJSONObject("tumblr");

                                    // The presence flags start false and are set only for channels
                                    // that appear in channels.
                                    saleListModel.setFBPrsnt(false);
                                    saleListModel.setTwtrPrsnt(false);
                                    saleListModel.setInstaPrsnt(false);
                                    saleListModel.setPintrstPrsnt(false);
                                    saleListModel.setTumblrPrsnt(false);

                                    // All five channel blocks build their text the same way. A
                                    // missing channel gives "0", interval "0" gives "don't share",
                                    // and any other non-empty interval is parsed as an integer and
                                    // looked up under the channel's filter key. An empty interval
                                    // falls back to count, so count 3 gives "3 time(s) a day". A
                                    // non-numeric interval throws and ends the page in the outer
                                    // catch.
                                    String pinterestValue = "0";
                                    if (mjsonPinterest != null) {
                                        saleListModel.setPintrstPrsnt(true);
                                        String interval = mjsonPinterest.optString("interval");
                                        if (interval != null && interval.length() > 0) {
                                            if (interval.contentEquals("0")) {
                                                pinterestValue = "don't share";
                                            } else {
                                                pinterestValue = CollectionArrayUtil.getPromotionInterval(UserPromotionActivity.this, "pinterest_promotion_filter", Integer.parseInt(interval));
                                            }
                                        } else {
                                            pinterestValue = mjsonPinterest.optString("count") + " time(s) a day";
                                        }
                                    } else {
                                        pinterestValue = "0";
                                    }

                                    // Same rules as the Pinterest block, using the
                                    // instagram_promotion_filter key.
                                    String instaValue = "0";
                                    if (mInstaObj != null) {
                                        saleListModel.setInstaPrsnt(true);
                                        String interval = mInstaObj.optString("interval");
                                        if (interval != null && interval.length() > 0) {
                                            if (interval.contentEquals("0")) {
                                                instaValue = "don't share";
                                            } else {
                                                instaValue = CollectionArrayUtil.getPromotionInterval(UserPromotionActivity.this, "instagram_promotion_filter", Integer.parseInt(interval));
                                            }
                                        } else {
                                            instaValue = mInstaObj.optString("count") + " time(s) a day";
                                        }
                                    } else {
                                        instaValue = "0";
                                    }

                                    // Same rules, using fb_promotion_filter for the facebook_page
                                    // channel.
                                    String fbValue = "0";
                                    if (mFbObj != null) {
                                        saleListModel.setFBPrsnt(true);
                                        String interval = mFbObj.optString("interval");
                                        if (interval != null && interval.length() > 0) {
                                            if (interval.contentEquals("0")) {
                                                fbValue = "don't share";
                                            } else {
                                                fbValue = CollectionArrayUtil.getPromotionInterval(UserPromotionActivity.this, "fb_promotion_filter", Integer.parseInt(interval));
                                            }
                                        } else {
                                            fbValue = mFbObj.optString("count") + " time(s) a day";
                                        }
                                    } else {
                                        fbValue = "0";
                                    }


                                    // Same rules, using the twitter_promotion_filter key.
                                    String twtrValue = "0";
                                    if (mTwitterObj != null) {
                                        saleListModel.setTwtrPrsnt(true);
                                        String interval = mTwitterObj.optString("interval");
                                        if (interval != null && interval.length() > 0) {
                                            if (interval.contentEquals("0")) {
                                                twtrValue = "don't share";
                                            } else {
                                                twtrValue = CollectionArrayUtil.getPromotionInterval(UserPromotionActivity.this, "twitter_promotion_filter", Integer.parseInt(interval));
                                            }
                                        } else {
                                            twtrValue = mTwitterObj.optString("count") + " time(s) a day";
                                        }
                                    } else {
                                        twtrValue = "0";
                                    }

                                    // Same rules, using the tumblr_promotion_filter key.
                                    String tumblrValue = "0";
                                    if (mtumblrObj != null) {
                                        saleListModel.setTumblrPrsnt(true);
                                        String interval = mtumblrObj.optString("interval");
                                        if (interval != null && interval.length() > 0) {
                                            if (interval.contentEquals("0")) {
                                                tumblrValue = "don't share";
                                            } else {
                                                tumblrValue = CollectionArrayUtil.getPromotionInterval(UserPromotionActivity.this, "tumblr_promotion_filter", Integer.parseInt(interval));
                                            }
                                        } else {
                                            tumblrValue = mtumblrObj.optString("count") + " time(s) a day";
                                        }
                                    } else {
                                        tumblrValue = "0";
                                    }

                                    // A missing created_at, or the text "null", leaves the row
                                    // with an empty time and adds no header.
                                    String mdate = "";
                                    Date date = null;
                                    if (created_at != null && !created_at.contentEquals("null")) {
                                        try {
                                            // Tries the timestamp with milliseconds and zone
                                            // offset first; on ParseException the catch retries a
                                            // pattern without either. If that second parse also
                                            // fails, the exception reaches the outer catch.
                                            SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                                            utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                                            Date date1 = utcFormat.parse(created_at);

                                            SimpleDateFormat userTimezoneFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                                            userTimezoneFormat.setTimeZone(TimeZone.getTimeZone(myPrefrence.getuserTimezone()));
                                            date = userTimezoneFormat.parse(userTimezoneFormat.format(date1));
                                        } catch (ParseException pe) {
                                            SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                            utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                                            Date date1 = utcFormat.parse(created_at);

                                            SimpleDateFormat userTimezoneFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                            userTimezoneFormat.setTimeZone(TimeZone.getTimeZone(myPrefrence.getuserTimezone()));
                                            date = userTimezoneFormat.parse(userTimezoneFormat.format(date1));
                                        }

                                        // The section and time formatters have no zone set, so
                                        // they format in the device's default zone.
                                        SimpleDateFormat sectionDateFormat = new SimpleDateFormat("MMM dd, yyyy");
                                        String dateString = sectionDateFormat.format(date);

                                        // A header is added before the first dated row and
                                        // whenever a row's day differs from the last header's.
                                        // Rows must therefore arrive grouped by day for each day
                                        // to get only one header.
                                        if (sectionDate != null && sectionDate.length() > 0) {
                                            if (!sectionDate.contentEquals(dateString)) {
                                                sectionDate = dateString;
                                                SaleListModel saleSection = new SaleListModel();
                                                saleSection.setSection(true);
                                                saleSection.setSectionTittle(sectionDate);
                                                Constants.genericPromotionArray.add(saleSection);
                                            }
                                        } else {
                                            sectionDate = dateString;
                                            SaleListModel saleSection = new SaleListModel();
                                            saleSection.setSection(true);
                                            saleSection.setSectionTittle(sectionDate);
                                            Constants.genericPromotionArray.add(saleSection);
                                        }

                                        // "HH" is the 24-hour clock, so the hour is cut down by
                                        // hand: 14:05 gives "14:05 PM", and 14 minus 12 leaves
                                        // "2:05 pm". Hours below 13 keep their text, so 12:30
                                        // stays "12:30 pm" and 09:15 becomes "09:15 am".
                                        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm a");
                                        String result = mSimpleDateFormat.format(date);
                                        String[] resultarray = result.split(" ");
                                        if (resultarray[1].contentEquals("PM")) {
                                            String[] actualArray = resultarray[0].split(":");
                                            if (Integer.parseInt(actualArray[0]) >= 13) {
                                                int hrs = Integer.parseInt(actualArray[0]) - 12;
                                                actualArray[0] = String.valueOf(hrs);
                                            }
                                            resultarray[0] = actualArray[0] + ":" + actualArray[1];
                                        }

                                        mdate = resultarray[0] + " " + resultarray[1].toLowerCase();
                                    }

                                    saleListModel.setSection(false);
                                    saleListModel.setPostCount(postcount);
                                    saleListModel.setCreatedAt(mdate);
                                    saleListModel.setPhotoId(id);
                                    // A missing name or the text "null" gives an empty title.
                                    if (tittle != null && tittle.length() > 0 && !tittle.contentEquals("null")) {
                                        saleListModel.setTittle(tittle);
                                    } else {
                                        saleListModel.setTittle("");
                                    }
                                    saleListModel.setPhotoUrl(photourl);
                                    saleListModel.setSaleType(saleType);
                                    saleListModel.setStart_date(start_date);
                                    saleListModel.setStart_time(start_time);
                                    saleListModel.setEnd_date(end_date);
                                    saleListModel.setEnd_time(end_time);
                                    saleListModel.setTimezone(timezone);

                                    saleListModel.setFbCount(fbValue);
                                    saleListModel.setTwtrCount(twtrValue);
                                    saleListModel.setPinterstCount(pinterestValue);
                                    saleListModel.setInstaCount(instaValue);
                                    saleListModel.setTumblrCount(tumblrValue);

                                    //set photos
                                    JSONArray imagesArr = mjsonObject.optJSONArray("photos");
                                    // Each photo contributes only its photoUrl; the other
                                    // ImagesOfProduct fields are left empty or false.
                                    if (imagesArr != null && imagesArr.length() > 0) {
                                        for (int j = 0; j < imagesArr.length(); j++) {
                                            String collectionDto1 = imagesArr.get(j).toString();
                                            JSONObject mjsonObject1 = new JSONObject(collectionDto1);

                                            ImagesOfProduct imagesOfProduct = new ImagesOfProduct("", mjsonObject1.optString("photoUrl"), "", false);
                                            saleListModel.getPhotos().add(imagesOfProduct);
                                        }
                                    }

                                    // The row is added after any header created for it, so each
                                    // header comes before its first row.
                                    Constants.genericPromotionArray.add(saleListModel);
                                }

                                // has_more is required. If it is missing, the exception reaches
                                // the outer catch after this page's rows were added but before
                                // setFeedResponse runs, and loadMore keeps its previous value.
                                boolean hasMore = jsonObject.getBoolean("has_more");
                                if (hasMore) {
                                    loadMore = true;
                                } else {
                                    loadMore = false;
                                }
                                // The whole shared list is passed each time, with loadMore telling
                                // the adapter whether to ask for another page.
                                adapter.setFeedResponse(Constants.genericPromotionArray, loadMore);

                            } else if (Constants.genericPromotionArray.size() > 0) {
                                loadMore = false;
                                adapter.setFeedResponse(Constants.genericPromotionArray, loadMore);
                            } else {
                                mNotificationRecyclerView.setVisibility(View.GONE);
                                no_text.setVisibility(View.VISIBLE);
                                no_text.setText("No results found for the chosen criteria.");
                                retry_text.setVisibility(View.VISIBLE);
                                retry_text.setText("Refresh");
                            }

                        } else {
                            // A non-zero error_code shows the server's error_message only while
                            // the activity is visible; the list is left as it was.
                            if (activityVisible) {
                                CustomDialogs.showWarningDialog(UserPromotionActivity.this, jsonObjectMain.getString("error_message"), getResources().getString(R.string.ok), true).show();
                            }
                        }

                    } catch (Exception exmes) {
                        // Parsing errors are recorded and logged; rows added before the failure
                        // stay in the list.
                        FirebaseCrashlytics.getInstance().recordException(exmes);
                        Log.d("AppPosition", "Response FDail exmes_" + exmes.getMessage());
                    }
                } else {
                    // A failed refresh keeps the rows, so the next page must not replace them.
                    isRefreshing = false;
                }
                // A retry or filter reload answered without a list (an HTTP error or an
                // error_code) leaves the list hidden, so the error state shows as on a failure.
                if (fromRetry) {
                    fromRetry = false;
                    no_text.setVisibility(View.VISIBLE);
                    no_text.setText("Bad Network Connection");
                    retry_text.setVisibility(View.VISIBLE);
                    retry_text.setText("Retry");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The spinners and the error state are updated even while the activity is
                // paused, so none is left turning; only the warning dialog is skipped then.
                {
                    if (retry_bar.getVisibility() == View.VISIBLE) {
                        retry_bar.setVisibility(View.GONE);
                    }
                    if (mainBar.getVisibility() == View.VISIBLE) {
                        mainBar.setVisibility(View.GONE);
                    }
                    mSwipeRefreshLayout.setRefreshing(false);

                    // When rows are already shown, a failure is silent and the list stays. Only an
                    // empty list or one hidden for a retry or filter reload gets the error state.
                    // A failure after a retry skips the dialog because the Retry link already
                    // shows the error.
                    if (fromRetry || Constants.genericPromotionArray == null || Constants.genericPromotionArray.size() == 0) {
                        mNotificationRecyclerView.setVisibility(View.GONE);
                        no_text.setVisibility(View.VISIBLE);
                        no_text.setText("Bad Network Connection");
                        retry_text.setVisibility(View.VISIBLE);
                        retry_text.setText("Retry");
                        if (fromRetry) {
                            fromRetry = false;
                        } else if (activityVisible) {
                            CustomDialogs.showWarningDialog(UserPromotionActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                        }

                    } else {
                        isRefreshing = false;
                    }
                }
            }
        });
    }

    /**
     * Requests the next page only when a connection is available. Offline, nothing is sent and
     * loadMore is already false, so paging stops until a refresh, retry or filter change loads
     * successfully again.
     */
    private void loadMore() {
        if (Utils.checkNetworkConnection(this)) {
            pagenumb++;
            setServiceResponse();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // activityVisible is true from here until onPause, which limits most warning dialogs and
        // the row actions to the foreground.
        activityVisible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        activityVisible = false;
    }
}
