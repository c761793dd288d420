/*
 * Opens a focusable drop-down under the invoice type row that lists the fragment's invoice types.
 * Choosing an item is handled by a PopupItemClickListener, which receives this listener and the
 * popup window.
 */
package com.rennolio.itaxer.ui;

import android.graphics.drawable.PaintDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.adapter.StringListAdapter;

class ReceiptTypePopupClickListener implements View.OnClickListener {
	final InputValidateDetectResultFragment fragment;

	ReceiptTypePopupClickListener(InputValidateDetectResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		View popupView = fragment.getActivity().getLayoutInflater()
				.inflate(R.layout.listview, null);
		PopupWindow popupWindow = new PopupWindow(popupView,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// The popup takes the row's current width, so the list lines up with the field it drops
		// from.
		popupWindow.setWidth(fragment.invoiceTypeLayout.getWidth());
		popupWindow.setOutsideTouchable(false);
		popupWindow.setFocusable(true);
		popupView.setFocusableInTouchMode(true);
		popupWindow.setBackgroundDrawable(new PaintDrawable());
		// Offsets of 0 and 0 place the list directly below the left edge of the type row.
		popupWindow.showAsDropDown(fragment.invoiceTypeLayout, 0, 0);
		ListView typeListView = (ListView) popupView
				.findViewById(R.id.listView);
		typeListView.setAdapter(new StringListAdapter(fragment.getActivity(),
				fragment.getInvoiceTypes()));
		typeListView
				.setOnItemClickListener(new PopupItemClickListener(this,
						popupWindow));
	}
}
