/*
 * Handles the click in the login prompt dialog. It dismisses the dialog, then opens the user
 * center login screen from the main activity.
 */
package com.rennolio.itaxer.activity;

import android.content.Intent;
import android.view.View;
import com.uknower.itaxer.view.LoginPromptDialog;

class LoginNavigateClickListener implements View.OnClickListener {
	final MainActivity activity;
	private final LoginPromptDialog dialog;

	LoginNavigateClickListener(MainActivity activity, LoginPromptDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		dialog.dismiss();

			Intent intent = new Intent(activity, UserCenterLoginActivity.class);
			activity.startActivity(intent);

	}

}
