/*
 * Uploads one file to an S3 bucket from a background service, confirms the upload with the app's
 * server and reports progress as local broadcasts. On creation, and on later start requests once
 * idle, a task reads the bucket, Cognito pool and region from stored strings and queues the upload
 * of Constants.uploadfilePath under Constants.stock_key. When the transfer completes,
 * Constants.imageUploadOption picks one of three confirmation requests, or none for
 * "FeatureRequest", and a confirmed upload broadcasts 100 and updates static flags on
 * ShoutOutActivity. State is shared through static fields of Constants and ShoutOutActivity that
 * are read at upload and confirmation time, and through one counter that allows three upload
 * attempts and then three confirmation sends. A cancelled task marks the service as idle.
 */
package com.evnelio.helper;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.evnelio.activity.ShoutOutActivity;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.Utils;

import java.io.File;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadImageService extends Service {

    /**
     * The current task. Its cancelled flag, set on success, rejection and give-up, is what
     * onStartCommand reads to allow a new upload. A task whose doInBackground has simply returned
     * does not count as finished.
     */
    private MyAsynchTask myAsynchTask;
    /**
     * Supplies the authorisation token for the confirmation requests, and is recreated before each
     * upload retry.
     */
    private MyPreference myPrefrence;
     /**
      * Attempt counter shared by the S3 upload and the confirmation requests. It is set to 1 when
      * a task starts and again when the transfer completes, and reaching 4 gives up in either
      * phase.
      */
     int counter = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // The task starts before myPrefrence is assigned below, so its background thread can reach
        // sendFileToS3 while the field is still null; sendFileToS3 creates one in that case.
        myAsynchTask = new MyAsynchTask();
        myAsynchTask.execute();
        myPrefrence = new MyPreference(getApplicationContext());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A new task starts only once the previous one is cancelled and the network is up. That
        // happens after a confirmed or rejected upload, after the retries run out, or on destroy. A start
        // request during a running upload does nothing.
        if (myAsynchTask.isCancelled() && Utils.checkNetworkConnection(getApplicationContext())) {
            myAsynchTask = new MyAsynchTask();
            myAsynchTask.execute();
        }
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Runs one upload attempt. Only the synchronous setup can throw here, for example when the
     * stored region is not a Regions name. Transfer failures come later through onError, which
     * also calls back into this method.
     */
    public void startgettingData() {
        try {
            sendFileToS3();
        } catch (Exception e) {
            e.printStackTrace();
            // Retry the upload a few times before giving up
            counter++;
            // The task sets counter to 1, so the first and second failures raise it to 2 and 3
            // with a retry each, and the third makes it 4 and cancels: three attempts in all.
            if (counter < 4) {
                myPrefrence = new MyPreference(getApplicationContext());
                startgettingData();
            } else {
                myAsynchTask.cancel(true);
            }
        }
    }

    /**
     * Builds the confirmation body from the static Constants mode flags. The first of frmCllage,
     * frmGIF, frmGalleryVideo and frmReview that is set picks the branch; with none set the body
     * stays empty. The image tag defaults to 2 and is replaced per mode.
     */
    private void sendImageConfirmation() {
        // 95 tells receivers the file is in S3 and the server confirmation is pending, since
        // progress broadcasts stop at 90. A re-send runs this method again, so it broadcasts 95
        // again and rebuilds the body from the current Constants values.
        sendUploadBroadCast(95);
        JSONObject param = new JSONObject();
        String img_tag = Integer.toString(2);
        if (Constants.frmCllage) {
            try {
                // Product ids go as one comma-separated string, e.g. ids 3 and 7 give "3,7".
                String productsIds = TextUtils.join(",", Constants.selectedProductIds);
                JSONArray js = new JSONArray(Constants.selectedProductCoordinate);
                if (Constants.selectedImages != null && Constants.selectedImages.size() > 0) {
                    JSONArray imagesJsonArray = new JSONArray(Constants.selectedImages);
                    param.put("object_images", imagesJsonArray);
                }
                param.put("coordinates", js);
                param.put("template_id", Constants.selectedCollageId);
                param.put("titbit_type", 6);
                // In upload-collage mode the product id string is sent as user_stock_ids and
                // objects_ids is left out; otherwise each id list is added only when it is not
                // empty.
                if (Constants.frmUploadCllage) {
                    param.put("user_stock_ids", productsIds);
                } else {
                    if (Constants.selectedProductIds != null && Constants.selectedProductIds.size() > 0) {

                        param.put("objects_ids", productsIds);
                    }

                    if (Constants.selectedStockIds != null && Constants.selectedStockIds.size() > 0) {
                        String user_stock_ids = TextUtils.join(",", Constants.selectedStockIds);
                        param.put("user_stock_ids", user_stock_ids);
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (Constants.frmGIF) {
            try {
                String productsIds = TextUtils.join(",", Constants.selectedProductIds);

                param.put("objects_ids", productsIds);
                param.put("titbit_type", 9);


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        else if (Constants.frmGalleryVideo) {
            // Video mode changes the tag to 6 and sends only titbit_type 11.
            img_tag = Integer.toString(6);
            try {
                param.put("titbit_type", 11);


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        else if (Constants.frmReview) {

            img_tag = Integer.toString( 10 );

            try {

                String productIds = TextUtils.join( ",", Constants.selectedProductIds );

                param.put( "objects_ids", productIds );
                param.put( "template_id", Constants.selectedReviewThemeId );
                param.put( "titbit_type", 13 );

            }
            catch ( JSONException e ) {
                e.printStackTrace();
            }
        }

        // Checked after the mode branches, so a Sticker upload always ends with tag 11 and carries
        // the file path, on top of whatever the branch above added.
        if(Constants.imageUploadOption.contentEquals("Sticker")) {
            img_tag = Integer.toString( 11 );
            try {
                param.put("file_path", Constants.uploadfilePath);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

            String request = param.toString();
            Log.d("ImageData", "_" + param);
            SignInApi signInApi = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
            Call<ResponseBody> call = signInApi.getImageConfrmtn(String.valueOf(1), myPrefrence.getAuthorisationToken(), Constants.stock_key, Constants.stock_id, img_tag, request);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // A non-2xx reply or a network failure re-sends the same confirmation, up to
                    // three sends in all, then cancels the task. A 2xx reply with a nonzero
                    // error_code, or an unreadable body, ends the upload without sending 100 and
                    // cancels the task.
                    if (response.isSuccessful()) {
                        // Cleared once the server answers, so the next upload does not fall into
                        // review mode again.
                        Constants.frmReview = false;
                        try {
                            String res = response.body().string();
                            JSONObject resObj = new JSONObject(res);
                            int error_code = resObj.getInt("error_code");
                            if (error_code == 0) {
                                Log.d("SALE", "ImageCOnfirmed");
                                sendUploadBroadCast(100);
                                ShoutOutActivity.image_processing = false;
                                ShoutOutActivity.image_upload = true;
                                myAsynchTask.cancel(true);
                            }
                        } catch (Exception e) {
                            Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                        }
                        myAsynchTask.cancel(true);
                    } else {
                        sendAgainOrCancel(() -> sendImageConfirmation());
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    sendAgainOrCancel(() -> sendImageConfirmation());
                }
            });

    }

    /**
     * Confirms an upload made with option "Sale", sending the object URL and the selected
     * promotion. On error_code 0 the server's user_sale_photo record replaces
     * Constants.salePhotoId and Constants.stock_url. optString stores an empty string for a
     * missing field, while a missing response_data or user_sale_photo object throws, skips the 100
     * broadcast and still cancels the task. Non-2xx replies and failures are re-sent through
     * sendAgainOrCancel.
     */
    private void sendSaleImageConfirmation() {
        sendUploadBroadCast(95);
        SignInApi signInApi = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        Call<ResponseBody> call = signInApi.getSaleImageConfrmtn(String.valueOf(1), myPrefrence.getAuthorisationToken(), Constants.stock_key, Constants.stock_id, Constants.stock_url,Constants.selectedPromotionId);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String res = response.body().string();
                        JSONObject resObj = new JSONObject(res);
                        int error_code = resObj.getInt("error_code");
                        if (error_code == 0) {
                            JSONObject responseData = resObj.getJSONObject("response_data");
                            JSONObject usersalephoto = responseData.getJSONObject("user_sale_photo");
                            Constants.salePhotoId = usersalephoto.optString("id");
                            Constants.stock_url = usersalephoto.optString("url");
                            Log.d("SALE", "ImageCOnfirmed");
                            sendUploadBroadCast(100);
                            ShoutOutActivity.image_processing = false;
                            ShoutOutActivity.image_upload = true;
                            myAsynchTask.cancel(true);
                        }
                    } catch (Exception e) {
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                    myAsynchTask.cancel(true);
                } else {
                    sendAgainOrCancel(() -> sendSaleImageConfirmation());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                sendAgainOrCancel(() -> sendSaleImageConfirmation());
            }
        });
    }

    /**
     * Confirms an upload made with option "Logo". Unlike the other confirmations it clears
     * ShoutOutActivity.image_processing but does not set image_upload. Replies are otherwise
     * handled the same way, with up to three sends.
     */
    private void sendLogoImageConfirmation() {
        sendUploadBroadCast(95);
        SignInApi signInApi = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        Call<ResponseBody> call = signInApi.getLogoImageConfrmtn("1", myPrefrence.getAuthorisationToken(), Constants.stock_key, Constants.stock_id, Constants.stock_url);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String res = response.body().string();
                        JSONObject resObj = new JSONObject(res);
                        int error_code = resObj.getInt("error_code");
                        if (error_code == 0) {
                            sendUploadBroadCast(100);
                            ShoutOutActivity.image_processing = false;
                            myAsynchTask.cancel(true);
                        }
                    } catch (Exception e) {
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                    myAsynchTask.cancel(true);
                } else {
                    sendAgainOrCancel(() -> sendLogoImageConfirmation());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                sendAgainOrCancel(() -> sendLogoImageConfirmation());
            }
        });
    }

    /**
     * Builds fresh credentials, a client and a TransferUtility on every call, so each retry queues
     * a new transfer. It returns once the transfer is queued, and the outcome arrives through the
     * listener.
     */
    private void sendFileToS3() throws AmazonClientException, InterruptedException {
        if (myPrefrence == null) {
            Log.d("SALE", "mypreference_null");
            myPrefrence = new MyPreference(getApplicationContext());
        }
        CognitoCachingCredentialsProvider credentialsProvider;
        TransferUtility transferUtility;
        // The identity pool and its region come from stored strings. Regions.valueOf throws
        // IllegalArgumentException for a name it does not know, which startgettingData counts as a
        // failed attempt.
        credentialsProvider = new CognitoCachingCredentialsProvider(
                getApplicationContext(), // context
                Utils.getStoredString(getApplicationContext(), "cognitoPoolId"), // Identity Pool ID
                Regions.valueOf(Utils.getStoredString(getApplicationContext(), "region")) // Region
        );

        AmazonS3 amazonS3 = new AmazonS3Client(credentialsProvider);
        // The S3 client region is fixed here and does not follow the stored region used for
        // Cognito.
        amazonS3.setRegion(Region.getRegion(Regions.US_EAST_1));

        transferUtility = new TransferUtility(amazonS3, getApplicationContext());

        File logo = new File(Constants.uploadfilePath);
        Log.d("FileSize", "_" + logo.length());
        // The object key is Constants.stock_key, the same key that the confirmation requests send
        // to the server.
        TransferObserver imageObserver = transferUtility.upload(Utils.getStoredString(getApplicationContext(), "bucket"), Constants.stock_key, logo);

        imageObserver.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                Log.d("TransferState", "_" + state.toString());

                // Only COMPLETED moves on to confirmation. Other states are only logged, and
                // failures arrive through onError. The confirmation counts its own sends.
                if (TransferState.COMPLETED == state) {
                    // Resets the shared counter so the confirmation has its own budget.
                    // sendAgainOrCancel re-sends at 2 and 3 and gives up at 4, which makes three
                    // sends however many upload attempts were used.
                    counter = 1;
                    if (Constants.imageUploadOption.contentEquals("Sale")) {
                        sendSaleImageConfirmation();
                    } else if (Constants.imageUploadOption.contentEquals("Logo")) {
                        sendLogoImageConfirmation();
                    } else if (Constants.imageUploadOption.contentEquals("FeatureRequest")) {
                        sendUploadBroadCast(100);
                        ShoutOutActivity.image_processing = false;
                        myAsynchTask.cancel(true);
                    } else {
                        sendImageConfirmation();

                    }

                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                // The float division keeps the fraction: 250 of 1000 bytes gives 25, where long
                // division would give 0. With bytesTotal 0 and nothing sent, 0/0f is NaN, which
                // casts to 0 and broadcasts 20.
                int percentage = (int) (bytesCurrent / (float) bytesTotal * 100);
                Log.d("percentage", "_" + percentage + "_" + bytesCurrent + "_" + bytesTotal);
                // Each value is rounded up to the next fixed step, e.g. 25 broadcasts 30. A value
                // exactly on a boundary (20, 30, 40, 50, 65, 80) and everything from 90 up
                // broadcast nothing, which leaves 95 and 100 to the confirmation.
                if (percentage < 20) {
                    sendUploadBroadCast(20);
                } else if (percentage > 20 && percentage < 30) {
                    sendUploadBroadCast(30);
                } else if (percentage > 30 && percentage < 40) {
                    sendUploadBroadCast(40);
                } else if (percentage > 40 && percentage < 50) {
                    sendUploadBroadCast(50);
                } else if (percentage > 50 && percentage < 65) {
                    sendUploadBroadCast(65);
                } else if (percentage > 65 && percentage < 80) {
                    sendUploadBroadCast(80);
                } else if (percentage > 80 && percentage < 90) {
                    sendUploadBroadCast(90);
                }
                if (percentage == 100) {
                    Log.e("SALE", "S3:UPLOAD SUCCESS = ");
                }
            }

            @Override
            public void onError(int id, Exception ex) {
                ex.printStackTrace();
                Log.d("Upload FAIL!!!", "_" + ex);
                // This uses the same budget as the catch in startgettingData. A retry rebuilds the
                // whole transfer. Once counter reaches 4 the task is cancelled without a further
                // broadcast, so receivers keep the last progress value.
                counter++;
                if (counter < 4) {
                    myPrefrence = new MyPreference(getApplicationContext());
                    startgettingData();
                } else {


                    myAsynchTask.cancel(true);
                }
            }

        });

    }


    /** Sends the confirmation again while its three sends last, else gives the upload up. */
    private void sendAgainOrCancel(Runnable confirmation) {
        // Pre-increment: counter is 1 after the first send, so re-sends run at 2 and 3 and the
        // task is cancelled at 4.
        if (++counter < 4) {
            confirmation.run();
        } else {
            myAsynchTask.cancel(true);
        }
    }

    /**
     * Runs only the synchronous setup on a background thread. doInBackground returns as soon as
     * the transfer is queued, and the task counts as finished only when some path calls cancel.
     */
    class MyAsynchTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // Each task starts with a fresh budget of three upload attempts.
            counter = 1;
            startgettingData();
            return null;
        }

    }


    private void sendUploadBroadCast(int percentage) {
        Log.i("SALE", "uploadPercent=" + percentage);
        sendUploadingBoradCast(getApplicationContext(), percentage);

    }

    /**
     * Sends action "notify_upload" with an int extra "percentage" through LocalBroadcastManager,
     * so only receivers registered with it in this app's process get it. The values sent are the
     * progress steps 20 to 90, then 95 before confirmation and 100 on success.
     */
    public void sendUploadingBoradCast(Context context, int percentage) {
        Intent intent = new Intent("notify_upload");
        intent.putExtra("percentage", percentage);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        myAsynchTask.cancel(true);
        super.onDestroy();
    }

}
