/*
 * Tests a first start against a later one, starting each screen itself and checking where it leads
 * through nextScreen. The first start goes splash, guide, main screen, then the city list. Once a
 * city is chosen, a new start goes from the splash to the main screen, which stays put and shows
 * four tabs.
 */
package com.rennolio.itaxer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TabWidget;

import com.rennolio.itaxer.AppTestCase;
import com.rennolio.itaxer.R;

import java.time.Duration;

import org.junit.Test;

public class AppStartTest extends AppTestCase {

    @Test
    public void firstStartShowsTheGuideThenEveryStartTheMainScreen() {
        AppStartActivity splash = start(AppStartActivity.class, new Intent());
        // Idling two seconds of looper time runs the splash's delayed step, so its next screen is
        // recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(GuideActivity.class.getName(), nextScreen(splash));

        GuideActivity guide = start(GuideActivity.class, new Intent());
        assertEquals(5, ((ViewPager) guide.findViewById(R.id.pager_Guide)).getAdapter().getCount());
        // Calling jump with a null view acts like tapping skip on the guide.
        guide.jump(null);
        assertEquals(MainActivity.class.getName(), nextScreen(guide));
        // The guide preference "1" is left for later starts; the second splash below goes to the
        // main screen.
        assertEquals("1", prefs().getString("guide"));

        // No city chosen yet: the main screen opens the city list first.
        MainActivity main = start(MainActivity.class, new Intent());
        assertEquals(CityListActivity.class.getName(), nextScreen(main));

        chooseCity("460100", "海口市");
        splash = start(AppStartActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), nextScreen(splash));
        main = start(MainActivity.class, new Intent());
        // With a city chosen, the main screen starts nothing.
        assertNull(nextScreen(main));
        TabWidget tabs = main.tabHost.getTabWidget();
        assertEquals(4, tabs.getTabCount());
        // texts ends every label with a newline, so four tabs give four lines, including the last
        // one.
        assertEquals("首页\n消息\n位置\n我的\n", texts(tabs));
    }
}
