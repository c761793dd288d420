/*
 * Drives the office consultation chat end to end against the fake backend: a city is chosen and a
 * user logged in, offices are listed, then ChatOnlineActivity is opened for one office and typed,
 * image and voice messages are exercised. Office replies appear only when a test runs the reply
 * polling service by hand through poll. poll consumes the service start the activity recorded, so
 * each poll needs a fresh start from the activity. Uploads are found by scanning the backend's
 * recorded requests for the consult upload path, and voice steps sleep in real time for the
 * recorder.
 */
package com.rennolio.itaxer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.rennolio.itaxer.AppTestCase;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.service2.ReplyPollingService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

public class ConsultChatTest extends AppTestCase {

    @Test
    public void choosingAnOfficeOpensItsOnlineChat() {
        chooseCity("460100", "海口市");
        logIn("1001");
        TaxChoiceActivity choice = start(TaxChoiceActivity.class, new Intent());
        LinearLayout bound = choice.findViewById(R.id.container_online_taxes);
        LinearLayout nearby = choice.findViewById(R.id.container_nearby_taxes);
        // Offices load asynchronously, so both lists are read only after the bound list has rows;
        // the nearby list is checked after that same wait.
        waitFor("the offices", () -> bound.getChildCount() > 0);
        assertEquals("海口市龙华区税务局\n", texts(bound));
        assertEquals("海口市美兰区税务局\n海口市秀英区税务局\n", texts(nearby));
        // The first nearby office must carry the icon_sphere2 marker; the shadow drawable records
        // which resource it was created from.
        assertEquals(R.drawable.icon_sphere2, shadowOf(nearby.getChildAt(0).findViewById(R.id.online_offline_marker)
                .getBackground()).getCreatedFromResId());

        // The second nearby row is the Xiuying office, so its id and name are the ones the chat
        // intent's extras must carry.
        nearby.getChildAt(1).performClick();
        Intent chat = shadowOf(choice).getNextStartedActivity();
        assertEquals(ChatOnlineActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("46010003", chat.getStringExtra("tax_id"));
        assertEquals("海口市秀英区税务局", chat.getStringExtra("tax_name"));
    }

    @Test
    public void aTypedQuestionShowsWithTheOfficeReplyAndPollingStopsOnClose() {
        ChatOnlineActivity chat = openChat("46010003", "海口市秀英区税务局");
        assertEquals("您好，这里是海口市秀英区税务局，请问有什么可以帮您？\n", texts(chat.chatListView));

        chat.inputEdit.setText("请问个税怎么申报？");
        chat.sendButton.performClick();
        // An emptied input box is the sign the question was taken and sent.
        waitFor("the question to be taken", () -> chat.inputEdit.getText().length() == 0);
        // Three messages are expected: the greeting, the question and the office's reply.
        poll(chat, 3);
        assertEquals("您好，这里是海口市秀英区税务局，请问有什么可以帮您？\n请问个税怎么申报？\n"
                + "您好，个人所得税可通过个人所得税App申报，综合所得年度汇算在次年3月1日至6月30日办理。\n",
                texts(chat.chatListView));
        // Index 1 is the user's own question and index 2 the office's reply, and isComMeg tells
        // them apart.
        assertFalse(chat.chatMsgs.get(1).isComMeg());
        assertTrue(chat.chatMsgs.get(2).isComMeg());

        // Closing the chat must stop the polling service and leave no alarm scheduled, so polling
        // ends with the screen.
        chat.findViewById(R.id.btnBackLeft).performClick();
        assertEquals(ReplyPollingService.class.getName(),
                shadowOf(chat).getNextStoppedService().getComponent().getClassName());
        assertNull(shadowOf(chat.getSystemService(android.app.AlarmManager.class)).getNextScheduledAlarm());
    }

    @Test
    public void aPickedImageIsScaledAndUploaded() throws IOException {
        ChatOnlineActivity chat = openChat("46010003", "海口市秀英区税务局");
        // Pressed with an empty input, the send button is expected to open the attachment popup,
        // whose first item asks for a picture with ACTION_GET_CONTENT.
        chat.sendButton.performClick();
        chat.attachPopup.getContentView().findViewById(R.id.itemLayout1).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 1500×3000 JPEG is written to the cache so the activity has a file to decode;
            // the picker result hands it back as a file URI.
            Bitmap.createBitmap(1500, 3000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Backend.Request upload = waitForUpload();
        assertEquals("1", upload.get("file_type"));
        assertEquals("46010003", upload.get("tax_id"));
        byte[] sent = upload.files.get("file");
        Bitmap scaled = BitmapFactory.decodeByteArray(sent, 0, sent.length);
        // 1500×3000 is expected to arrive as 512×1024: smaller, with the source's 1:2 shape kept.
        assertEquals(512, scaled.getWidth());
        assertEquals(1024, scaled.getHeight());

        poll(chat, 3);
        // Type "2" marks an image message, whose content is the server address of the uploaded
        // file.
        assertEquals("2", chat.chatMsgs.get(1).getType());
        assertTrue(chat.chatMsgs.get(1).getContent().startsWith("http://203.0.113.5:8090/api/jsp/upload/"));
        assertEquals("您好，图片已收到，请用文字简要说明您要咨询的问题。", chat.chatMsgs.get(2).getContent());
    }

    @Test
    public void aHeldVoiceMessageIsRecordedAsMp3UploadedAndPlays() {
        // The shadow player reports 2300 ms for any source; the upload and the chat row are then
        // expected to show 3 seconds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2300, 0));
        ChatOnlineActivity chat = openChat("46010003", "海口市秀英区税务局");
        chat.findViewById(R.id.btnSwitch).performClick();
        View talk = chat.findViewById(R.id.btnPress2Talk);
        assertEquals(View.VISIBLE, talk.getVisibility());
        // A press at y=10, inside the button, starts recording; the real sleep gives the
        // recorder's threads time before the overlay is checked.
        touch(talk, MotionEvent.ACTION_DOWN, 10);
        realSleep(500);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.recordingContainer).getVisibility());
        touch(talk, MotionEvent.ACTION_UP, 10);

        Backend.Request upload = waitForUpload();
        assertEquals("2", upload.get("file_type"));
        assertEquals("3", upload.get("voice_time"));
        // An MP3 frame starts with a 0xFF sync byte, so the first byte shows the recording was
        // sent as MP3.
        assertEquals((byte) 0xFF, upload.files.get("file")[0]);

        poll(chat, 3);
        assertTrue(texts(chat.chatListView).endsWith("\n3''\n您好，语音已收到，工作人员听取后将尽快答复您。\n"));
        // Row 1 is the voice message; the first click on its icon starts the player and the second
        // click stops the same player.
        View voice = chat.chatListView.getChildAt(1).findViewById(R.id.iv_voice);
        voice.performClick();
        MediaPlayer playing = chat.mediaPlayer;
        assertTrue(playing.isPlaying());
        voice.performClick();
        assertFalse(playing.isPlaying());
    }

