package com.rennolio.itaxer.activity;

import android.view.View;

/**
 * Opens or closes the date popup of the history list.
 */
class DateSelectClickListener implements View.OnClickListener {
	final InputValidateHistoryActivity activity;

	DateSelectClickListener(InputValidateHistoryActivity activity) {
		this.activity = activity;
	}

	/**
	 * selectDate decides whether the popup opens or closes; this only passes the view on.
	 */
	@Override
	public void onClick(View v) {
		activity.selectDate(v);
	}
}
