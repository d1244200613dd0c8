/*
 * Shows the user's professional videos from the server in a single-column list, filtered by draft
 * state, and routes each row action to preview, share, edit, draft or delete. Every list reply
 * appends rows to the shared Constants.professional_video_list, and the adapter, the row handlers
 * and the status poll all read and change that same list by index. A one-shot CountDownTimer,
 * restarted after each successful list or status reply while the screen is visible, calls
 * checkforPendingStatus, which asks the server about unfinished rows only and updates them in
 * place. On return from other screens, onResume uses static flags in Constants to decide whether
 * to finish, reload or poll.
 */
package com.evnelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.andexert.library.RippleView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.kennyc.bottomsheet.BottomSheet;
import com.evnelio.R;
import com.evnelio.adapter.ProfessionalVideoListAdapter;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.fragment.DashboardFragment;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.ProfesionalVideoListModel;
import com.evnelio.model.SimpleResponse;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the professional videos and lets one be previewed, shared, edited, drafted or removed.
 */
public class SelectVideoActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener  {

    //To compile a list using REcycle View
    private RecyclerView mNotificationRecyclerView;
    /**
     * One-shot countdown whose onFinish runs the status poll. Every start() is preceded by
     * cancel(), so at most one countdown runs. It is started only while activityVisible is true
     * and is cancelled in onPause.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * The pull-to-refresh spinner, cleared by list replies that get as far as reading error_code,
     * by HTTP errors and by failures, or at once when there is no network.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Built by setAdapter over the shared list and null until then. A successful pull-to-refresh
     * replaces it, and the delete, draft and status replies call into it without a null check.
     */
    ProfessionalVideoListAdapter adapter;
    /**
     * With the recycler view, no_text and mainBar, this header gives three screen states: loading
     * (mainBar only), list (header and recycler) and empty (no_text only).
     */
    RelativeLayout top_header;
    AVLoadingIndicatorView mainBar;
    Textview_Proximanova_Content no_text;
    /**
     * onCreate overwrites this default with the "Type" extra, which is null when the extra is
     * absent.
     */
    String titbit_type = "VIDEO";
    /**
     * productTime, selectDate and selectTime come from intent extras and are passed on as "" +
     * value, so an absent extra is sent as the text "null".
     */
    String scheduleDate="",selectDate="",selectTime="",productTime="";
    PinpointManager pinpointManager;

    /**
     * This flag is set by pull-to-refresh and cleared when a successful reply rebuilds the list or
     * the request fails.
     */
    private boolean isRefreshing = false;
    /**
     * This counter identifies the latest list request. Replies to earlier requests are ignored.
     */
    private int listRequestId = 0;
    /**
     * This flag is true between onResume and onPause. The list request uses it to suppress dialogs
     * while hidden, and no reply restarts the poll timer without it.
     */
    private boolean activityVisible = false;
    /**
     * Index into Constants.professional_video_list of the row last acted on. The adapter callback
     * and openPreviewScreen set it. Preview, share and the post-edit scroll read it, so it must
     * still point at the same row when the preview result comes back.
     */
    int selectedPosition = 0;
    /**
     * Current filter, 0, 1 or 2. setServiceResponse maps it to the request's filter value, and
     * showVideoSortLayout colours the matching option blue.
     */
    int videoFilterSelection = 0;

    /**
     * The filter sheet currently on screen, if any. It is dismissed before any ripple action runs
     * and before a new sheet is built, so no more than one sheet is shown.
     */
    BottomSheet bottomSheet;
    /**
     * Non-cancelable progress dialog used by the delete, draft and defaults requests. The list
     * request shows mainBar instead.
     */
    protected CustomProgressDialog progressDialog;
    /**
     * Supplies the authorisation token for every request. onCreate creates it before
     * setInitialValues sends the first request.
     */
    private MyPreference myPrefrence;


    /**
     * Shared handler for the header buttons and for the filter sheet rows. Any open sheet is
     * dismissed first, so choosing a filter also closes the sheet.
     */
    @Override
    public void onComplete(RippleView rippleView) {

        if (bottomSheet != null) {
            if (bottomSheet.isShowing()) {
                bottomSheet.dismiss();
            }
        }

        switch (rippleView.getId()) {
            case R.id.create_filter:
                // onResume shows a message and reloads only if this flag is true on return, so it
                // is cleared before the format selection screen starts.
                Constants.create_prof_video = false;
                Intent intent = new Intent(SelectVideoActivity.this, VIdeoFormatSelectionActivity.class);
                intent.putExtra("ProcessType", "Schedule");
                intent.putExtra("ProductTime", "" + productTime);
                intent.putExtra("Date", "" + selectDate);
                intent.putExtra("Time", "" + selectTime);
                startActivity(intent);
                break;

            case R.id.video_filter:
                showVideoSortLayout();
                break;

            // The three sheet rows reuse the sort layout's ids. showVideoSortLayout labels latest
            // as All Videos (0), oldest as Draft Videos (1) and high as Non Draft Videos (2).
            case R.id.latest_layout:
                updateVideoFragment(0);
                break;

            case R.id.oldest_layout:
                updateVideoFragment(1);
                break;

            case R.id.high_layout:
                updateVideoFragment(2);
                break;

            case R.id.deleteIcon:
                finish();
                break;
        }
    }

    /**
     * Stores the chosen filter, switches the screen to its loading state and requests the list
     * again.
     */
    private void updateVideoFragment(int mposition) {

        videoFilterSelection = mposition;
        top_header.setVisibility(View.GONE);
        mNotificationRecyclerView.setVisibility(View.GONE);
        mainBar.setVisibility(View.VISIBLE);
        if (no_text.getVisibility() == View.VISIBLE) {
            no_text.setVisibility(View.GONE);
        }
        // The list reply only appends to the shared list and clears it only on pull-to-refresh.
        // Without a new empty list here, rows from the previous filter would stay in front of the
        // new ones.
        Constants.professional_video_list = new ArrayList<>();
        setServiceResponse();
    }

