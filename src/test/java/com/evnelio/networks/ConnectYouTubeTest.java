/*
 * Connects YouTube through ConnectYouTubeActivity by answering its Google sign-in request and,
 * through the Play services shadows, its token request. signedInWithGoogle builds the account with
 * a server auth code issued by the Store and returns it as the sign-in screen's result. Each test
 * then waits for the category chooser. The first test completes the connect and checks the saved
 * channel settings. The second makes the first token call ask for consent before going on.
 */
package com.evnelio.networks;

import android.app.Activity;
import android.content.Intent;

import com.evnelio.R;
import com.evnelio.activity.ConnectYouTubeActivity;
import com.evnelio.activity.UserChannelAccountActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.robolectric.annotation.Config;

import standin.J;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * B2: YouTube is connected with Google sign-in, its tokens and channel, then collection, category
 * and visibility. The test plays the device's Google parts: the sign-in screen's answer and Play services.
 */
@Config(shadows = {PlayServicesShadows.Availability.class, PlayServicesShadows.AuthUtil.class})
public class ConnectYouTubeTest extends NetworkTestCase {

    /** Adds a YouTube account; Google's sign-in screen (Play services) answers with the account and a server auth code. */
    private ConnectYouTubeActivity signedInWithGoogle(UserChannelAccountActivity accounts) throws Exception {
        tap(find(accounts, "Add YouTube Account"));
        ConnectYouTubeActivity connect = openNext(accounts, ConnectYouTubeActivity.class);
        // The activity starts Google's sign-in screen by itself; that intent is taken so the
        // result can be delivered against it.
        Intent signIn = shadowOf(connect).getNextStartedActivity();
        // The account is built from JSON. Its server auth code is whatever store().issue returns
        // for "4/google-code", and its expiry is one hour ahead, counted in seconds.
        GoogleSignInAccount account = GoogleSignInAccount.zab(new org.json.JSONObject()
                .put("id", "110000000000000000001").put("email", Store.EMAIL).put("displayName", "My Shop")
                .put("serverAuthCode", store().issue("4/google-code")).put("expirationTime", System.currentTimeMillis() / 1000 + 3600)
                .put("obfuscatedIdentifier", "standin").put("grantedScopes", new org.json.JSONArray().put("https://www.googleapis.com/auth/youtube"))
                .toString());
        // Answering the sign-in intent with RESULT_OK and a success status drives the activity's
        // result handling, as after a user picks the account on a device.
        shadowOf(connect).receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        return connect;
    }

    @Test
    public void connectsChannelThroughGoogleSignIn() throws Exception {
        startSession();
        UserChannelAccountActivity accounts = openAccounts("YouTube");
        ConnectYouTubeActivity connect = signedInWithGoogle(accounts);

        // The connect goes on after sign-in returns, so the test polls until the chooser titled
        // "Pick a Video Category" shows.
        waitUntil("the channel chooser", () -> find(connect, "Pick a Video Category") != null);
        choose(shownDialog().findViewById(R.id.category_spinner), "Howto & Style");
        choose(shownDialog().findViewById(R.id.tag_spinner), "Unlisted");
        tap(shownDialog().findViewById(R.id.button1));

        // ConnectYouTubeActivity finishes with a result; returnResult hands it back to the
        // accounts screen, which then shows the new account's category and visibility.
        returnResult(accounts, connect);
        assertNotNull(find(accounts, "Howto & Style"));
        assertNotNull(find(accounts, "Unlisted"));
        J youtube = network("youtube", null);
        assertTrue(youtube.b("is_connected"));
        // The picked "Howto & Style" category must be saved as "26", and "Unlisted" as
        // post_visibility 3.
        assertEquals("26", youtube.j("collectionSelected").s("video_category"));
        assertEquals(3, youtube.i("post_visibility"));
    }

    @Test
    public void goesOnOnceTheUserGrantsAccess() throws Exception {
        // Set before anything runs, so the first getToken call throws UserRecoverableAuthException
        // carrying the consent intent. The shadow clears the flag, so the next call returns a
        // token.
        PlayServicesShadows.AuthUtil.consentPending = true;
        startSession();
        UserChannelAccountActivity accounts = openAccounts("YouTube");
        ConnectYouTubeActivity connect = signedInWithGoogle(accounts);

        // Google's consent screen asks to let the app manage the channel, and the user allows it.
        Intent[] consent = new Intent[1];
        // The lambda can only assign into an effectively final holder, so the consent intent is
        // caught through this one-element array while polling.
        waitUntil("Google's consent screen", () -> (consent[0] = shadowOf(connect).getNextStartedActivity()) != null);
        assertEquals("standin.GOOGLE_CONSENT", consent[0].getAction());
        // RESULT_OK with no data stands for the user allowing access; the activity must then retry
        // and reach the chooser.
        shadowOf(connect).receiveResult(consent[0], Activity.RESULT_OK, null);
        waitUntil("the channel chooser", () -> find(connect, "Pick a Video Category") != null);
    }
}
