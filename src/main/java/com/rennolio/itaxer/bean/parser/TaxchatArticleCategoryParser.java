/*
 * Turns category records with "id" and "title" into TaxchatArticleCategoryBean objects;
 * listBuilder maps each element in order.
 */
package com.rennolio.itaxer.bean.parser;

import com.rennolio.itaxer.AppException;
import com.rennolio.itaxer.bean.TaxchatArticleCategoryBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaxchatArticleCategoryParser extends JsonParser<TaxchatArticleCategoryBean> {
	
	@Override
	public TaxchatArticleCategoryBean builder(JSONObject o) {
		TaxchatArticleCategoryBean result = new TaxchatArticleCategoryBean();
		result.setId(o.optString("id"));
		result.setTitle(o.optString("title"));
		return result;
	}

	@Override
	public List<TaxchatArticleCategoryBean> listBuilder(JSONArray a) throws AppException {
		List<TaxchatArticleCategoryBean> result = new ArrayList<TaxchatArticleCategoryBean>();
		try {
			for (int i = 0; i < a.length(); i++) {
				// An element that is not a JSON object throws, and the error is printed and
				// rethrown through AppException.wrap, so no partial list is returned.
				result.add(builder(a.getJSONObject(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw AppException.wrap(e);
		}
		return result;
	}

}
