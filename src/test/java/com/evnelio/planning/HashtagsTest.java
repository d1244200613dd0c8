/*
 * Takes hashtag clouds and their category links through the captions, cloud, link and share
 * screens. It checks what the views show and what the Store's seeded shop account then holds. Each
 * test reaches the screens from home() and the drawer, using PlanningTestCase helpers to move
 * between screens, fire ripple views and run steps offline. Three tests make a request fail while
 * the user leaves, or while the server sends a list the app cannot read, and then require no
 * leftover loader and no crash. cloud finds a stored cloud by the start of its name, and
 * captionHolds looks for text in the edit screen's caption fields.
 */
package com.evnelio.planning;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evnelio.R;
import com.evnelio.activity.CaptionsActivity;
import com.evnelio.activity.HomeActivity;
import com.evnelio.activity.TabShareEditPage;
import com.evnelio.activity.TabShareInstantPage;
import com.evnelio.activity.UserHashtagActivity;
import com.evnelio.activity.UserHashtagCategoryMapActivity;
import com.evnelio.activity.UserProductsActivity;
import com.evnelio.helper.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import standin.J;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HashtagsTest extends PlanningTestCase {

    /** H1: a cloud made, renamed, filled and trimmed, set as default, used in a caption, then deleted. */
    @Test
    public void aHashtagCloudIsManagedAndUsedInCaptions() throws Exception {
        HomeActivity home = home();
        CaptionsActivity captions = drawer(home, R.id.hashtag_layout, CaptionsActivity.class);
        RecyclerView clouds = captions.findViewById(R.id.notification_recycler);
        // The seeded "Summer" cloud showing means the list has loaded.
        waitUntil("the clouds", () -> shows(clouds, "Summer"));

        // addHashtag is a RippleView, so ripple plays its animation to the end, where the click
        // listener is told.
        ripple(captions.findViewById(R.id.addHashtag));
        Dialog name = dialogShowing("Enter Hashtag cloud name");
        ((EditText) name.findViewById(R.id.txt_hashtag_name)).setText("Denim");
        name.findViewById(R.id.btn_update).performClick();
        // Saving the name opens the new cloud's own screen.
        UserHashtagActivity cloud = go(captions, UserHashtagActivity.class);
        cloud.findViewById(R.id.add_btn).performClick();
        // Adding with the field empty only shows an alert, which must be dismissed before the real
        // add.
        dialogShowing("The #hashtag you are trying to add cannot be empty").dismiss();
        ((EditText) cloud.findViewById(R.id.editText1)).setText("#denim #jeans");
        cloud.findViewById(R.id.add_btn).performClick();
        RecyclerView tags = cloud.findViewById(R.id.tagsRecyclerView);
        waitUntil("the new tags", () -> shows(tags, "jeans"));
        // The same J is read again after each later step, so the rename and the tag removal must
        // change this entry in place.
        J denim = cloud("Denim");
        // The single input "#denim #jeans" is split into two tags, stored without their "#"; the
        // list then shows each tag with it.
        assertEquals(Arrays.asList("denim", "jeans"), denim.l("tags"));
        assertEquals("#jeans", text(tags, "jeans").getText().toString());

        cloud.findViewById(R.id.txt_edit_titl).performClick();
        // The rename dialog is found by the cloud's current name.
        Dialog rename = dialogShowing("Denim");
        ((EditText) rename.findViewById(R.id.txt_hashtag_name)).setText("Denim Days");
        rename.findViewById(R.id.btn_update).performClick();
        dialogShowing("Hashtag cloud name updated successfully");
        assertEquals("Denim Days", denim.s("name"));

        ((View) text(tags, "jeans").getParent()).findViewById(R.id.tag_closeBtn).performClick();
        // Tapping a tag's close button asks for confirmation, and that positive button is also a
        // ripple view.
        ripple(dialogShowing("from your hashtag cloud?").findViewById(R.id.custom_dialog_positive));
        waitUntil("the tag to go", () -> !shows(tags, "jeans"));
        assertEquals(Arrays.asList("denim"), denim.l("tags"));

        cloud.finish();
        backTo(captions);
        // Constants.user_hashtag_list is shared static state that the captions screen refills on
        // return. A size of three means the two seeded clouds plus Denim Days.
        waitUntil("the clouds to be reloaded", () -> Constants.user_hashtag_list.size() == 3);
        // Tapping a cloud's name opens its options dialog, which is titled with that name.
        tap(text(row(clouds, "Denim Days"), "Denim Days"));
        ripple(dialogShowing("Denim Days").findViewById(R.id.default_layout));
        waitUntil("the new default", () -> denim.b("default"));
        // Making Denim Days the default must take the flag away from Summer.
        assertTrue(!cloud("Summer").b("default"));

        // A product of a category without a linked cloud gets the default cloud's tags in its caption.
        UserProductsActivity products = drawer(home, R.id.products_layout, UserProductsActivity.class);
        RecyclerView grid = products.findViewById(R.id.dashboard_gridview);
        waitUntil("the products", () -> shows(grid, "Yellow Summer Dress"));
        tap(text(grid, "Yellow Summer Dress"));
        TabShareInstantPage share = go(products, TabShareInstantPage.class);
        // editShare is tapped only once the share screen has added its channel views.
        waitUntil("the networks", () -> share.findViewById(R.id.channel_layout) != null && ((ViewGroup) share.findViewById(R.id.channel_layout)).getChildCount() > 0);
        ripple(share.findViewById(R.id.editShare));
        TabShareEditPage edit = go(share, TabShareEditPage.class);
        assertTrue(captionHolds(edit, "#denim"));

        // Going back to captions reloads the list, so the wait for three clouds is needed again
        // before the row is tapped.
        backTo(captions);
        waitUntil("the clouds to be reloaded", () -> Constants.user_hashtag_list.size() == 3);
        tap(text(row(clouds, "Denim Days"), "Denim Days"));
        ripple(dialogShowing("Denim Days").findViewById(R.id.delete_layout));
        // Deleting asks twice: the options dialog, then a confirmation whose text ends with "will
        // be permanently removed."
        ripple(dialogShowing("will be permanently removed.").findViewById(R.id.custom_dialog_positive));
        waitUntil("the cloud to go", () -> Constants.user_hashtag_list.size() == 2);
        // Deletion keeps the entry in the Store and sets its status to 0, so denim still reads it.
        assertEquals(0, denim.i("status"));
    }

    /** A tag removal that fails while the user is away from the cloud: no loader is left over it once back. */
    @Test
    public void aTagRemovalFailingWhileAwayLeavesNoLoader() throws Exception {
        CaptionsActivity captions = drawer(home(), R.id.hashtag_layout, CaptionsActivity.class);
        // Summer's options dialog leads to its edit screen.
        tap(text(row(captions.findViewById(R.id.notification_recycler), "Summer"), "Summer"));
        ripple(dialogShowing("Summer").findViewById(R.id.edit_layout));
        UserHashtagActivity cloud = go(captions, UserHashtagActivity.class);
        RecyclerView tags = cloud.findViewById(R.id.tagsRecyclerView);
        waitUntil("the tags", () -> shows(tags, "style"));
        ((View) text(tags, "style").getParent()).findViewById(R.id.tag_closeBtn).performClick();
        // The confirmation and a trip away from the cloud screen and back both run while requests
        // fail.
        offline(() -> {
            ripple(dialogShowing("from your hashtag cloud?").findViewById(R.id.custom_dialog_positive));
            awayAndBack(cloud);
        });
        // Once the user is back, no progress loader may still be showing.
        noLoaderShowing();
    }

    /** A cloud deleted while the list the server then sends cannot be read: no loader is left over the clouds. */
    @Test
    public void aDeleteFollowedByAnUnreadableListLeavesNoLoader() throws Exception {
        CaptionsActivity captions = drawer(home(), R.id.hashtag_layout, CaptionsActivity.class);
        tap(text(row(captions.findViewById(R.id.notification_recycler), "Summer"), "Summer"));
        // Sale loses its tags before the delete, so the cloud list sent after the delete holds an
        // entry without them.
        cloud("Sale").remove("tags");
        ripple(dialogShowing("Summer").findViewById(R.id.delete_layout));
        ripple(dialogShowing("will be permanently removed.").findViewById(R.id.custom_dialog_positive));
        // The delete itself must still reach the Store, where Summer's status becomes 0.
        waitUntil("the cloud to go", () -> cloud("Summer").i("status") == 0);
        noLoaderShowing();
    }

    /** A cloud made default while the server is down, the user leaving before the failure arrives: it is left, the app goes on. */
    @Test
    public void aDefaultFailingAfterTheUserLeftIsLeft() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.hashtag_layout).performClick();
        // Time is moved on 900 ms before the intent that home started is read.
        later(900);
        // The screen is built by hand so that its controller can be paused, stopped and destroyed
        // inside the offline block.
        ActivityController<CaptionsActivity> screen = Robolectric.buildActivity(CaptionsActivity.class, started(home, CaptionsActivity.class)).setup();
        tap(text(row(screen.get().findViewById(R.id.notification_recycler), "Sale"), "Sale"));
        offline(() -> {
            ripple(dialogShowing("Sale").findViewById(R.id.default_layout));
            // The screen is finished and destroyed before settle lets the failed default request
            // end; the test passes as long as nothing throws.
            screen.get().finish();
            screen.pause().stop().destroy();
            settle();
        });
    }

    /** H2: the Jackets category linked to the "Sale" cloud, the seeded Shoes link removed. */
    @Test
    public void hashtagCloudsAreLinkedToCategoriesAndUnlinked() throws Exception {
        CaptionsActivity captions = drawer(home(), R.id.hashtag_layout, CaptionsActivity.class);
        // The test waits for the link button to show before tapping it.
        waitUntil("the clouds", () -> captions.findViewById(R.id.map_category_btn).isShown());
        ripple(captions.findViewById(R.id.map_category_btn));
        UserHashtagCategoryMapActivity maps = go(captions, UserHashtagCategoryMapActivity.class);
        RecyclerView list = maps.findViewById(R.id.map_recycler);
        waitUntil("the links", () -> shows(list, "Shoes"));
        // One link is seeded, for Shoes.
        assertEquals("Total Maps : 1", ((TextView) maps.findViewById(R.id.total_text)).getText().toString());

        maps.findViewById(R.id.category_layout).performClick();
        // The category and the cloud are picked from list dialogs titled "Categories" and "Hashtag
        // Clouds"; tap climbs from the text to its clickable row.
        tap(text(dialogShowing("Categories").getWindow().getDecorView(), "Jackets"));
        maps.findViewById(R.id.collection_layout).performClick();
        tap(text(dialogShowing("Hashtag Clouds").getWindow().getDecorView(), "Sale"));
        ripple(maps.findViewById(R.id.add_btn_layout));
        waitUntil("the new link", () -> shows(list, "Jackets"));
        // Adding the Jackets link raises the shown total from 1 to 2.
        assertEquals("Total Maps : 2", ((TextView) maps.findViewById(R.id.total_text)).getText().toString());

        ((View) text(list, "Shoes").getParent()).findViewById(R.id.deleteBtn).performClick();
        waitUntil("the link to go", () -> !shows(list, "Shoes"));
        List<J> links = store().byEmail(Store.EMAIL).hashtagMaps;
        // After the Shoes link is deleted, only the new link remains: category "c2", pointing at
        // Sale's id.
        assertEquals(1, links.size());
        assertEquals("c2", links.get(0).s("category_id"));
        assertEquals(cloud("Sale").s("id"), links.get(0).s("hashtag_set_id"));
    }

    /** A shop without categories still sees its links, and adding one only says there is no category. */
    @Test
    public void linksShowWithoutShopCategories() throws Exception {
        // Clearing the categories before home() leaves the shop with none, while its stored links
        // must still be listed.
        store().byEmail(Store.EMAIL).categories.clear();
        CaptionsActivity captions = drawer(home(), R.id.hashtag_layout, CaptionsActivity.class);
        waitUntil("the clouds", () -> captions.findViewById(R.id.map_category_btn).isShown());
        ripple(captions.findViewById(R.id.map_category_btn));
        UserHashtagCategoryMapActivity maps = go(captions, UserHashtagCategoryMapActivity.class);
        waitUntil("the links", () -> shows(maps.findViewById(R.id.map_recycler), "Shoes"));
        ripple(maps.findViewById(R.id.add_btn_layout));
        // Adding a link with no category only shows this toast.
        assertEquals("No Category found", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Matching is by prefix, so "Denim" still finds the cloud after it is renamed "Denim Days".
     * The first match in Store order wins, and no match fails the test.
     */
    private static J cloud(String name) {
        for (J h : store().byEmail(Store.EMAIL).hashtags) {
            if (h.s("name").startsWith(name)) {
                return h;
            }
        }
        throw new AssertionError("no cloud " + name);
    }

    /** Whether a caption field on any channel page of the edit screen holds the text. */
    static boolean captionHolds(FragmentActivity screen, String text) {
        ViewPager pager = screen.findViewById(R.id.pager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            for (TextView view : texts(page(screen, i), text)) {
                // Only EditText matches count, so labels showing the same text are skipped; the
                // first match on any page returns true.
                if (view instanceof EditText) {
                    return true;
                }
            }
        }
        return false;
    }
}
