/*
 * Resizes the day wheel whenever the year wheel moves, because February's length depends on the
 * year while other months keep 30 or 31 days.
 */
package com.rennolio.itaxer.ui;

import com.rennolio.itaxer.datepicker.NumericWheelAdapter;
import com.rennolio.itaxer.datepicker.OnWheelChangedListener;
import com.rennolio.itaxer.datepicker.WheelView;

import java.util.List;

class YearChangedListener implements OnWheelChangedListener {

	final DatePickerClickListener parent;
	
	private final WheelView monthWV;
	private final WheelView dayWV;
	private final List<String> left31List;
	private final List<String> left30List;

	YearChangedListener(DatePickerClickListener datePickerClickListener, List<String> left31List, WheelView monthWV, WheelView dayWV, List<String> left30List) {
		parent = datePickerClickListener;
		this.left31List = left31List;
		this.monthWV = monthWV;
		this.dayWV = dayWV;
		this.left30List = left30List;
	}

	@Override
	public void onChanged(WheelView wheelview, int oldVlue, int newVlue) {
		// newVlue is a zero-based wheel index, so index 0 is START_YEAR.
		int year_num = newVlue + InputValidateFragment.START_YEAR;

		if (left31List.contains(String.valueOf(monthWV.getCurrentItem() + 1))) {
			dayWV.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (left30List.contains(String.valueOf(monthWV.getCurrentItem() + 1))) {
			dayWV.setAdapter(new NumericWheelAdapter(1, 30));
		} else if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0) {
			dayWV.setAdapter(new NumericWheelAdapter(1, 29));
		} else {
			dayWV.setAdapter(new NumericWheelAdapter(1, 28));
		}
	}

}
