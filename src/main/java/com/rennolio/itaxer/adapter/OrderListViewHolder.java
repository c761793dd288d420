/*
 * Caches the text views, state icon, arrow and map button of one order-list row, with the
 * OrderListAdapter that built it.
 */
package com.rennolio.itaxer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class OrderListViewHolder {
    OrderListViewHolder(OrderListAdapter adapter) {
        this.adapter = adapter;
    }

    final OrderListAdapter adapter;
    TextView taxNameView;
    TextView orderNoView;
    TextView taxerView;
    TextView bookTimeView;
    TextView serviceView;
    TextView orderTimeView;
    TextView stateView;
    TextView evaluateView;
    ImageView stateIcon;
    ImageView actionView;
    ImageView mapButton;

}
