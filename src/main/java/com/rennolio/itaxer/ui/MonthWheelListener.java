/*
 * Rebuilds the day wheel's range when the wheel it listens to moves, reading the month from the
 * month wheel.
 */
package com.rennolio.itaxer.ui;

import com.rennolio.itaxer.datepicker.NumericWheelAdapter;
import com.rennolio.itaxer.datepicker.OnWheelChangedListener;
import com.rennolio.itaxer.datepicker.WheelView;

import java.util.List;

class MonthWheelListener implements OnWheelChangedListener {
	private final List list_month_specail;
	private final WheelView wv_month;
	private final WheelView wv_day;
	private final List list_month_normal;

	MonthWheelListener(InvoiceFormClickListener invoiceFormClickListener, List list_month_specail, WheelView wv_month, WheelView wv_day, List list_month_normal) {
		this.list_month_specail = list_month_specail;
		this.wv_month = wv_month;
		this.wv_day = wv_day;
		this.list_month_normal = list_month_normal;
}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// Registered on the year wheel, so newValue is the year offset: a year of 2024 with
			// the month wheel on item 1 (February) yields days 1 to 29, while 2023 yields 1 to 28.
			int year = InputValidateDetectResultFragment.START_YEAR + newValue;
			if (list_month_specail.contains(String
					.valueOf(wv_month.getCurrentItem() + 1))) {
				wv_day.setAdapter(new NumericWheelAdapter(1, 31));
			} else if (list_month_normal.contains(String
					.valueOf(wv_month.getCurrentItem() + 1))) {
				wv_day.setAdapter(new NumericWheelAdapter(1, 30));
			} else {
				if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
					wv_day.setAdapter(new NumericWheelAdapter(1, 29));
				else
					wv_day.setAdapter(new NumericWheelAdapter(1, 28));
			}
		}

	}
