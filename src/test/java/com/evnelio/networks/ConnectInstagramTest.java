/*
 * Robolectric tests for the two ways Instagram connects, chosen by the account's connect_via
 * value. With "Instagram Graph API", the add entry opens a screen that signs in through the
 * Facebook SDK's login activity and then offers an account chooser. Without that value, a web
 * login screen opens and its result goes back to the account screen with no chooser. Both tests
 * end by checking the account row, the connected flag and the saved selection or handle.
 */
package com.evnelio.networks;

import com.evnelio.R;
import com.evnelio.activity.ConnectGraphInstagramActivity;
import com.evnelio.activity.ConnectInstagramWebViewActivity;
import com.evnelio.activity.UserChannelAccountActivity;
import com.facebook.FacebookActivity;

import org.junit.Test;

import standin.J;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** B2: Instagram is connected through the Graph API (Facebook login) or through its web login. */
public class ConnectInstagramTest extends NetworkTestCase {

    @Test
    public void connectsBusinessAccountThroughFacebookLogin() {
        J instagram = withoutAccount("instagram");
        // With this value the add entry must open ConnectGraphInstagramActivity; the second test
        // leaves it unset and gets ConnectInstagramWebViewActivity.
        instagram.put("connect_via", "Instagram Graph API");
        startSession();
        UserChannelAccountActivity accounts = openAccounts("Instagram");
        tap(find(accounts, "Add Instagram Account"));

        ConnectGraphInstagramActivity connect = openNext(accounts, ConnectGraphInstagramActivity.class);
        tap(connect.findViewById(R.id.login_button));
        returnResult(connect, openNext(connect, FacebookActivity.class));
        waitUntil("the account chooser", () -> find(connect, "Select the Instagram Account where your posts will be shared") != null);
        // button1 accepts the account already chosen, which is saved as acc-instagram.
        tap(shownDialog().findViewById(R.id.button1));

        returnResult(accounts, connect);
        assertNotNull(find(accounts, "Choose an Account"));
        assertNotNull(find(accounts, "@myshop"));
        assertTrue(instagram.b("is_connected"));
        assertEquals("acc-instagram", instagram.j("collectionSelected").s("account"));
    }

    @Test
    public void connectsAccountThroughWebLogin() throws Exception {
        J instagram = withoutAccount("instagram");
        startSession();
        UserChannelAccountActivity accounts = openAccounts("Instagram");
        tap(find(accounts, "Add Instagram Account"));

        ConnectInstagramWebViewActivity connect = openNext(accounts, ConnectInstagramWebViewActivity.class);
        signInOnPage(connect);

        // No chooser follows the web login; the connect screen's result goes straight back to the
        // account screen.
        returnResult(accounts, connect);
        assertNotNull(find(accounts, "@myshop.insta"));
        assertTrue(instagram.b("is_connected"));
        // The saved handle must match the one shown on the account row.
        assertEquals("@myshop.insta", instagram.s("account_handle"));
        assertEquals("1 accounts connected", rowStatus(openNetworks(), "Instagram"));
    }
}
