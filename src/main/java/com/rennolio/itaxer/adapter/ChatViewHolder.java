/*
 * Holds one message-list row's title, count, unread badge and divider views, plus a reference to a
 * MessageAdapter.
 */
package com.rennolio.itaxer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ChatViewHolder {

    ChatViewHolder(MessageAdapter adapter) {
        this.adapter = adapter;
    }

    final MessageAdapter adapter;

    TextView titleView;

    TextView countView;

    ImageView unreadBadgeView;

    ImageView dividerView;

}
