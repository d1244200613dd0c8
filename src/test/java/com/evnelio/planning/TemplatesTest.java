/*
 * Tests the post templates tab of the captions screen against the account data held by store():
 * making, copying, setting as default, using and deleting a template, the cap on Twitter hashtags,
 * and a template request that fails after the screen is recreated. Each test opens Home, reaches
 * the captions screen from the drawer, turns its pager to the second tab and works on the recycler
 * of the templates list fragment. The private helpers find a row by its text, open that row's
 * options sheet, and read a stored template back by its name. Checks compare what the screens show
 * with the entries kept for the signed-in account.
 */
package com.evnelio.planning;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evnelio.R;
import com.evnelio.activity.CaptionsActivity;
import com.evnelio.activity.HomeActivity;
import com.evnelio.activity.TabShareEditPage;
import com.evnelio.activity.TabShareInstantPage;
import com.evnelio.activity.UserProductsActivity;
import com.evnelio.activity.UserTemplateEditActivity;
import com.evnelio.fragment.UserTemplatesListFragment;
import com.evnelio.helper.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.J;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TemplatesTest extends PlanningTestCase {

    /** H3: a template made with its own Twitter text, duplicated, made default, used for a post, its copy deleted. */
    @Test
    public void aPostTemplateIsManagedAndUsedForAPost() throws Exception {
        HomeActivity home = home();
        CaptionsActivity captions = drawer(home, R.id.hashtag_layout, CaptionsActivity.class);
        ((ViewPager) captions.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The templates tab is pager item 1, so the list is looked up only after the pager is
        // turned to it.
        RecyclerView list = templates(captions).findViewById(R.id.notification_recycler);
        // The list is filled by a request, so the test waits for the seeded template to show.
        waitUntil("the templates", () -> shows(list, "Default captions"));

        ripple(captions.findViewById(R.id.addHashtag));
        Dialog name = dialogShowing("Enter Template name");
        // An empty name shows the error and keeps the dialog open, so the second tap below is the
        // one that starts the edit page.
        name.findViewById(R.id.btn_update).performClick();
        assertEquals(View.VISIBLE, name.findViewById(R.id.txt_error).getVisibility());
        ((EditText) name.findViewById(R.id.txt_hashtag_name)).setText("Weekend");
        name.findViewById(R.id.btn_update).performClick();
        UserTemplateEditActivity edit = go(captions, UserTemplateEditActivity.class);
        // channel() gives the pager position of the Twitter entry by matching "product_channel" or
        // "channel_code" in each entry's JSON.
        View twitter = page(edit, channel(Constants.user_template_channel_array, "twitter"));
        // The text of a Twitter link post and the caption of a Twitter image post.
        ((EditText) twitter.findViewById(R.id.promotional_text)).setText("Weekend deal: [title] for [price]");
        ((EditText) twitter.findViewById(R.id.caption_text)).setText("Weekend deal: [title] for [price]");
        ripple(edit.findViewById(R.id.editShare));
        waitUntil("the template to be saved", edit::isFinishing);
        // The edit page has finished, so its result is handed to the captions screen by hand, and
        // that screen then shows the success dialog.
        result(edit, captions);
        dialogShowing("Template has been created successfully!").dismiss();
        // The same J entry from the store is polled again later, for the default flag.
        J weekend = template("Weekend");
        assertEquals("Weekend deal: [title] for [price]", weekend.j("templates").j("twitter").s("promotional_text"));
        assertEquals("Weekend deal: [title] for [price]", weekend.j("templates").j("twitter").s("image_caption"));

        // options() looks for a text equal to the name, since "Weekend" is also part of "Copy of
        // Weekend".
        options(list, "Weekend");
        ripple(dialogShowing("Edit this template").findViewById(R.id.duplicate_layout));
        // row() scrolls through the adapter positions until a row shows the copy's name.
        waitUntil("the copy", () -> shows(row(list, "Copy of Weekend"), "Copy of Weekend"));
        assertEquals("Weekend deal: [title] for [price]", template("Copy of Weekend").j("templates").j("twitter").s("image_caption"));
        options(list, "Weekend");
        ripple(dialogShowing("Edit this template").findViewById(R.id.default_layout));
        // This passes only if the entry read at the template lookup above shows set_as_default as
        // true.
        waitUntil("the new default", () -> weekend.b("set_as_default"));

        // The default template gives the text of a product's Twitter post.
        UserProductsActivity products = drawer(home, R.id.products_layout, UserProductsActivity.class);
        RecyclerView grid = products.findViewById(R.id.dashboard_gridview);
        waitUntil("the products", () -> shows(grid, "Yellow Summer Dress"));
        tap(text(grid, "Yellow Summer Dress"));
        TabShareInstantPage share = go(products, TabShareInstantPage.class);
        // The network rows are added after the page opens, so the test waits for at least one
        // before it taps the edit.
        waitUntil("the networks", () -> ((ViewGroup) share.findViewById(R.id.channel_layout)).getChildCount() > 0);
        ripple(share.findViewById(R.id.editShare));
        TabShareEditPage post = go(share, TabShareEditPage.class);
        // [title] and [price] are filled from the product, giving "Weekend deal: Yellow Summer
        // Dress for $59.00".
        assertTrue(HashtagsTest.captionHolds(post, "Weekend deal: Yellow Summer Dress for $59.00"));

        // The captions screen was covered by the products and share screens, so it pauses and
        // resumes before its list is used again.
        backTo(captions);
        options(list, "Copy of Weekend");
        ripple(dialogShowing("Delete this template").findViewById(R.id.delete_layout));
        ripple(dialogShowing("post template will be permanently removed.").findViewById(R.id.custom_dialog_positive));
        // The copy counts as gone once no stored template has that name.
        waitUntil("the copy to go", () -> {
            for (J t : store().byEmail(Store.EMAIL).templates) {
                if (t.s("template_name").equals("Copy of Weekend")) {
                    return false;
                }
            }
            return true;
        });
    }

    /** A Twitter template takes at most the profile's Twitter hashtag limit (5) of the cloud's tags; other networks keep theirs. */
    @Test
    public void twitterTemplatesAreCappedAtTheTwitterHashtagLimit() throws Exception {
        // Both counts are raised to 30 in the store before the screen opens, so the edit page
        // reads the raised values.
        J seeded = template("Default captions");
        seeded.j("templates").j("twitter").put("max_tag_count", 30);
        seeded.j("templates").j("facebook_page").put("max_tag_count", 30);
        CaptionsActivity captions = drawer(home(), R.id.hashtag_layout, CaptionsActivity.class);
        ((ViewPager) captions.findViewById(R.id.viewPager)).setCurrentItem(1);
        RecyclerView list = templates(captions).findViewById(R.id.notification_recycler);
        waitUntil("the templates", () -> shows(list, "Default captions"));
        options(list, "Default captions");
        ripple(dialogShowing("Edit this template").findViewById(R.id.edit_layout));
        UserTemplateEditActivity edit = go(captions, UserTemplateEditActivity.class);
        Spinner twitter = page(edit, channel(Constants.user_template_channel_array, "twitter")).findViewById(R.id.tag_count_spinner);
        // Twitter shows 5 although 30 is stored, while Facebook Page keeps 30.
        assertEquals(5, twitter.getSelectedItem());
        Spinner page = page(edit, channel(Constants.user_template_channel_array, "facebook_page")).findViewById(R.id.tag_count_spinner);
        assertEquals(30, page.getSelectedItem());
        ripple(edit.findViewById(R.id.editShare));
        waitUntil("the template to be saved", edit::isFinishing);
        // After the save the store holds the counts as strings.
        assertEquals("5", template("Default captions").j("templates").j("twitter").s("max_tag_count"));
        assertEquals("30", template("Default captions").j("templates").j("facebook_page").s("max_tag_count"));
    }

    /** A template request that fails once the screen was turned (and so made anew) is left, and the new screen lists the templates. */
    @Test
    public void aTemplateFailingToOpenAfterTheScreenTurnedIsLeft() throws Exception {
        // Listed without an id, the template is not found when it is asked for.
        store().byEmail(Store.EMAIL).templates.add(J.of("id", "", "template_name", "Draft", "set_as_default", false, "templates", new J()));
        HomeActivity home = home();
        // The screen is started by hand here, not through drawer(), so this test keeps the
        // controller it needs for recreate().
        home.findViewById(R.id.hashtag_layout).performClick();
        later(900);
        ActivityController<CaptionsActivity> screen = Robolectric.buildActivity(CaptionsActivity.class, started(home, CaptionsActivity.class)).setup();
        ((ViewPager) screen.get().findViewById(R.id.viewPager)).setCurrentItem(1);
        RecyclerView list = templates(screen.get()).findViewById(R.id.notification_recycler);
        waitUntil("the templates", () -> shows(list, "Draft"));
        // Holding the store's lock over the tap and the recreate makes any code that locks the
        // same object wait until the new screen exists.
        synchronized (store()) {
            options(list, "Draft");
            ripple(dialogShowing("Edit this template").findViewById(R.id.edit_layout));
            // recreate() replaces the activity, so screen.get() returns the new instance from here
            // on.
            screen.recreate();
        }
        ((ViewPager) screen.get().findViewById(R.id.viewPager)).setCurrentItem(1);
        // The list is taken again from the new instance, because the old views belong to the
        // replaced activity.
        RecyclerView turned = templates(screen.get()).findViewById(R.id.notification_recycler);
        waitUntil("the templates on the turned screen", () -> shows(turned, "Draft"));
    }

    /**
     * Returns the view of the first UserTemplatesListFragment held by the screen's fragment
     * manager, and fails the test if there is none.
     */
    private static View templates(CaptionsActivity captions) {
        for (Fragment f : captions.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserTemplatesListFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no templates tab");
    }

    /** Opens the options sheet of the template row with exactly that name. */
    private static void options(RecyclerView list, String name) {
        // A text equal to the name is tapped first; if none matches exactly, the first text in the
        // row that contains the name is tapped instead.
        for (TextView t : texts(row(list, name), name)) {
            if (t.getText().toString().equals(name)) {
                tap(t);
                return;
            }
        }
        tap(text(row(list, name), name));
    }

    /**
     * Returns the account's stored entry itself (not a copy built here) whose template_name equals
     * the name, and fails the test when none does.
     */
    private static J template(String name) {
        for (J t : store().byEmail(Store.EMAIL).templates) {
            if (t.s("template_name").equals(name)) {
                return t;
            }
        }
        throw new AssertionError("no template " + name);
    }
}
