/*
 * Caches the single ImageView of an order image row.
 */
package com.rennolio.itaxer.adapter;

import android.widget.ImageView;

class OrderImageHolder {
	ImageView imageView;
	final OrderImageAdapter adapter;

	OrderImageHolder(OrderImageAdapter adapter) {
		this.adapter = adapter;
	}
}
