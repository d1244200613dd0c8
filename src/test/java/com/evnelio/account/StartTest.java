/*
 * Checks what the launcher screen does with and without a stored session, and how the profile
 * refresh behaves. launch finds the one activity the manifest gives the launcher intent and starts
 * it, so each test follows the app's real entry point rather than naming Splash. After a start
 * with a session, the profile fields that Utils stored are compared with the store's account. A
 * session the store no longer knows must end at sign-in with the token cleared.
 */
package com.evnelio.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.evnelio.JobTestCase;
import com.evnelio.activity.HomeActivity;
import com.evnelio.activity.SignInActivity;
import com.evnelio.activity.SplashActivity;
import com.evnelio.helper.UserProfileService;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import standin.J;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A1: the launcher screen hands a stored session on to Home, and no session to sign-in. */
public class StartTest extends JobTestCase {

    private Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        // Exactly one launcher activity is expected; its class is loaded by name from that match.
        assertEquals(1, found.size());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(found.get(0).activityInfo.name);
        return start(launcher, main.setClassName(app, launcher.getName()));
    }

    @Test
    public void storedSessionGoesThroughSplashToHomeWithTheProfileStored() throws Exception {
        signIn();
        SplashActivity splash = follow(launch(), SplashActivity.class);
        HomeActivity home = follow(splash, HomeActivity.class);
        assertTrue(splash.isFinishing());
        Store.Account account = store().byEmail(Store.EMAIL);
        // By the time Home opens, the web token, bucket, current shop and user time zones must be
        // stored, and they are checked against the store's account.
        assertEquals(account.webToken, Utils.getStoredString(app, "web_token"));
        assertEquals(Store.BUCKET, Utils.getStoredString(app, "bucket"));
        assertEquals(Store.EMAIL, Utils.loadConsumerCurrentShop(app).getUser().getEmail());
        assertTrue(Utils.loadUserTimeZone(app).containsKey("Europe/London"));
        // Home must open titled DASHBOARD.
        assertEquals("DASHBOARD", ((android.widget.TextView) home.findViewById(com.evnelio.R.id.pageTittle)).getText().toString());
    }

    @Test
    public void aProfileWhoseTumblrLimitLacksAFieldStillReachesHome() throws Exception {
        // Removing hashtags from the Tumblr network's limit gives a profile that lacks that field;
        // the start must still reach Home.
        for (J network : store().byEmail(Store.EMAIL).networks) {
            if (network.s("code").equals("tumblr")) {
                network.j("limit").remove("hashtags");
            }
        }
        signIn();
        follow(follow(launch(), SplashActivity.class), HomeActivity.class);
    }

    @Test
    public void noSessionGoesToSignIn() throws Exception {
        follow(launch(), SignInActivity.class);
    }

    @Test
    public void aSessionTheServerNoLongerKnowsIsSignedOutAtStart() throws Exception {
        signIn();
        // Clearing the sessions keeps the app's stored token but makes it unknown to the server,
        // which answers Invalid Token.
        store().sessions.clear();
        SplashActivity splash = follow(launch(), SplashActivity.class);
        waitUntil("the sign-out notice", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Invalid Token", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        follow(splash, SignInActivity.class);
        // Confirming the notice must leave no token, whether null or empty.
        assertTrue(String.valueOf(new MyPreference(app).getAuthorisationToken()).replace("null", "").isEmpty());
    }

    /** A profile refresh the server refuses once is made again at the next start of the service. */
    @Test
    public void aRefusedProfileRefreshIsMadeAgainAtTheNextStart() {
        MyPreference preferences = signIn();
        String token = preferences.getAuthorisationToken();
        // Creating the service with a stale token makes its first refresh get refused. settle lets
        // that attempt finish before the real token is put back.
        preferences.setAuthorisationToken("stale");
        ServiceController<UserProfileService> service = Robolectric.buildService(UserProfileService.class).create();
        settle();
        preferences.setAuthorisationToken(token);
        store().byEmail(Store.EMAIL).balance = 99;
        // A new start with id 2 must refresh again. The balance of 99 set in the store can only
        // reach the preferences through that new request.
        service.startCommand(0, 2);
        waitUntil("the refreshed balance", () -> preferences.getcreditBalance() == 99);
    }
}
