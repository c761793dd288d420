/*
 * Tests MainActivity's home screen: the banner pager with its captions and indicator, the counters
 * and booking hint for a logged-in user, the tiles that open other screens, the login prompt on a
 * gated tile when logged out, a city with no banners, and the reminder for a booking dated
 * tomorrow. book writes a booking straight into the backend data before the screen loads, so the
 * first load sees it. The helpers read the views and the started screens through the activity's
 * shadow.
 */
package com.rennolio.itaxer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.rennolio.itaxer.AppTestCase;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.activity.HelperActivity;
import com.rennolio.itaxer.activity.HelperWebViewActivity;
import com.rennolio.itaxer.activity.InvoiceValidateActivity;
import com.rennolio.itaxer.activity.MainActivity;
import com.rennolio.itaxer.activity.TaxChatActivity;
import com.rennolio.itaxer.activity.UnreadChatMsgListActivity;
import com.rennolio.itaxer.activity.UserCenterLoginActivity;
import com.rennolio.itaxer.bean.HelperBean;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainHomeTest extends AppTestCase {

    @Test
    public void homeShowsTheBannerTheCountersAndTheHintAndItsTilesOpenTheirScreens() {
        chooseCity("460100", "海口市");
        logIn("1001");
        MainActivity main = start(MainActivity.class, new Intent());
        ViewPager banner = (ViewPager) main.findViewById(R.id.banner_viewpager);
        // Three banners give three pages and one indicator child each.
        waitFor("the banner", () -> banner.getAdapter() != null && banner.getAdapter().getCount() == 3);
        assertEquals(3, ((ViewGroup) main.findViewById(R.id.banner_layout)).getChildCount());
        // chatCountView shows the caption of the banner page currently shown.
        assertEquals("电子发票须知", text(main, R.id.chatCountView));
        // All three counters load separately, so the wait covers each of them.
        waitFor("the counters", () -> visible(main, R.id.login_hint_tv) && visible(main, R.id.home_consult_msg_tv)
                && visible(main, R.id.home_record_label_tv));
        // 张三 has one unread reply, unread tax-chat articles and a booking today with nobody ahead.
        assertEquals("1", text(main, R.id.login_hint_tv));
        assertEquals("您的预约号码前已不足\n20 位顾客 ,请提前准备", text(main, R.id.home_record_label_tv));

        // With smoothScroll false the page changes at once, so the caption can be checked straight
        // away.
        banner.setCurrentItem(1, false);
        assertEquals("个人所得税减除费用", text(main, R.id.chatCountView));
        // page returns null until the new page is laid out.
        waitFor("the page laid out", () -> page(banner) != null);
        page(banner).findViewById(R.id.image).performClick();
        Intent reader = shadowOf(main).getNextStartedActivity();
        assertEquals(HelperWebViewActivity.class.getName(), reader.getComponent().getClassName());
        HelperBean article = (HelperBean) reader.getSerializableExtra("helperBean");
        // The banner's page opens the article reader with that banner's HelperBean.
        assertEquals("2012", article.getArticle_id());
        assertEquals("http://203.0.113.5:8090/api/jsp/helper/helper_article.jsp?article_id=2012", article.getUrl());

        // tap returns the class name of the screen the tile started.
        assertEquals(UnreadChatMsgListActivity.class.getName(), tap(main, R.id.tax_chat_send_ll));
        assertEquals(TaxChatActivity.class.getName(), tap(main, R.id.tax_chat_record_ll));
        assertEquals(HelperActivity.class.getName(), tap(main, R.id.tax_chat_helper_ll));
        assertEquals(InvoiceValidateActivity.class.getName(), tap(main, R.id.invoice_validate_ll));
    }

    @Test
    public void loggedOutAGatedTileAsksToLogInAndACityWithoutBannersKeepsTheDefaultPicture() {
        chooseCity("460200", "三亚市");
        MainActivity main = start(MainActivity.class, new Intent());
        ViewPager banner = (ViewPager) main.findViewById(R.id.banner_viewpager);
        waitFor("the banner answer", () -> banner.getAdapter() != null);
        // With no banners there are no pages and no indicator children, and the hint row stays
        // hidden.
        assertEquals(0, banner.getAdapter().getCount());
        assertEquals(View.GONE, main.findViewById(R.id.home_hint_ll).getVisibility());
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.banner_layout)).getChildCount());

        // Logged out, the tax-chat tile starts no screen and shows a login prompt instead.
        assertNull(tap(main, R.id.tax_chat_record_ll));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertTrue(texts(prompt.getWindow().getDecorView()).startsWith("请您先登录后才能使用\n"));
        click(prompt.getWindow().getDecorView(), "登录");
        // Pressing the login button closes the prompt and then starts the login screen.
        assertFalse(prompt.isShowing());
        assertEquals(UserCenterLoginActivity.class.getName(), nextScreen(main));
    }

    @Test
    public void aBookingTomorrowShowsTheReminderIcon() {
        chooseCity("460100", "海口市");
        logIn("1002");
        // The booking is added before the main screen starts, so the first load sees a booking
        // dated tomorrow; the reminder icon then shows and the queue label stays hidden.
        book("1002", LocalDate.now().plusDays(1));
        MainActivity main = start(MainActivity.class, new Intent());
        waitFor("the reminder", () -> visible(main, R.id.home_record_action_tv));
        assertEquals(View.GONE, main.findViewById(R.id.home_record_label_tv).getVisibility());
    }

    private void book(String userId, LocalDate date) {
        JSONObject booking = new JSONObject();
        // newId gives each booking its own reservation_id.
        booking.put("reservation_id", backend.newId());
        booking.put("user_id", userId);
        booking.put("tax_id", "11");
        booking.put("date", date.toString());
        booking.put("reservation_number", "A050");
        booking.put("status", "1");
        backend.data.getJSONArray("order_bookings").add(booking);
    }

    /** The banner page that shows, once laid out. */
    private static View page(ViewPager pager) {
        // Picks the child whose left edge equals the pager's scroll position, skipping children
        // not yet laid out (width 0); with a width of 1080 and no page margin, item 1 scrolls to
        // 1080, where the second page's left edge sits.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getWidth() > 0 && child.getLeft() == pager.getScrollX()) {
                return child;
            }
        }
        return null;
    }

    private static String tap(MainActivity main, int id) {
        // Returns null when the click started no screen.
        main.findViewById(id).performClick();
        return nextScreen(main);
    }

    private static boolean visible(MainActivity main, int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
