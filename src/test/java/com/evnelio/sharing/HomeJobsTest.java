/*
 * Robolectric tests that seed the Store account (batches, stocks, alerts, balance) and then drive
 * the home tab, the drawer's Activity feed, the products filter and the Settings alerts list as
 * the user would. Each test edits the shared account returned by store().byEmail(Store.EMAIL)
 * before or between screens, so what a screen shows comes from those edits. Screens load in the
 * background, so checks on lists first poll with waitUntil until the expected rows or counts
 * appear. Screens are chained with open(from, To), which takes the activity the previous one
 * started.
 */
package com.evnelio.sharing;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evnelio.R;
import com.evnelio.activity.HomeActivity;
import com.evnelio.activity.SplashActivity;
import com.evnelio.activity.StandardPromotionActivity;
import com.evnelio.activity.UserActivity;
import com.evnelio.activity.UserAlertsActivity;
import com.evnelio.activity.UserProductsActivity;
import com.evnelio.activity.UserSettingActivity;
import com.evnelio.activity.WebActivity;
import com.evnelio.preference.MyPreference;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import standin.J;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeJobsTest extends SharingTestCase {

    /** The seeded post planned for tomorrow on Twitter and the Facebook page goes out now. */
    private Store.Batch postPlannedJacket() {
        // The batch whose product is p2 is the one planned for tomorrow; if several matched, the
        // last one would be kept.
        Store.Account shop = store().byEmail(Store.EMAIL);
        Store.Batch planned = null;
        for (Store.Batch b : shop.batches) {
            if (b.productId.equals("p2")) {
                planned = b;
            }
        }
        for (Store.Job j : planned.jobs) {
            // Moving every job five minutes behind the account's own clock puts it in the past for
            // the tick that follows.
            j.at = shop.now().minusMinutes(5);
        }
        store().tick(shop);
        return planned;
    }

    /** I4: the home tab shows the dashboard's cards, the connected networks and the latest post; a card opens its tab or screen. */
    @Test
    public void homeShowsDashboardCards() throws Exception {
        HomeActivity home = openHome();
        RecyclerView whatsNew = home.findViewById(R.id.whats_new_recycler);
        // The cards arrive after the screen opens; without this wait the text checks below would
        // run against an empty list.
        waitUntil("the cards", () -> whatsNew.getAdapter().getItemCount() > 0);
        assertTrue(shows(home, "Put your products on sale"));
        assertTrue(shows(home, "Make a collage"));
        assertTrue(shows(home, "2 posts scheduled"));
        assertTrue(shows(home, "Green Leather Wallet"));
        RecyclerView networks = home.findViewById(R.id.network_recycler);
        assertEquals(6, networks.getAdapter().getItemCount());

        tap(row(home.findViewById(R.id.whats_next_recycler), "Make a collage"));
        // The collage card switches the pager to index 2, the third tab.
        assertEquals(2, ((ViewPager) home.findViewById(R.id.pager)).getCurrentItem());
        tap(row(whatsNew, "Put your products on sale"));
        started(home, StandardPromotionActivity.class);
    }

    /** A resumed session whose balance changed since: Home, opened by Splash before its services answer, shows the server's balance. */
    @Test
    public void resumedSessionShowsCurrentBalance() {
        // The cached balance (250) and the server's (180) differ, so reading 180 below shows Home
        // took the server's value rather than the stored preference.
        new MyPreference(app).setcreditBalance(250);
        store().byEmail(Store.EMAIL).balance = 180;
        signIn();
        // Splash is started first and Home is taken from what Splash starts, which is the
        // resumed-session path.
        HomeActivity home = open(start(SplashActivity.class), HomeActivity.class);
        assertEquals("180", ((TextView) home.findViewById(R.id.txt_balance)).getText().toString());
    }

    /** I5: the drawer's Activity lists the posts that went out, under their day; a network icon opens the post; a collage's goes to the shop. */
    @Test
    public void activityFeedOpensPost() throws Exception {
        Store.Batch posted = postPlannedJacket();
        HomeActivity home = openHome();
        // The test holds the store's own map for the first stock, so the pushed_to_shop flag
        // checked at the end is the one the backend sets.
        Map<String, Object> collage = store().byEmail(Store.EMAIL).stocks.get(0);
        // A shout-out on the Twitter channel gives the feed a second kind of row, captioned "Our
        // sneaker collage", next to the product posts.
        backend("shoutout/create", "titbit", "{\"imageUrl\":\"" + collage.get("url") + "\",\"sid\":\"" + collage.get("sid")
                + "\",\"channels\":{\"twitter\":{\"channel_id\":\"pc-twitter\",\"promotionalText\":\"Our sneaker collage\",\"opted\":6}}}");
        tap(home, R.id.activity_layout);
        UserActivity feed = open(home, UserActivity.class);
        RecyclerView list = feed.findViewById(R.id.activity_recycler);
        waitUntil("the feed", () -> shows(list, "Blue Denim Jacket"));
        assertTrue(shows(list, "Green Leather Wallet"));

        // image4 is the network icon in the jacket's row; it opens the post in WebActivity.
        tap(row(list, "Blue Denim Jacket").findViewById(R.id.image4));
        Intent web = started(feed, WebActivity.class);
        // The URL is matched on the Twitter job's id; findFirst().get() throws if the batch has no
        // job with code twitter.
        String twitterJob = posted.jobs.stream().filter(j -> j.code.equals("twitter")).findFirst().get().id;
        assertTrue(web.getStringExtra("webURL").endsWith("/posts.service.example/" + twitterJob));

        tap(row(list, "Our sneaker collage").findViewById(R.id.layout_upload));
        // The push to the shop answers with an AlertDialog, so the wait ends only once it is on
        // screen.
        waitUntil("the push", () -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Added to your shop."));
        assertEquals(true, collage.get("pushed_to_shop"));
    }

    /** A filter change that cannot reach the backend leaves the products shown. */
    @Test
    public void failedFilterChangeKeepsTheProductsShown() throws Exception {
        HomeActivity home = openHome();
        tap(home, R.id.products_layout);
        UserProductsActivity products = open(home, UserProductsActivity.class);
        RecyclerView grid = products.findViewById(R.id.dashboard_gridview);
        waitUntil("the products", () -> shows(grid, "Blue Denim Jacket"));
        // The sort/filter button starts the filter screen for a result, which is then answered by
        // hand below.
        ripple(products, R.id.sortfilter);
        Intent filter = shadowOf(products).getNextStartedActivityForResult().intent;
        offline(() -> {
            // Status 1 is delivered while offline, so the refresh this result triggers cannot
            // reach the backend.
            shadowOf(products).receiveResult(filter, Activity.RESULT_OK, new Intent(filter).putExtra("status", 1));
            waitUntil("the products again", grid::isShown);
        });
        assertTrue(shows(grid, "Blue Denim Jacket"));
    }

    /** Alerts come 20 a page; the end of the list asks for the next one. */
    @Test
    public void webAlertsLoadTheNextPage() throws Exception {
        Store.Account shop = store().byEmail(Store.EMAIL);
        for (int i = 1; i <= 24; i++) {
            // Each alert is inserted at index 0, so alert24 ends up first; the 24 added exceed the
            // page of 20.
            shop.alerts.add(0, J.of("id", "alert" + i, "message", "Alert number " + i, "at", "2025-01-05 09:00"));
        }
        signIn();
        UserAlertsActivity alerts = start(UserAlertsActivity.class);
        RecyclerView list = alerts.findViewById(R.id.activity_recycler);
        // A count of 25 can only be reached once a second page has been fetched on top of the
        // first 20.
        waitUntil("both pages", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 25);
        assertTrue(shows(list, "Welcome to Evnelio!"));
    }

    /** An alert without a time is listed with the others. */
    @Test
    public void alertsAreListedEvenWhenOneHasNoTime() {
        // The empty at value is the case under test.
        store().byEmail(Store.EMAIL).alerts.add(0, J.of("id", "a-no-time", "message", "Your shop was synced.", "at", ""));
        signIn();
        RecyclerView rows = start(UserAlertsActivity.class).findViewById(R.id.activity_recycler);
        // The three rows include the untimed alert; a failure on it would leave the count short.
        waitUntil("both alerts", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
    }

    /** The alerts still ask for their next page after the Activity feed, whose one page ends its own paging, was seen. */
    @Test
    public void webAlertsLoadTheNextPageAfterTheActivityFeed() throws Exception {
        Store.Account shop = store().byEmail(Store.EMAIL);
        for (int i = 1; i <= 24; i++) {
            shop.alerts.add(0, J.of("id", "alert" + i, "message", "Alert number " + i, "at", "2025-01-05 09:00"));
        }
        HomeActivity home = openHome();
        tap(home, R.id.activity_layout);
        UserActivity feed = open(home, UserActivity.class);
        // The feed's single page is loaded fully before moving on, so its paging has already ended
        // when the alerts open.
        waitUntil("the feed", () -> shows(feed.findViewById(R.id.activity_recycler), "Green Leather Wallet"));
        tap(home, R.id.setting_layout);
        UserSettingActivity settings = open(home, UserSettingActivity.class);
        tap(settings, R.id.setting_alerts);
        RecyclerView list = open(settings, UserAlertsActivity.class).findViewById(R.id.activity_recycler);
        // The same 25-row threshold as above proves the alerts list still pages after the feed.
        waitUntil("both pages", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 25);
    }

    /** I6: Settings -> Alerts lists the web alerts, newest first, with their day. */
    @Test
    public void webAlertsListed() throws Exception {
        postPlannedJacket();
        HomeActivity home = openHome();
        tap(home, R.id.setting_layout);
        UserSettingActivity settings = open(home, UserSettingActivity.class);
        tap(settings, R.id.setting_alerts);
        UserAlertsActivity alerts = open(settings, UserAlertsActivity.class);
        RecyclerView list = alerts.findViewById(R.id.activity_recycler);
        waitUntil("the alerts", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        // Row 0 must be the jacket's post alert, created just now by postPlannedJacket, because
        // the newest comes first.
        assertTrue(shows(list.getChildAt(0), "\"Blue Denim Jacket\" was posted on"));
        assertTrue(shows(list, "Welcome to Evnelio!"));
    }
}
