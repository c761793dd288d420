/*
 * Handles the JSON reply to a chat-history page request by parsing its items into the activity's
 * history list and adjusting the page counter. It then reports the outcome to the activity's
 * handler as a Message whose what is 1 for a parsed page and 0 otherwise. Every path sends exactly
 * one message, so the handler is where the screen reacts to the result.
 */
package com.rennolio.itaxer.activity;

import android.os.Message;
import android.widget.Toast;

import com.android.volley.Response;
import com.rennolio.itaxer.AppException;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.parser.ChatHistoryParser;
import com.rennolio.itaxer.util.ProgressDialogHelper;

import org.json.JSONObject;

class ChatHistoryListener implements Response.Listener<JSONObject> {
    final ChatHistoryActivity activity;

    ChatHistoryListener(final ChatHistoryActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleResponse(final JSONObject response) {
        final Message msg = new Message();
        // A missing or non-integer code reads as -1, which falls through to the generic failure
        // branch at the end.
        if (response.optInt("code", -1) == 0) {
            final ChatHistoryParser parser = new ChatHistoryParser();
            try {
                activity.historyList = parser.listBuilder(response.optJSONArray("items"));
                // An empty result past the first page means the history is exhausted, so the user
                // is told everything is loaded and the page is given back.
                if (activity.pageNumber > 1 && activity.historyList.size() == 0) {
                    activity.pageNumber--;
                    ProgressDialogHelper.showToast(activity.getApplicationContext(), "已加载全部", Toast.LENGTH_SHORT);
                }
                msg.what = 1;
            }
            catch (AppException e) {
                e.printStackTrace();
                msg.what = 0;
            }
        }
        else if (response.optInt("code", -1) == 10000) {
            msg.what = 0;
            if (activity.refreshListView.isFooterShown()) {
                activity.pageNumber--;
            }
            activity.refreshListView.onRefreshComplete();
            ProgressDialogHelper.showToast(activity.getApplicationContext(), activity.getString(R.string.safety_tip), Toast.LENGTH_SHORT);
        }
        else {
            msg.what = 0;
        }
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onResponse(final JSONObject s) {
        handleResponse(s);
    }
}
