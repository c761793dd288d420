/*
 * Shows the clear button of whichever invoice field has focus while that field holds text, and
 * hides it once the field is emptied; edits made when neither field is focused change nothing.
 */
package com.rennolio.itaxer.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class InvoiceTextWatcher implements TextWatcher {
	final InputValidateDetectResultFragment fragment;
	InvoiceTextWatcher(InputValidateDetectResultFragment inputValidateDetectResultFragment){
		fragment = inputValidateDetectResultFragment;
	}
	@Override
	public void afterTextChanged(Editable editable) {
	}
	@Override
	public void beforeTextChanged(CharSequence charSequence, int start, int before,
			int count) {
	}
	@Override
	public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
		// Reads the focused field's own text rather than s, so the check matches whichever field
		// holds focus.
		if(fragment.invoiceCodeField.isFocused()){
			if(!TextUtils.isEmpty(fragment.invoiceCodeField.getText().toString())){
				fragment.clearCodeButton.setVisibility(View.VISIBLE);
			} else {
				fragment.clearCodeButton.setVisibility(View.GONE);
			}
		} else if(fragment.invoiceNumberField.isFocused()){
			if(!TextUtils.isEmpty(fragment.invoiceNumberField.getText().toString())){
				fragment.clearNumberButton.setVisibility(View.VISIBLE);
			} else {
				fragment.clearNumberButton.setVisibility(View.GONE);
			}
		}
	}
}
