/*
 * Robolectric tests for Facebook profile, Twitter and Tumblr, whose sign-in runs on a page inside
 * the connect screen. Each test opens the add entry, signs in on the connect screen with
 * signInOnPage and hands its result back to the account screen. The checks then look for the new
 * handle or blog on the account row and the connected flag in the saved data; Tumblr also confirms
 * a blog in a chooser first.
 */
package com.evnelio.networks;

import com.evnelio.activity.ConnectFacebookWebViewActivity;
import com.evnelio.activity.ConnectTumblrWebActivity;
import com.evnelio.activity.ConnectTwitterWebViewActivity;
import com.evnelio.activity.UserChannelAccountActivity;
import com.evnelio.R;

import org.junit.Test;

import standin.J;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** B2: the networks whose sign-in page opens in the app's WebView: Facebook profile, Twitter, Tumblr. */
public class ConnectWebLoginTest extends NetworkTestCase {

    @Test
    public void connectsFacebookProfileWithTokenExchange() throws Exception {
        startSession();
        UserChannelAccountActivity accounts = openAccounts("Facebook");
        tap(find(accounts, "Add Facebook Account"));

        ConnectFacebookWebViewActivity connect = openNext(accounts, ConnectFacebookWebViewActivity.class);
        signInOnPage(connect);

        returnResult(accounts, connect);
        // The network is read after connecting, and the account row must show its saved
        // account_handle.
        J facebook = network("facebook", null);
        assertTrue(facebook.b("is_connected"));
        assertNotNull(find(accounts, facebook.s("account_handle")));
        assertEquals("1 accounts connected", rowStatus(openNetworks(), "Facebook"));
    }

    @Test
    public void connectsTwitterThroughOAuth() throws Exception {
        J twitter = withoutAccount("twitter");
        startSession();
        UserChannelAccountActivity accounts = openAccounts("Twitter");
        tap(find(accounts, "Add Twitter Account"));

        ConnectTwitterWebViewActivity connect = openNext(accounts, ConnectTwitterWebViewActivity.class);
        signInOnPage(connect);

        returnResult(accounts, connect);
        assertNotNull(find(accounts, "@myshop"));
        assertTrue(twitter.b("is_connected"));
    }

    @Test
    public void connectsTumblrAndChoosesBlog() throws Exception {
        J tumblr = withoutAccount("tumblr");
        startSession();
        UserChannelAccountActivity accounts = openAccounts("Tumblr");
        tap(find(accounts, "Add Tumblr Account"));

        ConnectTumblrWebActivity connect = openNext(accounts, ConnectTumblrWebActivity.class);
        signInOnPage(connect);
        // The wait is for a dialog that holds board_spinner, not for any dialog at all.
        waitUntil("the blog chooser", () -> shownDialog() != null && shownDialog().findViewById(R.id.board_spinner) != null);
        tap(shownDialog().findViewById(R.id.button1));

        returnResult(accounts, connect);
        assertNotNull(find(accounts, "Pick a Blog"));
        assertTrue(tumblr.b("is_connected"));
        // The blog chosen by default is saved as tb1, and the row shows "Pick a Blog".
        assertEquals("tb1", tumblr.j("collectionSelected").s("blog"));
    }
}
