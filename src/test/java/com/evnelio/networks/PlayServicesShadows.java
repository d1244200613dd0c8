package com.evnelio.networks;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import standin.StandIn;

/**
 * The device's Google Play services, which Robolectric lacks, as the YouTube test plays them: the
 * services are installed, and the account's OAuth token comes from the stand-in's Google (once the
 * user has granted access, where a test asks for Google's consent screen).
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
        /** The next token is given only after the user grants access on Google's consent screen. */
        static boolean consentPending;

        @Implementation
        public static String getToken(Context context, String accountName, String scope) throws UserRecoverableAuthException {
            if (consentPending) {
                consentPending = false;
                throw new UserRecoverableAuthException("NeedPermission", new Intent("standin.GOOGLE_CONSENT"));
            }
            return StandIn.store().issue("ya29");
        }
    }
}
