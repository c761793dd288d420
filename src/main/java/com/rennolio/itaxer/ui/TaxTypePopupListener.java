/*
 * Shows a focusable popup list of city names under the fragment's city field when that field is
 * clicked. The choice itself is handled by TaxTypeItemClickListener, which gets this listener, for
 * access to the fragment, and the popup, so it can close it.
 */
package com.rennolio.itaxer.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.adapter.StringArrayAdapter;
import com.rennolio.itaxer.util.AppConstants;

/**
 * Opens a city dropdown under cityLayout, with the same width, and lists AppConstants.cityNames.
 */
class TaxTypePopupListener implements View.OnClickListener {
    final InputValidateDetectResultFragment fragment;

    TaxTypePopupListener(InputValidateDetectResultFragment inputvalidatedetectresultfragment) {
        fragment = inputvalidatedetectresultfragment;
    }

    @Override
    public void onClick(View view) {
        View popupView = fragment.getActivity().getLayoutInflater().inflate(R.layout.cities_spinner_dropdown, null);
        PopupWindow popup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The popup is first created with WRAP_CONTENT, then widened to match cityLayout, which
        // must already be laid out to have a width.
        popup.setWidth(fragment.cityLayout.getWidth());
        popup.setOutsideTouchable(false);
        popup.setFocusable(true);
        popupView.setFocusableInTouchMode(true);
        Drawable dw = new PaintDrawable();
        // A non-null background lets PopupWindow close itself on the back key on older Android
        // releases.
        popup.setBackgroundDrawable(dw);
        popup.showAsDropDown(fragment.cityLayout, 0, 0);
        ListView citiesView = (ListView) popupView.findViewById(R.id.cities_dropdown_listview);
        // The list is filled after the popup is shown. Rows follow the order of cityNames, which
        // the item listener relies on.
        citiesView.setAdapter(new StringArrayAdapter(fragment.getActivity(), AppConstants.cityNames));
        citiesView.setOnItemClickListener(new TaxTypeItemClickListener(this, popup));
    }
}
