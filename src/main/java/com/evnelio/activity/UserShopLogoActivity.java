/*
 * Lets the user view, replace or remove the stored shop logo, whose URL is kept under
 * "shop_logo_image" through Utils. A new image from the gallery or camera is turned into a local
 * file in onActivityResult, previewed in uploadImageToS3, and sent to getImageURL, which fetches
 * upload details into static Constants fields and starts UploadImageService. Progress comes back
 * as "notify_upload" local broadcasts to setProgressToBar, and at 100 saveLogoToShop stores
 * Constants.stock_url as the new logo. While the static ShoutOutActivity.image_processing flag is
 * true, the close, edit and remove actions only show a wait warning. deleteLogo asks the server to
 * remove the logo and then clears the stored URL.
 */
package com.evnelio.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.andexert.library.RippleView;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.evnelio.R;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.helper.UploadImageService;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.ImageLoadingUtils;
import com.evnelio.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserShopLogoActivity extends AppCompatActivity implements View.OnClickListener, RippleView.OnRippleCompleteListener {
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
     * camera results from gallery results.
     */
    public static final int CAMERA_CAPTURE_CODE = 100, SELECT_PICTURE = 1;
    ImageView logoImage;
    /**
     * Output URI handed to the camera. It is saved and restored across recreation so it is still
     * known when the camera result arrives.
     */
    public Uri fileUri;
    private MyPreference myPrefrence;
    /**
     * File behind fileUri. The camera branch of onActivityResult reads, rewrites and uploads this
     * exact file, so it must be set before the camera is launched.
     */
    File photoFile;
    PinpointManager pinpointManager;

    protected CustomProgressDialog progressDialog;
    NumberProgressBar uploadBar;
    ProgressBar userProgrsBar;

    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            case R.id.deleteIcon:
                // The same guard repeats for every action: while an upload is running, each one is
                // blocked with the same warning.
                if (ShoutOutActivity.image_processing) {
                    CustomDialogs.showWarningDialog(UserShopLogoActivity.this, "Please wait until image is uploaded", getResources().getString(R.string.ok), true).show();
                } else {
                    finish();
                }
                break;
            case R.id.discardLogo:
                if (ShoutOutActivity.image_processing) {
                    CustomDialogs.showWarningDialog(UserShopLogoActivity.this, "Please wait until image is uploaded", getResources().getString(R.string.ok), true).show();
                } else {
                    deleteLogoDialog();
                }
                break;
            case R.id.editlogo:
                if (ShoutOutActivity.image_processing) {
                    CustomDialogs.showWarningDialog(UserShopLogoActivity.this, "Please wait until image is uploaded", getResources().getString(R.string.ok), true).show();
                } else {
                    uploadImageDialog();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.logoImage:
                if (ShoutOutActivity.image_processing) {
                    CustomDialogs.showWarningDialog(UserShopLogoActivity.this, "Please wait until image is uploaded", getResources().getString(R.string.ok), true).show();
                } else {
                    uploadImageDialog();
                }
                break;
            default:
                break;
        }
    }

    private void deleteLogoDialog() {
        String storedUrl = Utils.getStoredString(UserShopLogoActivity.this, "shop_logo_image");
        // The confirmation only appears when a logo URL is stored. With a null or empty value the
        // tap does nothing.
        if (storedUrl != null && storedUrl.length() > 0) {
            final CustomDialogs alert = new CustomDialogs();
            alert.showCustomDialog(UserShopLogoActivity.this, "Remove Logo",
                    getResources().getString(R.string.remove_logo_msg), false,
                    getResources().getString(R.string.yes),
                    getResources().getString(R.string.cancel),
                    new RippleView.OnRippleCompleteListener() {
                        @Override
                        public void onComplete(RippleView rippleView) {
                            // Dismisses the confirmation first so that deleteLogo's progress
                            // dialog is the only one on screen.
                            alert.dismissDialog();
                            deleteLogo();
                        }
                    });
        }
    }

    //for showing progress dialog
    private void showDialog(String message) {
        // Dismisses any dialog that is still showing before replacing the field, so the earlier
        // one cannot be left open without a reference.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(UserShopLogoActivity.this);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    //for dismissing progress dialog
    private void dismissDialog() {
        // Any exception from dismiss is printed rather than thrown, because this runs from network
        // callbacks that may arrive at any time.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives 2 before the URL request, 10 after it succeeds, and then the percentages broadcast
     * during the upload. It shows the bar and sets the value, hides it while no upload is flagged,
     * and saves the logo on exactly 100.
     */
    private void setProgressToBar(int percentage) {
        try {
            if (uploadBar.getVisibility() == View.GONE) {
                uploadBar.setVisibility(View.VISIBLE);
            }
            uploadBar.setProgress(percentage);
            // The call with 2 from getImageURL comes before the flag is set, so the bar is hidden
            // again at once. From the call with 10 onward the flag is true and the bar stays
            // visible.
            if (!ShoutOutActivity.image_processing) {
                uploadBar.setVisibility(View.GONE);
            }
            // Only an exact 100 triggers the save. For example, a broadcast of 99 just updates the
            // bar.
            if (percentage == 100) {
                uploadBar.setVisibility(View.GONE);
                saveLogoToShop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveLogoToShop() {
        // Both shared update flags are raised here and again after a successful removal.
        Constants.update_logo = true;
        Constants.update_home_logo = true;
        // Constants.stock_url was filled by getImageURL. Storing it under "shop_logo_image" makes
        // the next onCreate load this logo, and lets deleteLogoDialog offer removal.
        Utils.setTimelineDetailImage(UserShopLogoActivity.this, Constants.stock_url, logoImage, userProgrsBar,
                Math.round(getResources().getDimension(R.dimen.update_logo_width)));
        Utils.setStoredString(UserShopLogoActivity.this, "shop_logo_image", Constants.stock_url);
        Toast.makeText(UserShopLogoActivity.this, "Logo successfully uploaded!", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate, so no broadcasts reach this activity
        // after it is destroyed.
        LocalBroadcastManager.getInstance(UserShopLogoActivity.this).unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // fileUri is written even when null. photoFile is stored as a path, because a File cannot
        // be put into the Bundle directly.
        outState.putParcelable("fileUri", fileUri);
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getAbsolutePath());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target before anything else, so a camera result that arrives after
        // recreation can still find its file.
        if (savedInstanceState != null) {
            fileUri = savedInstanceState.getParcelable("fileUri");
            String savedPhotoPath = savedInstanceState.getString("photoFile");
            if (savedPhotoPath != null) {
                photoFile = new File(savedPhotoPath);
            }
        }
        setContentView(R.layout.activity_user_shop_logo);

        pinpointManager = Constants.getPinpointManager(getApplicationContext());
        // The static flag is cleared on every creation, so the buttons start enabled even if an
        // earlier upload left it true.
        ShoutOutActivity.image_processing = false;
        myPrefrence = new MyPreference(UserShopLogoActivity.this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        String broadcastName = "notify_upload";
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(broadcastName);
        // Listens only for the "notify_upload" action, which carries upload progress as a
        // "percentage" extra.
        LocalBroadcastManager.getInstance(UserShopLogoActivity.this).registerReceiver(mBroadcastReceiver, mIntentFilter);

        logoImage = (ImageView) findViewById(R.id.logoImage);
        userProgrsBar = (ProgressBar) findViewById(R.id.progressBar);
        uploadBar = (NumberProgressBar) findViewById(R.id.number_progress_bar);
        RippleView editLogoView = (RippleView) findViewById(R.id.editlogo);
        RippleView discardLogoView = (RippleView) findViewById(R.id.discardLogo);
        editLogoView.setOnRippleCompleteListener(this);
        discardLogoView.setOnRippleCompleteListener(this);
       ((RippleView) findViewById(R.id.deleteIcon)).setOnRippleCompleteListener(this);
        logoImage.setOnClickListener(this);

        String storedUrl = Utils.getStoredString(UserShopLogoActivity.this, "shop_logo_image");
        // With no stored logo the chooser opens right away, and the spinner is hidden because no
        // image is being loaded.
        if (storedUrl != null && storedUrl.length() > 0) {
            Utils.setTimelineDetailImage(this, storedUrl, logoImage, userProgrsBar, Math.round(getResources().getDimension(R.dimen.update_logo_width)));
        } else {
            uploadImageDialog();
            userProgrsBar.setVisibility(View.GONE);
        }
    }

    //for showing dialog for image upload
    private void uploadImageDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_choose_image_layout);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Textview_Proximanova_Heading textViewHeading = (Textview_Proximanova_Heading) dialog.findViewById(R.id.heading_text);
        textViewHeading.setText("Upload your Store Logo");
        RelativeLayout choosePhoto = (RelativeLayout) dialog.findViewById(R.id.layout2);
        RelativeLayout capturePhoto = (RelativeLayout) dialog.findViewById(R.id.layout3);
        choosePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Gallery pick restricted to images. The chosen content URI comes back in
                // onActivityResult under SELECT_PICTURE.
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, SELECT_PICTURE);
            }
        });
        capturePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent_camera_capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Computes fileUri, and with it photoFile, before the launch, so the camera writes
                // into the file that onActivityResult will read.
                fileUri = getOutputMediaFileUri(1);
                intent_camera_capture.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                startActivityForResult(intent_camera_capture, CAMERA_CAPTURE_CODE);
            }
        });
        dialog.show();
    }

    private void deleteLogo() {
        showDialog(getResources().getString(R.string.wait));
        Utils.sendEventToAWS(pinpointManager, "Logo", "Remove", "", "", myPrefrence.getUserId());
        RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getLogoRemove("1", myPrefrence.getAuthorisationToken()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissDialog();
                if (response.isSuccessful()) {
                    try {
                        // A reply with error_code 0 resets the view to the default drawable and
                        // stores an empty URL, so both onCreate and deleteLogoDialog then treat
                        // the shop as having no logo.
                        String usersJson = response.body().string();
                        JSONObject objUser = new JSONObject(usersJson);
                        int error_code = objUser.getInt("error_code");
                        if (error_code == 0) {
                            Constants.update_logo = true;
                            Constants.update_home_logo = true;
                            logoImage.setImageResource(R.drawable.defaultshop);
                            Utils.setStoredString(UserShopLogoActivity.this, "shop_logo_image", "");
                            Toast.makeText(UserShopLogoActivity.this, "Logo successfully removed!", Toast.LENGTH_LONG).show();
                        } else {
                            CustomDialogs.showWarningDialog(UserShopLogoActivity.this, objUser.getString("error_message"), getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception ex) {
                        // Parse failures are only logged. The progress dialog was already
                        // dismissed above, so the screen is left unchanged.
                        Log.d("AppPosition", "Response FDail exmes_" + ex.getMessage());
                    }
                } else {
                    CustomDialogs.showWarningDialog(UserShopLogoActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissDialog();
                CustomDialogs.showWarningDialog(UserShopLogoActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
            }
        });
    }

    //for getting the image path
    public Uri getOutputMediaFileUri(int type) {
        // On API 29 and newer the context-based helper creates the file. Older versions use the
        // helper without a context. Either way the result becomes photoFile.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            photoFile = Utils.getOutputMediaFileGalleryUpdated(UserShopLogoActivity.this, type);
        } else {
            photoFile = Utils.getOutputMediaFileGallery(type);
        }
        return Utils.getOutputMediaFileUri(UserShopLogoActivity.this, photoFile);
    }

    //for getting the result after choosing the image from gallery/camera
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera path: read the EXIF rotation, decode a downsampled copy, rotate it, overwrite the
        // same file with it, then upload.
        if (requestCode == CAMERA_CAPTURE_CODE) {
            if (resultCode == RESULT_OK) {
                try {
                    String path = photoFile.getAbsolutePath();
                    int orientation = 0;
                    try {
                        // An IOException from either this call or the EXIF read is caught below
                        // and leaves orientation at 0.
                        MediaStore.Images.Media.getBitmap(getContentResolver(), fileUri);
                        ExifInterface ei = new ExifInterface(path);
                        orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                        // Maps the EXIF constant to degrees. Any other value, including the
                        // flipped orientations, gives 0.
                        switch (orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                orientation = 90;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                orientation = 180;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                orientation = 270;
                                break;
                            default:
                                orientation = 0;
                                break;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    ImageLoadingUtils utils = new ImageLoadingUtils(UserShopLogoActivity.this);
                    // Two-pass decode: the first pass reads only the bounds, and the second
                    // decodes with the sample size computed for a 1024x1024 target. For example, a
                    // sample size of 4 decodes a 4000x3000 photo at about 1000x750.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(photoFile.getPath(), options);
                    options.inSampleSize = utils.calculateInSampleSize(options, 1024, 1024);
                    options.inJustDecodeBounds = false;
                    Bitmap bmp = BitmapFactory.decodeFile(photoFile.getPath(), options);
                    if (bmp != null) {
                        // The rotated pixels are re-encoded as JPEG at quality 90 over the
                        // original file, so the uploaded file is already upright.
                        bmp = rotate(bmp, orientation);
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        bmp.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
                        FileOutputStream fo = new FileOutputStream(photoFile.getPath());
                        try {
                            fo.write(bytes.toByteArray());
                        } finally {
                            fo.close();
                        }
                    }
                    // path points to the same file that was just rewritten. If decoding returned
                    // null, the unchanged capture is uploaded.
                    uploadImageToS3(path);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(UserShopLogoActivity.this, "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == SELECT_PICTURE) {
            // A null intent does nothing. The result code is not checked in this branch.
            if (data != null) {
                try {
                    Bitmap bitmap = null;
                    Uri imageUri = data.getData();
                    // On API 29 and newer the picked image is drawn over a white fill in a mutable
                    // ARGB_8888 copy, so transparent pixels become white. It is then written as a
                    // JPEG at quality 100 to a new file, which is also kept in
                    // Constants.COLLAGE_FILE.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        bitmap = Utils.getImageFileUsingURI(UserShopLogoActivity.this, imageUri.toString(), true);
                        Bitmap bmOverlay = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                        Canvas canvas = new Canvas(bmOverlay);
                        canvas.drawColor(Color.WHITE);
                        canvas.drawBitmap(bitmap, 0, 0, null);
                        File photo = Utils.getOutputMediaFileGalleryUpdated(UserShopLogoActivity.this, 1);

                        try {
                            FileOutputStream stream = new FileOutputStream(photo);
                            try {
                                bmOverlay.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                                stream.flush();
                            } finally {
                                stream.close();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Rethrown so the outer catch shows the failure toast instead of
                            // uploading a partial file.
                            throw e;
                        }
                        Constants.COLLAGE_FILE = photo;
                        uploadImageToS3(photo.getAbsolutePath());
                    } else {
                        // Before API 29 the content URI is resolved to a file path through the
                        // DATA column, and that file is uploaded without being re-encoded.
                        String[] filePath = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(imageUri, filePath, null, null, null);
                        String imagePath;
                        try {
                            cursor.moveToFirst();
                            imagePath = cursor.getString(cursor.getColumnIndex(filePath[0]));
                        } finally {
                            cursor.close();
                        }
                        uploadImageToS3(imagePath);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(UserShopLogoActivity.this, "Sorry! Failed to upload image", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Previews the image at a fixed height equal to update_logo_width, with the width scaled to
     * keep the aspect ratio. For example, an 800x400 bitmap with a 200px dimension gets a width of
     * 800*200/400 = 400. The text after the last dot is passed as the extension, so "a/photo.jpg"
     * gives "jpg".
     */
    private void uploadImageToS3(String imagePath) {
        try {
            Bitmap bitmap = Utils.getImageFile(UserShopLogoActivity.this, imagePath, false);
            int width = ((bitmap.getWidth() * Math.round(getResources().getDimension(R.dimen.update_logo_width))) / bitmap.getHeight());
            logoImage.getLayoutParams().height = Math.round(getResources().getDimension(R.dimen.update_logo_width));
            logoImage.getLayoutParams().width = width;
            logoImage.setImageBitmap(bitmap);
            uploadBar.setVisibility(View.VISIBLE);
            String[] filenameArray = imagePath.split("\\.");
            getImageURL(filenameArray[filenameArray.length - 1], imagePath, Integer.toString(7));
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(UserShopLogoActivity.this, "Sorry! Please try again", Toast.LENGTH_SHORT).show();
            UserShopLogoActivity.this.finish();
        }
    }

    /**
     * Asks the server for upload details. On error_code 0 it sets the busy flag, leaves key, url,
     * sid, the local path and the option "Logo" in static Constants fields, and then starts
     * UploadImageService. Progress then arrives through the broadcast receiver.
     */
    private void getImageURL(final String extention, final String imagePath, String type) {
        setProgressToBar(2);
        RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getImageURL("1", myPrefrence.getAuthorisationToken(), extention, type).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String usersJson = response.body().string();
                        JSONObject objStatus = new JSONObject(usersJson);
                        int error_code = objStatus.getInt("error_code");
                        if (error_code == 0) {
                            // Set once error_code is 0; until the upload ends the buttons answer
                            // with the wait warning.
                            ShoutOutActivity.image_processing = true;
                            JSONObject objData = objStatus.getJSONObject("response_data");
                            Constants.stock_key = objData.optString("key");
                            Constants.stock_url = objData.optString("url");
                            Constants.stock_id = objData.optString("sid");
                            Constants.uploadfilePath = imagePath;
                            Constants.imageUploadOption = "Logo";
                            setProgressToBar(10);
                            Utils.sendEventToAWS(pinpointManager, "Logo", "Add", "", "", myPrefrence.getUserId());
                            Intent mIntent = new Intent(UserShopLogoActivity.this, UploadImageService.class);
                            startService(mIntent);
                        } else {
                            CustomDialogs.showWarningDialog(UserShopLogoActivity.this, objStatus.getString("error_message"), getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception ex) {
                        // Clears the busy flag on a parse failure, which may occur after the flag
                        // was already set, so the buttons work again.
                        ShoutOutActivity.image_processing = false;
                        Log.d("AppPosition", "Response FDail exmes_" + ex.getMessage());
                        Toast.makeText(UserShopLogoActivity.this, "Sorry! Failed to upload image", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // An HTTP error reply and a network failure both show the no-network warning.
                    // The busy flag is not changed on these paths.
                    CustomDialogs.showWarningDialog(UserShopLogoActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                CustomDialogs.showWarningDialog(UserShopLogoActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
            }
        });
    }

    //for applying the rotation to the image
    public static Bitmap rotate(Bitmap bitmap, int degree) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix mtx = new Matrix();
        mtx.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
    }

    //getting the broadcast function for getting the percentage of image upload
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "percentage" extra reads as 0.
            if (intent.getAction().equals("notify_upload")) {
                int percentage = intent.getIntExtra("percentage", 0);
                setProgressToBar(percentage);
            }
        }
    };
}
