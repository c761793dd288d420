package com.rennolio.itaxer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a helper row's title and divider views.
 */
class HelperHolder2 {
	TextView titleView;
	ImageView divider;
	final HelperAdapter adapter;

	HelperHolder2(HelperAdapter adapter) {
		this.adapter = adapter;
	}
}
