/*
 * Checks the taxpayer notice screens: the paged notice list of one bound taxpayer, the notice
 * detail shown in a WebView, opening a notice from a push click, and refusals for unknown
 * taxpayers or notices. openList() starts the list with a MessageBean built by bean() and waits
 * for the adapter and at least five rows. row() maps a list position to its on-screen child.
 * Opening a notice clears its unread mark in the list and lowers the badge on the main screen, so
 * the tests check both after the detail has loaded.
 */
package com.rennolio.itaxer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.rennolio.itaxer.AppTestCase;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.MessageBean;
import com.rennolio.itaxer.receiver.PushMessageReceiver;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class TaxpayerNoticeTest extends AppTestCase {

    @Before
    public void signIn() {
        chooseCity("4601", "海口");
        logIn("1001");
    }

    @Test
    public void listsTheNoticesPageByPageAndOpensOne() {
        MessageCompanyListViewActivity notices = openList("T01", "海口椰风贸易有限公司");
        // Page 1 holds ten notices. Row 1, the first notice, is unread and ends with its category
        // and summary, while row 4 is already read.
        assertEquals(10, notices.companyAdapter.getCount());
        ListView list = notices.listView;
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.iv_company_unread).getVisibility());
        assertTrue(texts(row(list, 1)).endsWith("\n【政策通知】\n第11号政策通知：请按期办理。\n"));
        assertEquals(View.GONE, row(list, 4).findViewById(R.id.iv_company_unread).getVisibility());

        // Pulling up fetches page 2, which adds one notice, and moves pageNo to 2.
        notices.pullListView.pull(PullToRefreshBase.Mode.PULL_FROM_END);
        waitFor("the second page", () -> notices.companyAdapter.getCount() == 11);
        assertEquals(2, notices.pageNo);

        // Opening row 1 passes notice N11 and taxpayer T01 to the detail screen, after which the
        // list hides that row's unread mark.
        list.performItemClick(row(list, 1), 1, 0);
        Intent detail = shadowOf(notices).getNextStartedActivity();
        assertEquals(MessageCompanyContentActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("N11", detail.getStringExtra("notify_id"));
        assertEquals("T01", detail.getStringExtra("taxpayer_id"));
        waitFor("the read mark", () -> row(list, 1).findViewById(R.id.iv_company_unread).getVisibility() == View.GONE);
    }

    @Test
    public void aNoticeFromThePushShowsAndIsMarkedRead() {
        MainActivity main = start(MainActivity.class, new Intent());
        // The main tab badge starts at five.
        waitFor("the tab badge", () -> "5".equals(main.badgeView.getText().toString()));

        // A notification click whose custom content names notice N10 and taxpayer T01 starts the
        // detail screen from the application context.
        new PushMessageReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(PushMessageReceiver.ACTION_NOTIFICATION_CLICK)
                        .putExtra("extra_extra_custom_content", "{\"notify_id\":\"N10\",\"taxpayer_id\":\"T01\"}"));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MessageCompanyContentActivity detail = start(MessageCompanyContentActivity.class, opened);
        // The notice is rendered with loadDataWithBaseURL, and the image source in its HTML is a
        // full server upload URL. Reading the notice drops the badge from five to four.
        waitFor("the notice", () -> shadowOf(detail.webView).getLastLoadDataWithBaseURL() != null);
        assertEquals("缴款提醒", ((TextView) detail.findViewById(R.id.company_second_label)).getText().toString());
        String html = shadowOf(detail.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("src=\"http://203.0.113.5:8090/api/upload/notice.png\""));
        waitFor("the badge to drop", () -> "4".equals(main.badgeView.getText().toString()));

        // The list, opened afterwards, shows row 2 as read.
        MessageCompanyListViewActivity notices = openList("T01", "海口椰风贸易有限公司");
        assertEquals(View.GONE, row(notices.listView, 2).findViewById(R.id.iv_company_unread).getVisibility());
    }

    @Test
    public void aFailedLinkWithAFragmentLoadsItsPageAndStepsBackLater() {
        MessageCompanyContentActivity detail = start(MessageCompanyContentActivity.class,
                new Intent().putExtra("notify_id", "N10").putExtra("taxpayer_id", "T01"));
        ShadowWebView web = shadowOf(detail.webView);
        // Allowing back navigation lets the delayed step-back actually call goBack.
        web.setCanGoBack(true);
        // Error -2 is WebViewClient.ERROR_HOST_LOOKUP. The failing URL carries a fragment, and the
        // client immediately loads the same page without it.
        web.getWebViewClient().onReceivedError(detail.webView, -2, "", "http://www.tax-service.example/notice.html#part2");
        assertEquals("http://www.tax-service.example/notice.html", web.getLastLoadedUrl());
        // No goBack happens at once; after 400 ms of looper time, two have been recorded.
        assertEquals(0, web.getGoBackInvocations());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(2, web.getGoBackInvocations());
    }

    @Test
    public void noticesOfAnUnboundTaxpayerOrAnUnknownNoticeAreRefused() {
        // Taxpayer T03 is not bound to the user, so the list answers with a no-data toast and
        // never builds an adapter.
        MessageCompanyListViewActivity notices = start(MessageCompanyListViewActivity.class,
                new Intent().putExtra("messageBean", bean("T03", "三亚鹿城餐饮有限公司")));
        waitFor("the answer", () -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, notices.companyAdapter);

        // An unknown notice id is refused with a not-found toast.
        start(MessageCompanyContentActivity.class, new Intent().putExtra("notify_id", "N99").putExtra("taxpayer_id", "T01"));
        waitFor("the refusal", () -> "该消息不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aFailedPullUpAsksForTheSamePageNextTime() {
        MessageCompanyListViewActivity notices = openList("T01", "海口椰风贸易有限公司");
        // Every later notice request gets a plain-text reply, so the page-2 pull fails and the
        // footer is hidden. The next pull must ask for page 2 again.
        backend.on("get_notify_list", request -> "维护中");
        notices.pullListView.pull(PullToRefreshBase.Mode.PULL_FROM_END);
        waitFor("the failure", () -> pageRequests("get_notify_list", 2) == 1 && !notices.pullListView.isFooterShown());
        notices.pullListView.pull(PullToRefreshBase.Mode.PULL_FROM_END);
        waitFor("page 2 again", () -> pageRequests("get_notify_list", 2) == 2);
    }

    private static MessageCompanyListViewActivity openList(String taxpayerId, String company) {
        MessageCompanyListViewActivity notices = start(MessageCompanyListViewActivity.class,
                new Intent().putExtra("messageBean", bean(taxpayerId, company)));
        // More than four children are required because the tests read row 4.
        waitFor("the notices", () -> notices.companyAdapter != null && notices.listView.getChildCount() > 4);
        return notices;
    }

    /** The row view showing the list position (position 0 is the header). */
    private static View row(ListView list, int position) {
        // Subtracting the first visible position means that, with the list at the top, position 1
        // is child 1. A row scrolled out of view gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static MessageBean bean(String taxpayerId, String company) {
        // Only the taxpayer id and the company name are set.
        MessageBean bean = new MessageBean();
        bean.setTaxpayer_id(taxpayerId);
        bean.setMessageBindingTaxPerson(company);
        return bean;
    }
}
