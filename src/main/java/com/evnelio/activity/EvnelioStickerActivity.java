/*
 * Shows the user's uploaded stickers in a three-column grid loaded from the server, and lets them
 * add or delete stickers. Adding runs through several steps. A storage or media permission is
 * checked first, then the gallery picker opens. The picked image is checked for encoded size and
 * 300 x 300 resolution, and the server is asked for upload details. Those details go into static
 * Constants fields before UploadImageService is started. The service's progress comes back as
 * local "notify_upload" broadcasts that drive a progress dialog, and at 100% the list is fetched
 * again. uploaded_collages_list is shared by the adapter, the fetch callback and the delete
 * callback. The static image_processing flag on ShoutOutActivity decides whether the progress
 * dialog may stay open.
 */
package com.evnelio.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.andexert.library.RippleView;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.evnelio.R;
import com.evnelio.adapter.EvnelioGalleryGridAdapter;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.fragment.DashboardFragment;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.helper.UploadImageService;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.EvnelioGalleryModel;
import com.evnelio.model.SimpleResponse;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives the ripple callbacks for the close icon and the add icon that onCreate registers.
 */
public class EvnelioStickerActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener {

    private RecyclerView mDashbrdRecyclerView;
    GridLayoutManager layoutManager;
    protected CustomProgressDialog progressDialog;
    EvnelioGalleryGridAdapter uploaded_image_Adapter;
    /**
     * Backing list handed to the grid adapter. Each refresh first puts in a new empty list and
     * then setServiceResponse appends to it, and deletes remove entries by adapter position.
     */
    ArrayList<EvnelioGalleryModel> uploaded_collages_list;
    MyPreference myPreference;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    AVLoadingIndicatorView midleBar;
    Textview_Proximanova_Content no_text;
    /**
     * uploadBar and uploadDialog are recreated by every showUploadImageDialog call, so progress
     * always goes to the most recently created bar.
     */
    NumberProgressBar uploadBar;
    Dialog uploadDialog;
    /**
     * Holds the most recent list fetch so that a newer fetch can cancel it and two responses are
     * not appended to the same list.
     */
    private Call<ResponseBody> stickersCall;

    @Override
    public void onComplete(RippleView rippleView) {
        int id_r = rippleView.getId();

        if (id_r == R.id.deleteIcon) {
            finish();
        } else if (id_r == R.id.add_icon) {
            // The check is size greater than 19, so 20 or more stickers block the upload with a
            // warning. With 19 stickers the permission flow continues.
            if (uploaded_collages_list != null && uploaded_collages_list.size() > 19) {
                CustomDialogs.showWarningDialog(EvnelioStickerActivity.this,
                        "You can add up to 20 stickers. Remove some to upload more.", getResources().getString(R.string.ok), true).show();
            } else {
                checkPermission();
            }
        }
    }


