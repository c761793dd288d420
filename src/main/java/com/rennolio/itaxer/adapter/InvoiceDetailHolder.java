/*
 * Caches the key, value and colour-strip views of one invoicedetaillist_item row for
 * InvoiceDetailAdapter.
 */
package com.rennolio.itaxer.adapter;

import android.widget.TextView;

class InvoiceDetailHolder {
	TextView keyView;
	TextView valueView;
	TextView colorView;
}
