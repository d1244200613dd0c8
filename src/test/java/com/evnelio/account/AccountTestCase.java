package com.evnelio.account;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.evnelio.JobTestCase;
import com.evnelio.activity.HomeActivity;
import com.evnelio.activity.ShoutOutActivity;
import com.evnelio.activity.SplashActivity;

import org.junit.Before;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the account and help job tests do on screen: taps, typing, reading dialogs. */
abstract class AccountTestCase extends JobTestCase {

    /** The user has already let the app post notifications, so Home asks nothing on the way. */
    @Before
    public void allowNotifications() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    /** A finger tap; a RippleView answers once its ripple has been drawn to the end. */
    static void tap(View view) {
        if (!(view instanceof RippleView)) {
            view.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return;
        }
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 1, 1, 0));
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 200; i++) {
            view.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** Signed in, through the splash screen to Home (the profile stored as the app keeps it). */
    HomeActivity home() {
        signIn();
        return follow(start(SplashActivity.class), HomeActivity.class);
    }

    /** Taps a drawer entry of Home and follows the screen it opens. */
    static <T extends Activity> T fromDrawer(HomeActivity home, int entry, Class<T> screen) {
        tap(home.findViewById(entry));
        pass(900);
        return follow(home, screen);
    }

    /** Answers the screen's gallery pick with a picture made here, as a file the picker hands back. */
    void pickPicture(Activity screen, int color) throws Exception {
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        File file = new File(app.getCacheDir(), "picked-" + color + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /**
     * Lets the upload the screen started run: the screen raises image_processing when the server has
     * given the upload target, right before it starts the upload service.
     */
    void runUpload() throws Exception {
        waitUntil("the upload target", () -> ShoutOutActivity.image_processing);
        runStartedServices();
    }

    static void type(View field, String text) {
        ((TextView) field).setText(text);
    }

    /** Lets time pass on the main looper (delayed starts such as the drawer's 800 ms). */
    static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The message of the alert now showing (platform or AppCompat). */
    static String alert() {
        Dialog dialog = dialog();
        if (dialog instanceof AlertDialog) {
            return String.valueOf(shadowOf((AlertDialog) dialog).getMessage());
        }
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? "" : String.valueOf(message.getText());
    }

    static void waitForAlert(String message) {
        waitUntil("alert \"" + message + "\"", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && message.equals(alert()));
    }

    /** Picks an entry of the list dialog now showing. */
    static void pick(int item) {
        Dialog dialog = dialog();
        if (dialog instanceof AlertDialog) {
            shadowOf((AlertDialog) dialog).clickOnItem(item);
        } else {
            ((androidx.appcompat.app.AlertDialog) dialog).getListView().performItemClick(null, item, item);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        return dialog;
    }
}
