package com.evnelio.planning;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evnelio.R;
import com.evnelio.activity.HomeActivity;
import com.evnelio.activity.ScheduleProductEditOneActivity;
import com.evnelio.activity.ScheduleProductEditTwoActivity;
import com.evnelio.activity.ScheduleSaleEditActivity;
import com.evnelio.activity.ScheduleShoutEditOneActivity;
import com.evnelio.activity.ScheduleShoutEditTwoActivity;
import com.evnelio.activity.UserScheduledActivity;
import com.evnelio.helper.Constants;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.FilterChannelModel;
import com.evnelio.preference.MyPreference;
import com.google.gson.Gson;

import org.junit.Test;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ScheduledPostsTest extends PlanningTestCase {

    /** G1: the seeded product post for tomorrow on Twitter and Facebook Page. */
    @Test
    public void scheduledPostsAreListedFilteredCancelledAndRemoved() throws Exception {
        HomeActivity home = home();
        UserScheduledActivity screen = drawer(home, R.id.schedule_layout, UserScheduledActivity.class);
        RecyclerView list = screen.findViewById(R.id.activity_recycler);
        waitUntil("the scheduled list", () -> shows(list, "Blue Denim Jacket"));
        Store.Account shop = store().byEmail(Store.EMAIL);
        Store.Batch batch = shop.batches.get(0);
        int credits = new MyPreference(app).getcreditBalance();

        // Cancel the Twitter post of the row: asked first, then one credit comes back.
        tap(list.getChildAt(0).findViewById(R.id.button4));
        tap(dialogShowing("Are you sure you want to cancel this schedule?").findViewById(R.id.custom_dialog_positive));
        waitUntil("the Twitter post to go", () -> list.getChildAt(0).findViewById(R.id.twitter_layout).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.fbpage_layout).getVisibility());
        assertEquals(credits + 1, new MyPreference(app).getcreditBalance());
        assertEquals(1, batch.jobs.size());
        assertEquals("facebook_page", batch.jobs.get(0).code);
        assertEquals(251, shop.balance);

        // Filter by Facebook Page: the row is listed again for that network, with the badge.
        ripple(screen.findViewById(R.id.sortfilter));
        Dialog filter = dialogShowing("Filter By");
        tap(text(filter.getWindow().getDecorView(), "Facebook Page"));
        waitUntil("the filtered list", () -> shows(list, "Blue Denim Jacket") && !filter.isShowing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.filterCount).getVisibility());

        // Remove the whole row from its options sheet.
        tap(list.getChildAt(0).findViewById(R.id.expandIcon));
        tap(text(dialogShowing("Remove").getWindow().getDecorView(), "Remove"));
        waitUntil("the empty list", () -> shows(screen.findViewById(R.id.no_text), "You don't have any products scheduled"));
        assertNull(shop.batch(batch.id));
        assertEquals(252, shop.balance);
    }

    /** G2: the promotional text of the Twitter post changed from the scheduled list. */
    @Test
    public void aScheduledProductPostIsEdited() throws Exception {
        UserScheduledActivity screen = drawer(home(), R.id.schedule_layout, UserScheduledActivity.class);
        ScheduleProductEditOneActivity one = editSeededPost(screen);
        assertTrue(shows(one.getWindow().getDecorView(), "Blue Denim Jacket"));
        ripple(one.findViewById(R.id.editShare));
        ScheduleProductEditTwoActivity two = go(one, ScheduleProductEditTwoActivity.class);
        EditText promotional = page(two, channel(Constants.edit_planr_product_edit_array, "twitter")).findViewById(R.id.editText1);
        assertEquals("Back in stock: Blue Denim Jacket", promotional.getText().toString());
        promotional.setText("Denim is back, 20% off");
        ripple(two.findViewById(R.id.editShare));
        waitUntil("the edit to be saved", two::isFinishing);
        result(two, one);
        assertTrue(one.isFinishing());

        backTo(screen);
        dialogShowing("Your scheduled product has been updated successfully.");
        Store.Batch batch = store().byEmail(Store.EMAIL).batches.get(0);
        for (Store.Job job : batch.jobs) {
            String text = job.options.s("promotionalText");
            assertEquals(job.code, job.code.equals("twitter") ? "Denim is back, 20% off" : "Back in stock: Blue Denim Jacket", text);
        }
    }

    /** A post removed elsewhere while its edit page is open: the save says so and the list is reloaded without it. */
    @Test
    public void savingAnEditOfAPostRemovedMeanwhileReloadsTheList() throws Exception {
        UserScheduledActivity screen = drawer(home(), R.id.schedule_layout, UserScheduledActivity.class);
        ScheduleProductEditOneActivity one = editSeededPost(screen);
        ripple(one.findViewById(R.id.editShare));
        ScheduleProductEditTwoActivity two = go(one, ScheduleProductEditTwoActivity.class);
        String batch = store().byEmail(Store.EMAIL).batches.get(0).id;
        RetrofitInstance.getRetrofitInstance().create(SignInApi.class)
                .getRemoveSchedule("jobs", batch, "1", new MyPreference(app).getAuthorisationToken(), "false", "all").execute();

        ripple(two.findViewById(R.id.editShare));
        ((AlertDialog) dialogShowing("This post is no longer scheduled.")).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("the edit page to close", two::isFinishing);
        result(two, one);
        assertTrue(one.isFinishing());
        backTo(screen);
        waitUntil("the list without the post", () -> shows(screen.findViewById(R.id.no_text), "You don't have any products scheduled"));
    }

    /** G3: a scheduled collage shout-out and a scheduled sale post, each edited from its filter of the list. */
    @Test
    public void aScheduledShoutOutAndASalePostAreEdited() throws Exception {
        UserScheduledActivity screen = scheduledListWithAShoutOutAndASale();

        editFirstRow(screen, R.id.oldest_layout, "Our summer collage");
        ScheduleShoutEditOneActivity one = go(screen, ScheduleShoutEditOneActivity.class);
        ripple(one.findViewById(R.id.editShare));
        ScheduleShoutEditTwoActivity two = go(one, ScheduleShoutEditTwoActivity.class);
        edit(two, "Our summer collage", "Our summer collage, now in stores");
        assertFalse("the edit page is left before it is saved", two.isFinishing());
        ripple(two.findViewById(R.id.editShare));
        waitUntil("the shout-out edit to be saved", two::isFinishing);
        result(two, one);
        backTo(screen);
        dialogShowing("Your scheduled Post has been updated successfully.");
        waitUntil("the list to be reloaded", () -> new Gson().toJson(Constants.products_schedule_list).contains("now in stores"));

        editFirstRow(screen, R.id.promotion_layout, "Sneakers 20% off");
        ScheduleSaleEditActivity sale = go(screen, ScheduleSaleEditActivity.class);
        edit(sale, "Sneakers 20% off", "Sneakers 25% off today");
        assertFalse("the edit page is left before it is saved", sale.isFinishing());
        ripple(sale.findViewById(R.id.editShare));
        waitUntil("the sale post edit to be saved", sale::isFinishing);
        backTo(screen);
        dialogShowing("Your scheduled Promotion has been updated successfully.");

        List<String> texts = new ArrayList<>();
        for (Store.Batch b : store().byEmail(Store.EMAIL).batches) {
            for (Store.Job j : b.jobs) {
                texts.add(j.options.s("promotionalText"));
            }
        }
        assertTrue(texts.toString(), texts.contains("Our summer collage, now in stores") && texts.contains("Sneakers 25% off today"));
    }

    /** The save of a post's edit answered with an HTTP error, then with a web page in place of the reply: each ends the wait with a warning. */
    @Test
    public void aFailedOrUnreadableAnswerToAPostEditEndsTheWait() throws Exception {
        UserScheduledActivity screen = drawer(home(), R.id.schedule_layout, UserScheduledActivity.class);
        ScheduleProductEditOneActivity one = editSeededPost(screen);
        ripple(one.findViewById(R.id.editShare));
        ScheduleProductEditTwoActivity two = go(one, ScheduleProductEditTwoActivity.class);
        // A broken stored time zone makes the backend answer the shop's calls with an HTTP 500.
        store().byEmail(Store.EMAIL).user.put("timezone_name", "");
        saveEndsInWarning(two);
        webPageAnswers(() -> saveEndsInWarning(two));
    }

    /** The save of a shout-out's edit answered with a web page in place of the reply ends the wait with a warning. */
    @Test
    public void anUnreadableAnswerToAShoutOutEditEndsTheWait() throws Exception {
        UserScheduledActivity screen = scheduledListWithAShoutOutAndASale();
        editFirstRow(screen, R.id.oldest_layout, "Our summer collage");
        ScheduleShoutEditOneActivity one = go(screen, ScheduleShoutEditOneActivity.class);
        ripple(one.findViewById(R.id.editShare));
        ScheduleShoutEditTwoActivity two = go(one, ScheduleShoutEditTwoActivity.class);
        webPageAnswers(() -> saveEndsInWarning(two));
    }

    /** The save of a sale post's edit answered with a web page in place of the reply ends the wait with a warning. */
    @Test
    public void anUnreadableAnswerToASalePostEditEndsTheWait() throws Exception {
        UserScheduledActivity screen = scheduledListWithAShoutOutAndASale();
        editFirstRow(screen, R.id.promotion_layout, "Sneakers 20% off");
        ScheduleSaleEditActivity sale = go(screen, ScheduleSaleEditActivity.class);
        webPageAnswers(() -> saveEndsInWarning(sale));
    }

    /** Each edit page saved while the user steps away (its reply comes meanwhile) closes once the user is back. */
    @Test
    public void anEditSavedWhileTheUserStepsAwayEndsOnceBack() throws Exception {
        UserScheduledActivity screen = scheduledListWithAShoutOutAndASale();
        ScheduleProductEditOneActivity product = editSeededPost(screen);
        ripple(product.findViewById(R.id.editShare));
        savedWhileAway(go(product, ScheduleProductEditTwoActivity.class));

        editFirstRow(screen, R.id.oldest_layout, "Our summer collage");
        ScheduleShoutEditOneActivity shout = go(screen, ScheduleShoutEditOneActivity.class);
        ripple(shout.findViewById(R.id.editShare));
        savedWhileAway(go(shout, ScheduleShoutEditTwoActivity.class));

        editFirstRow(screen, R.id.promotion_layout, "Sneakers 20% off");
        savedWhileAway(go(screen, ScheduleSaleEditActivity.class));
    }

    /** The network picked in the collages' filter (a disconnected network comes before it) is the one marked when the filter is opened again. */
    @Test
    public void theNetworkPickedInAFilterIsMarkedWhenItIsOpenedAgain() throws Exception {
        UserScheduledActivity screen = drawer(home(), R.id.schedule_layout, UserScheduledActivity.class);
        screen.findViewById(R.id.nameLayout).performClick();
        ripple(dialogShowing("Filter By").findViewById(R.id.oldest_layout));
        ripple(screen.findViewById(R.id.sortfilter));
        Dialog filter = dialogShowing("Pinterest");
        tap(text(filter.getWindow().getDecorView(), "Pinterest"));
        waitUntil("the filter to close", () -> !filter.isShowing());

        ripple(screen.findViewById(R.id.sortfilter));
        List<String> marked = new ArrayList<>();
        for (FilterChannelModel network : Constants.chanl_avalabl_filter) {
            if (network.isSelection()) {
                marked.add(network.getChannelName());
            }
        }
        assertEquals(List.of("Pinterest"), marked);
    }

    /** Schedules through the backend, for tomorrow 11:00 on Twitter, a collage shout-out and a sale post of the sneakers, and opens the scheduled list. */
    private UserScheduledActivity scheduledListWithAShoutOutAndASale() throws Exception {
        HomeActivity home = home();
        String at = LocalDate.now(ZoneOffset.UTC).plusDays(1) + " 11:00";
        String channels = "{\"twitter\":{\"mode\":\"scheduled\",\"scheduledTime\":\"" + at + "\",\"timezone\":\"UTC\","
                + "\"channel_id\":\"pc-twitter\",\"promotionalText\":\"%s\",\"opted\":%d}}";
        SignInApi api = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        String token = new MyPreference(app).getAuthorisationToken();
        String image = store().media("collage", 0x3366cc, "png");
        api.getPostShout("1", token, "{\"imageUrl\":\"" + image + "\",\"channels\":" + String.format(channels, "Our summer collage", 6) + "}").execute();
        api.getPostSale("1", token, "{\"product_id\":\"p1\",\"photoUrl\":\"" + image + "\"}",
                "{\"imageUrl\":\"" + image + "\",\"channels\":" + String.format(channels, "Sneakers 20% off", 2) + "}").execute();
        return drawer(home, R.id.schedule_layout, UserScheduledActivity.class);
    }

    /** Shows one content filter of the scheduled list and opens the edit of its first row, which shows the text. */
    private void editFirstRow(UserScheduledActivity screen, int filter, String text) {
        screen.findViewById(R.id.nameLayout).performClick();
        ripple(dialogShowing("Filter By").findViewById(filter));
        RecyclerView list = screen.findViewById(R.id.activity_recycler);
        // The list is hidden from the tap until the filtered page arrives.
        waitUntil("the filtered list", () -> list.isShown() && list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.expandIcon) != null);
        tap(list.getChildAt(0).findViewById(R.id.expandIcon));
        tap(text(dialogShowing("Edit").getWindow().getDecorView(), "Edit"));
    }

    /** Saves the page as it stands and steps away until the reply has come: back on the page, no loader is left and the page closes. */
    private void savedWhileAway(Activity page) {
        ripple(page.findViewById(R.id.editShare));
        awayAndBack(page);
        noLoaderShowing();
        assertTrue(page.isFinishing());
    }

    /** Replaces the text of the shown edit field that holds it, on whichever channel page it is. */
    private static void edit(FragmentActivity screen, String old, String text) {
        ViewPager pager = screen.findViewById(R.id.pager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            for (TextView view : texts(page(screen, i), old)) {
                if (view instanceof EditText) {
                    view.setText(text);
                    return;
                }
            }
        }
        throw new AssertionError("no field holds " + old);
    }

    /** Opens the first step of the edit of the list's first row (the seeded product post) from its options sheet. */
    private ScheduleProductEditOneActivity editSeededPost(UserScheduledActivity screen) {
        RecyclerView list = screen.findViewById(R.id.activity_recycler);
        waitUntil("the scheduled list", () -> shows(list, "Blue Denim Jacket"));
        tap(list.getChildAt(0).findViewById(R.id.expandIcon));
        tap(text(dialogShowing("Edit").getWindow().getDecorView(), "Edit"));
        return go(screen, ScheduleProductEditOneActivity.class);
    }
}
