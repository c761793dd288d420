/*
 * Tests the automated question bot, EChatOnlineActivity, its article viewer and the web chat
 * screen against the fake backend. Each exchange goes through say, which types, sends and waits
 * for the message list to reach a given size. Each count therefore says how many messages a reply
 * adds, usually two: the user's line and the bot's. Requests are read back from the backend's
 * recorded list, either as the last one for a path or as a count of bot questions, and voice steps
 * sleep in real time for the recorder.
 */
package com.rennolio.itaxer.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.rennolio.itaxer.AppTestCase;
import com.rennolio.itaxer.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import backend.Backend;

public class ConsultEchatTest extends AppTestCase {

    @Test
    public void aCategoryLeadsToAnArticleWhoseContentComesNext() {
        EChatOnlineActivity echat = openEchat();
        // Opening yields two bot messages: the greeting and the numbered category menu.
        assertEquals("您好，我是小e，很高兴为您服务！", echat.messages.get(0).getContent());
        assertEquals("请回复数字选择您要咨询的问题类别：\n1. 发票问题\n2. 个税申报", echat.messages.get(1).getContent());

        // Choosing category 1 adds the user's "1" and the bot's topic list, so 2 + 2 = 4 messages.
        say(echat, "1", 4);
        assertEquals("1", lastEchatRequest().get("category_id"));
        View topics = lastRow(echat).findViewById(R.id.llTopics);
        assertEquals("如何代开增值税发票\n发票丢失怎么办\n", texts(topics));
        ((ViewGroup) topics).getChildAt(0).performClick();
        Intent open = shadowOf(echat).getNextStartedActivityForResult().intent;
        assertEquals(EchatWebViewActivity.class.getName(), open.getComponent().getClassName());

        // The article screen is started from the very intent the chat built, so the loaded address
        // carries the id the topic held.
        EchatWebViewActivity article = start(EchatWebViewActivity.class, open);
        WebView page = article.findViewById(R.id.wb_content);
        assertEquals("http://203.0.113.5:8090/api/v2/Tax/echat_article?id=8101",
                shadowOf(page).getLastLoadedUrl());
        // The back image finishes with RESULT_OK; handing that result to the chat appends the
        // article's title and text as the fifth message.
        article.findViewById(R.id.imgChatback).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(article).getResultCode());
        shadowOf(echat).receiveResult(open, Activity.RESULT_OK, shadowOf(article).getResultIntent());
        waitFor("the article's content", () -> echat.messages.size() == 5);
        assertEquals("如何代开增值税发票\n携带身份证件和合同原件到办税服务厅代开，或在电子税务局申请代开后邮寄。",
                echat.messages.get(4).getContent());
    }

    @Test
    public void aQuestionWithoutMatchIsLeftForTheTaxOffice() {
        EChatOnlineActivity echat = openEchat();
        say(echat, "2", 4);
        // The back link returns to the category menu, adding two messages for a total of 6.
        lastRow(echat).findViewById(R.id.tvBackLink).performClick();
        waitFor("the categories again", () -> echat.messages.size() == 6);

        // Counts then rise by two per turn: category 2 gives 8, a keyword with one matching topic
        // gives 10, an unmatched question gives 12 with its reply at index 11, and "0" gives 14.
        say(echat, "2", 8);
        say(echat, "专项", 10);
        assertEquals("专项附加扣除有哪些\n", texts(lastRow(echat).findViewById(R.id.llTopics)));
        say(echat, "房租怎么扣除", 12);
        assertEquals("未匹配到相关问题，请继续提问，或回复数字0结束提问并将问题提交给税局", echat.messages.get(11).getContent());
        say(echat, "0", 14);
        assertEquals("请输入您要咨询的问题，我们将提交给税局，答复后可在“我的咨询”中查看。", echat.messages.get(13).getContent());
        // The question for the tax office adds three messages, 14 to 17, with the submission
        // notice at index 15.
        say(echat, "租房的专项附加扣除标准是多少？", 17);
        assertEquals("您的问题已提交给税局，答复后可在“我的咨询”中查看。", echat.messages.get(15).getContent());

        // Session 1 in the backend data is expected to carry category "1" and the submitted
        // question as its first message's content.
        JSONObject session = backend.data.getJSONArray("consult_sessions").getJSONObject(1);
        assertEquals("1", session.getString("category"));
        assertEquals("租房的专项附加扣除标准是多少？", session.getJSONArray("messages").getJSONObject(0)
                .getJSONArray("content_list").getJSONObject(0).getString("content"));
    }

    @Test
    public void imagesPhotosAndVoiceAreUploadedOnceAQuestionIsOpen() throws IOException {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1200, 0));
        EChatOnlineActivity echat = openEchat();
        // Media are sent only once a question is open, so a category is chosen first.
        say(echat, "1", 4);

        // With the input empty, the send button opens the popup that holds the image and camera
        // choices.
        echat.sendButton.performClick();
        echat.popupWindow.getContentView().findViewById(R.id.popup_image_layout).performClick();
        Intent pick = shadowOf(echat).getNextStartedActivityForResult().intent;
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(echat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor("the image sent", () -> echat.messages.size() == 5);
        assertEquals("2", echat.messages.get(4).getType());
        // The image message shows the picked file's local URI, while the upload carries file_type
        // 1 and the open category.
        assertEquals("file://" + picture.getAbsolutePath(), echat.messages.get(4).getContent());
        Backend.Request image = lastUpload();
        assertEquals("1", image.get("file_type"));
        assertEquals("1", image.get("category"));

        echat.sendButton.performClick();
        echat.popupWindow.getContentView().findViewById(R.id.popup_camera_layout).performClick();
        Intent camera = shadowOf(echat).getNextStartedActivityForResult().intent;
        // The camera intent names its output file through EXTRA_OUTPUT; the test writes a
        // 2048×1536 JPEG there and returns a null data intent, as a camera writing to that URI
        // does.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(2048, 1536, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(echat).receiveResult(camera, Activity.RESULT_OK, null);
        waitFor("the photo sent", () -> echat.messages.size() == 6);
        byte[] photo = lastUpload().files.get("file");
        // The photo is expected to go out 1024 wide, half of the 2048 it was taken at.
        assertEquals(1024, BitmapFactory.decodeByteArray(photo, 0, photo.length).getWidth());

        // The voice image swaps the text input for the hold-to-talk button.
        echat.findViewById(R.id.imgChatVoice).performClick();
        View talk = echat.findViewById(R.id.imgChatVoice2);
        assertEquals(View.VISIBLE, talk.getVisibility());
        touch(talk, MotionEvent.ACTION_DOWN);
        realSleep(500);
        touch(talk, MotionEvent.ACTION_UP);
        // Both conditions are awaited because the voice message can appear before its upload is
        // recorded.
        waitFor("the voice sent", () -> echat.messages.size() == 7 && "2".equals(lastUpload().get("file_type")));
        // Type "3" is a voice message; the shadow player's 1200 ms is expected to show as 2' and
        // to be sent as voice_time 2.
        assertEquals("3", echat.messages.get(6).getType());
        assertEquals("2'", echat.messages.get(6).getVoiceTime());
        assertEquals("2", lastUpload().get("voice_time"));
        // By now the open session in the backend holds six messages.
        assertEquals(6, backend.data.getJSONArray("consult_sessions").getJSONObject(1).getJSONArray("messages").size());
    }

    @Test
    public void inputOutsideTheOfferedStepsIsRefused() {
        EChatOnlineActivity echat = openEchat();
        // "9" is not on the menu; the second send and the voice button are refused too, giving
        // three refusal messages at indexes 2 to 4.
        echat.inputEditText.setText("9");
        echat.sendButton.performClick();
        echat.sendButton.performClick();
        echat.findViewById(R.id.imgChatVoice).performClick();
        assertEquals(5, echat.messages.size());
        for (int i = 2; i < 5; i++) {
            assertEquals("您好，请按提示正确输入", echat.messages.get(i).getContent());
        }
        // A refused voice button must not reveal the talk button.
        assertEquals(View.GONE, echat.findViewById(R.id.imgChatVoice2).getVisibility());
        // A single bot request means none of the refused inputs reached the server.
        assertEquals(1, countEchatRequests());
    }

    @Test
    public void theWebChatLoadsItsPageAndOffersAnOfficeOrTheHotline() {
        // The web chat is expected to load a fixed hosted chat page.
        EchatWebActivity web = start(EchatWebActivity.class, new Intent());
        assertEquals("http://www.sobot.com/chat/h5/index.html?sysNum=YOUR_SYS_NUM&source=2",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        // Buttons are found by their visible text anywhere under the decor view; the office button
        // leads to TaxChoiceActivity and the hotline button places a call to the hotline number.
        viewWithText(web.getWindow().getDecorView(), "咨询税局").performClick();
        assertEquals(TaxChoiceActivity.class.getName(), nextScreen(web));
        viewWithText(web.getWindow().getDecorView(), "拨打12366").performClick();
        Intent call = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:12366"), call.getData());
    }

    /**
     * Sets city and login, starts the bot chat and returns once its two opening messages are in.
     */
    private EChatOnlineActivity openEchat() {
        chooseCity("460100", "海口市");
        logIn("1001");
        EChatOnlineActivity echat = start(EChatOnlineActivity.class, new Intent());
        waitFor("the greeting", () -> echat.messages.size() == 2);
        return echat;
    }

    /** Types and sends text, then waits until the chat holds count messages. */
    private static void say(EChatOnlineActivity echat, String text, int count) {
        echat.inputEditText.setText(text);
        echat.sendButton.performClick();
        waitFor("the answer to " + text, () -> echat.messages.size() == count);
    }

    /**
     * Returns the last child the chat list has laid out.
     */
    private static View lastRow(EChatOnlineActivity echat) {
        return echat.chatList.getChildAt(echat.chatList.getChildCount() - 1);
    }

    /** Lets real time pass: the recorder works on threads of its own. */
    private static void realSleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Builds a single-pointer event at (10, 10), inside the button, with down and event time both
     * now.
     */
    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    /**
     * Searches depth first, the view itself before its children in order, and returns the first
     * TextView whose text matches character for character, or null.
     */
    private static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The loop condition fails at once for views that are not groups, so leaves need no
        // separate branch.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private Backend.Request lastEchatRequest() {
        return last("/echat_question");
    }

    private Backend.Request lastUpload() {
        return last("/file_upload_for_consult.jsp");
    }

    /**
     * Scans every recorded request and keeps the last whose path ends with the given one, so the
     * newest match wins; null when none matches.
     */
    private Backend.Request last(String path) {
        Backend.Request found = null;
        // App threads add requests while the test reads, so the list is read under its own lock.
        synchronized (backend.requests) {
            for (Backend.Request request : backend.requests) {
                if (request.path.endsWith(path)) {
                    found = request;
                }
            }
        }
        return found;
    }

    /**
     * Counts bot question requests by path suffix, adding one per match.
     */
    private int countEchatRequests() {
        int count = 0;
        synchronized (backend.requests) {
            for (Backend.Request request : backend.requests) {
                count += request.path.endsWith("/echat_question") ? 1 : 0;
            }
        }
        return count;
    }
}
