package com.rennolio.itaxer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.util.PreferenceHelper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/**
 * Base of the app's tests: a backend stand-in for each test, and ways to wait for the app's
 * answers on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected Backend backend;

    @Before
    public void startBackend() {
        backend = Backend.start();
    }

    @After
    public void stopBackend() {
        // Requests still under way, or added later by this test's threads, would answer into the
        // next test: the queue stops with the test.
        RequestManager.getQueue().cancelAll(request -> true);
        RequestManager.getQueue().stop();
        backend.stop();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static PreferenceHelper prefs() {
        return PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    /** The city choice as CityItemClickListener leaves it, with its domain as a later start reads it. */
    public static void chooseCity(String cityId, String cityName) {
        String domain = "http://203.0.113.5:8090/api";
        prefs().putString("city_id", cityId);
        prefs().putString("city_name", cityName);
        prefs().putString("domain", domain);
        EtaxApplication.getInstance().setDomain(domain);
    }

    /** How many requests of the call (its path's last part, or its act) asked for that page. */
    public int pageRequests(String call, int page) {
        synchronized (backend.requests) {
            return (int) backend.requests.stream().filter(r -> (r.path.endsWith("/" + call) || call.equals(r.get("act")))
                    && String.valueOf(page).equals(r.get("pagenumber"))).count();
        }
    }

    /** A session for a user of the backend, as the login screen saves it. */
    public void logIn(String userId) {
        String token = "token-" + userId;
        backend.tokens.put(token, userId);
        prefs().putBoolean("if_Login", true);
        prefs().putString("userServerId", userId);
        prefs().putString("userToken", token);
        prefs().putString("userName", backend.users.get(userId).getString("user_name"));
        prefs().putString("userTelephone", backend.users.get(userId).getString("phone"));
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen the activity started last, as its class name, or null. */
    public static String nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    /** The texts of the visible TextViews under view, one line each. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Clicks the view under root that shows text, or the row holding it, whichever takes clicks. */
    public static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("nothing to click shows " + text);
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            for (View row = view; row != null; row = row.getParent() instanceof View ? (View) row.getParent() : null) {
                if (row.isClickable()) {
                    return row;
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
