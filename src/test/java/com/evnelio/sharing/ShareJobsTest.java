/*
 * Robolectric tests that drive the app's screens end to end and check what reaches the backend's
 * in-memory account data, read through store() and shop(). They cover product browsing, sharing
 * products and blog posts to networks, shout-outs from camera or gallery photos uploaded through
 * UploadImageService, the media gallery, and stickers. Private helpers near the top build the
 * shared paths: they open the products list, reach the phone-gallery screen, put a photo into
 * MediaStore, and find a network's ViewPager page to type in. Some tests hold the store's lock or
 * stop the StandIn server to put answers off or cut the line. Others set static fields of
 * Constants and read the static ShoutOutActivity.image_processing, which persist between tests.
 */
package com.evnelio.sharing;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evnelio.R;
import com.evnelio.activity.EvnelioGalleryActivity;
import com.evnelio.activity.EvnelioStickerActivity;
import com.evnelio.activity.HomeActivity;
import com.evnelio.activity.InstagramShoutActivity;
import com.evnelio.activity.PreviewVideoActivity;
import com.evnelio.activity.ScheduleShoutActivity;
import com.evnelio.activity.SearchDashbordActivity;
import com.evnelio.activity.SelectOtherActivity;
import com.evnelio.activity.ShoutOutActivity;
import com.evnelio.activity.ShoutOutEditActivity;
import com.evnelio.activity.TabShareEditPage;
import com.evnelio.activity.TabShareInstantPage;
import com.evnelio.activity.UserDashboardFilterActivity;
import com.evnelio.activity.UserPlannerActivity;
import com.evnelio.activity.UserProductsActivity;
import com.evnelio.helper.Constants;
import com.evnelio.helper.UploadImageService;
import com.evnelio.model.ShoutProductDetail;
import com.evnelio.preference.MyPreference;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.URI;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import standin.J;
import standin.StandIn;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShareJobsTest extends SharingTestCase {

    /**
     * Looks the main account up afresh on every call, so a test sees any batch, balance or stock
     * change the app made since the last call.
     */
    private Store.Account shop() {
        return store().byEmail(Store.EMAIL);
    }

    /**
     * Returns only once the grid shows the "Blue Denim Jacket" row, so callers can tap that row
     * straight away without waiting again.
     */
    private UserProductsActivity openProducts(HomeActivity home) {
        tap(home, R.id.products_layout);
        UserProductsActivity products = open(home, UserProductsActivity.class);
        waitUntil("the products", () -> shows(products.findViewById(R.id.dashboard_gridview), "Blue Denim Jacket"));
        return products;
    }

    /** Taps the row of a bottom sheet's list that shows the text. */
    private static void pick(ListView list, String text) throws Exception {
        // Builds each row through the adapter with no recycled view, so rows scrolled out of sight
        // are still checked; an empty list skips the loop and ends in the AssertionError below.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // The match is on the whole title text, so "Shoes" will not match a longer title that
            // merely contains it.
            if (((android.widget.TextView) row.findViewById(R.id.collection_title)).getText().toString().equals(text)) {
                // The tap goes to the row's collection_layout, the view with the click handling,
                // rather than to the title that was matched.
                ripple(row.findViewById(R.id.collection_layout));
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The screen for a picture of one's own, reached from Home, with the gallery permission granted. */
    private SelectOtherActivity phoneGalleryScreen() throws Exception {
        // Permission is granted only after SelectOtherActivity is open, so the grant is in place
        // for the later tap on frame_5 that asks for the gallery.
        HomeActivity home = openHome();
        tap(home, R.id.media_layout);
        SelectOtherActivity select = open(home, SelectOtherActivity.class);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        return select;
    }

    /** Picks a photo of one colour from the phone's gallery and follows it to the shout-out. */
    private ShoutOutActivity pickPhonePhoto(SelectOtherActivity select, int color) throws Exception {
        // frame_5 opens a chooser dialog; its layout2 entry starts the gallery pick, which the
        // shadow records instead of running.
        tap(select, R.id.frame_5);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.layout2));
        Intent pick = shadowOf(select).getNextStartedActivityForResult().intent;
        // The pick intent is answered as if the user chose the photo just put into MediaStore, so
        // the screen reads real JPEG bytes back through the content resolver.
        shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(galleryPhoto(color)));
        return open(select, ShoutOutActivity.class);
    }

    /** A picture made here, as a photo the phone's gallery holds; returns its content address. */
    private Uri galleryPhoto(int color) throws Exception {
        // A 120 by 80 photo, so its centre pixel, used by the gallery-photo test, is (60, 40).
        return galleryPhoto(color, 120, 80);
    }

    private Uri galleryPhoto(int color, int width, int height) throws Exception {
        // ARGB_8888 with one fill colour gives every pixel the same value, so a single sampled
        // pixel stands for the whole picture even after lossy JPEG compression.
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        ContentValues values = new ContentValues();
        // Only the MIME type is given; the insert returns the new row's content Uri, which the
        // stream below fills.
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = app.getContentResolver().openOutputStream(uri)) {
            // Quality 95 keeps each colour channel close to its input, which lets the callers
            // compare with a tolerance of 4.
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return uri;
    }

    /** Types the post text of one network's page of an edit screen (the first shown text field). */
    private static void typeCaption(AppCompatActivity edit, int section, String text) {
        // The ids are tried in this order and the first one that exists on the page and is shown
        // wins, so a page holding both editText31 and editText1 gets the text in editText31.
        for (int id : new int[]{R.id.editText31, R.id.imageCaptionEditText, R.id.editText1}) {
            // page() is called for each id; it reselects the same page and idles the looper, which
            // does no harm once the page exists.
            View field = page(edit, section).getView().findViewById(id);
            if (field != null && field.isShown()) {
                ((EditText) field).setText(text);
                return;
            }
        }
        throw new AssertionError("no text field on page " + section);
    }

    /** Taps the positive button of the alert the screen shows. */
    private static void confirm() {
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the click's posted work, such as dismissing the dialog and starting the next
        // step, before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A network's page of an edit screen, shown (the pager makes a page when it comes near). */
    private static Fragment page(AppCompatActivity edit, int section) {
        ((ViewPager) edit.findViewById(R.id.pager)).setCurrentItem(section);
        // The pager builds the fragment for a page only near the current item, so the looper is
        // idled after the switch or the loop below may not find it yet.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment page : edit.getSupportFragmentManager().getFragments()) {
            // Fragments without a section_number argument read as -1, which matches no real
            // section, so other fragments in the manager are passed over.
            if (page.getArguments() != null && page.getArguments().getInt("section_number", -1) == section) {
                return page;
            }
        }
        throw new AssertionError("no page " + section);
    }

    private static RecyclerView galleryGrid(EvnelioGalleryActivity gallery, String type) {
        // Looks the grid up inside the matching tab's view, since each gallery tab holds a grid
        // with the same id.
        return galleryTab(gallery, type).findViewById(R.id.gallery_gridview);
    }

    private static View galleryTab(EvnelioGalleryActivity gallery, String type) {
        for (Fragment tab : gallery.getSupportFragmentManager().getFragments()) {
            // A tab fragment whose view is not yet created or already gone is skipped, so only a
            // laid-out tab is returned.
            if (tab.getArguments() != null && type.equals(tab.getArguments().getString("type")) && tab.getView() != null) {
                return tab.getView();
            }
        }
        throw new AssertionError("no tab " + type);
    }

    /** C1: the products list, narrowed to a category through the filter, and searched by a word within it. */
    @Test
    public void browseFilterAndSearchProducts() throws Exception {
        HomeActivity home = openHome();
        UserProductsActivity products = openProducts(home);
        RecyclerView grid = products.findViewById(R.id.dashboard_gridview);
        // texts(grid, "") returns views with text, and filtering on grid_name counts one view per
        // product card, so 5 is the number of product cards.
        assertEquals(5, texts(grid, "").stream().filter(t -> t.getId() == R.id.grid_name).count());

        ripple(products, R.id.sortfilter);
        // The filter screen is started for a result; it is built from the recorded intent here,
        // and its result code and data are handed back to the products screen below.
        Intent filterIntent = shadowOf(products).getNextStartedActivityForResult().intent;
        UserDashboardFilterActivity filter = start(UserDashboardFilterActivity.class, filterIntent);
        tap(filter, R.id.category_layout);
        pick(ShadowDialog.getLatestDialog().findViewById(R.id.collection_listView), "Shoes");
        ripple(filter, R.id.apply);
        // This stands in for the system returning the filter's result, which is what makes the
        // products screen reload with the chosen category.
        shadowOf(products).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        waitUntil("the shoes", () -> shows(grid, "Red Canvas Sneaker") && !shows(grid, "Blue Denim Jacket"));
        assertTrue(shows(grid, "Black Running Shoe"));

        ripple(products, R.id.search);
        SearchDashbordActivity search = open(products, SearchDashbordActivity.class);
        ((EditText) search.findViewById(R.id.editText1)).setText("running");
        // Advances the main looper's clock by three seconds so any work posted with a delay after
        // typing has run before the results are checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        RecyclerView found = search.findViewById(R.id.search_gridview);
        waitUntil("the search", () -> shows(found, "Black Running Shoe"));
        assertFalse(shows(found, "Red Canvas Sneaker"));
    }

    /** C2: a product shared now to its Facebook page, Twitter and Tumblr, the tweet and the Tumblr title and text typed; the balance goes down. */
    @Test
    public void shareProductNow() throws Exception {
        HomeActivity home = openHome();
        UserProductsActivity products = openProducts(home);
        tap(row(products.findViewById(R.id.dashboard_gridview), "Blue Denim Jacket").findViewById(R.id.main_layout));
        TabShareInstantPage first = open(products, TabShareInstantPage.class);
        LinearLayout channels = first.findViewById(R.id.channel_layout);
        // The network rows are added only after the product's details load, so the count is
        // checked only after at least one row is present.
        waitUntil("the networks", () -> channels.getChildCount() > 0);
        assertEquals(5, channels.getChildCount());
        // Tapping all five rows leaves none chosen, as the warning checked next shows, so the
        // three taps after it choose exactly networks 1, 2 and 4.
        for (int i = 0; i < channels.getChildCount(); i++) {
            tap(channels.getChildAt(i));
        }
        ripple(first, R.id.editShare);
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "no network is selected"));
        // The warning is dismissed so that the later getLatestDialog calls do not see it as a new
        // dialog.
        ShadowDialog.getLatestDialog().dismiss();
        tap(channels.getChildAt(1));
        tap(channels.getChildAt(2));
        tap(channels.getChildAt(4));
        assertTrue(shows(first, "shared on 3 networks"));

        ripple(first, R.id.editShare);
        Intent editIntent = shadowOf(first).getNextStartedActivityForResult().intent;
        TabShareEditPage edit = start(TabShareEditPage.class, editIntent);
        // Pages follow the chosen networks in order: 0 is the Facebook page, 1 Twitter and 2
        // Tumblr, the same order as the jobs checked below.
        typeCaption(edit, 1, "Denim is back, 20% off today");
        ((EditText) page(edit, 2).getView().findViewById(R.id.editText1)).setText("Denim days");
        // The helper tries editText31 and imageCaptionEditText before editText1, so on the Tumblr
        // page it reaches a field other than the title typed just above, and the title assertion
        // depends on that.
        typeCaption(edit, 2, "Stone washed, all sizes");
        ripple(edit, R.id.editShare);
        waitUntil("the post", edit::isFinishing);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // The newest batch is the last one in the list, so it is the one this share made.
        Store.Batch posted = shop().batches.get(shop().batches.size() - 1);
        assertEquals("p2", posted.productId);
        assertEquals(List.of("facebook_page", "twitter", "tumblr"), posted.jobs.stream().map(j -> j.code).collect(Collectors.toList()));
        assertTrue(posted.jobs.stream().allMatch(j -> j.state.equals(Store.Job.POSTED)));
        // The Facebook page job carries a collection list whose first entry names page pg1.
        assertEquals("pg1", ((Map<?, ?>) posted.jobs.get(0).options.l("collection").get(0)).get("collection"));
        assertEquals("Denim is back, 20% off today", posted.jobs.get(1).options.s("promotionalText"));
        assertEquals("Denim days", posted.jobs.get(2).options.s("title"));
        assertEquals("Stone washed, all sizes", posted.jobs.get(2).options.s("promotionalText"));
        assertEquals(247, shop().balance);
        // The balance the app keeps in MyPreference must match the backend's balance after the
        // share.
        assertEquals(247, new MyPreference(app).getcreditBalance());
    }

    /** A network the profile gives no text limits: its page opens and the typed tweet is posted. */
    @Test
    public void shareToNetworkWithoutTextLimits() throws Exception {
        // Only the twitter entry loses its limit key, so the edit page must open and post without
        // text limits for that network.
        shop().networks.stream().filter(n -> n.s("code").equals("twitter")).forEach(n -> n.remove("limit"));
        // Channel 2 is Twitter, as in the three-network share, so the edit screen holds a single
        // page, page 0.
        TabShareEditPage edit = editPageOfOnly(2);
        typeCaption(edit, 0, "Denim is back");
        ripple(edit, R.id.editShare);
        waitUntil("the post", edit::isFinishing);

        Store.Job tweet = shop().batches.get(shop().batches.size() - 1).jobs.get(0);
        assertEquals("twitter", tweet.code);
        assertEquals("Denim is back", tweet.options.s("promotionalText"));
    }

    /** The share page of the denim jacket with only the network at this place picked. */
    private TabShareEditPage editPageOfOnly(int network) throws Exception {
        HomeActivity home = openHome();
        UserProductsActivity products = openProducts(home);
        tap(row(products.findViewById(R.id.dashboard_gridview), "Blue Denim Jacket").findViewById(R.id.main_layout));
        TabShareInstantPage first = open(products, TabShareInstantPage.class);
        LinearLayout channels = first.findViewById(R.id.channel_layout);
        waitUntil("the networks", () -> channels.getChildCount() > 0);
        // As in the three-network share, the taps over all rows leave none chosen, so the final
        // tap picks exactly one network.
        for (int i = 0; i < channels.getChildCount(); i++) {
            tap(channels.getChildAt(i));
        }
        tap(channels.getChildAt(network));
        ripple(first, R.id.editShare);
        // The edit screen is built from the recorded intent rather than launched, so callers can
        // drive it directly.
        return start(TabShareEditPage.class, shadowOf(first).getNextStartedActivityForResult().intent);
    }

    /** A Tumblr title and text with braces in them are posted as typed. */
    @Test
    public void shareTextWithBracesPostedAsTyped() throws Exception {
        // Channel 4 is Tumblr, which has a title field as well as the text.
        TabShareEditPage edit = editPageOfOnly(4);
        ((EditText) page(edit, 0).getView().findViewById(R.id.editText1)).setText("{New} denim days");
        typeCaption(edit, 0, "All sizes {S to XL}");
        ripple(edit, R.id.editShare);
        waitUntil("the post", edit::isFinishing);

        Store.Job tumblr = shop().batches.get(shop().batches.size() - 1).jobs.get(0);
        assertEquals("{New} denim days", tumblr.options.s("title"));
        assertEquals("All sizes {S to XL}", tumblr.options.s("promotionalText"));
    }

    /** The user switches away while the product's texts load and again while its share is sent: back on each screen, the networks show and the share ends. */
    @Test
    public void shareSurvivesSwitchingAway() throws Exception {
        HomeActivity home = openHome();
        // The batch count before the share lets the wait below spot the new batch without relying
        // on which batch comes last.
        int batches = shop().batches.size();
        UserProductsActivity products = openProducts(home);
        tap(row(products.findViewById(R.id.dashboard_gridview), "Blue Denim Jacket").findViewById(R.id.main_layout));
        // A controller, rather than a started screen, lets the test pause and resume the screen by
        // hand.
        ActivityController<TabShareInstantPage> firstScreen = Robolectric.buildActivity(TabShareInstantPage.class, started(products, TabShareInstantPage.class));
        // The stand-in answers nothing while its store is held: the texts come after the user left.
        synchronized (store()) {
            // Setup and pause both happen while the lock holds back the server, so the product's
            // texts can arrive only after the screen is paused.
            firstScreen.setup().pause();
        }
        TabShareInstantPage first = firstScreen.get();
        // settle() runs after the lock is released, so the held-back answers reach the paused
        // screen, and resume then has to show them.
        settle();
        firstScreen.resume();
        LinearLayout channels = first.findViewById(R.id.channel_layout);
        waitUntil("the networks", () -> channels.getChildCount() > 0);
        tap(channels.getChildAt(0));
        tap(channels.getChildAt(1));
        tap(channels.getChildAt(4));
        ripple(first, R.id.editShare);
        ActivityController<TabShareEditPage> editScreen = Robolectric.buildActivity(TabShareEditPage.class, shadowOf(first).getNextStartedActivityForResult().intent).setup();
        TabShareEditPage edit = editScreen.get();
        // onComplete is called directly so the post starts, and the screen is paused straight
        // after it, while the answer is still pending.
        edit.onComplete(edit.findViewById(R.id.editShare));
        editScreen.pause();
        waitUntil("the post", () -> shop().batches.size() > batches);
        settle();
        // The screen is resumed only after the batch exists and the answer has been handled, so it
        // must finish and set RESULT_OK on return.
        editScreen.resume();
        waitUntil("the share to end", edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    /** C1 and C3 for a blog account: the Blogs tab lists the posts; one is shared now to its Facebook page. */
    @Test
    public void shareBlogPost() throws Exception {
        HomeActivity home = openHome(Store.BLOG_EMAIL);
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(2);
        RecyclerView posts = home.findViewById(R.id.dashboard_gridview);
        waitUntil("the posts", () -> shows(posts, "Gift guide"));
        assertTrue(shows(posts, "Ten summer styling tips"));
        tap(row(posts, "How we make our sneakers").findViewById(R.id.main_layout));
        ShoutOutActivity shout = open(home, ShoutOutActivity.class);
        // The blog post's share screen shows two networks before any tap.
        waitUntil("the networks", () -> shows(shout, "shared on 2 networks"));
        tap(shout, R.id.subImage1);
        ripple(shout, R.id.editShare);
        Intent editIntent = shadowOf(shout).getNextStartedActivityForResult().intent;
        ShoutOutEditActivity edit = start(ShoutOutEditActivity.class, editIntent);
        ripple(edit, R.id.editShare);
        // The edit screen answers the post with an alert, which confirm() then accepts.
        waitUntil("the answer", () -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        confirm();

        Store.Account blog = store().byEmail(Store.BLOG_EMAIL);
        Store.Batch posted = blog.batches.get(blog.batches.size() - 1);
        assertEquals("bp2", posted.content.s("blogPostId"));
        assertEquals("blog", posted.kind);
        assertEquals(List.of("facebook_page"), posted.jobs.stream().map(j -> j.code).collect(Collectors.toList()));
        assertEquals(Store.Job.POSTED, posted.jobs.get(0).state);
        // The blog account's own balance is checked, not the shop's, since the share was made from
        // the blog account.
        assertEquals(39, blog.balance);
    }

    /** A professional video posted to Instagram: its readiness is not polled while the user is away, and on return it goes on to Instagram. */
    @Test
    public void videoReadinessWaitsWhileTheScreenIsLeft() throws Exception {
        openHome();
        J video = shop().proVideos.get(0);
        // These static fields are set before the screen starts, because ShoutOutActivity reads the
        // professional video from Constants when fromProfessionalVideo is set.
        Constants.VideoSId = video.s("sid");
        Constants.TitbitVideoUrl = video.s("original_url");
        ShoutOutActivity shout = start(ShoutOutActivity.class, new Intent(app, ShoutOutActivity.class).putExtra("fromProfessionalVideo", true));
        for (int i = 0; i < Constants.shout_post_product_array.size(); i++) {
            ShoutProductDetail network = Constants.shout_post_product_array.get(i).getShoutProductDetail().get(0);
            // Taps every network whose chosen state differs from whether it is Instagram. For
            // example, an unchosen Instagram gives false != true and is tapped, while an unchosen
            // Twitter gives false != false and is left alone, aiming at Instagram as the only
            // chosen network.
            if (network.getProduct_toPost() != network.getProduct_channel().equals("instagram")) {
                // The row views are named subImage0, subImage1 and so on, so the id is looked up
                // by name from the list index.
                tap(shout, shout.getResources().getIdentifier("subImage" + i, "id", app.getPackageName()));
            }
        }
        ripple(shout, R.id.editShare);
        ActivityController<ShoutOutEditActivity> editScreen = Robolectric.buildActivity(ShoutOutEditActivity.class, shadowOf(shout).getNextStartedActivityForResult().intent).setup();
        ShoutOutEditActivity edit = editScreen.get();
        ripple(edit, R.id.editShare);
        waitUntil("the answer", () -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        confirm();
        // The screen is paused and stopped right after the post is confirmed, so any polling of
        // the video's readiness falls in the time away.
        editScreen.pause().stop();
        // Five seconds of looper time and a settle give any delayed polling the chance to run
        // while the screen is stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        settle();
        // Drains every activity started so far; an intent with no component reads as an empty
        // class name, so implicit intents pass the check.
        for (Intent next; (next = shadowOf(edit).getNextStartedActivity()) != null; ) {
            assertFalse(InstagramShoutActivity.class.getName().equals(next.getComponent() == null ? "" : next.getComponent().getClassName()));
        }
        // Bringing the screen back must restart the readiness check, which then opens
        // InstagramShoutActivity.
        editScreen.restart().start().resume();
        started(edit, InstagramShoutActivity.class);
    }

    /** A shout-out's post answered with a web page in place of the reply ends the wait with a warning. */
    @Test
    public void anUnreadableAnswerToAShoutOutPostEndsTheWait() throws Exception {
        SelectOtherActivity select = phoneGalleryScreen();
        ShoutOutActivity shout = pickPhonePhoto(select, Color.GREEN);
        waitUntil("the upload to start", () -> shadowOf(app).peekNextStartedService() != null);
        // The upload service is only recorded when started, so it is run here explicitly, and
        // image_processing then turns false once the upload ends.
        runStartedServices();
        waitUntil("the upload", () -> !ShoutOutActivity.image_processing);
        // After the upload, subImage0 is tapped, and the edit screen is expected to have a page 0
        // for it.
        tap(shout, R.id.subImage0);
        ripple(shout, R.id.editShare);
        ShoutOutEditActivity edit = start(ShoutOutEditActivity.class, shadowOf(shout).getNextStartedActivityForResult().intent);
        typeCaption(edit, 0, "Green is back");
        // Only the post is made while the backend answers with a web page, so the upload above got
        // normal answers.
        webPageAnswers(() -> {
            ripple(edit, R.id.editShare);
            waitUntil("the warning", () -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        });
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "No network connection"));
        // The warning alone is not enough: no loading indicator may stay on screen after the
        // unreadable answer.
        noLoaderShowing();
    }

    /** C4: a shout-out from a photo taken now: uploaded, posted now to Twitter and planned for tomorrow noon on Pinterest with the shop's link, then found in the planner. */
    @Test
    public void shoutOutPostedNowAndPlanned() throws Exception {
        HomeActivity home = openHome();
        tap(home, R.id.media_layout);
        SelectOtherActivity select = open(home, SelectOtherActivity.class);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        tap(select, R.id.frame_5);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.layout3));
        Intent camera = shadowOf(select).getNextStartedActivityForResult().intent;
        // Choosing layout3 in the chooser must start the camera capture action, not the gallery
        // pick.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(251, 140, 0));
        // The camera would write to the EXTRA_OUTPUT Uri the app passed, so the test writes the
        // photo there itself.
        try (OutputStream out = app.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The result data is null, as with a real capture to EXTRA_OUTPUT, so the screen has to
        // read the photo from the Uri it provided.
        shadowOf(select).receiveResult(camera, Activity.RESULT_OK, null);

        ShoutOutActivity shout = open(select, ShoutOutActivity.class);
        waitUntil("the upload to start", () -> shadowOf(app).peekNextStartedService() != null);
        runStartedServices();
        waitUntil("the upload", () -> !ShoutOutActivity.image_processing);
        for (int id : new int[]{R.id.subImage0, R.id.subImage1, R.id.subImage4}) {
            tap(shout, id);
        }
        ripple(shout, R.id.editShare);
        Intent editIntent = shadowOf(shout).getNextStartedActivityForResult().intent;
        ShoutOutEditActivity edit = start(ShoutOutEditActivity.class, editIntent);
        typeCaption(edit, 0, "Autumn colours are in");
        // Both pages get the same text, and the planner search at the end looks for it on the
        // planned post.
        typeCaption(edit, 1, "Autumn colours are in");
        CheckBox later = page(edit, 1).getView().findViewById(R.id.schedule_checkbox);
        // The box is marked pressed before the tap, as a touch would leave it, so the tap reaches
        // the schedule screen.
        later.setPressed(true);
        tap(later);
        ScheduleShoutActivity when = open(edit, ScheduleShoutActivity.class);
        // Tomorrow is taken in UTC, the same day the Pinterest job's time is compared against
        // below.
        LocalDate tomorrow = LocalDate.now(ZoneOffset.UTC).plusDays(1);
        tap(when, R.id.date_picker);
        DatePickerDialog day = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, so the value from LocalDate, which counts from 1,
        // is lowered by one; for a day in March, 3 becomes 2.
        day.updateDate(tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
        day.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(when, R.id.time_picker);
        TimePickerDialog hour = (TimePickerDialog) ShadowDialog.getLatestDialog();
        hour.updateTime(12, 0);
        hour.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ripple(when, R.id.scheduleLayout);
        // Tapping scheduleLayout closes the schedule screen, which returns the chosen time to the
        // edit screen before it posts.
        assertTrue(when.isFinishing());
        ripple(edit, R.id.editShare);
        waitUntil("the answer", () -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        confirm();

        Store.Batch posted = shop().batches.get(shop().batches.size() - 1);
        // Jobs are keyed by network code, so the checks below do not depend on job order; two jobs
        // with one code would make toMap throw.
        Map<String, Store.Job> jobs = posted.jobs.stream().collect(Collectors.toMap(j -> j.code, j -> j));
        assertEquals(Store.Job.POSTED, jobs.get("twitter").state);
        // The Pinterest job carries the shop's url as its link.
        assertEquals(shop().shop.s("url"), jobs.get("pinterest").options.s("url"));
        assertEquals(Store.Job.SCHEDULED, jobs.get("pinterest").state);
        assertEquals(tomorrow.atTime(12, 0), jobs.get("pinterest").at);
        assertEquals(248, shop().balance);

        tap(home, R.id.planner_layout);
        UserPlannerActivity planner = open(home, UserPlannerActivity.class);
        // The second day cell of the week calendar is picked to show the planned post.
        tap(((ViewGroup) planner.findViewById(R.id.weekCalendar)).getChildAt(1));
        waitUntil("the planned post", () -> shows(planner.findViewById(R.id.notification_recycler), "Autumn colours are in"));
    }

    /** C5: a photo picked from the phone's gallery is uploaded and shared now to Twitter. */
    @Test
    public void sharePhotoFromPhoneGallery() throws Exception {
        SelectOtherActivity select = phoneGalleryScreen();
        tap(select, R.id.frame_5);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.layout2));
        Intent pick = shadowOf(select).getNextStartedActivityForResult().intent;
        // layout2 of the chooser must start a gallery pick, while layout3 opens the camera in the
        // planned-post test.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(galleryPhoto(Color.rgb(67, 160, 71))));

        ShoutOutActivity shout = open(select, ShoutOutActivity.class);
        waitUntil("the upload to start", () -> shadowOf(app).peekNextStartedService() != null);
        runStartedServices();
        waitUntil("the upload", () -> !ShoutOutActivity.image_processing);
        // The first stock entry is the record of this upload, and its key names the file in the
        // bucket.
        Map<String, Object> stock = shop().stocks.get(0);
        byte[] uploaded = store().files.get("s3.amazonaws.com/" + Store.BUCKET + "/" + stock.get("key"));
        Bitmap sent = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
        // The photo was filled with rgb(67, 160, 71), so the green channel of the uploaded
        // picture's centre pixel (60, 40) in the 120 by 80 photo must be 160, within 4 for JPEG
        // loss.
        assertEquals(160, Color.green(sent.getPixel(60, 40)), 4);

        for (int id : new int[]{R.id.subImage0, R.id.subImage1, R.id.subImage3, R.id.subImage4}) {
            tap(shout, id);
        }
        // Tapping four of the five networks leaves exactly one chosen, which the label shows.
        assertTrue(shows(shout, "shared on 1 network"));
        ripple(shout, R.id.editShare);
        Intent editIntent = shadowOf(shout).getNextStartedActivityForResult().intent;
        ShoutOutEditActivity edit = start(ShoutOutEditActivity.class, editIntent);
        typeCaption(edit, 0, "Fresh from the workshop");
        ripple(edit, R.id.editShare);
        waitUntil("the answer", () -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        confirm();
        // The edit screen finishes at once after the confirmation of a shout-out post.
        assertTrue(edit.isFinishing());

        Store.Batch posted = shop().batches.get(shop().batches.size() - 1);
        // A picture posted from the phone is checked as a titbit batch, with the uploaded stock's
        // url as its image.
        assertTrue(posted.titbit());
        assertEquals(stock.get("url"), posted.content.s("imageUrl"));
        assertEquals(1, posted.jobs.size());
        assertEquals("twitter", posted.jobs.get(0).code);
        assertEquals(Store.Job.POSTED, posted.jobs.get(0).state);
        assertEquals("Fresh from the workshop", posted.jobs.get(0).options.s("promotionalText"));
        assertEquals(249, shop().balance);
    }

    /** A photo whose upload the server refuses to confirm does not hold up the next photo's upload. */
    @Test
    public void uploadAfterARefusedOneGoesThrough() throws Exception {
        SelectOtherActivity select = phoneGalleryScreen();
        pickPhonePhoto(select, Color.BLUE);
        waitUntil("the upload to start", () -> shadowOf(app).peekNextStartedService() != null);
        // The server no longer knows the first upload, so it refuses to confirm it.
        Map<String, Object> refused = shop().stocks.remove(0);
        // The service is built by hand from the recorded start intent, with flags 0 and start id
        // 1, so the same controller can receive the second start below.
        ServiceController<UploadImageService> service = Robolectric.buildService(UploadImageService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // The file itself still lands in the bucket; only its confirmation is refused.
        waitUntil("the first file", () -> store().files.containsKey("s3.amazonaws.com/" + Store.BUCKET + "/" + refused.get("key")));
        settle();

        pickPhonePhoto(select, Color.RED);
        // getNextStartedService consumes the recorded start, which checks that the second photo
        // did ask for an upload.
        waitUntil("the second upload to start", () -> shadowOf(app).getNextStartedService() != null);
        // The service still runs: the second start reaches the same one.
        service.startCommand(0, 2);
        waitUntil("the second upload", () -> !ShoutOutActivity.image_processing);
        // After the removal, index 0 holds the second photo's record, which must end confirmed
        // despite the earlier refusal.
        assertEquals(true, shop().stocks.get(0).get("confirmed"));
    }

    /** An upload whose confirmation can't reach the server (the line dropped once the file was up) is sent three times, not for ever. */
    @Test
    public void confirmationOfflineIsNotSentForever() throws Exception {
        pickPhonePhoto(phoneGalleryScreen(), Color.BLUE);
        waitUntil("the upload to start", () -> shadowOf(app).peekNextStartedService() != null);
        String file = "s3.amazonaws.com/" + Store.BUCKET + "/" + shop().stocks.get(0).get("key");
        runStartedServices();
        // The service hears of the file's arrival on the main thread, which runs only after the line drops.
        for (long end = System.currentTimeMillis() + 60000; !store().files.containsKey(file) && System.currentTimeMillis() < end; ) {
            Thread.sleep(15);
        }
        // Everything still pending, including the confirmation and its resends, runs with the line
        // down.
        offline(() -> settle());
        // Each confirmation attempt logs once under the ImageData tag, so three entries mean
        // exactly three attempts.
        assertEquals(3, ShadowLog.getLogsForTag("ImageData").size());
    }

    /** A shout-out whose upload could not start (no network) says so and stops asking the user to wait for it. */
    @Test
    public void shoutOutWhoseUploadCannotStartStopsWaiting() throws Exception {
        SelectOtherActivity select = phoneGalleryScreen();
        // The port is read from the base URL so the server can be restarted at the same address
        // after the test.
        int port = URI.create(StandIn.baseUrl()).getPort();
        StandIn.stop();
        ShoutOutActivity shout;
        try {
            shout = pickPhonePhoto(select, Color.BLUE);
            waitUntil("the warning", () -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        } finally {
            // The restart sits in finally so the server comes back even when the wait for the
            // warning fails.
            StandIn.start(port);
        }
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "No network connection"));
        ripple(shout, R.id.editShare);
        // With the failed upload reported, the next tap on editShare must not show the please-wait
        // dialog.
        assertFalse(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Please wait"));
    }

    /** A photo taken while the system closed the app behind the camera still goes on to the shout-out. */
    @Test
    public void photoTakenAfterTheAppWasClosed() throws Exception {
        HomeActivity home = openHome();
        tap(home, R.id.media_layout);
        // The intent is kept so that both the first screen and the rebuilt one start from the same
        // intent.
        Intent media = started(home, SelectOtherActivity.class);
        ActivityController<SelectOtherActivity> before = Robolectric.buildActivity(SelectOtherActivity.class, media).setup();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        tap(before.get(), R.id.frame_5);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.layout3));
        Intent camera = shadowOf(before.get()).getNextStartedActivityForResult().intent;
        Bundle saved = new Bundle();
        // The screen is saved and destroyed while the camera is open, as the system does when it
        // reclaims the app's process.
        before.pause().stop().saveInstanceState(saved).destroy();
        // The new instance gets the saved state, and only that state can tell it where the camera
        // was told to write.
        SelectOtherActivity select = Robolectric.buildActivity(SelectOtherActivity.class, media).setup(saved).get();
        Bitmap photo = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(251, 140, 0));
        try (OutputStream out = app.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        shadowOf(select).receiveResult(camera, Activity.RESULT_OK, null);
        // GalleryUrl holds a file path; the screen must have copied the camera photo there before
        // starting ShoutOutActivity.
        Bitmap sent = BitmapFactory.decodeFile(started(select, ShoutOutActivity.class).getStringExtra("GalleryUrl"));
        // The photo was filled with rgb(251, 140, 0), so the green of its centre pixel (80, 60) in
        // the 160 by 120 photo must be 140, within 4.
        assertEquals(140, Color.green(sent.getPixel(80, 60)), 4);
    }

    /** C6: items of the media gallery: a collage pushed to its product's shop page and opened for sharing, a video previewed, the collage deleted. */
    @Test
    public void reuseMediaGalleryItems() throws Exception {
        // The first stock entry is taken before opening, and the same map is checked later for the
        // pushed_to_shop flag and for its removal.
        Map<String, Object> collage = shop().stocks.get(0);
        HomeActivity home = openHome();
        tap(home, R.id.media_layout);
        SelectOtherActivity select = open(home, SelectOtherActivity.class);
        tap(select, R.id.frame_6);
        EvnelioGalleryActivity gallery = start(EvnelioGalleryActivity.class, shadowOf(select).getNextStartedActivityForResult().intent);
        RecyclerView collages = galleryGrid(gallery, "collage");
        // More than one item is needed because the grid ends with a footer cell, so 2 means one
        // collage is listed.
        waitUntil("the collage", () -> collages.getAdapter().getItemCount() > 1);

        tap(collages.getChildAt(0).findViewById(R.id.main_layout));
        ripple(ShadowDialog.getLatestDialog().findViewById(R.id.oldest_layout));
        // This push has to change the collage's own record in the store, which the assertion on
        // the kept map then reads.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button1));
        waitUntil("the push", () -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Added to your shop."));
        assertEquals(true, collage.get("pushed_to_shop"));
        confirm();

        tap(collages.getChildAt(0).findViewById(R.id.main_layout));
        ripple(ShadowDialog.getLatestDialog().findViewById(R.id.latest_layout));
        // The latest_layout option opens the share screen with the collage's url and a flag naming
        // the collage source.
        Intent share = started(gallery, ShoutOutActivity.class);
        assertTrue(share.getBooleanExtra("fromEvnelioGalleryCollage", false));
        assertEquals(collage.get("url"), share.getStringExtra("GalleryUrl"));

        ((ViewPager) gallery.findViewById(R.id.viewPager)).setCurrentItem(2);
        RecyclerView videos = galleryGrid(gallery, "professional-video");
        waitUntil("the video", () -> videos.getAdapter().getItemCount() > 1);
        tap(videos.getChildAt(0).findViewById(R.id.preview_icon));
        Intent preview = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(PreviewVideoActivity.class.getName(), preview.getComponent().getClassName());
        // The preview gets the video's url, not a thumbnail's.
        assertEquals(shop().proVideos.get(0).s("url"), preview.getStringExtra("VideoUrl"));

        ((ViewPager) gallery.findViewById(R.id.viewPager)).setCurrentItem(0);
        tap(collages.getChildAt(0).findViewById(R.id.delete_icon));
        ripple(ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive));
        waitUntil("the collage to go", () -> shows(gallery, "create any collages yet"));
        assertFalse(shop().stocks.contains(collage));
    }

    /** C7: a sticker picked from the phone (a too large one refused first) is uploaded, listed and removed. */
    @Test
    public void uploadAndRemoveSticker() throws Exception {
        HomeActivity home = openHome();
        tap(home, R.id.media_layout);
        SelectOtherActivity select = open(home, SelectOtherActivity.class);
        tap(select, R.id.frame_7);
        EvnelioStickerActivity stickers = open(select, EvnelioStickerActivity.class);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ripple(stickers, R.id.add_icon);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.layout2));
        Intent pick = shadowOf(stickers).getNextStartedActivityForResult().intent;
        // A 400 by 400 picture is beyond the 300 by 300 limit the toast names, so it is refused
        // before any upload.
        shadowOf(stickers).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(galleryPhoto(Color.RED, 400, 400)));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("300 x 300"));
        // No sticker record may exist after the refusal.
        assertTrue(shop().stocks.stream().noneMatch(st -> st.s("gallery").equals("sticker")));

        ripple(stickers, R.id.add_icon);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.layout2));
        pick = shadowOf(stickers).getNextStartedActivityForResult().intent;
        // A 150 by 150 picture is within the limit and starts the upload service.
        shadowOf(stickers).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(galleryPhoto(Color.RED, 150, 150)));
        waitUntil("the upload to start", () -> shadowOf(app).peekNextStartedService() != null);
        runStartedServices();
        RecyclerView list = stickers.findViewById(R.id.gallery_gridview);
        // The grid always ends with a footer cell.
        waitUntil("the sticker", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("Sticker successfully uploaded!", ShadowToast.getTextOfLatestToast());
        Map<String, Object> sticker = shop().stocks.stream().filter(st -> st.s("gallery").equals("sticker")).findFirst().get();
        byte[] uploaded = store().files.get("s3.amazonaws.com/" + Store.BUCKET + "/" + sticker.get("key"));
        // The uploaded file keeps its 150 pixel width, so the sticker is sent at its own size.
        assertEquals(150, BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length).getWidth());

        tap(list.getChildAt(0).findViewById(R.id.delete_icon));
        ripple(ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive));
        waitUntil("the sticker to go", () -> !shop().stocks.contains(sticker));
        waitUntil("the empty list", () -> shows(stickers, "any stickers yet"));
    }

    /** A pull to refresh while the stickers still load lists each sticker once. */
    @Test
    public void stickersRefreshedWhileLoading() throws Exception {
        // A sticker is added before the screen opens, so both the first load and the refresh
        // return this one entry.
        shop().stocks.add(J.of("id", "st-own", "sid", "sid-own", "url", store().media("own-sticker", Color.RED, "png"), "gallery", "sticker", "confirmed", true));
        HomeActivity home = openHome();
        tap(home, R.id.media_layout);
        SelectOtherActivity select = open(home, SelectOtherActivity.class);
        tap(select, R.id.frame_7);
        Intent stickerScreen = started(select, EvnelioStickerActivity.class);
        EvnelioStickerActivity stickers;
        // The stand-in answers nothing while its store is held: the first load is still on its way.
        synchronized (store()) {
            stickers = start(EvnelioStickerActivity.class, stickerScreen);
            // The refresh is pulled while the first load is still held back, so two loads are in
            // flight at the same time.
            pullToRefresh(stickers.findViewById(R.id.gallery_swipe_refresh_layout));
        }
        RecyclerView list = stickers.findViewById(R.id.gallery_gridview);
        waitUntil("the sticker", () -> list.getAdapter().getItemCount() > 1);
        // settle() lets the slower of the two loads finish before the count is checked.
        settle();
        // The grid always ends with a footer cell.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** The media gallery screen's intent, as the media tile of Home asks for it. */
    private Intent galleryScreen() throws Exception {
        HomeActivity home = openHome();
        tap(home, R.id.media_layout);
        SelectOtherActivity select = open(home, SelectOtherActivity.class);
        // frame_6 starts the gallery for a result, and the intent is taken from the recorded
        // start.
        tap(select, R.id.frame_6);
        return shadowOf(select).getNextStartedActivityForResult().intent;
    }

    /** A pull to refresh while the media gallery still loads lists each collage once. */
    @Test
    public void galleryRefreshedWhileLoading() throws Exception {
        Intent galleryScreen = galleryScreen();
        RecyclerView collages;
        // The stand-in answers nothing while its store is held: the first load is still on its way.
        synchronized (store()) {
            collages = galleryGrid(start(EvnelioGalleryActivity.class, galleryScreen), "collage");
            // The pull goes to the grid's parent view, which takes the pull-to-refresh gesture.
            pullToRefresh((View) collages.getParent());
        }
        waitUntil("the collage", () -> collages.getAdapter().getItemCount() > 1);
        settle();
        // The grid always ends with a footer cell.
        assertEquals(2, collages.getAdapter().getItemCount());
    }

    /** A GIF of the media gallery stops playing while the user is away from its share screen, and loops again on return. */
    @Test
    public void sharedGifStopsWhileTheScreenIsLeft() throws Exception {
        // A GIF record is put first, with a video_url that the share screen plays.
        shop().stocks.add(0, J.of("id", "st-gif", "sid", "sid-gif", "gallery", "gif", "type", 2, "status", 1, "confirmed", true, "draft", false,
                "url", store().media("gif1", Color.RED, "png"), "thumbnail_url", store().media("gif1", Color.RED, "png"),
                "video_url", store().media("gif1", Color.RED, "mp4"), "width", 64, "height", 64, "shop_product_title", "",
                "pushed_to_shop", false, "allow_push_to_shop", false));
        List<MediaPlayer> players = new ArrayList<>();
        // Every player reports a length of 3000 ms and no preparation delay, so playback can start
        // at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Each MediaPlayer the app creates is recorded, in order, so the first and a later player
        // can be told apart.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        EvnelioGalleryActivity gallery = start(EvnelioGalleryActivity.class, galleryScreen());
        ((ViewPager) gallery.findViewById(R.id.viewPager)).setCurrentItem(1);
        RecyclerView gifs = galleryGrid(gallery, "gif");
        waitUntil("the GIF", () -> gifs.getAdapter().getItemCount() > 1);
        tap(gifs.getChildAt(0).findViewById(R.id.main_layout));
        ActivityController<ShoutOutActivity> share = Robolectric.buildActivity(ShoutOutActivity.class, started(gallery, ShoutOutActivity.class)).setup();
        waitUntil("the GIF to play", () -> shadowOf(players.get(0)).getState() == ShadowMediaPlayer.State.STARTED);
        share.pause().stop();
        // END means the first player was released when the screen was left, not just paused.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        share.start().resume();
        // On return the app makes a new player rather than reusing the released one, so exactly
        // two must exist.
        waitUntil("the GIF to play again", () -> players.size() == 2 && shadowOf(players.get(1)).getState() == ShadowMediaPlayer.State.STARTED);
        assertTrue(players.get(1).isLooping());
    }

    /** The media gallery opened while the server can't be reached says so and stops spinning. */
    @Test
    public void galleryOpenedWhileOfflineSaysSo() throws Exception {
        Intent galleryScreen = galleryScreen();
        // The port is kept so the server restarts at the same address.
        int port = URI.create(StandIn.baseUrl()).getPort();
        StandIn.stop();
        View collages;
        try {
            collages = galleryTab(start(EvnelioGalleryActivity.class, galleryScreen), "collage");
            waitUntil("the warning", () -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        } finally {
            // finally brings the server back even if the wait for the warning fails.
            StandIn.start(port);
        }
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "No network connection"));
        // middleBar is the loading indicator of the collage tab, and it must be hidden once the
        // warning shows.
        assertFalse(collages.findViewById(R.id.middleBar).isShown());
    }

    /** A share the balance does not cover is refused with the backend's word; the screen stays and nothing is charged. */
    @Test
    public void shareRefusedWhenCreditsRunOut() throws Exception {
        HomeActivity home = openHome();
        // The balance is lowered after Home has opened, so the refusal comes from the backend at
        // posting time.
        shop().balance = 1;
        // The batch count is kept to prove below that the refused share added no batch.
        int batches = shop().batches.size();
        UserProductsActivity products = openProducts(home);
        tap(row(products.findViewById(R.id.dashboard_gridview), "Blue Denim Jacket").findViewById(R.id.main_layout));
        TabShareInstantPage first = open(products, TabShareInstantPage.class);
        LinearLayout channels = first.findViewById(R.id.channel_layout);
        waitUntil("the networks", () -> channels.getChildCount() > 0);
        tap(channels.getChildAt(0));
        tap(channels.getChildAt(1));
        tap(channels.getChildAt(4));
        ripple(first, R.id.editShare);
        TabShareEditPage edit = start(TabShareEditPage.class, shadowOf(first).getNextStartedActivityForResult().intent);
        ripple(edit, R.id.editShare);
        waitUntil("the refusal", () -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "You do not have enough posting credits"));
        // The edit screen stays open so the user can change the share.
        assertFalse(edit.isFinishing());
        assertEquals(batches, shop().batches.size());
        assertEquals(1, shop().balance);
    }

    /** A shout-out can't go on to the networks while its picture is still uploading. */
    @Test
    public void shoutOutWaitsForItsUpload() throws Exception {
        SelectOtherActivity select = phoneGalleryScreen();
        ShoutOutActivity shout = pickPhonePhoto(select, Color.BLUE);
        // The upload service is only recorded and never run, so the picture is still uploading
        // when editShare is tapped.
        waitUntil("the upload to start", () -> shadowOf(app).peekNextStartedService() != null);
        ripple(shout, R.id.editShare);
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Please wait until image is uploaded"));
        // Drains all started activities to prove the edit screen was never opened; an intent
        // without a component reads as an empty name.
        for (Intent next; (next = shadowOf(shout).getNextStartedActivity()) != null; ) {
            assertFalse(ShoutOutEditActivity.class.getName().equals(next.getComponent() == null ? "" : next.getComponent().getClassName()));
        }
    }
}
