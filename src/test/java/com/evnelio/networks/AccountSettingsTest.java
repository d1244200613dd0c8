/*
 * Robolectric tests that work an account's options sheet on the account screen: refreshing and
 * disconnecting it, the posting option and default board, and mapping shop categories to boards or
 * blogs. Each test first changes the seeded data through network or store and only then calls
 * startSession, before any screen is opened. The sheet is reached through openSheet, and each
 * child screen is followed with openNext and closed with returnResult. Most checks look at two
 * places: the text the screens show and the saved data.
 */
package com.evnelio.networks;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.evnelio.R;
import com.evnelio.activity.UpdateUserBoardSectionActivity;
import com.evnelio.activity.UpdateUserCollectionActivity;
import com.evnelio.activity.UserChannelAccountActivity;
import com.evnelio.activity.UserMapBoardActivity;
import com.evnelio.activity.UserMapCategoryActivity;
import com.evnelio.activity.UserSearchCategoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.J;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** B3-B5 on a connected Pinterest account: refresh and disconnect it, its options and board, its category maps. */
public class AccountSettingsTest extends NetworkTestCase {

    @Test
    public void refreshesAndDisconnectsAccount() {
        J pinterest = network("pinterest", null);
        // Board b2 is removed before the session starts so that the refresh can be seen to add it
        // back, which the assertion after the alert checks.
        pinterest.j("collectionType").j("board").remove("b2");
        startSession();
        UserChannelAccountActivity accounts = openAccounts("Pinterest");

        // The refresh row is activated with ripple, not tap, and the data is checked only after
        // the alert text has been waited for.
        ripple(openSheet(accounts).findViewById(R.id.refresh_layout));
        waitForAlert("Collections refreshed.");
        assertTrue(pinterest.j("collectionType").j("board").containsKey("b2"));
        // Dismissing the refresh alert keeps it from being taken for the sheet that is opened next
        // for the disconnect.
        shownDialog().dismiss();

        tap(openSheet(accounts).findViewById(R.id.disconnectText));
        // The disconnect is shown by the add prompt returning; after that the saved flag and the
        // status row on the networks list are checked.
        waitUntil("the add prompt", () -> find(accounts, "Add Pinterest Account") != null);
        assertFalse(pinterest.b("is_connected"));
        assertEquals("Connect your account", rowStatus(openNetworks(), "Pinterest"));
    }

    @Test
    public void changesPostingOptionsAndDefaultBoard() {
        startSession();
        UserChannelAccountActivity accounts = openAccounts("Pinterest");
        // The same sheet serves both the checkbox and the board row, so it is kept rather than
        // opened twice.
        Dialog sheet = openSheet(accounts);
        tap(sheet.findViewById(R.id.checkBox2));
        J pinterest = network("pinterest", null);
        // Ticking checkBox2 must turn postMultipleImages on in the saved data, and the test waits
        // for that save.
        waitUntil("the option to be saved", () -> pinterest.b("postMultipleImages"));

        ripple(sheet.findViewById(R.id.collection_layout));
        UpdateUserBoardSectionActivity boards = openNext(accounts, UpdateUserBoardSectionActivity.class);
        // Choosing "New In" selects a board and a section together: the saved selection must hold
        // board b1 and section s2, and the account row must show "New In".
        tap(find(boards, "New In"));
        returnResult(accounts, boards);

        assertNotNull(find(accounts, "New In"));
        assertEquals("b1", pinterest.j("collectionSelected").s("board"));
        assertEquals("s2", pinterest.j("collectionSelected").s("section"));
    }

    /** With more than 20 shop categories the category is found on the search screen. */
    @Test
    public void mapsCategoryToBoardAndReadsItBack() {
        // Seventeen categories, c5 to c21, are added to the seeded ones, which takes the count
        // above 20; "Category 21", the last of them, must then be listed on the search screen.
        for (int i = 5; i <= 21; i++) {
            store().byEmail(standin.Store.EMAIL).categories.add(J.of("category_id", "c" + i, "category_name", "Category " + i, "parent_category_id", ""));
        }
        startSession();
        UserChannelAccountActivity accounts = openAccounts("Pinterest");
        ripple(openSheet(accounts).findViewById(R.id.map_layout));
        UserMapBoardActivity map = openNext(accounts, UserMapBoardActivity.class);

        tap(map.findViewById(R.id.category_layout));
        UserSearchCategoryActivity search = openNext(map, UserSearchCategoryActivity.class);
        assertNotNull(find(search, "Category 21"));
        // The text view sits inside the clickable row, so ripple goes to its parent.
        ripple((View) find(search, "Jackets").getParent());
        returnResult(map, search);
        tap(map.findViewById(R.id.collection_layout));
        // Picking "Gift Ideas" and category "Jackets" must save one map with board_id b2 and
        // category_id c2.
        tap(find(shownDialog(), "Gift Ideas"));
        ripple(map.findViewById(R.id.add_btn_layout));

        // The map count label is waited for before the list and the store are checked.
        waitUntil("the new map", () -> find(map, "Total Maps : 1") != null);
        assertNotNull(find(map, "Jackets"));
        List<J> maps = store().byEmail(standin.Store.EMAIL).boardMaps;
        assertEquals(1, maps.size());
        assertEquals("b2", maps.get(0).s("board_id"));
        assertEquals("c2", maps.get(0).s("category_id"));
        // Reopening the sheet on a fresh account screen shows the map count in the map row's
        // label.
        assertNotNull(find(openSheet(openAccounts("Pinterest")), "Map Categories to Board (1)"));
    }

