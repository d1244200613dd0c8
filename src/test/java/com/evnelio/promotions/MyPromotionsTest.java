/*
 * Exercises the user's own promotions list. Each test first posts a sneakers sale directly through
 * the app's Retrofit client, then opens the list from the standard promotions screen. From there
 * it works the filter, the options sheet, the published-posts screen and the scheduled-posts
 * editor. Results are read from the static lists in Constants, which are filled as the screens
 * load, and from the state returned by shop(), including the credit balance and the post batches.
 * Three tests cut the server off, either by stopping it behind a silent socket or by running steps
 * through offline(), to check that loaders, spinners and the Retry link recover.
 */
package com.evnelio.promotions;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evnelio.R;
import com.evnelio.activity.HomeActivity;
import com.evnelio.activity.PromotionScheduledActivity;
import com.evnelio.activity.PublishedPromotionActivity;
import com.evnelio.activity.ScheduleSaleEditActivity;
import com.evnelio.activity.StandardPromotionActivity;
import com.evnelio.activity.UserPromotionActivity;
import com.evnelio.helper.Constants;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.preference.MyPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.time.LocalDate;
import java.time.ZoneOffset;

import standin.J;
import standin.StandIn;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E6: my promotions filtered and deleted, their published posts listed, their scheduled posts edited, cancelled and removed. */
public class MyPromotionsTest extends PromotionsTestCase {

    /**
     * A week's sale of the sneakers posted by the app's own call (as the sale screens post it):
     * Facebook Page at once, the other networks tomorrow. Returns the sale's id.
     */
    private String saleOfSneakers(String... scheduled) throws Exception {
        // The date is taken in UTC so that the start, end and scheduled times agree with the UTC
        // timezone sent in the same payloads.
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        // The page channel always comes first and is posted at once. Each code passed in adds one
        // channel set to scheduled mode at 11:00 the next day. For example,
        // saleOfSneakers("twitter", "pinterest") gives three channels. With no codes, only the
        // page channel is sent.
        StringBuilder channels = new StringBuilder("{\"facebook_page\":{\"promotionalText\":\"Sneakers 20% off\",\"opted\":2}");
        for (String code : scheduled) {
            // Every added entry starts with a comma because the page entry already precedes it.
            // Only the pinterest entry gets a collection array with a board and a section before
            // its object is closed.
            channels.append(",\"").append(code).append("\":{\"mode\":\"scheduled\",\"scheduledTime\":\"").append(today.plusDays(1))
                    .append(" 11:00\",\"timezone\":\"UTC\",\"promotionalText\":\"Sneakers 20% off\",\"opted\":2")
                    .append(code.equals("pinterest") ? ",\"collection\":[{\"board\":\"b1\",\"section\":\"s2\"}]}" : "}");
        }
        // The same value from store().media serves as the sale's photoUrl and the post's imageUrl.
        String image = store().media("sale", 0xff7043, "png");
        // Calls the sale-posting API synchronously through execute(), using the saved
        // authorisation token. The first JSON describes the sale and its dates; the second
        // describes the post. The channels builder is never closed, so the trailing two braces
        // close both it and the outer object.
        RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getPostSale("1", new MyPreference(app).getAuthorisationToken(),
                "{\"product_id\":\"p1\",\"photoUrl\":\"" + image + "\",\"start_date\":\"" + today + "\",\"end_date\":\"" + today.plusDays(7)
                        + "\",\"start_time\":\"09:00\",\"end_time\":\"18:00\",\"timezone\":\"UTC\",\"channels\":{\"facebook_page\":{\"interval\":\"24\",\"count\":1}}}",
                "{\"imageUrl\":\"" + image + "\",\"channels\":" + channels + "}}").execute();
        // The id is read back through newestSale() rather than from the response, so no other sale
        // may be created between the call and this read.
        return newestSale().s("id");
    }

    /** The standard promotions list, from the promotions screen's link. */
    private UserPromotionActivity myPromotions(HomeActivity home) {
        StandardPromotionActivity promotions = promotions(home);
        ripple(promotions.findViewById(R.id.promotion_link));
        UserPromotionActivity mine = open(promotions, UserPromotionActivity.class);
        // With one sale the array holds two entries, and the sale itself sits at index 1, as the
        // title check and the row at child 1 rely on.
        waitUntil("my promotions", () -> Constants.genericPromotionArray.size() == 2);
        return mine;
    }

    /** Opens the options sheet of the promotion row and taps one of them. */
    private void option(UserPromotionActivity mine, int option) {
        RecyclerView list = mine.findViewById(R.id.notification_recycler);
        // Child 1 is the first promotion row, so more than one child must be laid out before it
        // can be tapped.
        waitUntil("the promotion row", () -> list.getChildCount() > 1);
        list.getChildAt(1).findViewById(R.id.expandIcon).performClick();
        // The option id is looked up inside the sheet that the expand icon opened.
        ripple(inDialog(option));
    }

