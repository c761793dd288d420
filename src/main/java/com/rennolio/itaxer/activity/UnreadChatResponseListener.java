package com.rennolio.itaxer.activity;

import android.os.Message;

import com.android.volley.Response;
import com.rennolio.itaxer.AppException;
import com.rennolio.itaxer.bean.parser.UreadChatMsgParser;

import org.json.JSONObject;

class UnreadChatResponseListener implements Response.Listener {
	final UnreadChatMsgListActivity activity;
	UnreadChatResponseListener(UnreadChatMsgListActivity activity) {
		this.activity = activity;
	}
	public void handleResponse(JSONObject response) {
        Message msg = new Message();
		int code = response.optInt("code", -1);
		if(code == 0) {

			UreadChatMsgParser parser = new UreadChatMsgParser();
		    try {
		    	activity.sessions = parser.listBuilder(response.optJSONArray("items"));
				msg.what = 1;
			} catch (AppException e) {
				e.printStackTrace();
				msg.what = 0;
			}
		}
		else {
			msg.what = 0;
		}
		activity.handler.sendMessage(msg);
	}
	@Override
	public void onResponse(Object response) {
		this.handleResponse((JSONObject)response);
	}
}
