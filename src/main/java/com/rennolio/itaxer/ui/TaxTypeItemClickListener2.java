/*
 * Applies a city chosen in the dropdown by its position and closes the popup.
 */
package com.rennolio.itaxer.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.PopupWindow;

import com.rennolio.itaxer.util.AppConstants;

class TaxTypeItemClickListener2 implements OnItemClickListener {

	final TaxTypeDropdownListener parent;
	private final PopupWindow popupWindow;

	TaxTypeItemClickListener2(TaxTypeDropdownListener taxTypeDropdownListener, PopupWindow popupWindow) {
		parent = taxTypeDropdownListener;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// cityNames and regionCodes are read at the same position, so they must stay parallel
		// arrays of equal length. The name is shown in cityField and the code is kept in
		// cityValue.
		this.parent.fragment.cityField.setText(AppConstants.cityNames[position]);
		this.parent.fragment.cityValue = AppConstants.regionCodes[position];
		popupWindow.dismiss();
	}
}
