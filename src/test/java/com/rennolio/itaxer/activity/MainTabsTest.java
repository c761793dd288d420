/*
 * Walks MainActivity's bottom tabs with a city chosen. The home tab hides the bottom bar and the
 * user centre shows it with its own title. While logged out, the message tab stays on the current
 * tab and opens a login prompt. The position tab shows the city as its title and a badge that is
 * gone on the next visit. After logIn the message tab opens normally. The test ends by checking
 * that a second Back press shortly after the first finishes the screen.
 */
package com.rennolio.itaxer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.rennolio.itaxer.AppTestCase;
import com.rennolio.itaxer.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainTabsTest extends AppTestCase {

    @Test
    public void theTabsSwitchContentAndTitleAndBackTwiceExits() throws InterruptedException {
        chooseCity("460100", "海口市");
        MainActivity main = start(MainActivity.class, new Intent());
        View bar = main.findViewById(R.id.bottom_bar);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.home).getVisibility());

        // Index 3 is the user_center tab; indexes 0 to 2 are home, message and position.
        tab(main, 3);
        assertEquals("user_center", main.tabHost.getCurrentTabTag());
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("个人中心", title(main));
        assertEquals(View.GONE, main.findViewById(R.id.home).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.user).getVisibility());

        // Logged out, the message tab only asks to log in.
        tab(main, 1);
        assertEquals("user_center", main.tabHost.getCurrentTabTag());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertTrue(texts(prompt.getWindow().getDecorView()).startsWith("请您先登录后才能使用\n"));
        // The prompt's login button starts the login screen instead of switching tabs.
        click(prompt.getWindow().getDecorView(), "登录");
        assertEquals(UserCenterLoginActivity.class.getName(), nextScreen(main));

        tab(main, 2);
        assertEquals("position", main.tabHost.getCurrentTabTag());
        assertEquals("海口市", title(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnAdd).getVisibility());
        // The badge shows on the first visit to the position tab. After going to home and back it
        // is hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.badge_view).getVisibility());
        tab(main, 0);
        assertEquals(View.GONE, bar.getVisibility());
        tab(main, 2);
        assertEquals(View.GONE, main.findViewById(R.id.badge_view).getVisibility());

        logIn("1001");
        tab(main, 1);
        assertEquals("message", main.tabHost.getCurrentTabTag());
        assertEquals("消息", title(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.msg).getVisibility());

        // The screen times Back by the wall clock.
        Thread.sleep(1600);
        main.onBackPressed();
        // The first press only shows the exit hint. The second, 100 ms later, falls inside the
        // screen's window and finishes it.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        Thread.sleep(100);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    private static void tab(MainActivity main, int index) {
        // Idling the main looper lets the tab change and any posted work finish before the caller
        // asserts.
        main.tabHost.getTabWidget().getChildTabViewAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String title(MainActivity main) {
        return ((TextView) main.findViewById(R.id.bar_title)).getText().toString();
    }
}
