/*
 * Collects a feature request (a title, a description, a category from a server list and an
 * optional photo) and submits it with an authorisation token. On start it resets the shared static
 * upload flag and image URL, registers for upload-progress broadcasts, and fetches the category
 * list. A photo from the camera or gallery is normalised to a JPEG file, previewed, and then an
 * upload target is requested; the returned key, URL and id are stored in static fields before the
 * upload service is started. While the static image_processing flag is set, close, attach and
 * submit are refused, so a request can only go out with either no image URL or the URL of a
 * finished upload. The submit call sends the stored URL and the chosen category, and a zero
 * error_code closes the screen.
 */
package com.evnelio.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.andexert.library.RippleView;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.kennyc.bottomsheet.BottomSheet;
import com.evnelio.R;
import com.evnelio.adapter.ChannelCollectionAdapter;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.helper.UploadImageService;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.FeatureRequestDefaultResponse;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.ImageLoadingUtils;
import com.evnelio.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles ripple completion for close, attach and submit buttons and plain clicks for the category
 * row.
 */
public class FeatureRequestActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener, View.OnClickListener {
    RelativeLayout attach_layout;
    ImageView logoImage;
    NumberProgressBar uploadBar;
    /**
     * Content URI given to the camera as its output target; it is saved and restored across
     * recreation together with photoFile.
     */
    public Uri fileUri;
    protected CustomProgressDialog progressDialog;
    private Typeface typefaceEup;
    public static final int CAMERA_CAPTURE_CODE = 100;
    public static final int SELECT_PICTURE = 1;
    /**
     * File behind fileUri; the camera result branch reads its path, so it must be set before the
     * capture intent starts.
     */
    File photoFile;
    private MyPreference myPrefrence;
    /**
     * Category names in the server's order; null until the defaults call succeeds with error_code
     * 0.
     */
    List<String> collectionspinnerArray;
    Textview_Proximanova_Content category_text;
    /**
     * Category sent with the request; empty until the defaults call picks the first entry or the
     * user picks one.
     */
    String categorySelected = "";
    /**
     * Kept as a field so both the adapter callback and the cancel icon can dismiss the sheet that
     * is currently shown.
     */
    BottomSheet bottomSheet;
    EditText title_edit, description_edit;
    PinpointManager pinpointManager;

    @Override
    public void onClick(View v) {
        // Only the category row is routed here; any other view id falls through with no effect.
        switch (v.getId()){
            case R.id.account_layout:
                showCategoryLayout();
                break;
        }
    }

