/*
 * Reads JSON replies to the invoice requests according to the fragment's queryState, fills the
 * fragment's lists, and posts one message to the fragment's handler. State 0 only sets the title
 * text, state 2 rebuilds invoiceList, and state 3 posts what 5. State 1 turns the reply into
 * key-value rows in cachedInvoices or into a toast. The message's what code tells the handler what
 * to show, and it stays 0 when no branch sets it.
 */
package com.rennolio.itaxer.ui;

import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response.Listener;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.InvoiceBean;
import com.rennolio.itaxer.util.NetworkUtil;
import com.rennolio.itaxer.util.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class InvoiceQueryResponseListener implements Listener {

	final InputValidateFragment fragment;

	InvoiceQueryResponseListener(InputValidateFragment inputValidateFragment) {
		fragment = inputValidateFragment;
	}

	@Override
	public void onResponse(Object arg0) {
		// Volley hands over the parsed body as Object, and it is cast to JSONObject here.
		parseResponse((JSONObject) arg0);
	}

	public void parseResponse(JSONObject jsonobject) {
		Message message = new Message();
		int code;
		if (jsonobject != null && fragment.queryState == 0) {
			// In state 0 the info field is formatted by NetworkUtil and shown as the title.
			String title = jsonobject.optString("info");
			title = NetworkUtil.formatInfo(title);
			fragment.titleText.setText(title);
		}

		code = jsonobject.optInt("code", -1);
		// State 2 with code 0 replaces invoiceList and keeps the reply's yzm as the captcha
		// name.
		if (code == 0 && fragment.queryState == 2) {

			fragment.captchaName = jsonobject.optString("yzm");

			int i;

			try {
				JSONArray jsonArray = jsonobject.optJSONArray("info");
				// An absent or empty info array leaves invoiceList as it was and message.what at
				// 0.
				if (jsonArray != null && jsonArray.length() != 0) {
					fragment.invoiceList.clear();
					for (i = 0; i < jsonArray.length(); i++) {

						// Each element becomes one InvoiceBean. optString turns missing fields
						// into empty strings, and identify_code is stored through setSalesName.
						JSONObject object = (JSONObject) jsonArray.get(i);
						InvoiceBean invoiceBean = new InvoiceBean();

						invoiceBean.setInvoiceCode(object.optString("invoice_code"));
						invoiceBean.setInvoiceNo(object.optString("invoice_no"));
						invoiceBean.setSalesCode(object.optString("sales_code"));
						invoiceBean.setInvoiceType(object.optString("invoice_type"));
						invoiceBean.setWebUrl(object.optString("web_url"));
						invoiceBean.setTaxType(object.optString("tax_type"));
						invoiceBean.setInvoicePwd(object.optString("invoice_pwd"));
						invoiceBean.setYzmUrl(object.optString("yzm_url"));
						invoiceBean.setPrice(object.optString("price"));
						invoiceBean.setInvouceDate(object.optString("fp_date"));
						invoiceBean.setSalesName(object.optString("identify_code"));

						fragment.invoiceList.add(invoiceBean);
					}

					message.what = 2;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				message.what = -1;
			}

		} else if (jsonobject != null && fragment.queryState == 3) {

			// Any non-null reply in state 3 posts what 5, whatever its code.
			message.what = 5;
		} else if (jsonobject.optInt("code", -1) == 0 && fragment.queryState == 1) {
			// A non-empty message field ends the handling early. It builds three rows (invoice
			// code, invoice number, and the message as the query result) and posts what 4 at once.
			String string = jsonobject.optString("message");
			if (!TextUtils.isEmpty(string)) {
				fragment.cachedInvoices = new ArrayList();
				for (int i = 0; i < 3; i++) {
					InvoiceBean invoiceBean = new InvoiceBean();
					if (i == 0) {
						invoiceBean.setKey("发票代码");
						invoiceBean.setValuse(fragment.invoiceCode);
					} else if (i == 1) {
						invoiceBean.setKey("发票号码");
						invoiceBean.setValuse(fragment.invoiceNumber);
					} else if (i == 2) {
						invoiceBean.setKey("查询结果");
						invoiceBean.setValuse(string);
					}
					fragment.cachedInvoices.add(invoiceBean);
				}

				message.what = 4;
				fragment.handler.sendMessage(message);
				return;
			}
			try {
				JSONArray jsonArray = jsonobject.optJSONArray("info");
				// With two or more info objects, every key of every object becomes its own row, so
				// two objects with three keys each give six rows.
				if (jsonArray != null && jsonArray.length() > 1) {
					fragment.cachedInvoices = new ArrayList();
					for (int j = 0; j < jsonArray.length(); j++) {

						JSONObject object = (JSONObject) jsonArray.get(j);
						Iterator<String> iter = object.keys();
						while (iter.hasNext()) {
							InvoiceBean invoiceBean = new InvoiceBean();
							String item = iter.next();
							invoiceBean.setKey(item);
							invoiceBean.setValuse(object.optString(item));
							fragment.cachedInvoices.add(invoiceBean);
						}
					}

					message.what = 4;
				} else if (jsonArray != null && jsonArray.length() == 1) {
					JSONObject object = (JSONObject) jsonArray.get(0);
					Iterator<String> iter = object.keys();
					String item = null;
					while (iter.hasNext()) {
						item = object.optString(iter.next());
					}
					ToastUtil.show(fragment.getActivity(), item, R.drawable.icon_toast_success, Toast.LENGTH_LONG);
					message.what = 6;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A parse failure posts what -1.
				message.what = -1;
			}
		} else if (jsonobject.optInt("code", -1) == 1 && fragment.queryState == 1) {
			// code 1 in state 1 means failure. A single info object's last value becomes a failure
			// toast, and what 6 is posted only while the captcha field is visible.
			JSONArray jsonArray = jsonobject.optJSONArray("info");
			if (jsonArray != null && jsonArray.length() == 1) {

				JSONObject object;
				try {
					object = (JSONObject) jsonArray.get(0);
					Iterator<String> iter = object.keys();
					String item = null;
					while (iter.hasNext()) {
						item = object.optString(iter.next());
					}
					ToastUtil.show(fragment.getActivity(), item, R.drawable.icon_toast_fail, Toast.LENGTH_LONG);
				} catch (JSONException e) {
					e.printStackTrace();
					message.what = -1;
				}

			}
			if (fragment.captchaField.isShown()) {
				message.what = 6;
			}
		}
		fragment.handler.sendMessage(message);
	}
}
