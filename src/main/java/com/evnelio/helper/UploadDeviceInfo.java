/*
 * Uploads a description of the device (Android version, hardware names, app version, device id and
 * push token) to the server as one JSON string through Retrofit. Creating the service runs an
 * AsyncTask whose background work only builds and enqueues the request, and the Retrofit callbacks
 * then either retry on failure or cancel the task. The task's cancelled flag is the state shared
 * with onStartCommand, which starts a fresh upload only after the previous one has ended and a
 * network connection is available.
 */
package com.evnelio.helper;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;

import com.evnelio.R;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.SimpleResponse;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UploadDeviceInfo extends Service {

    private MyAsynchTask myAsynchTask;
    private MyPreference myPrefrence;

    public UploadDeviceInfo() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The task is started before myPrefrence is assigned, so the background run may find the
        // field null and creates it itself.
        myAsynchTask = new MyAsynchTask();
        myAsynchTask.execute();
        myPrefrence = new MyPreference(getApplicationContext());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A new upload starts only once the previous task was cancelled (on any response, after
        // the last failed try, or on an exception) and the network is reachable.
        if (myAsynchTask.isCancelled()) {
            if ((Utils.checkNetworkConnection(getApplicationContext()))) {
                myAsynchTask = new MyAsynchTask();
                myAsynchTask.execute();
            }
        }
        return super.onStartCommand(intent, flags, startId);

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    class MyAsynchTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            startgettingData();
            return null;
        }
    }

    public void startgettingData() {
        try {
            // Each new upload restarts the attempt count at 1, and an exception cancels the task
            // so a later start command can launch another.
            counter = 1;
            sendRequestToServer();
        } catch (Exception e) {
            e.printStackTrace();
            myAsynchTask.cancel(true);
        }
    }

    /**
     * Attempt number shared by the retry callbacks: failures raise it to 2 and 3 with a retry
     * each, and at 4 the task is cancelled, so at most three requests go out per upload.
     */
    int counter = 0;

    private void sendRequestToServer() {
        if (myPrefrence == null) {
            Log.d("myPrefrence", "_nullDevice");
            myPrefrence = new MyPreference(getApplicationContext());
        }
        String deviceToken = "";
        // The push token is sent as an empty string when none is stored or the stored one is
        // empty.
        if (myPrefrence.getRegIdFCM() != null) {
            if ((myPrefrence.getRegIdFCM()).length() > 0) {
                deviceToken = myPrefrence.getRegIdFCM();
            }
        }
        String deviceId;
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // These defaults are sent if reading Build fails, so the request still goes out.
        String os_version = "";
        int os_sdk = 0;
        try {
            os_version = Build.VERSION.RELEASE;
            os_sdk = Build.VERSION.SDK_INT;
        } catch (Exception e) {
            e.printStackTrace();
        }

        String brand = "", manufacturer = "", model = "";
        try {
            brand = Build.BRAND;
            manufacturer = Build.MANUFACTURER;
            model = Build.MODEL;
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("app_source", "android");
            jsonObject1.put("os", "Android");
            jsonObject1.put("os_version", os_version);
            jsonObject1.put("os_sdk", os_sdk);
            jsonObject1.put("brand", brand);
            jsonObject1.put("manufacturer", manufacturer);
            jsonObject1.put("model", model);
            jsonObject1.put("app_version", "1.4.2.171");
            jsonObject1.put("device", getResources().getString(R.string.is_phone));
            jsonObject1.put("device_id", deviceId);
            jsonObject1.put("device_token", deviceToken);
            jsonObject1.put("tokenType", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String jsonString = jsonObject1.toString();
        Retrofit retrofit = RetrofitInstance.getRetrofitInstance();
        SignInApi apiService =
                retrofit.create(SignInApi.class);
        // The JSON travels as a single string argument next to the stored authorisation token.
        Call<SimpleResponse> call = apiService.getdeviceOverview("1", myPrefrence.getAuthorisationToken(), jsonString);
        call.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                // Any response, whether or not the server reports success, ends this upload.
                myAsynchTask.cancel(true);
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                counter++;
                if (counter < 4) {
                    sendRequestToServer();
                } else {
                    myAsynchTask.cancel(true);
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        // Cancelling marks the task done when the service goes away, while a request already
        // enqueued is not cancelled by this line.
        myAsynchTask.cancel(true);
        super.onDestroy();
    }


}
