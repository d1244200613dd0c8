/*
 * Shows the user's missed Instagram notifications as a paged list grouped under day headers, and
 * lets the user share an item through Instagram or delete it. Every row lives in the static
 * Constants.missed_notification. setServiceResponse fills it page by page, and the adapter, the
 * tap handler, the permission handler and the delete call all index into it by position. Initial
 * load, retry, swipe refresh and the adapter's load-more callback all end in setServiceResponse,
 * steered by the pagenumb, fromRetry, isRefreshing and loadMore fields. A tap fetches the item's
 * detail into other Constants statics and then starts InstagramViewActivity or
 * InstagramShoutActivity, with a storage permission check below Android 11. onResume then reads
 * static flags to update the tapped row or reload the list.
 */
package com.evnelio.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.andexert.library.RippleView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.kennyc.bottomsheet.BottomSheet;
import com.evnelio.R;
import com.evnelio.activity.InstagramShoutActivity;
import com.evnelio.activity.InstagramViewActivity;
import com.evnelio.activity.SplashActivity;
import com.evnelio.adapter.MissedNotificationAdapter;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.InstagramNotificationModel;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives clicks on the retry text through onClick and the bottom sheet's remove option through
 * onComplete, so both kinds of event arrive in this class.
 */
public class UserNotificationFragment extends Fragment implements View.OnClickListener, RippleView.OnRippleCompleteListener {
    private RecyclerView mNotificationRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Page last asked for, counted from 1. loadMore increments it, refresh and retry reset it to
     * 1, and onListRequestFailed steps it back when a later page fails.
     */
    private int pagenumb;
    /**
     * Set by swipe refresh. A successful reply then drops the old rows and rebuilds the adapter
     * before page 1 is appended; a failed reply clears it through onListRequestFailed.
     */
    private boolean isRefreshing = false;
    /**
     * Set by the retry text. A successful reply then rebuilds the list from scratch. If the retry
     * fails while the list is still empty, the network warning dialog is skipped, since the screen
     * already shows the error text.
     */
    private boolean fromRetry = false;
    /**
     * True when the last parsed page said has_more. The adapter's load-more callback consumes it,
     * and onListRequestFailed restores it when that page fails.
     */
    private boolean loadMore = false;
    /**
     * Created in setAdapter over the shared list. It stays null if the first load starts offline,
     * until a successful retry or refresh calls setAdapter.
     */
    MissedNotificationAdapter adapter;
    Textview_Proximanova_Content no_text, retry_text;
    AVLoadingIndicatorView retry_bar, mainBar;
    MyPreference myPrefrence;
    Textview_Proximanova_Heading pageTittle;
    /**
     * The hosting activity, cast in onAttach. It is called with the Notification category after
     * each successful list reply and each deletion, but only while the fragment is visible.
     */
    DashboardFragment.onProductChangeListener onProductChangeListener;
    /**
     * Read and cleared in onResume. When true, the row at position is marked processed in place
     * instead of the list being reloaded.
     */
    public static boolean instagram_share;
    PinpointManager pinpointManager;
    /**
     * Result of the package lookup in InstaappInstalledOrNot, taken once each time the view is
     * created.
     */
    private boolean instagrm_app_installed = false;
    /**
     * Index of the last tapped row in the shared list, header rows included. It is read by
     * sendIntentForInstagram after the detail call, and by refreshNotificationList when the user
     * comes back.
     */
    private int position;
    protected CustomProgressDialog progressDialog;
    /**
     * True between onResume and onPause. It gates warning dialogs, navigation and the host
     * callback, so a reply that lands in the background only updates views.
     */
    private boolean activityVisible = false;
    /**
     * Day text of the most recently appended header. Each parsed row is compared with it to decide
     * whether a new header is needed, and it carries over from one page to the next.
     */
    String sectionDate = "";
    /**
     * Callback handed to the adapter in setAdapter. This fragment's implementation stores the row
     * index and opens the delete bottom sheet.
     */
    public interface OnExpandClickInterface {
        void getCallBack(int position);
    }

