/*
 * Tests the feedback screens and the QR-code screen with user 1001 logged in and Haikou chosen:
 * sending a suggestion, paging and reading my feedback, the unread mark, the detail view, refusals
 * of empty or unknown input, and a failed pull-up. Results are checked on the screens, in the
 * toasts and in the backend's requests and stored opinions.
 */
package com.rennolio.itaxer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.rennolio.itaxer.AppTestCase;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.util.AppConstants;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

public class FeedbackTest extends AppTestCase {

    @Before
    public void loggedInHaikou() {
        chooseCity("460100", "海口");
        logIn("1001");
    }

    @Test
    public void suggestionIsSentWithThanksAndCloses() {
        UserCenterSetSuggestFeedbackActivity screen = start(UserCenterSetSuggestFeedbackActivity.class, new Intent());
        screen.feedbackEdit.setText("希望增加预约提醒");
        screen.findViewById(R.id.btn_commit_feedback).performClick();
        waitFor("sent", screen::isFinishing);
        assertEquals("反馈意见已发送成功，会尽快处理", ShadowToast.getTextOfLatestToast());
        // The request carries the province of city 460100.
        assertEquals("海南省", request("feed_back").get("province"));
        JSONArray opinions = backend.data.getJSONArray("opinions");
        // The new opinion is stored last, under the suggestion category with the typed text.
        JSONObject kept = opinions.getJSONObject(opinions.size() - 1);
        assertEquals("建议反馈", kept.getString("category_name"));
        assertEquals("希望增加预约提醒", kept.getString("content"));
    }

    @Test
    public void myFeedbackPagesByPullAndAReadReplyLosesItsMark() {
        // The list is opened with flag 3 in its intent.
        UcenterMyFeedbackListActivity screen = start(UcenterMyFeedbackListActivity.class, new Intent().putExtra("flag", 3));
        waitFor("first page", () -> screen.feedbacks.size() == 10);
        ListView list = screen.pullToRefreshView.getRefreshableView();
        // Rows are laid out after the data arrives, so the test waits for children before reading
        // them.
        waitFor("rows", () -> list.getChildCount() > 2);
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.iv_ask_unread).getVisibility());
        // The first row's unread mark is shown and the second's is hidden.
        assertEquals(View.INVISIBLE, list.getChildAt(2).findViewById(R.id.iv_ask_unread).getVisibility());
        assertTrue(texts(list.getChildAt(1)).startsWith("【建议】\n"));
        screen.pullToRefreshView.pull(Mode.PULL_FROM_END);
        waitFor("second page", () -> screen.feedbacks.size() == 11);
        screen.pullToRefreshView.pull(Mode.PULL_FROM_START);
        // Pulling from the start reloads page one in place of both pages, so the count falls back
        // from 11 to 10.
        waitFor("first page again", () -> screen.feedbacks.size() == 10);

        list.performItemClick(list.getChildAt(1), 1, 0);
        // Clicking the row hides its unread mark and starts the detail of opinion 511.
        waitFor("read mark gone", () -> list.getChildAt(1).findViewById(R.id.iv_ask_unread).getVisibility() == View.INVISIBLE);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("511", next.getStringExtra("opinion_id"));
        UcenterMyFeedbackDetailActivity detail = start(UcenterMyFeedbackDetailActivity.class, next);
        TextView reply = (TextView) detail.findViewById(R.id.feedback_reply);
        waitFor("reply", () -> reply.getText().length() > 0);
        assertEquals("您好，可在网上办税服务厅办理。", reply.getText().toString());
        assertEquals("第11条留言：请问如何办理税务登记变更？",
                ((TextView) detail.findViewById(R.id.feedback_content)).getText().toString());
        // By the time the reply has loaded, the backend has marked opinion 511 as read.
        assertTrue(backendOpinion("511").getBooleanValue("read"));
    }

    @Test
    public void qrCodeIsWrittenSavedAndShared() {
        UserCenterTwoCodeActivity screen = start(UserCenterTwoCodeActivity.class, new Intent());
        // Starting the screen writes the city's QR image under the app root path.
        assertTrue(new File(AppConstants.appRootPath, "etax_haikou.png").length() > 0);

        screen.findViewById(R.id.btn_save_two_code).performClick();
        // Saving writes share_two_code.jpg and reports where it went.
        assertEquals("保存在：\nsdcard/etaxer/share_two_code.jpg", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(AppConstants.appRootPath, "share_two_code.jpg").length() > 0);

        screen.findViewById(R.id.btn_share_two_code).performClick();
        AlertDialog choice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("分享到", shadowOf(choice).getTitle().toString());
        // The share button opens a chooser dialog, and picking its first entry ends with the
        // success toast.
        shadowOf(choice).clickOnItem(0);
        waitFor("shared", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void emptyOrBlankSuggestionAndUnknownFeedbackAreRefused() {
        UserCenterSetSuggestFeedbackActivity screen = start(UserCenterSetSuggestFeedbackActivity.class, new Intent());
        screen.findViewById(R.id.btn_commit_feedback).performClick();
        assertEquals("请填写内容之后在提交", ShadowToast.getTextOfLatestToast());
        // An empty text is refused on the screen itself, so no feed_back request reaches the
        // backend.
        assertEquals(null, request("feed_back"));

        screen.feedbackEdit.setText("   ");
        screen.findViewById(R.id.btn_commit_feedback).performClick();
        // Blank text passes the screen's own check, the backend refuses it, and the screen stays
        // open.
        waitFor("refused", () -> "反馈意见发送失败，请重新发送".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        start(UcenterMyFeedbackDetailActivity.class, new Intent().putExtra("opinion_id", "999"));
        // An opinion id the backend does not hold ends with the no-record toast.
        waitFor("no such feedback", () -> "暂无记录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aFailedPullUpOfMyFeedbackAsksForTheSamePageNextTime() {
        UcenterMyFeedbackListActivity screen = start(UcenterMyFeedbackListActivity.class, new Intent().putExtra("flag", 3));
        waitFor("first page", () -> screen.feedbacks.size() == 10);
        backend.on("get_opinion_list", request -> "维护中");
        screen.pullToRefreshView.pull(Mode.PULL_FROM_END);
        // The failed page-two request ends the pull, hiding its footer.
        waitFor("the failure", () -> pageRequests("get_opinion_list", 2) == 1 && !screen.pullToRefreshView.isFooterShown());
        screen.pullToRefreshView.pull(Mode.PULL_FROM_END);
        // The next pull asks for page two again, so the failed page is not skipped.
        waitFor("page 2 again", () -> pageRequests("get_opinion_list", 2) == 2);
    }

    /** The last request of that name the backend received, or null. */
    private Backend.Request request(String name) {
        // Walks all recorded requests under the backend's lock and keeps the last one whose act
        // parameter or last path part matches.
        Backend.Request found = null;
        synchronized (backend.requests) {
            for (Backend.Request each : backend.requests) {
                if (name.equals(each.params.get("act")) || each.path.endsWith("/" + name)) {
                    found = each;
                }
            }
        }
        return found;
    }

    private JSONObject backendOpinion(String id) {
        JSONArray opinions = backend.data.getJSONArray("opinions");
        // Linear search of the backend's opinions by opinion_id, returning null when none matches.
        for (int i = 0; i < opinions.size(); i++) {
            if (id.equals(opinions.getJSONObject(i).getString("opinion_id"))) {
                return opinions.getJSONObject(i);
            }
        }
        return null;
    }
}
