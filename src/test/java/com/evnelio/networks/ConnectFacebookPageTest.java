/*
 * Robolectric test for connecting a Facebook Page. The connect screen's login button starts the
 * Facebook SDK's login activity, whose result is handed back; then a chooser lists the pages.
 * Confirming and returning to the account screen must show the page, save it as selected and count
 * it on the networks list.
 */
package com.evnelio.networks;

import com.evnelio.R;
import com.evnelio.activity.ConnectFBPageActivity;
import com.evnelio.activity.UserChannelAccountActivity;
import com.facebook.FacebookActivity;

import org.junit.Test;

import standin.J;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** B2: a Facebook Page is connected through the Facebook login, and its page is chosen. */
public class ConnectFacebookPageTest extends NetworkTestCase {

    @Test
    public void connectsPageThroughFacebookLogin() {
        J page = withoutAccount("facebook_page");
        startSession();
        UserChannelAccountActivity accounts = openAccounts("Facebook Page");
        tap(find(accounts, "Add Facebook Page Account"));

        ConnectFBPageActivity connect = openNext(accounts, ConnectFBPageActivity.class);
        tap(connect.findViewById(R.id.login_button));
        // The login screen's result goes back to the connect screen, which only then loads and
        // shows the page chooser.
        returnResult(connect, openNext(connect, FacebookActivity.class));
        waitUntil("the page chooser", () -> find(connect, "Select the Facebook Page where your posts will be shared") != null);
        assertNotNull(find(connect, "My Shop Page"));
        // button1 accepts the page already chosen, which must be saved as collection pg1 and shown
        // as "My Shop Page".
        tap(shownDialog().findViewById(R.id.button1));

        returnResult(accounts, connect);
        assertNotNull(find(accounts, "Choose a Page"));
        assertNotNull(find(accounts, "My Shop Page"));
        assertTrue(page.b("is_connected"));
        assertEquals("pg1", page.j("collectionSelected").s("collection"));
        assertEquals("1 accounts connected", rowStatus(openNetworks(), "Facebook Page"));
    }
}
