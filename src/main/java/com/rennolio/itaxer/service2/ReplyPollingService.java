/*
 * Each start with a tax_id sends one signed POST to the domain's get_question_reply path, carrying
 * the stored access token and user id. The service is both the success and the error listener. A
 * successful, non-empty reply list is parsed into ChatHistoryBean objects and broadcast as
 * ACTION_REPLY under reply_message. Request failures and bad items are logged, and empty lists are
 * dropped.
 */
package com.rennolio.itaxer.service2;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rennolio.itaxer.AppException;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.bean.ChatHistoryBean;
import com.rennolio.itaxer.bean.parser.ChatHistoryParser;
import com.rennolio.itaxer.network.JsonRequest;
import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.UrlBuilder;
import com.rennolio.itaxer.util.LogUtil;
import com.rennolio.itaxer.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Started again and again by ServiceUtil while a chat with a tax office is open: each start asks
 * the server for the replies to the user's questions to that office and broadcasts them to the
 * chat screen.
 */
public class ReplyPollingService extends Service implements Response.Listener<JSONObject>, Response.ErrorListener {

    private static final String TAG = ReplyPollingService.class.getSimpleName();

    public static final String ACTION_REPLY = "com.itaxer.reply.msg";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null when the system restarts a service, which START_NOT_STICKY below
        // avoids. A missing or empty tax_id sends nothing.
        String taxId = intent == null ? null : intent.getStringExtra("tax_id");
        if (!TextUtils.isEmpty(taxId)) {
            requestReplies(taxId);
        }
        return START_NOT_STICKY;
    }

    private void requestReplies(String taxId) {
        PreferenceHelper prefs = PreferenceHelper.getInstance(getApplicationContext());
        Map<String, String> params = new HashMap<String, String>();
        params.put("access_token", prefs.getString("userToken"));
        params.put("user_id", prefs.getString("userServerId"));
        params.put("tax_id", taxId);
        String url = UrlBuilder.buildUrl(((EtaxApplication) getApplication()).getDomain(), "/v2/Tax/get_question_reply");
        RequestManager.add(JsonRequest.newSignedPost(url, this, this, params));
    }

    @Override
    public void onResponse(JSONObject response) {
        JSONArray items = response.optJSONArray("items");
        // optInt defaults to -1, so a missing code counts as failure. No broadcast is sent for an
        // empty list, so receivers get at least one reply each time.
        if (response.optInt("code", -1) != 0 || items == null || items.length() == 0) {
            return;
        }
        try {
            // putParcelableArrayListExtra takes an ArrayList, so the parsed list is copied into
            // one.
            ArrayList<ChatHistoryBean> replies = new ArrayList<ChatHistoryBean>(new ChatHistoryParser().listBuilder(items));
            Intent intent = new Intent(ACTION_REPLY);
            // setPackage keeps the broadcast inside this app.
            intent.setPackage(getPackageName());
            intent.putParcelableArrayListExtra("reply_message", replies);
            sendBroadcast(intent);
        } catch (AppException e) {
            LogUtil.error(TAG, "bad reply list: " + e.getMessage());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.error(TAG, "reply polling failed: " + error);
    }
}
