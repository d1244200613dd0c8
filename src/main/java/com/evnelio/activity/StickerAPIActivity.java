/*
 * Shows the user's stickers in a four-column grid, grouped under colour tabs, and lets the user
 * either pick a sticker or upload a new one. Sticker data is a JSON object keyed by colour name,
 * cached under "user_stickers" and refreshed from the server. On first resume and after an upload,
 * the colour tabs and the grid are rebuilt from that JSON. Picking a sticker writes static fields
 * on CollageActivity and Constants, then finishes with RESULT_OK. Uploading runs a permission
 * check, then a gallery pick, then size and resolution checks, then a request that returns upload
 * details, then UploadImageService, whose "notify_upload" broadcasts drive the progress bar until
 * 100 triggers a refetch. State shared across these steps lives in static fields:
 * sticker_bg_selected_color, ShoutOutActivity.image_processing and several Constants members.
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
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.evnelio.R;
import com.evnelio.adapter.StickerBackgroundColorAdapter;
import com.evnelio.adapter.StickersAdapter;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.helper.UploadImageService;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.StickerBackgroundImageModel;
import com.evnelio.model.StickerBackgroundSelectModel;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles two kinds of input: RippleView completion for the back icon, and plain clicks for the
 * upload and manage headings. Both arrive through the single onComplete and onClick methods below.
 */
public class StickerAPIActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener, View.OnClickListener {
    /**
     * Holds only the stickers of the selected colour. The same instance is handed to
     * StickersAdapter in onCreate, and changeColorStickers clears and refills it in place rather
     * than replacing it.
     */
    ArrayList<StickerBackgroundImageModel> bgStickerslist;
    /**
     * Colour tab models built by addColourTabs and ordered with Collections.sort before they are
     * shown.
     */
    ArrayList<StickerBackgroundSelectModel> bgStickersColorlist;
    StickerBackgroundColorAdapter bgImageAdapter;
    /**
     * Static, so the chosen colour carries over to later instances of this activity. It is matched
     * against JSON keys both to pick the highlighted tab and to pick the sticker array shown in
     * the grid.
     */
    public static String sticker_bg_selected_color = "blue";
    RecyclerView stickerRecyclerView;
    GridLayoutManager layoutManager;
    StickersAdapter adapter;
    /**
     * from_screen is overwritten in onCreate by the "ScreenType" extra. gif_sticker_background
     * holds the raw response_data JSON text that changeColorStickers parses on each rebuild.
     */
    String gif_sticker_background, from_screen = "Promotion";
    private MyPreference myPrefrence;
    protected CustomProgressDialog progressDialog;
    /**
     * Whitelist of JSON keys that may become tabs. onCreate reassigns it and drops "uploaded" when
     * the screen is opened from "Collage".
     */
    String[] bg_colors_code = {"blue", "green", "magenta", "red", "yellow", "black", "uploaded"};
    public Uri fileUri;
    File photoFile;
    /**
     * Shown only while the "uploaded" tab is selected, as changeColorStickers arranges.
     */
    RelativeLayout upload_layout;
    Textview_Proximanova_Content no_text;

    @Override
    public void onClick(View v) {
        // Dispatches on view id, so these two ids must match the views given this listener at the
        // end of onCreate.
        int id = v.getId();
        switch (id) {
            case R.id.uploadStickerText: {
                // bgStickerslist holds only the current tab's stickers, so the count is taken for
                // that tab. At 20 or more (size greater than 19) the warning shows; at 19 the
                // permission check proceeds.
                if (bgStickerslist != null && bgStickerslist.size()>19){
                    CustomDialogs.showWarningDialog(StickerAPIActivity.this,"You can add up to 20 stickers. Remove some to upload more", getResources().getString(R.string.ok), true).show();
                } else {
                    // Opens the pick dialog straight away when no permission is missing; otherwise
                    // it waits for onRequestPermissionsResult.
                    checkPermission();
                }
            }
            break;
            case R.id.manageheading: {
                startActivity(new Intent(StickerAPIActivity.this, EvnelioStickerActivity.class));
            }
            break;
        }
    }

