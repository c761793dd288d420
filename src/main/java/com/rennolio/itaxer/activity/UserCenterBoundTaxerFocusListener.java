/*
 * Shows or hides the clear icons of the tax-payer name and identifier fields as focus moves
 * between them. A field gaining focus shows its own icon if it holds text. It also hides the other
 * field's icon when that field is filled but unfocused. A field losing focus shows the other
 * field's icon if that field is filled and focused.
 */
package com.rennolio.itaxer.activity;

import android.text.TextUtils;
import android.view.View;

import com.rennolio.itaxer.R;

class UserCenterBoundTaxerFocusListener implements
		View.OnFocusChangeListener {

	final UserCenterBoundTaxerActivity activity;

	UserCenterBoundTaxerFocusListener(UserCenterBoundTaxerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == R.id.taxperson_input) {// if taxperson_input
			if (hasFocus) {
				if (!TextUtils.isEmpty(activity.taxPersonInput.getText()
						.toString())) {
					activity.clearTaxPersonIcon.setVisibility(View.VISIBLE);
				}
				if (!TextUtils.isEmpty(activity.recognitionInput.getText()
						.toString())
						&& !activity.recognitionInput.isFocused()) {
					activity.clearRecognitionIcon.setVisibility(View.GONE);
				}
			} else {
				if (!TextUtils.isEmpty(activity.recognitionInput.getText()
						.toString()) && activity.recognitionInput.isFocused()) {
					activity.clearRecognitionIcon.setVisibility(View.VISIBLE);
				} else {
					// Unless the other field is both filled and focused, this field's own icon is
					// hidden, whether or not it holds text.
					activity.clearTaxPersonIcon.setVisibility(View.GONE);
				}
			}
		} else if (v.getId() == R.id.recognition_input) {// if recognition_input
			if (hasFocus) {
				if (!TextUtils.isEmpty(activity.recognitionInput.getText()
						.toString())) {
					activity.clearRecognitionIcon.setVisibility(View.VISIBLE);
				}
				if (!TextUtils.isEmpty(activity.taxPersonInput.getText()
						.toString())
						&& !activity.taxPersonInput.isFocused()) {
					activity.clearTaxPersonIcon.setVisibility(View.GONE);
				}
			} else {
				if (!TextUtils.isEmpty(activity.taxPersonInput.getText()
						.toString()) && activity.taxPersonInput.isFocused()) {
					activity.clearTaxPersonIcon.setVisibility(View.VISIBLE);
				} else {
					activity.clearRecognitionIcon.setVisibility(View.GONE);
				}
			}
		}
	}
}
