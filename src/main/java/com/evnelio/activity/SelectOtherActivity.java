/*
 * Lets the user pick an image from one of three sources and hands it on to ShoutOutActivity. A
 * tile tap either runs a permission check that leads to a camera-or-gallery dialog, opens an
 * in-app gallery for a result, or opens a sticker screen. onActivityResult decodes each returned
 * image, turns it upright from its EXIF orientation when needed, writes it to a JPEG file, logs an
 * analytics event and passes the file path on. The camera route needs fileUri and photoFile set
 * before the capture intent starts, so onSaveInstanceState and onCreate carry both across activity
 * recreation. onResume reacts to shared flags in Constants that other screens set.
 */
package com.evnelio.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.ImageLoadingUtils;
import com.evnelio.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen with three tiles. frame_5 checks permissions and then offers camera or device gallery,
 * frame_6 opens EvnelioGalleryActivity for a result, and frame_7 opens the sticker screen. Every
 * image route ends by starting ShoutOutActivity with the image location in the "GalleryUrl" extra.
 */
public class SelectOtherActivity extends AppCompatActivity implements View.OnClickListener , RippleView.OnRippleCompleteListener {



    /**
     * Content URI given to the camera as EXTRA_OUTPUT and read back when the capture result
     * arrives; it is saved and restored because the activity can be recreated while the camera app
     * is in front.
     */
    public Uri fileUri;
    /**
     * Request codes that onActivityResult uses to tell the three results apart, so they must stay
     * distinct. The permission request also uses 1, but its answer arrives in
     * onRequestPermissionsResult, a separate callback.
     */
    public static final int CAMERA_CAPTURE_CODE = 100;
    public static final int SELECT_PICTURE = 1;
    public static final int EVNELIO_GALLERY = 119;
    /**
     * The three tiles; onCreate sizes their images from the screen width and routes their clicks
     * to onClick.
     */
    RelativeLayout grid_5,grid_6,grid_7;
    ImageView grid_image_5,grid_image_6,grid_image_7;
    ProgressBar progressBar_5,progressBar_6,progressBar_7;
    private MyPreference myPrefrence;
    /**
     * File behind fileUri, set as a side effect of getOutputMediaFileUri. The camera result reads
     * EXIF from its path and then overwrites it with the re-encoded JPEG.
     */
    File photoFile;
    /**
     * Analytics client from Constants; every image route sends one event through
     * Utils.sendEventToAWS before opening the next screen.
     */
    PinpointManager pinpointManager;


