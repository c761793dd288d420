package com.rennolio.itaxer.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the accounts by name on every change of the search text.
 */
class SearchTextWatcher2 implements TextWatcher {
	final TaxchatAccountListActivity activity;

	SearchTextWatcher2(TaxchatAccountListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	/**
	 * Each keystroke or paste sends the whole current text to filterAccounts, not just the changed
	 * part.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.filterAccounts(s.toString());
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
