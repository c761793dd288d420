/*
 * Caches a category row's title and divider views so rebinding skips findViewById.
 */
package com.rennolio.itaxer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CategoryHolder {
	TextView titleText;
	ImageView dividerView;
	final CategoryAdapter adapter;

	CategoryHolder(CategoryAdapter adapter) {
		this.adapter = adapter;
	}
}
