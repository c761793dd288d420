/*
 * Opens a dropdown popup under the fragment's city row that lists AppConstants.cityNames. The
 * picked row goes to TaxTypeItemClickListener2, which fills in the city name and its region code.
 */
package com.rennolio.itaxer.ui;

import android.graphics.drawable.PaintDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.adapter.StringArrayAdapter;
import com.rennolio.itaxer.util.AppConstants;

class TaxTypeDropdownListener implements OnClickListener {

	final InputValidateFragment fragment;

	TaxTypeDropdownListener(InputValidateFragment inputValidateFragment) {
		fragment = inputValidateFragment;
	}

	@Override
	public void onClick(View v) {

		@SuppressWarnings("deprecation")
		View view = fragment.getActivity().getLayoutInflater().inflate(R.layout.popup_window, null);

		PopupWindow popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		// The popup takes cityLayout's current width so it lines up with that row. A row not yet
		// laid out gives a width of 0.
		popupWindow.setWidth(fragment.cityLayout.getWidth());
		popupWindow.setOutsideTouchable(false);
		popupWindow.setFocusable(true);
		view.setFocusableInTouchMode(true);
		popupWindow.setBackgroundDrawable(new PaintDrawable());

		popupWindow.showAsDropDown(fragment.cityLayout, 0, 0);
		ListView popupList = (ListView) view.findViewById(R.id.lv_popup_list);
		// The list is built from cityNames, so item positions index that array directly.
		StringArrayAdapter regionAdapter = new StringArrayAdapter(fragment.getActivity(), AppConstants.cityNames);
		popupList.setAdapter(regionAdapter);
		popupList.setOnItemClickListener(new TaxTypeItemClickListener2(this, popupWindow));
	}
}
