/*
 * Caches a feedback row's unread icon and three text views for reuse.
 */
package com.rennolio.itaxer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class FeedbackViewHolder {

    ImageView icon;
    TextView timeView;
    TextView titleView;
    TextView categoryView;

}
