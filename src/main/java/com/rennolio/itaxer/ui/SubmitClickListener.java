/*
 * Validates the invoice form when submit is tapped, and starts submission only if every required
 * field has text. Code and number are always required, and each other field is checked only while
 * its view is shown. Each value is copied into the fragment as it is read, and the first empty one
 * shows a toast naming that field and stops. On success the keyboard is hidden, a loading dialog
 * is stored in the fragment, and submitInvoice runs.
 */
package com.rennolio.itaxer.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.rennolio.itaxer.util.ProgressDialogHelper;

class SubmitClickListener implements View.OnClickListener {
	final InputValidateDetectResultFragment fragment;

	SubmitClickListener(InputValidateDetectResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View paramView) {
		// Both values are saved before either is checked, so the fragment keeps them even when
		// validation fails.
		fragment.invoiceCode = fragment.invoiceCodeField.getText().toString();
		fragment.invoiceNumber = fragment.invoiceNumberField.getText()
				.toString();
		if (TextUtils.isEmpty(fragment.invoiceCode)) {
			ProgressDialogHelper.showToast(fragment.getActivity(), "发票代码不能为空",
					Toast.LENGTH_SHORT);
		} else if (TextUtils.isEmpty(fragment.invoiceNumber)) {
			ProgressDialogHelper.showToast(fragment.getActivity(), "发票号码不能为空",
					Toast.LENGTH_SHORT);
		} else {
			// isShown is true only when the view and all its ancestors are visible. A hidden field
			// is therefore skipped, and the fragment keeps whatever value it held before.
			if (fragment.invoiceTypeField.isShown()) {
				fragment.invoiceTypeValue = fragment.invoiceTypeField.getText()
						.toString();
				if (TextUtils.isEmpty(fragment.invoiceTypeValue)) {
					ProgressDialogHelper.showToast(fragment.getActivity(),
							"发票类型不能为空", Toast.LENGTH_SHORT);
					return;
				}
			}
			if (fragment.pwdLayout.isShown()) {
				fragment.invoicePwdValue = fragment.invoicePwdField.getText()
						.toString();
				if (TextUtils.isEmpty(fragment.invoicePwdValue)) {
					ProgressDialogHelper.showToast(fragment.getActivity(),
							"发票密码不能为空", Toast.LENGTH_SHORT);
					return;
				}
			}
			if (fragment.captchaField.isShown()) {
				fragment.captchaText = fragment.captchaField.getText().toString();
				if (TextUtils.isEmpty(fragment.captchaText)) {
					ProgressDialogHelper.showToast(fragment.getActivity(),
							"验证码不能为空", Toast.LENGTH_SHORT);
					return;
				}
			}
			if (fragment.identifyLayout.isShown()) {
				fragment.identifyValue = fragment.identifyCodeField.getText()
						.toString();
				if (TextUtils.isEmpty(fragment.identifyValue)) {
					ProgressDialogHelper.showToast(fragment.getActivity(),
							"识别码不能为空", Toast.LENGTH_SHORT);
					return;
				}
			}
			if (fragment.salesLayout.isShown()) {
				fragment.salesCodeValue = fragment.salesCodeField.getText()
						.toString();
				if (TextUtils.isEmpty(fragment.salesCodeValue)) {
					ProgressDialogHelper.showToast(fragment.getActivity(),
							"销方税号不能为空", Toast.LENGTH_SHORT);
					return;
				}
			}
			if (fragment.priceLayout.isShown()) {
				fragment.priceValue = fragment.priceField.getText().toString();
				if (TextUtils.isEmpty(fragment.priceValue)) {
					ProgressDialogHelper.showToast(fragment.getActivity(),
							"发票金额不能为空", Toast.LENGTH_SHORT);
					return;
				}
			}
			if (fragment.dateLayout.isShown()) {
				fragment.dateValue = fragment.dateField.getText().toString();
				if (TextUtils.isEmpty(fragment.dateValue)) {
					ProgressDialogHelper.showToast(fragment.getActivity(),
							"发票日期不能为空", Toast.LENGTH_SHORT);
					return;
				}
			}
			InputMethodManager imm = (InputMethodManager) fragment
					.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(paramView.getWindowToken(), 0);
			// The dialog is stored in the fragment before submitInvoice runs, so the fragment's
			// result handling can dismiss it later.
			fragment.progressDialog = ProgressDialogHelper
					.showLoadingDialog(fragment.getActivity());
			fragment.submitInvoice();
		}
	}
}
