package com.rennolio.itaxer.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the code's clear button for a non-empty code and the number's clear button for a
 * non-empty number, for whichever field has focus.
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
				fragment.clearCodeButton.setVisibility(View.VISIBLE);
			} else {
				fragment.clearCodeButton.setVisibility(View.GONE);
			}
		} else if (fragment.invoiceNumberField.isFocused()) {
			if (!TextUtils.isEmpty(fragment.invoiceNumberField.getText().toString())) {
				fragment.clearNumberButton.setVisibility(View.VISIBLE);
			} else {
				fragment.clearNumberButton.setVisibility(View.GONE);
			}
		}
	}
}
