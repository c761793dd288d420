/*
 * Tests an office's service list and the reading path below it, with a Haikou city chosen and user
 * 1001 logged in. In the services test a row expands to its remark, and a bookable service opens
 * the confirm screen. A service with no places shows a dialog instead. The categories test walks
 * from a service row through top categories, sub-categories and articles to a web page. There Back
 * steps through unread articles, and a last Back finishes the whole chain. An unknown office id
 * ends in a no-data toast with no adapter.
 */
package com.rennolio.itaxer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.rennolio.itaxer.AppTestCase;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.OrderBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OrderServicesTest extends AppTestCase {

    @Before
    public void session() {
        chooseCity("460100", "海口市");
        logIn("1001");
    }

    /** The office as the office list passes it on. */
    private static Intent office(String taxId) {
        // The bean carries only the office id and name. Office 11 has two services; 99 has none.
        OrderBean office = new OrderBean();
        office.setTax_id(taxId);
        office.setTax_name("海口市龙华区办税服务厅");
        return new Intent().putExtra("orderBean", office);
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void servicesShowRemarksAndOpenTheConfirmScreen() {
        OrderTaxItemsActivity services = start(OrderTaxItemsActivity.class, office("11"));
        waitFor("the services", () -> services.itemListView.getAdapter() != null);
        ListView list = services.itemListView;
        assertEquals(2, list.getAdapter().getCount());
        View first = row(list, 0);
        // A collapsed row shows only the service name. Tapping its container adds the remark.
        assertEquals("发票领购\n", texts(first));
        first.findViewById(R.id.rl_detail_container).performClick();
        assertTrue(texts(first).contains("请携带发票领购簿和经办人身份证"));

        // The expand icon, not the row, starts the confirm screen with service 101.
        first.findViewById(R.id.im_expand).performClick();
        Intent next = shadowOf(services).getNextStartedActivity();
        assertEquals(OrderSureActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", ((OrderBean) next.getSerializableExtra("orderBean")).getOrderServiceId());

        row(list, 1).findViewById(R.id.im_expand).performClick();
        // The second service has no places, so no screen starts and a dialog explains why.
        assertNull(nextScreen(services));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该业务当前无可预约号源"));
    }

    @Test
    public void categoriesLeadToArticlesReadInOrder() {
        OrderTaxItemsActivity services = start(OrderTaxItemsActivity.class, office("11"));
        waitFor("the services", () -> services.itemListView.getAdapter() != null);
        View first = row(services.itemListView, 0);
        // Clicking the row shows its message and starts the category screen.
        services.itemListView.performItemClick(first, 0, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_msg).getVisibility());
        Intent intent = shadowOf(services).getNextStartedActivity();

        OrderTaxItemsCategoryActivity top = start(OrderTaxItemsCategoryActivity.class, intent);
        waitFor("the categories", () -> top.listView.getAdapter() != null);
        assertEquals("增值税专用发票", top.categories.get(0).getCategoryTitle());
        assertEquals(2, top.listView.getAdapter().getCount());
        // Sub-categories use the same activity class, so the next intent targets it again.
        top.listView.performItemClick(row(top.listView, 0), 0, 0);
        intent = shadowOf(top).getNextStartedActivity();
        assertEquals(OrderTaxItemsCategoryActivity.class.getName(), intent.getComponent().getClassName());

        OrderTaxItemsCategoryActivity sub = start(OrderTaxItemsCategoryActivity.class, intent);
        waitFor("the sub-categories", () -> sub.listView.getAdapter() != null);
        assertEquals("首次领购", sub.categories.get(0).getCategoryTitle());
        sub.listView.performItemClick(row(sub.listView, 0), 0, 0);
        intent = shadowOf(sub).getNextStartedActivity();
        assertEquals(OrderArticleListActivity.class.getName(), intent.getComponent().getClassName());

        OrderArticleListActivity articles = start(OrderArticleListActivity.class, intent);
        waitFor("the articles", () -> articles.orderAdapter != null);
        assertEquals(3, articles.orders.size());
        assertTrue(texts(articles.listView.getAdapter().getView(2, null, articles.listView)).contains("首次领购所需资料"));
        // Opens article 2. Back then loads the next unread article in list order, here 1 and then
        // 3, and marks each one read.
        articles.listView.performItemClick(null, 2, 0);
        intent = shadowOf(articles).getNextStartedActivity();

        OrderWebViewActivity page = start(OrderWebViewActivity.class, intent);
        WebView web = page.findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/order/article_2.html"));
        page.findViewById(R.id.backButton).performClick();
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/order/article_1.html"));
        page.findViewById(R.id.backButton).performClick();
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/order/article_3.html"));
        assertTrue(articles.orders.get(0).isRead() && articles.orders.get(1).isRead() && articles.orders.get(2).isRead());
        // With all three read, Back finishes the page along with the article, sub-category and top
        // category screens.
        page.findViewById(R.id.backButton).performClick();
        assertTrue(page.isFinishing() && articles.isFinishing() && top.isFinishing() && sub.isFinishing());
    }

    @Test
    public void unknownOfficeHasNoServices() {
        OrderTaxItemsActivity services = start(OrderTaxItemsActivity.class, office("99"));
        // Waits for any toast, then checks its text. The adapter is never set.
        waitFor("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        assertNull(services.itemListView.getAdapter());
    }
}
