package com.rennolio.itaxer.activity;

import android.view.View;

import com.uknower.itaxer.view.TipDialog;

/**
 * Click handler that only closes the tip dialog it was created with. The activity
 * reference is stored but not used.
 */
class OrderTaxItemsDismissListener implements View.OnClickListener {
    final OrderTaxItemsActivity activity;

    private final TipDialog dialog;

    OrderTaxItemsDismissListener(OrderTaxItemsActivity orderTaxItemsActivity, TipDialog tipDialog) {
        this.activity = orderTaxItemsActivity;
        dialog = tipDialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissing closes the prompt without any further action.
        dialog.dismiss();
    }
}
