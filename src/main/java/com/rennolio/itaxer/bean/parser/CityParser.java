/*
 * Builds CityBean values from JSON city records, reading id, name and first letter as strings;
 * listBuilder maps each element in order.
 */
package com.rennolio.itaxer.bean.parser;

import com.rennolio.itaxer.AppException;
import com.rennolio.itaxer.bean.CityBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityParser extends JsonParser<CityBean> {

	@Override
	public CityBean builder(JSONObject o) {
		CityBean result = new CityBean();
		result.setCityId(o.optString("city_id"));
		result.setCityName(o.optString("name"));
		result.setFirstLetter(o.optString("first_letter"));
		return result;
	}

	@Override
	public List<CityBean> listBuilder(JSONArray a) throws AppException {
		List<CityBean> result = new ArrayList<CityBean>();
		try {
			for(int i = 0;i<a.length();i++){
				// getJSONObject throws when an element is not an object, which aborts the whole
				// list rather than skipping that element.
				result.add(builder(a.getJSONObject(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw AppException.wrap(e);
		}
		return result;
	}

}
