/*
 * Caches the single text view of a StringListAdapter row.
 */
package com.rennolio.itaxer.adapter;

import android.widget.TextView;

class StringListViewHolder {
	TextView textView;
}
