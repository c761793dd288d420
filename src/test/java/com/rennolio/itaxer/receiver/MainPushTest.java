/*
 * Tests the push receiver together with its bind flow. A first start of the splash screen stores
 * channelId, userId and appid and sets the receiver's bind info. A later application onCreate
 * binds again from the stored values without the splash registering afresh. A message broadcast
 * posts a notification whose content intent opens the company message detail with the message's
 * custom fields, and a bind broadcast carrying an error stores nothing.
 */
package com.rennolio.itaxer.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.rennolio.itaxer.AppTestCase;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.activity.AppStartActivity;
import com.rennolio.itaxer.activity.MessageCompanyContentActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MainPushTest extends AppTestCase {

    @Test
    public void theBindIsSavedALaterStartRebindsAndANoticeOpensItsDetail() throws Exception {
        start(AppStartActivity.class, new Intent());
        // Running the queued main-looper work lets the bind result be handled before the prefs are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        String channelId = prefs().getString("channelId");
        assertFalse(channelId.isEmpty());
        assertFalse(prefs().getString("userId").isEmpty());
        assertFalse(prefs().getString("appid").isEmpty());
        assertEquals(channelId, PushMessageReceiver.getBindInfo().getChannelId());

        // A later start: the application binds again with what was saved, and the splash does not
        // register again.
        prefs().putString("channelId", "c-77");
        prefs().putString("userId", "u-77");
        EtaxApplication.getInstance().onCreate();
        start(AppStartActivity.class, new Intent());
        // After two seconds of queued splash work, channelId still holds c-77, which shows the
        // splash did not register and overwrite it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("c-77", PushMessageReceiver.getBindInfo().getChannelId());
        assertEquals("u-77", PushMessageReceiver.getBindInfo().getUserId());
        assertEquals("c-77", prefs().getString("channelId"));

        Context app = RuntimeEnvironment.getApplication();
        // setPackage makes the broadcast explicit to the app. The title and description go into
        // the notification, and custom_content supplies the detail screen's extras.
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_MESSAGE).setPackage(app.getPackageName()).putExtra(
                "message_string", "{\"title\":\"缴税提醒\",\"description\":\"请于15日前申报\","
                        + "\"custom_content\":{\"notify_id\":\"N9\",\"taxpayer_id\":\"T01\"}}"));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The single message must post exactly one notification.
        assertEquals(1, shadowOf(notices).size());
        Notification notice = shadowOf(notices).getAllNotifications().get(0);
        assertEquals("缴税提醒", shadowOf(notice).getContentTitle().toString());
        // send() fires the notification's PendingIntent; the idle after it lets the started
        // activity be recorded.
        notice.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MessageCompanyContentActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("N9", detail.getStringExtra("notify_id"));
        assertEquals("T01", detail.getStringExtra("taxpayer_id"));
        assertTrue(detail.getBooleanExtra("fromReceiver", false));
    }

    @Test
    public void aFailedBindSavesNothing() {
        Context app = RuntimeEnvironment.getApplication();
        // The content carries full response params, so only the error_msg value keeps them from
        // being stored.
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE).setPackage(app.getPackageName())
                .putExtra("method", "method_bind").putExtra("error_msg", 30602)
                .putExtra("content", "{\"response_params\":{\"appid\":\"a\",\"user_id\":\"u\",\"channel_id\":\"c\"}}".getBytes()));
        shadowOf(Looper.getMainLooper()).idle();
        // An empty string here means nothing was stored for the key.
        assertEquals("", prefs().getString("channelId"));
        assertEquals("", prefs().getString("userId"));
    }
}
