/*
 * Resizes the day wheel whenever the month wheel moves, so the day range fits the chosen month
 * and, for February, the year wheel's current year.
 */
package com.rennolio.itaxer.ui;

import com.rennolio.itaxer.datepicker.NumericWheelAdapter;
import com.rennolio.itaxer.datepicker.OnWheelChangedListener;
import com.rennolio.itaxer.datepicker.WheelView;

import java.util.List;

class MonthChangedListener implements OnWheelChangedListener {

	final DatePickerClickListener parent;
	
	private final List<String> left31List;
	private final WheelView dayWV;
	private final List<String> left30List;
	private final WheelView yearWV;

	MonthChangedListener(DatePickerClickListener datePickerClickListener, List<String> left31List, WheelView dayWV, List<String> left30List, WheelView yearWV) {
		parent = datePickerClickListener;
		this.left31List = left31List;
		this.dayWV = dayWV;
		this.left30List = left30List;
		this.yearWV = yearWV;
	}

	@Override
	public void onChanged(WheelView wheelview, int oldValue, int newValue) {

		// newValue is the month wheel's zero-based index, so month_num runs from 1 to 12.
		int month_num = newValue + 1;

		if (left31List.contains(String.valueOf(month_num))) {
			dayWV.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (left30List.contains(String.valueOf(month_num))) {
			dayWV.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			// Leap-year rule applied to the year wheel's value: for example, 2000 and 2024 give 29
			// days, while 1900 and 2023 give 28.
			if (((yearWV.getCurrentItem() + InputValidateFragment.START_YEAR) % 4 == 0 && (yearWV.getCurrentItem() + InputValidateFragment.START_YEAR) % 100 != 0) || (yearWV.getCurrentItem() + InputValidateFragment.START_YEAR) % 400 == 0) {
				dayWV.setAdapter(new NumericWheelAdapter(1, 29));
			} else {
				dayWV.setAdapter(new NumericWheelAdapter(1, 28));
			}
		}

	}
}
