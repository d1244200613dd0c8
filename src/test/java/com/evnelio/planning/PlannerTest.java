package com.evnelio.planning;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evnelio.R;
import com.evnelio.activity.DashboardDialogActivity;
import com.evnelio.activity.CollageSingleProductActivity;
import com.evnelio.activity.CollageSingleProductImageActivity;
import com.evnelio.activity.CollageSingleProductImageSelectActivity;
import com.evnelio.activity.SearchGiphyActivity;
import com.evnelio.activity.SearchPlannerDashBoardActivity;
import com.evnelio.activity.SelectCollageActivity;
import com.evnelio.activity.SelectVideoActivity;
import com.evnelio.activity.ShoutOutActivity;
import com.evnelio.activity.ShoutOutPlannrEditPage;
import com.evnelio.activity.ShoutOutPlannrInstantPage;
import com.evnelio.activity.TabEditPlanrEditPage;
import com.evnelio.activity.TabEditPlanrInstantPage;
import com.evnelio.activity.TabPlanrEditPage;
import com.evnelio.activity.TabPlanrInstantPage;
import com.evnelio.activity.UserPlannerActivity;
import com.evnelio.activity.HomeActivity;
import com.evnelio.helper.Constants;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.ProductDetail;
import com.evnelio.preference.MyPreference;
import com.evnelio.promotion.CollageXPromotionActivity;

