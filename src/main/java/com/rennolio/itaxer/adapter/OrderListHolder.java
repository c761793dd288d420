/*
 * Caches the six child views of an order row, found once at inflation, so rebinding a recycled row
 * skips findViewById.
 */
package com.rennolio.itaxer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class OrderListHolder {
	TextView taxNameText;
	TextView eventsText;
	ImageView callButton;
	ImageView divider;
	TextView statusText;
	TextView distanceText;
	final OrderListAdapter2 adapter;

	OrderListHolder(OrderListAdapter2 adapter) {
		this.adapter = adapter;
	}
}
