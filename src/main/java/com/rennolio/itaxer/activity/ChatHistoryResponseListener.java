/*
 * Parses a successful chat-history reply into a bean on activity.pendingBean, then sends message 1
 * to the activity's handler. A non-zero or missing code is ignored, and a parse failure only
 * prints a stack trace and sends nothing.
 */
package com.rennolio.itaxer.activity;

import android.os.Message;

import com.android.volley.Response;
import com.rennolio.itaxer.AppException;
import com.rennolio.itaxer.bean.parser.ChatMsgParser;

import org.json.JSONObject;

class ChatHistoryResponseListener implements Response.Listener {
	final ChatOnlineActivity activity;

	ChatHistoryResponseListener(ChatOnlineActivity activity) {
		this.activity = activity;
	}

	public void handleHistoryResponse(JSONObject jsonObject) {
		if (jsonObject.optInt("code", -1) == 0) {
			ChatMsgParser parser = new ChatMsgParser();
			try {
				activity.pendingBean = parser.builder(jsonObject);
				Message msg = new Message();
				msg.what = 1; //消息(一个整型值)  
				activity.handler.sendMessage(msg);

			} catch (AppException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onResponse(Object response) {
		JSONObject jsonObject = (JSONObject) response;
		handleHistoryResponse(jsonObject);
	}

}
