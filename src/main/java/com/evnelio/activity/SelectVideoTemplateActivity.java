/*
 * Lists the server's video templates in a grid and lets the user preview a sample, preview a
 * generated video, or use one, with or without music. Tapping a template opens a bottom sheet
 * whose buttons all report back to onComplete. There, the music switch picks which of two parallel
 * template lists applies, and selectedPosition indexes into it. A template with no finished video
 * is first requested through createVideo, after which a CountDownTimer keeps calling
 * hitVideoStatusApi until a final status arrives. A finished video is either previewed, with a
 * return path through onActivityResult, or handed back through static fields in Constants.
 */
package com.evnelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.kennyc.bottomsheet.BottomSheet;
import com.evnelio.R;
import com.evnelio.adapter.VideoTemplateAdapter;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.fragment.DashboardFragment;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.VideoTemplateModel;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the ripple listener for the back icon and every bottom-sheet button, so one onComplete
 * switch on the view id handles all of them.
 */
public class SelectVideoTemplateActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener {

    private RecyclerView mDashbrdRecyclerView;
    private MyPreference myPrefrence;
    VideoTemplateAdapter adapter;
    /**
     * Templates used while the music switch is on; it also feeds the grid adapter, so the grid's
     * title and image always come from this list.
     */
    ArrayList<VideoTemplateModel> video_templates_list = new ArrayList<>();
    /**
     * Twin of the music list, holding a separate model object per template so that creation state,
     * sid and video URL are tracked apart for the music-free variant.
     */
    ArrayList<VideoTemplateModel> without_music_list = new ArrayList<>();
    GridLayoutManager layoutManager;
    Switch music_switch;
    BottomSheet bottomSheet;
    /**
     * Index of the tapped template, used for both lists; the code relies on the same position
     * naming the same template in each.
     */
    int selectedPosition = 0;
    AVLoadingIndicatorView mainBar;
    /**
     * A single dialog is shared by creation and polling, so whichever step ends the work dismisses
     * it.
     */
    protected CustomProgressDialog progressDialog;
    /**
     * Created in onCreate, so it is non-null by the time any network callback starts it.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Decides what the final status reply does: true opens the preview screen, false hands the
     * video back at once through shareVideoToChannel.
     */
    boolean showPreview = false;
    /**
     * When true, createVideo sends every id in Constants.selectedProductIds instead of the single
     * product_id.
     */
    boolean VideoMultiple = false;
    String product_id = "";

