/*
 * Converts account records into TaxchatAccountBean objects, mixing string fields with two int
 * counters. listBuilder maps each array element through builder and turns a JSONException into an
 * AppException.
 */
package com.rennolio.itaxer.bean.parser;

import com.rennolio.itaxer.AppException;
import com.rennolio.itaxer.bean.TaxchatAccountBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaxchatAccountParser extends JsonParser<TaxchatAccountBean> {

	@Override
	public TaxchatAccountBean builder(JSONObject o) {
		TaxchatAccountBean result = new TaxchatAccountBean();
		result.setId(o.optString("taxchat_id"));
		result.setName(o.optString("taxchat_name"));
		result.setIcon(o.optString("icon"));
		result.setFirstLetter(o.optString("first_letter"));
		result.setTitle(o.optString("title"));
		// A missing or non-numeric value becomes 0, both for unread_count and for the isadded
		// flag.
		result.setUnreadCount(o.optInt("unread_count"));
		result.setIsadded(o.optInt("isadded", 0));
		result.setType(o.optString("type"));
		// publish_time is copied only when it is present and not JSON null; otherwise setTime is
		// never called, so the bean keeps whatever time it had when it was constructed.
		if (!o.isNull("publish_time"))
			result.setTime(o.optString("publish_time"));
		return result;
	}

	@Override
	public List<TaxchatAccountBean> listBuilder(JSONArray a) throws AppException {
		List<TaxchatAccountBean> result = new ArrayList<TaxchatAccountBean>();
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
