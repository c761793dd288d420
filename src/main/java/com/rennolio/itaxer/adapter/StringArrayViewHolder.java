/*
 * Caches the single text view of a string_array_layout row.
 */
package com.rennolio.itaxer.adapter;

import android.widget.TextView;

class StringArrayViewHolder {
	TextView textView;
}
