/*
 * While the name field has focus, each text change shows the clear button if the field holds text
 * and hides it when emptied. Changes made while the field is unfocused leave the button alone. The
 * before and after callbacks do nothing.
 */
package com.rennolio.itaxer.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class UserCenterChangeNameTextWatcher implements TextWatcher {

	final UserCenterChangeNameActivity activity;

	UserCenterChangeNameTextWatcher(UserCenterChangeNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if(activity.nameInput.isFocused()){
			if (!TextUtils.isEmpty(activity.nameInput.getText().toString())) {
				activity.clearButton.setVisibility(View.VISIBLE);
			} else {
				activity.clearButton.setVisibility(View.GONE);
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
