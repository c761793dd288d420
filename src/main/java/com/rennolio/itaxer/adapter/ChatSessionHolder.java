package com.rennolio.itaxer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a chat session row's child views for reuse.
 */
final class ChatSessionHolder {
	ImageView iconView;
	TextView timeView;
	TextView nameView;
	TextView titleView;
	TextView unreadView;
}
