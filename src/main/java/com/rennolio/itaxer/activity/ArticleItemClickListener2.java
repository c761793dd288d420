/*
 * Handles taps on the article list, whose adapter can hold two bean types, so the type check comes
 * first. A recommend row goes to the activity's item action, the same path its picture takes. An
 * article row is packed into a HelperBean and opened in the web view screen.
 */
package com.rennolio.itaxer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.HelperBean;
import com.rennolio.itaxer.bean.TaxchatArticleBean;
import com.rennolio.itaxer.bean.TaxchatRecommendBean;
import com.rennolio.itaxer.network.UrlBuilder;

class ArticleItemClickListener2 implements AdapterView.OnItemClickListener {
	
	private final TaxChatArticleListActivity activity;
	
	ArticleItemClickListener2(TaxChatArticleListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A recommend row opens its brief, as its picture does.
		if (parent.getAdapter().getItem(position) instanceof TaxchatRecommendBean) {
			// indexOf maps the row back to its place in recommends, giving -1 if it is not there,
			// and 0 is passed as the child position.
			activity.onItemAction(view, "title", activity.recommends.indexOf(parent.getAdapter().getItem(position)), 0);
			return;
		}
		String id2 = ((TaxchatArticleBean) (parent.getAdapter()).getItem(position)).getArticleId();
		String url = ((TaxchatArticleBean) (parent.getAdapter()).getItem(position)).getUrl();
		String title = ((TaxchatArticleBean) (parent.getAdapter()).getItem(position)).getTitle();
		String praiseCount = ((TaxchatArticleBean) (parent.getAdapter()).getItem(position)).getPraiseCount();
		HelperBean bean = new HelperBean();
		bean.setArticle_id(id2);
		bean.setArticleTitle(title);
		// The web view gets the article url combined with the app's token through UrlBuilder, not
		// the raw url.
		bean.setUrl(UrlBuilder.buildUrl(activity.app.getToken(), url));
		bean.setTax_name(activity.taxchatName);
		bean.setPraiseCount(praiseCount);
		Intent intent = new Intent(activity.getApplicationContext(),HelperWebViewActivity.class);
		intent.putExtra("helperBean", bean);
		activity.startActivity(intent);
		// This is called right after startActivity, so it sets the slide animation for the screen
		// just started.
		activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

}