import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import standin.StandIn;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlannerTest extends PlanningTestCase {

    /** G4: tomorrow's seeded post (10:00 on Twitter and Facebook Page) in the planner's week. */
    @Test
    public void aPlannedPostIsShownMovedAndRemoved() throws Exception {
        UserPlannerActivity planner = drawer(home(), R.id.planner_layout, UserPlannerActivity.class);
        ViewGroup week = planner.findViewById(R.id.weekCalendar);
        assertEquals(7, week.getChildCount());
        week.getChildAt(1).performClick();
        RecyclerView list = planner.findViewById(R.id.notification_recycler);
        View row = row(list, "Blue Denim Jacket");
        assertEquals("10:00 am", ((TextView) row.findViewById(R.id.time_text)).getText().toString());

        // Its details, one page per network.
        row.findViewById(R.id.main_layout).performClick();
        waitUntil("the details", () -> planner.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        DialogFragment details = (DialogFragment) planner.getSupportFragmentManager().findFragmentByTag("dialog");
        waitUntil("the details' text", () -> shows(details.getDialog().getWindow().getDecorView(), "Back in stock: Blue Denim Jacket"));
        details.dismiss();

        // Moved to 10:30 from the time menu: the row and the server both have the new time.
        row.findViewById(R.id.time_layout).performClick();
        ripple(dialogShowing("10:30 am").findViewById(R.id.date3_layout));
        dialogShowing("Scheduled time successfully updated.");
        assertEquals("10:30 am", ((TextView) row(list, "Blue Denim Jacket").findViewById(R.id.time_text)).getText().toString());
        Store.Batch batch = store().byEmail(Store.EMAIL).batches.get(0);
        for (Store.Job job : batch.jobs) {
            assertEquals(30, job.at.getMinute());
            assertEquals(10, job.at.getHour());
        }

        // Removed from the edit menu.
        row(list, "Blue Denim Jacket").findViewById(R.id.edit_text).performClick();
        tap(text(dialogShowing("Remove").getWindow().getDecorView(), "Remove"));
        waitUntil("the post to leave the day", () -> !shows(list, "Blue Denim Jacket"));
        assertNull(store().byEmail(Store.EMAIL).batch(batch.id));
    }

    /** The Black Running Shoe picked from the planner's product list: its networks page. */
    private TabPlanrInstantPage shoePicked(DashboardDialogActivity products) {
        GridView grid = products.findViewById(R.id.evnelio_gallery_grid);
        waitUntil("the products", () -> shows(grid, "Black Running Shoe"));
        tap(text(grid, "Black Running Shoe"));
        TabPlanrInstantPage first = go(products, TabPlanrInstantPage.class);
        waitUntil("the networks", () -> shows(first.getWindow().getDecorView(), "Black Running Shoe"));
        return first;
    }

    /** A next page of the planner's product list that the backend fails (status 500) is asked for again on the next scroll to the end. */
    @Test
    public void failedNextPageOfProductsIsAskedForAgain() throws Exception {
        Store.Account shop = store().byEmail(Store.EMAIL);
        // A product the backend cannot read makes it fail the list.
        nextPageOfProductsAfter(() -> shop.products.add(null), () -> shop.products.remove(null));
    }

    /** A next page of the planner's product list that the backend refuses (an unknown session) is asked for again once signed in. */
    @Test
    public void refusedNextPageOfProductsIsAskedForAgain() throws Exception {
        nextPageOfProductsAfter(() -> new MyPreference(app).setAuthorisationToken("expired"), () -> signIn());
    }

    /** 20 products in the planner's product list of 16 a page: its second page is asked for while {@code fail} holds, then again. */
    private void nextPageOfProductsAfter(Runnable fail, Runnable restore) throws Exception {
        DashboardDialogActivity products = firstPageOfTwentyProducts();
        GridView grid = products.findViewById(R.id.evnelio_gallery_grid);
        fail.run();
        grid.setSelection(grid.getAdapter().getCount() - 1);
        settle();
        restore.run();
        grid.setSelection(0);
        settle();
        grid.setSelection(grid.getAdapter().getCount() - 1);
        waitUntil("the next page", () -> Constants.products_dashboard_list.size() == 20);
    }

    /** The planner's product list of tomorrow's 3 pm slot, its first page of 16 of the shop's 20 products in. */
    private DashboardDialogActivity firstPageOfTwentyProducts() throws Exception {
        shopOfTwentyProducts();
        DashboardDialogActivity products = go(productListAsked(), DashboardDialogActivity.class);
        waitUntil("the first page", () -> Constants.products_dashboard_list.size() == 16);
        return products;
    }

    /** The planner, asked for the product list of tomorrow's empty 3 pm slot. */
    private UserPlannerActivity productListAsked() throws Exception {
        UserPlannerActivity planner = drawer(home(), R.id.planner_layout, UserPlannerActivity.class);
        ((ViewGroup) planner.findViewById(R.id.weekCalendar)).getChildAt(1).performClick();
        row(planner.findViewById(R.id.notification_recycler), "3:00 pm").findViewById(R.id.main_layout).performClick();
        ripple(dialogShowing("Product").findViewById(R.id.product_layout));
        return planner;
    }

    /** Products gone from the shop before the planner's product list reaches its second page: the first page stays shown. */
    @Test
    public void anEmptyNextPageOfProductsLeavesTheFirstPageShown() throws Exception {
        DashboardDialogActivity products = firstPageOfTwentyProducts();
        store().byEmail(Store.EMAIL).products.subList(16, 20).clear();
        GridView grid = products.findViewById(R.id.evnelio_gallery_grid);
        grid.setSelection(grid.getAdapter().getCount() - 1);
        waitUntil("the empty next page", () -> !new MyPreference(app).getdashboard_load());
        assertTrue(grid.isShown());
        assertFalse(products.findViewById(R.id.no_layout).isShown());
    }

    /** The planner's product list, then its product search, closed while loading, which the backend then fails (status 500): no warning is shown on the closed screen. */
    @Test
    public void aProductListClosedWhileLoadingShowsNoWarning() throws Exception {
        DashboardDialogActivity list = go(productListAsked(), DashboardDialogActivity.class);
        ripple(list.findViewById(R.id.search_image));
        Intent search = started(list, SearchPlannerDashBoardActivity.class);
        UserPlannerActivity planner = productListAsked();
        // A product the backend cannot read makes it fail the list.
        store().byEmail(Store.EMAIL).products.add(null);
        synchronized (store()) {
            ActivityController<DashboardDialogActivity> products = Robolectric.buildActivity(DashboardDialogActivity.class, started(planner, DashboardDialogActivity.class)).setup();
            ripple(products.get().findViewById(R.id.deleteIcon));
            products.pause().stop().destroy();
            ActivityController<SearchPlannerDashBoardActivity> searching = Robolectric.buildActivity(SearchPlannerDashBoardActivity.class, search).setup();
            ((EditText) searching.get().findViewById(R.id.editText1)).setText("shoe");
            later(2100);
            searching.pause().stop().destroy();
        }
        waitUntil("the failed page to be answered", () -> StandIn.quietFor(150));
        settle();
        noDialogSays("No network connection");
    }

    /** G5: a product planned into tomorrow's empty 3 pm slot, its Tumblr title and text typed. */
    @Test
    public void aProductIsPlannedIntoAnEmptySlot() throws Exception {
        UserPlannerActivity planner = drawer(home(), R.id.planner_layout, UserPlannerActivity.class);
        ((ViewGroup) planner.findViewById(R.id.weekCalendar)).getChildAt(1).performClick();
        RecyclerView list = planner.findViewById(R.id.notification_recycler);
        View slot = row(list, "3:00 pm");
        assertTrue(shows(slot, "Choose Your Product"));
        slot.findViewById(R.id.main_layout).performClick();
        ripple(dialogShowing("Product").findViewById(R.id.product_layout));

        DashboardDialogActivity products = go(planner, DashboardDialogActivity.class);
        TabPlanrInstantPage first = shoePicked(products);
        ripple(first.findViewById(R.id.editShare));
        TabPlanrEditPage edit = go(first, TabPlanrEditPage.class);
        View tumblrPage = page(edit, channel(Constants.planr_edit_product_array, "tumblr"));
        ((EditText) tumblrPage.findViewById(R.id.editText1)).setText("Run further");
        ((EditText) tumblrPage.findViewById(R.id.editText31)).setText("Cushioned for long runs");
        ripple(edit.findViewById(R.id.editShare));
        waitUntil("the plan to be saved", edit::isFinishing);
        result(edit, first);
        assertTrue(first.isFinishing());
        backTo(products);
        assertTrue(products.isFinishing());
        backTo(planner);

        dialogShowing("Product successfully scheduled.");
        View planned = row(list, "Black Running Shoe");
        assertEquals("3:00 pm", ((TextView) planned.findViewById(R.id.time_text)).getText().toString());
        Store.Batch batch = null;
        for (Store.Batch b : store().byEmail(Store.EMAIL).batches) {
            if (b.productId.equals("p5") && !b.jobs.isEmpty() && b.jobs.get(0).at.getHour() == 15) {
                batch = b;
            }
        }
        assertTrue(batch != null && batch.jobs.size() > 1);
        Store.Job tumblr = batch.jobs.stream().filter(j -> j.code.equals("tumblr")).findFirst().get();
        assertEquals("Run further", tumblr.options.s("title"));
        assertEquals("Cushioned for long runs", tumblr.options.s("promotionalText"));
        for (Store.Job job : batch.jobs) {
            assertEquals(LocalDate.now(ZoneOffset.UTC).plusDays(1), job.at.toLocalDate());
            assertEquals(0, job.at.getMinute());
        }
    }

    /** Picks the shoe for tomorrow's empty 3 pm slot and goes on to its edit page. */
    private TabPlanrEditPage shoeEditPageAtThree(UserPlannerActivity planner) {
        ((ViewGroup) planner.findViewById(R.id.weekCalendar)).getChildAt(1).performClick();
        row(planner.findViewById(R.id.notification_recycler), "3:00 pm").findViewById(R.id.main_layout).performClick();
        ripple(dialogShowing("Product").findViewById(R.id.product_layout));
        TabPlanrInstantPage first = shoePicked(go(planner, DashboardDialogActivity.class));
        ripple(first.findViewById(R.id.editShare));
        return go(first, TabPlanrEditPage.class);
    }

    /** A product's plan, and a planned product's edit, answered with a web page in place of the reply: each ends the wait with a warning. */
    @Test
    public void anUnreadableAnswerToAPlanOrItsEditEndsTheWait() throws Exception {
        UserPlannerActivity planner = drawer(home(), R.id.planner_layout, UserPlannerActivity.class);
        TabPlanrEditPage plan = shoeEditPageAtThree(planner);
        webPageAnswers(() -> saveEndsInWarning(plan));

        row(planner.findViewById(R.id.notification_recycler), "Blue Denim Jacket").findViewById(R.id.edit_text).performClick();
        tap(text(dialogShowing("Edit").getWindow().getDecorView(), "Edit"));
        TabEditPlanrInstantPage editFirst = go(planner, TabEditPlanrInstantPage.class);
        ripple(editFirst.findViewById(R.id.editShare));
        TabEditPlanrEditPage edit = go(editFirst, TabEditPlanrEditPage.class);
        webPageAnswers(() -> saveEndsInWarning(edit));
    }

    /** A product planned with a title in braces while the user steps away during the save: saved as typed once back. */
    @Test
    public void aProductPlannedWhileTheUserStepsAwayIsSavedAsTyped() throws Exception {
        TabPlanrEditPage edit = shoeEditPageAtThree(drawer(home(), R.id.planner_layout, UserPlannerActivity.class));
        ((EditText) page(edit, channel(Constants.planr_edit_product_array, "tumblr")).findViewById(R.id.editText1)).setText("{New} running shoes");
        ripple(edit.findViewById(R.id.editShare));
        awayAndBack(edit);

        assertTrue(edit.isFinishing());
        List<Store.Batch> batches = store().byEmail(Store.EMAIL).batches;
        Store.Job tumblr = batches.get(batches.size() - 1).jobs.stream().filter(j -> j.code.equals("tumblr")).findFirst().get();
        assertEquals("{New} running shoes", tumblr.options.s("title"));
    }

    /** G7: the Facebook Page text of tomorrow's planned post changed from the planner. */
    @Test
    public void aPlannedProductIsEdited() throws Exception {
        UserPlannerActivity planner = drawer(home(), R.id.planner_layout, UserPlannerActivity.class);
        ((ViewGroup) planner.findViewById(R.id.weekCalendar)).getChildAt(1).performClick();
        RecyclerView list = planner.findViewById(R.id.notification_recycler);
        row(list, "Blue Denim Jacket").findViewById(R.id.edit_text).performClick();
        tap(text(dialogShowing("Edit").getWindow().getDecorView(), "Edit"));

        TabEditPlanrInstantPage first = go(planner, TabEditPlanrInstantPage.class);
        assertTrue(shows(first.getWindow().getDecorView(), "EDIT PLANNED PRODUCT"));
        ripple(first.findViewById(R.id.editShare));
        TabEditPlanrEditPage edit = go(first, TabEditPlanrEditPage.class);
        EditText promotional = page(edit, channel(Constants.edit_planr_product_edit_array, "facebook_page")).findViewById(R.id.editText31);
        assertEquals("Back in stock: Blue Denim Jacket", promotional.getText().toString());
        promotional.setText("Our denim jacket is back");
        ripple(edit.findViewById(R.id.editShare));
        waitUntil("the edit to be saved", edit::isFinishing);
        result(edit, first);
        assertTrue(first.isFinishing());
        backTo(planner);

        dialogShowing("Your scheduled Product has been updated successfully.");
        Store.Batch batch = store().byEmail(Store.EMAIL).batches.get(0);
        for (Store.Job job : batch.jobs) {
            assertEquals(job.code, job.code.equals("facebook_page") ? "Our denim jacket is back" : "Back in stock: Blue Denim Jacket",
                    job.options.s("promotionalText"));
        }
        assertTrue(shows(row(list, "Blue Denim Jacket"), "10:00 am"));
    }

    /** G6: a video, a GIF, a collage and a Collage-X planned into tomorrow's 4, 5, 6 and 7 pm slots. */
    @Test
    public void mediaArePlannedIntoEmptySlots() throws Exception {
        UserPlannerActivity planner = drawer(home(), R.id.planner_layout, UserPlannerActivity.class);
        ((ViewGroup) planner.findViewById(R.id.weekCalendar)).getChildAt(1).performClick();
        RecyclerView list = planner.findViewById(R.id.notification_recycler);

        SelectVideoActivity videos = slot(planner, "4:00 pm", R.id.video_layout, SelectVideoActivity.class);
        RecyclerView videoList = videos.findViewById(R.id.notification_recycler);
        waitUntil("the videos", () -> videoList.getChildCount() > 0);
        videoList.getChildAt(0).findViewById(R.id.non_draft_share_layout).performClick();
        plan(videos, videos, planner, "4:00 pm");
        assertEquals(16, planned("video").at.getHour());

        SelectCollageActivity gifs = slot(planner, "5:00 pm", R.id.gif_layout, SelectCollageActivity.class);
        gifs.findViewById(R.id.tile_giphy).performClick();
        SearchGiphyActivity giphy = go(gifs, SearchGiphyActivity.class);
        RecyclerView found = giphy.findViewById(R.id.search_gridview);
        waitUntil("the GIFs", () -> found.isShown() && found.getChildCount() > 1);
        tap(found.getChildAt(0));
        plan(giphy, gifs, planner, "5:00 pm");
        assertEquals(17, planned("gif").at.getHour());

        for (String kind : new String[]{"collage", "collageX"}) {
            boolean x = kind.equals("collageX");
            SelectCollageActivity collages = slot(planner, x ? "7:00 pm" : "6:00 pm", x ? R.id.collagex_layout : R.id.collage_layout, SelectCollageActivity.class);
            collages.findViewById(R.id.tile_single).performClick();
            CollageSingleProductImageActivity products = go(collages, CollageSingleProductImageActivity.class);
            GridView grid = products.findViewById(R.id.evnelio_gallery_grid);
            waitUntil("the products", () -> grid.getChildCount() > 0);
            tap(grid.getChildAt(0));
            CollageSingleProductImageSelectActivity pick = go(products, CollageSingleProductImageSelectActivity.class);
            ripple(pick.findViewById(R.id.submit_image));
            Activity editor = x ? go(pick, CollageXPromotionActivity.class) : go(pick, CollageSingleProductActivity.class);
            waitUntil("the images in the frames", () -> Constants.selectedImagesBitmap.size() > 1 || Constants.selectedFIlteredImagesBitmap.size() > 1);
            settle();
            ripple(editor.findViewById(R.id.submit_image));
            waitUntil("the collage to be written", editor::isFinishing);
            result(editor, pick);
            if (!pick.isFinishing()) {
                waitUntil("the pick to close", pick::isFinishing);
            }
            result(pick, products);
            plan(products, collages, planner, x ? "7:00 pm" : "6:00 pm");
            assertEquals(x ? 19 : 18, planned("collage").at.getHour());
        }
    }

    /** A video planned while the user steps away during the save: the page reports it once back. */
    @Test
    public void aVideoPlannedWhileTheUserStepsAwayIsReported() throws Exception {
        UserPlannerActivity planner = drawer(home(), R.id.planner_layout, UserPlannerActivity.class);
        ((ViewGroup) planner.findViewById(R.id.weekCalendar)).getChildAt(1).performClick();
        SelectVideoActivity videos = slot(planner, "4:00 pm", R.id.video_layout, SelectVideoActivity.class);
        RecyclerView videoList = videos.findViewById(R.id.notification_recycler);
        waitUntil("the videos", () -> videoList.getChildCount() > 0);
        videoList.getChildAt(0).findViewById(R.id.non_draft_share_layout).performClick();
        ShoutOutPlannrInstantPage first = go(videos, ShoutOutPlannrInstantPage.class);
        settle();
        runStartedServices();
        waitUntil("the media to be uploaded", () -> !ShoutOutActivity.image_processing);
        ripple(first.findViewById(R.id.editShare));
        ShoutOutPlannrEditPage edit = go(first, ShoutOutPlannrEditPage.class);
        ripple(edit.findViewById(R.id.editShare));
        awayAndBack(edit);

        ((AlertDialog) dialogShowing("Your post is scheduled.")).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("the page to close", edit::isFinishing);
    }

    /**
     * The planner's day and clock are the user's (UTC+14 here), not the device's (UTC-11); the
     * feed's "MMM dd, yyyy" / "hh:mm a" times put a post at 00:15 in the midnight slot as
     * "12:15 am" and one at 12:30 as "12:30 pm", and moving the first keeps it after midnight.
     */
    @Test
    public void plannerUsesTheUsersZoneAndTwelveHourClock() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        DateTimeZone jodaZone = DateTimeZone.getDefault();
        try {
            // 25 hours behind the user: the device is always on another day than the user.
            TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Pago_Pago"));
            DateTimeZone.setDefault(DateTimeZone.forID("Pacific/Pago_Pago"));
            Store.Account shop = store().byEmail(Store.EMAIL);
            shop.user.put("timezone", "Pacific/Kiritimati");
            shop.user.put("timezone_name", "Pacific/Kiritimati");
            HomeActivity home = home();
            LocalDate tomorrow = LocalDate.now(ZoneId.of("Pacific/Kiritimati")).plusDays(1);
            SignInApi api = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
            String token = new MyPreference(app).getAuthorisationToken();
            for (String[] post : new String[][]{{"00:15", "Night owls"}, {"12:30", "Lunch break"}}) {
                api.getPostShout("1", token, "{\"imageUrl\":\"" + store().media(post[1], 0x3366cc, "png") + "\",\"channels\":{\"twitter\":{\"mode\":\"scheduled\","
                        + "\"scheduledTime\":\"" + tomorrow + " " + post[0] + "\",\"timezone\":\"Pacific/Kiritimati\",\"channel_id\":\"pc-twitter\","
                        + "\"promotionalText\":\"" + post[1] + "\",\"opted\":1}}}").execute();
            }

            UserPlannerActivity planner = drawer(home, R.id.planner_layout, UserPlannerActivity.class);
            ((ViewGroup) planner.findViewById(R.id.weekCalendar)).getChildAt(1).performClick();
            RecyclerView list = planner.findViewById(R.id.notification_recycler);
            View night = row(list, "Night owls");
            assertEquals("12:15 am", ((TextView) night.findViewById(R.id.time_text)).getText().toString());
            assertEquals("12:30 pm", ((TextView) row(list, "Lunch break").findViewById(R.id.time_text)).getText().toString());
            assertTrue(list.getChildAdapterPosition(night) < list.getChildAdapterPosition(row(list, "Lunch break")));

            row(list, "Night owls").findViewById(R.id.time_layout).performClick();
            ripple(dialogShowing("12:45 am").findViewById(R.id.date4_layout));
            dialogShowing("Scheduled time successfully updated.");
            for (Store.Batch b : shop.batches) {
                String text = b.jobs.get(0).options.s("promotionalText");
                if (text.equals("Night owls") || text.equals("Lunch break")) {
                    assertEquals(tomorrow.atTime(text.equals("Night owls") ? LocalTime.of(0, 45) : LocalTime.of(12, 30)), b.jobs.get(0).at);
                }
            }
        } finally {
            TimeZone.setDefault(zone);
            DateTimeZone.setDefault(jodaZone);
        }
    }

    /** A post at 12:00 takes the noon slot: the midnight slot (also stored with hour 12) stays free. */
    @Test
    public void aPostAtNoonTakesTheNoonSlot() throws Exception {
        HomeActivity home = home();
        String image = store().media("Lunch break", 0x3366cc, "png");
        RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getPostShout("1", new MyPreference(app).getAuthorisationToken(), "{\"imageUrl\":\"" + image
                + "\",\"channels\":{\"twitter\":{\"mode\":\"scheduled\",\"scheduledTime\":\"" + LocalDate.now(ZoneOffset.UTC).plusDays(1) + " 12:00\",\"timezone\":\"UTC\","
                + "\"channel_id\":\"pc-twitter\",\"promotionalText\":\"Lunch break\",\"opted\":1}}}").execute();

        UserPlannerActivity planner = drawer(home, R.id.planner_layout, UserPlannerActivity.class);
        ((ViewGroup) planner.findViewById(R.id.weekCalendar)).getChildAt(1).performClick();
        RecyclerView list = planner.findViewById(R.id.notification_recycler);
        assertTrue(shows(row(list, "Lunch break"), "12:00 pm"));
        assertTrue(shows(row(list, "12:00 am"), "Choose Your Product"));
    }

    /** Opens the post-type sheet of an empty slot and picks a type. */
    private <T extends Activity> T slot(UserPlannerActivity planner, String time, int type, Class<T> screen) {
        row(planner.findViewById(R.id.notification_recycler), time).findViewById(R.id.main_layout).performClick();
        ripple(dialogShowing("Product").findViewById(type));
        return go(planner, screen);
    }

    /**
     * Plans the media the screen opened ShoutOutPlannrInstantPage with, on every offered network,
     * then comes back to the type's screen (which closes) and to the planner, whose slot at the
     * time is then taken.
     */
    private void plan(Activity from, Activity type, UserPlannerActivity planner, String time) throws Exception {
        ShoutOutPlannrInstantPage first = go(from, ShoutOutPlannrInstantPage.class);
        settle();
        runStartedServices();
        waitUntil("the media to be uploaded", () -> !ShoutOutActivity.image_processing);
        ripple(first.findViewById(R.id.editShare));
        ShoutOutPlannrEditPage edit = go(first, ShoutOutPlannrEditPage.class);
        ripple(edit.findViewById(R.id.editShare));
        ((AlertDialog) dialogShowing("Your post is scheduled.")).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("the post to be planned", edit::isFinishing);
        result(edit, first);
        assertTrue(first.isFinishing());
        if (from != type) {
            backTo(from);
        }
        backTo(type);
        assertTrue(type.isFinishing());
        backTo(planner);
        // The planner reloads the day: the slot holds the post once the day's posts are in.
        RecyclerView list = planner.findViewById(R.id.notification_recycler);
        waitUntil(time + " to be taken", () -> !shows(row(list, time), "Choose Your Product"));
    }

    /** A collage for a slot whose upload can't begin (refused for an unknown session, or the server out of reach): its post is not held by a wait for the upload. */
    @Test
    public void aCollageWhoseUploadCannotBeginIsNotWaitedFor() throws Exception {
        Intent collage = collageWritten();
        new MyPreference(app).setAuthorisationToken("expired");
        postIsNotHeld(open(ShoutOutPlannrInstantPage.class, collage), "Invalid Token");
        offline(() -> postIsNotHeld(open(ShoutOutPlannrInstantPage.class, collage), "No network connection"));
    }

    /** A collage page left while its upload's slot is asked, which then fails (the server gone): no warning is shown on the left page. */
    @Test
    public void aCollagePageLeftWhileItsUploadIsAskedShowsNoWarning() throws Exception {
        Intent collage = collageWritten();
        serverGoneWhile(() -> Robolectric.buildActivity(ShoutOutPlannrInstantPage.class, collage).setup().pause().stop().destroy());
        noDialogSays("No network connection");
    }

    /** Signs in with Home opened, writes a collage and gives the intent that SelectCollageActivity opens its page with. */
    private Intent collageWritten() throws Exception {
        home();
        Constants.COLLAGE_FILE = new File(app.getCacheDir(), "collage.png");
        try (OutputStream out = new FileOutputStream(Constants.COLLAGE_FILE)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent(app, ShoutOutPlannrInstantPage.class).putExtra("fromCollage", true);
    }

    /** Once the upload's slot is answered, a tap on post shows no wait for the upload; the answer's message is shown. */
    private static void postIsNotHeld(ShoutOutPlannrInstantPage page, String message) {
        settle();
        ripple(page.findViewById(R.id.editShare));
        noDialogSays("Please wait");
        dialogShowing(message).dismiss();
    }

    /** No showing dialog holds the text. */
    private static void noDialogSays(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text));
        }
    }

    /** A GIF made for a slot stops playing while the user is away from its page, and loops again on return. */
    @Test
    public void aGifForASlotStopsWhileThePageIsLeft() throws Exception {
        home();
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // The page as SelectCollageActivity opens it for a rendered GIF.
        ActivityController<ShoutOutPlannrInstantPage> page = Robolectric.buildActivity(ShoutOutPlannrInstantPage.class,
                new Intent(app, ShoutOutPlannrInstantPage.class).putExtra("fromGiff", true).putExtra("GalleryUrl", store().media("gif1", Color.RED, "mp4"))).setup();
        waitUntil("the GIF to play", () -> shadowOf(players.get(0)).getState() == ShadowMediaPlayer.State.STARTED);
        page.pause().stop();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        page.start().resume();
        waitUntil("the GIF to play again", () -> players.size() == 2 && shadowOf(players.get(1)).getState() == ShadowMediaPlayer.State.STARTED);
        assertTrue(players.get(1).isLooping());
    }

    /** A section taken off one Pinterest board of a planned product leaves the same-named section of the other board. */
    @Test
    public void aSectionTakenOffOneBoardLeavesTheSameNamedSectionOfTheOther() throws Exception {
        UserPlannerActivity planner = drawer(home(), R.id.planner_layout, UserPlannerActivity.class);
        ((ViewGroup) planner.findViewById(R.id.weekCalendar)).getChildAt(1).performClick();
        row(planner.findViewById(R.id.notification_recycler), "3:00 pm").findViewById(R.id.main_layout).performClick();
        ripple(dialogShowing("Product").findViewById(R.id.product_layout));
        TabPlanrInstantPage first = shoePicked(go(planner, DashboardDialogActivity.class));
        ripple(first.findViewById(R.id.editShare));
        TabPlanrEditPage edit = go(first, TabPlanrEditPage.class);
        int pin = channel(Constants.planr_edit_product_array, "pinterest");
        page(edit, pin).findViewById(R.id.collection_layout).performClick();
        ProductDetail detail = (ProductDetail) Constants.planr_edit_product_array.get(pin).getProduct_detail().get(0);
        assertEquals(Arrays.asList("Summer Board"), detail.getCollection_selected());
        assertEquals(Arrays.asList("No Section"), detail.getCategory_selected());
        // The first board row is Gift Ideas: its "No Section" is put on the post, then taken off.
        RecyclerView boards = ShadowDialog.getLatestDialog().findViewById(R.id.collection_recycler);
        tap(bound(bound(boards, 0).findViewById(R.id.rvSections), 0));
        tap(bound(bound(boards, 0).findViewById(R.id.rvSections), 0));
        assertEquals(Arrays.asList("Summer Board"), detail.getCollection_selected());
        assertEquals(Arrays.asList("No Section"), detail.getCategory_selected());
    }

    /** The row at the position of a list, made and bound by its adapter. */
    private static View bound(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The first job of the newest planned shout-out of the kind. */
    private static Store.Job planned(String kind) {
        List<Store.Batch> batches = store().byEmail(Store.EMAIL).batches;
        for (int i = batches.size() - 1; i >= 0; i--) {
            if (kind.equals(batches.get(i).kind)) {
                return batches.get(i).jobs.get(0);
            }
        }
        throw new AssertionError("nothing planned of kind " + kind);
    }
}
