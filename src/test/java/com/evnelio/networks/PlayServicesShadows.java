package com.evnelio.networks;

import android.content.Context;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import standin.StandIn;

/**
 * The device's Google Play services, which Robolectric lacks, as the YouTube test plays them: the
 * services are installed, and the account's OAuth token comes from the stand-in's Google.
 */
public final class PlayServicesShadows {

    private PlayServicesShadows() {
    }

    @Implements(value = GoogleApiAvailability.class, isInAndroidSdk = false)
    public static class Availability {
        @Implementation
        public int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    @Implements(value = GoogleAuthUtil.class, isInAndroidSdk = false)
    public static class AuthUtil {
        @Implementation
        public static String getToken(Context context, String accountName, String scope) {
            return StandIn.store().issue("ya29");
        }
    }
}
