/*
 * When the name field gains focus, the clear button shows if the field has text and hides if it is
 * empty; losing focus leaves the button as it is.
 */
package com.rennolio.itaxer.activity;

import android.text.TextUtils;
import android.view.View;

import com.rennolio.itaxer.R;

class UserCenterChangeNameFocusListener implements
		View.OnFocusChangeListener {

	final UserCenterChangeNameActivity activity;

	UserCenterChangeNameFocusListener(UserCenterChangeNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(v.getId() == R.id.input_name){
			if (hasFocus) {
				if (!TextUtils.isEmpty(activity.nameInput.getText().toString())) {
					activity.clearButton.setVisibility(View.VISIBLE);
				} else {
					activity.clearButton.setVisibility(View.GONE);
				}
			}
		}
	}
}