    /**
     * Only the back ripple is registered for this callback in onCreate, so finish() runs after its
     * ripple animation completes rather than on the raw tap.
     */
    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            case R.id.deleteIcon:
                finish();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.frame_5:
                checkPermission();
                break;
            case R.id.frame_6:
                // The chosen image does not come back in the result intent; the EVNELIO_GALLERY
                // branch of onActivityResult reads it from Constants.stock_url.
                startActivityForResult(new Intent(SelectOtherActivity.this, EvnelioGalleryActivity.class), EVNELIO_GALLERY);
                break;
            case R.id.frame_7:
                // Started without a result, so no image from this screen returns through
                // onActivityResult.
                startActivity(new Intent(SelectOtherActivity.this, EvnelioStickerActivity.class));
                break;
        }
    }

    /**
     * Builds the list of still-missing permissions for the running API level. READ_MEDIA_IMAGES is
     * asked for only on API 33 and up, and WRITE_EXTERNAL_STORAGE only below 31. For example, on
     * API 30 with write denied the list is just WRITE_EXTERNAL_STORAGE. On API 31 or 32 nothing is
     * added, so the dialog opens at once.
     */
    private void checkPermission() {
        int readExternalPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readExternalPermission2 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && readExternalPermission2 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_MEDIA_IMAGES);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && readExternalPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (listPermissionsNeeded.size() > 0) {
            // requestPermissions takes an array, so the loop copies the list entries into it in
            // order.
            String[] permission = new String[listPermissionsNeeded.size()];

            for (int i = 0; i < listPermissionsNeeded.size(); i++) {
                permission[i] = listPermissionsNeeded.get(i);
            }
            // Request code 1 must match the case in onRequestPermissionsResult. The dialog is then
            // opened from there on a grant, not here.
            ActivityCompat.requestPermissions(this, permission, 1);
        } else {
            uploadImageDialog();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // Only the permissions asked for in checkPermission() are in the result
                boolean allGranted = grantResults.length > 0;
                // A single denied entry clears the flag. An empty result, as when the request is
                // interrupted, starts the flag false, and the denial loop below then has no
                // entries to act on, so nothing is shown.
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                    }
                }
                if (allGranted) {
                    uploadImageDialog();
                }  else {
                    // Each denied permission gets its own dialog. If
                    // shouldShowRequestPermissionRationale returns false after a denial, the
                    // system will not show the prompt again, so the user is sent to app settings.
                    // If it returns true, asking again can still show the prompt. Below API 23
                    // userFlag stays true.
                    for (int i = 0; i < permissions.length; i++) {
                        final String item = permissions[i];
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            boolean userFlag = true;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                userFlag = shouldShowRequestPermissionRationale(item);
                            }
                            if (!userFlag) {
                                CustomDialogs.singleButtonDialogTitlWithCalback(this, "Permission Denied!", "Pixora needs Photos and Videos access so that you can upload your gallery images/videos on Pixora for sharing. Tap Settings > Permissions, and turn Photos and Videos permission on.", true, "Settings", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        openSettingScreen();
                                    }
                                });
                            } else {
                                CustomDialogs.singleButtonDialogTitlWithCalback(this, "Permission Denied!", "You need to allow this permission to Pixora for uploading image from gallery", true, "Allow", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Asks again for just this one permission with code 1, so
                                        // the answer comes back through this same method.
                                        ActivityCompat.requestPermissions(SelectOtherActivity.this, new String[]{item}, 1);
                                    }
                                });
                            }
                        }
                    }
                }
                break;
        }
    }
    /**
     * Opens the system details page for this app, addressed by a "package:" URI built from the
     * running package name.
     */
    private void openSettingScreen() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }




    //This method call-Back the Photo Album And Capture Image..

    private void uploadImageDialog() {
        // Shows a dialog with two rows: layout2 picks from the device gallery and layout3 starts
        // the camera. Each row dismisses the dialog before starting its intent. The transparent
        // window background lets the layout draw its own shape.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_choose_image_layout);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));

        RelativeLayout layout2 = (RelativeLayout) dialog.findViewById(R.id.layout2);
        RelativeLayout layout3 = (RelativeLayout) dialog.findViewById(R.id.layout3);

        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Picks from external image storage; the result comes back under SELECT_PICTURE
                // with the picked URI in data.getData().
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, SELECT_PICTURE);


            }
        });


        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent camera_Intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                // fileUri and photoFile must both be set before the camera starts, because the
                // camera app writes to this location and the capture result reads the image back
                // from it. Type 1 is passed straight through to the Utils file helpers.
                fileUri = getOutputMediaFileUri(1);
                camera_Intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                startActivityForResult(camera_Intent, CAMERA_CAPTURE_CODE);

            }
        });






        dialog.show();

    }


    /**
     * Creating file uri to store image/video
     */

    public Uri getOutputMediaFileUri(int type) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            photoFile = Utils.getOutputMediaFileGalleryUpdated(this, type);
        } else{
            photoFile = Utils.getOutputMediaFileGallery(type);
        }
        return Utils.getOutputMediaFileUri(this, photoFile);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled here, so a cancelled capture does nothing.
        if (requestCode == CAMERA_CAPTURE_CODE) {

            if (resultCode == RESULT_OK) {
                String filename="";
                int rotate = 0;
                try {
                    // The path is taken before re-encoding. The rewritten JPEG goes back to the
                    // same path, so the path sent on below always names the final file.
                    filename = photoFile.getAbsolutePath();
                    ExifInterface ei;
                    Bitmap mPhoto = null;
                    try {
                            mPhoto = MediaStore.Images.Media.getBitmap(this.getContentResolver(), fileUri);
                            ei = new ExifInterface(filename);
                            // A missing tag reads as ORIENTATION_NORMAL. Only the three plain
                            // rotations set an angle; mirrored values leave rotate at 0. For
                            // example, ROTATE_90 gives 90.
                            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                            switch (orientation) {
                                case ExifInterface.ORIENTATION_ROTATE_90:
                                    rotate = 90;
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_180:
                                    rotate = 180;
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_270:
                                    rotate = 270;
                                    break;
                            }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }



                    // Two-pass decode: the first pass reads only the dimensions, then a sample
                    // size aimed at 1024x1024 is chosen, so a large photo is decoded at a fraction
                    // of its memory. For example, a sample size of 4 decodes 4000x3000 as
                    // 1000x750.
                    BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                    bmOptions.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(photoFile.getPath(), bmOptions);
                    bmOptions.inSampleSize = new ImageLoadingUtils(this).calculateInSampleSize(bmOptions, 1024, 1024);
                    bmOptions.inJustDecodeBounds = false;
                    mPhoto = BitmapFactory.decodeFile(photoFile.getPath(),bmOptions);

                    if (mPhoto != null) {
                        // rotate builds a new bitmap for any angle, including 0.
                        mPhoto = rotate(mPhoto, rotate);
                    }



                    if (mPhoto != null) {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        // Re-encodes as JPEG at quality 90 and writes over the captured file, so
                        // the saved pixels are upright and downscaled.
                        mPhoto.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
                        FileOutputStream fo = new FileOutputStream(photoFile.getPath());
                        try {
                            fo.write(bytes.toByteArray());
                        } finally {
                            fo.close();
                        }
                    }

                    //send event to pinpoint
                    Utils.sendEventToAWS(pinpointManager, "ShoutOut", "Create", "Image : Camera", "", myPrefrence.getUserId());

                    Intent in = new Intent(SelectOtherActivity.this, ShoutOutActivity.class);
                    in.putExtra("fromPhoneGallery", true);
                    in.putExtra("GalleryUrl", filename);
                    startActivity(in);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
                }


            }

        } else if (requestCode == SELECT_PICTURE) {

            // This branch acts on any returned data regardless of the result code; a pick that
            // returns no intent does nothing.
            if (null != data) {
                int rotate = 0;
                try {
                    Uri selectedImageUri = data.getData();
                    String capturedImageFilePath = "";
                    // From API 29 on, the image is loaded through its URI by Utils instead of a
                    // file path, and the flag true is passed through unchanged.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        Bitmap source = Utils.getImageFileUsingURI(SelectOtherActivity.this, selectedImageUri.toString(), true);
                        // Canvas needs a mutable bitmap, so the source is copied as ARGB_8888
                        // before drawing.
                        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888 , true);
                        // Flatten the picked image onto a white background
                        Canvas canvass= new Canvas(bitmap);
                        canvass.drawColor(Color.WHITE);
                        canvass.drawBitmap(source, 0, 0, null);
                        // The copy is written at JPEG quality 100 to a new file from the same
                        // helper that camera captures use on this API level.
                        File directory = Utils.getOutputMediaFileGalleryUpdated(this, 1);
                        try {
                            FileOutputStream fileOutputStream = new FileOutputStream(directory);
                            try {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                                fileOutputStream.flush();
                            } finally {
                                fileOutputStream.close();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            // Rethrown so the outer catch shows the upload-failed toast and the
                            // next screen is not started.
                            throw e;
                        }

                        // COLLAGE_FILE is shared global state set to the new file.
                        // ShoutOutActivity gets both the absolute path and a content URI for it.
                        Constants.COLLAGE_FILE = directory;
                        Uri contentUri = Utils.getOutputMediaFileUri(this, directory);
                        Intent in = new Intent(SelectOtherActivity.this, ShoutOutActivity.class);
                        in.putExtra("fromPhoneGallery", true);
                        in.putExtra("GalleryUrl", directory.getAbsolutePath());
                        in.putExtra("URIPath", contentUri.toString());
                        startActivity(in);
                    } else {
                        // Below API 29 the real file path is read from the DATA column of the
                        // first row returned for the picked URI.
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
                        try {
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            capturedImageFilePath = cursor.getString(columnIndex);
                        } finally {
                            cursor.close();
                        }
                        Log.d("capturedImageFilePath", "_" + capturedImageFilePath);

                        ExifInterface ei;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            InputStream inputStream = getContentResolver().openInputStream(selectedImageUri);
                            ei = new ExifInterface(inputStream);
                        } else {
                            ei = new ExifInterface(capturedImageFilePath);
                        }
                        // Same mapping as the camera branch: only 90, 180 and 270 produce an
                        // angle, and any other value leaves rotate at 0.
                        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                        switch (orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                rotate = 90;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                rotate = 180;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                rotate = 270;
                                break;
                        }

                        // Logged before any decoding, so the event is sent even if the rotation
                        // step below fails.
                        Utils.sendEventToAWS(pinpointManager, "ShoutOut", "Create", "Image : Gallery", "", myPrefrence.getUserId());

                        // Only rotated images are re-encoded to a new file. Upright picks are
                        // passed on by their original path without being copied.
                        if (rotate != 0) {
                            try {
                                // This local variable hides the photoFile field, so a pending
                                // camera file path is left untouched.
                                File photoFile = Utils.getOutputMediaFileGallery(1);
                                Log.d("ROtate", "+" + rotate);
                                BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                                bmOptions.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(capturedImageFilePath, bmOptions);
                                // Same two-pass decode as the camera branch, bounded near
                                // 1024x1024 before rotating.
                                bmOptions.inSampleSize = new ImageLoadingUtils(this).calculateInSampleSize(bmOptions, 1024, 1024);
                                bmOptions.inJustDecodeBounds = false;
                                Bitmap mPhoto = BitmapFactory.decodeFile(capturedImageFilePath, bmOptions);

                                mPhoto = rotate(mPhoto, rotate);

                                if (mPhoto != null) {
                                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                    mPhoto.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
                                    FileOutputStream fo = new FileOutputStream(photoFile.getPath());
                                    try {
                                        fo.write(bytes.toByteArray());
                                    } finally {
                                        fo.close();
                                    }
                                }
                                Intent in = new Intent(SelectOtherActivity.this, ShoutOutActivity.class);
                                in.putExtra("fromPhoneGallery", true);
                                in.putExtra("GalleryUrl", photoFile.getAbsolutePath());
                                startActivity(in);
                            } catch (Exception e) {
                                // A failure here stays inside this branch: it shows its own toast
                                // and skips starting ShoutOutActivity.
                                e.printStackTrace();
                                Toast.makeText(this, "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Intent in = new Intent(SelectOtherActivity.this, ShoutOutActivity.class);
                            in.putExtra("fromPhoneGallery", true);
                            in.putExtra("GalleryUrl", capturedImageFilePath);
                            startActivity(in);
                        }


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Sorry! Failed to upload image", Toast.LENGTH_SHORT).show();
                }
            }
        }else if (requestCode == EVNELIO_GALLERY) {
            // Only RESULT_OK continues; the image location is read from the shared
            // Constants.stock_url instead of the result intent.
            if(resultCode == RESULT_OK) {
                //send event to pinpoint
                Utils.sendEventToAWS(pinpointManager, "ShoutOut", "Create", "Image : Pixora", "", myPrefrence.getUserId());
                Intent in1 = new Intent(this, ShoutOutActivity.class);
                // A different flag from the phone routes, which lets ShoutOutActivity tell an
                // in-app gallery image from a device file.
                in1.putExtra("fromEvnelioGallery", true);
                in1.putExtra("GalleryUrl", Constants.stock_url);
                startActivity(in1);
            }
        }
    }


    /**
     * Rotates around the origin with a matrix; createBitmap crops to the new bounds and filters
     * the result. For 90 or 270 degrees, width and height swap: a 1000x750 bitmap becomes
     * 750x1000.
     */
    public static Bitmap rotate(Bitmap source, int angle) {
        int w = source.getWidth();
        int h = source.getHeight();

        // Get rotation matrix
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);

        // Rotate bitmap
        Bitmap rotated = Bitmap.createBitmap(source, 0, 0, w, h, matrix, true);
        return rotated;

    }








    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            fileUri = savedInstanceState.getParcelable("fileUri");
            String savedPhotoPath = savedInstanceState.getString("photoFile");
            if (savedPhotoPath != null) {
                photoFile = new File(savedPhotoPath);
            }
        }
        setContentView(R.layout.activity_select_other);
        RippleView backIcon = (RippleView) findViewById(R.id.deleteIcon);
        backIcon.setOnRippleCompleteListener(this);
        myPrefrence = new MyPreference(this);
        // The preference and analytics objects must exist before any result arrives, because every
        // image route uses both.
        pinpointManager = Constants.getPinpointManager(this);

        grid_5 = (RelativeLayout) findViewById(R.id.frame_5);
        grid_6 = (RelativeLayout) findViewById(R.id.frame_6);
        grid_7 = (RelativeLayout) findViewById(R.id.frame_7);
        grid_image_5 = (ImageView) findViewById(R.id.grid_image_5);
        grid_image_6 = (ImageView) findViewById(R.id.grid_image_6);
        grid_image_7 = (ImageView) findViewById(R.id.grid_image_7);
        progressBar_5 = findViewById(R.id.progressBar_5);
        progressBar_6 = findViewById(R.id.progressBar_6);
        progressBar_7 = findViewById(R.id.progressBar_7);
        grid_5.setOnClickListener(this);
        grid_6.setOnClickListener(this);
        grid_7.setOnClickListener(this);

