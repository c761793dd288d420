/*
 * Robolectric tests for a logged-in user's booking records: the paged list, the detail screen a
 * row opens, and the finish, rate and cancel actions. Each action changes a booking's status in
 * the backend data and in the list already on screen. Helpers build a row view through the
 * adapter, look up a booking in order_bookings by id, and open a detail as a row tap does.
 */
package com.rennolio.itaxer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.rennolio.itaxer.AppTestCase;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.MapPointList.MapPoint;
import com.rennolio.itaxer.bean.OrderBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class OrderRecordTest extends AppTestCase {

    @Before
    public void session() {
        chooseCity("460100", "海口市");
        // Every test runs as user 1001, in this city.
        logIn("1001");
    }

    private OrderRecordActivity records() {
        OrderRecordActivity activity = start(OrderRecordActivity.class, new Intent());
        // Waiting on the adapter means page one is shown before any row is read.
        waitFor("the records", () -> activity.orderAdapter != null);
        return activity;
    }

    /** The row of a record, below the list's header row. */
    private static View row(OrderRecordActivity records, int index) {
        ListView list = records.listView;
        // The view comes from the adapter rather than the list's children, so rows off screen can
        // be read too. Adapter position 0 is the header.
        return list.getAdapter().getView(index + 1, null, list);
    }

    private JSONObject booking(String id) {
        for (Object booking : backend.data.getJSONArray("order_bookings")) {
            // Returns the live JSON object, so a status read after an action sees the change;
            // returns null if no booking has the id.
            if (((JSONObject) booking).getString("reservation_id").equals(id)) {
                return (JSONObject) booking;
            }
        }
        return null;
    }

    /** Opens the detail of a record as a tap on its row does. */
    private OrderRecordDetailActivity detail(OrderRecordActivity records, int index) {
        // Position index + 1 skips the header. The started intent is taken off the queue and the
        // detail is started with it.
        records.listView.performItemClick(row(records, index), index + 1, 0);
        return start(OrderRecordDetailActivity.class, shadowOf(records).getNextStartedActivity());
    }

    @Test
    public void recordsPageByPullAndOpenDetailAndMap() {
        OrderRecordActivity records = records();
        assertEquals(10, records.orders.size());
        String first = texts(row(records, 0));
        assertTrue(first, first.startsWith("海口市龙华区办税服务厅") && first.contains("发票领购") && first.contains("去办理"));
        assertTrue(texts(row(records, 1)).contains("已取消"));
        records.pullListView.pull(Mode.PULL_FROM_END);
        waitFor("the second page", () -> records.orders.size() == 11);
        // The second page adds one record, 5001, after the ten of the first.
        assertEquals("5001", records.orders.get(10).getReservationId());

        records.listView.performItemClick(row(records, 1), 2, 0);
        Intent detail = shadowOf(records).getNextStartedActivity();
        assertEquals(OrderRecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row 1 is booking 5010, and the intent carries both the record and its list index.
        assertEquals("5010", ((OrderBean) detail.getSerializableExtra("tax_item")).getReservationId());
        assertEquals(1, detail.getIntExtra("position", -1));
        row(records, 0).findViewById(R.id.iv_tax_location).performClick();
        assertEquals(TaxMapActivity.class.getName(), nextScreen(records));
    }

    @Test
    public void finishThenRateChangesTheStateInTheList() {
        OrderRecordActivity records = records();
        OrderRecordDetailActivity pending = detail(records, 0);
        assertTrue(texts(pending.getWindow().getDecorView()).contains("未办理业务"));
        pending.findViewById(R.id.callImage).performClick();
        // The office comes back as a Parcelable MapPoint under tax_item.
        MapPoint office = shadowOf(pending).getNextStartedActivity().getParcelableExtra("tax_item");
        assertEquals("海口市龙华区办税服务厅", office.getTaxName());
        pending.findViewById(R.id.call).performClick();
        assertEquals(OrderArticleListActivity.class.getName(), nextScreen(pending));

        pending.findViewById(R.id.ordertaxstate).performClick();
        // The finish reply is asynchronous, so peek waits for the next screen without taking it
        // off the queue.
        waitFor("the finish", () -> shadowOf(pending).peekNextStartedActivity() != null);
        Intent done = shadowOf(pending).getNextStartedActivity();
        assertEquals(OrderDetailSuccessAssessActivity.class.getName(), done.getComponent().getClassName());
        // The status becomes 2 in the backend, and the first record in the open list shows the
        // same state without a reload.
        assertEquals("2", booking("5011").getString("status"));
        assertEquals("2", records.orders.get(0).getOrderState());

        OrderDetailSuccessAssessActivity assess = start(OrderDetailSuccessAssessActivity.class, done);
        // goAssess is called directly with a null view, and it starts another detail screen, this
        // time for rating.
        assess.goAssess(null);
        OrderRecordDetailActivity rating = start(OrderRecordDetailActivity.class, shadowOf(assess).getNextStartedActivity());
        assertTrue(texts(rating.getWindow().getDecorView()).contains("海口市龙华区办税服务厅"));
        rating.findViewById(R.id.assessImage).performClick();
        // This rating sends ispleased 2, which the list shows as 一般 once the status becomes 3.
        rating.findViewById(R.id.assess).performClick();
        waitFor("the rating", () -> rating.isFinishing());
        assertEquals("2", backend.requests.get(backend.requests.size() - 1).get("ispleased"));
        assertEquals("3", booking("5011").getString("status"));
        String first = texts(row(records, 0));
        assertTrue(first, first.contains("已评价") && first.contains("一般"));
    }

    @Test
    public void cancelFreesTheBooking() {
        // Cancelling finishes the detail, sets status 5 in the backend and marks the first row
        // 已取消.
        start(MainActivity.class, new Intent());
        OrderRecordActivity records = records();
        OrderRecordDetailActivity pending = detail(records, 0);
        pending.findViewById(R.id.iconCall).performClick();
        waitFor("the cancel", () -> pending.isFinishing());
        assertEquals("预约已取消", ShadowToast.getTextOfLatestToast());
        assertEquals("5", booking("5011").getString("status"));
        assertTrue(texts(row(records, 0)).contains("已取消"));
    }

    @Test
    public void aPullUpPastTheLastRecordAsksForTheSamePageNextTime() {
        OrderRecordActivity records = records();
        records.pullListView.pull(Mode.PULL_FROM_END);
        // The second page held only one record; the footer must still be hidden before pulling
        // again.
        waitFor("the second page", () -> records.orders.size() == 11 && !records.pullListView.isFooterShown());
        records.pullListView.pull(Mode.PULL_FROM_END);
        waitFor("no more", () -> pageRequests("reservation_status_list", 3) == 1 && !records.pullListView.isFooterShown());
        records.pullListView.pull(Mode.PULL_FROM_END);
        // A second request for page 3 shows the empty page did not move the page forward.
        waitFor("page 3 again", () -> pageRequests("reservation_status_list", 3) == 2);
    }
}
