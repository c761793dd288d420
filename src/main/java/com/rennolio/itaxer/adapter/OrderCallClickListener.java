/*
 * Forwards a tap on an order row's call button to the adapter's callback as action "call", with
 * the row position and 0 as the integer arguments.
 */
package com.rennolio.itaxer.adapter;

import android.view.View;

class OrderCallClickListener implements View.OnClickListener {
	final OrderListAdapter2 adapter;
	private final int position;

	OrderCallClickListener(OrderListAdapter2 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.callback.onItemAction(v, "call", position, 0);
	}
}
