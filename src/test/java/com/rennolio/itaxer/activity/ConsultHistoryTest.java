/*
 * Tests the consultation history: the paged history of one chat session, the unread-reply count
 * and list, the my-questions list with its two tabs, and how pull-up paging behaves when a page
 * fails or comes back empty. historyAfterFiveQuestions builds a session of twelve messages, the
 * stored question and reply plus five new questions each with an automatic answer, so that the
 * history has a full first page of ten and a second page of two. Request counts per page come from
 * pageRequests over the backend's log.
 */
package com.rennolio.itaxer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.rennolio.itaxer.AppTestCase;
import com.rennolio.itaxer.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

public class ConsultHistoryTest extends AppTestCase {

    /**
     * The backend's stored reply to the first question of session 9001, expected in the history,
     * the unread list and the my-questions list.
     */
    private static final String REPLY = "您好，增值税发票可在办税服务厅或电子税务局申领；代开发票请携带身份证件和合同原件到窗口办理。";

    @Test
    public void theHistoryOfAConversationLoadsPageByPage() {
        ChatHistoryActivity history = historyAfterFiveQuestions();
        assertEquals("请问发票怎么代开？", history.chatMsgList.get(0).getContent());
        assertEquals(REPLY, history.chatMsgList.get(1).getContent());
        // The first page begins with the stored pair and then the first new question, each visible
        // text on its own line.
        assertTrue(texts(history.listView).startsWith("请问发票怎么代开？\n" + REPLY + "\n第1个问题\n"));

        history.refreshListView.pull(Mode.PULL_FROM_END);
        // Pulling from the end adds page two, so 10 plus 2 gives 12 messages, ending with the
        // fifth question and its automatic answer.
        waitFor("the second page", () -> history.chatMsgList.size() == 12);
        assertEquals("第5个问题", history.chatMsgList.get(10).getContent());
        assertEquals("您好，您的问题已收到，我们核实后将尽快答复您。", history.chatMsgList.get(11).getContent());

        history.refreshListView.pull(Mode.PULL_FROM_END);
        // A third pull finds no more messages, shows the empty-history toast and leaves the list
        // at 12.
        waitFor("the end", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("温馨提示：暂无聊天记录", ShadowToast.getTextOfLatestToast());
        assertEquals(12, history.chatMsgList.size());
    }

    @Test
    public void unreadRepliesListTheirSessionsUntilTheHistoryIsRead() {
        chooseCity("460100", "海口市");
        logIn("1001");
        MainActivity main = start(MainActivity.class, new Intent());
        TextView count = main.findViewById(R.id.login_hint_tv);
        // The unread count appears only after the backend's answer, and there is one unread reply.
        waitFor("the unread count", () -> count.getVisibility() == View.VISIBLE);
        assertEquals("1", count.getText().toString());
        main.findViewById(R.id.tax_chat_send_ll).performClick();
        assertEquals(UnreadChatMsgListActivity.class.getName(), nextScreen(main));

        UnreadChatMsgListActivity unread = start(UnreadChatMsgListActivity.class, new Intent());
        ListView list = unread.findViewById(R.id.list_unread_session);
        waitFor("the unread sessions", () -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(REPLY + "\n2023-11-14 22:23\n", texts(list));

        // The row opens the history of its own session, 9001.
        shadowOf(list).performItemClick(0);
        Intent next = shadowOf(unread).getNextStartedActivity();
        assertEquals(ChatHistoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9001", next.getStringExtra("session_id"));
        ChatHistoryActivity history = start(ChatHistoryActivity.class, next);
        // Reading that history marks it read, so a freshly started unread list below is empty.
        waitFor("the history", () -> history.chatMsgList.size() == 2);

        UnreadChatMsgListActivity again = start(UnreadChatMsgListActivity.class, new Intent());
        ListView emptied = again.findViewById(R.id.list_unread_session);
        waitFor("the unread sessions", () -> emptied.getAdapter() != null);
        assertEquals(0, emptied.getAdapter().getCount());
    }

    @Test
    public void myQuestionsListEachTabsSessionsAndOpenTheirHistory() {
        chooseCity("460100", "海口市");
        logIn("1001");
        UserCenterReferActivity questions = start(UserCenterReferActivity.class, new Intent());
        waitFor("the office questions", () -> questions.adapter != null);
        // The default tab asks with category 2 and the left tab with category 1.
        assertEquals("2", lastRequest().get("category"));
        assertTrue(texts(questions.listView).contains("请问发票怎么代开？\n" + REPLY + "\n"));

        // Position 1 opens the first listed session, 9001.
        questions.listView.performItemClick(null, 1, 1);
        Intent next = shadowOf(questions).getNextStartedActivity();
        assertEquals(ChatHistoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9001", next.getStringExtra("session_id"));

        questions.eClick(questions.findViewById(R.id.iv_tab_left));
        waitFor("the guided-chat questions", () -> ShadowToast.getLatestToast() != null);
        assertEquals("1", lastRequest().get("category"));
        // An empty tab is reported with a toast that has its own view, read with texts, and the
        // list is emptied.
        assertEquals("没有可请求的数据\n", texts(ShadowToast.getLatestToast().getView()));
        assertEquals(0, questions.referList.size());
    }

    @Test
    public void aFailedPullUpOfTheHistoryIsEndedAndTheNextPullAsksForTheSamePage() {
        ChatHistoryActivity history = historyAfterFiveQuestions();
        // From here the history call answers with plain text instead of data, so the page-two
        // request fails.
        backend.on("get_question_history_detail", request -> "维护中");
        history.refreshListView.pull(Mode.PULL_FROM_END);
        // Waits for exactly one page-two request together with the failure toast.
        waitFor("the failure", () -> pageRequests("get_question_history_detail", 2) == 1
                && "请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        history.refreshListView.pull(Mode.PULL_FROM_END);
        // The next pull asks for page two again rather than page three, so the failed page is not
        // skipped.
        waitFor("page 2 again", () -> pageRequests("get_question_history_detail", 2) == 2);
    }

    @Test
    public void aPullUpPastTheLastQuestionAsksForTheSamePageNextTime() {
        chooseCity("460100", "海口市");
        logIn("1001");
        UserCenterReferActivity questions = start(UserCenterReferActivity.class, new Intent());
        waitFor("the office questions", () -> questions.adapter != null);
        questions.refreshListView.pull(Mode.PULL_FROM_END);
        // Page two of the questions is empty; the footer is hidden once the pull ends.
        waitFor("no more", () -> pageRequests("get_question_history_list", 2) == 1 && !questions.refreshListView.isFooterShown());
        questions.refreshListView.pull(Mode.PULL_FROM_END);
        waitFor("page 2 again", () -> pageRequests("get_question_history_list", 2) == 2);
    }

    /** The history of session 9001 after user 1001 asked five more questions, its first page loaded. */
    private ChatHistoryActivity historyAfterFiveQuestions() {
        chooseCity("460100", "海口市");
        logIn("1001");
        ChatOnlineActivity chat = start(ChatOnlineActivity.class,
                new Intent().putExtra("tax_id", "46010001").putExtra("tax_name", "海口市龙华区税务局"));
        waitFor("the greeting", () -> chat.chatMsgs.size() == 1);
        for (int i = 1; i <= 5; i++) {
            chat.inputEdit.setText("第" + i + "个问题");
            chat.sendButton.performClick();
            // The input is cleared once the screen has taken the question, so the next one is
            // typed only after that.
            waitFor("the question to be taken", () -> chat.inputEdit.getText().length() == 0);
        }
        ChatHistoryActivity history = start(ChatHistoryActivity.class, new Intent().putExtra("session_id", "9001"));
        waitFor("the first page", () -> history.chatMsgList.size() == 10);
        return history;
    }

    private Backend.Request lastRequest() {
        // The backend records requests from other threads, so its list is read under its lock;
        // with no request the index is -1 and this throws.
        synchronized (backend.requests) {
            return backend.requests.get(backend.requests.size() - 1);
        }
    }
}