//get screen dimesions
        DisplayMetrics dm = new DisplayMetrics();
        SelectOtherActivity.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Tile size is half the screen width less a 50 dp margin. For example, on a 1080 px screen
        // where dpToPx gives 150 px, dmWidth is 930 and each image becomes 465 px square.
        int dmWidth = dm.widthPixels-Utils.dpToPx(this,50);

        grid_image_5.getLayoutParams().height = dmWidth/2;
        grid_image_5.getLayoutParams().width = dmWidth/2;
        grid_image_6.getLayoutParams().height = dmWidth/2;
        grid_image_6.getLayoutParams().width = dmWidth/2;
        grid_image_7.getLayoutParams().height = dmWidth/2;
        grid_image_7.getLayoutParams().width = dmWidth/2;

        // Padding scales with the same width using integer division. With dmWidth 930, the first
        // image gets 71 px left and right (930/13) and 66 px top and bottom (930/14); the other
        // two get 66 px on every side.
        grid_image_5.setPadding(dmWidth/13,dmWidth/14,dmWidth/13,dmWidth/14);
        grid_image_6.setPadding(dmWidth/14,dmWidth/14,dmWidth/14,dmWidth/14);
        grid_image_7.setPadding(dmWidth/14,dmWidth/14,dmWidth/14,dmWidth/14);








        // Each tile's artwork is loaded from a remote image URL into its ImageView, with its
        // matching progress bar passed alongside.
        Utils.setImageWithOutHeight(this,"https://cdn.shoutapp.example/static/images/app_icons/upload_media_selection.png",grid_image_5,progressBar_5);
        Utils.setImageWithOutHeight(this,"https://cdn.shoutapp.example/static/images/app_icons/share_existing_selection.png",grid_image_6,progressBar_6);
        Utils.setImageWithOutHeight(this,"https://cdn.shoutapp.example/production/img/shoutout/promotional_stickers.png",grid_image_7,progressBar_7);





    }




    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the camera target so onCreate can rebuild it; photoFile is stored as a path string
        // because File is not Parcelable.
        outState.putParcelable("fileUri", fileUri);
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getAbsolutePath());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is shared state set by other screens. It is cleared first, so this block runs
        // once per change.
        if (Constants.shout_out_change) {
            Constants.shout_out_change = false;
            try {
                if (Constants.shout_post_product_array != null && Constants.shout_post_product_array.size() > 0) {

                    for (int i = 0; i < Constants.shout_post_product_array.size(); i++) {
                        // Only the first detail of each entry is checked, and the loop stops at
                        // the first entry marked to post on the channel named here. An entry with
                        // an empty detail list throws, and the catch below handles it.
                        if (Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_toPost() && Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("instagram")) {
                            if (!Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_toschedule()) {
                                // The event is sent only when the matching entry is not scheduled.
                                Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Back To App", "Titbit", "success", myPrefrence.getUserId());
                            }
                            break;
                        }
                    }

                    // Both shout-out flags are reset whenever the product array is non-empty,
                    // whether or not a match was found.
                    Constants.ShoutOutImmediate = false;
                    Constants.ShoutOutSchedule = false;

                }
            } catch (Exception e) {
                // Any exception in this block restarts the app at SplashActivity on a fresh task
                // and closes this screen.
                Intent intent = new Intent(this, SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }

        }
    }
}
