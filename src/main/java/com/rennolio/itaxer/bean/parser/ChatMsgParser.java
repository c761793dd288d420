/*
 * Maps chat-message JSON objects onto ChatMsgBean with flat string fields. listBuilder applies
 * builder to each array element in order and turns a JSONException into an AppException.
 */
package com.rennolio.itaxer.bean.parser;

import com.rennolio.itaxer.AppException;
import com.rennolio.itaxer.bean.ChatMsgBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatMsgParser extends JsonParser<ChatMsgBean> {

	@Override
	public ChatMsgBean builder(JSONObject o) throws AppException {
		ChatMsgBean result = new ChatMsgBean();
		result.setUserId(o.optString("user_id"));
		result.setTaxId(o.optString("tax_id"));
		result.setQuestionId(o.optString("question_id"));
		result.setContent(o.optString("content"));
		// ctime is kept as a string here, so a missing key yields "" rather than 0.
		result.setDate(o.optString("ctime"));
		return result;
	}

	@Override
	public List<ChatMsgBean> listBuilder(JSONArray a) throws AppException {
		List<ChatMsgBean> result = new ArrayList<ChatMsgBean>();
		try {
			for(int i = 0;i<a.length();i++){
				result.add(builder(a.getJSONObject(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw AppException.wrap(e);
		}
		return result;
	}

}
