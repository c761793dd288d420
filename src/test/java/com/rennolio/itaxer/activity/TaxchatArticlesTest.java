/*
 * Exercises the tax-chat account screens: the article list with its paging, category pickers, tabs
 * and recommends, plus the brief screen and the private-message screen. Each test that opens the
 * list does so for account 1 via account(), after the @Before step has chosen the city and logged
 * in user 1001. Pull-up paging is checked against the backend: page 1 holds 10 articles, page 2
 * adds 2, and page 3 is empty. A failed or empty page must be requested again on the next pull.
 * pick() opens a button's popup and clicks one entry, and follow() takes the next started intent
 * and checks its target screen.
 */
package com.rennolio.itaxer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.rennolio.itaxer.AppTestCase;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.HelperBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class TaxchatArticlesTest extends AppTestCase {

    @Before
    public void loggedInHaikou() {
        chooseCity("460100", "海口");
        logIn("1001");
    }

    @Test
    public void articlesPageByPullFilterByCategoryAndTabAndOpenTheReader() {
        TaxChatArticleListActivity screen = start(TaxChatArticleListActivity.class, account());
        // The first page holds ten articles, and paging to the second adds two. Comparing the
        // category count before and after shows that loading more pages does not grow the category
        // list.
        waitFor("first page", () -> screen.articles.size() == 10);
        assertEquals("清明节放假办税安排", screen.articles.get(0).getTitle());
        int categories = screen.categories.size();
        screen.refreshListView.pull(Mode.PULL_FROM_END);
        waitFor("second page", () -> screen.articles.size() == 12);
        assertEquals(categories, screen.categories.size());

        // Picking the first category narrows the list to seven articles and fills the tab strip
        // with 全部 plus two sub-tabs. Clicking tab 1 narrows the list further, to four.
        pick(screen, R.id.btn_category_filter, 0);
        waitFor("政策法规", () -> screen.articles.size() == 7);
        assertEquals("全部\n税收政策\n征管规定\n", texts(screen.tabContainer));
        screen.tabContainer.getChildAt(1).performClick();
        waitFor("税收政策", () -> screen.articles.size() == 4);

        // The view may be null because the click is dispatched by position. Position 2 opens the
        // reader for article 105 through the taxchat article page.
        screen.listView.performItemClick(null, 2, 0);
        HelperBean bean = (HelperBean) follow(screen, HelperWebViewActivity.class).getSerializableExtra("helperBean");
        assertEquals("105", bean.getArticle_id());
        assertTrue(bean.getUrl().endsWith("/jsp/taxchat/taxchat_article.jsp?article_id=105"));
    }

    @Test
    public void recommendsOpenTheirLinkedArticlesAndTheirBrief() {
        TaxChatArticleListActivity screen = start(TaxChatArticleListActivity.class, account());
        waitFor("articles", () -> screen.articles.size() == 10);
        // The sub-category button switches the list to recommends. There is one recommend, shown
        // as the list's second child, and its link container holds two article links.
        screen.findViewById(R.id.btn_sub_category_filter).performClick();
        waitFor("recommends", () -> screen.recommends.size() == 1 && screen.listView.getChildCount() == 2);
        ViewGroup links = (ViewGroup) screen.listView.getChildAt(1).findViewById(R.id.article_link_container);
        assertEquals("印花税申报期限\n发票领用流程\n", texts(links));

        // Each link opens the reader for its own article. Here the second link opens article 107
        // under its title.
        links.getChildAt(1).performClick();
        HelperBean bean = (HelperBean) follow(screen, HelperWebViewActivity.class).getSerializableExtra("helperBean");
        assertEquals("发票领用流程", bean.getArticleTitle());
        assertTrue(bean.getUrl().endsWith("/jsp/taxchat/taxchat_article.jsp?article_id=107"));

        // Clicking the recommend row itself opens the brief screen with a relative image-page URL.
        // Started with that intent, the brief screen shows its label, title and body text.
        screen.listView.performItemClick(screen.listView.getChildAt(1), 1, 0);
        Intent brief = follow(screen, TaxchatBriefActivity.class);
        assertEquals("/jsp/taxchat/taxchat_image.jsp?id=301", brief.getStringExtra("url"));
        TaxchatBriefActivity shown = start(TaxchatBriefActivity.class, brief);
        assertEquals("简介\n本周办税提醒\n本周请关注申报期限和发票领用的新规定。\n", texts(shown.findViewById(android.R.id.content)));
    }

    @Test
    public void privateMessageGoesToTheAccountAndCloses() {
        TaxChatArticleListActivity screen = start(TaxChatArticleListActivity.class, account());
        waitFor("categories", () -> screen.subCategories.size() == 3);
        // Item 1 of the refresh button's popup opens the message screen with category 建议 preset.
        pick(screen, R.id.btn_refresh, 1);
        TaxchatFeedbackActivity message = start(TaxchatFeedbackActivity.class, follow(screen, TaxchatFeedbackActivity.class));
        assertEquals("建议", ((TextView) message.findViewById(R.id.feedback_category)).getText().toString());

        ((TextView) message.findViewById(R.id.feedback_content)).setText("希望增加夜间办税时段");
        // A successful send finishes the screen and toasts success. It also appends the opinion to
        // the backend's opinions array, so the last entry carries the category, account id 1 and
        // the typed text.
        message.findViewById(R.id.feedback_send).performClick();
        waitFor("sent", message::isFinishing);
        assertEquals("私信发送成功", ShadowToast.getTextOfLatestToast());
        JSONArray opinions = backend.data.getJSONArray("opinions");
        JSONObject sent = opinions.getJSONObject(opinions.size() - 1);
        assertEquals("建议", sent.getString("category_name"));
        assertEquals("1", sent.getString("taxchat_id"));
        assertEquals("希望增加夜间办税时段", sent.getString("content"));
    }

    @Test
    public void emptyOrRefusedMessageKeepsTheScreenAndPagesEndWithAHint() {
        Intent intent = account().putExtra("category_name", "咨询").putExtra("category_id", "1");
        TaxchatFeedbackActivity message = start(TaxchatFeedbackActivity.class, intent);
        // Sending with an empty body only toasts a prompt; no add_taxchat_opinion request reaches
        // the backend.
        message.findViewById(R.id.feedback_send).performClick();
        assertEquals("请输入私信内容", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests.stream().noneMatch(request -> request.path.endsWith("add_taxchat_opinion")));

        // With an expired token the backend refuses the message, so the screen shows the failure
        // toast and does not finish.
        prefs().putString("userToken", "expired");
        TaxchatFeedbackActivity expired = start(TaxchatFeedbackActivity.class, intent);
        ((TextView) expired.findViewById(R.id.feedback_content)).setText("请问何时上班");
        expired.findViewById(R.id.feedback_send).performClick();
        waitFor("refused", () -> "私信发送失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(expired.isFinishing());

        TaxChatArticleListActivity screen = start(TaxChatArticleListActivity.class, account());
        waitFor("first page", () -> screen.articles.size() == 10);
        screen.refreshListView.pull(Mode.PULL_FROM_END);
        waitFor("second page", () -> screen.articles.size() == 12);
        // Page 3 is empty, so the no-content hint shows and the count stays at 12. The next pull
        // asks for page 3 again, which shows up as a second request for that page.
        screen.refreshListView.pull(Mode.PULL_FROM_END);
        waitFor("past the end", () -> "暂无相关内容".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, screen.articles.size());
        screen.refreshListView.pull(Mode.PULL_FROM_END);
        waitFor("page 3 again", () -> pageRequests("taxchat_article_list", 3) == 2);
    }

    @Test
    public void aFailedPullUpIsEndedAndTheNextPullAsksForTheSamePage() {
        TaxChatArticleListActivity screen = start(TaxChatArticleListActivity.class, account());
        waitFor("first page", () -> screen.articles.size() == 10);
        // From here every article-list request gets a plain-text reply. The page-2 pull therefore
        // fails with the generic toast, and the next pull must repeat page 2 instead of moving on
        // to 3.
        backend.on("taxchat_article_list", request -> "维护中");
        screen.refreshListView.pull(Mode.PULL_FROM_END);
        waitFor("the failure", () -> pageRequests("taxchat_article_list", 2) == 1 && "请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        screen.refreshListView.pull(Mode.PULL_FROM_END);
        waitFor("page 2 again", () -> pageRequests("taxchat_article_list", 2) == 2);
    }

    /**
     * Extras naming account 1 by id and name, shared by the list screen and the message screens.
     */
    private static Intent account() {
        return new Intent().putExtra("taxchat_id", "1").putExtra("taxchat_name", "海口市地方税务局");
    }

    /** Opens the picker of the button and picks its item. */
    private static void pick(Activity screen, int button, int item) {
        screen.findViewById(button).performClick();
        // The popup is taken as the application's latest popup window. Its entries are the
        // children of action_content_items, so item is a zero-based index.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) popup.getContentView().findViewById(R.id.action_content_items)).getChildAt(item).performClick();
    }

    /** The intent the activity sent, checked to open the given screen. */
    private static Intent follow(Activity from, Class<? extends Activity> type) {
        // getNextStartedActivity removes the intent from the queue, so each call sees the next
        // activity started.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }
}
