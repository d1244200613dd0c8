/*
 * Robolectric tests for connecting Pinterest and TikTok when sign-in leaves the app.
 * signInInBrowser takes the ACTION_VIEW intent the connect screen started, builds the callback
 * link from its URL with redirectOf, checks that Android resolves the link to the expected
 * activity, and opens that activity. The returned callback screen then completes the connection
 * and finishes, and the account screen is resumed to check the new account's row and its connected
 * flag.
 */
package com.evnelio.networks;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.evnelio.R;
import com.evnelio.activity.ConnectPinterestWebViewActivity;
import com.evnelio.activity.ConnectTikTokActivity;
import com.evnelio.activity.UserChannelAccountActivity;

import org.junit.Test;

import standin.J;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B2: the networks whose sign-in page opens in the browser and comes back through an app link: Pinterest, TikTok. */
public class ConnectBrowserLoginTest extends NetworkTestCase {

    @Test
    public void connectsPinterestAndChoosesBoard() throws Exception {
        // The network starts with no account, so the screen offers the "Add Pinterest Account"
        // entry that is tapped below.
        J pinterest = withoutAccount("pinterest");
        startSession();
        UserChannelAccountActivity accounts = openAccounts("Pinterest");
        tap(find(accounts, "Add Pinterest Account"));

        ConnectPinterestWebViewActivity callback = signInInBrowser(openNext(accounts, ConnectPinterestWebViewActivity.class),
                ConnectPinterestWebViewActivity.class);
        // The board chooser appears on the callback screen, not on the account screen.
        waitUntil("the board chooser", () -> find(callback, "Pick a Board") != null);
        choose(shownDialog().findViewById(R.id.board_spinner), "Gift Ideas");
        // button1 confirms the chosen board; the saved board must then be b2, and the callback
        // screen must finish.
        tap(shownDialog().findViewById(R.id.button1));
        waitUntil("the connect screen to close", callback::isFinishing);

        resume(accounts);
        assertNotNull(find(accounts, "Gift Ideas"));
        assertTrue(pinterest.b("is_connected"));
        assertEquals("b2", pinterest.j("collectionSelected").s("board"));
    }

    @Test
    public void connectsTikTokFromItsCallbackLink() throws Exception {
        J tiktok = withoutAccount("tiktok");
        startSession();
        UserChannelAccountActivity accounts = openAccounts("TikTok");
        tap(find(accounts, "Add TikTok Account"));

        ConnectTikTokActivity callback = signInInBrowser(openNext(accounts, ConnectTikTokActivity.class), ConnectTikTokActivity.class);
        // TikTok has no chooser, so the callback screen only has to finish.
        waitUntil("the connect screen to close", callback::isFinishing);

        resume(accounts);
        assertNotNull(find(accounts, "@myshop"));
        assertTrue(tiktok.b("is_connected"));
    }

    /**
     * The connect screen opened the network's page in a browser tab; the user signs in there and the
     * stand-in's page sends the browser to the callback link, which Android opens in the app.
     */
    private <T extends Activity> T signInInBrowser(Activity connect, Class<T> type) throws Exception {
        Intent tab = shadowOf(connect).getNextStartedActivity();
        // The connect screen must have started an ACTION_VIEW intent, which is the browser tab.
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        // CATEGORY_BROWSABLE is added as a browser would, so only activities that accept links
        // from a browser can resolve it.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(redirectOf(tab.getDataString()))).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo handler = app.getPackageManager().resolveActivity(link, 0);
        // resolveActivity returns null when no activity handles the link, and the message names
        // the link that failed.
        assertNotNull("no app link for " + link.getData(), handler);
        assertEquals(type.getName(), handler.activityInfo.name);
        // The link is fixed to the resolved class before it is opened, so exactly that activity
        // receives it.
        return open(type, link.setClassName(app, handler.activityInfo.name));
    }
}
