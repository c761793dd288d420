/*
 * Robolectric tests for the article reader and the screens it leads to: the web page, back and
 * forward history, praise and favourite requests, the more menu with share and tips, and the image
 * viewer. Most tests reach the reader through openArticle, so the reader gets the intent the
 * article list builds. The web view is a ShadowWebView, so history and error callbacks are driven
 * by hand. fetch reads the page over a URL connection to check its content.
 */
package com.rennolio.itaxer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rennolio.itaxer.AppTestCase;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.HelperBean;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class HelperReaderTest extends AppTestCase {

    @Before
    public void inHaikou() {
        // Every test selects this city before any screen starts.
        chooseCity("460100", "海口");
    }

    @Test
    public void readerShowsThePageAndGoesBackAndForward() throws IOException {
        HelperWebViewActivity reader = openArticle(1);
        ShadowWebView web = shadowOf(reader.webView);
        // The shadow records the URL the reader loaded, and fetch confirms the backend serves the
        // expected heading at that address.
        assertEquals(reader.url, web.getLastLoadedUrl());
        assertTrue(fetch(reader.url).contains("<h3>发票领购须知</h3>"));

        // The shadow web view does no real navigation, so a second history entry is made by
        // swapping the article id. Pushing both entries gives back and forward something to move
        // between.
        String next = reader.url.replace("2001", "2002");
        web.pushEntryToHistory(reader.url);
        web.pushEntryToHistory(next);
        reader.webBackIcon.performClick();
        // After back, the current URL is the first entry; forward then returns to the second.
        assertEquals(reader.url, reader.webView.getUrl());
        reader.webForwardIcon.performClick();
        assertEquals(next, reader.webView.getUrl());
    }

    @Test
    public void aFailedLinkWithAFragmentLoadsItsPageAndStepsBackLater() {
        HelperWebViewActivity reader = openArticle(1);
        ShadowWebView web = shadowOf(reader.webView);
        // canGoBack is set so the reader has history to step back through when it handles the
        // error.
        web.setCanGoBack(true);
        // The client's error callback is called directly with the article URL plus a fragment, and
        // the reader loads the URL without the fragment at once.
        web.getWebViewClient().onReceivedError(reader.webView, -2, "", reader.url + "#part2");
        assertEquals(reader.url, web.getLastLoadedUrl());
        assertEquals(0, web.getGoBackInvocations());
        // No goBack has been made yet. Two are made only after the main looper advances 400 ms, so
        // the reader delays its steps back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(2, web.getGoBackInvocations());
    }

    @Test
    public void praiseCountShowsAndPraiseAddsOne() {
        // Logs in as user 1001, the id the favourite data is kept under.
        logIn("1001");
        HelperWebViewActivity reader = openArticle(2);
        // Both the praise count and the favourite check must be back before the tap, so a late
        // reply cannot overwrite the label the tap sets.
        waitFor("praise count and favourite check", () -> reader.menuState == 4
                && "赞1".equals(reader.praiseLabel.getText().toString()));
        reader.findViewById(R.id.layout_tips).performClick();
        waitFor("praise", () -> "赞2".equals(reader.praiseLabel.getText().toString()));
        // The toast puts a tab before the new count.
        assertEquals("点赞成功数量\t2", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void praiseAndFavouriteTappedTogetherEachTakeTheirOwnReply() throws InterruptedException {
        logIn("1001");
        HelperWebViewActivity reader = openArticle(2);
        waitFor("praise count and favourite check", () -> reader.menuState == 4
                && "赞1".equals(reader.praiseLabel.getText().toString()));
        reader.findViewById(R.id.layout_tips).performClick();
        reader.findViewById(R.id.layout_share).performClick();
        // Both requests are out before the main thread takes either reply.
        long end = System.currentTimeMillis() + 10000;
        while (!(sent("do_praise") && sent("do_favorite")) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // Each reply has to land on its own label; if either reply were applied to the wrong
        // request, one label would stay unchanged.
        waitFor("both replies", () -> "已收藏".equals(reader.favoriteLabel.getText().toString())
                && "赞2".equals(reader.praiseLabel.getText().toString()));
    }

    @Test
    public void favouriteIsCheckedAndAdded() {
        logIn("1001");
        HelperWebViewActivity reader = openArticle(1);
        waitFor("favourite check", () -> reader.menuState == 4);
        // Article 2001 starts out not saved for this user.
        assertEquals("收藏", reader.favoriteLabel.getText().toString());
        reader.findViewById(R.id.layout_share).performClick();
        waitFor("favourite", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已收藏", reader.favoriteLabel.getText().toString());
        // The backend's own data confirms the favourite was stored under user 1001 with article id
        // 2001.
        assertTrue(backend.data.getJSONObject("helper_favorites").getJSONArray("1001").toString().contains("\"aid\":\"2001\""));

        // This article is reported as saved, so the second tap is refused. The toast is asserted
        // at once, without waiting for a reply.
        HelperWebViewActivity saved = openArticle(3);
        waitFor("favourite check", () -> saved.menuState == 4);
        assertEquals("已收藏", saved.favoriteLabel.getText().toString());
        saved.findViewById(R.id.layout_share).performClick();
        assertEquals("已收藏过", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteWhenLoggedOutAsksToLogIn() {
        HelperWebViewActivity reader = openArticle(1);
        reader.findViewById(R.id.layout_share).performClick();
        // With no user logged in, the tap shows a dialog instead of sending a request.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(texts(prompt.getWindow().getDecorView()).contains("请您先登录后才能使用"));
        // find locates the button by its text in the dialog's view tree.
        find(prompt.getWindow().getDecorView(), "登录").performClick();
        assertEquals(UserCenterLoginActivity.class.getName(), nextScreen(reader));
        // No do_favorite request may reach the backend while logged out.
        assertTrue(backend.requests.stream().noneMatch(r -> "do_favorite".equals(r.get("act"))));
    }

    @Test
    public void moreMenuSharesAndOpensTheTips() throws IOException {
        HelperWebViewActivity reader = openArticle(1);
        // menu opens the popup again on each call, so each step works on a fresh content view.
        menu(reader).findViewById(R.id.menu_share).performClick();
        waitFor("share", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        menu(reader).findViewById(R.id.menu_tips).performClick();
        TipsActivity tips = follow(reader, TipsActivity.class);
        waitFor("tips", () -> tips.listView != null);
        assertEquals("首次领购需先核定\n领购时携带税控设备\n", texts(tips.listView));

        tips.listView.performItemClick(null, 0, 0);
        TipsContentWebviewActivity tip = follow(tips, TipsContentWebviewActivity.class);
        String page = shadowOf((WebView) tip.findViewById(R.id.webview_tips)).getLastLoadedUrl();
        // The tip page address ends in the first tip's id, and fetch checks the body the backend
        // serves there.
        assertTrue(page.endsWith("/jsp/helper/helper_tip.jsp?tip_id=3001"));
        assertTrue(fetch(page).contains("首次领购发票前须完成票种核定"));
    }

    @Test
    public void articleWithoutTipsSaysSo() {
        // Article 2002 has no tips, so the tips screen toasts 没有数据 once its request returns.
        HelperWebViewActivity reader = openArticle(2);
        menu(reader).findViewById(R.id.menu_tips).performClick();
        follow(reader, TipsActivity.class);
        waitFor("no tips", () -> "没有数据".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void imageInThePageOpensTheViewer() throws IOException {
        HelperWebViewActivity reader = openArticle(1);
        // The first img tag in the served page gives the image path. It is resolved against the
        // article URL, as a relative src would be.
        Matcher img = Pattern.compile("<img src=\"([^\"]+)\"").matcher(fetch(reader.url));
        assertTrue(img.find());
        // Calling openImage on the object the reader registered as imagelistner does what the page
        // script does when an image is tapped.
        String src = new URL(new URL(reader.url), img.group(1)).toString();
        ((HelperWebViewContext) shadowOf(reader.webView).getJavascriptInterface("imagelistner")).openImage(src);

        ShowWebImageActivity viewer = follow(reader, ShowWebImageActivity.class);
        waitFor("image", () -> viewer.imageView.getDrawable() != null);
        // A decoded width of 320 shows the viewer loaded the image the backend serves.
        assertEquals(320, ((BitmapDrawable) viewer.imageView.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void badImageUrlSaysLoadFailedAndCloses() {
        // The backend does not serve this path, so the viewer toasts its failure text and finishes
        // itself.
        Intent intent = new Intent().putExtra("image", "http://api.tax-hainan.example/Itaxer/jsp/helper/missing.png");
        ShowWebImageActivity viewer = start(ShowWebImageActivity.class, intent);
        waitFor("failure", viewer::isFinishing);
        assertEquals("加载失败！！！", ShadowToast.getTextOfLatestToast());
    }

    /** The reader as the row of the invoice-guide list opens it. */
    private boolean sent(String call) {
        // The request list is read while holding its monitor, since other threads may be adding to
        // it. A call counts as sent when either the path ends in it or its act parameter names it.
        synchronized (backend.requests) {
            return backend.requests.stream().anyMatch(r -> r.path.endsWith("/" + call) || call.equals(r.get("act")));
        }
    }

    /**
     * Opens category 11's list, waits for page one and taps the position given. Position 0 is the
     * pull header, so row 1 opens 2001 and row 2 opens 2002.
     */
    private static HelperWebViewActivity openArticle(int row) {
        HelperBean category = new HelperBean();
        category.setCategory_id("11");
        category.setTitle("发票办理");
        HelperTypeContentActivity list = start(HelperTypeContentActivity.class, new Intent().putExtra("helperBean", category));
        waitFor("articles", () -> list.adapter != null);
        list.listView.performItemClick(null, row, 0);
        return follow(list, HelperWebViewActivity.class);
    }

    private static View menu(HelperWebViewActivity reader) {
        // Calls the reader's register handler with the more icon, as a tap would, then takes the
        // popup that appeared.
        reader.register(reader.moreIcon);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView();
    }

    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Takes the next started intent off the shadow's queue, so each navigation is followed
        // once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // Depth-first search. The loop condition also guards the cast, so a plain view has no
        // children to visit and the search returns null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** What the web view would show: the page from the backend. */
    private static String fetch(String url) throws IOException {
        // Reads the whole body as UTF-8, and try-with-resources closes the stream even if reading
        // fails.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
