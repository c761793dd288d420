/*
 * Applies the results of background work to the invoice detect form. Every message first dismisses
 * the fragment's progress dialog, and then its what code picks the action: filling detected
 * fields, showing the invoice, showing a captcha image, opening the query screen, reloading the
 * captcha or sending a captcha request. Codes outside 1 to 6 only dismiss the dialog.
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

class ResultHandler extends Handler {

	final InputValidateDetectResultFragment fragment;

	ResultHandler(InputValidateDetectResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		ProgressDialogHelper.dismissDialog(fragment.progressDialog);
		switch (msg.what) {
		// Code 1 comes from ReceiptDetectThread: the detected code and number fill the fields,
		// then the query runs with lookupEnabled set to 1.
		case 1:
			fragment.invoiceCodeField.setText(fragment.receipt.getReceiptCode());
			fragment.invoiceNumberField.setText(fragment.receipt
					.getReceiptNum());
			fragment.lookupEnabled = 1;
			fragment.queryInvoiceInfo();
			break;
		case 2:
			fragment.showInvoice(0);
			break;
		case 3:
			// For code 3 the sender puts the captcha bitmap in obj. A null leaves the image and
			// its click listener unchanged.
			Bitmap captchaBitmap = (Bitmap) msg.obj;
			if (captchaBitmap != null) {
				// The captcha is scaled to 100 by 45, and tapping it then goes through an
				// InvoiceFormClickListener built with code 1.
				Bitmap scaledBitmap = BitmapUtil.scaleBitmap(captchaBitmap, 100, 45);
				fragment.captchaImage.setImageBitmap(scaledBitmap);
				fragment.captchaImage.setOnClickListener(new InvoiceFormClickListener(
						fragment, 1));
			}
			break;
		case 4:
			Intent intent = new Intent(
					fragment.getActivity(),
					InputValidateQueryActivity.class);
			// toArray yields an Object array, and arrays are serializable, so the whole list
			// travels as one extra.
			intent.putExtra("listInvoiceBeans",
					(Serializable) fragment.previousInvoices.toArray());
			fragment.startActivity(intent);
			fragment.getActivity().overridePendingTransition(
					R.anim.in, R.anim.out);
			break;
		case 5:
			fragment.loadCaptcha();
			break;
		case 6:
			// The captcha request is sent only when a captcha name is set; queryState becomes 3
			// before it goes out.
			if (!TextUtils.isEmpty(fragment.captchaName)) {
				fragment.queryState = 3;
				Map<String, String> map = new HashMap<String, String>();
				map.put("web_url", fragment.webUrl);
				map.put("yzm_url", fragment.yzmUrl);
				map.put("yzm_name", fragment.captchaName);
				RequestManager.add(SignedJsonRequest.newSignedPost(
						"http://www.service.example/etax_admin/?app=api&mod=Tax&act=get_fp_yzm",
						fragment.getSuccessListener(),
						fragment.getErrorListener(), map));
			}
			break;
		}

		// The base Handler.handleMessage does nothing, so this call adds no behavior.
		super.handleMessage(msg);
	}
}
