package com.evnelio.creative;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.evnelio.JobTestCase;
import com.evnelio.activity.HomeActivity;
import com.evnelio.activity.SplashActivity;
import com.evnelio.helper.Constants;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the collage, GIF and video job tests share: opening Home, following screens with their
 * results, tapping ripples and list items, and reading the pictures the app writes.
 */
public abstract class CreativeTestCase extends JobTestCase {

    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    private final Map<Activity, Intent> startedBy = new HashMap<>();

    /** The media players the app made, newest last; every stand-in address plays as a 3 s clip. */
    protected final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void answerMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /** What the newest media player plays, once it plays. */
    protected String playing() {
        waitUntil("a player to play", () -> !players.isEmpty()
                && shadowOf(players.get(players.size() - 1)).getState() == ShadowMediaPlayer.State.STARTED);
        return shadowOf(players.get(players.size() - 1)).getSourceUri().toString();
    }

    /** Like waitUntil, with the main looper's clock running, for what the app polls on a timer. */
    protected static void waitTicking(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Signs in and opens the app as its launcher does after a sign-in: Splash, its services, Home. */
    protected HomeActivity home() throws Exception {
        signIn();
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        SplashActivity splash = start(SplashActivity.class);
        waitUntil("Splash to open Home", () -> shadowOf(splash).peekNextStartedActivity() != null);
        runStartedServices();
        return open(splash, HomeActivity.class);
    }

    /** Taps a bottom tab of Home and returns the page fragment of the given class. */
    protected static <F extends Fragment> F tab(HomeActivity home, int item, Class<F> page) {
        ((BottomNavigationView) home.findViewById(com.evnelio.R.id.navigation)).setSelectedItemId(item);
        shadowOf(Looper.getMainLooper()).idle();
        return fragment(home, page);
    }

    protected static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + activity);
    }

    /**
     * Waits for {@code from} to start a screen of the app, which must be of the given class, and
     * opens it (created, resumed, visible). Intents to other apps (pickers, the permission
     * dialog) are passed over.
     */
    protected <T extends Activity> T open(Activity from, Class<T> expected) {
        final Intent[] next = new Intent[1];
        waitUntil(expected.getSimpleName() + " to be started", () -> {
            while ((next[0] = shadowOf(from).getNextStartedActivity()) != null && next[0].getComponent() == null) {
                // not a screen of the app
            }
            return next[0] != null;
        });
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(expected, next[0]).setup();
        controllers.put(controller.get(), controller);
        startedBy.put(controller.get(), next[0]);
        return controller.get();
    }

    /** Waits for the screen to finish with RESULT_OK and hands its result to the screen that started it. */
    protected void returnTo(Activity caller, Activity done) {
        waitUntil(done.getClass().getSimpleName() + " to finish", done::isFinishing);
        ShadowActivity shadow = shadowOf(done);
        assertEquals(done.getClass().getSimpleName() + " result", Activity.RESULT_OK, shadow.getResultCode());
        shadowOf(caller).receiveResult(startedBy.get(done), shadow.getResultCode(), shadow.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user comes back to the screen (pause, resume), as after a screen above it closed. */
    protected void resume(Activity activity) {
        controllers.get(activity).pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The phone is turned: Android makes the screen again, and the new one is returned. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T turn(T activity) {
        ActivityController<? extends Activity> controller = controllers.remove(activity);
        controller.recreate();
        controllers.put(controller.get(), controller);
        startedBy.put(controller.get(), startedBy.remove(activity));
        return (T) controller.get();
    }

    /** Lets the main looper's clock run on, for what the app posts with a delay. */
    protected static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A tap on a RippleView: the app acts when its ripple completes. */
    protected static void ripple(View view) {
        try {
            Field field = RippleView.class.getDeclaredField("onCompletionListener");
            field.setAccessible(true);
            RippleView.OnRippleCompleteListener listener = (RippleView.OnRippleCompleteListener) field.get(view);
            assertNotNull("no ripple listener on " + view, listener);
            listener.onComplete((RippleView) view);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the item at the position of a RecyclerView or an AdapterView, made and bound by its adapter. */
    protected static View item(View list, int position) {
        if (list instanceof RecyclerView) {
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = ((RecyclerView) list).getAdapter();
            RecyclerView.ViewHolder holder = adapter.createViewHolder((ViewGroup) list, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            return holder.itemView;
        }
        ListAdapter adapter = (ListAdapter) ((AdapterView<?>) list).getAdapter();
        return adapter.getView(position, null, (ViewGroup) list);
    }

    /** Taps the item at the position of a list, on its view that takes clicks. */
    protected static void tapItem(View list, int position) {
        View clickable = clickable(item(list, position));
        assertNotNull("nothing to tap in item " + position, clickable);
        clickable.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the first product of the product picker (CollageSingleProductImageActivity) once its
     * products have come: an empty grid still counts a placeholder cell and its footer, and it
     * shows once the products are in.
     */
    protected static void pickFirstProduct(Activity products) {
        GridView grid = products.findViewById(com.evnelio.R.id.evnelio_gallery_grid);
        waitUntil("the products", () -> grid.getVisibility() == View.VISIBLE);
        tapItem(grid, 0);
    }

    /** The first list inside a view (a section's own list of items). */
    protected static RecyclerView innerList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = innerList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view of the dialog (or bottom sheet) shown last. */
    protected static View inDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog.findViewById(id);
    }

    /** Waits for a shown dialog whose texts contain the given text. */
    protected static void dialogSays(String text) {
        waitUntil("a dialog saying \"" + text + "\"", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && shows(d.getWindow().getDecorView(), text)) {
                    return true;
                }
            }
            return false;
        });
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Uploads a picture made here through an upload screen's Upload button: the device picker
     * answers with the file, the app's upload service sends it, and the grid reloads with it.
     */
    protected void upload(Activity screen, int rgb, int expectedCount) throws Exception {
        File file = new File(app.getCacheDir(), "picked-" + Integer.toHexString(rgb) + ".png");
        Bitmap bitmap = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff000000 | rgb);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ripple(screen.findViewById(com.evnelio.R.id.upload_image));
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitUntil("the upload to start", () -> shadowOf(app).peekNextStartedService() != null);
        runStartedServices();
        waitUntil("the uploaded pictures to show it", () -> Constants.uploaded_images_list.size() == expectedCount);
    }

    /** Reads a picture file the app wrote. */
    protected static Bitmap picture(File file) {
        assertTrue("no picture at " + file, file != null && file.isFile());
        byte[] bytes;
        try {
            bytes = java.nio.file.Files.readAllBytes(file.toPath());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertNotNull("not a picture: " + file, bitmap);
        return bitmap;
    }

    /** True when some pixel of the picture is near the colour (JPEG and scaling move colours a little). */
    protected static boolean hasColour(Bitmap bitmap, int rgb) {
        for (int y = 0; y < bitmap.getHeight(); y += 2) {
            for (int x = 0; x < bitmap.getWidth(); x += 2) {
                int p = bitmap.getPixel(x, y);
                if (Math.abs(((p >> 16) & 0xff) - ((rgb >> 16) & 0xff)) < 12 && Math.abs(((p >> 8) & 0xff) - ((rgb >> 8) & 0xff)) < 12
                        && Math.abs((p & 0xff) - (rgb & 0xff)) < 12) {
                    return true;
                }
            }
        }
        return false;
    }

    protected static void assertHasColours(Bitmap bitmap, int... colours) {
        for (int rgb : colours) {
            if (!hasColour(bitmap, rgb)) {
                fail(String.format("the picture has no pixel of #%06x", rgb));
            }
        }
    }
}
