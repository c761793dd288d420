/*
 * Maps unread-session JSON onto UnreadSessionBean values with session id, category, content and a
 * long ctime. listBuilder maps each array element in order and wraps a JSONException in
 * AppException.
 */
package com.rennolio.itaxer.bean.parser;

import com.rennolio.itaxer.AppException;
import com.rennolio.itaxer.bean.UnreadSessionBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UreadChatMsgParser extends JsonParser<UnreadSessionBean> {

	@Override
	public UnreadSessionBean builder(JSONObject o) {
		UnreadSessionBean result = new UnreadSessionBean();
		result.setSessionId(o.optString("session_id"));
		result.setCategory(o.optString("category"));
		result.setContent(o.optString("content"));
		// A missing or non-numeric ctime becomes 0L.
		result.setCtime(o.optLong("ctime"));
		return result;
	}

	@Override
	public List<UnreadSessionBean> listBuilder(JSONArray a) throws AppException {
		List<UnreadSessionBean> result = new ArrayList<UnreadSessionBean>();
		try {
			for (int i = 0; i < a.length(); i++) {
				result.add(builder(a.getJSONObject(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw AppException.wrap(e);
		}
		return result;
	}

}
