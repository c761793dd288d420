/*
 * Tests the reservation reminders. The home screen asks for the reminder list once on start and
 * again after a restart. Its reminder entry opens the reminder list while reminders remain,
 * otherwise the booking screen. The tests also cover the reminder detail and its links, and the
 * sample-forms screen that checks an email address and mails the forms through the backend. A last
 * test covers leaving phone binding from a popup. asked counts recorded backend requests by path
 * suffix, and settle gives answers already on their way time to arrive.
 */
package com.rennolio.itaxer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.rennolio.itaxer.AppTestCase;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.OrderBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

public class OrderRemindTest extends AppTestCase {

    @Before
    public void session() {
        chooseCity("460100", "海口市");
        logIn("1001");
    }

    private int asked(String name) {
        int count = 0;
        synchronized (backend.requests) {
            for (Backend.Request request : backend.requests) {
                // Matching "/" plus the name keeps a count for "sample_101_1.png" apart from other
                // paths that end in the same letters.
                if (request.path.endsWith("/" + name)) {
                    count++;
                }
            }
        }
        return count;
    }

    /** Lets the answers of requests already sent arrive. */
    private static void settle() {
        long until = System.currentTimeMillis() + 500;
        // The condition turns true only after 500 ms, so the wait always lasts at least that long.
        waitFor("the answers", () -> System.currentTimeMillis() > until);
    }

    /** The reminder list, and the detail of its first (newest) reminder as a tap opens it. */
    private OrderRemainContentActivity firstReminder() {
        OrderRemainActivity reminders = start(OrderRemainActivity.class, new Intent());
        waitFor("the reminders", () -> reminders.adapter != null);
        // Position 0 is the newest reminder. The detail is started from the intent the list sent.
        reminders.listView.performItemClick(null, 0, 0);
        OrderRemainContentActivity detail = start(OrderRemainContentActivity.class,
                shadowOf(reminders).getNextStartedActivity());
        waitFor("the reminder", () -> detail.taxNameView.length() > 0);
        // The list the detail asks for after showing is answered through the same listener.
        settle();
        return detail;
    }

    @Test
    public void homeOpensRemindersWhileTheServerHasThem() {
        // The controller is kept so the home screen can be taken through a restart later.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = home.get();
        // Exactly one reminder-list request is expected on start.
        waitFor("the reminder count", () -> asked("check_reservation_remind_list") == 1);
        settle();
        main.findViewById(R.id.order_home_rl).performClick();
        assertEquals(OrderRemainActivity.class.getName(), nextScreen(main));

        OrderRemainActivity reminders = start(OrderRemainActivity.class, new Intent());
        waitFor("the reminders", () -> reminders.adapter != null);
        assertEquals(2, reminders.orders.size());
        String shown = texts(reminders.listView.getAdapter().getView(0, null, reminders.listView));
        assertTrue(shown, shown.startsWith("您今天有一个预约"));

        OrderRemainContentActivity detail = firstReminder();
        String content = texts(detail.scrollView);
        assertTrue(content, content.contains("预  约  号：A011") && content.contains("海口市龙华区办税服务厅") && content.contains("发票领购"));
        // This view starts the map screen with the office name, which the map then geocodes.
        detail.findViewById(R.id.backImage).performClick();
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(TaxMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("海口市龙华区办税服务厅", map.getStringExtra("orderRemainTaxName"));
        // The first row of the detail's list opens the booking record detail.
        detail.listLayout.getChildAt(0).performClick();
        assertEquals(OrderRecordDetailActivity.class.getName(), nextScreen(detail));

        OrderRemainContentActivity other = firstReminder();
        // The second pass opens a reminder whose detail carries a refusal reason.
        assertTrue(texts(other.scrollView).contains("资料不全，请补齐后再预约"));
        int asked = asked("check_reservation_remind_list");
        // pause, stop, restart, start and resume bring home back to the front. This sends exactly
        // one more reminder-list request.
        home.pause().stop().restart().start().resume();
        waitFor("the reminder count", () -> asked("check_reservation_remind_list") == asked + 1);
        settle();
        main.findViewById(R.id.order_home_rl).performClick();
        // The reminders have now both been opened. With that answer, the home entry leads to the
        // booking screen instead of the list.
        assertEquals(OrderTaxActivity.class.getName(), nextScreen(main));
    }

    @Test
    public void sampleFormsShowAndAreMailed() {
        OrderRemainContentActivity detail = firstReminder();
        detail.findViewById(R.id.btn_download_table).performClick();
        waitFor("the forms", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals("5011", intent.getStringExtra("reservation_id"));
        // The forms arrive as an array of OrderBean, one per sample image.
        Object[] images = (Object[]) intent.getSerializableExtra("orderBeanList");
        assertEquals(2, images.length);
        assertTrue(((OrderBean) images[0]).getOrderImageUrl().endsWith("/order/sample_101_1.png"));

        OrderRemainFormDownLoadActivity forms = start(OrderRemainFormDownLoadActivity.class, intent);
        assertEquals(2, ((ListView) forms.findViewById(R.id.formList)).getAdapter().getCount());
        // The forms screen fetches the first sample image from the backend on its own.
        waitFor("the first image", () -> asked("sample_101_1.png") == 1);
        EditText email = forms.findViewById(R.id.emailText);
        email.setText("zhangsan@example");
        forms.sendEmail(null);
        // An address without a dot in its domain is refused at once with a toast.
        assertEquals("您填写的邮箱格式不对", ShadowToast.getTextOfLatestToast());
        email.setText("zhangsan@example.com");
        forms.sendEmail(null);
        waitFor("the mail", () -> ShadowToast.getTextOfLatestToast().startsWith("样表已发送"));
        // The backend's order_outbox records the recipient and both attachments of the sent mail.
        JSONArray outbox = backend.data.getJSONArray("order_outbox");
        assertEquals("zhangsan@example.com", outbox.getJSONObject(0).getString("to"));
        assertEquals(2, outbox.getJSONObject(0).getJSONArray("attachments").size());
    }

    @Test
    public void leavingPhoneBindingFromAPopupAsksToGoOn() {
        UserCenterSetBoundActivity bound = start(UserCenterSetBoundActivity.class, new Intent().putExtra("flag", "1"));
        // With flag "1", back opens the dialog asking to go on rather than leaving. Confirming
        // closes only the dialog and keeps the binding screen open.
        bound.back(null);
        assertEquals(RemainBoundDialogActivity.class.getName(), nextScreen(bound));
        RemainBoundDialogActivity dialog = start(RemainBoundDialogActivity.class, new Intent());
        dialog.sureBtn(null);
        assertTrue(dialog.isFinishing());
        assertFalse(bound.isFinishing());
    }
}
