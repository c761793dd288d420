/*
 * Stand-in for the Baidu push SDK's PushManager: there is no push server. startWork answers the
 * bind as the SDK does, with the broadcast com.baidu.android.pushservice.action.RECEIVE sent to the
 * app's own package: extra "method" = "method_bind", int "error_msg" (0 on success, 30602 when the
 * api key is missing) and byte[] "content" holding
 * {"request_id":…,"response_params":{"appid":…,"user_id":…,"channel_id":…}}. The ids are derived
 * from the package name and the api key, so they stay the same for one app.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PushManager {
    private static int requestCount;

    /**
     * loginType is ignored and the third argument is always taken as an api key; the SDK also
     * accepts an access token.
     */
    public static void startWork(Context context, int loginType, String apiKey) {
        String seed = context.getPackageName() + "/" + apiKey;
        int errorCode = TextUtils.isEmpty(apiKey) ? 30602 : 0;
        JSONObject content = new JSONObject();
        try {
            content.put("request_id", String.valueOf(++requestCount));
            if (errorCode == 0) {
                JSONObject params = new JSONObject();
                params.put("appid", String.valueOf(number("appid:" + seed) % 10000000));
                params.put("user_id", String.valueOf(number("user:" + seed)));
                params.put("channel_id", String.valueOf(number("channel:" + seed)));
                content.put("response_params", params);
            } else {
                content.put("error_msg", "api key is missing");
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Intent intent = new Intent("com.baidu.android.pushservice.action.RECEIVE");
        intent.setPackage(context.getPackageName());
        intent.putExtra("method", "method_bind");
        intent.putExtra("error_msg", errorCode);
        intent.putExtra("content", content.toString().getBytes(StandardCharsets.UTF_8));
        context.sendBroadcast(intent);
    }

    private static long number(String text) {
        return UUID.nameUUIDFromBytes(text.getBytes(StandardCharsets.UTF_8)).getMostSignificantBits() & Long.MAX_VALUE;
    }
}
