/*
 * Caches the title and icon views of one helpers_item row for HelperAdapter2.
 */
package com.rennolio.itaxer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class HelperHolder3 {
	TextView titleView;
	ImageView iconView;
}
