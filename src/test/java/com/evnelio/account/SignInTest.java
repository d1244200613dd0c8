/*
 * Exercises each way in from the sign-in screen: email login, Amazon, Jumpseller and Bonanza shop
 * sign-ins, and password reset, along with the refusals each can meet. Every success ends in
 * assertSignedInAt, which follows Splash to Home and checks that the stored email and token name
 * the same account the store keeps in its sessions map. Web-view sign-ins are completed by
 * signInOnPage. It fetches the page the web view loaded, reads its redirect and hands that
 * callback URL to the web view's client, as a browser would. Errors and notices raised on another
 * screen reach SignInActivity through static flags, which it shows when it resumes.
 */
package com.evnelio.account;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;

import com.evnelio.R;
import com.evnelio.activity.AmazonSignInActivity;
import com.evnelio.activity.BonanzaWebViewActivity;
import com.evnelio.activity.HomeActivity;
import com.evnelio.activity.JumpsellerWebViewActivity;
import com.evnelio.activity.LoginActivity;
import com.evnelio.activity.ShopifyResetPasswordActivity;
import com.evnelio.activity.SignInActivity;
import com.evnelio.activity.SplashActivity;
import com.evnelio.preference.MyPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A2 email sign-in, A3 shop sign-ins, A4 password reset, all from the sign-in screen. */
public class SignInTest extends AccountTestCase {

    private LoginActivity openLogin() {
        SignInActivity signIn = start(SignInActivity.class);
        tap(signIn.findViewById(R.id.email_login_layout));
        return follow(signIn, LoginActivity.class);
    }

    /**
     * editText1 takes the email and editText2 the password; the login button submits both.
     */
    private static void submit(LoginActivity login, String email, String password) {
        type(login.findViewById(R.id.editText1), email);
        type(login.findViewById(R.id.editText2), password);
        tap(login.findViewById(R.id.login_btn_layout));
    }

    /** Home opened for the signed-in account, whose session the stand-in holds. */
    private void assertSignedInAt(Activity from, String email) {
        // Sign-in passes through Splash before Home. assertSame then checks that the session maps
        // to the very account object, not just an equal one.
        follow(follow(from, SplashActivity.class), HomeActivity.class);
        MyPreference preference = new MyPreference(app);
        assertEquals(email, preference.getUserEmail());
        assertSame(store().byEmail(email), store().sessions.get(preference.getAuthorisationToken()));
    }

    @Test
    public void emailSignInReachesHome() {
        LoginActivity login = openLogin();
        submit(login, Store.EMAIL, Store.PASSWORD);
        assertSignedInAt(login, Store.EMAIL);
        // An email sign-in must leave shop status 1.
        assertEquals(1, new MyPreference(app).getshopStatus());
    }

    @Test
    public void emailSignInRefusesEmptyOrWrongInputAndStays() {
        LoginActivity login = openLogin();
        // Three refusals are checked in turn on the same screen: an empty email, an empty
        // password, then an address without @. No session may exist after them.
        submit(login, "", Store.PASSWORD);
        assertEquals(login.getString(R.string.warning_email), alert());
        submit(login, Store.EMAIL, "");
        assertEquals("Please enter password", alert());
        submit(login, "owner.myshop.example", Store.PASSWORD);
        assertEquals(login.getString(R.string.warning_email), alert());
        assertTrue(store().sessions.isEmpty());
        // Only the wrong password is answered by the server, and later, hence waitForAlert rather
        // than alert.
        submit(login, Store.EMAIL, "not-the-password");
        waitForAlert("The email or password you entered is incorrect.");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        // The token may be null or empty after a refused sign-in; replacing "null" folds both
        // cases to an empty string.
        assertEquals("", String.valueOf(new MyPreference(app).getAuthorisationToken()).replace("null", ""));
    }

    /** The shop's sign-in page, as the web view would show it: it sends the browser back to the app's callback. */
    private static void signInOnPage(Activity screen) throws Exception {
        signInOnPage(screen, "");
    }

    /** ... with more of the callback query (from "&") after what the page sent. */
    private static void signInOnPage(Activity screen, String more) throws Exception {
        WebView web = screen.findViewById(R.id.webView1);
        // The page URL is loaded after the activity starts, so the test waits for it before
        // fetching.
        waitUntil("the sign-in page", () -> shadowOf(web).getLastLoadedUrl() != null);
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        // Redirects are not followed, so the 302's Location header, the app's callback URL, can be
        // read.
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        // The client must return true for the callback URL, which means the app handles it instead
        // of the web view loading it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page.getHeaderField("Location") + more));
    }

    private static Dialog enterField(String value) {
        // Fills the single-field dialog, here with the shop name, and submits it.
        Dialog dialog = dialog();
        type(dialog.findViewById(R.id.field_edit1), value);
        tap(dialog.findViewById(R.id.field_submit));
        return dialog;
    }

