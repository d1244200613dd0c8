package com.evnelio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.StandIn;
import standin.Store;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command of the README ("Start the app"), not a test (the normal test run leaves it out):
 * with the stand-in backend running, it launches the app's launcher activity under Robolectric the way
 * the home screen would, starts what the app asks the system to start (activities, services), and stops
 * at the first screen that waits for the user once its network calls are answered. It prints that
 * screen with its visible texts and saves it as start-screen.png in the build directory.
 * With -Dstart.signedIn=true a session of the seeded account is stored first, as a sign-in leaves it.
 * The screen is a common phone's (360x640 dp at xhdpi).
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends JobTestCase {

    /** How long nothing may happen before the screen counts as waiting for the user. */
    private static final long QUIET_MILLIS = 1500;

    @Test
    public void run() throws Exception {
        if (Boolean.getBoolean("start.signedIn")) {
            signIn();
        }
        System.out.println("Stand-in backend at " + StandIn.baseUrl() + "; seeded sign-in " + Store.EMAIL + " / " + Store.PASSWORD);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ActivityInfo launcher = app.getPackageManager().resolveActivity(launch, 0).activityInfo;
        Intent next = launch.setClassName(app, launcher.name);
        Activity screen = null;
        while (next != null) {
            System.out.println("started " + next.getComponent().getShortClassName());
            screen = open(next);
            next = waitForNextActivity();
        }
        print(screen);
        save(screen);
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the app (main looper, its network answers, the services it starts) until it starts an activity or goes quiet. */
    private Intent waitForNextActivity() throws ClassNotFoundException {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 60000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                // Not one of the app's screens: a system dialog (Home asks for the notification permission) or another app.
                System.out.println("asked the system: " + next.getAction());
            } else if (next != null) {
                return next;
            }
            if (shadowOf(app).peekNextStartedService() != null) {
                runStartedServices();
            }
            if (!StandIn.quietFor(0) || !shadowOf(Looper.getMainLooper()).isIdle()) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > QUIET_MILLIS) {
                return null;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        System.out.println("(still busy after 60 s)");
        return null;
    }

    private static void print(Activity screen) {
        System.out.println();
        System.out.println("Screen waiting for the user: " + screen.getClass().getName() + " (\"" + screen.getTitle() + "\")");
        printTexts(screen.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("with a dialog on top:");
            printTexts(dialog.getWindow().getDecorView(), "  ");
        }
    }

    private static void printTexts(View view, String indent) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String kind = view.getClass().getSimpleName();
            if (text.getText().length() > 0) {
                System.out.println(indent + kind + ": " + text.getText().toString().replace('\n', ' '));
            } else if (text instanceof EditText && text.getHint() != null) {
                System.out.println(indent + kind + " (hint): " + text.getHint());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    /** Draws the screen's window (and a dialog showing over it) into start-screen.png beside test-classes. */
    private static void save(Activity screen) throws Exception {
        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            canvas.drawARGB(0x80, 0, 0, 0);
            canvas.translate((decor.getWidth() - top.getWidth()) / 2f, (decor.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        File testClasses = new File(StartApp.class.getResource("StartApp.class").toURI()).getParentFile().getParentFile().getParentFile();
        File png = new File(testClasses.getParentFile(), "start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
