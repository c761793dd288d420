/*
 * Drives the tax-office appointment screens under Robolectric, with the city chosen before every
 * test. Each test starts OrderTaxActivity through offices(), which waits until the office list has
 * an adapter. It then builds rows with row() and clicks them to check which screen or dialog
 * follows. The logged-in user decides the outcome: user 1001 may book, user 1002 has hit the
 * monthly limit, and an expired token or a cleared login flag is refused. Login state lives in the
 * preferences that prefs() exposes, so changing it mid-test changes what the next click does.
 */
package com.rennolio.itaxer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.rennolio.itaxer.AppTestCase;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.MapPointList.MapPoint;
import com.rennolio.itaxer.bean.OrderBean;
import com.rennolio.itaxer.ui.SearchEditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OrderTaxTest extends AppTestCase {

    @Before
    public void city() {
        chooseCity("460100", "海口市");
    }

    /**
     * Starts the screen with an empty intent and returns only once the list has an adapter,
     * because the rows do not exist until the offices have been loaded.
     */
    private OrderTaxActivity offices() {
        OrderTaxActivity activity = start(OrderTaxActivity.class, new Intent());
        waitFor("the offices", () -> activity.orderListView.getAdapter() != null);
        return activity;
    }

    /**
     * Asks the adapter for a freshly built row instead of reading an on-screen child, so it works
     * whether or not the list has been laid out. Clicks on the returned view reach the listeners
     * the adapter attaches.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void leavingBeforeTheFixStopsLocating() {
        // Runs the whole lifecycle, create through destroy, without idling the looper in between,
        // so no location fix can arrive while the screen is alive.
        Robolectric.buildActivity(OrderTaxActivity.class).create().start().resume().pause().stop().destroy();
        // Idling afterwards runs whatever is still posted. The latitude preference staying empty
        // shows that nothing was stored once the screen was gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", prefs().getString("latitude"));
    }

    @Test
    public void officesNearestFirstWithTheirQueues() {
        logIn("1001");
        OrderTaxActivity activity = offices();
        ListView list = activity.orderListView;
        // User 1001 sees two offices. The nearer one comes first, and its row text includes its
        // service name and 12 remaining slots.
        assertEquals(2, list.getAdapter().getCount());
        String first = texts(row(list, 0));
        assertTrue(first, first.startsWith("海口市龙华区办税服务厅"));
        assertTrue(first, first.contains("发票领购") && first.contains("剩余号源 12"));
        assertTrue(texts(row(list, 1)).startsWith("海口市美兰区办税服务厅"));
        // The month-limit banner stays hidden for a user who may still book.
        assertEquals(View.GONE, activity.monthLimitLayout.getVisibility());

        // Clicking the first row opens the item screen and passes that office's OrderBean, whose
        // tax id is 11.
        list.performItemClick(row(list, 0), 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderTaxItemsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("11", ((OrderBean) next.getSerializableExtra("orderBean")).getTax_id());

        // The row's im_call button opens TaxMapActivity, and the record layout opens
        // OrderRecordActivity.
        row(list, 1).findViewById(R.id.im_call).performClick();
        assertEquals(TaxMapActivity.class.getName(), nextScreen(activity));
        activity.findViewById(R.id.order_tax_record_layout).performClick();
        assertEquals(OrderRecordActivity.class.getName(), nextScreen(activity));
    }

    @Test
    public void searchFiltersByNameOrPinyinAndOpensTheOffice() {
        logIn("1001");
        OrderTaxActivity offices = offices();
        offices.findViewById(R.id.right).performClick();
        Intent intent = shadowOf(offices).getNextStartedActivity();
        OrderSearchDialogActivity search = start(OrderSearchDialogActivity.class, intent);
        SearchEditText input = search.findViewById(R.id.et_search);
        ListView results = search.findViewById(R.id.list_search_result);

        input.setText("龙华");
        assertEquals(1, results.getAdapter().getCount());
        input.setText("haikoushimeilan");
        assertEquals(1, results.getAdapter().getCount());
        assertTrue(texts(row(results, 0)).startsWith("海口市美兰区办税服务厅"));

        results.performItemClick(row(results, 0), 0, 0);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(OrderTaxItemsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", ((OrderBean) next.getSerializableExtra("orderBean")).getTax_id());
        row(results, 0).findViewById(R.id.im_call).performClick();
        Intent map = shadowOf(search).getNextStartedActivity();
        MapPoint office = map.getParcelableExtra("tax_item");
        assertEquals("海口市美兰区办税服务厅", office.getTaxName());
        assertEquals("海口市美兰区海府路 66 号", office.getAddress());

        search.findViewById(R.id.tv_cancel).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void monthlyLimitAndLoggedOutAreRefused() {
        logIn("1002");
        OrderTaxActivity limited = offices();
        // User 1002 has reached the monthly limit, so the banner shows and the record entry is
        // hidden.
        assertEquals(View.VISIBLE, limited.monthLimitLayout.getVisibility());
        assertEquals(View.GONE, limited.recordLayout.getVisibility());
        limited.orderListView.performItemClick(row(limited.orderListView, 0), 0, 0);
        // The click is refused in place: no screen starts, and a dialog carries the month-limit
        // message instead.
        assertNull(nextScreen(limited));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("您本月无法预约"));

        // Once the login flag is cleared, the same click goes to the login prompt instead of the
        // limit dialog. The prompt's confirm handler, called with a null view, then opens the
        // login screen.
        prefs().putBoolean("if_Login", false);
        limited.orderListView.performItemClick(row(limited.orderListView, 0), 0, 0);
        assertEquals(RemainLoginDialogActivity.class.getName(), nextScreen(limited));
        RemainLoginDialogActivity login = start(RemainLoginDialogActivity.class, new Intent());
        login.sureBtn(null);
        assertEquals(UserCenterLoginActivity.class.getName(), nextScreen(login));
    }

    @Test
    public void officesOfACityWithoutTokenAreRefused() {
        // No logIn happens here and only an expired token is stored, so the office request is
        // refused with the signed-in-elsewhere toast and canOrder stays false.
        prefs().putString("userToken", "expired");
        OrderTaxActivity activity = start(OrderTaxActivity.class, new Intent());
        waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("您的账号已在其他地方登录，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.canOrder);
    }
}
