/*
 * Turns chat-history JSON into ChatHistoryBean objects, each with a nested list of ChatContent
 * entries. listBuilder walks the outer array and calls builder on each element. builder fills the
 * header fields and passes "content_list" to contentListBuilder, which calls contentBuilder on
 * each item. A JSONException in either loop is printed and rethrown through AppException.wrap, so
 * a caller gets either the whole list or an exception.
 */
package com.rennolio.itaxer.bean.parser;

import com.rennolio.itaxer.AppException;
import com.rennolio.itaxer.bean.ChatHistoryBean;
import com.rennolio.itaxer.bean.ChatHistoryBean.ChatContent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatHistoryParser extends JsonParser<ChatHistoryBean> {
	
	private ChatContent contentBuilder(JSONObject o){
		ChatContent result = new ChatContent();
		result.setContent(o.optString("content"));
		result.setType(o.optString("type"));
		// The two single quotes are always appended, so "12" becomes 12'' and a missing voice_time
		// becomes just ''.
		result.setVoiceTime(o.optString("voice_time")+"\'\'");
		return result;
	}
	private List<ChatContent> contentListBuilder(JSONArray a)throws AppException{
		List<ChatContent> result = new ArrayList<ChatContent>();
		try {
			for(int i = 0;i<a.length();i++){
				result.add(contentBuilder(a.getJSONObject(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw AppException.wrap(e);
		}
		return result;
	}
	@Override
	public ChatHistoryBean builder(JSONObject o)throws AppException {
		ChatHistoryBean result = new ChatHistoryBean();
		result.setQuestionId(o.optString("message_id"));
		result.setQuestionFlag(o.optString("is_question"));
		result.setDate(o.optString("ctime"));
		result.setUserId(o.optString("user_id"));
		// The array comes from optJSONArray, and contentListBuilder calls length() on it directly,
		// so content_list must be present as an array.
		result.setContentList(contentListBuilder(o.optJSONArray("content_list")));
		return result;
	}

	@Override
	public List<ChatHistoryBean> listBuilder(JSONArray a)throws AppException {
		List<ChatHistoryBean> result = new ArrayList<ChatHistoryBean>();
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
