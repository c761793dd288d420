/*
 * Runs on the handler's thread and turns message codes from the network callbacks into UI work on
 * the input fragment, dismissing the fragment's progress dialog first for every message. Codes 1
 * to 6 fill the code and number fields from the receipt, show an invoice, display a captcha
 * bitmap, open the query results screen, load the captcha, or re-request the captcha from the
 * server. Any other code only dismisses the dialog.
 */
package com.rennolio.itaxer.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.activity.InputValidateQueryActivity;
import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.SignedJsonRequest;
import com.rennolio.itaxer.util.BitmapUtil;
import com.rennolio.itaxer.util.ProgressDialogHelper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

class InvoiceHandler extends Handler {
	final InputValidateFragment fragment;
	InvoiceHandler(InputValidateFragment inputValidateFragment){
		fragment = inputValidateFragment;
	}
	@Override
	public void handleMessage(Message msg){
		ProgressDialogHelper.dismissDialog(fragment.progressDialog);
		switch (msg.what) {
		case 1:
			fragment.invoiceCodeField.setText(fragment.receipt.getReceiptCode());
			fragment.invoiceNumberField.setText(fragment.receipt.getReceiptNum());
			break;
		case 2:
			fragment.showInvoice(0);
			break;
		case 3:
			 Bitmap bitmap = (Bitmap) msg.obj;
			 if(bitmap!=null){
			 // A null bitmap leaves the old captcha image and its click listener in place.
			 Bitmap captchaBitmap = BitmapUtil.scale(bitmap,100,45);
			 fragment.captchaImage.setImageBitmap(captchaBitmap);
			 fragment.captchaImage.setOnClickListener(new DatePickerClickListener(fragment,1));
			 }
			break;
		case 4:
			Intent intent = new Intent(fragment.getActivity(),InputValidateQueryActivity.class);
			// The cached invoices travel as an Object array extra, which Java arrays allow as
			// Serializable.
			intent.putExtra("listInvoiceBeans", (Serializable) fragment.cachedInvoices.toArray());
			fragment.startActivity(intent);
			fragment.getActivity().overridePendingTransition(R.anim.fade, R.anim.hold);
			break;
		case 5:
			fragment.loadCaptcha();
			break;
		case 6:
			if(!TextUtils.isEmpty(fragment.captchaName)){
				// Skipped when no captcha name is known, since the request sends it as yzm_name;
				// state 3 marks the coming reply as a captcha reply.
				fragment.queryState = 3;
				Map<String,String> params = new HashMap<String,String>();
				params.put("web_url", fragment.webUrl);
				params.put("yzm_url", fragment.yzmUrl);
				params.put("yzm_name", fragment.captchaName);
				RequestManager.add(SignedJsonRequest.newSignedPost("http://www.invoice-service.example/etax_admin/?app=api&mod=Tax&act=get_fp_yzm", fragment.getSuccessListener(), fragment.getErrorListener(), params));
			}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