    /** Sign in with Amazon, its first marketplace chosen: the seller's sign-in page. */
    private static AmazonSignInActivity amazonPage() {
        SignInActivity signIn = start(SignInActivity.class);
        tap(signIn.findViewById(R.id.amazon_login_layout));
        // The test waits until the latest dialog is an AppCompat alert, the marketplace list,
        // before picking from it.
        waitUntil("the marketplaces", () -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        // Choice 0 starts the Amazon screen with marketplace na, as checked in
        // amazonSignInReachesHome.
        pick(0);
        AmazonSignInActivity amazon = follow(signIn, AmazonSignInActivity.class);
        return amazon;
    }

    @Test
    public void amazonSignInReachesHome() throws Exception {
        AmazonSignInActivity amazon = amazonPage();
        assertEquals("na", amazon.getIntent().getStringExtra("marketplace"));
        signInOnPage(amazon);
        assertSignedInAt(amazon, "owner@amazon-na.amazon.example");
        assertEquals(1, new MyPreference(app).getshopStatus());
        // The stored shop URL must be the url in the Amazon account's shop record.
        assertEquals(store().byEmail("owner@amazon-na.amazon.example").shop.s("url"), new MyPreference(app).getshopURL());
    }

    /** Seller Central also hands back parameters with no value, such as an empty mws_auth_token. */
    @Test
    public void amazonCallbackWithAnEmptyValueStillSignsIn() throws Exception {
        AmazonSignInActivity amazon = amazonPage();
        // The empty parameter is appended after the query the page sent, so the callback ends with
        // a key that has no value.
        signInOnPage(amazon, "&mws_auth_token=");
        assertSignedInAt(amazon, "owner@amazon-na.amazon.example");
    }

    @Test
    public void jumpsellerSignInReachesHome() throws Exception {
        SignInActivity signIn = start(SignInActivity.class);
        tap(signIn.findViewById(R.id.jumpseller_login_layout));
        enterField("myshop");
        JumpsellerWebViewActivity jumpseller = follow(signIn, JumpsellerWebViewActivity.class);
        signInOnPage(jumpseller);
        assertSignedInAt(jumpseller, Store.EMAIL);
    }

    @Test
    public void bonanzaSignInReachesHome() {
        SignInActivity signIn = start(SignInActivity.class);
        tap(signIn.findViewById(R.id.bonanza_login_layout));
        enterField("myshop");
        BonanzaWebViewActivity bonanza = follow(signIn, BonanzaWebViewActivity.class);
        type(bonanza.findViewById(R.id.username_editText), Store.EMAIL);
        type(bonanza.findViewById(R.id.password_editText), Store.PASSWORD);
        tap(bonanza.findViewById(R.id.button1));
        assertSignedInAt(bonanza, Store.EMAIL);
    }

    @Test
    public void aRefusedShopSignInIsReportedOnTheSignInScreen() {
        // A controller is kept so the sign-in screen can be paused and resumed, since the shop's
        // error is shown on resume.
        ActivityController<SignInActivity> screen = Robolectric.buildActivity(SignInActivity.class).setup();
        tap(screen.get().findViewById(R.id.bonanza_login_layout));
        enterField("myshop");
        BonanzaWebViewActivity bonanza = follow(screen.get(), BonanzaWebViewActivity.class);
        type(bonanza.findViewById(R.id.username_editText), Store.EMAIL);
        type(bonanza.findViewById(R.id.password_editText), "not-the-password");
        tap(bonanza.findViewById(R.id.button1));
        // A refused Bonanza sign-in closes its screen; the sign-in screen shows the error once
        // resumed.
        waitUntil("the shop screen to close", bonanza::isFinishing);
        screen.pause().resume();
        assertEquals("401 Unauthorized!", alert());
        // After the alert, shop_error must be false again, and no session may have been created.
        assertFalse(SignInActivity.shop_error);
        assertTrue(store().sessions.isEmpty());
    }

    @Test
    public void passwordResetIsSentAndReportedOnTheSignInScreen() {
        ActivityController<SignInActivity> screen = Robolectric.buildActivity(SignInActivity.class).setup();
        SignInActivity signIn = screen.get();
        tap(signIn.findViewById(R.id.forgot_password_text));
        // Choice 1 in the reset list opens the reset screen with from set to Bigcommerce.
        pick(1);
        ShopifyResetPasswordActivity reset = follow(signIn, ShopifyResetPasswordActivity.class);
        assertEquals("Bigcommerce", reset.getIntent().getStringExtra("from"));
        type(reset.findViewById(R.id.editText1), "nobody@myshop.example");
        tap(reset.findViewById(R.id.reset_btn_layout));
        // An unknown address gets the server's refusal, and reset_success stays false.
        waitForAlert("We could not find an account with that email.");
        assertFalse(SignInActivity.reset_success);
        type(reset.findViewById(R.id.editText1), Store.EMAIL);
        tap(reset.findViewById(R.id.reset_btn_layout));
        // reset_success is static. Once it is set, the reset screen shows its sign-in link, and
        // the resumed sign-in screen shows the sent notice and leaves the flag false again.
        waitUntil("the reset to be sent", () -> SignInActivity.reset_success);
        assertTrue(reset.findViewById(R.id.signInLayout).isShown());
        reset.finish();
        screen.pause().resume();
        assertEquals("We have emailed you a link to reset your password.", alert());
        assertFalse(SignInActivity.reset_success);
    }
}
