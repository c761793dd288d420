/*
 * When a row in the receipt-type popup list is tapped, its position becomes the ticket type on the
 * fragment held by the owning ReceiptTypePopupClickListener, and the popup is then closed.
 */
package com.rennolio.itaxer.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

class PopupItemClickListener implements AdapterView.OnItemClickListener {
    final ReceiptTypePopupClickListener listener;
    private final PopupWindow popup;

    PopupItemClickListener(ReceiptTypePopupClickListener listener, PopupWindow popupwindow) {
        this.listener = listener;
        popup = popupwindow;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        // The raw list position is passed on as the type, so row order must match what
        // setTicketType expects.
        listener.fragment.setTicketType(position);
        popup.dismiss();
    }
}
