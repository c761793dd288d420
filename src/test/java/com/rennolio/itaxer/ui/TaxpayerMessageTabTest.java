/*
 * Drives MainActivity under Robolectric to check the message tab, with a city chosen before each
 * test and a different login for each case. The first test waits for two taxpayer rows. It checks
 * each row's unread count and name, and that the tab badge totals them. It then checks that
 * tapping a row opens that taxpayer's message list. The second test covers accounts with nothing
 * bound: with a phone the banner opens the binding screen, and without one it first shows a popup
 * asking for a phone.
 */
package com.rennolio.itaxer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.rennolio.itaxer.AppTestCase;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.activity.MainActivity;
import com.rennolio.itaxer.activity.MessageCompanyListViewActivity;
import com.rennolio.itaxer.activity.UserCenterBoundTaxerActivity;
import com.rennolio.itaxer.activity.UserCenterSetBoundActivity;
import com.rennolio.itaxer.bean.MessageBean;

import org.junit.Before;
import org.junit.Test;

public class TaxpayerMessageTabTest extends AppTestCase {

    @Before
    public void chooseHaikou() {
        // Runs before every test, so both tests start from the same city; the code and name are
        // passed as they stand.
        chooseCity("4601", "海口");
    }

    @Test
    public void showsOneRowPerBoundTaxpayerWithItsUnreadCount() {
        logIn("1001");
        MainActivity main = start(MainActivity.class, new Intent());
        main.tabHost.setCurrentTabByTag("message");
        // The null check comes first so that the cast and getChildCount are only reached once the
        // list is in the layout.
        waitFor("the taxpayer rows", () -> main.findViewById(R.id.message_binding_listview) != null
                && ((ListView) main.findViewById(R.id.message_binding_listview)).getChildCount() == 2);
        ListView rows = (ListView) main.findViewById(R.id.message_binding_listview);
        // Each row reads as its unread count, then the taxpayer name, each followed by a newline.
        assertEquals("3\n海口椰风贸易有限公司\n", texts(rows.getChildAt(0)));
        assertEquals("2\n海南蓝海科技有限公司\n", texts(rows.getChildAt(1)));
        // The badge holds the sum of the row counts: 3 + 2 = 5.
        assertEquals("5", main.badgeView.getText().toString());
        assertEquals(View.VISIBLE, main.badgeView.getVisibility());

        // Position 1 is the second row, so the started screen must carry that row's taxpayer, T02.
        rows.performItemClick(rows.getChildAt(1), 1, 0);
        // Robolectric records the started intent instead of launching it, so the target class and
        // extras can be read here.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageCompanyListViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("T02", ((MessageBean) next.getSerializableExtra("messageBean")).getTaxpayer_id());
    }

    @Test
    public void withNoneBoundTheBannerLeadsToBindingOrToBindingAPhoneFirst() {
        logIn("2001");
        MainActivity main = start(MainActivity.class, new Intent());
        waitFor("the banner", () -> main.findViewById(R.id.msg_banner_image) != null);
        // With no taxpayer bound, the badge is hidden rather than showing zero.
        assertEquals(View.GONE, main.badgeView.getVisibility());
        main.findViewById(R.id.msg_banner_image).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UserCenterBoundTaxerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("tag"));

        logIn("2002");
        MainActivity other = start(MainActivity.class, new Intent());
        waitFor("the banner", () -> other.findViewById(R.id.msg_banner_image) != null);
        other.findViewById(R.id.msg_banner_image).performClick();
        // The popup is reached through the static MessageFragment.instance, so this relies on that
        // field pointing at the fragment of the activity started just above.
        PopupWindow popup = MessageFragment.instance.popup;
        assertTrue(popup.isShowing());
        assertTrue(texts(popup.getContentView()).contains("您还未绑定手机号"));
        // Tapping this button must both dismiss the popup and open the phone-binding screen, as
        // the next two checks require.
        popup.getContentView().findViewById(R.id.iv_call_customer_service).performClick();
        assertTrue(!popup.isShowing());
        assertEquals(UserCenterSetBoundActivity.class.getName(), nextScreen(other));
    }
}