    /**
     * Asks the user to confirm before leaving; only the "Yes" action has a listener, and it closes
     * the dialog and finishes the activity.
     */
    private void showCancelCollageDialog() {
        final CustomDialogs alert = new CustomDialogs();
        alert.showCustomDialog(SelectVideoTemplateActivity.this, "Warning", "Your VIDEO will be lost if you exit. Are you sure you want to exit?", false, "Yes", "No", new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                alert.dismissDialog();
                finish();
            }
        });
    }

    /**
     * Back is routed to the same confirmation as the back icon, so the screen never closes without
     * asking.
     */
    @Override
    public void onBackPressed() {
        showCancelCollageDialog();
    }

    /**
     * Every button tap dismisses the open bottom sheet first, so the sheet never stays on top of
     * the next screen or dialog.
     */
    @Override
    public void onComplete(RippleView rippleView) {
        if (bottomSheet != null) {
            bottomSheet.dismiss();
        }
        // Ids not listed here, such as the sheet's cancel button, fall to the default case, so for
        // them only the sheet dismissal above runs.
        switch (rippleView.getId()) {
            case R.id.deleteIcon:
                showCancelCollageDialog();
                break;
            // Preview plays an already-built video straight away. Otherwise it builds one with
            // showPreview set to true, so that the poll ends by opening the preview.
            case R.id.preview_layout:
                if (music_switch.isChecked()) {
                    // isCreate is set only when polling sees status 4, and the stored URL is set
                    // in that same step, so a true value means a playable URL.
                    if (video_templates_list.get(selectedPosition).isCreate()) {
                        Intent intent = new Intent(SelectVideoTemplateActivity.this, PreviewVideoActivity.class);
                        intent.putExtra("VideoType", "REGULAR");
                        intent.putExtra("VideoUrl", video_templates_list.get(selectedPosition).getTemprory_image_url());
                        startActivityForResult(intent, 127);
                    } else {
                        showPreview = true;
                        createVideo(video_templates_list.get(selectedPosition).getId());
                    }
                } else {
                    if (without_music_list.get(selectedPosition).isCreate()) {
                        Intent intent = new Intent(SelectVideoTemplateActivity.this, PreviewVideoActivity.class);
                        intent.putExtra("VideoType", "REGULAR");
                        intent.putExtra("VideoUrl", without_music_list.get(selectedPosition).getTemprory_image_url());
                        startActivityForResult(intent, 127);
                    } else {
                        showPreview = true;
                        createVideo(without_music_list.get(selectedPosition).getId());
                    }
                }
                break;
            // Samples need no server work; the template's sample URL is opened in the in-app web
            // screen.
            case R.id.sample_layout:
                if (music_switch.isChecked()) {
                    openVideoYouTube(video_templates_list.get(selectedPosition).getSample_url());
                } else {
                    openVideoYouTube(without_music_list.get(selectedPosition).getSample_url());
                }
                break;
            // Share mirrors preview, but showPreview is false, so a freshly built video skips the
            // preview and is returned at once.
            case R.id.share_layout:
                if (music_switch.isChecked()) {
                    if (video_templates_list.get(selectedPosition).isCreate()) {
                        shareVideoToChannel();
                    } else {
                        showPreview = false;
                        createVideo(video_templates_list.get(selectedPosition).getId());
                    }
                } else {
                    if (without_music_list.get(selectedPosition).isCreate()) {
                        shareVideoToChannel();
                    } else {
                        showPreview = false;
                        createVideo(without_music_list.get(selectedPosition).getId());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Passes the result back through static Constants fields rather than the result Intent: the
     * sid, the video URL and product_id are written there, then RESULT_OK is set with an empty
     * Intent.
     */
    private void shareVideoToChannel() {
        if (music_switch.isChecked()) {
            // A stale or out-of-range position finishes without setResult, so the caller receives
            // the default cancelled result and no Constants values change.
            if (selectedPosition < video_templates_list.size()) {
                Constants.VideoSId = video_templates_list.get(selectedPosition).getsId();
                Constants.TitbitVideoUrl = video_templates_list.get(selectedPosition).getTemprory_image_url();
                Constants.shoutout_giff_single = product_id;
                setResult(RESULT_OK, new Intent());
                finish();
            } else {
                finish();
            }
        } else {
            if (selectedPosition < without_music_list.size()) {
                Constants.VideoSId = without_music_list.get(selectedPosition).getsId();
                Constants.TitbitVideoUrl = without_music_list.get(selectedPosition).getTemprory_image_url();
                Constants.shoutout_giff_single = product_id;
                setResult(RESULT_OK, new Intent());
                finish();
            } else {
                finish();
            }
        }
    }


    /**
     * Preview results arrive here. When the preview screen returns OK for request 127, the video
     * on the current list and position is returned just as a direct share would.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            /// 127 here use  for shareonly
            if (resultCode == RESULT_OK && requestCode == 127) {
                shareVideoToChannel();
            }
        } catch (Exception e) {
        } catch (Error e) {
        }
    }

    /**
     * Builds the creation request and sends it, then leaves further progress to the timer and
     * hitVideoStatusApi. Only one video can be tracked at a time, because the reply and the
     * polling both use the current selectedPosition and switch state.
     */
    private void createVideo(String template_id) {
        String product_ids = "";
        JSONObject obj = new JSONObject();
        try {
            obj.put("template_id", template_id);
            // Joins the selected ids with commas, so ids 12 and 15 are sent as the single string
            // "12,15".
            if (VideoMultiple) {
                product_ids = TextUtils.join(",", Constants.selectedProductIds);
                obj.put("product_ids", product_ids);
            } else {
                obj.put("product_ids", product_id);
            }
            obj.put("shoutout_ids", "");
            JSONArray videoimages = new JSONArray();
            // Each chosen image is sent as its toString() text, in the order held by
            // Constants.selectedImages.
            for (int i = 0; i < Constants.selectedImages.size(); i++) {
                videoimages.put(Constants.selectedImages.get(i).toString());
            }
            obj.put("selected_images", videoimages);
            obj.put("sid", "");
            // The switch state at send time sets has_music: 1 when on and 0 when off, matching the
            // list the result is later stored in.
            if (music_switch.isChecked()) {
                obj.put("has_music", 1);
            } else {
                obj.put("has_music", 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A failed put above is only printed, so the body sent holds whatever keys were added
        // before the failure.
        String data = obj.toString();
        // These three replacements strip the quotes around string values that begin with "{" after
        // a colon or end with "}" before "}" or ",". Such text is then sent as a nested object
        // instead of a quoted string.
        data = data.replace(":\"{", ":{");
        data = data.replace("}\"}", "}}");
        data = data.replace("}\",", "},");
        Log.d("createVideo", "_" + data);
        // Any dialog still showing is closed before a new one is made, so repeated taps never
        // stack two dialogs.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        progressDialog = new CustomProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.preparing_video));
        progressDialog.setCancelable(false);
        progressDialog.show();
        SignInApi loginApiInterface = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        // The body goes as one JSON string together with the stored auth token; the reply only
        // starts the job and carries the sid used for polling.
        Call<ResponseBody> responseBodyCall = loginApiInterface.getCreateVideo("1", myPrefrence.getAuthorisationToken(), data);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                // Any non-2xx reply is shown as the no-network warning, whatever its real cause.
                if (response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        JSONObject object = new JSONObject(result);
                        // Besides the HTTP check, the server reports success with error_code 0;
                        // any other code shows the server's error_message.
                        if (object.getInt("error_code") == 0) {
                            JSONObject object1 = object.getJSONObject("response_data");
                            JSONObject object2 = object1.optJSONObject("data");
                            // The dialog has already been dismissed at this point, and is shown
                            // again while polling runs. If the response carries no data object, no
                            // polling starts and the screen simply returns to idle.
                            if (object2 != null && object2.length() > 0) {
                                // The sid is stored on the selected model so hitVideoStatusApi can
                                // read it back from the same list and position.
                                String sID = object2.optString("sid");
                                int videoStatus = object2.optInt("video_status", 0);
                                if (music_switch.isChecked()) {
                                    video_templates_list.get(selectedPosition).setVideoStatus(videoStatus);
                                    video_templates_list.get(selectedPosition).setsId(sID);
                                } else {
                                    without_music_list.get(selectedPosition).setVideoStatus(videoStatus);
                                    without_music_list.get(selectedPosition).setsId(sID);
                                }
                                // Cancelling before start restarts the 3.5 s countdown from zero,
                                // so a double tap never leaves two polls pending.
                                if (mCountDownTimer != null) {
                                    mCountDownTimer.cancel();
                                }
                                progressDialog.show();
                                mCountDownTimer.start();
                            }
                        } else {
                            String errorMessage = object.getString("error_message");
                            CustomDialogs.showWarningDialog(SelectVideoTemplateActivity.this, errorMessage, getResources().getString(R.string.ok), true).show();
                        }

                    } catch (Exception e) {
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                } else {
                    CustomDialogs.showWarningDialog(SelectVideoTemplateActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                CustomDialogs.showWarningDialog(SelectVideoTemplateActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
            }
        });
    }

    /**
     * Asks the server for the state of the video whose sid is stored on the selected model, then
     * either finishes, reports an error or schedules the next poll.
     */
    private void hitVideoStatusApi() {
        String sid = "";
        if (music_switch.isChecked()) {
            sid = video_templates_list.get(selectedPosition).getsId();
        } else {
            sid = without_music_list.get(selectedPosition).getsId();
        }
        SignInApi loginApiInterface = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        Call<ResponseBody> responseBodyCall = loginApiInterface.getVideoStatus("1", myPrefrence.getAuthorisationToken(), sid);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A reply that comes after the screen is destroyed is left, and polling ends.
                if (isDestroyed())
                    return;
                if (response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        JSONObject object = new JSONObject(result);
                        if (object.getInt("error_code") == 0) {
                            JSONObject object1 = object.getJSONObject("response_data");
                            if (object1 != null && object1.length() > 0) {
                                String file_url = object1.optString("video_data_url", "");
                                // A reply without video_status defaults to 4 and so is handled as
                                // finished, with video_data_url defaulting to an empty string.
                                int videoStatus = object1.optInt("video_status", 4);
                                // Statuses 9 and 11 show a generic error. The timer is not
                                // restarted, so polling stops here.
                                if (videoStatus == 9 || videoStatus == 11) {
                                    if (progressDialog != null && progressDialog.isShowing())
                                        progressDialog.dismiss();
                                    CustomDialogs.showWarningDialog(SelectVideoTemplateActivity.this, "Something went wrong. Please try again later.", getResources().getString(R.string.ok), true).show();
                                } else if (videoStatus == 4) {
                                    if (progressDialog != null && progressDialog.isShowing())
                                        progressDialog.dismiss();
                                    if (mCountDownTimer != null) {
                                        mCountDownTimer.cancel();
                                    }
                                    if (music_switch.isChecked()) {
                                        video_templates_list.get(selectedPosition).setVideoStatus(videoStatus);
                                        video_templates_list.get(selectedPosition).setTemprory_image_url(file_url);
                                        video_templates_list.get(selectedPosition).setCreate(true);
                                    } else {
                                        without_music_list.get(selectedPosition).setVideoStatus(videoStatus);
                                        without_music_list.get(selectedPosition).setTemprory_image_url(file_url);
                                        without_music_list.get(selectedPosition).setCreate(true);
                                    }
                                    // Reads the flag set by the tap that began creation;
                                    // showVideoOptions resets it on every new sheet.
                                    if (showPreview) {
                                        Intent intent = new Intent(SelectVideoTemplateActivity.this, PreviewVideoActivity.class);
                                        intent.putExtra("VideoType", "REGULAR");
                                        intent.putExtra("VideoUrl", file_url);
                                        startActivityForResult(intent, 127);
                                    } else {
                                        shareVideoToChannel();
                                    }
                                } else {
                                    // Any other status is treated as still in progress. For
                                    // example, status 2 restarts the countdown, and the next
                                    // request goes out about 3.5 s later with the dialog still
                                    // showing.
                                    if (mCountDownTimer != null) {
                                        mCountDownTimer.cancel();
                                    }
                                    mCountDownTimer.start();
                                }
                            }
                        } else {
                            // A non-zero error_code also ends polling, since the timer is not
                            // restarted on this branch.
                            if (progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();
                            String errorMessage = object.getString("error_message");
                            CustomDialogs.showWarningDialog(SelectVideoTemplateActivity.this, errorMessage, getResources().getString(R.string.ok), true).show();
                        }

                    } catch (Exception e) {
                        // Unreadable or unexpected JSON is reported as the no-network warning, and
                        // polling stops.
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        CustomDialogs.showWarningDialog(SelectVideoTemplateActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                    }
                } else {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    CustomDialogs.showWarningDialog(SelectVideoTemplateActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Like onResponse, a failure after the screen is gone is ignored so no dialog is
                // shown on a dead activity.
                if (isDestroyed())
                    return;
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                CustomDialogs.showWarningDialog(SelectVideoTemplateActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
            }
        });
    }

    /**
     * Opens the web screen with fromTemplate set and a fixed tab title; a failure to start it is
     * printed and ignored.
     */
    private void openVideoYouTube(String sample_url) {
        try {
            Intent sampleIntent = new Intent(SelectVideoTemplateActivity.this, WebActivity.class);
            sampleIntent.putExtra("fromTemplate", true);
            sampleIntent.putExtra("webURL", sample_url);
            sampleIntent.putExtra("tabNAME", "View Sample");
            startActivity(sampleIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the grid, resets the selection and shared results, starts the template download and
     * builds the polling timer. The timer is made after the request is queued, but the reply is
     * delivered on the main thread only after onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_video_template);
        // Product_Id is read as a string, and a missing extra leaves product_id null.
        product_id = getIntent().getStringExtra("Product_Id");
        VideoMultiple = getIntent().getBooleanExtra("VideoMultiple", false);
        RippleView backLayout = (RippleView) findViewById(R.id.deleteIcon);
        backLayout.setOnRippleCompleteListener(this);

        myPrefrence = new MyPreference(SelectVideoTemplateActivity.this);
        music_switch = (Switch) findViewById(R.id.switch1);
        mDashbrdRecyclerView = (RecyclerView) findViewById(R.id.dashboard_gridview);
        mDashbrdRecyclerView.setHasFixedSize(true);
        // The is_phone resource decides the column count: "phone" gives one column and any other
        // value gives two.
        if (getResources().getString(R.string.is_phone).contentEquals("phone")) {
            layoutManager = new GridLayoutManager(this, 1);
        } else {
            layoutManager = new GridLayoutManager(this, 2);
        }
        mDashbrdRecyclerView.setLayoutManager(layoutManager);
        mainBar = (AVLoadingIndicatorView) findViewById(R.id.mainBar);
        // The grid stays hidden with the loader showing until the template reply arrives.
        mDashbrdRecyclerView.setVisibility(View.GONE);
        mainBar.setVisibility(View.VISIBLE);
        // Music is on by default, so the list with music is used until the user flips the switch.
        music_switch.setChecked(true);
        showPreview = false;
        selectedPosition = 0;
        // Clears values a previous visit may have left in Constants, so no earlier video is
        // returned by mistake.
        Constants.VideoSId = "";
        Constants.TitbitVideoUrl = "";
        // Fresh lists are made before setAdapter, so the adapter holds the same list object that
        // the template reply later fills.
        video_templates_list = new ArrayList<>();
        without_music_list = new ArrayList<>();
        setServiceResponse();
        setAdapter();
        // This timer drives polling. It does nothing per tick, and each 3.5 s run ends in one
        // status request. The status callback restarts it for any status other than 4, 9 or 11, so
        // polling repeats every 3.5 s until the server reports one of those or the screen is
        // destroyed.
        mCountDownTimer = new CountDownTimer(3500, 500) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                hitVideoStatusApi();
            }
        };
    }

    @Override
    protected void onDestroy() {
        // Polling stops with the screen; a status reply still on its way is left by its callback.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * The adapter reports taps with a position and a string; only the position is used, to open
     * the options sheet.
     */
    private void setAdapter() {
        adapter = new VideoTemplateAdapter(SelectVideoTemplateActivity.this, video_templates_list, new DashboardFragment.OnClickInterface() {
            @Override
            public void getCallBack(String string, int position) {
                showVideoOptions(position);
            }
        });
        mDashbrdRecyclerView.setAdapter(adapter);
    }

    /**
     * Shows a new options sheet for the tapped template, keeping it in bottomSheet so onComplete
     * can dismiss it.
     */
    private void showVideoOptions(int position) {
        selectedPosition = position;
        // Reset so that a share tap never inherits the preview choice of an earlier sheet.
        showPreview = false;
        View sheetView = LayoutInflater.from(SelectVideoTemplateActivity.this).inflate(R.layout.view_video_template_options, null);
        RippleView sample_layout = (RippleView) sheetView.findViewById(R.id.sample_layout);
        RippleView preview_layout = (RippleView) sheetView.findViewById(R.id.preview_layout);
        RippleView share_layout = (RippleView) sheetView.findViewById(R.id.share_layout);
        RippleView cancel_layout = (RippleView) sheetView.findViewById(R.id.cancel_layout);
        ImageView template_image = (ImageView) sheetView.findViewById(R.id.template_image);
        Textview_Proximanova_Heading title = (Textview_Proximanova_Heading) sheetView.findViewById(R.id.title);
        // Title and image always come from the music list, whatever the switch shows.
        title.setText(video_templates_list.get(position).getName());
        Utils.setVideoImage(SelectVideoTemplateActivity.this, video_templates_list.get(position).getTemplate_image_url(), template_image, null);
        bottomSheet = new BottomSheet.Builder(SelectVideoTemplateActivity.this).setView(sheetView).create();
        sample_layout.setOnRippleCompleteListener(SelectVideoTemplateActivity.this);
        preview_layout.setOnRippleCompleteListener(SelectVideoTemplateActivity.this);
        cancel_layout.setOnRippleCompleteListener(SelectVideoTemplateActivity.this);
        share_layout.setOnRippleCompleteListener(SelectVideoTemplateActivity.this);
        bottomSheet.show();
    }


    /**
     * Loads the templates once and fills both lists from a JSON object keyed by template. Each
     * entry becomes two models with identical starting values: not created, status 0, with empty
     * sid and URL.
     */
    private void setServiceResponse() {
        SignInApi loginApiInterface = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        Call<ResponseBody> responseBodyCall = loginApiInterface.getVideoTemplate("1", myPrefrence.getAuthorisationToken());
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The loader is hidden on every reply, whether or not the call succeeded.
                if (mainBar.getVisibility() == View.VISIBLE)
                    mainBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        JSONObject object = new JSONObject(result);
                        if (object.getInt("error_code") == 0) {
                            // The grid becomes visible on error_code 0 even if the template object
                            // proves empty, in which case it shows no items.
                            if (mDashbrdRecyclerView.getVisibility() == View.GONE) {
                                mDashbrdRecyclerView.setVisibility(View.VISIBLE);
                            }
                            JSONObject object1 = object.getJSONObject("response_data");
                            JSONObject object2 = object1.optJSONObject("video_templates");
                            // A missing or empty video_templates object leaves both lists empty
                            // and the adapter unchanged.
                            if (object2 != null && object2.length() > 0) {
                                Iterator<String> iter = object2.keys();
                                while (iter.hasNext()) {
                                    String key = iter.next();
                                    // An entry that is not an object yields null, and the
                                    // exception from its first read ends the loop in the catch
                                    // below. Entries added earlier stay in the lists, but they are
                                    // not sorted or shown.
                                    JSONObject value = object2.optJSONObject(key);
                                    VideoTemplateModel model = new VideoTemplateModel();
                                    VideoTemplateModel model1 = new VideoTemplateModel();
                                    String id = value.optString("id");
                                    String name = value.optString("name");
                                    String template_image_url = value.optString("template_image_url");
                                    String sample_url = value.optString("sample_url");
                                    // A template without a position gets 0 here and sorts among
                                    // the others by that value.
                                    int position = value.optInt("position", 0);
                                    model.setCreate(false);
                                    model.setVideoStatus(0);
                                    model.setPosition(position);
                                    model.setsId("");
                                    model.setId(id);
                                    model.setName(name);
                                    model.setSample_url(sample_url);
                                    model.setTemplate_image_url(template_image_url);
                                    model.setTemprory_image_url("");
                                    model1.setCreate(false);
                                    model1.setVideoStatus(0);
                                    model1.setPosition(position);
                                    model1.setsId("");
                                    model1.setId(id);
                                    model1.setName(name);
                                    model1.setSample_url(sample_url);
                                    model1.setTemplate_image_url(template_image_url);
                                    model1.setTemprory_image_url("");
                                    video_templates_list.add(model);
                                    without_music_list.add(model1);
                                }
                                // JSON key order is not fixed, so both lists are sorted the same
                                // way to put the twin models at matching indexes.
                                Collections.sort(video_templates_list);
                                Collections.sort(without_music_list);
                                // The adapter is handed the same list instance it was built with,
                                // now filled and sorted.
                                adapter.setFeedResponse(video_templates_list);
                            }
                        } else {
                            String errorMessage = object.getString("error_message");
                            CustomDialogs.showWarningDialog(SelectVideoTemplateActivity.this, errorMessage, getResources().getString(R.string.ok), true).show();
                        }

                    } catch (Exception e) {
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                } else {
                    // A non-2xx reply hides the grid and shows the no-network warning; nothing
                    // retries the download.
                    mDashbrdRecyclerView.setVisibility(View.GONE);
                    CustomDialogs.showWarningDialog(SelectVideoTemplateActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure has the same effect: hidden grid, warning, loader hidden and
                // no retry.
                mDashbrdRecyclerView.setVisibility(View.GONE);
                CustomDialogs.showWarningDialog(SelectVideoTemplateActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                if (mainBar.getVisibility() == View.VISIBLE)
                    mainBar.setVisibility(View.GONE);
            }
        });
    }
}
