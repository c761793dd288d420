/*
 * Click handler for a LoginPromptDialog button: it dismisses the dialog and then opens
 * UserCenterLoginActivity from the fragment.
 */
package com.rennolio.itaxer.ui;

import android.content.Intent;
import android.view.View;

import com.uknower.itaxer.view.LoginPromptDialog;
import com.rennolio.itaxer.activity.UserCenterLoginActivity;

class LoginPromptDismissListener implements View.OnClickListener {
    final HomeFragment fragment;

        LoginPromptDismissListener(HomeFragment fragment, LoginPromptDialog dialog) {
            this.fragment = fragment;
            this.dialog = dialog;
        }
		private final LoginPromptDialog dialog;
		@Override
		public void onClick(View v) {
			// The dialog is closed before the login screen is started, and the start is not for a
			// result.
			dialog.dismiss();
			Intent intent = new Intent(fragment.getActivity(),
					UserCenterLoginActivity.class);
			fragment.startActivity(intent);
		}
}
