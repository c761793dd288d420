/*
 * Caches an order row's tax name, article and content views for reuse.
 */
package com.rennolio.itaxer.adapter;

import android.widget.TextView;

class OrderViewHolder {
    OrderViewHolder(OrderAdapter adapter) {
        this.adapter = adapter;
    }

    final OrderAdapter adapter;

    TextView taxNameView;
    TextView articleView;
    TextView contentView;

}
