/*
 * Applies the invoice type picked from the dropdown by passing its position to the fragment's
 * selectInvoiceType, then closes the popup.
 */
package com.rennolio.itaxer.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.PopupWindow;

class DropdownItemClickListener implements OnItemClickListener {

	final InvoiceCodeDropdownListener parent;
	private final PopupWindow popupWindow;

	DropdownItemClickListener(InvoiceCodeDropdownListener invoiceCodeDropdownListener, PopupWindow popupWindow) {
		parent = invoiceCodeDropdownListener;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the list the adapter was built from, the fragment's getInvoiceTypes.
		this.parent.fragment.selectInvoiceType(position);
		popupWindow.dismiss();
	}
}
