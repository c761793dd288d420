/*
 * Builds and shows ProgressDialogs with a given or fixed message, dismisses them, and turns a
 * Volley error into a short toast. The show methods return the dialog so the caller can later hand
 * it to dismissDialog.
 */
package com.rennolio.itaxer.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * The waiting dialogs and plain toasts shown around requests.
 */
public class ProgressDialogHelper {

	public static ProgressDialog showProgressDialog(Activity activity, String message) {
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setMessage(message);
		// Touching outside does not close the dialog, but the back key still can, since
		// setCancelable keeps its default.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}

	public static ProgressDialog showLoadingDialog(Activity activity) {
		return showProgressDialog(activity, "正在加载...");
	}

	public static ProgressDialog createLoadingDialog(Activity activity) {
		return showLoadingDialog(activity);
	}

	public static ProgressDialog showDownloadDialog(Activity activity) {
		return showProgressDialog(activity, "正在下载...");
	}

	public static void dismissDialog(Dialog dialog) {
		// Null or already hidden dialogs are skipped, so dismissing twice does nothing more.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public static void dismiss(Dialog dialog) {
		dismissDialog(dialog);
	}

	public static void showNetworkError(Context context, VolleyError error) {
		String message;
		// Any VolleyError that is none of these three kinds, and a null error, gets the generic
		// message.
		if (error instanceof TimeoutError) {
			message = "网络连接超时，请稍后重试";
		} else if (error instanceof NoConnectionError) {
			message = "网络连接失败，请检查网络";
		} else if (error instanceof ServerError) {
			message = "服务器异常，请稍后重试";
		} else {
			message = "请求失败，请稍后重试";
		}
		showToast(context, message, Toast.LENGTH_SHORT);
	}

	public static void showError(Context context, VolleyError error) {
		showNetworkError(context, error);
	}

	public static void showToast(Context context, String message, int duration) {
		Toast.makeText(context, message, duration).show();
	}
}
