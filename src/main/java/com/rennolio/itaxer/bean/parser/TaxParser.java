/*
 * Builds TaxBean values from JSON with id, name and online flag as strings. listBuilder maps each
 * element in order and wraps a JSONException in AppException.
 */
package com.rennolio.itaxer.bean.parser;

import com.rennolio.itaxer.AppException;
import com.rennolio.itaxer.bean.TaxBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaxParser extends JsonParser<TaxBean> {

	@Override
	public TaxBean builder(JSONObject o) {
		TaxBean result = new TaxBean();
		result.setId(o.optString("tax_id"));
		result.setName(o.optString("tax_name"));
		// is_online is kept as a string, so a missing key yields "" rather than a boolean or 0.
		result.setOnline(o.optString("is_online"));
		return result;
	}

	@Override
	public List<TaxBean> listBuilder(JSONArray a) throws AppException {
		List<TaxBean> result = new ArrayList<TaxBean>();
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
