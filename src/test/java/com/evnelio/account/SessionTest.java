/*
 * Drives signed-in session flows through the app's screens: manifest-routed deep links, switching
 * to a linked account from the account sheet, closing that sheet, and logging out. Each test walks
 * from screen to screen with follow, passing through Splash on the way to Home. It then checks
 * what MyPreference holds against the store's accounts and its sessions map, which is keyed by
 * authorisation token. openLink is the shared entry point for the link tests: it proves the system
 * would route the link to DeepLinkActivity, then starts that activity with the same intent.
 */
package com.evnelio.account;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.evnelio.R;
import com.evnelio.activity.DeepLinkActivity;
import com.evnelio.activity.EmailPreferencesActivity;
import com.evnelio.activity.HomeActivity;
import com.evnelio.activity.LoginActivity;
import com.evnelio.activity.PreviewVideoActivity;
import com.evnelio.activity.SignInActivity;
import com.evnelio.activity.SplashActivity;
import com.evnelio.preference.MyPreference;

import org.junit.Test;

import java.util.List;

import standin.J;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** A5 deep links, A6 account switch, A7 log out. */
public class SessionTest extends AccountTestCase {

    /** The app's link as the system hands it on: to the activity the manifest names for it. */
    private DeepLinkActivity openLink(String link) throws Exception {
        // The BROWSABLE category is what a link tapped outside the app carries, so the query below
        // matches only activities whose intent filter accepts such links.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(view, 0);
        // Only the first match is checked. If the manifest stopped routing this link to
        // DeepLinkActivity, the test fails here instead of starting the activity by hand anyway.
        assertEquals(DeepLinkActivity.class.getName(), found.get(0).activityInfo.name);
        // Setting the class name keeps the intent's data and category, so the activity gets the
        // same intent the system would deliver.
        return start(DeepLinkActivity.class, view.setClassName(app, DeepLinkActivity.class.getName()));
    }

    @Test
    public void emailPreferencesLinkOpensThemOverHome() throws Exception {
        signIn();
        // signIn stores a session first, so the link is handed through Splash to Home rather than
        // to sign-in.
        HomeActivity home = follow(follow(openLink("evnelio://open?screen=emailPreferences"), SplashActivity.class), HomeActivity.class);
        // The email preferences screen is expected only after 900 ms have passed on Home.
        pass(900);
        follow(home, EmailPreferencesActivity.class);
    }

    @Test
    public void videoLinkBeforeSignInOpensTheVideoAfterLogin() throws Exception {
        // The link carries the sid of the account's first professional video; the same record's
        // url is what the preview must receive, which ties the link to that one video.
        J video = store().byEmail(Store.EMAIL).proVideos.get(0);
        // With no session the link lands on sign-in. The test then signs in by email, and the
        // link's target must survive that detour to be opened afterwards.
        SignInActivity signIn = follow(openLink("evnelio://open?screen=professionalvideo&sid=" + video.s("sid")), SignInActivity.class);
        tap(signIn.findViewById(R.id.email_login_layout));
        LoginActivity login = follow(signIn, LoginActivity.class);
        type(login.findViewById(R.id.editText1), Store.EMAIL);
        type(login.findViewById(R.id.editText2), Store.PASSWORD);
        tap(login.findViewById(R.id.login_btn_layout));
        HomeActivity home = follow(follow(login, SplashActivity.class), HomeActivity.class);
        // After that sign-in, Home must open on page 4 of its pager.
        assertEquals(4, ((ViewPager) home.findViewById(R.id.pager)).getCurrentItem());
        // The preview is started some time after Home appears, so the test waits until a started
        // activity is queued before taking it off the queue with getNextStartedActivity.
        waitUntil("the video preview", () -> shadowOf(home).peekNextStartedActivity() != null);
        Intent preview = shadowOf(home).getNextStartedActivity();
        assertEquals(PreviewVideoActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(video.s("url"), preview.getStringExtra("VideoUrl"));
    }

    @Test
    public void switchingToTheLinkedAccountRestartsHomeAsThatAccount() {
        HomeActivity home = home();
        // The switch control opens a dialog listing linked accounts. Its rows fill in later, hence
        // the wait for at least one child before row 0 is tapped.
        tap(home.findViewById(R.id.txt_switch_accout));
        ListView accounts = dialog().findViewById(R.id.collection_listView);
        waitUntil("the linked accounts", () -> accounts.getChildCount() > 0);
        tap(accounts.getChildAt(0).findViewById(R.id.collection_layout));
        // Switching restarts through Splash into Home. After that the stored email, shop status 2
        // and token must all belong to the blog account, and the token must map to that very
        // account object in sessions.
        follow(follow(home, SplashActivity.class), HomeActivity.class);
        MyPreference preference = new MyPreference(app);
        assertEquals(Store.BLOG_EMAIL, preference.getUserEmail());
        assertEquals(2, preference.getshopStatus());
        assertSame(store().byEmail(Store.BLOG_EMAIL), store().sessions.get(preference.getAuthorisationToken()));
    }

    @Test
    public void theSheetOfManyAccountsClosesWithItsCloseLink() {
        Store.Account owner = store().byEmail(Store.EMAIL);
        // Five Etsy shops are added to the owner, shop1 to shop5, so the sheet lists many
        // accounts; its close button must still dismiss it.
        for (int i = 1; i <= 5; i++) {
            store().shopAccount(J.of("shop_type", "Etsy", "shop_name", "shop" + i), owner);
        }
        HomeActivity home = home();
        tap(home.findViewById(R.id.txt_switch_accout));
        Dialog sheet = dialog();
        tap(sheet.findViewById(R.id.closeBtn));
        assertFalse(sheet.isShowing());
    }

    @Test
    public void logoutEndsTheSessionAndReturnsToSignIn() {
        HomeActivity home = home();
        // The token is read before logging out so the test can check afterwards both that the
        // store dropped that session and that the app no longer holds the same token.
        String token = new MyPreference(app).getAuthorisationToken();
        tap(home.findViewById(R.id.logoutHeading));
        // 300 ms pass before the confirmation dialog is looked up and confirmed.
        pass(300);
        tap(dialog().findViewById(R.id.custom_dialog_positive));
        follow(home, SignInActivity.class);
        assertNull(store().sessions.get(token));
        assertFalse(token.equals(new MyPreference(app).getAuthorisationToken()));
    }
}
