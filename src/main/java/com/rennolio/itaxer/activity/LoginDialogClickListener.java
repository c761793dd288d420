/*
 * Confirm handler for the login prompt that WebViewClickListener shows: it dismisses that dialog,
 * then opens UserCenterLoginActivity. The activity is reached through the owner listener rather
 * than stored here.
 */
package com.rennolio.itaxer.activity;

import android.content.Intent;
import android.view.View;

import com.uknower.itaxer.view.LoginPromptDialog;

class LoginDialogClickListener implements View.OnClickListener {
	final WebViewClickListener owner;
	private final LoginPromptDialog dialog;

	LoginDialogClickListener(WebViewClickListener owner, LoginPromptDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent loginIntent = new Intent(owner.activity, UserCenterLoginActivity.class);
		owner.activity.startActivity(loginIntent);
	}
}
