/*
 * Applies a recommend list reply. Code 0 clears recommends on page 1, appends the parsed items and
 * posts what 2, so the handler refreshes the recommend list. Code 10000 also shows a toast, and
 * every other code posts what 0, which ends the refresh.
 */
package com.rennolio.itaxer.activity;

import android.os.Message;
import android.widget.Toast;

import com.android.volley.Response;
import com.rennolio.itaxer.AppException;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.TaxchatRecommendBean;
import com.rennolio.itaxer.bean.parser.TaxchatRemmendParser;
import com.rennolio.itaxer.util.ProgressDialogHelper;

import java.util.List;

import org.json.JSONObject;

class ArticleRecommendResponseListener implements Response.Listener<JSONObject> {
	
	private final TaxChatArticleListActivity activity;
	
	ArticleRecommendResponseListener(TaxChatArticleListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		Message msg = new Message();
		if (response.optInt("code", -1) == 0) {

			// This is the same paging rule as the article reply: page 1 replaces the list and
			// later pages append to it.
			if (activity.pageNumber == 1) {
				activity.recommends.clear();
			}
			TaxchatRemmendParser parser = new TaxchatRemmendParser();
			try {
				List<TaxchatRecommendBean> recommendList = parser
						.listBuilder(response.optJSONArray("items"));
				activity.recommends.addAll(recommendList);
			} catch (AppException e) {
				e.printStackTrace();
				msg.what = 0;
			}
			msg.what = 2;
			
		} else if (response.optInt("code", -1) == 10000) {
			msg.what = 0;
			ProgressDialogHelper.showToast(activity.getApplicationContext(),
					activity.getString(R.string.qjxmns_str),
					Toast.LENGTH_SHORT);
		} else {
			msg.what = 0;
		}
		activity.handler.sendMessage(msg);
	}

}
