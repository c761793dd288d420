package com.rennolio.itaxer.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnFocusChangeListener;

import com.rennolio.itaxer.R;

/**
 * Toggles the code and number clear buttons as focus moves between invoice code and number, and
 * starts the lookup.
 */
class InputFocusListener implements OnFocusChangeListener {

	final InputValidateFragment fragment;

	InputFocusListener(InputValidateFragment inputValidateFragment) {
		fragment = inputValidateFragment;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		String text;
		if (v.getId() == R.id.et_invoice_number) {
			if (hasFocus) {
				text = fragment.invoiceNumberField.getText().toString();
				if (!TextUtils.isEmpty(text)) {
					fragment.clearNumberButton.setVisibility(View.VISIBLE);
				}
				text = fragment.invoiceCodeField.getText().toString();
				// Entering the number field with a code already typed triggers the invoice query,
				// unless the code field still has focus.
				if (!TextUtils.isEmpty(text) && !fragment.invoiceCodeField.isFocused()) {

					fragment.clearCodeButton.setVisibility(View.GONE);

					fragment.queryInvoiceInfo();
				}
			} else {
				text = fragment.invoiceCodeField.getText().toString();
				if (!TextUtils.isEmpty(text) && fragment.invoiceCodeField.isFocused()) {

					fragment.clearCodeButton.setVisibility(View.VISIBLE);
					// Leaving the number field always resets lookupEnabled to 0 on both branches.
					fragment.lookupEnabled = 0;
				} else {
					fragment.clearNumberButton.setVisibility(View.GONE);
					fragment.lookupEnabled = 0;
				}
			}
		} else if (v.getId() == R.id.et_invoice_code) {
			if (hasFocus) {
				text = fragment.invoiceCodeField.getText().toString();
				if (!TextUtils.isEmpty(text)) {
					fragment.clearCodeButton.setVisibility(View.VISIBLE);
				}
				text = fragment.invoiceNumberField.getText().toString();
				if (!TextUtils.isEmpty(text) && !fragment.invoiceNumberField.isFocused()) {
					fragment.clearNumberButton.setVisibility(View.GONE);
				}
			} else {
				text = fragment.invoiceNumberField.getText().toString();
				if (!TextUtils.isEmpty(text) && fragment.invoiceNumberField.isFocused()) {
					fragment.clearNumberButton.setVisibility(View.VISIBLE);
				} else {
					fragment.clearCodeButton.setVisibility(View.GONE);
				}
			}
			// lookupEnabled 1 is set only when focus has already moved on to the number field.
			if (fragment.invoiceNumberField.isFocused()) {
				fragment.lookupEnabled = 1;
			}
		}
	}
}