    @Test
    public void offlineOfficesTakeMessagesWithoutReplyAndCancelledVoiceIsNotSent() {
        ChatOnlineActivity chat = openChat("46010002", "海口市美兰区税务局");
        assertEquals("海口市美兰区税务局暂时不在线，您可以先留言，我们上线后将尽快答复。\n", texts(chat.chatListView));
        chat.inputEdit.setText("发票丢失了怎么办？");
        chat.sendButton.performClick();
        waitFor("the question to be taken", () -> chat.inputEdit.getText().length() == 0);
        // Only two messages are expected, the offline notice and the question, because an offline
        // office adds no reply.
        poll(chat, 2);
        assertFalse(chat.chatMsgs.get(1).isComMeg());

        chat.findViewById(R.id.btnSwitch).performClick();
        View talk = chat.findViewById(R.id.btnPress2Talk);
        touch(talk, MotionEvent.ACTION_DOWN, 10);
        realSleep(500);
        // Releasing at y=-50, above the button, cancels the recording and shows the cancel toast.
        touch(talk, MotionEvent.ACTION_UP, -50);
        assertEquals("取消发送", ShadowToast.getTextOfLatestToast());
        // The wait and the idle let any late recorder work post to the main thread, so no upload
        // afterwards means the cancelled voice was dropped.
        realSleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(findUpload());
        touch(talk, MotionEvent.ACTION_DOWN, 10);
        realSleep(500);
        // ACTION_CANCEL, as when the gesture is taken away, must also hide the recording overlay.
        touch(talk, MotionEvent.ACTION_CANCEL, 10);
        assertEquals(View.GONE, chat.findViewById(R.id.recordingContainer).getVisibility());
    }

    @Test
    public void aCityWithoutOfficesSaysSo() {
        chooseCity("469000", "三沙市");
        logIn("1001");
        // Emptying the first office's bound_users in the backend data leaves this city with no
        // office to list.
        backend.data.getJSONArray("consult_offices").getJSONObject(0).getJSONArray("bound_users").clear();
        TaxChoiceActivity choice = start(TaxChoiceActivity.class, new Intent());
        waitFor("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("暂无相关内容", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, choice.findViewById(R.id.online_section).getVisibility());
        assertEquals(View.GONE, choice.findViewById(R.id.nearby_section).getVisibility());
    }

    /**
     * Sets city and login, then starts the chat straight from an intent carrying the office id and
     * name, and returns once the greeting is the only message.
     */
    private ChatOnlineActivity openChat(String taxId, String taxName) {
        chooseCity("460100", "海口市");
        logIn("1001");
        Intent intent = new Intent().putExtra("tax_id", taxId).putExtra("tax_name", taxName);
        ChatOnlineActivity chat = start(ChatOnlineActivity.class, intent);
        waitFor("the office's greeting", () -> chat.chatMsgs.size() == 1);
        return chat;
    }

    /** Runs the polling service once, as its alarm would, until the list holds count messages. */
    private static void poll(ChatOnlineActivity chat, int count) {
        // getNextStartedService consumes the start the activity recorded, so the tax_id check runs
        // on the intent the activity built; startCommand(0, 1) passes flags 0 and start id 1.
        Intent polling = shadowOf(chat).getNextStartedService();
        assertEquals(chat.taxId, polling.getStringExtra("tax_id"));
        Robolectric.buildService(ReplyPollingService.class, polling).create().startCommand(0, 1);
        waitFor("the replies", () -> chat.chatMsgs.size() == count);
    }

    /** Lets real time pass: the recorder works on threads of its own. */
    private static void realSleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test instead of going on with too little time passed.
            throw new AssertionError(e);
        }
    }

    /**
     * Builds a single-pointer event at x=10 and the given y, with down and event time both now,
     * and dispatches it straight to the view; a negative y lands above it.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
    }

    private Backend.Request waitForUpload() {
        // The first recorded upload is returned, so a test that uploads twice gets the earlier
        // one.
        waitFor("the upload", () -> findUpload() != null);
        return findUpload();
    }

    private Backend.Request findUpload() {
        // App threads add requests while the test runs, so the list is read under its own lock.
        synchronized (backend.requests) {
            for (Backend.Request request : backend.requests) {
                if (request.path.endsWith("/file_upload_for_consult.jsp")) {
                    return request;
                }
            }
        }
        return null;
    }
}