    private void showCategoryLayout() {

        // Finds the index to pre-check in the list. Every match overwrites position, so the last
        // equal entry wins: for [A, B, A] with A selected, position ends at 2. With no match it
        // stays 0.
        int position = 0;
        if (collectionspinnerArray != null) {
            for (int i = 0; i < collectionspinnerArray.size(); i++) {
                if (collectionspinnerArray.get(i).contentEquals(categorySelected)) {
                    position = i;
                }
            }
        }

        // A null list (defaults not loaded or status non-zero) and an empty list both end in the
        // Nothing found toast.
        if (collectionspinnerArray != null && collectionspinnerArray.size() > 0) {

            View view = LayoutInflater.from(FeatureRequestActivity.this).inflate(R.layout.view_channel_collection, null);
            ListView cate_List = (ListView) view.findViewById(R.id.collection_listView);
            ImageView cancelIcon = view.findViewById(R.id.cancelIcon);
            Textview_Proximanova_Heading title = view.findViewById(R.id.title);

            title.setText("Select Category");
            cancelIcon.setVisibility(View.VISIBLE);

            // The callback takes the tapped index, stores that name as the selection, shows it in
            // the row and closes the sheet.
            ChannelCollectionAdapter adapter = new ChannelCollectionAdapter(FeatureRequestActivity.this, R.layout.view_collection_layout, collectionspinnerArray, position, new TabShareInstantPage.OnCheckClickInterface() {
                @Override
                public void getCallBack(int indexposition) {
                    categorySelected = collectionspinnerArray.get(indexposition);
                    category_text.setText(categorySelected);
                    if(bottomSheet != null){
                        bottomSheet.dismiss();
                    }
                }
            });

            cate_List.setAdapter(adapter);
            // Above seven entries the list is capped at 350dp so the sheet does not grow past that
            // height; with seven or fewer it keeps the layout's own height.
            if (collectionspinnerArray.size() > 7) {
                cate_List.getLayoutParams().height = Utils.dpToPx(FeatureRequestActivity.this, 350);
            }

            // Not cancelable, so the sheet closes only through a pick or the cancel icon.
            bottomSheet = new BottomSheet.Builder(FeatureRequestActivity.this).setView(view).setCancelable(false).create();

            cancelIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(bottomSheet != null){
                        bottomSheet.dismiss();
                    }
                }
            });

            bottomSheet.show();

        } else {
            Toast.makeText(this, "Nothing found", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onComplete(RippleView rippleView) {
        // Each of the three buttons is blocked by the same check while an upload is marked in
        // progress, so the screen cannot be closed, a second image attached, or a request sent
        // with a half-finished upload.
        switch (rippleView.getId()) {
            case R.id.deleteIcon:
                if (ShoutOutActivity.image_processing) {
                    CustomDialogs.showWarningDialog(FeatureRequestActivity.this, "Please wait until image is uploaded", getResources().getString(R.string.ok), true).show();
                } else {
                    finish();
                }
                break;
            case R.id.image_btn:
                if (ShoutOutActivity.image_processing) {
                    CustomDialogs.showWarningDialog(FeatureRequestActivity.this, "Please wait until image is uploaded", getResources().getString(R.string.ok), true).show();
                } else {
                    uploadImageDialog();
                }
                break;

            case R.id.submit_btn:
                if (ShoutOutActivity.image_processing) {
                    CustomDialogs.showWarningDialog(FeatureRequestActivity.this, "Please wait until image is uploaded", getResources().getString(R.string.ok), true).show();
                } else {
                    uploadFeatureRequest();
                }
                break;
        }
    }

    /**
     * Offers gallery or camera; each option dismisses the dialog before starting its activity, and
     * the result comes back to onActivityResult under the matching request code.
     */
    private void uploadImageDialog() {
        final Dialog dialog = new Dialog(FeatureRequestActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_choose_image_layout);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Textview_Proximanova_Heading headingtxt = dialog.findViewById(R.id.heading_text);
        headingtxt.setText("Upload your Store Logo");

        RelativeLayout galleryLayout = dialog.findViewById(R.id.layout2);
        RelativeLayout CameraLayout = dialog.findViewById(R.id.layout3);

        galleryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, SELECT_PICTURE);
            }
        });

        CameraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The output file is created and remembered before the camera starts, because the
                // camera result carries no path and the result branch reads photoFile.
                fileUri = getOutputMediaFileUri(1);

                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                startActivityForResult(cameraIntent, CAMERA_CAPTURE_CODE);
            }
        });

        dialog.show();
    }




    /**
     * From API 29 the file is created through the context-aware helper, below it through the older
     * one; either way photoFile is replaced and a URI for it is returned.
     */
    public Uri getOutputMediaFileUri(int type) {
        if (Build.VERSION.SDK_INT >= 29) {
            photoFile = Utils.getOutputMediaFileGalleryUpdated(this, type);
        } else {
            photoFile = Utils.getOutputMediaFileGallery(type);
        }

        return Utils.getOutputMediaFileUri(this, photoFile);
    }


    /**
     * Any dialog still showing is dismissed first, so the field only ever points at one visible
     * progress dialog.
     */
    private void showDialog(String msg) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(FeatureRequestActivity.this);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void dismissDialog() {

        // Wrapped so that a dismiss which throws, for example after the activity's window is gone,
        // is only logged.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the bar, sets the value, then hides it when no upload is flagged or the value reaches
     * 100. Example: getImageURL calls this with 2 before the flag is raised, so the bar is set to
     * 2 and hidden again at once; the later call with 10 runs after the flag is true and stays
     * visible.
     */
    private void setProgressToBar(int percentage) {
        try {
            if (uploadBar.getVisibility() == View.INVISIBLE) {
                uploadBar.setVisibility(View.VISIBLE);
            }

            uploadBar.setProgress(percentage);

            if (!ShoutOutActivity.image_processing) {
                uploadBar.setVisibility(View.INVISIBLE);
            }

            if (percentage == 100) {
                uploadBar.setVisibility(View.INVISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Receives any local broadcast with action notify_upload and passes its percentage, 0 when
     * absent, to the progress bar.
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
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    private void uploadFeatureRequest() {
        // Title is checked before description, so with both empty only the title warning appears.
        // The checks use the untrimmed text, so input of only spaces passes here and is sent
        // trimmed to an empty string.
        if (title_edit.getText().toString().length() == 0) {
            description_edit.clearFocus();
            title_edit.requestFocus();
            CustomDialogs.showWarningDialog(FeatureRequestActivity.this, "Please enter title", getResources().getString(R.string.ok), true).show();
        } else if (description_edit.getText().toString().length() == 0) {
            title_edit.clearFocus();
            description_edit.requestFocus();
            CustomDialogs.showWarningDialog(FeatureRequestActivity.this, "Please enter description", getResources().getString(R.string.ok), true).show();
        } else {
            createFeatureRequest(title_edit.getText().toString().trim(), description_edit.getText().toString().trim());
        }
    }

    private void createFeatureRequest(String title, String desc) {
        showDialog(getResources().getString(R.string.wait));
        // Sends the trimmed fields with the stored image URL and category; the URL is the empty
        // string from onCreate unless getImageURL has replaced it.
        RetrofitInstance.getRetrofitInstance().create(SignInApi.class).
                getCreateFeatureRequest("1", myPrefrence.getAuthorisationToken(), title, desc, Constants.stock_url, categorySelected).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissDialog();
                // Three failure outputs: a non-zero error_code shows the server's error_message,
                // an unreadable body or missing key shows the generic message, and a non-2xx
                // response shows the network warning.
                if (response.isSuccessful()) {
                    try {
                        String response_str = response.body().string();
                        JSONObject object = new JSONObject(response_str);
                        int statusCode = object.getInt("error_code");
                        if (statusCode == 0) {
                            // Only the OK button's callback finishes the activity, so the user
                            // sees the confirmation first.
                            CustomDialogs.singleButtonDialogWithCalback(FeatureRequestActivity.this, "Your request has been sent successfully.", false, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    finish();
                                }
                            });
                        } else {
                            String msg = object.getString("error_message");
                            CustomDialogs.showWarningDialog(FeatureRequestActivity.this, msg, getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception e) {
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                        CustomDialogs.showWarningDialog(FeatureRequestActivity.this, "Something went wrong. Please try again later.", getResources().getString(R.string.ok), true).show();
                    }
                } else {
                    CustomDialogs.showWarningDialog(FeatureRequestActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissDialog();
                CustomDialogs.showWarningDialog(FeatureRequestActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app can run long enough for this activity to be destroyed; saving both values
        // lets the recreated activity find the captured file.
        outState.putParcelable("fileUri", fileUri);
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getAbsolutePath());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before anything else so a camera result delivered to a recreated activity still
        // finds its target file.
        if (savedInstanceState != null) {
            fileUri = savedInstanceState.getParcelable("fileUri");
            String savedPhotoPath = savedInstanceState.getString("photoFile");
            if (savedPhotoPath != null) {
                photoFile = new File(savedPhotoPath);
            }
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_feature_request);
        Utils.disableSoftKeyBoard(FeatureRequestActivity.this);
        pinpointManager = Constants.getPinpointManager(getApplicationContext());
        // These statics are shared with other screens; resetting them means a new request starts
        // unlocked and without an image URL left from earlier use.
        ShoutOutActivity.image_processing = false;
        Constants.stock_url = "";
        myPrefrence = new MyPreference(FeatureRequestActivity.this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("notify_upload");
        // Registered before any upload can start so no progress broadcast from this screen's
        // upload is missed.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, intentFilter);

        title_edit = findViewById(R.id.title_edit);
        description_edit = findViewById(R.id.description_edit);
        attach_layout = findViewById(R.id.attach_layout);
        logoImage = findViewById(R.id.attach_image);
        uploadBar = findViewById(R.id.number_progress_bar);
        category_text = findViewById(R.id.category_text);



        RippleView addLogoImage = findViewById(R.id.image_btn);
        RippleView submit_btn = findViewById(R.id.submit_btn);
        RippleView deleteIcon = findViewById(R.id.deleteIcon);

        LinearLayout account_layout = findViewById(R.id.account_layout);
        account_layout.setOnClickListener(FeatureRequestActivity.this);

        addLogoImage.setOnRippleCompleteListener(FeatureRequestActivity.this);
        submit_btn.setOnRippleCompleteListener(FeatureRequestActivity.this);
        deleteIcon.setOnRippleCompleteListener(FeatureRequestActivity.this);

        typefaceEup = Typeface.createFromAsset(getAssets(), "fonts/proximanova_content.otf");
        title_edit.setTypeface(typefaceEup);
        description_edit.setTypeface(typefaceEup);

        // Fetches categories right after the views exist; until it succeeds the category row shows
        // Nothing found.
        getRequestDefaults();

    }

    private void getRequestDefaults() {
        showDialog(getResources().getString(R.string.wait));

        RetrofitInstance.getRetrofitInstance()
                .create(SignInApi.class)
                .getFeatureDefaults("1", myPrefrence.getAuthorisationToken())
                .enqueue(new Callback<FeatureRequestDefaultResponse>() {
                    @Override
                    public void onResponse(Call<FeatureRequestDefaultResponse> call, Response<FeatureRequestDefaultResponse> response) {
                        dismissDialog();
                        if (response.isSuccessful()) {
                            try {
                                FeatureRequestDefaultResponse subResp = response.body();
                                int statusCode = subResp.getErrorCode();
                                if (statusCode == 0) {
                                    LinkedHashMap<String, String> category = new LinkedHashMap<>();
                                    // The LinkedHashMap keeps server order, so its values give the
                                    // list order and the first value becomes the default
                                    // selection. An empty map makes get(0) throw, which is only
                                    // logged, leaving an empty list and an empty selection.
                                    category = subResp.getResponseData().getCategories();
                                    collectionspinnerArray = new ArrayList<>();
                                    collectionspinnerArray = new ArrayList<String>(category.values());
                                    categorySelected = "";
                                    categorySelected = collectionspinnerArray.get(0);
                                    category_text.setText(categorySelected);

                                }

                            } catch (Exception ex) {
                                Log.d("AppPosition", "Response FDail exmes_" + ex.getMessage());
                            }
                        } else {
                            Toast.makeText(FeatureRequestActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<FeatureRequestDefaultResponse> call, Throwable t) {
                        dismissDialog();
                        Toast.makeText(FeatureRequestActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera branch needs RESULT_OK; the gallery branch below only checks that data is
        // present, so a cancelled pick with no data does nothing.
        if (requestCode == CAMERA_CAPTURE_CODE) {
            if (resultCode == RESULT_OK) {
                try {
                    String picturePath = photoFile.getAbsolutePath();

                    int rotate = 0;
                    try {
                        MediaStore.Images.Media.getBitmap(getContentResolver(), fileUri);

                        ExifInterface exif = new ExifInterface(picturePath);
                        // Orientations other than the three rotated ones, including the default 1,
                        // leave rotate at 0. Example: a photo tagged ORIENTATION_ROTATE_90 is
                        // turned 90 degrees below.
                        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
                        switch (orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                rotate = 270;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                rotate = 180;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                rotate = 90;
                                break;
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                    ImageLoadingUtils utils = new ImageLoadingUtils(FeatureRequestActivity.this);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // First pass reads only the image size; the helper then picks a sample size
                    // for a 1024 by 1024 target and the second pass decodes the reduced bitmap.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(photoFile.getPath(), options);
                    options.inSampleSize = utils.calculateInSampleSize(options, 1024, 1024);
                    options.inJustDecodeBounds = false;

                    // If decoding fails the file is left as the camera wrote it and still
                    // uploaded. Otherwise the rotated bitmap is written back as JPEG at quality 90
                    // over the same file, so the upload below reads the upright, smaller version.
                    Bitmap bitmap = BitmapFactory.decodeFile(photoFile.getPath(), options);
                    if (bitmap != null) {
                        bitmap = rotate(bitmap, rotate);
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
                        FileOutputStream out = new FileOutputStream(photoFile.getPath());
                        try {
                            out.write(bytes.toByteArray());
                        } finally {
                            out.close();
                        }
                    }

                    // Uses the path read before resizing, which names the same file that was just
                    // overwritten.
                    uploadImageToS3(picturePath);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(FeatureRequestActivity.this, "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
                }
            }

        } else if (requestCode == SELECT_PICTURE) {
            if (data != null) {
                try {
                    Uri selectedImage = data.getData();
                    if (Build.VERSION.SDK_INT >= 29) {
                        // From API 29 the image is read through its content URI and written to a
                        // new app file, since the MediaStore DATA path used below is not used on
                        // these versions.
                        final Bitmap myBitmap = Utils.getImageFileUsingURI(this, selectedImage.toString(), true);
                        // The copy is filled white and the original drawn on top, so transparent
                        // pixels become white in the JPEG, which has no alpha.
                        Bitmap bmOverlay = myBitmap.copy(Bitmap.Config.ARGB_8888, true);
                        Canvas canvas = new Canvas(bmOverlay);
                        canvas.drawColor(Color.WHITE);
                        canvas.drawBitmap(myBitmap, 0, 0, null);

                        // This local shadows the field, so the field keeps the camera file and
                        // only this upload path uses the new file.
                        File photoFile = Utils.getOutputMediaFileGalleryUpdated(FeatureRequestActivity.this, 1);

                        try {
                            FileOutputStream out = new FileOutputStream(photoFile);
                            try {
                                bmOverlay.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                out.flush();
                            } finally {
                                out.close();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Rethrown so the outer catch shows the failure toast instead of
                            // uploading an incomplete file.
                            throw e;
                        }
                        Constants.COLLAGE_FILE = photoFile;
                        uploadImageToS3(photoFile.getAbsolutePath());
                    } else {
                        // Below API 29 the file path is read from the MediaStore DATA column of
                        // the picked row; the cursor is closed even if reading the column throws.
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(selectedImage,
                                filePathColumn, null, null, null);
                        String picturePath;
                        try {
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            picturePath = cursor.getString(columnIndex);
                        } finally {
                            cursor.close();
                        }
                        uploadImageToS3(picturePath);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(FeatureRequestActivity.this, "Sorry! Failed to upload image", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Shows the attachment area with a preview and the progress bar, then asks the server for an
     * upload target. If the preview cannot be loaded the activity shows a toast and closes.
     */
    private void uploadImageToS3(String picturePath) {
        try {
            attach_layout.setVisibility(View.VISIBLE);
            uploadBar.setVisibility(View.VISIBLE);

            Bitmap bitmap = Utils.getImageFile(FeatureRequestActivity.this, picturePath, false);
            logoImage.setImageBitmap(bitmap);

            getImageURL(picturePath);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(FeatureRequestActivity.this, "Sorry! Please try again", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void getImageURL(final String picturePath) {
        setProgressToBar(2);

        // Asks for an upload target for the feature-request photo; nothing is sent until the
        // server answers.
        RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getFeatureImageURL("1", myPrefrence.getAuthorisationToken()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String response_str = response.body().string();
                        JSONObject object = new JSONObject(response_str);
                        int statusCode = object.getInt("error_code");
                        if (statusCode == 0) {
                            // The flag is raised once error_code is 0. From then on onComplete
                            // refuses close, attach and submit.
                            ShoutOutActivity.image_processing = true;
                            JSONObject jsonObject = object.getJSONObject("response_data").getJSONObject("request_feature_photo");
                            // The key, public URL and id are placed in shared static fields
                            // together with the local path and the upload option before the upload
                            // service starts; the URL is what createFeatureRequest later sends.
                            Constants.stock_key = jsonObject.optString("s3Key");
                            Constants.stock_url = jsonObject.optString("url");
                            Constants.stock_id = jsonObject.optString("sid");

                            Log.d("SALE", "_" + Constants.stock_key + "_" + Constants.stock_id);
                            Constants.uploadfilePath = picturePath;
                            setProgressToBar(10);

                            Constants.imageUploadOption = "FeatureRequest";

                            setProgressToBar(10);
                            Utils.sendEventToAWS(pinpointManager, "FeatureRequest", "Add", "Image", "", myPrefrence.getUserId());
                            // The upload service is started with an intent that carries no extras.
                            Intent it = new Intent(FeatureRequestActivity.this, UploadImageService.class);
                            startService(it);
                        }
                    } catch (Exception ex) {
                        // Clears the flag so a malformed response does not leave the close, attach
                        // and submit buttons blocked. A non-zero error_code never raises the flag
                        // and shows nothing.
                        ShoutOutActivity.image_processing = false;
                        Log.d("AppPosition", "Response FDail exmes_" + ex.getMessage());
                    }
                } else {
                    CustomDialogs.showWarningDialog(FeatureRequestActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                CustomDialogs.showWarningDialog(FeatureRequestActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
            }
        });
    }

    /**
     * Rotates about the origin and lets createBitmap size the result to the rotated bounds with
     * filtering on. Example: a 1024 by 768 bitmap rotated 90 comes back 768 by 1024; 180 keeps
     * 1024 by 768.
     */
    public static Bitmap rotate(Bitmap bitmapOrg, int rotation) {

        int width = bitmapOrg.getWidth();
        int height = bitmapOrg.getHeight();

        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);

        return Bitmap.createBitmap(bitmapOrg, 0, 0, width, height, matrix, true);

    }
}
