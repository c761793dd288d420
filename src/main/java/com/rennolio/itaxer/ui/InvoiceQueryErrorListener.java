/*
 * Reacts to a failed invoice request. It always posts a message with what -1 to the fragment's
 * handler, then picks a timeout toast from the fragment's queryState and captcha state.
 */
package com.rennolio.itaxer.ui;

import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.util.LogUtil;
import com.rennolio.itaxer.util.ToastUtil;

class InvoiceQueryErrorListener implements ErrorListener {

	final InputValidateFragment fragment;

	InvoiceQueryErrorListener(InputValidateFragment inputValidateFragment) {
		fragment = inputValidateFragment;
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {

		LogUtil.log("ysyc", "error");
		Message message = new Message();
		message.what = -1;
		fragment.handler.sendMessage(message);
		// In state 2 the toast asks the user to tap the invoice number again. It shows only when a
		// captcha name exists and the captcha field is not on screen.
		if (fragment.queryState == 2 && !TextUtils.isEmpty(fragment.captchaName) && !fragment.captchaField.isShown()) {

			ToastUtil.show(fragment.getActivity(), "连接超时，请点击发票号码重新获取信息", R.drawable.icon_toast_fail, Toast.LENGTH_LONG);
		} else if (!TextUtils.isEmpty(fragment.captchaName) && fragment.captchaField.isShown()) {

			message.what = 6;
		}
		// State 1 gets a general try-again-later timeout toast.
		if (fragment.queryState == 1) {

			ToastUtil.show(fragment.getActivity(), "连接超时,请稍后再试", R.drawable.icon_toast_fail, Toast.LENGTH_LONG);
		}
	}
}