    /**
     * Builds the list of missing permissions for the running API level: READ_MEDIA_IMAGES on API
     * 33 and up, WRITE_EXTERNAL_STORAGE below API 31. On API 31 and 32 neither is added, so the
     * picker dialog opens directly.
     */
    private void checkPermission() {
        int read_permission = ContextCompat.checkSelfPermission(EvnelioStickerActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int media_permission = ContextCompat.checkSelfPermission(EvnelioStickerActivity.this, Manifest.permission.READ_MEDIA_IMAGES);
        List<String> permissionsNeeded = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (media_permission != PackageManager.PERMISSION_GRANTED)
                permissionsNeeded.add(Manifest.permission.READ_MEDIA_IMAGES);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            if (read_permission != PackageManager.PERMISSION_GRANTED)
                permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!permissionsNeeded.isEmpty()) {
            String[] str = new String[permissionsNeeded.size()];
            for (int i = 0; i < permissionsNeeded.size(); i++) {
                str[i] = permissionsNeeded.get(i);
            }
            // Request code 1 routes the answer to the matching case in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, str, 1);

        } else {
            uploadImageDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                int read_permission = ContextCompat.checkSelfPermission(EvnelioStickerActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Starts as false when grantResults is empty, so an interrupted request is never
                // treated as granted.
                boolean allGranted = grantResults.length > 0;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                    }
                }
                // Also continues when the storage permission is already held, even if another
                // permission in this result was denied.
                if (allGranted || read_permission == PackageManager.PERMISSION_GRANTED) {
                    uploadImageDialog();
                } else {
                    // Each denied permission gets its own dialog, so two denials stack two
                    // dialogs.
                    for (int i = 0, len = permissions.length; i < len; i++) {
                        String permission = permissions[i];
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            boolean showRationale = true;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // A false result means the system will not show the prompt again,
                                // so the only way left is the app settings page. A true result
                                // lets the app ask once more.
                                showRationale = shouldShowRequestPermissionRationale(permission);
                            }
                            if (!showRationale) {
                                CustomDialogs.singleButtonDialogTitlWithCalback(EvnelioStickerActivity.this, "Permission Denied!",
                                        "Evnelio needs Photos and Videos access so that you can upload your gallery images on Evnelio for stickers. Tap Settings > Permissions, and turn Photos and Videos permission on.", true, "Settings",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                openSettingScreen();
                                            }
                                        });
                            } else {
                                CustomDialogs.singleButtonDialogTitlWithCalback(EvnelioStickerActivity.this, "Permission Denied!",
                                        "You need to allow this permission to Evnelio for uploading image from gallery",
                                        true, "Allow", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                // Asks again for this one permission with the same
                                                // request code, so the answer comes back into this
                                                // method.
                                                ActivityCompat.requestPermissions(EvnelioStickerActivity.this, new String[]{permission}, 1);
                                            }
                                        });
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens this app's details page in system settings, identified by a "package:" URI built from
     * the app's own package name.
     */
    private void openSettingScreen() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Shows the picker choice dialog with layout3 hidden and the sticker limits shown. Only
     * layout2 gets a click handler: it closes the dialog and starts the gallery pick with request
     * code 100, which onActivityResult handles.
     */
    private void uploadImageDialog() {
        final Dialog dialog = new Dialog(EvnelioStickerActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_choose_image_layout);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        Textview_Proximanova_Heading heading_text = (Textview_Proximanova_Heading) dialog.findViewById(R.id.heading_text);
        heading_text.setText("Upload your Sticker");

        RelativeLayout layout2 = (RelativeLayout) dialog.findViewById(R.id.layout2);
        RelativeLayout layout3 = (RelativeLayout) dialog.findViewById(R.id.layout3);

        layout3.setVisibility(View.GONE);

        LinearLayout sticker_limits = (LinearLayout) dialog.findViewById(R.id.sticker_limits);
        sticker_limits.setVisibility(View.VISIBLE);

        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                photoPickerIntent.setType("image/*");
                startActivityForResult(photoPickerIntent, 100);
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. A cancelled pick is skipped only because it returns no data.
        if ((requestCode == 100) && (data != null)) {
            try {
                final Uri originalUri = data.getData();
                // On Android 10 and up, the bitmap is loaded from the content URI and re-encoded
                // as PNG to measure it. Below that, the file path is read from the MediaStore DATA
                // column and measured as JPEG.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Bitmap bitmap = Utils.getImageFileUsingURI(EvnelioStickerActivity.this, originalUri.toString(), true);
                    final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] tmpByteArray = baos.toByteArray();
                    // Integer division gives whole kilobytes. For example, 700,000 bytes gives
                    // 683, which is over 620 and rejected, while 634,000 bytes gives 619 and
                    // passes.
                    if (tmpByteArray.length / 1024 > 620) {
                        Toast.makeText(EvnelioStickerActivity.this,
                                "Uploaded file size should not exceed 500 kb", Toast.LENGTH_LONG).show();
                    }
                    else if (bitmap.getWidth() > 300 || bitmap.getHeight() > 300) {
                        Toast.makeText(EvnelioStickerActivity.this,
                                "Uploaded file resolution should no exceed 300 x 300 pixels", Toast.LENGTH_LONG).show();
                    }
                    else {
                        // Draws the picture into a mutable ARGB_8888 copy, a format with an alpha
                        // channel, before it is saved as PNG.
                        Bitmap transparent_bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                        Canvas canvas = new Canvas(transparent_bitmap);
                        canvas.drawColor(Color.TRANSPARENT);
                        canvas.drawBitmap(bitmap, 0, 0, null);

                        // The file location comes from Utils. The same File is published in
                        // Constants.COLLAGE_FILE before the upload starts.
                        File destination = Utils.getOutputMediaFileGalleryUpdated(EvnelioStickerActivity.this, 4);

                        FileOutputStream out = null;
                        try {
                            out = new FileOutputStream(destination);
                            try {
                                transparent_bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                out.flush();
                            } finally {
                                // The inner finally closes the stream even if compress or flush
                                // throws. The outer catch only logs, so the upload below still
                                // runs with this destination.
                                out.close();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Constants.COLLAGE_FILE = destination;
                        uploadImageToS3(destination.getAbsolutePath());
                    }
                } else {
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(originalUri, filePathColumn, null, null, null);
                    String filePath;
                    try {
                        // A null cursor or a missing column throws here. The outer catch then
                        // shows the failure toast.
                        cursor.moveToFirst();
                        filePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                    } finally {
                        cursor.close();
                    }
                    Bitmap bitmap = Utils.getImageFile(EvnelioStickerActivity.this, filePath, false);

                    final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // The same integer-kilobyte rule with a 650 limit: 680,000 bytes gives 664 and
                    // is rejected.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    byte[] tmpByteArray = baos.toByteArray();
                    if (tmpByteArray.length / 1024 > 650) {
                        Toast.makeText(EvnelioStickerActivity.this,
                                "Image size more than 500KB", Toast.LENGTH_LONG).show();
                    }
                    else if (bitmap.getWidth() > 300 || bitmap.getHeight() > 300) {
                        Toast.makeText(EvnelioStickerActivity.this,
                                "Image resolution is more than 300", Toast.LENGTH_LONG).show();
                    } else {
                        // The original file path is uploaded as it is, without re-encoding.
                        uploadImageToS3(filePath);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(EvnelioStickerActivity.this, "Sorry! Failed to upload image", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The extension is the text after the last dot, for example "png" from "/a/b/img.v2.png". A
     * path with no dot uses the whole path. The type string "11" is the same value
     * setServiceResponse uses as its default item type.
     */
    private void uploadImageToS3(String filepath){
        try {
            String extension;
            String[] arr = filepath.split("\\.");
            extension = arr[arr.length - 1];
            getImageURL(extension, filepath, Integer.toString(11));
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(EvnelioStickerActivity.this,"Sorry! Please try again",Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Shows the progress dialog and asks the server for upload details. When error_code is 0, it
     * stores key, url, sid, the file path and the option "Sticker" in static Constants fields,
     * moves the bar to 10% and starts UploadImageService. Every other outcome closes the dialog
     * with a message.
     */
    private void getImageURL(final String extension, final String filepath, final String type){
        // call api
        showUploadImageDialog();
        // If image_processing is still false here (onCreate clears it), setProgressToBar closes
        // the dialog that was just opened. The call after a successful response reopens it because
        // it is then no longer showing.
        setProgressToBar(2);
        Call<ResponseBody> getImageUrl = RetrofitInstance.getRetrofitInstance().create(SignInApi.class).
                getImageURL("1", myPreference.getAuthorisationToken(), extension, type);
        getImageUrl.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()) {
                    try {
                        String data = response.body().string();
                        // Must be set before any setProgressToBar call that should keep the dialog
                        // open, because setProgressToBar closes the dialog whenever this flag is
                        // false.
                        ShoutOutActivity.image_processing = true;
                        JSONObject object = new JSONObject(data);
                        int status = object.getInt("error_code");
                        if (status == 0){
                            JSONObject imageDataObj = object.getJSONObject("response_data");
                            Constants.stock_key = imageDataObj.optString("key");
                            Constants.stock_url = imageDataObj.optString("url");
                            Constants.stock_id = imageDataObj.optString("sid");
                            Constants.uploadfilePath = filepath;
                            Constants.imageUploadOption = "Sticker";
                            setProgressToBar(10);
                            // The service is started only after every Constants field above has
                            // been assigned.
                            Intent mServiceIntent = new Intent(EvnelioStickerActivity.this, UploadImageService.class);
                            startService(mServiceIntent);
                        } else {
                            dismissUploadDialog();
                            Toast.makeText(EvnelioStickerActivity.this,"Sorry! Please try again",Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        Log.d("AppPosition", "Response FDail exmes_"+e.getMessage());
                        dismissUploadDialog();
                        Toast.makeText(EvnelioStickerActivity.this,"Sorry! Please try again",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    // A non-2xx HTTP response is treated the same as a network failure.
                    dismissUploadDialog();
                    CustomDialogs.showWarningDialog(EvnelioStickerActivity.this, getResources().getString(R.string.warnning_no_network),
                            getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissUploadDialog();
                CustomDialogs.showWarningDialog(EvnelioStickerActivity.this, getResources().getString(R.string.warnning_no_network),
                        getResources().getString(R.string.ok), true).show();
            }
        });
    }

    /**
     * Creates a new dialog that cannot be cancelled and replaces both uploadDialog and uploadBar.
     * The dialog can only be closed through dismissUploadDialog.
     */
    private void showUploadImageDialog(){
        uploadDialog = new Dialog(EvnelioStickerActivity.this);
        uploadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        uploadDialog.setContentView(R.layout.dialog_upload_bar_custom);
        uploadDialog.setCancelable(false);

        Textview_Proximanova_Heading heading = (Textview_Proximanova_Heading) uploadDialog.findViewById(R.id.heading);
        Textview_Proximanova_Content message = (Textview_Proximanova_Content) uploadDialog.findViewById(R.id.message);
        uploadBar = (NumberProgressBar) uploadDialog.findViewById(R.id.number_progress_bar);

        uploadDialog.show();
    }

    /**
     * Central handler for every progress update. It reopens a dialog that was closed but not
     * discarded, sets the bar, closes it again if image_processing is false, and at exactly 100
     * closes it and reloads the list. Exceptions are swallowed, for example a null uploadBar when
     * a broadcast arrives before any dialog was created.
     */
    private void setProgressToBar(int progress){
        try {
            if (uploadDialog != null && !uploadDialog.isShowing()){
                showUploadImageDialog();
            }
            uploadBar.setProgress(progress);
            if(!ShoutOutActivity.image_processing){
                dismissUploadDialog();
            }
            if(progress == 100){
                dismissUploadDialog();
                saveLogoToShop();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void dismissUploadDialog(){
        try {
            // Errors from dismissing, such as a window that is already gone, are ignored.
            if (uploadDialog != null){
                uploadDialog.dismiss();
            }
        }catch (Exception e){}
    }

    /**
     * Runs after an upload reaches 100%. It puts in a new empty list and refetches, so the grid
     * rebuilds from the server's copy. The success toast shows at once, before the fetch returns.
     */
    private void saveLogoToShop(){
        mSwipeRefreshLayout.setRefreshing(true);
        uploaded_collages_list = new ArrayList<>();
        setServiceResponse();
        Toast.makeText(EvnelioStickerActivity.this, "Sticker successfully uploaded!", Toast.LENGTH_LONG).show();
    }

    /**
     * Each "notify_upload" broadcast carries an integer "percentage", read as 0 when absent, and
     * passes it to setProgressToBar.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("notify_upload")) {
                int percentage = intent.getIntExtra("percentage", 0);
                setProgressToBar(percentage);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in onCreate, so later broadcasts cannot reach this
        // destroyed activity's dialog.
        LocalBroadcastManager.getInstance(EvnelioStickerActivity.this).unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * Setup order matters. The flag is cleared and the receiver is registered, then the list is
     * created before setAdapter hands it over, and the adapter exists before setServiceResponse
     * calls setFeedResponse on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evnelio_sticker);
        RippleView deleteIcon = findViewById(R.id.deleteIcon);
        deleteIcon.setOnRippleCompleteListener(this);
        RippleView add_icon = findViewById(R.id.add_icon);
        add_icon.setOnRippleCompleteListener(this);
        myPreference = new MyPreference(this);
        // Clears any leftover upload state, so progress broadcasts close the dialog until a new
        // upload request succeeds.
        ShoutOutActivity.image_processing = false;
        IntentFilter filter = new IntentFilter();
        filter.addAction("notify_upload");
        LocalBroadcastManager.getInstance(EvnelioStickerActivity.this).registerReceiver(mBroadcastReceiver, filter);
        no_text = (Textview_Proximanova_Content) findViewById(R.id.no_text);
        /*Recycler view intialisation and Gridview layout */
        mDashbrdRecyclerView = (RecyclerView) findViewById(R.id.gallery_gridview);
        mDashbrdRecyclerView.setHasFixedSize(true);

        layoutManager = new GridLayoutManager(this, 3);
        mDashbrdRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemAnimator animator = mDashbrdRecyclerView.getItemAnimator();
        // Turns off change animations so that redrawing the whole feed does not make cells flash.
        if (animator instanceof SimpleItemAnimator)
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        mDashbrdRecyclerView.getItemAnimator().setChangeDuration(0);
        mDashbrdRecyclerView.getItemAnimator().endAnimations();


        mSwipeRefreshLayout = findViewById(R.id.gallery_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swipe_to_refresh);
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Without a network, only the refresh spinner is stopped. With one, the
                        // list is replaced first so the fetched items are not appended after the
                        // old ones.
                        if (Utils.checkNetworkConnection(EvnelioStickerActivity.this)) {
                            uploaded_collages_list = new ArrayList<>();
                            setServiceResponse();
                        } else {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }
        );
        midleBar = (AVLoadingIndicatorView) findViewById(R.id.middleBar);
        uploaded_collages_list = new ArrayList<>();
        setInitialValue();
        setAdapter();
        setServiceResponse();
    }

    /**
     * Puts the screen into the loading state: the empty text and the grid are hidden and the
     * centre spinner is shown until the first response arrives.
     */
    private void setInitialValue()
    {
        if (no_text.getVisibility() == View.VISIBLE)
            no_text.setVisibility(View.GONE);

        if (mDashbrdRecyclerView.getVisibility() == View.VISIBLE)
            mDashbrdRecyclerView.setVisibility(View.GONE);

        if (midleBar.getVisibility() == View.GONE)
            midleBar.setVisibility(View.VISIBLE);

    }

    /**
     * Each cell is a third of the screen width minus 12 dp. For example, a 1080 px screen where 12
     * dp is 36 px gives 1044 / 3 = 348 px.
     */
    private void setAdapter()
    {
        DisplayMetrics displayMetrics2 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics2);
        int newItemWidth = (displayMetrics2.widthPixels) - (Utils.dpToPx(this,12));
        uploaded_image_Adapter = new EvnelioGalleryGridAdapter(this, uploaded_collages_list, newItemWidth / 3, new DashboardFragment.OnClickInterface() {
            @Override
            public void getCallBack(String string, int position) {
                // Only "Delete" callbacks do anything. An item with a non-zero stock type is
                // deleted by its image id. A type 0 item is deleted by its sid only when its type
                // is "promotion". setServiceResponse labels every item "Sticker", so a type 0 item
                // from it matches neither branch.
                if (string.contentEquals("Delete"))
                {
                    if (uploaded_collages_list.get(position).getStock_type() != 0) {
                        removeImage(uploaded_collages_list.get(position).getImage_id(), position, false);
                    } else {
                        if (uploaded_collages_list.get(position).getType().contentEquals("promotion")) {
                            removeImage(uploaded_collages_list.get(position).getSid(), position, true);
                        }
                    }
                }
            }
        }, new DashboardFragment.OnLoadMoreInterface(){
            @Override
            public void getLoadMoreCallBack() {
            }
        }, false);
        uploaded_image_Adapter.setHasStableIds(true);
        mDashbrdRecyclerView.setAdapter(uploaded_image_Adapter);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Every item fills one span of the three, so each row holds three stickers.
                return 1;
            }
        });
    }

    /**
     * Asks for confirmation first. Only the confirming button goes on to the delete request,
     * carrying the id and position.
     */
    private void removeImage(final String id, final int position, final boolean isPromotion){
        final CustomDialogs alert = new CustomDialogs();
        alert.showCustomDialog(EvnelioStickerActivity.this, "Confirm", "Are you sure you want to delete this image?", false, "Yes", "No", new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                alert.dismissDialog();
                startDeleteImage(id, position);
            }
        });
    }

    private void showProgressDialog(String message) {
        try {
            // Closes any dialog already showing, so at most one progress dialog from this method
            // is open at a time.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = new CustomProgressDialog(EvnelioStickerActivity.this);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(true);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The stock type is read from the list at this position when the request starts, and the same
     * position is removed on success. This relies on the list not being reloaded while the request
     * is in flight.
     */
    private void startDeleteImage(String id, final int position){
        showProgressDialog(getResources().getString(R.string.delete_image));
        Call<SimpleResponse> startDeleteImage = RetrofitInstance.getRetrofitInstance().create(SignInApi.class).
                getRemoveImage("1", myPreference.getAuthorisationToken(), id, Integer.toString(uploaded_collages_list.get(position).getStock_type()));
        startDeleteImage.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                dismissProgressDialog();
                if(response.isSuccessful()) {
                    try {
                        SimpleResponse simpleResponse = response.body();
                        if (simpleResponse.getErrorCode() == 0) {
                            Constants.sticker_defaults = false;
                            // With more than one item, the deleted entry is removed and the grid
                            // redrawn. Deleting the last item instead puts in a new empty list and
                            // shows the empty-state text, leaving the adapter's old data in the
                            // hidden grid.
                            if (uploaded_collages_list.size() > 1) {
                                uploaded_collages_list.remove(position);
                                uploaded_image_Adapter.setFeedResponse(uploaded_collages_list, false);
                            } else {
                                uploaded_collages_list = new ArrayList<>();
                                if (mDashbrdRecyclerView.getVisibility() == View.VISIBLE) {
                                    mDashbrdRecyclerView.setVisibility(View.GONE);
                                }
                                no_text.setVisibility(View.VISIBLE);
                                no_text.setText("You don't seem to uploaded any stickers yet. Start uploading some images from gallery right away.");
                            }
                        } else {
                            // A server-side failure shows the server's own error message.
                            CustomDialogs.showWarningDialog(EvnelioStickerActivity.this, simpleResponse.getErrorMessage(),
                                    getResources().getString(R.string.ok), true).show();
                        }
                    }catch (Exception e){
                        Log.d("AppPosition", "Response FDail exmes_"+e.getMessage());
                    }
                }else {
                    CustomDialogs.showWarningDialog(EvnelioStickerActivity.this, getResources().getString(R.string.warnning_no_network),
                            getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                dismissProgressDialog();
                CustomDialogs.showWarningDialog(EvnelioStickerActivity.this, getResources().getString(R.string.warnning_no_network),
                        getResources().getString(R.string.ok), true).show();
            }
        });
    }
    /**
     * Fetches the sticker list and appends one model per entry of response_data.data to the
     * current list, so callers must put in a new list first. Missing fields fall back to type 11,
     * status 0, size 0 and draft false. With a non-zero error_code the views are left unchanged
     * and the spinners keep running.
     */
    private void setServiceResponse(){
        // call api
        Call<ResponseBody> getUserImages = RetrofitInstance.getRetrofitInstance().create(SignInApi.class).
                getUserUploadedStickers("1", myPreference.getAuthorisationToken());
        // Cancelling the previous fetch stops two overlapping refreshes from both appending to the
        // list.
        if (stickersCall != null) stickersCall.cancel();
        stickersCall = getUserImages;
        getUserImages.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()) {
                    try {
                        String data = response.body().string();
                        Log.d("Sticker", "Response_"+data);
                        JSONObject object = new JSONObject(data);
                        int status = object.getInt("error_code");
                        if (status == 0){
                            mSwipeRefreshLayout.setRefreshing(false);
                            if (midleBar.getVisibility() == View.VISIBLE)
                                midleBar.setVisibility(View.GONE);
                            if (mDashbrdRecyclerView.getVisibility() == View.GONE)
                                mDashbrdRecyclerView.setVisibility(View.VISIBLE);
                            if (no_text.getVisibility() == View.VISIBLE)
                                no_text.setVisibility(View.GONE);
                            JSONObject imageDataObj = object.getJSONObject("response_data");
                            JSONArray imageDataArray = imageDataObj.optJSONArray("data");
                            if (imageDataArray != null && imageDataArray.length() > 0) {
                                for (int i = 0; i < imageDataArray.length(); i++) {
                                    EvnelioGalleryModel model = new EvnelioGalleryModel();
                                    String item = imageDataArray.get(i).toString();
                                    JSONObject jsonObject = new JSONObject(item);
                                    model.setVideo_url("");
                                    model.setImage_url(jsonObject.optString("url"));
                                    model.setStock_type(jsonObject.optInt("type", 11));
                                    // getString throws when "sid" is missing. The catch below is
                                    // then reached with the earlier items already added but
                                    // setFeedResponse never called.
                                    model.setImage_id(jsonObject.getString("sid"));
                                    model.setStatus(jsonObject.optInt("status", 0));
                                    model.setImage_width(jsonObject.optInt("width", 0));
                                    model.setImage_height(jsonObject.optInt("height", 0));
                                    model.setDraft(jsonObject.optBoolean("draft", false));
                                    model.setSelected(false);
                                    model.setType("Sticker");
                                    uploaded_collages_list.add(model);
                                }

                                // The adapter gets the whole list only once, after all items have
                                // been parsed.
                                uploaded_image_Adapter.setFeedResponse(uploaded_collages_list, false);
                            } else {
                                if (mDashbrdRecyclerView.getVisibility() == View.VISIBLE) {
                                    mDashbrdRecyclerView.setVisibility(View.GONE);
                                }
                                no_text.setVisibility(View.VISIBLE);
                                no_text.setText("You don't seem to uploaded any images yet. Start uploading some images from gallery right away.");
                            }
                        }
                    }catch (Exception e){
                        Log.d("AppPosition", "Response FDail exmes_"+e.getMessage());
                    }
                }else {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A call cancelled by a newer fetch returns here without touching the refresh
                // indicator, which the newer call now controls.
                if (call.isCanceled()) return;
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
