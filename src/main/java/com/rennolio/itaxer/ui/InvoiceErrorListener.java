/*
 * Handles a failed network request for the invoice form: it always posts a message with what -1 to
 * the fragment's handler, then picks a timeout toast from the fragment's query state.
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

class InvoiceErrorListener implements ErrorListener{
	final InputValidateDetectResultFragment fragment;
	InvoiceErrorListener(InputValidateDetectResultFragment inputValidateDetectResultFragment){
		fragment = inputValidateDetectResultFragment;
	}
	@Override
	public void onErrorResponse(VolleyError arg0) {
		LogUtil.log("ysyc", "error");
		Message msg = new Message();
		msg.what = -1;
		fragment.handler.sendMessage(msg);
		// In state 2, with a captcha name known but the captcha field hidden, the toast asks the
		// user to tap the invoice number to fetch again; in state 1 only the plain retry toast
		// below is shown.
		if(fragment.queryState==2&&!TextUtils.isEmpty(fragment.captchaName)&&!fragment.captchaField.isShown()){
			ToastUtil.show(fragment.getActivity(), "连接超时，请点击发票号码重新获取信息", R.drawable.icon_tip_failure, Toast.LENGTH_LONG);
		} else if(!TextUtils.isEmpty(fragment.captchaName)&&fragment.captchaField.isShown()){
			msg.what = 6;
		}
		if(fragment.queryState==1){
			ToastUtil.show(fragment.getActivity(), "连接超时,请稍后再试", R.drawable.icon_tip_failure, Toast.LENGTH_LONG);
		}
	}
}
