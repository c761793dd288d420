/*
 * Validates the invoice form before submitting: the code and number are always required, and each
 * optional field is required only while its layout is shown. Each value is copied into the
 * fragment before it is checked, and the first empty one stops the submit with a toast. When all
 * pass, it hides the keyboard, stores a loading dialog in the fragment and calls submitInvoice;
 * InvoiceHandler dismisses that dialog when any message arrives.
 */
package com.rennolio.itaxer.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.rennolio.itaxer.util.ProgressDialogHelper;

class InvoiceSubmitListener implements View.OnClickListener{
	final InputValidateFragment fragment;
	InvoiceSubmitListener(InputValidateFragment inputValidateFragment){
		fragment = inputValidateFragment;
	}
	@Override
	public void onClick(View v) {
		// The code and number are read and saved even if validation later fails.
		fragment.invoiceCode = fragment.invoiceCodeField.getText().toString();
		fragment.invoiceNumber = fragment.invoiceNumberField.getText().toString();
		if(TextUtils.isEmpty(fragment.invoiceCode)){
			ProgressDialogHelper.showToast(fragment.getActivity(), "发票代码不能为空", Toast.LENGTH_SHORT);
			return;
		} else if(TextUtils.isEmpty(fragment.invoiceNumber)){
			ProgressDialogHelper.showToast(fragment.getActivity(), "发票号码不能为空", Toast.LENGTH_SHORT);
			return;
		}
		// isShown is true only when the view and all its ancestors are visible, so hidden fields
		// never block submission.
		if(fragment.invoiceTypeField.isShown()){
			fragment.invoiceTypeValue = fragment.invoiceTypeField.getText().toString();
			if(TextUtils.isEmpty(fragment.invoiceTypeValue)){
				ProgressDialogHelper.showToast(fragment.getActivity(), "发票类型不能为空", Toast.LENGTH_SHORT);
				return;
			}
		}
		if(fragment.pwdLayout.isShown()){
			fragment.invoicePwdValue = fragment.invoicePwdField.getText().toString();
			if(TextUtils.isEmpty(fragment.invoicePwdValue)){
				ProgressDialogHelper.showToast(fragment.getActivity(), "发票密码不能为空", Toast.LENGTH_SHORT);
				return;
			}
		}
		if(fragment.captchaField.isShown()){
			fragment.captchaText = fragment.captchaField.getText().toString();
			if(TextUtils.isEmpty(fragment.captchaText)){
				ProgressDialogHelper.showToast(fragment.getActivity(), "验证码不能为空", Toast.LENGTH_SHORT);
				return;
			}
		}
		if(fragment.identifyLayout.isShown()){
			fragment.identifyValue = fragment.identifyCodeField.getText().toString();
			if(TextUtils.isEmpty(fragment.identifyValue)){
				ProgressDialogHelper.showToast(fragment.getActivity(), "识别码不能为空", Toast.LENGTH_SHORT);
				return;
			}
		}
		if(fragment.salesLayout.isShown()){
			fragment.salesCodeValue = fragment.salesCodeField.getText().toString();
			if(TextUtils.isEmpty(fragment.salesCodeValue)){
				ProgressDialogHelper.showToast(fragment.getActivity(), "销方税号不能为空", Toast.LENGTH_SHORT);
				return;
			}
		}
		if(fragment.priceLayout.isShown()){
			fragment.priceValue = fragment.priceField.getText().toString();
			if(TextUtils.isEmpty(fragment.priceValue)){
				ProgressDialogHelper.showToast(fragment.getActivity(), "发票金额不能为空", Toast.LENGTH_SHORT);
				return;
			}
		}
		if(fragment.dateLayout.isShown()){
			fragment.dateValue = fragment.dateField.getText().toString();
			if(TextUtils.isEmpty(fragment.dateValue)){
				ProgressDialogHelper.showToast(fragment.getActivity(), "发票日期不能为空", Toast.LENGTH_SHORT);
				return;
			}
		}
		// The keyboard is dismissed with the submit button's own window token, so no focused view
		// is needed.
		InputMethodManager inputManager = (InputMethodManager)fragment.getActivity().  
		        getSystemService(Context.INPUT_METHOD_SERVICE);  
		inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		// The dialog is stored before submitInvoice runs, so a reply handled right away still
		// finds it to dismiss.
		fragment.progressDialog = ProgressDialogHelper.showLoadingDialog(fragment.getActivity());
		fragment.submitInvoice();
		}
}
