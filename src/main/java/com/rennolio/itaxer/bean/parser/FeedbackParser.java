/*
 * Converts feedback JSON records into FeedbackBean objects. listBuilder maps each array element
 * through builder and wraps a JSONException in AppException.
 */
package com.rennolio.itaxer.bean.parser;

import com.rennolio.itaxer.AppException;
import com.rennolio.itaxer.bean.FeedbackBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackParser extends JsonParser<FeedbackBean> {

	@Override
	public FeedbackBean builder(JSONObject o) throws AppException {
		FeedbackBean result = new FeedbackBean();
		result.setId(o.optString("opinion_id"));
		result.setCategoryName(o.optString("category_name"));
		result.setTitle(o.optString("title"));
		// ctime and is_unread are read as ints, so a missing or non-numeric value becomes 0; for
		// is_unread that is the same as the 0 flag.
		result.setTime(o.optInt("ctime"));
		result.setIsUnread(o.optInt("is_unread"));
		result.setContent(o.optString("opinion_content"));
		result.setReply(o.optString("opinion_reply"));
		return result;
	}

	@Override
	public List<FeedbackBean> listBuilder(JSONArray a) throws AppException {
		List<FeedbackBean> result = new ArrayList<FeedbackBean>();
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
