package com.evnelio.planning;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.JobTestCase;
import com.evnelio.activity.HomeActivity;
import com.evnelio.activity.SplashActivity;
import com.evnelio.utils.Utils;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the schedule, planner, hashtag and template job tests share: finding and tapping views. */
public abstract class PlanningTestCase extends JobTestCase {

    /** Signs in and opens the app as its launcher does after a sign-in: Splash, its services, Home. */
    protected HomeActivity home() throws Exception {
        signIn();
        SplashActivity splash = start(SplashActivity.class);
        waitUntil("Splash to open Home", () -> shadowOf(splash).peekNextStartedActivity() != null);
        runStartedServices();
        waitUntil("the profile's networks to be stored", () -> !Utils.loadNetworkData(app, "network_status").isEmpty());
        return go(splash, HomeActivity.class);
    }

    /** Taps a drawer entry of Home and opens the screen it starts (after the drawer's close delay). */
    protected <T extends Activity> T drawer(HomeActivity home, int entry, Class<T> screen) {
        home.findViewById(entry).performClick();
        later(900);
        return go(home, screen);
    }

    private final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    /** Starts the activity the screen started (which must be of the given class), keeping its controller. */
    protected <T extends Activity> T go(Activity from, Class<T> expected) {
        return open(expected, started(from, expected));
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** The user comes back to a screen that another one covered: it pauses and resumes. */
    protected void backTo(Activity screen) {
        controllers.get(screen).pause().resume();
    }

    /** The user leaves a screen (it pauses) while its requests are answered, then comes back to it. */
    protected void awayAndBack(Activity screen) {
        ActivityController<?> controller = controllers.get(screen);
        controller.pause();
        settle();
        waitUntil("the answers to arrive", () -> StandIn.quietFor(150));
        controller.resume();
    }

    /** Hands the result a finished screen set to the screen that started it for a result. */
    protected static void result(Activity finished, Activity caller) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Lets the main looper's clock run on, for what the app posts with a delay. */
    protected static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next activity the screen started, which must be of the given class (not started here). */
    protected static Intent started(Activity from, Class<? extends Activity> expected) {
        final Intent[] next = new Intent[1];
        // Requests without a component (a runtime permission prompt) are not screens of the app.
        waitUntil(expected.getSimpleName() + " to be started", () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null && next[0].getComponent() != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** A tap on a RippleView: the app acts when its ripple completes, which needs no drawing here. */
    protected static void ripple(View view) {
        RippleView.OnRippleCompleteListener listener = (RippleView.OnRippleCompleteListener) rippleListener(view);
        assertNotNull("no ripple listener on " + view, listener);
        listener.onComplete((RippleView) view);
    }

    /** The shown views under root whose text contains the given text. */
    protected static List<TextView> texts(View root, String text) {
        List<TextView> out = new ArrayList<>();
        collect(root, text, out);
        return out;
    }

    private static void collect(View view, String text, List<TextView> out) {
        if (view.getVisibility() != View.VISIBLE) {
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

    protected static boolean shows(View root, String text) {
        return !texts(root, text).isEmpty();
    }

    protected static TextView text(View root, String text) {
        List<TextView> found = texts(root, text);
        if (found.isEmpty()) {
            fail("no view shows \"" + text + "\"");
        }
        return found.get(0);
    }

    /** Taps the save of an edit page: the no-network warning shows, and no loader is left over the page. */
    protected static void saveEndsInWarning(Activity page) {
        ripple(page.findViewById(R.id.editShare));
        Dialog warning = dialogShowing("No network connection");
        noLoaderShowing();
        warning.dismiss();
    }

    /** The dialog shown last, once one whose window holds the text is showing. */
    protected static Dialog dialogShowing(String text) {
        final Dialog[] found = new Dialog[1];
        waitUntil("a dialog with \"" + text + "\"", () -> {
            for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0 && found[0] == null; i--) {
                Dialog d = ShadowDialog.getShownDialogs().get(i);
                if (d.isShowing() && shows(d.getWindow().getDecorView(), text)) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps the view: the nearest of it and its parents that acts on a click or a ripple, else the first such view inside it. */
    protected static void tap(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
            if (v instanceof RippleView && rippleListener(v) != null) {
                ripple(v);
                return;
            }
        }
        View inside = clickableIn(view);
        if (inside == null) {
            fail("nothing to tap at " + view);
        }
        inside.performClick();
    }

    /** The first view inside (a list row) that acts on a click. */
    private static View clickableIn(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickableIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Object rippleListener(View view) {
        try {
            Field field = RippleView.class.getDeclaredField("onCompletionListener");
            field.setAccessible(true);
            return field.get(view);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Shows the page of a channel edit pager (R.id.pager) and gives its view. */
    protected static View page(FragmentActivity screen, int position) {
        ViewPager pager = screen.findViewById(R.id.pager);
        pager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("section_number", -1) == position && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + position);
    }

    /** The position of a network's entry in a list of channel entries (PostProduct, UserTemplateModel, ...). */
    protected static int channel(List<?> entries, String code) {
        for (int i = 0; i < entries.size(); i++) {
            String json = new Gson().toJson(entries.get(i));
            if (json.contains("\"product_channel\":\"" + code + "\"") || json.contains("\"channel_code\":\"" + code + "\"")) {
                return i;
            }
        }
        throw new AssertionError("no entry for " + code);
    }

    /** The list's row that shows the text, scrolled into view. */
    protected static View row(RecyclerView list, String text) {
        final View[] found = new View[1];
        waitUntil("a row with " + text, () -> {
            for (int p = 0; p < list.getAdapter().getItemCount() && found[0] == null; p++) {
                list.scrollToPosition(p);
                later(20);
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(p);
                if (holder != null && shows(holder.itemView, text)) {
                    found[0] = holder.itemView;
                }
            }
            return found[0] != null;
        });
        assertTrue(found[0].isShown());
        return found[0];
    }
}
