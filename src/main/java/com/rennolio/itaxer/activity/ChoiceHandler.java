/*
 * Dismisses the progress dialog on every message. Only what 1, which is sent after both tax lists
 * parse, makes the activity render its taxes.
 */
package com.rennolio.itaxer.activity;

import android.os.Handler;
import android.os.Message;

import com.rennolio.itaxer.util.ProgressDialogHelper;

class ChoiceHandler extends Handler {

	private final TaxChoiceActivity activity;

	ChoiceHandler(TaxChoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		ProgressDialogHelper.dismissDialog(activity.progressDialog);
		if (msg.what == 1) {
			activity.renderTaxes();
		}
	}

}
