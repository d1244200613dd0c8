/*
 * Application subclass that enables multidex, keeps a static reference to itself, creates a
 * preference wrapper and sets up the shared image loader. The constructor assigns the instance
 * before attachBaseContext and onCreate run, so getInstance returns this object from then on.
 * onCreate then builds the preference field and calls setInit.
 */
package com.evnelio.application;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.evnelio.helper.Constants;
import com.evnelio.preference.MyPreference;

public class EvnelioApplication extends MultiDexApplication {
	 public EvnelioApplication() {
	        instance = this;
	    }
    private static EvnelioApplication instance;
    private MyPreference mApplicationPreference;
    @Override
    public void onCreate() {
        super.onCreate();
        mApplicationPreference = new MyPreference(getApplicationContext());
        setInit(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
    public synchronized FirebaseAnalytics getTracker() {
        return FirebaseAnalytics.getInstance(this);
    }

    /**
     * The isInited check stops a second call from initializing the shared loader again with
     * another default configuration.
     */
    public void setInit(Context context) {
        if (!Constants.imageLoader.isInited())
            Constants.imageLoader.init(ImageLoaderConfiguration
                    .createDefault(context));
    }
    public static EvnelioApplication getInstance() {
        return instance;
    }
    public MyPreference getmApplicationPreference() {
        return mApplicationPreference;
    }
   
}
