package com.rennolio.itaxer.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Dialogs of the capture screen; the same waiting dialog as ProgressDialogHelper.
 */
public class DialogUtil {

	/**
	 * It is shown at once and a tap outside does not close it, so the caller dismisses it.
	 */
	public static ProgressDialog showProgressDialog(Activity activity, String message) {
		return ProgressDialogHelper.showProgressDialog(activity, message);
	}
}
