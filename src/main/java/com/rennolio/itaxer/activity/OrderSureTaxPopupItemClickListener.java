/*
 * Applies the taxpayer chosen in the popup: the name and taxpayer number of the bean at the tapped
 * position fill the two fields. The cursor goes to the end of the number, the popup closes, and
 * focus moves to the number field.
 */
package com.rennolio.itaxer.activity;

import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

class OrderSureTaxPopupItemClickListener implements AdapterView.OnItemClickListener {
    final OrderSureActivity activity;
    /**
     * Held so the choice can close the popup. The click position indexes taxpayerList directly, so
     * the popup's rows must be in that list's order.
     */
    private final PopupWindow popupWindow;

    OrderSureTaxPopupItemClickListener(final OrderSureActivity activity, final PopupWindow popupWindow) {
        super();
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        activity.taxpayerNameEdit.setText(activity.taxpayerList.get(position).getTax_name());
        activity.taxpayerNumberEdit.setText(activity.taxpayerList.get(position).getTaxpayer_number());
        final CharSequence text = activity.taxpayerNumberEdit.getText();
        if (text instanceof Spannable) {
            Selection.setSelection((Spannable)text, text.length());
        }
        this.popupWindow.dismiss();
        activity.taxpayerNumberEdit.requestFocus();
    }
}