    /**
     * Implemented in onCreate and passed to StickersAdapter. It reports the tapped position
     * together with that item's bitmap.
     */
    public interface OnStickerClickInterface{
        void getCallBack(int pos, Bitmap bitmap);
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // Only the back icon is handled here. ShoutOutActivity.image_processing is a static flag
        // shared with that class; onCreate resets it to false.
        if (rippleView.getId() == R.id.deleteIcon) {
            if (ShoutOutActivity.image_processing) {
                CustomDialogs.showWarningDialog(this, "Please wait until image is uploaded", getResources().getString(R.string.ok), true).show();
            } else {
                finish();
            }
        }

    }

    private void checkPermission() {
        // Despite its name, readMediaPermission holds the WRITE_EXTERNAL_STORAGE state, and
        // readImagePermission holds READ_MEDIA_IMAGES.
        int readMediaPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readImagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES);

        List<String> listPermissionsNeeded = new ArrayList<>();

        // API 33 and above needs READ_MEDIA_IMAGES. Below API 31 (S) the legacy storage permission
        // is needed instead. On API 31 and 32 neither branch adds anything, so the list stays
        // empty and the pick dialog opens directly.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (readImagePermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.READ_MEDIA_IMAGES);
            }
        }

        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            if (readMediaPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }

        if (listPermissionsNeeded.size() > 0) {
            // Copies the list into an array for requestPermissions. For example, on API 28 without
            // the grant, the array is just WRITE_EXTERNAL_STORAGE.
            String[] permission = new String[listPermissionsNeeded.size()];
            for (int i = 0; i < listPermissionsNeeded.size(); i++) {
                permission[i] = listPermissionsNeeded.get(i);
            }
            // Request code 1 is the only code handled in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, permission, 1);
        } else {
            uploadImageDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                // Opens the picker only if READ_MEDIA_IMAGES (API 33+) or WRITE_EXTERNAL_STORAGE
                // (below) is held now. Otherwise, each denied entry gets its own dialog.
                if (ContextCompat.checkSelfPermission(StickerAPIActivity.this, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    uploadImageDialog();
                } else {
                    for (String perms : permissions) {
                        // indexOf returns the first index of the string, which equals the loop
                        // position as long as the same permission is not listed twice.
                        if (grantResults[Arrays.asList(permissions).indexOf(perms)] == PackageManager.PERMISSION_DENIED) {
                            // A true rationale means the user denied once but can still be asked
                            // again, so the dialog re-requests in-app. A false rationale leads to
                            // the Settings route instead.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && shouldShowRequestPermissionRationale(perms)) {
                                CustomDialogs.singleButtonDialogTitlWithCalback(this, "Permission Denied!", "You need to allow this permission to Evnelio for uploading image from gallery", true, "Allow", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Re-requests only the permission that suits the API
                                        // level, under code 1, so the answer comes back to this
                                        // same method.
                                        ActivityCompat.requestPermissions(StickerAPIActivity.this, new String[]{(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE)}, 1);
                                    }
                                });

                            } else {
                                CustomDialogs.singleButtonDialogTitlWithCalback(this, "Permission Denied!", "Evnelio needs Photos and Videos access so that you can upload your gallery images on Evnelio for stickers. Tap Settings > Permissions, and turn Photos and Videos permission on.", true, "Settings", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        openSettingScreen();
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }
    }

    private void openSettingScreen() {
        // Opens the system app-details page for this package, where the user can grant the
        // permission by hand.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Builds the choose-image dialog used for uploads. Of its two options, only the one in layout2
     * stays visible, and it launches the gallery picker.
     */
    private void uploadImageDialog() {

        final Dialog chooseImageDialog = new Dialog(StickerAPIActivity.this);
        chooseImageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        chooseImageDialog.setContentView(R.layout.dialog_choose_image_layout);
        chooseImageDialog.setCancelable(true);
        chooseImageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Textview_Proximanova_Heading heading = (Textview_Proximanova_Heading) chooseImageDialog.findViewById(R.id.heading_text);
        heading.setText("Upload your Sticker");

        RelativeLayout camera_pick = (RelativeLayout) chooseImageDialog.findViewById(R.id.layout2);
        RelativeLayout gallery_picker = (RelativeLayout) chooseImageDialog.findViewById(R.id.layout3);
        // The layout3 option is hidden, and the sticker limits panel is shown in the same dialog
        // instead.
        gallery_picker.setVisibility(View.GONE);
        LinearLayout sticker_limit = (LinearLayout) chooseImageDialog.findViewById(R.id.sticker_limits);
        sticker_limit.setVisibility(View.VISIBLE);

        camera_pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseImageDialog.dismiss();

                // ACTION_PICK on the external images collection, restricted to image types.
                // Request code 100 is matched in onActivityResult.
                Intent intent = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, 100);
            }
        });
        chooseImageDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 100 with non-null data is processed. Any exception thrown inside, including
        // one rethrown from the file save, ends in the "Failed to upload" toast.
        if (requestCode == 100) {
            if (data != null) {
                try {
                    Uri uri = data.getData();
                    // From API 29 (Q) the bitmap is read through the content URI. Older versions
                    // resolve a file path via MediaStore first.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        Bitmap bitmap = Utils.getImageFileUsingURI(StickerAPIActivity.this, uri.toString(), true);
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                        byte[] b = bos.toByteArray();
                        // The size is that of the bitmap re-encoded as PNG, not of the picked
                        // file, and the division is integer. For example, 665,600 bytes gives 650
                        // and passes, while 666,624 gives 651 and is refused.
                        long size = b.length / 1024;
                        if (size > 650) {
                            Toast.makeText(StickerAPIActivity.this, "Uploaded file size should not exceed 500 kb", Toast.LENGTH_LONG).show();
                        }else if (bitmap.getWidth() > 300 || bitmap.getHeight() > 300) {
                            Toast.makeText(StickerAPIActivity.this, "Uploaded file resolution should no exceed 300 x 300 pixels", Toast.LENGTH_LONG).show();
                        } else {
                            // Copy into a mutable bitmap and save it as PNG in the app's own storage before uploading
                            Bitmap bmOverlay = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                            Canvas canvas = new Canvas(bmOverlay);
                            canvas.drawColor(Color.TRANSPARENT);
                            canvas.drawBitmap(bitmap, 0, 0, null);
                            // Gets a target file from Utils (argument 4). The mutable copy is
                            // written there as full-quality PNG, and that file's path is what gets
                            // uploaded.
                            File file = Utils.getOutputMediaFileGalleryUpdated(StickerAPIActivity.this, 4);
                            try {
                                FileOutputStream out = new FileOutputStream(file);
                                try {
                                    bmOverlay.compress(Bitmap.CompressFormat.PNG, 100, out);
                                    out.flush();
                                } finally {
                                    out.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Rethrowing sends the failure to the outer catch, so no upload
                                // starts when the file could not be written.
                                throw e;
                            }
                            // The saved file is also published through the static
                            // Constants.COLLAGE_FILE.
                            Constants.COLLAGE_FILE = file;
                            uploadImageToS3(file.getAbsolutePath());
                        }
                    } else {
                        // Looks up the DATA column for the picked URI to obtain a filesystem path.
                        // An empty or null cursor throws here and lands in the outer catch.
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor c = getContentResolver().query(uri, filePathColumn, null, null, null);
                        String imageFilePath;
                        try {
                            c.moveToFirst();
                            int columnIndex = c.getColumnIndex(filePathColumn[0]);
                            imageFilePath = c.getString(columnIndex);
                        } finally {
                            c.close();
                        }
                        Bitmap bitmap = Utils.getImageFile(StickerAPIActivity.this, imageFilePath, false);
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        // This branch measures a JPEG re-encoding and refuses above 620 KB, using
                        // the same integer division by 1024.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        byte[] b = bos.toByteArray();
                        long size = b.length / 1024;
                        if (size > 620) {
                            Toast.makeText(StickerAPIActivity.this, "Image size more than 500KB", Toast.LENGTH_LONG).show();
                        } else if (bitmap.getWidth() > 300 || bitmap.getHeight() > 300) {
                            Toast.makeText(StickerAPIActivity.this, "Image resolution is more than 300", Toast.LENGTH_LONG).show();
                        } else {
                            // The original file path is uploaded as is; it is not re-encoded
                            // first.
                            uploadImageToS3(imageFilePath);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(StickerAPIActivity.this, "Sorry! Failed to upload image", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    private void uploadImageToS3(String imageFilePath){
        try {
            // The extension is the text after the last dot. "img.v2.png" gives "png", while a path
            // with no dot gives the whole path. The upload type is always "11".
            String[] parts = imageFilePath.split("\\.");
            getImageURL (parts[parts.length-1], imageFilePath, Integer.toString(11));
        } catch (Exception e) {e.printStackTrace();
            // A failure at this point also closes the activity after the toast.
            Toast.makeText(StickerAPIActivity.this, "Sorry! Please try again", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void getImageURL(String imageType,String imageFilePath, String imageUploadType) {
        // Shows the dialog and sets 2%. Because image_processing is still false at this point,
        // setProgressToBar dismisses the dialog at once. It is rebuilt when 10% is set after the
        // server answers.
        showUploadImageDialog();
        setProgressToBar(2);
        SignInApi apiInterface = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        // Sends "1", the stored auth token, the extension and the upload type. The reply should
        // carry error_code and response_data.
        Call<ResponseBody> reviewPost = apiInterface.getImageURL("1", myPrefrence.getAuthorisationToken(),imageType,imageUploadType);
        reviewPost.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String reponseBody = response.body().string();
                        JSONObject jsonObject = new JSONObject(reponseBody);
                        // For a non-zero error_code nothing further happens: no service is started
                        // and no message is shown.
                        if (jsonObject.getInt("error_code") == 0) {
                            // Set once error_code is 0. While it holds, the back icon is refused
                            // and setProgressToBar keeps the upload dialog open.
                            ShoutOutActivity.image_processing = true;
                            JSONObject responsedataobject = jsonObject.getJSONObject("response_data");
                            // The returned key, url and sid are stored in static Constants fields,
                            // together with the file path and the "Sticker" option, before the
                            // service starts.
                            Constants.stock_key = responsedataobject.optString("key");
                            Constants.stock_url = responsedataobject.optString("url");
                            Constants.stock_id = responsedataobject.optString("sid");

                            Constants.uploadfilePath = imageFilePath;
                            Constants.imageUploadOption = "Sticker";
                            // The dialog is hidden at this point but not null, so this call
                            // recreates it. Because the flag is now true, it stays open showing
                            // 10%.
                            setProgressToBar(10);
                            // From here on, progress comes back as "notify_upload" local
                            // broadcasts, which mBroadcastReceiver forwards to setProgressToBar.
                            startService(new Intent(StickerAPIActivity.this, UploadImageService.class));
                        }
                    } catch (Exception ex) {
                        // Resets the flag so that a parse failure does not leave the back icon
                        // blocked.
                        ShoutOutActivity.image_processing = false;
                        Log.d("AppPosition", "Response FDail exmes_" + ex.getMessage());
                    }
                } else {
                    // A non-2xx reply shows the generic network warning.
                    CustomDialogs.showWarningDialog(StickerAPIActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                CustomDialogs.showWarningDialog(StickerAPIActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
            }
        });
    }

    /**
     * Each call creates a fresh non-cancelable dialog and replaces both uploadDialog and
     * uploadBar. Those two fields must therefore always be read after this method has run at least
     * once.
     */
    private void showUploadImageDialog() {
        uploadDialog = new Dialog(StickerAPIActivity.this);
        uploadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        uploadDialog.setContentView(R.layout.dialog_upload_bar_custom);
        uploadDialog.setCancelable(false);
        Textview_Proximanova_Heading heading = (Textview_Proximanova_Heading) uploadDialog.findViewById(R.id.heading);
        Textview_Proximanova_Content message = (Textview_Proximanova_Content) uploadDialog.findViewById(R.id.message);
        uploadBar = (NumberProgressBar) uploadDialog.findViewById(R.id.number_progress_bar);
        uploadDialog.show();
    }
    NumberProgressBar uploadBar;

    /**
     * Recreates the dialog if it exists but is hidden, sets the bar, and then closes the dialog if
     * no upload is active. For example: 2 with the flag false gives show, then set, then dismiss;
     * 50 with the flag true keeps the dialog open; 100 closes it and refetches. Exceptions, such
     * as uploadBar still being null, are swallowed.
     */
    private void setProgressToBar(int percentage) {
        try {
            if (uploadDialog != null && !uploadDialog.isShowing()) {
                showUploadImageDialog();
            }
            uploadBar.setProgress(percentage);
            if (!ShoutOutActivity.image_processing) {
                dismissUploadDialog();
            }
            // At 100 the sticker list is reloaded, so the new upload appears under its tab.
            if (percentage == 100) {
                dismissUploadDialog();
                saveLogoToShop();
            }
        } catch (Exception ex) {ex.printStackTrace();}
    }

    Dialog uploadDialog;

    /**
     * Dismissal errors are ignored on purpose, since this runs from several callbacks.
     */
    private void dismissUploadDialog() {
        try {
            if (uploadDialog != null) {
                uploadDialog.dismiss();
            }
        } catch (Exception ex) {
        }
    }


    /**
     * Shows the wait dialog and starts the refetch. The success toast appears at once, before the
     * fetch completes.
     */
    private void saveLogoToShop(){
        showDialog(getResources().getString(R.string.wait));
        fetchStickersList();
        Toast.makeText(StickerAPIActivity.this, "Sticker successfully uploaded!", Toast.LENGTH_LONG).show();
    }

    /**
     * Registered in onCreate and unregistered in onDestroy. It reacts only to "notify_upload",
     * reading "percentage" with 0 as the default.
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
        // Unregistering here matches the registration in onCreate, so the receiver does not
        // outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Constants.sticker_defaults is static and is set to true by a successful fetch. After
        // that, later resumes skip the network call and rely on the cached JSON.
        if (!Constants.sticker_defaults) {
            showDialog(getResources().getString(R.string.wait));
            fetchStickersList();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_api);

        myPrefrence = new MyPreference(StickerAPIActivity.this);
        // The "ScreenType" extra decides the Collage behaviour, both for the tab whitelist and for
        // what a sticker tap does.
        from_screen = getIntent().getStringExtra("ScreenType");

        RippleView backBtn = (RippleView) findViewById(R.id.deleteIcon);
        backBtn.setOnRippleCompleteListener(this);

        upload_layout = (RelativeLayout) findViewById(R.id.upload_layout);
        no_text = (Textview_Proximanova_Content) findViewById(R.id.no_text);
        RecyclerView backgroundImageList = (RecyclerView) findViewById(R.id.backroundImageHorizontalList);
        stickerRecyclerView = findViewById(R.id.sticker_gridview);
        stickerRecyclerView.setHasFixedSize(true);
        // Four columns; the per-cell width computed further down divides the screen width by the
        // same 4.
        layoutManager = new GridLayoutManager(getApplicationContext(), 4);
        stickerRecyclerView.setLayoutManager(layoutManager);
        bgStickersColorlist = new ArrayList<>();
        // Clears any upload flag left over from an earlier screen, so the back icon works on
        // entry.
        ShoutOutActivity.image_processing = false;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("notify_upload");
        LocalBroadcastManager.getInstance(StickerAPIActivity.this).registerReceiver(mBroadcastReceiver, intentFilter);

        // Resets to the full whitelist first, so only the Collage branch removes "uploaded".
        bg_colors_code = new String[]{"blue", "green", "magenta", "red", "yellow", "black", "uploaded"};
        if (from_screen.contentEquals("Collage")) {
            bg_colors_code = new String[]{"blue", "green", "magenta", "red", "yellow", "black"};
        }
        // Cached sticker JSON from an earlier fetch. If it is missing or unparsable, no tabs are
        // built here, the grid shows the empty text, and onResume's fetch fills both in.
        gif_sticker_background = Utils.getStoredString(getApplicationContext(), "user_stickers");
        try {
            addColourTabs(new JSONObject(gif_sticker_background));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Collections.sort(bgStickersColorlist);
        bgStickerslist = new ArrayList<>();

        // A tab tap stores the tab's id as the static colour, re-marks the selected tab, and
        // rebuilds the grid for that colour.
        bgImageAdapter = new StickerBackgroundColorAdapter(bgStickersColorlist, getApplicationContext(), new DashboardDialogActivity.OnImageClickInterface() {
            @Override
            public void getCallBack(int pos) {
                sticker_bg_selected_color = bgStickersColorlist.get(pos).getBdId();
                changeBotomColorIndicator();
                changeColorStickers();
            }
        });
        backgroundImageList.setLayoutManager(new LinearLayoutManager(StickerAPIActivity.this, LinearLayoutManager.HORIZONTAL, false));
        backgroundImageList.setAdapter(bgImageAdapter);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Cell width in pixels. For example, a 1080 px screen at 3x density has 12 dp = 36 px, so
        // (1080 - 36) / 4 = 261.
        int viewWidth = (displayMetrics.widthPixels - Utils.dpToPx(this, 12))/4;

        adapter = new StickersAdapter(this, bgStickerslist, viewWidth, true,
                new StickerAPIActivity.OnStickerClickInterface() {
                    @Override
                    public void getCallBack(int pos, Bitmap bitmap) {
                        // For Collage, a same-shape sticker reuses the tapped bitmap for all four
                        // corners and returns at once. Otherwise the four corner images are loaded
                        // on a background thread first. Other screens only set the id and the
                        // bitmap.
                        if (from_screen.contentEquals("Collage")) {
                            CollageActivity.stickerId = bgStickerslist.get(pos).getBdId();
                            CollageActivity.stickerImageBitmap = bitmap;
                            if (bgStickerslist.get(pos).isSameShape()) {
                                Constants.collageStickersBitmap = new HashMap<>();
                                Constants.collageStickersBitmap.put("top_left", bitmap);
                                Constants.collageStickersBitmap.put("top_right", bitmap);
                                Constants.collageStickersBitmap.put("bottom_left", bitmap);
                                Constants.collageStickersBitmap.put("bottom_right", bitmap);
                                updateSTickerImage();
                            } else {
                                fetchStickerImage(pos, bitmap);
                            }
                        } else {
                            CollageActivity.stickerId = bgStickerslist.get(pos).getBdId();
                            CollageActivity.stickerImageBitmap = bitmap;
                            updateSTickerImage();
                        }
                    }
                });
        stickerRecyclerView.setAdapter(adapter);
        // Every item takes one span, so exactly four stickers sit in each row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int pos) {
                return 1; // each item spans one cell
            }
        });
        // Builds the first grid from the cached JSON, using the colour that is currently static.
        changeColorStickers();

        Textview_Proximanova_Heading uploadSticker = (Textview_Proximanova_Heading) findViewById(R.id.uploadStickerText);
        uploadSticker.setOnClickListener(this);

        Textview_Proximanova_Heading managesticker = (Textview_Proximanova_Heading) findViewById(R.id.manageheading);
        managesticker.setOnClickListener(this);
    }

    /**
     * Creates a fresh corner map before the thread starts, then fills it off the main thread using
     * the sticker's four image fields sized to the cell width. mImageHandler gets code 4 on
     * success, 1 on an exception and 3 on OutOfMemoryError. Only code 4 closes the activity.
     */
    private void fetchStickerImage(final int pos, Bitmap bitmap){
        showDialog(getResources().getString(R.string.wait));
        Constants.collageStickersBitmap = new HashMap<String, Bitmap>();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        final int viewWidth = (displayMetrics.widthPixels - Utils.dpToPx(this, 12))/4;
        new Thread() {
            public void run() {
                try {
                    Constants.collageStickersBitmap.put("top_left", Utils.getBitmapWithSpecficHeight(StickerAPIActivity.this, bgStickerslist.get(pos).getBgImage(), viewWidth));
                    Constants.collageStickersBitmap.put("top_right", Utils.getBitmapWithSpecficHeight(StickerAPIActivity.this, bgStickerslist.get(pos).getBgImageRight(), viewWidth));
                    Constants.collageStickersBitmap.put("bottom_left", Utils.getBitmapWithSpecficHeight(StickerAPIActivity.this, bgStickerslist.get(pos).getBgImageBtmLeft(), viewWidth));
                    Constants.collageStickersBitmap.put("bottom_right", Utils.getBitmapWithSpecficHeight(StickerAPIActivity.this, bgStickerslist.get(pos).getBgImageBtmRight(), viewWidth));
                    mImageHandler.sendMessage(mImageHandler.obtainMessage(4, 1, 0));
                } catch (Exception e) {
                    mImageHandler.sendMessage(mImageHandler.obtainMessage(1, 1, 0));
                    e.printStackTrace();
                } catch (OutOfMemoryError oof) {
                    Log.d("SALE", "_OutOfMemoryError");
                    mImageHandler.sendMessage(mImageHandler.obtainMessage(3, 1, 0));
                    oof.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Marks a sticker as present on CollageActivity and returns RESULT_OK with an empty intent.
     * The chosen sticker itself travels through the static fields set before this call.
     */
    private void updateSTickerImage(){
        CollageActivity.is_sticker_present = true;
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * Adds a colour tab for each key of the sticker data that bg_colors_code lists, unsorted.
     */
    private void addColourTabs(JSONObject response_data) {
        // Keys missing from bg_colors_code are skipped. Ranks run 1 to 7 in the fixed order blue,
        // green, magenta, red, yellow, black, uploaded. For example, keys {"red", "uploaded",
        // "extra"} on the Collage screen produce a single tab, red with rank 4.
        Iterator<String> keys = response_data.keys();
        while (keys.hasNext()) {
            String s = keys.next();
            if (Arrays.asList(bg_colors_code).contains(s)) {
                StickerBackgroundSelectModel bgModel = new StickerBackgroundSelectModel();
                bgModel.setBdId(s);
                bgModel.setSelected(false);
                // Pre-selects the tab that matches the static colour, so a returning user sees the
                // last colour already highlighted.
                if (sticker_bg_selected_color.contentEquals(s)) {
                    bgModel.setSelected(true);
                }
                if (s.contentEquals("blue")) {
                    bgModel.setRank(1);
                } else if (s.contentEquals("green")) {
                    bgModel.setRank(2);
                } else if (s.contentEquals("magenta")) {
                    bgModel.setRank(3);
                } else if (s.contentEquals("red")) {
                    bgModel.setRank(4);
                } else if (s.contentEquals("yellow")) {
                    bgModel.setRank(5);
                } else if (s.contentEquals("black")) {
                    bgModel.setRank(6);
                } else if (s.contentEquals("uploaded")) {
                    bgModel.setRank(7);
                }
                bgStickersColorlist.add(bgModel);
            }
        }
    }

    private void changeBotomColorIndicator() {
        // Marks exactly the tabs whose id equals the selected colour and clears all the others,
        // then refreshes the tab strip.
        for (int i = 0; i < bgStickersColorlist.size(); i++) {
            if (sticker_bg_selected_color.contentEquals(bgStickersColorlist.get(i).getBdId())) {
                bgStickersColorlist.get(i).setSelected(true);
            } else {
                bgStickersColorlist.get(i).setSelected(false);
            }
        }
        bgImageAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds bgStickerslist from gif_sticker_background for the selected colour only. Parse
     * errors are caught, which can leave the list empty or partly filled. The visibility steps
     * afterwards run in every case.
     */
    private void changeColorStickers() {
        bgStickerslist.clear();
        try {
            JSONObject response_data = new JSONObject(gif_sticker_background);
            Iterator<String> keys = response_data.keys();
            while (keys.hasNext()) {
                String s = keys.next();
                if (sticker_bg_selected_color.contentEquals(s)) {
                    // getJSONArray throws if the value is not an array. That throw goes to the
                    // catch below, and the items already added are kept.
                    JSONArray array_ = response_data.getJSONArray(s);
                    if (array_ != null && array_.length() > 0) {
                        for (int i = 0; i < array_.length(); i++) {
                            // Each element is turned into text and parsed again into its own
                            // JSONObject.
                            String item = array_.get(i).toString();
                            JSONObject obj = new JSONObject(item);
                            StickerBackgroundImageModel model = new StickerBackgroundImageModel();
                            // Uploaded stickers carry a single "url", which is used for the
                            // thumbnail and all four corners, and they always count as same-shape.
                            // Stock stickers read thumbnail, tl, tr, bl and br, with "is_same"
                            // defaulting to true when absent.
                            if (sticker_bg_selected_color.contentEquals("uploaded")) {
                                model.setThumbImage(obj.optString("url"));
                                model.setBgImage(obj.optString("url"));
                                model.setBgImageRight(obj.optString("url"));
                                model.setBgImageBtmLeft(obj.optString("url"));
                                model.setBgImageBtmRight(obj.optString("url"));
                                model.setSameShape(true);
                            } else {
                                model.setThumbImage(obj.optString("thumbnail"));
                                model.setBgImage(obj.optString("tl"));
                                model.setBgImageRight(obj.optString("tr"));
                                model.setBgImageBtmLeft(obj.optString("bl"));
                                model.setBgImageBtmRight(obj.optString("br"));
                                model.setSameShape(obj.optBoolean("is_same", true));
                            }
                            model.setBdId(obj.optString("id"));
                            model.setSelected(false);
                            bgStickerslist.add(model);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Hides the upload panel first, then shows it again only for the "uploaded" tab.
        if (upload_layout.getVisibility() == View.VISIBLE) {
            upload_layout.setVisibility(View.GONE);
        }
        if (sticker_bg_selected_color.contentEquals("uploaded")) {
            if(upload_layout.getVisibility() == View.GONE){
                upload_layout.setVisibility(View.VISIBLE);
            }
        }

        // A non-empty list shows the grid and refreshes it. An empty list hides the grid and shows
        // the no-stickers text, and the adapter is left unnotified.
        if (bgStickerslist != null && bgStickerslist.size() > 0) {
            if (stickerRecyclerView.getVisibility() == View.GONE) {
                stickerRecyclerView.setVisibility(View.VISIBLE);
            }
            if (no_text.getVisibility() == View.VISIBLE) {
                no_text.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
        } else {
            if (stickerRecyclerView.getVisibility() == View.VISIBLE) {
                stickerRecyclerView.setVisibility(View.GONE);
            }
            if (no_text.getVisibility() == View.GONE) {
                no_text.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Replaces any progress dialog already showing, so repeated calls never stack dialogs. The new
     * one cannot be cancelled by the user.
     */
    private void showDialog(String message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(this);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void dismissDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing() ) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives codes from the fetchStickerImage thread. All three codes close the wait dialog, and
     * only code 4 (success) goes on to finish with the chosen sticker.
     */
    private Handler mImageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                dismissDialog();
            } else if (msg.what == 4) {
                dismissDialog();
                updateSTickerImage();
            } else if (msg.what == 3) {
                dismissDialog();
            }
        }
    };

    /**
     * On error_code 0, response_data is cached under "user_stickers", and the colour tabs and the
     * grid are rebuilt.
     */
    private void fetchStickersList() {
        // Sends "1", the auth token and "true", and expects the colour-keyed sticker JSON inside
        // response_data.
        SignInApi apiInterface = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        Call<ResponseBody> reviewPost = apiInterface.getUserStickersList("1", myPrefrence.getAuthorisationToken(),"true");
        reviewPost.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // The wait dialog closes before parsing, so a parse error leaves no
                        // spinner behind, only a log line.
                        dismissDialog();
                        String reponseBody = response.body().string();

                        JSONObject jsonObject = new JSONObject(reponseBody);
                        if (jsonObject.getInt("error_code") == 0) {
                            JSONObject response_data = jsonObject.getJSONObject("response_data");
                            // Caches the JSON for the next onCreate, and sets sticker_defaults so
                            // that onResume stops refetching.
                            Utils.setStoredString(StickerAPIActivity.this, "user_stickers", response_data.toString());
                            Constants.sticker_defaults = true;
                            gif_sticker_background = response_data.toString();
                            // The colour tabs are made again from the fetched keys, as onCreate
                            // finds none when no stickers were stored yet.
                            bgStickersColorlist.clear();
                            addColourTabs(response_data);
                            Collections.sort(bgStickersColorlist);
                            changeBotomColorIndicator();
                            // Rebuilds the grid using the colour chosen before the fetch. If that
                            // key is no longer present, the grid is empty.
                            changeColorStickers();
                        }
                    } catch (Exception ex) {
                        Log.d("AppPosition", "Response FDail exmes_" + ex.getMessage());
                    }
                } else {
                    // Both a non-2xx reply and a transport failure close the wait dialog and show
                    // the same network warning.
                    dismissDialog();
                    CustomDialogs.showWarningDialog(StickerAPIActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                dismissDialog();
                CustomDialogs.showWarningDialog(StickerAPIActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
            }
        });

    }

}
