/*
 * Walks the app from its launcher intent the way Android would and ends on the first screen that
 * neither finishes nor starts another. A deque of ActivityControllers mirrors the back stack, with
 * the foreground screen at its head. Each pass settles the looper, taps through the guide or the
 * city list when one is on top, and then follows the next started intent or pops a finishing
 * screen. The final screen's texts are printed and a PNG of it is saved. The backend is stopped in
 * finally, even when a step throws.
 */
package com.rennolio.itaxer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rennolio.itaxer.activity.CityListActivity;
import com.rennolio.itaxer.activity.GuideActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.Backend;

/**
 * The README's start command: the app as Android starts it, from its LAUNCHER activity, against
 * the backend stand-in. It follows the screens the app opens (on a first start the guide, whose
 * "跳过" it taps, and the city list, where it taps the first city), then prints the screen that
 * shows with its visible texts and saves it as target/screens/&lt;Activity&gt;.png. Left out of
 * the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // The backend is started before any activity is built, so the app's first requests have
        // something to answer.
        Backend backend = Backend.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The manifest's LAUNCHER entry decides the first screen, so the walk starts wherever
            // a real launch would.
            Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<ActivityController<? extends Activity>>();
            while (true) {
                if (next != null) {
                    if (!screens.isEmpty()) {
                        // The outgoing screen is paused and stopped before the new one is set up,
                        // matching the order Android uses.
                        screens.peek().pause().stop();
                    }
                    System.out.println("-> " + next.getComponent().getShortClassName());
                    // setup() takes the new activity through create, start and resume. Passing the
                    // intent hands its extras to the activity.
                    screens.push(Robolectric.buildActivity(
                            Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup());
                }
                Activity top = screens.peek().get();
                // Settling before inspecting the screen lets network answers and images land, so
                // the taps below find filled views.
                settle();
                if (top instanceof GuideActivity) {
                    System.out.println("   tap 跳过");
                    AppTestCase.click(top.getWindow().getDecorView(), "跳过");
                } else if (top instanceof CityListActivity) {
                    ListView cities = (ListView) top.findViewById(R.id.city_listview);
                    // The list fills asynchronously. If it stays empty, waitFor fails after ten
                    // seconds instead of letting getChildAt(0) return null.
                    AppTestCase.waitFor("the city list", () -> cities.getChildCount() > 0);
                    System.out.println("   tap " + ((TextView) cities.getChildAt(0).findViewById(R.id.tvCityName)).getText());
                    cities.performItemClick(cities.getChildAt(0), 0, 0);
                }
                // getNextStartedActivity consumes the intent, so each started screen is followed
                // exactly once.
                next = shadowOf(top).getNextStartedActivity();
                // A finishing screen is popped and destroyed. If it started nothing, the screen
                // below is restarted and resumed, and the next pass inspects that screen. If it
                // did start one, the next pass pushes it.
                if (top.isFinishing()) {
                    screens.pop().pause().stop().destroy();
                    if (next == null) {
                        screens.peek().restart().resume();
                        settle();
                    }
                } else if (next == null) {
                    show(top);
                    return;
                }
            }
        } finally {
            backend.stop();
        }
    }

    /** Runs the main looper for three seconds of app time while the network and images answer. */
    private static void settle() throws InterruptedException {
        // Thirty rounds of 100 ms advance three seconds of looper time. The 50 ms real sleep each
        // round, about 1.5 s in all, gives other threads time to deliver answers.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static void show(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        System.out.println("Visible texts:");
        for (String line : AppTestCase.texts(decor).split("\n")) {
            System.out.println("  " + line);
        }
        // The bitmap takes the laid-out decor size, which comes from the w360dp-h640dp-xhdpi
        // qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens", activity.getClass().getSimpleName() + ".png");
        // This creates target/screens on the first run; the result is ignored when the folder
        // already exists.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getPath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
