package com.rennolio.itaxer.adapter;

import android.widget.TextView;

/**
 * Caches an unread message row's content and time views.
 */
class UnreadSessionHolder {
    public TextView contentView;
    public TextView timeView;
	final UnreadSessionAdapter adapter;

	UnreadSessionHolder(UnreadSessionAdapter adapter) {
		this.adapter = adapter;
	}
}
