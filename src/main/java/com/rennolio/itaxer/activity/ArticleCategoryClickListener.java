/*
 * Switches the article list to the picked category. It resets the tabs to one default entry under
 * that category, goes back to page 1, shows a loading dialog and reloads.
 */
package com.rennolio.itaxer.activity;

import com.rennolio.itaxer.bean.TaxchatArticleCategoryBean;
import com.rennolio.itaxer.ui.ItemPickerView;
import com.rennolio.itaxer.ui.ItemSelectListener;
import com.rennolio.itaxer.util.ProgressDialogHelper;

class ArticleCategoryClickListener implements ItemSelectListener {
	
	private final TaxChatArticleListActivity activity;
	
	ArticleCategoryClickListener(TaxChatArticleListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemSelected(ItemPickerView pickerView, int selectedItem,
			int position) {
		activity.categoryId = activity.categories.get(selectedItem).getId();
		activity.tabCategories.clear();
		// Only this default tab is left. The next reply with a non-zero category_id therefore adds
		// that reply's categories after it and renders the tabs again.
		activity.tabCategories.add(new TaxchatArticleCategoryBean(activity.categoryId,"\u5168\u90e8",0));
		activity.pageNumber = 1;
		activity.progressDialog = ProgressDialogHelper.showLoadingDialog(activity);
		activity.loadArticles();
	}

}
