package com.evnelio.sharing;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.andexert.library.RippleView;
import com.evnelio.JobTestCase;
import com.evnelio.activity.HomeActivity;
import com.evnelio.activity.SplashActivity;
import com.evnelio.helper.Constants;
import com.evnelio.preference.MyPreference;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.Store;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sharing, notification and home jobs start where the user starts: the app opened with a
 * session. A tall screen lays out every row of the lists the tests read.
 */
@Config(qualifiers = "w400dp-h3000dp")
public abstract class SharingTestCase extends JobTestCase {

    @Before
    public void phone() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** Signs in and opens the app as it starts with a stored session: Splash, the services it starts, Home. */
    protected HomeActivity openHome() throws Exception {
        return openHome(Store.EMAIL);
    }

    protected HomeActivity openHome(String email) throws Exception {
        signIn(email);
        SplashActivity splash = start(SplashActivity.class);
        Intent home = started(splash, HomeActivity.class);
        runStartedServices();
        waitUntil("the profile service to load the networks", () -> !Constants.acntstatusList.isEmpty());
        return start(HomeActivity.class, home);
    }

    /** Calls the stand-in backend as the signed-in app would (for what other jobs leave behind). */
    protected String backend(String path, String... form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(
                Constants.serverUrl("https://www.service.example/api/v2.8/" + path)).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("x-evnelio-app-code", "1");
        connection.setRequestProperty("X-Evnelio-App-Token", new MyPreference(app).getAuthorisationToken());
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        connection.getOutputStream().write(body.toString().getBytes("UTF-8"));
        return new String(connection.getInputStream().readAllBytes(), "UTF-8");
    }

    /**
     * What the screen started of the given class, passing over what was started before (Robolectric
     * also lists the pickers and outside apps started for a result among the started activities).
     */
    protected static Intent started(Activity from, Class<? extends Activity> expected) {
        Intent[] next = new Intent[1];
        waitUntil(expected.getSimpleName() + " to be started", () -> {
            for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(expected.getName())) {
                    next[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return next[0];
    }

    /** Like follow, passing over what the screen started before. */
    protected static <T extends Activity> T open(Activity from, Class<T> expected) {
        return start(expected, started(from, expected));
    }

    /** Taps a view and lets the screen's delayed work (the drawer's 800 ms) run. */
    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps a view of an activity by id. */
    protected static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        tap(view);
    }

    /** A RippleView acts when its ripple has run, which takes drawing: the tap's end is the listener's call. */
    protected static void ripple(View view) throws Exception {
        Field listener = RippleView.class.getDeclaredField("onCompletionListener");
        listener.setAccessible(true);
        ((RippleView.OnRippleCompleteListener) listener.get(view)).onComplete((RippleView) view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    protected static void ripple(Activity activity, int id) throws Exception {
        ripple(activity.findViewById(id));
    }

    /** The Instagram app on the phone. */
    protected void installInstagram() {
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        shadowOf(app.getPackageManager()).installPackage(instagram);
    }

    /** The shown TextViews under root whose text contains the given text. */
    protected static List<TextView> texts(View root, String text) {
        List<TextView> out = new ArrayList<>();
        collect(root, text, out);
        return out;
    }

    protected static boolean shows(View root, String text) {
        return !texts(root, text).isEmpty();
    }

    protected static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /** The row (a direct child of the list) that shows the text. */
    protected static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static void collect(View view, String text, List<TextView> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, out);
            }
        }
    }
}
