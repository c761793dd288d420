/*
 * Tests the favourites list of logged-in user 1001: opening an article, removing a favourite
 * through the confirm screen, refusing a stale session, and asking again for a page that came back
 * empty.
 */
package com.rennolio.itaxer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.rennolio.itaxer.AppTestCase;
import com.rennolio.itaxer.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class HelperFavoritesTest extends AppTestCase {

    @Before
    public void loggedIn() {
        chooseCity("460100", "海口");
        logIn("1001");
    }

    @Test
    public void favouritesListOpensTheReader() {
        UserCenterCollectActivity collect = start(UserCenterCollectActivity.class, new Intent());
        waitFor("favourites", () -> collect.adapter != null);
        assertTrue(texts(collect.listView).contains("发票验旧须知"));

        // Position 1 opens article 2003, and the reader loads its url into the web view.
        collect.listView.performItemClick(null, 1, 0);
        Intent next = shadowOf(collect).getNextStartedActivity();
        HelperWebViewActivity reader = start(HelperWebViewActivity.class, next);
        assertEquals("2003", reader.articleId);
        assertEquals(reader.url, shadowOf(reader.webView).getLastLoadedUrl());
    }

    @Test
    public void removingAFavouriteDropsItsRow() {
        UserCenterCollectActivity collect = start(UserCenterCollectActivity.class, new Intent());
        waitFor("favourites", () -> collect.adapter != null);
        collect.listView.getChildAt(1).findViewById(R.id.ivCollectCollect).performClick();
        // The remove icon starts the confirm screen through the application, so the intent is read
        // from the application's record.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UnCollectActivity.class.getName(), next.getComponent().getClassName());

        UnCollectActivity confirm = start(UnCollectActivity.class, next);
        confirm.sureBtn(null);
        waitFor("removed", confirm::isFinishing);
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        // Confirming empties the list on screen and user 1001's favourites on the backend.
        assertEquals(0, collect.helperList.size());
        assertTrue(backend.data.getJSONObject("helper_favorites").getJSONArray("1001").isEmpty());

        UnCollectActivity again = start(UnCollectActivity.class, next);
        again.sureBtn(null);
        waitFor("not there", again::isFinishing);
        // Confirming again for the same article fails, since it is no longer a favourite.
        assertEquals("取消收藏失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritesNeedAValidSession() {
        // A token the backend does not know makes the list refuse with the logged-elsewhere toast
        // and show nothing.
        prefs().putString("userToken", "expired");
        UserCenterCollectActivity collect = start(UserCenterCollectActivity.class, new Intent());
        waitFor("refused", () -> "您的账号已在其他地方登录，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, collect.helperList.size());
    }

    @Test
    public void aPullUpPastTheLastFavouriteAsksForTheSamePageNextTime() {
        UserCenterCollectActivity collect = start(UserCenterCollectActivity.class, new Intent());
        waitFor("favourites", () -> collect.adapter != null);
        collect.pullToRefreshList.pull(PullToRefreshBase.Mode.PULL_FROM_END);
        // Page two is empty, and the footer is hidden once that pull ends.
        waitFor("no more", () -> pageRequests("get_favorite_list", 2) == 1 && !collect.pullToRefreshList.isFooterShown());
        collect.pullToRefreshList.pull(PullToRefreshBase.Mode.PULL_FROM_END);
        // The next pull asks for page two again instead of moving past it.
        waitFor("page 2 again", () -> pageRequests("get_favorite_list", 2) == 2);
    }
}
