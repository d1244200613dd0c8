package com.evnelio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.fragment.DashboardFragment;
import com.evnelio.fragment.UplaodedImageSelectionFragment;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.helper.UploadImageService;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Picks the user's own uploaded images for a GIF ("isVideo" false), a professional video
 * ("isVideo" true), a collage ("isCollage") or a Collage-X ("isCollageX"). The grid is the
 * uploaded-images tab of the shout-out picker (UplaodedImageSelectionFragment), which keeps the
 * selection in Constants.selectedProducts / selectedProductsImage / selectedProductIds. Upload adds
 * a picture from the device to the uploaded images first. Done copies the selection to
 * Constants.selectedImages and selectedIds, raises the create_uploaded_* flag its caller reads in
 * onResume, and closes.
 */
public class UploadImageActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener, DashboardFragment.onProductChangeListener {

    public static final int SELECT_PICTURE = 1;
    private boolean isVideo = false, isCollage = false, isCollageX = false;
    RippleView done;
    Textview_Proximanova_Heading selectedText;
    Textview_Proximanova_Content max_text;
    MyPreference myPreference;
    protected CustomProgressDialog progressDialog;
    /** True from asking for an upload slot until the service reports 100. */
    private boolean uploading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_image);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        myPreference = new MyPreference(this);

        isVideo = getIntent().getBooleanExtra("isVideo", false);
        isCollage = getIntent().getBooleanExtra("isCollage", false);
        isCollageX = getIntent().getBooleanExtra("isCollageX", false);

        // The limits of each mode are those of the screen that makes it from these images: the
        // stored GIF and professional-video limits, 1 to 4 frames for Collage-X, and 2 to 6 images
        // for the one-product collage editor the uploaded collage opens.
        Constants.shoutout_min_count = Utils.getStoredInt(getApplicationContext(), "gif_min_image");
        Constants.shoutout_max_count = Utils.getStoredInt(getApplicationContext(), "gif_max_image");
        String title = "SELECT IMAGES FOR GIF";
        if (isVideo) {
            Constants.shoutout_min_count = Utils.getStoredInt(getApplicationContext(), "prof_video_min_image");
            Constants.shoutout_max_count = Utils.getStoredInt(getApplicationContext(), "prof_video_max_image");
            title = getResources().getString(R.string.txt_head_multiple_video);
        } else if (isCollageX) {
            Constants.shoutout_min_count = 1;
            Constants.shoutout_max_count = 4;
            title = getResources().getString(R.string.txt_head_multiple_collagex);
        } else if (isCollage) {
            Constants.shoutout_min_count = 2;
            Constants.shoutout_max_count = 6;
            title = getResources().getString(R.string.txt_head_multiple_collage);
        }
        ((Textview_Proximanova_Heading) findViewById(R.id.pageTittle)).setText(title);

        // Fresh lists and cleared flags, so nothing from an earlier visit is carried over.
        Constants.selectedProducts = new ArrayList<>();
        Constants.selectedProductsImage = new ArrayList<>();
        Constants.selectedProductIds = new ArrayList<>();
        Constants.selectedStockIds = new ArrayList<>();
        Constants.create_uploaded_gif = false;
        Constants.create_uploaded_video = false;
        Constants.create_uploaded_collage = false;
        Constants.create_uploaded_collagex = false;

        selectedText = findViewById(R.id.selected_text);
        max_text = findViewById(R.id.max_text);
        done = findViewById(R.id.submit_image);
        done.setOnRippleCompleteListener(this);
        ((RippleView) findViewById(R.id.deleteIcon)).setOnRippleCompleteListener(this);
        ((RippleView) findViewById(R.id.upload_image)).setOnRippleCompleteListener(this);
        if (Constants.shoutout_min_count == 1) {
            max_text.setText("out of " + Constants.shoutout_max_count + " images(Min... " + Constants.shoutout_min_count + " image)");
        } else {
            max_text.setText("out of " + Constants.shoutout_max_count + " images(Min... " + Constants.shoutout_min_count + " images)");
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("notify_upload");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, intentFilter);

        loadUploadedImages();
    }

    /**
     * (Re)starts the uploaded-images grid from page 1. The grid marks every image unselected when
     * it loads, so the selection starts again with it.
     */
    private void loadUploadedImages() {
        Constants.selectedProducts = new ArrayList<>();
        Constants.selectedProductsImage = new ArrayList<>();
        Constants.selectedProductIds = new ArrayList<>();
        UplaodedImageSelectionFragment fragment = new UplaodedImageSelectionFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_video", isVideo);
        bundle.putBoolean("is_collage", isCollage || isCollageX);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.upload_image_container, fragment).commitAllowingStateLoss();
        setBottomLayout();
    }

    @Override
    public void filterCategoryChange(String filterType, boolean state, String value) {
        if (filterType != null && filterType.contentEquals("UpdateBottom")) {
            setBottomLayout();
        }
    }

    /**
     * Shows the count and enables Done once the mode's minimum is reached.
     */
    private void setBottomLayout() {
        selectedText.setText(Constants.selectedProductsImage.size() + " Selected");
        boolean enough = Constants.selectedProductsImage.size() >= Constants.shoutout_min_count;
        done.setEnabled(enough);
        findViewById(R.id.submit_text).setBackgroundColor(getResources().getColor(enough ? R.color.app_green : R.color.gray_disable));
    }

    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            case R.id.deleteIcon:
                finish();
                break;
            case R.id.upload_image:
                if (uploading) {
                    CustomDialogs.showWarningDialog(this, "Please wait until image is uploaded", getResources().getString(R.string.ok), true).show();
                } else if (Utils.checkNetworkConnection(this)) {
                    Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(intent, SELECT_PICTURE);
                } else {
                    CustomDialogs.showWarningDialog(this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
                break;
            case R.id.submit_image:
                if (Constants.selectedProductsImage.size() >= Constants.shoutout_min_count) {
                    sendSelection();
                } else {
                    CustomDialogs.showWarningDialog(this, "Please select at least " + Constants.shoutout_min_count + " images.", getResources().getString(R.string.ok), true).show();
                }
                break;
        }
    }

    /**
     * The caller's onResume takes it from here: VIdeoFormatSelectionActivity for a video,
     * HomeActivity for a GIF, collage or Collage-X. Collage-X wins over collage when both are set,
     * as its extras say which tile opened this screen.
     */
    private void sendSelection() {
        Constants.selectedImages = new ArrayList<>(Constants.selectedProductsImage);
        Constants.selectedIds = new ArrayList<>(Constants.selectedProductIds);
        if (isVideo) {
            Constants.create_uploaded_video = true;
        } else if (isCollageX) {
            Constants.create_uploaded_collagex = true;
        } else if (isCollage) {
            Constants.create_uploaded_collage = true;
        } else {
            Constants.create_uploaded_gif = true;
        }
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_PICTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                // The picked picture is flattened onto white and written as a JPEG of our own, as
                // the other-image screen does, so the upload never depends on the picker's file.
                Bitmap source = Utils.getImageFileUsingURI(this, data.getData().toString(), true);
                Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.WHITE);
                canvas.drawBitmap(source, 0, 0, null);
                File file;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    file = Utils.getOutputMediaFileGalleryUpdated(this, 1);
                } else {
                    file = Utils.getOutputMediaFileGallery(1);
                }
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                } finally {
                    fileOutputStream.close();
                }
                getImageURL("jpg", file.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Sorry! Failed to upload image", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Asks for an upload slot for a plain uploaded image (stock type 2), then hands the file to
     * UploadImageService, which confirms it as one of the user's uploaded images. No collage, GIF,
     * video or review mode may be left on from an earlier share, or the confirmation would file
     * the picture under that mode.
     */
    private void getImageURL(String ext, final String file_url) {
        uploading = true;
        showProgressDialog(getResources().getString(R.string.media_uploading));
        Constants.imageUploadOption = "ShoutOut";
        Constants.frmCllage = false;
        Constants.frmUploadCllage = false;
        Constants.frmGIF = false;
        Constants.frmGalleryVideo = false;
        Constants.frmReview = false;
        RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getImageURL("1", myPreference.getAuthorisationToken(), ext, Integer.toString(2)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonRootObject = new JSONObject(response.body().string());
                        if (jsonRootObject.getInt("error_code") == 0) {
                            JSONObject jsonObject = jsonRootObject.getJSONObject("response_data");
                            Constants.stock_key = jsonObject.optString("key");
                            Constants.stock_url = jsonObject.optString("url");
                            Constants.stock_id = jsonObject.optString("sid");
                            Constants.uploadfilePath = file_url;
                            startService(new Intent(UploadImageActivity.this, UploadImageService.class));
                        } else {
                            uploadFailed(jsonRootObject.optString("error_message"));
                        }
                    } catch (Exception e) {
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                        uploadFailed(getResources().getString(R.string.warnning_no_network));
                    }
                } else {
                    uploadFailed(getResources().getString(R.string.warnning_no_network));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                uploadFailed(getResources().getString(R.string.warnning_no_network));
            }
        });
    }

    private void uploadFailed(String message) {
        uploading = false;
        dismissProgressDialog();
        CustomDialogs.showWarningDialog(this, message, getResources().getString(R.string.ok), true).show();
    }

    /**
     * 100 means the upload is confirmed and the picture is among the uploaded images, so the grid
     * is loaded again to show it.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("notify_upload".equals(intent.getAction()) && uploading) {
                int percentage = intent.getIntExtra("percentage", 0);
                if (percentage == 100) {
                    uploading = false;
                    dismissProgressDialog();
                    loadUploadedImages();
                }
            }
        }
    };

    private void showProgressDialog(String msg) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(this);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(true);
        progressDialog.show();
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

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }
}
