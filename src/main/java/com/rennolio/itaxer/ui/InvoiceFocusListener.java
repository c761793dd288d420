/*
 * Keeps the clear buttons of the invoice code and number fields in step with focus. When the
 * number field gains focus while a code is already entered, it also starts the invoice info
 * lookup. It writes the fragment's lookupEnabled flag as well: 0 whenever the number field loses
 * focus, and 1 after a code-field focus change that leaves the number field focused. Views other
 * than these two fields are ignored.
 */
package com.rennolio.itaxer.ui;

import android.text.TextUtils;
import android.view.View;

import com.rennolio.itaxer.R;

class InvoiceFocusListener implements View.OnFocusChangeListener{
	final InputValidateDetectResultFragment fragment;
	InvoiceFocusListener(InputValidateDetectResultFragment inputValidateDetectResultFragment){
		fragment = inputValidateDetectResultFragment;
	}
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		boolean isNumberField = view.getId()==R.id.et_invoice_number;
		if(isNumberField){
			if(hasFocus){
				if(!TextUtils.isEmpty(fragment.invoiceNumberField.getText().toString())){
					fragment.clearNumberButton.setVisibility(View.VISIBLE); 
				}
				// The lookup runs only once a code is present and the code field no longer holds
				// focus, so moving focus within the code field does not trigger it.
				if(!TextUtils.isEmpty(fragment.invoiceCodeField.getText().toString())&&!fragment.invoiceCodeField.isFocused()){
					fragment.clearCodeButton.setVisibility(View.GONE);	
					fragment.queryInvoiceInfo();
				}
			} else {
				if(!TextUtils.isEmpty(fragment.invoiceCodeField.getText().toString())&&fragment.invoiceCodeField.isFocused()){
					fragment.clearCodeButton.setVisibility(View.VISIBLE);
					fragment.lookupEnabled = 0;
				} else {
					fragment.clearNumberButton.setVisibility(View.GONE);
					fragment.lookupEnabled = 0;
				}
			}
		} else if (view.getId()==R.id.et_invoice_code) {
			if(hasFocus){
				if(!TextUtils.isEmpty(fragment.invoiceCodeField.getText().toString())){
					fragment.clearCodeButton.setVisibility(View.VISIBLE);
				}
				if(!TextUtils.isEmpty(fragment.invoiceNumberField.getText().toString())&&!fragment.invoiceNumberField.isFocused()){
					fragment.clearNumberButton.setVisibility(View.GONE);
				}
			} else {
				if(!TextUtils.isEmpty(fragment.invoiceNumberField.getText().toString())&&fragment.invoiceNumberField.isFocused()){
					fragment.clearNumberButton.setVisibility(View.VISIBLE); 	
				} else {
					fragment.clearCodeButton.setVisibility(View.GONE);	
				}
			}
			if(fragment.invoiceNumberField.isFocused()){
				fragment.lookupEnabled = 1;
			}
		}
	}
}
