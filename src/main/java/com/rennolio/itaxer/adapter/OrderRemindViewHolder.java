/*
 * Caches a reminder row's title and time views and status icon, with a reference to its
 * OrderRemindAdapter.
 */
package com.rennolio.itaxer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class OrderRemindViewHolder {
    OrderRemindViewHolder(OrderRemindAdapter adapter) {
        this.adapter = adapter;
    }

    final OrderRemindAdapter adapter;
    TextView titleView;
    TextView timeView;
    ImageView statusIcon;

}
