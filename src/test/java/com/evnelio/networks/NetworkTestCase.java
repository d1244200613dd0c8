package com.evnelio.networks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Spinner;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.evnelio.JobTestCase;
import com.evnelio.R;
import com.evnelio.activity.SplashActivity;
import com.evnelio.activity.UserChannelAccountActivity;
import com.evnelio.activity.UserChannelConnectActivity;
import com.evnelio.activity.UserSettingActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import standin.J;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the network job tests share: the signed-in start, the networks screens, dialogs and views.
 * A tall screen lays out every row of the network lists.
 */
@Config(qualifiers = "w400dp-h4000dp")
public abstract class NetworkTestCase extends JobTestCase {

    private final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    /** Starts an activity and keeps its controller, so that it can come back to the front later. */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** Waits for {@code from} to start an activity of this class and starts it. */
    protected <T extends Activity> T openNext(Activity from, Class<T> expected) {
        final Intent[] next = new Intent[1];
        waitUntil(expected.getSimpleName() + " to be started", () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return open(expected, next[0]);
    }

    /** The activity comes back to the front (the one above it finished). */
    protected void resume(Activity activity) {
        controllers.get(activity).pause().resume();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Signs in and lets SplashActivity keep the profile as a start does (Home itself is not opened). */
    protected void startSession() {
        signIn();
        SplashActivity splash = start(SplashActivity.class);
        waitUntil("Splash to open Home", () -> shadowOf(splash).getNextStartedActivity() != null);
    }

    /** Settings → Networks: the connected-network list, once it shows its rows. */
    protected UserChannelConnectActivity openNetworks() {
        UserSettingActivity settings = open(UserSettingActivity.class, new Intent(app, UserSettingActivity.class));
        settings.findViewById(R.id.setting_networks).performClick();
        UserChannelConnectActivity networks = openNext(settings, UserChannelConnectActivity.class);
        waitUntil("the network rows", () -> find(networks, "Instagram") != null);
        return networks;
    }

    /** Taps a network's row and opens its accounts screen. */
    protected UserChannelAccountActivity openAccounts(UserChannelConnectActivity networks, String name) {
        tap(find(networks, name));
        return openNext(networks, UserChannelAccountActivity.class);
    }

    protected UserChannelAccountActivity openAccounts(String name) {
        return openAccounts(openNetworks(), name);
    }

    /** Taps a view where the user sees it: the view itself or the row around it that takes the tap. */
    protected static void tap(View view) {
        View v = view;
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps a RippleView: its ripple is drawn to the end, where it tells its listener, as on a device. */
    protected static void ripple(View view) {
        RippleView r = (RippleView) view;
        r.animateRipple(r.getWidth() / 2f, r.getHeight() / 2f);
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, r.getWidth()), Math.max(1, r.getHeight()), Bitmap.Config.ARGB_8888));
        for (int i = 0; i <= r.getRippleDuration() / r.getFrameRate() + 1; i++) r.draw(canvas);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Picks an entry of a drop-down by what it shows. */
    protected static void choose(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(String.valueOf(spinner.getItemAtPosition(i)))) spinner.setSelection(i);
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(item, String.valueOf(spinner.getSelectedItem()));
    }

    /** What a network's row on the networks screen says under its name. */
    protected static String rowStatus(Activity networks, String name) {
        ViewGroup row = (ViewGroup) find(networks, name).getParent();
        return ((TextView) row.findViewById(R.id.text_description)).getText().toString();
    }

    /** Hands a finished screen's result back to the screen that started it, as Android does. */
    protected static void returnResult(Activity caller, Activity started) {
        waitUntil(started.getClass().getSimpleName() + " to finish", started::isFinishing);
        shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The seeded account of this network is not connected (the stand-in's state before a connect). */
    protected static J withoutAccount(String code) {
        J n = network(code, null);
        n.put("is_connected", false);
        n.put("profile_channel_id", "");
        return n;
    }

    /** The network entry the stand-in holds for the seeded shop account. */
    protected static J network(String code, String handle) {
        for (J n : store().byEmail(Store.EMAIL).networks) {
            if (n.s("code").equals(code) && (handle == null || n.s("account_handle").equals(handle))) return n;
        }
        return null;
    }

    /** Asks a sign-in page of the stand-in where it sends the browser back to (the callback with its code). */
    protected static String redirectOf(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setInstanceFollowRedirects(false);
        try {
            c.getResponseCode();
            String location = c.getHeaderField("Location");
            assertNotNull("no redirect from " + url, location);
            return location;
        } finally {
            c.disconnect();
        }
    }

    /** The first view showing exactly this text, in the activity or a dialog on top of it. */
    protected static TextView find(Dialog dialog, String text) {
        return find(dialog.getWindow().getDecorView(), text);
    }

    protected static TextView find(Activity activity, String text) {
        TextView v = find(activity.getWindow().getDecorView(), text);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (v == null && d.isShowing() && d.getWindow() != null) v = find(d.getWindow().getDecorView(), text);
        }
        return v;
    }

    /** The web page a WebView screen is showing (Robolectric's WebView loads none: the test follows it). */
    protected static String loadedUrl(WebView web) {
        waitUntil("a page to load", () -> shadowOf(web).getLastLoadedUrl() != null);
        return shadowOf(web).getLastLoadedUrl();
    }

    /**
     * The user signs in on the network's page the WebView shows: the stand-in's page sends the
     * browser on to the callback, which the WebView hands to the screen's WebViewClient.
     */
    protected static void signInOnPage(Activity activity) throws Exception {
        WebView web = activity.findViewById(R.id.webView1);
        String callback = redirectOf(loadedUrl(web));
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, loadedUrl(web));
        assertTrue(client.shouldOverrideUrlLoading(web, callback));
    }

    protected static TextView find(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The dialog showing on top (an alert's message, a chooser), skipping the progress spinner. */
    protected static Dialog shownDialog() {
        Dialog top = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && !(d instanceof com.evnelio.helper.CustomProgressDialog)) top = d;
        }
        return top;
    }

    /** The message of the alert showing now, or null. */
    protected static String alertMessage() {
        Dialog d = shownDialog();
        TextView message = d == null ? null : d.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    protected static void waitForAlert(String message) {
        waitUntil("the alert \"" + message + "\"", () -> message.equals(alertMessage()));
    }

    protected static Intent next(Activity from) {
        return shadowOf(from).peekNextStartedActivity();
    }
}
