/*
 * Base for the Robolectric tests. The ApiServer is started once per JVM, and the JVM's HTTP proxy
 * properties point at its port, so OkGo's client sends every request there. Before each test the
 * PreferencesUtils and EventBus singletons are cleared by reflection, and after each test it waits
 * until no OkHttp call is running. waitFor drives the main looper while polling, because request
 * callbacks are posted to it.
 */
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnobex.cfgov.R;
import com.ixnobex.cfgov.util.PreferencesUtils;
import com.mivarex.okgo.OkGo;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

/**
 * Shared set-up: the stand-in server in-process, the JVM proxy pointed at it, fresh preferences and event bus.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static ApiServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = ApiServer.start(0);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @Before
    public void freshState() throws Exception {
        // Cleared before init, so init does not start from the previous test's instance.
        setStatic(PreferencesUtils.class, "mPreferencesUtils", null);
        PreferencesUtils.init(RuntimeEnvironment.getApplication());
        // With the field null, the next EventBus.getDefault() builds a new bus, so no subscriber
        // from an earlier test receives events.
        setStatic(EventBus.class, "defaultInstance", null);
    }

    /** Lets the test's requests land in the test that made them. */
    @After
    public void finishRequests() {
        waitForRequests();
    }

    protected static void waitForRequests() {
        // A call leaves the running count only after its callback has returned. By then its
        // main-thread posts are queued, and waitFor's final idle runs them.
        waitFor("requests to finish", () -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper until the condition holds (requests finish on OkHttp's threads). */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            // Each pass idles the main looper so posted callbacks run, then sleeps so OkHttp's
            // threads can progress. fail throws an AssertionError, which the catch below does not
            // catch.
            while (!Boolean.TRUE.equals(condition.call())) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        // Runs anything posted during the last check, including when the condition held at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap past the screen's double-click guard (500 ms of real time). */
    protected static void tap(Object owner, View view) throws Exception {
        // Walks the whole class chain and zeroes every lastClickTime long it finds, so the guard
        // sees a long gap. Owners with no such field are clicked unchanged.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField("lastClickTime");
                f.setAccessible(true);
                f.setLong(owner, 0L);
            } catch (NoSuchFieldException ignored) {
            }
        }
        view.performClick();
    }

    /** The text of the latest CustomToast. */
    protected static String toast() {
        // Empty string when no toast has been shown.
        return ShadowToast.getLatestToast() == null ? ""
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_info)).getText().toString();
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Pre-order walk that skips whole INVISIBLE or GONE subtrees and empty TextViews; buttons
        // are TextViews, so their labels count.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