    /** The edit field under the view that holds the text. */
    private static EditText field(View view, String text) {
        if (view instanceof EditText && ((EditText) view).getText().toString().equals(text)) {
            return (EditText) view;
        }
        // The search is depth-first and returns the first EditText whose text equals the given
        // string, or null. The loop condition itself tests for ViewGroup, so a plain view runs no
        // iterations.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void myPromotionsAreFilteredTheirPublishedPostsListedAndOneDeleted() throws Exception {
        HomeActivity home = home();
        // The sale is posted before the list is opened, so the first load includes it.
        String saleId = saleOfSneakers();
        UserPromotionActivity mine = myPromotions(home);
        assertEquals("Red Canvas Sneaker sale", Constants.genericPromotionArray.get(1).getTittle());

        ripple(mine.findViewById(R.id.sortfilter));
        // The sale runs for the next seven days and has not ended, so the high_layout filter
        // matches nothing and shows the no-results text.
        ripple(inDialog(R.id.high_layout));
        waitUntil("no ended promotion", () -> shows(mine.findViewById(R.id.no_text), "No results found for the chosen criteria."));
        ripple(mine.findViewById(R.id.sortfilter));
        // The latest_layout filter brings back both entries before the options sheet is used.
        ripple(inDialog(R.id.latest_layout));
        waitUntil("all promotions", () -> Constants.genericPromotionArray.size() == 2);

        option(mine, R.id.activity_layout);
        PublishedPromotionActivity published = open(mine, PublishedPromotionActivity.class);
        // The published-posts screen receives the sale's id in its Id extra.
        assertEquals(saleId, published.getIntent().getStringExtra("Id"));
        assertEquals("PUBLISHED POSTS", ((TextView) published.findViewById(R.id.pageTittle)).getText().toString());
        waitUntil("the published post", () -> Constants.products_activity_list.size() == 2);
        published.finish();
        resume(mine);

        option(mine, R.id.delete_layout);
        // Deleting the only sale empties the list, and the loop below checks that no sale in the
        // shop still carries that id.
        waitUntil("the promotion to go", () -> shows(mine.findViewById(R.id.no_text), "You have not created any generic Promotion/Sale yet."));
        for (J sale : shop().sales) {
            assertTrue(!sale.s("id").equals(saleId));
        }
    }

    /** A promotion's removal failing while the user is away: no loader is left over the list once back. */
    @Test
    public void aPromotionRemovalFailingWhileAwayLeavesNoLoader() throws Exception {
        HomeActivity home = home();
        saleOfSneakers();
        StandardPromotionActivity promotions = promotions(home);
        ripple(promotions.findViewById(R.id.promotion_link));
        // The screen is built through an ActivityController rather than open(), so the test can
        // pause and resume it around the failing request.
        ActivityController<UserPromotionActivity> mine = Robolectric.buildActivity(UserPromotionActivity.class, shadowOf(promotions).getNextStartedActivity()).setup();
        waitUntil("my promotions", () -> Constants.genericPromotionArray.size() == 2);
        // The port is read before the server is stopped, so the silent socket can bind the same
        // address the app calls.
        int port = URI.create(StandIn.baseUrl()).getPort();
        StandIn.stop();
        // A server that takes the removal and never answers; it goes away while the user is away.
        try (ServerSocket silent = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
            // The delete request hangs while the screen is paused. Closing the socket makes it
            // fail in the background, and settle() lets that failure land before resume.
            option(mine.get(), R.id.delete_layout);
            mine.pause();
            silent.close();
            settle();
            mine.resume();
        } finally {
            // The server is restarted on the same port in finally, so it comes back even when a
            // step throws.
            StandIn.start(port);
        }
        noLoaderShowing();
    }

    /** Removing the one promotion of the last day shown leaves no empty day heading at the end of the list. */
    @Test
    public void removingTheLastDaysOnlyPromotionDropsItsHeading() throws Exception {
        HomeActivity home = home();
        saleOfSneakers();
        // The first ten characters of created are parsed as a date and moved back two days, with
        // the rest kept. This puts the two sales on different days.
        String created = newestSale().s("created");
        newestSale().put("created", LocalDate.parse(created.substring(0, 10)).minusDays(2) + created.substring(10));
        saleOfSneakers();
        StandardPromotionActivity promotions = promotions(home);
        ripple(promotions.findViewById(R.id.promotion_link));
        UserPromotionActivity mine = open(promotions, UserPromotionActivity.class);
        // Two days, each with a heading and one promotion, give four entries. Row 3 is the older
        // sale, the one removed next.
        waitUntil("two days of promotions", () -> Constants.genericPromotionArray.size() == 4);
        rowAction(mine.findViewById(R.id.notification_recycler), 3, R.id.expandIcon);
        ripple(inDialog(R.id.delete_layout));
        waitUntil("the older promotion to go", () -> Constants.genericPromotionArray.size() < 4);
        // Exactly two entries must remain: the older day's heading goes along with its only
        // promotion, so three entries would mean an empty heading was left behind.
        assertEquals(2, Constants.genericPromotionArray.size());
    }

