/*
 * A Volley success callback for chat history: a response with code 0 is parsed by EchatMsgParser
 * into the activity's responseBean, and message 1 then makes the handler show the messages.
 */
package com.rennolio.itaxer.activity;

import android.os.Message;

import com.android.volley.Response;
import com.rennolio.itaxer.AppException;
import com.rennolio.itaxer.bean.parser.EchatMsgParser;

import org.json.JSONObject;

class EChatHistoryListener implements Response.Listener<JSONObject> {

	final EChatOnlineActivity activity;

	EChatHistoryListener(EChatOnlineActivity activity) {
		this.activity = activity;
	}

	public void handleHistory(JSONObject response) {
		EchatMsgParser echatMsgParser;
		Message msg;
		// A missing code reads as -1, so such responses, like any other non-zero code, post no
		// message.
		int code = response.optInt("code", -1);
		if (code == 0) {
			echatMsgParser = new EchatMsgParser();
			try {
				activity.responseBean = echatMsgParser.builder(response);
				msg = new Message();
				msg.what = 1;
				activity.handler.sendMessage(msg);
			} catch (AppException e) {
				// On a parse failure responseBean keeps its earlier value and no message is
				// posted.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onResponse(JSONObject response) {
		handleHistory(response);
	}
}
