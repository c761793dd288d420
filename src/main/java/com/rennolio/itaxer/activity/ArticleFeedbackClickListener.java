/*
 * Opens the feedback screen for the picked feedback category. It passes that category's title and
 * id, plus the activity's taxchat id and name, as extras.
 */
package com.rennolio.itaxer.activity;

import android.content.Intent;

import com.rennolio.itaxer.ui.ItemPickerView;
import com.rennolio.itaxer.ui.ItemSelectListener;

class ArticleFeedbackClickListener implements ItemSelectListener {
	
	private final TaxChatArticleListActivity activity;
	
	ArticleFeedbackClickListener(TaxChatArticleListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemSelected(ItemPickerView pickerView,
			int selectedItem, int position) {
		Intent i = new Intent(activity,
				TaxchatFeedbackActivity.class);
		// selectedItem indexes subCategories, which an article reply with category_id 0 fills from
		// opinion_category, so it must be in range for that list.
		i.putExtra("category_name",
				activity.subCategories.get(selectedItem)
						.getTitle());
		i.putExtra("category_id", activity.subCategories.get(
				selectedItem).getId());
		i.putExtra("taxchat_id", activity.taxchatId);
		i.putExtra("taxchat_name", activity.taxchatName);
		activity.startActivity(i);
	}

}
