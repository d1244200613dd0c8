/*
 * Sends the user on at launch: to SplashActivity when a non-empty authorisation token is stored,
 * otherwise to SignInActivity, then finishes itself. Both targets are started in a fresh task with
 * fromIntro set to true. Alongside this, a background thread makes sure the Evnelio folders exist
 * under the public Movies and Pictures directories. It then deletes the files named by stored
 * keys, blanks those keys and empties the local image URI list in memory and in storage. Routing
 * does not wait for this cleanup, so the cleanup can still be running after this activity has
 * finished.
 */
package com.evnelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.evnelio.R;
import com.evnelio.helper.Constants;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.Utils;

import java.io.File;
import java.util.ArrayList;

public class IntroActivity extends AppCompatActivity {

    //If user already logged in, move to SplashActivity directly
    private MyPreference myPreference;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The cleanup thread is started before the routing decision, so the two run at the same
        // time rather than one after the other.
        initialProcesses();

        Intent mIntent;
        myPreference = new MyPreference(IntroActivity.this);
        // A null token and an empty token both count as not logged in, and both lead to
        // SignInActivity.
        if (myPreference.getAuthorisationToken() != null && myPreference.getAuthorisationToken().length() > 0)
            mIntent = new Intent(getApplicationContext(), SplashActivity.class);
        else
            mIntent = new Intent(getApplicationContext(), SignInActivity.class);

        // NEW_TASK with CLEAR_TASK empties the current task, so Back from the next screen cannot
        // return here.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mIntent.putExtra("fromIntro", true);

        startActivity(mIntent);
        finish();

        setContentView(R.layout.activity_intro);
    }

    /**
     * Runs on a new thread so routing in onCreate is not held up. One catch covers every step, so
     * any exception is logged and skips all the cleanup after it.
     */
    protected void initialProcesses() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Evnelio");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    if (!file.isDirectory()) {
                        if (file.mkdirs()) {
                        } else {
                            Log.e("Evnelio", "Directory not created or already exist");
                        }
                    }
                    // The stored name is read and the key blanked before the delete runs. If
                    // deleteSdCardVideo throws, the key is already cleared and the name will not
                    // be tried again on the next start.
                    String value = Utils.getStoredString(IntroActivity.this, "video_files_name");
                    Utils.setStoredString(IntroActivity.this, "video_files_name", "");
                    Utils.deleteSdCardVideo(value);

                    File file2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Evnelio");
                    if (!file2.exists()) {
                        file2.mkdirs();
                    }
                    if (!file2.isDirectory()) {
                        if (file2.mkdirs()) {
                        } else {
                            Log.e("Evnelio", "Directory not created or already exist");
                        }
                    }

                    // Same read-then-blank order as the video key. The two defaults keys are also
                    // reset to "" on every launch.
                    String imagesName = Utils.getStoredString(IntroActivity.this, "images_files_name");
                    Utils.setStoredString(IntroActivity.this, "images_files_name", "");
                    Utils.setStoredString(IntroActivity.this, "update_Video_defaults", "");
                    Utils.setStoredString(IntroActivity.this, "update_collage_defaults", "");

                    //For Images Files
                    Utils.deleteSdCardVideo(imagesName);
                    //For Bitmap Images
                    Utils.deleteImagesURI(Utils.loadLocalImagesURI(IntroActivity.this, "local_images_uri"), IntroActivity.this);
                    // The shared list is replaced with a new empty one and saved under the same
                    // key, so memory and storage both start empty. The assignment happens on this
                    // background thread.
                    Constants.localImagesURL = new ArrayList<>();
                    Utils.storeSaleLayout(IntroActivity.this, Constants.localImagesURL, "local_images_uri");
                } catch (Exception e) {
                    Log.e("Evnelio", "Startup cleanup failed", e);
                }
            }
        }).start();
    }
}
