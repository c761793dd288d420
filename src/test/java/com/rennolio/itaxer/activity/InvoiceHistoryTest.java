/*
 * Robolectric tests for the invoice-check history screen. The screen loads checks page by page for
 * the channel id stored in prefs, filters them by a date range chosen in a popup, and expands a
 * row into its details. It also writes the list to a CSV file and shares that file. Before each
 * test, storage is mounted, the city and channel id are set, and any old CSV is deleted.
 */
package com.rennolio.itaxer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.rennolio.itaxer.AppTestCase;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.util.AppConstants;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class InvoiceHistoryTest extends AppTestCase {

    /**
     * The file the download button writes. The tests read it, and the share intent must point to
     * it.
     */
    private static final File CSV = new File(AppConstants.avatarPath + "/发票查询历史.csv");

    @Before
    public void deviceWithChecks() {
        // Storage is marked mounted so the download path can be written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        chooseCity("460100", "海口市");
        prefs().putString("channelId", "3688212430016589731");
        // Deleting the file here stops a CSV left by an earlier test from passing the existence
        // checks.
        CSV.delete();
    }

    @Test
    public void historyPagesFiltersByDateExpandsAndDownloadsAndSharesTheCsv() throws IOException {
        InputValidateHistoryActivity screen = start(InputValidateHistoryActivity.class, new Intent());
        waitFor("first page", () -> screen.invoiceList != null && screen.invoiceList.size() == 10);
        // Rows are laid out after the data arrives, so a second wait comes before reading child
        // views.
        waitFor("rows", () -> screen.listView.getChildCount() > 1);
        // Position 0 is the pull header.
        assertEquals("4小时前\n发票代码 : 246001720305\n发票号码 : 00012001\n发票真实有效\n", texts(screen.listView.getChildAt(1)));

        // Page one holds ten checks and page two holds two more; the third pull finds nothing and
        // the list stays at 12.
        pullAtTheEnd(screen);
        waitFor("second page", () -> screen.invoiceList.size() == 12);
        pullAtTheEnd(screen);
        waitFor("all loaded", () -> toast().contains("已加载全部"));
        assertEquals(12, screen.invoiceList.size());

        screen.findViewById(R.id.tv_date_select).performClick();
        View dates = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Picking 近一天 relabels the filter and reloads the list, which leaves two checks.
        findText(dates, "近一天").performClick();
        assertEquals("近一天", ((TextView) screen.findViewById(R.id.tvDateLabel)).getText().toString());
        waitFor("last day", () -> screen.invoiceList.size() == 2);

        // The three children are the pull header and two rows, so child 2 is the second check.
        waitFor("rows", () -> screen.listView.getChildCount() == 3);
        View row = screen.listView.getChildAt(2);
        // Tapping the row's invoice image opens its dropdown with the full details.
        row.findViewById(R.id.invoiceimageview).performClick();
        assertEquals("发票种类 : \n增值税普通发票\n开票日期 : \n2023-11-20\n开票金额 : \n2200.00\n销方名称 : \n合肥庐阳商贸有限公司\n"
                + "购方名称 : \n海南蓝海科技有限公司\n", texts(row.findViewById(R.id.dropdownLayout)));

        screen.findViewById(R.id.tv_download_csv).performClick();
        waitFor("downloaded", () -> toast().contains("下载到："));
        List<String> lines = Files.readAllLines(CSV.toPath(), StandardCharsets.UTF_8);
        assertEquals(3, lines.size());
        assertTrue(lines.get(1).endsWith(",246001720305,00012001,定额发票,2024-05-06,100.00,发票真实有效"));

        screen.findViewById(R.id.tv_share_csv).performClick();
        // Sharing starts an ACTION_SEND intent whose stream is a file URI for the same CSV.
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("file://" + CSV.getPath(), share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void aDeviceWithoutChecksHasNothingToDownloadOrShare() {
        // A channel id with no checks, set before the screen starts.
        prefs().putString("channelId", "1000000000000000001");
        InputValidateHistoryActivity screen = start(InputValidateHistoryActivity.class, new Intent());
        waitFor("no data", () -> "没有数据".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.invoiceList.isEmpty());

        // With no rows there is nothing to write, so download reports failure, share asks for a
        // local download first, and the CSV is never created.
        screen.findViewById(R.id.tv_download_csv).performClick();
        assertEquals("下载失败", toast());
        screen.findViewById(R.id.tv_share_csv).performClick();
        assertEquals("请先本地下载", toast());
        assertFalse(CSV.exists());
    }

    @Test
    public void aPullUpPastTheLastCheckAsksForTheSamePageNextTime() {
        InputValidateHistoryActivity screen = start(InputValidateHistoryActivity.class, new Intent());
        waitFor("first page", () -> screen.invoiceList != null && screen.invoiceList.size() == 10);
        pullAtTheEnd(screen);
        // The footer must be hidden before the next pull; otherwise that pull would land on the
        // load still shown.
        waitFor("second page", () -> screen.invoiceList.size() == 12 && !screen.pullToRefreshList.isFooterShown());
        pullAtTheEnd(screen);
        waitFor("all loaded", () -> pageRequests("get_fp_history", 3) == 1 && !screen.pullToRefreshList.isFooterShown());
        pullAtTheEnd(screen);
        // A second request for page 3 shows the empty page did not move the page forward.
        waitFor("page 3 again", () -> pageRequests("get_fp_history", 3) == 2);
    }

    /** Scrolls to the last row and pulls from there. */
    private static void pullAtTheEnd(InputValidateHistoryActivity screen) {
        // The wait lets layout catch up, so the last row is really on screen before pulling from
        // the end.
        screen.listView.setSelection(screen.listView.getCount() - 1);
        waitFor("last row shown", () -> screen.listView.getLastVisiblePosition() == screen.listView.getCount() - 1);
        screen.pullToRefreshList.pull(PullToRefreshBase.Mode.PULL_FROM_END);
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String toast() {
        // Trims the text of the latest toast's view, and returns an empty string when no toast has
        // been shown instead of failing on null.
        return ShadowToast.getLatestToast() == null ? "" : texts(ShadowToast.getLatestToast().getView()).trim();
    }
}
