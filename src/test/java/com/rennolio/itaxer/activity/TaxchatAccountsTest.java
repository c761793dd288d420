/*
 * Tests the tax-chat account screens: the followed-accounts list, unfollowing through the row's
 * swipe menu, the list of accounts open to follow with its search box, and the empty and
 * expired-session cases. Each test starts from the city and user set in the @Before method and
 * drives activities through the AppTestCase helpers. Loads are awaited with waitFor conditions on
 * screen state before any assertion. Results are checked both on screen and in the backend's
 * stored data.
 */
package com.rennolio.itaxer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.rennolio.itaxer.AppTestCase;
import com.rennolio.itaxer.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class TaxchatAccountsTest extends AppTestCase {

    /**
     * Every test runs with this city and user; the last test logs in another user on top of it.
     */
    @Before
    public void loggedInHaikou() {
        chooseCity("460100", "海口");
        logIn("1001");
    }

    @Test
    public void followedAccountsShowTheirNewsAndOpenTheirArticles() {
        TaxChatActivity screen = start(TaxChatActivity.class, new Intent());
        // The activity's accounts field fills before the ListView lays out its rows, so both are
        // awaited in turn.
        waitFor("followed accounts", () -> screen.accounts.size() == 2);
        ListView list = (ListView) screen.findViewById(R.id.accounts);
        waitFor("rows", () -> list.getChildCount() == 2);
        // The expected string is the text of the views under the list in layout order, one per
        // line, so one added or reordered view changes it.
        assertEquals("2\n2023-11-25 22:13\n海口市地方税务局\n清明节放假办税安排\n"
                + "2023-11-18 09:33\n海南省国家税务局\n关于开展税收宣传月活动的通知\n", texts(list));

        // Clicking the first row must start the article list for that account, carrying its id and
        // name as extras.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(TaxChatArticleListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("taxchat_id"));
        assertEquals("海口市地方税务局", next.getStringExtra("taxchat_name"));
    }

    @Test
    public void unfollowRemovesTheRowAndRefreshesTheHomeDot() {
        MainActivity main = start(MainActivity.class, new Intent());
        View dot = main.findViewById(R.id.home_consult_msg_tv);
        // The dot must be visible first, so that its later disappearance shows the unfollow
        // refreshed the home screen.
        waitFor("tax chat dot", () -> dot.getVisibility() == View.VISIBLE);

        TaxChatActivity screen = start(TaxChatActivity.class, new Intent());
        SwipeMenuListView list = (SwipeMenuListView) screen.findViewById(R.id.accounts);
        waitFor("rows", () -> list.getChildCount() == 2);
        View row = list.getChildAt(0);
        // Every touch uses the vertical middle of the first row, so the whole gesture stays on
        // that row.
        float y = (row.getTop() + row.getBottom()) / 2f;
        int width = list.getWidth();
        // The drag goes from 20px inside the right edge to 200px inside it, which opens the row's
        // swipe menu; the idle after it lets the menu finish opening.
        touch(list, MotionEvent.ACTION_DOWN, width - 20, y);
        touch(list, MotionEvent.ACTION_MOVE, width - 100, y);
        touch(list, MotionEvent.ACTION_MOVE, width - 200, y);
        touch(list, MotionEvent.ACTION_UP, width - 200, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The tap at width - 45 has to land on the menu item the swipe revealed; a change in the
        // menu's width or in the swipe distance can make it miss.
        touch(list, MotionEvent.ACTION_DOWN, width - 45, y);
        touch(list, MotionEvent.ACTION_UP, width - 45, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("取消关注", shadowOf(confirm).getTitle().toString());
        // The positive button of the confirmation dialog performs the unfollow.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("row removed", () -> screen.accounts.size() == 1);
        waitFor("one row", () -> list.getChildCount() == 1);
        assertFalse(texts(list).contains("海口市地方税务局"));
        waitFor("dot hidden", () -> dot.getVisibility() == View.GONE);
        // One stored follow remains, which shows the record was removed on the backend and not
        // only from the list.
        assertEquals(1, backend.data.getJSONArray("taxchat_follows").size());
    }

    @Test
    public void followMoreGroupsSearchesAndTicksTheAddedAccount() {
        TaxchatAccountListActivity screen = start(TaxchatAccountListActivity.class, new Intent());
        // The adapter stays null until the account list has loaded.
        waitFor("accounts", () -> screen.adapter != null);
        ListView list = (ListView) screen.findViewById(R.id.list_account);
        waitFor("rows", () -> list.getChildCount() == 4);
        // The header text appears once, before the four account names.
        assertEquals("税局号\n海口市地方税务局\n海南省国家税务局\n三亚市地方税务局\n儋州市国家税务局\n", texts(list));
        // The add button is disabled on an account already followed (row 0) and enabled on one not
        // yet followed (row 2).
        assertFalse(list.getChildAt(0).findViewById(R.id.the_button_add).isEnabled());
        assertTrue(list.getChildAt(2).findViewById(R.id.the_button_add).isEnabled());

        ((TextView) screen.findViewById(R.id.search_view)).setText("三亚");
        // Typing in the search box filters the rows down to the one matching account.
        waitFor("filtered", () -> list.getChildCount() == 1);
        assertEquals("税局号\n三亚市地方税务局\n", texts(list));
        list.getChildAt(0).findViewById(R.id.the_button_add).performClick();
        waitFor("followed", () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // Index 2 is the account's place in the full list, not in the filtered one; its isadded
        // flag becomes 1 after the follow.
        assertEquals(1, screen.accounts.get(2).getIsadded());
        // After the follow, all four rows show again and the followed account's button is
        // disabled.
        waitFor("ticked", () -> list.getChildCount() == 4 && !list.getChildAt(2).findViewById(R.id.the_button_add).isEnabled());
        // The new follow is stored as the third record, with taxchat_id "3".
        assertEquals("3", backend.data.getJSONArray("taxchat_follows").getJSONObject(2).getString("taxchat_id"));
    }

    @Test
    public void noFollowsShowTheEmptyTextAndAnExpiredSessionShowsNothing() {
        // This replaces the user logged in by the @Before method with one who follows no account.
        logIn("2001");
        TaxChatActivity empty = start(TaxChatActivity.class, new Intent());
        waitFor("empty text", () -> empty.emptyView.getVisibility() == View.VISIBLE);
        assertEquals("您还没有关注的税信号", empty.emptyView.getText().toString());

        // With an unusable token the screen has to close its progress dialog and show neither rows
        // nor the empty text.
        prefs().putString("userToken", "expired");
        TaxChatActivity expired = start(TaxChatActivity.class, new Intent());
        waitFor("answer", () -> !expired.progressDialog.isShowing());
        assertEquals(0, expired.accounts.size());
        assertEquals(View.GONE, expired.emptyView.getVisibility());
    }

    /**
     * Builds each event with equal down and event times and no meta state, dispatches it straight
     * to the view, then recycles it back to the MotionEvent pool.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
