/*
 * Base for app tests. One BackendServer is started per class loader, so each sandbox gets its own.
 * Before each test the app's server property is pointed at this sandbox's server, MMKV values are
 * emptied, and the static tap times are reset. start builds and resumes an activity and then
 * settles, meaning the main looper runs until OkHttp has no calls and nothing is left to run. next
 * follows the last intent an activity started, and click finds a view by the texts it shows.
 * refusedPull and failedPageThenNext set a failure on the backend before a call so the app's error
 * paths run.
 */
package com.welberix.shop365;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;
import backend.State;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app as Android would (MyApp from the manifest) against the backend stand-in, started
 * once on a free port of this machine and reached through the app's one server setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Static, so every test in a sandbox shares one server and its state; tests keep users apart
     * by using distinct phone numbers.
     */
    protected static final BackendServer backend;

    static {
        try {
            // Port 0 lets the operating system pick a free port, which port() reports. The seed
            // path is relative to the working directory.
            backend = BackendServer.start(0, "stubs/backend/seed.json");
        } catch (Exception e) {
            // A static block cannot throw a checked exception. Wrapping it makes the class fail to
            // load, which fails every test in the class.
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void clearStorage() throws Exception {
        // Each Robolectric sandbox (e.g. another graphics mode) has its own backend: point at this one.
        System.setProperty("shop365.server", "http://127.0.0.1:" + backend.port() + "/");
        // Emptying the values map means no token or setting from an earlier test in the same
        // sandbox carries over.
        MMKV.defaultMMKV().values.clear();
        forgetTaps();
    }

    /** Click guards keep the last tap's time in statics; the clock starts again in each test. */
    protected static void forgetTaps() throws Exception {
        // The reset values differ per field. DoubleUtils is set to 0, and the two AppUtil fields
        // to −10000, which puts their last tap 10 s before the clock's start.
        forget(Class.forName("com.luck.picture.lib.tools.DoubleUtils"), "lastClickTime", 0L);
        forget(Class.forName("app.list.decor.AppUtil"), "lastFastClickTime", -10000L);
        forget(Class.forName("app.list.decor.AppUtil"), "lastDoubleClickTime", -10000L);
    }

    private static void forget(Class<?> owner, String field, long value) throws Exception {
        // getDeclaredField finds only fields declared on that exact class. setLong with a null
        // target needs the field to be static and to accept a long.
        java.lang.reflect.Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        f.setLong(null, value);
    }

    /** A registered user that the app is logged in as: its token stored and sent, as after a login. */
    protected static State.User loggedIn(String phone) {
        // An existing user with this phone is reused, with any addresses or cart it already has.
        // Otherwise a new user is registered with a fixed password.
        State.User user = backend.state().user(phone);
        if (user == null) {
            user = backend.state().addUser(phone, "secret1");
        }
        // The token is derived from the phone, so logging in the same phone twice gives the same
        // token. The tokens map resolves it back to that phone on the backend.
        String token = "token-" + phone;
        backend.state().tokens.put(token, phone);
        MMKV.defaultMMKV().encode("token", token);
        MMKV.defaultMMKV().encode("username", phone);
        d.l.c.a_2.e().a("token", token);
        return user;
    }

    /** Runs the main looper until no request is in flight and nothing is left to run. */
    protected static void settle() {
        Dispatcher dispatcher = d.l.c.a_2.e().client.dispatcher();
        // This is a wall-clock limit of 15 s. If the looper never goes quiet, the loop ends
        // without an error and the caller's asserts decide the outcome.
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        // Three quiet rounds in a row, about 20 ms apart, are required. A response is handled on
        // an OkHttp thread and posted back later, so one quiet check could fall between a call
        // ending and its callback being queued.
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0
                    && shadowOf(Looper.getMainLooper()).isIdle()) {
                quiet++;
            } else {
                quiet = 0;
            }
            // A real sleep gives OkHttp's worker threads time to run, since idling the looper does
            // not wait for them.
            sleep(20);
        }
    }

    /**
     * Polls the condition like settle, up to 15 s. After the deadline it checks once more and
     * throws AssertionError if the condition still fails.
     */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // The interrupt flag is restored instead of throwing, so polling goes on until its
            // deadline.
            Thread.currentThread().interrupt();
        }
    }

    /** Starts an activity the way the app or Android would, and lets its first requests finish. */
    protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        settle();
        return started;
    }

    protected static <T extends Activity> T start(Class<T> activity) {
        // An explicit intent for the class with no extras.
        return start(activity, new Intent(RuntimeEnvironment.getApplication(), activity));
    }

    /** The activity that the given one started last, built and resumed. */
    protected static Activity next(Activity from) {
        // The most recent recorded intent is taken off the list, so calling next twice for one
        // start does not return the same intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A null component means an implicit intent, which cannot be turned into a class here.
        if (intent == null || intent.getComponent() == null) {
            throw new AssertionError("no activity started from " + from);
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // Built through start, so the reached activity's first requests have also settled.
            return start(cls, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Pulls the list while the backend refuses (1) or fails (500) the api's next call; how the pull ended (null: not at all). */
    protected static Boolean refusedPull(SmartRefreshLayout list, String api, int failure) {
        // The failure is set before the pull so that the call the refresh makes meets it. 1 is a
        // refusal, 500 a server error.
        backend.state().failNext.put(api, failure);
        // Cleared first so a result left by an earlier refresh cannot be read as this one; null
        // afterwards means this pull never finished.
        list.lastRefreshSuccess = null;
        list.autoRefresh();
        settle();
        return list.lastRefreshSuccess;
    }

    /** Loads more while the backend fails the api's next call, then loads more once again. */
    protected static void failedPageThenNext(SmartRefreshLayout list, String api) {
        backend.state().failNext.put(api, 500);
        list.autoLoadMore();
        settle();
        // The second load, made after the failed one has settled, shows whether the same page can
        // still be fetched.
        list.autoLoadMore();
        settle();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the clickable view under root that shows the text, then lets what it started finish. */
    protected static void click(View root, String text) {
        // getTouchables includes root itself and walks the tree in order, so the first matching
        // view in layout order is tapped. A container matches if any text under it equals the
        // label.
        for (View view : root.getTouchables()) {
            if (view.isClickable() && texts(view).contains(text)) {
                view.performClick();
                settle();
                return;
            }
        }
        // The message lists every text shown under root, to show what was on screen instead.
        throw new AssertionError("nothing to tap shows " + text + " in " + texts(root));
    }

    /** Every text shown under the view, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE is skipped together with everything under it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so an empty EditText adds nothing; getText does not include
        // the hint.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
