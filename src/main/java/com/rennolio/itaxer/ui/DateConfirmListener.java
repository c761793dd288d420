/*
 * Turns the three wheel selections of the date popup into a year-month-day string, writes it to
 * the form's date field, then closes the popup.
 */
package com.rennolio.itaxer.ui;

import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

import com.rennolio.itaxer.datepicker.WheelView;

class DateConfirmListener implements View.OnClickListener {

	final InvoiceFormClickListener clickListener;
	private final WheelView wv_month;
	private final WheelView wv_day;
	private final WheelView wv_year;
	private final PopupWindow dateOptionsPopWindow;

	DateConfirmListener(
			InvoiceFormClickListener invoiceFormClickListener,
			WheelView wv_year, WheelView wv_month, WheelView wv_day,
			PopupWindow dateOptionsPopWindow) {
		this.clickListener = invoiceFormClickListener;
		this.wv_year = wv_year;
		this.wv_month = wv_month;
		this.wv_day = wv_day;
		this.dateOptionsPopWindow = dateOptionsPopWindow;
	}

	@Override
	public void onClick(View v) {
		// Both operands before the first dash are ints, so the year index and START_YEAR are
		// summed before any string joining.
		Log.i("Tag", wv_year.getCurrentItem() + InputValidateDetectResultFragment.START_YEAR + "-"
				+ (wv_month.getCurrentItem() + 1) + "-"
				+ (wv_day.getCurrentItem() + 1));
		String year = String.valueOf(wv_year.getCurrentItem()
				+ InputValidateDetectResultFragment.START_YEAR);
		String month = String.valueOf(wv_month.getCurrentItem() + 1);
		String day = String.valueOf(wv_day.getCurrentItem() + 1);
		// Wheel items are zero-based, so month item 2 becomes month 3 and is padded to "03"; item
		// 11 gives "12" unchanged, and day item 14 gives "15".
		if (wv_month.getCurrentItem() + 1 < 10) {
			month = 0 + month;
		}
		if (wv_day.getCurrentItem() + 1 < 10) {
			day = 0 + day;
		}
		clickListener.fragment.dateField.setText(year + "-" + month + "-" + day);
		dateOptionsPopWindow.dismiss();
	}
}
