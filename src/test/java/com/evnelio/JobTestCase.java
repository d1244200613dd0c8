package com.evnelio;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.preference.MyPreference;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.J;
import standin.StandIn;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the app runs under Robolectric against the stand-in backend
 * (stubs/backend), started once on a free port of this machine and re-seeded before each test.
 * Pictures the app draws need real pixels, hence native graphics for all of them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class JobTestCase {

    static {
        // Retrofit posts its callbacks to the main looper only on Android, which it knows by this
        // property; on the JVM it would run them on OkHttp's threads.
        System.setProperty("java.vm.name", "Dalvik");
    }

    private static final Map<Field, Object> initialConstants = new LinkedHashMap<>();

    protected Application app;

    @Before
    public final void startStandIn() throws Exception {
        if (StandIn.baseUrl() == null) {
            StandIn.start(0);
        } else {
            StandIn.reset();
        }
        // Each Robolectric sandbox has its own stand-in; the setting points at this one.
        System.setProperty("evnelio.server", StandIn.baseUrl());
        resetConstants();
        // Library singletons outlive a test too: FileProvider caches the folders of the first
        // test's files, and the LocalBroadcastManager would still reach earlier tests' screens.
        resetStatic(FileProvider.class, "sCache");
        resetStatic(LocalBroadcastManager.class, "mInstance");
        app = RuntimeEnvironment.getApplication();
    }

    protected static Store store() {
        return StandIn.store();
    }

    /** The seeded shop's products made up to 20 with copies of its first under new ids. */
    protected static void shopOfTwentyProducts() {
        Store.Account shop = store().byEmail(Store.EMAIL);
        for (int i = shop.products.size(); i < 20; i++) {
            J product = J.of();
            product.putAll(shop.products.get(0));
            product.put("id", "more" + i);
            shop.products.add(product);
        }
    }

    /** Stores a session of the seeded shop account, as a sign-in leaves it. */
    protected MyPreference signIn() {
        return signIn(Store.EMAIL);
    }

    protected MyPreference signIn(String email) {
        Store.Account account = store().byEmail(email);
        MyPreference preference = new MyPreference(app);
        preference.setAuthorisationToken(store().signIn(account));
        preference.setUserId(account.id);
        preference.setUserEmail(account.email);
        preference.setshopStatus(account.shop != null ? 1 : 2);
        return preference;
    }

    /** Runs the main looper, with the network answers it receives, until the condition holds. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                answered();
                return;
            }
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

    /**
     * Once a wait is over, lets the stand-in's answers sent meanwhile reach the app: the stand-in's
     * state changes before its answer does, and the screens act on the answer.
     */
    private static void answered() {
        long end = System.currentTimeMillis() + 5000;
        while (!StandIn.quietFor(150) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets pending network answers arrive for a while (for checking that something did not happen). */
    protected static void settle() {
        long end = System.currentTimeMillis() + 700;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for {@code from} to start an activity, checks its class and starts it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        final Intent[] next = new Intent[1];
        waitUntil(expected.getSimpleName() + " to be started",
                () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(next[0].getComponent());
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return start(expected, next[0]);
    }

    /** Pulls a SwipeRefreshLayout as the user does: its listener runs (the view has no public way to fire it). */
    protected static void pullToRefresh(View swipe) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** Test steps that may throw. */
    protected interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps while the server's address answers every call with a web page (HTTP 200), then starts the stand-in again. */
    protected static void webPageAnswers(Steps steps) throws Exception {
        int port = URI.create(StandIn.baseUrl()).getPort();
        StandIn.stop();
        HttpServer page = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        page.createContext("/", ex -> {
            ex.getRequestBody().readAllBytes();
            byte[] html = "<html><body>Back soon</body></html>".getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html");
            ex.getResponseHeaders().set("Connection", "close");
            ex.sendResponseHeaders(200, html.length);
            ex.getResponseBody().write(html);
            ex.close();
        });
        page.start();
        try {
            steps.run();
        } finally {
            page.stop(0);
            StandIn.start(port);
        }
    }

    /** Runs the steps with the server out of reach, then starts the stand-in again. */
    protected static void offline(Steps steps) throws Exception {
        int port = URI.create(StandIn.baseUrl()).getPort();
        StandIn.stop();
        try {
            steps.run();
        } finally {
            StandIn.start(port);
        }
    }

    /**
     * Runs the steps while the stand-in holds its answers, takes the server down before it answers,
     * lets the failures reach the app and starts the stand-in again.
     */
    protected static void serverGoneWhile(Steps steps) throws Exception {
        int port = URI.create(StandIn.baseUrl()).getPort();
        try {
            synchronized (store()) {
                steps.run();
                StandIn.stop();
            }
            settle();
        } finally {
            StandIn.start(port);
        }
    }

    /** No loader (progress dialog) is left showing. */
    protected static void noLoaderShowing() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("a loader is left showing", dialog instanceof CustomProgressDialog && dialog.isShowing());
        }
    }

    /** Runs the services the app started (Robolectric only records them), once each. */
    @SuppressWarnings("unchecked")
    protected void runStartedServices() throws ClassNotFoundException {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        }
    }

    /**
     * Constants is the app's shared state and lives as long as the test JVM; each test starts from
     * the values it had when first loaded (collections, maps and arrays as fresh copies).
     */
    private static void resetConstants() throws Exception {
        if (initialConstants.isEmpty()) {
            for (Field field : Constants.class.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    initialConstants.put(field, copy(field.get(null)));
                }
            }
        }
        for (Map.Entry<Field, Object> entry : initialConstants.entrySet()) {
            entry.getKey().set(null, copy(entry.getValue()));
        }
    }

    private static void resetStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        if (field.get(null) instanceof Map) {
            ((Map<?, ?>) field.get(null)).clear();
        } else {
            field.set(null, null);
        }
    }

    @SuppressWarnings("unchecked")
    private static Object copy(Object value) throws Exception {
        if (value instanceof Collection) {
            Collection<Object> copy = (Collection<Object>) value.getClass().getDeclaredConstructor().newInstance();
            copy.addAll((Collection<Object>) value);
            return copy;
        }
        if (value instanceof Map) {
            Map<Object, Object> copy = (Map<Object, Object>) value.getClass().getDeclaredConstructor().newInstance();
            copy.putAll((Map<Object, Object>) value);
            return copy;
        }
        return value instanceof Object[] ? ((Object[]) value).clone() : value;
    }
}
