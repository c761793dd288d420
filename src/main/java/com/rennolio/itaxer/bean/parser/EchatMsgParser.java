/*
 * Parses one JSON message into an EchatMsgBean whose optional "items" array becomes a list of
 * EChatMessage entries. builder sets the top-level strings, then passes the array to
 * messageListBuilder, which runs messageBuilder on each element. A JSONException there is printed
 * and rethrown through AppException.wrap.
 */
package com.rennolio.itaxer.bean.parser;

import com.rennolio.itaxer.AppException;
import com.rennolio.itaxer.bean.EchatMsgBean;
import com.rennolio.itaxer.bean.EchatMsgBean.EChatMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EchatMsgParser extends JsonParser<EchatMsgBean> {
	
	private EChatMessage messageBuilder(JSONObject o){
		EChatMessage result = new EChatMessage();
		String type = o.optString("type");
		result.setType(type);
		// Only types "1" and "4" fill extra fields; for any other type the message carries just
		// its type string.
		if("1".equals(type)){
			result.setCategoryId(o.optString("category_id"));
			result.setContent(o.optString("content"));
			result.setValue(o.optString("value"));
		}else if("4".equals(type)){
			// For type "4" the article id is read from the "category_id" key, not from an article
			// key.
			result.setArticleId(o.optString("category_id"));
			result.setArticleTitle(o.optString("article_title"));
			result.setUrl(o.optString("url"));
		}
		return result;
	}
	
	private List<EChatMessage>  messageListBuilder(JSONArray a)throws AppException{
		List<EChatMessage> result = new ArrayList<EChatMessage>();
		try {
			for(int i = 0;i<a.length();i++){
				result.add(messageBuilder(a.getJSONObject(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw AppException.wrap(e);
		}
		return result;
	}
	@Override
	public EchatMsgBean builder(JSONObject o)throws AppException {
		EchatMsgBean result = new EchatMsgBean();
		
		result.setStep(o.optString("step"));
		result.setCategoryId(o.optString("category_id"));
		result.setWelcomeContent(o.optString("welcome_content"));
		result.setContentHeader(o.optString("content_header"));
		result.setContentFooter(o.optString("content_footer"));
		JSONArray a = null;
		// isNull is true both for a missing key and for a JSON null, and optJSONArray gives null
		// for a value that is not an array; in all three cases setMessageList is never called.
		if(!o.isNull("items")){
			a = o.optJSONArray("items");
			if(a!=null){
				result.setMessageList(messageListBuilder(a));
			}
		}
		return result;
	}

	@Override
	public List<EchatMsgBean> listBuilder(JSONArray a) {
		return null;
	}

	

}
