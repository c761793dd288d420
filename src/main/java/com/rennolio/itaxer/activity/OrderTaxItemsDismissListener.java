package com.rennolio.itaxer.activity;

import android.view.View;

import com.uknower.itaxer.view.LoginPromptDialog;

/**
 * Click handler that only closes the login prompt dialog it was created with. The activity
 * reference is stored but not used.
 */
class OrderTaxItemsDismissListener implements View.OnClickListener {
    final OrderTaxItemsActivity activity;

    private final LoginPromptDialog dialog;

    OrderTaxItemsDismissListener(OrderTaxItemsActivity orderTaxItemsActivity, LoginPromptDialog loginPromptDialog) {
        this.activity = orderTaxItemsActivity;
        dialog = loginPromptDialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissing closes the prompt without any further action.
        dialog.dismiss();
    }
}
