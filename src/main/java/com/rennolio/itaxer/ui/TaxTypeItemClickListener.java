/*
 * Handles a tap in the city dropdown. It writes the chosen city's display name into the fragment's
 * cityField, stores the matching region code in cityValue, and closes the popup.
 */
package com.rennolio.itaxer.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.rennolio.itaxer.util.AppConstants;

class TaxTypeItemClickListener implements AdapterView.OnItemClickListener {
    final TaxTypePopupListener listener;
    private final PopupWindow popup;

    TaxTypeItemClickListener(TaxTypePopupListener taxtypepopuplistener, PopupWindow popupwindow) {
        listener = taxtypepopuplistener;
        popup = popupwindow;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        listener.fragment.cityField.setText(AppConstants.cityNames[position]);
        // cityNames and regionCodes are parallel arrays, so the same position gives the name and
        // its code.
        listener.fragment.cityValue = AppConstants.regionCodes[position];
        popup.dismiss();
    }
}
