/*
 * Lets the user choose one of four ways to build a professional video and then starts the matching
 * screen. Three tiles open other activities with the "isVideo" and "VideoType" extras. The fourth
 * tile checks the video or storage permission, then offers a dialog to pick a gallery video or
 * record one, and hands the resulting file path to ShoutOutActivity. onResume reads static flags
 * in Constants that other screens set, and uses them to forward to template selection or to finish
 * this screen. The camera output path lives in a field that is kept in saved instance state,
 * because the activity can be recreated while the camera app is in front.
 */
package com.evnelio.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class VIdeoFormatSelectionActivity extends AppCompatActivity implements View.OnClickListener, RippleView.OnRippleCompleteListener {
    ScrollView default_layout;
    RelativeLayout grid_7, grid_8, grid_9, grid_10;
    ImageView grid_image_7, grid_image_8, grid_image_9, grid_image_10;
    ProgressBar progressBar_7, progressBar_8, progressBar_9, progressBar_10;
    PinpointManager pinpointManager;
    /**
     * Request codes for the gallery picker and the camera; the template screen started by
     * sendToVideoACtivity uses the literal code 127 instead.
     */
    public final int REQUEST_TAKE_GALLERY_VIDEO = 119;
    public final int REQUEST_TAKE_VIDEO = 120;
    /**
     * imageStoragePath is set just before the camera is launched and read back in
     * onActivityResult. The date, time and product time fields are filled only when ProcessType is
     * "Schedule".
     */
    private String imageStoragePath, selectDate = "", selectTime = "", productTime = "", processType = "";
    private MyPreference myPrefrence;

    @Override
    public void onComplete(RippleView rippleView) {
        // Only the close icon has this listener attached in onCreate, so finishing here closes the
        // screen.
        if (rippleView.getId() == R.id.deleteIcon) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.frame_7:
                Intent intent7 = new Intent(this, ShoutOutImageSelectionActivity.class);
                intent7.putExtra("isVideo", true);
                intent7.putExtra("VideoType", "PROFESSIONAL");
                startActivity(intent7);
                break;
            case R.id.frame_8:
                // The flag is cleared before the single-product screen opens, so onResume only
                // finishes this screen if that screen sets the flag again.
                Constants.create_single_prof_video = false;
                Intent intent8 = new Intent(this, CollageSingleProductImageActivity.class);
                intent8.putExtra("isVideo", true);
                intent8.putExtra("VideoType", "PROFESSIONAL");
                startActivity(intent8);
                break;
            case R.id.frame_9:
                // This tile opens no screen directly; the upload dialog appears only once the
                // needed permission is held.
                checkPermission();
                break;
            case R.id.frame_10:
                Intent intent10 = new Intent(this, UploadImageActivity.class);
                intent10.putExtra("isVideo", true);
                intent10.putExtra("VideoType", "PROFESSIONAL");
                startActivity(intent10);
                break;
        }
    }

    /**
     * Builds the list of permissions still missing for this API level: READ_MEDIA_VIDEO on 33 and
     * above, WRITE_EXTERNAL_STORAGE below 31, and neither on 31 and 32. There, the list is empty
     * and the dialog opens at once. For example, on API 30 with write access not granted, the list
     * is just WRITE_EXTERNAL_STORAGE.
     */
    private void checkPermission() {
        int writePermission_storage = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readVideoPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_MEDIA_VIDEO);

        ArrayList<String> listPermissionsNeeded = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 33 && readVideoPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_MEDIA_VIDEO);
        }

        if (Build.VERSION.SDK_INT < 31 && writePermission_storage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (listPermissionsNeeded.size() > 0) {
            // requestPermissions takes an array, so the list is copied into one of the same size.
            String[] permission = new String[listPermissionsNeeded.size()];
            for (int i = 0; i < listPermissionsNeeded.size(); i++) {
                permission[i] = listPermissionsNeeded.get(i);
            }
            // Request code 1 is the only case handled in onRequestPermissionsResult.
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
                // Re-reads the real grant state instead of trusting grantResults, and opens the
                // dialog if the permission for the current API level is now held.
                if ((Build.VERSION.SDK_INT < 31 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) ||
                        (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED)) {
                    uploadImageDialog();
                } else {
                    // checkPermission asks for at most one permission on any API level, so this
                    // loop shows at most one denial dialog per result.
                    for (int i = 0, len = permissions.length; i < len; i++) {
                        String permission = permissions[i];
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            // Below API 23 there is no rationale, so the user is sent to the settings screen
                            boolean showRationale = false;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                showRationale = shouldShowRequestPermissionRationale(permission);
                            }
                            // When the system offers no rationale, a new request shows no prompt,
                            // so the dialog sends the user to the app's settings page instead of
                            // asking again.
                            if (!showRationale) {
                                CustomDialogs.singleButtonDialogTitlWithCalback(VIdeoFormatSelectionActivity.this, "Permission Denied!", "Sharely needs Photos and Videos access so that you can upload your gallery images/videos on Sharely for sharing. Tap Settings > Permissions, and turn Photos and Videos permission on.", true, "Settings", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        openSettingScreen();
                                    }
                                });
                            } else {
                                CustomDialogs.singleButtonDialogTitlWithCalback(VIdeoFormatSelectionActivity.this, "Permission Denied!", "You need to allow this permission to Sharely for uploading image from gallery", true, "Allow", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Asks again for the permission that matches the API
                                        // level, with code 1, so the answer comes back through
                                        // this same method.
                                        ActivityCompat.requestPermissions(VIdeoFormatSelectionActivity.this, new String[]{(Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.WRITE_EXTERNAL_STORAGE)}, 1);
                                    }
                                });
                            }
                        }
                    }
                }
                break;
        }
    }

    private void openSettingScreen() {
        // The "package" URI with this app's package name opens this app's own details page in
        // system settings.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", this.getPackageName(), null));
        startActivity(intent);
    }

    /**
     * Shows the upload dialog with the heading "Upload Video" and the video limits row made
     * visible. It has two options: layout2 picks from the gallery and layout3 records with the
     * camera.
     */
    private void uploadImageDialog() {
        final Dialog dialog = new Dialog(VIdeoFormatSelectionActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_choose_image_layout);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final Textview_Proximanova_Heading heading_text = dialog.findViewById(R.id.heading_text);
        heading_text.setText("Upload Video");


        RelativeLayout layout2 = (RelativeLayout) dialog.findViewById(R.id.layout2);
        RelativeLayout layout3 = (RelativeLayout) dialog.findViewById(R.id.layout3);
        RelativeLayout video_limits = (RelativeLayout) dialog.findViewById(R.id.video_limits);
        video_limits.setVisibility(View.VISIBLE);

        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option dismisses the dialog before starting the next activity, so the
                // dialog does not remain when the user comes back.
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("video/*");
                // The result returns to onActivityResult with REQUEST_TAKE_GALLERY_VIDEO, carrying
                // the picked content URI in data.
                startActivityForResult(Intent.createChooser(intent, "Pick a video"), REQUEST_TAKE_GALLERY_VIDEO);
            }
        });


        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                File file = null;
                // API 29 and above use the helper that takes a context. Both helpers get the same
                // argument 3.
                if (Build.VERSION.SDK_INT >= 29) {
                    file = Utils.getOutputMediaFileGalleryUpdated(VIdeoFormatSelectionActivity.this, 3);
                } else {
                    file = Utils.getOutputMediaFileGallery(3);
                }
                if (file != null) {
                    // The camera returns no path, so the target path is kept in the field. If no
                    // file was made, the field keeps its earlier value.
                    imageStoragePath = file.getAbsolutePath();
                }

                Uri fileUri = Utils.getOutputMediaFileUri(VIdeoFormatSelectionActivity.this, file);
                // In MediaStore, a quality of 1 asks the camera for high quality and 0 for low.
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri); // set the video file name

                // start the video capture Intent
                startActivityForResult(intent, REQUEST_TAKE_VIDEO);

            }
        });

        dialog.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled; any other result code falls through with no action.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_TAKE_GALLERY_VIDEO) {
                Uri _uri = data.getData();
                String selectedImagePath = null;
                // On Android Q and above, the picked video is copied through the content resolver
                // into a new file, and that file's path is passed on, instead of reading a path
                // from the media store.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Log.d("Path", "_uri_" + _uri);
                    Log.d("Path", "_uripath_" + _uri.getPath());
                    File imagePath = Utils.getOutputMediaFileGalleryUpdated(this, 3);
                    try {
                        try (InputStream in = getContentResolver().openInputStream(_uri);
                             OutputStream out = new FileOutputStream(imagePath)) {
                            // Copy file to new location using bytes
                            byte[] buf = new byte[1024];
                            int len;
                            while ((len = in.read(buf)) > 0) {
                                out.write(buf, 0, len);
                            }
                        }

                        selectedImagePath = imagePath.getAbsolutePath();
                        Log.d("Path", "_selectedImagePath" + selectedImagePath);
                        if (selectedImagePath != null) {
                            Utils.sendEventToAWS(pinpointManager, "ShoutOut", "Create", "Video : Gallery", "", myPrefrence.getUserId());
                            Intent intent7 = new Intent(this, ShoutOutActivity.class);
                            intent7.putExtra("fromVideoGallery", true);
                            intent7.putExtra("GalleryUrl", selectedImagePath);
                            startActivity(intent7);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (imagePath != null) {
                            imagePath.delete();
                        }
                        Toast.makeText(VIdeoFormatSelectionActivity.this, "Sorry! Failed to load video", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Before Q, the file path is read from the DATA column of the media store row
                    // for the picked URI.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(_uri, filePathColumn, null, null, null);

                    // No cursor, or a cursor with no row or no data column, leaves the path
                    // null, so nothing is opened.
                    try {
                        cursor.moveToFirst();

                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        selectedImagePath = cursor.getString(columnIndex);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }

                    Log.d("Path", "_selectedImagePath" + selectedImagePath);
                    if (selectedImagePath != null) {
                        Utils.sendEventToAWS(pinpointManager, "ShoutOut", "Create", "Video : Gallery", "", myPrefrence.getUserId());
                        Intent intent7 = new Intent(this, ShoutOutActivity.class);
                        intent7.putExtra("fromVideoGallery", true);
                        intent7.putExtra("GalleryUrl", selectedImagePath);
                        startActivity(intent7);
                    }
                }
            } else if (requestCode == REQUEST_TAKE_VIDEO) {
                if (resultCode == RESULT_OK) {
                    // The recorded file's path goes to Utils.refreshGallery before it is handed to
                    // ShoutOutActivity with the same extras the gallery path uses.
                    Utils.refreshGallery(this, imageStoragePath);
                    if (imageStoragePath != null) {
                        Utils.sendEventToAWS(pinpointManager, "ShoutOut", "Create", "Video : Camera", "", myPrefrence.getUserId());
                        Intent intent7 = new Intent(this, ShoutOutActivity.class);
                        intent7.putExtra("fromVideoGallery", true);
                        intent7.putExtra("GalleryUrl", imageStoragePath);
                        startActivity(intent7);
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    // user cancelled recording
                    Toast.makeText(VIdeoFormatSelectionActivity.this, "User cancelled video recording", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(VIdeoFormatSelectionActivity.this, "Sorry! Failed to record video", Toast.LENGTH_SHORT).show();
                }

            } else if (requestCode == 127) {
                Constants.create_prof_video = true;
                finish();
            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera output path when the activity is recreated, for example while the
        // camera app was in front.
        if (savedInstanceState != null) {
            imageStoragePath = savedInstanceState.getString("imageStoragePath");
        }
        setContentView(R.layout.activity_video_format_selection);

        // ProcessType defaults to "Share"; a null or empty extra keeps that default.
        processType = "Share";
        String processType_ = getIntent().getStringExtra("ProcessType");
        if (processType_ != null && processType_.length() > 0)
            processType = processType_;

        // The date, time and product time extras are read only for scheduled posts.
        if (processType.contentEquals("Schedule")) {
            productTime = getIntent().getStringExtra("ProductTime");
            selectDate = getIntent().getStringExtra("Date");
            selectTime = getIntent().getStringExtra("Time");
        }


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        myPrefrence = new MyPreference(this);
        pinpointManager = Constants.getPinpointManager(this);
        RippleView deleteIcon = findViewById(R.id.deleteIcon);
        deleteIcon.setOnRippleCompleteListener(this);


        default_layout = (ScrollView) findViewById(R.id.scroll13);
        grid_7 = (RelativeLayout) findViewById(R.id.frame_7);
        grid_8 = (RelativeLayout) findViewById(R.id.frame_8);
        grid_9 = (RelativeLayout) findViewById(R.id.frame_9);
        grid_10 = (RelativeLayout) findViewById(R.id.frame_10);

        grid_image_7 = (ImageView) findViewById(R.id.grid_image_7);
        grid_image_8 = (ImageView) findViewById(R.id.grid_image_8);
        grid_image_9 = (ImageView) findViewById(R.id.grid_image_9);
        grid_image_10 = (ImageView) findViewById(R.id.grid_image_10);

        progressBar_7 = (ProgressBar) findViewById(R.id.progressBar_7);
        progressBar_8 = (ProgressBar) findViewById(R.id.progressBar_8);
        progressBar_9 = (ProgressBar) findViewById(R.id.progressBar_9);
        progressBar_10 = (ProgressBar) findViewById(R.id.progressBar_10);


        // This activity handles the clicks of all four tiles through its switch on the view id.
        grid_7.setOnClickListener(this);
        grid_8.setOnClickListener(this);
        grid_9.setOnClickListener(this);
        grid_10.setOnClickListener(this);


        // Each tile image is a square half of the screen width less 50dp, with padding of one
        // fourteenth of that width. For example, if the screen is 1080 px and Utils.dpToPx returns
        // 150, the width is 930, each image is 465 by 465 and the padding is 66 (930/14
        // truncated).
        DisplayMetrics display = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(display);
        int width = display.widthPixels - Utils.dpToPx(this, 50);

        grid_image_7.getLayoutParams().height = width / 2;
        grid_image_7.getLayoutParams().width = width / 2;

        grid_image_8.getLayoutParams().height = width / 2;
        grid_image_8.getLayoutParams().width = width / 2;

        grid_image_9.getLayoutParams().height = width / 2;
        grid_image_9.getLayoutParams().width = width / 2;

        grid_image_10.getLayoutParams().height = width / 2;
        grid_image_10.getLayoutParams().width = width / 2;

        grid_image_7.setPadding(width / 14, width / 14, width / 14, width / 14);
        grid_image_8.setPadding(width / 14, width / 14, width / 14, width / 14);
        grid_image_9.setPadding(width / 14, width / 14, width / 14, width / 14);
        grid_image_10.setPadding(width / 14, width / 14, width / 14, width / 14);

        Utils.setImageWithOutHeight(this, "https://cdn.example/static/images/app_icons/video_multiple_selection.png", grid_image_7, progressBar_7);
        Utils.setImageWithOutHeight(this, "https://cdn.example/static/images/app_icons/video_single_selection.png", grid_image_8, progressBar_8);
        Utils.setImageWithOutHeight(this, "https://cdn.example/static/images/app_icons/upload_video_selection.jpg", grid_image_9, progressBar_9);
        Utils.setImageWithOutHeight(this, "https://cdn.example/static/images/app_icons/upload_images_selection.jpg", grid_image_10, progressBar_10);

        // Scheduled posts hide the upload tile. INVISIBLE keeps its space, so the other tiles do
        // not move.
        if (processType.contentEquals("Schedule")) {
            grid_9.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored so onCreate can restore the camera path after recreation.
        outState.putString("imageStoragePath", imageStoragePath);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Other screens set these flags for this screen to act on. Each is cleared before use so
        // it acts only once, and because of the else-if only one of them is handled per resume:
        // create_video leads to the multiple-image template and create_uploaded_video to the
        // uploaded-images template.
        if (Constants.create_video) {
            Constants.create_video = false;
            sendToVideoACtivity(true);

        } else if (Constants.create_uploaded_video) {
            Constants.create_uploaded_video = false;
            sendToVideoACtivity(false);
        }

        // The single-product flow reports back through this flag. It is turned into
        // create_prof_video for the screen below, and this screen closes.
        if (Constants.create_single_prof_video) {
            Constants.create_single_prof_video = false;
            Constants.create_prof_video = true;
            finish();
        }
        // After a share, finds the first product marked to post whose first detail's channel is
        // "instagram". An analytics event is sent for it only if it is not scheduled, and the loop
        // stops at that match.
        if (Constants.shout_out_change) {
            Constants.shout_out_change = false;

            try {
                if (Constants.shout_post_product_array != null && Constants.shout_post_product_array.size() > 0) {
                    for (int i = 0; i < Constants.shout_post_product_array.size(); i++) {
                        if (Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_toPost()) {
                            if (Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_channel().contentEquals("instagram")) {
                                if (!Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0).getProduct_toschedule())
                                    Utils.sendEventToAWS(pinpointManager, "InstagramSharing", "Back To App", "Titbit", "success", myPrefrence.getUserId());
                                break;
                            }
                        }

                    }

                    // The immediate and schedule flags are reset only when the product array
                    // exists and has items.
                    Constants.ShoutOutImmediate = false;
                    Constants.ShoutOutSchedule = false;

                }
            } catch (Exception e) {
                // Any exception while reading the products, such as an empty detail list making
                // get(0) throw, restarts the app at SplashActivity.
                Intent intent = new Intent(this, SplashActivity.class);
                // NEW_TASK with CLEAR_TASK removes the existing back stack so the splash screen
                // becomes the only activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        }
    }

    private void sendToVideoACtivity(boolean isMultiple) {
        // selectedProductIds becomes a new list holding the current selectedIds, so it is no
        // longer the same list object as selectedIds.
        Constants.selectedProductIds = new ArrayList<>();
        Constants.selectedProductIds.addAll(Constants.selectedIds);

        Intent intent = new Intent(this, SelectProfessionalVideoTemplateActivity.class);
        intent.putExtra("Product_Id", "Id");
        // The template screen receives Constants.selectedImages plus one flag: "VideoMultiple" for
        // the multiple flow or "UploadedImages" for the upload flow.
        intent.putExtra("Select", Constants.selectedImages);
        if (isMultiple) {
            intent.putExtra("VideoMultiple", true);
        } else {
            intent.putExtra("UploadedImages", true);
        }
        // Started with code 127 so onActivityResult can set create_prof_video and finish when the
        // template screen returns RESULT_OK.
        startActivityForResult(intent, 127);
    }
}
