package com.rennolio.itaxer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.rennolio.itaxer.AppTestCase;
import com.rennolio.itaxer.R;

import java.time.Duration;

import org.junit.Test;

public class AppStartTest extends AppTestCase {

    @Test
    public void firstStartShowsTheGuideThenTheMainScreen() {
        AppStartActivity splash = start(AppStartActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(GuideActivity.class.getName(), nextScreen(splash));

        GuideActivity guide = start(GuideActivity.class, new Intent());
        assertEquals(5, ((ViewPager) guide.findViewById(R.id.pager_Guide)).getAdapter().getCount());
        guide.jump(null);
        assertEquals(MainActivity.class.getName(), nextScreen(guide));
        assertEquals("1", prefs().getString("guide"));
    }
}
