/*
 * Caches one company row's title, time, description, unread and arrow views, so getView skips
 * findViewById on reused rows.
 */
package com.rennolio.itaxer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CompanyViewHolder {
    CompanyViewHolder(CompanyAdapter adapter) {
        this.adapter = adapter;
    }

    final CompanyAdapter adapter;

    TextView titleView;
    TextView timeView;
    TextView descView;
    ImageView unreadIcon;
    ImageView arrowIcon;

}
