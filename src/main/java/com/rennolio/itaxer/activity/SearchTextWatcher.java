/*
 * A TextWatcher for the office search dialog that passes the current query to the dialog's filter.
 */
package com.rennolio.itaxer.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the offices by the search text on every change.
 */
class SearchTextWatcher implements TextWatcher {
	final OrderSearchDialogActivity activity;

	SearchTextWatcher(OrderSearchDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs on each insertion or deletion, so clearing the field passes an empty string and the
		// filter runs again.
		activity.filterOrders(s.toString());
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
