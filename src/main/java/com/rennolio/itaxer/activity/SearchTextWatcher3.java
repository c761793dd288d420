package com.rennolio.itaxer.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the cities by name or pinyin on every change of the search text.
 */
class SearchTextWatcher3 implements TextWatcher {
	final CityListActivity activity;

	SearchTextWatcher3(CityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	/**
	 * The full current text goes to filterCities; start, before and count are ignored, so a
	 * replace acts like typing.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.filterCities(s.toString());
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
