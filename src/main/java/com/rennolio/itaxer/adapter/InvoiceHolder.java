/*
 * Caches the views of one invoice_item row for InvoiceAdapter, including the expand button and the
 * detail container that ExpandClickListener fills and toggles.
 */
package com.rennolio.itaxer.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class InvoiceHolder {
	RelativeLayout rowLayout;
	TextView dateView;
	TextView codeView;
	TextView numberView;
	TextView resultView;
	ImageView expandButton;
	LinearLayout detailContainer;

}
