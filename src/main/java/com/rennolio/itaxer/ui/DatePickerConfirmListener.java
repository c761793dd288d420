/*
 * Turns the three wheel positions into a year-month-day string for the fragment's date field when
 * the popup's confirm button is pressed, then closes the popup.
 */
package com.rennolio.itaxer.ui;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

import com.rennolio.itaxer.datepicker.WheelView;

class DatePickerConfirmListener implements OnClickListener {

	final DatePickerClickListener parent;
	
	private final WheelView yearWV;
	private final WheelView monthWV;
	private final WheelView dayWV;
	private final PopupWindow popupWindow;

	DatePickerConfirmListener(DatePickerClickListener datePickerClickListener, WheelView yearWV, WheelView monthWV, WheelView dayWV, PopupWindow popupWindow) {
		parent= datePickerClickListener;
		this.yearWV = yearWV;
		this.monthWV = monthWV;
		this.dayWV = dayWV;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {

		Log.i("Tag", (yearWV.getCurrentItem() + InputValidateFragment.START_YEAR) + "-" + (monthWV.getCurrentItem() + 1) + "-" + (dayWV.getCurrentItem() + 1));

		// Wheel items are zero-based indexes: the year adds START_YEAR, and month and day add 1.
		String year = String.valueOf(yearWV.getCurrentItem() + InputValidateFragment.START_YEAR);
		String month = String.valueOf(monthWV.getCurrentItem() + 1);
		String day = String.valueOf(dayWV.getCurrentItem() + 1);

		String tempMonth = "";
		String tempDay = "";

		// Adding the int 0 to a String concatenates, so one-digit values get a leading zero. Month
		// 3 becomes 03 while 11 stays 11, which keeps both parts two characters wide.
		if (monthWV.getCurrentItem() + 1 < 10) {
			tempMonth = 0 + month;
		} else {
			tempMonth = month;
		}

		if (dayWV.getCurrentItem() + 1 < 10) {
			tempDay = 0 + day;
		} else {
			tempDay = day;
		}

		parent.fragment.dateField.setText(year + "-" + tempMonth + "-" + tempDay);

		popupWindow.dismiss();

	}
}
