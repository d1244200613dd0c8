/*
 * Checks the networks list and one network's accounts screen against the seeded Store entries. The
 * last two tests change the Tumblr entry before startSession, so the screens load the changed
 * data.
 */
package com.evnelio.networks;

import com.evnelio.activity.UserChannelAccountActivity;
import com.evnelio.activity.UserChannelConnectActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** B1: the user sees which networks are connected, and the accounts of one network. */
public class ConnectedNetworksTest extends NetworkTestCase {

    @Test
    public void networksListConnectedAccounts() {
        startSession();
        UserChannelConnectActivity networks = openNetworks();
        assertNotNull(find(networks, "Facebook Page"));
        assertNotNull(find(networks, "Connect your account"));
        assertNotNull(find(networks, "1 accounts connected"));

        // Instagram's accounts screen must show its seeded handle and must not offer an Add row.
        UserChannelAccountActivity instagram = openAccounts(networks, "Instagram");
        assertNotNull(find(instagram, "INSTAGRAM"));
        assertNotNull(find(instagram, network("instagram", null).s("account_handle")));
        assertNull(find(instagram, "Add Instagram Account"));
    }

    @Test
    public void networksListShowsAnAccountWithNoSavedChoice() {
        // With collectionSelected removed, the Tumblr row must still count its one account.
        network("tumblr", null).remove("collectionSelected");
        startSession();
        assertEquals("1 accounts connected", rowStatus(openNetworks(), "Tumblr"));
    }

    @Test
    public void networksListShowsEveryNetworkWhenTheTumblrLimitLacksAField() {
        // With hashtags removed from Tumblr's limit object, the list must still build the other
        // rows, TikTok among them.
        network("tumblr", null).j("limit").remove("hashtags");
        startSession();
        UserChannelConnectActivity networks = openNetworks();
        assertNotNull(find(networks, "TikTok"));
        assertEquals("1 accounts connected", rowStatus(networks, "Tumblr"));
    }
}
