/*
 * Closes the date wheel popup when its cancel button is pressed and leaves the fragment's date
 * field unchanged.
 */
package com.rennolio.itaxer.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

class DatePickerCancelListener implements OnClickListener {

	final DatePickerClickListener parent;
	
	private final PopupWindow popupWindow;

	DatePickerCancelListener(DatePickerClickListener datePickerClickListener, PopupWindow popupWindow) {
		parent = datePickerClickListener;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		// No wheel value is read, so any scrolling done in the popup is dropped.
		popupWindow.dismiss();
	}
}
