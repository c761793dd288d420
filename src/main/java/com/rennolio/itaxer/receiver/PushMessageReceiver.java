/*
 * Turns the Baidu push service's broadcasts into app state and screens. onReceive dispatches on
 * the action. A bind result goes to onBind, which saves the returned ids in preferences and then
 * sets the static bindInfo read through getBindInfo. A pass-through message goes to onMessage,
 * which posts a notification, and a notification click starts the notice screen directly. Both the
 * message and click paths build their intent with createNoticeIntent, so a payload without a
 * notify_id produces neither a notification nor a screen.
 */
package com.rennolio.itaxer.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.rennolio.itaxer.activity.MessageCompanyContentActivity;
import com.rennolio.itaxer.util.LogUtil;
import com.rennolio.itaxer.util.PreferenceHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the Baidu push service's broadcasts: the bind result (its ids are saved and kept as the
 * bind info) and notices, which open the company notice screen.
 */
public class PushMessageReceiver extends BroadcastReceiver {

    private static final String TAG = PushMessageReceiver.class.getSimpleName();

    public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    public static final String ACTION_NOTIFICATION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";

    private static final String CHANNEL_ID = "notice";

    /**
     * Static, so it is shared by every receiver instance and every caller of getBindInfo, and it
     * is replaced on each successful bind.
     */
    private static BindInfo bindInfo;

    /** The ids of the push binding. */
    public static class BindInfo {
        private final String userId;
        private final String channelId;

        BindInfo(String userId, String channelId) {
            this.userId = userId;
            this.channelId = channelId;
        }

        public String getUserId() {
            return userId;
        }

        public String getChannelId() {
            return channelId;
        }
    }

    public static void bindPush(String appId, String userId, String channelId) {
        bindInfo = new BindInfo(userId, channelId);
    }

    /**
     * Null until a bind result arrives or a saved binding is restored.
     */
    public static BindInfo getBindInfo() {
        return bindInfo;
    }

    public static BindInfo getPushBindBean() {
        return getBindInfo();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_RECEIVE.equals(action)) {
            // Only the bind call is handled here; any other call delivered with ACTION_RECEIVE is
            // ignored.
            if ("method_bind".equals(intent.getStringExtra("method"))) {
                byte[] content = intent.getByteArrayExtra("content");
                // A missing error_msg reads as 0, which onBind treats as success. Missing content
                // becomes an empty string, which fails JSON parsing in onBind and is logged, not
                // thrown. The bytes are decoded with the platform default charset.
                onBind(context, intent.getIntExtra("error_msg", 0), content == null ? "" : new String(content));
            }
        } else if (ACTION_MESSAGE.equals(action)) {
            onMessage(context, intent.getStringExtra("message_string"));
        } else if (ACTION_NOTIFICATION_CLICK.equals(action)) {
            // A click opens the notice screen at once, with no notification step, and does nothing
            // when the custom content names no notify_id.
            Intent noticeIntent = createNoticeIntent(context, intent.getStringExtra("extra_extra_custom_content"));
            if (noticeIntent != null) {
                context.startActivity(noticeIntent);
            }
        }
    }

    /**
     * content: {"request_id":…,"response_params":{"appid":…,"user_id":…,"channel_id":…}}
     */
    private void onBind(Context context, int errorCode, String content) {
        // Any non-zero code stops here, leaving preferences and bindInfo as they were.
        if (errorCode != 0) {
            LogUtil.error(TAG, "bind failed: " + errorCode);
            return;
        }
        try {
            // getJSONObject throws when response_params is absent, which lands in the catch. The
            // optString calls below instead return an empty string for a missing id.
            JSONObject params = new JSONObject(content).getJSONObject("response_params");
            String appId = params.optString("appid");
            String userId = params.optString("user_id");
            String channelId = params.optString("channel_id");
            PreferenceHelper prefs = PreferenceHelper.getInstance(context);
            // Preferences are written before bindInfo is set, so code that sees the new bindInfo
            // can also read the same ids under the keys channelId, userId and appid.
            prefs.putString("channelId", channelId);
            prefs.putString("userId", userId);
            prefs.putString("appid", appId);
            bindPush(appId, userId, channelId);
        } catch (JSONException e) {
            LogUtil.error(TAG, "bad bind result: " + content);
        }
    }

    /**
     * A pass-through message {"title":…,"description":…,"custom_content":{"notify_id":…,
     * "taxpayer_id":…}} is shown as a notification that opens the notice.
     */
    private void onMessage(Context context, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(message);
            // optString on a nested object returns its JSON text, which createNoticeIntent parses
            // again. A missing custom_content yields an empty string, and so no notification.
            Intent noticeIntent = createNoticeIntent(context, json.optString("custom_content"));
            if (noticeIntent == null) {
                return;
            }
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder;
            // From API 26 a notification must name a channel. Creating a channel whose id already
            // exists keeps a single channel, so this can run on every message.
            if (Build.VERSION.SDK_INT >= 26) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "通知",
                        NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(context, CHANNEL_ID);
            } else {
                builder = new Notification.Builder(context);
            }
            // notify_id is non-empty here because createNoticeIntent returned an intent. The same
            // hash serves as request code and notification id. A repeated notify_id therefore
            // replaces the earlier notification and, through FLAG_UPDATE_CURRENT, refreshes its
            // pending intent's extras; different ids usually get separate entries.
            int id = noticeIntent.getStringExtra("notify_id").hashCode();
            PendingIntent pendingIntent = PendingIntent.getActivity(context, id, noticeIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.setSmallIcon(context.getApplicationInfo().icon)
                    .setContentTitle(json.optString("title"))
                    .setContentText(json.optString("description"))
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true);
            manager.notify(id, builder.build());
        } catch (JSONException e) {
            LogUtil.error(TAG, "bad message: " + message);
        }
    }

    /**
     * The intent for the notice named in the custom content, or null when it names none.
     */
    private Intent createNoticeIntent(Context context, String customContent) {
        // Null or empty content returns null without logging. Invalid JSON is logged and also
        // returns null.
        if (TextUtils.isEmpty(customContent)) {
            return null;
        }
        try {
            JSONObject custom = new JSONObject(customContent);
            String notifyId = custom.optString("notify_id");
            if (TextUtils.isEmpty(notifyId)) {
                return null;
            }
            // NEW_TASK is needed because the activity is started from a receiver's context, not
            // from an activity.
            Intent intent = new Intent(context, MessageCompanyContentActivity.class);
            intent.putExtra("notify_id", notifyId);
            // taxpayer_id becomes an empty string when absent. fromReceiver is true on every
            // intent built here.
            intent.putExtra("taxpayer_id", custom.optString("taxpayer_id"));
            intent.putExtra("fromReceiver", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        } catch (JSONException e) {
            LogUtil.error(TAG, "bad custom content: " + customContent);
            return null;
        }
    }
}
