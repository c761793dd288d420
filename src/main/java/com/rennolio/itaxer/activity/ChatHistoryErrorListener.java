/*
 * Handles a failed chat-history request by posting a message with what 0 to the activity's
 * handler, then showing a network-error notice built from the Volley error and logging the
 * failure.
 */
package com.rennolio.itaxer.activity;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rennolio.itaxer.util.LogUtil;
import com.rennolio.itaxer.util.ProgressDialogHelper;

class ChatHistoryErrorListener implements Response.ErrorListener {

    final ChatHistoryActivity activity;

    ChatHistoryErrorListener(ChatHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Message msg = new Message();
        msg.what = 0;
        activity.handler.sendMessage(msg);
        ProgressDialogHelper.showNetworkError(activity, error);
        LogUtil.log("ysyc", "error");
    }
}
