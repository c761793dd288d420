package com.rennolio.itaxer.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the refresh icon for a non-empty code and the clear icon for a non-empty number, for
 * whichever field has focus.
 */
class InputTextWatcher implements TextWatcher {

	final InputValidateFragment fragment;

	InputTextWatcher(InputValidateFragment inputValidateFragment) {
		fragment = inputValidateFragment;
	}

	public void afterTextChanged(Editable editable) {
	}

	public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	/**
	 * Reads field text rather than the charsequence, so it reflects the whole field; unfocused
	 * edits change nothing.
	 */
	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
		if (fragment.invoiceCodeField.isFocused()) {
			if (!TextUtils.isEmpty(fragment.invoiceCodeField.getText().toString())) {
				fragment.refreshImage.setVisibility(View.VISIBLE);
			} else {
				fragment.refreshImage.setVisibility(View.GONE);
			}
		} else if (fragment.invoiceNumberField.isFocused()) {
			if (!TextUtils.isEmpty(fragment.invoiceNumberField.getText().toString())) {
				fragment.clearImage.setVisibility(View.VISIBLE);
			} else {
				fragment.clearImage.setVisibility(View.GONE);
			}
		}
	}
}
