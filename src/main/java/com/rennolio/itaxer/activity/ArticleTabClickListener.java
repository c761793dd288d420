/*
 * Selects the tapped tab and loads the first page of that tab's category behind a loading dialog.
 */
package com.rennolio.itaxer.activity;

import android.view.View;

import com.rennolio.itaxer.util.ProgressDialogHelper;

class ArticleTabClickListener implements View.OnClickListener {
	
	private final TaxChatArticleListActivity activity;
	
	ArticleTabClickListener(TaxChatArticleListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only the tapped child ends up selected; every other child of the container is cleared.
		for(int i=0; i<activity.tabContainer.getChildCount(); i++){
			View view = activity.tabContainer.getChildAt(i);
			if(view != v){
				view.setSelected(false);
			}else{
				view.setSelected(true);
			}
		}
		// The view id serves as an index into tabCategories, so each tab view's id must equal its
		// position there; for example, id 2 picks the third category.
		activity.categoryId = activity.tabCategories.get(v.getId()).getId();
		// pageNumber is reset here, so the new category loads from its first page.
		activity.pageNumber = 1;
		activity.progressDialog = ProgressDialogHelper.showLoadingDialog(activity);
		activity.loadArticles();
	}

}
