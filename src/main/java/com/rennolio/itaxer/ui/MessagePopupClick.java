/*
 * Handles clicks inside the fragment's popup. Any click dismisses the popup and clears the
 * fragment's reference to it, and only the customer service icon goes on to open the bound
 * settings screen.
 */
package com.rennolio.itaxer.ui;

import android.content.Intent;
import android.view.View;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.activity.UserCenterSetBoundActivity;

class MessagePopupClick implements View.OnClickListener {

	final MessageFragment fragment;

	MessagePopupClick(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.popup.dismiss();
		fragment.popup = null;
		// Views other than the customer service icon just close the popup.
		if (view.getId() == R.id.iv_call_customer_service) {
			Intent intent = new Intent(fragment.getActivity(), UserCenterSetBoundActivity.class);
			intent.putExtra("flag", "1");
			fragment.startActivity(intent);
			fragment.getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
	}
}
