/*
 * Tests OrderSureActivity, the booking confirm screen, in a Haikou session for user 1001. It
 * covers the day-and-slot picker, the taxpayer popup, submitting and the success screen that
 * follows. The backend tracks places per slot: one booking turns "余2个" into "余1个", and booking the
 * last place makes the slot full. A stale screen that submits that slot is then refused. The
 * helpers wait out the screen's double-tap guard, find a text by its prefix in a view tree, and
 * reopen the picker so it can be read afresh.
 */
package com.rennolio.itaxer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rennolio.itaxer.AppTestCase;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.OrderBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class OrderBookingTest extends AppTestCase {

    @Before
    public void session() {
        chooseCity("460100", "海口市");
        logIn("1001");
    }

    /** The service as the service list passes it on. */
    private static Intent service() {
        // Carries office 11 and service 101. The success screen later reuses this bean.
        OrderBean service = new OrderBean();
        service.setTax_id("11");
        service.setTax_name("海口市龙华区办税服务厅");
        service.setOrderServiceId("101");
        service.setOrderService("发票领购");
        return new Intent().putExtra("orderBean", service);
    }

    /** Taps a view after the screen's double-tap guard has let go. */
    private static void tap(View view) {
        try {
            Thread.sleep(850);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of swallowing it; the tap still happens after a
            // shortened wait.
            Thread.currentThread().interrupt();
        }
        view.performClick();
    }

    private static TextView find(View view, String prefix) {
        // Depth-first search. It returns the view itself if it is a matching TextView, otherwise
        // the first match among its children in order, or null. A non-group view never enters the
        // loop.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), prefix);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the day and slot picker and returns its content. */
    private static View picker(OrderSureActivity activity) {
        // Clearing the field first means the wait ends only on a newly built picker, not on one
        // left open from an earlier call.
        activity.dateTimePicker = null;
        tap(activity.intervalLayout);
        waitFor("the picker", () -> activity.dateTimePicker != null && activity.dateTimePicker.isShowing());
        return activity.dateTimePicker.getWindow().getDecorView();
    }

    /**
     * Starts a fresh confirm screen and clicks the slot whose text starts with the given prefix.
     */
    private OrderSureActivity pickFirstSlot(String slot) {
        OrderSureActivity activity = start(OrderSureActivity.class, service());
        find(picker(activity), slot).performClick();
        return activity;
    }

    @Test
    public void confirmTakesTheSlotAndShowsTheSuccess() {
        OrderSureActivity activity = start(OrderSureActivity.class, service());
        View picker = picker(activity);
        // A slot reads as the time, four spaces and the places left.
        assertNotNull(find(picker, "09:00-10:00    余2个"));
        find(picker, "09:00-10:00").performClick();
        assertFalse(activity.dateTimePicker.isShowing());
        // Picking a slot closes the picker and writes the day, two spaces and the slot into
        // dateTimeView.
        assertTrue(activity.dateTimeView.getText().toString().endsWith("  09:00-10:00"));

        tap(activity.findViewById(R.id.order_taxpayer_up));
        waitFor("the taxpayers", () -> activity.taxpayerList.size() == 2);
        // The first of the two taxpayers fills the name field without a tap.
        assertEquals("海口椰风贸易有限公司", activity.taxpayerNameEdit.getText().toString());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView taxpayers = popup.getContentView().findViewById(R.id.item_wrapper);
        // Position 1 picks the second taxpayer. The null view is enough for the popup's click
        // handler here.
        taxpayers.performItemClick(null, 1, 1);
        assertEquals("海南蓝海科技有限公司", activity.taxpayerNameEdit.getText().toString());

        tap(activity.findViewById(R.id.sure_submit_btn));
        waitFor("the booking", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderSuccessActivity.class.getName(), intent.getComponent().getClassName());
        // The last request the backend recorded carries the popup's choice, showing that the
        // choice is what gets submitted.
        assertEquals("海南蓝海科技有限公司", backend.requests.get(backend.requests.size() - 1).get("taxpayer_name"));
        // Reopening after the booking shows one place fewer for the same slot.
        assertNotNull(find(picker(activity), "09:00-10:00    余1个"));

        OrderSuccessActivity success = start(OrderSuccessActivity.class, intent);
        waitFor("the notice", () -> ((TextView) success.findViewById(R.id.finish_hint)).length() > 0);
        String shown = texts(success.getWindow().getDecorView());
        // The success text puts the taxpayer, the booking number A001 and the time lines in order.
        assertTrue(shown, shown.contains("海南蓝海科技有限公司\nA001\n办税时间："));
        assertTrue(shown, shown.contains("09:00-10:00\n请携带经办人身份证"));
        success.findViewById(R.id.next).performClick();
        assertEquals(OrderTaxItemsCategoryActivity.class.getName(), nextScreen(success));
    }

    @Test
    public void homeFromASecondSuccessClosesTheFlow() {
        MainActivity main = start(MainActivity.class, new Intent());
        Intent booked = new Intent().putExtra("company", "海口椰风贸易有限公司").putExtra("intentOrderBean",
                (OrderBean) service().getSerializableExtra("orderBean"));
        OrderTaxItemsCategoryActivity categories = start(OrderTaxItemsCategoryActivity.class, service());
        OrderSuccessActivity first = start(OrderSuccessActivity.class, booked);
        // backHome from this success screen finishes it together with the category screen opened
        // before it.
        first.backHome(null);
        assertTrue(first.isFinishing() && categories.isFinishing());

        OrderSureActivity sure = start(OrderSureActivity.class, service());
        OrderSuccessActivity second = start(OrderSuccessActivity.class, booked);
        second.backHome(null);
        // From the second success screen, backHome finishes the confirm screen instead and puts
        // the home screen on tab 0.
        assertTrue(second.isFinishing() && sure.isFinishing());
        assertEquals(0, main.tabHost.getCurrentTab());
    }

    @Test
    public void missingFieldsAndAFullSlotAreRefused() {
        OrderSureActivity activity = start(OrderSureActivity.class, service());
        // Checks run date first, then company name, and each refusal is an immediate toast.
        tap(activity.findViewById(R.id.sure_submit_btn));
        assertEquals("请填写预约日期", ShadowToast.getTextOfLatestToast());
        find(picker(activity), "10:00-11:30").performClick();
        tap(activity.findViewById(R.id.sure_submit_btn));
        assertEquals("请填写企业名称", ShadowToast.getTextOfLatestToast());

        // A second screen books the last place of 10:00-11:30. The first screen picked that slot
        // while a place was left, so its submit is refused by the backend.
        OrderSureActivity other = pickFirstSlot("10:00-11:30    余1个");
        other.taxpayerNameEdit.setText("海口椰风贸易有限公司");
        tap(other.findViewById(R.id.sure_submit_btn));
        waitFor("the booking", () -> shadowOf(other).peekNextStartedActivity() != null);

        activity.taxpayerNameEdit.setText("海口椰风贸易有限公司");
        tap(activity.findViewById(R.id.sure_submit_btn));
        waitFor("the refusal", () -> "该时段已约满，请选择其他时段".equals(ShadowToast.getTextOfLatestToast()));
        View picker = picker(activity);
        TextView full = find(picker, "10:00-11:30    已约满");
        // A full slot has no click listener, so it cannot be chosen again.
        assertFalse(full.hasOnClickListeners());
    }
}
