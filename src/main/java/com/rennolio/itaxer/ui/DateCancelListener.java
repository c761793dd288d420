/*
 * Closes the date picker popup when its cancel button is tapped, leaving the date field as it was;
 * the click listener argument is not kept.
 */
package com.rennolio.itaxer.ui;

import android.view.View;
import android.widget.PopupWindow;

class DateCancelListener implements View.OnClickListener {

	private final PopupWindow dateOptionsPopWindow;

	DateCancelListener(InvoiceFormClickListener invoiceFormClickListener,PopupWindow dateOptionsPopWindow) {
		this.dateOptionsPopWindow = dateOptionsPopWindow;
	}

	@Override
	public void onClick(View v) {
		dateOptionsPopWindow.dismiss();
	}
}
