/*
 * Caches a helper row's title and check icon views so rebinding skips findViewById.
 */
package com.rennolio.itaxer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class HelperHolder {
	TextView titleText;
	ImageView checkIcon;
	final HelperListAdapter adapter;

	HelperHolder(HelperListAdapter adapter) {
		this.adapter = adapter;
	}
}
