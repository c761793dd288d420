package com.rennolio.itaxer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches an account row's child views for reuse.
 */
final class AccountHolder {
	TextView nameView;
	TextView headerView;
	ImageView addButton;
	ImageView iconView;
}
