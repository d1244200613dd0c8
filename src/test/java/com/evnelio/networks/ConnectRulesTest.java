/*
 * Robolectric tests for what blocks or undoes a connection. Plan limits are changed on the store
 * account and read when startSession is called again; they decide whether the add icon shows and
 * which alert a blocked add produces. Backing out of a login or a board choice must leave the
 * saved account and its selection as they were.
 */
package com.evnelio.networks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evnelio.R;
import com.evnelio.activity.ConnectFBPageActivity;
import com.evnelio.activity.UpdateUserBoardSectionActivity;
import com.evnelio.activity.UserChannelAccountActivity;

import org.junit.Test;

import standin.J;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The rules connecting rests on: the plan's account limits, and choices the user backs out of. */
public class ConnectRulesTest extends NetworkTestCase {

    @Test
    public void planLimitsStopAddingAccounts() {
        Store.Account shop = store().byEmail(Store.EMAIL);
        shop.maxNetworks = 1;
        startSession();
        // An overall limit of one network hides the add icon instead of showing an alert.
        assertEquals(View.GONE, openAccounts("Instagram").findViewById(R.id.add_network_icon).getVisibility());

        shop.maxNetworks = 10;
        shop.networkLimits.put("instagram", 1);
        shop.networkLimits.put("facebook", 0);
        // The session is started again so that the new limits take effect.
        startSession();
        UserChannelAccountActivity instagram = openAccounts("Instagram");
        ripple(instagram.findViewById(R.id.add_network_icon));
        waitForAlert("This feature is not a part of your current subscription, please consider an upgrade to your subscription.");
        // A blocked add starts no screen, so next returns null.
        assertNull(next(instagram));

        UserChannelAccountActivity facebook = openAccounts("Facebook");
        tap(find(facebook, "Add Facebook Account"));
        // A network limit of 0 gives a different message from the subscription alert shown for
        // instagram's limit of 1.
        waitForAlert("Your plan does not include Facebook. Please upgrade to connect it.");
        assertNull(next(facebook));
    }

    @Test
    public void cancelledChoicesChangeNothing() {
        J page = network("facebook_page", null);
        J pinterest = network("pinterest", null);
        startSession();
        UserChannelAccountActivity pages = openAccounts("Facebook Page");
        ripple(pages.findViewById(R.id.add_network_icon));
        ConnectFBPageActivity connect = openNext(pages, ConnectFBPageActivity.class);
        tap(connect.findViewById(R.id.login_button));
        Intent login = shadowOf(connect).getNextStartedActivity();
        // The login comes back as RESULT_CANCELED with no data; the connect screen must stay open
        // with no dialog, and the page's profile_channel_id must stay unchanged.
        shadowOf(connect).receiveResult(login, Activity.RESULT_CANCELED, null);
        settle();
        assertFalse(connect.isFinishing());
        assertNull(shownDialog());
        assertEquals("pc-facebook_page", page.s("profile_channel_id"));

        UserChannelAccountActivity accounts = openAccounts("Pinterest");
        tap(find(accounts, "Edit"));
        ripple(shownDialog().findViewById(R.id.collection_layout));
        UpdateUserBoardSectionActivity boards = openNext(accounts, UpdateUserBoardSectionActivity.class);
        // Tapping the delete icon and returning without a new choice must keep the earlier
        // selection: "Summer Board" on the row and section s1 in the saved data.
        ripple(boards.findViewById(R.id.deleteIcon));
        returnResult(accounts, boards);
        settle();
        assertNotNull(find(accounts, "Summer Board"));
        assertEquals("s1", pinterest.j("collectionSelected").s("section"));
    }
}
