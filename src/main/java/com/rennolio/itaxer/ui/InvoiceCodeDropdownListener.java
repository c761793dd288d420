/*
 * Opens a dropdown popup under the fragment's invoice type row that lists the strings from
 * getInvoiceTypes. A chosen row goes to DropdownItemClickListener, which selects it on the
 * fragment and closes the popup.
 */
package com.rennolio.itaxer.ui;

import android.graphics.drawable.PaintDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.adapter.StringListAdapter;

class InvoiceCodeDropdownListener implements OnClickListener {

	final InputValidateFragment fragment;

	InvoiceCodeDropdownListener(InputValidateFragment inputValidateFragment) {
		fragment = inputValidateFragment;
	}

	@Override
	public void onClick(View v) {

		@SuppressWarnings("deprecation")
		View view = fragment.getActivity().getLayoutInflater().inflate(R.layout.popup_window, null);

		PopupWindow popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		// The width is copied from invoiceTypeLayout so the list lines up with the row it drops
		// from. That row must already be laid out, or its width reads 0.
		popupWindow.setWidth(fragment.invoiceTypeLayout.getWidth());
		popupWindow.setOutsideTouchable(false);
		popupWindow.setFocusable(true);
		view.setFocusableInTouchMode(true);
		popupWindow.setBackgroundDrawable(new PaintDrawable());

		popupWindow.showAsDropDown(fragment.invoiceTypeLayout, 0, 0);
		ListView popupList = (ListView) view.findViewById(R.id.lv_popup_list);
		// A new adapter is built on each click, so the list shows getInvoiceTypes as it is at that
		// moment.
		StringListAdapter regionAdapter = new StringListAdapter(fragment.getActivity(), fragment.getInvoiceTypes());
		popupList.setAdapter(regionAdapter);
		popupList.setOnItemClickListener(new DropdownItemClickListener(this, popupWindow));
	}
}
