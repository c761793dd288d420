/*
 * Maps article JSON onto TaxchatArticleBean, including its URL, image URL, category name and
 * praise count; listBuilder applies builder to each element in order.
 */
package com.rennolio.itaxer.bean.parser;

import com.rennolio.itaxer.AppException;
import com.rennolio.itaxer.bean.TaxchatArticleBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaxchatArticleParser extends JsonParser<TaxchatArticleBean> {

	@Override
	public TaxchatArticleBean builder(JSONObject o) {
		TaxchatArticleBean result = new TaxchatArticleBean();
		result.setArticleId(o.optString("article_id"));
		result.setTitle(o.optString("title"));
		result.setContent(o.optString("content"));
		// ctime is read as a long and is 0 when missing, while praise_count stays a string.
		result.setCtime(o.optLong("ctime"));
		result.setPraiseCount(o.optString("praise_count"));
		result.setUrl(o.optString("url"));
		result.setCategoryName(o.optString("category_name"));
		// The JSON key is "img_url" while the setter is setImageUrl; if the key were renamed, the
		// field would be left as "" with no error.
		result.setImageUrl(o.optString("img_url"));
		return result;
	}

	@Override
	public List<TaxchatArticleBean> listBuilder(JSONArray a) throws AppException {
		List<TaxchatArticleBean> result = new ArrayList<TaxchatArticleBean>();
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
