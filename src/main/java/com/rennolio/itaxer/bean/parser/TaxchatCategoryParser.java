package com.rennolio.itaxer.bean.parser;

import com.rennolio.itaxer.AppException;
import com.rennolio.itaxer.bean.TaxChatCategoryBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Same field mapping as the article category parser, but it builds TaxChatCategoryBean.
 */
public class TaxchatCategoryParser extends JsonParser<TaxChatCategoryBean> {

	@Override
	public TaxChatCategoryBean builder(JSONObject o) {
		TaxChatCategoryBean result = new TaxChatCategoryBean();
		result.setId(o.optString("id"));
		result.setTitle(o.optString("title"));
		return result;
	}

	@Override
	public List<TaxChatCategoryBean> listBuilder(JSONArray a) throws AppException {
		List<TaxChatCategoryBean> result = new ArrayList<TaxChatCategoryBean>();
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
