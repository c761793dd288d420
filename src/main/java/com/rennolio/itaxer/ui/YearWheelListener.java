/*
 * Rebuilds the day wheel's range when the month wheel it is registered on moves, taking the year
 * from the year wheel.
 */
package com.rennolio.itaxer.ui;

import com.rennolio.itaxer.datepicker.NumericWheelAdapter;
import com.rennolio.itaxer.datepicker.OnWheelChangedListener;
import com.rennolio.itaxer.datepicker.WheelView;

import java.util.List;

class YearWheelListener implements OnWheelChangedListener {
	private final List list_month_specail;
	private final WheelView wv_day;
	private final List list_month_normal;
	private final WheelView wv_year;

	YearWheelListener(InvoiceFormClickListener invoiceFormClickListener, List list_month_specail, WheelView wv_day, List list_month_normal, WheelView wv_year) {
		this.list_month_specail = list_month_specail;
		this.wv_day = wv_day;
		this.list_month_normal = list_month_normal;
		this.wv_year = wv_year;
}

@Override
public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// newValue is the zero-based month item: 3 gives month 4 and days 1 to 30, and 0 gives
		// month 1 and days 1 to 31.
		int month = newValue + 1;
		if (list_month_specail.contains(String.valueOf(month))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (list_month_normal.contains(String.valueOf(month))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			// February checks the year wheel's year: 2000 passes the 400 rule and gets 29 days,
			// while 2100 fails the 100 rule and gets 28.
			if (((wv_year.getCurrentItem() + InputValidateDetectResultFragment.START_YEAR) % 4 == 0 && (wv_year.getCurrentItem() + InputValidateDetectResultFragment.START_YEAR) % 100 != 0)
					|| (wv_year.getCurrentItem() + InputValidateDetectResultFragment.START_YEAR) % 400 == 0)
				wv_day.setAdapter(new NumericWheelAdapter(1, 29));
			else
				wv_day.setAdapter(new NumericWheelAdapter(1, 28));
		}
	}
	
	}