    /**
     * Builds a new filter sheet from the dashboard sort layout each time. It hides the fourth
     * option and its divider, relabels the other three, and colours the current selection blue,
     * with 0 or any value other than 1 and 2 highlighting All Videos.
     */
    private void showVideoSortLayout() {

        if (bottomSheet != null) {
            if (bottomSheet.isShowing()) {
                bottomSheet.dismiss();
            }
        }

        View view = LayoutInflater.from(SelectVideoActivity.this).inflate(R.layout.view_dashboard_sort, null);
        RippleView low_layout = view.findViewById(R.id.low_layout);
        low_layout.setVisibility(View.GONE);
        view.findViewById(R.id.divider3).setVisibility(View.GONE);

        ((Textview_Proximanova_Content) view.findViewById(R.id.latest_title)).setText("All Videos");
        ((Textview_Proximanova_Content) view.findViewById(R.id.oldest_title)).setText("Draft Videos");
        ((Textview_Proximanova_Content) view.findViewById(R.id.high_title)).setText("Non Draft Videos");

        if (videoFilterSelection == 1) {
            ((Textview_Proximanova_Content) view.findViewById(R.id.oldest_title)).setTextColor(getResources().getColor(R.color.colorBlue));
        } else  if (videoFilterSelection == 2) {
            ((Textview_Proximanova_Content) view.findViewById(R.id.high_title)).setTextColor(getResources().getColor(R.color.colorBlue));
        } else {
            ((Textview_Proximanova_Content) view.findViewById(R.id.latest_title)).setTextColor(getResources().getColor(R.color.colorBlue));
        }

        Textview_Proximanova_Heading title = view.findViewById(R.id.title);
        title.setText("Filter By");

        // Each row's ripple calls back into onComplete with the row id, which dismisses this sheet
        // and then applies the filter.
        bottomSheet = new BottomSheet.Builder(SelectVideoActivity.this).setView(view).create();

        RippleView latest_layout = view.findViewById(R.id.latest_layout);
        latest_layout.setOnRippleCompleteListener(this);

        RippleView oldest_layout = view.findViewById(R.id.oldest_layout);
        oldest_layout.setOnRippleCompleteListener(this);

        RippleView high_layout = view.findViewById(R.id.high_layout);
        high_layout.setOnRippleCompleteListener(this);

        bottomSheet.show();
    }

    /**
     * Opens the preview for the row at selectedPosition using its original url. Request code 127
     * ties the result back to onActivityResult, where an OK result continues to the share screen.
     * selectedPosition must be a valid index into the shared list.
     */
    private void sendToPreviewScreen() {

        Intent intent = new Intent(SelectVideoActivity.this, PreviewVideoActivity.class);
        intent.putExtra("VideoType", "PROFESSIONAL");
        intent.putExtra("VideoUrl", Constants.professional_video_list.get(selectedPosition).getOriginal_url());
        startActivityForResult(intent, 127);
    }

    /**
     * Only RESULT_OK with request code 127 has an effect. A cancelled preview, for example after
     * pressing back, leaves the screen as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == 127) {
                sendToSHareScreen();
            }
        }
    }

    /**
     * Puts the chosen row's sID and original url in static Constants fields and clears
     * SHARE_PROFESSIONAL_VIDEO. If that flag is true when this screen resumes, onResume finishes
     * it.
     */
    private void sendToSHareScreen() {

        Constants.SHARE_PROFESSIONAL_VIDEO = false;
        Constants.VideoSId = Constants.professional_video_list.get(selectedPosition).getsID();
        Constants.TitbitVideoUrl = Constants.professional_video_list.get(selectedPosition).getOriginal_url();

        Intent intent = new Intent(SelectVideoActivity.this, ShoutOutPlannrInstantPage.class);
        intent.putExtra("ProductTime", "" + productTime);
        intent.putExtra("Date", "" + selectDate);
        intent.putExtra("Time", "" + selectTime);
        intent.putExtra("fromGiff", false);
        intent.putExtra("GiffSingle", false);
        intent.putExtra("fromVideo", false);
        intent.putExtra("fromProfessionalVideo",true);

        // Defaults to false. It becomes true only for rows the list parser marked single-product,
        // that is rows whose object_ids held exactly one entry. For those, the product id goes
        // into Constants.shoutout_giff_single and shoutout_product_url is blanked.
        intent.putExtra("ProfessionalVideoSingle", false);
        if (Constants.professional_video_list.get(selectedPosition).isSingleProduct()) {
            intent.putExtra("ProfessionalVideoSingle", true);
            Constants.shoutout_product_url = "";
            Constants.shoutout_giff_single = Constants.professional_video_list.get(selectedPosition).getProduct_id();
        }

        startActivity(intent);
    }

