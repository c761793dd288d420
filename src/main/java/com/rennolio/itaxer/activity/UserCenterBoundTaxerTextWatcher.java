/*
 * Keeps the clear icons of the name and identifier fields in step with their text while typing. On
 * each change, whichever field holds focus shows its icon when it has text and hides it when
 * empty. The before and after callbacks do nothing.
 */
package com.rennolio.itaxer.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class UserCenterBoundTaxerTextWatcher implements TextWatcher {

	final UserCenterBoundTaxerActivity activity;

	UserCenterBoundTaxerTextWatcher(UserCenterBoundTaxerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Focus, not the argument s, picks the field, and each check reads that field's current
		// text.
		if (activity.taxPersonInput.isFocused()) {
			if (!TextUtils.isEmpty(activity.taxPersonInput.getText().toString())) {
				activity.clearTaxPersonIcon.setVisibility(View.VISIBLE);
			} else {
				activity.clearTaxPersonIcon.setVisibility(View.GONE);
			}
		}
		if (activity.recognitionInput.isFocused()) {
			if (!TextUtils.isEmpty(activity.recognitionInput.getText()
					.toString())) {
				activity.clearRecognitionIcon.setVisibility(View.VISIBLE);
			} else {
				activity.clearRecognitionIcon.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
