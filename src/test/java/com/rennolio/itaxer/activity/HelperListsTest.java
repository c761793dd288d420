/*
 * Robolectric tests that walk the tax-helper screens the way a user taps through them: the
 * category levels, the paged article list, the reader, the title popup and the unread list, all
 * against the backend inherited from AppTestCase. Each test starts a screen and waits for its
 * asynchronous load. It then asserts on the rendered rows, taps one, and uses follow to check the
 * intent the tap fired and start the screen that intent names.
 */
package com.rennolio.itaxer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.rennolio.itaxer.AppTestCase;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.HelperBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class HelperListsTest extends AppTestCase {

    @Before
    public void inHaikou() {
        // Runs before each test, so every reply below is the one the backend gives for this city
        // code.
        chooseCity("460100", "海口");
    }

    @Test
    public void categoriesOpenTheNextLevelThenTheArticleList() {
        HelperActivity top = start(HelperActivity.class, new Intent());
        // The categories arrive from an asynchronous request, so the test waits instead of
        // asserting at once. texts joins row texts one per line, which is why the expected string
        // ends in a newline.
        waitFor("categories", () -> top.listView != null);
        assertEquals("办税指南\n税收政策\n常见问题\n", texts(top.listView));

        // The first category has children, so the tap opens HelperActivity again one level down
        // rather than the article list.
        top.listView.performItemClick(null, 0, 0);
        HelperActivity branch = follow(top, HelperActivity.class);
        waitFor("sub-categories", () -> branch.listView != null);
        assertEquals("发票办理\n纳税申报\n", texts(branch.listView));

        // The first sub-category is a leaf, so this tap leads to the article list, and 11 is the
        // id that list pages with.
        branch.listView.performItemClick(null, 0, 0);
        HelperTypeContentActivity list = follow(branch, HelperTypeContentActivity.class);
        assertEquals("11", list.categoryId);
    }

    @Test
    public void articleListPagesByPullAndOpensTheReader() {
        // category builds the intent a leaf row sends, so the list opens directly without going
        // through the two levels above.
        HelperTypeContentActivity list = start(HelperTypeContentActivity.class, category("11", "发票办理"));
        waitFor("first page", () -> list.adapter != null);
        // Page one holds ten articles, and page two holds one, which is why the size below becomes
        // 11.
        assertEquals(10, list.helpers.size());
        assertTrue(texts(list.listView).contains("发票领购须知"));

        // A pull from the end appends the next page. The pull from the start then reloads page one
        // in place of the list, so the size drops back to 10 instead of growing.
        list.refreshList.pull(Mode.PULL_FROM_END);
        waitFor("second page", () -> list.helpers.size() == 11);
        assertEquals("发票认证须知", list.helpers.get(10).getArticleTitle());
        list.refreshList.pull(Mode.PULL_FROM_START);
        waitFor("first page again", () -> list.helpers.size() == 10);

        // Position 0 is the pull header, so position 2 is the second article, 2002.
        list.listView.performItemClick(null, 2, 0);
        HelperWebViewActivity reader = follow(list, HelperWebViewActivity.class);
        assertEquals("2002", reader.articleId);
        // Only the suffix is checked, so the assertion holds whatever host the backend uses.
        assertTrue(reader.url.endsWith("/jsp/helper/helper_article.jsp?article_id=2002"));
    }

    @Test
    public void categoryScreenSwitchesTitlesInItsPopup() {
        HelperTypeActivity type = start(HelperTypeActivity.class, new Intent());
        waitFor("children of the first title", () -> type.helpers != null);
        assertEquals("办税指南", type.titleView.getText().toString());
        assertEquals("发票办理\n纳税申报\n", texts(type.listView));

        type.findViewById(R.id.layout_selector).performClick();
        // The selector opens a PopupWindow, and the shadow application returns the latest one so
        // its list can be tapped directly.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) popup.getContentView().findViewById(R.id.helpListView)).performItemClick(null, 1, 0);
        // helpers is already non-null from the first title, so the wait checks its first entry,
        // which belongs to the second title's children.
        waitFor("children of the second title", () -> type.helpers.get(0).getTitle().equals("个人所得税"));
        assertEquals("税收政策", type.titleView.getText().toString());

        type.listView.performItemClick(null, 0, 0);
        // The id 21 differs from the first title's child id 11, which shows the list now holds the
        // second title's children.
        assertEquals("21", follow(type, HelperTypeContentActivity.class).categoryId);
    }

    @Test
    public void unreadArticlesOpenFromTheHelperScreenAndAreThenRead() {
        HelperActivity top = start(HelperActivity.class, new Intent());
        waitFor("categories", () -> top.listView != null);
        // On the first visit the unread hint is shown. Opening the unread list hides the layout
        // and stores the list's time under helperTime, and that stored time is why the second
        // visit below finds nothing new.
        assertEquals(View.VISIBLE, top.hintView.getVisibility());
        top.layout.performClick();
        HelperUnreadMessageActivity unread = follow(top, HelperUnreadMessageActivity.class);
        waitFor("unread articles", () -> unread.adapter != null);
        assertTrue(texts(unread.listView).contains("【发票办理】发票领购须知"));
        assertEquals(View.GONE, top.layout.getVisibility());
        assertEquals(unread.time, prefs().getString("helperTime"));

        // Row 1 is the first unread article, one past the pull header.
        unread.listView.performItemClick(null, 1, 0);
        assertEquals("2001", follow(unread, HelperWebViewActivity.class).articleId);

        // The second HelperActivity is tapped without waiting for its categories, because only the
        // saved helperTime matters here.
        HelperActivity again = start(HelperActivity.class, new Intent());
        again.layout.performClick();
        HelperUnreadMessageActivity none = follow(again, HelperUnreadMessageActivity.class);
        waitFor("nothing new", () -> "没有可请求的数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, none.helpers.size());
    }

    @Test
    public void emptyCityAndEmptyCategoryShowTheServerMessage() {
        // Switching to another city code before the start makes the backend return no categories,
        // and the screen shows the server's message as a toast.
        chooseCity("460200", "三亚");
        start(HelperActivity.class, new Intent());
        waitFor("no categories", () -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));

        // The reset ensures the next wait cannot be met by the toast the first screen left behind.
        ShadowToast.reset();
        HelperTypeContentActivity list = start(HelperTypeContentActivity.class, category("12", "纳税申报"));
        waitFor("no articles", () -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.helpers.size());
    }

    @Test
    public void aFailedArticlePullUpAsksForTheSamePageNextTime() {
        HelperTypeContentActivity list = start(HelperTypeContentActivity.class, category("11", "发票办理"));
        waitFor("first page", () -> list.adapter != null);
        // From here on, every get_article_list call gets a reply that is not list data, so the
        // page-2 load fails.
        backend.on("get_article_list", request -> "维护中");
        list.refreshList.pull(Mode.PULL_FROM_END);
        // The footer must be hidden as well as the request counted, so the next pull starts a new
        // load instead of landing on one still shown.
        waitFor("the failure", () -> pageRequests("get_article_list", 2) == 1 && !list.refreshList.isFooterShown());
        list.refreshList.pull(Mode.PULL_FROM_END);
        // A second request for page 2, rather than a first for page 3, shows the failed pull did
        // not move the page forward.
        waitFor("page 2 again", () -> pageRequests("get_article_list", 2) == 2);
    }

    @Test
    public void anUnreadPullUpPastTheLastPageAsksForTheSamePageNextTime() {
        HelperActivity top = start(HelperActivity.class, new Intent());
        waitFor("categories", () -> top.listView != null);
        top.layout.performClick();
        HelperUnreadMessageActivity unread = follow(top, HelperUnreadMessageActivity.class);
        waitFor("unread articles", () -> unread.adapter != null);
        unread.refreshList.pull(Mode.PULL_FROM_END);
        // The first pull finds no more unread articles. The next pull must still ask for page 2,
        // not page 3.
        waitFor("no more", () -> pageRequests("get_taxhelper_unread_list", 2) == 1 && !unread.refreshList.isFooterShown());
        unread.refreshList.pull(Mode.PULL_FROM_END);
        waitFor("page 2 again", () -> pageRequests("get_taxhelper_unread_list", 2) == 2);
    }

    /** The intent a category row sends. */
    private static Intent category(String id, String title) {
        // Only the fields the article list reads are filled in, with has_child 0 as on the leaf
        // rows that lead there.
        HelperBean bean = new HelperBean();
        bean.setCategory_id(id);
        bean.setTitle(title);
        bean.setHas_child("0");
        return new Intent().putExtra("helperBean", bean);
    }

    /** Starts the screen the activity asked for, with the intent it sent. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each follow checks a different
        // start. The class assertion fails at once if a tap opened the wrong screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }
}