    /** A filter picked while the server is out of reach: the list makes way for the error and its Retry link, not a blank screen. */
    @Test
    public void aFilterFailingToLoadOffersRetry() throws Exception {
        HomeActivity home = home();
        saleOfSneakers();
        UserPromotionActivity mine = myPromotions(home);
        offline(() -> {
            ripple(mine.findViewById(R.id.sortfilter));
            ripple(inDialog(R.id.oldest_layout));
            // Both the Retry link and the network error text in no_text must show, rather than an
            // empty screen.
            waitUntil("the Retry link", () -> mine.findViewById(R.id.retry_text).isShown() && shows(mine.findViewById(R.id.no_text), "Bad Network Connection"));
        });
    }

    /** A pull to refresh while the server is out of reach: its spinner stops, the rows stay. */
    @Test
    public void aRefreshFailingToLoadStopsItsSpinner() throws Exception {
        HomeActivity home = home();
        saleOfSneakers();
        UserPromotionActivity mine = myPromotions(home);
        SwipeRefreshLayout swipe = mine.findViewById(R.id.notification_swipe_refresh_layout);
        offline(() -> {
            // Setting refreshing first makes the spinner active, so its stopping can be waited on.
            swipe.setRefreshing(true);
            pullToRefresh(swipe);
            waitUntil("the spinner to stop", () -> !swipe.isRefreshing());
        });
        // The failed reload keeps the two entries loaded earlier.
        assertEquals(2, Constants.genericPromotionArray.size());
    }

    @Test
    public void aPromotionsScheduledPostsAreCancelledEditedAndRemoved() throws Exception {
        HomeActivity home = home();
        // The two scheduled codes give the sale three posts: the page post made at once, plus
        // twitter and pinterest scheduled for tomorrow.
        saleOfSneakers("twitter", "pinterest");
        // The last batch is the one just created for this sale. Its jobs list is polled as the
        // server drops cancelled and removed posts.
        Store.Batch batch = shop().batches.get(shop().batches.size() - 1);
        // The balance is captured after posting, so each scheduled post that is cancelled or
        // removed is expected to give back one credit.
        int credits = shop().balance;
        UserPromotionActivity mine = myPromotions(home);
        option(mine, R.id.edit_layout);
        PromotionScheduledActivity scheduled = open(mine, PromotionScheduledActivity.class);
        RecyclerView list = scheduled.findViewById(R.id.activity_recycler);
        waitUntil("the scheduled posts", () -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.expandIcon) != null);

        // button4 on row 0 asks to cancel that schedule; the wait below shows the row was the
        // twitter job.
        list.getChildAt(0).findViewById(R.id.button4).performClick();
        dialogSays("Are you sure you want to cancel this schedule?");
        ripple(inDialog(R.id.custom_dialog_positive));
        waitUntil("the Twitter post to be cancelled", () -> batch.jobs.stream().noneMatch(j -> j.code.equals("twitter")));
        // One credit is back for the cancelled post.
        assertEquals(credits + 1, shop().balance);

        list.getChildAt(0).findViewById(R.id.expandIcon).performClick();
        ripple(inDialog(R.id.edit_layout));
        ScheduleSaleEditActivity edit = open(scheduled, ScheduleSaleEditActivity.class);
        // A one-element array lets the lambda store the found field, since a lambda cannot assign
        // a local variable.
        EditText[] text = new EditText[1];
        waitUntil("the post's text", () -> (text[0] = field(edit.getWindow().getDecorView(), "Sneakers 20% off")) != null);
        text[0].setText("Sneakers 25% off today");
        ripple(edit.findViewById(R.id.editShare));
        waitUntil("the edit to be saved", edit::isFinishing);
        resume(scheduled);
        dialogSays("Your scheduled Promotion has been updated successfully.");
        // The saved text lands in the options of the pinterest job, now the remaining scheduled
        // post.
        assertEquals("Sneakers 25% off today", batch.jobs.stream().filter(j -> j.code.equals("pinterest")).findFirst().get().options.s("promotionalText"));

        // Row 0 is awaited again because the list reloads after the update dialog.
        waitUntil("the list again", () -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.expandIcon) != null);
        list.getChildAt(0).findViewById(R.id.expandIcon).performClick();
        ripple(inDialog(R.id.remove_layout));
        waitUntil("the scheduled post to be removed", () -> batch.jobs.stream().noneMatch(j -> j.code.equals("pinterest")));
        assertEquals(credits + 2, shop().balance);
        // Two credits are back in total. The batch is still kept, and its first job, the page post
        // made at once, has the POSTED state.
        assertTrue(shop().batches.contains(batch) && batch.jobs.get(0).state.equals(Store.Job.POSTED));
    }
}