    /**
     * Fails at once with a ClassCastException if the host does not implement
     * DashboardFragment.onProductChangeListener, because the list callbacks later call it without
     * any check.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            onProductChangeListener = (DashboardFragment.onProductChangeListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement onFragmentChangeListener");
        }
    }

    @Override
    public void onClick(View view) {
        // implements call back listener for Click Events
        switch (view.getId()) {
            // Swaps the retry text for its spinner and asks for page 1. fromRetry makes a
            // successful reply clear old rows and build a fresh adapter. That also creates the
            // adapter when setInitialValues started offline and never made one.
            case R.id.retry_text: {
                retry_text.setVisibility(View.GONE);
                retry_bar.setVisibility(View.VISIBLE);
                fromRetry = true;
                pagenumb = 1;
                setServiceResponse();//Set Service Response
            }
            break;
        }
    }

    // used to handle click events
    @Override
    public void onComplete(RippleView rippleView) {
        // Only the remove option of the delete sheet is handled. The row to delete comes from
        // deletePosition, which was saved when the sheet was opened.
        switch (rippleView.getId()) {
            case R.id.remove_layout:
                // While paused, nothing is sent and the sheet is left open, so no request or
                // dialog starts for a hidden screen.
                if (activityVisible) {
                    if (bottomSheet != null)
                        bottomSheet.dismiss();
                    // deletePosition indexes the shared list directly, so it counts header rows
                    // too. The row itself is removed only after the server confirms.
                    showNotificationDeleteDialog(Constants.missed_notification.get(deletePosition).getNotification_id(), deletePosition);
                }
                break;
        }
    }

    /**
     * Row index passed by the adapter's expand callback. It is kept until the remove option in the
     * bottom sheet completes.
     */
    private int deletePosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_notification, container, false);
        myPrefrence = new MyPreference(getActivity());// used to initialize preferences
        pageTittle = (Textview_Proximanova_Heading) view.findViewById(R.id.pageTittle);// used to initialize resources
        InstaappInstalledOrNot();// check has user installed instgram app ?
        pinpointManager = Constants.getPinpointManager(getActivity()); // Get PinpointManager instance
        // Logs a Notification view event to Pinpoint each time the view is created.
        Utils.sendEventToAWS(pinpointManager, "Notification", "View", "", "", myPrefrence.getUserId());

        // The list is static and outlives this view, so it is emptied here together with the
        // request flags. Otherwise the first page would be appended after rows from an earlier
        // visit, and stale flags could make the first reply rebuild the adapter.
        Constants.missed_notification.clear();
        isRefreshing = false;
        fromRetry = false;
        loadMore = false;
        mNotificationRecyclerView = (RecyclerView) view.findViewById(R.id.notification_recycler);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mNotificationRecyclerView.setLayoutManager(mLayoutManager);

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.notification_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swipe_to_refresh);
        // Swipe to refresh code
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Offline, the swipe spinner stops at once and nothing is requested. Online,
                // isRefreshing tells the reply handler to drop the old rows before adding page 1.
                if (Utils.checkNetworkConnection(getActivity())) {
                    isRefreshing = true;
                    pagenumb = 1;
                    setServiceResponse();//Set Service Response
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        no_text = (Textview_Proximanova_Content) view.findViewById(R.id.no_text);
        retry_text = (Textview_Proximanova_Content) view.findViewById(R.id.retry_text);
        retry_bar = (AVLoadingIndicatorView) view.findViewById(R.id.retry_bar);
        mainBar = (AVLoadingIndicatorView) view.findViewById(R.id.mainBar);
        // Adds the underline flag to the existing paint flags so the retry text reads as a link.
        retry_text.setPaintFlags(retry_text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        retry_text.setOnClickListener(this);
        // Runs last because it touches the views and flags found above.
        setInitialValues();//Set Initial values
        return view;
    }

    /**
     * getApplicationInfo throws NameNotFoundException when the package is absent; that is the only
     * path that sets the flag to false.
     */
    private void InstaappInstalledOrNot() {
        //Check your instagram app installed in your mobile or not
        try {
            getActivity().getPackageManager().getApplicationInfo("com.instagram.android", 0);
            instagrm_app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            instagrm_app_installed = false;
        }
    }

    // Used to initialize values
    private void setInitialValues() {
        // setServiceResponse is started before setAdapter. This works because the enqueued
        // Retrofit callback runs later on the main thread, after this method has returned and the
        // adapter exists.
        if (Utils.checkNetworkConnection(getActivity())) {
            pagenumb = 1;
            setServiceResponse();//Set Service Response
            setAdapter();//Set Adapter
            // Hides the list and shows the main spinner until the first reply hides it.
            mNotificationRecyclerView.setVisibility(View.GONE);
            mainBar.setVisibility(View.VISIBLE);
            no_text.setVisibility(View.GONE);
            retry_text.setVisibility(View.GONE);
        } else {
            // Offline, no request is made and no adapter is created. The Retry link leads to
            // onClick, and its successful reply builds the adapter.
            mNotificationRecyclerView.setVisibility(View.GONE);
            no_text.setVisibility(View.VISIBLE);
            retry_text.setVisibility(View.VISIBLE);
            no_text.setText("No internet access");
            retry_text.setText("Retry");
        }
    }

    //Set Adapter
    private void setAdapter() {
        // Builds a new adapter over the shared list with three callbacks: tap to share, expand to
        // delete, and load more. The current loadMore value is passed in at creation.
        adapter = new MissedNotificationAdapter(getActivity(), Constants.missed_notification, new DashboardFragment.OnClickInterface() {
            @Override
            public void getCallBack(String entity, int position) {
                // Sharing needs a connected Instagram account and the installed app. Without them,
                // a warning or the install dialog is shown and no request is made.
                if (myPrefrence.getisInstagramConnected()) {
                    if (instagrm_app_installed) {
                        // Saved for sendIntentForInstagram, and for refreshNotificationList when
                        // the user returns.
                        UserNotificationFragment.this.position = position;
                        showDialog();//Shows waiting dialog
                        // Cleared before the detail call, so a channel_id stored for an earlier
                        // item is not reused when this item's detail has none.
                        Constants.product_pfc_id = "";
                        Utils.sendEventToGoogleAnalytics("Notification", "GET_DETAIL", Constants.missed_notification.get(position).getProduct_id());
                        // Product rows go through the product detail parser. Every other entity
                        // goes through the titbit parser, which also handles video and gif media.
                        if (Constants.missed_notification.get(position).getEntity().contentEquals("Product")) {
                            Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Click : List", "Product", Constants.missed_notification.get(position).getNotification_id(), myPrefrence.getUserId());
                            getProductInfo(Constants.missed_notification.get(position).getNotification_id());//  Used to get Product detail
                        } else {
                            Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Click : List", "Shoutout", Constants.missed_notification.get(position).getNotification_id(), myPrefrence.getUserId());
                            // Entity types 8, 11 and 12 take the video path, which requires the
                            // detail's video URL. A null type does not take it.
                            boolean isVideo = Constants.missed_notification.get(position).getEntity_type() != null
                                    && (Constants.missed_notification.get(position).getEntity_type().contentEquals("8")
                                    || Constants.missed_notification.get(position).getEntity_type().contentEquals("11")
                                    || Constants.missed_notification.get(position).getEntity_type().contentEquals("12"));
                            getTitbitInfo(Constants.missed_notification.get(position).getNotification_id(), isVideo);//  Used to get Tittbit detail
                        }
                    } else {
                        InstallInstagramAppDialog();// show dailog for install instagram app
                    }
                } else {
                    CustomDialogs.showWarningDialog(getActivity(), "Please connect to Instagram first.", getResources().getString(R.string.ok), true).show();
                }

            }
        }, new OnExpandClickInterface() {
            @Override
            public void getCallBack(int position) {
                Log.d("mposition", "_" + position);
                // Stored so onComplete knows which row to delete once the bottom sheet's remove
                // option is tapped.
                deletePosition = position;
                deleteInstagramNotification();
            }
        }, new DashboardFragment.OnLoadMoreInterface() {
            @Override
            public void getLoadMoreCallBack() {
                // The flag is cleared before the request, so further scroll callbacks are ignored
                // until the reply sets it again from has_more, or a failed page restores it.
                if (loadMore) {
                    loadMore = false;
                    loadMore();//Load more products using pages
                }
            }
        }, loadMore);
        mNotificationRecyclerView.setAdapter(adapter);// deliver the values to list
    }

    //Show progress
    private void showDialog() {
        // Any dialog already showing is dismissed first, so only one waiting dialog exists. It is
        // not cancelable, so it stays until a callback calls dismissDialog.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        progressDialog = new CustomProgressDialog(getActivity());
        progressDialog.setMessage(getResources().getString(R.string.wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    // Hide progress dialog
    private void dismissDialog() {
        // Dismissing can throw when the window is no longer attached, for example after the
        // activity is gone; that case is only logged.
        try {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //  Call Detail api
    private void getProductInfo(String notificationId) {
        // Uses the same getShoutOutDetail endpoint as getTitbitInfo; only the parsing of
        // response_data differs. The parsed fields go into Constants statics before the sharing
        // activity is started.
        Call<ResponseBody> call = RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getShoutOutDetail("1", myPrefrence.getAuthorisationToken(), notificationId, "instagram");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed first, so the waiting dialog goes away on every outcome, a parse
                // failure included.
                dismissDialog();
                if (response.isSuccessful()) {
                    String responseString;
                    try {
                        responseString = response.body().string();
                        //Parse json response
                        JSONObject jsonObject = new JSONObject(responseString);
                        // error_code 0 means success. Any other code shows the server's
                        // error_message, but only while visible.
                        int errorCode = jsonObject.getInt("error_code");
                        if (errorCode == 0) {
                            JSONObject object = jsonObject.getJSONObject("response_data");
                            JSONArray image_array = object.optJSONArray("images");
                            Constants.ProductJobId = object.optString("jobId");

                            String promoText = object.optString("promotionalText");
                            String channel_id = object.optString("channel_id");
                            // optString gives the text "null" for a JSON null, so both that text
                            // and an empty value leave ProductPromotion unchanged. The same test
                            // guards channel_id and price below.
                            if (promoText.length() > 0 && !promoText.contentEquals("null")) {
                                Constants.ProductPromotion = object.optString("promotionalText");
                            }
                            if (channel_id != null && channel_id.length() > 0 && !channel_id.contentEquals("null")) {
                                Constants.product_pfc_id = object.optString("channel_id");
                            }

                            String price = object.optString("price");
                            String currency = object.optString("currency");
                            if (price != null && price.length() > 0 && !price.contentEquals("null")) {
                                // currency must be an ISO 4217 code. A missing one comes back as
                                // "", which getInstance rejects; the price then has no symbol. For
                                // example, price "19.99" with "USD" gives "$ 19.99" in a US locale.
                                try {
                                    price = Currency.getInstance(currency).getSymbol() + " " + price;
                                } catch (IllegalArgumentException e) {
                                    // shown without a symbol
                                }
                                Constants.ProductPrice = price;
                            }


                            // channelStatuses_image_url wins when it is non-empty. Otherwise the
                            // url of the first entry in images is used.
                            String imageUrl = object.optString("channelStatuses_image_url");
                            if (imageUrl != null && imageUrl.length() > 0) {
                                Constants.ProductImage = imageUrl;
                            } else {
                                if (image_array != null && image_array.length() > 0) {
                                    Constants.ProductImage = image_array.optJSONObject(0).optString("url");
                                }
                            }

                            // Navigation happens only while visible, but the success event is sent
                            // either way.
                            if (activityVisible) {
                                sendIntentForInstagram();//Move to instagram
                            }
                            Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Detail API called", "Product", "success", myPrefrence.getUserId());
                        } else {
                            if (activityVisible) {
                                Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Detail API called", "Product", "fail", myPrefrence.getUserId());
                                CustomDialogs.showWarningDialog(getActivity(), jsonObject.getString("error_message"), getResources().getString(R.string.ok), true).show();
                            }
                        }
                    } catch (Exception exception) {
                        // Read or parse errors are only logged. The waiting dialog is already
                        // gone, so the user sees nothing further.
                        Log.d("AppPosition", "Response FDail exmes_" + exception.getMessage());
                    }
                } else {
                    // A non-2xx HTTP reply shows the generic network warning.
                    CustomDialogs.showWarningDialog(getActivity(), getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissDialog();
                if (activityVisible) {
                    CustomDialogs.showWarningDialog(getActivity(), getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }
        });
    }

    //  Call Detail api
    private void getTitbitInfo(String notificationId, boolean isVideo) {
        // Stores the shout-out fields in the Titbit statics. For video items the video URL
        // replaces the image, and sharing starts only when that URL is present. For other items, a
        // gif image also records the video URL, or an empty one, in gif_vid_url.
        Call<ResponseBody> call = RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getShoutOutDetail("1", myPrefrence.getAuthorisationToken(), notificationId, "instagram");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissDialog();
                if (response.isSuccessful()) {
                    String responseString;
                    try {
                        responseString = response.body().string();
                        //Parse json response
                        JSONObject jsonObject = new JSONObject(responseString);
                        int errorCode = jsonObject.getInt("error_code");
                        if (errorCode == 0) {
                            JSONObject object = jsonObject.getJSONObject("response_data");
                            // The titbit's id field is kept as its job id, where the product
                            // parser reads jobId.
                            Constants.TitbitJobId = object.optString("id");

                            String promoText = object.optString("text");
                            String channel_id = object.optString("channel_id");
                            if (promoText.length() > 0 && !promoText.contentEquals("null")) {
                                Constants.TitbitPromotion = object.optString("text");
                            }
                            if (channel_id != null && channel_id.length() > 0 && !channel_id.contentEquals("null")) {
                                Constants.product_pfc_id = object.optString("channel_id");
                            }
                            // Set to the image first; the video branch below may overwrite it with
                            // the video URL.
                            Constants.TitbitImage = object.optString("image");
                            if (isVideo) {
                                String video_url = object.optString("video");
                                if (video_url != null && video_url.length() > 0) {
                                    Constants.TitbitImage = video_url;
                                    if (activityVisible) {
                                        sendIntentForInstagram();//Move to instagram
                                    }
                                } else {
                                    if (activityVisible) {
                                        Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Detail API called", "Shoutout", "fail", myPrefrence.getUserId());
                                        CustomDialogs.showWarningDialog(getActivity(), "Video Resource not found!", getResources().getString(R.string.ok), true).show();
                                    }
                                }
                            } else {
                                if (activityVisible) {
                                    // A gif image gets gif_vid_url set for this item. It is reset
                                    // to empty when the detail has no video, so a URL from an
                                    // earlier gif item is not carried over.
                                    if (Constants.TitbitImage.contains("gif")) {
                                        String vid_url = object.optString("video");
                                        if (vid_url != null && vid_url.length() > 0) {
                                            Constants.gif_vid_url = vid_url;
                                        } else {
                                            Constants.gif_vid_url = "";
                                        }
                                        sendIntentForInstagram();//Move to instagram
                                    } else {
                                        sendIntentForInstagram();//Move to instagram
                                    }
                                }
                            }
                            Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Detail API called", "Shoutout", "success", myPrefrence.getUserId());
                        } else {
                            if (activityVisible) {
                                Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Detail API called", "Shoutout", "fail", myPrefrence.getUserId());
                                CustomDialogs.showWarningDialog(getActivity(), jsonObject.getString("error_message"), getResources().getString(R.string.ok), true).show();
                            }
                        }
                    } catch (Exception exception) {
                        Log.d("AppPosition", "Response FDail exmes_" + exception.getMessage());
                    }
                } else {
                    CustomDialogs.showWarningDialog(getActivity(), getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissDialog();
                if (activityVisible) {
                    CustomDialogs.showWarningDialog(getActivity(), getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }
        });
    }

    // Move to instagram
    private void sendIntentForInstagram() {
        //Storage permission is only requested below Android 11
        int final_permission = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Below Android 11 the launch waits for WRITE_EXTERNAL_STORAGE. If it is missing, a
        // request with code 1 is made and nothing is started; onRequestPermissionsResult calls
        // this method again once the permission is granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (final_permission != PackageManager.PERMISSION_GRANTED) {
                final List<String> permissionsList = new ArrayList<String>();
                if (final_permission != PackageManager.PERMISSION_GRANTED)
                    permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                // Copies the list into the array form that requestPermissions takes; here it holds
                // only the storage permission.
                String[] permissions = new String[permissionsList.size()];
                for (int i = 0; i < permissionsList.size(); i++) {
                    permissions[i] = permissionsList.get(i);
                }
                ActivityCompat.requestPermissions(getActivity(), permissions, 1);
            } else {
                // GIF_ISSUE is cleared before launch, so onResume reloads the whole list only if
                // the flag has been set again by the time the user returns.
                Constants.GIF_ISSUE = false;
                Intent i = null;
                // Product rows open InstagramViewActivity and every other entity opens
                // InstagramShoutActivity. Both receive the entity id as Id, the notification id as
                // notiID, and the fixed Type and from markers.
                if (Constants.missed_notification.get(position).getEntity().contentEquals("Product")) {
                    i = new Intent(getActivity(), InstagramViewActivity.class);
                } else {
                    i = new Intent(getActivity(), InstagramShoutActivity.class);
                }
                i.putExtra("Id", Constants.missed_notification.get(position).getProduct_id());
                i.putExtra("Type", "schedule");//Set Type as schedule
                i.putExtra("notiID", Constants.missed_notification.get(position).getNotification_id());
                i.putExtra("from", "missed");
                startActivity(i);
            }
        } else {
            // Same launch as the permission-granted branch above, with no storage check on Android
            // 11 and later.
            Constants.GIF_ISSUE = false;
            Intent i = null;
            if (Constants.missed_notification.get(position).getEntity().contentEquals("Product")) {
                i = new Intent(getActivity(), InstagramViewActivity.class);
            } else {
                i = new Intent(getActivity(), InstagramShoutActivity.class);
            }
            i.putExtra("Id", Constants.missed_notification.get(position).getProduct_id());
            i.putExtra("Type", "schedule");//Set Type as schedule
            i.putExtra("notiID", Constants.missed_notification.get(position).getNotification_id());
            i.putExtra("from", "missed");
            startActivity(i);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1, the storage request, is handled. The permission is checked again
        // instead of trusting grantResults, and on success the share resumes with the saved
        // position.
        switch (requestCode) {
            case 1:
                int final_permission = ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (final_permission == PackageManager.PERMISSION_GRANTED) {
                    sendIntentForInstagram();//Move to instagram
                } else {
                    // For each denied permission: when no rationale should be shown, as after a
                    // permanent denial or below Android 6 where the flag stays false, the user is
                    // pointed to Settings. Otherwise an Allow button asks again with code 1.
                    for (int i = 0; i < permissions.length; i++) {
                        String permission = permissions[i];
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            boolean showRationale = false;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                showRationale = shouldShowRequestPermissionRationale(permission);
                            }

                            if (!showRationale) {
                                CustomDialogs.showWarningDialogTitl(getActivity(), "Permission Denied!", "Evnelio needs this permission for sharing on Instagram. You can always allow this permission from your phone Settings", getResources().getString(R.string.ok), true).show();
                            } else {
                                CustomDialogs.singleButtonDialogTitlWithCalback(getActivity(), "Permission Denied!", "You need to allow this permission to Evnelio for sharing on Instagram", true, "Allow", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ActivityCompat.requestPermissions(getActivity(),
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                1);
                                    }
                                });
                            }
                        }
                    }
                }
        }
    }

    // Show dialog for install intagram app
    private void InstallInstagramAppDialog() {
        final CustomDialogs alert = new CustomDialogs();

        // Install app opens Instagram's Play Store page in the store app. If no app handles the
        // market scheme, the ActivityNotFoundException falls back to the store's web page.
        alert.showCustomDialog(getActivity(), "Important", "Please install Instagram app to share your product in Instagram.", false, "Install app", "Not now", new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                alert.dismissDialog();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.instagram.android")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.instagram.android")));
                }
            }
        });
    }

    // Call getMissedNotifications api
    private void setServiceResponse() {
        // Fetches one page for pagenumb and appends its rows to the shared list, inserting a day
        // header wherever the day changes. Retry and refresh rebuild the list, a load-more page
        // extends it, and every failure ends in onListRequestFailed.
        Call<ResponseBody> call = RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getMissedNotifications("1", myPrefrence.getAuthorisationToken(), Integer.toString(pagenumb));
        // Captured now because pagenumb may change before the reply. For example, a refresh resets
        // it to 1 while page 3 is still in flight; onListRequestFailed then leaves the counter
        // alone.
        final int requestedPage = pagenumb;
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Both spinners are hidden on any HTTP reply, successful or not.
                if (retry_bar.getVisibility() == View.VISIBLE)
                    retry_bar.setVisibility(View.GONE);
                if (mainBar.getVisibility() == View.VISIBLE)
                    mainBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    String responseString;
                    try {
                        responseString = response.body().string();
                        //Parse json response
                        JSONObject jsonObject = new JSONObject(responseString);
                        int errorCode = jsonObject.getInt("error_code");
                        // The swipe spinner stops on any reply that parses, whatever its
                        // error_code.
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (errorCode == 0) {
                            if (mNotificationRecyclerView.getVisibility() == View.GONE) {
                                mNotificationRecyclerView.setVisibility(View.VISIBLE);
                            }
                            if (no_text.getVisibility() == View.VISIBLE) {
                                no_text.setVisibility(View.GONE);
                            }
                            if (retry_text.getVisibility() == View.VISIBLE) {
                                retry_text.setVisibility(View.GONE);
                            }
                            // Retry and refresh both start over: the old rows are dropped and a
                            // new adapter is built over the emptied list, before page 1 is
                            // appended. If both flags are set, the second block only clears an
                            // already empty list.
                            if (fromRetry) {
                                fromRetry = false;
                                Constants.missed_notification.clear();
                                setAdapter();///Set Adapter
                            }
                            if (isRefreshing) {
                                isRefreshing = false;
                                pagenumb = 1;
                                Constants.missed_notification.clear();
                                setAdapter();///Set Adapter
                            }
                            JSONObject resObject = jsonObject.getJSONObject("response_data");
                            // total from the reply is saved as the notification count, which a
                            // successful deletion later lowers by one.
                            myPrefrence.setinstagramNotifictn(resObject.optInt("total", 0));
                            JSONArray jsonArray = resObject.optJSONArray("notifications");
                            // An empty or missing notifications array resets the saved count to 0
                            // and shows the empty-state text with a Refresh link. The wording
                            // depends on whether shopStatus is 2.
                            if (jsonArray != null && jsonArray.length() > 0) {
                                //Iterate JSON Array
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    InstagramNotificationModel model = new InstagramNotificationModel();
                                    // Each element is turned back into a string and parsed again
                                    // into its own JSONObject.
                                    String myJson = jsonArray.get(i).toString();
                                    //Parse each JSON Object
                                    JSONObject scheduleObject = new JSONObject(myJson);
                                    String publish_status = scheduleObject.optString("publish_status");
                                    String entity = scheduleObject.optString("entity");
                                    String notificationId = scheduleObject.optString("notificationId");
                                    String entityId = scheduleObject.optString("entityId");
                                    String entity_type = scheduleObject.optString("related_entity_type");
                                    String name = scheduleObject.optString("name");
                                    String product_image = scheduleObject.optString("imageSelected");
                                    String product_date_time = scheduleObject.optString("display_time");
                                    // display_time is split on "@". The part before is the day
                                    // that groups rows under a header; the part after is the row's
                                    // time, so "A@B" gives header A and time B. A value without
                                    // "@" throws at dateTimeParts[1], and the catch below ends parsing.
                                    String[] dateTimeParts = product_date_time.split("@");
                                    product_date_time = dateTimeParts[0];//Display time

                                    // The first row of an empty list opens a header. Other rows,
                                    // the first of a later page included, add one only when the
                                    // day differs from sectionDate, so rows from the same day must
                                    // arrive next to each other.
                                    if (Constants.missed_notification.isEmpty()) {
                                        sectionDate = product_date_time;
                                        InstagramNotificationModel model_section = new InstagramNotificationModel();
                                        model_section.setSection(true);
                                        model_section.setSectionTittle(sectionDate);
                                        Constants.missed_notification.add(model_section);
                                    } else {
                                        if (!sectionDate.contentEquals(product_date_time)) {
                                            sectionDate = product_date_time;
                                            InstagramNotificationModel model_section = new InstagramNotificationModel();
                                            model_section.setSection(true);
                                            model_section.setSectionTittle(sectionDate);
                                            Constants.missed_notification.add(model_section);
                                        }
                                    }

                                    String time = dateTimeParts[1];
                                    product_date_time = time;
                                    model.setSection(false);

                                    // Only publish_status "processing" marks a row processed; any
                                    // other value, or a missing one, leaves it unprocessed.
                                    if (publish_status.contentEquals("processing")) {
                                        model.setProcessed(true);
                                    } else {
                                        model.setProcessed(false);
                                    }
                                    // optString gives an empty string for a missing
                                    // related_entity_type, so the stored type is never null.
                                    if (entity_type != null && entity_type.length() > 0) {
                                        model.setEntity_type(entity_type);
                                    } else {
                                        model.setEntity_type("");
                                    }
                                    model.setEntity(entity);
                                    model.setNotification_id(notificationId);
                                    model.setProduct_date(product_date_time);
                                    model.setProduct_id(entityId);
                                    model.setProduct_name(name);
                                    model.setProduct_image(product_image);
                                    Constants.missed_notification.add(model);
                                }
                                // has_more decides whether the adapter's next load-more callback
                                // may request another page. The adapter then receives the whole
                                // list again along with that flag.
                                boolean has_more = resObject.getBoolean("has_more");
                                if (has_more) {
                                    loadMore = true;
                                } else {
                                    loadMore = false;
                                }
                                adapter.setFeedResponse(Constants.missed_notification, loadMore);//Set feed response
                            } else {
                                myPrefrence.setinstagramNotifictn(0);
                                mNotificationRecyclerView.setVisibility(View.GONE);
                                no_text.setVisibility(View.VISIBLE);
                                if (myPrefrence.getshopStatus() == 2) {
                                    no_text.setText("You don't seem to have any Instagram notifications. Try sharing/scheduling some posts on Instagram.");
                                } else {
                                    no_text.setText("You don't seem to have any Instagram notifications. Try sharing/scheduling some products on Instagram.");
                                }
                                retry_text.setVisibility(View.VISIBLE);
                                retry_text.setText("Refresh");
                            }

                            // After every successful reply, empty or not, the host is called with
                            // the Notification category, but only while visible.
                            if (activityVisible) {
                                onProductChangeListener.filterCategoryChange("Notification", true, "");
                            }
                        } else {
                            // A non-zero error_code shows the server message while visible, then
                            // goes through the same failure handling as a transport error.
                            if (activityVisible) {
                                CustomDialogs.showWarningDialog(getActivity(), jsonObject.getString("error_message"), getResources().getString(R.string.ok), true).show();
                            }
                            onListRequestFailed(requestedPage);
                        }
                    } catch (Exception exception) {
                        // A reply that cannot be read or parsed is only logged.
                        Log.d("AppPosition", "Response FDail exmes_" + exception.getMessage());
                    }
                } else {
                    // Applied even while paused, so the screen is not left blank; only the
                    // warning dialog is skipped then.
                    {
                        // An error replaces the screen with "Bad Network Connection" only when
                        // nothing is listed yet. With rows present, the list is left as is, and
                        // only a refresh shows a warning.
                        if (Constants.missed_notification == null || Constants.missed_notification.size() == 0) {
                            mNotificationRecyclerView.setVisibility(View.GONE);
                            no_text.setVisibility(View.VISIBLE);
                            no_text.setText("Bad Network Connection");
                            retry_text.setVisibility(View.VISIBLE);
                            retry_text.setText("Retry");
                            if (retry_text.getVisibility() == View.VISIBLE) {
                                if (retry_bar.getVisibility() == View.VISIBLE)
                                    retry_bar.setVisibility(View.GONE);
                            }

                            if (fromRetry) {
                                // A retry that fails again already has Retry on screen, so the
                                // dialog is skipped and fromRetry is reset for the next attempt.
                                fromRetry = false;
                            } else if (activityVisible) {
                                CustomDialogs.showWarningDialog(getActivity(), getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                            }
                        } else if (isRefreshing && activityVisible) {
                            CustomDialogs.showWarningDialog(getActivity(), getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                        }
                    }
                    // Kept after the block above, because it clears isRefreshing and that block
                    // reads the flag to choose the refresh warning.
                    onListRequestFailed(requestedPage);
                }
            }

            // Transport failures, such as no connection or a timeout, follow the same rules as an
            // unsuccessful HTTP reply.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Applied even while paused, so no spinner is left turning; only the warning
                // dialog is skipped then.
                {
                    if (retry_bar.getVisibility() == View.VISIBLE)
                        retry_bar.setVisibility(View.GONE);
                    if (mainBar.getVisibility() == View.VISIBLE)
                        mainBar.setVisibility(View.GONE);
                    // As in onResponse, the error text replaces the screen only when no rows are
                    // listed yet.
                    if (Constants.missed_notification == null || Constants.missed_notification.size() == 0) {
                        mNotificationRecyclerView.setVisibility(View.GONE);
                        no_text.setVisibility(View.VISIBLE);
                        no_text.setText("Bad Network Connection");
                        retry_text.setVisibility(View.VISIBLE);
                        retry_text.setText("Retry");
                        if (retry_text.getVisibility() == View.VISIBLE) {
                            if (retry_bar.getVisibility() == View.VISIBLE)
                                retry_bar.setVisibility(View.GONE);
                        }
                        if (fromRetry) {
                            fromRetry = false;
                        } else if (activityVisible) {
                            CustomDialogs.showWarningDialog(getActivity(), getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                        }
                    } else if (isRefreshing && activityVisible) {
                        CustomDialogs.showWarningDialog(getActivity(), getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                    }
                }
                // Runs last for the same reason as in onResponse: isRefreshing must be read above
                // before it is cleared.
                onListRequestFailed(requestedPage);
            }
        });
    }

    // Ends a failed list request: stops the swipe spinner, clears the refresh state and, for a
    // load-more page, steps back so the same page can be asked for again.
    private void onListRequestFailed(int requestedPage) {
        mSwipeRefreshLayout.setRefreshing(false);
        isRefreshing = false;
        // Only a later page whose number is still current steps back. Example: page 2 loaded,
        // load-more asks for 3, and 3 fails; pagenumb returns to 2 and loadMore becomes true, so
        // the next scroll asks for 3 again. A failed page 1, or a page overtaken by a refresh,
        // changes nothing.
        if (requestedPage > 1 && requestedPage == pagenumb) {
            pagenumb--;
            loadMore = true;
        }
    }

    //Used for load more products
    private void loadMore() {
        // Offline, the page counter is not advanced and no request is sent.
        if (Utils.checkNetworkConnection(getActivity())) {
            pagenumb++;
            setServiceResponse();//Set Service Response
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before refreshNotificationList, so dialogs and navigation from a reload started here
        // are allowed.
        activityVisible = true;
        refreshNotificationList();
    }

    @Override
    public void onPause() {
        super.onPause();
        activityVisible = false;
    }

    private void refreshNotificationList() {
        // Runs on every resume, and instagram_share takes precedence over GIF_ISSUE. The row at
        // position is marked processed locally. If that index no longer exists, the whole list is
        // reloaded through setInitialValues.
        if (instagram_share) {
            instagram_share = false;
            try {
                Constants.missed_notification.get(position).setProcessed(true);
                Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Back To App", "", "success", myPrefrence.getUserId());
                adapter.notifyDataSetChanged();
            } catch (IndexOutOfBoundsException exception) {
                setInitialValues();//Set Initial values
            }
        } else if (Constants.GIF_ISSUE) {
            // GIF_ISSUE reloads page 1 into a new list object. Without fromRetry or isRefreshing
            // the adapter is not rebuilt; it gets the new list through setFeedResponse once rows
            // arrive.
            pagenumb = 1;
            Constants.missed_notification = new ArrayList<>();//List to store notification details
            setServiceResponse();//Set Service Response
            mNotificationRecyclerView.setVisibility(View.GONE);
            mainBar.setVisibility(View.VISIBLE);
            no_text.setVisibility(View.GONE);
            retry_text.setVisibility(View.GONE);
        }
    }

    //Call Delete Instagram Notification Api
    private void showNotificationDeleteDialog(String notification_id, int position) {
        // Sends the delete request at once behind the waiting dialog, with no confirmation step
        // here. The row at position and the saved count change only after error_code 0.
        showDialog();//Shows waiting dialog
        Log.d("delete", "_" + notification_id);
        Call<ResponseBody> call = RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getRemoveNotification("1", myPrefrence.getAuthorisationToken(), notification_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissDialog();
                if (response.isSuccessful()) {
                    String responseString;
                    try {
                        responseString = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseString);
                        int errorCode = jsonObject.getInt("error_code");
                        if (errorCode == 0) {
                            // position is the index captured when the sheet was opened. Entries
                            // after it shift down by one once it is removed.
                            Constants.missed_notification.remove(position);
                            // The saved count, taken from the list reply's total, is lowered by
                            // one for the deleted row.
                            int instagram_notify_count = myPrefrence.getinstagramNotifictn();
                            instagram_notify_count = instagram_notify_count - 1;
                            myPrefrence.setinstagramNotifictn(instagram_notify_count);
                            dismissDialog();
                            // With more than one entry left, at most one header can have lost its
                            // only row, since exactly one row was removed.
                            if (Constants.missed_notification.size() > 1) {

                                // Find two section headers in a row; the first of them has no items left
                                boolean first_section_removed = false;
                                int first_section_position = 0;
                                boolean section_removed = false;
                                // first_section_removed tracks whether the previous entry was a
                                // header. Example: [H1, A, H2, B] minus A gives [H1, H2, B]. At
                                // index 1 a header follows a header, so index 0, the empty H1, is
                                // removed and [H2, B] remains.
                                for (int i = 0; i < Constants.missed_notification.size(); i++) {
                                    if (Constants.missed_notification.get(i).getSection()) {
                                        if (first_section_removed) {
                                            section_removed = true;
                                            first_section_removed = true;
                                            first_section_position = i;
                                            break;
                                        } else {
                                            first_section_removed = true;
                                        }
                                    } else {
                                        first_section_removed = false;
                                    }

                                }
                                if (section_removed) {
                                    try {
                                        Constants.missed_notification.remove(first_section_position - 1);
                                    } catch (IndexOutOfBoundsException exception) {
                                        exception.printStackTrace();
                                    }
                                } else if (Constants.missed_notification.get(Constants.missed_notification.size() - 1).getSection()) {
                                    // A header left last has no items below it.
                                    Constants.missed_notification.remove(Constants.missed_notification.size() - 1);
                                    // Example: [H1, A, H2, B] minus B gives [H1, A, H2], and H2 is
                                    // dropped. sectionDate named H2's day, so it is cleared, and a
                                    // later page's first row of that day opens its own header.
                                    sectionDate = "";
                                }
                                // The adapter receives the trimmed list together with the current
                                // loadMore value.
                                adapter.setFeedResponse(Constants.missed_notification, loadMore);//Set feed response
                            } else {
                                // One entry or none left means only a header or nothing remains;
                                // for example [H1, A] minus A gives [H1]. The list is emptied and
                                // the empty-state text is shown.
                                Constants.missed_notification.clear();
                                mNotificationRecyclerView.setVisibility(View.GONE);
                                no_text.setVisibility(View.VISIBLE);
                                if (myPrefrence.getshopStatus() == 2) {
                                    no_text.setText("You don't seem to have any Instagram notifications. Try sharing/scheduling some posts on Instagram.");
                                } else {
                                    no_text.setText("You don't seem to have any Instagram notifications. Try sharing/scheduling some products on Instagram.");
                                }
                                retry_text.setVisibility(View.VISIBLE);
                                retry_text.setText("Refresh");
                            }
                            if (activityVisible) {
                                onProductChangeListener.filterCategoryChange("Notification", true, "");
                            }
                        } else {
                            if (activityVisible) {
                                dismissDialog();
                                CustomDialogs.showWarningDialog(getActivity(), jsonObject.getString("error_message"), getResources().getString(R.string.ok), true).show();
                            }
                        }
                    } catch (Exception e) {
                        // Any exception here, a JSON error included, is reported to Crashlytics,
                        // and the app restarts at SplashActivity in a new, cleared task.
                        FirebaseCrashlytics.getInstance().recordException(e);
                        Intent intent = new Intent(getActivity(), SplashActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        getActivity().finish();
                    }
                } else {
                    // HTTP errors and transport failures leave the row and the count unchanged.
                    if (activityVisible) {
                        dismissDialog();
                        CustomDialogs.showWarningDialog(getActivity(), getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissDialog();
                if (activityVisible) {
                    CustomDialogs.showWarningDialog(getActivity(), getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }
        });
    }

    /**
     * Kept in a field so onComplete can dismiss the sheet before starting the delete request.
     */
    BottomSheet bottomSheet;

    /**
     * Opens a bottom sheet holding the remove option. Its tap is routed to this fragment's
     * onComplete, which reads deletePosition, set just before this call.
     */
    public void deleteInstagramNotification() {
        View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.view_notification_delete, null);
        RippleView layout = (RippleView) view1.findViewById(R.id.remove_layout);
        bottomSheet = new BottomSheet.Builder(getActivity()).setView(view1).create();
        layout.setOnRippleCompleteListener(this);
        bottomSheet.show();
    }
}
