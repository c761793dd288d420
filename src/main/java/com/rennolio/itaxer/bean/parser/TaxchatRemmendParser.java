/*
 * Builds TaxchatRecommendBean objects, each with its own header fields and a nested list of
 * TaxchatArticleBean entries. listBuilder calls builder on each element. builder fills the header
 * and hands "articles" to articleListBuilder, which calls articleBuilder on each item. A
 * JSONException from either loop is printed and rethrown through AppException.wrap.
 */
package com.rennolio.itaxer.bean.parser;

import com.rennolio.itaxer.AppException;
import com.rennolio.itaxer.bean.TaxchatArticleBean;
import com.rennolio.itaxer.bean.TaxchatRecommendBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaxchatRemmendParser extends JsonParser<TaxchatRecommendBean> {
	/**
	 * Reads only the id, title and URL, from the keys "article_title" and "article_url"; these
	 * differ from the "title" and "url" keys that TaxchatArticleParser uses for the same bean.
	 */
	private TaxchatArticleBean articleBuilder(JSONObject o){
		TaxchatArticleBean result = new TaxchatArticleBean();
		result.setArticleId(o.optString("article_id"));
		result.setTitle(o.optString("article_title"));
		result.setUrl(o.optString("article_url"));
		return result;
	}
	private List<TaxchatArticleBean> articleListBuilder(JSONArray a) throws AppException{
		List<TaxchatArticleBean> result = new ArrayList<TaxchatArticleBean>();
		try {
			for(int i = 0;i<a.length();i++){
				result.add(articleBuilder(a.getJSONObject(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw AppException.wrap(e);
		}
		return result;
	}
	@Override
	public TaxchatRecommendBean builder(JSONObject o) throws AppException {
		TaxchatRecommendBean result = new TaxchatRecommendBean();
		result.setId(o.optString("article_id"));
		result.setImg(o.optString("img_url"));
		result.setTitle(o.optString("title"));
		result.setContent(o.optString("content"));
		// ctime is read as an int here and is 0 when missing.
		result.setTimes(o.optInt("ctime"));
		// When "articles" is absent or not an array, optJSONArray gives null and
		// the list is left empty.
		JSONArray articles = o.optJSONArray("articles");
		result.setList(articleListBuilder(articles != null ? articles : new JSONArray()));
		return result;
	}

	@Override
	public List<TaxchatRecommendBean> listBuilder(JSONArray a) throws AppException {
		List<TaxchatRecommendBean> result = new ArrayList<TaxchatRecommendBean>();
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