    /** A board without sections (no entry in the dependents tree) is offered like the others. */
    @Test
    public void mapsScreenOpensWithABoardWithoutSections() {
        // Dropping b2 from collection_dependent_tree leaves "Gift Ideas" (board b2, as the mapping
        // test shows) without sections, yet the board dialog must still list it.
        network("pinterest", null).j("collection_dependent_tree").remove("b2");
        startSession();
        UserChannelAccountActivity accounts = openAccounts("Pinterest");
        ripple(openSheet(accounts).findViewById(R.id.map_layout));
        UserMapBoardActivity map = openNext(accounts, UserMapBoardActivity.class);
        tap(map.findViewById(R.id.collection_layout));
        assertNotNull(find(shownDialog(), "Gift Ideas"));
    }

    /** Removing a board's map keeps the account's section maps. */
    @Test
    public void removingABoardMapKeepsSectionMaps() {
        String profile = network("pinterest", null).s("profile_channel_id");
        List<J> maps = store().byEmail(standin.Store.EMAIL).boardMaps;
        // Two maps are seeded for the same profile: a board map b2 to c2, listed as "Jackets", and
        // a section map s2 to c1, which must still be listed as "Shoes" at the end.
        maps.add(J.of("channel_code", "pinterest", "board_type", "board", "board_id", "b2", "category_id", "c2", "channel_id", profile));
        maps.add(J.of("channel_code", "pinterest", "board_type", "section", "board_id", "s2", "category_id", "c1", "channel_id", profile));
        startSession();
        UserChannelAccountActivity accounts = openAccounts("Pinterest");
        ripple(openSheet(accounts).findViewById(R.id.map_layout));
        UserMapBoardActivity map = openNext(accounts, UserMapBoardActivity.class);
        View list = map.findViewById(R.id.map_recycler);
        // The delete button is looked up inside the "Jackets" row, so only the board map is
        // removed.
        tap(((View) find(list, "Jackets").getParent()).findViewById(R.id.deleteBtn));
        waitUntil("the board map to go", () -> find(list, "Jackets") == null);

        // The map screen is closed and the account screen resumed before the map list is opened
        // again, so the final check reads a newly built list rather than the old view.
        map.finish();
        resume(accounts);
        ripple(openSheet(accounts).findViewById(R.id.map_layout));
        assertNotNull(find(openNext(accounts, UserMapBoardActivity.class).findViewById(R.id.map_recycler), "Shoes"));
    }

    /** A Tumblr account without blogs opens its category maps, and adding one only says there is no blog. */
    @Test
    public void mapsScreenOpensWithoutCollections() {
        // Clearing the blog collection leaves the Tumblr account with no blog; the map screen must
        // still open, and adding a map only shows a toast.
        network("tumblr", null).j("collectionType").j("blog").clear();
        startSession();
        UserChannelAccountActivity accounts = openAccounts("Tumblr");
        ripple(openSheet(accounts).findViewById(R.id.map_layout));
        UserMapCategoryActivity map = openNext(accounts, UserMapCategoryActivity.class);
        ripple(map.findViewById(R.id.add_btn_layout));
        assertEquals("No Collection found", ShadowToast.getTextOfLatestToast());
    }

    /** A blog, then a board, chosen as the server goes down, the user closing the wait and the screen: no warning comes up over the closed screen. */
    @Test
    public void choiceFailingAfterTheScreenClosedShowsNoWarning() throws Exception {
        startSession();
        UserChannelAccountActivity accounts = openAccounts("Tumblr");
        ripple(openSheet(accounts).findViewById(R.id.collection_layout));
        // The blog screen is built from the intent the account screen started, so the test holds
        // its controller and can pause, stop and destroy it.
        ActivityController<UpdateUserCollectionActivity> blogs = Robolectric.buildActivity(UpdateUserCollectionActivity.class, next(accounts)).setup();
        // findViewById returns the first matching view, so the blog in the list's first row is
        // chosen.
        failingAfterClosed(blogs, () -> ripple(blogs.get().findViewById(R.id.collection_listView).findViewById(R.id.collection_layout)));

        accounts = openAccounts("Pinterest");
        ripple(openSheet(accounts).findViewById(R.id.collection_layout));
        ActivityController<UpdateUserBoardSectionActivity> boards = Robolectric.buildActivity(UpdateUserBoardSectionActivity.class, next(accounts)).setup();
        // The boards load after the screen opens, so they are waited for before the tap.
        waitUntil("the boards", () -> find(boards.get(), "New In") != null);
        failingAfterClosed(boards, () -> tap(find(boards.get(), "New In")));
    }

    /** Makes the choice, cancels the wait, closes the screen and takes the server down before the reply: no warning comes up. */
    private void failingAfterClosed(ActivityController<? extends Activity> screen, Runnable choose) throws Exception {
        // Within the block the choice is made, the progress dialog is cancelled and the screen is
        // destroyed, all while the server is down, so a failure can only come back after the
        // screen is gone.
        serverGoneWhile(() -> {
            choose.run();
            ShadowDialog.getLatestDialog().cancel();
            screen.pause().stop().destroy();
        });
        // A null alert message shows that the failure was not reported over the destroyed screen.
        assertNull(alertMessage());
    }

    /** Taps "Edit" on the (first) account and returns its options sheet. */
    private static Dialog openSheet(UserChannelAccountActivity accounts) {
        tap(find(accounts, "Edit"));
        return shownDialog();
    }
}
