/*
 * Caches the name view of a tax list row.
 */
package com.rennolio.itaxer.adapter;

import android.widget.TextView;

class TaxListHolder {
	TextView nameText;
	final TaxListAdapter adapter;

	TaxListHolder(TaxListAdapter adapter) {
		this.adapter = adapter;
	}
}