    /**
     * Asks for confirmation. Only the Yes listener is supplied, and it starts the delete with the
     * id and position captured when the row was tapped.
     */
    private void removeVideo(final String image_id,final int mposition) {

        final CustomDialogs alert = new CustomDialogs();
        alert.showCustomDialog(SelectVideoActivity.this, "Confirm", "Are you sure you want to permanently remove this video?", false, "Yes", "No", new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                alert.dismissDialog();
                startDeleteImage(image_id,mposition);
            }
        });
    }

    /**
     * Any dialog still showing is dismissed before a new one is made, so two progress dialogs are
     * never stacked. Being non-cancelable, it stays up until the reply handler dismisses it.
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
     * A failure while dismissing is only printed, so a reply that arrives late cannot crash its
     * callback here.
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
     * Deletes on the server by sID, sending the fixed arguments "1" and "9" with the token. On
     * error_code 0, the row is removed from the local list and the list is not fetched again.
     */
    private void startDeleteImage(String image_id, int mposition) {

        showDialog(getResources().getString(R.string.delete_video));
        SignInApi signInApi = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        Call<SimpleResponse> getcategory = signInApi.getRemoveImage(
                "1",
                myPrefrence.getAuthorisationToken(),
                image_id,
                Integer.toString(9)
        );

        getcategory.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {

                dismissDialog();

                // A non-2xx response shows the no-network warning and leaves the list unchanged.
                if (response.isSuccessful()) {

                    try {

                        SimpleResponse simpleResponse = response.body();

                        if (simpleResponse.getErrorCode() == 0) {

                            // With more than one item, the deleted row is removed at mposition,
                            // which must still match the row the user picked. When the last item
                            // is deleted, the list is emptied and the empty-state text is
                            // shown.
                            if (Constants.professional_video_list != null && Constants.professional_video_list.size() > 1) {
                                // Example: with 3 rows and mposition 1, the list shrinks to 2 and
                                // the adapter is given it again. With 1 row, the else branch
                                // clears the list instead.
                                Constants.professional_video_list.remove(mposition);
                                adapter.setFeedResponse(Constants.professional_video_list);
                            } else {
                                if (Constants.professional_video_list != null) {
                                    Constants.professional_video_list.clear();
                                }
                                top_header.setVisibility(View.GONE);
                                mNotificationRecyclerView.setVisibility(View.GONE);
                                no_text.setVisibility(View.VISIBLE);
                            }

                        } else {

                            CustomDialogs.showWarningDialog(SelectVideoActivity.this, simpleResponse.getErrorMessage(), SelectVideoActivity.this.getResources().getString(R.string.ok), true).show();
                        }

                    } catch (Exception exmes) {
                        // A null body or a missing error code ends here and is only logged, since
                        // the dialog was already dismissed above.
                        Log.d("AppPosition", "Response FDail exmes_" + exmes.getMessage());
                    }

                } else {

                    CustomDialogs.showWarningDialog(SelectVideoActivity.this, SelectVideoActivity.this.getResources().getString(R.string.warnning_no_network), SelectVideoActivity.this.getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {

                dismissDialog();
                CustomDialogs.showWarningDialog(SelectVideoActivity.this, SelectVideoActivity.this.getResources().getString(R.string.warnning_no_network), SelectVideoActivity.this.getResources().getString(R.string.ok), true).show();
            }
        });
    }

    /**
     * The order matters. Preferences and views are assigned before setInitialValues sends the
     * request and changes visibility, and the countdown exists before any reply calls start() on
     * it without a null check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_video);

        pinpointManager = Constants.getPinpointManager(SelectVideoActivity.this.getApplicationContext());
        // getStringExtra returns null for an absent extra, so these fields can end up null even
        // though their declarations give defaults.
        titbit_type = getIntent().getStringExtra("Type");
        scheduleDate = getIntent().getStringExtra("Tittle");
        productTime = getIntent().getStringExtra("ProductTime");
        selectDate = getIntent().getStringExtra("Date");
        selectTime = getIntent().getStringExtra("Time");
        Log.d("Intent", "_" + scheduleDate + "_" + productTime + "_" + selectDate + "_" + selectTime);

        myPrefrence = new MyPreference(SelectVideoActivity.this);
        mainBar = (AVLoadingIndicatorView) findViewById(R.id.mainBar);
        selectedPosition = 0;

        no_text = (Textview_Proximanova_Content) findViewById(R.id.no_text);

        RippleView create_filter = findViewById(R.id.create_filter);
        create_filter.setOnRippleCompleteListener(this);

        RippleView video_filter = findViewById(R.id.video_filter);
        video_filter.setOnRippleCompleteListener(this);

        RippleView deleteIcon = findViewById(R.id.deleteIcon);
        deleteIcon.setOnRippleCompleteListener(this);

        // Each screen instance starts from a new shared list, so rows kept in Constants from an
        // earlier instance are not shown or appended to.
        Constants.professional_video_list = new ArrayList<>();

        isRefreshing = false;
        // Cleared so that only a single-product share made from this screen sets it.
        Constants.shoutout_giff_single = "";

        mNotificationRecyclerView = (RecyclerView) findViewById(R.id.notification_recycler);
        top_header = findViewById(R.id.top_header);
        // A span count of 1 lays the grid out as a single column.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        mNotificationRecyclerView.setLayoutManager(manager);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.notification_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swipe_to_refresh);

        // With a network, isRefreshing makes a successful reply clear the list and rebuild the
        // adapter. Without one, the spinner is stopped at once and no request is sent.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (Utils.checkNetworkConnection(SelectVideoActivity.this)) {
                    isRefreshing = true;
                    setServiceResponse();
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        // Polls the status of videos still being rendered
        mCountDownTimer = new CountDownTimer(4500, 500) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            // Runs once, 4500 ms after start(). The timer does not repeat, so polling continues
            // only because each successful reply starts it again.
            @Override
            public void onFinish() {
                checkforPendingStatus();
            }
        };

        setInitialValues();
    }

    /**
     * With a network, the request is sent before the adapter is built. Retrofit delivers callbacks
     * on the main thread, so the adapter exists before the reply is handled. Without a network,
     * the empty state is shown and nothing is sent until pull-to-refresh or onResume triggers a
     * request.
     */
    private void setInitialValues() {

        if (Utils.checkNetworkConnection(SelectVideoActivity.this)) {
            setServiceResponse();
            setAdapter();
            top_header.setVisibility(View.GONE);
            mNotificationRecyclerView.setVisibility(View.GONE);
            mainBar.setVisibility(View.VISIBLE);
            no_text.setVisibility(View.GONE);
        } else {
            top_header.setVisibility(View.GONE);
            mNotificationRecyclerView.setVisibility(View.GONE);
            no_text.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every call replaces the adapter over the same shared list. The screen width in pixels is
     * passed to the adapter, and its callback gives an action string and a row position.
     */
    private void setAdapter() {

        final DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;

        adapter = new ProfessionalVideoListAdapter(SelectVideoActivity.this, Constants.professional_video_list, screenWidth, new DashboardFragment.OnClickInterface() {
            @Override
            public void getCallBack(String mString, int mposition) {

                // Set before dispatch because the preview and share paths read selectedPosition,
                // not the callback's position. Unknown action strings only update this field.
                selectedPosition = mposition;
                // "Options" and "Preview" both lead to the preview, and an OK result from it
                // continues to sharing.
                if (mString.contentEquals("Options") || mString.contentEquals("Preview")) {
                    sendToPreviewScreen();
                } else if (mString.contentEquals("Share")) {
                    sendToSHareScreen();
                } else if (mString.contentEquals("Delete")) {
                    removeVideo(Constants.professional_video_list.get(mposition).getsID(),selectedPosition);
                } else if (mString.contentEquals("Edit")) {
                    sendToEditScreen(Constants.professional_video_list.get(mposition),selectedPosition);
                } else if (mString.contentEquals("Draft")) {
                    updateVideoToDraft(Constants.professional_video_list.get(mposition).getId(),selectedPosition);
                }
            }
        });

        mNotificationRecyclerView.setAdapter(adapter);
    }

    /**
     * Marks a video as draft on the server using the row's id, not its sID, with the value "true".
     * On success, only the local row's draft flag is set and the adapter is refreshed, without
     * fetching the list again.
     */
    private void updateVideoToDraft(String productId, int mselectedPos) {

        showDialog(getResources().getString(R.string.draft_video));
        SignInApi signInApi = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        Call<ResponseBody> getLoginResponse = signInApi.getUpdateImage("1",
                myPrefrence.getAuthorisationToken(),productId,"true");

        getLoginResponse.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {

                dismissDialog();

                if (response.isSuccessful()) {

                    try {

                        // The body can be read as a string only once, so it is parsed from this
                        // single copy.
                        String responseString = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseString);
                        int error_code = jsonObject.getInt("error_code");
                        if (error_code == 0) {

                            Constants.professional_video_list.get(mselectedPos).setDraft(true);
                            adapter.setFeedResponse(Constants.professional_video_list);

                        } else {

                            String error_message = jsonObject.getString("error_message");

                            CustomDialogs.showWarningDialog(SelectVideoActivity.this, error_message, SelectVideoActivity.this.getResources().getString(R.string.ok), true).show();
                        }

                    } catch (Exception exmes) {
                        // Unlike the other handlers, this one also reports the exception to
                        // Crashlytics before logging it.
                        FirebaseCrashlytics.getInstance().recordException(exmes);
                        Log.d("AppPosition", "Response FDail exmes_" + exmes.getMessage());
                    }


                } else {

                    CustomDialogs.showWarningDialog(SelectVideoActivity.this, SelectVideoActivity.this.getResources().getString(R.string.warnning_no_network), SelectVideoActivity.this.getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                dismissDialog();
                CustomDialogs.showWarningDialog(SelectVideoActivity.this, SelectVideoActivity.this.getResources().getString(R.string.warnning_no_network), SelectVideoActivity.this.getResources().getString(R.string.ok), true).show();
            }
        });
    }

    /**
     * Sets each field of the row on a new model and stores it in Constants.selectedVideoObject, so
     * setters called on that object do not change the row. List values such as object ids and
     * images are passed on exactly as the getters return them.
     */
    private void sendToEditScreen(ProfesionalVideoListModel mObject, int selectedPosition) {

        // Cleared before the editor opens. If it is true when this screen resumes, onResume
        // reloads the list and the reply may scroll back to selectedPosition.
        Constants.UPDATE_PROFESSIONAL_VIDEO = false;
        // A non-empty cached defaults string opens the editor at once. Otherwise the defaults are
        // fetched and stored first, so that request runs only while the cache is empty.
        String update_defaults = Utils.getStoredString(SelectVideoActivity.this, "update_Video_defaults");

        ProfesionalVideoListModel profesionalVideoListModel = new ProfesionalVideoListModel();
        profesionalVideoListModel.setSectionTittle(mObject.getSectionTittle());
        profesionalVideoListModel.setId(mObject.getId());
        profesionalVideoListModel.setsID(mObject.getsID());
        profesionalVideoListModel.setUrl(mObject.getUrl());
        profesionalVideoListModel.setOriginal_url(mObject.getOriginal_url());
        profesionalVideoListModel.setThumbnail_url(mObject.getThumbnail_url());
        profesionalVideoListModel.setStatus(mObject.getStatus());
        profesionalVideoListModel.setProgress(mObject.getProgress());
        profesionalVideoListModel.setProgress_text(mObject.getProgress_text());
        profesionalVideoListModel.setProduct_title(mObject.getProduct_title());
        profesionalVideoListModel.setDraft(mObject.isDraft());
        profesionalVideoListModel.setSample(mObject.isSample());
        profesionalVideoListModel.setObject_ids(mObject.getObject_ids());
        profesionalVideoListModel.setSingleProduct(mObject.isSingleProduct());
        profesionalVideoListModel.setProduct_id(mObject.getProduct_id());

        profesionalVideoListModel.setAudio_id(mObject.getAudio_id());
        profesionalVideoListModel.setAudio_Status(mObject.getAudio_Status());
        profesionalVideoListModel.setBackground_id(mObject.getBackground_id());
        profesionalVideoListModel.setBackground_Status(mObject.getBackground_Status());
        profesionalVideoListModel.setBackground_url(mObject.getBackground_url());
        profesionalVideoListModel.setFont_family(mObject.getFont_family());
        profesionalVideoListModel.setFont_style(mObject.getFont_style());
        profesionalVideoListModel.setLogo_url(mObject.getLogo_url());
        profesionalVideoListModel.setLogo_Status(mObject.getLogo_Status());
        profesionalVideoListModel.setTitle_Status(mObject.getTitle_Status());
        profesionalVideoListModel.setPrice_Status(mObject.getPrice_Status());
        profesionalVideoListModel.setScale_Status(mObject.getScale_Status());

        profesionalVideoListModel.setShopUrl(mObject.getShopUrl());
        profesionalVideoListModel.setShopName(mObject.getShopName());
        profesionalVideoListModel.setTemplateName(mObject.getTemplateName());
        profesionalVideoListModel.setTemplateId(mObject.getTemplateId());
        profesionalVideoListModel.setVariantId(mObject.getVariantId());
        profesionalVideoListModel.setCategory(mObject.getCategory());
        profesionalVideoListModel.setProductIds(mObject.getProductIds());
        profesionalVideoListModel.setStockIds(mObject.getStockIds());
        profesionalVideoListModel.setImages(mObject.getImages());

        Constants.selectedVideoObject = profesionalVideoListModel;

        if (update_defaults != null && update_defaults.length() > 0) {

            Intent intent = new Intent(SelectVideoActivity.this, ProfVideoEDitActivity.class);
            intent.putExtra("ProcessType", "Schedule");
            intent.putExtra("ProductTime", "" + productTime);
            intent.putExtra("Date", "" + selectDate);
            intent.putExtra("Time", "" + selectTime);
            startActivity(intent);

        } else {
            saveVideoDefaults();
        }
    }

    /**
     * Fetches the professional video defaults. On error_code 0, the whole response text is stored
     * under "update_Video_defaults" and the editor opens with the same extras as the cached path
     * in sendToEditScreen.
     */
    private void saveVideoDefaults() {

        showDialog(getResources().getString(R.string.wait));
        SignInApi signInApi = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        Call<ResponseBody> getLoginResponse = signInApi.getProfessionalVideoDefaults("1",
                myPrefrence.getAuthorisationToken());

        getLoginResponse.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {

                dismissDialog();

                if (response.isSuccessful()) {

                    try {

                        String responseString = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseString);
                        int error_code = jsonObject.getInt("error_code");
                        if (error_code == 0) {

                            Utils.setStoredString(SelectVideoActivity.this, "update_Video_defaults", responseString);
                            Intent intent = new Intent(SelectVideoActivity.this, ProfVideoEDitActivity.class);
                            intent.putExtra("ProcessType", "Schedule");
                            intent.putExtra("ProductTime", "" + productTime);
                            intent.putExtra("Date", "" + selectDate);
                            intent.putExtra("Time", "" + selectTime);
                            startActivity(intent);

                        } else {

                            String error_message = jsonObject.getString("error_message");

                            CustomDialogs.showWarningDialog(SelectVideoActivity.this, error_message, SelectVideoActivity.this.getResources().getString(R.string.ok), true).show();
                        }

                    } catch (Exception exmes) {
                        Log.d("AppPosition", "Response FDail exmes_" + exmes.getMessage());
                    }


                } else {

                    CustomDialogs.showWarningDialog(SelectVideoActivity.this, SelectVideoActivity.this.getResources().getString(R.string.warnning_no_network), SelectVideoActivity.this.getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Here the warning is shown before the progress dialog is dismissed, but both
                // happen on every failure.
                CustomDialogs.showWarningDialog(SelectVideoActivity.this, SelectVideoActivity.this.getResources().getString(R.string.warnning_no_network), SelectVideoActivity.this.getResources().getString(R.string.ok), true).show();
                dismissDialog();
            }
        });
    }

    /**
     * Requests the list for the current filter: 0 or any other value sends "all", 1 sends "true"
     * and 2 sends "false". A successful reply appends the parsed rows to the shared list, updates
     * the adapter and restarts the poll countdown.
     */
    private void setServiceResponse() {

        String videoFilter = "all";
        if (videoFilterSelection == 1) {
            videoFilter = "true";
        } else if (videoFilterSelection == 2) {
            videoFilter = "false";
        } else {
            videoFilter = "all";
        }

        SignInApi signInApi = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        Call<ResponseBody> getLoginResponse = signInApi.getProfessionalVideoList("1",
                myPrefrence.getAuthorisationToken(),videoFilter);
        // The counter is bumped for every request. Example: two quick filter taps send requests 1
        // and 2. If reply 1 arrives after that, listRequestId is 2, so both callbacks return at
        // once and only reply 2 changes the screen.
        final int requestId = ++listRequestId;

        getLoginResponse.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {

                if (requestId != listRequestId) {
                    return;
                }

                // The loading spinner is hidden for every current reply, whether or not it succeeds.
                if (mainBar.getVisibility() == View.VISIBLE) {
                    mainBar.setVisibility(View.GONE);
                }

                if (response.isSuccessful()) {

                    try {

                        String responseString = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseString);
                        int error_code = jsonObject.getInt("error_code");

                        // The refresh spinner stops once error_code is read, whether the server
                        // reports success or an error.
                        mSwipeRefreshLayout.setRefreshing(false);

                        if (error_code == 0) {

                            if (mNotificationRecyclerView.getVisibility() == View.GONE) {
                                mNotificationRecyclerView.setVisibility(View.VISIBLE);
                            }

                            if (top_header.getVisibility() == View.GONE) {
                                top_header.setVisibility(View.VISIBLE);
                            }

                            if (no_text.getVisibility() == View.VISIBLE) {
                                no_text.setVisibility(View.GONE);
                            }

                            // The list is cleared and the adapter rebuilt only on a successful
                            // refresh, so a failed refresh keeps the old rows on screen.
                            if (isRefreshing) {
                                isRefreshing = false;
                                Constants.professional_video_list.clear();
                                setAdapter();
                            }

                            JSONObject response_data = jsonObject.getJSONObject("response_data");
                            // "videos" maps each section key to an array of video objects. Every
                            // row of a section gets the section's decoded title, and sections are
                            // added in the order the keys are iterated.
                            JSONObject jObject = response_data.getJSONObject("videos");

                            Iterator<String> temp = jObject.keys();

                            // Section keys are Base64-encoded titles
                            while (temp.hasNext()) {

                                String key = temp.next();
                                byte[] idBytes = Base64.decode(key, Base64.DEFAULT);
                                String id_decode = new String(idBytes, StandardCharsets.UTF_8);

                                JSONArray jsonarray = jObject.getJSONArray(key);
                                if (jsonarray != null && jsonarray.length() > 0) {

                                    for (int i = 0; i < jsonarray.length(); i++) {

                                        ProfesionalVideoListModel profesionalVideoListModel = new ProfesionalVideoListModel();
                                        String jsonText = jsonarray.get(i).toString();
                                        JSONObject jsonobj = new JSONObject(jsonText);

                                        // When these fields are missing, status defaults to 4 and
                                        // progress to 100, so the row counts as finished and
                                        // checkforPendingStatus skips it.
                                        int video_Status = jsonobj.optInt("status",4);
                                        int video_progress = jsonobj.optInt("progress",100);

                                        profesionalVideoListModel.setSectionTittle(id_decode);
                                        String id = jsonobj.optString("id");
                                        String sID = jsonobj.optString("sid");
                                        String url = jsonobj.optString("url");
                                        String progress_text = jsonobj.optString("progress_text");
                                        String original_url = jsonobj.optString("original_url");
                                        String thumbnail_url = jsonobj.optString("thumbnail_url");
                                        String product_title = jsonobj.optString("product_title","");
                                        boolean sample = jsonobj.optBoolean("sample",false);

                                        profesionalVideoListModel.setId(id);
                                        profesionalVideoListModel.setsID(sID);
                                        profesionalVideoListModel.setUrl(url);
                                        profesionalVideoListModel.setOriginal_url(original_url);
                                        profesionalVideoListModel.setThumbnail_url(thumbnail_url);
                                        profesionalVideoListModel.setStatus(video_Status);
                                        profesionalVideoListModel.setProgress(video_progress);
                                        profesionalVideoListModel.setProgress_text(progress_text);
                                        profesionalVideoListModel.setProduct_title("");
                                        profesionalVideoListModel.setDraft(jsonobj.optBoolean("draft",false));
                                        profesionalVideoListModel.setSample(sample);
                                        // org.json's optString turns a JSON null into the text
                                        // "null". Example: "product_title": null gives "null",
                                        // which fails this check, so the title stays "".
                                        if (product_title != null && product_title.length() > 0 && !product_title.contentEquals("null")) {
                                            profesionalVideoListModel.setProduct_title(product_title);
                                        }

                                        profesionalVideoListModel.setSingleProduct(false);
                                        profesionalVideoListModel.setProduct_id("");

                                        JSONArray object_ids = jsonobj.optJSONArray("object_ids");
                                        // Exactly one entry marks the row single-product and uses
                                        // that entry as its product id. Zero, two or more entries
                                        // leave it as not single, with product id "".
                                        if (object_ids != null && object_ids.length() > 0 && object_ids.length() == 1) {
                                            profesionalVideoListModel.setSingleProduct(true);
                                            profesionalVideoListModel.setProduct_id(object_ids.get(0).toString());
                                        }

                                        // The model's object id list comes from
                                        // related_object_ids, not object_ids. A missing array
                                        // gives an empty list.
                                        JSONArray related_object_ids = jsonobj.optJSONArray("related_object_ids");
                                        List<String> idslist = new ArrayList<>();
                                        for (int k = 0; related_object_ids != null && k < related_object_ids.length(); k++) {
                                            idslist.add(related_object_ids.get(k).toString());
                                        }
                                        profesionalVideoListModel.setObject_ids(idslist);

                                        // An empty object stands in for a missing video_data, so
                                        // every lookup below falls back to its default.
                                        JSONObject video_data = jsonobj.optJSONObject("video_data");
                                        if (video_data == null) {
                                            video_data = new JSONObject();
                                        }

                                        JSONObject logo = video_data.optJSONObject("logo");
                                        JSONObject title = video_data.optJSONObject("title");
                                        JSONObject price = video_data.optJSONObject("price");
                                        JSONObject background = video_data.optJSONObject("background");
                                        JSONObject font = video_data.optJSONObject("font");
                                        JSONObject audio = video_data.optJSONObject("audio");
                                        JSONObject scale = video_data.optJSONObject("scale");

                                        // These defaults apply when a sub-object is missing. When
                                        // the sub-object is present but lacks a key, the optString
                                        // calls below fall back to the same values.
                                        String audio_id = "pfv_au_1";
                                        String audio_Status = "0";
                                        String background_id = "";
                                        String background_Status = "0";
                                        String background_url = "";
                                        String font_family = "Arial";
                                        String font_style = "Bold";
                                        String scale_Status = "default";
                                        String logo_url = "";
                                        String logo_Status = "0";
                                        String title_Status = "0";
                                        String price_Status = "0";

                                        if (audio != null) {
                                            audio_id = audio.optString("id","pfv_au_1");
                                            audio_Status = audio.optString("status","0");
                                        }

                                        if (background != null) {
                                            background_id = background.optString("id","");
                                            background_Status = background.optString("status","0");
                                            background_url = background.optString("url","");
                                        }

                                        if (font != null) {
                                            font_family = font.optString("family","Arial");
                                            font_style = font.optString("style","Bold");
                                        }

                                        if (scale != null) {
                                            scale_Status = scale.optString("code","default");
                                        }

                                        if (logo != null) {
                                            logo_url = logo.optString("url","");
                                            logo_Status = logo.optString("status","0");
                                        }

                                        if (title != null) {
                                            title_Status = title.optString("status","0");
                                        }

                                        if (price != null) {
                                            price_Status = price.optString("status","0");
                                        }

                                        profesionalVideoListModel.setAudio_id(audio_id);
                                        profesionalVideoListModel.setAudio_Status(audio_Status);
                                        profesionalVideoListModel.setBackground_id(background_id);
                                        profesionalVideoListModel.setBackground_Status(background_Status);
                                        profesionalVideoListModel.setBackground_url(background_url);
                                        profesionalVideoListModel.setFont_family(font_family);
                                        profesionalVideoListModel.setFont_style(font_style);
                                        profesionalVideoListModel.setLogo_url(logo_url);
                                        profesionalVideoListModel.setLogo_Status(logo_Status);
                                        profesionalVideoListModel.setTitle_Status(title_Status);
                                        profesionalVideoListModel.setPrice_Status(price_Status);
                                        profesionalVideoListModel.setScale_Status(scale_Status);

                                        // Shop, template id, variant, category and id strings are
                                        // read from video_data, but template_name is read from the
                                        // video object itself.
                                        profesionalVideoListModel.setShopUrl(video_data.optString("shop_url",""));
                                        profesionalVideoListModel.setShopName(video_data.optString("shop_name",""));
                                        profesionalVideoListModel.setTemplateName(jsonobj.optString("template_name",""));
                                        profesionalVideoListModel.setTemplateId(video_data.optString("template_id",""));
                                        profesionalVideoListModel.setVariantId(video_data.optString("variant_id",""));
                                        profesionalVideoListModel.setCategory(video_data.optString("category",""));
                                        profesionalVideoListModel.setProductIds(video_data.optString("product_ids",""));
                                        profesionalVideoListModel.setStockIds(video_data.optString("user_stock_ids",""));
                                        List<String> imageslist = new ArrayList<>();

                                        JSONArray images = video_data.optJSONArray("images");
                                        for (int k = 0; images != null && k < images.length(); k++) {
                                            imageslist.add(images.get(k).toString());
                                        }

                                        profesionalVideoListModel.setImages(imageslist);

                                        Constants.professional_video_list.add(profesionalVideoListModel);
                                    }
                                }
                            }

                            // If the adapter was never built, for example when there was no
                            // network at start, it is created before being given the list.
                            if (Constants.professional_video_list != null && Constants.professional_video_list.size() > 0) {
                                if (adapter == null) {
                                    setAdapter();
                                }
                                adapter.setFeedResponse(Constants.professional_video_list);

                                // The deep-link flag is cleared only when an id is present, so the
                                // preview opens once. A later reload does not reopen it.
                                if (Constants.VIA_DEEPLINK) {
                                    if (Constants.DEEPLINK_ID != null && Constants.DEEPLINK_ID.length() > 0) {
                                        Constants.VIA_DEEPLINK = false;
                                        openPreviewScreen(Constants.DEEPLINK_ID);
                                    }
                                }

                                if (Constants.UPDATE_PROFESSIONAL_VIDEO) {
                                    Constants.UPDATE_PROFESSIONAL_VIDEO = false;
                                    // Example: after editing row 5 the list scrolls back to
                                    // position 5. Rows 0 and 1 are already at the top, so no
                                    // scroll is done for them.
                                    if (selectedPosition > 1 && Constants.professional_video_list.size() > 1) {
                                        mNotificationRecyclerView.getLayoutManager().scrollToPosition(selectedPosition);
                                    }
                                }

                            } else {
                                // An empty list after a successful reply, whether the server had
                                // no videos or the filter matched none, shows the empty state.
                                top_header.setVisibility(View.GONE);
                                mNotificationRecyclerView.setVisibility(View.GONE);
                                no_text.setVisibility(View.VISIBLE);
                            }

                            // Restarts the countdown from 4500 ms, but only while visible. It
                            // restarts even when no row is pending. In that case the next check
                            // sends nothing and does not start the countdown again.
                            if (mCountDownTimer != null) {
                                mCountDownTimer.cancel();
                            }
                            if (activityVisible) {
                                mCountDownTimer.start();
                            }

                        } else {

                            // While hidden, the server's error message is not shown at all.
                            if (activityVisible) {
                                String error_message = jsonObject.getString("error_message");
                                CustomDialogs.showWarningDialog(SelectVideoActivity.this, error_message, SelectVideoActivity.this.getResources().getString(R.string.ok), true).show();
                            }
                        }

                    } catch (Exception exmes) {
                        Log.d("AppPosition", "Response FDail exmes_" + exmes.getMessage());
                    }

                } else {
                    // An HTTP error ends any refresh. The warning and empty state appear only
                    // while visible and only when the list is empty, so rows already on screen
                    // stay in view.
                    mSwipeRefreshLayout.setRefreshing(false);
                    isRefreshing = false;
                    if (activityVisible) {
                        if (Constants.professional_video_list == null || Constants.professional_video_list.size() == 0) {
                            top_header.setVisibility(View.GONE);
                            mNotificationRecyclerView.setVisibility(View.GONE);
                            no_text.setVisibility(View.VISIBLE);

                            CustomDialogs.showWarningDialog(SelectVideoActivity.this, SelectVideoActivity.this.getResources().getString(R.string.warnning_no_network), SelectVideoActivity.this.getResources().getString(R.string.ok), true).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // A failure of a request that has been superseded is ignored, in the same way as a
                // stale reply.
                if (requestId != listRequestId) {
                    return;
                }

                mSwipeRefreshLayout.setRefreshing(false);
                isRefreshing = false;

                if (activityVisible) {

                    if (Constants.professional_video_list == null || Constants.professional_video_list.size() == 0) {
                        top_header.setVisibility(View.GONE);
                        mNotificationRecyclerView.setVisibility(View.GONE);
                        no_text.setVisibility(View.VISIBLE);

                        CustomDialogs.showWarningDialog(SelectVideoActivity.this, SelectVideoActivity.this.getResources().getString(R.string.warnning_no_network), SelectVideoActivity.this.getResources().getString(R.string.ok), true).show();
                    }
                }

                if (mainBar.getVisibility() == View.VISIBLE) {
                    mainBar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Clears DEEPLINK_ID first, then searches the list for the first row whose sID equals media_id
     * and previews it. If none matches, selectedPosition stays 0 and a not-present warning is
     * shown.
     */
    private void openPreviewScreen(String media_id) {

        Constants.DEEPLINK_ID = "";
        selectedPosition = 0;
        boolean filefound = false;

        for (int i = 0; i < Constants.professional_video_list.size(); i++) {
            if (Constants.professional_video_list.get(i).getsID().contentEquals(media_id)) {
                selectedPosition = i;
                filefound = true;
                break;
            }
        }

        if (filefound) {
            sendToPreviewScreen();
        } else {

            CustomDialogs.showWarningDialog(SelectVideoActivity.this, SelectVideoActivity.this.getResources().getString(R.string.video_not_present), SelectVideoActivity.this.getResources().getString(R.string.ok), true).show();
        }
    }

    /**
     * The flags are checked in this order: share returns to the previous screen, create shows a
     * message and reloads, update reloads, and otherwise a status poll runs.
     * UPDATE_PROFESSIONAL_VIDEO is left set here, and the list reply clears it after the optional
     * scroll.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Set before any branch, so replies to requests started here can restart the countdown and
        // show dialogs.
        activityVisible = true;

        if (Constants.SHARE_PROFESSIONAL_VIDEO) {
            Constants.SHARE_PROFESSIONAL_VIDEO = false;
            Constants.shout_out_change = false;
            Constants.shout_out_create = true;
            UserPlannerActivity.change_calndr_Dtae = true;
            finish();
        } else if (Constants.create_prof_video) {

            Constants.create_prof_video = false;
            CustomDialogs.showWarningDialog(SelectVideoActivity.this, SelectVideoActivity.this.getResources().getString(R.string.create_video_msg), SelectVideoActivity.this.getResources().getString(R.string.ok), true).show();

            top_header.setVisibility(View.GONE);
            mNotificationRecyclerView.setVisibility(View.GONE);
            mainBar.setVisibility(View.VISIBLE);

            Constants.professional_video_list = new ArrayList<>();
            setServiceResponse();
        } else if (Constants.UPDATE_PROFESSIONAL_VIDEO) {

            top_header.setVisibility(View.GONE);
            mNotificationRecyclerView.setVisibility(View.GONE);
            mainBar.setVisibility(View.VISIBLE);

            Constants.professional_video_list = new ArrayList<>();
            setServiceResponse();
        } else {
            // With no flag set and the list still empty, as on the first resume after onCreate,
            // this finds no pending rows and sends nothing.
            checkforPendingStatus();
        }
    }

    /**
     * Cancels any running countdown, then collects the sID of each row whose progress is not 100
     * and joins them with commas. Example: progresses 100, 40 and 0 for rows a, b and c give
     * "b,c". With no pending rows, nothing is sent and the countdown is not restarted, so polling
     * stops.
     */
    private void checkforPendingStatus() {

        Log.d("Prof_video", "_" + "checkforPendingStatus");
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        List<String> idslist = new ArrayList<>();
        if (Constants.professional_video_list != null && Constants.professional_video_list.size() > 0) {
            for (int i = 0; i < Constants.professional_video_list.size(); i++) {
                if (Constants.professional_video_list.get(i).getProgress()!= 100) {
                    idslist.add(Constants.professional_video_list.get(i).getsID());
                }
            }
        }

        if (idslist.size() > 0) {
            hitProfessionalVideoStatusApi(TextUtils.join(",", idslist));
        }
    }

    /**
     * Cancelling the countdown stops polling while hidden. Replies that arrive after this see
     * activityVisible false and do not start it again.
     */
    @Override
    public void onPause() {
        super.onPause();

        activityVisible = false;

        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Asks for the status of the given comma-separated sIDs and updates matching rows in place.
     * Unlike the list request, replies carry no request id, so an older poll reply can still
     * update rows.
     */
    private void hitProfessionalVideoStatusApi(String ids) {

        Log.d("Prof_video", "_" + ids);
        SignInApi signInApi = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        Call<ResponseBody> getLoginResponse = signInApi.getProfessionalVideoStatus(
                "1",
                myPrefrence.getAuthorisationToken(),ids);

        getLoginResponse.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {

                if (response.isSuccessful()) {

                    try {

                        String responseString = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseString);
                        int error_code = jsonObject.getInt("error_code");

                        if (error_code == 0) {

                            JSONObject response_data = jsonObject.getJSONObject("response_data");
                            JSONArray Data = response_data.getJSONArray("data");
                            if (Data != null && Data.length() > 0) {
                                for (int i = 0; i < Data.length(); i++) {

                                    String jsonText = Data.get(i).toString();
                                    JSONObject jsonobj = new JSONObject(jsonText);

                                    int video_Status = jsonobj.optInt("status",4);
                                    int video_progress = jsonobj.optInt("progress",100);
                                    String progress_text = jsonobj.optString("progress_text",getResources().getString(R.string.wait));
                                    String sID = jsonobj.optString("sid","");

                                    // Example: status 4 with progress 30 becomes 3, while status 4
                                    // with progress 60 stays 4.
                                    if (video_Status == 4 && video_progress < 50) {
                                        video_Status = 3;
                                    }

                                    // Only the first row with a matching sID is updated. An sID
                                    // not found in the list is skipped.
                                    for (int k = 0; k < Constants.professional_video_list.size(); k++) {

                                        String cID = Constants.professional_video_list.get(k).getsID();
                                        if (cID.contentEquals(sID)) {

                                            Constants.professional_video_list.get(k).setStatus(video_Status);
                                            Constants.professional_video_list.get(k).setProgress(video_progress);
                                            Constants.professional_video_list.get(k).setProgress_text(progress_text);

                                            // The urls and thumbnail are replaced only at progress
                                            // 100, so unfinished rows keep the values from the
                                            // list reply.
                                            if (video_progress == 100) {

                                                String url = jsonobj.optString("url");
                                                String original_url = jsonobj.optString("original_url");
                                                String thumbnail_url = jsonobj.optString("thumbnail_url");

                                                Constants.professional_video_list.get(k).setUrl(url);
                                                Constants.professional_video_list.get(k).setOriginal_url(original_url);
                                                Constants.professional_video_list.get(k).setThumbnail_url(thumbnail_url);
                                            }

                                            // Only row k is refreshed, not the whole list.
                                            adapter.updateFeedResponse(Constants.professional_video_list,k);
                                            break;
                                        }
                                    }
                                }
                            }

                            if (mCountDownTimer != null) {
                                mCountDownTimer.cancel();
                            }
                            // Starts the next poll round while visible. Rows that reached 100 drop
                            // out of the next id list.
                            if (activityVisible) {
                                mCountDownTimer.start();
                            }

                        } else {

                            // A non-zero error_code shows the server's message and does not
                            // restart the countdown. Polling then waits for the next onResume or
                            // successful list reply.
                            String error_message = jsonObject.getString("error_message");
                            CustomDialogs.showWarningDialog(SelectVideoActivity.this, error_message, SelectVideoActivity.this.getResources().getString(R.string.ok), true).show();
                        }

                    } catch (Exception exmes) {
                        Log.d("AppPosition", "Response FDail exmes_" + exmes.getMessage());
                    }

                } else {
                    CustomDialogs.showWarningDialog(SelectVideoActivity.this, SelectVideoActivity.this.getResources().getString(R.string.warnning_no_network), SelectVideoActivity.this.getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // A failed poll does not restart the countdown either, and the warning appears
                // only while visible.
                if (activityVisible) {
                    CustomDialogs.showWarningDialog(SelectVideoActivity.this, SelectVideoActivity.this.getResources().getString(R.string.warnning_no_network), SelectVideoActivity.this.getResources().getString(R.string.ok), true).show();
                }
            }
        });
    }
}
