/*
 * Applies an article list reply to the activity. A code 0 reply replaces or extends the articles,
 * fills the category lists and posts what 1 so the handler refreshes the article list. Code 10000
 * posts what 0 and shows a toast, and any other code posts what 0. After every reply, the list may
 * switch to pulling both ways, depending on the article count.
 */
package com.rennolio.itaxer.activity;

import android.os.Message;
import android.widget.Toast;

import com.android.volley.Response;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.rennolio.itaxer.AppException;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.TaxchatArticleBean;
import com.rennolio.itaxer.bean.parser.TaxchatArticleCategoryParser;
import com.rennolio.itaxer.bean.parser.TaxchatArticleParser;
import com.rennolio.itaxer.util.ProgressDialogHelper;

import java.util.List;

import org.json.JSONObject;

class ArticleListResponseListener implements Response.Listener<JSONObject> {
	
	private final TaxChatArticleListActivity activity;
	
	ArticleListResponseListener(TaxChatArticleListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		Message msg = new Message();
		if (response.optInt("code", -1) == 0) {
			// Page 1 is a fresh load, a category change or a pull-down, so the old articles are
			// dropped; for page 2 and later, new items are appended after them.
			if (activity.pageNumber == 1) {
				activity.articles.clear();
			}
			TaxchatArticleParser articleParser = new TaxchatArticleParser();
			TaxchatArticleCategoryParser categoryParser = new TaxchatArticleCategoryParser();
			try {
				List<TaxchatArticleBean> articleList = articleParser
						.listBuilder(response
								.optJSONArray("items"));
				// category_id 0 fills the picker and feedback categories; the list is cleared
				// first, so repeat replies replace the entries.
				if (response.optInt("category_id", -1) == 0) {
					activity.categories.clear();
					activity.categories.addAll(categoryParser
							.listBuilder(response
									.optJSONArray("taxchat_category")));
					// subCategories is pointed at a new list rather than refilled, so later
					// feedback picks read this reply's opinion categories.
					activity.subCategories = categoryParser.listBuilder(response
							.optJSONArray("opinion_category"));
					
				} else {
					// The tabs are added and rendered only while they hold just the default entry;
					// later pages of the same category leave the tabs alone.
					if(activity.tabCategories.size() == 1){// only the default tab so far
						activity.tabCategories.addAll(categoryParser
								.listBuilder(response
										.optJSONArray("taxchat_category")));
						activity.renderTabs();
					}
				}
				activity.articles.addAll(articleList);
			} catch (AppException e) {
				e.printStackTrace();
				msg.what = 0;
			}
			msg.what = 1;
		} else if (response.optInt("code", -1) == 10000) {
			msg.what = 0;
			ProgressDialogHelper.showToast(activity.getApplicationContext(),
					activity.getString(R.string.qjxmns_str),
					Toast.LENGTH_SHORT);
		} else {
			msg.what = 0;
		}
		activity.handler.sendMessage(msg);
		// allow pulling up for more once the list holds more than nine articles
		if (activity.articles.size() > 9) {
			// The article count is checked after every reply, e.g. 10 articles after the first
			// page gives 10 > 9 and enables pulling up, while 9 or fewer keeps the current mode.
			activity.refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		}
	}

}
