package com.evnelio.sharing;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evnelio.R;
import com.evnelio.activity.HomeActivity;
import com.evnelio.activity.InstagramImageEditActivity;
import com.evnelio.activity.InstagramShoutActivity;
import com.evnelio.activity.InstagramViewActivity;
import com.evnelio.activity.SplashActivity;
import com.evnelio.activity.UserSettingActivity;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.preference.MyPreference;
import com.evnelio.gcm.FCMMessagingService;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import standin.J;
import standin.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationJobsTest extends SharingTestCase {

    private Store.Account shop() {
        return store().byEmail(Store.EMAIL);
    }

    private RecyclerView openNotifications(HomeActivity home) {
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(2);
        RecyclerView list = home.findViewById(R.id.notification_recycler);
        waitUntil("the notifications", () -> shows(list, "Green Leather Wallet"));
        return list;
    }

    /** The backend's push for one entity, as FCM hands it to the app; returns what a tap on it starts. */
    private Intent push(FCMMessagingService service, String entity, String message, String... more) {
        Map<String, String> data = new HashMap<>();
        data.put("platform", "fcm");
        data.put("entity", entity);
        data.put("message", message);
        data.put("user_id", "u1");
        for (int i = 0; i < more.length; i += 2) {
            data.put(more[i], more[i + 1]);
        }
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        manager.cancelAll();
        service.onMessageReceived(new RemoteMessage.Builder("evnelio@fcm.googleapis.com").setData(data).build());
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(message, shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        return shadowOf(shown.contentIntent).getSavedIntent();
    }

    /** Pushes the wallet's Instagram reminder would bring, and the start of the share it opens. */
    private Intent dueReminderPush(FCMMessagingService service, String entity, Map<String, Object> reminder) {
        return push(service, entity, "Your post is ready for Instagram", "notificationId", (String) reminder.get("notificationId"),
                "entityId", (String) reminder.get("entityId"), "image_url", (String) reminder.get("imageSelected"),
                "related_entity_type", (String) reminder.get("related_entity_type"));
    }

    /** The share the hand-off starts (after Home, when it came from a push). */
    private static Intent handedToInstagram(Activity view) {
        Intent[] share = new Intent[1];
        waitUntil("Instagram", () -> {
            for (Intent next; (next = shadowOf(view).getNextStartedActivity()) != null; ) {
                if ("com.instagram.android".equals(next.getPackage())) {
                    share[0] = next;
                }
            }
            return share[0] != null;
        });
        return share[0];
    }

    /** The picture the share hands over, as the media store holds it. */
    private static Bitmap sentPicture(Intent share) throws Exception {
        byte[] jpeg = Files.readAllBytes(MediaStoreProvider.FILES.get((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).toPath());
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    /** Whether a "please wait" dialog still covers the screen. */
    private static boolean waiting() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CustomProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** A tap on the push of the signed-in shop's first Instagram reminder. */
    private Intent reminderTap(Class<? extends Activity> screen) {
        return new Intent(app, screen).putExtra("Type", "schedule").putExtra("from", "notification").putExtra("userId", "u1")
                .putExtra("notiID", (String) shop().notifications.get(0).get("notificationId"));
    }

    /** A shout-out of the media with the caption, planned for Instagram (opted: 9 a picture, 10 a GIF); its reminder is due. */
    private void shoutOutForInstagram(String media, String caption, int opted) throws Exception {
        backend("shoutout/create", "titbit", "{\"imageUrl\":\"" + media + "\",\"channels\":{\"instagram\":{\"channel_id\":\"pc-instagram\","
                + "\"promotionalText\":\"" + caption + "\",\"opted\":" + opted + "}}}");
    }

    /** From now on the backend answers the shop's calls with an HTTP 500 (its stored time zone is broken). */
    private void backendFails() {
        shop().user.put("timezone_name", "");
    }

    /** A phone whose media store takes no new item (its storage is full). */
    public static class FullMediaStore extends MediaStoreProvider {
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }
    }

    /** I1: each kind of push shows a notification, and its tap opens the screen for it (low balance: Home's warning). */
    @Test
    public void pushesShowNotificationsThatOpenTheirScreen() throws Exception {
        HomeActivity opened = openHome();
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, shadowOf(opened).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        FCMMessagingService service = Robolectric.setupService(FCMMessagingService.class);
        Map<String, Object> reminder = shop().notifications.get(0);

        Intent product = dueReminderPush(service, "Product", reminder);
        assertEquals(InstagramViewActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(reminder.get("notificationId"), product.getStringExtra("notiID"));
        assertEquals("notification", product.getStringExtra("from"));
        Intent video = push(service, "Titbit", "Your video is ready for Instagram", "notificationId", "n9", "entityId", "j9",
                "related_entity_type", "8");
        assertEquals(InstagramShoutActivity.class.getName(), video.getComponent().getClassName());
        assertTrue(video.getBooleanExtra("video", false));
        Intent ticket = push(service, "Support Ticket", "We answered your ticket");
        assertTrue(ticket.getBooleanExtra("forSupportTicket", false));
        Intent news = push(service, "Announcement", "New templates are here");
        assertEquals(SplashActivity.class.getName(), news.getComponent().getClassName());
        Intent balance = push(service, "Balance", "Only 5 credits left");
        assertEquals(SplashActivity.class.getName(), balance.getComponent().getClassName());

        SplashActivity splash = start(SplashActivity.class, balance);
        open(splash, HomeActivity.class);
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Warning! Your balance is low"));
    }

    /** A push shows nothing before notifications are allowed, when it is not an FCM push, or when nobody is signed in. */
    @Test
    public void pushesThatShowNothing() throws Exception {
        MyPreference session = signIn();
        FCMMessagingService service = Robolectric.setupService(FCMMessagingService.class);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Map<String, String> data = new HashMap<>(Map.of("platform", "fcm", "entity", "Balance", "message", "Only 5 credits left"));
        service.onMessageReceived(new RemoteMessage.Builder("evnelio@fcm.googleapis.com").setData(data).build());
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        data.put("platform", "apns");
        service.onMessageReceived(new RemoteMessage.Builder("evnelio@fcm.googleapis.com").setData(data).build());
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
        data.put("platform", "fcm");
        session.setAuthorisationToken("");
        service.onMessageReceived(new RemoteMessage.Builder("evnelio@fcm.googleapis.com").setData(data).build());
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    /** The tap on a due post of the linked blog account offers the switch; after it the app reopens that post. */
    @Test
    public void pushOfLinkedAccountSwitchesToIt() throws Exception {
        installInstagram();
        HomeActivity home = openHome();
        Intent tap = new Intent(app, InstagramViewActivity.class).putExtra("Id", "j9").putExtra("Type", "schedule")
                .putExtra("notiID", "n9").putExtra("from", "notification").putExtra("userId", "u2");
        InstagramViewActivity view = start(InstagramViewActivity.class, tap);
        UserSettingActivity settings = open(view, UserSettingActivity.class);
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "This post belongs to " + Store.BLOG_EMAIL));
        ripple(ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive));
        Intent restart = started(settings, SplashActivity.class);
        assertTrue(restart.getBooleanExtra("shareNotification", false));
        assertEquals("n9", restart.getStringExtra("notiID"));
        assertEquals("u2", new MyPreference(app).getUserId());
        assertEquals(Store.BLOG_EMAIL, store().session(new MyPreference(app).getAuthorisationToken()).email);
    }

    /** Without the Instagram app the hand-off goes back Home, which offers to install it. */
    @Test
    public void handOffWithoutInstagramOffersInstall() throws Exception {
        signIn();
        Intent tap = new Intent(app, InstagramViewActivity.class).putExtra("Id", "j9").putExtra("Type", "schedule")
                .putExtra("notiID", "n9").putExtra("from", "notification").putExtra("userId", "u1");
        InstagramViewActivity view = start(InstagramViewActivity.class, tap);
        SplashActivity splash = open(view, SplashActivity.class);
        HomeActivity home = open(splash, HomeActivity.class);
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Please install Instagram app"));
        ripple(ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive));
        assertEquals("market://details?id=com.instagram.android", shadowOf(home).getNextStartedActivity().getData().toString());
    }

    /** Deleting the only reminder of a day also drops that day's header; the other day keeps its own. */
    @Test
    public void deletingLastReminderOfDayDropsItsHeader() throws Exception {
        shop().notifications.add(J.of("notificationId", "n-old", "entity", "Product", "entityId", "j-old", "name", "Yellow Summer Dress",
                "imageSelected", "", "publish_status", "pending", "related_entity_type", "", "display_time", "Jan 05, 2025 @ 09:00 AM"));
        HomeActivity home = openHome();
        RecyclerView list = openNotifications(home);
        assertTrue(shows(list, "Jan 05, 2025"));
        tap(row(list, "Green Leather Wallet").findViewById(R.id.expandIcon));
        ripple(ShadowDialog.getLatestDialog().findViewById(R.id.remove_layout));
        waitUntil("the wallet to go", () -> !shows(list, "Green Leather Wallet"));
        assertEquals(2, list.getAdapter().getItemCount() - 1);
        assertTrue(shows(list.getChildAt(0), "Jan 05, 2025"));
        assertTrue(shows(list.getChildAt(1), "Yellow Summer Dress"));
    }

    /** 24 reminders of Jan 05, 2025 after the seeded one: more than the first page of 20. */
    private void oldReminders() {
        for (int i = 1; i <= 24; i++) {
            shop().notifications.add(J.of("notificationId", "n-old" + i, "entity", "Product", "entityId", "j-old" + i, "name", "Old post " + i,
                    "imageSelected", "", "publish_status", "pending", "related_entity_type", "", "display_time", "Jan 05, 2025 @ 09:00 AM"));
        }
    }

    /** Deleting the only reminder of the last day also drops that day's header. */
    @Test
    public void deletingLastReminderOfLastDayDropsItsHeader() throws Exception {
        shop().notifications.add(J.of("notificationId", "n-old", "entity", "Product", "entityId", "j-old", "name", "Yellow Summer Dress",
                "imageSelected", "", "publish_status", "pending", "related_entity_type", "", "display_time", "Jan 05, 2025 @ 09:00 AM"));
        RecyclerView list = openNotifications(openHome());
        tap(row(list, "Yellow Summer Dress").findViewById(R.id.expandIcon));
        ripple(ShadowDialog.getLatestDialog().findViewById(R.id.remove_layout));
        waitUntil("the dress to go", () -> !shows(list, "Yellow Summer Dress"));
        assertFalse(shows(list, "Jan 05, 2025"));
        assertTrue(shows(list, "Green Leather Wallet"));
    }

    /** A day whose reminders run on into the next page of 20 keeps one header. */
    @Test
    public void dayRunningIntoTheNextPageKeepsOneHeader() throws Exception {
        oldReminders();
        RecyclerView list = openNotifications(openHome());
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil("both pages", () -> Constants.missed_notification.stream().filter(n -> !n.getSection()).count() == 25);
        assertEquals(1, Constants.missed_notification.stream().filter(n -> n.getSection() && n.getSectionTittle().startsWith("Jan 05, 2025")).count());
    }

    /** A next page that the backend fails is asked for again on the next scroll to the end. */
    @Test
    public void failedNextPageIsAskedForAgain() throws Exception {
        oldReminders();
        RecyclerView list = openNotifications(openHome());
        // Scrolled by hand, the footer comes back bound afresh; a jump would reuse it unbound.
        list.setItemViewCacheSize(0);
        String zone = shop().user.s("timezone_name");
        backendFails();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        shop().user.put("timezone_name", zone);
        for (int row : new int[]{0, list.getAdapter().getItemCount() - 1}) {
            list.scrollToPosition(row);
            settle();
        }
        waitUntil("the next page", () -> Constants.missed_notification.stream().filter(n -> !n.getSection()).count() == 25);
    }

    /** A pull to refresh that the backend fails ends the spinner and says so; the reminders stay. */
    @Test
    public void failedRefreshEndsTheSpinner() throws Exception {
        HomeActivity home = openHome();
        RecyclerView list = openNotifications(home);
        backendFails();
        SwipeRefreshLayout swipe = home.findViewById(R.id.notification_swipe_refresh_layout);
        swipe.setRefreshing(true);
        pullToRefresh(swipe);
        waitUntil("the spinner to stop", () -> !swipe.isRefreshing());
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "No network connection."));
        assertTrue(shows(list, "Green Leather Wallet"));
    }

    /** I2: a due product from the list goes to Instagram by hand, squared first: caption copied, picture written and handed over, the post marked done. */
    @Test
    public void dueProductSquaredAndHandedToInstagram() throws Exception {
        Bitmap wide = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.rgb(255, 112, 67));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        wide.compress(Bitmap.CompressFormat.PNG, 100, png);
        store().files.put("s3.amazonaws.com/" + Store.BUCKET + "/wide.png", png.toByteArray());
        shop().batches.stream().flatMap(b -> b.jobs.stream()).filter(j -> j.state.equals(Store.Job.INSTAGRAM))
                .forEach(j -> j.options.put("image", store().s3("wide.png")));
        installInstagram();
        HomeActivity home = openHome();
        RecyclerView list = openNotifications(home);
        tap(row(list, "Green Leather Wallet").findViewById(R.id.entity_layout));
        InstagramViewActivity view = open(home, InstagramViewActivity.class);
        // Edit shows before the picture has loaded (a tap then only hides it), so wait for the picture itself.
        waitUntil("the picture", () -> ((ImageView) view.findViewById(R.id.product_image)).getDrawable() != null);
        assertTrue(shows(view, "Our slim wallet is here"));

        tap(view, R.id.txt_edit);
        Intent editIntent = shadowOf(view).getNextStartedActivityForResult().intent;
        assertEquals(InstagramImageEditActivity.class.getName(), editIntent.getComponent().getClassName());
        InstagramImageEditActivity edit = start(InstagramImageEditActivity.class, editIntent);
        ripple(edit, R.id.submit_image);
        assertTrue(edit.isFinishing());
        shadowOf(view).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());

        tap(view, R.id.botmLayout);
        waitUntil("the submission sheet", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.oklayout) != null);
        ripple(ShadowDialog.getLatestDialog().findViewById(R.id.oklayout));
        Dialog account = ShadowDialog.getLatestDialog();
        tap(account.findViewById(R.id.goodText));
        Intent share = handedToInstagram(view);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Bitmap sent = sentPicture(share);
        assertEquals(sent.getWidth(), sent.getHeight());
        assertEquals(Color.WHITE, sent.getPixel(sent.getWidth() / 2, 5));
        assertEquals(255, Color.red(sent.getPixel(sent.getWidth() / 2, sent.getHeight() / 2)), 3);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Our slim wallet is here", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(shop().notifications.isEmpty());
        assertFalse(shop().batches.stream().anyMatch(b -> b.jobs.stream().anyMatch(j -> j.state.equals(Store.Job.INSTAGRAM))));
    }

    /** I2: a product picture that failed to load is fetched again by Reload, and the wait ends with it. */
    @Test
    public void dueProductPictureReloaded() throws Exception {
        shop().batches.stream().flatMap(b -> b.jobs.stream()).filter(j -> j.state.equals(Store.Job.INSTAGRAM))
                .forEach(j -> j.options.put("image", store().s3("late.png")));
        signIn();
        installInstagram();
        InstagramViewActivity view = start(InstagramViewActivity.class, reminderTap(InstagramViewActivity.class));
        waitUntil("the reload link", () -> shows(view, "Reload"));
        Bitmap late = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        late.compress(Bitmap.CompressFormat.PNG, 100, png);
        store().files.put("s3.amazonaws.com/" + Store.BUCKET + "/late.png", png.toByteArray());
        tap(view, R.id.reloadText);
        waitUntil("the picture", () -> InstagramViewActivity.selected_image_bitmap != null);
        assertFalse(waiting());
    }

    /** I2: a detail call that fails while the user is away leaves the retry view, not an endless wait. */
    @Test
    public void dueProductDetailFailingWhileAwayOffersRetry() throws Exception {
        signIn();
        installInstagram();
        ActivityController<InstagramViewActivity> screen = Robolectric.buildActivity(InstagramViewActivity.class, reminderTap(InstagramViewActivity.class));
        backendFails();
        screen.create().start().postCreate(null).resume().pause();
        settle();
        InstagramViewActivity view = screen.resume().visible().get();
        waitUntil("the retry link", () -> shows(view, "Retry"));
        assertFalse(waiting());
    }

    /** I2: a reminder whose post is gone, answered while the user is away, ends with the server's message on return. */
    @Test
    public void dueProductGoneWhileAwayShowsError() throws Exception {
        signIn();
        installInstagram();
        ActivityController<InstagramViewActivity> screen = Robolectric.buildActivity(InstagramViewActivity.class, reminderTap(InstagramViewActivity.class));
        shop().notifications.clear();
        // The stand-in answers nothing while its store is held: the detail's answer comes after the user left.
        synchronized (store()) {
            screen.setup().pause();
        }
        settle();
        screen.resume();
        waitUntil("the error", () -> shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "not waiting for you any more"));
        assertFalse(waiting());
    }

    /** I2: the push of a due shout-out opens its hand-off; the picture and caption go to Instagram. */
    @Test
    public void dueShoutOutFromPushHandedToInstagram() throws Exception {
        signIn();
        String picture = store().media("poster", 0x1e88e5, "png");
        shoutOutForInstagram(picture, "Summer is here", 9);
        Map<String, Object> reminder = shop().notifications.get(0);
        assertEquals("Titbit", reminder.get("entity"));
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        installInstagram();
        Intent tap = dueReminderPush(Robolectric.setupService(FCMMessagingService.class), "Titbit", reminder);

        InstagramShoutActivity view = start(InstagramShoutActivity.class, tap);
        waitUntil("the caption", () -> shows(view, "Summer is here"));
        tap(view, R.id.botmLayout);
        waitUntil("the submission sheet", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.oklayout) != null);
        ripple(ShadowDialog.getLatestDialog().findViewById(R.id.oklayout));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.goodText));
        Intent share = handedToInstagram(view);
        Bitmap sent = sentPicture(share);
        assertEquals(0x1e, Color.red(sent.getPixel(sent.getWidth() / 2, sent.getHeight() / 2)), 3);
        assertFalse(shop().notifications.contains(reminder));
    }

    /** I2: when the server refuses the shout-out's share report, the wait ends with an error. */
    @Test
    public void dueShoutOutShareRefusedShowsError() throws Exception {
        signIn();
        String picture = store().media("poster", 0x1e88e5, "png");
        shoutOutForInstagram(picture, "Summer is here", 9);
        installInstagram();
        InstagramShoutActivity view = start(InstagramShoutActivity.class, reminderTap(InstagramShoutActivity.class));
        waitUntil("the caption", () -> shows(view, "Summer is here"));
        backendFails();
        tap(view, R.id.botmLayout);
        waitUntil("the error", () -> shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Something went wrong"));
        assertFalse(waiting());
    }

    /** I2: a shout-out's share report answered while the user is away goes on to Instagram on return. */
    @Test
    public void dueShoutOutReportedWhileAwayHandedToInstagram() throws Exception {
        signIn();
        String picture = store().media("poster", 0x1e88e5, "png");
        shoutOutForInstagram(picture, "Summer is here", 9);
        installInstagram();
        ActivityController<InstagramShoutActivity> screen = Robolectric.buildActivity(InstagramShoutActivity.class, reminderTap(InstagramShoutActivity.class)).setup();
        InstagramShoutActivity view = screen.get();
        waitUntil("the caption", () -> shows(view, "Summer is here"));
        // The stand-in answers nothing while its store is held: the report's answer comes after the user left.
        synchronized (store()) {
            tap(view, R.id.botmLayout);
            screen.pause();
        }
        settle();
        screen.resume();
        waitUntil("the submission sheet", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.oklayout) != null);
        assertFalse(waiting());
        ripple(ShadowDialog.getLatestDialog().findViewById(R.id.oklayout));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.goodText));
        handedToInstagram(view);
    }

    /** I2: a GIF shout-out whose video the phone cannot store ends with an error, not a crash or an endless wait. */
    @Test
    public void dueGifShoutOutWithFullStorageShowsError() throws Exception {
        Robolectric.setupContentProvider(FullMediaStore.class, "media");
        signIn();
        String gif = store().media("sparkle", 0x43a047, "gif");
        shoutOutForInstagram(gif, "Sparkle", 10);
        installInstagram();
        start(InstagramShoutActivity.class, reminderTap(InstagramShoutActivity.class));
        waitUntil("the error", () -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Something went wrong"));
        assertFalse(waiting());
    }

    /** I3: the Notifications tab lists the Instagram reminders under their day; one is deleted. */
    @Test
    public void missedNotificationsListedAndDeleted() throws Exception {
        HomeActivity home = openHome();
        RecyclerView list = openNotifications(home);
        View row = row(list, "Green Leather Wallet");
        assertTrue(shows(row, "AM") || shows(row, "PM"));

        tap(row.findViewById(R.id.expandIcon));
        ripple(ShadowDialog.getLatestDialog().findViewById(R.id.remove_layout));
        waitUntil("the reminder to go", () -> shows(home, "any Instagram notifications"));
        assertTrue(shop().notifications.isEmpty());
    }
}
