/*
 * Parses each JSON reply for the invoice form and chooses a message for the fragment's handler
 * from the reply's code and the fragment's query state. State 2 with code 0 refills the invoice
 * list, and state 3 asks for the captcha to be loaded. State 1 turns a result into key and value
 * rows for the results screen or into a toast. The message is sent once at the end, except in the
 * non-empty message branch, which sends it itself and returns early.
 */
package com.rennolio.itaxer.ui;

import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response.Listener;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.InvoiceBean;
import com.rennolio.itaxer.util.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class InvoiceResponseListener implements Listener{
	final InputValidateDetectResultFragment fragment;
	InvoiceResponseListener(InputValidateDetectResultFragment inputValidateDetectResultFragment){
		fragment = inputValidateDetectResultFragment;
	}
	public void handleResponse(JSONObject json){
		Message msg = new Message();
		// A missing code reads as -1, so such replies fall through to the later branches.
		if(json.optInt("code", -1) == 0 && fragment.queryState == 2) {
			fragment.submitButton.setEnabled(true);
			fragment.captchaName = json.optString("yzm");
			try {
				JSONArray array = json.optJSONArray("info");
				// An empty or absent info array keeps the old list and leaves what at its default
				// of 0.
				if(array != null && array.length() != 0){
					fragment.invoiceList.clear();
					JSONObject object;
					for (int i = 0; i < array.length(); i++) {
						object = (JSONObject)array.get(i);
						InvoiceBean bean = new InvoiceBean();
						bean.setInvoiceCode(object.optString("invoice_code"));
						bean.setInvoiceNo(object.optString("invoice_no"));
						bean.setSalesCode(object.optString("sales_code"));
						bean.setInvoiceType(object.optString("invoice_type"));
						bean.setWebUrl(object.optString("web_url"));
						bean.setTaxType(object.optString("tax_type"));
						bean.setInvoicePwd(object.optString("invoice_pwd"));
						bean.setYzmUrl(object.optString("yzm_url"));
						bean.setPrice(object.optString("price"));
						bean.setInvouceDate(object.optString("fp_date"));
						bean.setSalesName(object.optString("identify_code"));
						fragment.invoiceList.add(bean);
					}
					msg.what = 2;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				msg.what = -1;
			}
		} else if(json != null&&fragment.queryState==3){
			msg.what = 5;
		} 
		else if(json.optInt("code", -1) == 0&&fragment.queryState==1) {
			String message = json.optString("message");
			// A non-empty message is shown as three rows: invoice code, invoice number, and the
			// message as the query result.
			if(!TextUtils.isEmpty(message)){
				fragment.previousInvoices = new ArrayList<InvoiceBean>();
				for (int i = 0; i < 3; i++) {
					InvoiceBean b = new InvoiceBean();
					if(i == 0){
						b.setKey("发票代码");
						b.setValuse(fragment.invoiceCode);
					} else if(i == 1){
						b.setKey("发票号码");
						b.setValuse(fragment.invoiceNumber);
					} else if(i == 2){
						b.setKey("查询结果");
						b.setValuse(message);
					}
					fragment.previousInvoices.add(b);
				}
				msg.what = 4;
				fragment.handler.sendMessage(msg);
				return;
			}
			try {
				JSONArray array = json.optJSONArray("info");
				// With more than one object, every key and value of every object becomes its own
				// row, in the iterator's order.
				if(array != null && array.length() > 1){
					fragment.previousInvoices = new ArrayList<InvoiceBean>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = (JSONObject)array.get(i);
						Iterator<String> iterator=object.keys();
						while(iterator.hasNext()){
							InvoiceBean invoiceBean = new InvoiceBean();
							String next = iterator.next();
							invoiceBean.setKey(next);
							invoiceBean.setValuse(object.optString(next));
							fragment.previousInvoices.add(invoiceBean);
						}
					}
					msg.what = 4;
				} else if(array != null && array.length() == 1){
					String value = null;
					JSONObject object = (JSONObject)array.get(0);
					Iterator<String> iterator=object.keys();
					// Only the value of the last key the iterator returns survives and is toasted.
					while(iterator.hasNext()){
						value = object.optString(iterator.next());
					}
					ToastUtil.show(fragment.getActivity(), value, R.drawable.icon_tip_success, Toast.LENGTH_LONG);
					// 6 is the code InvoiceHandler answers by requesting a new captcha.
					msg.what = 6;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				msg.what = -1;
			}
		} else if(json.optInt("code", -1) == 1&&fragment.queryState==1){
			JSONArray array = json.optJSONArray("info");
			if(array != null && array.length() == 1){
				try {
					String message = null;
					JSONObject object = (JSONObject)array.get(0);
					Iterator<String> key=object.keys();
					while(key.hasNext()){
						String string = key.next();
						message = object.optString(string);
					}
					ToastUtil.show(fragment.getActivity(), message, R.drawable.icon_tip_failure, Toast.LENGTH_LONG);
				} catch (JSONException e) {
					e.printStackTrace();
					msg.what = -1;
				}
			}
			// A failed query with the captcha field shown also requests a new captcha, overriding
			// an earlier -1.
			if(fragment.captchaField.isShown()){
				msg.what = 6;
			}
		} else if(json.optInt("code", -1) == 1 && fragment.queryState == 2){
			ToastUtil.show(fragment.getActivity(), json.optString("info"), R.drawable.icon_tip_failure, Toast.LENGTH_LONG);
		} else {
			// Any other code or state shows the reply's message text as a failure toast.
			ToastUtil.show(fragment.getActivity(), json.optString("message"), R.drawable.icon_tip_failure, Toast.LENGTH_LONG);
		}
		fragment.handler.sendMessage(msg);
	}
	@Override
	public void onResponse(Object arg0) {
		// Volley hands the response over as Object; the cast expects the request to have produced
		// a JSONObject.
		handleResponse((JSONObject)arg0);
	}
}
